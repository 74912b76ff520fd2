package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ProtocolConfig, with only
 * the members the fragment uses. Callers read `ProtocolConfig.primary.id * 1512430955`, the multiplier
 * Category3's value is read with, so primary (and alternate) is a Category3; no engine behaviour behind
 * them.
 */
public class ProtocolConfig {
	/**
	 * Both are null until assigned, so reading primary.id before then throws NullPointerException.
	 */
	public static Category3 primary;
	public static Category3 alternate;
}
