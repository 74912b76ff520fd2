/*
 * Static helpers that unpack fields from an int-packed value, read runs of typed values from a
 * Buffer2, and search a RecordHolder's regions for one containing a point. The unpacking methods
 * come as identical copies: the upper field is the bits above position 12, the type field is
 * masked after an unsigned shift by 4, and the index field is the masked low bits minus one.
 */
package unnamed;

import java.util.LinkedList;

public class BitUtil {
    static final int FLAG_BITS = 27;
    /**
     * Kept pre-multiplied: the type getters multiply it again by a fixed constant before masking,
     * so this field and that factor have to change together.
     */
    static final int TYPE_MASK = ((int) (Math.pow(2.0d, 8.0d) - 1.0d)) * 494006217;
    static final int INDEX_MASK = ((int) (Math.pow(2.0d, 4.0d) - 1.0d)) * 1227580735;
    static final int SHIFT_LOW = 4;
    static final int SHIFT_HIGH = 8;

    /**
     * The unsigned shift keeps the result non-negative even when the sign bit is set; for example
     * 0x12345 gives 0x12.
     */
    public static int getUpperBits(int packed) {
        return packed >>> 12;
    }

    public static int getUpperBitsAlt(int packed) {
        return packed >>> 12;
    }

    /**
     * The shift by 4 runs before the mask, so the field starts at bit 4 and the low four bits
     * never reach the result.
     */
    public static int getTypeBits(int packed) {
        return (packed >>> 4) & (-2037294471 * TYPE_MASK);
    }

    public static int getTypeBitsAlt(int packed) {
        return (packed >>> 4) & (-2037294471 * TYPE_MASK);
    }

    /**
     * Subtracting one after masking means a zero field yields -1.
     */
    public static int getIndexBits(int packed) {
        return (packed & INDEX_MASK * -141227329) - 1;
    }

    public static int getIndexBitsAlt(int packed) {
        return (packed & INDEX_MASK * -141227329) - 1;
    }

    public static int getTypeBitsTwo(int packed) {
        return (packed >>> 4) & (-2037294471 * TYPE_MASK);
    }

    public static int getIndexBitsTwo(int packed) {
        return (packed & INDEX_MASK * -141227329) - 1;
    }

    /**
     * Walks holder.components in list order and returns the offsetOf result for the first region
     * whose inBounds3 accepts (owner, x, z), or null when no region does.
     */
    public static int[] findMatch(RecordHolder holder, int owner, int x, int z) {
        if (holder == null) {
            holder.getTileDataAt(owner, owner, owner);
        }
        for (RegionView region : (LinkedList<RegionView>) holder.components) {
            if (region.inBounds3(owner, x, z, (byte) -106)) {
                return region.offsetOf(owner, x, z, 1175755842);
            }
        }
        return null;
    }

    /**
     * Reads a count, then count records holding one value per entry of types, each decoded by the
     * codec NodeUtil.valueTypeOf picks for that type; values are stored row-major, so with two
     * types and count 3 the array has 6 slots and record 1, type 0 sits at index 2. A count of 0
     * gives an empty array.
     */
    static Object[] readObjects(Buffer2 in, int[] types) {
        int count = in.readSmartSignedG2(-587549713);
        Object[] result = new Object[types.length * count];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < types.length; j++) {
                result[(types.length * i) + j] = NodeUtil.valueTypeOf(types[j], -375910519).readValue(in, (byte) 86);
            }
        }
        return result;
    }

    static Object[] readObjectsAlt(Buffer2 in, int[] types) {
        int count = in.readSmartSignedG2(-1766090322);
        Object[] result = new Object[types.length * count];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < types.length; j++) {
                result[(types.length * i) + j] = NodeUtil.valueTypeOf(types[j], 353360631).readValue(in, (byte) 82);
            }
        }
        return result;
    }

    static Object[] readObjectsTwo(Buffer2 in, int[] types) {
        int count = in.readSmartSignedG2(-1404391946);
        Object[] result = new Object[types.length * count];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < types.length; j++) {
                result[(types.length * i) + j] = NodeUtil.valueTypeOf(types[j], -54633778).readValue(in, (byte) 103);
            }
        }
        return result;
    }

    public static Entry getCache(Menu2 menu) {
        return menu.mainWorldView;
    }

    /**
     * Throws on any construction, so the class is reached only through its static members.
     */
    BitUtil() throws Throwable {
        throw new Error();
    }
}
