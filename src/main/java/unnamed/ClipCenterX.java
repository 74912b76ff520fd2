/*
 * Describes a rectangular area loaded from a Buffer2 and answers coordinate queries about it. Each
 * read method fills the same ten fields in the same order. Every query then shifts x and y right
 * by 6 into blocks of 64 and tests them against either the region rectangle alone, or a plane
 * range plus the chunk rectangle. The locate methods move a point accepted by the region rectangle
 * to the chunk side as a Tile2, and the offset methods apply the opposite shift to a point
 * accepted by the plane and chunk test. The clamp methods push the edges of a Bounds out to the
 * region rectangle.
 */
package unnamed;

public class ClipCenterX implements RegionView
{
   public static final int DEFAULT_SIZE = 32;
   static final int MAX_DEPTH = 89;
   static final int MAX_LEVEL = 50;
   static final int PAD = 24;
   public static final int FLAG_ONE = 1;
   /**
    * Each coordinate field holds its buffer value times a fixed multiplier, and every use
    * multiplies it again by another constant before comparing or adding. Any new assignment must
    * use the same multiplier as the read methods, or all tests and shifts give different results.
    */
   int regionMinY;
   int minChunkY;
   int regionMinX;
   int plane;
   int maxChunkX;
   int span;
   int regionMaxY;
   int maxChunkY;
   int regionMaxX;
   int minChunkX;

   static int instanceCount;

   @Override
   public Tile2 locate(int x, int y, byte check) {
      try {
         // 714133681 is below inPlane's limit of 1484073068, so this call only answers true or
         // false and never throws.
         if(!this.inPlane(x, y, 714133681)) {
            // A point outside the region rectangle returns null only when check is 4; any other
            // value throws, and the catch below rethrows it wrapped.
            if(check != 4) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // Adds to x the chunk-minimum term less the region-minimum term; offsetOf subtracts
            // exactly the same amount, so the two shifts undo each other. Int arithmetic wraps
            // silently on overflow.
            int tileX = 595757248 * this.minChunkX - 1604018496 * this.regionMinX + x;
            int tileY = 236592960 * this.minChunkY - 174138304 * this.regionMinY + y;
            return new Tile2(1340677939 * this.plane, tileX, tileY);
         }
      } catch (RuntimeException e) {
         // Every RuntimeException raised here, including the IllegalStateException above, leaves
         // through ExceptionWrapper.wrapError tagged with this method's label.
         throw ExceptionWrapper.wrapError(e, "ga.af(" + ')');
      }
   }

