/*
 * Returns the node after a deque's sentinel, or null when that node is the sentinel itself.
 */
package unnamed;

public interface NodeLinks {
	static BaseRecord nextOf(NodeDeque deque) {
		if (deque == null) {
			deque.peekLast();
		}

		BaseRecord node = deque.sentinel.nextNode;
		return node == deque.sentinel ? null : node;
	}
}
