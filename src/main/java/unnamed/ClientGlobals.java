/*
 * Reads a grid header from a Buffer2, decodes level tile data in 8x8 blocks, and identifies grids
 * by four key values: keyX, depth, plane and keyZ. A header reader (readFields, readFieldsSafe,
 * readFieldsAlt or readHeaderA to D) first checks a version value and then fills the keys, sizes
 * and bases. readPayload or decodeFrom then sizes the level arrays from levelCount and offsets
 * each decoded block by plane and keyZ, so the header must be read before the payload. equals,
 * hashCode, packKey and the sameKey and keysEqual variants all compare or pack the same four keys.
 * The static helpers at the end forward to other classes and wrap any RuntimeException with a
 * short tag.
 */
package unnamed;

import net.runelite.api.Deque;

// Values are stored scaled by fixed multipliers and unscaled on every read.
public class ClientGlobals extends TileGrid {
   /**
    * Feeds the block X offset in readPayload and decodeFrom, and bits 16-23 of the packed key.
    */
   int plane;
   /**
    * Read from the header after baseY and only returned by getBaseX.
    */
   int baseX;
   /**
    * Read from the header before baseX and returned by getBaseY and getBaseYValue.
    */
   int baseY;
   /**
    * Feeds the block Y offset during payload decoding, and bits 24-31 of the packed key.
    */
   int keyZ;

   ClientGlobals() {
   }

   /**
    * Decodes the header into grid with eleven reads: version, keyX, levelCount, sizeX, sizeY,
    * baseY, baseX, keyX, depth, plane, keyZ. The four fields after levelCount, and the second keyX
    * and depth, are read as shorts. The rest are single bytes.
    */
   public static void readFields(ClientGlobals grid, Buffer2 stream) {
      if (grid == null) {
         grid.readPayload(stream);
      }

      // The version must equal the unscaled Alignment.ALIGN_END.value. Otherwise an
      // IllegalStateException with an empty message is thrown and nothing on grid is written.
      int version = stream.readUnsignedByteChecked(-595759491);
      if(-638814983 * Alignment.ALIGN_END.value != version) {
         throw new IllegalStateException("");
      } else {
         grid.keyX = stream.readUnsignedByteChecked(-595759491) * 226338109;
         grid.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
         grid.sizeX = Buffer2.readUnsignedShortStatic2(stream, (byte)40) * -487843429;
         grid.sizeY = Buffer2.readUnsignedShortStatic2(stream, (byte)83) * -1753100825;
         // baseY comes before baseX in the stream. Swapping these two reads would shift both
         // values.
         grid.baseY = stream.readUnsignedByteChecked(-595759491) * 1122928747;
         grid.baseX = stream.readUnsignedByteChecked(-595759491) * -1481086431;
         // keyX and depth are unsigned shorts (0 to 65535). plane and keyZ that follow are single
         // unsigned bytes.
         grid.keyX = Buffer2.readUnsignedShortStatic2(stream, (byte)-54) * 1555230159;
         grid.depth = Buffer2.readUnsignedShortStatic2(stream, (byte)18) * -2125769575;
         grid.plane = stream.readUnsignedByteChecked(-595759491) * -1089719719;
         grid.keyZ = stream.readUnsignedByteChecked(-595759491) * -2140160477;
      }
   }

   @Override
   void readPayload(Buffer2 stream) {
      // levelCount is clamped to at most 4 and stored back scaled, so a header value of 6
      // allocates four level arrays. Smaller values are kept as they are.
      this.levelCount = Math.min(this.levelCount * 231922329, 4) * 1272109481;
      // Underlays always get exactly one level, whatever levelCount holds.
      this.underlays = new short[1][64][64];
      this.overlays = new short[this.levelCount * 231922329][64][64];
      this.overlayShapes = new byte[this.levelCount * 231922329][64][64];
      this.overlayRotations = new byte[this.levelCount * 231922329][64][64];
      // Only the outer three dimensions are allocated. Each innermost IntervalUtil array stays
      // null until decodeBlock fills it.
      this.entries = new IntervalUtil[this.levelCount * 231922329][64][64][];

      // 8x8 blocks of 8x8 tiles make up the 64x64 area
      for(int blockX = 0; blockX < 8; ++blockX) {
         for(int blockY = 0; blockY < 8; ++blockY) {
            // decodeBlock is called 64 times in X-major order, all eight Y blocks for one X before
            // the next X. The stream must hold the blocks in that same order.
            this.decodeBlock(this.plane * 343912264 + blockX, this.keyZ * 518982744 + blockY, stream, -211962600);
         }
      }

   }

