package unnamed;

/**
 * Span and pixel routines shared by the triangle rasterizers (GlRasterizer and its sibling variants):
 * each triangle routine walks rows and hands every span or pixel to these. They read the raster
 * state the rasterizers inherit (pixels, depthBuffer, stride, clip settings).
 */
public abstract class SpanRasterizer extends FrameTimer {

    SpanRasterizer() {
    }

    SpanRasterizer(RasterContext context) {
        super(context);
    }


    // -1 when a - b is negative, 0 otherwise
    static final int signOfDifference2(float a, float b) {
        // The arithmetic shift copies the float's sign bit into all 32 bits. Equal inputs subtract
        // to +0.0 and so give 0.
        return Float.floatToRawIntBits(a - b) >> 31;
    }

    /**
     * Writes one pixel, not a range. Index xStart receives the value passed as xEnd as its color
     * and z as its depth, through writeMaskedPixel with the depth-test mask. For example, xStart
     * 40, xEnd 0xFF0000 and z 0.8 over a stored depth of 0.5 puts red in pixels[40] where
     * colorMask allows, and 0.8 in depthBuffer[40] where depthMask allows.
     */
    public static void drawSpan(SpanRasterizer raster, int[] pixels, float[] depthBuffer, int xStart, int xEnd, float z) {
        if (raster == null) {
            raster.drawShadedPixel(pixels, depthBuffer, xStart, xStart, z);
            return;
        }
        raster.writeMaskedPixel(pixels, depthBuffer, xStart, xEnd, z, signBit(depthBuffer[xStart], z));
    }

    /**
     * Instance form of the static drawSpan. It makes the same single-pixel masked write, with the
     * xEnd argument used as the color.
     */
    final void drawRow(int[] pixels, float[] depthBuffer, int xStart, int xEnd, float z) {
        writeMaskedPixel(pixels, depthBuffer, xStart, xEnd, z, signBit(depthBuffer[xStart], z));
    }

    /**
     * Depth test used by the writers in this class. It gives -1 when previousZ - newZ is negative,
     * that is when the new depth is larger, and 0 otherwise. For stored 0.25 and new 0.75 the
     * difference is -0.5, whose sign bit shifted right 31 places gives -1. For stored 0.75 and new
     * 0.25 it gives 0, and equal depths also give 0, so ties fail.
     */
    static final int signBit(float previousZ, float newZ) {
        return Float.floatToRawIntBits(previousZ - newZ) >> 31;
    }


   /**
    * Draws columns x3 up to but not including x4 of a row starting at pixel index y. Colors come
    * from a one-dimensional lookup indexed by the float accumulator u, which starts at z + dz *
    * x3, while the depth fv starts at fu and steps by du per pixel. With quadFlag set, one lookup
    * covers four pixels; otherwise each pixel does its own lookup through drawTexel or
    * drawBlendedTexel. drawAlpha of 0 writes texels as they are, while a nonzero drawAlpha takes a
    * blending path.
    */
   final void drawTexturedSpan(int[] src, int y, int x1, int x2, int x3, int x4, float z, float dz, float fu, float du)
   {
      // Clipping trims the range to [0, drawEndExclusive) before the empty check, so a span lying
      // wholly outside the clip window draws nothing.
      if (this.arrayMover.clipEnabled)
      {
         if (x4 > this.arrayMover.drawEndExclusive)
            x4 = this.arrayMover.drawEndExclusive;

         if (x3 < 0)
            x3 = 0;
      }

      // Empty or inverted ranges return here. This also guarantees that the do-while loops below
      // run for at least one pixel.
      if (x3 >= x4)
         return;
      // pos starts one before the first pixel because every write is preceded by ++pos. For y 6400
      // and x3 10, the first pixel written is 6410.
      int pos = y + (x3 - 1);
      // Both accumulators are advanced to x3, so clipping the left edge keeps the interpolation
      // aligned with the unclipped span.
      float u = z + dz * x3;
      float fv = fu + du * x3;

      if (this.arrayMover.quadFlag)
      {
         // One texture sample is shared by four consecutive pixels
         int i = x4 - x3 >> 2;
         // u steps four pixels' worth per lookup while fv still steps per pixel. For a width of
         // 10, i is 2 full groups of four, and rest below is 10 & 3 = 2 pixels.
         float dz4 = dz * 4.0F;
         if (this.arrayMover.drawAlpha == 0)
         {
            // The do-while is guarded here because otherwise it would run once even when the span
            // is narrower than four pixels.
            if (i > 0)
               do
               {
                  // The & 0xFFFF keeps the truncated coordinate within the first 65536 entries of
                  // textureLookup, wrapping larger values.
                  int t = this.textureLookup[(int) u & 0xFFFF];
                  u += dz4;

                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
               }
               while (--i > 0);

            // The leftover pixels (width mod 4) share one fresh sample taken at the current u. u
            // is not advanced after it, since nothing reads it again.
            int rest = x4 - x3 & 3;
            if (rest > 0)
            {
               int t = this.textureLookup[(int) u & 0xFFFF];

               do
               {
                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
               }
               while (--rest > 0);
            }
         }
         else
         {
            // alpha weighs the stored pixel and inverseAlpha the texel, and the two sum to 256.
            // drawAlpha 64 keeps a quarter of the old pixel and three quarters of the texel.
            int alpha = this.arrayMover.drawAlpha;
            int inverseAlpha = 256 - this.arrayMover.drawAlpha;
            if (i > 0)
               do
               {
                  int shaded = this.textureLookup[(int) u & 0xFFFF];
                  u += dz4;

                  // Scales the texel once per group of four. Red and blue are multiplied together
                  // inside 0xFF00FF and green alone inside 0xFF00, so no channel spills into its
                  // neighbour. For 0x804020 and inverseAlpha 128 the result is 0x402010.
                  shaded = (((shaded & 0xFF00FF) * inverseAlpha >> 8) & 0xFF00FF) + (((shaded & 0xFF00) * inverseAlpha >> 8) & 0xFF00);

                  ++pos;
                  // drawDepthPixel adds the stored pixel scaled by alpha to this pre-scaled texel.
                  // It writes only where the depth test and writeMask pass, and it does not update
                  // the depth buffer.
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
                  ++pos;
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
                  ++pos;
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
                  ++pos;
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
               }
               while (--i > 0);

            int rest = x4 - x3 & 3;
            if (rest > 0)
            {
               int shaded = this.textureLookup[(int) u & 0xFFFF];
               shaded = (((shaded & 0xFF00FF) * inverseAlpha >> 8) & 0xFF00FF) + (((shaded & 0xFF00) * inverseAlpha >> 8) & 0xFF00);

               do
               {
                  ++pos;
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
               }
               while (--rest > 0);
            }

         }
         return;
      }

      // Per-pixel path. count is at least 1 after the empty-range check, which the do-while relies
      // on.
      int count = x4 - x3;
      if (this.arrayMover.drawAlpha == 0)
      {
         do
         {
            pos++;

            // drawTexel resolves this index through the connection table rather than
            // textureLookup, then makes a masked write of color and depth.
            drawTexel(src, this.depthBuffer, pos, (int) u & 0xFFFF, fv);
            fv += du;
            u += dz;
         }
         while (--count > 0);
      }
      else
      {
         int alpha = this.arrayMover.drawAlpha;
         int inverseAlpha = 256 - this.arrayMover.drawAlpha;
         do
         {
            pos++;

            drawBlendedTexel(src, this.depthBuffer, pos, (int) u & 0xFFFF, alpha, inverseAlpha, fv);
            fv += du;
            u += dz;
         }
         while (--count > 0);
      }
   }

   /**
    * Branch-free conditional write. mask is all ones or all zeros from a depth test, and it is
    * narrowed by colorMask for the pixel and by depthMask for the depth. Each field takes the new
    * bits where its mask bit is 1 and keeps the old bits where it is 0. So colorMask -1 with
    * depthMask 0 and a passing test writes the color but leaves the depth buffer as it was.
    */
   final void writeMaskedPixel(int[] dst, float[] zout, int address, int color, float dz, int mask)
   {
      int lowMask = this.arrayMover.colorMask & mask;
      int highMask = this.arrayMover.depthMask & mask;
      dst[address] = ((lowMask & color) | ((~lowMask) & dst[address]));
      // The depth is selected through its raw bit pattern, so the same AND/OR selection works on
      // the float without a branch. intBitsToFloat then restores the exact stored or new value.
      int f = Float.floatToRawIntBits(dz);
      int fb = Float.floatToRawIntBits(zout[address]);
      fb = (highMask & f) | ((~highMask) & fb);
      zout[address] = Float.intBitsToFloat(fb);
   }

   /**
    * Performs the same steps as writeMaskedPixel. drawShadedPixel and drawShadedTexel call this
    * form.
    */
   final void writeMaskedPixelB(int[] dst, float[] zout, int address, int color, float dz, int mask)
   {
      int lowMask = this.arrayMover.colorMask & mask;
      int highMask = this.arrayMover.depthMask & mask;
      dst[address] = ((lowMask & color) | ((~lowMask) & dst[address]));
      int f = Float.floatToRawIntBits(dz);
      int fb = Float.floatToRawIntBits(zout[address]);
      fb = (highMask & f) | ((~highMask) & fb);
      zout[address] = Float.intBitsToFloat(fb);
   }

   /**
    * Performs the same steps as writeMaskedPixel. drawShadedTexelAlt calls this form.
    */
   final void writeMaskedPixelC(int[] dst, float[] zout, int address, int color, float dz, int mask)
   {
      int lowMask = this.arrayMover.colorMask & mask;
      int highMask = this.arrayMover.depthMask & mask;
      dst[address] = ((lowMask & color) | ((~lowMask) & dst[address]));
      int f = Float.floatToRawIntBits(dz);
      int fb = Float.floatToRawIntBits(zout[address]);
      fb = (highMask & f) | ((~highMask) & fb);
      zout[address] = Float.intBitsToFloat(fb);
   }

   /**
    * Blends a texel from lut with the stored pixel: the texel is weighed by oneMinusAlpha and the
    * old pixel by alpha. The sum is written only where colorMask and the depth test pass. The
    * depth buffer is read for the test but not written. A lut value of 0 leaves the pixel
    * untouched.
    */
   public static void blendLookupPixel(SpanRasterizer self, int[] dst, float[] zout, int[] lut, int address, int alpha, int oneMinusAlpha, int mask, float dz)
   {
      if (self == null)
      {
         self.drawTexturedSpan(dst, address, address, address, address, address, dz, dz, dz, dz);
         return;
      }
      // Computes the index from the packed coordinate in mask. Bits 7 to 13 of v give the row
      // times 128. The top seven bits, which hold u's bits 7 to 13 after the << 18 packing, give
      // the column. For u 640 and v 384 this yields 384 + 5 = 389, which is row 3, column 5.
      int color = lut[(mask & 0x3F80) + (mask >>> 25)];
      // Zero entries act as transparent texels and are skipped entirely.
      if (color == 0)
         return;
      // The products are masked with 0xFF00FF00 and 0xFF0000 before the shift, which keeps the
      // high byte of each channel product. Shifting the joined value right by 8 then puts each
      // channel back in its place.
      int srcHigh = (color & 0xFF00FF) * oneMinusAlpha;
      int srcLow = (color & 0xFF00) * oneMinusAlpha;
      srcHigh &= 0xFF00FF00;
      srcLow &= 0xFF0000;
      int src = srcHigh | srcLow;
      src >>= 8;
      int dstColor = dst[address];
      int dstHigh = (dstColor & 0xFF00FF) * alpha;
      int dstLow = (dstColor & 0xFF00) * alpha;
      dstHigh &= 0xFF00FF00;
      dstLow &= 0xFF0000;
      int scaledDst = dstHigh | dstLow;
      scaledDst >>= 8;
      // The two scaled halves are added together. When alpha and oneMinusAlpha sum to 256, each
      // channel stays within 8 bits.
      color = src + scaledDst;
      int lowMask = self.arrayMover.colorMask & GlRasterizer.signBit(zout[address], dz);
      // The masked pieces occupy disjoint bits, so + here acts as a bitwise OR.
      color = (lowMask & color) + ((~lowMask) & dstColor);
      dst[address] = color;
   }

   /**
    * Scales a lut texel by green and makes a masked write of color and depth. Unlike
    * writeLookupPixelSkipZero, it writes zero texels too, giving 0 where the test passes.
    */
   final void writeLookupPixelScaled(int[] dst, float[] zout, int[] lut, int address, int green, int mask, float dz)
   {
      int color = lut[(mask & 16256) + (mask >>> 25)];
      int rbSrc = (color & 0xFF00FF) * green;
      int gSrc = (color & 0xFF00) * green;
      rbSrc &= 0xFF00FF00;
      gSrc &= 0xFF0000;
      int src = rbSrc + gSrc;
      src >>= 8;
      writeMaskedPixel(dst, zout, address, src, dz, GlRasterizer.signBit(zout[address], dz));
   }

   /**
    * Same computation as writeLookupPixelScaled, but it joins the channel products with | instead
    * of +. Because the masked fields do not overlap, the result is the same.
    */
   final void writeLookupPixelShaded(int[] dst, float[] zout, int[] lut, int address, int shade, int mask, float dz)
   {
      int color = lut[(mask & 16256) + (mask >>> 25)];
      int rbSrc = (color & 0xFF00FF) * shade;
      int gSrc = (color & 0xFF00) * shade;
      rbSrc &= 0xFF00FF00;
      gSrc &= 0xFF0000;
      int src = rbSrc | gSrc;
      src >>= 8;
      writeMaskedPixel(dst, zout, address, src, dz, GlRasterizer.signBit(zout[address], dz));
   }

