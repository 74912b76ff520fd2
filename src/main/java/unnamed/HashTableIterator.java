/*
 * Walks every node of a ChatUtil table whose buckets are sentinel nodes heading circular lists,
 * bucket by bucket and along each bucket's next links. Three fields hold the position: index is
 * one past the bucket being walked, current is the node to hand out next, and lastReturned is the
 * node the removal methods act on. A table must be bound through the constructor, bindTable or an
 * attachTable method before walking, since each of these rewinds to bucket 0. hasNext and its
 * twins may move the position forward but never consume a node.
 */
package unnamed;

import java.util.Iterator;

public class HashTableIterator implements Iterator {

	/**
	 * At least 1 once bound, so buckets[index - 1] is always the bucket current belongs to.
	 */
	int index;

	/**
	 * Equal to buckets[index - 1] when that bucket has nothing left; any other value is a real
	 * node.
	 */
	AbstractCodecBase current;

	ChatUtil table;

	/**
	 * Cleared after each removal, so a second removal without a new next throws
	 * IllegalStateException.
	 */
	AbstractCodecBase lastReturned = null;

	public boolean hasNextNode() {
		if (current != table.buckets[index - 1]) {
			return true;
		} else {
			while (index < table.bucketCount) {
				// Java evaluates the left operand first, so index++ and index - 1 name the same
				// bucket; a bucket whose next is its own sentinel is empty.
				if (table.buckets[index++].next != table.buckets[index - 1]) {
					current = table.buckets[index - 1].next;
					return true;
				}

				// Parking current on the empty bucket's sentinel keeps current equal to
				// buckets[index - 1]; without it the next call would see the older sentinel as a
				// node and return it. Example: with buckets 0 and 1 empty and A in bucket 2,
				// rewind leaves current on sentinel 0, this loop parks on sentinel 1, then finds A
				// with index 3.
				current = table.buckets[index - 1];
			}

			return false;
		}

	}

	/**
	 * Returns current and steps past it; when the bucket is used up it scans later buckets, and
	 * returns null, not an exception, once the table is exhausted.
	 */
	public Object nextNode() {
		if (current != table.buckets[index - 1]) {
			AbstractCodecBase node = current;
			current = node.next;
			lastReturned = node;
			return node;
		} else {
			while (index < table.bucketCount) {
				AbstractCodecBase candidate = table.buckets[index++].next;
				if (candidate != table.buckets[index - 1]) {
					// The position moves to the returned node's successor, so the walk never
					// stands on the node it just handed out.
					current = candidate.next;
					lastReturned = candidate;
					return candidate;
				}
			}

			return null;
		}
	}

	public void bindTable(ChatUtil table) {
		this.table = table;
		rewind();
	}

	/**
	 * Starts on bucket 0's first node, or its sentinel if it is empty, with index 1 so the
	 * current-bucket check has a bucket to compare against.
	 */
	void rewind() {
		current = table.buckets[0].next;
		index = 1;
		lastReturned = null;
	}

	@Override
	public Object next() {
		if (current != table.buckets[index - 1]) {
			AbstractCodecBase node = current;
			current = node.next;
			lastReturned = node;
			return node;
		} else {
			while (index < table.bucketCount) {
				AbstractCodecBase candidate = table.buckets[index++].next;
				if (candidate != table.buckets[index - 1]) {
					current = candidate.next;
					lastReturned = candidate;
					return candidate;
				}
			}

			return null;
		}
	}

	@Override
	public boolean hasNext() {
		if (current != table.buckets[index - 1]) {
			return true;
		} else {
			while (index < table.bucketCount) {
				if (table.buckets[index++].next != table.buckets[index - 1]) {
					current = table.buckets[index - 1].next;
					return true;
				}

				current = table.buckets[index - 1];
			}

			return false;
		}
	}

	/**
	 * Hands the node to its own remove(); valid only after a next call that returned a node.
	 */
	@Override
	public void remove() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.remove();
			lastReturned = null;
		}
	}

	public Object advanceNode() {
		if (current != table.buckets[index - 1]) {
			AbstractCodecBase node = current;
			current = node.next;
			lastReturned = node;
			return node;
		} else {
			while (index < table.bucketCount) {
				AbstractCodecBase candidate = table.buckets[index++].next;
				if (candidate != table.buckets[index - 1]) {
					current = candidate.next;
					lastReturned = candidate;
					return candidate;
				}
			}

			return null;
		}
	}

	/**
	 * Leaves table null, so any walking method throws NullPointerException until a table is bound.
	 */
	public HashTableIterator() {
	}

	public void removeCurrent() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.remove();
			this.lastReturned = null;
		}
	}

	public static boolean headOf(FloorCurve curve) {
		if (curve == null) return curve.isActiveState();
		return curve.enabled;
	}


	public void removeEntry() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.remove();
			lastReturned = null;
		}
	}

	/**
	 * Applies the same reset as rewind to the given iterator.
	 */
	public static void resetIterator(HashTableIterator iter) {
		iter.current = iter.table.buckets[0].next;
		iter.index = 1;
		iter.lastReturned = null;
	}

	public boolean hasRemainingNodes() {
		if (current != table.buckets[index - 1]) {
			return true;
		} else {
			while (index < table.bucketCount) {
				if (table.buckets[index++].next != table.buckets[index - 1]) {
					current = table.buckets[index - 1].next;
					return true;
				}

				current = table.buckets[index - 1];
			}

			return false;
		}
	}

	public void removeNode() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.remove();
			lastReturned = null;
		}
	}

	public void deleteCurrent() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.remove();
			lastReturned = null;
		}
	}

	public void attachTableA(ChatUtil table) {
		this.table = table;
		rewind();
	}

	public void attachTableB(ChatUtil table) {
		this.table = table;
		rewind();
	}

	public void attachTableC(ChatUtil table) {
		this.table = table;
		rewind();
	}

	public HashTableIterator(ChatUtil table) {
		this.table = table;
		rewind();
	}

	public static Object nextOf(HashTableIterator iter) {
		if (iter.current != iter.table.buckets[iter.index - 1]) {
			AbstractCodecBase node = iter.current;
			iter.current = node.next;
			iter.lastReturned = node;
			return node;
		} else {
			while (iter.index < iter.table.bucketCount) {
				AbstractCodecBase candidate = iter.table.buckets[iter.index++].next;
				if (candidate != iter.table.buckets[iter.index - 1]) {
					iter.current = candidate.next;
					iter.lastReturned = candidate;
					return candidate;
				}
			}

			return null;
		}
	}

	void rewindAll() {
		current = table.buckets[0].next;
		index = 1;
		lastReturned = null;
	}

	void rewindAgain() {
		current = table.buckets[0].next;
		index = 1;
		lastReturned = null;
	}

	public void unlinkNode() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.remove();
			lastReturned = null;
		}
	}

	/**
	 * Restarts the walk and returns the first node in bucket order, or null when every bucket is
	 * empty.
	 */
	public AbstractCodecBase firstNode() {
		rewind();
		return (AbstractCodecBase) next();
	}

	public AbstractCodecBase firstEntry() {
		rewind();
		return (AbstractCodecBase) next();
	}

	public AbstractCodecBase firstNodeAdvance() {
		rewind();
		return (AbstractCodecBase) advanceNode();
	}
}
