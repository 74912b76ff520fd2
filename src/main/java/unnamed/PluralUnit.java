package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PluralUnit, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PluralUnit {
	/**
	 * Neither word is kept.
	 */
	PluralUnit(String singular, String plural) {
	}

	/**
	 * Returns null for every value, including 0 and 1.
	 */
	public Object wordFor(long value) {
		return null;
	}
}
