package unnamed;

public class BlendedSpanRasterizer extends SpanRasterizer {	
	@Override
	boolean isReady() {
		return true;
	}
	
	@Override
	void drawSolidTriangle(float x1, float x3, float x2, float y1, float y3, float y2, float z1, float z3, float z2, int base) {
		// In this method the x values pick rows and the y values pick columns. Adding 0.5 before
		// the cast rounds to nearest only for non-negative values: -0.7 becomes 0 and -1.7 becomes
		// -1.
		float tempY1 = (int)(y1 + 0.5f);
		float tempY3 = (int)(y3 + 0.5f);
		float tempY2 = (int)(y2 + 0.5f);
		float tempX1 = (int)(x1 + 0.5f);
		float tempX3 = (int)(x3 + 0.5f);
		float tempX2 = (int)(x2 + 0.5f);
		float dimm1 = tempY3 - tempY1;
		float dimm2 = tempX3 - tempX1;
		float dimm3 = tempY2 - tempY1;
		float dimm4 = tempX2 - tempX1;
		float tempdimm1 = y3 - y1;
		float tempdimm2 = x3 - x1;
		float tempdimm3 = y2 - y1;
		float tempdimm4 = x2 - x1;
		// The determinant uses the unrounded coordinates. Zero means the vertices are collinear,
		// and nothing is drawn.
		float det = tempdimm1 * tempdimm4 - tempdimm3 * tempdimm2;
		if(det == 0.0F) {
			return;
		}
		
		float deltaZ1 = z3 - z1;
		float deltaZ2 = z2 - z1;
		// These are the depth gradients of the plane through the three vertices. deltaZ is the
		// change per column and is handed to each span; deltaY is the change per row.
		float deltaZ = (deltaZ1 * tempdimm4 - deltaZ2 * tempdimm2) / det;
		float deltaY = (deltaZ2 * tempdimm1 - deltaZ1 * tempdimm3) / det;
		// Slopes are column change per row along edges 2-3, 1-3 and 1-2. A horizontal edge keeps 0
		// so nothing divides by zero.
		float invertX_1 = 0.0F;
		if(tempX2 != tempX3) {
			invertX_1 = (tempY2 - tempY3) / (tempX2 - tempX3);
		}
		float invertX2 = 0.0F;
		if(tempX3 != tempX1) {
			invertX2 = dimm1 / dimm2;
		}
		float invertX3 = 0.0F;
		if(tempX2 != tempX1) {
			invertX3 = dimm3 / dimm4;
		}
		int rowTable[] = settings.rowTable;
		int bottomCull = settings.clipBottom;
		// first vertex lies on the smallest row
		if(tempX1 <= tempX3 && tempX1 <= tempX2) {
			if(tempX1 >= bottomCull) {
				return;
			}
			if(tempX3 > bottomCull) {
				tempX3 = bottomCull;
			}
			if(tempX2 > bottomCull) {
				tempX2 = bottomCull;
			}
			float depth = interpolateAttribute(y1, x1, z1, deltaZ, deltaY);
			if(tempX3 < tempX2) {
				float edge = tempY1;
				// When the top is above row 0, each edge's column moves by slope times the skipped
				// rows, and drawing starts at row 0.
				if(tempX1 < 0.0F) {
					edge -= invertX3 * tempX1;
					tempY1 -= invertX2 * tempX1;
					tempX1 = 0.0F;
				}
				if(tempX3 < 0.0F) {
					tempY3 -= invertX_1 * tempX3;
					tempX3 = 0.0F;
				}
				// Picks which edge is on the left so each span gets its smaller column first. With
				// a flat top, the slope of the third edge decides.
				if(tempX1 != tempX3 && invertX3 < invertX2 || tempX1 == tempX3 && invertX3 > invertX_1) {
					float firstRow = (int)(tempX1 + 0.5f);
					float midRow = (int)(tempX3 + 0.5f);
					float lowerRows = (int)(tempX2 + 0.5f) - midRow;
					float upperRows = midRow - firstRow;
					// rowTable gives the offset of the first row, and each further row adds
					// stride.
					int offset = rowTable[(int)firstRow];
					// (rows -= 1) >= 0 runs the loop rows times. With firstRow 2 and midRow 5 the
					// upper part draws rows 2, 3 and 4, then the lower edge takes over.
					while((upperRows -= 1.0F) >= 0.0F) {
						drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)tempY1, depth, deltaZ);
						edge += invertX3;
						tempY1 += invertX2;
						offset += stride;
						depth += deltaY;
					}
					while((lowerRows -= 1.0F) >= 0.0F) {
						drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)tempY3, depth, deltaZ);
						edge += invertX3;
						tempY3 += invertX_1;
						offset += stride;
						depth += deltaY;
					}
					return;
				}
				float firstRow = (int)(tempX1 + 0.5f);
				float midRow = (int)(tempX3 + 0.5f);
				float lowerRows = (int)(tempX2 + 0.5f) - midRow;
				float upperRows = midRow - firstRow;
				int offset = rowTable[(int)firstRow];
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)tempY1, (int)edge, depth, deltaZ);
					edge += invertX3;
					tempY1 += invertX2;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)tempY3, (int)edge, depth, deltaZ);
					edge += invertX3;
					tempY3 += invertX_1;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			float edge = tempY1;
			if(tempX1 < 0.0F) {
				edge -= invertX3 * tempX1;
				tempY1 -= invertX2 * tempX1;
				tempX1 = 0.0F;
			}
			if(tempX2 < 0.0F) {
				tempY2 -= invertX_1 * tempX2;
				tempX2 = 0.0F;
			}
			if(tempX1 != tempX2 && invertX3 < invertX2 || tempX1 == tempX2 && invertX_1 > invertX2) {
				float firstRow = (int)(tempX1 + 0.5f);
				float midRow = (int)(tempX2 + 0.5f);
				float lowerRows = (int)(tempX3 + 0.5f) - midRow;
				float upperRows = midRow - firstRow;
				int offset = rowTable[(int)firstRow];
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)tempY1, depth, deltaZ);
					edge += invertX3;
					tempY1 += invertX2;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)tempY2, (int)tempY1, depth, deltaZ);
					tempY2 += invertX_1;
					tempY1 += invertX2;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			float firstRow = (int)(tempX1 + 0.5f);
			float midRow = (int)(tempX2 + 0.5f);
			float lowerRows = (int)(tempX3 + 0.5f) - midRow;
			float upperRows = midRow - firstRow;
			int offset = rowTable[(int)firstRow];
			while((upperRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)tempY1, (int)edge, depth, deltaZ);
				edge += invertX3;
				tempY1 += invertX2;
				offset += stride;
				depth += deltaY;
			}
			while((lowerRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)tempY1, (int)tempY2, depth, deltaZ);
				tempY2 += invertX_1;
				tempY1 += invertX2;
				offset += stride;
				depth += deltaY;
			}
			return;
		}
		// second vertex (x3, y3) lies on the smallest row
		if(tempX3 <= tempX2) {
			if(tempX3 >= bottomCull) {
				return;
			}
			if(tempX2 > bottomCull) {
				tempX2 = bottomCull;
			}
			if(tempX1 > bottomCull) {
				tempX1 = bottomCull;
			}
			float depth = interpolateAttribute(y3, x3, z3, deltaZ, deltaY);
			if(tempX2 < tempX1) {
				float edge = tempY3;
				if(tempX3 < 0.0F) {
					edge -= invertX2 * tempX3;
					tempY3 -= invertX_1 * tempX3;
					tempX3 = 0.0F;
				}
				if(tempX2 < 0.0F) {
					tempY2 -= invertX3 * tempX2;
					tempX2 = 0.0F;
				}
				if(tempX3 != tempX2 && invertX2 < invertX_1 || tempX3 == tempX2 && invertX2 > invertX3) {
					float firstRow = (int)(tempX3 + 0.5f);
					float midRow = (int)(tempX2 + 0.5f);
					float lowerRows = (int)(tempX1 + 0.5f) - midRow;
					float upperRows = midRow - firstRow;
					int offset = rowTable[(int)firstRow];
					while((upperRows -= 1.0F) >= 0.0F) {
						drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)tempY3, depth, deltaZ);
						edge += invertX2;
						tempY3 += invertX_1;
						offset += stride;
						depth += deltaY;
					}
					while((lowerRows -= 1.0F) >= 0.0F) {
						drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)tempY2, depth, deltaZ);
						edge += invertX2;
						tempY2 += invertX3;
						offset += stride;
						depth += deltaY;
					}
					return;
				}
				float firstRow = (int)(tempX3 + 0.5f);
				float midRow = (int)(tempX2 + 0.5f);
				float lowerRows = (int)(tempX1 + 0.5f) - midRow;
				float upperRows = midRow - firstRow;
				int offset = rowTable[(int)firstRow];
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)tempY3, (int)edge, depth, deltaZ);
					edge += invertX2;
					tempY3 += invertX_1;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)tempY2, (int)edge, depth, deltaZ);
					edge += invertX2;
					tempY2 += invertX3;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			float edge = tempY3;
			if(tempX3 < 0.0F) {
				edge -= invertX2 * tempX3;
				tempY3 -= invertX_1 * tempX3;
				tempX3 = 0.0F;
			}
			if(tempX1 < 0.0F) {
				tempY1 -= invertX3 * tempX1;
				tempX1 = 0.0F;
			}
			float firstRow = (int)(tempX3 + 0.5f);
			float midRow = (int)(tempX1 + 0.5f);
			float lowerRows = (int)(tempX2 + 0.5f) - midRow;
			float upperRows = midRow - firstRow;
			int offset = rowTable[(int)firstRow];
			if(invertX2 < invertX_1) {
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)tempY3, depth, deltaZ);
					edge += invertX2;
					tempY3 += invertX_1;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)tempY1, (int)tempY3, depth, deltaZ);
					tempY1 += invertX3;
					tempY3 += invertX_1;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			while((upperRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)tempY3, (int)edge, depth, deltaZ);
				edge += invertX2;
				tempY3 += invertX_1;
				offset += stride;
				depth += deltaY;
			}
			while((lowerRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)tempY3, (int)tempY1, depth, deltaZ);
				tempY1 += invertX3;
				tempY3 += invertX_1;
				offset += stride;
				depth += deltaY;
			}
			return;
		}
		// third vertex (x2, y2) lies on the smallest row
		if(tempX2 >= bottomCull) {
			return;
		}
		if(tempX1 > bottomCull) {
			tempX1 = bottomCull;
		}
		if(tempX3 > bottomCull) {
			tempX3 = bottomCull;
		}
		float depth = interpolateAttribute(y2, x2, z2, deltaZ, deltaY);
		if(tempX1 < tempX3) {
			float edge = tempY2;
			if(tempX2 < 0.0F) {
				edge -= invertX_1 * tempX2;
				tempY2 -= invertX3 * tempX2;
				tempX2 = 0.0F;
			}
			if(tempX1 < 0.0F) {
				tempY1 -= invertX2 * tempX1;
				tempX1 = 0.0F;
			}
			float firstRow = (int)(tempX2 + 0.5f);
			float midRow = (int)(tempX1 + 0.5f);
			float lowerRows = (int)(tempX3 + 0.5f) - midRow;
			float upperRows = midRow - firstRow;
			int offset = rowTable[(int)firstRow];
			if(invertX_1 < invertX3) {
				while((upperRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)tempY2, depth, deltaZ);
					edge += invertX_1;
					tempY2 += invertX3;
					offset += stride;
					depth += deltaY;
				}
				while((lowerRows -= 1.0F) >= 0.0F) {
					drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)tempY1, depth, deltaZ);
					edge += invertX_1;
					tempY1 += invertX2;
					offset += stride;
					depth += deltaY;
				}
				return;
			}
			while((upperRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)tempY2, (int)edge, depth, deltaZ);
				edge += invertX_1;
				tempY2 += invertX3;
				offset += stride;
				depth += deltaY;
			}
			while((lowerRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)tempY1, (int)edge, depth, deltaZ);
				edge += invertX_1;
				tempY1 += invertX2;
				offset += stride;
				depth += deltaY;
			}
			return;
		}
		float edge = tempY2;
		if(tempX2 < 0.0F) {
			edge -= invertX_1 * tempX2;
			tempY2 -= invertX3 * tempX2;
			tempX2 = 0.0F;
		}
		if(tempX3 < 0.0F) {
			tempY3 -= invertX2 * tempX3;
			tempX3 = 0.0F;
		}
		float firstRow = (int)(tempX2 + 0.5f);
		float midRow = (int)(tempX3 + 0.5f);
		float lowerRows = (int)(tempX1 + 0.5f) - midRow;
		float upperRows = midRow - firstRow;
		int offset = rowTable[(int)firstRow];
		if(invertX_1 < invertX3) {
			while((upperRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)edge, (int)tempY2, depth, deltaZ);
				edge += invertX_1;
				tempY2 += invertX3;
				offset += stride;
				depth += deltaY;
			}
			while((lowerRows -= 1.0F) >= 0.0F) {
				drawBlendedSpan(rgb, offset, base, 0, (int)tempY3, (int)tempY2, depth, deltaZ);
				tempY3 += invertX2;
				tempY2 += invertX3;
				offset += stride;
				depth += deltaY;
			}
			return;
		}
		while((upperRows -= 1.0F) >= 0.0F) {
			drawBlendedSpan(rgb, offset, base, 0, (int)tempY2, (int)edge, depth, deltaZ);
			edge += invertX_1;
			tempY2 += invertX3;
			offset += stride;
			depth += deltaY;
		}
		while((lowerRows -= 1.0F) >= 0.0F) {
			drawBlendedSpan(rgb, offset, base, 0, (int)tempY2, (int)tempY3, depth, deltaZ);
			tempY3 += invertX2;
			tempY2 += invertX3;
			offset += stride;
			depth += deltaY;
		}
	}
}
