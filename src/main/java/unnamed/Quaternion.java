/*
 * Stores a rotation as four float components and offers axis-angle, Euler and product builders
 * over them, plus a shared free list of instances guarded by a lock on the pool array. Push
 * methods raise the count and store the instance just above the old top. Pop methods lower the
 * count first and hand back that slot, reset to identity or to a copy, and allocate a new object
 * when the list is empty. The Euler builders take a temporary and give it back through recycle so
 * later requests can reuse it. The file also decodes a sprite archive into static arrays on other
 * classes and pushes a level value to listeners.
 */
package unnamed;

import java.util.Iterator;

/**
 * Pooled quaternion (x, y, z, w). Counters and sizes are kept scaled by
 * constant multipliers and are only read back through the matching factor.
 */
public final class Quaternion {

	final static int DEFAULT_CAPACITY = 52;

	/**
	 * Only read multiplied by 1610922899; the static block sizes the pool array with that same
	 * product and every push compares against it, so a store never runs past the array's end.
	 */
	final static int POOL_CAPACITY = 541698480;

	float x;

	float y;

	float z;

	float w;

	/**
	 * Free list used as a stack of reusable instances; every read and write of it and of poolSize
	 * in this class happens inside a synchronized block on this array.
	 */
	static final Quaternion[] pool;

	/**
	 * Each push adds 937596451 and each pop subtracts it, and the count used for indexing and
	 * limits is the stored value multiplied by 1534970251.
	 */
	static int poolSize;