   /**
    * The plane range is half-open: with plane 2 and span 3 it accepts 2, 3 and 4. With a
    * non-negative check, a plane at the top end throws, and so does any point that passes the
    * plane and x tests. Every caller in this class passes a negative byte, so for them the method
    * only answers true or false.
    */
   @Override
   public boolean inBounds3(int plane, int x, int y, byte check) {
      try {
         if(plane < this.plane * 1340677939) return false;
         else if(plane >= this.plane * 1340677939 + this.span * 723281509) {
            if(check >= 0) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(x >> 6 < 1150159395 * this.minChunkX || x >> 6 > -1415100497 * this.maxChunkX) {
            return false;
         } else if(check >= 0) {
            throw new IllegalStateException();
         } else if(y >> 6 >= 1077438589 * this.minChunkY) {
            if(check >= 0) {
               throw new IllegalStateException();
            } else if(y >> 6 <= -866251791 * this.maxChunkY) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ga.az(" + ')');
      }
   }

   @Override
   public boolean inBounds(int x, int y) {
      // Tests only the region rectangle, inclusive on all four edges, in 64-unit blocks; plane and
      // span play no part, and x from 0 to 63 all fall in block 0.
      return x >> 6 < 1031695749 * this.regionMinX?false:(x >> 6 > 289107025 * this.regionMaxX?false:(y >> 6 < 1344898191 * this.regionMinY?false:y >> 6 <= 1499901071 * this.regionMaxY));
   }

   @Override
   public boolean inPlane(int x, int y, int check) {
      try {
         if(x >> 6 < 1031695749 * this.regionMinX) return false;
         // A check of 1484073068 or more throws as soon as an edge test passes. The calls in this
         // class pass 714133681, -1909953886 and 120385450, all below it, so for them only the
         // edge tests decide.
         if(check >= 1484073068) throw new IllegalStateException();
         if(x >> 6 > 289107025 * this.regionMaxX) return false;
         if(check >= 1484073068) throw new IllegalStateException();
         if(y >> 6 < 1344898191 * this.regionMinY) return false;
         if(check >= 1484073068) throw new IllegalStateException();
         if(y >> 6 > 1499901071 * this.regionMaxY) return false;
         if(check >= 1484073068) throw new IllegalStateException();
         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ga.aq(" + ')');
      }
   }

   @Override
   public int[] offsetOf(int plane, int x, int y, int check) {
      try {
         // The byte -116 is negative, so inBounds3 only answers and never throws from this call.
         if(!this.inBounds3(plane, x, y, (byte) -116)) {
            // A rejected point returns null only when check is exactly 1175755842; any other value
            // throws.
            if(check != 1175755842) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int[] offset = new int[2];
            // Subtracts from x the amount locate adds, mapping a chunk-side point back to the
            // region side; element 0 holds x and element 1 holds y.
            offset[0] = 1604018496 * this.regionMinX - 595757248 * this.minChunkX + x;
            offset[1] = y + (174138304 * this.regionMinY - 236592960 * this.minChunkY);
            return offset;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ga.aj(" + ')');
      }
   }

   @Override
   public boolean inBoundsPlain(int x, int y) {
      return x >> 6 < 1031695749 * this.regionMinX?false: (x >> 6 > 289107025 * this.regionMaxX?false: (y >> 6 < 1344898191 * this.regionMinY?false: y >> 6 <= 1499901071 * this.regionMaxY));
   }

   ClipCenterX() {}

   /**
    * Its body is empty and guard is not read, so the call at the end of each read method changes
    * nothing.
    */
   void validate(int guard) {
      try { ; } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ga.am(" + ')');
      }
   }

   @Override
   public void clampRanges(Bounds bounds) {
      if(-1895980783 * bounds.hashSeed > 1031695749 * this.regionMinX) {
         bounds.hashSeed = this.regionMinX * 1969931573;
      }

      if(66911969 * bounds.offsetY < 289107025 * this.regionMaxX) {
         bounds.offsetY = -616346767 * this.regionMaxX;
      }

      if(bounds.frameCounter * 2078283495 > 1344898191 * this.regionMinY) {
         bounds.frameCounter = this.regionMinY * 482179097;
      }

      if(bounds.offsetX * 43505007 < 1499901071 * this.regionMaxY) {
         bounds.offsetX = 1759398625 * this.regionMaxY;
      }
   }

   @Override
   public void clampFull(Bounds bounds) {
      if(-1895980783 * bounds.hashSeed > 1031695749 * this.regionMinX) {
         bounds.hashSeed = this.regionMinX * 1969931573;
      }

      if(66911969 * bounds.offsetY < 289107025 * this.regionMaxX) {
         bounds.offsetY = -616346767 * this.regionMaxX;
      }

      if(bounds.frameCounter * 2078283495 > 1344898191 * this.regionMinY) {
         bounds.frameCounter = this.regionMinY * 482179097;
      }

      if(bounds.offsetX * 43505007 < 1499901071 * this.regionMaxY) {
         bounds.offsetX = 1759398625 * this.regionMaxY;
      }
   }

   /**
    * Returns view.baseX times a fixed multiplier; a null view throws NullPointerException.
    */
   public static int getFlags(BaseWorldView view) {
      return -1579312671 * view.baseX;
   }

   @Override
   public void clampAll(Bounds bounds) {
      // 境界の合法値の補正
      if(-1895980783 * bounds.hashSeed > 1031695749 * this.regionMinX) {
         bounds.hashSeed = this.regionMinX * 1969931573;
      }

      if(66911969 * bounds.offsetY < 289107025 * this.regionMaxX) {
         bounds.offsetY = -616346767 * this.regionMaxX;
      }

      if(bounds.frameCounter * 2078283495 > 1344898191 * this.regionMinY) {
         bounds.frameCounter = this.regionMinY * 482179097;
      }

      if(bounds.offsetX * 43505007 < 1499901071 * this.regionMaxY) {
         bounds.offsetX = 1759398625 * this.regionMaxY;
      }

   }

   /**
    * Gives the same answer as inBounds3 with a negative check, but never throws: a half-open plane
    * range and an inclusive chunk rectangle in 64-unit blocks. inRangeAlt below is identical.
    */
   @Override
   public boolean inRange(int bounds, int check, int y) {
      if(bounds < 1340677939 * this.plane) return false;
      else if(bounds >= 1340677939 * this.plane + 723281509 * this.span) return false;
      else if(check >> 6 < 1150159395 * this.minChunkX) return false;
      else if(check >> 6 > -1415100497 * this.maxChunkX) return false;
      else if(y >> 6 < 1077438589 * this.minChunkY) return false;
      else return y >> 6 <= -866251791 * this.maxChunkY;
   }

   @Override
   public boolean inRangeAlt(int bounds, int check, int y) {
      if(bounds < 1340677939 * this.plane) return false;
      else if(bounds >= 1340677939 * this.plane + 723281509 * this.span) return false;
      else if(check >> 6 < 1150159395 * this.minChunkX) return false;
      else if(check >> 6 > -1415100497 * this.maxChunkX) return false;
      else if(y >> 6 < 1077438589 * this.minChunkY) return false;
      else return y >> 6 <= -866251791 * this.maxChunkY;
   }

   /**
    * Clamps like clampRanges only when check is 2143027981. With any other value hashSeed is still
    * clamped, but an offsetY or offsetX needing a change throws. A frameCounter needing a change
    * returns at once and leaves offsetX untouched. A Bounds that needs no change passes with any
    * check.
    */
   @Override
   public void clampTo(Bounds bounds, int check) {
      try {
         if(-1895980783 * bounds.hashSeed > 1031695749 * this.regionMinX) {
            bounds.hashSeed = this.regionMinX * 1969931573;
         }

         if(66911969 * bounds.offsetY < 289107025 * this.regionMaxX) {
            if(check != 2143027981) {
               throw new IllegalStateException();
            }

            bounds.offsetY = -616346767 * this.regionMaxX;
         }

         if(bounds.frameCounter * 2078283495 > 1344898191 * this.regionMinY) {
            if(check != 2143027981) {
               return;
            }

            bounds.frameCounter = this.regionMinY * 482179097;
         }

         if(bounds.offsetX * 43505007 < 1499901071 * this.regionMaxY) {
            if(check != 2143027981) {
               throw new IllegalStateException();
            }

            bounds.offsetX = 1759398625 * this.regionMaxY;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ga.an(" + ')');
      }
   }

   /**
    * Reads two unsigned bytes into plane and span, then eight unsigned shorts into minChunkX,
    * minChunkY, maxChunkX, maxChunkY, regionMinX, regionMinY, regionMaxX and regionMaxY, by
    * position. If a read fails, the fields already read keep their new values. readFrom,
    * readLegacy and readAlt read the same layout with the same multipliers.
    */
   @Override
   public void readFields(Buffer2 buffer, short check) {
      try {
         this.plane = buffer.readUnsignedByteChecked(-595759491) * 1592521723;
         this.span = buffer.readUnsignedByteChecked(-595759491) * 1997593453;
         this.minChunkX = Buffer2.readUnsignedShortStatic2(buffer, (byte) 37) * -428870261;
         this.minChunkY = Buffer2.readUnsignedShortStatic2(buffer, (byte) -62) * 674386133;
         this.maxChunkX = Buffer2.readUnsignedShortStatic2(buffer, (byte) -33) * 1014263631;
         this.maxChunkY = Buffer2.readUnsignedShortStatic2(buffer, (byte) 66) * -346192623;
         this.regionMinX = Buffer2.readUnsignedShortStatic2(buffer, (byte) 86) * 127304525;
         this.regionMinY = Buffer2.readUnsignedShortStatic2(buffer, (byte) -26) * -1083762065;
         this.regionMaxX = Buffer2.readUnsignedShortStatic2(buffer, (byte) 50) * 887970993;
         this.regionMaxY = Buffer2.readUnsignedShortStatic2(buffer, (byte) 58) * -1562054033;
         this.validate(1010156878);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ga.ac(" + ')');
      }
   }

   /**
    * Same translation as offsetOf, but a point rejected by inBounds3 returns null without
    * throwing; offsetFor below behaves the same.
    */
   @Override
   public int[] offsetAt(int plane, int x, int y) {
      if(!this.inBounds3(plane, x, y, (byte) -53)) {
         return null;
      } else {
         int[] offset = new int[2];
         offset[0] = 1604018496 * this.regionMinX - 595757248 * this.minChunkX + x;
         offset[1] = y + (174138304 * this.regionMinY - 236592960 * this.minChunkY);
         return offset;
      }
   }

   @Override
   public int[] offsetFor(int plane, int x, int y) {
      if (!this.inBounds3(plane, x, y, (byte) -119)) {
         return null;
      } else {
         int[] offset = new int[2];
         offset[0] = 1604018496 * this.regionMinX - 595757248 * this.minChunkX + x;
         offset[1] = y + (174138304 * this.regionMinY - 236592960 * this.minChunkY);
         return offset;
      }
   }

   /**
    * Like locate, but any point outside the region rectangle returns null, with no check argument;
    * locateFor below behaves the same.
    */
   @Override
   public Tile2 locateAt(int x, int y) {
      if(!this.inPlane(x, y, -1909953886))
         return null;
      int tileX = 595757248 * this.minChunkX - 1604018496 * this.regionMinX + x;
      int tileY = 236592960 * this.minChunkY - 174138304 * this.regionMinY + y;
      return new Tile2(1340677939 * this.plane, tileX, tileY);
   }

   @Override
   public Tile2 locateFor(int x, int y) {
      if (!this.inPlane(x, y, 120385450)) return null;
      else {
         int tileX = 595757248 * this.minChunkX - 1604018496 * this.regionMinX + x;
         int tileY = 236592960 * this.minChunkY - 174138304 * this.regionMinY + y;
         return new Tile2(1340677939 * this.plane, tileX, tileY);
      }
   }

   @Override
   public void readFrom(Buffer2 buffer) {
      this.plane = buffer.readUnsignedByteChecked(-595759491) * 1592521723;
      this.span = buffer.readUnsignedByteChecked(-595759491) * 1997593453;
      this.minChunkX = Buffer2.readUnsignedShortStatic2(buffer, (byte) -51) * -428870261;
      this.minChunkY = Buffer2.readUnsignedShortStatic2(buffer, (byte) 0) * 674386133;
      this.maxChunkX = Buffer2.readUnsignedShortStatic2(buffer, (byte) 38) * 1014263631;
      this.maxChunkY = Buffer2.readUnsignedShortStatic2(buffer, (byte) -111) * -346192623;
      this.regionMinX = Buffer2.readUnsignedShortStatic2(buffer, (byte) -76) * 127304525;
      this.regionMinY = Buffer2.readUnsignedShortStatic2(buffer, (byte) 2) * -1083762065;
      this.regionMaxX = Buffer2.readUnsignedShortStatic2(buffer, (byte) -51) * 887970993;
      this.regionMaxY = Buffer2.readUnsignedShortStatic2(buffer, (byte) 39) * -1562054033;
      this.validate(1933908938);
   }

   @Override
   public void readLegacy(Buffer2 buffer) {
      this.plane = buffer.readUnsignedByteChecked(-595759491) * 1592521723;
      this.span = buffer.readUnsignedByteChecked(-595759491) * 1997593453;
      this.minChunkX = Buffer2.readUnsignedShortStatic2(buffer, (byte) 14) * -428870261;
      this.minChunkY = Buffer2.readUnsignedShortStatic2(buffer, (byte) 71) * 674386133;
      this.maxChunkX = Buffer2.readUnsignedShortStatic2(buffer, (byte) -38) * 1014263631;
      this.maxChunkY = Buffer2.readUnsignedShortStatic2(buffer, (byte) 77) * -346192623;
      this.regionMinX = Buffer2.readUnsignedShortStatic2(buffer, (byte) 63) * 127304525;
      this.regionMinY = Buffer2.readUnsignedShortStatic2(buffer, (byte) -28) * -1083762065;
      this.regionMaxX = Buffer2.readUnsignedShortStatic2(buffer, (byte) 6) * 887970993;
      this.regionMaxY = Buffer2.readUnsignedShortStatic2(buffer, (byte) -82) * -1562054033;
      this.validate(1845451591);
   }

   @Override
   public void readAlt(Buffer2 buffer) {
      this.plane = buffer.readUnsignedByteChecked(-595759491) * 1592521723;
      this.span = buffer.readUnsignedByteChecked(-595759491) * 1997593453;
      this.minChunkX = Buffer2.readUnsignedShortStatic2(buffer, (byte) -25) * -428870261;
      this.minChunkY = Buffer2.readUnsignedShortStatic2(buffer, (byte) -20) * 674386133;
      this.maxChunkX = Buffer2.readUnsignedShortStatic2(buffer, (byte) -34) * 1014263631;
      this.maxChunkY = Buffer2.readUnsignedShortStatic2(buffer, (byte) -42) * -346192623;
      this.regionMinX = Buffer2.readUnsignedShortStatic2(buffer, (byte) 18) * 127304525;
      this.regionMinY = Buffer2.readUnsignedShortStatic2(buffer, (byte) -74) * -1083762065;
      this.regionMaxX = Buffer2.readUnsignedShortStatic2(buffer, (byte) -26) * 887970993;
      this.regionMaxY = Buffer2.readUnsignedShortStatic2(buffer, (byte) 21) * -1562054033;
      this.validate(1793975246);
   }

   void initLegacy() {}

   void releaseLegacy() {}

   static final void queueEffect(int level, int x, int y, byte guard) {
      // Places at level, x, y within ArrayCounter.cachedRegion; any failure is rethrown
      // through ExceptionWrapper tagged with this method.
      try {
         GraphicsUtils.placeTopItem(ArrayCounter.cachedRegion, level, x, y, (byte) -71);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ga.dx(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int centerX;

 /**
  * The body is empty, so a call reads no argument and has no effect.
  */
 public static void refresh(int level, int tileX, int tileZ, byte guard) {
 }
}
