/*
 * Static scene utilities: reading an entity's flag, resetting the phase and requesting a redraw,
 * clamping a packed colour's brightness, and clearing a slot in a tile grid. The constructor
 * throws, so the class cannot be instantiated.
 */
package unnamed;

public class SceneHelper {

   static final int SHIFT_BITS = 25;
   public static Model activeScene;
   int[] tileFlags;
   static final int MAX_SCALE = 146;
   static final int MIN_SCALE = 66;


   public static boolean isEntityFlagged(EntityTable table, int index) {
      return table.entries[index].flagged;
   }

   static final void markDirty(byte guard) {
      try {
         CacheStatBuffer.setPhaseStatic(client.gamePhase, (byte)-52);
         ClientFlags.needsRedraw = true;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lz.gf(" + ')');
      }
   }

   /**
    * A color of -2 returns 12345678 regardless of scale, and -1 returns scale clamped to 2..126.
    * Otherwise the low 7 bits are scaled by scale/128, clamped to 2..126 and recombined with bits
    * 7 to 15. Example: 0x1234 with scale 64 gives 52*64/128 = 26, plus 0x1200, so 0x121A.
    */
   static final int scaleBrightness(int color, int scale, byte guard) {
      try {
         if(-2 == color) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            scale = 12345678;
         } else if(-1 == color) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            if(scale < 2) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               scale = 2;
            } else if(scale > 126) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               scale = 126;
            }
         } else {
            scale = (color & 127) * scale / 128;
            if(scale < 2) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               scale = 2;
            } else if(scale > 126) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               scale = 126;
            }

            scale += color & '\uff80';
         }

         return scale;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lz.ar(" + ')');
      }
   }

   /**
    * Empties the slot and normally resets the removed tile's state to 0. When plane flag bit 2 is
    * set, the reset happens only if another pending tile of the same height has a negative state;
    * otherwise the state is left as it was. An empty slot returns at once.
    */
   public static void clearPending(IntMath grid, int plane, int index, int guard) {
      SceneTile2 tile = grid.slots[plane][index];
      if(null == tile) {
         return;
      }

      grid.slots[plane][index] = null;
      if(0 != (grid.flags[plane] & 2)) {
         // Walks the pending tiles with first and next until one matches or the queue runs out.
         SceneTile2 other = (SceneTile2)grid.pending.nodeQueue.first();

         while(null != other) {
            if(other.height * 1403345885 == tile.height * 1403345885 && other.state * -1015601859 < 0 && other != tile) {
               tile.state = 0;
               return;
            }

            other = (SceneTile2)grid.pending.nodeQueue.next();
         }

      } else {
         tile.state = 0;
      }
   }

   SceneHelper() throws Throwable {
      throw new Error();
   }
}
