package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveLoadRangeTask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveLoadRangeTask implements java.util.concurrent.Callable {
	public static FriendManager sharedHandle;
	public int workStart;
	public int workEnd;
	public CacheLoadTask[] curveLoadJobs;

	/**
	 * The animMaya argument is not kept; loads is stored as the same array, not a copy.
	 */
	CurveLoadRangeTask(AnimMaya animMaya, int from, int end, CacheLoadTask[] loads) {
		this.workStart = from;
		this.workEnd = end;
		this.curveLoadJobs = loads;
	}

	@Override
	public Object call() {
		// Hands this task to CalendarUtils.runCurveJobs, which reads workStart, workEnd and
		// curveLoadJobs from it.
		return CalendarUtils.runCurveJobs(this);
	}

	public static byte[] decompress(byte[] data, int guard) {
		return null;
	}

	public static void preload(int guard) {
	}
}
