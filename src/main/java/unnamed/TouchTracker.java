/*
 * Tracks one interaction session between an anchor loader and a secondary loader, plus an optional
 * hover loader. The target setters start a session by storing both loaders, a scaled counter and
 * limit, zeroing ticks and clearing done; bump methods then advance ticks, and the idle checks can
 * drop both targets while ticks still reads zero. The accept and begin-drag methods compare an
 * incoming loader by reference against anchor, secondary or hoverTarget and, on a match, set
 * accepted or dragging and record two coordinates. Each of counterA, limit, ticks, dragX, dragY,
 * heightHint and boundsB is stored multiplied by one constant and read back multiplied by another,
 * so any new writer or reader must use the same pair as the existing ones.
 */
package unnamed;

import java.util.Iterator;

public class TouchTracker {

	/**
	 * Compared by reference in acceptAnchor, acceptTarget and acceptHoverStatic; null means no
	 * session, which hasTarget, hasAnchor and hasTargetOf report as false.
	 */
	CacheLoader anchor = null;
	CacheLoader secondary = null;
	int counterA = 0;
	int limit = 0;
	static final int DEFAULT_FLAG = 98;
	/**
	 * Raised by the same fixed step in every bump method, with int wrap-around, and zeroed when a
	 * session starts; checkIdle and checkIdleTimer act only while its scaled read is zero.
	 */
	int ticks;
	CacheLoader hoverTarget;
	/**
	 * Set by the begin-drag methods, acceptHover and markDoneInt; cleared by the constructor and
	 * every reset method.
	 */
	boolean dragging;
	int dragX;
	boolean done = false;
	boolean accepted;
	int heightHint;
	int boundsB;
	int dragY;

	public static boolean hasTargetOf(TouchTracker tracker) {
		if (tracker == null) {
			tracker.getSecondary();
		}
		return tracker.anchor != null;
	}

	public boolean hasTarget() {
		return anchor != null;
	}

	/**
	 * Starts a new session and ignores its last argument; resetTargets, initTargets, resetFields
	 * and setTargetsStatic do the same assignments. Drag, hover and accept fields keep their
	 * values, so call resetState or resetAll first if those must also start clean.
	 */
	void setTargets(CacheLoader anchor, CacheLoader secondary, int counter, int max, int unused) {
		try {
			this.anchor = anchor;
			this.secondary = secondary;
			this.counterA = -1787995115 * counter;
			this.limit = -90406971 * max;
			this.ticks = 0;
			this.done = false;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ExceptionWrapper.wrapError with this
			// method's tag string, as in every try block of the class.
			throw ExceptionWrapper.wrapError(e, "vq.an(" + ')');
		}
	}

