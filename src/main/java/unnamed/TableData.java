/*
 * Static helpers for bit and number work: a table of low-bit masks, population counts, bit
 * lengths, rounding up to a power of two, setting or clearing bit ranges through
 * BitPacker.lookupLong, range clamps and triangle interpolation. The static initializer fills the
 * mask table once when the class loads, and the mask accessors read it. Beyond that table, the
 * methods share no state, and several appear as identical copies with letter suffixes.
 */
package unnamed;

public class TableData {
    // masks[n] has the lowest n bits set
    static long[] masks = new long[65];

    static {
        new Object();
        masks[0] = 0L;
        // power stays one step ahead of the index: at step i it holds 2^i, so power - 1 has
        // exactly the low i bits set.
        long power = 2L;
        for (int i = 1; i < masks.length; i++) {
            masks[i] = power - 1L;
            // At i = 63, power holds 2^63, which is Long.MIN_VALUE, so masks[63] is
            // Long.MAX_VALUE. Doubling then overflows power to 0, and masks[64] = 0 - 1 = -1,
            // which has all 64 bits set.
            power += power;
        }
    }

    static final int CAPACITY = 320;

    /**
     * Counts set bits in parallel. It sums neighbouring bits in 2-bit fields, then 4-bit, then
     * 8-bit fields, and then folds the bytes together. For example, 0b1011 gives 3.
     */
    public static int popCountLong(long value) {
        long a = (value >>> 1 & 0x5555555555555555L) + (value & 0x5555555555555555L);
        long b = (a & 0x3333333333333333L) + (a >>> 2 & 0x3333333333333333L);
        long c = b + (b >>> 4) & 0xf0f0f0f0f0f0f0fL;
        long d = c + (c >>> 8);
        long e = d + (d >>> 16);
        // The count is at most 64, so it fits in the low byte. The 0xff mask drops the partial
        // sums left in the higher bytes.
        return (int) (e + (e >>> 32) & 0xffL);
    }

    /**
     * The index must be 0..64, or the array access throws. It returns the current table entry, and
     * the static field can be reassigned.
     */
    public static long getMask(int index) {
        return masks[index];
    }

    /**
     * Returns the active flag of the entry at index in the table's entries array. A bad index or a
     * null entry throws.
     */
    public static boolean isSlotSet(EntityTable table, int index) {
        return table.entries[index].active;
    }

    public static long maskAt(int index) {
        return masks[index];
    }

    /**
     * Clears in value the bits set in the long that lookupLong returns for the inclusive width to
     * - from + 1, shifted up to from. For example, from = 3 and to = 5 gives width 3.
     */
    public static long clearBits(long value, int from, int to) {
        long result;
        return result = value & ~(BitPacker.lookupLong(to - from + 1, (byte) 28) << from);
    }

    /**
     * Throws on every call, so no instance can be made.
     */
    TableData() throws Throwable {
        throw new Error();
    }

    /**
     * The int version of the parallel bit count.
     */
    public static int popCountInt(int value) {
        int a = (value & 0x55555555) + (value >>> 1 & 0x55555555);
        int b = (a & 0x33333333) + (a >>> 2 & 0x33333333);
        int c = b + (b >>> 4) & 0xf0f0f0f;
        int d = c + (c >>> 8);
        // The count is at most 32, so 6 bits (0x3f) hold it.
        return d + (d >>> 16) & 0x3f;
    }

    public static int popCountLongB(long value) {
        long a = (value >>> 1 & 0x5555555555555555L) + (value & 0x5555555555555555L);
        long b = (a & 0x3333333333333333L) + (a >>> 2 & 0x3333333333333333L);
        long c = b + (b >>> 4) & 0xf0f0f0f0f0f0f0fL;
        long d = c + (c >>> 8);
        long e = d + (d >>> 16);
        return (int) (e + (e >>> 32) & 0xffL);
    }

