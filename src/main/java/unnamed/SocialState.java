package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SocialState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SocialState {
	public static StaticCaches friendSystem;

	/**
	 * isActive always returns false, and friendSystem starts null with no initializer.
	 */
	public static boolean isActive(int guard) {
		return false;
	}
}
