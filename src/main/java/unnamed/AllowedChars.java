package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AllowedChars, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AllowedChars {
	/**
	 * Both tables are null until assigned; this class fills neither.
	 */
	public static int[] basic;
	public static int[] extended;
}
