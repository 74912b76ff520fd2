/*
 * Implements TypeLookup by handing each lookup straight to GameInterface.loadSprite with an int
 * argument and a fixed byte, keeping no state of its own.
 */
package unnamed;

public class DefinitionFactory implements TypeLookup {

    final static int SIZE = 9;

    @Override
    public Definition getByIndex(int lookupCode) {
        return GameInterface.loadSprite(lookupCode, (byte) -44);
    }

    DefinitionFactory() {
    }

    @Override
    public Definition getByKey(int cacheKey) {
        return GameInterface.loadSprite(cacheKey, (byte) -34);
    }

    @Override
    public Definition getByIndexPair(int parentIndex, int childIndex) {
        try {
            return GameInterface.loadSprite(parentIndex, (byte) -57);
        } catch (RuntimeException runtimeexception) {
            // A RuntimeException from the loader is rethrown through ExceptionWrapper.wrapError
            // with a short label attached.
            throw ExceptionWrapper.wrapError(runtimeexception, "hb.an(" + ')');
        }
    }

    @Override
    public Definition getById(int keyHash) {
        return GameInterface.loadSprite(keyHash, (byte) -57);
    }
}
