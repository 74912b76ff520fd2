package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VarState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VarState {
	/**
	 * All three arrays start null, and nothing here sizes them or keeps their lengths equal.
	 */
	public static double[] values;
	public static double[] timestamps;
	public static boolean[] changed;
}
