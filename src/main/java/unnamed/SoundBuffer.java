/*
 * Holds a fresh ColorUtil2 and a count; getEntry returns a Sprite's baseModels element at an
 * index.
 */
package unnamed;

public class SoundBuffer
{

    final ColorUtil2 entries;
    int count;
    static final int ENTRY_SIZE = 4;

    public static IntKey128 getEntry(Sprite sprite, int index) {
        return sprite.baseModels[index];
    }

    SoundBuffer() {
        this.entries = new ColorUtil2();
    }

}
