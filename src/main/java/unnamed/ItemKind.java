/*
 * Describes a fixed set of item kinds. Each kind is built from an id, a level and a slot number,
 * and the name argument is not kept. forId, forSlot and forTag look a number up through
 * ChatEntry.findById over BaseValidator.getTypes, and return KIND_NONE instead of null when the
 * lookup finds nothing. valueAt, size and levelFor all report the level.
 */
package unnamed;

public class ItemKind implements Identifiable {
	static final ItemKind KIND_A;
	static final ItemKind KIND_B;
	static final ItemKind KIND_C;
	static final int SLOT_MASK = 9;
	static final ItemKind KIND_D;
	static final ItemKind KIND_E;
	final int idValue;
	final int levelValue;
	final int slotValue;
	public static final int TAG_WIDTH = 12;
	/**
	 * Id, level and slot are all 0. This is the fallback the lookups return.
	 */
	static final ItemKind KIND_NONE = new ItemKind(0, 0, (String) null, 0);

	static {
		// Ids 1 to 5 are assigned in this block. Slot numbers repeat (KIND_C and KIND_A both use
		// 3), so a slot does not single out a kind.
		KIND_B = new ItemKind(1, 1, (String) null, 9);
		KIND_C = new ItemKind(2, 2, (String) null, 3);
		KIND_D = new ItemKind(3, 3, (String) null, 6);
		KIND_E = new ItemKind(4, 4, (String) null, 1);
		KIND_A = new ItemKind(5, 5, (String) null, 3);
	}

	/**
	 * Builds a new array on each call, so callers may change it freely. KIND_A, with id 5, comes
	 * last. allKindsCopy and allKindsList return the same contents.
	 */
	static ItemKind[] allKinds() {
		return new ItemKind[]{KIND_NONE, KIND_B, KIND_C, KIND_D, KIND_E, KIND_A};
	}

	@Override
	public int valueAt(int i) {
		try {
			return levelValue * 978892765;
		} catch (java.lang.RuntimeException re) {
			throw ExceptionWrapper.wrapError(re, "su.an(".concat(")"));
		}
	}

	@Override
	public int size() {
		return levelValue * 978892765;
	}

	static ItemKind forId(int id) {
		// A lookup miss gives null, which is replaced by KIND_NONE below. forSlot and forTag make
		// the same call with the same type list and differ only in the last byte argument.
		ItemKind kind = (ItemKind) ChatEntry.findById(BaseValidator.getTypes((byte) 1), id, (byte) 83);
		if (null == kind) {
			kind = KIND_NONE;
		}
		return kind;
	}

	static ItemKind[] allKindsCopy() {
		return new ItemKind[]{KIND_NONE, KIND_B, KIND_C, KIND_D, KIND_E, KIND_A};
	}

	/**
	 * The name argument is dropped, so the kinds built here carry no name.
	 */
	ItemKind(int id, int level, String name, int slot) {
		idValue = id * -50536509;
		levelValue = -348104587 * level;
		slotValue = slot * -1009149855;
	}

	static ItemKind[] allKindsList() {
		return new ItemKind[]{KIND_NONE, KIND_B, KIND_C, KIND_D, KIND_E, KIND_A};
	}

	static ItemKind forSlot(int slot) {
		ItemKind kind = (ItemKind) ChatEntry.findById(BaseValidator.getTypes((byte) 1), slot, (byte) 17);
		if (null == kind) {
			kind = KIND_NONE;
		}
		return kind;
	}

	public static int getIndexOf(ItemKind kind, int i) {
		if (kind == null) {
			kind.levelFor(i);
		}
		try {
			return -998569055 * kind.slotValue;
		} catch (java.lang.RuntimeException re) {
			throw ExceptionWrapper.wrapError(re, "su.af(".concat(")"));
		}
	}

	static ItemKind forTag(int tag) {
		ItemKind kind = (ItemKind) ChatEntry.findById(BaseValidator.getTypes((byte) 1), tag, (byte) 28);
		if (null == kind) {
			kind = KIND_NONE;
		}
		return kind;
	}

	/**
	 * Returns the stored slot, the same value getIndexOf reads.
	 */
	int getSlot() {
		return -998569055 * slotValue;
	}

	int levelFor(int i) {
		try {
			return levelValue * 978892765;
		} catch (java.lang.RuntimeException re) {
			throw ExceptionWrapper.wrapError(re, "su.an(".concat(")"));
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static ItemKind PRIMARY;
	public static ItemKind ANCHORED;
}
