/*
 * Static integer and float geometry helpers: a tolerance test against 1/1024, a span test of a
 * point against segment AB, Manhattan distance to a box, segment intersection in 15-bit fixed
 * point, and an atan2 angle in 2048 units per turn. Several methods are repeated as alternate
 * copies with identical bodies. The constructor throws, so the class is used only through its
 * static members.
 */
package unnamed;

/**
 * Geometry utilities.
 */
public class GeomUtil {

    static boolean isNearZero(float value) {
        // Both bounds are strict, so exactly ±1/1024 counts as not near zero.
        return value < 0.0009765625F && value > -0.0009765625F;
    }

    static boolean isPointInTriangle(int px, int py, int ax, int ay, int bx, int by) {
        int dx = bx - ax;
        int dy = by - ay;
        // The point passes when the product of AB with AP lies between 0 and the product of AB
        // with itself.
        int dot = ScriptSlot.dotProduct(dx, dy, px - ax, py - ay, (byte) -73);
        int lengthSq = ScriptSlot.dotProduct(dx, dy, dx, dy, (byte) -76);
        return 0 <= dot && dot <= lengthSq;
    }

    /**
     * Returns 0 inside the box and assumes x1<=x2 and y1<=y2; for example, point (0,10) with x
     * 2..5 and y 0..4 gives 2+6=8.
     */
    public static int rectDistance(int x, int y, int x1, int y1, int x2, int y2) {
        int dist = 0;
        if (x < x1) dist += x1 - x;
        else if (x > x2) dist += x - x2;
        if (y < y1) dist += y1 - y;
        else if (y > y2) dist += y - y2;
        return dist;
    }

    public static boolean rectsOverlapAlong(int x1, int y1, int x2, int y2,
                                            int x3, int y3, int x4, int y4) {
        if (!LoginState.handleCompleteResponse(x1, y1, x2, y2, x3, y3, 159137945)) return false;
        return LoginState.handleCompleteResponse(x1, y1, x3, y3, x4, y4, 438331055);
    }

    public static boolean segmentsIntersect(int x1, int y1, int x2, int y2,
                                            int x3, int y3, int x4, int y4) {
        // Each segment is written as (y<<15) = den*x + c; equal slopes (parallel or collinear
        // segments) report no intersection.
        long den  = EntryComparator2.computeClampedSlope(x1, y1, x2, y2, (byte) -3);
        long den1 = EntryComparator2.computeClampedSlope(x3, y3, x4, y4, (byte) -87);
        if (den == den1) return false;

        long c1 = ((long) y1 << 15) - den * x1;
        long c2 = ((long) y3 << 15) - den1 * x3;
        // Solving den*x+c1 = den1*x+c2 gives x = (c2-c1)/(den-den1), written here as the negation
        // of (c1-c2)/(den-den1).
        int ix = -(int) ((c1 - c2) / (den - den1));

        if (Math.min(x1, x2) > ix || Math.max(x1, x2) < ix
                || Math.min(x3, x4) > ix || Math.max(x3, x4) < ix) return false;

        // The y value is taken from the line with the smaller slope magnitude, so the rounding in
        // ix is multiplied by the smaller factor.
        long iy = Math.abs(den) < Math.abs(den1)
                ? c1 + den * ix >> 15
                : c2 + den1 * ix >> 15;

        return iy >= Math.min(y1, y2) && iy <= Math.max(y1, y2)
                && iy >= Math.min(y3, y4) && iy <= Math.max(y3, y4);
    }

    public static int angleDegrees(int x, int y) {
        // The factor maps π to 1024 and the mask wraps the result into 0..2047; for example, (1,0)
        // gives 512 and (-1,0) gives -512 & 0x7ff = 1536.
        int result = (int) (Math.atan2(x, y) * 325.94932345220167);
        return result & 0x7ff;
    }

    static int dotProduct(int a, int b, int c, int d) {
        // Computes (a,b)·(c,d) in int arithmetic, which wraps on overflow.
        return a * c + d * b;
    }

    public static byte[][][] tileData;

    static final float EPSILON = 0.0009765625F; // 1/1024
    static final int DEFAULT_LIMIT = 30;

    // Not meant to be instantiated.
    GeomUtil() throws Throwable {
        throw new Error();
    }

    // aliases
    static boolean isNearZeroAlt(float value) {
        return value < EPSILON && value > -EPSILON;
    }

    static boolean isPointInTriangleAlt(int px, int py, int ax, int ay, int bx, int by) {
        int dx = bx - ax;
        int dy = by - ay;
        int dot = ScriptSlot.dotProduct(dx, dy, px - ax, py - ay, (byte) -88);
        int lengthSq = ScriptSlot.dotProduct(dx, dy, dx, dy, (byte) -74);
        return 0 <= dot && dot <= lengthSq;
    }

    public static int rectDistanceAlt(int x, int y, int x1, int y1, int x2, int y2) {
        int dist = 0;
        if (x < x1)      dist += x1 - x;
        else if (x > x2) dist += x - x2;

        if (y < y1)      dist += y1 - y;
        else if (y > y2) dist += y - y2;

        return dist;
    }

    public static boolean rectsOverlapAlongAlt(int x1, int y1, int x2, int y2,
                                               int x3, int y3, int x4, int y4) {
        if (!LoginState.handleCompleteResponse(x1, y1, x2, y2, x3, y3, -1954646438)) return false;
        return LoginState.handleCompleteResponse(x1, y1, x3, y3, x4, y4, -1410893247);
    }

    public static boolean rectsOverlapAlongAlt2(int x1, int y1, int x2, int y2,
                                                int x3, int y3, int x4, int y4) {
        if (!LoginState.handleCompleteResponse(x1, y1, x2, y2, x3, y3, -1939746651)) return false;
        return LoginState.handleCompleteResponse(x1, y1, x3, y3, x4, y4, 1809334380);
    }

    static long slopeScaled(int x1, int y1, int x2, int y2) {
        long max =  1073741824L;
        long min = -1073741824L;
        if (x1 != x2) {
            // Returns the slope shifted left 15 bits and clamped to ±2^30; for example, (0,0) to
            // (2,1) gives 32768/2 = 16384.
            return Math.min(max, Math.max(min, ((long) (y2 - y1) << 15) / (x2 - x1)));
        }
        // A vertical segment returns the clamp limit whose sign follows the y direction, and
        // identical points get the maximum.
        return y1 > y2 ? min : max;
    }

    static boolean isNearZeroAlt2(float value) {
        return value < EPSILON && value > -EPSILON;
    }

    static int dotProductAlt(int a, int b, int c, int d) {
        return a * c + d * b;
    }

    static long slopeScaledAlt(int x1, int y1, int x2, int y2) {
        long max =  1073741824L;
        long min = -1073741824L;
        if (x1 != x2) {
            return Math.min(max, Math.max(min, ((long) (y2 - y1) << 15) / (x2 - x1)));
        }
        return y1 > y2 ? min : max;
    }
}
