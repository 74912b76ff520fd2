package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldView, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them). Entry (the
 * world view) extends it, so SpriteLoader's WorldView and the rest of the fragment's Entry agree.
 */
public class WorldView extends AbstractCodecBase {
	/**
	 * These fields start at their defaults, with players null and the six ints 0.
	 */
	public CacheLookup players;
	public int baseX;
	public int baseY;
	public int sizeX;
	public int sizeY;
	public int id;
	public int altExtent;
}
