package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectOverrides, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectOverrides {
	/**
	 * All thirteen arguments are ignored, and the colour and value arrays are neither read nor
	 * changed.
	 */
	public static void handleObjectRecolor(int third, int x, int y, int slotValue, int packedValue, short[] colorsB, int[] valuesA, short[] colorsA, int[] valuesB, int rawValue, boolean enabled, short value, int guard) {
	}
}
