/*
 * Describes a region as one span per row: row r covers values from rowStarts[r] to rowStarts[r]
 * plus rowLengths[r], both ends included, with an origin kept in scaled form. Several instance and
 * static methods perform that same row test. Static helpers also unpack a 10-bit level field, find
 * the end of a nested tag in text, and remove a run of elements from a DataArray with bounds
 * checks. Errors in the guarded helpers are wrapped by ExceptionWrapper with a short label.
 */
package unnamed;

public class RegionBounds extends BaseRecord {

   static final int REGION_KIND = 3;
   public final int originY;
   static final int PAD = 23;
   public final int[] rowLengths;
   public static final int LAYER_FLAG = 1;
   public final int[] rowStarts;
   static final int ALIGN = 6;
   static final String ENV_NAME = "oldschool";
   public final int originX;


   /**
    * The stored origin X is scaled in the constructor; this multiplies it by another constant on
    * the way out.
    */
   public int getOriginX() {
      return this.originX * 983878707;
   }

   /**
    * Returns 0 whenever it returns normally; any Throwable is passed on unchanged through rethrow.
    */
   public static int verifyPeer(SecurityContext context) {
      try {
         if(context == null) {
            context.getPeerPrincipal();
         }

         return 0;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Rows outside rowStarts give false, and rowLengths must be at least as long for every valid
    * row. Example: start 10 and length 4 accept 10 to 14 and reject 15.
    */
   public boolean containsInRow(int value, int row) {
      if(row >= 0 && row < this.rowStarts.length) {
         int start = this.rowStarts[row];
         if(value >= start && value <= start + this.rowLengths[row]) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns the live array, so changes made by the caller alter this region.
    */
   public int[] getRowLengths() {
      return this.rowLengths;
   }

   /**
    * Applies the same inclusive row test as containsInRow. Any guard at or above -51247933 throws
    * at the first passed check, so callers pass a lower value, as isInRegionDefault does.
    */
   public boolean isInRegion(int value, int row, int guard) {
      try {
         if(row >= 0) {
            if(guard >= -51247933) {
               throw new IllegalStateException();
            }

            if(row < this.rowStarts.length) {
               if(guard >= -51247933) {
                  throw new IllegalStateException();
               }

               int start = this.rowStarts[row];
               if(value >= start) {
                  if(guard >= -51247933) {
                     throw new IllegalStateException();
                  }

                  if(value <= start + this.rowLengths[row]) {
                     if(guard >= -51247933) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lw.an(" + ')');
      }
   }

   public int getOriginY() {
      return this.originY * -6578329;
   }

   /**
    * The last argument is ignored, and both arrays are kept by reference, not copied.
    */
   RegionBounds(int x, int y, int[] rowLengths, int[] rowStarts, int unused) {
      this.originX = x * 1555762939;
      this.originY = -1581511593 * y;
      this.rowLengths = rowLengths;
      this.rowStarts = rowStarts;
   }

   public boolean isInRowStart(int value, int row) {
      if(row >= 0 && row < this.rowStarts.length) {
         int start = this.rowStarts[row];
         if(value >= start && value <= start + this.rowLengths[row]) {
            return true;
         }
      }

      return false;
   }

   public boolean isInRowSpan(int value, int row) {
      if(row >= 0 && row < this.rowStarts.length) {
         int start = this.rowStarts[row];
         if(value >= start && value <= start + this.rowLengths[row]) {
            return true;
         }
      }

      return false;
   }

   /**
    * Extracts bits 14 to 23, so the result always lies in 0 to 1023; for example (5 << 14) | 7
    * gives 5.
    */
   public static int unpackLevel(int packed, int guard) {
      try {
         return packed >> 14 & 1023;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lw.az(" + ')');
      }
   }

   /**
    * Starts at depth 1, as if one tag was already opened before from. Returns the index of the
    * closing mark that brings depth back to 0, or -1 when CollisionMap.findClosingBracket finds
    * none.
    */
   static int findClosingTag(String text, int from, int guard) {
      try {
         int position = from;
         int depth = 1;
         while(depth > 0) {
            int open;
            // skip '<' characters escaped by a backslash
            for(open = text.indexOf(60, position); -1 != open && open > 0; open = text.indexOf(60, open + 1)) {
               if(guard >= 832426640) {
                  throw new IllegalStateException();
               }

               if(text.charAt(open - 1) != 92) {
                  break;
               }
            }

            int nextOpen = open;
            int close = CollisionMap.findClosingBracket(text, position, (byte)46);
            if(-1 == close) {
               if(guard >= 832426640) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if(nextOpen > -1) {
               if(guard >= 832426640) {
                  throw new IllegalStateException();
               }

               // An opener that comes before the next close nests one level deeper; otherwise the
               // close is consumed and depth drops.
               if(nextOpen < close) {
                  if(guard >= 832426640) {
                     throw new IllegalStateException();
                  }

                  position = 1 + nextOpen;
                  ++depth;
                  continue;
               }
            }

            position = 1 + close;
            --depth;
         }

         // position sits one past the last consumed close, so this is that close's index.
         return position - 1;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lw.aq(" + ')');
      }
   }

   public boolean isInRegionDefault(int value, int row) {
      return this.isInRegion(value, row, -1062158912);
   }

   public int[] getRowStarts() {
      return this.rowStarts;
   }

   public static boolean containsPoint(RegionBounds bounds, int value, int row) {
      if(null == bounds) {
         bounds.getOriginY();
      }

      if(row >= 0 && row < bounds.rowStarts.length) {
         int start = bounds.rowStarts[row];
         if(value >= start && value <= start + bounds.rowLengths[row]) {
            return true;
         }
      }

      return false;
   }

   /**
    * Requires the array to be writable, then returns at once for a count of 0 without checking
    * start. Otherwise start must lie from 0 to size minus 1, count must be non-negative and start
    * plus count must not pass size, or a RuntimeException is thrown and wrapped.
    */
   public static void removeRange(DataArray array, int count, int start, byte guard) {
      try {
         BufferChecks.ensureWritable(array, 274960726);
         if(0 == count) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            return;
         }

         if(start >= 0) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            if(start < array.size * -2086824041) {
               if(guard == 1) {
                  return;
               }

               if(count >= 0) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  if(start + count <= array.size * -2086824041) {
                     // Shifts the tail left only when elements follow the removed run. Example:
                     // size 10, start 3 and count 4 copy 3 elements from index 7 to index 3, then
                     // resize to 6.
                     if(start < array.size * -2086824041 - count) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }

                        ArrayUtil.copy(array, start + count, array, start, array.size * -2086824041 - (start + count), 1696699514);
                     }

                     array.resizeFill(array.size * -2086824041 - count, 1989330855);
                     array.modified = true;
                     return;
                  }

                  if(guard == 1) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         throw new RuntimeException();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lw.ai(" + ')');
      }
   }

   /**
    * Throws the given Throwable as is; the unchecked generic cast lets checked exceptions through
    * without a throws clause.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public Object maskStarts;
 public Object maskWidths;

 /**
  * Always returns false, whatever the arguments.
  */
 public boolean contains(int relativeX, int relativeY, int guard) {
  return false;
 }
}
