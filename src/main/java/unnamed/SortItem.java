package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SortItem, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SortItem extends ChatMemberBase {
	public Object name;
	public int rank;
	public int storedRank;

	SortItem() {
	}

	/**
	 * getRank2 and getNameKey return null and getWorldValue returns 0; the other methods do
	 * nothing.
	 */
	public String getRank2() {
		return null;
	}

	public void refresh(int guard) {
	}

	public void clearStatus(int guard) {
	}

	public int getWorldValue(int guard) {
		return 0;
	}

	public void setWorld(int world, int value, int guard) {
	}

	public Marker getNameKey(short guard) {
		return null;
	}
}
