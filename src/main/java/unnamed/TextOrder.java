package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextOrder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextOrder extends NameOrder {
	TextOrder(boolean ascending) {
		super(ascending);
	}

	/**
	 * Returns null, not a normalized copy, for every input.
	 */
	public static String normalize(String stringStack, int guard) {
		return null;
	}
}
