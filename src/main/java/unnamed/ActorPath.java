package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ActorPath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ActorPath {
	public PathInfo info;

	public TimedEntry getEntry(int cycle, int guard) {
		return null;
	}

	public static boolean hasNoEntries(ActorPath bar, int guard) {
		return false;
	}

	public void unlink() {
	}
}
