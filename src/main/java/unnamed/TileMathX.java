/*
 * Downloads keyed blocks over a NetworkStream and hands each finished reply to the BlockCache that
 * asked for it, using a high-priority lane and a low-priority lane of requests. Callers queue
 * requests with scheduleEntry, queueEntry or enqueueStatic, attach a stream with one of the attach
 * methods, and then call a pump method again and again. Each pump sends queued requests as 4-byte
 * packets, with at most 200 in flight per lane, and then reads up to 100 rounds of reply data. A
 * reply is an 8-byte header followed by a body cut into 512-byte blocks, and each later block is
 * preceded by a marker byte; every received byte is XORed with xorKey when it is nonzero. A
 * finished reply is checked against the CRC32 given when it was requested, except the index reply,
 * which becomes fullBuffer and resolves the archives parked in cacheBlocks. Attaching a stream
 * discards any partial reply and returns in-flight requests to their unsent tables, so they are
 * asked for again.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * A request moves through four keyed tables. In the low lane it goes from activeLowTable (ordered
 * by nodeQueue) to deferredTable, and in the high lane from pendingHighTable to pendingLowTable.
 * In each pair the first table holds unsent requests and the second holds requests already sent
 * and waiting for a reply.
 */
public class TileMathX {

    // XOR key applied to every received byte; 0 means no masking
    byte xorKey;
    /**
     * First byte of the 4-byte packet that sendOpcode and its variants build when on is true.
     * Those methods write the literal 2 directly.
     */
    static final int OPCODE_ON = 2;
    /**
     * First byte of the same packet when on is false. The senders write the literal 3.
     */
    static final int OPCODE_OFF = 3;
    /**
     * Size of the body blocks a reply is cut into. The pumps use the literal 512 to decide when a
     * marker byte has to be read before more body data.
     */
    static final int BLOCK_SIZE = 512;
    /**
     * Moved by a fixed step on each CRC mismatch and cleared to zero after any reply that passes
     * its check. This class only writes it.
     */
    public int cancelRequest = 0;
    /**
     * High-lane requests not yet sent, with 4096 buckets. The pump moves each one into
     * pendingLowTable as it writes its opcode 1 packet.
     */
    IntHashMap pendingHighTable;
    /**
     * Current stream. It becomes null after any disconnect or I/O failure, and every pump returns
     * false while it is null and work is still outstanding.
     */
    NetworkStream connection;
    /**
     * Adds up the elapsed time charged by each pump call and is cleared whenever bytes are
     * readable. Once its read-back value passes 30000, the pump treats the link as dead.
     */
    int idleTicks;
    /**
     * Clock reading taken at the previous pump or attach. It is stored through one constant
     * multiplier and read back through another, so every write site and read site must change
     * together.
     */
    long lastTime;
    /**
     * Buffer being filled for the reply in progress. Its size is length plus header size plus the
     * frame's extra bytes, and it starts with the format byte and length that the pump writes.
     */
    Buffer2 currentBuffer;
    /**
     * Count of pendingHighTable, held in scaled form like the other three counters. Reads multiply
     * by 627002483 and updates add or subtract 366069573, so those two constants must stay paired.
     */
    int pendingHighCount;
    /**
     * High-lane requests already sent and waiting for a reply, with 32 buckets. The pump stops
     * sending high-lane packets once this count reaches 200.
     */
    IntHashMap pendingLowTable;
    /**
     * Send order for low-lane requests. The pump takes the next node with NodeLinks.nextOf and
     * unlinks it before moving it to deferredTable.
     */
    NodeDeque nodeQueue;
    /**
     * Count of pendingLowTable. Reads multiply by -868654485 and updates use 2009938499.
     */
    int pendingLowCount;
    /**
     * Keyed index over the unsent low-lane requests in nodeQueue. scheduleEntry uses it to find
     * requests to promote, and the removeEntry methods use it to find requests to re-link.
     */
    IntHashMap activeLowTable;
    /**
     * Set when a reply header is matched: true if the frame came from pendingLowTable, false if it
     * came from deferredTable. It decides which count drops when the reply completes and is passed
     * on to handleBlock.
     */
    boolean fromPendingLow;
    /**
     * Low-lane requests already sent and waiting for a reply. The pump stops sending low-lane
     * packets once this count reaches 200.
     */
    IntHashMap deferredTable;
    int deferredCount;
    static final int FLAG_SET = 1;
    /**
     * Request whose reply is being received. Null means the next 8 bytes are read as a fresh reply
     * header.
     */
    ScriptFrame currentFrame;
    /**
     * 8-byte staging area for a reply header or for a single block marker byte. Its position
     * survives between pump calls, so a header split over several reads is resumed where it
     * stopped.
     */
    Buffer2 headerBuffer;
    /**
     * Count of activeLowTable. Reads multiply by -826788939 and updates use 2140577123.
     */
    int activeLowCount;
    /**
     * Progress within the current 512-byte block, held in scaled form. A read-back value of zero
     * while a reply is in progress means a marker byte is due before more body data.
     */
    int currentProgress;
    /**
     * CRC32 object reused for every reply. It is reset before each use, so bytes from an earlier
     * reply never enter the sum.
     */
    CRC32 checksum;
    /**
     * Index reply once it has been received. While it is null, registering an archive only parks
     * the cache in cacheBlocks and requests the index.
     */
    Buffer2 fullBuffer;
    /**
     * Archives registered before the index arrived, indexed by archive id 0 to 255. When the index
     * completes, the pump calls requestBlockChecked for every non-null slot.
     */
    BlockCache[] cacheBlocks;
    /**
     * lowerBound and upperBound split the archive ids between two kinds of cache. A cache with
     * ownsData and without membersOnly must take an id above lowerBound and pulls upperBound down
     * to it. A cache without ownsData must take an id below upperBound and pushes lowerBound up to
     * it. Both values are stored scaled.
     */
    int lowerBound;
    int upperBound;
    /**
     * Moved by a fixed step on each I/O failure that drops the connection, and cleared after a
     * reply passes its CRC check.
     */
    public int errorCount = 0;
    static short[] shortValues;

    /**
     * Registers an archive's cache with the loader. The bounds check keeps caches that own their
     * data and caches that do not on opposite sides of the lowerBound/upperBound split, and a
     * violation throws a RuntimeException with an empty message. If the index is already loaded,
     * the archive's entry is read at once. Otherwise the index is requested at high priority and
     * the cache is parked. Repeated calls before the index arrives add only one index request,
     * because scheduleEntry skips keys that are already queued or sent.
     */
    public static void registerBlock(TileMathX loader, BlockCache cache, int archiveId) {
        if(loader == null) {
            loader.pumpNormal();
        }

        if(cache.ownsData) {
            if(!cache.membersOnly) {
                // Example: if lowerBound reads back as 10, id 10 throws and id 11 passes, and
                // upperBound then drops to 11 if it was higher.
                if(archiveId <= loader.lowerBound * -255854837) {
                    throw new RuntimeException("");
                }

                if(archiveId < 1712326077 * loader.upperBound) {
                    loader.upperBound = 1893948821 * archiveId;
                }
            }
        } else {
            // A cache without ownsData needs an id strictly below upperBound, and it raises
            // lowerBound so that later owning caches must stay above it.
            if(archiveId >= loader.upperBound * 1712326077) {
                throw new RuntimeException("");
            }

            if(archiveId > loader.lowerBound * -255854837) {
                loader.lowerBound = archiveId * 714185891;
            }
        }

        if(loader.fullBuffer != null) {
            // Index already present, so the entry for this archive can be resolved immediately.
            loader.requestBlockChecked(cache, archiveId, (byte)1);
        } else {
            // Requests the index under the archive derived from Category3.MAX_VALUE and group 255,
            // with a zero CRC and at high priority. The index reply bypasses the CRC check.
            loader.scheduleEntry((BlockCache)null, 1512430955 * Category3.MAX_VALUE.value, 255, 0, (byte)0, true, (byte)0);
            // cacheBlocks has 256 slots, so archiveId must lie in 0..255 or this store throws
            // ArrayIndexOutOfBoundsException.
            loader.cacheBlocks[archiveId] = cache;
        }

    }

    /**
     * Counts requests per lane. The first flag adds the unsent and in-flight high-lane requests,
     * and the second adds the in-flight and unsent low-lane requests. Example: 3 unsent high, 2
     * sent high and 5 unsent low give 5 for (true, false), 5 for (false, true) and 10 for both.
     */
    public int countPending(boolean includeHighPriority, boolean includeLowPriority) {
        int total = 0;
        if(includeHighPriority) {
            total += pendingHighCount * 627002483 + pendingLowCount * -868654485;
        }

        if(includeLowPriority) {
            total += 312786129 * deferredCount + -826788939 * activeLowCount;
        }

        return total;
    }

