/*
 * Orders WorldPlayerInfo entries: when both entries' worldId matches client.currentWorld they are
 * ranked by the difference of their flagBits terms, and any other pair goes to the parent's
 * compareNodesOrZero. The reversed flag, fixed at construction, swaps which entry's term is
 * subtracted. compare and compareEntries cast their arguments and call compareNodes. Two static
 * helpers stand apart from the ordering: packKey packs hue, saturation and lightness into one int,
 * and computeClampedSlope returns a clamped fixed-point slope.
 */
package unnamed;

public class EntryComparator2 extends ChainedComparator {
   /**
    * Swaps the operands of the flagBits subtraction, so same-world pairs come out in the opposite
    * order.
    */
   final boolean reversed;
   static int counter;
   public static boolean debugMode = false;

   public static int getOrderKey(RecordHolder holder) {
      return 43505007 * holder.bounds.offsetX;
   }

   // Entries on the current world are ordered by flagBits; anything else falls back to the parent comparator.
   int compareNodes(WorldPlayerInfo first, WorldPlayerInfo second, byte check) {
      try {
         if (first.worldId * -1196880721 == 1836521719 * client.currentWorld) {
            // Each guard throws IllegalStateException only when check is 12 or less; compare
            // passes 18 and compareEntries passes 92, so both reach the comparison.
            if (check <= 12) {
               throw new IllegalStateException();
            }

            if (second.worldId * -1196880721 == 1836521719 * client.currentWorld) {
               if (check <= 12) {
                  throw new IllegalStateException();
               }

               int result;
               if (this.reversed) {
                  if (check <= 12) {
                     throw new IllegalStateException();
                  }

                  // The difference is an int subtraction, which wraps if the two terms are far
                  // apart.
                  result = first.flagBits * 354497453 - 354497453 * second.flagBits;
               } else {
                  result = 354497453 * second.flagBits - first.flagBits * 354497453;
               }

               return result;
            }
         }

         // Reached when either entry is off the current world, including a mixed pair with one
         // entry on it.
         return this.compareNodesOrZero(first, second, -555563056);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "et.an(" + ')');
      }
   }

   /**
    * Applies the same rule as compareNodes in one expression, without the check argument or error
    * wrapping.
    */
   int compareByOffset(WorldPlayerInfo first, WorldPlayerInfo second) {
      return first.worldId * -1196880721 == 1836521719 * client.currentWorld && second.worldId * -1196880721 == 1836521719 * client.currentWorld?(this.reversed?354497453 * first.flagBits - 354497453 * second.flagBits:354497453 * second.flagBits - 354497453 * first.flagBits):this.compareNodesOrZero(first, second, 990163969);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         // A non-WorldPlayerInfo argument throws ClassCastException, which the catch wraps like
         // any other runtime error.
         return this.compareNodes((WorldPlayerInfo)first, (WorldPlayerInfo)second, (byte)18);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "et.compare(" + ')');
      }
   }

   /**
    * Like compare, but errors propagate unwrapped.
    */
   public int compareEntries(Object first, Object second) {
      return this.compareNodes((WorldPlayerInfo)first, (WorldPlayerInfo)second, (byte)92);
   }

   // Packs hue, saturation and lightness into one value; saturation is halved for each lightness step passed.
   static final int packKey(int hue, int saturation, int lightness, int check) {
      try {
         // Example: lightness 200 passes the 179 and 192 thresholds, so saturation 128 is halved
         // twice to 32.
         if (lightness > 179) {
            if (check <= -941287006) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if (lightness > 192) {
            if (check <= -941287006) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if (lightness > 217) {
            if (check <= -941287006) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if (lightness > 243) {
            if (check <= -941287006) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         // Hue/4 sits from bit 10 up, saturation/32 in bits 7 to 9 and lightness/2 in the low
         // seven bits; these fields stay separate only while saturation is below 256 and lightness
         // below 256. Example: hue 100, saturation 64, lightness 100 gives 25600 + 256 + 50 =
         // 25906.
         return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "et.ai(" + ')');
      }
   }

   public EntryComparator2(boolean reversed) {
      this.reversed = reversed;
   }

   int compareByIndex(WorldPlayerInfo first, WorldPlayerInfo second) {
      return first.worldId * 1176591068 == 399951769 * client.currentWorld && second.worldId * -1196880721 == 1836521719 * client.currentWorld?(this.reversed?-582450782 * first.flagBits - 354497453 * second.flagBits:354497453 * second.flagBits - 354497453 * first.flagBits):this.compareNodesOrZero(first, second, 695194062);
   }

   int compareByValue(WorldPlayerInfo first, WorldPlayerInfo second) {
      return first.worldId * -1196880721 == 1836521719 * client.currentWorld && second.worldId * 501190481 == 1836521719 * client.currentWorld?(this.reversed?-1985508689 * first.flagBits - -1380167913 * second.flagBits:-284690552 * second.flagBits - 354497453 * first.flagBits):this.compareNodesOrZero(first, second, 1918005898);
   }

   // Slope in 15-bit fixed point, clamped; a vertical line yields the clamp bound in the direction of travel.
   static long computeClampedSlope(int x1, int y1, int x2, int y2, byte check) {
      try {
         long upper = 1073741824L;
         long lower = -1073741824L;
         if (x1 != x2) {
            // The difference is shifted as a long, and the division truncates toward zero.
            // Example: (0,0) to (2,1) gives (1 << 15) / 2 = 16384, which is one half.
            return Math.min(1073741824L, Math.max(-1073741824L, ((long)(y2 - y1) << 15) / (long)(x2 - x1)));
         } else if (y1 > y2) {
            // For a downward vertical line, a non-negative check throws instead of returning the
            // lower bound.
            if (check >= 0) {
               throw new IllegalStateException();
            } else {
               return -1073741824L;
            }
         } else {
            // Also covers identical points, since y2 >= y1 there.
            return 1073741824L;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "et.am(" + ')');
      }
   }
}
