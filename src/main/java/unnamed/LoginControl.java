/*
 * Implements DrawTarget by forwarding each drawing call, with its arguments plus a constant, to
 * one of a few shared back ends: the object from ClientState.getPd,
 * DurationFormatter.processGameTick, BufferHolder.kn, MathUtil2.drawMinimap,
 * ReflectionBatch.sharedPool and client.fx. Several interface methods share a back end, so those
 * calls behave alike whatever their names say. Static helpers build an inline image tag, reset
 * session fields on client, set client.chatMode from the local player's world tile, and level the
 * edges of a height rectangle against the tiles around it.
 */
package unnamed;

public class LoginControl implements DrawTarget {
   static int counter;
   static final String TIME_PREFIX = "time_";
   static final String TOKENS_PATH = "game-session/v1/tokens";
   static final int MAX_SIZE = 33;
   static final String APP_NAME = "scape main";

   /**
    * Goes through ae on the object from ClientState.getPd, the same path drawTriangle, fillCircle
    * and fillOval take with other constants. Failures are rethrown through ExceptionWrapper with
    * tag bi.aj.
    */
   @Override
   public void drawLine(int x, int y, int width, int height, byte guard) {
      try {
         ClientState.getPd((short)2069).ae(x, y, width, height, 136568878);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bi.aj(" + ')');
      }
   }

   /**
    * drawPolygon, drawBox, fillRect, drawFrame and drawOutline all come down to
    * DurationFormatter.processGameTick with the same four ints.
    */
   @Override
   public void drawPolygon(int x, int y, int width, int height, byte guard) {
      try {
         DurationFormatter.processGameTick(x, y, width, height, -932362834);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bi.an(" + ')');
      }
   }

   @Override
   public void drawTile(CacheLoader loader, int x, int y, int ignored) {
      client.fx(loader, x, y);
   }

   /**
    * drawGradient and drawArc both hand the getPd object, the box, the colour and alpha to
    * BufferHolder.kn.
    */
   @Override
   public void drawGradient(int x, int y, int width, int height, int colour, double alpha) {
      try {
         BufferHolder.kn(ClientState.getPd((short)-21599), x, y, width, height, colour, alpha);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bi.aq(" + ')');
      }
   }

   @Override
   public void drawBox(int x, int y, int width, int height) {
      DurationFormatter.processGameTick(x, y, width, height, 1003450041);
   }

   @Override
   public void drawTriangle(int x, int y, int width, int height) {
      ClientState.getPd((short)-14947).ae(x, y, width, height, -1725217213);
   }

   @Override
   public void fillRect(int x, int y, int width, int height) {
      DurationFormatter.processGameTick(x, y, width, height, 1892433943);
   }

   LoginControl() {
   }

   @Override
   public void drawFrame(int x, int y, int width, int height) {
      DurationFormatter.processGameTick(x, y, width, height, -1210459202);
   }

   @Override
   public void drawOutline(int x, int y, int width, int height) {
      DurationFormatter.processGameTick(x, y, width, height, -1214765633);
   }

   /**
    * drawImage and drawSprite make the identical call to MathUtil2.drawMinimap.
    */
   @Override
   public void drawImage(CacheLoader loader, int x, int y) {
      MathUtil2.drawMinimap(loader, x, y, (byte)1);
   }

   @Override
   public void drawSprite(CacheLoader loader, int x, int y) {
      MathUtil2.drawMinimap(loader, x, y, (byte)1);
   }

   @Override
   public void drawArc(int x, int y, int width, int height, int colour, double alpha) {
      BufferHolder.kn(ClientState.getPd((short)10788), x, y, width, height, colour, alpha);
   }

   /**
    * For id 12 this gives <img=12>; a negative id keeps its sign, as in <img=-1>.
    */
   static String imageTag(int id, byte guard) {
      try {
         return "<img=" + id + ">";
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bi.an(" + ')');
      }
   }

   @Override
   public void fillCircle(int x, int y, int width, int height) {
      ClientState.getPd((short)19351).ae(x, y, width, height, -333816807);
   }

   @Override
   public void fillOval(int x, int y, int width, int height) {
      ClientState.getPd((short)11606).ae(x, y, width, height, -1120477061);
   }

   /**
    * plotPoint, plotLine and drawDot all pass the point to ReflectionBatch.sharedPool.af.
    */
   @Override
   public void plotPoint(int x, int y) {
      ReflectionBatch.sharedPool.af(x, y, -104391227);
   }

   @Override
   public void plotLine(int x, int y) {
      ReflectionBatch.sharedPool.af(x, y, -1422545178);
   }

   /**
    * Zeroes client.nw.az, then calls gj(-1) on the same object, then clears client.ne_2.
    */
   static void resetClientSession(int guard) {
      try {
         client.nw.az = 0;
         client.nw.gj(-1);
         client.ne_2 = false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bi.ee(" + ')');
      }
   }

   @Override
   public void drawDot(int x, int y, int guard) {
      try {
         ReflectionBatch.sharedPool.af(x, y, -1804692723);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bi.af(" + ')');
      }
   }

   /**
    * chatMode is cleared before the player lookup. It therefore stays 0 when there is no active
    * player, and also when guard is 25 or less, because that returns right after the lookup.
    */
   static final void updateRegionState(byte guard) {
      try {
         client.chatMode = 0;
         PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
         if (null != player) {
            if (guard <= 25) {
               return;
            }

            // Shifting right by 7 divides the scaled position by 128, rounding down, to give a
            // local tile; adding the scaled base gives world tile coordinates. A scaled localX of
            // 6400 gives tile 50, and with a scaled baseX of 3050 worldX becomes 3100.
            int localX = player.localX * 1684376003 >> 7;
            int localY = player.localY * 637766831 >> 7;
            int worldX = localX + ClientGlobals.cacheIndex.baseX * 748903735;
            int worldY = localY + ClientGlobals.cacheIndex.baseY * -1676715955;
            // First box: x from 3053 to 3156 and y from 3056 to 3136, both inclusive, stores
            // -1154941311 in chatMode.
            if (worldX >= 3053) {
               if (guard <= 25) {
                  throw new IllegalStateException();
               }

               if (worldX <= 3156) {
                  if (guard <= 25) {
                     throw new IllegalStateException();
                  }

                  if (worldY >= 3056 && worldY <= 3136) {
                     if (guard <= 25) {
                        return;
                     }

                     client.chatMode = -1154941311;
                  }
               }
            }

            // Second box: x from 3072 to 3118 and y from 9492 to 9535 stores the same value. Its y
            // range does not overlap the first box.
            if (worldX >= 3072 && worldX <= 3118) {
               if (guard <= 25) {
                  throw new IllegalStateException();
               }

               if (worldY >= 9492) {
                  if (guard <= 25) {
                     throw new IllegalStateException();
                  }

                  if (worldY <= 9535) {
                     if (guard <= 25) {
                        throw new IllegalStateException();
                     }

                     client.chatMode = -1154941311;
                  }
               }
            }

            // Runs after both boxes, so it sees what they stored. When chatMode read through
            // 490291585 equals 1 and the tile lies in x 3139 to 3199, y 3008 to 3062, chatMode
            // goes back to 0.
            if (1 == 490291585 * client.chatMode && worldX >= 3139) {
               if (guard <= 25) {
                  throw new IllegalStateException();
               }

               if (worldX <= 3199) {
                  if (guard <= 25) {
                     return;
                  }

                  if (worldY >= 3008) {
                     if (guard <= 25) {
                        throw new IllegalStateException();
                     }

                     if (worldY <= 3062) {
                        if (guard <= 25) {
                           throw new IllegalStateException();
                        }

                        client.chatMode = 0;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bi.ca(" + ')');
      }
   }

   /**
    * Visits the inclusive rectangle from startX to startX+width and from startY to startY+height
    * on level 0, so width 4 covers five columns. Tiles outside the heights array, or in its last
    * column or row, are skipped. Each visited tile gets 127 in TileTables.aw, and each edge tile
    * copies the height of its neighbour just outside the rectangle, so the border matches the
    * ground around it.
    */
   static final void smoothTerrain(Entry region, int startX, int startY, int width, int height, byte guard) {
      try {
         int[][][] heights = region.au;
         // These are the last valid indices: a region whose sizeX reads as 104 gives a maxX of
         // 103.
         int maxX = region.sizeX * -799319499 - 1;
         int maxY = region.sizeY * 851290193 - 1;

         for(int y = startY; y <= startY + height; ++y) {
            // For any non-empty rectangle, a guard of 1 throws IllegalStateException on the first
            // row before any tile changes.
            if (guard == 1) {
               throw new IllegalStateException();
            }

            for(int x = startX; x <= startX + width; ++x) {
               if (guard == 1) {
                  throw new IllegalStateException();
               }

               if (x >= 0 && x < heights[0].length - 1 && y >= 0 && y < heights[0][0].length - 1) {
                  if (guard == 1) {
                     throw new IllegalStateException();
                  }

                  TileTables.aw[0][x][y] = 127;
                  // The left and right edges copy from x-1 and x+1 only when that neighbour
                  // exists; the x > 0 and x < maxX tests keep the reads inside the map.
                  if (startX == x) {
                     if (guard == 1) {
                        throw new IllegalStateException();
                     }

                     if (x > 0) {
                        if (guard == 1) {
                           throw new IllegalStateException();
                        }

                        heights[0][x][y] = heights[0][x - 1][y];
                     }
                  }

                  if (startX + width == x) {
                     if (guard == 1) {
                        throw new IllegalStateException();
                     }

                     if (x < maxX) {
                        heights[0][x][y] = heights[0][x + 1][y];
                     }
                  }

                  // The top and bottom copies run after the side copies, so at a corner tile the
                  // height from the y neighbour is the one kept.
                  if (y == startY) {
                     if (guard == 1) {
                        throw new IllegalStateException();
                     }

                     if (y > 0) {
                        if (guard == 1) {
                           throw new IllegalStateException();
                        }

                        heights[0][x][y] = heights[0][x][y - 1];
                     }
                  }

                  if (y == startY + height) {
                     if (guard == 1) {
                        return;
                     }

                     if (y < maxY) {
                        heights[0][x][y] = heights[0][x][y + 1];
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bi.aq(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static void reset(int guard) {
 }

 public static void refresh(int guard) {
 }
}
