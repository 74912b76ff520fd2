/*
 * Static helpers with shared static render state. copyArrayData copies a range between two
 * DataArray values, choosing the backing array by the source's kind. drawSprite places a sprite on
 * a circle of radius 30 around a point, turned by an angle that mixes the caller's rotation with
 * the client cycle. Both rethrow any RuntimeException through ExceptionWrapper with a short tag.
 */
package unnamed;

public class ArrayUtil {
    ClientFlags linkedNode;
    static int hashSeed = -1312297183;
    long[] longValues;
    Object[] objectValues;
    int[] intValues;
    static final int TYPE_BASIC = 1;
    static final int MASK_VALUE = 16748608;
    static final int ANGLE_MAX = 360;
    public static final int CODE = 57;

    public static int getIdentifier(Geometry geometry) {
        return 1103658777 * geometry.originX;
    }

    ArrayUtil() {
    }

    /**
     * The destination is read through the array that matches the source's kind, so both must hold
     * the same kind. System.arraycopy copies correctly when source and destination overlap in one
     * array. Bad bounds or a null array raise an exception that the catch wraps.
     */
    static void copyArrayData(DataArray source, int sourceOffset, DataArray destination, int destinationOffset, int length, int guard) {
        try {
            if (source.kind == ArrayKind.INT) {
                // INT and LONG copies throw IllegalStateException when guard is at most 609125545;
                // the string branch has no such check.
                if (guard <= 609125545) {
                    throw new IllegalStateException();
                }

                System.arraycopy(source.intValues, sourceOffset, destination.intValues, destinationOffset, length);
            } else if (source.kind == ArrayKind.LONG) {
                if (guard <= 609125545) {
                    throw new IllegalStateException();
                }

                System.arraycopy(source.longValues, sourceOffset, destination.longValues, destinationOffset, length);
            } else {
                // Any kind other than INT or LONG falls through to the string arrays.
                System.arraycopy(source.stringValues, sourceOffset, destination.stringValues, destinationOffset, length);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ag.bd(" + ')');
        }
    }


    static void drawSprite(int x, int y, int rotation, LoadedResource sprite, byte guard) {
        try {
            // Addition binds before &, so the whole sum is masked to 0..2047; rotation 1 with an
            // unpacked value of 2000 gives 2128 & 2047 = 80.
            int angle = rotation * 128 + PacketBuffer.unpackValue(client.cycle, (byte) 62) & 2047;
            int radius = 30;
            int drawX = x - (int)(LocationInfo.fixedToDouble(angle, -886315062) * radius);
            // The cosine entry is divided by 65536.0 before it is multiplied by the 30-pixel
            // radius, and the angle is masked again before it indexes the table.
            int drawY = y + (int) (Trig.COSINE_TABLE[angle & 2047] / 65536.0 * radius);
            // Half of the larger side, for example 20 for a 40 by 30 sprite, moves the point on
            // the circle to the top-left corner, so the sprite is centred on that point.
            int halfSize = Math.max(sprite.width, sprite.height) / 2;
            sprite.drawRotated(drawX - halfSize, drawY - halfSize, sprite.width, sprite.height, sprite.width / 2, sprite.height / 2, MoveMode.angleFromUnits(angle, 1213712137), 256);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ag.am(" + ')');
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static boolean clipping;
    public static int clipEnd;
    public static int clipStart;
    public static int blendMode;
    public static boolean updating;
    public static int[] rowOffsets;
    public static int clipBottom;
    public static int colorMask;
    public static boolean clipEnabled;
    public static int clipRight;
    public static int alpha;
    public static int depthTestEnabled;
    public static int clipHeight;
    public static RenderListener textures;
    public static int focalLength;
    public static int[] lineOffsets;
    public static int leftClip;
    public static int yOffset;
    public static RenderListener source;
    public static int scale;
    public static int[] rowStarts;
    public static int clipMax;
    public static int clipTop;
    public static int blendMask;
    public static int bottom;
    public static int top;
    public static RenderListener textureLoader;
    public static int projectionScale;
    public static int[] scanlineOffsets;
    public static int centerY;

    public static Object findEntry(int lookup, int optionId, byte guard) {
        return null;
    }

    public static void drawPointer(int centerX, int centerY, int mouseAngle, LoadedResource bitmap, byte guard) {
    }

    public static void copy(DataArray array, int start, DataArray arrayAlt, int startAlt, int size, int guard) {
    }

    public static void placeSegment(Entry cachedRegion, int startX, int startY, int endX, int endY, int z, short[] color, int[] count, short[] palette, int[] x, int isBlackHole, boolean f, short tel, int guard) {
    }

    public int clipOffset;
    public int mode;
}