    /**
     * ORs in the looked-up long after it is cast to int and shifted. An int shift uses only the
     * low 5 bits of from.
     */
    public static int setBits(int value, int from, int to) {
        return value | (int) BitPacker.lookupLong(to - from + 1, (byte) 25) << from;
    }

    public static int popCountLongC(long value) {
        long a = (value >>> 1 & 0x5555555555555555L) + (value & 0x5555555555555555L);
        long b = (a & 0x3333333333333333L) + (a >>> 2 & 0x3333333333333333L);
        long c = b + (b >>> 4) & 0xf0f0f0f0f0f0f0fL;
        long d = c + (c >>> 8);
        long e = d + (d >>> 16);
        return (int) (e + (e >>> 32) & 0xffL);
    }

    public static int clearBits(int value, int from, int to) {
        int result;
        return result = value & ~((int) BitPacker.lookupLong(to - from + 1, (byte) 22) << from);
    }

    /**
     * Returns the number of significant bits, not floor(log2): 0 gives 0, 1 gives 1, 8 gives 4,
     * and any negative value gives 32.
     */
    public static int log2Floor(int value) {
        int r = 0;
        // The value < 0 test treats the sign bit as set, so the unsigned shift moves it down like
        // any other high bit.
        if (value < 0 || value >= 65536) {
            value >>>= 16;
            r += 16;
        }
        if (value >= 256) {
            value >>>= 8;
            r += 8;
        }
        if (value >= 16) {
            value >>>= 4;
            r += 4;
        }
        if (value >= 4) {
            value >>>= 2;
            r += 2;
        }
        if (value >= 1) {
            value >>>= 1;
            r++;
        }
        // After the last step, value is 0 or 1, and that leftover is the final bit to count. For
        // 8: the >= 4 step leaves 2 with r = 2, and the >= 1 step leaves 1 with r = 3, so the
        // result is 4.
        return r + value;
    }

    public static int clearBitSpan(int value, int from, int to) {
        int result;
        return result = value & ~((int) BitPacker.lookupLong(to - from + 1, (byte) 41) << from);
    }

    public static long maskOf(int index) {
        return masks[index];
    }

    /**
     * Decrementing first keeps exact powers unchanged: 8 becomes 7, smears to 7, and gives 8.
     * Likewise 5 becomes 4, smears to 7, and gives 8.
     */
    public static int nextPowerOfTwo(int value) {
        value--;
        int a = value | value >>> 1;
        int b = a | a >>> 2;
        int c = b | b >>> 4;
        int d = c | c >>> 8;
        // The smeared value has every bit below the highest one set, so adding 1 gives the next
        // power. An input of 0 gives 0, and inputs above 2^30 give Integer.MIN_VALUE.
        return 1 + (d | d >>> 16);
    }

    public static long clearBitRange(long value, int from, int to) {
        long result;
        return result = value & ~(BitPacker.lookupLong(to - from + 1, (byte) 78) << from);
    }

    /**
     * Equal bounds are allowed, and a NaN bound passes the check. A NaN value comes back as NaN.
     */
    public static float clampFloat(float min, float max, float value) {
        if (max < min) {
            throw new IllegalArgumentException(new StringBuilder().append("max: ").append(max)
                    .append(" can not be lower than min: ").append(min).toString());
        }
        return Math.max(min, Math.min(value, max));
    }

    public static long setBits(long value, int from, int to) {
        return value | BitPacker.lookupLong(1 + (to - from), (byte) 114) << from;
    }

    // Barycentric interpolation of v1..v3 at (x, y) over the triangle (x1, y1), (x2, y2), (x3, y3)
    public static float interpolate(int x, int y, int x1, int x2, int x3, int y1, int y2, int y3, float v1, float v2, float v3) {
        // d is twice the signed triangle area, computed in int arithmetic before it becomes a
        // float. Collinear vertices make d zero, and the weights become infinite or NaN.
        float d = (y1 - y3) * (x3 - x2) + (x1 - x3) * (y2 - y3);
        // At (x1, y1), the numerator equals d, so w1 is 1 there.
        float w1 = ((y - y3) * (x3 - x2) + (y2 - y3) * (x - x3)) / d;
        float w2 = ((x1 - x3) * (y - y3) + (y3 - y1) * (x - x3)) / d;
        // The third weight is 1 - w1 - w2, because the three weights always sum to one.
        return w2 * v2 + v1 * w1 + (1.0F - w1 - w2) * v3;
    }

