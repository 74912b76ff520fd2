package unnamed;

import java.util.Date;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DateRange, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DateRange {
	/**
	 * Returns false for every date, including null.
	 */
	public static boolean isValid(Date date, int guard) {
		return false;
	}
}
