package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuEntry {
	MenuEntry(Object object, String text1, String text2, int value, boolean flag) {
	}
}
