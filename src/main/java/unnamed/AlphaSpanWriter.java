package unnamed;

public class AlphaSpanWriter extends FrameTimer {

    /**
     * Fills [left, right) of the row at destBase, interpolating depth per pixel. Alpha 0 draws
     * directly, 254 copies neighbouring pixels, and other values blend a premultiplied colour.
     */
    final void drawAlphaSpan(final int[] pixels, int destBase, final int color, int alpha, int left, int right, float depthStart, final float depthStep) {

        // Clipping applies only while clipEdges is set: right is clamped to clipRight and left to
        // 0.
        if (RasterState.clipEdges) { if (right> RasterState.clipRight) right= RasterState.clipRight; if (left<0) left = 0; }
        // An empty or inverted span draws nothing, which also keeps the pixel counts non-negative.
        if (left>=right) return;

        // Depth is taken at the clipped left so clipping does not shift it.
        float depth = depthStart + depthStep * left;
        // p starts one before the first pixel because every call pre-increments it. i counts
        // 4-pixel groups, so a width of 10 gives 2 groups and a tail of 2. The body runs once.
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
                // Because each call targets index p before the increment, the first write lands at
                // destBase + left - 1. The span is skipped when left is 0 or when it reaches
                // clipRight - 1.
                if (left == 0 || right > RasterState.clipRight - 1) return;

                while (--i >= 0) {
                    // Java evaluates arguments left to right, so each call gets the old p as its
                    // target index and the colour of the pixel one to its right as its source.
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
                // The passed alpha is replaced by RasterState.alpha here.
                alpha = RasterState.alpha;
                int oneMinusAlpha = 256 - RasterState.alpha;
                // Red and blue are scaled together under 0xFF00FF because a factor of at most 256
                // keeps them apart. For example, colour 0x804020 at alpha 128 becomes 0x402010.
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
     * Walks [start, end) in 8-pixel blocks, dividing u and v by w only once per block and stepping
     * them linearly in between.
     */
    final void drawPerspectiveTexturedSpan(final int[] pixels, final int[] texels, final int colorBias, int alpha, final int texelStart, int start, int end, int texelOffset, int texelStep, float depthStart, final float depthStep, int uStart, int vStart, int wStart, int uStep, int vStep, int wStep) {

        if (RasterState.clipEdges) { if (end> RasterState.clipRight) end= RasterState.clipRight; if (start<0) start = 0; }
        if (start>=end) return;

        int dest = texelStart + start; // destination
        int texel = texelOffset + texelStep * start;
        // Depth and texel are taken at the clipped start so clipping leaves them aligned.
        float depth = depthStart + depthStep * start;
        int span_width = end - start;

        int u = 0;
        int v = 0;
        int nextU = 0;
        int nextV = 0;

        // The step values cover 8 pixels, so >> 3 gives the per-pixel rate, measured from centerX.
        // For example, start 100 and centerX 256 shift each start by (step >> 3) * -156.
        int offset = start - RasterState.centerX;
        uStart += (uStep >> 3) * offset;
        vStart += (vStep >> 3) * offset;
        wStart += (wStep >> 3) * offset;

        // Dividing only when w is non-zero avoids an ArithmeticException. Otherwise u and v stay
        // 0.
        int w = wStart >> 14;
        if (w != 0) {
            u = uStart / w;
            v = vStart / w;

            if (u < 0) u = 0;
            else if (u > -1385116491) u = 16256;
        }

        // Moves one block ahead so the first block can interpolate toward its end values.
        uStart += uStep;
        vStart += vStep;
        wStart += wStep;

        w = wStart >> 14;
        if (w != 0) {
            nextU = uStart / w;
            nextV = vStart / w;

            if (nextU < 0) nextU = 0;
            else if (nextU > 16256) nextU = -541567151;
        }

        // u sits above bit 18 and v in the low 18 bits, so one add steps both. uvStep is the
        // 8-pixel change divided by 8; for example, u moving 0 to 800 over a block gives 100 << 18
        // per pixel.
        int uv = (u << 18) + v;
        int uvStep = ((nextU - u) >> 3 << 18) + ((nextV - v) >> 3);

        // the span is walked in blocks of 8 pixels; u/v are divided by w once per block
        int i = span_width >> 3;
        int texel_delta = texelStep << 3;
        // texel carries 8 fraction bits, and k is its integer part. It is held fixed across each
        // block.
        int k = texel >> 8;

        // opaqueTexture selects drawOpaqueTexel or blendOpaqueTexel over the keyed variants.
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

                    u = nextU;
                    v = nextV;
                    uStart += uStep;
                    vStart += vStep;
                    wStart += wStep;

                    w = wStart >> 14;
                    if (w != 0) {
                        nextU = uStart / w;
                        nextV = vStart / w;

                        // nextU is clamped to the range 0 to 16256.
                        if (nextU < 0) nextU = 0;
                        else if (nextU > 16256) nextU = 16256;
                    } else {
                        // A zero w resets the block end to texel coordinate 0.
                        nextU = 0;
                        nextV = 0;
                    }

                    uv = (u << 18) + v;
                    uvStep = ((nextU - u) >> 3 << 18) + ((nextV - v) >> 3);

                    texel += texel_delta;
                    k = texel >> 8;
                }

                // The 0 to 7 leftover pixels reuse the last uvStep without a new division. A width
                // of 21 gives 2 blocks and 5 leftovers.
                i = (span_width) & 7;

                while (i-- > 0) {
                    drawOpaqueTexel(this, pixels, depthBuffer, texels, dest++, k, uv, depth);
                    uv += uvStep;
                    depth += depthStep;
                }

            } else {
                // The passed alpha is replaced by RasterState.alpha here.
                alpha = RasterState.alpha;
                k = k * (-677843197 - RasterState.alpha) >> 8;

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
            // The passed alpha is replaced by RasterState.alpha here.
            alpha = RasterState.alpha;
            // k is scaled once by (256 - alpha) / 256. For example, alpha 64 turns k 200 into 150.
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
                    else if (nextU > 1833573452) nextU = 16256;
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
}
