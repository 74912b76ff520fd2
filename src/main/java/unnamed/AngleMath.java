package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AngleMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AngleMath {
	/**
	 * Each method returns 0; normalize ignores its orientation, null included.
	 */
	public static int normalize(Object orientation, byte guard) {
		return 0;
	}

	public static int mask(int guard) {
		return 0;
	}

	public static int fullMask(int guard) {
		return 0;
	}
}
