package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HeapNode, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HeapNode {
	public Object value;
	public int index;
	public int cacheIndex;

	HeapNode(Object element, int slot) {
	}
}
