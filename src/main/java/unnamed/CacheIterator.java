/*
 * Walks the slots of an ArchiveCache in order. Each slot yields the TileLayer held in the cache's
 * in-memory store, or, when that slot is empty, whatever ArchiveCache.loadAt produces for it. The
 * cursor field is the only position state, and every method derives the position from it in the
 * same way. The next-style methods advance the cursor before they read; the hasNext-style methods
 * only compare the position with outer.size. Every mutating Iterator operation throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

class CacheIterator implements Iterator {
	static final String TAG = "wm";
	static final String VERSION = "2";
	final ArchiveCache outer;
	/**
	 * Only ever changed by subtracting one fixed step and only ever read as its product with one
	 * fixed multiplier, so all methods here share a single position.
	 */
	int cursor;

	public boolean hasNextSlot() {
		return this.cursor * -1370265421 < this.outer.size(-1943067518);
	}

	CacheIterator(ArchiveCache outer) {
		this.outer = outer;
	}

	public boolean hasNextSlotAlt() {
		return this.cursor * -1370265421 < this.outer.size(-1183711450);
	}

	public Object nextSlot() {
		this.cursor -= 538605957;
		// Subtracting one after the advance makes the returned slot the one the cursor has just
		// stepped over. A null from valueAt sends the call to loadAt instead.
		int index = this.cursor * -1370265421 - 1;
		TileLayer layer = (TileLayer)this.outer.cache.valueAt(index);
		if (layer != null) {
			return layer;
		}
		// not cached, load it through the owning cache
		return ArchiveCache.loadAt(this.outer, index, 889127921);
	}

	public Object nextSlotAlt() {
		this.cursor -= 538605957;
		int index = this.cursor * -1370265421 - 1;
		TileLayer layer = (TileLayer)this.outer.cache.valueAt(index);
		if (layer != null) {
			return layer;
		}
		return ArchiveCache.loadAt(this.outer, index, 841123546);
	}

	@Override
	public Object next() {
		try {
			this.cursor -= 538605957;
			int index = this.cursor * -1370265421 - 1;
			TileLayer layer = (TileLayer)this.outer.cache.valueAt(index);
			if (layer != null) {
				return layer;
			}
			return ArchiveCache.loadAt(this.outer, index, 1199140677);
		} catch (RuntimeException e) {
			// Runtime failures from the lookup or the load are rethrown through
			// ExceptionWrapper.wrapError, tagged with this method's label.
			throw ExceptionWrapper.wrapError(e, "xy.next(" + ')');
		}
	}

	/**
	 * For any non-null iterator this ends in UnsupportedOperationException.
	 */
	public static void verifyIterator(CacheIterator it) {
		if (it == null) {
			it.rejectAdd();
			return;
		}
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		try {
			return this.cursor * -1370265421 < this.outer.size(-880829837);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "xy.hasNext(" + ')');
		}
	}

	public void rejectUpdate() {
		throw new UnsupportedOperationException();
	}

	public static void rejectUpdateStatic(CacheIterator it) {
		if (it == null) {
			it.rejectUpdate();
			return;
		}
		throw new UnsupportedOperationException();
	}

	public static Object nextSlotStatic(CacheIterator it) {
		if (it == null) {
			it.nextSlot();
		}
		it.cursor -= 538605957;
		int index = it.cursor * -1370265421 - 1;
		TileLayer layer = (TileLayer) it.outer.cache.valueAt(index);
		if (layer != null) {
			return layer;
		}
		return ArchiveCache.loadAt(it.outer, index, 954330240);
	}

	public void rejectSet() {
		throw new UnsupportedOperationException();
	}

	public void rejectAdd() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void remove() {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "xy.remove(" + ')');
		}
	}

	/**
	 * The mode argument is never read, and the long multiplication wraps silently on overflow.
	 */
	static long getDecodedLong(byte mode) {
		try {
			// the stored value is kept multiplied by a constant
			return 3567969780771832057L * client.encodedLong;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "xy.ax(" + ')');
		}
	}
}
