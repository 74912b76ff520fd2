package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AccountSession, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AccountSession {
	/**
	 * All fields start at zero or null; this class sets none of them.
	 */
	public int queuedCount;
	public SwitchCase buffer;
	public Object currentPacket;
	public Object lastPacket;
	public Object secondLastPacket;
	public Object thirdLastPacket;
	public int packetLength;
	public int idleTicks;
}
