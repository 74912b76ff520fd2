/*
 * Walks every node of an IntHashMap one bucket at a time. Each bucket has a head node whose
 * getNext chain loops back to it, and a head that points to itself marks an empty bucket. index is
 * the next bucket to start, and nextNode is the node after the one last returned. hasNext only
 * reads these fields; next advances them.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

@SuppressWarnings({"rawtypes", "unchecked"})
class NodeIterator
implements Iterator {
    public final IntHashMap source;
    public int index;
    public AbstractCodecBase nextNode;

    public NodeIterator(IntHashMap map) {
        this.source = map;
    }

    @Override
    public boolean hasNext() {
        int n;
        // True while the walk is still inside bucket index-1, meaning nextNode has not yet come
        // back round to that bucket's head.
        if (this.index > 0 && this.source.buckets[this.index - 1] != this.nextNode) {
            return true;
        }
        for (n = this.index; n < this.source.bucketCount; ++n) {
            AbstractCodecBase record = this.source.buckets[n];
            // A head linked to itself is an empty bucket, so the loop skips it.
            if (record == record.getNext()) continue;
            return true;
        }
        return false;
    }

    @Override
    public AbstractCodecBase next() {
        if (this.index > 0 && this.source.buckets[this.index - 1] != this.nextNode) {
            AbstractCodecBase result = this.nextNode;
            this.nextNode = result.getNext();
            return result;
        }
        while (this.index < this.source.bucketCount) {
            AbstractCodecBase result = this.source.buckets[this.index++];
            AbstractCodecBase next = result.getNext();
            if (result == next) continue;
            // Records the node after the one returned, so the next call carries on along this
            // chain before moving to a new bucket.
            this.nextNode = next.getNext();
            return next;
        }
        throw new NoSuchElementException();
    }

    // Returns the entry's name field directly.
    public static String getName(NamedEntry entry) {
        return entry.name;
    }
}
