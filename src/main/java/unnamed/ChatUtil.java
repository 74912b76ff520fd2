/*
 * Hash table of AbstractCodecBase nodes keyed by a long hash, with each bucket a circular doubly
 * linked list headed by a sentinel. Inserts append just before the sentinel, at the tail, and
 * findNode walks forward along next links, so the earliest inserted match is returned first.
 * bucketIndex and currentNode form a cursor for bucket-by-bucket traversal, which firstNodeReset
 * restarts from bucket 0. lastNode records the most recent findNode result. put first asks
 * lookupAtTime for a node with the same hash and removes it before inserting. The bucket-draining
 * clear methods reset lastNode and currentNode but leave bucketIndex alone.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.IterableHashTable;
import net.runelite.api.Node;

public final class ChatUtil implements Iterable, IterableHashTable, IndexedObjectSet {
	AbstractCodecBase[] buckets;
	AbstractCodecBase currentNode;
	AbstractCodecBase lastNode;
	int bucketCount;
	/**
	 * One past the bucket that currentNode belongs to; 0 means traversal has not started.
	 */
	int bucketIndex = 0;

	public void putNode(AbstractCodecBase node, long hash) {
		putNodeStatic(this, node, hash);
	}

	/**
	 * Buckets 0 empty and 1 holding only A: the first call scans, skips bucket 0, returns A, and
	 * leaves bucketIndex at 2 and currentNode at bucket 1's sentinel. The next call sees that
	 * sentinel and resumes scanning at bucket 2. When no buckets remain it returns null and
	 * bucketIndex stays at bucketCount until reset.
	 */
	public AbstractCodecBase nextNode() {
		if (this.bucketIndex > 0 && this.currentNode != this.buckets[this.bucketIndex - 1]) {
			AbstractCodecBase node = this.currentNode;
			this.currentNode = node.next;
			return node;
		} else {
			while (this.bucketIndex < this.bucketCount) {
				AbstractCodecBase node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.currentNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	public static void clearStatic(ChatUtil table) {
		if (table == null) {
			table.clearAll();
		}

		// Each pass removes the first node after the sentinel; the loop ends once the sentinel's
		// next is itself.
		for (int i = 0; i < table.bucketCount; ++i) {
			AbstractCodecBase head = table.buckets[i];

			while (true) {
				AbstractCodecBase node = head.next;
				if (node == head) {
					break;
				}

				node.remove();
			}
		}

		table.lastNode = null;
		table.currentNode = null;
	}

	public void insertNode(AbstractCodecBase node, long hash) {
		// A non-null previous marks a node that is still linked, so it is removed before being
		// reattached.
		if (node.previous != null) {
			node.remove();
		}

		// Bucket is hash & (bucketCount - 1): with 16 buckets, hash 35 lands in 35 & 15 = 3. Only
		// a power-of-two bucketCount reaches every bucket.
		AbstractCodecBase head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];
		// The node takes the old tail as its previous and the sentinel as its next, then both
		// neighbours are pointed back at it.
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public ChatUtil(int bucketCount) {
		this.bucketCount = bucketCount;
		this.buckets = new AbstractCodecBase[bucketCount];

		// each bucket starts as a sentinel linked to itself
		for (int i = 0; i < bucketCount; ++i) {
			AbstractCodecBase head = this.buckets[i] = new AbstractCodecBase();
			head.next = head;
			head.previous = head;
		}

	}

	public AbstractCodecBase nextNodeAlt() {
		if (this.bucketIndex > 0 && this.currentNode != this.buckets[this.bucketIndex - 1]) {
			AbstractCodecBase node = this.currentNode;
			this.currentNode = node.next;
			return node;
		} else {
			while (this.bucketIndex < this.bucketCount) {
				AbstractCodecBase node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.currentNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * A hit sets lastNode to the match and a miss clears it, so lastNode always reflects the
	 * latest call.
	 */
	public AbstractCodecBase findNode(long hash) {
		AbstractCodecBase head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];
		AbstractCodecBase node = head.next;

		while (head != node) {
			if (node.hash == hash) {
				this.lastNode = node;
				return node;
			}

			node = node.next;
		}

		this.lastNode = null;
		return null;
	}

	public void clearNodes() {
		clearNodesStatic(this);
	}

	public void clearAll() {
		for (int i = 0; i < this.bucketCount; ++i) {
			AbstractCodecBase head = this.buckets[i];

			while (true) {
				AbstractCodecBase node = head.next;
				if (node == head) {
					break;
				}

				node.remove();
			}
		}

		this.lastNode = null;
		this.currentNode = null;
	}

	public Iterator nodeIterator() {
		return new HashTableIterator(this);
	}

	public static void putNodeStatic(ChatUtil table, AbstractCodecBase node, long hash) {
		if (table == null) {
			table.insertNodeBefore(node, hash);
		}
			if (node.previous != null) {
				node.remove();
			}

			AbstractCodecBase head = table.buckets[(int) (hash & (long) (table.bucketCount - 1))];
			node.previous = head.previous;
			node.next = head;
			node.previous.next = node;
			node.next.previous = node;
			node.hash = hash;
	}

	public void insertNodeAlt(AbstractCodecBase node, long hash) {
		if (node.previous != null) {
			node.remove();
		}

		AbstractCodecBase head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public AbstractCodecBase nextNodeFromStart() {
		return this.nextNodeAlt();
	}

	@Override
	public AbstractCodecBase byIndex(int index) {
		return HostNameTlsClient.lookupAtTime(this, index);
	}

	@Override
	public void put(Node node, long hash) {
		putNodeReplacing(this, (AbstractCodecBase)node, hash);
	}

	public AbstractCodecBase firstNode() {
		return StateHelper.resetAndGet(this);
	}

	/**
	 * When lookupAtTime returns a node for this hash, that node's removeNode runs before the new
	 * node is inserted through putNode.
	 */
	public static void putNodeReplacing(ChatUtil table, AbstractCodecBase node, long hash) {
		if (table == null) {
			table.putNode(node, hash);
		}

		AbstractCodecBase existing = HostNameTlsClient.lookupAtTime(table, hash);
		if (existing != null) {
			existing.removeNode();
		}

		table.putNode(node, hash);
	}

	@Override
	public Iterator iterator() {
		return new HashTableIterator(this);
	}

	public void clearNodesAlt() {
		for (int i = 0; i < this.bucketCount; ++i) {
			AbstractCodecBase head = this.buckets[i];

			while (true) {
				AbstractCodecBase node = head.next;
				if (node == head) {
					break;
				}

				node.remove();
			}
		}

		this.lastNode = null;
		this.currentNode = null;

	}

	public static void clearNodesStatic(ChatUtil table) {
		if (table == null) {
			table.clearNodesChecked();
		}
			for (int i = 0; i < table.bucketCount; ++i) {
				AbstractCodecBase head = table.buckets[i];

				while (true) {
					AbstractCodecBase node = head.next;
					if (node == head) {
						break;
					}

					node.remove();
				}
			}

			table.lastNode = null;
			table.currentNode = null;
	}

	public Iterator nodeIteratorAlt() {
		return new HashTableIterator(this);
	}

	/**
	 * Setting bucketIndex to 0 forces the scan branch from bucket 0, so a stale currentNode from
	 * an earlier traversal is ignored.
	 */
	public AbstractCodecBase firstNodeReset() {
		this.bucketIndex = 0;
		return this.nextNodeAlt();
	}

	public AbstractCodecBase firstNodeResetAlt() {
		this.bucketIndex = 0;
		return this.nextNodeAlt();
	}

	public void clearNodesAlt2() {
		for (int i = 0; i < this.bucketCount; ++i) {
			AbstractCodecBase head = this.buckets[i];

			while (true) {
				AbstractCodecBase node = head.next;
				if (node == head) {
					break;
				}

				node.remove();
			}
		}

		this.lastNode = null;
		this.currentNode = null;
	}

	@Override
	public Node get(long hash) {
		return HostNameTlsClient.lookupAtTime(this, hash);
	}

	/**
	 * Tests next instead of previous and detaches with unlinkSelf. The neighbour updates run in
	 * the other order, but the resulting layout matches insertNode.
	 */
	public void insertNodeBefore(AbstractCodecBase node, long hash) {
		if (node.next != null) {
			node.unlinkSelf();
		}

		AbstractCodecBase head = this.buckets[(int)(hash & (long)(this.bucketCount - 1))];
		node.previous = head.previous;
		node.next = head;
		node.next.previous = node;
		node.previous.next = node;
		node.hash = hash;
	}

	public AbstractCodecBase findNodeAlt(long hash) {
		return this.findNode(hash);
	}

	/**
	 * firstNodeResetAlt sets bucketIndex to 0 again, so this returns the first node of the first
	 * non-empty bucket.
	 */
	public AbstractCodecBase resetCount() {
		this.bucketIndex = 0;
		return this.firstNodeResetAlt();
	}

	/**
	 * Drains with notifyRemoved in place of remove; the loop exits only when the sentinel's next
	 * is itself.
	 */
	public void clearNodesChecked() {
		for (int i = 0; i < this.bucketCount; ++i) {
			AbstractCodecBase head = this.buckets[i];

			while (true) {
				AbstractCodecBase node = head.next;
				if (node == head) {
					break;
				}

				node.notifyRemoved();
			}
		}

		this.lastNode = null;
		this.currentNode = null;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static void insert(ChatUtil table, BaseRecord sr, long key) {
	}

	/**
	 * Returns null for every id; advance and lookup below also return null and touch no bucket.
	 */
	public Object getNode(int id) {
		return null;
	}

	public Object advance() {
		return null;
	}

	public Object lookup(long key) {
		return null;
	}

	public static void clear(ChatUtil table) {
	}

	public static void reset(ChatUtil sharedCache) {
	}
}
