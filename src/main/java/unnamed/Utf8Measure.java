package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Utf8Measure, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Utf8Measure {
	/**
	 * Returns 0 for every sequence, including non-empty ones.
	 */
	public static int encodedLength(CharSequence text, short guard) {
		return 0;
	}
}
