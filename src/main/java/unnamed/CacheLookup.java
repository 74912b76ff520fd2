/*
 * Fixed-size hash table of CacheNode2 entries keyed by a long id, with each bucket a circular
 * doubly linked list headed by a sentinel. Inserts unlink a node if it is already linked, then
 * splice it in right after the bucket's sentinel, so head.next is the newest entry. Lookups walk
 * from head.prev along prev links, oldest first, so among duplicate ids the earliest inserted one
 * is found. The instance lookups leave currentNode at the next candidate in that walk, or at null
 * on a miss, and the clear methods reset it. Iteration goes through SortState.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

public final class CacheLookup implements Iterable, IndexedObjectSet {
	final SortState iterable;
	/**
	 * Bucket choice is id & (bucketCount - 1): with 64 buckets, id 130 gives 130 & 63 = 2. Only a
	 * power-of-two count reaches every bucket; with 6, the mask 5 reaches only buckets 0, 1, 4 and
	 * 5.
	 */
	int bucketCount;
	CacheNode2[] buckets;
	CacheNode2 currentNode;

	/**
	 * A non-null next means the node is still in some chain, so it is unlinked first. Otherwise it
	 * would end up in two lists at once.
	 */
	public void insertNode(CacheNode2 node, long id) {
		if (node.next != null) {
			CacheNode2.unlinkNode(node);
		}

			CacheNode2 head = buckets[(int) (id & (long) (bucketCount - 1))];
			node.next = head.next;
			node.prev = head;
			// Both neighbour updates go through the node's own pointers set just above, so
			// head.next is rewired to the node last.
			node.next.prev = node;
			node.prev.next = node;
			node.id = id;
	}

	public static void clearStatic(CacheLookup table) {
		if (table == null) {
			table.clearNodesAlt3();
		}
			// Each pass unlinks the sentinel's prev, the oldest node. The bucket is empty once the
			// sentinel's prev is the sentinel itself.
			for (int i = 0; i < table.bucketCount; ++i) {
				CacheNode2 head = table.buckets[i];

				while (true) {
					CacheNode2 node = head.prev;
					if (node == head) {
						break;
					}

					CacheNode2.unlinkNode(node);
				}
			}

			table.currentNode = null;
	}

	/**
	 * Returns the one shared SortState after rewinding it, so callers of this method share a
	 * position. iterator() instead builds an independent one.
	 */
	public Iterator iteratorAlt() {
		this.iterable.rewindChainAlt();
		return this.iterable;
	}

	public static CacheNode2 findNodeStatic(CacheLookup table, long l) {
		if (table == null) {
			return table.findNode(l);
		}
		CacheNode2 head = table.buckets[(int) (l & (long) (table.bucketCount - 1))];
		// Starting at head.prev and following prev visits entries oldest to newest. Unlike
		// findNode, this leaves currentNode untouched.
		for (CacheNode2 node = head.prev; head != node; node = node.prev) {
			if (node.id == l) {
				return node;
			}
		}

		return null;
	}

	@Override
	public Iterator iterator() {
		return new SortState(this);
	}

	public static void insertNodeStatic(CacheLookup table, CacheNode2 node, long id) {
		if (table == null) {
			table.clearNodesAlt2();
		}
			if (node.next != null) {
				CacheNode2.unlinkNode(node);
			}

			CacheNode2 head = table.buckets[(int) (id & (long) (table.bucketCount - 1))];
			node.next = head.next;
			node.prev = head;
			node.next.prev = node;
			node.prev.next = node;
			node.id = id;
	}

	public void insertNodeAlt(CacheNode2 node, long id) {
		if (node.next != null) {
			CacheNode2.unlinkNode(node);
		}

		CacheNode2 head = this.buckets[(int)(id & (long)(this.bucketCount - 1))];
		node.next = head.next;
		node.prev = head;
		node.next.prev = node;
		node.prev.next = node;
		node.id = id;
	}

	/**
	 * Each bucket is a fresh sentinel, so every chain always has at least one node and the
	 * splicing code needs no empty-list case.
	 */
	public CacheLookup(int bucketCount) {
		this.bucketCount = bucketCount;
		this.buckets = new CacheNode2[bucketCount];

		// each bucket starts as a sentinel linked to itself
		for (int i = 0; i < bucketCount; ++i) {
			CacheNode2 head = this.buckets[i] = new CacheNode2();
			head.prev = head;
			head.next = head;
		}

		// Built after the buckets exist, since SortState receives this table.
		this.iterable = new SortState(this);
	}

	/**
	 * Returns the matching node without unlinking it. currentNode is left at the match's prev, or
	 * at null on a miss. Example: a bucket holding A (oldest) then B, searching for B's id,
	 * returns B and leaves currentNode at the sentinel.
	 */
	public CacheNode2 removeNode(long l) {
		CacheNode2 head = this.buckets[(int) (l & (long) (this.bucketCount - 1))];
		this.currentNode = head.prev;

		while (this.currentNode != head) {
			if (this.currentNode.id == l) {
				CacheNode2 found = this.currentNode;
				this.currentNode = this.currentNode.prev;
				return found;
			}

			this.currentNode = this.currentNode.prev;
		}

		this.currentNode = null;
		return null;
	}

	public CacheNode2 removeNodeAlt(long l) {
		CacheNode2 head = this.buckets[(int) (l & (long) (this.bucketCount - 1))];
		this.currentNode = head.prev;

		while (this.currentNode != head) {
			if (this.currentNode.id == l) {
				CacheNode2 found = this.currentNode;
				this.currentNode = this.currentNode.prev;
				return found;
			}

			this.currentNode = this.currentNode.prev;
		}

		this.currentNode = null;
		return null;
	}

	public void insertNodeAlt2(CacheNode2 node, long id) {
		if (node.next != null) {
			CacheNode2.unlinkNode(node);
		}

		CacheNode2 head = this.buckets[(int)(id & (long)(this.bucketCount - 1))];
		node.next = head.next;
		node.prev = head;
		node.next.prev = node;
		node.prev.next = node;
		node.id = id;
	}

	/**
	 * Goes through the static walk, so unlike findNode it leaves currentNode as it was.
	 */
	public CacheNode2 findNodeDirect(long id) {
		return findNodeStatic(this, id);
	}

	public CacheNode2 removeNodeAlt2(long l) {
		CacheNode2 head = this.buckets[(int) (l & (long) (this.bucketCount - 1))];
		this.currentNode = head.prev;

		while (this.currentNode != head) {
			if (this.currentNode.id == l) {
				CacheNode2 found = this.currentNode;
				this.currentNode = this.currentNode.prev;
				return found;
			}

			this.currentNode = this.currentNode.prev;
		}

		this.currentNode = null;
		return null;
	}

	public void clearNodes() {
		for (int i = 0; i < this.bucketCount; ++i) {
			CacheNode2 head = this.buckets[i];

			while (true) {
				CacheNode2 node = head.prev;
				if (node == head) {
					break;
				}

				CacheNode2.unlinkNode(node);
			}
		}

		this.currentNode = null;
	}

	public static void clearNodesStatic(CacheLookup table) {
		if (table == null) {
			table.clearNodesChecked();
			return;
		}
			for (int i = 0; i < table.bucketCount; ++i) {
				CacheNode2 head = table.buckets[i];

				while (true) {
					CacheNode2 node = head.prev;
					if (node == head) {
						break;
					}

					CacheNode2.unlinkNode(node);
				}
			}

			table.currentNode = null;
	}

	public void clearNodesAlt() {
		for (int i = 0; i < this.bucketCount; ++i) {
			CacheNode2 head = this.buckets[i];

			while (true) {
				CacheNode2 node = head.prev;
				if (node == head) {
					break;
				}

				CacheNode2.unlinkNode(node);
			}
		}

		this.currentNode = null;
	}

	@Override
	public CacheNode2 byIndex(int i) {
		// The int is widened to a long id and looked up without changing currentNode.
		return findNodeDirect((long)i);
	}

	public void clearNodesAlt2() {
		for (int i = 0; i < this.bucketCount; ++i) {
			CacheNode2 head = this.buckets[i];

			while (true) {
				CacheNode2 node = head.prev;
				if (node == head) {
					break;
				}

				CacheNode2.unlinkNode(node);
			}
		}

		this.currentNode = null;
	}

	/**
	 * Drains from the next side, newest first; the end state matches clearNodes.
	 */
	public void clearNodesChecked() {
		for (int i = 0; i < this.bucketCount; ++i) {
			CacheNode2 head = this.buckets[i];

			while (true) {
				CacheNode2 node = head.next;
				if (node == head) {
					break;
				}

				CacheNode2.unlinkNode(node);
			}
		}

		this.currentNode = null;
	}

	public CacheNode2 findNode(long l) {
		CacheNode2 head = this.buckets[(int) (l & (long) (this.bucketCount - 1))];
		this.currentNode = head.prev;

		while (this.currentNode != head) {
			if (this.currentNode.id == l) {
				CacheNode2 found = this.currentNode;
				this.currentNode = this.currentNode.prev;
				return found;
			}

			this.currentNode = this.currentNode.prev;
		}

		this.currentNode = null;
		return null;
	}

	public void clearNodesAlt3() {
		for (int i = 0; i < this.bucketCount; ++i) {
			CacheNode2 head = this.buckets[i];

			while (true) {
				CacheNode2 node = head.next;
				if (node == head) {
					break;
				}

				CacheNode2.unlinkNode(node);
			}
		}

		this.currentNode = null;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Object lookup(Object primaryEntities, long id) {
		// Returns null for every input and reads no table state; first and next below do the same.
		return null;
	}

	public Object first() {
		return null;
	}

	public Object next() {
		return null;
	}

	public static Object find(int plane, int target) {
		return null;
	}

	/**
	 * The int id is widened to long, so put and insertNode place a node in the same bucket.
	 */
	public void put(CacheNode2 node, int id) {
		this.insertNode(node, id);
	}
}
