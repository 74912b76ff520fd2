package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectArrayReader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectArrayReader {
	public static cache cache;
	public static Archive archive;
	public int wordIndex;
	public int startBit;
	public int endBit;

	/**
	 * The buffer is not kept, and wordIndex, startBit and endBit stay 0.
	 */
	ObjectArrayReader(Buffer2 buffer2) {
	}

	/**
	 * Both static readers return null rather than empty arrays, and the instance read returns 0.
	 */
	public static Object[] read(Buffer2 stream, int[] values, int guard) {
		return null;
	}

	public static Object[] readObjects(Buffer2 buffer, int[] keys, int guard) {
		return null;
	}

	public static void addPlayerOptions(PlayerActor player, int playerIndices, int tileX, int tileY, int viewId, int guard) {
	}

	public int read(int values, int guard) {
		return 0;
	}
}
