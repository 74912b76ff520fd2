package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ContactLists, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ContactLists {
	public static boolean isReady(Object object, int value) {
		return false;
	}

	public static void removeSecondary(Object object, String text, boolean flag, int value) {
	}

	public static void leave(byte value) {
	}

	public static boolean containsSecondary(Object object, NameKey nameKey, int value) {
		return false;
	}
}
