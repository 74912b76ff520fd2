/*
 * A size-bounded cache from long keys to values: each entry is a CacheNode held in a hash table
 * and in a NodeQueue, and remaining tracks how much of capacity is still free. Inserts charge
 * their size against remaining, then poll and discard queue nodes, passing each value to the
 * listener's onEvict, until remaining is no longer negative. Lookups re-add a hit to the queue
 * with accessCount reset, rebuilding it as a StrongRefNode when isCached() is true; the sweeps age
 * the other nodes and swap any past a limit for a SoftRefNode. Many public methods share one body,
 * as instance methods or as statics over a passed cache.
 */
package unnamed;

public final class MemoryCache {
    /**
     * When non-null it receives onEvict with each value the inserts push out; this class calls no
     * other callback.
     */
    EvictionListener listener;

    /**
     * Free capacity. Paths that drop an entry add its size back, while swapping a node for a
     * same-size replacement leaves it unchanged.
     */
    int remaining;

    /**
     * Hash table from key to node, sized by the constructor.
     */
    ChatUtil table;

    NodeQueue queue = new NodeQueue();

    /**
     * Upper bound on total size; one insert larger than this throws IllegalStateException.
     */
    int capacity;

    /**
     * A lookup miss passes null here and nothing happens; otherwise it unlinks the node with
     * detach() and PhaseEnum.unlinkNode and refunds its size.
     */
    void discardNode(CacheNode node) {
        if (node != null) {
            node.detach();
            PhaseEnum.unlinkNode(node);
            remaining += node.size;
        }
    }

    /**
     * Any entry already under the key is dropped first, so its size is refunded before the new
     * size is charged. Example: capacity 10 and remaining 2; putting size 5 drops remaining to -3,
     * so queue nodes are polled and discarded until their refunds bring it to 0 or more.
     */
    public void putSized(Object value, long key, int size) {
        if (size > capacity) {
            throw new IllegalStateException();
        }
        discardKey(key);
        remaining -= size;
        while (remaining < 0) {
            CacheNode evictedNode = (CacheNode) queue.poll();
            if (evictedNode == null) {
                // Thrown when the queue runs out of nodes while remaining is still negative.
                throw new RuntimeException("");
            }
            if (!evictedNode.isCached()) {
            }
            discardNode(evictedNode);
            if (listener != null) {
                // The node is already unlinked by now, so the listener sees a value that is no
                // longer in the cache.
                listener.onEvict(evictedNode.getValue());
            }
        }
        // Each new entry starts as a StrongRefNode with accessCount 0, so it takes maxAccess + 1
        // sweeps without a lookup before a sweep swaps it.
        CacheNode node = new StrongRefNode(value, size);
        ChatUtil.insert(table, node, key);
        queue.add(node);
        node.accessCount = 0L;
    }

    /**
     * A null value unlinks the node and refunds its size, so the key reads as absent afterwards.
     * When isCached() is true, a StrongRefNode of the same value and size is inserted under the
     * same key and queued, and the old node is unlinked; remaining stays unchanged because the
     * size carries over. Otherwise the node itself is re-queued with accessCount reset.
     */
    public Object getValue(long key) {
        CacheNode node = (CacheNode) table.lookup(key);
        if (node == null) {
            return null;
        }
        Object v = node.getValue();
        if (v == null) {
            node.detach();
            PhaseEnum.unlinkNode(node);
            remaining += node.size;
            return null;
        }
        if (node.isCached()) {
            CacheNode sr = new StrongRefNode(v, node.size);
            ChatUtil.insert(table, sr, node.key);
            queue.add(sr);
            sr.accessCount = 0L;
            node.detach();
            PhaseEnum.unlinkNode(node);
        } else {
            queue.add(node);
            node.accessCount = 0L;
        }
        return v;
    }

    /**
     * evictKey, dropKey and purgeKey do exactly this: look the key up and discard its node, doing
     * nothing when the key is absent.
     */
    void discardKey(long key) {
        CacheNode n = (CacheNode) table.lookup(key);
        discardNode(n);
    }

