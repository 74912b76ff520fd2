package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LinkedData, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LinkedData {
	public Object originX;
	public Object originY;
	public Object variants;

	/**
	 * resolve and getPrimary return null even for non-null input, so getPrimary(resolve(x), g)
	 * always ends in null.
	 */
	public static LinkedData resolve(LinkedData tileData, int guard) {
		return null;
	}

	public static Object getPrimary(LinkedData resolved, int guard) {
		return null;
	}

	public Object getSecondary(int guard) {
		return null;
	}
}
