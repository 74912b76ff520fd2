package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemSlot, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemSlot extends WidgetEntry {
	public int groupId;
	public int kind;
	public int widgetId;
	public int modalMode;

	public void unlink() {
	}

	public void remove() {
	}
}
