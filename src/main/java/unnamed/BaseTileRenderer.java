package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BaseTileRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BaseTileRenderer {
	public static VerticalAlign pending;
	public static PendingMenuEntry pendingEntry;
	public static boolean refreshPending;

	BaseTileRenderer() {
	}

	public void drawQuad(SceneCamera camera, RenderTables tables, int x, int z, float px0, float px1, float px2, float px3, float py0, float py1, float py2, float py3, float pz0, float pz1, float pz2, float pz3, int guard) {
	}

	public void finishProjection(SceneCamera camera, PolygonBuffer events, int plane, int x, byte guard) {
	}

	void drawTileTop(SceneCamera sceneCamera, RenderTables renderTables, int value, int value2, int value3) {
	}

	void renderEntity(ModelBase modelBase, int value, int value2, int value3, int value4, long value5) {
	}

	void projectVertices(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int value, int value2, int value3) {
	}

	void drawTileBottom(SceneCamera sceneCamera, RenderTables renderTables, int value, int value2, int value3) {
	}

	void renderWithFlags(ModelBase modelBase, int value, int value2, int value3, int value4, long value5) {
	}

	void projectTiles(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int value, int value2) {
	}

	void projectQuads(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int value, int value2) {
	}

	void drawTileChecked(SceneCamera sceneCamera, RenderTables renderTables, int value, int value2, int value3, int value4) {
	}

	public void drawTile(SceneCamera sceneCamera, RenderTables renderTables, int value, int value2, int value3) {
	}

	public void drawTileVertices(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int value, int value2) {
	}
}
