/*
 * Orders ChatMemberBase entries by name through compareNameTo, with the reversed flag choosing
 * which argument is the receiver. When reversed is true, first is compared to second; when false,
 * second is compared to first. compare and compareNodes always pass mode 1, so the
 * IllegalStateException guard, which applies only when reversed is true, never fires through them.
 * Every equals variant defers to Object.equals, which is identity.
 */
package unnamed;

import java.util.Comparator;

public class ReversedComparator implements Comparator {
	final boolean reversed;

	public int compareNodes(Object first, Object second) {
		return compareNodesStatic(this, (ChatMemberBase)first, (ChatMemberBase)second, (byte)1);
	}

	public ReversedComparator(boolean reversed) {
		this.reversed = reversed;
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Mode 1 is fixed here, so a reversed comparator never reaches the
			// IllegalStateException branch from compare.
			return compareNodesStatic(this, (ChatMemberBase)first, (ChatMemberBase)second, (byte)1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ye.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ye.equals(" + ')');
		}
	}

	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	/**
	 * For a non-null comparator, a mode other than 1 throws only when reversed is true. The
	 * non-reversed branch ignores mode and compares with second as receiver.
	 */
	public static int compareNodesStatic(ReversedComparator comparator, ChatMemberBase first, ChatMemberBase second, byte mode) {
		if (comparator == null) {
			comparator.compareNodesChecked(first, first, mode);
		}
			try {
				int result;
				if (comparator.reversed) {
					if (mode != 1) {
						throw new IllegalStateException();
					} else {
						result = first.compareNameTo(second, 1165162324);
					}
				} else {
					result = second.compareNameTo(first, 1699451486);
				}
				return result;
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "ye.an(" + ')');
			}

	}

	public boolean equalsIdentityAlt(Object other) {
		return super.equals(other);
	}

	public boolean equalsIdentityAlt2(Object other) {
		return super.equals(other);
	}

	/**
	 * Makes the same receiver choice as compareNodesChecked, without the mode check.
	 */
	int compareForward(ChatMemberBase a, ChatMemberBase b) {
		return this.reversed ? a.compareNameTo(b, -1709286925) : b.compareNameTo(a, 446340226);
	}

	int compareBackward(ChatMemberBase a, ChatMemberBase b) {
		return this.reversed ? a.compareNameTo(b, 688139953) : b.compareNameTo(a, 213918261);
	}

	/**
	 * For a non-null comparator the result is reference equality with o.
	 */
	public static boolean equalsStatic(ReversedComparator comparator, Object o) {
		if (comparator == null) {
			return comparator.equalsIdentityAlt3(o);
		} else
			return comparator.superEquals(o);
	}

	int compareNodesChecked(ChatMemberBase first, ChatMemberBase second, byte mode) {
		try {
			int result;
			if (this.reversed) {
				if (mode != 1) {
					throw new IllegalStateException();
				}

				result = first.compareNameTo(second, 1165162324);
			} else {
				result = second.compareNameTo(first, 1699451486);
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ye.an(" + ')');
		}
	}



	public boolean equalsIdentityAlt3(Object other) {
		return super.equals(other);
	}

	private boolean superEquals(Object other) {
		return super.equals(other);
	}

}
