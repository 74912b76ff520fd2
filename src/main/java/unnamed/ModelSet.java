package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelSet, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelSet {
	public long key;
	public ClientConfig configA;
	public ClientConfig configB;
	public ModelBase primaryModel;
	public ModelBase secondaryModel;

	/**
	 * Returns 0 for every opcode; neither the flags object nor the boolean is read.
	 */
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
		return 0;
	}
}
