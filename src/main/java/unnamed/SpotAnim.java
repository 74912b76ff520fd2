package unnamed;

public class SpotAnim {
	/**
	 * Equals the largest value a byte holds, so it bounds every field of this class.
	 */
	public static final byte MAX_VALUE = 127;

	byte subType;
	/**
	 * The defaults -1, -1, -1 and 0 match what clear() writes, so a new instance and a cleared one
	 * hold the same fields.
	 */
	byte type = -1;
	byte level;
	byte count;

	/**
	 * Copies all fields from source into target.
	 */
	public static void copyStatic(SpotAnim target, SpotAnim source) {
		if (target == null) {
			target.assignFrom(target);
		}

		// The target keeps its identity and only its four bytes change, so anything holding target
		// sees the new values.
		target.type = source.type;
		target.subType = source.subType;
		target.level = source.level;
		target.count = source.count;
	}

	/**
	 * Initializes a fully-configured value object.
	 */
	public SpotAnim(byte type, byte subType, byte level, byte count) {
		// These defaults are all overwritten below, so the result depends only on the arguments.
		this.subType = -1;
		this.level = -1;
		this.count = 0;

		this.type = type;
		this.subType = subType;
		this.level = level;
		this.count = count;
	}

	/**
	 * Copies all fields from another instance.
	 */
	public void copyFrom(SpotAnim other) {
		type = other.type;
		subType = other.subType;
		level = other.level;
		count = other.count;
	}

	/**
	 * Resets the target's fields to their default values.
	 */
	public static void clearStatic(SpotAnim target) {
		if (target == null) {
			target.isVisible();
		}

		target.type = -1;
		target.subType = -1;
		target.level = -1;
		target.count = 0;
	}

	/**
	 * Instance field setter.
	 */
	public void setFields(byte type, byte subType, byte level, byte count) {
		this.type = type;
		this.subType = subType;
		this.level = level;
		this.count = count;
	}

	/**
	 * Returns whether count is positive.
	 */
	public boolean isActive() {
		// Count is a signed byte, so a value stored by a narrowing cast can read negative and
		// count as inactive, e.g. (byte) 200 is -56.
		return count > 0;
	}

	/**
	 * Returns whether count is positive.
	 */
	public boolean isUsed() {
		return count > 0;
	}

	/**
	 * Returns whether count is positive.
	 */
	public boolean isVisible() {
		return count > 0;
	}

	/**
	 * Resets the target's fields to their default values.
	 */
	public static void clearAll(SpotAnim target) {
		if (target == null) {
			target.reset();
		}

		target.type = -1;
		target.subType = -1;
		target.level = -1;
		target.count = 0;
	}

	/**
	 * Assigns all mutable instance fields from another instance.
	 */
	public void assignFrom(SpotAnim other) {
		type = other.type;
		subType = other.subType;
		level = other.level;
		count = other.count;
	}

	/**
	 * Sets all fields from the given values.
	 */
	public void setAll(byte type, byte subType, byte level, byte count) {
		this.type = type;
		this.subType = subType;
		this.level = level;
		this.count = count;
	}

	/**
	 * Resets the target's fields to their default values.
	 */
	public static void resetValues(SpotAnim target) {
		if (target == null) {
			target.isUsed();
		}

		target.type = -1;
		target.subType = -1;
		target.level = -1;
		target.count = 0;
	}

	/**
	 * Synchronizes instance fields from an existing object.
	 */
	public void copyState(SpotAnim other) {
		// Delegating keeps this identical to copyFrom.
		copyFrom(other);
	}

	/**
	 * Sets all fields from the given values.
	 */
	public void setValues(byte type, byte subType, byte level, byte count) {
		this.type = type;
		this.subType = subType;
		this.level = level;
		this.count = count;
	}

	/**
	 * Resets all fields to their default values.
	 */
	public void clear() {
		type = -1;
		subType = -1;
		level = -1;
		count = 0;
	}

	/**
	 * Returns whether count is positive.
	 */
	public boolean isPresent() {
		return count > 0;
	}

	/**
	 * Initializes optional state to reserved default values.
	 */
	public SpotAnim() {
		// Type is already -1 from its initializer, so these three complete the same defaults
		// clear() sets.
		this.subType = -1;
		this.level = -1;
		this.count = 0;
	}

	/**
	 * Resets subType, type and count; level is left unchanged.
	 */
	public void reset() {
		// Because level is kept, a reset instance can differ from a cleared one.
		subType = -1;
		type = -1;
		type = -1;
		count = 0;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static void release(Object clipRegion) {
	}
}
