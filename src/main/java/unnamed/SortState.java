/*
 * Iterates a CacheLookup whose buckets are CacheNode2 sentinels, moving through each bucket along
 * prev links and then on to the next bucket. bucketIndex is one past the bucket being walked,
 * currentNode is the node to hand out next, and lastNode is the node the removal methods unlink
 * through CacheNode2.unlink. The constructor binds the table and rewinds to bucket 0; the static
 * methods repeat the instance steps on a given state, so both kinds can be mixed on one object.
 * hasNext may move the position but never consumes a node, and next returns null rather than
 * throwing once the table is exhausted.
 */
package unnamed;

import java.util.Iterator;

public class SortState implements Iterator {

    /**
     * Must have at least one bucket, since every rewind reads buckets[0].
     */
    CacheLookup chainTable;

    CacheNode2 currentNode;

    /**
     * At least 1 after a rewind, so buckets[bucketIndex - 1] names the bucket currentNode belongs
     * to.
     */
    int bucketIndex;

    /**
     * Null until next returns a node, and null again after each removal.
     */
    CacheNode2 lastNode = null;

    public static boolean hasNextStatic(SortState state) {
        if (state.currentNode != state.chainTable.buckets[state.bucketIndex - 1]) {
            return true;
        } else {
            while (state.bucketIndex < state.chainTable.bucketCount) {
                // The left operand is evaluated first, so the increment and bucketIndex - 1 refer
                // to one bucket.
                if (state.chainTable.buckets[state.bucketIndex++].prev != state.chainTable.buckets[state.bucketIndex - 1]) {
                    state.currentNode = state.chainTable.buckets[state.bucketIndex - 1].prev;
                    return true;
                }

                // Parking on an empty bucket's sentinel keeps currentNode equal to
                // buckets[bucketIndex - 1], so a later next resumes scanning instead of returning
                // that sentinel as a node.
                state.currentNode = state.chainTable.buckets[state.bucketIndex - 1];
            }

            return false;
        }
    }

    /**
     * Sets the same start as the constructor: bucket 0's prev link, which the next step compares
     * against sentinel 0.
     */
    void rewindChain() {
        this.currentNode = this.chainTable.buckets[0].prev;
        this.bucketIndex = 1;
        this.lastNode = null;
    }

    /**
     * A null from next at the end of the table passes through the cast unchanged.
     */
    public CacheNode2 nextChainNode() {
        return (CacheNode2) this.next();
    }

    /**
     * Returns the array field itself, so the caller's writes change dataArray's contents.
     */
    public static long[] dataOf(DataArray dataArray) {
        return dataArray.longValues;
    }

    void rewindChainAlt() {
        this.currentNode = this.chainTable.buckets[0].prev;
        this.bucketIndex = 1;
        this.lastNode = null;
    }

    public static Object nextStaticNode(SortState state) {
        if (state.currentNode != state.chainTable.buckets[state.bucketIndex - 1]) {
            CacheNode2 node = state.currentNode;
            state.currentNode = node.prev;
            state.lastNode = node;
            return node;
        } else {
            while (state.bucketIndex < state.chainTable.bucketCount) {
                CacheNode2 candidate = state.chainTable.buckets[state.bucketIndex++].prev;
                if (candidate != state.chainTable.buckets[state.bucketIndex - 1]) {
                    state.currentNode = candidate.prev;
                    state.lastNode = candidate;
                    return candidate;
                }
            }

            return null;
        }
    }

    /**
     * Example: with 3 buckets and only bucket 2 holding N, a fresh state sits on sentinel 0; this
     * call parks on sentinel 1, then sets currentNode to N with bucketIndex 3 and returns true.
     */
    @Override
    public boolean hasNext() {
        if (this.currentNode != this.chainTable.buckets[this.bucketIndex - 1]) {
            return true;
        } else {
            while (this.bucketIndex < this.chainTable.bucketCount) {
                if (this.chainTable.buckets[this.bucketIndex++].prev != this.chainTable.buckets[this.bucketIndex - 1]) {
                    this.currentNode = this.chainTable.buckets[this.bucketIndex - 1].prev;
                    return true;
                }

                this.currentNode = this.chainTable.buckets[this.bucketIndex - 1];
            }

            return false;
        }
    }

