/*
 * Turns a byte stream into a group of typed child records, applies those records to a Drawing
 * cursor, and handles menu clicks. The three read methods share one format. It begins with two
 * longs, kept as scaled keys. Then come pairs of an op byte and a child, ending at a zero byte.
 * Each op from 1 to 5 picks a RecordCodec subtype that reads its own payload and is appended to
 * children. The apply methods write every child into a cursor only when both keys match the
 * cursor, then move the cursor key on. handleMenuClick resolves the clicked menu entry, posts a
 * MenuOptionClicked event, runs the entry's callback and, unless the event was consumed, sends
 * opcode-specific packets and updates client state.
 */
package unnamed;

import net.runelite.api.events.MenuOptionClicked;

public class EntityGroup {

    /**
     * Set by every read method to the first long in the buffer times a fixed constant. The apply
     * methods multiply it by another constant and compare the result with cursor.groupKey.
     */
    long hashKey;
    /**
     * Children in stream order. The read methods append to it and the apply methods walk it with
     * pollHead and pollCursor. The constructor creates it before reading, because readFrom appends
     * to it straight away.
     */
    LinkedList2 children;
    static ComponentState sprConfig;
    /**
     * Op values for the child record types in the stream. In every read method 1 gives
     * RecordEntry, 2 EntryBinding, 3 PlayerPosition, 4 ObjectLookup and 5 Debug. 0 ends the list
     * and any other value throws.
     */
    static final int TYPE_ID_ONE = 1;
    static final int TYPE_ID_TWO = 2;
    static final int TYPE_ID_THREE = 3;
    static final int TYPE_ID_FOUR = 4;
    static final int TYPE_ID_FIVE = 5;
    public static final int MAX_SLOTS = 12;
    static SceneMarker sgBytes;
    /**
     * The initial value never reaches a comparison through the constructor, because readFrom
     * overwrites it with the second long from the buffer times a constant.
     */
    public long keyTwo = 1228936098431427463L;

    /**
     * Static counterpart of readFields, with the same layout and op mapping. The two longs are
     * read before the op loop, so a buffer that is shorter than 16 bytes fails before any child is
     * made.
     */
    public static void readFieldsStatic(EntityGroup group, Buffer2 buffer) {
        if (group == null) {
            group.readFields(buffer);
            return;
        }
        group.hashKey = buffer.readLong((byte) 4) * 3242498532172869L;
        group.keyTwo = buffer.readLong((byte) 4) * -1228936098431427463L;
        // The loop reads one unsigned byte per step and stops on 0. A buffer with only the two
        // longs and a 0 byte gives an empty children list.
        for (int op = buffer.readUnsignedByteChecked(-595759491); 0 != op; op = buffer.readUnsignedByteChecked(-595759491)) {
            RecordCodec trigger;
            if (TYPE_ID_ONE == op) {
                trigger = new RecordEntry(group);
            } else if (op == TYPE_ID_FOUR) {
                trigger = new ObjectLookup(group);
            } else if (TYPE_ID_THREE == op) {
                trigger = new PlayerPosition(group);
            } else if (TYPE_ID_TWO == op) {
                trigger = new EntryBinding(group);
            } else {
                // An unknown op, such as 6, throws a RuntimeException with an empty message.
                // Children appended before it stay in the list, and the rest of the stream is left
                // unread.
                if (TYPE_ID_FIVE != op) {
                    throw new RuntimeException("");
                }
                trigger = new Debug(group);
            }
            // The child reads its payload before it is appended, so the buffer position after this
            // call is where the next op byte must start.
            trigger.readFlagged(buffer, 1273660051);
            group.children.appendLink(trigger);
        }
    }

