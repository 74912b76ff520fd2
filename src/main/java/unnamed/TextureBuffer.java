/*
 * Holds texture data arrays, three IntKey128 keys and a growable array of LayerState slots. The
 * no-argument constructor allocates its own info, arrays and keys. The boolean constructor points
 * those fields at shared static objects, so writes through one such instance are seen by every
 * holder of them. setLayer creates layer slots on demand and grows the array when needed.
 */
package unnamed;

import java.util.Arrays;

public class TextureBuffer {
    public float weight;
    public LayerState[] layers;
    public float ratio;
    public int count;
    public float factor;
    public TextureInfo info;
    public int[] primaryValues;
    public IntKey128 secondaryKey;
    public IntKey128 primaryKey;
    public short[] shortData;
    /**
     * Starts with length one, like the other value arrays set in the constructors.
     */
    public int[] tertiaryValues = new int[1];
    public int[] secondaryValues;
    public byte[] byteData;
    public int state;
    public IntKey128 tertiaryKey;
    /**
     * Built with the sharing constructor while the class initializes, so it takes whatever the
     * TextureInfo and SharedArrays statics hold at that moment.
     */
    public static final TextureBuffer SHARED = new TextureBuffer(true);
    public int mode;

    public TextureBuffer() {
        primaryValues = new int[1];
        secondaryValues = new int[1];
        // The 128 slots start empty; setLayer creates each LayerState the first time it is used.
        layers = new LayerState[128];
        info = new TextureInfo();
        byteData = new byte[1];
        shortData = new short[1];
        primaryKey = new IntKey128();
        secondaryKey = new IntKey128();
        tertiaryKey = new IntKey128();
    }

    // Builds an instance that reuses the shared static data instead of allocating its own
    public TextureBuffer(boolean z) {
        primaryValues = new int[1];
        secondaryValues = new int[1];
        layers = new LayerState[128];
        // These are the same references, not copies.
        info = TextureInfo.shared;
        byteData = TextureInfo.sharedBytes;
        shortData = SharedArrays.sharedShorts;
        primaryKey = TextureInfo.sharedPrimaryKey;
        secondaryKey = TextureInfo.sharedSecondaryKey;
        tertiaryKey = TextureInfo.sharedTertiaryKey;
    }

    public void setLayer(IntKey128 key, int index) {
        // An index past the end grows the array to exactly index+1 and keeps the existing slots;
        // for example, index 200 on 128 slots gives length 201. A negative index throws
        // ArrayIndexOutOfBoundsException on the read below.
        if (index >= layers.length) {
            layers = Arrays.copyOf(layers, index + 1);
        }
        LayerState layer = layers[index];
        if (layer == null) {
            layer = layers[index] = new LayerState();
        }
        // Copies key into the layer's primary list and marks the layer visible and dirty, whether
        // it was just created or already existed.
        layer.primaryList.copyFrom(key, 1264903489);
        layer.visible = true;
        layer.dirty = true;
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static TextureBuffer DEFAULT_INSTANCE;
    public short[] flags;
}
