/*
 * Draws a text model inside a box with a marked range and an optional vertical line at the range's
 * end. Setters store the box (origin, size, padding, range ends, filled) and four draw values
 * (borderColor, borderSize, shadowColor, alpha). The three draw methods then run the same steps.
 * They compute a start point from alignment, origin and padding, and clip to the box. They split
 * the text into the parts before, inside and after the range, fill a rectangle behind each glyph
 * inside it, and draw the parts. Finally they add the line when filled is set. Fields are written
 * and read through fixed multipliers, so any new writer should copy the factors a setter uses.
 */
package unnamed;

public class WidgetRenderer {

    /**
     * Value passed to fillRect for every glyph background inside the range.
     */
    int alpha;

    /**
     * Drawing value for the text before and after the range, and for the first line.
     */
    int borderColor;

    /**
     * Together with originX, the top-left corner of the box and the start of the clip rectangle.
     */
    int originY;

    int originX;

    static final int DEFAULT_ALPHA = 117;

    /**
     * Passed to alignedOffset, and added to originX for the clip's far x edge.
     */
    int height;

    /**
     * Passed to alignOffsetStatic, added to originY for the clip's far y edge, and also caps the
     * line height.
     */
    int width;

    /**
     * When true, the draw methods add the vertical line at clipEnd's position.
     */
    boolean filled;

    /**
     * paddingY and paddingX enter startY and startX respectively, shifting the text relative to
     * the origin.
     */
    int paddingY;

    int paddingX;

    /**
     * Drawing value for the text inside the range.
     */
    int shadowColor;

    /**
     * Passed to every drawSpan call, and also used as the drawing value of the second line, which
     * is skipped when it reads -1.
     */
    int borderSize;

    /**
     * Range ends may come in either order because drawing sorts them, but only clipEnd decides
     * where the line goes.
     */
    int clipStart;

    int clipEnd;

