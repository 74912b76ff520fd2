package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NodeCursor, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NodeCursor {
	public Object first() {
		return null;
	}

	public Object next() {
		return null;
	}

	public static Object next(LinkedList2 healthBars) {
		return null;
	}

	public void addLast(ClientGraphicsObject graphics) {
	}
}
