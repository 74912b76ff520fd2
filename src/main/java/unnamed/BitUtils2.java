package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BitUtils2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BitUtils2 {
	/**
	 * Null until assigned, so indexing it before then throws NullPointerException.
	 */
	public static long[] masks;
}
