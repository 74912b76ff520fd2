package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Opcode12Node, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Opcode12Node {
	Opcode12Node(ScriptBlock side) {
	}
}
