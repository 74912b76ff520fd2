/*
 * Decodes entity update records from a Buffer2 into a world Entry and reports client errors to the
 * logger and the client callbacks. readPlayerUpdates, readNpcUpdates and readEntityUpdates run the
 * same steps. Each one trims and rebuilds `world.entityIds`, then applies movement, animation and
 * flag changes to existing DrawTarget2 nodes found through `world.nodeMap`. It then creates nodes
 * for new records until `bytesAvailable` reports none left. centerCameraOn unprojects a near
 * point, a far point and the origin through an inverted matrix, then stores the origin offsets and
 * widget bounds in shared statics.
 */
package unnamed;

public class ClipHalfWidthHolder {
    static final int maxEntities = 600;
    static int pendingCount;
    static int frameCounter;
    /**
     * 65536 is the number of values an unsigned 16-bit read can give; the readers below treat the
     * top value, 65535, as the marker that clears an animation.
     */
    static final int shortRange = 65536;
    /**
     * Each update reader declares a local int with this name, so its assignments there go to the
     * local and never change this static field.
     */
    static int sequenceId;
    static BlockCache activeSession;
    static final String characterIdKey = "JX_CHARACTER_ID";

    /**
     * Logs a client error and forwards the same message and cause to the client's callbacks;
     * `guard` is not read by the body.
     */
    public static void reportClientError(String msg, Throwable cause, int guard) {
        // A ConfigState whose message equals the empty string is replaced by its own cause, so the
        // log and the callback get the inner throwable; the cause may then be null.
        if (cause instanceof ConfigState && "".equals(cause.getMessage()))
            cause = cause.getCause();
        // A null message picks the plain log form; otherwise the message fills the placeholder and
        // the cause is still passed as the throwable.
        if (null == msg)
            client.logger.error("Client error", cause);
        else
            client.logger.error("Client error: {}", msg, cause);
        // The callback receives `msg` as given, so it can be null here even though the log line
        // above handled that case separately.
        ClientHolder.client.getCallbacks().error(msg, cause);
    }

