package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FlaggedOrder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FlaggedOrder extends NameOrder {
	/**
	 * The ascending argument is not kept.
	 */
	FlaggedOrder(boolean ascending) {
	}
}
