/*
 * Stores a priority and two Tile2 references per instance. Static helpers hand out pooled Geometry
 * objects and order WorldEntry values. obtainPooled works on the shared Geometry pool and counter
 * under the pool's lock. compareEntries picks a comparison by mode number and returns negative,
 * zero or positive like a Comparator.
 */
package unnamed;

public class ClipHalfX {

	static int halfX;
	static final String marker = "m";

	public int priority;
	public Tile2 secondaryLabel;
	public Tile2 primaryLabel;

	// Reuses a pooled instance when one is available.
	public static Geometry obtainPooled(int token) {
		try {
			// Holding the pool's lock keeps the counter update and the slot read together, so two
			// threads can't take the same instance.
			synchronized (Geometry.pool) {
				// An empty pool gives a fresh Geometry rather than failing.
				if (0 == -56906145 * Geometry.pooledCount) {
					if (token == 33686016) {
						throw new IllegalStateException();
					}
					return new Geometry();
				}
				// The shared counter is changed before indexing, and the same updated counter
				// picks the slot that is reset and then returned.
				Geometry.pool[(Geometry.pooledCount -= 1398287775) * -56906145].reset((byte) -41);
				return Geometry.pool[Geometry.pooledCount * -56906145];
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hg.an()");
		}
	}

	// Compares two world entries by the given sort mode.
	static int compareEntries(WorldEntry first, WorldEntry second, int mode, boolean reverse, int guard) {
		try {
			if (1 == mode) {
				// Every guard check throws IllegalStateException when guard equals one fixed
				// value; otherwise the checks have no effect on the result.
				if (guard == 1398287775) {
					throw new IllegalStateException();
				}
				int countA = 1514455057 * first.playerCount;
				int countB = second.playerCount * 1514455057;
				// Mode 1 compares player counts. Unless reverse is set, -1 counts become 2001 so
				// they sort after counts up to 2000: -1 against 500 gives 1501, but with reverse
				// it gives -501.
				if (!reverse) {
					if (-1 == countA) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						countA = 2001;
					}

					if (-1 == countB) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						countB = 2001;
					}
				}

				return countA - countB;
			} else if (2 == mode) {
				// Mode 2 subtracts the stored locations, each multiplied by the same constant.
				return first.location * 843646151 - second.location * 843646151;
			} else if (mode == 3) {
				if (guard == 1398287775) {
					throw new IllegalStateException();
				}
				// Mode 3 puts entries whose activity is "-" after the rest, or before them when
				// reverse is set, and two such entries compare equal. Other activities compare by
				// String.compareTo, which is case-sensitive.
				if (first.activity.equals("-")) {
					if (guard == 1398287775) {
						throw new IllegalStateException();
					}
					if (second.activity.equals("-")) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						return 0;
					} else {
						int result;
						if (reverse) {
							if (guard == 1398287775) {
								throw new IllegalStateException();
							}
							result = -1;
						} else {
							result = 1;
						}

						return result;
					}
				} else if (second.activity.equals("-")) {
					if (guard == 1398287775) {
						throw new IllegalStateException();
					}
					int result;
					if (reverse) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						result = 1;
					} else {
						result = -1;
					}

					return result;
				} else {
					return first.activity.compareTo(second.activity);
				}
			} else {
				int result;
				// Modes 4 to 7 each test one flag. A flagged entry against an unflagged one gives
				// 1, the opposite gives -1, and equal flags give 0; reverse plays no part in these
				// modes.
				if (4 == mode) {
					if (first.isDeadman((byte) -12)) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						if (second.isDeadman((byte) -44)) {
							if (guard == 1398287775) {
								throw new IllegalStateException();
							}
							result = 0;
						} else {
							result = 1;
						}
					} else {
						result = second.isDeadman((byte) 9) ? -1 : 0;
					}

					return result;
				} else if (5 == mode) {
					if (WorldEntry.isBountyWorld(first, 487999837)) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						if (WorldEntry.isBountyWorld(second, 487999837)) {
							if (guard == 1398287775) {
								throw new IllegalStateException();
							}
							result = 0;
						} else {
							result = 1;
						}
					} else if (WorldEntry.isBountyWorld(second, 487999837)) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						result = -1;
					} else {
						result = 0;
					}

					return result;
				} else if (6 == mode) {
					if (guard == 1398287775) {
						throw new IllegalStateException();
					}
					if (first.isMembers(-1064727325)) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						if (second.isMembers(-1064727325)) {
							if (guard == 1398287775) {
								throw new IllegalStateException();
							}
							result = 0;
						} else {
							result = 1;
						}
					} else if (second.isMembers(-1064727325)) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						result = -1;
					} else {
						result = 0;
					}

					return result;
				} else if (7 == mode) {
					if (first.isHighRisk((byte) -91)) {
						if (guard == 1398287775) {
							throw new IllegalStateException();
						}
						if (second.isHighRisk((byte) -57)) {
							if (guard == 1398287775) {
								throw new IllegalStateException();
							}
							result = 0;
						} else {
							result = 1;
						}
					} else {
						result = second.isHighRisk((byte) -14) ? -1 : 0;
					}

					return result;
				} else {
					// Any other mode compares world ids.
					return first.worldId * 1447185335 - 1447185335 * second.worldId;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hg.am()");
		}
	}

	public ClipHalfX(int priority, Tile2 secondaryLabel, Tile2 primaryLabel) {
		// The priority is stored multiplied by a constant, so the field doesn't hold the argument
		// as passed.
		this.priority = 771664325 * priority;
		this.secondaryLabel = secondaryLabel;
		this.primaryLabel = primaryLabel;
	}

	public static final int FLAG_A = 2;
	public static final int TYPE_ONE = 1;

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int baseTime;
	public Tile2 endPoint;
	public Tile2 startPoint;

	public static int compare(WorldEntry worldA, WorldEntry worldB, int sortCol, boolean sortDesc, int guard) {
		return 0;
	}
}
