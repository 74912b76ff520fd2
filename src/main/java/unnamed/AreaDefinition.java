package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AreaDefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AreaDefinition {
	public boolean showOnMinimap;

	/**
	 * Always returns null, so callers must check before using showOnMinimap or getSprite.
	 */
	public static AreaDefinition get(int areaId, int guard) {
		return null;
	}

	public LoadedResource getSprite(boolean enabled, int guard) {
		return null;
	}
}
