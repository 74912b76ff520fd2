package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Arithmetic, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Arithmetic {
	/**
	 * The array reference itself starts null, not as an empty array.
	 */
	public static LoadedResource[] registry;
}
