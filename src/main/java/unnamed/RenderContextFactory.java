package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RenderContextFactory, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RenderContextFactory {
	/**
	 * All fields keep Java defaults: null arrays, false flags and zero floats.
	 */
	public BezierKey[] keys;
	public Priority startMode;
	public Priority endMode;
	public boolean linear;
	public boolean dirty;
	public boolean usePolynomial;
	public float segStart;
	public float coefD;
	public float coefC;
	public float coefB;
	public float coefA;
	public float segEnd;
	public boolean isIdentity;
	public float polyA;
	public float polyB;
	public float polyC;
	public float polyD;
	public int y;

	public static void prepare(RenderContextFactory tile, int guard) {
	}

	/**
	 * create and copy both return null, so callers must handle null results.
	 */
	public static IntKey128 create(IntKey128 matrix, int guard) {
		return null;
	}

	public int getKeyCount(short guard) {
		return 0;
	}

	/**
	 * Returns null for any time, and getKeyCount likewise always returns 0.
	 */
	public BezierKey findSegment(float time, byte guard) {
		return null;
	}

	public static IntKey128 copy(IntKey128 target, int guard) {
		return null;
	}
}
