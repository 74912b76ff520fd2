/*
 * Renders scene tiles and polygon vertices through an IntKey128 projection and exposes that
 * projection through runelite's FloatProjection. The tile and vertex paths do nothing when
 * Rasterizer.context.state is 1. Otherwise each point is transformed into the per-instance scratch
 * array, and the whole tile or polygon is dropped once a projected depth falls below 50. Tile
 * paths pass the four projected corners to drawQuad. Vertex paths fill PolygonBuffer's static
 * arrays and then call finishProjection. Model rendering can substitute tileFlags for a model's
 * own flags, and after a draw that adds scene entries it replaces tileFlags.
 */
package unnamed;

import net.runelite.api.FloatProjection;

public class TileProjector extends BaseTileRenderer implements FloatProjection {
   /**
    * Static, so every TileProjector shares it; getProjection refills it on each call and returns
    * it.
    */
   public static final float[] projectionBuffer = new float[16];
   /**
    * Every read multiplies by a fixed factor first; a zero result turns off the overrides in
    * applyFlags, renderWithFlags and clearFlagBits.
    */
   long tileFlags;
   /**
    * Reused by every transformPointInto call, which is why each step copies the three values into
    * locals before the next call overwrites them.
    */
   float[] scratch = new float[3];
   static final int SHIFT_CONSTANT = 14;
   public static final int LEVEL_COUNT = 10;
   IntKey128 projection;
   public static final int MIN_LEVEL = 1;
   static final int MAX_DEPTH = 5;

   @Override
    void drawTileTop(SceneCamera camera, RenderTables tables, int plane, int x, int z) {
      if(Rasterizer.context.state != 1) {
         // A tile is 128 units wide: tile (3,5) spans 384 to 512 on x and 640 to 768 on z.
         float minX = (float)(x << 7);
         float minZ = (float)(z << 7);
         float maxX = (float)((x << 7) + 128);
         float maxZ = (float)((z << 7) + 128);
         // Reading x+1 and z+1 means heights needs one more entry than there are tiles on each
         // axis.
         float h00 = camera.heights[plane][x][z];
         float h10 = camera.heights[plane][x + 1][z];
         float h11 = camera.heights[plane][x + 1][z + 1];
         float h01 = camera.heights[plane][x][z + 1];
         // Each corner is projected in turn; the tile is skipped once a corner lies before the near plane.
         this.projection.transformPointInto(minX, h00, minZ, this.scratch, (byte)-23);
         float px0 = this.scratch[0];
         float py0 = this.scratch[1];
         float pz0 = this.scratch[2];
         if(pz0 < 50.0F) {
            return;
         }

         this.projection.transformPointInto(maxX, h10, minZ, this.scratch, (byte)-62);
         float px1 = this.scratch[0];
         float py1 = this.scratch[1];
         float pz1 = this.scratch[2];
         if(pz1 < 50.0F) {
            return;
         }

         this.projection.transformPointInto(maxX, h11, maxZ, this.scratch, (byte)-86);
         float px2 = this.scratch[0];
         float py2 = this.scratch[1];
         float pz2 = this.scratch[2];
         if(pz2 < 50.0F) {
            return;
         }

         this.projection.transformPointInto(minX, h01, maxZ, this.scratch, (byte)-124);
         float px3 = this.scratch[0];
         float py3 = this.scratch[1];
         float pz3 = this.scratch[2];
         if(pz3 < 50.0F) {
            return;
         }

         // Corners are passed in the order (min,min), (max,min), (max,max), (min,max).
         this.drawQuad(camera, tables, x, z, px0, px1, px2, px3, py0, py1, py2, py3, pz0, pz1, pz2, pz3, -96525999);
      }

   }

