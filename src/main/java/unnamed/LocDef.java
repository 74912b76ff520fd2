package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LocDef, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LocDef {
	/**
	 * All ints start at 0 and transforms starts null, so check transforms before indexing it.
	 */
	public int interactType;
	public int mapSceneId;
	public int sizeX;
	public int sizeY;
	public int[] transforms;
	public int objectId;
	public int mapIconId;
}