	public void clearTargets(int value) {
		try {
			this.anchor = null;
			this.secondary = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.az(" + ')');
		}
	}

	public boolean isDone() {
		return done;
	}

	public void markDone() {
		done = true;
	}

	public void setHoverTarget(CacheLoader target, byte flags) {
		try {
			this.hoverTarget = target;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ac(" + ')');
		}
	}

	/**
	 * Matches only the secondary loader, by reference, so a null target matches while secondary is
	 * null. A code at or above 1053846864 throws IllegalStateException, which the catch wraps;
	 * below it, dragging is set and x and y are stored scaled for getStartX and getStartY.
	 */
	public boolean beginDrag(CacheLoader target, int x, int y, int code) {
		try {
			if (target == secondary) {
				if (code >= 1053846864) {
					throw new IllegalStateException();
				}
				dragging = true;
				dragX = x * -270628433;
				dragY = y * -975985555;
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.af(" + ')');
		}
	}

	public boolean hasAnchor(int value) {
		try {
			return anchor != null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.al(" + ')');
		}
	}

	public CacheLoader getAnchor(int value) {
		try {
			return anchor;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ak(" + ')');
		}
	}

	public int getBoundsBHint(int value) {
		try {
			return boundsB * 3089229;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.aw(" + ')');
		}
	}

	public CacheLoader getHover(int value) {
		try {
			return hoverTarget;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.au(" + ')');
		}
	}

	void resetTargets(CacheLoader anchor, CacheLoader secondary, int counter, int max) {
		this.anchor = anchor;
		this.secondary = secondary;
		this.counterA = -1787995115 * counter;
		this.limit = -90406971 * max;
		this.ticks = 0;
		this.done = false;
	}

	/**
	 * getLimitScaled, getLimitB, getLimitC, getLimitScaled2 and getLimitD use the same read
	 * constant on limit and return the same value.
	 */
	public int getOffsetB(int value) {
		try {
			return limit * -886790387;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ab(" + ')');
		}
	}

	public CacheLoader getSecondary() {
		return secondary;
	}

	public int getStartY(int value) {
		try {
			return 70387045 * dragY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.as(" + ')');
		}
	}

	/**
	 * Starts with no hover target, no drag or accept, and the coordinate fields at the stored
	 * values that resetState and resetAll restore; anchor, secondary, counterA, limit and done
	 * come from their declarations.
	 */
	TouchTracker() {
		hoverTarget = null;
		dragging = false;
		dragX = 270628433;
		dragY = 975985555;
		accepted = false;
		heightHint = 1801324099;
		boundsB = 1909011067;
	}

	/**
	 * Clears anchor and secondary only while the tick read is zero, for example right after a
	 * session start and before any bump; a flags value of -1 skips the clear.
	 */
	public void checkIdle(byte flags) {
		try {
			if (0 == -1774767555 * ticks) {
				if (flags == -1) {
					return;
				}
				clearTargets(-1705139149);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.av(" + ')');
		}
	}

	public boolean isDoneFlag(int value) {
		try {
			return done;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ar(" + ')');
		}
	}

	public static void resetState(TouchTracker tracker) {
		if (tracker == null) {
			tracker.markDone();
		} else {
			// Restores the hover, drag and accept fields to the constructor's values; anchor,
			// secondary, ticks and done are kept.
			tracker.hoverTarget = null;
			tracker.dragging = false;
			tracker.dragX = 270628433;
			tracker.dragY = 975985555;
			tracker.accepted = false;
			tracker.heightHint = 1801324099;
			tracker.boundsB = 1909011067;
		}
	}

	public boolean isAccepted(byte flags) {
		try {
			return accepted;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ai(" + ')');
		}
	}

	public static void markFinished(TouchTracker tracker, int value) {
		if (tracker == null) {
			tracker.markDoneInt(value);
		} else {
			try {
				tracker.done = true;
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "vq.ay(" + ')');
			}
		}
	}

	public int getLimitScaled() {
		return limit * -886790387;
	}

	void initTargets(CacheLoader anchor, CacheLoader secondary, int counter, int max) {
		this.anchor = anchor;
		this.secondary = secondary;
		this.counterA = -1787995115 * counter;
		this.limit = -90406971 * max;
		this.ticks = 0;
		this.done = false;
	}

	public CacheLoader getHoverTarget() {
		return hoverTarget;
	}

	public CacheLoader getSecondaryTarget(byte flags) {
		try {
			return secondary;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ag(" + ')');
		}
	}

	/**
	 * Records an accept only for the anchor loader, matched by reference; x goes to heightHint and
	 * y to boundsB, read back through getHeightHint and getBoundsBScaled.
	 */
	public boolean acceptAnchor(CacheLoader target, int x, int y) {
		if (anchor == target) {
			accepted = true;
			heightHint = -1801324099 * x;
			boundsB = y * -1909011067;
			return true;
		}
		return false;
	}

	public boolean beginDragSecondary(CacheLoader target, int x, int y) {
		if (target == secondary) {
			dragging = true;
			dragX = x * -270628433;
			dragY = y * -975985555;
			return true;
		}
		return false;
	}

	public boolean beginDragAlt(CacheLoader target, int x, int y) {
		if (target == secondary) {
			dragging = true;
			dragX = x * -270628433;
			dragY = y * -975985555;
			return true;
		}
		return false;
	}

	public boolean isActive(int value) {
		try {
			return dragging;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ax(" + ')');
		}
	}

	/**
	 * bumpCounter, bumpTicks, advanceTicks, bumpTicksCheck and bumpAfterCheck all add this same
	 * step to ticks.
	 */
	public void bumpCounter() {
		ticks += 1488942357;
	}

	public void bumpTicks() {
		ticks += 1488942357;
	}

	public void advanceTicks() {
		ticks += 1488942357;
	}

	public int getHeightHint() {
		return heightHint * 903481749;
	}

	public boolean isFinished() {
		return done;
	}

	public CacheLoader getAnchorTarget() {
		return anchor;
	}

	public int getStartX() {
		return dragX * 1921805647;
	}

	public static void bumpAfterCheck(TouchTracker tracker) {
		if (tracker == null) {
			tracker.isEnded();
		}
		tracker.ticks += 1488942357;
	}

	public CacheLoader peekHover() {
		return hoverTarget;
	}

	public CacheLoader peekHoverAlt() {
		return hoverTarget;
	}

	public int getDragX() {
		return dragX * 1921805647;
	}

	/**
	 * getCounterA and getCounterScaled are the only reads of counterA and return the same value.
	 */
	public int getCounterA() {
		return 1007522621 * counterA;
	}

	public int getLimitB() {
		return limit * -886790387;
	}

	public static int getHeight(TouchTracker tracker, int value) {
		if (tracker == null) {
			return tracker.getLimitD(value);
		}
		try {
			return tracker.heightHint * 903481749;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ap(" + ')');
		}
	}

	public static void setTargetsStatic(TouchTracker tracker, CacheLoader anchor, CacheLoader secondary, int counter, int max) {
		if (tracker == null) {
			tracker.bumpTicksCheck(counter);
		} else {
			tracker.anchor = anchor;
			tracker.secondary = secondary;
			tracker.counterA = -1787995115 * counter;
			tracker.limit = -90406971 * max;
			tracker.ticks = 0;
			tracker.done = false;
		}
	}

	public int getDragXScaled() {
		return dragX * 1921805647;
	}

	public boolean isAccepted2() {
		return accepted;
	}

	public int getLimitScaled2() {
		return limit * -886790387;
	}

	public int getHeightScaled() {
		return heightHint * 903481749;
	}

	public int getHeightHint2() {
		return heightHint * 903481749;
	}

	public int getBoundsBScaled() {
		return boundsB * 3089229;
	}

	public int getLimitC() {
		return limit * -886790387;
	}

	/**
	 * Returns the sheet's own array reference, so changes through it affect the sheet.
	 */
	public static Sprite[] getSprites(SpriteSheet sheet) {
		return sheet.sprites;
	}

	public int getCounterScaled(int value) {
		try {
			return 1007522621 * counterA;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ah(" + ')');
		}
	}

	/**
	 * Gives the same read as getTicksAlt, which is the value the idle checks compare with zero.
	 */
	public int getTicks() {
		return ticks * -1774767555;
	}

	/**
	 * Same as beginDragSecondary on the given tracker; a null tracker throws NullPointerException
	 * at the first comparison.
	 */
	public static boolean beginDragStatic(TouchTracker tracker, CacheLoader target, int x, int y) {
		if (target == tracker.secondary) {
			tracker.dragging = true;
			tracker.dragX = x * -270628433;
			tracker.dragY = y * -975985555;
			return true;
		}
		return false;
	}

	public void bumpTicksCheck(int value) {
		try {
			ticks += 1488942357;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.am(" + ')');
		}
	}

	/**
	 * Same zero-tick test as checkIdle, without the -1 bypass.
	 */
	public void checkIdleTimer() {
		if (0 == -1774767555 * ticks) {
			clearTargets(-1476436772);
		}
	}

	void resetFields(CacheLoader anchor, CacheLoader secondary, int counter, int max) {
		this.anchor = anchor;
		this.secondary = secondary;
		this.counterA = -1787995115 * counter;
		this.limit = -90406971 * max;
		this.ticks = 0;
		this.done = false;
	}

	public void markDoneAlt() {
		this.done = true;
	}

	public boolean isEnded() {
		return this.done;
	}

	public int getTicksAlt(byte flags) {
		try {
			return -1774767555 * this.ticks;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "vq.ad(" + ')');
		}
	}

	public boolean isAcceptedFlag() {
		return this.accepted;
	}

	public boolean isAcceptedCheck() {
		return this.accepted;
	}

	public boolean isAcceptedState() {
		return this.accepted;
	}

	public static boolean acceptTarget(TouchTracker tracker, CacheLoader target, int x, int y) {
		if (tracker.anchor == target) {
			tracker.accepted = true;
			tracker.heightHint = -1801324099 * x;
			tracker.boundsB = y * -1909011067;
			return true;
		}
		return false;
	}

	public CacheLoader getPrimary() {
		return this.anchor;
	}

	public boolean isDragging() {
		return this.dragging;
	}

	public boolean isDraggingAlt() {
		return this.dragging;
	}

	/**
	 * Returns the first entry whose plane gives a non-null CacheLookup.find for target, else
	 * whatever Menu2.pick returns. A check other than -1330556410 throws IllegalStateException
	 * before the first entry is read; an empty menu skips that test and goes straight to
	 * Menu2.pick.
	 */
	public static Entry findMatch(int target, Menu2 menu, int check) {
		try {
			Iterator iterator = menu.iterator();
			while (iterator.hasNext()) {
				if (check != -1330556410) {
					throw new IllegalStateException();
				}
				Entry matchAgainst = (Entry) iterator.next();
				if (CacheLookup.find(matchAgainst.plane, target) != null) {
					return matchAgainst;
				}
			}
			return Menu2.pick(menu, (byte) 30);
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.aj(" + ')');
		}
	}

	public static void resetAll(TouchTracker obj, int check) {
		if (obj == null) {
			obj.resetAllFields(check);
		}
		try {
			// Same restore as resetState, with anchor, secondary, ticks and done kept.
			obj.hoverTarget = null;
			obj.dragging = false;
			obj.dragX = 270628433;
			obj.dragY = 975985555;
			obj.accepted = false;
			obj.heightHint = 1801324099;
			obj.boundsB = 1909011067;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.aq(" + ')');
		}
	}

	public static int extractBits(long l) {
		try {
			// Shifts right 16 and keeps three bits, so the result is 0 to 7; for 0xF0000 the shift
			// gives 15 and the mask gives 7.
			return (int) (l >>> 16 & 7L);
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.aq(" + ')');
		}
	}

	public static int getDragXRaw(TouchTracker obj, int check) {
		if (obj == null) {
			obj.getBoundsScaled(check);
		}
		try {
			return obj.dragX * 1921805647;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.ao(" + ')');
		}
	}

	public int getLimitD(int check) {
		try {
			return this.limit * -886790387;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.ap(" + ')');
		}
	}

	public int getBoundsScaled(int check) {
		try {
			return this.boundsB * 3089229;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.aw(" + ')');
		}
	}

	/**
	 * Sets dragging rather than done.
	 */
	public void markDoneInt(int check) {
		try {
			this.dragging = true;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.ay(" + ')');
		}
	}

	/**
	 * Matches hoverTarget by reference and requires positive flags, else IllegalStateException; on
	 * a match it sets dragging, not accepted, and stores limit and count in the fields
	 * acceptAnchor uses.
	 */
	public boolean acceptHover(CacheLoader target, int limit, int count, byte flags) {
		try {
			if (this.hoverTarget == target) {
				if (flags <= 0) {
					throw new IllegalStateException();
				}
				this.dragging = true;
				this.heightHint = -1801324099 * limit;
				this.boundsB = count * -1909011067;
				return true;
			}
			return false;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.aj(" + ')');
		}
	}

	public boolean hasSecondary() {
		return this.secondary != null;
	}

	public static boolean acceptHoverStatic(TouchTracker obj, CacheLoader target, int limit, int count, byte flags) {
		if (obj == null) {
			return obj.acceptHover(target, limit, limit, flags);
		}
		try {
			// This branch matches the anchor and sets accepted, like acceptTarget, with the added
			// positive-flags check.
			if (obj.anchor == target) {
				if (flags <= 0) {
					throw new IllegalStateException();
				}
				obj.accepted = true;
				obj.heightHint = -1801324099 * limit;
				obj.boundsB = count * -1909011067;
				return true;
			}
			return false;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.aj(" + ')');
		}
	}

	public void resetAllFields(int check) {
		try {
			// Unlike resetAll, this also clears secondary and done and leaves hoverTarget and
			// accepted unchanged.
			this.secondary = null;
			this.dragging = false;
			// This sets the same defaults as the constructor and resetAll.
			this.heightHint = 1801324099;
			this.boundsB = 1909011067;
			this.done = false;
			this.dragY = 975985555;
			this.dragX = 270628433;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "vq.aq(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public boolean dragActive;
	/**
	 * None of these public fields is read or written by the class's own methods, so the drag state
	 * above never updates them.
	 */
	public boolean dragStarted;
	public int dragOffsetY;
	public PixelBuffer boundsWidget;
	public CacheLoader draggedWidget;
	public boolean pressed;

	/**
	 * update, reset, setDropTarget and setPosition have empty bodies, so calling them changes no
	 * state.
	 */
	public void update() {
	}

	public static Entry findPrimaryView(int interactingIndex, Object worldViews, int guard) {
		return null;
	}

	/**
	 * getLoader, getPrimaryTarget, getCurrentTarget and findPrimaryView return null and isLocked
	 * returns false for every argument, reading no field.
	 */
	public CacheLoader getLoader(int guard) {
		return null;
	}

	public CacheLoader getPrimaryTarget(int guard) {
		return null;
	}

	public CacheLoader getCurrentTarget(int guard) {
		return null;
	}

	public boolean isLocked(int guard) {
		return false;
	}

	public void reset(byte guard) {
	}

	public void setDropTarget(CacheLoader cacheLoader, byte value) {
	}

	public void setPosition(CacheLoader cacheLoader, int baseX, int baseY, int guard) {
	}
}
