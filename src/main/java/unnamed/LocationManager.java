/*
 * Answers per-location questions about CacheLoader definitions by combining each definition's
 * packed flags with overrides held in objectCache, and tracks one selected location plus touch
 * targets in a TouchTracker. Many predicates read the two shared sources getFlagsFor and
 * getLayerFlags: the first gives a full flag word, whose bits 17-19 are a link count and whose bit
 * 21 a client setting can force; the second gives a 10-bit option mask. Every selection setter
 * writes the same selected field, and the reset methods rebuild queue, null selected and clear the
 * grid. Move attempts are refused while the grid is anchored or locked; otherwise they store the
 * location and its resolved link into the grid.
 */
package unnamed;

public class LocationManager extends DefinitionDecoder {
	/**
	 * Overrides keyed by a scaled childIndex. The bucket is then searched by componentId, and a
	 * found LocationEntry takes precedence over the definition's packed flags.
	 */
	public IntHashMap objectCache = new IntHashMap(512);
	/**
	 * reset, clearState and clearAll restore this initial value, while resetAll stores a different
	 * one.
	 */
	public int stateKey = -1732647657;
	public int mode;
	public CacheLoader pendingLocation = null;
	/**
	 * Every reset method replaces this with a fresh 8-bucket map rather than emptying it.
	 */
	public IntHashMap queue = new IntHashMap(8);
	public int sequence = 1471563641;
	/**
	 * The single selected location. Every selection setter writes here and every reset method
	 * nulls it.
	 */
	CacheLoader selected;
	/**
	 * Supplies the primary and secondary targets, the anchor and lock checks that refuse moves,
	 * and the targets that moves store.
	 */
	final TouchTracker grid;
	final GridOverlay overlay;
	public boolean active;

