package unnamed;

/**
 * Walks interface component groups held by a LocationManager. Drag and wheel input goes through
 * dragTracker, and script nodes for components are sent through actionSender.
 */
public class SceneRenderer2 {
    final RenderCommands actionSender;
    final StateView settings;
    final EntityAccess context;
    final ScriptContext2 dragTracker = new ScriptContext2();

    /**
     * Per-frame entry point. Lays out the root group over the full width and height, starting at
     * 0,0.
     */
    public static void refreshInterface(SceneRenderer2 renderer, LocationManager manager, int width, int height, int renderCycle, int wheelRotation, ChatMessageQueue queue, byte dummy) {
        if (renderer == null)
            renderer.handleWidgetUpdate(manager, width, width, width, width, queue, dummy);
        // Zeroed before dragTracker.reset so that a blocked wheel never reaches the scroll
        // handling for this frame.
        if (client.isMouseWheelBlocked())
            wheelRotation = 0;
        try {
            // Hover decay and touch reset run before the root check, so they still happen on
            // frames with no root group.
            GridOverlay.decayHover(manager.getOverlayAt(-2013302841), (byte) 126);
            TouchTracker.resetAll(manager.getGrid(601958111), -275790054);
            // A root key of -1 means no root group is open. Nothing is laid out and the drag
            // tracker keeps its old snapshot.
            if (manager.stateKey * 499801433 == -1)
                return;
            // Takes one consistent snapshot of the press state, position and button for the whole
            // frame, plus the possibly zeroed wheel rotation.
            renderer.dragTracker.reset((MouseHandler.snapshotPressState * 1569107801), (MouseHandler.snapshotX * 3463869), (MouseHandler.snapshotY * -2093701733), (MouseHandler.snapshotStateAlt * -1825658975), (MouseHandler.snapshotButton * 690607621), (MouseHandler.snapshotLastY * 127809541), wheelRotation, -114354738);
            renderer.layoutSlotChecked(manager.stateKey * 499801433, 0, 0, width, height, 0, 0, manager, renderCycle, queue, -28879264);
        } catch (RuntimeException e) {
            // Wraps any runtime failure with a fixed tag so the failing method can be identified.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.ac(").append(')').toString());
        }
    }

