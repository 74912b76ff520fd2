package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DecorationLayer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DecorationLayer {
	public static void drawDecorations(Entry entry, int value1, int value2, PacketBuffer packetBuffer, RegionBounds regionBounds, int value3) {
	}
}
