/*
 * Static helpers, mostly for reading values from a Buffer2. A two-bit selector taken from a mode
 * byte decides whether an int, a signed short, a byte or nothing is read. readVector and readRange
 * reset a ColorUtil2 and, when the flag byte is non-zero, add four values decoded from that byte
 * through AsyncRandomService.decodeValue. Other members empty a bucketed cache lookup, hand out
 * pooled Vector3 instances under the pool's lock and set shared static references. The constructor
 * throws, so the class is used only through its static members.
 */
package unnamed;

public class VectorCopier {
    public static final int BIT_MASK = 3;
    public static final int BLOCK_SIZE = 16;

    static ArchiveCache cache;

    /**
     * Empties every bucket by unlinking the sentinel's prev node until prev points back to the
     * sentinel, then clears the current cursor. The loop ends only if unlinkNode takes the node
     * out of the ring.
     */
    public static void releaseList(CacheLookup list) {
        if (list == null) {
            list.iterator();
        }
        for (int i = 0; i < list.bucketCount; i++) {
            CacheNode2 node = list.buckets[i];
            while (true) {
                CacheNode2 next = node.prev;
                if (next == node) {
                    break;
                }
                CacheNode2.unlinkNode(next);
            }
        }
        list.currentNode = null;
    }

    /**
     * Reads the two bits of mode at shift: 3 reads an int, 2 a signed short, 1 a byte, and 0 reads
     * nothing and returns 0. For mode 39 (0b00100111) and shift 2, 39 >> 2 = 9 and 9 & 3 = 1, so
     * one byte is read.
     */
    public static int readMode(Buffer2 buffer, byte mode, int shift) {
        int bits = mode >> shift & BIT_MASK;
        if (BIT_MASK == bits) {
            return Buffer2.readInt(buffer, 2122790136);
        }
        if (2 == bits) {
            return buffer.readShortSignedD(1470959404);
        }
        if (bits == 1) {
            return Buffer2.readByteStatic(buffer, 1386465432);
        }
        return 0;
    }

    static void setSource(String name, int check) {
        try {
            GameMap.lastName = name;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gt.gh(" + ')');
        }
    }

    public static void readVector(Buffer2 buffer, ColorUtil2 color, int x, int y) {
        // The base comes from x and y converted by Tile2.toLocalBase, and second and fourth
        // restart at zero.
        color.setFirstThird(Tile2.toLocalBase(x, -43062913), Tile2.toLocalBase(y, -43062913), (byte) 48);
        color.setSecond(0, (byte) 0);
        color.setFourth(0, (byte) 88);
        byte flags = Buffer2.readByteStatic(buffer, 1395367569);
        // A zero flag byte means no deltas follow, so nothing more is read. Otherwise the four
        // decodeValue calls run left to right with shifts 0, 2, 4 and 6, reading the first to
        // fourth deltas from the buffer in that order.
        if (0 != flags) {
            color.addDeltas(AsyncRandomService.decodeValue(buffer, flags, 0, -951043018),
                    AsyncRandomService.decodeValue(buffer, flags, 2, -1992929452), AsyncRandomService.decodeValue(buffer, flags, 4, -422528076), AsyncRandomService.decodeValue(buffer, flags, 6, 237728616), 1192863206);
        }
    }

    /**
     * Same selection and reads as readMode.
     */
    public static int readSelector(Buffer2 buffer, byte mode, int shift) {
        int bits = mode >> shift & BIT_MASK;
        if (BIT_MASK == bits) {
            return Buffer2.readInt(buffer, 1879194565);
        }
        if (2 == bits) {
            return buffer.readShortSignedD(-1144182042);
        }
        if (bits == 1) {
            return Buffer2.readByteStatic(buffer, -16526655);
        }
        return 0;
    }

    /**
     * Under the pool's lock, returns a new copy of template when the pool count decodes to zero.
     * Otherwise it lowers the stored count by a fixed amount, sets the entry at the new top index
     * from template and returns that entry.
     */
    public static Vector3 obtainPooled(Vector3 template, int check) {
        try {
            synchronized (Vector3.pool) {
                if (0 == 2051552601 * Vector3.poolCount) {
                    return new Vector3(template);
                }
                Vector3.setFrom(Vector3.pool[(Vector3.poolCount -= 1835713257) * 2051552601], template, 1501808137);
                return Vector3.pool[Vector3.poolCount * 2051552601];
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gt.aq(" + ')');
        }
    }

    /**
     * Same selection and reads as readMode.
     */
    public static int readTag(Buffer2 buffer, byte mode, int shift) {
        int bits = mode >> shift & BIT_MASK;
        if (BIT_MASK == bits) {
            return Buffer2.readInt(buffer, 1880135828);
        }
        if (2 == bits) {
            return buffer.readShortSignedD(268526729);
        }
        if (bits == 1) {
            return Buffer2.readByteStatic(buffer, 1019911771);
        }
        return 0;
    }

    public static void setHandlers(Archive handlerA, Archive handlerB, int check) {
        try {
            ArchiveHolder.tileTable = handlerA;
            FormUrlEncodedBody.client = handlerB;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gt.az(" + ')');
        }
    }

    /**
     * Throws Error on every call, so no instance can be created.
     */
    VectorCopier() throws Throwable {
        throw new Error();
    }

    /**
     * Same steps as readVector: the base is set from x and y, second and fourth are cleared, and a
     * non-zero flag byte adds four decoded deltas in order.
     */
    public static void readRange(Buffer2 buffer, ColorUtil2 color, int x, int y) {
        color.setFirstThird(Tile2.toLocalBase(x, -43062913), Tile2.toLocalBase(y, -43062913), (byte) -23);
        color.setSecond(0, (byte) 0);
        color.setFourth(0, (byte) 43);
        byte flags = Buffer2.readByteStatic(buffer, 2093627818);
        if (0 != flags) {
            color.addDeltas(AsyncRandomService.decodeValue(buffer, flags, 0, 1052847107),
                    AsyncRandomService.decodeValue(buffer, flags, 2, -379657949), AsyncRandomService.decodeValue(buffer, flags, 4, 1903948915), AsyncRandomService.decodeValue(buffer, flags, 6, -1159417496), 1192863206);
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static Vector3 copy(Vector3 point, int guard) {
        return null;
    }

    public static Vector3 recycleOrCreate(Vector3 a, int guard) {
        return null;
    }
}
