/*
 * Holds a palette-indexed image, one byte per pixel naming a palette entry, and copies it into the
 * shared destination array pendingHighTable, either one-to-one or stretched. Each draw entry point
 * first clips its placement against clipTop, clipBottom, clipLeft and clipRight. It turns the
 * result into a start index plus per-row skips, then hands off to a static row loop that writes
 * palette colours and leaves a pixel untouched wherever the index is 0. The stored rectangle
 * (width by height) can sit inside a larger logical frame (originalWidth by originalHeight) at
 * offsetX, offsetY, and the pad methods widen it to that full frame. Several methods add
 * per-channel amounts to palette entries in place, so later draws use the shifted colours.
 */
package unnamed;

import net.runelite.api.IndexedSprite;

/**
 * The IndexedSprite getters and setters are plain field reads and writes, while the draw code
 * reads the same fields directly, so a setter takes effect on the next draw.
 */
public final class Frame extends GameClient implements IndexedSprite {

    /**
     * Vertical position of the stored rectangle inside the logical frame; the unscaled draws add
     * it to y, and the scaled draws turn it into a skip of destination rows.
     */
    public int offsetY;
    /**
     * Colour for each index; pixels are looked up as index & 255, and index 0 is never looked up
     * because it marks a transparent pixel.
     */
    public int[] palette;
    /**
     * Logical frame height; the scaled draws map this, not height, onto the requested drawHeight.
     */
    public int originalHeight;
    public int height;
    public int offsetX;
    /**
     * Row-major indices with row length width, so it must hold at least width*height bytes.
     */
    public byte[] pixels;
    /**
     * Logical frame width; the scaled draws derive stepX from it, and the pad methods use it as
     * the padded row length.
     */
    public int originalWidth;
    public int width;

    /**
     * Draws the image unscaled with its top-left at (x, y) plus the stored offset. Clipping at the
     * top skips whole source rows. Clipping at the left or right shortens each row and adds the
     * cut columns to both srcStep and destStep, so every row still starts aligned. Example: width
     * 10 at drawX 2 with clipLeft 5 gives clippedWidth 7, srcIndex and destIndex advanced by 3,
     * and srcStep 3.
     */
    public void drawIndexed(int x, int y) {
        int drawX = x + this.offsetX;
        int drawY = y + this.offsetY;
        // stride is the destination row length in this index arithmetic, so destStep is the gap
        // from the end of one drawn row to the start of the next.
        int destIndex = drawX + drawY * stride;
        int srcIndex = 0;
        int clippedHeight = height;
        int clippedWidth = width;
        int destStep = stride - clippedWidth;
        int srcStep = 0;
        int clip;
        if (drawY < clipTop) {
            clip = clipTop - drawY;
            clippedHeight -= clip;
            drawY = clipTop;
            // clippedWidth still equals width here, because horizontal clipping comes later, so
            // this skips exactly clip full source rows.
            srcIndex += clip * clippedWidth;
            destIndex += clip * stride;
        }

        // A bottom overflow only lowers the row count; the start indices need no change.
        if (drawY + clippedHeight > clipBottom) {
            clippedHeight -= drawY + clippedHeight - clipBottom;
        }

        if (drawX < clipLeft) {
            clip = clipLeft - drawX;
            clippedWidth -= clip;
            drawX = clipLeft;
            srcIndex += clip;
            destIndex += clip;
            srcStep += clip;
            destStep += clip;
        }

        if (drawX + clippedWidth > clipRight) {
            clip = drawX + clippedWidth - clipRight;
            clippedWidth -= clip;
            srcStep += clip;
            destStep += clip;
        }

        // A sprite wholly outside the clip leaves a zero or negative size, and nothing is drawn.
        if (clippedWidth > 0 && clippedHeight > 0) {
            drawPaletteRow(pendingHighTable, pixels, palette, srcIndex, destIndex, clippedWidth, clippedHeight, destStep, srcStep);
        }
    }

