package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextExpander, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextExpander {
	public static String expand(String text1, Object object1, String text2, Object object2, Object object3, int value) {
		return null;
	}
}
