package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as InputRoutes, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class InputRoutes {
	/**
	 * Returns null for every target and slot.
	 */
	public static Object labelFor(Object target, int slot, byte guard) {
		return null;
	}
}
