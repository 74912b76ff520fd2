package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneElement, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneElement {
	public boolean stale;

	SceneElement() {
	}

	SceneElement(int id, Object originX, Object originY) {
	}

	public void applyLinked(Object primary, Object secondary, byte guard) {
	}

	public int getStartX(int value) {
		return 0;
	}

	public void reloadLinked() {
	}

	public int getMaxY() {
		return 0;
	}

	public int getEndX(int value) {
		return 0;
	}

	public int getMinX(int value) {
		return 0;
	}

	public int getMinY(byte value) {
		return 0;
	}

	public void reloadLinkedAlt() {
	}

	public int getEndY() {
		return 0;
	}

	public int getStartY() {
		return 0;
	}

	public int getLevel() {
		return 0;
	}

	public void reloadIfChanged(int value) {
	}

	public int getSizeY() {
		return 0;
	}

	public int getSizeX() {
		return 0;
	}

	public int getTileX() {
		return 0;
	}

	public int getTileY() {
		return 0;
	}

	public int getTileZ() {
		return 0;
	}

	public int getTileFlags() {
		return 0;
	}

	public int getTileHeight() {
		return 0;
	}
}
