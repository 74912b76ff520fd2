/*
 * Loads, from one archive file, a set of tables that map typed keys to lists of ints, and answers
 * lookups by table index and key. The constructors fetch the file bytes and pass them to readFrom,
 * which fills keys with one ArrayKind per table, deciding how that table's keys are decoded, and
 * maps with one HashMap per table at the same position. Lookups clamp a negative table index to 0
 * and return null for an absent key. When the archive returns no data, keys and maps stay null,
 * which hasKeys and isPresent report.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyedListTable extends BaseRecord {
    public static final int NONE = 0;
    public static final int EMPTY = 0;
    /**
     * maps.get(i) holds the table whose key type is keys[i]; after a read the two have the same
     * length.
     */
    List maps;
    static final int SIZE_LIMIT = 96;
    ArrayKind[] keys;
    static final int FLAG_NONE = 0;
    public static final int VERSION = 26;

    public KeyedListTable(Archive archive, int groupId) {
        // Reads file 0 of the group; when the archive returns null nothing is parsed and keys
        // stays null.
        byte[] data = archive.getFileData(groupId, 0, (byte) 20);
        if (null != data) {
            readFrom(new Buffer2(data), 1056610706);
        }
    }

    public KeyedListTable(Archive archive, int groupId, int fileId) {
        // Reads file fileId + 1, so fileId 0 reads file 1 of the group.
        byte[] data = archive.getFileData(groupId, 1 + fileId, (byte) 19);
        if (null != data) {
            readFrom(new Buffer2(data), -281624515);
        }
    }

    /**
     * Layout: a varint table count; then for each table one unsigned byte choosing an ArrayKind
     * through ChatEntry.findById, a varint entry count, and for each entry a key decoded by that
     * kind, a varint list length and that many varints. A repeated key replaces the earlier list
     * because put overwrites. The one argument value tested below throws IllegalStateException,
     * and any runtime failure is rethrown through ExceptionWrapper.wrapError.
     */
    void readFrom(Buffer2 in, int unused) {
        try {
            int size = in.readVarIntLoop(-938743905);
            this.keys = new ArrayKind[size];
            this.maps = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                if (unused == -1535590647) {
                    throw new IllegalStateException();
                }
                this.keys[i] = (ArrayKind) ChatEntry.findById(ArrayKind.values((byte) 85), in.readUnsignedByteChecked(-595759491), (byte) 83);
                int sizeMap = in.readVarIntLoop(-1957912440);
                Map map = new HashMap(sizeMap);
                while (sizeMap-- > 0) {
                    Object key = this.keys[i].readValue(in, (byte) 39);
                    int sizeList = in.readVarIntLoop(-639394790);
                    List list = new ArrayList();
                    while (sizeList-- > 0) {
                        if (unused == -1535590647) {
                            throw new IllegalStateException();
                        }
                        list.add(Integer.valueOf(in.readVarIntLoop(-1084053547)));
                    }
                    map.put(key, list);
                }
                // Inserting at i keeps maps aligned with keys, since tables are read in order.
                this.maps.add(i, map);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zj.az(" + ')');
        }
    }

    /**
     * Same format and result as readFrom, without the argument check or the exception wrapping.
     */
    void readEntries(Buffer2 in) {
        int size = in.readVarIntLoop(762822979);
        this.keys = new ArrayKind[size];
        this.maps = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            this.keys[i] = (ArrayKind) ChatEntry.findById(ArrayKind.values((byte) -12), in.readUnsignedByteChecked(-595759491), (byte) 19);
            int sizeMap = in.readVarIntLoop(1798772921);
            Map map = new HashMap(sizeMap);
            while (sizeMap-- > 0) {
                Object key = this.keys[i].readValue(in, (byte) 14);
                int sizeList = in.readVarIntLoop(-964593460);
                List list = new ArrayList();
                while (sizeList-- > 0) {
                    list.add(Integer.valueOf(in.readVarIntLoop(411019838)));
                }
                map.put(key, list);
            }
            this.maps.add(i, map);
        }
    }

    /**
     * Identical parse to readEntries; only the constants passed to Buffer2 differ.
     */
    void readEntriesAlt(Buffer2 in) {
        int size = in.readVarIntLoop(-1525332771);
        this.keys = new ArrayKind[size];
        this.maps = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            this.keys[i] = (ArrayKind) ChatEntry.findById(ArrayKind.values((byte) -13), in.readUnsignedByteChecked(-595759491), (byte) 85);
            int sizeMap = in.readVarIntLoop(-1517199598);
            Map map = new HashMap(sizeMap);
            while (sizeMap-- > 0) {
                Object key = this.keys[i].readValue(in, (byte) 83);
                int sizeList = in.readVarIntLoop(1207039658);
                List list = new ArrayList();
                while (sizeList-- > 0) {
                    list.add(Integer.valueOf(in.readVarIntLoop(-2095972720)));
                }
                map.put(key, list);
            }
            this.maps.add(i, map);
        }
    }

    public boolean hasKeys() {
        return this.keys != null;
    }

    public boolean hasKeysAlt() {
        return this.keys != null;
    }

    public boolean isPresent(byte unused) {
        try {
            return this.keys != null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zj.an(" + ')');
        }
    }

    public static boolean isPresentStatic(KeyedListTable self, byte unused) {
        if (self == null) {
            self.isPresent(unused);
        }
        try {
            return self.keys != null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zj.an(" + ')');
        }
    }

    /**
     * For example lookup(k, -5) reads table 0; an index at or past the table count throws
     * IndexOutOfBoundsException, and when no data was loaded the null maps makes the call fail.
     */
    public List lookup(Object key, int fileId) {
        if (fileId < 0) {
            fileId = 0;
        }
        return (List) ((Map) this.maps.get(fileId)).get(key);
    }

    public List lookupAlt(Object key, int fileId) {
        if (fileId < 0) {
            fileId = 0;
        }
        return (List) ((Map) this.maps.get(fileId)).get(key);
    }

    public List lookupAltTwo(Object key, int fileId) {
        if (fileId < 0) {
            fileId = 0;
        }
        return (List) ((Map) this.maps.get(fileId)).get(key);
    }

    /**
     * Unlike lookup, a negative fileId is clamped only when the last argument equals the constant
     * tested; any other value throws IllegalStateException, wrapped like the other failures.
     */
    public List getValuesAt(Object key, int fileId, int unused) {
        try {
            if (fileId < 0) {
                if (unused != -217731471) {
                    throw new IllegalStateException();
                }
                fileId = 0;
            }
            return (List) ((Map) this.maps.get(fileId)).get(key);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zj.aq(" + ')');
        }
    }

    public static List getListStatic(KeyedListTable self, Object key, int fileId, int unused) {
        if (self == null) {
            self.getValuesAt(key, fileId, fileId);
        }
        try {
            if (fileId < 0) {
                if (unused != -217731471) {
                    throw new IllegalStateException();
                }
                fileId = 0;
            }
            return (List) ((Map) self.maps.get(fileId)).get(key);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zj.aq(" + ')');
        }
    }

    /**
     * Delegates to TableCache.getOrCreateEntry, while getByIndex goes through
     * IntArrayFactory.loadDefinition instead.
     */
    public static KeyedListTable forIndex(int idx) {
        return TableCache.getOrCreateEntry(idx, 1875769656);
    }

    public static KeyedListTable getByIndex(int idx) {
        return IntArrayFactory.loadDefinition(idx, 1331662428);
    }
}