    /**
     * The bar is 16 px wide at x. A 16 px arrow zone sits at each end, and the thumb track lies
     * between them.
     */
    void handleScrollbarInput(CacheLoader component, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, LocationManager manager) {
        // While the thumb is being dragged, the grab area is widened sideways
        int dragMargin = 0;
        // manager.active is left set by the previous call when the thumb was hit, so the wider
        // grab zone only applies while a drag continues.
        if (manager.active)
            dragMargin = -612287407;
        // Cleared on every call and set again only when the thumb track is hit, so releasing the
        // thumb ends the drag.
        manager.active = false;
        // Acts when the tracker count is 1, or when it is 4 and flag M is off.
        if (dragTracker.getCount(395897992) == 1 || (settings.isFlagM(2028342754) != true && (dragTracker.getCount(395897992) == 4))) {
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16)
                component.scrollY -= -769980503;
            else if (mouseX >= x && mouseX < x + 16 && mouseY >= y + height - 16 && mouseY < y + height)
                component.scrollY -= 1416406030;
            else if (mouseX >= x - dragMargin && mouseX < x + 16 + dragMargin && mouseY >= y + 16 && mouseY < y + height - 16) {
                // The thumb height is in proportion to the visible part, with a floor of 8 px. For
                // example, height 100 and scrollHeight 400 give 68*100/400 = 17. scrollHeight must
                // be non-zero.
                int thumbHeight = (height - 32) * height / scrollHeight;
                if (thumbHeight < 8)
                    thumbHeight = 8;
                // Centers the thumb on the pointer. Then maps the track position onto
                // 0..scrollHeight-height using integer division.
                int scrollPos = mouseY - y - 16 - thumbHeight / 2;
                // With the 17 px thumb above, a pointer 50 px below y gives 50-16-8 = 26, and
                // 26*300/51 = 152. The divisor height-32-thumbHeight must not be zero.
                scrollPos = scrollPos * (scrollHeight - height) / (height - 32 - thumbHeight);
                component.scrollY = scrollPos * -1568304047;
                manager.active = true;
            }
        }
        // Applies the wheel tag whenever it is non-zero and the pointer is over the bar or over a
        // strip beside it sized from scrollStep. This is separate from the click test above.
        if ((ScriptContext2.tagOf(dragTracker, 874149332) != 0) && mouseX >= x - -1781823701 * component.scrollStep && mouseY >= y && mouseX < x + 16 && mouseY <= y + height)
            component.scrollY += ((ScriptContext2.tagOf(dragTracker, -15888522)) * -1576001081);
    }

    /**
     * Only runs the tree walk when the group has components loaded.
     */
    public static void processComponents(SceneRenderer2 renderer, int groupId, DefinitionCache cache, LocationManager manager) {
        if (renderer == null) {
            renderer.clearPendingDrop(manager);
            return;
        }
        if (manager.hasComponents(groupId, (byte) -100))
            renderer.processComponentTree(manager.components[groupId], cache, manager, (byte) 14);
    }

    /**
     * Does nothing while no root group is open, which is shown by a key of -1.
     */
    public void refreshTopLevel(DefinitionCache cache, LocationManager manager) {
        if (-1 != manager.stateKey * 499801433)
            updateIfVisible(499801433 * manager.stateKey, cache, manager, (byte) 97);
    }

    /**
     * Callers must pass a dummy below -799884080. Any other value throws for group -1 and stops
     * the component loop before its first component.
     */
    public static void loadScripts(SceneRenderer2 renderer, int groupId, LocationManager manager, int dummy) {
        if (renderer == null) {
            renderer.clearInterface(groupId, manager, groupId);
            return;
        }
        try {
            if (groupId == -1) {
                if (dummy >= -799884080)
                    throw new IllegalStateException();
                renderer.fireWidgetLoaded(groupId, manager);
            } else if (!manager.hasComponents(groupId, (byte) -22))
                renderer.fireWidgetLoaded(groupId, manager);
            else {
                // Every slot is read without a null check, so this group's array must have no
                // empty entries.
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
                        // Builds a node from the component and its auxItemId, then hands it to
                        // selectTexture.
                        Node2 node = IdentityKit.createLoader(component, (byte) -35).withId(component.auxItemId, -566895546).build(1555973906);
                        renderer.actionSender.selectTexture(node, 2135771149);
                    }
                }
                // fireWidgetLoaded runs on every path, including groups with no components.
                renderer.fireWidgetLoaded(groupId, manager);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.ah(").append(')').toString());
        }
    }

    /**
     * Same guard as refreshTopLevel: a key of -1 skips the update.
     */
    public void refreshRootComponent(DefinitionCache cache, LocationManager manager) {
        if (-1 != manager.stateKey * 499801433)
            updateIfVisible(499801433 * manager.stateKey, cache, manager, (byte) 111);
    }

    /**
     * Recursive walk over a component array. dummy must be above 1, and every call shown here
     * passes a larger value. Null slots are skipped.
     */
    void processComponentTree(CacheLoader[] components, DefinitionCache cache, LocationManager manager, byte dummy) {
        try {
            for (int index = 0; index < components.length; index++) {
                if (dummy <= 1)
                    throw new IllegalStateException();
                CacheLoader component = components[index];
                if (component != null) {
                    // Components whose visibility reads 0 are handled first: their static
                    // children, then the nested group attached to them.
                    if (component.visibility * 386562413 == 0) {
                        if (dummy <= 1)
                            throw new IllegalStateException();
                        if (component.children != null) {
                            if (dummy <= 1)
                                break;
                            processComponentTree(component.children, cache, manager, (byte) 33);
                        }
                        // A childIndex of -1 marks a component that is not a slot in a parent's
                        // children. A nested group entry is looked up by its parentId.
                        if (component.childIndex * 1908560031 == -1) {
                            if (dummy <= 1)
                                throw new IllegalStateException();
                            WidgetEntry entry = (WidgetEntry) ItemContainerMap.findNode(manager.queue, -1411267053 * component.parentId);
                            if (null != entry) {
                                if (dummy <= 1)
                                    break;
                                updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 69);
                            }
                        }
                    }
                    // Hover scripts are bound only for DefinitionCache.instance. Click scripts are
                    // bound only for defaultInstance, so one pass never binds both.
                    if (DefinitionCache.instance == cache) {
                        if (dummy <= 1)
                            throw new IllegalStateException();
                        if (null != component.hoverScript) {
                            if (dummy <= 1)
                                throw new IllegalStateException();
                            Node2 node = IdentityKit.createLoader(component, (byte) -54).withId(component.hoverScript, -566895546).build(669589654);
                            actionSender.bindTexture(node, 1690377447);
                        }
                    }
                    if (DefinitionCache.defaultInstance == cache) {
                        if (dummy <= 1)
                            break;
                        if (null != component.clickScript) {
                            if (dummy <= 1)
                                throw new IllegalStateException();
                            // A component with a slot index is skipped unless it still sits at
                            // that slot in its parent. This drops nodes for children that were
                            // replaced or removed.
                            if (1908560031 * component.childIndex >= 0) {
                                if (dummy <= 1)
                                    throw new IllegalStateException();
                                CacheLoader parent = manager.findLocation(component.parentId * -1411267053, 369492146);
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
                            Node2 node = IdentityKit.createLoader(component, (byte) -26).withId(component.clickScript, -566895546).build(1247819193);
                            actionSender.bindTexture(node, 443254230);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ph.ab(").append(')').toString());
        }
    }

    /**
     * Same walk as processComponentTree without the dummy checks. Nested children still go through
     * processComponentTree, with a value that passes its check.
     */
    void flushComponentTree(CacheLoader[] components, DefinitionCache cache, LocationManager manager) {
        for (int i = 0; i < components.length; i++) {
            CacheLoader component = components[i];
            if (component != null) {
                if (component.visibility * 386562413 == 0) {
                    if (component.children != null)
                        processComponentTree(component.children, cache, manager, (byte) 71);
                    if (component.childIndex * 1908560031 == -1) {
                        WidgetEntry entry = (WidgetEntry) ItemContainerMap.findNode(manager.queue, 1845878577 * component.parentId);
                        if (null != entry)
                            updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 121);
                    }
                }
                if (DefinitionCache.instance == cache) {
                    if (null != component.hoverScript) {
                        Node2 node = IdentityKit.createLoader(component, (byte) -100).withId(component.hoverScript, -566895546).build(6893472);
                        actionSender.bindTexture(node, -1459640881);
                    }
                }
                if (DefinitionCache.defaultInstance == cache) {
                    if (null != component.clickScript) {
                        if (1908560031 * component.childIndex >= 0) {
                            CacheLoader parent = manager.findLocation(component.parentId * 1331885082, 369492146);
                            if (parent == null)
                                continue;
                            if (null == parent.children)
                                continue;
                            if (1908560031 * component.childIndex >= parent.children.length)
                                continue;
                            if (parent.children[-1762360902 * component.childIndex] != component)
                                continue;
                        }
                        Node2 node = IdentityKit.createLoader(component, (byte) 21).withId(component.clickScript, -566895546).build(519827533);
                        actionSender.bindTexture(node, 774711197);
                    }
                }
            }
        }
    }

    void flushComponentTreeCopy(CacheLoader[] components, DefinitionCache cache, LocationManager manager) {
        for (int i = 0; i < components.length; i++) {
            CacheLoader component = components[i];
            if (component != null) {
                if (component.visibility * 386562413 == 0) {
                    if (component.children != null)
                        processComponentTree(component.children, cache, manager, (byte) 88);
                    if (component.childIndex * 1908560031 == -1) {
                        WidgetEntry entry = (WidgetEntry) ItemContainerMap.findNode(manager.queue, -1411267053 * component.parentId);
                        if (null != entry)
                            updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 107);
                    }
                }
                if (DefinitionCache.instance == cache) {
                    if (null != component.hoverScript) {
                        Node2 node = IdentityKit.createLoader(component, (byte) -61).withId(component.hoverScript, -566895546).build(1634688845);
                        actionSender.bindTexture(node, -1599936898);
                    }
                }
                if (DefinitionCache.defaultInstance == cache) {
                    if (null != component.clickScript) {
                        if (1908560031 * component.childIndex >= 0) {
                            CacheLoader parent = manager.findLocation(component.parentId * -1411267053, 369492146);
                            if (parent == null)
                                continue;
                            if (null == parent.children)
                                continue;
                            if (1908560031 * component.childIndex >= parent.children.length)
                                continue;
                            if (parent.children[1908560031 * component.childIndex] != component)
                                continue;
                        }
                        Node2 node = IdentityKit.createLoader(component, (byte) -75).withId(component.clickScript, -566895546).build(1975320255);
                        actionSender.bindTexture(node, -630319032);
                    }
                }
            }
        }
    }

    /**
     * Opens groupId as a child of the parentId component and returns the new entry.
     */
    public WidgetEntry openInterface(int parentId, int groupId, int modalMode, LocationManager manager, ChatMessageQueue queue) {
        WidgetEntry entry = new WidgetEntry();
        entry.widgetId = -2089044583 * groupId;
        entry.modalMode = modalMode * -2126095889;
        // The entry is inserted before state is cleared and scripts are loaded, so later lookups
        // by parentId already find the new group.
        manager.queue.insertNode(entry, parentId);
        clearDynamicState(groupId, manager, (short) -21290);
        CacheLoader parent = manager.findLocation(parentId, 369492146);
        manager.clearSelection(-978951288);
        // The parent's group is the top 16 bits of parentId. For example, 0x00A30005 gives group
        // 0xA3.
        GroundItemEntry.spawn(manager.components[parentId >> 16], parent, false, manager, queue, -1179566488);
        loadScripts(this, groupId, manager, -1242933013);
        // The render pass uses defaultInstance, so the click scripts of the new group are bound
        // here.
        renderScene(this, DefinitionCache.defaultInstance, manager, 1510742734);
        return entry;
    }

    /**
     * The range start..end is inclusive. Only components matching both layerId and layerIndex that
     * are not self-hidden are moved.
     */
    public void offsetMatchingComponents(CacheLoader[] components, int start, int end, int layerId, int layerIndex, int clipX1, int clipY1, int clipX2, int clipY2, int offsetX, int offsetY, LocationManager manager, int renderCycle, ChatMessageQueue queue) {
        for (int index = start; index <= end; index++) {
            CacheLoader component = components[index];
            if (component != null && component.layerId * -2141904727 == layerId && component.layerIndex * -993862881 == layerIndex && !component.isSelfHidden()) {
                if (layerId != -1)
                    component.setLayerId(layerId);
                // The offset is added to the current relative position, so each call shifts the
                // component again.
                int newX = offsetX + component.getRelativeX();
                int newY = offsetY + component.getRelativeY();
                component.setRelativeX(newX);
                component.setRelativeY(newY);
                // A type 0 component with index -1 may host a nested group. Children of that group
                // that have no layer (-1) are attached to this component's id.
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
        for (int i = 0; i < components.length; i++) {
            CacheLoader component = components[i];
            if (component != null) {
                if (component.visibility * 386562413 == 0) {
                    if (component.children != null)
                        processComponentTree(component.children, cache, manager, (byte) 117);
                    if (component.childIndex * 1908560031 == -1) {
                        WidgetEntry entry = (WidgetEntry) ItemContainerMap.findNode(manager.queue, -1411267053 * component.parentId);
                        if (null != entry)
                            updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 69);
                    }
                }
                if (DefinitionCache.instance == cache) {
                    if (null != component.hoverScript) {
                        Node2 node = IdentityKit.createLoader(component, (byte) 25).withId(component.hoverScript, -566895546).build(1723495332);
                        actionSender.bindTexture(node, -265694341);
                    }
                }
                if (DefinitionCache.defaultInstance == cache) {
                    if (null != component.clickScript) {
                        if (1908560031 * component.childIndex >= 0) {
                            CacheLoader parent = manager.findLocation(component.parentId * -1411267053, 369492146);
                            if (parent == null)
                                continue;
                            if (null == parent.children)
                                continue;
                            if (1908560031 * component.childIndex >= parent.children.length)
                                continue;
                            if (parent.children[1908560031 * component.childIndex] != component)
                                continue;
                        }
                        Node2 node = IdentityKit.createLoader(component, (byte) 30).withId(component.clickScript, -566895546).build(1943214259);
                        actionSender.bindTexture(node, -809558680);
                    }
                }
            }
        }
    }

    void flushComponentTreeC(CacheLoader[] components, DefinitionCache cache, LocationManager manager) {
        for (int i = 0; i < components.length; i++) {
            CacheLoader component = components[i];
            if (component != null) {
                if (component.visibility * 386562413 == 0) {
                    if (component.children != null)
                        processComponentTree(component.children, cache, manager, (byte) 122);
                    if (component.childIndex * 575383304 == -1) {
                        WidgetEntry entry = (WidgetEntry) ItemContainerMap.findNode(manager.queue, -414784306 * component.parentId);
                        if (null != entry)
                            updateIfVisible(entry.widgetId * 961859241, cache, manager, (byte) 28);
                    }
                }
                if (DefinitionCache.instance == cache) {
                    if (null != component.hoverScript) {
                        Node2 node = IdentityKit.createLoader(component, (byte) -63).withId(component.hoverScript, -566895546).build(1981352107);
                        actionSender.bindTexture(node, 1822953302);
                    }
                }
                if (DefinitionCache.defaultInstance == cache) {
                    if (null != component.clickScript) {
                        if (1908560031 * component.childIndex >= 0) {
                            CacheLoader parent = manager.findLocation(component.parentId * -240539009, 369492146);
                            if (parent == null)
                                continue;
                            if (null == parent.children)
                                continue;
                            if (1042545820 * component.childIndex >= parent.children.length)
                                continue;
                            if (parent.children[-970316058 * component.childIndex] != component)
                                continue;
                        }
                        Node2 node = IdentityKit.createLoader(component, (byte) -54).withId(component.clickScript, -566895546).build(929553454);
                        actionSender.bindTexture(node, -2023910320);
                    }
                }
            }
        }
    }

    /**
     * Zeroes the drag offsets of every component in the group. Null slots are skipped, and a group
     * that is not loaded is ignored.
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
     * Group -1 and groups that are not loaded return early. Slots are read without a null check.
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
                Node2 node = IdentityKit.createLoader(component, (byte) -45).withId(component.auxItemId, -566895546).build(1034516919);
                actionSender.selectTexture(node, 2142482715);
            }
        }
    }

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

    /**
     * Lays out the whole group as top level (layer -1, index -1), from index 0 to length-1. An
     * unloaded group is skipped.
     */
    public static void layoutInterface(SceneRenderer2 renderer, int groupId, int clipX1, int clipY1, int clipX2, int clipY2, int offsetX, int offsetY, LocationManager manager, int renderCycle, ChatMessageQueue queue) {
        if (renderer == null) {
            renderer.updateInterfaceLayout(groupId, manager);
            return;
        }
        if (!manager.hasComponents(groupId, (byte) 14))
            return;
        renderer.renderLocs(manager.components[groupId], 0, manager.components[groupId].length - 1, -1, -1, clipX1, clipY1, clipX2, clipY2, offsetX, offsetY, manager, renderCycle, queue, (byte) 21);
    }

    /**
     * Drains the pending, outgoing and message queues in that order, then the frame queue.
     */
    public void flushQueues(ChatMessageQueue queue, LocationManager manager) {
        Node2 node = ChatMessageQueue.pollPending(queue, (byte) 110);
        while (null != node) {
            // The next node is fetched before this one is checked, so a skip with continue still
            // moves forward and the queue is always fully drained.
            Node2 current = node;
            node = ChatMessageQueue.pollPending(queue, (byte) 74);
            CacheLoader component = (current.getLocation(-412659887));
            // A request for a slotted component is dropped if its layer no longer holds it at
            // childIndex. The lookup here uses layerId, not parentId.
            if (component.childIndex * 1908560031 >= 0) {
                CacheLoader parent = manager.findLocation((component.layerId * -2141904727), 369492146);
                if (parent == null || parent.children == null || 1908560031 * component.childIndex >= parent.children.length || component != parent.children[component.childIndex * 1908560031])
                    continue;
            }
            LayoutSettings.submitRequest(current, 1908879140);
        }
        node = queue.pollOutgoing((byte) -124);
        while (node != null) {
            Node2 current = node;
            node = queue.pollOutgoing((byte) -103);
            CacheLoader component = (current.getLocation(-412659887));
            if (1908560031 * component.childIndex >= 0) {
                CacheLoader parent = manager.findLocation((component.layerId * -2141904727), 369492146);
                if (null == parent || parent.children == null || 1908560031 * component.childIndex >= parent.children.length || parent.children[1908560031 * component.childIndex] != component)
                    continue;
            }
            LayoutSettings.submitRequest(current, 1968894378);
        }
        node = queue.pollMessage((byte) 27);
        while (null != node) {
            Node2 current = node;
            node = queue.pollMessage((byte) 73);
            CacheLoader component = (current.getLocation(-412659887));
            if (component.childIndex * 1908560031 >= 0) {
                CacheLoader parent = manager.findLocation((component.layerId * -2141904727), 369492146);
                if (null == parent || parent.children == null || component.childIndex * 1908560031 >= parent.children.length || parent.children[1908560031 * component.childIndex] != component)
                    continue;
            }
            LayoutSettings.submitRequest(current, 1453799937);
        }
        boolean hasTextInput = false;
        for (QueuedFrame frame = queue.pollFrame(-478139977); null != frame; frame = queue.pollFrame(-1266248930)) {
            // A frame from a visibility 12 component marks text input for this drain. Every frame
            // is still passed on.
            if (12 == frame.owner.visibility * 386562413)
                hasTextInput = true;
            updateWidgetAction(frame, manager, 2081426449);
        }
        // When a press was seen and no frame came from a visibility 12 component, the layer tag is
        // cleared with no owner.
        if (!hasTextInput && -1825658975 * MouseHandler.snapshotStateAlt == 1) {
            actionSender.clearLayerTag(null, -1232249150);
        }
    }

    /**
     * Same drain as flushQueues. Both must stay in step when either changes.
     */
    public void flushQueuesSecondary(ChatMessageQueue queue, LocationManager manager) {
        Node2 node = ChatMessageQueue.pollPending(queue, (byte) 67);
        while (null != node) {
            Node2 current = node;
            node = ChatMessageQueue.pollPending(queue, (byte) 34);
            CacheLoader component = (current.getLocation(-412659887));
            if (component.childIndex * 1908560031 >= 0) {
                CacheLoader parent = manager.findLocation((component.layerId * -2141904727), 369492146);
                if (parent == null || parent.children == null || 1908560031 * component.childIndex >= parent.children.length || component != parent.children[component.childIndex * 1908560031])
                    continue;
            }
            LayoutSettings.submitRequest(current, 1160005881);
        }
        node = queue.pollOutgoing((byte) -47);
        while (node != null) {
            Node2 current = node;
            node = queue.pollOutgoing((byte) -58);
            CacheLoader component = (current.getLocation(-412659887));
            if (1908560031 * component.childIndex >= 0) {
                CacheLoader parent = manager.findLocation((component.layerId * -2141904727), 369492146);
                if (null == parent || parent.children == null || 1908560031 * component.childIndex >= parent.children.length || parent.children[1908560031 * component.childIndex] != component)
                    continue;
            }
            LayoutSettings.submitRequest(current, -90001351);
        }
        node = queue.pollMessage((byte) -62);
        while (null != node) {
            Node2 current = node;
            node = queue.pollMessage((byte) -31);
            CacheLoader component = (current.getLocation(-412659887));
            if (component.childIndex * 1908560031 >= 0) {
                CacheLoader parent = manager.findLocation((component.layerId * -2141904727), 369492146);
                if (null == parent || parent.children == null || component.childIndex * 1908560031 >= parent.children.length || parent.children[1908560031 * component.childIndex] != component)
                    continue;
            }
            LayoutSettings.submitRequest(current, 246322582);
        }
        boolean hasTextInput = false;
        for (QueuedFrame frame = queue.pollFrame(427179302); null != frame; frame = queue.pollFrame(-2064366532)) {
            if (12 == frame.owner.visibility * 386562413)
                hasTextInput = true;
            updateWidgetAction(frame, manager, 2059875111);
        }
        if (!hasTextInput && -1825658975 * MouseHandler.snapshotStateAlt == 1) {
            actionSender.clearLayerTag(null, -579930433);
        }
    }

    /**
     * Frames with no owner, or whose slotted owner no longer sits at its slot in the layer's
     * children, are ignored.
     */
    void handleActionEvent(QueuedFrame frame, LocationManager manager) {
        if (frame != null && frame.owner != null) {
            if (1908560031 * frame.owner.childIndex >= 0) {
                CacheLoader parent = manager.findLocation((frame.owner.layerId * -2141904727), 369492146);
                if (null == parent || null == parent.children || parent.children.length == 0 || 1908560031 * frame.owner.childIndex >= parent.children.length || frame.owner != parent.children[frame.owner.childIndex * 1908560031])
                    return;
            }
            // A visibility 11 owner reacts only to entry 0. The state is pushed only when
            // handlePress reports a change.
            if (11 == 386562413 * frame.owner.visibility && 1206176061 * frame.entryId == 0) {
                if (frame.owner.handlePress(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, 0, 0, (byte) 8))
                    actionSender.pushState(frame.owner, (byte) -10);
            } else if (12 == 386562413 * frame.owner.visibility) {
                // Input reaches a visibility 12 owner only when its editor exists and is editable.
                TextEditor editor = frame.owner.getTextEditor(1518677563);
                if (editor != null && TextEditor.isEditableStatic(editor, 867465176))
                    switch (1206176061 * frame.entryId) {
                        case 0:
                            // The tag is moved to this owner before the editor handles the press.
                            actionSender.clearLayerTag(frame.owner, -99621702);
                            // Passes the current state of keys 81 and 82 along with the position.
                            editor.handleMouse(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, Compressor.lookup(956360898).get(82, (byte) 0), Compressor.lookup(-3817484).get(81, (byte) 0), 966071726);
                            break;
                        case 1:
                            // Entry 1 extends the selection. Other entry ids are ignored.
                            editor.extendSelection(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, 2141991263);
                    }
            }
        }
    }
}
