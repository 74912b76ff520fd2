package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ColorGradient, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ColorGradient {
	/**
	 * Returns null, not an array, so reading its length throws NullPointerException.
	 */
	public static int[] create(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int guard) {
		return null;
	}
}
