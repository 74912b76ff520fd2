package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SegmentBuilder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SegmentBuilder {
	public static void build(RenderContextFactory renderContextFactory, float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, int value9) {
	}
}
