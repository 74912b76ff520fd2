package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ValueBank, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ValueBank {
	public int[] counts;
	public int[] ranges;
	public int[][][] startValues;
	public int[][][] endValues;

	public void decode(Buffer2 stream, ReadCallback callback) {
	}
}
