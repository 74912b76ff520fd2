package unnamed;

/**
 * Span and pixel routines for the software rasterizer; they read clip, centre, alpha and
 * depth-mask settings from rasterState and write into caller-supplied colour and depth arrays.
 */
public class ShadedTexelWriter extends FrameTimer {

    // === Textured Span Rasterization - Core Inner Loop ===
    // Perspective-correct UVs are recomputed every 8 pixels and interpolated linearly in between.
    final void drawTexturedSpan2(int[] targetSurface, int[] textureBuffer, int lineIndex, int lineParam, int rowOffset, int startX, int endX, int texRowStart, int texRowStep, float startDepth, float depthStep, int startU, int startV, int startW, int stepUPerPixel, int stepVPerPixel, int stepWPerPixel) {
        // Clipping runs only when clipEnabled is set; otherwise the caller must keep startX and
        // endX inside the row.
        if (rasterState.clipEnabled) {
            if (endX > rasterState.clipRight) {
                endX = rasterState.clipRight;
            }
            if (startX < 0) {
                startX = 0;
            }
        }
        // After clamping, an empty or reversed span draws nothing.
        if (startX >= endX) {
            return;
        }
        int pixelOffset = rowOffset + startX;
        int texBarray = texRowStart + texRowStep * startX;
        startDepth += startX * depthStep;
        int span = endX - startX;
        // UV and W accumulate from the projection centre, so each starting value is moved to
        // startX by deltaX per-pixel steps.
        int deltaX = startX - rasterState.centerX;
        // The step arguments are added once per 8-pixel block further down, so >>3 gives the
        // per-pixel amount used here.
        int accUStart = startU + (stepUPerPixel >> 3) * deltaX;
        int accVStart = startV + (stepVPerPixel >> 3) * deltaX;
        int accWStart = startW + (stepWPerPixel >> 3) * deltaX;
        // W keeps 14 fractional bits; a W below 1.0 gives wVal 0 and UV falls back to 0 so the
        // integer division cannot throw.
        int wVal = accWStart >> 14;
        int u0;
        int v0;
        if (wVal != 0) {
            u0 = accUStart / wVal;
            v0 = accVStart / wVal;
            // U is clamped to 0..16256 so that u<<18 fits in 32 bits and uvPacked>>>25 gives a
            // column 0..127; for example u=16256 gives column 127. V is not clamped here; the
            // lookup masks it with 16256.
            if (u0 < 0) {
                u0 = 0;
            } else if (u0 > 16256) {
                u0 = 16256;
            }
        } else {
            u0 = v0 = 0;
        }
        // This second perspective sample lies 8 pixels on, and the first block interpolates
        // linearly between the two.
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
        // U sits above bit 18 and V below it, so one addition of packedUV advances both
        // coordinates.
        int uvPacked = (u0 << 18) + v0;
        // The per-pixel delta is one eighth of the block's change; for example u0=1024 and u1=2048
        // give 128 per pixel, so u reaches 2048 after 8 pixels.
        int packedUV = ((u1 - u0) >> 3 << 18) + ((v1 - v0) >> 3);
        // Whole 8-pixel blocks run here and span&7 pixels run after; span=21 gives 2 blocks and 5
        // leftover pixels.
        int count = span >> 3;
        // texBarray keeps 8 fractional bits and moves one block at a time, so its integer part
        // stays fixed within a block.
        int packedAdvaneDepth = texRowStep << 3;
        int texDirectionOffset = texBarray >> 8;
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
                    // The end sample of this block becomes the start of the next one before the
                    // next end sample is taken 8 pixels further on.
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
                // Leftover pixels keep using the last block's delta past its end sample, without a
                // new perspective divide.
                for (int rem = span & 7; rem-- > 0; ) {
                    drawSpanTexel(this, targetSurface, depthBuffer, textureBuffer, pixelOffset++, texDirectionOffset, uvPacked, startDepth);
                    uvPacked += packedUV;
                    startDepth += depthStep;
                }
            } else {
                int alpha = rasterState.alpha;
                // Computed once from the span's first offset and held fixed across the whole span;
                // alpha=64 with offset 200 gives 192*200>>8 = 150.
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
            int alpha = rasterState.alpha;
            // As in the transparent branch, shade is fixed for the whole span from the starting
            // offset.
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
        // Only the colour array is written here; targetDepth is read for the test but never
        // updated.
        int dst = targetPixels[pixelIndex];
        // Red and blue scale together under 0xff00ff and green alone under 0xff00, with masks
        // after the shift so no channel spills into the next. dst 0x00FF8040 at alpha 128 scales
        // to 0x007F4020 before srcColor is added.
        int blended = srcColor + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
        // The mask picks bit by bit between the blended and the existing pixel: all ones writes
        // blended, zero leaves dst unchanged.
        int mask = rasterState.depthMask & signBit(targetDepth[pixelIndex], depth);
        targetPixels[pixelIndex] = (mask & blended) + (dst & ~mask);
    }

