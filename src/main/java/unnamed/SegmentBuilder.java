package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SegmentBuilder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SegmentBuilder {
	/**
	 * Every argument is ignored, so the empty body adds nothing to ctx.
	 */
	public static void build(RenderContextFactory ctx, float startTime, float startHandleTime, float endHandleTime, float endTime, float startValue, float startHandleValue, float endHandleValue, float endValue, int guard) {
	}
}
