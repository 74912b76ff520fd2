/*
 * Answers ResourceProvider requests by returning shared static objects instead of building
 * anything. The sprite-list getters all return the same Canvas2.pool array, the model getters look
 * the key up in client.ds and cast the result to Model, and the slot getters return
 * ScriptComponent.sharedDef. obtainVector hands out Vector3 objects from a synchronized pool, and
 * creates a new one when the pool is empty.
 */
package unnamed;

public class VectorFactory implements ResourceProvider {
    /**
     * Returns the same array reference as the other sprite getters, so a change made through one
     * is seen through all of them.
     */
    @Override
    public Frame[] getSpritesByKind(byte guard) {
        try {
            return Canvas2.pool;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "au.az(" + ')');
        }
    }

    @Override
    public Frame[] getSpriteListA() {
        return Canvas2.pool;
    }

    /**
     * A lookup that is not a Model throws ClassCastException, which is wrapped with the tag.
     */
    @Override
    public Model getProviderC(FontName key, int guard) {
        try {
            return (Model)client.ds.get(key);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "au.an(" + ')');
        }
    }

    /**
     * Works under the Vector3.pool lock so that the count and the entry taken stay consistent.
     */
    public static Vector3 obtainVector(float x, float y, float z, byte guard) {
        try {
            synchronized(Vector3.pool) {
                // When the pool is empty, a non-negative guard throws, and otherwise a new Vector3
                // is built.
                if (2051552601 * Vector3.poolCount == 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }

                    return new Vector3(x, y, z);
                } else {
                    // Adjusts Vector3.poolCount and then overwrites the components of the entry at
                    // the new index. The caller receives that pooled instance, not a copy.
                    Vector3.setComponentsStatic(Vector3.pool[(Vector3.poolCount -= 1835713257) * 2051552601], x, y, z, 1159644820);
                    return Vector3.pool[2051552601 * Vector3.poolCount];
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "au.az(" + ')');
        }
    }

    @Override
    public Frame[] getSpriteListB() {
        return Canvas2.pool;
    }

    @Override
    public Model getProviderA(FontName key) {
        return (Model)client.ds.get(key);
    }

    @Override
    public LoadedResource getSlotProviderB() {
        return ScriptComponent.sharedDef;
    }

    @Override
    public LoadedResource getSlotProviderC() {
        return ScriptComponent.sharedDef;
    }

    /**
     * Every slot getter returns the same ScriptComponent.sharedDef instance.
     */
    @Override
    public LoadedResource getSlotProvider(int guard) {
        try {
            return ScriptComponent.sharedDef;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "au.aq(" + ')');
        }
    }

    @Override
    public Frame[] getSpriteListC() {
        return Canvas2.pool;
    }

    @Override
    public Model getProviderB(FontName key) {
        return (Model)client.ds.get(key);
    }

    public static void releaseNode(MidiSequence sequence) {
        if (sequence == null) {
            sequence.decodeNotes();
        } else {
            sequence.notes = null;
        }
    }

    VectorFactory() {}

    static final int SLOT_COUNT = 13;
    static final int HASH_SEED = 1076101600;
    static final int MODE = 2;
    static ResourceLoader cacheLoader;

    public static final int MAX_POOL_SIZE = 17;

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Vector3 create(float x, float y, float z, byte guard) {
  return null;
 }

 public static int getId(long wallTag) {
  return 0;
 }
}
