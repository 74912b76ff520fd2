/*
 * Stores up to 128 integer key/value pairs in two parallel arrays, appended in insertion order,
 * with linear-scan lookup by key and reads by position. Most instance and static methods are
 * alternate entry points to the same append, count, full-check, membership and reset logic. The
 * entry count sits in the raw size field in a scaled form: every append adds 820112017 to it, and
 * every count reader multiplies it by -1716578703. Separately, static helpers turn actions 9 to 13
 * on an entity into queued outgoing packets, and unlink finished nodes from a shared ambient sound
 * queue.
 */
package unnamed;

public class KeyValueBuffer {

	/**
	 * Raw, scaled entry count. Zero is empty in both raw and decoded form, which is why clear and
	 * reset only store 0.
	 */
	int size = 0;
	/**
	 * Parallel to keys: values[i] is paired with keys[i]. Only positions below the decoded count
	 * are live, and clearing leaves old data in place.
	 */
	int[] values = new int[128];
	int[] keys = new int[128];

	/**
	 * Equals the array length, so isFull turns true exactly when the next append would index past
	 * the arrays.
	 */
	static final int CAPACITY = 128;

	public static final int BUFFER_SHIFT = 16;

	static final int CODE_71 = 71;

	public static final String UPDATE_DOB_MESSAGE = "Updating date of birth...";

	public static final int CODE_99 = 99;

	static boolean enabled;

	/**
	 * The index is not checked against the count. An index at or above it returns a stale key from
	 * before a reset (or 0), and 128 or more throws ArrayIndexOutOfBoundsException.
	 */
	public int getKey(int index) {
		return this.keys[index];
	}

	public boolean checkFull(byte check) {
		try {
			boolean full;
			// When full, this throws IllegalStateException unless check is 73, and the catch below
			// wraps it. When not full it returns false whatever check is.
			if (-1716578703 * this.size >= CAPACITY) {
				if (check != 73) {
					throw new IllegalStateException();
				}
				full = true;
			} else {
				full = false;
			}
			return full;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.aq()");
		}
	}

	/**
	 * Writes at the decoded count, then advances the raw field by one entry. There is no full or
	 * duplicate check, so a 129th append fails on the keys store before values or size change.
	 */
	public void add(int key, int value) {
		this.keys[-1716578703 * this.size] = key;
		this.values[this.size * -1716578703] = value;
		this.size += 820112017;
	}

