/*
 * Wraps a RandomAccessFile with a byte cap and keeps its own running position beside the handle's
 * file pointer. The constructor enforces the cap on open by deleting an over-long file. Writes
 * check the tracked position against the cap before touching the file, and reads, writes and seeks
 * advance or reset that position. Many methods are alternate entry points to the same few
 * operations: bounded write, read with position tracking, seek, length query, and close with
 * optional sync. Closing sets the handle to null, so later closes do nothing, while reads, writes
 * and seeks need it open.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class BackingStore {
	final File source;
	/**
	 * Set to null once closed; the close paths test it before closing, so closing twice is
	 * harmless.
	 */
	RandomAccessFile handle;
	// Stored multiplied by an encoding constant, as is position.
	final long maxLength;
	/**
	 * Each change adds the byte count times the same constant, so the stored value stays equal to
	 * the byte offset times that constant, wrapping in 64-bit arithmetic.
	 */
	long position;

	/**
	 * Closes without syncing; the guard argument is ignored, and a fixed value that passes
	 * closeHandle's check is sent instead.
	 */
	public final void closeFile(int guard) throws IOException {
		try {
			closeHandle(this, false, -2029847079);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaq.aj(" + ')');
		}
	}

	/**
	 * Reports the file's length on disk, not the tracked position; a checked IOException escapes
	 * undeclared through rethrow.
	 */
	public long getSize() {
		try {
			return this.fileLength(-1755980901);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	final void seekTo(long pos) throws IOException {
		try {
			this.handle.seek(pos);
			// Moves the file pointer and re-encodes the tracked position from the new offset;
			// there is no check against the cap here.
			this.position = pos * -8546096253560059743L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaq.az(" + ')');
		}
	}

	// Callers pass a fixed guard value; any other value fails.
	public static void closeHandle(BackingStore store, boolean sync, int guard) throws IOException {
		if (store == null) {
			store.closeInternal(sync, guard);
		}

		try {
			// With a null handle nothing happens and the guard is never checked. With an open
			// handle the guard must be below -1952324283; every value this class passes
			// (-2029847079, -2052770702, -1972716172) is.
			if (null != store.handle) {
				if (guard >= -1952324283) {
					throw new IllegalStateException();
				}

				if (sync) {
					if (guard >= -1952324283) {
						throw new IllegalStateException();
					}

					// A failed sync is swallowed so the close below still runs; an IOException
					// from getFD propagates and leaves the handle open.
					try {
						store.handle.getFD().sync();
					} catch (SyncFailedException e) {
					}
				}

				store.handle.close();
				// Clearing the field turns repeated close calls into no-ops and lets finalize skip
				// the close.
				store.handle = null;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaq.af(" + ')');
		}
	}

	public final void writeBytes(byte[] arr, int offset, int length, int guard) throws IOException {
		try {
			// Compares tracked position plus length with the cap, both multiplied back through
			// their read constants. Example: with a decoded position of 96 and a cap of 100, a
			// length of 8 gives 104 > 100, so nothing from arr is written.
			if (length + 7758908326223174497L * this.position > -4902079335988413577L * this.maxLength) {
				// The guard is checked only on the over-cap path; writeAll passes the value
				// 1451396703 that it needs.
				if (guard != 1451396703) {
					throw new IllegalStateException();
				}
				// Writing one byte at the cap offset extends the file to at least one byte past
				// the cap before EOFException is thrown.
				handle.seek(maxLength * -4902079335988413577L);
				handle.write(1);
				throw new EOFException();
			}

			this.handle.write(arr, offset, length);
			// Position advances only after the write returns, so a failed write leaves it
			// unchanged.
			this.position += (long) length * -8546096253560059743L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaq.aq(" + ')');
		}
	}

	public final long fileLength(int guard) throws IOException {
		try {
			return this.handle.length();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaq.ac(" + ')');
		}
	}

	/**
	 * type is a RandomAccessFile mode string such as "r" or "rw"; a limit of -1 means no cap.
	 */
	public BackingStore(File source, String type, long limit) throws IOException {
		if (-1L == limit) {
			limit = Long.MAX_VALUE;
		}

		// A file longer than the limit is removed before opening, so a writable mode starts on a
		// new empty file; the result of delete is not checked.
		if (source.length() > limit) {
			source.delete();
		}

		this.handle = new RandomAccessFile(source, type);
		this.source = source;
		// Zero encodes to zero, so position needs no multiply.
		this.maxLength = 582469674735799879L * limit;
		this.position = 0L;
		// On a non-empty file opened in any mode other than "r", the first byte is read and
		// written back unchanged. An empty file reads -1 and is left alone.
		int val = this.handle.read();
		if (val != -1 && !type.equals("r")) {
			this.handle.seek(0L);
			this.handle.write(val);
		}

		// Returns the file pointer to offset 0, matching the tracked position after the read or
		// write above.
		this.handle.seek(0L);
	}

	final File getFile() {
		return this.source;
	}

	static File getFile(BackingStore store, byte unused) {
		return store.getFile();
	}

	/**
	 * Closes a still-open handle without sync when the object is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if (null != this.handle) {
				closeFile(-1904990511);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaq.finalize(" + ')');
		}
	}

	/**
	 * This method and bytesLength, currentLength and totalLength all return the on-disk size. That
	 * size can differ from the tracked position after seeks or reads.
	 */
	public final long lengthBytes() throws IOException {
		return this.handle.length();
	}

	/**
	 * Closes without sync through closeHandle, using a guard that passes its check.
	 */
	public final void closeNow() throws IOException {
		this.closeHandle(this, false, -2052770702);
	}

	public final void closeFinal() throws IOException {
		closeHandle(this, false, -1972716172);
	}

	public final long bytesLength() throws IOException {
		return this.handle.length();
	}

	public final long currentLength() throws IOException {
		return this.handle.length();
	}

	public final long totalLength() throws IOException {
		return this.handle.length();
	}

	public static File getFileFrom(BackingStore store, byte guard) {
		if (store == null) {
			return store.getFileByte(guard);
		}
		try {
			return store.source;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaq.an(" + ')');
		}
	}

	/**
	 * Same body as finalize: closes without sync only if the handle is still open.
	 */
	protected void closeOnDispose() throws Throwable {
		if(null != handle) {
			closeFile(-1545647137);
		}
	}

	protected void closeLater() throws Throwable {
		if (null != handle) {
			closeFile(-1981813172);
		}
	}

	protected void closeIfOpen() throws Throwable {
		if(null != handle) {
			closeFile(-1944752664);
		}

	}

	/**
	 * Passes on RandomAccessFile.read's count: -1 at end of file, and possibly fewer bytes than
	 * asked. Only positive counts advance the position.
	 */
	public static int readInto(BackingStore store, byte[] arr, int offset, int length) throws IOException {
		int read = store.handle.read(arr, offset, length);
		if (read > 0) {
			store.position += (long) read * -8546096253560059743L;
		}

		return read;
	}

	/**
	 * The guard is ignored; otherwise the same as readInto, with runtime exceptions wrapped.
	 */
	public final int readBytes(byte[] arr, int offset, int length, int guard) throws IOException {
		try {
			int read = this.handle.read(arr, offset, length);
			if (read > 0) {
				this.position += (long) read * -8546096253560059743L;
			}

			return read;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaq.am(" + ')');
		}
	}

	public final int readSome(byte[] b, int offset, int length) throws IOException {
		int sub = this.handle.read(b, offset, length);
		if(sub > 0) {
			position += (long)sub * -8546096253560059743L;
		}

		return sub;
	}

	/**
	 * Supplies the guard value that writeBytes checks on its over-cap path; EOFException and other
	 * IOExceptions escape undeclared.
	 */
	public void writeAll(byte[] arr, int offset, int length) {
		try {
			this.writeBytes(arr, offset, length, 1451396703);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Same bounded write as writeBytes but with no guard.
	 */
	public final void writeGuarded(byte[] arr, int offset, int length) throws IOException {
		if (length + 7758908326223174497L * position > maxLength * -4902079335988413577L) {
			handle.seek(maxLength * -4902079335988413577L);
			handle.write(1);
			throw new EOFException();
		}

		handle.write(arr, offset, length);
		position += length * -8546096253560059743L;
	}

	final void seekPos(long pos) throws IOException {
		this.handle.seek(pos);
		this.position = pos * -8546096253560059743L;
	}

	final File getFileByte(byte guard) {
		try {
			return this.source;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aaq.an(" + ')');
		}
	}

	final File fileRef() {
		return this.source;
	}

	final File backingFile() {
		return this.source;
	}

	/**
	 * The unchecked cast to T is erased, so any Throwable, checked ones included, leaves
	 * unchanged. Callers write throw rethrow(e) so the compiler sees the branch end, though the
	 * call never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
	{
		throw (T)x;
	}

	final void seekAbs(long pos) throws IOException {
		this.handle.seek(pos);
		this.position = -8546096253560059743L * pos;
	}

	public void closeAsync(boolean sync) {
		try {
			closeHandle(this, sync, -2029847079);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public void seekSafe(long pos) {
		try {
			this.seekTo(pos);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Loops because one read may return fewer bytes than asked. A -1 before length reaches 0
	 * throws EOFException, with the bytes already copied left in arr and the position advanced
	 * past them.
	 */
	public void readFully(byte[] arr, int offset, int length) {
		try {
			while(length > 0) {
				int sub = handle.read(arr, offset, length);
				if(sub == -1) {
					throw new EOFException();
				}

				// Multiplies the stored position by the read constant the bound checks use, adds
				// the count, and multiplies by the storing constant.
				this.position = (position * 7758908326223174497L + sub) * -8546096253560059743L;
				offset += sub;
				length -= sub;
			}
		} catch(Throwable e) {
			throw rethrow(e);
		}
	}

	public final void writeChecked(byte[] arr, int offset, int length) throws IOException {
		if(length + 7758908326223174497L * position > -4902079335988413577L * maxLength) {
			handle.seek(maxLength * -4902079335988413577L);
			handle.write(1);
			throw new EOFException();
		}

		handle.write(arr, offset, length);
		position += (long)(length) * -8546096253560059743L;
	}

	/**
	 * Same close as closeHandle but without a guard; a failed sync is ignored.
	 */
	public final void closeWithSync(boolean sync) throws IOException {
		if(null != handle) {
			if(sync) {
				try {
					handle.getFD().sync();
				} catch (SyncFailedException e) {
				}
			}

			handle.close();
			handle = null;
		}

	}

	/**
	 * Same guard rule and close steps as closeHandle; wrapped runtime exceptions and IOExceptions
	 * escape undeclared.
	 */
	public final void closeInternal(boolean sync, int guard) {
		try {
			try {
				if(null != this.handle) {
					if(guard >= -1952324283) {
						throw new IllegalStateException();
					}

					if(sync) {
						if(guard >= -1952324283) {
							throw new IllegalStateException();
						}

						try {
							this.handle.getFD().sync();
						} catch (SyncFailedException e) {
						}
					}

					this.handle.close();
					this.handle = null;
				}
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "aaq.af(" + ')');
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Integer arithmetic: the product can wrap before the division, which truncates toward zero,
	 * and a zero capacity throws ArithmeticException.
	 */
	public static int computeScale(IdEnumTable table) {
		return 1836378692 * table.markerOffset / table.buffer.capacity(-950856832);
	}

	/**
	 * Only the handle is tested, so store must not be null.
	 */
	public static void closeIfNotNull(BackingStore store) throws Throwable {
		if (null != store.handle) {
			store.closeFile(-1797423929);
		}

	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public void getFileAlias() {
	}

	/**
	 * Does nothing; the guard is ignored.
	 */
	public void flush(int guard) {
	}
}
