/*
 * Builds and draws one world-map region of 64 by 64 tiles. Scene data comes from either a single
 * base square or a list of 8-by-8-tile squares. Loading decodes that data from an archive and
 * turns locs that carry map icons into icon entries in mapIcons, keyed by tile. Rendering draws
 * ground colours, overlays, wall outlines and map-scene sprites into an off-screen bitmap. The
 * bitmap goes into a static MemoryCache shared by all regions, keyed by plane and region
 * coordinates, and the scene data is released afterwards. Later frames draw the cached bitmap,
 * scaled when needed, then lay out icons and labels from mapIcons and overlayObjects, recording
 * each one's screen position for marker drawing and hit tests.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.worldmap.WorldMapRegion;

/**
 * Holds one region's scene sources, icon entries and drawing state, and exposes its icons through
 * WorldMapRegion. A region works from baseSquare when it is set; every load and render path checks
 * it first and falls back to the squares list only when it is null. Icons come from two places:
 * mapIcons, which each load clears and rebuilds from scene locs, and overlayObjects, which the add
 * methods append to from caller-supplied entry lists and which no method here clears.
 */
public class MapRegion implements WorldMapRegion {
	/**
	 * Fonts keyed by OverlayType. Label building returns null unless this map is non-null and has
	 * an entry for OverlayType.DEFAULT, and label drawing looks up the font for the label's size
	 * here.
	 */
	final HashMap fonts;
	/**
	 * Icon entries built from scene locs, keyed by Tile2(0, x, y) with the level dropped, so at
	 * most one entry exists per tile column. Each load or square-setting method clears it before
	 * rebuilding.
	 */
	HashMap mapIcons;
	/**
	 * Passed as the first argument of imageCache's constructor; each cached bitmap is later stored
	 * with a size of pixels.length * 4.
	 */
	static final int MAX_PACKED_COORD = 37748736;
	/**
	 * Set from the render level at the start of each render. The drawing code derives the per-tile
	 * pixel size from it, and it forms the top part of the image cache key.
	 */
	int plane;
	/**
	 * Static, so one cache is shared by every region. Keys pack plane << 16 | regionX << 8 |
	 * regionY; for example plane 4 and region (50, 53) give 262144 + 12800 + 53 = 274997. The x
	 * and y fields are 8 bits wide, so values above 255 would overlap the next field.
	 */
	public static MemoryCache imageCache = new MemoryCache(MAX_PACKED_COORD, 256);
	/**
	 * Region row; combined with regionX into the archive file id and the image cache key, and
	 * compared against squares and entry positions to decide what belongs to this region.
	 */
	int regionY;
	int regionX;
	static final int REGION_SIZE = 256;
	/**
	 * Whole-region scene data. When non-null, loading decodes and scans all 64 by 64 tiles from it
	 * and rendering ignores squares.
	 */
	BaseSquare baseSquare;
	/**
	 * Squares accepted by the square-loading methods. Each covers the 8 by 8 tiles starting at
	 * getChunkX() * 8, getChunkY() * 8; chunk 5, for example, covers tiles 40 to 47.
	 */
	LinkedList squares;
	/**
	 * Built in the constructor from the z argument with the alpha byte forced to 0xff. It fills
	 * tiles with neither underlay nor overlay and is the base colour handed to
	 * TileShading.getOverlayColor.
	 */
	int backgroundColor;
	/**
	 * Default wall outline colour; TYPE_2 corner walls always draw their first side in it.
	 */
	static final int COLOR_GRAY = -3355444;
	/**
	 * SceneEntry copies of caller-supplied entries whose position falls inside this region;
	 * appended by the add methods and drawn after the mapIcons entries.
	 */
	List overlayObjects;

	/**
	 * Wall outline colour used when the loc definition's interactType is nonzero.
	 */
	static final int COLOR_RED = -3407872;

