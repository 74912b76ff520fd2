/*
 * Fixed-capacity int stack over a final array, with the element count kept in encoded form. Each
 * push variant advances the encoded size and writes at the decoded size minus one, reads index the
 * array directly, and reset sets the count to 0 without touching the array. The array is sized
 * once by the constructor and never grows.
 */
package unnamed;

public class IntStack2 {
    final int[] data;
    // size is stored scaled by a multiplier and decoded on read
    int size = 0;
    static final int GROW_STEP = 7;
    static final int MAGIC = 89;

    public void pushChecked(int value, byte unused) {
        try {
            // The size is advanced before it is decoded, so the value lands just below the new
            // decoded count; a push past capacity throws ArrayIndexOutOfBoundsException, which
            // this variant rethrows through ExceptionWrapper.wrapError.
            this.data[(this.size += 1753895873) * 2065677377 - 1] = value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zk.an(" + ')');
        }
    }

    public void pushFast(int value) {
        this.data[(this.size += 1753895873) * 2065677377 - 1] = value;
    }

    public static void pushStatic(IntStack2 self, int value) {
        self.data[(self.size += 1753895873) * 2065677377 - 1] = value;
    }

    public void push(int value) {
        this.data[(this.size += 1753895873) * 2065677377 - 1] = value;
    }

    public void pushIndexed(int value) {
        this.data[(this.size += 1753895873) * 2065677377 - 1] = value;
    }

    /**
     * Not checked against the count, so values pushed before a reset still read back until they
     * are overwritten.
     */
    public int getIndex(int idx) {
        return this.data[idx];
    }

    public int get(int idx) {
        return this.data[idx];
    }

    public int getAt(int idx, int unused) {
        try {
            return this.data[idx];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zk.az(" + ')');
        }
    }

    public int length() {
        // Decodes by multiplying the stored size by a constant; a size of 0, as after reset,
        // decodes to 0.
        return this.size * 2065677377;
    }

    public int getCount() {
        return this.size * 2065677377;
    }

    public int getCount(byte unused) {
        return getCount();
    }

    public int getSize() {
        return this.size * 2065677377;
    }

    public int getCountAlt() {
        return this.size * 2065677377;
    }

    public int getSizeChecked(byte unused) {
        try {
            return this.size * 2065677377;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zk.aq(" + ')');
        }
    }

    public IntStack2(int capacity) {
        // Capacity is fixed here; every later push must fit within it.
        this.data = new int[capacity];
    }

    public static void resetStatic(IntStack2 self, int unused) {
        if (self == null) {
            self.pushIndexed(unused);
        }
        try {
            self.size = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zk.aj(" + ')');
        }
    }

    public void reset() {
        // Only the count changes; the stored values stay in the array.
        this.size = 0;
    }

    public void clear() {
        this.size = 0;
    }

    public static int countOf(TouchTracker tracker) {
        return tracker.boundsB * 3089229;
    }

    /**
     * Delegates to getAt, so an out-of-range index surfaces wrapped by ExceptionWrapper.
     */
    public static int getElement(IntStack2 self, int idx) {
        if (self == null) {
            return self.getSizeDefault();
        }
        return self.getAt(idx, 1335257275);
    }

    public int getSizeDefault() {
        return getSizeChecked((byte) 126);
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int size(byte guard) {
  // Returns 0 regardless of pushes; the real count comes from length or getCount.
  return 0;
 }

 public void add(int locationId, byte guard) {
 }

 /**
  * Always returns null.
  */
 public CopyableState getValue(int count, int guard) {
  return null;
 }

 public void set(int index, byte guard) {
 }
}
