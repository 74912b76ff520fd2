/*
 * Defines a fixed set of LayoutMode2 constants, each carrying a code, a value and a group, and
 * exposes them through the IntCode interface. Every field is stored multiplied by a constant in
 * the constructor and read back by multiplying again in the getters, so the raw fields must not be
 * read or written directly. The static clampFloatPair helper is independent of the constants: it
 * keeps a pair of floats inside a band whose width depends on the first element, capped at 4/3.
 */
package unnamed;

public class LayoutMode2 implements IntCode {
    /**
     * code, value and group hold the constructor arguments multiplied by fixed constants; only the
     * getters give the plain numbers.
     */
    final int code;
    final int value;
    final int group;
    static final LayoutMode2 NINE;
    static final LayoutMode2 TEN;
    static final LayoutMode2 NONE;
    static final LayoutMode2 ONE;
    static final LayoutMode2 TWO;
    static final LayoutMode2 THREE;
    static final LayoutMode2 FOUR;
    static final LayoutMode2 FIVE;
    static final LayoutMode2 SIX;
    static final LayoutMode2 SEVEN;
    static final LayoutMode2 EIGHT;
    static final LayoutMode2 ELEVEN;
    static final int LIMIT = 73;
    static final LayoutMode2 TWELVE;
    static final LayoutMode2 THIRTEEN;
    static final LayoutMode2 FOURTEEN;
    static final LayoutMode2 FIFTEEN;
    static final LayoutMode2 SIXTEEN;

    static {
        // Each constant passes the same number as code and value, and every one passes a null
        // name; name and category are accepted by the constructor but not stored.
        NINE = new LayoutMode2(9, 9, (String) null, 8, 3);
        TEN = new LayoutMode2(10, 10, (String) null, 0, 7);
        // NONE is the only constant given group -1; all the others use groups 0 to 8.
        NONE = new LayoutMode2(0, 0, (String) null, -1, -1);
        ONE = new LayoutMode2(1, 1, (String) null, 0, 2);
        TWO = new LayoutMode2(2, 2, (String) null, 1, 2);
        THREE = new LayoutMode2(3, 3, (String) null, 2, 2);
        FOUR = new LayoutMode2(4, 4, (String) null, 3, 1);
        FIVE = new LayoutMode2(5, 5, (String) null, 4, 1);
        SIX = new LayoutMode2(6, 6, (String) null, 5, 1);
        SEVEN = new LayoutMode2(7, 7, (String) null, 6, 3);
        EIGHT = new LayoutMode2(8, 8, (String) null, 7, 3);
        ELEVEN = new LayoutMode2(11, 11, (String) null, 1, 7);
        TWELVE = new LayoutMode2(12, 12, (String) null, 2, 7);
        THIRTEEN = new LayoutMode2(13, 13, (String) null, 3, 7);
        FOURTEEN = new LayoutMode2(14, 14, (String) null, 4, 7);
        FIFTEEN = new LayoutMode2(15, 15, (String) null, 5, 7);
        SIXTEEN = new LayoutMode2(16, 16, (String) null, 0, 5);
    }

    LayoutMode2(int code, int value, String name, int group, int category) {
        this.code = code * -878563791;
        this.value = value * 161953853;
        this.group = group * -827723739;
    }

    /**
     * getGroupId, getGroupIdFor, getGroupOrdinal and getGroupLevel apply the same multiplier to
     * group and so return the same number.
     */
    int getGroupId() {
        return 1489021869 * this.group;
    }

    /**
     * valueAt and size both return value decoded with the same multiplier.
     */
    @Override
    public int valueAt(int check) {
        try {
            return this.value * -907206891;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "sn.an(" + ')');
        }
    }

    int getGroupIdFor(int check) {
        try {
            return this.group * 1489021869;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "sn.aq(" + ')');
        }
    }

    int getGroupOrdinal() {
        return 1489021869 * this.group;
    }

    int getGroupLevel() {
        return this.group * 1489021869;
    }

    @Override
    public int size() {
        return this.value * -907206891;
    }

    /**
     * Clamps values[1] between the two roots of t² + (v0 − 2)t + (v0 − 1)² = 0, each pulled inward
     * by CurveUtil.EPSILON; the roots are real for 0 ≤ v0 ≤ 4/3. For v0 = 1 the roots are 0 and 1,
     * so values[1] ends up in [EPSILON, 1 − EPSILON]. The array needs at least two elements.
     */
    static void clampFloatPair(float[] values, int check) {
        try {
            if (values[0] + CurveUtil.EPSILON < 1.3333334F) {
                // check values at or below 229943240 make this branch throw, and the catch below
                // wraps the exception.
                if (check <= 229943240) {
                    throw new IllegalStateException();
                }
                float linear = values[0] - 2.0F;
                float constant = values[0] - 1.0F;
                // The discriminant equals v0·(4 − 3v0), so it is zero at v0 = 4/3, where both
                // roots meet at 1/3. For negative v0 it is negative, sqrt gives NaN, neither
                // comparison below holds, and values[1] is left unchanged.
                float root = (float) Math.sqrt(linear * linear - constant * (4.0F * constant));
                float upper = 0.5F * (root + -linear);
                if (values[1] + CurveUtil.EPSILON > upper) {
                    values[1] = upper - CurveUtil.EPSILON;
                } else {
                    float lower = 0.5F * (-linear - root);
                    if (values[1] < lower + CurveUtil.EPSILON) {
                        values[1] = lower + CurveUtil.EPSILON;
                    }
                }
            } else {
                // Once values[0] comes within EPSILON of 4/3 or exceeds it, the pair is pinned
                // just below (4/3, 1/3), the point where the two roots coincide.
                values[0] = 1.3333334F - CurveUtil.EPSILON;
                values[1] = 0.33333334F - CurveUtil.EPSILON;
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including an array shorter than two, is rethrown through
            // ExceptionWrapper.wrapError tagged with this method's label.
            throw ExceptionWrapper.wrapError(e, "sn.af(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static LayoutMode2 ROTATE_X;
 public static LayoutMode2 ROTATE_Y;
 public static LayoutMode2 ROTATE_Z;
 public static LayoutMode2 SCALE_X;
 public static LayoutMode2 SCALE_Y;
 public static LayoutMode2 SCALE_Z;
 public static LayoutMode2 TRANSLATE_X;
 public static LayoutMode2 TRANSLATE_Y;
 public static LayoutMode2 TRANSLATE_Z;
 public static LayoutMode2 COLOUR_RED;
 public static LayoutMode2 COLOUR_GREEN;
 public static LayoutMode2 COLOUR_BLUE;
 public static LayoutMode2 COLOUR_ALPHA;
 public static LayoutMode2 TEXTURE_U;
 public static LayoutMode2 TEXTURE_V;
 public static LayoutMode2 VISIBILITY;
}
