package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AbstractCanvas, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AbstractCanvas {
	/**
	 * Empty body: a call leaves region state unchanged and reads no argument.
	 */
	public static void refreshRegion(IndexBuffer sceneState, int regionX, int regionY, boolean enabled, int guard) {
	}
}
