/*
 * Holds a static routine that flushes the client's account session, then returns that session and
 * related client globals to an empty starting state. Failures are rethrown wrapped with a method
 * tag.
 */
package unnamed;

public class GameSession extends AbstractCodecBase {
    public RecordStore screen;
    int offset;
    public byte[] data;
    public BlockCache handler;

    static void resetGameState(final byte aByte) {
        try {
            // The flush runs before the queued count and buffer offset are zeroed. After the
            // zeroing, the buffer reads as empty from offset 0.
            SessionHelper.flush(client.accountSession, (byte) 7);
            final AccountSession session = client.accountSession;
            client.accountSession.queuedCount = 0;
            session.buffer.offset = 0;
            // The current packet and the three before it are cleared together, so no packet
            // history carries over.
            client.accountSession.currentPacket = null;
            client.accountSession.lastPacket = null;
            client.accountSession.secondLastPacket = null;
            client.accountSession.thirdLastPacket = null;
            client.accountSession.packetLength = 0;
            client.accountSession.idleTicks = 0;
            client.sessionFlags = 0;
            client.sessionMessage = "";
            LoginControl.reset(49184055);
            ConnectionState.attempts = 0;
            client.sessionTimer = 0;
            ClientGlobals.taskQueue.clear();
            // A new 32-bucket map replaces the shared entries instead of the old map being
            // emptied.
            StaticCaches.entries = new IntHashMap(32);
            Sidebar.setState(30, (byte) -103);
            Coordinate.clearCache(1200615302);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("vl.av(").append(')').toString());
        }
    }

    GameSession() {}

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public int blockIndex;
}
