/*
 * Keeps up to eight fixed actors and eight randomly timed actors alive, each built from sound data
 * in a block store, according to the ClientHooks configuration held in spawns. The store and
 * requester must be assigned before load and the tick methods run, because createActor reads store
 * and registers each new actor's node with requester. load installs a configuration and seeds the
 * per-slot timers. Each tick variant either drains the release queue or, when it is empty,
 * refreshes live slots and refills empty ones. The clear variants hand actors to the queue or
 * flush them, then drop the configuration. encodeMessage is a separate static builder for a styled
 * chat packet.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class SpawnManager {
	/**
	 * Actors released by a clear call wait here until their getValue reaches 0. A tick then
	 * flushes their node and drops them, and while any remain no slot is refreshed or refilled.
	 */
	final ArrayList queue;
	/**
	 * Receives each new actor's node through addNodeSynced or releaseNode, and gets it back
	 * through flushNode when the actor is discarded.
	 */
	SpriteList requester;
	/**
	 * The active configuration; null means nothing is loaded, so the tick methods do nothing
	 * unless the queue holds actors.
	 */
	ClientHooks spawns;
	BlockCache store;
	/**
	 * Fixed-slot actors, one per countFrames entry; a count above 8 would index past this array.
	 */
	final Actor3[] slots = new Actor3[8];
	boolean membersOnly;
	/**
	 * Earliest adjusted clock time at which each alternate slot may spawn again; allocated only
	 * when load sees a positive frame total.
	 */
	long[] nextSpawnTimes;
	static final int SPAWN_LIMIT = 507;
	/**
	 * Alternate-slot actors, indexed up to getFrameTotal, which is also the length of
	 * nextSpawnTimes.
	 */
	final Actor3[] altSlots = new Actor3[8];
	public static final int ID_MULTIPLIER = 61;
	/**
	 * Prepares the actor to fade toward 0 from its current value, using the level and target of
	 * the configuration's transforms, then advances it once and queues it; spawns must be non-null
	 * here.
	 */
	void enqueueActor(Actor3 actor) {
		actor.configure(0, actor.getValue(1691626601), SlotState.getLevelOf(ClientHooks.getTransformsOf(spawns, 1723312958), (byte) 27), ClientHooks.getTransformsOf(spawns, 1847411181).getTarget(2136653437), (byte) -6);
		actor.tick((byte) -74);
		queue.add(actor);
	}
	/**
	 * Empties both slot arrays and then unloads the configuration. With release true each actor is
	 * queued to fade out; otherwise its current node, if any, is flushed from requester at once.
	 * When guard equals -1329171849 the method returns or throws instead; load passes a different
	 * value.
	 */
	public void clearSlots(boolean release, int guard) {
		try {
			// With nothing loaded there is nothing to clear, and the method returns whichever
			// branch is taken.
			if (null == spawns) {
				if (guard == -1329171849)
					return;
				return;
			}
			for (int slot = 0; slot < ClientHooks.countFrames(spawns, -181002508); slot++) {
				if (guard == -1329171849)
					throw new IllegalStateException();
				if (null != slots[slot]) {
					if (guard == -1329171849)
						throw new IllegalStateException();
					// Release keeps the actor alive in the queue until it reaches 0, while the
					// else branch removes its node immediately.
					if (release) {
						if (guard == -1329171849)
							return;
						enqueueChecked(this, slots[slot], 924029979);
					} else if (slots[slot].getCurrent((byte) 2) != null) {
						if (guard == -1329171849)
							throw new IllegalStateException();
						requester.flushNode(slots[slot].getCurrent((byte) 2));
					}
					// The slot is emptied in both branches, so a later tick creates a fresh actor
					// there.
					slots[slot] = null;
				}
			}
			for (int slot = 0; slot < spawns.getFrameTotal((short) 19865); slot++) {
				if (guard == -1329171849)
					return;
				if (null != altSlots[slot]) {
					if (guard == -1329171849)
						throw new IllegalStateException();
					if (release) {
						if (guard == -1329171849)
							return;
						enqueueChecked(this, altSlots[slot], 924029979);
					} else if (altSlots[slot].getCurrent((byte) 2) != null) {
						if (guard == -1329171849)
							throw new IllegalStateException();
						requester.flushNode(altSlots[slot].getCurrent((byte) 2));
					}
					altSlots[slot] = null;
				}
			}
			// Cleared last because the loop bounds above read spawns; after this, ticks stop
			// refilling until load runs again.
			spawns = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.aq(" + ')');
		}
	}
	public SpawnManager() {
		queue = new ArrayList();
	}
	/**
	 * Installs a new configuration unless it matches the current one by getHash2. Any previous one
	 * is cleared first, with release deciding whether its actors fade out or are flushed. A guard
	 * at or below -316255961 returns or throws early.
	 */
	public void load(ClientHooks spawns, boolean release, boolean membersOnly, int guard) {
		try {
			if (null != this.spawns) {
				if (guard <= -316255961)
					return;
				// Equal hashes mean the same configuration is already loaded, so slots and timers
				// are kept untouched.
				if (spawns.getHash2(1323798382) == this.spawns.getHash2(-32433723)) {
					if (guard <= -316255961)
						throw new IllegalStateException();
					return;
				}
				// The old actors are cleared under the old configuration's counts, before spawns
				// is replaced.
				clearSlots(release, -998731056);
			}
			this.spawns = spawns;
			this.membersOnly = membersOnly;
			// Only the fixed slots are nulled here; when a previous configuration existed,
			// clearSlots has already emptied altSlots.
			for (int slot = 0; slot < ClientHooks.countFrames(spawns, -648116763); slot++) {
				if (guard <= -316255961)
					return;
				slots[slot] = null;
			}
			// With a zero total the array is not reallocated, and ticks then run no alternate-slot
			// loop.
			if (spawns.getFrameTotal((short) 18609) > 0) {
				nextSpawnTimes = new long[spawns.getFrameTotal((short) 30403)];
				long now = Clock.currentTimeAdjusted(-538789641);
				for (int slot = 0; slot < spawns.getFrameTotal((short) 30628); slot++) {
					if (guard <= -316255961)
						throw new IllegalStateException();
					// Each frame's offset and count, each multiplied by a fixed constant, give the
					// low and high bounds of a random delay.
					int low = ClientHooks.frameAtOf(spawns, slot, 1618004302).offset * 1615217823;
					int high = ClientHooks.frameAtOf(spawns, slot, 85672059).count * -434898479;
					// Math.random is in [0,1), so the delay lies in [low, high); with low 100,
					// high 400 and a random of 0.5 it is 100 + 150 = 250, and the slot may first
					// spawn at now + 250.
					int spread = low + (int) (Math.random() * (high - low));
					nextSpawnTimes[slot] = spread + now;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.az(" + ')');
		}
	}
	/**
	 * Static form of enqueueActor that wraps any RuntimeException with a tag before rethrowing.
	 */
	public static void enqueueChecked(SpawnManager manager, Actor3 actor, int guard) {
		if (manager == null) {
			manager.enqueueTracked(actor, guard);
			return;
		}
		try {
			// Fades the actor toward 0 from its current value, using the configuration's level and
			// target; it must therefore run while manager.spawns is still set, as in the clear
			// loops.
			actor.configure(0, actor.getValue(1618889346), SlotState.getLevelOf(ClientHooks.getTransformsOf(manager.spawns, 1719732242), (byte) 93), ClientHooks.getTransformsOf(manager.spawns, 1927607926).getTarget(2136532288), (byte) -65);
			actor.tick((byte) -14);
			manager.queue.add(actor);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.ac(" + ')');
		}
	}
	/**
	 * Same steps as clearSlots without the guard checks: queue or flush both arrays, then unload.
	 */
	public void resetSlots(boolean release) {
		if (null == spawns)
			return;
		for (int slot = 0; slot < ClientHooks.countFrames(spawns, -1232714342); slot++) {
			if (null != slots[slot]) {
				if (release)
					enqueueChecked(this, slots[slot], 924029979);
				else if (slots[slot].getCurrent((byte) 2) != null)
					requester.flushNode(slots[slot].getCurrent((byte) 2));
				slots[slot] = null;
			}
		}
		for (int slot = 0; slot < spawns.getFrameTotal((short) 27023); slot++) {
			if (null != altSlots[slot]) {
				if (release)
					enqueueChecked(this, altSlots[slot], 924029979);
				else if (altSlots[slot].getCurrent((byte) 2) != null)
					requester.flushNode(altSlots[slot].getCurrent((byte) 2));
				altSlots[slot] = null;
			}
		}
		spawns = null;
	}
	/**
	 * Identical to resetSlots.
	 */
	public void flushSlots(boolean release) {
		if (null == spawns)
			return;
		for (int slot = 0; slot < ClientHooks.countFrames(spawns, -738387646); slot++) {
			if (null != slots[slot]) {
				if (release)
					enqueueChecked(this, slots[slot], 924029979);
				else if (slots[slot].getCurrent((byte) 2) != null)
					requester.flushNode(slots[slot].getCurrent((byte) 2));
				slots[slot] = null;
			}
		}
		for (int slot = 0; slot < spawns.getFrameTotal((short) 16793); slot++) {
			if (null != altSlots[slot]) {
				if (release)
					enqueueChecked(this, altSlots[slot], 924029979);
				else if (altSlots[slot].getCurrent((byte) 2) != null)
					requester.flushNode(altSlots[slot].getCurrent((byte) 2));
				altSlots[slot] = null;
			}
		}
		spawns = null;
	}
	/**
	 * Identical to resetSlots.
	 */
	public void dropSlots(boolean release) {
		if (null == spawns)
			return;
		for (int slot = 0; slot < ClientHooks.countFrames(spawns, -1887292342); slot++) {
			if (null != slots[slot]) {
				if (release)
					enqueueChecked(this, slots[slot], 924029979);
				else if (slots[slot].getCurrent((byte) 2) != null)
					requester.flushNode(slots[slot].getCurrent((byte) 2));
				slots[slot] = null;
			}
		}
		for (int slot = 0; slot < spawns.getFrameTotal((short) 19177); slot++) {
			if (null != altSlots[slot]) {
				if (release)
					enqueueChecked(this, altSlots[slot], 924029979);
				else if (altSlots[slot].getCurrent((byte) 2) != null)
					requester.flushNode(altSlots[slot].getCurrent((byte) 2));
				altSlots[slot] = null;
			}
		}
		spawns = null;
	}
	/**
	 * One update step. While the queue has actors, only the queue is processed; otherwise every
	 * fixed slot is refreshed or recreated, and each alternate slot is refreshed or, once its
	 * timer has passed, refilled with a random id.
	 */
	public void tick(int value) {
		if (!queue.isEmpty()) {
			Iterator iterator = queue.iterator();
			while (iterator.hasNext()) {
				Actor3 actor = (Actor3) iterator.next();
				// A finished actor gives its node back to requester and is removed through the
				// iterator, which avoids a ConcurrentModificationException.
				if (actor.getValue(-1698490112) == 0) {
					if (actor.getCurrent((byte) 2) != null)
						requester.flushNode(actor.getCurrent((byte) 2));
					iterator.remove();
				} else
					actor.tick((byte) -9);
			}
		} else if (null != spawns) {
			// value is passed as both updateTarget arguments and as the x of newly created actors.
			for (int slot = 0; slot < ClientHooks.countFrames(spawns, -1209202792); slot++) {
				Actor3 actor = slots[slot];
				// An actor without a current node is treated as empty; createActor may return
				// null, leaving the slot empty until the next tick retries.
				if (actor != null && actor.getCurrent((byte) 2) != null) {
					actor.updateTarget(value, value, ClientHooks.getTransformsOf(spawns, 1477526), 1807759404);
					actor.tick((byte) -115);
				} else
					slots[slot] = createActor(this, spawns.getFrameIndex(slot, 1836965295), value, -1, 1586842965);
			}
			for (int slot = 0; slot < spawns.getFrameTotal((short) 30142); slot++) {
				Actor3 actor = altSlots[slot];
				if (actor != null && actor.getCurrent((byte) 2) != null) {
					actor.updateTarget(value, value, ClientHooks.getTransformsOf(spawns, 1361822554), -1782485589);
					actor.tick((byte) -19);
				} else {
					// Frames without a data array of ids never spawn.
					IntArrayBuffer entry = ClientHooks.frameAtOf(spawns, slot, 2041835577);
					if (null != entry && entry.data != null) {
						long now = Clock.currentTimeAdjusted(-255632254);
						// A value of 0 or less suppresses spawning and leaves the timer unchanged,
						// so the slot fires as soon as value becomes positive.
						if (now >= nextSpawnTimes[slot] && value > 0) {
							// Picks a uniform index; with 4 ids and a random of 0.6 the index is
							// 2.
							int id = entry.data[(int) (Math.random() * entry.data.length)];
							altSlots[slot] = createActor(this, id, value, 0, 1439665692);
							if (null != altSlots[slot]) {
								// A new alternate actor is configured from the transforms' flags
								// and state and advanced once, unlike fixed-slot actors, which
								// start as created.
								altSlots[slot].configure(value, value, SlotState.getFlagsOf(ClientHooks.getTransformsOf(spawns, 1361427308), -455500748), SlotState.stateOf(ClientHooks.getTransformsOf(spawns, -257730143), -106674347), (byte) -38);
								altSlots[slot].tick((byte) -61);
							}
							// The timer is rescheduled even when createActor returned null, so a
							// failed spawn waits a full delay before retrying.
							int lo = entry.offset * 1615217823;
							int hi = entry.count * -434898479;
							int delay = lo + (int) (Math.random() * (hi - lo));
							nextSpawnTimes[slot] = now + delay;
						}
					}
				}
			}
		}
	}
	/**
	 * Sets the store and requester that createActor needs; any RuntimeException is wrapped with a
	 * tag.
	 */
	public static void assignStores(SpawnManager manager, BlockCache store, SpriteList requester, int guard) {
		if (manager == null) {
			manager.initStores(store, requester, guard);
		}
		try {
			manager.store = store;
			manager.requester = requester;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.an(" + ')');
		}
	}
	/**
	 * Static copy of tick operating on the given manager.
	 */
	public static void updateSlots(SpawnManager manager, int value) {
		if (!manager.queue.isEmpty()) {
			Iterator iterator = manager.queue.iterator();
			while (iterator.hasNext()) {
				Actor3 actor = (Actor3) iterator.next();
				if (actor.getValue(1701102895) == 0) {
					if (actor.getCurrent((byte) 2) != null)
						manager.requester.flushNode(actor.getCurrent((byte) 2));
					iterator.remove();
				} else
					actor.tick((byte) -17);
			}
		} else {
			if (null == manager.spawns)
				return;
			for (int slot = 0; slot < ClientHooks.countFrames(manager.spawns, -1597326856); slot++) {
				Actor3 actor = manager.slots[slot];
				if (actor != null && actor.getCurrent((byte) 2) != null) {
					actor.updateTarget(value, value, ClientHooks.getTransformsOf(manager.spawns, 1478553832), -422173988);
					actor.tick((byte) -11);
				} else {
					manager.slots[slot] = createActor(manager, manager.spawns.getFrameIndex(slot, 1836965295), value, -1, 1135415978);
				}
			}
			for (int slot = 0; slot < manager.spawns.getFrameTotal((short) 30204); slot++) {
				Actor3 actor = manager.altSlots[slot];
				if (actor != null && actor.getCurrent((byte) 2) != null) {
					actor.updateTarget(value, value, ClientHooks.getTransformsOf(manager.spawns, -233363899), -401520670);
					actor.tick((byte) -80);
				} else {
					IntArrayBuffer entry = ClientHooks.frameAtOf(manager.spawns, slot, 1838306192);
					if (null != entry && entry.data != null) {
						long now = Clock.currentTimeAdjusted(-1929650342);
						if (now >= manager.nextSpawnTimes[slot] && value > 0) {
							int id = entry.data[(int) (Math.random() * entry.data.length)];
							manager.altSlots[slot] = createActor(manager, id, value, 0, 1277760514);
							if (null != manager.altSlots[slot]) {
								manager.altSlots[slot].configure(value, value, SlotState.getFlagsOf(ClientHooks.getTransformsOf(manager.spawns, -604158584), 208171235), SlotState.stateOf(ClientHooks.getTransformsOf(manager.spawns, -604188711), 1311981045), (byte) -22);
								manager.altSlots[slot].tick((byte) -69);
							}
							int lo = entry.offset * 1615217823;
							int hi = entry.count * -434898479;
							int delay = lo + (int) (Math.random() * (hi - lo));
							manager.nextSpawnTimes[slot] = now + delay;
						}
					}
				}
			}
		}
	}
	/**
	 * Builds an actor from the sound archive entry id. The archive's entry count minus one chooses
	 * the build path: 0 uses buildSound with membersOnly, 1 uses getSound, and any other count
	 * returns null. The actor is returned only if it has a current node, which is registered with
	 * requester. Shown callers pass guards above 566127953, which pass its checks.
	 */
	public static Actor3 createActor(SpawnManager manager, int id, int x, int y, int guard) {
		if (manager == null) {
			manager.spawnActor(id, id, id, id);
		}
		try {
			// With 2 entries last is 1, so the getSound path is taken; an empty archive gives -1
			// and ends in null.
			int last = Archive.countEntries(manager.store, id, -1885756239) - 1;
			SoundEffect sound = SoundEffect.loadSoundFromIndex(manager.store, id, last);
			if (sound != null) {
				if (guard <= 566127953)
					throw new IllegalStateException();
				PcmSamples model;
				if (last == 0) {
					if (guard <= 566127953)
						throw new IllegalStateException();
					model = sound.buildSound(manager.membersOnly);
				} else {
					if (!(1 == last))
						return null;
					if (guard <= 566127953)
						throw new IllegalStateException();
					model = sound.getSound();
				}
				Actor3 actor = new Actor3(model, x, y);
				// A missing node means nothing can be registered or later flushed, so no actor is
				// returned.
				if (actor.getCurrent((byte) 2) == null) {
					if (guard <= 566127953)
						throw new IllegalStateException();
					return null;
				}
				// Registration here is undone by flushNode when the actor is cleared without
				// release or drained from the queue.
				manager.requester.addNodeSynced(actor.getCurrent((byte) 2));
				return actor;
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.af(" + ')');
		}
	}
	/**
	 * Same step as tick.
	 */
	public void tickSlots(int value) {
		if (!queue.isEmpty()) {
			Iterator iterator = queue.iterator();
			while (iterator.hasNext()) {
				Actor3 actor = (Actor3) iterator.next();
				if (actor.getValue(-993234095) == 0) {
					if (actor.getCurrent((byte) 2) != null)
						requester.flushNode(actor.getCurrent((byte) 2));
					iterator.remove();
				} else
					actor.tick((byte) -122);
			}
		} else if (null != spawns) {
			for (int slot = 0; slot < ClientHooks.countFrames(spawns, -1715514773); slot++) {
				Actor3 actor = slots[slot];
				if (actor != null && actor.getCurrent((byte) 2) != null) {
					actor.updateTarget(value, value, ClientHooks.getTransformsOf(spawns, -433553505), 966199125);
					actor.tick((byte) -116);
				} else
					slots[slot] = createActor(this, spawns.getFrameIndex(slot, 1836965295), value, -1, 1094160555);
			}
			for (int slot = 0; slot < spawns.getFrameTotal((short) 25800); slot++) {
				Actor3 actor = altSlots[slot];
				if (actor != null && actor.getCurrent((byte) 2) != null) {
					actor.updateTarget(value, value, ClientHooks.getTransformsOf(spawns, 401219991), -1605231295);
					actor.tick((byte) -105);
				} else {
					IntArrayBuffer entry = ClientHooks.frameAtOf(spawns, slot, -333780338);
					if (null != entry && entry.data != null) {
						long now = Clock.currentTimeAdjusted(-2111717873);
						if (now >= nextSpawnTimes[slot] && value > 0) {
							int id = entry.data[(int) (Math.random() * entry.data.length)];
							altSlots[slot] = createActor(this, id, value, 0, 1304804062);
							if (null != altSlots[slot]) {
								altSlots[slot].configure(value, value, SlotState.getFlagsOf(ClientHooks.getTransformsOf(spawns, 289961342), -643873673), SlotState.stateOf(ClientHooks.getTransformsOf(spawns, 795627302), 657185362), (byte) -118);
								altSlots[slot].tick((byte) -14);
							}
							int lo = entry.offset * 1615217823;
							int hi = entry.count * -434898479;
							int delay = lo + (int) (Math.random() * (hi - lo));
							nextSpawnTimes[slot] = now + delay;
						}
					}
				}
			}
		}
	}
	/**
	 * Same steps as enqueueActor.
	 */
	void enqueueObject(Actor3 actor) {
		actor.configure(0, actor.getValue(-1287005325), SlotState.getLevelOf(ClientHooks.getTransformsOf(spawns, 2065853777), (byte) -117), ClientHooks.getTransformsOf(spawns, -355512805).getTarget(2143484744), (byte) -79);
		actor.tick((byte) -47);
		queue.add(actor);
	}
	/**
	 * Sets the store and requester directly on the manager.
	 */
	public static void assignStoresChecked(SpawnManager manager, BlockCache store, SpriteList requester) {
		if (manager == null) {
			manager.setStores(store, requester);
			return;
		}
		manager.store = store;
		manager.requester = requester;
	}
	/**
	 * Builds a MESSAGE packet with: a zero byte, the channel code, a style byte, an effect byte,
	 * optional pattern bytes, the text, a trailing value byte for the DIRECT channel only, and
	 * finally a length value. Each prefix found is removed from the text. A guard equal to
	 * 1706622477 throws at most branches.
	 */
	public static PooledModel encodeMessage(int code, String text, Settings settings, int value, int guard) {
		try {
			PooledModel node = PacketFactory.create(PooledModel.MESSAGE, client.connection.cipher, (byte) 0);
			Buffer2.writeByteStatic2(node.cache, 0, -1399363437);
			// The position after the leading zero is saved with the same multiplier used when the
			// length is computed at the end.
			int start = -1851950461 * node.cache.position;
			Buffer2.writeByteStatic2(node.cache, code, -1438058470);
			// a leading prefix selects the text style and is cut from the text
			String lower = text.toLowerCase();
			int style = 0;
			byte[] pattern = null;
			// Prefixes are matched on a lowercase copy but cut from the original, so the text
			// keeps its case; only the first matching prefix applies, in this order.
			if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_0)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 0;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_0.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_1)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 1;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_1.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_2)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 2;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_2.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_3)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 3;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_3.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_4)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 4;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_4.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_5)) {
				style = 5;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_5.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_6)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 6;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_6.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_7)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 7;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_7.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_8)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 8;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_8.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_9)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 9;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_9.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_10)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 10;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_10.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_11)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 11;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_11.length());
			} else if (lower.startsWith(ChatPrefixes.STYLE_PREFIX_12)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				style = 12;
				text = text.substring(ChatPrefixes.STYLE_PREFIX_12.length());
			} else if (lower.startsWith(ChatPrefixes.PATTERN_PREFIX)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				// the pattern form carries its own bytes after the prefix
				pattern = PatternParser.parse(lower, -1243917314);
				// When the pattern parses, the style becomes 12 plus its byte count, and the text
				// loses the prefix, those bytes and one more character; a 3-byte pattern gives
				// style 15. If parsing fails, style stays 0 and the text is unchanged.
				if (null != pattern) {
					if (guard == 1706622477)
						throw new IllegalStateException();
					style = 12 + pattern.length;
					text = text.substring(ChatPrefixes.PATTERN_PREFIX.length() + pattern.length + 1);
				}
			}
			// a second prefix selects the text effect
			String lowerRest = text.toLowerCase();
			// The effect prefix is looked for only after the style prefix has been removed;
			// without one the effect is 0.
			int effect = 0;
			if (lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_1)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				effect = 1;
				text = text.substring(ChatPrefixes.EFFECT_PREFIX_1.length());
			} else if (lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_2)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				effect = 2;
				text = text.substring(ChatPrefixes.EFFECT_PREFIX_2.length());
			} else if (lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_3)) {
				effect = 3;
				text = text.substring(ChatPrefixes.EFFECT_PREFIX_3.length());
			} else if (lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_4)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				effect = 4;
				text = text.substring(ChatPrefixes.EFFECT_PREFIX_4.length());
			} else if (lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_5)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				effect = 5;
				text = text.substring(ChatPrefixes.EFFECT_PREFIX_5.length());
			}
			Buffer2.writeByteStatic2(node.cache, style, -1941657198);
			Buffer2.writeByteStatic2(node.cache, effect, -1794931486);
			// Pattern bytes follow the style and effect bytes directly, so a reader derives their
			// count from a style above 12.
			if (null != pattern) {
				for (int index = 0; index < pattern.length; index++) {
					if (guard == 1706622477)
						throw new IllegalStateException();
					Buffer2.writeByteStatic2(node.cache, pattern[index], -1785786887);
				}
			}
			TextCodec.writeText(node.cache, text, -2003119778);
			// The extra value byte is written only for the DIRECT channel.
			if (code == MessageChannel.DIRECT.getId(651207502)) {
				if (guard == 1706622477)
					throw new IllegalStateException();
				Buffer2.writeByteStatic2(node.cache, value, -1698373703);
			}
			// The end position minus the saved start, both read with the same multiplier, is
			// written last through writeByteStatic.
			Buffer2.writeByteStatic(node.cache, node.cache.position * -1851950461 - start, -1086786532);
			return node;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.an(" + ')');
		}
	}
	/**
	 * Same step as tick, but any guard other than -268582951 throws, or returns early in the
	 * alternate loop. An actor present without a current node falls through to the respawn path,
	 * as in tick.
	 */
	public void tickWithCheck(int value, int guard) {
		try {
			if (!queue.isEmpty()) {
				// A non-empty queue with a wrong guard throws before any actor is processed.
				if (guard == -268582951) {
					Iterator iterator = queue.iterator();
					while (iterator.hasNext()) {
						if (guard != -268582951)
							throw new IllegalStateException();
						Actor3 actor = (Actor3) iterator.next();
						if (actor.getValue(-141196499) == 0) {
							if (actor.getCurrent((byte) 2) != null) {
								if (guard != -268582951)
									throw new IllegalStateException();
								requester.flushNode(actor.getCurrent((byte) 2));
							}
							iterator.remove();
						} else
							actor.tick((byte) -12);
					}
				} else
					throw new IllegalStateException();
			} else if (null == spawns) {
				if (guard != -268582951)
					throw new IllegalStateException();
			} else {
				for (int slot = 0; slot < ClientHooks.countFrames(spawns, -630208331); slot++) {
					if (guard != -268582951)
						throw new IllegalStateException();
					Actor3 actor = slots[slot];
					if (actor != null && actor.getCurrent((byte) 2) != null) {
						if (guard != -268582951)
							throw new IllegalStateException();
						actor.updateTarget(value, value, ClientHooks.getTransformsOf(spawns, 7014892), -1462734820);
						actor.tick((byte) -116);
					} else
						slots[slot] = createActor(this, spawns.getFrameIndex(slot, 1836965295), value, -1, 811893603);
				}
				for (int slot = 0; slot < spawns.getFrameTotal((short) 25738); slot++) {
					if (guard != -268582951)
						return;
					Actor3 actor = altSlots[slot];
					if (actor != null) {
						if (guard != -268582951)
							throw new IllegalStateException();
						if (actor.getCurrent((byte) 2) != null) {
							if (guard != -268582951)
								throw new IllegalStateException();
							actor.updateTarget(value, value, ClientHooks.getTransformsOf(spawns, 1655079375), 1137647853);
							actor.tick((byte) -13);
							continue;
						}
					}
					IntArrayBuffer entry = ClientHooks.frameAtOf(spawns, slot, -1352530762);
					if (null != entry) {
						if (guard != -268582951)
							return;
						if (entry.data != null) {
							if (guard != -268582951)
								throw new IllegalStateException();
							long now = Clock.currentTimeAdjusted(-1303013950);
							// The timer and value tests are nested here, but the effect matches
							// tick: spawn only when the time is reached and value is positive.
							if (now >= nextSpawnTimes[slot]) {
								if (guard != -268582951)
									throw new IllegalStateException();
								if (value > 0) {
									if (guard != -268582951)
										throw new IllegalStateException();
									int id = entry.data[(int) (Math.random() * entry.data.length)];
									altSlots[slot] = createActor(this, id, value, 0, 1177898129);
									if (null != altSlots[slot]) {
										altSlots[slot].configure(value, value, SlotState.getFlagsOf(ClientHooks.getTransformsOf(spawns, 452376325), 1105764620), SlotState.stateOf(ClientHooks.getTransformsOf(spawns, -131092876), 765146307), (byte) -86);
										altSlots[slot].tick((byte) -22);
									}
									int lo = entry.offset * 1615217823;
									int hi = entry.count * -434898479;
									int delay = lo + (int) (Math.random() * (hi - lo));
									nextSpawnTimes[slot] = now + delay;
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.aj(" + ')');
		}
	}
	/**
	 * Plain setter for the two collaborators createActor and the clear methods use.
	 */
	public void setStores(BlockCache store, SpriteList requester) {
		this.store = store;
		this.requester = requester;
	}
	/**
	 * Same as setStores, with RuntimeException wrapping.
	 */
	public void initStores(BlockCache store, SpriteList requester, int guard) {
		try {
			this.store = store;
			this.requester = requester;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.an(" + ')');
		}
	}
	/**
	 * Same steps as enqueueChecked on this instance: fade toward 0, advance once, queue.
	 */
	void enqueueTracked(Actor3 actor, int guard) {
		try {
			actor.configure(0, actor.getValue(1618889346), SlotState.getLevelOf(ClientHooks.getTransformsOf(spawns, 1719732242), (byte) 93), ClientHooks.getTransformsOf(spawns, 1927607926).getTarget(2136532288), (byte) -65);
			actor.tick((byte) -14);
			queue.add(actor);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.ac(" + ')');
		}
	}
	/**
	 * Counterpart of createActor that loads through loadSoundFromCache, uses getSoundWithFlag or
	 * getSoundAlias for 0 or 1 remaining entries, and hands the node to releaseNode instead of
	 * addNodeSynced.
	 */
	Actor3 spawnActor(int id, int x, int y, int guard) {
		try {
			int last = Archive.countEntries(store, id, -1885756239) - 1;
			SoundEffect sound = SoundEffect.loadSoundFromCache(store, id, last);
			if (sound != null) {
				if (guard <= 566127953)
					throw new IllegalStateException();
				PcmSamples model;
				if (last == 0) {
					if (guard <= 566127953)
						throw new IllegalStateException();
					model = sound.getSoundWithFlag(membersOnly);
				} else {
					if (!(1 == last))
						return null;
					if (guard <= 566127953)
						throw new IllegalStateException();
					model = sound.getSoundAlias();
				}
				Actor3 actor = new Actor3(model, x, y);
				if (actor.getCurrent((byte) 2) == null) {
					if (guard <= 566127953)
						throw new IllegalStateException();
					return null;
				}
				// This uses releaseNode, not the addNodeSynced call in createActor; the two should
				// not be swapped without checking what requester does with each.
				requester.releaseNode(actor.getCurrent((byte) 2));
				return actor;
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "sr.af(" + ')');
		}
	}
}
