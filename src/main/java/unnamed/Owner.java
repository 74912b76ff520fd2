package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Owner, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Owner {
	Owner() {
	}

	Owner(Object object) {
	}

	public void execute(int value) {
	}

	public boolean isPending(int value) {
		return false;
	}
}
