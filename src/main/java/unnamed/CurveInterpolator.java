package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveInterpolator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveInterpolator extends FriendList {
	CurveInterpolator(PacketInfo context) {
	}

	public void reset(byte guard) {
	}

	public boolean add(DisplayName displayName, int guard) {
		return false;
	}

	public boolean isReady(byte guard) {
		return false;
	}

	public Object findByName(String name) {
		return null;
	}

	public static void resetStatics(byte guard) {
	}

	public void clear(byte guard) {
	}
}
