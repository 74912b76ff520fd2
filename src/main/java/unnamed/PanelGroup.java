package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PanelGroup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PanelGroup {
	public int activeIndex;
	public Panel[] panels;

	public void validate() {
	}

	/**
	 * Always returns index 0, whatever the point; setActive does nothing.
	 */
	public int findPanelAt(int x, int y, int guard) {
		return 0;
	}

	public void setActive(int index, int guard) {
	}
}