    /**
     * One aging pass over the queue. Nodes with isCached() true are dropped, with a size refund,
     * only when their value is null; every other node has accessCount raised, and once it exceeds
     * maxAccess it is replaced in the table and queue by a SoftRefNode of the same value and size.
     * Example: with maxAccess 2 and no lookups, the third sweep makes the count 3 and swaps the
     * node. sweepAged, sweepAgedStatic and sweepByCount share this body.
     */
    public void sweepExpired(int maxAccess) {
        CacheNode node;
        for (node = (CacheNode) ListUtils.first(queue); node != null; node = (CacheNode) queue.next()) {
            if (node.isCached()) {
                Object v = node.getValue();
                if (v == null) {
                    node.detach();
                    PhaseEnum.unlinkNode(node);
                    remaining += node.size;
                }
            } else {
                long ac = node.accessCount + 1L;
                node.accessCount = ac;
                if (ac > maxAccess) {
                    Object v = node.getValue();
                    SoftRefNode sr = new SoftRefNode(v, node.size);
                    ChatUtil.insert(table, sr, node.key);
                    NodeQueue.replace(sr, node);
                    node.detach();
                    PhaseEnum.unlinkNode(node);
                }
            }
        }
    }

    /**
     * putSized with the same steps, run on the given cache.
     */
    public static void putSizedStatic(MemoryCache widthCache, Object value, long key, int size) {
        if (size > widthCache.capacity) {
            throw new IllegalStateException();
        }
        widthCache.discardKey(key);
        widthCache.remaining -= size;
        while (widthCache.remaining < 0) {
            CacheNode evictedNode = (CacheNode) widthCache.queue.poll();
            if (evictedNode == null) {
                throw new RuntimeException("");
            }
            if (!evictedNode.isCached()) {
            }
            widthCache.discardNode(evictedNode);
            if (widthCache.listener != null) {
                widthCache.listener.onEvict(evictedNode.getValue());
            }
        }
        CacheNode node = new StrongRefNode(value, size);
        ChatUtil.insert(widthCache.table, node, key);
        widthCache.queue.add(node);
        node.accessCount = 0L;
    }

    /**
     * Uses capacity as the table-size bound as well.
     */
    public MemoryCache(int capacity) {
        this(capacity, capacity);
    }

    public void sweepAged(int maxAccess) {
        CacheNode node;
        for (node = (CacheNode) ListUtils.first(queue); node != null; node = (CacheNode) queue.next()) {
            if (node.isCached()) {
                Object v = node.getValue();
                if (v == null) {
                    node.detach();
                    PhaseEnum.unlinkNode(node);
                    remaining += node.size;
                }
            } else {
                long ac = node.accessCount + 1L;
                node.accessCount = ac;
                if (ac > maxAccess) {
                    Object v = node.getValue();
                    SoftRefNode sr = new SoftRefNode(v, node.size);
                    ChatUtil.insert(table, sr, node.key);
                    NodeQueue.replace(sr, node);
                    node.detach();
                    PhaseEnum.unlinkNode(node);
                }
            }
        }
    }

    public static void sweepAgedStatic(MemoryCache widthCache, int maxAccess) {
        if (widthCache == null) {
            widthCache.sweepExpired(maxAccess);
        }
        CacheNode node;
        for (node = (CacheNode) ListUtils.first(widthCache.queue); node != null; node = (CacheNode) widthCache.queue.next()) {
            if (node.isCached()) {
                Object v = node.getValue();
                if (v == null) {
                    node.detach();
                    PhaseEnum.unlinkNode(node);
                    widthCache.remaining += node.size;
                }
            } else {
                long ac = node.accessCount + 1L;
                node.accessCount = ac;
                if (ac > maxAccess) {
                    Object v = node.getValue();
                    SoftRefNode sr = new SoftRefNode(v, node.size);
                    ChatUtil.insert(widthCache.table, sr, node.key);
                    NodeQueue.replace(sr, node);
                    node.detach();
                    PhaseEnum.unlinkNode(node);
                }
            }
        }
    }

    /**
     * Charges size 1, so through this method capacity is simply a count of entries; putEntry does
     * the same.
     */
    public void put(Object value, long key) {
        putSized(value, key, 1);
    }