    public void drawStretched(int x, int y, int drawWidth, int drawHeight) {
        this.drawScaled(x, y, drawWidth, drawHeight);
    }

    // copies palette indices as opaque colours, skipping index 0, four pixels per step
    static void drawPaletteRow(int[] dest, byte[] indices, int[] colors, int srcIndex, int destIndex, int drawWidth, int drawHeight, int destStep, int srcStep) {
        // Both counters count up from a negative value to 0: blocks covers drawWidth/4 groups of
        // four pixels, and rest covers the 0-3 pixels left over. Example: drawWidth 10 gives
        // blocks -2 and rest -2.
        int blocks = -(drawWidth >> 2);
        int rest = -(drawWidth & 3);

        for (int row = -drawHeight; row < 0; ++row) {
            int col;
            for (col = blocks; col < 0; ++col) {
                byte index = indices[srcIndex++];
                if (index != 0) {
                    // The byte is signed, so & 255 maps e.g. -1 to palette entry 255. OR-ing the
                    // constant in is what makes the written colour opaque, as the method note
                    // says.
                    dest[destIndex++] = colors[index & 255] | -16777216;
                } else {
                    // Index 0 is transparent: the destination keeps its value and only the
                    // position advances.
                    ++destIndex;
                }

                index = indices[srcIndex++];
                if (index != 0) {
                    dest[destIndex++] = colors[index & 255] | -16777216;
                } else {
                    ++destIndex;
                }

                index = indices[srcIndex++];
                if (index != 0) {
                    dest[destIndex++] = colors[index & 255] | -16777216;
                } else {
                    ++destIndex;
                }

                index = indices[srcIndex++];
                if (index != 0) {
                    dest[destIndex++] = colors[index & 255] | -16777216;
                } else {
                    ++destIndex;
                }
            }

            for (col = rest; col < 0; ++col) {
                byte index = indices[srcIndex++];
                if (index != 0) {
                    dest[destIndex++] = colors[index & 255] | -16777216;
                } else {
                    ++destIndex;
                }
            }

            // After each row, the steps jump over the destination columns outside the drawn width
            // and over the source columns cut off by clipping.
            destIndex += destStep;
            srcIndex += srcStep;
        }

    }

    // source coordinates are 16.16 fixed point
    static void drawPaletteRowScaled(int[] dest, byte[] indices, int[] colors, int srcX, int srcY, int destIndex, int destStep, int drawWidth, int drawHeight, int stepX, int stepY, int rowWidth) {
        // Every row restarts from the same fractional x, since horizontal sampling is identical
        // for each row.
        int startX = srcX;

        for (int row = -drawHeight; row < 0; ++row) {
            // The source row is the integer part of srcY times the stored row length. Example:
            // srcY 0x28000 with rowWidth 8 reads from index 16 onward.
            int rowOffset = (srcY >> 16) * rowWidth;

            for (int col = -drawWidth; col < 0; ++col) {
                // Nearest-neighbour sampling: the integer part of srcX picks the column, and the
                // fraction only accumulates across steps.
                byte index = indices[(srcX >> 16) + rowOffset];
                if (index != 0) {
                    dest[destIndex++] = colors[index & 255] | -16777216;
                } else {
                    ++destIndex;
                }

                srcX += stepX;
            }

            srcY += stepY;
            srcX = startX;
            destIndex += destStep;
        }

    }

