/*
 * Holds tile flag constants and three routines: a check that a DataArray is present, of the
 * expected kind and resizable when required; a formatter for numbered labels; and a pass that
 * merges flagged tiles into large faces and registers them with the scene camera. The face pass
 * reads the shared IntMath.tileFlags grid, indexed [plane][x][y], together with the entry's
 * heights. Bits of runs merged into a face are cleared, and the other bits stay set.
 */
package unnamed;

public class TileRenderer {
  public static final int FLAG_WALL_NORTH = 8;

  public static final int FLAG_WALL_EAST = 4;

  public static final int FLAG_WALL_SOUTH = 6;

  static final int BLOCK_SIZE = 256;

  public static final int FLAG_ROOF = 12;

  public static final int FLOOR = 1;

  public static final int FLAG_BRIDGE = 15;

  public static final int FLAG_OVERLAY = 16;

  public static final int FLAG_MASK_A = 33;

  public static final int NO_TILE = -2;

  public static final int FLAG_DECOR = 14;

  public static final int FLAG_BLOCKED_EXTRA = 524288;

  /**
   * Fails on a null array, on a non-null type that differs from array.kind, or on requireResizable
   * with a non-resizable array; a null type skips the kind check. Guard 3 turns the null-array
   * case and the requireResizable case into IllegalStateException, the latter even when the array
   * is resizable. Every failure is rethrown through ExceptionWrapper.
   */
  static void checkBinding(DataArray array, ArrayKind type, boolean requireResizable, byte guard) {
    try {
      if (array == null) {
        if (guard == 3) {
          throw new IllegalStateException();
        } else {
          throw new RuntimeException();
        }
      }

      if (type != null && type != array.kind) {
        throw new RuntimeException();
      }

      if (requireResizable) {
        if (guard == 3) {
          throw new IllegalStateException();
        }

        if (!array.resizable) {
          throw new RuntimeException();
        }
      }
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "jk.ax(" + ')');
    }
  }

  /**
   * Integer addition binds first in both branches. Index 2 with label "Map" gives "3: Map", and
   * index 2 with a null label and guard 4 gives "3: TEST"; a null label with any other guard
   * throws.
   */
  public static final String formatTestLabel(String label, int index, byte guard) {
    try {
      String result;
      if (label == null) {
        if (guard != 4) {
          throw new IllegalStateException();
        }

        result = 1 + index + ": TEST";
      } else {
        result = index + 1 + ": " + label;
      }

      return result;
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "jk.bm(" + ')');
    }
  }

  public static int getSceneId(RecordHolder holder) {
    return holder.bounds.offsetY * 66911969;
  }

  TileRenderer() throws Throwable {
    throw new Error();
  }

  // Grows each run of flagged tiles into the largest rectangle it can, hands it to the camera
  // as one quad when it is big enough, and clears the flags it covered.
  static void buildTileFaces(Entry entry, int guard) {
    try {
      // The scan covers x from 0 to tile_x and y from 0 to tile_y inclusive. tileFlags and heights
      // therefore need tile_x + 1 and tile_y + 1 entries on those axes, and four planes.
      int tile_x = entry.sizeX * -799319499;
      int tile_y = entry.sizeY * 851290193;
      int[][][] heights = entry.tileHeights;
      SceneCamera camera = entry.camera;
      // Each level owns three adjacent flag bits: 1, 2 and 4 at level 0, shifted left by 3 per
      // level to 8, 16 and 32 at level 1, up to 512, 1024 and 2048 at level 3.
      int bitA = 1;
      int bitB = 2;
      int bitC = 4;

      for (int level = 0; level < 4; level++) {
        // A guard at or below 2074297624 returns here before any flag is read, so callers must
        // pass a larger value for the pass to do anything.
        if (guard <= 2074297624) {
          return;
        }

        if (level > 0) {
          bitA <<= 3;
          bitB <<= 3;
          bitC <<= 3;
        }

        // Level L visits only planes 0 to L, so bits for that level on a higher plane are never
        // read.
        for (int plane = 0; plane <= level; plane++) {
          if (guard <= 2074297624) {
            throw new IllegalStateException();
          }

          for (int y = 0; y <= tile_y; y++) {
            if (guard <= 2074297624) {
              return;
            }

            for (int x = 0; x <= tile_x; x++) {
              if (guard <= 2074297624) {
                throw new IllegalStateException();
              }

              // bitA faces lie in the plane x = constant. The run grows along y first and then
              // across planes, and a neighbouring plane is added only if every tile of the y-run
              // is flagged there.
              if ((IntMath.tileFlags[plane][x][y] & bitA) != 0) {
                if (guard <= 2074297624) {
                  throw new IllegalStateException();
                }

                int minY = y;
                int maxY = y;
                int minPlane = plane;
                int maxPlane = plane;

                // Grows the run downward and then upward in y at the current plane and column. The
                // loops stop at 0 and tile_y, so the index never leaves the grid.
                while (minY > 0) {
                  if (guard <= 2074297624) {
                    return;
                  }

                  if (0 == (IntMath.tileFlags[plane][x][minY - 1] & bitA)) {
                    break;
                  }

                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  minY--;
                }

                while (maxY < tile_y) {
                  if (guard <= 2074297624) {
                    return;
                  }

                  if (0 == (IntMath.tileFlags[plane][x][maxY + 1] & bitA)) {
                    break;
                  }

                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  maxY++;
                }

                // Plane growth is capped at 0 below and at the current level above, matching the
                // planes this level visits.
                label66:
                while (minPlane > 0) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  for (int p = minY; p <= maxY; p++) {
                    if (guard <= 2074297624) {
                      return;
                    }

                    if (0 == (IntMath.tileFlags[minPlane - 1][x][p] & bitA)) {
                      if (guard <= 2074297624) {
                        throw new IllegalStateException();
                      }
                      break label66;
                    }
                  }

                  minPlane--;
                }

                label56:
                while (maxPlane < level) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  for (int p = minY; p <= maxY; p++) {
                    if (guard <= 2074297624) {
                      return;
                    }

                    if (0 == (IntMath.tileFlags[maxPlane + 1][x][p] & bitA)) {
                      break label56;
                    }
                  }

                  maxPlane++;
                }

                // Tiles in the run times planes spanned must reach 8. A 4-tile run over 2 planes
                // (8) becomes a face; 3 tiles over 2 planes (6) does not, and its bits stay set,
                // so later tiles of that run regrow the same rectangle and reject it again.
                if ((1 + (maxY - minY)) * (maxPlane + 1 - minPlane) >= 8) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  // Type 1 face: both x bounds are 128 * x, and y spans minY * 128 to (maxY + 1) *
                  // 128. The two heights are the top plane's height minus 240 and the bottom
                  // plane's height, both sampled at (x, minY).
                  SceneCamera.addQuad(camera, level, 1, 128 * x, 128 * x, minY * 128, 128 + maxY * 128, heights[maxPlane][x][minY] - 240, heights[minPlane][x][minY]);

                  // Clearing the bit over the whole rectangle keeps later tiles inside it from
                  // producing the same face again.
                  for (int p = minPlane; p <= maxPlane; p++) {
                    if (guard <= 2074297624) {
                      throw new IllegalStateException();
                    }

                    for (int l = minY; l <= maxY; l++) {
                      if (guard <= 2074297624) {
                        throw new IllegalStateException();
                      }

                      IntMath.tileFlags[p][x][l] &= ~bitA;
                    }
                  }
                }
              }

              // bitB mirrors the bitA case with the axes swapped. The run grows along x at fixed y
              // and then across planes, giving a face in the plane y = constant with the same
              // threshold of 8.
              if (0 != (IntMath.tileFlags[plane][x][y] & bitB)) {
                if (guard <= 2074297624) {
                  throw new IllegalStateException();
                }

                int minX = x;
                int maxX = x;
                int minPlane = plane;
                int maxPlane = plane;

                while (minX > 0) {
                  if (guard <= 2074297624) {
                    return;
                  }

                  if ((IntMath.tileFlags[plane][minX - 1][y] & bitB) == 0) {
                    break;
                  }

                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  minX--;
                }

                while (maxX < tile_x) {
                  if (guard <= 2074297624) {
                    return;
                  }

                  if (0 == (IntMath.tileFlags[plane][maxX + 1][y] & bitB)) {
                    break;
                  }

                  maxX++;
                }

                label120:
                while (minPlane > 0) {
                  for (int p = minX; p <= maxX; p++) {
                    if (guard <= 2074297624) {
                      return;
                    }

                    if ((IntMath.tileFlags[minPlane - 1][p][y] & bitB) == 0) {
                      if (guard <= 2074297624) {
                        throw new IllegalStateException();
                      }
                      break label120;
                    }
                  }

                  minPlane--;
                }

                label110:
                while (maxPlane < level) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  for (int p = minX; p <= maxX; p++) {
                    if (guard <= 2074297624) {
                      throw new IllegalStateException();
                    }

                    if ((IntMath.tileFlags[maxPlane + 1][p][y] & bitB) == 0) {
                      if (guard <= 2074297624) {
                        throw new IllegalStateException();
                      }
                      break label110;
                    }
                  }

                  maxPlane++;
                }

                if ((1 + maxPlane - minPlane) * (1 + (maxX - minX)) >= 8) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  // Type 2 face: x spans minX * 128 to (maxX + 1) * 128, both y bounds are y *
                  // 128, and the heights are sampled at (minX, y).
                  SceneCamera.addQuad(camera, level, 2, minX * 128, 128 * maxX + 128, y * 128, y * 128, heights[maxPlane][minX][y] - 240, heights[minPlane][minX][y]);

                  for (int p = minPlane; p <= maxPlane; p++) {
                    if (guard <= 2074297624) {
                      throw new IllegalStateException();
                    }

                    for (int q = minX; q <= maxX; q++) {
                      if (guard <= 2074297624) {
                        throw new IllegalStateException();
                      }

                      IntMath.tileFlags[p][q][y] &= ~bitB;
                    }
                  }
                }
              }

              // bitC faces stay on the current plane. The run grows along y, then the column
              // widens in x only where every tile of the y-run carries the bit, forming a flat
              // rectangle.
              if ((IntMath.tileFlags[plane][x][y] & bitC) != 0) {
                int minX = x;
                int maxX = x;
                int minY = y;
                int maxY = y;

                while (minY > 0) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  if ((IntMath.tileFlags[plane][x][minY - 1] & bitC) == 0) {
                    break;
                  }

                  minY--;
                }

                while (maxY < tile_y) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  if ((IntMath.tileFlags[plane][x][maxY + 1] & bitC) == 0) {
                    break;
                  }

                  maxY++;
                }

                label174:
                while (minX > 0) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  for (int p = minY; p <= maxY; p++) {
                    if (guard <= 2074297624) {
                      throw new IllegalStateException();
                    }

                    if (0 == (IntMath.tileFlags[plane][minX - 1][p] & bitC)) {
                      if (guard <= 2074297624) {
                        throw new IllegalStateException();
                      }
                      break label174;
                    }
                  }

                  minX--;
                }

                label164:
                while (maxX < tile_x) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  for (int p = minY; p <= maxY; p++) {
                    if (guard <= 2074297624) {
                      throw new IllegalStateException();
                    }

                    if (0 == (IntMath.tileFlags[plane][maxX + 1][p] & bitC)) {
                      if (guard <= 2074297624) {
                        throw new IllegalStateException();
                      }
                      break label164;
                    }
                  }

                  maxX++;
                }

                // Flat faces need an area of only 4: a 2 by 2 block qualifies, but a 3 by 1 strip
                // does not.
                if ((maxX - minX + 1) * (maxY - minY + 1) >= 4) {
                  if (guard <= 2074297624) {
                    throw new IllegalStateException();
                  }

                  // Both heights come from the corner (minX, minY), so the face lies level at that
                  // height.
                  int height = heights[plane][minX][minY];
                  SceneCamera.addQuad(camera, level, 4, minX * 128, 128 * maxX + 128, minY * 128, 128 + maxY * 128, height, height);

                  for (int p = minX; p <= maxX; p++) {
                    if (guard <= 2074297624) {
                      return;
                    }

                    for (int q = minY; q <= maxY; q++) {
                      if (guard <= 2074297624) {
                        return;
                      }

                      // Only the current plane is cleared, since this face never spans planes.
                      IntMath.tileFlags[plane][p][q] &= ~bitC;
                    }
                  }
                }
              }
            }
          }
        }
      }
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "jk.aw(" + ')');
    }
  }

  // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
  public void drawTile(int plane, int planeAlt, int tileColor, int color, int plane3, int plane4, int overlayShapes, byte overlayRotations, int guard) {
  }

  TileRenderer(int zoomKey) {
  }
}
