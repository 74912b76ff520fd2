package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Script, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Script {
	public int[] opcodes;
	public int[] intOperands;
	public int localIntCount;
	public int localLongCount;
	public int localObjectCount;
	public int intArgumentCount;
	public int objectArgumentCount;
	public int longArgumentCount;
	/**
	 * One table per switch. Null until assigned, as are opcodes and intOperands.
	 */
	public IntHashMap[] switchTables;
	public boolean label;
	public Object id;

	/**
	 * Always null for any pc.
	 */
	public static String getStringOperand(Script current, int pc, int guard) {
		return null;
	}

	/**
	 * Always 0L for any pc.
	 */
	public long getLongOperand(int pc, short guard) {
		return 0L;
	}
}
