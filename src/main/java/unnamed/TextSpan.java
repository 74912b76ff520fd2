/*
 * Represents a half-open range of cells in a TextModel, from startOffset up to but not including
 * endOffset, and reads text and widths from it. Offsets are stored scaled, and each method
 * rescales them before indexing the model through cursorAt. The range queries (length, emptiness,
 * cell lookup) feed the width logic. That logic inspects only the last cell, reads the font's
 * width tables, and uses fixed entries for cells hidden by the model's indent mode. Many methods
 * take an extra int or byte whose only role is deciding whether to throw IllegalStateException,
 * and several wrap runtime failures through ExceptionWrapper.
 */
package unnamed;

public class TextSpan {


    static Archive sharedBuffer;


    /**
     * Holds the constructor's start times -2035986653; readers multiply by -1334945653 before
     * using it as a model index.
     */
    int startOffset;

    /**
     * Holds the constructor's end times 82502153; readers multiply by 1511083065 and treat the
     * result as exclusive.
     */
    int endOffset;

    static Frame[] charMetrics;

    /**
     * Source of the cells, caret, indent mode, allowTrailing flag and font used by every query in
     * this class.
     */
    TextModel model;


    /**
     * Appends each cell's symbol from rescaled start up to end, so start 2 and end 5 append cells
     * 2, 3 and 4; an empty range returns an empty string. Any i at or below -1870463614 throws
     * IllegalStateException, whether or not the range is empty.
     */
    public String getText(int i) {
        try {
            if (isRangeEmpty(this, -1594836576)) {
                if (i <= -1870463614) {
                    throw new IllegalStateException();
                }
                return "";
            }
            StringBuilder stringbuilder = new StringBuilder(length(924836505));
            for (int index = -1334945653 * startOffset; index < 1511083065
                * endOffset; index++) {
                if (i <= -1870463614) {
                    throw new IllegalStateException();
                }
                Cursor2 cursor = model.cursorAt(index, (byte) 2);
                stringbuilder.append(cursor.symbol);
            }
            return stringbuilder.toString();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.an(" + ')');
        }
    }

    /**
     * Mode 2 gives true. Mode 1 gives true unless allowTrailing is set and i is the last index;
     * with end 8, i = 7 gives false and i = 6 gives true. Any other mode gives false. A guard of
     * -1830776005 throws whenever the mode is not 2.
     */
    boolean isBlockedAt(int i, int guard) {
        try {
            if (TextModel.getMode(model, 1593340108) != 2) {
                if (guard == -1830776005) {
                    throw new IllegalStateException();
                }
                if (TextModel.getMode(model, 1181360398) == 1) {
                    if (guard == -1830776005) {
                        throw new IllegalStateException();
                    }
                    if (!model.allowTrailing) {
                        return true;
                    }
                    if (guard == -1830776005) {
                        throw new IllegalStateException();
                    }
                    if (1511083065 * endOffset - 1 != i) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.az(" + ')');
        }
    }

    /**
     * Adds the rescaled start to the span-relative index and returns null outside 0 to length
     * minus 1. Example: start 4 and i = 2 read model cell 6.
     */
    public static Cursor2 cellAt(TextSpan span, int i) {
        if (span == null) {
            span.length(i);
        }
        if (i >= 0 && i < span.length(924836505)) {
            return span.model.cursorAt(i + (-1334945653
                * span.startOffset), (byte) 107);
        }
        return null;
    }


    /**
     * Rescaled end minus rescaled start. It is negative if end lies before start, and the bounds
     * checks in the cell lookups then return null for every index.
     */
    public int length(int i) {
        try {
            return 1511083065 * endOffset - startOffset * -1334945653;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.aj(" + ')');
        }
    }

    /**
     * Produces the same text as getText, but with no argument check and no exception wrapping.
     */
    public String getFullText() {
        if (isRangeEmpty(this, -1014718684)) {
            return "";
        }
        StringBuilder stringbuilder = new StringBuilder(length(924836505));
        for (int i = -1334945653 * startOffset; i < 1511083065 * endOffset;
             i++) {
            Cursor2 cursor = model.cursorAt(i, (byte) 5);
            stringbuilder.append(cursor.symbol);
        }
        return stringbuilder.toString();
    }

    /**
     * Width of the span's last cell. It is 0 for an empty span or symbol 10, and charWidths[42]
     * when isCursorOutside reports the cell. Otherwise it is charWidths of the symbol. A zero
     * width falls back to three times charWidths[32] for symbol 9, or to charWidths[32] once for
     * any other symbol. Example: a zero-width symbol 9 with charWidths[32] = 4 gives 12.
     */
    public static int widthOfLastChar(TextSpan span) {
        if (span == null) {
            span.getFullText();
        }
        if (isRangeEmpty(span, -1269214489)) {
            return 0;
        }
        Cursor2 cursor = span.model.cursorAt
            (span.endOffset * 1511083065 - 1, (byte) 76);
        if (cursor.symbol == 10) {
            return 0;
        }
        if (isCursorOutside
            (span, cursor, 594215994)) {
            return span.model.font.charWidths[42];
        }
        int i = span.model.font.charWidths[cursor.symbol];
        if (0 == i) {
            if (9 == cursor.symbol) {
                return 3 * span.model.font.charWidths[32];
            }
            return span.model.font.charWidths[32];
        }
        return i;
    }


    /**
     * Makes the same decision as isBlockedAt, without the guard argument or exception wrapping.
     */
    boolean isAtLimit(int i) {
        if (TextModel.getMode(model, 1022932878) == 2) {
            return true;
        }
        if (TextModel.getMode(model, 2080014032) == 1) {
            if (!model.allowTrailing) {
                return true;
            }
            if (1511083065 * endOffset - 1 != i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decided by the model's rescaled indent: 2 gives true, 0 gives false, and any other value
     * gives true unless cursor is the model's caret. On both true paths an i other than 594215994
     * throws IllegalStateException; every caller in this class passes that value.
     */
    public static boolean isCursorOutside
        (TextSpan span, Cursor2 cursor, int i) {
        if (span == null) {
            return span.isCursorBlockedAt(cursor, i);
        }
        try {
            if (2 == -1893001183 * span.model.indent) {
                if (i != 594215994) {
                    throw new IllegalStateException();
                }
                return true;
            }
            if (span.model.indent * -1893001183 == 0) {
                return false;
            }
            if (span.model.getCaret((byte) 127) != cursor) {
                if (i != 594215994) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.af(" + ')');
        }
    }

    /**
     * Returns the model cell at rescaled start plus i, or null when i is negative or at least
     * length. A guard of 1683319183 throws for any non-negative i, even one in range.
     */
    public Cursor2 getCell(int i, int guard) {
        try {
            if (i >= 0) {
                if (guard == 1683319183) {
                    throw new IllegalStateException();
                }
                if (i < length(924836505)) {
                    return model.cursorAt(i + (-1334945653
                        * startOffset), (byte) 82);
                }
                if (guard == 1683319183) {
                    throw new IllegalStateException();
                }
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.al(" + ')');
        }
    }

    /**
     * Performs the same lookup and applies the same null rule as cellAt.
     */
    public static Cursor2 cellAtOffset
        (TextSpan span, int i) {
        if (span == null) {
            span.length(i);
        }
        if (i >= 0 && i < span.length(924836505)) {
            return span.model.cursorAt(i + (-1334945653
                * span.startOffset), (byte) 28);
        }
        return null;
    }

    /**
     * Static form of isAtLimit: the same mode and allowTrailing rules, applied to span.
     */
    public static boolean isAtEndOf
        (TextSpan span, int i) {
        if (TextModel.getMode(span.model, 1910280210)
            == 2) {
            return true;
        }
        if (TextModel.getMode(span.model, 2068627382)
            == 1) {
            if (!span.model.allowTrailing) {
                return true;
            }
            if (1511083065 * span.endOffset - 1 != i) {
                return true;
            }
        }
        return false;
    }


    /**
     * True when rescaled start equals rescaled end. isFinished, isAtFinish, isCollapsed,
     * isEmptyAt, isRangeEmpty and hasNoLength all make this same comparison.
     */
    public boolean isEmptyRange() {
        return startOffset * -1334945653 == 1511083065 * endOffset;
    }

    /**
     * Returns the same value as length and size.
     */
    public int getRemainingCount() {
        return 1511083065 * endOffset - startOffset * -1334945653;
    }


    public int size() {
        return 1511083065 * endOffset - startOffset * -1334945653;
    }

    /**
     * Stores start and end multiplied by fixed constants. Every reader in this class applies its
     * own factor to these fields, so changing one side alone changes every offset read back.
     */
    TextSpan(TextModel textModel, int start, int end) {
        model = textModel;
        startOffset = start * -2035986653;
        endOffset = end * 82502153;
    }


    /**
     * Applies the same indent and caret rules as isCursorOutside, without the argument check.
     */
    boolean isBlocked(Cursor2 cursor) {
        if (2 == -1893001183 * model.indent) {
            return true;
        }
        if (model.indent * -1893001183 == 0) {
            return false;
        }
        if (model.getCaret((byte) 127) != cursor) {
            return true;
        }
        return false;
    }

    /**
     * The int argument plays no part in the result for a non-null span; runtime failures are
     * wrapped by ExceptionWrapper.
     */
    public static boolean isRangeEmpty
        (TextSpan span, int i) {
        if (span == null) {
            span.isEmptyAt(i);
        }
        try {
            return (span.startOffset * -1334945653
                == 1511083065 * span.endOffset);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.aq(" + ')');
        }
    }


    /**
     * Applies the same rules and charWidths table as widthOfLastChar, to this span.
     */
    int widthOfCursor() {
        if (isRangeEmpty(this, -1847523288)) {
            return 0;
        }
        Cursor2 cursor = model.cursorAt(endOffset * 1511083065 - 1,
            (byte) 12);
        if (cursor.symbol == 10) {
            return 0;
        }
        if (isCursorOutside(this, cursor, 594215994)) {
            return model.font.charWidths[42];
        }
        int i = model.font.charWidths[cursor.symbol];
        if (0 == i) {
            if (9 == cursor.symbol) {
                return 3 * model.font.charWidths[32];
            }
            return model.font.charWidths[32];
        }
        return i;
    }

    public boolean isFinished() {
        return startOffset * -1334945653 == 1511083065 * endOffset;
    }

    /**
     * Uses the same bounds rule as cellAt: null for i below 0 or at or past length.
     */
    public Cursor2 cellAtIndex(int i) {
        if (i >= 0 && i < length(924836505)) {
            return model.cursorAt(i + (-1334945653 * startOffset),
                (byte) 30);
        }
        return null;
    }

    public boolean isAtFinish() {
        return startOffset * -1334945653 == 1511083065 * endOffset;
    }

    /**
     * Instance form of isCursorOutside, with the same indent rules and the same 594215994 check.
     */
    boolean isCursorBlockedAt(Cursor2 cursor, int i) {
        try {
            if (2 == -1893001183 * model.indent) {
                if (i != 594215994) {
                    throw new IllegalStateException();
                }
                return true;
            }
            if (model.indent * -1893001183 == 0) {
                return false;
            }
            if (model.getCaret((byte) 127) != cursor) {
                if (i != 594215994) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.af(" + ')');
        }
    }

    /**
     * Follows the widthOfLastChar rules but reads three font tables. glyphWidths supplies the
     * hidden-cell entry, advanceWidths the symbol and the symbol 9 fallback, and spacingWidths
     * other zero-width symbols. Any non-negative i throws IllegalStateException on every path
     * except a non-zero symbol width, which returns first.
     */
    int charWidth(byte i) {
        try {
            if (isRangeEmpty(this, -1793362108)) {
                if (i >= 0) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            Cursor2 cursor = model.cursorAt
                (endOffset * 1511083065 - 1, (byte) 54);
            if (cursor.symbol == 10) {
                if (i >= 0) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            if (isCursorOutside(this, cursor, 594215994)) {
                if (i >= 0) {
                    throw new IllegalStateException();
                }
                return model.font.glyphWidths[42];
            }
            int width = model.font.advanceWidths[cursor.symbol];
            if (0 == width) {
                if (i >= 0) {
                    throw new IllegalStateException();
                }
                if (9 == cursor.symbol) {
                    if (i >= 0) {
                        throw new IllegalStateException();
                    }
                    return 3 * model.font.advanceWidths[32];
                }
                return model.font.spacingWidths[32];
            }
            return width;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.ac(" + ')');
        }
    }

    /**
     * Applies the same start-equals-end comparison as isRangeEmpty, but with no exception
     * wrapping.
     */
    public static boolean hasNoLength
        (TextSpan span) {
        if (span == null) {
            span.isCollapsed();
        }
        return span.startOffset * -1334945653
            == 1511083065 * span.endOffset;
    }

    /**
     * For a non-empty span the first value is the last cell's rescaled offset plus charWidthOf
     * that cell, and the second is its rescaled length. An empty span gives (0, 0). Example:
     * offset 30 and a last width of 6 give 36 as the first value. i = 1197628432 throws only when
     * the span is empty.
     */
    public Pair cursorPosition(int i) {
        try {
            if (isRangeEmpty(this, -1985815901)) {
                if (i == 1197628432) {
                    throw new IllegalStateException();
                }
                return new Pair(0, 0);
            }
            Cursor2 cursor = model.cursorAt
                (1511083065 * endOffset - 1, (byte) 43);
            // charWidthOf receives a negative byte here, so none of its argument checks throw.
            return new Pair
                (cursor.offset * 1121808891 + (charWidthOf
                    (this, (byte) -4)),
                    cursor.length * 147557111);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.am(" + ')');
        }
    }

    /**
     * Static form of cursorPosition, with the same result and the same empty-span check.
     */
    public static Pair cursorPositionOf
        (TextSpan span, int i) {
        if (span == null) {
            span.cursorPosition(i);
        }
        try {
            if (isRangeEmpty(span, -1985815901)) {
                if (i == 1197628432) {
                    throw new IllegalStateException();
                }
                return new Pair(0, 0);
            }
            Cursor2 cursor = span.model.cursorAt
                (1511083065 * span.endOffset - 1,
                    (byte) 43);
            return new Pair
                (cursor.offset * 1121808891 + (charWidthOf
                    (span, (byte) -4)),
                    cursor.length * 147557111);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.am(" + ')');
        }
    }

    /**
     * Follows the widthOfLastChar rules using charWidths throughout. Any non-negative i throws
     * IllegalStateException except when the symbol's own width is non-zero.
     */
    public static int charWidthOf
        (TextSpan span, byte i) {
        if (span == null) {
            span.charWidth(i);
        }
        try {
            if (isRangeEmpty(span, -1793362108)) {
                if (i >= 0) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            Cursor2 cursor = span.model.cursorAt
                (span.endOffset * 1511083065 - 1,
                    (byte) 54);
            if (cursor.symbol == 10) {
                if (i >= 0) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            if (isCursorOutside
                (span, cursor, 594215994)) {
                if (i >= 0) {
                    throw new IllegalStateException();
                }
                return span.model.font.charWidths[42];
            }
            int width = span.model.font.charWidths[cursor.symbol];
            if (0 == width) {
                if (i >= 0) {
                    throw new IllegalStateException();
                }
                if (9 == cursor.symbol) {
                    if (i >= 0) {
                        throw new IllegalStateException();
                    }
                    return 3 * span.model.font.charWidths[32];
                }
                return span.model.font.charWidths[32];
            }
            return width;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.ac(" + ')');
        }
    }

    /**
     * Applies the same rules and table as widthOfLastChar.
     */
    public static int lastCharWidth(TextSpan span) {
        if (span == null) {
            return span.lastWidth();
        }
        if (isRangeEmpty(span, -829596020)) {
            return 0;
        }
        Cursor2 cursor = span.model.cursorAt
            (span.endOffset * 1511083065 - 1, (byte) 23);
        if (cursor.symbol == 10) {
            return 0;
        }
        if (isCursorOutside(span, cursor, 594215994)) {
            return span.model.font.charWidths[42];
        }
        int i = span.model.font.charWidths[cursor.symbol];
        if (0 == i) {
            if (9 == cursor.symbol) {
                return 3 * span.model.font.charWidths[32];
            }
            return span.model.font.charWidths[32];
        }
        return i;
    }

    public boolean isCollapsed() {
        return startOffset * -1334945653 == 1511083065 * endOffset;
    }

    /**
     * Mixes font tables: glyphWidths for the hidden-cell entry and the symbol 9 fallback,
     * spacingWidths for the symbol's own width, and charWidths for other zero-width fallbacks.
     * Example: a symbol other than 9 whose spacingWidths entry is 0 returns charWidths[32].
     */
    int lastWidth() {
        if (isRangeEmpty(this, -829596020)) {
            return 0;
        }
        Cursor2 cursor = model.cursorAt(endOffset * 1511083065 - 1,
            (byte) 23);
        if (cursor.symbol == 10) {
            return 0;
        }
        if (isCursorOutside(this, cursor, 594215994)) {
            return model.font.glyphWidths[42];
        }
        int i = model.font.spacingWidths[cursor.symbol];
        if (0 == i) {
            if (9 == cursor.symbol) {
                return 3 * model.font.glyphWidths[32];
            }
            return model.font.charWidths[32];
        }
        return i;
    }

    /**
     * The argument plays no part in the result; failures are wrapped by ExceptionWrapper.
     */
    public boolean isEmptyAt(int i) {
        try {
            return (startOffset * -1334945653
                == 1511083065 * endOffset);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "aak.aq(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Object cachedData;
}
