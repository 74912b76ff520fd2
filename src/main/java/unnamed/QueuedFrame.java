/*
 * Reacts to changes in client configuration values and moves player state to pending targets.
 * selectChannel returns one of four shared Frame values chosen by two flags. applyConfigUpdate
 * refreshes every client entry, looks up the changed id's type and current stored value, and then
 * applies the setting that type names, such as a level on TileFlags2.setting, a client option or a
 * looked-up ObjectType. applyTransition saves an entry's current position as its previous
 * position, copies the pending move into its state and clears the move.
 */
package unnamed;

public class QueuedFrame extends AbstractCodecBase {

    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 0;

    /**
     * Both flags select overlaySprite and primary alone selects currentNode. Secondary alone
     * selects defaultSprite and neither selects plainSprite. Mode 3 throws only on the two
     * branches where secondary is set.
     */
    static Frame selectChannel(boolean hasPrimary, boolean hasSecondary, byte mode) {
        try {
            Frame target;
            if (hasPrimary) {
                if (hasSecondary) {
                    if (mode == 3) {
                        throw new IllegalStateException();
                    }
                    target = SceneDrawer.overlaySprite;
                } else {
                    target = BitFieldAccess.currentNode;
                }
            } else if (hasSecondary) {
                if (mode == 3) {
                    throw new IllegalStateException();
                }
                target = Definition.defaultSprite;
            } else {
                target = SpriteCache.plainSprite;
            }
            return target;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fe.aj(").append(')').toString());
        }
    }

    /**
     * Parameter method must be below 2 for a full update. On most branches 2 or more throws, and
     * on some it returns early. Refreshing the entries happens before the type lookup, so it takes
     * place even for type 0.
     */
    static final void applyConfigUpdate(int configId, byte method) {
        PlayerAppearance.onConfigChanged(configId);
        try {
            for (Entry entry : (Iterable<Entry>) client.entries) {
                entry.refresh(573151027);
            }
            // A type of 0 means the id needs no further handling.
            int value = CacheLoader.lookup(configId, 60439460).configType * 288713491;
            if (value == 0) {
                if (method >= 2) {
                    throw new IllegalStateException();
                }
                return;
            }
            long v;
            // flagStore picks whether the value is read from longStore or from packedWords.
            if (BitFieldAccess.flagStore[configId]) {
                if (method >= 2) {
                    throw new IllegalStateException();
                }
                v = BitFieldAccess.longStore[configId];
            }
            else {
                v = BitFieldAccess.packedWords[configId];
            }
            // Only the low 32 bits of the stored long are used.
            int targetValue = (int) (v);

            // Values 1 to 4 map to 0.9, 0.8, 0.7 and 0.6. Any other value leaves applyValue
            // uncalled.
            if (1 == value) {
                if (method >= 2) {
                    throw new IllegalStateException();
                }
                if (1 == targetValue) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    LinkedNodeIterator.applyValue(0.9);
                }
                if (targetValue == 2) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    LinkedNodeIterator.applyValue(0.8);
                }
                if (targetValue == 3) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    LinkedNodeIterator.applyValue(0.7);
                }
                if (4 == targetValue) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    LinkedNodeIterator.applyValue(0.6);
                }
            }
            // Values 0 to 4 set channel levels 255, 192, 128, 64 and 0, and each is followed by
            // processPending. For example, a value of 2 sets 128.
            if (value == 3) {
                if (method >= 2) {
                    return;
                }
                if (0 == targetValue) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setChannelLevel(255, 2064472613);
                    Quaternion.processPending((byte) -39);
                }

                if (targetValue == 1) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setChannelLevel(192, 2085276415);
                    Quaternion.processPending((byte) 13);
                }

                if (2 == targetValue) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setChannelLevel(128, 1944544122);
                    Quaternion.processPending((byte) -25);
                }

                if (targetValue == 3) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setChannelLevel(64, 1986444285);
                    Quaternion.processPending((byte) 9);
                }

                if (4 == targetValue) {
                    TileFlags2.setting.setChannelLevel(0, 2144359429);
                    Quaternion.processPending((byte) 12);
                }
            }

            // Values 0 to 4 set effect levels 127, 96, 64, 32 and 0, and each is followed by
            // refreshView.
            if (4 == value) {
                if (method >= 2) {
                    return;
                }
                if (targetValue == 0) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setEffectLevel(127, (short) 387);
                    RunLayout.refreshView(181251346);
                }

                if (1 == targetValue) {
                    if (method >= 2) {
                        return;
                    }
                    TileFlags2.setting.setEffectLevel(96, (short) 387);
                    RunLayout.refreshView(-969057839);
                }

                if (2 == targetValue) {
                    TileFlags2.setting.setEffectLevel(64, (short) 387);
                    RunLayout.refreshView(1063714033);
                }

                if (targetValue == 3) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setEffectLevel(32, (short) 387);
                    RunLayout.refreshView(-1225196761);
                }

                if (targetValue == 4) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setEffectLevel(0, (short) 387);
                    RunLayout.refreshView(-349020708);
                }
            }

            // The option is on only for value 1; every other value turns it off.
            if (value == 5) {
                if (method >= 2) {
                    throw new IllegalStateException();
                }
                boolean enabled;
                if (targetValue == 1) {
                    if (method >= 2) {
                        return;
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }
                client.optionEnabled = enabled;
            }

            // The raw value is stored after the usual multiplication.
            if (value == 6) {
                if (method >= 2) {
                    throw new IllegalStateException();
                }
                client.optionValue = targetValue * 300141777;
            }

            if (9 == value && method >= 2) {
                return;
            }

            // Same 127 to 0 scale as type 4, applied to the ambient level and followed by
            // sendRequest.
            if (10 == value) {
                if (0 == targetValue) {
                    if (method >= 2) {
                        return;
                    }
                    TileFlags2.setting.setAmbientLevel(127, 1819094757);
                    TimedEntry.sendRequest(-286665405);
                }

                if (targetValue == 1) {
                    if (method >= 2) {
                        return;
                    }
                    TileFlags2.setting.setAmbientLevel(96, 1700825221);
                    TimedEntry.sendRequest(-286665405);
                }

                if (2 == targetValue) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setAmbientLevel(64, 1898773607);
                    TimedEntry.sendRequest(-286665405);
                }

                if (targetValue == 3) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setAmbientLevel(32, 2109727740);
                    TimedEntry.sendRequest(-286665405);
                }

                if (targetValue == 4) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    TileFlags2.setting.setAmbientLevel(0, 1944738010);
                    TimedEntry.sendRequest(-286665405);
                }
            }

            // The contains check keeps each id in trackedConfigs only once.
            if (value == 17) {
                if (method >= 2) {
                    throw new IllegalStateException();
                }
                if (!client.trackedConfigs.contains(configId)) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    client.trackedConfigs.add(configId);
                }
            }

            // The value is an id looked up in TypeRegistry. An unknown id falls back to
            // ObjectType.defaultType, so primaryType never ends up null.
            if (value == 18) {
                if (method >= 2) {
                    return;
                }
                client.primaryType = (ObjectType) ChatEntry.findById(TypeRegistry.all((byte) 0), targetValue, (byte) 64);
                if (client.primaryType == null) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    client.primaryType = ObjectType.defaultType;
                }
            }

            // Value -1 stores a fixed constant. Any other value keeps only its low 11 bits, so
            // 2050 becomes 2.
            if (19 == value) {
                if (method >= 2) {
                    throw new IllegalStateException();
                }
                if (-1 == targetValue) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    client.selectedIndex = 1798006965;
                }
                else {
                    client.selectedIndex = (targetValue & 2047) * -1798006965;
                }
            }

            // Same lookup and fallback as type 18, stored in secondaryType.
            if (value == 22) {
                if (method >= 2) {
                    throw new IllegalStateException();
                }
                client.secondaryType = (ObjectType) ChatEntry.findById(TypeRegistry.all((byte) 0), targetValue, (byte) 45);
                if (client.secondaryType == null) {
                    if (method >= 2) {
                        throw new IllegalStateException();
                    }
                    client.secondaryType = ObjectType.defaultType;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fe.gx(").append(')').toString());
        }
    }

    public int entryId;
    public int sourceIndex;
    public int typeId;
    public CacheLoader owner;

    /**
     * All three ints are stored after the multiplication used elsewhere for these fields.
     */
    public QueuedFrame(int entryId, int sourceIndex, int typeId, CacheLoader owner) {
        this.entryId = entryId * 959796757;
        this.sourceIndex = 693913059 * sourceIndex;
        this.typeId = typeId * 159744359;
        this.owner = owner;
    }

    /**
     * Does nothing when no move is pending. Otherwise it consumes the pending move once, since the
     * move is cleared at the end.
     */
    public static void applyTransition(PlayerRef entry, float progress) {
        if (null == entry.pendingMove) {
            return;
        }

        // The current position is saved before the state is overwritten, so that the transition
        // has a start point.
        entry.prevX = entry.currentX;
        entry.prevY = entry.currentY;
        entry.prevZ = entry.currentZ;
        entry.progress = progress;
        entry.moving = true;
        entry.state.x = entry.pendingMove.targetX * -1619012777;
        entry.state.y = entry.pendingMove.padLeft * 1877589563;
        entry.state.z = 1495783299 * entry.pendingMove.targetZ;
        entry.state.pitch = -12045257 * entry.pendingMove.targetPitch;
        entry.state.yaw = entry.pendingMove.offsetX * 1968252807;
        entry.state.roll = 733107153 * entry.pendingMove.heightUnits;
        entry.state.zoom = 392963445 * entry.pendingMove.offsetY;
        entry.pendingMove = null;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public void unlink() {
 }
}