   @Override
   void decodeFrom(Buffer2 stream, int guard) {
      try {
         this.levelCount = Math.min(this.levelCount * 231922329, 4) * 1272109481;
         this.underlays = new short[1][64][64];
         this.overlays = new short[this.levelCount * 231922329][64][64];
         this.overlayShapes = new byte[this.levelCount * 231922329][64][64];
         this.overlayRotations = new byte[this.levelCount * 231922329][64][64];
         this.entries = new IntervalUtil[this.levelCount * 231922329][64][64][];

         for(int blockX = 0; blockX < 8; ++blockX) {
            for(int blockY = 0; blockY < 8; ++blockY) {
               if(guard <= 283679907) {
                  throw new IllegalStateException();
               }

               this.decodeBlock(this.plane * 343912264 + blockX, this.keyZ * 518982744 + blockY, stream, 833903851);
            }
         }
      } catch (RuntimeException e) {
         // Any RuntimeException, including the guard failure, is rethrown through
         // ExceptionWrapper.wrapError tagged "gd.az()".
         throw ExceptionWrapper.wrapError(e, "gd.az(" + ')');
      }
   }

   public int packKey() {
      // Each key is unscaled first, then shifted into its own byte (keyX bits 0-7, depth 8-15,
      // plane 16-23, keyZ 24-31) and ORed together. Multiplication binds before the shift, and the
      // shift before the OR. For keyX=3, depth=2, plane=1 and keyZ=0 the result is 0x00010203.
      // Values above 255 spill into the next field's bits.
      return this.keyX * 2125003055 | this.depth * -876626007 << 8 | this.plane * -1567623703 << 16 | this.keyZ * -2082610805 << 24;
   }

   /**
    * Compares the same four keys as equals. A null or non-ClientGlobals argument fails the
    * instanceof test and yields false.
    */
   public boolean sameKey(Object other) {
      if(!(other instanceof ClientGlobals)) {
         return false;
      } else {
         ClientGlobals that = (ClientGlobals)other;
         if(that.keyX * 2125003055 == this.keyX * 2125003055 && this.depth * -876626007 == that.depth * -876626007) {
            return this.plane * -1567623703 == that.plane * -1567623703 && this.keyZ * -2082610805 == that.keyZ * -2082610805;
         } else {
            return false;
         }
      }
   }

   /**
    * Static form of sameKey that compares grid's keys against other. Size and base fields are
    * ignored.
    */
   public static boolean keysEqual(ClientGlobals grid, Object other) {
      if(grid == null) {
         grid.equals(other);
      }

      if(!(other instanceof ClientGlobals)) {
         return false;
      } else {
         ClientGlobals that = (ClientGlobals)other;
         if(that.keyX * 2125003055 == grid.keyX * 2125003055 && that.depth * -876626007 == grid.depth * -876626007) {
            return grid.plane * -1567623703 == that.plane * -1567623703 && grid.keyZ * -2082610805 == that.keyZ * -2082610805;
         } else {
            return false;
         }
      }
   }

   /**
    * Performs exactly the same four-key comparison as keysEqual.
    */
   public static boolean keysEqualLoose(ClientGlobals grid, Object other) {
      if(grid == null) {
         grid.equals(other);
      }

      if(!(other instanceof ClientGlobals)) {
         return false;
      } else {
         ClientGlobals that = (ClientGlobals)other;
         if(that.keyX * 2125003055 == grid.keyX * 2125003055 && that.depth * -876626007 == grid.depth * -876626007) {
            return grid.plane * -1567623703 == that.plane * -1567623703 && grid.keyZ * -2082610805 == that.keyZ * -2082610805;
         } else {
            return false;
         }
      }
   }

   /**
    * Returns the unscaled plane, the same value as getPlaneOf, getPlaneIndex and getPlane.
    */
   public static int getLevel(ClientGlobals grid) {
      return grid.plane * -1567623703;
   }

   public static int getPlaneOf(ClientGlobals grid) {
      return grid.plane * -1567623703;
   }

