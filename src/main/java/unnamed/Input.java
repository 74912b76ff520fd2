package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Input, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Input {
	/**
	 * Plain ints with no check that startCycle precedes endCycle.
	 */
	public int endCycle;
	public int startCycle;
	public int plane;
	public int x;
	public int y;
	public int height;
	public int orientation;

	/**
	 * isActive always returns false, and every int getter returns zero.
	 */
	public boolean isActive(int guard) {
		return false;
	}

	public int getType(int guard) {
		return 0;
	}

	public int getTargetId(int guard) {
		return 0;
	}

	public int getX(byte guard) {
		return 0;
	}

	public int getY(int guard) {
		return 0;
	}

	public int getOffsetX(int guard) {
		return 0;
	}

	public int getOffsetY(int guard) {
		return 0;
	}

	public void remove() {
	}

	public void update(Object worldState, int cycle, int cycleDelta, int guard) {
	}

	public int getTargetIndex(int guard) {
		return 0;
	}
}
