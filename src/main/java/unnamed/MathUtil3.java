package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MathUtil3, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MathUtil3 {
	public int weight;
	public int range;
	public int effectId;
	public int loops;
	public int delay;

	/**
	 * toBlock and toIndex always return 0, whatever the value.
	 */
	public static int toBlock(int value, byte guard) {
		return 0;
	}

	/**
	 * Always null, so callers must not call through the result.
	 */
	public static ScriptEventBuilderImpl build(int id, byte guard) {
		return null;
	}

	public static int toIndex(int value, byte guard) {
		return 0;
	}

	/**
	 * Always false, so every range check fails.
	 */
	public static boolean inRange(int range, int opcode, int guard) {
		return false;
	}
}
