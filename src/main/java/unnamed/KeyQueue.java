/*
 * Tracks keyboard state for key codes 0 to 111 and queues key and character events for later
 * reading. Key-down handlers add an event to a 128-slot ring buffer, set the down and pressed
 * flags and append the code to heldKeys. Key-up handlers clear those flags, set the released flag
 * and append to releasedKeys. Character handlers queue the char with key value -1. The poll
 * methods take events from the read index until it meets tailMark, and each reset advances the
 * read index and then sets tailMark from the write index.
 */
package unnamed;

import java.util.Arrays;

public class KeyQueue implements FlagTester {

    // ---- held keys state ----
    public int[] heldKeys = new int[128];
    public int heldCount;
    /**
     * Per code, set by a key-down and cleared by a key-up or any reset. Reset does not clear
     * downFlags, so a held key stays down there.
     */
    boolean[] pressedFlags;

    // ---- queued keys state ----
    public int[] queuedKeys;
    public int queuedCount;

    // ---- released keys state ----
    public int[] releasedKeys;
    public int releasedCount;

    // ---- key buffer ----
    char[] charBuffer;
    int[] keyBuffer;

    // ---- indexes ----
    int readIndex;
    int writeIndex;
    int tailMark;

    // ---- primary key flags ----
    boolean[] downFlags;
    /**
     * Set by a key-up and cleared by the next key-down of that code or by any reset.
     */
    boolean[] releasedFlags;

    // ---- last key event ----
    public int lastKey;
    public char lastChar;

    // ---- snapshot ----
    public int[] queuedSnapshot;
    public int queuedSnapshotCount;

    /**
     * Caps the held and released lists. The ring buffer's & 127 wrap relies on the same 128-slot
     * size.
     */
    static final int QUEUE_SIZE = 128;

    static Entry currentEntry;
    public static ClientResource sharedResource;

    /**
     * Codes outside 0 to 111 give false instead of throwing.
     */
    public boolean isDown(int code) {
        if (code < 0 || code >= 112) {
            return false;
        }
        return downFlags[code];
    }

    /**
     * Moves the read index up to the old mark and then the mark up to the write position, so only
     * events written since the previous reset become pollable. It empties the held and released
     * lists and clears the pressed and released flags but not downFlags.
     */
    public void resetHeldState() {
        readIndex = tailMark * 2132146087;
        tailMark = writeIndex * -735701063;
        heldCount = 0;
        releasedCount = 0;
        Arrays.fill(pressedFlags, false);
        Arrays.fill(releasedFlags, false);
    }

    /**
     * Static form of the released-flag lookup; codes outside 0 to 111 give false.
     */
    public static boolean isReleasedIn(KeyQueue queue, int code) {
        if (queue == null) {
            queue.isReleasedFlag(code);
        }
        if (code < 0 || code >= 112) {
            return false;
        }
        return queue.releasedFlags[code];
    }

    public static boolean isPressedIn(KeyQueue queue, int code) {
        if (queue == null) {
            queue.pollKeyRaw();
        }
        if (code < 0 || code >= 112) {
            return false;
        }
        return queue.pressedFlags[code];
    }

