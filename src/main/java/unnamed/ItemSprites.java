package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemSprites, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemSprites {
	public static Bitmap renderItemSprite(int value1, Object object1, Object object2, Object object3, Object object4, boolean flag, int value2, int value3, int value4) {
		return null;
	}
}