	/**
	 * Returns the manager to its constructed selection state: initial stateKey, new queue, no
	 * selection. The grid's targets are cleared, then TouchTracker.resetAll runs on the same grid.
	 */
	public void reset(byte flag) {
		try {
			this.stateKey = -1732647657;
			this.queue = new IntHashMap(8);
			this.selected = null;
			this.grid.clearTargets(-1611107350);
			TouchTracker.resetAll(this.grid, -339094564);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.ao(").append(')').toString());
		}
	}

	/**
	 * Blocked if any of four tests holds: the definition's own flag, a nonzero full flag word, a
	 * nonzero option mask, or being the grid's secondary target. With client.forceExtraFlag on,
	 * getFlagsFor never returns 0, so this returns true for any loc.
	 */
	public boolean isMovementBlocked(final CacheLoader loc) {
		return (loc.isFlagged(-18980899) || 0 != this.getFlagsFor(loc, -1714025906) || 0 != getLayerFlags(this, loc, 1761585195)
				|| loc == this.grid.getSecondaryTarget((byte) -24));
	}

	/**
	 * Runs the same four tests as isMovementBlocked. If the first test fails, the byte argument
	 * must exceed 13, or an IllegalStateException is raised and wrapped.
	 */
	public boolean isReachable(final CacheLoader loc, final byte flag) {
		try {
			if (!loc.isFlagged(-25644043)) {
				if (flag <= 13) {
					throw new IllegalStateException();
				}
				if (0 == this.getFlagsFor(loc, -1714025906) && 0 == getLayerFlags(this, loc, 1601912130)) {
					if (flag <= 13) {
						throw new IllegalStateException();
					}
					if (loc != this.grid.getSecondaryTarget((byte) -77)) {
						return false;
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.ad(").append(')').toString());
		}
	}

	/**
	 * Fails while the grid has an anchor. Otherwise, if the location resolves, it stores the
	 * location, its resolved link and the end and start values into the grid. resolveAt is
	 * evaluated twice, once to test and once to pass on.
	 */
	public static boolean tryMoveTo(final LocationManager locationManager, final CacheLoader location, int end,
			final int start) {
		if (locationManager.grid.hasAnchor(789854388)) {
			return false;
		}
		if (location != null && locationManager.resolveAt(location, (byte) -119) != null) {
			locationManager.grid.setTargets(location, locationManager.resolveAt(location, (byte) -24),
					end, start, 191324156);
			return true;
		}
		return false;
	}

	public boolean isStatic(final CacheLoader t, final int n) {
		try {
			return t.stationary;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.av(").append(')').toString());
		}
	}

	/**
	 * Option n is offered when bit n of the option mask is set or customOptions is present. For
	 * example, a mask of 5 (binary 101) with n=2 passes, since 5>>2&1 is 1. The text must also lie
	 * inside the options array and be non-blank, or null is returned.
	 */
	public String getOptionAt(final CacheLoader t, final int n, final byte b) {
		try {
			final boolean b2;
			if (0 != (getLayerFlags(this, t, 1762277881) >> n & 0x1)) {
				if (b <= 54) {
					throw new IllegalStateException();
				}
				b2 = true;
			} else {
				b2 = false;
			}
			if (!b2 && null == t.customOptions) {
				if (b <= 54) {
					throw new IllegalStateException();
				}
				return null;
			}
			if (null != t.options) {
				if (b <= 54) {
					throw new IllegalStateException();
				}
				if (t.options.length > n && null != t.options[n]) {
					if (b <= 54) {
						throw new IllegalStateException();
					}
					if (!t.options[n].trim().isEmpty()) {
						return t.options[n];
					}
					if (b <= 54) {
						throw new IllegalStateException();
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.ay(").append(')').toString());
		}
	}

	/**
	 * Same mask, bounds and blank-text rules as getOptionAt, without the byte checks.
	 */
	public String findOption(final CacheLoader t, final int n) {
		final boolean b = 0 != (getLayerFlags(this, t, 1075268626) >> n & 0x1);
		if (!b && null == t.customOptions) {
			return null;
		}
		if (null != t.options && t.options.length > n && null != t.options[n]) {
			if (!t.options[n].trim().isEmpty()) {
				return t.options[n];
			}
		}
		return null;
	}

	/**
	 * Discards every cached entry whose key bits 16-31 equal n; for example key 0x00050003 matches
	 * n=5. b must be 4 and is checked once per entry, so an empty cache never reaches the check.
	 */
	public void removeByKey(final int n, final byte b) {
		try {
			for (LocationEntry locationEntry = (LocationEntry) this.objectCache.first();
					null != locationEntry; locationEntry = (LocationEntry) this.objectCache.next()) {
				if (b != 4) {
					throw new IllegalStateException();
				}
				if ((long) n == (locationEntry.key >> 16 & 0xFFFFL)) {
					if (b != 4) {
						throw new IllegalStateException();
					}
					locationEntry.discard();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.ai(").append(')').toString());
		}
	}

	/**
	 * Returns the getFlagsFor word, including any forced bit 21.
	 */
	public int getFlags(final CacheLoader t, int flag) {
		return this.getFlagsFor(t, -1714025906);
	}

	public static boolean isSelectionEmpty(final LocationManager locationManager) {
		return locationManager.selected == null;
	}

	public TouchTracker getGrid(final int n) {
		try {
			return this.grid;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bp(").append(')').toString());
		}
	}

	/**
	 * Each step loads the entry named by the current layerId, and a missing link at any step
	 * yields null instead of a partial chain. For example, a flag word of 0x60000 gives 3 steps,
	 * and a count of 0 returns null at once.
	 */
	public CacheLoader getChainEnd(final CacheLoader loc) {
		// bits 17-19 of the flags hold how many links to follow
		final int n = this.getFlagsFor(loc, -1714025906) >> 17 & 0x7;
		if (0 == n) {
			return null;
		}
		CacheLoader layer = loc;
		for (int i = 0; i < n; ++i) {
			layer = this.loadEntry(-2141904727 * layer.layerId, 369492146);
			if (layer == null) {
				return null;
			}
		}
		return layer;
	}

	/**
	 * Same traversal as getChainEnd. When the link count is 0, n must be below -1795027876 or the
	 * method throws; resolveAt passes a value below that bound.
	 */
	public CacheLoader getLinkedLocation(final CacheLoader loc, final int n) {
		try {
			final int n2 = this.getFlagsFor(loc, -1714025906) >> 17 & 0x7;
			if (0 == n2) {
				if (n >= -1795027876) {
					throw new IllegalStateException();
				}
				return null;
			}
			CacheLoader layer = loc;
			for (int i = 0; i < n2; ++i) {
				layer = this.loadEntry(-2141904727 * layer.layerId, 369492146);
				if (layer == null) {
					return null;
				}
			}
			return layer;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.aa(").append(')').toString());
		}
	}

	/**
	 * Prefers the end of the link chain and falls back to loc.fallback when the count is 0 or a
	 * link is missing.
	 */
	CacheLoader resolveLocation(final CacheLoader loc) {
		CacheLoader linkedLocation = this.getLinkedLocation(loc, -2141722259);
		if (linkedLocation == null) {
			linkedLocation = loc.fallback;
		}
		return linkedLocation;
	}

	public boolean isSelected(final CacheLoader loc) {
		return this.selected == loc;
	}

	/**
	 * Identical test to isMovementBlocked and isOccupied.
	 */
	public boolean isInteractable(final CacheLoader loc) {
		return loc.isFlagged(821306276)
				|| 0 != this.getFlagsFor(loc, -1714025906)
				|| 0 != getLayerFlags(this, loc, 1020156777)
				|| loc == this.grid.getSecondaryTarget((byte) -13);
	}

	public boolean isGridLocked(final int n) {
		try {
			return this.grid.hasAnchor(789854388);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bc(").append(')').toString());
		}
	}

	/**
	 * True only when nothing is selected. In that case the argument must equal -911912579, or a
	 * wrapped IllegalStateException is thrown.
	 */
	public boolean isIdle(final int n) {
		try {
			final boolean idle;
			if (null == this.selected) {
				if (n != -911912579) {
					throw new IllegalStateException();
				}
				idle = true;
			} else {
				idle = false;
			}
			return idle;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bd(").append(')').toString());
		}
	}

	public boolean hasSelection(int guard) {
		return this.selected != null;
	}

	public void setSelected(final CacheLoader selected, final int n) {
		try {
			this.selected = selected;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bw(").append(')').toString());
		}
	}

	/**
	 * Cached layer bits if an entry exists, otherwise bits 1-10 of the scaled packed flags, the
	 * same value getLayerFlags gives.
	 */
	public int getWidthOf(final CacheLoader key) {
		final LocationEntry value = EntryLookup.find((LocationEntry) IntHashMap.lookup(this.objectCache, -1411267053 * key.childIndex),
				1908560031 * key.componentId, (byte) -26);
		if (value != null) {
			return value.getLayerBits(2099770004);
		}
		return 1363961115 * key.packedFlags >> 1 & 0x3FF;
	}

	/**
	 * Same steps as reset, without the wrapping of exceptions.
	 */
	public void clearState() {
		this.stateKey = -1732647657;
		this.queue = new IntHashMap(8);
		this.selected = null;
		this.grid.clearTargets(-1809218868);
		TouchTracker.resetAll(this.grid, -1025994896);
	}

	/**
	 * An n of 65296 is refused only when loc is the selection; otherwise the result is just the
	 * identity comparison.
	 */
	public static boolean isSelectedAt(final LocationManager locationManager, final CacheLoader loc, final int n) {
		if (locationManager == null) {
			locationManager.isSelectedOn(loc, n);
		}
		try {
			final boolean selectedHere;
			if (locationManager.selected == loc) {
				if (n == 65296) {
					throw new IllegalStateException();
				}
				selectedHere = true;
			} else {
				selectedHere = false;
			}
			return selectedHere;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bl(").append(')').toString());
		}
	}

	/**
	 * Differs from clearAll only in the stateKey value it stores.
	 */
	public void resetAll() {
		this.stateKey = 537985725;
		this.queue = new IntHashMap(8);
		this.selected = null;
		this.grid.clearTargets(-1781888576);
		TouchTracker.resetAll(this.grid, -587634930);
	}

	public void clearAll() {
		this.stateKey = -1732647657;
		this.queue = new IntHashMap(8);
		this.selected = null;
		this.grid.clearTargets(-2106587956);
		TouchTracker.resetAll(this.grid, -1613285005);
	}

	public void clearSelection(final int n) {
		try {
			this.selected = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bm(").append(')').toString());
		}
	}

	public boolean isOccupied(final CacheLoader loc) {
		return loc.isFlagged(1235278591)
				|| 0 != this.getFlagsFor(loc, -1714025906)
				|| 0 != getLayerFlags(this, loc, 1210272144)
				|| loc == this.grid.getSecondaryTarget((byte) -7);
	}

	/**
	 * Requires a nonzero result from BitUtils.getBits over the flag word before displayName is
	 * considered. A null or blank name gives null.
	 */
	public static String getDisplayName(final LocationManager locationManager, final CacheLoader t) {
		if (locationManager == null) {
			locationManager.clearAll();
		}
		if (0 == BitUtils.getBits(locationManager.getFlagsFor(t, -1714025906), (byte) 8)) {
			return null;
		}
		if (null != t.displayName && !t.displayName.trim().isEmpty()) {
			return t.displayName;
		}
		return null;
	}

	public void setSelection(final CacheLoader selected) {
		this.selected = selected;
	}

	public boolean isFixed(final CacheLoader loc) {
		return loc.stationary;
	}

	public String getName(final CacheLoader loc) {
		if (0 == BitUtils.getBits(this.getFlagsFor(loc, -1714025906), (byte) 8)) {
			return null;
		}
		if (null != loc.displayName && !loc.displayName.trim().isEmpty()) {
			return loc.displayName;
		}
		return null;
	}

	public boolean isSolid(final CacheLoader loc) {
		return loc.stationary;
	}

	/**
	 * Static form of the four-way blocked test.
	 */
	public static boolean isBlockedBy(final LocationManager locationManager, final CacheLoader loc) {
		if (locationManager == null) {
			locationManager.isMovementBlocked(loc);
		}
		return loc.isFlagged(-111675189) || 0 != locationManager.getFlagsFor(loc, -1714025906) || 0 != getLayerFlags(locationManager, loc, 2053814534)
				|| loc == locationManager.grid.getSecondaryTarget((byte) -37);
	}

	public boolean isHidden(final CacheLoader loc, int flag) {
		return loc.stationary;
	}

	/**
	 * Instance form of tryMoveTo: n and n2 go straight into setTargets.
	 */
	public boolean tryPlace(final CacheLoader loc, final int n, final int n2) {
		if (this.grid.hasAnchor(789854388)) {
			return false;
		}
		if (loc != null && this.resolveAt(loc, (byte) -24) != null) {
			this.grid.setTargets(loc, this.resolveAt(loc, (byte) 51), n, n2, -414400009);
			return true;
		}
		return false;
	}

	public String getOptionText(final CacheLoader t, final int n) {
		final boolean b = 0 != (getLayerFlags(this, t, 1756648869) >> n & 0x1);
		if (!b && null == t.customOptions) {
			return null;
		}
		if (null != t.options && t.options.length > n && null != t.options[n]) {
			if (!t.options[n].trim().isEmpty()) {
				return t.options[n];
			}
		}
		return null;
	}

	/**
	 * Cache lookup first, then the packed word in full. When no entry exists, the result is the
	 * scaled packedFlags with no shift or mask.
	 */
	public int getFlagsFor(final CacheLoader loc, final int n) {
		final int check = -1714025906;
		int an;
		try {
			// a cached entry overrides the definition's own flags
			final LocationEntry locationEntry = EntryLookup.find(
					(LocationEntry) IntHashMap.lookup(this.objectCache, -1411267053 * loc.childIndex),
					loc.componentId * 1908560031, (byte) 40);
			if (locationEntry != null) {
				if (check != -1714025906) {
					throw new IllegalStateException();
				}
				an = locationEntry.getFlagBits(-2074671218);
			} else {
				an = 1363961115 * loc.packedFlags;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.ax(").append(')').toString());
		}
		// Applied after the lookup, so bit 21 is forced for both cached and packed sources; a word
		// of 0 becomes 0x200000.
		if (client.forceExtraFlag) {
			an |= 0x200000;
		}
		return an;
	}

	/**
	 * Reads the grid's primary target, whereas fetchGrid reads getCurrentTarget.
	 */
	public static CacheLoader getCurrentGrid(final LocationManager locationManager, final int n) {
		if (locationManager == null) {
			locationManager.fetchGrid(n);
		}
		try {
			return locationManager.grid.getPrimaryTarget(-69563592);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bx(").append(')').toString());
		}
	}

	public String getTitle(final CacheLoader t) {
		if (0 == BitUtils.getBits(this.getFlagsFor(t, -1714025906), (byte) 8)) {
			return null;
		}
		if (null != t.displayName && !t.displayName.trim().isEmpty()) {
			return t.displayName;
		}
		return null;
	}

	/**
	 * Same removal as removeByKey, with no byte check.
	 */
	public void removeKey(final int n) {
		for (LocationEntry locationEntry = (LocationEntry) this.objectCache.first();
				null != locationEntry; locationEntry = (LocationEntry) this.objectCache.next()) {
			if ((long) n == (locationEntry.key >> 16 & 0xFFFFL)) {
				locationEntry.discard();
			}
		}
	}

	/**
	 * Same word as getFlagsFor, but without the forceExtraFlag bit.
	 */
	public int getHeight(final CacheLoader loc) {
		final LocationEntry locationEntry = EntryLookup.find(
				(LocationEntry) IntHashMap.lookup(this.objectCache, -1411267053 * loc.childIndex),
				loc.componentId * 1908560031, (byte) -41);
		if (locationEntry != null) {
			return locationEntry.getFlagBits(1677392261);
		}
		return 1363961115 * loc.packedFlags;
	}

	/**
	 * Identical to getHeight.
	 */
	public int getWidth(final CacheLoader loc) {
		final LocationEntry locationEntry = EntryLookup.find(
				(LocationEntry) IntHashMap.lookup(this.objectCache, -1411267053 * loc.childIndex),
				loc.componentId * 1908560031, (byte) 63);
		if (locationEntry != null) {
			return locationEntry.getFlagBits(7550534);
		}
		return 1363961115 * loc.packedFlags;
	}

	/**
	 * Same value as getLayerFlags.
	 */
	public int getRotation(final CacheLoader loc) {
		final LocationEntry locationEntry = EntryLookup.find(
				(LocationEntry) IntHashMap.lookup(this.objectCache, -1411267053 * loc.childIndex),
				1908560031 * loc.componentId, (byte) 46);
		if (locationEntry != null) {
			return locationEntry.getLayerBits(2065122605);
		}
		return 1363961115 * loc.packedFlags >> 1 & 0x3FF;
	}

	public CacheLoader getFirst() {
		return this.grid.getPrimaryTarget(-828077376);
	}

	/**
	 * Same value as getLayerFlags and getRotation.
	 */
	public int getLength(final CacheLoader loc) {
		final LocationEntry locationEntry = EntryLookup.find(
				(LocationEntry) IntHashMap.lookup(this.objectCache, -1411267053 * loc.childIndex),
				1908560031 * loc.componentId, (byte) 3);
		if (locationEntry != null) {
			return locationEntry.getLayerBits(2136006876);
		}
		return 1363961115 * loc.packedFlags >> 1 & 0x3FF;
	}

	/**
	 * A cached entry's layer bits win. Otherwise the result is bits 1-10 of the scaled packed
	 * word; a word of 0x7FF gives 0x3FF.
	 */
	public static int getLayerFlags(final LocationManager locationManager, final CacheLoader loc, final int n) {
		if (locationManager == null) {
			return locationManager.getLayer(loc, n);
		}
		try {
			final LocationEntry value = EntryLookup.find(
					(LocationEntry) IntHashMap.lookup(locationManager.objectCache, -1411267053 * loc.childIndex),
					1908560031 * loc.componentId, (byte) 76);
			if (value != null) {
				return value.getLayerBits(2070125901);
			}
			return 1363961115 * loc.packedFlags >> 1 & 0x3FF;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.ae(").append(')').toString());
		}
	}

	/**
	 * Static counterpart of tryMoveAt that checks hasAnchor instead of isLocked. An n3 of
	 * -598248064 throws whenever the grid is anchored or t is non-null.
	 */
	public static boolean tryMoveStatic(final LocationManager locationManager, final CacheLoader t, final int n, final int n2, final int n3) {
		if (locationManager == null) {
			return locationManager.tryMoveAt(t, n, n, n);
		}
		try {
			if (locationManager.grid.hasAnchor(789854388)) {
				if (n3 == -598248064) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (t != null) {
				if (n3 == -598248064) {
					throw new IllegalStateException();
				}
				if (locationManager.resolveAt(t, (byte) -6) != null) {
					locationManager.grid.setTargets(t, locationManager.resolveAt(t, (byte) -36), n, n2, -40753075);
					return true;
				}
				if (n3 == -598248064) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bs(").append(')').toString());
		}
	}

	/**
	 * Walks by reassigning the parameter and gives the same result as getChainEnd.
	 */
	public CacheLoader getChainTail(CacheLoader loc) {
		final int n = this.getFlagsFor(loc, -1714025906) >> 17 & 0x7;
		if (0 == n) {
			return null;
		}
		for (int i = 0; i < n; ++i) {
			loc = this.loadEntry(-2141904727 * loc.layerId, 369492146);
			if (loc == null) {
				return null;
			}
		}
		return loc;
	}

	/**
	 * The five archives go to DefinitionDecoder. grid and overlay are final, so each manager keeps
	 * the ones made here.
	 */
	public LocationManager(final Archive archive, final Archive archive2, final Archive archive3,
			final Archive archive4, final Archive archive5) {
		super(archive, archive2, archive3, archive4, archive5);
		this.stateKey = -1732647657;
		this.sequence = 1471563641;
		this.selected = null;
		this.grid = new TouchTracker();
		this.overlay = new GridOverlay();
		this.active = false;
	}

	/**
	 * Same result as resolveLocation, but a RuntimeException is wrapped with its tag. loc must be
	 * non-null, since its flags and fallback are read.
	 */
	CacheLoader resolveAt(CacheLoader loc, final byte b) {
		try {
			CacheLoader linkedLocation = this.getLinkedLocation(loc, -2085505803);
			if (linkedLocation == null) {
				linkedLocation = loc.fallback;
			}
			return linkedLocation;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.at(").append(')').toString());
		}
	}

	public CacheLoader getNext() {
		return this.grid.getPrimaryTarget(685290744);
	}

	public CacheLoader getLastItem() {
		return this.grid.getPrimaryTarget(1812150512);
	}

	/**
	 * Returns displayName only when the flag test passes and the name is non-blank. If the name is
	 * present but blank, n must be 255 or the method throws.
	 */
	public static String getNameOf(final LocationManager locationManager, final CacheLoader t, final short n) {
		if (locationManager == null) {
			return locationManager.getLongName(t, n);
		}
		try {
			if (0 == BitUtils.getBits(locationManager.getFlagsFor(t, -1714025906), (byte) 8)) {
				return null;
			}
			if (null != t.displayName) {
				if (!t.displayName.trim().isEmpty()) {
					return t.displayName;
				}
				if (n != 255) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.ar(").append(')').toString());
		}
	}

	public CacheLoader getFirstItem() {
		return this.grid.getPrimaryTarget(245719657);
	}

	public GridOverlay getOverlay() {
		return this.overlay;
	}

	public boolean isEmpty2() {
		return this.selected == null;
	}

	public boolean isNone() {
		return this.selected == null;
	}

	public void setTarget(final CacheLoader selected) {
		this.selected = selected;
	}

	public GridOverlay getOverlayAt(final int n) {
		try {
			return this.overlay;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.as(").append(')').toString());
		}
	}

	public void assignSelection(final CacheLoader selected) {
		this.selected = selected;
	}

	public void clearSelected() {
		this.selected = null;
	}

	public void dropSelection() {
		this.selected = null;
	}

	/**
	 * Builds near-depth (50) and far-depth offsets from the map base minus n5 and n6, divides them
	 * by n7, combines them with n to n4, and draws one segment between the two points. Because the
	 * division is in float, an n7 of 0 yields infinity rather than an exception.
	 */
	static final void drawQuad(final float n, final float n2, final float n3, final float n4, final int n5, final int n6, final int n7,
			final int n8) {
		try {
			// Returns before any projection while drawing is disabled.
			if (SceneRenderer.drawingDisabled) {
				return;
			}
			final float n9 = 50.0f;
			final float farDepth = FrameTimer.getFarDepth();
			final float n10 = (1035287267 * SceneRenderer.mapBaseX - n5) * n9 / n7;
			final float n11 = (1684153271 * SceneRenderer.mapBaseY - n6) * n9 / n7;
			final float n12 = (1035287267 * SceneRenderer.mapBaseX - n5) * farDepth / n7;
			final float n13 = farDepth * (1684153271 * SceneRenderer.mapBaseY - n6) / n7;
			final float n14 = n10 * n4;
			final float n15 = ProjectionMath.project(n11, n9, n2, n, 1108242227);
			final float n16 = n9 * n2 - n * n11;
			final float depthValue = ScreenDepthMath.depth(n10, n16, n4, n3, -212579947);
			final float n17 = n12 * n4;
			final float n18 = ProjectionMath.project(n13, farDepth, n2, n, 805822128);
			final float n19 = farDepth * n2 - n * n13;
			final float n20 = n12 * n3 + n19 * n4;
			Drawing.drawSegment((int) (n14 - n3 * n16), (int) n15, (int) depthValue, (int) (n17 - n3 * n19), (int) n18,
					(int) n20, (byte) -114);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.au(").append(')').toString());
		}
	}

	public CacheLoader fetchGrid(final int n) {
		try {
			return this.grid.getCurrentTarget(-69563592);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bx(").append(')').toString());
		}
	}

	/**
	 * Checks isLocked where the static variant checks hasAnchor. An n3 of -598248064 throws
	 * whenever the grid is locked or t is non-null.
	 */
	public boolean tryMoveAt(final CacheLoader t, final int n, final int n2, final int n3) {
		try {
			if (this.grid.isLocked(789854388)) {
				if (n3 == -598248064) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (t != null) {
				if (n3 == -598248064) {
					throw new IllegalStateException();
				}
				if (this.resolveAt(t, (byte) -6) != null) {
					this.grid.setTargets(t, this.resolveAt(t, (byte) -36), n, n2, -40753075);
					return true;
				}
				if (n3 == -598248064) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bs(").append(')').toString());
		}
	}

	/**
	 * Instance form of getLayerFlags, with the same wrap tag.
	 */
	public int getLayer(final CacheLoader t, final int n) {
		try {
			final LocationEntry locationEntry = EntryLookup.find(
					(LocationEntry) IntHashMap.lookup(this.objectCache, -1411267053 * t.childIndex),
					1908560031 * t.componentId, (byte) 76);
			if (locationEntry != null) {
				return locationEntry.getLayerBits(2070125901);
			}
			return 1363961115 * t.packedFlags >> 1 & 0x3FF;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.ae(").append(')').toString());
		}
	}

	/**
	 * Full flag word from the cache or the packed flags, without the forced bit.
	 */
	public static int getHeightOf(final LocationManager locationManager, final CacheLoader key) {
		final LocationEntry value = EntryLookup.find(
				(LocationEntry) IntHashMap.lookup(locationManager.objectCache, -1411267053 * key.childIndex),
				key.componentId * 1908560031, (byte) 89);
		if (value != null) {
			return value.getFlagBits(-1116024628);
		}
		return 1363961115 * key.packedFlags;
	}

	public boolean isSelectedOn(final CacheLoader loc, final int n) {
		try {
			final boolean selectedHere;
			if (this.selected == loc) {
				if (n == 65296) {
					throw new IllegalStateException();
				}
				selectedHere = true;
			} else {
				selectedHere = false;
			}
			return selectedHere;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.bl(").append(')').toString());
		}
	}

	public String getLongName(final CacheLoader loc, final short n) {
		try {
			if (0 == BitUtils.getBits(this.getFlagsFor(loc, -1714025906), (byte) 8)) {
				return null;
			}
			if (null != loc.longName) {
				if (!loc.longLabel.trim().isEmpty()) {
					return loc.longName;
				}
				if (n != 255) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vk.ar(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public Object[] slots;
	public TouchTracker actor;
	public Object[] widgetGroups;
	public CacheLoader[][] components;
	public boolean scrollbarDragged;
	public CacheLoader[][] targets;
	public Object openInterfaces;
	public CacheLoader[][] slotArrays;
	public GameFont viewport;

	/**
	 * Empty body, so calling it has no effect.
	 */
	public static void computeRay(Object positionX, Object positionY, Object positionZ, Object rotation, int oldX, int oldY, int oldYspeed, int guard) {
	}

	public void finishUpdate(int guard) {
	}

	public void removeEntry(CacheLoader widget, int guard) {
	}

	/**
	 * Returns false for any argument.
	 */
	public boolean isEnabled(int guard) {
		return false;
	}

	public String getAction(CacheLoader loader, int index, byte guard) {
		return null;
	}

	public Object find(CacheLoader source, int guard) {
		return null;
	}

	public int lookupValue(CacheLoader target, int guard) {
		return 0;
	}

	public CacheLoader find(int rights, int worldId, byte guard) {
		return null;
	}

	public CacheLoader getChild(int parent, int child, byte guard) {
		return null;
	}

	public CacheLoader getById(int intStack, int guard) {
		return null;
	}

	public boolean hasEntry(int layer, byte guard) {
		return false;
	}

	public boolean isLoaded(int guard) {
		return false;
	}

	public boolean hasSection(int sectionId, byte guard) {
		return false;
	}

	public void revalidate(int guard) {
	}

	public void closeGroup(int i, int guard) {
	}

	public boolean isGroupLoaded(int groupId, byte guard) {
		return false;
	}

	/**
	 * Returns null rather than the grid field.
	 */
	public TouchTracker getDragState(int guard) {
		return null;
	}

	public LocationManager getHoverState(int guard) {
		return null;
	}

	public boolean isSlotActive(int slot, byte guard) {
		return false;
	}

	public boolean isVisible(CacheLoader loader, byte guard) {
		return false;
	}

	public static String getOptionName(LocationManager locations, CacheLoader loader, short guard) {
		return null;
	}

	public boolean isDragging(int guard) {
		return false;
	}

	public static CacheLoader getDragged(LocationManager locations, int guard) {
		return null;
	}

	public boolean hasComponents(int groupId, byte guard) {
		return false;
	}

	public boolean hasSlot(int slot, byte guard) {
		return false;
	}

	public void clearSlot(int stateKey, int guard) {
	}

	public static boolean hitTest(LocationManager locations, CacheLoader loader, int clickX, int clickY, int guard) {
		return false;
	}

	public void setFocus(CacheLoader cacheLoader, int value) {
	}
}
