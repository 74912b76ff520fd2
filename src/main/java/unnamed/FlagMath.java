package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FlagMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FlagMath {
	/**
	 * Returns null for any quantity.
	 */
	public static Object formatCoins(int itemQuantity, int guard) {
		return null;
	}
}
