package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Util, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Util {
	public static PositionedEntity findType(int value1, int value2) {
		return null;
	}

	public static ArrayKind kindOf(int value1, int value2) {
		return null;
	}
}
