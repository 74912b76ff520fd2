/*
 * Abstract base for named descriptors owned by a DescriptionFormatter. Subclasses supply the
 * count, kind, priority and ordinal lookup. The optional text getters default to null, and the
 * slot, offset and index getters default to -1. The name, display name and title getters all
 * return the name given at construction.
 */
package unnamed;

public abstract class ResourceDescriptor {

	public String getDescription() {
		return null;
	}

	/**
	 * Ignores the index and returns the stored name. The catch rethrows through
	 * ExceptionWrapper.wrapError with a call-site tag, as the other guarded methods here do.
	 */
	public String getNameAt(int i) {
		try {
			return name;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mc.ab(").append(')').toString());
		}
	}

	public abstract int lookupOrdinal(int index);

	public String getLabel(int i) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mc.al(").append(')').toString());
		}
	}

	public int getIndexOf(int i) {
		try {
			return -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mc.az(").append(')').toString());
		}
	}

	public abstract int getKind();

	final DescriptionFormatter owner;

	ResourceDescriptor(DescriptionFormatter owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	static final int FLAG_ACTIVE = 1;

	public abstract int getCount();

	public int getSlot() {
		return -1;
	}

	public int getOffset() {
		return -1;
	}

	String name;

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getSubtitle() {
		return null;
	}

	public String getTooltip() {
		return null;
	}

	public static int[] sizes;
	static CoordFlags pendingData;
	public abstract int getPriority();

	/**
	 * Ignores its argument and always returns SessionInfo.defaultInfo.
	 */
	public static SessionInfo forIndex(int i) {
		try {
			return SessionInfo.defaultInfo;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mc.an(").append(')').toString());
		}
	}

	public String getTitle() {
		return name;
	}

	public String getHint() {
		return null;
	}

	public static final int MAX_LEVEL = 85;
	public static final int MIN_LEVEL = 0;

}
