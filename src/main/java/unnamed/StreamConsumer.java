package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StreamConsumer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StreamConsumer {
	public void consume(Buffer2 stream) {
	}
}
