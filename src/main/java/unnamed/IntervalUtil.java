/*
 * Static helpers for separate structures that share no state. addDelta folds a value read from a
 * Texture's reader into its values array. removeWidget deletes a FriendsList member by key.
 * insertRange keeps a singly linked list of LocationEntry ranges ordered by start, and the newest
 * range wins wherever it overlaps older ones. hasFlag tests the high bit of a byte-sized value.
 */
package unnamed;

public class IntervalUtil {

    final int startKey;

    final int endKey;

    public static Archive cache;

    final int depth;

    static final int FLAG_MASK = 128;

    static final int FLAG_BITS = 24;

    public final static int VERSION = 1;

    static final int HEADER_SIZE = 16;

    /**
     * Each call consumes one value from variant.reader, so calls must follow the order of the
     * data; keyValue must be a valid index into values.
     */
    public static void addDelta(Texture variant, int keyValue) {
        if (variant == null)
            variant.refresh(keyValue);
        int delta = variant.reader.readValue((byte) -70);
        variant.values[keyValue] += delta;
    }

    /**
     * Returns true only when findByKey found a member, which is then removed; with no match the
     * list is left unchanged.
     */
    public static boolean removeWidget(FriendsList this_, LookupKey key) {
        if (this_ == null)
            this_.clear();
        ChatMemberBase member = this_.findByKey(key, 1365905441);
        if (null == member)
            return false;
        this_.remove(member, -1491948427);
        return true;
    }

    /**
     * Stores low in endKey and high in startKey, each multiplied by a fixed constant.
     */
    IntervalUtil(int low, int high, int packed) {
        this.endKey = low * 655926907;
        this.startKey = high * -1258186827;
        this.depth = packed * 1831936091;
    }

    /**
     * Inserts the inclusive range [lowBound, highBound] with tagIndex and payloadId and returns
     * the possibly new head. Example: with the list [0-10 A], inserting 4-6 B makes the first pass
     * unlink 0-10 and add [0-3 A] and [7-10 A]. The second pass stops at 7-10, so the result is
     * [0-3 A][4-6 B][7-10 A].
     */
    public static LocationEntry insertRange(LocationEntry head, int lowBound, int highBound, int tagIndex, int payloadId, byte flag) {
        try {
            LocationEntry prev = null;
            LocationEntry curr = head;
            // First pass: every entry that overlaps the new range is unlinked, and any part of it
            // lying outside the range is reinserted in its place with the same tag and payload.
            while (curr != null) {
                /* overlap check */
                if (-1458989287 * curr.end >= lowBound) {
                    if (flag != 93)
                        throw new IllegalStateException();

                    // Both tests are inclusive, so an entry ending exactly at lowBound or starting
                    // exactly at highBound is still split.
                    if (440414913 * curr.start <= highBound) {
                        if (flag != 93)
                            throw new IllegalStateException();

                        if (prev != null) {
                            if (flag != 93)
                                throw new IllegalStateException();
                            prev.next = curr.next;
                        } else
                            head = curr.next;

                        if (440414913 * curr.start < lowBound) {
                            if (flag != 93)
                                throw new IllegalStateException();
                            LocationEntry leftShift = new LocationEntry(curr.start * 440414913, lowBound - 1, -1648442139 * curr.tag, curr.payload * -2032421905);
                            if (null != prev) {
                                if (flag != 93)
                                    throw new IllegalStateException();
                                leftShift.next = prev.next;
                            } else
                                leftShift.next = head;

                            if (prev != null) {
                                if (flag != 93)
                                    throw new IllegalStateException();
                                prev.next = leftShift;
                            } else
                                head = leftShift;

                            prev = leftShift;
                        }

                        // The right remainder is linked directly after prev, but prev is not moved
                        // to it.
                        if (-1458989287 * curr.end > highBound) {
                            if (flag != 93)
                                throw new IllegalStateException();
                            LocationEntry rightShift = new LocationEntry(highBound + 1, -1458989287 * curr.end, curr.tag * -1648442139, -2032421905 * curr.payload);
                            if (null != prev) {
                                if (flag != 93)
                                    throw new IllegalStateException();
                                rightShift.next = prev.next;
                            } else
                                rightShift.next = head;

                            if (null != prev) {
                                if (flag != 93)
                                    throw new IllegalStateException();
                                prev.next = rightShift;
                            } else
                                head = rightShift;
                        }
                        /* the unlinked entry must not become the predecessor */
                        curr = curr.next;
                        continue;
                    }
                    prev = curr;
                    curr = curr.next;
                    continue;
                }
                prev = curr;
                curr = curr.next;
            }
            // Second pass: find the first entry starting after lowBound. The new node goes just
            // before it, after any entry starting at or before lowBound.
            prev = null;
            curr = head;
            while (curr != null) {
                if (flag != 93)
                    throw new IllegalStateException();

                if (440414913 * curr.start > lowBound)
                    break;
                prev = curr;
                curr = curr.next;
            }
            LocationEntry node = new LocationEntry(lowBound, highBound, tagIndex, payloadId);
            if (null != prev) {
                if (flag != 93)
                    throw new IllegalStateException();
                node.next = prev.next;
            } else
                node.next = head;

            if (null != prev) {
                if (flag != 93)
                    throw new IllegalStateException();
                prev.next = node;
            } else
                head = node;
            // head changes when the first entry was removed or when the new node starts before all
            // others.
            return head;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ha.aq(" + ')');
        }
    }

    /**
     * The result depends only on bit 0x80 of value: 0x85 gives true, 0x05 gives false.
     */
    static boolean hasFlag(int value, int position) {
        try {
            boolean result;
            if (0 != (value & 0x80)) {
                if (position <= -1587916086)
                    throw new IllegalStateException();
                result = true;
            } else
                result = false;

            return result;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ha.az(" + ')');
        }
    }
}
