package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveInterpolator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveInterpolator extends FriendList {
	CurveInterpolator(PacketInfo packetInfo) {
	}

	public void reset(byte value) {
	}

	public boolean add(DisplayName displayName, int value) {
		return false;
	}

	public boolean isReady(byte value) {
		return false;
	}

	public Object findByName(String text) {
		return null;
	}

	public static void resetStatics(byte value) {
	}

	public void clear(byte value) {
	}
}
