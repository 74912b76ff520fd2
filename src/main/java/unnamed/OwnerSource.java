package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as OwnerSource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class OwnerSource {
	public Object loadData(int value1, byte value2) {
		return null;
	}

	public Owner loadOwner(int value1, int value2) {
		return null;
	}
}
