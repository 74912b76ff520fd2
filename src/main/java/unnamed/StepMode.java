/*
 * Defines three fixed instances, ZERO, ONE and TWO, each built with equal primary and secondary
 * values, which are stored multiplied by constants. values, valuesCopy and allValues each build a
 * new three-element array, so callers can change the array they get without affecting the others.
 * STEER and WALK have no initializer here and so start out null.
 */
package unnamed;

public class StepMode implements IntCode {

    public static final StepMode TWO;
    public static final StepMode ONE;
    final int primaryValue;
    final int secondaryValue;
    static final StepMode ZERO = new StepMode(0, 0);
    static final int SIZE_HINT = 12;

    static {
        // Static blocks and initializers run in source order: ZERO is set first, then ONE here,
        // then TWO in the later block.
        ONE = new StepMode(1, 1);
    }

    public static StepMode[] values() {
        return new StepMode[]{ZERO, ONE, TWO};
    }

    public static StepMode[] valuesCopy() {
        return new StepMode[]{ZERO, ONE, TWO};
    }

    @Override
    public int getSecondary() {
        // The stored secondary value is multiplied again when read. getSecondaryFor gives the same
        // result and ignores its argument.
        return this.secondaryValue * 440788785;
    }

    @Override
    public int getSecondaryFor(int unused) {
        try {
            return this.secondaryValue * 440788785;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("tg.an(").append(')').toString());
        }
    }

    StepMode(int primary, int secondary) {
        this.primaryValue = primary * -1187208547;
        this.secondaryValue = secondary * -1261170223;
    }

    public static StepMode[] allValues() {
        return new StepMode[]{ZERO, ONE, TWO};
    }

    static {
        TWO = new StepMode(2, 2);
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static StepMode STEER;
    public static StepMode WALK;
}
