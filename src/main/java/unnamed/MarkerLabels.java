package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MarkerLabels, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MarkerLabels {
	/**
	 * Always null for every id, so there is never a label.
	 */
	public static MapObject labelFor(int id, int guard) {
		return null;
	}
}
