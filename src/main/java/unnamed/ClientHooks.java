/*
 * Holds one record parsed from an archive entry: an optional list of int indices, up to eight
 * frame entries, and two transform settings kept in a shared SlotState. getById and loadById first
 * look in a static cache keyed by id. On a miss they fetch bytes from the static loader, parse
 * them in the constructor and cache the result, so a loader must be set with setLoader,
 * setSourceLoader or setArchive before the first miss. The static advanceFrame steps an avatar's
 * playback position through a sequence's per-frame lengths, handles repeat and loop limits, and
 * reports what happened as a bit mask.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ClientHooks extends BaseRecord {
    static final int FLAG_LOOPING = 2;
    static final int MODE_DEFAULT = 1;
    public static final int MAX_FRAMES = 62;

    /**
     * Stored as the constructor argument multiplied by a fixed constant, so getHash2 and getKey
     * return further products of it rather than the raw id.
     */
    final int id;
    /**
     * Null when the entry had no opcode 1 block; the index readers then return -1 or 0 instead of
     * indexing.
     */
    final int[] frameIndices;
    /**
     * Filled only by opcode 2 in the constructor and never holds more than eight entries. Each
     * get-by-position accessor casts its element to IntArrayBuffer and throws
     * IndexOutOfBoundsException for a position outside 0..size-1.
     */
    final List frames = new ArrayList(8);
    /**
     * Receives the opcode 3 and 4 settings; getTransformList, getTransformSet, transformsAt and
     * getTransformsOf all return this same instance.
     */
    final SlotState transforms = new SlotState();

    /**
     * Shared by all instances; the three setters assign this one field, so whichever is called
     * last is the one getById and loadById use.
     */
    static Archive loader;
    /**
     * Keyed by the id passed to getById and loadById; clearCache and purgeCache both act on this
     * instance.
     */
    static LruCache cache = new LruCache(16);
    static FontLoader spareCache;

    /**
     * Same lookup as frameByIndex, findFrame and lookupFrame; only frameAt and frameAtOf route
     * failures through ExceptionWrapper.
     */
    public IntArrayBuffer getFrame(int i) {
        return (IntArrayBuffer) frames.get(i);
    }

    /**
     * The argument is not read; the result is the stored id times a constant, with int overflow
     * wrapping silently.
     */
    public int getHash2(int i) {
        try {
            return id * 1923061141;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.aj(" + ')');
        }
    }

    /**
     * Returns -1 when no index list was parsed. Otherwise the second argument must equal the
     * checked constant or an IllegalStateException is raised, and that exception, like an
     * out-of-range i, is rethrown through ExceptionWrapper with a tag.
     */
    public int getFrameIndex(int i, int i1) {
        try {
            if (null == frameIndices) {
                return -1;
            }
            if (i1 != 1836965295) {
                throw new IllegalStateException();
            }
            return frameIndices[i];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.ac(" + ')');
        }
    }

    public int getFrameTotal(short i) {
        try {
            return frames.size();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.am(" + ')');
        }
    }

    public static void setLoader(Archive l) {
        loader = l;
    }

    /**
     * Adds frames ticks to the avatar's offset within its current frame, then walks forward while
     * that offset exceeds the current frame's length, writing the new index, offset and loop count
     * back to the avatar. The result ORs 4 when any frame was passed, 1 when the end of the
     * segments was passed, and 2 when playback must stop. Each branch requires guard below the
     * checked constant, otherwise it throws IllegalStateException.
     */
    static int advanceFrame(LocationInfo avatar, int frames, PathListener listener, int guard) {
        try {
            int updates = 0;
            ModelData data = avatar.getSequence((byte) -83);
            // When both the repeat offset and the loop length are positive, the advance is cut to
            // its remainder. For example, frames 25 with loop length 10 becomes 5, so the walk
            // below does not spin through whole loops.
            if (data.repeatOffset * 183272605 > 0 && data.loopLength * 136751697 > 0) {
                if (guard >= -1626615081) {
                    throw new IllegalStateException();
                }
                frames %= data.loopLength * 136751697;
            }

            int frameIndex = avatar.getFrameIndexRaw((byte) -17);
            int frameCounter = avatar.getFrameOffset((byte) -41);
            int frameTime = avatar.getFrameCounterValue((byte) -29);
            // A stored index past the segment array restarts at frame 0 with zero offset.
            if (frameIndex >= data.segments.length) {
                if (guard >= -1626615081) {
                    throw new IllegalStateException();
                }

                frameCounter = 0;
                frameIndex = 0;
            }

            // Example: lengths {3, 4}, stored offset 1, frames 5. Remaining 6 exceeds 3, so 3 is
            // subtracted, the index becomes 1 and bit 4 is set. 3 does not exceed 4, so index 1
            // with offset 3 is stored and 4 is returned.
            int remainingFrames = frameCounter + frames;
            while (remainingFrames > data.lengths[frameIndex]) {
                if (guard >= -1626615081) {
                    throw new IllegalStateException();
                }

                int actualDelay = data.lengths[frameIndex];
                remainingFrames -= actualDelay;
                ++frameIndex;
                updates |= 4;
                // The listener hears each new frame only while the stop bit 2 is clear; once that
                // bit is set, the loop still advances but makes no further calls.
                if (0 == (updates & 2)) {
                    if (guard >= -1626615081) {
                        throw new IllegalStateException();
                    }

                    if (listener != null) {
                        if (guard >= -1626615081) {
                            throw new IllegalStateException();
                        }

                        listener.onUpdate(data, frameIndex, (byte) 22);
                    }
                }

                // Passing the last segment counts one loop and steps back by the repeat offset.
                // For example, with 5 segments and repeat offset 2, index 5 goes back to 3.
                if (frameIndex >= data.segments.length) {
                    if (guard >= -1626615081) {
                        throw new IllegalStateException();
                    }

                    ++frameTime;
                    updates |= 1;
                    frameIndex -= data.repeatOffset * 183272605;
                    if (frameTime >= data.maxLoops * -1903392865) {
                        if (guard >= -1626615081) {
                            throw new IllegalStateException();
                        }

                        updates |= 2;
                    }

                    // A step-back that lands below zero or still past the end cannot be played, so
                    // it sets the stop bit and restarts at 0.
                    if (frameIndex >= 0) {
                        if (guard >= -1626615081) {
                            throw new IllegalStateException();
                        }

                        if (frameIndex >= data.segments.length) {
                            updates |= 2;
                            frameIndex = 0;
                        }
                    } else {
                        updates |= 2;
                        frameIndex = 0;
                    }

                    if (0 == (updates & 2)) {
                        if (guard >= -1626615081) {
                            throw new IllegalStateException();
                        }

                        if (listener != null) {
                            if (guard >= -1626615081) {
                                throw new IllegalStateException();
                            }

                            listener.onUpdate(data, frameIndex, (byte) 22);
                        }
                    }
                }
            }

            // The three values are stored together here; if an exception is thrown earlier, the
            // avatar's state is left as it was.
            avatar.setFrameStateAll(frameIndex, remainingFrames, frameTime, -1794534229);
            return updates;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.az(" + ')');
        }
    }

    /**
     * Returns the cached record for id when present. On a miss it fetches the bytes for id from
     * loader, parses them and stores the result under id, so later calls with the same id share
     * one instance.
     */
    public static ClientHooks getById(int id) {
        ClientHooks cached = (ClientHooks) cache.ja(id);
        if (null != cached) {
            return cached;
        }

        byte[] data = loader.br(15, id, (byte) 33);
        // Parsing happens before caching, so a parse exception leaves nothing cached for id.
        ClientHooks loaded = new ClientHooks(new Buffer2(data), id);
        cache.au(loaded, id);
        return loaded;
    }

    public IntArrayBuffer frameByIndex(int i) {
        return (IntArrayBuffer) frames.get(i);
    }

    public static void setSourceLoader(Archive l) {
        loader = l;
    }

    public static void clearCache() {
        LruCache.bd(cache);
    }

    /**
     * A null buffer, or one without data, yields a record with no indices, no frames and untouched
     * transforms.
     */
    ClientHooks(Buffer2 buffer, int id) {
        this.id = id * -37876291;
        int[] indices = null;
        if (buffer != null && null != buffer.data) {
            // Reads opcode-prefixed entries until opcode 0.
            for (boolean running = true; running; ) {
                // An opcode outside 0 to 4 reads nothing further, and the loop moves on to the
                // next byte.
                int opcode = buffer.readUnsignedByteChecked(-595759491);
                int frameCount = 0;
                switch (opcode) {
                    case 0:
                        running = false;
                        break;
                    case 1:
                        // One count byte followed by that many unsigned shorts; a later opcode 1
                        // replaces the earlier list.
                        indices = new int[buffer.readUnsignedByteChecked(-595759491)];

                        for (int i = 0; i < indices.length; ++i) {
                            indices[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte) -75);
                        }
                        break;
                    case 2:
                        // Both shorts are multiplied by 20, so a stored 5 becomes 100.
                        int frameDuration = Buffer2.readUnsignedShortStatic2(buffer, (byte) 19) * 20;
                        int frameStartX = Buffer2.readUnsignedShortStatic2(buffer, (byte) 36) * 20;
                        frameCount = buffer.readUnsignedByteChecked(-595759491);

                        int[] framePixels = new int[frameCount];

                        for (int i = 0; i < frameCount; ++i) {
                            framePixels[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte) -27);
                        }

                        // The values are always consumed so the stream stays aligned, but a block
                        // with more than 48 values, or one arriving after eight frames, is
                        // dropped.
                        if (frameCount <= 48 && frames.size() < 8) {
                            frames.add(new IntArrayBuffer(framePixels, frameDuration, frameStartX));
                        }
                        break;
                    case 3:
                        int easing1 = buffer.readUnsignedByteChecked(-595759491);
                        // Opcodes 3 and 4 share a layout: an easing id byte resolved through
                        // TileDrawer.getEntry, then a short duration times 20. Opcode 3 passes
                        // these to setStateChecked and opcode 4 to setTargetLevel.
                        EaseConfig animation1 = TileDrawer.getEntry(easing1, -1082396142);
                        int duration1 = Buffer2.readUnsignedShortStatic2(buffer, (byte) -15) * 20;
                        transforms.setStateChecked(animation1, duration1, 2008235488);
                        break;
                    case 4:
                        int easing2 = buffer.readUnsignedByteChecked(-595759491);
                        EaseConfig animation2 = TileDrawer.getEntry(easing2, -312968849);
                        int duration2 = Buffer2.readUnsignedShortStatic2(buffer, (byte) 92) * 20;
                        transforms.setTargetLevel(animation2, duration2, (byte) -81);
                }
            }
        }

        // Assigned once, after the loop, because the field is final.
        frameIndices = indices;
    }

    public static void purgeCache() {
        LruCache.bd(cache);
    }

    public static ClientHooks loadById(int id) {
        ClientHooks cached = (ClientHooks) cache.ja(id);
        if (null != cached) {
            return cached;
        }

        byte[] data = loader.br(15, id, (byte) 22);
        ClientHooks loaded = new ClientHooks(new Buffer2(data), id);
        cache.au(loaded, id);
        return loaded;
    }

    /**
     * Zero when no index list was parsed; getIndexTotal and countIndices compute the same value.
     */
    public int getIndexCount() {
        return null != frameIndices ? frameIndices.length : 0;
    }

    public int getIndexTotal() {
        return null != frameIndices ? frameIndices.length : 0;
    }

    public int countIndices() {
        return null != frameIndices ? frameIndices.length : 0;
    }

    public static void setArchive(Archive loader1) {
        ClientHooks.loader = loader1;
    }

    /**
     * Returns false when b is not an IntKey128. Otherwise it compares the first 16 values entries
     * and returns true only if all of them match, so both arrays need at least 16 entries.
     */
    public static boolean sameKey(IntKey128 a, Object b) {
        if (a == null) {
            a.determinantAlt();
        }

        if (!(b instanceof IntKey128)) {
            return false;
        }

        IntKey128 other = (IntKey128) b;
        for (int i = 0; i < 16; ++i) {
            if (a.values[i] != other.values[i]) {
                return false;
            }
        }
        return true;
    }

    public IntArrayBuffer findFrame(int i) {
        return (IntArrayBuffer) frames.get(i);
    }

    /**
     * Unlike getFrameIndex, no second argument is checked: the result is -1 when there is no list,
     * and otherwise an out-of-range i throws.
     */
    public int frameIndexAt(int i) {
        return null != frameIndices ? frameIndices[i] : -1;
    }

    /**
     * Static form of transformsAt; returns the given record's transforms and ignores i.
     */
    public static SlotState getTransformsOf(ClientHooks hooks, int i) {
        if (hooks == null) {
            hooks.transformsAt(i);
        }

        try {
            return hooks.transforms;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.ak(" + ')');
        }
    }

    public IntArrayBuffer lookupFrame(int i) {
        return (IntArrayBuffer) frames.get(i);
    }

    /**
     * Multiplies the stored id by a different constant than getHash2 uses, and overflow wraps
     * silently.
     */
    public int getKey() {
        return id * -1554118226;
    }

    public SlotState getTransformList() {
        return transforms;
    }

    /**
     * Static form of countFramesIn. It returns 0 when the record has no index list, otherwise the
     * list length if i is below the checked constant, otherwise an IllegalStateException wrapped
     * by ExceptionWrapper.
     */
    public static int countFrames(ClientHooks hooks, int i) {
        if (hooks == null) {
            hooks.countFramesIn(i);
        }

        try {
            if (null == hooks.frameIndices) {
                return 0;
            }
            if (i >= 118257886) {
                throw new IllegalStateException();
            }
            return hooks.frameIndices.length;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.af(" + ')');
        }
    }

    public SlotState getTransformSet() {
        return transforms;
    }

    /**
     * Static form of frameAt; the third argument is not read.
     */
    public static IntArrayBuffer frameAtOf(ClientHooks hooks, int i, int i1) {
        if (hooks == null) {
            hooks.frameAt(i, i);
        }

        try {
            return (IntArrayBuffer) hooks.frames.get(i);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.al(" + ')');
        }
    }

    /**
     * With a null list it returns 0 before the guard on i is checked.
     */
    public int countFramesIn(int i) {
        try {
            if (null == frameIndices) {
                return 0;
            }
            if (i >= 118257886) {
                throw new IllegalStateException();
            }
            return frameIndices.length;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.af(" + ')');
        }
    }

    public SlotState transformsAt(int i) {
        try {
            return transforms;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.ak(" + ')');
        }
    }

    public IntArrayBuffer frameAt(int i, int i1) {
        try {
            return (IntArrayBuffer) frames.get(i);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "po.al(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Archive archive;

 /**
  * Returns 0 for every input and updates nothing, unlike advanceFrame.
  */
 public static int advanceRuns(LocationInfo loc, int advance, PathListener listener, int guard) {
  return 0;
 }
}
