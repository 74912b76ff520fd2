package unnamed;

public class SoundBuffer
{

    final ColorUtil2 entries;
    int count;
    static final int ENTRY_SIZE = 4;

    /**
     * Reads straight from the sprite's array; index must be within its length.
     */
    public static IntKey128 getEntry(Sprite sprite, int index) {
        return sprite.baseModels[index];
    }

    SoundBuffer() {
        this.entries = new ColorUtil2();
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static SoundBuffer create(PcmSamples soundIfPresent, int value, int level) {
        return null;
    }

    public void setPosition(int cursor) {
    }

    public void setOffset(int offset) {
    }

    public int getVolume() {
        return 0;
    }

    public void setVolume(int newVolume) {
    }

    public boolean isActive() {
        return false;
    }

    public int getCount() {
        return 0;
    }

    public int count() {
        return 0;
    }
}
