package unnamed;

public class SceneRenderer2 {

    final RenderCommands actionSender;

    final StateView settings;

    final EntityAccess context;

    final ScriptContext2 dragTracker = new ScriptContext2();

    /**
     * Walks locs[startIndex..endIndex] inclusive, handling only entries whose tile equals
     * tileX/tileY. The clip rectangle is the parent's visible area, half-open on the right and
     * bottom. offsetX/offsetY give the parent's origin. tick drives the op cooldowns, and events
     * are queued on messageQueue.
     */
    public static void renderEntities(SceneRenderer2 renderer, CacheLoader[] locs, int startIndex, int endIndex, int tileX, int tileY, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, LocationManager locations, int tick, ChatMessageQueue messageQueue) {
        // Flag J is read once here for the endFrame and cursor checks. Later checks call isFlagJ
        // again.
        boolean flagJ = renderer.settings.isFlagJ((byte) -8);
        KeyQueue keys = renderer.context.getSpriteF(-598773404);

        for (int index = startIndex; index <= endIndex; ++index) {
            CacheLoader loader = locs[index];
            // Interactive entries are kept only when not static. Non-interactive ones are kept
            // when they are not kind 0, match the overlay's previous entry, or are not static.
            if (loader != null && tileX == -2141904727 * loader.tileX && -993862881 * loader.tileY == tileY && locations.isReachable(loader, (byte) 29) && (loader.interactive ? !locations.isStatic(loader, 1881003599) : 386562413 * loader.kind != 0 || GridOverlay.matchesPrevious(locations.getOverlayAt(-1908305980), loader, (byte) -126) || !locations.isStatic(loader, 1881003599))) {
                if (11 == loader.kind * 386562413) {
                    if (loader.isInView(locations, renderer.context.getSlotA(2074212511), 1591683806)) {
                        if (CacheLoader.isClickable(loader, (byte) 45)) {
                            EffectSpawner.spawnEffect(loader.subLocs, loader, true, locations, messageQueue, -1179566488);
                            CacheLoader.actionOf(loader, 175139691).setActionFlag(325987088).withArg(3, CacheLoader.actionOf(loader, 757091564).actionIndex((byte) 107), (short) -32307);
                        }

                        if (loader.menuArgs != null) {
                            messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -99).withArgs(loader.menuArgs, -566895546).build(896109134), -2126502632);
                        }
                    }
                } else if (12 == 386562413 * loader.kind) {
                    loader.refreshState(locations, -1809768977);
                }

                // The entry's origin in parent space is its own origin plus the parent offset
                // passed in.
                int worldX = loader.originX * 656424289 + offsetX;
                int worldY = loader.originY * -943095573 + offsetY;
                int left;
                int right;
                int bottom;
                int top;
                // Bounds of the entry, clipped to the parent's clip rectangle.
                if (386562413 * loader.kind == 9) {
                    // A negative extent puts the far corner before the origin, so both axes are
                    // swapped to keep min <= max. With originX 10 and extentX -4, the span becomes
                    // 6..10.
                    int minX = worldX;
                    int minY = worldY;
                    int maxX = loader.extentX * -1781823701 + worldX;
                    int maxY = -1852180057 * loader.extentY + worldY;
                    int tmp;
                    if (maxX < minX) {
                        tmp = minX;
                        minX = maxX;
                        maxX = tmp;
                    }

                    if (maxY < minY) {
                        tmp = minY;
                        minY = maxY;
                        maxY = tmp;
                    }

                    // The rectangle is half-open (right and bottom excluded), so the far corner is
                    // bumped by one to stay inside. In the example above, maxX becomes 11.
                    ++maxX;
                    ++maxY;
                    left = minX > clipLeft ? minX : clipLeft;
                    top = minY > clipTop ? minY : clipTop;
                    right = maxX < clipRight ? maxX : clipRight;
                    bottom = maxY < clipBottom ? maxY : clipBottom;
                } else {
                    // No swap is done here. A negative extent leaves right < left, which counts as
                    // an empty area for the visibility test below.
                    int maxX = -1781823701 * loader.extentX + worldX;
                    int maxY = loader.extentY * -1852180057 + worldY;
                    left = worldX > clipLeft ? worldX : clipLeft;
                    top = worldY > clipTop ? worldY : clipTop;
                    right = maxX < clipRight ? maxX : clipRight;
                    bottom = maxY < clipBottom ? maxY : clipBottom;
                }

                // Called before the visibility test, so every matching entry's position is
                // recorded, visible or not.
                VertexHelper.trackPosition(locations.getGrid(1666874976), loader, worldX, worldY, (byte) 123);
                // forced lets an interactive entry through even with an empty clipped area. It
                // also enables the key-op handling below.
                int forced = 0;
                if (loader.flagChecked) {
                    switch (909655247 * locations.mode) {
                        case 0:
                            forced = 1;
                            break;
                        case 2:
                            // The multiplication binds tighter than >>>, so the sequence is
                            // compared with the upper 16 bits of the decoded id. A decoded id of
                            // 0x00050003 matches sequence 5. Mode 3 below needs the whole id to
                            // match.
                            if (locations.sequence * -1828614857 == -1411267053 * loader.packedId >>> 16) {
                                forced = 1;
                            }
                            break;
                        case 3:
                            if (-1411267053 * loader.packedId == locations.sequence * -1828614857) {
                                forced = 1;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Non-interactive entries are always processed. Interactive ones need a non-empty
                // clipped area unless forced, so an entry scrolled fully out of its parent's clip
                // is skipped.
                if (forced != 0 || !loader.interactive || left < right && top < bottom) {
                    if (loader.interactive) {
                        if (loader.hasPrimary) {
                            // Clicking inside a primary entry clears the queued messages and
                            // checks the grid for idle. The frame is ended only when flag J was
                            // unset at entry.
                            if (ScriptContext2.indexOf(renderer.dragTracker, (byte) -87) >= left && renderer.dragTracker.getOffset(-696923092) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -80) < right && renderer.dragTracker.getOffset(-1818229869) < bottom) {
                                messageQueue.clearMessages(616751470);
                                locations.getGrid(187204915).checkIdle((byte) 42);
                                if (!flagJ) {
                                    renderer.actionSender.endFrame(976385994);
                                }
                            }
                        } else if (loader.hasSecondary && ScriptContext2.indexOf(renderer.dragTracker, (byte) -81) >= left && renderer.dragTracker.getOffset(-1753199876) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -6) < right && renderer.dragTracker.getOffset(-1284536639) < bottom) {
                            messageQueue.removeSentMessages((byte) -11);
                        }
                    }

                    // The current pointer position is used, unless lengthOf reports a press, in
                    // which case the press position from getLimit/getScale is used instead.
                    int mouseX = ScriptContext2.indexOf(renderer.dragTracker, (byte) -2);
                    int mouseY = renderer.dragTracker.getOffset(-542929553);
                    if (ScriptContext2.lengthOf(renderer.dragTracker, -35072793) != 0) {
                        mouseX = renderer.dragTracker.getLimit((byte) -27);
                        mouseY = renderer.dragTracker.getScale(-427219372);
                    }

                    // Half-open test, matching the clipped bounds computed above.
                    boolean inside = mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom;
                    if (447585077 * loader.clientOp == 1337) {
                        if (!renderer.settings.isFlagB(-1663756565) && !flagJ && inside) {
                            renderer.actionSender.setClip(mouseX, mouseY, left, top, -1782215105);
                        }
                    } else if (447585077 * loader.clientOp == 1338) {
                        WorldEntry.handleMinimapClick(loader, worldX, worldY, (byte) 3);
                    } else {
                        if (1400 == 447585077 * loader.clientOp) {
                            // applyCoordFlags gets the unclipped origin and extent and runs
                            // whether or not the pointer is inside. setCoordFlags below needs
                            // inside and flag J unset.
                            CoordFlags.applyCoordFlags(renderer.context.getLayerB(-1048674901), mouseX, mouseY, inside, worldX, worldY, -1781823701 * loader.extentX, -1852180057 * loader.extentY, -2003945335);
                        }

                        if (!flagJ && inside) {
                            if (1400 == 447585077 * loader.clientOp) {
                                renderer.context.getLayerB(-1048674901).setCoordFlags(worldX, worldY, -1781823701 * loader.extentX, loader.extentY * -1852180057, mouseX, mouseY, -1043902444);
                            } else {
                                renderer.actionSender.setScale(loader, -602316983);
                            }
                        }

                        // Resolve the key-triggered ops of this entry and their cooldowns.
                        if (forced != 0) {
                            for (int opIndex = 0; opIndex < loader.opIds.length; ++opIndex) {
                                int matched = 0;
                                int triggered = 0;
                                if (matched == 0 && null != loader.opIds[opIndex]) {
                                    for (int subIndex = 0; subIndex < loader.opIds[opIndex].length; ++subIndex) {
                                        boolean keyHeld = false;
                                        if (null != loader.opCooldown) {
                                            // A held key counts only once opCooldown exists, which
                                            // is after this entry's first trigger. Before that,
                                            // only keys found in the sprite buffer match.
                                            keyHeld = keys.isDownChecked(loader.opIds[opIndex][subIndex], (byte) 0);
                                        }

                                        if (KeyValueBuffer.containsKeyStatic(renderer.context.getSpriteB(-177814713), loader.opIds[opIndex][subIndex], 1380926691) || keyHeld) {
                                            matched = 1;
                                            // A matching key on cooldown ends the scan of this op
                                            // without triggering. matched stays 1, so the cooldown
                                            // is kept rather than reset below.
                                            if (loader.opCooldown != null && loader.opCooldown[opIndex] > tick) {
                                                break;
                                            }

                                            byte opFlag = loader.opFlags[opIndex][subIndex];
                                            // Bit 8 passes only when none of keys 86, 82 and 81 is
                                            // down. Bits 2, 1 and 4 each require one of those keys
                                            // to be down, so every set bit must hold for the op to
                                            // trigger.
                                            if (opFlag == 0 || 0 == (opFlag & 8) || !keys.isDownChecked(86, (byte) 0) && !keys.isDownChecked(82, (byte) 0) && !keys.isDownChecked(81, (byte) 0)) {
                                                if ((opFlag & 2) == 0 || keys.isDownChecked(86, (byte) 0)) {
                                                    if ((opFlag & 1) == 0 || keys.isDownChecked(82, (byte) 0)) {
                                                        if (0 == (opFlag & 4) || keys.isDownChecked(81, (byte) 0)) {
                                                            triggered = 1;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (triggered != 0) {
                                    // Ops 0..9 map to labels 1..10 and op 10 to a sprite entry.
                                    // Higher ops draw nothing but still get a cooldown.
                                    if (opIndex < 10) {
                                        renderer.actionSender.drawLabel(1 + opIndex, loader.packedId * -1411267053, 1908560031 * loader.slot, loader.extraIndex * -368976511, "", -1424957207);
                                    } else if (10 == opIndex) {
                                        renderer.actionSender.beginSpriteEntry((byte) 111);
                                        String text = LocationManager.getNameOf(locations, loader, (short) 255);
                                        if (null == text) {
                                            text = Strings.defaultText;
                                        }

                                        String label = loader.tooltip + ColorUtils.colorTag(16777215, -460111298);
                                        int flags = locations.getFlagsFor(loader, -1714025906);
                                        renderer.actionSender.drawSprite(-1411267053 * loader.packedId, loader.slot * 1908560031, BitUtils.shiftMask(flags, (byte) 8), -368976511 * loader.extraIndex, text, label, (byte) 33);
                                    }

                                    int delay = loader.opDelays[opIndex];
                                    if (loader.opCooldown == null) {
                                        // Both arrays are created on first trigger and sized to
                                        // opIds.length. opDelays and opFlags are indexed the same
                                        // way, so they must be at least as long.
                                        loader.opCooldown = new int[loader.opIds.length];
                                    }

                                    if (null == loader.opBaseTicks) {
                                        loader.opBaseTicks = new int[loader.opIds.length];
                                    }

                                    if (delay != 0) {
                                        if (loader.opCooldown[opIndex] == 0) {
                                            // The first trigger after a release adds opBaseTicks
                                            // on top of the delay, and repeats while still held
                                            // use the delay alone. With tick 100, delay 5 and base
                                            // 20, the op fires at 100, then no earlier than 125,
                                            // then 130, 135 and so on.
                                            loader.opCooldown[opIndex] = tick + delay + loader.opBaseTicks[opIndex];
                                        } else {
                                            loader.opCooldown[opIndex] = delay + tick;
                                        }
                                    } else {
                                        // A zero delay makes the op fire once per press.
                                        // Integer.MAX_VALUE stays above any tick until the key is
                                        // released and the entry is reset to 0.
                                        loader.opCooldown[opIndex] = Integer.MAX_VALUE;
                                    }
                                }

                                // With no key of this op matched in this pass, the cooldown drops
                                // to 0. The next press fires at once and then gets the base delay
                                // again.
                                if (matched == 0 && loader.opCooldown != null) {
                                    loader.opCooldown[opIndex] = 0;
                                }
                            }
                        }

                        if (loader.interactive) {
                            // hovered2 tests the current position. leftDown tests the press
                            // position from getLimit/getScale.
                            boolean hovered2 = ScriptContext2.indexOf(renderer.dragTracker, (byte) -14) >= left && renderer.dragTracker.getOffset(-1489099011) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -84) < right && renderer.dragTracker.getOffset(-972829345) < bottom;
                            // A count of 1 always qualifies. A count of 4 qualifies only while
                            // flag M is unset.
                            boolean bottom1 = (renderer.dragTracker.getCount(395897992) == 1 || !renderer.settings.isFlagM(2032602170) && renderer.dragTracker.getCount(395897992) == 4) && hovered2;
                            boolean leftDown = (ScriptContext2.lengthOf(renderer.dragTracker, -177032512) == 1 || !renderer.settings.isFlagM(829330550) && ScriptContext2.lengthOf(renderer.dragTracker, -1443913958) == 4) && (renderer.dragTracker.getLimit((byte) -22) >= left && renderer.dragTracker.getScale(1496608727) >= top && renderer.dragTracker.getLimit((byte) 12) < right && renderer.dragTracker.getScale(-917846685) < bottom);
                            // tryMoveStatic gets the press position relative to the entry's
                            // origin.
                            if (leftDown && !renderer.settings.isFlagJ((byte) -124) && LocationManager.tryMoveStatic(locations, loader, renderer.dragTracker.getLimit((byte) 58) - worldX, renderer.dragTracker.getScale(-375341189) - worldY, 596755154)) {
                                renderer.actionSender.flush((byte) -3);
                            }

                            if (loader.hasChildren(1818685136)) {
                                if (leftDown) {
                                    // Frame type 0 is queued for leftDown and type 1 for bottom1.
                                    // Both carry the snapshot position relative to the entry.
                                    ChatMessageQueue.enqueueFrame(messageQueue, new QueuedFrame(0, MouseHandler.snapshotX * 3463869 - worldX, -2093701733 * MouseHandler.snapshotY - worldY, loader), 1292600263);
                                }

                                if (bottom1) {
                                    ChatMessageQueue.enqueueFrame(messageQueue, new QueuedFrame(1, 3463869 * MouseHandler.snapshotX - worldX, -2093701733 * MouseHandler.snapshotY - worldY, loader), -780801615);
                                }
                            }

                            if (447585077 * loader.clientOp == 1400) {
                                renderer.context.getLayerB(-1048674901).setPressFlags(mouseX, mouseY, hovered2 & bottom1, hovered2 & leftDown, (byte) 108);
                            }

                            // The hover target moves only while the grid is locked to a different
                            // entry and bit 20 of this entry's flags is set.
                            if (locations.isGridLocked(-567687058) && LocationManager.getCurrentGrid(locations, -1971794727) != loader && hovered2 && InteractionFlags.testBit20(locations.getFlagsFor(loader, -1714025906), -663644634)) {
                                locations.getGrid(860150841).setHoverTarget(loader, (byte) -120);
                            }

                            locations.getGrid(-79392562).beginDrag(loader, worldX, worldY, 73808381);
                            if (loader.scripted) {
                                if (hovered2 && ScriptContext2.tagOf(renderer.dragTracker, -424440067) != 0 && null != loader.clickArgs) {
                                    messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -35), true, 1780663541).withArgs(loader.clickArgs, -566895546), ScriptContext2.tagOf(renderer.dragTracker, 1514190358), (byte) 1).build(-67605928), -1626569622);
                                }

                                // The click event above is sent before this clearing. When the
                                // grid is locked or flag J is set, the blocks below see no hover
                                // or press, so an active hover or press ends and its exit event
                                // fires.
                                if (locations.isGridLocked(2089042115) || renderer.settings.isFlagJ((byte) -29)) {
                                    leftDown = false;
                                    bottom1 = false;
                                    hovered2 = false;
                                }

                                // A hover starts on leftDown but is kept only while bottom1 holds.
                                // Enter, held and exit events therefore pair up across passes
                                // through hoverStarted.
                                if (!loader.hoverStarted && leftDown) {
                                    loader.hoverStarted = true;
                                    if (loader.hoverEnterArgs != null) {
                                        messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -57), true, 1780663541).withArgs(loader.hoverEnterArgs, -566895546).withMouseX(MouseHandler.snapshotButton * 690607621 - worldX, 1113338786), MouseHandler.snapshotLastY * 127809541 - worldY, (byte) 1).build(2066617063), -1903763909);
                                    }
                                }

                                if (loader.hoverStarted && bottom1 && null != loader.hoverHeldArgs) {
                                    messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -19), true, 1780663541).withArgs(loader.hoverHeldArgs, -566895546).withMouseX(MouseHandler.snapshotX * 3463869 - worldX, 1113338786), -2093701733 * MouseHandler.snapshotY - worldY, (byte) 1).build(276398521), -809912662);
                                }

