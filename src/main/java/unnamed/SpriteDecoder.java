package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SpriteDecoder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SpriteDecoder {
	public static LoadedResource[] loadSprites(Object spriteArchive, int iconGroups, int value, byte guard) {
		return null;
	}

	public static void decode(byte[] data, int guard) {
	}
}
