package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WordCheckHolder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WordCheckHolder {
	/**
	 * Never throws, so every array passes the kind check.
	 */
	public static void requireKind(DataArray dest, ArrayKind kind, int guard) {
	}
}
