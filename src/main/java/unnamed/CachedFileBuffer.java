/*
 * Lets callers read and write byte arrays at a movable logical position over a BackingStore,
 * keeping a read window and a write cache in memory to cut down store calls. Small writes collect
 * in cache, a single contiguous run starting at markPosition, and reach the store only when a
 * flush method runs or when the run must move or would overflow. Writes larger than the cache go
 * straight to the store. Reads take bytes from the cache, then the read window, then the store,
 * and finally copy any pending cache bytes over the result so unflushed writes are visible.
 * syncPosition mirrors the store's own offset so seeks happen only when it differs from the
 * target, and every numeric field is multiplied by its factor wherever it is read.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

public class CachedFileBuffer 
{
	// numeric fields are stored scaled; the factor after each one decodes the stored value
	byte[] cache;
	/**
	 * Number of valid bytes at the front of cache. It only grows while a run is open, reaches
	 * cache.length when a write crosses the cache end, and returns to zero after each flush.
	 */
	int cacheFill; // * 1902802155
	/**
	 * Store offset that cache[0] belongs to. Every method treats a decoded value of -1 as no
	 * pending writes, and the first small write after a flush anchors it at the current position.
	 */
	long markPosition;  // * 385504500906321843
	
	/**
	 * Logical offset of the next read or write. seek and the set methods only check that it is not
	 * negative, so it may lie past length, and each transfer advances it by the bytes moved.
	 */
	long position; // * -8504682816453661743
	
	/**
	 * Read window: buffer[i] holds the store byte at bufferStart + i for i below bufferFill. The
	 * refill methods load it from the store, and it is patched whenever a write or flush touches
	 * the same offsets.
	 */
	byte[] buffer;
	/**
	 * Count of valid bytes in buffer; it stays below buffer.length only when a refill reached the
	 * end of the store.
	 */
	int bufferFill; // * 863843521
	long bufferStart;  // * 5027688842906107183
	/**
	 * Offset the backing store is believed to be at, advanced by every readBytes and writeBytes
	 * count. Methods compare it with their target and call seekTo only on a mismatch.
	 */
	long syncPosition; // * -7542803521692830701
	
	/**
	 * Logical length, seeded from the store's length and raised to the end of any write, including
	 * bytes still held in cache. No method in this class lowers it.
	 */
	long length;  // * 676159357864691117
	
	BackingStore backingFile; 
	
	/**
	 * Upper bound on a single readBytes request while filling the read window, so a very large
	 * window is loaded in several calls.
	 */
	static final int MAX_CHUNK_SIZE = 200000000;
	
	
	/**
	 * Largest store offset reached so far. It is seeded from the store length and raised after
	 * direct writes and cache flushes whenever syncPosition passes it.
	 */
	long highWater; // * -7671333458412331451
	
	/**
	 * size and cacheSize fix the read window and the write cache for the object's whole life, and
	 * position starts at the beginning of the store.
	 */
	public CachedFileBuffer(BackingStore backingFile, int size, int cacheSize) throws IOException 
	{
		// markPosition starts with the same stored value every flush writes back, and cacheFill at
		// zero, so the object begins in the state a completed flush leaves.
		markPosition = 6061324561479557253L;
		bufferStart = -840181189120190927L;
		cacheFill = 0;
		this.backingFile = backingFile;
		// A single fileLength call seeds both highWater and length through the chained assignment,
		// each kept in its own scaled form.
		this.length = -6593824877513417223L * (this.highWater = 2568357516875515021L * this.backingFile.fileLength(-2001169221));
		this.buffer = new byte[size];
		this.cache = new byte[cacheSize];
		
		this.position = 0L;
	}
	
	/**
	 * Each of the three File getters passes a different byte tag to BackingStore.getFile; which
	 * file a tag selects is decided there.
	 */
	public File getFile() {
		return BackingStore.getFile(backingFile, (byte) -4);
	}
	
	public final File getStoreFile() {
		return BackingStore.getFile(backingFile, (byte) 28);
	}
	
	public final File getTargetFile() {
		return BackingStore.getFile(backingFile, (byte) 24);
	}
	
	/**
	 * The write cache is written out before the store is flushed, so the store flush covers those
	 * bytes; in the reverse order they would remain only in memory.
	 */
	public void sync() throws IOException {
		this.flushWriteCache((byte)-31);
		this.backingFile.flush(-1870485176);
	}
	
	/**
	 * Stores file as the handle's hoverTarget.
	 */
	public static void setHandle(TouchTracker handle, CacheLoader file) {
		if(handle == null)
			handle.update();
		handle.hoverTarget = file;
	}
	
	/**
	 * Rejects only negative offsets, with an IOException. Any other value is accepted, even one
	 * past length, and the seek neither moves nor flushes buffered data.
	 */
	public void setPositionChecked(long position) throws IOException {
		if(position <  0)
			throw new IOException("");
		this.position = position * 4429782297169169713L;
	}
	
	/**
	 * Same check and effect as setPositionChecked and seek.
	 */
	public void setPosition(long position) throws IOException {
		if(position <  0)
			throw new IOException("");
		this.position = position * 4429782297169169713L;
	}
	
	/**
	 * Writes num_bytes from src at position and advances position by that many, raising length if
	 * the write ends past it. A write that cannot extend the open cache run first flushes it. A
	 * write that would overrun the cache end fills the rest of the cache and flushes it. What
	 * remains goes straight to the store when larger than the cache, and is copied into cache
	 * otherwise.
	 */
	public void writeAll(byte[] src, int src_offset, int num_bytes, int flags) throws IOException {
		try {
			try {
				// Length grows as soon as the bytes are accepted, even when they only reach cache,
				// so getLength already counts unflushed data.
				if(num_bytes + -8504682816453661743L * this.position > 676159357864691117L * this.length)
					this.length = -5038302616631712219L * (num_bytes + this.position * -8504682816453661743L);
				// The cache must stay one contiguous run from markPosition, so a write starting
				// before markPosition or beyond the last valid byte flushes the run. A write
				// starting exactly at markPosition + cacheFill simply appends.
				if(385504500906321843L * this.markPosition != -1L) {
					if(flags <= 1498477850)
						throw new IllegalStateException();
					if(this.position * -8504682816453661743L >= this.markPosition * 385504500906321843L) {
						if(flags <= 1498477850)
							throw new IllegalStateException();
						if(this.position * -8504682816453661743L > 385504500906321843L * this.markPosition + this.cacheFill * 1902802155) {
							if(flags <= 1498477850)
								throw new IllegalStateException();
							this.flushWriteCache((byte) -104);
						}
					} else {
						this.flushWriteCache((byte) -104);
					}
				}
				if(this.markPosition * 385504500906321843L != -1L) {
					if(flags <= 1498477850)
						throw new IllegalStateException();
					// Overflow case. Example: cache.length 100, markPosition 1000, cacheFill 40,
					// position 1030, num_bytes 90. The write would end at 1120, past 1100, so csz
					// = 100 - 30 = 70 bytes go to cache[30..100) and position becomes 1100. The
					// full cache is then flushed, and the 20 remaining bytes later open a new run
					// at 1100.
					if(num_bytes + this.position * -8504682816453661743L > this.markPosition * 385504500906321843L + this.cache.length) {
						if(flags <= 1498477850)
							throw new IllegalStateException();
						int csz = (int)(this.cache.length - (this.position * -8504682816453661743L - 385504500906321843L * this.markPosition));
						System.arraycopy(src, src_offset, this.cache, (int)(-8504682816453661743L * this.position - 385504500906321843L * this.markPosition), csz);
						this.position += 4429782297169169713L * csz;
						src_offset += csz; num_bytes -= csz;
						
						// The copy reached the last slot, so the whole cache is valid and the
						// flush that follows writes it out in full.
						this.cacheFill = this.cache.length * 919770051;
						this.flushWriteCache((byte) -59);
					}
				}
				// Too large for the cache: the remaining bytes go to the store in one writeBytes
				// call at position. No run is open here, because a write this long from inside a
				// run always takes the overflow branch above.
				if(num_bytes > this.cache.length) {
					if(flags <= 1498477850)
						return;
					// Seeks only when the store is not already at position, for example straight
					// after an earlier write that ended there.
					if(-8504682816453661743L * this.position != -7542803521692830701L * this.syncPosition) {
						if(flags <= 1498477850)
							throw new IllegalStateException();
						this.backingFile.seekTo(this.position * -8504682816453661743L);
						this.syncPosition = this.position * 1357959243336545547L;
					}
					this.backingFile.writeBytes(src, src_offset, num_bytes, 1451396703);
					
					// After the direct write the store sits num_bytes further on, and highWater
					// follows it when it moves past the previous maximum.
					this.syncPosition += 4445925884795745819L * num_bytes;
					if(-7542803521692830701L * this.syncPosition > -7671333458412331451L * this.highWater)
						this.highWater = this.syncPosition * 8963063357955242615L;
					
					// Bytes of this write that fall inside the read window are copied into buffer,
					// so later reads from the window return the new data and not older store
					// bytes. The overlap starts at position if that lies inside the window,
					// otherwise at bufferStart when the window begins inside the write. The end is
					// picked the same way from the two end offsets. Example: window 500..700 and
					// write 650..950 overlap at 650..700, so src[src_offset..+50) lands in
					// buffer[150..200).
					long intersect_start = -1;
					long intersect_end = -1;
					startSearch: {
						if(-8504682816453661743L * this.position >= this.bufferStart * 5027688842906107183L) {
							if(flags <= 1498477850)
								throw new IllegalStateException();
							if(-8504682816453661743L * this.position < this.bufferFill * 863843521 + 5027688842906107183L * this.bufferStart) {
								if(flags <= 1498477850)
									throw new IllegalStateException();
								intersect_start = this.position * -8504682816453661743L;
								break startSearch;
							}
						}
						if(this.bufferStart * 5027688842906107183L >= this.position * -8504682816453661743L) {
							if(flags <= 1498477850)
								return;
							if(5027688842906107183L * this.bufferStart < this.position * -8504682816453661743L + num_bytes) {
								if(flags <= 1498477850)
									throw new IllegalStateException();
								intersect_start = 5027688842906107183L * this.bufferStart;
							}
						}
					}
					endSearch: {
						if(-8504682816453661743L * this.position + num_bytes > 5027688842906107183L * this.bufferStart) {
							if(flags <= 1498477850)
								return;
							if(num_bytes + this.position * -8504682816453661743L <= this.bufferStart * 5027688842906107183L + 863843521 * this.bufferFill) {
								if(flags <= 1498477850)
									throw new IllegalStateException();
								intersect_end = -8504682816453661743L * this.position + num_bytes;
								break endSearch;
							}
						}
						if(863843521 * this.bufferFill + 5027688842906107183L * this.bufferStart > -8504682816453661743L * this.position
								&& this.bufferFill * 863843521 + this.bufferStart * 5027688842906107183L <= num_bytes + this.position * -8504682816453661743L)
							intersect_end = this.bufferStart * 5027688842906107183L + this.bufferFill * 863843521;
					}
					// A start of -1 means no overlap; the end comparison also drops the case where
					// only an end offset matched.
					if(intersect_start > -1L) {
						if(flags <= 1498477850)
							throw new IllegalStateException();
						if(intersect_end > intersect_start)
							java.lang.System.arraycopy(src, (int)(intersect_start + src_offset - this.position * -8504682816453661743L), this.buffer, (int)(intersect_start - this.bufferStart * 5027688842906107183L), (int)(intersect_end - intersect_start));
					}
					this.position += num_bytes * 4429782297169169713L;
					return;
				}
				// Small-write path: a non-positive count changes nothing; otherwise the bytes join
				// the cache run.
				if(num_bytes <= 0)
					return;
				if(flags <= 1498477850)
					return;
				// No run is open, so one starts at the current position and cache[0] maps to it.
				if(-1L == 385504500906321843L * this.markPosition) {
					if(flags <= 1498477850)
						return;
					this.markPosition = 4631461312529914987L * this.position;
				}
				// position - markPosition is the cache index for position. It stays within the
				// cache here, because the flushes above have already handled writes outside the
				// run or past its end.
				System.arraycopy(src, src_offset, this.cache, (int)(-8504682816453661743L * this.position - this.markPosition * 385504500906321843L), num_bytes);
				this.position += 4429782297169169713L * num_bytes;
				// cacheFill grows only when the write ends beyond the old fill; rewriting bytes
				// earlier in the run leaves it unchanged.
				if(this.position * -8504682816453661743L - this.markPosition * 385504500906321843L > 1902802155 * this.cacheFill) {
					if(flags <= 1498477850)
						throw new IllegalStateException();
					this.cacheFill = (int)(-8504682816453661743L * this.position - this.markPosition * 385504500906321843L) * 919770051;
				}
				return;
			}catch(IOException ioe) {
				this.syncPosition = -4445925884795745819L;
				throw ioe;
			}
		}catch(RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaj.al(" + ')');
		}
	}
	
	/**
	 * Same algorithm as writeAll without the flag branches; the last parameter is never read.
	 * Length is raised first, an out-of-range cache run is flushed, and an overflowing write tops
	 * up and flushes the cache. The rest then goes either straight to the store or into cache.
	 */
	public void writeRange(byte[] src, int src_offset, int num_bytes, int unused) throws IOException {
		try {
		if(num_bytes + -8504682816453661743L * this.position > 676159357864691117L * this.length)
			this.length = -5038302616631712219L * (num_bytes + this.position * -8504682816453661743L);
		// A run that position cannot extend is flushed: position lies before markPosition or after
		// the run's last valid byte.
		if(385504500906321843L * this.markPosition != -1L
				&& (this.position * -8504682816453661743L < this.markPosition * 385504500906321843L
						|| this.position * -8504682816453661743L > 385504500906321843L * this.markPosition + this.cacheFill * 1902802155)) {
			this.flushWriteCache((byte)-44);
		}
		// Tops the cache up to its full length and flushes it, leaving src_offset and num_bytes
		// pointing at what still has to be written.
		if(this.markPosition * 385504500906321843L != -1 
				&& num_bytes + this.position  * -8504682816453661743L > 385504500906321843L * this.markPosition + this.cache.length)
		{
			int csz = (int)(this.cache.length - (this.position * -8504682816453661743L - 385504500906321843L * this.markPosition));
			System.arraycopy(src, src_offset, this.cache, (int)(this.position * -8504682816453661743L - 385504500906321843L * this.markPosition), csz);
			this.position += 4429782297169169713L * csz;
			src_offset += csz; num_bytes -= csz;
			
			this.cacheFill = this.cache.length * 919770051;
			this.flushWriteCache((byte)-111);
		}
		// Direct path for writes longer than the cache. The store is seeked only when syncPosition
		// differs from position.
		if(num_bytes > this.cache.length) {
			if(this.position * -8504682816453661743L != -7542803521692830701L * this.syncPosition) {
				this.backingFile.seekTo(this.position * -8504682816453661743L);
				this.syncPosition = this.position * 1357959243336545547L;
			}
			this.backingFile.writeBytes(src, src_offset, num_bytes, 1451396703);
			
			this.syncPosition += 4445925884795745819L * num_bytes;
			if(this.syncPosition * -7542803521692830701L > -7671333458412331451L * this.highWater)
				this.highWater = 8963063357955242615L * this.syncPosition;
			
			long intersect_start = -1;
			long intersect_end = -1;
			// The overlap with the read window is found as in writeAll, so buffer holds no
			// outdated bytes for offsets just written.
			if(this.position * -8504682816453661743L >= 5027688842906107183L * this.bufferStart && this.position * -8504682816453661743L < 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill)
				intersect_start = this.position * -8504682816453661743L;
			else if(5027688842906107183L * this.bufferStart >= this.position * -8504682816453661743L && 5027688842906107183L * this.bufferStart < this.position * -8504682816453661743L + num_bytes)
				intersect_start = 5027688842906107183L  * this.bufferStart;
			if(this.position * -8504682816453661743L + num_bytes > 5027688842906107183L * this.bufferStart && this.position * -8504682816453661743L + num_bytes <= 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill)
				intersect_end = this.position * -8504682816453661743L + num_bytes;
			else if(5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill > this.position * -8504682816453661743L && 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill <= this.position * -8504682816453661743L + num_bytes)
				intersect_end = 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill;
			if(intersect_start > -1 && intersect_end > intersect_start)
				java.lang.System.arraycopy(src, (int)(src_offset + intersect_start - this.position * -8504682816453661743L), this.buffer, (int)(intersect_start - 5027688842906107183L * this.bufferStart), (int)(intersect_end - intersect_start));
			this.position += num_bytes * 4429782297169169713L;
		}else {
			// A zero count changes nothing. Otherwise a run is opened at position if none exists,
			// and the bytes are copied at index position - markPosition.
			if(num_bytes > 0) {
				if(this.markPosition * 385504500906321843L == -1)
					this.markPosition = 4631461312529914987L * this.position;
				System.arraycopy(src, src_offset, this.cache, (int)(this.position * -8504682816453661743L - this.markPosition * 385504500906321843L), num_bytes);
				this.position += 4429782297169169713L * num_bytes;
				
				if(this.position * -8504682816453661743L - this.markPosition * 385504500906321843L > 1902802155 * this.cacheFill)
					this.cacheFill = 919770051 * (int)(this.position * -8504682816453661743L - this.markPosition * 385504500906321843L);
			}
		}
		}catch(IOException ioe) {
			this.syncPosition = -4445925884795745819L;
			throw ioe;
		}
	}
	
	/**
	 * Loads buffer with store bytes starting at position and sets bufferStart there. The loop
	 * keeps calling readBytes, at most MAX_CHUNK_SIZE bytes per call, because a call may return
	 * fewer bytes than asked. It stops on a full window or when readBytes returns -1, which leaves
	 * bufferFill short at the end of the store. Pending cache bytes are not consulted; the read
	 * methods overlay them afterwards.
	 */
	void fillBufferUnchecked() throws IOException {
		// bufferFill is cleared first, so a read that fails midway leaves a window of only the
		// bytes actually loaded.
		bufferFill = 0;
		
		
		// Seeks only when syncPosition shows the store at another offset.
		if (-7542803521692830701L * this.syncPosition != -8504682816453661743L * this.position) {
			this.backingFile.seekTo(-8504682816453661743L * this.position);
			this.syncPosition = 1357959243336545547L * this.position;
		}
		
		bufferStart = 2987161291393345279L * this.position;
		
		while (863843521 * this.bufferFill < this.buffer.length ) {
			int byteReq = this.buffer.length - 863843521 * this.bufferFill;
			if (byteReq > MAX_CHUNK_SIZE)
				byteReq = MAX_CHUNK_SIZE;
			
			
			int read = this.backingFile.readBytes(this.buffer, 863843521 * this.bufferFill, byteReq, -1894926456);
			if (-1 != read) {
				// syncPosition and bufferFill both advance by the count read, which keeps the
				// store offset tracked without extra calls.
				this.syncPosition += 4445925884795745819L * read;
				this.bufferFill += -541762751 * read;
			}else
				break;
		}
	}
	
	/**
	 * Same refill as fillBufferUnchecked, differing only in the int argument passed to readBytes.
	 */
	void refillBuffer() throws IOException {
		bufferFill = 0;
		
		
		if (-7542803521692830701L * this.syncPosition != -8504682816453661743L * this.position) {
			this.backingFile.seekTo(-8504682816453661743L * this.position);
			this.syncPosition = 1357959243336545547L * this.position;
		}
		
		bufferStart = 2987161291393345279L * this.position;
		
		while (863843521 * this.bufferFill < this.buffer.length ) {
			int byteReq = this.buffer.length - 863843521 * this.bufferFill;
			if (byteReq > MAX_CHUNK_SIZE)
				byteReq = MAX_CHUNK_SIZE;
			
			
			int read = this.backingFile.readBytes(this.buffer, 863843521 * this.bufferFill, byteReq, 1673095889);
			if (-1 != read) {
				this.syncPosition += 4445925884795745819L * read;
				this.bufferFill += -541762751 * read;
			}else
				break;
		}
	}
	
	/**
	 * Same refill again, differing only in the int argument passed to readBytes.
	 */
	void reloadBuffer() throws IOException {
		bufferFill = 0;
		
		
		if (-7542803521692830701L * this.syncPosition != -8504682816453661743L * this.position) {
			this.backingFile.seekTo(-8504682816453661743L * this.position);
			this.syncPosition = 1357959243336545547L * this.position;
		}
		
		bufferStart = 2987161291393345279L * this.position;
		
		while (863843521 * this.bufferFill < this.buffer.length ) {
			int byteReq = this.buffer.length - 863843521 * this.bufferFill;
			if (byteReq > MAX_CHUNK_SIZE)
				byteReq = MAX_CHUNK_SIZE;
			
			
			int read = this.backingFile.readBytes(this.buffer, 863843521 * this.bufferFill, byteReq, 2025213808);
			if (-1 != read) {
				this.syncPosition += 4445925884795745819L * read;
				this.bufferFill += -541762751 * read;
			}else
				break;
		}
	}
	
	/**
	 * Writes the cacheFill bytes of the write cache to the store at markPosition, copies the part
	 * of the run that overlaps the read window into buffer, and then marks the cache empty. It
	 * returns at once when no run is open. Example: run 1000..1040 and window 900..1020 overlap at
	 * 1000..1020, so cache[0..20) goes to buffer[100..120).
	 */
	public void flushWriteCacheUnchecked() throws IOException {
		long position = 385504500906321843L * this.markPosition;
		if(position == -1)
			return;
		
		// Seeks only if the store is not already at markPosition.
		if (position != -7542803521692830701L * this.syncPosition) {
			this.backingFile.seekTo(position);
			this.syncPosition = 5037237194410389985L * this.markPosition;
		}
		this.backingFile.writeBytes(this.cache, 0, 1902802155 * this.cacheFill, 1451396703);
		// syncPosition moves forward by cacheFill, the number of bytes just written.
		this.syncPosition = this.syncPosition + -5140303431757060407L * cacheFill;
		if (this.syncPosition * -7542803521692830701L > -7671333458412331451L * this.highWater)
			this.highWater = 8963063357955242615L * this.syncPosition;
		
		
		// if intersecting write to buffer we do that 
		long intersect_start = -1;
		// Start is markPosition if it lies inside the window, else bufferStart if that lies inside
		// the run; the end is the run end or the window end, chosen the same way.
		long intersect_end = -1;
		if(385504500906321843L * this. markPosition >= 5027688842906107183L * this.bufferStart && 385504500906321843L * this.markPosition < 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill)
			intersect_start = 385504500906321843L * this.markPosition;
		else if(5027688842906107183L * this.bufferStart >= 385504500906321843L * this.markPosition && 5027688842906107183L * this.bufferStart < 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
			intersect_start = 5027688842906107183L  * this.bufferStart;
		if(385504500906321843L * this.markPosition + 1902802155 * this.cacheFill > 5027688842906107183L * this.bufferStart && 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill <= 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill)
			intersect_end = 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill;
		else if(5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill > 385504500906321843L * this.markPosition && 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill <= 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
			intersect_end = 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill;
		if(intersect_start > -1 && intersect_end > intersect_start)
			java.lang.System.arraycopy(this.cache, (int)(intersect_start - 385504500906321843L * this.markPosition), this.buffer, (int)(intersect_start - 5027688842906107183L * this.bufferStart), (int)(intersect_end - intersect_start));
				
		// markPosition and cacheFill are reset only after writeBytes returned, so if the write
		// throws, the run stays in cache.
		this.markPosition = 6061324561479557253L;
		this.cacheFill = 0;
	}
	
	/**
	 * Static form of sync for the given buffer: flush the write cache, then flush the store.
	 */
	public static void syncOf(CachedFileBuffer fb) throws IOException{
		if(fb == null) {
			fb.getFile();
		}
		
		fb.flushWriteCache((byte)-111);
		fb.backingFile.flush(-1042599594);
	}
	
	/**
	 * Flushes the open cache run to the store and patches the read window, in the same steps as
	 * flushWriteCacheUnchecked, with RuntimeExceptions wrapped by ExceptionWrapper. Every method
	 * in this class that flushes the cache calls this one.
	 */
	public void flushWriteCache(byte tag) throws IOException {
	
	try {
		if(this.markPosition * 385504500906321843L == -1)
			return;
	
		// The store is seeked to markPosition unless syncPosition already matches.
		if (385504500906321843L * this.markPosition != -7542803521692830701L * this.syncPosition) {
			if(tag >= 0)
				throw new IllegalStateException();
			{
				this.backingFile.seekTo(this.markPosition * 385504500906321843L);
				this.syncPosition = 5037237194410389985L * this.markPosition;
			}
		}
		// Exactly cacheFill bytes go out, so unused cache slots past the run are never written.
		this.backingFile.writeBytes(this.cache, 0, 1902802155 * this.cacheFill, 1451396703);
		this.syncPosition = this.syncPosition + -5140303431757060407L * cacheFill;
		if (this.syncPosition * -7542803521692830701L > -7671333458412331451L * this.highWater)
		{	if(tag >= 0)
				throw new IllegalStateException();
		
			this.highWater = 8963063357955242615L * this.syncPosition;
		}
		
		// if intersecting write to buffer we do that 
		long intersect_start = -1;
		long intersect_end = -1;
		// The range shared with the read window is found in two labelled blocks. A start inside
		// the window wins, otherwise bufferStart is used when it lies inside the run, and the end
		// is chosen from the run end or window end in the same way.
		startSearch: {
			if(385504500906321843L * this.markPosition >= 5027688842906107183L * this.bufferStart)
			{
				if(tag >= 0)
					return;
				if(385504500906321843L * this.markPosition < 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill)
				{
					if(tag >= 0)
						throw new IllegalStateException();
					intersect_start = 385504500906321843L * this.markPosition;
					break startSearch;
				}
			}
			if(5027688842906107183L * this.bufferStart >= 385504500906321843L * this.markPosition && 5027688842906107183L * this.bufferStart < 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
			{	if(tag >= 0)
					throw new IllegalStateException();
				intersect_start = 5027688842906107183L  * this.bufferStart;
			}
		}
		endSearch: {
			if(385504500906321843L * this.markPosition + 1902802155 * this.cacheFill > 5027688842906107183L * this.bufferStart)
			{	if(tag >= 0)
					throw new IllegalStateException();
				if(385504500906321843L * this.markPosition + 1902802155 * this.cacheFill <= 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill)
				{	if(tag >= 0)
						throw new IllegalStateException();
					intersect_end = 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill;
					break endSearch;
				}
			}
			if(5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill > 385504500906321843L * this.markPosition)
			{	if(tag >= 0)
					throw new IllegalStateException();
				if(5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill <= 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
				{	if(tag >= 0)
						throw new IllegalStateException();
					intersect_end = 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill;
				}
			}
		}
		if(intersect_start > -1L)
		{	if(tag >= 0)
				throw new IllegalStateException();
		if(intersect_end > intersect_start)
			{
			if(tag >= 0)
				throw new IllegalStateException();
			
			java.lang.System.arraycopy(this.cache, (int)(intersect_start - 385504500906321843L * this.markPosition), this.buffer, (int)(intersect_start - 5027688842906107183L * this.bufferStart), (int)(intersect_end - intersect_start));
			}
		}
				
		// The reset follows a successful write only; a failing writeBytes leaves the run in cache.
		this.markPosition = 6061324561479557253L;
		this.cacheFill = 0;
		
	}catch(RuntimeException e) {
		throw ExceptionWrapper.wrapError(e, "aaj.ak(" + ')');
	}
	}
	
	/**
	 * Reads exactly buffer.length bytes at position into buffer, throwing EOFException if the data
	 * runs out first; flags is not read.
	 */
	public void readAllChecked(byte[] buffer, int flags) throws IOException {
		try {
			readChecked(buffer, 0, buffer.length, -129017442);
		}catch(RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaj.af(" + ')');
		}
	}
	
	/**
	 * Same read as readAllChecked, without wrapping RuntimeExceptions.
	 */
	public void readAll(byte[] buffer) throws IOException {
		readChecked(buffer, 0, buffer.length, -129017442);
	}
	
	/**
	 * Static version that reads fb's next buffer.length bytes into buffer.
	 */
	public static void readAllOf(CachedFileBuffer fb, byte[] buffer) throws IOException {
		if(fb == null) {
			fb.getStoreFile();
		}
		fb.readChecked(buffer, 0, buffer.length, -129017442);
	}
	
	/**
	 * Copies len bytes at position into buffer[offset..] and advances position. The cache run is
	 * used alone if it covers the whole range; otherwise the read window, then the store, read
	 * directly if what remains exceeds buffer.length and through a window refill if not.
	 * Afterwards any gap before markPosition is zero-filled and the cache run is copied over the
	 * overlapping part, so unflushed writes win over store bytes. Anything still unread raises
	 * EOFException.
	 */
	public void readChecked(byte[] buffer, int offset, int len, int flags) throws IOException {
		try {
		try {
		// offset + len beyond the array throws ArrayIndexOutOfBoundsException carrying the excess
		// count, before any state changes.
		if (offset + len > buffer.length) {
			if (flags != -129017442)
				throw new IllegalStateException();
            throw new ArrayIndexOutOfBoundsException(offset + len - buffer.length);
		}
        if (385504500906321843L * this.markPosition != -1) {
        	if (flags != -129017442)
        		throw new IllegalStateException();
        	if (-8504682816453661743L * this.position >= 385504500906321843L * this.markPosition) {
        		if (flags != -129017442)
        			return;
        		// Fast path: the whole range lies inside the cache run, so the store is not
        		// touched.
        		if (-8504682816453661743L * this.position + len <= 385504500906321843L * this.markPosition + (1902802155 * this.cacheFill)) {
        			if (flags != -129017442)
        				return;
		            System.arraycopy(this.cache, (int)(-8504682816453661743L * this.position - 385504500906321843L * this.markPosition), buffer, offset, len);
		            this.position += 4429782297169169713L * len;
		            return;
        		}
        	}
        }
        // The original start, offset and length are saved because the final cache overlay covers
        // the whole requested range, not just what remains.
        long cacheStart = -8504682816453661743L * this.position;
        int cacheOffset = offset;
        int cacheLen = len;
        if (-8504682816453661743L * this.position >= 5027688842906107183L * this.bufferStart) {
        	if (flags != -129017442)
        		throw new IllegalStateException();
        	if (-8504682816453661743L * this.position < 863843521 * this.bufferFill + 5027688842906107183L * this.bufferStart) {
        		if (flags != -129017442)
        			throw new IllegalStateException();
	            // n is how many window bytes remain from position, capped to len. Example: window
	            // 500..700, position 650 and len 80 give n = 200 - 150 = 50, so 50 bytes come from
	            // buffer[150..200) and 30 remain.
	            int n = (int)(863843521 * this.bufferFill - (-8504682816453661743L * this.position - 5027688842906107183L * this.bufferStart));
	            if (n > len) {
	            	if (flags != -129017442)
	            		return;
	                n = len;
	            }
	            System.arraycopy(this.buffer, (int)(-8504682816453661743L * this.position - 5027688842906107183L * this.bufferStart), buffer, offset, n);
	            this.position += 4429782297169169713L * n;
	            offset += n;
	            len -= n;
        	}
        }
        // More is left than the window holds, so the bytes are read straight into the caller's
        // array. The loop repeats because readBytes may return fewer bytes; -1 ends it with len
        // still positive.
        if (len > this.buffer.length) {
        	if (flags != -129017442)
        		throw new IllegalStateException();
            this.backingFile.seekTo(-8504682816453661743L * this.position);
            this.syncPosition = 1357959243336545547L * this.position;
            int n;
            for (; len > 0; len -= n) {
            	if (flags != -129017442)
            		return;
                n = this.backingFile.readBytes(buffer, offset, len, -1158519650);
                if (-1 == n) {
                	if (flags != -129017442)
                		throw new IllegalStateException();
                    break;
                }
                this.syncPosition += 4445925884795745819L * n;
                this.position += 4429782297169169713L * n;
                offset += n;
            }
        }else if (len > 0) {
        	if (flags != -129017442)
        		throw new IllegalStateException();
        	// Otherwise the window is refilled at position, so buffer[0] is position's byte. A
        	// window cut short by the end of the store supplies only bufferFill bytes.
        	fillBufferOf(this, (byte)8);
            int n = len;
            if (n > this.bufferFill * 863843521) {
            	if (flags != -129017442)
            		throw new IllegalStateException();
                n = this.bufferFill * 863843521;
            }
            System.arraycopy(this.buffer, 0, buffer, offset, n);
            offset += n;
            len -= n;
            this.position += 4429782297169169713L * n;
        }
        // The remaining steps matter only while a cache run exists.
        if(-1 != 385504500906321843L * this.markPosition) {
        	if (flags != -129017442)
        		throw new IllegalStateException();
	        // If the store ended before markPosition, the bytes in between come back as zeros, up
	        // to len. Example: store ends at 1000, run 1010..1030, read at 990 with len 30. The
	        // window gives 10 bytes, 10 zeros cover 1000..1010, and the overlay below copies
	        // cache[0..10) for 1010..1020, which leaves len 0 and avoids EOFException.
	        if (this.markPosition * 385504500906321843L > this.position * -8504682816453661743L) {
	        	if (flags != -129017442)
	        		return;
	            if (len > 0) {
	            	if (flags != -129017442)
	            		throw new IllegalStateException();
	                // n is the array index where zero-filling stops, capped at the end of the
	                // requested range.
	                int n = offset + (int)(385504500906321843L * this.markPosition - -8504682816453661743L * this.position);
	                if (n > len + offset) {
	                	if (flags != -129017442)
	                		throw new IllegalStateException();
	                    n = len + offset;
	                }
	                while (offset < n) {
	                	if (flags != -129017442)
	                		return;
	                    buffer[offset++] = 0;
	                    --len;
	                    this.position += 4429782297169169713L;
	                }
	            }
	        }
	        // Finds the overlap between the cache run and the whole requested range
	        // cacheStart..cacheStart + cacheLen, choosing start and end as the write paths do.
	        long overlapStart = -1;
	        long overlapEnd = -1;
	        startSearch: {
	        	if(385504500906321843L * this.markPosition >= cacheStart) {
	        		if (flags != -129017442)
	        			return;
	        		if(385504500906321843L * this.markPosition < cacheStart + cacheLen) {
	        			if (flags != -129017442)
	        				throw new IllegalStateException();
	        			overlapStart = 385504500906321843L * this.markPosition;
	        			break startSearch;
	        		}
	        	}
	        	if(cacheStart >= 385504500906321843L * this.markPosition && cacheStart < 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
	        		overlapStart = cacheStart;
	        }
	        
	        if(385504500906321843L * this.markPosition + 1902802155 * this.cacheFill > cacheStart && 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill <= cacheStart + cacheLen) {
	        	if (flags != -129017442)
	        		return;
	        	overlapEnd = 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill;
	        } else if(cacheStart + cacheLen > 385504500906321843L * this.markPosition) {
	        	if (flags != -129017442)
	        		throw new IllegalStateException();
	        	if(cacheStart + cacheLen <= 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill) {
	        		if (flags != -129017442)
	        			return;
	        		overlapEnd = cacheStart + cacheLen;
	        	}
	        }
	        
	        if(overlapStart > -1) {
	        	if (flags != -129017442)
	        		throw new IllegalStateException();
	        	if(overlapEnd > overlapStart) {
		        	// Cache bytes replace whatever the store or window supplied for those offsets.
		        	// If the run reaches past where reading stopped, position jumps to the overlap
		        	// end and len shrinks by the bytes this supplied.
		        	java.lang.System.arraycopy(this.cache, (int)(overlapStart - 385504500906321843L * this.markPosition), buffer, cacheOffset + (int)(overlapStart - cacheStart), (int)(overlapEnd - overlapStart));
			        if(overlapEnd > this.position * -8504682816453661743L) {
			        	if (flags != -129017442)
			        		throw new IllegalStateException();
			        	len -= overlapEnd - -8504682816453661743L * this.position;
			        	this.position = 4429782297169169713L * overlapEnd;
			        }
	        	}
	        }
        
        }
		}catch (IOException ioe) {
			// As in the write paths, syncPosition is replaced after a failed store call, because
			// the store offset can no longer be relied on.
			this.syncPosition = -4445925884795745819L;
			throw ioe;
		}
        
        // Bytes still missing after the store, the zeros and the cache mean the range ran past the
        // data, which is signalled with EOFException.
        if (len > 0) {
        	if (flags != -129017442)
        		throw new IllegalStateException();
            throw new EOFException();
        }
		}catch(RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaj.ac(" + ')');
		}
	}
	
	/**
	 * Static form of the same read for fb, without flag branches. It uses the same order of
	 * sources, the same zero-fill and the same cache overlay.
	 */
	public static void readInto(CachedFileBuffer fb, byte[] buffer, int offset, int len) throws IOException {
		if(fb == null) {
			fb.readRange(buffer, offset, offset);
			return;
		}
		
		try {
		if (offset + len > buffer.length)
            throw new ArrayIndexOutOfBoundsException(offset + len - buffer.length);
        // Whole range inside fb's cache run: copy it and return.
        if ((385504500906321843L * fb.markPosition != -1) && ((-8504682816453661743L * fb.position >= 385504500906321843L * fb.markPosition) && (-8504682816453661743L * fb.position + len <= 385504500906321843L * fb.markPosition + (1902802155 * fb.cacheFill)))) {
            System.arraycopy(fb.cache, (int)(-8504682816453661743L * fb.position - 385504500906321843L * fb.markPosition), buffer, offset, len);
            fb.position += 4429782297169169713L * len;
            return;
        }
        long cacheStart = -8504682816453661743L * fb.position;
        int cacheOffset = offset;
        int cacheLen = len;
        // Take what fb's current window holds from position onward, at most len bytes.
        if ((-8504682816453661743L * fb.position >= 5027688842906107183L * fb.bufferStart) && (-8504682816453661743L * fb.position < 863843521 * fb.bufferFill + 5027688842906107183L * fb.bufferStart)) {
            int n = (int)(863843521 * fb.bufferFill - (-8504682816453661743L * fb.position - 5027688842906107183L * fb.bufferStart));
            if (n > len)
                n = len;
            System.arraycopy(fb.buffer, (int)(-8504682816453661743L * fb.position - 5027688842906107183L * fb.bufferStart), buffer, offset, n);
            fb.position += 4429782297169169713L * n;
            offset += n;
            len -= n;
        }
        // A remainder larger than the window is read straight into buffer, looping until done or
        // until the store returns -1.
        if (len > fb.buffer.length) {
        	fb.backingFile.seekTo(-8504682816453661743L * fb.position);
	        fb.syncPosition = 1357959243336545547L * fb.position;
	        int n;
	        for (; len > 0; len -= n) {
	            n = fb.backingFile.readBytes(buffer, offset, len, 461432905);
	            if (-1 == n)
	                break;
	            fb.syncPosition += 4445925884795745819L * n;
	            fb.position += 4429782297169169713L * n;
	            offset += n;
	        }
        }else if (len > 0) {
        	// Smaller remainders go through a fresh window at fb's position.
        	CachedFileBuffer.fillBufferOf(fb, (byte)20);
            int n = len;
            if (n > fb.bufferFill * 863843521) {
                n = fb.bufferFill * 863843521;
            }
            System.arraycopy(fb.buffer, 0, buffer, offset, n);
            offset += n;
            len -= n;
            fb.position += 4429782297169169713L * n;
        }
        // Zero-fill the gap before fb's cache run, then overlay cache bytes on the requested
        // range, as in readChecked.
        if(-1 != 385504500906321843L * fb.markPosition ) {
	        if (fb.markPosition * 385504500906321843L > fb.position * -8504682816453661743L) {
	            if (len > 0) {
	                int n = offset + (int)(385504500906321843L * fb.markPosition - -8504682816453661743L * fb.position);
	                if (n > len + offset)
	                    n = len + offset;
	                while (offset < n) {
	                    buffer[offset++] = 0;
	                    --len;
	                    fb.position += 4429782297169169713L;
	                }
	            }
	        }
	        long overlapStart = -1;
	        long overlapEnd = -1;
	        if(385504500906321843L * fb.markPosition >= cacheStart && 385504500906321843L * fb.markPosition < cacheStart + cacheLen)
	        	overlapStart = 385504500906321843L * fb.markPosition;
	        else if(cacheStart >= 385504500906321843L * fb.markPosition && cacheStart < 385504500906321843L * fb.markPosition + 1902802155 * fb.cacheFill)
	        	overlapStart = cacheStart;
	        
	        if(385504500906321843L * fb.markPosition + 1902802155 * fb.cacheFill > cacheStart && 385504500906321843L * fb.markPosition + 1902802155 * fb.cacheFill <= cacheStart + cacheLen)
	        	overlapEnd = 385504500906321843L * fb.markPosition + 1902802155 * fb.cacheFill;
	        else if(cacheStart + cacheLen > 385504500906321843L * fb.markPosition && cacheStart + cacheLen <= 385504500906321843L * fb.markPosition + 1902802155 * fb.cacheFill)
	        	overlapEnd = cacheStart + cacheLen;
	        
	        
	        if(overlapStart > -1 && overlapEnd > overlapStart) {
	        	java.lang.System.arraycopy(fb.cache, (int)(overlapStart - 385504500906321843L * fb.markPosition), buffer, cacheOffset + (int)(overlapStart - cacheStart), (int)(overlapEnd - overlapStart));
		        if(overlapEnd > fb.position * -8504682816453661743L) {
		        	len -= overlapEnd - -8504682816453661743L * fb.position;
		        	fb.position = 4429782297169169713L * overlapEnd;
		        }
	        }
        
        }
		}catch (IOException ioe) {
			// The store offset can no longer be relied on after the failure, so fb's tracked
			// offset is replaced before rethrowing.
			fb.syncPosition = -4445925884795745819L;
			throw ioe;
		}
        
        if (len > 0) {
            throw new EOFException();
        }
	}
	
	/**
	 * Same read algorithm as readRange, differing only in the readBytes argument and the tag
	 * passed to fillBufferOf.
	 */
	public void readRangeSmall(byte[] buffer, int offset, int len) throws IOException {
		try {
		if (offset + len > buffer.length)
            throw new ArrayIndexOutOfBoundsException(offset + len - buffer.length);
        if ((385504500906321843L * this.markPosition != -1) && ((-8504682816453661743L * this.position >= 385504500906321843L * this.markPosition) && (-8504682816453661743L * this.position + len <= 385504500906321843L * this.markPosition + (1902802155 * this.cacheFill)))) {
            System.arraycopy(this.cache, (int)(-8504682816453661743L * this.position - 385504500906321843L * this.markPosition), buffer, offset, len);
            this.position += 4429782297169169713L * len;
            return;
        }
        long cacheStart = -8504682816453661743L * this.position;
        int cacheOffset = offset;
        int cacheLen = len;
        if ((-8504682816453661743L * this.position >= 5027688842906107183L * this.bufferStart) && (-8504682816453661743L * this.position < 863843521 * this.bufferFill + 5027688842906107183L * this.bufferStart)) {
            int n = (int)(863843521 * this.bufferFill - (-8504682816453661743L * this.position - 5027688842906107183L * this.bufferStart));
            if (n > len)
                n = len;
            System.arraycopy(this.buffer, (int)(-8504682816453661743L * this.position - 5027688842906107183L * this.bufferStart), buffer, offset, n);
            this.position += 4429782297169169713L * n;
            offset += n;
            len -= n;
        }
        // A remainder larger than the window bypasses it and is read directly from the store.
        if (len > this.buffer.length) {
        	this.backingFile.seekTo(-8504682816453661743L * this.position);
	        this.syncPosition = 1357959243336545547L * this.position;
	        int n;
	        for (; len > 0; len -= n) {
	            n = this.backingFile.readBytes(buffer, offset, len, 236905139);
	            if (-1 == n)
	                break;
	            this.syncPosition += 4445925884795745819L * n;
	            this.position += 4429782297169169713L * n;
	            offset += n;
	        }
        }else if (len > 0) {
        	fillBufferOf(this, (byte)10);
            int n = len;
            if (n > this.bufferFill * 863843521) {
                n = this.bufferFill * 863843521;
            }
            System.arraycopy(this.buffer, 0, buffer, offset, n);
            offset += n;
            len -= n;
            this.position += 4429782297169169713L * n;
        }
        // Pending writes are applied last, so they override bytes just read from the store.
        if(-1 != 385504500906321843L * this.markPosition ) {
	        if (this.markPosition * 385504500906321843L > this.position * -8504682816453661743L) {
	            if (len > 0) {
	                int n = offset + (int)(385504500906321843L * this.markPosition - -8504682816453661743L * this.position);
	                if (n > len + offset)
	                    n = len + offset;
	                while (offset < n) {
	                    buffer[offset++] = 0;
	                    --len;
	                    this.position += 4429782297169169713L;
	                }
	            }
	        }
	        long overlapStart = -1;
	        long overlapEnd = -1;
	        if(385504500906321843L * this.markPosition >= cacheStart && 385504500906321843L * this.markPosition < cacheStart + cacheLen)
	        	overlapStart = 385504500906321843L * this.markPosition;
	        else if(cacheStart >= 385504500906321843L * this.markPosition && cacheStart < 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
	        	overlapStart = cacheStart;
	        
	        if(385504500906321843L * this.markPosition + 1902802155 * this.cacheFill > cacheStart && 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill <= cacheStart + cacheLen)
	        	overlapEnd = 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill;
	        else if(cacheStart + cacheLen > 385504500906321843L * this.markPosition && cacheStart + cacheLen <= 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
	        	overlapEnd = cacheStart + cacheLen;
	        
	        
	        if(overlapStart > -1 && overlapEnd > overlapStart) {
	        	java.lang.System.arraycopy(this.cache, (int)(overlapStart - 385504500906321843L * this.markPosition), buffer, cacheOffset + (int)(overlapStart - cacheStart), (int)(overlapEnd - overlapStart));
		        if(overlapEnd > this.position * -8504682816453661743L) {
		        	len -= overlapEnd - -8504682816453661743L * this.position;
		        	this.position = 4429782297169169713L * overlapEnd;
		        }
	        }
        
        }
		}catch (IOException ioe) {
			this.syncPosition = -4445925884795745819L;
			throw ioe;
		}
        
        if (len > 0) {
            throw new EOFException();
        }
	}
	
	/**
	 * Reads len bytes at position into buffer[offset..] without flag branches. It tries the cache
	 * run, the window, then the store or a refilled window, and afterwards zero-fills up to
	 * markPosition and overlays the cache run; a shortfall raises EOFException.
	 */
	public void readRange(byte[] buffer, int offset, int len) throws IOException {
		try {
		if (offset + len > buffer.length)
            throw new ArrayIndexOutOfBoundsException(offset + len - buffer.length);
        if ((385504500906321843L * this.markPosition != -1) && ((-8504682816453661743L * this.position >= 385504500906321843L * this.markPosition) && (-8504682816453661743L * this.position + len <= 385504500906321843L * this.markPosition + (1902802155 * this.cacheFill)))) {
            System.arraycopy(this.cache, (int)(-8504682816453661743L * this.position - 385504500906321843L * this.markPosition), buffer, offset, len);
            this.position += 4429782297169169713L * len;
            return;
        }
        long cacheStart = -8504682816453661743L * this.position;
        int cacheOffset = offset;
        int cacheLen = len;
        if ((-8504682816453661743L * this.position >= 5027688842906107183L * this.bufferStart) && (-8504682816453661743L * this.position < 863843521 * this.bufferFill + 5027688842906107183L * this.bufferStart)) {
            int n = (int)(863843521 * this.bufferFill - (-8504682816453661743L * this.position - 5027688842906107183L * this.bufferStart));
            if (n > len)
                n = len;
            System.arraycopy(this.buffer, (int)(-8504682816453661743L * this.position - 5027688842906107183L * this.bufferStart), buffer, offset, n);
            this.position += 4429782297169169713L * n;
            offset += n;
            len -= n;
        }
        // The direct path seeks unconditionally and then reads until len is satisfied or the store
        // reports -1.
        if (len > this.buffer.length) {
            this.backingFile.seekTo(-8504682816453661743L * this.position);
            this.syncPosition = 1357959243336545547L * this.position;
            int n;
            for (; len > 0; len -= n) {
                n = this.backingFile.readBytes(buffer, offset, len, 370223273);
                if (-1 == n)
                    break;
                this.syncPosition += 4445925884795745819L * n;
                this.position += 4429782297169169713L * n;
                offset += n;
            }
        }else if (len > 0) {
        	fillBufferOf(this, (byte)99);
            int n = len;
            if (n > this.bufferFill * 863843521) {
                n = this.bufferFill * 863843521;
            }
            System.arraycopy(this.buffer, 0, buffer, offset, n);
            offset += n;
            len -= n;
            this.position += 4429782297169169713L * n;
        }
        // With a run open, first cover any gap before it with zeros, then copy cache bytes over
        // the overlapping part of the range.
        if(-1 != 385504500906321843L * this.markPosition) {
	        if (this.markPosition * 385504500906321843L > this.position * -8504682816453661743L) {
	            if (len > 0) {
	                int n = offset + (int)(385504500906321843L * this.markPosition - -8504682816453661743L * this.position);
	                if (n > len + offset)
	                    n = len + offset;
	                while (offset < n) {
	                    buffer[offset++] = 0;
	                    --len;
	                    this.position += 4429782297169169713L;
	                }
	            }
	        }
	        long overlapStart = -1;
	        long overlapEnd = -1;
	        if(385504500906321843L * this.markPosition >= cacheStart && 385504500906321843L * this.markPosition < cacheStart + cacheLen)
	        	overlapStart = 385504500906321843L * this.markPosition;
	        else if(cacheStart >= 385504500906321843L * this.markPosition && cacheStart < 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
	        	overlapStart = cacheStart;
	        
	        if(385504500906321843L * this.markPosition + 1902802155 * this.cacheFill > cacheStart && 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill <= cacheStart + cacheLen)
	        	overlapEnd = 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill;
	        else if(cacheStart + cacheLen > 385504500906321843L * this.markPosition && cacheStart + cacheLen <= 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
	        	overlapEnd = cacheStart + cacheLen;
	        
	        
	        if(overlapStart > -1 && overlapEnd > overlapStart) {
	        	java.lang.System.arraycopy(this.cache, (int)(overlapStart - 385504500906321843L * this.markPosition), buffer, cacheOffset + (int)(overlapStart - cacheStart), (int)(overlapEnd - overlapStart));
		        if(overlapEnd > this.position * -8504682816453661743L) {
		        	len -= overlapEnd - -8504682816453661743L * this.position;
		        	this.position = 4429782297169169713L * overlapEnd;
		        }
	        }
        
        }
		}catch (IOException ioe) {
			this.syncPosition = -4445925884795745819L;
			throw ioe;
		}
        
        // len still positive means the store and cache together held too few bytes.
        if (len > 0) {
            throw new EOFException();
        }
	}
	
	/**
	 * Same flush order as sync: cache first, then the store.
	 */
	public void flushAll() throws IOException {
		this.flushWriteCache((byte)-91);
		this.backingFile.flush(-1483927351);
	}
	
	/**
	 * Accepts any non-negative offset; negative ones throw IOException, and RuntimeExceptions are
	 * wrapped with this method's tag.
	 */
	public void seek(long position) throws IOException {
		try {
		if (position < 0L)
			throw new IOException("");
		this.position = 4429782297169169713L * position;
		}catch(RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaj.az("+ ')');
		}
	}

	/**
	 * Stores the scaled limit only when limit is at least 1; smaller values leave the handle's
	 * limit unchanged.
	 */
	public static void setHolderLimit(BufferHolder handle, int limit) {
		if(handle == null)
			handle.refresh();
		if (limit >= 1)
			handle.limit = -2062512486 * limit;
	}
	
	/**
	 * Flushes the cache, then the store; offset is not read.
	 */
	public void flushStream(int offset) throws IOException {
		try {
		this.flushWriteCache((byte)-81);
		this.backingFile.flush(-1141600927);
		}catch(RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaj.an(" + ')');
		}
	}
	
	/**
	 * Decoded logical length, which already counts bytes still waiting in the write cache.
	 */
	public long getLength() {
		return 676159357864691117L * this.length;
	}
	
	
	/**
	 * Same value as getLength; offset is not read.
	 */
	public long getLengthChecked(int offset) {
		try {
		return this.length * 676159357864691117L;
		}catch(RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaj.aq(" + ')');
		}
	}
	
	
	/**
	 * Declares no checked exceptions. RuntimeExceptions are wrapped with a fixed tag string, and
	 * any other Throwable, including an IOException from the store, is rethrown unchanged through
	 * sneakyThrow.
	 */
	void flushCacheOnce(byte tag) {
		try {
		try{
	      if (this.highWater * 385504500906321843L != -1L) {
	      	if(385504500906321843L * this.bufferStart != this.length * -7542803521692830701L) { 
	      		if(tag >= 0)
	      			throw new IllegalStateException();
	      		this.backingFile.seekTo(this.highWater * 385504500906321843L);
	      		this.syncPosition = 5037237194410389985L * this.bufferStart;
	      	}
	      	
	      	this.backingFile.writeBytes(this.cache, 0, 1902802155 * this.bufferFill, 1451396703);
	      	
	      this.syncPosition = this.bufferStart + -5140303431757060407L * this.cacheFill;
	      if (this.syncPosition * -7542803521692830701L > -7671333458412331451L * this.bufferStart)
	      { if(tag >= 0)
	      throw new IllegalStateException();
	      this.syncPosition = this.length * 8963063357955242615L;
	      }
	      	
	      long intersect_start = -1L;
	      long intersect_end = -1L;
	      startSearch: {
	    	  if(385504500906321843L * this.position >= this.syncPosition * 5027688842906107183L)
	    	  {
	    		  if(tag >= 0)
	    			  return;
	    		  if(385504500906321843L * this.length < 5027688842906107183L * this.position + 863843521 * this.bufferFill)
	    		  {
	    			  if(tag >= 0)
	    				  throw new IllegalStateException();
	    			  intersect_start = this.bufferStart * 385504500906321843L;
	    			  break startSearch;
	    		  }
	    	  }
	    	  if(this.syncPosition * 5027688842906107183L >= this.length * 385504500906321843L && 5027688842906107183L * this.syncPosition < this.cacheFill * 1902802155 + this.bufferStart * 385504500906321843L)
	    	  {   
	    		  if(tag >= 0)
	    			  throw new IllegalStateException();
	    		  intersect_start = 5027688842906107183L * this.length;
	    	  }
	      }
	      endSearch: {
	    	  if(this.bufferFill * 1902802155 + this.markPosition * 385504500906321843L > 5027688842906107183L * this.highWater)
	    	  {   
	    		  if(tag >= 0)
	    			  throw new IllegalStateException();
	    		  if(this.position * 385504500906321843L + 1902802155 * this.cacheFill <= this.cacheFill * 863843521 + this.position * 5027688842906107183L)
	    		  {
	    			  if(tag >= 0)
	    				  throw new IllegalStateException();
	    			  intersect_end = 385504500906321843L * this.syncPosition + 1902802155 * this.bufferFill;
	    			  break endSearch;
	    		  }
	    	  }
	    	  if(5027688842906107183L * this.syncPosition + 863843521 * this.cacheFill > this.position * 385504500906321843L)
	    	  {
	    		  if(tag >= 0)
	    			  throw new IllegalStateException();
	    		  if(863843521 * this.bufferFill + 5027688842906107183L * this.syncPosition <= 385504500906321843L * this.bufferStart + 1902802155 * this.cacheFill)
	    		  {
	    			  if(tag >= 0)
	    				  throw new IllegalStateException();
	    			  intersect_end = 863843521 * this.bufferFill + 5027688842906107183L * this.position;
	    		  }
	    	  }
	      }
	      if(intersect_start > -1L)
	      {   
	    	  if(tag >= 0)
	    		  throw new IllegalStateException();
	    	  if(intersect_end > intersect_start)
	    	  {   if(tag >= 0)
	    		  throw new IllegalStateException();

	    	  java.lang.System.arraycopy(this.buffer, (int)(intersect_start - 385504500906321843L * this.length), this.cache, (int)(intersect_start - 5027688842906107183L * this.position), (int)(intersect_end - intersect_start));
	    	  }
	      }
	      	
	          this.syncPosition = 6061324561479557253L;
	          this.bufferFill = 0;
	      }
	      return;
		}catch(RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaj.ak(" + ')');
		}
		}catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable leaves unchanged. The
		// RuntimeException return type only lets callers write throw sneakyThrow(t); the method
		// never returns normally.
		throw (T) thrown;
	}
	
 	/**
 	 * Static refill of fb's read window from its current position, the version all four read
 	 * methods call. It clears bufferFill, seeks only on a mismatch, sets bufferStart to position,
 	 * then reads until the window is full or the store returns -1. RuntimeExceptions are wrapped
 	 * with this method's tag.
 	 */
 	public static void fillBufferOf(CachedFileBuffer fb, byte tag) throws IOException {
	
	if(fb == null) {
		fb.flushCacheOnce(tag);
	    
		return;
	}
	
	try {
		fb.bufferFill = 0;
	    if (-7542803521692830701L * fb.syncPosition != -8504682816453661743L * fb.position) {
	        fb.backingFile.seekTo(-8504682816453661743L * fb.position);
	        fb.syncPosition = 1357959243336545547L * fb.position;
	    }
	    
	    fb.bufferStart = 2987161291393345279L * fb.position;

	    // Repeats because one readBytes call may deliver fewer bytes than requested.
	    while (863843521 * fb.bufferFill < fb.buffer.length) {
	        int n = fb.buffer.length - 863843521 * fb.bufferFill;
	        if (n > MAX_CHUNK_SIZE) {
	        	if(tag >= 106)
	        		throw new IllegalStateException();
	            n = MAX_CHUNK_SIZE;
	        }
	        
	        int read = fb.backingFile.readBytes(fb.buffer, 863843521 * fb.bufferFill, n, -450918282);
	        if (-1 != read) {
	            fb.syncPosition += 4445925884795745819L * read;
	            fb.bufferFill += -541762751 * read;
	        }
	        else {
	        	if(tag >= 106)
	        		return;
	        	break;
	        }
	    }
	}catch(RuntimeException e) {
		throw ExceptionWrapper.wrapError(e, "aaj.am(" + ')');
    }
	}
	
	/**
	 * Same refill as fillBufferOf for this object: the window restarts at position and is read in
	 * chunks of at most MAX_CHUNK_SIZE until full or at the end of the store.
	 */
	void fillBufferOnce() throws IOException {
		this.bufferFill = 0;
		
		
		if (-7542803521692830701L * this.syncPosition != -8504682816453661743L * this.position) {
			this.backingFile.seekTo(-8504682816453661743L * this.position);
			this.syncPosition = position * 1357959243336545547L;
		}
		
		this.bufferStart = 2987161291393345279L * this.position;
		
		while (863843521 * this.bufferFill < this.buffer.length ) 
		{
			int byteReq = this.buffer.length - 863843521 * this.bufferFill;
			if (byteReq > MAX_CHUNK_SIZE)
				byteReq = MAX_CHUNK_SIZE;
			
			int read = this.backingFile.readBytes(this.buffer, 863843521 * this.bufferFill, byteReq, 1352315505);
			
			if (-1 != read) {
				this.syncPosition += 4445925884795745819L * read;
				this.bufferFill += -541762751 * read;
			}else
				break;
		}
	}

	/**
	 * Same flush as flushWriteCacheUnchecked: write the cacheFill bytes at markPosition, update
	 * syncPosition and highWater, copy the overlap into the read window, then empty the cache.
	 */
	public void flushWriteCacheOnce() throws IOException {
		
		long to = 385504500906321843L * this.markPosition;
		if(to == -1)
			return;
		
		// Seeks only if the store is not already at the start of the run.
		if (to != -7542803521692830701L * this.syncPosition) {
			this.backingFile.seekTo(to);
			this.syncPosition = 5037237194410389985L * this.markPosition;
		}
		
		this.backingFile.writeBytes(this.cache, 0, 1902802155 * this.cacheFill, 1451396703);
	
		this.syncPosition = this.syncPosition + -5140303431757060407L * this.cacheFill;
		
		if (this.syncPosition * -7542803521692830701L > -7671333458412331451L * this.highWater)
			this.highWater = 8963063357955242615L * this.syncPosition;
		
		
		long intersect_start = -1;
		long intersect_end = -1;
		// if intersecting write to buffer we do that 
		if(385504500906321843L * this.markPosition >= 5027688842906107183L * this.bufferStart && 385504500906321843L * this.markPosition < 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill)
			intersect_start = 385504500906321843L * this.markPosition;
		else if(5027688842906107183L * this.bufferStart >= 385504500906321843L * this.markPosition && 5027688842906107183L * this.bufferStart < 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
			intersect_start = 5027688842906107183L  * this.bufferStart;
		if(385504500906321843L * this.markPosition + 1902802155 * this.cacheFill > 5027688842906107183L * this.bufferStart && 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill <= 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill)
			intersect_end = 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill;
		else if(5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill > 385504500906321843L * this.markPosition && 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill <= 385504500906321843L * this.markPosition + 1902802155 * this.cacheFill)
			intersect_end = 5027688842906107183L * this.bufferStart + 863843521 * this.bufferFill;
		// Copies only when a start was found and the overlap is non-empty, so the window again
		// matches what the store now holds.
		if(intersect_start > -1 && intersect_end > intersect_start) {			
			java.lang.System.arraycopy(this.cache, (int)(intersect_start - 385504500906321843L * this.markPosition), this.buffer, (int)(intersect_start - 5027688842906107183L * this.bufferStart), (int)(intersect_end - intersect_start));
		}
				
		this.markPosition = 6061324561479557253L;
		this.cacheFill = 0;
	}

	/**
	 * Returns the file BackingStore.getFile gives for tag -89; seed is not read, and
	 * RuntimeExceptions are wrapped with this method's tag.
	 */
	public final File openFile(int seed) {
		try {
		return BackingStore.getFile(this.backingFile, (byte)-89);
		}catch(RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaj.aj(" + ')');
		}
	}

	public static Archive sharedPool;

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public CachedFileBuffer file;

	public void reset() {
	}

	public void flush(byte guard) {
	}

	public void writeBuffered(byte[] blockBuffer, int written, int chunk, int guard) {
	}
}
