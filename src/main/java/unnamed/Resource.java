package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Resource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Resource {
	public static Category nameRules;
	public static Frame[] sceneSprites;
	public static Category nameFormat;
	public static boolean swapped;
	public int[] typeTable;
	public int key;
	public Resource next;
	public Resource previous;
	public long hash;
	public int group;
	public int state;
	public int slot;

	Resource() {
	}

	public void remove() {
	}

	public void unlink() {
	}

	public static void applyLevel(Object object, int value1, int value2) {
	}

	public int getStartX(int value) {
		return 0;
	}

	public int getStartY(int value) {
		return 0;
	}

	public int getEndX(int value) {
		return 0;
	}

	public int getEndY(byte value) {
		return 0;
	}

	public int getWidth(int value) {
		return 0;
	}

	public int getHeight(byte value) {
		return 0;
	}

	public int getPlaneDelta(int value) {
		return 0;
	}

	public static Resource load(Archive archive, int value1, int value2) {
		return null;
	}

	public int getLength() {
		return 0;
	}

	public Object decode(boolean flag) {
		return null;
	}

	public void unlinkNode() {
	}

	public void detach() {
	}

	public void unlinkSelf() {
	}
}
