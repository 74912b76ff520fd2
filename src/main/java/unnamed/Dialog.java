package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Dialog, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Dialog {
	/**
	 * Does nothing for any coordinates.
	 */
	public static void show(int x, int y, int guard) {
	}
}
