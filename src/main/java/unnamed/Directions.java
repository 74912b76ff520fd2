package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Directions, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Directions {
	public static Object angleOf(Object object, byte value) {
		return null;
	}
}
