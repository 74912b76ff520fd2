package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheEntry2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheEntry2 extends AbstractCodecBase {
	/**
	 * Fields start as 0 or null.
	 */
	public int id;
	public RecordStore screen;
	public int offset;
	public byte[] data;
	public int key;
}
