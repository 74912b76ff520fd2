/*
 * Holds the world map as a grid of MapRegion cells and draws, hit-tests and indexes them. A load
 * reads terrain and object entries from an Archive into an ItemOps and takes the map origin and
 * extent from its bounds. It then fills mapSquares[column][row] with one MapRegion per 64-unit
 * region, decodes an overview image into mapView, and sets loaded only as its final step. The draw
 * and query methods turn a map-relative rectangle into a clamped RegionRange of grid cells, size
 * each cell from the client's world map zoom, and visit only those cells. Marker drawing reads
 * elementsByKey, an index of active objects by type that is rebuilt on demand from every cell and
 * dropped by the clear methods.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.api.worldmap.WorldMapRegion;
import net.runelite.api.worldmap.WorldMapRenderer;

/**
 * Implements RuneLite's WorldMapRenderer. isLoaded and getMapRegions are the overridden members,
 * and getMapRegions hands out the live grid array.
 */
public final class WorldMapRegions implements WorldMapRenderer {
  /**
   * Maps a type id from Coordinate.getTypeAt to the list of active Coordinates of that type, in
   * column-then-row scan order. It is null until first built and again after any clear method,
   * which makes the next marker draw rebuild it.
   */
  HashMap elementsByKey;
  /**
   * Overview image decoded from the terrain entry during load. The marker-drawing methods set its
   * bounds to their rectangle first and draw nothing while it is null.
   */
  LoadedResource mapView;
  /**
   * Full map height in its stored form. The marker methods divide by it to scale an element's y
   * offset into the target height, so a load must have set it before markers are drawn.
   */
  int regionHeight;
  /**
   * Full map width in its stored form, used like regionHeight to scale an element's x offset into
   * the target width.
   */
  int regionWidth;
  /**
   * Becomes true only as the last step of a load that finishes. Until then the hit-test methods
   * return empty lists and every is-loaded method reports false.
   */
  boolean loaded;
  /**
   * Set when a load begins and never cleared here. Later load calls therefore return at once, even
   * after a load that stopped on an IllegalStateException.
   */
  boolean loadStarted;
  final Archive spriteArchive;
  final Archive iconArchive;
  /**
   * Written by each area render with the ceiling of the current zoom, in its stored form.
   */
  public int zoomLevel = 0;
  /**
   * Region grid indexed [column][row]; a column is a region's x minus regionData.getMinX(), and a
   * row is its y minus getMinY(). A finished load fills every cell, so the draw loops can use any
   * cell inside a clamped range without a null check.
   */
  MapRegion[][] mapSquares;
  /**
   * Render caches keyed by the ceiling of the zoom. An entry is created the first time its key is
   * drawn and is never removed by this class.
   */
  HashMap zoomCache;
  /**
   * Icon frames passed unchanged to MapRegion.renderFrame for every region.
   */
  Frame[] mapIcons;
  /**
   * Map-space origin taken from regionData's smallest x at load. The range and screen-position
   * code adds it to the caller's map-relative coordinates.
   */
  int originX;
  int originY;
  /**
   * Parsed map data from the current load. It supplies the grid bounds, the plane count and the
   * seed each MapRegion receives.
   */
  ItemOps regionData;
  /**
   * Label lookup, shared by reference with every MapRegion created during load.
   */
  final HashMap labelMap;
  static CacheHandle cacheHandle;
  static final int DEFAULT_SIZE = 32;

