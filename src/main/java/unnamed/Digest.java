package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Digest, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Digest {
	public int[] values;

	/**
	 * Always false, even when other is this same object.
	 */
	public boolean isEqualTo(Object other) {
		return false;
	}
}
