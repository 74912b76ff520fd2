package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ChainIterator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ChainIterator {
	public LinkedList2 list;

	ChainIterator(LinkedList2 linkedList) {
	}

	public void reset() {
	}

	public void advanceNode() {
	}
}
