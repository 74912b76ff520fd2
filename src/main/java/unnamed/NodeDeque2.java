/*
 * Keeps nodes in a circular doubly linked list closed by a sentinel node, where sentinel.next is
 * the head, sentinel.previous is the tail, and an empty list is the sentinel linked to itself.
 * Many methods repeat the same steps under different names. Before linking, a node whose previous
 * link is set is first passed to remove(). The shared cursor field lets callers walk the chain: a
 * start call such as first() or pollLast() returns an end node and parks the cursor beside it,
 * then step calls return the cursor node and move it on until the sentinel ends the walk.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class NodeDeque2 implements Deque {

	/**
	 * Holds the node the next step call will return. It is null before any walk and after a walk
	 * reaches the sentinel. Every forward and backward walk shares it, so two interleaved walks
	 * disturb each other.
	 */
	AbstractCodecBase cursor;

	/**
	 * Marks both ends of the chain. The pop and walk methods check for it and return null instead
	 * of handing it out. swapContents exchanges it with another deque's sentinel.
	 */
	public AbstractCodecBase sentinel = new AbstractCodecBase();

	/**
	 * Appends at the tail. The node's own links are set from the current tail before the
	 * neighbours are patched, because patching first would overwrite sentinel.previous and lose
	 * the old tail. On an empty list both links become the sentinel, and the patch lines then
	 * point sentinel.next and sentinel.previous at the node.
	 */
	public void linkLast(AbstractCodecBase node) {
		if (node.previous != null)
			node.remove();
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Unlinks and returns the head, or returns null when sentinel.next is the sentinel itself. The
	 * cursor is left untouched, even if it was on this node.
	 */
	public AbstractCodecBase popFirst() {
		AbstractCodecBase linktable = sentinel.next;
		if (linktable == sentinel)
			return null;
		linktable.remove();
		return linktable;
	}

	/**
	 * Starts a backward walk: returns the tail without unlinking it and parks the cursor on the
	 * node before it.
	 */
	public AbstractCodecBase pollLast() 
	{
		return previousNodeCursor();

	}

	public AbstractCodecBase pollFirstCursor() 
	{
		return nextNodeCursor();

	}

	/**
	 * Exchanges whole chains in constant time by swapping references, without changing any node
	 * links. The cursor must move with its sentinel, because a walk ends only when it reaches its
	 * own sentinel.
	 */
	public void swapContents(NodeDeque2  deque) {
		AbstractCodecBase linktable = sentinel;
		sentinel = deque.sentinel;
		deque.sentinel = linktable;
		linktable = cursor;
		cursor = deque.cursor;
		deque.cursor = linktable;
	}

	/**
	 * Returns the cursor node without unlinking it and steps the cursor back. Example: with A and
	 * B linked and the cursor on A, it returns A and leaves the cursor on the sentinel; the next
	 * call returns null and clears the cursor.
	 */
	public static AbstractCodecBase popCursor(NodeDeque2  deque) {
		if (deque == null)
			deque.pollCursorNext();
		AbstractCodecBase linktable = deque.cursor;
		if (linktable == deque.sentinel) {
			deque.cursor = null;
			return null;
		}
		deque.cursor = linktable.previous;
		return linktable;
	}

	@Override
	public Iterator iterator() {
		return new ChainIterator(this);
	}

	/**
	 * Detaches the head repeatedly until sentinel.next is the sentinel again. It then clears the
	 * cursor so a later step call cannot resume from a detached node.
	 */
	public void unlinkAll() {
		for (;;) {
			AbstractCodecBase linktable = sentinel.next;
			if (linktable == sentinel)
				break;
			linktable.remove();
		}
		cursor = null;
	}

	/**
	 * Forward step: returns the cursor node and moves the cursor to its next neighbour. Meeting
	 * the sentinel returns null and clears the cursor, which ends the walk.
	 */
	public AbstractCodecBase nextCursor() {
		AbstractCodecBase linktable;
		if (cursor == sentinel) {
			cursor = null;
			linktable = null;
		} else {
			linktable = cursor;
			cursor = cursor.next;
		}
		return linktable;
	}

	/**
	 * Unlinks and returns the tail, or returns null on an empty list.
	 */
	public AbstractCodecBase popLast() {
		AbstractCodecBase linktable = sentinel.previous;
		if (linktable == sentinel)
			return null;
		else {
			linktable.remove();
			return linktable;
		}
	}

	/**
	 * Returns the head without unlinking it and parks the cursor on the head's successor, so the
	 * next forward step yields the second node.
	 */
	public AbstractCodecBase nextNodeCursor() {
		AbstractCodecBase linktable = sentinel.next;
		if (linktable == sentinel) {
			cursor = null;
			return null;
		}
		cursor = linktable.next;
		return linktable;
	}

	/**
	 * Mirror of nextNodeCursor, starting from the tail for backward walks.
	 */
	public AbstractCodecBase previousNodeCursor() {
		AbstractCodecBase linktable = sentinel.previous;
		if (linktable == sentinel) {
			cursor = null;
			return null;
		}
		cursor = linktable.previous;
		return linktable;
	}

	public static AbstractCodecBase popLastOf(NodeDeque2  deque) {
		AbstractCodecBase linktable = deque.sentinel.previous;
		if (linktable == deque.sentinel)
			return null;
		else {
			linktable.remove();
			return linktable;
		}
	}

	/**
	 * Reads the tail rather than the head and does not unlink it. Like previousNodeCursor, it
	 * starts a backward walk on the given deque.
	 */
	public static AbstractCodecBase popFirstOf(NodeDeque2  deque) {
		AbstractCodecBase linktable = deque.sentinel.previous;
		if (linktable == deque.sentinel) {
			deque.cursor = null;
			return null;
		}
		deque.cursor = linktable.previous;
		return linktable;
	}

	public static AbstractCodecBase popFirstOfAlt(NodeDeque2  deque) {
		AbstractCodecBase linktable = deque.sentinel.previous;
		if (linktable == deque.sentinel) {
			deque.cursor = null;
			return null;
		}
		deque.cursor = linktable.previous;
		return linktable;
	}

	public void addLastNode(AbstractCodecBase linktable) {
		linkLast(linktable);
	}

	public AbstractCodecBase popFirstNode() {
		return popFirst();
	}

	/**
	 * Unlinks the head rather than only reading it, the same as popFirst.
	 */
	public AbstractCodecBase peekFirst() {
		AbstractCodecBase linktable = sentinel.next;
		if (linktable == sentinel)
			return null;
		else {
			linktable.remove();
			return linktable;
		}
	}

	/**
	 * Backward step: returns the cursor node and moves the cursor to its previous neighbour.
	 */
	public AbstractCodecBase nextBackCursor() {
		AbstractCodecBase linktable;
		if (cursor == sentinel) {
			cursor = null;
			linktable = null;
		} else {
			linktable = cursor;
			cursor = cursor.previous;
		}
		return linktable;
	}

	@Override
	public void clear() {
		unlinkAll();
	}

	/**
	 * Links the node between anchor.previous and anchor, directly before anchor. Passing the
	 * sentinel as anchor makes this an append.
	 */
	public static void insertBefore(AbstractCodecBase linktable, AbstractCodecBase anchor) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = anchor.previous;
		linktable.next = anchor;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	/**
	 * Also places the node directly before anchor, with the same steps as insertBefore.
	 */
	public static void insertAfter(AbstractCodecBase linktable, AbstractCodecBase anchor) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = anchor.previous;
		linktable.next = anchor;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	/**
	 * Appends to the tail of deque, as linkLast does.
	 */
	public static void addFirstNode(NodeDeque2  deque, AbstractCodecBase linktable) {
		if (deque == null)
			deque.pollLastCursor();
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = deque.sentinel.previous;
		linktable.next = deque.sentinel;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	/**
	 * The Deque interface accepts any Object, but the cast makes anything that is not an
	 * AbstractCodecBase throw ClassCastException.
	 */
	@Override
	public void addLast(Object object) {
		addLastNode((AbstractCodecBase ) object);
		
	}

	public static void insertAfterNode(AbstractCodecBase linktable, AbstractCodecBase anchor) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = anchor.previous;
		linktable.next = anchor;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	public void clearList() {
		for (;;) {
			AbstractCodecBase linktable = sentinel.next;
			if (linktable == sentinel)
				break;
			linktable.remove();
		}
		cursor = null;
	}

	public static void insertBeforeNode(AbstractCodecBase linktable, AbstractCodecBase anchor) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = anchor.previous;
		linktable.next = anchor;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	public static void linkNodeAfter(AbstractCodecBase linktable, AbstractCodecBase anchor) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = anchor.previous;
		linktable.next = anchor;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	/**
	 * Tail append, identical to linkLast.
	 */
	public void appendNode(AbstractCodecBase linktable) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = sentinel.previous;
		linktable.next = sentinel;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	public void appendNodeAlt(AbstractCodecBase linktable) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = sentinel.previous;
		linktable.next = sentinel;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	/**
	 * Unlinks and returns the tail.
	 */
	public static AbstractCodecBase peekLastOf(NodeDeque2  deque) {
		AbstractCodecBase linktable = deque.sentinel.previous;
		if (linktable == deque.sentinel)
			return null;
		else {
			linktable.remove();
			return linktable;
		}
	}

	/**
	 * Links the node as the new head. sentinel.next is read into node.next before the following
	 * lines overwrite it, which keeps the old head reachable.
	 */
	public void prependNode(AbstractCodecBase linktable) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = sentinel;
		linktable.next = sentinel.next;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	public AbstractCodecBase peekFirstNode() {
		AbstractCodecBase linktable = sentinel.next;
		if (linktable == sentinel)
			return null;
		else {
			linktable.remove();
			return linktable;
		}
	}

	public void appendNodeSecond(AbstractCodecBase linktable) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = sentinel.previous;
		linktable.next = sentinel;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	public AbstractCodecBase pollPreviousCursor() {
		AbstractCodecBase linktable = sentinel.previous;
		if (linktable == sentinel) {
			cursor = null;
			return null;
		}
		cursor = linktable.previous;
		return linktable;
	}

	/**
	 * Steps forward to next, the same move as nextCursor.
	 */
	public AbstractCodecBase previousBackCursor() {
		AbstractCodecBase linktable;
		if (cursor == sentinel) {
			cursor = null;
			linktable = null;
		} else {
			linktable = cursor;
			cursor = cursor.next;
		}
		return linktable;
	}

	public AbstractCodecBase pollLastCursor() {
		AbstractCodecBase linktable = sentinel.previous;
		if (linktable == sentinel) {
			cursor = null;
			return null;
		}
		cursor = linktable.previous;
		return linktable;
	}

	/**
	 * Self-links the sentinel so that sentinel.next == sentinel means empty, and the chain never
	 * holds a null link.
	 */
	public NodeDeque2 () {
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	public AbstractCodecBase nextPrevCursor() {
		AbstractCodecBase linktable;
		if (cursor == sentinel) {
			cursor = null;
			linktable = null;
		} else {
			linktable = cursor;
			cursor = cursor.previous;
		}
		return linktable;
	}

	public AbstractCodecBase pollCursorNext() {
		AbstractCodecBase linktable;
		if (cursor == sentinel) {
			cursor = null;
			linktable = null;
		} else {
			linktable = cursor;
			cursor = cursor.previous;
		}
		return linktable;
	}

	public AbstractCodecBase pollCursorAlt() {
		AbstractCodecBase linktable;
		if (cursor == sentinel) {
			cursor = null;
			linktable = null;
		} else {
			linktable = cursor;
			cursor = cursor.next;
		}
		return linktable;
	}

	/**
	 * Prepends the node to deque when deque is not null, using the same linking as prependNode.
	 */
	public static void addFirstOf(NodeDeque2  deque, AbstractCodecBase linktable) {
		if (deque == null)
			deque.addBeforeSentinel(linktable);
		else {
			if (linktable.previous != null)
				linktable.remove();
			linktable.previous = deque.sentinel;
			linktable.next = deque.sentinel.next;
			linktable.previous.next = linktable;
			linktable.next.previous = linktable;
		}
	}

	public void prependNodeAlt(AbstractCodecBase linktable) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.previous = sentinel;
		linktable.next = sentinel.next;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	/**
	 * Appends at the tail. Setting next before previous is harmless because both values are read
	 * from the sentinel before either neighbour is patched.
	 */
	public void addBeforeSentinel(AbstractCodecBase linktable) {
		if (linktable.previous != null)
			linktable.remove();
		linktable.next = sentinel;
		linktable.previous = sentinel.previous;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	public AbstractCodecBase pollFirstCursorAlt() {
		AbstractCodecBase linktable = sentinel.next;
		if (linktable == sentinel) {
			cursor = null;
			return null;
		}
		cursor = linktable.next;
		return linktable;
	}

	/**
	 * Tail append like linkLast, except that a linked node is detached with unlinkSelf() instead
	 * of remove().
	 */
	public void linkBeforeSentinel(AbstractCodecBase linktable) {
		if (linktable.previous != null)
			linktable.unlinkSelf();
		linktable.previous = sentinel.previous;
		linktable.next = sentinel;
		linktable.previous.next = linktable;
		linktable.next.previous = linktable;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public Object first() {
		// Calling first() and then next() repeatedly walks from head to tail. With A, B and C
		// linked, first() returns A and parks the cursor on B; next() returns B, then C, and the
		// following call meets the sentinel and returns null.
		return nextNodeCursor();
	}

	/**
	 * Forward step through nextCursor. first() should run beforehand so that the cursor is set.
	 */
	public Object next() {
		return nextCursor();
	}
}
