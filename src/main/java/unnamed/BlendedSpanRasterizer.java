package unnamed;

public class BlendedSpanRasterizer extends FrameTimer {

	final void drawTexturedSpan(int dst[], int texels[], int dstBase, int depthBase, int dstY2, int dstY1, int width, int xBase, int yBase, float u1, float deltaU, int sx2, int sy2, int texWidth, int sx1, int sy1, int texHeight) {
		// Clipping clamps the span end to clipRight and its start to column 0. With clipEnabled
		// false the caller must keep both in range.
		if(settings.clipEnabled) {
			if(width > settings.clipRight) {
				width = settings.clipRight;
			}
			if(dstY1 < 0) {
				dstY1 = 0;
			}
		}
		
		// Empty or fully clipped spans return here, which also keeps count at 1 or more for the
		// divisions by count below.
		if(dstY1 >= width) {
			return;
		}

		int offset = dstY2 + dstY1;
		int rowPos = xBase + yBase * dstY1;
		float depth = u1 + deltaU * dstY1;
		int count = width - dstY1;
		
		// The texture numerators are linear in the column measured from originX and are advanced
		// to the first drawn column.
		int delta = dstY1 - settings.originX;
		int uNum = sx2 + sx1 * delta;
		int vNum = sy2 + sy1 * delta;
		int wNum = texWidth + texHeight * delta;
		
		// perspective divide at the start of the span
		int startU, startV;
		// The w numerator drops 14 bits before it divides uNum and vNum. A zero divisor yields 0
		// instead of an ArithmeticException.
		int denom = wNum >> 14;
		if(denom != 0) {
			startU = uNum / denom;
			startV = vNum / denom;
		}
		else {
			startU = 0;
			startV = 0;
		}
		// perspective divide at the end of the span
		int endUNum = uNum + sx1 * count;
		int endVNum = vNum + sy1 * count;
		int endDenom = wNum + texHeight * count >> 14;
		int endU, endV;
		if(endDenom != 0) {
			endU = endUNum / endDenom;
			endV = endVNum / endDenom;
		}
		else {
			endU = 0;
			endV = 0;
		}
		
		// u and v packed into one int as (u << 18) + v, stepped linearly along the span
		int uv = (startU << 18) + startV;
		// The per-pixel u and v steps are packed like uv, so one add moves both. A v that leaves
		// 0..2^18-1 carries into or borrows from u. Dividing by count truncates: a u change of 10
		// over 4 pixels steps by 2 and ends at 8, not 10.
		int uvStep = ((endU - startU) / count << 18) + (endV - startV) / count;
		// Pixels go in blocks of 8 plus a remainder. (width - dstY1) & 7 equals count & 7, so a
		// 19-pixel span draws 2 blocks and 3 single pixels.
		int blocks = count >> 3;
		int rowStep = yBase << 3;
		// rowPos holds 8 fraction bits. row is refreshed once per block, with rowStep covering 8
		// pixels, so all pixels of a block share one row.
		int row = rowPos >> 8;
		
		// Both branches advance offset, uv and depth the same way and differ only in the per-pixel
		// routine.
		if(fastPath) {
			while(blocks-- > 0) {
				drawTexturedPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				drawTexturedPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				rowPos += rowStep;
				row = rowPos >> 8;
			}
			for(int rest = (width - dstY1) & 7; rest-- > 0;) {
				drawTexturedPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
			}
		}
		else {
			while(blocks-- > 0) {
				writeMaskedLookupPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				writeMaskedLookupPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
				rowPos += rowStep;
				row = rowPos >> 8;
			}
			for(int rest = (width - dstY1) & 7; rest-- > 0;) {
				writeMaskedLookupPixel(this, dst, depths, texels, offset++, row, uv, depth);
				depth += deltaU;
				uv += uvStep;
			}
		}
	}
	
	@Override
	boolean isSolid() {
		return true;
	}
	
	final void drawLitPixel(int colorBuffer[], float fbuffer[], int pixel, int index, float z2) {
		writeMaskedPixel(colorBuffer, fbuffer, pixel, index, z2, signBit(fbuffer[pixel], z2));
	}
	
	final void blendPixel(int colorBuffer[], float fbuffer[], int pixel, int index, int a, int b, float z2) {
		int texel = texels[index];
		// Red and blue are scaled together under 0xff00ff and green alone under 0xff00, so each
		// 8-bit product stays in its own byte for weights up to 256. The top byte is dropped. A
		// channel of 0x80 with b = 128 becomes 0x40.
		texel = ((texel & 0xff00ff) * b >> 8 & 0xff00ff) + ((texel & 0xff00) * b >> 8 & 0xff00);
		int dst = colorBuffer[pixel];
		// The stored colour is scaled by a and added to the scaled texel. Each channel stays
		// within its byte only while a + b is at most 256.
		dst = texel + ((dst & 0xff00ff) * a >> 8 & 0xff00ff) + ((dst & 0xff00) * a >> 8 & 0xff00);
		
		int mask = settings.writeMask & signBit(fbuffer[pixel], z2);
		// Bits set in mask take the blended colour; clear bits keep the stored one.
		colorBuffer[pixel] = (mask & dst) + (~mask & colorBuffer[pixel]);
	}

