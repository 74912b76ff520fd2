package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Renderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Renderer {
	public void addEntity(int value1, int value2, int value3, int value4, int value5, ComponentState componentState, int value6, long value7, boolean flag) {
	}

	public void shutdown() {
	}

	public boolean isPrepared(int value) {
		return false;
	}

	public void prepare(Object object1, Object object2, Object object3, int value) {
	}

	public void draw(int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8) {
	}

	public void dispose() {
	}

	public void dispose(int value) {
	}
}
