package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EventUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EventUtil {
	public static Bitmap boxSprite;
	public static Object cachedData;

	public static void applyValue(int value1, byte value2) {
	}

	public static int entryCount(FriendList friendList, byte value) {
		return 0;
	}

	public static boolean matchesEntry(CurveInterpolator curveInterpolator, DisplayName displayName, int value) {
		return false;
	}
}
