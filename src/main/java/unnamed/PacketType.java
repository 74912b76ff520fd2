package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PacketType, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PacketType {
	/**
	 * These static fields are not assigned in this class, so each one starts as null.
	 */
	public static PacketType stage38;
	public static PacketType stage66;
	public static PacketType stage2;
	public static PacketType stage51;
	public static PacketType ignoreAdd;
	public static PacketType friendAdd;
	public static PacketType stage25;
	public static PacketType friendRemoveAlt;
	public static PacketType ignoreRemoveAlt;

	/**
	 * Always returns null for any input.
	 */
	public static JsPacket create(Object refresh, Object cipher, byte guard) {
		return null;
	}
}
