/*
 * Runs a background thread that services a shared queue of cache entries against a RecordStore.
 * Entries whose decoded offset is 0 are written to the store and then removed, and entries whose
 * decoded offset is 1 have their data read back and are linked onto pendingQueue. The start
 * methods spawn a daemon worker under workerLock when the state is zero. The worker loop exits
 * once the decoded state is 1 or less and notifies anyone blocked in the wait methods, which then
 * clear both queues. The two locks are taken one at a time and never nested.
 */
package unnamed;

public class FrameFactory implements Runnable {

	/**
	 * Every access to either queue in this class (add, scan, remove or clear) happens inside
	 * synchronized (sharedQueue), so this object locks both queues.
	 */
	public static final NodeDeque2 sharedQueue = new NodeDeque2();
	/**
	 * Receives entries after their data has been read back from the store.
	 */
	public static NodeDeque2 pendingQueue = new NodeDeque2();
	static final int DEFAULT_PRIORITY = 105;

	static Thread workerThread; 
	/**
	 * Guards workerThread and workerState, and is the monitor the wait methods block on until the
	 * worker exits.
	 */
	static final Object workerLock = new Object(); 
	static int[] values;
	// Stored encoded; the live value is workerState * -766449115.
	static int workerState = 0; 

	FrameFactory() {
	}

	/**
	 * Spawns a worker only when the decoded state is zero, so repeated calls while a worker is
	 * alive never create a second thread.
	 */
	static void startWorker() {
		synchronized (workerLock) { 
			if (0 == workerState * -766449115) {
				workerThread = new Thread(new FrameFactory());
				workerThread.setDaemon(true);
				workerThread.start();
				workerThread.setPriority(5);
			}
			// This is stored even when a thread already exists, so calling this on a running
			// worker puts its state back to the start value.
			workerState = 1874259320;
		}
	}

	@Override
	public void run() {
		try {
			try {
				while (true) {
					CacheEntry2 _cr;
					synchronized (sharedQueue) {
						// Only fetching the entry is locked; the store I/O below runs unlocked so
						// producers are not blocked during reads and writes.
						_cr = (CacheEntry2) sharedQueue.nextNodeCursor(); 
					}

					if (null != _cr) {
						// A decoded offset of 0 means a write request and 1 means a read request;
						// entries with any other value are left where they are.
						if (0 == _cr.offset * 616957557) {
							RecordStore.writeChecked(_cr.screen, _cr.key, _cr.data, _cr.data.length, -511105759); 
							synchronized (sharedQueue) {
								// The entry is removed only after the write returns, so a write
								// that throws leaves it queued.
								_cr.remove(); 
							}

						} else if (_cr.offset * 616957557 == 1) {
							// The read result replaces the entry's data before the entry is moved
							// to pendingQueue.
							_cr.data = RecordStore.readRecordFrom(_cr.screen, _cr.key, 1009785321); 
							synchronized (sharedQueue) {
								pendingQueue.linkLast(_cr); 
							}
						}
						synchronized (workerLock) {
							// After each handled entry, a decoded state at or below 1 ends the
							// thread: the state becomes 0 and waiters are woken.
							if (workerState * -766449115 <= 1) {
								workerState = 0;
								workerLock.notifyAll();
								return;
							}

							// Otherwise the state is restored to the same value the start methods
							// store.
							workerState = 1874259320;
						}

					} else {
						// When the queue is empty, the loop sleeps 100 ms before checking the
						// state again.
						Alignment.sleepMillis(100L); 
						synchronized (workerLock) {
							if (-766449115 * workerState <= 1) {
								workerState = 0;
								workerLock.notifyAll();
								return;
							}

							// Each idle pass changes the encoded state by a fixed step, and the
							// exit check above runs before every such step.
							workerState -= -140041811;
						}
					}
				}
			} catch (Exception e) { 
				ClipHalfWidthHolder.reportClientError((String) null, e,  -740798352); 
				synchronized (workerLock) {
					workerState = 0;
					workerLock.notifyAll();
				}
				return;
			}

		} catch (RuntimeException e) { 
			throw ExceptionWrapper.wrapError(e, "uj.run(" + ')'); 
		}
	}

