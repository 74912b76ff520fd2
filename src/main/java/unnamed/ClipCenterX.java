package unnamed;

/**
 * Maps points between two boxes of 64-unit chunks, the chunk box and the region box, for planes
 * plane up to but not including plane + span.
 */
public class ClipCenterX implements RegionView
{
   public static final int DEFAULT_SIZE = 32;
   static final int MAX_DEPTH = 89;
   static final int MAX_LEVEL = 50;
   static final int PAD = 24;
   public static final int FLAG_ONE = 1;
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

   /**
    * Returns the point shifted from the region box into the chunk box, tagged with this view's
    * plane, or null when inPlane rejects it.
    */
   @Override
   public Tile2 locate(int var1, int var2, byte var3) {
      try {
         if(!this.inPlane(var1, var2, 714133681)) {
            // The byte argument only picks the outcome for a rejected point: 4 returns null, and
            // any other value throws.
            if(var3 != 4) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // The shift is the chunk-box origin minus the region-box origin, added to the input.
            // offsetOf uses the same terms with the opposite sign, so it undoes this shift.
            int var4 = 595757248 * this.minChunkX - 1604018496 * this.regionMinX + var1;
            int var5 = 236592960 * this.minChunkY - 174138304 * this.regionMinY + var2;
            return new Tile2(1340677939 * this.plane, var4, var5);
         }
      } catch (RuntimeException var6) {
         throw ExceptionWrapper.wrapError(var6, "ga.af(" + ')');
      }
   }

