package unnamed;

import java.util.Collection;
import java.util.Iterator;

// Circular doubly linked list around a sentinel node.
public class LinkedList2 implements Iterable, Collection {

    /**
     * After construction the sentinel is never null. An empty list is one where sentinel.next and
     * sentinel.previous both point back at the sentinel.
     */
    AbstractCodecBase sentinel;
    /**
     * This is the next node the cursor-stepping methods will return. It becomes null once a walk
     * reaches the sentinel.
     */
    AbstractCodecBase cursor;

    public boolean containsValue(Object var1) {
        throw new RuntimeException();
    }

    public static boolean containsInList(LinkedList2 arg0, Object var1) {
        if (arg0 == null) {
            arg0.contains(var1);
        }
        throw new RuntimeException();
    }

    public static Iterator iteratorOf(LinkedList2 var0) {
        if (var0 == null) {
            var0.removeFirst();
        }
        return new ChainIterator(var0);
    }


    /**
     * Places var0 directly after var1. If var0 has a non-null previous it is unlinked first, so a
     * node never sits in two places at once. var1 must already be linked, because var1.next is
     * read.
     */
    public static void insertAfter(AbstractCodecBase var0, AbstractCodecBase var1) {
        if (var0.previous != null) {
            var0.remove();
        }

        var0.previous = var1;
        var0.next = var1.next;
        // The neighbours are patched last, because these two writes read the var0.previous and
        // var0.next set just above.
        var0.previous.next = var0;
        var0.next.previous = var0;
    }

    /**
     * Removes from the front until only the sentinel is left. The loop ends only because each
     * remove() changes sentinel.next.
     */
    public void clearAll() {
        while (this.sentinel.next != this.sentinel) {
            this.sentinel.next.remove();
        }

    }

    public boolean removeValue(Object var1) {
        throw new RuntimeException();
    }


    /**
     * Unlinks and returns the first node. Returns null when the list is empty.
     */
    public AbstractCodecBase pollFirst() {
        AbstractCodecBase arg1 = this.sentinel.next;
        if (arg1 == this.sentinel) {
            return null;
        } else {
            arg1.remove();
            return arg1;
        }
    }

    /**
     * Starts a cursor walk at the first node without removing it. On return the cursor holds that
     * node's successor.
     */
    public AbstractCodecBase pollHead() {
        return this.pollFrom(null);
    }

    public AbstractCodecBase takeHead() {
        return this.pollFrom(null);
    }

    /**
     * The argument is cast to AbstractCodecBase, so any other type throws ClassCastException
     * before dispatchTo runs.
     */
    public boolean addNode(Object var1) {
        return ScriptEventBuilderImpl.dispatchTo(this, (AbstractCodecBase) var1);
    }

    public static boolean removeStatic(LinkedList2 var0, Object var1) {
        if (var0 == null) {
            var0.toObjectArray();
        }
        throw new RuntimeException();
    }

    /**
     * Walks the whole ring, so the cost grows with the list length. size() and the array builders
     * depend on this count.
     */
    int countNodes() {
        int var1 = 0;

        for (AbstractCodecBase var2 = this.sentinel.next; var2 != this.sentinel; var2 = var2.next) {
            ++var1;
        }

        return var1;
    }

    public boolean isEmptyList() {
        return this.sentinel.next == this.sentinel;
    }

    /**
     * The sentinel links to itself both ways. That way the first insertion always finds non-null
     * neighbours to patch.
     */
    public LinkedList2() {
        this.sentinel = new AbstractCodecBase();
        this.sentinel.next = this.sentinel;
        this.sentinel.previous = this.sentinel;
    }

    public AbstractCodecBase headNode() {
        return this.pollHead();
    }

    public static boolean addLastStatic(LinkedList2 var0, AbstractCodecBase var1) {
        if (var0 == null) {
            var0.headNode();
        }
        var0.addFirstLink(var1);
        return true;
    }

