package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IntMapper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IntMapper {
	/**
	 * Always returns zero regardless of value.
	 */
	public static int mapValue(int value, int guard) {
		return 0;
	}
}