    /**
     * Empties the queue and table and restores remaining to full capacity without notifying the
     * listener; resetAll, clearTable and flushAll do the same.
     */
    public void clearAll() {
        queue.clear();
        ChatUtil.clear(table);
        remaining = capacity;
    }

    public void resetAll() {
        queue.clear();
        ChatUtil.clear(table);
        remaining = capacity;
    }

    /**
     * Static form of discardNode; releaseNode has the same body.
     */
    public static void discardNodeStatic(MemoryCache widthCache, CacheNode node) {
        if (widthCache == null) {
            widthCache.flushAll();
            return;
        }
        if (node != null) {
            node.detach();
            PhaseEnum.unlinkNode(node);
            widthCache.remaining += node.size;
        }
    }

    /**
     * Same body as getValue, as have getValueCopy, getValueQuiet and the static getValueStatic.
     */
    public Object getValueRefreshing(long key) {
        CacheNode node = (CacheNode) table.lookup(key);
        if (node == null) {
            return null;
        }
        Object v = node.getValue();
        if (v == null) {
            node.detach();
            PhaseEnum.unlinkNode(node);
            remaining += node.size;
            return null;
        }
        if (node.isCached()) {
            CacheNode sr = new StrongRefNode(v, node.size);
            ChatUtil.insert(table, sr, node.key);
            queue.add(sr);
            sr.accessCount = 0L;
            node.detach();
            PhaseEnum.unlinkNode(node);
        } else {
            queue.add(node);
            node.accessCount = 0L;
        }
        return v;
    }

    public Object getValueCopy(long key) {
        CacheNode node = (CacheNode) table.lookup(key);
        if (node == null) {
            return null;
        }
        Object v = node.getValue();
        if (v == null) {
            node.detach();
            PhaseEnum.unlinkNode(node);
            remaining += node.size;
            return null;
        }
        if (node.isCached()) {
            CacheNode sr = new StrongRefNode(v, node.size);
            ChatUtil.insert(table, sr, node.key);
            queue.add(sr);
            sr.accessCount = 0L;
            node.detach();
            PhaseEnum.unlinkNode(node);
        } else {
            queue.add(node);
            node.accessCount = 0L;
        }
        return v;
    }

    void evictKey(long key) {
        CacheNode node = (CacheNode) table.lookup(key);
        discardNode(node);
    }

    void dropKey(long key) {
        CacheNode node = (CacheNode) table.lookup(key);
        discardNode(node);
    }

    void purgeKey(long key) {
        CacheNode node = (CacheNode) table.lookup(key);
        discardNode(node);
    }

    /**
     * Returns the holder's value multiplied by a constant, wrapping on int overflow.
     */
    public static int hashOf(HashHolder hh) {
        return -1393727033 * hh.value;
    }

    /**
     * INT and LONG kinds return their element boxed as Integer or Long, and any other kind reads
     * stringValues; index is not checked, so an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Object readSlot(DataArray dArray, int index) {
        if (dArray.kind == ArrayKind.INT) {
            return dArray.intValues[index];
        }
        if (ArrayKind.LONG == dArray.kind) {
            return dArray.longValues[index];
        }
        return dArray.stringValues[index];
    }

    /**
     * Same steps as putSized, as is putWithSizeFast.
     */
    public void putWithSize(Object value, long key, int size) {
        if (size > capacity) {
            throw new IllegalStateException();
        }
        discardKey(key);
        remaining -= size;
        while (remaining < 0) {
            CacheNode evictedNode = (CacheNode) queue.poll();
            if (evictedNode == null) {
                throw new RuntimeException("");
            }
            if (!evictedNode.isCached()) {
            }
            discardNode(evictedNode);
            if (listener != null) {
                listener.onEvict(evictedNode.getValue());
            }
        }
        CacheNode node = new StrongRefNode(value, size);
        ChatUtil.insert(table, node, key);
        queue.add(node);
        node.accessCount = 0L;
    }

