/*
 * Implements BaseValidator's entry tests. All four matchEntry variants accept an entry when the
 * decoded priority and categoryId equal pri and cid, and they ignore key and col. The class also
 * holds static helpers that compute a texture offset, run a numbered login step and point a chain
 * iterator at a new list.
 */
package unnamed;

public class MinimapOffsetX extends BaseValidator {

	MinimapOffsetX() {
	}

	static int offsetX;

	@Override
	protected boolean matchEntryAlt(int key, int pri, int cid, CollisionMap col) {
		return priority * -1505862273 == pri && categoryId * -1656910809 == cid;
	}

	public static long computeOffset(Texture music, int index) {
		if (music == null)
			music.checkIndex(index);
		// The index is widened to long before multiplying, so the product is computed in long; for
		// example, baseOffset 100, stride 12 and index 3 give 136.
		return music.baseOffset + (long) index * music.stride;
	}

	static final void runLoginStep(int step, byte lang) {
		try {
			// Game state is reset for every step. Steps 1 and 2 each update the state counter with
			// 24 and set that step's three login lines. Any other step only resets, and lang is
			// not read.
			ScriptBlock.resetGameState(-2141902586);
			switch (step) {
				case 1:
					CalendarUtils.updateStateCounter(24, -2080995070);
					Messages.setLoginMessage(Strings.stepOneLine1, Strings.stepOneLine2, Strings.stepOneLine3, -1956484948);
					break;
				case 2:
					CalendarUtils.updateStateCounter(24, -2090755930);
					Messages.setLoginMessage(Strings.stepTwoLine1, Strings.stepTwoLine2, Strings.stepTwoLine3, 71763756);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ab.ai(" + ')');
		}
	}

	@Override
	protected boolean matchEntry(int key, int pri, int cid, CollisionMap col) {
		return priority * -1505862273 == pri && categoryId * -1656910809 == cid;
	}

	static ObjectDefinition cachedEntry;

	@Override
	protected boolean matchEntryFlagged(int key, int pri, int cid, CollisionMap col, byte state) {
		try {
			if (priority * -1505862273 != pri)
				return false;
			// The variant above returns false on a priority mismatch before the state check runs.
			// A matching priority with a state of 29 or more throws.
			if (state >= 29)
				throw new IllegalStateException();
			if (categoryId * -1656910809 != cid)
				return false;
			if (state >= 29)
				throw new IllegalStateException();
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ab.an(" + ')');
		}
	}

	@Override
	protected boolean matchEntryStrict(int key, int pri, int cid, CollisionMap col) {
		return priority * -1505862273 == pri && categoryId * -1656910809 == cid;
	}

	public static void setAndRefresh(ChainIterator iterator, LinkedList2 ll) {
		if (iterator == null)
			iterator.reset();
		// The list is assigned before reset so that the reset works on the new list.
		iterator.list = ll;
		iterator.reset();
	}

	public static final int NONE = 0;

	@Override
	protected boolean matchEntryLoose(int key, int pri, int cid, CollisionMap col) {
		return priority * -1505862273 == pri && categoryId * -1656910809 == cid;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int angleMask(int guard) {
		// Always returns 0, and guard is not read.
		return 0;
	}
}
