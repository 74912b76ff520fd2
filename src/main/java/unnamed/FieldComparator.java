/*
 * Orders WorldPlayerInfo records for sorting. When both records have a nonzero scaled worldId,
 * their scaled flagBits values decide the order, and the ascending flag sets the direction.
 * Otherwise the comparison is handed to the inherited compareNodesOrZero. compareWithInstance,
 * compareAscending and compareKeys all apply this rule, and compare and compareObjects cast their
 * Object arguments and route through compareKeys.
 */
package unnamed;

public class FieldComparator extends ChainedComparator {

	final boolean ascending;

	public static final int MAX_SIZE = 32;
	static final int TRACK_LIMIT = 850;
	static BlockCache sharedStore;

	static final int DEFAULT_WIDTH = 12;
	static final int MAX_DEPTH = 35;
	static final int MIN_LEVEL = 3;
	static final int RETRY_COUNT = 11;
	static final String TOKEN_PATH = "shield/oauth/token";


	public static int compareWithInstance(FieldComparator comparator, WorldPlayerInfo first, WorldPlayerInfo second) {
		if(comparator == null) {
			return comparator.compareAscending(first, first);
		}

		// Both records need a nonzero scaled worldId before flagBits are used; if either scales to
		// zero, flagBits are ignored.
		if(0 != first.worldId * -1196880721 && 0 != second.worldId * 2028578941) {
			return comparator.ascending ? first.flagBits * 354497453 - second.flagBits * 354497453 : second.flagBits * 354497453 - 354497453 * first.flagBits;
		}

		return comparator.compareNodesOrZero(first, second, 907275589);
	}

	/**
	 * The guard byte only throws when it is -1 or lower; the callers here pass 92 and 28, so these
	 * checks never fire for them.
	 */
	int compareKeys(WorldPlayerInfo first, WorldPlayerInfo second, byte guard) {
		try {
			if(0 != -1196880721 * first.worldId) {
				if(guard <= -1) {
					throw new IllegalStateException();
				}

				if(0 != second.worldId * -1196880721) {
	                if(guard <= -1) {
	                    throw new IllegalStateException();
	                }

	                if(this.ascending) {
	                	if(guard <= -1) {
	                		throw new IllegalStateException();
	                	}

	                	// Example: scaled flagBits of 9 and 4 give 5 when ascending, while the
	                	// descending branch below gives -5, putting the larger value first.
	                	return 354497453 * first.flagBits - 354497453 * second.flagBits;
	                }

	                return second.flagBits * 354497453 - 354497453 * first.flagBits;
				}
	        }

			return this.compareNodesOrZero(first, second, -1427936684);
		} catch (RuntimeException e) {
			// Any RuntimeException, including a failed cast in the callers, is rethrown through
			// ExceptionWrapper.wrapError tagged with this method.
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("el.an(").append(')').toString());
		}

	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// A record that is not a WorldPlayerInfo fails the cast here and is rethrown wrapped
			// under this method's own tag.
			return this.compareKeys((WorldPlayerInfo)first, (WorldPlayerInfo)second, (byte)92);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("el.compare(").append(')').toString());
		}
	}

	/**
	 * ascending is fixed at construction and flips the sign of every flagBits difference; the
	 * fallback call does not read it here.
	 */
	public FieldComparator(boolean ascending) {
		this.ascending = ascending;
	}

	int compareAscending(WorldPlayerInfo first, WorldPlayerInfo second) {
		return 0 != first.worldId * -1196880721 && 0 != second.worldId * -1196880721 ? (this.ascending ? first.flagBits * 354497453 - second.flagBits * 354497453 : second.flagBits * 354497453 - first.flagBits * 354497453) : this.compareNodesOrZero(first, second, -665159793);
	}

	public int compareObjects(Object first, Object second) {
		return this.compareKeys((WorldPlayerInfo)first, (WorldPlayerInfo)second, (byte)28);
	}

}
