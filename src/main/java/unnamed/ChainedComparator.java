/*
 * Abstract Comparator that keeps an optional next comparator, so instances link into a chain. The
 * compare helpers break a tie by passing the pair to next, and return 0 once the chain ends. The
 * append methods walk down through next while it is a ChainedComparator and store the new
 * comparator in the first empty slot. Runtime failures in the wrapping variants are rethrown
 * through ExceptionWrapper.wrapError with a short tag.
 */
package unnamed;

import java.util.Comparator;

public abstract class ChainedComparator implements Comparator {


	/**
	 * Gives Object's identity equality, rethrowing any RuntimeException through
	 * ExceptionWrapper.wrapError.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			return super.equals(o);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rh.equals(" + ')');
		}
	}

	/**
	 * isSameObject, matchesIdentity, sameAs and identical all return the same identity result
	 * without that wrapping.
	 */
	public boolean isSameObject(Object o) {
		return super.equals(o);
	}

	public boolean matchesIdentity(Object o) {
		return super.equals(o);
	}

	public boolean sameAs(Object o) {
		return super.equals(o);
	}

	public boolean identical(Object o) {
		return super.equals(o);
	}

	/**
	 * Comparator consulted after this one. Null ends the chain, which makes every delegating
	 * helper return 0.
	 */
	Comparator next;

	/**
	 * For a non-null chain, the pair goes to chain.next, and the result is 0 when chain has no
	 * successor.
	 */
	public static int compareChain(ChainedComparator chain, ChatMemberBase left, ChatMemberBase right) {
		if (chain == null)
			return chain.compareNodesSafe(left, left);
		else if (null == chain.next)
			return 0;
		else
			return chain.next.compare(left, right);
	}

	/**
	 * compareNodesDirect and compareNodesSafe are identical to this method; subclasses call it to
	 * settle a tie.
	 */
	protected final int compareWithChain(ChatMemberBase left, ChatMemberBase right) {
		if (null == next)
			return 0;
		else
			return next.compare(left, right);
	}

	/**
	 * Appends next at the tail. It stores next when chain.next is empty, recurses when chain.next
	 * is itself a ChainedComparator, and leaves the chain unchanged when the tail is a plain
	 * Comparator.
	 */
	public static void setChain(ChainedComparator chain, Comparator next, int dummy) {
		if (chain == null) {
			chain.setNextChecked(next, dummy);
			return;
		}

		try {
			if (null == chain.next) {
				if (dummy >= -555049516) {
					throw new IllegalStateException();
				}
				chain.next = next;
			} else if (chain.next instanceof ChainedComparator) {
				if (dummy >= -555049516) {
					throw new IllegalStateException();
				}

				// The value passed here lies below the guard's bound, so the recursive call does
				// not throw at its own guard.
				ChainedComparator.setChain((ChainedComparator) chain.next, next, -824656244);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rh.al(" + ')');
		}
	}

	/**
	 * Same tail append as setChain, without the guard or error wrapping; setNextSafe behaves the
	 * same way.
	 */
	final void setNext(Comparator next) {
		if (null == this.next)
			this.next = next;
		else if (this.next instanceof ChainedComparator)
			ChainedComparator.setChain((ChainedComparator) this.next, next, -1900709912);
	}

	/**
	 * Wrapping form of the tie-break delegation: it returns 0 at the chain's end and passes the
	 * next comparator's result through otherwise.
	 */
	protected final int compareNodesOrZero(ChatMemberBase left, ChatMemberBase right, int dummy) {
		try {
			if (null == next) {
				if (dummy == 964354739) {
					throw new IllegalStateException();
				}
				return 0;
			}
			return next.compare(left, right);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rh.ak(" + ')');
		}
	}


	protected final int compareNodesDirect(ChatMemberBase left, ChatMemberBase right) {
		if (null == next)
			return 0;
		else
			return next.compare(left, right);
	}

	protected ChainedComparator() {
	}

	/**
	 * Returns config.task's count, or 0 when the actor has no task.
	 */
	public static int countOf(Actor3 config) {
		if (config == null)
			config.tickNow();
		if (config.task != null) {
			return config.task.count();
		}
		return 0;
	}

	public static StepMode[] defaultSortOrders(int dummy) {
		try {
			// A fresh array is built on each call, so a caller that changes it does not affect
			// other callers.
			return new StepMode[]{StepMode.ZERO, StepMode.ONE, StepMode.TWO};
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rh.aq(" + ')');
		}
	}

	/**
	 * Instance form of setChain, with the same guard, recursion and error wrapping.
	 */
	final void setNextChecked(Comparator next, int dummy) {
		try {
			if (null == this.next) {
				if (dummy >= -555049516) {
					throw new IllegalStateException();
				}
				this.next = next;
			} else if (this.next instanceof ChainedComparator) {
				if (dummy >= -555049516) {
					throw new IllegalStateException();
				}
				ChainedComparator.setChain((ChainedComparator) this.next, next, -824656244);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rh.al(" + ')');
		}
	}

	final void setNextSafe(Comparator next) {
		if (null == this.next)
			this.next = next;
		else if (this.next instanceof ChainedComparator)
			ChainedComparator.setChain((ChainedComparator) this.next, next, -2095099341);
	}


	protected final int compareNodesSafe(ChatMemberBase left, ChatMemberBase right) {
		if (null == next)
			return 0;
		else
			return next.compare(left, right);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	int compareInternal(WorldPlayerInfo entry, WorldPlayerInfo entry2, byte flags) {
		// Treats every pair as equal, whatever the flags.
		return 0;
	}

	/**
	 * Always reports a tie.
	 */
	int compareFast(WorldPlayerInfo a, WorldPlayerInfo b) {
		return 0;
	}
}
