/*
 * Loads TileLayer entries by file id from one group of an Archive and keeps decoded entries in a
 * MemoryCache shared by all instance lookups. Each slot override (firstSlot, lastSlot, nextSlot,
 * prevSlot, slotAt) locks the cache, returns a hit directly, and on a miss reads and decodes the
 * file through readEntry and stores the result before returning it. Several clearing methods empty
 * the cache under the same lock, so later lookups reload from the archive. Iterator methods wrap
 * the instance in a new CacheIterator.
 */
package unnamed;

import java.util.Iterator;

public class ArchiveCache extends AbstractSlotSource implements ListIterable {
	/**
	 * Reads the file from this cache's group and wraps it in a TileLayer for fileId; when the
	 * archive returns null the layer is returned undecoded rather than null, so callers always get
	 * an entry to cache. Runtime failures come back wrapped with a tag string, and the third
	 * parameter is not read.
	 */
	public static TileLayer readEntry(ArchiveCache owner, int fileId, int unused) {
		if (owner == null) return owner.readEntryChecked(fileId, fileId);
		try {
			// groupId is stored scaled in the constructor and every read in this class multiplies
			// it by this same constant before calling readFile.
			byte[] data = owner.archive.readFile(owner.groupId * -661501985, fileId, (byte) 76);
			TileLayer entry = new TileLayer(fileId);
			if (data != null) entry.decode(new Buffer2(data), (byte) 0);
			return entry;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xc.av(" + ')');
		}
	}
	@Override
	protected ActiveHolder prevSlot(int fileId) {
		// The lock covers lookup, load and put together, so a second thread missing the same id
		// waits and then finds the stored entry instead of loading it again; the archive read runs
		// while other lookups are blocked.
		synchronized (cache) {
			TileLayer entry = (TileLayer) cache.getValueQuiet(fileId);
			if (entry == null) {
				entry = readEntry(this, fileId, 1636579391);
				cache.put(entry, fileId);
			}
			return entry;
		}
	}
	@Override
	protected ActiveHolder slotAt(int fileId, int check) {
		try {
			synchronized (cache) {
				TileLayer entry = (TileLayer) cache.getValueQuiet(fileId);
				if (entry == null) {
					// On a miss the entry is only loaded when check exceeds this threshold;
					// otherwise the miss raises IllegalStateException, wrapped below. A hit is
					// returned whatever check is.
					if (check <= 1079005200) throw new IllegalStateException();
					entry = readEntry(this, fileId, 1116419802);
					cache.put(entry, fileId);
				}
				return entry;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xc.an(" + ')');
		}
	}
	/**
	 * When deleteSelection returns false and the cursor is before the end of the buffer, removes
	 * the character at the cursor, notifies listeners, then collapses the selection to the
	 * position deleteCharAt returned.
	 */
	public static void adjustPosition(IdEnumTable table) {
		if (table == null) table.moveHomeThree();
		if (!table.deleteSelection(217385608) && 448390723 * table.cursor < TextModel.sizeOf(table.buffer, (byte) -55)) {
			int rightEdge = table.buffer.deleteCharAt(table.cursor * 448390723, -388626633);
			table.notifyChanged(-1807894202);
			table.setCursor(rightEdge, rightEdge, -2047811669);
		}
	}
	public static void setLimit(BufferHolder holder, int limit) {
		if (holder == null) {
			holder.applyLimit(limit);
			return;
		}
		// Limits of zero or below are ignored and leave the previous stored limit in place;
		// accepted values are stored scaled.
		if (limit >= 1) holder.limit = -1487202923 * limit;
	}
	/**
	 * flushCache, clear, reset and purge all empty the cache under its lock; only flushCache wraps
	 * runtime failures.
	 */
	public void flushCache(int unused) {
		try {
			synchronized (cache) {
				cache.clearAll();
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xc.ay(" + ')');
		}
	}
	@Override
	public Iterator iterator() {
		try {
			return new CacheIterator(this);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xc.iterator(" + ')');
		}
	}
	/**
	 * loadFromArchive, loadRaw, loadBlob and loadBytes do the same read and decode as readEntry
	 * without touching the cache or wrapping exceptions; they differ only in the byte passed to
	 * readFile.
	 */
	TileLayer loadFromArchive(int fileId) {
		byte[] data = archive.readFile(groupId * -661501985, fileId, (byte) 127);
		TileLayer entry = new TileLayer(fileId);
		if (data != null) entry.decode(new Buffer2(data), (byte) 0);
		return entry;
	}
	@Override
	protected ActiveHolder firstSlot(int fileId) {
		synchronized (cache) {
			TileLayer entry = (TileLayer) cache.getValueQuiet(fileId);
			if (entry == null) {
				entry = readEntry(this, fileId, -733460232);
				cache.put(entry, fileId);
			}
			return entry;
		}
	}
	public static Iterator iteratorOf(ArchiveCache owner) {
		if (owner == null) owner.values();
		return new CacheIterator(owner);
	}
	public ArchiveCache(ScriptContext context, int id, Settings settings, Archive archive) {
		// The superclass receives the group's file count, or 0 when no archive is given.
		super(context, settings, archive != null ? Archive.fileCount(archive, id, -1879827145) : 0);
		this.archive = archive;
		groupId = id * -1504693217;
	}
	/**
	 * Every access to this cache in the class is synchronized on the cache object itself.
	 */
	final MemoryCache cache = new MemoryCache(64);
	final Archive archive;
	final int groupId;
	TileLayer loadRaw(int fileId) {
		byte[] data = archive.readFile(groupId * -661501985, fileId, (byte) 48);
		TileLayer entry = new TileLayer(fileId);
		if (data != null) entry.decode(new Buffer2(data), (byte) 0);
		return entry;
	}
	@Override
	protected ActiveHolder nextSlot(int fileId) {
		synchronized (cache) {
			TileLayer entry = (TileLayer) cache.getValueQuiet(fileId);
			if (entry == null) {
				entry = readEntry(this, fileId, 1193455865);
				cache.put(entry, fileId);
			}
			return entry;
		}
	}
	TileLayer loadBlob(int fileId) {
		byte[] data = archive.readFile(groupId * -661501985, fileId, (byte) 122);
		TileLayer entry = new TileLayer(fileId);
		if (data != null) entry.decode(new Buffer2(data), (byte) 0);
		return entry;
	}
	TileLayer loadBytes(int fileId) {
		byte[] data = archive.readFile(groupId * -661501985, fileId, (byte) 119);
		TileLayer entry = new TileLayer(fileId);
		if (data != null) entry.decode(new Buffer2(data), (byte) 0);
		return entry;
	}
	/**
	 * Returns the tracker's anchor field; it does not touch this cache.
	 */
	public static CacheLoader getDataSource(TouchTracker tracker) {
		return tracker.anchor;
	}
	@Override
	protected ActiveHolder lastSlot(int fileId) {
		synchronized (cache) {
			TileLayer entry = (TileLayer) cache.getValueQuiet(fileId);
			if (entry == null) {
				entry = readEntry(this, fileId, -1096985126);
				cache.put(entry, fileId);
			}
			return entry;
		}
	}
	public void clear(int unused) {
		synchronized (cache) {
			cache.clearAll();
		}
	}
	public void reset() {
		synchronized (cache) {
			cache.clearAll();
		}
	}
	public Iterator entries() {
		return new CacheIterator(this);
	}
	public void purge() {
		synchronized (cache) {
			cache.clearAll();
		}
	}
	/**
	 * Instance form of readEntry with the same read and wrapping; the second parameter is not
	 * read.
	 */
	TileLayer readEntryChecked(int fileId, int unused) {
		try {
			byte[] data = archive.readFile(groupId * -661501985, fileId, (byte) 76);
			TileLayer entry = new TileLayer(fileId);
			if (data != null) entry.decode(new Buffer2(data), (byte) 0);
			return entry;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "xc.av(" + ')');
		}
	}
	public Iterator values() {
		return new CacheIterator(this);
	}
}
