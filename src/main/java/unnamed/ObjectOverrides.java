package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectOverrides, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectOverrides {
	public static void handleObjectRecolor(int value1, int value2, int value3, int value4, int value5, short[] values1, int[] values2, short[] values3, int[] values4, int value6, boolean flag, short value7, int value8) {
	}
}
