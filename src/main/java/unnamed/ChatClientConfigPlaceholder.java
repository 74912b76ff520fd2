package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ChatClientConfigPlaceholder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ChatClientConfigPlaceholder {
	/**
	 * Always 0, for any id.
	 */
	public static int getFloorCode(int id, int guard) {
		return 0;
	}
}
