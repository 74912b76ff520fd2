package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Tracker, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Tracker {
	public static Object cache;
	public Object keyFieldIds;
	public Object valueFieldIds;
	public Object extraFieldIds;

	public static void reset(int value) {
	}

	public static void clear(int value) {
	}

	public static void afterSpriteBuilt(int value) {
	}

	public static void release(int value) {
	}

	public static void flush(int value) {
	}

	public static String formatTime(int value1, String text, FormatUtil formatUtil, int value2) {
		return null;
	}
}
