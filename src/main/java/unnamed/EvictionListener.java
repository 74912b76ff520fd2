/*
 * A callback set for cache values on insert, access, eviction and removal; MemoryCache calls
 * onEvict with each value its inserts push out.
 */
package unnamed;

public interface EvictionListener {
    void onInsert(Object value);

    void onEvict(Object value);

    void onRemove(Object value);

    static void applyFlag(Setting setting, boolean flag) {
        if (setting == null) {
            setting.refresh();
        }
        setting.enabled = flag;
        Logger2.log((byte) 15);
    }

    static int indexOf(ChatEntry entry) {
        return entry.index * -1653279975;
    }

    void onAccess(Object value);
}
