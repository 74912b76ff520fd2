package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PositionedEntity, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PositionedEntity {
	/**
	 * Public coordinates and kind, each 0 until set.
	 */
	public int x;
	public int y;
	public int z;
	public int kind;
}
