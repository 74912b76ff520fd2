/*
 * Buffers an input stream ahead of its readers. A daemon worker thread, started in the
 * constructor, runs a fill loop that reads from the source into a circular byte array, while
 * reader methods take bytes out without ever blocking. Readers advance only r and the fill loops
 * advance only w, always under the object's monitor; the source read itself happens outside the
 * lock. Readers call notifyAll to wake a worker that is waiting for free space. A stored
 * IOException ends the fill loop, and readers get it once the buffered bytes run out; the stop
 * methods set it and join the worker. Many methods repeat the same availability, read and fill
 * logic under different names, some with an extra check argument and exception wrapping.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Ring buffer that a daemon thread fills from an input stream while readers
 * take bytes out of it.
 */
public class PrefetchBuffer implements Runnable {

	/**
	 * Stream drained by the fill loops; nothing else in this class reads from it.
	 */
	InputStream source;

	/**
	 * Read position, kept in a stored form that every use multiplies by the same constant to get
	 * an array index; only reader methods advance it.
	 */
	int r = 0;

	/**
	 * Write position, stored the same way with its own constant; only the fill loops advance it,
	 * after each successful source read.
	 */
	int w = 0;

	/**
	 * Ring length in stored form; every bound and modulo here uses capacity times its constant,
	 * the same expression the constructor uses for the array length.
	 */
	int capacity;

	byte[] buffer;

	/**
	 * Runs this object's run method; the stop methods join it.
	 */
	Thread workerThread;

	/**
	 * Null while the stream is healthy. The fill loop stores the IOException from a failed read,
	 * or an EOFException at end of stream; the stop methods store an IOException with an empty
	 * message. Nothing clears it, and once it is set the fill loop exits.
	 */
	IOException failure;

	/**
	 * The thread starts after source, capacity and buffer are assigned, so run sees them set; as a
	 * daemon it does not keep the JVM running.
	 */
	PrefetchBuffer(InputStream source, int size) {
		this.source = source;
		this.capacity = (1 + size) * -750236335;
		this.buffer = new byte[this.capacity * -630514767];
		this.workerThread = new Thread(this);
		this.workerThread.setDaemon(true);
		this.workerThread.start();
	}

