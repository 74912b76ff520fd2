package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FaceGroup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FaceGroup {
	public VertexData shape;
	public int count;
	public int[] indices;
	public Object[] faceA;
	public Object[] faceB;
	public Object[] faceC;
}
