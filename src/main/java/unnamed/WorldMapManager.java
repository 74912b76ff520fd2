package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldMapManager, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldMapManager {
	/**
	 * Created once when the class loads, so instance is non-null unless it is reassigned.
	 */
	public static WorldMapManager instance = new WorldMapManager();

	/**
	 * The refresh, handleHover and handleClick methods all have empty bodies.
	 */
	public void refresh(int guard) {
	}

	/**
	 * Nothing here checks that the pointer lies inside the given rectangle.
	 */
	public void handleHover(int x, int y, int width, int height, int pointerX, int pointerY, int guard) {
	}

	public void handleClick(int pointerX, int pointerY, boolean pressed, boolean clicked, byte guard) {
	}
}
