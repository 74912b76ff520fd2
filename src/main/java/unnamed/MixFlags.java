/*
 * Orders ConfigEntry2 objects by the number their settings report through getValue, returning -1,
 * 0 or 1 for less, equal or greater. It exposes that order as a raw Comparator, so sorting APIs
 * can use it. Several methods repeat the same three-way comparison, and every equality method
 * shown falls back to Object identity. Static helpers also flush a CoordFlags holder, fill a
 * JingleRequest's fields from arguments and set a Panel flag to false.
 */
package unnamed;

import java.util.Comparator;

final class MixFlags implements Comparator {

    /**
     * Delegates to the holder's flush with a fixed argument.
     */
    public static void flushBuffer(CoordFlags coordFlags) {
        coordFlags.holder.flush(-170440470);
    }

    /**
     * Reads left and right settings twice each: first to test less-than, then to test equality;
     * any other outcome counts as greater. Runtime failures, such as a null settings, are wrapped
     * with a fixed tag.
     */
    int compareNodes(ConfigEntry2 left, ConfigEntry2 right, int mode) {
        try {
            return left.settings.getValue((byte) -28) < right.settings.getValue((byte) -98) ? -1
                    : left.settings.getValue((byte) 0) == right.settings.getValue((byte) -104) ? 0 : 1;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ns.an(" + ')');
        }
    }

    /**
     * Inherited Object equality, so only the same instance matches.
     */
    public boolean defaultEquals(Object other) {
        return super.equals(other);
    }

    public static int compareByKey(MixFlags flags, ConfigEntry2 left, ConfigEntry2 right) {
        if (flags == null) {
            flags.compareBySize(left, left);
        }

        return left.settings.getValue((byte) 47) < right.settings.getValue((byte) -114) ? -1
                : left.settings.getValue((byte) 19) == right.settings.getValue((byte) 87) ? 0 : 1;
    }

    static final int defaultSize = 30;

    /**
     * Copies source and state directly. It stores key, value and flags multiplied by fixed
     * constants into archiveId, length and priority, where int products wrap on overflow.
     */
    public static void initSlot(JingleRequest requestNode, Archive source, int key, int value, int flags, boolean state) {
        if (requestNode == null) {
            requestNode.initialize(source, key, key, key, state, key);
        }

        requestNode.source = source;
        requestNode.archiveId = 107384701 * key;
        requestNode.length = -1467496256 * value;
        requestNode.priority = flags * -2094511163;
        requestNode.looping = state;
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ns.equals(" + ')');
        }
    }

    public static int instanceCount;

    /**
     * Sets the panel's flag to false after the null test.
     */
    public static void applyConfig(Panel panel, int param) {
        if (panel == null) {
            panel.configure(param);
        }

        panel.setFlag(false);
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            return compareNodes((ConfigEntry2) a, (ConfigEntry2) b, -768534679);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ns.compare(" + ')');
        }
    }

    /**
     * Like equals, defaultEquals, baseEquals and superEquals, this is plain Object identity.
     */
    public boolean defaultEqualsAlt(Object other) {
        return super.equals(other);
    }

    public static int compareByRank(MixFlags flags, ConfigEntry2 left, ConfigEntry2 right) {
        if (flags == null) {
            return flags.compareBySize(left, left);
        } else {
            return left.settings.getValue((byte) -15) < right.settings.getValue((byte) -36) ? -1
                    : left.settings.getValue((byte) 75) == right.settings.getValue((byte) 18) ? 0 : 1;
        }
    }

    static final int maxSize = 75;

    public static boolean identityMatch(MixFlags flags, Object other) {
        return flags == null ? flags.defaultEqualsAlt(other) : flags.superEquals(other);
    }

    public boolean baseEquals(Object other) {
        return super.equals(other);
    }

    /**
     * Same three-way order as compareNodes, differing only in the byte arguments passed to
     * getValue; compareByPriority and compareBySize follow the same pattern.
     */
    int compareByWeight(ConfigEntry2 left, ConfigEntry2 right) {
        return left.settings.getValue((byte) 12) < right.settings.getValue((byte) 9) ? -1
                : left.settings.getValue((byte) -56) == right.settings.getValue((byte) -41) ? 0 : 1;
    }

    int compareByPriority(ConfigEntry2 left, ConfigEntry2 right) {
        return left.settings.getValue((byte) -23) < right.settings.getValue((byte) -10) ? -1
                : left.settings.getValue((byte) 34) == right.settings.getValue((byte) 17) ? 0 : 1;
    }

    int compareBySize(ConfigEntry2 left, ConfigEntry2 right) {
        return left.settings.getValue((byte) 47) < right.settings.getValue((byte) -114) ? -1
                : left.settings.getValue((byte) 19) == right.settings.getValue((byte) 87) ? 0 : 1;
    }

    private boolean superEquals(Object other) {
        return super.equals(other);
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public void inspect(Object left) {
 }
}
