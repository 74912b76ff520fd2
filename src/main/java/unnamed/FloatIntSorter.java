/*
 * Queues outgoing PooledModel packets and writes them to a NetworkStream through a 5000-byte
 * staging buffer; it also holds a static quicksort over a float key array and a matching int
 * array. appendPacket, enqueuePacket and addPacketFlagged add a packet to the queue, record its
 * written length and add that length to the queued byte total. The flush methods take packets from
 * the head of the queue into the buffer and send the buffer in a single write. Flushing does
 * nothing until an output stream is set and the total is positive. The clear and reset methods
 * empty the queue without writing it.
 */
package unnamed;

import java.io.IOException;

public class FloatIntSorter {
    DataType head;
    /**
     * Running total of queued packet lengths, held scaled: the code reads it as queuedBytes *
     * -1776348879 and only tests whether that is above zero.
     */
    int queuedBytes;
    /**
     * Staging area, 5000 bytes from the constructor, that each flush refills from position 0
     * before its one write.
     */
    Buffer2 buffer;
    public IsaacRandom listener;
    DataType tail;
    NetworkStream output;
    int packetSize;
    boolean enabled;
    int readIndex;
    int writeIndex;
    int flags;
    /**
     * Packets go in at the tail and flushes poll them from the head, so they are sent in the order
     * they were queued.
     */
    LinkedList2 queue = new LinkedList2();
    DataType current;
    int count;
    DataType pending;
    Buffer2 shortBuffer;
    
    /**
     * Copies whole packets into the buffer until the queue is empty or the next packet is longer
     * than the space left. For example, with queued packets of 3000 and 2500 bytes, the first is
     * copied and leaves 2000 bytes free, so the second is not copied in this call and only 3000
     * bytes are written.
     */
    final void flushQueued() throws IOException {
        if (output != null && queuedBytes * -1776348879 > 0) {
            // Rewinding the buffer means each flush sends only the packets it copies itself, never
            // bytes left from an earlier call.
            buffer.position = 0;

            while (true) {
                PooledModel packet = (PooledModel) queue.pollHead();
                // A packet's length is read as 1390840067 * useCount and the free space as
                // data.length minus the scaled position.
                if (packet == null || 1390840067 * packet.useCount > buffer.data.length - buffer.position * -1851950461) {
                    // This is the single write of the call. It runs even when nothing fit, and
                    // then it sends zero bytes.
                    output.writeBytes(buffer.data, 0, -1851950461 * buffer.position, -882428828);
                    writeIndex = 0;
                    break;
                }

                Buffer2.writeBytesStatic(buffer, packet.cache.data, 0, 1390840067 * packet.useCount, 672394147);
                // The packet's length comes off the total only after it has been copied. Its cache
                // is released only after the copy, because writeBytesStatic reads from cache.data.
                queuedBytes -= -971321229 * packet.useCount;
                packet.remove();
                packet.cache.releaseBuffer(532637170);
                packet.recycleGuarded(725912428);
            }
        }

    }

    /**
     * Follows the same steps as flushQueued. Only the arguments passed to releaseBuffer and
     * recycleGuarded differ.
     */
    final void flushQueuedChecked() throws IOException {
        if (output != null && queuedBytes * -1776348879 > 0) {
            buffer.position = 0;

            while (true) {
                PooledModel packet = (PooledModel) queue.pollHead();
                if (packet == null || 1390840067 * packet.useCount > buffer.data.length - buffer.position * -1851950461) {
                    output.writeBytes(buffer.data, 0, -1851950461 * buffer.position, -882428828);
                    writeIndex = 0;
                    break;
                }

                Buffer2.writeBytesStatic(buffer, packet.cache.data, 0, 1390840067 * packet.useCount, 672394147);
                queuedBytes -= -971321229 * packet.useCount;
                packet.remove();
                packet.cache.releaseBuffer(2118883889);
                packet.recycleGuarded(-292417002);
            }

        }

    }