    // === Pixel Drawing - Shaded Pixel ===
    final void drawShadedPixel(int[] targetPixels, float[] targetDepth, int pixelIndex, int srcColor, float depth) {
        writeMaskedPixelB(targetPixels, targetDepth, pixelIndex, srcColor, depth, signOfDifference2(targetDepth[pixelIndex], depth));
    }

    final void blendPixelAlternate(int[] targetPixels, float[] targetDepth, int pixelIndex, int srcColor, int opacity, float depth) {
        int dst = targetPixels[pixelIndex];
        int blended = srcColor + ((dst & 0xff00ff) * opacity >> 8 & 0xff00ff) + ((dst & 0xff00) * opacity >> 8 & 0xff00);
        // Same blend as blendPixelMasked, gated by the secondary depth mask and differenceBits
        // instead.
        int mask = rasterState.secondaryDepthMask & differenceBits(targetDepth[pixelIndex], depth);
        targetPixels[pixelIndex] = (mask & blended) + (dst & ~mask);
    }

    // === Textured Pixel - scaled texel added to scaled destination, zero texels skipped ===
    final void drawTexturedPixel(int[] targetPixels, float[] targetDepth, int[] colorScales, int pixelIndex, int baseLightEffect, int detailingLightntEffect, int uvPacked, float depth) {
        // The texture is 128x128: bits 7..13 of V give the row times 128 and the top 7 bits give
        // the U column, so the index stays within 0..16383.
        int colorScale = colorScales[(uvPacked & 16256) + (uvPacked >>> 25)];
        // A zero texel counts as transparent and leaves both colour and depth untouched.
        if (colorScale == 0) {
            return;
        }
        // Each channel is multiplied in the byte above its own (masks 0xFF0000 and 0xFF00FF00) and
        // shifted back down, which scales it by detailingLightntEffect/256.
        int texMulter = (((colorScale & 0xff00) * detailingLightntEffect & 16711680) + ((colorScale & 0xff00ff) * detailingLightntEffect & -16711936)) >> 8;
        int dst = targetPixels[pixelIndex];
        // The destination is scaled by baseLightEffect/256 the same way; the later sum stays
        // within 8 bits per channel only while the two scaled channels together do not exceed 255.
        int srcC = ((dst & 0xff00) * baseLightEffect & 16711680) + ((dst & 0xff00ff) * baseLightEffect & -16711936);
        int texAddColant = (srcC >> 8) + texMulter;
        int mask = signBit(targetDepth[pixelIndex], depth) & rasterState.depthMask;
        targetPixels[pixelIndex] = (texAddColant & mask) + (dst & ~mask);
    }

    public static void invalidateCacheSlot(IntMath texColList, int columnIndex, int columnRequest) {
        // A request that matches the stored key keeps the cached entries; only a changed key
        // clears them.
        if (texColList.slotKeys[columnIndex] != columnRequest) {
            texColList.slotKeys[columnIndex] = columnRequest;
            int y = 0;
            // Clears exactly 128 entries, so every slotEntries row must hold at least that many.
            while (y < 128) {
                texColList.slotEntries[columnIndex][y] = null;
                y++;
            }
        }
    }

    // === Textured Pixel - scaled texel, zero texels skipped ===
    final void drawShadedTexel(int[] targetPixels, float[] targetDepth, int[] textureMap, int pixelIndex, int colorMultiplier, int uvPacked, float depth) {
        // Same 128x128 lookup as drawTexturedPixel; a zero texel is skipped.
        int colorScale = textureMap[(uvPacked & 16256) + (uvPacked >>> 25)];
        if (colorScale == 0) {
            return;
        }
        // The texel is scaled per channel by colorMultiplier/256 before the masked write.
        writeMaskedPixelB(targetPixels, targetDepth, pixelIndex, (((colorScale & 0xff00) * colorMultiplier & 16711680) + ((colorScale & 0xff00ff) * colorMultiplier & -16711936)) >> 8, depth, differenceBits(targetDepth[pixelIndex], depth));
    }

    // === Textured Pixel - scaled texel, zero texels drawn too ===
    final void drawShadedTexelAlt(int[] targetPixels, float[] targetDepth, int[] textureMap, int pixelIndex, int colorMultiplier, int uvPacked, float depth) {
        // Unlike drawShadedTexel, a zero texel is not skipped and is written as black.
        int colorScale = textureMap[(uvPacked & 16256) + (uvPacked >>> 25)];
        writeMaskedPixelC(targetPixels, targetDepth, pixelIndex, (((colorScale & 0xff00) * colorMultiplier & 16711680) + ((colorScale & 0xff00ff) * colorMultiplier & -16711936)) >> 8, depth, differenceBits(targetDepth[pixelIndex], depth));
    }
}
