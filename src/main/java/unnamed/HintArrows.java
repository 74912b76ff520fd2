package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HintArrows, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HintArrows {
	public static void drawToward(Entry entry, int value1, int value2, int value3, int value4, PacketBuffer packetBuffer, Bitmap bitmap, RegionBounds regionBounds, short value5) {
	}
}
