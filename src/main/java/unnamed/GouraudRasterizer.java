package unnamed;

public class GouraudRasterizer extends FrameTimer {

	// Gouraud-shaded, depth-tested triangle: y0..y2 are screen rows, x0..x2 screen
	// columns, z0..z2 vertex depths and color0..color2 the vertex shades.
	@Override
	void fillShadedTriangle(float y0, float y1, float y2, float x0, float x1,
			float x2, float z0, float z1, float z2, int color0,
			int color1, int color2) {
		// Vertices are snapped to whole pixels. (int) truncates toward zero, so this rounds to the
		// nearest column only for non-negative values.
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
		// This is twice the signed area of the snapped triangle. Zero means it collapsed to a line
		// or point, and the check also keeps the divisions below from dividing by zero.
		float normalDet = normalX1 * normalY2 - normalX2 * normalY1;
		if (normalDet == 0.0F)
			return;
		float cR = color0;
		float cG = color1;
		float cB = color2;
		float depthDeltaB = cG - cR;
		float depthDeltaC = cB - cR;
		// These are the colour gradients per column (normalM) and per row (normalOffset), taken
		// from the snapped vertices. Example: A=(0,0), B=(10,0) and C=(0,10) with colours 0, 100
		// and 50 give det 100, normalM 10 and normalOffset 5.
		float normalM = (depthDeltaB * normalY2 - depthDeltaC * normalY1) / normalDet;
		float normalOffset = (depthDeltaC * normalX1 - depthDeltaB * normalX2) / normalDet;
		float edgeX1 = x1 - x0;
		float edgeY1 = y1 - y0;
		float edgeX2 = x2 - x0;
		float edgeY2 = y2 - y0;
		// Depth gradients use the unsnapped coordinates, so they need their own degenerate check.
		float triBasisDet = edgeX1 * edgeY2 - edgeX2 * edgeY1;
		if (triBasisDet == 0.0F)
			return;
		float aDepth = z1 - z0;
		float bDepth = z2 - z0;
		float depthScaleX = (aDepth * edgeY2 - bDepth * edgeY1) / triBasisDet;
		float depthScaleY = (bDepth * edgeX1 - aDepth * edgeX2) / triBasisDet;
		// Edge slopes are in columns per row. A horizontal edge gets slope 0 rather than a
		// division by zero.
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
		int rowTable[] = arrayMover.rowTable;
		int bottomLimit = arrayMover.clipBottom;
		// There are three cases by top vertex: A here, then B, then C. Each returns if its top
		// lies at or below clipBottom, and otherwise clamps the lower vertices to clipBottom so
		// the row loops stop there.
		if (yA <= yB && yA <= yC) {
			if (yA >= bottomLimit)
				return;
			if (yB > bottomLimit)
				yB = bottomLimit;
			if (yC > bottomLimit)
				yC = bottomLimit;
			// The colour is extrapolated back along the top row to cR - normalM*(xA - 1).
			float colorStart = (cR - normalM * xA) + normalM;
			float depthStart = interpolateAttribute(x0, y0, z0, depthScaleX, depthScaleY);
			// B is the middle vertex here. xMinor follows the long edge A-C, while xA and then xB
			// follow the short edges.
			if (yB < yC) {
				float xMinor = xA;
				// A top above row 0 is walked down to row 0 along both edges, and the colour with
				// it, before rowTable is indexed.
				if (yA < 0.0F) {
					xMinor -= invAC * yA;
					xA -= invAB * yA;
					colorStart -= normalOffset * yA;
					yA = 0.0F;
				}
				if (yB < 0.0F) {
					xB -= invBC * yB;
					yB = 0.0F;
				}
				// This picks the left edge as the one with the smaller slope. For a flat top, the
				// long edge is compared against edge B-C instead.
				if ((yA != yB && invAC < invAB) || (yA == yB && invAC > invBC)) {
					// yRemaining counts rows from the top to the middle vertex, and yC2 counts
					// rows from the middle to the bottom.
					float yStart = (int) (yA + 0.5F);
					float yB2 = (int) (yB + 0.5F);
					float yC2 = (int) (yC + 0.5F) - yB2;
					float yRemaining = yB2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					// The loop runs exactly yRemaining times, and a zero or negative count draws
					// nothing.
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xMinor, (int) xA, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
					while ((yC2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xMinor, (int) xB, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
				} else {
					float yStart = (int) (yA + 0.5F);
					float yB2 = (int) (yB + 0.5F);
					float yC2 = (int) (yC + 0.5F) - yB2;
					float yRemaining = yB2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xA, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
					while ((yC2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xB, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
				}
			} else {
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
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xMinor, (int) xA, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
					while ((yB2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xC, (int) xA, colorStart, normalM, depthStart, depthScaleX);
						xC += invBC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
				} else {
					float yStart = (int) (yA + 0.5F);
					float yC2 = (int) (yC + 0.5F);
					float yB2 = (int) (yB + 0.5F) - yC2;
					float yRemaining = yC2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xA, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
					while ((yB2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xA, (int) xC, colorStart, normalM, depthStart, depthScaleX);
						xC += invBC;
						xA += invAB;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
				}
			}
			return;
		}
		// B is the top vertex, and the same scheme repeats with the edges renamed.
		if (yB <= yC) {
			if (yB >= bottomLimit)
				return;
			if (yC > bottomLimit)
				yC = bottomLimit;
			if (yA > bottomLimit)
				yA = bottomLimit;
			float colorStart = (cG - normalM * xB) + normalM;
			float depthStart = interpolateAttribute(x1, y1, z1, depthScaleX, depthScaleY);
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
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xMinor, (int) xB, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
					while ((yA2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xMinor, (int) xC, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xC += invAC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
				} else {
					float yStart = (int) (yB + 0.5F);
					float yC2 = (int) (yC + 0.5F);
					float yA2 = (int) (yA + 0.5F) - yC2;
					float yRemaining = yC2 - yStart;
					int rowOffset = rowTable[(int) yStart];
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xB, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
					while ((yA2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xC, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xC += invAC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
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
				float yStart = (int) (yB + 0.5F);
				float yA2 = (int) (yA + 0.5F);
				float yC2 = (int) (yC + 0.5F) - yA2;
				float yRemaining = yA2 - yStart;
				int rowOffset = rowTable[(int) yStart];
				// With A as the middle vertex there is no flat-top branch, so the slope order
				// alone picks the left edge.
				if (invAB < invBC) {
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xMinor, (int) xB, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
					while ((yC2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xA, (int) xB, colorStart, normalM, depthStart, depthScaleX);
						xA += invAC;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
				} else {
					while ((yRemaining -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xB, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
						xMinor += invAB;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
					while ((yC2 -= 1.0F) >= 0.0F) {
						drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xB, (int) xA, colorStart, normalM, depthStart, depthScaleX);
						xA += invAC;
						xB += invBC;
						colorStart += normalOffset;
						rowOffset += pumpIdle;
						depthStart += depthScaleY;
					}
				}
			}
			return;
		}
		// Only C can be the top vertex here.
		if (yC >= bottomLimit)
			return;
		if (yA > bottomLimit)
			yA = bottomLimit;
		if (yB > bottomLimit)
			yB = bottomLimit;
		float colorStart = (cB - normalM * xC) + normalM;
		float depthStart = interpolateAttribute(x2, y2, z2, depthScaleX, depthScaleY);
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
			if (invBC < invAC) {
				while ((yRemaining -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xMinor, (int) xC, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += pumpIdle;
					depthStart += depthScaleY;
				}
				while ((yB2 -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xMinor, (int) xA, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xA += invAB;
					colorStart += normalOffset;
					rowOffset += pumpIdle;
					depthStart += depthScaleY;
				}
			} else {
				while ((yRemaining -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xC, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += pumpIdle;
					depthStart += depthScaleY;
				}
				while ((yB2 -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xA, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xA += invAB;
					colorStart += normalOffset;
					rowOffset += pumpIdle;
					depthStart += depthScaleY;
				}
			}
		} else {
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
					drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xMinor, (int) xC, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += pumpIdle;
					depthStart += depthScaleY;
				}
				while ((yA2 -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xB, (int) xC, colorStart, normalM, depthStart, depthScaleX);
					xB += invAB;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += pumpIdle;
					depthStart += depthScaleY;
				}
			} else {
				while ((yRemaining -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xC, (int) xMinor, colorStart, normalM, depthStart, depthScaleX);
					xMinor += invBC;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += pumpIdle;
					depthStart += depthScaleY;
				}
				while ((yA2 -= 1.0F) >= 0.0F) {
					drawTexturedSpanCopy(pendingHighTable, rowOffset, 0, 0, (int) xC, (int) xB, colorStart, normalM, depthStart, depthScaleX);
					xB += invAB;
					xC += invAC;
					colorStart += normalOffset;
					rowOffset += pumpIdle;
					depthStart += depthScaleY;
				}
			}
		}
	}

	// Raw float bits of (a - b), arithmetically shifted right.
	static final int shiftedDifferenceBits(float a, float b) {
		// Java uses only the low five bits of an int shift count, so the effective shift lies
		// between 0 and 31.
		return Float.floatToRawIntBits(a - b) >> -1267535197;
	}

	final void drawTexel(int pixels[], float depths[], int off, int color,
			float depth) {
		// color indexes connection directly, so it must lie within that array's bounds.
		writeMaskedPixel(pixels, depths, off, connection[color], depth,
				signBit(depths[off], depth));
	}

	public static void drawSpan(GlRasterizer rasterizer, int pixels[],
			int texture[], int x, int y,
			int rowOffset, int xStart, int xEnd, int shadeStart,
			int depth, float depthStart, float depthDelta, int colorStart,
			int vStart, int wStart, int colorDelta, int vDelta,
			int wDelta) {

		// The span is clamped to 0 and clipRight only when clipEnabled is set.
		if (rasterizer.arrayMover.clipEnabled) {
			if (xEnd > rasterizer.arrayMover.clipRight)
				xEnd = rasterizer.arrayMover.clipRight;
			if (xStart < 0)
				xStart = 0;
		}
		// An empty or fully clipped span returns here, which also keeps length at least 1 for the
		// divisions below.
		if (xStart >= xEnd)
			return;
		int pixelIndex = rowOffset + xStart;
		int shadeAccum = shadeStart + depth * xStart;
		float depthAccum = depthStart + depthDelta * xStart;
		int length = xEnd - xStart;
		// Texture gradients are measured from arrayMover.originX, not from column 0.
		int prefetchOffset = xStart - rasterizer.arrayMover.originX;
		int colorAccum = colorStart + colorDelta * prefetchOffset;
		int vAccum = vStart + vDelta * prefetchOffset;
		int wAccum = wStart + wDelta * prefetchOffset;
		// perspective divide at both ends of the span
		int colors = wAccum >> 14;
		int normals;
		int normalsB;
		// A w that shifts down to zero gives zero texture coordinates instead of a division by
		// zero.
		if (colors != 0) {
			normalsB = colorAccum / colors;
			normals = vAccum / colors;
		} else {
			normalsB = 0;
			normals = 0;
		}
		int colorEnd = colorAccum + colorDelta * length;
		int vEnd = vAccum + vDelta * length;
		// The shift applies to the whole sum, since + binds tighter than >>, so w at the span end
		// is scaled down by 2^14 just like w at the start.
		int wEnd = wAccum + wDelta * length >> 14;
		int colorsB;
		int colorsC;
		if (wEnd != 0) {
			colorsB = colorEnd / wEnd;
			colorsC = vEnd / wEnd;
		} else {
			colorsB = 0;
			colorsC = 0;
		}
		// packed texture coordinates: u above bit 18, v below
		int colorIndex = (normalsB << 18) + normals;
		// Each division happens before its shift. The u and v steps share one int, so a negative v
		// step borrows from the u field. With u=3 and v=5 the packed value is 3*262144+5 = 786437.
		int colorDecay = ((colorsB - normalsB) / length << 18)
				+ (colorsC - normals) / length;
		int blocks = length >> 3;
		int shadeBlockStep = depth << 3;
		// shadeAccum carries 8 fraction bits, and the shade changes only between 8-pixel blocks,
		// so the leftover pixels reuse the last block's shade. With depth 32 and xStart 4,
		// shadeAccum starts at 128 (shade 0) and reaches 384 (shade 1) after one block.
		int shade = shadeAccum >> 8;

		if (rasterizer.textured) {
			while (blocks-- > 0) {
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
				shadeAccum += shadeBlockStep;
				shade = shadeAccum >> 8;
			}
			// This equals length & 7, because - binds tighter than &. A 19-pixel span runs 2
			// blocks of 8, then 3 single pixels.
			int remaining = xEnd - xStart & 7;
			while (remaining-- > 0) {
				drawTexturedPixel(rasterizer, pixels, rasterizer.depths,
						texture, pixelIndex++, shade, colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
			}
		} else {
			while (blocks-- > 0) {
				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;

				shadeAccum += shadeBlockStep;
				shade = shadeAccum >> 8;
			}
			int remaining = xEnd - xStart & 7;
			while (remaining-- > 0) {
				GlRasterizer.writeMaskedLookupPixel(rasterizer, pixels,
						rasterizer.depths, texture, pixelIndex++, shade,
						colorIndex, depthAccum);
				colorIndex += colorDecay;
				depthAccum += depthDelta;
			}
		}
	}

	/**
	 * Blends connection[src], weighted by alpha2, with dst[i], weighted by alpha1; both weights
	 * are in 256ths.
	 */
	final void blendPixel3(int[] dst, float[] depths, int i, int src, int alpha1, int alpha2, float depth) {
		int srcColor = connection[src];

		// Red and blue are scaled together in one multiply, and the 8 spare bits between them hold
		// each product. For alpha up to 256 the red product may reach bit 31 and sign-extend on
		// >>8, but the mask drops those bits. Example: 0xff00ff at alpha 128 gives 0x7f007f.
		int r = (srcColor & 0xff00ff) * alpha2 >> 8 & 0xff00ff;
		int g = (srcColor & 0xff00) * alpha2 >> 8 & 0xff00;
		
		int dstColor = dst[i];
		r += (dstColor & 0xff00ff) * alpha1 >> 8 & 0xff00ff;
		g += (dstColor & 0xff00) * alpha1 >> 8 & 0xff00;
		
		int mask = arrayMover.maskBits & signBit(depths[i], depth);
		// r + g is summed before the &, since + binds tighter. Each bit comes from the blend where
		// mask is set and from the old pixel elsewhere. depths[i] is read here but not written.
		dst[i] = (~mask & dstColor) + (mask & r + g);
	}
}
