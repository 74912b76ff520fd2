package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RSInterface, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RSInterface {
	public boolean isHidden(int guard) {
		return false;
	}
}
