/*
 * Abstract byte container, plus static helpers that convert between plain byte arrays and holders.
 * wrapOrCopy turns an array into either a NativeBuffer filled through fill or a plain array, and
 * the asBytes methods turn either form back into bytes, asking holders through toBytes. Subclasses
 * supply the fill, read and extract operations.
 */
package unnamed;

public abstract class ByteHolder {
    static final int BUFFER_CAPACITY = 7680;
    static final int MAX_BLOCK_SIZE = 500;

    /**
     * wrapOrCopy calls this with the entire source array right after creating the holder.
     */
    abstract void fill(byte[] data, int i);

    abstract void readFrom(byte[] data);

    /**
     * The only route the asBytes methods use to get bytes out of a holder.
     */
    abstract byte[] toBytes(int i);

    /**
     * Null gives null; a 200-byte array comes back as a NativeBuffer; a 100-byte array comes back
     * as a fresh copy when copy is true, or as the same array when it is false.
     */
    public static Object wrapOrCopy(byte[] bytes, boolean copy) {
        if (bytes == null) {
            return null;
        }
        // Arrays longer than 136 bytes are wrapped in a NativeBuffer
        if (bytes.length > 136) {
            ByteHolder buffer = new NativeBuffer();
            buffer.fill(bytes, 1933623175);
            return buffer;
        }
        if (copy) {
            int length = bytes.length;
            byte[] copied = new byte[length];
            System.arraycopy(bytes, 0, copied, 0, length);
            return copied;
        }
        return bytes;
    }

    /**
     * Inverse of wrapOrCopy: a byte array is returned as is or copied according to copy, while a
     * ByteHolder answers through toBytes and copy is not consulted at all; any other type throws
     * IllegalArgumentException.
     */
    public static byte[] asBytes(Object holder, boolean copy) {
        if (null == holder) {
            return null;
        }
        if (holder instanceof byte[]) {
            byte[] bytes = (byte[]) holder;
            if (copy) {
                int length = bytes.length;
                byte[] copied = new byte[length];
                System.arraycopy(bytes, 0, copied, 0, length);
                return copied;
            }
            return bytes;
        } else if (holder instanceof ByteHolder) {
            return ((ByteHolder) holder).toBytes(898598259);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same rules as asBytes; only the argument handed to toBytes differs.
     */
    public static byte[] asBytesCopy(Object holder, boolean copy) {
        if (null == holder) {
            return null;
        }
        if (holder instanceof byte[]) {
            byte[] bytes = (byte[]) holder;
            if (copy) {
                int length = bytes.length;
                byte[] copied = new byte[length];
                System.arraycopy(bytes, 0, copied, 0, length);
                return copied;
            }
            return bytes;
        } else if (holder instanceof ByteHolder) {
            return ((ByteHolder) holder).toBytes(1029105384);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same rules as asBytes; only the argument handed to toBytes differs.
     */
    public static byte[] asBytesView(Object holder, boolean copy) {
        if (null == holder) {
            return null;
        }
        if (holder instanceof byte[]) {
            byte[] bytes = (byte[]) holder;
            if (copy) {
                int length = bytes.length;
                byte[] copied = new byte[length];
                System.arraycopy(bytes, 0, copied, 0, length);
                return copied;
            }
            return bytes;
        } else if (holder instanceof ByteHolder) {
            return ((ByteHolder) holder).toBytes(1313409690);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same rules as wrapOrCopy, including the 136-byte threshold for wrapping in a NativeBuffer.
     */
    public static Object wrapOrCopyAlt(byte[] bytes, boolean copy) {
        if (bytes == null) {
            return null;
        }
        if (bytes.length > 136) {
            ByteHolder buffer = new NativeBuffer();
            buffer.fill(bytes, 1933623175);
            return buffer;
        }
        if (copy) {
            int length = bytes.length;
            byte[] copied = new byte[length];
            System.arraycopy(bytes, 0, copied, 0, length);
            return copied;
        }
        return bytes;
    }

    public static SceneModel getHeader(Entity entity) {
        return entity.definition;
    }

    abstract byte[] getBytes();

    abstract byte[] getData();

    abstract byte[] getPayload();

    abstract void load(byte[] data);

    abstract void setData(byte[] data);

    ByteHolder() {
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Object lastName;

 public static int getTotal(int first, int second, byte guard) {
  // Returns 0 whatever the arguments.
  return 0;
 }
}
