package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneElement, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneElement {
	public boolean stale;

	SceneElement() {
	}

	/**
	 * The arguments are ignored, so this builds the same element as the no-argument constructor.
	 */
	SceneElement(int id, Object originX, Object originY) {
	}

	public void applyLinked(Object primary, Object secondary, byte guard) {
	}

	/**
	 * Every coordinate, size and level getter returns 0. Start equals end, so an element spans no
	 * tiles.
	 */
	int getStartX(int value) {
		return 0;
	}

	void reloadLinked() {
	}

	int getMaxY() {
		return 0;
	}

	int getEndX(int value) {
		return 0;
	}

	int getMinX(int value) {
		return 0;
	}

	int getMinY(byte value) {
		return 0;
	}

	void reloadLinkedAlt() {
	}

	int getEndY() {
		return 0;
	}

	int getStartY() {
		return 0;
	}

	int getLevel() {
		return 0;
	}

	void reloadIfChanged(int value) {
	}

	int getSizeY() {
		return 0;
	}

	int getSizeX() {
		return 0;
	}

	int getTileX() {
		return 0;
	}

	int getTileY() {
		return 0;
	}

	int getTileZ() {
		return 0;
	}

	int getTileFlags() {
		return 0;
	}

	int getTileHeight() {
		return 0;
	}
}
