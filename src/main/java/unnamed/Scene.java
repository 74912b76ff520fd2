package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Scene, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Scene implements net.runelite.api.Scene {
	public int plane;
	public SceneCamera camera;

	public boolean contains(int zone, int lvl, int guard) {
		return false;
	}

	public void clearTarget() {
	}

	public void setTargetActive(boolean enabled) {
	}

	public SceneTile3[][][] getTiles() {
		return null;
	}

	public static long getWallTag(Scene scene, int plane, int tileX, int tileY) {
		return 0L;
	}

	public int getConfig(int plane, int tileX, int tileY, long wallTag) {
		return 0;
	}

	public long getDecorationTag(int plane, int tileX, int tileY) {
		return 0L;
	}

	public long getGroundObjectTag(int plane, int tileX, int tileY) {
		return 0L;
	}

	public static void drawGround(SceneCamera scene, int[] pixels, int offset, int value, int plane, int tileX, int tileY) {
	}

	// The host's scene (Entry.getScene() is the host world view's scene).
	@Override
	public net.runelite.api.Tile[][][] getExtendedTiles() {
		return null;
	}

	@Override
	public int[][][] getTileHeights() {
		return null;
	}

	@Override
	public byte[][][] getExtendedTileSettings() {
		return null;
	}

	@Override
	public int getBaseX() {
		return 0;
	}

	@Override
	public int getBaseY() {
		return 0;
	}

	@Override
	public boolean isInstance() {
		return false;
	}

	@Override
	public int getWorldViewId() {
		return 0;
	}

	@Override
	public int getDrawDistance() {
		return 0;
	}
}
