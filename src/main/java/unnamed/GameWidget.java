package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameWidget, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameWidget {
	/**
	 * Width and height are always 0 here.
	 */
	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public SpriteMask getSpriteMask(Object spriteCache, boolean enabled) {
		return null;
	}
}
