package unnamed;

/**
 * Every lookup goes to GameInterface.loadSprite. For index pairs, only parentIndex selects the
 * definition.
 */
public class DefinitionFactory implements TypeLookup {

    final static int SIZE = 9;

    @Override
    public Definition getByIndex(int lookupCode) {
        Definition lookup = GameInterface.loadSprite(lookupCode, (byte) -44);
            return lookup;
    }

    DefinitionFactory() {
    }

    @Override
    public Definition getByKey(int cacheKey) {
        Definition lookup = GameInterface.loadSprite(cacheKey, (byte) -34);
        return lookup;
    }

    @Override
    public Definition getByIndexPair(int parentIndex, int childIndex) {
        try {
            Definition definition = GameInterface.loadSprite(parentIndex, (byte) -57);
            return definition;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "hb.an(" + ')');
        }
    }

    @Override
    public Definition getById(int keyHash) {
        Definition lookup = GameInterface.loadSprite(keyHash, (byte) -57);
        return lookup;
    }
}
