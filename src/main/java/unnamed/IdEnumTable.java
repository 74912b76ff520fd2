/*
 * Keeps the state of a text-entry field built on two TextModel buffers: buffer holds the edited
 * text, and shadowBuffer receives the same applied spans and maximum width. Edits filter
 * characters by the inputFilter mode, change buffer, then call setCursor, clampCursor and
 * notifyChanged, so the text is trimmed to maxLength and the line limit before the change listener
 * runs. setCursor owns both selection ends, restarts the blink count and scrolls the caret into
 * view through setSelectionRange, which clamps scrollX and scrollY to the view size held in
 * markerIndex and markerOffset. Until a span is applied and loaded is set, setCursor and the
 * scroll setters only record values.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class IdEnumTable {

    static final int defaultLimit;
    public static final int defaultCode;
    static final int padding;
    static final int defaultStep;
    /**
     * Text that is edited, hit-tested and measured; the offsets in cursor, selectionStart and
     * dragOrigin all index into it.
     */
    TextModel buffer;
    /**
     * Gate for active: setActive and setActiveFlag only turn active on while this is true, and
     * setEditableFlag clears active along with it.
     */
    boolean editable;
    /**
     * Set by the applyEdit family on the first applied span and cleared by clearActive and its
     * twins. While it is false, setCursor and setSelectionRange store values unclamped,
     * clampCursor does nothing and the drag handlers ignore input.
     */
    boolean loaded;
    /**
     * Drag granularity, read as 614495679 * selectionMode by the drag handlers' switch: 0 moves
     * only the caret, 1 snaps to words, 2 snaps to lines. The mouse-press handlers write it.
     */
    int selectionMode;
    /**
     * Character cap enforced by clampCursor; setMaxLength stores it as -478223075 * n and readers
     * use -1368062667 * maxLength.
     */
    int maxLength;
    /**
     * Moving end of the selection. Code here reads it as 448390723 * cursor and stores new offsets
     * as -1765730709 * offset, so any added access must use the same two factors.
     */
    int cursor;
    /**
     * Character filter mode, read as -1696152171 * inputFilter by isWordChar; replaceText and
     * setStyleTwo store it as -835363395 * mode.
     */
    int inputFilter;
    /**
     * Told through onTick((byte) 1) after the text changes, by way of notifyChanged.
     */
    Callback2 changeListener;
    /**
     * Told through onTick((byte) 1) by setCursor whenever either selection end changes.
     */
    Callback2 onSelectListener;
    /**
     * Second text model; the applyEdit family applies each span to it as well as to buffer, and
     * the maximum-width setters update both.
     */
    TextModel shadowBuffer;
    /**
     * Fixed end of the selection, read as -547158769 * selectionStart and stored as -904705553 *
     * offset. A selection exists only while it differs from cursor.
     */
    int selectionStart;
    /**
     * Focus flag: handleClick and the drag handlers act only while this and loaded are both set,
     * and isBlinkOn needs it to show the caret.
     */
    boolean active;
    /**
     * Blink counter read as -385973745 * blinkTick. setCursor zeroes it when the caret moves, and
     * 0 falls in the visible half of the cycle, so the caret shows at once after each move.
     */
    int blinkTick;
    /**
     * Only its own getters and setters touch this value.
     */
    int anchor;
    /**
     * Read as -1592725397 * insertLimit and passed as the limit argument of insertChar and
     * insertText when typing or pasting.
     */
    int insertLimit;
    /**
     * Horizontal scroll, read as 1643264507 * scrollX; once loaded, setSelectionRange keeps it
     * within 0 to contentWidth - markerIndex + 2.
     */
    int scrollX;
    /**
     * Vertical scroll, read as -625846383 * scrollY; once loaded it stays within 0 to totalWidth -
     * markerOffset + 1, and each scroll step moves it by one buffer.getWidth.
     */
    int scrollY;
    /**
     * Repeat-press countdown read as 2085196891 * filterMode. handleMouse sets it after a plain
     * press and tickBlink steps it down while positive, so a second press at the same offset
     * before it runs out selects a word and a third selects a line.
     */
    int filterMode;
    /**
     * View width, read as 1897821187 * markerIndex: subtracted from contentWidth to cap scrollX,
     * and added to scrollX as the right edge in scrollCursorIntoView.
     */
    int markerIndex;
    /**
     * View height, read as 1270382521 * markerOffset: it caps scrollY, marks the bottom edge in
     * scrollCursorIntoView and, divided by the line height, gives the page size in getMaxScroll.
     */
    int markerOffset;
    /**
     * Offset where the current press began, read as -2015015067 * dragOrigin; word and line drags
     * grow the selection from the word or line around it.
     */
    int dragOrigin;

    /**
     * Moves the caret up one line through offsetByLines(cursor, -1) and does nothing at offset 0.
     * With flag true the selection anchor stays put, as in placeCursor.
     */
    public void moveLeft(boolean flag) {
        if (this.cursor * 448390723 > 0) {
            this.placeCursor(this.buffer.offsetByLines(this.cursor * 448390723, -1, 1064056923), flag, (byte) 18);
        }

    }

    /**
     * Returns the caret offset in read form; the argument is unused.
     */
    public int getCursor(int i) {
        try {
            return 448390723 * this.cursor;
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException is rethrown through ExceptionWrapper.wrapError with a short tag
            // for this method; most methods below close the same way.
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cp(" + ')');
        }
    }

    /**
     * Stores editability, then keeps active only when flag is true and active already was, so
     * turning editability off also drops focus. A dummy of 1 or less throws IllegalStateException
     * when both are true.
     */
    public void setEditable(boolean flag, byte dummy) {
        try {
            this.editable = flag;
            boolean newActive;

            if (flag && this.active) {
                if (dummy <= 1) {
                    throw new IllegalStateException();
                }
                newActive = true;
            } else {
                newActive = false;
            }

            this.active = newActive;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.aq(" + ')');
        }
    }

    /**
     * Replaces the whole text when s differs from the current text and returns whether it did. The
     * comparison uses s before filtering, so a string that filters down to the existing text still
     * rewrites the buffer and returns true. i must be below -16711936, or a differing string
     * throws IllegalStateException.
     */
    public boolean setText(String s, int i) {
        try {
            if (!this.buffer.text(2145158432).equals(s)) {
                if (i >= -16711936) {
                    throw new IllegalStateException();
                } else {
                    // Filtering first keeps characters the current inputFilter rejects out of the
                    // buffer, the same rule typed keys follow.
                    s = this.filterText(s, 2025276610);
                    this.buffer.replaceText(s, 330674431);
                    // Re-applying the old ends lets setCursor cut them to the new length; for
                    // example, a caret at 12 in text shortened to 5 characters moves to 5.
                    // setSelectionRange then re-clamps scroll to the new content size.
                    this.setCursor(selectionStart * -547158769, 448390723 * this.cursor, -873368700);
                    this.setSelectionRange(scrollX * 1643264507, scrollY * -625846383, -116949297);
                    this.clampCursor(384797559);
                    // The listener runs last, after clampCursor has trimmed the text to maxLength
                    // and the line limit.
                    this.notifyChanged(-1325419799);
                    return true;
                }
            } else {
                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.aj(" + ')');
        }
    }

    /**
     * Overwrites only shadowBuffer's text; buffer, the selection and both listeners are left
     * alone, and the result is true whenever no exception occurs.
     */
    boolean recordText(String s, byte b0) {
        try {
            this.shadowBuffer.replaceText(s, 1489630565);
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.af(" + ')');
        }
    }

    /**
     * Scrolls down one line height (buffer.getWidth) but not past totalWidth - markerOffset, where
     * the last line meets the bottom edge, and not below 0 when the content is shorter than the
     * view. For example, totalWidth 200, markerOffset 80, scrollY 115 and line height 12 give
     * min(120, 127) = 120.
     */
    public void scrollPageDown() {
        scrollY = Math.min(Math.max(0, TextModel.totalWidth(this.buffer, (byte) -116) - (1270382521 * markerOffset)), (scrollY * -625846383) + this.buffer.getWidth(-950856832)) * -2048964239;
    }

    /**
     * Sets the view width (a) and height (b) used for scroll clamping, then re-clamps the current
     * scroll against them. Returns true if either size changed or the scroll moved. When a equals
     * the current width, c must be 1940556672 or IllegalStateException is thrown.
     */
    public boolean setMarker(int a, int b, int c) {
        try {
            boolean flag;

            if (markerIndex * 1897821187 == a) {
                if (c != 1940556672) {
                    throw new IllegalStateException();
                }

                if (b == (1270382521 * markerOffset)) {
                    flag = false;
                } else {
                    flag = true;
                }
            } else {
                flag = true;
            }


            // Both sizes are stored before setSelectionRange runs, so the clamp uses the new view.
            this.markerIndex = -1858414933 * a;
            this.markerOffset = b * 620222089;
            return flag | this.setSelectionRange((scrollX * 1643264507), (scrollY * -625846383), 1128892210);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.am(" + ')');
        }
    }

    /**
     * Applies a as the maximum width of both buffers, with a negative a becoming
     * Integer.MAX_VALUE, then lets clampCursor trim whatever no longer fits and notify. A b of
     * 1465952792 throws IllegalStateException on the negative path or when trimming happens.
     */
    public boolean setSelection(int a, int b) {
        try {
            if (a < 0) {
                if (b == 1465952792) {
                    throw new IllegalStateException();
                }

                a = Integer.MAX_VALUE;
            }

            boolean flag = a == TextModel.getMaxWidthStatic(this.buffer, (short) -25397);

            // Both buffers get the same limit, which keeps shadowBuffer in step with buffer.
            TextModel.applyMaxWidth(this.buffer, a, (byte) 5);
            TextModel.applyMaxWidth(shadowBuffer, a, (byte)108);
            if (this.clampCursor(384797559)) {
                if (b == 1465952792) {
                    throw new IllegalStateException();
                }

                this.notifyChanged(-1910712130);
                flag = true;
            }

            return flag;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.al(" + ')');
        }
    }

    /**
     * Hands a to buffer.setLinesChecked, then clampCursor re-applies maxLength and the line limit
     * it reads from buffer.getLines. Returns true and notifies only when text was cut; b must be
     * below 9 in that case.
     */
    public boolean insertChar(int a, byte b) {
        try {
            this.buffer.setLinesChecked(a, 1874511499);
            if (this.clampCursor(384797559)) {
                if (b >= 9) {
                    throw new IllegalStateException();
                }

                this.notifyChanged(-1693766651);
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ak(" + ')');
        }
    }

    /**
     * buffer.getLines is the line limit clampCursor enforces, not the current line count;
     * clampCursor gets the count from TextModel.lineCount.
     */
    public int getLength() {
        return this.buffer.getLines(-1043055420);
    }

    /**
     * Static form of getLength; the int argument is unused.
     */
    public static int getLength(IdEnumTable table, int unused) {
        return table.getLength();
    }

    public void setAnchor( int i) {
        this.anchor = i * 897333469;
    }

    public static boolean isEditable(IdEnumTable table) {
        return table.editable;
    }

    /**
     * Returns (start, end) of the line around offset i: start follows the previous '\n' or is 0,
     * and end is the next '\n' or the text size, so neither bound includes a newline. For example,
     * in "ab\ncd" with i 4 the backward scan meets '\n' at 2, giving start 3, and the forward scan
     * reaches size 5, giving (3, 5). a must exceed 1322029928 when a newline lies ahead.
     */
    public static Pair lineBounds(IdEnumTable table, int i, int a) {
        if (table == null) {
        	table.findWordBoundsTwo(i, i);
        }

        try {
            int j = TextModel.sizeOf(table.buffer, (byte)15);
            int k = 0;
            int l = j;

            int i1;

            // Tests the character before i1, so an offset just after a newline is its own line
            // start.
            for (i1 = i; i1 > 0; --i1) {
                if (table.buffer.elementAt(i1 - 1, (byte)28).symbol == '\n') {
                    k = i1;
                    break;
                }
            }

            // Tests the character at i1, so an offset sitting on a newline is its own line end.
            for (i1 = i; i1 < j; ++i1) {
                if (table.buffer.elementAt(i1, (byte)105).symbol == '\n') {
                    if (a <= 1322029928) {
                        throw new IllegalStateException();
                    }

                    l = i1;
                    break;
                }
            }

            return new Pair(k, l);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cq(" + ')');
        }
    }

    /**
     * Moves the caret to the end of its line (lineBounds second); flag keeps the anchor as in
     * placeCursor.
     */
    public static void selectLine(IdEnumTable table, boolean flag) {
        if (table == null) {
            table.moveUp();
        }

        table.placeCursor((Integer) lineBounds(table, 448390723 * table.cursor, 1958428245).second, flag, (byte) -24);
    }

    /**
     * Forwards a and b to buffer.setAlignmentIf and returns its result only when both lie in 0 to
     * 2; any other value returns false without touching the buffer. A c of -1520067263 throws
     * IllegalStateException whenever a or b is non-negative.
     */
    public boolean moveTo(int a, int b, int c) {
        try {
            int o = 1;

            if (a >= 0) {
                if (c == -1520067263) {
                    throw new IllegalStateException();
                }

                if (a > 2) {
                    if (c == -1520067263) {
                        throw new IllegalStateException();
                    }

                    o = 0;
                }
            } else {
                o = 0;
            }

            if (b >= 0) {
                if (c == -1520067263) {
                    throw new IllegalStateException();
                }

                if (b > 2) {
                    if (c == -1520067263) {
                        throw new IllegalStateException();
                    }

                    o = 0;
                }
            } else {
                o = 0;
            }

            if (o != 0) {
                if (c == -1520067263) {
                    throw new IllegalStateException();
                } else {
                    return this.buffer.setAlignmentIf(a, b, 97706570);
                }
            } else {
                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ah(" + ')');
        }
    }

    /**
     * Passes i to buffer.setOption; j is unused.
     */
    public void deleteAt(int i, int j) {
        try {
            this.buffer.setOption(i, (byte)106);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ab(" + ')');
        }
    }

    /**
     * Switches inputFilter to mode i and re-filters the text already present. The buffer is
     * rewritten, scroll re-clamped, limits applied and the listener told only when filtering
     * removed characters, judged by a change in length; otherwise the method returns false. j must
     * be -285570747 on the rewriting path.
     */
    public boolean replaceText(int i, int j) {
        try {
            this.inputFilter = -835363395 * i;
            String s = this.buffer.text(2097972746);
            int k = s.length();

            s = this.filterText(s, 1734025895);
            if (s.length() != k) {
                if (j != -285570747) {
                    throw new IllegalStateException();
                } else {
                    this.buffer.replaceText(s, 1222510704);
                    this.setSelectionRange(1643264507 * scrollX, scrollY * -625846383, 1486688523);
                    this.clampCursor(384797559);
                    this.notifyChanged(-1624176744);
                    return true;
                }
            } else {
                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ap(" + ')');
        }
    }

    /**
     * Moves the caret past the last character.
     */
    public void moveToEnd(boolean flag) {
        this.placeCursor(TextModel.sizeOf(this.buffer, (byte)-91), flag, (byte) -71);
    }

    /**
     * With a selection and flag false, the selection collapses to its right end without stepping;
     * otherwise the caret moves one character right unless it is already at the end.
     */
    public void moveRight(boolean flag) {
        if (this.hasSelection(258677225) && !flag) {
            this.placeCursor(Math.max(-547158769 * selectionStart, this.cursor * 448390723), flag, (byte) -82);
        } else if (448390723 * this.cursor < TextModel.sizeOf(this.buffer, (byte)52)) {
            this.placeCursor( + 1 + this.cursor * 448390723, flag, (byte) 96);
        }

    }

    /**
     * Forward delete: removes the selection if there is one, otherwise deletes the character at
     * the caret through deleteCharAt and collapses to the offset it returns. At the end of the
     * text nothing is deleted. i must be below 1766179641 when no selection exists.
     */
    public void moveToNextLine(int i) {
        try {
            if (!this.deleteSelection(-1436592559)) {
                if (i >= 1766179641) {
                    throw new IllegalStateException();
                }

                if (448390723 * this.cursor < TextModel.sizeOf(this.buffer, (byte)31)) {
                    if (i >= 1766179641) {
                        return;
                    }

                    int j = this.buffer.deleteCharAt(this.cursor * 448390723, -388626633);

                    // The listener runs before setCursor, so it still sees the old caret position.
                    this.notifyChanged(-1455015535);
                    this.setCursor(j, j, -1671004212);
                }
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ad(" + ')');
        }
    }

    /**
     * Keeps the caret's x, taken from cursorPositionOf over the text before it, and maps it with
     * alignOffsetAlt onto the row at the scrollY coordinate.
     */
    public static void moveLineDown(IdEnumTable table, boolean flag) {
        Pair pair = TextSpan.cursorPositionOf(table.buffer.checkedRange(0, table.cursor * 448390723, 2005148233), -1150532203);
        int i = table.buffer.alignOffsetAlt((Integer) pair.first, table.scrollY * -625846383, 615880034);

        table.placeCursor(i, flag, (byte) -1);
    }

    /**
     * Passes i to buffer.setWidthValue.
     */
    public void setWidth(int i) {
        this.buffer.setWidthValue(i, -1060160715);
    }

    /**
     * Extends the selection to view point (i, j) while loaded and active; k must be 2141991263.
     * The point becomes a content point by adding the scroll and subtracting getLineRange's
     * alignment offsets, and alignOffsetAlt then turns it into offset k1. For example, scrollX 30,
     * i 50 and a horizontal offset of 5 give x 75.
     */
    public void extendSelection(int i, int j, int k) {
        try {
            if (this.loaded && isActiveFlag((byte) -81)) {
                if (k != 2141991263) {
                    throw new IllegalStateException();
                }

                int l = (scrollX * 1643264507) + i;
                int j1 = (scrollY * -625846383) + j;
                Pair pair = getLineRange(this, 2026146124);
                int k1 = this.buffer.alignOffsetAlt(l - ((Integer) pair.first).intValue(), j1 - ((Integer) pair.second).intValue(), 615880034);

                // Mode 0 moves only the caret and keeps selectionStart; modes 1 and 2 rebuild the
                // selection through selectRange, from the word or line around dragOrigin to the
                // one around k1. Other values do nothing.
                switch (614495679 * selectionMode) {
                    case 0:
                        this.setCursor(selectionStart * -547158769, k1, 601689112);
                        break;

                    case 1:
                        this.selectRange(this.findWordBounds(-2015015067 * dragOrigin, 1203397598), this.findWordBounds(k1, 1723491926), (byte) 0);
                        break;

                    case 2:
                        this.selectRange(lineBounds(this, -2015015067 * dragOrigin, 1377487300), lineBounds(this, k1, 1957695471), (byte) 0);
                }
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bv(" + ')');
        }
    }

    /**
     * Moves to the start of the word before the caret by asking findWordBounds about cursor - 1.
     * For example, in "ab cd" a caret at 5 goes to 3, and a caret at 3 goes to 0 because the space
     * is skipped first.
     */
    public void moveLeftChar(boolean flag) {
        if (448390723 * this.cursor > 0) {
            this.placeCursor((Integer) this.findWordBounds(448390723 * this.cursor - 1, 989937873).first, flag, (byte) 51);
        }

    }

    /**
     * Sets selectionStart to i and the caret to j, and returns whether either end changed. Before
     * load both are stored raw and false is returned without telling listeners; once loaded,
     * values past the text size are cut to it. A k of 1332865390 throws IllegalStateException on
     * every path.
     */
    public boolean setCursor(int i, int j, int k) {
        try {
            if (!this.isLoaded(-398616146)) {
                if (k == 1332865390) {
                    throw new IllegalStateException();
                }

                selectionStart = -904705553 * i;
                cursor = -1765730709 * j;
                return false;
            }

            // For example, with 5 characters, setCursor(8, 3) stores 5 and 3.
            if (i > TextModel.sizeOf(this.buffer, (byte)83)) {
                if (k == 1332865390) {
                    throw new IllegalStateException();
                }

                i = TextModel.sizeOf(this.buffer, (byte)12);
            }

            if (j > TextModel.sizeOf(this.buffer, (byte)87)) {
                if (k == 1332865390) {
                    throw new IllegalStateException();
                }

                j = TextModel.sizeOf(this.buffer, (byte)30);
            }

            boolean flag;

            if (i == -547158769 * selectionStart) {
                if (k == 1332865390) {
                    throw new IllegalStateException();
                }

                if (j == (cursor * 448390723)) {
                    flag = false;
                } else {
                	if(k == 1332865390) {
                		throw new IllegalStateException();
                	}

                	flag = true;
                }
            } else {
                flag = true;
            }

            boolean init = flag;

            // selectionStart is written even when unchanged. Only a caret move restarts the blink
            // and scrolls, so moving just the anchor never scrolls.
            selectionStart = i * -904705553;


            if ((448390723 * this.cursor) != j) {
                this.cursor = j * -1765730709;
                this.blinkTick = 0;
                scrollCursorIntoView(this, 334140884);
            }

            if (init) {
            	if (k == 1332865390) {
            		throw new IllegalStateException();
            	}

                // onSelectListener hears of a change to either end after any scrolling has already
                // happened.
                if (this.onSelectListener != null) {
                	if (k == 1332865390) {
                		throw new IllegalStateException();
                	}

                    this.onSelectListener.onTick((byte) 1);
                }
            }

            return init;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ax(" + ')');
        }
    }

    /**
     * Returns the run of non-whitespace around offset i, scanning as findWordBounds does but
     * without its guard.
     */
    Pair findLineBounds(int i) {
        int j = TextModel.sizeOf(this.buffer, (byte)-95);
        int k = 0;
        int l = j;

        int i1;

        for (i1 = i; i1 > 0; --i1) {
            if (isWhitespace((this.buffer.elementAt(i1 - 1, (byte)8)).symbol, (byte)30)) {
                k = i1;
                break;
            }
        }

        for (i1 = i; i1 < j; ++i1) {
            if (isWhitespace((this.buffer.elementAt(i1, (byte)106)).symbol, (byte) -41)) {
                l = i1;
                break;
            }
        }

        return new Pair(k, l);
    }

    /**
     * Returns buffer.getLines, the line limit clampCursor compares TextModel.lineCount against;
     * guard is unused on this path.
     */
    public static int getLineCount(IdEnumTable table, int guard) {
        if (table == null) {
            return table.getCharCountSix(guard);
        } else {
            try {
                return table.buffer.getLines(-1043055420);
            } catch (RuntimeException runtimeexception) {
                throw ExceptionWrapper.wrapError(runtimeexception, "li.cj(" + ')');
            }
        }
    }

    /**
     * Moves the caret to the end of its line; dummy is unused.
     */
    public void selectWord(boolean b, byte dummy ) {
        try {
            this.placeCursor((Integer) lineBounds(this, 448390723 * this.cursor, 1642288556).second, b, (byte) -78);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.aa(" + ')');
        }
    }

    /**
     * Moves the caret past the last character of the text; dummy is unused.
     */
    public void moveToStart(boolean b, byte dummy) {
        try {
            this.placeCursor(TextModel.sizeOf(this.buffer, (byte)75), b, (byte) -2);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bp(" + ')');
        }
    }

    /**
     * Moves to the end of the next word by asking findWordBounds about cursor + 1, which steps
     * over one separator first. For example, in "ab cd" a caret at 0 goes to 2 and a caret at 2
     * goes to 5. Nothing happens at the end of the text.
     */
    public void moveRightWord( boolean b) {
        if (448390723 * this.cursor < TextModel.sizeOf(this.buffer, (byte)64)) {
            this.placeCursor((Integer) this.findWordBounds( + 1 + this.cursor * 448390723, 175792620).second, b, (byte) 88);
        }

    }

    /**
     * Same word-left move as moveLeftChar; i must exceed 633028634 when the caret is past 0.
     */
    public void moveWordLeft( boolean b, int i) {
        try {
            if (448390723 * this.cursor > 0) {
                if (i <= 633028634) {
                    throw new IllegalStateException();
                }

                this.placeCursor((Integer) this.findWordBounds( 448390723 * this.cursor - 1, 1694807690).first, b, (byte) 39);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bs(" + ')');
        }
    }

    /**
     * Decides whether character i may enter the text under the current inputFilter mode. Mode 0
     * and any unknown mode accept everything; modes 1, 2 and 3 defer to
     * ChatFormatter.isAlphanumeric, LoginState.acceptsChar and SpriteLoader.isDigit.
     */
    boolean isWordChar(int i, byte dummy) {
        try {
            switch (inputFilter * -1696152171) {
                case 0:
                default:
                    return true;

                case 1:
                    return ChatFormatter.isAlphanumeric((char) i, 203789913);

                case 2:
                    return LoginState.acceptsChar((char) i, (byte) 1);

                case 3:
                    return SpriteLoader.isDigit((char) i, (byte) 15);

                // Mode 4 accepts what SpriteLoader.isDigit accepts plus k, K, m, M, b and B; dummy
                // must exceed 2 unless the character is k.
                case 4:
                    char c0 = (char) i;

                    if (SpriteLoader.isDigit(c0, (byte) 123)) {
                        if (dummy <= 2) {
                            throw new IllegalStateException();
                        }

                        return true;
                    } else if('k' != c0) {
                    	if(dummy <= 2) {
                    		throw new IllegalStateException();
                    	}
                    	
                    	if('K' != c0) {
                    		if(dummy <= 2) {
                    			throw new IllegalStateException();
                    		}
                    		
                    		if (c0 != 'm' && c0 != 'M') {
                    			if(dummy <= 2) {
                    				throw new IllegalStateException();
                    			}
                    			
                    			if (c0 != 'b') {
                    				if(dummy <= 2) {
                    					throw new IllegalStateException();
                    				}
                    				
                    				if (c0 != 'B') {
                    					return false;
                    				}
                    			}               

                    		}
                    	}
                    }

                    return true;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.dc(" + ')');
        }
    }

    /**
     * Deletes the selected text if there is any and returns true; without a selection it returns
     * false, and i must then be below 739390256. deleteRange gets the two ends as stored,
     * whichever comes first, and its result becomes the collapsed caret.
     */
    boolean deleteSelection(int i) {
        try {
            if (!hasSelection(651701978)) {
                if (i >= 739390256) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                int j = TextModel.deleteRange(this.buffer, -547158769 * selectionStart, 448390723 * this.cursor, -1692276062);

                // The listener runs before the caret collapses, so it still sees the old
                // selection.
                this.notifyChanged(-1680073850);
                this.setCursor(j, j, -1333021986);
                return true;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ar(" + ')');
        }
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Pastes clipboard text at the caret. The string is filtered by inputFilter, any selection is
     * deleted, insertText places the text within insertLimit, and the Counter it returns supplies
     * the new anchor and caret before the limits are applied and the listener is told.
     */
    public void pasteText(Clipboard clipboard) {
        Transferable transferable = clipboard.getContents(null);

        // Empty or non-text clipboard contents are ignored.
        if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String s = this.filterText((String) transferable.getTransferData(DataFlavor.stringFlavor), 1439507750);
                Counter counter;

                this.deleteSelection(-560610172);
                counter = this.buffer.insertText(s, 448390723 * this.cursor, -1592725397 * this.insertLimit, (byte)93);
                this.setCursor(counter.getValue(-463388932), counter.getValue(1837530229), -874824337);
                this.clampCursor(384797559);
                this.notifyChanged(-1491795965);
            } catch (Exception exception) {
                // Any exception is dropped. A failure in getTransferData leaves the text
                // untouched, but a failure after deleteSelection leaves the selection removed.
                ;
            }

        }
    }

    /**
     * Same as handleDrag: while loaded and active, maps a view point to an offset and extends the
     * selection by the current selectionMode.
     */
    public void handleClick(int i, int j) {
        if (this.loaded && isActiveFlag((byte) -105)) {
            int k = (scrollX * 1643264507) + i;
            int l = (scrollY * -625846383) + j;
            Pair pair = getLineRange(this, 6962017);
            int i1 = this.buffer.alignOffsetAlt(k - ((Integer) pair.first).intValue(), l - ((Integer) pair.second).intValue(), 615880034);

            switch (614495679 * selectionMode) {
                case 0:
                    this.setCursor(selectionStart * -547158769, i1, 1269166543);
                    break;

                case 1:
                    this.selectRange(this.findWordBounds(-2015015067 * dragOrigin, -543166273), this.findWordBounds(i1, 1064844114), (byte) 0);
                    break;

                case 2:
                    this.selectRange(lineBounds(this, -2015015067 * dragOrigin, 1917875492), lineBounds(this, i1, 1953720492), (byte) 0);
                    break;
            }
        }

    }

    /**
     * Handles a mouse press at view point (x, y). Before load the offset is 0; otherwise it is
     * found as in extendSelection. flag and flag1 choose the outcome: both grow a word selection
     * from dragOrigin, flag alone selects the word under the press, flag1 alone extends by
     * character from dragOrigin, and neither places the caret or counts a repeated press. An i of
     * 999999 throws IllegalStateException.
     */
    public void handleMouse(int x, int y, boolean flag, boolean flag1, int i) {
        try {
    		int i1 = 0;

            if (!this.loaded) {
                if (i == 999999) {
                    throw new IllegalStateException();
                }
            } else {
                int j = x + (scrollX * 1643264507);
                int k = y + (scrollY * -625846383);
                Pair pair = getLineRange(this, 1105374646);

                i1 = this.buffer.alignOffsetAlt(j - ((Integer) pair.first).intValue(), k - ((Integer) pair.second).intValue(), 615880034);
            }

            if (flag) {
            	if(i == 999999) {
            		throw new IllegalStateException();
            	}

                if (flag1) {
                	if (i == 999999) {
                		throw new IllegalStateException();
                	}

                    // Word mode is recorded so that later drags keep snapping to words.
                    this.selectionMode = 823818815;
                    Pair pair1 = this.findWordBounds(i1, -568010574);

                    this.selectRange(this.findWordBounds(-2015015067 * dragOrigin, -1408495482), pair1, (byte) 0);
                    return;
                }
            }

            if (flag) {
            	if(i == 999999) {
            		throw new IllegalStateException();
            	}
            	
                this.selectionMode = 823818815;
                Pair pair2 = this.findWordBounds(i1, 1128248737);

                this.setCursor(((Integer) pair2.first).intValue(), ((Integer) pair2.second).intValue(), -550405206);
                // The word's start becomes the origin, so a later drag grows from the whole word.
                this.dragOrigin = -1558033811 * ((Integer) pair2.first).intValue();
            } else if (flag1) {
                if (i == 999999) {
                    throw new IllegalStateException();
                }
 
                // Keeps dragOrigin as the anchor, so this extends from where the last press began
                // rather than from selectionStart.
                this.setCursor(-2015015067 * this.dragOrigin, i1, 2135435210);
            } else {
                // A positive countdown means this press follows an earlier one soon enough; it
                // only counts if it hits the same offset.
                if (2085196891 * this.filterMode > 0) {
                    if (i == 999999) {
                        throw new IllegalStateException();
                    }

                    if (-2015015067 * this.dragOrigin == i1) {
                        if (i == 999999) {
                            throw new IllegalStateException();
                        }

                        // On the second press no selection exists yet, so the word is selected; on
                        // the third a selection exists, so the line is selected. For example,
                        // three quick presses at offset 4 of "ab cd" give caret 4, then (3, 5),
                        // then (0, 5).
                        if ((cursor * 448390723) == -547158769 * selectionStart) {
                            if (i == 999999) {
                                throw new IllegalStateException();
                            }

                            selectionMode = 823818815;
                            Pair pair3 = findWordBounds(i1, -1752162916);
                            setCursor((Integer) pair3.first, (Integer) pair3.second, 1964450964);
                        } else {
                            selectionMode = 1647637630;
                            Pair pair3 = lineBounds(this, i1, 1856080553);
                            setCursor((Integer) pair3.first, (Integer) pair3.second, 999320104);
                        }
                    } else {
                        // A press at a different offset starts over: the caret collapses there and
                        // that offset becomes the new origin.
                        this.selectionMode = 0;
                        this.setCursor(i1, i1, 1558301291);
                        this.dragOrigin = -1558033811 * i1;
                    }
                } else {
                    this.selectionMode = 0;
                    this.setCursor(i1, i1, 1558301291);
                    this.dragOrigin = -1558033811 * i1;
                }

                // Restarting the countdown on every plain press lets a run of presses chain
                // together.
                this.filterMode = -678619237;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bg(" + ')');
        }
    }

    /**
     * Cuts: copies the selection to the clipboard through copySelectionThree, then deletes it.
     * Without a selection nothing happens; with one, an i of 499575975 throws.
     */
    public void copyOrCut(Clipboard clipboard, int i) {
        try {
            if (this.hasSelection(1390961438)) {
                if (i == 499575975) {
                    throw new IllegalStateException();
                }

                copySelectionThree(this, clipboard, (byte) -110);
                this.deleteSelection(-636172859);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bn(" + ')');
        }
    }

    /**
     * Scrolls up one line height and stops at 0; for example, scrollY 5 with line height 12
     * becomes 0. i is unused.
     */
    public void scrollUp(int i) {
        try {
            this.scrollY = Math.max(0, scrollY * -625846383 - this.buffer.getWidth(-950856832)) * -2048964239;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.br(" + ')');
        }
    }

    /**
     * Scrolls down one line height, capped as in scrollPageDown; i is unused.
     */
    public void scrollDown(int i) {
        try {
            this.scrollY = Math.min(Math.max(0, TextModel.totalWidth(this.buffer, (byte) -64) - (1270382521 * markerOffset)), (scrollY * -625846383) + this.buffer.getWidth(-950856832)) * -2048964239;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bj(" + ')');
        }
    }

    /**
     * Returns the selected span through checkedRange, with the ends passed as stored.
     */
    public static TextSpan getSelectedText(IdEnumTable table, int i) {
        if (table == null) {
            return table.getSelectionThree(i);
        } else {
            try {
                return table.buffer.checkedRange(-547158769 * table.selectionStart, 448390723 * table.cursor, 2005148233);
            } catch (RuntimeException runtimeexception) {
                throw ExceptionWrapper.wrapError(runtimeexception, "li.bh(" + ')');
            }
        }
    }

    /**
     * Replaces the listener that notifyChanged calls; null turns notification off, since
     * notifyChanged skips a null listener.
     */
    public void setChangeListener(Callback2 callback2, byte b0) {
        try {
            this.changeListener = callback2;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bu(" + ')');
        }
    }

    public int getFilterMode() {
        return -1696152171 * this.inputFilter;
    }

    /**
     * Same as moveLineDown: the caret's x mapped onto the row at scrollY.
     */
    public static void moveToLineEnd(IdEnumTable table, boolean flag) {
        if (table == null) {
            table.getShadowBufferTwo();
        }

        Pair pair = TextSpan.cursorPositionOf(table.buffer.checkedRange(0, table.cursor * 448390723, 2005148233), -518959488);
        int i = table.buffer.alignOffsetAlt((Integer) pair.first, table.scrollY * -625846383, 615880034);

        table.placeCursor(i, flag, (byte) 106);
    }

    public TextModel getBuffer(byte b0) {
        try {
            return this.buffer;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.by(" + ')');
        }
    }

    public TextModel getShadowBuffer(int i) {
        try {
            return this.shadowBuffer;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bq(" + ')');
        }
    }

    /**
     * Returns the alignment offsets of the content inside the view: horizontal for the width in
     * markerIndex and vertical for the height in markerOffset. Mouse handlers subtract these
     * before hit testing.
     */
    public static Pair getLineRange(IdEnumTable table, int i) {
        if (table == null) {
            return table.getLineRangeFour(i);
        } else {
            try {
                int j = table.buffer.horizontalOffset(table.markerIndex * 1897821187, -2017152544);
                int k = TextModel.verticalOffset(table.buffer, 1270382521 * table.markerOffset, 635066838);

                return new Pair(j, k);
            } catch (RuntimeException runtimeexception) {
                throw ExceptionWrapper.wrapError(runtimeexception, "li.dw(" + ')');
            }
        }
    }

    /**
     * Returns the character cap in read form.
     */
    public int getMaxLength() {
        return -1368062667 * this.maxLength;
    }

    /**
     * Selects all text: anchor at 0, caret at the end. i is unused on this path.
     */
    public static void resetScroll(IdEnumTable table, int i) {
        if (table == null) { 
            table.selectAllShadow(i);
        }

        try {
            table.setCursor(0, TextModel.sizeOf(table.buffer, (byte) -33), 863330982);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ai(" + ')');
        }
    }

    /**
     * Starts unloaded and inactive but editable, with every offset, scroll and mode at 0;
     * insertLimit and maxLength start at fixed stored values that are read back through their own
     * factors. Both buffers get setWidthValue 1 before first use.
     */
    IdEnumTable() {
        this.buffer = new TextModel();
        this.shadowBuffer = new TextModel();
        this.active = false;
        this.editable = true;
        this.blinkTick = 0;
        this.loaded = false;
        this.anchor = 0;
        this.selectionMode = 0;
        this.inputFilter = 0;
        this.cursor = 0;
        this.selectionStart = 0;
        this.dragOrigin = 0;
        this.filterMode = 0;
        this.insertLimit = -1319648323;
        this.maxLength = -1669260573;
        this.markerIndex = 0;
        this.markerOffset = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.buffer.setWidthValue(1, -1376000168);
        this.shadowBuffer.setWidthValue(1, -1953924973);
    }

    /**
     * Same value as getLength: the line limit from buffer.getLines.
     */
    public int getCharCount() {
        return this.buffer.getLines(-1043055420);
    }

    public int getSelectionStart(int i) {
        try {
            return -547158769 * this.selectionStart;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cd(" + ')');
        }
    }

    /**
     * Like setSelection: applies i as the maximum width of both buffers, with a negative i
     * replaced by a fixed value, then trims via clampCursor and notifies if text was cut.
     */
    public static boolean updateSelection(IdEnumTable table, int i) {
        if (table == null) {
        	table.getAnchorThree();
        }

        boolean flag;

        if (i < 0) {
            i = 1216130423;
        }

        flag = i == TextModel.getMaxWidthStatic(table.buffer, (short) -11101);
        TextModel.applyMaxWidth(table.buffer, i, (byte)112);
        TextModel.applyMaxWidth(table.shadowBuffer, i, (byte)39);
        if (table.clampCursor(384797559)) {
            table.notifyChanged(-1699169595);
            flag = true;
        }

        return flag;
    }

    static {
        defaultLimit = 25;
        defaultCode = 103;
        padding = 12;
        defaultStep = 1;
    }

    /**
     * Same as scrollUp, without the argument.
     */
    public void scrollUpPage() {
        this.scrollY = Math.max(0, scrollY * -625846383 - this.buffer.getWidth(-950856832)) * -2048964239;
    }

    /**
     * Returns the horizontal scroll, read as 1643264507 * scrollX; i is unused.
     */
    public int getAnchorX(int i) {
        try {
            return 1643264507 * scrollX;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cf(" + ')');
        }
    }

    /**
     * Returns the vertical scroll in read form; i is unused.
     */
    public int getScrollY(int i) {
        try {
            return -625846383 * scrollY;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cv(" + ')');
        }
    }

    /**
     * Returns the character cap maxLength in read form; b0 is unused.
     */
    public int getMaxWidth(byte b0) {
        try {
            return -1368062667 * this.maxLength;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ck(" + ')');
        }
    }

    public int getAnchorValue(int i) {
        try {
            return -241591641 * this.anchor;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cb(" + ')');
        }
    }

    /**
     * Stores anchor as -703173353 * i, the form getAnchorValue reads back with -241591641.
     */
    public void setAnchorValue(int i, short s) {
        try {
            this.anchor = -703173353 * i;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cs(" + ')');
        }
    }

    /**
     * Moves the caret down one line through offsetByLines(cursor, 1) unless it is at the end of
     * the text.
     */
    public void moveDownLine( boolean b, byte dummy) {
        try {
            if (448390723 * this.cursor < TextModel.sizeOf(this.buffer, (byte)27)) {
                this.placeCursor(this.buffer.offsetByLines(448390723 * this.cursor, 1, 983125261), b, (byte) 2);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bm(" + ')');
        }
    }

    /**
     * Returns the holder's widget field.
     */
    public static Widget getFlagHolder(WidgetHolder holder) {
        return holder.widget;
    }

    /**
     * Passes i to buffer.setWidthValue; j is unused.
     */
    public void setLength(int i, int j) {
        try {
            this.buffer.setWidthValue(i, -1977281251);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cl(" + ')');
        }
    }

    /**
     * Overwrites shadowBuffer's text with s through replaceText and returns true; buffer is
     * untouched.
     */
    public static boolean appendShadow(IdEnumTable table, String s) {
        table.shadowBuffer.replaceText(s, 462548725);
        return true;
    }

    public int getFilter(int i) {
        try {
            return inputFilter * -1696152171;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cy(" + ')');
        }
    }

    /**
     * Returns TextModel.lineNumber for buffer; s is unused.
     */
    public int getLineNumber(short s) {
        try {
            return TextModel.lineNumber(this.buffer, 2088817625);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ci(" + ')');
        }
    }

    /**
     * True when the line limit from getLineCount exceeds 1; b0 must be above 1 in that case.
     */
    public boolean hasMultipleLines(byte b0) {
        try {
            boolean flag;

            if (getLineCount(this, 903512582) > 1) {
                if (b0 <= 1) {
                    throw new IllegalStateException();
                }

                flag = true;
            } else {
                flag = false;
            }

            return flag;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cu(" + ')');
        }
    }

    public int getLineEnd() {
        return TextModel.lineNumber(this.buffer, 1425613936);
    }

    /**
     * Builds a copy of s holding, in order, only the characters isWordChar accepts under the
     * current mode. An empty s returns an empty string; for any other s, i must exceed 1041920278
     * or the first pass throws.
     */
    String filterText(String s, int i) {
        try {
            StringBuilder stringbuilder = new StringBuilder(s.length());

            for (int j = 0; j < s.length(); ++j) {
            	if(i <= 1041920278) {
            		throw new IllegalStateException();
            	}

                char c0 = s.charAt(j);

                if (this.isWordChar(c0, (byte) 51)) {
                	if(i <= 1041920278) {
                		throw new IllegalStateException();
                	}

                    stringbuilder.append(c0);
                }
            }

            return stringbuilder.toString();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ca(" + ')');
        }
    }

    public boolean isEditableFlag() {
        return this.editable;
    }

    /**
     * Returns (start, end) of the run of non-whitespace around offset i, where isWhitespace
     * decides what a separator is. For example, in "ab cd" with i 4 the result is (3, 5); with i
     * 2, on the space, it is (0, 2). j must be below 1864046924 whenever a scan runs.
     */
    Pair findWordBounds(int i, int j) {
        try {
        int k = TextModel.sizeOf(this.buffer, (byte)9);
        int l = 0;
        int i1 = k;

        int j1;

        for (j1 = i; j1 > 0; --j1) {
        	if(j >= 1864046924) {
        		throw new IllegalStateException();
        	}

            // The start test looks one character back, so the start never lands just after a
            // non-separator.
            if (isWhitespace(this.buffer.elementAt(j1 - 1, (byte)41).symbol, (byte) -17)) {
                l = j1;
                break;
            }
        }

        for (j1 = i; j1 < k; ++j1) {
        	if(j >= 1864046924) {
        		throw new IllegalStateException();
        	}

            // Characters that are not whitespace are skipped, so the loop stops at the first
            // separator at or after i.
            if (!isWhitespace((this.buffer.elementAt(j1, (byte)106)).symbol, (byte) -46)) {
            	continue;
            }

            if(j >= 1864046924) {
            	throw new IllegalStateException();
            }

            i1 = j1;
            break;
        }

        return new Pair(l, i1);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cz(" + ')');
        }
    }

    /**
     * Once loaded, trims buffer to maxLength characters and then to the line limit from
     * getLineCount; if anything was cut, it pulls both selection ends back inside the shorter
     * text. Returns true only when text was removed, which callers use to decide whether to
     * notify. j must be 384797559, or IllegalStateException is thrown on any path that reaches a
     * guard.
     */
    boolean clampCursor(int j) {
        try {
            if (!this.isLoaded(-2057927088)) {
            	if(j != 384797559){
            		throw new IllegalStateException();
            	}

                return false;
            } else {
            	boolean flag = false;

                // For example, maxLength 10 with 14 characters gives deleteRange(10, 14), leaving
                // the first 10.
                if (TextModel.sizeOf(this.buffer, (byte)37) > this.maxLength * -1368062667) {
                	if (j != 384797559) {
                		throw new IllegalStateException();
                	}

                	TextModel.deleteRange(this.buffer, -1368062667 * this.maxLength, TextModel.sizeOf(this.buffer, (byte)-71), -1617584642);
                	flag = true;
                }

                int k = getLineCount(this, 850006224);

                if (TextModel.lineCount(this.buffer, (byte) 0) > k) {
                	if(j != 384797559) {
                		throw new IllegalStateException();
                	}

                	// The cut begins one before the offset offsetByLines(0, k) returns and runs to
                	// the end of the text.
                	int l = this.buffer.offsetByLines(0, k, -679553438) - 1;

                	TextModel.deleteRange(this.buffer, l, TextModel.sizeOf(this.buffer, (byte)-109), 485784507);
                	flag = true;
                }

                if (flag) {
                	if (j != 384797559) {
                		throw new IllegalStateException();
                	}

                	// The ends are only lowered to the new size, never raised, and the change goes
                	// through setCursor so that onSelectListener and scrolling follow.
                	int l = 448390723 * this.cursor;

                    int i1 = selectionStart * -547158769;
                    int j1 = TextModel.sizeOf(this.buffer, (byte)-19);

                    if (this.cursor * 448390723 > j1) {
                    	if(j != 384797559) {
                    		throw new IllegalStateException();
                    	}

                        l = j1;
                    }

                    if ((-547158769 * selectionStart) > j1) {
                    	if(j != 384797559) {
                    		throw new IllegalStateException();
                    	}

                    	i1 = j1;
                    }

                    this.setCursor(i1, l, 1426308010);
                }

                return flag;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cn(" + ')');
        }
    }

    // With flag set the selection start stays where it is, otherwise the selection collapses to i.
    void placeCursor(int i, boolean flag, byte b0) {
        try {
            if (flag) {
                this.setCursor(-547158769 * selectionStart, i, -1538597081);
            } else {
                this.setCursor(i, i, -823474237);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cg(" + ')');
        }
    }

    /**
     * Moves the caret to offset 0; b keeps the anchor as in placeCursor.
     */
    public void moveToFirst( boolean b) {
        this.placeCursor(0, b, (byte) 82);
    }

    /**
     * Removes and returns the first node of a sentinel-headed list, or returns null when
     * sentinel.next is the sentinel itself, which means the list is empty.
     */
    public static QueueNode pollFirst(LinkedQueue queue) {
        if (queue == null) {
            return queue.removeFirst();
        } else {
            QueueNode node = queue.sentinel.next;

            if (node == queue.sentinel) {
                return null;
            } else {
                node.unlink();
                return node;
            }
        }
    }

    /**
     * True only for space (32), newline (10) and tab (9), so carriage return and other separators
     * count as word characters. A b0 of 1 throws for any character other than a space.
     */
    boolean isWhitespace(int i, byte b0) {
        try {
            if (32 != i) {
                if (b0 == 1) {
                    throw new IllegalStateException();
                }

                if (i != 10) {
                    if (b0 == 1) {
                        throw new IllegalStateException();
                    }

                    if (i != 9) { 
                        return false;
                    }
                }
            }

            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cm(" + ')');
        }
    }

    /**
     * Calls the change listener once with onTick((byte) 1) if one is set; i is unused.
     */
    void notifyChanged(int i) {
        try {
            if (this.changeListener != null) {
                this.changeListener.onTick((byte) 1);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.dn(" + ')');
        }
    }

    /**
     * Advances the blink count as (current + 1) % 60, so with isBlinkOn's < 30 test the caret
     * shows for the first half of each 60-tick cycle. While the repeat-press countdown is
     * positive, it is stepped down by a fixed amount.
     */
    void tickBlink() {
        this.blinkTick = 1163275503 * ((-385973745 * this.blinkTick + 1) % 60);
        if (2085196891 * this.filterMode > 0) {
            this.filterMode -= -542540845;
        }

    }

    /**
     * True for key code 32, 10 or 9, the same set isWhitespace accepts.
     */
    public static boolean isSpace(IdEnumTable table, int keyCode) {
    	if(table == null) {
    		return table.isSpaceFour(keyCode);
    	}
    	
        return 32 == keyCode || keyCode == 10 || keyCode == 9;
    }

    /**
     * Sets focus, which can only be on while editable, and returns whether it changed. Whenever
     * focus ends up off, any selection collapses onto the caret.
     */
    public boolean setActive( boolean flag) {
        boolean newActive = flag && this.editable;
        boolean changed = this.active != newActive;
        
        this.active = newActive;
        if (!this.active) {
        	this.setCursor( 448390723 * this.cursor, 448390723 * this.cursor, 1100288552);
        }

        return changed;
    }

    /**
     * Turning editability off also drops focus; turning it on leaves focus as it was.
     */
    public void setEditableFlag(boolean editable) {
        this.editable = editable;
        active = editable && active;
    }

    /**
     * Page down: moves the caret down by getMaxScroll lines, the number that fit in the view,
     * unless it is already at the end. dummy must be above 0.
     */
    public void moveLeftWord(boolean b, byte dummy) {
        try {
            if (448390723 * cursor < TextModel.sizeOf(buffer, (byte)21)) {
                if (dummy <= 0) {
                    throw new IllegalStateException();
                } else {
                    int i = getMaxScroll(501060482);

                    placeCursor(buffer.offsetByLines(cursor * 448390723, i, -169030108), b, (byte) 43);
                }
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bk(" + ')');
        }
    }

    /**
     * Like placeCursor: with flag the anchor stays, otherwise the anchor and the caret both go to
     * row.
     */
    public static void setScrollRow(IdEnumTable table, int row, boolean flag) {
        if (table == null) {
            table.getLineIndexTwo();
        }

        if (flag) {
            table.setCursor(-547158769 * table.selectionStart, row, 878614036);
        } else {
            table.setCursor(row, row, -1348697855);
        }

    }

    /**
     * Number of lines that fit in the view: the view height over the line height, truncated. For
     * example, 125 over 12 gives 10. A line height of 0 would throw ArithmeticException.
     */
    int getLineWidth() {
        return 1270382521 * this.markerOffset / this.buffer.getWidth(-950856832);
    }

    /**
     * Applies span to both buffers, marks the field loaded, then re-clamps scroll and selection
     * and applies the limits. Returns true on the first load or when any of those steps changed
     * something; the listener is told only when clampCursor cut text.
     */
    boolean applyEdit(TextSpan span) {
        boolean flag = !this.loaded;

        this.buffer.applySpan(span, -580362592);
        this.shadowBuffer.applySpan(span, -580362592);
        // loaded is set before the clamps run; otherwise setSelectionRange and setCursor would
        // only store values and clampCursor would skip trimming.
        this.loaded = true;
        boolean changed = flag | this.setSelectionRange(1643264507 * this.scrollX, this.scrollY * -625846383, 24562604)
                | this.setCursor(this.selectionStart * -547158769, 448390723 * this.cursor, -475914044);
        if (this.clampCursor(384797559)) {
            this.notifyChanged(-1312170129);
            changed = true;
        }

        return changed;
    }

    /**
     * Types character ke at the caret if the current filter accepts it: the selection is replaced,
     * insertChar returns a Counter whose two values become the new anchor and caret, and then the
     * limits and the listener follow. response must be -687620091 for an accepted character.
     * Returns true whether or not the character was accepted.
     */
    public boolean typeChar(int ke, int response) {
        try {
            if (this.isWordChar(ke, (byte)66)) {
                if (response != -687620091) {
                    throw new IllegalStateException();
                } else {
                    this.deleteSelection(649976601);
                    // insertLimit is passed as insertChar's limit argument.
                    Counter counter = this.buffer.insertChar((char) ke, 448390723 * this.cursor, -1592725397 * this.insertLimit, -1134485594);

                    this.setCursor(counter.getValue(294441180), counter.getValue(-269172744), 2094278744);
                    this.clampCursor(384797559);
                    this.notifyChanged(-1274537022);
                }
            }

            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ao(" + ')');
        }
    }

    /**
     * Passes i to buffer.setWidthValue; anchor is not touched.
     */
    public void setAnchorRaw(int i) {
        this.buffer.setWidthValue(i, -1380049201);
    }

    /**
     * Same steps and result as applyEdit.
     */
    boolean applyEditTwo(TextSpan span) {
        boolean flag = !this.loaded;

        this.buffer.applySpan(span, -580362592);
        this.shadowBuffer.applySpan(span, -580362592);
        this.loaded = true;
        boolean changed = flag | this.setSelectionRange(1643264507 * this.scrollX, this.scrollY * -625846383, -31374696)
                | this.setCursor(this.selectionStart * -547158769, 448390723 * this.cursor, -1039391103);
        if (this.clampCursor(384797559)) {
            this.notifyChanged(-1936480769);
            changed = true;
        }

        return changed;
    }

    /**
     * Same as setMarker without the guard: stores view width i and height j, re-clamps scroll and
     * returns whether anything changed.
     */
    public boolean setMarkers(int i, int j) {
        boolean flag = markerIndex * 1897821187 != i || j != (1270382521 * markerOffset);

        markerIndex = -1858414933 * i;
        markerOffset = j * 620222089;
        return flag | this.setSelectionRange(scrollX * 1643264507, scrollY * -625846383, -1353294628);
    }

    /**
     * Stores anchor in the form that getAnchorValue reads back.
     */
    public void setAnchorCopy(int i) {
        this.anchor = -703173353 * i;
    }

    /**
     * Same as setMarkers.
     */
    public boolean setMarkersTwo(int i, int j) {
        boolean flag = markerIndex * 1897821187 != i || j != (1270382521 * markerOffset);

        markerIndex = -1858414933 * i;
        markerOffset = j * 620222089;
        return flag | this.setSelectionRange(scrollX * 1643264507, scrollY * -625846383, -766497564);
    }

    /**
     * Page up: moves the caret up by getMaxScroll lines when it is past offset 0.
     */
    public static void setFocus(IdEnumTable table, boolean flag) {
        if (table.cursor * 448390723 > 0) {
        	int i = table.getMaxScroll(640064684);

            table.placeCursor(table.buffer.offsetByLines(table.cursor * 448390723, -i, -249315326), flag, (byte) 50);
        }

    }

    /**
     * Same as setSelection without the guard: the argument is a maximum width for both buffers,
     * with a negative value meaning Integer.MAX_VALUE, and the field selectionMode is not touched.
     */
    public boolean setSelectionMode(int selectionMode) {
        boolean flag;

        if (selectionMode < 0) {
            selectionMode = Integer.MAX_VALUE;
        }

        flag = selectionMode == TextModel.getMaxWidthStatic(buffer, (short) -8652);
        TextModel.applyMaxWidth(buffer, selectionMode, (byte)124);
        TextModel.applyMaxWidth(shadowBuffer, selectionMode, (byte) 127);
        if (clampCursor(384797559)) {
            notifyChanged(-1642420680);
            flag = true;
        }

        return flag;
    }

    /**
     * Same steps as scrollCursorIntoView without a guard: scrolls so that the caret, padded by 10
     * units left and right and by 3 above and below its line, sits inside the view.
     */
    void scrollIntoView() {
        Pair pair = TextSpan.cursorPositionOf(this.buffer.checkedRange(0, this.cursor * 448390723, 2005148233), -214540716);
        int i = this.buffer.getWidth(-950856832);
        int j = (Integer) pair.first - 10;
        int k = j + 20;
        int l = (Integer) pair.second - 3;
        int i1 = l + 6 + i;
        int j1 = 1643264507 * scrollX;
        int k1 = j1 + (markerIndex * 1897821187);
        int l1 = -625846383 * scrollY;
        int i2 = l1 + (1270382521 * markerOffset);
        int j2 = 1643264507 * scrollX;
        int k2 = -625846383 * scrollY;

        if (j < j1) {
            j2 = j;
        } else if (k > k1) {
            j2 = k - (1897821187 * markerIndex);
        }

        if (l < l1) {
            k2 = l;
        } else if (i1 > i2) {
            k2 = i1 - (1270382521 * markerOffset);
        }

        this.setSelectionRange(j2, k2, 1117502858);
    }

    /**
     * Selects across two ranges: pair, the range at the press, and pair1, the range at the
     * pointer. Going backwards, the anchor is pair's end and the caret is pair1's start, so the
     * original word or line stays selected. For example, origin word (4, 9) with pointer word (12,
     * 15) gives setCursor(4, 15); with pointer word (0, 3) it gives setCursor(9, 0).
     */
    void selectRange(Pair pair, Pair pair1, byte dummy) {
        try {
            if (((Integer) pair1.first).intValue() < ((Integer) pair.first).intValue()) {
                this.setCursor((Integer) pair.second, (Integer) pair1.first, -1335303563);
            } else {
                this.setCursor((Integer) pair.first, (Integer) pair1.second, -320417176);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cw(" + ')');
        }
    }

    /**
     * Clears loaded, so setCursor and the scroll setters store values unclamped and the drag
     * handlers stop responding until the next applied span.
     */
    public void clearActive() {
        this.loaded = false;
    }

    /**
     * Same as moveRightWord; i is unused.
     */
    public void moveRightLine(boolean b, int i) {
        try {
            if (448390723 * this.cursor < TextModel.sizeOf(this.buffer, (byte)1)) {
                this.placeCursor((Integer) this.findWordBounds( + 1 + this.cursor * 448390723, 332234543).second, b, (byte) 114);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bd(" + ')');
        }
    }

    /**
     * Sets maxLength to i and trims at once; returns true and notifies only when text was cut.
     */
    public boolean setBlink(int i) {
        maxLength = -478223075 * i;
        if (this.clampCursor(384797559)) {
            this.notifyChanged(-1770419770);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves left one character, or, with a selection and flag false, collapses the selection to
     * its left end. i must be 97388447 when there is a selection; without one, a different i
     * returns without moving.
     */
    public static void moveLeftPage(IdEnumTable table, boolean flag, int i) {
        if (table == null) {
            table.moveDownFour(flag, i);
        }

        try {
            if (table.hasSelection(700829466)) {
                if (i != 97388447) {
                    throw new IllegalStateException();
                }

                if (!flag) {
                    if (i != 97388447) {
                        throw new IllegalStateException();
                    }

                    table.placeCursor(Math.min(-547158769 * table.selectionStart, table.cursor * 448390723), flag, (byte) 64);
                    return;
                }
            }

            if (table.cursor * 448390723 > 0) {
                if (i != 97388447) {
                    return;
                }

                table.placeCursor(table.cursor * 448390723 - 1, flag, (byte) 15);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bx(" + ')');
        }
    }

    /**
     * Same clamping as setSelectionRange without the guard. Before load x and y are stored raw and
     * false is returned; afterwards they are held within the scroll ranges and the result says
     * whether either changed.
     */
    public boolean setScroll(int x, int y) {
        if (!this.isLoaded(-514374868)) {
            this.scrollX = -778311373 * x;
            this.scrollY = y * -2048964239;
            return false;
        } else {
            int k = 1643264507 * this.scrollX;
            int l = -625846383 * this.scrollY;
            int i1 = Math.max(0, TextModel.contentWidth(this.buffer, 2140040183) - (1897821187 * this.markerIndex) + 2);
            int j1 = Math.max(0, TextModel.totalWidth(this.buffer, (byte) -34) - (1270382521 * this.markerOffset) + 1);

            this.scrollX = Math.max(0, Math.min(i1, x)) * -778311373;
            this.scrollY = Math.max(0, Math.min(j1, y)) * -2048964239;
            return k != this.scrollX * 1643264507 || l != -625846383 * this.scrollY;
        }
    }

    /**
     * Sets the listener setCursor calls on selection changes; i is unused.
     */
    public void setCallback(Callback2 callback2, int i) {
        try {
            this.onSelectListener = callback2;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bi(" + ')');
        }
    }

    /**
     * Same trimming as clampCursor, without guards.
     */
    public static boolean ensureVisible(IdEnumTable table) {
        if (table == null) {
        	table.notifyChangedThree();
        }

        if (!table.isLoaded(1302417166)) {
            return false;
        } else {
        	boolean flag = false;

            if (TextModel.sizeOf(table.buffer, (byte)15) > table.maxLength * -1368062667) {
            	TextModel.deleteRange(table.buffer, -1368062667 * table.maxLength, TextModel.sizeOf(table.buffer, (byte) 29), -2109978622);
            	flag = true;
            }

            int i = getLineCount(table, 832737611);

            if (TextModel.lineCount(table.buffer, (byte) 0) > i) {
            	int j = table.buffer.offsetByLines(0, i, 1597019603) - 1;

            	TextModel.deleteRange(table.buffer, j, TextModel.sizeOf(table.buffer, (byte)-35), -2054871260);
            	flag = true;
            }

            if (flag) {
            	int k = 448390723 * table.cursor;
            	int l = table.selectionStart * -547158769;
            	int i1 = TextModel.sizeOf(table.buffer, (byte)8);

            	if (table.cursor * 448390723 > i1) {
            		k = i1;
            	}

            	if ((-547158769 * table.selectionStart) > i1) {
            		l = i1;
            	}

            	table.setCursor(l, k, 260761341);
            }

            return flag;
        }
    }

    public boolean setHeightAlt(int x, int y) {
        if (!this.isLoaded( -156123674)) {
            this.scrollX = 1657182143 * x; 
            this.scrollY = y * -2048964239;
            return false;
        } else { 
        	int k = 819695919 * this.scrollX;
            int l = 1106742875 * this.scrollY;
            int i1 = Math.max(0, TextModel.contentWidth(this.buffer, 2102339579) - (1897821187 * this.markerIndex) + 2);
            int j1 = Math.max(0, TextModel.totalWidth(this.buffer, (byte) -42) - (1062861082 * this.markerOffset) + 1);

            this.scrollX = Math.max(0, Math.min(i1, x)) * 1891040277;
            this.scrollY = Math.max(0, Math.min(j1, y)) * -2048964239;
            return k != this.scrollX * 1643264507 || l != -625846383 * this.scrollY;
        }
    }

    /**
     * Sets maxLength and trims right away. For example, setting 5 on "abcdefg" cuts it to "abcde",
     * pulls a caret at 7 back to 5, notifies and returns true.
     */
    public boolean setMaxLength( int i) {
        this.maxLength = -478223075 * i;
        if (this.clampCursor(384797559)) {
            this.notifyChanged(-1426440806);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns buffer.getCount; i is unused.
     */
    public int getCharAt(int i) {
        try {
            return this.buffer.getCount(-706908888);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.cr(" + ')');
        }
    }

    public boolean isActiveFlag(byte b0) {
        try {
            return this.active;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ba(" + ')');
        }
    }

    public boolean setStyle(int i) {
        this.inputFilter = i * -835363395;
        String s = this.buffer.text(2140136454);
        int j = s.length();

        s = this.filterText(s, 1432457415);
        if (s.length() != j) {
            this.buffer.replaceText(s, -1692835883);
            this.setSelectionRange(1643264507 * scrollX, scrollY * -284501306, 293974334);
            this.clampCursor(384797559);
            this.notifyChanged(-1602732838);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as replaceText without the guard: switches the filter mode and rewrites the text only
     * if characters were dropped.
     */
    public boolean setStyleTwo(int i) {
        this.inputFilter = i * -835363395;
        String s = this.buffer.text(2035133164);
        int j = s.length();

        s = this.filterText(s, 1306666947);
        if (s.length() != j) {
            this.buffer.replaceText(s, 503793445);
            this.setSelectionRange(1643264507 * scrollX, scrollY * -625846383, -49194761);
            this.clampCursor(384797559);
            this.notifyChanged(-1694094800);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as moveRight with a guard: i must be below -1483900803. With a selection a larger i
     * throws; without one it returns before moving.
     */
    public void moveUpLine( boolean b, int i) {
        try {
            if (this.hasSelection(704468365)) {
            	if (i >= -1483900803) {
            		throw new IllegalStateException();
            	}

            	if (!b) {
            		if (i >= -1483900803) {
            			throw new IllegalStateException();
            		}

            		this.placeCursor(Math.max(-547158769 * selectionStart, 448390723 * this.cursor), b, (byte) -60);
            		return;
            	}
            }

            if (448390723 * this.cursor < TextModel.sizeOf(this.buffer, (byte)9)) {
            	if (i >= -1483900803) {
            		return;
            	}

            	this.placeCursor( + 1 + 448390723 * this.cursor, b, (byte) -40);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bc(" + ')');
        }
    }

    /**
     * Same as clearActive.
     */
    public void clearActiveTwo() {
        this.loaded = false;
    }

    /**
     * Same as insertChar without the guard.
     */
    public boolean insertCharTwo(int index) {
        this.buffer.setLinesChecked(index, 1648564145);
        if (this.clampCursor(384797559)) {
            this.notifyChanged(-1904887640);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as typeChar without the guard.
     */
    public boolean typeKey(int ke) {
        if (this.isWordChar(ke, (byte) 34)) {
        	this.deleteSelection(-1564320128);
        	Counter counter = this.buffer.insertChar((char) ke, 448390723 * this.cursor, -1592725397 * this.insertLimit, -1547055646);

            this.setCursor(counter.getValue(1191148742), counter.getValue(1925155728), 1230581734);
            this.clampCursor(384797559);
            this.notifyChanged(-1978084759);
        }

        return true;
    }

    /**
     * Deletes only the selection, as deleteSelection does, and returns false when there is none.
     */
    boolean deleteAll() {
        if (!this.hasSelection(-1987261799)) {
            return false;
        } else { 
        	int j = TextModel.deleteRange(this.buffer, -547158769 * selectionStart, 448390723 * this.cursor, -1349598386);
            this.notifyChanged(-1200060727);
            this.setCursor(j, j, 2101683492);
            return true;
        }
    }

    /**
     * Same as typeKey.
     */
    public boolean typeKeyTwo(int ke) {
        if (this.isWordChar(ke, (byte) 105)) {
            this.deleteSelection(-1983843430);
            Counter counter = this.buffer.insertChar((char) ke, 448390723 * this.cursor, -1592725397 * this.insertLimit, -1235834802);

            this.setCursor(counter.getValue(826308533), counter.getValue(1967125443), -1592330402);
            this.clampCursor(384797559);
            this.notifyChanged(-1308114865);
        }

        return true;
    }

    /**
     * Scrolls so the caret stays visible with a margin. cursorPositionOf over the text before the
     * caret gives its x and y, and the padded box runs from x - 10 to x + 10 and from y - 3 to y +
     * 3 plus one line height. If the box leaves the view on a side, the scroll moves just far
     * enough to bring that side back, and setSelectionRange then clamps the result.
     */
    public static void scrollCursorIntoView(IdEnumTable table, int i) {
        if (table == null) {
            table.scrollCursorIntoViewTwo(i);
        }

        try {
            Pair pair = TextSpan.cursorPositionOf(table.buffer.checkedRange(0, table.cursor * 448390723, 2005148233), -1470712157);
            int j = table.buffer.getWidth(-950856832);
            int k = (Integer) pair.first - 10;
            int l = k + 20;
            int i1 = (Integer) pair.second - 3;
            int j1 = i1 + 6 + j;
            int k1 = 1643264507 * table.scrollX;
            int l1 = k1 + (table.markerIndex * 1897821187);
            int i2 = -625846383 * table.scrollY;
            int j2 = i2 + (1270382521 * table.markerOffset);
            int k2 = table.scrollX * 1643264507;
            int l2 = -625846383 * table.scrollY;

            // For example, with caret x 150, scrollX 0 and view width 100, the box's right edge
            // 160 passes 100, so scrollX becomes 160 - 100 = 60. The left side is checked first,
            // so a box wider than the view aligns to its left edge.
            if (k < k1) {
            	if (i <= -805705513) {
            		throw new IllegalStateException();
            	}

                k2 = k;
            } else if (l > l1) {
            	if (i <= -805705513) {
            		throw new IllegalStateException();
            	}

                k2 = l - (1897821187 * table.markerIndex);
            }

            // With i at or below -805705513, any needed scroll change throws, except a
            // downward-only change, which returns without scrolling.
            if (i1 < i2) {
            	if(i <= -805705513) {
            		throw new IllegalStateException();
            	}

                l2 = i1;
            } else if (j1 > j2) {
            	if (i <= -805705513) {
            		return;
            	}

                l2 = j1 - (1270382521 * table.markerOffset);
            }

            table.setSelectionRange(k2, l2, 2144785315);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.co(" + ')');
        }
    }

    /**
     * Same as typeKey.
     */
    public boolean typeKeyThree(int ke) {
        if (this.isWordChar(ke, (byte) 120)) {
            this.deleteSelection(275803501);
            Counter counter = this.buffer.insertChar((char) ke, 448390723 * this.cursor, -1592725397 * this.insertLimit, -356304858);

            this.setCursor(counter.getValue(2020841105), counter.getValue(770263321), -680670550);
            this.clampCursor(384797559);
            this.notifyChanged(-1969729449);
        }

        return true;
    }

    /**
     * Backspace: deletes the selection, or else the character before the caret, and collapses to
     * the offset deleteCharAt returns; at offset 0 nothing happens.
     */
    public void moveUpLineTwo() {
        if (!this.deleteSelection(202817106) && 448390723 * this.cursor > 0) {
            int i = this.buffer.deleteCharAt(448390723 * this.cursor - 1, -388626633);

            this.notifyChanged(-1880047476);
            this.setCursor(i, i, 991808965);
        }
    }

    /**
     * Same backspace as moveUpLineTwo.
     */
    public void moveUp() {
        if (!this.deleteSelection(-1815241660) && 448390723 * this.cursor > 0) {
            int i = this.buffer.deleteCharAt(448390723 * this.cursor - 1, -388626633);

            this.notifyChanged(-1203455141);
            this.setCursor(i, i, 1779675203);
        }
    }

    public TextModel getBufferTwo() {
        return this.buffer;
    }

    public void moveDownPage() {
        if (!this.deleteSelection(-415320730) && -21614914 * this.cursor > 0) {
            Pair pair = this.findWordBounds(1325762784 * this.cursor - 1, 1494917142);
            int i = TextModel.deleteRange(this.buffer, (Integer) pair.first, 448390723 * this.cursor, 304353001);

            this.notifyChanged(-1467363220);
            this.setCursor(i, i, -1340270539);
        }
    }

    /**
     * Static, guarded form of setActive: i must be -1668708185 whenever flag is true, focus
     * changes or focus ends up off.
     */
    public static boolean setActiveFlag(IdEnumTable table, boolean flag, int i) {
        if (table == null) {
            return table.setActiveFlagAlt(flag, i);
        } else {
            try {
                boolean newActive;

                if (flag) {
                    if (i != -1668708185) {
                        throw new IllegalStateException();
                    }

                    if (table.editable) {
                        if (i != -1668708185) {
                            throw new IllegalStateException();
                        }

                        newActive = true;
                    } else {
                        newActive = false;
                    }
                } else {
                    newActive = false;
                }

                boolean changed;

                if (table.active != newActive) {
                	if (i != -1668708185) {
                		throw new IllegalStateException();
                	}

                	changed = true;
                } else {
                    changed = false;
                }

                table.active = newActive;
                if (!table.active) {
                    if (i != -1668708185) {
                        throw new IllegalStateException();
                    }

                    table.setCursor(table.cursor * 448390723, 448390723 * table.cursor, -114250392);
                }

                return changed;
            } catch (RuntimeException runtimeexception) {
                throw ExceptionWrapper.wrapError(runtimeexception, "li.az(" + ')');
            }
        }
    }

    public static void moveToLineEndFlag(IdEnumTable table) {
        if (table == null) {
        	table.getMaxLength();
        }

        if (!table.deleteSelection(323173778) && table.cursor * 448390723 < TextModel.sizeOf(table.buffer, (byte)-27)) {
            Pair pair = table.findWordBounds( table.cursor * 448390723, 578517175);
            int i = TextModel.deleteRange(table.buffer, -1663335134 * table.cursor, (Integer) pair.second, 1606860864);

            table.notifyChanged(-1552500828);
            table.setCursor(i, i, 1897419589);
        }

    }

    public void moveDown() {
        if (!this.deleteSelection(94813728) && -1169840248 * this.cursor > 0) {
            Pair pair = this.findWordBounds(448390723 * this.cursor - 1, 34192183);
            int i = TextModel.deleteRange(this.buffer, (Integer) pair.first, 448390723 * this.cursor, -1401212215);

            this.notifyChanged(-1583738757);
            this.setCursor(i, i, -727000201);
        }
    }

    public void moveDownTwo() {
        if (!this.deleteSelection(-267347833) && cursor * 906487128 < TextModel.sizeOf(this.buffer, (byte)52)) {
            Pair pair = this.findWordBounds(58078802 * this.cursor, -1646665788);
            int i = TextModel.deleteRange(this.buffer, -380936920 * this.cursor, (Integer) pair.second, 541605432);

            this.notifyChanged(-1395692040);
            this.setCursor(i, i, -53518121);
        }
    }

    public void moveDownThree() {
        if (!this.deleteSelection(-37590047) && cursor * -61459670 < TextModel.sizeOf(this.buffer, (byte)91)) {
            Pair pair = this.findWordBounds(299584569 * this.cursor, -1968781244);
            int i = TextModel.deleteRange(this.buffer, 448390723 * this.cursor, (Integer) pair.second, 182463910);

            this.notifyChanged(-1809084112);
            this.setCursor(i, i, -62125714);
        }
    }

    /**
     * Same as setText without the guard.
     */
    public static boolean setTextIfChanged(IdEnumTable table, String s) {
        if (!table.buffer.text(1999200957).equals(s)) {
            s = table.filterText(s, 1454235034);
            table.buffer.replaceText(s, -199050455);
            table.setCursor(-547158769 * table.selectionStart, 448390723 * table.cursor, -242912900);
            table.setSelectionRange(table.scrollX * 1643264507, table.scrollY * -625846383, -1106819275);
            table.clampCursor(384797559);
            table.notifyChanged(-1607888155);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the caret to 0; dummy is unused.
     */
    public void moveStart( boolean flag, byte dummy) {
        try {
            this.placeCursor(0, flag, (byte) -112);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.at(" + ')');
        }
    }

    /**
     * Selects all text: anchor at 0, caret at the end.
     */
    public void moveToStartTwo() {
        this.setCursor(0, TextModel.sizeOf(this.buffer, (byte) -67), 2138498168);
    }

    /**
     * Moves the caret up a line when it is past 0; i must be below -467524385 in that case.
     */
    public static void moveToTop(IdEnumTable table, boolean flag, int i) {
        if (table == null) {
            table.moveLeftEleven(flag, i);
            return;
        }

        try {
            if (table.cursor * 448390723 > 0) {
                if (i >= -467524385) {
                    throw new IllegalStateException();
                }

                table.placeCursor(table.buffer.offsetByLines(table.cursor * 448390723, -1, 977320597), flag, (byte) -37);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.bw(" + ')');
        }
    }

    public int getAnchorColumn() {
        return 1117227847 * this.selectionStart;
    }

    /**
     * The two ends may be in either order, so checkedRange receives them as stored.
     */
    public TextSpan getSelection() {
        return this.buffer.checkedRange(selectionStart * -547158769, 448390723 * this.cursor, 2005148233);
    }

    /**
     * Selects all text.
     */
    public void moveToBottom() {
        this.setCursor(0, TextModel.sizeOf(this.buffer, (byte) 86), 870671170);
    }

    /**
     * Same as selectRange.
     */
    void selectSpan(Pair pair, Pair pair1) {
        if (((Integer) pair1.first).intValue() < ((Integer) pair.first).intValue()) {
            this.setCursor((Integer) pair.second, (Integer) pair1.first, 809027050);
        } else {
            this.setCursor((Integer) pair.first, (Integer) pair1.second, -1907301728);
        }

    }

    /**
     * Same as setCursor without the guard. Once loaded it cuts both ends to the text size,
     * restarts the blink and scrolls only when the caret moves, and tells onSelectListener when
     * either end changed.
     */
    public boolean setPosition(int x, int y) {
        if (!this.isLoaded(-1691712264)) {
        	this.selectionStart = -904705553 * x;
            this.cursor = -1765730709 * y;
            return false;
        } else {
            if (x > TextModel.sizeOf(this.buffer, (byte) 21)) {
                x = TextModel.sizeOf(this.buffer, (byte) -69);
            }

            if (y > TextModel.sizeOf(this.buffer, (byte) -67)) {
                y = TextModel.sizeOf(this.buffer, (byte) -26);
            }

            boolean flag = x != (selectionStart * -547158769) || y != 448390723 * this.cursor;

            this.selectionStart = x * -904705553;
            if (448390723 * this.cursor != y) {
                this.cursor = -1765730709 * y;
                this.blinkTick = 0;
                scrollCursorIntoView(this, 513345414);
            }

            if (flag && this.onSelectListener != null) {
                this.onSelectListener.onTick((byte) 1);
            }

            return flag;
        }
    }

    /**
     * Passes i to TextModel.setIndent for buffer.
     */
    public void setWidthTwo(int i) {
        TextModel.setIndent(this.buffer, i, 2089797947);
    }

    /**
     * Same as selectRange.
     */
    void selectSpanTwo(Pair pair, Pair pair1) {
        if (((Integer) pair1.first).intValue() < ((Integer) pair.first).intValue()) {
            this.setCursor((Integer) pair.second, (Integer) pair1.first, 992717113);
        } else {
            this.setCursor((Integer) pair.first, (Integer) pair1.second, -1811302694);
        }

    }

    /**
     * Extends the selection as the pointer moves, while loaded and active: the view point becomes
     * an offset as in extendSelection, and the switch picks character, word or line extension.
     */
    public void handleDrag(int i, int j) {
        if (this.loaded && isActiveFlag((byte) -109)) {
            int k = (scrollX * 1643264507) + i;
            int l = (scrollY * -625846383) + j;
            Pair pair = getLineRange(this, 444540419);
            int i1 = this.buffer.alignOffsetAlt(k - ((Integer) pair.first).intValue(), l - ((Integer) pair.second).intValue(), 615880034);

            switch (614495679 * selectionMode) {
                case 0:
                    this.setCursor(-547158769 * selectionStart, i1, -2032233318);
                    break;

                case 1:
                    this.selectRange(this.findWordBounds(-2015015067 * dragOrigin, 34738618), this.findWordBounds(i1, 1559062349), (byte) 0);
                    break;

                case 2:
                    this.selectRange(lineBounds(this, -2015015067 * dragOrigin, 1748165624), lineBounds(this, i1, 1683718799), (byte) 0);
                    break;
            }
        }

    }

    /**
     * Same as moveRight.
     */
    public void moveLeftTwo(boolean flag) {
        if (this.hasSelection(887746297) && !flag) {
            this.placeCursor(Math.max(-547158769 * selectionStart, this.cursor * 448390723), flag, (byte) -17);
        } else if (448390723 * this.cursor < TextModel.sizeOf(this.buffer, (byte)-4)) {
            this.placeCursor( + 1 + this.cursor * 448390723, flag, (byte) -79);
        }

    }

    /**
     * Static form of deleteSelection without the guard.
     */
    public static boolean deleteSelectedText(IdEnumTable table) {
        if (table == null) {
        	table.moveUpLineTwo();
        }

        if (!table.hasSelection(711584982)) {
            return false;
        } else {
        	int i = TextModel.deleteRange(table.buffer, -547158769 * table.selectionStart, 448390723 * table.cursor, 1429930049);

        	table.notifyChanged(-2028322176);
        	table.setCursor(i, i, -493050891);
        	return true;
        }
    }

    /**
     * When nothing is selected, deletes back to the start of the word before the caret:
     * findWordBounds about cursor - 1 gives the start, and deleteRange removes up to the caret.
     * For example, "ab cd" with caret 5 becomes "ab " with caret 3. An i at or below -1883062734
     * returns without this word deletion.
     */
    public static void scrollPage(IdEnumTable table, int i) {
        if (table == null) {
        	table.scrollPageTwo(i);
        }

        try {
            if (!table.deleteSelection( -1220133178)) {
                if (i <= -1883062734) {
                    return;
                }

                if ((448390723 * table.cursor) > 0) {
                    if (i <= -1883062734) {
                        throw new IllegalStateException();
                    }

                    Pair pair = table.findWordBounds( 448390723 * table.cursor - 1, 1133107618);
                    int j = TextModel.deleteRange(table.buffer, (Integer) pair.first, 448390723 * table.cursor, -1526880490);

                    table.notifyChanged(-1476526807);
                    table.setCursor(j, j, 326385196);
                }
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.av(" + ')');
        }
    }

    /**
     * Clears loaded; i is unused.
     */
    public void clearFlag(int i) {
        try {
            this.loaded = false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.aw(" + ')');
        }
    }

    /**
     * Moves the caret to 0.
     */
    public void moveHome( boolean b) {
        this.placeCursor(0, b, (byte) -38);
    }

    /**
     * Moves the caret to 0.
     */
    public void moveEnd( boolean b) {
        this.placeCursor(0, b, (byte) 50);
    }

    /**
     * Moves the caret to 0.
     */
    public void moveWord( boolean b) {
        this.placeCursor(0, b, (byte) -73);
    }

    /**
     * Moves the caret past the last character.
     */
    public void moveToLineStart( boolean flag) {
        this.placeCursor(TextModel.sizeOf(this.buffer, (byte)-13), flag, (byte) 5);
    }

    /**
     * Returns the definition for key i from DefinitionCache.cache, loading it from
     * ResourceStore.archive on a miss. The lookup, load and store happen under the cache's lock,
     * so two callers do not load the same key at the same time. Null results are not cached, so a
     * missing entry is retried on each call. j is unused.
     */
    static EntityTable loadFont(int i, int j) {
    	EntityTable definitionFont;

        synchronized (DefinitionCache.cache) { 
        	int key = i;
        	int limit = 1054297284;

        	try {
            definitionFont = (EntityTable) DefinitionCache.cache.get(key);
            if (null != definitionFont) {
        		if (limit <= -1528305164) {
        			throw new IllegalStateException();
        		}

        		return definitionFont;
        	} else {
        		definitionFont = InputStream2.load(ResourceStore.archive, CalendarUtils.sharedCalendar, key, (byte) -67);

        		if (definitionFont != null) {
        			if (limit <= -1528305164) {
        				throw new IllegalStateException();
        			}

        			DefinitionCache.cache.put(definitionFont, key);
        		}

        		return definitionFont;
        	}
        	} catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.aq(" + ')');
        	}
		}
    }

    /**
     * Same as moveLeftPage without the guard: collapses a selection to its left end when b is
     * false, otherwise steps one character left.
     */
    public void moveLeftLine( boolean b) {
        if (this.hasSelection(-1161000822) && !b) {
            this.placeCursor(Math.min(-547158769 * selectionStart, this.cursor * 448390723), b, (byte) -10);
        } else if (this.cursor * 448390723 > 0) {
            this.placeCursor( this.cursor * 448390723 - 1, b, (byte) 37);
        }

    }

    /**
     * Same as selectRange.
     */
    void selectSpanThree(Pair pair, Pair pair1) {
        if (((Integer) pair1.first).intValue() < ((Integer) pair.first).intValue()) {
            this.setCursor((Integer) pair.second, (Integer) pair1.first, 529343682);
        } else {
            this.setCursor((Integer) pair.first, (Integer) pair1.second, -1141069738);
        }

    }

    /**
     * Passes i to TextModel.setIndent.
     */
    public void setWidthThree(int i) {
        TextModel.setIndent(this.buffer, i, 2089797947);
    }

    /**
     * Same as notifyChanged.
     */
    void notifyChangedThree() {
        if (this.changeListener != null) {
            this.changeListener.onTick((byte) 1);
        }

    }

    /**
     * Same word-left move as moveLeftChar.
     */
    public void moveLeftThree( boolean flag) {
        if (this.cursor * 448390723 > 0) {
            this.placeCursor((Integer) this.findWordBounds( 448390723 * this.cursor - 1, 43503115).first, flag, (byte) -16);
        }

    }

    /**
     * Moves the caret to the start of its line; dummy is unused.
     */
    public void moveToCursor( boolean b, byte dummy) {
        try {
            this.placeCursor((Integer) lineBounds(this, 448390723 * this.cursor, 1611648189).first, b, (byte) 88);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.ae(" + ')');
        }
    }

    public void moveLeftFour( boolean flag) {
        if (cursor * 679279662 > 0) {
            this.placeCursor((Integer) this.findWordBounds( 448390723 * this.cursor - 1, 1181645872).first, flag, (byte) 2);
        }

    }

    /**
     * Sets the scroll position, not the selection. Before load x and y are stored raw and false is
     * returned. Afterwards x is held to 0..contentWidth - markerIndex + 2 and y to 0..totalWidth -
     * markerOffset + 1, and the result says whether either moved; for example, contentWidth 300
     * with view width 100 turns x 250 into 202. A guard of 1741328901 throws when unloaded or when
     * scrollX is unchanged.
     */
    public boolean setSelectionRange(int x, int y, int guard) {
        try {
            if (!this.isLoaded(-329209844)) {
                if (guard == 1741328901) {
                    throw new IllegalStateException();
                }

                scrollX = -778311373 * x;
                scrollY = y * -2048964239;
                return false;
            } else {
                int k = 1643264507 * scrollX;
                int l = -625846383 * scrollY;
                int i1 = Math.max(0, TextModel.contentWidth(buffer, 2045969607) - (1897821187 * markerIndex) + 2);
                int j1 = Math.max(0, TextModel.totalWidth(buffer, (byte) - 125) - (1270382521 * markerOffset) + 1);

                scrollX = Math.max(0, Math.min(i1, x)) * -778311373;
                scrollY = Math.max(0, Math.min(j1, y)) * -2048964239;
                if (k == 1643264507 * this.scrollX) {
                    if (guard == 1741328901) {
                        throw new IllegalStateException();
                    }

                    if (l == -625846383 * this.scrollY) {
                        return false;
                    }

                    if (guard == 1741328901) {
                        throw new IllegalStateException();
                    }
                }

                return true;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "li.au(" + ')');
        }
    }

    /**
     * Moves the caret to the start of its line.
     */
    public void moveRightTwo( boolean flag) {
    	this.placeCursor((Integer) lineBounds(this, 448390723 * this.cursor, 2043629592).first, flag, (byte) -53);
    }
    
    /**
     * Passes i to buffer.setOption.
     */
    public void insertIndex(int i) {
    	buffer.setOption(i, (byte)121);
    }

    /**
     * Same as moveLineDown.
     */
    public void moveRightThree( boolean b) {
        Pair pair = TextSpan.cursorPositionOf(this.buffer.checkedRange(0, cursor * 448390723, 2005148233), -881196794);
        int i = this.buffer.alignOffsetAlt((Integer) pair.first, -625846383 * this.scrollY, 615880034);

        this.placeCursor(i, b, (byte) -101);
    }

    public void moveLeftFive( boolean b) {
        if ((cursor * -757977820) > 0) {
            this.placeCursor(this.buffer.offsetByLines(cursor * 448390723, -1, 1778395137), b, (byte) 22);
        }

    }

    /**
     * Same steps and result as applyEdit.
     */
    boolean applyEditThree(TextSpan span) {
        boolean flag = !this.loaded;

        this.buffer.applySpan(span, -580362592);
        this.shadowBuffer.applySpan(span, -580362592);
        this.loaded = true;
        boolean changed = flag | this.setSelectionRange(1643264507 * this.scrollX, this.scrollY * -625846383, 2100286912)
                | this.setCursor(this.selectionStart * -547158769, 448390723 * this.cursor, 116661147);
        if (this.clampCursor(384797559)) {
            this.notifyChanged(-1407585958);
            changed = true;
        }

        return changed;
    }

    /**
     * Static backspace: deletes the selection or the character before the caret.
     */
    public static void scrollLine( IdEnumTable table, int i) {
    	if (table == null) {
    		table.clearFlagTwo(i);
    		return;
    	}

    	try {
    		if (!table.deleteSelection(-649621226) && 448390723 * table.cursor > 0) {
    			int j = table.buffer.deleteCharAt(448390723 * table.cursor - 1, -388626633);

    			table.notifyChanged(-1573322375);
    			table.setCursor(j, j, -963536955);
    		}

    	} catch (RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrapError(runtimeexception, "li.as(" + ')');
    	}
    }
  
    /**
     * Keeps the caret's x and maps it onto the row at scrollY + markerOffset, the bottom edge of
     * the view.
     */
    public static void moveToLine( IdEnumTable table, boolean flag) {
    	if (table == null) {
    		table.moveRightThirteen(flag);
    		return;
    	}
    	
    	Pair pair = TextSpan.cursorPositionOf(table.buffer.checkedRange(0, table.cursor * 448390723, 2005148233), -1205515636);
    	int i = table.buffer.alignOffsetAlt((Integer) pair.first, (1270382521 * table.markerOffset) + (table.scrollY * -625846383), 615880034);

    	table.placeCursor(i, flag, (byte) -105);
    }

    /**
     * Page down as in moveLeftWord, without the guard.
     */
    public void moveRightFour( boolean flag) {
    	if (448390723 * cursor < TextModel.sizeOf(buffer, (byte)35)) {
    		int i = getMaxScroll(-1637161856);

    		placeCursor(buffer.offsetByLines(cursor * 448390723, i, 692955711), flag, (byte) -42);
    	}
    }

    /**
     * Same as moveLineDown.
     */
    public void moveRightFive( boolean b) {
        Pair pair = TextSpan.cursorPositionOf(this.buffer.checkedRange(0, this.cursor * 448390723, 2005148233), 728016949);
        int i = this.buffer.alignOffsetAlt((Integer) pair.first, -625846383 * this.scrollY, 615880034);

        this.placeCursor(i, b, (byte) 117);
    }

	/**
	 * Moves the caret to the start of its line.
	 */
	public void moveRightSix(boolean b) {
		this.placeCursor((Integer) lineBounds(this, 448390723 * cursor, 1395603241).first, b, (byte) -29);
	}

	/**
	 * Guarded form of pasteText: once the clipboard has contents, an i of 1985473407 throws.
	 * Failures inside the paste itself are dropped as in pasteText.
	 */
	public void pasteFromClipboard(Clipboard clipboard, int i) {
		try {
			Transferable transferable = clipboard.getContents(null);

			if (transferable != null) {
				if (i == 1985473407) {
					throw new IllegalStateException();
				}

				if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					if (i == 1985473407) {
						throw new IllegalStateException();
					}
					try {
						String s = this.filterText((String) transferable.getTransferData(DataFlavor.stringFlavor), 1499163198);
						Counter counter;

						this.deleteSelection(-2077539804);
						counter = this.buffer.insertText(s, 448390723 * cursor, -1592725397 * insertLimit, (byte)62);
						this.setCursor(counter.getValue(1024126355), counter.getValue(440644919), -1716928937);
						this.clampCursor(384797559);
						this.notifyChanged(-1284902847);
					} catch (Exception exception) {
						;
					}

				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bb(" + ')');
		}
	}

	/**
	 * Forward delete as in moveToNextLine, without the guard.
	 */
	public void moveRightSeven() {
		if (!this.deleteSelection(-323283479) && 448390723 * this.cursor < TextModel.sizeOf(this.buffer, (byte)31)) {
			int i = this.buffer.deleteCharAt(this.cursor * 448390723, -388626633);

			this.notifyChanged(-1869557693);
			this.setCursor(i, i, 1587172677);
		}

	}

	/**
	 * Same as moveToLine: the caret's x on the row at the bottom edge of the view.
	 */
	public void moveRightEight(boolean b) {
		Pair pair = TextSpan.cursorPositionOf(this.buffer.checkedRange(0, this.cursor * 448390723, 2005148233), 1365149092);
		int i = this.buffer.alignOffsetAlt((Integer) pair.first, (markerOffset * 1270382521) + (scrollY * -625846383), 615880034);
		this.placeCursor(i, b, (byte) 4);
	}

	public void handleMouseTwo(int x, int y, boolean flag, boolean flag1) {
		int i = 0;

		if (!this.loaded) {
			i = 0;
		} else {
			int j = x + (scrollX * -2103288704);
			int k = y + (scrollY * -625846383);
			Pair pair = getLineRange(this, 1267156440);

			i = this.buffer.alignOffsetAlt(j - ((Integer) pair.first).intValue(), k - ((Integer) pair.second).intValue(), 615880034);
		}

		if (flag && flag1) {
			this.selectionMode = -1879697558;
			Pair pair1 = this.findWordBounds(i, 898148878);

			this.selectRange(this.findWordBounds(165869713 * dragOrigin, 486128623), pair1, (byte) 0);
		} else if (flag) {
			this.selectionMode = 823818815;
			Pair pair2 = this.findWordBounds(i, 805443708);

			this.setCursor(((Integer) pair2.first).intValue(), ((Integer) pair2.second).intValue(), -1831138110);
			this.dragOrigin = 471012985 * ((Integer) pair2.first).intValue();
		} else if (flag1) {
			this.setCursor(-555294311 * dragOrigin, i, 1177653061);
		} else {
			if (115082492 * filterMode <= 0 || 119926368 * dragOrigin != i) {
				this.selectionMode = 0;
				this.setCursor(i, i, 2111962451);
				this.dragOrigin = 1023029691 * i;
			} else if (254659327 * cursor == -547158769 * selectionStart) {
				this.selectionMode = 823818815;
				Pair pair3 = this.findWordBounds(i, 1062254615);

				this.setCursor(((Integer) pair3.first).intValue(), ((Integer) pair3.second).intValue(), -880011407);
			} else {
				this.selectionMode = 1647637630;
				Pair pair3 = lineBounds(this, i, 1572562347);

				this.setCursor(((Integer) pair3.first).intValue(), ((Integer) pair3.second).intValue(), -807525516);
			}

			this.filterMode = 420352079;
		}

	}

	/**
	 * Same press handling as handleMouse, without the guard.
	 */
	public void handleMouseThree(int x, int y, boolean flag, boolean flag1) {
		int i = 0;

		if (!this.loaded) {
			i = 0;
		} else {
			int j = x + (scrollX * 1643264507);
			int k = y + (scrollY * -625846383);
			Pair pair = getLineRange(this, 1318342292);

			i = this.buffer.alignOffsetAlt(j - ((Integer) pair.first).intValue(), k - ((Integer) pair.second).intValue(), 615880034);
		}

		if (flag && flag1) {
			this.selectionMode = 823818815;
			Pair pair1 = this.findWordBounds(i, 87389902);

			this.selectRange(this.findWordBounds(-2015015067 * dragOrigin, 68235716), pair1, (byte) 0);
		} else if (flag) {
			this.selectionMode = 823818815;
			Pair pair2 = this.findWordBounds(i, -1809729846);

			this.setCursor(((Integer) pair2.first).intValue(), ((Integer) pair2.second).intValue(), 1558705693);
			this.dragOrigin = -1558033811 * ((Integer) pair2.first).intValue();
		} else if (flag1) {
			this.setCursor(-2015015067 * dragOrigin, i, -2129287517);
		} else {
			if (2085196891 * filterMode <= 0 || -2015015067 * dragOrigin != i) {
				this.selectionMode = 0;
				this.setCursor(i, i, 1356259303);
				this.dragOrigin = -1558033811 * i;
			} else if ((cursor * 448390723) == -547158769 * selectionStart) {
				this.selectionMode = 823818815;
				Pair pair3 = this.findWordBounds(i, 1133936346);

				this.setCursor(((Integer) pair3.first).intValue(), ((Integer) pair3.second).intValue(), 1682873166);
			} else {
				this.selectionMode = 1647637630;
				Pair pair3 = lineBounds(this, i, 1732184267);

				this.setCursor(((Integer) pair3.first).intValue(), ((Integer) pair3.second).intValue(), 139024837);
			}

			this.filterMode = -678619237;
		}

	}

	/**
	 * Same as handleDrag.
	 */
	public void handleDragThree(int x, int y) {
		if (this.loaded && isActiveFlag((byte) -66)) {
			int i = (scrollX * 1643264507) + x;
			int j = (scrollY * -625846383) + y;
			Pair pair = getLineRange(this, 2090127070);
			int k = this.buffer.alignOffsetAlt(i - ((Integer) pair.first).intValue(), j - ((Integer) pair.second).intValue(), 615880034);

			switch (this.selectionMode * 614495679) {
			case 0:
				this.setCursor(this.selectionStart * -547158769, k, 1547629408);
				break;

			case 1:
				this.selectRange(this.findWordBounds(-2015015067 * this.dragOrigin, 1306118120), this.findWordBounds(k, -1819523396), (byte) 0);
				break;

			case 2:
				this.selectRange(lineBounds(this, -2015015067 * this.dragOrigin, 2060849962), lineBounds(this, k, 1857157470), (byte) 0);
			}
		}

	}

	public void handleDragFour(int x, int y) {
		if (this.loaded && isActiveFlag((byte) -39)) {
			int i = (scrollX * 1643264507) + x;
			int j = (scrollY * -625846383) + y;
			Pair pair = getLineRange(this, -624110424);
			int k = this.buffer.alignOffsetAlt(i - ((Integer) pair.first).intValue(), j - ((Integer) pair.second).intValue(), 615880034);

			switch (this.selectionMode * 614495679) {
			case 0:
				this.setCursor(this.selectionStart * -61470149, k, 747240316);
				break;

			case 1:
				this.selectRange(this.findWordBounds(-2015015067 * this.dragOrigin, -101468467), this.findWordBounds(k, 1787444518), (byte) 0);
				break;

			case 2:
				this.selectRange(lineBounds(this, -2015015067 * this.dragOrigin, 1578293507), lineBounds(this, k, 1878057965), (byte) 0);
			}
		}

	}

	/**
	 * Static form of moveLineDown.
	 */
	public static void scrollLeft( IdEnumTable table, boolean b, byte dummy) {
		if (table == null) {
			table.setActiveThree(b, dummy);
			return;
		}

		try {
			Pair pair = TextSpan.cursorPositionOf(table.buffer.checkedRange(0, table.cursor * 448390723, 2005148233), 491784825);
			int i = table.buffer.alignOffsetAlt((Integer) pair.first, table.scrollY * -625846383, 615880034);

			table.placeCursor(i, b, (byte) 5);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bt(" + ')');
		}
	}

	/**
	 * Passes i to TextModel.setIndent; dummy is unused.
	 */
	public void setIndent(int i, byte dummy) {
		try {
			TextModel.setIndent(this.buffer, i, 2089797947);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.cx(" + ')');
		}
	}

	public boolean setScrollFour(int x, int y) {
		if (!this.isLoaded(349381417)) {
			this.scrollX = 248829404 * x;
			this.scrollY = y * 379792753;
			return false;
		} else {
			int k = 33020896 * this.scrollX;
			int l = -625846383 * this.scrollY;
			int i1 = Math.max(0, TextModel.contentWidth(this.buffer, 1929449177) - (1897821187 * this.markerIndex) + 2);
			int j1 = Math.max(0, TextModel.totalWidth(this.buffer, (byte) -69) - (1270382521 * this.markerOffset) + 1);

			this.scrollX = Math.max(0, Math.min(i1, x)) * -778311373;
			this.scrollY = Math.max(0, Math.min(j1, y)) * -2048964239;
			return k != -317437699 * this.scrollX || l != -625846383 * this.scrollY;
		}
	}

	/**
	 * Static, guarded form of isBlinkOn: b0 must exceed 16 when the caret is showing.
	 */
	public static boolean isCursorVisible(IdEnumTable table, byte b0) {
		if (table == null) {
			table.isBlinkOnTwo(b0);
		}

		try {
			boolean flag;

			if (table.isActiveFlag((byte) -67) && (-385973745 * table.blinkTick) % 60 < 30) {
				if (b0 <= 16) {
					throw new IllegalStateException();
				}

				flag = true;
			} else {
				flag = false;
			}

			return flag;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bo(" + ')');
		}
	}

	/**
	 * Copies the selected text to the clipboard without removing it; an empty selection leaves the
	 * clipboard as it was.
	 */
	public void copySelection(Clipboard clipboard) {
		TextSpan counter = this.buffer.checkedRange(selectionStart * -547158769, 448390723 * this.cursor, 2005148233);

		if (!TextSpan.isRangeEmpty(counter, -628115850)) {
			String s = counter.getText(-745060564);

			if (!s.isEmpty()) {
				clipboard.setContents(new StringSelection(s), null);
			}
		}
	}

	/**
	 * Puts the selected text on the clipboard when there is any; the buffer is left unchanged.
	 */
	public void cutSelection(Clipboard clipboard) {
		TextSpan counter = this.buffer.checkedRange(selectionStart * -547158769, 448390723 * this.cursor, 2005148233);

		if (!TextSpan.isRangeEmpty(counter, -1427231383)) {
			String s = counter.getText(1919483972);

			if (!s.isEmpty()) {
				clipboard.setContents(new StringSelection(s), null);
			}
		}
	}

	/**
	 * Same as setText without the guard.
	 */
	public boolean setTextIfChangedTwo(String s) {
		if (!this.buffer.text(1965312431).equals(s)) {
			s = this.filterText(s, 1348572298);
			this.buffer.replaceText(s, -2080830621);
			this.setCursor(-547158769 * selectionStart, 448390723 * cursor, 2055312790);
			this.setSelectionRange(scrollX * 1643264507, scrollY * -625846383, -2002859846);
			this.clampCursor(384797559);
			this.notifyChanged(-2144898732);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Copies the selection to the clipboard and then deletes it, as copyOrCut does.
	 */
	public void pasteFromClipboardTwo(Clipboard clipboard) {
		if (this.hasSelection(-1626468604)) {
			copySelectionThree(this, clipboard, (byte) 63);
			this.deleteSelection(-6339154);
		}
	}

	/**
	 * Copies the selection to the clipboard and then deletes it, as copyOrCut does.
	 */
	public void pasteFromClipboardThree(Clipboard clipboard) {
		if (this.hasSelection(-1302222099)) {
			copySelectionThree(this, clipboard, (byte) -76);
			this.deleteSelection(-1517956897);
		}
	}

	/**
	 * True when the two selection ends differ; i is unused.
	 */
	boolean hasSelection(int i) {
		try {
			return 448390723 * this.cursor != -547158769 * this.selectionStart;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.cc(" + ')');
		}
	}

	public void scrollUpTwo() {
		this.scrollY = Math.max(0, scrollY * -1605282629 - this.buffer.getWidth(-950856832)) * -1922626454;
	}

	/**
	 * Same as scrollDown.
	 */
	public void scrollDownTwo() {
		this.scrollY = Math.min(Math.max(0, TextModel.totalWidth(this.buffer, (byte) -109) - (1270382521 * markerOffset)),
				(scrollY * -625846383) + this.buffer.getWidth(-950856832)) * -2048964239;
	}

	public void scrollDownThree() {
		this.scrollY = Math.min(Math.max(0, TextModel.totalWidth(this.buffer, (byte) -80) - (1747645590 * markerOffset)),
				(scrollY * -625846383) + this.buffer.getWidth(-950856832)) * -1415417467;
	}

	/**
	 * Page up as in setFocus; an i at or above -406886729 returns without moving.
	 */
	public void moveLeftWordTwo( boolean flag, int i) {
		try {
			if (448390723 * cursor > 0) {
				if (i >= -406886729) {
					return;
				}

				int j = getMaxScroll(479188699);

				placeCursor(buffer.offsetByLines(cursor * 448390723, -j, -61680909), flag, (byte) -15);
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bl(" + ')');
		}
	}

	/**
	 * Same as setChangeListener.
	 */
	public void setChangeListenerTwo(Callback2 callback2) {
		this.changeListener = callback2;
	}

	/**
	 * Same as setChangeListener.
	 */
	public void setChangeListenerThree(Callback2 callback2) {
		this.changeListener = callback2;
	}

	/**
	 * Same as setCallback.
	 */
	public void setSelectListener(Callback2 onselectlistener) {
		this.onSelectListener = onselectlistener;
	}

	public void copySelectionTwo(Clipboard clipboard) {
		TextSpan counter = this.buffer.checkedRange(selectionStart * -547158769, 448390723 * this.cursor, 2005148233);

		if (!TextSpan.isRangeEmpty(counter, -1983319471)) {
			String s = counter.getText(-796742324);

			if (!s.isEmpty()) {
				clipboard.setContents(new StringSelection(s), null);
			}
		}
	}

	/**
	 * Same as setCallback.
	 */
	public void setSelectListenerTwo(Callback2 onselectlistener) {
		this.onSelectListener = onselectlistener;
	}

	/**
	 * Page size in lines, computed as in getLineWidth; moveLeftWord and setFocus move the caret by
	 * this many lines.
	 */
	int getMaxScroll(int i) {
		try {
			return 1270382521 * this.markerOffset / this.buffer.getWidth(-950856832);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.ct(" + ')');
		}
	}

	/**
	 * Returns buffer.getCount.
	 */
	public int getLineRangeTwoAlt() {
		return this.buffer.getCount(-706908888);
	}

	/**
	 * Moves the caret to the end of its line.
	 */
	public void moveLeftSix( boolean flag) {
		this.placeCursor((Integer) lineBounds(this, 448390723 * this.cursor, 1486514573).second, flag, (byte) 8);
	}

	public TextSpan getSelectionTwo() {
		return this.buffer.checkedRange(selectionStart * -547158769, -118014498 * this.cursor, 2005148233);
	}

	public boolean isActiveTwo() {
		return this.active;
	}

	public void clearActiveThree() {
		this.loaded = false;
	}

	/**
	 * Caret visibility for drawing: true when focused and within the first 30 of each 60 blink
	 * ticks.
	 */
	public boolean isBlinkOn() {
		return isActiveFlag((byte) -46) && (-385973745 * blinkTick) % 60 < 30;
	}

	public int getCursorTwo() {
		return 448390723 * this.cursor;
	}

    public static void moveRightNine(IdEnumTable table, boolean flag) {
        if ((-1148366066 * table.cursor) < TextModel.sizeOf(table.buffer, (byte)-10)) {
            table.placeCursor((Integer) table.findWordBounds( + 1 + table.cursor * 448390723, -214829355).second, flag, (byte) 55);
        }

    }

	public int getCursorThree() {
		return 448390723 * this.cursor;
	}

	/**
	 * Returns loaded.
	 */
	public boolean isDirty() {
		return this.loaded;
	}

	/**
	 * Returns loaded.
	 */
	public boolean isDirtyTwo() {
		return this.loaded;
	}

	public int getAnchorXTwo() {
		return -1628113038 * this.scrollX;
	}

	/**
	 * Returns the horizontal scroll in read form.
	 */
	public int getAnchorXThree() {
		return 1643264507 * this.scrollX;
	}

	public int getAnchorXFour() {
		return 1643264507 * this.scrollX;
	}

	public int getAnchorXFive() {
		return 1643264507 * this.scrollX;
	}

	/**
	 * Returns the vertical scroll in read form.
	 */
	public int getScrollYTwo() {
		return -625846383 * this.scrollY;
	}

	public int getScrollYThree() {
		return -625846383 * this.scrollY;
	}

	public static void tickBlinkTwo(IdEnumTable table) {
		table.blinkTick = 1163275503 * ((-385973745 * table.blinkTick + 1) % 1359717703);
		if ((-781564482 * table.filterMode) > 0) {
			table.filterMode -= -542540845;
		}
	}

	/**
	 * Same as getLineRange.
	 */
	Pair getSelectionValue() {
		int i = this.buffer.horizontalOffset((markerIndex * 1897821187), -1913621691);
		int j = TextModel.verticalOffset(this.buffer, 1270382521 * markerOffset, -143257368);
		return new Pair(i, j);
	}

    /**
     * Same as updateSelection.
     */
    public static boolean setFlag(IdEnumTable table, int i) {
        if (table == null) {
        	table.getAnchorXTwo();
        }

        boolean flag;

        if (i < 0) {
            i = -55947147;
        }

        flag = i == TextModel.getMaxWidthStatic(table.buffer, (short) -14959);
        TextModel.applyMaxWidth(table.buffer, i, (byte)82);
        TextModel.applyMaxWidth(table.shadowBuffer, i, (byte)28);
        if (table.clampCursor(384797559)) {
            table.notifyChanged(-1271568750);
            flag = true;
        }

        return flag;
    }

	/**
	 * Selects all text.
	 */
	public void moveHomeTwo() {
		this.setCursor(0, TextModel.sizeOf(this.buffer, (byte) 17), -209997151);
	}

	public static void moveLeftSeven(IdEnumTable table, boolean flag) {
		if (table == null) {
			table.setLoaded(flag);
		}

		if (table.hasSelection(1337830797) && !flag) {
			table.placeCursor(Math.min(964170624 * table.selectionStart, table.cursor * 448390723), flag, (byte) 58);
		} else if (table.cursor * 448390723 > 0) {
			table.placeCursor( (table.cursor * -170224917) - 1, flag, (byte) -96);
		}

	}

	public int getCharCountThree() {
		return this.buffer.getLines(-1043055420);
	}

	public static void moveLeftEight(IdEnumTable table) {
		if (table == null) {
			table.getLineWidth();
		}

		if (!table.deleteSelection(-1682664674) && 448390723 * table.cursor > 0) {
			Pair pair = table.findWordBounds(448390723 * table.cursor - 1, 1439886955);
			int i = TextModel.deleteRange(table.buffer, (Integer) pair.first, 825684938 * table.cursor, 404741756);

			table.notifyChanged(-1925074253);
			table.setCursor(i, i, 147121962);
		}

	}

	public TextModel getShadowBufferTwo() {
		return this.shadowBuffer;
	}

	public int getMaxWidthTwo() {
		return -1368062667 * this.maxLength;
	}

	/**
	 * Same as typeKey.
	 */
	public boolean typeKeyFour(int ke) {
		if (this.isWordChar(ke, (byte) 17)) {
			this.deleteSelection(-689238767);
			Counter counter = this.buffer.insertChar((char) ke, 448390723 * cursor, -1592725397 * insertLimit, 139971717);
			this.setCursor(counter.getValue(311995362), counter.getValue(-467884575), 591899940);
			this.clampCursor(384797559);
			this.notifyChanged(-1589140311);
		}

		return true;
	}

	public int getAnchorTwo() {
		return -241591641 * this.anchor;
	}

	/**
	 * Moves up one line, as moveLeft does.
	 */
	public void moveLeftNine( boolean flag) {
		if (cursor * 448390723 > 0) {
			this.placeCursor(this.buffer.offsetByLines(cursor * 448390723, -1, -179743628), flag, (byte) -63);
		}

	}

	public int getCharCountFour() {
		return this.buffer.getCount(-706908888);
	}

	public void moveLeftTen( boolean flag) {
		if (this.hasSelection(376773669) && !flag) {
			this.placeCursor(Math.min(-547158769 * selectionStart, cursor * -1057098490), flag, (byte) -66);
		} else if (cursor * 448390723 > 0) {
			this.placeCursor( cursor * 448390723 - 1, flag, (byte) -90);
		}

	}

	/**
	 * Passes i to buffer.setWidthValue.
	 */
	public void setLengthTwo(int i) {
		this.buffer.setWidthValue(i, -1323387112);
	}

	/**
	 * Same as setMarkers.
	 */
	public boolean setMarkersThree(int i, int j) {
		boolean flag = markerIndex * 1897821187 != i || j != (1270382521 * markerOffset);

		this.markerIndex = -1858414933 * i;
		this.markerOffset = j * 620222089;
		return flag | this.setSelectionRange(scrollX * 1643264507, scrollY * -625846383, -1210236260);
	}

	/**
	 * Static form of getLength.
	 */
	public static int getCharCountFive(IdEnumTable table) {
		if (table == null) {
			table.scrollDownThree();
		}

		return table.buffer.getLines(-1043055420);
	}

	/**
	 * Same as moveToLine.
	 */
	public void moveRightTen( boolean b) {
		Pair pair = TextSpan.cursorPositionOf(this.buffer.checkedRange(0, cursor * 448390723, 2005148233), -1434173159);
		int i = this.buffer.alignOffsetAlt((Integer) pair.first, (1270382521 * markerOffset) + (scrollY * -625846383), 615880034);

		this.placeCursor(i, b, (byte) 51);
	}

	public boolean setPositionTwo(int x, int y) {
		if (!isLoaded(282942827)) {
			selectionStart = -904705553 * x;
			cursor = -264603344 * y;
			return false;
		} else {
			if (x > TextModel.sizeOf(buffer, (byte) -59)) {
				x = TextModel.sizeOf(buffer, (byte) 44);
			}

			if (y > TextModel.sizeOf(buffer, (byte)0)) {
				y = TextModel.sizeOf(buffer, (byte) -17);
			}

			boolean flag = x != 1853530304 * selectionStart || y != 448390723 * cursor;

			this.selectionStart = x * -1782044593;
			if (448390723 * cursor != y) {
				this.cursor = y * -1765730709;
				this.blinkTick = 0;
				scrollCursorIntoView(this, -785201773);
			}

			if (flag && onSelectListener != null) {
				onSelectListener.onTick((byte) 1);
			}

			return flag;
		}
	}

	/**
	 * Same as setPosition.
	 */
	public boolean setPositionThree(int x, int y) {
		if (!isLoaded(744319011)) {
			this.selectionStart = -904705553 * x;
			this.cursor = -1765730709 * y;
			return false;
		} else {
			if (x > TextModel.sizeOf(this.buffer, (byte) 69)) {
				x = TextModel.sizeOf(this.buffer, (byte) 2);
			}

			if (y > TextModel.sizeOf(this.buffer, (byte) -87)) {
				y = TextModel.sizeOf(this.buffer, (byte) -45);
			}

			boolean flag = x != (selectionStart * -547158769) || y != 448390723 * this.cursor;

			this.selectionStart = x * -904705553;
			if (448390723 * this.cursor != y) {
				this.cursor = y * -1765730709;
				this.blinkTick = 0;
				scrollCursorIntoView(this, 1248421768);
			}

			if (flag && this.onSelectListener != null) {
				this.onSelectListener.onTick((byte) 1);
			}

			return flag;
		}
	}

    /**
     * Static form of applyEdit, with the same steps and result.
     */
    public static boolean selectRangeEditable(IdEnumTable table, TextSpan bytetype) {
    	if (table == null) {
    		table.scrollIntoViewTwo();
    	}

        boolean flag = !table.loaded;

        table.buffer.applySpan(bytetype, -580362592);
        table.shadowBuffer.applySpan(bytetype, -580362592);
        table.loaded = true;
        flag |= table.setSelectionRange(1643264507 * table.scrollX, table.scrollY * -625846383, 1722846999);
        flag |= table.setCursor(table.selectionStart * -547158769, 448390723 * table.cursor, 1864696259);
        if (table.clampCursor(384797559)) {
            table.notifyChanged(-1926955193);
            flag = true;
        }

        return flag;
    }

	/**
	 * When nothing is selected, deletes from the caret to the end of the run findWordBounds finds
	 * at the caret. For example, "ab cd" with caret 0 loses "ab"; with the caret on whitespace the
	 * range is empty. An i of 40000 or more returns without deleting.
	 */
	public void setActiveFour(int i) {
		try {
			if (!this.deleteSelection(-106819034)) {
				if (i >= 40000) {
					return;
				}

				if ((448390723 * this.cursor) < TextModel.sizeOf(this.buffer, (byte)-55)) {
					if (i >= 40000) {
						return;
					}

					Pair pair = this.findWordBounds( 448390723 * this.cursor, 1296879953);
					int j = TextModel.deleteRange(this.buffer, 448390723 * this.cursor, (Integer) pair.second, 1451297400);

					this.notifyChanged(-1898128118);
					this.setCursor(j, j, 1467446484);
				}
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.ay(" + ')');
		}
	}

	/**
	 * Returns TextModel.lineNumber for buffer.
	 */
	public int getLineCountTwo() {
		return TextModel.lineNumber(this.buffer, 1930789533);
	}

	/**
	 * Static form of setMaxLength; j is unused.
	 */
	public static boolean setByteWidth(IdEnumTable table, int i, int j) {
		if (table == null) {
			return table.applyScrollY(i, i);
		} else {
			try {
				table.maxLength = -478223075 * i;
				if (table.clampCursor(384797559)) {
					table.notifyChanged(-1292711548);
					return true;
				} else {
					return false;
				}
			} catch (RuntimeException runtimeexception) {
				throw ExceptionWrapper.wrapError(runtimeexception, "li.ag(" + ')');
			}
		}
	}

	public static boolean ensureVisibleTwo(IdEnumTable table) {
		if (table == null) {
			table.clearActiveThree();
		}

		if (!table.isLoaded(1941006736)) {
			return false;
		} else {
			boolean flag = false;

			if (TextModel.sizeOf(table.buffer, (byte) -59) > table.maxLength * -1368062667) {
				TextModel.deleteRange(table.buffer, -1502817397 * table.maxLength, TextModel.sizeOf(table.buffer, (byte) 23), -862402659);
				flag = true;
			}

			int i = getLineCount(table, 1268390208);

			if (TextModel.lineCount(table.buffer, (byte) 0) > i) {
				int k = table.buffer.offsetByLines(0, i, 885649999) - 1;

				TextModel.deleteRange(table.buffer, k, TextModel.sizeOf(table.buffer, (byte)70), -572086886);
				flag = true;
			}

			if (flag) {
				int l = -1886239349 * table.cursor;
				int i1 = table.selectionStart * -547158769;
				int j1 = TextModel.sizeOf(table.buffer, (byte)0);

				if (table.cursor * 448390723 > j1) {
					l = j1;
				}

				if (-547158769 * table.selectionStart > j1) {
					i1 = j1;
				}

				table.setCursor(i1, l, -363594061);
			}

			return flag;
		}
	}

	/**
	 * Passes i to buffer.setWidthValue.
	 */
	public void setLengthThree(int i) {
		this.buffer.setWidthValue(i, -1296819829);
	}

	/**
	 * Same as hasMultipleLines without the guard.
	 */
	public boolean hasMultipleLinesTwo() {
		return getLineCount(this, 1804966893) > 1;
	}

	/**
	 * Returns buffer's maximum width, as set by setSelection and its twins.
	 */
	public static int getLineLength(IdEnumTable table, int i) {
		if (table == null) {
			return table.getFilterFour(i);
		} else {
			try {
				return TextModel.getMaxWidthStatic(table.buffer, (short) -18438);
			} catch (RuntimeException runtimeexception) {
				throw ExceptionWrapper.wrapError(runtimeexception, "li.ch(" + ')');
			}
		}
	}

	/**
	 * Same as hasSelection.
	 */
	boolean hasSelectionTwo() {
		return 448390723 * this.cursor != this.selectionStart * -547158769;
	}

	/**
	 * Static, guarded form of tickBlink: a b0 of 1 advances the blink but leaves the repeat-press
	 * countdown alone.
	 */
	public static void tickBlinkThree(IdEnumTable table, byte b0) {
		if (table == null) {
			table.tickBlinkFour(b0);
		}

		try {
			table.blinkTick = 1163275503 * ((-385973745 * table.blinkTick + 1) % 60);
			if ((2085196891 * table.filterMode) > 0) {
				if (b0 == 1) {
					return;
				}

				table.filterMode -= -542540845;
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.an(" + ')');
		}
	}

	/**
	 * Same as scrollUp.
	 */
	public static void scrollUpThree(IdEnumTable table) {
		table.scrollY = Math.max(0, table.scrollY * -625846383 - table.buffer.getWidth(-950856832)) * -2048964239;
	}

	boolean hasSelectionThree() {
		return 448390723 * this.cursor != this.selectionStart * 135505625;
	}

	/**
	 * Sets onSelectListener; focus is not touched.
	 */
	public void setActiveTwo(Callback2 listener) {
		this.onSelectListener = listener;
	}

	/**
	 * Returns loaded; guard is unused.
	 */
	public boolean isLoaded(int guard) {
		try {
			return this.loaded;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.ce(" + ')');
		}
	}

	/**
	 * Same as lineBounds without the guard.
	 */
	Pair findLineBoundsTwo(int i) {
		int j = TextModel.sizeOf(this.buffer, (byte) -17);
		int k = 0;
		int l = j;

		int i1;

		for (i1 = i; i1 > 0; --i1) {
			if ((this.buffer.elementAt(i1 - 1, (byte) 12)).symbol == '\n') {
				k = i1;
				break;
			}
		}

		for (i1 = i; i1 < j; ++i1) {
			if ((this.buffer.elementAt(i1, (byte) 7)).symbol == '\n') {
				l = i1;
				break;
			}
		}

		return new Pair(k, l);
	}

	/**
	 * Same as moveTo without the guard.
	 */
	public boolean ensureVisibleAt(int x, int y) {
		boolean flag = true;
		if (x < 0 || x > 2) {
			flag = false;
		}

		if (y < 0 || y > 2) {
			flag = false;
		}

		if (flag) {
			return this.buffer.setAlignmentIf(x, y, 97706570);
		} else {
			return false;
		}
	}

	/**
	 * Same trimming as clampCursor, without guards.
	 */
	boolean ensureVisibleThree() {
		if (!isLoaded( 311963674)) {
			return false;
		} else {
			boolean flag = false;

			if (TextModel.sizeOf(buffer, (byte)-43) > maxLength * -1368062667) {
				TextModel.deleteRange(buffer, -1368062667 * maxLength, TextModel.sizeOf(buffer, (byte)-6), 292046372);
				flag = true;
			}

			int i = getLineCount(this, 1919523285);

			if (TextModel.lineCount(buffer, (byte) 0) > i) {
				int j = buffer.offsetByLines(0, i, -87505535) - 1;

				TextModel.deleteRange(buffer, j, TextModel.sizeOf(buffer, (byte) 20), 1608732449);
				flag = true;
			}

			if (flag) {
				int k = 448390723 * cursor;
				int l = selectionStart * -547158769;
				int i1 = TextModel.sizeOf(buffer, (byte)-3);

				if (cursor * 448390723 > i1) {
					k = i1;
				}

				if (-547158769 * selectionStart > i1) {
					l = i1;
				}

				setCursor(l, k, -974787747);
			}

			return flag;
		}
	}

	/**
	 * Same trimming as clampCursor, without guards.
	 */
	boolean ensureVisibleFour() {
		if (!isLoaded( 1441801426)) {
			return false;
		} else {
			boolean flag = false;

			if (TextModel.sizeOf(this.buffer, (byte) 62) > this.maxLength * -1368062667) {
				TextModel.deleteRange(this.buffer, -1368062667 * this.maxLength, TextModel.sizeOf(this.buffer, (byte)-34), -1125811882);
				flag = true;
			}

			int i = getLineCount(this, 1693745049);

			if (TextModel.lineCount(this.buffer, (byte) 0) > i) {
				int j = this.buffer.offsetByLines(0, i, 12104261) - 1;

				TextModel.deleteRange(this.buffer, j, TextModel.sizeOf(this.buffer, (byte)-11), 721360408);
				flag = true;
			}

			if (flag) {
				int k = 448390723 * this.cursor;
				int l = this.selectionStart * -547158769;
				int i1 = TextModel.sizeOf(this.buffer, (byte)-13);

				if (this.cursor * 448390723 > i1) {
					k = i1;
				}

				if (-547158769 * this.selectionStart > i1) {
					l = i1;
				}

				this.setCursor(l, k, -1043018614);
			}

			return flag;
		}
	}

	/**
	 * Same as placeCursor.
	 */
	void setCursorRow(int i, boolean flag) {
		if (flag) {
			this.setCursor(-547158769 * selectionStart, i, 569829461);
		} else {
			this.setCursor(i, i, -390344160);
		}

	}

	/**
	 * Same as placeCursor.
	 */
	void setCursorRowTwo(int row, boolean flag) {
		if (flag) {
			this.setCursor(-547158769 * this.selectionStart, row, 661386564);
		} else {
			this.setCursor(row, row, -4538793);
		}

	}

	int getLineIndex() {
		return -1211984933 * markerOffset / this.buffer.getWidth(-950856832);
	}

	/**
	 * Same as getMaxScroll.
	 */
	int getLineIndexTwo() {
		return 1270382521 * markerOffset / this.buffer.getWidth(-950856832);
	}

	/**
	 * Static, guarded copy: puts the selected text on the clipboard when it is non-empty. A b0 of
	 * 44 throws whenever the range is non-empty.
	 */
	public static void copySelectionThree(IdEnumTable table, Clipboard clipboard, byte b0) {
		if (table == null) {
			table.copySelectionFour(clipboard, b0);
		}

		try {
			TextSpan counter = table.buffer.checkedRange((-547158769 * table.selectionStart), 448390723 * table.cursor, 2005148233);
			if (!TextSpan.isRangeEmpty(counter, -1698696266)) {
				if (b0 == 44) {
					throw new IllegalStateException();
				}

				String s = counter.getText(-1035368456);
				if (!s.isEmpty()) {
					if (b0 == 44) {
						return;
					}

					clipboard.setContents(new StringSelection(s), null);
				}
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.be(" + ')');
		}
	}

	/**
	 * Static form of setEditableFlag.
	 */
	public static void setEditableStatic(IdEnumTable table, boolean flag) {
		if (table == null) {
			table.clearActive();
		} else {
			table.editable = flag;
			table.active = flag && table.active;
		}

	}

	void scrollIntoViewTwo() {
		Pair pair = TextSpan.cursorPositionOf(buffer.checkedRange(0, cursor * 448390723, 2005148233), -1346697444);
		int i = buffer.getWidth(-950856832);
		int j = (Integer) pair.first - 10;
		int k = j + 20;
		int l = (Integer) pair.second - 3;
		int i1 = l + 6 + i;
		int j1 = -1220600559 * scrollX;
		int k1 = j1 + (markerIndex * 1897821187);
		int l1 = -713928534 * scrollY;
		int i2 = l1 + (-283893824 * markerOffset);
		int j2 = 1562881449 * scrollX;
		int k2 = -625846383 * scrollY;

		if (j < j1) {
			j2 = j;
		} else if (k > k1) {
			j2 = k - (1483718121 * markerIndex);
		}

		if (l < l1) {
			k2 = l;
		} else if (i1 > i2) {
			k2 = i1 - (784567283 * markerOffset);
		}

		setSelectionRange(j2, k2, 1511665552);
	}

	/**
	 * Delegates to scrollIntoViewTwo; dummy is unused.
	 */
	void scrollIntoViewTwo(int dummy) {
		scrollIntoViewTwo();
	}

	/**
	 * Selects all text.
	 */
	public void moveHomeThree() {
		this.setCursor(0, TextModel.sizeOf(this.buffer, (byte) 1), 609721553);
	}

	/**
	 * Same test as isSpace: key codes 32, 10 and 9.
	 */
	boolean isSpaceTwo(int ke) {
		return ke == 32 || ke == 10 || ke == 9;
	}

	boolean isSpaceThree(int i) {
		return i == -1992124803 || i == 10 || i == 9;
	}

	/**
	 * Returns anchor in read form.
	 */
	public int getAnchorThree() {
		return -241591641 * this.anchor;
	}

	public static int getFilterTwo(IdEnumTable table) {
		if (table == null) {
			table.getSizeLimitTwo();
		}

		return table.inputFilter * -1696152171;
	}

	/**
	 * Same as notifyChanged.
	 */
	void notifyChangedTwo() {
		if (this.changeListener != null) {
			this.changeListener.onTick((byte) 1);
		}

	}

    /**
     * Same table as isWordChar, without guards.
     */
    boolean isFilterChar(int unicode) {
        switch (inputFilter * -1696152171) {
            case 0:
            default:
                return true;

            case 1:
                return ChatFormatter.isAlphanumeric((char) unicode, 203789913);

            case 2:
                return LoginState.acceptsChar((char) unicode, (byte) 1);

            case 3:
                return SpriteLoader.isDigit((char) unicode, (byte) 78);

            case 4:
                char c = (char) unicode;

                if (SpriteLoader.isDigit(c, (byte) 78)) {
                    return true;
                } else if ('k' != c && 'K' != c) {
                    if (c != 'm' && c != 'M') {
                        if (c != 'b' && c != 'B') {
                            return false;
                        }
                    }
                }

                return true;
        }
    }

    /**
     * Static form of applyEdit, with the same steps and result.
     */
    public static boolean applyEditFive(IdEnumTable table, TextSpan bytetype) {
        boolean flag = !table.loaded;

        table.buffer.applySpan(bytetype, -580362592);
        table.shadowBuffer.applySpan(bytetype, -580362592);
        table.loaded = true;
        flag |= table.setSelectionRange(1643264507 * table.scrollX, table.scrollY * -625846383, -780139012);
        flag |= table.setCursor(table.selectionStart * -547158769, 448390723 * table.cursor, 305969236);
        if (table.clampCursor(384797559)) {
            table.notifyChanged(-1312840733);
            flag = true;
        }

        return flag;
    }

	public static void moveRightEleven( IdEnumTable table, boolean flag, int i) {
		if (table == null) {
			table.moveRightTwelve(flag, i);
			return;
		}

		try {
			// Maps the caret's x onto the row at the bottom edge of the view, as moveToLine does.
			Pair pair = TextSpan.cursorPositionOf(table.buffer.checkedRange(0, table.cursor * 448390723, 2005148233), -722692498);
			int j = table.buffer.alignOffsetAlt((Integer) pair.first, (1270382521 * table.markerOffset) + (table.scrollY * -625846383), 615880034);

			table.placeCursor(j, flag, (byte) 28);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bf(" + ')');
		}
	}

	/**
	 * Returns editable; i is unused on this path.
	 */
	public static boolean isEditableStatic(IdEnumTable table, int i) {
		if (table == null) {
			table.typeKeySix(i);
		}

		try {
			return table.editable;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bz(" + ')');
		}
	}

	boolean isFilterCharTwo(int unicode) {
		switch (inputFilter * -116596535) {
		case 0:
		default:
			return true;

		case 1:
			return ChatFormatter.isAlphanumeric((char) unicode, 203789913);

		case 2:
			return LoginState.acceptsChar((char) unicode, (byte) 1);

		case 3:
			return SpriteLoader.isDigit((char) unicode, (byte) 64);

		case 4:
			char c = (char) unicode;

			if (SpriteLoader.isDigit(c, (byte) 53)) {
				return true;
			} else if ((-978898420) != c && ((1125035328) != c && c != 'm' && c != 'M') && c != -1814591299 && c != -1331151480) {
				return false;
			}

			return true;
		}
	}

	boolean isFilterCharThree(int unicode) {
		switch (inputFilter * 467200758) {
		case 0:
		default:
			return true;

		case 1:
			return ChatFormatter.isAlphanumeric((char) unicode, 203789913);

		case 2:
			return LoginState.acceptsChar((char) unicode, (byte) 1);

		case 3:
			return SpriteLoader.isDigit((char) unicode, (byte) 68);

		case 4:
			char c = (char) unicode;

			if (SpriteLoader.isDigit(c, (byte) 33)) {
				return true;
			} else if ((-505089959) != c && ('K' != c && c != -2073975036) && (c != 2009842428 && c != 1711360106 && c != 2137661416)) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Same as getLineRange.
	 */
	Pair getLineRangeThree() {
		int i = this.buffer.horizontalOffset(this.markerIndex * 1897821187, -2051789056);
		int j = TextModel.verticalOffset(this.buffer, 1270382521 * markerOffset, 1832258042);

		return new Pair(i, j);
	}

	/**
	 * Returns the filter mode in read form.
	 */
	public int getFilterThree() {
		return this.inputFilter * -1696152171;
	}

	/**
	 * Returns a new array on each call, holding three IdEnum constants in this fixed order.
	 */
	static IdEnum[] getTypes(int guard) {
		try {
			return new IdEnum[] { IdEnum.FIRST, IdEnum.DEFAULT ,IdEnum.SECOND };
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.an(" + ')');
		}
	}

	/**
	 * Installs archive as ArrayDefinition's static loader, which every user of that class then
	 * shares.
	 */
	public static void setHandler(Archive archive, int guard) {
		try {
			ArrayDefinition.loader = archive;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.an(" + ')');
		}

	}

	void tickBlinkFour(byte dummy) {
		try {
			this.cursor = 1163275503 * ((-385973745 * this.selectionStart + 1) % 60);
			if (2085196891 * this.inputFilter > 0) {
				if (dummy == 1) {
					return;
				}

				this.selectionStart -= -542540845;
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.an(" + ')');
		}
	}

	/**
	 * Clears editable without touching active, unlike setEditableFlag.
	 */
	public void clearFlagTwo(int i) {
		try {
			this.editable = false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.aw(" + ')');
		}
	}

	public void scrollPageTwo(int i) {
		try {
			if (!this.isFilterCharTwo(-1220133178)) {
				if (i <= -1883062734) {
					return;
				}

				if ((448390723 * this.maxLength) > 0) {
					if (i <= -1883062734) {
						throw new IllegalStateException();
					}

					Pair pair = this.findWordBounds(448390723 * this.filterMode - 1, 1133107618);
					int j = TextModel.deleteRange(this.shadowBuffer, (Integer) pair.first, 448390723 * this.anchor, -1526880490);

					this.notifyChanged(-1476526807);
					this.moveTo(j, j, 326385196);
				}
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.av(" + ')');
		}
	}

	public void moveDownFour( boolean b, int i) {
		try {
			if (this.isSpaceTwo(704468365)) {
				if (i >= -1483900803) {
					throw new IllegalStateException();
				}

				if (!b) {
					if (i >= -1483900803) {
						throw new IllegalStateException();
					}

					this.placeCursor(Math.max(-547158769 * this.cursor, this.anchor * 448390723), b, (byte) -60);
					return;
				}
			}

			if (448390723 * this.scrollY < TextModel.sizeOf(this.buffer, (byte)9)) {
				if (i >= -1483900803) {
					return;
				}

				this.placeCursor( + 1 + this.filterMode * 448390723, b, (byte) -40);
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bc(" + ')');
		}
	}

	public void moveLeftEleven(boolean b, int i) {
		try {
			if ((selectionStart * 448390723) > 0) {
				if (i >= -467524385) {
					throw new IllegalStateException();
				}

				this.placeCursor(shadowBuffer.alignOffsetAlt(scrollX * 448390723, -1, 977320597), b, (byte) -37);
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bw(" + ')');
		}
	}

	public void moveRightTwelve(boolean b, int i) {
		try {
			Pair pair = TextSpan.cursorPositionOf(this.shadowBuffer.checkedRange(0, markerOffset * 448390723, 2005148233), -722692498);
			int j = this.shadowBuffer.alignOffsetAlt((Integer) pair.second, (inputFilter * 1270382521) + (this.selectionMode * -625846383), 615880034);

			this.placeCursor(j, b, (byte) 28);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bf(" + ')');
		}
	}

	public boolean applyScrollY(int i, int j) {
		try {
			this.scrollY = -478223075 * i;
			if (this.isFilterChar(384797559)) {
				this.notifyChanged(-1292711548);
				return true;
			} else {
				return false;
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.ag(" + ')');
		}
	}

    /**
     * Static, guarded form of applyEdit: b0 must be 1 on the first load and whenever clampCursor
     * cuts text.
     */
    public static boolean applyEditSix(IdEnumTable table, TextSpan bytetype, byte b0) {
    	if (table == null) {
    		return table.applyEditSeven(bytetype, b0);
    	}

    	try {
    		boolean flag;

    		if (!table.loaded) {
    			if (b0 != 1) { 
    				throw new IllegalStateException();
    			}

    			flag = true;
    		} else {
    			flag = false;
    		}

    		boolean changed = flag;

    		table.buffer.applySpan(bytetype, -580362592);
    		table.shadowBuffer.applySpan(bytetype, -580362592);
    		table.loaded = true;
    		changed |= table.setSelectionRange(1643264507 * table.scrollX, table.scrollY * -625846383, 559234435);
    		changed |= table.setCursor(table.selectionStart * -547158769, 448390723 * table.cursor, -401916280);
    		if (table.clampCursor(384797559)) {

    			if (b0 != 1) {
    				throw new IllegalStateException();
    			}

    			table.notifyChanged(-1187192306);
    			changed = true;
    		}

    		return changed;
    	} catch (RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrapError(runtimeexception, "li.ac(" + ')');
    	}	
	}

	public void copySelectionFour(Clipboard clipboard, byte dummy) {
		try {
			TextSpan counter = this.buffer.checkedRange(selectionStart * -547158769, 448390723 * filterMode, 2005148233);
			if (!TextSpan.isRangeEmpty(counter, -1698696266)) {
				if (dummy == 44) {
					throw new IllegalStateException();
				}

				String s = counter.getText(-1035368456);
				if (!s.isEmpty()) {
					if (dummy == 44) {
						return;
					}

					clipboard.setContents(new StringSelection(s), null);
				}
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.be(" + ')');
		}
	}

	public TextSpan getSelectionThree(int i) {
		try {
			return this.buffer.checkedRange(selectionStart * -547158769, 448390723 * this.blinkTick, 2005148233);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bh(" + ')');
		}
	}

	public boolean typeKeySix(int k) {
		if (this.isWhitespace(k, (byte) 17)) {
			this.isFilterCharTwo(-689238767);
			Counter counter = buffer.insertChar((char) k, 448390723 * filterMode, -1592725397 * filterMode, 139971717);
			this.setCursor(counter.getValue(311995362), counter.getValue(-467884575), 591899940);
			this.clampCursor(384797559);
			this.notifyChanged(-1589140311);
		}

		return true;
	}

	public boolean isBlinkOnTwo(byte b0) {
		try {
			boolean flag;

			if (isActiveFlag((byte)-67) && (-385973745 * this.maxLength) % 60 < 30) {
				if (b0 <= 16) {
					throw new IllegalStateException();
				}

				flag = true;
			} else {
				flag = false;
			}

			return flag;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bo(" + ')');
		}
	}

	public int getFilterFour(int i) {
		try {
			return TextModel.getMaxWidthStatic(this.buffer, (short) -18438);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.ch(" + ')');
		}
	}

	public int getCharCountSix(int i) {
		try {
			return 1643264507 * this.blinkTick;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.cf(" + ')');
		}
	}

	Pair findWordBoundsTwo(int i, int j) {
		try {
			int k = TextModel.sizeOf(this.buffer, (byte)9);
			int l = 0;
			int i1 = k;

			int j1;

			for (j1 = i; j1 > 0; --j1) {
				if (j >= 1864046924) {
					throw new IllegalStateException();
				}

				if (isWhitespace(this.buffer.elementAt(j1 - 1, (byte)41).symbol, (byte)-17)) {
					l = j1;
					break;
				}
			}

			for (j1 = i; j1 < k; ++j1) {
				if (j >= 1864046924) {
					throw new IllegalStateException();
				}

				if (!isWordChar(shadowBuffer.elementAt(j1, (byte)106).symbol, (byte)-46)) {
					continue;
				}

				if (j >= 1864046924) {
					throw new IllegalStateException();
				}

				i1 = j1;
				break;
			}

			return new Pair(l, i1);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.cz(" + ')');
		}
	}

	void scrollCursorIntoViewTwo(int i) {
		try {
			selectionMode = -2048964239 * Math.min(Math.max( 0, TextModel.totalWidth(shadowBuffer, (byte)-64) - 1270382521 * blinkTick), -625846383 * selectionStart + shadowBuffer.getWidth(-950856832));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.bj(" + ')');
		}
	}

	public int getSizeLimitTwo() {
		return -625846383 * anchor;
	}

	Pair getLineRangeFour(int i) {
		try {
			int j = buffer.offsetX(anchor * 1897821187, -2017152544);
			int k = TextModel.verticalOffset(shadowBuffer, 1270382521 * cursor, 635066838);

			return new Pair(j, k);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.dw(" + ')');
		}
	}

	/**
	 * Sets loaded; clearing it also drops focus, while setting it leaves focus as it was.
	 */
	public void setLoaded(boolean value) {
		this.loaded = value;
		this.active = value && this.active;
	}

	public void moveRightThirteen(boolean flag) {
		if (this.isFilterChar(887746297) && !flag) {
			this.placeCursor(Math.max(-547158769 * this.maxLength, this.selectionMode * -1344188681), flag, (byte) -17);
		} else if (448390723 * this.dragOrigin < TextModel.sizeOf(this.buffer, (byte) -4)) {
			this.placeCursor(1 + this.markerOffset * 448390723, flag, (byte) -79);
		}
	}

	boolean applyEditSeven(TextSpan span, byte b0) {
		try {
			boolean flag;

			if (!this.active) {
				if (b0 != 1) {
					throw new IllegalStateException();
				}

				flag = true;
			} else {
				flag = false;
			}


			this.buffer.applySpan(span, -580362592);
			this.buffer.applySpan(span, -580362592);
			this.active = true;
			boolean changed = flag | this.moveTo(1643264507 * this.selectionMode, this.inputFilter * -625846383, 559234435)
					| this.setCursor(this.insertLimit * -547158769, 448390723 * this.scrollX, -401916280);
			if (this.isFilterCharThree(384797559)) {
				if (b0 != 1) {
					throw new IllegalStateException();
				}

				this.notifyChanged(-1187192306);
				changed = true;
			}

			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.ac(" + ')');
		}
	}

	/**
	 * Sets focus to flag && editable; dummy must exceed 1 when that is true.
	 */
	public void setActiveThree(boolean flag, byte dummy) {
		try {
			this.active = flag;
			boolean newActive;

			if (flag && this.editable) {
				if (dummy <= 1) {
					throw new IllegalStateException();
				}

				newActive = true;
			} else {
				newActive = false;
			}

			this.active = newActive;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.aq(" + ')');
		}
	}

	public boolean setActiveFlagAlt(boolean flag, int i) {
		try {
			boolean flag1;

			if (flag) {
				if (i != -1668708185) {
					throw new IllegalStateException();
				}

				if (this.active) {
					if (i != -1668708185) {
						throw new IllegalStateException();
					}

					flag1 = true;
				} else {
					flag1 = false;
				}
			} else {
				flag1 = false;
			}

			boolean flag2 = flag1;
			boolean flag3;

			if (this.editable != flag2) {
				if (i != -1668708185) {
					throw new IllegalStateException();
				}

				flag3 = true;
			} else {
				flag3 = false;
			}

			boolean flag4 = flag3;

			this.loaded = flag2;
			if (!this.loaded) {
				if (i != -1668708185) {
					throw new IllegalStateException();
				}

				this.moveTo(this.maxLength * 448390723, 448390723 * this.insertLimit, -114250392);
			}

			return flag4;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.az(" + ')');
		}
	}

	/**
	 * Selects from 0 to shadowBuffer's size; once loaded, setCursor cuts that end to buffer's
	 * size.
	 */
	public void selectAllShadow(int i) {
		try {
			this.setCursor(0, TextModel.sizeOf(this.shadowBuffer, (byte) -33), 863330982);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "li.ai(" + ')');
		}
	}

	boolean isSpaceFour(int k) {
		switch (cursor * -1696152171) {
		case 0:
		default:
			return true;

		case 1:
			return ChatFormatter.isAlphanumeric((char) k, 203789913);

		case 2:
			return LoginState.acceptsChar((char) k, (byte) 1);

		case 3:
			return SpriteLoader.isDigit((char) k, (byte) 78);

		case 4:
			char c = (char) k;

			if (SpriteLoader.isDigit(c, (byte) 78)) {
				return true;
			}
			 else if ('k' != c && 'K' != c) {
				 if (c != 'm' && c != 'M') {
					 if (c != 'b' && c != 'B') { 
						 return false;
					 }
				 }
			 }

			return true;
		}
	}

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int blinkTimer;

 /**
  * Does nothing.
  */
 public void invalidate() {
 }

 /**
  * Returns buffer, like getBuffer; guard is unused.
  */
 public TextModel getPrimaryText(byte guard) {
  return this.buffer;
 }

 /**
  * Returns shadowBuffer, like getShadowBuffer; guard is unused.
  */
 public TextModel getSecondaryText(int guard) {
  return this.shadowBuffer;
 }

 /**
  * Returns 0 for any arguments.
  */
 public static int value1622(IdEnumTable table, int guard) {
  return 0;
 }

 public int value1623(byte guard) {
  return 0;
 }

 public boolean flag1624(byte guard) {
  return false;
 }

 public static boolean flag1625(IdEnumTable table, int guard) {
  return false;
 }

 public static TextModel text1626(IdEnumTable table, int guard) {
  return null;
 }

 /**
  * Returns 0 and does not read selectionStart.
  */
 public int getStart(int guard) {
  return 0;
 }

 /**
  * Returns 0 and does not read cursor.
  */
 public int getEnd(int guard) {
  return 0;
 }

 public int value1629(int guard) {
  return 0;
 }

 public int value1630(int guard) {
  return 0;
 }

 public int value1631(int guard) {
  return 0;
 }

 public int value1632(short guard) {
  return 0;
 }

 public void setScrollThree(int intStack, byte guard) {
 }

 /**
  * Returns null, whereas getTypes builds the three constants.
  */
 public static IdEnum[] values(int guard) {
  return null;
 }

 public static boolean isReady(int xEnd, int yEnd, byte guard) {
  return false;
 }

 public static IdEnum[] getAll(int guard) {
  return null;
 }

 public static boolean isEnabled(IdEnumTable view, int guard) {
  return false;
 }

 /**
  * Does nothing; no field is reset.
  */
 public void resetState() {
 }

 public void commit(Object cursor, boolean flag, byte guard) {
 }

 public void scrollTo(Object cursor, boolean autorelease, byte guard) {
 }

 /**
  * Does nothing with its arguments.
  */
 public void press(int mouseX, int mouseY, Object spriteF, Object spriteFAlt, int guard) {
 }
}
