package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientPacket, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientPacket {
	/**
	 * All nine entries are untyped Objects that start null, so passing one on passes null.
	 */
	public static Object REFRESH;
	public static Object packedWords;
	public static Object worldClick;
	public static Object stage17;
	public static Object LOC_OPTION_1;
	public static Object LOC_OPTION_2;
	public static Object LOC_OPTION_3;
	public static Object LOC_OPTION_4;
	public static Object LOC_OPTION_5;
}
