package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AnimationState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AnimationState {
	/**
	 * Null until assigned; getLookup always returns 0.
	 */
	public static Archive fontArchive;

	public static int getLookup(byte guard) {
		return 0;
	}
}