    public Object getValueQuiet(long key) {
        CacheNode node = (CacheNode) table.lookup(key);
        if (node == null) {
            return null;
        }
        Object v = node.getValue();
        if (v == null) {
            node.detach();
            PhaseEnum.unlinkNode(node);
            remaining += node.size;
            return null;
        }
        if (node.isCached()) {
            CacheNode sr = new StrongRefNode(v, node.size);
            ChatUtil.insert(table, sr, node.key);
            queue.add(sr);
            sr.accessCount = 0L;
            node.detach();
            PhaseEnum.unlinkNode(node);
        } else {
            queue.add(node);
            node.accessCount = 0L;
        }
        return v;
    }

    public void putEntry(Object value, long key) {
        putSized(value, key, 1);
    }

    public void putWithSizeFast(Object value, long key, int size) {
        if (size > capacity) {
            throw new IllegalStateException();
        }
        discardKey(key);
        remaining -= size;
        while (remaining < 0) {
            CacheNode evictedNode = (CacheNode) queue.poll();
            if (evictedNode == null) {
                throw new RuntimeException("");
            }
            if (!evictedNode.isCached()) {
            }
            discardNode(evictedNode);
            if (listener != null) {
                listener.onEvict(evictedNode.getValue());
            }
        }
        CacheNode node = new StrongRefNode(value, size);
        ChatUtil.insert(table, node, key);
        queue.add(node);
        node.accessCount = 0L;
    }

    void releaseNode(CacheNode node) {
        if (node != null) {
            node.detach();
            PhaseEnum.unlinkNode(node);
            remaining += node.size;
        }
    }

    public MemoryCache(int capacity, int tableSize) {
        this.capacity = capacity;
        this.remaining = capacity;
        // Example: capacity 100 and tableSize 100 give 1, 2, ... 64, stopping since 128 is not
        // below 100; tableSize 16 stops at 16; tableSize 20 still doubles 16 to 32 because 16 <
        // 20; capacity 1 or 2 gives 1.
        int size;
        // largest power of two below capacity, bounded by tableSize
        for (size = 1; size + size < capacity && size < tableSize; size += size) {
        }
        this.table = new ChatUtil(size);
    }

    public static Object getValueStatic(MemoryCache widthCache, long key) {
        CacheNode node = (CacheNode) widthCache.table.lookup(key);
        if (node == null) {
            return null;
        }
        Object v = node.getValue();
        if (v == null) {
            node.detach();
            PhaseEnum.unlinkNode(node);
            widthCache.remaining += node.size;
            return null;
        }
        if (node.isCached()) {
            CacheNode sr = new StrongRefNode(v, node.size);
            ChatUtil.insert(widthCache.table, sr, node.key);
            widthCache.queue.add(sr);
            sr.accessCount = 0L;
            node.detach();
            PhaseEnum.unlinkNode(node);
        } else {
            widthCache.queue.add(node);
            node.accessCount = 0L;
        }
        return v;
    }

    public void clearTable() {
        queue.clear();
        ChatUtil.clear(table);
        remaining = capacity;
    }

    public static void sweepByCount(MemoryCache widthCache, int maxAccess) {
        CacheNode node;
        for (node = (CacheNode) ListUtils.first(widthCache.queue); node != null; node = (CacheNode) widthCache.queue.next()) {
            if (node.isCached()) {
                Object v = node.getValue();
                if (v == null) {
                    node.detach();
                    PhaseEnum.unlinkNode(node);
                    widthCache.remaining += node.size;
                }
            } else {
                long ac = node.accessCount + 1L;
                node.accessCount = ac;
                if (ac > maxAccess) {
                    Object v = node.getValue();
                    SoftRefNode sr = new SoftRefNode(v, node.size);
                    ChatUtil.insert(widthCache.table, sr, node.key);
                    NodeQueue.replace(sr, node);
                    node.detach();
                    PhaseEnum.unlinkNode(node);
                }
            }
        }
    }

    public void flushAll() {
        queue.clear();
        ChatUtil.clear(table);
        remaining = capacity;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public Object valueAt(int index) {
  return null;
 }

 public Object get(int level) {
  return null;
 }

 public void clear() {
 }

 public Object peek(int level) {
  return null;
 }
}
