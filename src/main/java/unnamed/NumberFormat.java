package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NumberFormat, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them) except clamp.
 */
public class NumberFormat {
	public static int[] smallWidths;
	public static int[] largeWidths;

	public static int scaleAngle(int deltaY, byte guard) {
		return 0;
	}

	public static Object lookupDefinition(int definitionId, short guard) {
		return null;
	}

	public static int formatInt(int first, byte guard) {
		return 0;
	}

	/**
	 * Gives value limited to min..max. The guard is not checked.
	 */
	public static int clamp(int min, int max, int value, int guard) {
		// clamp(0, 10, 15, g) gives 10 and clamp(0, 10, -3, g) gives 0. If min exceeds max, values
		// below min give min and all others give max.
		return value < min ? min : value > max ? max : value;
	}

	public static PlayerState forId(int first, short guard) {
		return null;
	}
}
