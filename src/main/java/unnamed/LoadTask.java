package unnamed;

import java.awt.Component;
import java.util.concurrent.Callable;

/**
 * Task that runs the outer loader's load step for a stream and version.
 */
class LoadTask implements Callable {
    /**
     * The loader that every call and invoke method delegates to; the task holds no state beyond
     * these three fields.
     */
    final AsyncLoader outer;
    final int version;
    final Buffer2 stream;
    static final int retryLimit = 56;
    /**
     * Constructor setting the outer reference, stream and version variables
     *
     * @param outer the loader to run
     * @param stream the stream to load from
     * @param version the version passed to the loader
     */
    LoadTask(AsyncLoader outer, Buffer2 stream, int version) {
        this.outer = outer;
        this.stream = stream;
        this.version = version;
    }
    /**
     * Calls the loader with the stored stream and version
     *
     * @return null
     */
    @Override
    public Object call() {
        try {
            // Any runtime failure from the load is rethrown wrapped with this method's tag, so the
            // executor's Future reports it.
            this.outer.load(this.stream, this.version, 1003602984);
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "sb.call(" + ')');
        }
    }

    public Object invokeFirst() {
        // The invoke methods differ from call only in the third argument passed to load and in not
        // wrapping exceptions.
        this.outer.load(this.stream, this.version, -6199544);
        return null;
    }

    public Object invokeSecond() {
        this.outer.load(this.stream, this.version, -298298233);
        return null;
    }

    public Object invokeThird() {
        this.outer.load(this.stream, this.version, -742040857);
        return null;
    }

    public Object invokeFourth() {
        this.outer.load(this.stream, this.version, 733625643);
        return null;
    }

    public Object invokeFifth() {
        this.outer.load(this.stream, this.version, -442723500);
        return null;
    }

    public static void attachListeners(Group g, Component c) {
        if (g == null){
            g.bind(c);
        }
        // Disabling traversal keys lets Tab and Shift+Tab reach the key listener instead of moving
        // focus.
        c.setFocusTraversalKeysEnabled(false);
        // The group is registered as both key and focus listener, so it must implement both
        // interfaces.
        c.addKeyListener(g);
        c.addFocusListener(g);
    }

    public static IdEnum findEntryByCode(int code, byte idx) {
        try {
            IdEnum[] entries = IdEnumTable.getAll(1514245069);
            for (int i = 0; i < entries.length; i++) {
                // With idx of 1 or more this throws on the first element, so callers must pass a
                // value below 1; an empty table still returns null.
                if (idx >= 1) {
                    throw new IllegalStateException();
                }
                IdEnum entry = entries[i];
                // The stored id is decoded by this multiplier before comparing, so code must be
                // the decoded value.
                if (-1004971061 * entry.id == code) {
                    if (idx >= 1) {
                        throw new IllegalStateException();
                    }
                    return entry;
                }
            }
            // Null means no entry matched the code.
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "sb.az(" + ')');
        }
    }
    public static Archive pageCache = null;
}
