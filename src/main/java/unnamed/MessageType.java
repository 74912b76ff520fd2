/*
 * Defines nine MessageType constants whose code and value both equal their index, 0 to 8, and
 * exposes them through IntCode. A static helper forwards a dispatch to SoundFactory using the
 * region cached in ArrayCounter.
 */
package unnamed;

public class MessageType implements IntCode {
    /**
     * code and value are stored multiplied by constants; use valueAt or size to get the plain
     * value.
     */
    final int code;
    static final MessageType ZERO;
    static final MessageType ONE;
    static final MessageType TWO;
    static final MessageType THREE;
    static final MessageType FOUR;
    static final MessageType FIVE;
    static final MessageType SIX;
    static final MessageType SEVEN;
    static final MessageType EIGHT;
    static final int CAPACITY = 34;
    final int value;
    static CacheHandle dataTable;
    static final int THRESHOLD = 28;

    static {
        ZERO = new MessageType(0, 0);
        ONE = new MessageType(1, 1);
        TWO = new MessageType(2, 2);
        THREE = new MessageType(3, 3);
        FOUR = new MessageType(4, 4);
        FIVE = new MessageType(5, 5);
        SIX = new MessageType(6, 6);
        SEVEN = new MessageType(7, 7);
        EIGHT = new MessageType(8, 8);
    }

    MessageType(int code, int value) {
        this.code = code * 1332297827;
        this.value = value * 1495499877;
    }

    /**
     * valueAt and size return the same decoded value.
     */
    @Override
    public int valueAt(int check) {
        try {
            return this.value * -1202614931;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "sp.an(" + ')');
        }
    }

    @Override
    public int size() {
        return -1202614931 * this.value;
    }

    /**
     * Passes type, slot, both counts and bufferIndex through to SoundFactory.dispatchRegion with
     * ArrayCounter.cachedRegion, and wraps any runtime failure with this method's label.
     */
    static void dispatchMessage(int type, int slot, int sourceCount, int targetCount, int bufferIndex, int outIndex) {
        try {
            SoundFactory.dispatchRegion(ArrayCounter.cachedRegion, type, slot, sourceCount, targetCount, bufferIndex, 765056626);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "sp.dt(" + ')');
        }
    }
}
