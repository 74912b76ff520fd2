/*
 * Keeps an array of Node2 records indexed by slot and updates it from a Buffer2 stream. The
 * readEntries methods read a slot byte per record and pass it to readEntry, which creates,
 * replaces, refills or clears the record and reports each creation and removal through logEntry2.
 * The readFields methods patch single fields of records already present, and the getAt and
 * findByKey methods look records up by slot or by timestamp. The array grows on demand and changes
 * length otherwise only through a clear method, which empties it without reporting removals.
 */
package unnamed;

import java.util.Arrays;

/**
 * A cache of script instances, indexed by slot.
 */
public class RecordCache {

    /**
     * The cached script instances, one per slot.
     */
    Node2[] entries = new Node2[0];

    /**
     * Reads cache entries up to the given position from the buffer.
     */
    public void readEntries(Buffer2 buffer, int position) {
        // The position field is multiplied by -1851950461 before the comparison; records are read
        // until that value reaches position, so position acts as an end offset in the buffer.
        while (buffer.position * -1851950461 < position) {
            int index = buffer.readUnsignedByteChecked(-595759491);
            // Grows the array so the slot exists before readEntry, which indexes entries[index]
            // without a bounds check; for example, length 2 and slot 5 give length 6, with slots 2
            // to 5 null.
            if (index >= entries.length) {
                entries = Arrays.copyOf(entries, index + 1);
            }

            readEntry(index, buffer, 712755608);
        }
    }

