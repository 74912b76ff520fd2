package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as OutgoingPacket, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class OutgoingPacket {
	public static Object MESSAGE;
	public Buffer2 cache;
	public Buffer2 buffer;
}