    /**
     * Applies one update to the world's tracked entities in three stages: trim the tracked list to
     * the count in the packet, update each kept entity in list order, then add new entities until
     * the buffer has nothing left. The per-entity fields must be read in exactly this order,
     * because each read advances the buffer.
     */
    static void readPlayerUpdates(Entry world, Buffer2 buffer) {
        // Number of already-tracked entities this update covers, matched by position against
        // `world.entityIds`.
        final int packetCount = buffer.readCount(-595759491);
        int index;
        int playerIndex;
        DrawTarget2 node;
        int type;
        Packet coords;
        int updateCount;
        int updateType;
        byte deltaType;
        int flagsMask;
        int temp;
        int temp2;
        int temp3;
        int sequenceId;
        ModelData sequenceData;
        int stage;
        Entry region;
        DrawTarget2 player;
        // Drop entities that are no longer part of the update
        if (packetCount < world.entityIds.getSizeChecked((byte) 126))
            for (index = packetCount; index < world.entityIds.getSizeChecked((byte) 126); ++index) {
                // Ids from position packetCount to the end are dropped; for example, with 5
                // tracked ids and packetCount 3, the ids at positions 3 and 4 are removed.
                playerIndex = world.entityIds.getAt(index, 1335257275);
                EntityTracker.removePlayerGroup(playerIndex, (byte) -20);
                node = (DrawTarget2) world.nodeMap.findNode(playerIndex);
                // The id can be tracked without a node in nodeMap, so clear is only called when a
                // node is found.
                if (null != node)
                    node.clear();
            }
        // A packet listing more entities than are tracked is rejected, but only after the trailing
        // removals above have already run.
        if (packetCount > world.entityIds.getSizeChecked((byte) 126))
            throw new RuntimeException("");
        // After the reset, the loop still reads ids by position with getAt and pushes the kept
        // ones back with pushChecked, so the list is rebuilt in packet order from the survivors.
        IntStack2.resetStatic(world.entityIds, 1820644213);
        // One Packet is reused for every entry; setFirstSlot reseeds it from the node before any
        // deltas are added.
        coords = new Packet();
        for (index = 0; index < packetCount; ++index) {
            playerIndex = world.entityIds.getAt(index, 1335257275);
            node = (DrawTarget2) world.nodeMap.findNode(playerIndex);
            // Type 0 removes the entity, type 1 keeps it with no movement, type 2 applies the
            // movement with the world, and any other nonzero type decodes it into the node.
            type = buffer.readCount(-595759491);
            if (0 == type) {
                EntityTracker.removePlayerGroup(playerIndex, (byte) -122);
                if (node != null)
                    node.clear();
            } else {
                // Every nonzero type keeps the id, so a new record can follow for the same
                // position in the next update.
                world.entityIds.pushChecked(playerIndex, (byte) 59);
                if (1 != type) {
                    coords.setFirstSlot(node.getSlotCount((byte) 103), -171589011);
                    deltaType = Buffer2.readByteStatic(buffer, 1030665278);
                    // A zero delta byte means no deltas; otherwise the same byte is passed to
                    // decodeValue for each of the four values, at offsets 0, 2, 4 and 6.
                    if (deltaType != 0) {
                        coords.addDeltas(AsyncRandomService.decodeValue(buffer, deltaType, 0, 2013389954), AsyncRandomService.decodeValue(buffer, deltaType, 2, -1626910732), AsyncRandomService.decodeValue(buffer, deltaType, 4, -149298690), AsyncRandomService.decodeValue(buffer, deltaType, 6, 1535595677), 1192863206);
                    }
                    if (2 == type)
                        node.applyPacket(world, coords, -1090550151);
                    else
                        node.decodePacket(coords, 707053509);
                }
                // This mask is read for every kept entity, even type 1, and it decides which of
                // the optional fields below are present in the buffer.
                flagsMask = buffer.readCount(-595759491);
                // Bit 0: animation change, bit 1: flag change
                if (0 != (flagsMask & 1)) {
                    // The unsigned short id is read before the value, and both are read before any
                    // branch runs, so the buffer advances the same way whichever branch applies.
                    temp = Buffer2.readUnsignedShortStatic2(buffer, (byte) 4);
                    temp2 = buffer.readValue(1543589533);
                    temp3 = temp;
                    // Id 65535 clears the animation to -1, restarts the frame and still stores the
                    // accompanying value.
                    if (temp3 == 65535) {
                        node.location.setAnimationId(-1, (byte) 14);
                        node.location.resetFrame((byte) 2);
                        node.lastValue = 861029451 * temp2;
                    } else {
                        sequenceData = node.location.getSequence((byte) 7);
                        if (sequenceData != null) {
                            // When the incoming id equals the current one, the current sequence's
                            // stage decides the effect: stage 1 restarts the frame and stores the
                            // value, stage 2 resets the location's counter, and any other stage
                            // changes nothing.
                            if (temp3 == node.currentValue(1125823246)) {
                                stage = sequenceData.stage * -1998167583;
                                if (stage == 1) {
                                    node.location.resetFrame((byte) 2);
                                    node.lastValue = temp2 * 861029451;
                                }
                                if (2 == stage)
                                    LocationInfo.resetCounterOf(node.location, (short) -10215);
                            } else if (ObjectDefinitions.getDefinition(temp3, -609574997).value * 1851034479 >= 1851034479 * sequenceData.value) {
                                node.location.setAnimationId(temp3, (byte) 37);
                                node.location.resetFrame((byte) 2);
                                node.lastValue = 861029451 * temp2;
                            }
                        } else {
                            // With no current sequence, the incoming id is always applied.
                            node.location.setAnimationId(temp3, (byte) 37);
                            node.location.resetFrame((byte) 2);
                            node.lastValue = temp2 * 861029451;
                        }
                    }
                }
                // Bit 1 adds one value that is passed straight to setFlags.
                if (0 != (flagsMask & 2))
                    node.setFlags(buffer.readValue(1923480077), -878917600);
            }
        }
        // Newly added entities
        while (Buffer2.bytesAvailable(buffer, client.localPlayer.playerIndex * -1255839015, 166362075) > 0) {
            // New records are read while bytesAvailable, measured against client.localPlayer.playerIndex,
            // reports bytes left. Field order is id, load argument, update bits, layout id, then
            // the packed byte.
            playerIndex = Buffer2.readUnsignedShortStatic2(buffer, (byte) 40);
            updateCount = buffer.readUnsignedByte((byte) 55);
            updateType = buffer.readFlags(1639350835);
            flagsMask = buffer.readValue(-1800624661);
            temp = buffer.readFlags(1368506218);
            // The new id is pushed so that the next update finds it by position, after the ids
            // kept above.
            world.entityIds.pushChecked(playerIndex, (byte) 125);
            // The packed byte holds two 4-bit fields, each scaled by 8; for example 0x35 gives (3
            // * 8, 5 * 8) = (24, 40).
            region = RegionLoader.create(playerIndex, (temp >> 4 & 15) * 8, 8 * (temp & 15), -1729203512);
            player = new DrawTarget2(playerIndex, region);
            // The node is keyed by its id, which is how findNode locates it in later updates.
            world.nodeMap.insertNode(player, playerIndex);
            player.entityId = playerIndex * -1060675071;
            // The node is stamped with the world's current tick count.
            player.layerStamp = 66459093 * world.tickCounter;
            DrawTarget2.load(player, ValueFormatter.format(updateCount, (short) 10938), 2146548152);
            // writeRecord fills the node's own packet from the buffer, and applyPacket then uses
            // that packet with the world, so these two steps must stay in this order.
            PacketWriter.writeRecord(buffer, player.packet, 0, 0, (byte) -106);
            player.applyPacket(world, player.packet, 1618231726);
            // The layout id picks ZERO, LOW or HIGH through findById.
            player.setLayoutMode((LayoutMode) DefinitionDecoder.findById(new LayoutMode[]{LayoutMode.ZERO, LayoutMode.LOW, LayoutMode.HIGH}, flagsMask, (byte) 41), -877757713);
            // Same animation rules as for kept entities: 65535 clears, a matching id acts by
            // stage, and a different id replaces only if its definition's value is not lower.
            if ((updateType & 1) != 0) {
                temp2 = Buffer2.readUnsignedShortStatic2(buffer, (byte) -73);
                temp3 = buffer.readValue(868598808);
                sequenceId = temp2;
                if (65535 == sequenceId) {
                    player.location.setAnimationId(-1, (byte) 13);
                    player.location.resetFrame((byte) 2);
                    player.lastValue = temp3 * 861029451;
                } else {
                    sequenceData = player.location.getSequence((byte) -31);
                    if (sequenceData != null) {
                        if (sequenceId == player.currentValue(1125823246)) {
                            stage = sequenceData.stage * -1998167583;
                            if (stage == 1) {
                                player.location.resetFrame((byte) 2);
                                player.lastValue = temp3 * 861029451;
                            }
                            if (stage == 2)
                                LocationInfo.resetCounterOf(player.location, (short) -5951);
                        } else if (ObjectDefinitions.getDefinition(sequenceId, -609574997).value * 1851034479 >= sequenceData.value * 1851034479) {
                            player.location.setAnimationId(sequenceId, (byte) 19);
                            player.location.resetFrame((byte) 2);
                            player.lastValue = temp3 * 861029451;
                        }
                    } else {
                        player.location.setAnimationId(sequenceId, (byte) 19);
                        player.location.resetFrame((byte) 2);
                        player.lastValue = temp3 * 861029451;
                    }
                }
            }
            // Bit 1 of the update bits reads one value for setFlags, as with kept entities.
            if (0 != (updateType & 2))
                player.setFlags(buffer.readValue(-1899000465), 1847020084);
        }
    }

