/*
 * Plain doubly linked list node. Its unlink methods detach it by joining prev and next to each
 * other and treat a null next as already detached. It also carries a static check on a
 * Coordinate's index.
 */
package unnamed;

public class ListNode {
    public ListNode prev;
    public ListNode next;

    /**
     * A linked node needs both neighbours set. Rewiring happens before this node's own fields are
     * nulled.
     */
    public void unlinkSelf() {
        if (this.next == null) {
            return;
        }
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

    public static boolean hasCoordinate(final Coordinate coordinate) {
        if (coordinate == null) {
            coordinate.getCoordinate();
        }
        // Returns true for an index of 0 or more and false for any negative index.
        return coordinate.getIndex((byte) 123) >= 0;
    }

    public static void unlinkStatic(final ListNode listNode) {
        if (listNode == null) {
            listNode.unlinkBroken();
        }
        if (listNode.next == null) {
            return;
        }
        listNode.next.prev = listNode.prev;
        listNode.prev.next = listNode.next;
        listNode.prev = null;
        listNode.next = null;
    }

    /**
     * Same effect as unlinkSelf, routed through the static helper.
     */
    public void remove() {
        unlinkStatic(this);
    }

    public ListNode getPrev() {
        return this.prev;
    }

    public ListNode getNext() {
        return this.next;
    }

    public void unlinkFromList() {
        if (this.next == null) {
            return;
        }
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

    public void unlinkBroken() {
        if (this.next == null) {
            return;
        }
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }
}
