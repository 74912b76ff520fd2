package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Renderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Renderer {
	public void addEntity(int plane, int worldX, int worldY, int focusY, int value, ComponentState params, int angle, long key, boolean enabled) {
	}

	public void shutdown() {
	}

	/**
	 * Always false here, so a caller polling it never sees a prepared state.
	 */
	public boolean isPrepared(int guard) {
		return false;
	}

	public void prepare(Object pixels, Object palette, Object renderContext, int guard) {
	}

	public void draw(int x, int y, int width, int height, int tint, int offsetX, int offsetY, int guard) {
	}

	/**
	 * Both dispose overloads are empty, so which one is called makes no difference.
	 */
	public void dispose() {
	}

	public void dispose(int guard) {
	}
}