	/**
	 * Runs the same service loop as run on the calling thread. After handling an entry it stores a
	 * different state value, and its error path returns without zeroing the state or notifying
	 * waiters.
	 */
	public void drainRequests() {
		try {
			while (true) {
				CacheEntry2 _cr;
				synchronized (sharedQueue) {
					_cr = (CacheEntry2) sharedQueue.nextNodeCursor(); 
				}

				if (null != _cr) {
					if (0 == _cr.offset * 616957557) {
						RecordStore.writeChecked(_cr.screen, _cr.key, _cr.data, _cr.data.length, -511105759); 
						synchronized (sharedQueue) {
							_cr.remove(); 
						}

					} else if (_cr.offset * 616957557 == 1) {
						_cr.data = RecordStore.readRecordFrom(_cr.screen, _cr.key, -1802751906); 
						synchronized (sharedQueue) {
							pendingQueue.linkLast(_cr); 
						}
					}
					synchronized (workerLock) {
						if (workerState * -766449115 <= 1) {
							workerState = 0;
							workerLock.notifyAll();
							return;
						}

						workerState = -582640626;
					}

				} else {
					Alignment.sleepMillis(100L); 
					synchronized (workerLock) {
						if (-766449115 * workerState <= 1) {
							workerState = 0;
							workerLock.notifyAll();
							return;
						}

						workerState -= -140041811;
					}
				}
			}

		} catch (Exception e) { 
			ClipHalfWidthHolder.reportClientError((String) null, e,  -1896086105); 
			return;
		}
	}

	/**
	 * Serves a read by first searching the queue for an entry with this key and store that is
	 * still waiting to be written. If one is found, its bytes are handed to the callback;
	 * otherwise the data is read from the store.
	 */
	static void fetchIntoCallback(int key, RecordStore resource, CacheHandle requestHandle) {
		byte[] data = null;

		synchronized (sharedQueue) {
			CacheEntry2 entry = (CacheEntry2) sharedQueue.nextNodeCursor(); 

			while (true) { 
				if (null == entry) {
					break;
				}

				// Only pending writes count, so the caller sees data that has been queued but not
				// yet stored; the first match wins.
				if (entry.key == key && resource == entry.screen && 0 == 1450882471 * entry.offset) {
					data = entry.data;
					break;
				}

				entry = (CacheEntry2) sharedQueue.previousBackCursor(); 
			}
		}

		// The callback runs outside the queue lock and receives the queued array itself.
		if (data != null) { 
			requestHandle.onResponse(resource, key, data,true,  -1527950254); 
		} else {
			data = RecordStore.readRecordFrom(resource, key, -71158118); 
			requestHandle.onResponse(resource, key, data,true,  -1527950254); 
		}
	}

	/**
	 * Asks a running worker to stop and blocks until it signals, then discards everything queued;
	 * when the state is already zero it skips the wait.
	 */
	public static void waitForIdle() {
		synchronized (workerLock) { 
			if (0 != workerState * -766449115) {
				// The state is overwritten with the same step constant the idle branch subtracts,
				// and the worker's exit path then issues the notify that ends this wait.
				workerState = -140041811;

				try {
					// This is a single wait with no condition loop, and an interrupt ends it early
					// and is ignored.
					workerLock.wait(); 
				} catch (InterruptedException e) {
				}
			}
		}

		synchronized (sharedQueue) { 
			// Entries still queued, including writes that were never stored, are dropped here.
			sharedQueue.unlinkAll(); 
			pendingQueue.unlinkAll(); 
		}
	}

	/**
	 * Same start logic as startWorker.
	 */
	static void ensureWorkerStarted() {
		synchronized (workerLock) {
			if (0 == workerState * -766449115) {
				workerThread = new Thread(new FrameFactory());
				workerThread.setDaemon(true);
				workerThread.start();
				workerThread.setPriority(5);
			}
			workerState = 1874259320;
		}
	}

