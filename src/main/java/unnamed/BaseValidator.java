/*
 * Abstract base holding a target rectangle in targetX, targetY, targetWidth and targetHeight, and
 * leaving five grid tests to subclasses. Each test is given a coordinate pair, a size and a
 * CollisionMap. The static helpers build the fixed ItemKind list and compare a Date against a
 * cutoff year, rewrapping runtime failures through ExceptionWrapper with a short tag.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseValidator {

    static boolean inited;
    public int targetX;
    public int targetY;
    public int targetWidth;
    public static final int PRIMARY_LIMIT = 54;
    public int targetHeight;
    static final int SECONDARY_LIMIT = 48;

    protected BaseValidator() {
    }

    /**
     * Builds a new six-entry array on every call, with KIND_NONE first and KIND_A last; the check
     * byte is not read.
     */
    static ItemKind[] getKinds(byte check) {
        try {
            return new ItemKind[]{ItemKind.KIND_NONE, ItemKind.KIND_B, ItemKind.KIND_C, ItemKind.KIND_D, ItemKind.KIND_E, ItemKind.KIND_A};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gk.aq(").append(')').toString());
        }
    }

    /**
     * The five matchers share one argument shape, and only matchEntryFlagged takes an extra check
     * byte.
     */
    protected abstract boolean matchEntryAlt(int x, int y, int size, CollisionMap collisionMap);

    protected abstract boolean matchEntry(int x, int y, int size, CollisionMap collisionMap);

    protected abstract boolean matchEntryStrict(int x, int y, int size, CollisionMap collisionMap);

    protected abstract boolean matchEntryLoose(int x, int y, int size, CollisionMap collisionMap);

    protected abstract boolean matchEntryFlagged(int x, int y, int size, CollisionMap collisionMap, byte check);

    static boolean isAfter1900(Date date, int check) {
        try {
            // Calendar field numbers 2, 5 and 1 are MONTH, DAY_OF_MONTH and YEAR, so the cutoff is
            // the first day of the year set in field 1, at the current time of day. The test is
            // strictly after, and a null date throws inside the try and is rewrapped.
            Calendar calendar = Calendar.getInstance();
            calendar.set(2, 0);
            calendar.set(5, 1);
            calendar.set(1, 1900);
            return date.after(calendar.getTime());
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gk.au(").append(')').toString());
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int priority;
 public int categoryId;
 public int typeId;
 public int sizeLimit;

 /**
  * Always returns null; guard is not read.
  */
 public static Identifiable[] getTypes(byte guard) {
  return null;
 }
}
