package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringArrays, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringArrays {
	/**
	 * None of the four tables is filled here, so each starts null, and indexing one throws
	 * NullPointerException.
	 */
	public static float[] SINE_F;
	public static float[] COSINE_F;
	public static int[] SINE;
	public static float[] sinTable;

	/**
	 * All three factories in this class return null for any input.
	 */
	public static DataArray createStringNode(String[] strings, int guard) {
		return null;
	}

	public static MapElementDefinition lookupCachedEntry(int typeAt, int guard) {
		return null;
	}

	public static DataArray wrap(String[] values, int guard) {
		return null;
	}
}
