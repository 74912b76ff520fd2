package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemSprites, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemSprites {
	/**
	 * Returns null for any item, quantity or size, so callers must check the result before drawing
	 * it.
	 */
	public static LoadedResource renderItemSprite(int itemId, int itemQuantity, int effectLevel, int paletteOffset, int modelFlags, boolean enabled, int width, int height, int guard) {
		return null;
	}
}
