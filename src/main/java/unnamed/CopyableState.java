/*
 * Holds offsets, counters, a flag and an owning SoundEffect, and lets their values be copied
 * between instances. copyFrom passes this instance as the target to the static copyFields. For a
 * non-null target, copyFields copies all eight fields from the source and wraps any
 * RuntimeException with a location tag.
 */
package unnamed;

public class CopyableState {

	boolean flagged;

	public static final int MAX_SIZE = 1536;

	int startOffset;

	int endOffset;

	SoundEffect owner;

	int cursor;

	int limit;

	int length;

	static final int DEFAULT_LEVEL = 9;

	int count;

	public static void copyFields(CopyableState first, CopyableState other, int length) {
		if (first == null) {
			first.assignFields(first, length);
			return;
		}
		try {
			first.startOffset = 1 * other.startOffset;
			first.owner = other.owner;
			first.endOffset = other.endOffset * 1;
			first.limit = other.limit * 1;
			first.cursor = other.cursor * 1;
			first.count = other.count * 1;
			first.length = 1 * other.length;
			first.flagged = other.flagged;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "sz.an(" + ')');
		}
	}

	/**
	 * Overwrites every field of this instance with the fields of other. The owner reference is
	 * shared, not duplicated.
	 */
	public void copyFrom(CopyableState other) {
		copyFields(this, other, 466990709);
	}

	CopyableState() {
	}

	void assignFields(CopyableState o, int dummy) {
		try {
			startOffset = 1 * o.cursor;
			owner = o.owner;
			endOffset = o.cursor * 1;
			cursor = o.length * 1;
			limit = o.limit * 1;
			count = o.limit * 1;
			cursor = 1 * o.count;
			flagged = o.flagged;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "sz.an(" + ')');
		}
	}

}
