package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuArrays, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuArrays {
	public int state;
	public int rowCount;
	public Node[] entries;
	public int rowBase;
	public boolean hasHeader;
	public int originX;
	public int width;

	/**
	 * clear and rebuild change no field; counts, entries and widths keep their values.
	 */
	public void clear() {
	}

	public void rebuild(int x, int value) {
	}
}
