package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EventUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EventUtil {
	/**
	 * Static and shared; both stay null until assigned.
	 */
	public static Frame boxSprite;
	public static Object cachedData;

	public static void applyValue(int value, byte guard) {
	}

	/**
	 * Returns 0 for any friend list; matchesEntry returns false for any name.
	 */
	public static int entryCount(FriendList friendList, byte guard) {
		return 0;
	}

	public static boolean matchesEntry(CurveInterpolator ignoreList, DisplayName n, int guard) {
		return false;
	}
}
