package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Texture, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Texture {
	/**
	 * All fields start null or 0, and the four methods below have empty bodies.
	 */
	public Object[] pixels;
	public Buffer2 reader;
	public int[] values;
	public long baseOffset;
	public long stride;
	public Object[] entries;

	public void reload() {
	}

	public void refresh(int keyValue) {
	}

	public void checkIndex(int index) {
	}

	public void refresh(int x, int y, int guard) {
	}
}
