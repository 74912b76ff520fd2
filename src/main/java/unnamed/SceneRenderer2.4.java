package unnamed;
import net.runelite.api.events.WidgetLoaded;

public class SceneRenderer2 {
    final RenderCommands actionSender;
    final StateView settings;
    final EntityAccess context;
    /**
     * Each renderer owns its own tracker. The scroll and drag code reads its count and tag, and
     * endDrag resets it.
     */
    final ScriptContext2 dragTracker = new ScriptContext2();

    public SceneRenderer2(EntityAccess context, StateView settings, RenderCommands actionSender) {
        this.context = context;
        this.settings = settings;
        this.actionSender = actionSender;
    }

    /**
     * The high 16 bits of location select the component row. For example, 0x00A30005 selects row
     * 0xA3. The slot is keyed by the full location in the frame queue and is inserted before the
     * component lookup and revalidation.
     */
    public ItemSlot addItem(int location, int groupId, int leaf, FrameHolder frame, ChatMessageQueue queue) {
        ItemSlot item = new ItemSlot();
        item.groupId = groupId * -2089044583;
        item.kind = leaf * -493489120;
        frame.queue.insertNode(item, location);
        this.clearDynamicState(groupId, frame, (short) -2710);
        TargetRef target = frame.getComponent(location, 369492146);
        frame.revalidate(-936207129);
        // location >> 16 is a signed shift, so a location with the top bit set gives a negative
        // row index.
        EntityCollider.update(frame.components[location >> 16], target, false, frame, queue, -1179566488);
        loadScripts(this, groupId, frame, -1816783100);
        renderScene(this, LayoutPhase.DEFAULT, frame, 1776255378);
        return item;
    }

