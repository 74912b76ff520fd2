package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VarStore, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VarStore {
	/**
	 * All three arrays start null, and nothing here keeps the flag array the same length as the
	 * two value arrays.
	 */
	public static boolean[] isLongVar;
	public static int[] intValues;
	public static long[] longValues;
}
