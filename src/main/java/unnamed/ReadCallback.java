package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ReadCallback, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ReadCallback {
	public void read(Buffer2 stream) {
	}
}
