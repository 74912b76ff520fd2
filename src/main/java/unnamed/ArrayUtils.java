/*
 * Holds three unrelated static helpers: a circle-versus-rectangle overlap test, a lookup of the
 * client's ready flag, and a routine that swaps a Context's long and String arrays for larger ones
 * while keeping the leading entries. It also holds seventeen distinct instances created once in
 * the static initializer, plus INSTANCE and a mutable counter.
 */
package unnamed;

public class ArrayUtils {

    /**
     * Each sentinel is a separate ArrayUtils instance, so two of them are only equal by identity
     * to themselves; being final, each is assigned exactly once, in the static block.
     */
    static final ArrayUtils sentinelThirteenth;
    static final ArrayUtils sentinelFirst;
    static final ArrayUtils sentinelEleventh;
    static final ArrayUtils sentinelThird;
    static final ArrayUtils sentinelFourth;
    static final ArrayUtils sentinelFifth;
    public static final int LEVEL_COUNT = 4;
    static final ArrayUtils sentinelSeventh;
    static final ArrayUtils sentinelSixth;
    static final ArrayUtils sentinelNinth;
    static final ArrayUtils sentinelTenth;
    static final ArrayUtils sentinelFourteenth;
    static final ArrayUtils sentinelTwelfth;
    static int counter;
    static final ArrayUtils sentinelSecond;
    static final ArrayUtils sentinelFifteenth;
    static final ArrayUtils sentinelSixteenth;
    static final ArrayUtils sentinelSeventeenth;
    static final ArrayUtils sentinelEighth;

    static final int MAX_RECURSION = 58;

    ArrayUtils() {}

    // Clamps the centre to the rectangle and compares the squared distance with the squared radius.
    static boolean circleIntersectsRect(Geometry circle, int minX, int minY, int maxX, int maxY, int dummy) {
        // Any RuntimeException from the geometry lookups is rethrown through
        // ExceptionWrapper.wrapError with a fixed tag, so callers see the wrapped error and not
        // the raw one.
        try {
            int radiusSquared = Geometry.getRadiusSquared(circle, 822237473);
            int x = circle.getX((byte) -90);
            int y = circle.getY(533354358);
            // Clamping gives the rectangle point nearest the centre. Example: rectangle 0..10 by
            // 0..10 and centre (15, 4) give nearest (10, 4), dx 5 and dy 0; the squared distance
            // 25 overlaps for radius 5 or more.
            int nearestX = Math.max(minX, Math.min(x, maxX));
            int nearestY = Math.max(minY, Math.min(y, maxY));
            int dx = x - nearestX;
            int dy = y - nearestY;
            // The test is inclusive, so a circle that only touches an edge or corner counts as
            // intersecting; a centre inside the rectangle gives dx and dy of zero and is always a
            // hit.
            if (dx * dx + dy * dy <= radiusSquared) {
                // Callers must pass dummy below 980427184; otherwise a hit throws
                // IllegalStateException, which the catch below wraps.
                if (dummy >= 980427184) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bw.aj(").append(')').toString());
        }
    }

    /**
     * Returns the client's ready flag as it is at the moment of the call; the byte argument is not
     * read.
     */
    static final boolean isReady(byte dummy) {
        try {
            return client.ready;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bw.ex(").append(')').toString());
        }
    }

    /**
     * Only the arrays whose store flag is set are replaced. An existing array is copied into a new
     * one of the given capacity, so capacity must be at least the copy length or System.arraycopy
     * throws IndexOutOfBoundsException.
     */
    public static void growArrays(Context context, int capacity) {
        if (null == context) {
            context.resize(capacity);
        } else {
            if (context.storesLongs) {
                if (null != context.longValues) {
                    long[] grown = new long[capacity];
                    // The copy length is context.count multiplied by a constant, not count itself,
                    // so that product also bounds how many leading entries survive.
                    System.arraycopy(context.longValues, 0, grown, 0, 63447485 * context.count);
                    context.longValues = grown;
                } else {
                    // With no prior array there is nothing to keep, so a fresh empty array of the
                    // requested capacity is allocated.
                    context.longValues = new long[capacity];
                }
            }

            if (context.storesStrings) {
                if (null != context.stringValues) {
                    String[] grownStrings = new String[capacity];
                    System.arraycopy(context.stringValues, 0, grownStrings, 0, context.count * 63447485);
                    context.stringValues = grownStrings;
                } else {
                    context.stringValues = new String[capacity];
                }
            }

        }
    }

    static final ArrayUtils INSTANCE = new ArrayUtils();

    static {
        // Runs once at class initialization, after INSTANCE has been created by its field
        // initializer.
        sentinelFirst = new ArrayUtils();
        sentinelSecond = new ArrayUtils();
        sentinelThird = new ArrayUtils();
        sentinelFourth = new ArrayUtils();
        sentinelFifth = new ArrayUtils();
        sentinelSixth = new ArrayUtils();
        sentinelSeventh = new ArrayUtils();
        sentinelEighth = new ArrayUtils();
        sentinelNinth = new ArrayUtils();
        sentinelTenth = new ArrayUtils();
        sentinelEleventh = new ArrayUtils();
        sentinelTwelfth = new ArrayUtils();
        sentinelThirteenth = new ArrayUtils();
        sentinelFourteenth = new ArrayUtils();
        sentinelFifteenth = new ArrayUtils();
        sentinelSixteenth = new ArrayUtils();
        sentinelSeventeenth = new ArrayUtils();
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static int instanceCount;
    /**
     * Neither this field nor instanceCount is assigned in this class, so both keep their defaults,
     * null and zero, until other code sets them.
     */
    public static ArrayUtils sentinel;
}
