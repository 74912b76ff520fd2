package unnamed;

// Circular doubly linked deque around a sentinel node.
public final class NodeDeque {

    /**
     * The sentinel links to itself when the deque is empty. The peek methods translate that case
     * to null, so the sentinel is never handed out.
     */
    BaseRecord sentinel;

    /**
     * Appends arg0 at the tail. A node whose previous2 is non-null is first unlinked through
     * PhaseEnum.unlinkNode, so it is never in two deques.
     */
    public void addLast(BaseRecord arg0) {
        if (arg0.previous2 != null) {
            PhaseEnum.unlinkNode(arg0);
        }

        arg0.previous2 = this.sentinel.previous2;
        arg0.next2 = this.sentinel;
        // The neighbour links are written last, because they read the previous2 and next2 just set
        // on arg0.
        arg0.previous2.next2 = arg0;
        arg0.next2.previous2 = arg0;
    }

    public NodeDeque() {
        this.sentinel = new BaseRecord();
        this.sentinel.next2 = this.sentinel;
        this.sentinel.previous2 = this.sentinel;
    }

    /**
     * Returns the head without removing it, or null when only the sentinel remains.
     */
    public BaseRecord peekFirst() {
        BaseRecord arg2 = this.sentinel.next2;
        return arg2 == this.sentinel ? null : arg2;
    }

    /**
     * Inserts arg1 at the head of arg0, right after the sentinel.
     */
    public static void addFirstStatic(NodeDeque arg0, BaseRecord arg1) {
        if (arg0 == null) {
            arg0.insertAtEnd(arg1);
        }

        if (arg1.previous2 != null) {
            PhaseEnum.unlinkNode(arg1);
        }

        arg1.previous2 = arg0.sentinel;
        arg1.next2 = arg0.sentinel.next2;
        arg1.previous2.next2 = arg1;
        arg1.next2.previous2 = arg1;
    }

    /**
     * Inserts directly after the sentinel, so arg0 becomes the new head.
     */
    public void prependNode(BaseRecord arg0) {
        if (arg0.previous2 != null) {
            PhaseEnum.unlinkNode(arg0);
        }

        arg0.previous2 = this.sentinel;
        arg0.next2 = this.sentinel.next2;
        arg0.previous2.next2 = arg0;
        arg0.next2.previous2 = arg0;
    }

    public void appendNode(BaseRecord arg0) {
        if (arg0.previous2 != null) {
            PhaseEnum.unlinkNode(arg0);
        }

        arg0.previous2 = this.sentinel.previous2;
        arg0.next2 = this.sentinel;
        arg0.previous2.next2 = arg0;
        arg0.next2.previous2 = arg0;
    }

    public void appendTail(BaseRecord arg0) {
        if (arg0.previous2 != null) {
            PhaseEnum.unlinkNode(arg0);
        }

        arg0.previous2 = this.sentinel.previous2;
        arg0.next2 = this.sentinel;
        arg0.previous2.next2 = arg0;
        arg0.next2.previous2 = arg0;
    }

    public void prependTail(BaseRecord arg0) {
        if (arg0.previous2 != null) {
            PhaseEnum.unlinkNode(arg0);
        }

        arg0.previous2 = this.sentinel;
        arg0.next2 = this.sentinel.next2;
        arg0.previous2.next2 = arg0;
        arg0.next2.previous2 = arg0;
    }


    public void prependHead(BaseRecord arg0) {
        if (arg0.previous2 != null) {
            PhaseEnum.unlinkNode(arg0);
        }

        arg0.previous2 = this.sentinel;
        arg0.next2 = this.sentinel.next2;
        arg0.previous2.next2 = arg0;
        arg0.next2.previous2 = arg0;
    }

    public BaseRecord first() {
        BaseRecord arg2 = this.sentinel.next2;
        return arg2 == this.sentinel ? null : arg2;
    }

    public BaseRecord peekHead() {
        BaseRecord arg2 = this.sentinel.next2;
        return arg2 == this.sentinel ? null : arg2;
    }

    public static void addFirstFromList(NodeDeque arg0, BaseRecord arg1) {
        if (arg0 == null) {
            arg0.peekHead();
        }

        if (arg1.previous2 != null) {
            PhaseEnum.unlinkNode(arg1);
        }

        arg1.previous2 = arg0.sentinel;
        arg1.next2 = arg0.sentinel.next2;
        arg1.previous2.next2 = arg1;
        arg1.next2.previous2 = arg1;
    }

    public void appendHead(BaseRecord arg0) {
        if (arg0.previous2 != null) {
            PhaseEnum.unlinkNode(arg0);
        }

        arg0.previous2 = this.sentinel.previous2;
        arg0.next2 = this.sentinel;
        arg0.previous2.next2 = arg0;
        arg0.next2.previous2 = arg0;
    }

    public void insertAtEnd(BaseRecord arg0) {
        if (arg0.next2 != null) {
            PhaseEnum.unlinkNode(arg0);
        }

        arg0.previous2 = this.sentinel.previous2;
        arg0.next2 = this.sentinel;
        arg0.previous2.next2 = arg0;
        arg0.next2.previous2 = arg0;
    }

    /**
     * Returns the tail without removing it. This is the sentinel's previous2, or null when the
     * deque is empty.
     */
    public BaseRecord peekLast() {
        BaseRecord arg2 = this.sentinel.previous2;
        return arg2 == this.sentinel ? null : arg2;
    }
}
