package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ChatPrefixes, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ChatPrefixes {
	/**
	 * All nineteen prefix fields start null; concatenating one into a string inserts the text
	 * "null".
	 */
	public static String STYLE_PREFIX_0;
	public static String STYLE_PREFIX_1;
	public static String STYLE_PREFIX_2;
	public static String STYLE_PREFIX_3;
	public static String STYLE_PREFIX_4;
	public static String STYLE_PREFIX_5;
	public static String STYLE_PREFIX_6;
	public static String STYLE_PREFIX_7;
	public static String STYLE_PREFIX_8;
	public static String STYLE_PREFIX_9;
	public static String STYLE_PREFIX_10;
	public static String STYLE_PREFIX_11;
	public static String STYLE_PREFIX_12;
	public static String PATTERN_PREFIX;
	public static String EFFECT_PREFIX_1;
	public static String EFFECT_PREFIX_2;
	public static String EFFECT_PREFIX_3;
	public static String EFFECT_PREFIX_4;
	public static String EFFECT_PREFIX_5;
}
