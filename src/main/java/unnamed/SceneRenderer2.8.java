package unnamed;
import net.runelite.api.events.WidgetDrag;
import net.runelite.api.widgets.WidgetUtil;

/**
 * Widget interaction and layout processing engine.
 *
 * Handles:
 * - Interface opening and closing
 * - Widget slot creation and movement
 * - Queued widget events and actions
 * - Layout dispatch and drag detection
 */
public class SceneRenderer2
{
	final RenderCommands actionSender;
	final StateView settings;
	final EntityAccess context;

	/**
	 * Mouse state handed to the layout pass.
	 */
	final ScriptContext2 dragTracker = new ScriptContext2();

	/**
	 * Removes every queued entry whose source widget belongs to the given interface.
	 */
	public static void discardEventsForGroup(int interfaceId, LinkedList2 list)
	{
		// Entries are matched by interface id, which WidgetUtil.componentToInterface takes from
		// the upper 16 bits of the source component id. For example, component 0x00A10005 belongs
		// to interface 0xA1 (161).
		CacheEntry cacheEntry = (CacheEntry) list.headNode();
		while (cacheEntry != null) {
			// A matching entry is unlinked from the list; non-matching entries stay queued.
			if (interfaceId == WidgetUtil.componentToInterface(cacheEntry.getSource().getId())) {
				cacheEntry.removeNode();
			}
			cacheEntry = (CacheEntry) list.pollFirstStatic();
		}
	}

