package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SortItem, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SortItem {
	public Object name;
	public int rank;
	public int storedRank;

	SortItem() {
	}

	public String getRank2() {
		return null;
	}

	public void refresh(int value) {
	}

	public void clearStatus(int value) {
	}

	public int getWorldValue(int value) {
		return 0;
	}

	public void setWorld(int value1, int value2, int value3) {
	}

	public Marker getNameKey(short value) {
		return null;
	}
}
