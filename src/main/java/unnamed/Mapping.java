package unnamed;

public class Mapping {
	public static String nameOf(LookupKey key) {
	    if (key == null) {
	        return key.getKeyName();
	    }

	    return key.source;
	}

	public static void computeStart(CacheStatBuffer buffer) {
	    if (buffer == null) {
	        buffer.getTicksAgain();
	    }

	    buffer.cycleMarkA = buffer.cycle * -1996693377;
	}

	int[] valuesB;
	int[] valuesA;
	int extraBits;
	int entryCount;

	/**
	 * Fields are read in a fixed order. Values that are discarded are still read, so later fields
	 * stay aligned.
	 */
	Mapping(BitReader reader) {
		reader.readBits(16, 1144119945);
		// If the flag is set, 4 bits plus one give 1–16 entries. Otherwise there is one entry.
		entryCount = reader.readBitChecked(-916184957) != 0 ? reader.readBits(4, -100922814) + 1 : 1;

		if (reader.readBitChecked(-1159041401) != 0) reader.readBits(8, 1984453125);

		reader.readBits(2, 655588976);

		// extraBits is read only when there is more than one entry.
		if (entryCount > 1) {
			extraBits = reader.readBits(4, 1705509468);
		}

		valuesA = new int[entryCount];
		valuesB = new int[entryCount];

		for (int i = 0; i < entryCount; i++) {
			reader.readBits(8, 912273837);
			valuesA[i] = reader.readBits(8, 1436750742);
			valuesB[i] = reader.readBits(8, 1721295447);
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int submap;
	public int[] submapFloors;
	public int residueCount;
	public int[] residueIndices;
}
