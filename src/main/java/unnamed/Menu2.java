/*
 * Keeps a keyed table of world views, one of them the main view stored under key 0, along with
 * per-id underlay and overlay maps and a default for each. Views enter through the add and create
 * methods, which insert into the table and raise a scaled counter. They leave through
 * removeWorldView, which posts unload notifications first, then drops the view's map entries,
 * releases the view and unlinks it. The clear and reset methods empty all of this and, when a main
 * view exists, reset it and put it back under key 0. Lookups by id, by point and of world entities
 * in the main view read that shared state, and the despawn helpers post NPC and world-entity
 * events to the client callbacks.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;

public class Menu2 implements Iterable {
	/**
	 * Per-id underlay overrides; any id with no entry here falls back to defaultUnderlay.
	 */
	final HashMap underlays;
	/**
	 * Per-id overlay overrides; any id with no entry here falls back to defaultOverlay.
	 */
	final HashMap overlays;
	public static final int BUFFER_SIZE = 66;
	public static final int PLANE_COUNT = 13;
	ModeFlags defaultOverlay;
	/**
	 * World views keyed by id; the main view sits under key 0 once a reset reinserts it.
	 */
	final ChatUtil worldViews = new ChatUtil(16);
	static final String WORLD_TAG = "w";
	Entry mainWorldView;
	/**
	 * Stored in scaled form: each add adds 730514397 and each removal subtracts it, so read it
	 * only through getWorldViewCount.
	 */
	int worldViewCount;
	StepMode defaultUnderlay;

	/**
	 * Resets TableState.current, then zeroes slots 0 to 31 of both TimeTables arrays and sets
	 * CounterState.count to 0. A guard of -962924951 throws on the first loop pass, before any
	 * slot is cleared.
	 */
	protected static final void resetTables(int guard) {
		try {
			TableState.current.reset((byte) 1);
			for (int index = 0; index < 32; ++index) {
				if (guard == -962924951) {
					throw new IllegalStateException();
				}

				TimeTables.primary[index] = 0L;
			}

			for (int index = 0; index < 32; ++index) {
				if (guard == -962924951) {
					throw new IllegalStateException();
				}

				TimeTables.secondary[index] = 0L;
			}

			CounterState.count = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.agu(" + ')');
		}
	}

	/**
	 * Multiplies the stored counter by a fixed factor rather than returning the raw field, which
	 * holds the scaled sum of adds and removals.
	 */
	int getWorldViewCount() {
		return -1003705227 * this.worldViewCount;
	}

	int getWorldViewCount(int guard) {
		try {
			return -1003705227 * this.worldViewCount;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.ak(" + ')');
		}
	}

	/**
	 * Both maps start with capacity 16. mainWorldView is still null when clearWorldViews runs, so
	 * the call only sets the default floors to StepMode.ONE and ModeFlags.FIRST and leaves the
	 * table empty.
	 */
	Menu2() {
		this.underlays = new HashMap(16);
		this.overlays = new HashMap(16);
		this.worldViewCount = 0;
		this.clearWorldViews(-1718489514);
	}

	public Entry getRootWorldView() {
		return this.mainWorldView;
	}

	/**
	 * Removes every view the iterator yields, the main view included, through removeWorldView so
	 * unload notifications go out. It then empties the table and both maps and restores the
	 * default floors. A guard of -1022205321 throws.
	 */
	void clearWorldViews(int guard) {
		try {
			Iterator viewIterator = this.worldViews.iterator();

			Entry view;
			while (viewIterator.hasNext()) {
				if (guard == -1022205321) {
					throw new IllegalStateException();
				}

				view = (Entry) viewIterator.next();
				this.removeWorldView(view, (byte) 90);
			}

			ChatUtil.clearNodesStatic(this.worldViews);
			this.worldViewCount = 0;
			this.underlays.clear();
			this.overlays.clear();
			this.defaultUnderlay = StepMode.ONE;
			this.defaultOverlay = ModeFlags.FIRST;
			// The main view outlives a clear: it is reset and stored again under key 0, and the
			// counter is set to exactly one add's worth rather than incremented.
			if (null != this.mainWorldView) {
				if (guard == -1022205321) {
					throw new IllegalStateException();
				}

				this.mainWorldView.reset(2114391036);
				ChatUtil.putNodeStatic(this.worldViews, this.mainWorldView, 0L);
				this.worldViewCount = 730514397;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.aw(" + ')');
		}
	}

	/**
	 * Same sequence as clearWorldViews but without a guard check; each view is removed with guard
	 * 119, which passes the check in removeWorldView.
	 */
	void resetWorldViews() {
		Iterator viewIterator = this.worldViews.iterator();

		while (viewIterator.hasNext()) {
			Entry view = (Entry) viewIterator.next();
			this.removeWorldView(view, (byte) 119);
		}

		ChatUtil.clearNodesStatic(this.worldViews);
		this.worldViewCount = 0;
		this.underlays.clear();
		this.overlays.clear();
		this.defaultUnderlay = StepMode.ONE;
		this.defaultOverlay = ModeFlags.FIRST;
		if (null != this.mainWorldView) {
			this.mainWorldView.reset(50723764);
			ChatUtil.putNodeStatic(this.worldViews, this.mainWorldView, 0L);
			this.worldViewCount = 730514397;
		}
	}

	void setDefaultFloors(StepMode underlay, ModeFlags overlay) {
		this.defaultUnderlay = underlay;
		this.defaultOverlay = overlay;
	}

	/**
	 * Adds a view under id 0 in state OFF and makes it the main view. Nothing here removes a view
	 * already stored under key 0. The extra argument is not read.
	 */
	Entry createMainWorldView(int width, int height, int layers, int extra) {
		try {
			this.mainWorldView = this.addWorldView(0, width, height, layers, ToggleState.OFF, -370070101);
			return this.mainWorldView;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.an(" + ')');
		}
	}

	Entry replaceMainWorldView(int width, int height, int layers) {
		this.mainWorldView = this.addWorldView(0, width, height, layers, ToggleState.OFF, 755662567);
		return this.mainWorldView;
	}

	Entry recreateMainWorldView(int width, int height, int layers) {
		this.mainWorldView = this.addWorldView(0, width, height, layers, ToggleState.OFF, -242155196);
		return this.mainWorldView;
	}

	/**
	 * Stores the new view under its id and adds one step to the scaled counter.
	 */
	Entry addWorldView(int id, int width, int height, int layers, ToggleState state, int guard) {
		try {
			Entry view = new Entry(id, width, height, layers, state);
			ChatUtil.putNodeStatic(this.worldViews, view, id);
			this.worldViewCount += 730514397;
			return view;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.az(" + ')');
		}
	}

	public Entry createWorldView(int id, int width, int height, int layers, ToggleState state) {
		return this.addWorldView(id, width, height, layers, state, -370070101);
	}

	Entry insertWorldView(int id, int width, int height, int layers, ToggleState state) {
		Entry view = new Entry(id, width, height, layers, state);
		ChatUtil.putNodeStatic(this.worldViews, view, id);
		this.worldViewCount += 730514397;
		return view;
	}

	Entry insertWorldViewChecked(int id, int width, int height, int layers, ToggleState state) {
		Entry view = new Entry(id, width, height, layers, state);
		ChatUtil.putNodeStatic(this.worldViews, view, id);
		this.worldViewCount += 730514397;
		return view;
	}

	/**
	 * Looks the id up in the table; guard is not read. Returns whatever findNode gives for an
	 * absent id.
	 */
	public Entry getWorldViewById(int id, byte guard) {
		try {
			return (Entry) this.worldViews.findNode(id);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.af(" + ')');
		}
	}

	public Iterator iterateWorldViews() {
		return this.worldViews.iterator();
	}

	/**
	 * Looks the id up in ClientGlobals.cacheIndex.worldEntities. When a match is found, it logs
	 * the entity's scaled objectId and posts WorldEntityDespawned; when none is found, it does
	 * nothing.
	 */
	public void despawnWorldEntity(int id) {
		DrawTarget2 entity = (DrawTarget2) HostNameTlsClient.lookupAtTime(ClientGlobals.cacheIndex.worldEntities, id);
		if (entity != null) {
			client.logger.debug("WorldEntity despawn: {}", entity.objectId * 951885313);
			ClientHolder.client.getCallbacks().post(new WorldEntityDespawned(entity));
		}
	}

	/**
	 * Looks in the main view's worldEntities, so it throws NullPointerException before a main view
	 * exists.
	 */
	public DrawTarget2 getWorldEntityById(int id) {
		return (DrawTarget2) getMainWorldViewStatic(this, (byte) 30).worldEntities.findNode(id);
	}

	public static DrawTarget2 getWorldEntityStatic(Menu2 manager, int id) {
		if (manager == null) {
			manager.getUnderlayFallback(id);
		}

		return (DrawTarget2) getMainWorldViewStatic(manager, (byte) 30).worldEntities.findNode(id);
	}

	/**
	 * True only when plane lies in the closed range between the scaled values of
	 * ComponentType.FIRST and ComponentType.LAST. Once plane reaches the lower bound, any guard
	 * other than -1272149895 throws.
	 */
	public static boolean isValidPlane(int plane, int guard) {
		try {
			if (plane >= -2004124295 * ComponentType.FIRST.value) {
				if (guard != -1272149895) {
					throw new IllegalStateException();
				}

				if (plane <= -2004124295 * ComponentType.LAST.value) {
					if (guard != -1272149895) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.aj(" + ')');
		}
	}

	/**
	 * With primary set, client.modeOption becomes ACTIVE or INACTIVE according to
	 * ClientFlags.enabled. Otherwise it becomes AVAILABLE or UNAVAILABLE according to whether
	 * Registry.instance contains ClientFlags.selectedValue. A guard of 5 makes the primary branch
	 * throw, and makes the other branch return without assigning when the registry holds the
	 * value.
	 */
	static final void updateModeOption(boolean primary, byte guard) {
		try {
			if (primary) {
				if (guard == 5) {
					throw new IllegalStateException();
				}

				ModeOption option;
				if (ClientFlags.enabled) {
					if (guard == 5) {
						return;
					}

					option = ModeOption.ACTIVE;
				} else {
					option = ModeOption.INACTIVE;
				}

				client.modeOption = option;
			} else {
				ModeOption option;
				if (Registry.instance.contains(ClientFlags.selectedValue, -1001960961)) {
					if (guard == 5) {
						return;
					}

					option = ModeOption.AVAILABLE;
				} else {
					option = ModeOption.UNAVAILABLE;
				}

				client.modeOption = option;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.bx(" + ')');
		}
	}

	/**
	 * Gives the per-id underlay, or defaultUnderlay when the map has no entry for the id.
	 */
	public static StepMode getUnderlayStaticById(Menu2 manager, int id) {
		StepMode underlay = (StepMode) manager.underlays.get(id);
		return null != underlay ? underlay : manager.defaultUnderlay;
	}

	public static StepMode getUnderlayOrDefaultStatic(Menu2 manager, int id) {
		if (manager == null) {
			return manager.getOverlayAt(id);
		}

		StepMode underlay = (StepMode) manager.underlays.get(id);
		return null != underlay ? underlay : manager.defaultUnderlay;
	}

	public static Entry getMainWorldViewStatic(Menu2 manager, byte guard) {
		if (manager == null) {
			return manager.getMainWorldViewByte(guard);
		}

		try {
			return manager.mainWorldView;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.ac(" + ')');
		}
	}

	public static Entry getWorldViewStatic(int index, Menu2 manager) {
		return ColorRange.findMatch(index, manager, -1129910933);
	}

	public static Entry findWorldViewByIndex(int index, Menu2 manager) {
		return TouchTracker.findMatch(index, manager, -1330556410);
	}

	/**
	 * Sets both defaults on the given manager; it has the same effect as applyDefaultFloors.
	 */
	public static void setFloorDefaultsStatic(Menu2 manager, StepMode underlay, ModeFlags overlay, int guard) {
		if (manager == null) {
			manager.applyDefaultFloors(underlay, overlay, guard);
			return;
		}

		try {
			manager.defaultUnderlay = underlay;
			manager.defaultOverlay = overlay;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.ag(" + ')');
		}
	}

	/**
	 * Same removal as removeWorldView but without unloadWorldView, so no WorldViewUnloaded event
	 * is posted and the listener is not told.
	 */
	public static void removeWorldViewStatic(Menu2 manager, Entry view) {
		if (manager == null) {
			manager.getRootWorldView();
		}

		if (view != null) {
			// Map entries are removed under the scaled id 123063881 * view.id, so they must have
			// been stored under that same product to be dropped here.
			manager.underlays.remove(Integer.valueOf(123063881 * view.id));
			manager.overlays.remove(Integer.valueOf(123063881 * view.id));
			view.release(1614972420);
			view.unlink();
			manager.worldViewCount -= 730514397;
		}
	}

	/**
	 * Same insertion as addWorldView, done on the given manager.
	 */
	public static Entry createWorldViewStatic(Menu2 manager, int id, int width, int height, int layers, ToggleState state) {
		if (manager == null) {
			manager.iterateWorldViews();
		}

		Entry view = new Entry(id, width, height, layers, state);
		ChatUtil.putNodeStatic(manager.worldViews, view, id);
		manager.worldViewCount += 730514397;
		return view;
	}

	public static Entry createWorldViewStatic2(Menu2 manager, int id, int width, int height, int layers, ToggleState state) {
		if (manager == null) {
			return manager.createWorldView(id, id, id, id, state);
		}

		Entry view = new Entry(id, width, height, layers, state);
		ChatUtil.putNodeStatic(manager.worldViews, view, id);
		manager.worldViewCount += 730514397;
		return view;
	}

	public static Entry createWorldViewStatic3(Menu2 manager, int id, int width, int height, int layers, ToggleState state) {
		if (manager == null) {
			manager.getUnderlayFallback(id);
		}

		Entry view = new Entry(id, width, height, layers, state);
		ChatUtil.putNodeStatic(manager.worldViews, view, id);
		manager.worldViewCount += 730514397;
		return view;
	}

	/**
	 * Static form of clearWorldViews with no guard; each view is removed with guard 110.
	 */
	public static void clearAllWorldViews(Menu2 manager) {
		Iterator viewIterator = manager.worldViews.iterator();

		while (viewIterator.hasNext()) {
			Entry view = (Entry) viewIterator.next();
			manager.removeWorldView(view, (byte) 110);
		}

		ChatUtil.clearNodesStatic(manager.worldViews);
		manager.worldViewCount = 0;
		manager.underlays.clear();
		manager.overlays.clear();
		manager.defaultUnderlay = StepMode.ONE;
		manager.defaultOverlay = ModeFlags.FIRST;
		if (null != manager.mainWorldView) {
			manager.mainWorldView.reset(1106408212);
			ChatUtil.putNodeStatic(manager.worldViews, manager.mainWorldView, 0L);
			manager.worldViewCount = 730514397;
		}
	}

	/**
	 * Identical to clearAllWorldViews; the removal guard 126 passes the check in removeWorldView.
	 */
	public static void resetStaticState(Menu2 manager) {
		Iterator viewIterator = manager.worldViews.iterator();

		while (viewIterator.hasNext()) {
			Entry view = (Entry) viewIterator.next();
			manager.removeWorldView(view, (byte) 126);
		}

		ChatUtil.clearNodesStatic(manager.worldViews);
		manager.worldViewCount = 0;
		manager.underlays.clear();
		manager.overlays.clear();
		manager.defaultUnderlay = StepMode.ONE;
		manager.defaultOverlay = ModeFlags.FIRST;
		if (null != manager.mainWorldView) {
			manager.mainWorldView.reset(-1347639735);
			ChatUtil.putNodeStatic(manager.worldViews, manager.mainWorldView, 0L);
			manager.worldViewCount = 730514397;
		}
	}

	/**
	 * Identical to clearAllWorldViews; the removal guard 12 passes the check in removeWorldView.
	 */
	public static void resetStaticStateAlt(Menu2 manager) {
		Iterator viewIterator = manager.worldViews.iterator();

		while (viewIterator.hasNext()) {
			Entry view = (Entry) viewIterator.next();
			manager.removeWorldView(view, (byte) 12);
		}

		ChatUtil.clearNodesStatic(manager.worldViews);
		manager.worldViewCount = 0;
		manager.underlays.clear();
		manager.overlays.clear();
		manager.defaultUnderlay = StepMode.ONE;
		manager.defaultOverlay = ModeFlags.FIRST;
		if (null != manager.mainWorldView) {
			manager.mainWorldView.reset(1081585563);
			ChatUtil.putNodeStatic(manager.worldViews, manager.mainWorldView, 0L);
			manager.worldViewCount = 730514397;
		}
	}

	/**
	 * Posts NpcDespawned for each NPC of the view with this id. It must run before the view is
	 * removed, because removal releases the view. An unknown id does nothing.
	 */
	public void despawnNpcs(int id) {
		Entry view = this.getWorldViewByIndex(id);
		if (view != null) {
			Callbacks callbacks = ClientHolder.client.getCallbacks();
			Iterator npcIterator = view.npcs().iterator();

			while (npcIterator.hasNext()) {
				Entity npc = (Entity) npcIterator.next();
				callbacks.post(new NpcDespawned(npc));
			}
		}
	}

	public Entry getWorldViewByIndex(int id) {
		return this.getWorldViewById(id, (byte) -81);
	}

	public Iterator worldViewIterator() {
		return this.worldViews.iterator();
	}

	/**
	 * Looks up a world entity in the main view's worldEntities; guard is not read.
	 */
	public DrawTarget2 getWorldEntity(int id, int guard) {
		try {
			return (DrawTarget2) getMainWorldViewStatic(this, (byte) 30).worldEntities.findNode(id);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.al(" + ')');
		}
	}

	public DrawTarget2 getWorldEntityAt(int id) {
		return (DrawTarget2) getMainWorldViewStatic(this, (byte) 30).worldEntities.findNode(id);
	}

	/**
	 * Makes the manager usable in a for-each loop over its world views; findWorldViewAt walks this
	 * same iterator.
	 */
	@Override
	public Iterator iterator() {
		try {
			return this.worldViews.iterator();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.iterator(" + ')');
		}
	}

	public Entry getMainWorldViewByte(byte guard) {
		try {
			return this.mainWorldView;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.ac(" + ')');
		}
	}

	public Entry getCurrentWorldView() {
		return this.mainWorldView;
	}

	public Entry getMainWorldView() {
		return this.mainWorldView;
	}

	/**
	 * Passes the only guard value that findWorldViewAt accepts without throwing.
	 */
	public Entry getWorldViewAt(int x, int y) {
		return this.findWorldViewAt(x, y, -1632537652);
	}

	public Entry getWorldViewByIndexAlt(int id) {
		return (Entry) this.worldViews.findNode(id);
	}

	public Entry getWorldViewSlot(int id) {
		return (Entry) this.worldViews.findNode(id);
	}

	public Entry lookupWorldView(int id) {
		return (Entry) this.worldViews.findNode(id);
	}

	/**
	 * Stores both overrides under the id as given. Removal through removeWorldView uses the scaled
	 * view id as the key instead.
	 */
	void putFloorMaps(int id, StepMode underlay, ModeFlags overlay) {
		this.underlays.put(id, underlay);
		this.overlays.put(id, overlay);
	}

	void putFloorMapsChecked(int id, StepMode underlay, ModeFlags overlay) {
		this.underlays.put(id, underlay);
		this.overlays.put(id, overlay);
	}

	void storeFloorMaps(int id, StepMode underlay, ModeFlags overlay, int guard) {
		try {
			this.underlays.put(id, underlay);
			this.overlays.put(id, overlay);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.au(" + ')');
		}
	}

	void assignDefaultFloors(StepMode underlay, ModeFlags overlay) {
		this.defaultUnderlay = underlay;
		this.defaultOverlay = overlay;
	}

	void applyDefaultFloors(StepMode underlay, ModeFlags overlay, int guard) {
		try {
			this.defaultUnderlay = underlay;
			this.defaultOverlay = overlay;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.ag(" + ')');
		}
	}

	void resetDefaultFloors(StepMode underlay, ModeFlags overlay) {
		this.defaultUnderlay = underlay;
		this.defaultOverlay = overlay;
	}

	/**
	 * Gives the per-id overlay, or defaultOverlay when the map has no entry for the id.
	 */
	ModeFlags getOverlayOrDefault(int id) {
		ModeFlags overlay = (ModeFlags) this.overlays.get(id);
		return overlay != null ? overlay : this.defaultOverlay;
	}

	StepMode getUnderlayOrDefault(int id) {
		StepMode underlay = (StepMode) this.underlays.get(id);
		return null != underlay ? underlay : this.defaultUnderlay;
	}

	StepMode getUnderlayFallback(int id) {
		StepMode underlay = (StepMode) this.underlays.get(id);
		return null != underlay ? underlay : this.defaultUnderlay;
	}

	StepMode getUnderlayAt(int id) {
		StepMode underlay = (StepMode) this.underlays.get(id);
		return null != underlay ? underlay : this.defaultUnderlay;
	}

	ModeFlags getOverlayFallback(int id) {
		ModeFlags overlay = (ModeFlags) this.overlays.get(id);
		return overlay != null ? overlay : this.defaultOverlay;
	}

	/**
	 * Returns the mapped overlay or the default. A guard of 0 throws, but only when an override
	 * exists.
	 */
	ModeFlags getOverlayFor(int id, byte guard) {
		try {
			ModeFlags overlay = (ModeFlags) this.overlays.get(id);
			ModeFlags result;
			if (overlay != null) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				result = overlay;
			} else {
				result = this.defaultOverlay;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.ap(" + ')');
		}
	}

	/**
	 * Returns the mapped underlay or the default. When an override exists, guard must exceed
	 * 1330166711; for example, getUnderlay passes 1475837722, which is above it, so the override
	 * is returned.
	 */
	StepMode getUnderlayFor(int id, int guard) {
		try {
			StepMode underlay = (StepMode) this.underlays.get(id);
			StepMode result;
			if (null != underlay) {
				if (guard <= 1330166711) {
					throw new IllegalStateException();
				}

				result = underlay;
			} else {
				result = this.defaultUnderlay;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.ab(" + ')');
		}
	}

	public StepMode getUnderlay(int id) {
		return this.getUnderlayFor(id, 1475837722);
	}

	StepMode getOverlayAt(int id) {
		StepMode underlay = (StepMode) this.overlays.get(id);
		return null != underlay ? underlay : this.defaultUnderlay;
	}

	/**
	 * Removes both overrides keyed by the raw id, without scaling it.
	 */
	void removeMapEntries(int id) {
		this.underlays.remove(Integer.valueOf(id));
		this.overlays.remove(Integer.valueOf(id));
	}

	void removeMapEntryPair(int id, int guard) {
		try {
			this.underlays.remove(Integer.valueOf(id));
			this.overlays.remove(Integer.valueOf(id));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.ah(" + ')');
		}
	}

	/**
	 * Like unlinkWorldView, but finishes the view with dispose instead of release, and posts no
	 * unload events.
	 */
	void removeMapEntriesForWorldView(Entry view) {
		if (view != null) {
			this.underlays.remove(Integer.valueOf(123063881 * view.id));
			this.overlays.remove(Integer.valueOf(view.id * 123063881));
			view.dispose(850027769);
			view.unlink();
			this.worldViewCount -= 730514397;
		}
	}

	void unlinkWorldView(Entry view) {
		if (view != null) {
			this.underlays.remove(Integer.valueOf(123063881 * view.id));
			this.overlays.remove(Integer.valueOf(view.id * 123063881));
			view.release(807823508);
			view.unlink();
			this.worldViewCount -= 730514397;
		}
	}

	/**
	 * Posts WorldViewUnloaded only when the view has a scene, then tells client.worldViewListener
	 * when one is set. Nothing is removed here.
	 */
	public void unloadWorldView(Entry view) {
		if (view != null) {
			if (view.scene != null) {
				ClientHolder.client.getCallbacks().post(new WorldViewUnloaded(view));
			}

			if (client.worldViewListener != null) {
				client.worldViewListener.despawnWorldView(view);
			}
		}
	}

	/**
	 * Removal by key. When findNode returns null for an absent id, removeWorldView skips
	 * everything except unloadWorldView's null check.
	 */
	void removeWorldViewById(int id) {
		this.removeWorldView((Entry) this.worldViews.findNode(id), (byte) 34);
	}

	void removeWorldViewAt(int id) {
		this.removeWorldView((Entry) this.worldViews.findNode(id), (byte) 20);
	}

	/**
	 * Notifications go out before the view is released and unlinked, so handlers still see it in
	 * place. A non-null view with a guard of 3 or less throws after the unload event has already
	 * been posted. All callers shown here pass 12 or more.
	 */
	void removeWorldView(Entry view, byte guard) {
		this.unloadWorldView(view);

		try {
			if (view != null) {
				if (guard <= 3) {
					throw new IllegalStateException();
				}

				this.underlays.remove(Integer.valueOf(123063881 * view.id));
				this.overlays.remove(Integer.valueOf(view.id * 123063881));
				view.release(-789517204);
				view.unlink();
				this.worldViewCount -= 730514397;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.aj(" + ')');
		}
	}

	/**
	 * Posts the NPC despawns, removes the view stored under this id, then posts the world-entity
	 * despawn, so the same id names both the view and the entity.
	 */
	void removeWorldEntity(int id, short guard) {
		this.despawnNpcs(id);

		try {
			this.removeWorldView((Entry) this.worldViews.findNode(id), (byte) 109);
			this.despawnWorldEntity(id);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.aq(" + ')');
		}
	}

	// Returns the first non-skipped world view whose bounds contain the point, else the main world view.
	Entry findWorldViewAt(int x, int y, int guard) {
		try {
			Iterator viewIterator = this.iterator();

			while (viewIterator.hasNext()) {
				Entry view = (Entry) viewIterator.next();
				if (Entry.isSkipped(view, -2067598344)) {
					if (guard != -1632537652) {
						throw new IllegalStateException();
					}

					continue;
				}

				// A view covers minX to maxX and minY to maxY, excluding the upper edges. For
				// example, minX 100 with width 64 gives maxX 164, so x 163 matches and x 164 does
				// not. Overlapping views resolve to whichever the iterator yields first.
				int minX = 748903735 * view.baseX;
				int minY = -1676715955 * view.baseY;
				int maxX = -799319499 * view.sizeX + minX;
				int maxY = view.sizeY * 851290193 + minY;
				if (x >= minX && y >= minY) {
					if (guard != -1632537652) {
						throw new IllegalStateException();
					}

					if (x < maxX && y < maxY) {
						if (guard != -1632537652) {
							throw new IllegalStateException();
						}

						return view;
					}
				}
			}

			return this.mainWorldView;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bl.am(" + ')');
		}
	}

	/**
	 * Same search as the guarded overload: views reported by Entry.isSkipped are passed over, and
	 * the main view is the fallback when no bounds match.
	 */
	Entry findWorldViewAt(int x, int y) {
		Iterator viewIterator = this.iterator();

		Entry view;
		int minX;
		int minY;
		int maxX;
		int maxY;
		do {
			do {
				if (!viewIterator.hasNext()) {
					return this.mainWorldView;
				}

				view = (Entry) viewIterator.next();
			} while (Entry.isSkipped(view, -853053417));

			minX = 748903735 * view.baseX;
			minY = -1676715955 * view.baseY;
			maxX = minX + -799319499 * view.sizeX;
			maxY = minY + 851290193 * view.sizeY;
		} while (x < minX || y < minY || x >= maxX || y >= maxY);

		return view;
	}

	/**
	 * Same bounds test and fallback as findWorldViewAt.
	 */
	Entry findWorldViewAtPos(int x, int y) {
		Iterator viewIterator = this.iterator();

		Entry view;
		int minX;
		int minY;
		int maxX;
		int maxY;
		do {
			do {
				if (!viewIterator.hasNext()) {
					return this.mainWorldView;
				}

				view = (Entry) viewIterator.next();
			} while (Entry.isSkipped(view, 438709389));

			minX = 748903735 * view.baseX;
			minY = -1676715955 * view.baseY;
			maxX = minX + -799319499 * view.sizeX;
			maxY = minY + 851290193 * view.sizeY;
		} while (x < minX || y < minY || x >= maxX || y >= maxY);

		return view;
	}

	/**
	 * Same bounds test and fallback as findWorldViewAt.
	 */
	Entry findWorldViewAtPosition(int x, int y) {
		Iterator viewIterator = this.iterator();

		Entry view;
		int minX;
		int minY;
		int maxX;
		int maxY;
		do {
			do {
				if (!viewIterator.hasNext()) {
					return this.mainWorldView;
				}

				view = (Entry) viewIterator.next();
			} while (Entry.isSkipped(view, 865537523));

			minX = 748903735 * view.baseX;
			minY = -1676715955 * view.baseY;
			maxX = minX + -799319499 * view.sizeX;
			maxY = minY + 851290193 * view.sizeY;
		} while (x < minX || y < minY || x >= maxX || y >= maxY);

		return view;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public Entry entry;
	public int mapSceneId;
	public int sizeX;
	public int sizeY;

	public Entry entryAt(int localX, int localY, int guard) {
		return null;
	}

	public static void setVisible(boolean flag, byte guard) {
	}

	public DrawTarget2 findTarget(int targetIndex, int guard) {
		return null;
	}

	public int count(int guard) {
		return 0;
	}

	public StepMode modeOf(int id, int guard) {
		return null;
	}

	public static void toggle(boolean flag, byte guard) {
	}

	public void clear() {
	}

	public static void updateClientMode(boolean flag, byte guard) {
	}

	public void prepare(int x, int xAlt) {
	}

	public Entry createEntry(int value, int x, int y, int z, Object defaultMode, int guard) {
		return null;
	}

	public static Entry pick(Menu2 menu, byte guard) {
		return null;
	}

	public String getStringParam(int id, Object object, int value) {
		return null;
	}

	public long getLongParam(int id, long value) {
		return 0L;
	}

	/**
	 * Forwards to getWorldViewById, which ignores the guard, so this is a plain table lookup by
	 * id.
	 */
	public Entry getEntry(int id, byte guard) {
		return this.getWorldViewById(id, guard);
	}
}
