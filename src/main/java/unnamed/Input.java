package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Input, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Input {
	public int endCycle;
	public int startCycle;
	public int plane;
	public int x;
	public int y;
	public int height;
	public int orientation;

	public boolean isActive(int value) {
		return false;
	}

	public int getType(int value) {
		return 0;
	}

	public Object getTargetId(int value) {
		return null;
	}

	public int getX(byte value) {
		return 0;
	}

	public int getY(int value) {
		return 0;
	}

	public int getOffsetX(int value) {
		return 0;
	}

	public int getOffsetY(int value) {
		return 0;
	}

	public void remove() {
	}

	public void update(Object object, int value1, int value2, int value3) {
	}

	public int getTargetIndex(int value) {
		return 0;
	}
}
