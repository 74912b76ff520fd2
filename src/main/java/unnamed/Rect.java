/*
 * Axis-aligned rectangle with x, y, width and height kept in encoded form, offering edge getters,
 * point containment, overlap tests, one-axis clipping into an output rectangle, and a shared stack
 * of spare instances. Clipping is split by axis: copyClipped and the clipCopyX methods handle x
 * and width, clipInto and the clipCopyY methods handle y and height, and clipTo runs one of each
 * to fill the output. The static pool array and poolCount are shared by all instances, and every
 * push or pop locks on the array, so the factory and recycle methods can be called from several
 * threads. Many methods are near-identical copies that differ only in the guard values they take
 * or pass.
 */
package unnamed;

// Coordinates and sizes are stored multiplied by fixed constants; reads multiply by the matching inverse.
public class Rect {
	
	public int width;
	/**
	 * Capacity is used as POOL_CAPACITY times a constant, the same product that sizes pool and
	 * bounds each push.
	 */
	static final int POOL_CAPACITY = 999888488;
	/**
	 * Number of pooled instances, kept encoded: pushes add 1021747861, pops subtract it, and
	 * readers multiply by 1032591549 to get the slot count.
	 */
	static int poolCount = 0;
	public int x;
	public int y;
	/**
	 * Stack storage for spare rectangles; pops don't clear their slot, so entries at or above the
	 * current count are leftovers.
	 */
	static final Rect[] pool = new Rect[POOL_CAPACITY * 1897241093];
	public int height;
	static Frame[] spareSlots;

