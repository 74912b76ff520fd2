package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Raster, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Raster {
	public static void clipTo(int value1, int value2, int value3, int value4) {
	}

	public static void setClip(int value1, int value2, int value3, int value4) {
	}

	public static void fillRect(int value1, int value2, int value3, int value4, int value5) {
	}
}
