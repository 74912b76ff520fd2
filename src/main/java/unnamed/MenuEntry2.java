package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuEntry2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuEntry2 {
	public CacheLoader target;
	public int action;
	public int mouseX;
	public int mouseY;

	/**
	 * Always null for any icon, so callers must handle a missing frame.
	 */
	public static Frame loadIcon(Object iconId, Object iconIndexB, byte guard) {
		return null;
	}
}
