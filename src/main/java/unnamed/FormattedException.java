/*
 * Holds a runtime exception whose message is built with String.format, plus two static helpers
 * that do not use the exception itself. setSlotData stores a data array and an extra array in one
 * of eleven slots on a CacheLoader, allocating the slot arrays on the first non-null data and
 * keeping hasAnyData in step with the slots. writeRecord resets three fields of a ColorUtil2, then
 * reads a flag byte from a Buffer2 that decides which delta values are decoded and added. Both
 * helpers pass any RuntimeException to ExceptionWrapper.wrapError with a short tag.
 */
package unnamed;

public class FormattedException extends RuntimeException {
   public static final int REGION_SIZE = 65536;
   static final int FLAG_SIZE = 4;
   public static final int NO_VALUE = -1;

   public FormattedException(String format, Object[] args) {
      super(String.format(format, args));
   }

   /**
    * slotIndex must be 0 to 10 once the arrays exist. Any other index throws
    * ArrayIndexOutOfBoundsException, which is wrapped like every other runtime failure here.
    */
   static final void setSlotData(CacheLoader loader, int slotIndex, byte[] data, byte[] extra, int dummy) {
      try {
         // Clearing a slot before anything was ever stored returns at once, so a null store never
         // allocates the four arrays.
         if (null == loader.slotData) {
            if (data == null) {
               return;
            }

            loader.slotData = new byte[11][];
            loader.slotExtra = new byte[11][];
            loader.slotSizes = new int[11];
            loader.slotFlags = new int[11];
         }

         loader.slotData[slotIndex] = data;
         // After a slot is cleared, every slot is rescanned so the flag stays true only while
         // another slot still holds data. For example, clearing slot 3 while slot 7 is set leaves
         // hasAnyData true.
         if (null == data) {
            loader.hasAnyData = false;

            for (int i = 0; i < loader.slotData.length; ++i) {
               if (dummy == 1908560031) {
                  throw new IllegalStateException();
               }

               if (loader.slotData[i] != null) {
                  if (dummy == 1908560031) {
                     throw new IllegalStateException();
                  }

                  loader.hasAnyData = true;
                  break;
               }
            }
         } else {
            loader.hasAnyData = true;
         }

         // The extra array is written on both paths, so clearing a slot's data also replaces its
         // extra array with the caller's value.
         loader.slotExtra[slotIndex] = extra;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "pd.ao(" + ')');
      }
   }

   public static void writeRecord(Buffer2 buf, ColorUtil2 u2, int baseX, int baseY, byte dummy) {
      try {
         u2.setFirstThird(Tile2.toLocalBase(baseX, -43062913), Tile2.toLocalBase(baseY, -43062913), (byte)-32);
         u2.setSecond(0,(byte)0);
         u2.setFourth(0,(byte) -54);
         // The flag byte is read after the reset, so a zero flag leaves u2 with only the base and
         // zeroed fields.
         byte flags = Buffer2.readByteStatic(buf, 1685490069);
         if (0 == flags) {
            if(dummy < 0) {
               return;
            }
            throw new IllegalStateException();
         } else {
            // All four deltas are decoded from the same flag byte with offsets 0, 2, 4 and 6 into
            // it, then added in one call.
            u2.addDeltas(AsyncRandomService.decodeValue(buf, flags, 0, 1862673140), AsyncRandomService.decodeValue(buf, flags, 2, 1128480708), AsyncRandomService.decodeValue(buf, flags, 4, -1935154971), AsyncRandomService.decodeValue(buf, flags, 6, 1346507026), 1192863206);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "pd.an(" + ')');
      }
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static void readColors(Buffer2 buffer, ColorUtil2 colors, int offset, int count, byte guard) {
   }
}
