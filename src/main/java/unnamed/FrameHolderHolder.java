package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FrameHolderHolder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FrameHolderHolder {
	/**
	 * Static and shared; null until assigned.
	 */
	public static TargetRefLoader unused;
}
