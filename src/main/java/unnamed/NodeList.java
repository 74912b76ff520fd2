package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NodeList, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NodeList {
	public int size;
	public Object entries;
}
