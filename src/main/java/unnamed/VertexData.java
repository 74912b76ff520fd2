package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VertexData, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VertexData {
	public Object[] xs;
	public Object[] ys;
}