   /**
    * Looks the color index up in textureLookup, scales the texel by shadeB and the stored pixel by
    * multiplier, and adds them. The sum is written only where colorMask and the depth test pass,
    * and depth is not written. Here color is a direct index, not a packed coordinate.
    */
   public static void blendPixelMultiplied(SpanRasterizer self, int[] dst, float[] zout, int address, int color, int multiplier, int shadeB, float dz)
   {
      color = self.textureLookup[color];
      int cHigh = (color & 0xFF00FF) * shadeB >> 8;
      int cLow = (color & 0xFF00) * shadeB >> 8;
      int cColor = (cHigh & 0xFF00FF) + (cLow & 0xFF00);
      int dColor = dst[address];
      int dHigh = (dColor & 0xFF00FF) * multiplier >> 8;
      int dLow = (dColor & 0xFF00) * multiplier >> 8;
      // Example: with shadeB 192 and multiplier 64, a texel 0xFF0000 over a stored 0x0000FF gives
      // 0xBF0000 + 0x00003F = 0xBF003F.
      int blended = cColor + (dHigh & 0xFF00FF) + (dLow & 0xFF00);
      int lowMask = self.arrayMover.colorMask & GlRasterizer.signBit(zout[address], dz);
      blended = (lowMask & blended) + ((~lowMask) & dColor);
      dst[address] = blended;
   }

   /**
    * Same steps as writeLookupPixelScaled, with the factor named tintGreen.
    */
   final void writeLookupPixelTinted(int[] dst, float[] zout, int[] lut, int address, int tintGreen, int mask, float dz)
   {
      int color = lut[(mask & 16256) + (mask >>> 25)];
      int rbSrc = (color & 0xFF00FF) * tintGreen;
      int gSrc = (color & 0xFF00) * tintGreen;
      rbSrc &= 0xFF00FF00;
      gSrc &= 0xFF0000;
      int src = rbSrc + gSrc;
      src >>= 8;
      writeMaskedPixel(dst, zout, address, src, dz, GlRasterizer.signBit(zout[address], dz));
   }

   /**
    * Same steps as writeLookupPixelShaded: the texel is scaled by shade and written with its
    * depth, and zero texels are not skipped.
    */
   final void writeLookupPixelPlain(int[] dst, float[] zout, int[] lut, int address, int shade, int mask, float dz)
   {
      int color = lut[(mask & 16256) + (mask >>> 25)];
      int rbSrc = (color & 0xFF00FF) * shade;
      int gSrc = (color & 0xFF00) * shade;
      rbSrc &= 0xFF00FF00;
      gSrc &= 0xFF0000;
      int src = rbSrc | gSrc;
      src >>= 8;
      writeMaskedPixel(dst, zout, address, src, dz, GlRasterizer.signBit(zout[address], dz));
   }

   /**
    * Blends a lut texel scaled by tintAlpha with the stored pixel scaled by tintGreen. The result
    * is kept only where colorMask and the depth test allow. Depth is not written, and zero texels
    * are blended as well.
    */
   final void blendLookupPixelTinted(int[] dst, float[] zout, int[] lut, int address, int tintGreen, int tintAlpha, int mask, float dz)
   {
      int color = lut[(mask & 16256) + (mask >>> 25)];
      int rbSrc = (color & 0xFF00FF) * tintAlpha;
      int gSrc = (color & 0xFF00) * tintAlpha;
      rbSrc &= 0xFF00FF00;
      gSrc &= 0xEECD83B9;
      int src = rbSrc | gSrc;
      src >>= 8;
      int dstColor = dst[address];
      int dstHigh = (dstColor & 0x68558176) * tintGreen;
      int dstLow = (dstColor & 0x4D29BA94) * tintGreen;
      dstHigh &= 0xFF00FF00;
      dstLow &= 0xFF0000;
      int scaledDst = dstHigh | dstLow;
      scaledDst >>= 8;
      src = src + scaledDst;
      int lowMask = this.arrayMover.colorMask & GlRasterizer.signBit(zout[address], dz);
      src = (lowMask & src) + ((~lowMask) & dstColor);
      dst[address] = src;
   }

   /**
    * Scales a lut texel by green and writes color and depth through writeMaskedPixel. A zero entry
    * returns first, so transparent texels neither draw nor change the depth.
    */
   final void writeLookupPixelSkipZero(int[] dst, float[] zout, int[] lut, int address, int green, int mask, float dz)
   {
      int color = lut[(mask & 16256) + (mask >>> 25)];
      if (color == 0)
         return;
      int srcHigh = (color & 0xFF00FF) * green;
      int srcLow = (color & 0xFF00) * green;
      srcHigh &= 0xFF00FF00;
      srcLow &= 0xFF0000;
      int src = srcHigh | srcLow;
      src >>= 8;
      writeMaskedPixel(dst, zout, address, src, dz, GlRasterizer.signBit(zout[address], dz));
   }

   /**
    * Adds shade, taken as an already-scaled color, to the stored pixel scaled by multiplier. The
    * sum is kept only where colorMask and the depth test allow, and depth is not written.
    */
   public static void addPixel(SpanRasterizer self, int[] dst, float[] zout, int address, int shade, int multiplier, float dz)
   {
      if (self == null)
         self.blendMaskedPixelAlt(dst, zout, address, address, dz);
      int color = dst[address];
      int dHigh = (color & 0xFF00FF) * multiplier >> 8;
      int dLow = (color & 0xFF00) * multiplier >> 8;
      int sum = shade + (dHigh & 0xFF00FF) + (dLow & 0xFF00);
      int lowMask = self.arrayMover.colorMask & GlRasterizer.signBit(zout[address], dz);
      sum = (lowMask & sum) + ((~lowMask) & color);
      dst[address] = sum;
   }

   /**
    * Same steps as writeLookupPixelSkipZero, with the factor named tintRed. Zero texels are
    * skipped; the others are scaled and written together with their depth.
    */
   final void writeLookupPixelChecked(int[] dst, float[] zout, int[] lut, int address, int tintRed, int mask, float dz)
   {
      int color = lut[(mask & 16256) + (mask >>> 25)];
      if (color == 0)
         return;
      int rbSrc = (color & 0xFF00FF) * tintRed;
      int gSrc = (color & 0xFF00) * tintRed;
      rbSrc &= 0xFF00FF00;
      gSrc &= 0xFF0000;
      int src = rbSrc | gSrc;
      src >>= 8;
      writeMaskedPixel(dst, zout, address, src, dz, GlRasterizer.signBit(zout[address], dz));
   }

   /**
    * Performs the same steps as the ten-argument drawTexturedSpan above, with the same clip, quad
    * and per-pixel paths.
    */
   final void drawTexturedSpanCopy(int[] src, int y, int x1, int x2, int x3, int x4, float z, float dz, float fu, float du)
   {
      if (this.arrayMover.clipEnabled)
      {
         if (x4 > this.arrayMover.drawEndExclusive)
            x4 = this.arrayMover.drawEndExclusive;

         if (x3 < 0)
            x3 = 0;
      }

      if (x3 >= x4)
         return;
      int pos = y + (x3 - 1);
      float u = z + dz * x3;
      float fv = fu + du * x3;

      if (this.arrayMover.quadFlag)
      {
         // One texture sample is shared by four consecutive pixels
         int i = x4 - x3 >> 2;
         float dz4 = dz * 4.0F;
         if (this.arrayMover.drawAlpha == 0)
         {
            if (i > 0)
               do
               {
                  int t = this.textureLookup[(int) u & 0xFFFF];
                  u += dz4;

                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
               }
               while (--i > 0);

            // The pixels left after whole groups of four. A width of 7 gives 7 & 3 = 3, drawn with
            // one extra sample.
            int rest = x4 - x3 & 3;
            if (rest > 0)
            {
               int t = this.textureLookup[(int) u & 0xFFFF];

               do
               {
                  ++pos;
                  drawSpan(this, src, this.depthBuffer, pos, t, fv);
                  fv += du;
               }
               while (--rest > 0);
            }
         }
         else
         {
            int alpha = this.arrayMover.drawAlpha;
            int inverseAlpha = 256 - this.arrayMover.drawAlpha;
            if (i > 0)
               do
               {
                  int shaded = this.textureLookup[(int) u & 0xFFFF];
                  u += dz4;

                  shaded = (((shaded & 0xFF00FF) * inverseAlpha >> 8) & 0xFF00FF) + (((shaded & 0xFF00) * inverseAlpha >> 8) & 0xFF00);

                  ++pos;
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
                  ++pos;
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
                  ++pos;
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
                  ++pos;
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
               }
               while (--i > 0);

            int rest = x4 - x3 & 3;
            if (rest > 0)
            {
               int shaded = this.textureLookup[(int) u & 0xFFFF];
               shaded = (((shaded & 0xFF00FF) * inverseAlpha >> 8) & 0xFF00FF) + (((shaded & 0xFF00) * inverseAlpha >> 8) & 0xFF00);

               do
               {
                  ++pos;
                  drawDepthPixel(this, src, this.depthBuffer, pos, shaded, alpha, fv);
                  fv += du;
               }
               while (--rest > 0);
            }

         }
         return;
      }

      int count = x4 - x3;
      if (this.arrayMover.drawAlpha == 0)
      {
         do
         {
            pos++;

            drawTexel(src, this.depthBuffer, pos, (int) u & 0xFFFF, fv);
            fv += du;
            u += dz;
         }
         while (--count > 0);
      }
      else
      {
         int alpha = this.arrayMover.drawAlpha;
         int inverseAlpha = 256 - this.arrayMover.drawAlpha;
         do
         {
            pos++;

            drawBlendedTexel(src, this.depthBuffer, pos, (int) u & 0xFFFF, alpha, inverseAlpha, fv);
            fv += du;
            u += dz;
         }
         while (--count > 0);
      }
   }

   /**
    * Masked write of color and depth at address, with the depth-test mask computed here from the
    * stored depth.
    */
   final void writeMaskedPixelSimple(int[] dst, float[] zout, int address, int color, float dz)
   {
      writeMaskedPixel(dst, zout, address, color, dz, GlRasterizer.signBit(zout[address], dz));
   }

   /**
    * Zero-skipping lut writer used by the non-opaque span loops. A nonzero texel is scaled by
    * green, which those loops pass as the current shade, and written with its depth where the
    * masks allow.
    */
   public static void writeMaskedLookupPixel(SpanRasterizer self, int[] dst, float[] zout, int[] lut, int address, int green, int mask, float dz)
   {
      if (self == null)
      {
         self.drawShadedTexel(dst, zout, dst, address, address, address, dz);
         return;
      }
      int color = lut[(mask & 16256) + (mask >>> 25)];
      if (color == 0)
         return;
      int rbSrc = (color & 0xFF00FF) * green;
      int gSrc = (color & 0xFF00) * green;
      rbSrc &= 0xFF00FF00;
      gSrc &= 0xFF0000;
      int src = rbSrc | gSrc;
      src >>= 8;
      self.writeMaskedPixel(dst, zout, address, src, dz, GlRasterizer.signBit(zout[address], dz));
   }


    // Blends a texel into dst at dstIdx, writing only where the depth test passes.
    final void blendTexelWithDepth(int[] dst, float[] dstDepth, int[] tex, int dstIdx,
                                    int dstFactor, int srcFactor, int packed, float newDepth) {
        // Texel index from the packed texture coordinate
        int texel = tex[(packed & 0x3f80) + (packed >>> 25)];
        // Zero texels are transparent: nothing is blended or written.
        if (texel == 0) {
            return;
        }
        // Texel scaled by srcFactor. The two channel fields are computed as separate masked
        // products and shifted back down by 8 bits.
        int blended = ((texel & 0xff00ff) * srcFactor & ~0xff00ff | (texel & 0xff00) * srcFactor & 0xff0000) >> 8;
        int dstPx = dst[dstIdx];
        int result = blended + (((dstPx & 0xff00ff) * dstFactor & ~0xff00ff | (dstPx & 0xff00) * dstFactor & 0xff0000) >> 8);
        // The static ArrayUtil.depthTestEnabled narrows the test mask. Only the color is written;
        // dstDepth is read but left unchanged.
        int passMask = ArrayUtil.depthTestEnabled & signBit(dstDepth[dstIdx], newDepth);
        dst[dstIdx] = (passMask & result) + (~passMask & dstPx);
    }

	/**
	 * Single-pixel write despite its name. Index z receives rowStarts[off] as its color and
	 * testDepth as its depth, where writeMaskedPixel's masks allow.
	 */
	final void drawTexturedSpan(int[] buffer, float[] depth, int z, int off,
		float testDepth) {
	writeMaskedPixel(buffer, depth, z, rowStarts[off], testDepth, signBit(depth[z], testDepth));
}

	/**
	 * Blends a lut texel scaled by texelWeight with the stored pixel scaled by dI_x. The sum is
	 * kept where ArrayUtil.blendMask and the depth test allow. Unlike blendTexelAlpha, it does not
	 * skip zero texels, so a zero entry still scales the pixel by dI_x. Depth is not written.
	 */
	final void blendTexelPixel(int[] pixels, float[] depth, int[] texture, int z, int dI_x, int texelWeight, int texCoord, float testDepth) {
	int texel = texture[(texCoord & 0x3f80) + (texCoord >>> 25)];
	int blended = ((texel & 0xff00ff) * texelWeight & ~0xff00ff | (texel & 0xff00) * texelWeight & 0xff0000) >> 8;
	int dest = pixels[z];
	blended += ((dest & 0xff00ff) * dI_x & ~0xff00ff | (dest & 0xff00) * dI_x & 0xff0000) >> 8;
	int signed = ArrayUtil.blendMask & signBit(depth[z], testDepth);
	pixels[z] = (signed & blended) + (~signed & dest);
}

	// Raw float bits of (a - b), arithmetically shifted right.
	static final int shiftedDifferenceBits(float a, float b) {
		// Gives -1 when a < b and 0 otherwise, the same result as signBit.
		return Float.floatToRawIntBits(a - b) >> 31;
	}

	/**
	 * Resolves color through the connection table and writes it, with depth, at off where
	 * writeMaskedPixel's masks allow. Here color is an index, not a packed RGB value.
	 */
	final void drawTexel(int pixels[], float depthBuffer[], int off, int color,
			float depth) {
		writeMaskedPixel(pixels, depthBuffer, off, connection[color], depth,
				signBit(depthBuffer[off], depth));
	}