	/**
	 * Encodes and stores the origin; the guard byte has no effect on the stored values.
	 */
	public void setPositionChecked(int x, int y, byte guard) {
		try {
			this.x = 2141926401 * x;
			this.y = -1224210607 * y;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.aq(") + (')'));
		}
	}

	/**
	 * Places the rectangle at origin (0, 0) with the given size.
	 */
	public Rect(int width, int height) {
			setPositionChecked(0, 0, (byte) 1);
			fillSize(this, width, height, (byte) 2);
	}

	/**
	 * Decodes y; getTop, getTopEdge and getTopLine return the same value, and getX, getLeft and
	 * getLeftEdge return the decoded x.
	 */
	int getY(int guard) {
		try {
			return this.y * -1794530895;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.au(") + (')'));
		}
	}

	/**
	 * Uses the same width and height encodings as fillSize, setSpan, setExtent and setDimensions,
	 * so these setters store identical values.
	 */
	public void setSize(int width, int height) {
		this.width = width * 251876589;
		this.height = height * 1066446381;
	}

	public static void setSize(Rect rect, int width, int height, byte unused) {
		rect.setSize(width, height);
	}

	/**
	 * Returns null rather than text; toString, summary, tag and label do the same.
	 */
	public String describe() {
	return null;
}

	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.toString(") + (')'));
		}
	}

	int getTop() {
			return y * -1794530895;
	}

	/**
	 * Fills the output's y and height with src's vertical span clipped to clip's. It starts from
	 * src's span, moves the top down to clip's top if src starts above it, trims anything past
	 * clip's bottom, and clamps a negative height to zero. Only guard 854388793 lets the first and
	 * last adjustments run; any other value throws there. Example in decoded terms: src y=5 h=10,
	 * clip y=8 h=4 gives top 8 and height 7, then bottom 15 exceeds 12, so height drops by 3 to 4.
	 */
	public static void clipInto(Rect src, Rect clip, Rect out, int guard) {
		if (src == null)
			src.clipCopyInto(src, src, guard);
		try {

			// Multiplying by 1 copies the raw encoded value, so no decode and re-encode step is
			// needed.
			out.y = src.y * 1;
			out.height = src.height * 1;
			if (src.y * -1794530895 < clip.y * -1794530895) {
				if (guard != 854388793)
					throw new IllegalStateException();
				out.height -= (clip.y * 1093122589 - src.y * 1093122589);
				out.y = clip.y * 1;
			}
			// Bottoms are compared after the top adjustment, so out's getBottom already reflects
			// the new top and reduced height.
			if (out.getBottom((byte) -70) > clip.getBottom((byte) -114)) {
				out.height -=
						(out.getBottom((byte) -73) - clip.getBottom((byte) -78)) *
								1066446381;
			}
			// A span lying wholly outside clip ends with a negative height here, which is clamped
			// to zero.
			if (out.height * -1528704603 < 0) {
				if (guard != 854388793)
					throw new IllegalStateException();
				out.height = 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.ak(") + (')'));
		}
	}

	/**
	 * Writes the full intersection into the output: x and width via copyClipped, then y and height
	 * via clipInto. Each call writes only its own axis. The guard values passed are the ones that
	 * let every branch run: copyClipped needs a value below -1744276441 and clipInto needs exactly
	 * 854388793. This method's own guard is unused.
	 */
	public void clipTo(Rect clip, Rect out, int guard) {
		try {
			copyClipped(clip, out, -1858532993);
			clipInto(this, clip, out, 854388793);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.am(") + (')'));
		}
	}

	/**
	 * Horizontal counterpart of clipInto: it copies x and width, moves the left edge to clip's
	 * left if needed, trims past clip's right, and clamps to zero. With a guard of -1744276441 or
	 * more, the left and clamp steps return early and the right trim throws, so only smaller
	 * guards give a full clip.
	 */
	void copyClipped(Rect clip, Rect out, int guard) {
		try {

			out.x = x * 1;
			out.width = 1 * width;
			if (x * -1025192959 < clip.x * -1025192959) {
				if (guard >= -1744276441)
					return;
				out.width -= (-205246227 * clip.x - x * -205246227);
				out.x = 1 * clip.x;
			}
			if (out.getRight(-1314987052) > clip.getRight(119317505)) {
				if (guard >= -1744276441)
					throw new IllegalStateException();
				out.width -=
						(out.getRight(-1934531223) - clip.getRight(-457630454)) *
								251876589;
			}
			if (out.width * 1740646629 < 0) {
				if (guard >= -1744276441)
					return;
				out.width = 0;
			}
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.al(") + (')'));
		}
	}

	/**
	 * Pushes this onto the shared stack while there is room; when the stack is full, the instance
	 * is simply not kept. A later obtain can hand the same object out and overwrite its fields, so
	 * callers should not use it after recycling.
	 */
	public void recycle() {
		synchronized (pool) {
			if (poolCount * 1032591549 < POOL_CAPACITY * 1897241093) {
				// Increments the encoded count first, then stores at the new count minus one,
				// which is the old top slot.
				pool[(poolCount += 1021747861) * 1032591549 - 1] =
						this;
			}
		}
	}

	public void setExtent(int width, int height) {
		this.width = width * 251876589;
		this.height = height * 1066446381;
	}

	/**
	 * Right edge, computed as decoded x plus decoded width; containment treats it as exclusive
	 * because it uses a strict less-than against it.
	 */
	int getRight(int guard) {
		try {
			return 1740646629 * width + -1025192959 * x;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.ah(") + (')'));
		}
	}

	/**
	 * Pops a spare rectangle and resets all four fields, or constructs a new one when the stack is
	 * empty; acquire, borrow and take behave the same. Decrementing before indexing makes the
	 * popped slot the old top.
	 */
	public static Rect obtain(int x, int y, int width, int height) {
		synchronized (pool) {
			if (0 == 1032591549 * poolCount)
				return new Rect(x, y, width, height);
			poolCount -= 1021747861;
			pool[1032591549 * poolCount].setPositionChecked(x, y, (byte) 1);
			fillSize(pool[poolCount * 1032591549], width, height, (byte) 18);
			return pool[1032591549 * poolCount];
		}
	}

	int getRightEdge() {
			return 1740646629 * width + -1025192959 * x;
	}

	public static Rect acquire(int x, int y, int width, int height) {
		synchronized (pool) {
			if (0 == 1032591549 * poolCount)
				return new Rect(x, y, width, height);
			poolCount -= 1021747861;
			pool[1032591549 * poolCount].setPositionChecked(x, y, (byte) 1);
			fillSize(pool[poolCount * 1032591549], width, height, (byte) 64);
			return pool[1032591549 * poolCount];
		}
	}

	/**
	 * Half-open test: x must lie in [left, left+width) and y in [top, top+height). Example: x=10
	 * with width 5 contains 10 through 14 but not 15. With guard 2, a point inside throws instead
	 * of returning true.
	 */
	public boolean containsChecked(int x, int y, byte guard) {
		try {
			if (x >= -1025192959 * this.x &&
							x < -1025192959 * this.x +
									width * 1740646629 &&
							y >= -1794530895 * this.y &&
							y < -1794530895 * this.y +
									height * -1528704603) {
				if (guard == 2)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.af(") + (')'));
		}
	}

	public boolean includesPoint(int x, int y) {
		return x >= -1025192959 * this.x && x < -1025192959 * this.x + width
				* 1740646629 && y >= -1794530895 * this.y && y < -1794530895
				* this.y + height * -1528704603;
	}

	/**
	 * Closed test using <= on both axes, so rectangles that only share an edge count as
	 * overlapping. Example: A at x=0 with width 10 (right edge 10) and B at x=10 pass, because 10
	 * <= 10. overlapsRect and overlaps perform the same test.
	 */
	public boolean intersects(Rect other) {
			return -1025192959 * x <=
							other.getRight(-1195576736) &&
					other.getX(-253511281) <=
							getRight(-1727826751) &&
					-1794530895 * y <=
							other.getBottom((byte) -62) &&
					other.getY(-183582563) <=
							getBottom((byte) -38);
	}

	public static boolean overlapsRect(Rect first, Rect second) {
		return first.x * -1025192959 <=
						second.getRight(-1583232620) &&
				second.getX(-253511281) <=
						first.getRight(572997896) &&
				first.y * -1794530895 <=
						second.getBottom((byte) -42) &&
				second.getY(-1394382569) <=
						first.getBottom((byte) -126);
	}

	public boolean overlaps(Rect other) {
			return -1025192959 * x <=
							other.getRight(-1523480678) &&
					other.getX(-253511281) <=
							getRight(-1761103192) &&
					-1794530895 * y <=
							other.getBottom((byte) -23) &&
					other.getY(-1601788596) <=
							getBottom((byte) -30);
	}

	/**
	 * Same closed overlap test as intersects, split into stages. Each stage that passes throws
	 * when guard is 67 or more, so only smaller guards can return true. Rectangles that fail the
	 * horizontal test return false whatever the guard.
	 */
	public static boolean overlapsChecked(Rect first, Rect second, byte guard) {
		if (first == null)
			return first.intersectsChecked(first, guard);
		try {
			if (first.x * -1025192959 <=
							second.getRight(-1268568982) &&
					second.getX(-253511281) <=
							first.getRight(1169717894)) {
				if (guard >= 67)
					throw new IllegalStateException();
				if (first.y * -1794530895 <=
							second.getBottom((byte) -44)) {
					if (guard >= 67)
						throw new IllegalStateException();
					if (second.getY(-576146354) <=
							first.getBottom((byte) -41)) {
						if (guard >= 67)
							throw new IllegalStateException();
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.ac(") + (')'));
		}
	}

	/**
	 * Guard-free version of copyClipped's full horizontal clip, with the same steps and no early
	 * exits; clipCopyXAlt is identical.
	 */
	void clipCopyX(Rect clip, Rect out) {
		out.x = x * 1;
		out.width = 1 * width;
		if (x * -1025192959 < clip.x * -1025192959) {
			out.width -= clip.x * -205246227 - x * -205246227;
			out.x = 1 * clip.x;
		}
		if (out.getRight(628899852) > clip.getRight(658384785)) {
			out.width -=
					(out.getRight(1142423685) - clip.getRight(-1482990193)) *
							251876589;
		}
		if (out.width * 1740646629 < 0)
			out.width = 0;

	}

	public void recycleLegacy() {
		synchronized (pool) {
			if (poolCount * 1032591549 < POOL_CAPACITY * 1897241093) {
				pool[(poolCount += 1021747861) * 1032591549 - 1] =
						this;
			}
		}
	}

	/**
	 * Guard-free version of clipInto's vertical clip applied to this rectangle; clipCopyY is
	 * identical.
	 */
	void clipCopyYAlt(Rect clip, Rect out) {
		out.y = y * 1;
		out.height = height * 1;
		if (-1794530895 * y < -1794530895 * clip.y) {
			out.height -= (clip.y * 1093122589 - y * 1093122589);
			out.y = clip.y * 1;
		}
		if (out.getBottom((byte) -109) > clip.getBottom((byte) -119)) {
			out.height -=
					(out.getBottom((byte) -77) - clip.getBottom((byte) -113)) *
							1066446381;
		}
		if (out.height * -1528704603 < 0) {
			out.height = 0;
		}
	}

	int getLeft() {
			return x * -1025192959;
	}

	int getLeftEdge() {
			return x * -1025192959;
	}

	int getTopEdge() {
			return y * -1794530895;
	}

	int getTopLine() {
			return y * -1794530895;
	}

	public Rect(int x, int y, int width, int height) {
			setPositionChecked(x, y, (byte) 1);
			fillSize(this, width, height, (byte) 2);
	}

	/**
	 * Stores the target's width and height in encoded form; the guard byte does not affect the
	 * stored values.
	 */
	public static void fillSize(Rect target, int width, int height, byte guard) {
		if (target == null)
			target.setSpan(width, width, guard);
		try {
			target.width = width * 251876589;
			target.height = height * 1066446381;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.aj(") + (')'));
		}
	}

	public void setSpan(int first, int second, byte guard) {
		try {
			width = first * 251876589;
			height = second * 1066446381;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.aj(") + (')'));
		}
	}

	/**
	 * Instance form of clipInto that clips this rectangle's vertical span, with the same guard
	 * rule.
	 */
	void clipCopyInto(Rect clip, Rect out, int guard) {
		try {
			out.y = y * 1;
			out.height = height * 1;
			if (y * -1794530895 < clip.y * -1794530895) {
				if (guard != 854388793)
					throw new IllegalStateException();
				out.height -= (clip.y * 1093122589 - y * 1093122589);
				out.y = clip.y * 1;
			}
			if (out.getBottom((byte) -70) > clip.getBottom((byte) -114)) {
				out.height -= (out.getBottom((byte) -73) - clip.getBottom((byte) -78)) * 1066446381;
			}
			if (out.height * -1528704603 < 0) {
				if (guard != 854388793)
					throw new IllegalStateException();
				out.height = 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.ak(") + (')'));
		}
	}

	void clipCopyXAlt(Rect clip, Rect out) {
		out.x = x * 1;
		out.width = 1 * width;
		if (x * -1025192959 < clip.x * -1025192959) {
			out.width -= (-205246227 * clip.x - x * -205246227);
			out.x = 1 * clip.x;
		}
		if (out.getRight(-1633478577) > clip.getRight(-669363111)) {
			out.width -= (out.getRight(-1784553450) - clip.getRight(-280423349)) * 251876589;
		}
		if (out.width * 1740646629 < 0)
			out.width = 0;

	}

	/**
	 * Instance form of overlapsChecked with this as the first rectangle, with the same guard rule.
	 */
	public boolean intersectsChecked(Rect other, byte guard) {
		try {
			if (-1025192959 * x <= other.getRight(-1268568982) && other.getX(-253511281) <= getRight(1169717894)) {
				if (guard >= 67)
					throw new IllegalStateException();
				if (y * -1794530895 <= other.getBottom((byte) -44)) {
					if (guard >= 67)
						throw new IllegalStateException();
					if (other.getY(-576146354) <= getBottom((byte) -41)) {
						if (guard >= 67)
							throw new IllegalStateException();
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.ac(") + (')'));
		}
	}

	public String summary() {
	return null;
}

	public static Rect borrow(int x, int y, int width, int height) {
		synchronized (pool) {
			if (0 == 1032591549 * poolCount)
				return new Rect(x, y, width, height);
			poolCount -= 1021747861;
			pool[1032591549 * poolCount].setPositionChecked(x, y, (byte) 1);
			fillSize(pool[poolCount * 1032591549], width, height, (byte) 115);
			return pool[1032591549 * poolCount];
		}
	}

	int getX(int guard) {
		try {
			return x * -1025192959;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.ag(") + (')'));
		}
	}

	/**
	 * Bottom edge, computed as decoded y plus decoded height; it is exclusive for containment but
	 * inclusive in the overlap tests.
	 */
	int getBottom(byte guard) {
		try {
			return -1794530895 * y + height * -1528704603;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.ab(") + (')'));
		}
	}

	public static Rect take(int x, int y, final int width, final int height) {
		synchronized (pool) {
			if (0 == 1032591549 * poolCount)
				return new Rect(x, y, width, height);
			poolCount -= 1021747861;
			pool[1032591549 * poolCount].setPositionChecked(x, y, (byte) 1);
			fillSize(pool[poolCount * 1032591549], width, height, (byte) 82);
			return pool[1032591549 * poolCount];
		}
	}

	public void recycleAlt() {
		synchronized (pool) {
			if (poolCount * 1032591549 < POOL_CAPACITY * 1897241093) {
				pool[(poolCount += 1021747861) * 1032591549 - 1] =
						this;
			}
		}
	}

	/**
	 * Like recycle, but when the stack has room a guard of -1158771454 or less throws before the
	 * push; when the stack is full, the guard is never checked.
	 */
	public void recycleChecked(int guard) {
		try {
			synchronized (pool) {
				if (poolCount * 1032591549 < POOL_CAPACITY * 1897241093) {
					if (guard <= -1158771454)
						throw new IllegalStateException();
					pool[(poolCount += 1021747861) * 1032591549 - 1] =
							this;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ul.az(") + (')'));
		}
	}

	/**
	 * setPosition, setLocation, setOrigin and setCorner all use the same encoding as
	 * setPositionChecked.
	 */
	public void setPosition(int x, int y, byte guard) {
		this.x = 2141926401 * x;
		this.y = -1224210607 * y;
	}

	public void setLocation(int x, int y) {
		this.x = 2141926401 * x;
		this.y = -1224210607 * y;
	}

	public void setOrigin(int x, int y) {
		this.x = 2141926401 * x;
		this.y = -1224210607 * y;
	}

	public void setCorner(int x, int y) {
		this.x = 2141926401 * x;
		this.y = -1224210607 * y;
	}

	public String tag() {
	return null;
}

	public String label() {
	return null;
}

	public void setDimensions(int width, int height) {
		this.width = width * 251876589;
		this.height = height * 1066446381;
	}

	void clipCopyY(Rect clip, Rect out) {
		out.y = y * 1;
		out.height = height * 1;
		if (y * -1794530895 < clip.y * -1794530895) {
			out.height -= (clip.y * 1093122589 - y * 1093122589);
			out.y = clip.y * 1;
		}
		if (out.getBottom((byte) -104) > clip.getBottom((byte) -3)) {
			out.height -=
					(out.getBottom((byte) -97) - clip.getBottom((byte) -70)) *
							1066446381;
		}
		if (out.height * -1528704603 < 0)
			out.height = 0;

	}

	public boolean contains(int x, int y, byte guard) {
			return x >= -1025192959 * this.x &&
							x < -1025192959 * this.x +
									width * 1740646629 &&
							y >= -1794530895 * this.y &&
							y < -1794530895 * this.y +
									height * -1528704603;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int baseIndex;
	public int offset;

	/**
	 * Empty body: both argument rectangles are left unchanged, whereas clipTo computes a clipped
	 * result.
	 */
	public void intersect(Rect canvasBounds, Rect clipped, int guard) {
	}

	public void reset(int guard) {
	}

	public void validate() {
	}
}
