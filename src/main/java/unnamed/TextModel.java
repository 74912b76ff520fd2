package unnamed;

import java.util.ArrayList;

public class TextModel {
    /**
     * Line step, in scaled form. layoutRange adds it to the y after each finished line,
     * alignOffsetAlt treats it as the height of a line, and setting a font copies the font's
     * lineHeight into it while it reads 0.
     */
    int width;
    static final int MODE_NONE = 0;
    /**
     * Vertical alignment mode, read as 1709239559 * alignMode. After a full relayout a nonzero
     * mode lifts every line by alignOffsetStatic of the block height, so 1 centres the block on y
     * 0 and 2 puts its bottom there. selectionRange also uses it to choose how much to relay out.
     */
    int alignMode;
    static final int FLAG_ONE = 1;
    /**
     * Source of lineHeight and the glyphWidths table. While it is null layoutRange places nothing
     * and the hit-test and caret methods return 0.
     */
    ComponentRenderer font;
    public static final int FLAG_PUBLIC_ONE = 1;
    /**
     * Wrap width in scaled form (read as -1368084199 * maxWidth, written as limit * -269346007).
     * Layout checks it only when isMultiLine holds.
     */
    int maxWidth = -1878137641;
    static final int MODE_THREE = 3;
    /**
     * Horizontal alignment mode, read as 212238047 * wrapMode. alignedOffset turns it into how far
     * a line's start x is pulled left: nothing for 0, half the line width for 1, the whole width
     * for 2.
     */
    int wrapMode;
    /**
     * Break style, read as 763393017 * justify. When it is 1, layout moves an overflowing line's
     * break back to the last space or newline, and deletions relay out from the previous space or
     * tab.
     */
    int justify;
    public static final int MODE_PUBLIC_ZERO = 0;
    boolean dirty;
    static final int INDEX_ZERO = 0;
    /**
     * Cells in text order. x is read as 1121808891 * offset and the line's y as 147557111 *
     * length, so every cell on one line has the same length value; the line-scanning methods find
     * line ends by watching that value change.
     */
    ArrayList glyphs;
    /**
     * Line limit, read as lineCount * 2058476483. 0 switches off the limit in insertText, and a
     * value above 1 turns on wrapping at maxWidth.
     */
    int lineCount = 1835569941;
    /**
     * Masking value, read as -1893001183 * indent. While it is nonzero, glyphWidth called with z
     * false gives every cell the width of glyph 42, so changing it changes every position.
     */
    int indent;
    static final int DEFAULT_LIMIT = 60;


