package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ContactLists, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ContactLists {
	/**
	 * isReady and containsSecondary are always false; removeSecondary and leave change nothing.
	 */
	public static boolean isReady(ContactManager manager, int guard) {
		return false;
	}

	public static void removeSecondary(ContactManager manager, String name, boolean enabled, int guard) {
	}

	public static void leave(byte guard) {
	}

	public static boolean containsSecondary(ContactManager manager, NameKey nameKey, int guard) {
		return false;
	}
}
