/*
 * Integer-keyed store that layers local overrides on a backing Indexable. Writes go only to a
 * lazily created HashMap of TaggedKey entries. Reads check that map first and fall back to
 * backing.valueAt, so a key written here hides the backing value for every read method. Each read
 * casts its result to Integer, so a key holding another type fails with ClassCastException.
 * Iteration covers only the local entries, never the backing values.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IntKeyedMap implements ObjectReader {

	final Indexable backing;
	
	/**
	 * Null until the first write; every reader treats null as having no overrides.
	 */
	Map map;
			
	public IntKeyedMap(final Indexable backing) {
		this.backing = backing;
	}
		
	/**
	 * Reports the resolver's errorCount field, which the song tasks in this document set to true
	 * once a run completes.
	 */
	public static boolean isReady(FontResolver resolver) {
		if (resolver == null) {
			resolver.ensureInitialized();
		}

		return resolver.errorCount;
	}
	
	@Override
    public int readVarInt(int key) {
        if (null != this.map)
        {
            // The int key is autoboxed to Integer, matching the boxed keys stored by the write
            // methods.
            TaggedKey entry = (TaggedKey)this.map.get(key);

            if (null != entry)
            {
                return (Integer)entry.value;
            }
        }

        // Fallback when there is no map or no entry for the key; the second argument is a fixed
        // value passed through unchanged.
        return (Integer)this.backing.valueAt(key, -1782215105);
    }

	@Override
    public int readByte(int key) {
    	
        if (null != this.map)
        {
            TaggedKey entry = (TaggedKey)this.map.get(key);

            if (null != entry) {
                return (Integer)entry.value;
            }
        }

        return (Integer)this.backing.valueAt(key, -1782215105);
    }
    
	@Override
    public int readShort(int key) {    	
        if (null != this.map)
        {
            TaggedKey entry = (TaggedKey)this.map.get(key);

            if (null != entry)
            {
                return (Integer)entry.value;
            }
        }

        return (Integer)this.backing.valueAt(key, -1782215105);
    }

	/**
	 * Same lookup as readVarInt, with RuntimeException wrapping. A guard of 9 throws
	 * IllegalStateException once the map exists.
	 */
	@Override
	public int readInt(int key, byte guard)
    {
        try
        {
            if (null != this.map)
            {
            	if (guard == 9)
            		throw new IllegalStateException();
                TaggedKey entry = (TaggedKey)this.map.get(key);

                if (null != entry)
                {
                	if (guard == 9)
                		throw new IllegalStateException();
                    return (Integer)entry.value;
                }
            }

            return (Integer)this.backing.valueAt(key, -1782215105);
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "we.an(" + ')');
        }
    }
	
	/**
	 * An existing TaggedKey is updated in place rather than replaced. Example: putObject(5, 7) on
	 * a fresh object creates the map holding {5 -> TaggedKey(5, 7)}; a later putObject(5, 9)
	 * changes that entry's value, and readVarInt(5) then returns 9.
	 */
	@Override
	public void putObject(int key, Object value) {
		if (null == this.map)
        {
            this.map = new HashMap();
            this.map.put(key, new TaggedKey(key, value));
        }
        else
        {
            TaggedKey entry = (TaggedKey)this.map.get(key);

            if (entry == null)
            {
                this.map.put(key, new TaggedKey(key, value));
            }
            else
            {
                entry.value = value;
            }
        }
	}

	/**
	 * Same as putObject, wrapped. A guard of 6 throws IllegalStateException before a new map or a
	 * new entry is added.
	 */
	@Override
	public void writeObject(int key, Object value, byte guard) {
		try
        {
            if (null == this.map)
            {
            	if (guard == 6)
            		throw new IllegalStateException();
                this.map = new HashMap();
                this.map.put(key, new TaggedKey(key, value));
            }
            else
            {
                TaggedKey entry = (TaggedKey)this.map.get(key);

                if (entry == null)
                {
                	if (guard == 6)
                		throw new IllegalStateException();
                    this.map.put(key, new TaggedKey(key, value));
                }
                else
                {
                    entry.value = value;
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "we.az(" + ')');
        }
	}

    /**
     * Iterates the HashMap's live values view, so adding keys during iteration triggers
     * ConcurrentModificationException. With no map it returns an empty iterator.
     */
    public Iterator valuesIterator() {
        if (null == this.map)
        {
            return Collections.emptyList().iterator();
        }
        else
        {
            return this.map.values().iterator();
        }
    }
    
    /**
     * Same as valuesIterator.
     */
    public Iterator entries() {
    	if (null == this.map)
        {
            return Collections.emptyList().iterator();
        }
        else
        {
            return this.map.values().iterator();
        }
    }
    
    /**
     * Same as valuesIterator, with wrapping of RuntimeException.
     */
    @Override
    public Iterator iterator() {
        try
        {
            if (null == this.map)
            {
                return Collections.emptyList().iterator();
            }
            else
            {
                return this.map.values().iterator();
            }
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "we.iterator(" + ')');
        }
    }
}
