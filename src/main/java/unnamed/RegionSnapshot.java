/*
 * A Node that stores an enabled flag and four signed bytes (offsetX, offsetY, spanX, spanY) and
 * pushes them into a Context. onRestore, readState and writeState each refill the five fields from
 * a Buffer2 in the same order. onStart, onEnter, onExit, onUpdate and handleEvent each copy all
 * five onto the context unchanged. The static minCost helper finds the lowest GridMath cost around
 * a point.
 */
package unnamed;

public class RegionSnapshot extends Node {

    boolean enabled;
    byte offsetX;
    byte offsetY;
    byte spanX;
    byte spanY;
    final ScriptBlock scriptBlock;

    static RecordStore tables;
    static final int CODE = 111;
    static Config4 config;

    @Override
    void onStart(Context context) {
        context.enabled = enabled;
        context.offsetX = offsetX;
        context.offsetY = offsetY;
        context.spanX = spanX;
        context.spanY = spanY;
    }

    @Override
    void onRestore(Buffer2 buffer, int index) {
        try {
            // The flag byte counts as true only when it equals 1, so any other value, 2 included,
            // reads as false; the four signed bytes follow in field order.
            enabled = buffer.readUnsignedByte(-595759491) == 1;
            offsetX = Buffer2.readByteStatic(buffer, 1186375958);
            offsetY = Buffer2.readByteStatic(buffer, 389079750);
            spanX = Buffer2.readByteStatic(buffer, 120992239);
            spanY = Buffer2.readByteStatic(buffer, 1760058171);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hd.an(" + ')');
        }
    }

    RegionSnapshot(ScriptBlock scriptBlock) {
        this.scriptBlock = scriptBlock;
    }

    @Override
    void readState(Buffer2 buffer) {
        enabled = buffer.readUnsignedByte(-595759491) == 1;
        offsetX = Buffer2.readByteStatic(buffer, 107056889);
        offsetY = Buffer2.readByteStatic(buffer, 220697241);
        spanX = Buffer2.readByteStatic(buffer, 1836266055);
        spanY = Buffer2.readByteStatic(buffer, 524956820);
    }

    @Override
    void writeState(Buffer2 buffer) {
        // Reads the same five values as readState, in the same order, and overwrites the fields
        // with them.
        enabled = buffer.readUnsignedByte(-595759491) == 1;
        offsetX = Buffer2.readByteStatic(buffer, -95257710);
        offsetY = Buffer2.readByteStatic(buffer, 2047835791);
        spanX = Buffer2.readByteStatic(buffer, 2034841510);
        spanY = Buffer2.readByteStatic(buffer, -189776561);
    }

    @Override
    void onExit(Context context) {
        context.enabled = enabled;
        context.offsetX = offsetX;
        context.offsetY = offsetY;
        context.spanX = spanX;
        context.spanY = spanY;
    }

    @Override
    void onEnter(Context context) {
        context.enabled = enabled;
        context.offsetX = offsetX;
        context.offsetY = offsetY;
        context.spanX = spanX;
        context.spanY = spanY;
    }

    @Override
    void handleEvent(Context context, int index) {
        try {
            context.enabled = enabled;
            context.offsetX = offsetX;
            context.offsetY = offsetY;
            context.spanX = spanX;
            context.spanY = spanY;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hd.az(" + ')');
        }
    }

    @Override
    void onUpdate(Context context) {
        context.enabled = enabled;
        context.offsetX = offsetX;
        context.offsetY = offsetY;
        context.spanX = spanX;
        context.spanY = spanY;
    }

    /**
     * Returns the smallest GridMath.costAt over sample points of a square centred on (x, y). A
     * size of 0 samples only (x, y); otherwise it samples the base of each region inside the
     * square, then the centre and the four corners. Size 5 gives half 2, so the square spans x-2
     * to x+2; an odd size drops its remainder, and an even size such as 4 also spans five tiles.
     */
    static int minCost(Entry entry, int x, int y, int plane, int size, int check) {
        try {
            if (0 == size) {
                if (check <= 742788208) {
                    throw new IllegalStateException();
                } else {
                    return GridMath.costAt(entry, x, y, plane, (byte) 1);
                }
            } else {
                int half = size / 2;
                int minX = x - half;
                int minY = y - half;
                int maxX = x + half;
                int maxY = half + y;
                // Adding 1 leaves out the region holding the lower corner. When the start passes
                // the end, the loops are skipped and only the five fixed points below are sampled.
                int startRegionX = Tile2.toRegion(minX, (byte) -53) + 1;
                int startRegionY = Tile2.toRegion(minY, (byte) -49) + 1;
                int endRegionX = Tile2.toRegion(maxX, (byte) -26);
                int endRegionY = Tile2.toRegion(maxY, (byte) -42);
                // Starting at Integer.MAX_VALUE lets the first sample always replace it.
                int best = Integer.MAX_VALUE;

                int regionX;
                int regionY;
                // sample every region boundary strictly inside the square
                for (regionX = startRegionX; regionX <= endRegionX; ++regionX) {
                    // check must exceed 742788208 whenever a region is sampled or size is 0;
                    // otherwise this throws, and the catch wraps the exception.
                    if (check <= 742788208) {
                        throw new IllegalStateException();
                    }

                    for (regionY = startRegionY; regionY <= endRegionY; ++regionY) {
                        if (check <= 742788208) {
                            throw new IllegalStateException();
                        }

                        int baseX = Tile2.toLocalBase(regionX, -43062913);
                        int baseY = Tile2.toLocalBase(regionY, -43062913);
                        int cost = GridMath.costAt(entry, baseX, baseY, plane, (byte) 1);
                        best = Math.min(best, cost);
                    }
                }

                // then the centre and the four corners
                best = Math.min(best, GridMath.costAt(entry, x, y, plane, (byte) 1));
                best = Math.min(best, GridMath.costAt(entry, x - half, y - half, plane, (byte) 1));
                best = Math.min(best, GridMath.costAt(entry, x - half, y + half, plane, (byte) 1));
                best = Math.min(best, GridMath.costAt(entry, half + x, y - half, plane, (byte) 1));
                best = Math.min(best, GridMath.costAt(entry, half + x, y + half, plane, (byte) 1));
                return best;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hd.cg(" + ')');
        }
    }
}
