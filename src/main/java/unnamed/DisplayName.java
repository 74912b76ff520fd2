package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DisplayName, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DisplayName {
	DisplayName(String text, PacketInfo packetInfo) {
	}

	public boolean validateKey(int value) {
		return false;
	}
}
