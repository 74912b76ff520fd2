package unnamed;

/**
 * Walks location trees each frame. It clips every loc to its parent, hit-tests it against the drag
 * tracker and queues the resulting actions and script events.
 */
public class SceneRenderer2 {
    final RenderCommands actionSender;
    final StateView settings;
    final EntityAccess context;
    /**
     * The drag tracker is created with the renderer and read by every hit test below.
     */
    final ScriptContext2 dragTracker = new ScriptContext2();

    /**
     * Refreshes a widget's position, then updates its visibility only when the manager's state key
     * is not -1.
     */
    public static void refreshWidgetPositionOf(SceneRenderer2 arg0, DefinitionCache arg1, LocationManager arg2, int arg3) {
        if (null == arg0) {
            arg0.refreshWidgetPosition(arg1, arg2, arg3);
        }
        try {
            // -1 means no state key, so no update is made.
            if (-1 != 499801433 * arg2.stateKey) {
                arg0.updateIfVisible(499801433 * arg2.stateKey, arg1, arg2, (byte) 14);
            }
        } catch (RuntimeException e) {
            // Rethrows wrapped with a tag for this method.
            throw ExceptionWrapper.wrapError(e, "ph.ag(" + ')');
        }
    }

    void renderRegion(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, LocationManager arg7, int arg8, ChatMessageQueue arg9) {
        // Returns without drawing when the section is missing.
        if (!arg7.hasSection(arg0, (byte) 3)) {
            return;
        }

        // Starts at the top level, where parent key and target are both -1, with the whole section
        // array as the range.
        this.renderLocs(arg7.sectionLocs[arg0], 0, arg7.sectionLocs[arg0].length - 1, -1, -1, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, (byte) 14);
    }

