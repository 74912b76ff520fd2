package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Widget, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Widget extends Container {
	/**
	 * Starts null.
	 */
	public QueuedMessage info;

	/**
	 * Every widget reports id 0, so ids cannot tell widgets apart.
	 */
	public int getId() {
		return 0;
	}

	/**
	 * The flag is not stored.
	 */
	public void setHidden(boolean enabled) {
	}

	/**
	 * The library type is written out in full because the simple name Widget means this class
	 * here. The method returns null rather than an empty array.
	 */
	public net.runelite.api.widgets.Widget[] getChildren() {
		return null;
	}
}
