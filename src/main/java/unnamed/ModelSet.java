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

	public static int handleOpcode(int value1, ClientFlags clientFlags, boolean flag, byte value2) {
		return 0;
	}
}
