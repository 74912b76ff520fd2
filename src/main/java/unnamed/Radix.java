package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Radix, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Radix {
	public static long parseRadixLong(CharSequence charSequence, int value1, boolean flag, byte value2) {
		return 0L;
	}
}
