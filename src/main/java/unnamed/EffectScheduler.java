/*
 * Keeps a short list of TimedEntry records ordered by start tick and capped at four. It reports
 * which record is in effect at a given tick, using the PathInfo passed to the constructor.
 * addEntry and putEntry insert a record or overwrite one in place. takeEntryAt removes records
 * that a later-started one has replaced and drops the survivor once it has expired. The four empty
 * checks all read the same list, and the static helpers here never touch it.
 */
package unnamed;

public class EffectScheduler extends AbstractCodecBase {

	public static final int HALF_SIZE = 512;

	public static final int BUFFER_LIMIT = 1048576;

	public static final int DEFAULT_CAPACITY = 37;

	static final int CHUNK_CAP = 8;

	static final int MAX_ENTRIES = 4;

	static final int MAX_ENTRY_COUNT = 4;

	static int nextId;

	static short[][][] tileFlags;

	/**
	 * TimedEntry nodes in ascending start order; as long as only addEntry and putEntry add to it,
	 * it holds at most four nodes after any insert, and every method here casts its nodes to
	 * TimedEntry.
	 */
	LinkedList2 entries = new LinkedList2();

	/**
	 * Supplies the extra duration that takeEntryAt adds to each entry's own start and duration
	 * when testing expiry.
	 */
	PathInfo context;

	public static void refreshNode(IntMath node, int redLow, int redHigh, int blueFull) {
		if(node == null) {
			node.refresh();
		}
	}

	EffectScheduler(PathInfo context) {
		this.context = context;
	}