	/**
	 * Draws columns dstY2 up to but not including dstY1 from position n, stepping the texture
	 * coordinate temp and the depth dimm per column.
	 */
	public static void drawSpanBlended(GlRasterizer rasterizer, int rgb[], int n, int n2, int n3, int dstY2, int dstY1, float temp, float deltaTemp, float dimm, float deltaDimm) {
		if(rasterizer.settings.clipEnabled) {
			if(dstY1 > rasterizer.settings.clipRight) {
				dstY1 = rasterizer.settings.clipRight;
			}
			if(dstY2 < 0) {
				dstY2 = 0;
			}
		}
		
		// This return matters because the do-while loops below always run at least once.
		if(dstY2 >= dstY1) {
			return;
		}
		
		// n is one short because every write pre-increments it, so the first pixel lands at n +
		// dstY2.
		n += dstY2 - 1;
		temp += deltaTemp * dstY2;
		dimm += deltaDimm * dstY2;
		if(rasterizer.settings.fourPixel) {
			int blocks = (dstY1 - dstY2) >> 2;
			// In four-pixel mode one texel is fetched per group of 4, so temp steps four times as
			// far while dimm still steps per pixel. Leftover pixels reuse a single texel.
			deltaTemp *= 4.0f;
			if(rasterizer.settings.shadeLevel == 0) {
				if(blocks > 0) {
					do {
						int texel = rasterizer.texels[(int)temp & 0xffff];
						temp += deltaTemp;
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, dimm);
						dimm += deltaDimm;
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, dimm);
						dimm += deltaDimm;
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, dimm);
						dimm += deltaDimm;
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, dimm);
						dimm += deltaDimm;
					} while(--blocks > 0);
				}
				int rest = (dstY1 - dstY2) & 3;
				if(rest > 0) {
					int texel = rasterizer.texels[(int)temp & 0x437aba32];
					do {
						GlRasterizer.drawSpan(rasterizer, rgb, rasterizer.depths, ++n, texel, dimm);
						dimm += deltaDimm;
					} while(--rest > 0);
				}
			}
			else {
				// The texel is pre-scaled by 256 - shadeLevel and shadeLevel is passed on as the
				// other weight, so the two weights total 256.
				n3 = rasterizer.settings.shadeLevel;
				n2 = 256 - rasterizer.settings.shadeLevel;
				if(blocks > 0) {
					do {
						int texel = rasterizer.texels[(int)temp & 0xffff];
						temp += deltaTemp;
						texel = (((texel & 0x2ef53523) * n2 >> 8) & 0xff00ff) + ((texel & 0xff00) * n2 >> 8 & 0xff00);
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, dimm);
						dimm += deltaDimm;
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, dimm);
						dimm += deltaDimm;
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, dimm);
						dimm += deltaDimm;
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, dimm);
						dimm += deltaDimm;
					} while(--blocks > 0);
				}
				int rest = (dstY1 - dstY2) & 3;
				if(rest > 0) {
					int texel = rasterizer.texels[(int)temp & 0xffff];
					texel = (((texel & 0xa91421f0) * n2 >> 8) & 0xc279666b) + ((texel & 0xff00) * n2 >> 8 & 0xff00);
					do {
						ScanlineRasterizer.drawDepthPixel(rasterizer, rgb, rasterizer.depths, ++n, texel, n3, dimm);
						dimm += deltaDimm;
					} while(--rest > 0);
				}
			}
		}
		else {
			// dstY2 now counts the pixels left.
			dstY2 = dstY1 - dstY2;
			if(rasterizer.settings.shadeLevel == 0) {
				do {
					rasterizer.drawTexel(rgb, rasterizer.depths, ++n, (int)temp & 0x6961fbf2, dimm);
					dimm += deltaDimm;
					temp += deltaTemp;
				}
				while(--dstY2 > 0);
			}
			else {
				n3 = rasterizer.settings.shadeLevel;
				n2 = 256 - rasterizer.settings.shadeLevel;
				do {
					rasterizer.blendPixel3(rgb, rasterizer.depths, ++n, (int)temp & 0xc4ebdec5, n3, n2, dimm);
					dimm += deltaDimm;
					temp += deltaTemp;
				}
				while(--dstY2 > 0);
			}
		}
	}
	
	@Override
	void drawTriangle2(float x1, float x3, float x2, float y1, float y3, float y2, float z1, float z3, float z2, int base) {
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
