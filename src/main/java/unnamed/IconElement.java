package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IconElement, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IconElement {
	/**
	 * Returns null for every input, including null or empty text.
	 */
	public static ValueType parseKind(String inside, byte guard) {
		return null;
	}
}
