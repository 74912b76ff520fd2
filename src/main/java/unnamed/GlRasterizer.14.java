package unnamed;

public class GlRasterizer
   extends Rasterizer
{

   /**
    * Fills one scanline run from column x3 up to but excluding x4, starting at offset y in src. u
    * and fv are interpolated from their values at column 0. For example, z=10, dz=2 and x3=3 give
    * a starting u of 16. x1 and x2 are not read.
    */
   final void drawTexturedSpan(int[] src, int y, int x1, int x2, int x3, int x4, float z, float dz, float fu, float du)
   {
      if (this.arrayMover.clipEnabled)
      {
         // Clamping happens only when clipEnabled. Otherwise the caller must keep x3..x4 inside
         // the buffers.
         if (x4 > this.arrayMover.drawEndExclusive)
            x4 = this.arrayMover.drawEndExclusive;

         if (x3 < 0)
            x3 = 0;
      }

      // Every loop below is do-while and runs at least once, so an empty or inverted run must
      // leave here.
      if (x3 >= x4)
         return;
      // pos starts one before the first pixel because each write pre-increments it.
      int pos = y + (x3 - 1);
      float u = z + dz * x3;
      float fv = fu + du * x3;

      if (this.arrayMover.quadFlag)
      {
         // One texture sample is shared by four consecutive pixels
         int i = x4 - x3 >> 2;
         // i counts whole groups of four, so u advances four pixel steps per texture sample. fv
         // still steps once per pixel. A 10-pixel run gives i=2 groups and a remainder of 2.
         float dz4 = dz * 4.0F;
         if (this.arrayMover.drawAlpha == 0)
         {
            if (i > 0)
               do
               {
                  // The & 0xFFFF wraps the texture index to 0..65535, so textureLookup needs at
                  // least 65536 entries.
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

            // The leftover 1..3 pixels share one more sample, taken at the u reached after the
            // last full group.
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
            // The texel is pre-scaled by 256 - drawAlpha once per sample, not once per pixel.
            int inverseAlpha = 256 - this.arrayMover.drawAlpha;
            if (i > 0)
               do
               {
                  int shaded = this.textureLookup[(int) u & 0xFFFF];
                  u += dz4;

                  // Red and blue are scaled in one multiply and green in another. Masking after >>
                  // 8 drops the fraction bits that spill into the neighbouring channel. For
                  // example, 0xFF scaled by 128 gives 0x7F80, which shifts down to 0x7F.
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

      // This is the per-pixel path: one sample for every pixel. count is at least 1 here because
      // of the early return above.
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
    * Per-bit select: where colorMask & mask has a bit set, the new colour wins; elsewhere the old
    * pixel stays. Depth is merged the same way on its raw float bits with depthMask. A mask that
    * is neither all ones nor zero therefore splices two bit patterns.
    */
   final void writeMaskedPixel(int[] dst, float[] zout, int address, int color, float dz, int mask)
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
    * Same bit-select as writeMaskedPixel.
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
    * Same bit-select as writeMaskedPixel.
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

   public static void blendLookupPixel(GlRasterizer self, int[] dst, float[] zout, int[] lut, int address, int alpha, int oneMinusAlpha, int mask, float dz)
   {
      if (self == null)
      {
         self.drawTexturedSpan(dst, address, address, address, address, address, dz, dz, dz, dz);
         return;
      }
      // The top 7 bits of mask pick the entry within a row, and bits 7..13 pick a row of 128.
      // 0x3F80 plus 127 gives 16383, so lut needs 16384 entries.
      int color = lut[(mask & 0x3F80) + (mask >>> 25)];
      // Zero is treated as transparent: neither colour nor depth is touched.
      if (color == 0)
         return;
      // The source is weighted by oneMinusAlpha and the destination by alpha, on a 256 scale.
      // Masking before the >> 8 keeps each channel's integer part.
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
      color = src + scaledDst;
      // The blend writes colour only. zout is read for the mask but never updated.
      int lowMask = self.arrayMover.colorMask & GlRasterizer.signBit(zout[address], dz);
      color = (lowMask & color) + ((~lowMask) & dstColor);
      dst[address] = color;
   }

   final void writeLookupPixelScaled(int[] dst, float[] zout, int[] lut, int address, int green, int mask, float dz)
   {
      int color = lut[(mask & 0x195B0F07) + (mask >>> 25)];
      int rbSrc = (color & 0xFA501F59) * green;
      int gSrc = (color & 0xFF00) * green;
      rbSrc &= 0xFF00FF00;
      gSrc &= 0x1B3DEDBC;
      int src = rbSrc + gSrc;
      src >>= 8;
      writeMaskedPixel(dst, zout, address, src, dz, GlRasterizer.signBit(zout[address], dz));
   }

   final void writeLookupPixelShaded(int[] dst, float[] zout, int[] lut, int address, int shade, int mask, float dz)
   {
      // shade is a 256-based factor. 256 keeps the colour, and 128 halves each channel.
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
    * color is an index into textureLookup, not a packed colour. No channel is clamped, so a sum
    * above 0xFF carries into the next channel. shadeB + multiplier should therefore stay at most
    * 256.
    */
   public static void blendPixelMultiplied(GlRasterizer self, int[] dst, float[] zout, int address, int color, int multiplier, int shadeB, float dz)
   {
      color = self.textureLookup[color];
      int cHigh = (color & 0xFF00FF) * shadeB >> 8;
      int cLow = (color & 0xFF00) * shadeB >> 8;
      int cColor = (cHigh & 0xFF00FF) + (cLow & 0xFF00);
      int dColor = dst[address];
      int dHigh = (dColor & 0xFF00FF) * multiplier >> 8;
      int dLow = (dColor & 0xFF00) * multiplier >> 8;
      int blended = cColor + (dHigh & 0xFF00FF) + (dLow & 0xFF00);
      // As in the other blends, the depth buffer is left unchanged.
      int lowMask = self.arrayMover.colorMask & GlRasterizer.signBit(zout[address], dz);
      blended = (lowMask & blended) + ((~lowMask) & dColor);
      dst[address] = blended;
   }

   final void writeLookupPixelTinted(int[] dst, float[] zout, int[] lut, int address, int tintGreen, int mask, float dz)
   {
      int color = lut[(mask & 16256) + (mask >>> 25)];
      int rbSrc = (color & 0xD8C609DA) * tintGreen;
      int gSrc = (color & 0xE2F7A258) * tintGreen;
      rbSrc &= 0x314D9E7C;
      gSrc &= 0xFF0000;
      int src = rbSrc + gSrc;
      src >>= 8;
      writeMaskedPixel(dst, zout, address, src, dz, GlRasterizer.signBit(zout[address], dz));
   }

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
    * This rasterizer always reports itself as opaque.
    */
   @Override
   boolean isOpaque()
   {
      return true;
   }

   final void writeLookupPixelSkipZero(int[] dst, float[] zout, int[] lut, int address, int green, int mask, float dz)
   {
      int color = lut[(mask & 16256) + (mask >>> 25)];
      // A zero entry is skipped, leaving colour and depth as they were.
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

   public static void addPixel(GlRasterizer self, int[] dst, float[] zout, int address, int shade, int multiplier, float dz)
   {
      if (self == null)
         self.blendMaskedPixelAlt(dst, zout, address, address, dz);
      // shade is added as a packed colour without scaling; only the destination is weighted by
      // multiplier.
      int color = dst[address];
      int dHigh = (color & 0xFF00FF) * multiplier >> 8;
      int dLow = (color & 0xFF00) * multiplier >> 8;
      int sum = shade + (dHigh & 0xFF00FF) + (dLow & 0xFF00);
      // Only colour is written; depth stays unchanged.
      int lowMask = self.arrayMover.colorMask & GlRasterizer.signBit(zout[address], dz);
      sum = (lowMask & sum) + ((~lowMask) & color);
      dst[address] = sum;
   }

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
    * Same span fill as drawTexturedSpan, step for step: clipping, grouping by four, and the alpha
    * split.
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
    * The mask comes from comparing the stored depth with the incoming dz. colorMask and depthMask
    * then decide which bits are actually written.
    */
   final void writeMaskedPixelSimple(int[] dst, float[] zout, int address, int color, float dz)
   {
      writeMaskedPixel(dst, zout, address, color, dz, GlRasterizer.signBit(zout[address], dz));
   }

   public static void writeMaskedLookupPixel(GlRasterizer self, int[] dst, float[] zout, int[] lut, int address, int green, int mask, float dz)
   {
      if (self == null)
      {
         self.drawShadedTexel(dst, zout, dst, address, address, address, dz);
         return;
      }
      // The row and column index is built the same way as in blendLookupPixel. A zero entry writes
      // nothing.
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
}
