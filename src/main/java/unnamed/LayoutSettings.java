/*
 * Holds a layout rectangle (x and y offsets, width, height) read from a Buffer2 and applies it to
 * a Context through setLayout on each lifecycle hook. Each of the four fields is multiplied by its
 * own constant when read and by a paired constant before every setLayout call, so the read side
 * and the use side must be changed together. The class also hosts static helpers for sending a
 * name, submitting a ScriptEvent, turning a vector into an angle index, drawing a sprite list and
 * mapping an alignment name to a number.
 */
package unnamed;

public class LayoutSettings extends Node {
    static final int SCRIPT_BRANCH = 103;
    int width;
    int height;
    int offsetY;
    final ScriptBlock owner;
    static final int SCRIPT_POP = 3;
    static final int SCRIPT_JUMP = 92;
    static final int SCRIPT_NOP = 1;
    int offsetX;
    public static final int SCRIPT_CALL = 86;
    static final int SCRIPT_RETURN = 100;

    @Override
    void onRestore(Buffer2 buffer, int unused) {
        try {
            this.offsetX = -1029150709 * Buffer2.readCoordinate(buffer, 1850329813);
            this.offsetY = -1044168819 * Buffer2.readCoordinate(buffer, 1801502071);
            this.width = -1649106535 * buffer.readUnsignedShort(-595759491);
            this.height = -1488097551 * buffer.readUnsignedShort(-595759491);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "ig.an(" + ')');
        }
    }

    @Override
    void onStart(Context context) {
        context.setLayout(-838016093 * this.offsetX, -1201923259 * this.offsetY, -41737559 * this.width, -463879663 * this.height, 1776296735);
    }

    @Override
    void handleEvent(Context context, int unused) {
        try {
            context.setLayout(-838016093 * this.offsetX, -1201923259 * this.offsetY, -41737559 * this.width, -463879663 * this.height, 1816971285);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "ig.az(" + ')');
        }
    }

    LayoutSettings(ScriptBlock owner) {
        this.owner = owner;
    }

    @Override
    void readState(Buffer2 buffer) {
        this.offsetX = -1029150709 * Buffer2.readCoordinate(buffer, 1906983611);
        this.offsetY = -1044168819 * Buffer2.readCoordinate(buffer, 1807372433);
        this.width = -1649106535 * buffer.readUnsignedShort(-595759491);
        this.height = -1488097551 * buffer.readUnsignedShort(-595759491);
    }

    @Override
    void onExit(Context context) {
        context.setLayout(-838016093 * this.offsetX, -1201923259 * this.offsetY, -41737559 * this.width, -463879663 * this.height, 1273883412);
    }

    @Override
    void onEnter(Context context) {
        context.setLayout(-838016093 * this.offsetX, -1201923259 * this.offsetY, -41737559 * this.width, -463879663 * this.height, 1659985716);
    }

    @Override
    void writeState(Buffer2 buffer) {
        this.offsetX = -1029150709 * Buffer2.readCoordinate(buffer, 2040720350);
        this.offsetY = -1044168819 * Buffer2.readCoordinate(buffer, 2120302637);
        this.width = -1649106535 * buffer.readUnsignedShort(-595759491);
        this.height = -1488097551 * buffer.readUnsignedShort(-595759491);
    }

    @Override
    void onUpdate(Context context) {
        context.setLayout(-838016093 * this.offsetX, -1201923259 * this.offsetY, -41737559 * this.width, -463879663 * this.height, 1955245414);
    }

    /**
     * An empty name returns without building anything. Otherwise it takes a pooled model for
     * stage25, writes a header holding the encoded length of the name, writes the name as CP-1252
     * text and hands the model to modelPool.release.
     */
    static final void sendNameRequest(String name, int guard) {
        try {
            // name.equals throws on a null name, and the catch below rethrows that wrapped.
            if (name.equals("")) {
                if (guard >= 777619926) {
                    throw new IllegalStateException();
                }
                return;
            }
            PooledModel cache = ClientFlags.create(LoadStep.stage25, client.modelPool.pool, (byte) 0);
            // The header goes in first so it carries the length of the text written after it.
            Buffer2.writeStringHeader(cache.cache, StreamIO.getEncodedLength(name, -1862295159), -1604780233);
            cache.cache.writeStringCp1252(name, 512392066);
            client.modelPool.release(cache, -848860256);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ig.gs(" + ')');
        }
    }

    /**
     * Forwards the event to RequestSender.send with the fixed arguments 500000 and 475000.
     */
    public static void submitRequest(ScriptEvent node, int unused) {
        try {
            RequestSender.send(node, 500000, 475000, 1330318002);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ig.an(" + ')');
        }
    }

    /**
     * atan2 takes dx as its first (y) argument, so the angle is measured from the +dy axis toward
     * +dx, and the mask wraps the rounded result into 0 to 16383.
     */
    public static int angleToIndex(int dx, int dy, int unused) {
        try {
            // Example: dx 1, dy 0 gives pi/2 times 2607.59, about 4096; dx 0, dy -1 gives pi,
            // about 8192; dx -1, dy 0 gives -4096, which the mask turns into 12288.
            return (int) Math.round(Math.atan2(dx, dy) * 2607.5945876176133D) & 0x3FFF;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ig.aq(" + ')');
        }
    }

    /**
     * Walks list.nodes from first() through next() until it returns null, drawing each MixNode
     * into buffer with the given offset and size.
     */
    public static void drawSpriteList(SpriteList list, int[] buffer, int offset, int size) {
        MixNode current = (MixNode) list.nodes.first();
        while (current != null) {
            MixNode.draw(current, buffer, offset, size);
            current = (MixNode) list.nodes.next();
        }
    }

    /**
     * Maps "centre" to 1, "bottom" or "right" to 2 and any other name to 0; the match is exact and
     * case-sensitive, so "Centre" gives 0. A guard of exactly -1399565136 throws for every name
     * except "bottom", which returns before any guard check.
     */
    static int alignmentFromName(String name, int guard) {
        try {
            if (name.equals("centre")) {
                if (guard == -1399565136) {
                    throw new IllegalStateException();
                }
                return 1;
            }
            if (name.equals("bottom"))
                return 2;
            if (guard == -1399565136) {
                throw new IllegalStateException();
            }
            if (name.equals("right")) {
                if (guard == -1399565136) {
                    throw new IllegalStateException();
                }
                return 2;
            }
            return 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ig.az(" + ')');
        }
    }
}
