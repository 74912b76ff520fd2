/*
 * Decodes a composite record from two buffers: a header buffer goes to the decode method this
 * class does not define, then a data buffer supplies, in order, a counted run of MapRegion2
 * records, a counted run of ClientGlobals records and a counted run of scene entries. The read
 * methods repeat this sequence with small variations, and the full readers all finish by calling
 * readEntriesStatic. A record whose reader throws IllegalStateException is dropped, and the loop
 * moves on to the next. Each scene entry is an id, an int packed into a Tile2 and a flag byte,
 * where flag 1 marks an entry that is filtered out unless includeHidden is set. The class also
 * holds a parallel-array quicksort, a panel stop helper, a cache discard helper and a clan packet
 * builder.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the three collections that the read methods rebuild from scratch on every call; each read
 * replaces the old collection rather than appending to it.
 */
public class StringObjectSorter extends RecordHolder {
    /**
     * MapRegion2 records from the first counted run of the data buffer, stored in a raw HashSet
     * sized to the count read.
     */
    HashSet keyedRecords;
    /**
     * ClientGlobals records from the second counted run, kept in read order.
     */
    ArrayList arrayRecords;
    /**
     * Scene entries from the last counted run, as a LinkedList of SceneEntry built with only a
     * tile and an id.
     */
    List entries;
    static final int ENTRY_LIMIT = 19;

    /**
     * Each entry takes three reads: an id, an int turned into a Tile2, and a flag byte; an entry
     * is kept unless its flag is 1 and includeHidden is false. A skipped entry is still fully
     * read, so the buffer stays aligned; for example, flags 0, 1, 0 with includeHidden false give
     * two entries and consume all three.
     */
    void readEntries(Buffer2 buf, boolean includeHidden) {
        // A fresh list each call, so entries from an earlier read are discarded.
        entries = new LinkedList();
        int count = Buffer2.readUnsignedShortStatic2(buf, (byte) -89);
        for (int i = 0; i < count; i++) {
            int entryId = buf.readUnsignedSmartNullable((byte) 1);
            int locCoord = Buffer2.readInt(buf, 1855788733);
            Tile2 tile = new Tile2(locCoord);
            int actionType = buf.readUnsignedByteChecked(-595759491);
            boolean hidden = (1 == actionType);
            if (includeHidden || !hidden) {
                SceneEntry entry = new SceneEntry(null, tile, entryId, null);
                entries.add(entry);
            }
        }
    }

    /**
     * Runs the full decode on this instance: header first, then the two record runs and the
     * entries, all from dataBuf in that fixed order.
     */
    void readAll(Buffer2 headerBuf, Buffer2 dataBuf,
                 int protocolVersion, boolean includeHidden) {
        // The header is decoded before any data-buffer read; protocolVersion is passed only here
        // and is not used by the later steps.
        decode(headerBuf, protocolVersion, 2124221646);
        int mapRegionCount = Buffer2.readUnsignedShortStatic2(dataBuf, (byte) -31);
        // Capacity comes from the count, but the set can end up smaller because failed records are
        // skipped.
        keyedRecords = new HashSet(mapRegionCount);
        for (int i = 0; i < mapRegionCount; i++) {
            MapRegion2 target = new MapRegion2();
            // An IllegalStateException from the record reader skips only this record; the loop
            // still counts it, so fewer than the counted number of records may be stored.
            try {
                target.readHeaderChecked(dataBuf, 108081595);
            } catch (IllegalStateException e) {
                continue;
            }
            keyedRecords.add(target);
        }
        int clientParamCount = Buffer2.readUnsignedShortStatic2(dataBuf, (byte) -88);
        arrayRecords = new ArrayList(clientParamCount);
        for (int i = 0; i < clientParamCount; i++) {
            ClientGlobals target = new ClientGlobals();
            try {
                ClientGlobals.readFieldsSafe(target, dataBuf, (byte) 1);
            } catch (IllegalStateException e) {
                continue;
            }
            arrayRecords.add(target);
        }
        // The value passed here is below readEntriesStatic's threshold, so its loop reads entries
        // instead of stopping at once.
        readEntriesStatic(this, dataBuf, includeHidden, -825893482);
    }

