/*
 * Fills a triangle one pixel row at a time, passing each row to drawBlendedSpan with a starting
 * depth and the depth step per pixel. drawSolidTriangle snaps the vertex coordinates to whole
 * pixels for walking the edges, but it solves the depth plane from the unsnapped coordinates. It
 * then picks the topmost vertex and clips the rows to the range from 0 to ArrayUtil.clipHeight.
 * Next it decides which edge lies on the left. It walks both edges down through an upper part that
 * ends at the middle vertex and a lower part that ends at the bottom vertex. Row positions come
 * from the shared ArrayUtil.rowOffsets table, are stepped by the inherited stride, and are written
 * into the inherited pixels buffer.
 */
package unnamed;

/**
 * Overrides the solid-triangle path only; every row it produces goes to drawBlendedSpan with a
 * literal 0 as the fourth argument.
 */
public class DepthSpanRasterizer extends SpanRasterizer {
    // Rasterizes a triangle scanline by scanline, interpolating depth across each span.
    @Override
    void drawSolidTriangle(float yA, float yB, float yC, float xA, float xB, float xC,
                       float depthA, float depthB, float depthC, int colorIdx) {
        // Positions are rounded by adding 0.5 and truncating. The cast truncates toward zero, so a
        // negative value such as -2.7 becomes -2, not -3. These rounded copies drive the edge walk
        // and the row counts.
        float xa = (int) (xA + 0.5F);
        float xb = (int) (xB + 0.5F);
        float xc = (int) (xC + 0.5F);
        float ya = (int) (yA + 0.5F);
        float yb = (int) (yB + 0.5F);
        float yc = (int) (yC + 0.5F);
        float dxAB = xb - xa;
        float dyAB = yb - ya;
        float dxAC = xc - xa;
        float dyAC = yc - ya;
        // The unrounded differences feed only the area and the depth gradient, so depth keeps
        // subpixel precision even though the edges are snapped.
        float exactDxAB = xB - xA;
        float exactDyAB = yB - yA;
        float exactDxAC = xC - xA;
        float exactDyAC = yC - yA;
        // Twice the signed area, from the cross product of AB and AC. Its sign depends on winding
        // but cancels in the gradient division. Zero means a degenerate triangle, which is
        // skipped; this also prevents the division by zero below.
        float area = exactDxAB * exactDyAC - exactDxAC * exactDyAB;
        if (area == 0.0F) {
            return;
        }
        float depthAB = depthB - depthA;
        float depthAC = depthC - depthA;
        // Solves the plane depth = depthA + gradX*(x - xA) + gradY*(y - yA) through all three
        // vertices by Cramer's rule. Example: A=(0,0,0), B=(4,0,8), C=(0,2,6) give area 8,
        // gradX=(8*2-6*0)/8=2 and gradY=(6*4-8*0)/8=3. Check: B gets 0+2*4=8 and C gets 3*2=6.
        float gradX = (depthAB * exactDyAC - depthAC * exactDyAB) / area;
        float gradY = (depthAC * exactDxAB - depthAB * exactDxAC) / area;
        // Slopes are the change in x per row, taken from the rounded coordinates. A horizontal
        // edge gets slope 0, which avoids dividing by zero; that edge spans no rows, but its slope
        // still enters the left/right comparisons.
        float slopeBC;
        if (yc != yb) {
            slopeBC = (xc - xb) / (yc - yb);
        } else {
            slopeBC = 0.0F;
        }
        float slopeAB;
        if (yb != ya) {
            slopeAB = dxAB / dyAB;
        } else {
            slopeAB = 0.0F;
        }
        float slopeAC;
        if (yc != ya) {
            slopeAC = dxAC / dyAC;
        } else {
            slopeAC = 0.0F;
        }
        // rowOffsets[r] is used as the buffer offset where row r starts, so it must have an entry
        // for every row from 0 to clipHeight - 1.
        int[] rowOffsets = ArrayUtil.rowOffsets;
        int clipHeight = ArrayUtil.clipHeight;
        // Case A is topmost, with ties going to A. The two later cases, B topmost and C topmost,
        // repeat the same steps with the vertex roles renamed.
        if (ya <= yb && ya <= yc) {
            // A triangle whose top is at or below the clip bound shows nothing. Otherwise the
            // lower vertices are clamped to clipHeight, so drawing stops at row clipHeight - 1.
            if (ya >= clipHeight) {
                return;
            }
            if (yb > clipHeight) {
                yb = clipHeight;
            }
            if (yc > clipHeight) {
                yc = clipHeight;
            }
            // The first row's depth is what interpolateAttribute returns for the unrounded top
            // vertex. After that it moves only by gradY per row, never by edge slope times gradX,
            // so it does not follow the left edge; drawBlendedSpan gets gradX to step across each
            // span.
            float depth = interpolateAttribute(xA, yA, depthA, gradX, gradY);
            // B is the middle vertex: the long edge AC spans the full height, AB covers the upper
            // part and BC the lower part.
            if (yb < yc) {
                // edgeX walks the long edge AC and xa walks AB, both starting at A's x.
                float edgeX = xa;
                // Top clip: an edge starting above row 0 is advanced by -y rows of its slope
                // before y becomes 0. Example: ya=-3 with slopeAC=2 moves edgeX right by 6, and
                // drawing starts at row 0.
                if (ya < 0.0F) {
                    edgeX -= slopeAC * ya;
                    xa -= slopeAB * ya;
                    ya = 0.0F;
                }
                // If B is also above row 0 the upper part vanishes, so B's x is carried along BC,
                // the edge the lower part uses, down to row 0.
                if (yb < 0.0F) {
                    xb -= slopeBC * yb;
                    yb = 0.0F;
                }
                // From a shared top vertex, the edge with the smaller x-per-row slope lies to the
                // left. When the upper part is empty, including when both tops were clipped to row
                // 0, the edges are AC and BC converging on C. In that case AC is on the left when
                // its slope is the larger one.
                if (ya != yb && slopeAC < slopeAB || ya == yb && slopeAC > slopeBC) {
                    // Rows firstRow..midRow-1 form the upper part and midRow..bottom-1 the lower
                    // part. Example: ya=2, yb=5, yc=9 give 3 upper rows (2-4) and 4 lower rows
                    // (5-8); the bottom vertex's own row is not drawn.
                    float firstRow = (int) (ya + 0.5F);
                    float midRow = (int) (yb + 0.5F);
                    float lowerRows = (int) (yc + 0.5F) - midRow;
                    float upperRows = midRow - firstRow;
                    int offset = rowOffsets[(int) firstRow];
                    // Decrementing before the test makes the loop run exactly upperRows times, and
                    // not at all when that count is zero or negative.
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawBlendedSpan(pixels, offset, colorIdx, 0, (int) edgeX, (int) xa, depth, gradX);
                        edgeX += slopeAC;
                        xa += slopeAB;
                        // Each row moves the offset down one stride and each edge x by its slope,
                        // so no per-row intersection is recomputed.
                        offset += stride;
                        depth += gradY;
                    }
                    // The lower part keeps edgeX on AC and switches the short side to BC, starting
                    // from B's x.
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawBlendedSpan(pixels, offset, colorIdx, 0, (int) edgeX, (int) xb, depth, gradX);
                        edgeX += slopeAC;
                        xb += slopeBC;
                        offset += stride;
                        depth += gradY;
                    }
                    return;
                }
                // Mirror of the branch above: AC is on the right, so edgeX is the right end of
                // every span.
                float firstRow = (int) (ya + 0.5F);
                float midRow = (int) (yb + 0.5F);
                float lowerRows = (int) (yc + 0.5F) - midRow;
                float upperRows = midRow - firstRow;
                int offset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xa, (int) edgeX, depth, gradX);
                    edgeX += slopeAC;
                    xa += slopeAB;
                    offset += stride;
                    depth += gradY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xb, (int) edgeX, depth, gradX);
                    edgeX += slopeAC;
                    xb += slopeBC;
                    offset += stride;
                    depth += gradY;
                }
                return;
            }
            // C is the middle vertex (yc <= yb): AB becomes the long edge walked by xa, AC covers
            // the upper part and BC the lower part.
            float edgeX = xa;
            if (ya < 0.0F) {
                edgeX -= slopeAC * ya;
                xa -= slopeAB * ya;
                ya = 0.0F;
            }
            // If C is above row 0 the upper part is empty, so C's x is carried down BC to row 0
            // for the lower part.
            if (yc < 0.0F) {
                xc -= slopeBC * yc;
                yc = 0.0F;
            }
            // A flat top here means A and C share a row, so only BC against AB remains; BC is on
            // the left when its slope is the larger one.
            if (ya != yc && slopeAC < slopeAB || ya == yc && slopeBC > slopeAB) {
                float firstRow = (int) (ya + 0.5F);
                float midRow = (int) (yc + 0.5F);
                float lowerRows = (int) (yb + 0.5F) - midRow;
                float upperRows = midRow - firstRow;
                int offset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) edgeX, (int) xa, depth, gradX);
                    edgeX += slopeAC;
                    xa += slopeAB;
                    offset += stride;
                    depth += gradY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xc, (int) xa, depth, gradX);
                    xc += slopeBC;
                    xa += slopeAB;
                    offset += stride;
                    depth += gradY;
                }
                return;
            }
            // Mirror of the branch above, with the long edge AB on the left.
            float firstRow = (int) (ya + 0.5F);
            float midRow = (int) (yc + 0.5F);
            float lowerRows = (int) (yb + 0.5F) - midRow;
            float upperRows = midRow - firstRow;
            int offset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xa, (int) edgeX, depth, gradX);
                edgeX += slopeAC;
                xa += slopeAB;
                offset += stride;
                depth += gradY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xa, (int) xc, depth, gradX);
                xc += slopeBC;
                xa += slopeAB;
                offset += stride;
                depth += gradY;
            }
            return;
        }
        // Case B topmost: strictly above A, and at or above C. The same clipping and row splitting
        // apply, starting from B.
        if (yb <= yc) {
            if (yb >= clipHeight) {
                return;
            }
            if (yc > clipHeight) {
                yc = clipHeight;
            }
            if (ya > clipHeight) {
                ya = clipHeight;
            }
            float depth = interpolateAttribute(xB, yB, depthB, gradX, gradY);
            // C is the middle vertex: edgeX walks the long edge BA, xb walks the upper short edge
            // BC, and xc then walks CA.
            if (yc < ya) {
                float edgeX = xb;
                if (yb < 0.0F) {
                    edgeX -= slopeAB * yb;
                    xb -= slopeBC * yb;
                    yb = 0.0F;
                }
                if (yc < 0.0F) {
                    xc -= slopeAC * yc;
                    yc = 0.0F;
                }
                // Same side rule as case A: the smaller slope from B is on the left. With a flat
                // top at B and C, BA is on the left when its slope exceeds slopeAC.
                if (yb != yc && slopeAB < slopeBC || yb == yc && slopeAB > slopeAC) {
                    float firstRow = (int) (yb + 0.5F);
                    float midRow = (int) (yc + 0.5F);
                    float lowerRows = (int) (ya + 0.5F) - midRow;
                    float upperRows = midRow - firstRow;
                    int offset = rowOffsets[(int) firstRow];
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawBlendedSpan(pixels, offset, colorIdx, 0, (int) edgeX, (int) xb, depth, gradX);
                        edgeX += slopeAB;
                        xb += slopeBC;
                        offset += stride;
                        depth += gradY;
                    }
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawBlendedSpan(pixels, offset, colorIdx, 0, (int) edgeX, (int) xc, depth, gradX);
                        edgeX += slopeAB;
                        xc += slopeAC;
                        offset += stride;
                        depth += gradY;
                    }
                    return;
                }
                float firstRow = (int) (yb + 0.5F);
                float midRow = (int) (yc + 0.5F);
                float lowerRows = (int) (ya + 0.5F) - midRow;
                float upperRows = midRow - firstRow;
                int offset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xb, (int) edgeX, depth, gradX);
                    edgeX += slopeAB;
                    xb += slopeBC;
                    offset += stride;
                    depth += gradY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xc, (int) edgeX, depth, gradX);
                    edgeX += slopeAB;
                    xc += slopeAC;
                    offset += stride;
                    depth += gradY;
                }
                return;
            }
            // A is the middle vertex (ya <= yc): edgeX walks BA down to A, xb walks the long edge
            // BC, and A's x is carried along AC if A lies above row 0.
            float edgeX = xb;
            if (yb < 0.0F) {
                edgeX -= slopeAB * yb;
                xb -= slopeBC * yb;
                yb = 0.0F;
            }
            if (ya < 0.0F) {
                xa -= slopeAC * ya;
                ya = 0.0F;
            }
            float firstRow = (int) (yb + 0.5F);
            float midRow = (int) (ya + 0.5F);
            float lowerRows = (int) (yc + 0.5F) - midRow;
            float upperRows = midRow - firstRow;
            int offset = rowOffsets[(int) firstRow];
            // When slopeAB is below slopeBC, the long edge BC is the right end of every span in
            // both parts.
            if (slopeAB < slopeBC) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) edgeX, (int) xb, depth, gradX);
                    edgeX += slopeAB;
                    xb += slopeBC;
                    offset += stride;
                    depth += gradY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xa, (int) xb, depth, gradX);
                    xa += slopeAC;
                    xb += slopeBC;
                    offset += stride;
                    depth += gradY;
                }
                return;
            }
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xb, (int) edgeX, depth, gradX);
                edgeX += slopeAB;
                xb += slopeBC;
                offset += stride;
                depth += gradY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xb, (int) xa, depth, gradX);
                xa += slopeAC;
                xb += slopeBC;
                offset += stride;
                depth += gradY;
            }
            return;
        }
        // Case C is strictly topmost, above both A and B; the lower vertices are clamped the same
        // way.
        if (yc >= clipHeight) {
            return;
        }
        if (ya > clipHeight) {
            ya = clipHeight;
        }
        if (yb > clipHeight) {
            yb = clipHeight;
        }
        float depth = interpolateAttribute(xC, yC, depthC, gradX, gradY);
        // A is the middle vertex: edgeX walks the long edge CB, xc walks CA for the upper part,
        // and xa then walks AB.
        if (ya < yb) {
            float edgeX = xc;
            if (yc < 0.0F) {
                edgeX -= slopeBC * yc;
                xc -= slopeAC * yc;
                yc = 0.0F;
            }
            if (ya < 0.0F) {
                xa -= slopeAB * ya;
                ya = 0.0F;
            }
            float firstRow = (int) (yc + 0.5F);
            float midRow = (int) (ya + 0.5F);
            float lowerRows = (int) (yb + 0.5F) - midRow;
            float upperRows = midRow - firstRow;
            int offset = rowOffsets[(int) firstRow];
            // CB is on the left when its slope is smaller than CA's, so edgeX is the left end in
            // both parts.
            if (slopeBC < slopeAC) {
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) edgeX, (int) xc, depth, gradX);
                    edgeX += slopeBC;
                    xc += slopeAC;
                    offset += stride;
                    depth += gradY;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawBlendedSpan(pixels, offset, colorIdx, 0, (int) edgeX, (int) xa, depth, gradX);
                    edgeX += slopeBC;
                    xa += slopeAB;
                    offset += stride;
                    depth += gradY;
                }
                return;
            }
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xc, (int) edgeX, depth, gradX);
                edgeX += slopeBC;
                xc += slopeAC;
                offset += stride;
                depth += gradY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xa, (int) edgeX, depth, gradX);
                edgeX += slopeBC;
                xa += slopeAB;
                offset += stride;
                depth += gradY;
            }
            return;
        }
        // B is the middle vertex (yb <= ya): xc walks the long edge CA, edgeX walks CB for the
        // upper part, and xb then walks BA.
        float edgeX = xc;
        if (yc < 0.0F) {
            edgeX -= slopeBC * yc;
            xc -= slopeAC * yc;
            yc = 0.0F;
        }
        if (yb < 0.0F) {
            xb -= slopeAB * yb;
            yb = 0.0F;
        }
        float firstRow = (int) (yc + 0.5F);
        float midRow = (int) (yb + 0.5F);
        float lowerRows = (int) (ya + 0.5F) - midRow;
        float upperRows = midRow - firstRow;
        int offset = rowOffsets[(int) firstRow];
        // With CB left of CA, the long edge CA is the right end of every span; otherwise the sides
        // swap.
        if (slopeBC < slopeAC) {
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawBlendedSpan(pixels, offset, colorIdx, 0, (int) edgeX, (int) xc, depth, gradX);
                edgeX += slopeBC;
                xc += slopeAC;
                offset += stride;
                depth += gradY;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xb, (int) xc, depth, gradX);
                xb += slopeAB;
                xc += slopeAC;
                offset += stride;
                depth += gradY;
            }
            return;
        }
        while ((upperRows -= 1.0F) >= 0.0F) {
            drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xc, (int) edgeX, depth, gradX);
            edgeX += slopeBC;
            xc += slopeAC;
            offset += stride;
            depth += gradY;
        }
        // Final lower part: CA stays on the left while B's x walks BA on the right, down to the
        // row above A.
        while ((lowerRows -= 1.0F) >= 0.0F) {
            drawBlendedSpan(pixels, offset, colorIdx, 0, (int) xc, (int) xb, depth, gradX);
            xb += slopeAB;
            xc += slopeAC;
            offset += stride;
            depth += gradY;
        }
    }
}
