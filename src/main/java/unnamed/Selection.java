package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Selection, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Selection {
	public static Object selected;

	/**
	 * selected is static, so all Selection instances share one current selection.
	 */
	public void select(CacheLoader loader, int guard) {
		selected = loader;
	}

	public void clear(int guard) {
		selected = null;
	}
}
