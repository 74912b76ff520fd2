package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Owner, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Owner {
	public boolean active;
	public int revision;

	Owner() {
	}

	Owner(Object data) {
	}

	public void execute(int guard) {
	}

	/**
	 * Always returns false, whatever guard is passed; execute does nothing.
	 */
	public boolean isPending(int guard) {
		return false;
	}
}