    /**
     * Static version of setMaxWidth that also needs code above 1. A limit under twice the font's
     * line height becomes Integer.MAX_VALUE; with lineHeight 12, a limit of 20 turns wrapping off.
     * The model is laid out again only when the stored limit actually changes.
     */
    public static void applyMaxWidth(TextModel model, int limit, byte code) {
        if (model == null) {
            model.setCursor(limit, code);
        }
        try {
            if (model.font != null) {
                if (code <= 1) {
                    throw new IllegalStateException();
                }
                if (limit < model.font.lineHeight * 2) {
                    if (code <= 1) {
                        throw new IllegalStateException();
                    }
                    limit = Integer.MAX_VALUE;
                }
            }
            if (limit != -1368084199 * model.maxWidth) {
                model.maxWidth = -269346007 * limit;
                model.relayout((byte) 102);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including the guard's IllegalStateException, is rethrown
            // through ExceptionWrapper.wrapError with a label for the method. The other wrapped
            // methods in this class handle failures the same way.
            throw ExceptionWrapper.wrapError(e, "aaw.bp(" + ')');
        }
    }

    /**
     * Returns null for empty text instead of calling get(-1), which would throw.
     */
    Cursor2 lastElement(byte code) {
        try {
            return this.glyphs.isEmpty() ? null : (Cursor2) this.glyphs.get(this.glyphs.size() - 1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.az(" + ')');
        }
    }

    /**
     * Does no bounds check of its own. An index outside 0..size-1 makes the ArrayList throw, and
     * that exception is rethrown wrapped.
     */
    public Cursor2 elementAt(int index, byte code) {
        try {
            return (Cursor2) this.glyphs.get(index);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.an(" + ')');
        }
    }

    public int size() {
        return this.glyphs.size();
    }

    /**
     * Puts the two ends in ascending order, so (5, 2) gives the span (2, 5). Equal ends, or an end
     * past the glyph count, give the empty span (0, 0). Negative ends are not checked here.
     */
    public TextSpan rangeBetween(int a, int b) {
        if (a == b) {
            return new TextSpan(this, 0, 0);
        } else if (a <= this.glyphs.size() && b <= this.glyphs.size()) {
            return b < a ? new TextSpan(this, b, a) : new TextSpan(this, a, b);
        } else {
            return new TextSpan(this, 0, 0);
        }
    }

    /**
     * Finds the last cell on the line holding index by scanning forward until the next cell has a
     * larger y. With z true it skips the first such break and returns the last cell of the
     * following line. Example: cells at y 0,0,12,12,24 give 1 for index 0, and 3 with z. An index
     * past the end, or a line reaching the end, gives the glyph count.
     */
    int findRunEnd(int index, boolean z) {
        if (index < this.glyphs.size()) {
            int runLength = ((Cursor2) this.glyphs.get(index)).length * 147557111;

            for (int i2 = index; i2 < this.glyphs.size() - 1; ++i2) {
                if (((Cursor2) this.glyphs.get(1 + i2)).length * 147557111 > runLength) {
                    if (!z) {
                        return i2;
                    }

                    z = false;
                    runLength = ((Cursor2) this.glyphs.get(1 + i2)).length * 147557111;
                }
            }
        }

        return this.glyphs.size();
    }

    /**
     * Replaces the font. When the new font is non-null, it copies the font's lineHeight into a
     * zero line step before laying out again. Empty text is not laid out, because there is nothing
     * to place, and passing the current font changes nothing. i must be -580362592 or the call
     * throws before the font is stored.
     */
    public void setFont(ComponentRenderer font, int i) {
        try {
            if (font != this.font) {
                if (i != -580362592) {
                    throw new IllegalStateException();
                }

                this.font = font;
                if (this.font != null) {
                    if (i != -580362592) {
                        throw new IllegalStateException();
                    }

                    if (0 == -1490083571 * this.width) {
                        if (i != -580362592) {
                            throw new IllegalStateException();
                        }

                        this.width = 1589351877 * this.font.lineHeight;
                    }

                    if (!this.isEmpty(-1601161328)) {
                        if (i != -580362592) {
                            return;
                        }

                        this.relayout((byte) 119);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.al(" + ')');
        }
    }

    /**
     * Lays out every cell by giving layoutRange the span 0..size. Every setter that affects
     * positions calls this after storing its value.
     */
    void relayout(byte code) {
        try {
            this.layoutRange(this, 0, this.glyphs.size(), (short) -25830);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bk(" + ')');
        }
    }

    /**
     * Stores a new line step and lays out again only when it differs from the current one. code
     * must be above 1.
     */
    public void setWidth(int value, byte code) {
        try {
            if (-1490083571 * this.width != value) {
                if (code <= 1) {
                    throw new IllegalStateException();
                }

                this.width = value * 1589351877;
                this.relayout((byte) 120);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ag(" + ')');
        }
    }

    /**
     * A change of masking value needs a new layout because glyphWidth returns different widths
     * while the value is nonzero.
     */
    public void setIndent(int value) {
        if (value != -1893001183 * this.indent) {
            this.indent = 1590324193 * value;
            this.relayout((byte) 103);
        }

    }

    /**
     * Passes straight to setIndent; the third argument is not read.
     */
    public static void setIndent(TextModel model, int value, int unused) {
        model.setIndent(value);
    }

    /**
     * Wraps the character in a one-character string for insertText, so the count limit, line-limit
     * trimming and returned Counter all work the same way.
     */
    public Counter insertChar(char c, int index, int end, int code) {
        try {
            return this.insertText(Character.toString(c), index, end, (byte) 82);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ah(" + ')');
        }
    }

    /**
     * Inserts s before cell index, one cell per char, without letting the glyph count go past end,
     * then lays out the edited span. If a line limit is set and the new layout has too many lines,
     * inserted cells are removed again from the newest one back. The Counter holds the caret after
     * the kept characters and a flag that is true when nothing could be inserted or characters
     * were removed for the line limit. code must be above 50.
     */
    public Counter insertText(String s, int index, int end, byte code) {
        try {
            // An end of 0 means no count limit.
            if (end == 0) {
                end = Integer.MAX_VALUE;
            }

            // i2 is the next insert position, and it ends as the caret after the last inserted
            // cell.
            int i2 = index;
            // When the count limit is already reached, nothing is inserted. The zero-width span at
            // index is still laid out, and the caret stays at index with the flag set.
            if (this.glyphs.size() >= end) {
                if (code <= 50) {
                    throw new IllegalStateException();
                } else {
                    this.layoutRange(this, index, i2, (short) -22269);
                    return new Counter(i2, true);
                }
            } else {
                // Reserving room for the whole string first means the list does not have to grow
                // again during the per-character inserts.
                this.glyphs.ensureCapacity(this.glyphs.size() + s.length());

                for (int i3 = 0; i3 < s.length(); ++i3) {
                    if (code <= 50) {
                        throw new IllegalStateException();
                    }

                    // Characters past the count limit are dropped without setting the flag.
                    // Example: with 8 cells, end 10 and "abcd" at index 3, only 'a' and 'b' go in,
                    // and the result is Counter(5, false) unless the line limit trims more.
                    if (this.glyphs.size() >= end) {
                        break;
                    }

                    if (code <= 50) {
                        throw new IllegalStateException();
                    }

                    Cursor2 cell = new Cursor2();
                    cell.symbol = s.charAt(i3);
                    this.glyphs.add(i2, cell);
                    ++i2;
                }

                // Only index..i2 is passed in; selectionRange widens it to every line whose
                // position can move.
                this.layoutRange(this, index, i2, (short) -27319);
                // lineCountOf works out the count from the last cell's y, so this check needs a
                // font and the layout that was just done.
                if (0 != this.lineCount * 2058476483) {
                    if (code <= 50) {
                        throw new IllegalStateException();
                    }

                    if (lineCountOf(this, (byte) 0) > this.lineCount * 2058476483) {
                        if (code <= 50) {
                            throw new IllegalStateException();
                        }

                        // Drop inserted characters again until the line limit holds
                        while (true) {
                            // Reaching index means every inserted character has been taken out
                            // again. Otherwise one more cell is deleted, which lays out the text
                            // again, and the count is checked once more.
                            if (index == i2) {
                                if (code <= 50) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                --i2;
                                this.deleteCharAt(i2, -388626633);
                                if (lineCountOf(this, (byte) 0) > this.lineCount * 2058476483) {
                                    continue;
                                }

                                if (code <= 50) {
                                    throw new IllegalStateException();
                                }
                            }

                            return new Counter(i2, true);
                        }
                    }
                }

                // All inserted characters fit within the line limit, so the flag is false even if
                // some were dropped by the count limit.
                return new Counter(i2, false);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ab(" + ')');
        }
    }

    /**
     * Uses the same ordering and bounds rules as rangeBetween. i2 must be 2005148233 on every path
     * except when i is already past the glyph count.
     */
    public TextSpan checkedRange(int i, int i1, int i2) {
        try {
            if (i == i1) {
                if (i2 != 2005148233) {
                    throw new IllegalStateException();
                } else {
                    return new TextSpan(this, 0, 0);
                }
            } else if (i <= this.glyphs.size()) {
                if (i2 != 2005148233) {
                    throw new IllegalStateException();
                } else if (i1 <= this.glyphs.size()) {
                    return i1 < i ? new TextSpan(this, i1, i) : new TextSpan(this, i, i1);
                } else if (i2 != 2005148233) {
                    throw new IllegalStateException();
                } else {
                    return new TextSpan(this, 0, 0);
                }
            } else {
                return new TextSpan(this, 0, 0);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.au(" + ')');
        }
    }

    /**
     * Changing break style needs a new layout, because it moves where overflowing lines break.
     */
    public void setJustify(int value) {
        if (value != 763393017 * this.justify) {
            this.justify = value * -378151351;
            this.relayout((byte) 108);
        }

    }

    /**
     * Empties the list without a layout, since no cells are left to place. The replace methods
     * then insert new text, which lays itself out.
     */
    void clear3(short s) {
        try {
            this.glyphs.clear();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ao(" + ')');
        }
    }

    /**
     * Static setter for the masking value, with the same lay-out-on-change rule as setIndent. i1
     * must be 2089797947 when the value changes.
     */
    public static void setIndentFor(TextModel model, int index, int i1) {
        if (model == null) {
            model.setAlignmentAlt(index, index);
            return;
        }
        try {
            if (index != -1893001183 * model.indent) {
                if (i1 != 2089797947) {
                    throw new IllegalStateException();
                }

                model.indent = 1590324193 * index;
                model.relayout((byte) 119);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.am(" + ')');
        }
    }

    /**
     * Removes the single cell at i through deleteWordBack and returns i as the new caret.
     * insertText relies on this to take characters out one at a time, each followed by a layout.
     */
    public int deleteCharAt(int i, int i1) {
        try {
            return deleteWordBack(this, i, 1 + i, 1391233849);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.as(" + ')');
        }
    }

    /**
     * Static version of setFont with the same steps but no argument check.
     */
    public static void setFontFor(TextModel model, ComponentRenderer font) {
        if (model == null) {
            model.setFontSafeAlt(font);
            return;
        }
        if (font != model.font) {
            model.font = font;
            if (model.font != null) {
                if (0 == -1490083571 * model.width) {
                    model.width = 1589351877 * model.font.lineHeight;
                }

                if (!model.isEmpty(-1653002363)) {
                    model.relayout((byte) 108);
                }
            }
        }

    }

    /**
     * Returns the line step. Layout moves down by this amount per finished line, and
     * alignOffsetAlt uses it as the height of each line's hit band.
     */
    public int getWidth(int i) {
        try {
            return -1490083571 * this.width;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ax(" + ')');
        }
    }

    /**
     * Returns the glyph count. The text builders use it both for the StringBuilder capacity and as
     * the loop bound.
     */
    public static int sizeOf(TextModel model, byte code) {
        if (model == null) {
            model.sizeAlt(code);
        }
        try {
            return model.glyphs.size();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.af(" + ')');
        }
    }

    /**
     * Works like setMaxWidth, except that a limit under twice the line height is replaced by
     * 687660312 rather than Integer.MAX_VALUE.
     */
    public static void setMaxWidthFor(TextModel model, int limit) {
        if (model.font != null && limit < model.font.lineHeight * 2) {
            limit = 687660312;
        }

        if (limit != -1368084199 * model.maxWidth) {
            model.maxWidth = -269346007 * limit;
            model.relayout((byte) 122);
        }

    }

    /**
     * Gives how far a line of width i is shifted left for the horizontal mode. Example for i 31:
     * mode 1 gives 15 (integer division), mode 2 gives 31, mode 0 and any other value give 0.
     */
    public int alignOffset(int i) {
        switch (212238047 * this.wrapMode) {
            case 0:
                return 0;
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    /**
     * Moves a caret at index i by i1 lines, down when i1 is positive and up otherwise, and returns
     * the index on the target line whose x is closest to the caret's current x. It needs a font,
     * non-empty text and i no greater than the glyph count, else it returns 0. i2 must be above
     * -833191882.
     */
    public int indexAtX(int i, int i1, int i2) {
        try {
            if (null != this.font) {
                if (i2 <= -833191882) {
                    throw new IllegalStateException();
                }

                if (!this.isEmpty(-1589476245)) {
                    if (i2 <= -833191882) {
                        throw new IllegalStateException();
                    }

                    if (i <= this.glyphs.size()) {
                        int i3;
                        // The sign of i1 sets the step direction i3, and i1 becomes the number of
                        // line changes to cross.
                        if (i1 > 0) {
                            if (i2 <= -833191882) {
                                throw new IllegalStateException();
                            }

                            i3 = 1;
                        } else {
                            i3 = -1;
                            i1 = -i1;
                        }

                        int i4 = 0;
                        int i5 = 0;
                        // The caret's x is the right edge of the cell before it (that cell's x
                        // plus its width), and its line is that cell's y. At index 0 both stay 0,
                        // and moving up from there returns 0 at once.
                        if (i > 0) {
                            if (i2 <= -833191882) {
                                throw new IllegalStateException();
                            }

                            Cursor2 prev = (Cursor2) this.glyphs.get(i - 1);
                            i4 = 1121808891 * prev.offset + widthOfGlyph(this, i - 1, 1907449663);
                            i5 = 147557111 * prev.length;
                        } else if (-1 == i3) {
                            if (i2 <= -833191882) {
                                throw new IllegalStateException();
                            }

                            if (0 == i) {
                                return 0;
                            }
                        }

                        // 16777215 in i9 means that no candidate has been found yet. i7 counts the
                        // line changes seen so far, and i8 holds the best index, starting at the
                        // caret itself.
                        int i6 = 16777215;
                        int i7 = 0;
                        int i8 = i;
                        int i9 = 16777215;
                        int i10;
                        if (1 == i3) {
                            if (i2 <= -833191882) {
                                throw new IllegalStateException();
                            }

                            // Going down, the loop stops after index size; going up, it stops
                            // before 0. Each step i12 looks at cell i12 - 1, the cell just before
                            // that caret position.
                            i10 = this.glyphs.size() + 1;
                        } else {
                            i10 = 0;
                        }

                        int i11 = i10;

                        for (int i12 = i + i3; i12 != i11; i12 += i3) {
                            if (i2 <= -833191882) {
                                throw new IllegalStateException();
                            }

                            Cursor2 cell = (Cursor2) this.glyphs.get(i12 - 1);
                            // A new y means the scan has entered another line. Once the count goes
                            // past i1, the whole target line has been scanned and the best index
                            // found is returned.
                            if (i5 != 147557111 * cell.length) {
                                if (i2 <= -833191882) {
                                    throw new IllegalStateException();
                                }

                                ++i7;
                                i5 = 147557111 * cell.length;
                                if (i7 > i1) {
                                    if (i2 <= -833191882) {
                                        throw new IllegalStateException();
                                    }

                                    return i8;
                                }
                            }

                            // On the target line each position is scored by the distance from the
                            // preceding cell's right edge to the original x. The first score that
                            // does not improve ends the search. Example: caret x 14 and right
                            // edges 6, 12, 18 give 8, 2, 4, so the caret lands after the cell
                            // whose edge is 12.
                            if (i7 == i1) {
                                if (i2 <= -833191882) {
                                    throw new IllegalStateException();
                                }

                                int abs = Math.abs(cell.offset * 1121808891 + widthOfGlyph(this, i12 - 1, 1907449663) - i4);
                                if (abs >= i9) {
                                    return i8;
                                }

                                if (i2 <= -833191882) {
                                    throw new IllegalStateException();
                                }

                                i8 = i12;
                                i9 = abs;
                            }
                        }

                        // Running off the end while moving down leaves the caret at the end of the
                        // text.
                        if (i3 == 1) {
                            return this.glyphs.size();
                        } else {
                            // When moving up, a last visited cell whose y is not 0 adds one more
                            // line change before the final choice.
                            if (0 != i5) {
                                if (i2 <= -833191882) {
                                    throw new IllegalStateException();
                                }

                                ++i7;
                            }

                            // The start of the text is treated as a position at x 0. On the target
                            // line it wins when the caret x is smaller than the best distance, and
                            // it is also the answer when no candidate was found.
                            if (16777215 != i9) {
                                if (i2 <= -833191882) {
                                    throw new IllegalStateException();
                                }

                                if (i7 == i1) {
                                    if (i2 <= -833191882) {
                                        throw new IllegalStateException();
                                    }

                                    if (i4 < i9) {
                                        if (i2 <= -833191882) {
                                            throw new IllegalStateException();
                                        }

                                        return 0;
                                    }
                                }

                                return i8;
                            } else {
                                return 0;
                            }
                        }
                    }

                    if (i2 <= -833191882) {
                        throw new IllegalStateException();
                    }
                }
            }

            return 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ay(" + ')');
        }
    }

    /**
     * Gives the same span as rangeBetween for the same arguments.
     */
    public TextSpan clampedRange(int i, int i1) {
        if (i == i1) {
            return new TextSpan(this, 0, 0);
        } else if (i <= this.glyphs.size() && i1 <= this.glyphs.size()) {
            return i1 < i ? new TextSpan(this, i1, i) : new TextSpan(this, i, i1);
        } else {
            return new TextSpan(this, 0, 0);
        }
    }

    /**
     * i1 must be below -1040137534 when the value changes.
     */
    public void setJustifyChecked(int value, int i1) {
        try {
            if (value != 763393017 * this.justify) {
                if (i1 >= -1040137534) {
                    throw new IllegalStateException();
                }

                this.justify = value * -378151351;
                this.relayout((byte) 125);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bd(" + ')');
        }
    }

    /**
     * Changing the limit needs a new layout, because crossing 1 turns wrapping on or off.
     */
    public void setLines(int value) {
        if (value != this.lineCount * 2058476483) {
            this.lineCount = 311913707 * value;
            this.relayout((byte) 116);
        }

    }

    /**
     * Returns the laid-out height: the last cell's line y plus the font's lineHeight, or 0 for
     * empty text. With lineHeight 12 and the last line at y 24 the result is 36, which lineCountOf
     * divides by 12 to get 3 lines. For empty text, code must be below -30.
     */
    public static int totalWidth(TextModel model, byte code) {
        if (model == null) {
            model.startX(code);
        }
        try {
            int i;
            if (model.isEmpty(-1794298715)) {
                if (code >= -30) {
                    throw new IllegalStateException();
                }

                i = 0;
            } else {
                i = model.font.lineHeight + ((Cursor2) model.glyphs.get(model.glyphs.size() - 1)).length * 147557111;
            }

            return i;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ai(" + ')');
        }
    }

    /**
     * Returns the masking value; 0 means cells are measured by their own glyphs.
     */
    public static int indentOf(TextModel model, int i) {
        if (model == null) {
            model.getWidthLast(i);
        }
        try {
            return model.indent * -1893001183;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bw(" + ')');
        }
    }

    /**
     * Width of the last cell, or 0 for empty text. widthAt adds it to that cell's x to find where
     * single-line text ends.
     */
    int trailingWidth(byte code) {
        try {
            int i;
            if (this.isEmpty(-1699376965)) {
                if (code <= 1) {
                    throw new IllegalStateException();
                }

                i = 0;
            } else {
                i = this.glyphWidth((Cursor2) this.glyphs.get(this.glyphs.size() - 1), false, 1541083704);
            }

            return i;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.aa(" + ')');
        }
    }

    /**
     * Removes the cells between the two indexes (either order works) and returns the lower index
     * as the caret. Ends outside 0..size make subList throw before anything is removed.
     */
    public int deleteRange(int start, int end) {
        if (end < start) {
            int tmp = end;
            end = start;
            start = tmp;
        }

        this.glyphs.subList(start, end).clear();
        int i2 = start;
        // Multi-line word-break text is laid out again from the nearest space or tab before the
        // cut, or from 0 if there is none, so the words around the join are broken afresh.
        if (this.isMultiLine(2041546831) && 1 == 763393017 * this.justify) {
            while (i2 > 0) {
                --i2;
                char symbol = ((Cursor2) this.glyphs.get(i2)).symbol;
                if (symbol == ' ' || '\t' == symbol) {
                    break;
                }
            }
        }

        // end is the upper bound from before the cut. selectionRange only uses it to find a line,
        // and an index at or past the new size counts as the end of the text.
        this.layoutRange(this, i2, end, (short) -326);
        return start;
    }

    /**
     * Static wrapper over deleteRange; the last argument is not read.
     */
    public static int deleteRange(TextModel model, int start, int end, int unused) {
        return model.deleteRange(start, end);
    }

    /**
     * Returns the line limit; 0 means insertText enforces none.
     */
    public int getLines(int i) {
        try {
            return this.lineCount * 2058476483;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bx(" + ')');
        }
    }

    public Cursor2 getElement(int i) {
        return (Cursor2) this.glyphs.get(i);
    }

    public void setIndentValue(int value) {
        if (value != -1893001183 * this.indent) {
            this.indent = 1590324193 * value;
            this.relayout((byte) 97);
        }

    }

    /**
     * Wrapping and word breaks apply only when the line limit is above 1. With 0 or 1, lines break
     * only at newlines. i must be 2041546831 when the limit is above 1.
     */
    boolean isMultiLine(int i) {
        try {
            boolean z;
            if (this.lineCount * 2058476483 > 1) {
                if (i != 2041546831) {
                    throw new IllegalStateException();
                }

                z = true;
            } else {
                z = false;
            }

            return z;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.aj(" + ')');
        }
    }

    /**
     * Divides the laid-out height by the font's lineHeight. This gives the number of lines when
     * the line step equals lineHeight. The font must be set even for empty text, because the
     * division reads it.
     */
    public int averageWidth() {
        return totalWidth(this, (byte) -34) / this.font.lineHeight;
    }

    /**
     * Gives the same mapping as alignOffset. layoutRange passes each finished line's width and
     * negates the result to get that line's start x.
     */
    public int alignedOffset(int i, int i1) {
        try {
            switch (212238047 * this.wrapMode) {
                case 0:
                    return 0;
                case 1:
                    return i / 2;
                case 2:
                    return i;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bm(" + ')');
        }
    }

    /**
     * Replaces the font with the same steps as setFont, without the argument check.
     */
    public void setFontOnly(ComponentRenderer font) {
        if (font != this.font) {
            this.font = font;
            if (this.font != null) {
                if (0 == -1490083571 * this.width) {
                    this.width = 1589351877 * this.font.lineHeight;
                }

                if (!this.isEmpty(-1691842774)) {
                    this.relayout((byte) 111);
                }
            }
        }

    }

    // Places the glyphs of the affected lines, breaking at newlines and, when wrapping, at the width limit
    public static void layoutRange(TextModel model, int start, int end, short s) {
        // A null model is not laid out here; the remaining steps need a model whose cells can be
        // placed.
        if (model == null) {
            model.layoutRangeAlt(start, start, s);
            return;
        }
        try {
            // Empty text or a missing font leaves every cell where it was. s must be below 365,
            // and every caller in this class passes a negative value.
            if (!model.isEmpty(-1913626653)) {
                if (s >= 365) {
                    throw new IllegalStateException();
                }
                if (model.font != null) {
                    // selectionRange turns the edited span into a first and last index to redo.
                    // The loop runs through the last index inclusive, so when that index equals
                    // the glyph count, one extra step past the final cell closes the last line.
                    Pair range = model.selectionRange(start, end, 418062720);
                    int i2;
                    // i3 marks a full relayout over 0..size. Only a full relayout starts at y 0
                    // and applies vertical alignment.
                    if (((Integer) range.first).intValue() == 0) {
                        if (s >= 365) {
                            throw new IllegalStateException();
                        }
                        if (((Integer) range.second).intValue() == model.glyphs.size()) {
                            i2 = 1;
                        } else {
                            i2 = 0;
                        }
                    } else {
                        i2 = 0;
                    }
                    int i3 = i2;
                    // intValue is the index where the open line starts, and i4 is that line's
                    // width so far.
                    int intValue = (Integer) range.first;
                    int i4 = 0;
                    int i5;
                    if (i3 != 0) {
                        if (s >= 365) {
                            throw new IllegalStateException();
                        }
                        i5 = 0;
                    } else {
                        // A partial relayout keeps the y of the first redone cell, so lines above
                        // the redone span do not move.
                        i5 = ((Cursor2) model.glyphs.get((Integer) range.first)).length * 147557111;
                    }
                    int i6 = i5;
                    int i7 = 0;
                    for (int intValue1 = (Integer) range.first; intValue1 <= ((Integer) range.second).intValue(); ++intValue1) {
                        if (s >= 365) {
                            throw new IllegalStateException();
                        }
                        int i8;
                        // The step past the last cell uses the last cell only as a placeholder,
                        // with width 0, to close the open line.
                        if (intValue1 >= model.glyphs.size()) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            i8 = 1;
                        } else {
                            i8 = 0;
                        }
                        int i9 = i8;
                        ArrayList glyphs = model.glyphs;
                        int i10;
                        if (i9 == 0) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            i10 = intValue1;
                        } else {
                            i10 = model.glyphs.size() - 1;
                        }
                        Cursor2 cell = (Cursor2) glyphs.get(i10);
                        int glyphWidth;
                        if (i9 == 0) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            glyphWidth = model.glyphWidth(cell, false, 2044989783);
                        } else {
                            glyphWidth = 0;
                        }
                        int i11 = glyphWidth;
                        int i12;
                        if (i9 == 0) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            if (cell.symbol == '\n') {
                                if (s >= 365) {
                                    throw new IllegalStateException();
                                }
                                i12 = 1;
                            } else {
                                i12 = 0;
                            }
                        } else {
                            i12 = 0;
                        }
                        int i13 = i12;
                        int i14;
                        if (i9 == 0) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            // A cell overflows only in multi-line mode, and only when its width
                            // added to the open line goes past maxWidth. Example: maxWidth 20 and
                            // cells 6 wide; the fourth cell would make 24, so the line is closed
                            // before it.
                            if (model.isMultiLine(2041546831) && i11 + i4 > -1368084199 * model.maxWidth) {
                                if (s >= 365) {
                                    throw new IllegalStateException();
                                }
                                i14 = 1;
                            } else {
                                i14 = 0;
                            }
                        } else {
                            i14 = 0;
                        }
                        int i15 = i14;
                        l1:
                        {
                            // A newline, an overflow or the step past the end closes the open
                            // line. In every other case the labelled block is skipped and the cell
                            // just extends the current line.
                            if (i13 == 0) {
                                if (s >= 365) {
                                    return;
                                }
                                if (i15 == 0) {
                                    if (i9 == 0) {
                                        break l1;
                                    }
                                    if (s >= 365) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                            // i16 is the break index, the first cell of the next line. i17 is the
                            // width the next line starts with.
                            int i16 = intValue1;
                            int i17 = 0;
                            if (i15 != 0) {
                                if (s >= 365) {
                                    throw new IllegalStateException();
                                }
                                int i18 = 0;
                                // In word-break mode, i18 adds up the widths from the space or
                                // newline found up to the overflowing cell, not including it. That
                                // sum is taken off this line's width and becomes the next line's
                                // starting width. If no such character comes after the line start,
                                // the break stays at the overflowing cell.
                                if (1 == 763393017 * model.justify) {
                                    int i19 = i16;
                                    // Move the break back to the last space or newline
                                    while (i19 > intValue) {
                                        Cursor2 other = (Cursor2) model.glyphs.get(i19);
                                        int i20 = i18;
                                        int bg1;
                                        // The overflowing cell adds 0 here because the main loop
                                        // adds its width after the break.
                                        if (i19 < i16) {
                                            if (s >= 365) {
                                                throw new IllegalStateException();
                                            }
                                            bg1 = model.glyphWidth(other, false, 856847820);
                                        } else {
                                            bg1 = 0;
                                        }
                                        i18 = i20 + bg1;
                                        if (other.symbol != ' ') {
                                            if (s >= 365) {
                                                throw new IllegalStateException();
                                            }
                                            if ('\n' != other.symbol) {
                                                --i19;
                                                continue;
                                            }
                                        }
                                        i16 = i19;
                                        i4 -= i18;
                                        i17 = i18;
                                        break;
                                    }
                                }
                            }
                            // The line starts at minus its alignment shift. Each cell then gets
                            // the running x and the line's y. Example: a 30-wide line in mode 1
                            // starts at -15, so three cells 10 wide sit at -15, -5 and 5.
                            int i18 = -model.alignedOffset(i4, -1949016985);
                            for (int i19 = intValue; i19 < i16; ++i19) {
                                if (s >= 365) {
                                    return;
                                }
                                Cursor2 other = (Cursor2) model.glyphs.get(i19);
                                int bg1 = model.glyphWidth(other, false, 1885301320);
                                other.offset = -240127693 * i18;
                                other.length = 1638422215 * i6;
                                i18 += bg1;
                            }
                            // The next line starts at the break, carries the moved width and sits
                            // one line step lower. i7 counts finished lines for the vertical
                            // alignment below.
                            intValue = i16;
                            i4 = i17;
                            i6 += model.getWidth(-950856832);
                            ++i7;
                        }
                        // Only now does the current cell's width join the open line, so after a
                        // break the overflowing cell becomes the first cell of the next line. A
                        // newline adds 0.
                        int i16 = i4;
                        int i17;
                        if (i9 == 0) {
                            if (s >= 365) {
                                return;
                            }
                            i17 = i11;
                        } else {
                            i17 = 0;
                        }
                        i4 = i16 + i17;
                    }
                    // Vertical alignment needs the height of the whole block, so it runs only
                    // after a full relayout. alignOffsetStatic of i7 line steps is subtracted from
                    // every y. Example: 3 lines with step 12 in mode 1 are lifted by 18, giving y
                    // -18, -6 and 6.
                    if (model.alignMode * 1709239559 != 0 && i3 != 0) {
                        if (s >= 365) {
                            throw new IllegalStateException();
                        }
                        int alignOffset = alignOffsetStatic(model, i7 * model.getWidth(-950856832), -144287106);
                        for (int i8 = 0; i8 < model.glyphs.size(); ++i8) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            ((Cursor2) model.glyphs.get(i8)).length -= 1638422215 * alignOffset;
                        }
                    }
                    return;
                }
                if (s >= 365) {
                    return;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bt(" + ')');
        }
    }

    /**
     * Finds the cell under the point (x i, y i1) from the laid-out positions, treating each line
     * as one line step tall. It returns 0 with no font, and the glyph count when multi-line text
     * is hit right of maxWidth or nothing is hit. i2 must be 615880034.
     */
    public int alignOffsetAlt(int i, int i1, int i2) {
        try {
            if (null == this.font) {
                if (i2 != 615880034) {
                    throw new IllegalStateException();
                }

                return 0;
            }

            if (this.isMultiLine(2041546831)) {
                if (i2 != 615880034) {
                    throw new IllegalStateException();
                }

                if (i > -1368084199 * this.maxWidth) {
                    if (i2 != 615880034) {
                        throw new IllegalStateException();
                    }

                    return this.glyphs.size();
                }
            }

            if (!this.glyphs.isEmpty()) {
                if (i2 != 615880034) {
                    throw new IllegalStateException();
                }

                for (int i3 = 0; i3 < this.glyphs.size(); ++i3) {
                    if (i2 != 615880034) {
                        throw new IllegalStateException();
                    }

                    Cursor2 cell = (Cursor2) this.glyphs.get(i3);
                    // Cells whose line band does not contain the point's y are skipped. A cell
                    // whose line top is below the point means the point is above that line, which
                    // ends the scan.
                    if (i1 <= cell.length * 147557111 + this.getWidth(-950856832)) {
                        if (i1 < cell.length * 147557111) {
                            if (i2 != 615880034) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        // Within the band, the first cell starting right of the point decides: the
                        // point belongs to the cell before it, or to 0 if that is the first cell.
                        if (i < cell.offset * 1121808891) {
                            if (i2 != 615880034) {
                                throw new IllegalStateException();
                            }

                            int i4;
                            if (i3 > 0) {
                                if (i2 != 615880034) {
                                    throw new IllegalStateException();
                                }

                                i4 = i3 - 1;
                            } else {
                                i4 = 0;
                            }

                            return i4;
                        }

                        // At the last cell of a line (the next cell has another y), a point inside
                        // that cell returns it. A point further right returns the next index,
                        // which is the first cell of the following line.
                        if (1 + i3 != this.glyphs.size()) {
                            if (i2 != 615880034) {
                                throw new IllegalStateException();
                            }

                            if (((Cursor2) this.glyphs.get(i3 + 1)).length * 147557111 != 147557111 * cell.length) {
                                if (i2 != 615880034) {
                                    throw new IllegalStateException();
                                }

                                int bg = this.glyphWidth((Cursor2) this.glyphs.get(i3), false, 1197620312);
                                if (i < 1121808891 * cell.offset + bg) {
                                    if (i2 != 615880034) {
                                        throw new IllegalStateException();
                                    }

                                    return i3;
                                }

                                if (i1 <= cell.length * 147557111 + this.getWidth(-950856832)) {
                                    if (i2 != 615880034) {
                                        throw new IllegalStateException();
                                    }

                                    return i3 + 1;
                                }
                            }
                        }
                    }
                }

                // The last cell of the text has no next cell to compare with, so it is tested here
                // against its own x span and line band before the glyph count is returned.
                Cursor2 last = (Cursor2) this.glyphs.get(this.glyphs.size() - 1);
                if (i >= 1121808891 * last.offset && i <= last.offset * 1121808891 + this.trailingWidth((byte) 117)) {
                    if (i2 != 615880034) {
                        throw new IllegalStateException();
                    }

                    if (i1 >= 147557111 * last.length && i1 <= 147557111 * last.length + this.getWidth(-950856832)) {
                        if (i2 != 615880034) {
                            throw new IllegalStateException();
                        }

                        return this.glyphs.size() - 1;
                    }
                }
            }

            return this.glyphs.size();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.av(" + ')');
        }
    }

    /**
     * Returns the wrap width as stored, which is Integer.MAX_VALUE when setMaxWidth replaced a
     * limit that was too small.
     */
    public int getMaxWidth() {
        return -1368084199 * this.maxWidth;
    }

    /**
     * Finds the first cell on the line holding i by scanning back until the previous cell has a
     * smaller y. With z true it goes on to the first cell of the line above. Example: cells at y
     * 0,0,0,12,12 give 3 for i 4, and 0 with z. i at or past the end gives 0. i1 must not be
     * 65536.
     */
    int lineStart(int i, boolean z, int i1) {
        try {
            if (i < this.glyphs.size()) {
                if (i1 == 65536) {
                    throw new IllegalStateException();
                }

                int i2 = ((Cursor2) this.glyphs.get(i)).length * 147557111;

                for (int i3 = i; i3 > 0; --i3) {
                    if (i1 == 65536) {
                        throw new IllegalStateException();
                    }

                    if (((Cursor2) this.glyphs.get(i3 - 1)).length * 147557111 < i2) {
                        if (i1 == 65536) {
                            throw new IllegalStateException();
                        }

                        if (!z) {
                            if (i1 == 65536) {
                                throw new IllegalStateException();
                            }

                            return i3;
                        }

                        z = false;
                        i2 = ((Cursor2) this.glyphs.get(i3 - 1)).length * 147557111;
                    }
                }
            }

            return 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.be(" + ')');
        }
    }

    /**
     * Stores horizontal mode i and vertical mode i1, and lays out again if either one changed. It
     * returns true in every case.
     */
    public boolean setAlignment(int i, int i1) {
        if (this.wrapMode * 212238047 != i || 1709239559 * this.alignMode != i1) {
            this.wrapMode = 1968487711 * i;
            this.alignMode = i1 * -1040125769;
            this.relayout((byte) 99);
        }

        return true;
    }

    /**
     * The argument is not read; the result depends only on whether the list is empty.
     */
    public boolean isEmpty(int i) {
        try {
            return this.glyphs.isEmpty();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.aq(" + ')');
        }
    }

    /**
     * Returns the same result as lastElement, without the exception wrapper.
     */
    Cursor2 lastElementOrNull() {
        return this.glyphs.isEmpty() ? null : (Cursor2) this.glyphs.get(this.glyphs.size() - 1);
    }

    Cursor2 tailElement() {
        return this.glyphs.isEmpty() ? null : (Cursor2) this.glyphs.get(this.glyphs.size() - 1);
    }

    /**
     * Builds the string from the cells' symbols in order, with the buffer sized to the glyph
     * count. i must be above 1937001864 when the text is not empty.
     */
    public String text(int i) {
        try {
            if (this.isEmpty(-1616147132)) {
                return "";
            } else {
                StringBuilder builder = new StringBuilder(sizeOf(this, (byte) 45));

                for (int i1 = 0; i1 < sizeOf(this, (byte) 9); ++i1) {
                    if (i <= 1937001864) {
                        throw new IllegalStateException();
                    }

                    builder.append(this.elementAt(i1, (byte) 120).symbol);
                }

                return builder.toString();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ac(" + ')');
        }
    }

    public int count() {
        return this.glyphs.size();
    }

    /**
     * Works like setAlignment but returns early, without a layout, when both modes already match.
     * i2 must be 97706570 whenever the horizontal mode matches.
     */
    public boolean setAlignmentIf(int i, int i1, int i2) {
        try {
            if (this.wrapMode * 212238047 == i) {
                if (i2 != 97706570) {
                    throw new IllegalStateException();
                }

                if (1709239559 * this.alignMode == i1) {
                    return true;
                }

                if (i2 != 97706570) {
                    throw new IllegalStateException();
                }
            }

            this.wrapMode = 1968487711 * i;
            this.alignMode = i1 * -1040125769;
            this.relayout((byte) 97);
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ak(" + ')');
        }
    }

    /**
     * Builds the same string as text(), without the guard.
     */
    public String contentText() {
        if (this.isEmpty(-1741047698)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(sizeOf(this, (byte) -80));

            for (int i = 0; i < sizeOf(this, (byte) -25); ++i) {
                builder.append(this.elementAt(i, (byte) 62).symbol);
            }

            return builder.toString();
        }
    }

    /**
     * Returns the laid-out height, computed the same way as totalWidth.
     */
    public static int endX(TextModel model) {
        if (model == null) {
            model.lastElementOrNull();
        }

        return model.isEmpty(-1674132909) ? 0 : model.font.lineHeight + ((Cursor2) model.glyphs.get(model.glyphs.size() - 1)).length * 147557111;
    }

    public String plainText() {
        if (this.isEmpty(-1968285034)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(sizeOf(this, (byte) -67));

            for (int i = 0; i < sizeOf(this, (byte) -65); ++i) {
                builder.append(this.elementAt(i, (byte) 15).symbol);
            }

            return builder.toString();
        }
    }

    public int getWidthValue() {
        return -1490083571 * this.width;
    }

    public void setIndentOf(int value) {
        if (value != -1893001183 * this.indent) {
            this.indent = 1590324193 * value;
            this.relayout((byte) 102);
        }

    }

    public int getJustify(int i) {
        try {
            return 763393017 * this.justify;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bs(" + ')');
        }
    }

    /**
     * Static read of the wrap width.
     */
    public static int getMaxWidthStatic(TextModel model, short s) {
        if (model == null) {
            return model.getMaxWidthLast(s);
        } else {
            try {
                return -1368084199 * model.maxWidth;
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "aaw.at(" + ')');
            }
        }
    }

    /**
     * Replaces the font with the same steps as setFontOnly.
     */
    public void setFontChecked(ComponentRenderer font) {
        if (font != this.font) {
            this.font = font;
            if (this.font != null) {
                if (0 == -1490083571 * this.width) {
                    this.width = 1589351877 * this.font.lineHeight;
                }

                if (!this.isEmpty(-1951713980)) {
                    this.relayout((byte) 121);
                }
            }
        }

    }

    /**
     * Replaces the font with the same steps as setFontOnly.
     */
    public void setFontSafe(ComponentRenderer font) {
        if (font != this.font) {
            this.font = font;
            if (this.font != null) {
                if (0 == -1490083571 * this.width) {
                    this.width = 1589351877 * this.font.lineHeight;
                }

                if (!this.isEmpty(-1916818280)) {
                    this.relayout((byte) 102);
                }
            }
        }

    }

    /**
     * Does the same as setAlignment.
     */
    public boolean setAlignmentFlag(int i, int i1) {
        if (this.wrapMode * 212238047 != i || 1709239559 * this.alignMode != i1) {
            this.wrapMode = 1968487711 * i;
            this.alignMode = i1 * -1040125769;
            this.relayout((byte) 116);
        }

        return true;
    }

    /**
     * Lays out the span chosen by selectionRange, using the same breaking, placement and vertical
     * alignment as layoutRange but without its guard argument.
     */
    void reflowSelection(int start, int end) {
        if (!this.isEmpty(-1766593661) && this.font != null) {
            Pair range = this.selectionRange(start, end, 1106952495);
            int i2 = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == this.glyphs.size() ? 1 : 0;
            int intValue = (Integer) range.first;
            int i3 = 0;
            int i4 = i2 != 0 ? 0 : ((Cursor2) this.glyphs.get((Integer) range.first)).length * 147557111;
            int i5 = 0;

            for (int intValue1 = (Integer) range.first; intValue1 <= ((Integer) range.second).intValue(); ++intValue1) {
                boolean pastEnd;
                if (intValue1 >= this.glyphs.size()) {
                    pastEnd = true;
                } else {
                    pastEnd = false;
                }

                boolean i6 = pastEnd;
                Cursor2 cell = (Cursor2) this.glyphs.get(i6 ? this.glyphs.size() - 1 : intValue1);
                int i7 = i6 ? 0 : this.glyphWidth(cell, false, 977835162);
                int i8 = i6 || '\n' != cell.symbol ? 0 : 1;
                // Overflow is tested before the cell's width joins the line, so i3 here is the
                // open line's width without the current cell.
                int i9 = i6 || !this.isMultiLine(2041546831) || i7 + i3 <= -1368084199 * this.maxWidth ? 0 : 1;
                if (i8 != 0 || i9 != 0 || i6) {
                    int i10 = intValue1;
                    int i11 = 0;
                    if (i9 != 0) {
                        int i12 = 0;
                        if (1 == 763393017 * this.justify) {
                            // Scans back from the overflowing cell for a space or newline. The
                            // cells from there on start the next line, and their width i12 moves
                            // with them.
                            for (int i13 = i10; i13 > intValue; --i13) {
                                Cursor2 other = (Cursor2) this.glyphs.get(i13);
                                int i14 = i12;
                                int bg1 = i13 < i10 ? this.glyphWidth(other, false, 1281686287) : 0;
                                i12 = i14 + bg1;
                                if (other.symbol == ' ' || '\n' == other.symbol) {
                                    i10 = i13;
                                    i3 -= i12;
                                    i11 = i12;
                                    break;
                                }
                            }
                        }
                    }

                    int i12 = -this.alignedOffset(i3, -1836407623);

                    for (int i13 = intValue; i13 < i10; ++i13) {
                        Cursor2 other = (Cursor2) this.glyphs.get(i13);
                        int bg1 = this.glyphWidth(other, false, 1755580584);
                        other.offset = -240127693 * i12;
                        other.length = 1638422215 * i4;
                        i12 += bg1;
                    }

                    intValue = i10;
                    i3 = i11;
                    i4 += this.getWidth(-950856832);
                    ++i5;
                }

                // On the step past the end, the placeholder cell's width must not be counted.
                if (i6) {
                    i7 = 0;
                }

                i3 += i7;
            }

            // Only after a full relayout is the whole block lifted by its vertical alignment
            // offset.
            if (this.alignMode * 1709239559 != 0 && i2 != 0) {
                int alignOffset = alignOffsetStatic(this, i5 * this.getWidth(-950856832), 637387533);

                for (int i6 = 0; i6 < this.glyphs.size(); ++i6) {
                    ((Cursor2) this.glyphs.get(i6)).length -= 1638422215 * alignOffset;
                }
            }
        }

    }

    /**
     * Stores a new line step and lays out again on change; the second argument is not read.
     */
    public void setWidthValue(int value, int unused) {
        if (-1490083571 * this.width != value) {
            this.width = value * 1589351877;
            this.relayout((byte) 125);
        }

    }

    /**
     * Stores a new line step and lays out again on change.
     */
    public void setWidthValueAlt(int value) {
        if (-1490083571 * this.width != value) {
            this.width = value * 1589351877;
            this.relayout((byte) 121);
        }

    }

    /**
     * Stores a new masking value and lays out again on change.
     */
    public void setIndentValueAlt(int value) {
        if (value != -1893001183 * this.indent) {
            this.indent = 1590324193 * value;
            this.relayout((byte) 98);
        }

    }

    /**
     * Static read of the last cell; returns null for empty text.
     */
    public static Cursor2 lastGlyph(TextModel model) {
        if (model.glyphs.isEmpty()) {
            return null;
        } else {
            return (Cursor2) model.glyphs.get(model.glyphs.size() - 1);
        }
    }

    public Counter insertCharAlt(char c, int index, int end) {
        return this.insertText(Character.toString(c), index, end, (byte) 117);
    }

    /**
     * Returns the sequence field of the given LocationInfo; it reads no TextModel state.
     */
    public static ModelData fontOf(LocationInfo info) {
        return info.sequence;
    }

    /**
     * Returns the width of the widest line. For single-line text it is the last cell's x plus its
     * width. Otherwise it takes the largest right edge among the lines' last cells: lines ending
     * at 40, 55 and 30 give 55. For non-empty text, i must be above 1710112149.
     */
    public static int widthAt(TextModel model, int i) {
        if (model == null) {
            return model.widthAtEndAlt(i);
        }
        try {
            if (!model.glyphs.isEmpty()) {
                if (i <= 1710112149) {
                    throw new IllegalStateException();
                }

                if (lineCountOf(model, (byte) 0) == 1) {
                    if (i <= 1710112149) {
                        throw new IllegalStateException();
                    }

                    return model.glyphs.isEmpty() ? 0 : ((Cursor2) model.glyphs.get(model.glyphs.size() - 1)).offset * 1121808891 + model.trailingWidth((byte) 116);
                }
            }

            int i1 = -1;
            int i2 = 0;

            for (int i3 = model.glyphs.size() - 1; i3 >= 0; --i3) {
                Cursor2 cell = (Cursor2) model.glyphs.get(i3);
                // Walking backwards, the first cell seen with a new y is the last cell of its
                // line, so only line ends are measured.
                if (i1 != 147557111 * cell.length) {
                    i2 = Math.max(model.glyphWidth(cell, false, 1373801368) + 1121808891 * cell.offset, i2);
                    i1 = cell.length * 147557111;
                }
            }

            return i2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ar(" + ')');
        }
    }

    public Counter insertCharAt(char c, int index, int end) {
        return this.insertText(Character.toString(c), index, end, (byte) 87);
    }

    public Cursor2 elementAtIndex(int i) {
        return (Cursor2) this.glyphs.get(i);
    }

    /**
     * Does the same insertion, count limit and line-limit trimming as insertText, without the code
     * guard.
     */
    public Counter insertString(String s, int index, int end) {
        if (end == 0) {
            end = Integer.MAX_VALUE;
        }

        int i2 = index;
        if (this.glyphs.size() >= end) {
            this.layoutRange(this, index, i2, (short) -4415);
            return new Counter(i2, true);
        } else {
            this.glyphs.ensureCapacity(this.glyphs.size() + s.length());

            for (int i3 = 0; i3 < s.length() && this.glyphs.size() < end; ++i3) {
                Cursor2 cell = new Cursor2();
                cell.symbol = s.charAt(i3);
                this.glyphs.add(i2, cell);
                ++i2;
            }

            this.layoutRange(this, index, i2, (short) -3809);
            if (0 != this.lineCount * 2058476483 && lineCountOf(this, (byte) 0) > this.lineCount * 2058476483) {
                // Removes the newest inserted cells one at a time until lineCountOf fits. Each
                // deleteCharAt runs a layout, so removing k characters costs k layouts.
                while (index != i2) {
                    --i2;
                    this.deleteCharAt(i2, -388626633);
                    if (lineCountOf(this, (byte) 0) <= this.lineCount * 2058476483) {
                        break;
                    }
                }

                return new Counter(i2, true);
            } else {
                return new Counter(i2, false);
            }
        }
    }

    /**
     * Does the same steps as insertString.
     */
    public Counter insertStringBounded(String s, int index, int end) {
        if (end == 0) {
            end = Integer.MAX_VALUE;
        }

        int i2 = index;
        if (this.glyphs.size() >= end) {
            this.layoutRange(this, index, i2, (short) -21873);
            return new Counter(i2, true);
        } else {
            this.glyphs.ensureCapacity(this.glyphs.size() + s.length());

            for (int i3 = 0; i3 < s.length() && this.glyphs.size() < end; ++i3) {
                Cursor2 cell = new Cursor2();
                cell.symbol = s.charAt(i3);
                this.glyphs.add(i2, cell);
                ++i2;
            }

            this.layoutRange(this, index, i2, (short) -9153);
            if (0 != this.lineCount * 2058476483 && lineCountOf(this, (byte) 0) > this.lineCount * 2058476483) {
                while (index != i2) {
                    --i2;
                    this.deleteCharAt(i2, -388626633);
                    if (lineCountOf(this, (byte) 0) <= this.lineCount * 2058476483) {
                        break;
                    }
                }

                return new Counter(i2, true);
            } else {
                return new Counter(i2, false);
            }
        }
    }

    /**
     * Does the same steps as insertString.
     */
    public Counter insertStringFitted(String s, int index, int end) {
        if (end == 0) {
            end = Integer.MAX_VALUE;
        }

        int i2 = index;
        if (this.glyphs.size() >= end) {
            this.layoutRange(this, index, i2, (short) -5754);
            return new Counter(i2, true);
        } else {
            this.glyphs.ensureCapacity(this.glyphs.size() + s.length());

            for (int i3 = 0; i3 < s.length() && this.glyphs.size() < end; ++i3) {
                Cursor2 cell = new Cursor2();
                cell.symbol = s.charAt(i3);
                this.glyphs.add(i2, cell);
                ++i2;
            }

            this.layoutRange(this, index, i2, (short) -15144);
            if (0 != this.lineCount * 2058476483 && lineCountOf(this, (byte) 0) > this.lineCount * 2058476483) {
                while (index != i2) {
                    --i2;
                    this.deleteCharAt(i2, -388626633);
                    if (lineCountOf(this, (byte) 0) <= this.lineCount * 2058476483) {
                        break;
                    }
                }

                return new Counter(i2, true);
            } else {
                return new Counter(i2, false);
            }
        }
    }

    /**
     * Does the same steps as insertString.
     */
    public Counter insertStringLimited(String s, int index, int end) {
        if (end == 0) {
            end = Integer.MAX_VALUE;
        }

        int i2 = index;
        if (this.glyphs.size() >= end) {
            this.layoutRange(this, index, i2, (short) -12959);
            return new Counter(i2, true);
        } else {
            this.glyphs.ensureCapacity(this.glyphs.size() + s.length());

            for (int i3 = 0; i3 < s.length() && this.glyphs.size() < end; ++i3) {
                Cursor2 cell = new Cursor2();
                cell.symbol = s.charAt(i3);
                this.glyphs.add(i2, cell);
                ++i2;
            }

            this.layoutRange(this, index, i2, (short) -29527);
            if (0 != this.lineCount * 2058476483 && lineCountOf(this, (byte) 0) > this.lineCount * 2058476483) {
                while (index != i2) {
                    --i2;
                    this.deleteCharAt(i2, -388626633);
                    if (lineCountOf(this, (byte) 0) <= this.lineCount * 2058476483) {
                        break;
                    }
                }

                return new Counter(i2, true);
            } else {
                return new Counter(i2, false);
            }
        }
    }

    /**
     * Static setter for the masking value; it lays out again only on change.
     */
    public static void setIndentNow(TextModel model, int value) {
        if (value != -1893001183 * model.indent) {
            model.indent = 1590324193 * value;
            model.relayout((byte) 111);
        }

    }

    /**
     * Appends s at the end of the text. index is passed on as the count limit, so 0 means no
     * limit.
     */
    Counter appendText(String s, int index) {
        return this.insertText(s, this.glyphs.size(), index, (byte) 55);
    }

    /**
     * Counts lines as the laid-out height divided by the font's lineHeight. The count is exact
     * when the line step equals lineHeight, and the call needs a font. insertText compares it with
     * the line limit.
     */
    public static int lineCountOf(TextModel model, byte code) {
        if (model == null) {
            model.sizeAltFinal(code);
        }
        try {
            return totalWidth(model, (byte) -73) / model.font.lineHeight;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ae(" + ')');
        }
    }

    /**
     * Appends s at the end, with index as the count limit, the same as appendText.
     */
    Counter appendTextAlt(String s, int index) {
        return this.insertText(s, this.glyphs.size(), index, (byte) 70);
    }

    /**
     * Clears the cells and appends s with no count limit, so the new text is laid out once. The
     * line limit can still trim it, and that shows in the returned flag.
     */
    public Counter replaceWith(String s) {
        this.clear3((short) -29473);
        return this.insertStringAt(s, 0, -1918103958);
    }

    /**
     * Lays out every cell again over 0..size.
     */
    void layoutAll() {
        this.layoutRange(this, 0, this.glyphs.size(), (short) -12270);
    }

    /**
     * Replaces the whole text with s, the same as replaceWith.
     */
    public Counter replaceWithText(String s) {
        this.clear3((short) -19699);
        return this.insertStringAt(s, 0, -192042874);
    }

    /**
     * Scans back the same way as lineStart, but has no guard argument.
     */
    int findRunStart(int index, boolean z) {
        if (index < this.glyphs.size()) {
            int runLength = ((Cursor2) this.glyphs.get(index)).length * 147557111;

            for (int i2 = index; i2 > 0; --i2) {
                if (((Cursor2) this.glyphs.get(i2 - 1)).length * 147557111 < runLength) {
                    if (!z) {
                        return i2;
                    }

                    z = false;
                    runLength = ((Cursor2) this.glyphs.get(i2 - 1)).length * 147557111;
                }
            }
        }

        return 0;
    }

    /**
     * Removes the single cell at i and returns i as the caret.
     */
    public int deleteAt(int i) {
        return deleteWordBack(this, i, i + 1, 1306622163);
    }

    /**
     * Does the same removal and word-break relayout as deleteRange.
     */
    public int deleteRangeAlt(int start, int end) {
        if (end < start) {
            int tmp = end;
            end = start;
            start = tmp;
        }

        this.glyphs.subList(start, end).clear();
        int i2 = start;
        if (this.isMultiLine(2041546831) && 1 == 763393017 * this.justify) {
            while (i2 > 0) {
                --i2;
                char symbol = ((Cursor2) this.glyphs.get(i2)).symbol;
                if (symbol == ' ' || '\t' == symbol) {
                    break;
                }
            }
        }

        this.layoutRange(this, i2, end, (short) -25749);
        return start;
    }

    /**
     * Width of the cell at i, or 0 when i is at or past the end, so caret code can ask about the
     * position after the last cell. i1 must be 1907449663 for an index inside the text.
     */
    public static int widthOfGlyph(TextModel model, int i, int i1) {
        if (model == null) {
            model.widthOfGlyphAlt(i, i);
        }
        try {
            int bg;
            if (i < model.glyphs.size()) {
                if (i1 != 1907449663) {
                    throw new IllegalStateException();
                }

                bg = model.glyphWidth((Cursor2) model.glyphs.get(i), false, 1295055022);
            } else {
                bg = 0;
            }

            return bg;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bf(" + ')');
        }
    }

    /**
     * Does the same removal and word-break relayout as deleteRange.
     */
    public int deleteRangeBack(int start, int end) {
        if (end < start) {
            int tmp = end;
            end = start;
            start = tmp;
        }

        this.glyphs.subList(start, end).clear();
        int i2 = start;
        if (this.isMultiLine(2041546831) && 1 == 763393017 * this.justify) {
            while (i2 > 0) {
                --i2;
                char symbol = ((Cursor2) this.glyphs.get(i2)).symbol;
                if (symbol == ' ' || '\t' == symbol) {
                    break;
                }
            }
        }

        this.layoutRange(this, i2, end, (short) -15947);
        return start;
    }

    /**
     * Stores a new line limit and lays out again on change.
     */
    public void setLinesValue(int i) {
        if (i != this.lineCount * 2058476483) {
            this.lineCount = 311913707 * i;
            this.relayout((byte) 123);
        }

    }

    /**
     * Does the same removal and word-break relayout as deleteRange.
     */
    public int deleteRangeFwd(int start, int end) {
        if (end < start) {
            int tmp = end;
            end = start;
            start = tmp;
        }

        this.glyphs.subList(start, end).clear();
        int i2 = start;
        if (this.isMultiLine(2041546831) && 1 == 763393017 * this.justify) {
            while (i2 > 0) {
                --i2;
                char symbol = ((Cursor2) this.glyphs.get(i2)).symbol;
                if (symbol == ' ' || '\t' == symbol) {
                    break;
                }
            }
        }

        this.layoutRange(this, i2, end, (short) -19294);
        return start;
    }

    // Masked text measures every glyph as '*'; unknown glyphs fall back to the space width
    int glyphWidth(Cursor2 cell, boolean z, int i) {
        // A newline measures 0, so it never causes an overflow and adds nothing to its line.
        // Passing z true skips masking. An unmasked tab with no width of its own counts as three
        // space widths: with a space width of 4 that is 12. The symbol indexes glyphWidths
        // directly, so the table must cover every char stored. i must be above 785291644.
        try {
            if (cell.symbol == '\n') {
                return 0;
            } else {
                if (!z) {
                    if (i <= 785291644) {
                        throw new IllegalStateException();
                    }

                    if (-1893001183 * this.indent != 0) {
                        return this.font.glyphWidths[42];
                    }

                    if (i <= 785291644) {
                        throw new IllegalStateException();
                    }
                }

                int width = this.font.glyphWidths[cell.symbol];
                if (width == 0) {
                    if (i <= 785291644) {
                        throw new IllegalStateException();
                    } else if ('\t' == cell.symbol) {
                        if (i <= 785291644) {
                            throw new IllegalStateException();
                        } else {
                            return this.font.glyphWidths[32] * 3;
                        }
                    } else {
                        return this.font.glyphWidths[32];
                    }
                } else {
                    return width;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bg(" + ')');
        }
    }

    /**
     * Returns the laid-out height, the same value as totalWidth.
     */
    public int endPosition() {
        return this.isEmpty(-1721233954) ? 0 : this.font.lineHeight + ((Cursor2) this.glyphs.get(this.glyphs.size() - 1)).length * 147557111;
    }

    /**
     * Returns the laid-out height, the same value as totalWidth.
     */
    public int endPositionScaled() {
        return this.isEmpty(-1825116495) ? 0 : this.font.lineHeight + ((Cursor2) this.glyphs.get(this.glyphs.size() - 1)).length * 147557111;
    }

    /**
     * Static version of deleteRange with the same swap, removal, word-break scan back and returned
     * caret.
     */
    public static int deleteRangeStatic(TextModel model, int start, int end) {
        if (model == null) {
            model.setAlignmentIf(start, start, start);
        }

        if (end < start) {
            int tmp = end;
            end = start;
            start = tmp;
        }

        model.glyphs.subList(start, end).clear();
        int i2 = start;
        if (model.isMultiLine(2041546831) && 1 == 763393017 * model.justify) {
            while (i2 > 0) {
                --i2;
                char symbol = ((Cursor2) model.glyphs.get(i2)).symbol;
                if (symbol == ' ' || '\t' == symbol) {
                    break;
                }
            }
        }

        layoutRange(model, i2, end, (short) -19582);
        return start;
    }

    /**
     * Number of lines, computed the same way as lineCountOf.
     */
    public static int totalWidthStatic(TextModel model) {
        if (model == null) {
            model.widthAtEnd();
        }

        return totalWidth(model, (byte) -59) / model.font.lineHeight;
    }

    /**
     * Returns the line step.
     */
    public int getWidthAlt() {
        return -1490083571 * this.width;
    }

    public int getWidthAlt2() {
        return -1490083571 * this.width;
    }

    /**
     * Number of lines: laid-out height divided by lineHeight.
     */
    public int averageWidthAlt() {
        return totalWidth(this, (byte) -33) / this.font.lineHeight;
    }

    /**
     * Scans forward the same way as findRunEnd.
     */
    int findRunEndAlt(int index, boolean z) {
        if (index < this.glyphs.size()) {
            int runLength = ((Cursor2) this.glyphs.get(index)).length * 147557111;

            for (int i2 = index; i2 < this.glyphs.size() - 1; ++i2) {
                if (((Cursor2) this.glyphs.get(1 + i2)).length * 147557111 > runLength) {
                    if (!z) {
                        return i2;
                    }

                    z = false;
                    runLength = ((Cursor2) this.glyphs.get(1 + i2)).length * 147557111;
                }
            }
        }

        return this.glyphs.size();
    }

    public static int getMaxWidthStaticAlt(TextModel model) {
        if (model == null) {
            return model.getWidthAlt2();
        } else {
            return -1368084199 * model.maxWidth;
        }
    }

    /**
     * Stores a new line limit and lays out again on change. i1 must be above 1636377310 when the
     * value changes.
     */
    public void setLinesChecked(int i, int i1) {
        try {
            if (i != this.lineCount * 2058476483) {
                if (i1 <= 1636377310) {
                    throw new IllegalStateException();
                }

                this.lineCount = 311913707 * i;
                this.relayout((byte) 127);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bc(" + ')');
        }
    }

    /**
     * Number of lines: laid-out height divided by lineHeight.
     */
    public int averageWidthFinal() {
        return totalWidth(this, (byte) -50) / this.font.lineHeight;
    }

    /**
     * Width of the last cell, or 0 for empty text.
     */
    int trailingGlyphWidth() {
        return this.isEmpty(-1823001656) ? 0 : this.glyphWidth((Cursor2) this.glyphs.get(this.glyphs.size() - 1), false, 902912231);
    }

    public void setWidthChecked(int value) {
        if (-1490083571 * this.width != value) {
            this.width = value * 1589351877;
            this.relayout((byte) 111);
        }

    }

    /**
     * Static version of the text builders: it joins every cell's symbol in order, and returns an
     * empty string for empty text.
     */
    public static String textOf(TextModel model) {
        if (model == null) {
            return model.plainTextAlt();
        } else if (model.isEmpty(-1589680499)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(sizeOf(model, (byte) -101));

            for (int i = 0; i < sizeOf(model, (byte) 47); ++i) {
                builder.append(model.elementAt(i, (byte) 78).symbol);
            }

            return builder.toString();
        }
    }

    public int getMaxWidthAlt() {
        return -1368084199 * this.maxWidth;
    }

    /**
     * A limit narrower than two line heights is replaced by Integer.MAX_VALUE, which a line's
     * width never passes, so wrapping is off. With lineHeight 12, 23 is replaced and 24 is kept.
     * Without a font the limit is stored as given.
     */
    public void setMaxWidth(int limit) {
        if (this.font != null && limit < this.font.lineHeight * 2) {
            limit = Integer.MAX_VALUE;
        }

        if (limit != -1368084199 * this.maxWidth) {
            this.maxWidth = -269346007 * limit;
            this.relayout((byte) 111);
        }

    }

    /**
     * Forward counterpart of lineStart. It returns the last index of the line holding i, or with z
     * the last index of the line below. Example: y 0,0,12,12,24 gives 1 for i 0, and 3 with z. It
     * returns the glyph count at the end of the text. i1 must be below 359372232.
     */
    public static int lineBoundary(TextModel model, int i, boolean z, int i1) {
        if (model == null) {
            model.lineBoundaryAlt(i, z, i);
        }
        try {
            if (i < model.glyphs.size()) {
                int i2 = ((Cursor2) model.glyphs.get(i)).length * 147557111;

                for (int i3 = i; i3 < model.glyphs.size() - 1; ++i3) {
                    if (i1 >= 359372232) {
                        throw new IllegalStateException();
                    }

                    if (((Cursor2) model.glyphs.get(1 + i3)).length * 147557111 > i2) {
                        if (i1 >= 359372232) {
                            throw new IllegalStateException();
                        }

                        if (!z) {
                            if (i1 >= 359372232) {
                                throw new IllegalStateException();
                            }

                            return i3;
                        }

                        z = false;
                        i2 = ((Cursor2) model.glyphs.get(1 + i3)).length * 147557111;
                    }
                }
            }

            return model.glyphs.size();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bn(" + ')');
        }
    }

    /**
     * Returns the line limit.
     */
    public int getLinesAlt() {
        return this.lineCount * 2058476483;
    }

    /**
     * Stores a new line limit and lays out again on change.
     */
    public void setLinesAlt(int value) {
        if (value != this.lineCount * 2058476483) {
            this.lineCount = 311913707 * value;
            this.relayout((byte) 115);
        }

    }

    /**
     * Returns the wrap width.
     */
    public int getMaxWidthFinal() {
        return -1368084199 * this.maxWidth;
    }

    /**
     * Always inserts at the end of the text. index goes to insertText as the count limit, so the
     * replace methods' 0 means no limit.
     */
    Counter insertStringAt(String s, int index, int i1) {
        try {
            return this.insertText(s, this.glyphs.size(), index, (byte) 57);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ap(" + ')');
        }
    }

    /**
     * Returns the break style; 1 means word breaks.
     */
    public int getJustifyAlt() {
        return 763393017 * this.justify;
    }

    public int getJustifyFinal() {
        return 763393017 * this.justify;
    }

    /**
     * Stores the break style and lays out again on change.
     */
    public void setJustifyAlt(int value) {
        if (value != 763393017 * this.justify) {
            this.justify = value * -378151351;
            this.relayout((byte) 119);
        }

    }

    /**
     * Stores the break style and lays out again on change.
     */
    public void setJustifyFinal(int value) {
        if (value != 763393017 * this.justify) {
            this.justify = value * -378151351;
            this.relayout((byte) 109);
        }

    }

    /**
     * Returns the masking value.
     */
    public int getIndent() {
        return -1893001183 * this.indent;
    }

    /**
     * Clears the cells and appends s with no count limit, like replaceWith, wrapped in the usual
     * exception handling.
     */
    public Counter replaceText(String s, int i) {
        try {
            this.clear3((short) -24133);
            return this.insertStringAt(s, 0, -1407544955);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.aw(" + ')');
        }
    }

    /**
     * Gives the shift for a block of height i under the vertical mode: 0 for mode 0, i / 2 for
     * mode 1, i for mode 2, 0 for any other value.
     */
    public int alignOffsetFinal(int i) {
        switch (1709239559 * this.alignMode) {
            case 0:
                return 0;
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    /**
     * Gives the same vertical-mode mapping as alignOffsetFinal.
     */
    public int alignOffsetFinal2(int i) {
        switch (1709239559 * this.alignMode) {
            case 0:
                return 0;
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    /**
     * Empties the list without a layout.
     */
    void clearAlt() {
        this.glyphs.clear();
    }

    /**
     * Static version of indexAtX without a guard argument. Its final expression combines
     * indexAtX's end checks: moving up, it returns the best index only when a candidate exists and
     * the start of the text, taken as x 0, is not nearer.
     */
    public static int caretAfter(TextModel model, int i, int i1) {
        if (null != model.font && !model.isEmpty(-2020951446) && i <= model.glyphs.size()) {
            int i2;
            if (i1 > 0) {
                i2 = 1;
            } else {
                i2 = -1;
                i1 = -i1;
            }

            int i3 = 0;
            int i4 = 0;
            if (i > 0) {
                Cursor2 prev = (Cursor2) model.glyphs.get(i - 1);
                i3 = 1121808891 * prev.offset + widthOfGlyph(model, i - 1, 1907449663);
                i4 = 147557111 * prev.length;
            } else if (-1 == i2 && 0 == i) {
                return 0;
            }

            int i5 = 2117657516;
            int i6 = 0;
            int i7 = i;
            int i8 = 16777215;
            int i9 = 1 == i2 ? model.glyphs.size() + 1 : 0;
            int i11 = i9;

            for (int i12 = i + i2; i12 != i11; i12 += i2) {
                Cursor2 cell = (Cursor2) model.glyphs.get(i12 - 1);
                if (i4 != 147557111 * cell.length) {
                    ++i6;
                    i4 = 147557111 * cell.length;
                    if (i6 > i1) {
                        return i7;
                    }
                }

                if (i6 == i1) {
                    int abs = Math.abs(cell.offset * 1121808891 + widthOfGlyph(model, i12 - 1, 1907449663) - i3);
                    if (abs >= i8) {
                        return i7;
                    }

                    i7 = i12;
                    i8 = abs;
                }
            }

            if (i2 == 1) {
                return model.glyphs.size();
            } else {
                if (0 != i4) {
                    ++i6;
                }

                return 16777215 != i8 && (i6 != i1 || i3 >= i8) ? i7 : 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Lays out every cell again over 0..size.
     */
    void layoutAllAlt() {
        this.layoutRange(this, 0, this.glyphs.size(), (short) -9849);
    }

    /**
     * Lays out the span from selectionRange with the same steps as reflowSelection.
     */
    void reflowSelectionAlt(int start, int end) {
        if (!this.isEmpty(-1902285843) && this.font != null) {
            Pair range = this.selectionRange(start, end, -1891105483);
            int i2 = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == this.glyphs.size() ? 1 : 0;
            int intValue = (Integer) range.first;
            int i3 = 0;
            int i4 = i2 != 0 ? 0 : ((Cursor2) this.glyphs.get((Integer) range.first)).length * 147557111;
            int i5 = 0;

            for (int intValue1 = (Integer) range.first; intValue1 <= ((Integer) range.second).intValue(); ++intValue1) {
                boolean beyond;
                if (intValue1 >= this.glyphs.size()) {
                    beyond = true;
                } else {
                    beyond = false;
                }

                boolean pastEnd = beyond;
                Cursor2 cell = (Cursor2) this.glyphs.get(pastEnd ? this.glyphs.size() - 1 : intValue1);
                int i6 = pastEnd ? 0 : this.glyphWidth(cell, false, 1334622393);
                int i7 = !pastEnd && '\n' == cell.symbol ? 1 : 0;
                int i8 = !pastEnd && this.isMultiLine(2041546831) && i6 + i3 > -1368084199 * this.maxWidth ? 1 : 0;
                if (i7 != 0 || i8 != 0 || pastEnd) {
                    int i9 = intValue1;
                    int i10 = 0;
                    if (i8 != 0) {
                        int i11 = 0;
                        if (1 == 763393017 * this.justify) {
                            for (int i12 = i9; i12 > intValue; --i12) {
                                Cursor2 other = (Cursor2) this.glyphs.get(i12);
                                int i13 = i11;
                                int bg1 = i12 < i9 ? this.glyphWidth(other, false, 1975916349) : 0;
                                i11 = i13 + bg1;
                                if (other.symbol == ' ' || '\n' == other.symbol) {
                                    i9 = i12;
                                    i3 -= i11;
                                    i10 = i11;
                                    break;
                                }
                            }
                        }
                    }

                    int i11 = -this.alignedOffset(i3, -2089445459);

                    for (int i12 = intValue; i12 < i9; ++i12) {
                        Cursor2 other = (Cursor2) this.glyphs.get(i12);
                        int bg1 = this.glyphWidth(other, false, 1304492742);
                        other.offset = -240127693 * i11;
                        other.length = 1638422215 * i4;
                        i11 += bg1;
                    }

                    intValue = i9;
                    i3 = i10;
                    i4 += this.getWidth(-950856832);
                    ++i5;
                }

                if (pastEnd) {
                    i6 = 0;
                }

                i3 += i6;
            }

            if (this.alignMode * 1709239559 != 0 && i2 != 0) {
                int alignOffset = alignOffsetStatic(this, i5 * this.getWidth(-950856832), 476118299);

                for (int i7 = 0; i7 < this.glyphs.size(); ++i7) {
                    ((Cursor2) this.glyphs.get(i7)).length -= 1638422215 * alignOffset;
                }
            }

        }
    }

    /**
     * Chooses the index span to lay out again after an edit between i and i1; an edit covering the
     * whole text gives (0, size). Vertical mode 0 redoes from the start of the line holding the
     * lower end (or of the line above, unless horizontal mode is 0) to the end. Mode 1 and unknown
     * modes redo everything. Mode 2 redoes from 0 to the end of the upper end's line (or of the
     * line below, unless horizontal mode is 2). i2 must not be -1395180877.
     */
    Pair selectionRange(int i, int i1, int i2) {
        try {
            int min = Math.min(i, i1);
            int max = Math.max(i, i1);
            int size = this.glyphs.size();
            if (min == 0) {
                if (i2 == -1395180877) {
                    throw new IllegalStateException();
                }

                if (size == max) {
                    if (i2 == -1395180877) {
                        throw new IllegalStateException();
                    }

                    return new Pair(0, size);
                }
            }

            int lineStartIdx = this.lineStart(min, false, -819738124);
            int lineEndIdx = lineBoundary(this, max, false, -1992231019);
            // Example with lines at indexes 0-4, 5-9 and 10-14 in vertical mode 0: an edit at 7
            // with horizontal mode 0 gives (5, size); with another horizontal mode the start moves
            // back to 0.
            switch (this.alignMode * 1709239559) {
                case 0:
                    if (this.wrapMode * 212238047 == 0) {
                        if (i2 == -1395180877) {
                            throw new IllegalStateException();
                        }

                        return new Pair(lineStartIdx, size);
                    }

                    int lineStartAlt = this.lineStart(min, true, -1153088422);
                    return new Pair(lineStartAlt, size);
                case 1:
                    return new Pair(0, size);
                case 2:
                    if (212238047 * this.wrapMode == 2) {
                        if (i2 == -1395180877) {
                            throw new IllegalStateException();
                        }

                        return new Pair(0, lineEndIdx);
                    }

                    int lineEndAlt = lineBoundary(this, max, true, -1255364449);
                    return new Pair(0, lineEndAlt);
                default:
                    return new Pair(0, size);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bv(" + ')');
        }
    }

    /**
     * Returns the widest line width in the same way as widthAt, without the guard.
     */
    public int widthAtEnd() {
        if (!this.glyphs.isEmpty() && lineCountOf(this, (byte) 0) == 1) {
            return this.glyphs.isEmpty() ? 0 : ((Cursor2) this.glyphs.get(this.glyphs.size() - 1)).offset * 1121808891 + this.trailingWidth((byte) 119);
        } else {
            int i = -1;
            int i1 = 0;

            for (int i2 = this.glyphs.size() - 1; i2 >= 0; --i2) {
                Cursor2 cell = (Cursor2) this.glyphs.get(i2);
                if (i != 147557111 * cell.length) {
                    i1 = Math.max(this.glyphWidth(cell, false, 1829528803) + 1121808891 * cell.offset, i1);
                    i = cell.length * 147557111;
                }
            }

            return i1;
        }
    }

    /**
     * Width of cell i, or 0 past the end.
     */
    int charWidthAt(int i) {
        return i < this.glyphs.size() ? this.glyphWidth((Cursor2) this.glyphs.get(i), false, 1388298050) : 0;
    }

    /**
     * Measures with the same rules as glyphWidth (newline 0, masking, tab and space fallback),
     * without the guard.
     */
    int charWidthFor(Cursor2 cell, boolean z) {
        if (cell.symbol == '\n') {
            return 0;
        } else if (!z && -1893001183 * this.indent != 0) {
            return this.font.glyphWidths[42];
        } else {
            int width = this.font.glyphWidths[cell.symbol];
            if (width == 0) {
                return '\t' == cell.symbol ? this.font.glyphWidths[32] * 3 : this.font.glyphWidths[32];
            } else {
                return width;
            }
        }
    }

    /**
     * Measures with the same rules as charWidthFor.
     */
    int charWidthForAlt(Cursor2 cell, boolean z) {
        if (cell.symbol == '\n') {
            return 0;
        } else if (!z && -1893001183 * this.indent != 0) {
            return this.font.glyphWidths[42];
        } else {
            int width = this.font.glyphWidths[cell.symbol];
            if (width == 0) {
                return '\t' == cell.symbol ? this.font.glyphWidths[32] * 3 : this.font.glyphWidths[32];
            } else {
                return width;
            }
        }
    }

    /**
     * Chooses the same relayout span as selectionRange, without the guard.
     */
    Pair rangeOf(int i, int i1) {
        int min = Math.min(i, i1);
        int max = Math.max(i, i1);
        int size = this.glyphs.size();
        if (min == 0 && size == max) {
            return new Pair(0, size);
        } else {
            int lineStartIdx = this.lineStart(min, false, -544227351);
            int lineEndIdx = lineBoundary(this, max, false, -1439696611);
            switch (this.alignMode * 1709239559) {
                case 0:
                    if (this.wrapMode * 212238047 == 0) {
                        return new Pair(lineStartIdx, size);
                    } else {
                        int lineStartAlt = this.lineStart(min, true, -660879447);
                        return new Pair(lineStartAlt, size);
                    }
                case 1:
                    return new Pair(0, size);
                case 2:
                    if (212238047 * this.wrapMode == 2) {
                        return new Pair(0, lineEndIdx);
                    } else {
                        int lineEndAlt = lineBoundary(this, max, true, 232083480);
                        return new Pair(0, lineEndAlt);
                    }
                default:
                    return new Pair(0, size);
            }
        }
    }

    /**
     * Chooses the same relayout span as selectionRange, without the guard.
     */
    Pair rangeOfAlt(int i, int i1) {
        int min = Math.min(i, i1);
        int max = Math.max(i, i1);
        int size = this.glyphs.size();
        if (min == 0 && size == max) {
            return new Pair(0, size);
        } else {
            int lineStartIdx = this.lineStart(min, false, 132740243);
            int lineEndIdx = lineBoundary(this, max, false, -1309857226);
            switch (this.alignMode * 1709239559) {
                case 0:
                    if (this.wrapMode * 212238047 == 0) {
                        return new Pair(lineStartIdx, size);
                    } else {
                        int lineStartAlt = this.lineStart(min, true, -1052022098);
                        return new Pair(lineStartAlt, size);
                    }
                case 1:
                    return new Pair(0, size);
                case 2:
                    if (212238047 * this.wrapMode == 2) {
                        return new Pair(0, lineEndIdx);
                    } else {
                        int lineEndAlt = lineBoundary(this, max, true, -1667252210);
                        return new Pair(0, lineEndAlt);
                    }
                default:
                    return new Pair(0, size);
            }
        }
    }

    /**
     * Vertical counterpart of alignedOffset. Layout passes the block height (lines times line
     * step) and subtracts the result from every y. Example: 36 in mode 1 gives 18.
     */
    public static int alignOffsetStatic(TextModel model, int i, int i1) {
        if (model == null) {
            model.alignOffsetLast(i, i);
        }
        try {
            switch (1709239559 * model.alignMode) {
                case 0:
                    return 0;
                case 1:
                    return i / 2;
                case 2:
                    return i;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bl(" + ')');
        }
    }

    /**
     * Scans back the same way as lineStart, without a guard.
     */
    int findRunStartAlt(int index, boolean z) {
        if (index < this.glyphs.size()) {
            int runLength = ((Cursor2) this.glyphs.get(index)).length * 147557111;

            for (int i2 = index; i2 > 0; --i2) {
                if (((Cursor2) this.glyphs.get(i2 - 1)).length * 147557111 < runLength) {
                    if (!z) {
                        return i2;
                    }

                    z = false;
                    runLength = ((Cursor2) this.glyphs.get(i2 - 1)).length * 147557111;
                }
            }
        }

        return 0;
    }

    /**
     * Static version of reflowSelection with the same span choice, line breaking, placement and
     * vertical alignment.
     */
    public static void reflowStatic(TextModel model, int start, int end) {
        if (model == null) {
            model.getWidthAlt();
        }

        if (!model.isEmpty(-2123001495) && model.font != null) {
            Pair range = model.selectionRange(start, end, 173588591);
            int i2 = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == model.glyphs.size() ? 1 : 0;
            int intValue = (Integer) range.first;
            int i3 = 0;
            int i4 = i2 != 0 ? 0 : ((Cursor2) model.glyphs.get((Integer) range.first)).length * 147557111;
            int i5 = 0;

            for (int intValue1 = (Integer) range.first; intValue1 <= ((Integer) range.second).intValue(); ++intValue1) {
                boolean pastEnd;
                if (intValue1 >= model.glyphs.size()) {
                    pastEnd = true;
                } else {
                    pastEnd = false;
                }

                boolean i6 = pastEnd;
                Cursor2 cell = (Cursor2) model.glyphs.get(i6 ? model.glyphs.size() - 1 : intValue1);
                int i7 = i6 ? 0 : model.glyphWidth(cell, false, 1007551153);
                int i8 = !i6 && '\n' == cell.symbol ? 1 : 0;
                int i9 = !i6 && model.isMultiLine(2041546831) && i7 + i3 > -1368084199 * model.maxWidth ? 1 : 0;
                if (i8 != 0 || i9 != 0 || i6) {
                    int i10 = intValue1;
                    int i11 = 0;
                    if (i9 != 0) {
                        int i12 = 0;
                        if (1 == 763393017 * model.justify) {
                            for (int i13 = i10; i13 > intValue; --i13) {
                                Cursor2 other = (Cursor2) model.glyphs.get(i13);
                                int i14 = i12;
                                int bg1 = i13 < i10 ? model.glyphWidth(other, false, 1015168896) : 0;
                                i12 = i14 + bg1;
                                if (other.symbol == ' ' || '\n' == other.symbol) {
                                    i10 = i13;
                                    i3 -= i12;
                                    i11 = i12;
                                    break;
                                }
                            }
                        }
                    }

                    int i12 = -model.alignedOffset(i3, -2096837018);

                    for (int i13 = intValue; i13 < i10; ++i13) {
                        Cursor2 other = (Cursor2) model.glyphs.get(i13);
                        int bg1 = model.glyphWidth(other, false, 1261249623);
                        other.offset = -240127693 * i12;
                        other.length = 1638422215 * i4;
                        i12 += bg1;
                    }

                    intValue = i10;
                    i3 = i11;
                    i4 += model.getWidth(-950856832);
                    ++i5;
                }

                if (i6) {
                    i7 = 0;
                }

                i3 += i7;
            }

            if (model.alignMode * 1709239559 != 0 && i2 != 0) {
                int alignOffset = alignOffsetStatic(model, i5 * model.getWidth(-950856832), -292141816);

                for (int i6 = 0; i6 < model.glyphs.size(); ++i6) {
                    ((Cursor2) model.glyphs.get(i6)).length -= 1638422215 * alignOffset;
                }
            }

        }
    }

    /**
     * Lays out the span from selectionRange with the same steps as reflowSelection.
     */
    void reflowRange(int start, int end) {
        if (!this.isEmpty(-2076170684) && this.font != null) {
            Pair range = this.selectionRange(start, end, -533682262);
            int i2 = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == this.glyphs.size() ? 1 : 0;
            int intValue = (Integer) range.first;
            int i3 = 0;
            int i4 = i2 != 0 ? 0 : ((Cursor2) this.glyphs.get((Integer) range.first)).length * 147557111;
            int i5 = 0;

            for (int intValue1 = (Integer) range.first; intValue1 <= ((Integer) range.second).intValue(); ++intValue1) {
                boolean pastEnd;
                if (intValue1 >= this.glyphs.size()) {
                    pastEnd = true;
                } else {
                    pastEnd = false;
                }

                boolean i6 = pastEnd;
                Cursor2 cell = (Cursor2) this.glyphs.get(i6 ? this.glyphs.size() - 1 : intValue1);
                int i7 = i6 ? 0 : this.glyphWidth(cell, false, 2085209185);
                int i8 = !i6 && '\n' == cell.symbol ? 1 : 0;
                int i9 = !i6 && this.isMultiLine(2041546831) && i7 + i3 > -1368084199 * this.maxWidth ? 1 : 0;
                if (i8 != 0 || i9 != 0 || i6) {
                    int i10 = intValue1;
                    int i11 = 0;
                    if (i9 != 0) {
                        int i12 = 0;
                        if (1 == 763393017 * this.justify) {
                            for (int i13 = i10; i13 > intValue; --i13) {
                                Cursor2 other = (Cursor2) this.glyphs.get(i13);
                                int i14 = i12;
                                int bg1 = i13 < i10 ? this.glyphWidth(other, false, 1719918110) : 0;
                                i12 = i14 + bg1;
                                if (other.symbol == ' ' || '\n' == other.symbol) {
                                    i10 = i13;
                                    i3 -= i12;
                                    i11 = i12;
                                    break;
                                }
                            }
                        }
                    }

                    int i12 = -this.alignedOffset(i3, -1808463593);

                    for (int i13 = intValue; i13 < i10; ++i13) {
                        Cursor2 other = (Cursor2) this.glyphs.get(i13);
                        int bg1 = this.glyphWidth(other, false, 1648495916);
                        other.offset = -240127693 * i12;
                        other.length = 1638422215 * i4;
                        i12 += bg1;
                    }

                    intValue = i10;
                    i3 = i11;
                    i4 += this.getWidth(-950856832);
                    ++i5;
                }

                if (i6) {
                    i7 = 0;
                }

                i3 += i7;
            }

            if (this.alignMode * 1709239559 != 0 && i2 != 0) {
                int alignOffset = alignOffsetStatic(this, i5 * this.getWidth(-950856832), 1166637542);

                for (int i6 = 0; i6 < this.glyphs.size(); ++i6) {
                    ((Cursor2) this.glyphs.get(i6)).length -= 1638422215 * alignOffset;
                }
            }

        }
    }

    /**
     * True when the line limit is above 1, the same test isMultiLine uses to turn wrapping on.
     */
    public static boolean hasMultipleLines(TextModel model) {
        return model.lineCount * 2058476483 > 1;
    }

    /**
     * Scans forward the same way as findRunEnd.
     */
    int findRunEndFinal(int index, boolean z) {
        if (index < this.glyphs.size()) {
            int runLength = ((Cursor2) this.glyphs.get(index)).length * 147557111;

            for (int i2 = index; i2 < this.glyphs.size() - 1; ++i2) {
                if (((Cursor2) this.glyphs.get(1 + i2)).length * 147557111 > runLength) {
                    if (!z) {
                        return i2;
                    }

                    z = false;
                    runLength = ((Cursor2) this.glyphs.get(1 + i2)).length * 147557111;
                }
            }
        }

        return this.glyphs.size();
    }

    /**
     * Starts with no cells, no font, both alignment modes, break style, masking and line step at
     * 0, and dirty set. maxWidth and lineCount keep their field initializers. Cells are placed
     * only after a font has been set.
     */
    public TextModel() {
        this.wrapMode = 0;
        this.alignMode = 0;
        this.width = 0;
        this.dirty = true;
        this.glyphs = new ArrayList();
        this.justify = 0;
        this.indent = 0;
    }

    public int startX(byte code) {
        try {
            int i;
            if (this.isEmpty(-1794298715)) {
                if (code >= -30) {
                    throw new IllegalStateException();
                }

                i = 0;
            } else {
                i = this.font.startOffset + ((Cursor2) this.glyphs.get(this.glyphs.size() - 1)).offset * 147557111;
            }

            return i;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ai(" + ')');
        }
    }

    public void setAlignmentAlt(int i, int i1) {
        if (!this.isEmpty(-1902285843) && this.font != null) {
            Pair range = this.selectionRange(i, i1, -1891105483);
            int i2 = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == this.glyphs.size() ? 1 : 0;
            int intValue = (Integer) range.first;
            int i3 = 0;
            int i4 = i2 != 0 ? 0 : ((Cursor2) this.glyphs.get((Integer) range.first)).offset * 147557111;
            int i5 = 0;

            for (int intValue1 = (Integer) range.second; intValue1 <= ((Integer) range.second).intValue(); ++intValue1) {
                boolean pastEnd;
                if (intValue1 >= this.glyphs.size()) {
                    pastEnd = true;
                } else {
                    pastEnd = false;
                }

                boolean i6 = pastEnd;
                Cursor2 cell = (Cursor2) this.glyphs.get(i6 ? this.glyphs.size() - 1 : intValue1);
                int i7 = i6 ? 0 : this.glyphWidth(cell, false, 1334622393);
                int i8 = !i6 && '\n' == cell.symbol ? 1 : 0;
                int i9 = !i6 && this.isMultiLine(2041546831) && i7 + i3 > -1368084199 * this.justify ? 1 : 0;
                if (i8 != 0 || i9 != 0 || i6) {
                    int i10 = intValue1;
                    int i11 = 0;
                    if (i9 != 0) {
                        int i12 = 0;
                        if (1 == 763393017 * this.alignMode) {
                            for (int i13 = i10; i13 > intValue; --i13) {
                                Cursor2 other = (Cursor2) this.glyphs.get(i13);
                                int i14 = i12;
                                int bg1 = i13 < i10 ? this.glyphWidth(other, false, 1975916349) : 0;
                                i12 = i14 + bg1;
                                if (other.symbol == ' ' || '\n' == other.symbol) {
                                    i10 = i13;
                                    i3 -= i12;
                                    i11 = i12;
                                    break;
                                }
                            }
                        }
                    }

                    int i12 = -this.alignedOffset(i3, -2089445459);

                    for (int i13 = intValue; i13 < i10; ++i13) {
                        Cursor2 other = (Cursor2) this.glyphs.get(i13);
                        int bg1 = this.glyphWidth(other, false, 1304492742);
                        other.offset = -240127693 * i12;
                        other.length = 1638422215 * i4;
                        i12 += bg1;
                    }

                    intValue = i10;
                    i3 = i11;
                    i4 += this.getJustify(-950856832);
                    ++i5;
                }

                if (i6) {
                    i7 = 0;
                }

                i3 += i7;
            }

            if (this.width * 1709239559 != 0 && i2 != 0) {
                int alignOffset = alignOffsetStatic(this, i5 * this.getWidth(-950856832), 476118299);

                for (int i6 = 0; i6 < this.glyphs.size(); ++i6) {
                    ((Cursor2) this.glyphs.get(i6)).length -= 1638422215 * alignOffset;
                }
            }

        }
    }

    public int widthAtEndAlt(int i) {
        try {
            if (!this.glyphs.isEmpty()) {
                if (i <= 1710112149) {
                    throw new IllegalStateException();
                }

                if (lineCountOf(this, (byte) 0) == 1) {
                    if (i <= 1710112149) {
                        throw new IllegalStateException();
                    }

                    return this.glyphs.isEmpty() ? 0 : ((Cursor2) this.glyphs.get(this.glyphs.size() - 1)).offset * 1121808891 + this.trailingWidth((byte) 116);
                }
            }

            int i1 = -1;
            int i2 = 0;

            for (int i3 = this.glyphs.size() - 1; i3 >= 0; --i3) {
                Cursor2 cell = (Cursor2) this.glyphs.get(i3);
                if (i1 != 147557111 * cell.offset) {
                    i2 = Math.max(this.glyphWidth(cell, false, 1373801368) + 1121808891 * cell.length, i2);
                    i1 = cell.length * 147557111;
                }
            }

            return i2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ar(" + ')');
        }
    }

    public void setCursor(int i, byte code) {
        try {
            if (-1490083571 * this.indent != i) {
                if (code <= 1) {
                    throw new IllegalStateException();
                }

                this.wrapMode = i * 1589351877;
                this.relayout((byte) 120);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ag(" + ')');
        }
    }

    public int alignOffsetLast(int i, int i1) {
        try {
            switch (1709239559 * this.justify) {
                case 0:
                    return 0;
                case 1:
                    return i / 2;
                case 2:
                    return i;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bl(" + ')');
        }
    }

    /**
     * Removes the cells between start and end (either order), lays out the text again and returns
     * the lower index as the caret. In multi-line word-break mode the layout starts from the
     * nearest space or tab before the cut, or from 0, so words near the join are broken afresh. i2
     * must not be 1172731475.
     */
    public static int deleteWordBack(TextModel model, int start, int end, int i2) {
        if (model == null) {
            model.deleteWordBackAlt(start, start, start);
        }
        try {
            if (end < start) {
                if (i2 == 1172731475) {
                    throw new IllegalStateException();
                }

                int tmp = end;
                end = start;
                start = tmp;
            }

            model.glyphs.subList(start, end).clear();
            int i3 = start;
            if (model.isMultiLine(2041546831)) {
                if (i2 == 1172731475) {
                    throw new IllegalStateException();
                }

                if (1 == 763393017 * model.justify) {
                    if (i2 == 1172731475) {
                        throw new IllegalStateException();
                    }

                    char symbol;
                    do {
                        if (i3 <= 0) {
                            layoutRange(model, i3, end, (short) -20003);
                            return start;
                        }

                        if (i2 == 1172731475) {
                            throw new IllegalStateException();
                        }

                        --i3;
                        symbol = ((Cursor2) model.glyphs.get(i3)).symbol;
                        // A space returns at once with i3 on it. A tab ends the do-while with i3
                        // on the tab. Both paths lay out from i3.
                        if (symbol == ' ') {
                            layoutRange(model, i3, end, (short) -20003);
                            return start;
                        }

                        if (i2 == 1172731475) {
                            throw new IllegalStateException();
                        }
                    } while ('\t' != symbol);

                    if (i2 == 1172731475) {
                        throw new IllegalStateException();
                    }
                }
            }

            layoutRange(model, i3, end, (short) -20003);
            return start;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ad(" + ')');
        }
    }

    void layoutRangeAlt(int start, int end, short s) {
        try {
            if (!this.isEmpty(-1913626653)) {
                if (s >= 365) {
                    throw new IllegalStateException();
                }
                if (this.font != null) {
                    Pair range = this.selectionRange(start, end, 418062720);
                    int i2;
                    if (((Integer) range.second).intValue() == 0) {
                        if (s >= 365) {
                            throw new IllegalStateException();
                        }
                        if (((Integer) range.first).intValue() == this.glyphs.size()) {
                            i2 = 1;
                        } else {
                            i2 = 0;
                        }
                    } else {
                        i2 = 0;
                    }
                    int i3 = i2;
                    int intValue = (Integer) range.second;
                    int i4 = 0;
                    int i5;
                    if (i3 != 0) {
                        if (s >= 365) {
                            throw new IllegalStateException();
                        }
                        i5 = 0;
                    } else {
                        i5 = ((Cursor2) this.glyphs.get((Integer) range.first)).offset * 147557111;
                    }
                    int i6 = i5;
                    int i7 = 0;
                    for (int intValue1 = (Integer) range.first; intValue1 <= ((Integer) range.second).intValue(); ++intValue1) {
                        if (s >= 365) {
                            throw new IllegalStateException();
                        }
                        int i8;
                        if (intValue1 >= this.glyphs.size()) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            i8 = 1;
                        } else {
                            i8 = 0;
                        }
                        int i9 = i8;
                        ArrayList glyphs = this.glyphs;
                        int i10;
                        if (i9 == 0) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            i10 = intValue1;
                        } else {
                            i10 = this.glyphs.size() - 1;
                        }
                        Cursor2 cell = (Cursor2) glyphs.get(i10);
                        int glyphWidth;
                        if (i9 == 0) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            glyphWidth = this.glyphWidth(cell, false, 2044989783);
                        } else {
                            glyphWidth = 0;
                        }
                        int i11 = glyphWidth;
                        int i12;
                        if (i9 == 0) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            if (cell.symbol == '\n') {
                                if (s >= 365) {
                                    throw new IllegalStateException();
                                }
                                i12 = 1;
                            } else {
                                i12 = 0;
                            }
                        } else {
                            i12 = 0;
                        }
                        int i13 = i12;
                        int i14;
                        if (i9 == 0) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            if (this.isMultiLine(2041546831) && i11 + i4 > -1368084199 * this.wrapMode) {
                                if (s >= 365) {
                                    throw new IllegalStateException();
                                }
                                i14 = 1;
                            } else {
                                i14 = 0;
                            }
                        } else {
                            i14 = 0;
                        }
                        int i15 = i14;
                        l1:
                        {
                            if (i13 == 0) {
                                if (s >= 365) {
                                    return;
                                }
                                if (i15 == 0) {
                                    if (i9 == 0) {
                                        break l1;
                                    }
                                    if (s >= 365) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                            int i16 = intValue1;
                            int i17 = 0;
                            if (i15 != 0) {
                                if (s >= 365) {
                                    throw new IllegalStateException();
                                }
                                int i18 = 0;
                                if (1 == 763393017 * this.indent) {
                                    int i19 = i16;
                                    while (i19 > intValue) {
                                        Cursor2 other = (Cursor2) this.glyphs.get(i19);
                                        int i20 = i18;
                                        int bg1;
                                        if (i19 < i16) {
                                            if (s >= 365) {
                                                throw new IllegalStateException();
                                            }
                                            bg1 = this.glyphWidth(other, false, 856847820);
                                        } else {
                                            bg1 = 0;
                                        }
                                        i18 = i20 + bg1;
                                        if (other.symbol != ' ') {
                                            if (s >= 365) {
                                                throw new IllegalStateException();
                                            }
                                            if ('\n' != other.symbol) {
                                                --i19;
                                                continue;
                                            }
                                        }
                                        i16 = i19;
                                        i4 -= i18;
                                        i17 = i18;
                                        break;
                                    }
                                }
                            }
                            int i18 = -this.alignOffsetLast(i4, -1949016985);
                            for (int i19 = intValue; i19 < i16; ++i19) {
                                if (s >= 365) {
                                    return;
                                }
                                Cursor2 other = (Cursor2) this.glyphs.get(i19);
                                int bg1 = this.glyphWidth(other, false, 1885301320);
                                other.offset = -240127693 * i18;
                                other.offset = 1638422215 * i6;
                                i18 += bg1;
                            }
                            intValue = i16;
                            i4 = i17;
                            i6 += this.alignOffsetFinal2(-950856832);
                            ++i7;
                        }
                        int i16 = i4;
                        int i17;
                        if (i9 == 0) {
                            if (s >= 365) {
                                return;
                            }
                            i17 = i11;
                        } else {
                            i17 = 0;
                        }
                        i4 = i16 + i17;
                    }
                    if (this.lineCount * 1709239559 != 0 && i3 != 0) {
                        if (s >= 365) {
                            throw new IllegalStateException();
                        }
                        int alignOffset = alignOffsetStatic(this, i7 * this.getJustify(-950856832), -144287106);
                        for (int i8 = 0; i8 < this.glyphs.size(); ++i8) {
                            if (s >= 365) {
                                throw new IllegalStateException();
                            }
                            Cursor2 cell = (Cursor2) this.glyphs.get(i8);
                            cell.offset = cell.length - 1638422215 * alignOffset;
                        }
                    }
                    return;
                }
                if (s >= 365) {
                    return;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bt(" + ')');
        }
    }

    /**
     * Width of cell i, or 0 past the end, the same as widthOfGlyph.
     */
    int widthOfGlyphAlt(int i, int i1) {
        try {
            int bg;
            if (i < this.glyphs.size()) {
                if (i1 != 1907449663) {
                    throw new IllegalStateException();
                }

                bg = this.glyphWidth((Cursor2) this.glyphs.get(i), false, 1295055022);
            } else {
                bg = 0;
            }

            return bg;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bf(" + ')');
        }
    }

    int lineBoundaryAlt(int i, boolean z, int i1) {
        try {
            if (i < this.glyphs.size()) {
                int i2 = ((Cursor2) this.glyphs.get(i)).offset * 147557111;

                for (int i3 = i; i3 < this.glyphs.size() - 1; ++i3) {
                    if (i1 >= 359372232) {
                        throw new IllegalStateException();
                    }

                    if (((Cursor2) this.glyphs.get(1 + i3)).offset * 147557111 > i2) {
                        if (i1 >= 359372232) {
                            throw new IllegalStateException();
                        }

                        if (!z) {
                            if (i1 >= 359372232) {
                                throw new IllegalStateException();
                            }

                            return i3;
                        }

                        z = false;
                        i2 = ((Cursor2) this.glyphs.get(1 + i3)).length * 147557111;
                    }
                }
            }

            return this.glyphs.size();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bn(" + ')');
        }
    }

    /**
     * Builds the same string as plainText.
     */
    public String plainTextAlt() {
        if (this.isEmpty(-1968285034)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(sizeOf(this, (byte) -67));

            for (int i = 0; i < sizeOf(this, (byte) -65); ++i) {
                builder.append(this.elementAt(i, (byte) 15).symbol);
            }

            return builder.toString();
        }
    }

    /**
     * Reads the holder's offset field, multiplied by 862964673; it uses no TextModel state.
     */
    public static int sizeOfHolder(ScriptContext2 holder) {
        return holder.offset * 862964673;
    }

    public int getMaxWidthLast(short s) {
        try {
            return -1368084199 * this.justify;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.at(" + ')');
        }
    }

    /**
     * Lays out every cell again over 0..size; no cells are removed.
     */
    public static void clearStatic(TextModel model) {
        if (model == null) {
            model.getWidthAlt();
        }

        layoutRange(model, 0, model.glyphs.size(), (short) -5394);
    }

    public int getWidthLast(int i) {
        try {
            return this.wrapMode * -1893001183;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.bw(" + ')');
        }
    }

    /**
     * Width of the last cell from glyphWidth, or 0 for empty text.
     */
    public static int endXStatic(TextModel model) {
        if (model == null) {
            return model.getJustifyAlt();
        }

        return model.isEmpty(-2118073253) ? 0 : model.glyphWidth((Cursor2) model.glyphs.get(model.glyphs.size() - 1), false, 1764195012);
    }

    public void setFontSafeAlt(ComponentRenderer font) {
        if (font != this.font) {
            this.font = font;
            if (this.font != null) {
                if (0 == -1490083571 * this.justify) {
                    this.wrapMode = 1589351877 * this.font.lineHeight;
                }

                if (!this.isEmpty(-1653002363)) {
                    this.relayout((byte) 108);
                }
            }
        }

    }

    /**
     * Instance version of deleteWordBack with the same swap, removal, scan back to a space or tab,
     * layout and returned caret.
     */
    public int deleteWordBackAlt(int start, int end, int i2) {
        try {
            if (end < start) {
                if (i2 == 1172731475) {
                    throw new IllegalStateException();
                }

                int tmp = end;
                end = start;
                start = tmp;
            }

            this.glyphs.subList(start, end).clear();
            int i3 = start;
            if (this.isMultiLine(2041546831)) {
                if (i2 == 1172731475) {
                    throw new IllegalStateException();
                }

                if (1 == 763393017 * this.justify) {
                    if (i2 == 1172731475) {
                        throw new IllegalStateException();
                    }

                    char symbol;
                    do {
                        if (i3 <= 0) {
                            layoutRange(this, i3, end, (short) -20003);
                            return start;
                        }

                        if (i2 == 1172731475) {
                            throw new IllegalStateException();
                        }

                        --i3;
                        symbol = ((Cursor2) this.glyphs.get(i3)).symbol;
                        if (symbol == ' ') {
                            layoutRange(this, i3, end, (short) -20003);
                            return start;
                        }

                        if (i2 == 1172731475) {
                            throw new IllegalStateException();
                        }
                    } while ('\t' != symbol);

                    if (i2 == 1172731475) {
                        throw new IllegalStateException();
                    }
                }
            }

            layoutRange(this, i3, end, (short) -20003);
            return start;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.ad(" + ')');
        }
    }

    /**
     * Returns the glyph count; the byte argument is not read.
     */
    public int sizeAlt(byte code) {
        try {
            return this.glyphs.size();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.af(" + ')');
        }
    }

    /**
     * Returns the glyph count; the byte argument is not read.
     */
    public int sizeAltFinal(byte code) {
        try {
            return this.glyphs.size();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aaw.af(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public Identifiable items;
 public boolean allowTrailing;

 /**
  * Returns 0 whatever the argument; the glyph count comes from size or sizeOf.
  */
 public int capacity(int guard) {
  return 0;
 }

 public Object slice(int cursor, int end, int guard) {
  return null;
 }

 public String asString(int guard) {
  return null;
 }

 /**
  * Returns 0 for every point; hit-testing against the laid-out cells is done by alignOffsetAlt.
  */
 public int indexAt(int absX, int absY, int guard) {
  return 0;
 }

 public Integer offsetByLines(int cursor, int i, int guard) {
  return null;
 }

 public void setOption(int i, byte guard) {
 }

 public int horizontalOffset(int markerIndex, int guard) {
  return 0;
 }

 public static int verticalOffset(TextModel buffer, int markerOffset, int guard) {
  return 0;
 }

 public static int lineNumber(TextModel buffer, int guard) {
  return 0;
 }

 /**
  * Returns 0 for any buffer; lineCountOf derives the real count from the layout.
  */
 public static int lineCount(TextModel buffer, byte guard) {
  return 0;
 }

 public void applySpan(TextSpan span, int guard) {
 }

 public static int contentWidth(TextModel buffer, int guard) {
  return 0;
 }

 public int getCount(int guard) {
  return 0;
 }

 public int offsetX(int anchor, int guard) {
  return 0;
 }

 public boolean isFlagEx(int guard) {
  return false;
 }

 public Object adjust(int cursor, int offset, int guard) {
  return null;
 }

 /**
  * Leaves the cells unchanged; clear3 and clearAlt are the methods that empty the list.
  */
 public void clear(byte guard) {
 }

 public int countNodes(int guard) {
  return 0;
 }

 public Cursor2 getCharAt(int endOffset, byte guard) {
  return null;
 }

 public void onPlaneChanged(byte guard) {
 }

 /**
  * Returns null for every index; elementAt and getElement read actual cells.
  */
 public Cursor2 cursorAt(int index, byte guard) {
  return null;
 }

 public static int getMode(TextModel model, int guard) {
  return 0;
 }

 public Cursor2 getCaret(byte guard) {
  return null;
 }
}
