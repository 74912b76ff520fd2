package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AnimationStepper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AnimationStepper {
	/**
	 * Returns 0 for any state, offset or listener; none of them is read.
	 */
	public static int advanceFrame(LocationInfo state, int offset, PathListener listener, int guard) {
		return 0;
	}
}
