/*
 * Abstract base for placement and layering checks on a ColorUtil2 target. Subclasses supply the
 * flagged move, place, remove, rotate and layer hooks, and the public convenience methods route
 * into them with fixed extra arguments. Beside them sit static client-wide routines: inverse
 * linear interpolation; setGameState, which tears down the old login phase and sets up the new one
 * before recording it in client.loginPhase; and updateClientFrame, which advances pending requests
 * and clears the pending audio flag once audio goes idle. The instances hold no state of their
 * own.
 */
package unnamed;

public abstract class Sidebar {
    Sidebar() {
    }

    /**
     * Delegates to canMoveToFlagged with flag 1, so plain move checks reach subclasses as the
     * flagged variant.
     */
    public boolean canMove(ColorUtil2 target, int x, int y) {
        return this.canMoveToFlagged(target, x, y, (byte) 1);
    }

    /**
     * The int cast truncates x toward zero, so 2.9 and -2.9 become 2 and -2 before the ordinary
     * move check.
     */
    public boolean canMoveTo(ColorUtil2 target, double x, int y) {
        return this.canMove(target, (int) x, y);
    }

    /**
     * Forwards to applyLayerAt with a fixed key, so subclasses implement only applyLayerAt for
     * this path.
     */
    public void applyLayerDefault(ColorUtil2 target, SoundBuffer layer, int index) {
        this.applyLayerAt(target, layer, index, 1318686401);
    }

    /**
     * Returns where value lies between min and max as a fraction: value 5 in [0, 10] gives 0.5,
     * and values outside the range give results below 0 or above 1. When max equals min, the float
     * division yields Infinity, or NaN when value also equals min, instead of throwing.
     * inverseLerp and inverseLerpSafe below compute exactly the same thing.
     */
    static float inverseLerpChecked(int value, int min, int max) {
        return (float) (value - min) / (float) (max - min);
    }

    static float inverseLerp(int value, int min, int max) {
        return (float) (value - min) / (float) (max - min);
    }

    static float inverseLerpSafe(int value, int min, int max) {
        return (float) (value - min) / (float) (max - min);
    }

