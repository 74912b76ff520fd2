/*
 * Fills one triangle of a single colour, base, into the rgb rows, stepping only a depth value. It
 * uses a top-corner case split: find the topmost corner, clip to rows zero through clipBottom,
 * then walk an upper and a lower half. Here the parameters named x hold rows and those named y
 * hold columns. The sx values are compared with clipBottom and index rowTable, while the sy values
 * are the span ends passed to drawBlendedSpan. isReady always reports true.
 */
package unnamed;

public class BlendedSpanRasterizer extends SpanRasterizer {	
	@Override
	boolean isReady() {
		return true;
	}
	
	/**
	 * Each coordinate arrives in the order corner 1, corner 3, corner 2. base is the one colour
	 * handed to every span, and the 0 passed alongside it is the same for every call.
	 */
	@Override
	void drawSolidTriangle(float x1, float x3, float x2, float y1, float y3, float y2, float z1, float z3, float z2, int base) {
		float sy1 = (int)(y1 + 0.5f);
		float sy3 = (int)(y3 + 0.5f);
		float sy2 = (int)(y2 + 0.5f);
		float sx1 = (int)(x1 + 0.5f);
		float sx3 = (int)(x3 + 0.5f);
		float sx2 = (int)(x2 + 0.5f);
		float yspan13 = sy3 - sy1;
		float xspan13 = sx3 - sx1;
		float yspan12 = sy2 - sy1;
		float xspan12 = sx2 - sx1;
		float rawYspan13 = y3 - y1;
		float rawXspan13 = x3 - x1;
		float rawYspan12 = y2 - y1;
		float rawXspan12 = x2 - x1;
		// The zero-area test uses only the unrounded corners. Take corner 1 at (row 0, col 0, z
		// 0), corner 3 at (row 0, col 10, z 20) and corner 2 at (row 10, col 0, z 5). Then det =
		// 10 * 10 - 0 = 100, deltaZ = 20 * 10 / 100 = 2 per column, and deltaY = 5 * 10 / 100 =
		// 0.5 per row.
		float det = rawYspan13 * rawXspan12 - rawYspan12 * rawXspan13;
		if(det == 0.0F) {
			return;
		}
		
		float deltaZ1 = z3 - z1;
		float deltaZ2 = z2 - z1;
		float deltaZ = (deltaZ1 * rawXspan12 - deltaZ2 * rawXspan13) / det;
		float deltaY = (deltaZ2 * rawYspan13 - deltaZ1 * rawYspan12) / det;
		// Column change per row along each edge, left at 0 when both ends share a row so that no
		// division by zero occurs.
		float slope23 = 0.0F;
		if(sx2 != sx3) {
			slope23 = (sy2 - sy3) / (sx2 - sx3);
		}
		float slope13 = 0.0F;
		if(sx3 != sx1) {
			slope13 = yspan13 / xspan13;
		}
		float slope12 = 0.0F;
		if(sx2 != sx1) {
			slope12 = yspan12 / xspan12;
		}
		// rowTable[row] is the pixel index where a row starts. clipBottom is the first row that is
		// never drawn.
		int rowTable[] = settings.rowTable;
		int bottomCull = settings.clipBottom;
		// first vertex lies on the smallest row
		if(sx1 <= sx3 && sx1 <= sx2) {
			// The triangle is dropped when its top row is at or past clipBottom; lower corners are
			// clamped to it so the row counts end there.
			if(sx1 >= bottomCull) {
				return;
			}
			if(sx3 > bottomCull) {
				sx3 = bottomCull;
			}
			if(sx2 > bottomCull) {
				sx2 = bottomCull;
			}
			// Depth comes from interpolateAttribute at corner 1 with both gradients, then only
			// grows by deltaY per row; deltaZ is passed into each span for the column direction.
			float depth = interpolateAttribute(y1, x1, z1, deltaZ, deltaY);
			// Corner 3 is the middle one. edge walks the long edge 1->2, sy1 walks edge 1->3 in
			// the upper half, and sy3 walks edge 3->2 in the lower half.
			if(sx3 < sx2) {
				float edge = sy1;
				// Rows above 0 are skipped by sliding both walking columns down -sx1 rows along
				// their edges. With sx1 = -3 and slope12 = 2, edge gains 6.
				if(sx1 < 0.0F) {
					edge -= slope12 * sx1;
					sy1 -= slope13 * sx1;
					sx1 = 0.0F;
				}
				if(sx3 < 0.0F) {
					sy3 -= slope23 * sx3;
					sx3 = 0.0F;
				}
				// For a flat top (sx1 == sx3), slope12 is compared with slope23, because slope13
				// is 0 there.
				if(sx1 != sx3 && slope12 < slope13 || sx1 == sx3 && slope12 > slope23) {
					// With firstRow 5, midRow 8 and a bottom of 12, the upper loop runs 3 times
					// and the lower loop 4 times, continuing from the offset and depth the upper
					// loop left.
					float firstRow = (int)(sx1 + 0.5f);
					float midRow = (int)(sx3 + 0.5f);
					float lowerRows = (int)(sx2 + 0.5f) - midRow;
					float upperRows = midRow - firstRow;
					int offset = rowTable[(int)firstRow];
					while((upperRows -= 1.0F) >= 0.0F) {
						drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)sy1, depth, deltaZ);
						edge += slope12;
						sy1 += slope13;
						offset += stride;
						depth += deltaY;
					}
					while((lowerRows -= 1.0F) >= 0.0F) {
						drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)sy3, depth, deltaZ);
						edge += slope12;
						sy3 += slope23;
						offset += stride;
						depth += deltaY;
					}
					return;
				}
				// The mirror of the walk above: edge 1->2 ends each span instead of starting it.
				float firstRow = (int)(sx1 + 0.5f);
				float midRow = (int)(sx3 + 0.5f);
				float lowerRows = (int)(sx2 + 0.5f) - midRow;
				float upperRows = midRow - firstRow;
				int offset = rowTable[(int)firstRow];
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)sy1, (int)edge, depth, deltaZ);
					edge += slope12;
					sy1 += slope13;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)sy3, (int)edge, depth, deltaZ);
					edge += slope12;
					sy3 += slope23;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			// Corner 2 is the middle one or level with corner 3. edge walks edge 1->2 in the upper
			// half, sy1 walks edge 1->3 over the whole height, and sy2 takes over along edge 2->3
			// below.
			float edge = sy1;
			if(sx1 < 0.0F) {
				edge -= slope12 * sx1;
				sy1 -= slope13 * sx1;
				sx1 = 0.0F;
			}
			if(sx2 < 0.0F) {
				sy2 -= slope23 * sx2;
				sx2 = 0.0F;
			}
			// For a flat top (sx1 == sx2), slope13 is compared with slope23.
			if(sx1 != sx2 && slope12 < slope13 || sx1 == sx2 && slope23 > slope13) {
				float firstRow = (int)(sx1 + 0.5f);
				float midRow = (int)(sx2 + 0.5f);
				float lowerRows = (int)(sx3 + 0.5f) - midRow;
				float upperRows = midRow - firstRow;
				int offset = rowTable[(int)firstRow];
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)sy1, depth, deltaZ);
					edge += slope12;
					sy1 += slope13;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)sy2, (int)sy1, depth, deltaZ);
					sy2 += slope23;
					sy1 += slope13;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			float firstRow = (int)(sx1 + 0.5f);
			float midRow = (int)(sx2 + 0.5f);
			float lowerRows = (int)(sx3 + 0.5f) - midRow;
			float upperRows = midRow - firstRow;
			int offset = rowTable[(int)firstRow];
			while((upperRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)sy1, (int)edge, depth, deltaZ);
				edge += slope12;
				sy1 += slope13;
				offset += stride;
				depth += deltaY;
			}
			while((lowerRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)sy1, (int)sy2, depth, deltaZ);
				sy2 += slope23;
				sy1 += slope13;
				offset += stride;
				depth += deltaY;
			}
			return;
		}
		// second vertex (x3, y3) lies on the smallest row
		if(sx3 <= sx2) {
			if(sx3 >= bottomCull) {
				return;
			}
			if(sx2 > bottomCull) {
				sx2 = bottomCull;
			}
			if(sx1 > bottomCull) {
				sx1 = bottomCull;
			}
			// The depth origin is now corner 3.
			float depth = interpolateAttribute(y3, x3, z3, deltaZ, deltaY);
			// Corner 2 is the middle one. edge walks edge 3->1 over the whole height, sy3 walks
			// edge 3->2 in the upper half, and sy2 walks edge 2->1 in the lower half.
			if(sx2 < sx1) {
				float edge = sy3;
				if(sx3 < 0.0F) {
					edge -= slope13 * sx3;
					sy3 -= slope23 * sx3;
					sx3 = 0.0F;
				}
				if(sx2 < 0.0F) {
					sy2 -= slope12 * sx2;
					sx2 = 0.0F;
				}
				if(sx3 != sx2 && slope13 < slope23 || sx3 == sx2 && slope13 > slope12) {
					float firstRow = (int)(sx3 + 0.5f);
					float midRow = (int)(sx2 + 0.5f);
					float lowerRows = (int)(sx1 + 0.5f) - midRow;
					float upperRows = midRow - firstRow;
					int offset = rowTable[(int)firstRow];
					while((upperRows -= 1.0F) >= 0.0F) {
						drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)sy3, depth, deltaZ);
						edge += slope13;
						sy3 += slope23;
						offset += stride;
						depth += deltaY;
					}
					while((lowerRows -= 1.0F) >= 0.0F) {
						drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)sy2, depth, deltaZ);
						edge += slope13;
						sy2 += slope12;
						offset += stride;
						depth += deltaY;
					}
					return;
				}
				float firstRow = (int)(sx3 + 0.5f);
				float midRow = (int)(sx2 + 0.5f);
				float lowerRows = (int)(sx1 + 0.5f) - midRow;
				float upperRows = midRow - firstRow;
				int offset = rowTable[(int)firstRow];
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)sy3, (int)edge, depth, deltaZ);
					edge += slope13;
					sy3 += slope23;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)sy2, (int)edge, depth, deltaZ);
					edge += slope13;
					sy2 += slope12;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			// Corner 1 is the middle one or level with corner 2. edge walks edge 3->1 in the upper
			// half, sy3 walks edge 3->2 over the whole height, and sy1 walks edge 1->2 below.
			float edge = sy3;
			if(sx3 < 0.0F) {
				edge -= slope13 * sx3;
				sy3 -= slope23 * sx3;
				sx3 = 0.0F;
			}
			if(sx1 < 0.0F) {
				sy1 -= slope12 * sx1;
				sx1 = 0.0F;
			}
			float firstRow = (int)(sx3 + 0.5f);
			float midRow = (int)(sx1 + 0.5f);
			float lowerRows = (int)(sx2 + 0.5f) - midRow;
			float upperRows = midRow - firstRow;
			int offset = rowTable[(int)firstRow];
			if(slope13 < slope23) {
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)sy3, depth, deltaZ);
					edge += slope13;
					sy3 += slope23;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)sy1, (int)sy3, depth, deltaZ);
					sy1 += slope12;
					sy3 += slope23;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			while((upperRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)sy3, (int)edge, depth, deltaZ);
				edge += slope13;
				sy3 += slope23;
				offset += stride;
				depth += deltaY;
			}
			while((lowerRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)sy3, (int)sy1, depth, deltaZ);
				sy1 += slope12;
				sy3 += slope23;
				offset += stride;
				depth += deltaY;
			}
			return;
		}
		// third vertex (x2, y2) lies on the smallest row
		if(sx2 >= bottomCull) {
			return;
		}
		if(sx1 > bottomCull) {
			sx1 = bottomCull;
		}
		if(sx3 > bottomCull) {
			sx3 = bottomCull;
		}
		// The depth origin is now corner 2.
		float depth = interpolateAttribute(y2, x2, z2, deltaZ, deltaY);
		// Corner 1 is the middle one. edge walks edge 2->3 over the whole height, sy2 walks edge
		// 2->1 in the upper half, and sy1 walks edge 1->3 in the lower half.
		if(sx1 < sx3) {
			float edge = sy2;
			if(sx2 < 0.0F) {
				edge -= slope23 * sx2;
				sy2 -= slope12 * sx2;
				sx2 = 0.0F;
			}
			if(sx1 < 0.0F) {
				sy1 -= slope13 * sx1;
				sx1 = 0.0F;
			}
			float firstRow = (int)(sx2 + 0.5f);
			float midRow = (int)(sx1 + 0.5f);
			float lowerRows = (int)(sx3 + 0.5f) - midRow;
			float upperRows = midRow - firstRow;
			int offset = rowTable[(int)firstRow];
			if(slope23 < slope12) {
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)sy2, depth, deltaZ);
					edge += slope23;
					sy2 += slope12;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)sy1, depth, deltaZ);
					edge += slope23;
					sy1 += slope13;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			while((upperRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)sy2, (int)edge, depth, deltaZ);
				edge += slope23;
				sy2 += slope12;
				offset += stride;
				depth += deltaY;
			}
			while((lowerRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)sy1, (int)edge, depth, deltaZ);
				edge += slope23;
				sy1 += slope13;
				offset += stride;
				depth += deltaY;
			}
			return;
		}
		// Corner 3 is the middle one or level with corner 1. edge walks edge 2->3 in the upper
		// half, sy2 walks edge 2->1 over the whole height, and sy3 walks edge 3->1 below.
		float edge = sy2;
		if(sx2 < 0.0F) {
			edge -= slope23 * sx2;
			sy2 -= slope12 * sx2;
			sx2 = 0.0F;
		}
		if(sx3 < 0.0F) {
			sy3 -= slope13 * sx3;
			sx3 = 0.0F;
		}
		float firstRow = (int)(sx2 + 0.5f);
		float midRow = (int)(sx3 + 0.5f);
		float lowerRows = (int)(sx1 + 0.5f) - midRow;
		float upperRows = midRow - firstRow;
		int offset = rowTable[(int)firstRow];
		if(slope23 < slope12) {
			while((upperRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)sy2, depth, deltaZ);
				edge += slope23;
				sy2 += slope12;
				offset += stride;
				depth += deltaY;
			}
			while((lowerRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)sy3, (int)sy2, depth, deltaZ);
				sy3 += slope13;
				sy2 += slope12;
				offset += stride;
				depth += deltaY;
			}
			return;
		}
		while((upperRows -= 1.0F) >= 0.0F) {
			drawBlendedSpan(rgb, offset, base, 0, (int)sy2, (int)edge, depth, deltaZ);
			edge += slope23;
			sy2 += slope12;
			offset += stride;
			depth += deltaY;
		}
		// The last lower half runs until the end of the method, so no return follows it.
		while((lowerRows -= 1.0F) >= 0.0F) {
			drawBlendedSpan(rgb, offset, base, 0, (int)sy2, (int)sy3, depth, deltaZ);
			sy3 += slope13;
			sy2 += slope12;
			offset += stride;
			depth += deltaY;
		}
	}
}
