/*
 * Precomputes, for 16 rotation steps, where a rectangle built from the inherited halfWidth and
 * halfHeight lands once its offset is rotated. For each step it stores the rotated center, four
 * corners and three axis-aligned bounding rectangles. The constructor fills every table, and the
 * accessors shown here only read them. Center lookups mask the rotation with & 15, so any int is
 * valid. Corner lookups index directly and need a rotation of 0 to 15 and a corner of 0 to 3. The
 * checked variants rethrow any RuntimeException through ExceptionWrapper.wrapError.
 */
package unnamed;

public class RotatedBoundsTable extends RectArea {
   /**
    * Per rotation, the bounding rectangle of corners 0 and 1 plus the two side midpoints from the
    * constructor; secondHalfBounds holds the same for corners 2 and 3.
    */
   final Rect[] firstHalfBounds;
   final int[] halfWidth2;
   final int[] centerX;
   final int[] centerY;
   final int[] halfHeight2;
   final Rect[] secondHalfBounds;
   final Rect[] fullBounds;
   /**
    * Indexed [rotation][corner]; corners 0 and 2 sit exactly opposite each other about the rotated
    * center, as do corners 1 and 3.
    */
   final int[][] cornerX;
   final int[][] cornerY;

   /**
    * The super call runs first, so the loop reads halfWidth and halfHeight as RectArea leaves
    * them.
    */
   RotatedBoundsTable(int x, int y, int offsetX, int offsetY, int attributes, int extra) {
      super(x, y, offsetX, offsetY, attributes, extra);
      this.cornerX = new int[16][4];
      this.cornerY = new int[16][4];
      this.centerX = new int[16];
      this.centerY = new int[16];
      this.halfHeight2 = new int[16];
      this.halfWidth2 = new int[16];
      this.fullBounds = new Rect[16];
      this.secondHalfBounds = new Rect[16];
      this.firstHalfBounds = new Rect[16];

      // 16 rotations, 128 angle units apart
      for(int rotation = 0; rotation < 16; ++rotation) {
         // Angles run 0, 128, ..., 1920, and masking with 2047 keeps the cosine index within 0 to
         // 2047.
         int angle = rotation * 128;
         int cos = Trig.COSINE_TABLE[angle & 2047];
         int sin = ChatEntry.lookupTable(angle, 687264244);
         // Rotates (offsetX, offsetY) by this step's angle. Since >> binds looser than + and -,
         // the whole sum is shifted, which divides it by 65536 rounding toward negative infinity.
         this.centerX[rotation] = -(cos * offsetX - sin * offsetY >> 16);
         this.centerY[rotation] = sin * offsetX + offsetY * cos >> 16;
         // Two half-diagonal vectors: each inherited half size is multiplied by its constant
         // factor and rotated. The corners are the center plus or minus each vector.
         int cornerDx1 = cos * 524229709 * this.halfWidth - this.halfHeight * -2037580007 * sin >> 16;
         int cornerDy1 = cos * (this.halfHeight * -2037580007) + sin * (this.halfWidth * 524229709) >> 16;
         int cornerDx2 = sin * (this.halfHeight * -2037580007) + cos * (this.halfWidth * 524229709) >> 16;
         int cornerDy2 = cos * (this.halfHeight * -2037580007) - 524229709 * this.halfWidth * sin >> 16;
         this.cornerX[rotation] = new int[4];
         this.cornerY[rotation] = new int[4];
         this.cornerX[rotation][0] = this.centerX[rotation] - cornerDx1;
         this.cornerY[rotation][0] = this.centerY[rotation] + cornerDy1;
         this.cornerX[rotation][1] = this.centerX[rotation] + cornerDx2;
         this.cornerY[rotation][1] = this.centerY[rotation] + cornerDy2;
         this.cornerX[rotation][2] = cornerDx1 + this.centerX[rotation];
         this.cornerY[rotation][2] = this.centerY[rotation] - cornerDy1;
         this.cornerX[rotation][3] = this.centerX[rotation] - cornerDx2;
         this.cornerY[rotation][3] = this.centerY[rotation] - cornerDy2;
         // The scaled half width rotated on its own. Center minus and plus it give leftX/leftY and
         // rightX/rightY, which lie (up to shift rounding) halfway between corners 0 and 3 and
         // between corners 1 and 2.
         int halfDx = 524229709 * this.halfWidth * cos >> 16;
         int halfDy = 524229709 * this.halfWidth * sin >> 16;
         int leftX = this.centerX[rotation] - halfDx;
         int leftY = this.centerY[rotation] + halfDy;
         int rightX = this.centerX[rotation] + halfDx;
         int rightY = this.centerY[rotation] - halfDy;
         // Both values come from halfHeight, one with sin and one with cos; Math.abs takes the
         // magnitude before the shift.
         this.halfHeight2[rotation] = Math.abs(this.halfHeight * -2037580007 * sin) >> 16;
         this.halfWidth2[rotation] = Math.abs(this.halfHeight * -2037580007 * cos) >> 16;
         int minX = Math.min(this.cornerX[rotation][0], Math.min(this.cornerX[rotation][1], Math.min(this.cornerX[rotation][2], this.cornerX[rotation][3])));
         int maxX = Math.max(this.cornerX[rotation][0], Math.max(this.cornerX[rotation][1], Math.max(this.cornerX[rotation][2], this.cornerX[rotation][3])));
         int minY = Math.min(this.cornerY[rotation][0], Math.min(this.cornerY[rotation][1], Math.min(this.cornerY[rotation][2], this.cornerY[rotation][3])));
         int maxY = Math.max(this.cornerY[rotation][0], Math.max(this.cornerY[rotation][1], Math.max(this.cornerY[rotation][2], this.cornerY[rotation][3])));
         // Stored as the minimum point plus an extent of max minus min, which is 0 when all four
         // corners share that coordinate.
         this.fullBounds[rotation] = new Rect(minX, minY, maxX - minX, maxY - minY);
         // minX..maxY are reused for the half bounds, which share the two midpoints and differ
         // only in the pair of corners.
         minX = Math.min(this.cornerX[rotation][2], Math.min(this.cornerX[rotation][3], Math.min(rightX, leftX)));
         maxX = Math.max(this.cornerX[rotation][2], Math.max(this.cornerX[rotation][3], Math.max(rightX, leftX)));
         minY = Math.min(this.cornerY[rotation][2], Math.min(this.cornerY[rotation][3], Math.min(rightY, leftY)));
         maxY = Math.max(this.cornerY[rotation][2], Math.max(this.cornerY[rotation][3], Math.max(rightY, leftY)));
         this.secondHalfBounds[rotation] = new Rect(minX, minY, maxX - minX, maxY - minY);
         minX = Math.min(this.cornerX[rotation][0], Math.min(this.cornerX[rotation][1], Math.min(leftX, rightX)));
         maxX = Math.max(this.cornerX[rotation][0], Math.max(this.cornerX[rotation][1], Math.max(leftX, rightX)));
         minY = Math.min(this.cornerY[rotation][0], Math.min(this.cornerY[rotation][1], Math.min(leftY, rightY)));
         maxY = Math.max(this.cornerY[rotation][0], Math.max(this.cornerY[rotation][1], Math.max(leftY, rightY)));
         this.firstHalfBounds[rotation] = new Rect(minX, minY, maxX - minX, maxY - minY);
      }

   }

