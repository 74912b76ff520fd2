package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IconFormatter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IconFormatter {
	/**
	 * Appends nothing; the builder is left unchanged and state is not read.
	 */
	public static void appendIcon(String inside, StringBuilder builder, PropertyStore state, byte guard) {
	}
}
