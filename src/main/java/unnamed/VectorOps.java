package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VectorOps, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VectorOps {
	/**
	 * Returns 0 for every actor, entry and target.
	 */
	public static int orientationTowards(Actor2 actor, Entry entry, Entry region, int value, int target, byte guard) {
		return 0;
	}

	/**
	 * Both cross and subtract return null rather than a vector, so chaining a call on the result
	 * throws.
	 */
	public static Vector3 cross(Vector3 destination, Vector3 start, int guard) {
		return null;
	}

	public static Vector3 subtract(Vector3 worldPoint, Vector3 focus, int guard) {
		return null;
	}

	/**
	 * Rejects every character, letters and digits included.
	 */
	public static boolean isValidChar(char ch, int guard) {
		return false;
	}
}
