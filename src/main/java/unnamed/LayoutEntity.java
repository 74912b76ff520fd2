package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LayoutEntity, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LayoutEntity extends CacheLoader {
	/**
	 * All position, size and alignment fields start at 0, and attachment and linked start null.
	 */
	public int posX;
	public int posY;
	public int sizeX;
	public int sizeY;
	public int kind;
	public int phase;
	public Object[] attachment;
	public int limitX;
	public int limitY;
	public int rangeStart;
	public int rangeEnd;
	public int slotId;
	public CacheLoader[] linked;
	public int attachId;
	public int attachSub;
	public int offsetX;
	public int offsetY;
	public int alignModeX;
	public int resultX;
	public int alignOffsetX;
	public int alignModeY;
	public int resultY;
	public int alignOffsetY;

	/**
	 * Returns null for any guard, so callers must check it before dispatching.
	 */
	public Handler handler(int guard) {
		return null;
	}
}
