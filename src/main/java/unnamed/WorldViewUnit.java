package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldViewUnit, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldViewUnit extends DrawTarget2 {
	/**
	 * Forwards both arguments unchanged to DrawTarget2.
	 */
	WorldViewUnit(int playerIndex, Entry region) {
		super(playerIndex, region);
	}

	/**
	 * Returns null for every tile.
	 */
	public Vector3 markerAt(int x, int y, int guard) {
		return null;
	}
}
