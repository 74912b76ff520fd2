package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SessionInfo, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SessionInfo {
	public static String worldListUrl;
	public static Object note;
	public static int storeId;
	public static SessionInfo defaultInfo;
	public static int pathValue;
	public Object bufferSize;

	/**
	 * Always false, whatever name is asked for.
	 */
	public boolean getHint(String name, int guard) {
		return false;
	}

	/**
	 * Every argument is ignored, so a null client does not throw here.
	 */
	public static void configure(SessionInfo client, String sourceUrl, String name, String label, int guard) {
	}
}
