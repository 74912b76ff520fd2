package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SpriteLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SpriteLookup {
	/**
	 * Returns null for every sprite, and the guard is never read.
	 */
	public static LoadedResource getSprite(Object sprite, int guard) {
		return null;
	}
}
