package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Listener, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Listener {
	/**
	 * All three callbacks have empty bodies, so calling setSource and then clearSource leaves no
	 * trace.
	 */
	public void onChanged(Buffer2 buffer, int guard) {
	}

	public void setSource(Entry entry, int worldX, int worldY, boolean localPlayerIndex, int guard) {
	}

	public void clearSource(int guard) {
	}
}
