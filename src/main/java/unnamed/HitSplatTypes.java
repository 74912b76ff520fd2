package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HitSplatTypes, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HitSplatTypes {
	/**
	 * Both lookups return null; the two overloads differ only in parameter types.
	 */
	public AbstractCodecBase lookup(int at) {
		return null;
	}

	public static HitSplatType lookup(Object typeId, byte guard) {
		return null;
	}
}