    public Iterator iterator() {
        return new ChainIterator(this);
    }

    public int size() {
        return this.countNodes();
    }

    public boolean isEmpty() {
        return this.isEmptyList();
    }

    public boolean contains(Object var1) {
        throw new RuntimeException();
    }

    public Iterator newIterator() {
        return new ChainIterator(this);
    }

    /**
     * var1 must have at least size() slots, or the loop throws ArrayIndexOutOfBoundsException. No
     * larger array is allocated and nothing is written after the last node.
     */
    public Object[] toArray(Object[] var1) {
        int var2 = 0;

        for (AbstractCodecBase var3 = this.sentinel.next; var3 != this.sentinel; var3 = var3.next) {
            var1[var2++] = var3;
        }

        return var1;
    }

    public Object[] copyToArray(Object[] var1) {
        int var2 = 0;

        for (AbstractCodecBase var3 = this.sentinel.next; var3 != this.sentinel; var3 = var3.next) {
            var1[var2++] = var3;
        }

        return var1;
    }

    public boolean containsAll(Collection var1) {
        throw new RuntimeException();
    }

    public boolean addAll(Collection var1) {
        throw new RuntimeException();
    }

    public boolean removeAll(Collection var1) {
        throw new RuntimeException();
    }

    public boolean retainAll(Collection var1) {
        throw new RuntimeException();
    }


    public boolean containsAllOf(Collection var1) {
        throw new RuntimeException();
    }

    boolean offerLast(AbstractCodecBase var1) {
        this.addFirstLink(var1);
        return true;
    }

    public static boolean equalsStatic(LinkedList2 arg0, Object var1) {
        if (arg0 == null) {
            arg0.pollLastNode();
        }
        return arg0.baseEquals(var1);
    }

    public boolean offerNode(Object var1) {
        return ScriptEventBuilderImpl.dispatchTo(this, (AbstractCodecBase) var1);
    }

    public boolean equals(Object var1) {
        try {
            return super.equals(var1);
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrapError(var3, "ni.equals(" + ')');
        }
    }

    public void drainAll() {
        while (this.sentinel.next != this.sentinel) {
            this.sentinel.next.remove();
        }

    }

    int sizeOf() {
        int var1 = 0;

        for (AbstractCodecBase var2 = this.sentinel.next; var2 != this.sentinel; var2 = var2.next) {
            ++var1;
        }

        return var1;
    }

    public boolean identityMatch(Object var1) {
        return super.equals(var1);
    }


    public boolean referenceEquals(Object var1) {
        return super.equals(var1);
    }

    public void clear() {
        this.clearAll();
    }

    public boolean superEquals(Object var1) {
        return super.equals(var1);
    }

    public boolean rejectValue(Object var1) {
        throw new RuntimeException();
    }

    public static void linkAfter(AbstractCodecBase var0, AbstractCodecBase var1) {
        if (var0.previous != null) {
            var0.remove();
        }

        var0.previous = var1;
        var0.next = var1.next;
        var0.previous.next = var0;
        var0.next.previous = var0;
    }

    public static void linkAfterOther(AbstractCodecBase var0, AbstractCodecBase var1) {
        if (var0.previous != null) {
            var0.remove();
        }

        var0.previous = var1;
        var0.next = var1.next;
        var0.previous.next = var0;
        var0.next.previous = var0;
    }

    public static boolean removeAllNodesStatic(LinkedList2 arg0, Collection var1) {
        if (arg0 == null) {
            arg0.removeAllNodes(var1);
        }
        throw new RuntimeException();
    }

    /**
     * Returns the cursor node and moves the cursor to its successor. When the cursor is on the
     * sentinel, it clears the cursor and returns null. A null cursor fails at var1.next, so start
     * a walk first with pollHead or advanceCursor.
     */
    public static AbstractCodecBase pollCursor(LinkedList2 var0) {
        if (var0 == null) {
            var0.pollCursorHead();
        }
        AbstractCodecBase var1 = var0.cursor;
        if (var1 == var0.sentinel) {
            var0.cursor = null;
            return null;
        }
        var0.cursor = var1.next;
        return var1;
    }

