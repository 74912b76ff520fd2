package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DisplayName, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DisplayName extends LookupKey {
	public ClipStateX clipState;
	public boolean blocking;
	public int value;
	public int size;

	DisplayName(String name, PacketInfo nameContext) {
		super((String) null);
	}

	public boolean isDrawable(int guard) {
		return false;
	}

	public boolean checksOverlap(int guard) {
		return false;
	}

	public Category getCategory(int guard) {
		return null;
	}
}
