package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntryTables, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntryTables {
	/**
	 * All three arrays are static and stay null until assigned.
	 */
	public static Object[] baseEntries;
	public static Object[] extraEntries;
	public static String[] candidateNames;
}
