package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VectorTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VectorTable {
	/**
	 * The argument is not stored.
	 */
	VectorTable(int value) {
	}

	/**
	 * Leaves the table unchanged for every node and key.
	 */
	public static void putNodeStatic(VectorTable table, IntValueNode intValueNode, long key) {
	}
}
