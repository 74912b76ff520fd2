package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MultiLocIcon, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MultiLocIcon {
	MultiLocIcon(Tile2 tile2, Tile2 tile, int objectId, MapRegion region) {
	}
}