	/**
	 * Same lookup-then-fallback sequence as fetchIntoCallback.
	 */
	static void fetchIntoCallbackAlt(int key, RecordStore resource, CacheHandle requestHandle) {
		byte[] data = null;

		synchronized (sharedQueue) {
			CacheEntry2 entry = (CacheEntry2) sharedQueue.nextNodeCursor(); 

			while (true) { 
				if (null == entry) {
					break;
				}

				if (entry.key == key && resource == entry.screen && 0 == -996761031 * entry.offset) {
					data = entry.data;
					break;
				}

				entry = (CacheEntry2) sharedQueue.previousBackCursor(); 
			}
		}

		if (data != null) { 
			requestHandle.onResponse(resource, key, data,true,  -1527950254); 
		} else {
			data = RecordStore.readRecordFrom(resource, key, 704462489); 
			requestHandle.onResponse(resource, key, data,true,  -1527950254); 
		}
	}

	/**
	 * Runs the service loop on the calling thread, like drainRequests; its error path also returns
	 * without notifying waiters.
	 */
	public static void drainRequestsFor(FrameFactory worker) {
		if (worker == null) {
			worker.drainRequests();
			return;
		}
		try {
			while (true) {
				CacheEntry2 _cr;
				synchronized (sharedQueue) {
					_cr = (CacheEntry2) sharedQueue.nextNodeCursor(); 
				}

				if (null != _cr) {
					if (0 == _cr.offset * 616957557) {
						RecordStore.writeChecked(_cr.screen, _cr.key, _cr.data, _cr.data.length, -511105759); 
						synchronized (sharedQueue) {
							_cr.remove(); 
						}

					} else if (_cr.offset * 616957557 == 1) {
						_cr.data = RecordStore.readRecordFrom(_cr.screen, _cr.key,  102767279); 
						synchronized (sharedQueue) {
							pendingQueue.linkLast(_cr); 
						}
					}
					synchronized (workerLock) {
						if (workerState * -766449115 <= 1) {
							workerState = 0;
							workerLock.notifyAll();
							return;
						}

						workerState = 1874259320;
					}

				} else {
					Alignment.sleepMillis(100L); 
					synchronized (workerLock) {
						if (-766449115 * workerState <= 1) {
							workerState = 0;
							workerLock.notifyAll();
							return;
						}

						workerState -= -140041811;
					}
				}
			}

		} catch (Exception e) { 
			ClipHalfWidthHolder.reportClientError((String) null, e,  -2054289428); 
			return;
		}
	}

