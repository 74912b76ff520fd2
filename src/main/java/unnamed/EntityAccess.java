/*
 * Declares getters that hand out sprite queues, key/value buffers, change-tracking layers, loaders
 * and settings. It also has three static helpers: one shifts a Vector3 by a delta, one clears an
 * entity's handle, and one allocates an empty ChatUtil array.
 */
package unnamed;

public interface EntityAccess {
  static void offsetPosition(Vector3 orientation, float dx, float dy, float dz) {
    if (orientation == null) {
      orientation.resetZero();
    }

    // Adds the deltas in place, so calling this twice with (1, 0, -2) moves x by 2 and z by -4.
    orientation.x += dx;
    orientation.y += dy;
    orientation.z += dz;
  }

  static void clearHandle(Entity entity) {
    if (entity == null) {
      entity.reset();
    }

    entity.handle = null;
  }

  static ChatUtil[] newEntityArray(ClientFlags flags, int size) {
    if (flags == null) {
      flags.reserve(size);
    }

    // The slots start as null; a negative size throws NegativeArraySizeException.
    return new ChatUtil[size];
  }

  KeyQueue getSpriteA();

  KeyValueBuffer getSpriteB(int a);

  KeyValueBuffer getSpriteC();

  CacheStatBuffer getLayerA(int index);

  BufferHolder getLayerB(int a);

  Setting getLayerC(byte a);

  Loader getSlotA(int b);

  KeyQueue getSpriteD();

  Loader getSlotB();

  KeyQueue getSpriteE();

  KeyQueue getSpriteF(int a);

  KeyValueBuffer getSlotC();

  CacheStatBuffer getLayerD();

  CacheStatBuffer getLayerE();

  CacheStatBuffer getLayerF();

  KeyQueue getSpriteG();

  BufferHolder getSlotD();

  Setting getSlotE();

  // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
  default Setting getCacheKey(byte guard) {
    return null;
  }

  default KeyboardState getKeyboard(int guard) {
    return null;
  }

  default Object getGameState(int guard) {
    return null;
  }

  default WorldMapManager getWorldMap(int guard) {
    return null;
  }

  default KeyValueBuffer getKeyBuffer(int guard) {
    return null;
  }

  default CacheStatBuffer getChangeTracker(int guard) {
    return null;
  }
}
