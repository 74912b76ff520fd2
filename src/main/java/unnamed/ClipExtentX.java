package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClipExtentX, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClipExtentX {
	public static int counter;
	public static int extentX;

	/**
	 * Returns 0 for every op; counter and extentX start at 0.
	 */
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}
}
