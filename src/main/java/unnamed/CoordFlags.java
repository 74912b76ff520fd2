package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CoordFlags, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CoordFlags {
	/**
	 * current and holder start null, and showCoordinates starts false.
	 */
	public FrameSource current;
	public Holder holder;
	public boolean showCoordinates;

	/**
	 * handleOp, refresh and the two static map methods change nothing.
	 */
	public void handleOp(int opcode, int identifier, Tile2 tile2, Tile2 tile, int guard) {
	}

	public void refresh(int guard) {
	}

	public static void applyCoordFlags(BufferHolder layerB, int mouseX, int mouseY, boolean inside, int worldX, int worldY, int width, int height, int guard) {
	}

	public static void trackMap(Object worldMap, int pointerX, int pointerY, boolean inside, int baseX, int baseY, int width, int height, int guard) {
	}
}
