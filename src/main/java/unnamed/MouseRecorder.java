package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MouseRecorder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MouseRecorder {
	/**
	 * Both fields start null and are not assigned in this class.
	 */
	public static Object markerSprite;
	public static Object markerSprites;
}
