package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VarType, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VarType {
	public int baseTypeId;

	/**
	 * Returns null for every id, so baseTypeId cannot be read from the result without a null
	 * check.
	 */
	public static VarType lookup(int typeIds, int guard) {
		return null;
	}
}
