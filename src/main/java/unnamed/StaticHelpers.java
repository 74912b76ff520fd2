/*
 * Static helpers for reading the session name with a lookup fallback, fetching cached fields from
 * player and entry objects, and advancing an animation frame cursor by a number of steps.
 * stepMovement reads frame and loop count from a LocationInfo and advances them against the
 * model's frame count, repeat offset and loop limit, notifying an optional listener. It then
 * writes both values back and reports what happened as bit flags. The throwing constructor keeps
 * the class from being instantiated.
 */
package unnamed;

public class StaticHelpers {

   public static final int MAX_BUFFER_SIZE = 5000;
   static final int FLAG_COUNT = 6;
   static final int SMALL_LIMIT = 10;
   static final int MAX_RETRY = 59;
   public static final int LARGE_LIMIT = 40000;
   static final String BOOL_TYPE_NAME = "bool";


   /**
    * Prefers a non-empty client.sessionName; otherwise it uses the raw text of the current lookup
    * key, or an empty string when there is none. On the paths that check it, any guard other than
    * 1648787028 throws.
    */
   static String readSessionName(int guard) {
      try {
         if(null != client.sessionName) {
            if(1648787028 != guard) {
               throw new IllegalStateException();
            }

            if(!client.sessionName.isEmpty()) {
               if(1648787028 != guard) {
                  throw new IllegalStateException();
               }

               return client.sessionName;
            }
         }

         LookupKey key = ClientHolder.current.getLookupKey((byte)103);
         String name;
         if(null == key) {
            if(1648787028 != guard) {
               throw new IllegalStateException();
            }

            name = "";
         } else {
            name = key.getRawText((byte)19);
         }

         return name;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lt.cz(" + ')');
      }
   }

   public static IndexedType getCacheEntry(PlayerState state) {
      return state.cacheEntry;
   }

   public static int getEntityIndex(IndexedEntry entry) {
      return entry == null?entry.getIndex():entry.index * -330158051;
   }

   /**
    * Returns a bitmask: 4 when at least one step was taken, 1 when the frame wrapped past the end,
    * and 2 when playback stopped. After bit 2 is set, frames still advance but the listener is no
    * longer called. The guard must be 2 on the paths that check it.
    */
   static int stepMovement(LocationInfo location, int steps, PathListener listener, byte guard) {
      try {
         byte flags = 0;
         ModelData model = location.getModelData((byte)-65);
         if(model.repeatOffset * 183272605 > 0) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            // Example: a repeat offset of 4 and 10 steps drop (10 - 1) / 4 * 4 = 8, leaving 2; the
            // remaining count always lies from 1 to the offset.
            if(steps > 0) {
               if(guard != 2) {
                  throw new IllegalStateException();
               }

               // drop whole loop periods so only the remaining steps are played
               steps -= (steps - 1) / (model.repeatOffset * 183272605) * (model.repeatOffset * 183272605);
            }
         }

         int frame = location.getFrame((byte)-94);
         int loops = location.getLoopCount((byte)43);

         while(steps > 0) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            --steps;
            ++frame;
            flags |= 4;
            if(0 == (flags & 2)) {
               if(guard != 2) {
                  throw new IllegalStateException();
               }

               // The listener sees the raw incremented frame, which may equal frameCount before
               // wrapping.
               if(listener != null) {
                  listener.onFrame(model, frame, (byte)22);
               }
            }

            int frameCount = ModelData.getFrameCount(model, -1712134877);
            // Past the end, the frame rewinds by the repeat offset. A rewind below 0, or an offset
            // of 0 that leaves it still past the end, stops playback at frame 0. Example: 5
            // frames, offset 2, frame 4 and one step give frame 5, then 3, with loops one higher.
            if(frame >= frameCount) {
               ++loops;
               flags |= 1;
               frame -= model.repeatOffset * 183272605;
               if(loops >= -1903392865 * model.maxLoops) {
                  if(guard != 2) {
                     throw new IllegalStateException();
                  }

                  flags |= 2;
               }

               if(frame < 0) {
                  flags |= 2;
                  frame = 0;
               } else {
                  if(guard != 2) {
                     throw new IllegalStateException();
                  }

                  if(frame >= frameCount) {
                     if(guard != 2) {
                        throw new IllegalStateException();
                     }

                     flags |= 2;
                     frame = 0;
                  }
               }

               if((flags & 2) == 0) {
                  if(guard != 2) {
                     throw new IllegalStateException();
                  }

                  if(listener != null) {
                     listener.onFrame(model, frame, (byte)22);
                  }
               }
            }
         }

         // Writes back even when steps was 0 or less; frame and loops are then unchanged and 0 is
         // returned.
         location.setFrameState(frame, loops, 2105212861);
         return flags;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lt.aq(" + ')');
      }
   }

   StaticHelpers() throws Throwable {
      throw new Error();
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static Object currentSettings(int guard) {
      // Always returns null, whatever the guard.
      return null;
   }
}
