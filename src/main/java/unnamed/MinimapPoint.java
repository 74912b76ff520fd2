package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MinimapPoint, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MinimapPoint {
	public int x;
	public int z;

	public static void drawMarker(int value1, int value2, int value3, int value4, PacketBuffer packetBuffer, Bitmap bitmap, RegionBounds regionBounds, int value5) {
	}

	public void release(int value) {
	}
}
