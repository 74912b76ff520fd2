/*
 * Keeps a bounded list of up to 50 pending sound entries in CopyableState slots, filled in order
 * from index 0. The store paths write one entry's fields into the slot at the current count and
 * then raise the count; removal methods lower the count and pass each following slot pair to
 * copyFields; the clear methods set the count to 0. The play methods check a FrameSource value
 * (getOffset or getLength) and call enqueue, which snapshots the count with recordPlayed, stores,
 * and lets postSoundEvent post a RuneLite sound event for the new entry and take it back out if a
 * subscriber consumes it. The try, add and append store methods skip the snapshot and the event.
 */
package unnamed;

import net.runelite.api.events.AreaSoundEffectPlayed;
import net.runelite.api.events.SoundEffectPlayed;

public class SoundQueue
{
	static SoundEffect[] soundEffects;
	/**
	 * The constructor fixes this at 50. isQueueFull, isFullChecked and isFullFor test against the
	 * literal 50 rather than this field, so the two must stay equal.
	 */
	final int capacity;
	final CopyableState[] slots;
	// kept multiplied by an obfuscation key; the real count is size * 1047262517
	int size;
	/**
	 * getOffset is queried for positional sounds and getLength for non-positional ones. A zero
	 * from either blocks the store on the matching path.
	 */
	final FrameSource _config;
	// real size noted just before the latest enqueue
	public int previousSize;
	static final int MAX_UNSIGNED_SHORT = 65535;
	static final int LOW_BITS_MASK = 7;

	/**
	 * Returns the slot object whatever the count, so an index from the count up to 49 yields a
	 * stale or never-used entry, and 50 or more throws.
	 */
	CopyableState getSlot(int index) {
		return this.slots[index];
	}

	public void recordPlayed(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, boolean flagged) {
		// Only the count snapshot is taken here. postSoundEvent later compares the count against
		// previousSize + 1 to tell whether this call stored an entry.
		this.previousSize = this.size * 1047262517;
	}

	void removeAt(int index) {
		// The count is lowered first, then each pair (slot i, slot i+1) from index up to the new
		// count is passed to copyFields. With count 3 and index 0, the count becomes 2 and the
		// pairs are (0,1) and (1,2), and the object in the old last position stays in place for
		// reuse. The count drops even when index is at or past it.
		this.size -= 1449424157;
		for (int i = index; i < this.size * 1047262517; ++i) {
			CopyableState.copyFields(this.slots[i], this.slots[1 + i], 952884112);
		}
	}

	public void enqueue(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, boolean flagged, byte guard) {
		// The snapshot must come before any store so that postSoundEvent can tell a stored entry
		// from a skipped one.
		this.recordPlayed(start, soundId, sceneX, sceneY, range, length, cursor, delay, flagged);
		try {
			// A full queue stores nothing. postSoundEvent is still called, but it sees no new
			// entry and posts nothing. A nonzero guard throws IllegalStateException on this skip
			// path and on the others.
			if (this.size * 1047262517 >= this.capacity) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				this.postSoundEvent(start, soundId, sceneX, sceneY, range, length, cursor, delay, flagged);
				return;
			}
			// Positional sounds, meaning range above 0, are dropped when getOffset reports 0.
			if (range > 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				if (this._config.getOffset((byte) 94) == 0) {
					this.postSoundEvent(start, soundId, sceneX, sceneY, range, length, cursor, delay, flagged);
					return;
				}
				if (guard != 0) {
					throw new IllegalStateException();
				}
			}
			// Stores when range is nonzero, negative ranges included, or when getLength is
			// nonzero. A zero range with getLength 0 falls through to the skip path.
			if (0 != range || this._config.getLength(751328573) != 0) {
				this.slots[1047262517 * this.size].startOffset = -1036300043 * start;
				// Clears any owner left over from the slot's previous use.
				this.slots[1047262517 * this.size].owner = null;
				// sceneX goes to bits 16 and up, sceneY to bits 8 to 15 and range to the low byte,
				// and the sum is multiplied before storing. For sceneX 3, sceneY 5 and range 2 the
				// sum is 196608 + 1280 + 2 = 197890. The parts are added, not masked, so they stay
				// separate only while sceneY and range are from 0 to 255.
				this.slots[1047262517 * this.size].endOffset = -1972035337 * ((sceneY << 8) + (sceneX << 16) + range);
				this.slots[1047262517 * this.size].limit = 1842917101 * soundId;
				this.slots[1047262517 * this.size].cursor = -1177654445 * cursor;
				this.slots[1047262517 * this.size].count = -154845551 * delay;
				this.slots[1047262517 * this.size].length = -1815853787 * length;
				this.slots[1047262517 * this.size].flagged = flagged;
				// The count rises only after all fields are written, and before postSoundEvent,
				// whose check expects it already raised.
				this.size += 1449424157;
				this.postSoundEvent(start, soundId, sceneX, sceneY, range, length, cursor, delay, flagged);
				return;
			}
			if (guard != 0) {
				throw new IllegalStateException();
			}
			this.postSoundEvent(start, soundId, sceneX, sceneY, range, length, cursor, delay, flagged);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.aq(" + ')');
		}
	}

