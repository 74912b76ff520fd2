package unnamed;

public interface FrameSource {
    int getCycle();
    static int readY(RenderContextFactory factory) {
        return 1834879301 * factory.y;
    }
    int getOffset(byte firstByte);
    int getLength(int type);
    int getRate();
    int getStart();
    /**
     * Draws every frame at index i, from 0 to the last, once the frame set is loaded.
     */
    static void renderFrame(FrameRenderer target, int i, LocationManager frame, int alpha) {
        if (target == null) {
            target.reset(i, i, i, i, i);
            return;
        }
        // Nothing is drawn until the frames at index i are loaded.
        if (!frame.ensureLoaded(i, (byte) -101)) {
            return;
        }
        target.draw(frame.entries[i], 0, frame.entries[i].length - 1, -1, -1, frame, alpha, 1606690224);
    }
    int getIndex(int guard);
    int getCount();

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    default ModelData getModel(byte guard) {
        return null;
    }
}
