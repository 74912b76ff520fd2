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
     * Copies length elements of the array chosen by source.type, and the destination must hold the
     * same kind. For INT and LONG, a guard at or below 609125545 throws before any copy. Any
     * RuntimeException, including bad offsets from System.arraycopy, is rethrown wrapped.
     */
    static void copyArrayData(DataArray source, int sourceOffset, DataArray destination, int destinationOffset, int length, int guard) {
        try {
            if (source.kind == ArrayKind.INT) {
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
                System.arraycopy(source.stringValues, sourceOffset, destination.stringValues, destinationOffset, length);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ag.bd(" + ')');
        }
    }


    static void drawSprite(int x, int y, int rotation, LoadedResource sprite, byte guard) {
        try {
            // The & 2047 applies to the whole sum and keeps the angle within the cosine table's
            // index range. Table values are scaled by 65536.
            int angle = rotation * 128 + PacketBuffer.unpackValue(client.cycle, (byte) 62) & 2047;
            int radius = 30;
            int drawX = x - (int)(LocationInfo.fixedToDouble(angle, -886315062) * radius);
            int drawY = y + (int) (Trig.COSINE_TABLE[angle & 2047] / 65536.0 * radius);
            // Subtracting half the larger side centres the sprite on the computed point.
            int halfSize = Math.max(sprite.width, sprite.height) / 2;
            sprite.drawRotated(drawX - halfSize, drawY - halfSize, sprite.width, sprite.height, sprite.width / 2, sprite.height / 2, MoveMode.angleFromUnits(angle, 1213712137), 256);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ag.am(" + ')');
        }
    }
}
