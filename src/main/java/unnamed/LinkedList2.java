/*
 * Keeps AbstractCodecBase nodes in a circular doubly linked ring whose sentinel marks both ends:
 * sentinel.next is the head, sentinel.previous is the tail, and an empty list is a sentinel
 * pointing at itself. Insert methods first call remove on a node whose previous is non-null, then
 * splice it in, so a node sits in at most one list. A second, read-only walk runs through the
 * cursor field: pollFrom or advanceCursor return the first node, and pollCursor, nextCursor and
 * their twins return the cursor node and step on until the sentinel. Size and array methods walk
 * the ring each time instead of keeping a count.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

// Circular doubly linked list around a sentinel node.
public class LinkedList2 implements Iterable, Collection {

    /**
     * The sentinel holds no data; its next and previous close the ring, and the traversal and
     * removal methods never return it.
     */
    AbstractCodecBase sentinel;
    /**
     * The next node a cursor walk will return. It is null before any walk starts and once a walk
     * has reached the sentinel.
     */
    AbstractCodecBase cursor;

    public boolean containsValue(Object value) {
        throw new RuntimeException();
    }

    public static boolean containsInList(LinkedList2 list, Object value) {
        if (list == null) {
            list.contains(value);
        }
        throw new RuntimeException();
    }

    /**
     * Hands the list to a new ChainIterator, which decides how the nodes are walked.
     */
    public static Iterator iteratorOf(LinkedList2 list) {
        if (list == null) {
            list.removeFirst();
        }
        return new ChainIterator(list);
    }


    /**
     * Places node directly after anchor. If node has a non-null previous it is unlinked first, so a
     * node never sits in two places at once. anchor must already be linked, because anchor.next is
     * read.
     */
    public static void insertAfter(AbstractCodecBase node, AbstractCodecBase anchor) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = anchor;
        node.next = anchor.next;
        // The neighbours are patched last, because these two writes read the node.previous and
        // node.next set just above.
        node.previous.next = node;
        node.next.previous = node;
    }

    public void clearAll() {
        // Each pass removes the current head, and the loop ends when sentinel.next is the sentinel
        // again, that is, when the list is empty.
        while (this.sentinel.next != this.sentinel) {
            this.sentinel.next.remove();
        }

    }

    public boolean removeValue(Object value) {
        throw new RuntimeException();
    }


    public AbstractCodecBase pollFirst() {
        // Removes and returns the head. On an empty list it returns null and leaves the cursor
        // untouched.
        AbstractCodecBase first = this.sentinel.next;
        if (first == this.sentinel) {
            return null;
        } else {
            first.remove();
            return first;
        }
    }

    public AbstractCodecBase pollHead() {
        // Returns the head without unlinking it and sets cursor to the head's successor, so the
        // next nextCursor call yields the second node. An empty list gives null and a null cursor.
        return this.pollFrom(null);
    }

    /**
     * Same as pollHead: reads the head and starts a cursor walk, but leaves the node in the list.
     */
    public AbstractCodecBase takeHead() {
        return this.pollFrom(null);
    }

    public boolean addNode(Object node) {
        // The add variants hand the node to ScriptEventBuilderImpl.dispatchTo and return its
        // result. An argument that is not an AbstractCodecBase fails at the cast with
        // ClassCastException.
        return ScriptEventBuilderImpl.dispatchTo(this, (AbstractCodecBase) node);
    }

    public static boolean removeStatic(LinkedList2 list, Object value) {
        if (list == null) {
            list.toObjectArray();
        }
        throw new RuntimeException();
    }

    int countNodes() {
        int count = 0;

        // Walks the whole ring from head to sentinel, so the count takes time linear in the list
        // length. Three nodes give 3, and an empty list gives 0.
        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            ++count;
        }

        return count;
    }

    public boolean isEmptyList() {
        // The empty test is a single pointer check on the sentinel and needs no walk.
        return this.sentinel.next == this.sentinel;
    }

    public LinkedList2() {
        // A fresh sentinel linked to itself forms an empty ring, so every neighbour write in the
        // insert methods finds a non-null node.
        this.sentinel = new AbstractCodecBase();
        this.sentinel.next = this.sentinel;
        this.sentinel.previous = this.sentinel;
    }

    public AbstractCodecBase headNode() {
        // Like pollHead, this returns the head without removing it.
        return this.pollHead();
    }

    public static boolean addLastStatic(LinkedList2 list, AbstractCodecBase node) {
        if (list == null) {
            list.headNode();
        }
        // Appends at the tail and reports true, as Collection.add does when the collection
        // changes.
        list.appendLink(node);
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

    public boolean contains(Object value) {
        throw new RuntimeException();
    }

    public Iterator newIterator() {
        return new ChainIterator(this);
    }

    /**
     * array must have at least size() slots, or the loop throws ArrayIndexOutOfBoundsException. No
     * larger array is allocated and nothing is written after the last node.
     */
    public Object[] toArray(Object[] array) {
        int index = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    public Object[] copyToArray(Object[] array) {
        int index = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            // Fills the array the same way as toArray. For a list A, B, C, slots 0 to 2 get A, B,
            // C in head-to-tail order, so the array needs at least size() slots.
            array[index++] = node;
        }

        return array;
    }

    public boolean containsAll(Collection values) {
        throw new RuntimeException();
    }

    public boolean addAll(Collection values) {
        throw new RuntimeException();
    }

    public boolean removeAll(Collection values) {
        throw new RuntimeException();
    }

    public boolean retainAll(Collection values) {
        throw new RuntimeException();
    }


    public boolean containsAllOf(Collection values) {
        throw new RuntimeException();
    }

    boolean offerLast(AbstractCodecBase node) {
        // Appends at the tail and reports true.
        this.appendLink(node);
        return true;
    }

    public static boolean equalsStatic(LinkedList2 list, Object other) {
        if (list == null) {
            list.pollLastNode();
        }
        // Compares by identity through Object.equals.
        return list.baseEquals(other);
    }

    public boolean offerNode(Object node) {
        return ScriptEventBuilderImpl.dispatchTo(this, (AbstractCodecBase) node);
    }

    public boolean equals(Object other) {
        try {
            // Object.equals compares identity, so two lists holding the same nodes are still
            // unequal. A RuntimeException is passed through ExceptionWrapper.wrapError.
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ni.equals(" + ')');
        }
    }

    public void drainAll() {
        // Uses the same loop as clearAll: it removes the head until the sentinel points at itself.
        while (this.sentinel.next != this.sentinel) {
            this.sentinel.next.remove();
        }

    }

    int sizeOf() {
        int count = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            ++count;
        }

        return count;
    }

    public boolean identityMatch(Object other) {
        return super.equals(other);
    }


    public boolean referenceEquals(Object other) {
        return super.equals(other);
    }

    public void clear() {
        // Delegates to clearAll, so the nodes are unlinked one at a time.
        this.clearAll();
    }

    public boolean superEquals(Object other) {
        return super.equals(other);
    }

    public boolean rejectValue(Object value) {
        throw new RuntimeException();
    }

    public static void linkAfter(AbstractCodecBase node, AbstractCodecBase anchor) {
        // Does the same splice as insertAfter: node leaves any place it held and ends up between
        // anchor and anchor's old next.
        if (node.previous != null) {
            node.remove();
        }

        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public static void linkAfterOther(AbstractCodecBase node, AbstractCodecBase anchor) {
        if (node.previous != null) {
            node.remove();
        }

        // With anchor A and successor B, the four writes give A, node, B linked in both
        // directions.
        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public static boolean removeAllNodesStatic(LinkedList2 list, Collection values) {
        if (list == null) {
            list.removeAllNodes(values);
        }
        throw new RuntimeException();
    }

    /**
     * Returns the cursor node and moves the cursor to its successor. When the cursor is on the
     * sentinel, it clears the cursor and returns null. A null cursor fails at node.next, so start
     * a walk first with pollHead or advanceCursor.
     */
    public static AbstractCodecBase pollCursor(LinkedList2 list) {
        if (list == null) {
            list.pollCursorHead();
        }
        AbstractCodecBase node = list.cursor;
        if (node == list.sentinel) {
            list.cursor = null;
            return null;
        }
        // The node stays linked. Its successor is saved first, so the caller can unlink the
        // returned node without losing the walk's position.
        list.cursor = node.next;
        return node;
    }

    public boolean add(Object node) {
        return ScriptEventBuilderImpl.dispatchTo(this, (AbstractCodecBase) node);
    }

    public void appendNode(AbstractCodecBase node) {
        // A node whose previous is non-null counts as linked and is removed first, so appending a
        // node already in this list moves it to the tail.
        if (node.previous != null) {
            node.remove();
        }

        // Links node just before the sentinel, which makes it the last node.
        node.previous = this.sentinel.previous;
        node.next = this.sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void addLastNode(AbstractCodecBase node) {
        if (node.previous != null) {
            node.remove();
        }

        // Does the same splice as appendNode: node becomes the tail, just before the sentinel.
        node.previous = this.sentinel.previous;
        node.next = this.sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public AbstractCodecBase nextCursor() {
        // Continues a walk begun by pollHead or advanceCursor. With nodes A, B, after pollHead
        // returned A this returns B, the next call returns null, and the cursor becomes null.
        AbstractCodecBase node = this.cursor;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    public AbstractCodecBase removeHead() {
        // Removes and returns the head, the same as pollFirst.
        AbstractCodecBase first = this.sentinel.next;
        if (first == this.sentinel) {
            return null;
        } else {
            first.remove();
            return first;
        }
    }

    public AbstractCodecBase removeFirst() {
        AbstractCodecBase first = this.sentinel.next;
        if (first == this.sentinel) {
            return null;
        } else {
            first.remove();
            return first;
        }
    }

    public static Object[] toArrayStatic(LinkedList2 list, Object[] array) {
        if (list == null) {
            list.fillReverse(array);
        }
        // Fills array from the head, like the instance toArray.
        int index = 0;

        for (AbstractCodecBase node = list.sentinel.next; node != list.sentinel; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    public boolean addElement(Object node) {
        return ScriptEventBuilderImpl.dispatchTo(this, (AbstractCodecBase) node);
    }

    public boolean remove(Object value) {
        throw new RuntimeException();
    }

    public int hashCode() {
        try {
            // Returns the identity hash, which matches the identity-based equals. A
            // RuntimeException is wrapped.
            return super.hashCode();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ni.hashCode(" + ')');
        }
    }

    /**
     * A null argument means starting from the first node. Returns node and stores its successor as
     * the cursor. Reaching the sentinel ends the walk, clears the cursor and returns null.
     */
    AbstractCodecBase advanceCursor(AbstractCodecBase node) {
        if (node == null) {
            node = this.sentinel.next;
        }

        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public AbstractCodecBase pollCursorNode() {
        // Performs the same cursor step as nextCursor.
        AbstractCodecBase node = this.cursor;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    public AbstractCodecBase getHead() {
        // Returns the sentinel itself, not the first node. The first real node is getHead().next,
        // and a walk ends when it reaches getHead() again.
        return this.sentinel;
    }

    public AbstractCodecBase nextNodeCursor() {
        AbstractCodecBase node = this.cursor;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    public AbstractCodecBase stepCursor() {
        AbstractCodecBase node = this.cursor;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    public Object[] toObjectArray() {
        // Returns a new array sized by countNodes and filled from head to tail.
        return this.toNodeArray();
    }

    int sizeCount() {
        int count = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            ++count;
        }

        return count;
    }

    public static boolean containsAllStatic(LinkedList2 list, Collection values) {
        if (list == null) {
            return list.containsAllOf(values);
        }
        throw new RuntimeException();
    }

    public boolean removeAllOf(Collection values) {
        throw new RuntimeException();
    }

    AbstractCodecBase[] nodesArray() {
        // Makes two walks: one sizes the array exactly and one fills it, so an empty list yields a
        // zero-length array.
        AbstractCodecBase[] nodes = new AbstractCodecBase[this.countNodes()];
        int index = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    AbstractCodecBase[] nodesSnapshot() {
        AbstractCodecBase[] nodes = new AbstractCodecBase[this.countNodes()];
        int index = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    public int sizeValue() {
        return this.countNodes();
    }

    public AbstractCodecBase pollFirstStatic() {
        // Takes a cursor step rather than removing anything: it returns the cursor node and leaves
        // the list unchanged.
        return pollCursor(this);
    }

    public boolean retainAllOf(Collection values) {
        throw new RuntimeException();
    }

    public int sizeTotal() {
        return this.countNodes();
    }

    /**
     * Links node right after the sentinel, which makes it the first node.
     */
    public void prependNode(AbstractCodecBase node) {
        if (node.previous != null) {
            node.remove();
        }

        node.previous = this.sentinel;
        node.next = this.sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public AbstractCodecBase pollLastNode() {
        // Reads the head, not the tail, through pollFrom(null), which starts a cursor walk without
        // removing anything.
        return this.pollFrom(null);
    }

    public boolean rejectRemove(Object value) {
        throw new RuntimeException();
    }

    public Object[] toArrayCopy() {
        return this.toNodeArray();
    }

    public Object[] toArrayClone() {
        return this.toNodeArray();
    }

    public boolean addAllOf(Collection values) {
        throw new RuntimeException();
    }

    public Object[] toArrayDump() {
        return this.toNodeArray();
    }

    public boolean removeAllNodes(Collection values) {
        throw new RuntimeException();
    }

    public Object[] fillArrayAsc(Object[] array) {
        int index = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    public Object[] fillArrayDesc(Object[] array) {
        // Fills from head to tail, in the same order as fillArrayAsc; fillReverse is the method
        // that fills tail first.
        int index = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    public int sizeNodes() {
        return this.countNodes();
    }

    public AbstractCodecBase pollHeadAlt() {
        AbstractCodecBase first = this.sentinel.next;
        if (first == this.sentinel) {
            return null;
        } else {
            first.remove();
            return first;
        }
    }

    public boolean containsAllNodes(Collection values) {
        throw new RuntimeException();
    }

    public static boolean inBounds(ClipStateHeight region, int index) {
        if (region == null) {
            return region.isValidIndex(index, index);
        }
        // True only when isValidIndex accepts index and flags[index] is 1 or 3. The && is
        // evaluated left to right, so flags is read only after the index check passes. A flag of 2
        // gives false.
        return region.isValidIndex(index, -72540171) && (1 == region.flags[index] || region.flags[index] == 3);
    }

    public boolean retainNodes(Collection values) {
        throw new RuntimeException();
    }

    public int identityHash() {
        return super.hashCode();
    }

    AbstractCodecBase[] toNodeArray() {
        // The array's type is AbstractCodecBase[], so callers of toArray() get that runtime type
        // and not Object[].
        AbstractCodecBase[] nodes = new AbstractCodecBase[this.countNodes()];
        int index = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    boolean offerFirst(AbstractCodecBase node) {
        // Appends at the tail through appendLink, the same as offerLast; offerHead is the method
        // that inserts at the head.
        this.appendLink(node);
        return true;
    }

    AbstractCodecBase advanceFrom(AbstractCodecBase node) {
        // Uses the same logic as advanceCursor: null means start at the head, and the given node
        // is returned with its successor stored as the cursor.
        if (node == null) {
            node = this.sentinel.next;
        }

        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public boolean removeNodes(Collection values) {
        throw new RuntimeException();
    }

    public boolean containsNodes(Collection values) {
        throw new RuntimeException();
    }

    public Object[] fillArrayC(Object[] array) {
        int index = 0;

        for (AbstractCodecBase node = this.sentinel.next; node != this.sentinel; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    public void clearList() {
        this.clearAll();
    }

    public Object[] toArray() {
        return this.toNodeArray();
    }

    public boolean removeAllCollection(Collection values) {
        throw new RuntimeException();
    }

    AbstractCodecBase pollFrom(AbstractCodecBase node) {
        // A null node starts the walk at the head. A non-null node resumes from that node, which
        // must belong to this ring for the walk to end at the sentinel.
        if (node == null) {
            node = this.sentinel.next;
        }

        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public boolean rejectContains(Object value) {
        throw new RuntimeException();
    }

    /**
     * Appends node at the tail, unlinking it first if it is already linked.
     */
    public void appendLink(AbstractCodecBase node) {
        if (node.previous != null) {
            node.remove();
        }

        // With tail T, node lands between T and the sentinel. In an empty list T is the sentinel
        // itself, so node becomes both head and tail.
        node.previous = this.sentinel.previous;
        node.next = this.sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    boolean offerHead(AbstractCodecBase node) {
        this.prependNode(node);
        return true;
    }

    /**
     * Appends node at the tail of list, with the same unlink-first rule as appendLink.
     */
    public static void appendStatic(LinkedList2 list, AbstractCodecBase node) {
        if (list == null) {
            list.pollLastNode();
        }

        if (node.previous != null) {
            node.remove();
        }

        node.previous = list.sentinel.previous;
        node.next = list.sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public Object[] fillReverse(Object[] array) {
        int index = 0;

        // Follows previous pointers from the tail, so nodes A, B, C fill the array as C, B, A. The
        // array needs at least size() slots.
        for (AbstractCodecBase node = this.sentinel.previous; node != this.sentinel; node = node.previous) {
            array[index++] = node;
        }

        return array;
    }

    public AbstractCodecBase pollCursorHead() {
        AbstractCodecBase node;
        // Performs the same cursor step as nextCursor, with the read folded into the test.
        if ((node = this.cursor) == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    private boolean baseEquals(Object other) {
        return super.equals(other);
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public Object takeFirst() {
        // Removes and returns the head through pollFirst.
        return pollFirst();
    }

    public static Object next(LinkedList2 messageQueue) {
        // Takes a cursor step on messageQueue; the nodes stay linked.
        return pollCursor(messageQueue);
    }

    public void addLast(AbstractCodecBase entry) {
        // Appends at the tail, moving the node if it is already linked.
        addLastNode(entry);
    }

    public Object first() {
        // Returns the head and starts a cursor walk; the head is not removed.
        return pollHead();
    }

    public void addFirst(QueuedFrame frame) {
        // Splicing after the sentinel makes frame the new head.
        insertAfter(frame, this.sentinel);
    }

    public Object removeLast() {
        // The tail is sentinel.previous. With nodes A, B this unlinks and returns B, and an empty
        // list gives null.
        AbstractCodecBase last = this.sentinel.previous;
        if (last == this.sentinel) {
            return null;
        }
        last.remove();
        return last;
    }

    public Object next() {
        // The instance form of the cursor step: it returns null and clears cursor at the sentinel.
        return nextCursor();
    }
}
