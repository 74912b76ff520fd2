package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SpriteDecoder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SpriteDecoder {
	public static LoadedResource[] loadSprites(Object object, int value1, int value2, byte value3) {
		return null;
	}

	public static void decode(byte[] values, int value) {
	}
}