	public static boolean hasNoEntries(EffectScheduler scheduler, int unused) {
		if(scheduler == null) {
			scheduler.isIdle(unused);
		}
		// Runtime failures are rethrown through ExceptionWrapper.wrapError with a short method
		// label; every try block in this class follows that pattern.
		try {
			return scheduler.entries.isEmptyList();
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bv.aq(" + ')'));
		}
	}

	/**
	 * Returns the latest entry whose start is at or before tick, or null if that entry has
	 * expired. Earlier entries passed on the way are unlinked, so the call consumes history. If
	 * the head starts after tick, nothing is removed and null comes back. Example with starts 10,
	 * 20, 30 and tick 25: 10 is removed, 20 becomes current and 30 stops the walk.
	 */
	TimedEntry takeEntryAt(int tick, int unused) {
		try {
			TimedEntry current = (TimedEntry) entries.pollHead();
			if(current != null) {
				if(unused == -304341716) {
					throw new IllegalStateException();
				}
				if(-1411962415 * current.startTick <= tick) {
					// Advances while the next entry has also started, unlinking each one it leaves
					// behind; it stops at the first entry still in the future or at the end of the
					// list.
					for(TimedEntry next = (TimedEntry) LinkedList2.pollCursor(entries); next != null && -1411962415 * next.startTick <= tick; next = (TimedEntry) LinkedList2.pollCursor(entries)) {
						if(unused == -304341716) {
							throw new IllegalStateException();
						}
						current.remove();
						current = next;
					}
					// Expiry test: the entry's start plus its duration plus the context's duration
					// at or below tick. For example, start 20, duration 3 and context duration 2
					// expire at tick 25. The expired entry is unlinked too, so no started entry
					// remains in the list.
					if(context.duration * 1558973205 + (current.startTick * -1411962415 + current.duration * 13964131) <= tick) {
						current.remove();
						return null;
					} else {
						if(unused == -304341716) {
							throw new IllegalStateException();
						}
						return current;
					}
				}
				if(unused == -304341716) {
					throw new IllegalStateException();
				}
			}
			// Reached for an empty list and when the head has not started yet.
			return null;
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bv.az(" + ')'));
		}
	}

	public static String getLabel(ResourceDescriptor requester) {
		return requester.name;
	}

	public PathInfo getContext() {
		return context;
	}

	/**
	 * Example with starts 10, 20, 30, 40 and tick 25: the new record lands after 20 and the head
	 * 10 is dropped, giving 20, 25, 30, 40. With tick 5 instead, the list is full and nothing is
	 * added.
	 */
	void addEntry(int tick, int channel, int slot, int duration) {
		TimedEntry loose = null;
		int entryCount = 0;
		// One pass counts the nodes and remembers the last one starting at or before tick; the new
		// record will follow that node.
		for(TimedEntry entry = (TimedEntry) entries.pollHead(); entry != null; entry = (TimedEntry) LinkedList2.pollCursor(entries)) {
			entryCount++;
			if(-1411962415 * entry.startTick == tick) {
				// An equal start tick rewrites that node's four fields in place, so the count and
				// the order stay unchanged.
				TimedEntry.writeValues(entry, tick, channel, slot, duration, (byte) -113);
				return;
			}
			if(-1411962415 * entry.startTick <= tick) {
				loose = entry;
			}
		}
		if(loose == null) {
			// A record earlier than every other goes to the head only while there is room; a full
			// list keeps its four later entries.
			if(entryCount < 4) {
				entries.prependNode(new TimedEntry(tick, channel, slot, duration));
			}
		} else {
			LinkedList2.insertAfter(new TimedEntry(tick, channel, slot, duration), loose);
			// The count was taken before inserting, so four here means five nodes now, and the
			// head, which is the earliest start, is removed.
			if(entryCount >= 4) {
				entries.pollHead().remove();
			}
		}
	}

	/**
	 * Looks up the target for client.activeViewId in the cache index table.
	 */
	public static DrawTarget2 lookupDrawTarget(int id) {
		try {
			return (DrawTarget2) ClientGlobals.cacheIndex.table.lookup(1455921581 * client.activeViewId);
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bv.eh(" + ')'));
		}
	}

	/**
	 * Same check as isQueueEmpty, isIdle and hasNoEntries; none of them changes the list.
	 */
	boolean isEntriesEmpty() {
		return entries.isEmptyList();
	}

	/**
	 * Same result as takeEntryAt, including the removal of earlier entries; the second argument
	 * differs from the value takeEntryAt throws on.
	 */
	public TimedEntry getEntry(int tick) {
		return takeEntryAt(tick, 145845054);
	}

	boolean isQueueEmpty() {
		return entries.isEmptyList();
	}

	/**
	 * If the shared table has a child entry for this rights and world pair and that entry has an
	 * action, a load request built from it is submitted first. After that, the session values go
	 * into client-wide statics. A byte of 4 throws only when the child entry exists.
	 */
	static void setSessionInfo(int rights, int worldId, int debugTickCount, int localPlayerIndex, String localSessionKey, String friendSessionKey, byte unused) {
		try {
			CacheLoader friend = IntArrays.sharedTable.getChildEntry(rights, worldId, (byte) 90);
			if(friend != null) {
				if(unused == 4) {
					throw new IllegalStateException();
				}
				if(null != friend.action) {
					if(unused == 4) {
						throw new IllegalStateException();
					}
					LayoutSettings.submitRequest(IdentityKit.createLoader(friend, (byte) -85).withArgs(friend.action, -566895546).build(142588766), 217444151);
				}
			}

			client.localPlayerIndex = 353483849 * localPlayerIndex;
			client.sessionUpdated = true;
			ClientConfig.rights = 1377688623 * rights;
			client.currentWorld = -745157235 * worldId;
			MinimapOffsetY.debugTickCount = 869215001 * debugTickCount;
			client.localSessionKey = localSessionKey;
			client.friendSessionKey = friendSessionKey;
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bv.ez(" + ')'));
		}
	}

	/**
	 * Subtracts the map's base to get local coordinates, then passes fixed masks to
	 * CollisionMap.clearFlagsOf for the tile and its neighbours. Rotation 0 reaches one orthogonal
	 * neighbour, and rotations 1 and 3 share one diagonal table. Rotation 2 with type t does
	 * rotation 0's types t and t+1 (mod 4) at once: type 0 clears 130 = 128 + 2 on the tile, 8 at
	 * (localX-1, localY) and 32 at (localX, localY+1). Rotations or types outside 0 to 3 match no
	 * branch.
	 */
	public static void addCollisionFlags(CollisionMap target, int worldX, int worldY, int rotation, int type, boolean block) {
		if(target == null) {
			target.setBounds(worldX, worldX, worldX, worldX);
		} else {
			// The neighbour calls below can reach one tile past these offsets on either axis.
			int localX = worldX - -423407843 * target.baseX;
			int localY = worldY - -1449739955 * target.baseY;
			if(rotation == 0) {
				if(type == 0) {
					CollisionMap.clearFlagsOf(target, localX, localY, 128, 2127979213);
					CollisionMap.clearFlagsOf(target, localX - 1, localY, 8, 2092252200);
				}
				if(type == 1) {
					CollisionMap.clearFlagsOf(target, localX, localY, 2, 2090699144);
					CollisionMap.clearFlagsOf(target, localX, localY + 1, 32, 2125758856);
				}
				if(type == 2) {
					CollisionMap.clearFlagsOf(target, localX, localY, 8, 2103129800);
					CollisionMap.clearFlagsOf(target, 1 + localX, localY, 128, 2133357709);
				}
				if(type == 3) {
					CollisionMap.clearFlagsOf(target, localX, localY, 32, 2086340865);
					CollisionMap.clearFlagsOf(target, localX, localY - 1, 2, 2087483165);
				}
			}
			if(rotation == 1 || 3 == rotation) {
				if(type == 0) {
					CollisionMap.clearFlagsOf(target, localX, localY, 1, 2095182914);
					CollisionMap.clearFlagsOf(target, localX - 1, localY + 1, 16, 2116221828);
				}
				if(1 == type) {
					CollisionMap.clearFlagsOf(target, localX, localY, 4, 2120573341);
					CollisionMap.clearFlagsOf(target, 1 + localX, 1 + localY, 64, 2145688661);
				}
				if(2 == type) {
					CollisionMap.clearFlagsOf(target, localX, localY, 16, 2143235023);
					CollisionMap.clearFlagsOf(target, localX + 1, localY - 1, 1, 2084710271);
				}
				if(3 == type) {
					CollisionMap.clearFlagsOf(target, localX, localY, 64, 2071419853);
					CollisionMap.clearFlagsOf(target, localX - 1, localY - 1, 4, 2108251484);
				}
			}
			if(rotation == 2) {
				if(0 == type) {
					CollisionMap.clearFlagsOf(target, localX, localY, 130, 2070756758);
					CollisionMap.clearFlagsOf(target, localX - 1, localY, 8, 2087894781);
					CollisionMap.clearFlagsOf(target, localX, localY + 1, 32, 2122188932);
				}
				if(1 == type) {
					CollisionMap.clearFlagsOf(target, localX, localY, 10, 2119534642);
					CollisionMap.clearFlagsOf(target, localX, 1 + localY, 32, 2084078931);
					CollisionMap.clearFlagsOf(target, localX + 1, localY, 128, 2108056825);
				}
				if(type == 2) {
					CollisionMap.clearFlagsOf(target, localX, localY, 40, 2073068932);
					CollisionMap.clearFlagsOf(target, localX + 1, localY, 128, 2128569949);
					CollisionMap.clearFlagsOf(target, localX, localY - 1, 2, 2071815226);
				}
				if(3 == type) {
					CollisionMap.clearFlagsOf(target, localX, localY, 160, 2072593587);
					CollisionMap.clearFlagsOf(target, localX, localY - 1, 2, 2087593456);
					CollisionMap.clearFlagsOf(target, localX - 1, localY, 8, 2095812618);
				}
			}
			// The block layer repeats the same tile pattern with each low bit swapped for a higher
			// one: 128 to 65536, 8 to 4096, 2 to 1024, 32 to 16384, 1 to 512, 16 to 8192, 4 to
			// 2048 and 64 to 32768.
			if(block) {
				if(0 == rotation) {
					if(type == 0) {
						CollisionMap.clearFlagsOf(target, localX, localY, 65536, 2082281428);
						CollisionMap.clearFlagsOf(target, localX - 1, localY, 4096, 2098690869);
					}
					if(type == 1) {
						CollisionMap.clearFlagsOf(target, localX, localY, 1024, 2117447173);
						CollisionMap.clearFlagsOf(target, localX, localY + 1, 16384, 2094767859);
					}
					if(2 == type) {
						CollisionMap.clearFlagsOf(target, localX, localY, 4096, 2132542562);
						CollisionMap.clearFlagsOf(target, 1 + localX, localY, 65536, 2081495815);
					}
					if(3 == type) {
						CollisionMap.clearFlagsOf(target, localX, localY, 16384, 2101848130);
						CollisionMap.clearFlagsOf(target, localX, localY - 1, 1024, 2137636634);
					}
				}
				if(rotation == 1 || 3 == rotation) {
					if(0 == type) {
						CollisionMap.clearFlagsOf(target, localX, localY, 512, 2146022809);
						CollisionMap.clearFlagsOf(target, localX - 1, localY + 1, 8192, 2139614579);
					}
					if(type == 1) {
						CollisionMap.clearFlagsOf(target, localX, localY, 2048, 2100195219);
						CollisionMap.clearFlagsOf(target, localX + 1, localY + 1, 32768, 2084895483);
					}
					if(2 == type) {
						CollisionMap.clearFlagsOf(target, localX, localY, 8192, 2099569334);
						CollisionMap.clearFlagsOf(target, 1 + localX, localY - 1, 512, 2105900980);
					}
					if(type == 3) {
						CollisionMap.clearFlagsOf(target, localX, localY, 32768, 2116671245);
						CollisionMap.clearFlagsOf(target, localX - 1, localY - 1, 2048, 2079172071);
					}
				}
				if(2 == rotation) {
					if(0 == type) {
						CollisionMap.clearFlagsOf(target, localX, localY, 66560, 2084364558);
						CollisionMap.clearFlagsOf(target, localX - 1, localY, 4096, 2142821257);
						CollisionMap.clearFlagsOf(target, localX, localY + 1, 16384, 2122389756);
					}
					if(1 == type) {
						CollisionMap.clearFlagsOf(target, localX, localY, 5120, 2109758237);
						CollisionMap.clearFlagsOf(target, localX, 1 + localY, 16384, 2102252127);
						CollisionMap.clearFlagsOf(target, localX + 1, localY, 65536, 2103997919);
					}
					if(2 == type) {
						CollisionMap.clearFlagsOf(target, localX, localY, 20480, 2133262121);
						CollisionMap.clearFlagsOf(target, 1 + localX, localY, 65536, 2115740581);
						CollisionMap.clearFlagsOf(target, localX, localY - 1, 1024, 2106940361);
					}
					if(3 == type) {
						CollisionMap.clearFlagsOf(target, localX, localY, 81920, 2103659579);
						CollisionMap.clearFlagsOf(target, localX, localY - 1, 1024, 2086547053);
						CollisionMap.clearFlagsOf(target, localX - 1, localY, 4096, 2071669513);
					}
				}
			}
		}
	}

	/**
	 * Behaves like addEntry, including the overwrite and the cap of four, when the byte is above
	 * 1. A byte of 1 or less always ends in an IllegalStateException, rethrown through wrapError.
	 * With a non-empty list it fails on the first node, and with an empty list at the head-insert
	 * branch.
	 */
	void putEntry(int tick, int channel, int slot, int duration, byte unused) {
		try {
			TimedEntry loose = null;
			int entryCount = 0;
			for(TimedEntry entry = (TimedEntry) entries.pollHead(); entry != null; entry = (TimedEntry) LinkedList2.pollCursor(entries)) {
				if(unused <= 1) {
					throw new IllegalStateException();
				}
				entryCount++;
				if(-1411962415 * entry.startTick == tick) {
					if(unused <= 1) {
						return;
					}
					TimedEntry.writeValues(entry, tick, channel, slot, duration, (byte) -93);
					return;
				}
				if(-1411962415 * entry.startTick <= tick) {
					if(unused <= 1) {
						throw new IllegalStateException();
					}
					loose = entry;
				}
			}
			if(loose == null) {
				if(unused <= 1) {
					throw new IllegalStateException();
				}
				if(entryCount < 4) {
					if(unused <= 1) {
						throw new IllegalStateException();
					}
					entries.prependNode(new TimedEntry(tick, channel, slot, duration));
				}
			} else {
				LinkedList2.insertAfter(new TimedEntry(tick, channel, slot, duration), loose);
				if(entryCount >= 4) {
					if(unused <= 1) {
						return;
					}
					entries.pollHead().remove();
				}
			}
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bv.an(" + ')'));
		}
	}

	boolean isIdle(int unused) {
		try {
			return entries.isEmptyList();
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bv.aq(" + ')'));
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static DrawTarget2 lookupSeEntry(int guard) {
		return null;
	}
}