    public static int nextPowerOfTwoB(int value) {
        value--;
        int a = value | value >>> 1;
        int b = a | a >>> 2;
        int c = b | b >>> 4;
        int d = c | c >>> 8;
        return 1 + (d | d >>> 16);
    }

    public static int nextPowerOfTwoC(int value) {
        value--;
        int a = value | value >>> 1;
        int b = a | a >>> 2;
        int c = b | b >>> 4;
        int d = c | c >>> 8;
        return 1 + (d | d >>> 16);
    }

    public static int nextPowerOfTwoD(int value) {
        value--;
        int a = value | value >>> 1;
        int b = a | a >>> 2;
        int c = b | b >>> 4;
        int d = c | c >>> 8;
        return 1 + (d | d >>> 16);
    }

    public static long clearBitSpan(long value, int from, int to) {
        long result;
        return result = value & ~(BitPacker.lookupLong(to - from + 1, (byte) 127) << from);
    }

    public static int log2FloorB(int value) {
        int r = 0;
        if (value < 0 || value >= 65536) {
            value >>>= 16;
            r += 16;
        }
        if (value >= 256) {
            value >>>= 8;
            r += 8;
        }
        if (value >= 16) {
            value >>>= 4;
            r += 4;
        }
        if (value >= 4) {
            value >>>= 2;
            r += 2;
        }
        if (value >= 1) {
            value >>>= 1;
            r++;
        }
        return r + value;
    }

    public static int log2FloorC(int value) {
        int r = 0;
        if (value < 0 || value >= 65536) {
            value >>>= 16;
            r += 16;
        }
        if (value >= 256) {
            value >>>= 8;
            r += 8;
        }
        if (value >= 16) {
            value >>>= 4;
            r += 4;
        }
        if (value >= 4) {
            value >>>= 2;
            r += 2;
        }
        if (value >= 1) {
            value >>>= 1;
            r++;
        }
        return r + value;
    }

    /**
     * Throws only when max < min. Otherwise the result lies in [min, max].
     */
    public static int clamp(int min, int max, int value) {
        if (max < min) {
            throw new IllegalArgumentException(new StringBuilder().append("max: ").append(max)
                    .append(" can not be lower than min: ").append(min).toString());
        }
        return Math.max(min, Math.min(value, max));
    }

    public static int clampB(int min, int max, int value) {
        if (max < min) {
            throw new IllegalArgumentException(new StringBuilder().append("max: ").append(max)
                    .append(" can not be lower than min: ").append(min).toString());
        }
        return Math.max(min, Math.min(value, max));
    }

    public static float clampFloatB(float min, float max, float value) {
        if (max < min) {
            throw new IllegalArgumentException(new StringBuilder().append("max: ").append(max)
                    .append(" can not be lower than min: ").append(min).toString());
        }
        return Math.max(min, Math.min(value, max));
    }

    public static long maskFor(int index) {
        return masks[index];
    }

    /**
     * Identical to popCountLong.
     */
    public static int popCountLongD(long value) {
        long a = (value >>> 1 & 0x5555555555555555L) + (value & 0x5555555555555555L);
        long b = (a & 0x3333333333333333L) + (a >>> 2 & 0x3333333333333333L);
        long c = b + (b >>> 4) & 0xf0f0f0f0f0f0f0fL;
        long d = c + (c >>> 8);
        long e = d + (d >>> 16);
        return (int) (e + (e >>> 32) & 0xffL);
    }
}