    /**
     * Follows the same steps and read order as readPlayerUpdates, on the same world fields; a
     * change to the record layout has to be made in all three readers.
     */
    static void readNpcUpdates(Entry world, Buffer2 buffer) {
        final int packetCount = buffer.readCount(-595759491);
        int index;
        int playerIndex;
        DrawTarget2 node;
        int type;
        Packet coords;
        int updateCount;
        int updateType;
        byte deltaType;
        int flagsMask;
        int temp;
        int temp2;
        int temp3;
        int sequenceId;
        ModelData sequenceData;
        int stage;
        Entry region;
        DrawTarget2 npc;
        // Drop entities that are no longer part of the update
        if (packetCount < world.entityIds.getSizeChecked((byte) 126))
            for (index = packetCount; index < world.entityIds.getSizeChecked((byte) 126); ++index) {
                // Trailing ids beyond packetCount are untracked and their nodes cleared before the
                // size check below.
                playerIndex = world.entityIds.getAt(index, 1335257275);
                EntityTracker.removePlayerGroup(playerIndex, (byte) -117);
                node = (DrawTarget2) world.nodeMap.findNode(playerIndex);
                if (null != node)
                    node.clear();
            }
        if (packetCount > world.entityIds.getSizeChecked((byte) 126))
            throw new RuntimeException("");
        // The reset happens after the removal loop and the size check, and before ids are
        // re-pushed in packet order.
        IntStack2.resetStatic(world.entityIds, 1759381857);
        coords = new Packet();
        for (index = 0; index < packetCount; ++index) {
            playerIndex = world.entityIds.getAt(index, 1335257275);
            node = (DrawTarget2) world.nodeMap.findNode(playerIndex);
            // Type codes have the same meaning here: 0 removes, 1 keeps, 2 applies with the world,
            // and any other nonzero type decodes.
            type = buffer.readCount(-595759491);
            if (0 == type) {
                EntityTracker.removePlayerGroup(playerIndex, (byte) -49);
                if (node != null)
                    node.clear();
            } else {
                world.entityIds.pushChecked(playerIndex, (byte) 83);
                if (1 != type) {
                    coords.setFirstSlot(node.getSlotCount((byte) 103), -1672353447);
                    deltaType = Buffer2.readByteStatic(buffer, 2028208371);
                    if (deltaType != 0) {
                        coords.addDeltas(AsyncRandomService.decodeValue(buffer, deltaType, 0, -1869704948), AsyncRandomService.decodeValue(buffer, deltaType, 2, -1658241544), AsyncRandomService.decodeValue(buffer, deltaType, 4, -164274549), AsyncRandomService.decodeValue(buffer, deltaType, 6, 1680701889), 1192863206);
                    }
                    if (2 == type)
                        node.applyPacket(world, coords, -884344364);
                    else
                        node.decodePacket(coords, 1113756500);
                }
                // Bit 0 adds an animation id and value; bit 1 adds a flag value.
                flagsMask = buffer.readCount(-595759491);
                // Bit 0: animation change, bit 1: flag change
                if (0 != (flagsMask & 1)) {
                    temp = Buffer2.readUnsignedShortStatic2(buffer, (byte) 33);
                    temp2 = buffer.readValue(-2099073482);
                    temp3 = temp;
                    // Id 65535 clears the animation; other ids go through the sequence checks
                    // below.
                    if (temp3 == 65535) {
                        node.location.setAnimationId(-1, (byte) -81);
                        node.location.resetFrame((byte) 2);
                        node.lastValue = 861029451 * temp2;
                    } else {
                        sequenceData = node.location.getSequence((byte) -95);
                        if (sequenceData != null) {
                            if (temp3 == node.currentValue(1125823246)) {
                                stage = sequenceData.stage * -1998167583;
                                if (stage == 1) {
                                    node.location.resetFrame((byte) 2);
                                    node.lastValue = temp2 * 861029451;
                                }
                                if (2 == stage)
                                    LocationInfo.resetCounterOf(node.location, (short) -131);
                            } else if (ObjectDefinitions.getDefinition(temp3, -609574997).value * 1851034479 >= 1851034479 * sequenceData.value) {
                                node.location.setAnimationId(temp3, (byte) 76);
                                node.location.resetFrame((byte) 2);
                                node.lastValue = 861029451 * temp2;
                            }
                        } else {
                            node.location.setAnimationId(temp3, (byte) 76);
                            node.location.resetFrame((byte) 2);
                            node.lastValue = temp2 * 861029451;
                        }
                    }
                }
                if (0 != (flagsMask & 2))
                    node.setFlags(buffer.readValue(-1158595688), 1132358083);
            }
        }
        // Newly added entities
        while (Buffer2.bytesAvailable(buffer, client.localPlayer.playerIndex * -1255839015, 166362075) > 0) {
            playerIndex = Buffer2.readUnsignedShortStatic2(buffer, (byte) 64);
            updateCount = buffer.readUnsignedByte((byte) 65);
            updateType = buffer.readFlags(1367946433);
            flagsMask = buffer.readValue(-675255709);
            temp = buffer.readFlags(1722578381);
            world.entityIds.pushChecked(playerIndex, (byte) 49);
            // The high nibble and low nibble of the packed byte are each multiplied by 8 for the
            // region.
            region = RegionLoader.create(playerIndex, (temp >> 4 & 15) * 8, 8 * (temp & 15), -700778962);
            npc = new DrawTarget2(playerIndex, region);
            world.nodeMap.insertNode(npc, playerIndex);
            npc.entityId = playerIndex * -1060675071;
            npc.layerStamp = 66459093 * world.tickCounter;
            DrawTarget2.load(npc, ValueFormatter.format(updateCount, (short) 6410), 2145714570);
            // The node's packet is filled from the buffer before it is applied with the world.
            PacketWriter.writeRecord(buffer, npc.packet, 0, 0, (byte) -80);
            npc.applyPacket(world, npc.packet, 1011863997);
            npc.setLayoutMode((LayoutMode) DefinitionDecoder.findById(new LayoutMode[]{LayoutMode.ZERO, LayoutMode.LOW, LayoutMode.HIGH}, flagsMask, (byte) 118), -342466948);
            if ((updateType & 1) != 0) {
                temp2 = Buffer2.readUnsignedShortStatic2(buffer, (byte) -19);
                temp3 = buffer.readValue(69700613);
                sequenceId = temp2;
                // Id 65535 clears the animation of the new node.
                if (65535 == sequenceId) {
                    npc.location.setAnimationId(-1, (byte) 77);
                    npc.location.resetFrame((byte) 2);
                    npc.lastValue = temp3 * 861029451;
                } else {
                    sequenceData = npc.location.getSequence((byte) 2);
                    if (sequenceData != null) {
                        if (sequenceId == npc.currentValue(1125823246)) {
                            stage = sequenceData.stage * -1998167583;
                            if (stage == 1) {
                                npc.location.resetFrame((byte) 2);
                                npc.lastValue = temp3 * 861029451;
                            }
                            if (stage == 2)
                                LocationInfo.resetCounterOf(npc.location, (short) 6848);
                        } else if (ObjectDefinitions.getDefinition(sequenceId, -609574997).value * 1851034479 >= sequenceData.value * 1851034479) {
                            npc.location.setAnimationId(sequenceId, (byte) 2);
                            npc.location.resetFrame((byte) 2);
                            npc.lastValue = temp3 * 861029451;
                        }
                    } else {
                        npc.location.setAnimationId(sequenceId, (byte) 2);
                        npc.location.resetFrame((byte) 2);
                        npc.lastValue = temp3 * 861029451;
                    }
                }
            }
            // Bit 1 reads one flag value for the new node.
            if (0 != (updateType & 2))
                npc.setFlags(buffer.readValue(368585745), -540634372);
        }
    }