    /**
     * Does nothing without a font. Spans are drawn after the backgrounds, so glyphs stay on top of
     * the fill.
     */
    void drawBorder(TextModel text, Model font) {
        if (null == font)
            return;
        int ascent = font.ascent;
        // Line height is 90% of ascent cut to an int, then capped by width: ascent 12 gives 10,
        // and with width 8 the line is 8 tall.
        int truncatedWidth = (int) (ascent * SCALE_FACTOR);
        int maxHeight = Math.min((-1748825051 * width), truncatedWidth);
        int vertAlignOffset = text.alignedOffset((-244165611 * height), -1702523670);
        int horizAlignOffset = TextModel.alignOffsetStatic(text, (-1748825051 * width), 1499102871);
        // startX adds the offset alignedOffset gives for height to the origin and padding terms.
        // startY does the same with the width offset plus ascent, which the background pass
        // subtracts again to reach each glyph's top.
        int startX = vertAlignOffset + (1791895609 * originX - -1791519253 * paddingX);
        int startY = horizAlignOffset + (originY * -1854102269 - (-90959517 * paddingY)) + ascent;
        // Clip box runs from the origin to originX plus height and originY plus width.
        GameClient.setClip(originX * 1791895609, originY * -1854102269, (-244165611 * height) + (1791895609 * originX), (-1748825051 * width) + -1854102269 * originY);

        /* calculate clip range */
        int clipLow = (-596239581 * clipStart);
        int clipHigh =  (976647637 * clipEnd);
        // Sorting the ends lets a range be given backwards: start 7 with end 3 gives low 3, high
        // 7.
        if (clipLow > clipHigh) {
            int tmp = clipLow;
            clipLow = clipHigh;
            clipHigh = tmp;
        }

        /* get spans for each segment based on indices */
        TextSpan unmodifiedToClip = text.checkedRange(0, clipLow, 2005148233);
        // With the span from 0 to low above, this span and the next run low to high and high to
        // the text size, meeting at low and high.
        TextSpan clipInterval = text.checkedRange(clipLow, clipHigh, 2005148233);
        // TextModel.sizeOf supplies the text's end, so the last part always reaches it.
        TextSpan clipToStringEnd = text.checkedRange(clipHigh, TextModel.sizeOf(text, (byte) -77), 2005148233);
        // Uses the unsorted clipEnd, so the line marks the end the caller set rather than the
        // larger of the two.
        TextSpan colourSpan = text.checkedRange(0, (976647637 * clipEnd), 2005148233);
        /* background behind the text inside the clip range */
        if (!TextSpan.isRangeEmpty(clipInterval, -978409993)) {
            // Each rectangle is as tall as maxAscent plus maxDescent, so every background covers
            // the font's full line height.
            int glyphBottom = font.maxAscent + font.maxDescent;
            for (int i = 0; i < clipInterval.length(924836505); i++) {
                Cursor2 renderCursor = clipInterval.getCell(i, -247715488);
                // The cell's offset gives the x shift and its length the y shift; both are added
                // to the start point.
                int glyphX = startX + (1121808891 * renderCursor.offset);
                int bottom = glyphBottom;
                // charWidth gives the width for the cell's symbol, so each fill matches its glyph.
                int glyphWidth = TextureManager.charWidth(font, renderCursor.symbol);
                int glyphY = startY + (147557111 * renderCursor.length) - ascent;
                GameClient.fillRect(glyphX, glyphY, glyphWidth, bottom, (-906222903 * alpha));
            }
        }
        // Text outside the range uses borderColor and text inside uses shadowColor; empty parts
        // are skipped.
        if (!TextSpan.isRangeEmpty(unmodifiedToClip, -2125143485))
            ComponentRenderer.drawSpan(font, unmodifiedToClip, startX, startY, borderColor * -592653809, 2145491805 * borderSize, -1);

        if (!TextSpan.isRangeEmpty(clipInterval, -1479440281))
            ComponentRenderer.drawSpan(font, clipInterval, startX, startY, -772170385 * shadowColor, 2145491805 * borderSize, -1);

        if (!TextSpan.isRangeEmpty(clipToStringEnd, -1704887906))
            ComponentRenderer.drawSpan(font, clipToStringEnd, startX, startY, borderColor * -592653809, 2145491805 * borderSize, -1);

        if (filled) {
            // The line starts at the position cursorPositionOf reports for the text up to clipEnd
            // and rises maxHeight pixels.
            Pair cursorPosition = TextSpan.cursorPositionOf(colourSpan, 1134166185);
            // cursorPosition holds Integer x and y offsets, which are unboxed and added to the
            // start point.
            int xPosition = startX + (Integer) cursorPosition.first;
            int yPosition = startY + (Integer) cursorPosition.second;
            int verticalOffset = yPosition - maxHeight;
            GameClient.drawLine(xPosition, yPosition, xPosition, verticalOffset, -592653809 * borderColor);
            // A second line, one pixel right and down, is drawn only when borderSize is not -1.
            if (2145491805 * borderSize != -1)
                GameClient.drawLine(xPosition + 1, 1 + yPosition, xPosition + 1, 1 + verticalOffset, 2145491805 * borderSize);
        }
    }

    /**
     * Stores layout and range. The argument order puts h before w and clipEnd before clipStart.
     */
    void setBounds(int x, int y, int h, int w, int paddedX, int paddedY, int clipEnd, int clipStart, boolean filled) {
        this.originX = x * -1547090423;
        this.originY = 1023339947 * y;
        this.height = -746267843 * h;
        this.width = w * -1656868947;
        this.paddingX = -1897862461 * paddedX;
        this.paddingY = -649201589 * paddedY;
        this.clipEnd = 2005867389 * clipEnd;
        this.clipStart = -387322741 * clipStart;
        this.filled = filled;
    }

    static final int MAX_HEIGHT = 101;

    /**
     * Sole multiplier for the line height in the draw methods.
     */
    static final float SCALE_FACTOR = 0.9F;

