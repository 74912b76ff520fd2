package unnamed;

import java.util.List;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DurationText, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DurationText {
	/**
	 * Appends nothing; entries is unchanged for every count.
	 */
	public static void appendUnit(List entries, long hours, PluralUnit hourUnit, int guard) {
	}
}