    /**
     * Runs the same three stages as the other two readers (trim, update kept, add new), in the
     * same order and with the same read sequence.
     */
    static void readEntityUpdates(Entry world, Buffer2 buffer) {
        final int packetCount = buffer.readCount(-595759491);
        int index;
        int playerIndex;
        DrawTarget2 node;
        int type;
        Packet coords;
        int updateCount;
        int updateType;
        byte deltaType;
        int flagsMask;
        int temp;
        int temp2;
        int temp3;
        int sequenceId;
        ModelData sequenceData;
        int stage;
        Entry region;
        DrawTarget2 entity;
        // Drop entities that are no longer part of the update
        if (packetCount < world.entityIds.getSizeChecked((byte) 126))
            for (index = packetCount; index < world.entityIds.getSizeChecked((byte) 126); ++index) {
                playerIndex = world.entityIds.getAt(index, 1335257275);
                EntityTracker.removePlayerGroup(playerIndex, (byte) -103);
                node = (DrawTarget2) world.nodeMap.findNode(playerIndex);
                if (null != node)
                    node.clear();
            }
        // A count above the tracked size throws after the removal loop has run.
        if (packetCount > world.entityIds.getSizeChecked((byte) 126))
            throw new RuntimeException("");
        IntStack2.resetStatic(world.entityIds, 2075367517);
        coords = new Packet();
        for (index = 0; index < packetCount; ++index) {
            playerIndex = world.entityIds.getAt(index, 1335257275);
            node = (DrawTarget2) world.nodeMap.findNode(playerIndex);
            // A zero type removes the tracked id and clears its node if one exists.
            type = buffer.readCount(-595759491);
            if (0 == type) {
                EntityTracker.removePlayerGroup(playerIndex, (byte) -67);
                if (node != null)
                    node.clear();
            } else {
                world.entityIds.pushChecked(playerIndex, (byte) 77);
                if (1 != type) {
                    coords.setFirstSlot(node.getSlotCount((byte) 103), 162029687);
                    // The delta byte selects whether four deltas follow; zero skips them and
                    // leaves the packet as seeded.
                    deltaType = Buffer2.readByteStatic(buffer, 857457529);
                    if (deltaType != 0) {
                        coords.addDeltas(AsyncRandomService.decodeValue(buffer, deltaType, 0, 1948949206), AsyncRandomService.decodeValue(buffer, deltaType, 2, 506100818), AsyncRandomService.decodeValue(buffer, deltaType, 4, 997562448), AsyncRandomService.decodeValue(buffer, deltaType, 6, 1653533113), 1192863206);
                    }
                    if (2 == type)
                        node.applyPacket(world, coords, 1885077943);
                    else
                        node.decodePacket(coords, 1651850582);
                }
                flagsMask = buffer.readCount(-595759491);
                // Bit 0: animation change, bit 1: flag change
                if (0 != (flagsMask & 1)) {
                    temp = Buffer2.readUnsignedShortStatic2(buffer, (byte) -6);
                    temp2 = buffer.readValue(-1224145588);
                    temp3 = temp;
                    if (temp3 == 65535) {
                        node.location.setAnimationId(-1, (byte) 19);
                        node.location.resetFrame((byte) 2);
                        node.lastValue = 861029451 * temp2;
                    } else {
                        sequenceData = node.location.getSequence((byte) -9);
                        if (sequenceData != null) {
                            // A repeated id acts by stage: 1 restarts the frame, 2 resets the
                            // counter.
                            if (temp3 == node.currentValue(1125823246)) {
                                stage = sequenceData.stage * -1998167583;
                                if (stage == 1) {
                                    node.location.resetFrame((byte) 2);
                                    node.lastValue = temp2 * 861029451;
                                }
                                if (2 == stage)
                                    LocationInfo.resetCounterOf(node.location, (short) 10301);
                            } else if (ObjectDefinitions.getDefinition(temp3, -609574997).value * 1851034479 >= 1851034479 * sequenceData.value) {
                                node.location.setAnimationId(temp3, (byte) 15);
                                node.location.resetFrame((byte) 2);
                                node.lastValue = 861029451 * temp2;
                            }
                        } else {
                            // With no running sequence, the incoming id and value are applied
                            // directly.
                            node.location.setAnimationId(temp3, (byte) 15);
                            node.location.resetFrame((byte) 2);
                            node.lastValue = 861029451 * temp2;
                        }
                    }
                }
                if (0 != (flagsMask & 2))
                    node.setFlags(buffer.readValue(678898294), -1797283617);
            }
        }
        // Newly added entities
        while (Buffer2.bytesAvailable(buffer, client.localPlayer.playerIndex * -1255839015, 166362075) > 0) {
            playerIndex = Buffer2.readUnsignedShortStatic2(buffer, (byte) -7);
            updateCount = buffer.readUnsignedByte((byte) 25);
            updateType = buffer.readFlags(1657045974);
            flagsMask = buffer.readValue(1470589912);
            temp = buffer.readFlags(1560537568);
            world.entityIds.pushChecked(playerIndex, (byte) 93);
            // The packed byte gives two coordinates, each a multiple of 8 from 0 to 120.
            region = RegionLoader.create(playerIndex, (temp >> 4 & 15) * 8, 8 * (temp & 15), -1259900674);
            entity = new DrawTarget2(playerIndex, region);
            world.nodeMap.insertNode(entity, playerIndex);
            entity.entityId = playerIndex * -1060675071;
            entity.layerStamp = 66459093 * world.tickCounter;
            DrawTarget2.load(entity, ValueFormatter.format(updateCount, (short) 30538), 2146497782);
            PacketWriter.writeRecord(buffer, entity.packet, 0, 0, (byte) -42);
            entity.applyPacket(world, entity.packet, 1936817358);
            // The layout mode comes from the value read fourth in the record.
            entity.setLayoutMode((LayoutMode) DefinitionDecoder.findById(new LayoutMode[]{LayoutMode.ZERO, LayoutMode.LOW, LayoutMode.HIGH}, flagsMask, (byte) 112), -1049422879);
            if ((updateType & 1) != 0) {
                temp2 = Buffer2.readUnsignedShortStatic2(buffer, (byte) 56);
                temp3 = buffer.readValue(-587139107);
                sequenceId = temp2;
                if (65535 == sequenceId) {
                    entity.location.setAnimationId(-1, (byte) 95);
                    entity.location.resetFrame((byte) 2);
                    entity.lastValue = temp3 * 861029451;
                } else {
                    sequenceData = entity.location.getSequence((byte) -66);
                    if (sequenceData != null) {
                        if (sequenceId == entity.currentValue(1125823246)) {
                            stage = sequenceData.stage * -1998167583;
                            if (stage == 1) {
                                entity.location.resetFrame((byte) 2);
                                entity.lastValue = temp3 * 861029451;
                            }
                            // Stage 2 of a repeated sequence resets the location's counter instead
                            // of restarting the frame.
                            if (stage == 2)
                                LocationInfo.resetCounterOf(entity.location, (short) 8888);
                        } else if (ObjectDefinitions.getDefinition(sequenceId, -609574997).value * 1851034479 >= sequenceData.value * 1851034479) {
                            entity.location.setAnimationId(sequenceId, (byte) 23);
                            entity.location.resetFrame((byte) 2);
                            entity.lastValue = temp3 * 861029451;
                        }
                    } else {
                        entity.location.setAnimationId(sequenceId, (byte) 23);
                        entity.location.resetFrame((byte) 2);
                        entity.lastValue = temp3 * 861029451;
                    }
                }
            }
            // The flag value is only present when bit 1 of the update bits is set.
            if (0 != (updateType & 2))
                entity.setFlags(buffer.readValue(-1083264598), 746863528);
        }
    }