    /**
     * Moves the client from the phase held in client.loginPhase to state. Cleanup for the old
     * phases 30, 0 and 25 is keyed on client.loginPhase, which each branch overwrites only at its
     * end, so those checks must stay before the write. stage must be below 6: at 6 or above, most
     * branches throw IllegalStateException, which the catch wraps, and a few return early without
     * changing the phase.
     */
    static void setGameState(int state, byte stage) {
        try {
            // Re-entering the current phase does nothing.
            if (state == -1350602949 * client.loginPhase) {
                if (stage >= 6) {
                    throw new IllegalStateException();
                }
                return;
            }

            // Leaving phase 30 resets the state handler.
            if (30 == client.loginPhase * -1350602949) {
                if (stage >= 6) {
                    throw new IllegalStateException();
                }

                client.stateHandler.reset(-816568126);
            }

            // Leaving phase 0 releases the current StateCache.
            if (-1350602949 * client.loginPhase == 0) {
                if (stage >= 6) {
                    throw new IllegalStateException();
                }

                StateCache.current.release(-1853394611);
            }

            // This block runs only for states 20, 40, 45 and 50. It switches to the default queue
            // op, zeros the state timer and counter, and notifies the state listener; for 40, 45
            // and 50 it also calls Menu2.updateClientMode(false).
            resetState: {
                if (state != 20 && 40 != state) {
                    if (stage >= 6) {
                        throw new IllegalStateException();
                    }

                    if (45 != state) {
                        if (stage >= 6) {
                            return;
                        }

                        if (state != 50) {
                            break resetState;
                        }

                        if (stage >= 6) {
                            throw new IllegalStateException();
                        }
                    }
                }

                ObjectType.setCurrentState(QueueOps.defaultOp, -1797273291);
                client.stateTimer = 0;
                client.stateCounter = 0;
                client.stateListener.onStateChange(state, -947391117);
                if (20 != state) {
                    if (stage >= 6) {
                        return;
                    }

                    Menu2.updateClientMode(false, (byte) 33);
                }
            }

            // Any target other than 20 or 40 closes the active renderer stream and clears the
            // reference to it.
            if (state != 20) {
                if (stage >= 6) {
                    throw new IllegalStateException();
                }

                if (40 != state) {
                    if (stage >= 6) {
                        throw new IllegalStateException();
                    }

                    if (null != Renderer2.activeStream) {
                        if (stage >= 6) {
                            throw new IllegalStateException();
                        }

                        Renderer2.activeStream.close(-1646728710);
                        Renderer2.activeStream = null;
                    }
                }
            }

            // Leaving phase 25 zeros the transition stage, count and step and sets the delay and
            // timeout to fixed stored values.
            if (-1350602949 * client.loginPhase == 25) {
                if (stage >= 6) {
                    throw new IllegalStateException();
                }

                client.transitionStage = 0;
                client.transitionCount = 0;
                client.transitionDelay = -610533377;
                client.transitionStep = 0;
                client.transitionTimeout = -1147861399;
            }

            // States 5 and 10 skip this block and fall through to the title-screen setup at the
            // end; every other state is finished inside it.
            if (state != 5) {
                if (stage >= 6) {
                    return;
                }

                if (state != 10) {
                    if (20 == state) {
                        if (stage >= 6) {
                            throw new IllegalStateException();
                        }

                        int low;
                        // Coming from phase 11 opens the title screen in mode 4; coming from any
                        // other phase uses mode 0.
                        if (client.loginPhase * -1350602949 == 11) {
                            low = 4;
                        } else {
                            low = 0;
                        }

                        LoadChecker.showTitleScreen(TileDrawer.sharedBuffer, ScriptCommand.scriptState, MinimapOffsetX.cachedEntry, false, low, -1009038440);
                        client.loginPhase = state * 361468403;
                        client.onGameStateChanged(-1);
                        return;
                    }

                    if (11 == state) {
                        LoadChecker.showTitleScreen(TileDrawer.sharedBuffer, ScriptCommand.scriptState, MinimapOffsetX.cachedEntry, false, 4, -840533425);
                        client.loginPhase = state * 361468403;
                        client.onGameStateChanged(-1);
                        return;
                    }

                    if (50 == state) {
                        if (stage >= 6) {
                            throw new IllegalStateException();
                        }

                        // State 50 sets an updating-date-of-birth status and opens the title
                        // screen in mode 7.
                        Messages.setStatus("", "Updating date of birth...", "", -580828895);
                        LoadChecker.showTitleScreen(TileDrawer.sharedBuffer, ScriptCommand.scriptState, MinimapOffsetX.cachedEntry, false, 7, 627603010);
                        client.loginPhase = state * 361468403;
                        client.onGameStateChanged(-1);
                        return;
                    }

                    // Any other non-zero state, such as 40 or 45, does extra work when
                    // WidgetEntry.swapped is set. It drops the cached data and slot tables,
                    // releases the shared pool, rebuilds the lists, re-enables the default store
                    // and clears the flag before refreshing the client. State 0 never takes this
                    // step.
                    if (0 != state) {
                        if (stage >= 6) {
                            throw new IllegalStateException();
                        }

                        if (!WidgetEntry.swapped) {
                            if (stage >= 6) {
                                throw new IllegalStateException();
                            }
                        } else {
                            LoginState.cachedData = null;
                            EventUtil.cachedData = null;
                            TextSpan.cachedData = null;
                            ObjectDefinitions.cachedData = null;
                            ClipCenterY.cachedBuffer = null;
                            ClientGlobals.cacheLoader = null;
                            ArchiveReader.values = null;
                            SceneResources.cachedData = null;
                            BitFieldAccess.currentNode = null;
                            IntKey128.slots = null;
                            Mode3.slots = null;
                            Rect.spareSlots = null;
                            TerrainTextureData.sceneSprites = null;
                            InputUtils.pendingQueue = null;
                            ScreenDepthMath.releasePool(ReflectionBatch.sharedPool, 1311258611);
                            MusicPlayer.rebuildLists(0, 100, 1899322263);
                            Loader.getDefaultStore(1273635890).setEnabled(true, 867625718);
                            WidgetEntry.swapped = false;
                            client.refreshState(-1);
                        }
                    }

                    // Each completing branch stores the new phase, multiplied like the other
                    // stored fields, before notifying the client, so the notification sees the new
                    // value.
                    client.loginPhase = state * 361468403;
                    client.onGameStateChanged(-1);
                    return;
                }

                if (stage >= 6) {
                    throw new IllegalStateException();
                }
            }

            int selected;
            // Example: moving from phase 25 to 10 closes the stream and resets the transition
            // fields. It then opens the title screen in mode 0 if the client flag is set or 12
            // otherwise, passing true where the other branches pass false.
            if (ClientFlags.isSet((byte) 2)) {
                if (stage >= 6) {
                    throw new IllegalStateException();
                }

                selected = 0;
            } else {
                selected = 12;
            }

            int mode = selected;
            LoadChecker.showTitleScreen(TileDrawer.sharedBuffer, ScriptCommand.scriptState, MinimapOffsetX.cachedEntry, true, mode, 1364016436);
            client.loginPhase = state * 361468403;
            client.onGameStateChanged(-1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "so.am(" + ')');
        }
    }

