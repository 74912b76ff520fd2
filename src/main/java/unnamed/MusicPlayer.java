package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MusicPlayer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MusicPlayer {
	public static void setTrack(Object object1, Object object2, int value) {
	}

	public static void rebuildLists(int value1, int value2, int value3) {
	}
}
