/*
 * Decodes a region record from a byte array through Buffer2. The layout is a one-byte count, then
 * that many one-byte ids, then one length byte per entry, then each entry's one-byte tile values.
 * If bytes remain after that, a two-byte size follows, and when the size is non-zero a SpriteSheet
 * is built from the same buffer. The four count getters return the same count, and the four
 * details getters return the same details reference, which is null when no block was read.
 * setCurrentLoader reports on ScriptState's int stack whether a loader was given.
 */
package unnamed;

public class RegionData extends AbstractCodecBase {
   public static final int TYPE_NORMAL = 1;
   public static final int TYPE_SPECIAL = 5;
   public static final int TYPE_BLEND = 2;
   static final int TYPE_ALT = 6;
   int[] ids;
   SpriteSheet details;
   int[][] tiles;
   static final int DEFAULT_VALUE = 0;
   int count;
   static final int MAX_LEVEL = 148;

   public RegionData(int id, byte[] data) {
      super();
      Buffer2 buf = new Buffer2(data);
      // A single unsigned byte, so at most 255 entries; ids and tiles are both sized from it.
      count = 1604773261 * buf.readUnsignedByteChecked(-595759491);
      this.ids = new int[count * -1952324283];
      this.tiles = new int[count * -1952324283][];

      for(int i = 0; i < -1952324283 * count; ++i) {
         this.ids[i] = buf.readUnsignedByteChecked(-595759491);
      }

      // Every length byte is read before any tile value, so each entry holds 0 to 255 tiles.
      for(int i = 0; i < count * -1952324283; ++i) {
         this.tiles[i] = new int[buf.readUnsignedByteChecked(-595759491)];
      }

      // Tile values follow entry by entry in id order, with entry 0's values first.
      for(int i = 0; i < count * -1952324283; ++i) {
         for(int j = 0; j < this.tiles[i].length; ++j) {
            this.tiles[i][j] = buf.readUnsignedByteChecked(-595759491);
         }
      }

      // Optional trailing details block, present only when bytes remain.
      if(buf.position * -1851950461 < buf.data.length) {
         int detailSize = Buffer2.readUnsignedShortStatic2(buf, (byte)-15);
         // A size of zero leaves details null, just as a buffer ending right after the tiles does.
         if(detailSize > 0) {
            this.details = new SpriteSheet(buf, detailSize);
         }
      }

   }

   public SpriteSheet getDetailsIndexed(int check) {
      try {
         return this.details;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ev.az(" + ')');
      }
   }

   public static SpriteSheet getDetailsOf(RegionData region) {
      return region.details;
   }

   public int getCountFor(int check) {
      try {
         return -1952324283 * this.count;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ev.an(" + ')');
      }
   }

   public int getCount() {
      return -1952324283 * this.count;
   }

   public int getSize() {
      return -1952324283 * this.count;
   }

   public int getLength() {
      return -1952324283 * this.count;
   }

   public SpriteSheet getDetails() {
      return this.details;
   }

   public SpriteSheet getDetailsCopy() {
      return this.details;
   }

   static void setCurrentLoader(CacheLoader cacheLoader, boolean primary, byte check) {
      try {
         if(null != cacheLoader) {
            if(check != 0) {
               throw new IllegalStateException();
            }

            // Pre-increments intPointer and writes 1 into the slot just below the new pointer.
            ScriptState.intStack[-1782215105 * (ScriptState.intPointer += 906715583) - 1] = 1;
            // A non-zero check throws before anything is pushed, but only on this non-null path. A
            // null loader pushes 0 and leaves both holders as they were.
            if(primary) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               ActiveHolder.loader = cacheLoader;
            } else {
               SecondaryHolder.loader = cacheLoader;
            }
         } else {
            ScriptState.intStack[-1782215105 * (ScriptState.intPointer += 906715583) - 1] = 0;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ev.au(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int[] types;
 public int tag;

 public int getCenterXChecked(int angle, int guard) {
  return 0;
 }

 public int getCenterYChecked(int angle, byte guard) {
  return 0;
 }

 /**
  * Both static corner lookups return 0 for any argument, as do the two center getters above.
  */
 public static int cornerXOf(RegionData region, int angle, int value, int guard) {
  return 0;
 }

 public static int cornerYLookup(RegionData region, int angle, int value, int guard) {
  return 0;
 }
}
