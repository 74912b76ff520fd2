package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ViewFactory, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ViewFactory {
	/**
	 * Returns null for every id and base.
	 */
	public static Entry create(int id, int baseX, int baseZ, int guard) {
		return null;
	}
}