   /**
    * Delegates to ChatClientConfigPlaceholder.getFloorCode and ignores guard. Failures are
    * rethrown tagged "gd.an()".
    */
   public static int getFloorCode(int id, byte guard) {
      try {
         return ChatClientConfigPlaceholder.getFloorCode(id, 2096523966);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gd.an(" + ')');
      }
   }

   /**
    * Returns the result of MovementOverrideTable.placeTileObject for the unscaled level of
    * ArrayCounter.cachedRegion and the given footprint. The last parameter is not used.
    */
   public static boolean isAreaLoaded(int x, int y, int width, int height, int rotation, int type, int ignored) {
      try {
         return MovementOverrideTable.placeTileObject(ArrayCounter.cachedRegion.level * -394426845, x, y, width, height, rotation, type, 34888278);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gd.di(" + ')');
      }
   }

   /**
    * Same header layout as readFields, but a version mismatch throws only when mode is 1. For any
    * other mode it returns quietly and leaves target unchanged.
    */
   public static void readFieldsSafe(ClientGlobals target, Buffer2 stream, byte mode) {
       if (target == null) {
           target.readFieldsAlt(stream, mode);
           return;
       }
      try {

         int version = stream.readUnsignedByteChecked(-595759491);
         if(-638814983 * Alignment.ALIGN_END.value != version) {
            if(mode != 1) {
               return;
            }

            throw new IllegalStateException("");
         } else {
            target.keyX = stream.readUnsignedByteChecked(-595759491) * 226338109;
            target.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
            target.sizeX = Buffer2.readUnsignedShortStatic2(stream, (byte)-3) * -487843429;
            target.sizeY = Buffer2.readUnsignedShortStatic2(stream, (byte)-70) * -1753100825;
            target.baseY = stream.readUnsignedByteChecked(-595759491) * 1122928747;
            target.baseX = stream.readUnsignedByteChecked(-595759491) * -1481086431;
            target.keyX = Buffer2.readUnsignedShortStatic2(stream, (byte)17) * 1555230159;
            target.depth = Buffer2.readUnsignedShortStatic2(stream, (byte)-12) * -2125769575;
            target.plane = stream.readUnsignedByteChecked(-595759491) * -1089719719;
            target.keyZ = stream.readUnsignedByteChecked(-595759491) * -2140160477;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gd.an(" + ')');
      }
   }

   /**
    * Reads the version with readIntMixedC instead of readUnsignedByteChecked, so it expects a
    * different leading field. The remaining reads and the mode handling match readFieldsSafe, and
    * failures are wrapped tagged "gd.an()".
    */
   void readFieldsAlt(Buffer2 stream, byte mode) {
      try {
         int version = stream.readIntMixedC(-595759491);
         if(-638814983 * Alignment.ALIGN_END.value != version) {
            if(mode != 1) {
               return;
            }

            throw new IllegalStateException("");
         } else {
            this.keyX = stream.readUnsignedByteChecked(-595759491) * 226338109;
            this.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
            this.sizeX = Buffer2.readUnsignedShortStatic2(stream, (byte)-3) * -487843429;
            this.sizeY = Buffer2.readUnsignedShortStatic2(stream, (byte)-70) * -1753100825;
            this.baseY = stream.readUnsignedByteChecked(-595759491) * 1122928747;
            this.baseX = stream.readUnsignedByteChecked(-595759491) * -1481086431;
            this.keyX = Buffer2.readUnsignedShortStatic2(stream, (byte)17) * 1555230159;
            this.depth = Buffer2.readUnsignedShortStatic2(stream, (byte)-12) * -2125769575;
            this.plane = stream.readUnsignedByteChecked(-595759491) * -1089719719;
            this.keyZ = stream.readUnsignedByteChecked(-595759491) * -2140160477;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gd.an(" + ')');
      }
   }

   /**
    * Performs the same four-key comparison as keysEqual. A non-ClientGlobals argument returns
    * false.
    */
   public static boolean keysEqualAlt(ClientGlobals grid, Object other) {
      if(grid == null) {
         return grid.sameKeyAlt(other);
      } else if(!(other instanceof ClientGlobals)) {
         return false;
      } else {
         ClientGlobals that = (ClientGlobals)other;
         if(that.keyX * 2125003055 == grid.keyX * 2125003055 && that.depth * -876626007 == grid.depth * -876626007) {
            return grid.plane * -1567623703 == that.plane * -1567623703 && grid.keyZ * -2082610805 == that.keyZ * -2082610805;
         } else {
            return false;
         }
      }
   }

   /**
    * Compares the same four keys as sameKey and equals.
    */
   public boolean sameKeyAlt(Object other) {
      if(!(other instanceof ClientGlobals)) {
         return false;
      } else {
         ClientGlobals that = (ClientGlobals)other;
         if(that.keyX * 2125003055 == this.keyX * 2125003055 && this.depth * -876626007 == that.depth * -876626007) {
            return this.plane * -1567623703 == that.plane * -1567623703 && this.keyZ * -2082610805 == that.keyZ * -2082610805;
         } else {
            return false;
         }
      }
   }

   /**
    * Instance form of readFields that decodes the same eleven-read header into this grid and
    * throws IllegalStateException on a version mismatch.
    */
   void readHeaderA(Buffer2 stream) {
      int version = stream.readUnsignedByteChecked(-595759491);
      if(-638814983 * Alignment.ALIGN_END.value != version) {
         throw new IllegalStateException("");
      } else {
         this.keyX = stream.readUnsignedByteChecked(-595759491) * 226338109;
         this.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
         this.sizeX = Buffer2.readUnsignedShortStatic2(stream, (byte)-51) * -487843429;
         this.sizeY = Buffer2.readUnsignedShortStatic2(stream, (byte)15) * -1753100825;
         this.baseY = stream.readUnsignedByteChecked(-595759491) * 1122928747;
         this.baseX = stream.readUnsignedByteChecked(-595759491) * -1481086431;
         this.keyX = Buffer2.readUnsignedShortStatic2(stream, (byte)72) * 1555230159;
         this.depth = Buffer2.readUnsignedShortStatic2(stream, (byte)44) * -2125769575;
         this.plane = stream.readUnsignedByteChecked(-595759491) * -1089719719;
         this.keyZ = stream.readUnsignedByteChecked(-595759491) * -2140160477;
      }
   }

   /**
    * Same layout and version check as readHeaderA. Only the byte arguments passed to
    * readUnsignedShortStatic2 differ.
    */
   void readHeaderB(Buffer2 stream) {
      int version = stream.readUnsignedByteChecked(-595759491);
      if(-638814983 * Alignment.ALIGN_END.value != version) {
         throw new IllegalStateException("");
      } else {
         this.keyX = stream.readUnsignedByteChecked(-595759491) * 226338109;
         this.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
         this.sizeX = Buffer2.readUnsignedShortStatic2(stream, (byte)-9) * -487843429;
         this.sizeY = Buffer2.readUnsignedShortStatic2(stream, (byte)101) * -1753100825;
         this.baseY = stream.readUnsignedByteChecked(-595759491) * 1122928747;
         this.baseX = stream.readUnsignedByteChecked(-595759491) * -1481086431;
         this.keyX = Buffer2.readUnsignedShortStatic2(stream, (byte)22) * 1555230159;
         this.depth = Buffer2.readUnsignedShortStatic2(stream, (byte)18) * -2125769575;
         this.plane = stream.readUnsignedByteChecked(-595759491) * -1089719719;
         this.keyZ = stream.readUnsignedByteChecked(-595759491) * -2140160477;
      }
   }

   /**
    * Same layout and version check as readHeaderA. Only the byte arguments passed to
    * readUnsignedShortStatic2 differ.
    */
   void readHeaderC(Buffer2 stream) {
      int version = stream.readUnsignedByteChecked(-595759491);
      if(-638814983 * Alignment.ALIGN_END.value != version) {
         throw new IllegalStateException("");
      } else {
         this.keyX = stream.readUnsignedByteChecked(-595759491) * 226338109;
         this.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
         this.sizeX = Buffer2.readUnsignedShortStatic2(stream, (byte)13) * -487843429;
         this.sizeY = Buffer2.readUnsignedShortStatic2(stream, (byte)-14) * -1753100825;
         this.baseY = stream.readUnsignedByteChecked(-595759491) * 1122928747;
         this.baseX = stream.readUnsignedByteChecked(-595759491) * -1481086431;
         this.keyX = Buffer2.readUnsignedShortStatic2(stream, (byte)85) * 1555230159;
         this.depth = Buffer2.readUnsignedShortStatic2(stream, (byte)-54) * -2125769575;
         this.plane = stream.readUnsignedByteChecked(-595759491) * -1089719719;
         this.keyZ = stream.readUnsignedByteChecked(-595759491) * -2140160477;
      }
   }

   /**
    * Same layout and version check as readHeaderA. Only the byte arguments passed to
    * readUnsignedShortStatic2 differ.
    */
   void readHeaderD(Buffer2 stream) {
      int version = stream.readUnsignedByteChecked(-595759491);
      if(-638814983 * Alignment.ALIGN_END.value != version) {
         throw new IllegalStateException("");
      } else {
         this.keyX = stream.readUnsignedByteChecked(-595759491) * 226338109;
         this.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
         this.sizeX = Buffer2.readUnsignedShortStatic2(stream, (byte)-5) * -487843429;
         this.sizeY = Buffer2.readUnsignedShortStatic2(stream, (byte)-4) * -1753100825;
         this.baseY = stream.readUnsignedByteChecked(-595759491) * 1122928747;
         this.baseX = stream.readUnsignedByteChecked(-595759491) * -1481086431;
         this.keyX = Buffer2.readUnsignedShortStatic2(stream, (byte)26) * 1555230159;
         this.depth = Buffer2.readUnsignedShortStatic2(stream, (byte)-106) * -2125769575;
         this.plane = stream.readUnsignedByteChecked(-595759491) * -1089719719;
         this.keyZ = stream.readUnsignedByteChecked(-595759491) * -2140160477;
      }
   }

   @Override
   public boolean equals(Object other) {
	   try {
            if(!(other instanceof ClientGlobals)) {
               return false;
            } else {
               ClientGlobals that = (ClientGlobals)other;
               // Two grids are equal when keyX, depth, plane and keyZ all match. The size and base
               // fields are not compared.
               if(that.keyX * 2125003055 == this.keyX * 2125003055 && this.depth * -876626007 == that.depth * -876626007) {
                  return this.plane * -1567623703 == that.plane * -1567623703 && this.keyZ * -2082610805 == that.keyZ * -2082610805;
               } else {
                  return false;
               }
            }
      } catch (RuntimeException e) {
         // A RuntimeException raised during the comparison is rethrown tagged "gd.equals()".
         throw ExceptionWrapper.wrapError(e, "gd.equals(" + ')');
      }
   }

   @Override
   public int hashCode() {
	   try {
            // Uses the same four keys and factors as equals, so equal grids always hash equally.
            // Change the two methods together. Several distinct keys can still share a hash when
            // keyX or depth exceeds 255.
            return this.keyX * 2125003055 | this.depth * -876626007 << 8 | this.plane * -1567623703 << 16 | this.keyZ * -2082610805 << 24;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gd.hashCode(" + ')');
      }
   }

   /**
    * Unscaled plane, with no exception wrapping.
    */
   int getPlaneIndex() {
      return this.plane * -1567623703;
   }

   /**
    * guard is ignored. The result is the unscaled plane.
    */
   int getPlane(byte guard) {
      try {
         return this.plane * -1567623703;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gd.af(" + ')');
      }
   }

   /**
    * Unscaled sizeX as it was read from the header's first short.
    */
   int getSizeX() {
      return this.sizeX * 1366467731;
   }

   /**
    * guard is ignored. Returns the unscaled baseY and wraps failures tagged "gd.aq()".
    */
   int getBaseY(int guard) {
      try {
         return this.baseY * -1896225725;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gd.aq(" + ')');
      }
   }

   /**
    * The same unscaled baseY as getBaseY, without wrapping.
    */
   int getBaseYValue() {
      return this.baseY * -1896225725;
   }

   /**
    * guard is ignored. Returns the unscaled baseX.
    */
   int getBaseX(int guard) {
      try {
         return this.baseX * -1579312671;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gd.aj(" + ')');
      }
   }

   /**
    * guard is ignored. Returns the unscaled keyZ, which is also the top byte of packKey.
    */
   int getKeyZ(int guard) {
      try {
         return this.keyZ * -2082610805;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gd.ac(" + ')');
      }
   }

   /**
    * The same unscaled keyZ as getKeyZ, without wrapping.
    */
   int getKeyZValue() {
      return this.keyZ * -2082610805;
   }

   static Context loader;
   static Frame cacheLoader;
   public static Entry cacheIndex;

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static Entry mainView;
   public static SceneCamera scene;
   public static Deque taskQueue;
   public static Object spriteCache;
   /**
    * Written by every header reader, and read back through getSizeX.
    */
   public int sizeX;
   public int sizeY;
   /**
    * Written twice by each header reader, first as a byte and then as a short. The short read is
    * the value that remains.
    */
   public int keyX;
   /**
    * Scaled level count. Payload decoding clamps it to 4 and uses it as the outer dimension of the
    * overlay, shape, rotation and entry arrays.
    */
   int levelCount;

   /**
    * Returns 0 for every input. deltaYaw and guard are not read.
    */
   public static int cos(int deltaYaw, byte guard) {
      return 0;
   }
}