    /**
     * When an output is set, throws IllegalStateException unless check is -1050567815, even if
     * nothing is queued. It then drains the queue like flushQueued and writes after the loop ends.
     */
    final void flushWithCheck(int check) throws IOException {
        try {
            if (output != null) {
                if (check != -1050567815) {
                    throw new IllegalStateException();
                }

                if (queuedBytes * -1776348879 > 0) {
                    buffer.position = 0;

                    while (true) {
                        PooledModel packet = (PooledModel) queue.pollHead();
                        if (packet == null) {
                            if (check != -1050567815) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        if (1390840067 * packet.useCount <= buffer.data.length - buffer.position * -1851950461) {
                            Buffer2.writeBytesStatic(buffer, packet.cache.data, 0, 1390840067 * packet.useCount, 672394147);
                            queuedBytes -= -971321229 * packet.useCount;
                            packet.remove();
                            packet.cache.releaseBuffer(763117374);
                            packet.recycleGuarded(-228672731);
                        } else {
                            if (check != -1050567815) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                    }

                    // Reached after the loop stops, whether because the queue ran out or because a
                    // packet did not fit.
                    output.writeBytes(buffer.data, 0, -1851950461 * buffer.position, -882428828);
                    writeIndex = 0;
                }
            }

        } catch (RuntimeException e) {
            // Any RuntimeException, including the check failures above, is rethrown through
            // ExceptionWrapper.wrapError tagged "co.az()".
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("co.az(").append(')').toString());
        }
    }

    /**
     * Same effect as appendPacket. The mode argument is not read.
     */
    public final void addPacketFlagged(PooledModel packet, int mode) {
        try {
            queue.appendLink(packet);
            // The packet's length is how far its cache was written, stored scaled. The cache
            // position is then reset to 0.
            packet.useCount = packet.cache.position * 157339777;
            packet.cache.position = 0;
            queuedBytes += -971321229 * packet.useCount;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("co.aq(").append(')').toString());
        }
    }

    void setOutput(NetworkStream output) {
        this.output = output;
    }

    // Quicksort on keys (middle element as pivot), moving each value along with its key.
    static void sortByKeyDescending(float[] keys, int[] values, int lo, int hi, int guard) {
        try {
            if (lo < hi) {
                // The middle element is swapped to hi so that it stays out of the partition loop.
                int mid = (lo + hi) / 2;
                int store = lo;
                float pivot = keys[mid];
                keys[mid] = keys[hi];
                keys[hi] = pivot;
                int pivotValue = values[mid];
                values[mid] = values[hi];
                values[hi] = pivotValue;

                for (int i = lo; i < hi; i++) {
                    if (guard == -262679351) {
                        throw new IllegalStateException();
                    }

                    // Only keys strictly below the pivot move left, so keys equal to the pivot
                    // stay to its right.
                    if (keys[i] < pivot) {
                        if (guard == -262679351) {
                            throw new IllegalStateException();
                        }

                        float temp = keys[i];
                        keys[i] = keys[store];
                        keys[store] = temp;
                        int tempValue = values[i];
                        values[i] = values[store];
                        values[store++] = tempValue;
                    }
                }

                // Swaps the pivot and its value into index store, their final sorted slot.
                keys[hi] = keys[store];
                keys[store] = pivot;
                values[hi] = values[store];
                values[store] = pivotValue;
                // When store - 1 < lo or store + 1 > hi, the lo < hi test stops the recursion at
                // once.
                sortByKeyDescending(keys, values, lo, store - 1, -1098528679);
                sortByKeyDescending(keys, values, 1 + store, hi, -1250346492);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("co.au(").append(')').toString());
        }
    }