   /**
    * Masking with 15 wraps any rotation into 0..15, so 17 reads step 1 and -1 reads step 15.
    */
   int getCenterX(int rotation) {
      return this.centerX[rotation & 15];
   }

   int getCenterY(int rotation) {
      return this.centerY[rotation & 15];
   }

   /**
    * Same masked lookup as getCenterY with the byte ignored; any RuntimeException is rethrown
    * through wrapError.
    */
   int getCenterYChecked(int rotation, byte unused) {
      try {
         return this.centerY[rotation & 15];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "vp.aj(" + ')');
      }
   }

   /**
    * Supplies fixed attributes and an extra value of 0 to the full constructor.
    */
   public RotatedBoundsTable(int x, int y, int offsetX, int offsetY) {
      this(x, y, offsetX, offsetY, 2359552, 0);
   }

   public static ComponentState fromSource(ComponentState state) {
      return state == null ? state.buildRenderDefaultAlt() : state.buildLitModel(128, 43690, 0, -1, 0);
   }

   /**
    * Unmasked, so the rotation must be 0..15 and the corner 0..3, or the access throws
    * ArrayIndexOutOfBoundsException.
    */
   int getCornerX(int rotation, int corner) {
      return this.cornerX[rotation][corner];
   }

   /**
    * Same masked lookup as getCenterX; centerXOf, centerXFor and centerXForIndex below return the
    * identical value.
    */
   int centerXAt(int rotation) {
      return this.centerX[rotation & 15];
   }

   int getCenterXChecked(int rotation, int unused) {
      try {
         return this.centerX[rotation & 15];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "vp.aq(" + ')');
      }
   }

   /**
    * Static form of the unmasked corner Y lookup; an out-of-range index throws.
    */
   public static int cornerYOf(RotatedBoundsTable region, int rotation, int corner) {
      return region.cornerY[rotation][corner];
   }

   int centerXOf(int rotation) {
      return this.centerX[rotation & 15];
   }

   int centerXFor(int rotation) {
      return this.centerX[rotation & 15];
   }

   int centerXForIndex(int rotation) {
      return this.centerX[rotation & 15];
   }

   public static int cornerXOf(RotatedBoundsTable region, int rotation, int corner, int unused) {
      if (region == null) {
         return region.cornerYChecked(rotation, rotation, rotation);
      }
      // For a non-null region, an out-of-range rotation or corner surfaces as a RuntimeException
      // wrapped by wrapError.
      try {
         return region.cornerX[rotation][corner];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "vp.an(" + ')');
      }
   }

   public static int cornerYAtOf(RotatedBoundsTable region, int rotation, int corner) {
      if (region == null) {
         region.getCenterXChecked(rotation, rotation);
      }
      return region.cornerY[rotation][corner];
   }

   int centerYFor(int rotation) {
      return this.centerY[rotation & 15];
   }

   int cornerXAt(int rotation, int corner) {
      return this.cornerX[rotation][corner];
   }

   /**
    * Unmasked corner Y lookup with the third argument ignored; index errors are rethrown through
    * wrapError.
    */
   int cornerYChecked(int rotation, int corner, int unused) {
      try {
         return this.cornerY[rotation][corner];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "vp.az(" + ')');
      }
   }

   public static int cornerYLookup(RotatedBoundsTable region, int rotation, int corner, int unused) {
      if (region == null) {
         return region.cornerXSafe(rotation, rotation, rotation);
      }
      try {
         return region.cornerY[rotation][corner];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "vp.az(" + ')');
      }
   }

   /**
    * Corner X counterpart of cornerYChecked, wrapping errors with the same tag.
    */
   int cornerXSafe(int rotation, int corner, int unused) {
      try {
         return this.cornerX[rotation][corner];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "vp.az(" + ')');
      }
   }
}