	/**
	 * Draws one perspective-corrected textured row from xStart up to but not including xEnd, at
	 * pixels[rowOffset + x]. The u, v and w numerators are interpolated from the column
	 * arrayMover.originX. The divide happens only at the two ends, and the packed coordinate is
	 * stepped linearly between them. opaqueTexture sends each pixel to drawTexturedPixel, which
	 * draws zero texels; otherwise writeMaskedLookupPixel skips them.
	 */
	public static void drawSpan(SpanRasterizer rasterizer, int pixels[],
			int texture[], int x, int y,
			int rowOffset, int xStart, int xEnd, int shadeStart,
			int depth, float depthStart, float depthDelta, int colorStart,
			int vStart, int wStart, int colorDelta, int vDelta,
			int wDelta) {

		// Clamps the range to [0, clipRight). Anything is drawn only if xStart < xEnd still holds
		// afterwards.
		if (rasterizer.arrayMover.clipEnabled) {
			if (xEnd > rasterizer.arrayMover.clipRight)
				xEnd = rasterizer.arrayMover.clipRight;
			if (xStart < 0)
				xStart = 0;
		}
		if (xStart >= xEnd)
			return;
		// All accumulators are moved to xStart first, so a left clip does not shift the texture,
		// shade or depth.
		int pixelIndex = rowOffset + xStart;
		// The parameter named depth is the per-pixel shade step here, while depthStart and
		// depthDelta carry the real depth.
		int shadeAccum = shadeStart + depth * xStart;
		float depthAccum = depthStart + depthDelta * xStart;
		int length = xEnd - xStart;
		// The u, v and w numerators are measured from originX, not from column 0, so they are
		// advanced by the distance from that origin.
		int prefetchOffset = xStart - rasterizer.arrayMover.originX;
		int colorAccum = colorStart + colorDelta * prefetchOffset;
		int vAccum = vStart + vDelta * prefetchOffset;
		int wAccum = wStart + wDelta * prefetchOffset;
		// perspective divide at both ends of the span
		int colors = wAccum >> 14;
		int normals;
		int normalsB;
		// w is shifted right 14 bits before dividing. A shifted w of 0 would divide by zero, so
		// both start coordinates become 0 instead.
		if (colors != 0) {
			normalsB = colorAccum / colors;
			normals = vAccum / colors;
		} else {
			normalsB = 0;
			normals = 0;
		}
		// The end numerators are the start ones plus length steps, at column xEnd, one past the
		// last pixel.
		int colorEnd = colorAccum + colorDelta * length;
		int vEnd = vAccum + vDelta * length;
		// Precedence: the shift applies to the whole sum wAccum + wDelta * length.
		int wEnd = wAccum + wDelta * length >> 14;
		int colorsB;
		int colorsC;
		if (wEnd != 0) {
			colorsB = colorEnd / wEnd;
			colorsC = vEnd / wEnd;
		} else {
			colorsB = 0;
			colorsC = 0;
		}
		// packed texture coordinates: u above bit 18, v below
		int colorIndex = (normalsB << 18) + normals;
		// The per-pixel step is the end-minus-start difference divided by length, truncated toward
		// zero, and put in the same packed layout. For u going from 0 to 1280 over 10 pixels, the
		// u step is 128 << 18: one texel per pixel, since the lookup reads u from bit 7 up. length
		// is at least 1 here.
		int colorDecay = ((colorsB - normalsB) / length << 18)
				+ (colorsC - normals) / length;
		// The row is drawn in eight-pixel blocks followed by length & 7 leftovers. A length of 21
		// gives 2 blocks and 5 leftovers.
		int blocks = length >> 3;
		int shadeBlockStep = depth << 3;
		// The shade keeps 8 fraction bits. shadeStart 4096 with a step of 64 gives 16 for the
		// first block, and 4608 >> 8 = 18 for the second, since the step is added eight at a time.
		int shade = shadeAccum >> 8;

		// opaqueTexture selects drawTexturedPixel, which writes zero texels as 0. The other branch
		// uses writeMaskedLookupPixel, which skips them.
		if (rasterizer.opaqueTexture) {
			while (blocks-- > 0) {
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				// The shade is updated only between blocks, so all eight pixels of a block share
				// one brightness.
				shadeAccum += shadeBlockStep;
				shade = shadeAccum >> 8;
			}
			// The leftover count is taken from the clipped bounds. The shade is not refreshed for
			// these pixels.
			int remaining = xEnd - xStart & 7;
			while (remaining-- > 0) {
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
			}
		} else {
			while (blocks-- > 0) {
				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				shadeAccum += shadeBlockStep;
				shade = shadeAccum >> 8;
			}
			int remaining = xEnd - xStart & 7;
			while (remaining-- > 0) {
				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
			}
		}
	}

	/**
	 * Blends connection[src] scaled by alpha2 with the stored pixel scaled by alpha1. The result
	 * is kept where arrayMover.maskBits and the depth test allow, and depth is not written.
	 * drawSpanBlended passes the shade level as alpha1 and 256 minus it as alpha2.
	 */
	final void blendPixel3(int[] dst, float[] depthBuffer, int i, int src, int alpha1, int alpha2, float depth) {
		int srcColor = connection[src];

		int r = (srcColor & 0xff00ff) * alpha2 >> 8 & 0xff00ff;
		int g = (srcColor & 0xff00) * alpha2 >> 8 & 0xff00;
		
		int dstColor = dst[i];
		r += (dstColor & 0xff00ff) * alpha1 >> 8 & 0xff00ff;
		g += (dstColor & 0xff00) * alpha1 >> 8 & 0xff00;
		
		int mask = arrayMover.maskBits & signBit(depthBuffer[i], depth);
		// r and g stay in separate masked fields, so r + g is the blended color. The masks then
		// choose between it and the old pixel.
		dst[i] = (~mask & dstColor) + (mask & r + g);
	}

    /** Perspective-correct textured span, eight pixels per iteration. */
    public static void drawPerspectiveSpan(SpanRasterizer rasterizer, int[] framebuffer, int[] texPixels,
            int reserved, int reserved2, int rowOffset, int xStart, int xEnd, int shade, int shadeStep,
            float depth, float depthStep, int uNum, int vNum, int wNum, int uStep, int vStep, int wStep)
    {
        // Clamps the range to [0, clipRight) and returns when nothing is left.
        if(rasterizer.ArrayMover.clipEnabled)
        {
            if(xEnd > rasterizer.ArrayMover.clipRight)
                xEnd = rasterizer.ArrayMover.clipRight;
            if(xStart < 0)
                xStart = 0;
        }
        if(xStart >= xEnd)
            return;

        // Moves the pixel index, shade and depth to xStart. The u, v and w numerators are measured
        // from ArrayMover.originX.
        int offset = rowOffset + xStart;
        int shadeFixed = shade + shadeStep * xStart;
        float z = depth + depthStep * xStart;
        int length = xEnd - xStart;
        int dx = xStart - rasterizer.ArrayMover.originX;
        int u = uNum + uStep * dx;
        int v = vNum + vStep * dx;
        int w = wNum + wStep * dx;
        // Divide at the first pixel. A shifted w of 0 gives coordinates of 0 instead of a division
        // by zero.
        int wShift = w >> 14;
        int uStart;
        int vStart;
        if(wShift != 0)
        {
            uStart = u / wShift;
            vStart = v / wShift;
        } else
        {
            uStart = 0;
            vStart = 0;
        }

        int uEndNum = u + uStep * length;
        int vEndNum = v + vStep * length;
        // The shift applies to the sum, giving w at xEnd, one past the last pixel.
        int wEnd = w + wStep * length >> 14;
        int uEnd;
        int vEnd;
        if(wEnd != 0)
        {
            uEnd = uEndNum / wEnd;
            vEnd = vEndNum / wEnd;
        } else
        {
            uEnd = 0;
            vEnd = 0;
        }

        // u in the high bits, v in the low bits
        int uv = (uStart << 18) + vStart;
        // Linear step between the two divided ends, divided per field and truncated toward zero. A
        // 10-pixel span from v 0 to v 640 steps v by 64, half a texel row per pixel.
        int uvStep = ((uEnd - uStart) / length << 18) + (vEnd - vStart) / length;
        int blocks = length >> 3;
        int shadeStep8 = shadeStep << 3;
        // Brightness is the shade with its 8 fraction bits dropped, passed to drawTexturedPixel as
        // the texel scale.
        int brightness = shadeFixed >> 8;

        if(rasterizer.depthTestEnabled)
        {
            while(blocks-- > 0)
            {
                // Each call scales the texel at uv by brightness and writes color and depth
                // through writeMaskedPixel. uv and z then advance by one pixel.
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                // brightness is held for eight pixels and recomputed from the shade accumulator
                // after each block.
                shadeFixed += shadeStep8;
                brightness = shadeFixed >> 8;
            }
            // xEnd - xStart is the clipped length, so & 7 gives the pixels left after the blocks.
            int rest = xEnd - xStart & 7;
            while(rest-- > 0)
            {
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
            }
        } else
        {
            while(blocks-- > 0)
            {
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
                shadeFixed += shadeStep8;
                brightness = shadeFixed >> 8;
            }
            int rest = xEnd - xStart & 7;
            while(rest-- > 0)
            {
                drawTexturedPixel(rasterizer, framebuffer, rasterizer.depthBuffer, texPixels, offset++, brightness, uv, z);
                uv += uvStep;
                z += depthStep;
            }
        }
    }

    /** Scales the stored pixel, adds a color and writes it where the depth test passes. */
    public static void drawDepthPixel(SpanRasterizer gl, int[] fbuffer, float[] lbuffer, int i, int fc, int a, float l)
    {
        if(gl == null)
        {
            gl.blendPixelAlternate(fbuffer, lbuffer, i, i, i, l);
            return;
        }
        // lit is fc plus the stored pixel times a / 256, per channel. With a of 0 the stored pixel
        // drops out and fc is copied, which the 254 mode of the flat spans uses to move a
        // neighbouring pixel.
        int c = fbuffer[i];
        int lit = fc + ((c & 16711935) * a >> 8 & 16711935) + ((c & 65280) * a >> 8 & 65280);
        // writeMask narrows the depth-test mask. Only the color array is written; lbuffer stays as
        // it was.
        int mask = gl.ArrayMover.writeMask & GlRasterizer.signBit(lbuffer[i], l);
        fbuffer[i] = (mask & lit) + (~mask & c);
    }

    /** Attribute value at the start of the first row, corrected for rounding and clipping of y. */
    float interpolateAttribute(float x, float y, float aValue, float dbdx, float dcdy)
    {
        // Steps the value back from x by one step less: aValue - dbdx * x + dbdx equals aValue -
        // dbdx * (x - 1).
        float a = dbdx * x;
        float b = aValue - a + dbdx;
        // For negative y, subtracting dcdy * (int) y moves the value forward by the whole rows
        // above zero. For y of -2.4 this adds 2 * dcdy.
        if(y < 0.0f)
            b -= dcdy * (int) y;
        // Then removes the distance from y to its rounded row. y of 0.4 rounds to 0 and subtracts
        // 0.4 * dcdy, while y of 0.6 rounds to 1 and adds 0.4 * dcdy. For y of -0.6 the cast
        // truncates (int)(-0.1) to 0, so 0.6 * dcdy is added.
        b -= dcdy * (y - (int) (y + 0.5f));

        return b;
    }

    /** -1 when a is less than b, else 0. */
    static final int signOfDifference(float a, float b)
    {
        // Same sign-bit trick as signBit. Equal a and b give +0.0 and therefore 0.
        return Float.floatToRawIntBits(a - b) >> 31;
    }


    /**
     * Scanline fill for affine-mapped texture spans
     */
    final void drawAffineSpans(int[] pixelBuffer, int[] palette, int row, int rowEnd, int destOffset, int startX, int endX, int tacc, int s, float depthStart, float depthIncrement, int uNumer, int vNumer, int wNumer, int uNumIncr, int vNumIncr, int wNumIncr) {
        // The static ArrayUtil settings drive the clip here, unlike the instance-state spans
        // above.
        if (ArrayUtil.clipping) {
            if (endX > ArrayUtil.clipEnd) {
                endX = ArrayUtil.clipEnd;
            }
            if (startX < 0) {
                startX = 0;
            }
        }
        if (startX >= endX) {
            return;
        }

        //Do some setup work
        int screenIndex = startX + destOffset;
        // tacc is the shade accumulator with 8 fraction bits and s is its per-pixel step. Both are
        // moved to startX.
        int textureAccumulator = tacc + s * startX;
        float depth = depthStart + depthIncrement * startX;
        int length = endX - startX;

        //Advance the numerators to the first pixel of the span
        uNumer += uNumIncr * (startX - ArrayUtil.clipStart);
        vNumer += vNumIncr * (startX - ArrayUtil.clipStart);
        wNumer += wNumIncr * (startX - ArrayUtil.clipStart);

        //Get new V and U values and divide them by the W value
        int u, v;
        // A shifted w of 0 would divide by zero, so u and v are set to 0 instead.
        int w = wNumer >> 14;
        if (w != 0) {
            v = vNumer / w;
            u = uNumer / w;
        } else {
            u = v = 0;
        }

        //Numerators at the end of the span
        int uNumer1 = uNumer + uNumIncr * length;
        int vNumer1 = vNumer + vNumIncr * length;
        // The shift binds after the addition, so this is the end w numerator reduced by 14 bits.
        int wNumer1 = wNumer + wNumIncr * length >> 14;

        //Get new values for V and U and divide them by the W value
        int u1, v1;
        if (wNumer1 != 0) {
            v1 = vNumer1 / wNumer1;
            u1 = uNumer1 / wNumer1;
        } else {
            u1 = v1 = 0;
        }

        //Packed u and v texture coords (u in the upper bits)
        int rawTexCoord = (u << 18) + v;

        //Sets the next u and v texture coord increment for each pixel
        int rawTexCoordIncr = ((u1 - u) / length << 18) + (v1 - v) / length;

        // The span is drawn in blocks of eight. s is multiplied by 8 so that one addition per
        // block moves the shade accumulator eight pixels.
        int l = length >> 3;
        s <<= 3;
        // texIndex is the shade passed as the texel scale. It stays constant within a block.
        int texIndex = textureAccumulator >> 8;

        //Draw the span
        if (opaqueTexture) {
            // The opaqueTexture branch draws zero texels through drawTexturedPixel; the else
            // branch skips them in writeMaskedLookupPixel.
            while (l-- > 0) {
                drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                // The shade is refreshed after each eight-pixel block.
                textureAccumulator += s;
                texIndex = textureAccumulator >> 8;
            }
            // Leftovers are the clipped width & 7, drawn with the last shade.
            for (l = endX - startX & 7; l-- > 0; ) {
                drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
            }
        } else {
            while (l-- > 0) {
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                textureAccumulator += s;
                texIndex = textureAccumulator >> 8;
            }
            for (l = endX - startX & 7; l-- > 0; ) {
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
            }
        }
    }

