package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as OpcodeDispatcher, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class OpcodeDispatcher {
	/**
	 * Returns 0 for every opcode, and the instance execute does nothing with its recovery.
	 */
	public static int execute(int opcode, Script current, boolean operandFlag, int guard) {
		return 0;
	}

	public void execute(recovery recovery) {
	}
}
