/*
 * Orders ConfigEntry2 objects by comparing the results of ConfigEntry2.lookupName with compareTo,
 * and provides a static helper that pulls a six-bit field out of an int. compare casts both
 * arguments to ConfigEntry2 and passes them to compareWithSalt. Any RuntimeException there,
 * including a failed cast, is wrapped through ExceptionWrapper.wrapError. The equality methods all
 * fall back to Object.equals, so two instances match only when they are the same object.
 */
package unnamed;

import java.util.Comparator;

final class BitUtils implements Comparator {

    public static boolean checkedEquals(BitUtils comparator, Object other) {
        if (comparator == null) {
            comparator.isSameObject(other);
        }
        return comparator.baseEquals(other);
    }

    public static boolean checkedEqualsNull(BitUtils comparator, Object other) {
        if (comparator == null) {
            return comparator.isSameObject(other);
        }
        return comparator.baseEquals(other);
    }

    /**
     * Gives the same ordering as compareWithSalt, but without a try block, so exceptions are not
     * wrapped.
     */
    int compareKeys(ConfigEntry2 first, ConfigEntry2 second) {
        return (ConfigEntry2.lookupName(first, 2083164633)).compareTo(ConfigEntry2.lookupName(second, 1578700371));
    }

    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nh.equals(" + ')');
        }
    }

    public int compare(Object first, Object second) {
        try {
            return this.compareWithSalt((ConfigEntry2) first, (ConfigEntry2) second, -1365396849);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nh.compare(" + ')');
        }
    }

    /**
     * Unlike compare, this lets a failed cast or lookup propagate unwrapped.
     */
    public int compareObjects(Object first, Object second) {
        return this.compareWithSalt((ConfigEntry2) first, (ConfigEntry2) second, 262964212);
    }

    /**
     * Only the two looked-up names decide the result, and guard has no effect on it. Equal names
     * give 0.
     */
    int compareWithSalt(ConfigEntry2 first, ConfigEntry2 second, int guard) {
        try {
            return ConfigEntry2.lookupName(first, 1388982341).compareTo(ConfigEntry2.lookupName(second, 1573997910));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nh.an(" + ')');
        }
    }

    public boolean isIdentical(Object other) {
        return super.equals(other);
    }

    // Six bits starting at bit 11.
    public static int extractBits(int value, byte guard) {
        try {
            // Example: 0x1F800 >> 11 is 63. The & 63 mask keeps only the six low bits, so the
            // result stays within 0 to 63 even for negative input, where the arithmetic shift
            // fills the high bits with ones.
            return value >> 11 & 63;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nh.an(" + ')');
        }
    }

    public boolean isSameObject(Object other) {
        return super.equals(other);
    }

    private boolean baseEquals(Object other) {
        return super.equals(other);
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int shiftMask(int flags, byte guard) {
  return 0;
 }

 public static int getBits(int flagsFor, byte guard) {
  return 0;
 }
}