    public boolean add(Object var1) {
        return ScriptEventBuilderImpl.dispatchTo(this, (AbstractCodecBase) var1);
    }

    public void addFirstNode(AbstractCodecBase var1) {
        if (var1.previous != null) {
            var1.remove();
        }

        // Links var1 just before the sentinel, which makes it the last node.
        var1.previous = this.sentinel.previous;
        var1.next = this.sentinel;
        var1.previous.next = var1;
        var1.next.previous = var1;
    }

    public void addLastNode(AbstractCodecBase var1) {
        if (var1.previous != null) {
            var1.remove();
        }

        var1.previous = this.sentinel.previous;
        var1.next = this.sentinel;
        var1.previous.next = var1;
        var1.next.previous = var1;
    }

    /**
     * Same stepping rule as pollCursor. Repeated calls visit nodes head to tail and return null
     * once at the end.
     */
    public AbstractCodecBase nextCursor() {
        AbstractCodecBase var1 = this.cursor;
        if (var1 == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = var1.next;
        return var1;
    }

    public AbstractCodecBase removeHead() {
        AbstractCodecBase arg1 = this.sentinel.next;
        if (arg1 == this.sentinel) {
            return null;
        } else {
            arg1.remove();
            return arg1;
        }
    }

    public AbstractCodecBase removeFirst() {
        AbstractCodecBase arg1 = this.sentinel.next;
        if (arg1 == this.sentinel) {
            return null;
        } else {
            arg1.remove();
            return arg1;
        }
    }

    public static Object[] toArrayStatic(LinkedList2 arg0, Object[] var1) {
        if (arg0 == null) {
            arg0.fillReverse(var1);
        }
        int var2 = 0;

        for (AbstractCodecBase var3 = arg0.sentinel.next; var3 != arg0.sentinel; var3 = var3.next) {
            var1[var2++] = var3;
        }

        return var1;
    }

    public boolean addElement(Object var1) {
        return ScriptEventBuilderImpl.dispatchTo(this, (AbstractCodecBase) var1);
    }

    public boolean remove(Object var1) {
        throw new RuntimeException();
    }

    public int hashCode() {
        try {
            return super.hashCode();
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrapError(var3, "ni.hashCode(" + ')');
        }
    }

    /**
     * A null argument means starting from the first node. Returns arg1 and stores its successor as
     * the cursor. Reaching the sentinel ends the walk, clears the cursor and returns null.
     */
    AbstractCodecBase advanceCursor(AbstractCodecBase arg1) {
        if (arg1 == null) {
            arg1 = this.sentinel.next;
        }

        if (arg1 == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = arg1.next;
            return arg1;
        }
    }

    public AbstractCodecBase pollCursorNode() {
        AbstractCodecBase var1 = this.cursor;
        if (var1 == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = var1.next;
        return var1;
    }

    public AbstractCodecBase getHead() {
        return this.sentinel;
    }

    public AbstractCodecBase nextNodeCursor() {
        AbstractCodecBase var1 = this.cursor;
        if (var1 == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = var1.next;
        return var1;
    }

    public AbstractCodecBase stepCursor() {
        AbstractCodecBase var1 = this.cursor;
        if (var1 == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = var1.next;
        return var1;
    }

    public Object[] toObjectArray() {
        return this.toNodeArray();
    }

    int sizeCount() {
        int var1 = 0;

        for (AbstractCodecBase var2 = this.sentinel.next; var2 != this.sentinel; var2 = var2.next) {
            ++var1;
        }

        return var1;
    }

    public static boolean containsAllStatic(LinkedList2 arg0, Collection var1) {
        if (arg0 == null) {
            return arg0.containsAllOf(var1);
        }
        throw new RuntimeException();
    }

    public boolean removeAllOf(Collection var1) {
        throw new RuntimeException();
    }

    /**
     * The array is sized exactly to the node count and filled head to tail. An empty list gives a
     * zero-length array.
     */
    AbstractCodecBase[] nodesArray() {
        AbstractCodecBase[] var1 = new AbstractCodecBase[this.countNodes()];
        int var2 = 0;

        for (AbstractCodecBase var3 = this.sentinel.next; var3 != this.sentinel; var3 = var3.next) {
            var1[var2++] = var3;
        }

        return var1;
    }

    AbstractCodecBase[] nodesSnapshot() {
        AbstractCodecBase[] var1 = new AbstractCodecBase[this.countNodes()];
        int var2 = 0;

        for (AbstractCodecBase var3 = this.sentinel.next; var3 != this.sentinel; var3 = var3.next) {
            var1[var2++] = var3;
        }

        return var1;
    }

    public int sizeValue() {
        return this.countNodes();
    }

    public AbstractCodecBase pollFirstStatic() {
        return pollCursor(this);
    }

    public boolean retainAllOf(Collection var1) {
        throw new RuntimeException();
    }

    public int sizeTotal() {
        return this.countNodes();
    }

    /**
     * Links var1 right after the sentinel, which makes it the first node.
     */
    public void addLastNode2(AbstractCodecBase var1) {
        if (var1.previous != null) {
            var1.remove();
        }

        var1.previous = this.sentinel;
        var1.next = this.sentinel.next;
        var1.previous.next = var1;
        var1.next.previous = var1;
    }

    public AbstractCodecBase pollLastNode() {
        return this.pollFrom(null);
    }

    public boolean rejectRemove(Object var1) {
        throw new RuntimeException();
    }

    public Object[] toArrayCopy() {
        return this.toNodeArray();
    }

    public Object[] toArrayClone() {
        return this.toNodeArray();
    }

    public boolean addAllOf(Collection var1) {
        throw new RuntimeException();
    }

    public Object[] toArrayDump() {
        return this.toNodeArray();
    }

    public boolean removeAllNodes(Collection var1) {
        throw new RuntimeException();
    }

    public Object[] fillArrayAsc(Object[] var1) {
        int var2 = 0;

        for (AbstractCodecBase var3 = this.sentinel.next; var3 != this.sentinel; var3 = var3.next) {
            var1[var2++] = var3;
        }

        return var1;
    }

    public Object[] fillArrayDesc(Object[] var1) {
        int var2 = 0;

        for (AbstractCodecBase var3 = this.sentinel.next; var3 != this.sentinel; var3 = var3.next) {
            var1[var2++] = var3;
        }

        return var1;
    }

    public int sizeNodes() {
        return this.countNodes();
    }

    public AbstractCodecBase pollHeadAlt() {
        AbstractCodecBase arg1 = this.sentinel.next;
        if (arg1 == this.sentinel) {
            return null;
        } else {
            arg1.remove();
            return arg1;
        }
    }

    public boolean containsAllNodes(Collection var1) {
        throw new RuntimeException();
    }

    /**
     * Returns true only when isValidIndex accepts the index and flags at that index is 1 or 3. The
     * && short-circuits, so flags is never read for an index that isValidIndex rejects.
     */
    public static boolean inBounds(ClipStateHeight arg0, int var1) {
        if (arg0 == null) {
            return arg0.isValidIndex(var1, var1);
        }
        return arg0.isValidIndex(var1, -72540171) && (1 == arg0.flags[var1] || arg0.flags[var1] == 3);
    }

    public boolean retainNodes(Collection var1) {
        throw new RuntimeException();
    }

    public int identityHash() {
        return super.hashCode();
    }

    /**
     * Backs toArray() and its aliases. It always returns a fresh array holding the nodes head to
     * tail.
     */
    AbstractCodecBase[] toNodeArray() {
        AbstractCodecBase[] var1 = new AbstractCodecBase[this.countNodes()];
        int var2 = 0;

        for (AbstractCodecBase var3 = this.sentinel.next; var3 != this.sentinel; var3 = var3.next) {
            var1[var2++] = var3;
        }

        return var1;
    }

    boolean offerFirst(AbstractCodecBase var1) {
        this.addFirstLink(var1);
        return true;
    }

    AbstractCodecBase advanceFrom(AbstractCodecBase arg1) {
        if (arg1 == null) {
            arg1 = this.sentinel.next;
        }

        if (arg1 == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = arg1.next;
            return arg1;
        }
    }

    public boolean removeNodes(Collection var1) {
        throw new RuntimeException();
    }

    public boolean containsNodes(Collection var1) {
        throw new RuntimeException();
    }

    public Object[] fillArrayC(Object[] var1) {
        int var2 = 0;

        for (AbstractCodecBase var3 = this.sentinel.next; var3 != this.sentinel; var3 = var3.next) {
            var1[var2++] = var3;
        }

        return var1;
    }

    public void clearList() {
        this.clearAll();
    }

    public Object[] toArray() {
        return this.toNodeArray();
    }

    public boolean removeAllCollection(Collection var1) {
        throw new RuntimeException();
    }

    /**
     * Follows the same rules as advanceCursor. A null argument starts at the head, and the
     * sentinel ends the walk with a null cursor.
     */
    AbstractCodecBase pollFrom(AbstractCodecBase arg1) {
        if (arg1 == null) {
            arg1 = this.sentinel.next;
        }

        if (arg1 == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = arg1.next;
            return arg1;
        }
    }

    public boolean rejectContains(Object var1) {
        throw new RuntimeException();
    }

    /**
     * Appends var1 at the tail, unlinking it first if it is already linked.
     */
    public void addFirstLink(AbstractCodecBase var1) {
        if (var1.previous != null) {
            var1.remove();
        }

        var1.previous = this.sentinel.previous;
        var1.next = this.sentinel;
        var1.previous.next = var1;
        var1.next.previous = var1;
    }

    boolean offerHead(AbstractCodecBase var1) {
        this.addLastNode2(var1);
        return true;
    }

    /**
     * Appends var1 at the tail of var0, with the same unlink-first rule as addFirstLink.
     */
    public static void addFirstStatic(LinkedList2 var0, AbstractCodecBase var1) {
        if (var0 == null) {
            var0.pollLastNode();
        }

        if (var1.previous != null) {
            var1.remove();
        }

        var1.previous = var0.sentinel.previous;
        var1.next = var0.sentinel;
        var1.previous.next = var1;
        var1.next.previous = var1;
    }

    public Object[] fillReverse(Object[] var1) {
        int var2 = 0;

        for (AbstractCodecBase var3 = this.sentinel.previous; var3 != this.sentinel; var3 = var3.previous) {
            var1[var2++] = var3;
        }

        return var1;
    }

    public AbstractCodecBase pollCursorHead() {
        AbstractCodecBase var1;
        if ((var1 = this.cursor) == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = var1.next;
            return var1;
        }
    }

    private boolean baseEquals(Object var1) {
        return super.equals(var1);
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public Object takeFirst() {
        return pollFirst();
    }

    public static Object next(LinkedList2 messageQueue) {
        return pollCursor(messageQueue);
    }

    public void addLast(AbstractCodecBase entry) {
        addLastNode(entry);
    }

    public Object first() {
        return pollHead();
    }

    public void addFirst(QueuedFrame frame) {
        insertAfter(frame, this.sentinel);
    }

    public Object removeLast() {
        AbstractCodecBase last = this.sentinel.previous;
        if (last == this.sentinel) {
            return null;
        }
        last.remove();
        return last;
    }

    public Object next() {
        return nextCursor();
    }
}
