package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ChatEntryTwo, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ChatEntryTwo {
	public static int solve(float[] values1, int value1, float value2, boolean flag1, float value3, boolean flag2, float[] values2, byte value4) {
		return 0;
	}
}
