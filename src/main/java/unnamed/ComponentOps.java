/*
 * Builds and queues a packet that reports an action on one child of a widget group, and reverses
 * part of a long array in place. Both static methods catch any runtime failure and rethrow it
 * wrapped with a short tag string. The class cannot be instantiated.
 */
package unnamed;

public class ComponentOps {

    public static final int HASH_SEED = 31;
    static final int ACTION_KIND = 4;
    static final String DISPLAY_NAME_KEY = "JX_DISPLAY_NAME";

    /**
     * Send action to child.
     */
    static final void sendChildAction(int itemId, int childIndex,
                                      boolean isDrag, byte gamePack) {
        try {
            // Validate component
            if (null == client.widgetGroups[itemId]) {
                // When the group slot is empty, a gamePack of 1 returns quietly and any other
                // value throws, which the catch below wraps.
                if (gamePack == 1)
                    return;
                throw new IllegalStateException();
            }

            // Invalid child index
            if (childIndex < 0 || gamePack != 1)
                return;
            if (childIndex >= GroupUtil.childCount(client.widgetGroups[itemId], 1974259681))
                return;

            // Get child component
            Widget childComponent = (Widget) client.widgetGroups[itemId].children[childIndex];

            // Write action packet
            PooledModel packetBuffer = ClientFlags.createPacket(LoadStep.childAction, client.serverConnection.cipher, (byte) 0);
            // The first value is a size: 4 plus the encoded length of the child's text. It is
            // followed by the item id, the child index, the drag flag and then that same text, so
            // the text written last must match the text that was measured.
            Buffer2.writeValue(packetBuffer.cache,
                4 + StreamIO.getEncodedLength(childComponent.info.getText((byte) 125), 1230255802),
                -2067021232);
            Buffer2.writeValue(packetBuffer.cache, itemId, -1474146016);
            packetBuffer.cache.writeInt(childIndex, -328421806);
            packetBuffer.cache.writeBoolean(isDrag, -1907850854);
            packetBuffer.cache.writeStringCp1252(childComponent.info.getText((byte) 35), 512392066);
            // The packet is queued only once every field has been written.
            client.serverConnection.queuePacket(packetBuffer, 1537420933);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("tf.go(").append(')').toString());
        }
    }

    /**
     * Reverse long array range.
     */
    static void reverseRange(long[] data, int start, int end, byte gamePack) {
        try {
            // Both bounds are inclusive. For example, start 1 and end 3 on [a,b,c,d] swaps b and d
            // and leaves c in place. When start is not below end, nothing changes.
            while (start < end) {
                long temp = data[start];
                data[start] = data[end];
                data[end] = temp;
                ++start;
                --end;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("tf.bc(").append(')').toString());
        }
    }

    // Not meant to be instantiated
    ComponentOps() throws Throwable {
        // Throwing Error means the constructor can never finish.
        throw new Error();
    }
}
