/*
 * Keeps per-block load state for one archive group on top of the tables inherited from Archive.
 * The group's index is fetched first, from the secondary store if there is one and from the loader
 * otherwise. It is accepted only if its CRC32 matches expectedCrc, its version byte is 5 to 7 and,
 * for version 6 and up, its block count matches expectedCount. An accepted index is stored, and
 * initLoadState or one of its copies then queues a read from the owner store for every block with
 * positive size. Each block reply is checked against the crcs and checksums tables using a
 * four-byte trailer, or a two-byte one as fallback. A passing block is flagged in loaded and may
 * be decoded into objects; a failing one is flagged false and may be re-requested. The percentage
 * methods report progress from status, objects, loaded and the loader's getProgress.
 */
package unnamed;

import java.util.zip.CRC32;

public class BlockCache extends Archive {
	/**
	 * Read by percentInstance, where it lets a status reading 2 count as fully loaded.
	 */
	boolean membersOnly = false;
	static final int CHUNK_SIZE = 200;
	static final int STATE_IDLE = 0;
	static final int STATE_DONE = 1;
	/**
	 * Network-side source: block and index requests go to it, and its getProgress supplies the
	 * percentage when a block is neither decoded nor flagged in loaded.
	 */
	BlockLoader loader;
	static final byte FLAG_PRIORITY = (byte) 4;
	/**
	 * Holds a scaled form of the last block index queued for reading from the owner store; the
	 * response handlers compare incoming block indices against it.
	 */
	int pendingIndex;
	static final byte FLAG_NONE = (byte) 0;
	/**
	 * Lets loadPercent, percentLoaded and percentStatic treat a status reading 2 as complete.
	 */
	boolean ownsData = false;
	/**
	 * Local store for single blocks: blocks written here are flagged in loaded, and flagged blocks
	 * are read back from here instead of being fetched through the loader.
	 */
	RecordStore owner;
	static BlockCache cachedInstance;
	int groupId;
	/**
	 * Readers compare a scaled form with 1 and 2; a reading of 1 makes the progress methods return
	 * 100 and makes the index handlers throw.
	 */
	volatile int status = 0;
	boolean prefetch = false;
	/**
	 * One flag per entry of objects, rebuilt by initLoadState and its copies; true once a block
	 * has passed its checks or been written to the owner store.
	 */
	volatile boolean[] loaded;
	/**
	 * One CRC32 shared by every instance; each check resets it first, so two checks running
	 * together would corrupt each other, which is why onResponse locks it.
	 */
	static CRC32 crc = new CRC32();
	/**
	 * Set together with expectedCount by scheduleRequest or setExpected before the index is
	 * fetched; a fetched index must match the CRC32 of its raw bytes.
	 */
	int expectedCrc;
	int expectedCount;
	/**
	 * Store holding the group's index: when present the index is read from it first, and fetched
	 * copies are written back to it.
	 */
	RecordStore secondary;
	static final int DEFAULT_SIZE = 200;

	/**
	 * Empties every inherited table so that lookups find no entries, and sets status to a fixed
	 * value.
	 */
	void clearData() {
		status = -1363390366;
		fileIds = new int[0];
		crcs = new int[0];
		checksums = new int[0];
		sizes = new int[0];
		childIds = new int[0][];
		objects = new Object[0];
		childObjects = new Object[0][];
	}