    /**
     * Adds signed amounts to the red, green and blue bytes of every palette entry and clamps each
     * to 0-255. Example: 0x80F010 with (+20, +30, -20) becomes 0x94FF00.
     */
    public void adjustPalette(int red, int green, int blue) {
        for (int i = 0; i < palette.length; ++i) {
            int r = (palette[i] >> 16 & 255) + red;
            if (r < 0) {
                r = 0;
            } else if (r > 255) {
                r = 255;
            }

            int g = (palette[i] >> 8 & 255) + green;
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }

            int b = (palette[i] & 255) + blue;
            if (b < 0) {
                b = 0;
            } else if (b > 255) {
                b = 255;
            }

            // The rebuilt entry has only the three colour bytes, so any bits the entry had above
            // them are dropped.
            palette[i] = (r << 16) + (g << 8) + b;
        }

    }

    @Override
    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    @Override
    public byte[] getPixels() {
        return pixels;
    }

    /**
     * Draws the logical frame stretched to drawWidth by drawHeight at (x, y). Steps are 16.16
     * source pixels per destination pixel; e.g. originalWidth 32 into drawWidth 64 gives stepX
     * 0x8000, half a source pixel per step. The stored offset is turned into destination pixels,
     * the size is cut to what the stored pixels cover, and the result is clipped before
     * drawPaletteRowScaled samples it. A drawWidth or drawHeight of 0 makes the integer division
     * throw ArithmeticException.
     */
    public void drawScaled(int x, int y, int drawWidth, int drawHeight) {
        int spriteWidth = width;
        int spriteHeight = height;
        int srcX = 0;
        int srcY = 0;
        int fullWidth = originalWidth;
        int fullHeight = originalHeight;
        int stepX = (fullWidth << 16) / drawWidth;
        int stepY = (fullHeight << 16) / drawHeight;
        int skip;
        if (offsetX > 0) {
            // skip is how many destination pixels, rounded up, come before the first one whose
            // sample falls inside the stored rectangle, and srcX becomes that sample's fractional
            // distance into it. Example: offsetX 3 with stepX 0x20000 gives skip 2 and srcX
            // 0x10000, one source pixel in.
            skip = ((offsetX << 16) + stepX - 1) / stepX;
            x += skip;
            srcX += skip * stepX - (offsetX << 16);
        }

        if (offsetY > 0) {
            skip = ((offsetY << 16) + stepY - 1) / stepY;
            y += skip;
            srcY += skip * stepY - (offsetY << 16);
        }

        // When the stored rectangle is narrower than the frame, drawWidth becomes the number of
        // destination pixels, rounded up, whose sample from srcX onward still lands inside the
        // stored row.
        if (spriteWidth < fullWidth) {
            drawWidth = ((spriteWidth << 16) - srcX + stepX - 1) / stepX;
        }

        if (spriteHeight < fullHeight) {
            drawHeight = ((spriteHeight << 16) - srcY + stepY - 1) / stepY;
        }

        // Both bottom and top clipping are measured from the unclipped y, so their order does not
        // change the result.
        int destIndex = x + y * stride;
        int destStep = stride - drawWidth;
        if (y + drawHeight > clipBottom) {
            int overflow = y + drawHeight - clipBottom;
            drawHeight -= overflow;
        }

        if (y < clipTop) {
            int clip = clipTop - y;
            drawHeight -= clip;
            destIndex += clip * stride;
            // Each destination row cut at the top advances the source by one stepY, which keeps
            // sampling aligned.
            srcY += stepY * clip;
        }

        if (x + drawWidth > clipRight) {
            int overflow = x + drawWidth - clipRight;
            drawWidth -= overflow;
            // Cut columns go into destStep so that each row still ends at the next row's start.
            destStep += overflow;
        }

        if (x < clipLeft) {
            int clip = clipLeft - x;
            drawWidth -= clip;
            destIndex += clip;
            // Each column cut at the left shifts the shared starting sample by one stepX for every
            // row.
            srcX += stepX * clip;
            destStep += clip;
        }

        // rowWidth is spriteWidth, the stored row length, because pixels is laid out with that
        // width rather than originalWidth. If clipping left a zero or negative size, the row loops
        // run no iterations.
        drawPaletteRowScaled(pendingHighTable, pixels, palette, srcX, srcY, destIndex, destStep, drawWidth, drawHeight, stepX, stepY, spriteWidth);
    }

    @Override
    public int getOriginalWidth() {
        return originalWidth;
    }

    /**
     * Static form of drawIndexed that reads the given sprite's fields; the clipping arithmetic is
     * identical.
     */
    public static void drawSprite(Frame sprite, int x, int y) {
        if (sprite == null) {
            sprite.drawClipped(x, x);
            return;
        }

        // From here on, the steps match drawIndexed exactly, so a change to one clipping rule must
        // be made in both.
        int drawX = x + sprite.offsetX;
        int drawY = y + sprite.offsetY;
        int destIndex = drawX + drawY * stride;
        int srcIndex = 0;
        int clippedHeight = sprite.height;
        int clippedWidth = sprite.width;
        int destStep = stride - clippedWidth;
        int srcStep = 0;
        int clip;
        if (drawY < clipTop) {
            clip = clipTop - drawY;
            clippedHeight -= clip;
            drawY = clipTop;
            srcIndex += clip * clippedWidth;
            destIndex += clip * stride;
        }

        if (drawY + clippedHeight > clipBottom) {
            clippedHeight -= drawY + clippedHeight - clipBottom;
        }

        if (drawX < clipLeft) {
            clip = clipLeft - drawX;
            clippedWidth -= clip;
            drawX = clipLeft;
            srcIndex += clip;
            destIndex += clip;
            srcStep += clip;
            destStep += clip;
        }

        if (drawX + clippedWidth > clipRight) {
            clip = drawX + clippedWidth - clipRight;
            clippedWidth -= clip;
            srcStep += clip;
            destStep += clip;
        }

        if (clippedWidth > 0 && clippedHeight > 0) {
            drawPaletteRow(pendingHighTable, sprite.pixels, sprite.palette, srcIndex, destIndex, clippedWidth, clippedHeight, destStep, srcStep);
        }
    }

    @Override
    public int getOffsetX() {
        return offsetX;
    }

    /**
     * Static form of drawScaled for the given sprite, with the same step, offset-skip and clipping
     * arithmetic.
     */
    public static void drawSpriteScaled(Frame sprite, int x, int y, int drawWidth, int drawHeight) {
        if (sprite == null) {
            sprite.drawScaledFromPalette(x, x, x, x);
        }

        // From here on, the steps match drawScaled exactly, so any change to one must be mirrored
        // in the other.
        int spriteWidth = sprite.width;
        int spriteHeight = sprite.height;
        int srcX = 0;
        int srcY = 0;
        int fullWidth = sprite.originalWidth;
        int fullHeight = sprite.originalHeight;
        int stepX = (fullWidth << 16) / drawWidth;
        int stepY = (fullHeight << 16) / drawHeight;
        int skip;
        if (sprite.offsetX > 0) {
            skip = ((sprite.offsetX << 16) + stepX - 1) / stepX;
            x += skip;
            srcX += skip * stepX - (sprite.offsetX << 16);
        }

        if (sprite.offsetY > 0) {
            skip = ((sprite.offsetY << 16) + stepY - 1) / stepY;
            y += skip;
            srcY += skip * stepY - (sprite.offsetY << 16);
        }

        if (spriteWidth < fullWidth) {
            drawWidth = ((spriteWidth << 16) - srcX + stepX - 1) / stepX;
        }

        if (spriteHeight < fullHeight) {
            drawHeight = ((spriteHeight << 16) - srcY + stepY - 1) / stepY;
        }

        int destIndex = x + y * stride;
        int destStep = stride - drawWidth;
        if (y + drawHeight > clipBottom) {
            int overflow = y + drawHeight - clipBottom;
            drawHeight -= overflow;
        }

        if (y < clipTop) {
            int clip = clipTop - y;
            drawHeight -= clip;
            destIndex += clip * stride;
            srcY += stepY * clip;
        }

        if (x + drawWidth > clipRight) {
            int overflow = x + drawWidth - clipRight;
            drawWidth -= overflow;
            destStep += overflow;
        }

        if (x < clipLeft) {
            int clip = clipLeft - x;
            drawWidth -= clip;
            destIndex += clip;
            srcX += stepX * clip;
            destStep += clip;
        }

        drawPaletteRowScaled(pendingHighTable, sprite.pixels, sprite.palette, srcX, srcY, destIndex, destStep, drawWidth, drawHeight, stepX, stepY, spriteWidth);
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Same nearest-neighbour loop as drawPaletteRowScaled, but it writes the palette value as
     * stored without OR-ing in the opaque constant; index 0 still leaves the destination
     * unchanged.
     */
    static void drawRowOpaque(int[] dest, byte[] indices, int[] colors, int srcX, int srcY, int destIndex, int destStep, int drawWidth, int drawHeight, int stepX, int stepY, int rowWidth) {
        int startX = srcX;

        for (int row = -drawHeight; row < 0; ++row) {
            int rowOffset = (srcY >> 16) * rowWidth;

            for (int col = -drawWidth; col < 0; ++col) {
                byte index = indices[(srcX >> 16) + rowOffset];
                if (index != 0) {
                    dest[destIndex++] = colors[index & 255];
                } else {
                    ++destIndex;
                }

                srcX += stepX;
            }

            srcY += stepY;
            srcX = startX;
            destIndex += destStep;
        }

    }

    @Override
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    static void drawRowMasked(int[] dest, byte[] indices, int[] colors, int srcX, int srcY, int destIndex, int destStep, int drawWidth, int drawHeight, int stepX, int stepY, int rowWidth) {
        int startX = srcX;

        for (int row = -drawHeight; row < 0; ++row) {
            int rowOffset = (srcY >> 16) * rowWidth;

            for (int col = -drawWidth; col < 0; ++col) {
                byte index = indices[(srcX >> 16) + rowOffset];
                if (index != 0) {
                    dest[destIndex++] = colors[index & 0x36993cd8];
                } else {
                    ++destIndex;
                }

                srcX += stepX;
            }

            srcY += stepY;
            srcX = startX;
            destIndex += destStep;
        }

    }

    @Override
    public int getOriginalHeight() {
        return originalHeight;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setPalette(int[] palette) {
        this.palette = palette;
    }

    /**
     * Same sampling and output as drawRowOpaque.
     */
    static void drawRowCopy(int[] dest, byte[] indices, int[] colors, int srcX, int srcY, int destIndex, int destStep, int drawWidth, int drawHeight, int stepX, int stepY, int rowWidth) {
        int startX = srcX;

        for (int row = -drawHeight; row < 0; ++row) {
            int rowOffset = (srcY >> 16) * rowWidth;

            for (int col = -drawWidth; col < 0; ++col) {
                byte index = indices[(srcX >> 16) + rowOffset];
                if (index != 0) {
                    dest[destIndex++] = colors[index & 255];
                } else {
                    ++destIndex;
                }

                srcX += stepX;
            }

            srcY += stepY;
            srcX = startX;
            destIndex += destStep;
        }

    }

    /**
     * Pads the sprite's pixels out to the full originalWidth by originalHeight frame, placing each
     * stored pixel at its offset. Cells not covered stay 0, which the draws treat as transparent.
     * Example: a 2x2 stored block at offset (1,1) in a 4x4 frame lands at indices 5, 6, 9 and 10.
     */
    public static void expandToFullSize(Frame sprite) {
        if (sprite == null) {
            sprite.getHeight();
        }

        // Nothing is copied when the stored size already matches the frame, even if the offsets
        // are non-zero.
        if (sprite.width != sprite.originalWidth || sprite.height != sprite.originalHeight) {
            byte[] expanded = new byte[sprite.originalWidth * sprite.originalHeight];
            int srcIndex = 0;

            for (int row = 0; row < sprite.height; ++row) {
                for (int col = 0; col < sprite.width; ++col) {
                    expanded[col + sprite.offsetX + (row + sprite.offsetY) * sprite.originalWidth] = sprite.pixels[srcIndex++];
                }
            }

            // After the swap, the size equals the frame and the offsets are 0, so a second call
            // changes nothing.
            sprite.pixels = expanded;
            sprite.width = sprite.originalWidth;
            sprite.height = sprite.originalHeight;
            sprite.offsetX = 0;
            sprite.offsetY = 0;
        }
    }

    @Override
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * Same clamped per-channel shift as adjustPalette.
     */
    public void adjustPaletteRgb(int red, int green, int blue) {
        for (int i = 0; i < palette.length; ++i) {
            int r = (palette[i] >> 16 & 255) + red;
            if (r < 0) {
                r = 0;
            } else if (r > 255) {
                r = 255;
            }

            int g = (palette[i] >> 8 & 255) + green;
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }

            int b = (palette[i] & 255) + blue;
            if (b < 0) {
                b = 0;
            } else if (b > 255) {
                b = 255;
            }

            palette[i] = (r << 16) + (g << 8) + b;
        }

    }

    public void adjustPaletteMasked(int red, int green, int blue) {
        for (int i = 0; i < palette.length; ++i) {
            int r = (palette[i] >> 16 & 0x697dfb06) + red;
            if (r < 0) {
                r = 0;
            } else if (r > -727312163) {
                r = 255;
            }

            int g = (palette[i] >> 8 & 0x43e1e2a7) + green;
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }

            int b = (palette[i] & 0x34a4a63a) + blue;
            if (b < 0) {
                b = 0;
            } else if (b > 1330757478) {
                b = 1077718741;
            }

            palette[i] = (r << 16) + (g << 8) + b;
        }

    }

    @Override
    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    /**
     * Static form of adjustPalette that shifts the given sprite's palette array in place.
     */
    public static void adjustPaletteOf(Frame sprite, int red, int green, int blue) {
        if (sprite == null) {
            sprite.getHeight();
        }

        for (int i = 0; i < sprite.palette.length; ++i) {
            int r = (sprite.palette[i] >> 16 & 255) + red;
            if (r < 0) {
                r = 0;
            } else if (r > 255) {
                r = 255;
            }

            int g = (sprite.palette[i] >> 8 & 255) + green;
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }

            int b = (sprite.palette[i] & 255) + blue;
            if (b < 0) {
                b = 0;
            } else if (b > 255) {
                b = 255;
            }

            sprite.palette[i] = (r << 16) + (g << 8) + b;
        }

    }

    /**
     * Performs the same steps as drawScaled on this sprite.
     */
    public void drawScaledRegion(int x, int y, int drawWidth, int drawHeight) {
        int spriteWidth = width;
        int spriteHeight = height;
        int srcX = 0;
        int srcY = 0;
        int fullWidth = originalWidth;
        int fullHeight = originalHeight;
        int stepX = (fullWidth << 16) / drawWidth;
        int stepY = (fullHeight << 16) / drawHeight;
        int skip;
        if (offsetX > 0) {
            skip = ((offsetX << 16) + stepX - 1) / stepX;
            x += skip;
            srcX += skip * stepX - (offsetX << 16);
        }

        if (offsetY > 0) {
            skip = ((offsetY << 16) + stepY - 1) / stepY;
            y += skip;
            srcY += skip * stepY - (offsetY << 16);
        }

        if (spriteWidth < fullWidth) {
            drawWidth = ((spriteWidth << 16) - srcX + stepX - 1) / stepX;
        }

        if (spriteHeight < fullHeight) {
            drawHeight = ((spriteHeight << 16) - srcY + stepY - 1) / stepY;
        }

        int destIndex = x + y * stride;
        int destStep = stride - drawWidth;
        if (y + drawHeight > clipBottom) {
            int overflow = y + drawHeight - clipBottom;
            drawHeight -= overflow;
        }

        if (y < clipTop) {
            int clip = clipTop - y;
            drawHeight -= clip;
            destIndex += clip * stride;
            srcY += stepY * clip;
        }

        if (x + drawWidth > clipRight) {
            int overflow = x + drawWidth - clipRight;
            drawWidth -= overflow;
            destStep += overflow;
        }

        if (x < clipLeft) {
            int clip = clipLeft - x;
            drawWidth -= clip;
            destIndex += clip;
            srcX += stepX * clip;
            destStep += clip;
        }

        drawPaletteRowScaled(pendingHighTable, pixels, palette, srcX, srcY, destIndex, destStep, drawWidth, drawHeight, stepX, stepY, spriteWidth);
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void adjustPaletteClamped(int red, int green, int blue) {
        for (int i = 0; i < palette.length; ++i) {
            int r = (palette[i] >> 16 & 0x9c47e0d2) + red;
            if (r < 0) {
                r = 0;
            } else if (r > -998741128) {
                r = 796648605;
            }

            int g = (palette[i] >> 8 & 0xf49936fe) + green;
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }

            int b = (palette[i] & 255) + blue;
            if (b < 0) {
                b = 0;
            } else if (b > 1965211452) {
                b = 255;
            }

            palette[i] = (r << 16) + (g << 8) + b;
        }

    }

    /**
     * Performs the same steps as drawScaled on this sprite.
     */
    public void drawScaledClipped(int x, int y, int drawWidth, int drawHeight) {
        int spriteWidth = width;
        int spriteHeight = height;
        int srcX = 0;
        int srcY = 0;
        int fullWidth = originalWidth;
        int fullHeight = originalHeight;
        int stepX = (fullWidth << 16) / drawWidth;
        int stepY = (fullHeight << 16) / drawHeight;
        int skip;
        if (offsetX > 0) {
            skip = ((offsetX << 16) + stepX - 1) / stepX;
            x += skip;
            srcX += skip * stepX - (offsetX << 16);
        }

        if (offsetY > 0) {
            skip = ((offsetY << 16) + stepY - 1) / stepY;
            y += skip;
            srcY += skip * stepY - (offsetY << 16);
        }

        if (spriteWidth < fullWidth) {
            drawWidth = ((spriteWidth << 16) - srcX + stepX - 1) / stepX;
        }

        if (spriteHeight < fullHeight) {
            drawHeight = ((spriteHeight << 16) - srcY + stepY - 1) / stepY;
        }

        int destIndex = x + y * stride;
        int destStep = stride - drawWidth;
        if (y + drawHeight > clipBottom) {
            int overflow = y + drawHeight - clipBottom;
            drawHeight -= overflow;
        }

        if (y < clipTop) {
            int clip = clipTop - y;
            drawHeight -= clip;
            destIndex += clip * stride;
            srcY += stepY * clip;
        }

        if (x + drawWidth > clipRight) {
            int overflow = x + drawWidth - clipRight;
            drawWidth -= overflow;
            destStep += overflow;
        }

        if (x < clipLeft) {
            int clip = clipLeft - x;
            drawWidth -= clip;
            destIndex += clip;
            srcX += stepX * clip;
            destStep += clip;
        }

        drawPaletteRowScaled(pendingHighTable, pixels, palette, srcX, srcY, destIndex, destStep, drawWidth, drawHeight, stepX, stepY, spriteWidth);
    }

    /**
     * Callers must keep the new array at least width*height long, since every draw indexes it
     * using width as the row length.
     */
    @Override
    public void setPixels(byte[] pixels) {
        this.pixels = pixels;
    }

    /**
     * Pads pixels out to the full frame exactly as expandToFullSize does, leaving offsets 0 so
     * that later draws add nothing for position.
     */
    public void trim() {
        if (width != originalWidth || height != originalHeight) {
            byte[] expanded = new byte[originalWidth * originalHeight];
            int srcIndex = 0;

            for (int row = 0; row < height; ++row) {
                for (int col = 0; col < width; ++col) {
                    expanded[col + offsetX + (row + offsetY) * originalWidth] = pixels[srcIndex++];
                }
            }

            pixels = expanded;
            width = originalWidth;
            height = originalHeight;
            offsetX = 0;
            offsetY = 0;
        }
    }

    public void drawScaledFromPalette(int x, int y, int drawWidth, int drawHeight) {
        int localOffsetY = offsetY;
        int localOffsetX = offsetX;
        int srcX = 0;
        int srcY = 0;
        int spriteWidth = width;
        int spriteHeight = height;
        int stepX = (spriteWidth << 16) / drawWidth;
        int stepY = (spriteHeight << 16) / drawHeight;
        int skip;
        if (originalWidth > 0) {
            skip = ((width << 16) + stepX - 1) / stepX;
            x += skip;
            srcX += skip * stepX - (originalWidth << 16);
        }

        if (offsetX > 0) {
            skip = ((originalWidth << 16) + stepY - 1) / stepY;
            y += skip;
            srcY += skip * stepY - (originalWidth << 16);
        }

        if (localOffsetY < spriteWidth) {
            drawWidth = ((localOffsetY << 16) - srcX + stepX - 1) / stepX;
        }

        if (localOffsetX < spriteHeight) {
            drawHeight = ((localOffsetX << 16) - srcY + stepY - 1) / stepY;
        }

        int destIndex = x + y * clipBottom;
        int destStep = clipTop - drawWidth;
        if (y + drawHeight > clipLeft) {
            int overflow = y + drawHeight - clipLeft;
            drawHeight -= overflow;
        }

        if (y < clipLeft) {
            int clip = clipRight - y;
            drawHeight -= clip;
            destIndex += clip * clipMax;
            srcY += stepY * clip;
        }

        if (x + drawWidth > clipBottom) {
            int overflow = x + drawWidth - clipMax;
            drawWidth -= overflow;
            destStep += overflow;
        }

        if (x < clipMax) {
            int clip = clipMax - x;
            drawWidth -= clip;
            destIndex += clip;
            srcX += stepX * clip;
            destStep += clip;
        }

        drawRowOpaque(pendingHighTable, pixels, palette, srcX, srcY, destIndex, destStep, drawWidth, drawHeight, stepX, stepY, localOffsetY);
    }

    @Override
    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Changing width also changes the row length used to index pixels, so pixels must be replaced
     * to match.
     */
    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns the live array, so edits made through it show in the next draw.
     */
    @Override
    public int[] getPalette() {
        return palette;
    }

    public void drawClipped(int x, int y) {
        int drawX = x + height;
        int drawY = y + offsetX;
        int destIndex = drawX + drawY * clipRight;
        int srcIndex = 0;
        int clippedHeight = offsetX;
        int clippedWidth = offsetY;
        int destStep = stride - clippedWidth;
        int srcStep = 0;
        int clip;
        if (drawY < stride) {
            clip = clipBottom - drawY;
            clippedHeight -= clip;
            drawY = clipLeft;
            srcIndex += clip * clippedWidth;
            destIndex += clip * clipMax;
        }

        if (drawY + clippedHeight > clipMax) {
            clippedHeight -= drawY + clippedHeight - stride;
        }

        if (drawX < stride) {
            clip = clipRight - drawX;
            clippedWidth -= clip;
            drawX = stride;
            srcIndex += clip;
            destIndex += clip;
            srcStep += clip;
            destStep += clip;
        }

        if (drawX + clippedWidth > stride) {
            clip = drawX + clippedWidth - stride;
            clippedWidth -= clip;
            srcStep += clip;
            destStep += clip;
        }

        if (clippedWidth > 0 && clippedHeight > 0) {
            drawPaletteRow(pendingHighTable, pixels, palette, srcIndex, destIndex, clippedWidth, clippedHeight, destStep, srcStep);
        }

    }
}