    public static ItemSlot addSlot(SceneRenderer2 renderer, int location, int groupId, int leaf, FrameHolder frame,
            ChatMessageQueue queue, byte opaque) {
        if (renderer == null) {
            renderer.addItemChecked(location, location, location, frame, queue, opaque);
        }
        try {
            ItemSlot item = new ItemSlot();
            item.groupId = -2089044583 * groupId;
            item.kind = leaf * -2126095889;
            frame.queue.insertNode(item, location);
            renderer.clearDynamicState(groupId, frame, (short) -2842);
            TargetRef target = frame.getComponent(location, 369492146);
            frame.revalidate(-639963082);
            EntityCollider.update(frame.components[location >> 16], target, false, frame, queue, -1179566488);
            loadScripts(renderer, groupId, frame, -927566245);
            renderScene(renderer, LayoutPhase.DEFAULT, frame, -1657275125);
            return item;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("ph.aq(").append(')').toString());
        }
    }

    public static void removeSlot(SceneRenderer2 renderer, ItemSlot item, boolean fullDestroy, FrameHolder frame) {
        if (renderer == null) {
            renderer.removeItem(item, fullDestroy, frame);
        }
        // The group id is read before unlink. It is needed for closing and unloading after the
        // slot has left the queue.
        int i = item.groupId * 961859241;
        item.unlink();
        // Only a full destroy closes the group. Unloading happens in both cases.
        if (fullDestroy) {
            frame.closeGroup(i, -1593213459);
        }

        frame.unloadGroup(i, (byte) 4);
        renderScene(renderer, LayoutPhase.DEFAULT, frame, 930228641);
    }

    /**
     * Resets the animation frame and cycle of every non-null root in a loaded group. An unloaded
     * group is left untouched.
     */
    void resetDynamicState(int groupId, FrameHolder frame) {
        if (frame.isGroupLoaded(groupId, (byte) 95)) {
            TargetRef[] roots = frame.components[groupId];

            for (int i = 0; i < roots.length; ++i) {
                TargetRef root = roots[i];
                if (null != root) {
                    root.animFrame = 0;
                    root.animCycle = 0;
                }
            }

        }
    }

    /**
     * Same reset as resetDynamicState. Null roots are skipped, and an unloaded group is a no-op.
     */
    void clearDynamicState(int groupId, FrameHolder frame, short opaque) {
        try {
            if (!frame.isGroupLoaded(groupId, (byte) 63)) {
                if (opaque >= 255) {
                    throw new IllegalStateException();
                }
                return;
            }
            TargetRef[] roots = frame.components[groupId];

            for (int i = 0; i < roots.length; ++i) {
                if (opaque >= 255) {
                    throw new IllegalStateException();
                }
                TargetRef root = roots[i];
                if (null == root) {
                    if (opaque >= 255) {
                        return;
                    }
                } else {
                    root.animFrame = 0;
                    root.animCycle = 0;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("ph.ap(").append(')').toString());
        }
    }

    /**
     * stateKey is set before layout and script loading, because both read it back to find the open
     * group.
     */
    public void startDrag(int actionId, int param, int iftype, FrameHolder me, ChatMessageQueue queue) {
        me.stateKey = actionId * -41337157;
        int uid = 499801433 * me.stateKey;
        // Layout covers the whole row (0 to length - 1), with -1, -1 passed as the parent values.
        if (me.isGroupLoaded(uid, (byte) 17)) {
            WidgetLayout.layout(me.components[uid], 0, me.components[uid].length - 1, -1, -1, param, iftype, false, me, queue, (byte) 78);
        }

        // Animation state is cleared for actionId itself, not for the group read back from
        // stateKey.
        this.clearDynamicState(actionId, me, (short) -28438);
        loadScripts(this, -142432066 * me.stateKey, me, -1969765509);
    }

    public void startDragSecondary(int actionId, int x, int y, FrameHolder me, ChatMessageQueue queue) {
        me.stateKey = actionId * 1732647657;
        int uid = 499801433 * me.stateKey;
        if (me.isGroupLoaded(uid, (byte) -68)) {
            WidgetLayout.layout(me.components[uid], 0, me.components[uid].length - 1, -1, -1, x, y, false, me, queue, (byte) -77);
        }

        this.clearDynamicState(actionId, me, (short) -8417);
        loadScripts(this, 499801433 * me.stateKey, me, -1910556757);
    }

    /**
     * Lays out every root of a loaded group over its full index range. An unloaded group is
     * skipped silently.
     */
    void layoutSlot(int groupId, int param1, int param2, int param3, int param4, int param5, int param6, FrameHolder frame, int param7, ChatMessageQueue queue) {
        if (frame.isGroupLoaded(groupId, (byte) 20)) {
            renderLocs(frame.components[groupId], 0, frame.components[groupId].length - 1, -1, -1, param1, param2, param3, param4, param5, param6, frame, param7, queue, (byte) 69);
        }
    }

    void layoutGroup(int groupId, int param1, int param2, int param3, int param4, int param5, int param6, FrameHolder frame, int param7, ChatMessageQueue queue) {
        if (!frame.isGroupLoaded(groupId, (byte) -28)) {
            return;
        }
        renderLocs(frame.components[groupId], 0, frame.components[groupId].length - 1, -1, -1, param1, param2, param3, param4, param5, param6, frame, param7, queue, (byte) 125);
    }

    public static void layoutComponents(SceneRenderer2 renderer, int groupId, int param1, int param2, int param3, int param4,
            int param5, int param6, FrameHolder frame, int param7, ChatMessageQueue queue) {
        if (renderer == null) {
            renderer.clearPendingDrop(frame);
        }
        if (!frame.isGroupLoaded(groupId, (byte) 1)) {
            return;
        }
        renderer.renderLocs(frame.components[groupId], 0, frame.components[groupId].length - 1, -1, -1, param1, param2, param3, param4, param5, param6, frame, param7, queue, (byte) 126);
    }

    void layoutSlotChecked(int groupId, int param1, int param2, int param3, int param4, int param5, int param6, FrameHolder frame,
            int param7, ChatMessageQueue queue, int opaque) {
        try {
            if (!frame.isGroupLoaded(groupId, (byte) 65)) {
                if (opaque == -1507115842) {
                    throw new IllegalStateException();
                }
                return;
            }
            renderLocs(frame.components[groupId], 0, frame.components[groupId].length - 1, -1, -1, param1, param2, param3, param4, param5, param6, frame, param7, queue, (byte) 31);
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("ph.am(").append(')').toString());
        }
    }

    /**
     * Walks the component tree of a loaded group in the given phase. Nothing happens when the
     * group is not loaded.
     */
    void updateIfVisible(int groupId, LayoutPhase mode, FrameHolder frame, byte opaque) {
        try {
            if (!frame.isGroupLoaded(groupId, (byte) -85)) {
                if (opaque <= 2) {
                    throw new IllegalStateException();
                }
                return;
            }
            this.processComponentTree(frame.components[groupId], mode, frame, (byte) 91);
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("ph.au(").append(')').toString());
        }
    }

    /**
     * Acts only when stateKey does not read as -1. It closes that group and then resets stateKey,
     * so it closes at most once per opening.
     */
    public void clearPendingDrop(FrameHolder frame) {
        if (-1 != 499801433 * frame.stateKey) {
            frame.closeGroup(499801433 * frame.stateKey, -19820424);
            frame.stateKey = -1732647657;
        }
    }

    public void clearPendingMove(FrameHolder frame) {
        if (-1 != 499801433 * frame.stateKey) {
            frame.closeGroup(499801433 * frame.stateKey, 1381603056);
            frame.stateKey = -1732647657;
        }
    }

    public void clearPendingSwap(FrameHolder frame) {
        if (-1 != 499801433 * frame.stateKey) {
            frame.closeGroup(499801433 * frame.stateKey, -1177043285);
            frame.stateKey = -1732647657;
        }
    }

    /**
     * Moves the slot at sourceId onto targetId, first removing any slot already keyed at targetId.
     */
    public void swapItems(int sourceId, int targetId, FrameHolder frame, ChatMessageQueue queue) {
        ItemSlot sa = (ItemSlot) IntHashMap.findNode(frame.queue, sourceId);
        ItemSlot sb = (ItemSlot) IntHashMap.findNode(frame.queue, targetId);
        if (sb != null) {
            // The displaced slot is destroyed fully only when there is no source or the two slots
            // belong to different groups. If the groups match, the group must stay open for the
            // incoming source.
            this.removeWidget(sb, null == sa || 961859241 * sa.groupId != -834488266 * sb.groupId, frame, (byte) 51);
        }

        if (sa != null) {
            // The source is unlinked before it is reinserted, so it is never in the queue under
            // both keys.
            sa.unlink();
            frame.queue.insertNode(sa, targetId);
        }

        TargetRef root = frame.getComponent(targetId, 369492146);
        if (root != null) {
            // root.id >>> 16 is an unsigned shift, unlike the signed one used in addItem, so the
            // row index here is never negative.
            EntityCollider.update(frame.components[root.id * -975009024 >>> 16], root, true, frame, queue, -1179566488);
        }

        renderScene(this, LayoutPhase.DEFAULT, frame, 1975824917);
    }

    public static void swapSlots(SceneRenderer2 renderer, int sourceId, int targetId, FrameHolder frame, ChatMessageQueue queue) {
        if (renderer == null) {
            renderer.clearPending(frame, sourceId);
            return;
        }
        ItemSlot source = (ItemSlot) IntHashMap.findNode(frame.queue, sourceId);
        ItemSlot target = (ItemSlot) IntHashMap.findNode(frame.queue, targetId);
        if (target != null) {
            renderer.removeWidget(target, null == source || 1455780981 * source.groupId != 1445933451 * target.groupId, frame, (byte) 60);
        }
        if (source != null) {
            source.unlink();
            frame.queue.insertNode(source, targetId);
        }
        TargetRef root = frame.getComponent(targetId, 369492146);
        if (root != null) {
            EntityCollider.update(frame.components[root.id * -1411267053 >>> 16], root, true, frame, queue, -1179566488);
        }
        renderScene(renderer, LayoutPhase.DEFAULT, frame, 1424717205);
    }

    public static void swapSlotsChecked(SceneRenderer2 renderer, int sourceId, int targetId, FrameHolder frame,
            ChatMessageQueue queue, byte opaque) {
        if (renderer == null) {
            renderer.swapItemsChecked(sourceId, sourceId, frame, queue, opaque);
        }
        try {
            ItemSlot source = (ItemSlot) IntHashMap.findNode(frame.queue, sourceId);
            ItemSlot target = (ItemSlot) IntHashMap.findNode(frame.queue, targetId);
            if (target != null) {
                if (opaque == 112) {
                    throw new IllegalStateException();
                }
                boolean differentGroup;
                if (null != source) {
                    if (opaque == 112) {
                        return;
                    }
                    // Same-group check as in swapItems: differentGroup decides whether
                    // removeWidget destroys fully.
                    if (961859241 * source.groupId == 961859241 * target.groupId) {
                        differentGroup = false;
                    } else {
                        if (opaque == 112) {
                            return;
                        }
                        differentGroup = true;
                    }
                } else {
                    differentGroup = true;
                }
                renderer.removeWidget(target, differentGroup, frame, (byte) 88);
            }
            if (source != null) {
                if (opaque == 112) {
                    throw new IllegalStateException();
                }
                source.unlink();
                frame.queue.insertNode(source, targetId);
            }
            TargetRef root = frame.getComponent(targetId, 369492146);
            if (root != null) {
                if (opaque == 112) {
                    return;
                }
                EntityCollider.update(frame.components[root.id * -1411267053 >>> 16], root, true, frame, queue, -1179566488);
            }
            renderScene(renderer, LayoutPhase.DEFAULT, frame, -262264145);
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("ph.af(").append(')').toString());
        }
    }

    void applyEdgeScroll(TargetRef iface, int left, int top, int height, int scrollHeight, int x, int y, FrameHolder me, int opaque) {
        try {
            // Widens the scrollbar's hit area while its thumb is being dragged
            int margin;
            if (me.scrollbarDragged) {
                margin = 32;
            } else {
                margin = 0;
            }
            // The drag flag is cleared on every call and set again only when the pointer lands on
            // the track, so a thumb drag ends as soon as the pointer leaves the widened area.
            me.scrollbarDragged = false;
            // Click scrolling runs only when the tracker count is 1, or when it is 4 and scrolling
            // is not locked. The tracker-tag step below runs either way.
            scroll: {
                if (this.dragTracker.getCount(395897992) != 1) {
                    if (opaque == 1168108119) {
                        throw new IllegalStateException();
                    }
                    if (this.settings.isScrollLocked(-115891325)) {
                        break scroll;
                    }
                    if (opaque == 1168108119) {
                        return;
                    }
                    if (this.dragTracker.getCount(395897992) != 4) {
                        break scroll;
                    }
                    if (opaque == 1168108119) {
                        return;
                    }
                }
                // The top arrow is a 16x16 box at (left, top). It is tested before the track, so a
                // click there always steps instead of jumping.
                if (x >= left) {
                    if (opaque == 1168108119) {
                        throw new IllegalStateException();
                    }
                    if (x < 16 + left) {
                        if (opaque == 1168108119) {
                            throw new IllegalStateException();
                        }
                        if (y >= top) {
                            if (opaque == 1168108119) {
                                throw new IllegalStateException();
                            }
                            if (y < 16 + top) {
                                if (opaque == 1168108119) {
                                    throw new IllegalStateException();
                                }
                                iface.scrollY -= -397970908;
                                break scroll;
                            }
                        }
                    }
                }
                // The bottom arrow is the 16x16 box that ends at top + height.
                if (x >= left) {
                    if (opaque == 1168108119) {
                        throw new IllegalStateException();
                    }
                    if (x < 16 + left) {
                        if (opaque == 1168108119) {
                            throw new IllegalStateException();
                        }
                        if (y >= top + height - 16) {
                            if (opaque == 1168108119) {
                                throw new IllegalStateException();
                            }
                            if (y < height + top) {
                                if (opaque == 1168108119) {
                                    throw new IllegalStateException();
                                }
                                iface.scrollY -= 397970908;
                                break scroll;
                            }
                        }
                    }
                }
                // The track lies between the arrows. Only here is the hit area widened by the drag
                // margin, horizontally.
                if (x >= left - margin) {
                    if (opaque == 1168108119) {
                        throw new IllegalStateException();
                    }
                    if (x < margin + (16 + left)) {
                        if (opaque == 1168108119) {
                            throw new IllegalStateException();
                        }
                        if (y >= top + 16) {
                            if (opaque == 1168108119) {
                                throw new IllegalStateException();
                            }
                            if (y < height + top - 16) {
                                if (opaque == 1168108119) {
                                    throw new IllegalStateException();
                                }
                                // The thumb length is the track length (height minus the two
                                // 16-pixel arrows) scaled by the visible fraction, and never less
                                // than 8 pixels. For example, height 100 and scrollHeight 400 give
                                // 68 * 100 / 400 = 17.
                                int handleSize = (height - 32) * height / scrollHeight;
                                if (handleSize < 8) {
                                    if (opaque == 1168108119) {
                                        throw new IllegalStateException();
                                    }
                                    handleSize = 8;
                                }
                                // The thumb maps linearly onto the scroll range. With height 100
                                // and scrollHeight 400 the handle is 17, so y = top + 24 gives 0
                                // and y = top + 75 gives 300, the largest offset.
                                iface.scrollY = (y - top - 16 - handleSize / 2) * (scrollHeight - height) / (height - 32 - handleSize) * 2047990921;
                                me.scrollbarDragged = true;
                            }
                        }
                    }
                }
            }
            // A nonzero tracker tag is added to scrollY while the pointer is between left minus
            // the widget width and the bar's right edge. The bottom row top + height is included.
            if (ScriptContext2.tagOf(this.dragTracker, 1299800630) != 0) {
                if (opaque == 1168108119) {
                    throw new IllegalStateException();
                }
                if (x >= left - -1781823701 * iface.width) {
                    if (opaque == 1168108119) {
                        throw new IllegalStateException();
                    }
                    if (y >= top) {
                        if (opaque == 1168108119) {
                            throw new IllegalStateException();
                        }
                        if (x < left + 16) {
                            if (opaque == 1168108119) {
                                throw new IllegalStateException();
                            }
                            if (y <= top + height) {
                                iface.scrollY += ScriptContext2.tagOf(this.dragTracker, 2103977538) * 1965278229;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("ph.ak(").append(')').toString());
        }
    }

    public void handleDrag(FrameHolder me, int opaque) {
        // The drag-start check runs before the drag state is read, so a drag it starts is handled
        // in this same call.
        this.checkDragStart(me);
        try {
            ActorState state = me.getDragState(1435556622);
            if (!state.hasAnchor(789854388)) {
                if (opaque != -753804188) {
                    return;
                }
                return;
            }
            state.bumpTicksCheck(-348663304);
            int originX = state.getCounterScaled(575698690);
            int originY = state.getOffsetB(1903790072);
            if (state.isAccepted((byte) 71)) {
                if (opaque != -753804188) {
                    return;
                }
                if (state.isActive(1899124219)) {
                    TargetRef effectiveDropped = state.getAnchor(-995621101);
                    TargetRef visited = state.getSecondaryTarget((byte) -2);
                    int minX = ActorState.getDragXRaw(state, 1393820672);
                    int minY = state.getStartY(1669709683);
                    int offsetX = ActorState.getHeight(state, 1294458862);
                    int offsetY = state.getBoundsBHint(-69672791);
                    int mouseX = MouseHandler.snapshotX * 3463869;
                    int mouseY = MouseHandler.snapshotY * -2093701733;
                    int dragX = mouseX - originX;
                    int dragY = mouseY - originY;
                    // Clamps the dragged widget inside the visited widget. With minX 10, a visited
                    // width of 200 and a dragged width of 30, dragX stays within 10..180. The min
                    // clamp runs first, so a dragged widget wider than its container ends up at
                    // the max bound.
                    if (dragX < minX) {
                        if (opaque != -753804188) {
                            return;
                        }
                        dragX = minX;
                    }

                    if (dragX + -1781823701 * effectiveDropped.width > -1781823701 * visited.width + minX) {
                        if (opaque != -753804188) {
                            throw new IllegalStateException();
                        }
                        dragX = minX + -1781823701 * visited.width - -1781823701 * effectiveDropped.width;
                    }

                    if (dragY < minY) {
                        if (opaque != -753804188) {
                            return;
                        }
                        dragY = minY;
                    }

                    if (-1852180057 * effectiveDropped.height + dragY > minY + visited.height * -1852180057) {
                        if (opaque != -753804188) {
                            throw new IllegalStateException();
                        }
                        dragY = minY + -1852180057 * visited.height - -1852180057 * effectiveDropped.height;
                    }

                    // The displacement is measured from the widget's own offset, so the dead zone
                    // is a square of half-width dragDeadZone around the start position.
                    int deltaX = dragX - offsetX;
                    int deltaY = dragY - offsetY;
                    int effectiveDelta = -1142058367 * effectiveDropped.dragDeadZone;
                    // Leaving the dead zone after the dead time starts the real drag
                    if (state.getTicksAlt((byte) -65) > effectiveDropped.dragDeadTime * -1252092085) {
                        if (opaque != -753804188) {
                            throw new IllegalStateException();
                        }
                        // Leaving the square on either axis, in either direction, marks the drag
                        // finished. Inside the square nothing changes until a later tick.
                        if (deltaX <= effectiveDelta && deltaX >= -effectiveDelta) {
                            if (opaque != -753804188) {
                                return;
                            }
                            if (deltaY <= effectiveDelta) {
                                if (opaque != -753804188) {
                                    return;
                                }
                                if (deltaY < -effectiveDelta) {
                                    if (opaque != -753804188) {
                                        throw new IllegalStateException();
                                    }
                                    ActorState.markFinished(state, -2016401822);
                                }
                            } else {
                                ActorState.markFinished(state, -2016401822);
                            }
                        } else {
                            ActorState.markFinished(state, -2016401822);
                        }
                    }

                    // g and h are the drop point in the visited widget's content space, with its
                    // scroll offset added.
                    int g = visited.scrollX * -1237515415 + (dragX - minX);
                    int h = 353130937 * visited.scrollY + (dragY - minY);
                    if (effectiveDropped.onDrag != null) {
                        if (opaque != -753804188) {
                            throw new IllegalStateException();
                        }
                        // onDrag is posted on every call once the drag has passed its dead zone,
                        // not just once.
                        if (state.isDoneFlag(-573758497)) {
                            CacheEntry special = ChatLog.withY(IdentityKit.forComponent(effectiveDropped, (byte) -10).withArgs(effectiveDropped.onDrag, -566895546).withX(g, 1113338786), h, (byte) 1).build(1110741471);
                            EventPoster.post(special, 194021221);
                        }
                    }

                    // Once the button is up the drag is settled one of two ways. A real drag runs
                    // onDragComplete and then the drop. A press that never left the dead zone
                    // becomes a plain click at the original position. Both paths clear the targets
                    // afterwards.
                    if (1569107801 * MouseHandler.snapshotPressState == 0) {
                        if (opaque != -753804188) {
                            throw new IllegalStateException();
                        }
                        if (state.isDoneFlag(-1416365229)) {
                            if (opaque != -753804188) {
                                throw new IllegalStateException();
                            }
                            if (null != effectiveDropped.onDragComplete) {
                                if (opaque != -753804188) {
                                    throw new IllegalStateException();
                                }
                                CacheEntry wrapped = ChatLog.withY(IdentityKit.forComponent(effectiveDropped, (byte) -121).withArgs(effectiveDropped.onDragComplete, -566895546).withX(g, 1113338786), h, (byte) 1).withTarget(state.getHover(-1996726555), (byte) -55).build(1883187312);
                                this.actionSender.runScript(wrapped, -370863054);
                            }

                            this.actionSender.dropOn(effectiveDropped, state.getHover(-1983131293), -504224587);
                        } else {
                            this.actionSender.clickAt(originX + offsetX, originY + offsetY, -1711319785);
                        }
                        state.clearTargets(-1517064322);
                    }
                    return;
                }
            }
            // Without an accepted drag, a press held for more than one tick is released at its
            // offset position when the mode setting is positive and no real drag happened.
            if (state.getTicksAlt((byte) -7) > 1) {
                if (opaque != -753804188) {
                    throw new IllegalStateException();
                }
                if (!state.isDoneFlag(-2023279059) && this.settings.getMode(7800590) > 0) {
                    if (opaque != -753804188) {
                        return;
                    }
                    this.actionSender.releaseAt(originX + ActorState.getHeight(state, 1294458862), originY + state.getBoundsBHint(1326496694), 205184959);
                }

                state.clearTargets(-1791838879);
            }
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("ph.as(").append(')').toString());
        }
    }

    /**
     * Posts a WidgetLoaded event only when the components table exists and has a row for uid. uid
     * must be within the table's length.
     */
    public void fireWidgetLoaded(int uid, FrameHolder frame) {
        TargetRef[][] views = frame.components;
        if ((views != null && views[uid] != null)) {
            WidgetLoaded loaded = new WidgetLoaded();
            loaded.setGroupId(uid);
            ClientHolder.client.getCallbacks().post(loaded);
        }

    }

    /**
     * Hover and drag state are reset before the stateKey check, so they are cleared even when no
     * group is open.
     */
    public static void endDrag(SceneRenderer2 renderer, FrameHolder me, int param1, int param2, int param3, int param4, ChatMessageQueue queue) {
        if (renderer == null) {
            renderer.finishDrag(me, param1, param1, param1, param1, queue);
            return;
        }
        Frame2.reset(me.getHoverState(-2097587184), (byte) 92);
        ActorState state = me.getDragState(1904090871);
        ActorState.resetAll(state, -515669156);
        if (499801433 * me.stateKey == -1) {
            return;
        }
        // The tracker takes the current mouse snapshot before layout runs, so the layout sees this
        // frame's input.
        renderer.dragTracker.reset(1569107801 * MouseHandler.snapshotPressState, MouseHandler.snapshotX * 3463869, MouseHandler.snapshotY * -2093701733, MouseHandler.snapshotStateAlt * -1825658975, MouseHandler.snapshotButton * 690607621, MouseHandler.snapshotLastY * 127809541, param4, 264099321);
        // The open group is laid out with param1 and param2 as the third and fourth layout values
        // and zeros elsewhere.
        renderer.layoutSlotChecked(499801433 * me.stateKey, 0, 0, param1, param2, 0, 0, me, param3, queue, -455684648);
    }

    /**
     * Handles menu input on a component. Entries whose target is gone are dropped without effect.
     */
    public void handleWidgetAction(MenuEntry2 object, FrameHolder me) {
        if (object != null && object.target != null) {
            // A child entry only counts while it is still in its parent's child list
            if (-1091051939 * object.target.childIndex >= 0) {
                // Each of these returns covers a way the entry may have gone stale: the parent is
                // gone, has no children, or the index is out of range or now holds another
                // component.
                TargetRef adjustedRoot = me.getComponent(object.target.parentId * 96552558, 369492146);
                if (null == adjustedRoot) {
                    return;
                }

                if (null == adjustedRoot.children) {
                    return;
                }

                if (adjustedRoot.children.length == 0) {
                    return;
                }

                if (1536916885 * object.target.childIndex >= adjustedRoot.children.length) {
                    return;
                }

                if (object.target != adjustedRoot.children[-393466051 * object.target.childIndex]) {
                    return;
                }
            }

            // Type 11 with action 0 activates the target only when the stored mouse point is
            // inside it.
            if (-679496859 * object.target.type == 11 && 1206176061 * object.action == 0) {
                if (object.target.containsPoint(-1522194485 * object.mouseX, -2081093033 * object.mouseY, 0, 0, (byte) 8)) {
                    this.actionSender.activate(object.target, (byte) 62);
                }
            } else if (12 == -1480610823 * object.target.type) {
                Widget2 view = object.target.getEditor(1518677563);
                if (view == null || !Widget2.isEnabled(view, 1008230218)) {
                    return;
                }

                switch(1206176061 * object.action) {
                    case 0:
                        this.actionSender.focus(object.target, 1655512638);
                        view.press(object.mouseX * -1522194485, 268950344 * object.mouseY, this.context.getSpriteF(1920002522).get(1200560289, (byte) 0), this.context.getSpriteF(-41441149).get(-814351221, (byte) 0), 1863413639);
                        break;
                    case 1:
                        view.release(object.mouseX * -1522194485, -2081093033 * object.mouseY, 2141991263);
                }
            }

        }
    }

    public static void dispatchWidgetAction(SceneRenderer2 renderer, MenuEntry2 entry, FrameHolder me) {
        if (renderer == null) {
            renderer.clearPendingSwap(me);
            return;
        }
        if (entry != null && entry.target != null) {
            // Same staleness checks as handleWidgetAction, folded into a single condition.
            if (804266077 * entry.target.childIndex >= 0) {
                TargetRef root = me.getComponent(entry.target.parentId * 2007800118, 369492146);
                if (null == root || (null == root.children || (root.children.length == 0 || 1908560031 * entry.target.childIndex >= root.children.length
                        || entry.target != root.children[entry.target.childIndex * 823754629]))) {
                    return;
                }
            }
            if (1503136031 * entry.target.type == 11 && entry.action * -808024114 == 0) {
                if (entry.target.containsPoint(-67569314 * entry.mouseX, 1249317964 * entry.mouseY, 0, 0, (byte) 8)) {
                    renderer.actionSender.activate(entry.target, (byte) -51);
                }
            } else if (12 == 386562413 * entry.target.type) {
                Widget2 view = entry.target.getEditor(1518677563);
                if (view != null && Widget2.isEnabled(view, 558520863)) {
                    switch (537995675 * entry.action) {
                        case 0:
                            renderer.actionSender.focus(entry.target, -777199195);
                            view.press(entry.mouseX * -1522194485, -2081093033 * entry.mouseY, renderer.context.getSpriteF(875835777).get(82, (byte) 0),
                                    renderer.context.getSpriteF(1185889116).get(1134936971, (byte) 0), -1508662750);
                            break;
                        case 1:
                            view.release(entry.mouseX * -1522194485, -2081093033 * entry.mouseY, 2141991263);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
