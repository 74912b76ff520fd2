package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ViewSelector, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ViewSelector {
	/**
	 * Returns null, so no view counts as selected.
	 */
	public static DrawTarget2 getSelected(int guard) {
		return null;
	}
}