	public void removeFrom(int index) {
		// Passes a guard above 134217727, so the loop in removeRange does not throw.
		this.removeRange(index, 1358654351);
	}

	void removeRange(int index, int guard) {
		try {
			this.size -= 1449424157;
			for (int i = index; i < this.size * 1047262517; ++i) {
				// A guard of 134217727 or less throws as soon as the loop runs, after the count
				// has already been lowered.
				if (guard <= 134217727) {
					throw new IllegalStateException();
				}
				CopyableState.copyFields(this.slots[i], this.slots[1 + i], 466990709);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.aj(" + ')');
		}
	}

	public void clearSlots(int guard) {
		try {
			// Zero is the same whether stored or decoded, so no multiplier is needed. Slots keep
			// their old fields until the next store overwrites every one of them.
			this.size = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.af(" + ')');
		}
	}

	/**
	 * True once the decoded count reaches capacity. Every store path checks the same condition
	 * before writing.
	 */
	public boolean isAtCapacity() {
		return this.size * 1047262517 >= this.capacity;
	}

	int getSize(byte guard) {
		try {
			return this.size * 1047262517;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.ac(" + ')');
		}
	}

	CopyableState getSlotChecked(int index, int guard) {
		try {
			return this.slots[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.al(" + ')');
		}
	}

	CopyableState getSlotAt(int index) {
		return this.slots[index];
	}

	int getSizeRaw() {
		return this.size * 1047262517;
	}

	/**
	 * shiftDown, shiftEntries and shiftDownFrom repeat removeAt, and only the last argument to
	 * copyFields differs.
	 */
	void shiftDown(int index) {
		this.size -= 1449424157;
		for (int i = index; i < this.size * 1047262517; ++i) {
			CopyableState.copyFields(this.slots[i], this.slots[1 + i], -758704009);
		}
	}

	void shiftEntries(int index) {
		this.size -= 1449424157;
		for (int i = index; i < this.size * 1047262517; ++i) {
			CopyableState.copyFields(this.slots[i], this.slots[1 + i], 1967062612);
		}
	}

	void shiftDownFrom(int index) {
		this.size -= 1449424157;
		for (int i = index; i < this.size * 1047262517; ++i) {
			CopyableState.copyFields(this.slots[i], this.slots[i + 1], 826886543);
		}
	}

	int getCount() {
		return this.size * 1047262517;
	}

	public SoundQueue(FrameSource config) {
		this.capacity = 50;
		this.slots = new CopyableState[this.capacity];
		this.size = 0;
		this._config = config;
		for (int i = 0; i < this.capacity; ++i) {
			this.slots[i] = new CopyableState();
		}
	}

	public void enqueueWithDefault(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, boolean flagged) {
		this.enqueue(start, soundId, sceneX, sceneY, range, length, cursor, delay, flagged, (byte) 0);
	}

	/**
	 * Stores like enqueue but without the snapshot, the sound event or the guard, so a full queue
	 * or a blocked sound is silently dropped. addEntry, appendEntry and tryEnqueueArea follow the
	 * same steps and differ only in the byte given to getOffset.
	 */
	public void tryEnqueue(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, boolean flagged) {
		if (this.size * 1047262517 >= this.capacity) {
			// do nothing
		} else if (range <= 0 || this._config.getOffset((byte) 113) != 0) {
			if (0 != range || this._config.getLength(751328573) != 0) {
				this.slots[1047262517 * this.size].startOffset = -1036300043 * start;
				this.slots[1047262517 * this.size].owner = null;
				this.slots[1047262517 * this.size].endOffset = -1972035337 * ((sceneY << 8) + (sceneX << 16) + range);
				this.slots[1047262517 * this.size].limit = 1842917101 * soundId;
				this.slots[1047262517 * this.size].cursor = -1177654445 * cursor;
				this.slots[1047262517 * this.size].count = -154845551 * delay;
				this.slots[1047262517 * this.size].length = -1815853787 * length;
				this.slots[1047262517 * this.size].flagged = flagged;
				this.size += 1449424157;
			}
		}
	}

	public void addEntry(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, boolean flagged) {
		if (this.size * 1047262517 >= this.capacity) {
			// do nothing
		} else if (range <= 0 || this._config.getOffset((byte) 96) != 0) {
			if (0 != range || this._config.getLength(751328573) != 0) {
				this.slots[1047262517 * this.size].startOffset = -1036300043 * start;
				this.slots[1047262517 * this.size].owner = null;
				this.slots[1047262517 * this.size].endOffset = -1972035337 * ((sceneY << 8) + (sceneX << 16) + range);
				this.slots[1047262517 * this.size].limit = 1842917101 * soundId;
				this.slots[1047262517 * this.size].cursor = -1177654445 * cursor;
				this.slots[1047262517 * this.size].count = -154845551 * delay;
				this.slots[1047262517 * this.size].length = -1815853787 * length;
				this.slots[1047262517 * this.size].flagged = flagged;
				this.size += 1449424157;
			}
		}
	}

	public void appendEntry(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, boolean flagged) {
		if (this.size * 1047262517 >= this.capacity) {
			// do nothing
		} else if (range <= 0 || this._config.getOffset((byte) 105) != 0) {
			if (0 != range || this._config.getLength(751328573) != 0) {
				this.slots[1047262517 * this.size].startOffset = -1036300043 * start;
				this.slots[1047262517 * this.size].owner = null;
				this.slots[1047262517 * this.size].endOffset = -1972035337 * ((sceneY << 8) + (sceneX << 16) + range);
				this.slots[1047262517 * this.size].limit = 1842917101 * soundId;
				this.slots[1047262517 * this.size].cursor = -1177654445 * cursor;
				this.slots[1047262517 * this.size].count = -154845551 * delay;
				this.slots[1047262517 * this.size].length = -1815853787 * length;
				this.slots[1047262517 * this.size].flagged = flagged;
				this.size += 1449424157;
			}
		}
	}

	public void playSoundIfEnabled(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay) {
		// Only a positive cursor passes. flagged is always false and guard is 0, so enqueue never
		// throws its IllegalStateException.
		if (this._config.getOffset((byte) 9) != 0 && cursor > 0) {
			this.enqueue(start, soundId, sceneX, sceneY, range, length, cursor, delay, false, (byte) 0);
		}
	}

	public void tryEnqueueArea(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, boolean flagged) {
		if (this.size * 1047262517 >= this.capacity) {
			// do nothing
		} else if (range <= 0 || this._config.getOffset((byte) 92) != 0) {
			if (0 != range || this._config.getLength(751328573) != 0) {
				this.slots[1047262517 * this.size].startOffset = -1036300043 * start;
				this.slots[1047262517 * this.size].owner = null;
				this.slots[1047262517 * this.size].endOffset = -1972035337 * ((sceneY << 8) + (sceneX << 16) + range);
				this.slots[1047262517 * this.size].limit = 1842917101 * soundId;
				this.slots[1047262517 * this.size].cursor = -1177654445 * cursor;
				this.slots[1047262517 * this.size].count = -154845551 * delay;
				this.slots[1047262517 * this.size].length = -1815853787 * length;
				this.slots[1047262517 * this.size].flagged = flagged;
				this.size += 1449424157;
			}
		}
	}

	public void playSoundNow(int soundId, int cursor, int delay) {
		// For a non-positional sound the scene coordinates and range are 0, so enqueue stores
		// whenever there is room (it repeats the getLength test) and postSoundEvent posts a plain
		// SoundEffectPlayed. Unlike the positional methods, a negative cursor also passes.
		if (this._config.getLength(751328573) != 0 && 0 != cursor) {
			this.enqueue(0, soundId, 0, 0, 0, 0, cursor, delay, false, (byte) 0);
		}
	}

	public void clearAll() {
		this.size = 0;
	}

	public void playSoundAt(int soundId, int cursor, int delay) {
		if (this._config.getLength(751328573) != 0 && 0 != cursor) {
			this.enqueue(0, soundId, 0, 0, 0, 0, cursor, delay, false, (byte) 0);
		}
	}

	public void postSoundEvent(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, boolean flagged) {
		boolean consumed;
		// Posts only when this call's enqueue raised the count by exactly one since recordPlayed.
		// On the full and skipped paths the count stays equal to previousSize and nothing is
		// posted.
		if (previousSize + 1 == this.size * 1047262517) {
			// All three zeros mean a non-positional sound, which gets SoundEffectPlayed; otherwise
			// AreaSoundEffectPlayed also carries the scene position and range. Both events are
			// posted through the client's callbacks with the local player as source.
			if (sceneX == 0 && sceneY == 0 && range == 0) {
				SoundEffectPlayed played = new SoundEffectPlayed(EntryContainer.localPlayer);
				played.setSoundId(soundId);
				played.setDelay(delay);
				ClientHolder.client.getCallbacks().post(played);
				consumed = played.isConsumed();
			} else {
				AreaSoundEffectPlayed areaPlayed = new AreaSoundEffectPlayed(EntryContainer.localPlayer);
				areaPlayed.setSoundId(soundId);
				areaPlayed.setSceneX(sceneX);
				areaPlayed.setSceneY(sceneY);
				areaPlayed.setRange(range);
				areaPlayed.setDelay(delay);
				ClientHolder.client.getCallbacks().post(areaPlayed);
				consumed = areaPlayed.isConsumed();
			}
			if (consumed) {
				// A consumed event takes the just-stored entry back out by storing count minus 1,
				// re-encoded with 1449424157. With previousSize 4 and count 5, the count returns
				// to 4 and slot 4 is reused by the next store.
				this.size = 1449424157 * (1047262517 * this.size - 1);
			}
		}
	}

	public void playSoundChecked(int soundId, int cursor, int delay, short guard) {
		try {
			if (this._config.getLength(751328573) != 0 && 0 != cursor) {
				// Any guard other than 182 returns without enqueueing, but only after the
				// getLength and cursor tests pass.
				if (guard != 182) {
					return;
				}
				this.enqueue(0, soundId, 0, 0, 0, 0, cursor, delay, false, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.an(" + ')');
		}
	}

	public static void playSoundStatic(SoundQueue soundQueueHolder, int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, int guard) {
		if (soundQueueHolder == null) {
			soundQueueHolder.playSoundSafe(start, start, start, start, start, start, start, start, start);
			return;
		}
		try {
			// Same gate and call as playSoundSafe, applied to the given queue.
			if (soundQueueHolder._config.getOffset((byte) 73) != 0 && cursor > 0) {
				soundQueueHolder.enqueue(start, soundId, sceneX, sceneY, range, length, cursor, delay, false, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.az(" + ')');
		}
	}

	public void playSoundSafe(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay, int guard) {
		try {
			if (this._config.getOffset((byte) 73) != 0 && cursor > 0) {
				this.enqueue(start, soundId, sceneX, sceneY, range, length, cursor, delay, false, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.az(" + ')');
		}
	}

	public boolean isQueueFull(int guard) {
		try {
			// A wrong guard throws only when the queue is full. A queue with room returns false
			// whatever the guard.
			if (this.size * 1047262517 >= 50) {
				if (guard != -1216585327) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.am(" + ')');
		}
	}

	public void resetSize() {
		this.size = 0;
	}

	public void playSoundWhenReady(int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay) {
		// Gated like playSoundIfEnabled, with a different getOffset byte.
		if (this._config.getOffset((byte) 109) != 0 && cursor > 0) {
			this.enqueue(start, soundId, sceneX, sceneY, range, length, cursor, delay, false, (byte) 0);
		}
	}

	public static void resetStatic(SoundQueue instance) {
		if (instance == null) {
			instance.getSizeRaw();
		} else {
			instance.size = 0;
		}

	}

	public static boolean isFullChecked(SoundQueue soundQueueHolder, int guard) {
		if (soundQueueHolder == null) {
			soundQueueHolder.isQueueFull(guard);
		}
		try {
			if (soundQueueHolder.size * 1047262517 >= 50) {
				if (guard != -1216585327) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sj.am(" + ')');
		}
	}

	public void playSoundLater(int soundId, int cursor, int delay) {
		if (this._config.getLength(751328573) != 0 && 0 != cursor) {
			this.enqueue(0, soundId, 0, 0, 0, 0, cursor, delay, false, (byte) 0);
		}
	}

	public static ObjectDef lookupModel(PlayerComposition2 composition, int id) {
		if (composition == null) {
			return composition.getDefinition(id);
		} else {
			// Subtracts 2048 from the id before loading, so id 2050 loads definition 2.
			return ObjectDefLoader.loadDefinition(id - 2048, (short) 28860);
		}
	}

	public static boolean isFullFor(SoundQueue queue) {
		return queue.size * 1047262517 >= 50;
	}

	public static void enqueueIfActive(SoundQueue queue, int start, int soundId, int sceneX, int sceneY, int range, int length, int cursor, int delay) {
		// Gated by getOffset(100) and a positive cursor, then enqueued as non-flagged with guard
		// 0.
		if (queue._config.getOffset((byte) 100) != 0 && cursor > 0) {
			queue.enqueue(start, soundId, sceneX, sceneY, range, length, cursor, delay, false, (byte) 0);
		}
	}

	public void emptyQueue() {
		this.size = 0;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static WorldEntry[] soundPool;

	/**
	 * The body is empty, so calls change nothing here.
	 */
	public static void queueSound(Object soundTarget, int id, int rawValue, int x, int y, int lowBits, int firstByte, int secondByte, int extraValue, int guard) {
	}
}
