/*
 * Defines seven fixed size entries, each with equal width and depth (8, 16, 32, 48, 64, 96 or 128)
 * and its own level number. They are gathered into ALL_SIZES, sorted with a ScreenInfo comparator.
 * Each field stores its constructor argument times a multiplier, and the volume methods scale the
 * stored width and depth by further constants before multiplying them.
 */
package unnamed;

import java.util.Arrays;

public class SizeClass {
   final int depth;
   final int width;
   final int level;

   /**
    * Built in its declaration, which runs before the static block, so it is ready when ALL_SIZES
    * is filled.
    */
   final static SizeClass SIZE_8 = new SizeClass(0, 8, 8);

   final static SizeClass SIZE_128;

   final static SizeClass SIZE_16;

   final static SizeClass SIZE_96;

   final static SizeClass SIZE_32;

   final static SizeClass SIZE_64;

   final static SizeClass SIZE_48;

   final static SizeClass[] ALL_SIZES;

    static {
       SIZE_128 = new SizeClass(1, 128, 128);
       SIZE_16 = new SizeClass(5, 16, 16);
       SIZE_32 = new SizeClass(3, 32, 32);
       SIZE_48 = new SizeClass(2, 48, 48);
       SIZE_64 = new SizeClass(4, 64, 64);
       SIZE_96 = new SizeClass(6, 96, 96);
       ALL_SIZES = new SizeClass[] { SIZE_8, SIZE_128, SIZE_48, SIZE_32, SIZE_64, SIZE_16, SIZE_96 };
       // Sorts in place, so the array order is whatever ScreenInfo's comparison gives, not the
       // listing order above.
       Arrays.sort(ALL_SIZES, new ScreenInfo());
    }
   static final int MAX_SLOTS = 40;
   public final static int MAX_INDEX = 15;
   public static final int VERSION = 2;

   public static int lookupValue(SceneModel sceneModel, int slot, int key) {
      // Passes sceneModel.valueTable with slot and key to DelayUtils; a null sceneModel throws
      // NullPointerException.
      return DelayUtils.lookupValue(sceneModel.valueTable, slot, key, (byte) 41);
   }

   int volumeMasked(byte guard) {
      try {
         // All four volume methods compute this same product, which wraps silently on int
         // overflow; guard is not read.
         return 542515367 * this.width * (this.depth * 628009785);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gc.an(" + ')');
      }
   }

   int volume() {
      return 542515367 * this.width * (this.depth * 628009785);
   }

   int volumeScaled() {
      return 542515367 * this.width * (this.depth * 628009785);
   }

   int volumeBase() {
      return 542515367 * this.width * (this.depth * 628009785);
   }

   SizeClass(int level, int width, int depth) {
      this.level = (level * -1559800389);
      this.width = (1493010199 * width);
      this.depth = (depth * -337849591);
   }

   static int logScale(int value, byte guard) {
      // Returns 256 × (log(value) / logDivisor − 7), truncated toward zero. A value of 0 gives an
      // infinite log, which the cast clamps to an int extreme; a negative value gives NaN, which
      // casts to 0.
      try {
         return (int) ((Math.log(value) / IntStack.logDivisor - 7.0D) * 256.0D);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gc.bh(" + ')');
      }
   }
}
