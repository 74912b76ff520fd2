package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Dialog, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Dialog {
	public static void show(int value, int value2, int guard) {
	}
}