    /**
     * Recursive walk over arg0[arg1..arg2]. arg5..arg8 is the parent clip rectangle, with high
     * edges exclusive, and arg9/arg10 is the parent origin.
     */
    void renderLocs(CacheLoader[] arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, LocationManager arg11, int arg12, ChatMessageQueue arg13, byte arg14) {
        this.offsetMatchingComponents(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13);
        try {
            // The flag and key queue are read once per call. Every loc in this range sees the same
            // values even if handlers change them during the loop.
            boolean ctrl = this.settings.isFlagJ((byte) -128);
            KeyQueue keyQueue = this.context.getSpriteF(1155560340);

            // The end index arg2 is inclusive, so an empty range is passed as start > end.
            for (int i = arg1; i <= arg2; ++i) {
                CacheLoader ld = arg0[i];
                if (ld != null) {
                    // Only locs whose group and plane equal the parent's key and target are
                    // handled at this level. Their own children are reached by the recursion at
                    // line 662.
                    if (arg3 == -2141904727 * ld.groupId && -993862881 * ld.plane == arg4 && arg11.isReachable(ld, (byte) 77)) {
                        // A skipped loc returns before any drawing, so its children are skipped as
                        // well.
                        if (ld.dynamic) {
                            if (arg11.isStatic(ld, 1881003599)) {
                                continue;
                            }
                        } else if (386562413 * ld.kind == 0) {
                            Script scr = arg11.getOverlayAt(-2096981721);
                            // A kind-0 loc that does not match the overlay's previous entry is
                            // skipped only when it is also static.
                            if (!VectorHelperStub.matchesPrevious(scr, ld, (byte) -67) && arg11.isStatic(ld, 1881003599)) {
                                continue;
                            }
                        }

                        if (11 == ld.kind * 386562413) {
                            // Kind 11 handles unlock and examine only when access is granted.
                            if (ld.checkAccess(arg11, this.context.getSlotA(2074212511), 1591683806)) {
                                if (CacheLoader.isHidden(ld, (byte) 105)) {
                                    EffectSpawner.spawnEffects(ld.childLocs, ld, true, arg11, arg13, -1179566488);
                                    CacheLoader.loadUnlockOption(ld, 1939016479).select(325987088)
                                            .setOption(3, CacheLoader.loadUnlockOption(ld, 525687875).getLabel((byte) 99), (short) -8089);
                                }

                                if (ld.examineArgs != null) {
                                    Fetcher fch = IdentityKit.createLoader(ld, (byte) -55).withArgs(ld.examineArgs, -566895546);
                                    ScriptEventBuilder skBuilder = fch.build(558233946);
                                    arg13.enqueuePendingMessage(skBuilder, -1046253688);
                                }
                            }
                        } else if (12 == 386562413 * ld.kind) {
                            ld.applyEffect(arg11, -2062366432);
                        }

                        // The absolute origin is the loc's base plus the parent offset. Every hit
                        // test, callback and child offset below is measured from it.
                        int dx = ld.baseX * 656424289 + arg9;
                        int dy = ld.baseY * -943095573 + arg10;
                        int hx0;
                        int hy0;
                        int hx1;
                        int hy1;
                        int temp;

                        // For kind 9 the size may be negative, so the corners are sorted first.
                        // Both far edges are then bumped by one and the result is clipped to the
                        // parent rectangle arg5..arg8. For example, dx = 10 and sizeX = -4 give
                        // hx0 = 6 and hx1 = 11. A parent arg5 of 8 then moves hx0 to 8.
                        if (386562413 * ld.kind == 9) {
                            hx0 = dx;
                            hy0 = dy;
                            hx1 = dx + -1781823701 * ld.sizeX;
                            hy1 = dy + -1852180057 * ld.sizeY;
                            if (hx1 < hx0) {
                                temp = hx0;
                                hx0 = hx1;
                                hx1 = temp;
                            }

                            if (hy1 < hy0) {
                                temp = hy0;
                                hy0 = hy1;
                                hy1 = temp;
                            }

                            ++hx1;
                            ++hy1;
                            if (hx0 > arg5) {
                                hx0 = hx0;
                            } else {
                                hx0 = arg5;
                            }

                            if (hy0 > arg6) {
                                hy0 = hy0;
                            } else {
                                hy0 = arg6;
                            }

                            if (hx1 < arg7) {
                                hx1 = hx1;
                            } else {
                                hx1 = arg7;
                            }

                            if (hy1 < arg8) {
                                hy1 = hy1;
                            } else {
                                hy1 = arg8;
                            }
                        } else {
                            // Other kinds use the size as given, with no swap or bump, clipped to
                            // the parent rectangle. The clipped rectangle can be empty, with hx0
                            // >= hx1.
                            hx1 = dx + -1781823701 * ld.sizeX;
                            hy1 = dy + -1852180057 * ld.sizeY;
                            if (dx > arg5) {
                                hx0 = dx;
                            } else {
                                hx0 = arg5;
                            }

                            if (dy > arg6) {
                                hy0 = dy;
                            } else {
                                hy0 = arg6;
                            }

                            if (hx1 < arg7) {
                                hx1 = hx1;
                            } else {
                                hx1 = arg7;
                            }

                            if (hy1 < arg8) {
                                hy1 = hy1;
                            } else {
                                hy1 = arg8;
                            }
                        }

                        Grid grid = arg11.getGrid(2086824282);
                        // The grid position is updated before any hit test, so it moves even for
                        // locs that are not under the cursor.
                        LocGridHelper.updateLocPosition(grid, ld, dx, dy, (byte) 91);
                        boolean allowHighlight = false;
                        if (ld.modeTracked) {
                            switch (909655247 * arg11.mode) {
                                case 0:
                                    allowHighlight = true;
                                    break;
                                case 1:
                                default:
                                    break;
                                case 2:
                                    // Mode 2 compares the sequence with the upper 16 bits of the
                                    // key, so a key of 0x00050003 matches sequence 5. Mode 3 needs
                                    // the whole key to match. Mode 0 allows all, and mode 1 or any
                                    // other value allows none.
                                    if (-1828614857 * arg11.sequence == -1411267053 * ld.locKey >>> 16) {
                                        allowHighlight = true;
                                    }
                                    break;
                                case 3:
                                    if (-1411267053 * ld.locKey == -1828614857 * arg11.sequence) {
                                        allowHighlight = true;
                                    }
                            }
                        }

                        // A dynamic loc whose clipped rectangle is empty on either axis is skipped
                        // unless highlighting is allowed. Non-dynamic locs always pass.
                        if (allowHighlight || !ld.dynamic || hx0 < hx1) {
                            if (allowHighlight || !ld.dynamic || hy0 < hy1) {
                                if (ld.dynamic) {
                                    if (ld.useRectHit) {
                                        // Rectangle hits test the indexOf/getOffset point, which
                                        // can differ from curX and curY when the length is
                                        // nonzero.
                                        if (ScriptContext2.indexOf(this.dragTracker, (byte) -31) >= hx0 && this.dragTracker.getOffset(-1720864456) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -95) < hx1 && this.dragTracker.getOffset(-1473038160) < hy1) {
                                            arg13.clearMessages(-148197178);
                                            Grid takeGrid = arg11.getGrid(1082650007);
                                            takeGrid.checkIdle((byte) -19);

                                            if (!ctrl) {
                                                this.actionSender.setAlpha(976385994);
                                            }
                                        }
                                    } else if (ld.usePointHit && ScriptContext2.indexOf(this.dragTracker, (byte) 11) >= hx0 && this.dragTracker.getOffset(-475489850) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -38) < hx1 && this.dragTracker.getOffset(462326693) < hy1) {
                                        arg13.removeSentMessages((byte) -1);
                                    }
                                }

                                int curX = ScriptContext2.indexOf(this.dragTracker, (byte) -22);
                                int curY = this.dragTracker.getOffset(-1550948381);
                                // A nonzero length swaps the cursor for the limit/scale point, so
                                // all tests that use curX and curY follow that point instead.
                                if (ScriptContext2.lengthOf(this.dragTracker, -967837357) != 0) {
                                    curX = this.dragTracker.getLimit((byte) 7);
                                    curY = this.dragTracker.getScale(1986829483);
                                }

                                boolean mouseInside = false;
                                // The rectangle is half-open: the low edges are inside and the
                                // high edges are outside.
                                if (curX >= hx0 && curY >= hy0 && curX < hx1 && curY < hy1) {
                                    mouseInside = true;
                                }

                                if (447585077 * ld.typeCode == 1337) {
                                    // This clips only with flag B clear, ctrl clear at entry and
                                    // the cursor inside.
                                    if (!this.settings.isFlagB(-107850814) && !ctrl && mouseInside) {
                                        this.actionSender.setClip(curX, curY, hx0, hy0, -1782215105);
                                    }
                                } else if (447585077 * ld.typeCode == 1338) {
                                    WorldEntry.handleMinimapClick(ld, dx, dy, (byte) -77);
                                } else {
                                    if (1400 == 447585077 * ld.typeCode) {
                                        BufferHolder sc = this.context.getLayerB(-1048674901);
                                        // The tooltip is pushed every frame whether or not the
                                        // cursor is inside, and inside-ness is passed as a flag.
                                        BufferHolder.pushTooltip(sc, curX, curY, mouseInside, dx, dy, -1781823701 * ld.sizeX, -1852180057 * ld.sizeY, -1566144958);
                                    }

                                    if (!ctrl && mouseInside) {
                                        if (1400 == 447585077 * ld.typeCode) {
                                            this.context.getLayerB(-1048674901).queueStep(dx, dy, -1781823701 * ld.sizeX, -1852180057 * ld.sizeY, curX, curY, -1251254193);
                                        } else {
                                            this.actionSender.setScale(ld, -602316983);
                                        }
                                    }

                                    int baseOp;
                                    if (allowHighlight) {
                                        boolean hasAny;
                                        for (baseOp = 0; baseOp < ld.actionIds.length; ++baseOp) {
                                            hasAny = false;
                                            boolean check = false;
                                            if ((!hasAny) && (null != ld.actionIds[baseOp])) {

                                                for (int i1 = 0; i1 < ld.actionIds[baseOp].length; ++i1) {
                                                    boolean isPressed = false;
                                                    // Held-key state is only consulted once opCooldowns
                                                    // exists, which is after some op on this loc has
                                                    // fired. Before that, only keys found in the
                                                    // sprite-B buffer count.
                                                    if (null != ld.opCooldowns) {
                                                        isPressed = keyQueue.isDownChecked(ld.actionIds[baseOp][i1], (byte) 0);
                                                    }

                                                    if (KeyValueBuffer.containsKeyStatic(this.context.getSpriteB(176994411), ld.actionIds[baseOp][i1], -1483418033) || isPressed) {
                                                        hasAny = true;
                                                        // While the stored cooldown is still ahead of arg12,
                                                        // this op is held back. hasAny stays true here, so
                                                        // the cooldown is not reset at line 298.
                                                        if (ld.opCooldowns != null && ld.opCooldowns[baseOp] > arg12) {
                                                            break;
                                                        }

                                                        // modifier requirements; a mismatch moves on to the next key
                                                        byte checkVal = ld.actionFlags[baseOp][i1];
                                                        if (checkVal != 0) {
                                                            // Bit 8 rejects the key when any of 86, 82 or 81 is
                                                            // down. Combined with bit 2, 1 or 4, which each
                                                            // require one of those keys, the key can never
                                                            // match.
                                                            if (0 != (checkVal & 8) && (keyQueue.isDownChecked(86, (byte) 0) || keyQueue.isDownChecked(82, (byte) 0) || keyQueue.isDownChecked(81, (byte) 0))) {
                                                                continue;
                                                            }
                                                            if ((checkVal & 2) != 0 && !keyQueue.isDownChecked(86, (byte) 0)) {
                                                                continue;
                                                            }
                                                            if ((checkVal & 1) != 0 && !keyQueue.isDownChecked(82, (byte) 0)) {
                                                                continue;
                                                            }
                                                            if (0 != (checkVal & 4) && !keyQueue.isDownChecked(81, (byte) 0)) {
                                                                continue;
                                                            }
                                                        }
                                                        check = true;
                                                        break;
                                                    }
                                                }
                                            }

                                            if (check) {
                                                // Ops 0 to 9 send a label numbered one higher, 1 to
                                                // 10. Op 10 takes the sprite path. Ops above 10 only
                                                // update their cooldown.
                                                if (baseOp < 10) {
                                                    this.actionSender.drawLabel(1 + baseOp, ld.locKey * -1411267053, 1908560031 * ld.targetId, ld.opParam * -368976511, "", -1424957207);
                                                } else if (10 == baseOp) {
                                                    this.actionSender.endFrame((byte) 67);
                                                    String hover = LocationManager.getNameOf(arg11, ld, (short) 255);
                                                    if (null == hover) {
                                                        hover = Strings.fallbackName;
                                                    }

                                                    String searchTag = ld.displayName + ColorUtils.colorTag(16777215, -460111298);
                                                    int callbacks = arg11.getFlagsFor(ld, -1714025906);
                                                    this.actionSender.drawSprite(-1411267053 * ld.locKey, ld.targetId * 1908560031, BitUtils.shiftMask(callbacks, (byte) 8), -368976511 * ld.opParam, hover, searchTag, (byte) 61);
                                                }

                                                int delay = ld.opDelays[baseOp];
                                                if (ld.opCooldowns == null) {
                                                    // Both arrays are sized by actionIds.length so every
                                                    // op index is valid. A freshly created opBase is all
                                                    // zeros, so the first delay is then just delay.
                                                    ld.opCooldowns = new int[ld.actionIds.length];
                                                }

                                                if (null == ld.opBase) {
                                                    ld.opBase = new int[ld.actionIds.length];
                                                }

                                                // A nonzero delay makes the op repeat while it stays
                                                // matched. The first trigger after a release waits
                                                // delay plus opBase, and later ones wait only delay.
                                                // For example, with arg12 = 100, delay = 5 and
                                                // opBase = 20, the op is next allowed at 125, and a
                                                // trigger at 125 sets the next one to 130. A zero
                                                // delay stores Integer.MAX_VALUE, so the op fires
                                                // once and then waits until line 298 resets it.
                                                if (delay != 0) {
                                                    if (ld.opCooldowns[baseOp] == 0) {
                                                        ld.opCooldowns[baseOp] = arg12 + delay + ld.opBase[baseOp];
                                                    } else {
                                                        ld.opCooldowns[baseOp] = delay + arg12;
                                                    }
                                                } else {
                                                    ld.opCooldowns[baseOp] = Integer.MAX_VALUE;
                                                }
                                            }

                                            // If no key of this op matched, the cooldown returns
                                            // to 0. The next match then counts as a first trigger
                                            // and gets opBase added again.
                                            if (!hasAny && ld.opCooldowns != null) {
                                                ld.opCooldowns[baseOp] = 0;
                                            }
                                        }
                                    }

                                    if (ld.dynamic) {
                                        boolean inBounds = ScriptContext2.indexOf(this.dragTracker, (byte) 19) >= hx0 && this.dragTracker.getOffset(-2123260472) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -62) < hx1 && this.dragTracker.getOffset(-1265054865) < hy1;
                                        boolean hoverHit = false;
                                        // The hover test counts on a count of 1, or on a count of
                                        // 4 only while flag M is clear.
                                        if (this.dragTracker.getCount(395897992) == 1 || !this.settings.isFlagM(745476907) && this.dragTracker.getCount(395897992) == 4) {
                                            hoverHit = inBounds;
                                        }

                                        boolean activeDrag = false;
                                        if (ScriptContext2.lengthOf(this.dragTracker, -1286310349) == 1 || !this.settings.isFlagM(1606678160) && ScriptContext2.lengthOf(this.dragTracker, -513266105) == 4) {
                                            // The drag test uses the limit/scale point, not the
                                            // current pointer.
                                            if (this.dragTracker.getLimit((byte) -56) >= hx0 && this.dragTracker.getScale(-149880053) >= hy0 && this.dragTracker.getLimit((byte) -82) < hx1 && this.dragTracker.getScale(-1607397831) < hy1) {
                                                activeDrag = true;
                                            }

                                            // The move offset is relative to the loc's origin, and
                                            // the actions are flushed only when the move succeeds.
                                            if (activeDrag && !this.settings.isFlagJ((byte) -9) && LocationManager.tryMoveStatic(arg11, ld, this.dragTracker.getLimit((byte) 21) - dx, this.dragTracker.getScale(-1068424574) - dy, -1036865563)) {
                                                this.actionSender.flush((byte) -68);
                                            }
                                        }

                                        if (ld.hasOverlay(2088858101)) {
                                            if (activeDrag) {
                                                ChatMessageQueue.pushFrame(arg13, new QueuedFrame(0, MouseHandler.snapshotX * 3463869 - dx, -2093701733 * MouseHandler.snapshotY - dy, ld), 1850062161);
                                            }

                                            if (hoverHit) {
                                                ChatMessageQueue.pushFrame(arg13, new QueuedFrame(1, 3463869 * MouseHandler.snapshotX - dx, -2093701733 * MouseHandler.snapshotY - dy, ld), 2008411911);
                                            }
                                        }

                                        if (447585077 * ld.typeCode == 1400) {
                                            BufferHolder sc = this.context.getLayerB(-1048674901);
                                            // Hover and drag are reported only when the point is
                                            // also inside the clipped rectangle.
                                            sc.queueMove(curX, curY, inBounds & hoverHit, inBounds & activeDrag, (byte) 12);
                                        }

                                        // The hover target changes only while the grid is locked,
                                        // for a loc other than the current one, under the point,
                                        // with bit 20 set in its flags.
                                        if (arg11.isGridLocked(971928399) && LocationManager.getCurrentGrid(arg11, -1608515723) != ld && inBounds && SceneRenderer.testBit20(arg11.getFlagsFor(ld, -1714025906), -1684170646)) {
                                            Grid gridA = arg11.getGrid(1832275536);
                                            gridA.setHoverTarget(ld, (byte) -97);
                                        }

                                        Grid gridB = arg11.getGrid(465107793);
                                        // The drag starts again every frame for every dynamic loc
                                        // that reaches here.
                                        gridB.beginDrag(ld, dx, dy, -721876130);
                                        if (ld.hasFace) {
                                            // This fires only when the tag is nonzero, and the tag
                                            // is passed as the child index.
                                            if (inBounds && ScriptContext2.tagOf(this.dragTracker, -1283052777) != 0 && null != ld.fontRef) {
                                                Fetcher fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -57), true, 1780663541).withArgs(ld.fontRef, -566895546);
                                                fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, ScriptContext2.tagOf(this.dragTracker, 1722461242), (byte) 1);
                                                ScriptEventBuilder skB = fCallback.build(1417759465);
                                                arg13.enqueuePendingMessage(skB, -1076333308);
                                            }

                                            // Clearing all three flags stops the enter callbacks
                                            // below from firing. It also makes the leave callbacks
                                            // fire for anything that was entered. Lines 334, 337
                                            // and 345 have already used the uncleared values.
                                            if (arg11.isGridLocked(-1291659598) || this.settings.isFlagJ((byte) 5)) {
                                                activeDrag = false;
                                                hoverHit = false;
                                                inBounds = false;
                                            }

                                            // headOver latches on the first frame activeDrag is
                                            // true, so fadeIn fires once per entry. It is cleared
                                            // only at line 377, when hoverHit drops.
                                            if (!ld.headOver && activeDrag) {
                                                ld.headOver = true;
                                                if (ld.fadeIn != null) {
                                                    Fetcher fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -112), true, 1780663541).withArgs(ld.fadeIn, -566895546);
                                                    fCallback = fCallback.withIntArg(MouseHandler.snapshotButton * 690607621 - dx, 1113338786);
                                                    fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, MouseHandler.snapshotLastY * 127809541 - dy, (byte) 1);
                                                    ScriptEventBuilder skB = fCallback.build(1208922024);
                                                    arg13.enqueuePendingMessage(skB, -1547813639);
                                                }
                                            }

                                            if (ld.headOver && hoverHit && null != ld.headIn) {
                                                Fetcher fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -100), true, 1780663541).withArgs(ld.headIn, -566895546);
                                                fCallback = fCallback.withIntArg(MouseHandler.snapshotX * 3463869 - dx, 1113338786);
                                                fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, -2093701733 * MouseHandler.snapshotY - dy, (byte) 1);
                                                ScriptEventBuilder skB = fCallback.build(2098956820);
                                                arg13.enqueuePendingMessage(skB, -1633684274);
                                            }

                                            // The leave callback goes through enqueueOutgoing, not
                                            // the pending queue used by the enter and repeat
                                            // callbacks.
                                            if (ld.headOver && !hoverHit) {
                                                ld.headOver = false;
                                                if (ld.headOut != null) {
                                                    Fetcher fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -48), true, 1780663541).withArgs(ld.headOut, -566895546);
                                                    fCallback = fCallback.withIntArg(MouseHandler.snapshotX * 3463869 - dx, 1113338786);
                                                    fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, -2093701733 * MouseHandler.snapshotY - dy, (byte) 1);
                                                    ScriptEventBuilder skB = fCallback.build(553854555);
                                                    arg13.enqueueOutgoing(skB, 1218054862);
                                                }
                                            }

                                            if (hoverHit && null != ld.tailIn) {
                                                Fetcher fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -31), true, 1780663541).withArgs(ld.tailIn, -566895546);
                                                fCallback = fCallback.withIntArg(3463869 * MouseHandler.snapshotX - dx, 1113338786);
                                                fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, MouseHandler.snapshotY * -2093701733 - dy, (byte) 1);
                                                ScriptEventBuilder skB = fCallback.build(273748343);
                                                arg13.enqueuePendingMessage(skB, -1107899789);
                                            }

                                            // stateA tracks inBounds the same way headOver tracks
                                            // the drag. fadeOut fires once on entry, tailA fires
                                            // every frame while inside, and tailB fires once on
                                            // leaving.
                                            if (!ld.stateA && inBounds) {
                                                ld.stateA = true;
                                                if (ld.fadeOut != null) {
                                                    Fetcher fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -86), true, 1780663541).withArgs(ld.fadeOut, -566895546);
                                                    fCallback = fCallback.withIntArg(MouseHandler.snapshotX * 3463869 - dx, 1113338786);
                                                    fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, -2093701733 * MouseHandler.snapshotY - dy, (byte) 1);
                                                    ScriptEventBuilder skB = fCallback.build(1485815239);
                                                    arg13.enqueuePendingMessage(skB, -1978082140);
                                                }
                                            }

                                            if (ld.stateA && inBounds && null != ld.tailA) {
                                                Fetcher fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -83), true, 1780663541).withArgs(ld.tailA, -566895546);
                                                fCallback = fCallback.withIntArg(3463869 * MouseHandler.snapshotX - dx, 1113338786);
                                                fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, -2093701733 * MouseHandler.snapshotY - dy, (byte) 1);
                                                ScriptEventBuilder skB = fCallback.build(781218096);
                                                arg13.enqueuePendingMessage(skB, -908057416);
                                            }

                                            if (ld.stateA && !inBounds) {
                                                ld.stateA = false;
                                                if (ld.tailB != null) {
                                                    Fetcher fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -61), true, 1780663541).withArgs(ld.tailB, -566895546);
                                                    fCallback = fCallback.withIntArg(3463869 * MouseHandler.snapshotX - dx, 1113338786);
                                                    fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, MouseHandler.snapshotY * -2093701733 - dy, (byte) 1);
                                                    ScriptEventBuilder skB = fCallback.build(832302503);
                                                    arg13.enqueueOutgoing(skB, -1402415048);
                                                }
                                            }

                                            // headSet is queued every frame while it is set, as a
                                            // frame-3 entry.
                                            if (ld.headSet != null) {
                                                Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -79).withArgs(ld.headSet, -566895546);
                                                ScriptEventBuilder skB = fCallback.build(257209708);
                                                arg13.enqueueFrame3(skB, (byte) -55);
                                            }

                                            CacheStatBuffer statBuffer = this.context.getLayerA(1259941355);
                                            if (null != ld.soundA && CacheStatBuffer.changeCountA(statBuffer, -2134264506) > ld.lastReadA * 1767025199) {
                                                boolean changeFound = false;
                                                if (null != ld.soundIdsA) {
                                                    // More than 32 new changes since the last read skips
                                                    // the scan and fires soundA unconditionally. For
                                                    // example, lastReadA at 10 and a count of 50 gives
                                                    // 40, so there is no scan. With no soundIdsA, any
                                                    // new change fires.
                                                    if (CacheStatBuffer.changeCountA(statBuffer, -2134537210) - ld.lastReadA * 1767025199 <= 32) {
                                                        int chgIdx = 1767025199 * ld.lastReadA;

                                                        // The scan starts at the first unread change. It
                                                        // fires soundA at most once and stops at the first
                                                        // change whose value is in soundIdsA.
                                                        scanA:
                                                        while (chgIdx < CacheStatBuffer.changeCountA(statBuffer, -2142254784)) {
                                                            int chgVal = statBuffer.changeAtA(chgIdx, 1547345665);

                                                            for (int i1 = 0; i1 < ld.soundIdsA.length; ++i1) {
                                                                if (ld.soundIdsA[i1] == chgVal) {
                                                                    Fetcher fCallback = IdentityKit.createLoader(ld, (byte) 29).withArgs(ld.soundA, -566895546);
                                                                    ScriptEventBuilder skB = fCallback.build(1181543506);
                                                                    arg13.enqueuePendingMessage(skB, -750860214);
                                                                    break scanA;
                                                                }
                                                            }

                                                            ++chgIdx;
                                                        }
                                                    } else {
                                                        changeFound = true;
                                                    }
                                                } else {
                                                    changeFound = true;
                                                }

                                                if (changeFound) {
                                                    Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -64).withArgs(ld.soundA, -566895546);
                                                    ScriptEventBuilder skB = fCallback.build(-256052557);
                                                    arg13.enqueuePendingMessage(skB, -1871539028);
                                                }

                                                // The read position moves to the current count
                                                // whether or not anything fired, so each change is
                                                // examined only once.
                                                ld.lastReadA = CacheStatBuffer.changeCountA(statBuffer, -2132588533) * 1083759823;
                                            }

                                            if (null != ld.soundB && statBuffer.changeCountB((byte) 58) > -1275449571 * ld.lastReadB) {
                                                boolean changeFound = false;
                                                if (null != ld.soundIdsB) {
                                                    // Same rule as soundA: a gap over 32, or no id list,
                                                    // fires without scanning.
                                                    if (statBuffer.changeCountB((byte) 92) - ld.lastReadB * -1275449571 <= 32) {
                                                        int chgIdx = ld.lastReadB * -1275449571;

                                                        scanB:
                                                        while (chgIdx < statBuffer.changeCountB((byte) 110)) {
                                                            int chgVal = CacheStatBuffer.changeAtB(statBuffer, chgIdx, (byte) 16);

                                                            for (int i1 = 0; i1 < ld.soundIdsB.length; ++i1) {
                                                                if (ld.soundIdsB[i1] == chgVal) {
                                                                    Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -106).withArgs(ld.soundB, -566895546);
                                                                    ScriptEventBuilder skB = fCallback.build(1369557958);
                                                                    arg13.enqueuePendingMessage(skB, -1378614254);
                                                                    break scanB;
                                                                }
                                                            }

                                                            ++chgIdx;
                                                        }
                                                    } else {
                                                        changeFound = true;
                                                    }
                                                } else {
                                                    changeFound = true;
                                                }

                                                if (changeFound) {
                                                    Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -8).withArgs(ld.soundB, -566895546);
                                                    ScriptEventBuilder skB = fCallback.build(1466126365);
                                                    arg13.enqueuePendingMessage(skB, -987844789);
                                                }

                                                ld.lastReadB = statBuffer.changeCountB((byte) 19) * 1686506293;
                                            }

                                            if (null != ld.soundC && statBuffer.changeCountC(-457002069) > ld.lastReadC * 731887271) {
                                                boolean changeFound = false;
                                                if (ld.soundIdsC != null) {
                                                    // Same rule as soundA and soundB for the third
                                                    // change list.
                                                    if (statBuffer.changeCountC(-457002069) - 731887271 * ld.lastReadC <= 32) {
                                                        int chgIdx = 731887271 * ld.lastReadC;

                                                        scanC:
                                                        while (chgIdx < statBuffer.changeCountC(-457002069)) {
                                                            int chgVal = statBuffer.changeAtC(chgIdx, 651691103);

                                                            for (int i1 = 0; i1 < ld.soundIdsC.length; ++i1) {
                                                                if (ld.soundIdsC[i1] == chgVal) {
                                                                    Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -27).withArgs(ld.soundC, -566895546);
                                                                    ScriptEventBuilder skB = fCallback.build(-265791988);
                                                                    arg13.enqueuePendingMessage(skB, -1926230297);
                                                                    break scanC;
                                                                }
                                                            }

                                                            ++chgIdx;
                                                        }
                                                    } else {
                                                        changeFound = true;
                                                    }
                                                } else {
                                                    changeFound = true;
                                                }

                                                if (changeFound) {
                                                    Fetcher fCallback = IdentityKit.createLoader(ld, (byte) 11).withArgs(ld.soundC, -566895546);
                                                    ScriptEventBuilder skB = fCallback.build(372883715);
                                                    arg13.enqueuePendingMessage(skB, -816815727);
                                                }

                                                ld.lastReadC = statBuffer.changeCountC(-457002069) * -2004971241;
                                            }

                                            // The eight cycle checks below all compare against the
                                            // single lastReadD. It is stored only after all of
                                            // them at line 592, so each can fire at most once per
                                            // new cycle.
                                            if (statBuffer.updateCycleE((byte) -78) > ld.lastReadD * 762004815 && null != ld.graphicE) {
                                                Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -83).withArgs(ld.graphicE, -566895546);
                                                ScriptEventBuilder skB = fCallback.build(1890909022);
                                                arg13.enqueuePendingMessage(skB, -1755048339);
                                            }

                                            if (statBuffer.updateCycleG((byte) 0) > ld.lastReadD * 762004815 && ld.graphicG != null) {
                                                Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -114).withArgs(ld.graphicG, -566895546);
                                                ScriptEventBuilder skB = fCallback.build(-236817522);
                                                arg13.enqueuePendingMessage(skB, -1570116428);
                                            }

                                            if (CacheStatBuffer.updateCycleN(statBuffer, -1032140671) > ld.lastReadD * 762004815 && ld.graphicN != null) {
                                                Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -49).withArgs(ld.graphicN, -566895546);
                                                ScriptEventBuilder skB = fCallback.build(1405085214);
                                                arg13.enqueuePendingMessage(skB, -1491002392);
                                            }

                                            if (statBuffer.updateCycleZ(-1852897231) > ld.lastReadD * 762004815 && null != ld.graphicZ) {
                                                Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -49).withArgs(ld.graphicZ, -566895546);
                                                ScriptEventBuilder skB = fCallback.build(1231871248);
                                                arg13.enqueuePendingMessage(skB, -1668469975);
                                            }

                                            if (CacheStatBuffer.updateCycleX(statBuffer, (byte) 1) > 762004815 * ld.lastReadD && ld.graphicX != null) {
                                                Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -39).withArgs(ld.graphicX, -566895546);
                                                ScriptEventBuilder skB = fCallback.build(1913287500);
                                                arg13.enqueuePendingMessage(skB, -2095179275);
                                            }

                                            if (statBuffer.updateCycleC((byte) 76) > 762004815 * ld.lastReadD && null != ld.graphicC) {
                                                Fetcher fCallback = IdentityKit.createLoader(ld, (byte) 17).withArgs(ld.graphicC, -566895546);
                                                ScriptEventBuilder skB = fCallback.build(609261749);
                                                arg13.enqueuePendingMessage(skB, -1391625580);
                                            }

                                            if (statBuffer.updateCycleK(-1281238581) > 762004815 * ld.lastReadD && ld.graphicK != null) {
                                                Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -128).withArgs(ld.graphicK, -566895546);
                                                ScriptEventBuilder skB = fCallback.build(408099095);
                                                arg13.enqueuePendingMessage(skB, -1981403770);
                                            }

                                            if (statBuffer.updateCycleU((byte) 29) > 762004815 * ld.lastReadD && null != ld.graphicU) {
                                                Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -52).withArgs(ld.graphicU, -566895546);
                                                ScriptEventBuilder skB = fCallback.build(1515455974);
                                                arg13.enqueuePendingMessage(skB, -1539831667);
                                            }

                                            // This must stay after every cycle check above. Moving
                                            // it earlier would suppress the checks that follow it.
                                            ld.lastReadD = CacheStatBuffer.currentCycle(statBuffer, -2116830216) * -79646289;
                                            if (null != ld.tagSet) {
                                                KeyValueBuffer kvBuffer = this.context.getSpriteB(241339085);

                                                // Each key-value entry produces its own event, so an
                                                // empty buffer produces none.
                                                for (int i1 = 0; i1 < KeyValueBuffer.sizeOf(kvBuffer, -1143514087); ++i1) {
                                                    Fetcher fCallback = IdentityKit.createLoader(ld, (byte) 45).withArgs(ld.tagSet, -566895546);
                                                    fCallback = ScriptEventBuilderImpl.withKeyStatic(fCallback, kvBuffer.keyAt(i1, -1869179701), (byte) 124);
                                                    fCallback = ScriptEventBuilderImpl.withValueStatic(fCallback, kvBuffer.valueAt(i1, (byte) 1), 1912837911);
                                                    ScriptEventBuilder skB = fCallback.build(1529832822);
                                                    arg13.enqueuePendingMessage(skB, -1579612103);
                                                }
                                            }

                                            int[] keyList;
                                            int keyVal;
                                            int i2;
                                            if (ld.keyIds != null) {
                                                // Each queued key gets a separate event, and an
                                                // empty snapshot sends none.
                                                keyList = keyQueue.copyQueuedSnapshot(-370341758);

                                                for (i2 = 0; i2 < keyList.length; ++i2) {
                                                    keyVal = keyList[i2];
                                                    Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -77).withArgs(ld.keyIds, -566895546);
                                                    fCallback = ScriptEventBuilderImpl.withKeyStatic(fCallback, keyVal, (byte) 45);
                                                    ScriptEventBuilder skB = fCallback.build(212407098);
                                                    arg13.enqueuePendingMessage(skB, -854981927);
                                                }
                                            }

                                            if (ld.keyIdsB != null) {
                                                keyList = keyQueue.copyQueuedKeys((byte) -7);

                                                for (i2 = 0; i2 < keyList.length; ++i2) {
                                                    keyVal = keyList[i2];
                                                    Fetcher fCallback = IdentityKit.createLoader(ld, (byte) -103).withArgs(ld.keyIdsB, -566895546);
                                                    fCallback = ScriptEventBuilderImpl.withKeyStatic(fCallback, keyVal, (byte) 122);
                                                    ScriptEventBuilder skB = fCallback.build(1513244696);
                                                    arg13.enqueuePendingMessage(skB, -1268703727);
                                                }
                                            }
                                        }
                                    }

                                    if (!ld.dynamic) {
                                        if (arg11.isGridLocked(1188264142) || this.settings.isFlagJ((byte) -5)) {
                                            // This continue skips the rest of this loc, including
                                            // the child rendering at line 661. A non-dynamic loc's
                                            // children are therefore not drawn while the grid is
                                            // locked or flag J is set.
                                            continue;
                                        }

                                        boolean doClick = false;
                                        if ((-2114354441 * ld.targetSlot >= 0 || 0 != 298965331 * ld.linkFlags) && ScriptContext2.indexOf(this.dragTracker, (byte) -58) >= hx0 && this.dragTracker.getOffset(-1439385271) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -4) < hx1 && this.dragTracker.getOffset(-1758384648) < hy1) {
                                            doClick = true;
                                        }

                                        if (doClick) {
                                            if (ld.targetSlot * -2114354441 >= 0) {
                                                // targetSlot indexes the array currently being
                                                // walked, not the loc's own children.
                                                arg11.getOverlayAt(-1964731766).setPreviousAt(arg0[ld.targetSlot * -2114354441], -232692043);
                                            } else {
                                                arg11.getOverlayAt(-2103484749).setPreviousAt(ld, -1809316196);
                                            }
                                        }

                                        if (8 == ld.kind * 386562413 && ScriptContext2.indexOf(this.dragTracker, (byte) -104) >= hx0 && this.dragTracker.getOffset(-1886878484) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -105) < hx1 && this.dragTracker.getOffset(-656178108) < hy1) {
                                            arg11.getOverlayAt(-2075930005).setCurrentAt(ld, 586681532);
                                        }

                                        // Edge scrolling is applied only when the content height
                                        // exceeds the visible height. The x passed in is the loc's
                                        // right edge.
                                        if (-1862525291 * ld.overflowY > ld.sizeY * -1852180057) {
                                            this.applyEdgeScroll(ld, dx + ld.sizeX * -1781823701, dy, ld.sizeY * -1852180057, -1862525291 * ld.overflowY, ScriptContext2.indexOf(this.dragTracker, (byte) -113), this.dragTracker.getOffset(-300150506), arg11, 39652145);
                                        }
                                    }

                                    if (386562413 * ld.kind == 0) {
                                        // The children of a kind-0 loc sit in the same array
                                        // between childStart and childEnd. They are clipped to
                                        // this loc's clipped rectangle and offset by its origin
                                        // minus its pivot.
                                        this.renderLocs(arg0, ld.childStart * 1966020309, ld.childEnd * 215017211, -1411267053 * ld.locKey, 1908560031 * ld.targetId, hx0, hy0, hx1, hy1, dx - ld.pivotX * -1237515415, dy - ld.pivotY * 353130937, arg11, arg12, arg13, (byte) 111);
                                        if (ld.childLocs != null) {
                                            // Extra children carry target -1 so they match this
                                            // loc as parent at line 40.
                                            this.renderLocs(ld.childLocs, 0, ld.childLocs.length - 1, -1411267053 * ld.locKey, -1, hx0, hy0, hx1, hy1, dx - ld.pivotX * -1237515415, dy - ld.pivotY * 353130937, arg11, arg12, arg13, (byte) 73);
                                        }

                                        // Only a loc with target -1 looks up a queued widget by
                                        // its key. When the widget is found, its slot is laid out
                                        // inside this loc's clipped rectangle.
                                        if (-1 == ld.targetId * 1908560031) {
                                            WidgetEntry widget = (WidgetEntry) ItemContainerMap.findNode(arg11.queue, -1411267053 * ld.locKey);
                                            if (widget != null) {
                                                // A widget in mode 0 under the snapshot point
                                                // consumes the click unless flag J is set. The
                                                // actions also take alpha unless ctrl was set at
                                                // entry.
                                                if (-1893599985 * widget.modalMode == 0 && MouseHandler.snapshotX * 3463869 >= hx0 && MouseHandler.snapshotY * -2093701733 >= hy0 && MouseHandler.snapshotX * 3463869 < hx1 && MouseHandler.snapshotY * -2093701733 < hy1) {
                                                    if (!this.settings.isFlagJ((byte) -50)) {
                                                        arg13.clearMessages(147502580);
                                                        Grid valGrid = arg11.getGrid(203242792);
                                                        valGrid.checkIdle((byte) 18);
                                                        if (!ctrl) {
                                                            this.actionSender.setAlpha(976385994);
                                                        }
                                                    }
                                                }

                                                this.layoutSlotChecked(widget.widgetId * 961859241, hx0, hy0, hx1, hy1, dx, dy, arg11, arg12, arg13, -359499772);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure in the walk is rethrown wrapped, ending the whole pass.
            throw ExceptionWrapper.wrapError(e, "ph.al(" + ')');
        }
    }
}
