package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ChainIterator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ChainIterator implements Iterator {
	public LinkedList2 list;
	/**
	 * This is the end marker: the chain is circular and an empty one is the sentinel linked to
	 * itself.
	 */
	AbstractCodecBase sentinel;
	AbstractCodecBase current;

	/**
	 * Keeps the list and reads its sentinel through reset(), so a later reset follows the list's
	 * current sentinel.
	 */
	ChainIterator(LinkedList2 linkedList) {
		this.list = linkedList;
		reset();
	}

	// NodeDeque2 has the same sentinel shape (an empty chain is the sentinel linked to itself).
	ChainIterator(NodeDeque2 deque) {
		// list stays null here, so reset() keeps this deque's sentinel instead of replacing it.
		this.sentinel = deque.sentinel;
		reset();
	}

	/**
	 * Moves back to the first node after the sentinel. With a null sentinel, current becomes null
	 * and hasNext() returns false.
	 */
	public void reset() {
		if (null != this.list) {
			this.sentinel = this.list.sentinel;
		}
		this.current = null == this.sentinel ? null : this.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		// Iteration ends when the walk comes back round to the sentinel. The null check covers a
		// missing sentinel or a null link.
		return null != this.current && this.current != this.sentinel;
	}

	@Override
	public Object next() {
		// Throws as the Iterator contract requires. There is no remove() override, so the
		// interface default throws UnsupportedOperationException.
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		AbstractCodecBase node = this.current;
		// current moves on before the node is returned, so the caller can unlink the returned node
		// without losing the iterator's place.
		this.current = node.next;
		return node;
	}

	/**
	 * Empty body; it does not advance current.
	 */
	public void advanceNode() {
	}
}
