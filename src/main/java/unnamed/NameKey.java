package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NameKey, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NameKey {
	/**
	 * Neither the name nor the rule object is stored, so text returns null whatever name was
	 * given.
	 */
	NameKey(String name, Object standard) {
	}

	public String text(byte guard) {
		return null;
	}
}
