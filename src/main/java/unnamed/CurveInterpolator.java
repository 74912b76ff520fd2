package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveInterpolator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveInterpolator extends FriendList {
	/**
	 * Package-private, so only classes in package unnamed can construct one.
	 */
	CurveInterpolator(PacketInfo context) {
	}

	public static void resetStatics(byte guard) {
	}
}
