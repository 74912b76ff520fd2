/*
 * Loads ObjectDef records by id through a cache, and orders WorldPlayerInfo records by rank.
 * loadDefinition first checks the cache. On a miss it reads the raw file, decodes two parent ids,
 * loads those parents recursively, then builds and caches the new definition. The comparison
 * methods all order by scaled rank in the direction set by ascending, and they defer to the
 * inherited compareNodesOrZero when ranks match. queueUpdate resolves an entry in a buffer holder
 * and applies an update against the local player's tile.
 */
package unnamed;

public class ObjectDefLoader extends ChainedComparator {
	final boolean ascending;

	static final int MIN_PRIORITY = 1;
	static final int MAX_PRIORITY = 23;


	/**
	 * The holder is fetched from ClientState on every call, and the entry for index is resolved
	 * before the update is applied with the local player's tile, the given tile and force.
	 */
	static void queueUpdate(int index, Tile2 tile, boolean force, int priority) {
		try {
			BufferHolder holder = ClientState.getPd((short)15667);
			holder.applyUpdate(holder.resolveEntry(index, (byte)-77), TextDecoder.getLocalPlayerTile((byte)-39), tile, force, 243520096);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("em.cl(").append(')').toString());
		}
	}

	/**
	 * flag acts as a guard: a value of 255 or less throws on a cache hit or when a parent id is
	 * -1, so the recursive calls pass 4771 and 4061.
	 */
	public static ObjectDef loadDefinition(int id, short flag) {
		try {
			ObjectDef cached = (ObjectDef)ObjectDef.cache.get(id);
			if(null != cached) {
				if(flag <= 255) {
					throw new IllegalStateException();
				}

				return cached;
			}
			else {
				byte[] data = ScriptOpcodes.activeCanvas.readFile(10, id, (byte)60);
				ObjectDef def;
				// When no file data comes back, a definition is still built with a null buffer and
				// no parents, and it is cached like any other.
				if(null == data) {
					def = new ObjectDef(null, id, null, null, true);
				}
				else {
					Buffer2 buffer = new Buffer2(data);
					// indices[0] and indices[1] are the two parent ids, where -1 means that parent
					// is absent.
					int[] indices = Bounds2.readRegion(buffer, 1434659312);
					ObjectDef firstParent;
					if(indices[0] == -1) {
						if(flag <= 255) {
							throw new IllegalStateException();
						}

						firstParent = null;
					}
					else {
						// The recursive load caches each parent before the child is built, so
						// later requests for that parent are cache hits.
						firstParent = loadDefinition(indices[0], (short)4771);
	                }

					ObjectDef firstParentRef = firstParent;
					ObjectDef secondParent;
					if(-1 == indices[1]) {
						if(flag <= 255) {
							throw new IllegalStateException();
						}

						secondParent = null;
					}
					else {
						secondParent = loadDefinition(indices[1], (short)4061);
					}

					ObjectDef secondParentRef = secondParent;
					def = new ObjectDef(buffer, id, firstParentRef, secondParentRef, true);
				}

				// put takes the definition first and the id second.
				ObjectDef.cache.put(def, id);
				return def;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("em.aq(").append(')').toString());
		}
	}

	int compareFirst(WorldPlayerInfo first, WorldPlayerInfo second) {
		// Example: scaled ranks of 7 and 4 return 3 when ascending and -3 when descending; equal
		// ranks fall through to compareNodesOrZero.
		return first.rank * -1781342763 != second.rank * -1781342763 ? (this.ascending ? -1781342763 * first.rank - second.rank * -1781342763 : -1781342763 * second.rank - first.rank * -1781342763) : this.compareNodesOrZero(first, second, 1778488093);
	}

	public static int compareWithInstance(ObjectDefLoader comparator, WorldPlayerInfo first, WorldPlayerInfo second) {
		if(comparator == null) {
			comparator.compareIndex(first, first);
		}

		if(-1781342763 * first.rank != second.rank * -1781342763) {
			return comparator.ascending ? -1781342763 * first.rank - -1781342763 * second.rank : second.rank * -1781342763 - -1781342763 * first.rank;
		}

		return comparator.compareNodesOrZero(first, second, 786376134);
	}

	int compareSecond(WorldPlayerInfo first, WorldPlayerInfo second) {
		// Gives the same ordering as compareFirst, with the subtraction terms written in a
		// different order.
		return -1781342763 * first.rank != second.rank * -1781342763 ? (this.ascending ? -1781342763 * first.rank - -1781342763 * second.rank : second.rank * -1781342763 - -1781342763 * first.rank) : this.compareNodesOrZero(first, second, 720783320);
	}

	/**
	 * guard must equal -1782215105, and it is checked only on the ascending path when ranks
	 * differ; compare and compareObjects pass exactly that value.
	 */
	int compareKeys(WorldPlayerInfo first, WorldPlayerInfo second, int guard) {
		try {
			if(-1781342763 * first.rank != second.rank * -1781342763) {
				if(this.ascending) {
					if(guard != -1782215105) {
						throw new IllegalStateException();
					}

					return -1781342763 * first.rank - second.rank * -1781342763;
				}

				return second.rank * -1781342763 - first.rank * -1781342763;
			}

			return this.compareNodesOrZero(first, second, -1560021140);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("em.an(").append(')').toString());
		}
	}

	public int compareObjects(Object first, Object second) {
		return this.compareKeys((WorldPlayerInfo)first, (WorldPlayerInfo)second, -1782215105);
	}

	public ObjectDefLoader(boolean ascending) {
		this.ascending = ascending;
	}

	int compareIndex(WorldPlayerInfo first, WorldPlayerInfo second) {
		return first.rank * -1781342763 != second.rank * -1781342763 ? (this.ascending ? -1781342763 * first.rank - second.rank * -1781342763 : -1781342763 * second.rank - first.rank * -1781342763) : this.compareNodesOrZero(first, second, 1465336858);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareKeys((WorldPlayerInfo)first, (WorldPlayerInfo)second, -1782215105);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("em.compare(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static ObjectDef lookup(int id, short guard) {
		// Always returns null, so any caller expecting a definition gets none; loadDefinition is
		// the path that reads and caches definitions.
		return null;
	}
}
