package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BaseWorldView, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BaseWorldView {
	public static Frame cacheLoader;
	public static Entry topLevel;
	public static TileDrawer current;
	public int baseX;

	/**
	 * Returns 0 for every angle.
	 */
	public static int cosine(int angle, byte guard) {
		return 0;
	}
}