    /**
     * Static form of setBounds, with the same argument order and field factors.
     */
    public static void applyBounds(WidgetRenderer this_, int x, int y, int h, int w, int paddX, int paddY, int clipEndValue, int clipStartValue, boolean isFilled) {
        if (null == this_) {
            this_.setBorderSimple(x, x, x, x);
            return;
        }
        this_.originX = x * -1547090423;
        this_.originY = y * 1023339947;
        this_.height = -746267843 * h;
        this_.width = w * -1656868947;
        this_.paddingX = paddX * -1897862461;
        this_.paddingY = paddY * -649201589;
        this_.clipEnd = 2005867389 * clipEndValue;
        this_.clipStart = -387322741 * clipStartValue;
        this_.filled = isFilled;
    }

    /**
     * Stores the draw values: border to borderColor, offset to borderSize, shadow to shadowColor
     * and paddedX to alpha.
     */
    void setBorder(int border, int offset, int shadow, int paddedX, byte guard) {
        try {
            this.borderColor = border * 1588452591;
            this.borderSize = offset * 56266997;
            this.shadowColor = shadow * 213279119;
            this.alpha = paddedX * -1789421703;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "gz.az(" + ')');
        }
    }

    /**
     * Range ends start at zero, so the inside span is checkedRange(0, 0) until setBounds runs.
     */
    WidgetRenderer() {
        clipEnd = 0;
        clipStart = 0;
    }

    /**
     * Same drawing steps as drawBorder, with any RuntimeException rethrown through
     * ExceptionWrapper.
     */
    void drawWidgetWithFlags(TextModel text, Model font, int x) {
        try {
            if (null == font)
                if (x == 1006848645)
                    throw new IllegalStateException();

                else
                    return;
            int ascent = font.ascent;
            int truncatedWidth = (int) (ascent * SCALE_FACTOR);
            int maxHeight = Math.min((-1748825051 * width), truncatedWidth);
            int vertAlignOffset = text.alignedOffset((-244165611 * height), -2083589561);
            int horizAlignOffset = TextModel.alignOffsetStatic(text, (-1748825051 * width), 664725093);
            int startX = vertAlignOffset + (1791895609 * originX - -1791519253 * paddingX);
            int startY = horizAlignOffset + (originY * -1854102269 - (-90959517 * paddingY)) + ascent;
            GameClient.setClip(originX * 1791895609, originY * -1854102269, (-244165611 * height) + (1791895609 * originX), (-1748825051 * width) + -1854102269 * originY);

            /* calculate clip range */
            int clipLow = (-596239581 * clipStart);
            int clipHigh =  (976647637 * clipEnd);
            if (clipLow > clipHigh) {
                int tmp = clipLow;
                clipLow = clipHigh;
                clipHigh = tmp;
            }

            /* get spans for each segment based on indices */
            TextSpan unmodifiedToClip = text.checkedRange(0, clipLow, 2005148233);
            TextSpan clipInterval = text.checkedRange(clipLow, clipHigh, 2005148233);
            TextSpan clipToStringEnd = text.checkedRange(clipHigh, TextModel.sizeOf(text, (byte) -49), 2005148233);
            TextSpan colourSpan = text.checkedRange(0, (976647637 * clipEnd), 2005148233);
            /* background behind the text inside the clip range */
            if (!TextSpan.isRangeEmpty(clipInterval, -975465113)) {
                if (x == 1006848645)
                    return;
                int glyphBottom = font.maxAscent + font.maxDescent;
                for (int i = 0; i < clipInterval.length(924836505); i++) {
                    if (x == 1006848645)
                        throw new IllegalStateException();
                    Cursor2 renderCursor = clipInterval.getCell(i, -270543715);
                    int glyphX = startX + (1121808891 * renderCursor.offset);
                    int bottom = glyphBottom;
                    int glyphWidth = TextureManager.charWidth(font, renderCursor.symbol);
                    int glyphY = startY + (147557111 * renderCursor.length) - ascent;
                    GameClient.fillRect(glyphX, glyphY, glyphWidth, bottom, (-906222903 * alpha));
                }
            }

            if (!TextSpan.isRangeEmpty(unmodifiedToClip, -1458684075)) {
                if (x == 1006848645)
                    throw new IllegalStateException();
                ComponentRenderer.drawSpan(font, unmodifiedToClip, startX, startY, borderColor * -592653809, 2145491805 * borderSize, -1);
            }

            if (!TextSpan.isRangeEmpty(clipInterval, -1804559326))
                ComponentRenderer.drawSpan(font, clipInterval, startX, startY, -772170385 * shadowColor, 2145491805 * borderSize, -1);

            if (!TextSpan.isRangeEmpty(clipToStringEnd, -682384785)) {
                if (x == 1006848645)
                    throw new IllegalStateException();

                ComponentRenderer.drawSpan(font, clipToStringEnd, startX, startY, borderColor * -592653809, 2145491805 * borderSize, -1);
            }

            if (filled) {
                if (x == 1006848645)
                    return;
                Pair cursorPosition = TextSpan.cursorPositionOf(colourSpan, -1571650308);

                int xPosition = startX + (Integer) cursorPosition.first;
                int yPosition = startY + (Integer) cursorPosition.second;
                int verticalOffset = yPosition - maxHeight;
                GameClient.drawLine(xPosition, yPosition, xPosition, verticalOffset, -592653809 * borderColor);

                if (2145491805 * borderSize != -1)
                    GameClient.drawLine(xPosition + 1, 1 + yPosition, xPosition + 1, 1 + verticalOffset, 2145491805 * borderSize);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "gz.aq(" + ')');
        }
    }

    /**
     * Returns data[x] directly; an x outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static int readIntEntry(IntStack2 stack, int x) {
        if (stack == null)
            stack.getIndex(x);

        return stack.data[x];
    }

    /**
     * Same stores as setBounds, wrapped so that failures are rethrown through ExceptionWrapper.
     */
    void setBoundsFull(int x, int y, int h, int w, int paddedX, int paddedY, int clipEnd, int clipStart, boolean filled, byte guard) {
        try {
            this.originX = x * -1547090423;
            this.originY = 1023339947 * y;
            this.height = -746267843 * h;
            this.width = w * -1656868947;
            this.paddingX = -1897862461 * paddedX;
            this.paddingY = -649201589 * paddedY;
            this.clipEnd = 2005867389 * clipEnd;
            this.clipStart = -387322741 * clipStart;
            this.filled = filled;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "gz.an(" + ')');
        }
    }

    /**
     * Same mapping as setBorder: borderColor, borderSize, shadowColor and alpha, in argument
     * order.
     */
    void setBorderSimple(int borderColor, int borderSize, int shadowColor, int alpha) {
        this.borderColor = borderColor * 1588452591;
        this.borderSize = borderSize * 56266997;
        this.shadowColor = shadowColor * 213279119;
        this.alpha = alpha * -1789421703;
    }

    /**
     * Static form of setBorderSimple with the same factors.
     */
    public static void setBorderStatic(WidgetRenderer border, int color, int size, int shadow, int opacity) {
            if (null == border) {
                border.setBorderSimple(color, color, color, color);
            }

            border.borderColor = 1588452591 * color;
            border.borderSize = 56266997 * size;
            border.shadowColor = shadow * 213279119;
            border.alpha = opacity * -1789421703;
        }

    /**
     * Runs the same steps as drawBorder.
     */
    void drawWidgetBorderless(TextModel text, Model font) {
        if (null == font)
            return;
        int ascent = font.ascent;
        int truncatedWidth = (int) (ascent * SCALE_FACTOR);
        int maxHeight = Math.min((-1748825051 * width), truncatedWidth);
        int vertAlignOffset = text.alignedOffset((-244165611 * height), -2085888447);
        int horizAlignOffset = TextModel.alignOffsetStatic(text, (-1748825051 * width), 1909107155);
        int startX = vertAlignOffset + (1791895609 * originX - -1791519253 * paddingX);
        int startY = horizAlignOffset + (originY * -1854102269 - (-90959517 * paddingY)) + ascent;
        GameClient.setClip(originX * 1791895609, originY * -1854102269, (-244165611 * height) + (1791895609 * originX), (-1748825051 * width) + -1854102269 * originY);

        /* calculate clip range */
        int clipLow = (-596239581 * clipStart);
        int clipHigh =  (976647637 * clipEnd);
        if (clipLow > clipHigh) {
            int tmp = clipLow;
            clipLow = clipHigh;
            clipHigh = tmp;
        }

        /* get spans for each segment based on indices */
        TextSpan unmodifiedToClip = text.checkedRange(0, clipLow, 2005148233);
        TextSpan clipInterval = text.checkedRange(clipLow, clipHigh, 2005148233);
        TextSpan clipToStringEnd = text.checkedRange(clipHigh, TextModel.sizeOf(text, (byte) -44), 2005148233);
        TextSpan colourSpan = text.checkedRange(0, (976647637 * clipEnd), 2005148233);
        /* background behind the text inside the clip range */
        if (!TextSpan.isRangeEmpty(clipInterval, -915042016)) {
            int glyphBottom = font.maxAscent + font.maxDescent;
            for (int i = 0; i < clipInterval.length(924836505); i++) {
                Cursor2 renderCursor = clipInterval.getCell(i, 801824205);
                int glyphX = startX + (1121808891 * renderCursor.offset);
                int bottom = glyphBottom;
                int glyphWidth = TextureManager.charWidth(font, renderCursor.symbol);
                int glyphY = startY + (147557111 * renderCursor.length) - ascent;
                GameClient.fillRect(glyphX, glyphY, glyphWidth, bottom, (-906222903 * alpha));
            }
        }
        if (!TextSpan.isRangeEmpty(unmodifiedToClip, -1597219169))
            ComponentRenderer.drawSpan(font, unmodifiedToClip, startX, startY, borderColor * -592653809, 2145491805 * borderSize, -1);

        if (!TextSpan.isRangeEmpty(clipInterval, -1267797701))
            ComponentRenderer.drawSpan(font, clipInterval, startX, startY, -772170385 * shadowColor, 2145491805 * borderSize, -1);

        if (!TextSpan.isRangeEmpty(clipToStringEnd, -906466257))
            ComponentRenderer.drawSpan(font, clipToStringEnd, startX, startY, borderColor * -592653809, 2145491805 * borderSize, -1);

        if (filled) {
            Pair cursorPosition = TextSpan.cursorPositionOf(colourSpan, -765868614);
            int xPosition = startX + (Integer) cursorPosition.first;
            int yPosition = startY + (Integer) cursorPosition.second;
            int verticalOffset = yPosition - maxHeight;
            GameClient.drawLine(xPosition, yPosition, xPosition, verticalOffset, -592653809 * borderColor);
            if (2145491805 * borderSize != -1)
                GameClient.drawLine(xPosition + 1, 1 + yPosition, xPosition + 1, 1 + verticalOffset, 2145491805 * borderSize);
        }
    }

    /**
     * Another setter with the same mapping and factors as setBorderSimple.
     */
    void setBorderAlt(int color, int size, int shadow, int opacity) {
        this.borderColor = color * 1588452591;
        this.borderSize = size * 56266997;
        this.shadowColor = shadow * 213279119;
        this.alpha = opacity * -1789421703;
    }

    public static void setBorderStaticAlt(WidgetRenderer this_, int color, int size, int shadow, int opacity) {
        if (null == this_)
            this_.setBorderSimple(color, color, color, color);
        else {
            this_.borderColor = color * 1588452591;
            this_.borderSize = 56266997 * size;
            this_.shadowColor = shadow * 213279119;
            this_.alpha = opacity * -1789421703;
        }
    }

    /**
     * Returns 2 for any script id, the value runClientScript uses for an id it does not handle.
     */
    static int noOpScriptHandler(int scriptId, ClientFlags flags, boolean flag, int guard) {
        try {
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "gz.ce(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
  // Returns 0 for any arguments.
  return 0;
 }
}
