/*
 * Defines five fixed priorities whose key and slot are 0 through 4, and resolves an int to one of
 * them. The three lookup methods run the same steps: each builds the array ZERO to FOUR, asks
 * ChatEntry.lookup for a match and returns ZERO when it finds none, so callers never receive null.
 */
package unnamed;

/**
 * Represents the priority of the item.
 */
public class Priority implements IntCode {

    /**
     * A priority of 1.
     */
    static final Priority ONE = new Priority(1, 1);

    /**
     * A priority of 2.
     */
    static final Priority TWO = new Priority(2, 2);

    /**
     * A priority of 0.
     */
    static final Priority ZERO = new Priority(0, 0);

    /**
     * The int value of the priority.
     */
    final int key;
    final int slot;

    /**
     * A priority of 3.
     */
    static final Priority THREE = new Priority(3, 3);

    /**
     * A priority of 4.
     */
    static final Priority FOUR = new Priority(4, 4);

    /**
     * A new array is built on each call, and ZERO to FOUR is the order handed to ChatEntry.lookup.
     */
    static Priority fromKey(int key) {
        Priority[] priority = new Priority[]{ZERO, ONE, TWO, THREE, FOUR};
        Priority p = (Priority) ChatEntry.lookup(priority, key, (byte) 105);
        if (p == null) {
            return ZERO;
        }
        return p;
    }

    /**
     * Ignores i and returns the same scaled slot as getSlot; a RuntimeException is rewrapped
     * through ExceptionWrapper.
     */
    @Override
    public int slotAt(int i) {
        try {
            return (-876239423) * this.slot;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "sa.an(" + ')');
        }
    }

    static Priority fromCode(int code) {
        Priority[] priority = new Priority[]{ZERO, ONE, TWO, THREE, FOUR};
        Priority p = (Priority) ChatEntry.lookup(priority, code, (byte) 88);
        if (p == null) {
            return ZERO;
        }
        return p;
    }

    public static void clearField(BufferHolder bufferHolder) {
        if (bufferHolder == null) {
            bufferHolder.clear();
            return;
        }
        bufferHolder.buffer = null;
    }

    @Override
    public int getSlot() {
        return (-876239423) * this.slot;
    }

    static Priority fromValue(int value) {
        Priority[] priority = new Priority[]{ZERO, ONE, TWO, THREE, FOUR};
        Priority p = (Priority) ChatEntry.lookup(priority, value, (byte) 98);
        if (p == null) {
            return ZERO;
        }
        return p;
    }

    /**
     * Both fields are stored multiplied by a fixed constant, so they do not hold the passed values
     * directly; read the slot through getSlot.
     */
    Priority(int key, int slot) {
        this.key = (-483694561) * key;
        this.slot = slot * (-303076799);
    }
}
