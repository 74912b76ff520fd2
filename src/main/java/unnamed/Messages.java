package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Messages, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Messages {
	/**
	 * Does not append, so the entry is dropped.
	 */
	public void addLast(ChatMessage2 entry) {
	}

	/**
	 * Always null for any key pair.
	 */
	public static ScriptData findEntry(int planeKey, int baseKey, byte guard) {
		return null;
	}

	/**
	 * show, setLoginMessage, showMessage and setStatus all ignore their three text lines.
	 */
	public static void show(String loginUserEmptyTitle, String loginUserEmptyBody, String loginUserEmptyHint, int guard) {
	}

	public static void setLoginMessage(String loginResponse6Line1, String loginResponse6Line2, String loginResponse6Line3, int guard) {
	}

	public static void showMessage(String errorTitle, String errorLine1, String errorLine2, int guard) {
	}

	public static void setStatus(String title, String body, String hint, int guard) {
	}
}
