package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DbProfile, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DbProfile {
	public int baseX;
	public int baseY;
	public CacheLookup npcs;
	public CacheLookup players;
	public HitSplatTypes worldEntities;
	public Scene scene;
}
