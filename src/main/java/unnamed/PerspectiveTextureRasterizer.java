/*
 * Fills one triangle row by row, drawing each horizontal run through the inherited
 * drawPerspectiveSpans along with a colour, a depth and three texture accumulators (u, v, w) kept
 * per row. It first builds constant gradients from the three vertices and the texture origin, U
 * and V points. It then picks the topmost vertex and clamps the vertical range to row 0 and
 * toolkit.clipHeight. Two edges are walked from the top vertex to the middle one, then one edge is
 * swapped for the bottom segment. It reads toolkit's textures, divisor, rowOffsets, clipHeight and
 * clipTop, plus the inherited pixels and stride, and sets opaqueTexture before drawing.
 */
package unnamed;

/**
 * Only drawTexturedTriangle is overridden; drawShadedTriangle, shadeAt, interpolateAttribute,
 * drawPerspectiveSpans and the fields pixels, stride, toolkit and opaqueTexture come from
 * SpanRasterizer.
 */
public class PerspectiveTextureRasterizer extends SpanRasterizer
{

    // Draws a perspective-textured triangle; falls back to a shaded triangle when the texture has no pixels yet.
    @Override
    void drawTexturedTriangle(float yA, float yB, float yC, float xA, float xB, float xC, float zA, float zB, float zC,
            int colorA, int colorB, int colorC, int texOriginX, int texUX, int texVX, int texOriginY, int texUY,
            int texVY, int texOriginZ, int texUZ, int texVZ, int textureId)
    {
        // A null array sends the call down the shaded path, so the texture rows below are only
        // reached when getFrameSlots returned pixels.
        int[] texturePixels = toolkit.textures.getFrameSlots(textureId, (byte) -127);
        if (texturePixels == null) {
            // The same shadeIndex is applied to all three vertex colours through shadeAt, so the
            // fallback keeps the per-vertex colour variation but tints it by one texture-wide
            // value.
            int shadeIndex = toolkit.textures.getFrameValue(textureId, -1548771407);
            drawShadedTriangle(yA, yB, yC, xA, xB, xC, zA, zB, zC, shadeAt(shadeIndex, colorA),
                    shadeAt(shadeIndex, colorB), shadeAt(shadeIndex, colorC));
            return;
        }
        // opaqueTexture is assigned only on the textured path, after the null check, so the shaded
        // fallback leaves the previous value in place.
        opaqueTexture = toolkit.textures.isFrameActive(textureId, (byte) -24);
        // Adding 0.5 and casting rounds to the nearest whole pixel for positive values, e.g. 10.4
        // gives 10 and 10.6 gives 11; for negatives the cast truncates toward zero, so -1.7 gives
        // -1.
        float x0 = (int) (xA + 0.5F);
        float x1 = (int) (xB + 0.5F);
        float x2 = (int) (xC + 0.5F);
        float y0 = (int) (yA + 0.5F);
        float y1 = (int) (yB + 0.5F);
        float y2 = (int) (yC + 0.5F);
        float dx01 = x1 - x0;
        float dy01 = y1 - y0;
        float dx02 = x2 - x0;
        float dy02 = y2 - y0;
        // The cross product of the two edge vectors is twice the signed triangle area; it is the
        // shared denominator of the colour gradients, so a zero value (collinear rounded vertices)
        // ends the call before any division.
        float area = dx01 * dy02 - dx02 * dy01;
        if (area == 0.0F) {
            return;
        }
        float colorDelta01 = colorB - colorA;
        float colorDelta02 = colorC - colorA;
        // Colour gradients are solved with Cramer's rule and scaled by 512 into 9-bit fixed point.
        // For (0,0),(10,0),(0,10) with colours 0,10,0: area=100,
        // colorStepX=(10*10-0*0)*512/100=512 (one colour unit per pixel) and
        // colorStepY=(0*10-10*0)*512/100=0.
        int colorStepX = (int) ((colorDelta01 * dy02 - colorDelta02 * dy01) * 512.0F / area);
        int colorStepY = (int) ((colorDelta02 * dx01 - colorDelta01 * dx02) * 512.0F / area);
        // Depth gradients use the unrounded coordinates
        float exactDx01 = xB - xA;
        float exactDy01 = yB - yA;
        float exactDx02 = xC - xA;
        float exactDy02 = yC - yA;
        // A second area from the unrounded coordinates guards the depth divisions; either area
        // being zero skips the triangle.
        float exactArea = exactDx01 * exactDy02 - exactDx02 * exactDy01;
        if (exactArea == 0.0F) {
            return;
        }
        float depthDelta01 = zB - zA;
        float depthDelta02 = zC - zA;
        // Depth change per pixel along x and per row along y, solved the same way as the colour
        // gradients but in float without fixed-point scaling.
        float depthStepX = (depthDelta01 * exactDy02 - depthDelta02 * exactDy01) / exactArea;
        float depthStepY = (depthDelta02 * exactDx01 - depthDelta01 * exactDx02) / exactArea;
        // Each slope is the x change per row along one edge; a horizontal edge gets 0 rather than
        // dividing by zero, and the flat-top tests further down avoid relying on that 0.
        float slope12 = y2 != y1 ? (x2 - x1) / (y2 - y1) : 0.0F;
        float slope01 = y1 != y0 ? dx01 / dy01 : 0.0F;
        float slope02 = y2 != y0 ? dx02 / dy02 : 0.0F;
        // divisor scales down every x and y texture step below; the three base values are not
        // divided.
        int divisor = toolkit.divisor;
        // Two difference vectors of the texture basis: origin minus U, and V minus origin.
        int originToUX = texOriginX - texUX;
        int originToUY = texOriginY - texUY;
        int originToUZ = texOriginZ - texUZ;
        int vToOriginX = texVX - texOriginX;
        int vToOriginY = texVY - texOriginY;
        int vToOriginZ = texVZ - texOriginZ;
        // Texture-space plane equations for perspective-correct mapping
        int uBase = vToOriginX * texOriginY - vToOriginY * texOriginX << 14;
        // The long cast happens before the shifts, so the combined 17-bit shift (3 then 14) of the
        // x steps cannot overflow int before the division; the quotient is truncated back to int.
        // The x steps carry 8 times the scale of the y steps.
        int uStepX = (int) (((long) (vToOriginY * texOriginZ - vToOriginZ * texOriginY) << 3 << 14) / divisor);
        int uStepY = (int) (((long) (vToOriginZ * texOriginX - vToOriginX * texOriginZ) << 14) / divisor);
        // v uses the same layout as u, built from (origin minus U) crossed with the origin.
        int vBase = originToUX * texOriginY - originToUY * texOriginX << 14;
        int vStepX = (int) (((long) (originToUY * texOriginZ - originToUZ * texOriginY) << 3 << 14) / divisor);
        int vStepY = (int) (((long) (originToUZ * texOriginX - originToUX * texOriginZ) << 14) / divisor);
        // w is the cross product of (V minus origin) with (origin minus U), in the same z, x, y
        // order.
        int wBase = originToUY * vToOriginX - originToUX * vToOriginY << 14;
        int wStepX = (int) (((long) (originToUZ * vToOriginY - originToUY * vToOriginZ) << 3 << 14) / divisor);
        int wStepY = (int) (((long) (originToUX * vToOriginZ - originToUZ * vToOriginX) << 14) / divisor);
        // rowOffsets gives the first pixel index of a screen row; it is only read once per
        // triangle, for the first drawn row.
        int[] rowOffsets = toolkit.rowOffsets;
        int clipHeight = toolkit.clipHeight;
        // Vertex A is the topmost
        if (y0 <= y1 && y0 <= y2) {
            // A top vertex at or past clipHeight means no row is visible. The lower vertices are
            // clamped to clipHeight so the row counts stop at the clip bottom.
            if (y0 >= clipHeight) {
                return;
            }
            if (y1 > clipHeight) {
                y1 = clipHeight;
            }
            if (y2 > clipHeight) {
                y2 = clipHeight;
            }
            // The vertex colour in 9-bit fixed point is moved back to column 0 and then forward by
            // one x step. For example colorA=10, x0=4 and colorStepX=512 give 5120-2048+512=3584.
            int color = (colorA << 9) - colorStepX * (int) x0 + colorStepX;
            // Depth starts from the unrounded vertex A, not the rounded x0/y0, using the two float
            // depth gradients.
            float depth = interpolateAttribute(xA, yA, zA, depthStepX, depthStepY);
            // B is the middle vertex when y1 < y2; otherwise C is middle (or tied with B).
            if (y1 < y2) {
                float edgeX = x0;
                // When the top lies above row 0, both edges are advanced by -y0 rows. For example
                // y0=-3 and slope02=2 move edgeX 6 to the right; the colour moves 3 row steps and
                // drawing starts at row 0.
                if (y0 < 0.0F) {
                    edgeX -= slope02 * y0;
                    x0 -= slope01 * y0;
                    color -= colorStepY * (int) y0;
                    y0 = 0.0F;
                }
                // If the middle vertex is above row 0 too, x1 is slid along edge B-C down to row 0
                // so the lower part starts on screen.
                if (y1 < 0.0F) {
                    x1 -= slope12 * y1;
                    y1 = 0.0F;
                }
                // The texture accumulators are measured from clipTop, so the first drawn row sits
                // yOffset row steps from the base values.
                int yOffset = (int) y0 - toolkit.clipTop;
                int u = uBase + uStepY * yOffset;
                int v = vBase + vStepY * yOffset;
                int w = wBase + wStepY * yOffset;
                // Edge A-C runs the full height and edge A-B covers only the upper part. If A-C
                // has the smaller slope, its x is passed first; with a flat top (y0==y1) slope01
                // is the forced 0, so slope12 is compared instead.
                if (y0 != y1 && slope02 < slope01 || y0 == y1 && slope02 > slope12) {
                    // Row counts come from the rounded start, middle and end rows. For example
                    // y0=2, y1=5.6 and y2=9 give startY=2, midY=6, upperRows=4 and lowerRows=3.
                    // The pre-decrement test then runs the loops exactly 4 and 3 times.
                    float startY = (int) (y0 + 0.5F);
                    float midY = (int) (y1 + 0.5F);
                    float lowerRows = (int) (y2 + 0.5F) - midY;
                    float upperRows = midY - startY;
                    int rowOffset = rowOffsets[(int) startY];
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) edgeX, (int) x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                        edgeX += slope02;
                        x0 += slope01;
                        color += colorStepY;
                        // Each row adds stride instead of indexing rowOffsets again, so only
                        // the first row's offset comes from the table.
                        rowOffset += stride;
                        u += uStepY;
                        v += vStepY;
                        w += wStepY;
                        depth += depthStepY;
                    }
                    // The lower part keeps edgeX on the long edge and replaces the finished A-B
                    // edge with x1 walking B-C; x0 is not read again.
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) edgeX, (int) x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                        edgeX += slope02;
                        x1 += slope12;
                        color += colorStepY;
                        rowOffset += stride;
                        u += uStepY;
                        v += vStepY;
                        w += wStepY;
                        depth += depthStepY;
                    }
                    return;
                }
                // Mirror of the run above with the short edge's x passed first, used when edge A-C
                // lies to its right.
                float startY = (int) (y0 + 0.5F);
                float midY = (int) (y1 + 0.5F);
                float lowerRows = (int) (y2 + 0.5F) - midY;
                float upperRows = midY - startY;
                int rowOffset = rowOffsets[(int) startY];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x0, (int) edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    edgeX += slope02;
                    x0 += slope01;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x1, (int) edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    edgeX += slope02;
                    x1 += slope12;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Here C is the middle vertex. Edge A-B (x0) runs the full height, A-C (edgeX) covers
            // the upper part and C-B (x2) the lower part.
            float edgeX = x0;
            if (y0 < 0.0F) {
                edgeX -= slope02 * y0;
                x0 -= slope01 * y0;
                // Unlike the other top-clip steps, the colour offset is computed in float with y0
                // unrounded, then cast once.
                color = (int) (color - colorStepY * y0);
                y0 = 0.0F;
            }
            // A middle vertex C above row 0 is slid along edge C-B to row 0.
            if (y2 < 0.0F) {
                x2 -= slope12 * y2;
                y2 = 0.0F;
            }
            int yOffset = (int) y0 - toolkit.clipTop;
            int u = uBase + uStepY * yOffset;
            int v = vBase + vStepY * yOffset;
            int w = wBase + wStepY * yOffset;
            // With a flat top (y0==y2), slope02 is the forced 0, so the decision compares slope12
            // with slope01 instead.
            if (y0 != y2 && slope02 < slope01 || y0 == y2 && slope12 > slope01) {
                float startY = (int) (y0 + 0.5F);
                float midY = (int) (y2 + 0.5F);
                float lowerRows = (int) (y1 + 0.5F) - midY;
                float upperRows = midY - startY;
                int rowOffset = rowOffsets[(int) startY];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) edgeX, (int) x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    edgeX += slope02;
                    x0 += slope01;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                // The lower part swaps edgeX for x2 walking C-B while x0 continues down edge A-B.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x2, (int) x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    x2 += slope12;
                    x0 += slope01;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Mirror case: edge A-B lies left, so its x is passed first in both loops.
            float startY = (int) (y0 + 0.5F);
            float midY = (int) (y2 + 0.5F);
            float lowerRows = (int) (y1 + 0.5F) - midY;
            float upperRows = midY - startY;
            int rowOffset = rowOffsets[(int) startY];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x0, (int) edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                edgeX += slope02;
                x0 += slope01;
                color += colorStepY;
                rowOffset += stride;
                u += uStepY;
                v += vStepY;
                w += wStepY;
                depth += depthStepY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x0, (int) x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                x2 += slope12;
                x0 += slope01;
                color += colorStepY;
                rowOffset += stride;
                u += uStepY;
                v += vStepY;
                w += wStepY;
                depth += depthStepY;
            }
            return;
        }
        // Vertex B is the topmost
        if (y1 <= y2) {
            if (y1 >= clipHeight) {
                return;
            }
            if (y2 > clipHeight) {
                y2 = clipHeight;
            }
            if (y0 > clipHeight) {
                y0 = clipHeight;
            }
            // Same column-0 rebasing as for A, starting from vertex B's colour.
            int color = (colorB << 9) - colorStepX * (int) x1 + colorStepX;
            float depth = interpolateAttribute(xB, yB, zB, depthStepX, depthStepY);
            // C is the middle vertex here. Edge B-A (edgeX) runs the full height, B-C (x1) covers
            // the upper part and C-A (x2) the lower part.
            if (y2 < y0) {
                float edgeX = x1;
                if (y1 < 0.0F) {
                    edgeX -= slope01 * y1;
                    x1 -= slope12 * y1;
                    color -= colorStepY * (int) y1;
                    y1 = 0.0F;
                }
                if (y2 < 0.0F) {
                    x2 -= slope02 * y2;
                    y2 = 0.0F;
                }
                int yOffset = (int) y1 - toolkit.clipTop;
                int u = uBase + uStepY * yOffset;
                int v = vBase + vStepY * yOffset;
                int w = wBase + wStepY * yOffset;
                // A flat top (y1==y2) makes slope12 the forced 0, so slope01 is compared with
                // slope02 instead.
                if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope02) {
                    float startY = (int) (y1 + 0.5F);
                    float midY = (int) (y2 + 0.5F);
                    float lowerRows = (int) (y0 + 0.5F) - midY;
                    float upperRows = midY - startY;
                    int rowOffset = rowOffsets[(int) startY];
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) edgeX, (int) x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                        edgeX += slope01;
                        x1 += slope12;
                        color += colorStepY;
                        rowOffset += stride;
                        u += uStepY;
                        v += vStepY;
                        w += wStepY;
                        depth += depthStepY;
                    }
                    // x1 has reached C; x2, already moved below row 0 if needed, now follows edge
                    // C-A while edgeX continues.
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) edgeX, (int) x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                        edgeX += slope01;
                        x2 += slope02;
                        color += colorStepY;
                        rowOffset += stride;
                        u += uStepY;
                        v += vStepY;
                        w += wStepY;
                        depth += depthStepY;
                    }
                    return;
                }
                // Mirror case: the long edge B-A lies right, so the short edge's x comes first.
                float startY = (int) (y1 + 0.5F);
                float midY = (int) (y2 + 0.5F);
                float lowerRows = (int) (y0 + 0.5F) - midY;
                float upperRows = midY - startY;
                int rowOffset = rowOffsets[(int) startY];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x1, (int) edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    edgeX += slope01;
                    x1 += slope12;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x2, (int) edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    edgeX += slope01;
                    x2 += slope02;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // A is the middle vertex (y0 <= y2). Edge B-A (edgeX) covers the upper part, B-C (x1)
            // the full height and A-C (x0) the lower part.
            float edgeX = x1;
            if (y1 < 0.0F) {
                edgeX -= slope01 * y1;
                x1 -= slope12 * y1;
                color -= colorStepY * (int) y1;
                y1 = 0.0F;
            }
            // A middle vertex above row 0 is slid along edge A-C to row 0 before the lower part
            // uses it.
            if (y0 < 0.0F) {
                x0 -= slope02 * y0;
                y0 = 0.0F;
            }
            int yOffset = (int) y1 - toolkit.clipTop;
            int u = uBase + uStepY * yOffset;
            int v = vBase + vStepY * yOffset;
            int w = wBase + wStepY * yOffset;
            // These rounded rows are shared by both slope cases below, so they are computed once
            // before the branch.
            float startY = (int) (y1 + 0.5F);
            float midY = (int) (y0 + 0.5F);
            float lowerRows = (int) (y2 + 0.5F) - midY;
            float upperRows = midY - startY;
            int rowOffset = rowOffsets[(int) startY];
            // Only the two slopes leaving B are compared; this branch has no separate flat-top
            // test.
            if (slope01 < slope12) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) edgeX, (int) x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    edgeX += slope01;
                    x1 += slope12;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                // x0 takes over from edgeX once the B-A edge ends at A; x1 keeps following B-C.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x0, (int) x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    x0 += slope02;
                    x1 += slope12;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Mirror case: edge B-C lies left of edge B-A.
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x1, (int) edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                edgeX += slope01;
                x1 += slope12;
                color += colorStepY;
                rowOffset += stride;
                u += uStepY;
                v += vStepY;
                w += wStepY;
                depth += depthStepY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x1, (int) x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                x0 += slope02;
                x1 += slope12;
                color += colorStepY;
                rowOffset += stride;
                u += uStepY;
                v += vStepY;
                w += wStepY;
                depth += depthStepY;
            }
            return;
        }
        // Vertex C is the topmost
        if (y2 >= clipHeight) {
            return;
        }
        if (y0 > clipHeight) {
            y0 = clipHeight;
        }
        if (y1 > clipHeight) {
            y1 = clipHeight;
        }
        // Colour rebased to column 0 from vertex C, as in the other branches.
        int color = (colorC << 9) - colorStepX * (int) x2 + colorStepX;
        float depth = interpolateAttribute(xC, yC, zC, depthStepX, depthStepY);
        // A is the middle vertex when y0 < y1. Edge C-B (edgeX) runs the full height, C-A (x2)
        // covers the upper part and A-B (x0) the lower part.
        if (y0 < y1) {
            float edgeX = x2;
            // When C is above row 0, both C edges advance by -y2 rows and the colour follows.
            if (y2 < 0.0F) {
                edgeX -= slope12 * y2;
                x2 -= slope02 * y2;
                color -= colorStepY * (int) y2;
                y2 = 0.0F;
            }
            if (y0 < 0.0F) {
                x0 -= slope01 * y0;
                y0 = 0.0F;
            }
            int yOffset = (int) y2 - toolkit.clipTop;
            int u = uBase + uStepY * yOffset;
            int v = vBase + vStepY * yOffset;
            int w = wBase + wStepY * yOffset;
            float startY = (int) (y2 + 0.5F);
            float midY = (int) (y0 + 0.5F);
            float lowerRows = (int) (y1 + 0.5F) - midY;
            float upperRows = midY - startY;
            int rowOffset = rowOffsets[(int) startY];
            // A smaller slope on C-B puts the long edge on the left, so edgeX is passed first.
            if (slope12 < slope02) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) edgeX, (int) x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    edgeX += slope12;
                    x2 += slope02;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                // x0, already moved below row 0 if needed, replaces x2 for the lower part along
                // edge A-B.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) edgeX, (int) x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                    edgeX += slope12;
                    x0 += slope01;
                    color += colorStepY;
                    rowOffset += stride;
                    u += uStepY;
                    v += vStepY;
                    w += wStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Mirror case: edge C-A lies left, so x2 and then x0 come first.
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x2, (int) edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                edgeX += slope12;
                x2 += slope02;
                color += colorStepY;
                rowOffset += stride;
                u += uStepY;
                v += vStepY;
                w += wStepY;
                depth += depthStepY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x0, (int) edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                edgeX += slope12;
                x0 += slope01;
                color += colorStepY;
                rowOffset += stride;
                u += uStepY;
                v += vStepY;
                w += wStepY;
                depth += depthStepY;
            }
            return;
        }
        // B is the middle vertex (or tied with A). Edge C-B (edgeX) covers the upper part, C-A
        // (x2) the full height and B-A (x1) the lower part.
        float edgeX = x2;
        if (y2 < 0.0F) {
            edgeX -= slope12 * y2;
            x2 -= slope02 * y2;
            color -= colorStepY * (int) y2;
            y2 = 0.0F;
        }
        // A middle vertex B above row 0 is slid along edge B-A to row 0.
        if (y1 < 0.0F) {
            x1 -= slope01 * y1;
            y1 = 0.0F;
        }
        int yOffset = (int) y2 - toolkit.clipTop;
        int u = uBase + uStepY * yOffset;
        int v = vBase + vStepY * yOffset;
        int w = wBase + wStepY * yOffset;
        float startY = (int) (y2 + 0.5F);
        float midY = (int) (y1 + 0.5F);
        float lowerRows = (int) (y0 + 0.5F) - midY;
        float upperRows = midY - startY;
        int rowOffset = rowOffsets[(int) startY];
        // With slope12 < slope02 the short C-B edge is left; in the lower part x1 on B-A becomes
        // the left end.
        if (slope12 < slope02) {
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) edgeX, (int) x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                edgeX += slope12;
                x2 += slope02;
                color += colorStepY;
                rowOffset += stride;
                u += uStepY;
                v += vStepY;
                w += wStepY;
                depth += depthStepY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x1, (int) x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                x1 += slope01;
                x2 += slope02;
                color += colorStepY;
                rowOffset += stride;
                u += uStepY;
                v += vStepY;
                w += wStepY;
                depth += depthStepY;
            }
            return;
        }
        // Mirror case: edge C-A lies left for the whole height, so x2 stays first in both loops.
        while ((upperRows -= 1.0F) >= 0.0F) {
            drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x2, (int) edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
            edgeX += slope12;
            x2 += slope02;
            color += colorStepY;
            rowOffset += stride;
            u += uStepY;
            v += vStepY;
            w += wStepY;
            depth += depthStepY;
        }
        // The final lower part ends the method without an explicit return, the same as the returns
        // in the other branches.
        while ((lowerRows -= 1.0F) >= 0.0F) {
            drawPerspectiveSpans(pixels, texturePixels, 0, 0, rowOffset, (int) x2, (int) x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
            x1 += slope01;
            x2 += slope02;
            color += colorStepY;
            rowOffset += stride;
            u += uStepY;
            v += vStepY;
            w += wStepY;
            depth += depthStepY;
        }
    }
}