    public Object advanceChain() {
        if (this.currentNode != this.chainTable.buckets[this.bucketIndex - 1]) {
            CacheNode2 node = this.currentNode;
            this.currentNode = node.prev;
            this.lastNode = node;
            return node;
        } else {
            while (this.bucketIndex < this.chainTable.bucketCount) {
                CacheNode2 candidate = this.chainTable.buckets[this.bucketIndex++].prev;
                if (candidate != this.chainTable.buckets[this.bucketIndex - 1]) {
                    this.currentNode = candidate.prev;
                    this.lastNode = candidate;
                    return candidate;
                }
            }

            return null;
        }
    }

    public static Object nextChainStatic(SortState state) {
        if (state.currentNode != state.chainTable.buckets[state.bucketIndex - 1]) {
            CacheNode2 node = state.currentNode;
            state.currentNode = node.prev;
            state.lastNode = node;
            return node;
        } else {
            while (state.bucketIndex < state.chainTable.bucketCount) {
                CacheNode2 candidate = state.chainTable.buckets[state.bucketIndex++].prev;
                if (candidate != state.chainTable.buckets[state.bucketIndex - 1]) {
                    state.currentNode = candidate.prev;
                    state.lastNode = candidate;
                    return candidate;
                }
            }

            return null;
        }
    }

    public static void removeLastStatic(SortState state) {
        if (state.lastNode == null) {
            throw new IllegalStateException();
        } else {
            CacheNode2.unlink(state.lastNode);

            state.lastNode = null;
        }
    }

    /**
     * A node is returned while currentNode is not the current bucket's sentinel; its prev then
     * becomes the position, so the walk never stands on the node just returned.
     */
    @Override
    public Object next() {
        if (this.currentNode != this.chainTable.buckets[this.bucketIndex - 1]) {
            CacheNode2 node = this.currentNode;
            this.currentNode = node.prev;
            this.lastNode = node;
            return node;
        } else {
            while (this.bucketIndex < this.chainTable.bucketCount) {
                CacheNode2 candidate = this.chainTable.buckets[this.bucketIndex++].prev;
                if (candidate != this.chainTable.buckets[this.bucketIndex - 1]) {
                    this.currentNode = candidate.prev;
                    this.lastNode = candidate;
                    return candidate;
                }
            }

            return null;
        }
    }

    /**
     * Valid only after a next that returned a node; clearing lastNode after the unlink makes a
     * second call throw IllegalStateException.
     */
    @Override
    public void remove() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            CacheNode2.unlink(this.lastNode);

            this.lastNode = null;
        }
    }

    /**
     * Same check and unlink as remove; removeChainNodeAlt, removeChainNodeB, removeChainNodeC and
     * removeLastStatic repeat it.
     */
    public void removeChainNode() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            CacheNode2.unlink(this.lastNode);

            this.lastNode = null;
        }
    }

    public void removeChainNodeAlt() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            CacheNode2.unlink(this.lastNode);

            this.lastNode = null;
        }
    }

    public void removeChainNodeB() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            CacheNode2.unlink(this.lastNode);

            this.lastNode = null;
        }
    }

    /**
     * Rewinding here sets bucketIndex to 1, so the first hasNext or next can compare against
     * buckets[0].
     */
    SortState(CacheLookup chainTable) {
        this.chainTable = chainTable;
        this.rewindChainAlt();
    }

    public void removeChainNodeC() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            CacheNode2.unlink(this.lastNode);

            this.lastNode = null;
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public void reset() {
 }
}
