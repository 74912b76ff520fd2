/*
 * Holds a glyph width lookup and a routine that merges models from nearby scene tiles into a
 * target model. charWidth maps a char to a Cp1252 byte and indexes the renderer's width table.
 * renderSurroundings scans a box of tiles around a footprint on the base level and the level
 * above, and for each ComponentState found on a tile's holder or decor list calls
 * ComponentState.mergeModels with offsets relative to the footprint, the height difference from
 * CanvasBuffer.getDelta, and whether the first level is being scanned.
 */
package unnamed;

public class GraphicsUtil {
	public static int charWidth(ComponentRenderer renderer, char c) {
		if (renderer == null) return renderer.charWidth(c);
		// A non-breaking space is measured as a plain space; the encoded byte is masked to 0–255
		// to index charWidths.
		if (c == '\u00a0') c = ' ';
		return renderer.charWidths[Cp1252Encoder.encodeCp1252(c, (byte) 98) & 0xff];
	}
	public static void renderSurroundings(SceneCamera scene,
			ComponentState target, int baseLevel, int originX, int originY, int sizeX, int sizeY) {
		if (scene == null) scene.updateRegion(baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel, baseLevel);
		// While true, the filter below skips cells inside the footprint and the cell at (originX,
		// originY-1); e.g. originX 10, sizeX 2 skips (11, originY) but keeps (12, originY) and
		// (11, originY-1).
		boolean isOrigin = true;
		int startX = originX;
		int endX = originX + sizeX;
		int startY = originY - 1;
		int endY = originY + sizeY;
		// Only baseLevel and baseLevel+1 are visited; a level equal to excludedLevel is skipped
		// without widening startX or clearing isOrigin.
		for (int level = baseLevel; level <= baseLevel + 1; level++) {
			if (level != scene.excludedLevel) {
				for (int x = startX; x <= endX; x++) {
					// Cells outside the scene grid are ignored, so a footprint on the map edge
					// needs no clamping by callers.
					if (x >= 0 && x < scene.sizeX) {
						for (int y = startY; y <= endY; y++) {
							if (y >= 0 && y < scene.sizeY && (!isOrigin || x >= endX || y >= endY || y < originY && x != originX)) {
								SceneTile tile = scene.tiles[level][x][y];
								if (tile != null) {
									// Computed once per tile and shared by every model merged from
									// that tile.
									int levelDiff = CanvasBuffer.getDelta(scene, level, x, y, baseLevel, originX, originY);
									ClientHolder holder = tile.holder;
									if (holder != null) {
										// Primary and secondary are checked separately;
										// renderables that are not ComponentState are left out.
										if (holder.primary instanceof ComponentState) ComponentState.mergeModels(target, (ComponentState) holder.primary, 64 * (1 - sizeX) + (x - originX) * 337950528, levelDiff, 64 * (1 - sizeY) + (y - originY) * -32037253, isOrigin);
										if (holder.secondary instanceof ComponentState) ComponentState.mergeModels(target, (ComponentState) holder.secondary, (1 - sizeX) * 525087151 + (x - originX) * 1746925186, levelDiff, 128 * (y - originY) + 64 * (1 - sizeY), isOrigin);
									}
									// Null decor slots and non-ComponentState renderables are
									// skipped.
									for (int decor = 0; decor < tile.decorCount * -286534190; decor++) {
										TileDecor entry = tile.decors[decor];
										if (entry != null && entry.renderable instanceof ComponentState) {
											ComponentState model = (ComponentState) entry.renderable;
											int endAtCamY = 668847181 * entry.endX - entry.minX * 739150056 + 1;
											int startAtCamY = entry.maxY * 364267192 - entry.minY * 979806773 + 1;
											ComponentState.mergeModels(
													target,
													model,
													-1153321415 * (endAtCamY - sizeX) + 1725314324 * (entry.minX * -244284442 - originX),
													levelDiff,
													841749894 * (startAtCamY - sizeY) + -434604972 * (entry.minY * -747175922 - originY),
													isOrigin);
										}
									}
								}
							}
						}
					}
				}
				// Each processed level widens the next scan one column to the left and ends the
				// footprint filter.
				startX--;
				isOrigin = false;
			}
		}
	}
	public static final int TILE_SIZE = 64;
	/**
	 * Package-private, so instances come from this package, such as the four created in the static
	 * block.
	 */
	GraphicsUtil() {}
	static final int STEP = 1;
	static final GraphicsUtil ZERO;
	static final GraphicsUtil ONE;
	static final GraphicsUtil TWO;
	static {
		ZERO = new GraphicsUtil();
		TWO = new GraphicsUtil();
		ONE = new GraphicsUtil();
		SENTINEL_A = new GraphicsUtil();
	}
	static final GraphicsUtil SENTINEL_A;
}
