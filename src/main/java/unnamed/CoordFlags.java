package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CoordFlags, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CoordFlags {
	public FrameSource current;
	public Holder holder;
	public boolean showCoordinates;

	public void handleOp(int value1, int value2, Tile2 tile21, Tile2 tile22, int value3) {
	}

	public void refresh(int value) {
	}

	public static void applyCoordFlags(BufferHolder bufferHolder, int value1, int value2, boolean flag, int value3, int value4, int value5, int value6, int value7) {
	}

	public static void trackMap(Object object, int value1, int value2, boolean flag, int value3, int value4, int value5, int value6, int value7) {
	}
}
