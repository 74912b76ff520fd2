/*
 * An immutable holder of two objects with null-aware equality. Two pairs are equal when each slot
 * is null in both or equal by that slot's own equals. Several instance and static methods repeat
 * the same "first, second" text and the same comparison. hashCode adds first's hash to 31 times
 * second's hash, with null slots adding nothing, so equal pairs always hash alike.
 */
package unnamed;

public class Pair {

	/**
	 * Final but may be null; comparisons and hashing handle a null slot.
	 */
	public final Object first;

	public final Object second;

	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * String concatenation prints null slots as "null", so a pair of 1 and null gives "1, null".
	 */
	public static String toStringOf(Pair s) {
		if (s == null) {
			s.toText();
		}
		return s.first + ", " + s.second;
	}

	static int counter;

	public static final int MARKER_A = 76;
	static final int MARKER_B = 100;
	static final int MARKER_C = 12;

	public String toText() {
		return first + ", " + second;
	}

	/**
	 * Static form of equals, without the error wrapping.
	 */
	public static boolean equalPair(Pair self, Object object) {
		if (self == null) {
			return self.equals(object);
		}
		// Anything that is not a Pair, null included, is unequal; instances of Pair subclasses
		// pass this check.
		if (null == object || !(object instanceof Pair)) {
			return false;
		}
		Pair other = (Pair) object;
		// A null slot matches only another null slot; otherwise the slot's own equals decides.
		if (self.first == null) {
			if (null != other.first) {
				return false;
			}
		} else if (!self.first.equals(other.first)) {
			return false;
		}
		if (null == self.second) {
			if (null != other.second) {
				return false;
			}
		} else if (!self.second.equals(other.second)) {
			return false;
		}
		return true;
	}

	/**
	 * Any RuntimeException, such as one from a slot's toString, is rethrown wrapped with a method
	 * tag.
	 */
	@Override
	public String toString() {
		try {
			return first + ", " + second;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wm.toString(" + ')');
		}
	}

	@Override
	public boolean equals(Object object) {
		try {
			if (null == object || !(object instanceof Pair)) {
				return false;
			}
			Pair other = (Pair) object;
			if (first == null) {
				if (null != other.first) {
					return false;
				}
			} else if (!first.equals(other.first)) {
				return false;
			}
			if (null == second) {
				if (null != other.second) {
					return false;
				}
			} else if (!second.equals(other.second)) {
				return false;
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wm.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			// For example, first hashing to 3 and second to 2 gives 3 + 62 = 65, and a pair of two
			// nulls hashes to 0.
			int hash = 0;
			if (null != first) {
				hash += first.hashCode();
			}
			if (second != null) {
				hash += 31 * second.hashCode();
			}
			return hash;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wm.hashCode(" + ')');
		}
	}

	public boolean sameAs(Object object) {
		if (null == object || !(object instanceof Pair)) {
			return false;
		}
		Pair other = (Pair) object;
		if (first == null) {
			if (null != other.first) {
				return false;
			}
		} else if (!first.equals(other.first)) {
			return false;
		}
		if (null == second) {
			if (null != other.second) {
				return false;
			}
		} else if (!second.equals(other.second)) {
			return false;
		}
		return true;
	}

	/**
	 * Mode 0 picks baseSize and any other mode picks altSize, each read through its own
	 * multiplier.
	 */
	public static int selectSize(PlayerPart s, int mode) {
		if (s == null) {
			s.refresh();
		}
		return mode == 0 ? s.baseSize * -1941155158 : s.altSize * -638114249;
	}

	public String asText() {
		return first + ", " + second;
	}

	/**
	 * Same comparison as equals, without the error wrapping; sameAs and isEqualTo match it too.
	 */
	public boolean matches(Object object) {
		if (null == object || !(object instanceof Pair)) {
			return false;
		}
		Pair other = (Pair) object;
		if (first == null) {
			if (null != other.first) {
				return false;
			}
		} else if (!first.equals(other.first)) {
			return false;
		}
		if (null == second) {
			if (null != other.second) {
				return false;
			}
		} else if (!second.equals(other.second)) {
			return false;
		}
		return true;
	}

	public boolean isEqualTo(Object object) {
		if (null == object || !(object instanceof Pair)) {
			return false;
		}
		Pair other = (Pair) object;
		if (first == null) {
			if (null != other.first) {
				return false;
			}
		} else if (!first.equals(other.first)) {
			return false;
		}
		if (null == second) {
			if (null != other.second) {
				return false;
			}
		} else if (!second.equals(other.second)) {
			return false;
		}
		return true;
	}

	public String format() {
		return first + ", " + second;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int height;
	public static Object radioButtonHeight;
}
