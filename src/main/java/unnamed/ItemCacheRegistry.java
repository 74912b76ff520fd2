/*
 * Keeps one static 64-entry LruCache shared by its callers, and the three clearing methods each
 * empty it with the same LruCache.clear call. The constructor always throws an Error, so only the
 * static members can be used.
 */
package unnamed;

public class ItemCacheRegistry extends BaseRecord {

    static final int PRIORITY_HIGH = 6;
    public static final int PRIORITY_LOW = 5;
    static LruCache sharedCache = new LruCache(64);

    public static void registerArchive(Archive archive) {
    }

    public static void clearCache() {
        LruCache.clear(sharedCache);
    }

    public static void resetCache() {
        LruCache.clear(sharedCache);
    }


    ItemCacheRegistry() throws Throwable {
        throw new Error();
    }

    public static void dropCache() {
        LruCache.clear(sharedCache);
    }
}
