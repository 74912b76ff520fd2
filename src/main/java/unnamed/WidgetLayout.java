package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WidgetLayout, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WidgetLayout {
	/**
	 * Lays out nothing and reads neither the array nor the index range, so a range outside the
	 * array raises no error.
	 */
	public static void layout(CacheLoader[] components, int firstIndex, int lastIndex, int parentX, int parentY, int x, int iftype, boolean enabled, LocationManager me, ChatMessageQueue queue, byte guard) {
	}
}