    /**
     * Decodes a sprite archive whose index sits at the end of data: the unsigned short two bytes
     * before the end gives the frame count, a header block before it gives per-frame values, a
     * palette block sits before that, and pixel bytes start at offset 0. Results go into static
     * arrays on SpriteArchive, StreamIO, FrameSizes, WidgetPanel and FloorDefinitionParser and
     * into ScreenInfo and CollisionFlags, replacing earlier contents.
     */
    public static void decodeModel(byte[] data, int guard) {
        try {
            Buffer2 buffer = new Buffer2(data);
            buffer.position = (data.length - 2) * -1933171669;
            SpriteArchive.spriteCount = Buffer2.readUnsignedShortStatic(buffer, (byte)-12) * -1986456809;
            // Each per-frame array gets one slot per frame; WidgetPanel.buffers only gets its
            // outer array here, and each inner array is created in the pixel loop below.
            SpriteArchive.spriteXOffsets = new int[SpriteArchive.spriteCount * -1262005081];
            StreamIO.keys = new int[SpriteArchive.spriteCount * -1262005081];
            FrameSizes.sharedBuffer = new int[SpriteArchive.spriteCount * -1262005081];
            SpriteArchive.spriteHeights = new int[SpriteArchive.spriteCount * -1262005081];
            WidgetPanel.buffers = new byte[SpriteArchive.spriteCount * -1262005081][];
            // Moves back from the end by an amount that grows with the frame count to reach the
            // header; the two unsigned shorts read next come before the per-frame columns.
            buffer.position = (data.length - 7 - SpriteArchive.spriteCount * -1506106056) * -1933171669;
            ScreenInfo.sortOrder = Buffer2.readUnsignedShortStatic(buffer, (byte)-62) * 122510005;
            CollisionFlags.sharedValue = Buffer2.readUnsignedShortStatic(buffer, (byte)-118) * 1575697471;
            // Palette length is the unsigned byte plus one, so it ranges from 1 to 256; slot 0 is
            // reserved and only slots 1 onward are read from data. Example: a byte of 3 gives
            // paletteSize 4 and three entries read.
            int paletteSize = (buffer.readUnsignedByte(-595759491) & 255) + 1;

            // The four per-frame columns are stored one after another, each with one unsigned
            // short per frame: offsets, then keys, then the values later used as widths, then
            // heights. Most of these loops stop on any guard at or above -662283474, so callers
            // pass a smaller value.
            for(int i = 0; i < SpriteArchive.spriteCount * -1262005081; ++i) {
               if(guard >= -662283474) {
                  throw new IllegalStateException();
               }
               SpriteArchive.spriteXOffsets[i] = Buffer2.readUnsignedShortStatic(buffer, (byte)32);
            }

            for(int i = 0; i < SpriteArchive.spriteCount * -1262005081; ++i) {
               if(guard >= -662283474) {
                  throw new IllegalStateException();
               }
               StreamIO.keys[i] = Buffer2.readUnsignedShortStatic(buffer, (byte)-88);
            }

            // FrameSizes.sharedBuffer is read back below as each frame's width.
            for(int i = 0; i < SpriteArchive.spriteCount * -1262005081; ++i) {
               FrameSizes.sharedBuffer[i] = Buffer2.readUnsignedShortStatic(buffer, (byte)-36);
            }

            for(int i = 0; i < SpriteArchive.spriteCount * -1262005081; ++i) {
               if(guard >= -662283474) {
                  return;
               }
               SpriteArchive.spriteHeights[i] = Buffer2.readUnsignedShortStatic(buffer, (byte)75);
            }

            // The palette sits (paletteSize - 1) * 3 further back than the header, one three-byte
            // slot for each entry read below.
            buffer.position = (data.length - 7 - SpriteArchive.spriteCount * -1506106056 - (paletteSize - 1) * 3) * -1933171669;
            FloorDefinitionParser.spritePalette = new int[paletteSize];

            for(int i = 1; i < paletteSize; ++i) {
               if(guard >= -662283474) {
                  return;
               }
               FloorDefinitionParser.spritePalette[i] = buffer.readMedium(-2086630742);
               // A stored 0 is turned into 1, so within the palette only index 0 holds 0, keeping
               // that index distinct from every decoded entry.
               if(FloorDefinitionParser.spritePalette[i] == 0) {
                  if(guard >= -662283474) {
                     throw new IllegalStateException();
                  }
                  FloorDefinitionParser.spritePalette[i] = 1;
               }
            }

            // Pixel data starts at the very front of the array and is consumed frame by frame in
            // frame-index order.
            buffer.position = 0;

            for(int frame = 0; frame < SpriteArchive.spriteCount * -1262005081; ++frame) {
               int width = FrameSizes.sharedBuffer[frame];
               int height = SpriteArchive.spriteHeights[frame];
               // A frame with 0 width or height gets an empty pixel array and reads no pixel
               // bytes, though its flag byte is still read.
               int pixelCount = height * width;
               byte[] framePixels = new byte[pixelCount];
               WidgetPanel.buffers[frame] = framePixels;
               // Flag byte per frame: bit 0 selects column-major storage, bit 1 marks a following
               // block of pixelCount bytes that is stepped over.
               int flags = buffer.readUnsignedByte(-595759491);
               int columnOrder = (flags & 1) == 1?1:0;
               int hasTrailer;
               if((flags & 2) == 2) {
                  if(guard >= -662283474) {
                     throw new IllegalStateException();
                  }
                  hasTrailer = 1;
               } else {
                  hasTrailer = 0;
               }
               if(columnOrder == 0) {
                  if(guard >= -662283474) {
                     throw new IllegalStateException();
                  }
                  for(int i = 0; i < pixelCount; ++i) {
                     if(guard >= -662283474) {
                        throw new IllegalStateException();
                     }
                     framePixels[i] = Buffer2.readByteStatic(buffer, -65142428);
                  }
               } else {
                  // Column-major data is scattered into a row-major array: with width 2 and height
                  // 3 the bytes land at indices 0, 2, 4, 1, 3, 5.
                  for(int column = 0; column < width; ++column) {
                     for(int row = 0; row < height; ++row) {
                        if(guard >= -662283474) {
                           throw new IllegalStateException();
                        }
                        framePixels[column + row * width] = Buffer2.readByteStatic(buffer, 1080537982);
                     }
                  }
               }

               if(hasTrailer != 0) {
                  if(guard >= -662283474) {
                     throw new IllegalStateException();
                  }
                  // skip one extra byte per pixel
                  buffer.position += pixelCount * -1933171669;
               }
            }

         } catch (RuntimeException e) {
            // Any runtime failure while decoding is rethrown through ExceptionWrapper.wrapError
            // tagged with this method's label, leaving already assigned static arrays in place.
            throw ExceptionWrapper.wrapError(e, "ux.ab(" + ')');
      }
   }

