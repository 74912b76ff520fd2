package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Opcode15Node, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Opcode15Node {
	Opcode15Node(ScriptBlock side) {
	}
}
