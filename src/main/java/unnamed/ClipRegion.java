package unnamed;

/**
 * Stands in for the engine's missing part: the clip region a model config carries and the raster
 * context applies (GzipDecompressor), with only the members the fragment uses; bodies are plain
 * (no engine behaviour behind them).
 */
public class ClipRegion {
	/**
	 * Always false; apply leaves both regions unchanged.
	 */
	public boolean isEnabled() {
		return false;
	}

	public void apply(ClipRegion region) {
	}
}
