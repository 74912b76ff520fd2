package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NumberFormat, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NumberFormat {
	public static Object smallWidths;
	public static Object largeWidths;

	public static int scaleAngle(int value1, byte value2) {
		return 0;
	}

	public static Object lookupDefinition(int value1, short value2) {
		return null;
	}

	public static int formatInt(int value1, byte value2) {
		return 0;
	}

	public static int clamp(int value1, int value2, Object object, int value3) {
		return 0;
	}

	public static PlayerState forId(int value1, short value2) {
		return null;
	}
}
