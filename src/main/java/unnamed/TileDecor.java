package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TileDecor, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TileDecor {
	/**
	 * Fields start null or zero, and nothing here keeps the min and max bounds ordered.
	 */
	public ClientConfig config;
	public long key;
	public Object renderable;
	public int endX;
	public int minX;
	public int maxY;
	public int minY;
	public int startX;
	public int endY;
	public int startY;
}
