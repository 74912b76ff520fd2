/*
 * Defines five shared shape instances built from the values 0 to 4. Each keeps its value
 * multiplied by a constant and exposes it through two accessors that multiply by other constants.
 * getTileId scales a base offset from RenderTables. segmentsIntersect tests whether two line
 * segments cross, using line equations in 15-bit fixed point.
 */
package unnamed;

public class TileShape implements Identifiable {

    static final TileShape FLAT = new TileShape(1);
    public static final int SHAPE_COUNT = 8;
    static final TileShape SLOPED = new TileShape(2);
    static final int MASK_SIZE = 8192;
    static final TileShape CORNER = new TileShape(4);
    final int value;
    static final TileShape NONE = new TileShape(0);
    public static final TileShape INNER_CORNER = new TileShape(3);
    
    @Override
    public int valueAt(int dummy) {
        try {
            return this.value * 386898571;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "kk.an(" + ')');
        }
    }

    /**
     * Adds the shape's base offset and x, each times 128. With a base offset of 3 and x = 2, the
     * id is 384 + 256 = 640. A shape index outside baseOffsets fails and is rethrown wrapped.
     */
    public static int getTileId(int shape, int x, int y) {
        try {
            return RenderTables.baseOffsets[shape] * 128 + (x << 7);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "kk.az(" + ')');
        }
    }

    @Override
    public int size() {
        return this.value * -1866191411;
    }

    TileShape(int i) {
        this.value = -1002930909 * i;
    }

    /**
     * Equal slopes return false, so parallel and collinear segments never count as crossing.
     * Otherwise it solves la*x + lc = lb*x + ld for x. It then requires that x and the matching y
     * lie inside both segments' ranges. The guard must exceed 1 once the first range check passes.
     */
    public static boolean segmentsIntersect(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, byte dummy) {
        try {
            long la = EntryComparator2.computeClampedSlope(ax, ay, bx, by, (byte) -52);
            long lb = EntryComparator2.computeClampedSlope(cx, cy, dx, dy, (byte) -84);

            if (la == lb) {
                return false;
            } else {
                long lc = ((long) ay << 15) - ax * la;
                long ld = ((long) cy << 15) - cx * lb;
                // Division truncates toward zero. If the slopes come back as 32768 and -32768 for
                // (0,0)-(4,4) and (0,4)-(4,0), then lc = 0, ld = 131072 and xCross = 2.
                int xCross = -((int) ((lc - ld) / (la - lb)));

                if (Math.min(ax, bx) <= xCross) {
                    if (dummy <= 1) {
                        throw new IllegalStateException();
                    }

                    if (Math.max(ax, bx) >= xCross) {
                        if (dummy <= 1) {
                            throw new IllegalStateException();
                        }

                        if (Math.min(cx, dx) <= xCross) {
                            if (dummy <= 1) {
                                throw new IllegalStateException();
                            }

                            if (Math.max(cx, dx) >= xCross) {
                                if (dummy <= 1) {
                                    throw new IllegalStateException();
                                }

                                long yCross;

                                // Using the line with the smaller slope multiplies the truncation
                                // in xCross by less. Shifting right by 15 returns to whole units.
                                // In the example, lb gives (2 * -32768 + 131072) >> 15 = 2, which
                                // lies inside both y ranges, so the result is true.
                                if (Math.abs(la) < Math.abs(lb)) {
                                    if (dummy <= 1) {
                                        throw new IllegalStateException();
                                    }

                                    yCross = (long) xCross * la + lc >> 15;
                                } else {
                                    yCross = (long) xCross * lb + ld >> 15;
                                }

                                return Math.min(ay, by) <= yCross && Math.max(ay, by) >= yCross && Math.min(cy, dy) <= yCross && Math.max(cy, dy) >= yCross;
                            }
                        }
                    }
                }

                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "kk.al(" + ')');
        }
    }
}
