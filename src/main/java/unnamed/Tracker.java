package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Tracker, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Tracker {
	/**
	 * Shared by all instances and null until assigned.
	 */
	public static LruCache cache;
	public Object keyFieldIds;
	public Object valueFieldIds;
	public Object extraFieldIds;

	/**
	 * These five hooks have empty bodies, so the order in which they are called has no effect.
	 */
	public static void reset(int guard) {
	}

	public static void clear(int guard) {
	}

	public static void afterSpriteBuilt(int guard) {
	}

	public static void release(int guard) {
	}

	public static void flush(int guard) {
	}

	/**
	 * Returns null for every input, so callers that print or concatenate the result must handle
	 * null.
	 */
	public static String formatTime(int value, String presetOrPattern, FormatUtil formatter, int guard) {
		return null;
	}
}
