package unnamed;

import net.runelite.api.events.WidgetClosed;

public class SceneRenderer2 {
    final RenderCommands actionSender;
    final StateView settings;
    final EntityAccess context;
    final ScriptContext2 dragTracker = new ScriptContext2();

    public void relocateWidget(int id, int target, FrameHolder frameHolder, ChatMessageQueue chatMsgs) {
        WidgetEntry w1 = (WidgetEntry) ItemContainerMap.findNode(frameHolder.queue, id);
        WidgetEntry w2 = (WidgetEntry) ItemContainerMap.findNode(frameHolder.queue, target);
        if (w2 != null) {
            // The widget already at target is closed first; its queued events are dropped only if
            // nothing is moving in or the incoming widget has a different id.
            removeWidget(w2, null == w1 || w1.widgetId * 961859241 != 961859241 * w2.widgetId, frameHolder, (byte) 76);
        }
        if (w1 != null) {
            // Moving the entry after the occupant is removed leaves only w1 under the target key.
            w1.remove();
            frameHolder.queue.insertNode(w1, target);
        }
        // The component at target is revalidated so it lays out the moved group.
        TargetRef childEntry = frameHolder.getTarget(target, 369492146);
        if (childEntry != null) {
            // the upper 16 bits of a widget id select its group
            LayoutResetter.revalidate(frameHolder.widgetGroups[childEntry.id * -1411267053 >>> 16], childEntry, true, frameHolder, chatMsgs, -1179566488);
        }
        renderScene(this, LayoutPhase.instance, frameHolder, -40557124);
    }

    public static void processDrag(SceneRenderer2 sceneLayout, FrameHolder frameHolder) {
        if (sceneLayout == null) {
            sceneLayout.clearPendingDrop(frameHolder);
        }
        TouchTracker touchState = frameHolder.getGrid(857738460);
        if (!touchState.hasAnchor(789854388)) {
            return;
        }
        touchState.bumpTicksCheck(463096485);
        int dragStartY = touchState.getCounterScaled(575698690);
        int dragStartX = touchState.getOffsetB(767437498);
        // A drag that is not accepted or not active is dropped after more than one tick, sending
        // moveTo only if it was never marked done.
        if (!touchState.isAccepted((byte) -42) || !touchState.isActive(-100933825)) {
            if (touchState.getTicksAlt((byte) -40) > 1) {
                if (!touchState.isDoneFlag(-1213781481) && sceneLayout.settings.getTileA(1400353263) > 0) {
                    sceneLayout.actionSender.moveTo(TouchTracker.getHeight(touchState, 1294458862) + dragStartY, touchState.getBoundsBHint(-1127355202) + dragStartX, 509459324);
                }
                touchState.clearTargets(-1782153060);
            }
            return;
        } else {
            TargetRef source = touchState.getAnchor(-415149204);
            TargetRef dragTarget = touchState.getSecondaryTarget((byte) -3);
            int dragStartMaskedX = TouchTracker.getDragXRaw(touchState, 1393820672);
            int dragStartMaskedY = touchState.getStartY(-2057459808);
            int dragOffsetX = TouchTracker.getHeight(touchState, 1294458862);
            int dragOffsetY = touchState.getBoundsBHint(761145834);
            int mouseX = MouseHandler.snapshotX * 3463869;
            int mouseY = MouseHandler.snapshotY * -2093701733;
            int dx = mouseX - dragStartY;
            int dy = mouseY - dragStartX;
            // keep the dragged widget inside the bounds of the drag target
            if (dx < dragStartMaskedX) {
                dx = dragStartMaskedX;
            }
            // The right edge is clamped after the left, so a source wider than the target ends
            // left of the target. Example: left 10, target width 100, source width 30 gives dx in
            // 10..80, and 95 becomes 80.
            if (dx + source.width * -1781823701 > dragStartMaskedX + dragTarget.width * -1781823701) {
                dx = dragStartMaskedX + dragTarget.width * -1781823701 - source.width * -1781823701;
            }
            if (dy < dragStartMaskedY) {
                dy = dragStartMaskedY;
            }
            if (source.height * -1852180057 + dy > dragStartMaskedY + dragTarget.height * -1852180057) {
                dy = dragStartMaskedY + dragTarget.height * -1852180057 - source.height * -1852180057;
            }
            int dragTargetX = dx - dragOffsetX;
            int dragTargetY = dy - dragOffsetY;
            int threshold = source.dragDeadZone * -1142058367;
            // the drag only counts once it has lasted long enough and moved past the dead zone
            if (touchState.getTicksAlt((byte) -33) > source.dragDeadTime * -1252092085 && (dragTargetX > threshold || dragTargetX < -threshold || dragTargetY > threshold || dragTargetY < -threshold)) {
                // Once marked finished, onDrag runs on this and later calls, and release is
                // treated as a drop.
                TouchTracker.markFinished(touchState, -2016401822);
            }
            // Script coordinates are relative to the target's origin and include its scroll
            // offset.
            int finalDx = dx - dragStartMaskedX + dragTarget.scrollX * -1237515415;
            int finalDy = dy - dragStartMaskedY + 353130937 * dragTarget.scrollY;
            if (null != source.onDrag && touchState.isDoneFlag(-1932863080)) {
                ScriptRunner.runScript(ScriptEventBuilder.withChildIndexStatic(ScriptEventFactory.createLoader(source, (byte) 38).setArgs(source.onDrag, -566895546).setMouseX(finalDx, 1113338786), finalDy, (byte) 1).build(1893256145), 1647118058);
            }
            // A press state of zero ends the drag on this call.
            if (1569107801 * MouseHandler.pressState == 0) {
                if (touchState.isDoneFlag(-692578232)) {
                    if (null != source.onDragRelease) {
                        ScriptEvent dragEvent = ScriptEventBuilder.withChildIndexStatic(ScriptEventFactory.createLoader(source, (byte) -3).setArgs(source.onDragRelease, -566895546).setMouseX(finalDx, 1113338786), finalDy, (byte) 1).setDragTarget(touchState.getHover(-2007754747), (byte) -78).build(751448600);
                        sceneLayout.actionSender.bindTexture(dragEvent, 1353984555);
                    }
                    sceneLayout.actionSender.interpolate(source, touchState.getHover(-1982087150), -2081716789);
                } else {
                    // A drag that never passed the dead zone reports the start position plus
                    // offsets instead of a drop.
                    sceneLayout.actionSender.setColor(dragStartY + dragOffsetX, dragStartX + dragOffsetY, 546368439);
                }
                // With targets cleared, later calls return at the anchor check until a new drag
                // starts.
                touchState.clearTargets(-2041056389);
            }
        }
    }

