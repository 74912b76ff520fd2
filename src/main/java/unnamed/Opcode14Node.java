package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Opcode14Node, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Opcode14Node {
	Opcode14Node(ScriptBlock side) {
	}

	public static void resetAll(int value, int value2, int guard) {
	}
}
