package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemSlot, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemSlot extends WidgetEntry {
	public int groupId;
	public int kind;

	/**
	 * unlink does nothing, so the slot keeps its groupId and kind after the call.
	 */
	public void unlink() {
	}
}
