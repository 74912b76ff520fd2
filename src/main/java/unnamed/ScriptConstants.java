/*
 * Holds mode constants and a helper that sets an owner's layout field directly; the throwing
 * constructor keeps the class from being instantiated.
 */
package unnamed;

public class ScriptConstants {
	static final int MODE_NONE = 0;
	static final int MODE_FOUR = 4;
	static final int MODE_ONE = 1;
	public static final int MODE_LAST = 31;
	static final int MODE_FIVE = 5;
	static final int MODE_WIDTH = 24;

	public static void setOwnerLayout(LayoutOwner owner, Layout newLayout) {
		if (owner == null)
			owner.getLayout();

		owner.layout = newLayout;
	}

	ScriptConstants() throws Throwable {
		throw new Error();
	}
}
