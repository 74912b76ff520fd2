package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Opcode8Node, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Opcode8Node {
	Opcode8Node(ScriptBlock side) {
	}
}
