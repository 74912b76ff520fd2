/*
 * Defines thirteen fixed constants, each holding a scaled integer id and a set of GraphicsUtil
 * members, plus unrelated static helpers that share the class. buildValues, copyValues,
 * cloneValues, listValues and arrayValues each return a new array with the same thirteen constants
 * in the same order. updateRequests walks a SoundQueue once per call: it steps each entry's count,
 * drops entries past a lower bound, loads the entry's sound on first need, and once the count
 * turns negative computes a playback level and queues an Animation2 buffer on the sprite list.
 * handleOption splits a packed option, fires any attached script, checks the option's bit in the
 * layer flags and sends one of two packets over the client connection.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ActionKind implements IntCode {
    public static final int MAX_SLOTS = 85;
    /**
     * Each constant passes an empty name, a numeric id (0 to 13, with 7 unused) and, for all but
     * MODE_D, a list of GraphicsUtil members that the constructor copies into flags.
     */
    static final ActionKind MODE_A = new ActionKind("", 9, new GraphicsUtil[]{GraphicsUtil.ONE, GraphicsUtil.TWO});
    static final ActionKind MODE_NONE = new ActionKind("", 0, new GraphicsUtil[]{GraphicsUtil.SENTINEL_A, GraphicsUtil.ZERO});
    static final ActionKind MODE_C = new ActionKind("", 1, new GraphicsUtil[]{GraphicsUtil.ONE, GraphicsUtil.SENTINEL_A, GraphicsUtil.ZERO});
    static final ActionKind MODE_B = new ActionKind("", 2, new GraphicsUtil[]{GraphicsUtil.ONE, GraphicsUtil.TWO, GraphicsUtil.SENTINEL_A});
    static final ActionKind MODE_L = new ActionKind("", 3, new GraphicsUtil[]{GraphicsUtil.ONE});
    static final ActionKind MODE_D = new ActionKind("", 4);
    static final ActionKind MODE_E = new ActionKind("", 6, new GraphicsUtil[]{GraphicsUtil.SENTINEL_A});
    static final ActionKind MODE_F = new ActionKind("", 11, new GraphicsUtil[]{GraphicsUtil.ONE});
    static final ActionKind MODE_G = new ActionKind("", 8, new GraphicsUtil[]{GraphicsUtil.ONE, GraphicsUtil.SENTINEL_A});
    static final ActionKind MODE_H = new ActionKind("", 5, new GraphicsUtil[]{GraphicsUtil.ONE, GraphicsUtil.SENTINEL_A});
    static final ActionKind MODE_I = new ActionKind("", 10, new GraphicsUtil[]{GraphicsUtil.ONE});
    static final ActionKind MODE_J = new ActionKind("", 12, new GraphicsUtil[]{GraphicsUtil.ONE, GraphicsUtil.SENTINEL_A});
    static final ActionKind MODE_K = new ActionKind("", 13, new GraphicsUtil[]{GraphicsUtil.ONE});

    /**
     * Stores the id multiplied by a fixed constant; size and valueAt read it back by multiplying
     * with a second constant, so the raw field is never the plain id.
     */
    final int index;
    /**
     * Raw Set filled only by the three-argument constructor; repeated members in the constructor
     * array collapse to one entry.
     */
    final Set flags = new HashSet<>();

    static {
        // Builds the values array once during class initialisation and discards it; the byte
        // argument is ignored.
        buildValues((byte) 4);
    }

    /**
     * Returns a fresh array on every call, so a caller that reorders or overwrites it changes no
     * other caller's copy; any RuntimeException is rewrapped with a fixed tag.
     */
    static ActionKind[] buildValues(byte pad) {
        try {
            return new ActionKind[]{MODE_A, MODE_NONE, MODE_E, MODE_B, MODE_C, MODE_F, MODE_J, MODE_D, MODE_H, MODE_L, MODE_G, MODE_I, MODE_K};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xo.aq(" + ')');
        }
    }

    /**
     * Uses reference identity, not equals: true only when frame.current is the very target object
     * and the scaled hoverTicks equals 50.
     */
    public static boolean matches(GridOverlay frame, CacheLoader target) {
        return frame.current != target ? false : -1401894185 * frame.hoverTicks == 50;
    }

    /**
     * The name argument is not stored; flags stays empty for constants built this way.
     */
    ActionKind(String name, int id) {
        this.index = id * 530639269;
    }

    /**
     * Copies every member into flags in array order; a null members array throws
     * NullPointerException here.
     */
    ActionKind(String name, int id, GraphicsUtil[] members) {
        this.index = id * 530639269;
        GraphicsUtil[] entries = members;
        for (int i = 0; i < entries.length; i++) {
            GraphicsUtil entry = entries[i];
            this.flags.add(entry);
        }
      }

    static ActionKind[] copyValues() {
            return new ActionKind[]{MODE_A, MODE_NONE, MODE_E, MODE_B, MODE_C, MODE_F, MODE_J, MODE_D, MODE_H, MODE_L, MODE_G, MODE_I, MODE_K};
    }

    @Override
    public int size() {
        // Same result as valueAt: the stored index times the read-back multiplier.
        return -719595987 * this.index;
    }

    static ActionKind[] cloneValues() {
            return new ActionKind[]{MODE_A, MODE_NONE, MODE_E, MODE_B, MODE_C, MODE_F, MODE_J, MODE_D, MODE_H, MODE_L, MODE_G, MODE_I, MODE_K};
    }

    @Override
    public int valueAt(int pad) {
        try {
            return -719595987 * this.index;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xo.an(" + ')');
        }
    }

    static ActionKind[] listValues() {
            return new ActionKind[]{MODE_A, MODE_NONE, MODE_E, MODE_B, MODE_C, MODE_F, MODE_J, MODE_D, MODE_H, MODE_L, MODE_G, MODE_I, MODE_K};
    }

    static ActionKind[] arrayValues() {
        return new ActionKind[]{MODE_A, MODE_NONE, MODE_E, MODE_B, MODE_C, MODE_F, MODE_J, MODE_D, MODE_H, MODE_L, MODE_G, MODE_I, MODE_K};
    }

    /**
     * Both the sound index and widget list are read on every call; flag must stay above -442489999
     * or the method throws or returns partway through the queue, leaving later entries untouched
     * for this pass.
     */
    public static void updateRequests(SoundQueue queue, Menu2 menuList, SpriteList spriteList, Archive soundIndex, FrameSource widgetList, boolean replace, int flag) {
        try {
            // length becomes the level for entries without a position; offset scales the level for
            // positional ones.
            int length = widgetList.getLength(751328573);
            int offset = widgetList.getOffset((byte)18);
            // getSize is re-read each iteration because removals shrink the queue during the loop.
            for (int slot = 0; slot < queue.getSize((byte)-66); slot++) {
                if (flag <= -442489999) {
                    throw new IllegalStateException();
                }
                CopyableState state = queue.getSlotChecked(slot, 1863746401);
                state.count -= -154845551;
                // An entry whose scaled count drops below -10 is removed; slot is decremented so
                // the entry now at this index is visited instead of skipped.
                if (state.count * 787366513 < -10) {
                    if (flag <= -442489999) {
                        throw new IllegalStateException();
                    }
                    queue.removeRange(slot, 1358654351);
                    slot--;
                    continue;
                }
                SoundEffect sound = state.owner;
                // The sound is loaded lazily from soundIndex using the scaled limit as the group
                // and the group's last index minus one as the file; if loading yields null the
                // entry is skipped and retried on the next call.
                if (null == sound) {
                    if (flag <= -442489999) {
                        throw new IllegalStateException();
                    }
                    int lastIndex = Archive.getLastIndex(soundIndex, state.limit * -1037902107, -672580085);
                    sound = SoundEffect.loadSoundFromIndex(soundIndex, state.limit * -1037902107, lastIndex - 1);
                    if (null != sound) {
                        if (flag <= -442489999) {
                            return;
                        }
                        // The sound's leading gap is added to count in the stored scale before
                        // owner is set, so the gap is applied only once per entry.
                        state.count += sound.removeLeadingGap() * -154845551;
                        state.owner = sound;
                    } else  continue;
                }
                // Only entries whose scaled count is negative reach playback; the rest wait for
                // later calls.
                if (state.count * 787366513 < 0) {
                    int level;
                    // A nonzero endOffset marks a positional entry. Its bytes hold range (bits
                    // 0-7), local y (bits 8-15) and local x (bits 16-23); for a scaled value of
                    // 0x00050A03 the raw bytes are 3, 0x0A and 0x05, each then passed through
                    // toLocalBase.
                    if (0 != state.endOffset * -1959812921) {
                        if (flag <= -442489999) {
                            throw new IllegalStateException();
                        }
                        int range = Tile2.toLocalBase((state.endOffset * -1959812921 >> 0) & 0xff, -43062913);
                        int localX = Tile2.toLocalBase((state.endOffset * -1959812921 >> 16) & 0xff, -43062913);
                        int localY = Tile2.toLocalBase((state.endOffset * -1959812921 >> 8) & 0xff, -43062913);
                        int worldViewId = -2111120547 * state.startOffset;
                        Entry worldView = menuList.getWorldViewById(worldViewId, (byte)-81);
                        Vector3 position = FloorCurve.lookupTexture(worldView, localX, localY, -999402216);
                        int regionX = Tile2.toRegion((int)position.x, (byte)-86);
                        int regionZ = Tile2.toRegion((int)position.z, (byte)-82);
                        // position goes back to its pool here, so it must not be read after this
                        // line.
                        position.pushToPool(-583944771);
                        int playerX = client.cameraX * 1989589353;
                        int playerY = client.cameraY * -1552584137;
                        // Manhattan distance from the entry's region offset to the camera.
                        // Subtracting 128 and clamping at zero makes raw distances up to 128 count
                        // as 0, and a raw 300 becomes 172.
                        int distance = Math.abs(Tile2.regionOffset(regionX, (byte)47) - playerX) + Math.abs(Tile2.regionOffset(regionZ, (byte)-23) - playerY);
                        distance = Math.max(distance - 128, 0);
                        // minDistance comes from the low five bits of the scaled length minus one,
                        // through toLocalBase, and is clamped so it is never negative.
                        int minDistance = Tile2.toLocalBase((state.length * 643583661 & 0x1f) - 1, -43062913);
                        minDistance = Math.max(minDistance, 0);
                        boolean sameEntity;
                        DrawTarget2 defaultEntry = EffectScheduler.lookupSeEntry(-461436211);
                        DrawTarget2 worldEntity = menuList.getWorldEntity(worldViewId, -610346358);
                        boolean flagValue = state.flagged;
                        // Same object (including both null) or a null world entity allows play; a
                        // non-null world entity with no default entry forbids it; otherwise the
                        // entry's flagged field decides.
                        if (worldEntity == defaultEntry) {
                            sameEntity = true;
                        } else if (null == worldEntity) {
                            sameEntity = true;
                        } else if (null == defaultEntry) {
                            sameEntity = false;
                        } else {
                            sameEntity = flagValue;
                        }
                        boolean canPlay = sameEntity;
                        // An entry out of range gets its count overwritten with the same fixed
                        // stored value used after playback, and no sound is queued.
                        if (distance >= range) {
                            state.count = -1695314084;
                            continue;
                        }

                        if (flag <= -442489999) {
                            throw new IllegalStateException();
                        }

                        if (!canPlay) {
                            if (flag <= -442489999) {
                                throw new IllegalStateException();
                            }
                            state.count = -1695314084;
                            continue;
                        }

                        float ratio;
                        // When minDistance reaches the range the level is full; otherwise it falls
                        // linearly, clamped to 0..1. With range 1000, minDistance 200 and distance
                        // 600 the ratio is 400/800 = 0.5, and with offset 255 the level is
                        // ceil(sqrt(0.5) * 255) = 181.
                        if (minDistance >= range) {
                            ratio = 1.0F;
                        } else {
                            ratio = (float)(range - distance) / (float)(range - minDistance);
                            ratio = Math.max(ratio, 0.0F);
                            ratio = Math.min(ratio, 1.0F);
                        }

                        level = (int)Math.ceil(Math.sqrt((double)ratio) * (double)offset);
                    } else {
                        // Non-positional entries always play at the full length value.
                        level = length;
                    }
                    // A level of zero or less queues nothing, but the count is still overwritten
                    // below.
                    if (level > 0) {
                        if (flag <= -442489999) {
                            return;
                        }
                        // A null result from create skips queueing; the buffer is positioned at
                        // the scaled cursor minus one before being added.
                        Animation2 buffer = Animation2.create(sound.getSoundIfPresent(replace), 100, level);
                        if (null != buffer) {
                            if (flag <= -442489999) {
                                return;
                            }
                            buffer.setPosition(-1848176421 * state.cursor - 1);
                            spriteList.addNodeSynced(buffer);
                        }
                    }

                    // Written for every entry that reached playback, whether or not a buffer was
                    // queued.
                    state.count = -1695314084;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xo.an(" + ')');
        }
    }

    public static void setFlag(IdEnumTable table, boolean value) {
        if (table == null) {
            table.isEditableFlag();
        } else {
            // False clears both editable and active; true sets editable and leaves active as it
            // was.
            table.editable = value;
            table.active = value && table.active;
        }

    }

    /**
     * flag must be below -1782215105; otherwise the method throws or returns before sending
     * anything.
     */
    static void handleOption(int packedOption, int targetId, int childId, int argument, String text, int flag) {
        try {
            // The high 16 bits hold the sub-option and the low 16 the option: 0x00020005 gives
            // subOption 2 and option 5.
            int subOption = packedOption >>> 16;
            int option = packedOption & '\uffff';
            CacheLoader target = IntArrays.sharedTable.getChildEntry(targetId, childId, (byte)-51);

            // A target/child pair with no entry in the shared table ends the call without a
            // packet.
            if (target == null) {
                if (flag >= -1782215105) {
                    throw new IllegalStateException();
                }
                return;
            }

            // Submitting the script event does not stop processing; the opcode check and the
            // packet send still follow.
            if (null != target.attachedScript) {
                if (flag >= -1782215105) {
                    return;
                }
                ScriptEventBuilderImpl event = IdentityKit.createLoader(target, (byte)-4).withScript(target.attachedScript, -566895546).withOp(option, 2024520491);
                event = ScriptEventBuilderImpl.withSpanId(event, subOption, (byte)-32);
                event = event.withTextAlt(text, (byte)33);
                EventPoster.submitRequest(event.buildEvent(1912437681), 1117000162);
            }

            boolean allowed = true;
            // Only a positive scaled opcode runs runScriptOp; a false result ends the call without
            // a packet.
            if (target.opcode * 447585077 > 0) {
                if (flag >= -1782215105) {
                    throw new IllegalStateException();
                }
                allowed = StringSorter.runScriptOp(target, 1506225678);
            }

            if (!allowed) {
                if (flag >= -1782215105) {
                    throw new IllegalStateException();
                }
                return;
            }

            int layerFlags = LocationManager.getLayerFlags(IntArrays.sharedTable, target, 1415048850);
            // option is a 1-based bit index: option 5 tests bit 4. For option 0 the shift count is
            // -1, which Java masks to 31, so bit 31 is tested.
            int bit = layerFlags >> option - 1 & 1;
            boolean enabled = 0 != bit;
            if (!enabled) {
                return;
            }
            if (flag >= -1782215105) {
                return;
            }

            PacketType packetType;
            // Sub-option 0 sends stage38 with int target id, short child id, short argument and
            // byte option; any other sub-option sends stage66 with the same fields plus a byte of
            // subOption minus one, so subOption 2 writes 1.
            if (subOption == 0) {
                if (flag >= -1782215105) {
                    return;
                }
                packetType = PacketType.stage38;
                PooledModel packet = CacheMode.createPacket(packetType, client.connection.cipher, (byte)0);
                Buffer2.writeIntStaticB(packet.cache, targetId, -1888732896);
                packet.cache.writeShort(childId, -328421806);
                packet.cache.writeShort(argument, -328421806);
                Buffer2.writeByteStatic2(packet.cache, option, -2104663483);
                client.connection.send(packet, 148865813);
            } else {
                packetType = PacketType.stage66;
                PooledModel packet = CacheMode.createPacket(packetType, client.connection.cipher, (byte)0);
                Buffer2.writeIntStaticB(packet.cache, targetId, -1855246180);
                packet.cache.writeShort(childId, -328421806);
                packet.cache.writeShort(argument, -328421806);
                Buffer2.writeByteStatic2(packet.cache, option, -2025915530);
                Buffer2.writeByteStatic2(packet.cache, subOption - 1, -1196365007);
                client.connection.send(packet, 934040204);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xo.fk(" + ')');
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static void apply(int x, int y, int width, int height, String text, int guard) {
    }
}
