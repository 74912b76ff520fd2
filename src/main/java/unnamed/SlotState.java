/*
 * Holds three EaseConfig pairs of per-slot state: state with an int flags, target with an int
 * level, and current alone. Setters write each pair together, and the ints are stored multiplied
 * by one constant and read back multiplied by another, so the raw fields must be read through the
 * getters. Many methods are duplicates that differ only in wrapping runtime errors with a tag or
 * taking a parameter they do not read. Every EaseConfig field starts as EaseConfig.LINEAR, except
 * target and current, which the constructor sets to the same value.
 */
package unnamed;

public class SlotState {
	public void setCurrent(EaseConfig value) {
		current = value;
	}
	/**
	 * Same as assignState, setStateWithFlags, resetState and updateState, plus error wrapping; the
	 * last argument is unused.
	 */
	public void setStateChecked(EaseConfig newState, int newFlags, int unused) {
		try {
			state = newState;
			flags = -1155459613 * newFlags;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.an(" + ')');
		}
	}
	public void assignState(EaseConfig newState, int newFlags) {
		state = newState;
		flags = -1155459613 * newFlags;
	}
	/**
	 * Static form of getFlagsValue; the unused argument only matters for the null branch.
	 */
	public static int getFlagsOf(SlotState slot, int unused) {
		if (slot == null) return slot.getFlagsScaled(unused);
		try {
			return -323561525 * slot.flags;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.af(" + ')');
		}
	}
	public EaseConfig getState() {
		return state;
	}
	/**
	 * Returns the slot's state field directly, with error wrapping.
	 */
	public static EaseConfig stateOf(SlotState slot, int unused) {
		if (slot == null) slot.getTargetAt(unused);
		try {
			return slot.state;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.aj(" + ')');
		}
	}
	public static EaseConfig peekState(SlotState slot) {
		return slot.state;
	}
	public EaseConfig getTarget(int unused) {
		try {
			return target;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.ac(" + ')');
		}
	}
	public EaseConfig getCurrent(byte unused) {
		try {
			return current;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.al(" + ')');
		}
	}
	/**
	 * setTarget and setTargetLevel both write target and level together, so a target change always
	 * supplies a level.
	 */
	public void setTarget(EaseConfig newTarget, int newLevel) {
		target = newTarget;
		level = newLevel * -806035159;
	}
	/**
	 * level starts at a fixed raw value; getLevel returns it only after applying its read
	 * multiplier.
	 */
	public SlotState() {
		target = DEFAULT;
		level = -1292379124;
		current = NONE;
	}
	/**
	 * getLevel, readLevel, getLevelCopy, levelValue, getLevelScaled and getLevelOf all compute
	 * this same product.
	 */
	public int getLevel() {
		return level * -754496743;
	}
	public void setStateWithFlags(EaseConfig newState, int newFlags) {
		state = newState;
		flags = -1155459613 * newFlags;
	}
	public static int flagsValueOf(SlotState slot) {
		return -323561525 * slot.flags;
	}
	public EaseConfig getTargetState() {
		return target;
	}
	public void resetState(EaseConfig newState, int newFlags) {
		state = newState;
		flags = -1155459613 * newFlags;
	}
	public int getFlagsValue() {
		return -323561525 * flags;
	}
	public void updateState(EaseConfig newState, int newFlags) {
		state = newState;
		flags = -1155459613 * newFlags;
	}
	/**
	 * getPending, getNext, getTargetState, getTarget and getTargetAt all return target.
	 */
	public EaseConfig getPending() {
		return target;
	}
	public void setTargetLevel(EaseConfig newTarget, int newLevel, byte unused) {
		try {
			target = newTarget;
			level = newLevel * -806035159;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.az(" + ')');
		}
	}
	public EaseConfig getNext() {
		return target;
	}
	/**
	 * NONE, EMPTY and DEFAULT are the same constant, so an identity check cannot tell them apart.
	 */
	static final EaseConfig NONE = EaseConfig.LINEAR;
	static final EaseConfig EMPTY = EaseConfig.LINEAR;
	static final EaseConfig DEFAULT = EaseConfig.LINEAR;
	EaseConfig state = EMPTY;
	EaseConfig target;
	int level;
	EaseConfig current;
	static final int MAX_LEVEL = 81;
	/**
	 * Raw initial flags; getFlagsValue reads it through its multiplier.
	 */
	int flags = 1254467076;
	public int readLevel() {
		return level * -754496743;
	}
	public void setCurrentAt(EaseConfig newCurrent, int unused) {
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
	/**
	 * getCurrent returns the same field with error wrapping.
	 */
	public EaseConfig getCurrentState() {
		return current;
	}
	public int getFlagsScaled(int unused) {
		try {
			return -323561525 * flags;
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
	public void setState(EaseConfig value) {
		state = value;
	}
	public EaseConfig getTargetAt(int unused) {
		try {
			return target;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xf.aj(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public EaseConfig getValue(byte guard) {
		// Returns null for any guard and reads no field.
		return null;
	}
}
