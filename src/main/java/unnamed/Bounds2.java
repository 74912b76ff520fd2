package unnamed;

import java.util.Arrays;

/**
 * A region defined by min and max coordinates.
 *
 * <p>This class stores the minimum and maximum X, Y, and Z coordinates of a region. It includes
 * methods for setting the bounds.
 */
public class Bounds2 {
    public static final int SLOT_COUNT = 43;
    public static final int BUFFER_SIZE = 1024;

    static String idWindowOffset;

    /** The minimum X coordinate of the region. */
    int minX;

    /** The maximum X coordinate of the region. */
    int maxX;

    /** The minimum Y coordinate of the region. */
    int minY;

    /** The maximum Y coordinate of the region. */
    int maxY;

    /** The minimum Z coordinate of the region. */
    int minZ;

    /** The maximum Z coordinate of the region. */
    int maxZ;

    Bounds2() {}

    /**
     * Returns 0 when no group is cached under key, otherwise that group's count. A guard at or
     * below the threshold makes a missing entry throw instead of returning 0.
     */
    static int lookupValue(int key, int guard) {
        try {
            ChatLineGroup group = (ChatLineGroup) ChatCache.groups.get(key);
            if (group == null) {
                if (guard <= -296521313) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            return group.getCount(-1609865203);
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown wrapped with a tag naming this method.
            throw ExceptionWrapper.wrapError(e, "cl.af(" + ')');
        }
    }

    /**
     * Sets the bounds of this region to the specified values.
     *
     * @param minX The minimum X coordinate
     * @param minY The minimum Y coordinate
     * @param minZ The minimum Z coordinate
     * @param maxX The maximum X coordinate
     * @param maxY The maximum Y coordinate
     * @param maxZ The maximum Z coordinate
     */
    void setBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        // Each field receives the argument times a fixed constant, not the raw coordinate. The int
        // products wrap silently on overflow.
        this.minX = 1667994753 * minX;
        this.minY = minY * 2002045027;
        this.minZ = minZ * -87420745;
        this.maxX = 592948319 * maxX;
        this.maxY = maxY * -613050759;
        this.maxZ = maxZ * -1191451335;
    }

    /**
     * Stores the same products as setBoundsFast. The only difference is that failures are rethrown
     * wrapped.
     */
    void setBoundsWithGuard(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int guard) {
        try {
            this.minX = 1667994753 * minX;
            this.minY = minY * 2002045027;
            this.minZ = minZ * -87420745;
            this.maxX = 592948319 * maxX;
            this.maxY = maxY * -613050759;
            this.maxZ = maxZ * -1191451335;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cl.an(" + ')');
        }
    }

    /**
     * Always returns 1 and always pops one string slot and pushes one int. For any other opcode
     * the pushed value is -1; for 11 it is the resolved parameter.
     */
    static int runStringOp(CacheLoader loader, int guard) {
        try {
            if (11 != loader.opcode * 386562413) {
                if (guard <= -532144804) {
                    throw new IllegalStateException();
                }
                // The stack pointers are held scaled. The compound assignment moves the pointer
                // and the product turns it into an index, so a pointer change and its index
                // expression must be edited together.
                Record.stackPointer -= -132510057;
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                return 1;
            }
            // The pop has to happen before the push, because the string is read at the
            // already-decremented slot.
            String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] =
                    loader.resolveParam(s, 923466244);
            return 1;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cl.ax(" + ')');
        }
    }

    /**
     * Assigns region bounds to a region.
     *
     * @param bounds The region to assign
     * @param minX   X-coordinate of minimum corner
     * @param minY   Y-coordinate of minimum corner
     * @param minZ   Z-coordinate of minimum corner
     * @param maxX   X-coordinate of maximum corner
     * @param maxY   Y-coordinate of maximum corner
     * @param maxZ   Z-coordinate of maximum corner
     */
    public static void assignBounds(
            Bounds2 bounds, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        if (bounds == null) {
            bounds.setBoundsWithGuard(minX, minX, minX, minX, minX, minX, minX);
        }
        bounds.minX = 1667994753 * minX;
        bounds.minY = minY * 2002045027;
        bounds.minZ = minZ * -87420745;
        bounds.maxX = 592948319 * maxX;
        bounds.maxY = maxY * -613050759;
        bounds.maxZ = maxZ * -1191451335;
    }

    /**
     * Opcodes 97, 139 and 148 yield two unsigned shorts. Any other opcode yields {-1, -1}.
     */
    static int[] readRegion(Buffer2 buffer, int guard) {
        try {
            int[] values = new int[2];
            int opcode = buffer.readUnsignedByteChecked(-595759491);
            if (97 != opcode) {
                if (guard == -547654921) {
                    throw new IllegalStateException();
                }
                if (opcode != 139 && opcode != 148) {
                    Arrays.fill(values, -1);
                } else {
                    values[0] = Buffer2.readUnsignedShortStatic2(buffer, (byte) -31);
                    // The byte between the two shorts is read and discarded.
                    buffer.readUnsignedByteChecked(-595759491);
                    values[1] = Buffer2.readUnsignedShortStatic2(buffer, (byte) -38);
                }
            } else {
                values[0] = Buffer2.readUnsignedShortStatic2(buffer, (byte) -31);
                buffer.readUnsignedByteChecked(-595759491);
                values[1] = Buffer2.readUnsignedShortStatic2(buffer, (byte) -38);
            }
            // The position returns to 0 on every normal exit, whichever branch ran.
            buffer.position = 0;
            return values;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cl.bp(" + ')');
        }
    }

    void setBoundsFast(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = 1667994753 * minX;
        this.minY = minY * 2002045027;
        this.minZ = minZ * -87420745;
        this.maxX = 592948319 * maxX;
        this.maxY = maxY * -613050759;
        this.maxZ = maxZ * -1191451335;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public void set(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int guard) {
 }
}