                                // Exit events go through enqueueOutgoing, not
                                // enqueuePendingMessage like the enter and held events.
                                if (loader.hoverStarted && !bottom1) {
                                    loader.hoverStarted = false;
                                    if (loader.hoverExitArgs != null) {
                                        messageQueue.enqueueOutgoing(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -15), true, 1780663541).withArgs(loader.hoverExitArgs, -566895546).withMouseX(MouseHandler.snapshotX * 3463869 - worldX, 1113338786), -2093701733 * MouseHandler.snapshotY - worldY, (byte) 1).build(-76599601), 87013958);
                                    }
                                }

                                if (bottom1 && null != loader.dragStartArgs) {
                                    messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -121), true, 1780663541).withArgs(loader.dragStartArgs, -566895546).withMouseX(3463869 * MouseHandler.snapshotX - worldX, 1113338786), MouseHandler.snapshotY * -2093701733 - worldY, (byte) 1).build(1568725728), -796006065);
                                }

                                // pressActive follows hovered2 alone. Start, held and end events
                                // fire on its edges.
                                if (!loader.pressActive && hovered2) {
                                    loader.pressActive = true;
                                    if (loader.pressStartArgs != null) {
                                        messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -15), true, 1780663541).withArgs(loader.pressStartArgs, -566895546).withMouseX(MouseHandler.snapshotX * 3463869 - worldX, 1113338786), -2093701733 * MouseHandler.snapshotY - worldY, (byte) 1).build(1193823806), -1827714245);
                                    }
                                }

                                if (loader.pressActive && hovered2 && null != loader.pressHeldArgs) {
                                    messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -3), true, 1780663541).withArgs(loader.pressHeldArgs, -566895546).withMouseX(3463869 * MouseHandler.snapshotX - worldX, 1113338786), -2093701733 * MouseHandler.snapshotY - worldY, (byte) 1).build(961514285), -1784215651);
                                }

                                if (loader.pressActive && !hovered2) {
                                    loader.pressActive = false;
                                    if (loader.pressEndArgs != null) {
                                        messageQueue.enqueueOutgoing(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -123), true, 1780663541).withArgs(loader.pressEndArgs, -566895546).withMouseX(3463869 * MouseHandler.snapshotX - worldX, 1113338786), MouseHandler.snapshotY * -2093701733 - worldY, (byte) 1).build(-205775136), -887387564);
                                    }
                                }

                                if (loader.idleArgs != null) {
                                    messageQueue.enqueueIdleMessage(IdentityKit.createLoader(loader, (byte) -11).withArgs(loader.idleArgs, -566895546).build(1828203697), (byte) -41);
                                }

                                CacheStatBuffer stats = renderer.context.getLayerA(1259941355);
                                // Only new stat entries since the stored mark are considered. Up
                                // to 32 new entries are scanned against skillFilter, and one event
                                // is sent on the first match. With more than 32, or no filter, the
                                // event is sent without scanning. With mark 10 and read position
                                // 25, indices 10..24 are checked.
                                if (null != loader.skillArgs && CacheStatBuffer.getReadPosition(stats, -2137132565) > loader.skillMarkRaw * 1767025199) {
                                    if (null != loader.skillFilter && CacheStatBuffer.getReadPosition(stats, -2128664366) - loader.skillMarkRaw * 1767025199 <= 32) {
                                        int scanIndex = 1767025199 * loader.skillMarkRaw;

                                        label401:
                                        while (scanIndex < CacheStatBuffer.getReadPosition(stats, -2134567884)) {
                                            int scanValue = stats.readDataA(scanIndex, 844028604);
                                            int filterIndex = 0;

                                            while (true) {
                                                if (filterIndex >= loader.skillFilter.length) {
                                                    ++scanIndex;
                                                    break;
                                                }

                                                if (loader.skillFilter[filterIndex] == scanValue) {
                                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -86).withArgs(loader.skillArgs, -566895546).build(1133042236), -1681631072);
                                                    // The labelled break ends the whole scan, so at most
                                                    // one event is sent per pass however many entries
                                                    // match.
                                                    break label401;
                                                }

                                                ++filterIndex;
                                            }
                                        }
                                    } else {
                                        messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -29).withArgs(loader.skillArgs, -566895546).build(-307488115), -1979584413);
                                    }

                                    // The mark moves to the current read position whether or not
                                    // an event was sent, so the same entries are never scanned
                                    // twice. It is written with its own multiplier, paired with
                                    // the one used on read.
                                    loader.skillMarkRaw = CacheStatBuffer.getReadPosition(stats, -2132875825) * 1083759823;
                                }

                                // Same scan-or-send rule as the skill block, keyed on the write
                                // count and varbitFilter.
                                if (null != loader.varbitArgs && stats.getWriteCount((byte) 113) > -1275449571 * loader.varbitMarkRaw) {
                                    if (null != loader.varbitFilter && stats.getWriteCount((byte) 125) - loader.varbitMarkRaw * -1275449571 <= 32) {
                                        int scanIndex = loader.varbitMarkRaw * -1275449571;

                                        label373:
                                        while (scanIndex < stats.getWriteCount((byte) 20)) {
                                            int scanValue = CacheStatBuffer.readDataCStatic(stats, scanIndex, (byte) 36);
                                            int filterIndex = 0;

                                            while (true) {
                                                if (filterIndex >= loader.varbitFilter.length) {
                                                    ++scanIndex;
                                                    break;
                                                }

                                                if (loader.varbitFilter[filterIndex] == scanValue) {
                                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -70).withArgs(loader.varbitArgs, -566895546).build(1803036059), -1777129229);
                                                    break label373;
                                                }

                                                ++filterIndex;
                                            }
                                        }
                                    } else {
                                        messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -45).withArgs(loader.varbitArgs, -566895546).build(842166663), -1080221145);
                                    }

                                    loader.varbitMarkRaw = stats.getWriteCount((byte) 49) * 1686506293;
                                }

                                // Same scan-or-send rule again, keyed on the write head and
                                // runFilter.
                                if (null != loader.runArgs && stats.getWriteHeadAt(-457002069) > loader.runMarkRaw * 731887271) {
                                    if (loader.runFilter != null && stats.getWriteHeadAt(-457002069) - 731887271 * loader.runMarkRaw <= 32) {
                                        int scanIndex = 731887271 * loader.runMarkRaw;

                                        label345:
                                        while (scanIndex < stats.getWriteHeadAt(-457002069)) {
                                            int scanValue = stats.readDataBAt(scanIndex, 651691103);
                                            int filterIndex = 0;

                                            while (true) {
                                                if (filterIndex >= loader.runFilter.length) {
                                                    ++scanIndex;
                                                    break;
                                                }

                                                if (loader.runFilter[filterIndex] == scanValue) {
                                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) 6).withArgs(loader.runArgs, -566895546).build(379470364), -1817451761);
                                                    break label345;
                                                }

                                                ++filterIndex;
                                            }
                                        }
                                    } else {
                                        messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -86).withArgs(loader.runArgs, -566895546).build(1484452457), -1936422105);
                                    }

                                    loader.runMarkRaw = stats.getWriteHeadAt(-457002069) * -2004971241;
                                }

                                // All the stat checks below compare against the one chatMarkRaw.
                                // It is only advanced after the last check, so each event fires at
                                // most once per pass.
                                if (stats.getLimitCopy((byte) -49) > loader.chatMarkRaw * 762004815 && null != loader.adrenalineArgs) {
                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -110).withArgs(loader.adrenalineArgs, -566895546).build(-10435976), -1091497461);
                                }

                                if (stats.getTicks((byte) 0) > loader.chatMarkRaw * 762004815 && loader.energyArgs != null) {
                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -108).withArgs(loader.energyArgs, -566895546).build(1381212412), -1749519723);
                                }

                                if (CacheStatBuffer.getLimitFromBuffer(stats, -169205070) > loader.chatMarkRaw * 762004815 && loader.weightArgs != null) {
                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -55).withArgs(loader.weightArgs, -566895546).build(677240372), -1187590202);
                                }

                                if (stats.getPhaseOffset(-1620458152) > loader.chatMarkRaw * 762004815 && null != loader.capArgs) {
                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -28).withArgs(loader.capArgs, -566895546).build(-222874890), -1382378878);
                                }

                                if (CacheStatBuffer.getCycleMarkAStatic(stats, (byte) 1) > 762004815 * loader.chatMarkRaw && loader.burdenArgs != null) {
                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -109).withArgs(loader.burdenArgs, -566895546).build(1462374994), -1709151353);
                                }

                                if (stats.getTickMark((byte) 17) > 762004815 * loader.chatMarkRaw && null != loader.runEnergyArgs) {
                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -124).withArgs(loader.runEnergyArgs, -566895546).build(538116684), -1228954398);
                                }

                                if (stats.getCycleMarkAScaled(-1782672734) > 762004815 * loader.chatMarkRaw && loader.healthArgs != null) {
                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -113).withArgs(loader.healthArgs, -566895546).build(235752392), -1981989176);
                                }

                                if (stats.getStatCount((byte) 73) > 762004815 * loader.chatMarkRaw && null != loader.prayerArgs) {
                                    messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) 21).withArgs(loader.prayerArgs, -566895546).build(1917980724), -1246979681);
                                }

                                loader.chatMarkRaw = CacheStatBuffer.getCycleStatic(stats, -1744735980) * -79646289;
                                if (null != loader.invArgs) {
                                    KeyValueBuffer invBuffer = renderer.context.getSpriteB(235108614);

                                    // One event is sent per key/value entry in the sprite buffer,
                                    // each carrying that entry's key and value.
                                    for (int entryIndex = 0; entryIndex < KeyValueBuffer.sizeOf(invBuffer, -1143514087); ++entryIndex) {
                                        messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withSlotStatic(ScriptEventBuilderImpl.withKey(IdentityKit.createLoader(loader, (byte) -123).withArgs(loader.invArgs, -566895546), invBuffer.getKeyAt(entryIndex, -878575667), (byte) 99), invBuffer.getValueAt(entryIndex, (byte) 1), 1593768850).build(2031817755), -1730778006);
                                    }
                                }

                                if (loader.invIds != null) {
                                    // One event is sent per pressed key, and below, one per
                                    // released key.
                                    int[] ids = keys.getPressedKeys(-299061445);

                                    for (int entryIndex = 0; entryIndex < ids.length; ++entryIndex) {
                                        messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withKey(IdentityKit.createLoader(loader, (byte) 13).withArgs(loader.invIds, -566895546), ids[entryIndex], (byte) 30).build(2036097151), -907846715);
                                    }
                                }

                                if (loader.equipIds != null) {
                                    int[] ids = keys.getReleasedKeys((byte) -12);

                                    for (int entryIndex = 0; entryIndex < ids.length; ++entryIndex) {
                                        messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withKey(IdentityKit.createLoader(loader, (byte) -72).withArgs(loader.equipIds, -566895546), ids[entryIndex], (byte) 64).build(282529567), -1038763445);
                                    }
                                }
                            }
                        }

                        if (!loader.interactive) {
                            if (locations.isGridLocked(-471855773) || renderer.settings.isFlagJ((byte) -64)) {
                                // A locked grid or flag J skips the rest of this entry, including
                                // the child recursion below, for non-interactive entries.
                                continue;
                            }

                            if ((-2114354441 * loader.targetIndex >= 0 || 0 != 298965331 * loader.targetFlags) && ScriptContext2.indexOf(renderer.dragTracker, (byte) -12) >= left && renderer.dragTracker.getOffset(-1020753775) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -27) < right && renderer.dragTracker.getOffset(-1691629089) < bottom) {
                                if (loader.targetIndex * -2114354441 >= 0) {
                                    // targetIndex is used as an index into locs, so it must stay
                                    // within that array whenever it is >= 0.
                                    locations.getOverlayAt(-1939020723).setPreviousAt(locs[loader.targetIndex * -2114354441], 1519416760);
                                } else {
                                    locations.getOverlayAt(-1955643244).setPreviousAt(loader, -115076947);
                                }
                            }

                            if (8 == loader.kind * 386562413 && ScriptContext2.indexOf(renderer.dragTracker, (byte) -15) >= left && renderer.dragTracker.getOffset(-48919302) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -16) < right && renderer.dragTracker.getOffset(-83514566) < bottom) {
                                locations.getOverlayAt(-2114654086).setCurrentAt(loader, 586681532);
                            }

                            // Edge scrolling applies only when the content (clipAmount) is taller
                            // than the visible extent. It gets the entry's right edge and the
                            // current pointer position.
                            if (-1862525291 * loader.clipAmount > loader.extentY * -1852180057) {
                                renderer.applyEdgeScroll(loader, worldX + loader.extentX * -1781823701, worldY, loader.extentY * -1852180057, -1862525291 * loader.clipAmount, ScriptContext2.indexOf(renderer.dragTracker, (byte) -91), renderer.dragTracker.getOffset(-173418541), locations, 447097099);
                            }
                        }

                        if (386562413 * loader.kind == 0) {
                            // Children are drawn with this entry's clipped area as their clip
                            // rectangle. Their origin is shifted back by
                            // childOffsetX/childOffsetY, so a child never draws outside its
                            // parent.
                            renderer.renderLocs(locs, loader.childX * 1966020309, loader.childY * 215017211, -1411267053 * loader.packedId, 1908560031 * loader.slot, left, top, right, bottom, worldX - loader.childOffsetX * -1237515415, worldY - loader.childOffsetY * 353130937, locations, tick, messageQueue, (byte) 48);
                            if (loader.subLocs != null) {
                                // subLocs are walked over their full range with slot -1.
                                renderer.renderLocs(loader.subLocs, 0, loader.subLocs.length - 1, -1411267053 * loader.packedId, -1, left, top, right, bottom, worldX - loader.childOffsetX * -1237515415, worldY - loader.childOffsetY * 353130937, locations, tick, messageQueue, (byte) 81);
                            }

                            // Slot -1 marks an entry whose content is looked up in locations.queue
                            // by its id. Nothing is laid out when no node is found.
                            if (-1 == loader.slot * 1908560031) {
                                WidgetEntry widget = (WidgetEntry) ItemContainerMap.findNode(locations.queue, -1411267053 * loader.packedId);
                                if (widget != null) {
                                    // Only a widget with modalMode 0 under the snapshot position
                                    // clears the pending messages.
                                    if (-1893599985 * widget.modalMode == 0 && MouseHandler.snapshotX * 3463869 >= left && MouseHandler.snapshotY * -2093701733 >= top && MouseHandler.snapshotX * 3463869 < right && MouseHandler.snapshotY * -2093701733 < bottom && !renderer.settings.isFlagJ((byte) -104)) {
                                        messageQueue.clearMessages(-1392933217);
                                        locations.getGrid(2130506180).checkIdle((byte) 34);
                                        if (!flagJ) {
                                            renderer.actionSender.endFrame(976385994);
                                        }
                                    }

                                    renderer.layoutSlotChecked(widget.widgetId * 961859241, left, top, right, bottom, worldX, worldY, locations, tick, messageQueue, -1916607009);
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
