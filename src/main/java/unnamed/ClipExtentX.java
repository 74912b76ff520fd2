package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClipExtentX, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClipExtentX {
	public static int counter;
	public static int extentX;

	public static int handleOpcode(int value1, ClientFlags clientFlags, boolean flag, int value2) {
		return 0;
	}
}
