/*
 * Decodes one frame from a byte array against the group types in the owning RegionData. A flag
 * byte per group decides which of three values are read for that group, and each kept group
 * becomes one entry. Entries are staged in the shared static buffers and then copied into ids,
 * values, offsets and extras, with count set to the number of entries.
 */
package unnamed;

public class FrameLoader2 {

	static int[] valueBufferB;
	int[] extras;
	static int[] indexBuffer;
	RegionData owner;
	int[] offsets;
	static int[] valueBufferC;
	int[] values;
	int count;
	boolean hasTypeSeven;
	int[] ids;
	boolean hasTypeFive;
	static int[] valueBufferA;

	// The header holds one flag byte per group; the body holds the values the flags select
	FrameLoader2(byte[] data, RegionData owner) {
		this.owner = null;
		this.count = -1;
		this.hasTypeFive = false;
		this.hasTypeSeven = false;
		this.owner = owner;
		Buffer2 header = new Buffer2(data);
		Buffer2 body = new Buffer2(data);
		header.position = 428623958;
		int groupCount = header.readUnsignedByteChecked(-595759491);
		int lastIndex = -1;
		int entryCount = 0;
		// The body cursor is derived from the header cursor plus groupCount, so value reads start
		// after the flag bytes.
		body.position = (header.position * -1851950461 + groupCount) * -1933171669;

		for(int i = 0; i < groupCount; ++i) {
			int mask = header.readUnsignedByteChecked(-595759491);
			if(mask > 0) {
				if(this.owner.ids[i] != 0) {
					// Insert the nearest preceding type-0 group with zero values
					for(int j = i - 1; j > lastIndex; --j) {
						if(this.owner.ids[j] == 0) {
							indexBuffer[entryCount] = j;
							valueBufferA[entryCount] = 0;
							valueBufferB[entryCount] = 0;
							valueBufferC[entryCount] = 0;
							++entryCount;
							break;
						}
					}
				}

				indexBuffer[entryCount] = i;
				int defaultValue;
				// Values not present in the body default to 128 for type-3 groups and to 0
				// otherwise; e.g. mask 5 on a type-3 group reads the first and third values and
				// sets the second to 128.
				if(this.owner.ids[i] == 3) {
					defaultValue = 128;
				} else {
					defaultValue = 0;
				}

				if((mask & 1) != 0) {
					valueBufferA[entryCount] = body.readUnsignedSmart((byte) -44);
				} else {
					valueBufferA[entryCount] = defaultValue;
				}

				if((mask & 2) != 0) {
					valueBufferB[entryCount] = body.readUnsignedSmart((byte) -75);
				} else {
					valueBufferB[entryCount] = defaultValue;
				}

				if((mask & 4) != 0) {
					valueBufferC[entryCount] = body.readUnsignedSmart((byte) -53);
				} else {
					valueBufferC[entryCount] = defaultValue;
				}

				lastIndex = i;
				++entryCount;
				// Only groups kept by their own flag byte set hasTypeFive or hasTypeSeven;
				// inserted type-0 groups never do.
				if(this.owner.ids[i] == 5) {
					this.hasTypeFive = true;
				} else if(this.owner.ids[i] == 7) {
					this.hasTypeSeven = true;
				}
			}
		}

		// Every body byte must be consumed exactly, so a short or over-long payload throws before
		// the output arrays are built.
		if(body.position * -1851950461 != data.length) {
			throw new RuntimeException();
		} else {
			this.count = entryCount;
			this.ids = new int[entryCount];
			this.values = new int[entryCount];
			this.offsets = new int[entryCount];
			this.extras = new int[entryCount];

			for(int i = 0; i < entryCount; ++i) {
				this.ids[i] = indexBuffer[i];
				this.values[i] = valueBufferA[i];
				this.offsets[i] = valueBufferB[i];
				this.extras[i] = valueBufferC[i];
			}

			header.position = body.position * 1;
		}
	}

	static {
		// Scratch arrays are shared by every instance, so a frame can stage at most 500 entries,
		// and one construction must finish copying before another reuses them.
		indexBuffer = new int[500];
		valueBufferA = new int[500];
		valueBufferB = new int[500];
		valueBufferC = new int[500];
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public boolean flagged;
	public boolean active;
}
