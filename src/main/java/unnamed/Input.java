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

	public void remove() {
	}

	public void update(Object object1, Object object2, Object object3, int value) {
	}

	public boolean isActive(int value) {
		return false;
	}

	public int getType(int value) {
		return 0;
	}

	public int getTargetIndex(int value) {
		return 0;
	}

	public Object getX(byte value) {
		return null;
	}

	public Object getY(int value) {
		return null;
	}

	public Object getOffsetX(int value) {
		return null;
	}

	public Object getOffsetY(int value) {
		return null;
	}

	public Object getTargetId(int value) {
		return null;
	}
}
