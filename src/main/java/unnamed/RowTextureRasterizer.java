/*
 * Draws one triangle with per-pixel texture terms. It walks the triangle row by row from its
 * topmost vertex and passes each row's column range to drawTexturedSpan. First it solves plane
 * gradients: a shade from u in 9-bit fixed point, a float attribute from s, and three texture
 * terms from the v, w and t values, shifted by 14 bits. The top vertex picks one of three
 * branches, the middle vertex picks a sub-branch, and edge slopes decide which edge gives each
 * span's left end. Rows above 0 are skipped by advancing the edges, and rows from clipBottom down
 * are never reached.
 */
package unnamed;

public class RowTextureRasterizer extends SpanRasterizer {

    /**
     * The y arguments are rows and the x arguments are columns. Each is rounded into sx (row) and
     * sy (column) before use. The u values feed the shade gradient, s the float attribute, and v,
     * w, t the texture terms.
     */
    @Override
    void drawTexturedTriangle(float y0, float y1, float y2, float x0, float x1, float x2,
            float s0, float s1, float s2,
            int u0, int u1, int u2,
            int v0, int v1, int v2,
            int w0, int w1, int w2,
            int t0, int t1, int t2, int textureId) {
        int[] texels = ArrayUtil.source.getFrameSlots(textureId, (byte) -36);
        if (texels == null) {
            // No texels for this texture: fall back to a shaded, untextured triangle.
            int pointCount = ArrayUtil.source.getFrameValue(textureId, -975742014);
            drawShadedTriangle(y0, y1, y2, x0, x1, x2, s0, s1, s2, resolveVertex(pointCount, u0), resolveVertex(pointCount, u1), resolveVertex(pointCount, u2));
            return;
        }
        // This inherited field is set before any rejection test, so it changes even when the
        // triangle turns out degenerate or lies wholly below clipBottom.
        opaqueTexture = ArrayUtil.source.isFrameActive(textureId, (byte) -123);
        // (int)(v + 0.5F) truncates toward zero: 3.6 gives 4 and -1.2 gives 0.
        float sy0 = (int) (x0 + 0.5F);
        float sy1 = (int) (x1 + 0.5F);
        float sy2 = (int) (x2 + 0.5F);
        float sx0 = (int) (y0 + 0.5F);
        float sx1 = (int) (y1 + 0.5F);
        float sx2 = (int) (y2 + 0.5F);
        float dy1 = sy1 - sy0;
        float dx1 = sx1 - sx0;
        float dy2 = sy2 - sy0;
        float dx2 = sx2 - sx0;
        // Twice the signed area of the rounded triangle; zero means the three points lie on one
        // line in pixel space, so nothing is drawn.
        float det = dy1 * dx2 - dy2 * dx1;
        if (det == 0.0F) {
            return;
        }
        float ds1 = u1 - u0;
        float ds2 = u2 - u0;
        // Solves the plane through (column, row, u) at the three vertices. sStepX is u's change
        // per column and sStepY its change per row, both times 512. Example: columns 0, 10, 0,
        // rows 0, 0, 10 and u values 0, 10, 0 give det 100, sStepX (10*10 - 0)*512/100 = 512 and
        // sStepY 0.
        int sStepX = (int) ((ds1 * dx2 - ds2 * dx1) * 512.0F / det);
        int sStepY = (int) ((ds2 * dy1 - ds1 * dy2) * 512.0F / det);
        float fy1 = x1 - x0;
        float fx1 = y1 - y0;
        float fy2 = x2 - x0;
        float fx2 = y2 - y0;
        // The same area test on the unrounded coordinates, which the s gradient uses; a zero here
        // ends the call even when det was non-zero.
        float det2 = fy1 * fx2 - fy2 * fx1;
        if (det2 == 0.0F) {
            return;
        }
        float dz1 = s1 - s0;
        float dz2 = s2 - s0;
        // Float per-column and per-row changes of s, from the same plane solve as sStepX and
        // sStepY but without scaling.
        float stepZX = (dz1 * fx2 - dz2 * fx1) / det2;
        float stepZY = (dz2 * fy1 - dz1 * fy2) / det2;
        float slope12;
        // Each slope is columns per row along an edge, taken from the rounded coordinates. An edge
        // within one row gets slope 0 so nothing is divided by zero, and such an edge covers no
        // rows of its own.
        if (sx2 != sx1) {
            slope12 = (sy2 - sy1) / (sx2 - sx1);
        } else {
            slope12 = 0.0F;
        }

        float slope01;
        if (sx1 != sx0) {
            slope01 = dy1 / dx1;
        } else {
            slope01 = 0.0F;
        }

        float slope02;
        if (sx2 != sx0) {
            slope02 = dy2 / dx2;
        } else {
            slope02 = 0.0F;
        }
        // Fixed-point texture-space gradients (shifted by 14 bits)
        int scale = ArrayUtil.scale;
        // With P0 = (v0, w0, t0), du01, dv01 and dt01 form A = P0 - P1, and dw01, du20 and dt20
        // form B = P2 - P0.
        int du01 = v0 - v1;
        int dv01 = w0 - w1;
        int dt01 = t0 - t1;
        int dw01 = v2 - v0;
        int du20 = w2 - w0;
        int dt20 = t2 - t0;
        // Each group is a cross product: (stepUX, stepUY, baseU) is B cross P0, (stepVX, stepVY,
        // baseV) is A cross P0, and (stepWX, stepWY, baseW) is B cross A. The base terms are
        // shifted left 14. The steps are shifted 14 in long arithmetic and then divided by
        // ArrayUtil.scale, which must be non-zero or the division throws ArithmeticException.
        int baseU = dw01 * w0 - du20 * v0 << 14;
        int stepUX = (int) (((long) (du20 * t0 - dt20 * w0) << 14) / scale);
        int stepUY = (int) (((long) (dt20 * v0 - dw01 * t0) << 14) / scale);
        int baseV = du01 * w0 - dv01 * v0 << 14;
        int stepVX = (int) (((long) (dv01 * t0 - dt01 * w0) << 14) / scale);
        int stepVY = (int) (((long) (dt01 * v0 - du01 * t0) << 14) / scale);
        int baseW = dv01 * dw01 - du01 * du20 << 14;
        int stepWX = (int) (((long) (dt01 * du20 - dv01 * dt20) << 14) / scale);
        int stepWY = (int) (((long) (du01 * dt20 - dt01 * dw01) << 14) / scale);
        // rowStarts gives the pixel index where a row begins, and rowIdx then advances by stride
        // per row. Rows from clipBottom on are not drawn.
        int[] rowStarts = ArrayUtil.rowStarts;
        int clipBottom = ArrayUtil.clipBottom;

        // Vertex 0 is the top, and ties go to vertex 0. If even the top is at or below clipBottom
        // nothing is drawn. The other two vertices are clamped so the row counts stop at
        // clipBottom.
        if (sx0 <= sx1 && sx0 <= sx2) {
            if (sx0 >= clipBottom) {
                return;
            }
            if (sx1 > clipBottom) {
                sx1 = clipBottom;
            }
            if (sx2 > clipBottom) {
                sx2 = clipBottom;
            }
            // Shade at column 0 of the top row, plus one column step. For u0 = 3, sStepX = 512 and
            // sy0 = 4 this is 1536 - 2048 + 512 = 0.
            int shadeAcc = (u0 << 9) - sStepX * (int) sy0 + sStepX;
            float attr = interpolateAttribute(x0, y0, s0, stepZX, stepZY);

            // Vertex 1 is the middle vertex. The long edge 0-2 runs as xA and the upper short edge
            // 0-1 as sy0, then the lower short edge 1-2 as sy1.
            if (sx1 < sx2) {
                float xA = sy0;
                // If the top is above row 0, both edges and the shade move down by the -sx0
                // skipped rows. For example sx0 = -3 with slope02 = 2 moves xA right by 6, and the
                // walk then starts at row 0.
                if (sx0 < 0.0F) {
                    xA -= slope02 * sx0;
                    sy0 -= slope01 * sx0;
                    shadeAcc -= sStepY * (int) sx0;
                    sx0 = 0.0F;
                }

                // A middle vertex above row 0 is moved along edge 1-2 to row 0, so the lower loop
                // starts from that edge's position there.
                if (sx1 < 0.0F) {
                    sy1 -= slope12 * sx1;
                    sx1 = 0.0F;
                }

                // The texture accumulators start at the first drawn row, counted from
                // ArrayUtil.yOffset, and advance by the row steps; the column steps go to each
                // span instead.
                int rowOffset = (int) sx0 - ArrayUtil.yOffset;
                int uAcc = baseU + stepUY * rowOffset;
                int vAcc = baseV + stepVY * rowOffset;
                int wAcc = baseW + stepWY * rowOffset;

                // At the shared top vertex, the edge with the smaller slope lies on the left, so
                // xA (edge 0-2) is the left end. For a flat top (sx0 == sx1), slope02 > slope12
                // means vertex 0 lies left of vertex 1, which again puts xA on the left.
                if (sx0 != sx1 && slope02 < slope01 || sx0 == sx1 && slope02 > slope12) {
                    float xStartA = (int) (sx0 + 0.5F);
                    float yStart = (int) (sx1 + 0.5F);
                    // rowsA counts rounded rows from the top to the middle vertex, and rowsB from
                    // the middle to the bottom; rowIdx starts at the top row's pixel index.
                    float rowsB = (int) (sx2 + 0.5F) - yStart;
                    float rowsA = yStart - xStartA;
                    int rowIdx = rowStarts[(int) xStartA];

                    // The loop runs exactly rowsA times for a whole count, and not at all when the
                    // count is 0 or less. On each row, every accumulator advances by its row
                    // gradient and rowIdx advances by stride.
                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) sy0, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope02;
                        sy0 += slope01;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                    // Lower half: xA keeps following edge 0-2 while sy1 takes over from sy0 along
                    // edge 1-2. Every accumulator carries on from where the upper loop stopped.
                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) sy1, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope02;
                        sy1 += slope12;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                } else {
                    // Mirror of the branch above: edge 0-1 and then edge 1-2 give the left end,
                    // and xA gives the right end.
                    float xStartA = (int) (sx0 + 0.5F);
                    float yStart = (int) (sx1 + 0.5F);
                    float rowsB = (int) (sx2 + 0.5F) - yStart;
                    float rowsA = yStart - xStartA;
                    int rowIdx = rowStarts[(int) xStartA];

                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy0, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope02;
                        sy0 += slope01;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy1, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope02;
                        sy1 += slope12;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                }

            } else {
                // Vertex 2 is the middle vertex here (sx2 <= sx1). xA follows edge 0-2 and sy0 the
                // long edge 0-1, then sy2 follows edge 2-1 below the middle.
                float xA = sy0;
                if (sx0 < 0.0F) {
                    xA -= slope02 * sx0;
                    sy0 -= slope01 * sx0;
                    shadeAcc -= sStepY * (int) sx0;
                    sx0 = 0.0F;
                }

                if (sx2 < 0.0F) {
                    sy2 -= slope12 * sx2;
                    sx2 = 0.0F;
                }

                int rowOffset = (int) sx0 - ArrayUtil.yOffset;
                int uAcc = baseU + stepUY * rowOffset;
                int vAcc = baseV + stepVY * rowOffset;
                int wAcc = baseW + stepWY * rowOffset;

                // Same side test with vertex 2 as the middle. For a flat top, slope12 > slope01
                // means vertex 2 lies left of vertex 0, so sy2 starts the lower spans.
                if (sx0 != sx2 && slope02 < slope01 || sx0 == sx2 && slope12 > slope01) {
                    float xStartA = (int) (sx0 + 0.5F);
                    float yStart = (int) (sx2 + 0.5F);
                    float rowsB = (int) (sx1 + 0.5F) - yStart;
                    float rowsA = yStart - xStartA;
                    int rowIdx = rowStarts[(int) xStartA];

                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) sy0, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope02;
                        sy0 += slope01;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                    while ((rowsB -= 1.0F) >= 0.0F) {
                        // Lower half: sy2 (edge 2-1) replaces xA as the left end, and sy0 keeps
                        // following the long edge.
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy2, (int) sy0, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        sy2 += slope12;
                        sy0 += slope01;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                } else {
                    // Mirror: the long edge sy0 is the left end in both halves.
                    float xStartA = (int) (sx0 + 0.5F);
                    float yStart = (int) (sx2 + 0.5F);
                    float rowsB = (int) (sx1 + 0.5F) - yStart;
                    float rowsA = yStart - xStartA;
                    int rowIdx = rowStarts[(int) xStartA];

                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy0, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope02;
                        sy0 += slope01;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy0, (int) sy2, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        sy2 += slope12;
                        sy0 += slope01;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                }
            }

        } else if (sx1 <= sx2) {
            // Only vertex 1 can be the top here: it lies strictly above vertex 0 and no lower than
            // vertex 2. The same clipBottom rules apply.
            if (sx1 >= clipBottom) {
                return;
            }
            if (sx2 > clipBottom) {
                sx2 = clipBottom;
            }
            if (sx0 > clipBottom) {
                sx0 = clipBottom;
            }
            // The shade start uses vertex 1's u and column, as the vertex 0 branch did with its
            // own.
            int shadeAcc = (u1 << 9) - sStepX * (int) sy1 + sStepX;
            float attr = interpolateAttribute(x1, y1, s1, stepZX, stepZY);

            // Vertex 2 is the middle vertex. xA follows the long edge 1-0 and sy1 the edge 1-2,
            // then sy2 follows edge 2-0.
            if (sx2 < sx0) {
                float xA = sy1;
                if (sx1 < 0.0F) {
                    xA -= slope01 * sx1;
                    sy1 -= slope12 * sx1;
                    shadeAcc -= sStepY * (int) sx1;
                    sx1 = 0.0F;
                }

                if (sx2 < 0.0F) {
                    sy2 -= slope02 * sx2;
                    sx2 = 0.0F;
                }

                int rowOffset = (int) sx1 - ArrayUtil.yOffset;
                int uAcc = baseU + stepUY * rowOffset;
                int vAcc = baseV + stepVY * rowOffset;
                int wAcc = baseW + stepWY * rowOffset;

                // At the top, slope01 < slope12 puts xA on the left. For a flat top, slope01 >
                // slope02 means vertex 1 lies left of vertex 2.
                if (sx1 != sx2 && slope01 < slope12 || sx1 == sx2 && slope01 > slope02) {
                    float xStartA = (int) (sx1 + 0.5F);
                    float yStart = (int) (sx2 + 0.5F);
                    float rowsB = (int) (sx0 + 0.5F) - yStart;
                    float rowsA = yStart - xStartA;
                    int rowIdx = rowStarts[(int) xStartA];

                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) sy1, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope01;
                        sy1 += slope12;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) sy2, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope01;
                        sy2 += slope02;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                } else {
                    // Mirror: sy1 and then sy2 give the left end, and xA gives the right end.
                    float xStartA = (int) (sx1 + 0.5F);
                    float yStart = (int) (sx2 + 0.5F);
                    float rowsB = (int) (sx0 + 0.5F) - yStart;
                    float rowsA = yStart - xStartA;
                    int rowIdx = rowStarts[(int) xStartA];

                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy1, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope01;
                        sy1 += slope12;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy2, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope01;
                        sy2 += slope02;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                }

            } else {
                // Vertex 0 is the middle vertex, or level with vertex 2. xB follows edge 1-0 and
                // xA the long edge 1-2, then sy0 takes over from xB along edge 0-2.
                float xA = sy1;
                float xB = sy1;
                if (sx1 < 0.0F) {
                    xB -= slope01 * sx1;
                    xA -= slope12 * sx1;
                    shadeAcc -= sStepY * (int) sx1;
                    sx1 = 0.0F;
                }

                if (sx0 < 0.0F) {
                    sy0 -= slope02 * sx0;
                    sx0 = 0.0F;
                }

                int rowOffset = (int) sx1 - ArrayUtil.yOffset;
                int uAcc = baseU + stepUY * rowOffset;
                int vAcc = baseV + stepVY * rowOffset;
                int wAcc = baseW + stepWY * rowOffset;
                // Here xStartA holds the middle row and yStart the top row, so rowIdx starts at
                // the top.
                float yStart = (int) (sx1 + 0.5F);
                float xStartA = (int) (sx0 + 0.5F);
                float rowsB = (int) (sx2 + 0.5F) - xStartA;
                float rowsA = xStartA - yStart;
                int rowIdx = rowStarts[(int) yStart];

                // When slope01 < slope12, xB and then sy0 give the left end; otherwise xA does.
                if (slope01 < slope12) {
                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xB, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xB += slope01;
                        xA += slope12;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy0, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        sy0 += slope02;
                        xA += slope12;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                } else {
                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) xB, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xB += slope01;
                        xA += slope12;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) sy0, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        sy0 += slope02;
                        xA += slope12;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                }
            }

        } else {
            // Only vertex 2 can be the top here, strictly above both others. The two lower
            // vertices are clamped to clipBottom, and the shade starts from vertex 2's u and
            // column.
            if (sx2 >= clipBottom) {
                return;
            }
            if (sx0 > clipBottom) {
                sx0 = clipBottom;
            }
            if (sx1 > clipBottom) {
                sx1 = clipBottom;
            }
            int shadeAcc = (u2 << 9) - sStepX * (int) sy2 + sStepX;
            float attr = interpolateAttribute(x2, y2, s2, stepZX, stepZY);

            // Vertex 0 is the middle vertex. xA follows the long edge 2-1 and sy2 the edge 2-0,
            // then sy0 follows edge 0-1.
            if (sx0 < sx1) {
                float xA = sy2;
                if (sx2 < 0.0F) {
                    xA -= slope12 * sx2;
                    sy2 -= slope02 * sx2;
                    shadeAcc -= sStepY * (int) sx2;
                    sx2 = 0.0F;
                }

                if (sx0 < 0.0F) {
                    sy0 -= slope01 * sx0;
                    sx0 = 0.0F;
                }

                int rowOffset = (int) sx2 - ArrayUtil.yOffset;
                int uAcc = baseU + stepUY * rowOffset;
                int vAcc = baseV + stepVY * rowOffset;
                int wAcc = baseW + stepWY * rowOffset;
                float xStartA = (int) (sx2 + 0.5F);
                float yStart = (int) (sx0 + 0.5F);
                float rowsB = (int) (sx1 + 0.5F) - yStart;
                float rowsA = yStart - xStartA;
                int rowIdx = rowStarts[(int) xStartA];

                // When slope12 < slope02, the long edge xA is the left end of every span in both
                // halves.
                if (slope12 < slope02) {
                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) sy2, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope12;
                        sy2 += slope02;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) sy0, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope12;
                        sy0 += slope01;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }

                } else {
                    // Otherwise sy2 and then sy0 give the left end.
                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy2, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope12;
                        sy2 += slope02;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy0, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xA += slope12;
                        sy0 += slope01;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                }

            } else {
                // Vertex 1 is the middle vertex, or level with vertex 0. xB follows edge 2-1 and
                // xA the long edge 2-0, then sy1 replaces xB along edge 1-0 below the middle.
                float xA = sy2;
                float xB = sy2;
                if (sx2 < 0.0F) {
                    xB -= slope12 * sx2;
                    xA -= slope02 * sx2;
                    shadeAcc -= sStepY * (int) sx2;
                    sx2 = 0.0F;
                }

                if (sx1 < 0.0F) {
                    sy1 -= slope01 * sx1;
                    sx1 = 0.0F;
                }

                int rowOffset = (int) sx2 - ArrayUtil.yOffset;
                int uAcc = baseU + stepUY * rowOffset;
                int vAcc = baseV + stepVY * rowOffset;
                int wAcc = baseW + stepWY * rowOffset;
                float yStart = (int) (sx2 + 0.5F);
                float xStartA = (int) (sx1 + 0.5F);
                float rowsB = (int) (sx0 + 0.5F) - xStartA;
                float rowsA = xStartA - yStart;
                int rowIdx = rowStarts[(int) yStart];

                // When slope12 < slope02, xB and then sy1 start each span; otherwise xA does.
                if (slope12 < slope02) {
                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xB, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xB += slope12;
                        xA += slope02;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) sy1, (int) xA, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        sy1 += slope01;
                        xA += slope02;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                } else {
                    while ((rowsA -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) xB, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        xB += slope12;
                        xA += slope02;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                    // This is the last run of rows. It ends at the rounded row of vertex 0, which
                    // was clamped to clipBottom when it lay lower.
                    while ((rowsB -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, rowIdx, (int) xA, (int) sy1, shadeAcc, sStepX, attr, stepZX, uAcc, vAcc, wAcc, stepUX, stepVX, stepWX);
                        sy1 += slope01;
                        xA += slope02;
                        shadeAcc += sStepY;
                        rowIdx += stride;
                        uAcc += stepUY;
                        vAcc += stepVY;
                        wAcc += stepWY;
                        attr += stepZY;
                    }
                }
            }
        }
    }
}
