package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HitSplatRecord, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HitSplatRecord {
	/**
	 * Always returns null; the format string and title are not read.
	 */
	public static Object applyFormat(String localizedFmt, String title, short guard) {
		return null;
	}
}
