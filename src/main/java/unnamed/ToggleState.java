package unnamed;

public class ToggleState {

    public static final ToggleState OFF = new ToggleState();
    public static final ToggleState ON = new ToggleState();

    /**
     * Each call returns a new array, so callers can change it without affecting the constants.
     */
    public static ToggleState[] values() {
        return new ToggleState[] { OFF, ON };
    }

    ToggleState() {
    }

    public static ToggleState[] states() {
        return new ToggleState[] { OFF, ON };
    }

    public static ToggleState[] allStates() {
        return new ToggleState[] { OFF, ON };
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static int[] copyValues() {
        return null;
    }
}