    /**
     * Reads the same layout as readFields, but wraps failures through ExceptionWrapper. The seed
     * is checked only for ops 2 to 5, and it has to exceed 1252086534. The constructor passes
     * 1637583835, which passes every one of those checks. A seed of 1252086534 or less throws
     * IllegalStateException on the first child of those types, while op 1 children still read.
     */
    void readFrom(Buffer2 buffer, int seed) {
        try {
            this.hashKey = buffer.readLong((byte) 4) * 3242498532172869L;
            this.keyTwo = buffer.readLong((byte) 4) * -1228936098431427463L;
            RecordCodec trigger;
            // Each loop step makes a new child bound to this group. The op byte decides the
            // subtype, and the order of the if chain has no effect because the tested values are
            // distinct.
            for (int op = buffer.readUnsignedByteChecked(-595759491); 0 != op; op = buffer.readUnsignedByteChecked(-595759491)) {
                if (TYPE_ID_ONE == op) {
                    trigger = new RecordEntry(this);
                } else if (op == TYPE_ID_FOUR) {
                    if (seed <= 1252086534) {
                        throw new IllegalStateException();
                    }
                    trigger = new ObjectLookup(this);
                } else if (TYPE_ID_THREE == op) {
                    if (seed <= 1252086534) {
                        throw new IllegalStateException();
                    }
                    trigger = new PlayerPosition(this);
                } else if (TYPE_ID_TWO == op) {
                    if (seed <= 1252086534) {
                        throw new IllegalStateException();
                    }
                    trigger = new EntryBinding(this);
                } else {
                    if (TYPE_ID_FIVE != op) {
                        throw new RuntimeException("");
                    }
                    if (seed <= 1252086534) {
                        throw new IllegalStateException();
                    }
                    trigger = new Debug(this);
                }
                trigger.readFlagged(buffer, 1110067187);
                this.children.appendLink(trigger);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from reading, including the empty-message one for an unknown
            // op, is rethrown as whatever wrapError returns, with this method's tag string
            // attached.
            throw ExceptionWrapper.wrapError(e, "iv.an(" + ')');
        }
    }

    /**
     * Writes every child into the cursor, but only when the group matches it. hashKey times its
     * constant must equal cursor.groupKey, and cursor.key times its constant must equal keyTwo
     * times another constant. If either test fails, nothing is written and a RuntimeException with
     * an empty message is thrown.
     */
    public void apply(Drawing cursor) {
        if (8042356226123337357L * this.hashKey == cursor.groupKey && 8400569465589371063L * cursor.key == this.keyTwo * 4028740348494515657L) {
            // Children are written in the order they were read, using the same RecordCodec objects
            // that the read methods appended.
            for (RecordCodec trigger = (RecordCodec) this.children.pollHead(); trigger != null; trigger = (RecordCodec) LinkedList2.pollCursor(this.children)) {
                trigger.writeFlagged(cursor, 1445551004);
            }
            // The cursor key moves on by a fixed constant only after all children are written. A
            // later call with the same cursor therefore compares against the new key value.
            cursor.key += 1481317770990800135L;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Parses the two key longs and then the zero-terminated child list straight into this object.
     * It has no seed checks and does not wrap exceptions, so failures reach the caller unchanged.
     */
    void readFields(Buffer2 buffer) {
        this.hashKey = buffer.readLong((byte) 4) * 3242498532172869L;
        this.keyTwo = buffer.readLong((byte) 4) * -1228936098431427463L;
        int op = buffer.readUnsignedByteChecked(-595759491);
        while (0 != op) {
            RecordCodec trigger;
            if (op == TYPE_ID_ONE) {
                trigger = new RecordEntry(this);
            } else if (op == TYPE_ID_FOUR) {
                trigger = new ObjectLookup(this);
            } else if (op == TYPE_ID_THREE) {
                trigger = new PlayerPosition(this);
            } else if (op == TYPE_ID_TWO) {
                trigger = new EntryBinding(this);
            } else {
                if (op != TYPE_ID_FIVE) {
                    throw new RuntimeException("");
                }
                trigger = new Debug(this);
            }
            trigger.readFlagged(buffer, 1813973215);
            this.children.appendLink(trigger);
            // The next op is read only after the current child has consumed its payload. Reading
            // it earlier would take a payload byte as an op.
            op = buffer.readUnsignedByteChecked(-595759491);
        }
    }

    /**
     * Builds a group straight from the buffer. Parsing runs inside the constructor, so a malformed
     * stream makes construction throw.
     */
    public EntityGroup(Buffer2 buffer) {
        // Has to come before readFrom, because readFrom appends each parsed child to this list.
        this.children = new LinkedList2();
        this.readFrom(buffer, 1637583835);
    }

    /**
     * Static form of applyChecked, with the same key tests and seed rule. The seed must be
     * 1138567029. It is tested once per child inside the loop, so with matching keys and no
     * children any seed passes. With a matching group key but a mismatched cursor key, a wrong
     * seed gives IllegalStateException instead of the plain RuntimeException. Every failure is
     * wrapped with the tag string.
     */
    public static void applyCheckedStatic(EntityGroup group, Drawing cursor, int seed) {
        if (group == null) {
            group.applyChecked(cursor, seed);
        } else {
            try {
                // A mismatched group key skips straight to the empty-message RuntimeException
                // below, without testing the seed.
                if (8042356226123337357L * group.hashKey == cursor.groupKey) {
                    if (8400569465589371063L * cursor.key == group.keyTwo * 4028740348494515657L) {
                        for (RecordCodec trigger = (RecordCodec) group.children.pollHead(); trigger != null; trigger = (RecordCodec) LinkedList2.pollCursor(group.children)) {
                            if (seed != 1138567029) {
                                throw new IllegalStateException();
                            }
                            trigger.writeFlagged(cursor, -482288775);
                        }
                        // After a successful pass the cursor key moves on by the same constant as
                        // in apply, and the method returns before the throw at the end.
                        cursor.key += 1481317770990800135L;
                        return;
                    }
                    if (seed != 1138567029) {
                        throw new IllegalStateException();
                    }
                }
                throw new RuntimeException("");
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "iv.az(" + ')');
            }
        }
    }

    /**
     * Handles one clicked menu option. It finds or rebuilds the menu entry, lets event subscribers
     * and the entry's callback run, and returns early if the event was consumed. It then looks up
     * the world view for worldId and acts on the opcode, mostly by setting the mouse cross and
     * walk destination and queuing a packet. If there is no world view, nothing after the event
     * step happens. The unused byte parameter is never read.
     */
    public static final void handleMenuClick(int menuParam0, int menuParam1, int menuOpcode, int menuIdentifier, int itemArg, int worldId, String option, String target, int canvasX, int canvasY, byte unused) {
        // Searches client.status for an entry that matches all eight arguments. A null result
        // means the option is no longer in the menu.
        ArrayMenuEntry entry = client.findMenuEntry(client.status, menuParam0, menuParam1, menuOpcode, menuIdentifier, itemArg, worldId, option, target);
        // True only when a pending entry exists and all eight of its fields match the clicked
        // arguments, so the entry can be rebuilt from it below.
        boolean wasBroken = false;
        if (BaseTileRenderer.pendingEntry != null) {
            wasBroken = BaseTileRenderer.pendingEntry.opcode() == menuOpcode && BaseTileRenderer.pendingEntry.identifier() == menuIdentifier && BaseTileRenderer.pendingEntry.option() == option && BaseTileRenderer.pendingEntry.target() == target && BaseTileRenderer.pendingEntry.param0() == menuParam0 && BaseTileRenderer.pendingEntry.param1() == menuParam1 && BaseTileRenderer.pendingEntry.itemId() == itemArg && BaseTileRenderer.pendingEntry.worldViewId() == worldId;
        }
        // the clicked entry is no longer in the menu: rebuild it from the pending one
        if (entry == null && wasBroken) {
            int index;
            // The live option count is optionCount times 1149110111, and it is capped at 500. For
            // a count of 3, the entry goes into slot 3 and the count is stored back as 4 times
            // -1835395937. At 500 or more, slot 0 is overwritten and the count does not change.
            if (client.status.optionCount * 1149110111 < 500) {
                int count = client.status.optionCount * 1149110111;
                client.status.optionCount = (count + 1) * -1835395937;
                index = count;
            } else {
                index = 0;
            }
            client.status.opcodes[index] = menuOpcode;
            client.status.identifiers[index] = menuIdentifier;
            client.status.options[index] = option;
            client.status.targets[index] = target;
            client.status.params0[index] = menuParam0;
            client.status.params1[index] = menuParam1;
            client.status.itemIds[index] = itemArg;
            client.status.worldViewIds[index] = worldId;
            // A rebuilt entry always starts without forced left click and without a submenu,
            // whatever the slot held before.
            client.status.forceLeftClick[index] = false;
            client.status.submenus[index] = null;
            entry = client.status.entries[index];
            // Entry objects are kept per slot and made only the first time a slot is used. A
            // rebuilt slot therefore reuses the wrapper that was already there.
            if (entry == null) {
                entry = client.status.entries[index] = new ArrayMenuEntry(client.status, index);
            }
            // Copies the pending handler so that the onClick step below runs it for the rebuilt
            // entry.
            entry.onClick = BaseTileRenderer.pendingEntry.clickHandler;
        }
        // With no entry, the warning is logged only when a canvas position was given, meaning
        // canvasX or canvasY is not -1. Either way dispatch still goes on with the raw
        // arguments.
        if (entry == null) {
            if (canvasX != -1 || canvasY != -1) {
                client.logger.warn("Unable to find clicked menu op {} targ {} action {} id {} p0 {} p1 {} world {}", option, target, menuOpcode, menuIdentifier, menuParam0, menuParam1, worldId);
            }
        } else {
            client.logger.trace("Menu click op {} targ {} action {} id {} p0 {} p1 {} world {}", option, target, menuOpcode, menuIdentifier, menuParam0, menuParam1, worldId);
            // The event is posted before the entry's own callback, so subscribers see the click
            // first. The callback still runs even if a subscriber consumes the event.
            MenuOptionClicked event = new MenuOptionClicked(entry);
            ClientHolder.client.getCallbacks().post(event);
            if (entry.onClick != null) {
                // Any Exception thrown by the callback is logged and swallowed, so a failing
                // callback does not stop packet dispatch.
                try {
                    entry.onClick.accept(entry);
                } catch (Exception e) {
                    client.logger.warn("exception in menu callback", e);
                }
            }
            // A consumed event ends the method here, so no packet is sent and no client state is
            // changed for this click.
            if (event.isConsumed()) {
                return;
            }
            // Reads the three values back from the entry, so changes made to it by subscribers or
            // the callback decide what is sent. The opcode, itemArg, option and target are not
            // read back.
            menuParam0 = entry.getParam0();
            menuParam1 = entry.getParam1();
            menuIdentifier = entry.getIdentifier();
        }
        int identifier = menuIdentifier;
        int opcode = menuOpcode;
        int param1 = menuParam1;
        int param0 = menuParam0;
        // never zero; the checks on it are never taken
        int guard = 83;
        try {
            // If there is no world view with this id, the whole dispatch is skipped and the method
            // ends without sending anything.
            Entry profile = client.worldViews.getWorldViewById(worldId, (byte) -66);
            if (null != profile) {
                // The world view's base tile offsets, as products with constants. Several packets
                // send param0 plus baseX and param1 plus baseY as coordinates, while the
                // destination fields take the raw params.
                int baseX = profile.baseX * 748903735;
                int baseY = profile.baseY * -1676715955;
                CacheLookup npcs = profile.npcs;
                // Every PlayerActor lookup below goes through players, and every NPC lookup goes
                // through npcs.
                CacheLookup players = profile.players;
                // Opcodes 2000 and above are folded onto their base value, so 2047 is handled as
                // 47 in every check below.
                if (opcode >= 2000) {
                    opcode -= 2000;
                }
                // Opcode 1003 sends the id of the clicked NPC's definition, not the NPC's index.
                // If no NPC with this index exists in npcs, nothing is sent but the mouse cross is
                // still set.
                if (1003 == opcode) {
                    if (guard == 0) {
                        throw new IllegalStateException();
                    }
                    // Each interaction puts the mouse cross at the click's canvas position with
                    // state 0. Most also set destinationX/destinationY from param0 and param1. Opcodes 1003,
                    // 1002, 1004, 1013 and 60 leave the destination as it is.
                    client.mouseCrossX = 644751583 * canvasX;
                    client.mouseCrossY = -1519905153 * canvasY;
                    client.mouseCrossColor = 1503238238;
                    client.mouseCrossState = 0;
                    NPC npc = (NPC) CacheLookup.findNodeStatic(npcs, identifier);
                    if (null != npc) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        ModelDefinition def = npc.definition;
                        if (null != def.transforms) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            // A definition with transforms is replaced by the result of transform.
                            // That result may be null, which is why the next test guards the
                            // packet.
                            def = def.transform(94846076);
                        }
                        if (null != def) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            // Every packet in this method follows one pattern: createPacket with a
                            // stage and the writer's isaac object, then writes into msg.cache,
                            // then addNode to queue it. The order and the kind of each write make
                            // up the message layout, so they must not be reordered.
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage53, client.packetWriter.isaac, (byte) 0);
                            msg.cache.writeShort(-1341349883 * def.id, -328421806);
                            client.packetWriter.addNode(msg, -1113795297);
                        }
                    }
                }
                // Opcode 49 acts only if a player with this index exists in players. Otherwise it
                // changes neither the mouse cross nor the destination.
                if (opcode == 49) {
                    PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                    if (null != target1) {
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage64, client.packetWriter.isaac, (byte) 0);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        // ctrlBit is 1 while keyHandler reports key 82 as down, and 0 otherwise.
                        // Each player, NPC and location packet below adds this bit in its own
                        // position and byte form.
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        Buffer2.writeByteStatic2(buf, ctrlBit, -1016671545);
                        msg.cache.writeShort(identifier, -328421806);
                        client.packetWriter.addNode(msg, 1832685837);
                    }
                }
                // Opcode 63 does no lookup, so the packet is always sent with the raw identifier.
                if (opcode == 63) {
                    if (guard == 0) {
                        return;
                    }
                    client.mouseCrossX = 644751583 * canvasX;
                    client.mouseCrossY = -1519905153 * canvasY;
                    client.mouseCrossColor = 1503238238;
                    client.mouseCrossState = 0;
                    client.destinationX = -828407241 * param0;
                    client.destinationY = 755251571 * param1;
                    PooledModel msg = ClientFlags.createPacket(LoadStep.stage82, client.packetWriter.isaac, (byte) 0);
                    Buffer2.writeShortStatic(msg.cache, identifier, 6059622);
                    Buffer2 buf = msg.cache;
                    int ctrlBit;
                    if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                        if (guard == 0) {
                            return;
                        }
                        ctrlBit = 1;
                    } else {
                        ctrlBit = 0;
                    }
                    buf.writeByteNeg(ctrlBit, 1559032273);
                    client.packetWriter.addNode(msg, -1224573284);
                }
                // Opcode 1 sends the selection values held in StringCodec.instanceCount,
                // ChatMemberBase.sequence and EntryBinding.counter, with the world coordinates
                // param0 plus baseX and baseY plus param1 and the identifier. The write order here
                // is the packet layout.
                if (opcode == 1) {
                    client.mouseCrossX = 644751583 * canvasX;
                    client.mouseCrossY = -1519905153 * canvasY;
                    client.mouseCrossColor = 1503238238;
                    client.mouseCrossState = 0;
                    client.destinationX = -828407241 * param0;
                    client.destinationY = 755251571 * param1;
                    PooledModel msg = ClientFlags.createPacket(LoadStep.stage22, client.packetWriter.isaac, (byte) 0);
                    msg.cache.writeShort(StringCodec.instanceCount * 2097669547, -328421806);
                    msg.cache.writeShortAdd128(param0 + baseX, -1668029214);
                    msg.cache.writeShortAdd128(identifier, -657621890);
                    msg.cache.writeIntLEChecked(ChatMemberBase.sequence * 2044446711, 1478745003);
                    Buffer2 buf = msg.cache;
                    int ctrlBit;
                    if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        ctrlBit = 1;
                    } else {
                        ctrlBit = 0;
                    }
                    buf.writeByteNeg(ctrlBit, 362701436);
                    msg.cache.writeShort(baseY + param1, -328421806);
                    msg.cache.writeShortAdd128(-550878689 * EntryBinding.counter, 250074298);
                    client.packetWriter.addNode(msg, -1726379127);
                }
                // Opcode 47 acts only on a player that exists, and sends the index followed by
                // ctrlBit.
                if (47 == opcode) {
                    if (guard == 0) {
                        throw new IllegalStateException();
                    }
                    PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                    if (null != target1) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage30, client.packetWriter.isaac, (byte) 0);
                        msg.cache.writeShortAdd128(identifier, -882262211);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                return;
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        buf.writeByteNeg(ctrlBit, 1570257374);
                        client.packetWriter.addNode(msg, 1798786921);
                    }
                }
                // Opcode 24 loads the table entry for param1. If its opcode product is positive,
                // runScriptOp decides whether the packet is sent. Otherwise the packet is always
                // sent. A missing entry sends nothing.
                if (opcode == 24) {
                    if (guard == 0) {
                        throw new IllegalStateException();
                    }
                    CacheLoader table = IntArrays.sharedTable.loadEntry(param1, 369492146);
                    if (null != table) {
                        boolean tProc = true;
                        if (table.opcode * 447585077 > 0) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            tProc = ScriptUtils.runScriptOp(table, 1866916099);
                        }
                        if (tProc) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage78, client.packetWriter.isaac, (byte) 0);
                            Buffer2.writeIntStaticB(msg.cache, param1, -1680498604);
                            client.packetWriter.addNode(msg, 903977138);
                        }
                    }
                }
                // Opcode 2 sends the selected spell's child index, item id and widget id, together
                // with the identifier, ctrlBit and world coordinates. It needs no target lookup.
                if (opcode == 2) {
                    if (guard == 0) {
                        throw new IllegalStateException();
                    }
                    client.mouseCrossX = 644751583 * canvasX;
                    client.mouseCrossY = -1519905153 * canvasY;
                    client.mouseCrossColor = 1503238238;
                    client.mouseCrossState = 0;
                    client.destinationX = -828407241 * param0;
                    client.destinationY = 755251571 * param1;
                    PooledModel msg = ClientFlags.createPacket(LoadStep.stage8, client.packetWriter.isaac, (byte) 0);
                    Buffer2.writeSmartStatic(msg.cache, client.selectedSpellChildIndex * 1534672197, (byte) 94);
                    msg.cache.writeShort(identifier, -328421806);
                    Buffer2 buf = msg.cache;
                    int ctrlBit;
                    if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        ctrlBit = 1;
                    } else {
                        ctrlBit = 0;
                    }
                    Buffer2.writeByteStatic2(buf, ctrlBit, -1662581564);
                    Buffer2.writeSmartStatic(msg.cache, baseY + param1, (byte) 11);
                    msg.cache.writeShortAdd128(param0 + baseX, 539838548);
                    msg.cache.writeShort(client.selectedSpellItemId * -1205930503, -328421806);
                    msg.cache.writeIntLEChecked(SpellSelection.widgetId * 2095639247, 1041728533);
                    client.packetWriter.addNode(msg, 1093103763);
                }
                // Opcode 14 acts only on a player that exists, and sends ctrlBit and the index
                // with the same three selection values as opcode 1.
                if (14 == opcode) {
                    if (guard == 0) {
                        return;
                    }
                    PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                    if (null != target1) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage42, client.packetWriter.isaac, (byte) 0);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        buf.writeByteNeg(ctrlBit, 1804133765);
                        Buffer2.writeSmartStatic(msg.cache, identifier, (byte) 56);
                        msg.cache.writeShortAdd128(EntryBinding.counter * -550878689, -232748391);
                        msg.cache.writeShort(2097669547 * StringCodec.instanceCount, -328421806);
                        Buffer2.writeIntStaticB(msg.cache, 2044446711 * ChatMemberBase.sequence, -1777181453);
                        client.packetWriter.addNode(msg, -2082856004);
                    }
                }
                // Opcode 48 acts only on a player that exists. Its packet has the index first and
                // ctrlBit second.
                if (opcode == 48) {
                    if (guard == 0) {
                        return;
                    }
                    PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                    if (target1 != null) {
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage90, client.packetWriter.isaac, (byte) 0);
                        Buffer2.writeShortStatic(msg.cache, identifier, 1252187880);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        Buffer2.writeByteStatic2(buf, ctrlBit, -1615771232);
                        client.packetWriter.addNode(msg, -1829119162);
                    }
                }
                // This if/else splits the opcodes. Opcode 25 runs only this branch. Every other
                // opcode, including those handled above, runs the else branch. So 25 skips
                // sendPacket, dispatchMessage, sendInteractionPacket and the itemSelectionState
                // and refreshPending steps at the end.
                if (opcode == 25) {
                    CacheLoader table = IntArrays.sharedTable.getChildEntry(param1, param0, (byte) -3);
                    if (null != table) {
                        // Runs before the name and text are built. If there is no child table for
                        // param1 and param0, this is skipped too.
                        AbstractRebootThread.processPendingLogin(410167084);
                        String subName = ConfigLookup.getNameOf(IntArrays.sharedTable, table, (short) 255);
                        if (null == subName) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            // If getNameOf finds no name, Strings.fallbackName is used, so
                            // setSessionInfo never gets a null name.
                            subName = Strings.fallbackName;
                        }
                        String m;
                        // Tables with isIf3 set use their dataText followed by one colour tag.
                        // Others wrap opBase between two colour tags.
                        if (table.isIf3) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            m = table.dataText + ColorUtils.colorTag(16777215, -460111298);
                        } else {
                            m = ColorUtils.colorTag(65280, -460111298) + table.opBase + ColorUtils.colorTag(16777215, -460111298);
                        }
                        // The flags passed on are what shiftMask returns for the table's flags,
                        // with 8 as its second argument. itemArg goes through unchanged.
                        EffectScheduler.setSessionInfo(param1, param0, BitUtils.shiftMask(IntArrays.sharedTable.getFlagsFor(table, -1714025906), (byte) 8), itemArg, subName, m, (byte) -15);
                        // Selecting from a child table always clears the item selection state.
                        client.itemSelectionState = 0;
                    }
                } else {
                    // Runs for every opcode except 25, before any of the blocks in this branch. It
                    // gets the raw params, the canvas position and the base offsets.
                    RestThreadFactory.sendPacket(param0, param1, opcode, identifier, canvasX, canvasY, baseX, baseY, (byte) 33);
                    // Opcode 29 always sends param1 first. Then, if the table's first instruction
                    // row starts with 5, it sets the word indexed by that row's second value to
                    // the first comparison value. For example, if the word holds 0 and the
                    // comparison is 1, it becomes 1 and both notifications run. If it already
                    // holds 1, nothing is changed or notified.
                    if (opcode == 29) {
                        if (guard == 0) {
                            return;
                        }
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage78, client.packetWriter.isaac, (byte) 0);
                        Buffer2.writeIntStaticB(msg.cache, param1, -2137674141);
                        client.packetWriter.addNode(msg, 1097405888);
                        CacheLoader table = IntArrays.sharedTable.loadEntry(param1, 369492146);
                        if (table != null) {
                            if (guard == 0) {
                                return;
                            }
                            // The first instruction row needs at least two entries and
                            // cs1Comparisons needs at least one. Otherwise the array access
                            // throws, and the exception is wrapped by the outer catch.
                            if (null != table.cs1Instructions) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                if (5 == table.cs1Instructions[0][0]) {
                                    if (guard == 0) {
                                        throw new IllegalStateException();
                                    }
                                    int v = table.cs1Instructions[0][1];
                                    if (BitFieldAccess.packedWords[v] != table.cs1Comparisons[0]) {
                                        BitFieldAccess.packedWords[v] = table.cs1Comparisons[0];
                                        client.onVarpChanged(v);
                                        QueuedFrame.applyConfigUpdate(v, (byte) -35);
                                    }
                                }
                            }
                        }
                    }
                    // Opcode 46 acts only on a player that exists. It sends ctrlBit first, then
                    // the index as a smart value.
                    if (opcode == 46) {
                        PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                        if (null != target1) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage40, client.packetWriter.isaac, (byte) 0);
                            Buffer2 buf = msg.cache;
                            int ctrlBit;
                            if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                ctrlBit = 1;
                            } else {
                                ctrlBit = 0;
                            }
                            buf.writeByteAdd128C(ctrlBit);
                            Buffer2.writeSmartStatic(msg.cache, identifier, (byte) 107);
                            client.packetWriter.addNode(msg, -185328228);
                        }
                    }
                    // Opcode 26 only resets the selection. It queues no packet of its own and does
                    // not set the mouse cross.
                    if (opcode == 26) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        ClientGraphicsObject.resetSelection(-86383562);
                    }
                    // Opcode 66 needs no lookup and always sends ctrlBit followed by the
                    // identifier.
                    if (66 == opcode) {
                        if (guard == 0) {
                            return;
                        }
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage21, client.packetWriter.isaac, (byte) 0);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        buf.writeByteNeg(ctrlBit, 779572353);
                        msg.cache.writeShort(identifier, -328421806);
                        client.packetWriter.addNode(msg, -1305432311);
                    }
                    // Unlike the other blocks, opcode 60 sets a pending target and uses its own
                    // mouse cross colour. The identifier is written as one byte-sized value.
                    if (60 == opcode) {
                        if (guard == 0) {
                            return;
                        }
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 751619119;
                        client.mouseCrossState = 0;
                        client.pendingTargetId = identifier * 1435419041;
                        client.pendingTargetState = -1048986694;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage73, client.packetWriter.isaac, (byte) 0);
                        msg.cache.writeByteAdd128C(identifier);
                        client.packetWriter.addNode(msg, -194798487);
                    }
                    // Opcode 16 sends the three selection values with the identifier and world
                    // coordinates. ctrlBit sits between the x and y coordinates.
                    if (16 == opcode) {
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage96, client.packetWriter.isaac, (byte) 0);
                        Buffer2.writeSmartStatic(msg.cache, 2097669547 * StringCodec.instanceCount, (byte) 76);
                        msg.cache.writeShort(identifier, -328421806);
                        Buffer2.writeShortStatic(msg.cache, EntryBinding.counter * -550878689, -850373072);
                        Buffer2.writeSmartStatic(msg.cache, baseX + param0, (byte) 19);
                        msg.cache.writeIntME(2044446711 * ChatMemberBase.sequence, (byte) 53);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                return;
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        buf.writeByteAdd128C(ctrlBit);
                        msg.cache.writeShort(baseY + param1, -328421806);
                        client.packetWriter.addNode(msg, -145906324);
                    }
                    // Opcode 65 always sends the identifier followed by ctrlBit in writeByteSub
                    // form.
                    if (65 == opcode) {
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage32, client.packetWriter.isaac, (byte) 0);
                        msg.cache.writeShort(identifier, -328421806);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        buf.writeByteSub(ctrlBit, (byte) -111);
                        client.packetWriter.addNode(msg, 1413947921);
                    }
                    // Opcode 61 looks the identifier up in the world view's worldEntities, not in
                    // players or npcs. It acts only when that lookup returns an entry.
                    if (61 == opcode) {
                        boolean result = (DrawTarget2) profile.worldEntities.lookup(identifier) != null;
                        if (result) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage89, client.packetWriter.isaac, (byte) 0);
                            Buffer2.writeSmartStatic(msg.cache, StringCodec.instanceCount * 2097669547, (byte) 75);
                            Buffer2 buf = msg.cache;
                            int ctrlBit;
                            if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                ctrlBit = 1;
                            } else {
                                ctrlBit = 0;
                            }
                            buf.writeByteAdd128C(ctrlBit);
                            Buffer2.writeShortStatic(msg.cache, identifier, 111897904);
                            msg.cache.writeShortAdd128(EntryBinding.counter * -550878689, 1709559400);
                            msg.cache.writeIntME(2044446711 * ChatMemberBase.sequence, (byte) 3);
                            client.packetWriter.addNode(msg, 1584846735);
                        }
                    }
                    // Opcode 28 is the toggle form of 29. It always sends param1, then sets the
                    // word to 1 minus its value, so 0 becomes 1 and 1 becomes 0, and it notifies
                    // every time. A value of 5 would become -4.
                    if (28 == opcode) {
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage78, client.packetWriter.isaac, (byte) 0);
                        Buffer2.writeIntStaticB(msg.cache, param1, -1983359249);
                        client.packetWriter.addNode(msg, 1011911252);
                        CacheLoader table = IntArrays.sharedTable.loadEntry(param1, 369492146);
                        if (table != null) {
                            if (guard == 0) {
                                return;
                            }
                            if (null != table.cs1Instructions) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                if (table.cs1Instructions[0][0] == 5) {
                                    if (guard == 0) {
                                        throw new IllegalStateException();
                                    }
                                    int k = table.cs1Instructions[0][1];
                                    BitFieldAccess.packedWords[k] = 1 - BitFieldAccess.packedWords[k];
                                    client.onVarpChanged(k);
                                    QueuedFrame.applyConfigUpdate(k, (byte) -110);
                                }
                            }
                        }
                    }
                    // Opcode 7 acts only on an NPC that exists in npcs. It sends the three
                    // selection values, ctrlBit and the index.
                    if (7 == opcode) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        NPC target1 = (NPC) CacheLookup.findNodeStatic(npcs, identifier);
                        if (null != target1) {
                            if (guard == 0) {
                                return;
                            }
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage23, client.packetWriter.isaac, (byte) 0);
                            Buffer2.writeShortStatic(msg.cache, StringCodec.instanceCount * 2097669547, 1916198016);
                            Buffer2.writeIntStaticB(msg.cache, ChatMemberBase.sequence * 2044446711, -1741130993);
                            msg.cache.writeShort(-550878689 * EntryBinding.counter, -328421806);
                            Buffer2 buf = msg.cache;
                            int ctrlBit;
                            if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                ctrlBit = 1;
                            } else {
                                ctrlBit = 0;
                            }
                            Buffer2.writeByteStatic2(buf, ctrlBit, -2038252129);
                            Buffer2.writeShortStatic(msg.cache, identifier, -564926367);
                            client.packetWriter.addNode(msg, 1751311677);
                        }
                    }
                    // Opcode 1002 only sets the mouse cross and sends the identifier. It does no
                    // lookup and leaves the destination as it is.
                    if (opcode == 1002) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage37, client.packetWriter.isaac, (byte) 0);
                        msg.cache.writeShortAdd128(identifier, -1078330056);
                        client.packetWriter.addNode(msg, 780360478);
                    }
                    // Opcode 64 always sends the identifier, then ctrlBit in writeByteAdd128C
                    // form.
                    if (opcode == 64) {
                        if (guard == 0) {
                            return;
                        }
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage13, client.packetWriter.isaac, (byte) 0);
                        msg.cache.writeShortAdd128(identifier, -1706322820);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        buf.writeByteAdd128C(ctrlBit);
                        client.packetWriter.addNode(msg, 1187839162);
                    }
                    // Opcode 62 works like 61 in that it needs a worldEntities entry, but it sends
                    // the selected spell's item id, widget id and child index around the
                    // identifier.
                    if (62 == opcode) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        boolean result = (DrawTarget2) profile.worldEntities.lookup(identifier) != null;
                        if (result) {
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage91, client.packetWriter.isaac, (byte) 0);
                            msg.cache.writeShort(client.selectedSpellItemId * -1205930503, -328421806);
                            Buffer2.writeByteStatic2(msg.cache, client.keyHandler.isKeyDown(82, (byte) 0) ? 1 : 0, -1029108858);
                            Buffer2.writeIntStaticB(msg.cache, 2095639247 * SpellSelection.widgetId, -1727122270);
                            msg.cache.writeShort(identifier, -328421806);
                            msg.cache.writeShortAdd128(client.selectedSpellChildIndex * 1534672197, 1702425352);
                            client.packetWriter.addNode(msg, 624040538);
                        }
                    }
                    // Opcode 58 needs a child table. If the table has an onOp script, a request is
                    // submitted with the identifier as its op index and target as its alternative
                    // text. The packet is sent either way, with param1, param0, itemArg and the
                    // spell selection values.
                    if (58 == opcode) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        CacheLoader table = IntArrays.sharedTable.getChildEntry(param1, param0, (byte) 45);
                        if (null != table) {
                            if (guard == 0) {
                                return;
                            }
                            if (table.onOp != null) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                LayoutSettings.submitRequest(IdentityKit.createLoader(table, (byte) 6).withArgs(table.onOp, -566895546).withOpIndex(identifier)
                                        .withTextAlt(target, (byte) 99).build(1409354292), 1223465341);
                            }
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage15, client.packetWriter.isaac, (byte) 0);
                            msg.cache.writeIntLEChecked(param1, 878181066);
                            msg.cache.writeShortAdd128(-1205930503 * client.selectedSpellItemId, -447104823);
                            msg.cache.writeIntME(2095639247 * SpellSelection.widgetId, (byte) 50);
                            msg.cache.writeShortAdd128(itemArg, 1354095867);
                            msg.cache.writeShort(param0, -328421806);
                            msg.cache.writeShortAdd128(client.selectedSpellChildIndex * 1534672197, 1769679684);
                            client.packetWriter.addNode(msg, 2092379403);
                        }
                    }
                    // Opcode 51 acts only on a player that exists, and sends ctrlBit followed by
                    // the index as a smart value.
                    if (51 == opcode) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                        if (null != target1) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage40b, client.packetWriter.isaac, (byte) 0);
                            Buffer2 buf = msg.cache;
                            int ctrlBit;
                            if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                ctrlBit = 1;
                            } else {
                                ctrlBit = 0;
                            }
                            buf.writeByteNeg(ctrlBit, 606686434);
                            Buffer2.writeSmartStatic(msg.cache, identifier, (byte) 13);
                            client.packetWriter.addNode(msg, 57225405);
                        }
                    }
                    // Opcode 1004 sends world coordinates and the identifier but leaves the
                    // destination as it is. The y coordinate comes first in the packet.
                    if (1004 == opcode) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage90b, client.packetWriter.isaac, (byte) 0);
                        Buffer2.writeSmartStatic(msg.cache, param1 + baseY, (byte) 37);
                        msg.cache.writeShortAdd128(identifier, 1397677034);
                        msg.cache.writeShortAdd128(param0 + baseX, -2124204776);
                        client.packetWriter.addNode(msg, 1964870987);
                    }
                    // Only opcodes 1008 to 1012 reach handleOp. Every other opcode breaks out of
                    // the labelled block. For example, 1010 fails the first two tests, matches the
                    // third and falls through, while 1013 reaches the break.
                    resourceOps: {
                        if (1008 != opcode) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            if (1009 != opcode) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                if (opcode != 1010 && 1011 != opcode) {
                                    if (guard == 0) {
                                        throw new IllegalStateException();
                                    }
                                    if (1012 != opcode) {
                                        break resourceOps;
                                    }
                                }
                            }
                        }
                        // Passes param0 and param1 on as new Tile2 objects, not as world
                        // coordinates, so baseX and baseY are not added here.
                        ResourceDescriptor.pendingData.handleOp(opcode, identifier, new Tile2(param0), new Tile2(param1), -1934834549);
                    }
                    // Opcode 17 sends the spell child index, the identifier, the world
                    // coordinates, the widget id, ctrlBit and the spell item id, in that order.
                    if (opcode == 17) {
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage94, client.packetWriter.isaac, (byte) 0);
                        Buffer2.writeSmartStatic(msg.cache, 1534672197 * client.selectedSpellChildIndex, (byte) 10);
                        Buffer2.writeSmartStatic(msg.cache, identifier, (byte) 44);
                        msg.cache.writeShort(baseY + param1, -328421806);
                        msg.cache.writeShortAdd128(baseX + param0, -1154743646);
                        msg.cache.writeIntME(SpellSelection.widgetId * 2095639247, (byte) 51);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        buf.writeByteAdd128C(ctrlBit);
                        Buffer2.writeShortStatic(msg.cache, client.selectedSpellItemId * -1205930503, -1690960965);
                        client.packetWriter.addNode(msg, 1643325853);
                    }
                    // Opcode 30 does anything only when the shared table reports a selection. It
                    // then sends the widget packet and selects the child at param1 and param0,
                    // which may be null if there is no such child.
                    if (opcode == 30 && IntArrays.sharedTable.hasSelection(-911912579)) {
                        if (guard == 0) {
                            return;
                        }
                        RootRefiner.sendWidgetPacket(param1, param0, 522248868);
                        IntArrays.sharedTable.setSelected(IntArrays.sharedTable.getChildEntry(param1, param0, (byte) -32), -1112941711);
                    }
                    // Opcode 45 acts only on a player that exists, and sends the index followed by
                    // ctrlBit in writeByteSub form.
                    if (45 == opcode) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                        if (null != target1) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage35, client.packetWriter.isaac, (byte) 0);
                            Buffer2.writeShortStatic(msg.cache, identifier, -573919604);
                            msg.cache.writeByteSub(client.keyHandler.isKeyDown(82, (byte) 0) ? 1 : 0, (byte) -35);
                            client.packetWriter.addNode(msg, -231569157);
                        }
                    }
                    // Opcode 15 acts only on a player that exists. It sends the spell child index
                    // and widget id, then ctrlBit, then the spell item id and the index.
                    if (opcode == 15) {
                        if (guard == 0) {
                            return;
                        }
                        PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                        if (null != target1) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage61, client.packetWriter.isaac, (byte) 0);
                            Buffer2.writeShortStatic(msg.cache, 1534672197 * client.selectedSpellChildIndex, 529862024);
                            Buffer2.writeIntStaticB(msg.cache, SpellSelection.widgetId * 2095639247, -1875540195);
                            Buffer2 buf = msg.cache;
                            int ctrlBit;
                            if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                                if (guard == 0) {
                                    return;
                                }
                                ctrlBit = 1;
                            } else {
                                ctrlBit = 0;
                            }
                            buf.writeByteAdd128C(ctrlBit);
                            Buffer2.writeSmartStatic(msg.cache, -1205930503 * client.selectedSpellItemId, (byte) 93);
                            Buffer2.writeSmartStatic(msg.cache, identifier, (byte) 7);
                            client.packetWriter.addNode(msg, 1745821625);
                        }
                    }
                    // Opcode 67 needs no lookup and always sends ctrlBit followed by the
                    // identifier.
                    if (67 == opcode) {
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        client.destinationX = -828407241 * param0;
                        client.destinationY = 755251571 * param1;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage6, client.packetWriter.isaac, (byte) 0);
                        Buffer2 buf = msg.cache;
                        int ctrlBit;
                        if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            ctrlBit = 1;
                        } else {
                            ctrlBit = 0;
                        }
                        buf.writeByteAdd128C(ctrlBit);
                        Buffer2.writeShortStatic(msg.cache, identifier, 2086273392);
                        client.packetWriter.addNode(msg, 510763343);
                    }
                    // Opcode 23 sends nothing. In altWalkMode it clears the scene target, and
                    // otherwise it marks the target active.
                    if (23 == opcode) {
                        if (client.altWalkMode) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            profile.getScene().clearTarget();
                        } else {
                            profile.getScene().setTargetActive(true);
                        }
                    }
                    // Opcode 8 acts only on an NPC that exists, and sends the spell widget id, the
                    // index, the child index and the item id, followed by ctrlBit.
                    if (opcode == 8) {
                        if (guard == 0) {
                            return;
                        }
                        NPC target1 = (NPC) CacheLookup.findNodeStatic(npcs, identifier);
                        if (null != target1) {
                            if (guard == 0) {
                                return;
                            }
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage62, client.packetWriter.isaac, (byte) 0);
                            Buffer2.writeIntStatic(msg.cache, 2095639247 * SpellSelection.widgetId, 1701186037);
                            msg.cache.writeShort(identifier, -328421806);
                            msg.cache.writeShort(client.selectedSpellChildIndex * 1534672197, -328421806);
                            Buffer2.writeSmartStatic(msg.cache, client.selectedSpellItemId * -1205930503, (byte) 86);
                            Buffer2 buf = msg.cache;
                            int ctrlBit;
                            if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                ctrlBit = 1;
                            } else {
                                ctrlBit = 0;
                            }
                            buf.writeByteSub(ctrlBit, (byte) -39);
                            client.packetWriter.addNode(msg, 1169106703);
                        }
                    }
                    // Opcode 50 acts only on a player that exists. It writes ctrlBit first and the
                    // index after it.
                    if (50 == opcode) {
                        if (guard == 0) {
                            return;
                        }
                        PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                        if (null != target1) {
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage95, client.packetWriter.isaac, (byte) 0);
                            msg.cache.writeByteNeg(client.keyHandler.isKeyDown(82, (byte) 0) ? 1 : 0, 576042990);
                            msg.cache.writeShortAdd128(identifier, 435655719);
                            client.packetWriter.addNode(msg, 240841603);
                        }
                    }
                    // Opcode 44 acts only on a player that exists. It writes the index first and
                    // ctrlBit after it, in writeByteSub form.
                    if (44 == opcode) {
                        if (guard == 0) {
                            return;
                        }
                        PlayerActor target1 = (PlayerActor) CacheLookup.findNodeStatic(players, identifier);
                        if (target1 != null) {
                            client.mouseCrossX = 644751583 * canvasX;
                            client.mouseCrossY = -1519905153 * canvasY;
                            client.mouseCrossColor = 1503238238;
                            client.mouseCrossState = 0;
                            client.destinationX = -828407241 * param0;
                            client.destinationY = 755251571 * param1;
                            PooledModel msg = ClientFlags.createPacket(LoadStep.stage12, client.packetWriter.isaac, (byte) 0);
                            msg.cache.writeShortAdd128(identifier, 20101323);
                            Buffer2 buf = msg.cache;
                            int ctrlBit;
                            if (client.keyHandler.isKeyDown(82, (byte) 0)) {
                                if (guard == 0) {
                                    throw new IllegalStateException();
                                }
                                ctrlBit = 1;
                            } else {
                                ctrlBit = 0;
                            }
                            buf.writeByteSub(ctrlBit, (byte) -40);
                            client.packetWriter.addNode(msg, 1520534443);
                        }
                    }
                    // Opcode 1013 sends only the identifier as a smart value. Like 1002, it leaves
                    // the destination unchanged.
                    if (opcode == 1013) {
                        client.mouseCrossX = 644751583 * canvasX;
                        client.mouseCrossY = -1519905153 * canvasY;
                        client.mouseCrossColor = 1503238238;
                        client.mouseCrossState = 0;
                        PooledModel msg = ClientFlags.createPacket(LoadStep.stage5, client.packetWriter.isaac, (byte) 0);
                        Buffer2.writeSmartStatic(msg.cache, identifier, (byte) 127);
                        client.packetWriter.addNode(msg, 981390374);
                    }
                    // Opcodes 57 and 1007 share this path. It runs only when getChild finds a
                    // table for param1 and param0, and it passes itemArg and target on to
                    // useOnTarget.
                    targetOps: {
                        if (opcode != 57) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            if (1007 != opcode) {
                                break targetOps;
                            }
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                        }
                        CacheLoader table = IntArrays.sharedTable.getChildEntry(param1, param0, (byte) -64);
                        if (null != table) {
                            if (guard == 0) {
                                throw new IllegalStateException();
                            }
                            ArrayHelper.useOnTarget(identifier, param1, param0, itemArg, target, -2038554490);
                        }
                    }
                    // Runs for every opcode except 25, after all the blocks above. An opcode
                    // handled by one of those blocks can therefore also be acted on by these two
                    // helpers.
                    KeyValueBuffer.dispatchMessage(npcs, param0, param1, opcode, identifier, canvasX, canvasY, -1245846778);
                    Trig.sendInteractionPacket(param0, param1, opcode, identifier, canvasX, canvasY, baseX, baseY, (byte) 95);
                    // Any click other than opcode 25 that reaches this point clears a non-zero
                    // item selection state.
                    if (762575251 * client.itemSelectionState != 0) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        client.itemSelectionState = 0;
                    }
                    // A pending refresh is processed here at the end of the click, after the
                    // packets above have been queued.
                    if (client.refreshPending) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }
                        AbstractRebootThread.processPendingLogin(1546715753);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException during dispatch, such as a failed lookup or a bad array index,
            // is rethrown wrapped with this method's tag. Packets queued before the failure stay
            // queued.
            throw ExceptionWrapper.wrapError(e, "iv.ev(" + ')');
        }
    }

    /**
     * Stores value times a constant in MouseHandler.pollState and then has the client apply it.
     * ctx is not read. A failure in either step is wrapped with the tag.
     */
    public static void resetMenuState(int value, byte ctx) {
        try {
            MouseHandler.pollState = value * -202012943;
            client.applyPollState(-1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "iv.aq(" + ')');
        }
    }

    /**
     * Instance form of applyChecked, with the same rules as the static version. Both keys must
     * match, the seed must be 1138567029 (tested once per child and on the cursor-key mismatch
     * path), and the cursor key moves on only after every child has been written.
     */
    public void applyChecked(Drawing cursor, int seed) {
        try {
            if (8042356226123337357L * this.hashKey == cursor.groupKey) {
                if (8400569465589371063L * cursor.key == this.keyTwo * 4028740348494515657L) {
                    // Children are written in list order. If the seed check throws partway
                    // through, children already written stay written and the cursor key is not
                    // moved on.
                    for (RecordCodec trigger = (RecordCodec) this.children.pollHead(); trigger != null; trigger = (RecordCodec) LinkedList2.pollCursor(this.children)) {
                        if (seed != 1138567029) {
                            throw new IllegalStateException();
                        }
                        trigger.writeFlagged(cursor, -482288775);
                    }
                    cursor.key += 1481317770990800135L;
                    return;
                }
                if (seed != 1138567029) {
                    throw new IllegalStateException();
                }
            }
            // Reached when either key test fails with a correct seed. The empty-message exception
            // is wrapped like all others.
            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "iv.az(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static ComponentState instanceHolder;
}