	/**
	 * Builds a Frame from element 0 of each shared frame array. The pixel and palette arrays are
	 * assigned by reference, not copied.
	 */
	public static Frame buildRequestSettings(int key) {

		try {
			Frame sprite = new Frame(); 
			sprite.originalWidth = ScreenInfo.sortOrder * 1690977181; 
			sprite.originalHeight = 237155263 * CollisionFlags.sharedValue; 
			sprite.offsetX = SpriteArchive.spriteXOffsets[0]; 
			sprite.offsetY = StreamIO.keys[0]; 
			sprite.width = FrameSizes.sharedBuffer[0]; 
			sprite.height = SpriteArchive.spriteHeights[0]; 
			sprite.palette = FloorDefinitionParser.spritePalette; 
			sprite.pixels = WidgetPanel.buffers[0]; 
			Tracker.afterSpriteBuilt(620030173); 
			return sprite; 
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "uj.al(" + ')'); 
		}
	}

	/**
	 * Same caller-thread service loop as drainRequestsFor.
	 */
	public static void drainRequestsLoop(FrameFactory worker) {
		if (worker == null) {
			worker.drainRequestsFromTail();
			return;
		}
		try {
			while (true) {
				CacheEntry2 _cr;
				synchronized (sharedQueue) {
					_cr = (CacheEntry2) sharedQueue.nextNodeCursor(); 
				}

				if (null != _cr) {
					if (0 == _cr.offset * 616957557) {
						RecordStore.writeChecked(_cr.screen, _cr.key, _cr.data, _cr.data.length, -511105759); 
						synchronized (sharedQueue) {
							_cr.remove(); 
						}

					} else if (_cr.offset * 616957557 == 1) {
						_cr.data = RecordStore.readRecordFrom(_cr.screen, _cr.key,  -1528102425); 
						synchronized (sharedQueue) {
							pendingQueue.linkLast(_cr); 
						}
					}
					synchronized (workerLock) {
						if (workerState * -766449115 <= 1) {
							workerState = 0;
							workerLock.notifyAll();
							return;
						}

						workerState = 1874259320;
					}

				} else {
					Alignment.sleepMillis(100L); 
					synchronized (workerLock) {
						if (-766449115 * workerState <= 1) {
							workerState = 0;
							workerLock.notifyAll();
							return;
						}

						workerState -= -140041811;
					}
				}
			}

		} catch (Exception e) { 
			ClipHalfWidthHolder.reportClientError((String) null, e,  72473774); 
			return;
		}
	}

	/**
	 * Same stop, wait and clear sequence as waitForIdle.
	 */
	public static void flushAndWait() {
		synchronized (workerLock) { 
			if (0 != workerState * -766449115) {
				workerState = -140041811;

				try {
					workerLock.wait(); 
				} catch (InterruptedException e) {
				}
			}
		}

		synchronized (sharedQueue) { 
			sharedQueue.unlinkAll(); 
			pendingQueue.unlinkAll(); 
		}
	}

	/**
	 * Same stop, wait and clear sequence as waitForIdle.
	 */
	public static void flushAndWaitAgain() {
		synchronized (workerLock) { 
			if (0 != workerState * -766449115) {
				workerState = -140041811;

				try {
					workerLock.wait(); 
				} catch (InterruptedException e) {
				}
			}
		}

		synchronized (sharedQueue) { 
			sharedQueue.unlinkAll(); 
			pendingQueue.unlinkAll(); 
		}
	}

	/**
	 * Same thread-spawning structure as startWorker, but it tests and stores the state with its
	 * own constants.
	 */
	static void startWorkerWithState() {
		synchronized (workerLock) {
			if (0 == workerState * -1900792179) {
				workerThread = new Thread(new FrameFactory());
				workerThread.setDaemon(true);
				workerThread.start();
				workerThread.setPriority(5);
			}
			workerState = -1660902019;
		}
	}
	/**
	 * A variant of the service loop that takes entries with peekFirstNode, removes them with
	 * detach and queues reads with appendNode; its error path returns without zeroing the state or
	 * notifying.
	 */
	public void drainRequestsFromTail() {
		try {
			try {
				while (true) {
					CacheEntry2 _cr;
					synchronized (sharedQueue) {
						_cr = (CacheEntry2) sharedQueue.peekFirstNode(); 
					}

					if (null != _cr) {
						if (0 == _cr.offset * 616957557) {
							RecordStore.writeChecked(_cr.screen, _cr.key, _cr.data, _cr.data.length, -511105759); 
							synchronized (sharedQueue) {
								_cr.detach(); 
							}

						} else if (_cr.offset * 616957557 == 1) {
							_cr.data = RecordStore.readRecordFrom(_cr.screen, _cr.key, 1009785321); 
							synchronized (sharedQueue) {
								pendingQueue.appendNode(_cr); 
							}
						}
						synchronized (workerLock) {
							if (workerState * -766449115 <= 1) {
								workerState = 0;
								workerLock.notifyAll();
								return;
							}

							workerState = 1874259320;
						}

					} else {
						Alignment.sleepMillis(100L); 
						synchronized (workerLock) {
							if (-766449115 * workerState <= 1) {
								workerState = 0;
								workerLock.notifyAll();
								return;
							}

							workerState -= -140041811;
						}
					}
				}
			} catch (Exception e) { 
				ClipHalfWidthHolder.reportClientError((String) null, e,  -740798352); 
				return;
			}

		} catch (RuntimeException e) { 
			throw ExceptionWrapper.wrapError(e, "uj.run(" + ')'); 
		}
	}
}