   @Override
   public boolean inBounds3(int var1, int var2, int var3, byte var4) {
      try {
         if(var1 < this.plane * 1340677939) return false;
         else if(var1 >= this.plane * 1340677939 + this.span * 723281509) {
            // The byte argument must be negative. A non-negative value throws once the plane lies
            // past the range, and again as soon as the x test passes.
            if(var4 >= 0) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(var2 >> 6 < 1150159395 * this.minChunkX || var2 >> 6 > -1415100497 * this.maxChunkX) {
            return false;
         } else if(var4 >= 0) {
            throw new IllegalStateException();
         } else if(var3 >> 6 >= 1077438589 * this.minChunkY) {
            if(var4 >= 0) {
               throw new IllegalStateException();
            } else if(var3 >> 6 <= -866251791 * this.maxChunkY) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException var5) {
         throw ExceptionWrapper.wrapError(var5, "ga.az(" + ')');
      }
   }

   @Override
   public boolean inBounds(int var1, int var2) {
      return var1 >> 6 < 1031695749 * this.regionMinX?false:(var1 >> 6 > 289107025 * this.regionMaxX?false:(var2 >> 6 < 1344898191 * this.regionMinY?false:var2 >> 6 <= 1499901071 * this.regionMaxY));
   }

   @Override
   public boolean inPlane(int var1, int var2, int var3) {
      try {
         if(var1 >> 6 < 1031695749 * this.regionMinX) return false;
         if(var3 >= 1484073068) throw new IllegalStateException();
         if(var1 >> 6 > 289107025 * this.regionMaxX) return false;
         if(var3 >= 1484073068) throw new IllegalStateException();
         if(var2 >> 6 < 1344898191 * this.regionMinY) return false;
         if(var3 >= 1484073068) throw new IllegalStateException();
         if(var2 >> 6 > 1499901071 * this.regionMaxY) return false;
         if(var3 >= 1484073068) throw new IllegalStateException();
         return true;
      } catch (RuntimeException var4) {
         throw ExceptionWrapper.wrapError(var4, "ga.aq(" + ')');
      }
   }

   @Override
   public int[] offsetOf(int var1, int var2, int var3, int var4) {
      try {
         if(!this.inBounds3(var1, var2, var3, (byte) -116)) {
            // A rejected point returns null only when var4 is exactly 1175755842; any other value
            // throws.
            if(var4 != 1175755842) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int[] var5 = new int[2];
            var5[0] = 1604018496 * this.regionMinX - 595757248 * this.minChunkX + var2;
            var5[1] = var3 + (174138304 * this.regionMinY - 236592960 * this.minChunkY);
            return var5;
         }
      } catch (RuntimeException var6) {
         throw ExceptionWrapper.wrapError(var6, "ga.aj(" + ')');
      }
   }

   @Override
   public boolean inBoundsPlain(int var1, int var2) {
      return var1 >> 6 < 1031695749 * this.regionMinX?false: (var1 >> 6 > 289107025 * this.regionMaxX?false: (var2 >> 6 < 1344898191 * this.regionMinY?false: var2 >> 6 <= 1499901071 * this.regionMaxY));
   }

   ClipCenterX() {}

   void validate(int var1) {
      try { ; } catch (RuntimeException var3) {
         throw ExceptionWrapper.wrapError(var3, "ga.am(" + ')');
      }
   }

   @Override
   public void clampRanges(Bounds var1) {
      if(-1895980783 * var1.hashSeed > 1031695749 * this.regionMinX) {
         var1.hashSeed = this.regionMinX * 1969931573;
      }

      if(66911969 * var1.offsetY < 289107025 * this.regionMaxX) {
         var1.offsetY = -616346767 * this.regionMaxX;
      }

      if(var1.frameCounter * 2078283495 > 1344898191 * this.regionMinY) {
         var1.frameCounter = this.regionMinY * 482179097;
      }

      if(var1.offsetX * 43505007 < 1499901071 * this.regionMaxY) {
         var1.offsetX = 1759398625 * this.regionMaxY;
      }
   }

   @Override
   public void clampFull(Bounds var1) {
      if(-1895980783 * var1.hashSeed > 1031695749 * this.regionMinX) {
         var1.hashSeed = this.regionMinX * 1969931573;
      }

      if(66911969 * var1.offsetY < 289107025 * this.regionMaxX) {
         var1.offsetY = -616346767 * this.regionMaxX;
      }

      if(var1.frameCounter * 2078283495 > 1344898191 * this.regionMinY) {
         var1.frameCounter = this.regionMinY * 482179097;
      }

      if(var1.offsetX * 43505007 < 1499901071 * this.regionMaxY) {
         var1.offsetX = 1759398625 * this.regionMaxY;
      }
   }

   public static int getFlags(BaseWorldView var0) {
      return -1579312671 * var0.baseX;
   }

   @Override
   public void clampAll(Bounds var1) {
      // 境界の合法値の補正
      if(-1895980783 * var1.hashSeed > 1031695749 * this.regionMinX) {
         var1.hashSeed = this.regionMinX * 1969931573;
      }

      if(66911969 * var1.offsetY < 289107025 * this.regionMaxX) {
         var1.offsetY = -616346767 * this.regionMaxX;
      }

      if(var1.frameCounter * 2078283495 > 1344898191 * this.regionMinY) {
         var1.frameCounter = this.regionMinY * 482179097;
      }

      if(var1.offsetX * 43505007 < 1499901071 * this.regionMaxY) {
         var1.offsetX = 1759398625 * this.regionMaxY;
      }

   }

   @Override
   public boolean inRange(int var1, int var2, int var3) {
      if(var1 < 1340677939 * this.plane) return false;
      else if(var1 >= 1340677939 * this.plane + 723281509 * this.span) return false;
      else if(var2 >> 6 < 1150159395 * this.minChunkX) return false;
      else if(var2 >> 6 > -1415100497 * this.maxChunkX) return false;
      else if(var3 >> 6 < 1077438589 * this.minChunkY) return false;
      else return var3 >> 6 <= -866251791 * this.maxChunkY;
   }

   @Override
   public boolean inRangeAlt(int var1, int var2, int var3) {
      if(var1 < 1340677939 * this.plane) return false;
      else if(var1 >= 1340677939 * this.plane + 723281509 * this.span) return false;
      else if(var2 >> 6 < 1150159395 * this.minChunkX) return false;
      else if(var2 >> 6 > -1415100497 * this.maxChunkX) return false;
      else if(var3 >> 6 < 1077438589 * this.minChunkY) return false;
      else return var3 >> 6 <= -866251791 * this.maxChunkY;
   }

   @Override
   public void clampTo(Bounds var1, int var2) {
      try {
         if(-1895980783 * var1.hashSeed > 1031695749 * this.regionMinX) {
            var1.hashSeed = this.regionMinX * 1969931573;
         }

         if(66911969 * var1.offsetY < 289107025 * this.regionMaxX) {
            if(var2 != 2143027981) {
               throw new IllegalStateException();
            }

            var1.offsetY = -616346767 * this.regionMaxX;
         }

         if(var1.frameCounter * 2078283495 > 1344898191 * this.regionMinY) {
            if(var2 != 2143027981) {
               return;
            }

            var1.frameCounter = this.regionMinY * 482179097;
         }

         if(var1.offsetX * 43505007 < 1499901071 * this.regionMaxY) {
            if(var2 != 2143027981) {
               throw new IllegalStateException();
            }

            var1.offsetX = 1759398625 * this.regionMaxY;
         }

      } catch (RuntimeException var4) {
         throw ExceptionWrapper.wrapError(var4, "ga.an(" + ')');
      }
   }

   @Override
   public void readFields(Buffer2 var1, short var2) {
      try {
         this.plane = var1.readUnsignedByteChecked(-595759491) * 1592521723;
         this.span = var1.readUnsignedByteChecked(-595759491) * 1997593453;
         this.minChunkX = Buffer2.readUnsignedShortStatic2(var1, (byte) 37) * -428870261;
         this.minChunkY = Buffer2.readUnsignedShortStatic2(var1, (byte) -62) * 674386133;
         this.maxChunkX = Buffer2.readUnsignedShortStatic2(var1, (byte) -33) * 1014263631;
         this.maxChunkY = Buffer2.readUnsignedShortStatic2(var1, (byte) 66) * -346192623;
         this.regionMinX = Buffer2.readUnsignedShortStatic2(var1, (byte) 86) * 127304525;
         this.regionMinY = Buffer2.readUnsignedShortStatic2(var1, (byte) -26) * -1083762065;
         this.regionMaxX = Buffer2.readUnsignedShortStatic2(var1, (byte) 50) * 887970993;
         this.regionMaxY = Buffer2.readUnsignedShortStatic2(var1, (byte) 58) * -1562054033;
         this.validate(1010156878);
      } catch (RuntimeException var5) {
         throw ExceptionWrapper.wrapError(var5, "ga.ac(" + ')');
      }
   }

   @Override
   public int[] offsetAt(int var1, int var2, int var3) {
      if(!this.inBounds3(var1, var2, var3, (byte) -53)) {
         return null;
      } else {
         int[] var4 = new int[2];
         var4[0] = 1604018496 * this.regionMinX - 595757248 * this.minChunkX + var2;
         var4[1] = var3 + (174138304 * this.regionMinY - 236592960 * this.minChunkY);
         return var4;
      }
   }

   @Override
   public int[] offsetFor(int var1, int var2, int var3) {
      if (!this.inBounds3(var1, var2, var3, (byte) -119)) {
         return null;
      } else {
         int[] var4 = new int[2];
         var4[0] = 1604018496 * this.regionMinX - 595757248 * this.minChunkX + var2;
         var4[1] = var3 + (174138304 * this.regionMinY - 236592960 * this.minChunkY);
         return var4;
      }
   }

   @Override
   public Tile2 locateAt(int var1, int var2) {
      if(!this.inPlane(var1, var2, -1909953886))
         return null;
      int var3 = 595757248 * this.minChunkX - 1604018496 * this.regionMinX + var1;
      int var4 = 236592960 * this.minChunkY - 174138304 * this.regionMinY + var2;
      return new Tile2(1340677939 * this.plane, var3, var4);
   }

   @Override
   public Tile2 locateFor(int var1, int var2) {
      if (!this.inPlane(var1, var2, 120385450)) return null;
      else {
         int var3 = 595757248 * this.minChunkX - 1604018496 * this.regionMinX + var1;
         int var4 = 236592960 * this.minChunkY - 174138304 * this.regionMinY + var2;
         return new Tile2(1340677939 * this.plane, var3, var4);
      }
   }

   @Override
   public void readFrom(Buffer2 var1) {
      this.plane = var1.readUnsignedByteChecked(-595759491) * 1592521723;
      this.span = var1.readUnsignedByteChecked(-595759491) * 1997593453;
      this.minChunkX = Buffer2.readUnsignedShortStatic2(var1, (byte) -51) * -428870261;
      this.minChunkY = Buffer2.readUnsignedShortStatic2(var1, (byte) 0) * 674386133;
      this.maxChunkX = Buffer2.readUnsignedShortStatic2(var1, (byte) 38) * 1014263631;
      this.maxChunkY = Buffer2.readUnsignedShortStatic2(var1, (byte) -111) * -346192623;
      this.regionMinX = Buffer2.readUnsignedShortStatic2(var1, (byte) -76) * 127304525;
      this.regionMinY = Buffer2.readUnsignedShortStatic2(var1, (byte) 2) * -1083762065;
      this.regionMaxX = Buffer2.readUnsignedShortStatic2(var1, (byte) -51) * 887970993;
      this.regionMaxY = Buffer2.readUnsignedShortStatic2(var1, (byte) 39) * -1562054033;
      this.validate(1933908938);
   }

   @Override
   public void readLegacy(Buffer2 var1) {
      this.plane = var1.readUnsignedByteChecked(-595759491) * 1592521723;
      this.span = var1.readUnsignedByteChecked(-595759491) * 1997593453;
      this.minChunkX = Buffer2.readUnsignedShortStatic2(var1, (byte) 14) * -428870261;
      this.minChunkY = Buffer2.readUnsignedShortStatic2(var1, (byte) 71) * 674386133;
      this.maxChunkX = Buffer2.readUnsignedShortStatic2(var1, (byte) -38) * 1014263631;
      this.maxChunkY = Buffer2.readUnsignedShortStatic2(var1, (byte) 77) * -346192623;
      this.regionMinX = Buffer2.readUnsignedShortStatic2(var1, (byte) 63) * 127304525;
      this.regionMinY = Buffer2.readUnsignedShortStatic2(var1, (byte) -28) * -1083762065;
      this.regionMaxX = Buffer2.readUnsignedShortStatic2(var1, (byte) 6) * 887970993;
      this.regionMaxY = Buffer2.readUnsignedShortStatic2(var1, (byte) -82) * -1562054033;
      this.validate(1845451591);
   }

   @Override
   public void readAlt(Buffer2 var1) {
      this.plane = var1.readUnsignedByteChecked(-595759491) * 1592521723;
      this.span = var1.readUnsignedByteChecked(-595759491) * 1997593453;
      this.minChunkX = Buffer2.readUnsignedShortStatic2(var1, (byte) -25) * -428870261;
      this.minChunkY = Buffer2.readUnsignedShortStatic2(var1, (byte) -20) * 674386133;
      this.maxChunkX = Buffer2.readUnsignedShortStatic2(var1, (byte) -34) * 1014263631;
      this.maxChunkY = Buffer2.readUnsignedShortStatic2(var1, (byte) -42) * -346192623;
      this.regionMinX = Buffer2.readUnsignedShortStatic2(var1, (byte) 18) * 127304525;
      this.regionMinY = Buffer2.readUnsignedShortStatic2(var1, (byte) -74) * -1083762065;
      this.regionMaxX = Buffer2.readUnsignedShortStatic2(var1, (byte) -26) * 887970993;
      this.regionMaxY = Buffer2.readUnsignedShortStatic2(var1, (byte) 21) * -1562054033;
      this.validate(1793975246);
   }

   void initLegacy() {}

   void releaseLegacy() {}

   static final void queueEffect(int var0, int var1, int var2, byte var3) {
      // Places at var0, var1, var2 within ArrayCounter.cachedRegion; any failure is rethrown
      // through ExceptionWrapper tagged with this method.
      try {
         GraphicsUtils.placeTopItem(ArrayCounter.cachedRegion, var0, var1, var2, (byte) -71);
      } catch (RuntimeException var5) {
         throw ExceptionWrapper.wrapError(var5, "ga.dx(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int centerX;

 public static void refresh(int level, int tileX, int tileZ, byte guard) {
 }
}