    /**
     * Static form of readAll: it fills the fields of target in the same order from the same two
     * buffers.
     */
    public static void decodeStatic(StringObjectSorter target, Buffer2 headerBuf, Buffer2 dataBuf, int protocolVersion, boolean includeHidden) {
        if (target == null) {
            target.readAll(headerBuf, headerBuf, protocolVersion, includeHidden);
        }
        // The header is decoded from headerBuf; every later count and record comes from dataBuf.
        target.decode(headerBuf, protocolVersion, 1270425681);
        int mapRegionCount = Buffer2.readUnsignedShortStatic2(dataBuf, (byte) 16);
        target.keyedRecords = new HashSet(mapRegionCount);
        for (int i = 0; i < mapRegionCount; i++) {
            MapRegion2 mapRegion = new MapRegion2();
            try {
                mapRegion.readHeaderChecked(dataBuf, 108081595);
            } catch (IllegalStateException e) {
                continue;
            }
            target.keyedRecords.add(mapRegion);
        }
        int clientParamCount = Buffer2.readUnsignedShortStatic2(dataBuf, (byte) -46);
        target.arrayRecords = new ArrayList(clientParamCount);
        for (int i = 0; i < clientParamCount; i++) {
            ClientGlobals clientParams = new ClientGlobals();
            try {
                ClientGlobals.readFieldsSafe(clientParams, dataBuf, (byte) 1);
            } catch (IllegalStateException e) {
                continue;
            }
            target.arrayRecords.add(clientParams);
        }
        // The entries are read last, so dataBuf must hold them after both record runs.
        readEntriesStatic(target, dataBuf, includeHidden, -1971060437);
    }

    /**
     * Same entry format and filtering as readEntries: the id, the coordinate int and the flag byte
     * are read for every entry, whether or not it is kept.
     */
    void readEntriesAlt(Buffer2 buf, boolean includeHidden) {
        entries = new LinkedList();
        int count = Buffer2.readUnsignedShortStatic2(buf, (byte) 6);
        for (int i = 0; i < count; i++) {
            int entryId = buf.readUnsignedSmartNullable((byte) 1);
            int locCoord = Buffer2.readInt(buf, 1985996473);
            Tile2 tile = new Tile2(locCoord);
            int actionType = buf.readUnsignedByteChecked(-595759491);
            boolean hidden = (1 == actionType);
            if (includeHidden || !hidden) {
                SceneEntry entry = new SceneEntry(null, tile, entryId, null);
                entries.add(entry);
            }
        }
    }

    /**
     * The event argument is not read; a null panel makes this a no-op.
     */
    public static void stopPanel(Panel panel, WindowEvent event) {
        if (panel != null)
            panel.stop();
    }

    StringObjectSorter() {
    }

    /**
     * The key is looked up in the cache's table and the result is cast to CacheNode before
     * discardNode removes it; a non-CacheNode result would throw ClassCastException.
     */
    public static void discardEntry(MemoryCache cache, long key) {
        cache.discardNode((CacheNode) (cache.table.lookup(key)));
    }

