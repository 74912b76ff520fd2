package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TilePaint, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TilePaint {
	/**
	 * Both getters always return 0 for every instance.
	 */
	public int getTextureId() {
		return 0;
	}

	public int getRgb() {
		return 0;
	}
}