    /**
     * Pushes this instance onto the free list; when the list is full it is not stored. A guard of
     * 8 or less throws before storing, so callers pass more, as the Euler builders do with 92, 12,
     * 48 and 22.
     */
    public void recycle(byte guard) {
        try {
            synchronized(pool) {
               if(poolSize * 1534970251 < POOL_CAPACITY * 1610922899) {
                  if(guard <= 8) {
                      throw new IllegalStateException();
                  }

                  pool[(poolSize += 937596451) * 1534970251 - 1] = this;
               }
            }

         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.aj(" + ')');
      }
   }

    /**
     * Folds the components base 31 in float arithmetic and truncates to int, the same formula as
     * hashCode; since 1.0F * 31.0F is 31, the identity (0, 0, 0, 1) gives ((31 * 31) * 31) * 31 +
     * 1 = 923522.
     */
    public static int computeHash(Quaternion quaternion) {
        // a null argument ends in a NullPointerException
        if(quaternion == null) {
            quaternion.release();
        }

        int seed = -28306836;
        float hash = (quaternion.x + 1.0F * 31.0F) * 31.0F + quaternion.y;
        float next = quaternion.z + hash * 31.0F;
        return (int)(quaternion.w + next * 31.0F);
    }

    /**
     * Overwrites all four components in one call; the product methods rely on this, since Java
     * evaluates every argument from the old values before set stores any of them.
     */
    void set(float newX, float newY, float newZ, float newW, byte guard) {
        try {
            this.x = newX;
            this.y = newY;
            this.z = newZ;
            this.w = newW;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.af(" + ')');
      }
   }

    /**
     * Joins the components with commas and no spaces; the identity prints as 0.0,0.0,0.0,1.0.
     */
    public String describe() {
        return "" + this.x + "," + this.y + "," + this.z + "," + this.w;
    }

    /**
     * Builds the rotation of angle radians about axis into target, replacing its previous value
     * rather than composing with it.
     */
    public static void setFromAxis(Quaternion target, Vector3 axis, float angle) {
        if(target == null) {
            target.setEuler(angle, angle, angle);
        }

        target.fromAxisAngle(axis.x, axis.y, axis.z, angle, -758644486);
    }

    /**
     * Replaces this instance's value with the rotation about axis, discarding what it held before.
     */
    public void applyAxisAngle(Vector3 axis, float angle, int guard) {
        try {
            this.fromAxisAngle(axis.x, axis.y, axis.z, angle, -973716185);
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.am(" + ')');
      }
   }

    /**
     * Uses half the angle in radians: the axis is scaled by sin(angle / 2) and w becomes cos(angle
     * / 2), so the result has length 1 only when the axis does. Example: axis (0, 0, 1) with angle
     * π gives about (0, 0, 1, 0).
     */
    public void fromAxisAngle(float axisX, float axisY, float axisZ, float angle, int guard) {
        try {
            float sin = (float)Math.sin(angle * 0.5F);
            float cos = (float)Math.cos(angle * 0.5F);
            this.x = axisX * sin;
            this.y = axisY * sin;
            this.z = sin * axisZ;
            this.w = cos;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.al(" + ')');
      }
   }

    /**
     * Sets this to a Y rotation, then folds in X and then Z through multiply, whose formulas store
     * rotation · this, so the final value is Z · X · Y. One temporary from QuaternionPool.obtain
     * serves both steps because fromAxisAngle overwrites it each time; it is then pushed onto this
     * class's free list.
     */
    public void setEulerAngles(float angleY, float angleX, float angleZ, byte guard) {
        try {
            this.fromAxisAngle(0.0F, 1.0F, 0.0F, angleY, -1018344246);
            Quaternion prod = QuaternionPool.obtain(1970255929);
            prod.fromAxisAngle(1.0F, 0.0F, 0.0F, angleX, 656764901);
            multiply(this, prod, (byte) 16);
            prod.fromAxisAngle(0.0F, 0.0F, 1.0F, angleZ, -157135308);
            multiply(this, prod, (byte) 16);
            prod.recycle((byte) 92);
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ak(" + ')');
      }
   }

    /**
     * The fourth argument is passed on as an angle, so w ends as cos(w / 2) and the other
     * components are scaled by sin(w / 2).
     */
    public void setAxisAngleRaw(float x, float y, float z, float w) {
        this.fromAxisAngle(x, y, z, w, -1018344246);
    }

    /**
     * Flips the vector part and keeps w, giving the conjugate, which for a unit quaternion is the
     * inverse rotation.
     */
    final void negate(int guard) {
        try {
            this.x = -this.x;
            this.y = -this.y;
            this.z = -this.z;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.au(" + ')');
      }
   }

    /**
     * Divides every component by the value QuaternionMath.magnitude returns for this instance; if
     * that value is 0, float division makes the components infinite or NaN instead of throwing.
     */
    public final void normalize(int guard) {
        try {
            float scale = 1.0F / QuaternionMath.magnitude(this, (byte) -88);
            this.x *= scale;
            this.y *= scale;
            this.z *= scale;
            this.w *= scale;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ah(" + ')');
      }
   }

    /**
     * Four-component dot product; for two unit quaternions its absolute value is 1 when they
     * describe the same rotation, since q and -q rotate alike.
     */
    final float dot(Quaternion other) {
        return this.w * other.w + (other.y * this.y + other.x * this.x + other.z * this.z);
    }

    final void clearToIdentity() {
        this.x = this.y = this.z = 0.0F;
        this.w = 1.0F;
    }

    @Override
    public int hashCode() {
        try {
            int seed = 31;
            float hash = (this.x + 1.0F * 31.0F) * 31.0F + this.y;
            float next = this.z + hash * 31.0F;
            return (int)(this.w + next * 31.0F);
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.hashCode(" + ')');
      }
   }

    @Override
    public boolean equals(Object object) {
        try {
            if(object instanceof Quaternion) {
               Quaternion other = (Quaternion)object;
               return other.x == this.x && other.y == this.y && this.z == other.z && this.w == other.w;
            } else {
               return false;
            }
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.equals(" + ')');
      }
   }

    @Override
    public String toString() {
        try {
            return "" + this.x + "," + this.y + "," + this.z + "," + this.w;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.toString(" + ')');
      }
   }

    /**
     * Shift binds tighter than |, so the mask from BitPacker.mask for width highBit - lowBit + 1
     * is moved up to lowBit before being ORed in; with lowBit 4 and highBit 7 the width is 4 and
     * the mask starts at bit 4. Bits already set in bits stay set.
     */
    public static int packBits(int bits, int lowBit, int highBit, int unused) {
        try {
            return bits | BitPacker.mask(highBit - lowBit + 1, (byte) 69) << lowBit;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ac(" + ')');
      }
   }

    Quaternion(float xx, float yy, float zz, float ww) {
        this.set(xx, yy, zz, ww, (byte) -109);
    }

    /**
     * Copies the four float components, so later changes to either instance do not affect the
     * other.
     */
    Quaternion(Quaternion lhs) {
        this.copyFrom(lhs, -1428729259);
    }

    /**
     * A new instance starts as the identity rotation, not as all zeros.
     */
    Quaternion() {
        setIdentity(this, (byte) 36);
    }

    void copyFrom(Quaternion source, int guard) {
        try {
            this.x = source.x;
            this.y = source.y;
            this.z = source.z;
            this.w = source.w;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ac(" + ')');
      }
   }


    /**
     * Same half-angle construction as fromAxisAngle, written inline without the exception
     * wrapping.
     */
    public void setRotation(float x, float y, float z, float angle) {
        float s = (float) Math.sin(0.5f * angle);
        float c = (float) Math.cos(0.5f * angle);
        this.x = x * s;
        this.y = y * s;
        this.z = s * z;
        this.w = c;
    }

    /**
     * Resets target to (0, 0, 0, 1), the rotation that leaves vectors unchanged; the pop methods
     * call it so a reused instance does not carry its earlier value.
     */
    public static void setIdentity(Quaternion target, byte guard) {
        if(target == null) {
            target.identityReset(guard);
        }

        try {
            target.x = target.y = target.z = 0.0F;
            target.w = 1.0F;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ag(" + ')');
      }
   }

    /**
     * Pops the free list or allocates when it is empty: the count is lowered first so it indexes
     * the top slot, which is reset to identity and returned.
     */
    public static Quaternion acquire() {
        Quaternion result;
        synchronized(pool) {
            if(poolSize * 1534970251 == 0) {
               result = new Quaternion();
            } else {
               setIdentity(pool[(poolSize -= 937596451) * 1534970251], (byte) 36);
               result = pool[poolSize * 1534970251];
            }
         }

         return result;
   }

    /**
     * Same pop as acquire; only the byte passed to setIdentity differs.
     */
    public static Quaternion acquireBlank() {
        Quaternion result;
        synchronized(pool) {
            if(poolSize * 1534970251 == 0) {
               result = new Quaternion();
            } else {
               setIdentity(pool[(poolSize -= 937596451) * 1534970251], (byte) -26);
               result = pool[poolSize * 1534970251];
            }
         }

         return result;
   }

    /**
     * Same pop as acquire; only the byte passed to setIdentity differs.
     */
    public static Quaternion acquireSimple() {
        Quaternion result;
        synchronized(pool) {
            if(poolSize * 1534970251 == 0) {
               result = new Quaternion();
            } else {
               setIdentity(pool[(poolSize -= 937596451) * 1534970251], (byte) 64);
               result = pool[poolSize * 1534970251];
            }
         }

         return result;
   }

    /**
     * Same construction as setEulerAngles without the exception wrapping: Y first, then X, then Z,
     * each folded in by multiply.
     */
    public void rotateByEuler(float angleY, float angleX, float angleZ) {
        this.fromAxisAngle(0.0F, 1.0F, 0.0F, angleY, -1711776765);
        Quaternion step = QuaternionPool.obtain(2087990963);
        step.fromAxisAngle(1.0F, 0.0F, 0.0F, angleX, 708388372);
        multiply(this, step, (byte) 16);
        step.fromAxisAngle(0.0F, 0.0F, 1.0F, angleZ, -346249183);
        multiply(this, step, (byte) 16);
        step.recycle((byte) 12);
    }

    /**
     * Same Y, X, Z construction as rotateByEuler, differing only in the bytes passed along.
     */
    public void rotateByAngles(float angleY, float angleX, float angleZ) {
        this.fromAxisAngle(0.0F, 1.0F, 0.0F, angleY, -69009072);
        Quaternion step = QuaternionPool.obtain(2048988501);
        step.fromAxisAngle(1.0F, 0.0F, 0.0F, angleX, -1364583030);
        multiply(this, step, (byte) 16);
        step.fromAxisAngle(0.0F, 0.0F, 1.0F, angleZ, 1720678784);
        multiply(this, step, (byte) 16);
        step.recycle((byte) 48);
    }

    /**
     * Same Y, X, Z construction as rotateByEuler; the angles go to fromAxisAngle unchanged, so
     * they are read as radians.
     */
    public void rotateByDegrees(float angleY, float angleX, float angleZ) {
        this.fromAxisAngle(0.0F, 1.0F, 0.0F, angleY, 1288887898);
        Quaternion step = QuaternionPool.obtain(2122789686);
        step.fromAxisAngle(1.0F, 0.0F, 0.0F, angleX, -1102395967);
        multiply(this, step, (byte) 16);
        step.fromAxisAngle(0.0F, 0.0F, 1.0F, angleZ, 2128416227);
        multiply(this, step, (byte) 16);
        step.recycle((byte) 22);
    }

    /**
     * Writes raw components with no normalisation, unlike the axis-angle builders.
     */
    public static void setFields(Quaternion target, float newX, float newY, float newZ, float newW) {
        if(target == null) {
            target.returnToPool();
        }

        target.x = newX;
        target.y = newY;
        target.z = newZ;
        target.w = newW;
    }

    /**
     * Static form of fromAxisAngle writing into target: the half-angle sine scales the axis and
     * the half-angle cosine becomes w.
     */
    public static void writeAxisAngle(Quaternion target, float axisX, float axisY, float axisZ, float angle) {
        if(target == null) {
            target.describe();
        }

        float sin = (float)Math.sin(angle * 0.5F);
        float cos = (float)Math.cos(angle * 0.5F);
        target.x = axisX * sin;
        target.y = axisY * sin;
        target.z = sin * axisZ;
        target.w = cos;
    }

    final void resetToIdentity() {
        this.x = this.y = this.z = 0.0F;
        this.w = 1.0F;
    }

    /**
     * Returns the holder's transform field as is; a null holder throws NullPointerException.
     */
    public static Transform getTransform(TransformHolder holder) {
        return holder.transform;
    }

    final void loadIdentity() {
        this.x = this.y = this.z = 0.0F;
        this.w = 1.0F;
    }

    void initComponents(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Flips only x, y and z, which inverts the rotation when the length is 1.
     */
    final void invert() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
    }

    void setComponents(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    final void conjugate() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
    }

    final float dotWith(Quaternion other) {
        return this.w * other.w + (other.y * this.y + other.x * this.x + other.z * this.z);
    }

    /**
     * Takes an instance from QuaternionPool, not from this class's own free list; recycle
     * afterwards puts it on this class's list.
     */
    public static Quaternion newTemp() {
        return QuaternionPool.obtain(1970255929);
    }

    final void identityReset(byte guard) {
        try {
            this.x = 0.0F;
            this.y = 0.0F;
            this.z = 0.0F;
            this.w = 1.0F;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ag(" + ')');
      }
   }

    /**
     * The first argument becomes the Y-axis angle and the second the X-axis angle, in the order
     * setEulerAngles applies them.
     */
    public void setEuler(float x, float y, float z) {
        this.setEulerAngles(x, y, z, (byte) 1);
    }

    /**
     * Same push as recycle without the guard check; once the count reaches capacity the instance
     * is not stored.
     */
    public void returnToPool() {
        synchronized(pool) {
            if(poolSize * 1534970251 < POOL_CAPACITY * 1610922899) {
               pool[(poolSize += 937596451) * 1534970251 - 1] = this;
            }
         }
    }

    final float dotMixed(Quaternion other, byte guard) {
        try {
            return this.x * other.w + (this.z * other.z + other.w * this.z + other.x * this.z);
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ab(" + ')');
      }
   }

    /**
     * Component formulas give other · this, stored into this; all four results are computed before
     * set writes any field.
     */
    public final void multiplyBy(Quaternion other, byte guard) {
        try {
            this.set(other.y * this.z + (other.w * this.x + other.x * this.w) - other.z * this.y, other.z * this.x + (this.w * other.y + (this.y * other.w - this.z * other.x)), other.x * this.y + this.z * other.w - this.x * other.y + this.w * other.z, other.w * this.w - this.x * other.x - this.y * other.y - this.z * other.z, (byte) -111);
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ap(" + ')');
      }
   }

    /**
     * Sets x and w to 0 and y to 1 but leaves z as it was, so the result is (0, 1, z, 0).
     */
    final void zeroOut() {
        this.w = this.x = 0.0F;
        this.x = 0.0F;
        this.y = 1.0F;
    }

    public void resetIdentity() {
        setIdentity(this, (byte) 36);
    }

    public void recycleSelf() {
        this.recycle((byte) 92);
    }

    // Hamilton product target * rotation, stored into target
    public static void multiply(Quaternion target, Quaternion rotation, byte guard) {
        if(target == null) {
            target.multiplyBy(target, guard);
        }

        try {
            // The formulas match rotation · target, with rotation on the left; all four arguments
            // use the old target, so target and rotation may be the same object.
            target.set(rotation.y * target.z + (rotation.w * target.x + rotation.x * target.w) - rotation.z * target.y, rotation.z * target.x + (target.w * rotation.y + (target.y * rotation.w - target.z * rotation.x)), rotation.x * target.y + target.z * rotation.w - target.x * rotation.y + target.w * rotation.z, rotation.w * target.w - target.x * rotation.x - target.y * rotation.y - target.z * rotation.z, (byte) -111);
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ap(" + ')');
      }
   }

    public static float dotProduct(Quaternion first, Quaternion second, byte guard) {
        if(first == null) {
            return first.dotMixed(first, guard);
        }

        try {
            // Standard dot product; length, lengthOf and norm take its square root with both
            // arguments equal. Example: (0, 0, 0, 1) with itself gives 1.
            return first.w * second.w + (second.y * first.y + second.x * first.x + second.z * first.z);
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.ab(" + ')');
      }
   }

    /**
     * Pops the free list and overwrites the popped instance with source's components, or allocates
     * a copy when the list is empty; either way the result has its own fields.
     */
    static Quaternion borrowCopy(Quaternion source) {
        Quaternion result;
        synchronized(pool) {
            if(poolSize * 1534970251 == 0) {
               result = new Quaternion(source);
            } else {
               pool[(poolSize -= 937596451) * 1534970251].copyFrom(source, -376408352);
               result = pool[poolSize * 1534970251];
            }
         }

         return result;
   }

    /**
     * Same pop-and-copy as borrowCopy.
     */
    static Quaternion borrowClone(Quaternion source) {
        Quaternion result;
        synchronized(pool) {
            if(poolSize * 1534970251 == 0) {
               result = new Quaternion(source);
            } else {
               pool[(poolSize -= 937596451) * 1534970251].copyFrom(source, 484908445);
               result = pool[poolSize * 1534970251];
            }
         }

         return result;
   }

    static Quaternion borrowCopyFast(Quaternion source) {
        Quaternion result;
        synchronized(pool) {
            if(poolSize * 1534970251 == 0) {
               result = new Quaternion(source);
            } else {
               pool[(poolSize -= 937596451) * 1534970251].copyFrom(source, 902423840);
               result = pool[poolSize * 1534970251];
            }
         }

         return result;
   }

    static Quaternion borrowDuplicate(Quaternion source) {
        Quaternion result;
        synchronized(pool) {
            if(poolSize * 1534970251 == 0) {
               result = new Quaternion(source);
            } else {
               pool[(poolSize -= 937596451) * 1534970251].copyFrom(source, -1807188897);
               result = pool[poolSize * 1534970251];
            }
         }

         return result;
   }

    /**
     * Copies all four components from source into target; passing the same object for both leaves
     * it unchanged.
     */
    public static void assign(Quaternion target, Quaternion source) {
        if(target == null) {
            target.makeIdentity();
            return;
        }

        target.x = source.x;
        target.y = source.y;
        target.z = source.z;
        target.w = source.w;
    }

    final void makeIdentity() {
        this.x = this.y = this.z = 0.0F;
        this.w = 1.0F;
    }

    /**
     * Folds rotation into this through multiply, so the stored result is rotation · this.
     */
    public void applyRotation(Quaternion rotation) {
        multiply(this, rotation, (byte) 16);
    }

    void assignComponents(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Puts other on the left: stores other · this.
     */
    public final void mulLeft(Quaternion other) {
        this.set(other.y * this.z + (other.w * this.x + other.x * this.w) - other.z * this.y, other.z * this.x + (this.w * other.y + (this.y * other.w - this.z * other.x)), other.x * this.y + this.z * other.w - this.x * other.y + this.w * other.z, other.w * this.w - this.x * other.x - this.y * other.y - this.z * other.z, (byte) -128);
    }

    /**
     * Puts other on the right: stores this · other, which differs from mulLeft whenever the two
     * vector parts are not parallel.
     */
    public final void mulRight(Quaternion other) {
        this.set(this.y * other.z + (this.w * other.x + this.x * other.w) - this.z * other.y, this.z * other.x + (other.w * this.y + (other.y * this.w - other.z * this.x)), this.x * other.y + other.z * this.w - other.x * this.y + other.w * this.z, this.w * other.w - other.x * this.x - other.y * this.y - other.z * this.z, (byte) -90);
    }

    public String printable() {
        return "" + this.x + "," + this.y + "," + this.z + "," + this.w;
    }

    /**
     * Same push as returnToPool.
     */
    public void release() {
        synchronized(pool) {
            if(poolSize * 1534970251 < POOL_CAPACITY * 1610922899) {
               pool[(poolSize += 937596451) * 1534970251 - 1] = this;
            }
         }
    }

    public static float dotOf(Quaternion a, Quaternion b) {
        return a.w * b.w + (b.y * a.y + b.x * a.x + b.z * a.z);
    }

    public String asString() {
        return "" + this.x + "," + this.y + "," + this.z + "," + this.w;
    }

    /**
     * Square root of the self dot product, taken in double and narrowed to float; a unit
     * quaternion gives 1.
     */
    static final float length(Quaternion quaternion) {
        return (float)Math.sqrt((double)dotProduct(quaternion, quaternion, (byte) -11));
    }

    static final float lengthOf(Quaternion rhs) {
        return (float)Math.sqrt((double)dotProduct(rhs, rhs, (byte) 6));
    }

    static final float norm(Quaternion rhs) {
        return (float)Math.sqrt((double)dotProduct(rhs, rhs, (byte) 1));
    }

    /**
     * Refreshes LevelSource from the primary and secondary values of TileFlags2.setting, then
     * reads the level. A level of 0 resets through LevelReset.apply and clears
     * client.updatePending; otherwise the level goes to every listener entry and possibly to the
     * first entry's handler. A guard of 1 makes each branch return or throw before acting, so
     * callers pass another value.
     */
    static final void processPending(byte guard) {
        try {
            LevelSource.instance.update(Setting.getPrimary(TileFlags2.setting, (byte) -20), Setting.getSecondary(TileFlags2.setting, -305593770), -2057582703);
            int level = LevelSource.instance.getLevel((byte) 1);
            if(0 == level) {
               if(guard == 1) {
                  return;
               }
               LevelReset.apply(0, 0, 1899322263);
               client.updatePending = false;
            } else if(0 == level && LoginState.isReady((short) -410)) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }
               GameConfig.applyLevel(LevelTarget.instance, level, 206175258);
               client.updatePending = false;
            } else if(!LevelListeners.entries.isEmpty()) {
               // Each non-null entry gets the level stored scaled in scaledLevel; null entries are
               // skipped.
               Iterator iterator = LevelListeners.entries.iterator();

               while(iterator.hasNext()) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }
                  LevelEntry entry = (LevelEntry)iterator.next();
                  if(entry == null) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }
                  entry.scaledLevel = level * 598449873;
               }

               // get(0) cannot fail because the list was just found non-empty. The level reaches
               // the handler and the entry's level field only when the entry and handler are
               // non-null, the handler is active and the entry is not locked.
               LevelEntry first = (LevelEntry)LevelListeners.entries.get(0);
               if(null != first) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }
                  if(null != first.handler) {
                     if(guard == 1) {
                        return;
                     }
                     if(first.handler.isActive(975313752)) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }
                        if(!first.locked) {
                           if(guard == 1) {
                              return;
                           }
                           first.handler.setLevel(level, (byte) -60);
                           first.level = level;
                        }
                     }
                  }
               }
            }

         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ux.fd(" + ')');
      }
   }

    /**
     * Static form of conjugate: flips x, y and z of target and keeps w.
     */
    public static void invertStatic(Quaternion target) {
        if(target == null) {
            target.zeroOut();
            return;
        }

        target.x = -target.x;
        target.y = -target.y;
        target.z = -target.z;
    }

    /**
     * Same exact comparison as equals without the exception wrapping; any non-Quaternion argument,
     * null included, gives false.
     */
    public boolean componentEquals(Object object) {
        if(object instanceof Quaternion) {
            Quaternion other = (Quaternion)object;
            return other.x == this.x && other.y == this.y && this.z == other.z && this.w == other.w;
        } else {
            return false;
        }
    }

    /**
     * Same exact component test as componentEquals.
     */
    public boolean sameValue(Object object) {
        if(object instanceof Quaternion) {
            Quaternion other = (Quaternion)object;
            return other.x == this.x && other.y == this.y && this.z == other.z && this.w == other.w;
        } else {
            return false;
        }
    }

    public boolean equalsValue(Object object) {
        if(object instanceof Quaternion) {
            Quaternion other = (Quaternion)object;
            return other.x == this.x && other.y == this.y && this.z == other.z && this.w == other.w;
        } else {
            return false;
        }
    }

    public boolean valueEquals(Object object) {
        if(object instanceof Quaternion) {
            Quaternion other = (Quaternion)object;
            return other.x == this.x && other.y == this.y && this.z == other.z && this.w == other.w;
        } else {
            return false;
        }
    }

    public String format() {
        return "" + this.x + "," + this.y + "," + this.z + "," + this.w;
    }

    static {
        new Quaternion();
        poolSize = 0;
        // The array is sized with the same scaled capacity the push methods compare against, and
        // the list starts empty.
        pool = new Quaternion[POOL_CAPACITY * 1610922899];
    }

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle, int guard) {
	}

	public static Quaternion take() {
		return null;
	}

	public void combine(Quaternion qB) {
	}
}
