/*
 * Doubly linked list node carrying a long id, whose unlink variants all splice the node out by
 * pointing its two neighbours at each other and then clearing its own links. A null next marks a
 * node that is not in a list, so unlinking a detached node again does nothing.
 */
package unnamed;

public class CacheNode2 extends BaseRecord {
    public long id;
    public CacheNode2 prev;
    public CacheNode2 next;

    /**
     * Whenever next is set, prev must be set too, or the second assignment fails. The neighbours
     * are rewired before this node's own links are nulled, because the rewiring reads them.
     */
    public void unlink() {
        if (this.next == null) {
            return;
        }
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

    /**
     * Static form of unlink for callers that hold the node as an argument.
     */
    public static void unlink(CacheNode2 node) {
        node.unlink();
    }

    public static void unlinkNode(final CacheNode2 cacheNode2) {
        if (cacheNode2 == null) {
            cacheNode2.unlinkHalf();
            return;
        }
        if (cacheNode2.next == null) {
            return;
        }
        cacheNode2.next.prev = cacheNode2.prev;
        cacheNode2.prev.next = cacheNode2.next;
        cacheNode2.prev = null;
        cacheNode2.next = null;
    }

    public static void clearNode(final NodeHolder holder) {
        if (holder == null) {
            holder.clear();
        }
        holder.node = null;
    }

    public static void unlinkStatic(final CacheNode2 cacheNode2) {
        if (cacheNode2.next == null) {
            return;
        }
        cacheNode2.next.prev = cacheNode2.prev;
        cacheNode2.prev.next = cacheNode2.next;
        cacheNode2.prev = null;
        cacheNode2.next = null;
    }

    public void detach() {
        if (this.next == null) {
            return;
        }
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

    public void unlinkHalf() {
        if (this.next == null) {
            return;
        }
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public CacheNode2 head;
}
