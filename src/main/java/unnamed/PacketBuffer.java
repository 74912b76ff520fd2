package unnamed;

public class PacketBuffer {
    int readPos;
    byte[] buffer;
    int capacity;
    byte[] scratch;
    int writePos;
    int mark;
    int bitPos;
    int bitCount;
    int flags;
    static final int BUFFER_CHUNK = 1024;

    PacketBuffer() {
    }

    public static int packShortPair(int high, int low, byte masked) {
        try {
            return (high << 8) + low;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "" + ')');
        }
    }
}
