package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ColorGradient, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ColorGradient {
	public static int[] create(int value1, int value2, int value3, int value4, ToggleState toggleState, int value5) {
		return null;
	}
}
