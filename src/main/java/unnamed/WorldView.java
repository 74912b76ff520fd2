package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldView, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldView {
	public Players players;
	public int baseX;
	public int baseY;
	public int sizeX;
	public int sizeY;
	public int viewId;
	public int altExtent;
}
