/*
 * Iterates a circular LinkedNodeList from the node after its sentinel until it reaches the
 * sentinel again, casting each node to WorldPlayerInfo. remove unlinks the node returned by the
 * last next call, which it finds as current's predecessor.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class ObjectListIterator
implements Iterator {
    public final LinkedNodeList list;
    public ListNode current;

    public ObjectListIterator(LinkedNodeList list) {
        this.list = list;
        // On an empty list this is the sentinel itself, so hasNext is false at once.
        this.current = this.list.sentinel.getNext();
    }

    @Override
    public WorldPlayerInfo next() {
        if (this.current == this.list.sentinel) {
            throw new NoSuchElementException();
        }
        WorldPlayerInfo result = (WorldPlayerInfo)this.current;
        this.current = this.current.getNext();
        return result;
    }

    @Override
    public void remove() {
        // The node last returned is the one before current. If that node is the sentinel, next has
        // not been called yet.
        ListNode current = this.current.getPrev();
        if (current == this.list.sentinel) {
            throw new IllegalStateException();
        }
        current.remove();
    }

    @Override
    public boolean hasNext() {
        return this.current != this.list.sentinel;
    }

    /**
     * Returns node.hash times a fixed constant, wrapping on overflow.
     */
    public static int computeHash(HashedNode node) {
        return 1733861533 * node.hash;
    }
}
