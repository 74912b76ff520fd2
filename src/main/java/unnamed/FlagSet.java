/*
 * Defines one Identifiable constant for each bit position from 0 to 31, each built from a single
 * bit value, plus six more Identifiable fields. The constructor stores the bit only in a
 * multiplied form, and size() and valueAt() both read it back through a second multiplier, so
 * callers go through those methods rather than the field. A static helper also resets shared
 * SceneRenderer state to a given map base.
 */
package unnamed;

/**
 * A flag constant holding a single bit.
 */
public class FlagSet implements Identifiable {


    /**
     * Initialised before the static block below, in declaration order with FLAG_1, FLAG_2, FLAG_0
     * and FLAG_3; the block then assigns the remaining final constants.
     */
    public static final FlagSet FLAG_29 = new FlagSet(536870912,true);

    /**
     * Holds the bit multiplied by 560249635 with int overflow, so flags are compared or combined
     * through size() or valueAt(), not through this field.
     */
    final int bits;

    public static final FlagSet FLAG_1 = new FlagSet(2);
    public static final FlagSet FLAG_2 = new FlagSet(4);
    public static final FlagSet FLAG_0 = new FlagSet(1);
    public static final FlagSet FLAG_3 = new FlagSet(8);
    static final FlagSet FLAG_24;
    static final FlagSet FLAG_6;
    static final FlagSet FLAG_28;
    static final FlagSet FLAG_7;
    static final FlagSet FLAG_23;
    static final FlagSet FLAG_9;
    public static final FlagSet FLAG_10;
    public static final FlagSet FLAG_11;
    static final FlagSet FLAG_12;
    public static final FlagSet FLAG_8;
    static final FlagSet FLAG_14;
    static final FlagSet FLAG_5;
    public static final FlagSet FLAG_16;
    static final FlagSet FLAG_17;
    static final FlagSet FLAG_18;
    static final FlagSet FLAG_19;
    static final FlagSet FLAG_20;
    static final FlagSet FLAG_21;
    static final FlagSet FLAG_22;
    static final FlagSet FLAG_4;
    public static final FlagSet FLAG_25;
    static final FlagSet FLAG_13;
    static final FlagSet FLAG_31;
    public static final FlagSet FLAG_27;
    static final FlagSet FLAG_15;
    static final FlagSet FLAG_26;
    public static final FlagSet FLAG_30;

    FlagSet(int bits) {
        this(bits, false);
    }

    /**
     * The boolean argument is ignored, so FlagSet(n, true) and FlagSet(n) store the same value.
     */
    FlagSet(int bits, boolean unused) {
        this.bits = bits * 560249635;
    }

    @Override
    public int size() {
        // Returns the stored field times -96449397, again with int overflow; valueAt returns this
        // same number for every index.
        return this.bits * -96449397;
    }

    @Override
    public int valueAt(int index) {
        try {
            return this.bits * -96449397;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "xk.an("
                + ')');
        }
    }

    static {
        FLAG_24 = new FlagSet(1 << 24);
        FLAG_6 = new FlagSet(1 << 6, true);
        FLAG_28 = new FlagSet(1 << 28);
        FLAG_7 = new FlagSet(1 << 7);
        FLAG_23 = new FlagSet(1 << 23);
        FLAG_9 = new FlagSet(1 << 9);
        FLAG_10 = new FlagSet(1 << 10);
        FLAG_11 = new FlagSet(1 << 11);
        FLAG_12 = new FlagSet(1 << 12);
        FLAG_8 = new FlagSet(1 << 8, true);
        FLAG_14 = new FlagSet(1 << 14);
        FLAG_5 = new FlagSet(1 << 5);
        FLAG_16 = new FlagSet(1 << 16);
        FLAG_17 = new FlagSet(1 << 17);
        FLAG_18 = new FlagSet(1 << 18);
        FLAG_19 = new FlagSet(1 << 19);
        FLAG_20 = new FlagSet(1 << 20);
        FLAG_21 = new FlagSet(1 << 21);
        FLAG_22 = new FlagSet(1 << 22);
        FLAG_4 = new FlagSet(1 << 4);
        FLAG_25 = new FlagSet(1 << 25);
        FLAG_13 = new FlagSet(1 << 13);
        // Integer.MIN_VALUE is the int with only bit 31 set, the value 1 << 31 also gives.
        FLAG_31 = new FlagSet(Integer.MIN_VALUE);
        FLAG_27 = new FlagSet(1 << 27);
        FLAG_15 = new FlagSet(1 << 15);
        FLAG_26 = new FlagSet(1 << 26, true);
        FLAG_30 = new FlagSet(1 << 30, true);
    }

    public static final void resetGlobals(int baseX, int baseY, int token) {
        try {
            // The map base coordinates are stored multiplied by fixed constants rather than as
            // given.
            SceneRenderer.mapBaseX = baseX * 2119686859;
            SceneRenderer.mapBaseY = baseY * 1177758215;
            SceneRenderer.ready = true;
            // Empties the entry count and resets slot 0 to key -1L and cost Integer.MAX_VALUE; the
            // token argument is not used.
            SceneRenderer.entryCount = 0;
            SceneRenderer.entryKeys[0] = -1L;
            SceneRenderer.entryCosts[0] = Integer.MAX_VALUE;
            SceneRenderer.drawingDisabled = false;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "xk.al("
                + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Identifiable FLAG_33554432;
 /**
  * Like the field above, this field and the four below are never assigned in this class, so they
  * read null until other code sets them.
  */
 public static Identifiable FLAG_1024;
 public static Identifiable FLAG_536870912;
 public static Identifiable FLAG_1073741824;
 public static Identifiable FLAG_256;
 public static Identifiable FLAG_2048;
}
