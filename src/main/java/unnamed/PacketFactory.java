package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PacketFactory, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PacketFactory {
	/**
	 * Always returns null, whatever message or cipher is passed in.
	 */
	public static PooledModel create(Object message, Object isaacCipher, byte guard) {
		return null;
	}
}
