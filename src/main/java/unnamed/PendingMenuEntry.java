package unnamed;

/**
 * Stands in for the engine's missing part: the menu entry held back as BaseTileRenderer.pendingEntry,
 * a snapshot of one entry's eight values and its click handler, with only the members the fragment uses.
 */
public class PendingMenuEntry {
	/**
	 * The fields are package-private and the accessors below only read them, so values are set
	 * from within this package.
	 */
	int opcode;
	int identifier;
	String option;
	String target;
	int param0;
	int param1;
	int itemId;
	int worldViewId;
	/**
	 * This is a raw Consumer, so the type it accepts is not checked.
	 */
	public java.util.function.Consumer clickHandler;

	public int opcode() {
		return this.opcode;
	}

	public int identifier() {
		return this.identifier;
	}

	public String option() {
		return this.option;
	}

	public String target() {
		return this.target;
	}

	public int param0() {
		return this.param0;
	}

	public int param1() {
		return this.param1;
	}

	public int itemId() {
		return this.itemId;
	}

	public int worldViewId() {
		return this.worldViewId;
	}
}