    /**
     * When ConditionCheck.lastResult is set, only the code is appended to releasedKeys. Otherwise
     * the code is treated as a key-up: its flags are updated, it is listed as released, and it is
     * also appended to queuedKeys. It returns true either way.
     */
    @Override
    public boolean matchIntShortPair(int code, short ignored) {
        if (ConditionCheck.lastResult) {
            // This bound uses releasedKeys.length, where the key-up path below uses QUEUE_SIZE;
            // the constructor makes both 128.
            if (releasedCount * 2136386893 < releasedKeys.length) {
                int index = releasedCount * 2136386893;
                releasedCount = (index + 1) * 1894273925;
                releasedKeys[index] = code;
            }
            return true;
        }

        try {
            boolean down = false;
            downFlags[code] = down;
            pressedFlags[code] = down;
            releasedFlags[code] = true;

            if (releasedCount * 2136386893 < QUEUE_SIZE) {
                // The count is bumped first and 1 is taken off, so the old count is the slot
                // index. For example, with count 3 the count becomes 4 and index 3 is written.
                releasedKeys[(releasedCount += 1894273925) * 2136386893 - 1] = code;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.af(").append(')').toString());
        }

        // Once queuedKeys is full, extra codes are dropped silently.
        if (queuedCount < queuedKeys.length) {
            queuedKeys[queuedCount++] = code;
        }

        return true;
    }

    /**
     * Must run after releasedKeys exists, since queuedKeys takes its length from it; the
     * constructor calls it last for that reason.
     */
    public void allocateArrays() {
        queuedSnapshot = new int[heldKeys.length];
        queuedKeys = new int[releasedKeys.length];
    }

    /**
     * Queues ch as a char event unless ConditionCheck.lastResult is set, and returns true in both
     * cases.
     */
    @Override
    public boolean matchCharCode(char ch, byte ignored) {
        if (ConditionCheck.lastResult) {
            return true;
        }

        try {
            // One slot always stays empty so that a full buffer differs from an empty one. With
            // the write index at 127, next wraps to 0, and if the read index is 0 the event is
            // dropped.
            int next = (writeIndex * -1867344153 + 1) & 127;
            if (next != readIndex * -35560631) {
                keyBuffer[writeIndex * -1867344153] = -1;
                charBuffer[writeIndex * -1867344153] = ch;
                writeIndex = next * 204348631;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.ac(").append(')').toString());
        }

        return true;
    }

    /**
     * Static form of isDown; out-of-range codes give false.
     */
    public static boolean isDownIn(KeyQueue queue, int code) {
        if (queue == null) {
            queue.copyHeldKeys();
        }
        if (code < 0 || code >= 112) {
            return false;
        }
        return queue.downFlags[code];
    }

    /**
     * Returns a new array holding the first heldCount codes, which is empty when nothing was
     * pressed since the last reset.
     */
    public static int[] copyHeldKeysFrom(KeyQueue queue) {
        int[] out = new int[queue.heldCount * 455699513];
        for (int i = 0; i < queue.heldCount * 455699513; ++i) {
            out[i] = queue.heldKeys[i];
        }
        return out;
    }

    /**
     * Queues ch as a char event with key -1, and returns false whatever ch is.
     */
    @Override
    public boolean isLetterCode(char ch) {
        int next = (writeIndex * -1867344153 + 1) & 127;
        if (next != readIndex * -35560631) {
            keyBuffer[writeIndex * -1867344153] = -1;
            charBuffer[writeIndex * -1867344153] = ch;
            writeIndex = next * 204348631;
        }
        return false;
    }

    /**
     * Does what resetState does and also empties queuedKeys and queuedSnapshot through
     * clearCounts.
     */
    public void resetAll(byte ignored) {
        clearCounts();
        try {
            readIndex = tailMark * 2132146087;
            tailMark = writeIndex * -735701063;
            heldCount = 0;
            releasedCount = 0;
            Arrays.fill(pressedFlags, false);
            Arrays.fill(releasedFlags, false);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.az(").append(')').toString());
        }
    }

    /**
     * Callers must pass guard below -786901875. Any larger guard with a non-negative code throws,
     * and the throw is rewrapped with this method's label.
     */
    public boolean isPressedChecked(int code, int guard) {
        try {
            if (code >= 0) {
                if (guard >= -786901875) {
                    throw new IllegalStateException();
                }
                if (code < 112) {
                    return pressedFlags[code];
                }
                if (guard >= -786901875) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.al(").append(')').toString());
        }
    }

    /**
     * Fresh copy of the held list. Later presses do not change the returned array.
     */
    public int[] copyHeldKeys() {
        int[] out = new int[heldCount * 455699513];
        for (int i = 0; i < heldCount * 455699513; ++i) {
            out[i] = heldKeys[i];
        }
        return out;
    }

    @Override
    public boolean isUpperChar(char ch) {
        int next = (writeIndex * -1867344153 + 1) & 127;
        if (next != readIndex * -35560631) {
            keyBuffer[writeIndex * -1867344153] = -1;
            charBuffer[writeIndex * -1867344153] = ch;
            writeIndex = next * 204348631;
        }
        return false;
    }

    /**
     * The parameter is not read; the copy is sized by the plain queuedSnapshotCount.
     */
    public int[] copyQueuedSnapshot(int ignored) {
        int[] out = new int[queuedSnapshotCount];
        for (int i = 0; i < queuedSnapshotCount; ++i) {
            out[i] = queuedSnapshot[i];
        }
        return out;
    }

    /**
     * Queues a key event with char '\0'. The guard is only checked when a slot is free, and a
     * non-negative guard then throws, so callers pass negative bytes.
     */
    public static void enqueueKey(KeyQueue queue, int code, byte guard) {
        if (queue == null) {
            queue.pushHeldKey(code, guard);
        }

        try {
            int next = (queue.writeIndex * -1867344153 + 1) & 127;
            if (queue.readIndex * -35560631 != next) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                queue.keyBuffer[queue.writeIndex * -1867344153] = code;
                queue.charBuffer[queue.writeIndex * -1867344153] = '\0';
                queue.writeIndex = next * 204348631;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.an(").append(')').toString());
        }
    }

    /**
     * Copies the released codes that matchIntShortPair recorded; the parameter is unused.
     */
    public int[] copyQueuedKeys(byte ignored) {
        int[] out = new int[queuedCount];
        for (int i = 0; i < queuedCount; ++i) {
            out[i] = queuedKeys[i];
        }
        return out;
    }

    public int[] copyHeldSnapshot() {
        int[] out = new int[heldCount * 455699513];
        for (int i = 0; i < heldCount * 455699513; ++i) {
            out[i] = heldKeys[i];
        }
        return out;
    }

    /**
     * Same steps as resetHeldState.
     */
    public void resetState() {
        readIndex = tailMark * 2132146087;
        tailMark = writeIndex * -735701063;
        heldCount = 0;
        releasedCount = 0;
        Arrays.fill(pressedFlags, false);
        Arrays.fill(releasedFlags, false);
    }

    /**
     * Key-down path: the event is queued, the code is marked down and pressed with released
     * cleared, and then it is appended to heldKeys. The code must be in 0 to 111 because nothing
     * here checks the range.
     */
    @Override
    public boolean testIndex(int code) {
        enqueueKey(this, code, (byte) -11);

        downFlags[code] = true;
        pressedFlags[code] = true;
        releasedFlags[code] = false;

        if (heldCount * 455699513 < QUEUE_SIZE) {
            // Bumping the count and then subtracting 1 gives the old count as the slot. Codes past
            // 128 are not listed.
            heldKeys[(heldCount -= 204946935) * 455699513 - 1] = code;
        }

        return true;
    }

    /**
     * Ignores focus changes and leaves all state untouched.
     */
    @Override
    public boolean onFocusChange(boolean focused, byte ignored) {
        return false;
    }

    /**
     * Key-up path: down and pressed are cleared, released is set, and the code is appended to
     * releasedKeys while fewer than 128 are listed. There is no range check, so the code must be
     * in 0 to 111.
     */
    @Override
    public boolean onKeyUp(int code) {
        downFlags[code] = false;
        pressedFlags[code] = false;
        releasedFlags[code] = true;

        if (releasedCount * 2136386893 < QUEUE_SIZE) {
            releasedKeys[(releasedCount += 1894273925) * 2136386893 - 1] = code;
        }

        return true;
    }

    /**
     * Queues ch as a char event and returns false.
     */
    @Override
    public boolean onCharTyped(char ch) {
        int next = (writeIndex * -1867344153 + 1) & 127;
        if (next != readIndex * -35560631) {
            keyBuffer[writeIndex * -1867344153] = -1;
            charBuffer[writeIndex * -1867344153] = ch;
            writeIndex = next * 204348631;
        }
        return false;
    }

    /**
     * Passes guard 0, the only value that isDownChecked accepts without throwing.
     */
    public boolean checkDown(int code) {
        return isDownChecked(code, (byte) 0);
    }

    /**
     * Same key-down steps as testIndex.
     */
    @Override
    public boolean onKeyDown(int code) {
        enqueueKey(this, code, (byte) -120);

        downFlags[code] = true;
        pressedFlags[code] = true;
        releasedFlags[code] = false;

        if (heldCount * 455699513 < QUEUE_SIZE) {
            heldKeys[(heldCount -= 204946935) * 455699513 - 1] = code;
        }

        return true;
    }

    @Override
    public boolean onCharInput(char ch) {
        int next = (writeIndex * -1867344153 + 1) & 127;
        if (next != readIndex * -35560631) {
            keyBuffer[writeIndex * -1867344153] = -1;
            charBuffer[writeIndex * -1867344153] = ch;
            writeIndex = next * 204348631;
        }
        return false;
    }

    /**
     * Queues a key event without the guard check that enqueueKey makes. A full buffer drops the
     * event.
     */
    public static void enqueueKeyRaw(KeyQueue queue, int code) {
        int next = (queue.writeIndex * -1867344153 + 1) & 127;
        if (queue.readIndex * -35560631 != next) {
            queue.keyBuffer[queue.writeIndex * -1867344153] = code;
            queue.charBuffer[queue.writeIndex * -1867344153] = '\0';
            queue.writeIndex = next * 204348631;
        }
    }

    @Override
    public boolean onFocusGained(boolean focused) {
        return false;
    }

    @Override
    public boolean onFocusLost(boolean focused) {
        return false;
    }

    @Override
    public boolean onFocusEvent(boolean focused) {
        return false;
    }

    /**
     * Codes outside 0 to 111 give false.
     */
    public boolean isReleased(int code) {
        if (code < 0 || code >= 112) {
            return false;
        }
        return releasedFlags[code];
    }

    /**
     * Same key-up steps as onKeyUp.
     */
    @Override
    public boolean onKeyRelease(int code) {
        downFlags[code] = false;
        pressedFlags[code] = false;
        releasedFlags[code] = true;

        if (releasedCount * 2136386893 < QUEUE_SIZE) {
            releasedKeys[(releasedCount += 1894273925) * 2136386893 - 1] = code;
        }

        return true;
    }

    /**
     * Queues a key event with char '\0', or drops it when the ring is full.
     */
    void pushKey(int code) {
        int next = (writeIndex * -1867344153 + 1) & 127;
        if (readIndex * -35560631 != next) {
            keyBuffer[writeIndex * -1867344153] = code;
            charBuffer[writeIndex * -1867344153] = '\0';
            writeIndex = next * 204348631;
        }
    }

    void appendKey(int code) {
        int next = (writeIndex * -1867344153 + 1) & 127;
        if (readIndex * -35560631 != next) {
            keyBuffer[writeIndex * -1867344153] = code;
            charBuffer[writeIndex * -1867344153] = '\0';
            writeIndex = next * 204348631;
        }
    }

    /**
     * Sets every buffer to 128 slots and every flag table to 112 entries, and starts all indexes
     * and counts at zero. allocateArrays must stay last because it reads releasedKeys.length.
     */
    public KeyQueue() {
        heldCount = 0;
        releasedKeys = new int[QUEUE_SIZE];
        releasedCount = 0;
        charBuffer = new char[QUEUE_SIZE];
        keyBuffer = new int[QUEUE_SIZE];
        readIndex = 0;
        writeIndex = 0;
        tailMark = 0;
        downFlags = new boolean[112];
        pressedFlags = new boolean[112];
        releasedFlags = new boolean[112];
        allocateArrays();
    }

    /**
     * When ConditionCheck.lastResult is set, only the code is appended to heldKeys. Otherwise it
     * runs the full key-down path and also records the code in queuedSnapshot. It returns true in
     * both cases.
     */
    @Override
    public boolean matchIntByte(int code, byte ignored) {
        if (ConditionCheck.lastResult) {
            if (heldCount * 455699513 < heldKeys.length) {
                int index = heldCount * 455699513;
                heldCount = (index + 1) * -204946935;
                heldKeys[index] = code;
            }
            return true;
        }

        try {
            enqueueKey(this, code, (byte) -101);

            boolean down = true;
            downFlags[code] = down;
            pressedFlags[code] = down;
            releasedFlags[code] = false;

            if (heldCount * 455699513 < QUEUE_SIZE) {
                heldKeys[(heldCount -= 204946935) * 455699513 - 1] = code;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.aj(").append(')').toString());
        }

        if (queuedSnapshotCount < queuedSnapshot.length) {
            queuedSnapshot[queuedSnapshotCount++] = code;
        }

        return true;
    }

    /**
     * Static form of the poll. It returns false once the read index reaches the mark; otherwise it
     * copies the slot into lastKey and lastChar and advances.
     */
    public static boolean pollKeyStatic(KeyQueue queue, int index) {
        if (queue == null) {
            queue.pollKeyIndexed(index);
        }

        try {
            // An equal read index and mark means nothing is pollable.
            if (queue.readIndex * -35560631 == queue.tailMark * 1892692895) {
                return false;
            }

            queue.lastKey = queue.keyBuffer[queue.readIndex * -35560631] * 2112402331;
            queue.lastChar = queue.charBuffer[queue.readIndex * -35560631];
            // The increment wraps with & 127, so reading slot 127 moves the index to 0.
            queue.readIndex = (queue.readIndex * -35560631 + 1) & 127;
            queue.readIndex = queue.readIndex * -1322975495;
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.aq(").append(')').toString());
        }
    }

    /**
     * Copies the codes released since the last reset, in order.
     */
    public int[] copyReleasedKeys() {
        int[] out = new int[releasedCount * 2136386893];
        for (int i = 0; i < releasedCount * 2136386893; ++i) {
            out[i] = releasedKeys[i];
        }
        return out;
    }

    /**
     * Each poll method runs the same steps. The mark, not the write index, limits reading.
     */
    public final boolean pollKeyFast() {
        if (readIndex * -35560631 == tailMark * 1892692895) {
            return false;
        }

        lastKey = keyBuffer[readIndex * -35560631] * 2112402331;
        lastChar = charBuffer[readIndex * -35560631];
        readIndex = (readIndex * -35560631 + 1) & 127;
        readIndex = readIndex * -1322975495;
        return true;
    }

    public final boolean pollKeyChecked() {
        if (readIndex * -35560631 == tailMark * 1892692895) {
            return false;
        }

        lastKey = keyBuffer[readIndex * -35560631] * 2112402331;
        lastChar = charBuffer[readIndex * -35560631];
        readIndex = (readIndex * -35560631 + 1) & 127;
        readIndex = readIndex * -1322975495;
        return true;
    }

    public final boolean pollKeyRaw() {
        if (readIndex * -35560631 == tailMark * 1892692895) {
            return false;
        }

        lastKey = keyBuffer[readIndex * -35560631] * 2112402331;
        lastChar = charBuffer[readIndex * -35560631];
        readIndex = (readIndex * -35560631 + 1) & 127;
        readIndex = readIndex * -1322975495;
        return true;
    }

    /**
     * Codes outside 0 to 111 give false.
     */
    public boolean isPressedBound(int code) {
        if (code < 0 || code >= 112) {
            return false;
        }
        return pressedFlags[code];
    }

    /**
     * Acts only while client.entityUpdatesEnabled is set and key equals the expected constant. In
     * that case it passes the entry and the local player index to ModelState.processEntity.
     */
    static void notifyCacheUpdate(Entry entry, int key) {
        try {
            if (client.entityUpdatesEnabled) {
                if (key != 1093840537) {
                    return;
                }
                ModelState.processEntity(entry, client.localPlayerIndex * -870691859, false, -2142494828);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.ck(").append(')').toString());
        }
    }

    /**
     * Same lookup as isDown.
     */
    public boolean isDownFlag(int code) {
        if (code < 0 || code >= 112) {
            return false;
        }
        return downFlags[code];
    }

    /**
     * Returns the live array, so writes through it change this queue's state.
     */
    public boolean[] getDownFlags() {
        return downFlags;
    }

    /**
     * Same key-down steps as testIndex.
     */
    @Override
    public boolean isInRange(int code) {
        enqueueKey(this, code, (byte) -115);

        downFlags[code] = true;
        pressedFlags[code] = true;
        releasedFlags[code] = false;

        if (heldCount * 455699513 < QUEUE_SIZE) {
            heldKeys[(heldCount -= 204946935) * 455699513 - 1] = code;
        }

        return true;
    }

    /**
     * Queues ch as a char event and returns false.
     */
    @Override
    public boolean isSpaceChar(char ch) {
        int next = (writeIndex * -1867344153 + 1) & 127;
        if (next != readIndex * -35560631) {
            keyBuffer[writeIndex * -1867344153] = -1;
            charBuffer[writeIndex * -1867344153] = ch;
            writeIndex = next * 204348631;
        }
        return false;
    }

    /**
     * Only guard 0 is accepted. Any other value with a non-negative code throws before the flag is
     * read.
     */
    public boolean isDownChecked(int code, byte guard) {
        try {
            if (code >= 0) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                if (code < 112) {
                    return downFlags[code];
                }
                if (guard != 0) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.ak(").append(')').toString());
        }
    }

    /**
     * Same steps as resetHeldState.
     */
    public void resetStateBrief() {
        readIndex = tailMark * 2132146087;
        tailMark = writeIndex * -735701063;
        heldCount = 0;
        releasedCount = 0;
        Arrays.fill(pressedFlags, false);
        Arrays.fill(releasedFlags, false);
    }

    /**
     * Same key-down steps as testIndex.
     */
    @Override
    public boolean isZeroIndex(int code) {
        enqueueKey(this, code, (byte) -89);

        downFlags[code] = true;
        pressedFlags[code] = true;
        releasedFlags[code] = false;

        if (heldCount * 455699513 < QUEUE_SIZE) {
            heldKeys[(heldCount -= 204946935) * 455699513 - 1] = code;
        }

        return true;
    }

    /**
     * The byte is unused. Out-of-range codes give false.
     */
    public boolean isReleasedChecked(int code, byte ignored) {
        try {
            if (code < 0 || code >= 112) {
                return false;
            }
            return releasedFlags[code];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.ag(").append(')').toString());
        }
    }

    /**
     * Passes the text, font name, position and size on to ScriptComponent.dispatchRequest with
     * fixed trailing arguments; flags is not passed.
     */
    public static final int layoutText(String input, String fontName, int x, int y, int maxWidth, int maxHeight, int flags) {
        try {
            return ScriptComponent.dispatchRequest(input, fontName, x, y, maxWidth, maxHeight, -1, false, 0, -809280253);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.fc(").append(')').toString());
        }
    }

    /**
     * Codes outside 0 to 111 give false.
     */
    public boolean isReleasedFlag(int code) {
        if (code < 0 || code >= 112) {
            return false;
        }
        return releasedFlags[code];
    }

    /**
     * Empties the two lists that only the match methods fill; the held and released lists are left
     * as they are.
     */
    public void clearCounts() {
        queuedCount = 0;
        queuedSnapshotCount = 0;
    }

    /**
     * Instance form of enqueueKey with the same negative-guard rule.
     */
    void pushHeldKey(int code, byte guard) {
        try {
            int next = (writeIndex * -1867344153 + 1) & 127;
            if (readIndex * -35560631 != next) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                keyBuffer[writeIndex * -1867344153] = code;
                charBuffer[writeIndex * -1867344153] = '\0';
                writeIndex = next * 204348631;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.an(").append(')').toString());
        }
    }

    /**
     * Same poll steps, with the index argument unused and failures rewrapped with this method's
     * label.
     */
    public final boolean pollKeyIndexed(int index) {
        try {
            if (readIndex * -35560631 == tailMark * 1892692895) {
                return false;
            }

            lastKey = keyBuffer[readIndex * -35560631] * 2112402331;
            lastChar = charBuffer[readIndex * -35560631];
            readIndex = (readIndex * -35560631 + 1) & 127;
            readIndex = readIndex * -1322975495;
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fd.aq(").append(')').toString());
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Entry sharedCache;

 /**
  * Does nothing.
  */
 public static void flush(byte guard) {
 }

 /**
  * Returns false for every key and does not read downFlags.
  */
 public boolean isKeyDown(int keyCode, byte guard) {
  return false;
 }

 /**
  * Returns null rather than an array.
  */
 public int[] getPressedKeys(int guard) {
  return null;
 }

 /**
  * Returns null rather than an array.
  */
 public int[] getReleasedKeys(byte guard) {
  return null;
 }

 /**
  * Returns null for every key.
  */
 public Object get(int keyCode, byte guard) {
  return null;
 }

 /**
  * Returns false for every key.
  */
 public boolean getFlag(int keyCode, byte guard) {
  return false;
 }
}
