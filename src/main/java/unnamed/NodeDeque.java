/*
 * Keeps BaseRecord nodes in a circular ring threaded through their previous2 and next2 fields and
 * closed by a sentinel BaseRecord, so an empty deque is a sentinel linked to itself. Each insert
 * first detaches an already linked node through PhaseEnum.unlinkNode. It then splices the node in
 * with four pointer writes, after the sentinel for the head or before it for the tail. The peek
 * methods only read the ends and return null when the ring is empty.
 */
package unnamed;

// Circular doubly linked deque around a sentinel node.
public final class NodeDeque {

    /**
     * Its next2 is the head and its previous2 is the tail, and a peek never returns it.
     */
    BaseRecord sentinel;

    /**
     * Appends node at the tail. A node whose previous2 is non-null is first unlinked through
     * PhaseEnum.unlinkNode, so it is never in two deques.
     */
    public void addLast(BaseRecord node) {
        if (node.previous2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        node.previous2 = this.sentinel.previous2;
        node.next2 = this.sentinel;
        // The neighbour links are written last, because they read the previous2 and next2 just set
        // on node.
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }

    public NodeDeque() {
        // The self-links form the empty ring, so the neighbour writes in every insert find a
        // non-null node.
        this.sentinel = new BaseRecord();
        this.sentinel.next2 = this.sentinel;
        this.sentinel.previous2 = this.sentinel;
    }

    public BaseRecord peekFirst() {
        BaseRecord head = this.sentinel.next2;
        // Returns the head without removing it, or null instead of the sentinel when the deque is
        // empty.
        return head == this.sentinel ? null : head;
    }

    /**
     * Inserts node at the head of deque, right after the sentinel.
     */
    public static void addFirstStatic(NodeDeque deque, BaseRecord node) {
        if (deque == null) {
            deque.insertAtEnd(node);
        }

        if (node.previous2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        node.previous2 = deque.sentinel;
        node.next2 = deque.sentinel.next2;
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }

    /**
     * Inserts directly after the sentinel, so node becomes the new head.
     */
    public void prependNode(BaseRecord node) {
        if (node.previous2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        node.previous2 = this.sentinel;
        node.next2 = this.sentinel.next2;
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }

    public void appendNode(BaseRecord node) {
        if (node.previous2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        node.previous2 = this.sentinel.previous2;
        // Does the same tail splice as addLast. In an empty deque the tail read here is the
        // sentinel, so node becomes both head and tail.
        node.next2 = this.sentinel;
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }

    public void appendTail(BaseRecord node) {
        if (node.previous2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        node.previous2 = this.sentinel.previous2;
        node.next2 = this.sentinel;
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }

    public void prependTail(BaseRecord node) {
        if (node.previous2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        // Despite the name, this inserts at the head with the same splice as prependNode.
        node.previous2 = this.sentinel;
        node.next2 = this.sentinel.next2;
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }


    public void prependHead(BaseRecord node) {
        if (node.previous2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        node.previous2 = this.sentinel;
        node.next2 = this.sentinel.next2;
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }

    public BaseRecord first() {
        BaseRecord head = this.sentinel.next2;
        // Performs the same head read as peekFirst.
        return head == this.sentinel ? null : head;
    }

    public BaseRecord peekHead() {
        BaseRecord head = this.sentinel.next2;
        return head == this.sentinel ? null : head;
    }

    public static void addFirstFromList(NodeDeque deque, BaseRecord node) {
        if (deque == null) {
            deque.peekHead();
        }

        if (node.previous2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        node.previous2 = deque.sentinel;
        node.next2 = deque.sentinel.next2;
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }

    public void appendHead(BaseRecord node) {
        if (node.previous2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        // Appends at the tail, not the head: node goes just before the sentinel.
        node.previous2 = this.sentinel.previous2;
        node.next2 = this.sentinel;
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }

    public void insertAtEnd(BaseRecord node) {
        // Tests next2 rather than previous2 to decide whether node is already linked, then appends
        // at the tail.
        if (node.next2 != null) {
            PhaseEnum.unlinkNode(node);
        }

        node.previous2 = this.sentinel.previous2;
        node.next2 = this.sentinel;
        node.previous2.next2 = node;
        node.next2.previous2 = node;
    }

    public BaseRecord peekLast() {
        // The tail is sentinel.previous2. With records A, B this returns B, and it returns null
        // when the deque is empty.
        BaseRecord tail = this.sentinel.previous2;
        return tail == this.sentinel ? null : tail;
    }
}
