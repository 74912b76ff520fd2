package unnamed;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.events.WidgetDrag;
import net.runelite.api.widgets.WidgetUtil;

/**
 * Walks location trees each frame. It clips every loc to its parent, hit-tests it against the drag
 * tracker and queues the resulting actions and script events.
 *
 * Walks a range of loaders once per frame, clips each to its parent area, dispatches pointer, key
 * and change messages, and passes containers on to renderLocs.
 *
 * Walks interface component groups held by a LocationManager. Drag and wheel input goes through
 * dragTracker, and script nodes for components are sent through actionSender.
 *
 * Widget interaction and layout processing engine.
 *
 * Handles:
 * - Interface opening and closing
 * - Widget slot creation and movement
 * - Queued widget events and actions
 * - Layout dispatch and drag detection
 */
public class SceneRenderer2 {
    /**
     * Receives every command this class produces: menu entries, setAlpha and setScale hover
     * feedback, drop, click, move and release commands, and the script events bound by the tree
     * walks and load methods. The methods here only build the arguments for these calls.
     */
    final RenderCommands actionSender;
    /**
     * Queried for flags that gate input. isFlagJ suppresses hover feedback, move requests and the
     * non-interactive pointer handling in the walks, and isFlagM decides whether button value 4
     * counts like 1. isScrollLocked keeps value 4 from using the scrollbar buttons, and getMode
     * and getTileA gate the release and move commands of the drag handlers.
     */
    final StateView settings;
    /**
     * Source of the per-call input buffers. getSpriteF gives the key queue used for held, pressed
     * and released keys, and getSpriteB the key-value buffer whose entries match op keys and feed
     * tagSet and invArgs scripts. getLayerA gives the change counters scanned for change scripts,
     * and getLayerB the buffer fed by components whose typeCode is 1400.
     */
    final EntityAccess context;
    /**
     * Pointer state shared by every hit test of one walk. The entry points reset it from the
     * MouseHandler snapshot before laying out the root group, so a walk started some other way
     * reads whatever the last reset stored. In the walks, indexOf and getOffset give the pointer,
     * getLimit and getScale the position used when lengthOf is nonzero, getCount a held-button
     * value tested against 1 and 4, and tagOf the value that the scrollbar code adds to a scroll
     * offset.
     */
    final ScriptContext2 dragTracker = new ScriptContext2();

    /**
     * Moves the WidgetEntry stored under id in frameHolder.queue so that it is stored under
     * target, closing whatever entry already sits at target. With no entry under id, the target
     * entry is still closed and nothing takes its place. The revalidation and refresh at the end
     * run in every case.
     */
    public void relocateWidget(int id, int target, LocationManager frameHolder, ChatMessageQueue chatMsgs) {
        // Both lookups happen before any change, so w1 and w2 describe the table as it was when
        // the call began.
        WidgetEntry w1 = (WidgetEntry) IntHashMap.findNode(frameHolder.queue, id);
        WidgetEntry w2 = (WidgetEntry) IntHashMap.findNode(frameHolder.queue, target);
        if (w2 != null) {
            // The flag passed to removeWidget is true when nothing is moving in or the moving
            // entry belongs to a different group. Only then are the target's key removed from
            // frameHolder and its queued events purged; the WidgetClosed event is posted either
            // way. Example: w1.widgetId 5 and w2.widgetId 5 give false, so the key of group 5
            // stays.
            removeWidget(w2, null == w1 || w1.widgetId * 961859241 != 961859241 * w2.widgetId, frameHolder, (byte) 76);
        }
        if (w1 != null) {
            // The entry is unlinked from its old position before insertNode links it under target.
            w1.remove();
            frameHolder.queue.insertNode(w1, target);
        }
        // Loads the component whose id is target. A null result only skips the revalidation; the
        // refresh below still runs.
        CacheLoader childEntry = frameHolder.loadEntry(target, 369492146);
        // The group index is the upper 16 bits of the loaded component's id. For example an id of
        // 0x00050003 selects widgetGroups[5], and revalidate is then called for that one component
        // inside it.
        if (childEntry != null) {
            // the upper 16 bits of a widget id select its group
            LayoutResetter.revalidate(frameHolder.widgetGroups[childEntry.id * -1411267053 >>> 16], childEntry, true, frameHolder, chatMsgs, -1179566488);
        }
        // Re-walks the open root group through updateIfVisible with DefinitionCache.instance, so
        // hover scripts of the root group are bound again after the table edit; with no root group
        // open it does nothing.
        refreshWidgetPositionOf(this, DefinitionCache.instance, frameHolder, -40557124);
    }

    /**
     * Advances the drag held in frameHolder's TouchTracker by one step. It clamps the dragged
     * component inside its bounding component and marks the drag once it passes the dead time and
     * dead zone. While marked, onDrag runs; when pressState reads 0, a marked drag sends its
     * release script and interpolate, and an unmarked one sends setColor. handleDrag follows the
     * same steps with guard values and other command names.
     */
    public static void processDrag(SceneRenderer2 sceneLayout, LocationManager frameHolder) {
        if (sceneLayout == null) {
            sceneLayout.clearPendingDrop(frameHolder);
        }
        // The TouchTracker holds the anchor (dragged) component, the secondary (bounding)
        // component and the offsets read below.
        TouchTracker touchState = frameHolder.getGrid(857738460);
        // No anchor means no press is tracked, so nothing is read or changed.
        if (!touchState.hasAnchor(789854388)) {
            return;
        }
        // bumpTicksCheck is called before getTicksAlt is read below, so both tick tests in this
        // call see the value after it.
        touchState.bumpTicksCheck(463096485);
        // dragStartY is subtracted from the mouse x and dragStartX from the mouse y below, so each
        // serves as the grab offset on that axis; the setColor call at the end adds them back to
        // get the press point.
        int dragStartY = touchState.getCounterScaled(575698690);
        int dragStartX = touchState.getOffsetB(767437498);
        // A tracker that is not both accepted and active is not dragging a component. From the
        // second tick on, this branch may send moveTo and then clears the targets; on the first
        // tick it returns without touching anything.
        if (!touchState.isAccepted((byte) -42) || !touchState.isActive(-100933825)) {
            if (touchState.getTicksAlt((byte) -40) > 1) {
                // moveTo is sent only when the drag was never marked and getTileA is positive. Its
                // point is the grab offset plus the getHeight and getBoundsBHint values, which the
                // drag branch uses as the reference position.
                if (!touchState.isDoneFlag(-1213781481) && sceneLayout.settings.getTileA(1400353263) > 0) {
                    sceneLayout.actionSender.moveTo(TouchTracker.getHeight(touchState, 1294458862) + dragStartY, touchState.getBoundsBHint(-1127355202) + dragStartX, 509459324);
                }
                // The targets are cleared whether or not moveTo was sent.
                touchState.clearTargets(-1782153060);
            }
            return;
        } else {
            CacheLoader source = touchState.getAnchor(-415149204);
            CacheLoader dragTarget = touchState.getSecondaryTarget((byte) -3);
            // dragStartMaskedX and dragStartMaskedY are the left and top edge of the area the
            // dragged component may occupy. dragOffsetX and dragOffsetY are the reference position
            // from which the dead-zone distance is measured.
            int dragStartMaskedX = TouchTracker.getDragXRaw(touchState, 1393820672);
            int dragStartMaskedY = touchState.getStartY(-2057459808);
            int dragOffsetX = TouchTracker.getHeight(touchState, 1294458862);
            int dragOffsetY = touchState.getBoundsBHint(761145834);
            // The pointer comes from the MouseHandler snapshot, not from dragTracker, so this
            // method does not depend on the tracker having been reset.
            int mouseX = MouseHandler.snapshotX * 3463869;
            int mouseY = MouseHandler.snapshotY * -2093701733;
            // dx and dy are where the dragged component's corner would sit: the pointer minus the
            // grab offset.
            int dx = mouseX - dragStartY;
            int dy = mouseY - dragStartX;
            // keep the dragged widget inside the bounds of the drag target
            if (dx < dragStartMaskedX) {
                dx = dragStartMaskedX;
            }
            // Keeps the right edge inside the bound. Example: bound left 100, bound width 200 and
            // dragged width 50 allow dx from 100 to 250. A pointer giving dx 300 is pulled back to
            // 250 here, and one giving 40 was raised to 100 by the test before.
            if (dx + source.width * -1781823701 > dragStartMaskedX + dragTarget.width * -1781823701) {
                dx = dragStartMaskedX + dragTarget.width * -1781823701 - source.width * -1781823701;
            }
            if (dy < dragStartMaskedY) {
                dy = dragStartMaskedY;
            }
            // Same clamp on the vertical axis. A dragged component taller than its bound ends up
            // above the top edge, because this far-edge clamp runs after the near-edge one and
            // wins.
            if (source.height * -1852180057 + dy > dragStartMaskedY + dragTarget.height * -1852180057) {
                dy = dragStartMaskedY + dragTarget.height * -1852180057 - source.height * -1852180057;
            }
            // Distance from the reference position, compared with the dead zone below. Example: a
            // threshold of 5 and dragTargetX 7 pass the distance test, while 5 or -5 do not.
            int dragTargetX = dx - dragOffsetX;
            int dragTargetY = dy - dragOffsetY;
            int threshold = source.dragDeadZone * -1142058367;
            // the drag only counts once it has lasted long enough and moved past the dead zone
            if (touchState.getTicksAlt((byte) -33) > source.dragDeadTime * -1252092085 && (dragTargetX > threshold || dragTargetX < -threshold || dragTargetY > threshold || dragTargetY < -threshold)) {
                // Marks the drag as started; the isDoneFlag checks below then choose the drag and
                // drop handling instead of the click handling.
                TouchTracker.markFinished(touchState, -2016401822);
            }
            // onDrag receives a position inside the bounding component's content: the clamped
            // corner minus the bound's left edge plus the bound's horizontal scroll. Example: dx
            // 130, left edge 100 and scrollOffsetX 40 give 70.
            int finalDx = dx - dragStartMaskedX + dragTarget.scrollOffsetX * -1237515415;
            int finalDy = dy - dragStartMaskedY + 353130937 * dragTarget.scrollOffsetY;
            // onDrag runs at once through ScriptRunner on every call while isDoneFlag holds,
            // instead of going through actionSender like the release script.
            if (null != source.onDrag && touchState.isDoneFlag(-1932863080)) {
                ScriptRunner.runScript(ScriptEventBuilderImpl.withChildIndexStatic(IdentityKit.createLoader(source, (byte) 38).withArgs(source.onDrag, -566895546).withMouseX(finalDx, 1113338786), finalDy, (byte) 1).build(1893256145), 1647118058);
            }
            // When MouseHandler.pressState reads 0 the press ends. A marked drag sends its release
            // script and interpolate; an unmarked one sends setColor at the grab offset plus the
            // reference position. The targets are cleared in both cases.
            if (1569107801 * MouseHandler.pressState == 0) {
                if (touchState.isDoneFlag(-692578232)) {
                    if (null != source.onDragRelease) {
                        // The release script also carries the tracker's hover component as its
                        // target, and is handed to actionSender.bindTexture instead of running at
                        // once.
                        ScriptEvent dragEvent = ScriptEventBuilderImpl.withChildIndexStatic(IdentityKit.createLoader(source, (byte) -3).withArgs(source.onDragRelease, -566895546).withMouseX(finalDx, 1113338786), finalDy, (byte) 1).withTargetAlt(touchState.getHover(-2007754747), (byte) -78).build(751448600);
                        sceneLayout.actionSender.bindTexture(dragEvent, 1353984555);
                    }
                    // interpolate gets the dragged component and the hover component and is sent
                    // whether or not onDragRelease exists.
                    sceneLayout.actionSender.interpolate(source, touchState.getHover(-1982087150), -2081716789);
                } else {
                    // The unmarked case sends setColor at the press point: grab offset plus
                    // reference position on each axis.
                    sceneLayout.actionSender.setColor(dragStartY + dragOffsetX, dragStartX + dragOffsetY, 546368439);
                }
                touchState.clearTargets(-2041056389);
            }
        }
    }

    /**
     * Posts a WidgetClosed event for the entry on every call. When syncToPacket is true it also
     * removes, from three client queues, every queued script event whose source component belongs
     * to the entry's group.
     */
    public void fireWidgetClosed(WidgetEntry stateKey, boolean syncToPacket, LocationManager frameHolder) {
        // The event carries the entry id, its modal mode and the syncToPacket flag exactly as
        // passed.
        WidgetClosed wce = new WidgetClosed(stateKey.getId(), stateKey.getModalMode(), syncToPacket);
        ClientHolder.client.getCallbacks().post(wce);
        if (syncToPacket) {
            // discardEventsForGroup compares this id with WidgetUtil.componentToInterface of each
            // event's source id, so every component of the group is matched, not just one
            // component id.
            int widgetId = stateKey.getId();
            discardEventsForGroup(widgetId, client.clientState.messageQueue);
            discardEventsForGroup(widgetId, client.clientState.pendingQueue);
            discardEventsForGroup(widgetId, client.clientState.outgoingQueue);
        }
    }


    /**
     * Closes w through removeWidget, so the WidgetClosed event, the optional purge and key
     * removal, the group release and the refresh all happen there.
     */
    public void closeWidget(WidgetEntry w, boolean syncToPacket, LocationManager frameHolder) {
        removeWidget(w, syncToPacket, frameHolder, (byte) 52);
    }

    /**
     * Removes the root group's key from frameHolder and marks no root group as open; with no root
     * group open it does nothing.
     */
    public void clearPending(LocationManager frameHolder, int check) {
        try {
            if (-1 != 499801433 * frameHolder.stateKey) {
                // check is a guard value: values at or above 1774000827 throw here, and the
                // exception is wrapped by the catch below.
                if (check >= 1774000827) {
                    throw new IllegalStateException();
                } else {
                    // The key removed is the group id read back from stateKey, the same value
                    // tested on the line above.
                    frameHolder.removeKey(499801433 * frameHolder.stateKey);
                    // Resets stateKey to the same cleared value that clearPendingDrop and
                    // closeInterface store, so the later -1 tests see no open group.
                    frameHolder.stateKey = -1732647657;
                }
            }
        } catch (RuntimeException e) {
            // A runtime failure in this method is rethrown as the wrapped error returned by
            // ExceptionWrapper.wrapError, tagged with this method's label.
            throw ExceptionWrapper.wrapError(e, "ph.az(" + ')');
        }
    }

    /**
     * Applies one QueuedFrame to its owner component. A type-11 owner with entry 0 gets pushState
     * when its hitTest passes at the frame's point. A type-12 owner with an editable text field
     * gets a press for entry 0 or a selection extension for entry 1. Frames whose owner is no
     * longer attached at its child index are ignored.
     */
    void handleActionEvent2(QueuedFrame item, LocationManager frameHolder) {
        if (item != null && item.owner != null) {
            // A non-negative childIndex means the owner lives in a parent's children array. The
            // frame is dropped unless that parent still exists, has a non-empty children array,
            // and holds this very object at that index, which rejects frames queued before the
            // children were replaced or shortened.
            if (1908560031 * item.owner.childIndex >= 0) {
                // The parent is loaded by the owner's parentId, not by its layerId as
                // handleActionEvent does.
                CacheLoader array = frameHolder.loadEntry(item.owner.parentId * -2141904727, 369492146);
                if (null == array || null == array.children || array.children.length == 0 || 1908560031 * item.owner.childIndex >= array.children.length || item.owner != array.children[item.owner.childIndex * 1908560031]) {
                    return;
                }
            }
            // Only entry 0 triggers type-11 handling; other entry values on a type-11 owner do
            // nothing.
            if (386562413 * item.owner.type == 11 && item.entryId * 1206176061 == 0) {
                // hitTest gets the coordinates stored in the frame and zero offsets; only a hit
                // sends pushState.
                if (item.owner.hitTest(-1522194485 * item.sourceIndex, -2081093033 * item.typeId, 0, 0, (byte) 8)) {
                    actionSender.pushState(item.owner, (byte) 14);
                }
            } else if (12 == 386562413 * item.owner.type) {
                // A type-12 owner reacts only through its text field; a null or non-editable field
                // ignores the frame.
                IdEnumTable param = item.owner.getTextField(1518677563);
                if (param != null && IdEnumTable.isEditableStatic(param, -72122674)) {
                    switch (1206176061 * item.entryId) {
                        case 0:
                            // setLayer is sent before handleMouse, so actionSender sees the owner
                            // before the field processes the press. The two booleans passed to
                            // handleMouse are whether key codes 82 and 81 are down.
                            actionSender.setLayer(item.owner, -366888381);
                            param.handleMouse(item.sourceIndex * -1522194485, -2081093033 * item.typeId, context.getSpriteF(1966466698).isKeyDown(82, (byte) 0), context.getSpriteF(1785702637).isKeyDown(81, (byte) 0), 1784136043);
                            break;
                        // Case 1 extends the selection to the frame's point and sends nothing to
                        // actionSender; any other entry value does nothing.
                        case 1:
                            param.extendSelection(item.sourceIndex * -1522194485, -2081093033 * item.typeId, 2141991263);
                    }
                }
            }
        }
    }

