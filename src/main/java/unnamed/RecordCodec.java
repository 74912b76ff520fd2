/*
 * Abstract codec base whose subclasses supply record reads from a Buffer2 and header, entry,
 * footer and flagged writes to a Drawing. The class also holds static helpers: an ordering on
 * multiplied sort keys, a ComponentState reset and a setter for the shared archive.
 */
package unnamed;

public abstract class RecordCodec extends AbstractCodecBase {
    static final byte defaultFlag = 1;

    public static final int maxBufferBytes = 262144;

    abstract void writeEntry(Drawing drawing);

    public static int compareRecords(IntObjectSorter first, IntObjectSorter second) {
        return 562260695 * first.sortKey - 562260695 * second.sortKey;
    }


    abstract void readRecord(Buffer2 buffer);

    abstract void writeFlagged(Drawing drawing, int flags);

    RecordCodec() {
    }

    /**
     * Nulls the buffer, nodes and listener and clears active.
     */
    public static void resetFields(ComponentState state) {
        if (state == null) {
            state.reset();
        }
        state.buffer = null;
        state.nodes = null;
        state.listener = null;
        state.active = false;
    }

    abstract void readFlagged(Buffer2 buffer, int flags);

    abstract void writeHeader(Drawing drawing);

    abstract void writeFooter(Drawing drawing);

    public static void assignPlatform(Archive archive, int mode) {
        try {
            ClientHooks.archive = archive;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "id.an(" + ')');
        }
    }
}
