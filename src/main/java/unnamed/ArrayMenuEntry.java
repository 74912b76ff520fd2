package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArrayMenuEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArrayMenuEntry extends MenuEntry implements net.runelite.api.MenuEntry {
	/**
	 * Raw Consumer type. It holds the callback last passed to onClick and stays null until then.
	 */
	public java.util.function.Consumer onClick;

	ArrayMenuEntry(Object status, int index) {
	}

	public int getParam0() {
		return 0;
	}

	public int getParam1() {
		return 0;
	}

	public int getIdentifier() {
		return 0;
	}

	public String getOption() {
		return null;
	}

	/**
	 * The setters return this but keep nothing, so the matching getters still return 0 or null
	 * afterwards.
	 */
	public ArrayMenuEntry setOption(String option) {
		return this;
	}

	public String getTarget() {
		return null;
	}

	public ArrayMenuEntry setTarget(String target) {
		return this;
	}

	public net.runelite.api.MenuAction getType() {
		return null;
	}

	public ArrayMenuEntry setType(net.runelite.api.MenuAction type) {
		return this;
	}

	public int getItemId() {
		return 0;
	}

	public net.runelite.api.widgets.Widget getWidget() {
		return null;
	}

	public ArrayMenuEntry onClick(java.util.function.Consumer<net.runelite.api.MenuEntry> callback) {
		onClick = callback;
		return this;
	}

	public net.runelite.api.NPC getNpc() {
		return null;
	}

	public net.runelite.api.Player getPlayer() {
		return null;
	}
}
