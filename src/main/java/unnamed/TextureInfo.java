package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextureInfo, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextureInfo {
	/**
	 * All five shared fields start null, and nothing in this class assigns them.
	 */
	public static TextureInfo shared;
	public static byte[] sharedBytes;
	public static IntKey128 sharedPrimaryKey;
	public static IntKey128 sharedSecondaryKey;
	public static IntKey128 sharedTertiaryKey;
}