    /**
     * Closes one WidgetEntry: posts WidgetClosed, unlinks the entry, releases its group and
     * refreshes the root group. The key removal and the purge of queued events happen only when
     * fireClosed is true; releaseGroup runs either way.
     */
    public void removeWidget(WidgetEntry widget, boolean fireClosed, LocationManager frameHolder, byte region) {
        // Runs before the unlink and outside the try, so listeners and the purge see the entry
        // still linked, and a failure here is not wrapped with this method's tag.
        fireWidgetClosed(widget, fireClosed, frameHolder);
        try {
            // The group id is captured once, before remove(), and used for both removeKey and
            // releaseGroup.
            int stateKey = 961859241 * widget.widgetId;
            widget.remove();
            if (fireClosed) {
                frameHolder.removeKey(stateKey);
            }
            frameHolder.releaseGroup(stateKey, (byte) 4);
            // The refresh runs last, after the table edits, so the root group is re-walked with
            // the entry already gone.
            refreshWidgetPositionOf(this, DefinitionCache.instance, frameHolder, -2125207267);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ph.aj(" + ')');
        }
    }

    /**
     * Performs the same table edits as removeWidget but posts no WidgetClosed event and purges no
     * queued events; emitEvent only decides whether the key is removed from frameHolder.
     */
    public void removeWidgetQuiet(WidgetEntry widget, boolean emitEvent, LocationManager frameHolder) {
        int stateKey = 961859241 * widget.widgetId;
        widget.remove();
        if (emitEvent) {
            frameHolder.removeKey(stateKey);
        }
        frameHolder.releaseGroup(stateKey, (byte) 4);
        refreshWidgetPositionOf(this, DefinitionCache.instance, frameHolder, -1419767397);
    }

    /**
     * Static walk over locs[startIndex..endIndex] for one parent, with tileX as the parent id and
     * tileY as the parent index. It filters, clips, hit-tests, matches op keys, queues scripts and
     * recurses into containers through renderLocs, using a different set of field names than
     * renderLocs. clipLeft..clipBottom is the parent's clip rectangle with exclusive right and
     * bottom edges, and offsetX, offsetY is the parent origin.
     */
    public static void renderEntities(SceneRenderer2 renderer, CacheLoader[] locs, int startIndex, int endIndex, int tileX, int tileY, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, LocationManager locations, int tick, ChatMessageQueue messageQueue) {
        // flagJ is read once for the whole range and suppresses setAlpha feedback, the 1337 clip
        // and hover actions. The isFlagJ calls further down read the flag again at that point.
        boolean flagJ = renderer.settings.isFlagJ((byte) -8);
        // Key queue used for held-key tests during op matching and for the pressed and released
        // key lists at the end.
        KeyQueue keys = renderer.context.getSpriteF(-598773404);

        // endIndex is inclusive, so an empty range is passed as startIndex greater than endIndex.
        for (int index = startIndex; index <= endIndex; ++index) {
            CacheLoader loader = locs[index];
            // An entry is handled only if it belongs to this parent and is reachable. An
            // interactive entry must also not be static. A non-interactive one passes if its type
            // is non-zero, if it is the overlay's previous match, or if it is not static, so a
            // static non-interactive container is still walked while the overlay points at it.
            if (loader != null && tileX == -2141904727 * loader.layerId && -993862881 * loader.parentIndex == tileY && locations.isReachable(loader, (byte) 29) && (loader.interactive ? !locations.isStatic(loader, 1881003599) : 386562413 * loader.type != 0 || GridOverlay.matchesPrevious(locations.getOverlayAt(-1908305980), loader, (byte) -126) || !locations.isStatic(loader, 1881003599))) {
                // Type-11 entries in view may spawn effects for their sub-entries and write the
                // link's key into slot 3 of its store when clickable, and then queue menuArgs as a
                // pending script.
                if (11 == loader.type * 386562413) {
                    if (loader.isInView(locations, renderer.context.getSlotA(2074212511), 1591683806)) {
                        if (CacheLoader.isClickable(loader, (byte) 45)) {
                            EffectSpawner.spawnEffect(loader.subLocs, loader, true, locations, messageQueue, -1179566488);
                            // The link is fetched twice: once for its store and once for the key
                            // written into slot 3.
                            CacheLoader.getLink(loader, 175139691).getStore(325987088).put(3, CacheLoader.getLink(loader, 757091564).getKey((byte) 107), (short) -32307);
                        }

                        if (loader.menuArgs != null) {
                            messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -99).withArgs(loader.menuArgs, -566895546).build(896109134), -2126502632);
                        }
                    }
                } else if (12 == 386562413 * loader.type) {
                    // Type-12 entries refresh their own state before their bounds are computed.
                    loader.refreshState(locations, -1809768977);
                }

                // The world origin is the entry's origin plus the parent origin; containers pass
                // this value, minus their scroll offsets, on to their children.
                int worldX = loader.originX * 656424289 + offsetX;
                int worldY = loader.originY * -943095573 + offsetY;
                int left;
                int right;
                int bottom;
                int top;
                // Bounds of the entry, clipped to the parent's clip rectangle.
                if (386562413 * loader.type == 9) {
                    // Type-9 entries may have a negative size, so the corners are ordered and the
                    // far edges bumped by one. Example: worldY 20 and height 5 give minY 20 and
                    // maxY 25, then 26; a clipBottom of 24 makes bottom 24.
                    int minX = worldX;
                    int minY = worldY;
                    int maxX = loader.width * -1781823701 + worldX;
                    int maxY = -1852180057 * loader.height + worldY;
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

                    ++maxX;
                    ++maxY;
                    left = minX > clipLeft ? minX : clipLeft;
                    top = minY > clipTop ? minY : clipTop;
                    right = maxX < clipRight ? maxX : clipRight;
                    bottom = maxY < clipBottom ? maxY : clipBottom;
                } else {
                    // Other types use the origin as the near corner and origin plus size as the
                    // exclusive far corner, without the extra pixel. Example: worldX 40, width 30
                    // and clipRight 60 give left 40 and right 60.
                    int maxX = -1781823701 * loader.width + worldX;
                    int maxY = loader.height * -1852180057 + worldY;
                    left = worldX > clipLeft ? worldX : clipLeft;
                    top = worldY > clipTop ? worldY : clipTop;
                    right = maxX < clipRight ? maxX : clipRight;
                    bottom = maxY < clipBottom ? maxY : clipBottom;
                }

                // Records the unclipped world origin in the grid tracker for every entry that
                // passed the filter, including entries whose clipped rectangle turns out empty.
                VertexHelper.trackPosition(locations.getGrid(1666874976), loader, worldX, worldY, (byte) 123);
                // forced is set only for entries with flagChecked, from the mode read out of
                // locations.stateKey: mode 0 always, mode 2 when sequence equals the upper 16 bits
                // of packedId, mode 3 when sequence equals the whole packedId, and no other mode.
                int forced = 0;
                if (loader.flagChecked) {
                    switch (909655247 * locations.stateKey) {
                        case 0:
                            forced = 1;
                            break;
                        case 2:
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

                // Non-interactive entries always continue. Interactive ones continue only when
                // forced or when their clipped rectangle is non-empty, so a clipped-away
                // interactive entry gets no hover, op, script or child handling.
                if (forced != 0 || !loader.interactive || left < right && top < bottom) {
                    if (loader.interactive) {
                        // A hasPrimary entry under the pointer clears the queued messages, runs
                        // the grid's idle check and, unless flagJ, sends setAlpha. A hasSecondary
                        // entry under the pointer instead removes sent messages. hasPrimary takes
                        // precedence.
                        if (loader.hasPrimary) {
                            if (ScriptContext2.indexOf(renderer.dragTracker, (byte) -87) >= left && renderer.dragTracker.getOffset(-696923092) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -80) < right && renderer.dragTracker.getOffset(-1818229869) < bottom) {
                                messageQueue.clearMessages(616751470);
                                locations.getGrid(187204915).checkIdle((byte) 42);
                                if (!flagJ) {
                                    renderer.actionSender.setAlpha(976385994);
                                }
                            }
                        } else if (loader.hasSecondary && ScriptContext2.indexOf(renderer.dragTracker, (byte) -81) >= left && renderer.dragTracker.getOffset(-1753199876) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -6) < right && renderer.dragTracker.getOffset(-1284536639) < bottom) {
                            messageQueue.removeSentMessages((byte) -11);
                        }
                    }

                    // The hit point is the pointer, unless lengthOf is nonzero; then the getLimit
                    // and getScale position replaces it for the inside test and the 1337 and 1400
                    // handling.
                    int mouseX = ScriptContext2.indexOf(renderer.dragTracker, (byte) -2);
                    int mouseY = renderer.dragTracker.getOffset(-542929553);
                    if (ScriptContext2.lengthOf(renderer.dragTracker, -35072793) != 0) {
                        mouseX = renderer.dragTracker.getLimit((byte) -27);
                        mouseY = renderer.dragTracker.getScale(-427219372);
                    }

                    // The right and bottom edges are exclusive: with left 0 and right 10, x 9 is
                    // inside and x 10 is not.
                    boolean inside = mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom;
                    // Opcodes 1337 and 1338 replace all further handling of this entry, including
                    // ops, scripts and the child recursion. 1337 sends setClip when the hit point
                    // is inside and neither isFlagB nor flagJ holds.
                    if (447585077 * loader.opcode == 1337) {
                        if (!renderer.settings.isFlagB(-1663756565) && !flagJ && inside) {
                            renderer.actionSender.setClip(mouseX, mouseY, left, top, -1782215105);
                        }
                    } else if (447585077 * loader.opcode == 1338) {
                        // 1338 hands the entry and its world origin to
                        // WorldEntry.handleMinimapClick whether or not the pointer is inside.
                        WorldEntry.handleMinimapClick(loader, worldX, worldY, (byte) 3);
                    } else {
                        if (1400 == 447585077 * loader.opcode) {
                            // For opcode 1400 the coordinate flags are updated on every call,
                            // inside or not; setCoordFlags below runs only when the hit point is
                            // inside and flagJ is off.
                            CoordFlags.applyCoordFlags(renderer.context.getLayerB(-1048674901), mouseX, mouseY, inside, worldX, worldY, -1781823701 * loader.width, -1852180057 * loader.height, -2003945335);
                        }

                        if (!flagJ && inside) {
                            if (1400 == 447585077 * loader.opcode) {
                                renderer.context.getLayerB(-1048674901).setCoordFlags(worldX, worldY, -1781823701 * loader.width, loader.height * -1852180057, mouseX, mouseY, -1043902444);
                            } else {
                                // Any other entry under the hit point sends setScale, unless flagJ
                                // holds.
                                renderer.actionSender.setScale(loader, -602316983);
                            }
                        }

                        // Resolve the key-triggered ops of this entry and their cooldowns.
                        if (forced != 0) {
                            // Each op index has a list of key ids and a parallel list of modifier
                            // flag bytes. matched records that some key of this op is active, and
                            // triggered records that such a key also passed the cooldown and
                            // modifier tests.
                            for (int opIndex = 0; opIndex < loader.opIds.length; ++opIndex) {
                                int matched = 0;
                                int triggered = 0;
                                if (matched == 0 && null != loader.opIds[opIndex]) {
                                    for (int subIndex = 0; subIndex < loader.opIds[opIndex].length; ++subIndex) {
                                        boolean keyHeld = false;
                                        // Held keys count only once opCooldown exists, which first
                                        // happens when any op of this entry triggers. Before that
                                        // only keys present in the key-value buffer can match.
                                        if (null != loader.opCooldown) {
                                            keyHeld = keys.isDownChecked(loader.opIds[opIndex][subIndex], (byte) 0);
                                        }

                                        if (KeyValueBuffer.containsKeyStatic(renderer.context.getSpriteB(-177814713), loader.opIds[opIndex][subIndex], 1380926691) || keyHeld) {
                                            matched = 1;
                                            // A cooldown still ahead of tick stops the scan of
                                            // this op but leaves matched at 1, so the reset at the
                                            // bottom does not clear the cooldown.
                                            if (loader.opCooldown != null && loader.opCooldown[opIndex] > tick) {
                                                break;
                                            }

                                            byte opFlag = loader.opFlags[opIndex][subIndex];
                                            // Modifier bits: 8 requires none of key codes 86, 82
                                            // and 81 to be down, 2 requires 86, 1 requires 82 and
                                            // 4 requires 81; a flag of 0 has no condition.
                                            // Example: flag 6 needs 86 and 81 down. A key that
                                            // fails these tests leaves the op untriggered and the
                                            // scan moves to the next key.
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

                                // Only a triggered op sends a menu entry and updates its cooldown;
                                // a matched-but-blocked op changes nothing.
                                if (triggered != 0) {
                                    // Ops 0 to 9 become menu entries numbered 1 to 10 through
                                    // drawLabel; op 10 becomes the named target entry; higher
                                    // indices only update their cooldown.
                                    if (opIndex < 10) {
                                        renderer.actionSender.drawLabel(1 + opIndex, loader.packedId * -1411267053, 1908560031 * loader.componentId, loader.itemId * -368976511, "", -1424957207);
                                    } else if (10 == opIndex) {
                                        renderer.actionSender.beginSpriteEntry((byte) 111);
                                        // The name comes from getNameOf and falls back to
                                        // Strings.defaultText when null.
                                        String text = LocationManager.getNameOf(locations, loader, (short) 255);
                                        if (null == text) {
                                            text = Strings.defaultText;
                                        }

                                        // The label is the tooltip followed by a colour tag built
                                        // from 16777215.
                                        String label = loader.tooltip + ColorUtils.colorTag(16777215, -460111298);
                                        // The entry's flags from getFlagsFor are reduced by
                                        // BitUtils.shiftMask before drawSprite receives them.
                                        int flags = locations.getFlagsFor(loader, -1714025906);
                                        renderer.actionSender.drawSprite(-1411267053 * loader.packedId, loader.componentId * 1908560031, BitUtils.shiftMask(flags, (byte) 8), -368976511 * loader.itemId, text, label, (byte) 33);
                                    }

                                    // The cooldown arrays are created on the first trigger with
                                    // one slot per op index, so a newly created opBaseTicks reads
                                    // 0 for every op.
                                    int delay = loader.opDelays[opIndex];
                                    if (loader.opCooldown == null) {
                                        loader.opCooldown = new int[loader.opIds.length];
                                    }

                                    if (null == loader.opBaseTicks) {
                                        loader.opBaseTicks = new int[loader.opIds.length];
                                    }

                                    // A first trigger (cooldown 0) waits delay plus opBaseTicks,
                                    // later ones wait delay only, and delay 0 stores
                                    // Integer.MAX_VALUE so the op waits for a release. Example:
                                    // tick 50, delay 4 and base 10 give 64; a trigger at 64 sets
                                    // 68.
                                    if (delay != 0) {
                                        if (loader.opCooldown[opIndex] == 0) {
                                            loader.opCooldown[opIndex] = tick + delay + loader.opBaseTicks[opIndex];
                                        } else {
                                            loader.opCooldown[opIndex] = delay + tick;
                                        }
                                    } else {
                                        loader.opCooldown[opIndex] = Integer.MAX_VALUE;
                                    }
                                }

                                // With no active key for this op its cooldown returns to 0, so the
                                // next press counts as a first trigger and a zero-delay op can
                                // fire again.
                                if (matched == 0 && loader.opCooldown != null) {
                                    loader.opCooldown[opIndex] = 0;
                                }
                            }
                        }

                        // Interactive entries compute three states from dragTracker: hovered2 when
                        // the pointer is inside, bottom1 when the held value is 1, or 4 unless
                        // isFlagM, with the pointer inside, and leftDown when the click value is
                        // 1, or 4 unless isFlagM, with the click point inside.
                        if (loader.interactive) {
                            boolean hovered2 = ScriptContext2.indexOf(renderer.dragTracker, (byte) -14) >= left && renderer.dragTracker.getOffset(-1489099011) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -84) < right && renderer.dragTracker.getOffset(-972829345) < bottom;
                            boolean bottom1 = (renderer.dragTracker.getCount(395897992) == 1 || !renderer.settings.isFlagM(2032602170) && renderer.dragTracker.getCount(395897992) == 4) && hovered2;
                            boolean leftDown = (ScriptContext2.lengthOf(renderer.dragTracker, -177032512) == 1 || !renderer.settings.isFlagM(829330550) && ScriptContext2.lengthOf(renderer.dragTracker, -1443913958) == 4) && (renderer.dragTracker.getLimit((byte) -22) >= left && renderer.dragTracker.getScale(1496608727) >= top && renderer.dragTracker.getLimit((byte) 12) < right && renderer.dragTracker.getScale(-917846685) < bottom);
                            // A click inside, without isFlagJ, asks LocationManager.tryMoveStatic
                            // with the click point relative to the entry's origin; a true result
                            // makes actionSender flush.
                            if (leftDown && !renderer.settings.isFlagJ((byte) -124) && LocationManager.tryMoveStatic(locations, loader, renderer.dragTracker.getLimit((byte) 58) - worldX, renderer.dragTracker.getScale(-375341189) - worldY, 596755154)) {
                                renderer.actionSender.flush((byte) -3);
                            }

                            // Entries with children queue a QueuedFrame whose first argument is 0
                            // on a click and 1 while held, carrying the snapshot pointer relative
                            // to the entry's origin; the flush methods later apply these frames.
                            if (loader.hasChildren(1818685136)) {
                                if (leftDown) {
                                    ChatMessageQueue.enqueueFrame(messageQueue, new QueuedFrame(0, MouseHandler.snapshotX * 3463869 - worldX, -2093701733 * MouseHandler.snapshotY - worldY, loader), 1292600263);
                                }

                                if (bottom1) {
                                    ChatMessageQueue.enqueueFrame(messageQueue, new QueuedFrame(1, 3463869 * MouseHandler.snapshotX - worldX, -2093701733 * MouseHandler.snapshotY - worldY, loader), -780801615);
                                }
                            }

                            // For opcode 1400 the press flags combine hover with the held and
                            // click states.
                            if (447585077 * loader.opcode == 1400) {
                                renderer.context.getLayerB(-1048674901).setPressFlags(mouseX, mouseY, hovered2 & bottom1, hovered2 & leftDown, (byte) 108);
                            }

                            // While the grid is locked on another entry, hovering an entry whose
                            // flags pass testBit20 makes it the hover target.
                            if (locations.isGridLocked(-567687058) && LocationManager.getCurrentGrid(locations, -1971794727) != loader && hovered2 && InteractionFlags.testBit20(locations.getFlagsFor(loader, -1714025906), -663644634)) {
                                locations.getGrid(860150841).setHoverTarget(loader, (byte) -120);
                            }

                            // beginDrag records this entry and its origin for every interactive
                            // entry that gets this far.
                            locations.getGrid(-79392562).beginDrag(loader, worldX, worldY, 73808381);
                            if (loader.scripted) {
                                // A nonzero wheel tag over the entry queues clickArgs with the tag
                                // value as the script's child-index argument.
                                if (hovered2 && ScriptContext2.tagOf(renderer.dragTracker, -424440067) != 0 && null != loader.clickArgs) {
                                    messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -35), true, 1780663541).withArgs(loader.clickArgs, -566895546), ScriptContext2.tagOf(renderer.dragTracker, 1514190358), (byte) 1).build(-67605928), -1626569622);
                                }

                                // A locked grid or isFlagJ clears all three states, so below only
                                // the leave scripts (hoverExitArgs, pressEndArgs) can fire, and
                                // only for states already entered.
                                if (locations.isGridLocked(2089042115) || renderer.settings.isFlagJ((byte) -29)) {
                                    leftDown = false;
                                    bottom1 = false;
                                    hovered2 = false;
                                }

                                // hoverStarted latches on a click and is cleared below when the
                                // held state drops, so hoverEnterArgs fires once per press while
                                // hoverHeldArgs repeats on every call.
                                if (!loader.hoverStarted && leftDown) {
                                    loader.hoverStarted = true;
                                    if (loader.hoverEnterArgs != null) {
                                        // The enter script takes its position from snapshotButton
                                        // and snapshotLastY, unlike the other scripts, which use
                                        // snapshotX and snapshotY.
                                        messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -57), true, 1780663541).withArgs(loader.hoverEnterArgs, -566895546).withMouseX(MouseHandler.snapshotButton * 690607621 - worldX, 1113338786), MouseHandler.snapshotLastY * 127809541 - worldY, (byte) 1).build(2066617063), -1903763909);
                                    }
                                }

