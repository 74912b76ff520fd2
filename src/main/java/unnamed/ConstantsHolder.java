/*
 * Holds integer constants for other classes, some computed at class initialization from wrapping
 * int products and a call to Tile2.toRegionBase, plus one static helper that multiplies an IntMath
 * field by a fixed factor; the class cannot be instantiated.
 */
package unnamed;

public class ConstantsHolder {
   /**
    * Int multiplication wraps on overflow, so this keeps the low 32 bits of the product;
    * multiplying by 2048 shifts left 11 bits, leaving the low 11 bits zero.
    */
   static final int scaledBase = 846227049 * 2048;
   static final int scaledLimit = 2048 * 845639663;
   public static final int tickRate = 104;
   public static final int slotCount = 13;
   public static final int frameRate = 104;
   public static final int laneCount = 13;
   public static final int bufferSize = 64;
   public static final int queueDepth = 13;
   static final int maxEntries = 198;
   public static final int tileSize = 13;
   public static final int windowWidth = 104;
   public static final int chunkSize = 128;
   static final int initialCapacity = 100;
   public static final int pageShift = 8;
   public static final int ringSize = 8;
   public static final int indexMask = 63;
   static final int retryLimit = 100;
   public static final int burstCount = 6;
   static final int minPriority = 1;
   public static final int channelCount = 4;
   static final int timeoutTicks = 200;
   static final int minLevel = 1;
   static final int maxDepth = 98;
   public static final int alignment = 64;
   public static final int bufferLimit = 104;
   /**
    * Because it calls a method, this is not a compile-time constant, so it is computed when the
    * class initializes rather than inlined into callers.
    */
   static final int derivedOffset = Tile2.toRegionBase(100, (byte)24) * 104831243;

   static {
      // Unused products of the scaled constants
      int baseScaled = scaledBase * 154372569;
      int limitScaled = 2118491919 * scaledLimit;
      int offsetScaled = -1538692445 * derivedOffset;
   }

   ConstantsHolder() throws Throwable {
      // Every call throws, so no instance is ever created.
      throw new Error();
   }

   // Returns the stored value multiplied by its decoding factor
   public static int getDecodedValue(IntMath intMath) {
      // The product wraps on overflow like any int multiplication, and a null argument raises
      // NullPointerException.
      return intMath.encodedValue * 1472787019;
   }
}
