package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArrayMenuEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArrayMenuEntry extends MenuEntry {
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
}