    abstract void applyLayerAt(ColorUtil2 target, SoundBuffer layer, int index, int key);

    abstract void addLayer(ColorUtil2 target, SoundBuffer layer, int index);

    abstract void removeLayer(ColorUtil2 target, SoundBuffer layer, int index);

    /**
     * Each call first advances pending requests through ActionKind.updateRequests. Then, if an
     * audio update is pending, it checks whether audio is busy: busy means the MIDI command queue
     * has entries, or the first pending jingle has a listener that reports busy.
     * pendingAudioUpdate stays set until a call finds audio idle, so the work below is retried on
     * later calls.
     */
    public static void updateClientFrame(client renderer) {
        if (renderer == null) {
            renderer.isDraggingWidget();
        }

        ActionKind.updateRequests(SceneModel.active, client.requestContext, FrameState.current, RunLayout.activeSession, RequestState.current, GameRuntime.setting.flagFor(1156676432), 1356269555);
        if (client.pendingAudioUpdate) {
            boolean busy;
            if (!MidiManager.commandQueue.isEmpty()) {
                busy = true;
            } else if (!MidiManager.pendingItems.isEmpty() && MidiManager.pendingItems.get(0) != null && ((JingleRequest) MidiManager.pendingItems.get(0)).listener != null) {
                busy = ((JingleRequest) MidiManager.pendingItems.get(0)).listener.isBusy(975313752);
            } else {
                busy = false;
            }

            if (!busy) {
                // Sprite entries are reset only when the login state id is non-zero and LoginState
                // reports ready; once audio is idle, the pending flag is cleared whether or not
                // the reset ran.
                if (GameUtils.getLoginStateId((byte) -28) != 0 && LoginState.isReady((short) -13926)) {
                    GameConfig.resetEntries(PackedBits.sprites, GameUtils.getLoginStateId((byte) -1), 850844491);
                }

                client.pendingAudioUpdate = false;
            }
        }
    }

    /**
     * Receives every canMove and canMoveTo call, with flag 1.
     */
    abstract boolean canMoveToFlagged(ColorUtil2 target, int x, int y, byte flag);

    abstract boolean canPlace(ColorUtil2 target, int x, int y);

    abstract boolean canRemove(ColorUtil2 target, int x, int y);

    abstract boolean canRotate(ColorUtil2 target, int x, int y);

    abstract void setLevel(int level, int x, int y);

    abstract void setOffset(int x, int y);

    abstract void setBounds(int x, int y);

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static void setTab(int value, byte guard) {
    }

    public static void setState(int value, byte guard) {
    }

    public static void setPanel(int value, byte guard) {
    }

    public static void select(int value, byte guard) {
    }
}
