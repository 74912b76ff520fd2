package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Playback, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Playback {
	public static Playback create(Object target, int value, int delay) {
		return null;
	}

	public void setRepeat(int cursor) {
	}
}
