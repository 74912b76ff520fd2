package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveLoadRangeTask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveLoadRangeTask implements java.util.concurrent.Callable {
	public static FriendManager sharedHandle;
	public int val$workStart;
	public int val$workEnd;
	public CacheLoadTask[] val$curveLoadJobs;

	CurveLoadRangeTask(AnimMaya animMaya, int from, int start, CacheLoadTask[] loads) {
		this.val$workStart = from;
		this.val$workEnd = start;
		this.val$curveLoadJobs = loads;
	}

	@Override
	public Object call() {
		return CalendarUtils.runCurveJobs(this);
	}

	public static byte[] decompress(byte[] data, int guard) {
		return null;
	}

	public static void preload(int guard) {
	}
}
