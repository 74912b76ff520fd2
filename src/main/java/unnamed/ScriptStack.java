package unnamed;

import java.util.Calendar;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptStack, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScriptStack {
	public static Object formatArgs;
	public static Object formatOptions;
	public static Object formatValues;
	public static Object formatFlags;
	/**
	 * The calendar and month names start null and must be assigned before code reads them.
	 */
	public static Calendar calendar;
	public static String[] monthNames;
}
