package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SheetRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SheetRenderer {
	/**
	 * The body is empty: nothing is drawn and no argument is read.
	 */
	public static void render(SpriteSheet spriteSheet, AnimMaya anim, int x, Object target, boolean enabled, byte guard) {
	}
}