	/**
	 * Asks the worker to stop and waits for it. Setting failure makes the fill loop return at its
	 * next check, and notifyAll wakes it if it is waiting for space. An existing failure is kept,
	 * so readers still see the first cause.
	 */
	void interruptWorker() {
		synchronized (this) {
			if (null == this.failure) {
				this.failure = new IOException("");
			}

			this.notifyAll();
		}

		// The join is outside the lock because the worker needs the monitor to notice the failure
		// and leave. If the worker is blocked inside source.read, the join lasts until that read
		// returns. An interrupt ends the wait silently.
		try {
			this.workerThread.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Returns how many bytes can be read now. When the read position is at or before the write
	 * position the count is write minus read; otherwise the data wraps and the count is length
	 * minus read plus write. With length 8, read 6 and write 2 that gives 8 - 6 + 2 = 4. A check
	 * value of 8 or less throws IllegalStateException on these paths.
	 */
	int countAvailableOrFail(byte check) {
		try {
			try {
				int available;
				synchronized (this) {
					if (this.r * -177755773 <= 1775258909 * this.w) {
						if (check <= 8) {
							throw new IllegalStateException();
						}

						available = this.w * 1775258909 - -177755773 * this.r;
					} else {
						available = this.capacity * -630514767 - this.r * -177755773 + 1775258909 * this.w;
					}

					// Zero bytes is an error only once the worker has stopped; otherwise 0 is
					// returned and the caller may try again.
					if (available <= 0) {
						if (check <= 8) {
							throw new IllegalStateException();
						}

						if (this.failure != null) {
							if (check <= 8) {
								throw new IllegalStateException();
							}

							throw new IOException(this.failure.toString());
						}
					}

					// Wakes the worker in case it is waiting for free space.
					this.notifyAll();
				}

				return available;
			} catch (RuntimeException e) {
				// Runtime exceptions go through ExceptionWrapper.wrapError with a label. The
				// IOException above is caught by the outer handler and rethrown unchecked, so
				// callers can receive an IOException that this method does not declare.
				throw ExceptionWrapper.wrapError(e,
						"uq.az(" + ')');
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Non-blocking test of whether bytesNeeded bytes are buffered. Zero is always satisfied. A
	 * negative count, or one not below the ring length, throws IOException, because the fill loop
	 * keeps at least one slot free and can never buffer that many bytes.
	 */
	boolean isReadable(int bytesNeeded) throws IOException {
		if (bytesNeeded == 0) {
			return true;
		} else if (bytesNeeded > 0 && bytesNeeded < this.capacity * -630514767) {
			synchronized (this) {
				int bytesAvailable;
				if (-177755773 * this.r <= this.w * 1775258909) {
					bytesAvailable = this.w * 1775258909 - -177755773 * this.r;
				} else {
					bytesAvailable = this.capacity * -630514767 - -177755773 * this.r + this.w * 1775258909;
				}

				// If too few bytes are buffered and the worker has stopped, this throws an
				// IOException carrying the stored cause's text. Otherwise the worker is woken and
				// false is returned, so the caller must poll again.
				if (bytesAvailable < bytesNeeded) {
					if (null != this.failure) {
						throw new IOException(this.failure.toString());
					} else {
						this.notifyAll();
						return false;
					}
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same check as isReadable. It returns true when bytesNeeded bytes are buffered and false,
	 * after waking the worker, when they are not yet. It throws IOException when the count can
	 * never fit or the worker has stopped.
	 */
	boolean isAvailable(int bytesNeeded) throws IOException {
		if (bytesNeeded == 0) {
			return true;
		} else if (bytesNeeded > 0 && bytesNeeded < this.capacity * -630514767) {
			synchronized (this) {
				int bytesAvailable;
				if (this.r * -177755773 <= this.w * 1775258909) {
					bytesAvailable = 1775258909 * this.w - this.r * -177755773;
				} else {
					bytesAvailable = this.capacity * -630514767 - this.r * -177755773 + this.w * 1775258909;
				}

				if (bytesAvailable < bytesNeeded) {
					if (null != this.failure) {
						throw new IOException(this.failure.toString());
					} else {
						this.notifyAll();
						return false;
					}
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Static form of the available count. It throws only when no bytes remain and the worker has
	 * stopped, so data still buffered after a failure can be drained first.
	 */
	public static int availableStatic(PrefetchBuffer prefetch) throws IOException {
		if (prefetch == null) {
			prefetch.run();
		}

		int result;
		synchronized (prefetch) {
			int available;
			if (-177755773 * prefetch.r <= prefetch.w * 1775258909) {
				available = prefetch.w * 1775258909 - -177755773 * prefetch.r;
			} else {
				available = prefetch.capacity * -630514767 - -177755773 * prefetch.r + 1775258909 * prefetch.w;
			}

			if (available <= 0 && prefetch.failure != null) {
				throw new IOException(prefetch.failure.toString());
			}

			prefetch.notifyAll();
			result = available;
		}

		return result;
	}

	/**
	 * Copies up to length bytes into dest at offset and returns the count copied, which may be
	 * less than asked, or zero; it never waits for data. The range is checked before the lock is
	 * taken, and a bad range throws IOException.
	 */
	int readChunk(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				int span;
				if (-177755773 * this.r <= 1775258909 * this.w) {
					span = this.w * 1775258909 - -177755773 * this.r;
				} else {
					span = this.capacity * -630514767 - -177755773 * this.r + this.w * 1775258909;
				}

				// Clamps the request to what is buffered.
				if (length > span) {
					length = span;
				}

				// An empty result becomes an error only after the worker has stopped; while the
				// worker runs, 0 is returned.
				if (length == 0 && this.failure != null) {
					throw new IOException(this.failure.toString());
				} else {
					// If the bytes end before the array end, one copy is enough. Otherwise the
					// first copy runs to the array end and the second continues from index 0: with
					// length 8, read position 6 and 4 bytes, 2 bytes come from 6 and 7, and 2 from
					// 0 and 1.
					if (-177755773 * this.r + length <= this.capacity * -630514767) {
						System.arraycopy(this.buffer, -177755773 * this.r, dest, offset, length);
					} else {
						// the data wraps around the end of the ring
						span = -630514767 * this.capacity - -177755773 * this.r;
						System.arraycopy(this.buffer, this.r * -177755773, dest, offset, span);
						System.arraycopy(this.buffer, 0, dest, offset + span, length - span);
					}

					// Advances the read position modulo the ring length, so 6 + 4 = 10 gives 2 in
					// that example, then wakes the worker because space has been freed.
					this.r = 1417915691 * ((-177755773 * this.r + length) % (-630514767 * this.capacity));
					this.notifyAll();
					return length;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same copy as readChunk. It clamps to the buffered count, copies in one or two parts across
	 * the ring end, advances the read position and wakes the worker; it returns 0 rather than
	 * blocking when nothing is buffered.
	 */
	int readSpan(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				int span;
				if (-177755773 * this.r <= 1775258909 * this.w) {
					span = this.w * 1775258909 - -177755773 * this.r;
				} else {
					span = this.capacity * -630514767 - -177755773 * this.r + this.w * 1775258909;
				}

				if (length > span) {
					length = span;
				}

				if (length == 0 && this.failure != null) {
					throw new IOException(this.failure.toString());
				} else {
					if (-177755773 * this.r + length <= this.capacity * -630514767) {
						System.arraycopy(this.buffer, -177755773 * this.r, dest, offset, length);
					} else {
						span = -630514767 * this.capacity - -177755773 * this.r;
						System.arraycopy(this.buffer, this.r * -177755773, dest, offset, span);
						System.arraycopy(this.buffer, 0, dest, offset + span, length - span);
					}

					this.r = 1417915691 * ((-177755773 * this.r + length) % (-630514767 * this.capacity));
					this.notifyAll();
					return length;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Stops the worker like interruptWorker. A check of 906715583 or more throws
	 * IllegalStateException, but only when no failure is stored yet; the wrapped exception then
	 * leaves without joining the worker.
	 */
	void failAndJoin(int check) {
		try {
			synchronized (this) {
				if (null == this.failure) {
					if (check >= 906715583) {
						throw new IllegalStateException();
					}
					this.failure = new IOException("");
				}

				this.notifyAll();
			}

			try {
				this.workerThread.join();
			} catch (InterruptedException e) {
				;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					"uq.af(" + ')');
		}
	}

	/**
	 * Like isReadable, with a check argument and wrapping: it returns whether bytesNeeded bytes
	 * are buffered, waking the worker when they are not. A check of 1156345423 or more throws
	 * IllegalStateException. The out-of-range or stopped-worker IOException is rethrown unchecked
	 * by the outer handler, although the method declares none.
	 */
	boolean canSkipChecked(int bytesNeeded, int check) {
		try {
			try {
				if (bytesNeeded == 0) {
					if (check >= 1156345423) {
						throw new IllegalStateException();
					}
					return true;
				}
				if (bytesNeeded > 0) {
					if (check >= 1156345423) {
						throw new IllegalStateException();
					}
					if (bytesNeeded < this.capacity * -630514767) {
						synchronized (this) {
							int available;
							if (this.r * -177755773 <= this.w * 1775258909) {
								if (check >= 1156345423) {
									throw new IllegalStateException();
								}
								available = 1775258909 * this.w - this.r * -177755773;
							} else {
								available = this.capacity * -630514767 - this.r * -177755773 + this.w * 1775258909;
							}
							if (available < bytesNeeded) {
								if (check >= 1156345423) {
									throw new IllegalStateException();
								}
								if (null != this.failure) {
									if (check >= 1156345423) {
										throw new IllegalStateException();
									}
									throw new IOException(this.failure.toString());
								} else {
									this.notifyAll();
									return false;
								}
							} else {
								return true;
							}
						}
					}

					if (check >= 1156345423) {
						throw new IllegalStateException();
					}
				}
				// Reached only when bytesNeeded is negative or not below the ring length.
				throw new IOException();
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e,
						"uq.an(" + ')');
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Returns the next byte as a value from 0 to 255, or -1 when the ring is empty and the worker
	 * still runs. Here -1 means nothing is buffered yet, not end of stream; end of stream shows up
	 * instead as an IOException built from the stored EOFException.
	 */
	int readOne() throws IOException {
		synchronized (this) {
			if (this.r * -177755773 == this.w * 1775258909) {
				if (this.failure != null) {
					throw new IOException(this.failure.toString());
				} else {
					return -1;
				}
			} else {
				// The mask turns a signed byte into its unsigned value, so the byte 0xFF gives 255
				// rather than -1 and cannot be mistaken for the empty result.
				int value = this.buffer[-177755773 * this.r] & 255;
				// Advances by one with wrap: from the last index the position returns to 0.
				this.r = (1 + -177755773 * this.r)
						% (-630514767 * this.capacity) * 1417915691;
				this.notifyAll();
				return value;
			}
		}
	}

	/**
	 * Static form of countAvailableOrFail, with the same rule for check values of 8 or less and
	 * the same result.
	 */
	public static int availableBytes(PrefetchBuffer prefetch, byte check)
			throws IOException {
		if (prefetch == null) {
			prefetch.countAvailableOrFail(check);
		}
		try {
			synchronized (prefetch) {
				int available;
				if (prefetch.r * -177755773 <= 1775258909 * prefetch.w) {
					if (check <= 8) {
						throw new IllegalStateException();
					}

					available = prefetch.w * 1775258909 - -177755773 * prefetch.r;
				} else {
					available = prefetch.capacity * -630514767 - prefetch.r * -177755773 + 1775258909 * prefetch.w;
				}
				if (available <= 0) {
					if (check <= 8) {
						throw new IllegalStateException();
					}

					if (prefetch.failure != null) {
						if (check <= 8) {
							throw new IllegalStateException();
						}

						throw new IOException(prefetch.failure.toString());
					}
				}

				prefetch.notifyAll();
				return available;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					"uq.az(" + ')');
		}
	}

	/**
	 * Static form of isReadable: the same range rule, the same true or false result, and the same
	 * IOException once the worker has stopped and too few bytes remain.
	 */
	public static boolean awaitAvailable(PrefetchBuffer prefetch, int bytesNeeded)
			throws IOException {
		if (prefetch == null) {
			prefetch.fillBuffer();
		}

		if (bytesNeeded == 0) {
			return true;
		} else if (bytesNeeded > 0 && bytesNeeded < prefetch.capacity * -630514767) {
			synchronized (prefetch) {
				int available;
				if (prefetch.r * -177755773 <= prefetch.w * 1775258909) {
					available = prefetch.w * 1775258909 - prefetch.r * -177755773;
				} else {
					available = prefetch.capacity * -630514767 - prefetch.r * -177755773 + prefetch.w * 1775258909;
				}

				if (available < bytesNeeded) {
					if (null != prefetch.failure) {
						throw new IOException(prefetch.failure.toString());
					} else {
						prefetch.notifyAll();
						return false;
					}
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Restarts the map's table walk by setting bucketIndex to 0, and returns what nextInTable
	 * yields from there.
	 */
	public static AbstractCodecBase takeResult(IntHashMap map) {
		if (map == null) {
			map.countNodes();
		}

		map.bucketIndex = 0;
		return map.nextInTable();
	}

	/**
	 * Drops both of the entity's data references by setting pendingData and cachedData to null.
	 */
	public static void clearFields(Entity entity) {
		if (entity == null) {
			entity.reset();
		}
		entity.pendingData = null;
		entity.cachedData = null;
	}

	/**
	 * Another copy of the isReadable check, with the same range rule and results.
	 */
	boolean canRead(int bytesNeeded) throws IOException {
		if (bytesNeeded == 0) {
			return true;
		} else if (bytesNeeded > 0 && bytesNeeded < this.capacity * -630514767) {
			synchronized (this) {
				int available;
				if (this.r * -177755773 <= this.w * 1775258909) {
					available = this.w * 1775258909 - this.r * -177755773;
				} else {
					available = this.capacity * -630514767 - this.r * -177755773 + this.w * 1775258909;
				}

				if (available < bytesNeeded) {
					if (null != this.failure) {
						throw new IOException(this.failure.toString());
					} else {
						this.notifyAll();
						return false;
					}
				} else {
					return true;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Static form of readOne: the next unsigned byte, -1 when the ring is empty and the worker
	 * still runs, or an IOException when it is empty after the worker has stopped.
	 */
	public static int readUnsignedByte(PrefetchBuffer prefetch) throws IOException {
		if (prefetch == null) {
			prefetch.terminate();
		}

		synchronized (prefetch) {
			if (prefetch.r * -177755773 == prefetch.w * 1775258909) {
				if (prefetch.failure != null) {
					throw new IOException(prefetch.failure.toString());
				} else {
					return -1;
				}
			} else {
				int value = prefetch.buffer[-177755773 * prefetch.r] & 255;
				prefetch.r = (1 + -177755773 * prefetch.r)
						% (-630514767 * prefetch.capacity) * 1417915691;
				prefetch.notifyAll();
				return value;
			}
		}
	}

	/**
	 * Static form of canSkipChecked. It declares IOException, and runtime exceptions, including
	 * the IllegalStateException from a large check, are wrapped by ExceptionWrapper.wrapError.
	 */
	public static boolean canSkip(PrefetchBuffer prefetch, int bytesNeeded, int check)
			throws IOException {
		if (prefetch == null) {
			prefetch.canSkipChecked(bytesNeeded, bytesNeeded);
		}
		try {
			if (bytesNeeded == 0) {
				if (check >= 1156345423) {
					throw new IllegalStateException();
				}
				return true;
			}
			if (bytesNeeded > 0) {
				if (check >= 1156345423) {
					throw new IllegalStateException();
				}
				if (bytesNeeded < prefetch.capacity * -630514767) {
					synchronized (prefetch) {
						int available;
						if (prefetch.r * -177755773 <= prefetch.w * 1775258909) {
							if (check >= 1156345423) {
								throw new IllegalStateException();
							}
							available = 1775258909 * prefetch.w - prefetch.r * -177755773;
						} else {
							available = prefetch.capacity * -630514767 - prefetch.r * -177755773 + prefetch.w * 1775258909;
						}
						if (available < bytesNeeded) {
							if (check >= 1156345423) {
								throw new IllegalStateException();
							}
							if (null != prefetch.failure) {
								if (check >= 1156345423) {
									throw new IllegalStateException();
								}
								throw new IOException(prefetch.failure.toString());
							} else {
								prefetch.notifyAll();
								return false;
							}
						} else {
							return true;
						}
					}
				}

				if (check >= 1156345423) {
					throw new IllegalStateException();
				}
			}
			throw new IOException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					"uq.an(" + ')');
		}
	}

	/**
	 * Copies like readChunk, except that check must be exactly 15; any other value throws
	 * IllegalStateException, which is wrapped. An invalid range falls through to the IOException
	 * at the end.
	 */
	int readInto(byte[] dest, int offset, int length, byte check) throws IOException {
		try {
			if (length >= 0) {
				if (check != 15) {
					throw new IllegalStateException();
				}
				if (offset >= 0) {
					if (offset + length <= dest.length) {
						synchronized (this) {
							int span;
							if (-177755773 * this.r <= 1775258909 * this.w) {
								if (check != 15) {
									throw new IllegalStateException();
								}
								span = this.w * 1775258909 - -177755773 * this.r;
							} else {
								span = this.capacity * -630514767 - -177755773 * this.r + this.w * 1775258909;
							}
							if (length > span) {
								if (check != 15) {
									throw new IllegalStateException();
								}

								length = span;
							}
							if (length == 0 && this.failure != null) {
								if (check != 15) {
									throw new IllegalStateException();
								}

								throw new IOException(this.failure.toString());
							} else {
								if (-177755773 * this.r + length <= this.capacity * -630514767) {
									System.arraycopy(this.buffer, -177755773 * this.r, dest, offset, length);
								} else {
									span = -630514767 * this.capacity - -177755773 * this.r;
									System.arraycopy(this.buffer, -177755773 * this.r, dest, offset, span);
									System.arraycopy(this.buffer, 0, dest, offset + span, length - span);
								}

								this.r = 1417915691 * ((-177755773 * this.r + length) % (-630514767 * this.capacity));
								this.notifyAll();
								return length;
							}
						}
					}
					if (check != 15) {
						throw new IllegalStateException();
					}
				}
			}
			throw new IOException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					"uq.aj(" + ')');
		}
	}

	/**
	 * Same stop sequence as interruptWorker: store a failure if there is none, wake the worker,
	 * then join it outside the lock.
	 */
	void awaitWorker() {
		synchronized (this) {
			if (null == this.failure) {
				this.failure = new IOException("");
			}

			this.notifyAll();
		}

		try {
			this.workerThread.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Keeps the lowest seven bits of value; the shift by zero leaves it unchanged. For 300 the
	 * result is 300 & 127 = 44.
	 */
	public static int lowBits(long value) {
		try {
			return (int) (value >>> 0 & 127L);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					"uq.an(" + ')');
		}
	}

	/**
	 * Same stop sequence again. Repeating any of these stop calls is harmless, since an existing
	 * failure is kept and joining a finished thread returns at once.
	 */
	void terminate() {
		synchronized (this) {
			if (null == this.failure) {
				this.failure = new IOException("");
			}

			this.notifyAll();
		}

		try {
			this.workerThread.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Same available count as availableStatic: it throws only when no bytes remain and the worker
	 * has stopped.
	 */
	int bytesAvailable() throws IOException {
		synchronized (this) {
			int available;
			if (this.r * -177755773 <= 1775258909 * this.w) {
				available = this.w * 1775258909 - -177755773 * this.r;
			} else {
				available = this.capacity * -630514767 - this.r * -177755773 + 1775258909 * this.w;
			}

			if (available <= 0 && this.failure != null) {
				throw new IOException(this.failure.toString());
			} else {
				this.notifyAll();
				return available;
			}
		}
	}

	/**
	 * readOne with wrapping. The IOException for an empty ring after a stop is rethrown unchecked
	 * by the outer handler; check is not used.
	 */
	int readNext(int check) {
		try {
			try {
				synchronized (this) {
					if (this.r * -177755773 == this.w * 1775258909) {
						if (this.failure != null) {
							throw new IOException(this.failure.toString());
						} else {
							return -1;
						}
					} else {
						int value = this.buffer[-177755773 * this.r] & 255;
						this.r = (1 + -177755773 * this.r)
								% (-630514767 * this.capacity) * 1417915691;
						this.notifyAll();
						return value;
					}
				}
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e,
						"uq.aq(" + ')');
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Static copy of the fill loop in run, working on the given buffer; it returns only once a
	 * failure is stored.
	 */
	public static void fillLoop(PrefetchBuffer prefetch) {
		if (prefetch == null) {
			prefetch.interruptWorker();
		}

		while (true) {
			int space;
			synchronized (prefetch) {
				while (true) {
					if (null != prefetch.failure) {
						return;
					}

					if (0 == prefetch.r * -177755773) {
						space = -630514767 * prefetch.capacity - prefetch.w * 1775258909 - 1;
					} else if (prefetch.r * -177755773 <= 1775258909 * prefetch.w) {
						space = prefetch.capacity * -630514767 - 1775258909 * prefetch.w;
					} else {
						space = prefetch.r * -177755773 - prefetch.w * 1775258909 - 1;
					}

					if (space > 0) {
						break;
					}

					try {
						prefetch.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			int read;
			try {
				read = prefetch.source.read(prefetch.buffer, 1775258909 * prefetch.w, space);
				if (-1 == read) {
					throw new EOFException();
				}
			} catch (IOException e) {
				IOException error = e;
				synchronized (prefetch) {
					prefetch.failure = error;
					return;
				}
			}

			// The write position moves in its own locked step after the unlocked read, so readers
			// never count bytes that are not yet in the array.
			synchronized (prefetch) {
				prefetch.w = (prefetch.w * 1775258909 + read)
						% (prefetch.capacity * -630514767) * -1356407499;
			}
		}
	}

	/**
	 * Static form of failAndJoin, with the same check rule.
	 */
	public static void stopWorker(PrefetchBuffer prefetch, int check) {
		if (prefetch == null) {
			prefetch.failAndJoin(check);
		}
		try {
			synchronized (prefetch) {
				if (null == prefetch.failure) {
					if (check >= 906715583) {
						throw new IllegalStateException();
					}
					prefetch.failure = new IOException("");
				}
				prefetch.notifyAll();
			}

			try {
				prefetch.workerThread.join();
			} catch (InterruptedException e) {
				;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					"uq.af(" + ')');
		}
	}

	/**
	 * Another static copy of the fill loop; exceptions from it are rethrown unchecked and
	 * unchanged.
	 */
	public static void fillLoopWithCheck(PrefetchBuffer prefetch) {
		try {
			if (prefetch == null) {
				prefetch.readNextByte();
			}

			while (true) {
				int space;
				synchronized (prefetch) {
					while (true) {
						if (null != prefetch.failure) {
							return;
						}

						if (0 == prefetch.r * -177755773) {
							space = -630514767 * prefetch.capacity
									- prefetch.w * 1775258909 - 1;
						} else if (prefetch.r * -177755773 <= 1775258909 * prefetch.w) {
							space = prefetch.capacity * -630514767
									- 1775258909 * prefetch.w;
						} else {
							space = prefetch.r * -177755773 - prefetch.w * 1775258909 - 1;
						}

						if (space > 0) {
							break;
						}

						try {
							prefetch.wait();
						} catch (InterruptedException e) {
							;
						}
					}
				}

				int read;
				try {
					read = prefetch.source
							.read(prefetch.buffer, 1775258909 * prefetch.w, space);
					if (-1 == read) {
						throw new EOFException();
					}
				} catch (IOException e) {
					IOException error = e;
					synchronized (prefetch) {
						prefetch.failure = error;
						return;
					}
				}

				synchronized (prefetch) {
					prefetch.w = (1775258909 * prefetch.w + read)
							% (prefetch.capacity * -630514767) * -1356407499;
				}
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Another copy of the available count in bytesAvailable.
	 */
	int availableCount() throws IOException {
		synchronized (this) {
			int available;
			if (this.r * -177755773 <= 1775258909 * this.w) {
				available = this.w * 1775258909 - -177755773 * this.r;
			} else {
				available = this.capacity * -630514767 - this.r * -177755773 + 1775258909 * this.w;
			}

			if (available <= 0 && this.failure != null) {
				throw new IOException(this.failure.toString());
			} else {
				this.notifyAll();
				return available;
			}
		}
	}

	/**
	 * Another copy of readChunk.
	 */
	int readArray(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				int span;
				if (-177755773 * this.r <= 1775258909 * this.w) {
					span = this.w * 1775258909 - -177755773 * this.r;
				} else {
					span = this.capacity * -630514767 - -177755773 * this.r + this.w * 1775258909;
				}

				if (length > span) {
					length = span;
				}

				if (length == 0 && this.failure != null) {
					throw new IOException(this.failure.toString());
				} else {
					if (-177755773 * this.r + length <= this.capacity * -630514767) {
						System.arraycopy(this.buffer, -177755773 * this.r, dest, offset, length);
					} else {
						span = -630514767 * this.capacity - -177755773 * this.r;
						System.arraycopy(this.buffer, -177755773 * this.r, dest, offset, span);
						System.arraycopy(this.buffer, 0, dest, offset + span, length - span);
					}

					this.r = 1417915691 * ((-177755773 * this.r + length) % (-630514767 * this.capacity));
					this.notifyAll();
					return length;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Another copy of readOne.
	 */
	int readNextByte() throws IOException {
		synchronized (this) {
			if (this.r * -177755773 == this.w * 1775258909) {
				if (this.failure != null) {
					throw new IOException(this.failure.toString());
				} else {
					return -1;
				}
			} else {
				int value = this.buffer[-177755773 * this.r] & 255;
				this.r = (1 + -177755773 * this.r)
						% (-630514767 * this.capacity) * 1417915691;
				this.notifyAll();
				return value;
			}
		}
	}

	/**
	 * The fill loop from run as an instance method, without wrapping; it returns once a failure is
	 * stored.
	 */
	void fillBuffer() {
		while (true) {
			int space;
			synchronized (this) {
				while (true) {
					if (null != this.failure) {
						return;
					}

					if (0 == this.r * -177755773) {
						space = -630514767 * this.capacity - this.w * 1775258909
								- 1;
					} else if (this.r * -177755773 <= 1775258909 * this.w) {
						space = this.capacity * -630514767 - this.w * 1775258909;
					} else {
						space = this.r * -177755773 - this.w * 1775258909 - 1;
					}

					if (space > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			int read;
			try {
				read = this.source.read(this.buffer, 1775258909 * this.w,
						space);
				if (-1 == read) {
					throw new EOFException();
				}
			} catch (IOException e) {
				IOException error = e;
				synchronized (this) {
					this.failure = error;
					return;
				}
			}

			synchronized (this) {
				this.w = (this.w * 1775258909 + read)
						% (this.capacity * -630514767) * -1356407499;
			}
		}
	}

	/**
	 * Another copy of readChunk.
	 */
	int readBytes(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				int span;
				if (-177755773 * this.r <= 1775258909 * this.w) {
					span = this.w * 1775258909 - -177755773 * this.r;
				} else {
					span = this.capacity * -630514767 - -177755773 * this.r + this.w * 1775258909;
				}

				if (length > span) {
					length = span;
				}

				if (length == 0 && this.failure != null) {
					throw new IOException(this.failure.toString());
				} else {
					if (-177755773 * this.r + length <= this.capacity * -630514767) {
						System.arraycopy(this.buffer, -177755773 * this.r, dest, offset, length);
					} else {
						span = -630514767 * this.capacity - -177755773 * this.r;
						System.arraycopy(this.buffer, this.r * -177755773, dest, offset, span);
						System.arraycopy(this.buffer, 0, dest, offset + span, length - span);
					}

					this.r = 1417915691 * ((-177755773 * this.r + length) % (-630514767 * this.capacity));
					this.notifyAll();
					return length;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Writes one entry into two parallel arrays, the int and the short at the same index. An index
	 * outside either array throws ArrayIndexOutOfBoundsException, possibly after the int has
	 * already been stored.
	 */
	public static void setSlot(IntShortTable table, int index, int intValue,
			short shortValue) {
		table.intValues[index] = intValue;
		table.shortValues[index] = shortValue;
	}

	/**
	 * Worker body: it waits under the lock until there is free space, reads from source into that
	 * space without the lock, then advances the write position, repeating until a failure is
	 * stored.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				int space;
				synchronized (this) {
					while (true) {
						if (null != this.failure) {
							return;
						}

						// free space in the ring, keeping one slot empty when wrapping
						if (0 == this.r * -177755773) {
							// With the read position at 0, one slot must stay empty, or the write
							// position would reach 0 and a full ring would look empty. With length
							// 8 and write at 5, only 2 bytes fit, at 5 and 6.
							space = -630514767 * this.capacity - this.w * 1775258909 - 1;
						} else if (this.r * -177755773 <= 1775258909 * this.w) {
							// When read is at or before write but not at 0, the loop fills up to
							// the array end, and a later pass wraps to 0. With length 8, read 3
							// and write 5, that gives 3 bytes.
							space = this.capacity * -630514767 - 1775258909 * this.w;
						} else {
							// When write has wrapped behind read, filling stops one short of read,
							// so read 5 and write 2 give 2 bytes.
							space = this.r * -177755773 - this.w * 1775258909 - 1;
						}

						if (space > 0) {
							break;
						}

						try {
							// With no free space, the worker sleeps until a reader frees some or a
							// stop method sets failure; both call notifyAll. Interrupts are
							// ignored and the loop checks again.
							this.wait();
						} catch (InterruptedException e) {
							;
						}
					}
				}

				int read;
				try {
					// The read runs outside the lock, so readers and stop methods are not held up
					// while it blocks; readers cannot see the region being written until w moves.
					read = this.source.read(this.buffer, 1775258909 * this.w, space);
					// End of stream becomes an EOFException, so it is stored like any read error
					// and readers get it once the ring is empty.
					if (-1 == read) {
						throw new EOFException();
					}
				} catch (IOException e) {
					IOException error = e;
					synchronized (this) {
						this.failure = error;
						return;
					}
				}

				synchronized (this) {
					// Publishing the new write position under the lock makes the copied bytes
					// visible to readers; the modulo sends it back to 0 after filling to the array
					// end.
					this.w = (1775258909 * this.w + read) % (-630514767 * this.capacity) * -1356407499;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					"uq.run(" + ')');
		}
	}

	/**
	 * Static form of readNext, with runtime exceptions wrapped; check is not used.
	 */
	public static int readByteChecked(PrefetchBuffer prefetch, int check) throws IOException {
		if (prefetch == null) {
			prefetch.readNext(check);
		}
		try {
			synchronized (prefetch) {
				if (prefetch.r * -177755773 == prefetch.w * 1775258909) {
					if (prefetch.failure != null) {
						throw new IOException(prefetch.failure.toString());
					} else {
						return -1;
					}
				} else {
					int value = prefetch.buffer[-177755773 * prefetch.r] & 255;
					prefetch.r = (1 + -177755773 * prefetch.r)
							% (-630514767 * prefetch.capacity) * 1417915691;
					prefetch.notifyAll();
					return value;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					"uq.aq(" + ')');
		}
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to the type parameter is not checked at run time, so any Throwable, checked or
		// not, leaves unchanged from a method that declares only T. The RuntimeException return
		// type lets callers write throw before the call.
		throw (T) thrown;
	}
}
