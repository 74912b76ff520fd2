package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextArrays, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextArrays {
	/**
	 * None of these fields is assigned here. The object fields start null, cursorChar starts false
	 * and LINE_BREAK starts 0.
	 */
	public static Object separator;
	public static Object UNIT;
	public static boolean cursorChar;
	public static Object openBracket;
	public static Object closeBracket;
	public static Object arrow;
	public static Object digitSeparator;
	public static Object fullValueOpen;
	public static Object fullValueClose;
	public static Object closeTag;
	public static Object connector;
	public static Object END_TAG;
	public static int LINE_BREAK;
	public static Object THOUSANDS_SEPARATOR;
	public static Object OPEN_TAG;
	public static Object MID_TAG;

	/**
	 * Both wrappers return null for every array.
	 */
	public static DataArray createStringArray(String[] strings, byte guard) {
		return null;
	}

	public static DataArray wrap(String[] values, byte guard) {
		return null;
	}
}