    // Offsets base by scale * (1 - factor), then takes away coord's fractional part scaled by period
    public static float wrapCoordinate(SpanRasterizer glRasterizer, float factor, float coord, float base, float scale, float period) {
        if (glRasterizer == null) {
            glRasterizer.isReady();
        }
        // With base 100, scale 8 and factor 0.25, the result starts at 106.
        float result = base - scale * factor + scale;
        if (coord < 0.0F) {
            result -= period * (int) coord;
        }
        // (int)(coord + 0.5F) rounds positive coords to the nearest integer. For period 10, coord
        // 2.3 subtracts 3 and coord 2.7 adds 3. For coord -1.3, the branch above adds 10, then this line
        // adds 13, for a total of +23.
        result -= period * (coord - (int) (coord + 0.5F));
        return result;
    }

    /**
     * Textured scanline renderer with perspective correct W divide
     */
    final void drawPerspectiveSpans(int[] pixelBuffer, int[] palette, int row, int rowEnd, int destOffset, int startX, int endX, int textureIndex, int s, float dPix, float dDep, int uNumer, int vNumer, int wNumer, int uNumIncr, int vNumIncr, int wNumIncr) {
        if (ArrayUtil.clipping) {
            if (endX > ArrayUtil.clipEnd) {
                endX = ArrayUtil.clipEnd;
            }
            if (startX < 0) {
                startX = 0;
            }
        }

        if (startX >= endX) {
            return;
        }

        // Pixel index, shade accumulator and depth are moved to startX.
        int index = startX + destOffset;
        int texIndex = textureIndex + s * startX;
        float depth = dPix + dDep * startX;
        int length = endX - startX;

        // The increments cover eight pixels, so an eighth of each (uNumIncr >> 3) is the per-pixel
        // step used to reach startX from clipStart.
        uNumer += (uNumIncr >> 3) * (startX - ArrayUtil.clipStart);
        vNumer += (vNumIncr >> 3) * (startX - ArrayUtil.clipStart);
        wNumer += (wNumIncr >> 3) * (startX - ArrayUtil.clipStart);

        int w = wNumer >> 14;
        int texNx;
        int texNy;

        // u is clamped to 0..16256 (127 << 7), which keeps its column field at most 127. v is not
        // clamped.
        if (w != 0) {
            texNx = uNumer / w;
            texNy = vNumer / w;
            if (texNx < 0)
                texNx = 0;
            else if (texNx > 16256)
                texNx = 16256;
        } else
            texNx = texNy = 0;

        // The second divide is taken one full increment, that is eight pixels, further on.
        uNumer += uNumIncr;
        vNumer += vNumIncr;
        wNumer += wNumIncr;

        w = wNumer >> 14;
        int texNur;
        int texNvr;

        if (w != 0) {
            texNur = uNumer / w;
            texNvr = vNumer / w;
            if (texNur < 0)
                texNur = 0;
            else if (texNur > 16256)
                texNur = 16256;
        } else
            texNur = texNvr = 0;

        int uv0P = (texNx << 18) + texNy;
        // The per-pixel step is an eighth of the difference between the two divided samples,
        // shifted per field before packing. >> 3 rounds toward negative infinity, so a difference
        // of -5 becomes -1.
        int incrP = ((texNur - texNx >> 3 << 18) + (texNvr - texNy >> 3));
        int count = length >> 3;
        s <<= 3;
        // The shade with its 8 fraction bits dropped, used as the texel scale.
        int texelIndex = texIndex >> 8;
        int alpha;
        int shade;

        // Four variants. opaqueTexture with blendMode 0 draws every texel scaled by the shade.
        // opaqueTexture with another blendMode blends through blendTexelPixel. The non-opaque
        // branches use the zero-skipping writeMaskedLookupPixel and blendTexelAlpha.
        if (opaqueTexture) {
            if (ArrayUtil.blendMode == 0) {
                while (count-- > 0) {
                    drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                    index++;
                    depth += dDep;
                    // Start of the next block. The previous look-ahead sample becomes the current
                    // one, and a new sample is divided eight pixels further on. The eighth pixel
                    // skips adding incrP because uv0P is rebuilt just below.
                    texNx = texNur;
                    texNy = texNvr;
                    uNumer += uNumIncr;
                    vNumer += vNumIncr;
                    wNumer += wNumIncr;
                    w = wNumer >> 14;
                    if (w != 0) {
                        texNur = uNumer / w;
                        texNvr = vNumer / w;
                        if (texNur < 0)
                            texNur = 0;
                        else if (texNur > 16256)
                            texNur = 16256;
                    } else
                        texNur = texNvr = 0;
                    // uv0P restarts from the divided coordinate, which discards any rounding error
                    // built up by the eight additions.
                    uv0P = (texNx << 18) + texNy;
                    incrP = ((texNur - texNx >> 3 << 18) + (texNvr - texNy >> 3));
                    texIndex += s;
                    texelIndex = texIndex >> 8;
                }

                // Leftover pixels keep stepping with the last block's incrP.
                for (count = endX - startX & 7; count-- > 0; ) {
                    drawTexturedPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                }

            } else {
                // blendMode doubles as the weight of the stored pixel, and the texel weight is the
                // shade scaled by 256 - blendMode. blendMode 64 with shade 200 gives 200 * 192 >>
                // 8 = 150.
                alpha = ArrayUtil.blendMode;
                shade = texelIndex * (256 - ArrayUtil.blendMode) >> 8;
                while (count-- > 0) {
                    blendTexelPixel(pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    texNx = texNur;
                    texNy = texNvr;
                    uNumer += uNumIncr;
                    vNumer += vNumIncr;
                    wNumer += wNumIncr;
                    w = wNumer >> 14;
                    if (w != 0) {
                        texNur = uNumer / w;
                        texNvr = vNumer / w;
                        if (texNur < 0)
                            texNur = 0;
                        else if (texNur > 16256)
                            texNur = 16256;
                    } else
                        texNur = texNvr = 0;
                    uv0P = (texNx << 18) + texNy;
                    incrP = ((texNur - texNx >> 3 << 18) + (texNvr - texNy >> 3));
                    texIndex += s;
                    texelIndex = texIndex >> 8;
                }

                for (count = endX - startX & 7; count-- > 0; ) {
                    blendTexelPixel(pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                }
            }

        } else if (ArrayUtil.blendMode == 0) {
            // Non-opaque and unblended: writeMaskedLookupPixel skips zero texels, so the existing
            // pixel and depth show through.
            while (count-- > 0) {
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                index++;
                depth += dDep;
                texNx = texNur;
                texNy = texNvr;
                uNumer += uNumIncr;
                vNumer += vNumIncr;
                wNumer += wNumIncr;
                w = wNumer >> 14;
                if (w != 0) {
                    texNur = uNumer / w;
                    texNvr = vNumer / w;
                    if (texNur < 0)
                        texNur = 0;
                    else if (texNur > 16256)
                        texNur = 16256;
                } else
                    texNur = texNvr = 0;
                uv0P = (texNx << 18) + texNy;
                incrP = ((texNur - texNx >> 3 << 18) + (texNvr - texNy >> 3));
                texIndex += s;
                texelIndex = texIndex >> 8;
            }

            for (count = endX - startX & 7; count-- > 0; ) {
                writeMaskedLookupPixel(this, pixelBuffer, depthBuffer, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
            }

        } else {
            // Non-opaque blending: blendTexelAlpha skips zero texels and blends the rest with the
            // same weights as the opaque blend branch.
            alpha = ArrayUtil.blendMode;
            shade = texelIndex * (256 - ArrayUtil.blendMode) >> 8;
            while (count-- > 0) {
                blendTexelAlpha(this, pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                index++;
                depth += dDep;
                texNx = texNur;
                texNy = texNvr;
                uNumer += uNumIncr;
                vNumer += vNumIncr;
                wNumer += wNumIncr;
                w = wNumer >> 14;
                if (w != 0) {
                    texNur = uNumer / w;
                    texNvr = vNumer / w;
                    if (texNur < 0)
                        texNur = 0;
                    else if (texNur > 16256)
                        texNur = 16256;
                } else
                    texNur = texNvr = 0;
                uv0P = (texNx << 18) + texNy;
                incrP = ((texNur - texNx >> 3 << 18) + (texNvr - texNy >> 3));
                texIndex += s;
                texelIndex = texIndex >> 8;
            }

            for (count = endX - startX & 7; count-- > 0; ) {
                blendTexelAlpha(this, pixelBuffer, depthBuffer, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
            }
        }
    }

    /**
     * Same formula as wrapCoordinate. With base 0, scale 4, factor 0.5, period 2 and coord -0.5,
     * the result starts at 2. The negative branch subtracts 2 * 0, and (int)(0.0) is 0, so the
     * last step subtracts 2 * -0.5, giving 3.
     */
    public static float wrapTexCoord(SpanRasterizer glRasterizer, float factor, float coord, float base, float scale, float period) {
        if (glRasterizer == null) {
            glRasterizer.startEdge(factor, factor, factor, factor, factor);
        }
        float result = base - scale * factor + scale;
        if (coord < 0.0F)
            result -= period * (int) coord;
        result -= period * (coord - (int) (coord + 0.5F));
        return result;
    }

    /**
     * Flat colour span filler, optionally alpha blended
     */
    final void drawBlendedSpan(int[] pixelBuffer, int base, int color, int l, int startX, int endX, float dPix, float dDep) {
        if (ArrayUtil.clipping) {
            if (endX > ArrayUtil.clipEnd) {
                endX = ArrayUtil.clipEnd;
            }
            if (startX < 0) {
                startX = 0;
            }
        }
        if (startX >= endX) {
            return;
        }
        // base now points one before startX, because every write is preceded by base++.
        base += startX - 1;
        // length counts groups of four. The loop pre-decrements, so zero groups skip it without a
        // guard.
        int length = endX - startX >> 2;
        float depth = dPix + dDep * startX;

        // blendMode 0 writes the flat color and its depth through drawSpan, which passes color on
        // as the pixel value.
        if (ArrayUtil.blendMode == 0) {
            while (--length >= 0) {
                base++;
                drawSpan(this, pixelBuffer, depthBuffer, base, color, depth);
                depth += dDep;
                base++;
                drawSpan(this, pixelBuffer, depthBuffer, base, color, depth);
                depth += dDep;
                base++;
                drawSpan(this, pixelBuffer, depthBuffer, base, color, depth);
                depth += dDep;
                base++;
                drawSpan(this, pixelBuffer, depthBuffer, base, color, depth);
                depth += dDep;
            }

            for (length = endX - startX & 3; --length >= 0; ) {
                base++;
                drawSpan(this, pixelBuffer, depthBuffer, base, color, depth);
                depth += dDep;
            }

        } else if (ArrayUtil.blendMode == 254) {
            // Mode 254 writes each pixel base - 1 from the pixel at base, shifting the row one
            // place left with drawDepthPixel at alpha 0. startX 0 would put the first write one
            // before the row. Spans reaching past clipEnd - 1 are skipped. Both cases return
            // without drawing.
            if (startX == 0 || endX > ArrayUtil.clipEnd - 1) {
                return;
            }

            while (--length >= 0) {
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
            }

            for (length = endX - startX & 3; --length >= 0; ) {
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
            }

        } else {
            // Any other blendMode is the weight of the stored pixel. The color is pre-scaled once
            // by 256 minus it, so blendMode 128 turns 0xFF8040 into 0x7F4020 before each pixel
            // adds half of the stored color.
            int alpha = ArrayUtil.blendMode;
            int inverseAlpha = 256 - ArrayUtil.blendMode;
            color = ((color & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * inverseAlpha >> 8 & 0xff00);
            while (--length >= 0) {
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base, color, alpha, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base, color, alpha, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base, color, alpha, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base, color, alpha, depth);
                depth += dDep;
            }

            for (length = endX - startX & 3; --length >= 0; ) {
                base++;
                drawDepthPixel(this, pixelBuffer, depthBuffer, base, color, alpha, depth);
                depth += dDep;
            }
        }
    }


	/**
	 * Draws one perspective row from dstY1 up to but not including width, at dst[dstY2 + x]. xBase
	 * and yBase are the shade accumulator and its step, and u1 and deltaU are the depth and its
	 * step. sx2, sy2 and texWidth are the u, v and w numerators at settings.originX, with steps
	 * sx1, sy1 and texHeight. The divide is done only at the two span ends.
	 */
	final void drawTexturedSpan(int dst[], int texels[], int dstBase, int depthBase, int dstY2, int dstY1, int width, int xBase, int yBase, float u1, float deltaU, int sx2, int sy2, int texWidth, int sx1, int sy1, int texHeight) {
		if(settings.clipEnabled) {
			if(width > settings.clipRight) {
				width = settings.clipRight;
			}
			if(dstY1 < 0) {
				dstY1 = 0;
			}
		}
		
		if(dstY1 >= width) {
			return;
		}

		// offset is the first pixel index; dstY1 here is the clipped start column.
		int offset = dstY2 + dstY1;
		int rowPos = xBase + yBase * dstY1;
		float depth = u1 + deltaU * dstY1;
		int count = width - dstY1;
		
		int delta = dstY1 - settings.originX;
		int uNum = sx2 + sx1 * delta;
		int vNum = sy2 + sy1 * delta;
		int wNum = texWidth + texHeight * delta;
		
		// perspective divide at the start of the span
		int startU, startV;
		int denom = wNum >> 14;
		if(denom != 0) {
			startU = uNum / denom;
			startV = vNum / denom;
		}
		else {
			startU = 0;
			startV = 0;
		}
		// perspective divide at the end of the span
		int endUNum = uNum + sx1 * count;
		int endVNum = vNum + sy1 * count;
		int endDenom = wNum + texHeight * count >> 14;
		int endU, endV;
		if(endDenom != 0) {
			endU = endUNum / endDenom;
			endV = endVNum / endDenom;
		}
		else {
			endU = 0;
			endV = 0;
		}
		
		// u and v packed into one int as (u << 18) + v, stepped linearly along the span
		int uv = (startU << 18) + startV;
		// count is at least 1 after the empty check, so dividing by it is safe. Truncation toward
		// zero means a u change of 130 over 4 pixels steps by 32.
		int uvStep = ((endU - startU) / count << 18) + (endV - startV) / count;
		int blocks = count >> 3;
		// rowStep moves the shade accumulator eight pixels per block. row, with its 8 fraction
		// bits dropped, is the texel scale for the current block.
		int rowStep = yBase << 3;
		int row = rowPos >> 8;
		
		// opaqueTexture uses drawTexturedPixel, which draws zero texels too; otherwise
		// writeMaskedLookupPixel skips zero texels.
		if(opaqueTexture) {
			while(blocks-- > 0) {
				drawTexturedPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				rowPos += rowStep;
				row = rowPos >> 8;
			}
			// Leftovers after the eight-pixel blocks, still using the last row value.
			for(int rest = (width - dstY1) & 7; rest-- > 0;) {
				drawTexturedPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
			}
		}
		else {
			while(blocks-- > 0) {
				writeMaskedLookupPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				rowPos += rowStep;
				row = rowPos >> 8;
			}
			for(int rest = (width - dstY1) & 7; rest-- > 0;) {
				writeMaskedLookupPixel(this, dst, depthBuffer, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
			}
		}
	}
	
	/**
	 * Single masked pixel write that uses index as the color value, without a lookup.
	 */
	final void drawLitPixel(int colorBuffer[], float fbuffer[], int pixel, int index, float z2) {
		writeMaskedPixel(colorBuffer, fbuffer, pixel, index, z2, signBit(fbuffer[pixel], z2));
	}
	
	/**
	 * Blends texels[index] scaled by b with the stored pixel scaled by a. The result is kept where
	 * settings.writeMask and the depth test allow. Depth is not written, and zero texels are
	 * blended too.
	 */
	final void blendPixel(int colorBuffer[], float fbuffer[], int pixel, int index, int a, int b, float z2) {
		int texel = texels[index];
		texel = ((texel & 0xff00ff) * b >> 8 & 0xff00ff) + ((texel & 0xff00) * b >> 8 & 0xff00);
		int dst = colorBuffer[pixel];
		dst = texel + ((dst & 0xff00ff) * a >> 8 & 0xff00ff) + ((dst & 0xff00) * a >> 8 & 0xff00);
		
		int mask = settings.writeMask & signBit(fbuffer[pixel], z2);
		colorBuffer[pixel] = (mask & dst) + (~mask & colorBuffer[pixel]);
	}

	/**
	 * Draws columns dstY2 up to but not including dstY1 from position n, stepping the texture
	 * coordinate texCoord and the depth per column.
	 */
	public static void drawSpanBlended(SpanRasterizer rasterizer, int rgb[], int n, int n2, int n3, int dstY2, int dstY1, float texCoord, float deltaTexCoord, float depth, float deltaDepth) {
		// Clamps dstY1 to settings.clipRight and dstY2 to 0.
		if(rasterizer.settings.clipEnabled) {
			if(dstY1 > rasterizer.settings.clipRight) {
				dstY1 = rasterizer.settings.clipRight;
			}
			if(dstY2 < 0) {
				dstY2 = 0;
			}
		}
		
		if(dstY2 >= dstY1) {
			return;
		}
		
		// n points one before the first pixel because each write uses ++n. texCoord and depth are
		// moved to dstY2.
		n += dstY2 - 1;
		texCoord += deltaTexCoord * dstY2;
		depth += deltaDepth * dstY2;
		if(rasterizer.settings.fourPixel) {
			int blocks = (dstY1 - dstY2) >> 2;
			// In four-pixel mode one texel is fetched per group of 4, so texCoord steps four times
			// as far while depth still steps per pixel. Leftover pixels reuse a single texel.
			deltaTexCoord *= 4.0f;
			// shadeLevel 0 writes texels directly through GlRasterizer.drawSpan; other values
			// blend them.
			if(rasterizer.settings.shadeLevel == 0) {
				if(blocks > 0) {
					do {
						// texCoord is truncated and masked to 16 bits to index the texels array.
						int texel = rasterizer.texels[(int)texCoord & 0xffff];
						texCoord += deltaTexCoord;
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, depth);
						depth += deltaDepth;
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, depth);
						depth += deltaDepth;
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, depth);
						depth += deltaDepth;
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, depth);
						depth += deltaDepth;
					} while(--blocks > 0);
				}
				// The remaining width & 3 pixels share one more sample, taken where texCoord now
				// stands.
				int rest = (dstY1 - dstY2) & 3;
				if(rest > 0) {
					int texel = rasterizer.texels[(int)texCoord & 0xffff];
					do {
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, depth);
						depth += deltaDepth;
					} while(--rest > 0);
				}
			}
			else {
				// n3 and n2 are reused as the stored-pixel weight and the texel weight, which sum
				// to 256. shadeLevel 192 keeps three quarters of the old pixel.
				n3 = rasterizer.settings.shadeLevel;
				n2 = 256 - rasterizer.settings.shadeLevel;
				if(blocks > 0) {
					do {
						int texel = rasterizer.texels[(int)texCoord & 0xffff];
						texCoord += deltaTexCoord;
						// The texel is pre-scaled once per group of four, with the channels kept
						// apart by the 0xFF00FF and 0xFF00 masks.
						texel = (((texel & 0xff00ff) * n2 >> 8) & 0xff00ff) + ((texel & 0xff00) * n2 >> 8 & 0xff00);
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, depth);
						depth += deltaDepth;
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, depth);
						depth += deltaDepth;
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, depth);
						depth += deltaDepth;
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, depth);
						depth += deltaDepth;
					} while(--blocks > 0);
				}
				int rest = (dstY1 - dstY2) & 3;
				if(rest > 0) {
					int texel = rasterizer.texels[(int)texCoord & 0xffff];
					texel = (((texel & 0xff00ff) * n2 >> 8) & 0xff00ff) + ((texel & 0xff00) * n2 >> 8 & 0xff00);
					do {
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, depth);
						depth += deltaDepth;
					} while(--rest > 0);
				}
			}
		}
		else {
			// dstY2 is reused as the pixel count. It is at least 1, so the do-while runs exactly
			// that many times.
			dstY2 = dstY1 - dstY2;
			if(rasterizer.settings.shadeLevel == 0) {
				do {
					// The per-pixel path samples the connection table through drawTexel, not the
					// texels array used in four-pixel mode.
					rasterizer.drawTexel(rgb, rasterizer.depths, ++n, (int)texCoord & 0xffff, depth);
					depth += deltaDepth;
					texCoord += deltaTexCoord;
				}
				while(--dstY2 > 0);
			}
			else {
				n3 = rasterizer.settings.shadeLevel;
				n2 = 256 - rasterizer.settings.shadeLevel;
				do {
					// blendPixel3 receives shadeLevel as the old-pixel weight and 256 minus it as
					// the texel weight.
					rasterizer.blendPixel3(rgb, rasterizer.depths, ++n, (int)texCoord & 0xffff, n3, n2, depth);
					depth += deltaDepth;
					texCoord += deltaTexCoord;
				}
				while(--dstY2 > 0);
			}
		}
	}

    /**
     * Tests the sign of data.index multiplied by a constant. Java int multiplication wraps, so the
     * result depends on the low 32 bits of the product.
     */
    public static boolean hasValidIndex(ModelData data) {
        if (data == null) {
            data.validate();
        }
        return -1943510641 * data.index >= 0;
    }


    /**
     * Draws one perspective row from start up to but not including end, at pixels[offset + x]. The
     * u, v and w numerator steps are given for eight pixels: an eighth of each moves the
     * numerators from state.clipOffset to the first pixel, and a full step gives each block's
     * look-ahead sample. alphaEnabled selects plotTexelAlpha or blendTexelPixel, and otherwise
     * plotTexel or blendTexelAlpha, by whether state.mode is 0.
     */
    public static void drawTexturedSpans(final SpanRasterizer rast, final int[] pixels, final int[] texels,
                                         final int x0, final int x1, final int offset,
                                         final int start, final int end,
                                         final int shadeInitial, final int shadeIncrement,
                                         final float depthInitial, final float depthIncrement,
                                         final int u_FxdInitial, final int v_FxdInitial, final int wITInitial,
                                         final int u_FxdVertical, final int v_FxdVertical, final int wITVertical
    ) {
        // Local copies are needed because the parameters are final and clipping must change the
        // bounds.
        int start1 = start;
        int end1 = end;

        if (rast.state.clipEnabled) { // Clamp the span to the clip range
            if (end1 > rast.state.clipEnd) end1 = rast.state.clipEnd;

            if (start1 < 0) start1 = 0;
        }

        if (start1 >= end1) return;

        int pc = offset + start1;
        int pci = shadeInitial + shadeIncrement * start1;
        float depth = depthInitial + depthIncrement * start1;
        int count = end1 - start1;

        // Distance from the numerators' origin column, state.clipOffset, to the first pixel.
        int rowOffset = start1 - rast.state.clipOffset;

        // The numerator steps are per eight pixels, so >> 3 gives the per-pixel step. For
        // u_FxdVertical 800 and rowOffset 5, u grows by 500.
        int u_FxdInitial1 = u_FxdInitial + (u_FxdVertical >> 3) * rowOffset;

        int v_FxdInitial1 = v_FxdInitial + (v_FxdVertical >> 3) * rowOffset;

        int wITInitial1 = wITInitial + (wITVertical >> 3) * rowOffset;

        int s;
        int t;

        // First divide. s is clamped to 0..16256 so its column stays within 0..127, while t is
        // used as divided.
        int shift = wITInitial1 >> 14;
        if (shift != 0) {
            s = u_FxdInitial1 / shift;
            t = v_FxdInitial1 / shift;
            if (s < 0) s = 0;
            else if (s > 16256) s = 16256;
        } else {
            s = 0;
            t = 0;
        }

        // Look-ahead numerators, one full step (eight pixels) past the first pixel.
        int u_FxdInitial2 = u_FxdInitial1 + u_FxdVertical;
        int v_FxdInitial2 = v_FxdInitial1 + v_FxdVertical;
        int wITInitial2 = wITInitial1 + wITVertical;

        int sNext;
        int tNext;
        int shiftNext = wITInitial2 >> 14;
        if (shiftNext != 0) {
            sNext = u_FxdInitial2 / shiftNext;
            tNext = v_FxdInitial2 / shiftNext;
            if (sNext < 0) sNext = 0;
            else if (sNext > 16256) sNext = 16256;
        } else {
            sNext = 0;
            tNext = 0;
        }

        // Texture coordinates are perspective-divided every 8 pixels and stepped linearly in between
        int d3 = (s << 18) + t;
        // The per-pixel step is an eighth of the difference between the two divided samples, per
        // field. A u change of 1024 over the block steps u by 128 each pixel, one texel column.
        int d4 = (sNext - s >> 3 << 18) + (tNext - t >> 3);
        int blocks = count >> 3;
        // texi moves the shade accumulator eight pixels at a time. paletteOffset is the shade
        // without its 8 fraction bits.
        int texi = shadeIncrement << 3;
        int paletteOffset = pci >> 8;

        if (rast.alphaEnabled) {
            if (rast.state.mode == 0) {
                while (blocks-- > 0) {
                    plotTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    plotTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    plotTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    plotTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    plotTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    plotTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    plotTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    plotTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    // k and o keep the look-ahead sample so that the next block starts exactly at
                    // a divided coordinate. A new look-ahead is then divided eight pixels further
                    // on.
                    final int
                            k = sNext;
                    final int
                            o = tNext;
                    u_FxdInitial2 += u_FxdVertical;
                    v_FxdInitial2 += v_FxdVertical;
                    wITInitial2 += wITVertical;
                    final int blockShift = wITInitial2 >> 14;
                    if (blockShift != 0) {
                        sNext = u_FxdInitial2 / blockShift;
                        tNext = v_FxdInitial2 / blockShift;
                        if (sNext < 0) sNext = 0;
                        else if (sNext > 16256) sNext = 16256;
                    } else {
                        sNext = 0;
                        tNext = 0;
                    }
                    // The packed start is rebuilt from the divided sample instead of being carried
                    // over from the eight additions.
                    d3 = (k << 18) + o;
                    d4 = (sNext - k >> 3 << 18) + (tNext - o >> 3);
                    pci += texi;
                    paletteOffset = pci >> 8;
                }

                // The remainder is the clipped width & 7. These pixels keep the last d4 and
                // paletteOffset.
                int remainder = end1 - start1 & 7;
                while (remainder-- > 0) {
                    plotTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                }
            } else {
                int mode = rast.state.mode;
                // mode weighs the stored pixel and scaledShade weighs the texel. mode 64 with
                // paletteOffset 100 gives 100 * 192 >> 8 = 75.
                int scaledShade = paletteOffset * (256 - rast.state.mode) >> 8;
                while (blocks-- > 0) {
                    rast.blendTexelPixel(pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    rast.blendTexelPixel(pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    rast.blendTexelPixel(pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    rast.blendTexelPixel(pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    rast.blendTexelPixel(pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    rast.blendTexelPixel(pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    rast.blendTexelPixel(pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    rast.blendTexelPixel(pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                    final int k = sNext;
                    final int o = tNext;
                    u_FxdInitial2 += u_FxdVertical;
                    v_FxdInitial2 += v_FxdVertical;
                    wITInitial2 += wITVertical;
                    final int blockShift = wITInitial2 >> 14;
                    if (blockShift != 0) {
                        sNext = u_FxdInitial2 / blockShift;
                        tNext = v_FxdInitial2 / blockShift;
                        if (sNext < 0) sNext = 0;
                        else if (sNext > 16256) sNext = 16256;
                    } else {
                        sNext = 0;
                        tNext = 0;
                    }
                    d3 = (k << 18) + o;
                    d4 = (sNext - k >> 3 << 18) + (tNext - o >> 3);
                    pci += texi;
                    paletteOffset = pci >> 8;
                }

                int remainder = end1 - start1 & 7;
                while (remainder-- > 0) {
                    rast.blendTexelPixel(pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                    ++pc;
                    d3 += d4;
                    depth += depthIncrement;
                }
            }
        } else if (rast.state.mode == 0) {
            // Non-alpha with mode 0: plotTexel is called per pixel with the current shade and
            // packed coordinate.
            while (blocks-- > 0) {
                plotTexel(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                plotTexel(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                plotTexel(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                plotTexel(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                plotTexel(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                plotTexel(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                plotTexel(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                plotTexel(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                final int
                        k = sNext;
                final int
                        o = tNext;
                u_FxdInitial2 += u_FxdVertical;
                v_FxdInitial2 += v_FxdVertical;
                wITInitial2 += wITVertical;
                final int blockShift = wITInitial2 >> 14;
                if (blockShift != 0) {
                    sNext = u_FxdInitial2 / blockShift;
                    tNext = v_FxdInitial2 / blockShift;
                    if (sNext < 0) sNext = 0;
                    else if (sNext > 16256) sNext = 16256;
                } else {
                    sNext = 0;
                    tNext = 0;
                }
                d3 = (k << 18) + o;
                d4 = (sNext - k >> 3 << 18) + (tNext - o >> 3);
                pci += texi;
                paletteOffset = pci >> 8;
            }

            int remainder = end1 - start1 & 7;
            while (remainder-- > 0) {
                plotTexel(rast, pixels, rast.depthBuffer, texels, pc, paletteOffset, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
            }
        } else {
            // Other modes blend through blendTexelAlpha, which skips zero texels.
            int mode = rast.state.mode;
            int scaledShade = paletteOffset * (256 - rast.state.mode) >> 8;
            while (blocks-- > 0) {
                blendTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                blendTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                blendTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                blendTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                blendTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                blendTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                blendTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                blendTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
                final int k = sNext;
                final int o = tNext;
                u_FxdInitial2 += u_FxdVertical;
                v_FxdInitial2 += v_FxdVertical;
                wITInitial2 += wITVertical;
                final int blockShift = wITInitial2 >> 14;
                if (blockShift != 0) {
                    sNext = u_FxdInitial2 / blockShift;
                    tNext = v_FxdInitial2 / blockShift;
                    if (sNext < 0) sNext = 0;
                    else if (sNext > 16256) sNext = 16256;
                } else {
                    sNext = 0;
                    tNext = 0;
                }
                d3 = (k << 18) + o;
                d4 = (sNext - k >> 3 << 18) + (tNext - o >> 3);
                pci += texi;
                paletteOffset = pci >> 8;
            }

            int remainder = end1 - start1 & 7;
            while (remainder-- > 0) {
                blendTexelAlpha(rast, pixels, rast.depthBuffer, texels, pc, mode, scaledShade, d3, depth);
                ++pc;
                d3 += d4;
                depth += depthIncrement;
            }
        }
    }

    /**
     * Blends a texel from the packed-coordinate lookup with the stored pixel. The result is kept
     * where state.blendMask and the depth test allow. Zero texels are not skipped, and depth is
     * not written.
     */
    final void blendTexel(final int[] pixels, final float[] depthBuffer, final int[] texels,
                          final int index, final int alpha, final int shade,
                          final int texCoord, final float depth) {
        final int texel = texels[(texCoord & 0x3f80) + (texCoord >>> 25)];
        final int argb = ((texel & 0xff00ff) * shade & ~0xff00ff | (texel & 0xff00) * shade & 0x8c61d8e6) >> 8;
        final int pixel = pixels[index];
        final int a = argb + (((pixel & 0xbe5887ef) * alpha & 0xbe7fb0a6 | (pixel & 0xff00) * alpha & 0xff0000) >> 8);
        final int cmi = state.blendMask & signBit(depthBuffer[index], depth);
        pixels[index] = (cmi & a) + (~cmi & pixel);
    }

    /**
     * Masked write of rgb and depth at index, with the depth test computed from the stored depth.
     */
    final void blendMaskedPixel(final int[] pixels, final float[] depthBuffer,
                                final int index, final int rgb, final float depth) {
        writeMaskedPixel(pixels, depthBuffer, index, rgb, depth, signBit(depthBuffer[index], depth));
    }

    /**
     * Makes the same call as blendMaskedPixel.
     */
    final void blendMaskedPixelAlt(final int[] pixels, final float[] depthBuffer,
                                   final int index, final int rgb, final float depth) {
        writeMaskedPixel(pixels, depthBuffer, index, rgb, depth, signBit(depthBuffer[index], depth));
    }

    /**
     * Zero-skipping blend: the texel scaled by shade plus the stored pixel scaled by alpha, kept
     * where state.blendMask and the depth test allow. Depth is not written. The perspective span
     * loops pass the mode as alpha and, as shade, the shade already scaled by 256 minus the mode.
     */
    public static void blendTexelAlpha(final SpanRasterizer rast, final int[] pixels,
                                       final float[] depthBuffer, final int[] texels,
                                       final int index, final int alpha, final int shade,
                                       final int texCoord, final float depth) {

        if (rast == null) {
            rast.drawTexturedPixel(pixels, depthBuffer, pixels, index, index, index, index, depth);
            return;
        }

        final int texel = texels[(texCoord & 0x3f80) + (texCoord >>> 25)];
        // A zero entry leaves the pixel untouched, which makes zero the transparent texel value.
        if (texel == 0) return;

        final int argb = ((texel & 0xff00ff) * shade & ~0xff00ff | (texel & 0xff00) * shade & 0xff0000) >> 8;
        final int pixel = pixels[index];
        final int a = argb + (((pixel & 0xff00ff) * alpha & ~0xff00ff | (pixel & 0xff00) * alpha & 0xff0000) >> 8);
        final int cmi = rast.state.blendMask & GlRasterizer.signBit(depthBuffer[index], depth);
        pixels[index] = (cmi & a) + (~cmi & pixel);
    }

    /**
     * Same sign-bit depth test as signBit. blendPixelAlternate and the shaded-texel writers use
     * this form.
     */
    static final int differenceBits(final float a, final float b) {
        return Float.floatToRawIntBits(a - b) >> 31;
    }

    /**
     * Adds rgb, expected to be already scaled, to the stored pixel scaled by alpha. The sum is
     * kept where state.blendMask and the depth test allow. Depth is not written.
     */
    public static void addBlendPixel(final SpanRasterizer rast, final int[] pixels,
                                     final float[] depthBuffer, final int index, final int rgb,
                                     final int alpha, final float depth) {
        if (rast == null) {
            rast.writeShadedPixel(pixels, depthBuffer, index, index, depth, index);
        }

        final int texel = pixels[index];
        final int a = rgb + ((texel & 0xff00ff) * alpha >> 8 & 0xff00ff)
                + ((texel & 0xff00) * alpha >> 8 & 0xff00);
        final int cmi = rast.state.blendMask & GlRasterizer.signBit(depthBuffer[index], depth);
        pixels[index] = (cmi & a) + (~cmi & texel);
    }

    /**
     * Adds rgb to a scaled form of the stored pixel and keeps the result where state.blendMask and
     * the depth test allow. Depth is not written.
     */
    final void blendPixelScaled(final int[] pixels, final float[] depthBuffer,
                                final int index, final int rgb,
                                final int alpha, final float depth) {
        final int texel = pixels[index];
        final int a = rgb + ((texel & 0xbf231e57) * alpha >> 8 & 0xff00ff)
                + ((texel & 0x39822861) * alpha >> 8 & 0x43ca526e);
        final int cmi = state.blendMask & signBit(depthBuffer[index], depth);
        pixels[index] = (cmi & a) + (~cmi & texel);
    }

    // Attribute value at the start of the first row, corrected for the rounding of y.
    float startEdge(float x, float y, float z, float dzdx, float dzdy) {
        // Same formula as interpolateAttribute: z - dzdx * (x - 1), before the y corrections.
        float edge = z - dzdx * x + dzdx;
        if (y < 0.0f) {
            // For y of -1.5 this adds dzdy. The next line computes (int)(-1.0) = -1 and adds 0.5 *
            // dzdy more.
            edge -= dzdy * (int) y;
        }
        edge -= dzdy * (y - (int) (y + 0.5f));
        return edge;
    }

    // Mixes a texel with the destination pixel and writes it where the depth test passes.
    final void blendPixel2(int[] dest, float[] depthBuffer, int index, int texIndex,
                           int destAlpha, int srcAlpha, float z) {
        // texels is indexed directly, not through a packed coordinate, and zero texels are blended
        // too.
        int srcPixel = texels[texIndex];
        int blend = ((srcPixel & 0xFF00FF) * srcAlpha >> 8 & 0xFF00FF) +
                ((srcPixel & 0xFF00) * srcAlpha >> 8 & 0xFF00);

        int destPixel = dest[index];
        blend += ((destPixel & 0xFF00FF) * destAlpha >> 8 & 0xFF00FF) +
                ((destPixel & 0xFF00) * destAlpha >> 8 & 0xFF00);

        // ArrayUtil.colorMask narrows the depth test. Only the color is written, combined with |
        // since the two masked parts do not overlap.
        int mask = unnamed.ArrayUtil.colorMask & signBit(depthBuffer[index], z);
        dest[index] = mask & blend | ~mask & destPixel;
    }

    /**
     * Flat-colour span despite the name. Pixels from xFrom up to but not including xTo, at
     * dest[rowBase + x], get colour: written outright, copied from the right-hand neighbour, or
     * blended, depending on ArrayUtil.alpha.
     */
    final void drawTexturedSpan(int[] dest, int rowBase, int colour, int unused,
                                int xFrom, int xTo, float z0, float dz) {
        if (ArrayUtil.clipEnabled) {
            if (xTo > ArrayUtil.clipRight) xTo = ArrayUtil.clipRight;
            if (xFrom < 0) xFrom = 0;
        }
        if (xFrom >= xTo) return;

        // index starts one before xFrom, since each write is preceded by index++.
        int index = rowBase + (xFrom - 1);
        // Groups of four. With the --quads >= 0 test, a count of 0 runs no iterations.
        int quads = (xTo - xFrom) >> 2;

        float z = z0 + dz * xFrom;

        // alpha 0 writes colour and depth where the masks pass.
        if (unnamed.ArrayUtil.alpha == 0) {
            while (--quads >= 0) {
                index++;
                drawSpan(this, dest, depthBuffer, index, colour, z);
                z += dz;
                index++;
                drawSpan(this, dest, depthBuffer, index, colour, z);
                z += dz;
                index++;
                drawSpan(this, dest, depthBuffer, index, colour, z);
                z += dz;
                index++;
                drawSpan(this, dest, depthBuffer, index, colour, z);
                z += dz;
            }
            int rest = (xTo - xFrom) & 3;
            while (--rest >= 0) {
                index++;
                drawSpan(this, dest, depthBuffer, index, colour, z);
                z += dz;
            }
            return;
        }

        // Alpha 254 copies each pixel from its right-hand neighbour.
        if (unnamed.ArrayUtil.alpha == 254) {
            // Each write goes to index - 1 from dest[index], so xFrom 0 would write before the
            // row. Spans ending past clipRight - 1 are not drawn at all.
            if (xFrom == 0 || xTo > unnamed.ArrayUtil.clipRight - 1) return;

            while (--quads >= 0) {
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z); z += dz;
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z); z += dz;
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z); z += dz;
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z); z += dz;
            }
            int rest = (xTo - xFrom) & 3;
            while (--rest >= 0) {
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z);
                z += dz;
            }
            return;
        }

        // Other alpha values weigh the stored pixel, and colour is pre-scaled once by 256 minus
        // alpha. alpha 192 keeps a quarter of colour and three quarters of the old pixel.
        int alpha = unnamed.ArrayUtil.alpha;
        int srcAlpha = 256 - unnamed.ArrayUtil.alpha;
        int blend = ((colour & 0xFF00FF) * srcAlpha >> 8 & 0xFF00FF) +
                ((colour & 0xFF00) * srcAlpha >> 8 & 0xFF00);

        while (--quads >= 0) {
            index++;
            drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z);
            z += dz;
            index++;
            drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z);
            z += dz;
            index++;
            drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z);
            z += dz;
            index++;
            drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z);
            z += dz;
        }
        int rest = (xTo - xFrom) & 3;
        while (--rest >= 0) {
            index++;
            drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z);
            z += dz;
        }
    }

    /**
     * Performs the same steps as the eight-argument drawTexturedSpan just above.
     */
    final void drawTexturedSpanBlend(int[] dest, int rowBase, int colour, int unused,
                                     int xFrom, int xTo, float z0, float dz) {
        if (ArrayUtil.clipEnabled) {
            if (xTo > ArrayUtil.clipRight) xTo = ArrayUtil.clipRight;
            if (xFrom < 0) xFrom = 0;
        }
        if (xFrom >= xTo) return;

        int index = rowBase + (xFrom - 1);
        int quads = (xTo - xFrom) >> 2;

        float z = z0 + dz * xFrom;

        if (unnamed.ArrayUtil.alpha == 0) {
            while (--quads >= 0) {
                index++; drawSpan(this, dest, depthBuffer, index, colour, z); z += dz;
                index++; drawSpan(this, dest, depthBuffer, index, colour, z); z += dz;
                index++; drawSpan(this, dest, depthBuffer, index, colour, z); z += dz;
                index++; drawSpan(this, dest, depthBuffer, index, colour, z); z += dz;
            }
            int rest = (xTo - xFrom) & 3;
            while (--rest >= 0) {
                index++;
                drawSpan(this, dest, depthBuffer, index, colour, z);
                z += dz;
            }
            return;
        }

        // Neighbour copy at alpha 0, under the same bounds check as the method above.
        if (unnamed.ArrayUtil.alpha == 254) {
            if (xFrom == 0 || xTo > unnamed.ArrayUtil.clipRight - 1) return;

            while (--quads >= 0) {
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z); z += dz;
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z); z += dz;
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z); z += dz;
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z); z += dz;
            }
            int rest = (xTo - xFrom) & 3;
            while (--rest >= 0) {
                index++;
                drawDepthPixel(this, dest, depthBuffer, index - 1, dest[index], 0, z);
                z += dz;
            }
            return;
        }

        int alpha = unnamed.ArrayUtil.alpha;
        int srcAlpha = 256 - unnamed.ArrayUtil.alpha;
        int blend = ((colour & 0xFF00FF) * srcAlpha >> 8 & 0xFF00FF) +
                ((colour & 0xFF00) * srcAlpha >> 8 & 0xFF00);

        while (--quads >= 0) {
            index++; drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z); z += dz;
            index++; drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z); z += dz;
            index++; drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z); z += dz;
            index++; drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z); z += dz;
        }
        int rest = (xTo - xFrom) & 3;
        while (--rest >= 0) {
            index++;
            drawDepthPixel(this, dest, depthBuffer, index, blend, alpha, z);
            z += dz;
        }
    }


    /**
     * Flat-colour span driven by the static RasterState. alpha 0 writes color and depth, 254
     * shifts pixels left by one, and other values blend the pre-scaled color with the stored
     * pixel. In the blending branch the alpha parameter is replaced by RasterState.alpha.
     */
    final void drawAlphaSpan(final int[] pixels, int destBase, final int color, int alpha, int left, int right, float depthStart, final float depthStep) {

        // Clamps the range to [0, clipRight) when RasterState.clipEdges is set.
        if (RasterState.clipEdges) { if (right> RasterState.clipRight) right= RasterState.clipRight; if (left<0) left = 0; }
        if (left>=right) return;

        float depth = depthStart + depthStep * left;
        // p starts one before the first pixel. The for loop body runs once and exits through the
        // break at its end or the early return.
        for (int p = destBase + (left - 1), i = (right - left) >> 2; ; ) {
            if (RasterState.alpha == 0) { // fast path
                while (--i >= 0) {
                    drawSpan(this, pixels, depthBuffer, ++p, color, depth); depth += depthStep;
                    drawSpan(this, pixels, depthBuffer, ++p, color, depth); depth += depthStep;
                    drawSpan(this, pixels, depthBuffer, ++p, color, depth); depth += depthStep;
                    drawSpan(this, pixels, depthBuffer, ++p, color, depth); depth += depthStep;
                }

                i = (right - left) & 3;

                while (--i >= 0) {
                    drawSpan(this, pixels, depthBuffer, ++p, color, depth);
                    depth += depthStep;
                }

            } else if (RasterState.alpha == 254) {
                // left 0 would put the first write before the row, and spans reaching past
                // clipRight - 1 are not drawn.
                if (left == 0 || right > RasterState.clipRight - 1) return;

                while (--i >= 0) {
                    // Arguments are evaluated left to right, so p is read before ++p, and pixel p
                    // gets the value of pixel p + 1. With p at 99, the call writes pixels[99] from
                    // pixels[100].
                    drawDepthPixel(this, pixels, depthBuffer, p, pixels[++p], 0, depth); depth += depthStep;
                    drawDepthPixel(this, pixels, depthBuffer, p, pixels[++p], 0, depth); depth += depthStep;
                    drawDepthPixel(this, pixels, depthBuffer, p, pixels[++p], 0, depth); depth += depthStep;
                    drawDepthPixel(this, pixels, depthBuffer, p, pixels[++p], 0, depth); depth += depthStep;
                }

                i = (right - left) & 3;

                while (--i >= 0) {
                    drawDepthPixel(this, pixels, depthBuffer, p, pixels[++p], 0, depth);
                    depth += depthStep;
                }

            } else {
                alpha = RasterState.alpha;
                int oneMinusAlpha = 256 - RasterState.alpha;
                // The color is pre-scaled once by 256 minus alpha; drawDepthPixel then adds the
                // stored pixel scaled by alpha.
                int r = (((color & 0xFF00FF) * oneMinusAlpha >> 8) & 0xFF00FF)
                    + (((color & 0xFF00) * oneMinusAlpha >> 8) & 0xFF00);

                while (--i >= 0) {
                    drawDepthPixel(this, pixels, depthBuffer, ++p, r, alpha, depth); depth += depthStep;
                    drawDepthPixel(this, pixels, depthBuffer, ++p, r, alpha, depth); depth += depthStep;
                    drawDepthPixel(this, pixels, depthBuffer, ++p, r, alpha, depth); depth += depthStep;
                    drawDepthPixel(this, pixels, depthBuffer, ++p, r, alpha, depth); depth += depthStep;
                }

                i = (right - left) & 3;

                while (--i >= 0) {
                    drawDepthPixel(this, pixels, depthBuffer, ++p, r, alpha, depth);
                    depth += depthStep;
                }
            }

            break;
        }
    }

    /**
     * Perspective row from start up to but not including end, at pixels[texelStart + x]. The
     * numerator steps are given for eight pixels, measured from RasterState.centerX, and
     * texelOffset and texelStep form the shade accumulator. opaqueTexture selects drawOpaqueTexel
     * or blendOpaqueTexel; otherwise drawKeyedTexel or blendKeyedTexel is used, by whether
     * RasterState.alpha is 0.
     */
    final void drawPerspectiveTexturedSpan(final int[] pixels, final int[] texels, final int colorBias, int alpha, final int texelStart, int start, int end, int texelOffset, int texelStep, float depthStart, final float depthStep, int uStart, int vStart, int wStart, int uStep, int vStep, int wStep) {

        if (RasterState.clipEdges) { if (end> RasterState.clipRight) end= RasterState.clipRight; if (start<0) start = 0; }
        if (start>=end) return;

        int dest = texelStart + start; // destination
        int texel = texelOffset + texelStep * start;
        float depth = depthStart + depthStep * start;
        int span_width = end - start;

        // Zero defaults cover a shifted w of 0, so the first two divides need no else branch.
        int u = 0;
        int v = 0;
        int nextU = 0;
        int nextV = 0;

        int offset = start - RasterState.centerX;
        // The per-pixel step is an eighth of the eight-pixel step, so a step of 96 moves 12 per
        // column.
        uStart += (uStep >> 3) * offset;
        vStart += (vStep >> 3) * offset;
        wStart += (wStep >> 3) * offset;

        int w = wStart >> 14;
        if (w != 0) {
            u = uStart / w;
            v = vStart / w;

            // Only u is clamped, to 0..16256, which keeps its column within 0..127.
            if (u < 0) u = 0;
            else if (u > 16256) u = 16256;
        }

        uStart += uStep;
        vStart += vStep;
        wStart += wStep;

        w = wStart >> 14;
        if (w != 0) {
            nextU = uStart / w;
            nextV = vStart / w;

            if (nextU < 0) nextU = 0;
            else if (nextU > 16256) nextU = 16256;
        }

        int uv = (u << 18) + v;
        int uvStep = ((nextU - u) >> 3 << 18) + ((nextV - v) >> 3);

        // the span is walked in blocks of 8 pixels; u/v are divided by w once per block
        int i = span_width >> 3;
        int texel_delta = texelStep << 3;
        // k is the shade with its 8 fraction bits dropped. In the blend branches it is rescaled by
        // 256 - alpha once, before the loop.
        int k = texel >> 8;

        // There are no braces here. The inner if/else is complete before the else further down, so
        // that else pairs with this opaqueTexture test.
        if (opaqueTexture)
            if (RasterState.alpha == 0) {
                while (i-- > 0) {
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;

                    // The next block starts at the look-ahead sample, and a new one is divided
                    // eight pixels on.
                    u = nextU;
                    v = nextV;
                    uStart += uStep;
                    vStart += vStep;
                    wStart += wStep;

                    w = wStart >> 14;
                    if (w != 0) {
                        nextU = uStart / w;
                        nextV = vStart / w;

                        if (nextU < 0) nextU = 0;
                        else if (nextU > 16256) nextU = 16256;
                    } else {
                        nextU = 0;
                        nextV = 0;
                    }

                    // Rebuilt from the divided sample, so errors from the eight additions do not
                    // carry across blocks.
                    uv = (u << 18) + v;
                    uvStep = ((nextU - u) >> 3 << 18) + ((nextV - v) >> 3);

                    texel += texel_delta;
                    k = texel >> 8;
                }

                // Leftover pixels, span_width & 7, keep the last uvStep.
                i = (span_width) & 7;

                while (i-- > 0) {
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth);
                    uv += uvStep;
                    depth += depthStep;
                }

            } else {
                // alpha weighs the stored pixel; k now weighs the texel.
                alpha = RasterState.alpha;
                k = k * (256 - RasterState.alpha) >> 8;

                while (i-- > 0) {
                    blendOpaqueTexel(pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                    blendOpaqueTexel(pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                    blendOpaqueTexel(pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                    blendOpaqueTexel(pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                    blendOpaqueTexel(pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                    blendOpaqueTexel(pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                    blendOpaqueTexel(pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                    blendOpaqueTexel(pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;

                    u = nextU;
                    v = nextV;
                    uStart += uStep;
                    vStart += vStep;
                    wStart += wStep;

                    w = wStart >> 14;
                    if (w != 0) {
                        nextU = uStart / w;
                        nextV = vStart / w;

                        if (nextU < 0) nextU = 0;
                        else if (nextU > 16256) nextU = 16256;
                    } else {
                        nextU = 0;
                        nextV = 0;
                    }

                    uv = (u << 18) + v;
                    uvStep = ((nextU - u) >> 3 << 18) + ((nextV - v) >> 3);

                    texel += texel_delta;
                }

                i = (span_width) & 7;

                while (i-- > 0) {
                    blendOpaqueTexel(pixels, depthBuffer, texels, dest++, alpha, k, uv, depth);
                    uv += uvStep;
                    depth += depthStep;
                }
            }
        else if (RasterState.alpha == 0) { // fast path
            while (i-- > 0) {
                drawKeyedTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                drawKeyedTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                drawKeyedTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                drawKeyedTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                drawKeyedTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                drawKeyedTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                drawKeyedTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;
                drawKeyedTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth); uv += uvStep; depth += depthStep;

                u = nextU;
                v = nextV;
                uStart += uStep;
                vStart += vStep;
                wStart += wStep;

                w = wStart >> 14;

                if (w != 0) {
                    nextU = uStart / w;
                    nextV = vStart / w;

                    if (nextU < 0) nextU = 0;
                    else if (nextU > 16256) nextU = 16256;
                } else {
                    nextU = 0;
                    nextV = 0;
                }

                uv = (u << 18) + v;
                uvStep = ((nextU - u) >> 3 << 18) + ((nextV - v) >> 3);

                texel += texel_delta;
                k = texel >> 8;
            }

            i = (span_width) & 7;

            while (i-- > 0) {
                drawKeyedTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth);
                uv += uvStep;
                depth += depthStep;
            }

        } else {
            alpha = RasterState.alpha;
            k = k * (256 - RasterState.alpha) >> 8;

            while (i-- > 0) {
                blendKeyedTexel(this, pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                blendKeyedTexel(this, pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                blendKeyedTexel(this, pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                blendKeyedTexel(this, pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                blendKeyedTexel(this, pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                blendKeyedTexel(this, pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                blendKeyedTexel(this, pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;
                blendKeyedTexel(this, pixels, depthBuffer, texels, dest++, alpha, k, uv, depth); uv += uvStep; depth += depthStep;

                u = nextU;
                v = nextV;
                uStart += uStep;
                vStart += vStep;
                wStart += wStep;

                w = wStart >> 14;
                if (w != 0) {
                    nextU = uStart / w;
                    nextV = vStart / w;

                    if (nextU < 0) nextU = 0;
                    else if (nextU > 16256) nextU = 16256;
                } else {
                    nextU = 0;
                    nextV = 0;
                }

                uv = (u << 18) + v;
                uvStep = ((nextU - u) >> 3 << 18) + ((nextV - v) >> 3);

                texel += texel_delta;
            }

            i = (span_width) & 7;

            while (i-- > 0) {
                blendKeyedTexel(this, pixels, depthBuffer, texels, dest++, alpha, k, uv, depth);
                uv += uvStep;
                depth += depthStep;
            }
        }
    }


    // === Textured Span Rasterization - Core Inner Loop ===
    // Perspective-correct UVs are recomputed every 8 pixels and interpolated linearly in between.
    final void drawTexturedSpan2(int[] targetSurface, int[] textureBuffer, int lineIndex, int lineParam, int rowOffset, int startX, int endX, int texRowStart, int texRowStep, float startDepth, float depthStep, int startU, int startV, int startW, int stepUPerPixel, int stepVPerPixel, int stepWPerPixel) {
        // Clamps the range to [0, clipRight) when rasterState.clipEnabled is set.
        if (rasterState.clipEnabled) {
            if (endX > rasterState.clipRight) {
                endX = rasterState.clipRight;
            }
            if (startX < 0) {
                startX = 0;
            }
        }
        if (startX >= endX) {
            return;
        }
        // Pixel index, shade accumulator texBarray and depth are moved to startX.
        int pixelOffset = rowOffset + startX;
        int texBarray = texRowStart + texRowStep * startX;
        startDepth += startX * depthStep;
        int span = endX - startX;
        int deltaX = startX - rasterState.centerX;
        // The numerators move from rasterState.centerX by an eighth of their eight-pixel step per
        // column.
        int accUStart = startU + (stepUPerPixel >> 3) * deltaX;
        int accVStart = startV + (stepVPerPixel >> 3) * deltaX;
        int accWStart = startW + (stepWPerPixel >> 3) * deltaX;
        int wVal = accWStart >> 14;
        int u0;
        int v0;
        if (wVal != 0) {
            u0 = accUStart / wVal;
            v0 = accVStart / wVal;
            // Only u0 is clamped, to 0..16256; v0 is used as divided.
            if (u0 < 0) {
                u0 = 0;
            } else if (u0 > 16256) {
                u0 = 16256;
            }
        } else {
            u0 = v0 = 0;
        }
        // Look-ahead sample, one full step (eight pixels) further on.
        accUStart += stepUPerPixel;
        accVStart += stepVPerPixel;
        accWStart += stepWPerPixel;
        wVal = accWStart >> 14;
        int u1;
        int v1;
        if (wVal != 0) {
            u1 = accUStart / wVal;
            v1 = accVStart / wVal;
            if (u1 < 0) {
                u1 = 0;
            } else if (u1 > 16256) {
                u1 = 16256;
            }
        } else {
            u1 = v1 = 0;
        }
        int uvPacked = (u0 << 18) + v0;
        // The per-pixel step is an eighth of the change between the two samples. For v going from
        // 256 to 512 it is 32.
        int packedUV = ((u1 - u0) >> 3 << 18) + ((v1 - v0) >> 3);
        int count = span >> 3;
        int packedAdvaneDepth = texRowStep << 3;
        int texDirectionOffset = texBarray >> 8;
        // transparencyEnabled selects drawSpanTexel for alpha 0 and blendTexelPixel otherwise. The
        // other branch uses writeMaskedLookupPixel and blendTexelAlpha, which skip zero texels.
        if (transparencyEnabled) {
            if (rasterState.alpha == 0) {
                while (count-- > 0) {
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    // The next block starts at the look-ahead sample, and a fresh one is divided
                    // eight pixels on.
                    u0 = u1;
                    v0 = v1;
                    accUStart += stepUPerPixel;
                    accVStart += stepVPerPixel;
                    accWStart += stepWPerPixel;
                    wVal = accWStart >> 14;
                    if (wVal != 0) {
                        u1 = accUStart / wVal;
                        v1 = accVStart / wVal;
                        if (u1 < 0) {
                            u1 = 0;
                        } else if (u1 > 16256) {
                            u1 = 16256;
                        }
                    } else {
                        u1 = v1 = 0;
                    }
                    uvPacked = (u0 << 18) + v0;
                    packedUV = ((u1 - u0) >> 3 << 18) + ((v1 - v0) >> 3);
                    texBarray += packedAdvaneDepth;
                    texDirectionOffset = texBarray >> 8;
                }
                // Leftovers: span & 7 pixels, drawn with the last step.
                for (int rem = span & 7; rem-- > 0; ) {
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                }
            } else {
                int alpha = rasterState.alpha;
                // The texel weight is the shade scaled by 256 - alpha. Shade 160 with alpha 96
                // gives 160 * 160 >> 8 = 100.
                int shade = (256 - rasterState.alpha) * texDirectionOffset >> 8;
                while (count-- > 0) {
                    blendTexelPixel(targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    blendTexelPixel(targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    blendTexelPixel(targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    blendTexelPixel(targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    blendTexelPixel(targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    blendTexelPixel(targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    blendTexelPixel(targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    blendTexelPixel(targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                    u0 = u1;
                    v0 = v1;
                    accUStart += stepUPerPixel;
                    accVStart += stepVPerPixel;
                    accWStart += stepWPerPixel;
                    wVal = accWStart >> 14;
                    if (wVal != 0) {
                        u1 = accUStart / wVal;
                        v1 = accVStart / wVal;
                        if (u1 < 0) {
                            u1 = 0;
                        } else if (u1 > 16256) {
                            u1 = 16256;
                        }
                    } else {
                        u1 = v1 = 0;
                    }
                    uvPacked = (u0 << 18) + v0;
                    packedUV = ((u1 - u0) >> 3 << 18) + ((v1 - v0) >> 3);
                    texBarray += packedAdvaneDepth;
                    int texOffset = texBarray >> 8;
                }
                for (int rem = span & 7; rem-- > 0; ) {
                    blendTexelPixel(targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                }
            }
        } else if (rasterState.alpha == 0) {
            // Unblended: writeMaskedLookupPixel skips zero texels.
            while (count-- > 0) {
                writeMaskedLookupPixel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                writeMaskedLookupPixel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                writeMaskedLookupPixel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                writeMaskedLookupPixel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                writeMaskedLookupPixel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                writeMaskedLookupPixel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                writeMaskedLookupPixel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                writeMaskedLookupPixel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                u0 = u1;
                v0 = v1;
                accUStart += stepUPerPixel;
                accVStart += stepVPerPixel;
                accWStart += stepWPerPixel;
                wVal = accWStart >> 14;
                if (wVal != 0) {
                    u1 = accUStart / wVal;
                    v1 = accVStart / wVal;
                    if (u1 < 0) {
                        u1 = 0;
                    } else if (u1 > 16256) {
                        u1 = 16256;
                    }
                } else {
                    u1 = v1 = 0;
                }
                uvPacked = (u0 << 18) + v0;
                packedUV = ((u1 - u0) >> 3 << 18) + ((v1 - v0) >> 3);
                texBarray += packedAdvaneDepth;
                texDirectionOffset = texBarray >> 8;
            }
            for (int rem = span & 7; rem-- > 0; ) {
                writeMaskedLookupPixel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
            }
        } else {
            // Blending branch: blendTexelAlpha also skips zero texels.
            int alpha = rasterState.alpha;
            int shade = (256 - rasterState.alpha) * texDirectionOffset >> 8;
            while (count-- > 0) {
                blendTexelAlpha(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                blendTexelAlpha(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                blendTexelAlpha(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                blendTexelAlpha(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                blendTexelAlpha(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                blendTexelAlpha(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                blendTexelAlpha(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                blendTexelAlpha(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
                u0 = u1;
                v0 = v1;
                accUStart += stepUPerPixel;
                accVStart += stepVPerPixel;
                accWStart += stepWPerPixel;
                wVal = accWStart >> 14;
                if (wVal != 0) {
                    u1 = accUStart / wVal;
                    v1 = accVStart / wVal;
                    if (u1 < 0) {
                        u1 = 0;
                    } else if (u1 > 16256) {
                        u1 = 16256;
                    }
                } else {
                    u1 = v1 = 0;
                }
                uvPacked = (u0 << 18) + v0;
                packedUV = ((u1 - u0) >> 3 << 18) + ((v1 - v0) >> 3);
                texBarray += packedAdvaneDepth;
                int texOffset = texBarray >> 8;
            }
            for (int rem = span & 7; rem-- > 0; ) {
                blendTexelAlpha(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, alpha, shade, uvPacked, startDepth);
                uvPacked += packedUV;
                startDepth += depthStep;
            }
        }
    }

    // === Alpha Blending - Pixel Combining ===
    final void blendPixelMasked(int[] targetPixels, float[] targetDepth, int pixelIndex, int srcColor, int alpha, float depth) {
        // Adds srcColor to the stored pixel scaled by alpha, per channel. For a stored 0x204060
        // and alpha 128, that adds 0x102030.
        int dst = targetPixels[pixelIndex];
        int blended = srcColor + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
        // rasterState.depthMask narrows the test, and only the color is written.
        int mask = rasterState.depthMask & signBit(targetDepth[pixelIndex], depth);
        targetPixels[pixelIndex] = (mask & blended) + (dst & ~mask);
    }

    // === Pixel Drawing - Shaded Pixel ===
    final void drawShadedPixel(int[] targetPixels, float[] targetDepth, int pixelIndex, int srcColor, float depth) {
        // Masked write of srcColor and depth through writeMaskedPixelB, with the sign-bit depth
        // test.
        writeMaskedPixelB(targetPixels, targetDepth, pixelIndex, srcColor, depth, signOfDifference2(targetDepth[pixelIndex], depth));
    }

    /**
     * Same blend as blendPixelMasked, but enabled by rasterState.secondaryDepthMask instead of
     * depthMask.
     */
    final void blendPixelAlternate(int[] targetPixels, float[] targetDepth, int pixelIndex, int srcColor, int opacity, float depth) {
        int dst = targetPixels[pixelIndex];
        int blended = srcColor + ((dst & 0xff00ff) * opacity >> 8 & 0xff00ff) + ((dst & 0xff00) * opacity >> 8 & 0xff00);
        int mask = rasterState.secondaryDepthMask & differenceBits(targetDepth[pixelIndex], depth);
        targetPixels[pixelIndex] = (mask & blended) + (dst & ~mask);
    }

    /** Per-pixel texel write with brightness scaling and depth mask. */
    public static void drawTexturedPixel(SpanRasterizer rasterizer, int[] fbuffer,
            float[] lbuffer, int[] texPixels, int fbOffset,
            int lbOffset, int iTex, float depth)
    {
        if(rasterizer == null)
        {
            rasterizer.drawShadedTexelAlt(fbuffer, lbuffer, fbuffer, fbOffset, fbOffset, fbOffset, depth);
            return;
        }
        // Turns the packed coordinate into a texel index as the other lut readers do. Zero texels
        // are not skipped, so they draw as 0.
        int writeArg = texPixels[(iTex & 16256) + (iTex >>> 25)];
        // lbOffset is the shade factor here. 16711935 is 0xFF00FF, 65280 is 0xFF00, -16711936 is
        // 0xFF00FF00 and 16711680 is 0xFF0000, so this is the same two-field scaling used
        // elsewhere.
        int avg = ((writeArg & 16711935) * lbOffset & -16711936) + ((writeArg & 65280) * lbOffset & 16711680);
        avg >>= 8;
        // Writes color and depth where colorMask, depthMask and the test allow.
        rasterizer.writeMaskedPixel(fbuffer, lbuffer, fbOffset, avg, depth, GlRasterizer.signBit(lbuffer[fbOffset], depth));
    }

    // === Textured Pixel - scaled texel added to scaled destination, zero texels skipped ===
    final void drawTexturedPixel(int[] targetPixels, float[] targetDepth, int[] colorScales, int pixelIndex, int baseLightEffect, int detailingLightntEffect, int uvPacked, float depth) {
        // Zero entries return early, leaving both pixel and depth alone.
        int colorScale = colorScales[(uvPacked & 16256) + (uvPacked >>> 25)];
        if (colorScale == 0) {
            return;
        }
        // Texel scaled by detailingLightntEffect, with the two fields joined before the shift.
        int texMulter = (((colorScale & 0xff00) * detailingLightntEffect & 16711680) + ((colorScale & 0xff00ff) * detailingLightntEffect & -16711936)) >> 8;
        int dst = targetPixels[pixelIndex];
        // Stored pixel scaled by baseLightEffect; it is shifted down on the next line, where the
        // scaled texel is added.
        int srcC = ((dst & 0xff00) * baseLightEffect & 16711680) + ((dst & 0xff00ff) * baseLightEffect & -16711936);
        int texAddColant = (srcC >> 8) + texMulter;
        // The depth-test mask is narrowed by rasterState.depthMask, and only the color is written.
        int mask = signBit(targetDepth[pixelIndex], depth) & rasterState.depthMask;
        targetPixels[pixelIndex] = (texAddColant & mask) + (dst & ~mask);
    }

    /**
     * Keeps one key per slot. If columnIndex already holds columnRequest, nothing changes.
     * Otherwise the key is replaced and the first 128 entries of that slot are set to null, so
     * entries stored under the old key are gone once the new key is set. slotEntries[columnIndex]
     * must have at least 128 elements.
     */
    public static void invalidateCacheSlot(IntMath texColList, int columnIndex, int columnRequest) {
        if (texColList.slotKeys[columnIndex] != columnRequest) {
            texColList.slotKeys[columnIndex] = columnRequest;
            int y = 0;
            while (y < 128) {
                texColList.slotEntries[columnIndex][y] = null;
                y++;
            }
        }
    }

    // === Textured Pixel - scaled texel, zero texels skipped ===
    final void drawShadedTexel(int[] targetPixels, float[] targetDepth, int[] textureMap, int pixelIndex, int colorMultiplier, int uvPacked, float depth) {
        // Returns before any write for a zero entry. Any other texel goes to writeMaskedPixelB
        // with the differenceBits test, so both color and depth can change.
        int colorScale = textureMap[(uvPacked & 16256) + (uvPacked >>> 25)];
        if (colorScale == 0) {
            return;
        }
        writeMaskedPixelB(targetPixels, targetDepth, pixelIndex, (((colorScale & 0xff00) * colorMultiplier & 16711680) + ((colorScale & 0xff00ff) * colorMultiplier & -16711936)) >> 8, depth, differenceBits(targetDepth[pixelIndex], depth));
    }

    // === Textured Pixel - scaled texel, zero texels drawn too ===
    final void drawShadedTexelAlt(int[] targetPixels, float[] targetDepth, int[] textureMap, int pixelIndex, int colorMultiplier, int uvPacked, float depth) {
        // Same as drawShadedTexel but without the zero check, writing through writeMaskedPixelC,
        // so a zero entry draws 0 where the test passes.
        int colorScale = textureMap[(uvPacked & 16256) + (uvPacked >>> 25)];
        writeMaskedPixelC(targetPixels, targetDepth, pixelIndex, (((colorScale & 0xff00) * colorMultiplier & 16711680) + ((colorScale & 0xff00ff) * colorMultiplier & -16711936)) >> 8, depth, differenceBits(targetDepth[pixelIndex], depth));
    }
}