    /**
     * Builds widget bounds from two unprojected points around a center. It returns early when
     * SceneRenderer.drawingDisabled is set, but throws IllegalStateException instead if guard is
     * -528418226 or lower.
     */
    static void centerCameraOn(IntKey128 matrix, int centerX, int centerY, int scale, int guard) {
        try {
            if (SceneRenderer.drawingDisabled) {
                if (guard <= -528418226)
                    throw new IllegalStateException();
                return;
            }
            // The near plane depth is fixed at 50, while the far depth comes from
            // FrameTimer.getElapsed().
            final int nearDepth = 50;
            final int farDepth = FrameTimer.getElapsed();
            // Each point is the map base offset from the center, scaled by depth over scale,
            // multiplied before dividing; for example, an offset of 100 with depth 50 and scale
            // 200 gives 100 * 50 / 200 = 25. A scale of 0 throws ArithmeticException, which the
            // catch below wraps.
            final int nearX = (SceneRenderer.mapBaseX * 1035287267 - centerX) * nearDepth / scale;
            final int nearY = nearDepth * (SceneRenderer.mapBaseY * 1684153271 - centerY) / scale;
            final int farX = (SceneRenderer.mapBaseX * 1035287267 - centerX) * farDepth / scale;
            final int farY = farDepth * (SceneRenderer.mapBaseY * 1684153271 - centerY) / scale;
            // The inverse is built from `matrix` and then inverted in place; the three points
            // below are transformed through this inverse.
            final IntKey128 inverse = RenderContextFactory.create(matrix, -263985632);
            inverse.invertInPlace((byte) -27);
            // One array is reused for all three transforms, so each result is copied into ints
            // before the next call overwrites it.
            final float[] point = new float[3];
            // Unproject the near and far points and the origin
            inverse.transformPointInto(nearX, nearY, nearDepth, point, (byte) -23);
            final int nearWorldX = (int) point[0];
            final int nearWorldY = (int) point[1];
            final int nearWorldZ = (int) point[2];
            inverse.transformPointInto(farX, farY, farDepth, point, (byte) -12);
            final int farWorldX = (int) point[0];
            final int farWorldY = (int) point[1];
            final int farWorldZ = (int) point[2];
            // Transforming the origin gives the offset that is stored in the three shared statics
            // and then subtracted from both unprojected points.
            inverse.transformPointInto(0.0F, 0.0F, 0.0F, point, (byte) -15);
            MinimapOffsetX.offsetX = -2047365663 * (int) point[0];
            MinimapOffsetY.offsetY = -1027737347 * (int) point[1];
            DefinitionDecoder.offsetZ = 976515987 * (int) point[2];
            // Bounds are the near and far world points taken relative to the origin offset just
            // stored, so the statics must be written before this call reads them back.
            Drawing.setWidgetBounds(nearWorldX - 566842913 * MinimapOffsetX.offsetX, nearWorldY - -1555569579 * MinimapOffsetY.offsetY, nearWorldZ - DefinitionDecoder.offsetZ * -245783909, farWorldX - MinimapOffsetX.offsetX * 566842913, farWorldY - MinimapOffsetY.offsetY * -1555569579, farWorldZ - -245783909 * DefinitionDecoder.offsetZ, (byte) -85);
            inverse.release(1717155682);
        } catch (RuntimeException e) {
            // Any RuntimeException from the steps above, including division by a zero scale, is
            // rethrown through ExceptionWrapper.wrapError.
            throw ExceptionWrapper.wrapError(e, "bq.ah(" + ')');
        }
    }

    /**
     * Any attempt to construct this class throws an Error, so only its static members are usable.
     */
    ClipHalfWidthHolder() throws Throwable {
        throw new Error();
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static int maxY;
}
