/*
 * Orders WorldPlayerInfo records by their flagBits, with lower values first when ascending and
 * higher values first otherwise. compare and compareScores both route to compareByScore, which
 * refuses the ascending path unless its last argument exceeds a fixed threshold; both entry points
 * pass values above it. Runtime failures are rethrown through ExceptionWrapper with a location
 * tag, including a cast failure on an argument that is not a WorldPlayerInfo.
 */
package unnamed;

import java.util.Comparator;

public class ScoreComparator2 implements Comparator {

	static final int FIELD_INDEX_C = 66;
	static final int FIELD_INDEX_B = 22;
	static int sortCounter;
	final boolean ascending;
	static final int FIELD_INDEX_A = 3;

	/**
	 * Identity comparison inherited from Object.equals; isSameInstance, isSameObject and
	 * isSameIdentity behave the same way.
	 */
	public boolean isSameRef(Object o) {
		return super.equals(o);
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ef.equals(" + ')');
		}
	}

	@Override
	public int compare(Object a, Object b) {
		try {
			return compareByScore(this, (WorldPlayerInfo) a, (WorldPlayerInfo) b, 1076281643);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ef.compare(" + ')');
		}
	}

	public boolean isSameInstance(Object o) {
		return super.equals(o);
	}

	/**
	 * Returns the difference of the scaled flagBits: a minus b when ascending, b minus a
	 * otherwise. The products and the difference use wrapping int arithmetic.
	 */
	public static int compareByScore(ScoreComparator2 self, WorldPlayerInfo a, WorldPlayerInfo b, int expectedDepth) {
		if (self == null) {
			self.compareByRank(a, a, expectedDepth);
		}
		try {
			int result;
			if (self.ascending) {
				if (expectedDepth <= 329976205) {
					throw new IllegalStateException();
				}
				result = a.flagBits * 354497453 - 354497453 * b.flagBits;
			} else {
				result = 354497453 * b.flagBits - a.flagBits * 354497453;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ef.an(" + ')');
		}
	}

	/**
	 * Gives the same ordering as compare, but exceptions are not wrapped.
	 */
	public int compareScores(Object a, Object b) {
		return compareByScore(this, (WorldPlayerInfo) a, (WorldPlayerInfo) b, 1473348371);
	}

	public boolean isSameObject(Object o) {
		return super.equals(o);
	}

	public ScoreComparator2(boolean ascending) {
		this.ascending = ascending;
	}

	public boolean isSameIdentity(Object o) {
		return super.equals(o);
	}

    int compareByScoreAsc(WorldPlayerInfo a, WorldPlayerInfo b) {
        return ascending
                ? a.flagBits * 354497453 - 354497453 * b.flagBits
                : 354497453 * b.flagBits - a.flagBits * 354497453;
    }

	/**
	 * Empties the shared PageCache.cache through LruCache.clear.
	 */
	public static void resetState(int tag) {
		try {
			LruCache.clear(PageCache.cache);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ef.az(" + ')');
		}
	}

	int compareByRank(WorldPlayerInfo a, WorldPlayerInfo b, int expectedDepth) {
		try {
			int result;
			if (ascending) {
				if (expectedDepth <= 329976205) {
					throw new IllegalStateException();
				}
				result = a.rank * 354497453 - 354497453 * b.flagBits;
			} else {
				result = 354497453 * b.flagBits - a.flagBits * 354497453;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ef.an(" + ')');
		}
	}
}