    /**
     * Returns the current output. The flag argument is not read.
     */
    NetworkStream getOutputByte(byte flag) {
        try {
            return output;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("co.ac(").append(')').toString());
        }
    }

    void setOutputChecked(NetworkStream output, int mode) {
        try {
            this.output = output;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("co.am(").append(')').toString());
        }
    }

    /**
     * Does the same drain-then-write as flushQueued, written as a do-while loop.
     */
    final void flushQueuedAll() throws IOException {
        if (output != null && queuedBytes * -1776348879 > 0) {
            buffer.position = 0;
            do {
                PooledModel packet = (PooledModel) queue.pollHead();
                if (null == packet || 1390840067 * packet.useCount > buffer.data.length - -1851950461 * buffer.position) {
                    output.writeBytes(buffer.data, 0, -1851950461 * buffer.position, -882428828);
                    writeIndex = 0;
                    break;
                }

                Buffer2.writeBytesStatic(buffer, packet.cache.data, 0, 1390840067 * packet.useCount, 672394147);
                queuedBytes -= -971321229 * packet.useCount;
                packet.remove();
                packet.cache.releaseBuffer(659278142);
                packet.recycleGuarded(-512622243);
            } while (true);
        }

    }

    /**
     * Discards all queued packets without writing them and resets the total, so a later flush does
     * nothing until more packets are queued.
     */
    final void clearQueue() {
        queue.clearAll();
        queuedBytes = 0;
    }

    final void flushQueuedSafe() throws IOException {
        if (output != null && queuedBytes * -1776348879 > 0) {
            buffer.position = 0;

            while (true) {
                PooledModel packet = (PooledModel) queue.pollHead();
                if (packet == null || 1390840067 * packet.useCount > buffer.data.length - buffer.position * -1851950461) {
                    output.writeBytes(buffer.data, 0, -1851950461 * buffer.position, -882428828);
                    writeIndex = 0;
                    break;
                }

                Buffer2.writeBytesStatic(buffer, packet.cache.data, 0, 1390840067 * packet.useCount, 672394147);
                queuedBytes -= -971321229 * packet.useCount;
                packet.remove();
                packet.cache.releaseBuffer(2117146929);
                packet.recycleGuarded(733963389);
            }
        }
    }

    void clearOutput() {
        output = null;
    }

    /**
     * Static form of appendPacket that acts on the given sorter's queue and total.
     */
    public static void enqueuePacket(FloatIntSorter output, PooledModel packet) {
        output.queue.appendLink(packet);
        packet.useCount = packet.cache.position * 157339777;
        packet.cache.position = 0;
        output.queuedBytes += -971321229 * packet.useCount;
    }

    void clearOutputChecked(byte dummy) {
        try {
            output = null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("co.af(").append(')').toString());
        }
    }

    /**
     * Empties the given sorter's queue with clearAll and zeroes its total.
     */
    public static void resetState(FloatIntSorter output, byte dummy) {
        if (output == null) {
            output.resetInternal(dummy);
        }

        try {
            output.queue.clearAll();
            output.queuedBytes = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("co.an(").append(')').toString());
        }
    }

    public final void appendPacket(PooledModel packet) {
        queue.appendLink(packet);
        packet.useCount = packet.cache.position * 157339777;
        packet.cache.position = 0;
        queuedBytes += -971321229 * packet.useCount;
    }

    /**
     * Calls setTimeout on the stream before dropping it, and does nothing if no output is set.
     */
    void closeOutput() {
        if (null != this.output) {
            output.setTimeout(-828126221);
            this.output = null;
        }
    }

    void detachOutput() {
        output = null;
    }

    /**
     * The queue starts empty, the output unset, and all counters at zero.
     */
    FloatIntSorter() {
        queuedBytes = 0;
        buffer = new Buffer2(5000);
        shortBuffer = new Buffer2(40000);
        tail = null;
        packetSize = 0;
        enabled = true;
        readIndex = 0;
        writeIndex = 0;
        flags = 0;
    }

    NetworkStream getOutput() {
        return output;
    }

    NetworkStream peekOutput() {
        return output;
    }

    NetworkStream fetchOutput() {
        return output;
    }

    void closeOutputChecked(byte dummy) {
        try {
            if (null != output) {
                output.setTimeout(380267492);
                output = null;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("co.aj(").append(')').toString());
        }
    }

    /**
     * Builds a new array on each call, holding the four ModeFlags constants in the order NONE,
     * FIRST, SECOND, THIRD.
     */
    public static ModeFlags[] getModes(int dummy) {
        try {
            return new ModeFlags[]{ModeFlags.NONE, ModeFlags.FIRST, ModeFlags.SECOND, ModeFlags.THIRD};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("co.aq(").append(')').toString());
        }
    }

    final void resetQueue() {
        queue.clearAll();
        queuedBytes = 0;
    }

    /**
     * Empties the queue with clearList, where clearQueue and resetQueue use clearAll. It then
     * zeroes the total.
     */
    final void resetInternal(byte dummy) {
        try {
            queue.clearList();
            queuedBytes = 0;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrapError(re, new StringBuilder().append("co.an(").append(')').toString());
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static void sortRange(float[] keys, int[] values, int lo, int hi, int guard) {
    }
}
