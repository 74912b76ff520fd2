package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectTag, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectTag {
	/**
	 * Neither form of getId yields an id: the static form returns null and the instance form
	 * returns 0.
	 */
	public static Object getId(long groundTag) {
		return null;
	}

	public int getId() {
		return 0;
	}
}