                                if (loader.hoverStarted && bottom1 && null != loader.hoverHeldArgs) {
                                    messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -19), true, 1780663541).withArgs(loader.hoverHeldArgs, -566895546).withMouseX(MouseHandler.snapshotX * 3463869 - worldX, 1113338786), -2093701733 * MouseHandler.snapshotY - worldY, (byte) 1).build(276398521), -809912662);
                                }

                                // The exit script goes through enqueueOutgoing, a separate queue
                                // from the pending one, and the flush methods submit it after all
                                // pending events.
                                if (loader.hoverStarted && !bottom1) {
                                    loader.hoverStarted = false;
                                    if (loader.hoverExitArgs != null) {
                                        messageQueue.enqueueOutgoing(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -15), true, 1780663541).withArgs(loader.hoverExitArgs, -566895546).withMouseX(MouseHandler.snapshotX * 3463869 - worldX, 1113338786), -2093701733 * MouseHandler.snapshotY - worldY, (byte) 1).build(-76599601), 87013958);
                                    }
                                }

                                // dragStartArgs is queued on every call with the held state,
                                // independent of hoverStarted.
                                if (bottom1 && null != loader.dragStartArgs) {
                                    messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withChildIndexStatic(ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(loader, (byte) -121), true, 1780663541).withArgs(loader.dragStartArgs, -566895546).withMouseX(3463869 * MouseHandler.snapshotX - worldX, 1113338786), MouseHandler.snapshotY * -2093701733 - worldY, (byte) 1).build(1568725728), -796006065);
                                }

                                // pressActive follows plain hover: pressStartArgs fires on
                                // entering, pressHeldArgs on every call inside, pressEndArgs on
                                // leaving.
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

                                // idleArgs is queued through enqueueIdleMessage on every call for
                                // every scripted entry, whatever the pointer does.
                                if (loader.idleArgs != null) {
                                    messageQueue.enqueueIdleMessage(IdentityKit.createLoader(loader, (byte) -11).withArgs(loader.idleArgs, -566895546).build(1828203697), (byte) -41);
                                }

                                CacheStatBuffer stats = renderer.context.getLayerA(1259941355);
                                // Each change list has a count and a per-entry mark of how much
                                // was already seen; a count above the mark means new changes. With
                                // a filter and at most 32 new changes, a listed value must appear
                                // for the script to fire, at most once; otherwise the script fires
                                // without a scan. The mark then moves to the current count.
                                if (null != loader.skillArgs && CacheStatBuffer.getReadPosition(stats, -2137132565) > loader.skillMarkRaw * 1767025199) {
                                    if (null != loader.skillFilter && CacheStatBuffer.getReadPosition(stats, -2128664366) - loader.skillMarkRaw * 1767025199 <= 32) {
                                        // Example: mark 10, count 14 and filter {7} read indices
                                        // 10 to 13, and the script fires once at the first 7.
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
                                                    break label401;
                                                }

                                                ++filterIndex;
                                            }
                                        }
                                    } else {
                                        messageQueue.enqueuePendingMessage(IdentityKit.createLoader(loader, (byte) -29).withArgs(loader.skillArgs, -566895546).build(-307488115), -1979584413);
                                    }

                                    // The mark is stored even when the scan found nothing, so the
                                    // same changes are not scanned twice.
                                    loader.skillMarkRaw = CacheStatBuffer.getReadPosition(stats, -2132875825) * 1083759823;
                                }

                                // The second change list uses the same scheme with varbitArgs,
                                // varbitFilter and varbitMarkRaw.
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

                                // The third change list uses the same scheme with runArgs,
                                // runFilter and lastCursorC.
                                if (null != loader.runArgs && stats.getWriteHeadAt(-457002069) > loader.lastCursorC * 731887271) {
                                    if (loader.runFilter != null && stats.getWriteHeadAt(-457002069) - 731887271 * loader.lastCursorC <= 32) {
                                        int scanIndex = 731887271 * loader.lastCursorC;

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

                                    loader.lastCursorC = stats.getWriteHeadAt(-457002069) * -2004971241;
                                }

                                // The eight cycle tests share chatMarkRaw, which is rewritten only
                                // after the last of them, so each script fires at most once per
                                // newer cycle value.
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

                                // Stored after all eight tests so each of them compared against
                                // the same old mark.
                                loader.chatMarkRaw = CacheStatBuffer.getCycleStatic(stats, -1744735980) * -79646289;
                                // invArgs is queued once per key-value buffer entry, with that
                                // entry's key and value attached.
                                if (null != loader.invArgs) {
                                    KeyValueBuffer invBuffer = renderer.context.getSpriteB(235108614);

                                    for (int entryIndex = 0; entryIndex < KeyValueBuffer.sizeOf(invBuffer, -1143514087); ++entryIndex) {
                                        messageQueue.enqueuePendingMessage(ScriptEventBuilderImpl.withSlotStatic(ScriptEventBuilderImpl.withKey(IdentityKit.createLoader(loader, (byte) -123).withArgs(loader.invArgs, -566895546), invBuffer.getKeyAt(entryIndex, -878575667), (byte) 99), invBuffer.getValueAt(entryIndex, (byte) 1), 1593768850).build(2031817755), -1730778006);
                                    }
                                }

                                if (loader.invIds != null) {
                                    // Pressed key ids feed invIds, one script per id; the released
                                    // ids below feed equipIds in the same way.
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

                        // Non-interactive entries stop here while the grid is locked or isFlagJ
                        // holds; the continue also skips the child recursion below.
                        if (!loader.interactive) {
                            if (locations.isGridLocked(-471855773) || renderer.settings.isFlagJ((byte) -64)) {
                                continue;
                            }

                            // With targetIndex 0 or more, the hover sets the overlay's previous
                            // match to the entry at that index in the array being walked;
                            // otherwise, when altColour is nonzero, to this entry.
                            if ((-2114354441 * loader.targetIndex >= 0 || 0 != 298965331 * loader.altColour) && ScriptContext2.indexOf(renderer.dragTracker, (byte) -12) >= left && renderer.dragTracker.getOffset(-1020753775) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -27) < right && renderer.dragTracker.getOffset(-1691629089) < bottom) {
                                if (loader.targetIndex * -2114354441 >= 0) {
                                    locations.getOverlayAt(-1939020723).setPreviousAt(locs[loader.targetIndex * -2114354441], 1519416760);
                                } else {
                                    locations.getOverlayAt(-1955643244).setPreviousAt(loader, -115076947);
                                }
                            }

                            // Type-8 entries under the pointer become the overlay's current match.
                            if (8 == loader.type * 386562413 && ScriptContext2.indexOf(renderer.dragTracker, (byte) -15) >= left && renderer.dragTracker.getOffset(-48919302) >= top && ScriptContext2.indexOf(renderer.dragTracker, (byte) -16) < right && renderer.dragTracker.getOffset(-83514566) < bottom) {
                                locations.getOverlayAt(-2114654086).setCurrentAt(loader, 586681532);
                            }

                            // When the content height clipAmount exceeds the visible height, the
                            // scrollbar at the entry's right edge handles clicks and wheel through
                            // applyEdgeScroll.
                            if (-1862525291 * loader.clipAmount > loader.height * -1852180057) {
                                renderer.applyEdgeScroll(loader, worldX + loader.width * -1781823701, worldY, loader.height * -1852180057, -1862525291 * loader.clipAmount, ScriptContext2.indexOf(renderer.dragTracker, (byte) -91), renderer.dragTracker.getOffset(-173418541), locations, 447097099);
                            }
                        }

                        if (386562413 * loader.type == 0) {
                            // Children are drawn with this entry's clipped area as their clip
                            // rectangle. Their origin is shifted back by
                            // scrollOffsetX/scrollOffsetY, so a child never draws outside its
                            // parent.
                            renderer.renderLocs(locs, loader.firstChildIndex * 1966020309, loader.lastChildIndex * 215017211, -1411267053 * loader.packedId, 1908560031 * loader.componentId, left, top, right, bottom, worldX - loader.scrollOffsetX * -1237515415, worldY - loader.scrollOffsetY * 353130937, locations, tick, messageQueue, (byte) 48);
                            // subLocs is walked with parent index -1, so its entries match this
                            // container in the filter.
                            if (loader.subLocs != null) {
                                renderer.renderLocs(loader.subLocs, 0, loader.subLocs.length - 1, -1411267053 * loader.packedId, -1, left, top, right, bottom, worldX - loader.scrollOffsetX * -1237515415, worldY - loader.scrollOffsetY * 353130937, locations, tick, messageQueue, (byte) 81);
                            }

                            // A componentId of -1 marks a container that can host a nested group,
                            // looked up in locations.queue under the container's packedId.
                            if (-1 == loader.componentId * 1908560031) {
                                WidgetEntry widget = (WidgetEntry) IntHashMap.findNode(locations.queue, -1411267053 * loader.packedId);
                                if (widget != null) {
                                    // A non-modal nested group under the snapshot pointer, without
                                    // isFlagJ, clears messages and runs the grid's idle check,
                                    // with setAlpha unless flagJ.
                                    if (-1893599985 * widget.modalMode == 0 && MouseHandler.snapshotX * 3463869 >= left && MouseHandler.snapshotY * -2093701733 >= top && MouseHandler.snapshotX * 3463869 < right && MouseHandler.snapshotY * -2093701733 < bottom && !renderer.settings.isFlagJ((byte) -104)) {
                                        messageQueue.clearMessages(-1392933217);
                                        locations.getGrid(2130506180).checkIdle((byte) 34);
                                        if (!flagJ) {
                                            renderer.actionSender.setAlpha(976385994);
                                        }
                                    }

                                    // The nested group is laid out in this entry's clipped
                                    // rectangle at its world origin, without the scroll shift the
                                    // children get.
                                    renderer.layoutSlotChecked(widget.widgetId * 961859241, left, top, right, bottom, worldX, worldY, locations, tick, messageQueue, -1916607009);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Re-walks the open root group with processComponentTree; cache decides whether hover scripts
     * or click scripts are bound.
     */
    public static void refreshWidgetPositionOf(SceneRenderer2 renderer, DefinitionCache cache, LocationManager manager, int guard) {
        if (null == renderer) {
            renderer.refreshWidgetPosition(cache, manager, guard);
        }
        try {
            // With no root group open nothing is walked.
            if (-1 != 499801433 * manager.stateKey) {
                renderer.updateIfVisible(499801433 * manager.stateKey, cache, manager, (byte) 14);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ph.ag(" + ')');
        }
    }

    /**
     * Walks every entry of manager.entries[groupId] as a top-level component, with parent id and
     * index -1, when the manager has that section.
     */
    void renderRegion(int groupId, int clipX1, int clipY1, int clipX2, int clipY2, int offsetX, int offsetY, LocationManager manager, int renderCycle, ChatMessageQueue queue) {
        if (!manager.hasSection(groupId, (byte) 3)) {
            return;
        }

        this.renderLocs(manager.entries[groupId], 0, manager.entries[groupId].length - 1, -1, -1, clipX1, clipY1, clipX2, clipY2, offsetX, offsetY, manager, renderCycle, queue, (byte) 14);
    }

    /**
     * Recursive walk over components[start..end]. clipX1..clipY2 is the parent clip rectangle, with high
     * edges exclusive, and offsetX/offsetY is the parent origin.
     */
    void renderLocs(CacheLoader[] components, int start, int end, int layerId, int layerIndex, int clipX1, int clipY1, int clipX2, int clipY2, int offsetX, int offsetY, LocationManager manager, int renderCycle, ChatMessageQueue queue, byte guard) {
        // offsetMatchingComponents runs over the same range first and outside the try, so a
        // failure in it is not wrapped with this method's tag.
        this.offsetMatchingComponents(components, start, end, layerId, layerIndex, clipX1, clipY1, clipX2, clipY2, offsetX, offsetY, manager, renderCycle, queue);
        try {
            // Read once per call and used only to suppress setAlpha and hover sends; other checks
            // query isFlagJ again.
            boolean ctrl = this.settings.isFlagJ((byte) -128);
            KeyQueue keyQueue = this.context.getSpriteF(1155560340);

            // The index end is inclusive, so an empty range is passed as start > end.
            for (int i = start; i <= end; ++i) {
                CacheLoader ld = components[i];
                if (ld != null) {
                    // Only locs whose group and plane equal the parent's key and target are
                    // handled at this level. Their own children are reached by the recursive
                    // renderLocs call below.
                    if (layerId == -2141904727 * ld.layerId && -993862881 * ld.parentIndex == layerIndex && manager.isReachable(ld, (byte) 77)) {
                        // Dynamic locs marked static are skipped entirely. Non-dynamic containers
                        // are skipped when static, unless the overlay's previous match is this
                        // loc, so a highlighted static container is still walked.
                        if (ld.dynamic) {
                            if (manager.isStatic(ld, 1881003599)) {
                                continue;
                            }
                        } else if (386562413 * ld.type == 0) {
                            GridOverlay scr = manager.getOverlayAt(-2096981721);
                            if (!GridOverlay.matchesPrevious(scr, ld, (byte) -67) && manager.isStatic(ld, 1881003599)) {
                                continue;
                            }
                        }

                        if (11 == ld.type * 386562413) {
                            // checkAccess gates all type-11 handling; isHidden then spawns the
                            // child effects and writes the link's key into slot 3 of its store.
                            if (ld.checkAccess(manager, this.context.getSlotA(2074212511), 1591683806)) {
                                if (CacheLoader.isHidden(ld, (byte) 105)) {
                                    EffectSpawner.spawnEffects(ld.childLocs, ld, true, manager, queue, -1179566488);
                                    CacheLoader.getLink(ld, 1939016479).getStore(325987088)
                                            .put(3, CacheLoader.getLink(ld, 525687875).getKey((byte) 99), (short) -8089);
                                }

                                // examineArgs is queued on every call while access holds.
                                if (ld.examineArgs != null) {
                                    ScriptEventBuilderImpl fch = IdentityKit.createLoader(ld, (byte) -55).withArgs(ld.examineArgs, -566895546);
                                    ScriptEvent skBuilder = fch.build(558233946);
                                    queue.enqueuePendingMessage(skBuilder, -1046253688);
                                }
                            }
                        } else if (12 == 386562413 * ld.type) {
                            // Type 12 applies its effect before its bounds are computed.
                            ld.applyEffect(manager, -2062366432);
                        }

                        // dx and dy are the loc's drawn origin; its children are later placed
                        // relative to this point.
                        int dx = ld.baseX * 656424289 + offsetX;
                        int dy = ld.baseY * -943095573 + offsetY;
                        int hx0;
                        int hy0;
                        int hx1;
                        int hy1;
                        int temp;

                        // For kind 9 the size may be negative, so the corners are sorted first.
                        // Both far edges are then bumped by one and the result is clipped to the
                        // parent rectangle clipX1..clipY2. For example, dx = 10 and sizeX = -4 give
                        // hx0 = 6 and hx1 = 11. A parent clipX1 of 8 then moves hx0 to 8.
                        if (386562413 * ld.type == 9) {
                            hx0 = dx;
                            hy0 = dy;
                            hx1 = dx + -1781823701 * ld.width;
                            hy1 = dy + -1852180057 * ld.height;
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
                            if (hx0 > clipX1) {
                                hx0 = hx0;
                            } else {
                                hx0 = clipX1;
                            }

                            if (hy0 > clipY1) {
                                hy0 = hy0;
                            } else {
                                hy0 = clipY1;
                            }

                            if (hx1 < clipX2) {
                                hx1 = hx1;
                            } else {
                                hx1 = clipX2;
                            }

                            if (hy1 < clipY2) {
                                hy1 = hy1;
                            } else {
                                hy1 = clipY2;
                            }
                        } else {
                            // Other kinds use dx, dy as the near corner with no extra pixel.
                            // Example: dx 40 and width 30 give hx1 70, and a clipX2 of 60 lowers
                            // it to 60.
                            hx1 = dx + -1781823701 * ld.width;
                            hy1 = dy + -1852180057 * ld.height;
                            if (dx > clipX1) {
                                hx0 = dx;
                            } else {
                                hx0 = clipX1;
                            }

                            if (dy > clipY1) {
                                hy0 = dy;
                            } else {
                                hy0 = clipY1;
                            }

                            if (hx1 < clipX2) {
                                hx1 = hx1;
                            } else {
                                hx1 = clipX2;
                            }

                            if (hy1 < clipY2) {
                                hy1 = hy1;
                            } else {
                                hy1 = clipY2;
                            }
                        }

                        TouchTracker grid = manager.getGrid(2086824282);
                        // Every loc that passed the filter records its drawn origin in the grid,
                        // even one whose clipped rectangle is empty.
                        LocGridHelper.updateLocPosition(grid, ld, dx, dy, (byte) 91);
                        boolean allowHighlight = false;
                        // allowHighlight follows the mode read out of manager.stateKey: mode 0
                        // always, mode 2 when sequence equals the upper 16 bits of packedId, mode
                        // 3 when sequence equals the whole packedId, mode 1 and any other mode
                        // never.
                        if (ld.modeTracked) {
                            switch (909655247 * manager.stateKey) {
                                case 0:
                                    allowHighlight = true;
                                    break;
                                case 1:
                                default:
                                    break;
                                case 2:
                                    if (-1828614857 * manager.sequence == -1411267053 * ld.packedId >>> 16) {
                                        allowHighlight = true;
                                    }
                                    break;
                                case 3:
                                    if (-1411267053 * ld.packedId == -1828614857 * manager.sequence) {
                                        allowHighlight = true;
                                    }
                            }
                        }

                        // Non-dynamic locs always continue; dynamic ones need allowHighlight or a
                        // non-empty clipped rectangle on both axes.
                        if (allowHighlight || !ld.dynamic || hx0 < hx1) {
                            if (allowHighlight || !ld.dynamic || hy0 < hy1) {
                                if (ld.dynamic) {
                                    // useRectHit takes precedence over usePointHit; both test the
                                    // live pointer against the clipped rectangle.
                                    if (ld.useRectHit) {
                                        if (ScriptContext2.indexOf(this.dragTracker, (byte) -31) >= hx0 && this.dragTracker.getOffset(-1720864456) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -95) < hx1 && this.dragTracker.getOffset(-1473038160) < hy1) {
                                            queue.clearMessages(-148197178);
                                            TouchTracker takeGrid = manager.getGrid(1082650007);
                                            takeGrid.checkIdle((byte) -19);

                                            if (!ctrl) {
                                                this.actionSender.setAlpha(976385994);
                                            }
                                        }
                                    } else if (ld.usePointHit && ScriptContext2.indexOf(this.dragTracker, (byte) 11) >= hx0 && this.dragTracker.getOffset(-475489850) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -38) < hx1 && this.dragTracker.getOffset(462326693) < hy1) {
                                        queue.removeSentMessages((byte) -1);
                                    }
                                }

                                int curX = ScriptContext2.indexOf(this.dragTracker, (byte) -22);
                                int curY = this.dragTracker.getOffset(-1550948381);
                                // A nonzero lengthOf switches the hit point to the getLimit and
                                // getScale position for mouseInside and the typeCode handling.
                                if (ScriptContext2.lengthOf(this.dragTracker, -967837357) != 0) {
                                    curX = this.dragTracker.getLimit((byte) 7);
                                    curY = this.dragTracker.getScale(1986829483);
                                }

                                boolean mouseInside = false;
                                if (curX >= hx0 && curY >= hy0 && curX < hx1 && curY < hy1) {
                                    mouseInside = true;
                                }

                                // typeCodes 1337 and 1338 end the handling of this loc, including
                                // ops, scripts and child recursion, because everything else sits
                                // in the final else.
                                if (447585077 * ld.typeCode == 1337) {
                                    if (!this.settings.isFlagB(-107850814) && !ctrl && mouseInside) {
                                        this.actionSender.setClip(curX, curY, hx0, hy0, -1782215105);
                                    }
                                } else if (447585077 * ld.typeCode == 1338) {
                                    WorldEntry.handleMinimapClick(ld, dx, dy, (byte) -77);
                                } else {
                                    if (1400 == 447585077 * ld.typeCode) {
                                        BufferHolder sc = this.context.getLayerB(-1048674901);
                                        // For typeCode 1400 pushTooltip receives the inside flag
                                        // on every call, inside or not.
                                        BufferHolder.pushTooltip(sc, curX, curY, mouseInside, dx, dy, -1781823701 * ld.width, -1852180057 * ld.height, -1566144958);
                                    }

                                    if (!ctrl && mouseInside) {
                                        // With the hit point inside and ctrl off, typeCode 1400
                                        // queues a step on layer B and any other loc sends
                                        // setScale.
                                        if (1400 == 447585077 * ld.typeCode) {
                                            this.context.getLayerB(-1048674901).queueStep(dx, dy, -1781823701 * ld.width, -1852180057 * ld.height, curX, curY, -1251254193);
                                        } else {
                                            this.actionSender.setScale(ld, -602316983);
                                        }
                                    }

                                    int baseOp;
                                    // Op keys are evaluated only for locs with allowHighlight.
                                    if (allowHighlight) {
                                        boolean hasAny;
                                        for (baseOp = 0; baseOp < ld.actionIds.length; ++baseOp) {
                                            hasAny = false;
                                            boolean check = false;
                                            if ((!hasAny) && (null != ld.actionIds[baseOp])) {

                                                for (int i1 = 0; i1 < ld.actionIds[baseOp].length; ++i1) {
                                                    boolean isPressed = false;
                                                    // Held keys count only after opCooldowns exists,
                                                    // which happens the first time any op of this loc
                                                    // triggers; before that only keys in the key-value
                                                    // buffer match.
                                                    if (null != ld.opCooldowns) {
                                                        isPressed = keyQueue.isDownChecked(ld.actionIds[baseOp][i1], (byte) 0);
                                                    }

                                                    if (KeyValueBuffer.containsKeyStatic(this.context.getSpriteB(176994411), ld.actionIds[baseOp][i1], -1483418033) || isPressed) {
                                                        hasAny = true;
                                                        // While the stored cooldown is still ahead of renderCycle,
                                                        // this op is held back. hasAny stays true here, so
                                                        // the cooldown is not reset by the no-match check below.
                                                        if (ld.opCooldowns != null && ld.opCooldowns[baseOp] > renderCycle) {
                                                            break;
                                                        }

                                                        // modifier requirements; a mismatch moves on to the next key
                                                        byte checkVal = ld.actionFlags[baseOp][i1];
                                                        if (checkVal != 0) {
                                                            // Bit 8 rejects the key if any of codes 86, 82 and
                                                            // 81 is down; bits 2, 1 and 4 require 86, 82 and 81.
                                                            // Example: checkVal 6 needs 86 and 81 down.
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
                                                        // The first key that passes triggers the op; the
                                                        // remaining keys of this op are not checked.
                                                        check = true;
                                                        break;
                                                    }
                                                }
                                            }

                                            if (check) {
                                                // Ops 0 to 9 become entries 1 to 10 through
                                                // drawLabel with the loc's targetId, op 10 the named
                                                // target entry, and higher indices only update their
                                                // cooldown.
                                                if (baseOp < 10) {
                                                    this.actionSender.drawLabel(1 + baseOp, ld.packedId * -1411267053, 1908560031 * ld.targetId, ld.itemId * -368976511, "", -1424957207);
                                                } else if (10 == baseOp) {
                                                    this.actionSender.endFrame((byte) 67);
                                                    // Falls back to Strings.fallbackName when the
                                                    // manager returns no name.
                                                    String hover = LocationManager.getNameOf(manager, ld, (short) 255);
                                                    if (null == hover) {
                                                        hover = Strings.fallbackName;
                                                    }

                                                    // The displayed tag is displayName followed by a
                                                    // colour tag built from 16777215.
                                                    String searchTag = ld.displayName + ColorUtils.colorTag(16777215, -460111298);
                                                    int callbacks = manager.getFlagsFor(ld, -1714025906);
                                                    this.actionSender.drawSprite(-1411267053 * ld.packedId, ld.targetId * 1908560031, BitUtils.shiftMask(callbacks, (byte) 8), -368976511 * ld.itemId, hover, searchTag, (byte) 61);
                                                }

                                                int delay = ld.opDelays[baseOp];
                                                // Both arrays are sized to actionIds and created on
                                                // the first trigger; a newly created opBase reads 0,
                                                // so the first wait is then just the delay.
                                                if (ld.opCooldowns == null) {
                                                    ld.opCooldowns = new int[ld.actionIds.length];
                                                }

                                                if (null == ld.opBase) {
                                                    ld.opBase = new int[ld.actionIds.length];
                                                }

                                                // A nonzero delay makes the op repeat while it stays
                                                // matched. The first trigger after a release waits
                                                // delay plus opBase, and later ones wait only delay.
                                                // For example, with renderCycle = 100, delay = 5 and
                                                // opBase = 20, the op is next allowed at 125, and a
                                                // trigger at 125 sets the next one to 130. A zero
                                                // delay stores Integer.MAX_VALUE, so the op fires
                                                // once and then waits until the no-match reset below clears it.
                                                if (delay != 0) {
                                                    if (ld.opCooldowns[baseOp] == 0) {
                                                        ld.opCooldowns[baseOp] = renderCycle + delay + ld.opBase[baseOp];
                                                    } else {
                                                        ld.opCooldowns[baseOp] = delay + renderCycle;
                                                    }
                                                } else {
                                                    ld.opCooldowns[baseOp] = Integer.MAX_VALUE;
                                                }
                                            }

                                            // No matching key resets the cooldown to 0, which
                                            // re-arms a zero-delay op and makes the next trigger
                                            // wait delay plus opBase.
                                            if (!hasAny && ld.opCooldowns != null) {
                                                ld.opCooldowns[baseOp] = 0;
                                            }
                                        }
                                    }

                                    if (ld.dynamic) {
                                        // inBounds is the live pointer inside the clipped
                                        // rectangle.
                                        boolean inBounds = ScriptContext2.indexOf(this.dragTracker, (byte) 19) >= hx0 && this.dragTracker.getOffset(-2123260472) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -62) < hx1 && this.dragTracker.getOffset(-1265054865) < hy1;
                                        boolean hoverHit = false;
                                        // hoverHit needs getCount 1, or 4 when isFlagM is false,
                                        // together with inBounds.
                                        if (this.dragTracker.getCount(395897992) == 1 || !this.settings.isFlagM(745476907) && this.dragTracker.getCount(395897992) == 4) {
                                            hoverHit = inBounds;
                                        }

                                        boolean activeDrag = false;
                                        // activeDrag needs lengthOf 1, or 4 when isFlagM is false,
                                        // and the click point inside the clipped rectangle.
                                        if (ScriptContext2.lengthOf(this.dragTracker, -1286310349) == 1 || !this.settings.isFlagM(1606678160) && ScriptContext2.lengthOf(this.dragTracker, -513266105) == 4) {
                                            if (this.dragTracker.getLimit((byte) -56) >= hx0 && this.dragTracker.getScale(-149880053) >= hy0 && this.dragTracker.getLimit((byte) -82) < hx1 && this.dragTracker.getScale(-1607397831) < hy1) {
                                                activeDrag = true;
                                            }

                                            // The move request uses the click point relative to
                                            // dx, dy; a true result flushes actionSender.
                                            if (activeDrag && !this.settings.isFlagJ((byte) -9) && LocationManager.tryMoveStatic(manager, ld, this.dragTracker.getLimit((byte) 21) - dx, this.dragTracker.getScale(-1068424574) - dy, -1036865563)) {
                                                this.actionSender.flush((byte) -68);
                                            }
                                        }

                                        // Locs with an overlay queue a QueuedFrame with first
                                        // argument 0 on a click and 1 while held, carrying the
                                        // snapshot pointer relative to the loc's origin.
                                        if (ld.hasOverlay(2088858101)) {
                                            if (activeDrag) {
                                                ChatMessageQueue.pushFrame(queue, new QueuedFrame(0, MouseHandler.snapshotX * 3463869 - dx, -2093701733 * MouseHandler.snapshotY - dy, ld), 1850062161);
                                            }

                                            if (hoverHit) {
                                                ChatMessageQueue.pushFrame(queue, new QueuedFrame(1, 3463869 * MouseHandler.snapshotX - dx, -2093701733 * MouseHandler.snapshotY - dy, ld), 2008411911);
                                            }
                                        }

                                        // For typeCode 1400, queueMove receives the pointer with
                                        // hover combined with the held and click states.
                                        if (447585077 * ld.typeCode == 1400) {
                                            BufferHolder sc = this.context.getLayerB(-1048674901);
                                            sc.queueMove(curX, curY, inBounds & hoverHit, inBounds & activeDrag, (byte) 12);
                                        }

                                        // While the grid is locked on another loc, hovering a loc
                                        // whose flags pass testBit20 makes it the hover target.
                                        if (manager.isGridLocked(971928399) && LocationManager.getCurrentGrid(manager, -1608515723) != ld && inBounds && SceneRenderer.testBit20(manager.getFlagsFor(ld, -1714025906), -1684170646)) {
                                            TouchTracker gridA = manager.getGrid(1832275536);
                                            gridA.setHoverTarget(ld, (byte) -97);
                                        }

                                        TouchTracker gridB = manager.getGrid(465107793);
                                        // beginDrag records the loc and its origin for every
                                        // dynamic loc that gets this far.
                                        gridB.beginDrag(ld, dx, dy, -721876130);
                                        if (ld.hasFace) {
                                            // A nonzero wheel tag over the loc queues fontRef with
                                            // the tag value as child-index argument.
                                            if (inBounds && ScriptContext2.tagOf(this.dragTracker, -1283052777) != 0 && null != ld.fontRef) {
                                                ScriptEventBuilderImpl fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -57), true, 1780663541).withArgs(ld.fontRef, -566895546);
                                                fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, ScriptContext2.tagOf(this.dragTracker, 1722461242), (byte) 1);
                                                ScriptEvent skB = fCallback.build(1417759465);
                                                queue.enqueuePendingMessage(skB, -1076333308);
                                            }

                                            // Clearing all three flags stops the enter callbacks
                                            // below from firing. It also makes the leave callbacks
                                            // fire for anything that was entered. The queueMove call,
                                            // hover-target and fontRef tests above saw them uncleared.
                                            if (manager.isGridLocked(-1291659598) || this.settings.isFlagJ((byte) 5)) {
                                                activeDrag = false;
                                                hoverHit = false;
                                                inBounds = false;
                                            }

                                            // headOver latches on the first frame activeDrag is
                                            // true, so fadeIn fires once per entry. It is cleared
                                            // only by the leave check below, when hoverHit drops.
                                            if (!ld.headOver && activeDrag) {
                                                ld.headOver = true;
                                                if (ld.fadeIn != null) {
                                                    ScriptEventBuilderImpl fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -112), true, 1780663541).withArgs(ld.fadeIn, -566895546);
                                                    // fadeIn takes its position from snapshotButton and
                                                    // snapshotLastY, unlike the other callbacks, which
                                                    // use snapshotX and snapshotY.
                                                    fCallback = fCallback.withMouseX(MouseHandler.snapshotButton * 690607621 - dx, 1113338786);
                                                    fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, MouseHandler.snapshotLastY * 127809541 - dy, (byte) 1);
                                                    ScriptEvent skB = fCallback.build(1208922024);
                                                    queue.enqueuePendingMessage(skB, -1547813639);
                                                }
                                            }

                                            // headIn is queued on every call while latched and
                                            // held.
                                            if (ld.headOver && hoverHit && null != ld.headIn) {
                                                ScriptEventBuilderImpl fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -100), true, 1780663541).withArgs(ld.headIn, -566895546);
                                                fCallback = fCallback.withMouseX(MouseHandler.snapshotX * 3463869 - dx, 1113338786);
                                                fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, -2093701733 * MouseHandler.snapshotY - dy, (byte) 1);
                                                ScriptEvent skB = fCallback.build(2098956820);
                                                queue.enqueuePendingMessage(skB, -1633684274);
                                            }

                                            if (ld.headOver && !hoverHit) {
                                                ld.headOver = false;
                                                if (ld.headOut != null) {
                                                    ScriptEventBuilderImpl fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -48), true, 1780663541).withArgs(ld.headOut, -566895546);
                                                    fCallback = fCallback.withMouseX(MouseHandler.snapshotX * 3463869 - dx, 1113338786);
                                                    fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, -2093701733 * MouseHandler.snapshotY - dy, (byte) 1);
                                                    ScriptEvent skB = fCallback.build(553854555);
                                                    // Leave callbacks go through enqueueOutgoing, which
                                                    // the flush methods drain after the pending queue.
                                                    queue.enqueueOutgoing(skB, 1218054862);
                                                }
                                            }

                                            // tailIn repeats on every call while held, independent
                                            // of headOver.
                                            if (hoverHit && null != ld.tailIn) {
                                                ScriptEventBuilderImpl fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -31), true, 1780663541).withArgs(ld.tailIn, -566895546);
                                                fCallback = fCallback.withMouseX(3463869 * MouseHandler.snapshotX - dx, 1113338786);
                                                fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, MouseHandler.snapshotY * -2093701733 - dy, (byte) 1);
                                                ScriptEvent skB = fCallback.build(273748343);
                                                queue.enqueuePendingMessage(skB, -1107899789);
                                            }

                                            // stateA follows inBounds: fadeOut fires on entering,
                                            // tailA on every call inside and tailB, through the
                                            // outgoing queue, on leaving.
                                            if (!ld.stateA && inBounds) {
                                                ld.stateA = true;
                                                if (ld.fadeOut != null) {
                                                    ScriptEventBuilderImpl fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -86), true, 1780663541).withArgs(ld.fadeOut, -566895546);
                                                    fCallback = fCallback.withMouseX(MouseHandler.snapshotX * 3463869 - dx, 1113338786);
                                                    fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, -2093701733 * MouseHandler.snapshotY - dy, (byte) 1);
                                                    ScriptEvent skB = fCallback.build(1485815239);
                                                    queue.enqueuePendingMessage(skB, -1978082140);
                                                }
                                            }

                                            if (ld.stateA && inBounds && null != ld.tailA) {
                                                ScriptEventBuilderImpl fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -83), true, 1780663541).withArgs(ld.tailA, -566895546);
                                                fCallback = fCallback.withMouseX(3463869 * MouseHandler.snapshotX - dx, 1113338786);
                                                fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, -2093701733 * MouseHandler.snapshotY - dy, (byte) 1);
                                                ScriptEvent skB = fCallback.build(781218096);
                                                queue.enqueuePendingMessage(skB, -908057416);
                                            }

                                            if (ld.stateA && !inBounds) {
                                                ld.stateA = false;
                                                if (ld.tailB != null) {
                                                    ScriptEventBuilderImpl fCallback = ScriptEventBuilderImpl.withFlagStatic(IdentityKit.createLoader(ld, (byte) -61), true, 1780663541).withArgs(ld.tailB, -566895546);
                                                    fCallback = fCallback.withMouseX(3463869 * MouseHandler.snapshotX - dx, 1113338786);
                                                    fCallback = ScriptEventBuilderImpl.withChildIndexStatic(fCallback, MouseHandler.snapshotY * -2093701733 - dy, (byte) 1);
                                                    ScriptEvent skB = fCallback.build(832302503);
                                                    queue.enqueueOutgoing(skB, -1402415048);
                                                }
                                            }

                                            // headSet is queued every frame while it is set, as a
                                            // pending entry.
                                            if (ld.headSet != null) {
                                                ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -79).withArgs(ld.headSet, -566895546);
                                                ScriptEvent skB = fCallback.build(257209708);
                                                // headSet uses enqueuePending, not the
                                                // enqueuePendingMessage call used by the other
                                                // callbacks.
                                                queue.enqueuePending(skB, (byte) -55);
                                            }

                                            CacheStatBuffer statBuffer = this.context.getLayerA(1259941355);
                                            // Change list A: a count above skillMarkRaw means
                                            // changes since this loc last looked.
                                            if (null != ld.soundA && CacheStatBuffer.changeCountA(statBuffer, -2134264506) > ld.skillMarkRaw * 1767025199) {
                                                boolean changeFound = false;
                                                if (null != ld.soundIdsA) {
                                                    // More than 32 new changes since the last read skips
                                                    // the scan and fires soundA unconditionally. For
                                                    // example, skillMarkRaw at 10 and a count of 50 gives
                                                    // 40, so there is no scan. With no soundIdsA, any
                                                    // new change fires.
                                                    if (CacheStatBuffer.changeCountA(statBuffer, -2134537210) - ld.skillMarkRaw * 1767025199 <= 32) {
                                                        int chgIdx = 1767025199 * ld.skillMarkRaw;

                                                        // Example: mark 10, count 13 and soundIdsA {4, 9}
                                                        // read indices 10 to 12, and soundA fires once at
                                                        // the first 4 or 9.
                                                        scanA:
                                                        while (chgIdx < CacheStatBuffer.changeCountA(statBuffer, -2142254784)) {
                                                            int chgVal = statBuffer.changeAtA(chgIdx, 1547345665);

                                                            for (int i1 = 0; i1 < ld.soundIdsA.length; ++i1) {
                                                                if (ld.soundIdsA[i1] == chgVal) {
                                                                    ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) 29).withArgs(ld.soundA, -566895546);
                                                                    ScriptEvent skB = fCallback.build(1181543506);
                                                                    queue.enqueuePendingMessage(skB, -750860214);
                                                                    break scanA;
                                                                }
                                                            }

                                                            // Without a match the scan ends at the count and
                                                            // nothing fires, because changeFound stays false on
                                                            // the scanning path.
                                                            ++chgIdx;
                                                        }
                                                    } else {
                                                        changeFound = true;
                                                    }
                                                } else {
                                                    changeFound = true;
                                                }

                                                if (changeFound) {
                                                    ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -64).withArgs(ld.soundA, -566895546);
                                                    ScriptEvent skB = fCallback.build(-256052557);
                                                    queue.enqueuePendingMessage(skB, -1871539028);
                                                }

                                                // The mark moves to the current count even when
                                                // nothing matched.
                                                ld.skillMarkRaw = CacheStatBuffer.changeCountA(statBuffer, -2132588533) * 1083759823;
                                            }

                                            // List B repeats the scheme with soundB, soundIdsB and
                                            // varbitMarkRaw.
                                            if (null != ld.soundB && statBuffer.changeCountB((byte) 58) > -1275449571 * ld.varbitMarkRaw) {
                                                boolean changeFound = false;
                                                if (null != ld.soundIdsB) {
                                                    if (statBuffer.changeCountB((byte) 92) - ld.varbitMarkRaw * -1275449571 <= 32) {
                                                        int chgIdx = ld.varbitMarkRaw * -1275449571;

                                                        scanB:
                                                        while (chgIdx < statBuffer.changeCountB((byte) 110)) {
                                                            int chgVal = CacheStatBuffer.changeAtB(statBuffer, chgIdx, (byte) 16);

                                                            for (int i1 = 0; i1 < ld.soundIdsB.length; ++i1) {
                                                                if (ld.soundIdsB[i1] == chgVal) {
                                                                    ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -106).withArgs(ld.soundB, -566895546);
                                                                    ScriptEvent skB = fCallback.build(1369557958);
                                                                    queue.enqueuePendingMessage(skB, -1378614254);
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
                                                    ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -8).withArgs(ld.soundB, -566895546);
                                                    ScriptEvent skB = fCallback.build(1466126365);
                                                    queue.enqueuePendingMessage(skB, -987844789);
                                                }

                                                ld.varbitMarkRaw = statBuffer.changeCountB((byte) 19) * 1686506293;
                                            }

                                            // List C repeats it with soundC, soundIdsC and
                                            // lastCursorC.
                                            if (null != ld.soundC && statBuffer.changeCountC(-457002069) > ld.lastCursorC * 731887271) {
                                                boolean changeFound = false;
                                                if (ld.soundIdsC != null) {
                                                    if (statBuffer.changeCountC(-457002069) - 731887271 * ld.lastCursorC <= 32) {
                                                        int chgIdx = 731887271 * ld.lastCursorC;

                                                        scanC:
                                                        while (chgIdx < statBuffer.changeCountC(-457002069)) {
                                                            int chgVal = statBuffer.changeAtC(chgIdx, 651691103);

                                                            for (int i1 = 0; i1 < ld.soundIdsC.length; ++i1) {
                                                                if (ld.soundIdsC[i1] == chgVal) {
                                                                    ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -27).withArgs(ld.soundC, -566895546);
                                                                    ScriptEvent skB = fCallback.build(-265791988);
                                                                    queue.enqueuePendingMessage(skB, -1926230297);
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
                                                    ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) 11).withArgs(ld.soundC, -566895546);
                                                    ScriptEvent skB = fCallback.build(372883715);
                                                    queue.enqueuePendingMessage(skB, -816815727);
                                                }

                                                ld.lastCursorC = statBuffer.changeCountC(-457002069) * -2004971241;
                                            }

                                            // The eight cycle checks below all compare against the
                                            // single chatMarkRaw. It is stored only after all of
                                            // them, just before the tagSet check, so each can fire
                                            // at most once per new cycle.
                                            if (statBuffer.updateCycleE((byte) -78) > ld.chatMarkRaw * 762004815 && null != ld.graphicE) {
                                                ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -83).withArgs(ld.graphicE, -566895546);
                                                ScriptEvent skB = fCallback.build(1890909022);
                                                queue.enqueuePendingMessage(skB, -1755048339);
                                            }

                                            if (statBuffer.updateCycleG((byte) 0) > ld.chatMarkRaw * 762004815 && ld.graphicG != null) {
                                                ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -114).withArgs(ld.graphicG, -566895546);
                                                ScriptEvent skB = fCallback.build(-236817522);
                                                queue.enqueuePendingMessage(skB, -1570116428);
                                            }

                                            if (CacheStatBuffer.updateCycleN(statBuffer, -1032140671) > ld.chatMarkRaw * 762004815 && ld.graphicN != null) {
                                                ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -49).withArgs(ld.graphicN, -566895546);
                                                ScriptEvent skB = fCallback.build(1405085214);
                                                queue.enqueuePendingMessage(skB, -1491002392);
                                            }

                                            if (statBuffer.updateCycleZ(-1852897231) > ld.chatMarkRaw * 762004815 && null != ld.graphicZ) {
                                                ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -49).withArgs(ld.graphicZ, -566895546);
                                                ScriptEvent skB = fCallback.build(1231871248);
                                                queue.enqueuePendingMessage(skB, -1668469975);
                                            }

                                            if (CacheStatBuffer.updateCycleX(statBuffer, (byte) 1) > 762004815 * ld.chatMarkRaw && ld.graphicX != null) {
                                                ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -39).withArgs(ld.graphicX, -566895546);
                                                ScriptEvent skB = fCallback.build(1913287500);
                                                queue.enqueuePendingMessage(skB, -2095179275);
                                            }

                                            if (statBuffer.updateCycleC((byte) 76) > 762004815 * ld.chatMarkRaw && null != ld.graphicC) {
                                                ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) 17).withArgs(ld.graphicC, -566895546);
                                                ScriptEvent skB = fCallback.build(609261749);
                                                queue.enqueuePendingMessage(skB, -1391625580);
                                            }

                                            if (statBuffer.updateCycleK(-1281238581) > 762004815 * ld.chatMarkRaw && ld.graphicK != null) {
                                                ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -128).withArgs(ld.graphicK, -566895546);
                                                ScriptEvent skB = fCallback.build(408099095);
                                                queue.enqueuePendingMessage(skB, -1981403770);
                                            }

                                            if (statBuffer.updateCycleU((byte) 29) > 762004815 * ld.chatMarkRaw && null != ld.graphicU) {
                                                ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -52).withArgs(ld.graphicU, -566895546);
                                                ScriptEvent skB = fCallback.build(1515455974);
                                                queue.enqueuePendingMessage(skB, -1539831667);
                                            }

                                            // Stored after all eight cycle checks.
                                            ld.chatMarkRaw = CacheStatBuffer.currentCycle(statBuffer, -2116830216) * -79646289;
                                            if (null != ld.tagSet) {
                                                KeyValueBuffer kvBuffer = this.context.getSpriteB(241339085);

                                                // tagSet is queued once per key-value buffer entry,
                                                // with that entry's key and value.
                                                for (int i1 = 0; i1 < KeyValueBuffer.sizeOf(kvBuffer, -1143514087); ++i1) {
                                                    ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) 45).withArgs(ld.tagSet, -566895546);
                                                    fCallback = ScriptEventBuilderImpl.withKeyStatic(fCallback, kvBuffer.keyAt(i1, -1869179701), (byte) 124);
                                                    fCallback = ScriptEventBuilderImpl.withValueStatic(fCallback, kvBuffer.valueAt(i1, (byte) 1), 1912837911);
                                                    ScriptEvent skB = fCallback.build(1529832822);
                                                    queue.enqueuePendingMessage(skB, -1579612103);
                                                }
                                            }

                                            int[] keyList;
                                            int keyVal;
                                            int i2;
                                            if (ld.keyIds != null) {
                                                // copyQueuedSnapshot gives the key ids for keyIds,
                                                // one script per id; keyIdsB below uses
                                                // copyQueuedKeys in the same way.
                                                keyList = keyQueue.copyQueuedSnapshot(-370341758);

                                                for (i2 = 0; i2 < keyList.length; ++i2) {
                                                    keyVal = keyList[i2];
                                                    ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -77).withArgs(ld.keyIds, -566895546);
                                                    fCallback = ScriptEventBuilderImpl.withKeyStatic(fCallback, keyVal, (byte) 45);
                                                    ScriptEvent skB = fCallback.build(212407098);
                                                    queue.enqueuePendingMessage(skB, -854981927);
                                                }
                                            }

                                            if (ld.keyIdsB != null) {
                                                keyList = keyQueue.copyQueuedKeys((byte) -7);

                                                for (i2 = 0; i2 < keyList.length; ++i2) {
                                                    keyVal = keyList[i2];
                                                    ScriptEventBuilderImpl fCallback = IdentityKit.createLoader(ld, (byte) -103).withArgs(ld.keyIdsB, -566895546);
                                                    fCallback = ScriptEventBuilderImpl.withKeyStatic(fCallback, keyVal, (byte) 122);
                                                    ScriptEvent skB = fCallback.build(1513244696);
                                                    queue.enqueuePendingMessage(skB, -1268703727);
                                                }
                                            }
                                        }
                                    }

                                    if (!ld.dynamic) {
                                        if (manager.isGridLocked(1188264142) || this.settings.isFlagJ((byte) -5)) {
                                            // This continue skips the rest of this loc, including
                                            // the child renderLocs call below. A non-dynamic loc's
                                            // children are therefore not drawn while the grid is
                                            // locked or flag J is set.
                                            continue;
                                        }

                                        boolean doClick = false;
                                        // doClick needs a targetIndex of 0 or more or a nonzero
                                        // altColour, and the pointer inside the clipped rectangle.
                                        if ((-2114354441 * ld.targetIndex >= 0 || 0 != 298965331 * ld.altColour) && ScriptContext2.indexOf(this.dragTracker, (byte) -58) >= hx0 && this.dragTracker.getOffset(-1439385271) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -4) < hx1 && this.dragTracker.getOffset(-1758384648) < hy1) {
                                            doClick = true;
                                        }

                                        if (doClick) {
                                            if (ld.targetIndex * -2114354441 >= 0) {
                                                // targetIndex indexes the array currently being
                                                // walked, not the loc's own children.
                                                manager.getOverlayAt(-1964731766).setPreviousAt(components[ld.targetIndex * -2114354441], -232692043);
                                            } else {
                                                manager.getOverlayAt(-2103484749).setPreviousAt(ld, -1809316196);
                                            }
                                        }

                                        if (8 == ld.type * 386562413 && ScriptContext2.indexOf(this.dragTracker, (byte) -104) >= hx0 && this.dragTracker.getOffset(-1886878484) >= hy0 && ScriptContext2.indexOf(this.dragTracker, (byte) -105) < hx1 && this.dragTracker.getOffset(-656178108) < hy1) {
                                            // Type-8 locs under the pointer become the overlay's
                                            // current match.
                                            manager.getOverlayAt(-2075930005).setCurrentAt(ld, 586681532);
                                        }

                                        // Content taller than the loc puts a scrollbar at the
                                        // loc's right edge, driven by the live pointer.
                                        if (-1862525291 * ld.clipAmount > ld.height * -1852180057) {
                                            this.applyEdgeScroll(ld, dx + ld.width * -1781823701, dy, ld.height * -1852180057, -1862525291 * ld.clipAmount, ScriptContext2.indexOf(this.dragTracker, (byte) -113), this.dragTracker.getOffset(-300150506), manager, 39652145);
                                        }
                                    }

                                    if (386562413 * ld.type == 0) {
                                        // The children of a kind-0 loc sit in the same array
                                        // between firstChildIndex and lastChildIndex. They are clipped to
                                        // this loc's clipped rectangle and offset by its origin
                                        // minus its pivot.
                                        this.renderLocs(components, ld.firstChildIndex * 1966020309, ld.lastChildIndex * 215017211, -1411267053 * ld.packedId, 1908560031 * ld.targetId, hx0, hy0, hx1, hy1, dx - ld.pivotX * -1237515415, dy - ld.pivotY * 353130937, manager, renderCycle, queue, (byte) 111);
                                        if (ld.childLocs != null) {
                                            // Extra children carry target -1 so they match this
                                            // loc as parent in the test at the top of the loop.
                                            this.renderLocs(ld.childLocs, 0, ld.childLocs.length - 1, -1411267053 * ld.packedId, -1, hx0, hy0, hx1, hy1, dx - ld.pivotX * -1237515415, dy - ld.pivotY * 353130937, manager, renderCycle, queue, (byte) 73);
                                        }

                                        if (-1 == ld.targetId * 1908560031) {
                                            // targetId -1 marks a loc that can host a nested group
                                            // stored in manager.queue under its packedId.
                                            WidgetEntry widget = (WidgetEntry) IntHashMap.findNode(manager.queue, -1411267053 * ld.packedId);
                                            if (widget != null) {
                                                // A non-modal nested group under the snapshot
                                                // pointer, without isFlagJ, clears messages and runs
                                                // the grid's idle check, with setAlpha unless ctrl.
                                                if (-1893599985 * widget.modalMode == 0 && MouseHandler.snapshotX * 3463869 >= hx0 && MouseHandler.snapshotY * -2093701733 >= hy0 && MouseHandler.snapshotX * 3463869 < hx1 && MouseHandler.snapshotY * -2093701733 < hy1) {
                                                    if (!this.settings.isFlagJ((byte) -50)) {
                                                        queue.clearMessages(147502580);
                                                        TouchTracker valGrid = manager.getGrid(203242792);
                                                        valGrid.checkIdle((byte) 18);
                                                        if (!ctrl) {
                                                            this.actionSender.setAlpha(976385994);
                                                        }
                                                    }
                                                }

                                                // The nested group is laid out in this loc's clipped
                                                // rectangle at origin dx, dy, without the pivot
                                                // shift given to the children above.
                                                this.layoutSlotChecked(widget.widgetId * 961859241, hx0, hy0, hx1, hy1, dx, dy, manager, renderCycle, queue, -359499772);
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
            throw ExceptionWrapper.wrapError(e, "ph.al(" + ')');
        }
    }

    /**
     * Stores the three collaborators; dragTracker is created per instance by its field
     * initializer.
     */
    public SceneRenderer2(EntityAccess context, StateView settings, RenderCommands actionSender) {
        this.context = context;
        this.settings = settings;
        this.actionSender = actionSender;
    }

    /**
     * Creates an ItemSlot for groupId and stores it in frame.queue under location. It then resets
     * the group's animation fields, revalidates, and updates the collider for the component at
     * location. Finally it sends the group's load scripts and refreshes the root group.
     */
    public ItemSlot addItem(int location, int groupId, int leaf, LocationManager frame, ChatMessageQueue queue) {
        ItemSlot item = new ItemSlot();
        item.groupId = groupId * -2089044583;
        item.kind = leaf * -493489120;
        frame.queue.insertNode(item, location);
        // Runs before loadEntry, so the group's components start with zero animFrame and
        // animCycle.
        this.clearDynamicState(groupId, frame, (short) -2710);
        CacheLoader target = frame.loadEntry(location, 369492146);
        frame.revalidate(-936207129);
        // location >> 16 selects the parent group's component array; target may be null when that
        // component is not loaded, and is handed on unchanged.
        EntityCollider.update(frame.components[location >> 16], target, false, frame, queue, -1179566488);
        // loadScripts sends the auxItemId scripts of each component of groupId and then posts
        // WidgetLoaded.
        loadScripts(this, groupId, frame, -1816783100);
        refreshWidgetPositionOf(this, DefinitionCache.defaultInstance, frame, 1776255378);
        return item;
    }

    public static ItemSlot addSlot(SceneRenderer2 renderer, int location, int groupId, int leaf, LocationManager frame,
            ChatMessageQueue queue, byte opaque) {
        if (renderer == null) {
            renderer.addItemChecked(location, location, location, frame, queue, opaque);
        }
        try {
            // Same steps as addItem, inside a try so that failures are wrapped with this method's
            // tag.
            ItemSlot item = new ItemSlot();
            item.groupId = -2089044583 * groupId;
            item.kind = leaf * -2126095889;
            frame.queue.insertNode(item, location);
            renderer.clearDynamicState(groupId, frame, (short) -2842);
            CacheLoader target = frame.loadEntry(location, 369492146);
            frame.revalidate(-639963082);
            EntityCollider.update(frame.components[location >> 16], target, false, frame, queue, -1179566488);
            loadScripts(renderer, groupId, frame, -927566245);
            refreshWidgetPositionOf(renderer, DefinitionCache.defaultInstance, frame, -1657275125);
            return item;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.aq(").append(')').toString());
        }
    }

    public static void removeSlot(SceneRenderer2 renderer, ItemSlot item, boolean fullDestroy, LocationManager frame) {
        if (renderer == null) {
            renderer.removeItem(item, fullDestroy, frame);
        }
        // Group id captured before the slot is unlinked.
        int i = item.groupId * 961859241;
        item.unlink();
        // With fullDestroy the group is closed before it is unloaded; unloadGroup runs either way.
        if (fullDestroy) {
            frame.closeGroup(i, -1593213459);
        }

        frame.unloadGroup(i, (byte) 4);
        refreshWidgetPositionOf(renderer, DefinitionCache.defaultInstance, frame, 930228641);
    }

    /**
     * Zeroes animFrame and animCycle on each non-null component of a loaded group; an unloaded
     * group is left alone.
     */
    void resetDynamicState(int groupId, LocationManager frame) {
        if (frame.isGroupLoaded(groupId, (byte) 95)) {
            CacheLoader[] roots = frame.components[groupId];

            for (int i = 0; i < roots.length; ++i) {
                CacheLoader root = roots[i];
                if (null != root) {
                    root.animFrame = 0;
                    root.animCycle = 0;
                }
            }

        }
    }

    /**
     * Performs the same reset as resetDynamicState. opaque is a guard: every caller in this class
     * passes a negative value, so the throws and the early return in the loop never trigger from
     * them.
     */
    void clearDynamicState(int groupId, LocationManager frame, short opaque) {
        try {
            if (!frame.isGroupLoaded(groupId, (byte) 63)) {
                if (opaque >= 255) {
                    throw new IllegalStateException();
                }
                return;
            }
            CacheLoader[] roots = frame.components[groupId];

            for (int i = 0; i < roots.length; ++i) {
                if (opaque >= 255) {
                    throw new IllegalStateException();
                }
                CacheLoader root = roots[i];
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
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.ap(").append(')').toString());
        }
    }

    /**
     * Makes actionId the open root group. When the group is loaded, its components are laid out
     * through WidgetLayout.layout with param and iftype, parent id and index -1 and the flag
     * false. The group's animation fields are then reset and its load scripts sent.
     */
    public void startDrag(int actionId, int param, int iftype, LocationManager me, ChatMessageQueue queue) {
        me.stateKey = actionId * 1732647657;
        int uid = 499801433 * me.stateKey;
        if (me.isGroupLoaded(uid, (byte) 17)) {
            WidgetLayout.layout(me.components[uid], 0, me.components[uid].length - 1, -1, -1, param, iftype, false, me, queue, (byte) 78);
        }

        this.clearDynamicState(actionId, me, (short) -28438);
        loadScripts(this, 499801433 * me.stateKey, me, -1969765509);
    }

    /**
     * Same steps as startDrag, with the two layout values named x and y.
     */
    public void startDragSecondary(int actionId, int x, int y, LocationManager me, ChatMessageQueue queue) {
        me.stateKey = actionId * 1732647657;
        int uid = 499801433 * me.stateKey;
        if (me.isGroupLoaded(uid, (byte) -68)) {
            WidgetLayout.layout(me.components[uid], 0, me.components[uid].length - 1, -1, -1, x, y, false, me, queue, (byte) -77);
        }

        this.clearDynamicState(actionId, me, (short) -8417);
        loadScripts(this, 499801433 * me.stateKey, me, -1910556757);
    }

    /**
     * Walks a loaded group as top-level components with the given clip rectangle and origin; an
     * unloaded group is skipped.
     */
    void layoutSlot(int groupId, int clipX1, int clipY1, int clipX2, int clipY2, int offsetX, int offsetY, LocationManager frame, int renderCycle, ChatMessageQueue queue) {
        if (frame.isGroupLoaded(groupId, (byte) 20)) {
            renderLocs(frame.components[groupId], 0, frame.components[groupId].length - 1, -1, -1, clipX1, clipY1, clipX2, clipY2, offsetX, offsetY, frame, renderCycle, queue, (byte) 69);
        }
    }

    /**
     * Same walk as layoutSlot with an early return for an unloaded group.
     */
    void layoutGroup(int groupId, int clipX1, int clipY1, int clipX2, int clipY2, int offsetX, int offsetY, LocationManager frame, int renderCycle, ChatMessageQueue queue) {
        if (!frame.isGroupLoaded(groupId, (byte) -28)) {
            return;
        }
        renderLocs(frame.components[groupId], 0, frame.components[groupId].length - 1, -1, -1, clipX1, clipY1, clipX2, clipY2, offsetX, offsetY, frame, renderCycle, queue, (byte) 125);
    }

    public static void layoutComponents(SceneRenderer2 renderer, int groupId, int clipX1, int clipY1, int clipX2, int clipY2,
            int offsetX, int offsetY, LocationManager frame, int renderCycle, ChatMessageQueue queue) {
        if (renderer == null) {
            renderer.clearPendingDrop(frame);
        }
        if (!frame.isGroupLoaded(groupId, (byte) 1)) {
            return;
        }
        // Walks the group as top level, with parent id and index -1.
        renderer.renderLocs(frame.components[groupId], 0, frame.components[groupId].length - 1, -1, -1, clipX1, clipY1, clipX2, clipY2, offsetX, offsetY, frame, renderCycle, queue, (byte) 126);
    }

    /**
     * Checked walk used by the entry points and by nested groups. An opaque of -1507115842 turns a
     * missing group into an exception; all callers here pass other values, so a missing group just
     * returns.
     */
    void layoutSlotChecked(int groupId, int clipX1, int clipY1, int clipX2, int clipY2, int offsetX, int offsetY, LocationManager frame,
            int renderCycle, ChatMessageQueue queue, int opaque) {
        try {
            if (!frame.isGroupLoaded(groupId, (byte) 65)) {
                if (opaque == -1507115842) {
                    throw new IllegalStateException();
                }
                return;
            }
            renderLocs(frame.components[groupId], 0, frame.components[groupId].length - 1, -1, -1, clipX1, clipY1, clipX2, clipY2, offsetX, offsetY, frame, renderCycle, queue, (byte) 31);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.am(").append(')').toString());
        }
    }

    /**
     * Binds the group's scripts through processComponentTree when the group is loaded. An opaque
     * of 2 or less makes a missing group throw; every caller in this class passes a value above 2,
     * so a missing group just returns.
     */
    void updateIfVisible(int groupId, DefinitionCache mode, LocationManager frame, byte opaque) {
        try {
            if (!frame.isGroupLoaded(groupId, (byte) -85)) {
                if (opaque <= 2) {
                    throw new IllegalStateException();
                }
                return;
            }
            // processComponentTree receives guard 91, above its limit of 1.
            this.processComponentTree(frame.components[groupId], mode, frame, (byte) 91);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.au(").append(')').toString());
        }
    }

    /**
     * Closes the root group and marks none open; the three clearPending methods differ only in the
     * guard value passed to closeGroup.
     */
    public void clearPendingDrop(LocationManager frame) {
        if (-1 != 499801433 * frame.stateKey) {
            frame.closeGroup(499801433 * frame.stateKey, -19820424);
            frame.stateKey = -1732647657;
        }
    }

    public void clearPendingMove(LocationManager frame) {
        if (-1 != 499801433 * frame.stateKey) {
            frame.closeGroup(499801433 * frame.stateKey, 1381603056);
            frame.stateKey = -1732647657;
        }
    }

    public void clearPendingSwap(LocationManager frame) {
        if (-1 != 499801433 * frame.stateKey) {
            frame.closeGroup(499801433 * frame.stateKey, -1177043285);
            frame.stateKey = -1732647657;
        }
    }

    /**
     * Moves the ItemSlot at sourceId so that it is stored under targetId, closing any slot already
     * there. It then updates the collider of the component now at targetId within its group, taken
     * from the upper 16 bits of the component id, and refreshes the root group.
     */
    public void swapItems(int sourceId, int targetId, LocationManager frame, ChatMessageQueue queue) {
        ItemSlot sa = (ItemSlot) IntHashMap.findNode(frame.queue, sourceId);
        ItemSlot sb = (ItemSlot) IntHashMap.findNode(frame.queue, targetId);
        if (sb != null) {
            // The close skips key removal and purge when both slots hold the same group. Example:
            // sa.groupId 7 and sb.groupId 7 give false; sa missing gives true.
            this.removeWidget(sb, null == sa || 961859241 * sa.groupId != 961859241 * sb.groupId, frame, (byte) 51);
        }

        if (sa != null) {
            sa.unlink();
            frame.queue.insertNode(sa, targetId);
        }

        CacheLoader root = frame.loadEntry(targetId, 369492146);
        if (root != null) {
            EntityCollider.update(frame.components[root.id * -1411267053 >>> 16], root, true, frame, queue, -1179566488);
        }

        refreshWidgetPositionOf(this, DefinitionCache.defaultInstance, frame, 1975824917);
    }

    public static void swapSlots(SceneRenderer2 renderer, int sourceId, int targetId, LocationManager frame, ChatMessageQueue queue) {
        if (renderer == null) {
            renderer.clearPending(frame, sourceId);
            return;
        }
        // Same steps as swapItems in static form.
        ItemSlot source = (ItemSlot) IntHashMap.findNode(frame.queue, sourceId);
        ItemSlot target = (ItemSlot) IntHashMap.findNode(frame.queue, targetId);
        if (target != null) {
            renderer.removeWidget(target, null == source || 961859241 * source.groupId != 961859241 * target.groupId, frame, (byte) 60);
        }
        if (source != null) {
            source.unlink();
            frame.queue.insertNode(source, targetId);
        }
        CacheLoader root = frame.loadEntry(targetId, 369492146);
        if (root != null) {
            EntityCollider.update(frame.components[root.id * -1411267053 >>> 16], root, true, frame, queue, -1179566488);
        }
        refreshWidgetPositionOf(renderer, DefinitionCache.defaultInstance, frame, 1424717205);
    }

    public static void swapSlotsChecked(SceneRenderer2 renderer, int sourceId, int targetId, LocationManager frame,
            ChatMessageQueue queue, byte opaque) {
        if (renderer == null) {
            renderer.swapItemsChecked(sourceId, sourceId, frame, queue, opaque);
        }
        try {
            ItemSlot source = (ItemSlot) IntHashMap.findNode(frame.queue, sourceId);
            ItemSlot target = (ItemSlot) IntHashMap.findNode(frame.queue, targetId);
            if (target != null) {
                // opaque 112 turns several steps into throws or early returns; any other value
                // gives the behaviour of swapItems.
                if (opaque == 112) {
                    throw new IllegalStateException();
                }
                boolean differentGroup;
                if (null != source) {
                    if (opaque == 112) {
                        return;
                    }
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
            CacheLoader root = frame.loadEntry(targetId, 369492146);
            if (root != null) {
                if (opaque == 112) {
                    return;
                }
                EntityCollider.update(frame.components[root.id * -1411267053 >>> 16], root, true, frame, queue, -1179566488);
            }
            refreshWidgetPositionOf(renderer, DefinitionCache.defaultInstance, frame, -262264145);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.af(").append(')').toString());
        }
    }

    /**
     * Handles a 16-pixel-wide scrollbar whose left edge is at left and which spans top to top +
     * height. A press on the top 16 pixels steps one way, one on the bottom 16 steps the other
     * way, one on the track moves the thumb, and a nonzero wheel tag scrolls. An opaque of
     * 1168108119 turns the steps into throws or returns; the callers here pass other values.
     */
    void applyEdgeScroll(CacheLoader iface, int left, int top, int height, int scrollHeight, int x, int y, LocationManager me, int opaque) {
        try {
            // Widens the scrollbar's hit area while its thumb is being dragged
            int margin;
            // margin widens the track test by 32 on each side only when the previous call hit the
            // track.
            if (me.scrollbarDragged) {
                margin = 32;
            } else {
                margin = 0;
            }
            // Cleared now and set again only when the track branch runs, so the wider test lasts
            // while each call keeps hitting the track.
            me.scrollbarDragged = false;
            scroll: {
                // Presses count when getCount is 1, or 4 when isScrollLocked is false; anything
                // else skips straight to the wheel test.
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
                // Top button: x in [left, left + 16) and y in [top, top + 16).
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
                                // The two buttons change scrollOffsetY by the same fixed step with
                                // opposite signs.
                                iface.scrollOffsetY -= -397970908;
                                break scroll;
                            }
                        }
                    }
                }
                if (x >= left) {
                    if (opaque == 1168108119) {
                        throw new IllegalStateException();
                    }
                    if (x < 16 + left) {
                        if (opaque == 1168108119) {
                            throw new IllegalStateException();
                        }
                        // Bottom button: the same x range and the last 16 pixels of the height.
                        if (y >= top + height - 16) {
                            if (opaque == 1168108119) {
                                throw new IllegalStateException();
                            }
                            if (y < height + top) {
                                if (opaque == 1168108119) {
                                    throw new IllegalStateException();
                                }
                                iface.scrollOffsetY -= 397970908;
                                break scroll;
                            }
                        }
                    }
                }
                // Track: between the two buttons, widened sideways by margin.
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
                                // Thumb length scales with visible over total height and is at
                                // least 8. Example: height 100 and scrollHeight 400 give (68 *
                                // 100) / 400 = 17.
                                int handleSize = (height - 32) * height / scrollHeight;
                                if (handleSize < 8) {
                                    if (opaque == 1168108119) {
                                        throw new IllegalStateException();
                                    }
                                    handleSize = 8;
                                }
                                // Maps the pointer so the thumb's centre follows it. With the
                                // numbers above, y = top + 24 gives 0 and y = top + 75 gives (51 *
                                // 300) / 51 = 300.
                                iface.scrollOffsetY = (y - top - 16 - handleSize / 2) * (scrollHeight - height) / (height - 32 - handleSize) * 2047990921;
                                // Set only here, which widens the next call's track test.
                                me.scrollbarDragged = true;
                            }
                        }
                    }
                }
            }
            // Wheel: a nonzero tag scrolls when x is in [left - width, left + 16) and y in [top,
            // top + height]; the bottom edge is inclusive here, unlike the press tests.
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
                                // The tag value is added to the scroll offset, so its sign picks
                                // the direction.
                                iface.scrollOffsetY += ScriptContext2.tagOf(this.dragTracker, 2103977538) * 1965278229;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.ak(").append(')').toString());
        }
    }

    /**
     * Instance form of the drag step. It checks for the WidgetDrag event first, then clamps, marks
     * and runs onDrag through EventPoster, and handles release with runScript and dropOn, or with
     * clickAt. The non-drag path may send releaseAt. An opaque of -753804188 lets every step run;
     * any other value returns or throws at the first guard reached.
     */
    public void handleDrag(LocationManager me, int opaque) {
        // checkDragStart reads holder.grid and may post WidgetDrag before this method's own
        // dead-zone test, outside the try.
        this.checkDragStart(me);
        try {
            TouchTracker state = me.getDragState(1435556622);
            // With no anchor nothing is read or changed, for any opaque.
            if (!state.hasAnchor(789854388)) {
                if (opaque != -753804188) {
                    return;
                }
                return;
            }
            state.bumpTicksCheck(-348663304);
            int originX = state.getCounterScaled(575698690);
            int originY = state.getOffsetB(1903790072);
            // Accepted and active is the dragging path; accepted but inactive and not accepted
            // both fall to the tick test at the bottom.
            if (state.isAccepted((byte) 71)) {
                if (opaque != -753804188) {
                    return;
                }
                if (state.isActive(1899124219)) {
                    CacheLoader effectiveDropped = state.getAnchor(-995621101);
                    CacheLoader visited = state.getSecondaryTarget((byte) -2);
                    int minX = TouchTracker.getDragXRaw(state, 1393820672);
                    int minY = state.getStartY(1669709683);
                    int offsetX = TouchTracker.getHeight(state, 1294458862);
                    int offsetY = state.getBoundsBHint(-69672791);
                    int mouseX = MouseHandler.snapshotX * 3463869;
                    int mouseY = MouseHandler.snapshotY * -2093701733;
                    // The grab offsets originX and originY are subtracted from the snapshot
                    // pointer.
                    int dragX = mouseX - originX;
                    int dragY = mouseY - originY;
                    if (dragX < minX) {
                        if (opaque != -753804188) {
                            return;
                        }
                        dragX = minX;
                    }

                    // A dragged component wider than its bound ends left of minX, because this
                    // clamp runs after the near-edge one.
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

                    int deltaX = dragX - offsetX;
                    int deltaY = dragY - offsetY;
                    int effectiveDelta = -1142058367 * effectiveDropped.dragDeadZone;
                    // Leaving the dead zone after the dead time starts the real drag
                    if (state.getTicksAlt((byte) -65) > effectiveDropped.dragDeadTime * -1252092085) {
                        if (opaque != -753804188) {
                            throw new IllegalStateException();
                        }
                        // Marks the drag once the dead time has passed and deltaX or deltaY lies
                        // outside [-effectiveDelta, effectiveDelta]. Example: zone 4, deltaX 2 and
                        // deltaY -5 mark; deltaY 4 does not.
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
                                    TouchTracker.markFinished(state, -2016401822);
                                }
                            } else {
                                TouchTracker.markFinished(state, -2016401822);
                            }
                        } else {
                            TouchTracker.markFinished(state, -2016401822);
                        }
                    }

                    // g and h are content coordinates inside the bound: the offset from its corner
                    // plus its scroll.
                    int g = visited.scrollOffsetX * -1237515415 + (dragX - minX);
                    int h = 353130937 * visited.scrollOffsetY + (dragY - minY);
                    if (effectiveDropped.onDrag != null) {
                        if (opaque != -753804188) {
                            throw new IllegalStateException();
                        }
                        if (state.isDoneFlag(-573758497)) {
                            ScriptEvent special = ScriptEventBuilderImpl.withY(IdentityKit.createLoader(effectiveDropped, (byte) -10).withArgs(effectiveDropped.onDrag, -566895546).withMouseX(g, 1113338786), h, (byte) 1).build(1110741471);
                            // onDrag goes to EventPoster.post on every call while isDoneFlag
                            // holds.
                            EventPoster.post(special, 194021221);
                        }
                    }

                    // snapshotPressState 0 ends the press. A marked drag runs onDragComplete with
                    // the hover target and sends dropOn; an unmarked one sends clickAt at the grab
                    // point plus the reference position. Targets are cleared either way.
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
                                ScriptEvent wrapped = ScriptEventBuilderImpl.withY(IdentityKit.createLoader(effectiveDropped, (byte) -121).withArgs(effectiveDropped.onDragComplete, -566895546).withMouseX(g, 1113338786), h, (byte) 1).withTarget(state.getHover(-1996726555), (byte) -55).build(1883187312);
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
            // Non-drag path: from the second tick on, releaseAt is sent when the drag was never
            // marked and getMode is positive, then the targets are cleared.
            if (state.getTicksAlt((byte) -7) > 1) {
                if (opaque != -753804188) {
                    throw new IllegalStateException();
                }
                if (!state.isDoneFlag(-2023279059) && this.settings.getMode(7800590) > 0) {
                    if (opaque != -753804188) {
                        return;
                    }
                    this.actionSender.releaseAt(originX + TouchTracker.getHeight(state, 1294458862), originY + state.getBoundsBHint(1326496694), 205184959);
                }

                state.clearTargets(-1791838879);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.as(").append(')').toString());
        }
    }

    /**
     * Posts WidgetLoaded for uid only when frame has a component array at that index.
     */
    public void fireWidgetLoaded(int uid, LocationManager frame) {
        CacheLoader[][] views = frame.components;
        if ((views != null && views[uid] != null)) {
            WidgetLoaded loaded = new WidgetLoaded();
            loaded.setGroupId(uid);
            ClientHolder.client.getCallbacks().post(loaded);
        }

    }

    /**
     * Entry point of one layout pass: resets the hover overlay and the drag TouchTracker, and when
     * a root group is open, loads the snapshot and wheelRotation into dragTracker and walks the
     * root group.
     */
    public static void endDrag(SceneRenderer2 renderer, LocationManager me, int width, int height, int renderCycle, int wheelRotation, ChatMessageQueue queue) {
        if (renderer == null) {
            renderer.finishDrag(me, width, width, width, width, queue);
            return;
        }
        // The overlay and the drag state are reset even when no root group is open.
        GridOverlay.reset(me.getHoverState(-2097587184), (byte) 92);
        TouchTracker state = me.getDragState(1904090871);
        TouchTracker.resetAll(state, -515669156);
        if (499801433 * me.stateKey == -1) {
            return;
        }
        // The reset happens before the walk, so every hit test in it reads this snapshot.
        renderer.dragTracker.reset(1569107801 * MouseHandler.snapshotPressState, MouseHandler.snapshotX * 3463869, MouseHandler.snapshotY * -2093701733, MouseHandler.snapshotStateAlt * -1825658975, MouseHandler.snapshotButton * 690607621, MouseHandler.snapshotLastY * 127809541, wheelRotation, 264099321);
        // The open group is laid out with width and height as the third and fourth layout values
        // and zeros elsewhere.
        renderer.layoutSlotChecked(499801433 * me.stateKey, 0, 0, width, height, 0, 0, me, renderCycle, queue, -455684648);
    }

    /**
     * Applies one MenuEntry2 to its target component: a type-11 target with action 0 sends
     * activate when containsPoint passes, and a type-12 target with an enabled editor gets a focus
     * and press for action 0 or a selection extension for action 1.
     */
    public void handleWidgetAction(MenuEntry2 object, LocationManager me) {
        if (object != null && object.target != null) {
            // A child entry only counts while it is still in its parent's child list
            if (-1091051939 * object.target.childIndex >= 0) {
                // The parent is loaded by parentId; a missing parent or children array, an empty
                // array, an index past its end, or a different object at that index all drop the
                // entry.
                CacheLoader adjustedRoot = me.loadEntry(object.target.parentId * 96552558, 369492146);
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

            if (-679496859 * object.target.type == 11 && 1206176061 * object.action == 0) {
                // containsPoint tests the stored mouse point with zero offsets; only a hit sends
                // activate.
                if (object.target.containsPoint(-1522194485 * object.mouseX, -2081093033 * object.mouseY, 0, 0, (byte) 8)) {
                    this.actionSender.activate(object.target, (byte) 62);
                }
            } else if (12 == -1480610823 * object.target.type) {
                IdEnumTable view = object.target.getEditor(1518677563);
                // A type-12 target needs an enabled editor; otherwise the entry is dropped.
                if (view == null || !IdEnumTable.isEnabled(view, 1008230218)) {
                    return;
                }

                switch(1206176061 * object.action) {
                    case 0:
                        this.actionSender.focus(object.target, 1655512638);
                        // focus is sent before press; the two booleans are whether key codes 82
                        // and 81 are down.
                        view.press(object.mouseX * -1522194485, -2081093033 * object.mouseY, this.context.getSpriteF(1920002522).get(82, (byte) 0), this.context.getSpriteF(-41441149).get(81, (byte) 0), 1863413639);
                        break;
                    case 1:
                        view.extendSelection(object.mouseX * -1522194485, -2081093033 * object.mouseY, 2141991263);
                }
            }

        }
    }

    public static void dispatchWidgetAction(SceneRenderer2 renderer, MenuEntry2 entry, LocationManager me) {
        if (renderer == null) {
            renderer.clearPendingSwap(me);
            return;
        }
        // Static twin of handleWidgetAction with the same attachment check and actions; any other
        // action value does nothing.
        if (entry != null && entry.target != null) {
            if (804266077 * entry.target.childIndex >= 0) {
                CacheLoader root = me.loadEntry(entry.target.parentId * 2007800118, 369492146);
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
                IdEnumTable view = entry.target.getEditor(1518677563);
                if (view != null && IdEnumTable.isEnabled(view, 558520863)) {
                    switch (537995675 * entry.action) {
                        case 0:
                            renderer.actionSender.focus(entry.target, -777199195);
                            view.press(entry.mouseX * -1522194485, -2081093033 * entry.mouseY, renderer.context.getSpriteF(875835777).get(82, (byte) 0),
                                    renderer.context.getSpriteF(1185889116).get(81, (byte) 0), -1508662750);
                            break;
                        case 1:
                            view.extendSelection(entry.mouseX * -1522194485, -2081093033 * entry.mouseY, 2141991263);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


	/**
	 * Zeroes primaryCounter and secondaryCounter on each non-null entry of loc.targets[slot] when
	 * the slot is active.
	 */
	void resetTileCounters(int slot, LocationManager loc) {
		if (!loc.isSlotActive(slot, (byte) 28)) return;
		CacheLoader[] targets = loc.targets[slot];
		for (int index = 0; index < targets.length; index++) {
			CacheLoader t = targets[index];
			if (null != t) {
				t.primaryCounter = 0;
				t.secondaryCounter = 0;
			}
		}
	}

	public static void refresh(SceneRenderer2 r, DefinitionCache i, LocationManager loc) {
		// When a root group is open it is re-walked with cache i; otherwise nothing happens.
		if (r == null) r.clearPendingMove(loc);
		else if (-1 != loc.stateKey * 499801433) r.updateIfVisible(499801433 * loc.stateKey, i, loc, (byte) 61);
	}

	/**
	 * Builds a Vector3 for an entity index or for a scene point. When isFlagSet accepts index, the
	 * entity's tile gives x and z. Otherwise, or when no actor is found, x and y are made local to
	 * the world view containing them. y is then resolved from the height at level z. dummy must be
	 * positive, because every branch that does work throws otherwise.
	 */
	static Vector3 createSprite(int index, int x, int y, int z, Menu2 manager, byte dummy) {
		try {
			Vector3 tempVector = null;
			Entry worldView = null;

			if (VarbitHolderM.isFlagSet(index, -1945407432)) {
				Actor2 actor = null;

				if (Tile2.isPositive(index, 2143742844)) {
					if(dummy > 0) {
						// In the isPositive branch the index is reduced by one before the lookup,
						// so 6 looks up entry 5 in the world view's lookup table.
						index--;
						worldView = TouchTracker.findMatch(index, manager, -1330556410);
						actor = (Actor2) CacheLookup.findNodeStatic(worldView.lookup, index);
					} else {
						throw new IllegalStateException();
					}
				} else {
					// Other indices map as -index - 1, so -3 becomes 2, and are resolved through
					// ColorRange.findMatch and findActor.
					index = -index - 1;
					worldView = ColorRange.findMatch(index, manager, 1685919392);
					actor = worldView.findActor(index, 629690570);
				}

				// A null actor leaves tempVector null, so the scene-point path below runs with x
				// and y.
				if (actor != null) {
					if (dummy > 0) {
						Tile2 tile = actor.getTile(worldView, (short) -31856);
						tempVector = MenuFactory.newVector(-893712143);
						// Only x and z come from the tile; y is filled in at the end.
						tempVector.x = tile.x * 677168271;
						tempVector.z = -261944913 * tile.y;
					} else {
						throw new IllegalStateException();
					}
				}
			}

			if (tempVector == null) {
				if(dummy > 0) {
					// worldView from the entity path is replaced by the world view found at x, y.
					worldView = manager.findWorldViewAt(x, y, -1632537652);
				} else {
					throw new IllegalStateException();
				}
				// Coordinates relative to the world view's base, passed through regionOffset
				// below.
				int absX = x - worldView.baseX * 748903735;
				int absZ = y - worldView.baseY * -1676715955;

				// Use the sprite set's vector when one exists, else build a flat one
				DrawTarget2 spriteSet = (DrawTarget2) Menu2.getMainWorldViewStatic(manager, (byte) 30).worldEntities.findNode(worldView.id * 123063881);
				if (spriteSet != null) {
					// A sprite set registered in the main world view under this world view's id
					// builds the vector; otherwise a flat vector at height 0 is obtained.
					tempVector = spriteSet.makeVector(Tile2.regionOffset(absX, (byte) -9), Tile2.regionOffset(absZ, (byte) -5), -159222495);
				} else {
					tempVector = VectorFactory.obtainVector(Tile2.regionOffset(absX, (byte) 5), 0.0F, Tile2.regionOffset(absZ, (byte) -27), (byte) -12);
				}
			}

			// The height is resolved from the vector's truncated x and z in whichever world view
			// was set last.
			float y2 = ItemDefLoader.resolveHeight(worldView, (int) tempVector.x, (int) tempVector.z, z, -1782215105);
			tempVector.y = y2;

			return tempVector;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ph.al(" + ')');
		}
	}

	/**
	 * Third walk form, with its own field names (usesMode, hasHoverA and hasHoverB, idGroups,
	 * msgArgs) and the post methods of ChatMessageQueue. It follows the steps of renderEntities:
	 * filter, clip, hit-test, match op keys, post scripts, and recurse into containers through
	 * renderLocs. clipLeft..clipBottom is the parent's clip rectangle with exclusive far edges.
	 */
	void processVisibleObjects(CacheLoader[] lds, int fromIndex, int toIndex,
			int originX, int originY, int clipLeft, int clipTop,
			int clipRight, int clipBottom, int offsetX, int offsetY,
			LocationManager locations, int tick, ChatMessageQueue messages) {
		// blocked is read once and suppresses setAlpha, the viewport click and hover sends for the
		// whole range.
		boolean blocked = settings.isBusy((byte) -36);
		KeyboardState keys = this.context.getKeyboard(557138213);
		for (int index = fromIndex; index <= toIndex; ++index) {
			CacheLoader loader = lds[index];
			// The parent key must match and the loader be visible; dynamic loaders must not be
			// hidden, and non-dynamic ones need a non-zero type, targeting by the hover state, or
			// not being hidden.
			if (loader != null && originX == -2141904727 * loader.originX && -993862881 * loader.originY == originY
					&& locations.isVisible(loader, (byte) 42)
					&& (loader.dynamic ? !locations.isHidden(loader, 1881003599)
							: 386562413 * loader.type != 0
									|| GridOverlay.isTargeted(locations.getHoverState(-1991617491), loader, (byte) -37)
									|| !locations.isHidden(loader, 1881003599))) {
				if (386562413 * loader.type == 11) {
					if (loader.canInteract(locations, this.context.getGameState(2074212511), 1591683806)) {
						if (CacheLoader.isAvailable(loader, (byte) 61)) {
							EffectSpawner.refresh(loader.children, loader, true, locations, messages, -1179566488);
							CacheLoader.getLink(loader, 1625491060).getStore(325987088).put(
									3, CacheLoader.getLink(loader, 2095254173).getKey((byte) 125),
									(short) -32541);
						}
						// hoverText is posted whenever canInteract holds, even when isAvailable
						// fails.
						if (loader.hoverText != null)
							messages.post(IdentityKit.createLoader(loader, (byte) -127)
									.withArgs(loader.hoverText, -566895546).build(486735795), -828101729);
					}
				} else if (386562413 * loader.type == 12)
					loader.refreshState(locations, -907958389);
				// Drawn origin: the loader's position plus the parent origin.
				int baseX  = loader.x * 656424289 + offsetX;
				int baseY  = loader.y * -943095573 + offsetY;
				int        top;
				int        right;
				int        bottom;
				int        left;
				if (386562413 * loader.type == 9) {
					// the size may be negative, so order the corners first
					int x0 = baseX;
					int y0 = baseY;
					int x1 = loader.width * -1781823701 + baseX;
					int y1 = loader.height * -1852180057 + baseY;
					// Corner ordering for type 9, whose size may be negative; the far edges are
					// then bumped by one, as in renderLocs.
					if (x1 < x0) {
						int tmp = x0;
						x0 = x1;
						x1 = tmp;
					}
					if (y1 < y0) {
						int tmp = y0;
						y0 = y1;
						y1 = tmp;
					}
					++x1;
					++y1;
					left = x0 > clipLeft ? x0 : clipLeft;
					top = y0 > clipTop ? y0 : clipTop;
					right = x1 < clipRight ? x1 : clipRight;
					bottom = y1 < clipBottom ? y1 : clipBottom;
				} else {
					// Other types use the origin and origin plus size, without the extra pixel.
					int x1 = baseX + -1781823701 * loader.width;
					int y1 = baseY + loader.height * -1852180057;
					left = baseX > clipLeft ? baseX : clipLeft;
					top = baseY > clipTop ? baseY : clipTop;
					right = x1 < clipRight ? x1 : clipRight;
					bottom = y1 < clipBottom ? y1 : clipBottom;
				}
				// Position recorded for every loader that passed the filter, before any hit test.
				VertexQueue.trackPosition(locations.getDragState(1498284896), loader, baseX, baseY, (byte) 60);
				// modeMatch follows the same mode rules as forced in renderEntities: 0 always, 2
				// for the same upper 16 bits, 3 for the same packedId.
				boolean modeMatch = false;
				if (loader.usesMode)
					switch (909655247 * locations.stateKey) {
					case 0:
						modeMatch = true;
						break;
					case 2:
						if (locations.sequence * -1828614857 == -1411267053 * loader.packedId >>> 16)
							modeMatch = true;
						break;
					case 3:
						if (-1411267053 * loader.packedId == locations.sequence * -1828614857)
							modeMatch = true;
						break;
					default:
						break;
					}
				// Non-dynamic loaders always continue; dynamic ones need modeMatch or a non-empty
				// clipped rectangle.
				if (modeMatch || !loader.dynamic || left < right && top < bottom) {
					if (loader.dynamic) {
						// hasHoverA under the pointer clears clicks, resets the drag state and
						// sends setAlpha unless blocked; otherwise hasHoverB under the pointer
						// clears hover.
						if (loader.hasHoverA) {
							if (ScriptContext2.getMouseX(this.dragTracker, (byte) -89) >= left
									&& this.dragTracker.getMouseY(-1226545058) >= top
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) -85) < right
									&& this.dragTracker.getMouseY(-75091917) < bottom) {
								messages.clearClicks(-1156395962);
								locations.getDragState(1159422002).reset((byte) 23);
								if (!blocked)
									this.actionSender.setAlpha(976385994);
							}
						} else if (loader.hasHoverB
								&& ScriptContext2.getMouseX(this.dragTracker, (byte) 21) >= left
								&& this.dragTracker.getMouseY(-1523741897) >= top
								&& ScriptContext2.getMouseX(this.dragTracker, (byte) -128) < right
								&& this.dragTracker.getMouseY(-748707650) < bottom)
							messages.clearHover((byte) 115);
					}
					int pointerX = ScriptContext2.getMouseX(this.dragTracker, (byte) -95);
					int pointerY = this.dragTracker.getMouseY(372652260);
					// A nonzero click button moves the hit point to the click position.
					if (ScriptContext2.getClickButton(this.dragTracker, -791867923) != 0) {
						pointerX = this.dragTracker.getClickX((byte) 25);
						pointerY = this.dragTracker.getClickY(1701126321);
					}
					boolean inside = pointerX >= left && pointerY >= top && pointerX < right && pointerY < bottom;
					// Opcodes 1337 and 1338 end handling of this loader, including the child
					// recursion.
					if (447585077 * loader.opcode == 1337) {
						if (!settings.isMenuOpen(-108586709) && !blocked && inside)
							this.actionSender.handleViewportClick(pointerX, pointerY, left, top, -1782215105);
					} else if (447585077 * loader.opcode == 1338)
						ObjectActivator.activate(loader, baseX, baseY, (byte) 14);
					else {
						if (1400 == 447585077 * loader.opcode)
							CoordFlags.trackMap(this.context.getWorldMap(-1048674901), pointerX, pointerY, inside, baseX,
									baseY, -1781823701 * loader.width, -1852180057 * loader.height, 329985403);
						if (!blocked && inside)
							if (1400 == 447585077 * loader.opcode)
								this.context.getWorldMap(-1048674901).handleHover(baseX, baseY,
										-1781823701 * loader.width, loader.height * -1852180057, pointerX, pointerY,
										-955727929);
							else
								this.actionSender.hover(loader, -602316983);
						if (modeMatch) {
							for (int slot = 0; slot < loader.idGroups.length; ++slot) {
								boolean matched   = false;
								boolean triggered = false;
								if (!matched && null != loader.idGroups[slot])
									for (int j = 0; j < loader.idGroups[slot].length; ++j) {
										boolean keyHit = false;
										// Held keys count only once cooldowns exists, which first
										// happens when any slot triggers.
										if (null != loader.cooldowns)
											keyHit = keys.isKeyDown(loader.idGroups[slot][j], (byte) 0);
										if (KeyValueBuffer.containsKeyStatic(this.context.getKeyBuffer(1222897594),
												loader.idGroups[slot][j], -1706288466)
												|| keyHit) {
											matched = true;
											if (loader.cooldowns != null && loader.cooldowns[slot] > tick)
												break;
											byte flags = loader.flagGroups[slot][j];
											// Same modifier bits as the other walks: 8 wants none
											// of 86, 82 and 81, and 2, 1 and 4 need 86, 82 and 81.
											// A failing key moves on to the next key of the group.
											if (flags == 0 || (0 == (flags & 8) || !keys.isKeyDown(86, (byte) 0)
													&& !keys.isKeyDown(82, (byte) 0) && !keys.isKeyDown(81, (byte) 0))
													&& ((flags & 2) == 0 || keys.isKeyDown(86, (byte) 0))
													&& ((flags & 1) == 0 || keys.isKeyDown(82, (byte) 0))
													&& (0 == (flags & 4) || keys.isKeyDown(81, (byte) 0))) {
												triggered = true;
												break;
											}
										}
									}
								if (triggered) {
									// Slots 0 to 9 add options 1 to 10; slot 10 adds the target
									// option with the name from getOptionName or
									// Strings.defaultName.
									if (slot < 10)
										this.actionSender.addOption(1 + slot, loader.packedId * -1411267053,
												1908560031 * loader.componentId, loader.itemId * -368976511, "", -1424957207);
									else if (10 == slot) {
										this.actionSender.beginTargetOption((byte) 69);
										String text = LocationManager.getOptionName(locations, loader, (short) 255);
										if (null == text)
											text = Strings.defaultName;
										String target = loader.label
												+ ColorUtils.colorTag(16777215, -460111298);
										int modifier = locations.getFlags(loader, -1714025906);
										this.actionSender.addTargetOption(loader.packedId * -1411267053,
												loader.componentId * 1908560031, MenuFlags.forTarget(modifier, (byte) 8),
												-368976511 * loader.itemId, text, target, (byte) 99);
									}
									// The same cooldown rule: first trigger waits step plus
									// cooldownBase, later ones step, and step 0 stores
									// Integer.MAX_VALUE.
									int step = loader.cooldownStep[slot];
									if (loader.cooldowns == null)
										loader.cooldowns = new int[loader.idGroups.length];
									if (null == loader.cooldownBase)
										loader.cooldownBase = new int[loader.idGroups.length];
									if (step != 0) {
										if (loader.cooldowns[slot] == 0)
											loader.cooldowns[slot] = tick + step + loader.cooldownBase[slot];
										else
											loader.cooldowns[slot] = step + tick;
									} else
										loader.cooldowns[slot] = Integer.MAX_VALUE;
								}
								// No active key resets the slot's cooldown to 0.
								if (!matched && loader.cooldowns != null)
									loader.cooldowns[slot] = 0;
							}
						}
						if (loader.dynamic) {
							boolean hovering = ScriptContext2.getMouseX(this.dragTracker, (byte) 6) >= left
									&& this.dragTracker.getMouseY(-30984990) >= top
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) 13) < right
									&& this.dragTracker.getMouseY(-984075980) < bottom;
							// pressed is held button 1, or 4 unless isOneButton, with the pointer
							// inside; clicked is click button 1 or 4 in the same way, with the
							// click point inside.
							boolean pressed = (this.dragTracker.getHeldButton(395897992) == 1
									|| !settings.isOneButton(411510855) && this.dragTracker.getHeldButton(395897992) == 4)
									&& hovering;
							boolean clicked = (ScriptContext2.getClickButton(this.dragTracker, -183929780) == 1
									|| !settings.isOneButton(1258334287)
											&& ScriptContext2.getClickButton(this.dragTracker, -1846754669) == 4)
									&& (this.dragTracker.getClickX((byte) -22) >= left
											&& this.dragTracker.getClickY(1723715855) >= top)
									&& (this.dragTracker.getClickX((byte) 81) < right
											&& this.dragTracker.getClickY(1913129492) < bottom);
							// A click also needs isBusy false and a true hitTest with the click
							// point relative to base; then registerClick is sent.
							if (clicked && !settings.isBusy((byte) 22)
									&& LocationManager.hitTest(locations, loader, this.dragTracker.getClickX((byte) -8) - baseX,
											this.dragTracker.getClickY(-1184484010) - baseY, 1123327761))
								this.actionSender.registerClick((byte) -107);
							// Loaders with mouse listeners push a QueuedFrame with first argument
							// 0 on a click and 1 while pressed.
							if (loader.hasMouseListeners(1962794437)) {
								if (clicked)
									ChatMessageQueue.pushFrame(messages,
											new QueuedFrame(0, MouseHandler.snapshotX * 3463869 - baseX,
													-2093701733 * MouseHandler.snapshotY - baseY, loader),
											1368391966);
								if (pressed)
									ChatMessageQueue.pushFrame(messages,
											new QueuedFrame(1, 3463869 * MouseHandler.snapshotX - baseX,
													-2093701733 * MouseHandler.snapshotY - baseY, loader),
											-966002385);
							}
							if (447585077 * loader.opcode == 1400)
								this.context.getWorldMap(-1048674901).handleClick(pointerX, pointerY, hovering & pressed,
										hovering & clicked, (byte) 86);
							// During a drag of another loader, hovering a loader whose flags pass
							// canDrag makes it the drop target.
							if (locations.isDragging(703118177) && LocationManager.getDragged(locations, -982741224) != loader
									&& (hovering && FragmentMask.canDrag(locations.getFlags(loader, -1714025906), 131456265)))
								locations.getDragState(440484775).setDropTarget(loader, (byte) -36);
							// setPosition records the base for every dynamic loader.
							locations.getDragState(44405458).setPosition(loader, baseX, baseY, -2037477187);
							if (loader.hasScripts) {
								// A wheel rotation over the loader posts onEnterArgs with that
								// rotation.
								if (hovering && ScriptContext2.getWheelRotation(this.dragTracker, 1185472566) != 0
										&& null != loader.onEnterArgs)
									messages.post(
											ScriptEventBuilderImpl
													.withY(
															ScriptEventBuilderImpl.setTriggered(IdentityKit.createLoader(loader, (byte) -69), true, 1780663541)
																	.withArgs(loader.onEnterArgs, -566895546),
															ScriptContext2.getWheelRotation(this.dragTracker, -1920477334), (byte) 1)
													.build(1504620808),
											-1521703033);
								// Dragging or busy clears all three states, so only the exit
								// callbacks below can fire.
								if (locations.isDragging(-1417130166) || settings.isBusy((byte) -14)) {
									clicked = false;
									pressed = false;
									hovering = false;
								}
								// hovered latches on a click; hoverEnterArgs uses snapshotButton
								// and snapshotLastY for its position.
								if (!loader.hovered && clicked) {
									loader.hovered = true;
									if (loader.hoverEnterArgs != null)
										messages.post(
												ScriptEventBuilderImpl.withY(
														ScriptEventBuilderImpl
																.setTriggered(IdentityKit.createLoader(loader, (byte) 26), true,
																		1780663541)
																.withArgs(loader.hoverEnterArgs, -566895546)
																.withMouseX(MouseHandler.snapshotButton * 690607621 - baseX, 1113338786),
														MouseHandler.snapshotLastY * 127809541 - baseY, (byte) 1)
														.build(761364542),
												-707340220);
								}
								if (loader.hovered && pressed && null != loader.hoverStayArgs)
									messages.post(
											ScriptEventBuilderImpl.withY(
													ScriptEventBuilderImpl.setTriggered(IdentityKit.createLoader(loader, (byte) -110), true, 1780663541)
															.withArgs(loader.hoverStayArgs, -566895546)
															.withMouseX(MouseHandler.snapshotX * 3463869 - baseX, 1113338786),
													-2093701733 * MouseHandler.snapshotY - baseY, (byte) 1).build(737592247),
											-1352476956);
								// hoverExitArgs goes through postLow, not post.
								if (loader.hovered && !pressed) {
									loader.hovered = false;
									if (loader.hoverExitArgs != null)
										messages.postLow(
												ScriptEventBuilderImpl
														.withY(ScriptEventBuilderImpl
																.setTriggered(IdentityKit.createLoader(loader, (byte) -121), true, 1780663541)
																.withArgs(loader.hoverExitArgs, -566895546)
																.withMouseX(MouseHandler.snapshotX * 3463869 - baseX, 1113338786),
																-2093701733 * MouseHandler.snapshotY - baseY, (byte) 1)
														.build(1501244529),
												-682304438);
								}
								if (pressed && null != loader.dragArgs)
									messages.post(
											ScriptEventBuilderImpl.withY(ScriptEventBuilderImpl.setTriggered(IdentityKit.createLoader(loader, (byte) -79), true, 1780663541)
													.withArgs(loader.dragArgs, -566895546)
													.withMouseX(3463869 * MouseHandler.snapshotX - baseX, 1113338786),
													MouseHandler.snapshotY * -2093701733 - baseY, (byte) 1).build(865570434),
											-1749806463);
								// focused follows plain hover: focusArgs on entering, blurArgs on
								// every call inside, unfocusArgs through postLow on leaving.
								if (!loader.focused && hovering) {
									loader.focused = true;
									if (loader.focusArgs != null)
										messages.post(
												ScriptEventBuilderImpl.withY(ScriptEventBuilderImpl
														.setTriggered(IdentityKit.createLoader(loader, (byte) -2), true, 1780663541)
														.withArgs(loader.focusArgs, -566895546)
														.withMouseX(MouseHandler.snapshotX * 3463869 - baseX, 1113338786),
														-2093701733 * MouseHandler.snapshotY - baseY, (byte) 1).build(243170650),
												-1397858601);
								}
								if (loader.focused && (hovering && null != loader.blurArgs))
									messages.post(
											ScriptEventBuilderImpl
													.withY(ScriptEventBuilderImpl
															.setTriggered(IdentityKit.createLoader(loader, (byte) -73), true, 1780663541)
															.withArgs(loader.blurArgs, -566895546)
															.withMouseX(3463869 * MouseHandler.snapshotX - baseX, 1113338786),
															-2093701733 * MouseHandler.snapshotY - baseY, (byte) 1)
													.build(705133914),
											-1245969403);
								if (loader.focused && !hovering) {
									loader.focused = false;
									if (loader.unfocusArgs != null)
										messages.postLow(
												ScriptEventBuilderImpl
														.withY(ScriptEventBuilderImpl
																.setTriggered(IdentityKit.createLoader(loader, (byte) 15), true, 1780663541)
																.withArgs(loader.unfocusArgs, -566895546)
																.withMouseX(3463869 * MouseHandler.snapshotX - baseX, 1113338786),
																MouseHandler.snapshotY * -2093701733 - baseY, (byte) 1)
														.build(848095358),
												361592998);
								}
								// actionArgs is posted on every call through postEachCycle.
								if (loader.actionArgs != null)
									messages.postEachCycle(
											IdentityKit.createLoader(loader, (byte) -88).withArgs(loader.actionArgs, -566895546)
													.build(769002737),
											(byte) 3);
								CacheStatBuffer stats = this.context.getChangeTracker(1259941355);
								// Three change lists, each with a mark, an optional filter and the
								// 32-entry limit. Example: mark 0 and count 40 with a filter post
								// msgArgsA without scanning.
								if (null != loader.msgArgsA
										&& CacheStatBuffer.getVarChangeCount(stats, -2133617085) > loader.skillMarkRaw * 1767025199) {
									if (null != loader.idFilterA && CacheStatBuffer.getVarChangeCount(stats, -2141311728)
											- loader.skillMarkRaw * 1767025199 <= 32) {
										filterA: for (int idx = 1767025199 * loader.skillMarkRaw; idx < CacheStatBuffer
												.getVarChangeCount(stats, -2140724702); ++idx) {
											int changed = stats.getVarChange(idx, 1659477629);
											for (int kk = 0; kk < loader.idFilterA.length; ++kk)
												if (loader.idFilterA[kk] == changed) {
													messages.post(
															IdentityKit.createLoader(loader, (byte) 30)
																	.withArgs(loader.msgArgsA, -566895546).build(-11096381),
															-2053802156);
													break filterA;
												}
										}
									} else
										messages.post(IdentityKit.createLoader(loader, (byte) -31)
												.withArgs(loader.msgArgsA, -566895546).build(1120982360), -1825678370);
									// The mark moves to the current count whether or not the
									// filter matched.
									loader.skillMarkRaw = CacheStatBuffer.getVarChangeCount(stats, -2129483264) * 1083759823;
								}
								if (null != loader.msgArgsB
										&& stats.getInvChangeCount((byte) 90) > -1275449571 * loader.varbitMarkRaw) {
									if (null != loader.idFilterB
											&& stats.getInvChangeCount((byte) 32) - loader.varbitMarkRaw * -1275449571 <= 32) {
										filterB: for (int idx = loader.varbitMarkRaw * -1275449571; idx < stats
												.getInvChangeCount((byte) 43); ++idx) {
											int changed = CacheStatBuffer.getInvChange(stats, idx, (byte) 10);
											for (int kk = 0; kk < loader.idFilterB.length; ++kk)
												if (loader.idFilterB[kk] == changed) {
													messages.post(
															IdentityKit.createLoader(loader, (byte) -77)
																	.withArgs(loader.msgArgsB, -566895546).build(1918834866),
															-1348875467);
													break filterB;
												}
										}
									} else
										messages.post(IdentityKit.createLoader(loader, (byte) -110)
												.withArgs(loader.msgArgsB, -566895546).build(1082744065), -2091501383);
									loader.varbitMarkRaw = stats.getInvChangeCount((byte) 71) * 1686506293;
								}
								if (null != loader.msgArgsC
										&& stats.getStatChangeCount(-457002069) > loader.lastCursorC * 731887271) {
									if (loader.idFilterC != null && stats.getStatChangeCount(-457002069)
											- 731887271 * loader.lastCursorC <= 32) {
										filterC: for (int idx = 731887271 * loader.lastCursorC; idx < stats
												.getStatChangeCount(-457002069); ++idx) {
											int changed = stats.getStatChange(idx, 651691103);
											for (int kk = 0; kk < loader.idFilterC.length; ++kk)
												if (loader.idFilterC[kk] == changed) {
													messages.post(
															IdentityKit.createLoader(loader, (byte) 24)
																	.withArgs(loader.msgArgsC, -566895546).build(1512809952),
															-724790278);
													break filterC;
												}
										}
									} else
										messages.post(IdentityKit.createLoader(loader, (byte) -32)
												.withArgs(loader.msgArgsC, -566895546).build(-205959696), -1124493873);
									loader.lastCursorC = stats.getStatChangeCount(-457002069) * -2004971241;
								}
								// Eight counters compared with chatMarkRaw, which is stored only
								// after all of them.
								if (stats.getMiscUpdateCount((byte) -128) > loader.chatMarkRaw * 762004815
										&& null != loader.msgArgsD)
									messages.post(
											IdentityKit.createLoader(loader, (byte) -20).withArgs(loader.msgArgsD, -566895546)
													.build(1035173793),
											-1631015716);
								if (stats.getChatUpdateCount((byte) 0) > loader.chatMarkRaw * 762004815 && loader.msgArgsE != null)
									messages.post(
											IdentityKit.createLoader(loader, (byte) -36).withArgs(loader.msgArgsE, -566895546)
													.build(1115198652),
											-1063424822);
								if (CacheStatBuffer.getFriendUpdateCount(stats, -904535613) > loader.chatMarkRaw * 762004815
										&& loader.msgArgsF != null)
									messages.post(
											IdentityKit.createLoader(loader, (byte) -48).withArgs(loader.msgArgsF, -566895546)
													.build(178487992),
											-1929352834);
								if (stats.getClanUpdateCount(-1533341855) > loader.chatMarkRaw * 762004815
										&& null != loader.msgArgsG)
									messages.post(
											IdentityKit.createLoader(loader, (byte) -98).withArgs(loader.msgArgsG, -566895546)
													.build(1820717166),
											-1942692219);
								if (CacheStatBuffer.getIgnoreUpdateCount(stats, (byte) 1) > 762004815 * loader.chatMarkRaw
										&& loader.msgArgsH != null)
									messages.post(
											IdentityKit.createLoader(loader, (byte) -61).withArgs(loader.msgArgsH, -566895546)
													.build(1141334838),
											-2043156941);
								if (stats.getStockUpdateCount((byte) 62) > 762004815 * loader.chatMarkRaw && null != loader.msgArgsI)
									messages.post(
											IdentityKit.createLoader(loader, (byte) -66).withArgs(loader.msgArgsI, -566895546)
													.build(2138757382),
											-2017076955);
								if (stats.getOptionUpdateCount(-1609357953) > 762004815 * loader.chatMarkRaw
										&& loader.msgArgsJ != null)
									messages.post(
											IdentityKit.createLoader(loader, (byte) -119).withArgs(loader.msgArgsJ, -566895546)
													.build(997868342),
											-1207327560);
								if (stats.getSkillUpdateCount((byte) 102) > 762004815 * loader.chatMarkRaw && null != loader.msgArgsK)
									messages.post(
											IdentityKit.createLoader(loader, (byte) 0).withArgs(loader.msgArgsK, -566895546)
													.build(1582738304),
											-1905990929);
								loader.chatMarkRaw = CacheStatBuffer.getUpdateCycle(stats, -1548297443) * -79646289;
								if (null != loader.keyArgs) {
									KeyValueBuffer keyValues = this.context.getKeyBuffer(1684681211);
									// keyArgs is posted once per key-value entry, with its key and
									// value attached.
									for (int idx = 0; idx < keyValues.getLength(); ++idx)
										messages.post(
												ScriptEventBuilderImpl
														.withKeyChar(
																ScriptEventBuilderImpl.withKeyCode(
																		IdentityKit.createLoader(loader, (byte) 10)
																				.withArgs(loader.keyArgs, -566895546),
																		keyValues.getKeyAt(idx, -198704536), (byte) 55),
																keyValues.getValueAt(idx, (byte) 1), 1386808557)
														.build(40921372),
												-1205178840);
								}
								if (loader.keyIds != null) {
									// Pressed keys feed keyIds, one event per key; released keys
									// below feed altKeyIds.
									int[] keyArr = keys.getPressedKeys(-1807947369);
									for (int idx = 0; idx < keyArr.length; ++idx)
										messages.post(
												ScriptEventBuilderImpl
														.withKeyCode(
																IdentityKit.createLoader(loader, (byte) 0).withArgs(loader.keyIds,
																		-566895546),
																keyArr[idx], (byte) 2).build(552094661),
												-1504944083);
								}
								if (loader.altKeyIds != null) {
									int[] keyArr = keys.getReleasedKeys((byte) 7);
									for (int idx = 0; idx < keyArr.length; ++idx)
										messages.post(
												ScriptEventBuilderImpl
														.withKeyCode(
																IdentityKit
																		.createLoader(loader,
																				(byte) -40)
																		.withArgs(loader.altKeyIds, -566895546),
																keyArr[idx], (byte) 13).build(505277932),
												-1859328100);
								}
							}
						}
						if (!loader.dynamic) {
							// Dragging or busy stops a non-dynamic loader here and skips its child
							// recursion.
							if (locations.isDragging(1308170294) || settings.isBusy((byte) -103))
								continue;
							// A targetIndex of 0 or more redirects the hover target to lds at that
							// index, which must be in range. Otherwise the loader targets itself.
							if ((-2114354441 * loader.targetIndex >= 0 || 0 != 298965331 * loader.altColour)
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) -81) >= left
									&& this.dragTracker.getMouseY(-116211084) >= top
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) -52) < right
									&& this.dragTracker.getMouseY(-2045633749) < bottom)
								if (loader.targetIndex * -2114354441 >= 0)
									locations.getHoverState(-1870476570).setSelected(lds[loader.targetIndex * -2114354441], 794468157);
								else
									locations.getHoverState(-1976949025).setSelected(loader, -445025245);
							// A type-8 loader under the pointer becomes the hover state's focus.
							if (8 == loader.type * 386562413 && ScriptContext2.getMouseX(this.dragTracker, (byte) 11) >= left
									&& this.dragTracker.getMouseY(-1838563367) >= top
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) -40) < right
									&& this.dragTracker.getMouseY(-1361575761) < bottom)
								locations.getHoverState(-1968978243).setFocus(loader, 586681532);
							// Content taller than the loader gives a scrollbar at its right edge.
							if (-1862525291 * loader.clipAmount > loader.height * -1852180057)
								applyEdgeScroll(loader, baseX + loader.width * -1781823701, baseY,
										loader.height * -1852180057, -1862525291 * loader.clipAmount,
										ScriptContext2.getMouseX(this.dragTracker, (byte) -29), this.dragTracker.getMouseY(-1182093768),
										locations, 1511847444);
						}
						// Containers recurse into their child range and extra children through
						// renderLocs, using their clipped rectangle and an origin shifted back by
						// their scroll offsets.
						if (386562413 * loader.type == 0) {
							renderLocs(lds, loader.firstChildIndex * 1966020309, loader.lastChildIndex * 215017211,
									-1411267053 * loader.packedId, 1908560031 * loader.componentId, left, top, right, bottom,
									baseX - loader.scrollOffsetX * -1237515415, baseY - loader.scrollOffsetY * 353130937, locations,
									tick, messages, (byte) 12);
							if (null != loader.children)
								renderLocs(loader.children, 0, loader.children.length - 1, -1411267053 * loader.packedId,
										-1, left, top, right, bottom, baseX - loader.scrollOffsetX * -1237515415,
										baseY - loader.scrollOffsetY * 353130937, locations, tick, messages, (byte) 43);
							if (-1 == loader.componentId * 1908560031) {
								// A componentId of -1 looks up a nested group in
								// locations.openInterfaces by packedId.
								WidgetEntry info = (WidgetEntry) ObjectTable.lookup(locations.openInterfaces,
										loader.packedId * -1411267053);
								if (info != null) {
									if (-1893599985 * info.modalMode == 0
											&& 3463869 * MouseHandler.snapshotX >= left && MouseHandler.snapshotY * -2093701733 >= top
											&& MouseHandler.snapshotX * 3463869 < right
											&& MouseHandler.snapshotY * -2093701733 < bottom
											&& !settings.isBusy((byte) 23)) {
										messages.clearClicks(2133748651);
										locations.getDragState(1692331690).reset((byte) -119);
										if (!blocked)
											this.actionSender.setAlpha(976385994);
									}
									// The nested group is laid out at the unshifted base with this
									// loader's clipped rectangle.
									layoutSlotChecked(info.widgetId * 961859241, left, top, right, bottom, baseX,
											baseY, locations, tick, messages, -475246080);
								}
							}
						}
					}
				}
			}
		}
	}

    public static void refreshInterface(SceneRenderer2 renderer, LocationManager manager, int width, int height, int renderCycle, int wheelRotation, ChatMessageQueue queue, byte dummy) {
        if (renderer == null)
            renderer.handleWidgetUpdate(manager, width, width, width, width, queue, dummy);
        // With isMouseWheelBlocked the wheel value becomes 0 before the tracker reset.
        if (client.isMouseWheelBlocked())
            wheelRotation = 0;
        try {
            // The overlay decay and the grid reset run even with no root group open.
            GridOverlay.decayHover(manager.getOverlayAt(-2013302841), (byte) 126);
            TouchTracker.resetAll(manager.getGrid(601958111), -275790054);
            if (manager.stateKey * 499801433 == -1)
                return;
            // Snapshot loaded into dragTracker before the root walk.
            renderer.dragTracker.reset((MouseHandler.snapshotPressState * 1569107801), (MouseHandler.snapshotX * 3463869), (MouseHandler.snapshotY * -2093701733), (MouseHandler.snapshotStateAlt * -1825658975), (MouseHandler.snapshotButton * 690607621), (MouseHandler.snapshotLastY * 127809541), wheelRotation, -114354738);
            // The root group is walked with clip 0, 0, width, height and origin 0, 0.
            renderer.layoutSlotChecked(manager.stateKey * 499801433, 0, 0, width, height, 0, 0, manager, renderCycle, queue, -28879264);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.ac(").append(')').toString());
        }
    }

    /**
     * Scrollbar handler with the bar's top-left at x, y and the pointer given as mouseX, mouseY;
     * manager.active plays the role that scrollbarDragged plays in applyEdgeScroll.
     */
    void handleScrollbarInput(CacheLoader component, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, LocationManager manager) {
        // While the thumb is being dragged, the grab area is widened sideways
        int dragMargin = 0;
        // A track hit on the previous call widens this call's track test by 32 on each side.
        if (manager.active)
            dragMargin = 32;
        manager.active = false;
        // Presses count for button value 1, or 4 when isFlagM is false.
        if (dragTracker.getCount(395897992) == 1 || (settings.isFlagM(2028342754) != true && (dragTracker.getCount(395897992) == 4))) {
            // The regions are tested in order, top button, bottom button, track, and only the
            // first hit acts.
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16)
                component.scrollOffsetY -= -769980503;
            else if (mouseX >= x && mouseX < x + 16 && mouseY >= y + height - 16 && mouseY < y + height)
                component.scrollOffsetY -= 1416406030;
            else if (mouseX >= x - dragMargin && mouseX < x + 16 + dragMargin && mouseY >= y + 16 && mouseY < y + height - 16) {
                // Example: height 60 and scrollHeight 600 give (28 * 60) / 600 = 2, raised to 8.
                int thumbHeight = (height - 32) * height / scrollHeight;
                if (thumbHeight < 8)
                    thumbHeight = 8;
                int scrollPos = mouseY - y - 16 - thumbHeight / 2;
                // With those numbers the divisor is 60 - 32 - 8 = 20: mouseY - y = 20 gives 0, 36
                // gives 16 * 540 / 20 = 432, and 40 gives 540.
                scrollPos = scrollPos * (scrollHeight - height) / (height - 32 - thumbHeight);
                component.scrollOffsetY = scrollPos * -1568304047;
                // Set only on a track hit.
                manager.active = true;
            }
        }
        // Applies the wheel tag whenever it is non-zero and the pointer is over the bar or over a
        // strip beside it sized from component.width. This is separate from the click test above.
        if ((ScriptContext2.tagOf(dragTracker, 874149332) != 0) && mouseX >= x - -1781823701 * component.width && mouseY >= y && mouseX < x + 16 && mouseY <= y + height)
            component.scrollOffsetY += ((ScriptContext2.tagOf(dragTracker, -15888522)) * -1576001081);
    }

    public static void processComponents(SceneRenderer2 renderer, int groupId, DefinitionCache cache, LocationManager manager) {
        if (renderer == null) {
            renderer.clearPendingDrop(manager);
            return;
        }
        // Binds the scripts of a group that has components; otherwise nothing happens.
        if (manager.hasComponents(groupId, (byte) -100))
            renderer.processComponentTree(manager.components[groupId], cache, manager, (byte) 14);
    }

    public void refreshTopLevel(DefinitionCache cache, LocationManager manager) {
        // When a root group is open, binds its scripts with the given cache.
        if (-1 != manager.stateKey * 499801433)
            updateIfVisible(499801433 * manager.stateKey, cache, manager, (byte) 97);
    }

    /**
     * Sends each component's auxItemId script to actionSender.selectTexture and then posts
     * WidgetLoaded; a group without components only posts the event. dummy must be below
     * -799884080 for the loop to run, and every caller in this class passes such a value.
     */
    public static void loadScripts(SceneRenderer2 renderer, int groupId, LocationManager manager, int dummy) {
        if (renderer == null) {
            renderer.clearInterface(groupId, manager, groupId);
            return;
        }
        try {
            // Group -1 only posts WidgetLoaded.
            if (groupId == -1) {
                if (dummy >= -799884080)
                    throw new IllegalStateException();
                renderer.fireWidgetLoaded(groupId, manager);
            } else if (!manager.hasComponents(groupId, (byte) -22))
                renderer.fireWidgetLoaded(groupId, manager);
            else {
                CacheLoader[] components = manager.components[groupId];
                for (int index = 0; index < components.length; index++) {
                    if (dummy >= -799884080) {
                        renderer.fireWidgetLoaded(groupId, manager);
                        return;
                    }
                    CacheLoader component = components[index];
                    if (null != component.auxItemId) {
                        if (dummy >= -799884080)
                            throw new IllegalStateException();
                        ScriptEvent node = IdentityKit.createLoader(component, (byte) -35).withArgs(component.auxItemId, -566895546).build(1555973906);
                        renderer.actionSender.selectTexture(node, 2135771149);
                    }
                }
                // WidgetLoaded is posted after all auxItemId scripts are sent.
                renderer.fireWidgetLoaded(groupId, manager);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.ah(").append(')').toString());
        }
    }

    public void refreshRootComponent(DefinitionCache cache, LocationManager manager) {
        // Same as refreshTopLevel.
        if (-1 != manager.stateKey * 499801433)
            updateIfVisible(499801433 * manager.stateKey, cache, manager, (byte) 111);
    }

    /**
     * Recursively binds scripts for a component array. Containers first recurse into their
     * children and into any nested group attached under their parentId. Each component then sends
     * hoverScript when cache is DefinitionCache.instance, or clickScript when cache is
     * DefinitionCache.defaultInstance and the component is still attached at its childIndex. dummy
     * must be above 1; the recursive calls pass 33.
     */
    void processComponentTree(CacheLoader[] components, DefinitionCache cache, LocationManager manager, byte dummy) {
        try {
            for (int index = 0; index < components.length; index++) {
                if (dummy <= 1)
                    throw new IllegalStateException();
                CacheLoader component = components[index];
                if (component != null) {
                    if (component.type * 386562413 == 0) {
                        if (dummy <= 1)
                            throw new IllegalStateException();
                        if (component.children != null) {
                            if (dummy <= 1)
                                break;
                            // Children are handled before the component's own scripts, so nested
                            // scripts are sent first.
                            processComponentTree(component.children, cache, manager, (byte) 33);
                        }
                        // childIndex -1 marks a container that can host a nested group in
                        // manager.queue, processed through updateIfVisible and so through this
                        // method again.
                        if (component.childIndex * 1908560031 == -1) {
                            if (dummy <= 1)
                                throw new IllegalStateException();
                            WidgetEntry entry = (WidgetEntry) IntHashMap.findNode(manager.queue, -1411267053 * component.parentId);
                            if (null != entry) {
                                if (dummy <= 1)
                                    break;
                                updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 69);
                            }
                        }
                    }
                    if (DefinitionCache.instance == cache) {
                        if (dummy <= 1)
                            throw new IllegalStateException();
                        if (null != component.hoverScript) {
                            if (dummy <= 1)
                                throw new IllegalStateException();
                            ScriptEvent node = IdentityKit.createLoader(component, (byte) -54).withArgs(component.hoverScript, -566895546).build(669589654);
                            actionSender.bindTexture(node, 1690377447);
                        }
                    }
                    if (DefinitionCache.defaultInstance == cache) {
                        if (dummy <= 1)
                            break;
                        if (null != component.clickScript) {
                            if (dummy <= 1)
                                throw new IllegalStateException();
                            // A detached child skips only its click script; continue moves to the
                            // next component.
                            if (1908560031 * component.childIndex >= 0) {
                                if (dummy <= 1)
                                    throw new IllegalStateException();
                                CacheLoader parent = manager.loadEntry(component.parentId * -1411267053, 369492146);
                                if (parent == null)
                                    continue;
                                if (dummy <= 1)
                                    throw new IllegalStateException();
                                if (null == parent.children)
                                    continue;
                                if (dummy <= 1)
                                    throw new IllegalStateException();
                                if (1908560031 * component.childIndex >= parent.children.length)
                                    continue;
                                if (parent.children[1908560031 * component.childIndex] != component) {
                                    if (dummy <= 1)
                                        throw new IllegalStateException();
                                    continue;
                                }
                            }
                            ScriptEvent node = IdentityKit.createLoader(component, (byte) -26).withArgs(component.clickScript, -566895546).build(1247819193);
                            actionSender.bindTexture(node, 443254230);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.ab(").append(')').toString());
        }
    }

    void flushComponentTree(CacheLoader[] components, DefinitionCache cache, LocationManager manager) {
        // Same traversal as processComponentTree without the guard checks; the recursion into
        // children still goes through processComponentTree.
        for (int i = 0; i < components.length; i++) {
            CacheLoader component = components[i];
            if (component != null) {
                if (component.type * 386562413 == 0) {
                    if (component.children != null)
                        processComponentTree(component.children, cache, manager, (byte) 71);
                    if (component.childIndex * 1908560031 == -1) {
                        WidgetEntry entry = (WidgetEntry) IntHashMap.findNode(manager.queue, 1845878577 * component.parentId);
                        if (null != entry)
                            updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 121);
                    }
                }
                if (DefinitionCache.instance == cache) {
                    if (null != component.hoverScript) {
                        ScriptEvent node = IdentityKit.createLoader(component, (byte) -100).withArgs(component.hoverScript, -566895546).build(6893472);
                        actionSender.bindTexture(node, -1459640881);
                    }
                }
                if (DefinitionCache.defaultInstance == cache) {
                    if (null != component.clickScript) {
                        if (1908560031 * component.childIndex >= 0) {
                            CacheLoader parent = manager.loadEntry(component.parentId * 1331885082, 369492146);
                            if (parent == null)
                                continue;
                            if (null == parent.children)
                                continue;
                            if (1908560031 * component.childIndex >= parent.children.length)
                                continue;
                            if (parent.children[-1762360902 * component.childIndex] != component)
                                continue;
                        }
                        ScriptEvent node = IdentityKit.createLoader(component, (byte) 21).withArgs(component.clickScript, -566895546).build(519827533);
                        actionSender.bindTexture(node, 774711197);
                    }
                }
            }
        }
    }

    void flushComponentTreeCopy(CacheLoader[] components, DefinitionCache cache, LocationManager manager) {
        // Another copy of the same traversal.
        for (int i = 0; i < components.length; i++) {
            CacheLoader component = components[i];
            if (component != null) {
                if (component.type * 386562413 == 0) {
                    if (component.children != null)
                        processComponentTree(component.children, cache, manager, (byte) 88);
                    if (component.childIndex * 1908560031 == -1) {
                        WidgetEntry entry = (WidgetEntry) IntHashMap.findNode(manager.queue, -1411267053 * component.parentId);
                        if (null != entry)
                            updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 107);
                    }
                }
                if (DefinitionCache.instance == cache) {
                    if (null != component.hoverScript) {
                        ScriptEvent node = IdentityKit.createLoader(component, (byte) -61).withArgs(component.hoverScript, -566895546).build(1634688845);
                        actionSender.bindTexture(node, -1599936898);
                    }
                }
                if (DefinitionCache.defaultInstance == cache) {
                    if (null != component.clickScript) {
                        if (1908560031 * component.childIndex >= 0) {
                            CacheLoader parent = manager.loadEntry(component.parentId * -1411267053, 369492146);
                            if (parent == null)
                                continue;
                            if (null == parent.children)
                                continue;
                            if (1908560031 * component.childIndex >= parent.children.length)
                                continue;
                            if (parent.children[1908560031 * component.childIndex] != component)
                                continue;
                        }
                        ScriptEvent node = IdentityKit.createLoader(component, (byte) -75).withArgs(component.clickScript, -566895546).build(1975320255);
                        actionSender.bindTexture(node, -630319032);
                    }
                }
            }
        }
    }

    public WidgetEntry openInterface(int parentId, int groupId, int modalMode, LocationManager manager, ChatMessageQueue queue) {
        // Creates a WidgetEntry for groupId with modalMode and stores it in manager.queue under
        // parentId. It resets the group's animation fields and clears the manager's selection. The
        // parent component and its group array (parentId >> 16) go to GroundItemEntry.spawn, then
        // load scripts are sent and the root group refreshed.
        WidgetEntry entry = new WidgetEntry();
        entry.widgetId = -2089044583 * groupId;
        entry.modalMode = modalMode * -2126095889;
        manager.queue.insertNode(entry, parentId);
        clearDynamicState(groupId, manager, (short) -21290);
        CacheLoader parent = manager.loadEntry(parentId, 369492146);
        manager.clearSelection(-978951288);
        GroundItemEntry.spawn(manager.components[parentId >> 16], parent, false, manager, queue, -1179566488);
        loadScripts(this, groupId, manager, -1242933013);
        refreshWidgetPositionOf(this, DefinitionCache.defaultInstance, manager, 1510742734);
        return entry;
    }

    public void offsetMatchingComponents(CacheLoader[] components, int start, int end, int layerId, int layerIndex, int clipX1, int clipY1, int clipX2, int clipY2, int offsetX, int offsetY, LocationManager manager, int renderCycle, ChatMessageQueue queue) {
        // Over start..end inclusive, each component of this parent that is not self-hidden gets
        // the parent id as layer id, when it is not -1, and its relative position shifted by
        // offsetX, offsetY.
        for (int index = start; index <= end; index++) {
            CacheLoader component = components[index];
            if (component != null && component.layerId * -2141904727 == layerId && component.parentIndex * -993862881 == layerIndex && !component.isSelfHidden()) {
                if (layerId != -1)
                    component.setLayerId(layerId);
                int newX = offsetX + component.getRelativeX();
                int newY = offsetY + component.getRelativeY();
                component.setRelativeX(newX);
                component.setRelativeY(newY);
                // A type-0 component with index -1 that has an attached group gives its id as
                // layer id to every component of that group in IntArrays.sharedTable whose layerId
                // is -1.
                if (component.getType() == 0 && component.getIndex() == -1) {
                    WidgetEntry entry = (WidgetEntry) manager.queue.get(component.getId());
                    if (entry != null) {
                        int componentId = component.getId();
                        int childGroupId = entry.getId();
                        for (CacheLoader child : IntArrays.sharedTable.components[childGroupId]) {
                            if (child.layerId * -2141904727 == -1)
                                child.setLayerId(componentId);
                        }
                    }
                }
            }
        }
    }

    void flushComponentTreeB(CacheLoader[] components, DefinitionCache cache, LocationManager manager) {
        // Another copy of the processComponentTree traversal.
        for (int i = 0; i < components.length; i++) {
            CacheLoader component = components[i];
            if (component != null) {
                if (component.type * 386562413 == 0) {
                    if (component.children != null)
                        processComponentTree(component.children, cache, manager, (byte) 117);
                    if (component.childIndex * 1908560031 == -1) {
                        WidgetEntry entry = (WidgetEntry) IntHashMap.findNode(manager.queue, -1411267053 * component.parentId);
                        if (null != entry)
                            updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 69);
                    }
                }
                if (DefinitionCache.instance == cache) {
                    if (null != component.hoverScript) {
                        ScriptEvent node = IdentityKit.createLoader(component, (byte) 25).withArgs(component.hoverScript, -566895546).build(1723495332);
                        actionSender.bindTexture(node, -265694341);
                    }
                }
                if (DefinitionCache.defaultInstance == cache) {
                    if (null != component.clickScript) {
                        if (1908560031 * component.childIndex >= 0) {
                            CacheLoader parent = manager.loadEntry(component.parentId * -1411267053, 369492146);
                            if (parent == null)
                                continue;
                            if (null == parent.children)
                                continue;
                            if (1908560031 * component.childIndex >= parent.children.length)
                                continue;
                            if (parent.children[1908560031 * component.childIndex] != component)
                                continue;
                        }
                        ScriptEvent node = IdentityKit.createLoader(component, (byte) 30).withArgs(component.clickScript, -566895546).build(1943214259);
                        actionSender.bindTexture(node, -809558680);
                    }
                }
            }
        }
    }

    void flushComponentTreeC(CacheLoader[] components, DefinitionCache cache, LocationManager manager) {
        // Another copy of the traversal; the attachment checks read childIndex and parentId
        // through other constants.
        for (int i = 0; i < components.length; i++) {
            CacheLoader component = components[i];
            if (component != null) {
                if (component.type * 386562413 == 0) {
                    if (component.children != null)
                        processComponentTree(component.children, cache, manager, (byte) 122);
                    if (component.childIndex * 575383304 == -1) {
                        WidgetEntry entry = (WidgetEntry) IntHashMap.findNode(manager.queue, -414784306 * component.parentId);
                        if (null != entry)
                            updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 28);
                    }
                }
                if (DefinitionCache.instance == cache) {
                    if (null != component.hoverScript) {
                        ScriptEvent node = IdentityKit.createLoader(component, (byte) -63).withArgs(component.hoverScript, -566895546).build(1981352107);
                        actionSender.bindTexture(node, 1822953302);
                    }
                }
                if (DefinitionCache.defaultInstance == cache) {
                    if (null != component.clickScript) {
                        if (1908560031 * component.childIndex >= 0) {
                            CacheLoader parent = manager.loadEntry(component.parentId * -240539009, 369492146);
                            if (parent == null)
                                continue;
                            if (null == parent.children)
                                continue;
                            if (1042545820 * component.childIndex >= parent.children.length)
                                continue;
                            if (parent.children[-970316058 * component.childIndex] != component)
                                continue;
                        }
                        ScriptEvent node = IdentityKit.createLoader(component, (byte) -54).withArgs(component.clickScript, -566895546).build(929553454);
                        actionSender.bindTexture(node, -2023910320);
                    }
                }
            }
        }
    }

    /**
     * Zeroes dragOffsetX and dragOffsetY on each non-null component of a group that has
     * components.
     */
    void resetComponentFlags(int groupId, LocationManager manager) {
        if (!manager.hasComponents(groupId, (byte) -36))
            return;
        CacheLoader[] components = manager.components[groupId];
        for (int index = 0; index < components.length; index++) {
            CacheLoader component = components[index];
            if (component != null) {
                component.dragOffsetX = 0;
                component.dragOffsetY = 0;
            }
        }
    }

    /**
     * Sends auxItemId scripts like loadScripts but skips group -1 and posts no WidgetLoaded event.
     */
    void bindChildScripts(int groupId, LocationManager manager) {
        if (groupId == -1)
            return;
        if (!manager.hasComponents(groupId, (byte) 48))
            return;
        CacheLoader[] components = manager.components[groupId];
        for (int index = 0; index < components.length; index++) {
            CacheLoader component = components[index];
            if (null != component.auxItemId) {
                ScriptEvent node = IdentityKit.createLoader(component, (byte) -45).withArgs(component.auxItemId, -566895546).build(1034516919);
                actionSender.selectTexture(node, 2142482715);
            }
        }
    }

    /**
     * Same reset as resetComponentFlags.
     */
    void clearComponentFlags(int groupId, LocationManager manager) {
        if (!manager.hasComponents(groupId, (byte) 37))
            return;
        CacheLoader[] components = manager.components[groupId];
        for (int index = 0; index < components.length; index++) {
            CacheLoader component = components[index];
            if (null != component) {
                component.dragOffsetX = 0;
                component.dragOffsetY = 0;
            }
        }
    }

    public static void layoutInterface(SceneRenderer2 renderer, int groupId, int clipX1, int clipY1, int clipX2, int clipY2, int offsetX, int offsetY, LocationManager manager, int renderCycle, ChatMessageQueue queue) {
        if (renderer == null) {
            renderer.updateInterfaceLayout(groupId, manager);
            return;
        }
        // A group without components is skipped; otherwise it is walked as top level.
        if (!manager.hasComponents(groupId, (byte) 14))
            return;
        renderer.renderLocs(manager.components[groupId], 0, manager.components[groupId].length - 1, -1, -1, clipX1, clipY1, clipX2, clipY2, offsetX, offsetY, manager, renderCycle, queue, (byte) 21);
    }

    /**
     * Drains the queue in a fixed order: pending events, outgoing events, messages, then
     * QueuedFrames. Each event goes to LayoutSettings.submitRequest unless its component is a
     * child no longer at its index under the parent found by layerId. Frames go to
     * updateWidgetAction.
     */
    public void flushQueues(ChatMessageQueue queue, LocationManager manager) {
        ScriptEvent node = ChatMessageQueue.pollPending(queue, (byte) 110);
        while (null != node) {
            ScriptEvent current = node;
            // The next node is polled before the current one is checked, so continue skips a stale
            // event without losing the rest.
            node = ChatMessageQueue.pollPending(queue, (byte) 74);
            CacheLoader component = (current.getLocation(-412659887));
            if (component.childIndex * 1908560031 >= 0) {
                CacheLoader parent = manager.loadEntry((component.layerId * -2141904727), 369492146);
                if (parent == null || parent.children == null || 1908560031 * component.childIndex >= parent.children.length || component != parent.children[component.childIndex * 1908560031])
                    continue;
            }
            LayoutSettings.submitRequest(current, 1908879140);
        }
        node = queue.pollOutgoing((byte) -124);
        while (node != null) {
            ScriptEvent current = node;
            node = queue.pollOutgoing((byte) -103);
            CacheLoader component = (current.getLocation(-412659887));
            if (1908560031 * component.childIndex >= 0) {
                CacheLoader parent = manager.loadEntry((component.layerId * -2141904727), 369492146);
                if (null == parent || parent.children == null || 1908560031 * component.childIndex >= parent.children.length || parent.children[1908560031 * component.childIndex] != component)
                    continue;
            }
            LayoutSettings.submitRequest(current, 1968894378);
        }
        node = queue.pollMessage((byte) 27);
        while (null != node) {
            ScriptEvent current = node;
            node = queue.pollMessage((byte) 73);
            CacheLoader component = (current.getLocation(-412659887));
            if (component.childIndex * 1908560031 >= 0) {
                CacheLoader parent = manager.loadEntry((component.layerId * -2141904727), 369492146);
                if (null == parent || parent.children == null || component.childIndex * 1908560031 >= parent.children.length || parent.children[1908560031 * component.childIndex] != component)
                    continue;
            }
            LayoutSettings.submitRequest(current, 1453799937);
        }
        boolean hasTextInput = false;
        // hasTextInput records whether any drained frame had a type-12 owner.
        for (QueuedFrame frame = queue.pollFrame(-478139977); null != frame; frame = queue.pollFrame(-1266248930)) {
            if (12 == frame.owner.type * 386562413)
                hasTextInput = true;
            updateWidgetAction(frame, manager, 2081426449);
        }
        // With no type-12 frame and snapshotStateAlt reading 1, the layer tag is cleared with a
        // null component.
        if (!hasTextInput && -1825658975 * MouseHandler.snapshotStateAlt == 1) {
            actionSender.clearLayerTag(null, -1232249150);
        }
    }

    public void flushQueuesSecondary(ChatMessageQueue queue, LocationManager manager) {
        // Copy of flushQueues with the same order and checks.
        ScriptEvent node = ChatMessageQueue.pollPending(queue, (byte) 67);
        while (null != node) {
            ScriptEvent current = node;
            node = ChatMessageQueue.pollPending(queue, (byte) 34);
            CacheLoader component = (current.getLocation(-412659887));
            if (component.childIndex * 1908560031 >= 0) {
                CacheLoader parent = manager.loadEntry((component.layerId * -2141904727), 369492146);
                if (parent == null || parent.children == null || 1908560031 * component.childIndex >= parent.children.length || component != parent.children[component.childIndex * 1908560031])
                    continue;
            }
            LayoutSettings.submitRequest(current, 1160005881);
        }
        node = queue.pollOutgoing((byte) -47);
        while (node != null) {
            ScriptEvent current = node;
            node = queue.pollOutgoing((byte) -58);
            CacheLoader component = (current.getLocation(-412659887));
            if (1908560031 * component.childIndex >= 0) {
                CacheLoader parent = manager.loadEntry((component.layerId * -2141904727), 369492146);
                if (null == parent || parent.children == null || 1908560031 * component.childIndex >= parent.children.length || parent.children[1908560031 * component.childIndex] != component)
                    continue;
            }
            LayoutSettings.submitRequest(current, -90001351);
        }
        node = queue.pollMessage((byte) -62);
        while (null != node) {
            ScriptEvent current = node;
            node = queue.pollMessage((byte) -31);
            CacheLoader component = (current.getLocation(-412659887));
            if (component.childIndex * 1908560031 >= 0) {
                CacheLoader parent = manager.loadEntry((component.layerId * -2141904727), 369492146);
                if (null == parent || parent.children == null || component.childIndex * 1908560031 >= parent.children.length || parent.children[1908560031 * component.childIndex] != component)
                    continue;
            }
            LayoutSettings.submitRequest(current, 246322582);
        }
        boolean hasTextInput = false;
        for (QueuedFrame frame = queue.pollFrame(427179302); null != frame; frame = queue.pollFrame(-2064366532)) {
            if (12 == frame.owner.type * 386562413)
                hasTextInput = true;
            updateWidgetAction(frame, manager, 2059875111);
        }
        if (!hasTextInput && -1825658975 * MouseHandler.snapshotStateAlt == 1) {
            actionSender.clearLayerTag(null, -579930433);
        }
    }

    void handleActionEvent(QueuedFrame frame, LocationManager manager) {
        // Frame handler like handleActionEvent2, but the parent is found by layerId, and it uses
        // handlePress, clearLayerTag and getTextEditor.
        if (frame != null && frame.owner != null) {
            if (1908560031 * frame.owner.childIndex >= 0) {
                CacheLoader parent = manager.loadEntry((frame.owner.layerId * -2141904727), 369492146);
                if (null == parent || null == parent.children || parent.children.length == 0 || 1908560031 * frame.owner.childIndex >= parent.children.length || frame.owner != parent.children[frame.owner.childIndex * 1908560031])
                    return;
            }
            if (11 == 386562413 * frame.owner.type && 1206176061 * frame.entryId == 0) {
                if (frame.owner.handlePress(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, 0, 0, (byte) 8))
                    actionSender.pushState(frame.owner, (byte) -10);
            } else if (12 == 386562413 * frame.owner.type) {
                IdEnumTable editor = frame.owner.getTextEditor(1518677563);
                if (editor != null && IdEnumTable.isEditableStatic(editor, 867465176))
                    switch (1206176061 * frame.entryId) {
                        case 0:
                            actionSender.clearLayerTag(frame.owner, -99621702);
                            editor.handleMouse(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, this.context.getSpriteF(956360898).isDownChecked(82, (byte) 0), this.context.getSpriteF(-3817484).isDownChecked(81, (byte) 0), 966071726);
                            break;
                        case 1:
                            editor.extendSelection(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, 2141991263);
                    }
            }
        }
    }

	/**
	 * Removes every queued entry whose source widget belongs to the given interface.
	 */
	public static void discardEventsForGroup(int interfaceId, LinkedList2 list)
	{
		// Starts at the list head and takes the next entry from pollFirstStatic after each one,
		// removing every match along the way.
		ScriptEvent cacheEntry = (ScriptEvent) list.headNode();
		while (cacheEntry != null) {
			if (interfaceId == WidgetUtil.componentToInterface(cacheEntry.getSource().getId())) {
				cacheEntry.removeNode();
			}
			cacheEntry = (ScriptEvent) list.pollFirstStatic();
		}
	}

	/**
	 * Frame handler used by the flush methods, checking attachment against the parent's slots
	 * array at componentId. dummy must exceed 736748861; the callers here pass 2081426449,
	 * 2059875111 and 1669143779.
	 */
	void updateWidgetAction(QueuedFrame frame, LocationManager holder, int dummy)
	{
		try {
			if (frame != null) {
				if (dummy <= 736748861) {
					throw new IllegalStateException();
				}
				if (frame.owner != null) {
					if (1908560031 * frame.owner.componentId >= 0) {
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						CacheLoader components = holder.loadEntry(frame.owner.layerId * -2141904727, 369492146);
						if (null == components) {
							return;
						}
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						if (null == components.slots) {
							return;
						}
						if (dummy <= 736748861) {
							return;
						}
						if (components.slots.length == 0) {
							return;
						}
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						if (1908560031 * frame.owner.componentId >= components.slots.length) {
							return;
						}
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						if (frame.owner != components.slots[frame.owner.componentId * 1908560031]) {
							if (dummy <= 736748861) {
								throw new IllegalStateException();
							}
							return;
						}
					}
					// A type-11 owner with entry 0 enqueues itself when isDropAllowed passes at
					// the frame's point.
					if (386562413 * frame.owner.type == 11 && frame.entryId * 1206176061 == 0) {
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						if (frame.owner.isDropAllowed(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, 0, 0, (byte) 8)) {
							if (dummy <= 736748861) {
								throw new IllegalStateException();
							}
							actionSender.enqueueEntry(frame.owner, (byte) 10);
						}
					} else if (12 == 386562413 * frame.owner.type) {
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						IdEnumTable interactive = frame.owner.getWidget(1518677563);
						if (interactive != null) {
							if (dummy <= 736748861) {
								return;
							}
							if (IdEnumTable.isEditableStatic(interactive, -8517248)) {
								if (dummy <= 736748861) {
									throw new IllegalStateException();
								}
								// Entry 0 sends setEntryLayer and then handleMouse with the key
								// states of codes 82 and 81; entry 1 extends the selection.
								switch (1206176061 * frame.entryId) {
									case 0:
										actionSender.setEntryLayer(frame.owner, 1865570109);
										interactive.handleMouse(frame.sourceIndex * -1522194485, -2081093033 * frame.typeId, context.getSpriteF(590983111).getFlag(82, (byte) 0), context.getSpriteF(825540153).getFlag(81, (byte) 0), -1754438267);
										break;
									case 1:
										interactive.extendSelection(frame.sourceIndex * -1522194485, -2081093033 * frame.typeId, 2141991263);
										break;
									default:
										break;
								}
							}
						}
					}
					// Returns after handling a frame with an owner; a frame without one falls to
					// the guard below and does nothing.
					return;
				}
				if (dummy <= 736748861) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.ao(" + ')');
		}
	}

	public void dispatchWidgetChildren(CacheLoader[] targets, DefinitionCache phase, LocationManager holder)
	{
		// Binds scripts for the given array with guard 91.
		processComponentTree(targets, phase, holder, (byte) 91);
	}

	static void drawSpriteArea(int startX, int startY, int endX, int endY, int z, short[] color, int[] count, short[] palette, int[] x, int isBlackHole, boolean f, short tel, int y)
	{
		try {
			// Forwards the arguments, plus GameConstants.cachedRegion and a fixed value, to
			// ArrayUtil.placeSegment.
			ArrayUtil.placeSegment(GameConstants.cachedRegion, startX, startY, endX, endY, z, color, count, palette, x, isBlackHole, f, tel, -1177631799);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.ds(" + ')');
		}
	}

	/**
	 * Applies a queued action to its widget, provided the widget is still attached to its parent.
	 */
	void applyWidgetAction(QueuedFrame frame, LocationManager holder)
	{
		if (frame != null && frame.owner != null) {
			boolean assigned = false;
			// A negative componentId counts as attached without any lookup.
			if (1908560031 * frame.owner.componentId < 0) {
				assigned = true;
			} else {
				CacheLoader targets = holder.loadEntry(frame.owner.layerId * -2141904727, 369492146);
				if (null != targets && null != targets.slots && targets.slots.length != 0 && 1908560031 * frame.owner.componentId < targets.slots.length && frame.owner == targets.slots[frame.owner.componentId * 1908560031]) {
					assigned = true;
				}
			}
			if (assigned) {
				if (386562413 * frame.owner.type == 11 && frame.entryId * 1206176061 == 0) {
					if (frame.owner.isDropAllowed(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, 0, 0, (byte) 8)) {
						actionSender.enqueueEntry(frame.owner, (byte) 96);
					}
				} else if (12 == 386562413 * frame.owner.type) {
					IdEnumTable interactive = frame.owner.getWidget(1518677563);
					if (interactive != null && IdEnumTable.isEditableStatic(interactive, 402226401)) {
						switch (1206176061 * frame.entryId) {
							case 0:
								actionSender.setEntryLayer(frame.owner, 253627135);
								interactive.handleMouse(frame.sourceIndex * -1522194485, -2081093033 * frame.typeId, context.getSpriteF(-400328188).getFlag(82, (byte) 0), context.getSpriteF(1030034408).getFlag(81, (byte) 0), -2096189503);
								break;
							case 1:
								interactive.extendSelection(frame.sourceIndex * -1522194485, -2081093033 * frame.typeId, 2141991263);
						}
					}
				}
			}
		}
	}

	/**
	 * Submits queued entries whose target widget is still attached to its parent,
	 * then applies the queued widget actions.
	 */
	public static void refreshWidgets(SceneRenderer2 renderer, ChatMessageQueue queue, LocationManager holder, byte argument)
	{
		if (renderer == null) {
			renderer.refreshWidgetChanges(queue, holder, argument);
		}
		try {
			// argument must be negative; a non-negative value throws or returns at the first guard
			// reached.
			ScriptEvent cacheEntry = ChatMessageQueue.nextPendingMessage(queue, (byte) 32);
			while (null != cacheEntry) {
				if (argument >= 0) {
					throw new IllegalStateException();
				}
				ScriptEvent current = cacheEntry;
				cacheEntry = ChatMessageQueue.nextPendingMessage(queue, (byte) 37);

				CacheLoader targets = current.getTarget(-412659887);
				if (targets.componentId * 1908560031 >= 0) {
					if (argument >= 0) {
						throw new IllegalStateException();
					}
					CacheLoader target = holder.loadEntry(targets.layerId * -2141904727, 369492146);
					if (target == null) {
						continue;
					}
					if (argument >= 0) {
						throw new IllegalStateException();
					}
					if (target.slots == null) {
						continue;
					}
					if (argument >= 0) {
						return;
					}
					if (1908560031 * targets.componentId >= target.slots.length) {
						continue;
					}
					if (targets != target.slots[targets.componentId * 1908560031]) {
						if (argument >= 0) {
							return;
						}
						continue;
					}
				}

				// Attached events are handed to EventPoster.submitRequest in queue order.
				EventPoster.submitRequest(current, 655366768);
			}

			ScriptEvent node = queue.pollOutgoing((byte) -96);
			while (node != null) {
				if (argument >= 0) {
					return;
				}
				ScriptEvent current = node;
				node = queue.pollOutgoing((byte) -49);

				CacheLoader targets = current.getTarget(-412659887);
				if (1908560031 * targets.componentId >= 0) {
					if (argument >= 0) {
						throw new IllegalStateException();
					}
					CacheLoader target = holder.loadEntry(targets.layerId * -2141904727, 369492146);
					if (null == target) {
						continue;
					}
					if (argument >= 0) {
						throw new IllegalStateException();
					}
					if (target.slots == null) {
						continue;
					}
					if (argument >= 0) {
						throw new IllegalStateException();
					}
					if (1908560031 * targets.componentId >= target.slots.length) {
						continue;
					}
					if (argument >= 0) {
						return;
					}
					if (target.slots[1908560031 * targets.componentId] != targets) {
						if (argument >= 0) {
							throw new IllegalStateException();
						}
						continue;
					}
				}

				EventPoster.submitRequest(current, 2038761572);
			}

			cacheEntry = queue.pollMessage((byte) -2);
			while (null != cacheEntry) {
				if (argument >= 0) {
					throw new IllegalStateException();
				}
				ScriptEvent current = cacheEntry;
				cacheEntry = queue.pollMessage((byte) -26);

				CacheLoader targets = current.getTarget(-412659887);
				if (targets.componentId * 1908560031 >= 0) {
					if (argument >= 0) {
						throw new IllegalStateException();
					}
					CacheLoader targetRefs = holder.loadEntry(-2141904727 * targets.layerId, 369492146);
					if (null == targetRefs) {
						continue;
					}

					if (targetRefs.slots == null) {
						continue;
					}

					if (targets.componentId * 1908560031 >= targetRefs.slots.length) {
						continue;
					}

					if (targetRefs.slots[1908560031 * targets.componentId] != targets) {
						continue;
					}
				}

				EventPoster.submitRequest(current, 1095461473);
			}

			boolean handled = false;

			for (QueuedFrame action = queue.pollFrame(1569468208); null != action; action = queue.pollFrame(-1653107229)) {
				if (argument >= 0) {
					return;
				}
				if (12 == action.owner.type * 386562413) {
					handled = true;
				}

				renderer.updateWidgetAction(action, holder, 1669143779);
			}

			if (!handled) {
				if (argument >= 0) {
					throw new IllegalStateException();
				}
				// With no type-12 frame and pressState reading 1, setEntryLayer is sent with null.
				if (-1825658975 * MouseHandler.pressState == 1) {
					renderer.actionSender.setEntryLayer(null, -1200383212);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.aw(" + ')');
		}
	}

	void resetWidgetScroll(int id, LocationManager holder)
	{
		// Zeroes hoverTicks and dragTicks on each non-null entry of a present slot.
		if (!holder.hasSlot(id, (byte) 56)) {
			return;
		}

		CacheLoader[] entries = holder.slotArrays[id];
		for (int j = 0; j < entries.length; j++) {
			CacheLoader ref = entries[j];
			if (null != ref) {
				ref.hoverTicks = 0;
				ref.dragTicks = 0;
			}
		}
	}

	/**
	 * Returns how far value lies between zero and noOfElements, as a fraction.
	 */
	static float interpolateFraction(int value, int zero, int noOfElements, int dummy)
	{
		try {
			// Float division, so equal zero and noOfElements give infinity or NaN instead of an
			// exception. Example: value 15, zero 10 and noOfElements 30 give 0.25.
			return (float) (value - zero) / (noOfElements - zero);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.au(" + ')');
		}
	}

	public static void loadInterface(SceneRenderer2 renderer, int id, int id1, int id3, LocationManager holder, ChatMessageQueue queue, int flags)
	{
		if (renderer == null) {
			renderer.showInterface(id, id, id, holder, queue, id);
		}
		try {
			// Makes id the root group and lays out its slots with id1 and id3 when present, then
			// resets the animation fields and sends load scripts; flags 315780839 makes a missing
			// slot throw.
			holder.stateKey = 1732647657 * id;
			int slot = holder.stateKey * 499801433;

			if (!holder.hasSlot(slot, (byte) -62)) {
				if (flags == 315780839) {
					throw new IllegalStateException();
				}
			} else {
				Drawing.updateLayoutEntries(holder.slotArrays[slot], 0, holder.slotArrays[slot].length - 1, -1, -1, id1, id3, false, holder, queue, (byte) 6);
			}

			renderer.clearDynamicState(id, holder, (short) -18317);
			loadScripts(renderer, 499801433 * holder.stateKey, holder, -1079418088);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.an(" + ')');
		}
	}

	public void closeInterface(LocationManager holder)
	{
		if (-1 != 499801433 * holder.stateKey) {
			// Clears the root group's slot and marks no root group open.
			holder.clearSlot(499801433 * holder.stateKey, 1303078277);
			holder.stateKey = -1732647657;
		}

	}

	/**
	 * Moves a widget into a new slot.
	 */
	public void moveWidgetSlot(int widgetId1, int widgetId, LocationManager holder, ChatMessageQueue queue, byte dummy)
	{
		try {
			// The source is looked up in objectCache but reinserted into queue under widgetId.
			ItemSlot entry = (ItemSlot) IntHashMap.findEntry(holder.objectCache, widgetId1);
			ItemSlot target = (ItemSlot) IntHashMap.findEntry(holder.queue, widgetId);
			if (target != null) {
				if (dummy == 112) {
					throw new IllegalStateException();
				}
				boolean cleanup;
				if (null != entry) {
					if (dummy == 112) {
						return;
					}
					if (entry.widgetId * 961859241 == target.widgetId * 961859241) {
						cleanup = false;
					} else {
						if (dummy == 112) {
							return;
						}
						cleanup = true;
					}
				} else {
					cleanup = true;
				}
				// cleanup is true when no source exists or the groups differ.
				removeWidget(target, cleanup, holder, (byte) 88);
			}
			if (entry != null) {
				if (dummy == 112) {
					throw new IllegalStateException();
				}
				entry.remove();
				holder.queue.insertEntry(entry, widgetId);
			}

			CacheLoader targets = holder.loadEntry(widgetId, 369492146);
			if (targets != null) {
				if (dummy == 112) {
					return;
				}
				// The parent's slot array is found from the upper 16 bits of packedId.
				EntityCollider.updateCollider(holder.slotArrays[-1411267053 * targets.packedId >>> 16], targets, true, holder, queue, -1179566488);
			}

			refreshWidgetPositionOf(this, DefinitionCache.defaultInstance, holder, -262264145);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.af(" + ')');
		}
	}

	public static void openInterfaceSimple(SceneRenderer2 renderer, int widgetId, int id1, int id2, LocationManager holder, ChatMessageQueue queue)
	{
		if (renderer == null) {
			renderer.showInterface(widgetId, widgetId, widgetId, holder, queue, widgetId);
		}
		// Unchecked form of loadInterface.
		holder.stateKey = 1732647657 * widgetId;
		int slot = holder.stateKey * 499801433;

		if (holder.hasSlot(slot, (byte) -100)) {
			Drawing.updateLayoutEntries(holder.slotArrays[slot], 0, holder.slotArrays[slot].length - 1, -1, -1, id1, id2, false, holder, queue, (byte) 75);
		}

		renderer.clearDynamicState(widgetId, holder, (short) -21782);
		loadScripts(renderer, holder.stateKey * 499801433, holder, -1338300303);
	}

	void clearInterface(int id, LocationManager holder, int flags)
	{
		try {
			// Group -1 only posts WidgetLoaded when flags is below -799884080.
			if (id == -1) {
				if (flags >= -799884080) {
					throw new IllegalStateException();
				}
				fireWidgetLoaded(id, holder);
			} else {
				if (!holder.hasSlot(id, (byte) -22)) {
					updateInterfaceLayout(id, holder);
				} else {
					CacheLoader[] entries = holder.slotArrays[id];
					for (int i = 0; i < entries.length; i++) {
						if (flags >= -799884080) {
							fireWidgetLoaded(id, holder);
							return;
						}
						CacheLoader ref = entries[i];
						// Entries with hasTemplate send their keyValue script through submitEntry.
						if (null != ref.hasTemplate) {
							if (flags >= -799884080) {
								throw new IllegalStateException();
							}
							ScriptEvent node = IdentityKit.createLoader(ref, (byte) -35).withArgs(ref.keyValue, -566895546).build(1555973906);
							actionSender.submitEntry(node, 2135771149);
						}
					}

					// Finishes through updateInterfaceLayout, which calls loadScripts for id.
					updateInterfaceLayout(id, holder);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.ah(" + ')');
		}
	}

	public void showInterface(int id, int id1, int id2, LocationManager holder, ChatMessageQueue queue, int flags)
	{
		try {
			// Instance form of loadInterface with the same steps and guard.
			holder.stateKey = 1732647657 * id;
			int slot = 499801433 * holder.stateKey;
			if (!holder.hasSlot(slot, (byte) -62)) {
				if (flags == 315780839) {
					throw new IllegalStateException();
				}
			} else {
				Drawing.updateLayoutEntries(holder.slotArrays[slot], 0, holder.slotArrays[slot].length - 1, -1, -1, id1, id2, false, holder, queue, (byte) 6);
			}

			clearDynamicState(id, holder, (short) -18317);
			loadScripts(this, holder.stateKey * 499801433, holder, -1079418088);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.an(" + ')');
		}
	}

	/**
	 * Submits queued entries whose target widget is still attached to its parent,
	 * then processes the queued widget actions.
	 */
	public void refreshWidgetChanges(ChatMessageQueue queue, LocationManager holder, byte b)
	{
		// Instance form of refreshWidgets. Here the message events check indexF and type to find
		// the parent, and frames test owner.indexF for type 12.
		try {
			ScriptEvent cacheEntry = ChatMessageQueue.nextPendingMessage(queue, (byte) 32);
			while (null != cacheEntry) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				ScriptEvent next = cacheEntry;
				cacheEntry = ChatMessageQueue.nextPendingMessage(queue, (byte) 37);

				CacheLoader targets = next.getTarget(-412659887);
				if (targets.componentId * 1908560031 >= 0) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					CacheLoader target = holder.loadEntry(targets.layerId * -2141904727, 369492146);
					if (target == null) {
						continue;
					}
					if (b >= 0) {
						throw new IllegalStateException();
					}
					if (target.slots == null) {
						continue;
					}
					if (b >= 0) {
						return;
					}
					if (targets.componentId * 1908560031 >= target.slots.length) {
						continue;
					}
					if (targets != target.slots[targets.componentId * 1908560031]) {
						if (b >= 0) {
							return;
						}
						continue;
					}
				}

				EventPoster.submitRequest(next, 655366768);
			}

			ScriptEvent node = queue.pollOutgoing((byte) -96);
			while (node != null) {
				if (b >= 0) {
					return;
				}
				ScriptEvent next = node;
				node = queue.pollOutgoing((byte) -49);

				CacheLoader targets = next.getTarget(-412659887);
				if (targets.componentId * 1908560031 >= 0) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					CacheLoader target = holder.loadEntry(targets.layerId * -2141904727, 369492146);
					if (null == target) {
						continue;
					}
					if (b >= 0) {
						throw new IllegalStateException();
					}
					if (target.slots == null) {
						continue;
					}
					if (b >= 0) {
						throw new IllegalStateException();
					}
					if (1908560031 * targets.componentId >= target.slots.length) {
						continue;
					}
					if (b >= 0) {
						return;
					}
					if (target.slots[1908560031 * targets.componentId] != targets) {
						if (b >= 0) {
							throw new IllegalStateException();
						}
						continue;
					}
				}

				EventPoster.submitRequest(next, 2038761572);
			}

			cacheEntry = queue.pollMessage((byte) -2);
			while (null != cacheEntry) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				ScriptEvent next = cacheEntry;
				cacheEntry = queue.pollMessage((byte) -26);

				CacheLoader targets = next.getTarget(-412659887);
				if (targets.indexF * 1908560031 >= 0) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					CacheLoader target = holder.loadEntry(-2141904727 * targets.type, 369492146);
					if (null == target) {
						continue;
					}

					if (target.slots == null) {
						continue;
					}

					if (targets.componentId * 1908560031 >= target.slots.length) {
						continue;
					}

					if (target.slots[1908560031 * targets.componentId] != targets) {
						continue;
					}
				}

				EventPoster.submitRequest(next, 1095461473);
			}

			boolean handled = false;

			for (QueuedFrame action = queue.pollFrame(1569468208); null != action; action = queue.pollFrame(-1653107229)) {
				if (b >= 0) {
					return;
				}
				if (12 == action.owner.indexF * 386562413) {
					handled = true;
				}

				updateWidgetAction(action, holder, 1669143779);
			}

			if (!handled) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				if (-1825658975 * MouseHandler.pressState == 1) {
					actionSender.setEntryLayer(null, -1200383212);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.aw(" + ')');
		}
	}

	/**
	 * Posts a WidgetDrag event once the dragged widget has been held long enough
	 * and the clamped mouse position has left its drag radius.
	 */
	public void checkDragStart(LocationManager holder)
	{
		// Reads holder.grid directly, not through getDragState.
		TouchTracker state = holder.grid;
		if (state.draggedWidget != null) {
			if (state.dragging && state.pressed) {
				int x = 3463869 * MouseHandler.snapshotX;
				int y = MouseHandler.snapshotY * -2093701733;
				// Pointer minus grab offset, then clamped inside boundsWidget starting at dragX,
				// dragY.
				x -= state.counterA * 1007522621;
				y -= state.dragOffsetY * -886790387;
				if (x < state.dragX * 1921805647) {
					x = state.dragX * 1921805647;
				}

				if (x + state.draggedWidget.width * -1781823701 > state.dragX * 1921805647 + state.boundsWidget.width * -1781823701) {
					x = state.dragX * 1921805647 + state.boundsWidget.width * -1781823701 - state.draggedWidget.width * -1781823701;
				}

				if (y < state.dragY * 70387045) {
					y = state.dragY * 70387045;
				}

				if (y + state.draggedWidget.height * -1852180057 > state.dragY * 70387045 + state.boundsWidget.height * -1852180057) {
					y = state.dragY * 70387045 + state.boundsWidget.height * -1852180057 - state.draggedWidget.height * -1852180057;
				}

				int deltaX = x - state.heightHint * 903481749;
				int deltaY = y - state.boundsB * 3089229;
				int radius = state.draggedWidget.dragDeadZone * -1142058367;
				// ticks + 1 must exceed dragDeadTime, so with dead time 5, ticks 5 qualify. The
				// event carries no fields and is posted on every call that passes.
				if (state.ticks * -1774767555 + 1 > state.draggedWidget.dragDeadTime * -1252092085 && (deltaX > radius || deltaX < -radius || deltaY > radius || deltaY < -radius)) {
					WidgetDrag drag = new WidgetDrag();
					ClientHolder.client.getCallbacks().post(drag);
				}
			}
		}
	}

	public void processWidgetInput(LocationManager holder, int x, int y, int width, int height, ChatMessageQueue queue)
	{
		OverlayView.decayHover(holder.getOverlayAt(-2097587184), (byte) 92);

		// The overlay decay and the grid reset run even with no root group open.
		TouchTracker.resetAll(holder.getGrid(1904090871), -515669156);

		if (holder.stateKey * 499801433 == -1) {
			return;
		}

		// height goes to dragTracker.reset in the position the other entry points fill with the
		// wheel rotation.
		dragTracker.reset(MouseHandler.snapshotPressState * 1569107801, 3463869 * MouseHandler.snapshotX, MouseHandler.snapshotY * -2093701733, -1825658975 * MouseHandler.snapshotStateAlt, 690607621 * MouseHandler.snapshotButton, MouseHandler.snapshotLastY * 127809541, height, 264099321);
		// x and y give the clip size, and width is passed on as renderCycle.
		layoutSlotChecked(holder.stateKey * 499801433, 0, 0, x, y, 0, 0, holder, width, queue, -455684648);
	}

	public void updateInterfaceLayout(int id, LocationManager holder)
	{
		// Sends the group's load scripts and posts WidgetLoaded.
		loadScripts(this, id, holder, -1079418088);
	}

	public ItemSlot createWidgetSlot(int itemId, int slotId, int newIndex, LocationManager holder, ChatMessageQueue queue, byte dummy)
	{
		try {
			// Stores the new ItemSlot in objectCache under itemId and resets slotId's animation
			// fields. It then revalidates and updates the collider of the component at itemId
			// within slotArrays[itemId >> 16]. Load scripts are sent and the root group refreshed.
			ItemSlot entry = new ItemSlot();
			entry.widgetId = -2089044583 * slotId;
			entry.modalMode = newIndex * -2126095889;
			holder.objectCache.putEntry(entry, itemId);

			clearDynamicState(slotId, holder, (short) -2842);

			CacheLoader targets = holder.loadEntry(itemId, 369492146);
			holder.revalidate(-639963082);
			EntityCollider.updateCollider(holder.slotArrays[itemId >> 16], targets, false, holder, queue, -1179566488);
			loadScripts(this, slotId, holder, -927566245);

			refreshWidgetPositionOf(this, DefinitionCache.defaultInstance, holder, -1657275125);
			return entry;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.aq(" + ')');
		}
	}

	public void refreshWidgetPosition(DefinitionCache phase, LocationManager holder, int flags)
	{
		try {
			// When a root group is open it is re-walked with phase as cache.
			if (-1 != holder.stateKey * 499801433) {
				updateIfVisible(499801433 * holder.stateKey, phase, holder, (byte) 14);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.ag(" + ')');
		}
	}

	public void handleWidgetUpdate(LocationManager holder, int x, int y, int width, int height, ChatMessageQueue queue, byte flags)
	{
		// When layout is skipped, height is forced to 0 before it is handed to the drag
		// tracker.
		if (client.isSkipLayout()) {
			height = 0;
		}
		// guard is always -7, so with no root group open the method just ends.
		int guard = -7;
		try {
			OverlayView.decayHover(holder.getOverlayAt(-2013302841), (byte) 126);
			TouchTracker.resetAll(holder.getGrid(601958111), -275790054);
			if (holder.stateKey * 499801433 == -1) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
			} else {
				// x and y give the clip size, and width is passed on as renderCycle.
				this.dragTracker.reset(MouseHandler.snapshotPressState * 1569107801, 3463869 * MouseHandler.snapshotX, MouseHandler.snapshotY * -2093701733, -1825658975 * MouseHandler.snapshotStateAlt, 690607621 * MouseHandler.snapshotButton, MouseHandler.snapshotLastY * 127809541, height, -114354738);
				this.layoutSlotChecked(holder.stateKey * 499801433, 0, 0, x, y, 0, 0, holder, width, queue, -28879264);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.ac(" + ')');
		}
	}

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public void renderScene(Object object, Object instance, LocationManager frameHolder, int guard) {
 }

 public void addItemChecked(int location, int locationAlt, int location3, LocationManager frame, ChatMessageQueue queue, byte opaque) {
 }

 public void removeItem(ItemSlot item, boolean fullDestroy, LocationManager frame) {
 }

 public void swapItemsChecked(int sourceId, int sourceIdAlt, LocationManager frame, ChatMessageQueue queue, byte opaque) {
 }

 public void finishDrag(LocationManager me, int width, int height, int layoutArg, int trackerArg, ChatMessageQueue queue) {
 }

 public static void handleTileChange(int third, int x, int y, int rawValue, int byteValue, int guard) {
 }
}
