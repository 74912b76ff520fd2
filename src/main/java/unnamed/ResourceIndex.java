package unnamed;

import net.runelite.api.TextureProvider;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ResourceIndex, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ResourceIndex {
	public static TextureProvider get(int depth, int guard) {
		return null;
	}
}