	/**
	 * Same reset as clearData(); flag is not read, and any RuntimeException is rethrown wrapped
	 * with a method tag.
	 */
	void clearData(int flag) {
		try {
			status = -1363390366;
			fileIds = new int[0];
			crcs = new int[0];
			checksums = new int[0];
			sizes = new int[0];
			childIds = new int[0][];
			objects = new Object[0];
			childObjects = new Object[0][];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.af(").append(')').toString());
		}
	}

	/**
	 * Forwards to queueRequestWithMode, which ignores its second argument, so this is a plain
	 * loader.requestBlock for page in this group.
	 */
	public void requestPageDefault(int page) {
		queueRequestWithMode(page, -2062589575);
	}

	public void requestNoDelay(int page) {
		loader.requestBlock(1726145669 * groupId, page, 1899614604);
	}

	/**
	 * Chooses where one block comes from. If an owner store exists and loaded already marks the
	 * block, it is read back from that store. Otherwise the loader is asked, with the expected CRC
	 * from crcs attached. The null test on loaded covers calls made before any load state is
	 * built.
	 */
	@Override
	void onNeeded(int index) {
		if (owner != null && null != loaded && loaded[index]) {
			FallbackCodec.request(index, owner, this, (byte) -8);
		} else {
			loader.submitBlock(this, groupId * 1726145669, index, crcs[index], (byte) 4, true, (byte) 0);
		}
	}

	/**
	 * Status reading 1, or ownsData with status reading 2, gives 100. Once objects exists the
	 * result is 99, because blocks may still be missing. Otherwise the loader's progress is used,
	 * capped at 99, so a loader result of 100 with objects null still reports 99.
	 */
	public int loadPercent() {
		if (status * -1072156463 == 1 || (ownsData && 2 == status * -1072156463)) {
			return 100;
		} else if (objects != null) {
			return 99;
		} else {
			int pct = loader.getProgress(ProtocolConfig.primary.value * 1512430955, 1726145669 * groupId, -538920847);
			return pct >= 100 ? 99 : pct;
		}
	}

	/**
	 * Passes data to ByteCodec.decode with fixed arguments and returns its answer; idx is not
	 * read.
	 */
	public static boolean verifyBlock(byte[] data, short idx) {
		try {
			return ByteCodec.decode(data, 0, 0, 63, 63, 1001912372);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.ak(").append(')').toString());
		}
	}

	/**
	 * Follows the loadPercent scheme but gated on membersOnly and using the alternate protocol
	 * value. Any b of 1 or more throws IllegalStateException on every path except status reading
	 * 1.
	 */
	public int percentInstance(byte b) {
		try {
			if (status * -1072156463 != 1) {
				if (b >= 1)
					throw new IllegalStateException();
				if (membersOnly) {
					if (b >= 1)
						throw new IllegalStateException();
					if (2 == status * -1072156463) {
						if (b >= 1)
							throw new IllegalStateException();
						return 100;
					}
				}
				if (objects != null) {
					if (b >= 1)
						throw new IllegalStateException();
					return 99;
				}
				int i = loader.getProgress(ProtocolConfig.alternate.value * 1512430955, 1726145669 * groupId, -1716100991);
				if (i >= 100) {
					if (b >= 1)
						throw new IllegalStateException();
					i = 99;
				}
				return i;
			}
			return 100;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.az(").append(')').toString());
		}
	}

	public void requestWithPriority(int page) {
		loader.requestBlock(-60284545 * groupId, page, 408272454);
	}

	/**
	 * Unpacks a raw index container; onResponse applies it before reading the version byte.
	 */
	public static byte[] decompress(byte[] data) {
		return CurveLoadRangeTask.decompress(data, 770442865);
	}

	/**
	 * Static form of initLoadState. It clears every loaded flag, then, if an owner store exists,
	 * queues a read for each block with positive size and wakes the worker pool once per request.
	 * Without an owner, status is set directly.
	 */
	public static void startLoading(BlockCache loader) {
		loader.loaded = new boolean[loader.objects.length];
		for (int index = 0; index < loader.loaded.length; index++)
			loader.loaded[index] = false;
		if (loader.owner != null) {
			loader.pendingIndex = -699180961;
			for (int index = 0; index < loader.loaded.length; index++) {
				if (loader.sizes[index] > 0) {
					RecordStore owner = loader.owner;
					GameSession request = new GameSession();
					request.offset = 1378526697;
					request.blockIndex = index;
					request.screen = owner;
					request.handler = loader;
					// The queue is shared between threads, so each add happens under its lock, and
					// the wake that follows lets a worker pick the request up.
					synchronized (localflowdefinition.QUEUE) {
						localflowdefinition.QUEUE.add(request);
					}
					WorkerPool.wake(541911989);
					loader.pendingIndex = index * 1297351061;
				}
			}
			if (loader.pendingIndex * 1757225936 == -1)
				loader.status = -362836440;
		} else {
			loader.status = 1819358588;
		}
	}

	/**
	 * Records the expected CRC and count, then fetches the index from the secondary store if there
	 * is one, or else from the loader with the primary protocol value. blockIndex is not read.
	 */
	void scheduleRequest(int crc, int crcLength, int blockIndex) {
		try {
			expectedCrc = 386168353 * crc;
			expectedCount = -2069926615 * crcLength;
			if (null != secondary)
				FallbackCodec.request(groupId * 1726145669, secondary, this, (byte) 75);
			else
				loader.submitBlock(this, ProtocolConfig.primary.value * 1512430955, groupId * 1726145669, expectedCrc * -2021356063, (byte) 0, true, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.ac(").append(')').toString());
		}
	}

	/**
	 * Handles fetched data. When isLast is set, data is the whole index: it is written to the
	 * secondary store, stored through storeBytes and followed by a rebuild of block state, and
	 * index data arriving while status reads 1 throws. Otherwise the block is stamped with its
	 * checksum, saved to the owner store and optionally decoded. b acts only as a guard value.
	 */
	void handleBlock(int index, byte[] data, boolean isLast, boolean store, int b) {
		try {
			if (isLast) {
				if (b != -1354651536)
					throw new IllegalStateException();
				if (-1072156463 * status == 1) {
					if (b != -1354651536)
						throw new IllegalStateException();
					throw new RuntimeException();
				}
				if (null != secondary) {
					if (b != -1354651536)
						throw new IllegalStateException();
					RecordWriter.write(1726145669 * groupId, data, secondary, (byte) 10);
				}
				storeBytes(data, -1974678021);
				initLoadState((byte) 27);
			} else {
				// Writes the expected checksum big-endian over the last four bytes, so the saved
				// copy carries the trailer that onResponse verifies. For example, 0x12345678
				// becomes the bytes 12 34 56 78, so data needs four spare bytes at its end.
				data[data.length - 4] = (byte) (checksums[index] >> 24);
				data[data.length - 3] = (byte) (checksums[index] >> 16);
				data[data.length - 2] = (byte) (checksums[index] >> 8);
				data[data.length - 1] = (byte) checksums[index];
				if (owner != null) {
					if (b != -1354651536)
						throw new IllegalStateException();
					// Only with an owner store is the block saved and flagged; the flag is what
					// makes onNeeded read it back locally later.
					RecordWriter.write(index, data, owner, (byte) 27);
					loaded[index] = true;
				}
				if (store) {
					if (b != -1354651536)
						return;
					objects[index] = ClientState.decode(data, false, (short) -26924);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.am(").append(')').toString());
		}
	}

	public void queueRequest(int page) {
		loader.requestBlock(1726145669 * groupId, page, 1669179302);
	}

	/**
	 * Same steps as initLoadState without the guard argument; the values it writes to
	 * pendingIndex, request.offset and status differ.
	 */
	void resetLoadState() {
		loaded = new boolean[objects.length];
		for (int index = 0; index < loaded.length; index++)
			loaded[index] = false;
		if (owner != null) {
			pendingIndex = -1001457300;
			for (int index = 0; index < loaded.length; index++) {
				if (sizes[index] > 0) {
					RecordStore owner = this.owner;
					GameSession request = new GameSession();
					request.offset = 1451893632;
					request.blockIndex = index;
					request.screen = owner;
					request.handler = this;
					synchronized (localflowdefinition.QUEUE) {
						localflowdefinition.QUEUE.add(request);
					}
					WorkerPool.wake(1398675781);
					pendingIndex = index * 1597848285;
				}
			}
			if (pendingIndex * 923192811 == -1)
				status = -681695183;
		} else {
			status = -303882756;
		}
	}

	/**
	 * Stores the stores, loader and flags, keeping groupId in scaled form that getGroupId reads
	 * back. It registers with the loader under the group id before registerSelf, which receives
	 * the raw groupId argument.
	 */
	public BlockCache(RecordStore owner, RecordStore secondary, BlockLoader loader, int groupId, boolean b, boolean littleEndian, boolean prefetch, boolean ownsData, boolean membersOnly) {
		super(b, littleEndian);
		pendingIndex = -1597848285;
		this.owner = owner;
		this.secondary = secondary;
		this.groupId = groupId * -1175358387;
		this.prefetch = prefetch;
		this.ownsData = ownsData;
		this.membersOnly = membersOnly;
		this.loader = loader;
		this.loader.registerOwner(this, 1726145669 * this.groupId, (byte) -55);
		registerSelf(owner, secondary, loader, groupId, b, littleEndian, prefetch);
	}

	/**
	 * Reads the flag directly; if loaded is still null or page is out of range, the exception is
	 * rethrown wrapped.
	 */
	public boolean isLoaded(int page, int b) {
		try {
			return loaded[page];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.au(").append(')').toString());
		}
	}

	/**
	 * True when Archive.lookup finds an entry for page; hasCached and isCached perform the same
	 * lookup.
	 */
	public boolean isCachedAt(int page) {
		return Archive.lookup(this, page, (byte) 3) != null;
	}

	/**
	 * Scans root.children from the slot after the loader's own id. It matches entries whose scaled
	 * parentId equals the loader's scaled id and returns the n-th match, counting from zero. For
	 * example, n = 1 with matches at slots 4 and 7 returns slot 7. Null slots are skipped, and the
	 * result is null when fewer than n + 1 entries match.
	 */
	static CacheLoader findNthChild(int n, CacheLoader root, CacheLoader loader, int b) {
		try {
			int count = 0;
			CacheLoader child = null;
			for (int index = 1 + loader.id * 1908560031; index < root.children.length; index++) {
				if (b <= -1246081135)
					throw new IllegalStateException();
				CacheLoader current = root.children[index];
				if (null == current) {
					if (b <= -1246081135)
						throw new IllegalStateException();
				} else if (current.parentId * -993862881 == loader.id * 1908560031) {
					if (b <= -1246081135)
						throw new IllegalStateException();
					count++;
					if (count - 1 == n) {
						if (b <= -1246081135)
							throw new IllegalStateException();
						return current;
					}
				}
			}
			return child;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.ag(").append(')').toString());
		}
	}

	/**
	 * Entry point for read results. When cache is the secondary store, data is a candidate index.
	 * Missing data, a CRC mismatch or a count mismatch is re-requested from the loader, a version
	 * outside 5 to 7 throws, and a match is stored before block state is rebuilt. Any other store
	 * means a single block reply, checked against crcs and checksums.
	 */
	public void onResponse(RecordStore cache, int index, byte[] data, boolean isLast, int b) {
		if (cache == secondary) {
			if (status * -1072156463 == 1)
				throw new RuntimeException();
			if (data == null) {
				loader.submitRequest(this, 255, groupId * 1726145669, expectedCrc * -2021356063, (byte) 0, true);
			} else {
				int crcValue;
				// Locking the shared crc keeps one check's reset, update and getValue together.
				synchronized (crc) {
					crc.reset();
					crc.update(data, 0, data.length);
					crcValue = (int) crc.getValue();
				}
				if (crcValue != expectedCrc * -2021356063) {
					loader.submitRequest(this, 255, groupId * 1726145669, expectedCrc * -2021356063, (byte) 0, true);
				} else {
					Buffer2 buffer = new Buffer2(decompress(data));
					int version = buffer.readVersion();
					// Only versions 6 and 7 carry a block count; for version 5 the count stays 0,
					// so the scaled expectedCount must also read 0 or the index is fetched again.
					if (version < 5 || version > 7)
						throw new RuntimeException(new StringBuilder().append(version).append(",").append(groupId * 1726145669).append(",").append(index).toString());
					int blockCount = 0;
					if (version >= 6)
						blockCount = buffer.readInt(2095412813);
					if (blockCount != expectedCount * 753893145)
						loader.submitRequest(this, 255, groupId * 1726145669, expectedCrc * -2021356063, (byte) 0, true);
					else {
						// The index is stored before resetState, whose loop reads objects and
						// sizes.
						storeData(data);
						resetState();
					}
				}
			}
		} else {
			// A reply that is not the last part, for the last block queued from the owner store,
			// moves status on whether or not the block passes its checks.
			if (!isLast && index == pendingIndex * -242979467)
				status = -681695183;
			// Four bytes or fewer cannot hold a payload plus trailer, so the block counts as
			// missing and is fetched again only when prefetch or isLast is set.
			if (data == null || data.length <= 4) {
				loaded[index] = false;
				if (prefetch || isLast)
					loader.submitRequest(this, groupId * 1726145669, index, crcs[index], (byte) 4, isLast);
			} else {
				int calculatedCrc;
				synchronized (crc) {
					crc.reset();
					crc.update(data, 0, data.length - 4);
					calculatedCrc = (int) crc.getValue();
				}
				// Big-endian trailer: the bytes 00 00 1A 2B give 0x1A2B, compared with
				// checksums[index] while the CRC covers everything before those four bytes.
				int expectedChecksum = ((data[data.length - 4] & 0xFF) << 24)
						+ ((data[data.length - 3] & 0xFF) << 16)
						+ ((data[data.length - 2] & 0xFF) << 8)
						+ (data[data.length - 1] & 0xFF);
				// Fall back to a 2-byte trailer when the 4-byte one does not match.
				if (calculatedCrc != crcs[index] || expectedChecksum != checksums[index]) {
					synchronized (crc) {
						crc.reset();
						crc.update(data, 0, data.length - 2);
						calculatedCrc = (int) crc.getValue();
					}
					// Two-byte form: the CRC now covers all but the last two bytes, and only those
					// two bytes form the checksum, so 1A 2B at the end give 0x1A2B.
					expectedChecksum = ((data[data.length - 2] & 0xFF) << 8) + (data[data.length - 1] & 0xFF);
				}
				// A block is accepted only when both the CRC and the trailer match the tables;
				// otherwise it is flagged false below.
				if (calculatedCrc == crcs[index] && expectedChecksum == checksums[index]) {
					loaded[index] = true;
					if (isLast) {
						// For a last-part reply the slot must still be empty. wrapData keeps the
						// array itself when it has 136 bytes or fewer and loads a NativeBuffer
						// when it is longer.
						assert objects[index] == null;
						objects[index] = wrapData(data, false);
					}
				} else {
					// Clearing the flag makes onNeeded and requestOrLoad go to the loader next
					// time instead of the owner store.
					loaded[index] = false;
					if (prefetch || isLast)
						loader.submitRequest(this, groupId * 1726145669, index, crcs[index], (byte) 4, isLast);
				}
			}
		}
	}

	/**
	 * Static counterpart of onResponse. It reads the version with readUnsignedByte and the count
	 * with Buffer2.readTrailer, retries through submitBlock, and decodes accepted blocks with
	 * ClientState.decode when hasChecksum is set.
	 */
	public static void handleResponseChecked(BlockCache loader, RecordStore cache, int blockIndex, byte[] data, boolean hasChecksum) {
		if (cache == loader.secondary) {
			if (1 == loader.status * -1072156463)
				throw new RuntimeException();
			if (data == null) {
				loader.loader.submitBlock(loader, 1512430955 * ProtocolConfig.primary.value, loader.groupId * 1726145669, loader.expectedCrc * -2021356063, (byte) 0, true, (byte) 0);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				int i = (int) crc.getValue();
				if (i != loader.expectedCrc * -2021356063)
					loader.loader.submitBlock(loader, ProtocolConfig.primary.value * 1512430955, loader.groupId * 1726145669, -2021356063 * loader.expectedCrc, (byte) 0, true, (byte) 0);
				else {
					Buffer2 buffer = new Buffer2(CurveLoadRangeTask.decompress(data, 1135008052));
					int version = buffer.readUnsignedByte(-595759491);
					if (version < 5 || version > 7)
						throw new RuntimeException(new StringBuilder().append(version).append(",").append(loader.groupId * 1726145669).append(",").append(blockIndex).toString());
					int j = 0;
					if (version >= 6)
						j = Buffer2.readTrailer(buffer, 1964750145);
					if (j != loader.expectedCount * 753893145)
						loader.loader.submitBlock(loader, ProtocolConfig.primary.value * 1512430955, loader.groupId * 1726145669, -2021356063 * loader.expectedCrc, (byte) 0, true, (byte) 0);
					else {
						loader.storeBytes(data, -1258383628);
						loader.initLoadState((byte) 57);
					}
				}
			}
		} else {
			// As in onResponse, a reply that is not the last part, for the last queued block,
			// moves status on before the block is checked.
			if (!hasChecksum && loader.pendingIndex * -242979467 == blockIndex)
				loader.status = -681695183;
			if (data == null || data.length <= 4) {
				loader.loaded[blockIndex] = false;
				if (loader.prefetch || hasChecksum)
					loader.loader.submitBlock(loader, 1726145669 * loader.groupId, blockIndex, loader.crcs[blockIndex], (byte) 4, hasChecksum, (byte) 0);
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 4);
				int i = (int) crc.getValue();
				int j = ((data[data.length - 4] & 0xFF) << 24)
						+ ((data[data.length - 3] & 0xFF) << 16)
						+ ((data[data.length - 2] & 0xFF) << 8)
						+ (data[data.length - 1] & 0xFF);
				// Falls back to the two-byte trailer in the same way as onResponse.
				if (loader.crcs[blockIndex] != i || loader.checksums[blockIndex] != j) {
					crc.reset();
					crc.update(data, 0, data.length - 2);
					i = (int) crc.getValue();
					j = ((data[data.length - 2] & 0xFF) << 8) + (data[data.length - 1] & 0xFF);
				}
				if (loader.crcs[blockIndex] == i && loader.checksums[blockIndex] == j) {
					loader.loaded[blockIndex] = true;
					if (hasChecksum)
						loader.objects[blockIndex] = ClientState.decode(data, false, (short) -13385);
				} else {
					loader.loaded[blockIndex] = false;
					if (loader.prefetch || hasChecksum)
						loader.loader.submitBlock(loader, 1726145669 * loader.groupId, blockIndex, loader.crcs[blockIndex], (byte) 4, hasChecksum, (byte) 0);
				}
			}
		}
	}

	public boolean hasCached(int page) {
		return Archive.lookup(this, page, (byte) 3) != null;
	}

	/**
	 * Gives 100 when the block is decoded or flagged loaded; otherwise returns the loader's
	 * progress for this group and index, without the cap at 99 used for the index.
	 */
	public int blockPercentAt(int index) {
		if (objects[index] != null)
			return 100;
		else if (loaded[index])
			return 100;
		else
			return loader.getProgress(groupId * 1726145669, index, -1707275644);
	}

	/**
	 * Rebuilds block flags and re-queues owner reads; onResponse calls it right after storing a
	 * verified index.
	 */
	public void resetState() {
		initLoadState((byte) 125);
	}

	/**
	 * Instance form of handleBlock without the guard value: hasChecksum selects the whole-index
	 * path, and copyData selects decoding into objects.
	 */
	void onBlockReceived(int blockIndex, byte[] data, boolean hasChecksum, boolean copyData) {
		if (hasChecksum) {
			if (-1072156463 * status == 1)
				throw new RuntimeException();
			if (null != secondary)
				RecordWriter.write(1726145669 * groupId, data, secondary, (byte) 79);
			storeBytes(data, -1661011793);
			initLoadState((byte) 124);
		} else {
			// Append the expected checksum as a 4-byte big-endian trailer.
			data[data.length - 4] = (byte) (checksums[blockIndex] >> 24);
			data[data.length - 3] = (byte) (checksums[blockIndex] >> 16);
			data[data.length - 2] = (byte) (checksums[blockIndex] >> 8);
			data[data.length - 1] = (byte) checksums[blockIndex];
			// Without an owner store the block stays unflagged, so its progress then depends on
			// objects or the loader.
			if (owner != null) {
				RecordWriter.write(blockIndex, data, owner, (byte) 112);
				loaded[blockIndex] = true;
			}
			if (copyData)
				objects[blockIndex] = ClientState.decode(data, false, (short) -17617);
		}
	}

	/**
	 * Publishes this cache in client.archives only for groupId 0 to 22; negative and larger ids
	 * are not registered, and the other arguments are not read.
	 */
	public void registerSelf(RecordStore owner, RecordStore secondary, BlockLoader loader, int groupId, boolean b1, boolean b2, boolean b3) {
		if (groupId >= 0 && groupId < 23)
			client.archives[groupId] = this;
	}

	public void storeData(byte[] data) {
		storeBytes(data, -1646029663);
	}

	/**
	 * Gives the group id in the form passed to loader calls and shown in error messages.
	 */
	public int getGroupId() {
		return groupId * 1726145669;
	}

	/**
	 * Same order of checks as blockPercentAt, with a guard argument; percentComplete and
	 * percentCompleteFor sum its results.
	 */
	public int blockPercent(int index, int b) {
		try {
			if (objects[index] != null) {
				if (b == -697032494)
					throw new IllegalStateException();
				return 100;
			} else if (loaded[index]) {
				if (b == -697032494)
					throw new IllegalStateException();
				return 100;
			} else {
				return loader.getProgress(groupId * 1726145669, index, 126236529);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.ag(").append(')').toString());
		}
	}

	/**
	 * A 137-byte array becomes a NativeBuffer loaded by NativeLoader, while a 136-byte one is
	 * returned itself; null gives null, and ownsData is not read.
	 */
	public static Object wrapData(byte[] data, boolean ownsData) {
		if (data == null)
			return null;
		if (data.length > 136) {
			NativeBuffer buffer = new NativeBuffer();
			NativeLoader.load(buffer, data);
			return buffer;
		} else
			return data;
	}

	/**
	 * Reads the odd slot 2 * offset + 1 of ShiftTable.values, so offset 3 reads slot 7; selector
	 * is unused, and an out-of-range slot is rethrown wrapped.
	 */
	public static int lookupIndex(int offset, int selector) {
		try {
			int tableIndex = offset << 1 | 1;
			return ShiftTable.values[tableIndex];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.az(").append(')').toString());
		}
	}

	public void requestUrgent(int page) {
		loader.requestBlock(1726145669 * groupId, page, -588810782);
	}

	public void requestSingle(int page) {
		loader.requestBlock(1726145669 * groupId, page, 1173261585);
	}

	/**
	 * Static form of blockPercentAt for the given cache.
	 */
	public static int availablePercent(BlockCache loader, int index) {
		if (loader.objects[index] != null)
			return 100;
		else if (loader.loaded[index])
			return 100;
		else
			return loader.loader.getProgress(loader.groupId * 1726145669, index, -506294765);
	}

	/**
	 * Has the same branch structure as handleResponseChecked: the index path when cache is the
	 * secondary store, and the block path otherwise.
	 */
	public static void handleResponse(BlockCache loader, RecordStore cache, int blockIndex, byte[] data, boolean hasChecksum) {
		if (cache == loader.secondary) {
			if (1 == loader.status * 1289502187)
				throw new RuntimeException();
			if (data == null) {
				loader.loader.submitBlock(loader, 1512430955 * ProtocolConfig.primary.value, loader.groupId * 1726145669, loader.expectedCrc * 2046346618, (byte) 0, true, (byte) 0);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				int i = (int) crc.getValue();
				if (i != loader.expectedCrc * -148089381)
					loader.loader.submitBlock(loader, ProtocolConfig.primary.value * 185821139, loader.groupId * 1726145669, loader.expectedCrc * -1185201509, (byte) 0, true, (byte) 0);
				else {
					Buffer2 buffer = new Buffer2(CurveLoadRangeTask.decompress(data, 1667004057));
					int version = buffer.readUnsignedByte(-595759491);
					if (version < 5 || version > 7)
						throw new RuntimeException(new StringBuilder().append(version).append(",").append(loader.groupId * 1726145669).append(",").append(blockIndex).toString());
					int j = 0;
					if (version >= 6)
						j = Buffer2.readTrailer(buffer, 1840572494);
					if (j != loader.expectedCount * 753893145)
						loader.loader.submitBlock(loader, ProtocolConfig.primary.value * -1283483601, loader.groupId * 1726145669, loader.expectedCrc * 1776288906, (byte) 0, true, (byte) 0);
					else {
						loader.storeBytes(data, -816540496);
						loader.initLoadState((byte) 53);
					}
				}
			}
		} else {
			if (!hasChecksum && loader.pendingIndex * 422504876 == blockIndex)
				loader.status = -681695183;
			if (data == null || data.length <= 4) {
				loader.loaded[blockIndex] = false;
				if (loader.prefetch || hasChecksum)
					loader.loader.submitBlock(loader, 1726145669 * loader.groupId, blockIndex, loader.crcs[blockIndex], (byte) 4, hasChecksum, (byte) 0);
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 4);
				int i = (int) crc.getValue();
				int j = ((data[data.length - 4] & 0xFF) << 24) + ((data[data.length - 3] & 0x10baf596) << 16) + ((data[data.length - 2] & 0xFF) << 8) + (data[data.length - 1] & 0x2f1bf313);
				if (loader.crcs[blockIndex] != i || loader.checksums[blockIndex] != j) {
					crc.reset();
					crc.update(data, 0, data.length - 2);
					i = (int) crc.getValue();
					j = ((data[data.length - 2] & 0x5dc67e95) << 8) + (data[data.length - 1] & 0x6bb621aa);
				}
				if (loader.crcs[blockIndex] == i && loader.checksums[blockIndex] == j) {
					loader.loaded[blockIndex] = true;
					if (hasChecksum)
						loader.objects[blockIndex] = ClientState.decode(data, false, (short) 2176);
				} else {
					loader.loaded[blockIndex] = false;
					if (loader.prefetch || hasChecksum)
						loader.loader.submitBlock(loader, 1726145669 * loader.groupId, blockIndex, loader.crcs[blockIndex], (byte) 4, hasChecksum, (byte) 0);
				}
			}
		}
	}

	/**
	 * Delegates to ByteCopier.copy with the same arguments and returns its result.
	 */
	public static int decompressInto(byte[] data, int offset, byte[] buffer, int destOffset, int length) {
		return ByteCopier.copy(data, offset, buffer, destOffset, length);
	}

	/**
	 * Averages blockPercent over blocks with positive size: each such block adds 100 to the total
	 * and its own percent to the sum. Two blocks at 100 and 40 give 100 * 140 / 200 = 70. With no
	 * sized blocks the result is 100, which also avoids dividing by zero.
	 */
	public static int percentCompleteFor(BlockCache loader, int b) {
		if (loader == null)
			return loader.blockPercentAt(b);
		try {
			int totalSize = 0;
			int loadedSize = 0;
			for (int index = 0; index < loader.objects.length; index++) {
				if (b == -306953700)
					throw new IllegalStateException();
				if (loader.sizes[index] > 0) {
					if (b == -306953700)
						throw new IllegalStateException();
					totalSize += 100;
					loadedSize += loader.blockPercent(index, -1586394132);
				}
			}
			if (0 == totalSize)
				return 100;
			return 100 * loadedSize / totalSize;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.ab(").append(')').toString());
		}
	}

	/**
	 * Same result as blockPercentAt.
	 */
	public int blockAvailability(int index) {
		if (objects[index] != null)
			return 100;
		else if (loaded[index])
			return 100;
		else
			return loader.getProgress(groupId * 1726145669, index, -1707275644);
	}

	/**
	 * Rebuilds block state after an index is stored. It makes a new loaded array sized to objects,
	 * then, with an owner store, queues a read for each block with positive size and records the
	 * last one in pendingIndex. If nothing was queued, or there is no owner, status is set at
	 * once. A b of 1 or less throws or returns without setting status.
	 */
	void initLoadState(byte b) {
		try {
			loaded = new boolean[objects.length];
			// New boolean arrays already start false; the loop restates that.
			for (int index = 0; index < loaded.length; index++)
				loaded[index] = false;
			if (owner != null) {
				pendingIndex = -1597848285;
				for (int index = 0; index < loaded.length; index++) {
					if (sizes[index] > 0) {
						if (b <= 1)
							throw new IllegalStateException();
						RecordStore owner = this.owner;
						GameSession request = new GameSession();
						request.offset = -782296611;
						request.blockIndex = index;
						request.screen = owner;
						request.handler = this;
						synchronized (localflowdefinition.QUEUE) {
							localflowdefinition.QUEUE.add(request);
						}
						WorkerPool.wake(-2060558027);
						pendingIndex = index * 1597848285;
					}
				}
				if (pendingIndex * -242979467 == -1) {
					if (b <= 1)
						return;
					status = -681695183;
				}
			} else {
				if (b <= 1)
					throw new IllegalStateException();
				status = -681695183;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.ak(").append(')').toString());
		}
	}

	/**
	 * Applies the same status test that makes the progress methods return 100 and the index
	 * handlers throw.
	 */
	public boolean isError() {
		return status * -1072156463 == 1;
	}

	/**
	 * Same test as isError, with a guard argument.
	 */
	public boolean hasError(int b) {
		try {
			if (-1072156463 * status == 1) {
				if (b <= -354712038)
					throw new IllegalStateException();
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.an(").append(')').toString());
		}
	}

	/**
	 * Same choice as onNeeded, except that owner presence is checked first; with an owner store, b
	 * equal to 0 throws.
	 */
	@Override
	void requestOrLoad(int index, byte b) {
		try {
			if (owner != null) {
				if (b == 0)
					throw new IllegalStateException();
				if (null != loaded && loaded[index]) {
					if (b == 0)
						throw new IllegalStateException();
					FallbackCodec.request(index, owner, this, (byte) 63);
					return;
				}
			}
			loader.submitBlock(this, groupId * 1726145669, index, crcs[index], (byte) 4, true, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.aj(").append(')').toString());
		}
	}

	/**
	 * Static form of loadPercent for the given cache.
	 */
	public static int percentLoaded(BlockCache loader) {
		if (loader.status * -1072156463 == 1 || (loader.ownsData && 2 == loader.status * -1072156463))
			return 100;
		else if (loader.objects != null)
			return 99;
		else {
			int pct = loader.loader.getProgress(ProtocolConfig.primary.value * 1512430955, 1726145669 * loader.groupId, -1323724095);
			return pct >= 100 ? 99 : pct;
		}
	}

	/**
	 * Same scheme as percentInstance, but gated on ownsData and using the primary protocol value.
	 */
	public static int percentStatic(BlockCache loader, byte b) {
		if (loader == null)
			return loader.percentInstance(b);
		try {
			if (loader.status * -1072156463 != 1) {
				if (b >= 1)
					throw new IllegalStateException();
				if (loader.ownsData) {
					if (b >= 1)
						throw new IllegalStateException();
					if (2 == loader.status * -1072156463) {
						if (b >= 1)
							throw new IllegalStateException();
						return 100;
					}
				}
				if (loader.objects != null) {
					if (b >= 1)
						throw new IllegalStateException();
					return 99;
				}
				int i = loader.loader.getProgress(ProtocolConfig.primary.value * 1512430955, 1726145669 * loader.groupId, -1716100991);
				if (i >= 100) {
					if (b >= 1)
						throw new IllegalStateException();
					i = 99;
				}
				return i;
			}
			return 100;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.az(").append(')').toString());
		}
	}

	/**
	 * Gives the same result as percentLoaded; only the value passed to getProgress differs.
	 */
	public static int percentLoadedAlt(BlockCache loader) {
		if (loader.status * -1072156463 == 1 || (loader.ownsData && 2 == loader.status * -1072156463))
			return 100;
		else if (loader.objects != null)
			return 99;
		else {
			int pct = loader.loader.getProgress(ProtocolConfig.primary.value * 1512430955, 1726145669 * loader.groupId, -1321313029);
			return pct >= 100 ? 99 : pct;
		}
	}

	/**
	 * Same averaging as percentCompleteFor without the guard argument, so no sized blocks again
	 * gives 100.
	 */
	public static int percentComplete(BlockCache loader) {
		if (loader == null)
			loader.clearData();
		int totalSize = 0;
		int loadedSize = 0;
		for (int index = 0; index < loader.objects.length; index++) {
			if (loader.sizes[index] > 0) {
				totalSize += 100;
				loadedSize += loader.blockPercent(index, 633285106);
			}
		}
		if (0 == totalSize)
			return 100;
		return 100 * loadedSize / totalSize;
	}

	/**
	 * Static form of onBlockReceived for the given cache.
	 */
	public static void onBlockReceivedFor(BlockCache loader, int blockIndex, byte[] data, boolean hasChecksum, boolean copyData) {
		if (loader == null)
			loader.resetLoaders();
		else if (hasChecksum) {
			if (-984742531 * loader.status == 1)
				throw new RuntimeException();
			if (null != loader.secondary)
				RecordWriter.write(1726145669 * loader.groupId, data, loader.secondary, (byte) 119);
			loader.storeBytes(data, -791124856);
			loader.initLoadState((byte) 121);
		} else {
			data[data.length - 4] = (byte) (loader.checksums[blockIndex] >> 24);
			data[data.length - 3] = (byte) (loader.checksums[blockIndex] >> 16);
			data[data.length - 2] = (byte) (loader.checksums[blockIndex] >> 8);
			data[data.length - 1] = (byte) loader.checksums[blockIndex];
			if (loader.owner != null) {
				RecordWriter.write(blockIndex, data, loader.owner, (byte) 108);
				loader.loaded[blockIndex] = true;
			}
			if (copyData)
				loader.objects[blockIndex] = ClientState.decode(data, false, (short) -2641);
		}
	}

	/**
	 * Same steps as initLoadState without the guard argument.
	 */
	void resetLoaders() {
		loaded = new boolean[objects.length];
		for (int index = 0; index < loaded.length; index++)
			loaded[index] = false;
		if (owner != null) {
			pendingIndex = -1597848285;
			for (int index = 0; index < loaded.length; index++) {
				if (sizes[index] > 0) {
					RecordStore owner = this.owner;
					GameSession request = new GameSession();
					request.offset = -782296611;
					request.blockIndex = index;
					request.screen = owner;
					request.handler = this;
					synchronized (localflowdefinition.QUEUE) {
						localflowdefinition.QUEUE.add(request);
					}
					WorkerPool.wake(1397680540);
					pendingIndex = index * 1597848285;
				}
			}
			if (pendingIndex * -242979467 == -1)
				status = -681695183;
		} else {
			status = -681695183;
		}
	}

	/**
	 * Another copy of the reset in resetLoaders; the pendingIndex values it writes and tests
	 * differ.
	 */
	void resetLoadStateAlt() {
		loaded = new boolean[objects.length];
		for (int index = 0; index < loaded.length; index++)
			loaded[index] = false;
		if (owner != null) {
			pendingIndex = -559328483;
			for (int index = 0; index < loaded.length; index++) {
				if (sizes[index] > 0) {
					RecordStore owner = this.owner;
					GameSession request = new GameSession();
					request.offset = -782296611;
					request.blockIndex = index;
					request.screen = owner;
					request.handler = this;
					synchronized (localflowdefinition.QUEUE) {
						localflowdefinition.QUEUE.add(request);
					}
					WorkerPool.wake(-144439260);
					pendingIndex = index * 1597848285;
				}
			}
			if (pendingIndex * 2083859204 == -1)
				status = -681695183;
		} else {
			status = -681695183;
		}
	}

	/**
	 * Static form of scheduleRequest: records the expected CRC and count, then fetches the index
	 * from the secondary store or the loader.
	 */
	public static void setExpected(BlockCache loader, int crc, int crcLength) {
		if (loader == null)
			loader.queueRequest(crc);
		else {
			loader.expectedCrc = 386168353 * crc;
			loader.expectedCount = -2069926615 * crcLength;
			if (null != loader.secondary)
				FallbackCodec.request(loader.groupId * 1726145669, loader.secondary, loader, (byte) -1);
			else
				loader.loader.submitBlock(loader, ProtocolConfig.primary.value * 1512430955, loader.groupId * 1726145669, loader.expectedCrc * -2021356063, (byte) 0, true, (byte) 0);
		}
	}

	/**
	 * Calls loader.requestBlock for page in this group; b is not read.
	 */
	public void queueRequestWithMode(int page, int b) {
		try {
			loader.requestBlock(1726145669 * groupId, page, 1943829816);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.aq(").append(')').toString());
		}
	}

	/**
	 * Same lookup as isCachedAt; a hit with b at or above the guard threshold throws instead of
	 * returning true.
	 */
	public boolean isCached(int page, int b) {
		try {
			if (Archive.lookup(this, page, (byte) 3) != null) {
				if (b >= -298907736)
					throw new IllegalStateException();
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("vt.ah(").append(')').toString());
		}
	}
}
