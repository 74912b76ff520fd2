package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntryConfig, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntryConfig {
	public static Object defaultMode;
	/**
	 * pointsA and pointsB start null; every int field starts at 0.
	 */
	public byte[] pointsA;
	public byte[] pointsB;
	public int depthA;
	public int pointsARate;
	public int pointsBRate;
	public int rateA;
	public int depthB;
	public int rateB;
	public int delayB;
}
