package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StreamMixer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StreamMixer {
	/**
	 * Empty body: the animation passed in is neither kept nor used.
	 */
	public void add(Animation2 spawnState) {
	}
}
