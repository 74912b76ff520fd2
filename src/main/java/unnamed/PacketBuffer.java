package unnamed;

public class PacketBuffer extends Buffer2 {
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
        super(BUFFER_CHUNK);
    }

    public static int packShortPair(int high, int low, byte masked) {
        try {
            return (high << 8) + low;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "" + ')');
        }
    }

    /**
     * Switches to bit access at the current byte position; bitPos counts bits from the start of data.
     */
    public void startBitAccess(int guard) {
        bitPos = position * -1851950461 * 8;
    }

    /**
     * Reads count bits, most significant first, from bitPos onward and moves bitPos past them.
     */
    public static int readBits(PacketBuffer buffer, int count, int guard) {
        int byteIndex = buffer.bitPos >> 3;
        int bitsLeft = 8 - (buffer.bitPos & 7);
        int value = 0;
        buffer.bitPos += count;
        for (; count > bitsLeft; bitsLeft = 8) {
            value += (buffer.data[byteIndex++] & ((1 << bitsLeft) - 1)) << (count - bitsLeft);
            count -= bitsLeft;
        }
        if (count == bitsLeft) {
            value += buffer.data[byteIndex] & ((1 << bitsLeft) - 1);
        } else {
            value += buffer.data[byteIndex] >> (bitsLeft - count) & ((1 << count) - 1);
        }
        return value;
    }

    /**
     * Back to byte access at the first whole byte after the bits read.
     */
    public void endBitAccess(byte guard) {
        position = (bitPos + 7) / 8 * -1933171669;
    }

    /**
     * Bits left to read in a packet of length bytes, from bitPos.
     */
    public static int peekBitField(PacketBuffer buffer, int length, byte guard) {
        return length * 8 - buffer.bitPos;
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static int unpackValue(int cycle, byte guard) {
        return 0;
    }

    public int readUnsignedByteValue(int guard) {
        return readUnsignedByte(guard);
    }

    public int readUnsignedShortValue(int guard) {
        return readUnsignedShortStatic2(this, (byte) 0);
    }

    public void readBytesAlt(byte[] data, int offset, int length, int guard) {
        for (int index = offset; index < offset + length; index++) {
            data[index] = readByteDefault();
        }
    }

    public int readSmartValue(int guard) {
        return readUnsignedSmartPlain();
    }

    public byte readByte(int guard) {
        return readByteDefault();
    }

    public int readCycleDelta(int guard) {
        return 0;
    }

    public int readCycleDeltaAlt(byte guard) {
        return 0;
    }

    public int readDelayDelta(byte guard) {
        return 0;
    }
}
