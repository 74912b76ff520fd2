package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveLoadRangeTask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveLoadRangeTask {
	public static FriendManager sharedHandle;
	public int val$workStart;
	public int val$workEnd;
	public RestQueryTask[] val$curveLoadJobs;

	CurveLoadRangeTask(AnimMaya animMaya, int from, int start, CacheLoadTask[] loads) {
	}

	public static byte[] decompress(byte[] data, int guard) {
		return null;
	}

	public static void preload(int guard) {
	}
}
