package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AngleMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AngleMath {
	public static Object normalize(Object object, byte value) {
		return null;
	}

	public static Object mask(int value) {
		return null;
	}

	public static int fullMask(int value) {
		return 0;
	}
}
