/*
 * Fills one triangle row by row into the pixel buffer, with the shade interpolated linearly across
 * it and a depth value carried along each span. Vertex positions are rounded to whole pixels
 * first; the shade gradients come from the rounded positions and the depth gradients from the
 * unrounded ones, and a zero-area triangle in either set draws nothing. Whichever vertex is
 * topmost selects one of three mirrored blocks. Each block clamps the lower vertices to the clip
 * bottom, skips rows above row 0, and walks the long edge against the two short edges in two
 * loops. Each row passes its two edge columns, shade and depth, with their per-column steps, to
 * drawTexturedSpanCopy.
 */
package unnamed;

public class GouraudRasterizer extends SpanRasterizer {

	// Gouraud-shaded, depth-tested triangle: y0..y2 are screen rows, x0..x2 screen
	// columns, z0..z2 vertex depths and color0..color2 the vertex shades.
	@Override
	void drawShadedTriangle(float y0, float y1, float y2, float x0, float x1,
			float x2, float z0, float z1, float z2, int color0,
			int color1, int color2) {
		// Adding 0.5 and truncating rounds non-negative values to nearest, but truncation goes
		// toward zero, so a negative coordinate such as -1.7 becomes -1 rather than -2.
		float xA = (int) (x0 + 0.5F);
		float xB = (int) (x1 + 0.5F);
		float xC = (int) (x2 + 0.5F);
		float yA = (int) (y0 + 0.5F);
		float yB = (int) (y1 + 0.5F);
		float yC = (int) (y2 + 0.5F);
		float normalX1 = xB - xA;
		float normalY1 = yB - yA;
		float normalX2 = xC - xA;
		float normalY2 = yC - yA;
		// Twice the signed area of the rounded triangle; it divides both shade gradients, so a
		// value of 0 (all three rounded points on one line) must end the call before any division.
		float normalDet = normalX1 * normalY2 - normalX2 * normalY1;
		if (normalDet == 0.0F)
			return;
		float cR = color0;
		float cG = color1;
		float cB = color2;
		float depthDeltaB = cG - cR;
		float depthDeltaC = cB - cR;
		// Plane fit of the three shades: normalM is the shade change per column and normalOffset
		// the change per row. Example: A(0,0)=100, B(10,0)=200, C(0,10)=100 gives det 100, normalM
		// (100*10-0*0)/100 = 10 and normalOffset (0*10-100*0)/100 = 0.
		float normalM = (depthDeltaB * normalY2 - depthDeltaC * normalY1) / normalDet;
		float normalOffset = (depthDeltaC * normalX1 - depthDeltaB * normalX2) / normalDet;
		float edgeX1 = x1 - x0;
		float edgeY1 = y1 - y0;
		float edgeX2 = x2 - x0;
		float edgeY2 = y2 - y0;
		// Same plane fit for depth, but over the unrounded vertices, giving depthScaleX per column
		// and depthScaleY per row; this zero check catches triangles that are flat even before
		// rounding.
		float triBasisDet = edgeX1 * edgeY2 - edgeX2 * edgeY1;
		if (triBasisDet == 0.0F)
			return;
		float aDepth = z1 - z0;
		float bDepth = z2 - z0;
		float depthScaleX = (aDepth * edgeY2 - bDepth * edgeY1) / triBasisDet;
		float depthScaleY = (bDepth * edgeX1 - aDepth * edgeX2) / triBasisDet;
		// Edge slopes in columns per row, taken from the rounded points; a horizontal edge gets 0
		// so no division by a zero row span happens, and such an edge covers no rows anyway.
		float invBC
		;
		if (yC != yB)
			invBC = (xC - xB) / (yC - yB);
		else
			invBC = 0.0F;
		float invAB
		;
		if (yB != yA)
			invAB = normalX1 / normalY1;
		else
			invAB = 0.0F;
		float invAC
		;
		if (yC != yA)
			invAC = normalX2 / normalY2;
		else
			invAC = 0.0F;
		// Clip state is read once: rowTable maps a row to its first pixel index, and clipBottom is
		// the first row that is not drawn.
		int rowTable[] = arrayMover.rowTable;
		int bottomLimit = arrayMover.clipBottom;
		// Vertex A is topmost, with ties going to A. If A lies at or below the clip bottom nothing
		// can be drawn; otherwise B and C are pulled up to the clip bottom so the row loops stop
		// there.
		if (yA <= yB && yA <= yC) {
			if (yA >= bottomLimit)
				return;
			if (yB > bottomLimit)
				yB = bottomLimit;
			if (yC > bottomLimit)
				yC = bottomLimit;
			// The start shade is extrapolated along A's row to column 0, plus one column step. The
			// start depth comes from interpolateAttribute at the unrounded vertex with both depth
			// gradients.
			float colorStart = (cR - normalM * xA) + normalM;
			float depthStart = interpolateAttribute(x0, y0, z0, depthScaleX, depthScaleY);
			// B lies above C, so the long edge AC runs the full height while AB covers the upper
			// part and BC the lower part.
			if (yB < yC) {
				float xMinor = xA;
				// Rows above 0 are skipped by advancing both edges and the shade by -yA rows; for
				// example, yA = -4 with invAC = 0.5 moves xMinor 2 columns right.
				if (yA < 0.0F) {
					xMinor -= invAC * yA;
					xA -= invAB * yA;
					colorStart -= normalOffset * yA;
					yA = 0.0F;
				}
				// A middle vertex above row 0 is moved along edge BC to row 0, so the lower loop
				// starts from the right column.
				if (yB < 0.0F) {
					xB -= invBC * yB;
					yB = 0.0F;
				}
				// Picks which edge column is passed first. With distinct top rows, AC goes first
				// when its slope is the smaller one; with a flat top the comparison is made
				// against BC instead, since AB then covers no rows.
				if ((yA != yB && invAC < invAB) || (yA == yB && invAC > invBC)) {
					float yStart = (int) (yA + 0.5F);
					float yB2 = (int) (yB + 0.5F);
					// Row counts: with yA=10, yB=14 and yC=20, the upper loop runs 4 rows (10 to
					// 13) and the lower loop 6 rows (14 to 19). The decrement-then-test form runs
					// a loop zero times when its count is zero or negative.
					float yC2 = (int) (yC + 0.5F) - yB2;
					float yRemaining = yB2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					while ((yRemaining -= 1.0F) >= 0.0F) {
						// Each call receives the row's first pixel index, the two edge columns
						// truncated to int, the current shade and depth, and their per-column
						// steps normalM and depthScaleX.
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xMinor, (int) xA, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
					// The lower part keeps the long edge, rowOffset, shade and depth where the
					// upper loop left them, and switches only the short edge to BC, starting at
					// xB.
					while ((yC2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xMinor, (int) xB, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
				} else {
					// Mirror of the branch above, with the two columns swapped.
					float yStart = (int) (yA + 0.5F);
					float yB2 = (int) (yB + 0.5F);
					float yC2 = (int) (yC + 0.5F) - yB2;
					float yRemaining = yB2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xA, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
					while ((yC2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xB, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
				}
			} else {
				// C lies above or level with B, so the same steps run with AB as the long edge and
				// AC then CB as the short edges.
				float xMinor = xA;
				if (yA < 0.0F) {
					xMinor -= invAC * yA;
					xA -= invAB * yA;
					colorStart -= normalOffset * yA;
					yA = 0.0F;
				}
				if (yC < 0.0F) {
					xC -= invBC * yC;
					yC = 0.0F;
				}
				if ((yA != yC && invAC < invAB) || (yA == yC && invBC > invAB)) {
					float yStart = (int) (yA + 0.5F);
					float yC2 = (int) (yC + 0.5F);
					float yB2 = (int) (yB + 0.5F) - yC2;
					float yRemaining = yC2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xMinor, (int) xA, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
					while ((yB2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xC, (int) xA, colorStart, normalM, depthStart, depthScaleX);
						xC += invBC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
				} else {
					float yStart = (int) (yA + 0.5F);
					float yC2 = (int) (yC + 0.5F);
					float yB2 = (int) (yB + 0.5F) - yC2;
					float yRemaining = yC2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xA, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
					while ((yB2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xA, (int) xC, colorStart, normalM, depthStart, depthScaleX);
						xC += invBC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
				}
			}
			return;
		}
		// Vertex B is topmost, strictly above A, with ties against C going to B; the same
		// structure follows with every role rotated to start from B.
		if (yB <= yC) {
			if (yB >= bottomLimit)
				return;
			if (yC > bottomLimit)
				yC = bottomLimit;
			if (yA > bottomLimit)
				yA = bottomLimit;
			float colorStart = (cG - normalM * xB) + normalM;
			float depthStart = interpolateAttribute(x1, y1, z1, depthScaleX, depthScaleY);
			// C lies above A, so BA is the long edge, with BC and then CA as the short edges.
			if (yC < yA) {
				float xMinor = xB;
				if (yB < 0.0F) {
					xMinor -= invAB * yB;
					xB -= invBC * yB;
					colorStart -= normalOffset * yB;
					yB = 0.0F;
				}
				if (yC < 0.0F) {
					xC -= invAC * yC;
					yC = 0.0F;
				}
				if ((yB != yC && invAB < invBC) || (yB == yC && invAB > invAC)) {
					float yStart = (int) (yB + 0.5F);
					float yC2 = (int) (yC + 0.5F);
					float yA2 = (int) (yA + 0.5F) - yC2;
					float yRemaining = yC2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xMinor, (int) xB, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
					while ((yA2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xMinor, (int) xC, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xC += invAC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
				} else {
					float yStart = (int) (yB + 0.5F);
					float yC2 = (int) (yC + 0.5F);
					float yA2 = (int) (yA + 0.5F) - yC2;
					float yRemaining = yC2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xB, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
					while ((yA2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xC, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xC += invAC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
				}
			} else {
				float xMinor = xB;
				if (yB < 0.0F) {
					xMinor -= invAB * yB;
					xB -= invBC * yB;
					colorStart -= normalOffset * yB;
					yB = 0.0F;
				}
				if (yA < 0.0F) {
					xA -= invAC * yA;
					yA = 0.0F;
				}
				// The lower loop restarts from xA, which the yA < 0 step above moved along AC to
				// row 0.
				float yStart = (int) (yB + 0.5F);
				float yA2 = (int) (yA + 0.5F);
				float yC2 = (int) (yC + 0.5F) - yA2;
				float yRemaining = yA2 - yStart;
				int rowOffset = rowTable[(int) yStart];
				// There is no flat-top tie case here: only the slopes of BA and BC decide the
				// column order.
				if (invAB < invBC) {
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xMinor, (int) xB, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
					while ((yC2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xA, (int) xB, colorStart, normalM, depthStart, depthScaleX);
						xA += invAC;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
				} else {
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xB, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
					while ((yC2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xB, (int) xA, colorStart, normalM, depthStart, depthScaleX);
						xA += invAC;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += stride;
						depthStart += depthScaleY;
					}
				}
			}
			return;
		}
		// Otherwise C is topmost, strictly above both A and B; the same clamp, shade start and
		// top-row skip as before apply, starting from C.
		if (yC >= bottomLimit)
			return;
		if (yA > bottomLimit)
			yA = bottomLimit;
		if (yB > bottomLimit)
			yB = bottomLimit;
		float colorStart = (cB - normalM * xC) + normalM;
		float depthStart = interpolateAttribute(x2, y2, z2, depthScaleX, depthScaleY);
		// A lies above B, so the long edge CB is tracked in xMinor, with CA and then AB as the
		// short edges.
		if (yA < yB) {
			float xMinor = xC;
			if (yC < 0.0F) {
				xMinor -= invBC * yC;
				xC -= invAC * yC;
				colorStart -= normalOffset * yC;
				yC = 0.0F;
			}
			if (yA < 0.0F) {
				xA -= invAB * yA;
				yA = 0.0F;
			}
			float yStart = (int) (yC + 0.5F);
			float yA2 = (int) (yA + 0.5F);
			float yB2 = (int) (yB + 0.5F) - yA2;
			float yRemaining = yA2 - yStart;
			int rowOffset = rowTable[(int) yStart];
			// The column order is chosen by the two edges leaving C alone.
			if (invBC < invAC) {
				while ((yRemaining -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xMinor, (int) xC, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += stride;
					depthStart += depthScaleY;
				}
				while ((yB2 -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xMinor, (int) xA, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xA += invAB;
					colorStart += normalOffset;
					rowOffset += stride;
					depthStart += depthScaleY;
				}
			} else {
				while ((yRemaining -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xC, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += stride;
					depthStart += depthScaleY;
				}
				while ((yB2 -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xA, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xA += invAB;
					colorStart += normalOffset;
					rowOffset += stride;
					depthStart += depthScaleY;
				}
			}
		} else {
			// B lies above or level with A, so the long edge CA is tracked in xC, with CB and then
			// BA as the short edges.
			float xMinor = xC;
			if (yC < 0.0F) {
				xMinor -= invBC * yC;
				xC -= invAC * yC;
				colorStart -= normalOffset * yC;
				yC = 0.0F;
			}
			if (yB < 0.0F) {
				xB -= invAB * yB;
				yB = 0.0F;
			}
			float yStart = (int) (yC + 0.5F);
			float yB2 = (int) (yB + 0.5F);
			float yA2 = (int) (yA + 0.5F) - yB2;
			float yRemaining = yB2 - yStart;
			int rowOffset = rowTable[(int) yStart];
			if (invBC < invAC) {
				while ((yRemaining -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xMinor, (int) xC, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += stride;
					depthStart += depthScaleY;
				}
				while ((yA2 -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xB, (int) xC, colorStart, normalM, depthStart, depthScaleX);
					xB += invAB;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += stride;
					depthStart += depthScaleY;
				}
			} else {
				while ((yRemaining -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xC, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += stride;
					depthStart += depthScaleY;
				}
				while ((yA2 -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pixels, rowOffset, 0, 0, (int) xC, (int) xB, colorStart, normalM, depthStart, depthScaleX);
					xB += invAB;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += stride;
					depthStart += depthScaleY;
				}
			}
		}
	}
}
