package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SameWorldOrder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SameWorldOrder extends NameOrder {
	/**
	 * Package-private, so only classes in this package can construct one.
	 */
	SameWorldOrder(boolean ascending) {
		super(ascending);
	}
}
