package unnamed;

/**
 * Software rasterizer that walks triangles row by row and hands each span to
 * rasterizeTriangleSingleTexturedPixels. It also supplies depth-masked row writers.
 */
public class GlRasterizer extends FrameTimer {

    /**
     * Scanline-fills one textured, Gouraud-shaded triangle. Rows are taken from the y arguments,
     * which come first in the parameter list. The fill draws rows from 0 up to clipHeight,
     * exclusive. Triangles whose rounded or exact vertices are collinear are dropped.
     */
    @Override
    void drawTexturedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2,
            int shade0, int shade1, int shade2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2,
            int texZ0, int texZ1, int texZ2, int textureId) {
        // The textured path runs only when the texture supplies a pixel array.
        int[] textureBuffer = toolkit.textures.pixels(textureId, (byte) -17);
        if (textureBuffer == null) {
            // no texels available: fall back to an untextured triangle
            int fallbackColour = toolkit.textures.levelOf(textureId, -500719186);
            // Each vertex shade is combined with the texture's fallback colour, and the triangle
            // is drawn flat-textured instead.
            drawTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, rowOffset(fallbackColour, shade0), rowOffset(fallbackColour, shade1), rowOffset(fallbackColour, shade2));
            return;
        }
        // Assigned before the degenerate-area returns, so it changes even when this call draws
        // nothing.
        wordWidth = toolkit.textures.width(textureId, (byte) -110);
        // Vertices are rounded to whole pixels by adding 0.5 and truncating. Truncation goes
        // toward zero, so negative values round up: x = 3.6 gives 4 and x = 3.4 gives 3, but x =
        // -1.7 gives -1, not -2.
        float edgeX0 = (int) (x0 + 0.5F);
        float edgeX1 = (int) (x1 + 0.5F);
        float edgeX2 = (int) (x2 + 0.5F);
        float rowY0 = (int) (y0 + 0.5F);
        float rowY1 = (int) (y1 + 0.5F);
        float rowY2 = (int) (y2 + 0.5F);
        float dx01 = edgeX1 - edgeX0;
        float dy01 = rowY1 - rowY0;
        float dx02 = edgeX2 - edgeX0;
        float dy02 = rowY2 - rowY0;
        float area = dx01 * dy02 - dx02 * dy01;
        // The rounded vertices are collinear, so no pixel row is covered. This return also keeps
        // the shade divisions below from dividing by zero.
        if (area == 0.0F) {
            return;
        }
        float dShade01 = shade1 - shade0;
        float dShade02 = shade2 - shade0;
        // Shade gradients are fixed point with 9 fractional bits (times 512). Example: vertices
        // (0,0), (10,0), (0,10) with shades 0, 100, 0 give area 100 and shadeStepX = 100 * 10 *
        // 512 / 100 = 5120, which is 10 shade units per pixel.
        int shadeStepX = (int) ((dShade01 * dy02 - dShade02 * dy01) * 512.0F / area);
        int shadeStepY = (int) ((dShade02 * dx01 - dShade01 * dx02) * 512.0F / area);
        // Depth gradients use the unrounded coordinates, while edges and shade use the rounded
        // ones. Either area can be zero while the other is not, so both checks are needed before
        // dividing.
        float exactDx01 = x1 - x0;
        float exactDy01 = y1 - y0;
        float exactDx02 = x2 - x0;
        float exactDy02 = y2 - y0;
        float exactArea = exactDx01 * exactDy02 - exactDx02 * exactDy01;
        if (exactArea == 0.0F) {
            return;
        }
        float dz01 = z1 - z0;
        float dz02 = z2 - z0;
        float depthStepX = (dz01 * exactDy02 - dz02 * exactDy01) / exactArea;
        float depthStepY = (dz02 * exactDx01 - dz01 * exactDx02) / exactArea;
        float slope12;
        // A horizontal edge spans no rows, so its slope is set to 0 instead of dividing by zero.
        // The loop that would walk it then runs zero times.
        if (rowY2 != rowY1) {
            slope12 = (edgeX2 - edgeX1) / (rowY2 - rowY1);
        } else {
            slope12 = 0.0F;
        }
        float slope01;
        if (rowY1 != rowY0) {
            slope01 = dx01 / dy01;
        } else {
            slope01 = 0.0F;
        }
        float slope02;
        if (rowY2 != rowY0) {
            slope02 = dx02 / dy02;
        } else {
            slope02 = 0.0F;
        }
        // texture space edge vectors and their per-pixel / per-row gradients
        int scale = toolkit.textureScale;
        int uX = texX0 - texX1;
        int uY = texY0 - texY1;
        int uZ = texZ0 - texZ1;
        int vX = texX2 - texX0;
        int vY = texY2 - texY0;
        int vZ = texZ2 - texZ0;
        // u, v and w are cross products of the texture-space edge vectors (vertex 1 to 0 and
        // vertex 0 to 2) with vertex 0, held with 14 fractional bits. These base values are formed
        // in int arithmetic.
        int texU = vX * texY0 - vY * texX0 << 14;
        // Each step is widened to long before the 14-bit shift so the product is not cut to 32
        // bits, and is then divided by toolkit.textureScale, which must not be zero.
        int texUStepX = (int) (((long) (vY * texZ0 - vZ * texY0) << 14) / scale);
        int texUStepY = (int) (((long) (vZ * texX0 - vX * texZ0) << 14) / scale);
        int texV = uX * texY0 - uY * texX0 << 14;
        int texVStepX = (int) (((long) (uY * texZ0 - uZ * texY0) << 14) / scale);
        int texVStepY = (int) (((long) (uZ * texX0 - uX * texZ0) << 14) / scale);
        int texW = uY * vX - uX * vY << 14;
        int texWStepX = (int) (((long) (uZ * vY - uY * vZ) << 14) / scale);
        int texWStepY = (int) (((long) (uX * vZ - uZ * vX) << 14) / scale);
        int[] rowOffsets = toolkit.rowOffsets;
        int clipHeight = toolkit.clipHeight;
        // the triangle is walked from its topmost vertex and split at the middle vertex
        if (rowY0 <= rowY1 && rowY0 <= rowY2) {
            // A triangle whose top row is at or below clipHeight is not drawn. The lower vertices
            // are clamped so the row counts stop at clipHeight.
            if (rowY0 >= clipHeight) {
                return;
            }
            if (rowY1 > clipHeight) {
                rowY1 = clipHeight;
            }
            if (rowY2 > clipHeight) {
                rowY2 = clipHeight;
            }
            // Starting shade is the top vertex shade in 9-bit fixed point, moved back to column 0
            // and then forward one step. Example: shade0 = 10, shadeStepX = 512, edgeX0 = 4 gives
            // 5120 - 2048 + 512 = 3584.
            int shade = (shade0 << 9) - shadeStepX * (int) edgeX0 + shadeStepX;
            float depth = depthAt(x0, y0, z0, depthStepX, depthStepY);
            if (rowY1 < rowY2) {
                float edgeX = edgeX0;
                // If the top vertex is above row 0, both edges and the shade skip ahead by -rowY0
                // rows. Example: rowY0 = -3 and slope02 = 2 move edgeX right by 6 before drawing
                // starts at row 0.
                if (rowY0 < 0.0F) {
                    edgeX -= slope02 * rowY0;
                    edgeX0 -= slope01 * rowY0;
                    shade -= shadeStepY * (int) rowY0;
                    rowY0 = 0.0F;
                }
                // If the middle vertex is above row 0, the short lower edge starts from where it
                // crosses row 0.
                if (rowY1 < 0.0F) {
                    edgeX1 -= slope12 * rowY1;
                    rowY1 = 0.0F;
                }
                // Texture accumulators start at the first drawn row, taken after clipping,
                // relative to toolkit.yBase.
                int relativeRow = (int) rowY0 - toolkit.yBase;
                int u = texU + texUStepY * relativeRow;
                int v = texV + texVStepY * relativeRow;
                int w = texW + texWStepY * relativeRow;
                // The span call takes the left x first. When the top two rows differ, the long
                // edge 0-2 is on the left if its slope is below that of edge 0-1. With a flat top,
                // edge 0-1 has no rows, so edge 1-2 is compared instead.
                if (rowY0 != rowY1 && slope02 < slope01 || rowY0 == rowY1 && slope02 > slope12) {
                    // Row counts come from rounded rows, and the bottom row itself is not drawn.
                    // Example: rows 2, 5 and 9 give 3 upper rows and 4 lower rows.
                    float firstRow = (int) (rowY0 + 0.5F);
                    float middleRow = (int) (rowY1 + 0.5F);
                    float lowerCount = (int) (rowY2 + 0.5F) - middleRow;
                    float upperCount = middleRow - firstRow;
                    // rowOffsets must have an entry for the first row. After that, offset moves
                    // down by stride per row instead of being looked up again.
                    int offset = rowOffsets[(int) firstRow];
                    // The pre-test decrement runs the body exactly upperCount times. A count of
                    // zero or less draws nothing.
                    while ((upperCount -= 1.0F) >= 0.0F) {
                        rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                        edgeX += slope02;
                        edgeX0 += slope01;
                        shade += shadeStepY;
                        // stride is the distance between rows in the pixel buffer, added once per
                        // drawn row.
                        offset += stride;
                        u += texUStepY;
                        v += texVStepY;
                        w += texWStepY;
                        depth += depthStepY;
                    }
                    // The lower half keeps the same offset, long edge, shade, depth and texture
                    // accumulators. Only the short edge switches to edge 1-2.
                    while ((lowerCount -= 1.0F) >= 0.0F) {
                        rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX1, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                        edgeX += slope02;
                        edgeX1 += slope12;
                        shade += shadeStepY;
                        offset += stride;
                        u += texUStepY;
                        v += texVStepY;
                        w += texWStepY;
                        depth += depthStepY;
                    }
                    return;
                }
                float firstRow = (int) (rowY0 + 0.5F);
                float middleRow = (int) (rowY1 + 0.5F);
                float lowerCount = (int) (rowY2 + 0.5F) - middleRow;
                float upperCount = middleRow - firstRow;
                int offset = rowOffsets[(int) firstRow];
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope02;
                    edgeX0 += slope01;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX1, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope02;
                    edgeX1 += slope12;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Vertex 2 is the middle vertex here, so the short upper edge is 0-1 and the lower
            // edge is 2-1.
            float edgeX = edgeX0;
            if (rowY0 < 0.0F) {
                edgeX -= slope02 * rowY0;
                edgeX0 -= slope01 * rowY0;
                shade -= shadeStepY * (int) rowY0;
                rowY0 = 0.0F;
            }
            if (rowY2 < 0.0F) {
                edgeX2 -= slope12 * rowY2;
                rowY2 = 0.0F;
            }
            int relativeRow = (int) rowY0 - toolkit.yBase;
            int u = texU + texUStepY * relativeRow;
            int v = texV + texVStepY * relativeRow;
            int w = texW + texWStepY * relativeRow;
            // Same left/right rule as above, with edges 0-1 and 1-2 taking the roles of the short
            // edges.
            if (rowY0 != rowY2 && slope02 < slope01 || rowY0 == rowY2 && slope12 > slope01) {
                float firstRow = (int) (rowY0 + 0.5F);
                float middleRow = (int) (rowY2 + 0.5F);
                float lowerCount = (int) (rowY1 + 0.5F) - middleRow;
                float upperCount = middleRow - firstRow;
                int offset = rowOffsets[(int) firstRow];
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope02;
                    edgeX0 += slope01;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX2, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX2 += slope12;
                    edgeX0 += slope01;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            float firstRow = (int) (rowY0 + 0.5F);
            float middleRow = (int) (rowY2 + 0.5F);
            float lowerCount = (int) (rowY1 + 0.5F) - middleRow;
            float upperCount = middleRow - firstRow;
            int offset = rowOffsets[(int) firstRow];
            while ((upperCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX += slope02;
                edgeX0 += slope01;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            while ((lowerCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeX2, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX2 += slope12;
                edgeX0 += slope01;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            return;
        }
        // Case where vertex 1 is topmost and not tied with vertex 0. Shade and depth are seeded
        // from vertex 1.
        if (rowY1 <= rowY2) {
            if (rowY1 >= clipHeight) {
                return;
            }
            if (rowY2 > clipHeight) {
                rowY2 = clipHeight;
            }
            if (rowY0 > clipHeight) {
                rowY0 = clipHeight;
            }
            int shade = (shade1 << 9) - shadeStepX * (int) edgeX1 + shadeStepX;
            float depth = depthAt(x1, y1, z1, depthStepX, depthStepY);
            if (rowY2 < rowY0) {
                float edgeX = edgeX1;
                if (rowY1 < 0.0F) {
                    edgeX -= slope01 * rowY1;
                    edgeX1 -= slope12 * rowY1;
                    shade -= shadeStepY * (int) rowY1;
                    rowY1 = 0.0F;
                }
                if (rowY2 < 0.0F) {
                    edgeX2 -= slope02 * rowY2;
                    rowY2 = 0.0F;
                }
                int relativeRow = (int) rowY1 - toolkit.yBase;
                int u = texU + texUStepY * relativeRow;
                int v = texV + texVStepY * relativeRow;
                int w = texW + texWStepY * relativeRow;
                if (rowY1 != rowY2 && slope01 < slope12 || rowY1 == rowY2 && slope01 > slope02) {
                    float firstRow = (int) (rowY1 + 0.5F);
                    float middleRow = (int) (rowY2 + 0.5F);
                    float lowerCount = (int) (rowY0 + 0.5F) - middleRow;
                    float upperCount = middleRow - firstRow;
                    int offset = rowOffsets[(int) firstRow];
                    while ((upperCount -= 1.0F) >= 0.0F) {
                        rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX1, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                        edgeX += slope01;
                        edgeX1 += slope12;
                        shade += shadeStepY;
                        offset += stride;
                        u += texUStepY;
                        v += texVStepY;
                        w += texWStepY;
                        depth += depthStepY;
                    }
                    while ((lowerCount -= 1.0F) >= 0.0F) {
                        rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX2, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                        edgeX += slope01;
                        edgeX2 += slope02;
                        shade += shadeStepY;
                        offset += stride;
                        u += texUStepY;
                        v += texVStepY;
                        w += texWStepY;
                        depth += depthStepY;
                    }
                    return;
                }
                float firstRow = (int) (rowY1 + 0.5F);
                float middleRow = (int) (rowY2 + 0.5F);
                float lowerCount = (int) (rowY0 + 0.5F) - middleRow;
                float upperCount = middleRow - firstRow;
                int offset = rowOffsets[(int) firstRow];
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX1, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope01;
                    edgeX1 += slope12;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX2, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope01;
                    edgeX2 += slope02;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Both short edges start at vertex 1: edgeXA follows edge 1-2 and edgeXB follows edge
            // 0-1.
            float edgeXA = edgeX1;
            float edgeXB = edgeX1;
            if (rowY1 < 0.0F) {
                edgeXB -= slope01 * rowY1;
                edgeXA -= slope12 * rowY1;
                shade -= shadeStepY * (int) rowY1;
                rowY1 = 0.0F;
            }
            if (rowY0 < 0.0F) {
                edgeX0 -= slope02 * rowY0;
                rowY0 = 0.0F;
            }
            int relativeRow = (int) rowY1 - toolkit.yBase;
            int u = texU + texUStepY * relativeRow;
            int v = texV + texVStepY * relativeRow;
            int w = texW + texWStepY * relativeRow;
            float firstRow = (int) (rowY1 + 0.5F);
            float middleRow = (int) (rowY0 + 0.5F);
            float lowerCount = (int) (rowY2 + 0.5F) - middleRow;
            float upperCount = middleRow - firstRow;
            int offset = rowOffsets[(int) firstRow];
            // Before clipping, vertex 1 lies strictly above vertex 0, because ties went to the
            // first case. So the left edge is chosen by slope alone, with no flat-top test.
            if (slope01 < slope12) {
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeXB, (int) edgeXA, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeXB += slope01;
                    edgeXA += slope12;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeXA, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX0 += slope02;
                    edgeXA += slope12;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            while ((upperCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeXA, (int) edgeXB, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeXB += slope01;
                edgeXA += slope12;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            while ((lowerCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeXA, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX0 += slope02;
                edgeXA += slope12;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            return;
        }
        // Remaining case: vertex 2 lies strictly above both other vertices.
        if (rowY2 >= clipHeight) {
            return;
        }
        if (rowY0 > clipHeight) {
            rowY0 = clipHeight;
        }
        if (rowY1 > clipHeight) {
            rowY1 = clipHeight;
        }
        int shade = (shade2 << 9) - shadeStepX * (int) edgeX2 + shadeStepX;
        float depth = depthAt(x2, y2, z2, depthStepX, depthStepY);
        if (rowY0 < rowY1) {
            float edgeX = edgeX2;
            if (rowY2 < 0.0F) {
                edgeX -= slope12 * rowY2;
                edgeX2 -= slope02 * rowY2;
                shade -= shadeStepY * (int) rowY2;
                rowY2 = 0.0F;
            }
            if (rowY0 < 0.0F) {
                edgeX0 -= slope01 * rowY0;
                rowY0 = 0.0F;
            }
            int relativeRow = (int) rowY2 - toolkit.yBase;
            int u = texU + texUStepY * relativeRow;
            int v = texV + texVStepY * relativeRow;
            int w = texW + texWStepY * relativeRow;
            float firstRow = (int) (rowY2 + 0.5F);
            float middleRow = (int) (rowY0 + 0.5F);
            float lowerCount = (int) (rowY1 + 0.5F) - middleRow;
            float upperCount = middleRow - firstRow;
            int offset = rowOffsets[(int) firstRow];
            // Edge 1-2 is the long edge here. It is on the left when its slope is below that of
            // edge 0-2.
            if (slope12 < slope02) {
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX2, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope12;
                    edgeX2 += slope02;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope12;
                    edgeX0 += slope01;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            while ((upperCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX2, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX += slope12;
                edgeX2 += slope02;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            while ((lowerCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX += slope12;
                edgeX0 += slope01;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            return;
        }
        // Both edges start at vertex 2: edgeXA follows edge 0-2 and edgeXB follows edge 1-2.
        float edgeXA = edgeX2;
        float edgeXB = edgeX2;
        if (rowY2 < 0.0F) {
            edgeXB -= slope12 * rowY2;
            edgeXA -= slope02 * rowY2;
            shade -= shadeStepY * (int) rowY2;
            rowY2 = 0.0F;
        }
        if (rowY1 < 0.0F) {
            edgeX1 -= slope01 * rowY1;
            rowY1 = 0.0F;
        }
        int relativeRow = (int) rowY2 - toolkit.yBase;
        int u = texU + texUStepY * relativeRow;
        int v = texV + texVStepY * relativeRow;
        int w = texW + texWStepY * relativeRow;
        float firstRow = (int) (rowY2 + 0.5F);
        float middleRow = (int) (rowY1 + 0.5F);
        float lowerCount = (int) (rowY0 + 0.5F) - middleRow;
        float upperCount = middleRow - firstRow;
        int offset = rowOffsets[(int) firstRow];
        if (slope12 < slope02) {
            while ((upperCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeXB, (int) edgeXA, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeXB += slope12;
                edgeXA += slope02;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            while ((lowerCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeX1, (int) edgeXA, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX1 += slope01;
                edgeXA += slope02;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            return;
        }
        while ((upperCount -= 1.0F) >= 0.0F) {
            rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeXA, (int) edgeXB, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
            edgeXB += slope12;
            edgeXA += slope02;
            shade += shadeStepY;
            offset += stride;
            u += texUStepY;
            v += texVStepY;
            w += texWStepY;
            depth += depthStepY;
        }
        while ((lowerCount -= 1.0F) >= 0.0F) {
            rasterizeTriangleSingleTexturedPixels(pendingHighTable, textureBuffer, 0, 0, offset, (int) edgeXA, (int) edgeX1, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
            edgeX1 += slope01;
            edgeXA += slope02;
            shade += shadeStepY;
            offset += stride;
            u += texUStepY;
            v += texVStepY;
            w += texWStepY;
            depth += depthStepY;
        }
    }

    public static void drawSpan(GlRasterizer raster, int[] pixels, float[] depthBuffer, int xStart, int xEnd, float z) {
        if (raster == null) {
            raster.drawShadedPixel(pixels, depthBuffer, xStart, xStart, z);
            return;
        }
        // The mask is computed once from depthBuffer[xStart] and passed along for the whole span.
        raster.writeMaskedPixel(pixels, depthBuffer, xStart, xEnd, z, signBit(depthBuffer[xStart], z));
    }

    final void drawRow(int[] pixels, float[] depthBuffer, int xStart, int xEnd, float z) {
        // Same masking as drawSpan, as an instance call. The mask comes only from the depth
        // already stored at xStart.
        writeMaskedPixel(pixels, depthBuffer, xStart, xEnd, z, signBit(depthBuffer[xStart], z));
    }

    /**
     * Returns -1 when previousZ - newZ is negative (raw sign bit) and 0 otherwise. Example:
     * previous 0.3 and new 0.5 give -1, previous 0.5 and new 0.3 give 0, and equal values give
     * +0.0 and so 0.
     */
    static final int signBit(float previousZ, float newZ) {
        return Float.floatToRawIntBits(previousZ - newZ) >> 31;
    }
}
