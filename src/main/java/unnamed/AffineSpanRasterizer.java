package unnamed;

/**
 * Software span rasterizer: every span method clamps to ArrayUtil's clip range, writes into
 * pixelBuffer, and passes the interpolated depth and the depths buffer with every pixel.
 */
public class AffineSpanRasterizer extends FrameTimer {

    /**
     * Scanline fill for affine-mapped texture spans
     */
    final void drawAffineSpans(int[] pixelBuffer, int[] palette, int row, int rowEnd, int destOffset, int startX, int endX, int tacc, int s, float depthStart, float depthIncrement, int uNumer, int vNumer, int wNumer, int uNumIncr, int vNumIncr, int wNumIncr) {
        // Clamping happens only when ArrayUtil.clipping is set. Without it, the caller must keep
        // startX and endX inside the row.
        if (ArrayUtil.clipping) {
            if (endX > ArrayUtil.clipEnd) {
                endX = ArrayUtil.clipEnd;
            }
            if (startX < 0) {
                startX = 0;
            }
        }
        // An empty or inverted span draws nothing. Returning here also guarantees length >= 1 for
        // the per-pixel division of the u and v deltas.
        if (startX >= endX) {
            return;
        }

        //Do some setup work
        int screenIndex = startX + destOffset;
        int textureAccumulator = tacc + s * startX;
        float depth = depthStart + depthIncrement * startX;
        int length = endX - startX;

        //Advance the numerators to the first pixel of the span
        uNumer += uNumIncr * (startX - ArrayUtil.clipStart);
        // Numerators are given at x = ArrayUtil.clipStart, so they are moved forward by the
        // distance from there to the clamped start.
        vNumer += vNumIncr * (startX - ArrayUtil.clipStart);
        wNumer += wNumIncr * (startX - ArrayUtil.clipStart);

        //Get new V and U values and divide them by the W value
        int u, v;
        // W is divided by 2^14 before it is used as a divisor. If it comes out 0, the texture
        // coordinates fall back to 0 rather than dividing by zero.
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
        // The shift binds after the addition, so the far-end W is reduced by 2^14 exactly like the
        // near-end W.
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

        // The span is drawn in unrolled blocks of 8 pixels, then a remainder of length & 7 pixels.
        // s is multiplied by 8 because textureAccumulator advances once per block.
        int l = length >> 3;
        s <<= 3;
        // textureAccumulator has 8 fractional bits. texIndex is its integer part and stays
        // constant across each block and the remainder.
        int texIndex = textureAccumulator >> 8;

        //Draw the span
        if (textured) {
            while (l-- > 0) {
                drawTexturedPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                drawTexturedPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                textureAccumulator += s;
                texIndex = textureAccumulator >> 8;
            }
            // (endX - startX) & 7 is the remainder count after the full blocks. For a 13-pixel
            // span that is one block plus 5 pixels.
            for (l = endX - startX & 7; l-- > 0; ) {
                drawTexturedPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
            }
        } else {
            while (l-- > 0) {
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
                textureAccumulator += s;
                texIndex = textureAccumulator >> 8;
            }
            for (l = endX - startX & 7; l-- > 0; ) {
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, screenIndex, texIndex, rawTexCoord, depth);
                screenIndex++;
                rawTexCoord += rawTexCoordIncr;
                depth += depthIncrement;
            }
        }
    }

    // Offsets base by scale * (1 - factor), then takes away coord's fractional part scaled by period
    public static float wrapCoordinate(GlRasterizer glRasterizer, float factor, float coord, float base, float scale, float period) {
        if (glRasterizer == null) {
            glRasterizer.isReady();
        }
        // This equals base + scale * (1 - factor).
        float result = base - scale * factor + scale;
        if (coord < 0.0F) {
            result -= period * (int) coord;
        }
        // (int)(coord + 0.5F) rounds positive coords to the nearest integer. For period 10, coord
        // 2.3 subtracts 3 and coord 2.7 adds 3. For coord -1.3, line 164 adds 10, then this line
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

        int index = startX + destOffset;
        int texIndex = textureIndex + s * startX;
        float depth = dPix + dDep * startX;
        int length = endX - startX;

        // The incoming numerator increments are per 8 pixels, so the start is advanced by one
        // eighth of them per pixel. The numerators are taken as given at x = ArrayUtil.clipStart,
        // not at x = 0.
        uNumer += (uNumIncr >> 3) * (startX - ArrayUtil.clipStart);
        vNumer += (vNumIncr >> 3) * (startX - ArrayUtil.clipStart);
        wNumer += (wNumIncr >> 3) * (startX - ArrayUtil.clipStart);

        int w = wNumer >> 14;
        int texNx;
        int texNy;

        if (w != 0) {
            texNx = uNumer / w;
            texNy = vNumer / w;
            // u is clamped to 0..16256 at every divide. Since 16256 < 2^14, u << 18 stays within
            // bits 18..31 of the packed int.
            if (texNx < 0)
                texNx = 0;
            else if (texNx > 16256)
                texNx = 16256;
        } else
            texNx = texNy = 0;

        // The second endpoint is one whole increment, 8 pixels, past the first. Only these two
        // points per block get the true W divide; pixels in between are interpolated linearly.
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
        // The per-pixel step is one eighth of the endpoint difference, and the subtraction binds
        // before both shifts. For example, u going from 100 to 180 gives (80 >> 3) = 10 per pixel,
        // placed in bits 18 and up.
        int incrP = ((texNur - texNx >> 3 << 18) + (texNvr - texNy >> 3));
        int count = length >> 3;
        s <<= 3;
        int texelIndex = texIndex >> 8;
        int alpha;
        int shade;

        if (textured) {
            // blendMode 0 draws opaque. Any other value is used directly as the alpha weight, out
            // of 256.
            if (ArrayUtil.blendMode == 0) {
                while (count-- > 0) {
                    drawTexturedPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    drawTexturedPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                    // The eighth pixel does not step uv0P, because uv0P is rebuilt from the new
                    // endpoints at the end of the block.
                    index++;
                    depth += dDep;
                    // Roll the window forward: the old far endpoint becomes the new near one, and
                    // only the new far endpoint needs a divide.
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
                    // s was multiplied by 8 and has 8 fractional bits, so texelIndex changes only
                    // once per 8-pixel block.
                    texIndex += s;
                    texelIndex = texIndex >> 8;
                }

                // The remainder is (endX - startX) & 7, since subtraction binds before &. For a
                // 21-pixel span that is 2 full blocks and 5 leftover pixels. The leftover pixels
                // still use the step toward a point a full 8 pixels ahead.
                for (count = endX - startX & 7; count-- > 0; ) {
                    drawTexturedPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                }

            } else {
                alpha = ArrayUtil.blendMode;
                // shade is computed once, from the texelIndex of the first block. The texelIndex
                // updates made inside the loop do not reach it. For example, blendMode 64 and
                // texelIndex 200 give 200 * 192 >> 8 = 150.
                shade = texelIndex * (256 - ArrayUtil.blendMode) >> 8;
                while (count-- > 0) {
                    blendTexelPixel(pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                    blendTexelPixel(pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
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
                    blendTexelPixel(pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                    index++;
                    uv0P += incrP;
                    depth += dDep;
                }
            }

        } else if (ArrayUtil.blendMode == 0) {
            while (count-- > 0) {
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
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
                writeMaskedLookupPixel(this, pixelBuffer, depths, palette, index, texelIndex, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
            }

        } else {
            // Same alpha and shade setup as the textured blend path, but each pixel goes through
            // blendTexelAlpha.
            alpha = ArrayUtil.blendMode;
            shade = texelIndex * (256 - ArrayUtil.blendMode) >> 8;
            while (count-- > 0) {
                blendTexelAlpha(this, pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
                blendTexelAlpha(this, pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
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
                blendTexelAlpha(this, pixelBuffer, depths, palette, index, alpha, shade, uv0P, depth);
                index++;
                uv0P += incrP;
                depth += dDep;
            }
        }
    }

    public static float wrapTexCoord(GlRasterizer glRasterizer, float factor, float coord, float base, float scale, float period) {
        if (glRasterizer == null) {
            glRasterizer.startEdge(factor, factor, factor, factor, factor);
        }
        // Same arithmetic as wrapCoordinate: base + scale * (1 - factor), then the rounded
        // fractional part of coord is taken off, scaled by period.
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
        // base starts one pixel before the span because every pixel write pre-increments it.
        base += startX - 1;
        // Blocks of 4 pixels here. The remainder is (endX - startX) & 3.
        int length = endX - startX >> 2;
        float depth = dPix + dDep * startX;

        if (ArrayUtil.blendMode == 0) {
            while (--length >= 0) {
                base++;
                drawSpan(this, pixelBuffer, depths, base, color, depth);
                depth += dDep;
                base++;
                drawSpan(this, pixelBuffer, depths, base, color, depth);
                depth += dDep;
                base++;
                drawSpan(this, pixelBuffer, depths, base, color, depth);
                depth += dDep;
                base++;
                drawSpan(this, pixelBuffer, depths, base, color, depth);
                depth += dDep;
            }

            for (length = endX - startX & 3; --length >= 0; ) {
                base++;
                drawSpan(this, pixelBuffer, depths, base, color, depth);
                depth += dDep;
            }

        } else if (ArrayUtil.blendMode == 254) {
            // In this mode every write lands one pixel left of base and takes the colour of the
            // pixel at base. startX == 0 would write before the row, so the span is skipped
            // instead. The same happens when endX reaches the last clip column.
            if (startX == 0 || endX > ArrayUtil.clipEnd - 1) {
                return;
            }

            while (--length >= 0) {
                base++;
                // The destination is base - 1 and the source is pixelBuffer[base], so each pixel
                // copies its right-hand neighbour.
                drawDepthPixel(this, pixelBuffer, depths, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depths, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depths, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depths, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
            }

            for (length = endX - startX & 3; --length >= 0; ) {
                base++;
                drawDepthPixel(this, pixelBuffer, depths, base - 1, pixelBuffer[base], 0, depth);
                depth += dDep;
            }

        } else {
            // Any blendMode other than 0 or 254 is used as the alpha weight, out of 256.
            int alpha = ArrayUtil.blendMode;
            int inverseAlpha = 256 - ArrayUtil.blendMode;
            // The colour is pre-scaled by (256 - alpha). Red and blue are scaled in one multiply,
            // with green masked apart so that carries cannot cross channels. For example, 0xFF8040
            // with blendMode 64 (inverse 192) becomes 0xBF6030.
            color = ((color & 0xff00ff) * inverseAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * inverseAlpha >> 8 & 0xff00);
            while (--length >= 0) {
                base++;
                drawDepthPixel(this, pixelBuffer, depths, base, color, alpha, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depths, base, color, alpha, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depths, base, color, alpha, depth);
                depth += dDep;
                base++;
                drawDepthPixel(this, pixelBuffer, depths, base, color, alpha, depth);
                depth += dDep;
            }

            for (length = endX - startX & 3; --length >= 0; ) {
                base++;
                drawDepthPixel(this, pixelBuffer, depths, base, color, alpha, depth);
                depth += dDep;
            }
        }
    }

}