    /**
     * Builds one packet for the member at playerIndex in clan slot widthParam2. It returns quietly
     * if the slot is empty, the index is negative or at least the member count, or the member's
     * rankValue is not -1.
     */
    static final void queueActionPacket(int widthParam2, int playerIndex, int dummy) {
        try {
            if (client.clans[widthParam2] == null)
                return;
            if (playerIndex >= 0) {
                // For any non-negative index, dummy must equal this constant or the call fails
                // before anything is written.
                if (dummy != -373015928)
                    throw new IllegalStateException();
                if (playerIndex < Drawing.countMembersStatic(client.clans[widthParam2], 1139827522)) {
                    ClanMember member = (ClanMember) (client.clans[widthParam2].members.get(playerIndex));
                    if (member.rankValue == -1) {
                        PooledModel model = ClientFlags.createPacket(LoadStep.stage59, client.serverConnection.cipher, (byte) 0);
                        Buffer2 packetOut = model.cache;
                        int nameLength = StreamIO.getEncodedLength(member.player.getName((byte) 53), -934691847);
                        // The leading byte is the body size: the encoded name length plus 3 for
                        // the clan-slot byte and the two-byte index written next. A name encoding
                        // to 6 bytes gives 9.
                        Buffer2.writeByteStatic2(packetOut, nameLength + 3, -2071202384);
                        Buffer2.writeByteStatic2(packetOut, widthParam2, -2126141589);
                        packetOut.writeShort(playerIndex, -328421806);
                        // The name is fetched again here rather than reused from the length call,
                        // so both reads must return the same name for the size byte to match.
                        packetOut.writeStringCp1252(member.player.getName((byte) 96), 512392066);
                        client.serverConnection.queuePacket(model, 1180393458);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including a bad array index into client.clans, is rethrown
            // wrapped with a short tag.
            throw ExceptionWrapper.wrapError(e, "hx.gj(" + ')');
        }
    }

    /**
     * Like decodeStatic, but direction must be negative whenever a record loop runs. With zero
     * regions and zero params, a non-negative direction passes unchecked.
     */
    public static void readAllChecked(StringObjectSorter target, Buffer2 headerBuf,
                                      Buffer2 dataBuf, int protocolVersion, boolean includeHidden,
                                      byte direction) {
        if (target == null) {
            target.readAllDirect(headerBuf, headerBuf, protocolVersion, includeHidden, direction);
            return;
        }

        try {
            target.decode(headerBuf, protocolVersion, 118069670);
            int mapRegionCount = Buffer2.readUnsignedShortStatic2(dataBuf, (byte) -52);
            target.keyedRecords = new HashSet(mapRegionCount);
            for (int i = 0; i < mapRegionCount; i++) {
                // Checked inside the loop, so the header and the count have already been read when
                // this throws.
                if (direction >= 0)
                    throw new IllegalStateException();
                MapRegion2 target2 = new MapRegion2();
                try {
                    target2.readHeaderChecked(dataBuf, 108081595);
                } catch (IllegalStateException e) {
                    continue;
                }
                target.keyedRecords.add(target2);
            }
            int clientParamCount = Buffer2.readUnsignedShortStatic2(dataBuf, (byte) 0);
            target.arrayRecords = new ArrayList(clientParamCount);
            for (int i = 0; i < clientParamCount; i++) {
                if (direction >= 0)
                    throw new IllegalStateException();
                ClientGlobals convention = new ClientGlobals();
                try {
                    ClientGlobals.readFieldsSafe(convention, dataBuf, (byte) 1);
                } catch (IllegalStateException e) {
                    continue;
                }
                target.arrayRecords.add(convention);
            }
            // Same entry reader and threshold value as the other full decoders, so the entry loop
            // runs.
            readEntriesStatic(target, dataBuf, includeHidden, -1756897345);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hx.dc(" + ')');
        }
    }

    /**
     * Reads the entry run into target.entries. protocolVersion here acts only as a gate: at or
     * above the threshold, the loop stops before reading any entry, though the count has already
     * been taken from the buffer.
     */
    public static void readEntriesStatic(StringObjectSorter target, Buffer2 buf, boolean includeHidden, int protocolVersion) {
        if (target == null) {
            target.readEntriesChecked(buf, includeHidden, protocolVersion);
        }
        try {
            target.entries = new LinkedList();
            int count = Buffer2.readUnsignedShortStatic2(buf, (byte) 32);
            for (int i = 0; i < count; i++) {
                // The callers in this class pass -825893482, -1971060437 and -1756897345, all
                // below the threshold, so for them this never breaks.
                if (protocolVersion >= -394479998)
                    break;
                int entryId = buf.readUnsignedSmartNullable((byte) 1);
                int locCoord = Buffer2.readInt(buf, 1843258139);
                Tile2 tile = new Tile2(locCoord);
                int hidden;
                // The flag byte is reduced to 1 or 0 here, so any value other than 1 counts as not
                // hidden.
                if (buf.readUnsignedByteChecked(-595759491) == 1) {
                    if (protocolVersion >= -394479998)
                        break;
                    hidden = 1;
                } else {
                    hidden = 0;
                }
                boolean hiddenFlag = 1 == hidden;
                // Filtering applies only when includeHidden is false; a flagged entry is then
                // skipped with continue after its bytes have been read.
                if (!includeHidden) {
                    if (protocolVersion >= -394479998)
                        break;
                    if (hiddenFlag)
                        continue;
                    if (protocolVersion >= -394479998)
                        throw new IllegalStateException();
                }
                SceneEntry entry = new SceneEntry(null, tile, entryId, null);
                target.entries.add(entry);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hx.dw(" + ')');
        }
    }

    /**
     * Same filtering and field order as readEntries, but it fills the entries list of target.
     */
    public static void readEntriesFrom(StringObjectSorter target, Buffer2 buf, boolean includeHidden) {
        if (target == null) {
            target.readEntriesAlt(buf, includeHidden);
        }

        target.entries = new LinkedList();
        int count = Buffer2.readUnsignedShortStatic2(buf, (byte) -21);
        for (int i = 0; i < count; i++) {
            int entryId = buf.readUnsignedSmartNullable((byte) 1);
            int locCoord = Buffer2.readInt(buf, 1922829711);
            Tile2 tile = new Tile2(locCoord);
            int actionType = buf.readUnsignedByteChecked(-595759491);
            boolean hidden = (1 == actionType);
            if (includeHidden || !hidden) {
                SceneEntry entry = new SceneEntry(null, tile, entryId, null);
                target.entries.add(entry);
            }
        }
    }

    // Quicksorts the keys and keeps the parallel value array in step with them.
    public static void sortByKey(String[] strings, Object[] objects, int left, int right, byte mode) {
        // The middle element is the pivot and is parked at right. Index i marks the end of the
        // block that sorts before it, and the final swap puts the pivot at i before both sides are
        // sorted in turn. mode must be 1, or the call throws.
        try {
            if (left < right) {
                if (mode != 1) {
                    throw new IllegalStateException();
                }

                // Example: left 0 and right 2 give pivot index 1. For keys c, a, b, key a moves to
                // the end, giving c, b, a; neither c nor b moves before it, so i stays 0 and the
                // final swap gives a, b, c.
                int pivotIndex = (right + left) / 2;
                int i = left;
                String pivotKey = strings[pivotIndex];
                strings[pivotIndex] = strings[right];
                strings[right] = pivotKey;
                // The value array is moved by the same swaps as the keys, so each key keeps its
                // paired value.
                Object pivotValue = objects[pivotIndex];
                objects[pivotIndex] = objects[right];
                objects[right] = pivotValue;
                for (int j = left; j < right; j++) {
                    if (mode != 1) {
                        throw new IllegalStateException();
                    }

                    // A null pivot key sends every scanned element to the left block, so the pivot
                    // lands at right and the left range shrinks by only one.
                    if (null == pivotKey) {
                        String key = strings[j];
                        strings[j] = strings[i];
                        strings[i] = key;

                        Object value = objects[j];
                        objects[j] = objects[i];
                        objects[i++] = value;
                    } else {
                        if (mode != 1) {
                            throw new IllegalStateException();
                        }

                        // With a non-null pivot, null keys stay to the right of the boundary, so
                        // they gather after the pivot.
                        if (null == strings[j]) {
                            continue;
                        }

                        if (mode != 1) {
                            return;
                        }

                        if (strings[j].compareTo(pivotKey) < (j & 1)) {
                            if (mode != 1) {
                                throw new IllegalStateException();
                            }

                            String key = strings[j];
                            strings[j] = strings[i];
                            strings[i] = key;

                            Object value = objects[j];
                            objects[j] = objects[i];
                            objects[i++] = value;
                        }
                    }
                }

                // Places the pivot at i, the first slot after all elements that moved left, with
                // its value kept alongside.
                strings[right] = strings[i];
                strings[i] = pivotKey;
                objects[right] = objects[i];
                objects[i] = pivotValue;
                // Both recursive calls pass mode 1 and exclude the pivot's slot, so each range
                // shrinks and an empty or one-element range ends the recursion.
                sortByKey(strings, objects, left, i - 1, (byte) 1);
                sortByKey(strings, objects, i + 1, right, (byte) 1);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hx.af(" + ')');
        }
    }

    /**
     * Instance form of readAllChecked with the same direction rule, except that regions are read
     * with readHeaderAlt.
     */
    void readAllDirect(Buffer2 headerBuf, Buffer2 dataBuf, int protocolVersion,
                       boolean includeHidden, byte direction) {
        try {
            decode(headerBuf, protocolVersion, 118069670);
            int mapRegionCount = Buffer2.readUnsignedShortStatic2(dataBuf, (byte) -52);
            keyedRecords = new HashSet(mapRegionCount);
            for (int i = 0; i < mapRegionCount; i++) {
                if (direction >= 0)
                    throw new IllegalStateException();
                MapRegion2 target = new MapRegion2();
                try {
                    target.readHeaderAlt(dataBuf, 108081595);
                } catch (IllegalStateException e) {
                    continue;
                }
                keyedRecords.add(target);
            }
            int clientParamCount = Buffer2.readUnsignedShortStatic2(dataBuf, (byte) 0);
            arrayRecords = new ArrayList(clientParamCount);
            for (int i = 0; i < clientParamCount; i++) {
                if (direction >= 0)
                    throw new IllegalStateException();
                ClientGlobals record = new ClientGlobals();
                try {
                    ClientGlobals.readFieldsSafe(record, dataBuf, (byte) 1);
                } catch (IllegalStateException e) {
                    continue;
                }
                arrayRecords.add(record);
            }
            // The entries are read into this instance from the same data buffer, after both record
            // runs.
            readEntriesStatic(this, dataBuf, includeHidden, -1756897345);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hx.dc(" + ')');
        }
    }

    /**
     * Same gating and filtering as readEntriesStatic, but the id and flag byte are read with the
     * Alt readers and the result goes into this instance's entries.
     */
    void readEntriesChecked(Buffer2 buf, boolean includeHidden, int protocolVersion) {
        try {
            entries = new LinkedList();
            int count = Buffer2.readUnsignedShortStatic2(buf, (byte) 32);
            for (int i = 0; i < count; i++) {
                // Protocol values at or above the threshold leave the list empty after only the
                // count has been read.
                if (protocolVersion >= -394479998)
                    break;
                int entryId = buf.readUnsignedSmartAlt((byte) 1);
                int locCoord = Buffer2.readInt(buf, 1843258139);
                Tile2 tile = new Tile2(locCoord);
                int hidden;
                if (buf.readUnsignedByteAlt(-595759491) == 1) {
                    if (protocolVersion >= -394479998)
                        break;
                    hidden = 1;
                } else {
                    hidden = 0;
                }
                boolean hiddenFlag = 1 == hidden;
                // Hidden entries are dropped only when includeHidden is false; their id,
                // coordinate and flag bytes have already been read by this point.
                if (!includeHidden) {
                    if (protocolVersion >= -394479998)
                        break;
                    if (hiddenFlag)
                        continue;
                    if (protocolVersion >= -394479998)
                        throw new IllegalStateException();
                }
                SceneEntry entry = new SceneEntry(null, tile, entryId, null);
                entries.add(entry);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hx.dw(" + ')');
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static void sortRange(String[] keys, Object[] values, int lo, int hi, byte guard) {
    }
}