    public void fireWidgetClosed(WidgetEntry stateKey, boolean syncToPacket, FrameHolder frameHolder) {
        // The closed event is always posted; the flag only controls purging of queued events.
        WidgetClosed wce = new WidgetClosed(stateKey.getId(), stateKey.getModalMode(), syncToPacket);
        ClientHolder.instance.getCallbacks().post(wce);
        if (syncToPacket) {
            int widgetId = stateKey.getId();
            // Events still queued for this widget id are purged from all three queues.
            discardEventsForGroup(widgetId, client.eventQueues.primaryQueue);
            discardEventsForGroup(widgetId, client.eventQueues.secondaryQueue);
            discardEventsForGroup(widgetId, client.eventQueues.tertiaryQueue);
        }
    }


    public void closeWidget(WidgetEntry w, boolean syncToPacket, FrameHolder frameHolder) {
        removeWidget(w, syncToPacket, frameHolder, (byte) 52);
    }

    public void clearPending(FrameHolder frameHolder, int check) {
        try {
            // Nothing happens when no state key is pending; otherwise the entry is removed and the
            // key reset.
            if (-1 != 499801433 * frameHolder.stateKey) {
                if (check >= 1774000827) {
                    throw new IllegalStateException();
                } else {
                    frameHolder.removeByKey(499801433 * frameHolder.stateKey, 1079217776);
                    frameHolder.stateKey = -1732647657;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ph.az(" + ')');
        }
    }

    void handleActionEvent2(QueuedFrame item, FrameHolder frameHolder) {
        if (item != null && item.owner != null) {
            // A child entry is handled only if its parent still holds that exact widget at the
            // same index, so stale events are dropped.
            if (1908560031 * item.owner.childIndex >= 0) {
                TargetRef array = frameHolder.getTarget(item.owner.parentId * -2141904727, 369492146);
                if (null == array || null == array.children || array.children.length == 0 || 1908560031 * item.owner.childIndex >= array.children.length || item.owner != array.children[item.owner.childIndex * 1908560031]) {
                    return;
                }
            }
            if (386562413 * item.owner.type == 11 && item.entryId * 1206176061 == 0) {
                if (item.owner.hitTest(-1522194485 * item.sourceIndex, -2081093033 * item.typeId, 0, 0, (byte) 8)) {
                    actionSender.pushState(item.owner, (byte) 14);
                }
            } else if (12 == 386562413 * item.owner.type) {
                IdEnumTable param = item.owner.getTextField(1518677563);
                if (param != null && IdEnumTable.isEditableStatic(param, -72122674)) {
                    // Entry 0 handles a mouse press with the two key states, entry 1 extends the
                    // selection, and other values are ignored.
                    switch (1206176061 * item.entryId) {
                        case 0:
                            actionSender.setLayer(item.owner, -366888381);
                            param.handleMouse(item.sourceIndex * -1522194485, -2081093033 * item.typeId, context.getSpriteF(1966466698).isKeyDown(82, (byte) 0), context.getSpriteF(1785702637).isKeyDown(81, (byte) 0), 1784136043);
                            break;
                        case 1:
                            param.extendSelection(item.sourceIndex * -1522194485, -2081093033 * item.typeId, 2141991263);
                    }
                }
            }
        }
    }

    public void removeWidget(WidgetEntry widget, boolean fireClosed, FrameHolder frameHolder, byte region) {
        // Closed listeners run before the widget is unlinked.
        fireWidgetClosed(widget, fireClosed, frameHolder);
        try {
            int stateKey = 961859241 * widget.widgetId;
            widget.remove();
            if (fireClosed) {
                // The key mapping is removed only when fireClosed is set; the group is always
                // released.
                frameHolder.removeByKey(stateKey, 1724615935);
            }
            frameHolder.releaseGroup(stateKey, (byte) 4);
            this.renderScene(this, LayoutPhase.instance, frameHolder, -2125207267);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ph.aj(" + ')');
        }
    }

    /**
     * This does the same removal as removeWidget but posts no closed event.
     */
    public void removeWidgetQuiet(WidgetEntry widget, boolean emitEvent, FrameHolder frameHolder) {
        int stateKey = 961859241 * widget.widgetId;
        widget.remove();
        if (emitEvent) {
            frameHolder.removeByKey(stateKey, 1515895139);
        }
        frameHolder.releaseGroup(stateKey, (byte) 4);
        this.renderScene(this, LayoutPhase.instance, frameHolder, -1419767397);
    }
}