  // Markers are only drawn during the first half of each period.
  public void drawFlashingElements(int x, int y, int width, int height, HashSet elementTypes, int tick, int period, int guard) {
    try {
      if (this.mapView == null) {
        if (guard >= -1195771447) {
          throw new IllegalStateException();
        }

      } else {
        // The overview image's bounds follow the target rectangle before any dot is drawn.
        this.mapView.setBounds(x, y, width, height);
        if (tick > 0) {
          if (guard >= -1195771447) {
            return;
          }

          // With period 20, dots show while tick % 20 is 0 through 9 and are hidden for 10 through
          // 19. A period of 0 throws ArithmeticException from the remainder.
          if (tick % period < period / 2) {
            if (null == this.elementsByKey) {
              if (guard >= -1195771447) {
                throw new IllegalStateException();
              }

              // The index is built lazily, on the first visible phase after it was cleared.
              this.rebuildElementMap(1466922986);
            }

            Iterator typeIterator = elementTypes.iterator();

            while (typeIterator.hasNext()) {
              if (guard >= -1195771447) {
                return;
              }

              int type = (Integer) typeIterator.next();
              // A type with no active elements has no entry, so the lookup yields null and nothing
              // is drawn for it.
              List coords = (List) this.elementsByKey.get(type);
              if (null == coords) {
                if (guard >= -1195771447) {
                  throw new IllegalStateException();
                }
              } else {
                Iterator coordIterator = coords.iterator();

                while (coordIterator.hasNext()) {
                  if (guard >= -1195771447) {
                    return;
                  }

                  Coordinate coord = (Coordinate) coordIterator.next();
                  // The dot's column is the element's x offset from the origin times width over
                  // the stored map width. Its row is measured up from the rectangle's bottom edge
                  // (y + height), so larger map y appears higher on screen.
                  DrawUtil2.drawDot(x + (coord.coordinate.x * 677168271 - this.originX * -291955487) * width / (-2120900005 * this.regionWidth), height - (coord.coordinate.y * -261944913 - 1276131173 * this.originY) * height / (this.regionHeight * -892279885) + y, 2, 16776960, 256);
                }
              }
            }

          } else {
            if (guard >= -1195771447) {
              throw new IllegalStateException();
            }

          }
        }
      }
    } catch (RuntimeException e) {
      // Any runtime failure is rethrown through ExceptionWrapper.wrapError with a short tag
      // string, so failures from each method can be told apart.
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.af(").append(')').toString());
    }
  }

  /**
   * Static form of drawMapArea. It draws the regions covering a map-relative rectangle into a
   * screen rectangle in two passes: first each region's frame for the current zoom, then each
   * region's tile overlay at its scaled screen position.
   */
  public static void renderMapArea(WorldMapRegions regions, int mapLeft, int mapTop, int mapRight, int mapBottom, int screenLeft, int screenTop, int screenRight, int screenBottom) {
    if (regions == null) {
      regions.regionRangeForRect(mapLeft, mapLeft, mapLeft, mapLeft);
    }

    // Captures the active pixel buffer, its size, the depth buffer and the clip before the first
    // pass, so they can be put back before the overlay pass.
    int[] savedPixels = DrawUtil2.pixels;
    int savedWidth = DrawUtil2.drawWidth;
    int savedHeight = DrawUtil2.drawHeight;
    float[] savedDepth = DrawUtil2.depthBuffer;
    int[] savedClip = new int[4];
    DrawUtil2.saveState(savedClip);
    RegionRange range = computeRegionRange(regions, mapLeft, mapTop, mapRight, mapBottom, 93485314);
    float zoom = computeZoom(regions, screenRight - screenLeft, mapRight - mapLeft, -1301497629);
    // The zoom is rounded up to choose a cache. Zoom 1.0 uses key 1, while 1.25 and 2.0 both use
    // key 2.
    int zoomKey = (int) Math.ceil(zoom);
    regions.zoomLevel = 139091653 * zoomKey;
    // A ZoomCache is built and initialized only the first time a key is seen; later frames at that
    // key reuse it.
    if (!regions.zoomCache.containsKey(zoomKey)) {
      ZoomCache cache = new ZoomCache(zoomKey);
      ZoomCache.initialize(cache, -910039259);
      regions.zoomCache.put(zoomKey, cache);
    }

    // Inclusive last cell of the range, so this loop visits the same cells as the exclusive loops
    // further down.
    int lastColumn = 1594408281 * range.startX + 1746717821 * range.spanX - 1;
    int lastRow = 1922689727 * range.startY + 134660053 * range.spanY - 1;

    for (int x = 1594408281 * range.startX; x <= lastColumn; ++x) {
      for (int y = range.startY * 1922689727; y <= lastRow; ++y) {
        // Every region in the range gets the shared icon frames, both archives and the same fixed
        // 0.725 argument.
        MapRegion.renderFrame(regions.mapSquares[x][y], regions.regionData, zoomKey, (ZoomCache) regions.zoomCache.get(zoomKey), regions.mapIcons, regions.spriteArchive, regions.iconArchive, 0.725D);
      }
    }

    // The saved buffer, size and depth go back to Rasterizer.drawPixelRowAlt, then the clip saved
    // above is restored. The overlay pass therefore runs with the drawing state that was active on
    // entry.
    Rasterizer.drawPixelRowAlt(savedPixels, savedWidth, savedHeight, savedDepth);
    DrawUtil2.restoreState(savedClip);
    // Screen size of one 64-unit region. At zoom 1.5 a region covers 96 pixels, and since the cast
    // truncates, zoom 1.51 (96.64) also gives 96.
    int tileSize = (int) (zoom * 64.0F);
    // Absolute map-space left and top of the visible rectangle, in the same units as region
    // coordinates.
    int baseX = -291955487 * regions.originX + mapLeft;
    int baseY = 1276131173 * regions.originY + mapTop;

    for (int x = 1594408281 * range.startX; x < range.startX * 1594408281 + 1746717821 * range.spanX; ++x) {
      for (int y = 1922689727 * range.startY; y < 1922689727 * range.startY + 134660053 * range.spanY; ++y) {
        // The region's x offset from baseX, scaled by tileSize / 64, gives its left edge. Its y
        // offset plus one region height is scaled and subtracted from screenBottom, so the region
        // is placed by its top-left corner. Multiplying before dividing keeps precision: an offset
        // of 100 with tileSize 96 gives 150, not 100.
        regions.mapSquares[x][y].drawTileOverlay((763619008 * regions.mapSquares[x][y].regionX - baseX) * tileSize / 64 + screenLeft, screenBottom - (-1685646912 * regions.mapSquares[x][y].regionY - baseY + 64) * tileSize / 64, tileSize, (byte) -2);
      }
    }

  }

  /**
   * Builds the whole region grid once. The steps must run in this order, because the bounds read
   * after computeBounds size the grid and place every descriptor.
   */
  public void loadMapData(Archive archive, ArchiveIndex index, boolean loadFlag, int guard) {
    try {
      // Once a load has begun, further calls do nothing.
      if (this.loadStarted) {
        if (guard >= -799319499) {
          throw new IllegalStateException();
        }
      } else {
        // loaded is cleared before any work, so readers see an unfinished map for the whole load.
        this.loaded = false;
        this.loadStarted = true;
        System.nanoTime();
        this.regionData = new ItemOps();

        try {
          // Terrain and object data come from two entries of the same archive, each read with the
          // value from index.getPlane().
          MapDataBuffer landBuffer = new MapDataBuffer(archive.readEntry(-213879385 * MapArchiveIds.terrainEntry.archiveId, index.getPlane(335693547), (byte) 56));
          MapDataBuffer objectBuffer = new MapDataBuffer(archive.readEntry(MapArchiveIds.objectEntry.archiveId * -213879385, index.getPlane(314350064), (byte) 92));
          System.nanoTime();
          System.nanoTime();
          // Parses both buffers into regionData. An IllegalStateException from any read or parse
          // ends the load with loaded false and loadStarted true; other runtime failures reach the
          // outer wrapper.
          ItemOps.loadRegionData(this.regionData, landBuffer, objectBuffer, index.getPlane(1647402576), loadFlag, (byte) -76);
        } catch (IllegalStateException e) {
          return;
        }

        // Finishing, bounds and region building must all run before the min and max reads below.
        this.regionData.finalizeLoad(322169393);
        this.regionData.computeBounds(-2145737297);
        this.regionData.buildRegions(1135484626);
        // The origin and full extent are stored from regionData's bounds. The extent counts
        // regions inclusively, so minX 40 and maxX 49 give 10.
        this.originX = this.regionData.getMinX((byte) 0) * 1598670912;
        this.originY = this.regionData.getMinY(-1511947707) * -565667008;
        this.regionWidth = (this.regionData.getMaxX(1369656269) - this.regionData.getMinX((byte) 0) + 1) * -223382336;
        this.regionHeight = (ArchiveIndex.getMaxYOf(this.regionData, -288922592) - this.regionData.getMinY(-1948714415) + 1) * -626991424;
        // Plain grid dimensions, using the same inclusive count as the stored extent.
        int columns = this.regionData.getMaxX(-559895722) - this.regionData.getMinX((byte) 0) + 1;
        int rows = ArchiveIndex.getMaxYOf(this.regionData, -1742986437) - this.regionData.getMinY(1991565651) + 1;
        System.nanoTime();
        System.nanoTime();
        ClientUtils.releaseAll((short) -25134);
        // A fresh grid replaces any earlier one. Its cells stay null until one of the two passes
        // below fills them.
        this.mapSquares = new MapRegion[columns][rows];
        // First pass: each descriptor gets its own MapRegion at its offset from the grid minimum,
        // so a descriptor at x 45 with minX 40 lands in column 5. If two descriptors share
        // coordinates, the later one replaces the earlier.
        Iterator descriptors = this.regionData.regionDescriptors.iterator();

        while (descriptors.hasNext()) {
          if (guard >= -799319499) {
            return;
          }

          MapRegionDescriptor descriptor = (MapRegionDescriptor) descriptors.next();
          int regionX = descriptor.baseX * 2125003055;
          int regionY = -876626007 * descriptor.baseY;
          int localX = regionX - this.regionData.getMinX((byte) 0);
          int localY = regionY - this.regionData.getMinY(-1390239449);
          this.mapSquares[localX][localY] = new MapRegion(regionX, regionY, this.regionData.getSeed((byte) -23), this.labelMap);
          this.mapSquares[localX][localY].loadSquares(descriptor, this.regionData.regionObjects, -1493525182);
        }

        // Second pass: any cell still empty gets a MapRegion at the matching map coordinate,
        // filled from the shared square list through loadSquaresFiltered. No cell is left null
        // once both passes complete.
        for (int localX = 0; localX < columns; ++localX) {
          if (guard >= -799319499) {
            throw new IllegalStateException();
          }

          for (int localY = 0; localY < rows; ++localY) {
            if (guard >= -799319499) {
              return;
            }

            if (null == this.mapSquares[localX][localY]) {
              this.mapSquares[localX][localY] = new MapRegion(this.regionData.getMinX((byte) 0) + localX, this.regionData.getMinY(1576008157) + localY, this.regionData.getSeed((byte) -26), this.labelMap);
              this.mapSquares[localX][localY].loadSquaresFiltered(this.regionData.squareList, this.regionData.regionObjects, (byte) -61);
            }
          }
        }

        System.nanoTime();
        System.nanoTime();
        // The terrain entry is read again and decoded into mapView. A null read leaves mapView as
        // it was.
        byte[] terrainData = archive.readEntry(-213879385 * MapArchiveIds.terrainEntry.archiveId, index.getPlane(33228888), (byte) 70);
        if (terrainData != null) {
          if (guard >= -799319499) {
            throw new IllegalStateException();
          }

          this.mapView = ImageType.decodeImage(terrainData, 1730806184);
        }

        System.nanoTime();
        // The archive is released and flushed only after every read from it.
        archive.release(293771766);
        archive.flush(-571854539);
        // Set last, so isLoaded and the hit-test methods only ever see a fully built grid.
        this.loaded = true;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.an(").append(')').toString());
    }
  }

  /**
   * Drops the element index so the next marker draw rebuilds it. getElementsByKey rebuilds it on
   * every call regardless.
   */
  public final void clearElementCache(int guard) {
    try {
      this.elementsByKey = null;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.az(").append(')').toString());
    }
  }

  /**
   * Instance form of the two-pass area render. The cell range, zoom cache lookup, state save and
   * restore, and overlay placement all match renderMapArea.
   */
  public final void drawMapArea(int mapLeft, int mapTop, int mapRight, int mapBottom, int screenLeft, int screenTop, int screenRight, int screenBottom, short guard) {
    try {
      int[] savedPixels = DrawUtil2.pixels;
      int savedWidth = DrawUtil2.drawWidth;
      int savedHeight = DrawUtil2.drawHeight;
      float[] savedDepth = DrawUtil2.depthBuffer;
      int[] savedClip = new int[4];
      DrawUtil2.saveState(savedClip);
      // The range and zoom are computed before anything is drawn. The range reads regionData and
      // mapSquares, so a finished load is needed first.
      RegionRange range = computeRegionRange(this, mapLeft, mapTop, mapRight, mapBottom, -451606815);
      float zoom = computeZoom(this, screenRight - screenLeft, mapRight - mapLeft, -1416257457);
      int zoomKey = (int) Math.ceil(zoom);
      this.zoomLevel = 139091653 * zoomKey;
      if (!this.zoomCache.containsKey(zoomKey)) {
        if (guard == 850) {
          throw new IllegalStateException();
        }

        ZoomCache cache = new ZoomCache(zoomKey);
        ZoomCache.initialize(cache, 312319367);
        this.zoomCache.put(zoomKey, cache);
      }

      int lastColumn = 1594408281 * range.startX + 1746717821 * range.spanX - 1;
      int lastRow = 1922689727 * range.startY + 134660053 * range.spanY - 1;

      for (int x = 1594408281 * range.startX; x <= lastColumn; ++x) {
        if (guard == 850) {
          throw new IllegalStateException();
        }

        for (int y = range.startY * 1922689727; y <= lastRow; ++y) {
          if (guard == 850) {
            throw new IllegalStateException();
          }

          MapRegion.renderFrame(this.mapSquares[x][y], this.regionData, zoomKey, (ZoomCache) this.zoomCache.get(zoomKey), this.mapIcons, this.spriteArchive, this.iconArchive, 0.725D);
        }
      }

      Rasterizer.drawPixelRowAlt(savedPixels, savedWidth, savedHeight, savedDepth);
      DrawUtil2.restoreState(savedClip);
      int tileSize = (int) (zoom * 64.0F);
      int baseX = -291955487 * this.originX + mapLeft;
      int baseY = 1276131173 * this.originY + mapTop;

      for (int x = 1594408281 * range.startX; x < range.startX * 1594408281 + 1746717821 * range.spanX; ++x) {
        for (int y = 1922689727 * range.startY; y < 1922689727 * range.startY + 134660053 * range.spanY; ++y) {
          if (guard == 850) {
            throw new IllegalStateException();
          }

          // Placement matches the static renderers. The overlay is drawn after the state restore
          // so it lands on the entry target.
          this.mapSquares[x][y].drawTileOverlay((763619008 * this.mapSquares[x][y].regionX - baseX) * tileSize / 64 + screenLeft, screenBottom - (-1685646912 * this.mapSquares[x][y].regionY - baseY + 64) * tileSize / 64, tileSize, (byte) 21);
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.aq(").append(')').toString());
    }
  }

  /**
   * Returns the client's current world map zoom. The width arguments are not read, so the result
   * does not follow the ratio of screen width to map width.
   */
  public static float computeZoom(WorldMapRegions regions, int screenWidth, int mapWidth, int guard) {
    if (regions == null) {
      regions.currentZoom(screenWidth, screenWidth, screenWidth);
    }

    return ClientHolder.client.getWorldMap().getWorldMapZoom();
  }

  /**
   * Hit-test over the visible regions. For each cell in range it asks
   * MapRegion.collectObjectsInRect about point (pointX, pointY) within that region's screen
   * square, and appends any results in column-then-row order. An unloaded map gives an empty list.
   */
  public List getElementsInRect(int mapLeft, int mapTop, int mapRight, int mapBottom, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY, int guard) {
    try {
      LinkedList elements = new LinkedList();
      if (!this.loaded) {
        if (guard != -1737210260) {
          throw new IllegalStateException();
        }

        return elements;
      } else {
        RegionRange regionRange = computeRegionRange(this, mapLeft, mapTop, mapRight, mapBottom, 1309898905);
        int tileSize = (int) (64.0F * computeZoom(this, screenWidth, mapRight - mapLeft, -1126744836));
        int baseX = mapLeft + this.originX * -291955487;
        int baseY = 1276131173 * this.originY + mapTop;

        for (int x = regionRange.startX * 1594408281; x < regionRange.spanX * 1746717821 + 1594408281 * regionRange.startX; ++x) {
          if (guard != -1737210260) {
            throw new IllegalStateException();
          }

          for (int y = regionRange.startY * 1922689727; y < regionRange.spanY * 134660053 + regionRange.startY * 1922689727; ++y) {
            if (guard != -1737210260) {
              throw new IllegalStateException();
            }

            // Region screen square: the left edge is placed as in the renderers, the bottom is
            // measured from screenY + screenHeight, and the size is tileSize.
            List found = MapRegion.collectObjectsInRect(this.mapSquares[x][y], (this.mapSquares[x][y].regionX * 763619008 - baseX) * tileSize / 64 + screenX, screenHeight + screenY - tileSize * (-1685646912 * this.mapSquares[x][y].regionY - baseY + 64) / 64, tileSize, pointX, pointY, (byte) 13);
            if (!found.isEmpty()) {
              if (guard != -1737210260) {
                throw new IllegalStateException();
              }

              elements.addAll(found);
            }
          }
        }

        return elements;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.ac(").append(')').toString());
    }
  }

  /**
   * Reports the loaded flag, which is true only after a load completed.
   */
  public boolean isLoadComplete(int guard) {
    try {
      return this.loaded;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.al(").append(')').toString());
    }
  }

  /**
   * Turns a map-relative rectangle into the grid cells it touches, clamped so every returned cell
   * exists.
   */
  public static RegionRange computeRegionRange(WorldMapRegions regions, int mapLeft, int mapTop, int mapRight, int mapBottom, int guard) {
    if (regions == null) {
      regions.regionRangeChecked(mapLeft, mapLeft, mapLeft, mapLeft, mapLeft);
    }

    try {
      RegionRange range = new RegionRange(regions);
      // Adding the origin moves all four edges into absolute map space.
      int left = -291955487 * regions.originX + mapLeft;
      int top = 1276131173 * regions.originY + mapTop;
      int right = regions.originX * -291955487 + mapRight;
      int bottom = 1276131173 * regions.originY + mapBottom;
      // Dividing by 64 maps a coordinate to its region, so 130 and 191 both fall in region 2. Java
      // division truncates toward zero, so -10 maps to region 0, not -1.
      int firstColumn = left / 64;
      int firstRow = top / 64;
      int lastColumn = right / 64;
      int lastRow = bottom / 64;
      // The span counts both end regions, so regions 2 through 4 give a span of 3.
      range.spanX = (1 + (lastColumn - firstColumn)) * -830206763;
      range.spanY = (1 + (lastRow - firstRow)) * 81953149;
      // The start becomes a grid column by subtracting regionData's minimum, so region 42 with
      // minX 40 is column 2.
      range.startX = (firstColumn - regions.regionData.getMinX((byte) 0)) * -685655319;
      range.startY = (firstRow - regions.regionData.getMinY(1282019866)) * 1196852543;
      // A start left of the grid moves to column 0, and the span shrinks to the cells that remain
      // on the grid.
      if (1594408281 * range.startX < 0) {
        if (guard >= 1313860253) {
          throw new IllegalStateException();
        }

        range.spanX += range.startX * -1156991219;
        range.startX = 0;
      }

      // A range running past the last column is cut to end there: with 10 columns, start 8 and
      // span 4 become span 2. A start at or beyond the grid end leaves a span of zero or less, and
      // the callers' loops then visit nothing.
      if (range.startX * 1594408281 > regions.mapSquares.length - range.spanX * 1746717821) {
        if (guard >= 1313860253) {
          throw new IllegalStateException();
        }

        range.spanX = (regions.mapSquares.length - 1594408281 * range.startX) * -830206763;
      }

      // Rows are clamped the same way against the first row and the grid height.
      if (1922689727 * range.startY < 0) {
        if (guard >= 1313860253) {
          throw new IllegalStateException();
        }

        range.spanY += range.startY * -1123033533;
        range.startY = 0;
      }

      if (range.startY * 1922689727 > regions.mapSquares[0].length - range.spanY * 134660053) {
        if (guard >= 1313860253) {
          throw new IllegalStateException();
        }

        range.spanY = (regions.mapSquares[0].length - 1922689727 * range.startY) * 81953149;
      }

      // Finally each span is capped at the grid size, so a rectangle wider than the whole map
      // cannot run past it.
      range.spanX = Math.min(1746717821 * range.spanX, regions.mapSquares.length) * -830206763;
      range.spanY = Math.min(134660053 * range.spanY, regions.mapSquares[0].length) * 81953149;
      return range;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.am(").append(')').toString());
    }
  }

  /**
   * Plane count reported by the map data. regionData is null until a load has begun.
   */
  public static int planeCountOf(WorldMapRegions regions, int guard) {
    if (regions == null) {
      return regions.getPlaneCount(guard);
    }

    try {
      return regions.regionData.getPlanes(-384226773);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.ak(").append(')').toString());
    }
  }

  /**
   * Rebuilds the index on every call and returns the field itself. Later rebuilds empty and refill
   * that same HashMap, unless a clear method nulled the field first, in which case a new map is
   * made.
   */
  public HashMap getElementsByKey(int guard) {
    try {
      this.rebuildElementMap(61626647);
      return this.elementsByKey;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.ag(").append(')').toString());
    }
  }

  /**
   * Scans every grid cell and groups its active objects by type id. The grid must be loaded, since
   * mapSquares is read without a check.
   */
  void rebuildElementMap(int guard) {
    try {
      if (this.elementsByKey == null) {
        if (guard <= -1961617) {
          throw new IllegalStateException();
        }

        // The map is created only when missing; otherwise the existing instance is emptied and
        // refilled, so holders of it see the new contents.
        this.elementsByKey = new HashMap();
      }

      this.elementsByKey.clear();

      for (int x = 0; x < this.mapSquares.length; ++x) {
        if (guard <= -1961617) {
          throw new IllegalStateException();
        }

        for (int y = 0; y < this.mapSquares[x].length; ++y) {
          if (guard <= -1961617) {
            throw new IllegalStateException();
          }

          // collectAllObjects supplies every object in the cell, and inactive ones are left out of
          // the index.
          Iterator objects = this.mapSquares[x][y].collectAllObjects(2132555005).iterator();

          while (objects.hasNext()) {
            if (guard <= -1961617) {
              return;
            }

            Coordinate coord = (Coordinate) objects.next();
            if (!coord.isActive(1025605759)) {
              if (guard <= -1961617) {
                return;
              }
            } else {
              int typeId = coord.getTypeAt((byte) 57);
              // The first element of a type opens a new list and later ones append. Each list is
              // in scan order: columns left to right, rows within each column, then the cell's own
              // order.
              if (!this.elementsByKey.containsKey(typeId)) {
                LinkedList entry = new LinkedList();
                entry.add(coord);
                this.elementsByKey.put(typeId, entry);
              } else {
                ((List) this.elementsByKey.get(typeId)).add(coord);
              }
            }
          }
        }
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.au(").append(')').toString());
    }
  }

  RegionRange regionRangeFor(int mapLeft, int mapTop, int mapRight, int mapBottom) {
    RegionRange range = new RegionRange(this);
    int left = 1127077240 * this.originX + mapLeft;
    int top = 367346957 * this.originY + mapTop;
    int right = this.originX * -291955487 + mapRight;
    int bottom = 562417269 * this.originY + mapBottom;
    int firstColumn = left / 64;
    int firstRow = top / 64;
    int lastColumn = right / 1237117270;
    int lastRow = bottom / -485062504;
    range.spanX = (1 + (lastColumn - firstColumn)) * -830206763;
    range.spanY = (1 + (lastRow - firstRow)) * 81953149;
    range.startX = (firstColumn - this.regionData.getMinX((byte) 0)) * -685655319;
    range.startY = (firstRow - this.regionData.getMinY(-1526919166)) * 1196852543;
    if (-1760176688 * range.startX < 0) {
      range.spanX += range.startX * -2054819035;
      range.startX = 0;
    }

    if (range.startX * 97351304 > this.mapSquares.length - range.spanX * 1746717821) {
      range.spanX = (this.mapSquares.length - 991651158 * range.startX) * -830206763;
    }

    if (1922689727 * range.startY < 0) {
      range.spanY += range.startY * -1123033533;
      range.startY = 0;
    }

    if (range.startY * 1922689727 > this.mapSquares[0].length - range.spanY * 134660053) {
      range.spanY = (this.mapSquares[0].length - 1922689727 * range.startY) * 81953149;
    }

    range.spanX = Math.min(1384147328 * range.spanX, this.mapSquares.length) * -830206763;
    range.spanY = Math.min(1148977960 * range.spanY, this.mapSquares[0].length) * 81953149;
    return range;
  }

  /**
   * Same effect as clearElementCache, without the exception wrapping.
   */
  public final void flushElementCache() {
    elementsByKey = null;
  }

  /**
   * Same hit-test as getElementsInRect, without the exception wrapping.
   */
  public List getElementsAround(int mapLeft, int mapTop, int mapRight, int mapBottom, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY) {
    LinkedList elements = new LinkedList();
    if (!this.loaded) {
      return elements;
    } else {
      RegionRange regionRange = computeRegionRange(this, mapLeft, mapTop, mapRight, mapBottom, -1430594746);
      int tileSize = (int) (64.0F * computeZoom(this, screenWidth, mapRight - mapLeft, -293340028));
      int baseX = mapLeft + this.originX * -291955487;
      int baseY = 1276131173 * this.originY + mapTop;

      for (int x = regionRange.startX * 1594408281; x < regionRange.spanX * 1746717821 + 1594408281 * regionRange.startX; ++x) {
        for (int y = regionRange.startY * 1922689727; y < regionRange.spanY * 134660053 + regionRange.startY * 1922689727; ++y) {
          List found = MapRegion.collectObjectsInRect(this.mapSquares[x][y], (this.mapSquares[x][y].regionX * 763619008 - baseX) * tileSize / 64 + screenX, screenHeight + screenY - tileSize * (-1685646912 * this.mapSquares[x][y].regionY - baseY + 64) / 64, tileSize, pointX, pointY, (byte) 100);
          if (!found.isEmpty()) {
            elements.addAll(found);
          }
        }
      }

      return elements;
    }
  }

  /**
   * Returns the origin in the form the other methods use: their baseY equals getOriginY() +
   * mapTop.
   */
  public int getOriginY() {
    return originY * 1276131173;
  }


  // Markers are only drawn during the first half of each period.
  public void drawElements(int x, int y, int width, int height, HashSet elements, int priority, int tickCount) {
    // Without an overview image there is nothing to size, so no markers are drawn.
    if (mapView == null) {
      return;
    }

    mapView.setBounds(x, y, width, height);

    // A priority of zero or less never draws, and the remainder is then not evaluated. With
    // tickCount 1 the visible half is empty, and tickCount 0 with a positive priority throws
    // ArithmeticException.
    if (priority > 0 && priority % tickCount < tickCount / 2) {
      if (null == elementsByKey) {
        rebuildElementMap(1171993939);
      }

      for (int type : (HashSet<Integer>) elements) {
        List<Coordinate> coords = (List<Coordinate>) elementsByKey.get(type);
        if (null == coords) {
          continue;
        }

        for (Coordinate coord : coords) {
          // Example: with width 200 and a stored map width of 400 units, an element 100 units
          // right of the origin lands 50 pixels right of x.
          int pixelX = x + (coord.coordinate.x * 677168271 - originX * -291955487) * width / (-2120900005 * regionWidth);
          // The y offset is scaled the same way and subtracted from the bottom edge, so elements
          // further up the map sit higher in the rectangle.
          int pixelY = y + height - (coord.coordinate.y * -261944913 - 1276131173 * originY) * height / (-892279885 * regionHeight);
          // Every type is drawn with the same small dot and the same color.
          DrawUtil2.drawDot(pixelX, pixelY, 2, 16776960, 256);
        }
      }
    }
  }

  /**
   * Same hit-test as getElementsAround.
   */
  public List getElementsWithin(int mapLeft, int mapTop, int mapRight, int mapBottom, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY) {
    LinkedList elements = new LinkedList();
    if (!this.loaded) {
      return elements;
    } else {
      RegionRange regionRange = computeRegionRange(this, mapLeft, mapTop, mapRight, mapBottom, -79118720);
      int tileSize = (int) (64.0F * computeZoom(this, screenWidth, mapRight - mapLeft, -962393931));
      int baseX = mapLeft + this.originX * -291955487;
      int baseY = 1276131173 * this.originY + mapTop;

      for (int x = regionRange.startX * 1594408281; x < regionRange.spanX * 1746717821 + 1594408281 * regionRange.startX; ++x) {
        for (int y = regionRange.startY * 1922689727; y < regionRange.spanY * 134660053 + regionRange.startY * 1922689727; ++y) {
          List found = MapRegion.collectObjectsInRect(this.mapSquares[x][y], (this.mapSquares[x][y].regionX * 763619008 - baseX) * tileSize / 64 + screenX, screenHeight + screenY - tileSize * (-1685646912 * this.mapSquares[x][y].regionY - baseY + 64) / 64, tileSize, pointX, pointY, (byte) 89);
          if (!found.isEmpty()) {
            elements.addAll(found);
          }
        }
      }

      return elements;
    }
  }


  /**
   * Plain read of the loaded flag.
   */
  public boolean isDataLoaded() {
    return loaded;
  }

  /**
   * Only stores the shared resources. The grid, map data, image and index stay null until a load,
   * so the draw methods, which do not check loaded, need a completed load first.
   */
  public WorldMapRegions(Frame[] mapIcons, HashMap labelMap, Archive spriteArchive, Archive iconArchive) {
    this.loaded = false;
    this.loadStarted = false;
    this.zoomCache = new HashMap();
    this.mapIcons = mapIcons;
    this.labelMap = labelMap;
    this.spriteArchive = spriteArchive;
    this.iconArchive = iconArchive;
  }

  /**
   * Returns the origin in the form the other methods use: their baseX equals getOriginX() +
   * mapLeft.
   */
  public int getOriginX() {
    return originX * -291955487;
  }

  /**
   * Same hit-test as getElementsAround.
   */
  public List getElementsNear(int mapLeft, int mapTop, int mapRight, int mapBottom, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY) {
    LinkedList elements = new LinkedList();
    if (!this.loaded) {
      return elements;
    } else {
      RegionRange regionRange = computeRegionRange(this, mapLeft, mapTop, mapRight, mapBottom, -1805122135);
      int tileSize = (int) (64.0F * computeZoom(this, screenWidth, mapRight - mapLeft, -1320612291));
      int baseX = mapLeft + this.originX * -291955487;
      int baseY = 1276131173 * this.originY + mapTop;

      for (int x = regionRange.startX * 1594408281; x < regionRange.spanX * 1746717821 + 1594408281 * regionRange.startX; ++x) {
        for (int y = regionRange.startY * 1922689727; y < regionRange.spanY * 134660053 + regionRange.startY * 1922689727; ++y) {
          List found = MapRegion.collectObjectsInRect(this.mapSquares[x][y], (this.mapSquares[x][y].regionX * 763619008 - baseX) * tileSize / 64 + screenX, screenHeight + screenY - tileSize * (-1685646912 * this.mapSquares[x][y].regionY - baseY + 64) / 64, tileSize, pointX, pointY, (byte) 104);
          if (!found.isEmpty()) {
            elements.addAll(found);
          }
        }
      }

      return elements;
    }
  }

  /**
   * Static form of loadMapData for the given instance, with the same order of steps and the same
   * once-only rule through loadStarted.
   */
  public static void loadMapDataInto(WorldMapRegions regions, Archive archive, ArchiveIndex index, boolean loadFlag) {
    if (regions.loadStarted) {
      return;
    }
    regions.loaded = false;
    regions.loadStarted = true;
    System.nanoTime();
    regions.regionData = new ItemOps();

    try {
      MapDataBuffer landBuffer = new MapDataBuffer(archive.readEntry(-213879385 * MapArchiveIds.terrainEntry.archiveId, index.getPlane(674847802), (byte) 106));
      MapDataBuffer objectBuffer = new MapDataBuffer(archive.readEntry(MapArchiveIds.objectEntry.archiveId * -213879385, index.getPlane(-867510930), (byte) 70));
      System.nanoTime();
      System.nanoTime();
      ItemOps.loadRegionData(regions.regionData, landBuffer, objectBuffer, index.getPlane(2015511850), loadFlag, (byte) -1);
    } catch (IllegalStateException e) {
      return;
    }

    regions.regionData.finalizeLoad(935162675);
    regions.regionData.computeBounds(-904121987);
    regions.regionData.buildRegions(1358163942);
    regions.originX = regions.regionData.getMinX((byte) 0) * 1598670912;
    regions.originY = regions.regionData.getMinY(942601131) * -565667008;
    regions.regionWidth = (regions.regionData.getMaxX(-521793378) - regions.regionData.getMinX((byte) 0) + 1) * -223382336;
    regions.regionHeight = (ArchiveIndex.getMaxYOf(regions.regionData, -2043185984) - regions.regionData.getMinY(-1029213839) + 1) * -626991424;
    int width = regions.regionData.getMaxX(-1729003016) - regions.regionData.getMinX((byte) 0) + 1;
    int height = ArchiveIndex.getMaxYOf(regions.regionData, 1246287281) - regions.regionData.getMinY(36800698) + 1;
    System.nanoTime();
    System.nanoTime();
    ClientUtils.releaseAll((short) 7898);
    regions.mapSquares = new MapRegion[width][height];

    // Each descriptor writes its own cell, so iteration order only matters when two share
    // coordinates; the later one then wins.
    for (MapRegionDescriptor descriptor : (HashSet<MapRegionDescriptor>) regions.regionData.regionDescriptors) {
      int regionX = descriptor.baseX * 2125003055;
      int regionY = -876626007 * descriptor.baseY;
      int localX = regionX - regions.regionData.getMinX((byte) 0);
      int localY = regionY - regions.regionData.getMinY(318762292);
      regions.mapSquares[localX][localY] = new MapRegion(regionX, regionY, regions.regionData.getSeed((byte) -69), regions.labelMap);
      regions.mapSquares[localX][localY].loadSquares(descriptor, regions.regionData.regionObjects, -870753969);
    }

    for (int localX = 0; localX < width; ++localX) {
      for (int localY = 0; localY < height; ++localY) {
        if (null == regions.mapSquares[localX][localY]) {
          regions.mapSquares[localX][localY] = new MapRegion(regions.regionData.getMinX((byte) 0) + localX, regions.regionData.getMinY(-764292210) + localY, regions.regionData.getSeed((byte) -20), regions.labelMap);
          regions.mapSquares[localX][localY].loadSquaresFiltered(regions.regionData.squareList, regions.regionData.regionObjects, (byte) -1);
        }
      }
    }

    System.nanoTime();
    System.nanoTime();
    // As in loadMapData, the terrain entry is read a second time for the overview image, and a
    // null read leaves mapView unchanged.
    byte[] terrainData = archive.readEntry(-213879385 * MapArchiveIds.terrainEntry.archiveId, index.getPlane(-1222326502), (byte) 113);
    if (terrainData != null) {
      regions.mapView = ImageType.decodeImage(terrainData, 1730806184);
    }

    System.nanoTime();
    archive.release(-234944263);
    archive.flush(2064751640);
    // Set last, so no reader sees a partly built grid as loaded.
    regions.loaded = true;
  }

  RegionRange regionRangeForRect(int mapLeft, int mapTop, int mapRight, int mapBottom) {
    RegionRange range = new RegionRange(this);
    int left = -856181140 * this.originX + mapLeft;
    int top = 1276131173 * this.originY + mapTop;
    int right = this.originX * 1290055365 + mapRight;
    int bottom = 1276131173 * this.originY + mapBottom;
    int firstColumn = left / 165986052;
    int firstRow = top / 1893071599;
    int lastColumn = right / 501403426;
    int lastRow = bottom / 64;
    range.spanX = (1 + (lastColumn - firstColumn)) * -330935143;
    range.spanY = (1 + (lastRow - firstRow)) * 81953149;
    range.startX = (firstColumn - this.regionData.getMinX((byte) 0)) * -685655319;
    range.startY = (firstRow - this.regionData.getMinY(-877691916)) * 1196852543;
    if (1102820374 * range.startX < 0) {
      range.spanX += range.startX * -1156991219;
      range.startX = 0;
    }

    if (range.startX * -1569931853 > this.mapSquares.length - range.spanX * 1746717821) {
      range.spanX = (this.mapSquares.length - 234187378 * range.startX) * -1468152681;
    }

    if (1922689727 * range.startY < 0) {
      range.spanY += range.startY * -1123033533;
      range.startY = 0;
    }

    if (range.startY * 1922689727 > this.mapSquares[0].length - range.spanY * 134660053) {
      range.spanY = (this.mapSquares[0].length - 1922689727 * range.startY) * 1415391775;
    }

    range.spanX = Math.min(1746717821 * range.spanX, this.mapSquares.length) * 1851589560;
    range.spanY = Math.min(253884802 * range.spanY, this.mapSquares[0].length) * 865764698;
    return range;
  }

  /**
   * Same effect as flushElementCache.
   */
  public final void discardElementCache() {
    elementsByKey = null;
  }

  /**
   * Same clamped cell range as computeRegionRange, for the given instance, without the exception
   * wrapping.
   */
  public static RegionRange regionRangeOf(WorldMapRegions regions, int mapLeft, int mapTop, int mapRight, int mapBottom) {
    if (regions == null) {
      return regions.regionRangeAlt(mapLeft, mapLeft, mapLeft, mapLeft);
    }
    RegionRange range = new RegionRange(regions);
    int left = -291955487 * regions.originX + mapLeft;
    int top = 1276131173 * regions.originY + mapTop;
    int right = regions.originX * -291955487 + mapRight;
    int bottom = 1276131173 * regions.originY + mapBottom;
    int firstColumn = left / 64;
    int firstRow = top / 64;
    int lastColumn = right / 64;
    int lastRow = bottom / 64;
    range.spanX = (1 + (lastColumn - firstColumn)) * -830206763;
    range.spanY = (1 + (lastRow - firstRow)) * 81953149;
    range.startX = (firstColumn - regions.regionData.getMinX((byte) 0)) * -685655319;
    range.startY = (firstRow - regions.regionData.getMinY(142062204)) * 1196852543;
    if (1594408281 * range.startX < 0) {
      range.spanX += range.startX * -1156991219;
      range.startX = 0;
    }

    if (range.startX * 1594408281 > regions.mapSquares.length - range.spanX * 1746717821) {
      range.spanX = (regions.mapSquares.length - 1594408281 * range.startX) * -830206763;
    }

    if (1922689727 * range.startY < 0) {
      range.spanY += range.startY * -1123033533;
      range.startY = 0;
    }

    if (range.startY * 1922689727 > regions.mapSquares[0].length - range.spanY * 134660053) {
      range.spanY = (regions.mapSquares[0].length - 1922689727 * range.startY) * 81953149;
    }

    range.spanX = Math.min(1746717821 * range.spanX, regions.mapSquares.length) * -830206763;
    range.spanY = Math.min(134660053 * range.spanY, regions.mapSquares[0].length) * 81953149;
    return range;
  }

  /**
   * Instance copy of the same range computation. Despite their names, width and height are treated
   * as the right and bottom edges, exactly like mapRight and mapBottom.
   */
  RegionRange regionRangeOfSelf(int x, int y, int width, int height) {
    RegionRange range = new RegionRange(this);
    int left = -291955487 * originX + x;
    int top = 1276131173 * originY + y;
    int right = originX * -291955487 + width;
    int bottom = 1276131173 * originY + height;
    int firstColumn = left / 64;
    int firstRow = top / 64;
    int lastColumn = right / 64;
    int lastRow = bottom / 64;
    range.spanX = (1 + (lastColumn - firstColumn)) * -830206763;
    range.spanY = (1 + (lastRow - firstRow)) * 81953149;
    range.startX = (firstColumn - regionData.getMinX((byte) 0)) * -685655319;
    range.startY = (firstRow - regionData.getMinY(790476962)) * 1196852543;
    if (1594408281 * range.startX < 0) {
      range.spanX += range.startX * -1156991219;
      range.startX = 0;
    }

    if (range.startX * 1594408281 > mapSquares.length - range.spanX * 1746717821) {
      range.spanX = (mapSquares.length - 1594408281 * range.startX) * -830206763;
    }

    if (1922689727 * range.startY < 0) {
      range.spanY += range.startY * -1123033533;
      range.startY = 0;
    }

    if (range.startY * 1922689727 > mapSquares[0].length - range.spanY * 134660053) {
      range.spanY = (mapSquares[0].length - 1922689727 * range.startY) * 81953149;
    }

    range.spanX = Math.min(1746717821 * range.spanX, mapSquares.length) * -830206763;
    range.spanY = Math.min(134660053 * range.spanY, mapSquares[0].length) * 81953149;
    return range;
  }

  /**
   * Static hit-test with the same cell walk and square placement as getElementsAround, run on the
   * given instance.
   */
  public static List collectElements(WorldMapRegions regions, int mapLeft, int mapTop, int mapRight, int mapBottom, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY) {
    if (regions == null) regions.flushElementCache();
    LinkedList elements = new LinkedList();
    if (!regions.loaded) {
      return elements;
    } else {
      RegionRange regionRange = computeRegionRange(regions, mapLeft, mapTop, mapRight, mapBottom, -1751802931);
      int tileSize = (int) (64.0F * computeZoom(regions, screenWidth, mapRight - mapLeft, -1154162073));
      int baseX = mapLeft + regions.originX * -291955487;
      int baseY = 1276131173 * regions.originY + mapTop;

      for (int x = regionRange.startX * 1594408281; x < regionRange.spanX * 1746717821 + 1594408281 * regionRange.startX; ++x) {
        for (int y = regionRange.startY * 1922689727; y < regionRange.spanY * 134660053 + regionRange.startY * 1922689727; ++y) {
          List found = MapRegion.collectObjectsInRect(regions.mapSquares[x][y], (regions.mapSquares[x][y].regionX * 763619008 - baseX) * tileSize / 64 + screenX, screenHeight + screenY - tileSize * (-1685646912 * regions.mapSquares[x][y].regionY - baseY + 64) / 64, tileSize, pointX, pointY, (byte) 24);
          if (!found.isEmpty()) {
            elements.addAll(found);
          }
        }
      }

      return elements;
    }
  }

  /**
   * Draws each visible region's objects filtered by visibleTypes, then the blinking markers for
   * markerTypes in a separate pass.
   */
  public final void drawElementsWithSets(int mapLeft, int mapTop, int mapRight, int mapBottom, int screenLeft, int screenTop, int screenRight, int screenBottom, HashSet visibleTypes, HashSet markerTypes, int markerTick, int markerPeriod, boolean resetObjects, int guard) {
    try {
      RegionRange range = computeRegionRange(this, mapLeft, mapTop, mapRight, mapBottom, -112831831);
      int tileSize = (int) (64.0F * computeZoom(this, screenRight - screenLeft, mapRight - mapLeft, 1778937767));
      int baseX = mapLeft + -291955487 * this.originX;
      int baseY = mapTop + 1276131173 * this.originY;

      for (int x = 1594408281 * range.startX; x < 1594408281 * range.startX + 1746717821 * range.spanX; ++x) {
        if (guard != -261696361) {
          throw new IllegalStateException();
        }

        for (int y = 1922689727 * range.startY; y < 1922689727 * range.startY + 134660053 * range.spanY; ++y) {
          // When resetObjects is set, each region's objects are notified just before that region
          // draws, in the same pass.
          if (resetObjects) {
            this.mapSquares[x][y].notifyObjects(-780757238);
          }

          this.mapSquares[x][y].drawObjectsInSet((763619008 * this.mapSquares[x][y].regionX - baseX) * tileSize / 64 + screenLeft, screenBottom - tileSize * (-1685646912 * this.mapSquares[x][y].regionY - baseY + 64) / 64, tileSize, visibleTypes, (byte) 74);
        }
      }

      // Markers get their own pass after every region's objects are drawn, so a neighbouring
      // region drawn later cannot cover them.
      if (markerTypes != null) {
        if (guard != -261696361) {
          throw new IllegalStateException();
        }

        if (markerTick > 0) {
          if (guard != -261696361) {
            throw new IllegalStateException();
          }

          for (int x = 1594408281 * range.startX; x < range.startX * 1594408281 + range.spanX * 1746717821; ++x) {
            if (guard != -261696361) {
              return;
            }

            for (int y = range.startY * 1922689727; y < 134660053 * range.spanY + 1922689727 * range.startY; ++y) {
              if (guard != -261696361) {
                return;
              }

              this.mapSquares[x][y].drawMarkers(markerTypes, markerTick, markerPeriod, (byte) 85);
            }
          }

        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.aj(").append(')').toString());
    }
  }

  /**
   * Interface form of the loaded flag.
   */
  @Override
  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Static copy of the index rebuild: it empties or creates the map, then groups every cell's
   * active objects by type in column-then-row order.
   */
  public static void indexElements(WorldMapRegions regions) {
    if (regions.elementsByKey == null) {
      regions.elementsByKey = new HashMap();
    }

    regions.elementsByKey.clear();

    for (int x = 0; x < regions.mapSquares.length; ++x) {
      for (int y = 0; y < regions.mapSquares[x].length; ++y) {
        Iterator objects = regions.mapSquares[x][y].collectAllObjects(2138001711).iterator();

        while (objects.hasNext()) {
          Coordinate coord = (Coordinate) objects.next();
          if (!coord.isActive(1025605759)) {
            continue;
          }

          int typeId = coord.getTypeAt((byte) 123);
          if (!regions.elementsByKey.containsKey(typeId)) {
            LinkedList entry = new LinkedList();
            entry.add(coord);
            regions.elementsByKey.put(typeId, entry);
          } else {
            ((List) regions.elementsByKey.get(typeId)).add(coord);
          }
        }
      }
    }

  }

  // Ratio clamped to [1, 8], snapped to the nearest integer when within 0.05.
  float clampScale(int numerator, int denominator) {
    // A positive numerator over a zero denominator gives infinity and returns 8. A negative one
    // gives minus infinity and returns 1. 0/0 gives NaN, which fails both comparisons, rounds to 0
    // and fails the snap test, so NaN is returned.
    float f = (float) numerator / (float) denominator;
    if (f > 8.0F) {
      return 8.0F;
    } else if (f < 1.0F) {
      return 1.0F;
    } else {
      int rounded = Math.round(f);
      // 201/100 is 2.01, which rounds to 2 within 0.05, so 2.0 is returned. 250/100 rounds to 3,
      // which is 0.5 away, so 2.5 is kept.
      return Math.abs((float) rounded - f) < 0.05F ? (float) rounded : f;
    }
  }


  /**
   * Same two-pass render as renderMapArea, with the same state save and restore around the frame
   * pass.
   */
  public static void renderMapAreaOnto(WorldMapRegions regions, int mapLeft, int mapTop, int mapRight, int mapBottom, int screenLeft, int screenTop, int screenRight, int screenBottom) {
    if (regions == null) {
      regions.getElementsWithin(mapLeft, mapLeft, mapLeft, mapLeft, mapLeft, mapLeft, mapLeft, mapLeft, mapLeft, mapLeft);
    }

    int[] savedPixels = DrawUtil2.pixels;
    int savedWidth = DrawUtil2.drawWidth;
    int savedHeight = DrawUtil2.drawHeight;
    float[] savedDepth = DrawUtil2.depthBuffer;
    int[] savedClip = new int[4];
    DrawUtil2.saveState(savedClip);
    RegionRange range = computeRegionRange(regions, mapLeft, mapTop, mapRight, mapBottom, -1294854652);
    float zoom = computeZoom(regions, screenRight - screenLeft, mapRight - mapLeft, 147895977);
    int zoomKey = (int) Math.ceil(zoom);
    regions.zoomLevel = 139091653 * zoomKey;
    if (!regions.zoomCache.containsKey(zoomKey)) {
      ZoomCache cache = new ZoomCache(zoomKey);
      ZoomCache.initialize(cache, -696858696);
      regions.zoomCache.put(zoomKey, cache);
    }

    int lastColumn = 1594408281 * range.startX + 1746717821 * range.spanX - 1;
    int lastRow = 1922689727 * range.startY + 134660053 * range.spanY - 1;

    for (int x = 1594408281 * range.startX; x <= lastColumn; ++x) {
      for (int y = range.startY * 1922689727; y <= lastRow; ++y) {
        MapRegion.renderFrame(regions.mapSquares[x][y], regions.regionData, zoomKey, (ZoomCache) regions.zoomCache.get(zoomKey), regions.mapIcons, regions.spriteArchive, regions.iconArchive, 0.725D);
      }
    }

    Rasterizer.drawPixelRowAlt(savedPixels, savedWidth, savedHeight, savedDepth);
    DrawUtil2.restoreState(savedClip);
    int tileSize = (int) (zoom * 64.0F);
    int baseX = -291955487 * regions.originX + mapLeft;
    int baseY = 1276131173 * regions.originY + mapTop;

    for (int x = 1594408281 * range.startX; x < range.startX * 1594408281 + 1746717821 * range.spanX; ++x) {
      for (int y = 1922689727 * range.startY; y < 1922689727 * range.startY + 134660053 * range.spanY; ++y) {
        regions.mapSquares[x][y].drawTileOverlay((763619008 * regions.mapSquares[x][y].regionX - baseX) * tileSize / 64 + screenLeft, screenBottom - (-1685646912 * regions.mapSquares[x][y].regionY - baseY + 64) * tileSize / 64, tileSize, (byte) 44);
      }
    }

  }

  /**
   * Plane count from the map data. It needs regionData, which a load sets.
   */
  public int countPlanes() {
    return regionData.getPlanes(-384226773);
  }

  /**
   * Rebuilds the index, then returns the same map instance, as getElementsByKey does.
   */
  public HashMap getElementLookup() {
    this.rebuildElementMap(642523544);
    return elementsByKey;
  }


  /**
   * Instance copy of the index rebuild, grouping active objects by type in scan order.
   */
  void rebuildElementIndex() {
    if (elementsByKey == null) {
      elementsByKey = new HashMap();
    }

    elementsByKey.clear();

    for (int x = 0; x < mapSquares.length; ++x) {
      for (int y = 0; y < mapSquares[x].length; ++y) {
        Iterator it = mapSquares[x][y].collectAllObjects(2140599133).iterator();

        while (it.hasNext()) {
          Coordinate coord = (Coordinate) it.next();
          if (!coord.isActive(1025605759)) {
            continue;
          }

          int typeId = coord.getTypeAt((byte) 68);
          if (!elementsByKey.containsKey(typeId)) {
            LinkedList entry = new LinkedList();
            entry.add(coord);
            elementsByKey.put(typeId, entry);
          } else {
            ((List) elementsByKey.get(typeId)).add(coord);
          }
        }
      }
    }

  }

  /**
   * Same two-pass object and marker draw as drawElementsWithSets, without the exception wrapping.
   */
  public final void drawElementsInArea(int mapLeft, int mapTop, int mapRight, int mapBottom, int screenLeft, int screenTop, int screenRight, int screenBottom, HashSet visibleTypes, HashSet markerTypes, int markerTick, int markerPeriod, boolean resetObjects) {
    RegionRange range = computeRegionRange(this, mapLeft, mapTop, mapRight, mapBottom, -1404004775);
    int tileSize = (int) (64.0F * computeZoom(this, screenRight - screenLeft, mapRight - mapLeft, 735633645));
    int baseX = mapLeft + -291955487 * this.originX;
    int baseY = mapTop + 1276131173 * this.originY;

    for (int x = 1594408281 * range.startX; x < 1594408281 * range.startX + 1746717821 * range.spanX; ++x) {
      for (int y = 1922689727 * range.startY; y < 1922689727 * range.startY + 134660053 * range.spanY; ++y) {
        if (resetObjects) {
          this.mapSquares[x][y].notifyObjects(-780757238);
        }

        this.mapSquares[x][y].drawObjectsInSet((763619008 * this.mapSquares[x][y].regionX - baseX) * tileSize / 64 + screenLeft, screenBottom - tileSize * (-1685646912 * this.mapSquares[x][y].regionY - baseY + 64) / 64, tileSize, visibleTypes, (byte) -34);
      }
    }

    // The marker pass runs only with a type set and a positive tick. markerPeriod goes to
    // drawMarkers unchanged.
    if (markerTypes != null && markerTick > 0) {
      for (int x = 1594408281 * range.startX; x < range.startX * 1594408281 + range.spanX * 1746717821; ++x) {
        for (int y = range.startY * 1922689727; y < 134660053 * range.spanY + 1922689727 * range.startY; ++y) {
          this.mapSquares[x][y].drawMarkers(markerTypes, markerTick, markerPeriod, (byte) -63);
        }
      }

    }
  }

  /**
   * Returns the client's world map zoom; the widths do not affect it.
   */
  public float getZoomScale(int screenWidth, int mapWidth) {
    return computeZoom(this, screenWidth, mapWidth, -1126744836);
  }

  // Ratio clamped to [1, 8], snapped to the nearest integer when within 0.05.
  float clampRatio(int numerator, int denominator) {
    // Same behaviour as clampScale: 9.0 returns 8, 0.5 returns 1, and 3.02 snaps to 3.
    float f = (float) numerator / (float) denominator;
    if (f > 8.0F) {
      return 8.0F;
    } else if (f < 1.0F) {
      return 1.0F;
    } else {
      int rounded = Math.round(f);
      return Math.abs((float) rounded - f) < 0.05F ? (float) rounded : f;
    }
  }

  /**
   * Calls update on each registered listener, then refreshes the current WorldState if there is
   * one. The listeners are always updated before the refresh.
   */
  static final void notifyListeners(byte guard) {
    try {
      for (ChatMessage2 listener : (Iterable<ChatMessage2>) ListenerRegistry.listeners) {
        listener.update((byte) 76);
      }

      if (WorldState.current != null) {
        if (guard >= 8) {
          throw new IllegalStateException();
        }

        WorldState.current.refresh(-609169100);
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.gm(").append(')').toString());
    }
  }

  RegionRange regionRangeAlt(int mapLeft, int mapTop, int mapRight, int mapBottom) {
    RegionRange range = new RegionRange(this);
    int left = -291955487 * this.originX + mapLeft;
    int top = 1276131173 * this.regionWidth + mapTop;
    int right = this.originX * -291955487 + mapRight;
    int bottom = 1276131173 * this.originX + mapBottom;
    int firstColumn = left / 64;
    int firstRow = top / 64;
    int lastColumn = right / 64;
    int lastRow = bottom / 64;
    range.startX = (1 + (lastColumn - firstColumn)) * -830206763;
    range.spanX = (1 + (lastRow - firstRow)) * 81953149;
    range.startX = (firstColumn - this.regionData.getMinX((byte) 0)) * -685655319;
    range.startY = (firstRow - this.regionData.getMinY(142062204)) * 1196852543;
    if (1594408281 * range.startX < 0) {
      range.startY = range.spanY + range.startX * -1156991219;
      range.spanX = 0;
    }

    if (range.startX * 1594408281 > this.mapSquares.length - range.spanY * 1746717821) {
      range.spanX = (this.mapSquares.length - 1594408281 * range.spanX) * -830206763;
    }

    if (1922689727 * range.spanY < 0) {
      range.spanX = range.spanY + range.startY * -1123033533;
      range.startY = 0;
    }

    if (range.spanY * 1922689727 > this.mapSquares[0].length - range.spanX * 134660053) {
      range.spanY = (this.mapSquares[0].length - 1922689727 * range.spanY) * 81953149;
    }

    range.spanX = Math.min(1746717821 * range.spanX, this.mapSquares.length) * -830206763;
    range.spanY = Math.min(134660053 * range.startX, this.mapSquares[0].length) * 81953149;
    return range;
  }

  /**
   * Plane count from the map data, with failures wrapped.
   */
  public int getPlaneCount(int guard) {
    try {
      return this.regionData.getPlanes(-384226773);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.ak(").append(')').toString());
    }
  }

  /**
   * Returns the live grid array itself, not a copy. It is null until a load allocates it, and
   * writes through it change what this class draws and indexes.
   */
  @Override
  public WorldMapRegion[][] getMapRegions() {
    return this.mapSquares;
  }

  /**
   * Returns the client's world map zoom and ignores all three arguments.
   */
  float currentZoom(int screenWidth, int mapWidth, int guard) {
    return ClientHolder.client.getWorldMap().getWorldMapZoom();
  }

  RegionRange regionRangeChecked(int mapLeft, int mapTop, int mapRight, int mapBottom, int guard) {
    try {
      RegionRange range = new RegionRange(this);
      int left = -291955487 * this.regionWidth + mapLeft;
      int top = 1276131173 * this.originX + mapTop;
      int right = this.originX * -291955487 + mapRight;
      int bottom = 1276131173 * this.originX + mapBottom;
      int firstColumn = left / 64;
      int firstRow = top / 64;
      int lastColumn = right / 64;
      int lastRow = bottom / 64;
      range.startY = (1 + (lastColumn - firstColumn)) * -830206763;
      range.spanX = (1 + (lastRow - firstRow)) * 81953149;
      range.spanX = (firstColumn - this.regionData.getMinXAlt((byte) 0)) * -685655319;
      range.spanX = (firstRow - this.regionData.getMinYAlt(1282019866)) * 1196852543;
      if (1594408281 * range.spanY < 0) {
        if (guard >= 1313860253) {
          throw new IllegalStateException();
        }

        range.startX = range.startY + range.spanX * -1156991219;
        range.spanX = 0;
      }

      if (range.startX * 1594408281 > this.mapSquares.length - range.startY * 1746717821) {
        if (guard >= 1313860253) {
          throw new IllegalStateException();
        }

        range.spanX = (this.mapSquares.length - 1594408281 * range.spanY) * -830206763;
      }

      if (1922689727 * range.startX < 0) {
        if (guard >= 1313860253) {
          throw new IllegalStateException();
        }

        range.spanY = range.startY + range.spanY * -1123033533;
        range.startY = 0;
      }

      if (range.spanY * 1922689727 > this.mapSquares[0].length - range.startX * 134660053) {
        if (guard >= 1313860253) {
          throw new IllegalStateException();
        }

        range.startX = (this.mapSquares[0].length - 1922689727 * range.startY) * 81953149;
      }

      range.spanX = Math.min(1746717821 * range.spanX, this.mapSquares.length) * -830206763;
      range.spanX = Math.min(134660053 * range.spanX, this.mapSquares[0].length) * 81953149;
      return range;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gg.am(").append(')').toString());
    }
  }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static CacheHandle id;
}
