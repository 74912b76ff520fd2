/*
 * Rasterises one textured, Gouraud-shaded triangle row by row, handing each row to
 * drawPerspectiveSpans inherited from SpanRasterizer. Texel data comes from ArrayUtil.textures;
 * when none is returned, the method falls back to drawShadedTriangle with shaded vertex colours.
 * Vertex coordinates are rounded, and the rounded x values serve as row indices, checked against
 * zero and ArrayUtil.bottom and used to index ArrayUtil.rowStarts, while the rounded y values are
 * positions along a row. Colour, depth and three texture distance terms each get a start value
 * plus per-row steps. Every row loop advances these in lockstep with the two edge positions and
 * the buffer offset.
 */
package unnamed;

public class SplitTriangleRasterizer extends SpanRasterizer {

    // Draws a textured, Gouraud-shaded triangle: it is split at its middle vertex into an upper and
    // a lower part, and each row of both parts is handed to the perspective span drawer.
    @Override
    void drawTexturedTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1,
            float z2, int c0, int c1, int c2,
            int u0, int u1, int u2, int v0, int v1, int v2,
            int w0, int w1, int w2, int textureId) {
        // A null result is the only trigger for the untextured fallback; the texels array is
        // otherwise passed unchanged to every span.
        int[] texels = ArrayUtil.textures.getFrameSlots(textureId, (byte) -45);
        if (texels == null) {
            // No texels available: draw an untextured triangle with colours derived from the texture.
            int level = ArrayUtil.textures.getFrameValue(textureId, -1344416330);
            c0 = shade(level, c0);
            c1 = shade(level, c1);
            c2 = shade(level, c2);
            drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, c0, c1, c2);
            return;
        }
        // Stored in the inherited opaqueTexture field before any span is drawn.
        opaqueTexture = ArrayUtil.textures.isFrameActive(textureId, (byte) -86);
        // Round to nearest by adding 0.5 and truncating, e.g. 3.6 gives 4; truncation goes toward
        // zero, so -2.7 gives -2.
        float ry0 = (int) (y0 + 0.5F);
        float ry1 = (int) (y1 + 0.5F);
        float ry2 = (int) (y2 + 0.5F);
        float rx0 = (int) (x0 + 0.5F);
        float rx1 = (int) (x1 + 0.5F);
        float rx2 = (int) (x2 + 0.5F);
        // Edge vectors from vertex 0 to vertices 1 and 2 in rounded coordinates; the u terms are
        // row differences and the v terms differences along a row.
        float v01 = ry1 - ry0;
        float u01 = rx1 - rx0;
        float v02 = ry2 - ry0;
        float u02 = rx2 - rx0;
        // det is twice the signed area of the rounded triangle; zero means the points are
        // collinear after rounding, so nothing is drawn and the gradient divisions below are never
        // reached.
        float det = v01 * u02 - v02 * u01;
        if (det == 0.0F) {
            return;
        }
        // Gouraud colour gradients.
        float dc1 = c1 - c0;
        float dc2 = c2 - c0;
        // Plane gradients in 9-bit fixed point (512 = 1 << 9, matching the c << 9 seeds below):
        // dcdx per step along a row, dcdy per row. Example: v01=4, u01=0, v02=0, u02=4 gives
        // det=16; with c0=0, c1=4, c2=0, dcdx = (4*4 - 0)*512/16 = 512, i.e. 1.0 per column, and
        // dcdy = 0.
        int dcdx = (int) ((dc1 * u02 - dc2 * u01) * 512.0F / det);
        int dcdy = (int) ((dc2 * v01 - dc1 * v02) * 512.0F / det);
        // Depth gradients.
        float v1Z = y1 - y0;
        float u1Z = x1 - x0;
        float v2Z = y2 - y0;
        float u2Z = x2 - x0;
        float d = v1Z * u2Z - v2Z * u1Z;
        if (d == 0.0F) {
            return;
        }
        float dzx1 = z1 - z0;
        float dzy1 = z2 - z0;
        // Float depth change per step along a row (dzdxZ) and per row (dzdyZ), with no fixed-point
        // scaling.
        float dzdxZ = (dzx1 * u2Z - dzy1 * u1Z) / d;
        float dzdyZ = (dzy1 * v1Z - dzx1 * v2Z) / d;
        // Edge step slopes.
        float dx12 = 0.0F;
        // Columns moved per row along edges 1→2, 0→1 and 0→2; a slope stays zero when both ends
        // share a row, which avoids a division by zero. Example: rx0=0, rx1=10, ry0=0, ry1=20
        // gives dx1 = 2.
        if (rx2 != rx1) {
            dx12 = (ry2 - ry1) / (rx2 - rx1);
        }
        float dx1 = 0.0F;
        if (rx1 != rx0) {
            dx1 = v01 / u01;
        }
        float dx2 = 0.0F;
        if (rx2 != rx0) {
            dx2 = v02 / u02;
        }
        // Texture mapping gradients in fixed point.
        int scale = ArrayUtil.scale;
        int dux1 = u0 - u1;
        int dvx1 = v0 - v1;
        int dwx1 = w0 - w1;
        int dux2 = u2 - u0;
        int dvx2 = v2 - v0;
        int dwx2 = w2 - w0;
        // Each dist triple has a base (…D), a term passed unchanged to every span (…DZ, shifted 3
        // bits further), and a per-row step (…DA), all shifted left 14 bits. The …DZ and …DA
        // products are widened to long before shifting, so the shifted value may exceed int range
        // until the division by scale.
        int distXD = dux2 * v0 - dvx2 * u0 << 14;
        int distXDZ = (int) (((long) (dvx2 * w0 - dwx2 * v0) << 3 << 14) / scale);
        int distXDA = (int) (((long) (dwx2 * u0 - dux2 * w0) << 14) / scale);
        int distYD = dux1 * v0 - dvx1 * u0 << 14;
        int distYDZ = (int) (((long) (dvx1 * w0 - dwx1 * v0) << 3 << 14) / scale);
        int distYDA = (int) (((long) (dwx1 * u0 - dux1 * w0) << 14) / scale);
        int distZD = dvx1 * dux2 - dux1 * dvx2 << 14;
        int distZDZ = (int) (((long) (dwx1 * dvx2 - dvx1 * dwx2) << 3 << 14) / scale);
        int distZDA = (int) (((long) (dux1 * dwx2 - dwx1 * dux2) << 14) / scale);
        // rowStart maps a row index to that row's first offset in buffer; each later row is
        // reached by adding stride.
        int[] rowStart = ArrayUtil.rowStarts;
        int bottomCap = ArrayUtil.bottom;
        // Vertex 0 is on the topmost row; the two later branches take vertex 1 and then vertex 2
        // as topmost. Ties go to vertex 0 first, then to vertex 1.
        if (rx0 <= rx1 && rx0 <= rx2) {
            // A topmost row at or past ArrayUtil.bottom leaves nothing to draw. The other rows are
            // clamped to that limit so the loops stop there, e.g. bottom=100 and rx2=130 gives
            // 100.
            if (rx0 >= bottomCap) {
                return;
            }
            if (rx1 > bottomCap) {
                rx1 = bottomCap;
            }
            if (rx2 > bottomCap) {
                rx2 = bottomCap;
            }
            // Colour seed in 9-bit fixed point: the start vertex's colour moved back by ry0 column
            // steps and forward by one. Example: c0=100 gives 51200; with dcdx=256 and ry0=4,
            // 51200 - 1024 + 256 = 50432.
            int colourStart = (c0 << 9) - dcdx * (int) ry0 + dcdx;
            // Depth at the start vertex, derived from its coordinates and the two depth gradients.
            float z = interpolateAttribute(y0, x0, z0, dzdxZ, dzdyZ);
            // Vertex 1 is the middle row and vertex 2 the last: the upper part lies between edges
            // 0→2 (top) and 0→1 (ry0), and the lower part between 0→2 and 1→2 (ry1).
            if (rx1 < rx2) {
                float top = ry0;
                // For a start row above zero, both edge positions and the colour are advanced by
                // the -rx0 skipped rows. Example: rx0=-3 and dx2=2 add 6 to top, and drawing then
                // starts at row 0.
                if (rx0 < 0.0F) {
                    top -= dx2 * rx0;
                    ry0 -= dx1 * rx0;
                    colourStart -= dcdy * (int) rx0;
                    rx0 = 0.0F;
                }
                // A middle vertex above row zero has its ry1 moved along edge 1→2 to row 0, so the
                // lower loop starts from the right column.
                if (rx1 < 0.0F) {
                    ry1 -= dx12 * rx1;
                    rx1 = 0.0F;
                }
                // dy counts the rows between ArrayUtil.top and the first drawn row; each base gets
                // dy per-row steps. With top=0 and a first row of 5, distXD gains 5*distXDA.
                int dy = (int) rx0 - ArrayUtil.top;
                int rowDistX = distXD + distXDA * dy;
                int rowDistY = distYD + distYDA * dy;
                int rowDistZ = distZD + distZDA * dy;
                // With distinct start rows, the slopes of 0→2 and 0→1 are compared; with a flat
                // top (vertex 0 and 1 on one row), 0→2 is compared with 1→2. The two branches
                // differ only in which edge position is passed as the first bound.
                if (rx0 != rx1 && dx2 < dx1 || rx0 == rx1 && dx2 > dx12) {
                    float firstRow = (int) (rx0 + 0.5F);
                    float midRow = (int) (rx1 + 0.5F);
                    // Row counts come from rounded rows. Example: rows 2, 5 and 9 give upperRows=3
                    // (rows 2–4) and lowerRows=4 (rows 5–8); the last vertex's own row is not
                    // drawn.
                    float lowerRows = (int) (rx2 + 0.5F) - midRow;
                    float upperRows = midRow - firstRow;
                    int offset = rowStart[(int) firstRow];
                    // The (n -= 1) >= 0 test runs the body exactly n times and skips it when n is
                    // zero.
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) top, (int) ry0, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                        // Every per-row quantity must advance together, namely both edges, colour
                        // by dcdy, offset by stride, the three bases by their …DA steps, and depth
                        // by dzdyZ; omitting one would leave it a row behind for every later row.
                        top += dx2;
                        ry0 += dx1;
                        colourStart += dcdy;
                        offset += stride;
                        rowDistX += distXDA;
                        rowDistY += distYDA;
                        rowDistZ += distZDA;
                        z += dzdyZ;
                    }
                    // The lower part keeps top on edge 0→2 and replaces edge 0→1 with 1→2,
                    // starting from ry1.
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) top, (int) ry1, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                        top += dx2;
                        ry1 += dx12;
                        colourStart += dcdy;
                        offset += stride;
                        rowDistX += distXDA;
                        rowDistY += distYDA;
                        rowDistZ += distZDA;
                        z += dzdyZ;
                    }
                    return;
                }
                float firstRow = (int) (rx0 + 0.5F);
                float midRow = (int) (rx1 + 0.5F);
                float lowerRows = (int) (rx2 + 0.5F) - midRow;
                float upperRows = midRow - firstRow;
                int offset = rowStart[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry0, (int) top, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    top += dx2;
                    ry0 += dx1;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry1, (int) top, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    top += dx2;
                    ry1 += dx12;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                return;
            }
            // Vertex 2 is the middle row and vertex 1 the last: the upper part lies between 0→2
            // and 0→1, and the lower part between 1→2 (ry2) and 0→1 (ry0), so top is no longer
            // used below the middle row.
            float top = ry0;
            if (rx0 < 0.0F) {
                top -= dx2 * rx0;
                ry0 -= dx1 * rx0;
                colourStart = (int) (colourStart - dcdy * rx0);
                rx0 = 0.0F;
            }
            // ry2 is moved along edge 1→2, which bounds the lower part, to row 0.
            if (rx2 < 0.0F) {
                ry2 -= dx12 * rx2;
                rx2 = 0.0F;
            }
            int dy = (int) rx0 - ArrayUtil.top;
            int rowDistX = distXD + distXDA * dy;
            int rowDistY = distYD + distYDA * dy;
            int rowDistZ = distZD + distZDA * dy;
            // Same order test as the other sub-case, with 1→2 compared against 0→1 when vertices 0
            // and 2 share the top row.
            if (rx0 != rx2 && dx2 < dx1 || rx0 == rx2 && dx12 > dx1) {
                float firstRow = (int) (rx0 + 0.5F);
                float midRow = (int) (rx2 + 0.5F);
                float lowerRows = (int) (rx1 + 0.5F) - midRow;
                float upperRows = midRow - firstRow;
                int offset = rowStart[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) top, (int) ry0, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    top += dx2;
                    ry0 += dx1;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    // ry0 continues down edge 0→1 from where the upper loop left it.
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry2, (int) ry0, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    ry2 += dx12;
                    ry0 += dx1;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                return;
            }
            float firstRow = (int) (rx0 + 0.5F);
            float midRow = (int) (rx2 + 0.5F);
            float lowerRows = (int) (rx1 + 0.5F) - midRow;
            float upperRows = midRow - firstRow;
            int offset = rowStart[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry0, (int) top, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                top += dx2;
                ry0 += dx1;
                colourStart += dcdy;
                offset += stride;
                rowDistX += distXDA;
                rowDistY += distYDA;
                rowDistZ += distZDA;
                z += dzdyZ;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry0, (int) ry2, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                ry2 += dx12;
                ry0 += dx1;
                colourStart += dcdy;
                offset += stride;
                rowDistX += distXDA;
                rowDistY += distYDA;
                rowDistZ += distZDA;
                z += dzdyZ;
            }
            return;
        }
        // Vertex 1 is topmost, strictly above vertex 0 and not below vertex 2. Colour and depth
        // are seeded from vertex 1, and rows are clamped the same way.
        if (rx1 <= rx2) {
            if (rx1 >= bottomCap) {
                return;
            }
            if (rx2 > bottomCap) {
                rx2 = bottomCap;
            }
            if (rx0 > bottomCap) {
                rx0 = bottomCap;
            }
            int colourStart = (c1 << 9) - dcdx * (int) ry1 + dcdx;
            float z = interpolateAttribute(y1, x1, z1, dzdxZ, dzdyZ);
            // Vertex 2 is the middle row and vertex 0 the last: the upper part lies between 1→0
            // (top, dx1) and 1→2 (ry1, dx12), and the lower part swaps 1→2 for 2→0 (ry2, dx2).
            if (rx2 < rx0) {
                float top = ry1;
                if (rx1 < 0.0F) {
                    top -= dx1 * rx1;
                    ry1 -= dx12 * rx1;
                    colourStart -= dcdy * (int) rx1;
                    rx1 = 0.0F;
                }
                if (rx2 < 0.0F) {
                    ry2 -= dx2 * rx2;
                    rx2 = 0.0F;
                }
                int dy = (int) rx1 - ArrayUtil.top;
                int rowDistX = distXD + distXDA * dy;
                int rowDistY = distYD + distYDA * dy;
                int rowDistZ = distZD + distZDA * dy;
                // A flat top is possible here when vertices 1 and 2 share a row; the slopes of 1→0
                // and 2→0 then decide the bound order.
                if (rx1 != rx2 && dx1 < dx12 || rx1 == rx2 && dx1 > dx2) {
                    float firstRow = (int) (rx1 + 0.5F);
                    float midRow = (int) (rx2 + 0.5F);
                    float lowerRows = (int) (rx0 + 0.5F) - midRow;
                    float upperRows = midRow - firstRow;
                    int offset = rowStart[(int) firstRow];
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) top, (int) ry1, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                        top += dx1;
                        ry1 += dx12;
                        colourStart += dcdy;
                        offset += stride;
                        rowDistX += distXDA;
                        rowDistY += distYDA;
                        rowDistZ += distZDA;
                        z += dzdyZ;
                    }
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) top, (int) ry2, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                        top += dx1;
                        ry2 += dx2;
                        colourStart += dcdy;
                        offset += stride;
                        rowDistX += distXDA;
                        rowDistY += distYDA;
                        rowDistZ += distZDA;
                        z += dzdyZ;
                    }
                    return;
                }
                float firstRow = (int) (rx1 + 0.5F);
                float midRow = (int) (rx2 + 0.5F);
                float lowerRows = (int) (rx0 + 0.5F) - midRow;
                float upperRows = midRow - firstRow;
                int offset = rowStart[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry1, (int) top, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    top += dx1;
                    ry1 += dx12;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry2, (int) top, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    top += dx1;
                    ry2 += dx2;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                return;
            }
            // Vertex 0 is the middle row and vertex 2 the last: the upper part lies between 1→0
            // and 1→2, and the lower part replaces 1→0 with 0→2, starting from ry0.
            float top = ry1;
            if (rx1 < 0.0F) {
                top -= dx1 * rx1;
                ry1 -= dx12 * rx1;
                colourStart -= dcdy * (int) rx1;
                rx1 = 0.0F;
            }
            // ry0 is moved along edge 0→2, which bounds the lower part, to row 0.
            if (rx0 < 0.0F) {
                ry0 -= dx2 * rx0;
                rx0 = 0.0F;
            }
            int dy = (int) rx1 - ArrayUtil.top;
            int rowDistX = distXD + distXDA * dy;
            int rowDistY = distYD + distYDA * dy;
            int rowDistZ = distZD + distZDA * dy;
            float firstRow = (int) (rx1 + 0.5F);
            float midRow = (int) (rx0 + 0.5F);
            float lowerRows = (int) (rx2 + 0.5F) - midRow;
            float upperRows = midRow - firstRow;
            int offset = rowStart[(int) firstRow];
            // Vertex 1 lies on a strictly earlier row than vertex 0 here, or the first branch
            // would have been taken. With no flat top, the slopes alone decide the bound order.
            if (dx1 < dx12) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) top, (int) ry1, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    top += dx1;
                    ry1 += dx12;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry0, (int) ry1, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    ry0 += dx2;
                    ry1 += dx12;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                return;
            }
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry1, (int) top, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                top += dx1;
                ry1 += dx12;
                colourStart += dcdy;
                offset += stride;
                rowDistX += distXDA;
                rowDistY += distYDA;
                rowDistZ += distZDA;
                z += dzdyZ;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry1, (int) ry0, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                ry0 += dx2;
                ry1 += dx12;
                colourStart += dcdy;
                offset += stride;
                rowDistX += distXDA;
                rowDistY += distYDA;
                rowDistZ += distZDA;
                z += dzdyZ;
            }
            return;
        }
        // Vertex 2 is topmost, strictly above both other vertices, so no flat top occurs in either
        // sub-case below.
        if (rx2 >= bottomCap) {
            return;
        }
        if (rx0 > bottomCap) {
            rx0 = bottomCap;
        }
        if (rx1 > bottomCap) {
            rx1 = bottomCap;
        }
        // Colour seed from vertex 2, with the same fixed-point form as the other branches.
        int colourStart = (c2 << 9) - dcdx * (int) ry2 + dcdx;
        float z = interpolateAttribute(y2, x2, z2, dzdxZ, dzdyZ);
        // Vertex 0 is the middle row and vertex 1 the last: the upper part lies between 2→1 (top,
        // dx12) and 2→0 (ry2, dx2), and the lower part swaps 2→0 for 0→1 (ry0, dx1).
        if (rx0 < rx1) {
            float top = ry2;
            if (rx2 < 0.0F) {
                top -= dx12 * rx2;
                ry2 -= dx2 * rx2;
                colourStart -= dcdy * (int) rx2;
                rx2 = 0.0F;
            }
            if (rx0 < 0.0F) {
                ry0 -= dx1 * rx0;
                rx0 = 0.0F;
            }
            int dy = (int) rx2 - ArrayUtil.top;
            int rowDistX = distXD + distXDA * dy;
            int rowDistY = distYD + distYDA * dy;
            int rowDistZ = distZD + distZDA * dy;
            float firstRow = (int) (rx2 + 0.5F);
            float midRow = (int) (rx0 + 0.5F);
            float lowerRows = (int) (rx1 + 0.5F) - midRow;
            float upperRows = midRow - firstRow;
            int offset = rowStart[(int) firstRow];
            // The order is decided by slope alone, comparing edge 2→1 with edge 2→0.
            if (dx12 < dx2) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) top, (int) ry2, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    top += dx12;
                    ry2 += dx2;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) top, (int) ry0, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                    top += dx12;
                    ry0 += dx1;
                    colourStart += dcdy;
                    offset += stride;
                    rowDistX += distXDA;
                    rowDistY += distYDA;
                    rowDistZ += distZDA;
                    z += dzdyZ;
                }
                return;
            }
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry2, (int) top, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                top += dx12;
                ry2 += dx2;
                colourStart += dcdy;
                offset += stride;
                rowDistX += distXDA;
                rowDistY += distYDA;
                rowDistZ += distZDA;
                z += dzdyZ;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry0, (int) top, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                top += dx12;
                ry0 += dx1;
                colourStart += dcdy;
                offset += stride;
                rowDistX += distXDA;
                rowDistY += distYDA;
                rowDistZ += distZDA;
                z += dzdyZ;
            }
            return;
        }
        // Vertex 1 is the middle row and vertex 0 the last: the upper part lies between 2→1 and
        // 2→0, and the lower part between 1→0 (ry1, dx1) and 2→0 (ry2, dx2).
        float top = ry2;
        if (rx2 < 0.0F) {
            top -= dx12 * rx2;
            ry2 -= dx2 * rx2;
            colourStart -= dcdy * (int) rx2;
            rx2 = 0.0F;
        }
        // ry1 is moved along edge 1→0, which bounds the lower part, to row 0.
        if (rx1 < 0.0F) {
            ry1 -= dx1 * rx1;
            rx1 = 0.0F;
        }
        int dy = (int) rx2 - ArrayUtil.top;
        int rowDistX = distXD + distXDA * dy;
        int rowDistY = distYD + distYDA * dy;
        int rowDistZ = distZD + distZDA * dy;
        float firstRow = (int) (rx2 + 0.5F);
        float midRow = (int) (rx1 + 0.5F);
        float lowerRows = (int) (rx0 + 0.5F) - midRow;
        float upperRows = midRow - firstRow;
        int offset = rowStart[(int) firstRow];
        if (dx12 < dx2) {
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) top, (int) ry2, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                top += dx12;
                ry2 += dx2;
                colourStart += dcdy;
                offset += stride;
                rowDistX += distXDA;
                rowDistY += distYDA;
                rowDistZ += distZDA;
                z += dzdyZ;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry1, (int) ry2, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
                ry1 += dx1;
                ry2 += dx2;
                colourStart += dcdy;
                offset += stride;
                rowDistX += distXDA;
                rowDistY += distYDA;
                rowDistZ += distZDA;
                z += dzdyZ;
            }
            return;
        }
        while ((upperRows -= 1.0F) >= 0.0F) {
            drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry2, (int) top, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
            top += dx12;
            ry2 += dx2;
            colourStart += dcdy;
            offset += stride;
            rowDistX += distXDA;
            rowDistY += distYDA;
            rowDistZ += distZDA;
            z += dzdyZ;
        }
        // The last lower loop; the method simply ends after it instead of returning early.
        while ((lowerRows -= 1.0F) >= 0.0F) {
            drawPerspectiveSpans(buffer, texels, 0, 0, offset, (int) ry2, (int) ry1, colourStart, dcdx, z, dzdxZ, rowDistX, rowDistY, rowDistZ, distXDZ, distYDZ, distZDZ);
            ry1 += dx1;
            ry2 += dx2;
            colourStart += dcdy;
            offset += stride;
            rowDistX += distXDA;
            rowDistY += distYDA;
            rowDistZ += distZDA;
            z += dzdyZ;
        }
    }
}
