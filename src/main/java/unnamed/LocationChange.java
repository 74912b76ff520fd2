package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LocationChange, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LocationChange {
	public int rotation;
	public int type;
	public int localX;
	public int localZ;
	public int group;
	public boolean removed;

	LocationChange() {
	}

	/**
	 * Neither setter writes a field: after setType(5), type still reads 0.
	 */
	public void setType(int encodedType) {
	}

	public void setShape(int shape, int guard) {
	}
}