    /**
     * Retrieves the entry at the given index.
     * @return The entry, or {@code null} if not found.
     */
    public Node2 getAt(int index, int parameter) {
        try {
            // Negative indexes skip the parameter check and return null; for index >= 0, a
            // parameter of -1366866475 or less throws IllegalStateException, wrapped like any
            // runtime failure, even when the slot exists.
            if (index >= 0) {
                if (parameter <= -1366866475) {
                    throw new IllegalStateException();
                }
                if (index < entries.length) {
                    return entries[index];
                }
            }
            return null;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "xj.af("
                + ')');
        }
    }

    /**
     * Finds the entry with a specific timestamp.
     *
     * @return The entry, or {@code null} if not found.
     */
    public Node2 findByKey2(long timestamp) {
        // Linear scan from slot 0 that decodes each stored timestamp by multiplying with
        // 3942618830068444723L; the lowest matching slot wins when several share a timestamp, and
        // an empty array gives null.
        for (int index = 0; index < entries.length; index++) {
            if (entries[index] != null && entries[index].timestamp * 3942618830068444723L == timestamp) {
                return entries[index];
            }
        }
        return null;
    }

    /**
     * Submits a record change with the given parameters.
     */
    void logEntry2(int classId, int index, long timestamp) {
        try {
            // Reports (classId, index, timestamp) as a ScriptEvent built from policy 85 and
            // submits it; readEntry calls this with timestamp -1L for a removed record and with
            // the real timestamp for a new one.
            ScriptEvent msg = FixedStateProvider.createPolicy(85, 1646578416)
                .withArgs(new Object[]{ classId, index, timestamp }, -566895546)
                .buildEvent(1960235098);
            LayoutSettings.submitRequest(msg, 423728628);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "xj.am("
                + ')');
        }
    }

    /**
     * Drops every record by swapping in an empty array, without the removal reports that readEntry
     * sends.
     */
    public void clear2() {
        entries = new Node2[0];
    }
    public void clear() {
        entries = new Node2[0];
    }
    /**
     * Retrieves an entry at a specific index from the cache.
     * <p>
     * This method returns an entry if the index is within bounds.
     *
     * @return the entry at the index or null if the index is out of bounds
     */
    public Node2 getAt2(int index) {
        // Any index outside 0 to entries.length - 1 gives null, as does an existing empty slot.
        if (index >= 0 && index < this.entries.length) {
            return this.entries[index];
        }
        else {
            return null;
        }
    }

    /**
     * Reads field values for an entry.
     */
    static void readValues(int[] fieldIds, Object[] target, Buffer2 buffer) {
        // target must have at least fieldIds.length slots; each field's base type picks the
        // decoder, and a type other than 0, 1 or 3 leaves target[index] unchanged and consumes no
        // bytes.
        for (int index = 0; index < fieldIds.length; index++) {
            ArrayKind type = NodeUtil.baseTypeOf(fieldIds[index], -1504559187);
            switch (type.typeId * -959909171) {
                case 0: // String
                    target[index] = buffer.readStringNt(14334628);
                    break;

                case 3: // Integer
                    // Integers in this layout are zig-zag varints, unlike the readFields methods,
                    // which read them with Buffer2.readInt.
                    target[index] = buffer.readZigZagVarInt(-474674749);
                    break;

                case 1: // Long
                    target[index] = buffer.readLong((byte) 4);
                    break;
            }
        }
    }

    /**
     * Retrieves an entry at a specific index.
     *
     * @return the entry or {@code null} if the index is invalid
     */
    public Node2 getAt(int index) {
        if (index >= 0 && index < entries.length) {
            return entries[index];
        }
        else {
            return null;
        }
    }

    /**
     * Reads field values for entries from the buffer.
     */
    public static void readFields(RecordCache kind, Buffer2 buffer, int position) {
        if (kind == null) {
            kind.readFields3(buffer, position);
        } else {
            // Each record is a slot byte, an int typeId and a value whose encoding comes from the
            // base type of typeId.
            while (buffer.position * -1851950461 < position) {
                int index = buffer.readUnsignedByteChecked(-595759491);
                int typeId = Buffer2.readInt(buffer, 1821328482);
                ArrayKind type = AbstractCodec.getBaseType(typeId, 1859087394);
                Object value = null;

                switch (type.typeId * -959909171) {
                    case 0: // String
                        value = buffer.readStringNt(-533930211);
                        break;
                    case 1: // Long
                        value = buffer.readLong((byte) 4);
                        break;
                    case 3:
                        value = Buffer2.readInt(buffer, 2052071793);
                        break;
                }

                // The value is read before this test, so unmatched records are still consumed and
                // the next record starts at the right byte; it is stored only when the slot
                // exists, holds a record, and that record's decoded kind equals
                // ValueReader.extractExponent(typeId).
                if (index < kind.entries.length
                    && kind.entries[index] != null
                    && kind.entries[index].kind * -372637371 == ValueReader.extractExponent(typeId, -1792390702)) {
                    int fieldIndex = ChatFormatter.toUnsigned16(typeId, -2110647994);

                    // ChatFormatter.toUnsigned16(typeId) gives the field position, and the scope
                    // target picks the array: 0 for values, 1 for extras, 2 for keys; any other
                    // target drops the value.
                    switch (TextUtils2.scopeOf(typeId, 1307668937).target * 620551749) {
                        case 0:
                            kind.entries[index].values[fieldIndex] = value;
                            break;
                        case 1:
                            kind.entries[index].extras[fieldIndex] = value;
                            break;
                        case 2:
                            kind.entries[index].keys[fieldIndex] = value;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Finds the entry with a specific timestamp.
     *
     * @return The entry, or {@code null} if not found.
     */
    public Node2 findByKey(long timestamp) {
        try {
            for (int index = 0; index < entries.length; index++) {
                // Same scan as findByKey2, with failures wrapped by ExceptionWrapper.
                if (entries[index] != null && entries[index].timestamp * 3942618830068444723L == timestamp) {
                    return entries[index];
                }
            }
            return null;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "xj.ac("
                + ')');
        }
    }

    public static void logEntry(RecordCache kind, int classId, int index, long timestamp) {
        if (kind == null) {
            kind.getAt(classId);
        }
        // Builds and submits the same report as logEntry2; the cache instance takes no part in it.
        ScriptEvent msg = FixedStateProvider.createPolicy(85, 1646578416)
            .withArgs(new Object[]{ classId, index, timestamp }, -566895546)
            .buildEvent(538339576);
        LayoutSettings.submitRequest(msg, 1679111204);
    }

    public void readEntries(Buffer2 buffer,int position,int token){
        try{
            while(buffer.position * -1851950461<position){
                // The token check runs once per record, so a wrong token throws only when at least
                // one record remains before position.
                if(token!=-204262614){
                    throw new IllegalStateException();
                }
                int index=buffer.readUnsignedByteChecked(-595759491);
                if(index>=this.entries.length){
                    this.entries=Arrays.copyOf(this.entries,index+1);
                }
                this.readEntry(index,buffer,712755608);
            }
        }catch(RuntimeException exception){
            throw ExceptionWrapper.wrapError(exception,"xj.az("+')');
        }
    }

    public static void readEntries(RecordCache kind, Buffer2 buffer, int position) {
        if (kind == null) {
            kind.readEntries(buffer, position);
        }
        while (buffer.position * -1851950461 < position) {
            int index = buffer.readUnsignedByteChecked(-595759491);
            if (index >= kind.entries.length) {
                kind.entries = Arrays.copyOf(kind.entries, index + 1);
            }
            kind.readEntry(index, buffer, 712755608);
        }
    }

    public Node2 getAt4(int index){
        return index>=0&&index<this.entries.length?this.entries[index]:null;
    }

    public Node2 getAt3(int index){
        return index>=0&&index<this.entries.length?this.entries[index]:null;
    }

    public void readFields(Buffer2 buffer, int position, int token) {
        try {
            while (buffer.position * -1851950461 < position) {
                // A token other than -2000836019 throws only once a record is pending, as in the
                // token form of readEntries.
                if (token != -2000836019) {
                    throw new IllegalStateException();
                }
                int index = buffer.readUnsignedByteChecked(-595759491);
                int typeId = Buffer2.readInt(buffer, 1917185781);
                ArrayKind type = AbstractCodec.getBaseType(typeId, -1121292867);
                Object value = null;

                switch (type.typeId * -959909171) {
                    case 0: // String
                        value = buffer.readStringNt(-1198768561);
                        break;

                    case 1: // Long
                        value = buffer.readLong((byte) 4);
                        break;

                    case 3: // Integer
                        value = Buffer2.readInt(buffer, 1898483530);
                        break;
                    // Base type 2 or any other unlisted type leaves value null, and that null is
                    // still written if the slot matches.
                    default:
                        break;
                }

                if (index < this.entries.length) {
                    if (token != -2000836019) {
                        throw new IllegalStateException();
                    }
                    if (this.entries[index] == null) {
                        if (token != -2000836019) {
                            return;
                        }
                        continue;
                    }
                    // A kind mismatch skips the record, whose bytes have already been read.
                    if (-372637371 * this.entries[index].kind != ValueReader.extractExponent(typeId, -1792390702)) {
                        continue;
                    }
                    int fieldIndex = ChatFormatter.toUnsigned16(typeId, -279594281);

                    switch (TextUtils2.scopeOf(typeId, 1999713979).target * 620551749) {
                        case 0:
                            this.entries[index].values[fieldIndex] = value;
                            break;

                        case 1:
                            this.entries[index].extras[fieldIndex] = value;
                            break;

                        case 2:
                            this.entries[index].keys[fieldIndex] = value;
                            break;
                    }
                }
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "xj.aq("
                + ')');
        }
    }

    public void readFields2(Buffer2 buffer,int position){
        while(buffer.position*-1851950461<position){
            int index=buffer.readUnsignedByteChecked(-595759491);
            int typeId=Buffer2.readInt(buffer,1977832529);
            ArrayKind type=AbstractCodec.getBaseType(typeId,-2141624643);
            Object value=null;
            switch(type.typeId*-959909171){
                case 0:
                    value=buffer.readStringNt(821662097);
                    break;
                case 1:
                    value=buffer.readLong((byte)4);
                // The Long case falls through into the default break, which ends the switch just
                // as its own break would; Integer is handled by the last case.
                case 2:
                default:
                    break;
                case 3:
                    value=Buffer2.readInt(buffer,2042545669);
            }
            // Same match rule as readFields: the slot exists, is occupied and has the kind
            // extracted from typeId.
            if(index<this.entries.length&&null!=this.entries[index]&&-372637371*this.entries[index].kind==ValueReader.extractExponent(typeId,-1792390702)){
                int fieldIndex=ChatFormatter.toUnsigned16(typeId,-1296782977);
                switch(TextUtils2.scopeOf(typeId,593929016).target*620551749){
                    case 0:
                        this.entries[index].values[fieldIndex]=value;
                        break;
                    case 1:
                        this.entries[index].extras[fieldIndex]=value;
                        break;
                    case 2:
                        this.entries[index].keys[fieldIndex]=value;
                }
            }
        }
    }

    public void readFields(Buffer2 buffer, int position) {
        while (buffer.position * -1851950461 < position) {
            int index = buffer.readUnsignedByteChecked(-595759491);
            int typeId = Buffer2.readInt(buffer, 2032788069);
            ArrayKind type = AbstractCodec.getBaseType(typeId, 1934494533);
            Object value = null;

            switch (type.typeId * -959909171) {
                case 0: // String
                    value = buffer.readStringNt(-649477675);
                    break;

                case 1: // Long
                    value = buffer.readLong((byte) 4);
                    break;

                case 3: // Integer
                    value = Buffer2.readInt(buffer, 1975122482);
                    break;
                default:
                    break;
            }

            if (index < this.entries.length
                && this.entries[index] != null
                && -372637371 * this.entries[index].kind == ValueReader.extractExponent(typeId, -1792390702)) {
                int fieldIndex = ChatFormatter.toUnsigned16(typeId, -2043834203);

                switch (TextUtils2.scopeOf(typeId, -1535549331).target * 620551749) {
                    case 0:
                        this.entries[index].values[fieldIndex] = value;
                        break;

                    case 1:
                        this.entries[index].extras[fieldIndex] = value;
                        break;

                    case 2:
                        this.entries[index].keys[fieldIndex] = value;
                        break;
                }
            }
        }
    }

    void logEntry(int err, int idx, long checksum) {
        // Same report as logEntry2, but a failure here is not wrapped by ExceptionWrapper.
        ScriptEvent msg = FixedStateProvider.createPolicy(85, 1646578416).withArgs(new Object[]{err, idx, checksum}, -566895546).buildEvent(1082576142);
        LayoutSettings.submitRequest(msg, 922165539);
    }

    void logEntry3(int classId, int index, long timestamp) {
        ScriptEvent msg = FixedStateProvider.createPolicy(85, 1646578416)
            .withArgs(new Object[]{ classId, index, timestamp }, -566895546)
            .buildEvent(1022340951);
        LayoutSettings.submitRequest(msg, 1121833324);
    }

    public Node2 findByKey3(long timestamp) {
        for (int index = 0; index < entries.length; index++) {
            if (entries[index] != null && entries[index].timestamp * 3942618830068444723L == timestamp) {
                return entries[index];
            }
        }
        return null;
    }

    static void readValues2(int[] fieldIds, Object[] target, Buffer2 buffer) {
        for (int index = 0; index < fieldIds.length; index++) {
            ArrayKind type = NodeUtil.baseTypeOf(fieldIds[index], -42376152);
            switch (type.typeId * -959909171) {
                case 0: // String
                    target[index] = buffer.readStringNt(293732770);
                    break;

                case 3: // Integer
                    target[index] = buffer.readZigZagVarInt(185153374);
                    break;

                case 1: // Long
                    target[index] = buffer.readLong((byte) 4);
                    break;
            }
        }
    }

    /**
     * Reads a single cache entry; a type id of -1 clears the slot.
     */
    void readEntry(int index,  Buffer2 buffer, int token) {
        // Requires index < entries.length, which readEntries ensures by growing the array first;
        // token must be 712755608, or some branches throw IllegalStateException.
        try {
            // typeId is read as a signed smart value; -1 marks a removal, and no timestamp or
            // fields follow it in the stream.
            int typeId = Buffer2.readSmartSignedStatic(buffer, (byte)54);
            if(-1==typeId){
                if(token!=712755608){
                    throw new IllegalStateException();
                }
                // Clearing a slot that is already empty sends no report; an occupied slot is
                // reported with timestamp -1L before it is nulled.
                if(null!=this.entries[index]){
                    if(token!=712755608){
                        throw new IllegalStateException();
                    }
                    this.logEntry2(this.entries[index].kind*-372637371,index,-1L);
                    this.entries[index]=null;
                }
            }else{
                long timestamp=buffer.readLong((byte)4);
                boolean neww=false;
                if(this.entries[index]!=null&&token!=712755608){
                    throw new IllegalStateException();
                }
                // A record is replaced when the slot is empty or its type or timestamp differs.
                // For example, slot 3 holding type 7 at timestamp 100 and a stream record of type
                // 7 at 200 report removal (7, 3, -1), create Node2(3, 7, 200) and later report (7,
                // 3, 200). With the same type and timestamp, the existing node is refilled in
                // place and nothing is reported.
                if(this.entries[index]==null||typeId!=this.entries[index].kind*-372637371||this.entries[index].timestamp*3942618830068444723L!=timestamp){
                    if(this.entries[index]!=null){
                        if(token!=712755608){
                            throw new IllegalStateException();
                        }
                        this.logEntry2(-372637371*this.entries[index].kind,index,-1L);
                        this.entries[index]=null;
                    }
                    this.entries[index]=new Node2(index,typeId,timestamp);
                    neww=true;
                }
                // The layout for typeId lists the field ids for keys, values and extras, which are
                // read from the buffer in that fixed order.
                Tracker layout=LayoutRegistry.lookup(typeId,466917684);
                Curve.endBoundValue(layout.keyFieldIds,this.entries[index].keys,buffer,256831716);
                Curve.endBoundValue(layout.valueFieldIds,this.entries[index].values,buffer,430738419);
                Curve.endBoundValue(layout.extraFieldIds,this.entries[index].extras,buffer,241367604);
                // The creation report is sent only after all three field groups are filled, so its
                // receiver sees a complete record.
                if(neww){
                    this.logEntry2(typeId,index,timestamp);
                }
            }
        }catch(RuntimeException exception){
            throw ExceptionWrapper.wrapError(exception,"xj.aj("+')');
        }
    }

    public static void clear(RecordCache kind, int token) {
        if (kind == null) {
            kind.clear(token);
        } else {
            try {
                kind.entries = new Node2[0];
            } catch (RuntimeException exception) {
                throw ExceptionWrapper.wrapError(exception, "xj.an("
                    + ')');
            }
        }
    }

    public void clear(int token){
        try{
            this.entries=new Node2[0];
        }catch(RuntimeException exception){
            throw ExceptionWrapper.wrapError(exception,"xj.an("+')');
        }
    }

    public void readFields3(Buffer2 buffer,int position){
        while(buffer.position*-1851950461<position){
            // Same as readFields(buffer, position), except that the slot is read with readIndex
            // rather than readUnsignedByteChecked.
            int index=buffer.readIndex(-595759491);
            int typeId=Buffer2.readInt(buffer,2032788069);
            ArrayKind type=AbstractCodec.getBaseType(typeId,1934494533);
            Object value=null;
            switch(type.typeId*-959909171){
                case 0:
                    value=buffer.readStringNt(-649477675);
                    break;
                case 1:
                    value=buffer.readLong((byte)4);
                case 2:
                default:
                    break;
                case 3:
                    value=Buffer2.readInt(buffer,1975122482);
            }
            if(index<this.entries.length&&null!=this.entries[index]&&-372637371*this.entries[index].kind==ValueReader.extractExponent(typeId,-1792390702)){
                int fieldIndex=ChatFormatter.toUnsigned16(typeId,-2043834203);
                switch(TextUtils2.scopeOf(typeId,-1535549331).target*620551749){
                    case 0:
                        this.entries[index].values[fieldIndex]=value;
                        break;
                    case 1:
                        this.entries[index].extras[fieldIndex]=value;
                        break;
                    case 2:
                        this.entries[index].keys[fieldIndex]=value;
                }
            }
        }
    }
}
