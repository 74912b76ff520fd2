package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MapReq, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MapReq {
	/**
	 * Always 0 regardless of data, offset or count; nothing is read.
	 */
	public static int lookupValue(ChatUtil packedData, int offset, int count, byte guard) {
		return 0;
	}
}
