/*
 * Fills one screen triangle with a perspective-correct texture, with per-vertex shade and a second
 * per-vertex attribute interpolated linearly across it. The method rounds the three screen
 * vertices, sets up linear gradients for shade and for the attribute, and builds three fixed-point
 * texture planes from the vertex vectors s, q and r. It then picks the topmost vertex and splits
 * the triangle at the middle vertex into an upper and a lower half. Each half walks two edges row
 * by row and hands one horizontal span at a time to drawTexturedSpan. A missing texture falls back
 * to drawShadedTriangle.
 */
package unnamed;

/**
 * Works on the pixels buffer, stride and opaqueTexture, and calls drawTexturedSpan,
 * drawShadedTriangle, shadeColor and interpolateAttribute; none of these is declared here, so they
 * come from SpanRasterizer or its parents.
 */
public class TexturePlaneRasterizer extends SpanRasterizer {

    @Override
    void drawTexturedTriangle(float x0, float depth, float ny, float ds, float rx, float z2, float y2, float t0, float t1, int p0, int p1, int p2, int s0, int s1, int s2, int q0, int q1, int q2, int r0, int r1, int r2, int texId) {
        // A null result means the texels are not available yet. That case is handled below before
        // any setup work is done.
        int[] texels = ArrayUtil.textureLoader.getFrameSlots(texId, (byte) -7);
        // Texture not available: draw the triangle shaded with the texture's colour instead.
        if (texels == null) {
            // Each vertex shade is combined with this slot through shadeColor, so the fallback
            // still follows the lighting.
            int slot = ArrayUtil.textureLoader.getFrameValue(texId, -2071113113);
            drawShadedTriangle(x0, depth, ny, ds, rx, z2, y2, t0, t1, shadeColor(slot, p0), shadeColor(slot, p1), shadeColor(slot, p2));
            return;
        }
        // Set before any span is drawn, so every span of this triangle uses the same opaque or
        // transparent state.
        opaqueTexture = ArrayUtil.textureLoader.isFrameActive(texId, (byte) -54);
        // Positions are rounded to whole pixels by adding 0.5 and truncating. The dx names hold
        // rounded rows and the i names hold rounded columns, for example 3.6 becomes 4.0.
        float iy0 = (int) (ds + 0.5F);
        float ix0 = (int) (rx + 0.5F);
        float ix2 = (int) (z2 + 0.5F);
        float dx0 = (int) (x0 + 0.5F);
        float dx1 = (int) (depth + 0.5F);
        float dx2 = (int) (ny + 0.5F);
        // dy1 and dy2 are the column differences and dx1diff and dx2diff are the row differences
        // of edges 0-1 and 0-2.
        float dy1 = ix0 - iy0;
        float dx1diff = dx1 - dx0;
        float dy2 = ix2 - iy0;
        float dx2diff = dx2 - dx0;
        // This is twice the signed area of the rounded triangle. When it is zero, all three
        // rounded points lie on one line, nothing is drawn, and the shade gradients below avoid a
        // division by zero.
        float area = dy1 * dx2diff - dy2 * dx1diff;
        if (area == 0.0F) {
            return;
        }
        // These are the shade differences from vertex 0, feeding the plane solve. Multiplying by
        // 512 before the division keeps nine fraction bits.
        float dz1 = p1 - p0;
        float dz2 = p2 - p0;
        // Shade gradients in 9-bit fixed point
        int deltaDyTimesX2 = (int) ((dz1 * dx2diff - dz2 * dx1diff) * 512.0F / area);
        // This is the per-row shade step, and the line above gives the per-column step. For
        // example, with shade rising by 1 per column the per-column value is 512. A step of 256
        // means half a shade level per pixel.
        int deltaDzTimesX2 = (int) ((dz2 * dy1 - dz1 * dy2) * 512.0F / area);
        // The attribute plane uses the unrounded positions, so its area is checked separately. A
        // triangle that rounds to a line still returns early above.
        float ey1 = rx - ds;
        float ex1 = depth - x0;
        float ey2 = z2 - ds;
        float ex2 = ny - x0;
        float areaUv = ey1 * ex2 - ey2 * ex1;
        if (areaUv == 0.0F) {
            return;
        }
        float dt1 = t0 - y2;
        float dt2 = t1 - y2;
        // These give the attribute change per column (dzdx) and per row (dzdy) from the same
        // two-edge solve as the shade gradients.
        float dzdx = (dt1 * ex2 - dt2 * ex1) / areaUv;
        float dzdy = (dt2 * ey1 - dt1 * ey2) / areaUv;
        float slope12;
        // slope12, slope01 and slope02 are the column change per row along edges 1-2, 0-1 and 0-2.
        // A horizontal edge gets 0 instead of a division by zero. Such an edge spans no rows, so
        // its slope is never stepped.
        if (dx2 != dx1) {
            slope12 = (ix2 - ix0) / (dx2 - dx1);
        } else {
            slope12 = 0.0F;
        }
        float slope01;
        if (dx1 != dx0) {
            slope01 = dy1 / dx1diff;
        } else {
            slope01 = 0.0F;
        }
        float slope02;
        if (dx2 != dx0) {
            slope02 = dy2 / dx2diff;
        } else {
            slope02 = 0.0F;
        }
        // The projection scale divides the per-column and per-row plane steps, so they match the
        // scale of the screen coordinates measured from centerY.
        int denom = ArrayUtil.projectionScale;
        // Edges of the texture-space triangle
        int dq0 = s0 - s1;
        // Edge vectors in texture space: dq0, dq0Y and dq0Z are vertex 0 minus vertex 1, and dq1,
        // dq1Y and dq1Z are vertex 2 minus vertex 0.
        int dq0Y = q0 - q1;
        int dq0Z = r0 - r1;
        int dq1 = s2 - s0;
        int dq1Y = q2 - q0;
        int dq1Z = r2 - r0;
        // Perspective texture mapping planes: base value plus per-x and per-y steps
        int basePoly0 = dq1 * q0 - dq1Y * s0 << 14;
        // The product is widened to long before the 14-bit shift, so the shift itself cannot
        // overflow int before the division. The quotient is narrowed back to int.
        int xPoly0 = (int) (((long) (dq1Y * r0 - dq1Z * q0) << 14) / denom);
        int yPoly0 = (int) (((long) (dq1Z * s0 - dq1 * r0) << 14) / denom);
        int basePoly1 = dq0 * q0 - dq0Y * s0 << 14;
        int xPoly1 = (int) (((long) (dq0Y * r0 - dq0Z * q0) << 14) / denom);
        int yPoly1 = (int) (((long) (dq0Z * s0 - dq0 * r0) << 14) / denom);
        // The third plane is the cross term of the two edges. The span code gets all three
        // accumulators together with their per-column steps xPoly0..2.
        int basePoly2 = dq0Y * dq1 - dq0 * dq1Y << 14;
        int xPoly2 = (int) (((long) (dq0Z * dq1Y - dq0Y * dq1Z) << 14) / denom);
        int yPoly2 = (int) (((long) (dq0 * dq1Z - dq0Z * dq1) << 14) / denom);
        // rowOffsets maps a row to its first pixel offset. Rows at or past clipHeight are not
        // drawn.
        int[] rowOffsets = ArrayUtil.scanlineOffsets;
        int clipBottom = ArrayUtil.clipHeight;
        // Three cases pick the top vertex, meaning the smallest row. On a tie with vertex 0,
        // vertex 0 wins, and a tie between vertices 1 and 2 goes to vertex 1.
        if (dx0 <= dx1 && dx0 <= dx2) {
            // If the top vertex is at or below the clip bottom, the whole triangle is off screen.
            if (dx0 >= clipBottom) {
                return;
            }
            // Clamping the lower vertices to the clip bottom shortens the row counts, so no row
            // past clipHeight is drawn.
            if (dx1 > clipBottom) {
                dx1 = clipBottom;
            }
            if (dx2 > clipBottom) {
                dx2 = clipBottom;
            }
            // This is the shade at column 0 of the top row, taken from vertex 0 and the per-column
            // step, with one column step added. For example, p0 = 100, iy0 = 10 and a step of 512
            // give 51200 - 5120 + 512 = 46592.
            int yTex = (p0 << 9) - (int) iy0 * deltaDyTimesX2 + deltaDyTimesX2;
            // The attribute start value comes from vertex 0 and both gradients. Below it is
            // stepped by dzdy per row and sent with dzdx to each span.
            float zAcc = interpolateAttribute(ds, x0, y2, dzdx, dzdy);
            // Vertex 1 is the middle vertex here and vertex 2 is the bottom, so edge 0-2 spans the
            // whole height.
            if (dx1 < dx2) {
                // rightX follows the long edge 0-2, iy0 follows edge 0-1, and ix0 later follows
                // edge 1-2.
                float rightX = iy0;
                // If the top is above the screen, the edges and the shade are advanced by the
                // hidden rows. For example, dx0 = -3 moves rightX by 3 * slope02 and then starts
                // at row 0.
                if (dx0 < 0.0F) {
                    rightX -= slope02 * dx0;
                    iy0 -= slope01 * dx0;
                    yTex -= (int) dx0 * deltaDzTimesX2;
                    dx0 = 0.0F;
                }
                // When the middle vertex is above the screen too, edge 1-2 starts where it crosses
                // row 0. The upper loop then runs zero rows.
                if (dx1 < 0.0F) {
                    ix0 -= slope12 * dx1;
                    dx1 = 0.0F;
                }
                // The plane accumulators start at the first drawn row, measured from centerY, and
                // gain one yPoly step per row.
                int dy = (int) dx0 - ArrayUtil.centerY;
                int yvAcc = basePoly0 + yPoly0 * dy;
                int yxAcc = basePoly1 + yPoly1 * dy;
                int yiAcc = basePoly2 + yPoly2 * dy;
                // If the long edge has the smaller slope, it lies left of the short edge. With a
                // flat top (dx0 == dx1), slope01 means nothing, so slope12 is compared instead.
                if (dx0 != dx1 && slope02 < slope01 || dx0 == dx1 && slope02 > slope12) {
                    // The start, middle and end rows are rounded again. d1 counts the upper rows
                    // and d2 the lower rows.
                    float yDiff = (int) (dx0 + 0.5F);
                    float midY = (int) (dx1 + 0.5F);
                    float d2 = (int) (dx2 + 0.5F) - midY;
                    float d1 = midY - yDiff;
                    // drawTexturedSpan gets the left column first and the right column second.
                    int rowOff = rowOffsets[(int) yDiff];
                    // Decrementing before the test runs the loop exactly d1 times. For example,
                    // rows 2, 5 and 9 draw rows 2 to 4 here and rows 5 to 8 below, and never draw
                    // the bottom vertex's row.
                    while ((d1 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) iy0, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                        rightX += slope02;
                        iy0 += slope01;
                        yTex += deltaDzTimesX2;
                        // stride is the per-row step of the pixel offset.
                        rowOff += stride;
                        yvAcc += yPoly0;
                        yxAcc += yPoly1;
                        yiAcc += yPoly2;
                        zAcc += dzdy;
                    }
                    // The lower half keeps the long edge and swaps the finished edge 0-1 for edge
                    // 1-2. The row offset and the accumulators carry on from the upper loop.
                    while ((d2 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) ix0, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                        rightX += slope02;
                        ix0 += slope12;
                        yTex += deltaDzTimesX2;
                        rowOff += stride;
                        yvAcc += yPoly0;
                        yxAcc += yPoly1;
                        yiAcc += yPoly2;
                        zAcc += dzdy;
                    }
                    return;
                }
                // Here the long edge 0-2 lies on the right, so the column arguments swap places.
                float yDiff = (int) (dx0 + 0.5F);
                float midY = (int) (dx1 + 0.5F);
                float d2 = (int) (dx2 + 0.5F) - midY;
                float d1 = midY - yDiff;
                int rowOff = rowOffsets[(int) yDiff];
                while ((d1 -= 1.0F) >= 0.0F) {
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) iy0, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    rightX += slope02;
                    iy0 += slope01;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                while ((d2 -= 1.0F) >= 0.0F) {
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) ix0, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    rightX += slope02;
                    ix0 += slope12;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                return;
            }
            // Here dx2 <= dx1, so vertex 2 is the middle vertex and edge 0-1 (iy0) is the long
            // edge. rightX follows edge 0-2 and ix2 follows edge 2-1.
            float rightX = iy0;
            if (dx0 < 0.0F) {
                rightX -= slope02 * dx0;
                iy0 -= slope01 * dx0;
                yTex -= (int) dx0 * deltaDzTimesX2;
                dx0 = 0.0F;
            }
            // Edge 2-1 starts at vertex 2's column, advanced to row 0 when vertex 2 lies above the
            // screen.
            if (dx2 < 0.0F) {
                ix2 -= slope12 * dx2;
                dx2 = 0.0F;
            }
            int dy = (int) dx0 - ArrayUtil.centerY;
            int yvAcc = basePoly0 + yPoly0 * dy;
            int yxAcc = basePoly1 + yPoly1 * dy;
            int yiAcc = basePoly2 + yPoly2 * dy;
            // Edge 0-2 is left when its slope is smaller. With a flat top (dx0 == dx2), edge 2-1
            // is compared against the long edge instead.
            if (dx0 != dx2 && slope02 < slope01 || dx0 == dx2 && slope12 > slope01) {
                float yDiff = (int) (dx0 + 0.5F);
                float midY = (int) (dx2 + 0.5F);
                float d2 = (int) (dx1 + 0.5F) - midY;
                float d1 = midY - yDiff;
                int rowOff = rowOffsets[(int) yDiff];
                while ((d1 -= 1.0F) >= 0.0F) {
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) iy0, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    rightX += slope02;
                    iy0 += slope01;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                while ((d2 -= 1.0F) >= 0.0F) {
                    // In the lower half, edge 2-1 replaces edge 0-2 as the left side, and the long
                    // edge stays on the right.
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) ix2, (int) iy0, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    ix2 += slope12;
                    iy0 += slope01;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                return;
            }
            // The long edge 0-1 is on the left here, so iy0 is passed first.
            float yDiff = (int) (dx0 + 0.5F);
            float midY = (int) (dx2 + 0.5F);
            float d2 = (int) (dx1 + 0.5F) - midY;
            float d1 = midY - yDiff;
            int rowOff = rowOffsets[(int) yDiff];
            while ((d1 -= 1.0F) >= 0.0F) {
                drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) iy0, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                rightX += slope02;
                iy0 += slope01;
                yTex += deltaDzTimesX2;
                rowOff += stride;
                yvAcc += yPoly0;
                yxAcc += yPoly1;
                yiAcc += yPoly2;
                zAcc += dzdy;
            }
            while ((d2 -= 1.0F) >= 0.0F) {
                drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) iy0, (int) ix2, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                ix2 += slope12;
                iy0 += slope01;
                yTex += deltaDzTimesX2;
                rowOff += stride;
                yvAcc += yPoly0;
                yxAcc += yPoly1;
                yiAcc += yPoly2;
                zAcc += dzdy;
            }
            return;
        }
        // Vertex 1 is the top. Here dx0 > dx1 or dx0 > dx2, and dx1 <= dx2, so the shade and the
        // attribute start from vertex 1.
        if (dx1 <= dx2) {
            if (dx1 >= clipBottom) {
                return;
            }
            if (dx2 > clipBottom) {
                dx2 = clipBottom;
            }
            if (dx0 > clipBottom) {
                dx0 = clipBottom;
            }
            int yTex = (p1 << 9) - (int) ix0 * deltaDyTimesX2 + deltaDyTimesX2;
            float zAcc = interpolateAttribute(rx, depth, t0, dzdx, dzdy);
            // Vertex 2 is the middle and vertex 0 the bottom. rightX follows edge 1-0, ix0 follows
            // the long edge 1-2, and ix2 follows edge 2-0.
            if (dx2 < dx0) {
                float rightX = ix0;
                if (dx1 < 0.0F) {
                    rightX -= slope01 * dx1;
                    ix0 -= slope12 * dx1;
                    yTex -= (int) dx1 * deltaDzTimesX2;
                    dx1 = 0.0F;
                }
                if (dx2 < 0.0F) {
                    ix2 -= slope02 * dx2;
                    dx2 = 0.0F;
                }
                int dy = (int) dx1 - ArrayUtil.centerY;
                int yvAcc = basePoly0 + yPoly0 * dy;
                int yxAcc = basePoly1 + yPoly1 * dy;
                int yiAcc = basePoly2 + yPoly2 * dy;
                // Edge 1-0 is left when its slope is below the long edge's. With a flat top,
                // slope01 is compared against slope02.
                if (dx1 != dx2 && slope01 < slope12 || dx1 == dx2 && slope01 > slope02) {
                    float yDiff = (int) (dx1 + 0.5F);
                    float midY = (int) (dx2 + 0.5F);
                    float d2 = (int) (dx0 + 0.5F) - midY;
                    float d1 = midY - yDiff;
                    int rowOff = rowOffsets[(int) yDiff];
                    while ((d1 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) ix0, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                        rightX += slope01;
                        ix0 += slope12;
                        yTex += deltaDzTimesX2;
                        rowOff += stride;
                        yvAcc += yPoly0;
                        yxAcc += yPoly1;
                        yiAcc += yPoly2;
                        zAcc += dzdy;
                    }
                    while ((d2 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) ix2, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                        rightX += slope01;
                        ix2 += slope02;
                        yTex += deltaDzTimesX2;
                        rowOff += stride;
                        yvAcc += yPoly0;
                        yxAcc += yPoly1;
                        yiAcc += yPoly2;
                        zAcc += dzdy;
                    }
                    return;
                }
                // Edge 1-0 is on the right, so the long edge ix0 goes first.
                float yDiff = (int) (dx1 + 0.5F);
                float midY = (int) (dx2 + 0.5F);
                float d2 = (int) (dx0 + 0.5F) - midY;
                float d1 = midY - yDiff;
                int rowOff = rowOffsets[(int) yDiff];
                while ((d1 -= 1.0F) >= 0.0F) {
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) ix0, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    rightX += slope01;
                    ix0 += slope12;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                while ((d2 -= 1.0F) >= 0.0F) {
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) ix2, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    rightX += slope01;
                    ix2 += slope02;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                return;
            }
            // Vertex 0 is the middle and vertex 2 the bottom. midXv follows edge 1-0, rightX
            // follows the long edge 1-2, and iy0 follows edge 0-2 in the lower half.
            float rightX = ix0;
            float midXv = ix0;
            if (dx1 < 0.0F) {
                midXv -= slope01 * dx1;
                rightX -= slope12 * dx1;
                yTex -= (int) dx1 * deltaDzTimesX2;
                dx1 = 0.0F;
            }
            if (dx0 < 0.0F) {
                iy0 -= slope02 * dx0;
                dx0 = 0.0F;
            }
            int dy = (int) dx1 - ArrayUtil.centerY;
            int yvAcc = basePoly0 + yPoly0 * dy;
            int yxAcc = basePoly1 + yPoly1 * dy;
            int yiAcc = basePoly2 + yPoly2 * dy;
            float yDiff = (int) (dx1 + 0.5F);
            float midY = (int) (dx0 + 0.5F);
            float d2 = (int) (dx2 + 0.5F) - midY;
            float d1 = midY - yDiff;
            int rowOff = rowOffsets[(int) yDiff];
            // The sides are chosen from slope01 against slope12 alone. When the top is flat, d1 is
            // zero and only the lower loop runs.
            if (slope01 < slope12) {
                while ((d1 -= 1.0F) >= 0.0F) {
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) midXv, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    midXv += slope01;
                    rightX += slope12;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                while ((d2 -= 1.0F) >= 0.0F) {
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) iy0, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    iy0 += slope02;
                    rightX += slope12;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                return;
            }
            // Edge 1-2 is on the left, so rightX is passed as the left column in both halves.
            while ((d1 -= 1.0F) >= 0.0F) {
                drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) midXv, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                midXv += slope01;
                rightX += slope12;
                yTex += deltaDzTimesX2;
                rowOff += stride;
                yvAcc += yPoly0;
                yxAcc += yPoly1;
                yiAcc += yPoly2;
                zAcc += dzdy;
            }
            while ((d2 -= 1.0F) >= 0.0F) {
                drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) iy0, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                iy0 += slope02;
                rightX += slope12;
                yTex += deltaDzTimesX2;
                rowOff += stride;
                yvAcc += yPoly0;
                yxAcc += yPoly1;
                yiAcc += yPoly2;
                zAcc += dzdy;
            }
            return;
        }
        // Only vertex 2 can be the top now, since neither vertex 0 nor vertex 1 satisfied its
        // test.
        if (dx2 >= clipBottom) {
            return;
        }
        if (dx0 > clipBottom) {
            dx0 = clipBottom;
        }
        if (dx1 > clipBottom) {
            dx1 = clipBottom;
        }
        // Same shade setup as for vertex 0, taken from vertex 2's shade and column.
        int yTex = (p2 << 9) - (int) ix2 * deltaDyTimesX2 + deltaDyTimesX2;
        float zAcc = interpolateAttribute(z2, ny, t1, dzdx, dzdy);
        // Vertex 0 is the middle and vertex 1 the bottom. rightX follows the long edge 2-1, ix2
        // follows edge 2-0, and iy0 follows edge 0-1.
        if (dx0 < dx1) {
            float rightX = ix2;
            if (dx2 < 0.0F) {
                rightX -= slope12 * dx2;
                ix2 -= slope02 * dx2;
                yTex -= (int) dx2 * deltaDzTimesX2;
                dx2 = 0.0F;
            }
            if (dx0 < 0.0F) {
                iy0 -= slope01 * dx0;
                dx0 = 0.0F;
            }
            int dy = (int) dx2 - ArrayUtil.centerY;
            int yvAcc = basePoly0 + yPoly0 * dy;
            int yxAcc = basePoly1 + yPoly1 * dy;
            int yiAcc = basePoly2 + yPoly2 * dy;
            float yDiff = (int) (dx2 + 0.5F);
            float midY = (int) (dx0 + 0.5F);
            float d2 = (int) (dx1 + 0.5F) - midY;
            float d1 = midY - yDiff;
            int rowOff = rowOffsets[(int) yDiff];
            // If the long edge has the smaller slope, it is on the left.
            if (slope12 < slope02) {
                while ((d1 -= 1.0F) >= 0.0F) {
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) ix2, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    rightX += slope12;
                    ix2 += slope02;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                while ((d2 -= 1.0F) >= 0.0F) {
                    drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) iy0, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                    rightX += slope12;
                    iy0 += slope01;
                    yTex += deltaDzTimesX2;
                    rowOff += stride;
                    yvAcc += yPoly0;
                    yxAcc += yPoly1;
                    yiAcc += yPoly2;
                    zAcc += dzdy;
                }
                return;
            }
            // The long edge is on the right, so the short edges are passed first.
            while ((d1 -= 1.0F) >= 0.0F) {
                drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) ix2, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                rightX += slope12;
                ix2 += slope02;
                yTex += deltaDzTimesX2;
                rowOff += stride;
                yvAcc += yPoly0;
                yxAcc += yPoly1;
                yiAcc += yPoly2;
                zAcc += dzdy;
            }
            while ((d2 -= 1.0F) >= 0.0F) {
                drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) iy0, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                rightX += slope12;
                iy0 += slope01;
                yTex += deltaDzTimesX2;
                rowOff += stride;
                yvAcc += yPoly0;
                yxAcc += yPoly1;
                yiAcc += yPoly2;
                zAcc += dzdy;
            }
            return;
        }
        // Vertex 1 is the middle and vertex 0 the bottom. midXv follows edge 2-1, rightX follows
        // the long edge 2-0, and ix0 follows edge 1-0.
        float rightX = ix2;
        float midXv = ix2;
        if (dx2 < 0.0F) {
            midXv -= slope12 * dx2;
            rightX -= slope02 * dx2;
            yTex -= (int) dx2 * deltaDzTimesX2;
            dx2 = 0.0F;
        }
        if (dx1 < 0.0F) {
            ix0 -= slope01 * dx1;
            dx1 = 0.0F;
        }
        int dy = (int) dx2 - ArrayUtil.centerY;
        int yvAcc = basePoly0 + yPoly0 * dy;
        int yxAcc = basePoly1 + yPoly1 * dy;
        int yiAcc = basePoly2 + yPoly2 * dy;
        float yDiff = (int) (dx2 + 0.5F);
        float midY = (int) (dx1 + 0.5F);
        float d2 = (int) (dx0 + 0.5F) - midY;
        float d1 = midY - yDiff;
        int rowOff = rowOffsets[(int) yDiff];
        // Edge 2-1 is left when its slope is below the long edge's, and edge 1-0 then takes its
        // place in the lower half.
        if (slope12 < slope02) {
            while ((d1 -= 1.0F) >= 0.0F) {
                drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) midXv, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                midXv += slope12;
                rightX += slope02;
                yTex += deltaDzTimesX2;
                rowOff += stride;
                yvAcc += yPoly0;
                yxAcc += yPoly1;
                yiAcc += yPoly2;
                zAcc += dzdy;
            }
            while ((d2 -= 1.0F) >= 0.0F) {
                drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) ix0, (int) rightX, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
                ix0 += slope01;
                rightX += slope02;
                yTex += deltaDzTimesX2;
                rowOff += stride;
                yvAcc += yPoly0;
                yxAcc += yPoly1;
                yiAcc += yPoly2;
                zAcc += dzdy;
            }
            return;
        }
        // The long edge 2-0 is on the left here, so rightX goes first in both halves.
        while ((d1 -= 1.0F) >= 0.0F) {
            drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) midXv, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
            midXv += slope12;
            rightX += slope02;
            yTex += deltaDzTimesX2;
            rowOff += stride;
            yvAcc += yPoly0;
            yxAcc += yPoly1;
            yiAcc += yPoly2;
            zAcc += dzdy;
        }
        // The last half ends the method by falling out of the loop, since nothing follows.
        while ((d2 -= 1.0F) >= 0.0F) {
            drawTexturedSpan(pixels, texels, 0, 0, rowOff, (int) rightX, (int) ix0, yTex, deltaDyTimesX2, zAcc, dzdx, yvAcc, yxAcc, yiAcc, xPoly0, xPoly1, xPoly2);
            ix0 += slope01;
            rightX += slope02;
            yTex += deltaDzTimesX2;
            rowOff += stride;
            yvAcc += yPoly0;
            yxAcc += yPoly1;
            yiAcc += yPoly2;
            zAcc += dzdy;
        }
    }
}
