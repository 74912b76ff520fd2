package unnamed;

import java.util.Comparator;

/**
 * Orders ConfigEntry2 values by the strings lookupName returns for them, so the order is that of
 * String.compareTo on those names.
 */
final class BitUtils implements Comparator {

    public static boolean checkedEquals(BitUtils var1, Object var2) {
        if (var1 == null) {
            var1.isSameObject(var2);
        }
        return var1.baseEquals(var2);
    }

    public static boolean checkedEqualsNull(BitUtils var1, Object var2) {
        if (var1 == null) {
            return var1.isSameObject(var2);
        }
        return var1.baseEquals(var2);
    }

    int compareKeys(ConfigEntry2 arg1, ConfigEntry2 arg2) {
        return (ConfigEntry2.lookupName(arg1, 2083164633)).compareTo(ConfigEntry2.lookupName(arg2, 1578700371));
    }

    public boolean equals(Object var1) {
        try {
            return super.equals(var1);
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrapError(var3, "nh.equals(" + ')');
        }
    }

    public int compare(Object arg1, Object arg2) {
        try {
            return this.compareWithSalt((ConfigEntry2) arg1, (ConfigEntry2) arg2, -1365396849);
        } catch (RuntimeException var4) {
            throw ExceptionWrapper.wrapError(var4, "nh.compare(" + ')');
        }
    }

    public int compareObjects(Object var1, Object var2) {
        return this.compareWithSalt((ConfigEntry2) var1, (ConfigEntry2) var2, 262964212);
    }

    /**
     * Only the two looked-up names decide the result, and var3 has no effect on it. Equal names
     * give 0.
     */
    int compareWithSalt(ConfigEntry2 arg1, ConfigEntry2 arg2, int var3) {
        try {
            // Any RuntimeException from the lookup or comparison is rethrown through
            // ExceptionWrapper, tagged with this method.
            return ConfigEntry2.lookupName(arg1, 1388982341).compareTo(ConfigEntry2.lookupName(arg2, 1573997910));
        } catch (RuntimeException var5) {
            throw ExceptionWrapper.wrapError(var5, "nh.an(" + ')');
        }
    }

    public boolean isIdentical(Object var1) {
        return super.equals(var1);
    }

    // Six bits starting at bit 11.
    public static int extractBits(int var0, byte var1) {
        try {
            // The & 63 mask keeps exactly six bits, so the result is always 0..63 even for
            // negative inputs. For example, 0x1F800 gives 63 and 2048 gives 1.
            return var0 >> 11 & 63;
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrapError(var3, "nh.an(" + ')');
        }
    }

    public boolean isSameObject(Object var1) {
        return super.equals(var1);
    }

    private boolean baseEquals(Object var1) {
        return super.equals(var1);
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int shiftMask(int flags, byte guard) {
  return 0;
 }

 public static int getBits(int flagsFor, byte guard) {
  return 0;
 }
}
