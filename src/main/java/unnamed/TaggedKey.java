/*
 * Pairs an int code, stored encoded, with an optional value, and compares two such keys by code
 * and value. For a non-null receiver, equals applies the same test as matches, equalsKey,
 * matchesKey and the static keysMatch and keyMatches. hashCode and identityHash both return
 * Object's identity hash.
 */
package unnamed;

public class TaggedKey {
	// Stored multiplied by an encoding constant.
	public final int keyCode;
	/**
	 * Mutable and may be null; the single-argument constructor leaves it null.
	 */
	public Object value;
	public static final int SLOT_COUNT = 8;

	@Override
	public boolean equals(Object obj) {
		try {
			boolean result;
			// A null argument also gives false, since instanceof is false for null.
			if (!(obj instanceof TaggedKey)) {
				result = false;
			} else {
				TaggedKey other = (TaggedKey) obj;
				// These two checks give false when exactly one side's value is null.
				if (null == other.value && this.value != null) {
					result = false;
				} else if (null == this.value && null != other.value) {
					result = false;
				} else if (1438617867 * this.keyCode == 1438617867 * other.keyCode && other.value.equals(this.value)) {
					result = true;
				} else {
					result = false;
				}
			}
			return result;
		} catch (RuntimeException e) {
			// Runtime exceptions, including any from value.equals, are rethrown wrapped with a
			// tag.
			throw ExceptionWrapper.wrapError(e, "aap.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			// Based on object identity, not on keyCode or value.
			return super.hashCode();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aap.hashCode(" + ')');
		}
	}

	public TaggedKey(int keyCode, Object value) {
		// The code is kept multiplied by a constant; compare through the multiplied form as equals
		// does.
		this.keyCode = -2102938973 * keyCode;
		this.value = value;
	}

	public boolean matches(Object key) {
		boolean result;
		if (!(key instanceof TaggedKey)) {
			result = false;
		} else {
			TaggedKey other = (TaggedKey) key;
			if (null == other.value && this.value != null) {
				result = false;
			} else if (null == this.value && null != other.value) {
				result = false;
			} else if (1438617867 * this.keyCode == 1438617867 * other.keyCode && other.value.equals(this.value)) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	public boolean equalsKey(Object key) {
		boolean result;
		if (!(key instanceof TaggedKey)) {
			result = false;
		} else {
			TaggedKey other = (TaggedKey) key;
			if (null == other.value && this.value != null) {
				result = false;
			} else if (null == this.value && null != other.value) {
				result = false;
			} else if (1438617867 * this.keyCode == 1438617867 * other.keyCode && other.value.equals(this.value)) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * value stays null.
	 */
	public TaggedKey(int keyCode) {
		this.keyCode = -2102938973 * keyCode;
	}

	public int identityHash() {
		// Returns the same identity hash as hashCode.
		return super.hashCode();
	}

	public boolean matchesKey(Object obj) {
		if (!(obj instanceof TaggedKey)) {
			return false;
		} else {
			TaggedKey other = (TaggedKey) obj;
			if (null == other.value && this.value != null) {
				return false;
			} else if (null == this.value && null != other.value) {
				return false;
			} else if (1438617867 * this.keyCode == 1438617867 * other.keyCode && other.value.equals(this.value)) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean keysMatch(TaggedKey key, Object obj) {
		if(key == null) {
			key.matchesKey(obj);
		}
		boolean result;
		if (!(obj instanceof TaggedKey)) {
			result = false;
		} else {
			TaggedKey other = (TaggedKey)obj;
			if (null == other.value && key.value != null) {
				result = false;
			} else if (null == key.value && null != other.value) {
				result = false;
			} else if (1438617867 * key.keyCode == 1438617867 * other.keyCode && other.value.equals(key.value)) {
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}

	public static boolean keyMatches(TaggedKey key, Object obj) {
		if(key == null) {
			return key.equals(obj);
		}
		boolean result;
		if (!(obj instanceof TaggedKey)) {
			result = false;
		} else {
			TaggedKey other = (TaggedKey)obj;
			if (null == other.value && key.value != null) {
				result = false;
			} else if (null == key.value && null != other.value) {
				result = false;
			} else if (1438617867 * key.keyCode == 1438617867 * other.keyCode && other.value.equals(key.value)) {
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}
}
