/*
 * Holds a 4×4 float matrix in sixteen fields m0..m15, stored column by column: m12..m14 carry the
 * translation, and m3, m7, m11 and m15 form the row that yields the homogeneous w. Callers build a
 * matrix from identity, scale, diagonal, quaternion, pose or Transform input, or read one from a
 * Buffer2. They then combine matrices with the multiply, add and invert members and push points
 * through the transform, compute and project members. A synchronized static pool recycles
 * instances: the obtain-style factories pop and overwrite a pooled matrix, or allocate one when
 * the pool is empty, and release or recycle push it back while there is room. A separate array,
 * values, backs the array-based copy, add, compare, read and format members, and the shown methods
 * never copy between it and the m fields.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class IntKey128 {
   /**
    * The sixteen m fields hold the matrix with index = column*4 + row. transformPointInto computes
    * out[0] = m0*x + m4*y + m8*z + m12, so m12..m14 add the translation and m3, m7, m11, m15 give
    * the w term. The no-argument constructor sets only m0, m5, m10 and m15 and leaves the rest at
    * 0.
    */
   public float m9;
   public float m7;
   public float m6;
   public float m4;
   public float m5;
   public float m10;
   /**
    * Kept in encoded form. The pool array length and the room check in release both multiply it by
    * 819846921 instead of using it directly, so any change to capacity has to go through that same
    * product.
    */
   static final int POOL_CAPACITY;
   /**
    * Encoded count of matrices waiting in pool. Every read multiplies it by 461547551 and every
    * change goes through 1805833183, so never read, compare or assign it as a plain number. All
    * pops and pushes touch it only while holding the pool monitor.
    */
   static int size;
   /**
    * Array storage used only by the array-based members: setValues, copyValuesFrom, addValues,
    * addValuesTo, valuesEqual, valuesEqualTo, sameValues, valuesHash, the formatMatrix methods and
    * the full-format readMatrix paths. None of the shown constructors create it, so it has to be
    * assigned before those members run.
    */
   public float[] values;
   public float m0;
   public float m12;
   static final int ZERO = 0;
   public float m13;
   public float m15;
   public float m2;
   public float m3;
   public float m11;
   /**
    * Built by the no-argument constructor, so it starts as identity. It is public and not final,
    * and no shown method restores it, so any caller that modifies it changes it for every other
    * user.
    */
   public static IntKey128 IDENTITY;
   public float m14;
   /**
    * Stack of released matrices: live entries sit at indices 0 to count-1, with the top at
    * count-1. A pop only lowers the count, so the array keeps a reference to each handed-out
    * matrix until a later release overwrites that slot.
    */
   static final IntKey128[] pool;
   public float m1;
   public float m8;
   static ScriptEvent[] cacheEntries;
   static final int MAGIC = 1076101438;

   // the pool counter and capacity are stored multiplied by odd constants
   static {
      new IntKey128();
      size = 0;
      POOL_CAPACITY = 651555728;
      // The length comes from the encoded capacity. Once the decoded count reaches this length,
      // release simply drops the matrix, so the pool never grows past it.
      pool = new IntKey128[POOL_CAPACITY * 819846921];
      IDENTITY = new IntKey128();
   }

   /**
    * Pops a pooled matrix and resets it to identity, or allocates a new one when the pool is
    * empty. Either way the caller gets an identity matrix that it owns until it passes it to
    * release or recycle.
    */
   public static IntKey128 obtain() {
      // The same monitor guards every pop and push, so two threads cannot take the same top entry
      // or lose a count update.
      synchronized(pool) {
         // A decoded count of zero means the pool is empty. The constructor's diagonal ones give
         // identity without a setIdentity call.
         if (0 == 461547551 * size) {
            return new IntKey128();
         } else {
            // Lowers the encoded count first and only then indexes with it, so the slot read is
            // the former top. The reset is needed because a released matrix still holds whatever
            // its last user wrote.
            pool[(size -= 1805833183) * 461547551].setIdentity(-49143300);
            return pool[461547551 * size];
         }
      }
   }

   /**
    * Copies only m0..m15, through assignFrom; values is not copied. A null other throws
    * NullPointerException.
    */
   public IntKey128(IntKey128 other) {
      this.assignFrom(other);
   }

   /**
    * Returns m0*x + m4*y + m8*z + m12, the transformed x. Example: after setTranslation(3, 4, 5,
    * ...), transformX(1, 0, 0) gives 1 + 3 = 4.
    */
   public float transformX(float x, float y, float z) {
      return transformXOf(this, x, y, z, -1646681478);
   }

   /**
    * Starts with all sixteen fields at 0, with no identity set, and relies on readFromStream: both
    * its compact and full paths assign every m field.
    */
   public IntKey128(Buffer2 buffer, boolean compact) {
      this.readFromStream(buffer, compact);
   }

   /**
    * Static form of invertInPlace on the given matrix, without the wrapError handling. It
    * overwrites all sixteen fields with the inverse, computed as the adjugate times 1/determinant.
    */
   public static void invertMatrix(IntKey128 matrix) {
      if (matrix == null) {
         matrix.hashCode();
      }
      // This is float division, so a determinant of 0 gives Infinity rather than an exception, and
      // the matrix ends up holding Infinity and NaN entries. Example: the scale matrix with m0 =
      // m5 = m10 = 2 and m15 = 1 has determinant 8, so invDet is 0.125.
      float invDet = 1.0F / matrix.determinant(-2021643846);
      // Each r is one adjugate entry times invDet. Every r is computed from the untouched fields
      // before any assignment, because each formula reads entries that later writes replace.
      // Example, scale 2: r0 = m5*m10*m15*invDet = 4*0.125 = 0.5.
      float r0 = (matrix.m6 * matrix.m11 * matrix.m13
            + (matrix.m5 * matrix.m10 * matrix.m15 - matrix.m14 * (matrix.m11 * matrix.m5) - matrix.m15 * (matrix.m6 * matrix.m9))
            + matrix.m7 * matrix.m9 * matrix.m14 - matrix.m13 * (matrix.m10 * matrix.m7)) * invDet;
      float r1 = invDet * (matrix.m3 * matrix.m10 * matrix.m13 + (matrix.m15 * (matrix.m9 * matrix.m2)
            + (matrix.m11 * matrix.m1 * matrix.m14 + matrix.m15 * (matrix.m10 * -matrix.m1)) - matrix.m11 * matrix.m2 * matrix.m13
            - matrix.m14 * (matrix.m3 * matrix.m9)));
      float r2 = invDet * (matrix.m2 * matrix.m7 * matrix.m13
            + (matrix.m15 * (matrix.m6 * matrix.m1) - matrix.m1 * matrix.m7 * matrix.m14 - matrix.m15 * (matrix.m5 * matrix.m2))
            + matrix.m5 * matrix.m3 * matrix.m14 - matrix.m13 * (matrix.m6 * matrix.m3));
      float r3 = invDet * (matrix.m3 * matrix.m6 * matrix.m9 + (matrix.m2 * matrix.m5 * matrix.m11
            + (matrix.m7 * matrix.m1 * matrix.m10 + -matrix.m1 * matrix.m6 * matrix.m11) - matrix.m9 * (matrix.m2 * matrix.m7)
            - matrix.m10 * (matrix.m3 * matrix.m5)));
      float r4 = (matrix.m7 * matrix.m10 * matrix.m12 + (matrix.m10 * -matrix.m4 * matrix.m15 + matrix.m4 * matrix.m11 * matrix.m14
            + matrix.m15 * (matrix.m8 * matrix.m6) - matrix.m12 * (matrix.m6 * matrix.m11) - matrix.m7 * matrix.m8 * matrix.m14)) * invDet;
      float r5 = (matrix.m11 * matrix.m2 * matrix.m12
            + (matrix.m0 * matrix.m10 * matrix.m15 - matrix.m14 * (matrix.m11 * matrix.m0) - matrix.m15 * (matrix.m8 * matrix.m2))
            + matrix.m8 * matrix.m3 * matrix.m14 - matrix.m3 * matrix.m10 * matrix.m12) * invDet;
      float r6 = invDet * (matrix.m4 * matrix.m2 * matrix.m15 + (matrix.m14 * (matrix.m0 * matrix.m7) + matrix.m15 * (matrix.m6 * -matrix.m0))
            - matrix.m7 * matrix.m2 * matrix.m12 - matrix.m4 * matrix.m3 * matrix.m14 + matrix.m12 * (matrix.m3 * matrix.m6));
      float r7 = (matrix.m10 * (matrix.m3 * matrix.m4) + (matrix.m8 * (matrix.m7 * matrix.m2)
            + (matrix.m0 * matrix.m6 * matrix.m11 - matrix.m10 * (matrix.m0 * matrix.m7) - matrix.m11 * (matrix.m2 * matrix.m4)))
            - matrix.m3 * matrix.m6 * matrix.m8) * invDet;
      float r8 = invDet * (matrix.m13 * (matrix.m7 * matrix.m8) + (matrix.m12 * (matrix.m5 * matrix.m11)
            + (matrix.m9 * matrix.m4 * matrix.m15 - matrix.m13 * (matrix.m11 * matrix.m4) - matrix.m15 * (matrix.m5 * matrix.m8)))
            - matrix.m9 * matrix.m7 * matrix.m12);
      float r9 = (matrix.m15 * (-matrix.m0 * matrix.m9) + matrix.m11 * matrix.m0 * matrix.m13 + matrix.m15 * (matrix.m1 * matrix.m8)
            - matrix.m11 * matrix.m1 * matrix.m12 - matrix.m8 * matrix.m3 * matrix.m13 + matrix.m3 * matrix.m9 * matrix.m12) * invDet;
      float r10 = (matrix.m13 * (matrix.m3 * matrix.m4) + (matrix.m15 * (matrix.m5 * matrix.m0) - matrix.m13 * (matrix.m7 * matrix.m0)
            - matrix.m15 * (matrix.m1 * matrix.m4) + matrix.m1 * matrix.m7 * matrix.m12) - matrix.m12 * (matrix.m3 * matrix.m5)) * invDet;
      float r11 = invDet * (matrix.m1 * matrix.m4 * matrix.m11 + (matrix.m7 * matrix.m0 * matrix.m9 + matrix.m11 * (-matrix.m0 * matrix.m5))
            - matrix.m7 * matrix.m1 * matrix.m8 - matrix.m4 * matrix.m3 * matrix.m9 + matrix.m3 * matrix.m5 * matrix.m8);
      float r12 = invDet * (matrix.m6 * matrix.m9 * matrix.m12 + (matrix.m14 * (matrix.m9 * -matrix.m4) + matrix.m13 * (matrix.m10 * matrix.m4)
            + matrix.m14 * (matrix.m5 * matrix.m8) - matrix.m10 * matrix.m5 * matrix.m12 - matrix.m13 * (matrix.m6 * matrix.m8)));
      float r13 = (matrix.m13 * (matrix.m2 * matrix.m8) + (matrix.m10 * matrix.m1 * matrix.m12
            + (matrix.m0 * matrix.m9 * matrix.m14 - matrix.m13 * (matrix.m10 * matrix.m0) - matrix.m1 * matrix.m8 * matrix.m14))
            - matrix.m9 * matrix.m2 * matrix.m12) * invDet;
      float r14 = invDet * (matrix.m12 * (matrix.m2 * matrix.m5) + (matrix.m14 * (matrix.m1 * matrix.m4)
            + (matrix.m13 * (matrix.m0 * matrix.m6) + matrix.m14 * (matrix.m5 * -matrix.m0)) - matrix.m12 * (matrix.m6 * matrix.m1)
            - matrix.m13 * (matrix.m4 * matrix.m2)));
      float r15 = (matrix.m10 * (matrix.m5 * matrix.m0) - matrix.m6 * matrix.m0 * matrix.m9 - matrix.m10 * (matrix.m4 * matrix.m1)
            + matrix.m1 * matrix.m6 * matrix.m8 + matrix.m9 * (matrix.m2 * matrix.m4) - matrix.m2 * matrix.m5 * matrix.m8) * invDet;
      // Write-back starts only after all sixteen results exist. Interleaving the writes with the
      // formulas above would feed partly inverted values into the later entries.
      matrix.m0 = r0;
      matrix.m1 = r1;
      matrix.m2 = r2;
      matrix.m3 = r3;
      matrix.m4 = r4;
      matrix.m5 = r5;
      matrix.m6 = r6;
      matrix.m7 = r7;
      matrix.m8 = r8;
      matrix.m9 = r9;
      matrix.m10 = r10;
      matrix.m11 = r11;
      matrix.m12 = r12;
      matrix.m13 = r13;
      matrix.m14 = r14;
      matrix.m15 = r15;
   }

   /**
    * Returns three angles from the rotation part. It solves angles[1] from m2 first, then
    * angles[0] from m6 and m10, then angles[2] from m1 and m0. The guard is checked only on the
    * non-degenerate path, and there it must be 2.
    */
   float[] extractEulerAnglesA(byte guard) {
      try {
         float[] angles = new float[3];
         // If m2 is at or above 0.999, or is NaN so that the comparison is false, control goes
         // straight to the fallback without checking guard. Otherwise any guard other than 2
         // throws IllegalStateException, which the catch below wraps.
         if (this.m2 < 0.999D) {
            if (guard != 2) {
               throw new IllegalStateException();
            }

            if (this.m2 > -0.999D) {
               if (guard != 2) {
                  throw new IllegalStateException();
               }

               // Sets angles[1] = -asin(m2) and feeds the other ratios through its cosine.
               // Example, identity: m2 = 0 gives angles[1] = 0 and cos = 1, so angles[0] =
               // atan2(0, 1) = 0 and angles[2] = atan2(0, 1) = 0.
               angles[1] = (float)(-Math.asin((double)this.m2));
               double cos = Math.cos((double)angles[1]);
               angles[0] = (float)Math.atan2((double)this.m6 / cos, (double)this.m10 / cos);
               angles[2] = (float)Math.atan2((double)this.m1 / cos, (double)this.m0 / cos);
               return angles;
            }
         }

         // Near-degenerate case, |m2| >= 0.999: angles[0] is fixed at 0. atan2(m2, 0) gives +π/2
         // for positive m2 and -π/2 for negative m2, and angles[2] is taken from -m9 and m5
         // instead.
         angles[0] = 0.0F;
         angles[1] = (float)Math.atan2((double)this.m2, 0.0D);
         angles[2] = (float)Math.atan2((double)(-this.m9), (double)this.m5);
         return angles;
      } catch (RuntimeException e) {
         // Wraps any RuntimeException, including the guard's IllegalStateException, with this
         // method's tag string so the failure is reported as coming from here.
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.af(").append(')').toString());
      }
   }

   /**
    * Solves angles[0] from m6 first, then uses its cosine to decide whether the other two angles
    * can be read from m2, m10, m4 and m5. On both paths that check it, guard must be greater than
    * 1.
    */
   public float[] extractEulerAnglesB(byte guard) {
      try {
         float[] angles = new float[3];
         angles[0] = (float)(-Math.asin((double)this.m6));
         // A |cos(angles[0])| above 0.005 means m6 is not close to ±1, so m2/m10 and m4/m5 still
         // carry usable sine and cosine pairs. Example, identity: m6 = 0 gives angles[0] = 0 and
         // cos = 1, so angles[1] = atan2(0, 1) = 0 and angles[2] = atan2(0, 1) = 0.
         if (Math.abs(Math.cos((double)angles[0])) > 0.005D) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            angles[1] = (float)Math.atan2((double)this.m2, (double)this.m10);
            angles[2] = (float)Math.atan2((double)this.m4, (double)this.m5);
         } else if (this.m6 < 0.0F) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            angles[1] = (float)Math.atan2((double)this.m1, (double)this.m0);
            angles[2] = 0.0F;
         } else {
            angles[1] = (float)(-Math.atan2((double)this.m1, (double)this.m0));
            angles[2] = 0.0F;
         }

         return angles;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ac(").append(')').toString());
      }
   }

   /**
    * Writes the identity pattern into all sixteen m fields, including m15 = 1; values is
    * untouched.
    */
   public void setIdentity(int guard) {
      try {
         this.m0 = 1.0F;
         this.m1 = 0.0F;
         this.m2 = 0.0F;
         this.m3 = 0.0F;
         this.m4 = 0.0F;
         this.m5 = 1.0F;
         this.m6 = 0.0F;
         this.m7 = 0.0F;
         this.m8 = 0.0F;
         this.m9 = 0.0F;
         this.m10 = 1.0F;
         this.m11 = 0.0F;
         this.m12 = 0.0F;
         this.m13 = 0.0F;
         this.m14 = 0.0F;
         this.m15 = 1.0F;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.am(").append(')').toString());
      }
   }

   /**
    * Hash of values only, via Arrays.hashCode: the result is 31 plus that hash, so a null values
    * array gives 31. It is unrelated to hashCode, which hashes m0..m15.
    */
   public int valuesHash() {
      int result = 1;
      return 31 * result + Arrays.hashCode(this.values);
   }

   /**
    * Copies all sixteen m fields from other. Copying a matrix onto itself leaves it unchanged, and
    * a null other throws NullPointerException.
    */
   public void copyFrom(IntKey128 other, int guard) {
      this.m0 = other.m0;
      this.m1 = other.m1;
      this.m2 = other.m2;
      this.m3 = other.m3;
      this.m4 = other.m4;
      this.m5 = other.m5;
      this.m6 = other.m6;
      this.m7 = other.m7;
      this.m8 = other.m8;
      this.m9 = other.m9;
      this.m10 = other.m10;
      this.m11 = other.m11;
      this.m12 = other.m12;
      this.m13 = other.m13;
      this.m14 = other.m14;
      this.m15 = other.m15;
   }

   /**
    * Fixed-guard entry to copyFrom, used by the copy constructor and by obtainCopyOf.
    */
   public void assignFrom(IntKey128 other) {
      this.copyFrom(other, -1447884987);
   }

   /**
    * Identity with m0, m5 and m10 all set to scale, via setScaleXyz. Example: scale 3 maps point
    * (1, 2, 0) to (3, 6, 0).
    */
   public void setUniformScale(float scale, int guard) {
      try {
         this.setScaleXyz(scale, scale, scale, (short)21701);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ag(").append(')').toString());
      }
   }

   /**
    * Resets to identity first, so no earlier rotation, translation or w row survives, then writes
    * the three diagonal scales; m15 stays 1. Example: (2, 3, 4) gives m0 = 2, m5 = 3, m10 = 4, m15
    * = 1 and zeros elsewhere.
    */
   public void setScaleXyz(float m0, float m5, float m10, short guard) {
      try {
         this.setIdentity(-433796964);
         this.m0 = m0;
         this.m5 = m5;
         this.m10 = m10;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.au(").append(')').toString());
      }
   }

   /**
    * Replaces this with the product in which this matrix's transform is applied first and other's
    * after it, which is other × this in the column-major layout. Example: this is a translation by
    * (1, 0, 0) (m12 = 1) and other is a uniform scale of 2. Then r0 = 2 and r12 =
    * this.m12*other.m0 = 2, so point (0, 0, 0) now lands at (2, 0, 0).
    */
   public void multiply(IntKey128 other, int guard) {
      try {
         // All sixteen products are built from the old fields before any write-back. That is also
         // why passing this as other squares the matrix correctly.
         float r0 = other.m12 * this.m3 + (this.m2 * other.m8 + (other.m0 * this.m0 + other.m4 * this.m1));
         float r1 = other.m13 * this.m3 + (this.m2 * other.m9 + (other.m1 * this.m0 + this.m1 * other.m5));
         float r2 = this.m2 * other.m10 + (this.m1 * other.m6 + this.m0 * other.m2) + other.m14 * this.m3;
         float r3 = this.m3 * other.m15 + (other.m11 * this.m2 + (other.m3 * this.m0 + other.m7 * this.m1));
         float r4 = other.m8 * this.m6 + (this.m5 * other.m4 + other.m0 * this.m4) + this.m7 * other.m12;
         float r5 = this.m7 * other.m13 + (other.m5 * this.m5 + other.m1 * this.m4 + this.m6 * other.m9);
         float r6 = other.m14 * this.m7 + (other.m2 * this.m4 + this.m5 * other.m6 + this.m6 * other.m10);
         float r7 = other.m15 * this.m7 + (this.m5 * other.m7 + this.m4 * other.m3 + other.m11 * this.m6);
         float r8 = this.m11 * other.m12 + (this.m8 * other.m0 + other.m4 * this.m9 + other.m8 * this.m10);
         float r9 = other.m13 * this.m11 + (this.m8 * other.m1 + this.m9 * other.m5 + other.m9 * this.m10);
         float r10 = this.m11 * other.m14 + (this.m10 * other.m10 + (other.m2 * this.m8 + other.m6 * this.m9));
         float r11 = other.m11 * this.m10 + (this.m8 * other.m3 + other.m7 * this.m9) + other.m15 * this.m11;
         float r12 = this.m15 * other.m12 + (this.m14 * other.m8 + (this.m13 * other.m4 + other.m0 * this.m12));
         float r13 = other.m13 * this.m15 + (this.m14 * other.m9 + (other.m5 * this.m13 + this.m12 * other.m1));
         float r14 = other.m10 * this.m14 + (this.m12 * other.m2 + other.m6 * this.m13) + other.m14 * this.m15;
         float r15 = this.m15 * other.m15 + (other.m7 * this.m13 + other.m3 * this.m12 + this.m14 * other.m11);
         this.m0 = r0;
         this.m1 = r1;
         this.m2 = r2;
         this.m3 = r3;
         this.m4 = r4;
         this.m5 = r5;
         this.m6 = r6;
         this.m7 = r7;
         this.m8 = r8;
         this.m9 = r9;
         this.m10 = r10;
         this.m11 = r11;
         this.m12 = r12;
         this.m13 = r13;
         this.m14 = r14;
         this.m15 = r15;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ab(").append(')').toString());
      }
   }

   /**
    * Loads rotation and translation from pose through setRotationOf. See setPose for which parts
    * of pose feed which fields.
    */
   public void setRotation(MathUtils pose) {
      setRotationOf(this, pose, (byte)1);
   }

   /**
    * Pushes this matrix onto the shared pool if there is room; otherwise the matrix is simply not
    * kept. After the call the caller must stop using the matrix, because a later obtain may hand
    * it to someone else. Releasing the same instance twice stores it in two slots, so two later
    * pops would return the same object.
    */
   public void release(int guard) {
      try {
         synchronized(pool) {
            // Compares the decoded count with the decoded capacity. When the pool is full, guard
            // is not checked and nothing happens.
            if (461547551 * size < POOL_CAPACITY * 819846921) {
               // Guard must be above 375837665; recycle passes a value that is.
               if (guard <= 375837665) {
                  throw new IllegalStateException();
               }

               // Raises the encoded count first, then stores at the decoded count minus one, which
               // is the slot just past the previous top.
               pool[(size += 1805833183) * 461547551 - 1] = this;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.aq(").append(')').toString());
      }
   }

   /**
    * Same as multiply with a fixed guard: this becomes other × this, with other's transform
    * applied after this one.
    */
   public void multiplyBy(IntKey128 other) {
      this.multiply(other, -416121778);
   }

   /**
    * Adds other's m fields into this entry by entry. Example: identity plus identity gives 2 on
    * the whole diagonal, including m15, so the w term doubles as well.
    */
   public void add(IntKey128 other, byte guard) {
      this.m0 += other.m0;
      this.m1 += other.m1;
      this.m2 += other.m2;
      this.m3 += other.m3;
      this.m4 += other.m4;
      this.m5 += other.m5;
      this.m6 += other.m6;
      this.m7 += other.m7;
      this.m8 += other.m8;
      this.m9 += other.m9;
      this.m10 += other.m10;
      this.m11 += other.m11;
      this.m12 += other.m12;
      this.m13 += other.m13;
      this.m14 += other.m14;
      this.m15 += other.m15;
   }

   /**
    * Static form of projectPoint on matrix. It transforms (x, y, z), divides by the resulting w,
    * and hands the three coordinates to VectorFactory.obtainVector.
    */
   public static Vector3 projectPointOf(IntKey128 matrix, float x, float y, float z) {
      if (matrix == null) {
         matrix.projectRay(x, x, x);
      }
      // The w term is m3*x + m7*y + m11*z + m15, and its reciprocal scales the three outputs. For
      // an affine matrix (m3 = m7 = m11 = 0, m15 = 1) it is 1, and the result equals
      // transformPointInto's first three entries. A zero w term gives infinite or NaN coordinates
      // rather than an exception.
      float w = 1.0F / (matrix.m15 + (z * matrix.m11 + (x * matrix.m3 + y * matrix.m7)));
      return VectorFactory.obtainVector(w * (x * matrix.m0 + y * matrix.m4 + z * matrix.m8 + matrix.m12), (matrix.m9 * z + (matrix.m1 * x + y * matrix.m5) + matrix.m13) * w, (matrix.m2 * x + y * matrix.m6 + matrix.m10 * z + matrix.m14) * w, (byte)-101);
   }

   /**
    * Copies a Transform into the column-major fields: transform.mRC lands at index C*4 + R, so
    * transform.m03, m13 and m23 become the translation in m12..m14. The bottom row is forced to 0,
    * 0, 0, 1 whatever this held before.
    */
   public void setFromTransform(Transform transform, int guard) {
      try {
         this.m0 = transform.m00;
         this.m1 = transform.m10;
         this.m2 = transform.m20;
         this.m3 = 0.0F;
         this.m4 = transform.m01;
         this.m5 = transform.m11;
         this.m6 = transform.m21;
         this.m7 = 0.0F;
         this.m8 = transform.m02;
         this.m9 = transform.m12;
         this.m10 = transform.m22;
         this.m11 = 0.0F;
         this.m12 = transform.m03;
         this.m13 = transform.m13;
         this.m14 = transform.m23;
         this.m15 = 1.0F;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ao(").append(')').toString());
      }
   }

   /**
    * Full cofactor expansion of the 4×4 determinant, written as the 24 signed products that take
    * one entry from each row and column. Examples: identity gives 1 (only m0*m5*m10*m15 is
    * non-zero), uniform scale 2 gives 8, and setZero gives 0.
    */
   float determinant(int guard) {
      try {
         return this.m8 * (this.m3 * this.m5) * this.m14 + (this.m13 * (this.m3 * this.m4 * this.m10) + (this.m11 * (this.m2 * this.m5) * this.m12 + (this.m4 * this.m2 * this.m9 * this.m15 + (this.m8
               * (this.m6 * this.m1) * this.m15 + (this.m11 * (this.m0 * this.m6) * this.m13
               + (this.m10 * (this.m0 * this.m5) * this.m15 - this.m11 * (this.m0 * this.m5) * this.m14 - this.m6 * this.m0 * this.m9 * this.m15) + this.m14 * (this.m9 * (this.m0 * this.m7))
               - this.m13 * (this.m10 * (this.m0 * this.m7)) - this.m15 * (this.m10 * (this.m4 * this.m1)) + this.m11 * (this.m4 * this.m1) * this.m14) - this.m11 * (this.m6 * this.m1) * this.m12
               - this.m14 * (this.m7 * this.m1 * this.m8) + this.m12 * (this.m10 * (this.m7 * this.m1))) - this.m11 * (this.m2 * this.m4) * this.m13 - this.m8 * (this.m2 * this.m5) * this.m15)
               + this.m13 * (this.m8 * (this.m7 * this.m2)) - this.m9 * (this.m7 * this.m2) * this.m12 - this.m14 * (this.m3 * this.m4 * this.m9))) - this.m10 * (this.m5 * this.m3) * this.m12
               - this.m13 * (this.m8 * (this.m6 * this.m3)) + this.m9 * (this.m6 * this.m3) * this.m12;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.as(").append(')').toString());
      }
   }

   /**
    * Fixed-guard entry to setFromTransform.
    */
   public void loadTransform(Transform transform) {
      this.setFromTransform(transform, 743576837);
   }

   /**
    * Same product as multiply (this matrix's transform first, then other's) but without the
    * wrapError handler, so a null other surfaces as a plain NullPointerException.
    */
   public void multiplyInPlace(IntKey128 other) {
      float r0 = other.m12 * this.m3 + (this.m2 * other.m8 + (other.m0 * this.m0 + other.m4 * this.m1));
      float r1 = other.m13 * this.m3 + (this.m2 * other.m9 + (other.m1 * this.m0 + this.m1 * other.m5));
      float r2 = this.m2 * other.m10 + (this.m1 * other.m6 + this.m0 * other.m2) + other.m14 * this.m3;
      float r3 = this.m3 * other.m15 + (other.m11 * this.m2 + (other.m3 * this.m0 + other.m7 * this.m1));
      float r4 = other.m8 * this.m6 + (this.m5 * other.m4 + other.m0 * this.m4) + this.m7 * other.m12;
      float r5 = this.m7 * other.m13 + (other.m5 * this.m5 + other.m1 * this.m4 + this.m6 * other.m9);
      float r6 = other.m14 * this.m7 + (other.m2 * this.m4 + this.m5 * other.m6 + this.m6 * other.m10);
      float r7 = other.m15 * this.m7 + (this.m5 * other.m7 + this.m4 * other.m3 + other.m11 * this.m6);
      float r8 = this.m11 * other.m12 + (this.m8 * other.m0 + other.m4 * this.m9 + other.m8 * this.m10);
      float r9 = other.m13 * this.m11 + (this.m8 * other.m1 + this.m9 * other.m5 + other.m9 * this.m10);
      float r10 = this.m11 * other.m14 + (this.m10 * other.m10 + (other.m2 * this.m8 + other.m6 * this.m9));
      float r11 = other.m11 * this.m10 + (this.m8 * other.m3 + other.m7 * this.m9) + other.m15 * this.m11;
      float r12 = this.m15 * other.m12 + (this.m14 * other.m8 + (this.m13 * other.m4 + other.m0 * this.m12));
      float r13 = other.m13 * this.m15 + (this.m14 * other.m9 + (other.m5 * this.m13 + this.m12 * other.m1));
      float r14 = other.m10 * this.m14 + (this.m12 * other.m2 + other.m6 * this.m13) + other.m14 * this.m15;
      float r15 = this.m15 * other.m15 + (other.m7 * this.m13 + other.m3 * this.m12 + this.m14 * other.m11);
      this.m0 = r0;
      this.m1 = r1;
      this.m2 = r2;
      this.m3 = r3;
      this.m4 = r4;
      this.m5 = r5;
      this.m6 = r6;
      this.m7 = r7;
      this.m8 = r8;
      this.m9 = r9;
      this.m10 = r10;
      this.m11 = r11;
      this.m12 = r12;
      this.m13 = r13;
      this.m14 = r14;
      this.m15 = r15;
   }

   /**
    * Reads name straight from object, so a null object throws NullPointerException. It uses none
    * of this class's state.
    */
   public static String nameOf(NamedObject object) {
      return object.name;
   }

   /**
    * Builds a Vector3 from each of the three upper columns (m0..m2, m4..m6, m8..m10) and stores
    * what length2 returns for each, in x, y, z order. For a pure scale matrix those columns are
    * (sx, 0, 0), (0, sy, 0) and (0, 0, sz).
    */
   public float[] getAxisLengths(int guard) {
      try {
         float[] lengths = new float[3];
         Vector3 axisX = new Vector3(this.m0, this.m1, this.m2);
         Vector3 axisY = new Vector3(this.m4, this.m5, this.m6);
         Vector3 axisZ = new Vector3(this.m8, this.m9, this.m10);
         lengths[0] = axisX.length2(-1474073218);
         lengths[1] = axisY.length2(29508453);
         lengths[2] = axisZ.length2(19160828);
         return lengths;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.aa(").append(')').toString());
      }
   }

   /**
    * Writes the transformed point into out: entries 0..2 always, and entry 3 (the w term) only
    * when out has more than three slots. An out with fewer than three slots throws
    * ArrayIndexOutOfBoundsException, which the catch wraps.
    */
   public void transformPointInto(float x, float y, float z, float[] out, byte guard) {
      try {
         out[0] = this.m12 + (x * this.m0 + y * this.m4 + z * this.m8);
         out[1] = this.m5 * y + x * this.m1 + this.m9 * z + this.m13;
         out[2] = this.m14 + (this.m6 * y + this.m2 * x + this.m10 * z);
         // For arrays with four or more slots, guard must be below 2; transformPointTo passes
         // -111. Three-slot arrays skip this check.
         if (out.length > 3) {
            if (guard >= 2) {
               throw new IllegalStateException();
            }

            out[3] = this.m11 * z + (this.m7 * y + this.m3 * x) + this.m15;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ay(").append(')').toString());
      }
   }

   /**
    * Copies exactly sixteen entries of values. Both arrays must exist and hold at least sixteen
    * entries, or System.arraycopy throws; the m fields are not touched.
    */
   public void setValues(IntKey128 other) {
      System.arraycopy(other.values, 0, this.values, 0, 16);
   }

   /**
    * The z row of the transform: m2*x + m6*y + m10*z + m14. Example: identity with m14 = 5 maps
    * (0, 0, 1) to 6.
    */
   public float transformZ(float x, float y, float z, int guard) {
      try {
         return this.m2 * x + y * this.m6 + z * this.m10 + this.m14;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ae(").append(')').toString());
      }
   }

   /**
    * Same math as extractEulerAnglesB and C, with no guard checks. In the degenerate case only the
    * sign of angles[1] depends on m6, and angles[2] is always 0.
    */
   public float[] extractEulerAnglesE() {
      float[] angles = new float[3];
      angles[0] = (float)(-Math.asin((double)this.m6));
      if (Math.abs(Math.cos((double)angles[0])) > 0.005D) {
         angles[1] = (float)Math.atan2((double)this.m2, (double)this.m10);
         angles[2] = (float)Math.atan2((double)this.m4, (double)this.m5);
      } else {
         if (this.m6 < 0.0F) {
            angles[1] = (float)Math.atan2((double)this.m1, (double)this.m0);
         } else {
            angles[1] = (float)(-Math.atan2((double)this.m1, (double)this.m0));
         }
         angles[2] = 0.0F;
      }

      return angles;
   }

   /**
    * Fixed-guard entry to setDiagonal.
    */
   public void setDiagonalEntries(float m0, float m5, float m10, float m15) {
      this.setDiagonal(m0, m5, m10, m15, 1375491414);
   }

   /**
    * Compares the sixteen values entries with primitive !=, so NaN never matches itself while 0.0
    * and -0.0 do match, the opposite of equals. m0..m15 are ignored, and both arrays need at least
    * sixteen entries.
    */
   public boolean valuesEqual(Object o) {
      if (!(o instanceof IntKey128)) {
         return false;
      }
      IntKey128 other = (IntKey128)o;
      for (int i = 0; i < 16; i++) {
         if (this.values[i] != other.values[i]) {
            return false;
         }
      }
      return true;
   }

   /**
    * Field-wise equality over m0..m15 using Float.compare, so NaN equals NaN and 0.0 differs from
    * -0.0. This agrees with the boxed Float hashing in hashCode, so equal matrices get equal
    * hashes. values is not compared.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o != null && this.getClass() == o.getClass()) {
         IntKey128 other = (IntKey128)o;
         return Float.compare(other.m0, this.m0) == 0 && Float.compare(other.m1, this.m1) == 0 && Float.compare(other.m2, this.m2) == 0
               && Float.compare(other.m3, this.m3) == 0 && Float.compare(other.m4, this.m4) == 0
               && Float.compare(other.m5, this.m5) == 0 && Float.compare(other.m6, this.m6) == 0
               && Float.compare(other.m7, this.m7) == 0 && Float.compare(other.m8, this.m8) == 0
               && Float.compare(other.m9, this.m9) == 0 && Float.compare(other.m10, this.m10) == 0
               && Float.compare(other.m11, this.m11) == 0 && Float.compare(other.m12, this.m12) == 0
               && Float.compare(other.m13, this.m13) == 0 && Float.compare(other.m14, this.m14) == 0
               && Float.compare(other.m15, this.m15) == 0;
      }
      return false;
   }

   /**
    * The same x row as transformX, evaluated inline: m0*x + m4*y + m8*z + m12.
    */
   public float computeX(float x, float y, float z) {
      return this.m12 + (y * this.m4 + x * this.m0 + z * this.m8);
   }

   /**
    * Same Transform-to-field mapping as setFromTransform, without the wrapError handler.
    */
   public void setTransform(Transform transform) {
      this.m0 = transform.m00;
      this.m1 = transform.m10;
      this.m2 = transform.m20;
      this.m3 = 0.0F;
      this.m4 = transform.m01;
      this.m5 = transform.m11;
      this.m6 = transform.m21;
      this.m7 = 0.0F;
      this.m8 = transform.m02;
      this.m9 = transform.m12;
      this.m10 = transform.m22;
      this.m11 = 0.0F;
      this.m12 = transform.m03;
      this.m13 = transform.m13;
      this.m14 = transform.m23;
      this.m15 = 1.0F;
   }

   /**
    * The z row, through transformZ with a fixed guard.
    */
   public float computeZAt(float x, float y, float z) {
      return this.transformZ(x, y, z, 1532718515);
   }

   /**
    * Same primitive comparison of the sixteen values entries as valuesEqual.
    */
   public boolean valuesEqualTo(Object o) {
      if (!(o instanceof IntKey128)) {
         return false;
      }
      IntKey128 other = (IntKey128)o;
      for (int i = 0; i < 16; i++) {
         if (this.values[i] != other.values[i]) {
            return false;
         }
      }
      return true;
   }

   /**
    * Identity via setIdentity; obtainReset uses it to clear a pooled matrix.
    */
   public void reset() {
      this.setIdentity(-286455750);
   }

   /**
    * Perspective transform of a point: computes the full row products and divides x, y and z by
    * the w term. Example: with m11 = 1, m15 = 0 and the rest identity, w equals z, so (2, 4, 2)
    * becomes (1, 2, 1).
    */
   public Vector3 projectPoint(float x, float y, float z) {
      float w = 1.0F / (this.m15 + (z * this.m11 + (x * this.m3 + y * this.m7)));
      return VectorFactory.obtainVector(w * (x * this.m0 + y * this.m4 + z * this.m8 + this.m12), (this.m9 * z + (this.m1 * x + y * this.m5) + this.m13) * w,
            (this.m2 * x + y * this.m6 + this.m10 * z + this.m14) * w, (byte)-64);
   }

   /**
    * The same inline x-row formula as computeX.
    */
   public float computeXAt(float x, float y, float z) {
      return this.m12 + (y * this.m4 + x * this.m0 + z * this.m8);
   }

   /**
    * Returns four tab-separated lines of values, each holding four consecutive entries read at col
    * + 4*row. Every line, including the last, ends with a newline.
    */
   public String formatMatrixA() {
      StringBuilder builder = new StringBuilder();
      this.extractEulerAnglesB((byte)123);
      this.extractEulerAnglesA((byte)2);
      for (int row = 0; row < 4; row++) {
         for (int col = 0; col < 4; col++) {
            if (col > 0) {
               builder.append("\t");
            }
            float value = this.values[col + 4 * row];
            // sqrt(v*v) is |v|, so any entry smaller in magnitude than about 1e-4 prints as 0.0
            // and rounding noise stays hidden. Example: -0.00005 prints as 0.0, while 0.0002
            // prints as is.
            if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
               value = 0.0F;
            }
            builder.append(value);
         }
         builder.append("\n");
      }
      return builder.toString();
   }

   /**
    * Same projection as projectPoint, but a RuntimeException is reported through wrapError with
    * this method's tag.
    */
   public Vector3 project(float x, float y, float z, int guard) {
      try {
         float w = 1.0F / (this.m15 + (z * this.m11 + (x * this.m3 + y * this.m7)));
         return VectorFactory.obtainVector(w * (x * this.m0 + y * this.m4 + z * this.m8 + this.m12), (this.m9 * z + (this.m1 * x + y * this.m5) + this.m13) * w,
               (this.m2 * x + y * this.m6 + this.m10 * z + this.m14) * w, (byte)-55);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ar(").append(')').toString());
      }
   }

   /**
    * Static form of the Transform mapping applied to matrix: the bottom row is forced to 0, 0, 0,
    * 1 and the translation comes from transform.m03, m13 and m23.
    */
   public static void setTransformOf(IntKey128 matrix, Transform transform) {
      if (matrix == null) {
         matrix.assignTransform(transform);
         return;
      }
      matrix.m0 = transform.m00;
      matrix.m1 = transform.m10;
      matrix.m2 = transform.m20;
      matrix.m3 = 0.0F;
      matrix.m4 = transform.m01;
      matrix.m5 = transform.m11;
      matrix.m6 = transform.m21;
      matrix.m7 = 0.0F;
      matrix.m8 = transform.m02;
      matrix.m9 = transform.m12;
      matrix.m10 = transform.m22;
      matrix.m11 = 0.0F;
      matrix.m12 = transform.m03;
      matrix.m13 = transform.m13;
      matrix.m14 = transform.m23;
      matrix.m15 = 1.0F;
   }

   /**
    * Writes the four diagonal entries as given and zeroes the other twelve; unlike setScaleXyz,
    * m15 comes from the argument. Example: (2, 2, 2, 2) makes projectPoint return every point
    * unchanged, since the doubled x, y and z are divided by w = 2.
    */
   public void setDiagonal(float m0, float m5, float m10, float m15, int guard) {
      try {
         this.m0 = m0;
         this.m1 = 0.0F;
         this.m2 = 0.0F;
         this.m3 = 0.0F;
         this.m4 = 0.0F;
         this.m5 = m5;
         this.m6 = 0.0F;
         this.m7 = 0.0F;
         this.m8 = 0.0F;
         this.m9 = 0.0F;
         this.m10 = m10;
         this.m11 = 0.0F;
         this.m12 = 0.0F;
         this.m13 = 0.0F;
         this.m14 = 0.0F;
         this.m15 = m15;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.av(").append(')').toString());
      }
   }

   /**
    * Sets all sixteen fields to 0, which makes the determinant 0; a later invert then yields
    * Infinity and NaN entries.
    */
   public void setZero(int guard) {
      try {
         this.m0 = 0.0F;
         this.m1 = 0.0F;
         this.m2 = 0.0F;
         this.m3 = 0.0F;
         this.m4 = 0.0F;
         this.m5 = 0.0F;
         this.m6 = 0.0F;
         this.m7 = 0.0F;
         this.m8 = 0.0F;
         this.m9 = 0.0F;
         this.m10 = 0.0F;
         this.m11 = 0.0F;
         this.m12 = 0.0F;
         this.m13 = 0.0F;
         this.m14 = 0.0F;
         this.m15 = 0.0F;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.al(").append(')').toString());
      }
   }

   /**
    * Replaces this with its inverse, the adjugate divided by the determinant, computed in one
    * pass. Example: scale 2 becomes scale 0.5 with m15 = 1. A singular matrix does not throw; it
    * ends up with Infinity and NaN entries as described at invertMatrix.
    */
   public void invertInPlace(byte guard) {
      try {
         float invDet = 1.0F / this.determinant(-989446791);
         // Same cofactor formulas as invertMatrix, read from this; all r values exist before the
         // write-back below.
         float r0 = (this.m6 * this.m11 * this.m13
               + (this.m5 * this.m10 * this.m15 - this.m14 * (this.m11 * this.m5) - this.m15 * (this.m6 * this.m9))
               + this.m7 * this.m9 * this.m14 - this.m13 * (this.m10 * this.m7)) * invDet;
         float r1 = invDet * (this.m3 * this.m10 * this.m13 + (this.m15 * (this.m9 * this.m2)
               + (this.m11 * this.m1 * this.m14 + this.m15 * (this.m10 * -this.m1)) - this.m11 * this.m2 * this.m13
               - this.m14 * (this.m3 * this.m9)));
         float r2 = invDet * (this.m2 * this.m7 * this.m13
               + (this.m15 * (this.m6 * this.m1) - this.m1 * this.m7 * this.m14 - this.m15 * (this.m5 * this.m2))
               + this.m5 * this.m3 * this.m14 - this.m13 * (this.m6 * this.m3));
         float r3 = invDet * (this.m3 * this.m6 * this.m9 + (this.m2 * this.m5 * this.m11
               + (this.m7 * this.m1 * this.m10 + -this.m1 * this.m6 * this.m11) - this.m9 * (this.m2 * this.m7)
               - this.m10 * (this.m3 * this.m5)));
         float r4 = (this.m7 * this.m10 * this.m12 + (this.m10 * -this.m4 * this.m15 + this.m4 * this.m11 * this.m14
               + this.m15 * (this.m8 * this.m6) - this.m12 * (this.m6 * this.m11) - this.m7 * this.m8 * this.m14)) * invDet;
         float r5 = (this.m11 * this.m2 * this.m12
               + (this.m0 * this.m10 * this.m15 - this.m14 * (this.m11 * this.m0) - this.m15 * (this.m8 * this.m2))
               + this.m8 * this.m3 * this.m14 - this.m3 * this.m10 * this.m12) * invDet;
         float r6 = invDet * (this.m4 * this.m2 * this.m15 + (this.m14 * (this.m0 * this.m7) + this.m15 * (this.m6 * -this.m0))
               - this.m7 * this.m2 * this.m12 - this.m4 * this.m3 * this.m14 + this.m12 * (this.m3 * this.m6));
         float r7 = (this.m10 * (this.m3 * this.m4) + (this.m8 * (this.m7 * this.m2)
               + (this.m0 * this.m6 * this.m11 - this.m10 * (this.m0 * this.m7) - this.m11 * (this.m2 * this.m4)))
               - this.m3 * this.m6 * this.m8) * invDet;
         float r8 = invDet * (this.m13 * (this.m7 * this.m8) + (this.m12 * (this.m5 * this.m11)
               + (this.m9 * this.m4 * this.m15 - this.m13 * (this.m11 * this.m4) - this.m15 * (this.m5 * this.m8)))
               - this.m9 * this.m7 * this.m12);
         float r9 = (this.m15 * (-this.m0 * this.m9) + this.m11 * this.m0 * this.m13 + this.m15 * (this.m1 * this.m8)
               - this.m11 * this.m1 * this.m12 - this.m8 * this.m3 * this.m13 + this.m3 * this.m9 * this.m12) * invDet;
         float r10 = (this.m13 * (this.m3 * this.m4) + (this.m15 * (this.m5 * this.m0) - this.m13 * (this.m7 * this.m0)
               - this.m15 * (this.m1 * this.m4) + this.m1 * this.m7 * this.m12) - this.m12 * (this.m3 * this.m5)) * invDet;
         float r11 = invDet * (this.m1 * this.m4 * this.m11 + (this.m7 * this.m0 * this.m9 + this.m11 * (-this.m0 * this.m5))
               - this.m7 * this.m1 * this.m8 - this.m4 * this.m3 * this.m9 + this.m3 * this.m5 * this.m8);
         float r12 = invDet * (this.m6 * this.m9 * this.m12 + (this.m14 * (this.m9 * -this.m4) + this.m13 * (this.m10 * this.m4)
               + this.m14 * (this.m5 * this.m8) - this.m10 * this.m5 * this.m12 - this.m13 * (this.m6 * this.m8)));
         float r13 = (this.m13 * (this.m2 * this.m8) + (this.m10 * this.m1 * this.m12
               + (this.m0 * this.m9 * this.m14 - this.m13 * (this.m10 * this.m0) - this.m1 * this.m8 * this.m14))
               - this.m9 * this.m2 * this.m12) * invDet;
         float r14 = invDet * (this.m12 * (this.m2 * this.m5) + (this.m14 * (this.m1 * this.m4)
               + (this.m13 * (this.m0 * this.m6) + this.m14 * (this.m5 * -this.m0)) - this.m12 * (this.m6 * this.m1)
               - this.m13 * (this.m4 * this.m2)));
         float r15 = (this.m10 * (this.m5 * this.m0) - this.m6 * this.m0 * this.m9 - this.m10 * (this.m4 * this.m1)
               + this.m1 * this.m6 * this.m8 + this.m9 * (this.m2 * this.m4) - this.m2 * this.m5 * this.m8) * invDet;
         this.m0 = r0;
         this.m1 = r1;
         this.m2 = r2;
         this.m3 = r3;
         this.m4 = r4;
         this.m5 = r5;
         this.m6 = r6;
         this.m7 = r7;
         this.m8 = r8;
         this.m9 = r9;
         this.m10 = r10;
         this.m11 = r11;
         this.m12 = r12;
         this.m13 = r13;
         this.m14 = r14;
         this.m15 = r15;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ad(").append(')').toString());
      }
   }

   /**
    * The y row: m1*x + m5*y + m9*z + m13.
    */
   public float computeY(float x, float y, float z) {
      return x * this.m1 + this.m5 * y + z * this.m9 + this.m13;
   }

   /**
    * The same y row as computeY, inside the wrapError handler.
    */
   public float transformY(float x, float y, float z, int guard) {
      try {
         return x * this.m1 + this.m5 * y + z * this.m9 + this.m13;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ax(").append(')').toString());
      }
   }

   /**
    * Same output as formatMatrixA: values printed four per line, with tiny magnitudes shown as
    * 0.0.
    */
   public String formatMatrixD() {
      StringBuilder builder = new StringBuilder();
      this.extractEulerAnglesB((byte)103);
      this.extractEulerAnglesA((byte)2);
      for (int row = 0; row < 4; row++) {
         for (int col = 0; col < 4; col++) {
            if (col > 0) {
               builder.append("\t");
            }
            float value = this.values[col + 4 * row];
            if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
               value = 0.0F;
            }
            builder.append(value);
         }
         builder.append("\n");
      }
      return builder.toString();
   }

   /**
    * Delegates to transformPointInto with a guard below 2, so arrays with four slots also receive
    * the w term.
    */
   public void transformPointTo(float x, float y, float z, float[] out) {
      this.transformPointInto(x, y, z, out, (byte)-111);
   }

   /**
    * Same arithmetic as transformPointInto with no guard or wrapper. A three-slot out gets x, y
    * and z, and a longer out also gets w in slot 3. Example, identity: (1, 2, 3) gives out = {1,
    * 2, 3, 1}.
    */
   public void transformPointOut(float x, float y, float z, float[] out) {
      out[0] = this.m12 + (x * this.m0 + y * this.m4 + z * this.m8);
      out[1] = this.m5 * y + x * this.m1 + this.m9 * z + this.m13;
      out[2] = this.m14 + (this.m6 * y + this.m2 * x + this.m10 * z);
      if (out.length > 3) {
         out[3] = this.m11 * z + (this.m7 * y + this.m3 * x) + this.m15;
      }
   }

   /**
    * Static form of setPose on matrix: the rotation comes from the quaternion in pose.position,
    * the translation from pose.rotation, and the bottom row is forced to 0, 0, 0, 1.
    */
   public static void setPoseOf(IntKey128 matrix, MathUtils pose) {
      if (matrix == null) {
         matrix.clear();
      }
      // The products appear in pairs below (xy + zw + xy + zw is 2xy + 2zw), the usual
      // quaternion-to-rotation layout. A non-unit quaternion is not normalized, so the rotation
      // part comes out scaled by its squared length: (w = 2, x = y = z = 0) gives m0 = m5 = m10 =
      // 4.
      float ww = pose.position.w * pose.position.w;
      float xw = pose.position.x * pose.position.w;
      float yw = pose.position.y * pose.position.w;
      float zw = pose.position.w * pose.position.z;
      float xx = pose.position.x * pose.position.x;
      float xy = pose.position.y * pose.position.x;
      float xz = pose.position.z * pose.position.x;
      float yy = pose.position.y * pose.position.y;
      float yz = pose.position.y * pose.position.z;
      float zz = pose.position.z * pose.position.z;
      matrix.m0 = ww + xx - zz - yy;
      matrix.m1 = xy + (zw + xy) + zw;
      matrix.m2 = xz - yw - yw + xz;
      matrix.m4 = xy - zw - zw + xy;
      matrix.m5 = ww + yy - xx - zz;
      matrix.m6 = xw + (yz + xw + yz);
      matrix.m8 = yw + (xz + yw + xz);
      matrix.m9 = yz + (yz - xw - xw);
      matrix.m10 = ww + zz - yy - xx;
      matrix.m11 = 0.0F;
      matrix.m7 = 0.0F;
      matrix.m3 = 0.0F;
      matrix.m12 = pose.rotation.x;
      matrix.m13 = pose.rotation.y;
      matrix.m14 = pose.rotation.z;
      matrix.m15 = 1.0F;
   }

   /**
    * Same as obtain: a pooled matrix reset to identity, or a new one.
    */
   public static IntKey128 obtainIdentity() {
      synchronized(pool) {
         if (0 == 461547551 * size) {
            return new IntKey128();
         } else {
            pool[(size -= 1805833183) * 461547551].setIdentity(1497260282);
            return pool[461547551 * size];
         }
      }
   }

   /**
    * Pops a pooled matrix and overwrites all sixteen m fields from source, or builds a fresh copy
    * when the pool is empty. values is not copied on either path.
    */
   public static IntKey128 obtainCopy(IntKey128 source) {
      synchronized(pool) {
         if (size * 461547551 == 0) {
            return new IntKey128(source);
         } else {
            pool[(size -= 1805833183) * 461547551].copyFrom(source, -302128982);
            return pool[461547551 * size];
         }
      }
   }

   /**
    * Static y row of matrix: m1*x + m5*y + m9*z + m13.
    */
   public static float transformYOf(IntKey128 matrix, float x, float y, float z) {
      return x * matrix.m1 + matrix.m5 * y + z * matrix.m9 + matrix.m13;
   }

   /**
    * Same pop-and-copy behaviour as obtainCopy.
    */
   public static IntKey128 obtainCopyFrom(IntKey128 source) {
      synchronized(pool) {
         if (size * 461547551 == 0) {
            return new IntKey128(source);
         } else {
            pool[(size -= 1805833183) * 461547551].copyFrom(source, 418761148);
            return pool[461547551 * size];
         }
      }
   }

   /**
    * The compact form reads six signed shorts. The first three are converted by
    * Loader.unitsToRadians and passed to rotateX, rotateYRaw and rotateZChecked on a new
    * Transform, in that order. The next three go to Transform.translate, and the result is loaded
    * with setFromTransform. The full form reads sixteen floats with readFloat into values and
    * leaves m0..m15 as they were.
    */
   void readMatrix(Buffer2 buffer, boolean compact) {
      if (compact) {
         Transform transform = new Transform();
         transform.rotateX(Loader.unitsToRadians(buffer.readShortSignedD(460976400), -1218352136), (byte)100);
         transform.rotateYRaw(Loader.unitsToRadians(buffer.readShortSignedD(-47013040), -101985168), 1376238212);
         transform.rotateZChecked(Loader.unitsToRadians(buffer.readShortSignedD(362249886), -2070390662), 2097034435);
         // Java evaluates the three readShortSignedD arguments left to right, so the first, second
         // and third shorts become translate's arguments in that order; reordering these reads
         // would move stream values onto different axes.
         Transform.translate(transform, buffer.readShortSignedD(1597308475), buffer.readShortSignedD(-1624707037), buffer.readShortSignedD(400908869), (byte)-125);
         this.setFromTransform(transform, 635248145);
      } else {
         for(int i = 0; i < 16; ++i) {
            this.values[i] = buffer.readFloat(853765485);
         }
      }

   }

   /**
    * Same stream layout and result as readMatrix.
    */
   void readMatrixAlt(Buffer2 buffer, boolean compact) {
      if (compact) {
         Transform transform = new Transform();
         transform.rotateX(Loader.unitsToRadians(buffer.readShortSignedD(664282031), -1077896163), (byte)100);
         transform.rotateYRaw(Loader.unitsToRadians(buffer.readShortSignedD(106593492), -2092771107), -215277511);
         transform.rotateZChecked(Loader.unitsToRadians(buffer.readShortSignedD(388384502), -791831964), 374924858);
         Transform.translate(transform, buffer.readShortSignedD(1693915132), buffer.readShortSignedD(-1505031007), buffer.readShortSignedD(361502800), (byte)-27);
         this.setFromTransform(transform, 776317947);
      } else {
         for(int i = 0; i < 16; ++i) {
            this.values[i] = buffer.readFloat(1441042764);
         }
      }

   }

   /**
    * Same math as extractEulerAnglesA without guard checks: angles[1] = -asin(m2) when |m2| <
    * 0.999, otherwise the fallback with angles[0] = 0.
    */
   float[] extractEulerAnglesD() {
      float[] angles = new float[3];
      if (this.m2 < 0.999D && this.m2 > -0.999D) {
         angles[1] = (float)(-Math.asin((double)this.m2));
         double cos = Math.cos((double)angles[1]);
         angles[0] = (float)Math.atan2((double)this.m6 / cos, (double)this.m10 / cos);
         angles[2] = (float)Math.atan2((double)this.m1 / cos, (double)this.m0 / cos);
      } else {
         angles[0] = 0.0F;
         angles[1] = (float)Math.atan2((double)this.m2, 0.0D);
         angles[2] = (float)Math.atan2((double)(-this.m9), (double)this.m5);
      }

      return angles;
   }

   /**
    * Prints m0..m15 in field order; values is not shown. Example, identity: m0=1.0, m5=1.0,
    * m10=1.0 and m15=1.0, with 0.0 everywhere else.
    */
   @Override
   public String toString() {
      return "Mat4{m0=" + this.m0 + ", m1=" + this.m1 + ", m2=" + this.m2 + ", m3=" + this.m3 + ", m4=" + this.m4 + ", m5=" + this.m5 + ", m6=" + this.m6 + ", m7=" + this.m7 + ", m8=" + this.m8 + ", m9=" + this.m9 + ", m10=" + this.m10 + ", m11=" + this.m11 + ", m12=" + this.m12 + ", m13=" + this.m13 + ", m14=" + this.m14 + ", m15=" + this.m15 + '}';
   }

   /**
    * Guard-free counterpart of extractEulerAnglesB, with the same 0.005 cosine threshold and the
    * same degenerate branches.
    */
   public float[] extractEulerAnglesC() {
      float[] angles = new float[3];
      angles[0] = (float)(-Math.asin((double)this.m6));
      if (Math.abs(Math.cos((double)angles[0])) > 0.005D) {
         angles[1] = (float)Math.atan2((double)this.m2, (double)this.m10);
         angles[2] = (float)Math.atan2((double)this.m4, (double)this.m5);
      } else if (this.m6 < 0.0F) {
         angles[1] = (float)Math.atan2((double)this.m1, (double)this.m0);
         angles[2] = 0.0F;
      } else {
         angles[1] = (float)(-Math.atan2((double)this.m1, (double)this.m0));
         angles[2] = 0.0F;
      }

      return angles;
   }

   /**
    * Adds other.values into values entry by entry over this array's length. other.values must be
    * at least as long, or ArrayIndexOutOfBoundsException is thrown; the m fields are unaffected.
    */
   public void addValuesTo(IntKey128 other) {
      for(int i = 0; i < this.values.length; ++i) {
         this.values[i] += other.values[i];
      }

   }

   /**
    * Plain identity assignment, the same pattern as setIdentity without a wrapper.
    */
   public void identity() {
      this.m0 = 1.0F;
      this.m1 = 0.0F;
      this.m2 = 0.0F;
      this.m3 = 0.0F;
      this.m4 = 0.0F;
      this.m5 = 1.0F;
      this.m6 = 0.0F;
      this.m7 = 0.0F;
      this.m8 = 0.0F;
      this.m9 = 0.0F;
      this.m10 = 1.0F;
      this.m11 = 0.0F;
      this.m12 = 0.0F;
      this.m13 = 0.0F;
      this.m14 = 0.0F;
      this.m15 = 1.0F;
   }

   public void resetToIdentity() {
      this.m0 = 1.0F;
      this.m1 = 0.0F;
      this.m2 = 0.0F;
      this.m3 = 0.0F;
      this.m4 = 0.0F;
      this.m5 = 1.0F;
      this.m6 = 0.0F;
      this.m7 = 0.0F;
      this.m8 = 0.0F;
      this.m9 = 0.0F;
      this.m10 = 1.0F;
      this.m11 = 0.0F;
      this.m12 = 0.0F;
      this.m13 = 0.0F;
      this.m14 = 0.0F;
      this.m15 = 1.0F;
   }

   /**
    * Pops a pooled matrix and resets it to identity. It computes the slot index explicitly instead
    * of through the compound subtraction used by obtain.
    */
   public static IntKey128 obtainReset() {
      synchronized(IntKey128.pool) {
         if (size * 461547551 == 0) {
            return new IntKey128();
         } else {
            IntKey128[] entries = IntKey128.pool;
            // index is the decoded count minus one, which is the current top; the lowered count is
            // then stored back in encoded form.
            int index = size * 461547551 - 1;
            size = index * 1805833183;
            IntKey128 matrix = entries[index];
            matrix.reset();
            return matrix;
         }
      }
   }

   public void loadIdentity() {
      this.m0 = 1.0F;
      this.m1 = 0.0F;
      this.m2 = 0.0F;
      this.m3 = 0.0F;
      this.m4 = 0.0F;
      this.m5 = 1.0F;
      this.m6 = 0.0F;
      this.m7 = 0.0F;
      this.m8 = 0.0F;
      this.m9 = 0.0F;
      this.m10 = 1.0F;
      this.m11 = 0.0F;
      this.m12 = 0.0F;
      this.m13 = 0.0F;
      this.m14 = 0.0F;
      this.m15 = 1.0F;
   }

   /**
    * Static form of setDiagonalOnly on matrix: the diagonal comes from the four arguments and
    * every other entry is 0.
    */
   public static void setDiagonalOf(IntKey128 matrix, float m0, float m5, float m10, float m15) {
      if (matrix == null) {
         matrix.projectPoint(m0, m0, m0);
      }
      matrix.m0 = m0;
      matrix.m1 = 0.0F;
      matrix.m2 = 0.0F;
      matrix.m3 = 0.0F;
      matrix.m4 = 0.0F;
      matrix.m5 = m5;
      matrix.m6 = 0.0F;
      matrix.m7 = 0.0F;
      matrix.m8 = 0.0F;
      matrix.m9 = 0.0F;
      matrix.m10 = m10;
      matrix.m11 = 0.0F;
      matrix.m12 = 0.0F;
      matrix.m13 = 0.0F;
      matrix.m14 = 0.0F;
      matrix.m15 = m15;
   }

   /**
    * Hashes m0..m15 through Objects.hash, boxing each float. This is consistent with equals, which
    * compares the same fields with Float.compare; values does not contribute.
    */
   @Override
   public int hashCode() {
      return Objects.hash(this.m0, this.m1, this.m2, this.m3, this.m4, this.m5, this.m6, this.m7, this.m8, this.m9, this.m10, this.m11, this.m12, this.m13, this.m14, this.m15);
   }

   /**
    * Same sixteen-entry copy of values as setValues.
    */
   public void copyValuesFrom(IntKey128 other) {
      System.arraycopy(other.values, 0, this.values, 0, 16);
   }

   /**
    * Same result as setDiagonal, without the wrapper.
    */
   public void setDiagonalOnly(float m0, float m5, float m10, float m15) {
      this.m0 = m0;
      this.m1 = 0.0F;
      this.m2 = 0.0F;
      this.m3 = 0.0F;
      this.m4 = 0.0F;
      this.m5 = m5;
      this.m6 = 0.0F;
      this.m7 = 0.0F;
      this.m8 = 0.0F;
      this.m9 = 0.0F;
      this.m10 = m10;
      this.m11 = 0.0F;
      this.m12 = 0.0F;
      this.m13 = 0.0F;
      this.m14 = 0.0F;
      this.m15 = m15;
   }

   /**
    * Uniform scale: identity with m0 = m5 = m10 = scale.
    */
   public void setUniform(float scale) {
      this.setScaleXyz(scale, scale, scale, (short)20208);
   }

   /**
    * Static in-place inverse of matrix, with the same formulas and the same singular-matrix
    * behaviour as invertMatrix.
    */
   public static void invertOf(IntKey128 matrix) {
      if (matrix == null) {
         matrix.invertInto();
      }
      float invDet = 1.0F / matrix.determinant(1215008636);
      float r0 = (matrix.m6 * matrix.m11 * matrix.m13
            + (matrix.m5 * matrix.m10 * matrix.m15 - matrix.m14 * (matrix.m11 * matrix.m5) - matrix.m15 * (matrix.m6 * matrix.m9))
            + matrix.m7 * matrix.m9 * matrix.m14 - matrix.m13 * (matrix.m10 * matrix.m7)) * invDet;
      float r1 = invDet * (matrix.m3 * matrix.m10 * matrix.m13 + (matrix.m15 * (matrix.m9 * matrix.m2)
            + (matrix.m11 * matrix.m1 * matrix.m14 + matrix.m15 * (matrix.m10 * -matrix.m1)) - matrix.m11 * matrix.m2 * matrix.m13
            - matrix.m14 * (matrix.m3 * matrix.m9)));
      float r2 = invDet * (matrix.m2 * matrix.m7 * matrix.m13
            + (matrix.m15 * (matrix.m6 * matrix.m1) - matrix.m1 * matrix.m7 * matrix.m14 - matrix.m15 * (matrix.m5 * matrix.m2))
            + matrix.m5 * matrix.m3 * matrix.m14 - matrix.m13 * (matrix.m6 * matrix.m3));
      float r3 = invDet * (matrix.m3 * matrix.m6 * matrix.m9 + (matrix.m2 * matrix.m5 * matrix.m11
            + (matrix.m7 * matrix.m1 * matrix.m10 + -matrix.m1 * matrix.m6 * matrix.m11) - matrix.m9 * (matrix.m2 * matrix.m7)
            - matrix.m10 * (matrix.m3 * matrix.m5)));
      float r4 = (matrix.m7 * matrix.m10 * matrix.m12 + (matrix.m10 * -matrix.m4 * matrix.m15 + matrix.m4 * matrix.m11 * matrix.m14
            + matrix.m15 * (matrix.m8 * matrix.m6) - matrix.m12 * (matrix.m6 * matrix.m11) - matrix.m7 * matrix.m8 * matrix.m14)) * invDet;
      float r5 = (matrix.m11 * matrix.m2 * matrix.m12
            + (matrix.m0 * matrix.m10 * matrix.m15 - matrix.m14 * (matrix.m11 * matrix.m0) - matrix.m15 * (matrix.m8 * matrix.m2))
            + matrix.m8 * matrix.m3 * matrix.m14 - matrix.m3 * matrix.m10 * matrix.m12) * invDet;
      float r6 = invDet * (matrix.m4 * matrix.m2 * matrix.m15 + (matrix.m14 * (matrix.m0 * matrix.m7) + matrix.m15 * (matrix.m6 * -matrix.m0))
            - matrix.m7 * matrix.m2 * matrix.m12 - matrix.m4 * matrix.m3 * matrix.m14 + matrix.m12 * (matrix.m3 * matrix.m6));
      float r7 = (matrix.m10 * (matrix.m3 * matrix.m4) + (matrix.m8 * (matrix.m7 * matrix.m2)
            + (matrix.m0 * matrix.m6 * matrix.m11 - matrix.m10 * (matrix.m0 * matrix.m7) - matrix.m11 * (matrix.m2 * matrix.m4)))
            - matrix.m3 * matrix.m6 * matrix.m8) * invDet;
      float r8 = invDet * (matrix.m13 * (matrix.m7 * matrix.m8) + (matrix.m12 * (matrix.m5 * matrix.m11)
            + (matrix.m9 * matrix.m4 * matrix.m15 - matrix.m13 * (matrix.m11 * matrix.m4) - matrix.m15 * (matrix.m5 * matrix.m8)))
            - matrix.m9 * matrix.m7 * matrix.m12);
      float r9 = (matrix.m15 * (-matrix.m0 * matrix.m9) + matrix.m11 * matrix.m0 * matrix.m13 + matrix.m15 * (matrix.m1 * matrix.m8)
            - matrix.m11 * matrix.m1 * matrix.m12 - matrix.m8 * matrix.m3 * matrix.m13 + matrix.m3 * matrix.m9 * matrix.m12) * invDet;
      float r10 = (matrix.m13 * (matrix.m3 * matrix.m4) + (matrix.m15 * (matrix.m5 * matrix.m0) - matrix.m13 * (matrix.m7 * matrix.m0)
            - matrix.m15 * (matrix.m1 * matrix.m4) + matrix.m1 * matrix.m7 * matrix.m12) - matrix.m12 * (matrix.m3 * matrix.m5)) * invDet;
      float r11 = invDet * (matrix.m1 * matrix.m4 * matrix.m11 + (matrix.m7 * matrix.m0 * matrix.m9 + matrix.m11 * (-matrix.m0 * matrix.m5))
            - matrix.m7 * matrix.m1 * matrix.m8 - matrix.m4 * matrix.m3 * matrix.m9 + matrix.m3 * matrix.m5 * matrix.m8);
      float r12 = invDet * (matrix.m6 * matrix.m9 * matrix.m12 + (matrix.m14 * (matrix.m9 * -matrix.m4) + matrix.m13 * (matrix.m10 * matrix.m4)
            + matrix.m14 * (matrix.m5 * matrix.m8) - matrix.m10 * matrix.m5 * matrix.m12 - matrix.m13 * (matrix.m6 * matrix.m8)));
      float r13 = (matrix.m13 * (matrix.m2 * matrix.m8) + (matrix.m10 * matrix.m1 * matrix.m12
            + (matrix.m0 * matrix.m9 * matrix.m14 - matrix.m13 * (matrix.m10 * matrix.m0) - matrix.m1 * matrix.m8 * matrix.m14))
            - matrix.m9 * matrix.m2 * matrix.m12) * invDet;
      float r14 = invDet * (matrix.m12 * (matrix.m2 * matrix.m5) + (matrix.m14 * (matrix.m1 * matrix.m4)
            + (matrix.m13 * (matrix.m0 * matrix.m6) + matrix.m14 * (matrix.m5 * -matrix.m0)) - matrix.m12 * (matrix.m6 * matrix.m1)
            - matrix.m13 * (matrix.m4 * matrix.m2)));
      float r15 = (matrix.m10 * (matrix.m5 * matrix.m0) - matrix.m6 * matrix.m0 * matrix.m9 - matrix.m10 * (matrix.m4 * matrix.m1)
            + matrix.m1 * matrix.m6 * matrix.m8 + matrix.m9 * (matrix.m2 * matrix.m4) - matrix.m2 * matrix.m5 * matrix.m8) * invDet;
      matrix.m0 = r0;
      matrix.m1 = r1;
      matrix.m2 = r2;
      matrix.m3 = r3;
      matrix.m4 = r4;
      matrix.m5 = r5;
      matrix.m6 = r6;
      matrix.m7 = r7;
      matrix.m8 = r8;
      matrix.m9 = r9;
      matrix.m10 = r10;
      matrix.m11 = r11;
      matrix.m12 = r12;
      matrix.m13 = r13;
      matrix.m14 = r14;
      matrix.m15 = r15;
   }

   /**
    * Sets rather than multiplies: the matrix becomes identity with the three diagonal scales, and
    * any earlier content is discarded.
    */
   public void scaleUniform(float scale) {
      this.setScaleXyz(scale, scale, scale, (short)22876);
   }

   /**
    * Like scaleUniform, this rebuilds the matrix from identity instead of multiplying into it.
    */
   public void scaleUniformBy(float scale) {
      this.setScaleXyz(scale, scale, scale, (short)30355);
   }

   /**
    * Static projection with the same w division as projectPoint.
    */
   public static Vector3 projectPointAt(IntKey128 matrix, float x, float y, float z) {
      float w = 1.0F / (matrix.m15 + (z * matrix.m11 + (x * matrix.m3 + y * matrix.m7)));
      return VectorFactory.obtainVector(w * (x * matrix.m0 + y * matrix.m4 + z * matrix.m8 + matrix.m12), (matrix.m9 * z + (matrix.m1 * x + y * matrix.m5) + matrix.m13) * w, (matrix.m2 * x + y * matrix.m6 + matrix.m10 * z + matrix.m14) * w, (byte)-77);
   }

   /**
    * Same as setScaleXyz without the wrapper; m15 stays 1 from setIdentity.
    */
   public void resetScale(float m0, float m5, float m10) {
      this.setIdentity(515187971);
      this.m0 = m0;
      this.m5 = m5;
      this.m10 = m10;
   }

   /**
    * Adds other's m fields into this through add.
    */
   public void addTo(IntKey128 other) {
      this.add(other, (byte)35);
   }

   /**
    * Same layout and zero threshold as formatMatrixA.
    */
   public String formatMatrixB() {
      StringBuilder builder = new StringBuilder();
      this.extractEulerAnglesB((byte)67);
      this.extractEulerAnglesA((byte)2);
      for (int row = 0; row < 4; row++) {
         for (int col = 0; col < 4; col++) {
            if (col > 0) {
               builder.append("\t");
            }
            float value = this.values[col + 4 * row];
            if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
               value = 0.0F;
            }
            builder.append(value);
         }
         builder.append("\n");
      }
      return builder.toString();
   }

   /**
    * Writes only the nine rotation entries m0..m2, m4..m6 and m8..m10 from q. m3, m7, m11 and
    * m12..m15 keep their previous values, so start from identity when a clean rotation is wanted.
    */
   public static void fromQuaternionOf(IntKey128 matrix, Quaternion q) {
      if (matrix == null) {
         matrix.formatMatrixB();
      }
      // Example: q = (x 0, y 0, z 0.7071, w 0.7071), a quarter turn about z. Here zw = zz = ww =
      // 0.5, which gives m0 = 0, m1 = 1, m4 = -1, m5 = 0 and m10 = 1, so the x axis maps to (0, 1,
      // 0).
      float ww = q.w * q.w;
      float xw = q.x * q.w;
      float yw = q.y * q.w;
      float zw = q.z * q.w;
      float xx = q.x * q.x;
      float xy = q.x * q.y;
      float xz = q.z * q.x;
      float yy = q.y * q.y;
      float yz = q.z * q.y;
      float zz = q.z * q.z;
      matrix.m0 = xx + ww - zz - yy;
      matrix.m1 = xy + (xy + zw) + zw;
      matrix.m2 = xz + (xz - yw - yw);
      matrix.m4 = xy + (xy - zw - zw);
      matrix.m5 = yy + ww - xx - zz;
      matrix.m6 = yz + (yz + xw) + xw;
      matrix.m8 = yw + xz + xz + yw;
      matrix.m9 = yz + (yz - xw - xw);
      matrix.m10 = zz + ww - yy - xx;
   }

   /**
    * Same entry-wise sum over values as addValuesTo.
    */
   public void addValues(IntKey128 other) {
      for(int i = 0; i < this.values.length; ++i) {
         this.values[i] += other.values[i];
      }

   }

   /**
    * Identical product to multiplyInPlace: this matrix's transform first, then other's.
    */
   public void multiplyRight(IntKey128 other) {
      float r0 = other.m12 * this.m3 + (this.m2 * other.m8 + (other.m0 * this.m0 + other.m4 * this.m1));
      float r1 = other.m13 * this.m3 + (this.m2 * other.m9 + (other.m1 * this.m0 + this.m1 * other.m5));
      float r2 = this.m2 * other.m10 + (this.m1 * other.m6 + this.m0 * other.m2) + other.m14 * this.m3;
      float r3 = this.m3 * other.m15 + (other.m11 * this.m2 + (other.m3 * this.m0 + other.m7 * this.m1));
      float r4 = other.m8 * this.m6 + (this.m5 * other.m4 + other.m0 * this.m4) + this.m7 * other.m12;
      float r5 = this.m7 * other.m13 + (other.m5 * this.m5 + other.m1 * this.m4 + this.m6 * other.m9);
      float r6 = other.m14 * this.m7 + (other.m2 * this.m4 + this.m5 * other.m6 + this.m6 * other.m10);
      float r7 = other.m15 * this.m7 + (this.m5 * other.m7 + this.m4 * other.m3 + other.m11 * this.m6);
      float r8 = this.m11 * other.m12 + (this.m8 * other.m0 + other.m4 * this.m9 + other.m8 * this.m10);
      float r9 = other.m13 * this.m11 + (this.m8 * other.m1 + this.m9 * other.m5 + other.m9 * this.m10);
      float r10 = this.m11 * other.m14 + (this.m10 * other.m10 + (other.m2 * this.m8 + other.m6 * this.m9));
      float r11 = other.m11 * this.m10 + (this.m8 * other.m3 + other.m7 * this.m9) + other.m15 * this.m11;
      float r12 = this.m15 * other.m12 + (this.m14 * other.m8 + (this.m13 * other.m4 + other.m0 * this.m12));
      float r13 = other.m13 * this.m15 + (this.m14 * other.m9 + (other.m5 * this.m13 + this.m12 * other.m1));
      float r14 = other.m10 * this.m14 + (this.m12 * other.m2 + other.m6 * this.m13) + other.m14 * this.m15;
      float r15 = this.m15 * other.m15 + (other.m7 * this.m13 + other.m3 * this.m12 + this.m14 * other.m11);
      this.m0 = r0;
      this.m1 = r1;
      this.m2 = r2;
      this.m3 = r3;
      this.m4 = r4;
      this.m5 = r5;
      this.m6 = r6;
      this.m7 = r7;
      this.m8 = r8;
      this.m9 = r9;
      this.m10 = r10;
      this.m11 = r11;
      this.m12 = r12;
      this.m13 = r13;
      this.m14 = r14;
      this.m15 = r15;
   }

   /**
    * Same product as multiplyRight.
    */
   public void multiplyRightAlt(IntKey128 other) {
      float r0 = other.m12 * this.m3 + (this.m2 * other.m8 + (other.m0 * this.m0 + other.m4 * this.m1));
      float r1 = other.m13 * this.m3 + (this.m2 * other.m9 + (other.m1 * this.m0 + this.m1 * other.m5));
      float r2 = this.m2 * other.m10 + (this.m1 * other.m6 + this.m0 * other.m2) + other.m14 * this.m3;
      float r3 = this.m3 * other.m15 + (other.m11 * this.m2 + (other.m3 * this.m0 + other.m7 * this.m1));
      float r4 = other.m8 * this.m6 + (this.m5 * other.m4 + other.m0 * this.m4) + this.m7 * other.m12;
      float r5 = this.m7 * other.m13 + (other.m5 * this.m5 + other.m1 * this.m4 + this.m6 * other.m9);
      float r6 = other.m14 * this.m7 + (other.m2 * this.m4 + this.m5 * other.m6 + this.m6 * other.m10);
      float r7 = other.m15 * this.m7 + (this.m5 * other.m7 + this.m4 * other.m3 + other.m11 * this.m6);
      float r8 = this.m11 * other.m12 + (this.m8 * other.m0 + other.m4 * this.m9 + other.m8 * this.m10);
      float r9 = other.m13 * this.m11 + (this.m8 * other.m1 + this.m9 * other.m5 + other.m9 * this.m10);
      float r10 = this.m11 * other.m14 + (this.m10 * other.m10 + (other.m2 * this.m8 + other.m6 * this.m9));
      float r11 = other.m11 * this.m10 + (this.m8 * other.m3 + other.m7 * this.m9) + other.m15 * this.m11;
      float r12 = this.m15 * other.m12 + (this.m14 * other.m8 + (this.m13 * other.m4 + other.m0 * this.m12));
      float r13 = other.m13 * this.m15 + (this.m14 * other.m9 + (other.m5 * this.m13 + this.m12 * other.m1));
      float r14 = other.m10 * this.m14 + (this.m12 * other.m2 + other.m6 * this.m13) + other.m14 * this.m15;
      float r15 = this.m15 * other.m15 + (other.m7 * this.m13 + other.m3 * this.m12 + this.m14 * other.m11);
      this.m0 = r0;
      this.m1 = r1;
      this.m2 = r2;
      this.m3 = r3;
      this.m4 = r4;
      this.m5 = r5;
      this.m6 = r6;
      this.m7 = r7;
      this.m8 = r8;
      this.m9 = r9;
      this.m10 = r10;
      this.m11 = r11;
      this.m12 = r12;
      this.m13 = r13;
      this.m14 = r14;
      this.m15 = r15;
   }

   /**
    * Static form of extractEulerAnglesD, reading from matrix.
    */
   public static float[] extractEulerAnglesOf(IntKey128 matrix) {
      if (matrix == null) {
         matrix.toString();
      }
      float[] angles = new float[3];
      if (matrix.m2 < 0.999D && matrix.m2 > -0.999D) {
         angles[1] = (float)(-Math.asin((double)matrix.m2));
         double cos = Math.cos((double)angles[1]);
         angles[0] = (float)Math.atan2((double)matrix.m6 / cos, (double)matrix.m10 / cos);
         angles[2] = (float)Math.atan2((double)matrix.m1 / cos, (double)matrix.m0 / cos);
      } else {
         angles[0] = 0.0F;
         angles[1] = (float)Math.atan2((double)matrix.m2, 0.0D);
         angles[2] = (float)Math.atan2((double)(-matrix.m9), (double)matrix.m5);
      }

      return angles;
   }

   /**
    * Static product: target becomes other × target, so other's transform is applied after
    * target's. Passing the same matrix for both squares it correctly, because every r is computed
    * before any field of target changes.
    */
   public static void multiplyOf(IntKey128 target, IntKey128 other) {
      float r0 = other.m12 * target.m3 + (target.m2 * other.m8 + (other.m0 * target.m0 + other.m4 * target.m1));
      float r1 = other.m13 * target.m3 + (target.m2 * other.m9 + (other.m1 * target.m0 + target.m1 * other.m5));
      float r2 = target.m2 * other.m10 + (target.m1 * other.m6 + target.m0 * other.m2) + other.m14 * target.m3;
      float r3 = target.m3 * other.m15 + (other.m11 * target.m2 + (other.m3 * target.m0 + other.m7 * target.m1));
      float r4 = other.m8 * target.m6 + (target.m5 * other.m4 + other.m0 * target.m4) + target.m7 * other.m12;
      float r5 = target.m7 * other.m13 + (other.m5 * target.m5 + other.m1 * target.m4 + target.m6 * other.m9);
      float r6 = other.m14 * target.m7 + (other.m2 * target.m4 + target.m5 * other.m6 + target.m6 * other.m10);
      float r7 = other.m15 * target.m7 + (target.m5 * other.m7 + target.m4 * other.m3 + other.m11 * target.m6);
      float r8 = target.m11 * other.m12 + (target.m8 * other.m0 + other.m4 * target.m9 + other.m8 * target.m10);
      float r9 = other.m13 * target.m11 + (target.m8 * other.m1 + target.m9 * other.m5 + other.m9 * target.m10);
      float r10 = target.m11 * other.m14 + (target.m10 * other.m10 + (other.m2 * target.m8 + other.m6 * target.m9));
      float r11 = other.m11 * target.m10 + (target.m8 * other.m3 + other.m7 * target.m9) + other.m15 * target.m11;
      float r12 = target.m15 * other.m12 + (target.m14 * other.m8 + (target.m13 * other.m4 + other.m0 * target.m12));
      float r13 = other.m13 * target.m15 + (target.m14 * other.m9 + (other.m5 * target.m13 + target.m12 * other.m1));
      float r14 = other.m10 * target.m14 + (target.m12 * other.m2 + other.m6 * target.m13) + other.m14 * target.m15;
      float r15 = target.m15 * other.m15 + (other.m7 * target.m13 + other.m3 * target.m12 + target.m14 * other.m11);
      target.m0 = r0;
      target.m1 = r1;
      target.m2 = r2;
      target.m3 = r3;
      target.m4 = r4;
      target.m5 = r5;
      target.m6 = r6;
      target.m7 = r7;
      target.m8 = r8;
      target.m9 = r9;
      target.m10 = r10;
      target.m11 = r11;
      target.m12 = r12;
      target.m13 = r13;
      target.m14 = r14;
      target.m15 = r15;
   }

   /**
    * Writes m0..m15 into out[0..15] in field order, which is column-major with the translation at
    * out[12..14]; out needs at least sixteen slots.
    */
   public void copyTo(float[] out) {
      out[0] = this.m0;
      out[1] = this.m1;
      out[2] = this.m2;
      out[3] = this.m3;
      out[4] = this.m4;
      out[5] = this.m5;
      out[6] = this.m6;
      out[7] = this.m7;
      out[8] = this.m8;
      out[9] = this.m9;
      out[10] = this.m10;
      out[11] = this.m11;
      out[12] = this.m12;
      out[13] = this.m13;
      out[14] = this.m14;
      out[15] = this.m15;
   }

   /**
    * Static transform of a point into out, with the same slot rules as transformPointOut.
    */
   public static void transformPointOf(IntKey128 matrix, float x, float y, float z, float[] out) {
      out[0] = matrix.m12 + (x * matrix.m0 + y * matrix.m4 + z * matrix.m8);
      out[1] = matrix.m5 * y + x * matrix.m1 + matrix.m9 * z + matrix.m13;
      out[2] = matrix.m14 + (matrix.m6 * y + matrix.m2 * x + matrix.m10 * z);
      if (out.length > 3) {
         out[3] = matrix.m11 * z + (matrix.m7 * y + matrix.m3 * x) + matrix.m15;
      }
   }

   /**
    * Sets rotation and translation together. The rotation comes from the quaternion held in
    * pose.position (w, x, y, z), m12..m14 come from pose.rotation's x, y and z, and the bottom row
    * is forced to 0, 0, 0, 1.
    */
   public void setPose(MathUtils pose) {
      float ww = pose.position.w * pose.position.w;
      float xw = pose.position.x * pose.position.w;
      float yw = pose.position.y * pose.position.w;
      float zw = pose.position.w * pose.position.z;
      float xx = pose.position.x * pose.position.x;
      float xy = pose.position.y * pose.position.x;
      float xz = pose.position.z * pose.position.x;
      float yy = pose.position.y * pose.position.y;
      float yz = pose.position.y * pose.position.z;
      float zz = pose.position.z * pose.position.z;
      // Example: pose.position = (x 0, y 0, z 0, w 1) and pose.rotation = (5, 0, 0) give an
      // identity rotation with m12 = 5, so transformX(0, 0, 0) returns 5.
      this.m0 = ww + xx - zz - yy;
      this.m1 = xy + (zw + xy) + zw;
      this.m2 = xz - yw - yw + xz;
      this.m4 = xy - zw - zw + xy;
      this.m5 = ww + yy - xx - zz;
      this.m6 = xw + (yz + xw + yz);
      this.m8 = yw + (xz + yw + xz);
      this.m9 = yz + (yz - xw - xw);
      this.m10 = ww + zz - yy - xx;
      this.m11 = 0.0F;
      this.m7 = 0.0F;
      this.m3 = 0.0F;
      this.m12 = pose.rotation.x;
      this.m13 = pose.rotation.y;
      this.m14 = pose.rotation.z;
      this.m15 = 1.0F;
   }

   /**
    * Static form of getAxisLengths: length2 of each of matrix's three upper columns.
    */
   public static float[] getAxisLengthsOf(IntKey128 matrix) {
      if (matrix == null) {
         matrix.invert();
      }
      float[] lengths = new float[3];
      Vector3 axisX = new Vector3(matrix.m0, matrix.m1, matrix.m2);
      Vector3 axisY = new Vector3(matrix.m4, matrix.m5, matrix.m6);
      Vector3 axisZ = new Vector3(matrix.m8, matrix.m9, matrix.m10);
      lengths[0] = axisX.length2(-1488436696);
      lengths[1] = axisY.length2(1562375646);
      lengths[2] = axisZ.length2(-779329631);
      return lengths;
   }

   /**
    * In-place inverse through invertInPlace.
    */
   public void invert() {
      this.invertInPlace((byte)-64);
   }

   /**
    * Same effect as invert().
    */
   public void invert(byte guard) {
      invert();
   }

   /**
    * Same pose mapping as setPose.
    */
   public void applyPose(MathUtils pose) {
      float ww = pose.position.w * pose.position.w;
      float xw = pose.position.x * pose.position.w;
      float yw = pose.position.y * pose.position.w;
      float zw = pose.position.w * pose.position.z;
      float xx = pose.position.x * pose.position.x;
      float xy = pose.position.y * pose.position.x;
      float xz = pose.position.z * pose.position.x;
      float yy = pose.position.y * pose.position.y;
      float yz = pose.position.y * pose.position.z;
      float zz = pose.position.z * pose.position.z;
      this.m0 = ww + xx - zz - yy;
      this.m1 = xy + (zw + xy) + zw;
      this.m2 = xz - yw - yw + xz;
      this.m4 = xy - zw - zw + xy;
      this.m5 = ww + yy - xx - zz;
      this.m6 = xw + (yz + xw + yz);
      this.m8 = yw + (xz + yw + xz);
      this.m9 = yz + (yz - xw - xw);
      this.m10 = ww + zz - yy - xx;
      this.m11 = 0.0F;
      this.m7 = 0.0F;
      this.m3 = 0.0F;
      this.m12 = pose.rotation.x;
      this.m13 = pose.rotation.y;
      this.m14 = pose.rotation.z;
      this.m15 = 1.0F;
   }

   /**
    * Instance form of the quaternion mapping; only the nine rotation entries change.
    */
   public void fromQuaternion(Quaternion q) {
      float ww = q.w * q.w;
      float xw = q.x * q.w;
      float yw = q.y * q.w;
      float zw = q.z * q.w;
      float xx = q.x * q.x;
      float xy = q.x * q.y;
      float xz = q.z * q.x;
      float yy = q.y * q.y;
      float yz = q.z * q.y;
      float zz = q.z * q.z;
      this.m0 = xx + ww - zz - yy;
      this.m1 = xy + (xy + zw) + zw;
      this.m2 = xz + (xz - yw - yw);
      this.m4 = xy + (xy - zw - zw);
      this.m5 = yy + ww - xx - zz;
      this.m6 = yz + (yz + xw) + xw;
      this.m8 = yw + xz + xz + yw;
      this.m9 = yz + (yz - xw - xw);
      this.m10 = zz + ww - yy - xx;
   }

   /**
    * Same Transform mapping as setFromTransform.
    */
   public void applyTransform(Transform transform) {
      this.m0 = transform.m00;
      this.m1 = transform.m10;
      this.m2 = transform.m20;
      this.m3 = 0.0F;
      this.m4 = transform.m01;
      this.m5 = transform.m11;
      this.m6 = transform.m21;
      this.m7 = 0.0F;
      this.m8 = transform.m02;
      this.m9 = transform.m12;
      this.m10 = transform.m22;
      this.m11 = 0.0F;
      this.m12 = transform.m03;
      this.m13 = transform.m13;
      this.m14 = transform.m23;
      this.m15 = 1.0F;
   }

   /**
    * Same formatted output as formatMatrixA.
    */
   public String formatMatrixC() {
      StringBuilder builder = new StringBuilder();
      this.extractEulerAnglesB((byte)85);
      this.extractEulerAnglesA((byte)2);
      for (int row = 0; row < 4; row++) {
         for (int col = 0; col < 4; col++) {
            if (col > 0) {
               builder.append("\t");
            }
            float value = this.values[col + 4 * row];
            if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
               value = 0.0F;
            }
            builder.append(value);
         }
         builder.append("\n");
      }
      return builder.toString();
   }

   /**
    * Same Transform mapping as setFromTransform.
    */
   public void copyTransform(Transform transform) {
      this.m0 = transform.m00;
      this.m1 = transform.m10;
      this.m2 = transform.m20;
      this.m3 = 0.0F;
      this.m4 = transform.m01;
      this.m5 = transform.m11;
      this.m6 = transform.m21;
      this.m7 = 0.0F;
      this.m8 = transform.m02;
      this.m9 = transform.m12;
      this.m10 = transform.m22;
      this.m11 = 0.0F;
      this.m12 = transform.m03;
      this.m13 = transform.m13;
      this.m14 = transform.m23;
      this.m15 = 1.0F;
   }

   /**
    * Same Transform mapping as setFromTransform; setTransformOf uses it.
    */
   public void assignTransform(Transform transform) {
      this.m0 = transform.m00;
      this.m1 = transform.m10;
      this.m2 = transform.m20;
      this.m3 = 0.0F;
      this.m4 = transform.m01;
      this.m5 = transform.m11;
      this.m6 = transform.m21;
      this.m7 = 0.0F;
      this.m8 = transform.m02;
      this.m9 = transform.m12;
      this.m10 = transform.m22;
      this.m11 = 0.0F;
      this.m12 = transform.m03;
      this.m13 = transform.m13;
      this.m14 = transform.m23;
      this.m15 = 1.0F;
   }

   /**
    * Passes a guard above release's threshold, so returning a matrix through recycle never trips
    * that check.
    */
   public void recycle(int guard) {
      this.release(1976767572);
   }

   /**
    * Static determinant of matrix, with the same 24-term expansion as determinant(int) but without
    * the wrapper.
    */
   public static float determinantOf(IntKey128 matrix) {
      return matrix.m8 * (matrix.m3 * matrix.m5) * matrix.m14 + (matrix.m13 * (matrix.m3 * matrix.m4 * matrix.m10) + (matrix.m11 * (matrix.m2 * matrix.m5)
            * matrix.m12 + (matrix.m4 * matrix.m2 * matrix.m9 * matrix.m15 + (matrix.m8 * (matrix.m6 * matrix.m1) * matrix.m15 + (matrix.m11
            * (matrix.m0 * matrix.m6) * matrix.m13 + (matrix.m10 * (matrix.m0 * matrix.m5) * matrix.m15
            - matrix.m11 * (matrix.m0 * matrix.m5) * matrix.m14 - matrix.m6 * matrix.m0 * matrix.m9 * matrix.m15)
            + matrix.m14 * (matrix.m9 * (matrix.m0 * matrix.m7)) - matrix.m13 * (matrix.m10 * (matrix.m0 * matrix.m7))
            - matrix.m15 * (matrix.m10 * (matrix.m4 * matrix.m1)) + matrix.m11 * (matrix.m4 * matrix.m1) * matrix.m14)
            - matrix.m11 * (matrix.m6 * matrix.m1) * matrix.m12 - matrix.m14 * (matrix.m7 * matrix.m1 * matrix.m8)
            + matrix.m12 * (matrix.m10 * (matrix.m7 * matrix.m1))) - matrix.m11 * (matrix.m2 * matrix.m4) * matrix.m13
            - matrix.m8 * (matrix.m2 * matrix.m5) * matrix.m15) + matrix.m13 * (matrix.m8 * (matrix.m7 * matrix.m2))
            - matrix.m9 * (matrix.m7 * matrix.m2) * matrix.m12 - matrix.m14 * (matrix.m3 * matrix.m4 * matrix.m9)))
            - matrix.m10 * (matrix.m5 * matrix.m3) * matrix.m12 - matrix.m13 * (matrix.m8 * (matrix.m6 * matrix.m3))
            + matrix.m9 * (matrix.m6 * matrix.m3) * matrix.m12;
   }

   /**
    * Same nine-entry quaternion write as fromQuaternionOf.
    */
   public static void fromQuaternionTo(IntKey128 matrix, Quaternion q) {
      if (matrix == null) {
         matrix.extractEulerAnglesD();
      }
      float ww = q.w * q.w;
      float xw = q.x * q.w;
      float yw = q.y * q.w;
      float zw = q.z * q.w;
      float xx = q.x * q.x;
      float xy = q.x * q.y;
      float xz = q.z * q.x;
      float yy = q.y * q.y;
      float yz = q.z * q.y;
      float zz = q.z * q.z;
      matrix.m0 = xx + ww - zz - yy;
      matrix.m1 = xy + (xy + zw) + zw;
      matrix.m2 = xz + (xz - yw - yw);
      matrix.m4 = xy + (xy - zw - zw);
      matrix.m5 = yy + ww - xx - zz;
      matrix.m6 = yz + (yz + xw) + xw;
      matrix.m8 = yw + xz + xz + yw;
      matrix.m9 = yz + (yz - xw - xw);
      matrix.m10 = zz + ww - yy - xx;
   }

   /**
    * Goes through fromQuaternionStatic, so a RuntimeException in the mapping is reported via
    * wrapError.
    */
   public void fromQuaternionSelf(Quaternion q) {
      fromQuaternionStatic(this, q, 1980867439);
   }

   /**
    * Same pose mapping as setPose, reached through setRotation; the products are written in a
    * different order but give the same sums.
    */
   public static void setRotationOf(IntKey128 matrix, MathUtils pose, byte guard) {
      if (matrix == null) {
         matrix.setPoseC(pose, guard);
         return;
      }
      float ww = pose.position.w * pose.position.w;
      float xw = pose.position.w * pose.position.x;
      float yw = pose.position.y * pose.position.w;
      float zw = pose.position.z * pose.position.w;
      float xx = pose.position.x * pose.position.x;
      float xy = pose.position.y * pose.position.x;
      float xz = pose.position.z * pose.position.x;
      float yy = pose.position.y * pose.position.y;
      float yz = pose.position.z * pose.position.y;
      float zz = pose.position.z * pose.position.z;
      matrix.m0 = ww + xx - zz - yy;
      matrix.m1 = zw + xy + zw + xy;
      matrix.m2 = xz - yw - yw + xz;
      matrix.m4 = xy - zw - zw + xy;
      matrix.m5 = ww + yy - xx - zz;
      matrix.m6 = yz + yz + xw + xw;
      matrix.m8 = xz + xz + yw + yw;
      matrix.m9 = yz - xw - xw + yz;
      matrix.m10 = ww + zz - yy - xx;
      matrix.m11 = 0.0F;
      matrix.m7 = 0.0F;
      matrix.m3 = 0.0F;
      matrix.m12 = pose.rotation.x;
      matrix.m13 = pose.rotation.y;
      matrix.m14 = pose.rotation.z;
      matrix.m15 = 1.0F;
   }

   /**
    * Starts from identity, then puts x, y and z in m12..m14.
    */
   public void setTranslation(float x, float y, float z, short guard) {
      this.setIdentity(-433796964);
      this.m12 = x;
      this.m13 = y;
      this.m14 = z;
   }

   /**
    * The x row of matrix, m0*x + m4*y + m8*z + m12, with any failure wrapped by wrapError.
    */
   public static float transformXOf(IntKey128 matrix, float x, float y, float z, int guard) {
      if (matrix == null) {
         matrix.computeW(x, x, x, guard);
      }
      try {
         return matrix.m12 + (y * matrix.m4 + x * matrix.m0 + z * matrix.m8);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ai(").append(')').toString());
      }
   }

   /**
    * The y row, same as computeY.
    */
   public float computeYFrom(float x, float y, float z) {
      return x * this.m1 + this.m5 * y + z * this.m9 + this.m13;
   }

   /**
    * The y row, same as computeY.
    */
   public float computeYAt(float x, float y, float z) {
      return x * this.m1 + this.m5 * y + z * this.m9 + this.m13;
   }

   /**
    * Assigns only the diagonal and relies on Java's default 0 for the other twelve fields, which
    * together gives identity; values is left null.
    */
   public IntKey128() {
      this.m0 = 1.0F;
      this.m5 = 1.0F;
      this.m10 = 1.0F;
      this.m15 = 1.0F;
   }

   /**
    * Zeroes all sixteen fields through setZero; it does not reset to identity.
    */
   public void clear() {
      this.setZero(-1561321145);
   }

   /**
    * Delegates to readFromStreamOf with this as the target; the two stream formats are described
    * there.
    */
   public void readFromStream(Buffer2 buffer, boolean compact) {
      readFromStreamOf(this, buffer, compact, 183272605);
   }

   /**
    * The z row: m2*x + m6*y + m10*z + m14.
    */
   public float computeZ(float x, float y, float z) {
      return this.m2 * x + y * this.m6 + z * this.m10 + this.m14;
   }

   /**
    * Same 24-term determinant, without the exception wrapper.
    */
   float determinantAlt() {
      return this.m8 * (this.m3 * this.m5) * this.m14 + (this.m13 * (this.m3 * this.m4 * this.m10) + (this.m11 * (this.m2 * this.m5) * this.m12 + (this.m4 * this.m2 * this.m9 * this.m15 + (this.m8
            * (this.m6 * this.m1) * this.m15 + (this.m11 * (this.m0 * this.m6) * this.m13
            + (this.m10 * (this.m0 * this.m5) * this.m15 - this.m11 * (this.m0 * this.m5) * this.m14 - this.m6 * this.m0 * this.m9 * this.m15) + this.m14 * (this.m9 * (this.m0 * this.m7))
            - this.m13 * (this.m10 * (this.m0 * this.m7)) - this.m15 * (this.m10 * (this.m4 * this.m1)) + this.m11 * (this.m4 * this.m1) * this.m14) - this.m11 * (this.m6 * this.m1) * this.m12
            - this.m14 * (this.m7 * this.m1 * this.m8) + this.m12 * (this.m10 * (this.m7 * this.m1))) - this.m11 * (this.m2 * this.m4) * this.m13 - this.m8 * (this.m2 * this.m5) * this.m15)
            + this.m13 * (this.m8 * (this.m7 * this.m2)) - this.m9 * (this.m7 * this.m2) * this.m12 - this.m14 * (this.m3 * this.m4 * this.m9))) - this.m10 * (this.m5 * this.m3) * this.m12
            - this.m13 * (this.m8 * (this.m6 * this.m3)) + this.m9 * (this.m6 * this.m3) * this.m12;
   }

   /**
    * The w row, m3*x + m7*y + m11*z + m15, which is the divisor projectPoint inverts. For any
    * matrix built by setFromTransform or setPose it equals 1.
    */
   public float computeW(float x, float y, float z, int guard) {
      try {
         return this.m15 + (y * this.m7 + x * this.m3 + z * this.m11);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.ai(").append(')').toString());
      }
   }

   /**
    * Static nine-entry quaternion mapping inside the wrapError handler; m3, m7, m11 and m12..m15
    * are left alone.
    */
   public static void fromQuaternionStatic(IntKey128 matrix, Quaternion q, int guard) {
      if (matrix == null) {
         matrix.fromQuaternionChecked(q, guard);
         return;
      }
      try {
         float ww = q.w * q.w;
         float xw = q.x * q.w;
         float yw = q.y * q.w;
         float zw = q.z * q.w;
         float xx = q.x * q.x;
         float xy = q.x * q.y;
         float xz = q.z * q.x;
         float yy = q.y * q.y;
         float yz = q.z * q.y;
         float zz = q.z * q.z;
         matrix.m0 = xx + ww - zz - yy;
         matrix.m1 = xy + (xy + zw) + zw;
         matrix.m2 = xz + (xz - yw - yw);
         matrix.m4 = xy + (xy - zw - zw);
         matrix.m5 = yy + ww - xx - zz;
         matrix.m6 = yz + (yz + xw) + xw;
         matrix.m8 = yw + xz + xz + yw;
         matrix.m9 = yz + (yz - xw - xw);
         matrix.m10 = zz + ww - yy - xx;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.aw(").append(')').toString());
      }
   }

   /**
    * Same two stream formats as readFromStreamOf, applied to this. The full format reads sixteen
    * floats with readFloatB straight into m0..m15.
    */
   void readFromStreamB(Buffer2 buffer, boolean compact, int guard) {
      if (compact) {
         int expected = 183272605;

         try {
            if (compact) {
               if (expected != 183272605) {
                  throw new IllegalStateException();
               }

               Transform transform = new Transform();
               transform.rotateX(Loader.unitsToRadians(buffer.readShortSignedD(-53572941), -1064780101), (byte)100);
               transform.rotateYRaw(Loader.unitsToRadians(buffer.readShortSignedD(-478540992), -1918617472), 1960381930);
               transform.rotateZChecked(Loader.unitsToRadians(buffer.readShortSignedD(-1545405707), -1422277761), 2060167147);
               Transform.translate(transform, buffer.readShortSignedD(-1693136207), buffer.readShortSignedD(-1915471682), buffer.readShortSignedD(969605110), (byte)-90);
               this.setFromTransform(transform, 743576837);
            } else {
               for(int i = 0; i < 16 && expected == 183272605; ++i) {
                  this.values[i] = buffer.readFloat(1571022257);
               }
            }
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.aj(").append(')').toString());
         }
      } else {
         // Reads m0 through m15 in order, that is column by column, so the writer of this stream
         // must emit the floats in that same order.
         this.m0 = buffer.readFloatB();
         this.m1 = buffer.readFloatB();
         this.m2 = buffer.readFloatB();
         this.m3 = buffer.readFloatB();
         this.m4 = buffer.readFloatB();
         this.m5 = buffer.readFloatB();
         this.m6 = buffer.readFloatB();
         this.m7 = buffer.readFloatB();
         this.m8 = buffer.readFloatB();
         this.m9 = buffer.readFloatB();
         this.m10 = buffer.readFloatB();
         this.m11 = buffer.readFloatB();
         this.m12 = buffer.readFloatB();
         this.m13 = buffer.readFloatB();
         this.m14 = buffer.readFloatB();
         this.m15 = buffer.readFloatB();
      }

   }

   /**
    * The pose mapping setRotationOf uses: the same rotation, translation and bottom row as
    * setPose.
    */
   public void setPoseC(MathUtils pose, byte guard) {
      float ww = pose.position.w * pose.position.w;
      float xw = pose.position.w * pose.position.x;
      float yw = pose.position.y * pose.position.w;
      float zw = pose.position.z * pose.position.w;
      float xx = pose.position.x * pose.position.x;
      float xy = pose.position.y * pose.position.x;
      float xz = pose.position.z * pose.position.x;
      float yy = pose.position.y * pose.position.y;
      float yz = pose.position.z * pose.position.y;
      float zz = pose.position.z * pose.position.z;
      this.m0 = ww + xx - zz - yy;
      this.m1 = zw + xy + zw + xy;
      this.m2 = xz - yw - yw + xz;
      this.m4 = xy - zw - zw + xy;
      this.m5 = ww + yy - xx - zz;
      this.m6 = yz + yz + xw + xw;
      this.m8 = xz + xz + yw + yw;
      this.m9 = yz - xw - xw + yz;
      this.m10 = ww + zz - yy - xx;
      this.m11 = 0.0F;
      this.m7 = 0.0F;
      this.m3 = 0.0F;
      this.m12 = pose.rotation.x;
      this.m13 = pose.rotation.y;
      this.m14 = pose.rotation.z;
      this.m15 = 1.0F;
   }

   /**
    * In compact form, reads the same six-short layout as readMatrix, but loads the fields through
    * setFromTransform. In the other form, sixteen floats are read with readFloatB into
    * m0..m15.
    */
   public static void readFromStreamOf(IntKey128 matrix, Buffer2 buffer, boolean compact, int guard) {
      if (matrix == null) {
         matrix.readFromStreamB(buffer, compact, guard);
      }

      // Compact form: the same six signed shorts as readMatrix (three angles, then three
      // translation values), loaded through setFromTransform so that every m field is written.
      if (compact) {
         int expected = 183272605;

         try {
            if (compact) {
               if (expected != 183272605) {
                  throw new IllegalStateException();
               }

               Transform transform = new Transform();
               transform.rotateX(Loader.unitsToRadians(buffer.readShortSignedD(-53572941), -1064780101), (byte)100);
               transform.rotateYRaw(Loader.unitsToRadians(buffer.readShortSignedD(-478540992), -1918617472), 1960381930);
               transform.rotateZChecked(Loader.unitsToRadians(buffer.readShortSignedD(-1545405707), -1422277761), 2060167147);
               Transform.translate(transform, buffer.readShortSignedD(-1693136207), buffer.readShortSignedD(-1915471682), buffer.readShortSignedD(969605110), (byte)-90);
               matrix.setFromTransform(transform, 743576837);
            } else {
               for(int i = 0; i < 16 && expected == 183272605; ++i) {
                  matrix.values[i] = buffer.readFloat(1571022257);
               }
            }
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.aj(").append(')').toString());
         }
      } else {
         // Full form: sixteen floats via readFloatB into m0..m15 in field order, replacing the
         // whole matrix.
         matrix.m0 = buffer.readFloatB();
         matrix.m1 = buffer.readFloatB();
         matrix.m2 = buffer.readFloatB();
         matrix.m3 = buffer.readFloatB();
         matrix.m4 = buffer.readFloatB();
         matrix.m5 = buffer.readFloatB();
         matrix.m6 = buffer.readFloatB();
         matrix.m7 = buffer.readFloatB();
         matrix.m8 = buffer.readFloatB();
         matrix.m9 = buffer.readFloatB();
         matrix.m10 = buffer.readFloatB();
         matrix.m11 = buffer.readFloatB();
         matrix.m12 = buffer.readFloatB();
         matrix.m13 = buffer.readFloatB();
         matrix.m14 = buffer.readFloatB();
         matrix.m15 = buffer.readFloatB();
      }

   }

   public void fromQuaternionChecked(Quaternion q, int guard) {
      try {
         float yz = q.y * q.z;
         float yzAlt = q.y * q.z;
         float zz = q.z * q.z;
         float zx = q.z * q.x;
         float yy = q.y * q.y;
         float yx = q.y * q.x;
         float zw = q.z * q.w;
         float yw = q.y * q.w;
         float ww = q.w * q.w;
         float wy = q.w * q.y;
         this.m6 = yy + yz - wy - yw;
         this.m14 = yx + (yx + zx) + zx;
         this.m1 = zw + (zw - zz - zz);
         this.m13 = yx + (yx - zx - zx);
         this.m1 = yw + yz - yy - wy;
         this.m4 = ww + (ww + yzAlt) + yzAlt;
         this.m0 = zz + zw + zw + zz;
         this.m9 = ww + (ww - yzAlt - yzAlt);
         this.m13 = wy + yz - yw - yy;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("un.aw(").append(')').toString());
      }
   }

   /**
    * In-place inverse through invertInPlace.
    */
   public void invertInto() {
      this.invertInPlace((byte)-64);
   }

   /**
    * Same divide-by-w projection as projectPoint.
    */
   public Vector3 projectRay(float x, float y, float z) {
      float w = 1.0F / (this.m15 + (z * this.m11 + (x * this.m3 + y * this.m7)));
      return VectorFactory.obtainVector(w * (x * this.m0 + y * this.m4 + z * this.m8 + this.m12), (this.m9 * z + (this.m1 * x + y * this.m5) + this.m13) * w,
            (this.m2 * x + y * this.m6 + this.m10 * z + this.m14) * w, (byte)-101);
   }

   /**
    * Same primitive comparison of the sixteen values entries as valuesEqual.
    */
   public boolean sameValues(Object o) {
      if (!(o instanceof IntKey128)) {
         return false;
      }
      IntKey128 other = (IntKey128)o;
      for (int i = 0; i < 16; i++) {
         if (this.values[i] != other.values[i]) {
            return false;
         }
      }
      return true;
   }

   /**
    * Pops a pooled matrix, indexing explicitly as obtainReset does, and copies source's sixteen m
    * fields into it through assignFrom. If the pool is empty it allocates a copy instead.
    */
   public static IntKey128 obtainCopyOf(IntKey128 source) {
      synchronized(IntKey128.pool) {
         if (size * 461547551 == 0) {
            return new IntKey128(source);
         } else {
            IntKey128[] entries = IntKey128.pool;
            int index = size * 461547551 - 1;
            size = index * 1805833183;
            IntKey128 matrix = entries[index];
            matrix.assignFrom(source);
            return matrix;
         }
      }
   }

   /**
    * Same nine-entry quaternion write as fromQuaternionOf.
    */
   public static void fromQuaternionInto(IntKey128 matrix, Quaternion q) {
      if (matrix == null) {
         matrix.formatMatrixD();
      }
      float ww = q.w * q.w;
      float xw = q.x * q.w;
      float yw = q.y * q.w;
      float zw = q.z * q.w;
      float xx = q.x * q.x;
      float xy = q.x * q.y;
      float xz = q.z * q.x;
      float yy = q.y * q.y;
      float yz = q.z * q.y;
      float zz = q.z * q.z;
      matrix.m0 = xx + ww - zz - yy;
      matrix.m1 = xy + (xy + zw) + zw;
      matrix.m2 = xz + (xz - yw - yw);
      matrix.m4 = xy + (xy - zw - zw);
      matrix.m5 = yy + ww - xx - zz;
      matrix.m6 = yz + (yz + xw) + xw;
      matrix.m8 = yw + xz + xz + yw;
      matrix.m9 = yz + (yz - xw - xw);
      matrix.m10 = zz + ww - yy - xx;
   }

   /**
    * The x row, same as computeX.
    */
   public float computeXFrom(float x, float y, float z) {
      return this.m12 + (y * this.m4 + x * this.m0 + z * this.m8);
   }

   /**
    * Returns length2 of the three upper columns, the same values as getAxisLengths, in a new array
    * on each call.
    */
   public float[] getRowVectorsCopy() {
      float[] lengths = new float[3];
      Vector3 axisX = new Vector3(this.m0, this.m1, this.m2);
      Vector3 axisY = new Vector3(this.m4, this.m5, this.m6);
      Vector3 axisZ = new Vector3(this.m8, this.m9, this.m10);
      lengths[0] = axisX.length2(2067437236);
      lengths[1] = axisY.length2(1404009349);
      lengths[2] = axisZ.length2(2120426752);
      return lengths;
   }

   /**
    * The x row, same as computeX.
    */
   public float computeXOf(float x, float y, float z) {
      return this.m12 + (y * this.m4 + x * this.m0 + z * this.m8);
   }

   /**
    * The y row, through transformY with a fixed guard.
    */
   public float transformY2(float x, float y, float z) {
      return this.transformY(x, y, z, -1566281123);
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static LoadedResource[] slots;
 public float scaleX;
 public float scaleY;
 public float scaleZ;

 public static IntKey128 take() {
  return null;
 }

 public static void setFromQuaternion(IntKey128 mat, Quaternion qAll, int guard) {
 }

 public void combine(IntKey128 mat) {
 }

 public void makeTranslation(float tx, float ty, float tz) {
 }

 public void transform(float dx, float dy, float scale, float[] coords, byte guard) {
 }

 public void invertSelf() {
 }

 public float[] getRowVectors(int guard) {
  return null;
 }

 public void toArray(Object projectionBuffer) {
 }
}
