/*
 * Declares entry points for drawing tiles and models, each taking a camera with render tables or a
 * polygon buffer, a plane and tile coordinates. It also keeps three static fields that are shared
 * by all instances. No method body reads or writes those fields, and none returns a value.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BaseTileRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BaseTileRenderer {
	/**
	 * Static, so a single value of each is shared by all instances; these start as null, null and
	 * false.
	 */
	public static VerticalAlign pending;
	public static PendingMenuEntry pendingEntry;
	public static boolean refreshPending;

	BaseTileRenderer() {
	}

	/**
	 * Takes the four projected corners of a quad as px, py, pz triples, together with the tile x
	 * and z and a trailing guard value.
	 */
	public void drawQuad(SceneCamera camera, RenderTables tables, int x, int z, float px0, float px1, float px2, float px3, float py0, float py1, float py2, float py3, float pz0, float pz1, float pz2, float pz3, int guard) {
	}

	public void finishProjection(SceneCamera camera, PolygonBuffer events, int plane, int x, byte guard) {
	}

	void drawTileTop(SceneCamera sceneCamera, RenderTables renderTables, int plane, int x, int z) {
	}

	void renderEntity(ModelBase modelBase, int level, int x, int y, int z, long flags) {
	}

	void projectVertices(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int plane, int x, int check) {
	}

	void drawTileBottom(SceneCamera sceneCamera, RenderTables renderTables, int plane, int x, int z) {
	}

	void renderWithFlags(ModelBase modelBase, int level, int x, int y, int z, long flags) {
	}

	void projectTiles(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int plane, int x) {
	}

	void projectQuads(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int plane, int x) {
	}

	void drawTileChecked(SceneCamera sceneCamera, RenderTables renderTables, int plane, int x, int z, int check) {
	}

	public void drawTile(SceneCamera sceneCamera, RenderTables renderTables, int plane, int x, int z) {
	}

	public void drawTileVertices(SceneCamera sceneCamera, PolygonBuffer polygonBuffer, int plane, int x) {
	}
}
