package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BaseTileRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BaseTileRenderer {
	public static VerticalAlign pending;
	public static Object pendingEntry;
	public static boolean refreshPending;

	BaseTileRenderer() {
	}

	public void drawQuad(SceneCamera sceneCamera, RenderTables renderTables, int value1, int value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, float value10, float value11, float value12, float value13, float value14, int value15) {
	}

	public void finishProjection(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int value1, int value2, byte value3) {
	}

	public void drawTileTop(SceneCamera sceneCamera, RenderTables renderTables, int value1, int value2, int value3) {
	}

	public void renderEntity(ModelBase modelBase, int value1, int value2, int value3, int value4, long value5) {
	}

	public void projectVertices(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int value1, int value2, int value3) {
	}

	public void drawTileBottom(SceneCamera sceneCamera, RenderTables renderTables, int value1, int value2, int value3) {
	}

	public void renderWithFlags(ModelBase modelBase, int value1, int value2, int value3, int value4, long value5) {
	}

	public void projectTiles(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int value1, int value2) {
	}

	public void projectQuads(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int value1, int value2) {
	}

	public void drawTileChecked(SceneCamera sceneCamera, RenderTables renderTables, int value1, int value2, int value3, int value4) {
	}

	public void drawTile(SceneCamera sceneCamera, RenderTables renderTables, int value1, int value2, int value3) {
	}

	public void drawTileVertices(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int value1, int value2) {
	}
}
