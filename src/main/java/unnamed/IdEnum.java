/*
 * Holds three id-tagged instances, DEFAULT with id 0, SECOND with 1 and FIRST with 2, whose ids
 * are stored multiplied by a constant; byId and byIdAlt multiply entry.id by -1004971061 before
 * comparing. Each values method returns a new array ordered FIRST, DEFAULT, SECOND.
 */
package unnamed;

public class IdEnum
{

    static final IdEnum FIRST;
    public static final IdEnum SECOND;
    static final IdEnum DEFAULT = new IdEnum(0);
    public final int id;
    public static final int BITS = 16;

    IdEnum(int id) {
        this.id = id * -769822237;
    }

    static IdEnum[] values() {
        return new IdEnum[] { FIRST, DEFAULT, SECOND };
    }

    static IdEnum[] valuesCopy() {
        return new IdEnum[] { FIRST, DEFAULT, SECOND };
    }

    /**
     * Scans IdEnumTable.values rather than this class's arrays and returns the first match, or
     * null when none matches.
     */
    public static IdEnum byId(int id) {
        IdEnum[] entries = IdEnumTable.values(215128902);
        for (int i = 0; i < entries.length; ++i) {
            IdEnum entry = entries[i];
            if (-1004971061 * entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    static IdEnum[] valuesAlt() {
        return new IdEnum[] { FIRST, DEFAULT, SECOND };
    }

    static IdEnum[] valuesAlt2() {
        return new IdEnum[] { FIRST, DEFAULT, SECOND };
    }

    public static IdEnum byIdAlt(int id) {
        IdEnum[] entries = IdEnumTable.values(251651852);
        for (int i = 0; i < entries.length; ++i) {
            IdEnum entry = entries[i];
            if (-1004971061 * entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    static IdEnum[] valuesAlt3() {
        return new IdEnum[] { FIRST, DEFAULT, SECOND };
    }

    static {
        // FIRST and SECOND are assigned here, after DEFAULT.
        SECOND = new IdEnum(1);
        FIRST = new IdEnum(2);
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int code;
}
