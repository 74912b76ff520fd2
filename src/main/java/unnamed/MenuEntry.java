package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuEntry {
	MenuEntry() {
	}

	MenuEntry(Object sceneLabel, String text, String text2, int value, boolean enabled) {
	}

	public net.runelite.api.MenuAction getType() {
		return null;
	}
}
