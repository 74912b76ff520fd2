package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LayoutResetter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LayoutResetter {
	/**
	 * Empty body: none of the passed objects is changed, and null arguments are accepted.
	 */
	public static void revalidate(Object widgetGroups, CacheLoader childEntry, boolean enabled, LocationManager frameHolder, ChatMessageQueue chatMsgs, int guard) {
	}
}
