package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MusicPlayer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MusicPlayer {
	/**
	 * Both methods ignore their arguments and change no state.
	 */
	public static void setTrack(int intStack, int value, int guard) {
	}

	public static void rebuildLists(int start, int count, int guard) {
	}
}
