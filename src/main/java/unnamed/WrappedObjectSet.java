/*
 * Presents an Entry's wrappers as an IndexedObjectSet of Entry values, unwrapping each one on
 * lookup and during iteration. Static helpers read a ValueHolder as an object, a long or an int,
 * and load resources through a cache keyed by a scaled id.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

class WrappedObjectSet implements IndexedObjectSet {
    public final Entry delegate;

    public WrappedObjectSet(Entry delegate) {
        this.delegate = delegate;
    }

    @Override
    public Entry byIndex(int index) {
        final EntryWrapper wrapper = delegate.wrappers.byIndex(index);
        // An index with no wrapper returns null instead of throwing.
        return wrapper == null ? null : wrapper.entry;
    }

    @Override
    public Iterator iterator() {
        // A lazy view: each wrapper is unwrapped only when the iterator reaches it.
        return Iterators.transform(delegate.wrappers.iterator(), wrapper -> wrapper.entry);
    }

    public static Object readValue(ValueHolder transport) {
        if (transport == null) {
            transport.validate();
        }
        // The object is checked first and the long second, with the int as the fallback. A holder
        // that reports both an object and a long returns the object. Numbers are boxed because the
        // method returns Object.
        if (transport.hasObject(1868160532)) {
            return transport.objectValue;
        }
        if (transport.hasLong((byte) -39)) {
            return transport.longValue * 1530911730036499629L;
        }
        return -1358998087 * transport.intValue;
    }

    public static LoadedResource getCachedObject(ResourceRef ref) {
        // A negative scaled id returns null without touching the cache or the loader.
        if (-928496799 * ref.id < 0) {
            return null;
        }
        LoadedResource cached = (LoadedResource) ResourceRef.cache.get(-928496799 * ref.id);
        if (null != cached) {
            return cached;
        }
        // On a cache miss the resource is loaded from the objects archive. Only a non-null result
        // is cached, so a failed load is tried again on the next call.
        LoadedResource loaded = ResourceLoader.load(ResourceArchives.objects, -928496799 * ref.id, 0, (byte) 47);
        if (null != loaded) {
            ResourceRef.cache.put(loaded, -928496799 * ref.id);
        }
        return loaded;
    }

    public static int getIdHash(TextModel model) {
        // Returns lineCount times a fixed constant, wrapping on overflow.
        return 2058476483 * model.lineCount;
    }
}
