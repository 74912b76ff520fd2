package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CycleBuffer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CycleBuffer {
	/**
	 * Both are plain ints and start at 0 until written.
	 */
	public int flushCycle;
	public int cycle;
}
