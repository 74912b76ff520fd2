/*
 * Maps long keys to AbstractCodecBase nodes kept in chained buckets, each bucket a circular doubly
 * linked list headed by a sentinel built in the constructor. Insertion methods take a node out of
 * any list it is in and link it in before its bucket's sentinel, so each bucket holds its nodes
 * oldest first. Lookups walk one bucket forward (findNode, get) or backward (findNodeReverse), the
 * count methods walk all buckets, and nextInTable with its twins walks the whole table through
 * bucketIndex and lastNode. Those fields and cursor belong to the map, so two interleaved walks
 * over one map disturb each other.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;

public final class IntHashMap implements HashTable {

    /**
     * Left on the node next to the last match by the key searches, or null once a search finds
     * nothing.
     */
    AbstractCodecBase cursor;

    /**
     * One sentinel per slot; a bucket is empty when its sentinel's next is the sentinel itself.
     */
    AbstractCodecBase[] buckets;

    /**
     * Must be positive, and a power of two for the mask to reach every bucket: with 8 the mask 7
     * sends key 13 to bucket 5, while with 6 the mask 5 can only reach buckets 0, 1, 4 and 5.
     */
    int bucketCount;

    /**
     * Holds the node the table walk will return next, or a bucket sentinel once that bucket is
     * used up.
     */
    AbstractCodecBase lastNode;

    /**
     * One past the bucket the table walk is in; 0 means no bucket has been started.
     */
    int bucketIndex = 0;

    public void putNode(AbstractCodecBase resource, long key) {
        // A node that is already linked, as a non-null previous shows, goes through remove()
        // before its links are overwritten.
        if (resource.previous != null) {
            resource.remove();
        }

        // the bucket is chosen by masking the key with bucketCount - 1
        AbstractCodecBase buckethead = buckets[(int) ((long) (bucketCount - 1) & key)];
        // Linking before the sentinel makes the node the bucket's last, so a forward walk meets
        // the oldest node with a given key first.
        resource.previous = buckethead.previous;
        resource.next = buckethead;
        resource.previous.next = resource;
        resource.next.previous = resource;
        resource.hash = key;
    }

    /**
     * Counts by walking every bucket, so the cost grows with bucketCount plus the number of nodes;
     * countAll, countEntries and sizeOfTable do the same.
     */
    public int countNodes() {
        int count = 0;

        for (int bucketIdx = 0; bucketIdx < bucketCount; bucketIdx++) {
            AbstractCodecBase currentNode = buckets[bucketIdx];
            for (AbstractCodecBase nextNode = currentNode.next; nextNode != currentNode; nextNode = nextNode.next) {
                count++;
            }
        }
        return count;
    }

    public void insertNode(AbstractCodecBase resource, long key) {
        if (resource.previous != null) {
            resource.remove();
        }

        // The mask is never negative, so a negative key such as -1 still lands in bucket
        // bucketCount - 1.
        AbstractCodecBase buckethead = buckets[(int) ((long) (bucketCount - 1) & key)];
        resource.previous = buckethead.previous;
        resource.next = buckethead;
        resource.previous.next = resource;
        resource.next.previous = resource;
        resource.hash = key;
    }

    /**
     * Setting bucketIndex to 0 is enough to restart, because nextInTable ignores the stale
     * lastNode while bucketIndex is 0.
     */
    public AbstractCodecBase firstBucketNode() {
        bucketIndex = 0;
        return this.nextInTable();
    }

    public static void insertInto(IntHashMap map, AbstractCodecBase resource, long key) {
        if (map == null) {
            map.countEntries();
        }

        if (resource.previous != null) {
            resource.remove();
        }

        AbstractCodecBase bucketHead = map.buckets[(int) ((long) (map.bucketCount - 1) & key)];
        resource.previous = bucketHead.previous;
        resource.next = bucketHead;
        resource.previous.next = resource;
        resource.next.previous = resource;
        resource.hash = key;
    }

    public int sizeOfTable() {
        int count = 0;

        for (int bucketIdx = 0; bucketIdx < bucketCount; bucketIdx++) {
            AbstractCodecBase currentNode = buckets[bucketIdx];
            for (AbstractCodecBase nextNode = currentNode.next; nextNode != currentNode; nextNode = nextNode.next) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first node in the key's bucket whose hash equals key, leaving it linked, and
     * parks cursor on its successor; with no match cursor becomes null and null is returned.
     */
    public AbstractCodecBase removeByKey(long key) {
        AbstractCodecBase buckethead = this.buckets[(int) ((long) (this.bucketCount - 1) & key)];
        this.cursor = buckethead.next;

        while (true) {
            if (this.cursor == buckethead) {
                this.cursor = null;
                return null;
            }

            if (this.cursor.hash == key) {
                AbstractCodecBase node = this.cursor;
                this.cursor = this.cursor.next;
                return node;
            }

            this.cursor = this.cursor.next;
        }
    }

    public AbstractCodecBase removeByKeyAlt(long key) {
        AbstractCodecBase bucketHead = this.buckets[(int) ((long) (this.bucketCount - 1) & key)];
        this.cursor = bucketHead.next;

        while (true) {
            if (this.cursor == bucketHead) {
                this.cursor = null;
                return null;
            }

            if (this.cursor.hash == key) {
                AbstractCodecBase match = this.cursor;
                this.cursor = this.cursor.next;
                return match;
            }

            this.cursor = this.cursor.next;
        }
    }

    /**
     * Runs the nextInTable walk on the given map's fields.
     */
    public static AbstractCodecBase nextFromTable(IntHashMap map) {
        if (map.bucketIndex > 0 && map.lastNode != map.buckets[map.bucketIndex - 1]) {
            AbstractCodecBase cached = map.lastNode;
            map.lastNode = cached.next;
            return cached;
        } else {
            while (map.bucketIndex < map.bucketCount) {
                AbstractCodecBase candidate = map.buckets[map.bucketIndex++].next;
                if (candidate != map.buckets[map.bucketIndex - 1]) {
                    map.lastNode = candidate.next;
                    return candidate;
                }
            }

            return null;
        }
    }

    /**
     * Walks forward, so when several nodes share a key it returns the earliest linked one; returns
     * null when none match.
     */
    public static AbstractCodecBase findNode(IntHashMap parent, long key) {
        if (parent == null) return parent.findNodeReverse(key);

        AbstractCodecBase buckethead = parent.buckets[((int) (key & (long) (parent.bucketCount - 1)))];
        for (AbstractCodecBase nextNode = buckethead.next; buckethead != nextNode; nextNode = nextNode.next) {
            if (nextNode.hash == key) {
                return nextNode;
            }
        }

        return null;
    }

    public int countAll() {
        int count = 0;
        for (int bucketIdx = 0; bucketIdx < this.bucketCount; bucketIdx++) {
            AbstractCodecBase head = this.buckets[bucketIdx];
            for (AbstractCodecBase node = head.next; node != head; node = node.next) {
                ++count;
            }
        }
        return count;
    }

    public AbstractCodecBase firstBucketNodeAlt() {
        this.bucketIndex = 0;
        return this.nextInTable();
    }

    public AbstractCodecBase nextInTable() {
        // The bucketIndex > 0 test keeps buckets[-1] from being read right after a reset. Example:
        // 4 buckets with A then B in bucket 1; the first call skips bucket 0, returns A with
        // bucketIndex 2 and lastNode B; the second returns B and leaves lastNode on bucket 1's
        // sentinel; the third scans buckets 2 and 3 and returns null.
        if (this.bucketIndex > 0 && this.lastNode != this.buckets[this.bucketIndex - 1]) {
            AbstractCodecBase lastNode = this.lastNode;
            this.lastNode = lastNode.next;
            return lastNode;
        } else {
            while (this.bucketIndex < this.bucketCount) {
                AbstractCodecBase currentNode = this.buckets[this.bucketIndex++].next;
                if (currentNode != this.buckets[this.bucketIndex - 1]) {
                    this.lastNode = currentNode.next;
                    return currentNode;
                }
            }

            return null;
        }
    }

    @Override
    public Iterator iterator() {
        return new NodeIterator(this);
    }

    public int countEntries() {
        int count = 0;
        for (int bucketIdx = 0; bucketIdx < this.bucketCount; bucketIdx++) {
            AbstractCodecBase head = this.buckets[bucketIdx];
            for (AbstractCodecBase node = head.next; node != head; node = node.next) {
                ++count;
            }
        }
        return count;
    }

    public AbstractCodecBase nextInTableAlt() {
        if (this.bucketIndex > 0 && this.lastNode != this.buckets[this.bucketIndex - 1]) {
            AbstractCodecBase lastNode = this.lastNode;
            this.lastNode = lastNode.next;
            return lastNode;
        } else {
            while (this.bucketIndex < this.bucketCount) {
                AbstractCodecBase currentNode = this.buckets[this.bucketIndex++].next;
                if (currentNode != this.buckets[this.bucketIndex - 1]) {
                    this.lastNode = currentNode.next;
                    return currentNode;
                }
            }

            return null;
        }
    }

    /**
     * Each sentinel points to itself both ways, which is how every walk recognises an empty bucket
     * and the end of one.
     */
    public IntHashMap(int bucketCount) {
        this.bucketCount = bucketCount;
        this.buckets = new AbstractCodecBase[bucketCount];

        for (int i = 0; i < bucketCount; ++i) {
            AbstractCodecBase sentinel = this.buckets[i] = new AbstractCodecBase();
            sentinel.next = sentinel;
            sentinel.previous = sentinel;
        }

    }

    public AbstractCodecBase nextInTableC() {
        if (this.bucketIndex > 0 && this.lastNode != this.buckets[this.bucketIndex - 1]) {
            AbstractCodecBase lastNode = this.lastNode;
            this.lastNode = lastNode.next;
            return lastNode;
        } else {
            while (this.bucketIndex < this.bucketCount) {
                AbstractCodecBase currentNode = this.buckets[this.bucketIndex++].next;
                if (currentNode != this.buckets[this.bucketIndex - 1]) {
                    this.lastNode = currentNode.next;
                    return currentNode;
                }
            }

            return null;
        }
    }

    @Override
    public AbstractCodecBase get(long key) {
        return findNode(this, key);
    }

    public static AbstractCodecBase get(IntHashMap map, long key) {
        return map.get(key);
    }

    /**
     * Same linking as putNode, through insertNode.
     */
    public void putNodeAlt(AbstractCodecBase node, long key) {
        insertNode(node, key);
    }

    /**
     * Walks backward from the sentinel, so among equal keys it finds the newest; cursor is left on
     * the node before the match, or null when nothing matches.
     */
    public AbstractCodecBase findNodeReverse(long key) {
        AbstractCodecBase buckethead = buckets[(int) ((long) (bucketCount - 1) & key)];
        cursor = buckethead.previous;

        while (true) {
            if (cursor == buckethead) {
                cursor = null;
                return null;
            }

            if (cursor.hash == key) {
                AbstractCodecBase match = cursor;
                cursor = cursor.previous;
                return match;
            }

            cursor = cursor.previous;
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public Object first() {
  return firstBucketNode();
 }

 public Object next() {
  return nextInTable();
 }

 /**
  * The int key widens to long keeping its sign, so lookup with -1 searches the same bucket and
  * hash as get(-1L).
  */
 public static Object lookup(IntHashMap objectCache, int value) {
  return objectCache.get(value);
 }

 public void put(NoteSet noteSet, int program) {
  putNode(noteSet, program);
 }

 public static Object findEntry(IntHashMap objectCache, int widgetId1) {
  return objectCache.get(widgetId1);
 }

 public void insertEntry(ItemSlot entry, int widgetId) {
  putNode(entry, widgetId);
 }

 public void putEntry(ItemSlot entry, int itemId) {
  putNode(entry, itemId);
 }
}
