/*
 * Fills one perspective-textured triangle into the pixel rows, one row at a time. The corners are
 * first rounded to whole pixels. Three sets of gradients are then derived: a fixed-point texture
 * term t from the rounded corners, depth from the unrounded corners, and u, v, w terms from the p,
 * q, r vectors divided by the projection scale. The code finds the topmost corner and clamps the
 * other corners to rows between zero and clipHeight. It then walks the upper and lower halves of
 * the triangle, handing each row's two x ends and that row's values to drawPerspectiveSpans. Every
 * per-row value is stepped by adding a constant, so all of them must advance together in each
 * loop.
 */
package unnamed;

/**
 * Overrides only drawTexturedTriangle; drawShadedTriangle, shadeColor, interpolateAttribute,
 * drawPerspectiveSpans and the context, pixels and stride it reads are inherited from
 * SpanRasterizer.
 */
public class AverageColorRasterizer extends SpanRasterizer {

	/**
	 * The first three floats are the corner rows and the next three the corner columns, followed
	 * by depth, the per-corner texture term t, the texture-space vectors p, q, r and a texture id.
	 * Nothing is drawn when either the rounded or the unrounded triangle has zero area, or when
	 * the top corner is at or past clipHeight.
	 */
	@Override
	void drawTexturedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int t0, int t1, int t2, int p0, int p1, int p2, int q0, int q1, int q2, int r0, int r1, int r2, int textureId) {
		int[] texels = context.textures.getFrameSlots(textureId, (byte) -126);

		if (texels == null) { // texture not available: draw it flat-shaded instead
			// The three t values become per-corner colours through shadeColor with the texture's
			// frame value, so the fallback still varies across the triangle but reads no texels.
			int attribIndex = context.textures.getFrameValue(textureId, -468190417);
			drawShadedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, shadeColor(attribIndex, t0), shadeColor(attribIndex, t1), shadeColor(attribIndex, t2));
			return;
		}

		// Stored on the instance for this triangle before any span is drawn.
		opaqueTexture = context.textures.isFrameActive(textureId, (byte) -41);
		// pixel-rounded corners; the x values are later stepped along the edges
		float sx0 = (int) (x0 + 0.5F);
		float sx1 = (int) (x1 + 0.5F);
		float sx2 = (int) (x2 + 0.5F);
		float sy0 = (int) (y0 + 0.5F);
		float sy1 = (int) (y1 + 0.5F);
		float sy2 = (int) (y2 + 0.5F);
		// Edge vectors from rounded corner 0 to rounded corners 1 and 2, shared by the area and
		// the t gradients.
		float xspan01 = sx1 - sx0;
		float yspan01 = sy1 - sy0;
		float xspan02 = sx2 - sx0;
		float yspan02 = sy2 - sy0;
		// Twice the signed area of the rounded triangle. Zero means the corners collapse onto a
		// line, nothing can be drawn, and it would also be the divisor of txDelta and tyDelta below.
		float area = (xspan01 * yspan02) - (xspan02 * yspan01);
		if (area == 0.0F) {
			return;
		}

		// Change in t from corner 0 to corners 1 and 2; divided by area they give the two texture
		// gradients.
		float tDelta01 = t1 - t0;
		float tDelta02 = t2 - t0;
		// Texture term gradients across x and y, in 9 fractional bits (×512) to match t0 << 9. For
		// corners (0,0), (32,0), (0,32) with t = 0, 64, 0: area = 1024, so txDelta =
		// 64*32*512/1024 = 1024 (2.0 per pixel) and tyDelta = 0.
		int txDelta = (int) (((tDelta01 * yspan02) - (tDelta02 * yspan01)) * 512.0F / (area));
		int tyDelta = (int) (((tDelta02 * xspan01) - (tDelta01 * xspan02)) * 512.0F / (area));

		// depth gradients use the unrounded corners
		float rawXspan01 = x1 - x0;
		float rawYspan01 = y1 - y0;
		float rawXspan02 = x2 - x0;
		float rawYspan02 = y2 - y0;
		float rawArea = (rawXspan01 * rawYspan02) - (rawXspan02 * rawYspan01);
		// Checked separately from area, since the unrounded triangle can be degenerate while the
		// rounded one is not, and rawArea divides the depth gradients.
		if (rawArea == 0.0F) {
			return;
		}

		float zDelta01 = z1 - z0;
		float zDelta02 = z2 - z0;
		// zxDelta and zyDelta are the change in z per pixel across x and per row in y
		// respectively.
		float zxDelta = ((zDelta01 * rawYspan02) - (zDelta02 * rawYspan01)) / (rawArea);
		float zyDelta = ((zDelta02 * rawXspan01) - (zDelta01 * rawXspan02)) / (rawArea);
		// Each slope is the column change per row along one edge. A horizontal edge gets 0 instead
		// of a division by zero, and its rounded row count is zero, so it is never stepped across
		// a row. Corner 1 at column 10, row 4 and corner 2 at column 14, row 12 give slope12 = 4 /
		// 8 = 0.5.
		float slope12 = sy2 != sy1 ? (sx2 - sx1) / (sy2 - sy1) : 0.0F; // slope s1->s2
		float slope01 = sy1 != sy0 ? xspan01 / yspan01 : 0.0F; // slope s0->s1
		float slope02 = sy2 != sy0 ? xspan02 / yspan02 : 0.0F; // slope s0->s2

		// Divisor of every step term below; zero would make the long divisions throw
		// ArithmeticException.
		int scale = context.projectionScale;

		// perspective texture mapping terms from the texture space vectors
		int pDelta10 = p0 - p1;
		int qDelta10 = q0 - q1;
		int rDelta10 = r0 - r1;
		int pDelta02 = p2 - p0;
		int qDelta02 = q2 - q0;
		int rDelta02 = r2 - r0;
		// uBase..wBase are cross products of the texture-space edge vectors with 14 fractional bits,
		// taken at relY 0. uStepY..wStepY are added once per row. uStepX..wStepX go to each span
		// and carry an extra << 3, so they are 8 times the per-row terms.
		int uBase = ((pDelta02 * q0) - (qDelta02 * p0)) << 14;
		// The difference is widened to long before the << 3 << 14 shift, so the shifted value is
		// held in 64 bits up to the division; only the quotient is cast back to int.
		int uStepX = (int) ((((long) ((qDelta02 * r0) - (rDelta02 * q0)) << 3) << 14) / scale);
		int uStepY = (int) ((((long) ((rDelta02 * p0) - (pDelta02 * r0))) << 14) / scale);
		int vBase = ((pDelta10 * q0) - (qDelta10 * p0)) << 14;
		int vStepX = (int) ((((long) ((qDelta10 * r0) - (rDelta10 * q0)) << 3) << 14) / scale);
		int vStepY = (int) ((((long) ((rDelta10 * p0) - (pDelta10 * r0))) << 14) / scale);
		int wBase = ((qDelta10 * pDelta02) - (pDelta10 * qDelta02)) << 14;
		int wStepX = (int) ((((long) ((rDelta10 * qDelta02) - (qDelta10 * rDelta02)) << 3) << 14) / scale);
		int wStepY = (int) ((((long) ((pDelta10 * rDelta02) - (rDelta10 * pDelta02))) << 14) / scale);
		// dests[row] is the pixel index where that row starts; it is read once, and later rows are
		// reached by adding stride. top is the first row that is never drawn.
		int[] dests = context.rowOffsets;
		int top = context.clipHeight;

		if ((sy0 <= sy1) && (sy0 <= sy2)) { // vertex 0 is the highest
			// When even the top corner is at or below top, every row is clipped. The lower corners
			// are clamped to top so that the row counts stop there.
			if (sy0 >= top) {
				return;
			}
			if (sy1 > top) {
				sy1 = top;
			}
			if (sy2 > top) {
				sy2 = top;
			}

			// The t value at column 0 of the top row, plus one txDelta. With t0 = 10, sx0 = 5 and
			// txDelta = 1024 it is 5120 - 5120 + 1024 = 1024.
			int tyOffset = (t0 << 9) - (txDelta * (int) sx0) + txDelta;
			// Depth from interpolateAttribute at corner 0 with both depth gradients; after that it
			// only grows by zyDelta per row.
			float zyOffset = interpolateAttribute(x0, y0, z0, zxDelta, zyDelta);

			// Corner 1 is the middle one. The upper half runs from row sy0 to sy1 between edges
			// 0->2 and 0->1, and the lower half runs to sy2 between edges 0->2 and 1->2.
			if (sy1 < sy2) {
				// edgeX walks the long edge 0->2, while sx0 itself is reused as the x walking edge
				// 0->1.
				float edgeX = sx0;

				// Skips the rows above 0 by sliding both walking x values along their edges by
				// -sy0 rows, with tyOffset advanced the same number of rows. With sy0 = -4,
				// slope02 = 0.5 and slope01 = -1: edgeX gains 2, sx0 loses 4 and tyOffset gains 4
				// * tyDelta.
				if (sy0 < 0.0F) {
					edgeX -= slope02 * sy0;
					sx0 -= slope01 * sy0;
					tyOffset -= tyDelta * (int) sy0;
					sy0 = 0.0F;
				}

				// When corner 1 is also above row 0, its x slides along edge 1->2 to row 0. The
				// upper half then has zero rows and drawing starts on the lower edge.
				if (sy1 < 0.0F) {
					sx1 -= slope12 * sy1;
					sy1 = 0.0F;
				}

				// u, v and w at the first drawn row, which lies relY rows from centerY. They are
				// taken after the clip, so they match row sy0 as clamped.
				int relY = (int) sy0 - context.centerY;
				int u = uBase + (uStepY * relY);
				int v = vBase + (vStepY * relY);
				int w = wBase + (wStepY * relY);

				// Picks which edge is on the left. If the long edge (0->2) has the smaller slope,
				// it starts each span. When the top is flat (sy0 == sy1), the slopes leaving the
				// two top vertices are compared instead, because slope01 is 0 there. The else path
				// below is the same walk with start and end swapped.
				if ((sy0 != sy1) && (slope02 < slope01) || ((sy0 == sy1) && (slope02 > slope12))) {
					// Rows are rounded like the corners. With rowStart 10, rowMid 14 and a bottom
					// of 20, upperRows is 4 and lowerRows is 6. The test (rows -= 1) >= 0 then
					// runs each loop exactly that many times, and none at all for 0.
					float rowStart = (int) (sy0 + 0.5F);
					float rowMid = (int) (sy1 + 0.5F);
					float lowerRows = (int) (sy2 + 0.5F) - rowMid;
					float upperRows = rowMid - rowStart;
					// Only the first row is looked up; the loops add stride per row, so rows are
					// taken to lie stride apart in pixels.
					int rowOffset = dests[(int) rowStart];

					// Each pass draws a span and then steps every per-row value. The lower loop
					// starts from the values the upper loop left, so rowOffset, tyOffset, u, v, w
					// and zyOffset carry across the middle row.
					while ((upperRows -= 1.0F) >= 0.0F) {
						drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) edgeX, (int) sx0, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
						edgeX += slope02;
						sx0 += slope01;
						tyOffset += tyDelta;
						rowOffset += stride;
						u += uStepY;
						v += vStepY;
						w += wStepY;
						zyOffset += zyDelta;
					}

					// In the lower half sx1 replaces sx0 as the short-edge x, while edgeX keeps
					// stepping along 0->2.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) edgeX, (int) sx1, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
						edgeX += slope02;
						sx1 += slope12;
						tyOffset += tyDelta;
						rowOffset += stride;
						u += uStepY;
						v += vStepY;
						w += wStepY;
						zyOffset += zyDelta;
					}

					return;
				}

				// The mirror of the walk above: edge 0->1 and then 1->2 lie on the left, so sx0 or
				// sx1 starts each span and edgeX ends it.
				float rowStart = (int) (sy0 + 0.5F);
				float rowMid = (int) (sy1 + 0.5F);
				float lowerRows = (int) (sy2 + 0.5F) - rowMid;
				float upperRows = rowMid - rowStart;
				int rowOffset = dests[(int) rowStart];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx0, (int) edgeX, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					edgeX += slope02;
					sx0 += slope01;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx1, (int) edgeX, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					edgeX += slope02;
					sx1 += slope12;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				return;
			}

			// Here corner 2 is the middle one or level with corner 1. edgeX walks edge 0->2 over
			// the upper half, sx0 walks edge 0->1 over the whole height, and sx2 takes over along
			// edge 2->1 for the lower half.
			float edgeX = sx0;

			if (sy0 < 0.0F) {
				edgeX -= slope02 * sy0;
				sx0 -= slope01 * sy0;
				// Advances tyOffset by the skipped rows as in the branch above, but computed in
				// float and truncated back to int.
				tyOffset = (int) (tyOffset - tyDelta * sy0);
				sy0 = 0.0F;
			}

			// When the middle corner is above row 0, its x slides along edge 1->2 down to row 0.
			if (sy2 < 0.0F) {
				sx2 -= slope12 * sy2;
				sy2 = 0.0F;
			}

			int relY = (int) sy0 - context.centerY;
			int u = uBase + (uStepY * relY);
			int v = vBase + (vStepY * relY);
			int w = wBase + (wStepY * relY);

			// With a flat top (sy0 == sy2), slope01 is compared with slope12, because slope02 is 0
			// there.
			if ((sy0 != sy2) && (slope02 < slope01) || ((sy0 == sy2) && (slope12 > slope01))) {
				// Upper rows run from sy0 to sy2 and lower rows from sy2 to sy1.
				float rowStart = (int) (sy0 + 0.5F);
				float rowMid = (int) (sy2 + 0.5F);
				float lowerRows = (int) (sy1 + 0.5F) - rowMid;
				float upperRows = rowMid - rowStart;
				int rowOffset = dests[(int) rowStart];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) edgeX, (int) sx0, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					edgeX += slope02;
					sx0 += slope01;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx2, (int) sx0, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					sx2 += slope12;
					sx0 += slope01;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				return;
			}

			// The mirror of the walk above, with edge 0->1 on the left for the whole height.
			float rowStart = (int) (sy0 + 0.5F);
			float rowMid = (int) (sy2 + 0.5F);
			float lowerRows = (int) (sy1 + 0.5F) - rowMid;
			float upperRows = rowMid - rowStart;
			int rowOffset = dests[(int) rowStart];

			while ((upperRows -= 1.0F) >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx0, (int) edgeX, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
				edgeX += slope02;
				sx0 += slope01;
				tyOffset += tyDelta;
				rowOffset += stride;
				u += uStepY;
				v += vStepY;
				w += wStepY;
				zyOffset += zyDelta;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx0, (int) sx2, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
				sx2 += slope12;
				sx0 += slope01;
				tyOffset += tyDelta;
				rowOffset += stride;
				u += uStepY;
				v += vStepY;
				w += wStepY;
				zyOffset += zyDelta;
			}

			return;
		}

		if (sy1 <= sy2) { // vertex 1 is the highest
			// Same bottom clip as for corner 0, now with corner 1 on top.
			if (sy1 >= top) {
				return;
			}
			if (sy2 > top) {
				sy2 = top;
			}
			if (sy0 > top) {
				sy0 = top;
			}

			// The same t origin as in the corner-0 case, now built from t1 and sx1.
			int tyOffset = (t1 << 9) - (txDelta * (int) sx1) + txDelta;
			float zyOffset = interpolateAttribute(x1, y1, z1, zxDelta, zyDelta);

			// Corner 2 is the middle one. edgeX walks edge 1->0 over the whole height, sx1 walks
			// edge 1->2 for the upper half, and sx2 walks edge 2->0 for the lower half.
			if (sy2 < sy0) {
				float edgeX = sx1;

				if (sy1 < 0.0F) {
					edgeX -= slope01 * sy1;
					sx1 -= slope12 * sy1;
					tyOffset -= tyDelta * (int) sy1;
					sy1 = 0.0F;
				}

				if (sy2 < 0.0F) {
					sx2 -= slope02 * sy2;
					sy2 = 0.0F;
				}

				int relY = (int) sy1 - context.centerY;
				int u = uBase + (uStepY * relY);
				int v = vBase + (vStepY * relY);
				int w = wBase + (wStepY * relY);

				// With a flat top (sy1 == sy2), slope01 is compared with slope02, because slope12
				// is 0 there.
				if ((sy1 != sy2) && (slope01 < slope12) || ((sy1 == sy2) && (slope01 > slope02))) {
					float rowStart = (int) (sy1 + 0.5F);
					float rowMid = (int) (sy2 + 0.5F);
					float lowerRows = (int) (sy0 + 0.5F) - rowMid;
					float upperRows = rowMid - rowStart;
					int rowOffset = dests[(int) rowStart];

					while ((upperRows -= 1.0F) >= 0.0F) {
						drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) edgeX, (int) sx1, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
						edgeX += slope01;
						sx1 += slope12;
						tyOffset += tyDelta;
						rowOffset += stride;
						u += uStepY;
						v += vStepY;
						w += wStepY;
						zyOffset += zyDelta;
					}

					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) edgeX, (int) sx2, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
						edgeX += slope01;
						sx2 += slope02;
						tyOffset += tyDelta;
						rowOffset += stride;
						u += uStepY;
						v += vStepY;
						w += wStepY;
						zyOffset += zyDelta;
					}

					return;
				}

				float rowStart = (int) (sy1 + 0.5F);
				float rowMid = (int) (sy2 + 0.5F);
				float lowerRows = (int) (sy0 + 0.5F) - rowMid;
				float upperRows = rowMid - rowStart;
				int rowOffset = dests[(int) rowStart];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx1, (int) edgeX, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					edgeX += slope01;
					sx1 += slope12;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx2, (int) edgeX, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					edgeX += slope01;
					sx2 += slope02;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				return;
			}

			// Corner 0 is the middle one or level with corner 2. edgeX walks edge 1->0 for the
			// upper half only, while sx1 walks edge 1->2 for the whole height.
			float edgeX = sx1;

			if (sy1 < 0.0F) {
				edgeX -= slope01 * sy1;
				sx1 -= slope12 * sy1;
				tyOffset -= tyDelta * (int) sy1;
				sy1 = 0.0F;
			}

			// When the middle corner 0 is above row 0, its x slides along edge 0->2 to row 0.
			if (sy0 < 0.0F) {
				sx0 -= slope02 * sy0;
				sy0 = 0.0F;
			}

			int relY = (int) sy1 - context.centerY;
			int u = uBase + (uStepY * relY);
			int v = vBase + (vStepY * relY);
			int w = wBase + (wStepY * relY);
			// The row counts come before the side choice, since both sides share them.
			float rowStart = (int) (sy1 + 0.5F);
			float rowMid = (int) (sy0 + 0.5F);
			float lowerRows = (int) (sy2 + 0.5F) - rowMid;
			float upperRows = rowMid - rowStart;
			int rowOffset = dests[(int) rowStart];

			// Below the middle vertex (0), the edge leaving it uses slope02 while the 1->2 edge
			// keeps slope12.
			if (slope01 < slope12) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) edgeX, (int) sx1, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					edgeX += slope01;
					sx1 += slope12;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx0, (int) sx1, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					sx0 += slope02;
					sx1 += slope12;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				return;
			}

			while ((upperRows -= 1.0F) >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx1, (int) edgeX, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
				edgeX += slope01;
				sx1 += slope12;
				tyOffset += tyDelta;
				rowOffset += stride;
				u += uStepY;
				v += vStepY;
				w += wStepY;
				zyOffset += zyDelta;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx1, (int) sx0, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
				sx0 += slope02;
				sx1 += slope12;
				tyOffset += tyDelta;
				rowOffset += stride;
				u += uStepY;
				v += vStepY;
				w += wStepY;
				zyOffset += zyDelta;
			}

			return;
		}

		// vertex 2 is the highest
		if (sy2 >= top) {
			return;
		}

		// The two lower corners are clamped so the walks end at top.
		if (sy0 > top) {
			sy0 = top;
		}
		if (sy1 > top) {
			sy1 = top;
		}

		// The same t origin again, now built from t2 and sx2.
		int tyOffset = (t2 << 9) - (txDelta * (int) sx2) + txDelta;
		float zyOffset = interpolateAttribute(x2, y2, z2, zxDelta, zyDelta);

		// Corner 0 is the middle one. edgeX walks edge 2->1 over the whole height, sx2 walks edge
		// 2->0 for the upper half, and sx0 walks edge 0->1 for the lower half.
		if (sy0 < sy1) {
			float edgeX = sx2;

			if (sy2 < 0.0F) {
				edgeX -= slope12 * sy2;
				sx2 -= slope02 * sy2;
				tyOffset -= tyDelta * (int) sy2;
				sy2 = 0.0F;
			}

			if (sy0 < 0.0F) {
				sx0 -= slope01 * sy0;
				sy0 = 0.0F;
			}

			int relY = (int) sy2 - context.centerY;
			int u = uBase + (uStepY * relY);
			int v = vBase + (vStepY * relY);
			int w = wBase + (wStepY * relY);
			float rowStart = (int) (sy2 + 0.5F);
			float rowMid = (int) (sy0 + 0.5F);
			float lowerRows = (int) (sy1 + 0.5F) - rowMid;
			float upperRows = rowMid - rowStart;
			int rowOffset = dests[(int) rowStart];

			// When edge 2->1 turns left faster than edge 2->0, it starts each span.
			if (slope12 < slope02) {
				while ((upperRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) edgeX, (int) sx2, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					edgeX += slope12;
					sx2 += slope02;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) edgeX, (int) sx0, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
					edgeX += slope12;
					sx0 += slope01;
					tyOffset += tyDelta;
					rowOffset += stride;
					u += uStepY;
					v += vStepY;
					w += wStepY;
					zyOffset += zyDelta;
				}

				return;
			}

			while ((upperRows -= 1.0F) >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx2, (int) edgeX, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
				edgeX += slope12;
				sx2 += slope02;
				tyOffset += tyDelta;
				rowOffset += stride;
				u += uStepY;
				v += vStepY;
				w += wStepY;
				zyOffset += zyDelta;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx0, (int) edgeX, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
				edgeX += slope12;
				sx0 += slope01;
				tyOffset += tyDelta;
				rowOffset += stride;
				u += uStepY;
				v += vStepY;
				w += wStepY;
				zyOffset += zyDelta;
			}

			return;
		}

		// Corner 1 is the middle one or level with corner 0. edgeX walks edge 2->1 for the upper
		// half, sx2 walks edge 2->0 for the whole height, and sx1 walks edge 1->0 for the lower
		// half.
		float edgeX = sx2;

		if (sy2 < 0.0F) {
			edgeX -= slope12 * sy2;
			sx2 -= slope02 * sy2;
			tyOffset -= tyDelta * (int) sy2;
			sy2 = 0.0F;
		}

		if (sy1 < 0.0F) {
			sx1 -= slope01 * sy1;
			sy1 = 0.0F;
		}

		int relY = (int) sy2 - context.centerY;
		int u = uBase + (uStepY * relY);
		int v = vBase + (vStepY * relY);
		int w = wBase + (wStepY * relY);
		float rowStart = (int) (sy2 + 0.5F);
		float rowMid = (int) (sy1 + 0.5F);
		float lowerRows = (int) (sy0 + 0.5F) - rowMid;
		float upperRows = rowMid - rowStart;
		int rowOffset = dests[(int) rowStart];

		// Picks the side for the final case by the same slope test as the sy0 < sy1 case above.
		if (slope12 < slope02) {
			while ((upperRows -= 1.0F) >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) edgeX, (int) sx2, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
				edgeX += slope12;
				sx2 += slope02;
				tyOffset += tyDelta;
				rowOffset += stride;
				u += uStepY;
				v += vStepY;
				w += wStepY;
				zyOffset += zyDelta;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx1, (int) sx2, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
				sx1 += slope01;
				sx2 += slope02;
				tyOffset += tyDelta;
				rowOffset += stride;
				u += uStepY;
				v += vStepY;
				w += wStepY;
				zyOffset += zyDelta;
			}

			return;
		}

		while ((upperRows -= 1.0F) >= 0.0F) {
			drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx2, (int) edgeX, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
			edgeX += slope12;
			sx2 += slope02;
			tyOffset += tyDelta;
			rowOffset += stride;
			u += uStepY;
			v += vStepY;
			w += wStepY;
			zyOffset += zyDelta;
		}

		// The last lower half runs until the end of the method, so no return follows it.
		while ((lowerRows -= 1.0F) >= 0.0F) {
			drawPerspectiveSpans(pixels, texels, 0, 0, rowOffset, (int) sx2, (int) sx1, tyOffset, txDelta, zyOffset, zxDelta, u, v, w, uStepX, vStepX, wStepX);
			sx1 += slope01;
			sx2 += slope02;
			tyOffset += tyDelta;
			rowOffset += stride;
			u += uStepY;
			v += vStepY;
			w += wStepY;
			zyOffset += zyDelta;
		}
	}

}
