package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemSprites, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemSprites {
	public static Bitmap renderItemSprite(Object object1, Object object2, Object object3, Object object4, Object object5, boolean flag, Object object6, Object object7, int value) {
		return null;
	}
}
