package unnamed;

/**
 * Walks a range of loaders once per frame, clips each to its parent area, dispatches pointer, key
 * and change messages, and passes containers on to renderLocs.
 */
public class SceneRenderer2 {
	final RenderCommands actionSender;
	final StateView		 settings;
	final EntityAccess   context;
	final ScriptContext2 dragTracker = new ScriptContext2();

	void processVisibleObjects(CacheLoader[] lds, int fromIndex, int toIndex,
			int originX, int originY, int clipLeft, int clipTop,
			int clipRight, int clipBottom, int offsetX, int offsetY,
			LocationManager locations, int tick, ChatMessageQueue messages) {
		// This is sampled once per call, so every loader in the range sees the same value.
		boolean blocked = settings.isBusy((byte) -36);
		KeyboardState keys = this.context.getKeyboard(557138213);
		// The range is inclusive of toIndex, and null slots are skipped.
		for (int index = fromIndex; index <= toIndex; ++index) {
			CacheLoader loader = lds[index];
			// A loader must share the origin and be visible. Dynamic loaders must also be
			// unhidden. Non-dynamic ones pass if kind is nonzero, if they are the hover target, or
			// if they are unhidden.
			if (loader != null && originX == -2141904727 * loader.originX && -993862881 * loader.originY == originY
					&& locations.isVisible(loader, (byte) 42)
					&& (loader.dynamic ? !locations.isHidden(loader, 1881003599)
							: 386562413 * loader.kind != 0
									|| Frame2.isTargeted(locations.getHoverState(-1991617491), loader, (byte) -37)
									|| !locations.isHidden(loader, 1881003599))) {
				if (386562413 * loader.kind == 11) {
					if (loader.canInteract(locations, this.context.getGameState(2074212511), 1591683806)) {
						if (CacheLoader.isAvailable(loader, (byte) 61)) {
							EffectSpawner.refresh(loader.children, loader, true, locations, messages, -1179566488);
							CacheLoader.resolveOptions(loader, 1625491060).withSlot(325987088).addEntry(
									3, CacheLoader.resolveOptions(loader, 2095254173).getLabel((byte) 125),
									(short) -32541);
						}
						if (loader.hoverText != null)
							messages.post(IdentityKit.forComponent(loader, (byte) -127)
									.withArgs(loader.hoverText, -566895546).build(486735795), -828101729);
					}
				} else if (386562413 * loader.kind == 12)
					loader.refreshState(locations, -907958389);
				int baseX  = loader.offsetX * 656424289 + offsetX;
				int baseY  = loader.offsetY * -943095573 + offsetY;
				int        top;
				int        right;
				int        bottom;
				int        left;
				// The end corner is made inclusive after ordering. Base 10 with a derived width of
				// -3 gives x0 7 and x1 10, then 11, which covers four columns. A width of 0 still
				// covers one column.
				if (386562413 * loader.kind == 9) {
					// the size may be negative, so order the corners first
					int x0 = baseX;
					int y0 = baseY;
					int x1 = loader.sizeX * -1781823701 + baseX;
					int y1 = loader.sizeY * -1852180057 + baseY;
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
					// The result is the intersection with the clip box, empty whenever left >=
					// right or top >= bottom.
					left = x0 > clipLeft ? x0 : clipLeft;
					top = y0 > clipTop ? y0 : clipTop;
					right = x1 < clipRight ? x1 : clipRight;
					bottom = y1 < clipBottom ? y1 : clipBottom;
				} else {
					// Here right and bottom are exclusive and are never swapped. A negative size
					// leaves left >= right, an empty area.
					int x1 = baseX + -1781823701 * loader.sizeX;
					int y1 = baseY + loader.sizeY * -1852180057;
					left = baseX > clipLeft ? baseX : clipLeft;
					top = baseY > clipTop ? baseY : clipTop;
					right = x1 < clipRight ? x1 : clipRight;
					bottom = y1 < clipBottom ? y1 : clipBottom;
				}
				VertexQueue.trackPosition(locations.getDragState(1498284896), loader, baseX, baseY, (byte) 60);
				boolean modeMatch = false;
				if (loader.usesMode)
					switch (909655247 * locations.mode) {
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
				// A dynamic loader whose clipped area is empty is skipped unless its mode matched.
				// Non-dynamic loaders always go on.
				if (modeMatch || !loader.dynamic || left < right && top < bottom) {
					if (loader.dynamic) {
						// A pointer inside this area clears pending clicks and resets the drag
						// state. It also closes the menu unless blocked.
						if (loader.hasHoverA) {
							if (ScriptContext2.getMouseX(this.dragTracker, (byte) -89) >= left
									&& this.dragTracker.getMouseY(-1226545058) >= top
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) -85) < right
									&& this.dragTracker.getMouseY(-75091917) < bottom) {
								messages.clearClicks(-1156395962);
								locations.getDragState(1159422002).reset((byte) 23);
								if (!blocked)
									this.actionSender.closeMenu(976385994);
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
					// While a click button is reported, the click position stands in for the
					// current mouse position.
					if (ScriptContext2.getClickButton(this.dragTracker, -791867923) != 0) {
						pointerX = this.dragTracker.getClickX((byte) 25);
						pointerY = this.dragTracker.getClickY(1701126321);
					}
					// The test is half-open, so a point on right or bottom is outside.
					boolean inside = pointerX >= left && pointerY >= top && pointerX < right && pointerY < bottom;
					if (447585077 * loader.opType == 1337) {
						if (!settings.isMenuOpen(-108586709) && !blocked && inside)
							this.actionSender.handleViewportClick(pointerX, pointerY, left, top, -1782215105);
					} else if (447585077 * loader.opType == 1338)
						ObjectActivator.activate(loader, baseX, baseY, (byte) 14);
					else {
						// trackMap runs even when the pointer is outside. Only the hover handling
						// below needs inside and not blocked.
						if (1400 == 447585077 * loader.opType)
							CoordFlags.trackMap(this.context.getWorldMap(-1048674901), pointerX, pointerY, inside, baseX,
									baseY, -1781823701 * loader.sizeX, -1852180057 * loader.sizeY, 329985403);
						if (!blocked && inside)
							if (1400 == 447585077 * loader.opType)
								this.context.getWorldMap(-1048674901).handleHover(baseX, baseY,
										-1781823701 * loader.sizeX, loader.sizeY * -1852180057, pointerX, pointerY,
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
										// Held keys are polled only once cooldowns exists, which
										// is after some slot has triggered. Until then only keys
										// in the key buffer count.
										if (null != loader.cooldowns)
											keyHit = keys.isKeyDown(loader.idGroups[slot][j], (byte) 0);
										if (KeyValueBuffer.containsKey(this.context.getKeyBuffer(1222897594),
												loader.idGroups[slot][j], -1706288466)
												|| keyHit) {
											matched = true;
											// A slot still cooling down stops scanning here. It
											// counts as matched but not triggered, so its cooldown
											// is kept.
											if (loader.cooldowns != null && loader.cooldowns[slot] > tick)
												break;
											byte flags = loader.flagGroups[slot][j];
											// Flags 0 always triggers. Bit 8 requires keys 86, 82
											// and 81 all to be up. Bits 2, 1 and 4 require key 86,
											// 82 and 81 respectively to be down.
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
								// Slots 0 to 9 become options 1 to 10 and slot 10 becomes the
								// target option. Higher slots post nothing but still get a
								// cooldown.
								if (triggered) {
									if (slot < 10)
										this.actionSender.addOption(1 + slot, loader.packedId * -1411267053,
												1908560031 * loader.slot, loader.extra * -368976511, "", -1424957207);
									else if (10 == slot) {
										this.actionSender.beginTargetOption((byte) 69);
										String text = LocationManager.getOptionName(locations, loader, (short) 255);
										if (null == text)
											text = Strings.defaultName;
										String target = loader.label
												+ ColorUtils.colorTag(16777215, -460111298);
										int modifier = locations.getFlags(loader, -1714025906);
										this.actionSender.addTargetOption(loader.packedId * -1411267053,
												loader.slot * 1908560031, MenuFlags.forTarget(modifier, (byte) 8),
												-368976511 * loader.extra, text, target, (byte) 99);
									}
									// A first trigger schedules the next one at tick + step +
									// cooldownBase, and later triggers at tick + step. With tick
									// 100, step 5 and base 20 the next trigger is at 125 (125 >
									// 125 is false), then 130. A step of 0 stores
									// Integer.MAX_VALUE, so the slot fires once and stays blocked
									// until released.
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
								// A slot with no matching key gets its cooldown reset to 0, so the
								// next press waits for the full first delay again.
								if (!matched && loader.cooldowns != null)
									loader.cooldowns[slot] = 0;
							}
						}
						if (loader.dynamic) {
							boolean hovering = ScriptContext2.getMouseX(this.dragTracker, (byte) 6) >= left
									&& this.dragTracker.getMouseY(-30984990) >= top
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) 13) < right
									&& this.dragTracker.getMouseY(-984075980) < bottom;
							// Button 4 counts like button 1 unless the one-button setting is on.
							// Pressed uses the current position, and clicked uses the recorded
							// click position.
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
							// isBusy is queried again here rather than using the sampled flag. The
							// hit test gets click coordinates relative to the loader origin.
							if (clicked && !settings.isBusy((byte) 22)
									&& LocationManager.hitTest(locations, loader, this.dragTracker.getClickX((byte) -8) - baseX,
											this.dragTracker.getClickY(-1184484010) - baseY, 1123327761))
								this.actionSender.registerClick((byte) -107);
							if (loader.hasMouseListeners(1962794437)) {
								// Frame type 0 is a click and 1 is a press, both with mouse
								// coordinates relative to the loader origin.
								if (clicked)
									ChatMessageQueue.pushFrame(messages,
											new QueuedFrame(0, MouseHandler.mouseX * 3463869 - baseX,
													-2093701733 * MouseHandler.mouseY - baseY, loader),
											1368391966);
								if (pressed)
									ChatMessageQueue.pushFrame(messages,
											new QueuedFrame(1, 3463869 * MouseHandler.mouseX - baseX,
													-2093701733 * MouseHandler.mouseY - baseY, loader),
											-966002385);
							}
							if (447585077 * loader.opType == 1400)
								this.context.getWorldMap(-1048674901).handleClick(pointerX, pointerY, hovering & pressed,
										hovering & clicked, (byte) 86);
							// The dragged loader can never be its own drop target, and the
							// target's flags must allow it.
							if (locations.isDragging(703118177) && LocationManager.getDragged(locations, -982741224) != loader
									&& (hovering && FragmentMask.canDrag(locations.getFlags(loader, -1714025906), 131456265)))
								locations.getDragState(440484775).setDropTarget(loader, (byte) -36);
							locations.getDragState(44405458).setPosition(loader, baseX, baseY, -2037477187);
							if (loader.hasScripts) {
								if (hovering && ScriptContext2.getWheelRotation(this.dragTracker, 1185472566) != 0
										&& null != loader.onEnterArgs)
									messages.post(
											ChatLog
													.withY(
															ChatLog.setTriggered(IdentityKit.forComponent(loader, (byte) -69), true, 1780663541)
																	.withArgs(loader.onEnterArgs, -566895546),
															ScriptContext2.getWheelRotation(this.dragTracker, -1920477334), (byte) 1)
													.build(1504620808),
											-1521703033);
								// This runs after the wheel message is posted, so wheel input
								// still reaches it. Clearing the flags then makes the hovered and
								// focused blocks below post their exit messages.
								if (locations.isDragging(-1417130166) || settings.isBusy((byte) -14)) {
									clicked = false;
									pressed = false;
									hovering = false;
								}
								// The hovered state starts on a click inside, stays while the
								// button is held, and ends on release, when the exit message is
								// queued via postLow.
								if (!loader.hovered && clicked) {
									loader.hovered = true;
									if (loader.hoverEnterArgs != null)
										messages.post(
												ChatLog.withY(
														ChatLog
																.setTriggered(IdentityKit.forComponent(loader, (byte) 26), true,
																		1780663541)
																.withArgs(loader.hoverEnterArgs, -566895546)
																.withX(MouseHandler.clickX * 690607621 - baseX, 1113338786),
														MouseHandler.clickY * 127809541 - baseY, (byte) 1)
														.build(761364542),
												-707340220);
								}
								if (loader.hovered && pressed && null != loader.hoverStayArgs)
									messages.post(
											ChatLog.withY(
													ChatLog.setTriggered(IdentityKit.forComponent(loader, (byte) -110), true, 1780663541)
															.withArgs(loader.hoverStayArgs, -566895546)
															.withX(MouseHandler.mouseX * 3463869 - baseX, 1113338786),
													-2093701733 * MouseHandler.mouseY - baseY, (byte) 1).build(737592247),
											-1352476956);
								if (loader.hovered && !pressed) {
									loader.hovered = false;
									if (loader.hoverExitArgs != null)
										messages.postLow(
												ChatLog
														.withY(ChatLog
																.setTriggered(IdentityKit.forComponent(loader, (byte) -121), true, 1780663541)
																.withArgs(loader.hoverExitArgs, -566895546)
																.withX(MouseHandler.mouseX * 3463869 - baseX, 1113338786),
																-2093701733 * MouseHandler.mouseY - baseY, (byte) 1)
														.build(1501244529),
												-682304438);
								}
								// The drag message is posted on every frame the button stays
								// pressed.
								if (pressed && null != loader.dragArgs)
									messages.post(
											ChatLog.withY(ChatLog.setTriggered(IdentityKit.forComponent(loader, (byte) -79), true, 1780663541)
													.withArgs(loader.dragArgs, -566895546)
													.withX(3463869 * MouseHandler.mouseX - baseX, 1113338786),
													MouseHandler.mouseY * -2093701733 - baseY, (byte) 1).build(865570434),
											-1749806463);
								if (!loader.focused && hovering) {
									loader.focused = true;
									if (loader.focusArgs != null)
										messages.post(
												ChatLog.withY(ChatLog
														.setTriggered(IdentityKit.forComponent(loader, (byte) -2), true, 1780663541)
														.withArgs(loader.focusArgs, -566895546)
														.withX(MouseHandler.mouseX * 3463869 - baseX, 1113338786),
														-2093701733 * MouseHandler.mouseY - baseY, (byte) 1).build(243170650),
												-1397858601);
								}
								// This is posted on every frame where the loader is focused and
								// the pointer is over it.
								if (loader.focused && (hovering && null != loader.blurArgs))
									messages.post(
											ChatLog
													.withY(ChatLog
															.setTriggered(IdentityKit.forComponent(loader, (byte) -73), true, 1780663541)
															.withArgs(loader.blurArgs, -566895546)
															.withX(3463869 * MouseHandler.mouseX - baseX, 1113338786),
															-2093701733 * MouseHandler.mouseY - baseY, (byte) 1)
													.build(705133914),
											-1245969403);
								if (loader.focused && !hovering) {
									loader.focused = false;
									if (loader.unfocusArgs != null)
										messages.postLow(
												ChatLog
														.withY(ChatLog
																.setTriggered(IdentityKit.forComponent(loader, (byte) 15), true, 1780663541)
																.withArgs(loader.unfocusArgs, -566895546)
																.withX(3463869 * MouseHandler.mouseX - baseX, 1113338786),
																MouseHandler.mouseY * -2093701733 - baseY, (byte) 1)
														.build(848095358),
												361592998);
								}
								if (loader.actionArgs != null)
									messages.postEachCycle(
											IdentityKit.forComponent(loader, (byte) -88).withArgs(loader.actionArgs, -566895546)
													.build(769002737),
											(byte) 3);
								CacheStatBuffer stats = this.context.getChangeTracker(1259941355);
								// If there are at most 32 new entries since the cursor and a
								// filter exists, the entries are scanned and one message is posted
								// on the first hit. With more entries or no filter, the message is
								// posted unscanned. Cursor 10 with count 40 scans 30 entries, and
								// count 50 posts directly. The cursor then moves to the count
								// either way.
								if (null != loader.msgArgsA
										&& CacheStatBuffer.getVarChangeCount(stats, -2133617085) > loader.lastCursorA * 1767025199) {
									if (null != loader.idFilterA && CacheStatBuffer.getVarChangeCount(stats, -2141311728)
											- loader.lastCursorA * 1767025199 <= 32) {
										filterA: for (int idx = 1767025199 * loader.lastCursorA; idx < CacheStatBuffer
												.getVarChangeCount(stats, -2140724702); ++idx) {
											int changed = stats.getVarChange(idx, 1659477629);
											for (int kk = 0; kk < loader.idFilterA.length; ++kk)
												if (loader.idFilterA[kk] == changed) {
													messages.post(
															IdentityKit.forComponent(loader, (byte) 30)
																	.withArgs(loader.msgArgsA, -566895546).build(-11096381),
															-2053802156);
													break filterA;
												}
										}
									} else
										messages.post(IdentityKit.forComponent(loader, (byte) -31)
												.withArgs(loader.msgArgsA, -566895546).build(1120982360), -1825678370);
									loader.lastCursorA = CacheStatBuffer.getVarChangeCount(stats, -2129483264) * 1083759823;
								}
								if (null != loader.msgArgsB
										&& stats.getInvChangeCount((byte) 90) > -1275449571 * loader.lastCursorB) {
									if (null != loader.idFilterB
											&& stats.getInvChangeCount((byte) 32) - loader.lastCursorB * -1275449571 <= 32) {
										filterB: for (int idx = loader.lastCursorB * -1275449571; idx < stats
												.getInvChangeCount((byte) 43); ++idx) {
											int changed = CacheStatBuffer.getInvChange(stats, idx, (byte) 10);
											for (int kk = 0; kk < loader.idFilterB.length; ++kk)
												if (loader.idFilterB[kk] == changed) {
													messages.post(
															IdentityKit.forComponent(loader, (byte) -77)
																	.withArgs(loader.msgArgsB, -566895546).build(1918834866),
															-1348875467);
													break filterB;
												}
										}
									} else
										messages.post(IdentityKit.forComponent(loader, (byte) -110)
												.withArgs(loader.msgArgsB, -566895546).build(1082744065), -2091501383);
									loader.lastCursorB = stats.getInvChangeCount((byte) 71) * 1686506293;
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
															IdentityKit.forComponent(loader, (byte) 24)
																	.withArgs(loader.msgArgsC, -566895546).build(1512809952),
															-724790278);
													break filterC;
												}
										}
									} else
										messages.post(IdentityKit.forComponent(loader, (byte) -32)
												.withArgs(loader.msgArgsC, -566895546).build(-205959696), -1124493873);
									loader.lastCursorC = stats.getStatChangeCount(-457002069) * -2004971241;
								}
								// One shared cursor serves all of these counters. It moves to the
								// update cycle afterwards whether or not anything was posted.
								if (stats.getMiscUpdateCount((byte) -128) > loader.lastCursorD * 762004815
										&& null != loader.msgArgsD)
									messages.post(
											IdentityKit.forComponent(loader, (byte) -20).withArgs(loader.msgArgsD, -566895546)
													.build(1035173793),
											-1631015716);
								if (stats.getChatUpdateCount((byte) 0) > loader.lastCursorD * 762004815 && loader.msgArgsE != null)
									messages.post(
											IdentityKit.forComponent(loader, (byte) -36).withArgs(loader.msgArgsE, -566895546)
													.build(1115198652),
											-1063424822);
								if (CacheStatBuffer.getFriendUpdateCount(stats, -904535613) > loader.lastCursorD * 762004815
										&& loader.msgArgsF != null)
									messages.post(
											IdentityKit.forComponent(loader, (byte) -48).withArgs(loader.msgArgsF, -566895546)
													.build(178487992),
											-1929352834);
								if (stats.getClanUpdateCount(-1533341855) > loader.lastCursorD * 762004815
										&& null != loader.msgArgsG)
									messages.post(
											IdentityKit.forComponent(loader, (byte) -98).withArgs(loader.msgArgsG, -566895546)
													.build(1820717166),
											-1942692219);
								if (CacheStatBuffer.getIgnoreUpdateCount(stats, (byte) 1) > 762004815 * loader.lastCursorD
										&& loader.msgArgsH != null)
									messages.post(
											IdentityKit.forComponent(loader, (byte) -61).withArgs(loader.msgArgsH, -566895546)
													.build(1141334838),
											-2043156941);
								if (stats.getStockUpdateCount((byte) 62) > 762004815 * loader.lastCursorD && null != loader.msgArgsI)
									messages.post(
											IdentityKit.forComponent(loader, (byte) -66).withArgs(loader.msgArgsI, -566895546)
													.build(2138757382),
											-2017076955);
								if (stats.getOptionUpdateCount(-1609357953) > 762004815 * loader.lastCursorD
										&& loader.msgArgsJ != null)
									messages.post(
											IdentityKit.forComponent(loader, (byte) -119).withArgs(loader.msgArgsJ, -566895546)
													.build(997868342),
											-1207327560);
								if (stats.getSkillUpdateCount((byte) 102) > 762004815 * loader.lastCursorD && null != loader.msgArgsK)
									messages.post(
											IdentityKit.forComponent(loader, (byte) 0).withArgs(loader.msgArgsK, -566895546)
													.build(1582738304),
											-1905990929);
								loader.lastCursorD = CacheStatBuffer.getUpdateCycle(stats, -1548297443) * -79646289;
								if (null != loader.keyArgs) {
									KeyValueBuffer keyValues = this.context.getKeyBuffer(1684681211);
									// One message is posted per buffered key, carrying its code
									// and char.
									for (int idx = 0; idx < KeyValueBuffer.size(keyValues, -1143514087); ++idx)
										messages.post(
												ChatLog
														.withKeyChar(
																ChatLog.withKeyCode(
																		IdentityKit.forComponent(loader, (byte) 10)
																				.withArgs(loader.keyArgs, -566895546),
																		keyValues.getKeyCode(idx, -198704536), (byte) 55),
																keyValues.getKeyChar(idx, (byte) 1), 1386808557)
														.build(40921372),
												-1205178840);
								}
								if (loader.keyIds != null) {
									int[] keyArr = keys.getPressedKeys(-1807947369);
									for (int idx = 0; idx < keyArr.length; ++idx)
										messages.post(
												ChatLog
														.withKeyCode(
																IdentityKit.forComponent(loader, (byte) 0).withArgs(loader.keyIds,
																		-566895546),
																keyArr[idx], (byte) 2).build(552094661),
												-1504944083);
								}
								if (loader.altKeyIds != null) {
									int[] keyArr = keys.getReleasedKeys((byte) 7);
									for (int idx = 0; idx < keyArr.length; ++idx)
										messages.post(
												ChatLog
														.withKeyCode(
																IdentityKit
																		.forComponent(loader,
																				(byte) -40)
																		.withArgs(loader.altKeyIds, -566895546),
																keyArr[idx], (byte) 13).build(505277932),
												-1859328100);
								}
							}
						}
						// While dragging or busy, the continue skips hover targets, edge scroll
						// and container rendering for this loader.
						if (!loader.dynamic) {
							if (locations.isDragging(1308170294) || settings.isBusy((byte) -103))
								continue;
							// A linkIndex of 0 or more redirects the hover target to lds at that
							// index, which must be in range. Otherwise the loader targets itself.
							if ((-2114354441 * loader.linkIndex >= 0 || 0 != 298965331 * loader.linkFlag)
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) -81) >= left
									&& this.dragTracker.getMouseY(-116211084) >= top
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) -52) < right
									&& this.dragTracker.getMouseY(-2045633749) < bottom)
								if (loader.linkIndex * -2114354441 >= 0)
									locations.getHoverState(-1870476570).setTarget(lds[loader.linkIndex * -2114354441], 794468157);
								else
									locations.getHoverState(-1976949025).setTarget(loader, -445025245);
							if (8 == loader.kind * 386562413 && ScriptContext2.getMouseX(this.dragTracker, (byte) 11) >= left
									&& this.dragTracker.getMouseY(-1838563367) >= top
									&& ScriptContext2.getMouseX(this.dragTracker, (byte) -40) < right
									&& this.dragTracker.getMouseY(-1361575761) < bottom)
								locations.getHoverState(-1968978243).setFocus(loader, 586681532);
							// Edge scroll applies only when the content height exceeds the visible
							// height. The right edge x is passed in.
							if (-1862525291 * loader.maxY > loader.sizeY * -1852180057)
								applyEdgeScroll(loader, baseX + loader.sizeX * -1781823701, baseY,
										loader.sizeY * -1852180057, -1862525291 * loader.maxY,
										ScriptContext2.getMouseX(this.dragTracker, (byte) -29), this.dragTracker.getMouseY(-1182093768),
										locations, 1511847444);
						}
						// Containers render their range and then their children, clipped to this
						// loader's area and shifted back by the anchor offsets.
						if (386562413 * loader.kind == 0) {
							renderLocs(lds, loader.subX * 1966020309, loader.subY * 215017211,
									-1411267053 * loader.packedId, 1908560031 * loader.slot, left, top, right, bottom,
									baseX - loader.anchorX * -1237515415, baseY - loader.anchorY * 353130937, locations,
									tick, messages, (byte) 12);
							if (null != loader.children)
								renderLocs(loader.children, 0, loader.children.length - 1, -1411267053 * loader.packedId,
										-1, left, top, right, bottom, baseX - loader.anchorX * -1237515415,
										baseY - loader.anchorY * 353130937, locations, tick, messages, (byte) 43);
							// A slot of -1 marks an open interface looked up by packedId. Mode 0
							// with the mouse inside, while not busy, swallows clicks and closes
							// the menu.
							if (-1 == loader.slot * 1908560031) {
								WidgetEntry info = (WidgetEntry) ObjectTable.lookup(locations.openInterfaces,
										loader.packedId * -1411267053);
								if (info != null) {
									if (-1893599985 * info.modalMode == 0
											&& 3463869 * MouseHandler.mouseX >= left && MouseHandler.mouseY * -2093701733 >= top
											&& MouseHandler.mouseX * 3463869 < right
											&& MouseHandler.mouseY * -2093701733 < bottom
											&& !settings.isBusy((byte) 23)) {
										messages.clearClicks(2133748651);
										locations.getDragState(1692331690).reset((byte) -119);
										if (!blocked)
											this.actionSender.closeMenu(976385994);
									}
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
}
