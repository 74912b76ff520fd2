/*
 * Rasterizes one textured, shaded, depth-interpolated triangle into the inherited pixel buffer by
 * walking it row by row, where the x coordinates pick the row and the y coordinates pick the
 * column inside a row. After rounding the vertices it derives plane gradients for shade, depth and
 * three texture terms, finds which vertex has the smallest row, clips rows below 0 and at or past
 * centerX, and hands each row's two edge columns and start values to drawTexturedSpan. When the
 * texture has no texel array, the triangle goes through drawShadedTriangle instead.
 */
package unnamed;

/**
 * pixels, stride, opaqueTexture, drawShadedTriangle, textureColor, interpolateAttribute and
 * drawTexturedSpan are not declared here, so they come from SpanRasterizer or its ancestors.
 */
public class EdgeWalkRasterizer extends SpanRasterizer
{
    /**
     * Every branch repeats one pattern: take the vertex with the smallest x as the first row, find
     * the middle vertex, decide which edge is the left (smaller column) side, then run two loops,
     * one over the rows before the middle vertex and one after it. Each row advances both edge
     * columns by their slopes and every start value by its per-row step.
     */
    @Override
    void drawTexturedTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int shade0, int shade1, int shade2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int textureId)
    {
        // A null texel array sends the triangle down the flat-shaded path, so nothing below runs
        // with a null texels.
        int[] texels = ArrayUtil.textures.getFrameSlots(textureId, (byte) -71);
        if (texels == null)
        {
            // Texture not available: fall back to a flat-shaded triangle in the texture's colour
            int average = ArrayUtil.textures.getFrameValue(textureId, -1137852260);
            // Each vertex keeps its own shade, combined with the texture's single average value by
            // textureColor, so the three corner colours still differ.
            drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2,
                    textureColor(average, shade0), textureColor(average, shade1), textureColor(average, shade2));
            return;
        }
        // Set on the inherited field before any span is drawn and left in place after the call;
        // the flat-shaded path returns before this line, so it never changes opaqueTexture.
        opaqueTexture = ArrayUtil.textures.isFrameActive(textureId, (byte) -75);
        // Rounds by adding 0.5 and truncating: 4.5 becomes 5 and 4.49 becomes 4, while -0.7
        // becomes 0 because the cast truncates toward zero. Every sx and sy therefore starts as a
        // whole number.
        float sy0 = (int) (y0 + 0.5F);
        float sy1 = (int) (y1 + 0.5F);
        float sy2 = (int) (y2 + 0.5F);
        float sx0 = (int) (x0 + 0.5F);
        float sx1 = (int) (x1 + 0.5F);
        float sx2 = (int) (x2 + 0.5F);
        // Edge vectors from vertex 0 on the rounded coordinates; the shade gradients and edge
        // slopes are built from these.
        float y10 = sy1 - sy0;
        float x10 = sx1 - sx0;
        float y20 = sy2 - sy0;
        float x20 = sx2 - sx0;
        // Twice the signed area of the rounded triangle. Zero means the rounded points are
        // collinear or coincide, so nothing is drawn; returning here also keeps the shade
        // gradients from dividing by zero.
        float area2 = y10 * x20 - y20 * x10;
        if (area2 == 0.0F)
        {
            return;
        }
        float shade10 = shade1 - shade0;
        float shade20 = shade2 - shade0;
        // Per-column shade step scaled by 512, found by solving shade = shade0 + a*dy + b*dx
        // through the two edge vectors with Cramer's rule; var is the per-row step. Example: v0 (y
        // 0, x 0, shade 0), v1 (4, 0, 40), v2 (0, 8, 16) give area2 32, word 320*512/32 = 5120 (10
        // per column) and var 64*512/32 = 1024 (2 per row).
        int word = (int) ((shade10 * x20 - shade20 * x10) * 512.0F / area2);
        int var = (int) ((shade20 * y10 - shade10 * y20) * 512.0F / area2);
        // Depth gradients use the unrounded coordinates, so they get their own determinant and
        // their own zero-area return.
        float rawY10 = y1 - y0;
        float rawX10 = x1 - x0;
        float rawY20 = y2 - y0;
        float rawX20 = x2 - x0;
        float depthDenom = rawY10 * rawX20 - rawY20 * rawX10;
        if (depthDenom == 0.0F)
        {
            return;
        }
        float dzdx = z1 - z0;
        float dzdy = z2 - z0;
        // depthScale1 is the depth change per column and depthScale2 the change per row, solved as
        // word and var are; the loops pass depthScale1 to each span and add depthScale2 once per
        // row.
        float depthScale1 = (dzdx * rawX20 - dzdy * rawX10) / depthDenom;
        float depthScale2 = (dzdy * rawY10 - dzdx * rawY20) / depthDenom;
        float slope12;
        // Slopes are column change per row. An edge whose ends share a row would divide by zero,
        // so its slope is 0; the loop that walks such an edge runs zero times, but the side tests
        // below still compare that 0.
        if (sx2 != sx1)
        {
            slope12 = (sy2 - sy1) / (sx2 - sx1);
        }
        else
        {
            slope12 = 0.0F;
        }
        float slope01;
        if (sx1 != sx0)
        {
            slope01 = y10 / x10;
        }
        else
        {
            slope01 = 0.0F;
        }
        float slope02;
        if (sx2 != sx0)
        {
            slope02 = y20 / x20;
        }
        else
        {
            slope02 = 0.0F;
        }
        // Divisor for every texture step below; it must not be 0, or the long division throws
        // ArithmeticException.
        int focal = ArrayUtil.focalLength;
        int du01 = u0 - u1;
        int dv01 = v0 - v1;
        int dw01 = w0 - w1;
        int du20 = u2 - u0;
        int dv20 = v2 - v0;
        int dw20 = w2 - w0;
        // Perspective-correct texture mapping terms and their per-column / per-row steps
        int uStart = du20 * v0 - dv20 * u0 << 14;
        // uStart above, like vStart and wStart, shifts the whole difference because << binds
        // looser than -, and stays in int arithmetic; each step term widens its int difference to
        // long before the shift, so the division by focal sees the full shifted value.
        int uStepY = (int) (((long) (dv20 * w0 - dw20 * v0) << 14) / focal);
        int uStepX = (int) (((long) (dw20 * u0 - du20 * w0) << 14) / focal);
        int vStart = du01 * v0 - dv01 * u0 << 14;
        int vStepY = (int) (((long) (dv01 * w0 - dw01 * v0) << 14) / focal);
        int vStepX = (int) (((long) (dw01 * u0 - du01 * w0) << 14) / focal);
        // wStart and its steps come from the cross product of the two texture-space edge vectors;
        // uStart and vStart pair each edge with vertex 0's texture values.
        int wStart = dv01 * du20 - du01 * dv20 << 14;
        int wStepY = (int) (((long) (dw01 * dv20 - dv01 * dw20) << 14) / focal);
        int wStepX = (int) (((long) (du01 * dw20 - dw01 * du20) << 14) / focal);
        // Maps a row number to that row's start index; depthIndex starts from it and moves by
        // stride per row.
        int[] lineOffsets = ArrayUtil.lineOffsets;
        // Row limit: a triangle whose first row is at or past it is skipped, later vertices are
        // clamped to it, and the last row drawn is at most centerX - 1.
        int centerX = ArrayUtil.leftClip;
        // Vertex 0 has the smallest row, ties with vertex 1 or 2 included; the blocks for vertex 1
        // and vertex 2 as the first row follow the same steps with the roles rotated.
        if (sx0 <= sx1 && sx0 <= sx2)
        {
            // Vertex 0 is the first row
            if (sx0 >= centerX)
            {
                return;
            }
            if (sx1 > centerX)
            {
                sx1 = centerX;
            }
            if (sx2 > centerX)
            {
                sx2 = centerX;
            }
            // Shade at column 0 on vertex 0's row in the 512-scaled form, plus one column step.
            // With shade0 20, sy0 3 and word 5120: 10240 - 15360 + 5120 = 0.
            int words = (shade0 << 9) - word * (int) sy0 + word;
            // Starting depth, computed from vertex 0's unrounded position and both depth
            // gradients; each row adds depthScale2 to it.
            float depth = interpolateAttribute(y0, x0, z0, depthScale1, depthScale2);
            // Vertex 1 is the middle row and vertex 2 the last: edge follows the long edge 0 to 2
            // throughout, while sy0 follows 0 to 1 and then sy1 follows 1 to 2.
            if (sx1 < sx2)
            {
                float edge = sy0;
                // Clips rows above 0 by moving every start to row 0: with sx0 -3, slope02 0.5 and
                // sy0 10, edge becomes 10 + 1.5 = 11.5, sy0 moves by 3 * slope01 and words gains 3
                // * var.
                if (sx0 < 0.0F)
                {
                    edge -= slope02 * sx0;
                    sy0 -= slope01 * sx0;
                    words -= var * (int) sx0;
                    sx0 = 0.0F;
                }
                // If vertex 1 is also above row 0, sy1 is moved along edge 1 to 2 to row 0;
                // upperRows then comes out 0, so only the lower loop draws.
                if (sx1 < 0.0F)
                {
                    sy1 -= slope12 * sx1;
                    sx1 = 0.0F;
                }
                // Row offset from ArrayUtil.yOffset, used to step the texture terms from their
                // values at that row to the first drawn row; sx0 is whole here, so (int) sx0
                // equals startRow.
                int height = (int) sx0 - ArrayUtil.yOffset;
                int uRow = uStart + uStepX * height;
                int vRow = vStart + vStepX * height;
                int wRow = wStart + wStepX * height;
                // Picks the left side. From a shared top vertex a smaller slope means the column
                // grows more slowly, so slope02 < slope01 puts the long edge on the left as the
                // first span column. With a flat top (sx0 == sx1) slope01 is 0, so slope12 is
                // compared instead: both edges meet at vertex 2, and the long edge is left when
                // its slope exceeds slope12.
                if (sx0 != sx1 && slope02 < slope01 || sx0 == sx1 && slope02 > slope12)
                {
                    // Row counts: with sx0 2, sx1 5 and sx2 9, upperRows is 3 (rows 2 to 4) and
                    // lowerRows 4 (rows 5 to 8), so the last vertex's own row is not drawn.
                    float startRow = (int) (sx0 + 0.5F);
                    float midRow = (int) (sx1 + 0.5F);
                    float lowerRows = (int) (sx2 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    int depthIndex = lineOffsets[(int) startRow];
                    // The decrement-then-test runs the body exactly upperRows times: 3 passes at
                    // 2, 1 and 0, and 0 gives none.
                    while ((upperRows -= 1.0F) >= 0.0F)
                    {
                        // Each span gets the row start index, the left and right columns truncated
                        // to int, the row's shade start with its per-column step, the row's depth
                        // with depthScale1, and the row's u, v and w values with the Y steps,
                        // which the row loops never apply themselves.
                        drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) sy0, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                        edge += slope02;
                        sy0 += slope01;
                        words += var;
                        depthIndex += stride;
                        uRow += uStepX;
                        vRow += vStepX;
                        wRow += wStepX;
                        depth += depthScale2;
                    }
                    // Past the middle vertex the short edge switches from sy0 to sy1, while edge,
                    // depthIndex, shade, depth and texture values carry straight over.
                    while ((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) sy1, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                        edge += slope02;
                        sy1 += slope12;
                        words += var;
                        depthIndex += stride;
                        uRow += uStepX;
                        vRow += vStepX;
                        wRow += wStepX;
                        depth += depthScale2;
                    }
                    return;
                }
                // Long edge on the right: the same two loops with the column arguments swapped.
                float startRow = (int) (sx0 + 0.5F);
                float midRow = (int) (sx1 + 0.5F);
                float lowerRows = (int) (sx2 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                int depthIndex = lineOffsets[(int) startRow];
                while ((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy0, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    edge += slope02;
                    sy0 += slope01;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                while ((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy1, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    edge += slope02;
                    sy1 += slope12;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                return;
            }
            // Vertex 2 is the middle row (ties with vertex 1 included) and vertex 1 the last: sy0
            // follows the long edge 0 to 1, while edge follows 0 to 2 and then sy2 follows 2 to 1.
            float edge = sy0;
            if (sx0 < 0.0F)
            {
                edge -= slope02 * sx0;
                sy0 -= slope01 * sx0;
                words -= var * (int) sx0;
                sx0 = 0.0F;
            }
            // sy2 is moved along edge 2 to 1 to row 0 so the lower loop starts on the clipped row.
            if (sx2 < 0.0F)
            {
                sy2 -= slope12 * sx2;
                sx2 = 0.0F;
            }
            int height = (int) sx0 - ArrayUtil.yOffset;
            int uRow = uStart + uStepX * height;
            int vRow = vStart + vStepX * height;
            int wRow = wStart + wStepX * height;
            // The short edge 0 to 2 is left when slope02 is below slope01, or, with a flat top
            // (sx0 == sx2), when slope12 exceeds slope01, since both edges then meet at vertex 1.
            if (sx0 != sx2 && slope02 < slope01 || sx0 == sx2 && slope12 > slope01)
            {
                float startRow = (int) (sx0 + 0.5F);
                float midRow = (int) (sx2 + 0.5F);
                float lowerRows = (int) (sx1 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                int depthIndex = lineOffsets[(int) startRow];
                while ((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) sy0, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    edge += slope02;
                    sy0 += slope01;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                while ((lowerRows -= 1.0F) >= 0.0F)
                {
                    // sy2 takes over from edge as the left column, following edge 2 to 1.
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy2, (int) sy0, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    sy2 += slope12;
                    sy0 += slope01;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                return;
            }
            float startRow = (int) (sx0 + 0.5F);
            float midRow = (int) (sx2 + 0.5F);
            float lowerRows = (int) (sx1 + 0.5F) - midRow;
            float upperRows = midRow - startRow;
            int depthIndex = lineOffsets[(int) startRow];
            while ((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy0, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                edge += slope02;
                sy0 += slope01;
                words += var;
                depthIndex += stride;
                uRow += uStepX;
                vRow += vStepX;
                wRow += wStepX;
                depth += depthScale2;
            }
            while ((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy0, (int) sy2, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                sy2 += slope12;
                sy0 += slope01;
                words += var;
                depthIndex += stride;
                uRow += uStepX;
                vRow += vStepX;
                wRow += wStepX;
                depth += depthScale2;
            }
            return;
        }
        // Vertex 0 is not the smallest, so sx1 <= sx2 makes vertex 1 the first row: were sx0 at
        // most sx1 it would also be at most sx2, and the first branch would have run.
        if (sx1 <= sx2)
        {
            // Vertex 1 is the first row
            if (sx1 >= centerX)
            {
                return;
            }
            if (sx2 > centerX)
            {
                sx2 = centerX;
            }
            if (sx0 > centerX)
            {
                sx0 = centerX;
            }
            // Shade start and depth below are taken from vertex 1's row in the same way as for
            // vertex 0.
            int words = (shade1 << 9) - word * (int) sy1 + word;
            float depth = interpolateAttribute(y1, x1, z1, depthScale1, depthScale2);
            // Vertex 2 is the middle row and vertex 0 the last: edge follows the long edge 1 to 0,
            // sy1 follows 1 to 2 and then sy2 follows 2 to 0.
            if (sx2 < sx0)
            {
                float edge = sy1;
                if (sx1 < 0.0F)
                {
                    edge -= slope01 * sx1;
                    sy1 -= slope12 * sx1;
                    words -= var * (int) sx1;
                    sx1 = 0.0F;
                }
                if (sx2 < 0.0F)
                {
                    sy2 -= slope02 * sx2;
                    sx2 = 0.0F;
                }
                int height = (int) sx1 - ArrayUtil.yOffset;
                int uRow = uStart + uStepX * height;
                int vRow = vStart + vStepX * height;
                int wRow = wStart + wStepX * height;
                // Long edge on the left when slope01 is below slope12, or, with a flat top (sx1 ==
                // sx2), when slope01 exceeds slope02.
                if (sx1 != sx2 && slope01 < slope12 || sx1 == sx2 && slope01 > slope02)
                {
                    float startRow = (int) (sx1 + 0.5F);
                    float midRow = (int) (sx2 + 0.5F);
                    float lowerRows = (int) (sx0 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    int depthIndex = lineOffsets[(int) startRow];
                    while ((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) sy1, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                        edge += slope01;
                        sy1 += slope12;
                        words += var;
                        depthIndex += stride;
                        uRow += uStepX;
                        vRow += vStepX;
                        wRow += wStepX;
                        depth += depthScale2;
                    }
                    while ((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) sy2, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                        edge += slope01;
                        sy2 += slope02;
                        words += var;
                        depthIndex += stride;
                        uRow += uStepX;
                        vRow += vStepX;
                        wRow += wStepX;
                        depth += depthScale2;
                    }
                    return;
                }
                float startRow = (int) (sx1 + 0.5F);
                float midRow = (int) (sx2 + 0.5F);
                float lowerRows = (int) (sx0 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                int depthIndex = lineOffsets[(int) startRow];
                while ((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy1, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    edge += slope01;
                    sy1 += slope12;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                while ((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy2, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    edge += slope01;
                    sy2 += slope02;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                return;
            }
            // Vertex 0 is the middle row (ties included) and vertex 2 the last: edge follows the
            // long edge 1 to 2, otherEdge follows 1 to 0 and then sy0 follows 0 to 2, both short
            // edges starting from sy1.
            float edge = sy1;
            float otherEdge = sy1;
            if (sx1 < 0.0F)
            {
                otherEdge -= slope01 * sx1;
                edge -= slope12 * sx1;
                words -= var * (int) sx1;
                sx1 = 0.0F;
            }
            // sy0 is moved to row 0 along edge 0 to 2, the edge it follows in the lower loop.
            if (sx0 < 0.0F)
            {
                sy0 -= slope02 * sx0;
                sx0 = 0.0F;
            }
            int height = (int) sx1 - ArrayUtil.yOffset;
            int uRow = uStart + uStepX * height;
            int vRow = vStart + vStepX * height;
            int wRow = wStart + wStepX * height;
            float startRow = (int) (sx1 + 0.5F);
            float midRow = (int) (sx0 + 0.5F);
            float lowerRows = (int) (sx2 + 0.5F) - midRow;
            float upperRows = midRow - startRow;
            int depthIndex = lineOffsets[(int) startRow];
            // Here the slopes alone pick the side, with no separate flat-top test: otherEdge and
            // then sy0 are the left column when slope01 is smaller.
            if (slope01 < slope12)
            {
                while ((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) otherEdge, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    otherEdge += slope01;
                    edge += slope12;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                while ((lowerRows -= 1.0F) >= 0.0F)
                {
                    // sy0 replaces otherEdge on the left once the middle row is reached.
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy0, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    sy0 += slope02;
                    edge += slope12;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                return;
            }
            while ((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) otherEdge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                otherEdge += slope01;
                edge += slope12;
                words += var;
                depthIndex += stride;
                uRow += uStepX;
                vRow += vStepX;
                wRow += wStepX;
                depth += depthScale2;
            }
            while ((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) sy0, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                sy0 += slope02;
                edge += slope12;
                words += var;
                depthIndex += stride;
                uRow += uStepX;
                vRow += vStepX;
                wRow += wStepX;
                depth += depthScale2;
            }
            return;
        }
        // Vertex 2 is the first row
        if (sx2 >= centerX)
        {
            // Reached only when vertex 2's row is strictly below both others; the rest repeats the
            // steps with vertex 2 as the start.
            return;
        }
        if (sx0 > centerX)
        {
            sx0 = centerX;
        }
        if (sx1 > centerX)
        {
            sx1 = centerX;
        }
        // Shade start at column 0 on vertex 2's row plus one column step, as in the other blocks.
        int words = (shade2 << 9) - word * (int) sy2 + word;
        float depth = interpolateAttribute(y2, x2, z2, depthScale1, depthScale2);
        // Vertex 0 is the middle row and vertex 1 the last, while a tie sx0 == sx1 goes to the
        // other branch: edge follows the long edge 2 to 1, sy2 follows 2 to 0 and then sy0 follows
        // 0 to 1.
        if (sx0 < sx1)
        {
            float edge = sy2;
            if (sx2 < 0.0F)
            {
                edge -= slope12 * sx2;
                sy2 -= slope02 * sx2;
                words -= var * (int) sx2;
                sx2 = 0.0F;
            }
            // sy0 is moved to row 0 along edge 0 to 1 when vertex 0 lies above it.
            if (sx0 < 0.0F)
            {
                sy0 -= slope01 * sx0;
                sx0 = 0.0F;
            }
            int height = (int) sx2 - ArrayUtil.yOffset;
            int uRow = uStart + uStepX * height;
            int vRow = vStart + vStepX * height;
            int wRow = wStart + wStepX * height;
            float startRow = (int) (sx2 + 0.5F);
            float midRow = (int) (sx0 + 0.5F);
            float lowerRows = (int) (sx1 + 0.5F) - midRow;
            float upperRows = midRow - startRow;
            int depthIndex = lineOffsets[(int) startRow];
            // Only the slopes decide the side: edge is the left column when slope12 is below
            // slope02.
            if (slope12 < slope02)
            {
                while ((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) sy2, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    edge += slope12;
                    sy2 += slope02;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                while ((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) sy0, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                    edge += slope12;
                    sy0 += slope01;
                    words += var;
                    depthIndex += stride;
                    uRow += uStepX;
                    vRow += vStepX;
                    wRow += wStepX;
                    depth += depthScale2;
                }
                return;
            }
            while ((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy2, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                edge += slope12;
                sy2 += slope02;
                words += var;
                depthIndex += stride;
                uRow += uStepX;
                vRow += vStepX;
                wRow += wStepX;
                depth += depthScale2;
            }
            while ((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy0, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                edge += slope12;
                sy0 += slope01;
                words += var;
                depthIndex += stride;
                uRow += uStepX;
                vRow += vStepX;
                wRow += wStepX;
                depth += depthScale2;
            }
            return;
        }
        // Vertex 1 is the middle row and vertex 0 the last: edge follows the long edge 2 to 0,
        // otherEdge follows 2 to 1 and then sy1 follows 1 to 0, both starting at sy2.
        float edge = sy2;
        float otherEdge = sy2;
        if (sx2 < 0.0F)
        {
            otherEdge -= slope12 * sx2;
            edge -= slope02 * sx2;
            words -= var * (int) sx2;
            sx2 = 0.0F;
        }
        if (sx1 < 0.0F)
        {
            sy1 -= slope01 * sx1;
            sx1 = 0.0F;
        }
        int height = (int) sx2 - ArrayUtil.yOffset;
        int uRow = uStart + uStepX * height;
        int vRow = vStart + vStepX * height;
        int wRow = wStart + wStepX * height;
        float startRow = (int) (sx2 + 0.5F);
        float midRow = (int) (sx1 + 0.5F);
        float lowerRows = (int) (sx0 + 0.5F) - midRow;
        float upperRows = midRow - startRow;
        int depthIndex = lineOffsets[(int) startRow];
        // otherEdge and then sy1 form the left column when slope12 is below slope02; otherwise
        // edge is left.
        if (slope12 < slope02)
        {
            while ((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) otherEdge, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                otherEdge += slope12;
                edge += slope02;
                words += var;
                depthIndex += stride;
                uRow += uStepX;
                vRow += vStepX;
                wRow += wStepX;
                depth += depthScale2;
            }
            while ((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) sy1, (int) edge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
                sy1 += slope01;
                edge += slope02;
                words += var;
                depthIndex += stride;
                uRow += uStepX;
                vRow += vStepX;
                wRow += wStepX;
                depth += depthScale2;
            }
            return;
        }
        while ((upperRows -= 1.0F) >= 0.0F)
        {
            drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) otherEdge, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
            otherEdge += slope12;
            edge += slope02;
            words += var;
            depthIndex += stride;
            uRow += uStepX;
            vRow += vStepX;
            wRow += wStepX;
            depth += depthScale2;
        }
        // This last loop ends the method, so falling off the end here has the same effect as the
        // return that closes every other branch.
        while ((lowerRows -= 1.0F) >= 0.0F)
        {
            drawTexturedSpan(pixels, texels, 0, 0, depthIndex, (int) edge, (int) sy1, words, word, depth, depthScale1, uRow, vRow, wRow, uStepY, vStepY, wStepY);
            sy1 += slope01;
            edge += slope02;
            words += var;
            depthIndex += stride;
            uRow += uStepX;
            vRow += vStepX;
            wRow += wStepX;
            depth += depthScale2;
        }
    }
}