	/**
	 * Draws wall outlines for the locs on one tile across all levels, choosing red or gray from
	 * the loc definition's interactType the same way renderTerrain does.
	 */
	void drawWallsLayer(int x, int y, SceneData sceneData) {
		for (int level = 0; level < 231922329 * sceneData.levelCount; level++) {
			TrackParser[] trackParsers = sceneData.locs[level][x][y];

			if (trackParsers != null && trackParsers.length != 0) {
				for (TrackParser trackParser : trackParsers) {
					int type = 857567902 * trackParser.type;

					boolean isWallType = (type >= ComponentType.TYPE_0.id * -2004124295
							&& type <= ComponentType.TYPE_3.id * 1738233869)
							|| 1088557617 * ComponentType.TYPE_9.id == type;

					if (isWallType) {
						int color = 0 != 1658963480 * ListUtils.getLocDef(2122533043 * trackParser.id,
								(byte) -11).interactType ? COLOR_RED : COLOR_GRAY;

						if (ComponentType.TYPE_0.id * 2110065533 == 654040733 * trackParser.type)
							drawWallSide(x, y, trackParser.rotation * 1097273299, color, 1946485034);

						if (-2004124295 * ComponentType.TYPE_2.id == trackParser.type * 654040733) {
							drawWallSide(x, y, 377297441 * trackParser.rotation, COLOR_GRAY, 2102140293);
							drawWallSide(x, y, 1097273299 * trackParser.rotation + 1, color, 2053630910);
						}

						if (ComponentType.TYPE_3.id * 587241212 == trackParser.type * 654040733) {
							if (0 == trackParser.rotation * 1097273299)
								GameClient.drawHorizontalLine(x * (2143027981 * plane),
										2143027981 * plane * (-1116351905 - y), 1, color);

							if (802329622 * trackParser.rotation == 1)
								GameClient.drawHorizontalLine(plane * 1791946028 + x * (plane * 2143027981) - 1,
										(63 - y) * (-1163981602 * plane), 1, color);

							if (2 == trackParser.rotation * 1097273299)
								GameClient.drawHorizontalLine(x * (2143027981 * plane) + 2143027981 * plane - 1,
										plane * -156707302 * (1876060089 - y) + 2143027981 * plane - 1, 1, color);

							if (1097273299 * trackParser.rotation == 3)
								GameClient.drawHorizontalLine(x * (2143027981 * plane),
										(63 - y) * (-372110825 * plane) + plane * 1061016748 - 1, 1, color);
						}
						if (ComponentType.TYPE_9.id * 1748504079 == trackParser.type * 654040733) {
							if (trackParser.rotation * 1097273299 % 2 == 0) {
								for (int offset = 0; offset < plane * 2143027981; offset++) {
									GameClient.drawHorizontalLine(offset + x * (2143027981 * plane),
											-849050715 * plane * (-1974609949 - y) - 1 - offset, 1, color);
								}
							} else {
								for (int offset = 0; offset < 612511107 * plane; offset++) {
									GameClient.drawHorizontalLine(plane * 2143027981 * x + offset,
											offset + 2143027981 * plane * (63 - y), 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Static counterpart of renderLocs: draws the map-scene sprite of each qualifying loc on one
	 * tile of the given scene data, positioned from the region's plane.
	 */
	public static void paintMapIcons(MapRegion region, int x, int y, SceneData sceneData, Frame[] sprites) {
		if (region == null) {
			region.drawTileMarker(x, x, x);
			return;
		}

		for (int level = 0; level < 231922329 * sceneData.levelCount; level++) {
			TrackParser[] trackParsers = sceneData.locs[level][x][y];

			if (null != trackParsers && trackParsers.length != 0) {
				for (TrackParser trackParser : trackParsers) {
					// A loc qualifies when its type passes Tile2.isMapSceneType or equals TYPE_22;
					// others are skipped before any definition lookup.
					if (!Tile2.isMapSceneType(trackParser.type * 512794151, (short) -4982)) {
						int type = trackParser.type * 654040733;
						if (ComponentType.TYPE_22.id * -2004124295 != type)
							continue;
					}
					LocDef locDef = ListUtils.getLocDef(trackParser.id * 2122533043, (byte) -37);

					// A mapSceneId of -1 means the definition has no map-scene sprite.
					if (-1 != 647996607 * locDef.mapSceneId) {
						int size = (1 != 2118288130 * trackParser.rotation && -1353576730 * trackParser.rotation != 3)
								? 899674547 * locDef.sizeX
								: -246372137 * locDef.sizeY;
						sprites[647996607 * locDef.mapSceneId].drawScaled(x * (1191292339 * region.plane),
								(64 - size - y) * (2143027981 * region.plane),
								-8911334 * region.plane, region.plane * -8911334);
					}
				}
			}
		}
	}

	/**
	 * Pushes value onto the IntStack: the size field is advanced first, and the value is written
	 * to the slot just below the new size.
	 */
	public static void putInt(IntStack buffer, int value) {
		buffer.values[(buffer.size += 1753895873) * 2065677377 - 1] = value;
	}

	/**
	 * Returns a new list holding overlayObjects followed by every mapIcons value, so callers can
	 * change the list without touching the region. The entries themselves are shared, not copied.
	 */
	List collectAllObjects(int x) {
		try {
			List list = new LinkedList();
			list.addAll(overlayObjects);
			list.addAll(mapIcons.values());
			return list;
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ExceptionWrapper.wrapError with a short tag
			// string; the other methods here follow the same pattern.
			throw ExceptionWrapper.wrapError(e, "ge.bl(" + ')');
		}
	}

	/**
	 * Creates the icon for one loc and files it under its tile. As the callers pass them, x is the
	 * level and y, z are the tile coordinates inside the region. A definition with transforms
	 * yields a MultiLocIcon; otherwise a SceneEntry is built for the MapObject named by mapIconId,
	 * labelled through findLabel. The icon is stored only when its MapObject is enabled, and it
	 * replaces any earlier icon on the same tile.
	 */
	public static void addLocationObject(MapRegion region, LocDef locDef, int x, int y, int z, SceneData sceneData,
			int flag) {
		if (region == null)
			region.addLocationObjectAlt(locDef, x, x, x, sceneData, x);

		try {
			// World position of the tile: the level, then the region's offset plus the local
			// coordinates.
			Tile2 tile = new Tile2(x, region.regionX * 763619008 + y, z + region.regionY * -1685646912);
			Object o = null;
			Tile2 tile2;
			if (region.baseSquare != null) {
				// Requires flag to be -938882623. Every caller in this class passes that value;
				// any other value throws here or, on the transforms path below, returns without
				// adding anything.
				if (flag != -938882623)
					throw new IllegalStateException();

				// Source position when the whole region comes from one base square: the square's
				// base level and base coordinates plus the local offsets.
				tile2 = new Tile2(x + 1218599445 * region.baseSquare.baseLevel,
						1554588864 * region.baseSquare.baseX + y,
						-1195543104 * region.baseSquare.baseY + z);
			} else {
				// On the squares path the scene data must be a Square, or the cast throws
				// ClassCastException. The source chunk adds 8 tiles per step, so source chunk 3
				// shifts the position by 24 tiles.
				Square square = (Square) sceneData;
				tile2 = new Tile2(x + 1218599445 * square.baseLevel,
						1554588864 * square.baseX + y + square.getSourceChunkX(93824827) * 8,
						square.baseY * -1195543104 + z + square.getSourceChunkY(-1076093676) * 8);
			}

			Coordinate coordinate;
			if (null != locDef.transforms) {
				if (flag != -938882623)
					return;

				coordinate = new MultiLocIcon(tile2, tile, -701369883 * locDef.objectId, region);
			} else {
				MapObject mapObject = MapObjects.get(locDef.mapIconId * -2143498689, -1528532394);
				coordinate = new SceneEntry(tile2, tile, mapObject.id * 1025605759,
						region.findLabel(mapObject, 2144869714));
			}

			if (MapObjects.get(coordinate.getObjectId((byte) 60), -1528532394).enabled) {
				if (flag != -938882623)
					throw new IllegalStateException();

				// The key drops the level, so icons on different levels of one tile share a single
				// entry and the last one put wins. The scanning callers stop after the first icon
				// per tile, which keeps one put per tile in each pass.
				region.mapIcons.put(new Tile2(0, y, z), coordinate);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ac(" + ')');
		}
	}

	/**
	 * Clears mapIcons, installs the base square, then copies the in-region entries of list into
	 * overlayObjects. overlayObjects is not cleared first, so a second call with the same list
	 * adds the same entries again.
	 */
	void loadSquares(BaseSquare baseSquare, List list, int flag) {
		try {
			mapIcons.clear();
			this.baseSquare = baseSquare;
			addObjectsToRegion(this, list, (byte) 0);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.aq(" + ')');
		}
	}

	/**
	 * Clears mapIcons and appends every square in list that reports this region's coordinates to
	 * squares, then copies in-region entries into overlayObjects. The squares list is appended to,
	 * not replaced, so repeated calls accumulate squares.
	 */
	void loadSquaresFiltered(ArrayList list, List list1, byte flags) {
		try {
			mapIcons.clear();
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				// flags must not be 8; with 8 the first square in a non-empty list throws
				// IllegalStateException.
				if (flags == 8)
					throw new IllegalStateException();

				Square square = (Square) iterator.next();
				// A square is kept only when both its region x and region y match this region.
				if (SceneData.getRegionX(square, -394426845) == regionX * 1488326555) {
					if (flags == 8)
						throw new IllegalStateException();

					if (square.getRegionY(-1965152190) == regionY * 1517165639) {
						if (flags == 8)
							throw new IllegalStateException();

						squares.add(square);
					}
				}
			}

			// Entries are added after the square filter, and the entry filter does not depend on
			// squares.
			addObjectsToRegion(this, list1, (byte) 0);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.aj(" + ')');
		}
	}

	/**
	 * Static form of collectAllObjects: a fresh list with overlayObjects first, then the mapIcons
	 * values.
	 */
	public static List getAllObjects(MapRegion region) {
		if (region == null)
			region.getMapObjects();

		List list = new LinkedList();
		list.addAll(region.overlayObjects);
		list.addAll(region.mapIcons.values());
		return list;
	}

	// Adds an icon for the first loc on each tile whose definition, or one of its transforms, has a map icon
	void addOverlays(int x, int y, int width, int height, SceneData sceneData, int flag) {
		// Scans the rectangle of tiles from (x, y) up to, but not including, (x + width, y +
		// height), and adds at most one icon per tile.
		try {
			for (int x1 = x; x1 < x + width; x1++) {
				for (int y1 = y; y1 < height + y; y1++) {
					// The label lets a found icon end the level scan for this tile, so higher
					// levels are not checked once a lower level has yielded an icon.
					levels: for (int level = 0; level < sceneData.levelCount * 231922329; level++) {
						// flag must be greater than 1332567853. Every caller here passes a larger
						// value; a smaller one throws or returns as soon as a tile is reached.
						if (flag <= 1332567853)
							throw new IllegalStateException();

						TrackParser[] trackParsers = sceneData.locs[level][x1][y1];
						if (null != trackParsers) {
							if (flag <= 1332567853)
								throw new IllegalStateException();

							if (trackParsers.length != 0) {
								for (TrackParser trackParser : trackParsers) {
									if (flag <= 1332567853)
										return;

									LocDef locDef = ListUtils.getLocDef(2122533043 * trackParser.id, (byte) -40);
									boolean hasIcon;
									iconCheck: {
										// With transforms, the loc counts only if one of the
										// transformed definitions has a mapIconId other than -1;
										// the base definition's own mapIconId is not checked in
										// that case.
										if (null != locDef.transforms) {
											if (flag <= 1332567853)
												throw new IllegalStateException();

											for (int transform : locDef.transforms) {
												if (-1 != -2143498689
														* ListUtils.getLocDef(transform, (byte) -91).mapIconId) {
													if (flag <= 1332567853)
														throw new IllegalStateException();

													hasIcon = true;
													break iconCheck;
												}
											}
											hasIcon = false;
										} else if (-1 != locDef.mapIconId * -2143498689) {
											if (flag <= 1332567853)
												return;

											hasIcon = true;
										} else {
											hasIcon = false;
										}
									}

									if (hasIcon) {
										addLocationObject(this, locDef, level, x1, y1, sceneData, -938882623);
										break levels;
									}
								}
								// A non-empty array without any icon moves on to the next level of
								// the same tile.
								continue;
							}
							if (flag <= 1332567853)
								throw new IllegalStateException();
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.af(" + ')');
		}
	}

	/**
	 * Static counterpart of drawLabel. It draws the coordinate's label centred on x, in a font
	 * chosen by the label's size, but only when that size is visible at scale f.
	 */
	public static void drawObjectLabel(MapRegion region, Coordinate coordinate, MapObject mapObject, int x, int y,
			float f) {
		if (region == null)
			region.drawWallSides2(x, x, x, x);

		NameHash nameHash = coordinate.getLabel(2131511855);
		if (null == nameHash)
			return;

		// Labels whose size is not visible at this scale are dropped before any font lookup.
		if (!OverlayType.isVisibleAt(nameHash.size, f, 2028942934))
			return;

		Model model = (Model) region.fonts.get(nameHash.size);
		// Half the label width is subtracted from x so the text is centred on the icon position.
		TextRenderer.drawLines(model, nameHash.text, x - nameHash.hash * -1651623112 / 2, y,
				-405410678 * nameHash.hash, 364988133 * nameHash.index,
				0x1fcd6449 | mapObject.textColor * 1290441821, 0, 1, 0, model.lineHeight / 2);
	}

	/**
	 * Renders a base-square region in two passes over all 64 by 64 tiles. The first draws level-0
	 * ground colours and upper-level overlays. The second draws wall outlines and map-scene
	 * sprites, so these always land on top of the colour of every tile, including neighbouring
	 * tiles that a sprite overlaps.
	 */
	void renderSquares(TileRenderer tileRenderer, Frame[] sprites, TileColors tileColors,
			ColorSource colorSource, byte flags) {
		try {
			for (int x = 0; x < 64; x++)
				for (int y = 0; y < 64; y++) {
					// flags must be 2. The render methods here pass 2; any other value returns
					// before anything is drawn.
					if (flags != 2)
						return;

					renderTileLocs(x, y, baseSquare, tileRenderer, tileColors, colorSource, (byte) 4);
					renderLocLayer(x, y, baseSquare, tileRenderer, colorSource, -1417001762);
				}

			for (int x = 0; x < 64; x++) {
				if (flags != 2)
					throw new IllegalStateException();

				for (int y = 0; y < 64; y++) {
					if (flags != 2)
						throw new IllegalStateException();

					renderTileLayers(this, x, y, baseSquare, tileRenderer, sprites, -1890061131);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ap(" + ')');
		}
	}

	/**
	 * Draws wall outlines for one tile, then its map-scene sprites, so the sprites overdraw the
	 * lines where they overlap.
	 */
	public static void renderTileLayers(MapRegion region, int x, int y, SceneData sceneData, TileRenderer tileRenderer,
			Frame[] sprites, int flag) {
		if (region == null)
			region.renderTileAndLocs(x, x, sceneData, tileRenderer, sprites, x);

		try {
			region.renderTerrain(x, y, sceneData, (byte) 0);
			region.renderLocs(x, y, sceneData, sprites, -957932912);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ao(" + ')');
		}
	}

	/**
	 * Calls release on the scene data once the region has been rendered and cached: on the base
	 * square when it is set, otherwise on each square.
	 */
	void notifyRegionChanged(int flag) {
		try {
			if (null != baseSquare) {
				// With a base square, flag must exceed 1590868186. The renderers here pass larger
				// values; the squares path does not check it.
				if (flag <= 1590868186)
					throw new IllegalStateException();

				baseSquare.release((byte) -45);
			} else
				for (Object o : squares) {
					Square square = (Square) o;
					square.release((byte) -25);
				}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ak(" + ')');
		}
	}

	/**
	 * Static, unguarded counterpart of addOverlays: adds one icon per tile in the rectangle, using
	 * the first level and loc whose definition or transforms carry a map icon.
	 */
	public static void markLocsInArea(MapRegion region, int x, int y, int width, int height, SceneData sceneData) {
		if (region == null)
			region.getMapObjects();

		for (int x1 = x; x1 < x + width; x1++) {
			for (int y1 = y; y1 < height + y; y1++) {
				levels: for (int level = 0; level < sceneData.levelCount * 231922329; level++) {
					TrackParser[] trackParsers = sceneData.locs[level][x1][y1];
					if (null != trackParsers && trackParsers.length != 0) {
						for (TrackParser trackParser : trackParsers) {
							LocDef locDef = ListUtils.getLocDef(2122533043 * trackParser.id, (byte) -25);
							boolean hasIcon;
							iconCheck: {
								if (null != locDef.transforms) {
									for (int transform : locDef.transforms) {
										if (-1 != -2143498689 * ListUtils.getLocDef(transform, (byte) -78).mapIconId) {
											hasIcon = true;
											break iconCheck;
										}
									}
									hasIcon = false;
								} else if (-1 != locDef.mapIconId * -2143498689) {
									hasIcon = true;
								} else {
									hasIcon = false;
								}
							}

							if (hasIcon) {
								addLocationObject(region, locDef, level, x1, y1, sceneData, -938882623);
								break levels;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Loads this region's scene data and rebuilds mapIcons. The archive file id is regionX << 8 |
	 * regionY; region (50, 53) gives 12853. When the file is absent the stream stays null and is
	 * still passed to decode. The method returns true only when every scene source reports loaded;
	 * renderFrame then goes on to render, and on false it gives up for this call so a later call
	 * retries.
	 */
	boolean loadRegion(int archiveId, Archive archive, byte flags) {
		try {
			// mapIcons is cleared before loading, so icons from an earlier load are gone even when
			// this call returns false.
			mapIcons.clear();
			byte[] data = archive.getFile(regionX * 1488326555 << 8 | 1517165639 * regionY, archiveId, (byte) 69);
			Buffer2 stream = null;
			if (data != null) {
				// flags must be 2. The render methods here pass 2; any other value throws once
				// data, a base square or a square is present.
				if (flags != 2)
					throw new IllegalStateException();

				stream = new Buffer2(data);
			}

			if (baseSquare != null) {
				if (flags != 2)
					throw new IllegalStateException();

				SceneData.decode(baseSquare, stream, 320656866);
				if (baseSquare.isLoaded((byte) 44)) {
					if (flags != 2)
						throw new IllegalStateException();

					// A base square covers the whole region, so the icon scan runs over all 64 by
					// 64 tiles.
					addOverlays(0, 0, 64, 64, baseSquare, 1382404921);
					return true;
				}

				return false;
			}

			boolean ready = true;
			Iterator iterator = squares.iterator();

			while (iterator.hasNext()) {
				if (flags != 2)
					throw new IllegalStateException();

				Square square = (Square) iterator.next();
				SceneData.decode(square, stream, -1440632938);
				// The non-short-circuit &= keeps decoding the remaining squares after one reports
				// not loaded, so each call advances all of them.
				ready &= square.isLoaded((byte) 90);
			}

			if (ready) {
				if (flags != 2)
					throw new IllegalStateException();

				// Icons are added only once every square is loaded, each square scanning just its
				// own 8 by 8 chunk of tiles.
				for (Object o : squares) {
					Square square = (Square) o;
					addOverlays(square.getChunkX((byte) -39) * 8, square.getChunkY(673176001) * 8, 8, 8, square,
							2094584464);
				}
			}

			return ready;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ag(" + ')');
		}
	}

	/**
	 * Draws a coordinate's label below its icon. Nothing is drawn when the coordinate has no label
	 * or its size is not visible at scale f. The text colour forces the alpha byte to 0xff onto
	 * the MapObject's text colour.
	 */
	void drawLabel(Coordinate coordinate, MapObject mapObject, int x, int y, float f, int flag) {
		try {
			NameHash nameHash = coordinate.getLabel(909208281);
			if (null == nameHash) {
				// When the label is null both branches return; flag only matters when the size is
				// not visible, where it must exceed -1851950461.
				if (flag <= -1851950461)
					return;

				return;
			}

			if (!OverlayType.isVisibleAt(nameHash.size, f, 2028942934)) {
				if (flag <= -1851950461)
					throw new IllegalStateException();

				return;
			}

			Model model = (Model) fonts.get(nameHash.size);
			TextRenderer.drawLines(model, nameHash.text, x - nameHash.hash * 1468068701 / 2, y,
					1468068701 * nameHash.hash, 364988133 * nameHash.index,
					0xff000000 | mapObject.textColor * 2029380855, 0, 1, 0, model.lineHeight / 2);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.bp(" + ')');
		}
	}

	/**
	 * Lays out and draws all icons for one frame. mapIcons go first, then overlayObjects, so
	 * overlay entries draw on top. A null set counts as empty, except with flags 1, which returns
	 * without drawing.
	 */
	void drawObjectsInSet(int x, int y, int z, HashSet set, byte flags) {
		try {
			if (set == null) {
				if (flags == 1)
					return;

				set = new HashSet();
			}

			layoutLabels(x, y, set, z, 1643080485);
			layoutLabelsWithin(x, y, set, z, (byte) 95);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ah(" + ')');
		}
	}

	/**
	 * Places each active mapIcons entry on screen, stores that position in the entry, and draws it
	 * unless its MapObject's category is in set. The scale is zoom / 64 pixels per tile and y is
	 * flipped. With zoom 256, scale is 4 and half is 2: a key x of 10 lands at x + 38, and a key y
	 * of 10 at y + 256 - 40 - 2 = y + 214.
	 */
	void layoutLabels(int x, int y, HashSet set, int zoom, int flag) {
		try {
			float scale = zoom / 64.0F;
			float half = scale / 2.0F;

			for (Map.Entry entry : (Set<Map.Entry>) mapIcons.entrySet()) {
				Tile2 key = (Tile2) entry.getKey();
				int screenX = (int) (x + scale * (677168271 * key.x) - half);
				int screenY = (int) (zoom + y - key.y * -261944913 * scale - half);
				Coordinate value = (Coordinate) entry.getValue();
				// flag must exceed 1404624973; otherwise the first active entry makes the method
				// return or throw.
				if (null != value && value.isActive(1025605759)) {
					if (flag <= 1404624973)
						return;

					// The stored position is set even for entries whose category is filtered out
					// below, so marker drawing and hit tests still see them.
					value.x = screenX * -1065660185;
					value.y = -1033987181 * screenY;
					if (!set.contains(MapObjects.get(value.getObjectId((byte) 3), -1528532394).getCategory(215017211))) {
						if (flag <= 1404624973)
							throw new IllegalStateException();

						drawObjectFull(value, screenX, screenY, scale, (byte) 58);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ai(" + ')');
		}
	}

	/**
	 * Renders a square-based region in the same two passes as renderSquares, limiting each square
	 * to its own 8 by 8 chunk. Every square's colours are drawn before any square's walls and
	 * sprites, so lines near chunk edges are not covered by a neighbouring chunk's fills.
	 */
	void renderObjectsFull(TileRenderer tileRenderer, Frame[] sprites, TileColors tileColors,
			ColorSource colorSource, int flag) {
		try {
			Iterator iterator = squares.iterator();

			while (iterator.hasNext()) {
				// flag must exceed -658487099, or the first square throws.
				if (flag <= -658487099)
					throw new IllegalStateException();

				Square square = (Square) iterator.next();

				for (int x = square.getChunkX((byte) -37) * 8; x < square.getChunkX((byte) -11) * 8 + 8; x++) {
					if (flag <= -658487099)
						throw new IllegalStateException();

					for (int y = square.getChunkY(1927829343) * 8; y < square.getChunkY(-566655700) * 8 + 8; y++) {
						if (flag <= -658487099)
							throw new IllegalStateException();

						renderTileLocs(x, y, square, tileRenderer, tileColors, colorSource, (byte) 63);
						renderLocLayer(x, y, square, tileRenderer, colorSource, 1798587700);
					}
				}
			}

			Iterator iterator1 = squares.iterator();

			while (iterator1.hasNext()) {
				if (flag <= -658487099)
					throw new IllegalStateException();

				Square square = (Square) iterator1.next();

				for (int x = square.getChunkX((byte) -9) * 8; x < square.getChunkX((byte) -31) * 8 + 8; x++) {
					if (flag <= -658487099)
						throw new IllegalStateException();

					for (int y = square.getChunkY(123063452) * 8; y < square.getChunkY(477803606) * 8 + 8; y++)
						renderTileLayers(this, x, y, square, tileRenderer, sprites, -1890061131);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.aw(" + ')');
		}
	}

	/**
	 * Draws the MapObject's sprite with its top-left corner shifted by the horizontal and vertical
	 * alignment offsets; nothing is drawn when it has no sprite.
	 */
	void drawObjectAt(MapObject mapObject, int x, int y) {
		LoadedResource bitmap = mapObject.getSprite(false, 792346967);
		if (bitmap != null)
			LoadedResource.drawSprite(bitmap, x + getXOffset(bitmap, mapObject.horizontalAlign, 733562311),
					y + getYOffset(bitmap, mapObject.verticalAlign, 1808074143));
	}

	/**
	 * Draws overlays for levels 1 and up on one tile; level 0 is drawn by renderTileLocs. Overlay
	 * ids are stored plus one, so 0 means none. Shape 0 fills the whole tile, and any other shape
	 * goes to TileRenderer.drawTile with an underlay colour of 0 and the stored rotation. Rows are
	 * flipped with 63 - y, so with a 4-pixel tile y = 0 starts at pixel row 252.
	 */
	void renderLocLayer(int x, int y, SceneData sceneData, TileRenderer tileRenderer, ColorSource colorSource,
			int flag) {
		try {
			for (int level = 1; level < sceneData.levelCount * 231922329; level++) {
				// A flag of -986409849 returns at once; the callers here pass other values.
				if (flag == -986409849)
					return;

				int tileId = sceneData.overlayIds[level][x][y] - 1;
				if (tileId > -1) {
					int color = TileShading.getOverlayColor(tileId, backgroundColor * 1521328421, colorSource,
							2119915697);
					if (0 == sceneData.overlayShapes[level][x][y]) {
						if (flag == -986409849)
							throw new IllegalStateException();

						GameClient.fillRect(2143027981 * plane * x, plane * 2143027981 * (63 - y),
								2143027981 * plane, 2143027981 * plane, color);
					} else
						tileRenderer.drawTile(x * (plane * 2143027981), (63 - y) * (plane * 2143027981), 0, color,
								plane * 2143027981, plane * 2143027981, sceneData.overlayShapes[level][x][y],
								sceneData.overlayRotations[level][x][y], -2047533560);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ad(" + ')');
		}
	}

	/**
	 * Static counterpart of addObjectsToRegion: copies each enabled entry whose position lies in
	 * this region into overlayObjects, together with its label.
	 */
	public static void addSquareObjects(MapRegion region, List list) {
		if (region == null) {
			region.notifyListenersAll();
			return;
		}

		for (Object o : list) {
			SceneEntry entry = (SceneEntry) o;
			if (!MapObjects.get(592934503 * entry.level, -1528532394).enabled
					|| (region.regionX * 1488326555 != entry.position.x * -249091270 >> 6
							|| 1517165639 * region.regionY != entry.position.y * -261944913 >> 6))
				continue;

			SceneEntry entry1 = new SceneEntry(entry.position, entry.position, entry.level * -1972094153,
					region.findRegionObject(entry.level * -237483706, 1389957557));
			region.overlayObjects.add(entry1);
		}
	}

	/**
	 * Static counterpart of findLabel: builds the label for a MapObject, or returns null when the
	 * name, the fonts, the default font or the font for its size is missing.
	 */
	public static NameHash buildObjectLabel(MapRegion region, MapObject mapObject) {
		if (region == null)
			region.notifyChanged();

		if (null != mapObject.name && region.fonts != null && region.fonts.get(OverlayType.DEFAULT) != null) {
			OverlayType overlayType = OverlayType.forId(mapObject.fontSize * -961631121, 1919560588);
			if (null == overlayType)
				return null;

			Model model = (Model) region.fonts.get(overlayType);
			if (null == model)
				return null;

			// The name is split into lines with lineCount's width argument set to 1000000, and the
			// label height is half the total line height.
			String[] lines = new String[SceneModel.lineCount(model, mapObject.name, 1000000)];
			model.splitLines(mapObject.name, null, lines);
			int height = model.lineHeight * lines.length / 2;
			int maxWidth = 0;

			for (String line : lines) {
				int measured = TextRenderer.stringWidth(model, line);
				if (measured > maxWidth)
					maxWidth = measured;
			}

			return new NameHash(mapObject.name, maxWidth, height, overlayType);
		}
		return null;
	}

	/**
	 * Draws the map-scene sprite of every qualifying loc on one tile across all levels. A loc
	 * qualifies when its type passes Tile2.isMapSceneType or equals TYPE_22, and its definition's
	 * mapSceneId is not -1.
	 */
	void renderLocs(int x, int y, SceneData sceneData, Frame[] sprites, int flag) {
		try {
			for (int level = 0; level < 231922329 * sceneData.levelCount; level++) {
				// A flag of -348035915 throws or returns; renderTileLayers passes a different
				// value.
				if (flag == -348035915)
					throw new IllegalStateException();

				TrackParser[] trackParsers = sceneData.locs[level][x][y];
				if (null != trackParsers) {
					if (flag == -348035915)
						return;

					if (trackParsers.length == 0) {
						if (flag == -348035915)
							throw new IllegalStateException();
					} else {
						for (TrackParser trackParser : trackParsers) {
							if (flag == -348035915)
								throw new IllegalStateException();

							if (!Tile2.isMapSceneType(trackParser.type * 654040733, (short) 18886)) {
								if (flag == -348035915)
									throw new IllegalStateException();

								int type = trackParser.type * 654040733;
								boolean isMapScene;
								if (ComponentType.TYPE_22.id * -2004124295 == type) {
									if (flag == -348035915)
										throw new IllegalStateException();

									isMapScene = true;
								} else {
									isMapScene = false;
								}
								if (!isMapScene)
									continue;
							}
							LocDef locDef = ListUtils.getLocDef(trackParser.id * 2122533043, (byte) -12);
							if (-1 != 647996607 * locDef.mapSceneId) {
								if (flag == -348035915)
									throw new IllegalStateException();

								// Rotations 1 and 3 turn the loc a quarter turn, so its footprint
								// along y becomes sizeY instead of sizeX.
								int size = (1 != 1097273299 * trackParser.rotation
										&& 1097273299 * trackParser.rotation != 3)
												? 926460439 * locDef.sizeX
												: -246372137 * locDef.sizeY;
								// The top edge sits at row 64 - size - y. For a 2-tile loc at y =
								// 10 that is row 52, so a sprite two tiles high spans rows 52 and
								// 53, which after the 63 - y flip are tiles y = 11 and y = 10.
								sprites[647996607 * locDef.mapSceneId].drawScaled(x * (2143027981 * plane),
										(64 - size - y) * (2143027981 * plane), -8911334 * plane, plane * -8911334);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ay(" + ')');
		}
	}

	/**
	 * Draws wall outlines for the locs on one tile across all levels. Types TYPE_0 to TYPE_3 and
	 * TYPE_9 count as walls. The colour is red when the loc definition's interactType is nonzero
	 * and gray otherwise. TYPE_0 draws one side, TYPE_2 draws two adjacent sides, TYPE_3 marks a
	 * single corner pixel, and TYPE_9 draws a diagonal. Only types 0, 2, 3 and 9 have drawing
	 * branches.
	 */
	void renderTerrain(int x, int y, SceneData sceneData, byte flags) {
		try {
			for (int level = 0; level < 231922329 * sceneData.levelCount; level++) {
				TrackParser[] trackParsers = sceneData.locs[level][x][y];
				if (trackParsers != null) {
					// flags must be 0, as renderTileLayers and renderTileAndLocs pass; other
					// values throw or return at the first non-null loc array.
					if (flags != 0)
						throw new IllegalStateException();

					if (trackParsers.length == 0) {
						if (flags != 0)
							throw new IllegalStateException();
					} else {
						for (TrackParser trackParser : trackParsers) {
							if (flags != 0)
								return;

							int type = 654040733 * trackParser.type;
							boolean isWallType;

							wallCheck: {
								if (type >= ComponentType.TYPE_0.id * -2004124295) {
									if (type <= ComponentType.TYPE_3.id * -2004124295) {
										isWallType = true;
										break wallCheck;
									}
									if (flags != 0)
										throw new IllegalStateException();
								}

								if (-2004124295 * ComponentType.TYPE_9.id != type)
									isWallType = false;
								else {
									if (flags != 0)
										throw new IllegalStateException();

									isWallType = true;
								}
							}

							if (isWallType) {
								if (flags != 0)
									throw new IllegalStateException();

								int color = 0 != -625095297
										* ListUtils.getLocDef(2122533043 * trackParser.id, (byte) -66).interactType
												? -3407872
												: -3355444;
								if (ComponentType.TYPE_0.id * -2004124295 == 654040733 * trackParser.type) {
									if (flags != 0)
										throw new IllegalStateException();

									drawWallSide(x, y, trackParser.rotation * 1097273299, color, 2033923343);
								}

								// Corner wall: the side for rotation is always gray, and the next
								// side clockwise, rotation + 1, gets the interaction colour.
								// drawWallSide's % 4 wraps rotation 3 to side 0.
								if (-2004124295 * ComponentType.TYPE_2.id == trackParser.type * 654040733) {
									if (flags != 0)
										throw new IllegalStateException();

									drawWallSide(x, y, 1097273299 * trackParser.rotation, -3355444, 1950110766);
									drawWallSide(x, y, 1097273299 * trackParser.rotation + 1, color, 2028150552);
								}

								if (ComponentType.TYPE_3.id * -2004124295 == trackParser.type * 654040733) {
									if (flags != 0)
										throw new IllegalStateException();

									// One-pixel corner markers: rotation 0 is the tile's top-left
									// pixel, 1 top-right, 2 bottom-right, 3 bottom-left, each
									// drawn as a horizontal line of length 1.
									if (0 == trackParser.rotation * 1097273299) {
										if (flags != 0)
											throw new IllegalStateException();

										GameClient.drawHorizontalLine(x * (2143027981 * plane),
												2143027981 * plane * (63 - y), 1, color);
									}

									if (1097273299 * trackParser.rotation == 1) {
										if (flags != 0)
											throw new IllegalStateException();

										GameClient.drawHorizontalLine(plane * 2143027981 + x * (plane * 2143027981) - 1,
												(63 - y) * (2143027981 * plane), 1, color);
									}

									if (2 == trackParser.rotation * 1097273299) {
										if (flags != 0)
											throw new IllegalStateException();

										GameClient.drawHorizontalLine(x * (2143027981 * plane) + 2143027981 * plane - 1,
												plane * 2143027981 * (63 - y) + 2143027981 * plane - 1, 1, color);
									}

									if (1097273299 * trackParser.rotation == 3) {
										if (flags != 0)
											throw new IllegalStateException();

										GameClient.drawHorizontalLine(x * (2143027981 * plane),
												(63 - y) * (2143027981 * plane) + plane * 2143027981 - 1, 1, color);
									}
								}

								if (ComponentType.TYPE_9.id * -2004124295 == trackParser.type * 654040733) {
									// Even rotations run from the bottom-left pixel up to the
									// top-right; odd rotations run from top-left down to
									// bottom-right. With a 4-pixel tile at x = 0, y = 63, even
									// gives (0,3), (1,2), (2,1), (3,0) and odd gives (0,0), (1,1),
									// (2,2), (3,3).
									if (trackParser.rotation * 1097273299 % 2 == 0) {
										if (flags != 0)
											throw new IllegalStateException();

										for (int offset = 0; offset < plane * 2143027981; offset++) {
											if (flags != 0)
												throw new IllegalStateException();

											GameClient.drawHorizontalLine(offset + x * (2143027981 * plane),
													2143027981 * plane * (64 - y) - 1 - offset, 1, color);
										}
									} else {
										for (int offset = 0; offset < 2143027981 * plane; offset++) {
											if (flags != 0)
												return;

											GameClient.drawHorizontalLine(plane * 2143027981 * x + offset,
													offset + 2143027981 * plane * (63 - y), 1, color);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ar(" + ')');
		}
	}

	/**
	 * Does the same loading work as loadRegion, without the flags checks: decodes the scene data,
	 * rebuilds mapIcons once everything is loaded, and returns whether it is. It draws nothing.
	 */
	boolean loadAndRender(int archiveId, Archive archive) {
		mapIcons.clear();
		byte[] data = archive.getFile(regionX * 1488326555 << 8 | 1517165639 * regionY, archiveId, (byte) 91);
		Buffer2 stream = null;
		if (data != null)
			stream = new Buffer2(data);

		if (baseSquare != null) {
			SceneData.decode(baseSquare, stream, 437015876);
			if (baseSquare.isLoaded((byte) 65)) {
				addOverlays(0, 0, 64, 64, baseSquare, 1340391811);
				return true;
			} else
				return false;
		}

		boolean ready = true;

		for (Object o : squares) {
			Square square = (Square) o;
			SceneData.decode(square, stream, -2001703465);
			ready &= square.isLoaded((byte) 81);
		}

		if (ready)
			for (Object o : squares) {
				Square square = (Square) o;
				addOverlays(square.getChunkX((byte) -32) * 8, square.getChunkY(-137001435) * 8, 8, 8, square,
						1649111554);
			}

		return ready;
	}

	/**
	 * Draws the MapObject's sprite centred on (x, y). When width % height < height / 2 it adds two
	 * circles there, radius 15 at alpha 128 and radius 7 at alpha 256. With height 20, width
	 * values 0 to 9 of each 20 draw the circles and 10 to 19 do not. height must be nonzero, since
	 * % by zero throws ArithmeticException.
	 */
	void drawMarker(MapObject mapObject, int x, int y, int width, int height, int flag) {
		try {
			LoadedResource bitmap = mapObject.getSprite(false, -1337872040);
			if (bitmap == null) {
				// flag must be 1198444365, which every caller here passes; otherwise a missing
				// sprite or a drawn circle throws.
				if (flag != 1198444365)
					throw new IllegalStateException();

				return;
			}
			LoadedResource.drawSprite(bitmap, x - bitmap.width / 2, y - bitmap.height / 2);
			if (width % height < height / 2) {
				if (flag != 1198444365)
					throw new IllegalStateException();

				GameClient.fillCircleAlpha(x, y, 15, 16776960, 128);
				GameClient.fillCircleAlpha(x, y, 7, 0xffffff, 256);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ae(" + ')');
		}
	}

	/**
	 * Unguarded form of renderObjectsFull: colours for every square's chunk first, then walls and
	 * map-scene sprites.
	 */
	void renderAll(TileRenderer tileRenderer, Frame[] sprites, TileColors tileColors,
			ColorSource colorSource) {
		for (Object o : squares) {
			Square square = (Square) o;
			for (int x = square.getChunkX((byte) 48) * 8; x < square.getChunkX((byte) 78) * 8 + 8; x++) {
				for (int y = square.getChunkY(690739387) * 8; y < square.getChunkY(-117350736) * 8 + 8; y++) {
					renderTileLocs(x, y, square, tileRenderer, tileColors, colorSource, (byte) 83);
					renderLocLayer(x, y, square, tileRenderer, colorSource, 1473394594);
				}
			}
		}
		for (Object o : squares) {
			Square square = (Square) o;
			for (int x = square.getChunkX((byte) 6) * 8; x < square.getChunkX((byte) 34) * 8 + 8; x++) {
				for (int y = square.getChunkY(-460621659) * 8; y < square.getChunkY(354574607) * 8 + 8; y++)
					renderTileLayers(this, x, y, square, tileRenderer, sprites, -1890061131);
			}
		}
	}

	/**
	 * Draws the MapObject's sprite offset by its alignment; flags 1 throws when there is a sprite
	 * to draw.
	 */
	void drawObject(MapObject mapObject, int x, int y, byte flags) {
		try {
			LoadedResource bitmap = mapObject.getSprite(false, 83287211);
			if (bitmap != null) {
				if (flags == 1)
					throw new IllegalStateException();

				LoadedResource.drawSprite(bitmap, x + getXOffset(bitmap, mapObject.horizontalAlign, -1858470364),
						y + getYOffset(bitmap, mapObject.verticalAlign, 88057444));
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.at(" + ')');
		}
	}

	/**
	 * Draws markers for the active mapIcons entries whose object id is in set, at the screen
	 * positions stored by the last layout. It then draws the overlay entries whose category is in
	 * set. Layout has to run earlier in the frame, or markers use stale positions.
	 */
	void drawMarkers(HashSet set, int x, int y, byte flags) {
		try {
			Iterator iterator = mapIcons.values().iterator();

			while (iterator.hasNext()) {
				Coordinate coordinate = (Coordinate) iterator.next();
				if (!coordinate.isActive(1025605759)) {
					// flags 24 stops the whole method at the first inactive entry, skipping the
					// overlay markers as well.
					if (flags == 24)
						return;

					continue;
				}
				int id = coordinate.getObjectId((byte) 63);
				if (set.contains(id))
					drawMarker(MapObjects.get(id, -1528532394), coordinate.x * -1377778985,
							coordinate.y * -1862944101, x, y, 1198444365);
			}

			drawObjectsFromList(set, x, y, (byte) 10);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ab(" + ')');
		}
	}

	/**
	 * Draws the base square's level-0 ground colours and upper-level overlays for every tile of
	 * the region.
	 */
	public static void renderStatic(MapRegion region, TileRenderer tileRenderer, Frame[] sprites,
			TileColors tileColors, ColorSource colorSource) {
		if (region == null) {
			region.notifyChanged();
			return;
		}

		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				region.renderTileLocs(x, y, region.baseSquare, tileRenderer, tileColors, colorSource, (byte) 4);
				region.renderLocLayer(x, y, region.baseSquare, tileRenderer, colorSource, 144533165);
			}
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < -74858458; y++)
				renderTileLayers(region, x, y, region.baseSquare, tileRenderer, sprites, -1890061131);
		}
	}

	/**
	 * Clears mapIcons, appends each square in list that passes the region comparison to squares,
	 * and copies in-region entries from list1 into overlayObjects.
	 */
	void refreshObjects(ArrayList list, List list1) {
		mapIcons.clear();

		for (Object o : list) {
			Square square = (Square) o;
			if (SceneData.getRegionX(square, -394426845) == regionX * 1488326555
					&& square.getRegionY(-2038554785) == regionY * 902910303)
				squares.add(square);
		}

		addObjectsToRegion(this, list1, (byte) 0);
	}

	/**
	 * Reads filter settings for the two sides of a BiquadFilterBank from stream. The first byte
	 * holds the section counts: the high nibble for side 0 and the low nibble for side 1, so 0x32
	 * gives 3 and 2. A zero byte means no sections, and both gains are set to 0 without reading
	 * anything more.
	 */
	public static void readSquareData(BiquadFilterBank bank, Buffer2 stream, Envelope callback) {
		if (bank == null) {
			bank.readParameters(stream, callback);
			return;
		}

		int header = stream.readUnsignedByte(-595759491);
		bank.sectionCounts[0] = header >> 4;
		bank.sectionCounts[1] = header & 0xf;
		if (header != 0) {
			// Two gains are read, then a mask byte saying which sections carry a separate second
			// set of values.
			bank.gainDb[0] = Buffer2.readUnsignedShortStatic2(stream, (byte) -35);
			bank.gainDb[1] = Buffer2.readUnsignedShortStatic2(stream, (byte) 55);
			int mask = stream.readUnsignedByte(-595759491);
			// The first set of frequency and attenuation values is always read for each section of
			// each side.
			for (int side = 0; side < 2; side++) {
				for (int index = 0; index < bank.sectionCounts[side]; index++) {
					bank.frequencyTable[side][0][index] = Buffer2.readUnsignedShortStatic2(stream, (byte) -2);
					bank.attenuationTable[side][0][index] = Buffer2.readUnsignedShortStatic2(stream, (byte) -73);
				}
			}

			for (int side = 0; side < 2; side++) {
				for (int index = 0; index < bank.sectionCounts[side]; index++)
					if ((mask & 1 << side * 4 << index) != 0) {
						bank.frequencyTable[side][1][index] = Buffer2.readUnsignedShortStatic2(stream, (byte) 37);
						bank.attenuationTable[side][1][index] = Buffer2.readUnsignedShortStatic2(stream, (byte) -73);
					} else {
						bank.frequencyTable[side][1][index] = bank.frequencyTable[side][0][index];
						bank.attenuationTable[side][1][index] = bank.attenuationTable[side][0][index];
					}
			}

			// Further envelope points follow only when some section has a separate second set or
			// the two gains differ; otherwise callback reads nothing.
			if (mask != 0 || bank.gainDb[1] != bank.gainDb[0])
				callback.readPoints(stream);
		} else {
			int[] ranges = bank.gainDb;
			bank.gainDb[1] = 0;
			ranges[0] = 0;
		}
	}

	/**
	 * Horizontal offset for drawing a sprite at an anchor x. Value 0 centres it, 1 puts its left
	 * edge at x, and any other value puts its right edge there. For a 30-pixel sprite that gives
	 * -15, 0 and -30.
	 */
	int getXOffset(LoadedResource bitmap, HorizontalAlign align, int flag) {
		try {
			switch (-1225838911 * align.value) {
			case 0:
				return -bitmap.width / 2;

			case 1:
				return 0;
			}
			return -bitmap.width;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.bc(" + ')');
		}
	}

	/**
	 * Static form of drawObjectFull: looks up the coordinate's MapObject, draws its sprite, then
	 * its label on top.
	 */
	public static void drawObjectIcon(MapRegion region, Coordinate coordinate, int x, int y, float f) {
		if (region == null) {
			region.drawTileMarkerAlt(x, x, x);
			return;
		}

		MapObject mapObject = MapObjects.get(coordinate.getObjectId((byte) 76), -1528532394);
		region.drawObject(mapObject, x, y, (byte) 7);
		region.drawLabel(coordinate, mapObject, x, y, f, -1314271757);
	}

	/**
	 * Static form of loadSquares: clears mapIcons, installs the base square and appends in-region
	 * entries to overlayObjects.
	 */
	public static void setBaseAndLoad(MapRegion region, BaseSquare baseSquare, List list) {
		region.mapIcons.clear();
		region.baseSquare = baseSquare;
		addObjectsToRegion(region, list, (byte) 0);
	}

	/**
	 * Vertical offset for a sprite: value 0 centres it and 2 puts its top at y; any other value,
	 * including 1, puts its bottom at y. For a 20-pixel sprite that gives -10, 0 and -20. The case
	 * numbers differ from getXOffset's.
	 */
	int getYOffset(LoadedResource bitmap, VerticalAlign align, int flag) {
		try {
			switch (align.value * -2096502067) {
			case 0:
				return -bitmap.height / 2;

			case 2:
				return 0;
			}
			return -bitmap.height;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.bs(" + ')');
		}
	}

	/**
	 * Static form of getYOffset with the same three cases.
	 */
	public static int getYOffsetStatic(MapRegion region, LoadedResource bitmap, VerticalAlign align) {
		if (region == null)
			region.getMapIcons();

		switch (align.value * -2096502067) {
		case 0:
			return -bitmap.height / 2;

		case 2:
			return 0;
		}
		return -bitmap.height;
	}

	/**
	 * Static form of drawMarker without the flag check: a centred sprite, plus the two circles
	 * during the first half of each height-long cycle of width.
	 */
	public static void drawMarkerStatic(MapRegion region, MapObject mapObject, int x, int y, int width, int height) {
		if (region == null)
			region.drawMarkerBig(mapObject, x, x, x, x);

		LoadedResource bitmap = mapObject.getSprite(false, 1446629192);
		if (bitmap == null)
			return;

		LoadedResource.drawSprite(bitmap, x - bitmap.width / 2, y - bitmap.height / 2);
		if (width % height < height / 2) {
			GameClient.fillCircleAlpha(x, y, 15, 16776960, 128);
			GameClient.fillCircleAlpha(x, y, 7, 0xffffff, 256);
		}
	}

	// Renders the region once into a bitmap that is cached by tile size and region coordinates
	public static void renderFrame(MapRegion region, ItemOps frame, int level, TileRenderer tileRenderer, Frame[] sprites,
			Archive archive, Archive archive2, double brightness) {
		if (region == null)
			region.renderWithLoad(frame, level, tileRenderer, sprites, archive, archive, brightness);

		try {
			// plane is set before the early returns, so even a call that renders nothing changes
			// the plane used by later draws.
			region.plane = level * -783645755;
			// A region with neither a base square nor any squares has nothing to render.
			if (region.baseSquare == null && region.squares.isEmpty())
				return;

			int x = 1488326555 * region.regionX;
			int y = 1517165639 * region.regionY;
			// A cached bitmap means the region is already rendered at this level, so each region
			// and level renders once until the entry is evicted or clearImageCache runs.
			if ((LoadedResource) imageCache.get(level << 16 | x << 8 | y) != null)
				return;

			// The rasteriser brightness is changed only when it differs, and it stays changed
			// after this call.
			if (Rasterizer.getBrightness() != brightness)
				Rasterizer.setBrightness(brightness);

			// Scene data may still be loading; on false nothing is cached, so the next call tries
			// again.
			boolean ready = true & region.loadRegion(frame.getId(-497073546), archive, (byte) 2);
			int key = region.regionX * 1488326555 << 8 | region.regionY * 1517165639;
			// The tile colour data must also be present in archive2 under the same region key; the
			// & evaluates both conditions.
			if (!(ready & archive2.hasGroup(key, (byte) 48)))
				return;

			TileColors tileColors = Registry.decodeTileColors(archive2.getFile(key, frame.getId(-789773483), (byte) 110),
					(byte) 20);
			// The bitmap's width and height come from plane, and it becomes the drawing target
			// before either render path runs.
			LoadedResource bitmap = new LoadedResource(region.plane * -285162688, -285162688 * region.plane);
			bitmap.setTarget();
			// A base square renders as one 64 by 64 block; otherwise each square renders its own
			// chunk.
			if (null != region.baseSquare)
				region.renderSquares(tileRenderer, sprites, tileColors, new DefaultColorSource(), (byte) 2);
			else
				region.renderObjectsFull(tileRenderer, sprites, tileColors, new DefaultColorSource(), 1971364633);

			int baseX = region.regionX * 1488326555;
			int baseY = region.regionY * 1517165639;
			int p = region.plane * 2143027981;
			// The cache entry is charged four units per pixel; a 256 by 256 bitmap costs 65536 * 4
			// = 262144.
			imageCache.putSized(bitmap, p << 16 | baseX << 8 | baseY, bitmap.pixels.length * 4);
			// The scene data is released only after the bitmap is cached. Later draws use the
			// cached bitmap, and icons stay in mapIcons.
			region.notifyRegionChanged(2125433162);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.au(" + ')');
		}
	}

	/**
	 * Collects the active mapIcons and overlayObjects entries whose containsPointFlag accepts the
	 * point (height, zoom). The point must first fall in the square that starts at (x, y) with
	 * side width, or an empty list comes back. With x = 100, y = 200 and width 256, the point
	 * (150, 300) passes and (400, 300) does not. flags must be positive.
	 */
	public static List collectObjectsInRect(MapRegion region, int x, int y, int width, int height, int zoom,
			byte flags) {
		if (region == null)
			return region.collectObjectsInRect3(x, x, x, x, x, flags);

		try {
			LinkedList list = new LinkedList();
			if (height >= x) {
				if (flags <= 0)
					throw new IllegalStateException();

				if (zoom >= y) {
					if (height < x + width) {
						if (flags <= 0)
							throw new IllegalStateException();

						if (zoom < width + y) {
							Iterator iterator = region.mapIcons.values().iterator();

							while (iterator.hasNext()) {
								if (flags <= 0)
									throw new IllegalStateException();

								Coordinate coordinate = (Coordinate) iterator.next();
								if (coordinate.isActive(1025605759)) {
									if (flags <= 0)
										throw new IllegalStateException();

									if (coordinate.containsPointFlag(height, zoom, (byte) 1)) {
										if (flags <= 0)
											throw new IllegalStateException();

										list.add(coordinate);
									}
								}
							}

							Iterator iterator1 = region.overlayObjects.iterator();

							while (iterator1.hasNext()) {
								if (flags <= 0)
									throw new IllegalStateException();

								Coordinate coordinate = (Coordinate) iterator1.next();
								if (coordinate.isActive(1025605759)) {
									if (flags <= 0)
										throw new IllegalStateException();

									if (coordinate.containsPointFlag(height, zoom, (byte) 1))
										list.add(coordinate);
								}
							}

							return list;
						}
						if (flags <= 0)
							throw new IllegalStateException();
					}
					return list;
				}
				if (flags <= 0)
					throw new IllegalStateException();
			}
			return list;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.bm(" + ')');
		}
	}

	/**
	 * Looks up the MapObject with this id and builds its label through findLabel, returning null
	 * when no label can be made.
	 */
	NameHash findRegionObject(int id, int flag) {
		try {
			return findLabel(MapObjects.get(id, -1528532394), 2145878972);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.bd(" + ')');
		}
	}

	/**
	 * Unguarded form of drawMarkers: icon markers chosen by object id in set, then overlay markers
	 * chosen by category.
	 */
	void drawMarkersAll(HashSet set, int x, int y) {
		for (Object o : mapIcons.values()) {
			Coordinate coordinate = (Coordinate) o;
			if (!coordinate.isActive(1025605759))
				continue;

			int id = coordinate.getObjectId((byte) 39);
			if (set.contains(id))
				drawMarker(MapObjects.get(id, -1528532394), coordinate.x * -1377778985,
						coordinate.y * -1862944101, x, y, 1198444365);
		}
		drawObjectsFromList(set, x, y, (byte) 16);
	}

	/**
	 * Draws a marker for each active overlay entry whose MapObject exists and whose category is in
	 * set, at the entry's stored screen position.
	 */
	void drawObjectsFromList(HashSet set, int x, int y, byte flags) {
		try {
			Iterator iterator = overlayObjects.iterator();

			while (iterator.hasNext()) {
				// flags 7 makes the method return before drawing anything.
				if (flags == 7)
					return;

				Coordinate coordinate = (Coordinate) iterator.next();
				if (!coordinate.isActive(1025605759))
					continue;

				MapObject mapObject = MapObjects.get(coordinate.getObjectId((byte) 61), -1528532394);
				if (null != mapObject) {
					if (flags == 7)
						throw new IllegalStateException();

					if (set.contains(mapObject.getCategory(215017211))) {
						if (flags == 7)
							return;

						drawMarker(mapObject, -1377778985 * coordinate.x, -1862944101 * coordinate.y,
								x, y, 1198444365);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.ax(" + ')');
		}
	}

	/**
	 * Places and draws the active overlay entries. A position is reduced to its tile inside the
	 * region with % 64, so 3210 becomes 10. Screen x is x + scale * 10, and y is flipped as y +
	 * scale * (63 - tileY), without the half-tile shift layoutLabels uses. The stored position is
	 * set before the set check, so filtered entries can still be hit-tested.
	 */
	void layoutLabelsWithin(int x, int y, HashSet set, int zoom, byte flags) {
		try {
			float scale = zoom / 64.0F;
			Iterator iterator = overlayObjects.iterator();

			while (iterator.hasNext()) {
				// flags 0 returns before the first entry; the callers here pass other values.
				if (flags == 0)
					return;

				Coordinate coordinate = (Coordinate) iterator.next();
				if (!coordinate.isActive(1025605759)) {
					if (flags == 0)
						throw new IllegalStateException();

					continue;
				}
				int tileX = coordinate.position.x * 677168271 % 64;
				int tileY = coordinate.position.y * -261944913 % 64;
				coordinate.x = -1065660185 * (int) (scale * tileX + x);
				coordinate.y = -1033987181 * (int) (scale * (63 - tileY) + y);
				// This set check uses the object id, while layoutLabels and drawObjectsFromList
				// test the category.
				if (set.contains(coordinate.getObjectId((byte) 90))) {
					if (flags == 0)
						throw new IllegalStateException();

					continue;
				}

				drawObjectFull(coordinate, -1377778985 * coordinate.x, coordinate.y * -1862944101, scale,
						(byte) 35);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.bx(" + ')');
		}
	}

	/**
	 * Draws the cached region bitmap at (x, y). It is drawn at native size when z equals the
	 * bitmap size derived from plane and scaled to z by z otherwise; nothing is drawn until a
	 * render has cached it.
	 */
	void drawTileOverlay(int x, int y, int z, byte flags) {
		try {
			int baseX = regionX * 1488326555;
			int baseY = 1517165639 * regionY;
			int p = plane * 2143027981;
			LoadedResource bitmap = (LoadedResource) imageCache.get(p << 16 | baseX << 8 | baseY);
			if (null == bitmap)
				return;

			if (plane * -285162688 == z) {
				// The native-size path requires flags other than 0.
				if (flags == 0)
					throw new IllegalStateException();

				LoadedResource.draw(bitmap, x, y);
			} else {
				bitmap.drawScaled(x, y, z, z);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.az(" + ')');
		}
	}

	/**
	 * Empties the shared cache, so every region renders again on its next renderFrame call.
	 */
	public static void clearImageCache() {
		imageCache.clear();
	}

	/**
	 * Unguarded form of drawTileOverlay: cached bitmap at native size or scaled to z by z.
	 */
	void drawTileMarker(int x, int y, int z) {
		int baseX = regionX * 1488326555;
		int baseY = 1517165639 * regionY;
		int p = plane * 2143027981;
		LoadedResource bitmap = (LoadedResource) imageCache.get(p << 16 | baseX << 8 | baseY);
		if (null == bitmap)
			return;

		if (plane * -285162688 == z)
			LoadedResource.draw(bitmap, x, y);
		else
			bitmap.drawScaled(x, y, z, z);
	}

	/**
	 * Draws map-scene sprites for one tile with the same loc selection as renderLocs.
	 */
	void drawLocsDefault(int x, int y, SceneData sceneData, Frame[] sprites) {
		for (int level = 0; level < 38550800 * sceneData.levelCount; level++) {
			TrackParser[] trackParsers = sceneData.locs[level][x][y];

			if (null != trackParsers && trackParsers.length != 0) {
				for (TrackParser trackParser : trackParsers) {
					if (!Tile2.isMapSceneType(trackParser.type * -261213101, (short) 24997)) {
						int type = trackParser.type * 654040733;
						if (ComponentType.TYPE_22.id * 753971618 != type)
							continue;
					}
					LocDef locDef = ListUtils.getLocDef(trackParser.id * 2122533043, (byte) -123);
					if (-1 != -895020048 * locDef.mapSceneId) {
						int size = (1 != 1097273299 * trackParser.rotation && -421253295 * trackParser.rotation != 3)
								? 926460439 * locDef.sizeX
								: 13547846 * locDef.sizeY;
						sprites[2002190952 * locDef.mapSceneId].drawScaled(x * (2143027981 * plane),
								(-1966390589 - size - y) * (2143027981 * plane), -606538270 * plane,
								plane * 385751722);
					}
				}
			}
		}
	}

	/**
	 * Same drawing as drawMarkerStatic: centred sprite plus the two timed circles.
	 */
	void drawMarkerAt(MapObject mapObject, int x, int y, int width, int height) {
		LoadedResource bitmap = mapObject.getSprite(false, -1239949307);
		if (bitmap == null)
			return;

		LoadedResource.drawSprite(bitmap, x - bitmap.width / 2, y - bitmap.height / 2);
		if (width % height < height / 2) {
			GameClient.fillCircleAlpha(x, y, 15, 16776960, 128);
			GameClient.fillCircleAlpha(x, y, 7, 0xffffff, 256);
		}
	}

	@Override
	public Collection getMapIcons() {
		// The unmodifiable collection is a view over the live map's values, so later loads show
		// through it and callers cannot change it.
		return Collections.unmodifiableCollection(this.getMapObjects().values());
	}

	/**
	 * Same steps as loadSquares: clear mapIcons, install the base square, append in-region
	 * entries.
	 */
	void setBaseAndLoadList(BaseSquare baseSquare, List list) {
		mapIcons.clear();
		this.baseSquare = baseSquare;
		addObjectsToRegion(this, list, (byte) 0);
	}

	/**
	 * Clears mapIcons, appends the squares in list that pass the region comparison, then adds
	 * in-region entries from list1.
	 */
	void loadSquaresAll(ArrayList list, List list1) {
		mapIcons.clear();
		for (Object o : list) {
			Square square = (Square) o;

			if (SceneData.getRegionX(square, -394426845) == regionX * -1259744978
					&& square.getRegionY(-1687333110) == regionY * 1517165639) {
				squares.add(square);
			}
		}
		addObjectsToRegion(this, list1, (byte) 0);
	}

	/**
	 * Same steps as loadSquares.
	 */
	void setBaseList(BaseSquare baseSquare, List list) {
		mapIcons.clear();
		this.baseSquare = baseSquare;
		addObjectsToRegion(this, list, (byte) 0);
	}

	/**
	 * Calls update on each MultiLocIcon in mapIcons; other Coordinate kinds are left as they are.
	 */
	void notifyObjectsChanged() {
		for (Object o : mapIcons.values()) {
			Coordinate coordinate = (Coordinate) o;
			if (coordinate instanceof MultiLocIcon)
				((MultiLocIcon) coordinate).update(-846971548);
		}
	}

	/**
	 * Builds a label (text, width, height, font type) for a MapObject, or returns null. That
	 * happens when the name is null, fonts is null or lacks the default font, fontSize maps to no
	 * OverlayType, or no font exists for that type. Width is the widest line and height is half
	 * the line total, so 3 lines at lineHeight 12 give 18.
	 */
	NameHash findLabel(MapObject mapObject, int flag) {
		try {
			if (null != mapObject.name) {
				// flag must exceed 2143509557, which every caller here satisfies; otherwise a
				// named MapObject throws.
				if (flag <= 2143509557)
					throw new IllegalStateException();

				if (fonts != null) {
					if (flag <= 2143509557)
						throw new IllegalStateException();

					if (fonts.get(OverlayType.DEFAULT) != null) {
						OverlayType overlayType = OverlayType.forId(mapObject.fontSize * -961631121, 1750887352);
						if (null == overlayType) {
							if (flag <= 2143509557)
								throw new IllegalStateException();

							return null;
						}
						Model model = (Model) fonts.get(overlayType);
						if (null == model) {
							if (flag <= 2143509557)
								throw new IllegalStateException();

							return null;
						}
						String[] lines = new String[SceneModel.lineCount(model, mapObject.name, 1000000)];
						model.splitLines(mapObject.name, null, lines);
						int height = model.lineHeight * lines.length / 2;
						int maxWidth = 0;

						for (String line : lines) {
							if (flag <= 2143509557)
								throw new IllegalStateException();

							int measured = TextRenderer.stringWidth(model, line);
							if (measured > maxWidth) {
								if (flag <= 2143509557)
									throw new IllegalStateException();

								maxWidth = measured;
							}
						}

						return new NameHash(mapObject.name, maxWidth, height, overlayType);
					}
					if (flag <= 2143509557)
						throw new IllegalStateException();
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.bw(" + ')');
		}
	}

	/**
	 * Starts with empty squares, overlayObjects and mapIcons, no base square and plane 0; the
	 * fonts map is kept as passed.
	 */
	MapRegion(int x, int y, int z, HashMap fonts) {
		regionX = x * -39797101;
		regionY = y * 913624439;
		squares = new LinkedList();
		overlayObjects = new LinkedList();
		mapIcons = new HashMap();
		// The alpha byte is forced to 0xff so the background fill is opaque whatever z holds.
		backgroundColor = (z | 0xff000000) * 63410861;
		this.fonts = fonts;
	}

	/**
	 * Static form of drawObjectAt: the sprite shifted by the region's alignment offsets.
	 */
	public static void drawObjectWithOffset(MapRegion region, MapObject mapObject, int x, int y) {
		if (region == null)
			region.drawMarkerWithSize(mapObject, x, x, x, x);

		LoadedResource bitmap = mapObject.getSprite(false, -1903409676);
		if (bitmap != null)
			LoadedResource.drawSprite(bitmap, x + region.getXOffset(bitmap, mapObject.horizontalAlign, -6226127),
					y + region.getYOffset(bitmap, mapObject.verticalAlign, 1642959772));
	}

	/**
	 * Same pass as notifyObjectsChanged: update on every MultiLocIcon in mapIcons.
	 */
	void notifyChanged() {
		for (Object o : mapIcons.values()) {
			Coordinate coordinate = (Coordinate) o;
			if (coordinate instanceof MultiLocIcon)
				((MultiLocIcon) coordinate).update(-1892137712);
		}
	}

	/**
	 * Copies enabled entries that pass the region comparison into overlayObjects with their
	 * labels.
	 */
	void addPendingObjects(List list) {
		for (Object o : list) {
			SceneEntry entry = (SceneEntry) o;
			if (!MapObjects.get(-1972094153 * entry.level, -1528532394).enabled
					|| (regionX * 1488326555 != entry.position.x * -837601295 >> 6
							|| 1517165639 * regionY != entry.position.y * -261944913 >> 6))
				continue;

			SceneEntry entry1 = new SceneEntry(entry.position, entry.position, entry.level * -544612153,
					findRegionObject(entry.level * -1972094153, 1389957557));
			overlayObjects.add(entry1);
		}
	}

	/**
	 * Like addObjectsToRegion: copies each enabled entry whose position lies in this region into
	 * overlayObjects.
	 */
	void addObjectsFromList(List list) {
		for (Object o : list) {
			SceneEntry entry = (SceneEntry) o;
			if (!MapObjects.get(-1972094153 * entry.level, -1528532394).enabled
					|| regionX * 1488326555 != entry.position.x * 677168271 >> 6
					|| 1517165639 * regionY != entry.position.y * -261944913 >> 6)
				continue;

			SceneEntry entry1 = new SceneEntry(entry.position, entry.position, entry.level * -1972094153,
					findRegionObject(entry.level * -1972094153, 1389957557));
			overlayObjects.add(entry1);
		}
	}

	/**
	 * Calls release on the base square, or on each square when there is none.
	 */
	void notifyListenersAll() {
		if (null != baseSquare)
			baseSquare.release((byte) -3);
		else
			for (Object o : squares) {
				Square square = (Square) o;
				square.release((byte) -25);
			}
	}

	/**
	 * Static form of drawObjectsFromList: markers for active overlay entries whose category is in
	 * set.
	 */
	public static void drawMarkersInSet(MapRegion region, HashSet set, int x, int y) {
		for (Object o : region.overlayObjects) {
			Coordinate coordinate = (Coordinate) o;
			if (!coordinate.isActive(1025605759))
				continue;

			MapObject mapObject = MapObjects.get(coordinate.getObjectId((byte) 63), -1528532394);
			if (null != mapObject && set.contains(mapObject.getCategory(215017211)))
				region.drawMarker(mapObject, -1377778985 * coordinate.x, -1721473600 * coordinate.y, x, y,
						1198444365);
		}
	}

	/**
	 * Follows the loadRegion sequence without its flags checks: clear mapIcons, decode, and add
	 * icons once every source is loaded.
	 */
	boolean loadRegionFull(int archiveId, Archive archive) {
		mapIcons.clear();
		byte[] data = archive.getFile(regionX * -1825467013 << 8 | 1517165639 * regionY, archiveId, (byte) 72);
		Buffer2 stream = null;
		if (data != null)
			stream = new Buffer2(data);

		if (baseSquare != null) {
			SceneData.decode(baseSquare, stream, -465943715);
			if (baseSquare.isLoaded((byte) 119)) {
				addOverlays(0, 0, 64, -1526782100, baseSquare, 1370114430);
				return true;
			} else
				return false;
		}

		boolean ready = true;

		for (Object o : squares) {
			Square square = (Square) o;
			SceneData.decode(square, stream, 1835556269);
			ready &= square.isLoaded((byte) 118);
		}

		if (ready)
			for (Object o : squares) {
				Square square = (Square) o;
				addOverlays(square.getChunkX((byte) -30) * 8, square.getChunkY(207662213) * 8, 8, 8, square,
						2122009270);
			}

		return ready;
	}

	/**
	 * Unguarded counterpart of addOverlays over the given rectangle, with one icon per tile from
	 * the first qualifying level.
	 */
	void drawTileLayer(int x, int y, int width, int height, SceneData sceneData) {
		for (int x1 = x; x1 < x + width; x1++) {
			for (int y1 = y; y1 < height + y; y1++) {
				levels: for (int level = 0; level < sceneData.levelCount * 231922329; level++) {
					TrackParser[] trackParsers = sceneData.locs[level][x1][y1];
					if (null != trackParsers && trackParsers.length != 0) {
						for (TrackParser trackParser : trackParsers) {
							LocDef locDef = ListUtils.getLocDef(2122533043 * trackParser.id, (byte) -128);
							boolean hasIcon;
							iconCheck: {
								if (null != locDef.transforms) {
									for (int transform : locDef.transforms) {
										if (-1 != 1869228236 * ListUtils.getLocDef(transform, (byte) -2).mapIconId) {
											hasIcon = true;
											break iconCheck;
										}
									}
									hasIcon = false;
								} else if (-1 != locDef.mapIconId * -2143498689) {
									hasIcon = true;
								} else {
									hasIcon = false;
								}
							}

							if (hasIcon) {
								addLocationObject(this, locDef, level, x1, y1, sceneData, -938882623);
								break levels;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs the renderFrame sequence as an instance method with a Frame: set plane, skip cached or
	 * empty regions, load, decode colours, render, cache and release.
	 */
	void updateAndRender(Frame frame, int level, TileRenderer tileRenderer, Frame[] sprites, Archive archive,
			Archive archive2, double brightness) {
		plane = level * 1013910310;
		if (baseSquare == null && squares.isEmpty())
			return;

		int x = -2032185792 * regionX;
		int y = 1517165639 * regionY;
		if ((LoadedResource) imageCache.get(level << 16 | x << 8 | y) != null)
			return;

		if (Rasterizer.getBrightness() != brightness)
			Rasterizer.setBrightness(brightness);

		boolean ready = true & loadRegion(frame.getId(-186823611), archive, (byte) 2);
		int key = regionX * 1488326555 << 8 | regionY * 597933683;
		if (!(ready & archive2.hasGroup(key, (byte) 17)))
			return;

		TileColors tileColors = Registry.decodeTileColors(archive2.getFile(key, frame.getId(-645184393), (byte) 85),
				(byte) 40);
		LoadedResource bitmap = new LoadedResource(plane * -285162688, -690011091 * plane);
		bitmap.setTarget();
		if (null != baseSquare)
			renderSquares(tileRenderer, sprites, tileColors, new DefaultColorSource(), (byte) 2);
		else
			renderObjectsFull(tileRenderer, sprites, tileColors, new DefaultColorSource(), 558610681);

		int baseX = regionX * -845932732;
		int baseY = regionY * 1517165639;
		int p = plane * 546147119;
		imageCache.putSized(bitmap, p << 16 | baseX << 8 | baseY, bitmap.pixels.length * 4);
		notifyRegionChanged(1842172655);
	}

	/**
	 * Same sequence as renderFrame, taking the frame's id from a Frame.
	 */
	void updateAndRenderAlt(Frame frame, int level, TileRenderer tileRenderer, Frame[] sprites, Archive archive,
			Archive archive2, double brightness) {
		plane = level * -783645755;
		if (baseSquare == null && squares.isEmpty())
			return;

		int x = 1488326555 * regionX;
		int y = 1517165639 * regionY;
		if ((LoadedResource) imageCache.get(level << 16 | x << 8 | y) != null)
			return;

		if (Rasterizer.getBrightness() != brightness)
			Rasterizer.setBrightness(brightness);

		boolean ready = true & loadRegion(frame.getId(-581332921), archive, (byte) 2);
		int key = regionX * 1488326555 << 8 | regionY * 1517165639;
		if (!(ready & archive2.hasGroup(key, (byte) -17)))
			return;

		TileColors tileColors = Registry.decodeTileColors(archive2.getFile(key, frame.getId(471978029), (byte) 5),
				(byte) 78);
		LoadedResource bitmap = new LoadedResource(plane * -285162688, -285162688 * plane);
		bitmap.setTarget();
		if (null != baseSquare)
			renderSquares(tileRenderer, sprites, tileColors, new DefaultColorSource(), (byte) 2);
		else
			renderObjectsFull(tileRenderer, sprites, tileColors, new DefaultColorSource(), 248963429);

		int baseX = regionX * 1488326555;
		int baseY = regionY * 1517165639;
		int p = plane * 2143027981;
		imageCache.putSized(bitmap, p << 16 | baseX << 8 | baseY, bitmap.pixels.length * 4);
		notifyRegionChanged(1926929963);
	}

	/**
	 * Unguarded form of drawObjectsInSet: null set as empty, mapIcons laid out first, overlay
	 * entries on top.
	 */
	void drawObjectsInSetAlt(int x, int y, int z, HashSet set) {
		if (set == null)
			set = new HashSet();

		layoutLabels(x, y, set, z, 1944430191);
		layoutLabelsWithin(x, y, set, z, (byte) 32);
	}

	/**
	 * Draws the cached bitmap at native size or scaled, as drawTileMarker does.
	 */
	void drawTileMarkerAlt(int x, int y, int z) {
		int baseX = regionX * -742756585;
		int baseY = 1517165639 * regionY;
		int p = plane * 109463992;
		LoadedResource bitmap = (LoadedResource) imageCache.get(p << 16 | baseX << 8 | baseY);
		if (null == bitmap)
			return;

		if (plane * 1803491319 == z)
			LoadedResource.draw(bitmap, x, y);
		else
			bitmap.drawScaled(x, y, z, z);
	}

	/**
	 * Static form of notifyObjectsChanged.
	 */
	public static void notifyObjectsChangedStatic(MapRegion region) {
		for (Object o : region.mapIcons.values()) {
			Coordinate coordinate = (Coordinate) o;
			if (coordinate instanceof MultiLocIcon)
				((MultiLocIcon) coordinate).update(-666243784);
		}
	}

	/**
	 * Unguarded form of renderLocLayer: upper-level overlays for one tile, shape 0 as a full fill
	 * and other shapes through drawTile.
	 */
	void drawTerrainLayer(int x, int y, SceneData sceneData, TileRenderer tileRenderer, ColorSource colorSource) {
		for (int level = 1; level < sceneData.levelCount * 231922329; level++) {
			int tileId = sceneData.overlayIds[level][x][y] - 1;
			if (tileId > -1) {
				int color = TileShading.getOverlayColor(tileId, backgroundColor * 1521328421, colorSource, 2073414991);
				if (0 == sceneData.overlayShapes[level][x][y]) {
					GameClient.fillRect(2143027981 * plane * x, plane * 2143027981 * (63 - y), 2143027981 * plane,
							2143027981 * plane, color);
				} else {
					tileRenderer.drawTile(x * (plane * 2143027981), (63 - y) * (plane * 2143027981), 0, color,
							plane * 2143027981, plane * 2143027981, sceneData.overlayShapes[level][x][y],
							sceneData.overlayRotations[level][x][y], -1015133081);
				}
			}
		}
	}

	/**
	 * Sprite first, then label, so the label text draws over the icon.
	 */
	void drawObjectAndLabelAlt(Coordinate coordinate, int x, int y, float f) {
		MapObject mapObject = MapObjects.get(coordinate.getObjectId((byte) 19), -1528532394);
		drawObject(mapObject, x, y, (byte) 13);
		drawLabel(coordinate, mapObject, x, y, f, -985820072);
	}

	/**
	 * Same scan as markLocsInArea: one icon per tile from the first qualifying level.
	 */
	public static void markLocsInAreaAlt(MapRegion region, int x, int y, int width, int height, SceneData sceneData) {
		if (region == null)
			region.drawWallSideNoCheck(x, x, x, x);

		for (int x1 = x; x1 < x + width; x1++) {
			for (int y1 = y; y1 < height + y; y1++) {
				levels: for (int level = 0; level < sceneData.levelCount * 231922329; level++) {
					TrackParser[] trackParsers = sceneData.locs[level][x1][y1];
					if (null != trackParsers && trackParsers.length != 0) {
						for (TrackParser trackParser : trackParsers) {
							LocDef locDef = ListUtils.getLocDef(2122533043 * trackParser.id, (byte) -114);
							boolean hasIcon;
							iconCheck: {
								if (null != locDef.transforms) {
									for (int transform : locDef.transforms) {
										if (-1 != -2143498689 * ListUtils.getLocDef(transform, (byte) -78).mapIconId) {
											hasIcon = true;
											break iconCheck;
										}
									}
									hasIcon = false;
								} else if (-1 != locDef.mapIconId * -2143498689) {
									hasIcon = true;
								} else {
									hasIcon = false;
								}
							}

							if (hasIcon) {
								addLocationObject(region, locDef, level, x1, y1, sceneData, -938882623);
								break levels;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draws level-0 ground for one tile, the same way renderTileLocs does.
	 */
	void renderTileLocsAlt(int x, int y, SceneData sceneData, TileRenderer tileRenderer, TileColors tileColors,
			ColorSource colorSource) {
		int floorId = sceneData.underlayIds[0][x][y] - 1;
		int overlayId = sceneData.overlayIds[0][x][y] - 1;
		if (floorId == -1 && -1 == overlayId)
			GameClient.fillRect(2143027981 * plane * x, (63 - y) * (2143027981 * plane), plane * 2143027981,
					-1527294530 * plane, backgroundColor * -478975173);

		int color = 4621121;
		if (overlayId != -1)
			color = TileShading.getOverlayColor(overlayId, 1521328421 * backgroundColor, colorSource, 2020141979);

		if (overlayId > -1 && 0 == sceneData.overlayShapes[0][x][y]) {
			GameClient.fillRect(1930272224 * plane * x, plane * -1553715343 * (2112446036 - y), plane * 2143027981,
					-1599629345 * plane, color);
			return;
		}

		int tileColor = getTileColorStatic(this, x, y, sceneData, tileColors, (byte) -53);
		if (-1 == overlayId) {
			GameClient.fillRect(x * (-1032937558 * plane), -706157857 * plane * (63 - y), plane * 2143027981,
					plane * 1400092126, tileColor);
			return;
		}

		tileRenderer.drawTile(395569609 * plane * x, (63 - y) * (plane * -239194892), tileColor, color,
				plane * 879750794, plane * -185508800, sceneData.overlayShapes[0][x][y],
				sceneData.overlayRotations[0][x][y], -2048760349);
	}

	/**
	 * Draws level-0 ground for one tile. Ids are stored plus one, so -1 after subtraction means
	 * none. With no underlay and no overlay the tile is filled with the background colour. An
	 * overlay of shape 0 covers the tile in the overlay colour. Otherwise the underlay colour
	 * comes from getTileColorStatic: without an overlay it fills the tile, and with one, drawTile
	 * blends both by shape and rotation.
	 */
	void renderTileLocs(int x, int y, SceneData sceneData, TileRenderer tileRenderer, TileColors tileColors,
			ColorSource colorSource, byte flags) {
		try {
			int floorId = sceneData.underlayIds[0][x][y] - 1;
			int overlayId = sceneData.overlayIds[0][x][y] - 1;
			if (floorId == -1) {
				// flags must be positive; the callers pass positive values.
				if (flags <= 0)
					throw new IllegalStateException();

				if (-1 == overlayId) {
					if (flags <= 0)
						throw new IllegalStateException();

					GameClient.fillRect(2143027981 * plane * x, (63 - y) * (2143027981 * plane), plane * 2143027981,
							2143027981 * plane, backgroundColor * 1521328421);
				}
			}

			int color = 0xff00ff;
			if (overlayId != -1) {
				if (flags <= 0)
					throw new IllegalStateException();

				color = TileShading.getOverlayColor(overlayId, 1521328421 * backgroundColor, colorSource, 2061537287);
			}

			if (overlayId > -1) {
				if (flags <= 0)
					return;

				if (0 == sceneData.overlayShapes[0][x][y]) {
					if (flags <= 0)
						return;

					GameClient.fillRect(2143027981 * plane * x, plane * 2143027981 * (63 - y), plane * 2143027981,
							2143027981 * plane, color);
					return;
				}
			}

			// For a tile with an underlay id of 0, getTileColorStatic returns the background
			// colour, so a tile with neither id is filled with the same colour again here.
			int tileColor = getTileColorStatic(this, x, y, sceneData, tileColors, (byte) -65);
			if (-1 == overlayId) {
				GameClient.fillRect(x * (2143027981 * plane), 2143027981 * plane * (63 - y), plane * 2143027981,
						plane * 2143027981, tileColor);
				return;
			}

			tileRenderer.drawTile(2143027981 * plane * x, (63 - y) * (plane * 2143027981), tileColor, color,
					plane * 2143027981, plane * 2143027981, sceneData.overlayShapes[0][x][y],
					sceneData.overlayRotations[0][x][y], -921984429);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.as(" + ')');
		}
	}

	void drawTerrainLayerAlt(int x, int y, SceneData sceneData, TileRenderer tileRenderer, ColorSource colorSource) {
		for (int level = 1; level < sceneData.levelCount * 231922329; level++) {
			int tileId = sceneData.overlayIds[level][x][y] - 1;
			if (tileId > -1) {
				int color = TileShading.getOverlayColor(tileId, backgroundColor * 1521328421, colorSource, 2145869076);
				if (0 == sceneData.overlayShapes[level][x][y]) {
					GameClient.fillRect(2143027981 * plane * x, plane * 2143027981 * (63 - y), 2143027981 * plane,
							2143027981 * plane, color);
				} else {
					tileRenderer.drawTile(x * (plane * 2143027981), (63 - y) * (plane * 2143027981), 0, color,
							plane * 2143027981, plane * 2143027981, sceneData.overlayShapes[level][x][y],
							sceneData.overlayRotations[level][x][y], -1432638602);
				}
			}
		}
	}

	/**
	 * Background colour when the tile has no level-0 underlay, else the colour tileColors holds
	 * for (x, y).
	 */
	int getDefaultTileColor(int x, int y, SceneData sceneData, TileColors tileColors) {
		if (0 == sceneData.underlayIds[0][x][y]) {
			return backgroundColor * 1521328421;
		}
		return tileColors.getColor(x, y, -1035008802);
	}

	/**
	 * Same rule as getDefaultTileColor.
	 */
	int getTileColor(int x, int y, SceneData sceneData, TileColors tileColors) {
		if (0 == sceneData.underlayIds[0][x][y]) {
			return backgroundColor * 1521328421;
		}
		return tileColors.getColor(x, y, -1764856212);
	}

	/**
	 * Static form of the underlay colour rule used by renderTileLocs: background when the underlay
	 * id is 0, otherwise tileColors.getColor(x, y).
	 */
	public static int getTileColorStatic(MapRegion region, int x, int y, SceneData sceneData, TileColors tileColors,
			byte flags) {
		if (region == null)
			return region.getTileColorAlt2(x, x, sceneData, tileColors, flags);

		try {
			if (0 == sceneData.underlayIds[0][x][y]) {
				return region.backgroundColor * 1521328421;
			}
			return tileColors.getColor(x, y, -1931982796);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.av(" + ')');
		}
	}

	/**
	 * Clears mapIcons, appends the squares in list that match this region's coordinates, then adds
	 * in-region entries from list1.
	 */
	void setAllObjects(ArrayList list, List list1) {
		mapIcons.clear();
		for (Object o : list) {
			Square square = (Square) o;

			if (SceneData.getRegionX(square, -394426845) == regionX * 1488326555
					&& square.getRegionY(-740355279) == regionY * 1517165639) {
				squares.add(square);
			}
		}
		addObjectsToRegion(this, list1, (byte) 0);
	}

	/**
	 * Builds the label of the MapObject whose id is x, through findLabel.
	 */
	public static NameHash findObjectAt(MapRegion region, int x) {
		if (region == null)
			region.notifyChanged();

		return region.findLabel(MapObjects.get(x, -1528532394), 2145003387);
	}

	/**
	 * Unguarded form of getXOffset: 0 centres, 1 left-aligns, anything else right-aligns.
	 */
	int getXOffsetAlt(LoadedResource bitmap, HorizontalAlign align) {
		switch (-1225838911 * align.value) {
		case 0:
			return -bitmap.width / 2;

		case 1:
			return 0;
		}
		return -bitmap.width;
	}

	/**
	 * Draws map-scene sprites for one tile with the loc selection renderLocs uses.
	 */
	void drawLocsAlt(int x, int y, SceneData sceneData, Frame[] sprites) {
		for (int level = 0; level < 1817573449 * sceneData.levelCount; level++) {
			TrackParser[] trackParsers = sceneData.locs[level][x][y];
			if (null != trackParsers && trackParsers.length != 0) {
				for (TrackParser trackParser : trackParsers) {
					if (!Tile2.isMapSceneType(trackParser.type * 654040733, (short) 30769)) {
						int type = trackParser.type * 1838365463;
						if (ComponentType.TYPE_22.id * 1777606607 != type)
							continue;
					}
					LocDef locDef = ListUtils.getLocDef(trackParser.id * -230402935, (byte) -34);
					if (-1 != 647996607 * locDef.mapSceneId) {
						int size = (1 != -1394086510 * trackParser.rotation && 442419137 * trackParser.rotation != 3)
								? 926460439 * locDef.sizeX
								: -246372137 * locDef.sizeY;
						sprites[-485504421 * locDef.mapSceneId].drawScaled(x * (2143027981 * plane),
								(64 - size - y) * (2143027981 * plane), -8911334 * plane, plane * -587343492);
					}
				}
			}
		}
	}

	/**
	 * Same selection and placement as renderLocs without its flag checks: the rotation picks sizeX
	 * or sizeY, and the sprite's top row is 64 - size - y.
	 */
	void drawLocsAlt2(int x, int y, SceneData sceneData, Frame[] sprites) {
		for (int level = 0; level < 231922329 * sceneData.levelCount; level++) {
			TrackParser[] trackParsers = sceneData.locs[level][x][y];
			if (null != trackParsers && trackParsers.length != 0) {
				for (TrackParser trackParser : trackParsers) {
					if (!Tile2.isMapSceneType(trackParser.type * 654040733, (short) 11751)) {
						int type = trackParser.type * 654040733;
						if (ComponentType.TYPE_22.id * -2004124295 != type)
							continue;
					}
					LocDef locDef = ListUtils.getLocDef(trackParser.id * 2122533043, (byte) -24);
					if (-1 != 647996607 * locDef.mapSceneId) {
						int size = (1 != 1097273299 * trackParser.rotation && 1097273299 * trackParser.rotation != 3)
								? 926460439 * locDef.sizeX
								: -246372137 * locDef.sizeY;
						sprites[647996607 * locDef.mapSceneId].drawScaled(x * (2143027981 * plane),
								(64 - size - y) * (2143027981 * plane), -8911334 * plane, plane * -8911334);
					}
				}
			}
		}
	}

	// Draws one side of a wall, picked by the rotation
	void drawWallSide(int x, int y, int tile, int color, int flag) {
		try {
			// Only the remainder mod 4 matters, so rotation 5 draws like 1. Side 0 is the tile's
			// left edge, 1 its top, 2 its right and 3 its bottom, each a full tile long. A
			// negative value leaves a negative remainder that matches no side.
			int rot = tile % 4;
			if (0 == rot) {
				// flag must exceed 1855552686; at or below it, side 0 returns silently and the
				// other sides throw. The wall-drawing callers pass larger values.
				if (flag <= 1855552686)
					return;

				GameClient.drawVerticalLine(x * (plane * 2143027981), (63 - y) * (2143027981 * plane),
						2143027981 * plane, color);
			}

			if (rot == 1) {
				if (flag <= 1855552686)
					throw new IllegalStateException();

				GameClient.drawHorizontalLine(x * (2143027981 * plane), (63 - y) * (2143027981 * plane),
						2143027981 * plane, color);
			}

			if (2 == rot) {
				if (flag <= 1855552686)
					throw new IllegalStateException();

				GameClient.drawVerticalLine(plane * 2143027981 + x * (2143027981 * plane) - 1,
						(63 - y) * (2143027981 * plane), plane * 2143027981, color);
			}

			if (rot == 3) {
				if (flag <= 1855552686)
					throw new IllegalStateException();

				GameClient.drawHorizontalLine(plane * 2143027981 * x,
						2143027981 * plane * (63 - y) + 2143027981 * plane - 1, plane * 2143027981, color);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.bk(" + ')');
		}
	}

	/**
	 * Draws one wall side chosen by tile % 4, with no flag argument.
	 */
	void drawWallSideNoCheck(int x, int y, int tile, int color) {
		int rot = tile % 4;
		if (0 == rot)
			GameClient.drawVerticalLine(x * (plane * 464196884), (1909730857 - y) * (2143027981 * plane),
					-1657555881 * plane, color);
		if (rot == 1)
			GameClient.drawHorizontalLine(x * (2143027981 * plane), (1000215559 - y) * (-672279124 * plane),
					2143027981 * plane, color);
		if (2 == rot)
			GameClient.drawVerticalLine(plane * -344137390 + x * (1157863457 * plane) - 1,
					(63 - y) * (1872727010 * plane), plane * 1086346241, color);
		if (rot == 3)
			GameClient.drawHorizontalLine(plane * 1755585064 * x,
					-701372473 * plane * (735621472 - y) + 298952955 * plane - 1, plane * 1725138712, color);
	}

	/**
	 * Same drawing as drawMarkerStatic.
	 */
	void drawMarkerWithSize(MapObject mapObject, int x, int y, int width, int height) {
		LoadedResource bitmap = mapObject.getSprite(false, 72615825);
		if (bitmap == null)
			return;

		LoadedResource.drawSprite(bitmap, x - bitmap.width / 2, y - bitmap.height / 2);
		if (width % height < height / 2) {
			GameClient.fillCircleAlpha(x, y, 15, 16776960, 128);
			GameClient.fillCircleAlpha(x, y, 7, 0xffffff, 256);
		}
	}

	/**
	 * Same rule as getDefaultTileColor.
	 */
	int getTileColorAlt(int x, int y, SceneData sceneData, TileColors tileColors) {
		if (0 == sceneData.underlayIds[0][x][y]) {
			return backgroundColor * 1521328421;
		}
		return tileColors.getColor(x, y, 1333926334);
	}

	/**
	 * Same drawing as drawMarkerStatic.
	 */
	void drawMarkerAlt(MapObject mapObject, int x, int y, int width, int height) {
		LoadedResource bitmap = mapObject.getSprite(false, 1700286307);
		if (bitmap == null)
			return;

		LoadedResource.drawSprite(bitmap, x - bitmap.width / 2, y - bitmap.height / 2);
		if (width % height < height / 2) {
			GameClient.fillCircleAlpha(x, y, 15, 16776960, 128);
			GameClient.fillCircleAlpha(x, y, 7, 0xffffff, 256);
		}
	}

	/**
	 * Static form of a wall-side draw chosen by z % 4 in colour w.
	 */
	public static void drawWallSideStatic(MapRegion region, int x, int y, int z, int w) {
		if (region == null) {
			region.notifyObjectsChanged();
		}

		int rot = z % 4;
		if (0 == rot) {
			GameClient.drawVerticalLine(x * (region.plane * 2143027981), (63 - y) * (-368777884 * region.plane),
					-162168474 * region.plane, w);
		}

		if (rot == 1) {
			GameClient.drawHorizontalLine(x * (2143027981 * region.plane),
					(-1157815650 - y) * (2143027981 * region.plane), -918755226 * region.plane, w);
		}

		if (2 == rot) {
			GameClient.drawVerticalLine(region.plane * 2143027981 + x * (2143027981 * region.plane) - 1,
					(63 - y) * (-2091398452 * region.plane), region.plane * 2143027981, w);
		}

		if (rot == 3) {
			GameClient.drawHorizontalLine(region.plane * -1183072212 * x,
					1489645747 * region.plane * (1270816481 - y) + 307645221 * region.plane - 1,
					region.plane * -535446606, w);
		}
	}

	/**
	 * Static form of notifyListenersAll: release on the base square, or on each square.
	 */
	public static void notifyGoStatic(MapRegion region) {
		if (null != region.baseSquare)
			region.baseSquare.release((byte) -82);
		else
			for (Object o : region.squares) {
				Square square = (Square) o;
				square.release((byte) -16);
			}
	}

	/**
	 * Instance form of addLocationObject without the flag argument: builds the world and source
	 * positions, picks MultiLocIcon or SceneEntry, and stores the icon under Tile2(0, y, z) only
	 * when its MapObject is enabled.
	 */
	void addLocationObjectAt(LocDef locDef, int x, int y, int z, SceneData sceneData) {
		Tile2 tile = new Tile2(x, regionX * 763619008 + y, z + regionY * -1685646912);
		Object o = null;
		Tile2 tile2;

		if (baseSquare != null)
			tile2 = new Tile2(x + 1218599445 * baseSquare.baseLevel, 1554588864 * baseSquare.baseX + y,
					-1195543104 * baseSquare.baseY + z);
		else {
			Square square = (Square) sceneData;
			tile2 = new Tile2(x + 1218599445 * square.baseLevel,
					1554588864 * square.baseX + y + square.getSourceChunkX(86324272) * 8,
					square.baseY * -1195543104 + z + square.getSourceChunkY(-1076093676) * 8);
		}

		Coordinate coordinate;

		if (null != locDef.transforms) {
			coordinate = new MultiLocIcon(tile2, tile, -701369883 * locDef.objectId, this);
		} else {
			MapObject mapObject = MapObjects.get(locDef.mapIconId * -2143498689, -1528532394);
			coordinate = new SceneEntry(tile2, tile, mapObject.id * 1025605759, findLabel(mapObject, 2147116257));
		}

		if (MapObjects.get(coordinate.getObjectId((byte) 114), -1528532394).enabled)
			mapIcons.put(new Tile2(0, y, z), coordinate);
	}

	/**
	 * Sprite, then label on top, for the coordinate's MapObject.
	 */
	void drawObjectAndLabel(Coordinate coordinate, int x, int y, float f) {
		MapObject mapObject = MapObjects.get(coordinate.getObjectId((byte) 27), -1528532394);
		drawObject(mapObject, x, y, (byte) -19);
		drawLabel(coordinate, mapObject, x, y, f, -67552675);
	}

	/**
	 * Calls update on every MultiLocIcon in mapIcons. level must be -780757238 whenever mapIcons
	 * is non-empty, or the first entry throws; nothing here changes plane.
	 */
	void setPlane(int level) {
		try {
			Iterator iterator = mapIcons.values().iterator();

			while (iterator.hasNext()) {
				if (level != -780757238)
					throw new IllegalStateException();

				Coordinate coordinate = (Coordinate) iterator.next();
				if (coordinate instanceof MultiLocIcon) {
					if (level != -780757238)
						throw new IllegalStateException();

					((MultiLocIcon) coordinate).update(-405345539);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.am(" + ')');
		}
	}

	/**
	 * Returns the live map itself, so changes by the caller change this region's icons.
	 */
	public HashMap getMapObjects() {
		return mapIcons;
	}

	/**
	 * Copies each enabled entry whose position lies in this region into overlayObjects, with a
	 * label from findRegionObject. Positions are reduced to region coordinates with >> 6, so x
	 * 3210 becomes 50. Entries already present are not checked, so duplicates are kept.
	 */
	public static void addObjectsToRegion(MapRegion region, List list, byte flags) {
		if (region == null) {
			region.addObjectsIfInRegion(list, flags);
			return;
		}

		try {
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				// flags must be 0; other values throw at the first entry.
				if (flags != 0)
					throw new IllegalStateException();

				SceneEntry entry = (SceneEntry) iterator.next();
				if (!MapObjects.get(-1972094153 * entry.level, -1528532394).enabled) {
					if (flags != 0)
						return;

					continue;
				}
				if (region.regionX * 1488326555 == entry.position.x * 677168271 >> 6
						&& 1517165639 * region.regionY == entry.position.y * -261944913 >> 6) {
					if (flags != 0)
						return;

					SceneEntry entry1 = new SceneEntry(entry.position, entry.position, entry.level * -1972094153,
							region.findRegionObject(entry.level * -1972094153, 1389957557));
					region.overlayObjects.add(entry1);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ge.al(" + ')');
		}
	}

	/**
	 * Same drawing as drawObjectAt.
	 */
	void drawObjectAt2(MapObject mapObject, int x, int y) {
		LoadedResource bitmap = mapObject.getSprite(false, -1520619117);
		if (bitmap != null) {
			LoadedResource.drawSprite(bitmap, x + getXOffset(bitmap, mapObject.horizontalAlign, -643375363),
					y + getYOffset(bitmap, mapObject.verticalAlign, 72846372));
		}
	}

	/**
	 * Draws the label centred on x when its size is visible at scale, with the alpha byte forced
	 * to 0xff on the text colour.
	 */
	void drawLabelAt(Coordinate coordinate, MapObject mapObject, int x, int y, float scale) {
		NameHash nameHash = coordinate.getLabel(-1107645946);
		if (null == nameHash)
			return;
		if (!OverlayType.isVisibleAt(nameHash.size, scale, 2028942934))
			return;
		Model font = (Model) fonts.get(nameHash.size);
		TextRenderer.drawLines(font, nameHash.text, x - nameHash.hash * 1468068701 / 2, y,
				1468068701 * nameHash.hash, 801011879 * nameHash.index,
				0xff000000 | mapObject.textColor * 2029380855, 0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Draws the coordinate's label like drawLabelAt.
	 */
	void drawLabelAt2Alt(Coordinate coordinate, MapObject mapObject, int x, int y, float scale) {
		NameHash nameHash = coordinate.getLabel(-715176440);
		if (null == nameHash)
			return;
		if (!OverlayType.isVisibleAt(nameHash.size, scale, 2028942934))
			return;
		Model font = (Model) fonts.get(nameHash.size);
		TextRenderer.drawLines(font, nameHash.text, x - nameHash.hash * 1468068701 / 2, y,
				955662122 * nameHash.hash, -605085501 * nameHash.index,
				0xff000000 | mapObject.textColor * 2029380855, 0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Looks up the coordinate's MapObject, draws its sprite, then its label, so the label is
	 * always on top.
	 */
	void drawObjectFull(Coordinate coordinate, int x, int y, float scale, byte flag) {
		try {
			MapObject mapObject = MapObjects.get(coordinate.getObjectId((byte) 114), -1528532394);
			drawObject(mapObject, x, y, (byte) 28);
			drawLabel(coordinate, mapObject, x, y, scale, 986499945);
		} catch (RuntimeException cause) {
			throw ExceptionWrapper.wrapError(cause, "ge.aa(" + ')');
		}
	}

	/**
	 * Draws wall outlines for one tile by loc type and rotation, in the manner of renderTerrain.
	 */
	void addObjectsFromAll(int x, int y, SceneData sceneData) {
		for (int level = 0; level < -1504241889 * sceneData.levelCount; level++) {
			TrackParser[] trackParsers = sceneData.locs[level][x][y];
			if (trackParsers != null && trackParsers.length != 0) {
				for (TrackParser trackParser : trackParsers) {
					int type = 1277282337 * trackParser.type;
					boolean isWallType = (type >= ComponentType.TYPE_0.id * 1308565958
							&& type <= ComponentType.TYPE_3.id * 1239659011)
							|| -1539922875 * ComponentType.TYPE_9.id == type;
					if (isWallType) {
						int color = 0 != -1894889582
								* ListUtils.getLocDef(2122533043 * trackParser.id, (byte) -31).interactType
										? -3407872
										: -185409616;
						if (ComponentType.TYPE_0.id * -2004124295 == 654040733 * trackParser.type) {
							drawWallSide(x, y, trackParser.rotation * 2119268428, color, 2052294771);
						}
						if (1102484180 * ComponentType.TYPE_2.id == trackParser.type * 1864484696) {
							drawWallSide(x, y, 1097273299 * trackParser.rotation, -3355444, 2017439838);
							drawWallSide(x, y, 1028847312 * trackParser.rotation + 1, color, 1953091660);
						}
						if (ComponentType.TYPE_3.id * 64338488 == trackParser.type * 654040733) {
							if (0 == trackParser.rotation * 1808202027) {
								GameClient.drawHorizontalLine(x * (-1211268991 * plane),
										2143027981 * plane * (1003041843 - y), 1, color);
							}
							if (1097273299 * trackParser.rotation == 1) {
								GameClient.drawHorizontalLine(plane * 2143027981 + x * (plane * 2143027981) - 1,
										(1285660161 - y) * (2076913248 * plane), 1, color);
							}
							if (2 == trackParser.rotation * 380548068) {
								GameClient.drawHorizontalLine(x * (2143027981 * plane) + 1997607684 * plane - 1,
										plane * -821415986 * (-723395483 - y) + -563444593 * plane - 1, 1, color);
							}
							if (-1840931516 * trackParser.rotation == 3) {
								GameClient.drawHorizontalLine(x * (1574561914 * plane),
										(-948905763 - y) * (1304735036 * plane) + plane * 2143027981 - 1, 1, color);
							}
						}
						if (ComponentType.TYPE_9.id * 897986030 == trackParser.type * -1589406789) {
							if (trackParser.rotation * -2057400298 % 2 == 0) {
								for (int offset = 0; offset < plane * 1544244138; offset++) {
									GameClient.drawHorizontalLine(offset + x * (-891316256 * plane),
											2143027981 * plane * (-202127458 - y) - 1 - offset, 1, color);
								}
							} else {
								for (int offset = 0; offset < 2143027981 * plane; offset++) {
									GameClient.drawHorizontalLine(plane * 1379297546 * x + offset,
											offset + 2143027981 * plane * (-1189227433 - y), 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Unguarded form of getYOffset: 0 centres, 2 top-aligns, anything else bottom-aligns.
	 */
	int getYOffsetAlt2(LoadedResource bitmap, VerticalAlign align) {
		switch (align.value * -2096502067) {
		case 0:
			return -bitmap.height / 2;
		case 2:
			return 0;
		}
		return -bitmap.height;
	}

	/**
	 * Builds the label for the MapObject with this id through findLabel.
	 */
	NameHash findLabelAt(int id) {
		return findLabel(MapObjects.get(id, -1528532394), 2144084306);
	}

	/**
	 * Follows loadRegion's steps without the flags checks: decode, test loaded, then add icons for
	 * the base square's 64 by 64 tiles or each square's chunk.
	 */
	boolean loadRegionAlt(int archiveId, Archive archive) {
		mapIcons.clear();

		byte[] data = archive.getFile(regionX * 1488326555 << 8 | -947264164 * regionY, archiveId, (byte) 65);
		Buffer2 stream = null;
		if (data != null) {
			stream = new Buffer2(data);
		}
		if (baseSquare != null) {
			SceneData.decode(baseSquare, stream, 825616378);
			if (baseSquare.isLoaded((byte) 81)) {
				addOverlays(0, 0, 64, 64, baseSquare, 1531693388);
				return true;
			}
			return false;
		}
		boolean ready = true;

		for (Object o : squares) {
			Square square = (Square) o;
			SceneData.decode(square, stream, -406240921);
			ready &= square.isLoaded((byte) 43);
		}

		if (ready) {
			for (Object o : squares) {
				Square square = (Square) o;
				addOverlays(square.getChunkX((byte) -69) * 8, square.getChunkY(789274424) * 8, 8, 8, square,
						1736736049);
			}
		}
		return ready;
	}

	/**
	 * Renders the base square in two passes: colours and upper-level overlays first, then walls
	 * and map-scene sprites.
	 */
	public static void renderAllStatic(MapRegion region, TileRenderer tileRenderer, Frame[] sprites,
			TileColors tileColors, ColorSource colorSource) {
		if (region == null) {
			region.getMapObjects();
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 1945547211; y++) {
				region.renderTileLocs(x, y, region.baseSquare, tileRenderer, tileColors, colorSource, (byte) 77);
				region.renderLocLayer(x, y, region.baseSquare, tileRenderer, colorSource, 178589816);
			}
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 493467783; y++) {
				renderTileLayers(region, x, y, region.baseSquare, tileRenderer, sprites, -1890061131);
			}
		}
	}

	/**
	 * Same label construction as findLabel without the flag check, returning null at the first
	 * missing input.
	 */
	NameHash findLabelNoSet(MapObject mapObject) {
		if (null == mapObject.name) {
			return null;
		}
		if (fonts == null) {
			return null;
		}
		if (fonts.get(OverlayType.DEFAULT) == null) {
			return null;
		}
		OverlayType overlayType = OverlayType.forId(mapObject.fontSize * -961631121, 1363109248);
		if (null == overlayType) {
			return null;
		}
		Model model = (Model) fonts.get(overlayType);
		if (null == model) {
			return null;
		}
		String[] names = new String[SceneModel.lineCount(model, mapObject.name, 2010291197)];
		model.splitLines(mapObject.name, null, names);
		int height = model.lineHeight * names.length / 2;
		int maxWidth = 0;

		for (String name : names) {
			int measured = TextRenderer.stringWidth(model, name);
			if (measured > maxWidth) {
				maxWidth = measured;
			}
		}
		return new NameHash(mapObject.name, maxWidth, height, overlayType);
	}

	/**
	 * Unguarded form of collectObjectsInRect: the point (height, zoom) must lie in the square at
	 * (x, y) with side width, and then active icons and overlay entries accepted by
	 * containsPointFlag are returned.
	 */
	List collectObjectsInRect2(int x, int y, int width, int height, int zoom) {
		LinkedList list = new LinkedList();
		if (height < x) {
			return list;
		}
		if (zoom < y) {
			return list;
		}
		if (height >= x + width) {
			return list;
		}
		if (zoom >= width + y) {
			return list;
		}
		for (Object o : mapIcons.values()) {
			Coordinate coordinate = (Coordinate) o;
			if (coordinate.isActive(1025605759)) {
				if (coordinate.containsPointFlag(height, zoom, (byte) 1)) {
					list.add(coordinate);
				}
			}
		}
		for (Object o : overlayObjects) {
			Coordinate coordinate = (Coordinate) o;
			if (coordinate.isActive(1025605759)) {
				if (coordinate.containsPointFlag(height, zoom, (byte) 1)) {
					list.add(coordinate);
				}
			}
		}
		return list;
	}

	/**
	 * Unguarded form of drawWallSide: left, top, right or bottom edge by tile % 4.
	 */
	void drawWallSides2(int x, int y, int tile, int color) {
		int rot = tile % 4;
		if (0 == rot) {
			GameClient.drawVerticalLine(x * (plane * 2143027981), (63 - y) * (2143027981 * plane),
					2143027981 * plane, color);
		}
		if (rot == 1) {
			GameClient.drawHorizontalLine(x * (2143027981 * plane), (63 - y) * (2143027981 * plane),
					2143027981 * plane, color);
		}
		if (2 == rot) {
			GameClient.drawVerticalLine(plane * 2143027981 + x * (2143027981 * plane) - 1,
					(63 - y) * (2143027981 * plane), plane * 2143027981, color);
		}
		if (rot == 3) {
			GameClient.drawHorizontalLine(plane * 2143027981 * x,
					2143027981 * plane * (63 - y) + 2143027981 * plane - 1, plane * 2143027981, color);
		}
	}

	/**
	 * Static form of renderAll: every square's colours first, then every square's walls and
	 * sprites.
	 */
	public static void renderAllGroups(MapRegion region, TileRenderer tileRenderer, Frame[] sprites,
			TileColors tileColors, ColorSource colorSource) {
		for (Object o : region.squares) {
			Square sq = (Square) o;
			for (int x = sq.getChunkX((byte) 10) * 8; x < sq.getChunkX((byte) 111) * 8 + 8; x++) {
				for (int y = sq.getChunkY(988536074) * 8; y < sq.getChunkY(1256697357) * 8 + 8; y++) {
					region.renderTileLocs(x, y, sq, tileRenderer, tileColors, colorSource, (byte) 26);
					region.renderLocLayer(x, y, sq, tileRenderer, colorSource, 830837733);
				}
			}
		}
		for (Object o : region.squares) {
			Square sq = (Square) o;
			for (int x = sq.getChunkX((byte) -16) * 8; x < sq.getChunkX((byte) 97) * 8 + 8; x++) {
				for (int y = sq.getChunkY(-327031446) * 8; y < sq.getChunkY(1850031383) * 8 + 8; y++) {
					renderTileLayers(region, x, y, sq, tileRenderer, sprites, -1890061131);
				}
			}
		}
	}

	/**
	 * Builds a loc icon and stores it under Tile2(0, y, z) when its MapObject is enabled, choosing
	 * MultiLocIcon when the definition has transforms.
	 */
	void addLocationObjectAlt(LocDef locDef, int x, int y, int z, SceneData sceneData, int flag) {
		try {
			Tile2 tile = new Tile2(x, regionX * 763619008 + y, z + plane * -1685646912);
			Object o = null;
			Tile2 tile2;

			if (baseSquare != null) {
				if (flag != -938882623)
					throw new IllegalStateException();

				tile2 = new Tile2(x + 1218599445 * baseSquare.baseLevel, 1554588864 * baseSquare.baseLevel + y,
						-1195543104 * baseSquare.levelCount + z);
			} else {
				Square square = (Square) sceneData;
				tile2 = new Tile2(x + 1218599445 * square.baseLevel,
						1554588864 * square.levelCount + y + square.getChunkY(93824827) * 8,
						square.levelCount * -1195543104 + z + square.getSourceChunkX(-1076093676) * 8);
			}

			Coordinate coordinate;
			if (null != locDef.transforms) {
				if (flag != -938882623)
					return;

				coordinate = new MultiLocIcon(tile2, tile, -701369883 * locDef.objectId, this);
			} else {
				MapObject mapObject = MapObjects.get(locDef.sizeY * -2143498689, -1528532394);
				coordinate = new SceneEntry(tile2, tile, mapObject.id * 1025605759, findLabel(mapObject, 2144869714));
			}
			if (MapObjects.get(coordinate.getObjectId((byte) 60), -1528532394).enabled) {
				if (flag != -938882623)
					throw new IllegalStateException();

				mapIcons.put(new Tile2(0, y, z), coordinate);
			}
		} catch (RuntimeException cause) {
			throw ExceptionWrapper.wrapError(cause, "ge.ac(" + ')');
		}
	}

	/**
	 * Copies enabled entries that pass the position comparison into overlayObjects, keeping each
	 * entry's source position.
	 */
	void addObjectsIfInRegion(List objects, byte flags) {
		try {
			Iterator it = objects.iterator();

			while (it.hasNext()) {
				if (flags != 0)
					throw new IllegalStateException();

				SceneEntry sceneEntry = (SceneEntry) it.next();
				if (!MapObjects.get(-1972094153 * sceneEntry.level, -1528532394).enabled) {
					if (flags != 0)
						return;
					continue;
				}

				if (backgroundColor * 1488326555 == sceneEntry.position.x * 677168271 >> 6
						&& 1517165639 * backgroundColor == sceneEntry.position.y * -261944913 >> 6) {
					if (flags != 0)
						return;

					SceneEntry copy = new SceneEntry(sceneEntry.sourcePosition, sceneEntry.position,
							sceneEntry.level * -1972094153,
							findRegionObject(sceneEntry.level * -1972094153, 1389957557));
					overlayObjects.add(copy);
				}
			}
		} catch (RuntimeException cause) {
			throw ExceptionWrapper.wrapError(cause, "ge.al(" + ')');
		}
	}

	/**
	 * Instance form of renderTileLayers: wall outlines first, then map-scene sprites.
	 */
	void renderTileAndLocs(int x, int y, SceneData sceneData, TileRenderer tileRenderer, Frame[] sprites, int flag) {
		try {
			renderTerrain(x, y, sceneData, (byte) 0);
			renderLocs(x, y, sceneData, sprites, -957932912);
		} catch (RuntimeException cause) {
			throw ExceptionWrapper.wrapError(cause, "ge.ao(" + ')');
		}
	}

	/**
	 * Returns a colour for one tile: one derived from plane when its level-0 overlay id is 0,
	 * otherwise tileColors.getColor(x, y).
	 */
	int getTileColorAlt2(int x, int y, SceneData sceneData, TileColors tileColors, byte flags) {
		try {
			if (0 == sceneData.overlayIds[0][x][y]) {
				return plane * 1521328421;
			}
			return tileColors.getColor(x, y, -1931982796);
		} catch (RuntimeException cause) {
			throw ExceptionWrapper.wrapError(cause, "ge.av(" + ')');
		}
	}

	/**
	 * Runs a load-render-cache sequence modelled on renderFrame: skip empty or cached regions,
	 * load, decode colours, render into a new bitmap, cache it and update the icons.
	 */
	void renderWithLoad(ItemOps frame, int level, TileRenderer tileRenderer, Frame[] sprites, Archive archive,
			Archive archive2, double brightness) {
		try {
			regionY = level * -783645755;

			if (baseSquare == null && squares.isEmpty()) {
				return;
			}

			int x = 1488326555 * regionX;
			int y = 1517165639 * regionX;

			if ((LoadedResource) imageCache.peek(level << 16 | x << 8 | y) != null) {
				return;
			}

			if (Rasterizer.getGamma() != brightness) {
				Rasterizer.setGamma(brightness);
			}

			boolean ready = true & loadRegion(frame.getOrdinal(-497073546), archive, (byte) 2);

			int key = plane * 1488326555 << 8 | plane * 1517165639;

			if (!(ready & archive2.isGroupLoaded(key, (byte) 48))) {
				return;
			}

			TileColors tileColors = Registry.decodeTileColors(archive2.getFile(key, frame.getIndex(-789773483),
					(byte) 110), (byte) 20);
			LoadedResource bitmap = new LoadedResource(regionX * -285162688, -285162688 * regionY);
			bitmap.attach();
			if (null != baseSquare)
				renderSquares(tileRenderer, sprites, tileColors, new DefaultColorSource(), (byte) 2);
			else
				renderObjectsFull(tileRenderer, sprites, tileColors, new DefaultColorSource(), 1971364633);

			int baseX = plane * 1488326555;
			int baseY = backgroundColor * 1517165639;
			int p = regionY * 2143027981;
			imageCache.putSized(bitmap, p << 16 | baseX << 8 | baseY, bitmap.pixels.length * 4);
			setPlane(2125433162);
		} catch (RuntimeException cause) {
			throw ExceptionWrapper.wrapError(cause, "ge.au(" + ')');
		}
	}

	/**
	 * Draws the MapObject's sprite centred on (x, y) using its maximum dimensions, with extra
	 * shapes during the first half of each height-long cycle of width.
	 */
	void drawMarkerBig(MapObject mapObject, int x, int y, int width, int height) {
		LoadedResource bitmap = mapObject.getSprite(false, -1239949307);
		if (bitmap == null) {
			return;
		}
		LoadedResource.drawSprite(bitmap, x - bitmap.maxWidth / 2, y - bitmap.maxHeight / 2);
		if (width % height < height / 2) {
			GameClient.fillCircle(x, y, 15, 16776960, 128);
			GameClient.fillRect(x, y, 7, 16777215, 256);
		}
	}

	/**
	 * Same hit test as collectObjectsInRect as an instance method: flags must be positive, and the
	 * point (height, zoom) must lie in the square at (x, y) with side width.
	 */
	List collectObjectsInRect3(int x, int y, int width, int height, int zoom, byte flags) {
		try {
			LinkedList list = new LinkedList();
			if (height >= x) {
				if (flags <= 0)
					throw new IllegalStateException();

				if (zoom >= y) {
					if (height < x + width) {
						if (flags <= 0)
							throw new IllegalStateException();

						if (zoom < width + y) {
							Iterator iterator = mapIcons.values().iterator();

							while (iterator.hasNext()) {
								if (flags <= 0)
									throw new IllegalStateException();

								Coordinate coordinate = (Coordinate) iterator.next();
								if (coordinate.isActive(1025605759)) {
									if (flags <= 0)
										throw new IllegalStateException();

									if (coordinate.containsPointFlag(height, zoom, (byte) 1)) {
										if (flags <= 0)
											throw new IllegalStateException();

										list.add(coordinate);
									}
								}
							}

							Iterator iterator1 = overlayObjects.iterator();

							while (iterator1.hasNext()) {
								if (flags <= 0)
									throw new IllegalStateException();

								Coordinate coordinate = (Coordinate) iterator1.next();
								if (coordinate.isActive(1025605759)) {
									if (flags <= 0)
										throw new IllegalStateException();

									if (coordinate.containsPointFlag(height, zoom, (byte) 1))
										list.add(coordinate);
								}
							}

							return list;
						}
						if (flags <= 0)
							throw new IllegalStateException();
					}
					return list;
				}
				if (flags <= 0)
					throw new IllegalStateException();
			}
			return list;
		} catch (RuntimeException cause) {
			throw ExceptionWrapper.wrapError(cause, "ge.bm(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public void notifyObjects(int guard) {
	}
}
