/*
 * Draws one perspective-textured triangle with interpolated shade and depth, one scanline at a
 * time. If the texture has no pixel data, it falls back to a plain shaded triangle. Setup computes
 * constant screen-space gradients for shade and depth, edge slopes from the rounded vertex
 * positions, and texture plane terms from the u, v and w inputs. It then picks the topmost vertex,
 * clips against row 0 and viewportBottom, and walks an upper half (top vertex to middle vertex)
 * and a lower half (middle to bottom). Each row goes to drawPerspectiveSpans with the current edge
 * ends and running terms, and every term is then stepped by its per-row amount.
 */
package unnamed;

/**
 * pixels, stride, opaqueTexture, drawPerspectiveSpans, drawShadedTriangle, shadeAt and
 * interpolateAttribute are not declared here, so they come through the superclass chain.
 */
public class ShadedTextureRasterizer extends SpanRasterizer {
	/**
	 * Draws a perspective-textured, shaded triangle.  When the texture has no
	 * pixels available, the triangle is drawn shaded only, using the
	 * texture's level to adjust the vertex shades.
	 */
	@Override
	void drawTexturedTriangle(float y0, float y1, float y2, float x0, float x1,
					  float x2, float z0, float z1, float z2, int shade0,
					  int shade1, int shade2, int u0, int u1, int u2,
int v0, int v1, int v2,
	int w0, int w1, int w2, int textureId) {
// A null frame is the only trigger for the shaded-only path; any non-null array is drawn as a
// texture.
int[] texels = ArrayUtil.textures.getFrameSlots(textureId, (byte) -99);
if (texels == null) {
	// The one level value is applied through shadeAt to each of the three vertex shades alike, and
	// opaqueTexture is left untouched on this path.
	int level = ArrayUtil.textures.getFrameValue(textureId, -1560692883);
	drawShadedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, shadeAt(level, shade0), shadeAt(level, shade1), shadeAt(level, shade2));
	return;
}
// Set on every textured call before any span is drawn, so it always reflects the current
// textureId.
opaqueTexture = ArrayUtil.textures.isFrameActive(textureId, (byte) -109);
// Adding 0.5 and truncating rounds to the nearest pixel for positive values: 2.6 becomes 3.
// Negatives truncate toward zero: -1.7 becomes -1.
float x0i = (int) (x0 + 0.5F);
float x1i = (int) (x1 + 0.5F);
float x2i = (int) (x2 + 0.5F);
float y0i = (int) (y0 + 0.5F);
float y1i = (int) (y1 + 0.5F);
float y2i = (int) (y2 + 0.5F);
float dx10 = x1i - x0i;
float dy10 = y1i - y0i;
float dx20 = x2i - x0i;
float dy20 = y2i - y0i;
// Twice the signed area of the rounded triangle. Zero means the rounded vertices are collinear, so
// nothing is drawn, and this also keeps the divisions below away from zero.
float det = dx10 * dy20 - dx20 * dy10;
if (det == 0.0F) {
	return;
}
float shadeDelta1 = shade1 - shade0;
float shadeDelta2 = shade2 - shade0;
// Shade gradients are held as 9-bit fixed point. Example: vertex 1 is 10 pixels right of vertex 0
// on the same row and 20 brighter, with dy20 = 10, so det = 100 and shadeDx = 20 * 10 * 512 / 100
// = 1024, which is 2 shade units per pixel.
int shadeDx = (int) ((shadeDelta1 * dy20 - shadeDelta2 * dy10) * 512.0F / det);
int shadeDy = (int) ((shadeDelta2 * dx10 - shadeDelta1 * dx20) * 512.0F / det);
float fdx10 = x1 - x0;
float fdy10 = y1 - y0;
float fdx20 = x2 - x0;
float fdy20 = y2 - y0;
// Depth uses the unrounded positions, so it needs its own determinant and its own zero check. A
// triangle can pass the rounded test and still fail this one.
float fdetf = fdx10 * fdy20 - fdx20 * fdy10;
if (fdetf == 0.0F) {
	return;
}
float depthDelta1 = z1 - z0;
float depthDelta2 = z2 - z0;
// Per-pixel and per-row depth changes, solved from the same plane equation as the shade gradients
// but in plain float.
float depthDx = (depthDelta1 * fdy20 - depthDelta2 * fdy10) / fdetf;
float depthDy = (depthDelta2 * fdx10 - depthDelta1 * fdx20) / fdetf;
// invSlopeRight follows the edge from vertex 1 to 2, invSlopeLeft the edge from 0 to 1, and
// invSlopeStart the edge from 0 to 2, each in x per row. A horizontal edge gets 0 rather than a
// division by zero that would yield infinity or NaN.
float invSlopeRight;
if (y2i != y1i) {
	invSlopeRight = (x2i - x1i) / (y2i - y1i);
} else {
	invSlopeRight = 0.0F;
}
float invSlopeLeft;
if (y1i != y0i) {
	invSlopeLeft = dx10 / dy10;
} else {
	invSlopeLeft = 0.0F;
}
float invSlopeStart;
if (y2i != y0i) {
	invSlopeStart = dx20 / dy20;
} else {
	invSlopeStart = 0.0F;
}
// Divisor for every stepped texture term below. The three start terms are not divided by it.
int uvScale = ArrayUtil.scale;
// Texture-coordinate differences between the vertices, in the same pairing as the plane terms that
// follow.
int du10 = u0 - u1;
int dv10 = v0 - v1;
int dw10 = w0 - w1;
int du20 = u2 - u0;
int dv20 = v2 - v0;
int dw20 = w2 - w0;
// texture-space plane terms, stepped per row and per span
int startU = du20 * v0 - dv20 * u0 << 14;
// Widening before the 17-bit shift keeps large products intact until after the division. For
// example, 20000 << 17 is 2,621,440,000, which exceeds int's maximum of 2,147,483,647.
int vSideStepPerSpan = (int) (((long) (dv20 * w0 - dw20 * v0) << 3 << 14) / uvScale);
int tSideStepPerTexel = (int) (((long) (dw20 * u0 - du20 * w0) << 14) / uvScale);
int startV = du10 * v0 - dv10 * u0 << 14;
int tS2 = (int) (((long) (dv10 * w0 - dw10 * v0) << 3 << 14) / uvScale);
int sS2 = (int) (((long) (dw10 * u0 - du10 * w0) << 14) / uvScale);
int startT = dv10 * du20 - du10 * dv20 << 14;
int sT2 = (int) (((long) (dw10 * dv20 - dv10 * dw20) << 3 << 14) / uvScale);
int vS2 = (int) (((long) (du10 * dw20 - dw10 * du20) << 14) / uvScale);
// Indexed by the rounded first row to find where that row starts in pixels; each later row adds
// stride instead of looking up the table again.
int[] rowOffsets = ArrayUtil.rowOffsets;
// Rows at or past this value are never drawn.
int viewportBottom = ArrayUtil.clipMax;
// Selects the branch by topmost vertex. On ties the earlier test wins, so y0 == y1 as the minimum
// takes this vertex-0 branch.
if (y0i <= y1i && y0i <= y2i) {
	// The whole triangle lies at or below the bottom limit, so there is nothing to draw.
	if (y0i >= viewportBottom) {
		return;
	}
	// Clamping the lower vertices' rows shortens the row counts so the loops stop at
	// viewportBottom.
	if (y1i > viewportBottom) {
		y1i = viewportBottom;
	}
	if (y2i > viewportBottom) {
		y2i = viewportBottom;
	}
	// Start shade in 9-bit fixed point, rebased from vertex 0's column. Example: shade0 = 10, x0i
	// = 4, shadeDx = 256 gives 5120 - 1024 + 256 = 4352.
	int shade = (shade0 << 9) - shadeDx * (int) x0i + shadeDx;
	// Depth at vertex 0 is the starting value that depthDy then advances row by row.
	float lDepth = interpolateAttribute(x0, y0, z0, depthDx, depthDy);
	// Vertex 1 is the middle vertex here, so the edge changes at y1i. The else case has vertex 2
	// in the middle.
	if (y1i < y2i) {
		float leftX = x0i;
		// Moves the top edge ends down to row 0. Example: y0i = -3 with invSlopeStart = 2 moves
		// leftX right by 6, and shade gains three rows of shadeDy.
		if (y0i < 0.0F) {
			leftX -= invSlopeStart * y0i;
			x0i -= invSlopeLeft * y0i;
			shade -= shadeDy * (int) y0i;
			y0i = 0.0F;
		}
		// The middle vertex also sits above the screen, so the lower-half edge must start where it
		// crosses row 0.
		if (y1i < 0.0F) {
			x1i -= invSlopeRight * y1i;
			y1i = 0.0F;
		}
		// Row distance from clipTop. Example: y0i = 12 and clipTop = 2 give strip0 = 10, so
		// startLU = startU + 10 * tSideStepPerTexel.
		int strip0 = (int) y0i - ArrayUtil.clipTop;
		int startLU = startU + tSideStepPerTexel * strip0;
		int startLV = startV + sS2 * strip0;
		int startLW = startT + vS2 * strip0;
		// && binds tighter than ||. The long 0→2 edge becomes the span's left end when it is left
		// of the 0→1 edge, or, for a flat top, by comparing it with the 1→2 edge.
		if (y0i != y1i && invSlopeStart < invSlopeLeft || y0i == y1i && invSlopeStart > invSlopeRight) {
			// Row bounds come from the clipped rows. Example: y0i = 10, y1i = 14, y2i = 20 give
			// upperRows 4 and lowerRows 6, covering rows 10 to 19.
			float startYLeft = (int) (y0i + 0.5F);
			float startYRight = (int) (y1i + 0.5F);
			float lowerRows = (int) (y2i + 0.5F) - startYRight;
			float upperRows = startYRight - startYLeft;
			int rowOffset = rowOffsets[(int) startYLeft];
			// Pre-decrement runs the body exactly upperRows times: 4 runs with 3, 2, 1, 0. A count
			// of zero or below draws nothing.
			while (--upperRows >= 0.0F) {
				// Passes the left and right ends, then the running shade, depth and texture terms
				// with their per-pixel steps.
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) leftX, (int) x0i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				// Every running term moves one row together. Dropping any one step would skew that
				// attribute on every later row.
				leftX += invSlopeStart;
				x0i += invSlopeLeft;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			// The lower half keeps leftX on the 0→2 edge, but the right end switches to the 1→2
			// edge starting from x1i.
			while (--lowerRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) leftX, (int) x1i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeStart;
				x1i += invSlopeRight;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		} else {
			// Same rows and steps as above with the two ends swapped, because the 0→2 edge lies on
			// the right.
			float startYLeft = (int) (y0i + 0.5F);
			float startYRight = (int) (y1i + 0.5F);
			float lowerRows = (int) (y2i + 0.5F) - startYRight;
			float upperRows = startYRight - startYLeft;
			int rowOffset = rowOffsets[(int) startYLeft];
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x0i, (int) leftX, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeStart;
				x0i += invSlopeLeft;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x1i, (int) leftX, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeStart;
				x1i += invSlopeRight;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		}
	} else {
		// Vertex 2 is the middle vertex here. The upper half still uses the 0→2 and 0→1 edges, and
		// the lower half replaces the 0→2 edge with the 1→2 edge.
		float leftX = x0i;
		if (y0i < 0.0F) {
			leftX -= invSlopeStart * y0i;
			x0i -= invSlopeLeft * y0i;
			// The shade adjustment is done in float here, before truncation. The other clip blocks
			// truncate the row first.
			shade = (int) (shade - shadeDy * y0i);
			y0i = 0.0F;
		}
		// Vertex 2 is the middle vertex, so its crossing of row 0 is found along the 1→2 edge.
		if (y2i < 0.0F) {
			x2i -= invSlopeRight * y2i;
			y2i = 0.0F;
		}
		int strip0 = (int) y0i - ArrayUtil.clipTop;
		int startLU = startU + tSideStepPerTexel * strip0;
		int startLV = startV + sS2 * strip0;
		int startLW = startT + vS2 * strip0;
		// Chooses whether the 0→2 edge is the left end. For a flat top, it compares the 1→2 and
		// 0→1 slopes instead.
		if (y0i != y2i && invSlopeStart < invSlopeLeft || y0i == y2i && invSlopeRight > invSlopeLeft) {
			float startYLeft = (int) (y0i + 0.5F);
			float startYRight = (int) (y2i + 0.5F);
			float lowerRows = (int) (y1i + 0.5F) - startYRight;
			float upperRows = startYRight - startYLeft;
			int rowOffset = rowOffsets[(int) startYLeft];
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) leftX, (int) x0i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeStart;
				x0i += invSlopeLeft;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				// In the lower half, x2i walks the 1→2 edge while x0i continues along 0→1.
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x2i, (int) x0i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				x2i += invSlopeRight;
				x0i += invSlopeLeft;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		} else {
			// Mirror of the branch above, with the ends exchanged.
			float startYLeft = (int) (y0i + 0.5F);
			float startYRight = (int) (y2i + 0.5F);
			float lowerRows = (int) (y1i + 0.5F) - startYRight;
			float upperRows = startYRight - startYLeft;
			int rowOffset = rowOffsets[(int) startYLeft];
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x0i, (int) leftX, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeStart;
				x0i += invSlopeLeft;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x0i, (int) x2i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				x2i += invSlopeRight;
				x0i += invSlopeLeft;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		}
	}
} else if (y1i <= y2i) {
	if (y1i >= viewportBottom) {
		return;
	}
	if (y2i > viewportBottom) {
		y2i = viewportBottom;
	}
	if (y0i > viewportBottom) {
		y0i = viewportBottom;
	}
	// Same fixed-point start as vertex 0's case, but rebased from vertex 1's shade and column.
	int shade = (shade1 << 9) - shadeDx * (int) x1i + shadeDx;
	float lDepth = interpolateAttribute(x1, y1, z1, depthDx, depthDy);
	// Vertex 2 is the middle vertex. leftX follows the 0→1 edge, and x1i follows the 1→2 edge.
	if (y2i < y0i) {
		float leftX = x1i;
		// A negative top row advances both edge ends and the shade by the hidden rows before
		// drawing starts.
		if (y1i < 0.0F) {
			leftX -= invSlopeLeft * y1i;
			x1i -= invSlopeRight * y1i;
			shade -= shadeDy * (int) y1i;
			y1i = 0.0F;
		}
		if (y2i < 0.0F) {
			x2i -= invSlopeStart * y2i;
			y2i = 0.0F;
		}
		int strip0 = (int) y1i - ArrayUtil.clipTop;
		int startLU = startU + tSideStepPerTexel * strip0;
		int startLV = startV + sS2 * strip0;
		int startLW = startT + vS2 * strip0;
		// A flat top (y1 == y2) compares the 0→1 and 0→2 slopes to decide sides.
		if (y1i != y2i && invSlopeLeft < invSlopeRight || y1i == y2i && invSlopeLeft > invSlopeStart) {
			float startYLeft = (int) (y1i + 0.5F);
			float startYRight = (int) (y2i + 0.5F);
			float lowerRows = (int) (y0i + 0.5F) - startYRight;
			float upperRows = startYRight - startYLeft;
			int rowOffset = rowOffsets[(int) startYLeft];
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) leftX, (int) x1i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeLeft;
				x1i += invSlopeRight;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				// Below vertex 2, the right end switches to the 0→2 edge while leftX keeps walking
				// 0→1.
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) leftX, (int) x2i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeLeft;
				x2i += invSlopeStart;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		} else {
			// Mirror case with the 0→1 edge on the right.
			float startYLeft = (int) (y1i + 0.5F);
			float startYRight = (int) (y2i + 0.5F);
			float lowerRows = (int) (y0i + 0.5F) - startYRight;
			float upperRows = startYRight - startYLeft;
			int rowOffset = rowOffsets[(int) startYLeft];
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x1i, (int) leftX, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeLeft;
				x1i += invSlopeRight;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x2i, (int) leftX, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeLeft;
				x2i += invSlopeStart;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		}
	} else {
		// Vertex 0 is the middle vertex. The lower half swaps the 0→1 edge for the 0→2 edge
		// starting at x0i.
		float leftX = x1i;
		if (y1i < 0.0F) {
			leftX -= invSlopeLeft * y1i;
			x1i -= invSlopeRight * y1i;
			shade -= shadeDy * (int) y1i;
			y1i = 0.0F;
		}
		if (y0i < 0.0F) {
			x0i -= invSlopeStart * y0i;
			y0i = 0.0F;
		}
		int strip0 = (int) y1i - ArrayUtil.clipTop;
		int startLU = startU + tSideStepPerTexel * strip0;
		int startLV = startV + sS2 * strip0;
		int startLW = startT + vS2 * strip0;
		// Row counts are fixed before the side test, since both sides use the same rows.
		float startYLeft = (int) (y1i + 0.5F);
		float startYRight = (int) (y0i + 0.5F);
		float lowerRows = (int) (y2i + 0.5F) - startYRight;
		float upperRows = startYRight - startYLeft;
		int rowOffset = rowOffsets[(int) startYLeft];
		// Only the slopes decide sides here, with no flat-top tie test.
		if (invSlopeLeft < invSlopeRight) {
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) leftX, (int) x1i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeLeft;
				x1i += invSlopeRight;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				// x0i walks the 0→2 edge in the lower half, while x1i stays on the 1→2 edge.
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x0i, (int) x1i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				x0i += invSlopeStart;
				x1i += invSlopeRight;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		} else {
			// Mirror case, with the 1→2 edge as the left end.
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x1i, (int) leftX, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeLeft;
				x1i += invSlopeRight;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x1i, (int) x0i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				x0i += invSlopeStart;
				x1i += invSlopeRight;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		}
	}
} else {
	if (y2i >= viewportBottom) {
		return;
	}
	if (y0i > viewportBottom) {
		y0i = viewportBottom;
	}
	if (y1i > viewportBottom) {
		y1i = viewportBottom;
	}
	// Fixed-point start shade rebased from vertex 2's shade and column.
	int shade = (shade2 << 9) - shadeDx * (int) x2i + shadeDx;
	float lDepth = interpolateAttribute(x2, y2, z2, depthDx, depthDy);
	// Vertex 0 is the middle vertex. leftX follows the 1→2 edge, and x2i follows the 0→2 edge.
	if (y0i < y1i) {
		float leftX = x2i;
		// Steps both top edges and the shade past the rows above 0. Example: y2i = -2 adds two
		// rows of each slope.
		if (y2i < 0.0F) {
			leftX -= invSlopeRight * y2i;
			x2i -= invSlopeStart * y2i;
			shade -= shadeDy * (int) y2i;
			y2i = 0.0F;
		}
		if (y0i < 0.0F) {
			x0i -= invSlopeLeft * y0i;
			y0i = 0.0F;
		}
		int strip0 = (int) y2i - ArrayUtil.clipTop;
		int startLU = startU + tSideStepPerTexel * strip0;
		int startLV = startV + sS2 * strip0;
		int startLW = startT + vS2 * strip0;
		// Upper half runs from vertex 2 to vertex 0, and lower half from vertex 0 to vertex 1.
		float startYLeft = (int) (y2i + 0.5F);
		float startYRight = (int) (y0i + 0.5F);
		float lowerRows = (int) (y1i + 0.5F) - startYRight;
		float upperRows = startYRight - startYLeft;
		int rowOffset = rowOffsets[(int) startYLeft];
		// Uses the 1→2 edge as the left end when its slope is smaller than the 0→2 slope.
		if (invSlopeRight < invSlopeStart) {
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) leftX, (int) x2i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeRight;
				x2i += invSlopeStart;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				// Below vertex 0, the right end follows the 0→1 edge from x0i.
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) leftX, (int) x0i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeRight;
				x0i += invSlopeLeft;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		} else {
			// Mirror case with the 1→2 edge on the right.
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x2i, (int) leftX, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeRight;
				x2i += invSlopeStart;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x0i, (int) leftX, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeRight;
				x0i += invSlopeLeft;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		}
	} else {
		// Vertex 1 is the middle vertex. The lower half replaces the 1→2 edge with the 0→1 edge
		// from x1i.
		float leftX = x2i;
		if (y2i < 0.0F) {
			leftX -= invSlopeRight * y2i;
			x2i -= invSlopeStart * y2i;
			shade -= shadeDy * (int) y2i;
			y2i = 0.0F;
		}
		// Finds where the 0→1 edge meets row 0 when the middle vertex is above the screen.
		if (y1i < 0.0F) {
			x1i -= invSlopeLeft * y1i;
			y1i = 0.0F;
		}
		int strip0 = (int) y2i - ArrayUtil.clipTop;
		int startLU = startU + tSideStepPerTexel * strip0;
		int startLV = startV + sS2 * strip0;
		int startLW = startT + vS2 * strip0;
		float startYLeft = (int) (y2i + 0.5F);
		float startYRight = (int) (y1i + 0.5F);
		float lowerRows = (int) (y0i + 0.5F) - startYRight;
		float upperRows = startYRight - startYLeft;
		int rowOffset = rowOffsets[(int) startYLeft];
		// Same side test as the vertex-0-middle case.
		if (invSlopeRight < invSlopeStart) {
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) leftX, (int) x2i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeRight;
				x2i += invSlopeStart;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				// Lower half: x1i walks the 0→1 edge as the left end, and x2i continues on 0→2.
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x1i, (int) x2i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				x1i += invSlopeLeft;
				x2i += invSlopeStart;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		} else {
			// Mirror case, with the 0→2 edge as the left end.
			while (--upperRows >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x2i, (int) leftX, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				leftX += invSlopeRight;
				x2i += invSlopeStart;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
			while (--lowerRows >= 0.0F) {
				// The final lower-half loop. The 0→1 edge from x1i forms the right end.
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) x2i, (int) x1i, shade, shadeDx, lDepth, depthDx, startLU, startLV, startLW, vSideStepPerSpan, tS2, sT2);
				x1i += invSlopeLeft;
				x2i += invSlopeStart;
				shade += shadeDy;
				rowOffset += stride;
				startLU += tSideStepPerTexel;
				startLV += sS2;
				startLW += vS2;
				lDepth += depthDy;
			}
		}
	}
}
}
}
