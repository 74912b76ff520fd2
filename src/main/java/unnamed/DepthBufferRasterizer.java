/*
 * Fills a triangle row by row, handing each row to drawBlendedSpan with the colour, a left and
 * right x, and an attribute value that changes linearly across the triangle. drawSolidTriangle
 * rounds the vertices, solves the attribute's plane gradients and the per-row x slopes of the
 * three edges, then branches on the highest vertex and splits the work at the middle one. Row
 * start offsets come from ArrayUtil.rowOffsets and the bottom limit from ArrayUtil.clipBottom,
 * both static; pixels, stride and interpolateAttribute come from SpanRasterizer.
 */
package unnamed;

public class DepthBufferRasterizer extends SpanRasterizer {

    // Scan-converts a triangle: it is split at its middle vertex and drawn one span per row,
    // with the attribute stepped by dzdx along a row and by dzdy from row to row.
    @Override
    void drawSolidTriangle(float ay, float by, float cy,
                      float ax, float bx, float cx,
                      float c0, float c1, float c2, int colour) {
        // Rounds each coordinate to a whole pixel by adding 0.5 and truncating; truncation goes
        // toward zero, so -1.7 becomes -1, not -2. The values stay floats so the slope steps below
        // keep their fractions.
        float xA = (int) (ax + 0.5f);
        float xB = (int) (bx + 0.5f);
        float xC = (int) (cx + 0.5f);

        float yA = (int) (ay + 0.5f);
        float yB = (int) (by + 0.5f);
        float yC = (int) (cy + 0.5f);

        // These deltas use the rounded coordinates and feed only the edge slopes; the gradient
        // maths below uses the unrounded ones.
        float dxAB = xB - xA;
        float dyAB = yB - yA;
        float dxAC = xC - xA;
        float dyAC = yC - yA;

        float abX = bx - ax;
        float abY = by - ay;
        float acX = cx - ax;
        float acY = cy - ay;
        // Twice the signed area of the unrounded triangle; either winding passes, and only a zero
        // area, from collinear or coincident vertices, draws nothing.
        float det = abX * acY - acX * abY;
        if (det == 0) return;

        float abZ = c1 - c0;
        float acZ = c2 - c0;
        // Cramer's rule for abX*dzdx + abY*dzdy = abZ and acX*dzdx + acY*dzdy = acZ. Example:
        // a=(0,0) with c0=0, b=(10,0) with c1=20, c=(0,10) with c2=50 gives det=100,
        // dzdx=200/100=2 and dzdy=500/100=5.
        float dzdx = (abZ * acY - acZ * abY) / det;
        float dzdy = (acZ * abX - abZ * acX) / det;

        // Per-row x change along each edge; an edge with both ends on one row gets 0 instead of
        // dividing by zero, and the loop that would step it then covers zero rows. Example: xA=0,
        // yA=0, xB=10, yB=5 gives dxAB2=2.
        float dxBC;
        if (yC != yB) dxBC = (xC - xB) / (yC - yB);
        else dxBC = 0.0f;

        float dxAB2;
        if (yB != yA) dxAB2 = dxAB / dyAB;
        else dxAB2 = 0.0f;

        float dxAC2;
        if (yC != yA) dxAC2 = dxAC / dyAC;
        else dxAC2 = 0.0f;

        // Each entry is the pixel index where a screen row starts; only the entry for the first
        // drawn row is read.
        int[] rows = ArrayUtil.rowOffsets; // rowOffsets
        int clipBottom = unnamed.ArrayUtil.clipBottom; // clipBottom
        // The branch follows the highest vertex: A when it is level with or above both others,
        // else B when level with or above C, else C. Ties favour A and then B, so in the B branch
        // A is strictly below B, and in the C branch both A and B are strictly below C.
        if (yA <= yB && yA <= yC) {
            // A top vertex at or below clipBottom means no visible rows, so the method returns
            // before drawing.
            if (yA >= clipBottom) return;

            // Clamping the lower vertices only shortens the row counts, so drawing stops at row
            // clipBottom - 1; the slopes were taken earlier, so the edges keep their angles.
            if (yB > clipBottom) yB = clipBottom;
            if (yC > clipBottom) yC = clipBottom;

            // Seeds attr from the top vertex's coordinates and value; each drawn row then adds
            // dzdy, and dzdx goes to each span for stepping across x.
            float attr = interpolateAttribute(ax, ay, c0, dzdx, dzdy);
            // B is the middle vertex: xEdge walks the long edge AC, xA walks AB down to row yB,
            // and xB then walks BC to row yC.
            if (yB < yC) {
                float xEdge = xA;
                // Rows above 0 are skipped by moving each edge x forward -yA rows and setting yA
                // to 0. Example: yA=-4, yB=-1, yC=6 moves xEdge and xA 4 rows, xB 1 row along BC,
                // leaves upperCount 0 and draws 6 lower rows from row 0.
                if (yA < 0.0f) {
                    xEdge -= dxAC2 * yA;
                    xA -= dxAB2 * yA;
                    yA = 0.0f;
                }
                if (yB < 0.0f) {
                    xB -= dxBC * yB;
                    yB = 0.0f;
                }

                // Picks the left edge. With yA and yB apart, AC is left when its slope is smaller;
                // on a flat top A and B share a row, and AC is left when it leans further right
                // than BC, since both close in on C.
                if ((yA != yB && dxAC2 < dxAB2) || (yA == yB && dxAC2 > dxBC)) {
                    // All y values are whole numbers by now, so the +0.5 rounding changes nothing.
                    // Example: yA=2, yB=5, yC=9 gives 3 upper rows (2 to 4) and 4 lower rows (5 to
                    // 8); the bottom vertex's own row is not drawn.
                    float rowStart = (int) (yA + 0.5f);
                    float rowMid = (int) (yB + 0.5f);
                    float lowerCount = (int) (yC + 0.5f) - rowMid;
                    float upperCount = rowMid - rowStart;

                    // When clipBottom is positive, rowStart lies in 0..clipBottom-1 after the top
                    // clip and the early return.
                    int rowPos = rows[(int) rowStart];
                    // Decrement-then-test runs the body exactly upperCount times and skips it when
                    // the count is 0 or negative.
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        // The left x goes first; both ends are truncated toward zero, not rounded.
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xEdge, (int) xA, attr, dzdx);
                        xEdge += dxAC2;
                        xA += dxAB2;
                        // Moves to the next row by adding stride rather than reading rows
                        // again, so this matches rows only if consecutive entries are
                        // stride apart.
                        rowPos += stride;
                        attr += dzdy;
                    }

                    // xEdge stays on AC while xB, already on row yB or on row 0 after the top
                    // clip, takes over the other side.
                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xEdge, (int) xB, attr, dzdx);
                        xEdge += dxAC2;
                        xB += dxBC;
                        rowPos += stride;
                        attr += dzdy;
                    }
                } else {
                    // Mirror case: AB and then BC form the left side, so their x values go first.
                    float rowStart = (int) (yA + 0.5f);
                    float rowMid = (int) (yB + 0.5f);
                    float lowerCount = (int) (yC + 0.5f) - rowMid;
                    float upperCount = rowMid - rowStart;

                    int rowPos = rows[(int) rowStart];
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xA, (int) xEdge, attr, dzdx);
                        xEdge += dxAC2;
                        xA += dxAB2;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xB, (int) xEdge, attr, dzdx);
                        xEdge += dxAC2;
                        xB += dxBC;
                        rowPos += stride;
                        attr += dzdy;
                    }
                }
            } else {
                // C is the middle vertex: xEdge walks AC down to yC, xA walks the long edge AB to
                // yB, and xC then walks CB.
                float xEdge = xA;
                if (yA < 0.0f) {
                    xEdge -= dxAC2 * yA;
                    xA -= dxAB2 * yA;
                    yA = 0.0f;
                }
                // The BC slope is an x change per row along the line, so it moves xC from C toward
                // B just as well.
                if (yC < 0.0f) {
                    xC -= dxBC * yC;
                    yC = 0.0f;
                }

                // Same left-edge test with C in the middle; on a flat top A and C share a row, and
                // C's side is left when dxBC exceeds dxAB2, as both edges close in on B.
                if ((yA != yC && dxAC2 < dxAB2) || (yA == yC && dxBC > dxAB2)) {
                    float rowStart = (int) (yA + 0.5f);
                    float rowMid = (int) (yC + 0.5f);
                    float lowerCount = (int) (yB + 0.5f) - rowMid;
                    float upperCount = rowMid - rowStart;

                    int rowPos = rows[(int) rowStart];
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xEdge, (int) xA, attr, dzdx);
                        xEdge += dxAC2;
                        xA += dxAB2;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xC, (int) xA, attr, dzdx);
                        xC += dxBC;
                        xA += dxAB2;
                        rowPos += stride;
                        attr += dzdy;
                    }
                } else {
                    float rowStart = (int) (yA + 0.5f);
                    float rowMid = (int) (yC + 0.5f);
                    float lowerCount = (int) (yB + 0.5f) - rowMid;
                    float upperCount = rowMid - rowStart;

                    int rowPos = rows[(int) rowStart];
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xA, (int) xEdge, attr, dzdx);
                        xEdge += dxAC2;
                        xA += dxAB2;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xA, (int) xC, attr, dzdx);
                        xC += dxBC;
                        xA += dxAB2;
                        rowPos += stride;
                        attr += dzdy;
                    }
                }
            }
        } else if (yB <= yC) {
            // B is highest; the same early return and clamping apply, and A lies strictly below B,
            // so AB is never flat.
            if (yB >= clipBottom) return;

            if (yC > clipBottom) yC = clipBottom;
            if (yA > clipBottom) yA = clipBottom;

            float attr = interpolateAttribute(bx, by, c1, dzdx, dzdy);
            // C is the middle vertex: xEdge walks BA the whole height, xB walks BC down to yC, and
            // xC then walks CA.
            if (yC < yA) {
                float xEdge = xB;
                if (yB < 0.0f) {
                    xEdge -= dxAB2 * yB;
                    xB -= dxBC * yB;
                    yB = 0.0f;
                }
                if (yC < 0.0f) {
                    xC -= dxAC2 * yC;
                    yC = 0.0f;
                }

                // BA is left when its slope is smaller; on a flat top B and C share a row, and BA
                // is left when it leans further right than CA, both meeting at A.
                if ((yB != yC && dxAB2 < dxBC) || (yB == yC && dxAB2 > dxAC2)) {
                    float rowStart = (int) (yB + 0.5f);
                    float rowMid = (int) (yC + 0.5f);
                    float lowerCount = (int) (yA + 0.5f) - rowMid;
                    float upperCount = rowMid - rowStart;

                    int rowPos = rows[(int) rowStart];
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xEdge, (int) xB, attr, dzdx);
                        xEdge += dxAB2;
                        xB += dxBC;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xEdge, (int) xC, attr, dzdx);
                        xEdge += dxAB2;
                        xC += dxAC2;
                        rowPos += stride;
                        attr += dzdy;
                    }
                } else {
                    float rowStart = (int) (yB + 0.5f);
                    float rowMid = (int) (yC + 0.5f);
                    float lowerCount = (int) (yA + 0.5f) - rowMid;
                    float upperCount = rowMid - rowStart;

                    int rowPos = rows[(int) rowStart];
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xB, (int) xEdge, attr, dzdx);
                        xEdge += dxAB2;
                        xB += dxBC;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xC, (int) xEdge, attr, dzdx);
                        xEdge += dxAB2;
                        xC += dxAC2;
                        rowPos += stride;
                        attr += dzdy;
                    }
                }
            } else {
                // A is the middle vertex: xEdge follows BA down to yA, xB follows the long edge
                // BC, and xA then follows AC; no flat-top test is needed since A is strictly below
                // B.
                float xEdge = xB;
                if (yB < 0.0f) {
                    xEdge -= dxAB2 * yB;
                    xB -= dxBC * yB;
                    yB = 0.0f;
                }
                if (yA < 0.0f) {
                    xA -= dxAC2 * yA;
                    yA = 0.0f;
                }

                float rowStart = (int) (yB + 0.5f);
                float rowMid = (int) (yA + 0.5f);
                float lowerCount = (int) (yC + 0.5f) - rowMid;
                float upperCount = rowMid - rowStart;

                int rowPos = rows[(int) rowStart];
                // BA is left when its slope is smaller; in the lower half xA on AC replaces xEdge.
                if (dxAB2 < dxBC) {
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xEdge, (int) xB, attr, dzdx);
                        xEdge += dxAB2;
                        xB += dxBC;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xA, (int) xB, attr, dzdx);
                        xA += dxAC2;
                        xB += dxBC;
                        rowPos += stride;
                        attr += dzdy;
                    }
                } else {
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xB, (int) xEdge, attr, dzdx);
                        xEdge += dxAB2;
                        xB += dxBC;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xB, (int) xA, attr, dzdx);
                        xA += dxAC2;
                        xB += dxBC;
                        rowPos += stride;
                        attr += dzdy;
                    }
                }
            }
        } else {
            // C is highest with A and B both strictly below it, so neither edge from C is flat and
            // the left-edge tests need no flat-top case.
            if (yC >= clipBottom) return;

            if (yA > clipBottom) yA = clipBottom;
            if (yB > clipBottom) yB = clipBottom;

            float attr = interpolateAttribute(cx, cy, c2, dzdx, dzdy);
            // A is the middle vertex: xEdge follows CB, xC follows CA down to yA, then xA follows
            // AB.
            if (yA < yB) {
                float xEdge = xC;
                if (yC < 0.0f) {
                    xEdge -= dxBC * yC;
                    xC -= dxAC2 * yC;
                    yC = 0.0f;
                }
                if (yA < 0.0f) {
                    xA -= dxAB2 * yA;
                    yA = 0.0f;
                }

                float rowStart = (int) (yC + 0.5f);
                float rowMid = (int) (yA + 0.5f);
                float lowerCount = (int) (yB + 0.5f) - rowMid;
                float upperCount = rowMid - rowStart;

                int rowPos = rows[(int) rowStart];
                if (dxBC < dxAC2) {
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xEdge, (int) xC, attr, dzdx);
                        xEdge += dxBC;
                        xC += dxAC2;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xEdge, (int) xA, attr, dzdx);
                        xEdge += dxBC;
                        xA += dxAB2;
                        rowPos += stride;
                        attr += dzdy;
                    }
                } else {
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xC, (int) xEdge, attr, dzdx);
                        xEdge += dxBC;
                        xC += dxAC2;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xA, (int) xEdge, attr, dzdx);
                        xEdge += dxBC;
                        xA += dxAB2;
                        rowPos += stride;
                        attr += dzdy;
                    }
                }
            } else {
                // B is the middle vertex: xEdge follows CB down to yB, xC follows the long edge
                // CA, then xB follows BA to yA.
                float xEdge = xC;
                if (yC < 0.0f) {
                    xEdge -= dxBC * yC;
                    xC -= dxAC2 * yC;
                    yC = 0.0f;
                }
                // The AB slope is an x change per row along the line, so it moves xB from B toward
                // A as well.
                if (yB < 0.0f) {
                    xB -= dxAB2 * yB;
                    yB = 0.0f;
                }

                float rowStart = (int) (yC + 0.5f);
                float rowMid = (int) (yB + 0.5f);
                float lowerCount = (int) (yA + 0.5f) - rowMid;
                float upperCount = rowMid - rowStart;

                int rowPos = rows[(int) rowStart];
                if (dxBC < dxAC2) {
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xEdge, (int) xC, attr, dzdx);
                        xEdge += dxBC;
                        xC += dxAC2;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xB, (int) xC, attr, dzdx);
                        xB += dxAB2;
                        xC += dxAC2;
                        rowPos += stride;
                        attr += dzdy;
                    }
                } else {
                    while ((upperCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xC, (int) xEdge, attr, dzdx);
                        xEdge += dxBC;
                        xC += dxAC2;
                        rowPos += stride;
                        attr += dzdy;
                    }

                    // Lower half keeps xC on CA as the left end and puts xB on BA as the right
                    // end.
                    while ((lowerCount -= 1.0f) >= 0.0f) {
                        drawBlendedSpan(pixels, rowPos, colour, 0,
                                (int) xC, (int) xB, attr, dzdx);
                        xB += dxAB2;
                        xC += dxAC2;
                        rowPos += stride;
                        attr += dzdy;
                    }
                }
            }
        }
    }
}
