/*
 * Reads fields from a packed int flag word: a 6-bit value at bits 11–16 and single flags at bits
 * 20 and 22, with several identical checks for each bit.
 */
package unnamed;

public class BitFlags {
    public static final int NO_FLAG = -1;
    static final int SHIFT_LEVEL = 7;
    static final int LIMIT_BITS = 28;

    BitFlags() throws Throwable {
        throw new Error();
    }

    /**
     * For example, flags 6144 shifted right by 11 gives 3, and masking with 63 keeps it in 0..63
     * even for negative input.
     */
    public static int extractLevel(int flags) {
        return flags >> 11 & 63;
    }

    public static boolean isBit20Set(int flags) {
        return 0 != (flags >> 20 & 1);
    }

    public static boolean isBit20Active(int flags) {
        return 0 != (flags >> 20 & 1);
    }

    public static boolean isBit20Enabled(int flags) {
        return 0 != (flags >> 20 & 1);
    }

    public static boolean isBit22Set(int flags) {
        // LIMIT_BITS - 6 is 22: subtraction binds tighter than the shift, and the shift tighter
        // than the & mask.
        return (flags >> LIMIT_BITS - 6 & 1) != 0;
    }

    public static boolean isBit22Active(int flags) {
        return (flags >> LIMIT_BITS - 6 & 1) != 0;
    }

    public static boolean isBit22Enabled(int flags) {
        return (flags >> LIMIT_BITS - 6 & 1) != 0;
    }

    public static boolean isBit22Visible(int flags) {
        return (flags >> LIMIT_BITS - 6 & 1) != 0;
    }
}