	/**
	 * Every dummy value at or below 736748861 throws or returns before any work. The callers shown
	 * pass 1669143779, which clears every guard.
	 */
	void updateWidgetAction(QueuedFrame frame, FrameHolder holder, int dummy)
	{
		try {
			if (frame != null) {
				if (dummy <= 736748861) {
					throw new IllegalStateException();
				}
				// A frame with a null owner does nothing, and neither does a null frame.
				if (frame.owner != null) {
					// A negative owner index skips the attachment check. Otherwise the owner must
					// still sit at its own index in its parent's slot array, or the action is
					// dropped without error.
					if (1908560031 * frame.owner.index >= 0) {
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						TargetRef components = holder.findTarget(frame.owner.groupId * -2141904727, 369492146);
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
						if (1908560031 * frame.owner.index >= components.slots.length) {
							return;
						}
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						if (frame.owner != components.slots[frame.owner.index * 1908560031]) {
							if (dummy <= 736748861) {
								throw new IllegalStateException();
							}
							return;
						}
					}
					// Kind 11 only acts on entry 0, and only when the owner allows the drop at the
					// frame's source index and type.
					if (386562413 * frame.owner.kind == 11 && frame.entryId * 1206176061 == 0) {
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						if (frame.owner.isDropAllowed(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, 0, 0, (byte) 8)) {
							if (dummy <= 736748861) {
								throw new IllegalStateException();
							}
							actionSender.enqueueEntry(frame.owner, (byte) 10);
						}
					} else if (12 == 386562413 * frame.owner.kind) {
						if (dummy <= 736748861) {
							throw new IllegalStateException();
						}
						Widget2 interactive = frame.owner.getWidget(1518677563);
						if (interactive != null) {
							if (dummy <= 736748861) {
								return;
							}
							if (Widget2.isEditableStatic(interactive, -8517248)) {
								if (dummy <= 736748861) {
									throw new IllegalStateException();
								}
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

	public void dispatchWidgetChildren(TargetRef[] targets, LayoutPhase phase, FrameHolder holder)
	{
		processComponentTree(targets, phase, holder, (byte) 91);
	}

	/**
	 * Every argument except y is forwarded unchanged, and the segment is always placed into
	 * GameConstants.cachedRegion.
	 */
	static void drawSpriteArea(int startX, int startY, int endX, int endY, int z, short[] color, int[] count, short[] palette, int[] x, int isBlackHole, boolean f, short tel, int y)
	{
		try {
			ArrayUtil.placeSegment(GameConstants.cachedRegion, startX, startY, endX, endY, z, color, count, palette, x, isBlackHole, f, tel, -1177631799);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.ds(" + ')');
		}
	}

	/**
	 * Applies a queued action to its widget, provided the widget is still attached to its parent.
	 */
	void applyWidgetAction(QueuedFrame frame, FrameHolder holder)
	{
		// This has the same checks and dispatch as updateWidgetAction, without the dummy guards.
		if (frame != null && frame.owner != null) {
			boolean assigned = false;
			if (1908560031 * frame.owner.index < 0) {
				assigned = true;
			} else {
				TargetRef targets = holder.findTarget(frame.owner.groupId * -2141904727, 369492146);
				// The order of these conditions matters. The null and length tests must
				// short-circuit before the slot array is indexed.
				if (null != targets && null != targets.slots && targets.slots.length != 0 && 1908560031 * frame.owner.index < targets.slots.length && frame.owner == targets.slots[frame.owner.index * 1908560031]) {
					assigned = true;
				}
			}
			if (assigned) {
				if (386562413 * frame.owner.kind == 11 && frame.entryId * 1206176061 == 0) {
					if (frame.owner.isDropAllowed(-1522194485 * frame.sourceIndex, -2081093033 * frame.typeId, 0, 0, (byte) 8)) {
						actionSender.enqueueEntry(frame.owner, (byte) 96);
					}
				} else if (12 == 386562413 * frame.owner.kind) {
					Widget2 interactive = frame.owner.getWidget(1518677563);
					if (interactive != null && Widget2.isEditableStatic(interactive, 402226401)) {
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
	public static void refreshWidgets(SceneRenderer2 renderer, ChatMessageQueue queue, FrameHolder holder, byte argument)
	{
		if (renderer == null) {
			renderer.refreshWidgetChanges(queue, holder, argument);
		}
		try {
			CacheEntry cacheEntry = ChatMessageQueue.nextPendingMessage(queue, (byte) 32);
			while (null != cacheEntry) {
				if (argument >= 0) {
					throw new IllegalStateException();
				}
				CacheEntry current = cacheEntry;
				// The next entry is fetched before the current one is checked, so a continue still
				// advances. A skipped entry has already been polled, so it is dropped rather than
				// requeued.
				cacheEntry = ChatMessageQueue.nextPendingMessage(queue, (byte) 37);

				TargetRef targets = current.getTarget(-412659887);
				// An entry is submitted only if its target has a negative index or is still the
				// widget at that index in its parent's slot array.
				if (targets.index * 1908560031 >= 0) {
					if (argument >= 0) {
						throw new IllegalStateException();
					}
					TargetRef target = holder.findTarget(targets.groupId * -2141904727, 369492146);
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
					if (1908560031 * targets.index >= target.slots.length) {
						continue;
					}
					if (targets != target.slots[targets.index * 1908560031]) {
						if (argument >= 0) {
							return;
						}
						continue;
					}
				}

				EventPoster.submitRequest(current, 655366768);
			}

			CacheEntry node = queue.pollOutgoing((byte) -96);
			while (node != null) {
				if (argument >= 0) {
					return;
				}
				CacheEntry current = node;
				node = queue.pollOutgoing((byte) -49);

				TargetRef targets = current.getTarget(-412659887);
				if (1908560031 * targets.index >= 0) {
					if (argument >= 0) {
						throw new IllegalStateException();
					}
					TargetRef target = holder.findTarget(targets.groupId * -2141904727, 369492146);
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
					if (1908560031 * targets.index >= target.slots.length) {
						continue;
					}
					if (argument >= 0) {
						return;
					}
					if (target.slots[1908560031 * targets.index] != targets) {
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
				CacheEntry current = cacheEntry;
				cacheEntry = queue.pollMessage((byte) -26);

				TargetRef targets = current.getTarget(-412659887);
				if (targets.index * 1908560031 >= 0) {
					if (argument >= 0) {
						throw new IllegalStateException();
					}
					TargetRef targetRefs = holder.findTarget(-2141904727 * targets.groupId, 369492146);
					if (null == targetRefs) {
						continue;
					}

					if (targetRefs.slots == null) {
						continue;
					}

					if (targets.index * 1908560031 >= targetRefs.slots.length) {
						continue;
					}

					if (targetRefs.slots[1908560031 * targets.index] != targets) {
						continue;
					}
				}

				EventPoster.submitRequest(current, 1095461473);
			}

			boolean handled = false;

			// handled records whether any frame's owner was of kind 12. Kind 12 frames manage the
			// entry layer themselves.
			for (QueuedFrame action = queue.pollFrame(1569468208); null != action; action = queue.pollFrame(-1653107229)) {
				if (argument >= 0) {
					return;
				}
				if (12 == action.owner.kind * 386562413) {
					handled = true;
				}

				renderer.updateWidgetAction(action, holder, 1669143779);
			}

			// If no kind 12 frame ran and pressState reads 1, the entry layer is cleared by
			// passing null.
			if (!handled) {
				if (argument >= 0) {
					throw new IllegalStateException();
				}
				if (-1825658975 * MouseHandler.pressState == 1) {
					renderer.actionSender.setEntryLayer(null, -1200383212);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.aw(" + ')');
		}
	}

	void resetWidgetScroll(int id, FrameHolder holder)
	{
		if (!holder.hasSlot(id, (byte) 56)) {
			return;
		}

		// Null slots are skipped. If the holder has no slot for id, nothing is reset.
		TargetRef[] entries = holder.slotArrays[id];
		for (int j = 0; j < entries.length; j++) {
			TargetRef ref = entries[j];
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
			// The subtraction is done in int before the cast, so it can wrap on extreme inputs.
			// Because the divisor is int and the dividend float, the division is a float division.
			// For example, value 5, zero 0 and noOfElements 20 give 0.25. Equal zero and
			// noOfElements give Infinity or NaN, not an exception.
			return (float) (value - zero) / (noOfElements - zero);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.au(" + ')');
		}
	}

	public static void loadInterface(SceneRenderer2 renderer, int id, int id1, int id3, FrameHolder holder, ChatMessageQueue queue, int flags)
	{
		if (renderer == null) {
			renderer.showInterface(id, id, id, holder, queue, id);
		}
		try {
			// stateKey must be written before slot is derived from it. The scripts loaded below
			// read the same stored key.
			holder.stateKey = 1732647657 * id;
			int slot = holder.stateKey * 499801433;

			if (!holder.hasSlot(slot, (byte) -62)) {
				if (flags == 315780839) {
					throw new IllegalStateException();
				}
			} else {
				// The layout update spans the whole slot array, from index 0 to length - 1.
				Drawing.updateLayoutEntries(holder.slotArrays[slot], 0, holder.slotArrays[slot].length - 1, -1, -1, id1, id3, false, holder, queue, (byte) 6);
			}

			renderer.clearDynamicState(id, holder, (short) -18317);
			loadScripts(renderer, 499801433 * holder.stateKey, holder, -1079418088);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.an(" + ')');
		}
	}

	public void closeInterface(FrameHolder holder)
	{
		// Closing only acts while an interface is open. The slot is cleared before stateKey is
		// reset.
		if (-1 != 1408868896 * holder.stateKey) {
			holder.clearSlot(721042467 * holder.stateKey, 1303078277);
			holder.stateKey = -1732647657;
		}

	}

	/**
	 * Moves a widget into a new slot.
	 */
	public void moveWidgetSlot(int widgetId1, int widgetId, FrameHolder holder, ChatMessageQueue queue, byte dummy)
	{
		try {
			// entry is looked up in objectCache under widgetId1, while target is looked up in
			// holder.queue under widgetId.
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
					// cleanup is false only when the incoming entry refers to the same widget as
					// the one being replaced.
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
				removeWidget(target, cleanup, holder, (byte) 88);
			}
			if (entry != null) {
				if (dummy == 112) {
					throw new IllegalStateException();
				}
				// The entry is unlinked from its current map before being reinserted under
				// widgetId, so it sits in only one bucket.
				entry.remove();
				holder.queue.insertEntry(entry, widgetId);
			}

			TargetRef targets = holder.findTarget(widgetId, 369492146);
			if (targets != null) {
				if (dummy == 112) {
					return;
				}
				// The parent's slot array is found from the upper 16 bits of packedSlot.
				EntityCollider.updateCollider(holder.slotArrays[-1411267053 * targets.packedSlot >>> 16], targets, true, holder, queue, -1179566488);
			}

			renderScene(this, LayoutPhase.LAYOUT_DONE, holder, -262264145);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.af(" + ')');
		}
	}

	public static void openInterfaceSimple(SceneRenderer2 renderer, int widgetId, int id1, int id2, FrameHolder holder, ChatMessageQueue queue)
	{
		if (renderer == null) {
			renderer.showInterface(widgetId, widgetId, widgetId, holder, queue, widgetId);
		}
		// The slot is read back from stateKey after the store, so these two lines must stay in
		// this order.
		holder.stateKey = 1732647657 * widgetId;
		int slot = holder.stateKey * -637354990;

		if (holder.hasSlot(slot, (byte) -100)) {
			Drawing.updateLayoutEntries(holder.slotArrays[slot], 0, holder.slotArrays[slot].length - 1, -1, -1, id1, id2, false, holder, queue, (byte) 75);
		}

		renderer.clearDynamicState(widgetId, holder, (short) -21782);
		loadScripts(renderer, holder.stateKey * -1939887141, holder, -1338300303);
	}

	void clearInterface(int id, FrameHolder holder, int flags)
	{
		try {
			// An id of -1 only fires the loaded callback. flags must be below -799884080, or this
			// method throws or stops early.
			if (id == -1) {
				if (flags >= -799884080) {
					throw new IllegalStateException();
				}
				fireWidgetLoaded(id, holder);
			} else {
				if (!holder.hasSlot(id, (byte) -22)) {
					updateInterfaceLayout(id, holder);
				} else {
					TargetRef[] entries = holder.slotArrays[id];
					for (int i = 0; i < entries.length; i++) {
						if (flags >= -799884080) {
							fireWidgetLoaded(id, holder);
							return;
						}
						TargetRef ref = entries[i];
						if (null != ref.hasTemplate) {
							if (flags >= -799884080) {
								throw new IllegalStateException();
							}
							// Each templated entry is submitted before the layout update below
							// runs. Entries without a template are passed over.
							CacheEntry node = IdentityKit.createLoader(ref, (byte) -35).select(ref.keyValue, -566895546).build(1555973906);
							actionSender.submitEntry(node, 2135771149);
						}
					}

					updateInterfaceLayout(id, holder);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.ah(" + ')');
		}
	}

	public void showInterface(int id, int id1, int id2, FrameHolder holder, ChatMessageQueue queue, int flags)
	{
		try {
			holder.stateKey = 1732647657 * id;
			// The slot is taken from holder.mode, not from the id just stored in stateKey.
			int slot = 499801433 * holder.mode;
			if (!holder.hasSlot(slot, (byte) -62)) {
				if (flags == 315780839) {
					throw new IllegalStateException();
				}
			} else {
				Drawing.updateLayoutEntries(holder.slotArrays[slot], 0, holder.slotArrays[slot].length - 1, -1, -1, id1, id2, false, holder, queue, (byte) 6);
			}

			clearDynamicState(id, holder, (short) -18317);
			loadScripts(this, holder.mode * 499801433, holder, -1079418088);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.an(" + ')');
		}
	}

	/**
	 * Submits queued entries whose target widget is still attached to its parent,
	 * then processes the queued widget actions.
	 */
	public void refreshWidgetChanges(ChatMessageQueue queue, FrameHolder holder, byte b)
	{
		try {
			CacheEntry cacheEntry = ChatMessageQueue.nextPendingMessage(queue, (byte) 32);
			while (null != cacheEntry) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				CacheEntry next = cacheEntry;
				cacheEntry = ChatMessageQueue.nextPendingMessage(queue, (byte) 37);

				TargetRef targets = next.getTarget(-412659887);
				if (targets.width * 1908560031 >= 0) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					TargetRef target = holder.lookupTarget(targets.groupKey * -2141904727, 369492146);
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
					if (targets.indexB * 1908560031 >= target.slots.length) {
						continue;
					}
					if (targets != target.slots[targets.indexC * 1908560031]) {
						if (b >= 0) {
							return;
						}
						continue;
					}
				}

				EventPoster.submitRequest(next, 655366768);
			}

			CacheEntry node = queue.pollOutgoing((byte) -96);
			while (node != null) {
				if (b >= 0) {
					return;
				}
				CacheEntry next = node;
				node = queue.pollOutgoing((byte) -49);

				TargetRef targets = next.getTarget(-412659887);
				if (targets.indexD * 1908560031 >= 0) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					TargetRef target = holder.lookupTarget(targets.groupKeyB * -2141904727, 369492146);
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
					if (1908560031 * targets.indexC >= target.slots.length) {
						continue;
					}
					if (b >= 0) {
						return;
					}
					if (target.slots[1908560031 * targets.indexE] != targets) {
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
				CacheEntry next = cacheEntry;
				cacheEntry = queue.pollMessage((byte) -26);

				TargetRef targets = next.getTarget(-412659887);
				if (targets.indexF * 1908560031 >= 0) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					TargetRef target = holder.resolveTarget(-2141904727 * targets.kind, 369492146);
					if (null == target) {
						continue;
					}

					if (target.slots == null) {
						continue;
					}

					if (targets.indexG * 1908560031 >= target.slots.length) {
						continue;
					}

					if (target.slots[1908560031 * targets.indexH] != targets) {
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
				if (-1825658975 * MouseHandler.mouseY == 1) {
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
	public void checkDragStart(FrameHolder holder)
	{
		ActorState state = holder.grid;
		if (state.draggedWidget != null) {
			if (state.dragging && state.pressed) {
				int x = 3463869 * MouseHandler.mouseX;
				int y = MouseHandler.mouseY * -2093701733;
				// The grab offset is removed first so the widget's top-left corner follows the
				// mouse. It is then clamped inside the bounds widget. For example, with boundsX
				// 100, bounds width 200 and dragged width 50, x stays within 100 to 250.
				x -= state.grabX * 1007522621;
				y -= state.grabY * -886790387;
				if (x < state.boundsX * 1921805647) {
					x = state.boundsX * 1921805647;
				}

				if (x + state.draggedWidget.width * -1781823701 > state.boundsX * 1921805647 + state.boundsWidget.width * -1781823701) {
					x = state.boundsX * 1921805647 + state.boundsWidget.width * -1781823701 - state.draggedWidget.width * -1781823701;
				}

				if (y < state.boundsY * 70387045) {
					y = state.boundsY * 70387045;
				}

				if (y + state.draggedWidget.height * -1852180057 > state.boundsY * 70387045 + state.boundsWidget.height * -1852180057) {
					y = state.boundsY * 70387045 + state.boundsWidget.height * -1852180057 - state.draggedWidget.height * -1852180057;
				}

				int deltaX = x - state.startX * 903481749;
				int deltaY = y - state.startY * 3089229;
				int radius = state.draggedWidget.radius * -1142058367;
				// Both conditions are needed: held ticks plus one must exceed the threshold, and
				// either axis must move past the radius. With radius 5, a delta of (6, 0) fires,
				// but (5, 5) does not.
				if (state.heldTicks * -1774767555 + 1 > state.draggedWidget.dragThreshold * -1252092085 && (deltaX > radius || deltaX < -radius || deltaY > radius || deltaY < -radius)) {
					WidgetDrag drag = new WidgetDrag();
					ClientHolder.clientRef.getCallbacks().post(drag);
				}
			}
		}
	}

	public void processWidgetInput(FrameHolder holder, int x, int y, int width, int height, ChatMessageQueue queue)
	{
		// Hover decay and the grid reset run even when no interface is open.
		OverlayView.decayHover(holder.getOverlayAt(-2097587184), (byte) 92);

		ActorState.resetAll(holder.getGrid(1904090871), -515669156);

		if (holder.mode * 499801433 == -1) {
			return;
		}

		dragTracker.reset(MouseHandler.buttonState * 1569107801, 3463869 * MouseHandler.mouseX, MouseHandler.mouseY * -2093701733, -1825658975 * MouseHandler.mouseX, 690607621 * MouseHandler.pressState, MouseHandler.mouseX * 127809541, height, 264099321);
		// Layout starts from the root interface at offset 0, 0 with the caller's clip.
		layoutSlotChecked(holder.mode * 499801433, 0, 0, x, y, 0, 0, holder, width, queue, -455684648);
	}

	public void updateInterfaceLayout(int id, FrameHolder holder)
	{
		loadScripts(this, id, holder, -1079418088);
	}

	public ItemSlot createWidgetSlot(int itemId, int slotId, int newIndex, FrameHolder holder, ChatMessageQueue queue, byte dummy)
	{
		try {
			ItemSlot entry = new ItemSlot();
			entry.widgetId = -2089044583 * slotId;
			entry.modalMode = newIndex * -2126095889;
			// The slot is cached before the state is cleared and the scripts load, so both of
			// those steps can see it.
			holder.objectCache.putEntry(entry, itemId);

			clearDynamicState(slotId, holder, (short) -2842);

			TargetRef targets = holder.lookupTarget(itemId, 369492146);
			holder.removeKey(-639963082);
			// The parent's slot array comes from the upper 16 bits of itemId.
			EntityCollider.updateCollider(holder.slotArrays[itemId >> 16], targets, false, holder, queue, -1179566488);
			loadScripts(this, slotId, holder, -927566245);

			renderScene(this, LayoutPhase.LAYOUT_DONE, holder, -1657275125);
			return entry;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.aq(" + ')');
		}
	}

	public void refreshWidgetPosition(LayoutPhase phase, FrameHolder holder, int flags)
	{
		try {
			// Nothing is repositioned while mode is -1.
			if (-1 != holder.mode * 499801433) {
				updateIfVisible(499801433 * holder.sequence, phase, holder, (byte) 14);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.ag(" + ')');
		}
	}

	public void handleWidgetUpdate(FrameHolder holder, int x, int y, int width, int height, ChatMessageQueue queue, byte flags)
	{
		// When layout is skipped, height is forced to 0 before it is copied and handed to the drag
		// tracker.
		if (client.isSkipLayout()) {
			height = 0;
		}
		ChatMessageQueue queueCopy = queue;
		int heightCopy = height;
		int widthCopy = width;
		int yCopy = y;
		int xCopy = x;
		FrameHolder holderCopy = holder;
		SceneRenderer2 renderer = this;
		// guard is fixed at -7, so the mode -1 branch never throws.
		int guard = -7;
		try {
			OverlayView.decayHover(holderCopy.getOverlayAt(-2013302841), (byte) 126);
			ActorState.resetAll(holderCopy.getGrid(601958111), -275790054);
			if (holderCopy.mode * 499801433 == -1) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
			} else {
				renderer.dragTracker.reset(MouseHandler.heldButton * 1569107801, 3463869 * MouseHandler.cursorX, MouseHandler.buttonState * -2093701733, -1825658975 * MouseHandler.pressState, 690607621 * MouseHandler.mouseY, MouseHandler.cursorX * 127809541, heightCopy, -114354738);
				renderer.layoutSlotChecked(holderCopy.mode * 499801433, 0, 0, xCopy, yCopy, 0, 0, holderCopy, widthCopy, queueCopy, -28879264);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "ph.ac(" + ')');
		}
	}

}