   /**
    * Performs the same store as resetTileFlags, assignTileFlags and storeTileFlags, but wraps
    * runtime errors.
    */
   void setTileFlags(long flags) {
      try {
         this.tileFlags = flags * -4768775489701610591L;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "eu.ak(" + ')');
      }
   }

   @Override
    void renderEntity(ModelBase model, int level, int x, int y, int z, long flags) {
      // Only in renderMode 0; in any other mode nothing is drawn and tileFlags is left unchanged.
      if(client.renderMode == 0) {
         int entryCountBefore = -1407676017 * SceneRenderer.entryCount;
         long resolvedFlags = this.applyFlags(flags);
         model.draw(level, this.projection, x, y, z, resolvedFlags);
         // A changed entryCount means model.draw added scene entries, and clearFlagBits then
         // reduces tileFlags before later draws.
         if(entryCountBefore != SceneRenderer.entryCount * -1407676017) {
            this.clearFlagBits();
         }
      }

   }

   void resetTileFlags(long flags) {
      this.tileFlags = flags * -4768775489701610591L;
   }

   @Override
   void projectVertices(SceneCamera camera, PolygonBuffer events, int plane, int x, int check) {
      try {
         if(Rasterizer.context.state == 1) {
            if(check < -28136816) {
               return;
            }

            throw new IllegalStateException();
         } else {
            // The vertex count comes from localX, so localY, localZ and PolygonBuffer's static
            // arrays must be at least as long.
            int vertexCount = events.localX.length;

            for(int i = 0; i < vertexCount; ++i) {
               if(check >= -28136816) {
                  throw new IllegalStateException();
               }

               float localX = events.localX[i];
               float localY = events.localY[i];
               float localZ = events.localZ[i];
               this.projection.transformPointInto(localX, localY, localZ, this.scratch, (byte)-63);
               float px = this.scratch[0];
               float py = this.scratch[1];
               float pz = this.scratch[2];
               // A single vertex nearer than depth 50 aborts the polygon before finishProjection,
               // and the static arrays keep the entries already written for earlier vertices.
               if(pz < 50.0F) {
                  if(check >= -28136816) {
                     throw new IllegalStateException();
                  }

                  return;
               }

               if(null != events.intCoords) {
                  if(check >= -28136816) {
                     throw new IllegalStateException();
                  }

                  // Integer copies are stored only when intCoords is present; the casts truncate
                  // toward zero.
                  PolygonBuffer.intX[i] = (int)px;
                  PolygonBuffer.intY[i] = (int)py;
                  PolygonBuffer.intZ[i] = (int)pz;
               }

               // This is the perspective divide, offset plus coordinate times getClipSpanY()
               // divided by depth. Example: px 100, span 512, pz 256 gives the offset plus 200.
               PolygonBuffer.screenX[i] = Rasterizer.getClipY() + px * Rasterizer.getClipSpanY() / pz;
               PolygonBuffer.screenY[i] = (float)Rasterizer.getClipHeight() + py * Rasterizer.getClipSpanY() / pz;
               PolygonBuffer.scale[i] = LoadChecker.computeScale(pz, 1341878519);
            }

            this.finishProjection(camera, events, plane, x, (byte)8);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "eu.aq(" + ')');
      }
   }

   @Override
   public float[] project(float x, float y, float z) {
      // Returns the scratch array itself, which the next projection on this instance overwrites,
      // so a caller must copy it to keep it.
      return this.project(x, y, z, this.scratch);
   }

   @Override
    void drawTileBottom(SceneCamera camera, RenderTables tables, int plane, int x, int z) {
      if(Rasterizer.context.state != 1) {
         // Works the same way as drawTileTop; only the final drawQuad argument differs.
         float minX = (float)(x << 7);
         float minZ = (float)(z << 7);
         float maxX = (float)((x << 7) + 128);
         float maxZ = (float)((z << 7) + 128);
         float h00 = camera.heights[plane][x][z];
         float h10 = camera.heights[plane][x + 1][z];
         float h11 = camera.heights[plane][x + 1][z + 1];
         float h01 = camera.heights[plane][x][z + 1];
         this.projection.transformPointInto(minX, h00, minZ, this.scratch, (byte)-95);
         float px0 = this.scratch[0];
         float py0 = this.scratch[1];
         float pz0 = this.scratch[2];
         if(pz0 < 50.0F) {
            return;
         }

         this.projection.transformPointInto(maxX, h10, minZ, this.scratch, (byte)-83);
         float px1 = this.scratch[0];
         float py1 = this.scratch[1];
         float pz1 = this.scratch[2];
         if(pz1 < 50.0F) {
            return;
         }

         this.projection.transformPointInto(maxX, h11, maxZ, this.scratch, (byte)-106);
         float px2 = this.scratch[0];
         float py2 = this.scratch[1];
         float pz2 = this.scratch[2];
         if(pz2 < 50.0F) {
            return;
         }

         this.projection.transformPointInto(minX, h01, maxZ, this.scratch, (byte)-113);
         float px3 = this.scratch[0];
         float py3 = this.scratch[1];
         float pz3 = this.scratch[2];
         if(pz3 < 50.0F) {
            return;
         }

         this.drawQuad(camera, tables, x, z, px0, px1, px2, px3, py0, py1, py2, py3, pz0, pz1, pz2, pz3, -490124642);
      }

   }

   public static int computeAngle(int dy, int dx, int check) {
      try {
         // Multiplying by 325.949... maps a full turn of 2π onto 2048 units. Subtracting 512 moves
         // the result back a quarter turn, and & 2047 wraps it into 0 to 2047. Example: dy 1, dx 0
         // gives 512 - 512 = 0; dy 0, dx 1 gives -512 & 2047 = 1536.
         int angle = (int)Math.round(Math.atan2((double)dy, (double)dx) * 325.94932345220167D) - 512;
         return angle & 2047;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "eu.aq(" + ')');
      }
   }

   public long applyFlags(long flags) {
      // isFlagClear is true for a non-zero value with bit 19 (524288) clear. tileFlags replaces
      // flags when it is non-zero and either flags fails that test or tileFlags passes it. The
      // replacement always has bit 19 cleared. Example: flags 0x80000 with tileFlags 0x12 returns
      // 0x12.
      if(this.tileFlags * 3549714982618900577L != 0L && (!isFlagClear(flags) || isFlagClear(this.tileFlags * 3549714982618900577L))) {
         flags = 3549714982618900577L * this.tileFlags & -524289L;
      }

      return flags;
   }

   @Override
    void renderWithFlags(ModelBase model, int level, int x, int y, int z, long flags) {
      // Both this value and the later comparison add 1, so the test only asks whether drawPlain
      // changed entryCount.
      int entryCountBefore = 1 + SceneRenderer.entryCount * -1407676017;
      if(0L != this.tileFlags * 3549714982618900577L) {
         // Overrides when flags is zero or passes isFlagSet, or when the non-zero tileFlags fails
         // isFlagSet; bit 19 is stripped from the substitute.
         boolean overrideFlags = flags == 0L || SpriteLoader2.isFlagSet(flags);
         if(!overrideFlags) {
            overrideFlags = 3549714982618900577L * this.tileFlags != 0L && !SpriteLoader2.isFlagSet(3549714982618900577L * this.tileFlags);
         }

         if(overrideFlags) {
            flags = 3549714982618900577L * this.tileFlags & -524289L;
         }
      }

      model.drawPlain(level, this.projection, x, y, z, flags);
      if(this.tileFlags * 3549714982618900577L != 0L && entryCountBefore != 1 + -1407676017 * SceneRenderer.entryCount) {
         boolean packFlag = 3549714982618900577L * this.tileFlags == 0L || SpriteLoader2.isFlagSet(3549714982618900577L * this.tileFlags);
         // tileFlags is non-zero here, so packFlag is exactly whether tileFlags passed isFlagSet;
         // the key built by MathUtil2.packKey becomes the new tileFlags.
         this.tileFlags = -4768775489701610591L * MathUtil2.packKey(0, 0, 0, 5, packFlag, 0, 0, (byte)-74);
      }

   }

   @Override
    void projectTiles(SceneCamera camera, PolygonBuffer events, int plane, int x) {
      // Runs the same per-vertex projection as projectVertices, without the check argument or
      // error wrapping.
      if(Rasterizer.context.state != 1) {
         int vertexCount = events.localX.length;

         for(int i = 0; i < vertexCount; ++i) {
            float localX = events.localX[i];
            float localY = events.localY[i];
            float localZ = events.localZ[i];
            this.projection.transformPointInto(localX, localY, localZ, this.scratch, (byte)-72);
            float px = this.scratch[0];
            float py = this.scratch[1];
            float pz = this.scratch[2];
            // Returning here skips finishProjection for the whole polygon.
            if(pz < 50.0F) {
               return;
            }

            if(null != events.intCoords) {
               PolygonBuffer.intX[i] = (int)px;
               PolygonBuffer.intY[i] = (int)py;
               PolygonBuffer.intZ[i] = (int)pz;
            }

            PolygonBuffer.screenX[i] = Rasterizer.getClipY() + px * Rasterizer.getClipSpanY() / pz;
            PolygonBuffer.screenY[i] = (float)Rasterizer.getClipHeight() + py * Rasterizer.getClipSpanY() / pz;
            PolygonBuffer.scale[i] = LoadChecker.computeScale(pz, -307846155);
         }

         this.finishProjection(camera, events, plane, x, (byte)8);
      }
   }

   public void clearFlagBits() {
      if(this.tileFlags * 3549714982618900577L != 0L) {
         // Keeps only bit 19 of a non-zero tileFlags and ORs in 327680, which is bits 16 and 18.
         // Example: 0x80123 becomes 0xD0000.
         this.tileFlags = (this.tileFlags * 3549714982618900577L & 524288L | 327680L) * -4768775489701610591L;
      }

   }

   @Override
    void projectQuads(SceneCamera camera, PolygonBuffer events, int plane, int x) {
      // Identical in effect to projectTiles.
      if(Rasterizer.context.state != 1) {
         int vertexCount = events.localX.length;

         for(int i = 0; i < vertexCount; ++i) {
            float localX = events.localX[i];
            float localY = events.localY[i];
            float localZ = events.localZ[i];
            this.projection.transformPointInto(localX, localY, localZ, this.scratch, (byte)-103);
            float px = this.scratch[0];
            float py = this.scratch[1];
            float pz = this.scratch[2];
            if(pz < 50.0F) {
       return;
            }

            if(null != events.intCoords) {
               PolygonBuffer.intX[i] = (int)px;
               PolygonBuffer.intY[i] = (int)py;
               PolygonBuffer.intZ[i] = (int)pz;
            }

            PolygonBuffer.screenX[i] = Rasterizer.getClipY() + px * Rasterizer.getClipSpanY() / pz;
            PolygonBuffer.screenY[i] = (float)Rasterizer.getClipHeight() + py * Rasterizer.getClipSpanY() / pz;
            PolygonBuffer.scale[i] = LoadChecker.computeScale(pz, 337308080);
         }

         this.finishProjection(camera, events, plane, x, (byte)8);
      }
   }

   void assignTileFlags(long flags) {
      this.tileFlags = flags * -4768775489701610591L;
   }

   void storeTileFlags(long flags) {
      this.tileFlags = flags * -4768775489701610591L;
   }

   public static boolean isFlagClear(long flags) {
      // Zero fails this test, so a zero value never counts as clear.
      return flags != 0L && (flags >>> 19 & 1L) == 0L;
   }

   @Override
   public float[] project(float x, float y, float z, float[] out) {
      // Fills the caller's array and returns that same array.
      this.projection.transformPointTo(x, y, z, out);
      return out;
   }

   TileProjector(IntKey128 projection) {
      // Starting at zero means no flag override applies until a setter stores a non-zero value.
      this.tileFlags = 0L;
      this.projection = projection;
   }

   @Override
   void drawTileChecked(SceneCamera camera, RenderTables tables, int plane, int x, int z, int check) {
      try {
         if(Rasterizer.context.state == 1) {
            // -65536, the value drawTile passes, is the only check value that lets the state-1
            // branch and three of the corner branches finish without throwing; the third corner
            // returns regardless of check.
            if(check != -65536) {
               throw new IllegalStateException();
            }

         } else {
            float minX = (float)(x << 7);
            float minZ = (float)(z << 7);
            float maxX = (float)((x << 7) + 128);
            float maxZ = (float)((z << 7) + 128);
            float h00 = camera.heights[plane][x][z];
            float h10 = camera.heights[plane][x + 1][z];
            float h11 = camera.heights[plane][x + 1][z + 1];
            float h01 = camera.heights[plane][x][z + 1];
            this.projection.transformPointInto(minX, h00, minZ, this.scratch, (byte)-111);
            float px0 = this.scratch[0];
            float py0 = this.scratch[1];
            float pz0 = this.scratch[2];
            if(pz0 < 50.0F) {
               if(check != -65536) {
                  throw new IllegalStateException();
               }

            } else {
               this.projection.transformPointInto(maxX, h10, minZ, this.scratch, (byte)-75);
               float px1 = this.scratch[0];
               float py1 = this.scratch[1];
               float pz1 = this.scratch[2];
               if(pz1 < 50.0F) {
                  if(check != -65536) {
                     throw new IllegalStateException();
                  }

               } else {
                  this.projection.transformPointInto(maxX, h11, maxZ, this.scratch, (byte)-116);
                  float px2 = this.scratch[0];
                  float py2 = this.scratch[1];
                  float pz2 = this.scratch[2];
                  if(pz2 < 50.0F) {
                     return;
                  } else {
                     this.projection.transformPointInto(minX, h01, maxZ, this.scratch, (byte)-36);
                     float px3 = this.scratch[0];
                     float py3 = this.scratch[1];
                     float pz3 = this.scratch[2];
                     if(pz3 < 50.0F) {
                        if(check != -65536) {
                           throw new IllegalStateException();
                        }

                     } else {
                        // Reached only when all four corners are at depth 50 or more, as in
                        // drawTileTop.
                        this.drawQuad(camera, tables, x, z, px0, px1, px2, px3, py0, py1, py2, py3, pz0, pz1, pz2, pz3, 1768400871);
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "eu.az(" + ')');
      }
   }

   @Override
    public float[] getProjection() {
      this.projection.toArray(projectionBuffer);
      return projectionBuffer;
   }

   @Override
    public void drawTile(SceneCamera camera, RenderTables tables, int plane, int x, int z) {
      this.drawTileChecked(camera, tables, plane, x, z, -65536);
   }

   @Override
    public void drawTileVertices(SceneCamera camera, PolygonBuffer events, int plane, int x) {
      // The check passed is below -28136816, so projectVertices never throws its
      // IllegalStateException on this path.
      this.projectVertices(camera, events, plane, x, -1455451186);
   }
}
