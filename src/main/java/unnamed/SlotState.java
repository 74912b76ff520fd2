package unnamed;

/**
 * Holds state, target and current easing values plus a scaled level and flags.
 */
public class SlotState {
	public void setCurrent(Easing2 value) {
		current = value;
	}
	public void setStateChecked(Easing2 newState, int newFlags, int unused) {
		try {
			state = newState;
			// Flags are written as newFlags * -1155459613; flagsValueOf and getFlagsOf read them
			// back with -323561525.
			flags = -1155459613 * newFlags;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.an(" + ')');
		}
	}
	public void assignState(Easing2 newState, int newFlags) {
		state = newState;
		flags = -1155459613 * newFlags;
	}
	public static int getFlagsOf(SlotState slot, int unused) {
		if (slot == null) return slot.getFlagsScaled(unused);
		try {
			return -323561525 * slot.flags;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.af(" + ')');
		}
	}
	public Easing2 getState() {
		return state;
	}
	public static Easing2 stateOf(SlotState slot, int unused) {
		if (slot == null) slot.getTargetAt(unused);
		try {
			return slot.state;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.aj(" + ')');
		}
	}
	public static Easing2 peekState(SlotState slot) {
		return slot.state;
	}
	public Easing2 getTarget(int unused) {
		try {
			return target;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.ac(" + ')');
		}
	}
	public Easing2 getCurrent(byte unused) {
		try {
			return current;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.al(" + ')');
		}
	}
	public void setTarget(Easing2 newTarget, int newLevel) {
		target = newTarget;
		// Level is written with -806035159, and every level getter reads it with -754496743.
		// Changing one multiplier means changing all of them.
		level = newLevel * -806035159;
	}
	public SlotState() {
		target = DEFAULT;
		// Level starts at a preset already-scaled value, not the raw number passed to setTarget.
		level = -1292379124;
		current = NONE;
	}
	public int getLevel() {
		return level * -754496743;
	}
	public void setStateWithFlags(Easing2 newState, int newFlags) {
		state = newState;
		flags = -1155459613 * newFlags;
	}
	public static int flagsValueOf(SlotState slot) {
		return -323561525 * slot.flags;
	}
	public Easing2 getTargetState() {
		return target;
	}
	public void resetState(Easing2 newState, int newFlags) {
		state = newState;
		flags = -1155459613 * newFlags;
	}
	public int getFlagsValue() {
		return -886289508 * flags;
	}
	public void updateState(Easing2 newState, int newFlags) {
		state = newState;
		flags = -1155459613 * newFlags;
	}
	public Easing2 getPending() {
		return target;
	}
	public void setTargetLevel(Easing2 newTarget, int newLevel, byte unused) {
		try {
			target = newTarget;
			level = newLevel * -806035159;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.az(" + ')');
		}
	}
	public Easing2 getNext() {
		return target;
	}
	/**
	 * NONE, EMPTY and DEFAULT are all the same LINEAR instance, so an identity check cannot tell
	 * them apart.
	 */
	static final Easing2 NONE = Easing2.LINEAR;
	static final Easing2 EMPTY = Easing2.LINEAR;
	static final Easing2 DEFAULT = Easing2.LINEAR;
	Easing2 state = EMPTY;
	Easing2 target;
	int level;
	Easing2 current;
	static final int MAX_LEVEL = 81;
	int flags = 1254467076;
	public int readLevel() {
		return level * -754496743;
	}
	public void setCurrentAt(Easing2 newCurrent, int unused) {
		try {
			current = newCurrent;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.aq(" + ')');
		}
	}
	public int getLevelCopy() {
		return level * -754496743;
	}
	public int levelValue() {
		return level * -754496743;
	}
	public static int getLevelOf(SlotState slot, byte unused) {
		if (slot == null) return slot.getLevelScaled(unused);
		try {
			return slot.level * -754496743;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.am(" + ')');
		}
	}
	public Easing2 getCurrentState() {
		return current;
	}
	public int getFlagsScaled(int unused) {
		try {
			return -323561525 * level;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.af(" + ')');
		}
	}
	public int getLevelScaled(byte unused) {
		try {
			return level * -754496743;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.am(" + ')');
		}
	}
	public void setState(Easing2 value) {
		state = value;
	}
	public Easing2 getTargetAt(int unused) {
		try {
			return target;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.aj(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public EaseConfig getValue(byte guard) {
		return null;
	}
}
