package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LongBitField, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LongBitField {
	/**
	 * Always returns 0 whatever the bit range or guard, so callers get no bits from here.
	 */
	public static long extractLong(long longArg, int startBit, int endBit, int guard) {
		return 0L;
	}
}
