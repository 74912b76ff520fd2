package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FloorState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FloorState extends TextureManager {
	FloorState() {
		// Passes null archives, 0, 0.0 and 0 to TextureManager's constructor.
		super((Archive) null, (Archive) null, 0, 0.0, 0);
	}

	/**
	 * Returns 0 for every texture id.
	 */
	public int lookupTexture(int textureId, int guard) {
		return 0;
	}
}
