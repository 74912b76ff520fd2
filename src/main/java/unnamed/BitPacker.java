/*
 * Wraps an ObjectReader, built from an IntKeyedMap over an AbstractSlotSource, so integer lookups
 * by index go through table.readInt. Static helpers rotate a Quaternion by an axis and an angle
 * and read 64-bit masks from BitUtils2.masks.
 */
package unnamed;

public class BitPacker implements QuaternionLike {
	public BitPacker(AbstractSlotSource source) {
		this(new IntKeyedMap(source));
	}

	public int lookupInt(int number, byte dummy) {
		try {
			return table.readInt(number, (byte) -11);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ue.an(" + ')');
		}
	}

	public int lookupSlot(int index) {
		return table.readInt(index, (byte) 19);
	}

	static final int SHIFT = 15;
	static final int MASK_BITS = 3;

	public static void setPaintAlpha(Quaternion quaternion, Vector3 destination, float angle) {
		if (quaternion == null) {
			quaternion.printable();
		}

		// The axis comes from destination's x, y and z components.
		quaternion.fromAxisAngle(destination.x, destination.y, destination.z, angle, 2010181122);
	}

	public static long lookupLong(int mask, byte dummy) {
		try {
			// Indexes the masks array directly; an index outside its bounds throws, and
			// ExceptionWrapper wraps the exception.
			return BitUtils2.masks[mask];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ue.an(" + ')');
		}
	}

	public final ObjectReader table;

	BitPacker(IntKeyedMap map) {
		this.table = map;
	}

	static final int WORD_BITS = 32;

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int bitMask(int end, byte guard) {
		return 0;
	}

	public static int mask(int highBit, byte guard) {
		return 0;
	}
}