    /**
     * Writes a 4-byte packet: opcode 2 when on, 3 otherwise, followed by a three-byte zero. With
     * no connection it does nothing, unless guard is at or below -1320920222, in which case it
     * throws. The attach methods here pass guards above that value, so they always reach the
     * write. An IOException closes and drops the connection and counts an error instead of
     * propagating. Runtime failures are rethrown through ExceptionWrapper.wrapError.
     */
    public void sendOpcode(boolean on, int guard) {
        try {
            if(null == connection) {
                if(guard <= -1320920222) {
                    throw new IllegalStateException();
                }

            } else {
                try {
                    Buffer2 packet = new Buffer2(4);
                    int opcode;
                    if(on) {
                        // A low guard with on set returns before anything is written.
                        if(guard <= -1320920222) {
                            return;
                        }

                        opcode = 2;
                    } else {
                        opcode = 3;
                    }

                    Buffer2.writeByteStatic2(packet, opcode, -1720906592);
                    packet.writeMedium(0, (short)3171);
                    // Sends exactly the 4 bytes the packet was sized for.
                    connection.writeBytes(packet.data, 0, 4, -882428828);
                } catch (IOException e) {
                    // The close is best effort. The stream is dropped whether or not disconnect
                    // succeeds.
                    try {
                        connection.disconnect(-529940365);
                    } catch (Exception ignored) {
                        ;
                    }

                    errorCount += 348715103;
                    connection = null;
                }

            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.az(" + ')');
        }
    }

    /**
     * Swaps in a new stream and restarts transfer state. The old stream is closed, the on/off
     * packet is sent, any partial reply is discarded, and every sent-but-unanswered request goes
     * back to its lane's unsent table so the next pump asks for it again. When xorKey is nonzero,
     * the key is then announced on the new stream. Finally idleTicks and the time base are reset,
     * so the first pump does not charge the time spent disconnected.
     */
    public void attachConnection(NetworkStream stream, boolean on) {
        if(connection != null) {
            try {
                connection.disconnect(-626095364);
            } catch (Exception ignored) {
                ;
            }

            connection = null;
        }

        connection = stream;
        sendOpcode(on, 539316570);
        // The half-received reply's frame is still in pendingLowTable or deferredTable, so the
        // loops below requeue it and its reply is requested again from the start.
        headerBuffer.position = 0;
        currentFrame = null;
        currentBuffer = null;
        currentProgress = 0;

        while(true) {
            ScriptFrame frame;
            while(true) {
                // Each sent high-lane request returns to pendingHighTable, with the counts
                // adjusted to match. The loop ends when firstBucketNode on pendingLowTable returns
                // null.
                frame = (ScriptFrame)pendingLowTable.firstBucketNode();
                if(frame == null) {
                    while(true) {
                        frame = (ScriptFrame)deferredTable.firstBucketNode();
                        if(frame == null) {
                            // Packet layout: opcode 4, the key byte, then a two-byte zero. The
                            // pump XORs every byte it later receives with this same key.
                            if(0 != xorKey) {
                                try {
                                    Buffer2 packet = new Buffer2(4);
                                    Buffer2.writeByteStatic2(packet, 4, -2106299569);
                                    Buffer2.writeByteStatic2(packet, xorKey, -1729526022);
                                    packet.writeShort(0, -328421806);
                                    connection.writeBytes(packet.data, 0, 4, -882428828);
                                } catch (IOException e) {
                                    try {
                                        connection.disconnect(-1479176886);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    errorCount += 348715103;
                                    connection = null;
                                }
                            }

                            idleTicks = 0;
                            // Restarts the elapsed-time base at the moment of attaching.
                            lastTime = Clock.currentTimeAdjusted(-1451950145) * -1882684563011470439L;
                            return;
                        }

                        // Sent low-lane requests are re-linked through NodeDeque.addFirstStatic
                        // and indexed again in activeLowTable, so the low-lane send loop picks
                        // them up again.
                        NodeDeque.addFirstStatic(nodeQueue, frame);
                        activeLowTable.insertNode(frame, frame.hash);
                        activeLowCount -= 2140577123;
                        deferredCount -= 486612017;
                    }
                }

                pendingHighTable.insertNode(frame, frame.hash);
                pendingHighCount -= 366069573;
                pendingLowCount -= 2009938499;
            }
        }
    }

    /**
     * Instance form of registerBlock that takes a byte guard. Below 8 it behaves like
     * registerBlock. At 8 or more it returns at once for a cache that owns its data, and for other
     * caches it can throw IllegalStateException at several of its checks. Runtime failures are
     * rethrown through ExceptionWrapper.wrapError.
     */
    void registerBlockAt(BlockCache cache, int archiveId, byte guard) {
        try {
            if(cache.ownsData) {
                if(guard >= 8) {
                    return;
                }

                if(!cache.membersOnly) {
                    if(guard >= 8) {
                        throw new IllegalStateException();
                    }

                    if(archiveId <= lowerBound * -255854837) {
                        if(guard >= 8) {
                            throw new IllegalStateException();
                        }

                        throw new RuntimeException("");
                    }

                    if(archiveId < 1712326077 * upperBound) {
                        if(guard >= 8) {
                            throw new IllegalStateException();
                        }

                        upperBound = 1893948821 * archiveId;
                    }
                }
            } else {
                if(archiveId >= upperBound * 1712326077) {
                    if(guard >= 8) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException("");
                }

                if(archiveId > lowerBound * -255854837) {
                    if(guard >= 8) {
                        throw new IllegalStateException();
                    }

                    lowerBound = archiveId * 714185891;
                }
            }

            // Same split as registerBlock: resolve now if the index is loaded, otherwise request
            // the index and park the cache.
            if(fullBuffer != null) {
                if(guard >= 8) {
                    throw new IllegalStateException();
                }

                requestBlockChecked(cache, archiveId, (byte)1);
            } else {
                scheduleEntry((BlockCache)null, 1512430955 * Category3.MAX_VALUE.value, 255, 0, (byte)0, true, (byte)0);
                cacheBlocks[archiveId] = cache;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.aj(" + ')');
        }
    }

    /**
     * Closes and drops the stream, ignoring any failure from the close. It leaves the partial
     * reply and the request tables as they are; the next attach is what requeues in-flight
     * requests and clears the partial reply.
     */
    public void disconnect() {
        if(connection != null) {
            try {
                connection.disconnect(-608945741);
            } catch (Exception ignored) {
                ;
            }

            connection = null;
        }

    }

    /**
     * Adds or promotes a request for key (archiveId << 16) + groupId while holding the object's
     * lock. A key already unsent or sent in the high lane is left alone. A key waiting unsent in
     * the low lane moves to the high lane when highPriority is set. A new key gets a fresh frame
     * carrying the cache, the expected CRC and the extra byte count. A low-priority request
     * already sent in the low lane is skipped, but a high-priority one is queued again in the high
     * lane. Example: archive 2, group 5 gives key 131077.
     */
    void scheduleEntry(BlockCache cache, int archiveId, int groupId, int expectedCrc, byte extraBytes, boolean highPriority, byte guard) {
        synchronized (this) {
            int check = 0;

            try {
                // The pump sends the key as a 3-byte value, and reply headers carry a one-byte
                // archive and a two-byte group. So archive ids must fit a byte and group ids must
                // stay below 65536, or keys collide and replies cannot be matched.
                long key = (archiveId << 16) + groupId;
                if((ScriptFrame)IntHashMap.findNode(this.pendingHighTable, key) == null) {
                    if(null != (ScriptFrame)IntHashMap.findNode(this.pendingLowTable, key)) {
                        if(check != 0) {
                            throw new IllegalStateException();
                        }

                    } else {
                        ScriptFrame existing = (ScriptFrame)IntHashMap.findNode(this.activeLowTable, key);
                        if(null != existing) {
                            if(check != 0) {
                                throw new IllegalStateException();
                            }

                            if(highPriority && check == 0) {
                                // Promotion: the frame is unlinked from nodeQueue, so the low-lane
                                // send loop no longer reaches it, and it is inserted into
                                // pendingHighTable with both counts adjusted.
                                PhaseEnum.unlinkNode(existing);
                                this.pendingHighTable.insertNode(existing, key);
                                this.activeLowCount -= -2140577123;
                                this.pendingHighCount -= 366069573;
                            }

                        } else {
                            if(!highPriority) {
                                if(check != 0) {
                                    throw new IllegalStateException();
                                }

                                // Only low-priority requests check the sent low-lane table. A
                                // high-priority request for a key already sent at low priority
                                // still gets a new frame.
                                if(null != (ScriptFrame)IntHashMap.findNode(this.deferredTable, key)) {
                                    if(check != 0) {
                                        throw new IllegalStateException();
                                    }

                                    return;
                                }
                            }

                            ScriptFrame frame = new ScriptFrame();
                            frame.handler = cache;
                            // The CRC is stored scaled in slot. The pump reads it back with its
                            // paired multiplier when it checks the finished reply.
                            frame.slot = -922605293 * expectedCrc;
                            // flags is the number of extra bytes reserved after the body in the
                            // reply buffer. The pump's dataLength leaves them out, so they are
                            // neither read nor covered by the CRC.
                            frame.flags = extraBytes;
                            if(highPriority) {
                                if(check != 0) {
                                    throw new IllegalStateException();
                                }

                                this.pendingHighTable.insertNode(frame, key);
                                this.pendingHighCount -= 366069573;
                            } else {
                                // Low-priority frames are appended to nodeQueue and indexed in
                                // activeLowTable, and the pump sends them in nodeQueue order.
                                this.nodeQueue.appendNode(frame);
                                this.activeLowTable.insertNode(frame, key);
                                this.activeLowCount -= 2140577123;
                            }

                        }
                    }
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "vy.ac(" + ')');
            }
        }
    }

    /**
     * Public entry to scheduleEntry with the same dedup and promotion rules, under the same lock.
     */
    public void queueEntry(BlockCache cache, int archiveId, int groupId, int expectedCrc, byte extraBytes, boolean highPriority) {
        scheduleEntry(cache, archiveId, groupId, expectedCrc, extraBytes, highPriority, (byte)0);
    }

    /**
     * If the key is waiting unsent in the low lane, re-links its frame through
     * NodeDeque.addFirstStatic, the same call the attach methods use for returned requests. Keys
     * not in activeLowTable, including ones already sent, are ignored. It runs under the object's
     * lock.
     */
    void removeFromActive(int archiveId, int groupId, int guard) {
        synchronized (this) {
            int check = 1943829816;

            try {
                ScriptFrame frame = (ScriptFrame)IntHashMap.findNode(this.activeLowTable, (archiveId << 16) + groupId);
                if(null == frame) {
                    if(check <= -1450774437) {
                        throw new IllegalStateException();
                    }

                } else {
                    NodeDeque.addFirstStatic(this.nodeQueue, frame);
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "vy.am(" + ')');
            }
        }
    }

    /**
     * Reports progress of the reply being received. It returns 0 when no reply is in progress or
     * when a different key is in progress. Otherwise it returns 1 plus the scaled buffer position
     * divided by the buffer length less the extra bytes. A guard of 618504673 or more throws
     * IllegalStateException whenever a reply is in progress.
     */
    int currentPercent(int archiveId, int groupId, int guard) {
        try {
            long key = groupId + (archiveId << 16);
            if(null != currentFrame) {
                if(guard >= 618504673) {
                    throw new IllegalStateException();
                }

                if(currentFrame.hash == key) {
                    // The divisor leaves out the extra bytes reserved by flags, so it equals the
                    // length that a finished body fills.
                    return 1 + 1340498089 * currentBuffer.position / (currentBuffer.data.length - currentFrame.flags);
                }

                if(guard >= 618504673) {
                    throw new IllegalStateException();
                }
            }

            return 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.al(" + ')');
        }
    }

    /**
     * Static form of sendOpcodeSimple that takes the loader explicitly. It returns silently with
     * no connection; an IOException closes and drops the connection and counts an error.
     */
    public static void sendOpcodeStatic(TileMathX loader, boolean on) {
        if(null == loader.connection) {
            return;
        }

        try {
            Buffer2 packet = new Buffer2(4);
            int opcode;
            // Opcode 2 for on and 3 for off, followed by a three-byte zero, 4 bytes in all.
            if(on) {
                opcode = 2;
            } else {
                opcode = 3;
            }

            Buffer2.writeByteStatic2(packet, opcode, -1472630969);
            packet.writeMedium(0, (short)22006);
            loader.connection.writeBytes(packet.data, 0, 4, -882428828);
        } catch (IOException e) {
            try {
                loader.connection.disconnect(-776083431);
            } catch (Exception ignored) {
                ;
            }

            loader.errorCount += 348715103;
            loader.connection = null;
        }

    }

    /**
     * Runs one step of the transfer. It returns false only when the connection is missing or has
     * just been dropped; true means nothing is outstanding or the step ended normally. The order
     * matters: time is charged first so a silent link times out, then queued requests are sent,
     * then up to 100 rounds of available bytes are read. Each round handles one header, one marker
     * byte, or one stretch of body up to the next 512-byte boundary.
     */
    public boolean pumpIdle() {
        long now = Clock.currentTimeAdjusted(-1455995490);
        // Elapsed time since the previous call, capped at 200. A long stall between calls
        // therefore adds at most 200 toward the 30000 idle limit.
        int elapsed = (int)(now - lastTime * 7621222803330836649L);
        lastTime = -1882684563011470439L * now;
        if(elapsed > 200) {
            elapsed = 200;
        }

        idleTicks += -12066901 * elapsed;
        // Nothing unsent or in flight in either lane, so there is no work to do and no timeout to
        // check.
        if(deferredCount * 312786129 == 0 && -868654485 * pendingLowCount == 0 && 0 == activeLowCount * -826788939 && 0 == pendingHighCount * 627002483) {
            return true;
        } else if(connection == null) {
            return false;
        } else {
            try {
                // Throwing here sends the timeout through the same close-and-drop path as a read
                // failure.
                if(idleTicks * -943971581 > 30000) {
                    throw new IOException();
                }

                int i;
                // Sends high-lane requests while fewer than 200 are in flight. Each packet is
                // opcode 1 followed by the 3-byte key, and the frame moves into pendingLowTable so
                // its reply can be matched.
                while(pendingLowCount * -868654485 < 200 && pendingHighCount * 627002483 > 0) {
                    ScriptFrame request = (ScriptFrame)pendingHighTable.firstBucketNode();
                    Buffer2 packet = new Buffer2(4);
                    Buffer2.writeByteStatic2(packet, 1, -1876332075);
                    packet.writeMedium((int)request.hash, (short)30027);
                    connection.writeBytes(packet.data, 0, 4, -882428828);
                    pendingLowTable.insertNode(request, request.hash);
                    pendingHighCount -= -366069573;
                    pendingLowCount += 2009938499;
                }

                // Low-lane requests go out in nodeQueue order with opcode 0 and are unlinked
                // before they move to deferredTable. This lane is also capped at 200 in flight.
                while(deferredCount * 312786129 < 200 && activeLowCount * -826788939 > 0) {
                    ScriptFrame request = (ScriptFrame)NodeLinks.nextOf(nodeQueue);
                    Buffer2 packet = new Buffer2(4);
                    Buffer2.writeByteStatic2(packet, 0, -2027229283);
                    packet.writeMedium((int)request.hash, (short)18832);
                    connection.writeBytes(packet.data, 0, 4, -882428828);
                    PhaseEnum.unlinkNode(request);
                    deferredTable.insertNode(request, request.hash);
                    activeLowCount -= -2140577123;
                    deferredCount += 486612017;
                }

                for(i = 0; i < 100; ++i) {
                    // transferShort gives the number of readable bytes. A negative value is
                    // treated as a closed stream, and zero ends this step successfully.
                    int available = connection.transferShort((short)-13021);
                    if(available < 0) {
                        throw new IOException();
                    }

                    if(0 == available) {
                        return true;
                    }

                    // Any readable data counts as activity, so the idle time starts again.
                    idleTicks = 0;
                    int needed = 0;
                    // With no reply in progress, an 8-byte header is due. With a reply in progress
                    // and zero block progress, the 1-byte block marker is due. In every other
                    // case, body data is read.
                    if(null == currentFrame) {
                        needed = 8;
                    } else if(currentProgress * -2039321931 == 0) {
                        needed = 1;
                    }

                    if(needed > 0) {
                        // Reads only what the header or marker still lacks. Example: with 3 of 8
                        // header bytes held and 10 bytes available, toRead is 5.
                        int toRead = needed - -1851950461 * headerBuffer.position;
                        if(toRead > available) {
                            toRead = available;
                        }

                        connection.readBytes(headerBuffer.data, -1851950461 * headerBuffer.position, toRead, (byte)90);
                        if(xorKey != 0) {
                            // Unmasks only the bytes just read, in place, at the current header
                            // position.
                            for(int j = 0; j < toRead; ++j) {
                                headerBuffer.data[headerBuffer.position * -1851950461 + j] = (byte)(headerBuffer.data[j + -1851950461 * headerBuffer.position] ^ xorKey);
                            }
                        }

                        headerBuffer.position += -1933171669 * toRead;
                        // Header still incomplete: return now and resume at the same headerBuffer
                        // position on the next call.
                        if(-1851950461 * headerBuffer.position < needed) {
                            return true;
                        }

                        int archiveId;
                        int groupId;
                        int format;
                        int length;
                        long key;
                        ScriptFrame frame;
                        if(null == currentFrame) {
                            headerBuffer.position = 0;
                            // Header layout: archive byte, two-byte group, format byte, four-byte
                            // length, 8 bytes in all.
                            archiveId = headerBuffer.readUnsignedByteChecked(-595759491);
                            groupId = Buffer2.readUnsignedShortStatic2(headerBuffer, (byte)-34);
                            format = headerBuffer.readUnsignedByteChecked(-595759491);
                            length = Buffer2.readInt(headerBuffer, 2082234658);
                            key = (archiveId << 16) + groupId;
                            // The reply must answer a sent request. In-flight high-lane requests
                            // are searched first, and an unknown key becomes an IOException that
                            // drops the connection.
                            frame = (ScriptFrame)IntHashMap.findNode(pendingLowTable, key);
                            fromPendingLow = true;
                            if(null == frame) {
                                frame = (ScriptFrame)IntHashMap.findNode(deferredTable, key);
                                fromPendingLow = false;
                            }

                            if(frame == null) {
                                throw new IOException();
                            }

                            int headerSize;
                            // Format 0 reserves 5 prefix bytes in the buffer and any other format
                            // reserves 9, on top of length and the extra bytes.
                            if(format == 0) {
                                headerSize = 5;
                            } else {
                                headerSize = 9;
                            }

                            // The sum is computed as a long so a huge length cannot wrap the int
                            // allocation size. Example: length 2147483640 with format 1 and no
                            // extra bytes gives 2147483649, which exceeds Integer.MAX_VALUE and is
                            // rejected.
                            if(length < 0 || (long)length + headerSize + frame.flags > Integer.MAX_VALUE) {
                                throw new IOException();
                            }

                            currentFrame = frame;
                            currentBuffer = new Buffer2(length + headerSize + currentFrame.flags);
                            // The format byte and length are written into the buffer first, so
                            // body reads start after them and the index entries read by
                            // requestBlockChecked begin at offset 5.
                            Buffer2.writeByteStatic2(currentBuffer, format, -1508778090);
                            Buffer2.writeIntStaticB(currentBuffer, length, -1925983992);
                            // Resets the block progress to its post-header starting value and
                            // clears headerBuffer for the next header or marker.
                            currentProgress = 1254464744;
                            headerBuffer.position = 0;
                        } else if(currentProgress * -2039321931 == 0) {
                            // A marker byte of 0xFF, which reads as -1, continues the reply into
                            // its next block. Any other value drops currentFrame, so the next
                            // round reads bytes as a fresh header.
                            if(-1 == (long)headerBuffer.data[0]) {
                                currentProgress = -1990675555;
                                headerBuffer.position = 0;
                            } else {
                                currentFrame = null;
                            }
                        }
                    } else {
                        // The body length leaves out the extra bytes at the end of the buffer.
                        int dataLength = currentBuffer.data.length - currentFrame.flags;
                        // Reads up to the next 512-byte boundary, then caps that by what the body
                        // still needs and by the bytes available. Example: progress 500, 100 body
                        // bytes left and 30 available give min(12, 100, 30) = 12.
                        int toRead = 512 - currentProgress * -2039321931;
                        if(toRead > dataLength - currentBuffer.position * -1851950461) {
                            toRead = dataLength - currentBuffer.position * -1851950461;
                        }

                        if(toRead > available) {
                            toRead = available;
                        }

                        connection.readBytes(currentBuffer.data, -1851950461 * currentBuffer.position, toRead, (byte)27);
                        if(0 != xorKey) {
                            for(int j = 0; j < toRead; ++j) {
                                currentBuffer.data[j + -1851950461 * currentBuffer.position] = (byte)(currentBuffer.data[j + -1851950461 * currentBuffer.position] ^ xorKey);
                            }
                        }

                        currentBuffer.position += -1933171669 * toRead;
                        currentProgress += toRead * -1990675555;
                        // Body complete; the reply is finished and either stored as the index or
                        // checked and delivered.
                        if(currentBuffer.position * -1851950461 == dataLength) {
                            int var20;
                            // key (255 << 16) + 255 carries the index table
                            if(16711935L == currentFrame.hash) {
                                // The index reply is kept whole as fullBuffer without a CRC check,
                                // and every archive parked in cacheBlocks is resolved from it now.
                                fullBuffer = currentBuffer;

                                for(var20 = 0; var20 < 256; ++var20) {
                                    BlockCache cache = cacheBlocks[var20];
                                    if(null != cache) {
                                        requestBlockChecked(cache, var20, (byte)1);
                                    }
                                }
                            } else {
                                // Every other reply must match the CRC32 given when it was queued,
                                // computed over the body length only.
                                checksum.reset();
                                checksum.update(currentBuffer.data, 0, dataLength);
                                var20 = (int)checksum.getValue();
                                if(currentFrame.slot * 2145126683 != var20) {
                                    try {
                                        connection.disconnect(1371270130);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    cancelRequest -= 1081232253;
                                    connection = null;
                                    // New nonzero key: Math.random() * 255 + 1 lies in [1, 256)
                                    // and truncates to 1..255, and the byte cast keeps it nonzero
                                    // (for example 128 becomes -128). The next attach sends it to
                                    // the stream.
                                    xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                    return false;
                                }

                                // Success clears both failure counters.
                                cancelRequest = 0;
                                errorCount = 0;
                                // handleBlock receives the group (the low 16 bits of the key), the
                                // whole buffer starting with the format byte and length, whether
                                // the archive byte is 255, and which lane the request came from.
                                currentFrame.handler.handleBlock((int)(currentFrame.hash & 65535L), currentBuffer.data, (currentFrame.hash & 16711680L) == 16711680L, fromPendingLow, -1354651536);
                            }

                            // Removes the frame from whichever sent table held it, and
                            // fromPendingLow decides which lane's in-flight count drops.
                            currentFrame.remove();
                            if(fromPendingLow) {
                                pendingLowCount -= 2009938499;
                            } else {
                                deferredCount -= 486612017;
                            }

                            currentFrame = null;
                            currentProgress = 0;
                            currentBuffer = null;
                        } else if(512 == currentProgress * -2039321931) {
                            currentProgress = 0;
                        } else {
                            // The reply is neither finished nor at a boundary, so the available
                            // bytes ran out mid-block.
                            return true;
                        }
                    }
                }

                return true;
            } catch (IOException e) {
                try {
                    connection.disconnect(-928964823);
                } catch (Exception ignored) {
                    ;
                }

                errorCount += 348715103;
                connection = null;
                return false;
            }
        }
    }

    /**
     * Closes and drops the stream if there is one. A guard of 531999769 or more throws
     * IllegalStateException instead, and the outer catch rethrows it through
     * ExceptionWrapper.wrapError.
     */
    public void closeConnection(int guard) {
        try {
            if(connection != null) {
                if(guard >= 531999769) {
                    throw new IllegalStateException();
                }

                try {
                    connection.disconnect(305465191);
                } catch (Exception ignored) {
                    ;
                }

                connection = null;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.ag(" + ')');
        }
    }

    /**
     * Same steps and results as pumpIdle: charge time, send up to the 200 in-flight caps per lane,
     * then read up to 100 rounds of header, marker or body data.
     */
    public boolean pumpLimited() {
        long now = Clock.currentTimeAdjusted(-1383325517);
        int elapsed = (int)(now - lastTime * 7621222803330836649L);
        lastTime = -1882684563011470439L * now;
        if(elapsed > 200) {
            elapsed = 200;
        }

        idleTicks += -12066901 * elapsed;
        // All four counts read back as zero means the loader is idle and returns true without
        // touching the stream.
        if(deferredCount * 312786129 == 0 && -868654485 * pendingLowCount == 0 && 0 == activeLowCount * -826788939 && 0 == pendingHighCount * 627002483) {
            return true;
        } else if(connection == null) {
            return false;
        } else {
            try {
                if(idleTicks * -943971581 > 30000) {
                    throw new IOException();
                }

                int i;
                // Each sent request moves from pendingHighTable into pendingLowTable, where reply
                // headers are matched first.
                while(pendingLowCount * -868654485 < 200 && pendingHighCount * 627002483 > 0) {
                    ScriptFrame request = (ScriptFrame)pendingHighTable.firstBucketNode();
                    Buffer2 packet = new Buffer2(4);
                    Buffer2.writeByteStatic2(packet, 1, -1710400297);
                    packet.writeMedium((int)request.hash, (short)24387);
                    connection.writeBytes(packet.data, 0, 4, -882428828);
                    pendingLowTable.insertNode(request, request.hash);
                    pendingHighCount -= -366069573;
                    pendingLowCount += 2009938499;
                }

                while(deferredCount * 312786129 < 200 && activeLowCount * -826788939 > 0) {
                    ScriptFrame request = (ScriptFrame)NodeLinks.nextOf(nodeQueue);
                    Buffer2 packet = new Buffer2(4);
                    Buffer2.writeByteStatic2(packet, 0, -1723525215);
                    packet.writeMedium((int)request.hash, (short)18430);
                    connection.writeBytes(packet.data, 0, 4, -882428828);
                    PhaseEnum.unlinkNode(request);
                    deferredTable.insertNode(request, request.hash);
                    activeLowCount -= -2140577123;
                    deferredCount += 486612017;
                }

                // The 100-round limit bounds the work done per call even when data keeps arriving.
                for(i = 0; i < 100; ++i) {
                    int available = connection.transferShort((short)-24861);
                    if(available < 0) {
                        throw new IOException();
                    }

                    if(0 == available) {
                        return true;
                    }

                    idleTicks = 0;
                    int needed = 0;
                    if(null == currentFrame) {
                        needed = 8;
                    } else if(currentProgress * -2039321931 == 0) {
                        needed = 1;
                    }

                    if(needed > 0) {
                        // A header can arrive in pieces across calls; headerBuffer.position
                        // records how much is already held.
                        int toRead = needed - -1851950461 * headerBuffer.position;
                        if(toRead > available) {
                            toRead = available;
                        }

                        connection.readBytes(headerBuffer.data, -1851950461 * headerBuffer.position, toRead, (byte)59);
                        if(xorKey != 0) {
                            for(int j = 0; j < toRead; ++j) {
                                headerBuffer.data[headerBuffer.position * -1851950461 + j] = (byte)(headerBuffer.data[j + -1851950461 * headerBuffer.position] ^ xorKey);
                            }
                        }

                        headerBuffer.position += -1933171669 * toRead;
                        if(-1851950461 * headerBuffer.position < needed) {
                            return true;
                        }

                        int archiveId;
                        int groupId;
                        int format;
                        int length;
                        long key;
                        ScriptFrame frame;
                        if(null == currentFrame) {
                            headerBuffer.position = 0;
                            archiveId = headerBuffer.readUnsignedByteChecked(-595759491);
                            groupId = Buffer2.readUnsignedShortStatic2(headerBuffer, (byte)-83);
                            format = headerBuffer.readUnsignedByteChecked(-595759491);
                            length = Buffer2.readInt(headerBuffer, 2085403556);
                            key = (archiveId << 16) + groupId;
                            // Lookup order decides fromPendingLow, which in turn decides which
                            // count drops when this reply completes.
                            frame = (ScriptFrame)IntHashMap.findNode(pendingLowTable, key);
                            fromPendingLow = true;
                            if(null == frame) {
                                frame = (ScriptFrame)IntHashMap.findNode(deferredTable, key);
                                fromPendingLow = false;
                            }

                            if(frame == null) {
                                throw new IOException();
                            }

                            int headerSize;
                            if(format == 0) {
                                headerSize = 5;
                            } else {
                                headerSize = 9;
                            }

                            // A negative length is rejected as well, since it would give an
                            // invalid buffer size.
                            if(length < 0 || (long)length + headerSize + frame.flags > Integer.MAX_VALUE) {
                                throw new IOException();
                            }

                            currentFrame = frame;
                            currentBuffer = new Buffer2(length + headerSize + currentFrame.flags);
                            Buffer2.writeByteStatic2(currentBuffer, format, -1777432766);
                            Buffer2.writeIntStaticB(currentBuffer, length, -2042407837);
                            currentProgress = 1254464744;
                            headerBuffer.position = 0;
                        } else if(currentProgress * -2039321931 == 0) {
                            // The marker is compared as a signed byte, so only the value 0xFF
                            // passes.
                            if(-1 == (long)headerBuffer.data[0]) {
                                currentProgress = -1990675555;
                                headerBuffer.position = 0;
                            } else {
                                currentFrame = null;
                            }
                        }
                    } else {
                        // Body data goes straight into currentBuffer after its prefix and is
                        // unmasked in place.
                        int dataLength = currentBuffer.data.length - currentFrame.flags;
                        int toRead = 512 - currentProgress * -2039321931;
                        if(toRead > dataLength - currentBuffer.position * -1851950461) {
                            toRead = dataLength - currentBuffer.position * -1851950461;
                        }

                        if(toRead > available) {
                            toRead = available;
                        }

                        connection.readBytes(currentBuffer.data, -1851950461 * currentBuffer.position, toRead, (byte)46);
                        if(0 != xorKey) {
                            for(int j = 0; j < toRead; ++j) {
                                currentBuffer.data[j + -1851950461 * currentBuffer.position] = (byte)(currentBuffer.data[currentBuffer.position * -1851950461 + j] ^ xorKey);
                            }
                        }

                        currentBuffer.position += -1933171669 * toRead;
                        currentProgress += toRead * -1990675555;
                        if(currentBuffer.position * -1851950461 == dataLength) {
                            int var19;
                            // Key 16711935 is (255 << 16) + 255, as noted in pumpIdle.
                            if(16711935L == currentFrame.hash) {
                                fullBuffer = currentBuffer;

                                for(var19 = 0; var19 < 256; ++var19) {
                                    BlockCache cache = cacheBlocks[var19];
                                    if(null != cache) {
                                        requestBlockChecked(cache, var19, (byte)1);
                                    }
                                }
                            } else {
                                checksum.reset();
                                checksum.update(currentBuffer.data, 0, dataLength);
                                var19 = (int)checksum.getValue();
                                // On mismatch the reply is discarded, the stream is closed and a
                                // new masking key is chosen before returning false.
                                if(currentFrame.slot * 2145126683 != var19) {
                                    try {
                                        connection.disconnect(1508646968);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    cancelRequest -= 1081232253;
                                    connection = null;
                                    xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                    return false;
                                }

                                cancelRequest = 0;
                                errorCount = 0;
                                // The third argument is true for any key whose archive byte is
                                // 255.
                                currentFrame.handler.handleBlock((int)(currentFrame.hash & 65535L), currentBuffer.data, (currentFrame.hash & 16711680L) == 16711680L, fromPendingLow, -1354651536);
                            }

                            currentFrame.remove();
                            if(fromPendingLow) {
                                pendingLowCount -= 2009938499;
                            } else {
                                deferredCount -= 486612017;
                            }

                            currentFrame = null;
                            currentProgress = 0;
                            currentBuffer = null;
                        } else if(512 != currentProgress * -2039321931) {
                            return true;
                        } else {
                            currentProgress = 0;
                        }
                    }
                }

                return true;
            } catch (IOException e) {
                try {
                    connection.disconnect(-1132663096);
                } catch (Exception ignored) {
                    ;
                }

                errorCount += 348715103;
                connection = null;
                return false;
            }
        }
    }

    /**
     * Same steps and results as pumpIdle. registerBlock calls it only when handed a null loader.
     */
    public boolean pumpNormal() {
        long now = Clock.currentTimeAdjusted(-39789698);
        int elapsed = (int)(now - lastTime * 7621222803330836649L);
        lastTime = -1882684563011470439L * now;
        if(elapsed > 200) {
            elapsed = 200;
        }

        idleTicks += -12066901 * elapsed;
        // An empty loader reports success without a connection check, so callers can poll it
        // before attaching.
        if(deferredCount * 312786129 == 0 && -868654485 * pendingLowCount == 0 && 0 == activeLowCount * -826788939 && 0 == pendingHighCount * 627002483) {
            return true;
        } else if(connection == null) {
            return false;
        } else {
            try {
                if(idleTicks * -943971581 > 30000) {
                    throw new IOException();
                }

                int i;
                // The high lane is drained before the low lane, so high-priority requests claim
                // the stream first in each call.
                while(pendingLowCount * -868654485 < 200 && pendingHighCount * 627002483 > 0) {
                    ScriptFrame request = (ScriptFrame)pendingHighTable.firstBucketNode();
                    Buffer2 packet = new Buffer2(4);
                    Buffer2.writeByteStatic2(packet, 1, -1499395679);
                    packet.writeMedium((int)request.hash, (short)5767);
                    connection.writeBytes(packet.data, 0, 4, -882428828);
                    pendingLowTable.insertNode(request, request.hash);
                    pendingHighCount -= -366069573;
                    pendingLowCount += 2009938499;
                }

                while(deferredCount * 312786129 < 200 && activeLowCount * -826788939 > 0) {
                    ScriptFrame request = (ScriptFrame)NodeLinks.nextOf(nodeQueue);
                    Buffer2 packet = new Buffer2(4);
                    Buffer2.writeByteStatic2(packet, 0, -1893717011);
                    packet.writeMedium((int)request.hash, (short)9026);
                    connection.writeBytes(packet.data, 0, 4, -882428828);
                    PhaseEnum.unlinkNode(request);
                    deferredTable.insertNode(request, request.hash);
                    activeLowCount -= -2140577123;
                    deferredCount += 486612017;
                }

                for(i = 0; i < 100; ++i) {
                    // transferShort reports readable bytes: negative counts as a closed stream,
                    // and zero ends the call with true.
                    int available = connection.transferShort((short)-29127);
                    if(available < 0) {
                        throw new IOException();
                    }

                    if(0 == available) {
                        return true;
                    }

                    idleTicks = 0;
                    int needed = 0;
                    if(null == currentFrame) {
                        needed = 8;
                    } else if(currentProgress * -2039321931 == 0) {
                        needed = 1;
                    }

                    if(needed > 0) {
                        // toRead counts only the missing header bytes, capped by what is readable.
                        int toRead = needed - -1851950461 * headerBuffer.position;
                        if(toRead > available) {
                            toRead = available;
                        }

                        connection.readBytes(headerBuffer.data, -1851950461 * headerBuffer.position, toRead, (byte)15);
                        if(xorKey != 0) {
                            for(int j = 0; j < toRead; ++j) {
                                headerBuffer.data[headerBuffer.position * -1851950461 + j] = (byte)(headerBuffer.data[j + -1851950461 * headerBuffer.position] ^ xorKey);
                            }
                        }

                        headerBuffer.position += -1933171669 * toRead;
                        if(-1851950461 * headerBuffer.position < needed) {
                            return true;
                        }

                        int archiveId;
                        int groupId;
                        int format;
                        int length;
                        long key;
                        ScriptFrame frame;
                        if(null == currentFrame) {
                            headerBuffer.position = 0;
                            archiveId = headerBuffer.readUnsignedByteChecked(-595759491);
                            groupId = Buffer2.readUnsignedShortStatic2(headerBuffer, (byte)-53);
                            format = headerBuffer.readUnsignedByteChecked(-595759491);
                            length = Buffer2.readInt(headerBuffer, 1815182390);
                            // The key built here must equal the one scheduleEntry stored, which
                            // holds while the archive fits a byte and the group fits two.
                            key = (archiveId << 16) + groupId;
                            frame = (ScriptFrame)IntHashMap.findNode(pendingLowTable, key);
                            fromPendingLow = true;
                            if(null == frame) {
                                frame = (ScriptFrame)IntHashMap.findNode(deferredTable, key);
                                fromPendingLow = false;
                            }

                            if(frame == null) {
                                throw new IOException();
                            }

                            int headerSize;
                            if(format == 0) {
                                headerSize = 5;
                            } else {
                                headerSize = 9;
                            }

                            // The long arithmetic prevents the int size from wrapping before
                            // allocation.
                            if(length < 0 || (long)length + headerSize + frame.flags > Integer.MAX_VALUE) {
                                throw new IOException();
                            }

                            currentFrame = frame;
                            currentBuffer = new Buffer2(length + headerSize + currentFrame.flags);
                            Buffer2.writeByteStatic2(currentBuffer, format, -2046668472);
                            Buffer2.writeIntStaticB(currentBuffer, length, -1685459110);
                            currentProgress = 1254464744;
                            headerBuffer.position = 0;
                        } else if(currentProgress * -2039321931 == 0) {
                            // A 0xFF marker resumes the body; any other byte abandons currentFrame
                            // so the stream is read as headers again.
                            if(-1 == (long)headerBuffer.data[0]) {
                                currentProgress = -1990675555;
                                headerBuffer.position = 0;
                            } else {
                                currentFrame = null;
                            }
                        }
                    } else {
                        int dataLength = currentBuffer.data.length - currentFrame.flags;
                        // Bytes left to the next 512 boundary, capped by the remaining body and by
                        // the bytes available.
                        int toRead = 512 - currentProgress * -2039321931;
                        if(toRead > dataLength - currentBuffer.position * -1851950461) {
                            toRead = dataLength - currentBuffer.position * -1851950461;
                        }

                        if(toRead > available) {
                            toRead = available;
                        }

                        connection.readBytes(currentBuffer.data, -1851950461 * currentBuffer.position, toRead, (byte)100);
                        if(0 != xorKey) {
                            for(int j = 0; j < toRead; ++j) {
                                currentBuffer.data[j + -1851950461 * currentBuffer.position] = (byte)(currentBuffer.data[currentBuffer.position * -1851950461 + j] ^ xorKey);
                            }
                        }

                        currentBuffer.position += -1933171669 * toRead;
                        currentProgress += toRead * -1990675555;
                        if(currentBuffer.position * -1851950461 == dataLength) {
                            int var19;
                            if(16711935L == currentFrame.hash) {
                                // The index buffer keeps its 5-byte prefix, which is why
                                // requestBlockChecked offsets entries by 5.
                                fullBuffer = currentBuffer;

                                for(var19 = 0; var19 < 256; ++var19) {
                                    BlockCache cache = cacheBlocks[var19];
                                    if(null != cache) {
                                        requestBlockChecked(cache, var19, (byte)1);
                                    }
                                }
                            } else {
                                checksum.reset();
                                checksum.update(currentBuffer.data, 0, dataLength);
                                var19 = (int)checksum.getValue();
                                // The stored CRC is read back through its paired multiplier before
                                // comparison.
                                if(currentFrame.slot * 2145126683 != var19) {
                                    try {
                                        connection.disconnect(-762890961);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    cancelRequest -= 1081232253;
                                    connection = null;
                                    xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                    return false;
                                }

                                cancelRequest = 0;
                                errorCount = 0;
                                // Delivered only after the CRC matches; the handler gets the full
                                // buffer including its prefix.
                                currentFrame.handler.handleBlock((int)(currentFrame.hash & 65535L), currentBuffer.data, (currentFrame.hash & 16711680L) == 16711680L, fromPendingLow, -1354651536);
                            }

                            currentFrame.remove();
                            if(fromPendingLow) {
                                pendingLowCount -= 2009938499;
                            } else {
                                deferredCount -= 486612017;
                            }

                            currentFrame = null;
                            currentProgress = 0;
                            currentBuffer = null;
                        } else if(512 != currentProgress * -2039321931) {
                            return true;
                        } else {
                            currentProgress = 0;
                        }
                    }
                }

                return true;
            } catch (IOException e) {
                try {
                    connection.disconnect(-1172646717);
                } catch (Exception ignored) {
                    ;
                }

                errorCount += 348715103;
                connection = null;
                return false;
            }
        }
    }

    /**
     * Same as registerBlock on this instance. The bounds check may throw, and then the archive is
     * either resolved from the loaded index or parked until the index arrives.
     */
    void registerBlockSimple(BlockCache cache, int archiveId) {
        if(cache.ownsData) {
            if(!cache.membersOnly) {
                if(archiveId <= lowerBound * -255854837) {
                    throw new RuntimeException("");
                }

                // Only lowers upperBound; a larger id leaves it unchanged.
                if(archiveId < 1712326077 * upperBound) {
                    upperBound = 1893948821 * archiveId;
                }
            }
        } else {
            if(archiveId >= upperBound * 1712326077) {
                throw new RuntimeException("");
            }

            if(archiveId > lowerBound * -255854837) {
                lowerBound = archiveId * 714185891;
            }
        }

        // fullBuffer being non-null is the sign that the index reply has completed.
        if(fullBuffer != null) {
            requestBlockChecked(cache, archiveId, (byte)1);
        } else {
            scheduleEntry((BlockCache)null, 1512430955 * Category3.MAX_VALUE.value, 255, 0, (byte)0, true, (byte)0);
            cacheBlocks[archiveId] = cache;
        }

    }

    /**
     * Same lane sums as countPending.
     */
    public int countPendingTotal(boolean includeHighPriority, boolean includeLowPriority) {
        int total = 0;
        if(includeHighPriority) {
            total += pendingHighCount * 627002483 + pendingLowCount * -868654485;
        }

        if(includeLowPriority) {
            total += 312786129 * deferredCount + -826788939 * activeLowCount;
        }

        return total;
    }

    /**
     * Same lane sums as countPending. A guard equal to 980822984 throws IllegalStateException when
     * either flag is set, and that is rethrown through ExceptionWrapper.wrapError.
     */
    public int countPendingChecked(boolean includeHighPriority, boolean includeLowPriority, int guard) {
        try {
            int total = 0;
            if(includeHighPriority) {
                if(guard == 980822984) {
                    throw new IllegalStateException();
                }

                total += pendingHighCount * 627002483 + pendingLowCount * -868654485;
            }

            if(includeLowPriority) {
                if(guard == 980822984) {
                    throw new IllegalStateException();
                }

                total += 312786129 * deferredCount + -826788939 * activeLowCount;
            }

            return total;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.ak(" + ')');
        }
    }

    /**
     * Same reattach sequence as attachConnection: close the old stream, send the on/off packet,
     * clear the partial reply, requeue every sent request, announce a nonzero key, then reset the
     * time base.
     */
    public void attachClient(NetworkStream stream, boolean on) {
        if(connection != null) {
            try {
                connection.disconnect(819405523);
            } catch (Exception ignored) {
                ;
            }

            connection = null;
        }

        connection = stream;
        sendOpcode(on, 1454275801);
        // Clearing headerBuffer.position keeps a header half-read on the old stream from being
        // completed with bytes from the new one.
        headerBuffer.position = 0;
        currentFrame = null;
        currentBuffer = null;
        currentProgress = 0;

        while(true) {
            ScriptFrame frame;
            while(true) {
                // The high lane is returned first, then the low lane; both loops run until
                // firstBucketNode returns null.
                frame = (ScriptFrame)pendingLowTable.firstBucketNode();
                if(frame == null) {
                    while(true) {
                        frame = (ScriptFrame)deferredTable.firstBucketNode();
                        if(frame == null) {
                            // The key packet is sent only after requeueing, once the new stream is
                            // in place.
                            if(0 != xorKey) {
                                try {
                                    Buffer2 packet = new Buffer2(4);
                                    Buffer2.writeByteStatic2(packet, 4, -1622890509);
                                    Buffer2.writeByteStatic2(packet, xorKey, -2145171207);
                                    packet.writeShort(0, -328421806);
                                    connection.writeBytes(packet.data, 0, 4, -882428828);
                                } catch (IOException e) {
                                    try {
                                        connection.disconnect(-1650520062);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    errorCount += 348715103;
                                    connection = null;
                                }
                            }

                            idleTicks = 0;
                            lastTime = Clock.currentTimeAdjusted(-861638508) * -1882684563011470439L;
                            return;
                        }

                        NodeDeque.addFirstStatic(nodeQueue, frame);
                        activeLowTable.insertNode(frame, frame.hash);
                        activeLowCount -= 2140577123;
                        deferredCount -= 486612017;
                    }
                }

                pendingHighTable.insertNode(frame, frame.hash);
                pendingHighCount -= 366069573;
                pendingLowCount -= 2009938499;
            }
        }
    }

    /**
     * Starts with empty tables (32 buckets for in-flight high-lane requests, 4096 for the others),
     * an 8-byte header buffer, 256 archive slots, no connection, no index and masking off.
     */
    public TileMathX() {
        idleTicks = 0;
        pendingHighTable = new IntHashMap(4096);
        pendingHighCount = 0;
        pendingLowTable = new IntHashMap(32);
        pendingLowCount = 0;
        nodeQueue = new NodeDeque();
        activeLowTable = new IntHashMap(4096);
        activeLowCount = 0;
        deferredTable = new IntHashMap(4096);
        deferredCount = 0;
        headerBuffer = new Buffer2(8);
        currentProgress = 0;
        checksum = new CRC32();
        cacheBlocks = new BlockCache[256];
        // Starting bounds are stored in scaled form and read through the same multipliers the
        // register methods use.
        lowerBound = -714185891;
        upperBound = 1920612203;
        xorKey = 0;
    }

    /**
     * Same as registerBlock on this instance: the bounds check, then immediate resolution or
     * parking until the index arrives.
     */
    void registerBlockAlt(BlockCache cache, int archiveId) {
        if(cache.ownsData) {
            if(!cache.membersOnly) {
                if(archiveId <= lowerBound * -255854837) {
                    throw new RuntimeException("");
                }

                if(archiveId < 1712326077 * upperBound) {
                    upperBound = 1893948821 * archiveId;
                }
            }
        } else {
            if(archiveId >= upperBound * 1712326077) {
                throw new RuntimeException("");
            }

            if(archiveId > lowerBound * -255854837) {
                lowerBound = archiveId * 714185891;
            }
        }

        if(fullBuffer != null) {
            requestBlockChecked(cache, archiveId, (byte)1);
        } else {
            scheduleEntry((BlockCache)null, 1512430955 * Category3.MAX_VALUE.value, 255, 0, (byte)0, true, (byte)0);
            cacheBlocks[archiveId] = cache;
        }

    }

    /**
     * Resolves one archive from the index reply. The entry for archiveId sits at byte 5 + 8 *
     * archiveId, after the format byte and length the pump wrote, and holds two ints passed to
     * cache.scheduleRequest. Example: archive 3 reads bytes 29 to 36. An archive past the end of
     * the index, or an entry of two zeros, resets a cache that owns its data and throws otherwise.
     * Only a guard of 1 does the work; other guards return or throw IllegalStateException.
     */
    void requestBlockChecked(BlockCache cache, int archiveId, byte guard) {
        try {
            int offset = archiveId * 8 + 5;
            int expectedCrc = 0;
            int expectedCount = 0;
            // All 8 bytes of the entry must lie inside the buffer; otherwise both values stay
            // zero.
            if(offset <= fullBuffer.data.length - 8) {
                if(guard != 1) {
                    return;
                }

                // fullBuffer.position is stored scaled, so the offset goes through the write
                // multiplier before readInt uses it.
                fullBuffer.position = -1933171669 * offset;
                expectedCrc = Buffer2.readInt(fullBuffer, 1778790304);
                expectedCount = Buffer2.readInt(fullBuffer, 1821158052);
            }

            // A zero first int with a nonzero second still reaches scheduleRequest; only two zeros
            // count as an absent entry.
            if(expectedCrc == 0) {
                if(guard != 1) {
                    throw new IllegalStateException();
                }

                if(expectedCount == 0) {
                    if(guard != 1) {
                        throw new IllegalStateException();
                    }

                    if(cache.ownsData) {
                        if(guard != 1) {
                            return;
                        }

                        cache.reset(-1486369049);
                        return;
                    }

                    throw new RuntimeException("");
                }
            }

            cache.scheduleRequest(expectedCrc, expectedCount, 2027904883);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.af(" + ')');
        }
    }

    /**
     * Unguarded form of requestBlockChecked. It reads the 8-byte entry at 5 + 8 * archiveId when
     * the entry fits in the index. Two zeros reset a cache that owns its data and otherwise throw,
     * and any other pair goes to scheduleRequest. fullBuffer must already be set.
     */
    void registerSimple(BlockCache cache, int archiveId) {
        int offset = archiveId * 8 + 5;
        int expectedCrc = 0;
        int expectedCount = 0;
        if(offset <= fullBuffer.data.length - 8) {
            fullBuffer.position = offset * -1933171669;
            expectedCrc = Buffer2.readInt(fullBuffer, 2103978244);
            expectedCount = Buffer2.readInt(fullBuffer, 1888216034);
        }

        if(expectedCrc == 0 && expectedCount == 0) {
            if(cache.ownsData) {
                cache.reset(-1486369049);
            } else {
                throw new RuntimeException("");
            }
        } else {
            cache.scheduleRequest(expectedCrc, expectedCount, 2027904883);
        }
    }

    /**
     * Static counterpart of scheduleEntry with the same dedup and promotion rules, but it does not
     * take the loader's lock. A request already unsent or sent in the high lane is left alone, and
     * an unsent low-lane request is promoted when highPriority is set.
     */
    public static void enqueueStatic(TileMathX loader, BlockCache cache, int archiveId, int groupId, int expectedCrc, byte extraBytes, boolean highPriority) {
        if(loader == null) {
            loader.countPending(highPriority, highPriority);
        }

        long key = (archiveId << 16) + groupId;
        if((ScriptFrame)IntHashMap.findNode(loader.pendingHighTable, key) != null) {
            return;
        } else if(null != (ScriptFrame)IntHashMap.findNode(loader.pendingLowTable, key)) {
            return;
        } else {
            ScriptFrame existing = (ScriptFrame)IntHashMap.findNode(loader.activeLowTable, key);
            if(null != existing) {
                if(highPriority) {
                    PhaseEnum.unlinkNode(existing);
                    loader.pendingHighTable.insertNode(existing, key);
                    loader.activeLowCount -= -2140577123;
                    loader.pendingHighCount -= 366069573;
                }

            } else {
                // Only low-priority requests are dropped when already sent in the low lane.
                if(!highPriority && null != (ScriptFrame)IntHashMap.findNode(loader.deferredTable, key)) {
                    return;
                }

                ScriptFrame frame = new ScriptFrame();
                frame.handler = cache;
                // The CRC is stored scaled, matching how the pump reads it back for the check.
                frame.slot = -922605293 * expectedCrc;
                frame.flags = extraBytes;
                if(highPriority) {
                    loader.pendingHighTable.insertNode(frame, key);
                    loader.pendingHighCount -= 366069573;
                } else {
                    loader.nodeQueue.appendNode(frame);
                    loader.activeLowTable.insertNode(frame, key);
                    loader.activeLowCount -= 2140577123;
                }

            }
        }
    }

    /**
     * Same lookup as registerSimple: the entry at 5 + 8 * archiveId, with two zeros meaning
     * absent.
     */
    void registerAlt(BlockCache cache, int archiveId) {
        int offset = archiveId * 8 + 5;
        int expectedCrc = 0;
        int expectedCount = 0;
        if(offset <= fullBuffer.data.length - 8) {
            fullBuffer.position = offset * -1933171669;
            expectedCrc = Buffer2.readInt(fullBuffer, 2114056547);
            expectedCount = Buffer2.readInt(fullBuffer, 2024018841);
        }

        if(expectedCrc == 0 && expectedCount == 0) {
            if(cache.ownsData) {
                cache.reset(-1486369049);
            } else {
                throw new RuntimeException("");
            }
        } else {
            cache.scheduleRequest(expectedCrc, expectedCount, 2027904883);
        }
    }

    /**
     * Same lookup as registerSimple. Example: archive 0 reads bytes 5 to 12, right after the
     * prefix.
     */
    void registerAlt2(BlockCache cache, int archiveId) {
        int offset = archiveId * 8 + 5;
        int expectedCrc = 0;
        int expectedCount = 0;
        if(offset <= fullBuffer.data.length - 8) {
            fullBuffer.position = offset * -1933171669;
            expectedCrc = Buffer2.readInt(fullBuffer, 1969434008);
            expectedCount = Buffer2.readInt(fullBuffer, 1903018930);
        }

        if(expectedCrc == 0 && expectedCount == 0) {
            if(cache.ownsData) {
                cache.reset(-1486369049);
            } else {
                throw new RuntimeException("");
            }
        } else {
            cache.scheduleRequest(expectedCrc, expectedCount, 2027904883);
        }
    }

    /**
     * Re-links an unsent low-lane request through NodeDeque.addFirstStatic. Keys already sent or
     * not present are ignored. Unlike removeFromActive, it does not lock.
     */
    void removeEntry(int archiveId, int groupId) {
        ScriptFrame frame = (ScriptFrame)IntHashMap.findNode(activeLowTable, (archiveId << 16) + groupId);
        if(null == frame) {
            return;
        } else {
            NodeDeque.addFirstStatic(nodeQueue, frame);
        }
    }

    /**
     * Same as removeEntry.
     */
    void removeEntryB(int archiveId, int groupId) {
        ScriptFrame frame = (ScriptFrame)IntHashMap.findNode(activeLowTable, (archiveId << 16) + groupId);
        if(null == frame) {
            return;
        } else {
            NodeDeque.addFirstStatic(nodeQueue, frame);
        }
    }

    /**
     * Static form of disconnect: closes and drops the stream, ignoring close failures, and leaves
     * the request tables alone.
     */
    public static void detachStatic(TileMathX loader) {
        if(loader.connection != null) {
            try {
                loader.connection.disconnect(-1891769916);
            } catch (Exception ignored) {
                ;
            }

            loader.connection = null;
        }

    }

    /**
     * Same as removeEntry.
     */
    void removeEntryC(int archiveId, int groupId) {
        ScriptFrame frame = (ScriptFrame)IntHashMap.findNode(activeLowTable, (archiveId << 16) + groupId);
        if(null == frame) {
            return;
        } else {
            NodeDeque.addFirstStatic(nodeQueue, frame);
        }
    }

    /**
     * Same lane sums as countPending.
     */
    public int countPendingAlt(boolean includeHighPriority, boolean includeLowPriority) {
        int total = 0;
        if(includeHighPriority) {
            total += pendingHighCount * 627002483 + pendingLowCount * -868654485;
        }

        if(includeLowPriority) {
            total += 312786129 * deferredCount + -826788939 * activeLowCount;
        }

        return total;
    }

    /**
     * Sends the 4-byte on/off packet (opcode 2 or 3 and a three-byte zero) when a connection
     * exists. An IOException closes and drops the connection and counts an error.
     */
    public void sendOpcodeSimple(boolean on) {
        if(null == connection) {
            return;
        } else {
            try {
                Buffer2 packet = new Buffer2(4);
                int opcode;
                if(on) {
                    opcode = 2;
                } else {
                    opcode = 3;
                }

                Buffer2.writeByteStatic2(packet, opcode, -2108468458);
                packet.writeMedium(0, (short)18545);
                connection.writeBytes(packet.data, 0, 4, -882428828);
            } catch (IOException e) {
                try {
                    connection.disconnect(-276279124);
                } catch (Exception ignored) {
                    ;
                }

                errorCount += 348715103;
                connection = null;
            }

        }
    }

    /**
     * Same as removeEntry.
     */
    void removeEntryD(int archiveId, int groupId) {
        ScriptFrame frame = (ScriptFrame)IntHashMap.findNode(activeLowTable, (archiveId << 16) + groupId);
        if(null == frame) {
            return;
        } else {
            NodeDeque.addFirstStatic(nodeQueue, frame);
        }
    }

    /**
     * Static form of attachWithFlag. With a connection present, a guard of -654313136 or more
     * returns without changes. Below that it runs the attachConnection sequence. With such a high
     * guard and no existing connection, it requeues every request and then throws
     * IllegalStateException, rethrown through ExceptionWrapper.wrapError.
     */
    public static void attachStatic(TileMathX loader, NetworkStream stream, boolean on, int guard) {
        if(loader == null) {
            loader.attachWithFlag(stream, on, guard);
        }

        try {
            if(loader.connection != null) {
                if(guard >= -654313136) {
                    return;
                }

                try {
                    loader.connection.disconnect(-580520717);
                } catch (Exception ignored) {
                    ;
                }

                loader.connection = null;
            }

            loader.connection = stream;
            // The fixed guard passed here is above sendOpcode's threshold, so the packet is
            // written.
            loader.sendOpcode(on, -1160224963);
            loader.headerBuffer.position = 0;
            loader.currentFrame = null;
            loader.currentBuffer = null;
            loader.currentProgress = 0;

            while(true) {
                ScriptFrame frame;
                while(true) {
                    // Requeueing works as in attachConnection: sent high-lane requests go back to
                    // pendingHighTable and sent low-lane ones back to nodeQueue and
                    // activeLowTable.
                    frame = (ScriptFrame)loader.pendingLowTable.firstBucketNode();
                    if(frame == null) {
                        while(true) {
                            frame = (ScriptFrame)loader.deferredTable.firstBucketNode();
                            if(frame == null) {
                                if(guard >= -654313136) {
                                    throw new IllegalStateException();
                                }

                                if(0 != loader.xorKey) {
                                    if(guard >= -654313136) {
                                        throw new IllegalStateException();
                                    }

                                    try {
                                        Buffer2 packet = new Buffer2(4);
                                        Buffer2.writeByteStatic2(packet, 4, -1947850781);
                                        Buffer2.writeByteStatic2(packet, loader.xorKey, -1605028768);
                                        packet.writeShort(0, -328421806);
                                        loader.connection.writeBytes(packet.data, 0, 4, -882428828);
                                    } catch (IOException e) {
                                        try {
                                            loader.connection.disconnect(374982482);
                                        } catch (Exception ignored) {
                                            ;
                                        }

                                        loader.errorCount += 348715103;
                                        loader.connection = null;
                                    }
                                }

                                loader.idleTicks = 0;
                                loader.lastTime = Clock.currentTimeAdjusted(-231949256) * -1882684563011470439L;
                                return;
                            }

                            NodeDeque.addFirstStatic(loader.nodeQueue, frame);
                            loader.activeLowTable.insertNode(frame, frame.hash);
                            loader.activeLowCount -= 2140577123;
                            loader.deferredCount -= 486612017;
                        }
                    }

                    loader.pendingHighTable.insertNode(frame, frame.hash);
                    loader.pendingHighCount -= 366069573;
                    loader.pendingLowCount -= 2009938499;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.aq(" + ')');
        }
    }

    /**
     * pumpIdle's steps behind a guard. Only -1000480025 lets it run; any other value throws
     * IllegalStateException at the first guard check it reaches, and that is rethrown through
     * ExceptionWrapper.wrapError. I/O failures are still handled inside and return false.
     */
    public boolean pumpTimed(int guard) {
        try {
            long now = Clock.currentTimeAdjusted(-703406907);
            int elapsed = (int)(now - lastTime * 7621222803330836649L);
            lastTime = -1882684563011470439L * now;
            if(elapsed > 200) {
                if(guard != -1000480025) {
                    throw new IllegalStateException();
                }

                elapsed = 200;
            }

            idleTicks += -12066901 * elapsed;
            // The empty test is split into nested checks, but it returns true under the same
            // condition as in pumpIdle: all four counts zero.
            if(deferredCount * 312786129 == 0) {
                if(guard != -1000480025) {
                    throw new IllegalStateException();
                }

                if(-868654485 * pendingLowCount == 0 && 0 == activeLowCount * -826788939) {
                    if(guard != -1000480025) {
                        throw new IllegalStateException();
                    }

                    if(0 == pendingHighCount * 627002483) {
                        if(guard != -1000480025) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            }

            if(connection == null) {
                if(guard != -1000480025) {
                    throw new IllegalStateException();
                }

                return false;
            } else {
                try {
                    if(idleTicks * -943971581 > 30000) {
                        throw new IOException();
                    }

                    // The loop condition and the empty-table break together give the same rule as
                    // pumpIdle: send while under 200 in flight and something is unsent.
                    while(pendingLowCount * -868654485 < 200) {
                        if(guard != -1000480025) {
                            throw new IllegalStateException();
                        }

                        if(pendingHighCount * 627002483 <= 0) {
                            break;
                        }

                        if(guard != -1000480025) {
                            throw new IllegalStateException();
                        }

                        ScriptFrame request = (ScriptFrame)this.pendingHighTable.firstBucketNode();
                        Buffer2 packet = new Buffer2(4);
                        Buffer2.writeByteStatic2(packet, 1, -1831487013);
                        packet.writeMedium((int)request.hash, (short)3841);
                        connection.writeBytes(packet.data, 0, 4, -882428828);
                        pendingLowTable.insertNode(request, request.hash);
                        pendingHighCount -= -366069573;
                        pendingLowCount += 2009938499;
                    }

                    while(deferredCount * 312786129 < 200) {
                        if(guard != -1000480025) {
                            throw new IllegalStateException();
                        }

                        if(activeLowCount * -826788939 <= 0) {
                            break;
                        }

                        ScriptFrame request = (ScriptFrame)NodeLinks.nextOf(nodeQueue);
                        Buffer2 packet = new Buffer2(4);
                        Buffer2.writeByteStatic2(packet, 0, -1131812701);
                        packet.writeMedium((int)request.hash, (short)19366);
                        connection.writeBytes(packet.data, 0, 4, -882428828);
                        PhaseEnum.unlinkNode(request);
                        deferredTable.insertNode(request, request.hash);
                        activeLowCount -= -2140577123;
                        deferredCount += 486612017;
                    }

                    for(int i = 0; i < 100; ++i) {
                        if(guard != -1000480025) {
                            throw new IllegalStateException();
                        }

                        // Readable byte count: negative throws IOException and zero returns true.
                        int available = connection.transferShort((short)-17126);
                        if(available < 0) {
                            if(guard != -1000480025) {
                                throw new IllegalStateException();
                            }

                            throw new IOException();
                        }

                        if(0 == available) {
                            if(guard != -1000480025) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }

                        idleTicks = 0;
                        int needed = 0;
                        if(null == currentFrame) {
                            if(guard != -1000480025) {
                                throw new IllegalStateException();
                            }

                            needed = 8;
                        } else if(currentProgress * -2039321931 == 0) {
                            if(guard != -1000480025) {
                                throw new IllegalStateException();
                            }

                            needed = 1;
                        }

                        if(needed > 0) {
                            int toRead = needed - -1851950461 * headerBuffer.position;
                            if(toRead > available) {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                toRead = available;
                            }

                            connection.readBytes(headerBuffer.data, -1851950461 * headerBuffer.position, toRead, (byte)114);
                            if(xorKey != 0) {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                for(int j = 0; j < toRead; ++j) {
                                    headerBuffer.data[headerBuffer.position * -1851950461 + j] = (byte)(headerBuffer.data[headerBuffer.position * -1851950461 + j] ^ xorKey);
                                }
                            }

                            headerBuffer.position += toRead * -1933171669;
                            int groupId;
                            if(-1851950461 * headerBuffer.position < needed) {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                return true;
                            }

                            if(null == currentFrame) {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                headerBuffer.position = 0;
                                int archiveId = headerBuffer.readUnsignedByteChecked(-595759491);
                                groupId = Buffer2.readUnsignedShortStatic2(headerBuffer, (byte)-20);
                                int format = headerBuffer.readUnsignedByteChecked(-595759491);
                                int length = Buffer2.readInt(headerBuffer, 1982541899);
                                // Reply header fields rebuild the request key in the same form
                                // scheduleEntry used.
                                long key = (archiveId << 16) + groupId;
                                ScriptFrame frame = (ScriptFrame)IntHashMap.findNode(pendingLowTable, key);
                                fromPendingLow = true;
                                if(null == frame) {
                                    frame = (ScriptFrame)IntHashMap.findNode(deferredTable, key);
                                    fromPendingLow = false;
                                }

                                if(frame == null) {
                                    if(guard != -1000480025) {
                                        throw new IllegalStateException();
                                    }

                                    throw new IOException();
                                }

                                int headerSize;
                                if(format == 0) {
                                    if(guard != -1000480025) {
                                        throw new IllegalStateException();
                                    }

                                    headerSize = 5;
                                } else {
                                    headerSize = 9;
                                }

                                // Rejects a negative length or a total size beyond
                                // Integer.MAX_VALUE before allocating.
                                if(length < 0 || (long)length + headerSize + frame.flags > Integer.MAX_VALUE) {
                                    throw new IOException();
                                }

                                currentFrame = frame;
                                currentBuffer = new Buffer2(length + headerSize + currentFrame.flags);
                                Buffer2.writeByteStatic2(currentBuffer, format, -1934760016);
                                Buffer2.writeIntStaticB(currentBuffer, length, -1899041143);
                                currentProgress = 1254464744;
                                headerBuffer.position = 0;
                            } else if(currentProgress * -2039321931 == 0) {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                if(-1 == (long)headerBuffer.data[0]) {
                                    if(guard != -1000480025) {
                                        throw new IllegalStateException();
                                    }

                                    currentProgress = -1990675555;
                                    headerBuffer.position = 0;
                                } else {
                                    currentFrame = null;
                                }
                            }
                        } else {
                            int dataLength = currentBuffer.data.length - currentFrame.flags;
                            // var9 is the byte count for this round: the distance to the 512
                            // boundary, then capped by the body left and by the bytes available.
                            int var9 = 512 - currentProgress * -2039321931;
                            if(var9 > dataLength - currentBuffer.position * -1851950461) {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                var9 = dataLength - currentBuffer.position * -1851950461;
                            }

                            if(var9 > available) {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                var9 = available;
                            }

                            connection.readBytes(currentBuffer.data, -1851950461 * currentBuffer.position, var9, (byte)32);
                            if(0 != xorKey) {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                for(int j = 0; j < var9; ++j) {
                                    currentBuffer.data[j + -1851950461 * currentBuffer.position] = (byte)(currentBuffer.data[j + -1851950461 * currentBuffer.position] ^ xorKey);
                                }
                            }

                            currentBuffer.position += var9 * -1933171669;
                            currentProgress += var9 * -1990675555;
                            if(-1851950461 * currentBuffer.position == dataLength) {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                if(16711935L == currentFrame.hash) {
                                    if(guard != -1000480025) {
                                        throw new IllegalStateException();
                                    }

                                    // The index reply is stored whole and drives
                                    // requestBlockChecked for every parked archive.
                                    fullBuffer = currentBuffer;

                                    for(var9 = 0; var9 < 256; ++var9) {
                                        if(guard != -1000480025) {
                                            throw new IllegalStateException();
                                        }

                                        BlockCache cache = cacheBlocks[var9];
                                        if(null != cache) {
                                            if(guard != -1000480025) {
                                                throw new IllegalStateException();
                                            }

                                            requestBlockChecked(cache, var9, (byte)1);
                                        }
                                    }
                                } else {
                                    checksum.reset();
                                    checksum.update(currentBuffer.data, 0, dataLength);
                                    var9 = (int)checksum.getValue();
                                    if(currentFrame.slot * 2145126683 != var9) {
                                        if(guard != -1000480025) {
                                            throw new IllegalStateException();
                                        }

                                        try {
                                            connection.disconnect(155726579);
                                        } catch (Exception ignored) {
                                            ;
                                        }

                                        cancelRequest -= 1081232253;
                                        connection = null;
                                        // The replacement key always falls in 1..255 before the
                                        // byte cast, so masking stays on after a CRC failure.
                                        xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                        return false;
                                    }

                                    cancelRequest = 0;
                                    errorCount = 0;
                                    BlockCache handler = currentFrame.handler;
                                    int groupId = (int)(currentFrame.hash & 65535L);
                                    byte[] data = currentBuffer.data;
                                    boolean isLast;
                                    // isLast is true when the key's archive byte is 255.
                                    if((currentFrame.hash & 16711680L) == 16711680L) {
                                        if(guard != -1000480025) {
                                            throw new IllegalStateException();
                                        }

                                        isLast = true;
                                    } else {
                                        isLast = false;
                                    }

                                    handler.handleBlock(groupId, data, isLast, fromPendingLow, -1354651536);
                                }

                                // Completion clears the frame from its sent table and resets the
                                // receive state for the next header.
                                currentFrame.remove();
                                if(fromPendingLow) {
                                    if(guard != -1000480025) {
                                        throw new IllegalStateException();
                                    }

                                    pendingLowCount -= 2009938499;
                                } else {
                                    deferredCount -= 486612017;
                                }

                                currentFrame = null;
                                currentProgress = 0;
                                currentBuffer = null;
                            } else if(512 != currentProgress * -2039321931) {
                                return true;
                            } else {
                                if(guard != -1000480025) {
                                    throw new IllegalStateException();
                                }

                                currentProgress = 0;
                            }
                        }
                    }

                    return true;
                } catch (IOException e) {
                    try {
                        connection.disconnect(129626227);
                    } catch (Exception ignored) {
                        ;
                    }

                    errorCount += 348715103;
                    connection = null;
                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.an(" + ')');
        }
    }

    /**
     * Unguarded form of currentPercent: 0 unless the reply in progress has this key, and otherwise
     * 1 plus the scaled position divided by the body length.
     */
    int percentFor(int archiveId, int groupId) {
        return null != currentFrame && currentFrame.hash == groupId + (archiveId << 16)?1 + 1340498089 * currentBuffer.position / (currentBuffer.data.length - currentFrame.flags):0;
    }

    /**
     * Same reattach sequence as attachConnection, with its own guard for sendOpcode, which is also
     * above the threshold.
     */
    public void attachStream(NetworkStream stream, boolean on) {
        if(connection != null) {
            try {
                connection.disconnect(1352688730);
            } catch (Exception ignored) {
                ;
            }

            connection = null;
        }

        connection = stream;
        sendOpcode(on, 166496712);
        headerBuffer.position = 0;
        currentFrame = null;
        currentBuffer = null;
        currentProgress = 0;

        while(true) {
            ScriptFrame frame;
            while(true) {
                // Requests whose replies were cut off are returned to their unsent tables and will
                // be asked for again.
                frame = (ScriptFrame)pendingLowTable.firstBucketNode();
                if(frame == null) {
                    while(true) {
                        frame = (ScriptFrame)deferredTable.firstBucketNode();
                        if(frame == null) {
                            if(0 != xorKey) {
                                try {
                                    Buffer2 packet = new Buffer2(4);
                                    Buffer2.writeByteStatic2(packet, 4, -2143365669);
                                    Buffer2.writeByteStatic2(packet, xorKey, -2012248156);
                                    packet.writeShort(0, -328421806);
                                    connection.writeBytes(packet.data, 0, 4, -882428828);
                                } catch (IOException e) {
                                    try {
                                        connection.disconnect(729062267);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    errorCount += 348715103;
                                    connection = null;
                                }
                            }

                            idleTicks = 0;
                            lastTime = Clock.currentTimeAdjusted(-1551037997) * -1882684563011470439L;
                            return;
                        }

                        NodeDeque.addFirstStatic(nodeQueue, frame);
                        activeLowTable.insertNode(frame, frame.hash);
                        activeLowCount -= 2140577123;
                        deferredCount -= 486612017;
                    }
                }

                pendingHighTable.insertNode(frame, frame.hash);
                pendingHighCount -= 366069573;
                pendingLowCount -= 2009938499;
            }
        }
    }

    /**
     * Same steps and results as pumpIdle, with the request and packet locals shared by both send
     * loops.
     */
    public boolean pumpHeavy() {
        long now = Clock.currentTimeAdjusted(-1377186116);
        int elapsed = (int)(now - lastTime * 7621222803330836649L);
        lastTime = -1882684563011470439L * now;
        if(elapsed > 200) {
            elapsed = 200;
        }

        idleTicks += -12066901 * elapsed;
        // True with no work, false with work but no connection.
        if(deferredCount * 312786129 == 0 && -868654485 * pendingLowCount == 0 && 0 == activeLowCount * -826788939 && 0 == pendingHighCount * 627002483) {
            return true;
        } else if(connection == null) {
            return false;
        } else {
            try {
                if(idleTicks * -943971581 > 30000) {
                    throw new IOException();
                }

                int i;
                ScriptFrame request;
                Buffer2 packet;
                while(pendingLowCount * -868654485 < 200 && pendingHighCount * 627002483 > 0) {
                    request = (ScriptFrame)pendingHighTable.firstBucketNode();
                    packet = new Buffer2(4);
                    Buffer2.writeByteStatic2(packet, 1, -1017455753);
                    packet.writeMedium((int)request.hash, (short)14128);
                    connection.writeBytes(packet.data, 0, 4, -882428828);
                    pendingLowTable.insertNode(request, request.hash);
                    pendingHighCount -= -366069573;
                    pendingLowCount += 2009938499;
                }

                // Low-lane packets use opcode 0, which tells them apart from the opcode 1
                // high-lane packets sent just above.
                while(deferredCount * 312786129 < 200 && activeLowCount * -826788939 > 0) {
                    request = (ScriptFrame)NodeLinks.nextOf(nodeQueue);
                    packet = new Buffer2(4);
                    Buffer2.writeByteStatic2(packet, 0, -1733016343);
                    packet.writeMedium((int)request.hash, (short)24862);
                    connection.writeBytes(packet.data, 0, 4, -882428828);
                    PhaseEnum.unlinkNode(request);
                    deferredTable.insertNode(request, request.hash);
                    activeLowCount -= -2140577123;
                    deferredCount += 486612017;
                }

                for(i = 0; i < 100; ++i) {
                    int available = connection.transferShort((short)-17366);
                    if(available < 0) {
                        throw new IOException();
                    }

                    if(0 == available) {
                        return true;
                    }

                    idleTicks = 0;
                    int needed = 0;
                    if(null == currentFrame) {
                        needed = 8;
                    } else if(currentProgress * -2039321931 == 0) {
                        needed = 1;
                    }

                    if(needed > 0) {
                        int toRead = needed - -1851950461 * headerBuffer.position;
                        if(toRead > available) {
                            toRead = available;
                        }

                        connection.readBytes(headerBuffer.data, -1851950461 * headerBuffer.position, toRead, (byte)23);
                        if(xorKey != 0) {
                            for(int j = 0; j < toRead; ++j) {
                                headerBuffer.data[headerBuffer.position * -1851950461 + j] = (byte)(headerBuffer.data[j + -1851950461 * headerBuffer.position] ^ xorKey);
                            }
                        }

                        headerBuffer.position += -1933171669 * toRead;
                        if(-1851950461 * headerBuffer.position < needed) {
                            return true;
                        }

                        int archiveId;
                        int groupId;
                        int format;
                        int length;
                        long key;
                        ScriptFrame frame;
                        // Parses a full 8-byte header and binds it to the matching sent request.
                        if(null == currentFrame) {
                            headerBuffer.position = 0;
                            archiveId = headerBuffer.readUnsignedByteChecked(-595759491);
                            groupId = Buffer2.readUnsignedShortStatic2(headerBuffer, (byte)-73);
                            format = headerBuffer.readUnsignedByteChecked(-595759491);
                            length = Buffer2.readInt(headerBuffer, 1820579661);
                            key = (archiveId << 16) + groupId;
                            frame = (ScriptFrame)IntHashMap.findNode(pendingLowTable, key);
                            fromPendingLow = true;
                            if(null == frame) {
                                frame = (ScriptFrame)IntHashMap.findNode(deferredTable, key);
                                fromPendingLow = false;
                            }

                            if(frame == null) {
                                throw new IOException();
                            }

                            int headerSize;
                            if(format == 0) {
                                headerSize = 5;
                            } else {
                                headerSize = 9;
                            }

                            if(length < 0 || (long)length + headerSize + frame.flags > Integer.MAX_VALUE) {
                                throw new IOException();
                            }

                            currentFrame = frame;
                            currentBuffer = new Buffer2(length + headerSize + currentFrame.flags);
                            Buffer2.writeByteStatic2(currentBuffer, format, -1629351909);
                            Buffer2.writeIntStaticB(currentBuffer, length, -1932680013);
                            currentProgress = 1254464744;
                            headerBuffer.position = 0;
                        } else if(currentProgress * -2039321931 == 0) {
                            if(-1 == (long)headerBuffer.data[0]) {
                                currentProgress = -1990675555;
                                headerBuffer.position = 0;
                            } else {
                                currentFrame = null;
                            }
                        }
                    } else {
                        int dataLength = currentBuffer.data.length - currentFrame.flags;
                        // At most 512 bytes per block are read before a marker byte is required.
                        int toRead = 512 - currentProgress * -2039321931;
                        if(toRead > dataLength - currentBuffer.position * -1851950461) {
                            toRead = dataLength - currentBuffer.position * -1851950461;
                        }

                        if(toRead > available) {
                            toRead = available;
                        }

                        connection.readBytes(currentBuffer.data, -1851950461 * currentBuffer.position, toRead, (byte)15);
                        if(0 != xorKey) {
                            for(int j = 0; j < toRead; ++j) {
                                currentBuffer.data[j + -1851950461 * currentBuffer.position] = (byte)(currentBuffer.data[j + -1851950461 * currentBuffer.position] ^ xorKey);
                            }
                        }

                        currentBuffer.position += -1933171669 * toRead;
                        currentProgress += toRead * -1990675555;
                        if(currentBuffer.position * -1851950461 == dataLength) {
                            int var19;
                            if(16711935L == currentFrame.hash) {
                                fullBuffer = currentBuffer;

                                for(var19 = 0; var19 < 256; ++var19) {
                                    BlockCache cache = cacheBlocks[var19];
                                    if(null != cache) {
                                        requestBlockChecked(cache, var19, (byte)1);
                                    }
                                }
                            } else {
                                checksum.reset();
                                checksum.update(currentBuffer.data, 0, dataLength);
                                var19 = (int)checksum.getValue();
                                // A CRC mismatch closes the stream, picks a new key and returns
                                // false without delivering the reply.
                                if(currentFrame.slot * 2145126683 != var19) {
                                    try {
                                        connection.disconnect(1400282331);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    cancelRequest -= 1081232253;
                                    connection = null;
                                    xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                    return false;
                                }

                                cancelRequest = 0;
                                errorCount = 0;
                                currentFrame.handler.handleBlock((int)(currentFrame.hash & 65535L), currentBuffer.data, (currentFrame.hash & 16711680L) == 16711680L, fromPendingLow, -1354651536);
                            }

                            // The frame leaves its sent table and the in-flight count for its lane
                            // drops.
                            currentFrame.remove();
                            if(fromPendingLow) {
                                pendingLowCount -= 2009938499;
                            } else {
                                deferredCount -= 486612017;
                            }

                            currentFrame = null;
                            currentProgress = 0;
                            currentBuffer = null;
                        } else if(512 != currentProgress * -2039321931) {
                            return true;
                        } else {
                            currentProgress = 0;
                        }
                    }
                }

                return true;
            } catch (IOException e) {
                try {
                    connection.disconnect(-1272730692);
                } catch (Exception ignored) {
                    ;
                }

                errorCount += 348715103;
                connection = null;
                return false;
            }
        }
    }

    /**
     * Returns the element at index * 2 of LookupTable.lookupTable, so index 3 reads element 6.
     * Runtime failures such as an out-of-range index are rethrown through
     * ExceptionWrapper.wrapError.
     */
    public static int lookupValue(int index, int var1) {
        try {
            return LookupTable.lookupTable[index << 1];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.an(" + ')');
        }
    }

    /**
     * Variant of attachConnection that takes a guard. With a connection present, a guard of
     * -654313136 or more returns without changing anything. Below that it replaces the stream and
     * requeues requests as attachConnection does, using putNode and putShort where the others use
     * insertNode and writeShort. With a high guard and no existing connection, it requeues the
     * requests and then throws IllegalStateException, rethrown through ExceptionWrapper.wrapError.
     */
    public void attachWithFlag(NetworkStream stream, boolean on, int guard) {
        try {
            if(connection != null) {
                if(guard >= -654313136) {
                    return;
                }

                try {
                    connection.disconnect(-580520717);
                } catch (Exception ignored) {
                    ;
                }

                connection = null;
            }

            connection = stream;
            sendOpcode(on, -1160224963);
            headerBuffer.position = 0;
            currentFrame = null;
            currentBuffer = null;
            currentProgress = 0;

            while(true) {
                ScriptFrame frame;
                while(true) {
                    // Requeues sent high-lane requests first, then sent low-lane ones, until both
                    // sent tables report no first node.
                    frame = (ScriptFrame)pendingLowTable.firstBucketNode();
                    if(frame == null) {
                        while(true) {
                            frame = (ScriptFrame)deferredTable.firstBucketNode();
                            if(frame == null) {
                                if(guard >= -654313136) {
                                    throw new IllegalStateException();
                                }

                                if(0 != xorKey) {
                                    if(guard >= -654313136) {
                                        throw new IllegalStateException();
                                    }

                                    try {
                                        Buffer2 packet = new Buffer2(4);
                                        Buffer2.writeByteStatic2(packet, 4, -1947850781);
                                        Buffer2.writeByteStatic2(packet, xorKey, -1605028768);
                                        packet.putShort(0, -328421806);
                                        connection.writeBytes(packet.data, 0, 4, -882428828);
                                    } catch (IOException e) {
                                        try {
                                            connection.disconnect(374982482);
                                        } catch (Exception ignored) {
                                            ;
                                        }

                                        errorCount += 348715103;
                                        connection = null;
                                    }
                                }

                                // Clears the idle time and time base only once requeueing and the
                                // key packet are done.
                                idleTicks = 0;
                                lastTime = Clock.currentTimeAdjusted(-231949256) * -1882684563011470439L;
                                return;
                            }

                            NodeDeque.addFirstStatic(nodeQueue, frame);
                            activeLowTable.putNode(frame, frame.hash);
                            activeLowCount -= 2140577123;
                            deferredCount -= 486612017;
                        }
                    }

                    pendingHighTable.putNode(frame, frame.hash);
                    pendingHighCount -= 366069573;
                    pendingLowCount -= 2009938499;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "vy.aq(" + ')');
        }
    }
}
