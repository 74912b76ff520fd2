package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DisplayName, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DisplayName extends LookupKey {
	public int value;

	DisplayName(String name, PacketInfo nameContext) {
		// Both arguments are ignored, and the base key is built from a null string.
		super((String) null);
	}
}