	public int getKeyAt(int index, int unused) {
		try {
			return this.keys[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.af()");
		}
	}

	public int getValueAt(int index, byte unused) {
		try {
			return this.values[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.ac()");
		}
	}

	public void clear() {
		this.size = 0;
	}

	public static boolean containsKeyStatic(KeyValueBuffer keyValueBuffer, int key, int check) {
		if (keyValueBuffer == null) {
			keyValueBuffer.containsKey(key, key);
		}
		try {
			// Scans only live entries in insertion order. Appends allow duplicate keys, and the
			// first match is enough.
			for (int i = 0; i < keyValueBuffer.size * -1716578703; ++i) {
				// With check equal to -2126855135, any nonempty buffer throws on the first
				// iteration, while an empty one still returns false.
				if (check == -2126855135) {
					throw new IllegalStateException();
				}
				if (key == keyValueBuffer.keys[i]) {
					if (check == -2126855135) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.am()");
		}
	}

	public boolean containsKey(int key, int check) {
		try {
			for (int i = 0; i < -1716578703 * this.size; ++i) {
				if (check == -2126855135) {
					throw new IllegalStateException();
				}
				if (key == this.keys[i]) {
					if (check == -2126855135) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.am()");
		}
	}

	public boolean isNearFull() {
		return 1777770604 * this.size >= -1949228334;
	}

	public static void addEntry(KeyValueBuffer buffer, int key, int value, int unused) {
		if (((buffer)) == null) {
			buffer.put(key, key, key);
			return;
		}
		try {
			// Same three-step append as add, with an out-of-range failure rethrown through
			// ExceptionWrapper.wrapError tagged "fy.aj()".
			buffer.keys[-1716578703 * buffer.size] = key;
			buffer.values[buffer.size * -1716578703] = value;
			buffer.size += 820112017;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.aj()");
		}
	}

	/**
	 * Same store as put(int, int), but an out-of-range write is rethrown through
	 * ExceptionWrapper.wrapError.
	 */
	public void put(int key, int value, int unused) {
		try {
			this.keys[-1716578703 * this.size] = key;
			this.values[this.size * -1716578703] = value;
			this.size += 820112017;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.aj()");
		}
	}

	public boolean isFull() {
		// True once 128 entries are stored. Test this before calling put, add, putEntry or
		// pushEntry, since none of them check.
		return -1716578703 * this.size >= CAPACITY;
	}

	public void reset() {
		this.size = 0;
	}

	public boolean isFullChecked() {
		return -1716578703 * this.size >= CAPACITY;
	}

	public void putEntry(int key, int value) {
		this.keys[-1716578703 * this.size] = key;
		this.values[this.size * -1716578703] = value;
		this.size += 820112017;
	}

	public void pushEntry(int key, int value) {
		this.keys[-1716578703 * this.size] = key;
		this.values[this.size * -1716578703] = value;
		this.size += 820112017;
	}

	/**
	 * Decoded count: the number of live entries, which contains scans up to and the append methods
	 * use as their write index.
	 */
	public int getLength() {
		return this.size * -1716578703;
	}

	public int getValue(int index) {
		return this.values[index];
	}

	public static boolean matches(GridOverlay frame, CacheLoader loader) {
		// Reference comparison, not equals: true only when loader is the very object held in
		// frame.previous, including when both are null.
		return loader == frame.previous;
	}

	public static void resetFrom(KeyValueBuffer buffer, byte check) {
		if (buffer == null) {
			buffer.reset(check);
			return;
		}
		try {
			// Only the count is reset. Array contents stay until later appends overwrite them.
			buffer.size = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.an()");
		}
	}

	public int getKeyOf(int index) {
		return this.keys[index];
	}

	public int getCount() {
		return this.size * -1716578703;
	}

	public static int sizeOf(KeyValueBuffer keyValueBuffer, int index) {
		if (((keyValueBuffer)) == null) {
			return keyValueBuffer.getKeyAtIndex(index);
		}
		try {
			// The index argument plays no part on this path; only the decoded count is returned.
			return keyValueBuffer.size * -1716578703;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.az()");
		}
	}

	public static int valueOf(KeyValueBuffer keyValueBuffer, int index) {
		return keyValueBuffer.values[index];
	}

	public boolean contains(int key) {
		// Same scan as containsKey, without the check parameter or exception wrapping.
		for (int i = 0; i < size * -1716578703; ++i) {
			if (key == this.keys[i]) {
				return true;
			}
		}
		return false;
	}

	static void dispatchMessage(CacheLookup arrayHelper, int localX, int localY, int action, int argument, int worldX, int worldY, int check) {
		try {
			// Each action block is a separate if, but at most one runs because action holds a
			// single value. Any other action sends nothing.
			if (action == 9) {
				// A check at or below -1644421857 makes action 9 return before any lookup or state
				// change.
				if (check <= -1644421857) {
					return;
				}
				// The low 16 bits select the entity and the high part travels in the packet. For
				// example, argument 0x00030025 gives index 37 and highWord 3.
				int index = argument & 65535;
				Entity player = (Entity) CacheLookup.findNodeStatic(arrayHelper, index);
				if (player != null) {
					if (check <= -1644421857) {
						throw new IllegalStateException();
					}

					int highWord;
					// Records the click in client statics: cross position, colour and target
					// coordinates, stored in scaled form, with crossState restarted at 0. This
					// happens only when the entity lookup succeeds.
					client.crossX = worldX * 644751583;
					client.crossY = worldY * -1519905153;
					client.crossColor = 1503238238;
					client.crossState = 0;
					client.targetX = localX * -828407241;
					client.targetY = localY * 755251571;

					// Arithmetic shift, so a negative argument yields a negative highWord.
					highWord = argument >> BUFFER_SHIFT;
					// Each action takes its own descriptor from LoadStep and builds the packet
					// against the writer's cipher. Between actions, only the descriptor and the
					// order and encoding of the three fields differ.
					PooledModel packet = CacheMode.obtain(LoadStep.action9, client.packetWriter.cipher, (byte) 0);
					packet.cache.writeByte(highWord, -628896367);
					packet.cache.writeShort(index, 1799723692);
					// The flag is 1 while key code 82 is pressed on client.keyboard, otherwise 0.
					packet.cache.writeByteTransformed(client.keyboard.isKeyPressed(82, (byte) 0) ? 1 : 0, (byte) 30);
					// Queued on client.packetWriter instead of being sent here.
					client.packetWriter.addPacketFlagged(packet, -921853563);
				}
			}

			if (10 == action) {
				if (check <= -1644421857) {
					return;
				}
				int index = argument & 0xFFFF;
				Entity player = (Entity) CacheLookup.findNodeStatic(arrayHelper, index);
				if (player != null) {
					if (check <= -1644421857) {
						throw new IllegalStateException();
					}

					client.crossX = worldX * 644751583;
					client.crossY = worldY * -1519905153;
					client.crossColor = 1503238238;
					client.crossState = 0;
					client.targetX = -828407241 * localX;
					client.targetY = 755251571 * localY;

					int highWord = argument >> BUFFER_SHIFT;
					PooledModel packet = CacheMode.obtain(LoadStep.action10, client.packetWriter.cipher, (byte) 0);
					// Action 10 writes flag, highWord, index, the reverse of action 9's order, and
					// writes highWord with writeByteAlt.
					packet.cache.writeByte(client.keyboard.isKeyPressed(82, (byte) 0) ? 1 : 0, -1032826953);
					packet.cache.writeByteAlt(highWord, 1995091816);
					packet.cache.writeShort(index, -209346114);
					client.packetWriter.addPacketFlagged(packet, 448187127);
				}
			}

			if (11 == action) {
				int index = argument & 0xFFFF;
				Entity player = (Entity) CacheLookup.findNodeStatic(arrayHelper, index);
				if (player != null) {
					// For action 11, the check test runs after the lookup and returns rather than
					// throwing.
					if (check <= -1644421857) {
						return;
					}

					client.crossX = worldX * 644751583;
					client.crossY = worldY * -1519905153;
					client.crossColor = 1503238238;
					client.crossState = 0;
					client.targetX = -828407241 * localX;
					client.targetY = localY * 755251571;

					int highWord = argument >> BUFFER_SHIFT;
					PooledModel packet = CacheMode.obtain(LoadStep.action11, client.packetWriter.cipher, (byte) 0);
					// The index goes first here, through static Buffer2 helpers rather than the
					// packet buffer's own methods.
					Buffer2.writeShortStatic(packet.cache, index, 56964230);
					Buffer2.writeByteStatic2(packet.cache, highWord, -1251946745);
					int pressed;
					if (client.keyboard.isKeyPressed(82, (byte) 0)) {
						if (check <= -1644421857) {
							throw new IllegalStateException();
						}
						pressed = 1;
					} else {
						pressed = 0;
					}
					packet.cache.writeByte(pressed, -729395747);
					client.packetWriter.addPacketFlagged(packet, -128502503);
				}
			}

			if (action == 12) {
				if (check <= -1644421857) {
					return;
				}
				int index = argument & 0xFFFF;

				Entity player = (Entity) CacheLookup.findNodeStatic(arrayHelper, index);
				if (null != player) {
					if (check <= -1644421857) {
						throw new IllegalStateException();
					}
					client.crossX = 644751583 * worldX;
					client.crossY = worldY * -1519905153;
					client.crossColor = 1503238238;
					client.crossState = 0;
					client.targetX = -828407241 * localX;
					client.targetY = localY * 755251571;
					int highWord = argument >> BUFFER_SHIFT;
					PooledModel packet = CacheMode.obtain(LoadStep.action12, client.packetWriter.cipher, (byte) 0);
					int pressed;
					if (client.keyboard.isKeyPressed(82, (byte) 0)) {
						if (check <= -1644421857) {
							throw new IllegalStateException();
						}
						pressed = 1;
					} else {
						pressed = 0;
					}
					packet.cache.writeByteAlt(pressed, 1672282266);
					packet.cache.writeByteAlt(highWord, 415902842);
					Buffer2.writeShortStatic(packet.cache, index, -1841356202);
					client.packetWriter.addPacketFlagged(packet, -1078721072);
				}
			}
			if (action == 13) {
				if (check <= -1644421857) {
					// Action 13 throws for a low check instead of returning, and the catch below
					// wraps that throw.
					throw new IllegalStateException();
				}
				int index = argument & 65535;
				Entity player = (Entity) CacheLookup.findNodeStatic(arrayHelper, index);
				if (player != null) {
					if (check <= -1644421857) {
						throw new IllegalStateException();
					}

					client.crossX = worldX * 644751583;
					client.crossY = worldY * -1519905153;
					client.crossColor = 1503238238;
					client.crossState = 0;
					client.targetX = localX * -828407241;
					client.targetY = localY * 755251571;
					int highWord = argument >> BUFFER_SHIFT;
					PooledModel packet = CacheMode.obtain(LoadStep.action13, client.packetWriter.cipher, (byte) 0);
					// The index is written through writeSmartStatic, unlike the writeShort-style
					// writes in actions 9 to 12.
					Buffer2.writeSmartStatic(packet.cache, index, (byte) 120);
					int pressed;
					if (client.keyboard.isKeyPressed(82, (byte) 0)) {
						if (check <= -1644421857) {
							return;
						}
						pressed = 1;
					} else {
						pressed = 0;
					}
					packet.cache.writeByte(pressed, 1870421886);
					packet.cache.writeByteTransformed(highWord, (byte) 11);
					client.packetWriter.addPacketFlagged(packet, -1531874403);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.en()");
		}
	}

	static void flushPending(byte check) {
		try {
			// Walks the shared AmbientSoundEffectNode.soundQueue from first() through next(),
			// unlinking each node whose isFinished reports true. Nodes not yet finished stay
			// queued.
			for (AmbientSoundEffectNode node = (AmbientSoundEffectNode) AmbientSoundEffectNode.soundQueue.first(); null != node; node = (AmbientSoundEffectNode) AmbientSoundEffectNode.soundQueue.next()) {
				if (node.isFinished((byte) 1)) {
					// A nonzero check throws only when a finished node is met, after any earlier
					// finished nodes were already unlinked.
					if (check != 0) {
						throw new IllegalStateException();
					}
					node.unlink();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.av()");
		}
	}

	public void reset(byte check) {
		try {
			// Same effect as clear and resetFrom, with a failure wrapped under the tag "fy.an()".
			this.size = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fy.an()");
		}
	}

	public void put(int key, int value) {
		// Unwrapped append with the same effect as add, putEntry and pushEntry.
		this.keys[-1716578703 * this.size] = key;
		this.values[this.size * -1716578703] = value;
		this.size += 820112017;
	}

	public int getKeyAtIndex(int index) {
		return this.keys[index];
	}

	public static int getValueOf(KeyValueBuffer buffer, int index) {
		return buffer.values[index];
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int keyAt(int i1, int guard) {
		return 0;
	}

	public Object valueAt(int i1, byte guard) {
		return null;
	}

	public boolean contains(int key, int guard) {
		return this.containsKey(key, guard);
	}
}
