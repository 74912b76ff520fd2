/*
 * Draws the overhead overlays of one actor: a queued name label, health bars, a player's name
 * text, skull and overhead icons, hint-arrow icons, NPC icons and timed markers with fading text.
 * The same class also holds small helpers for character ranges, animation sequence changes,
 * removing a world view's players and resetting the login stage. In drawActorOverlays a local
 * offset counts how far above the actor's screen point the next overlay goes, so each drawn piece
 * lifts the ones after it. Before each piece PathGrid.dispatchCommand is called with a height,
 * then EntityRenderer.screenX and screenY place it, and drawing is skipped when screen X is
 * negative.
 */
package unnamed;

public class Bounds {

	/**
	 * Draws in call order: label, health bars, name text, player or NPC icons, then markers, each
	 * stacking above the last through offset; x, y, width and height are the viewport, used to
	 * place sprites and to restore the clip after each sprite bar.
	 */
	static void drawActorOverlays(Entry group, Actor2 actor, int index, int x, int y, int width, int height,
			int cycle, int ignored) {
		if (ActorVisibility.isDrawable(actor, true)) {
			try {
				if (null != actor) {
					if (!actor.isActive(-2111075119)) {
						return;
					}
					// An entity whose definition has variants shows its resolved variant; if none
					// resolves, nothing at all is drawn for it.
					if (actor instanceof Entity) {
						SceneModel definition = ((Entity) actor).definition;
						if (null != definition.variantIds) {
							definition = definition.resolveVariant(94846076);
						}

						if (null == definition) {
							return;
						}
					}

					int nameMode = 1774104361 * client.primaryMode;
					int playerCount = client.playerList.activeCount * -867182785;
					// indices below the player count are players, the rest are NPCs
					boolean isPlayer = index < playerCount;
					// Starts at -2; a queued label adds 12, and if nothing changes it before the
					// icons it is raised to 5.
					int offset = -2;

					// NPCs with a label always qualify; players need labelHidden false and either
					// name mode 4, or labelSuppressed false with mode 0 or 3, or mode 1 with the
					// move-state check passing.
					if (client.hasRenderFlag(1) && null != actor.label
							&& (!isPlayer || !actor.labelHidden && (4 == nameMode || !actor.labelSuppressed
									&& (0 == nameMode || 3 == nameMode || nameMode == 1
											&& PlayerActor.isMoveStateSetStatic((PlayerActor) actor, (byte) 8))))) {
						PathGrid.dispatchCommand(group, actor, actor.getOverheadHeight(-1975399656), 2080693247);

						// A label is queued only when the actor is on screen and the queue has
						// free slots; all parallel arrays are written at the same pending slot
						// before the count moves on.
						if (EntityRenderer.screenX * 1345178171 > -1 && EntityRenderer.pendingCount
								* -961404285 < EntityRenderer.capacity * -1779056037) {
							// Half the text width is stored so the label can later be centred on
							// the actor's screen X.
							EntityRenderer.halfWidths[EntityRenderer.pendingCount * -961404285] = ComponentRenderer
									.stringWidth(SceneHelper.activeScene, actor.label) / 2;
							EntityRenderer.fonts[EntityRenderer.pendingCount
									* -961404285] = SceneHelper.activeScene.lineHeight;
							EntityRenderer.widths[EntityRenderer.pendingCount * -961404285] = EntityRenderer.screenX
									* 1345178171;
							EntityRenderer.yOffsets[EntityRenderer.pendingCount
									* -961404285] = EntityRenderer.screenY * 2053479987 - offset;
							EntityRenderer.ids[EntityRenderer.pendingCount * -961404285] = actor.overheadColor
									* -1232896711;
							EntityRenderer.heights[EntityRenderer.pendingCount * -961404285] = actor.overheadEffect
									* 1500265309;
							EntityRenderer.flags[EntityRenderer.pendingCount
									* -961404285] = 1866333109 * actor.overheadCycle;
							EntityRenderer.extras[EntityRenderer.pendingCount * -961404285] = actor.labelExtra;
							EntityRenderer.labels[EntityRenderer.pendingCount * -961404285] = actor.label;
							EntityRenderer.pendingCount -= 912999381;
							offset += 12;
						}
					}

					// A hidden world entity suppresses everything after the label: bars, names,
					// icons and markers.
					DrawTarget2 groupInterface = client.worldViews.getWorldEntityById(actor.groupId * 1186781025);
					if (null != groupInterface && groupInterface.isHidden(-213790204)) {
						return;
					}

					if (client.hasRenderFlag(1073741824)) {
						if (!actor.healthBars.isEmpty()) {
							PathGrid.dispatchCommand(group, actor, actor.getOverheadHeight(1739162001) + 15,
									1966240677);
							EffectScheduler bar = (EffectScheduler) actor.healthBars.first();

							while (null != bar) {
								// Null means the bar has nothing to show at this cycle; a bar with
								// no entries left is unlinked from healthBars while the iteration
								// continues through LinkedList2.next.
								TimedEntry barState = bar.takeEntryAt(cycle, 145845054);
								if (null != barState) {
									PathInfo info = bar.context;
									LoadedResource foreground = info.getForeground((byte) -5);
									LoadedResource background = info.getBackground((byte) 105);
									int padding = 0;
									int barWidth;

									// Sprite bars take their width from the background sprite,
									// trimmed by padding on both sides when the padding check
									// against that width passes; plain bars use the definition's
									// width.
									if (null != foreground && null != background) {
										if (-1239999542 * info.padding < background.width) {
											padding = -619999771 * info.padding;
										}
										barWidth = background.width - 2 * padding;
									} else {
										barWidth = info.width * 716829325;
									}

									int alpha = 255;
									int elapsed = cycle - -1411962415 * barState.startTick;
									// Scales the slot value to pixels, e.g. barWidth 30 with a
									// definition width of 30 and slot 15 gives 15.
									int targetFill = barWidth * (-493841959 * barState.slot)
											/ (716829325 * info.width);
									int fill;

									// While the change is still running, fill moves from the
									// previous value toward the target; elapsed is rounded down to
									// a multiple of step, so with a zero step fill stays at the
									// previous value until the duration passes. Example: step 4,
									// elapsed 10 gives 8; previous 10, target 20, duration 16
									// gives 10 + 8*10/16 = 15.
									if (13964131 * barState.duration > elapsed) {
										int progress = info.step * -654025491 == 0 ? 0
												: elapsed / (info.step * -654025491) * (-654025491 * info.step);
										int previousFill = 446345237 * barState.previousValue * barWidth
												/ (info.width * 716829325);
										fill = previousFill
												+ progress * (targetFill - previousFill) / (13964131 * barState.duration);
									} else {
										fill = targetFill;
										// Time left in the bar's life after the transition; once
										// below the fade span it drives alpha, e.g. duration 100,
										// fadeStart 60 and remaining 20 give 20*256/40 = 128.
										int remaining = 1558973205 * info.duration + 13964131 * barState.duration
												- elapsed;

										if (1836857021 * info.fadeStart >= 0) {
											alpha = (remaining << 8)
													/ (1558973205 * info.duration - info.fadeStart * 1836857021);
										}
									}

									// Any nonzero slot keeps at least one pixel visible, even when
									// integer division rounds the fill to zero.
									if (barState.slot * -493841959 > 0 && fill < 1) {
										fill = 1;
									}

									if (null != foreground && null != background) {
										int clipWidth;
										// A full bar's clip also covers the right padding, so the
										// sprite's right edge shows.
										if (fill == barWidth) {
											clipWidth = fill + 2 * padding;
										} else {
											clipWidth = fill + padding;
										}

										int barHeight = foreground.height;
										offset += barHeight;
										int left = EntityRenderer.screenX * 1345178171 + x - (barWidth >> 1);
										int top = EntityRenderer.screenY * 2053479987 + y - offset;
										int drawX = left - padding;

										// The foreground is drawn whole, then the clip limits the
										// background to the filled width so it covers only that
										// part; alpha outside 0 to 254 draws both opaque.
										if (alpha >= 0 && alpha < 255) {
											foreground.drawTransparent(drawX, top, alpha);
											GameClient.setClip(drawX, top, clipWidth + drawX, barHeight + top);
											background.drawTransparent(drawX, top, alpha);
										} else {
											LoadedResource.draw(foreground, drawX, top);
											GameClient.setClip(drawX, top, drawX + clipWidth, barHeight + top);
											LoadedResource.draw(background, drawX, top);
										}

										// Restores the viewport clip so later overlays are not cut
										// to the bar.
										GameClient.resetClip(x, y, width + x, y + height);
										offset += 2;
									} else {
										// Plain bars are 5 pixels high; the filled part and the
										// remainder are drawn in two separate colours.
										offset += 5;

										if (1345178171 * EntityRenderer.screenX > -1) {
											int left = EntityRenderer.screenX * 1345178171 + x - (barWidth >> 1);
											int top = y + EntityRenderer.screenY * 2053479987 - offset;
											GameClient.fillRect(left, top, fill, 5, 65280);
											GameClient.fillRect(fill + left, top, barWidth - fill, 5, 16711680);
										}

										offset += 2;
									}
								} else if (EffectScheduler.hasNoEntries(bar, 1330284828)) {
									bar.remove();
								}

								bar = (EffectScheduler) LinkedList2.next(actor.healthBars);
							}
						}

						// If no label or bar moved offset, the icons start 5 above the anchor
						// instead of -2.
						if (-2 == offset) {
							offset += 7;
						}

						// The name is shown only for players updated this cycle.
						if (isPlayer && cycle == 1162636187 * actor.lastCycle) {
							PlayerActor player = (PlayerActor) actor;
							boolean hasText;
							// Name display bits: zero hides every name; for other players bit 4
							// shows all, bit 1 needs the move-state check, and clan members show
							// while the social state is active; the local player needs bit 8.
							if (0 == 1642932469 * client.nameDisplayFlags) {
								hasText = false;
							} else if (-870691859 * client.localPlayerIndex != player.index * 1864790193) {
								hasText = (client.nameDisplayFlags * 1642932469 & 4) != 0
										|| (1642932469 * client.nameDisplayFlags & 1) != 0
												&& PlayerActor.isMoveStateSetStatic(player, (byte) 8)
										|| SocialState.isActive(-802402407) && player.isClanMember();
							} else {
								hasText = (client.nameDisplayFlags * 1642932469 & 8) != 0;
							}

							if (hasText) {
								PathGrid.dispatchCommand(group, actor, actor.getOverheadHeight(589194874) + 15,
										1828017439);
								// Together with the 18 added after drawing, each name lifts later
								// overlays by 22 pixels.
								offset += 4;
								Canvas2.OPTION_TABLE.drawCentered(player.username.getDisplayName((byte) 104),
										EntityRenderer.screenX * 1345178171 + x,
										y + EntityRenderer.screenY * 2053479987 - offset, 16777215, 0);
								offset += 18;
							}
						}

						if (isPlayer) {
							PlayerActor player = (PlayerActor) actor;

							// Hidden players stop here and skip their icons and markers.
							if (player.isHidden) {
								return;
							}

							// The skull is stacked first and the overhead icon above it, each 25
							// pixels higher and shifted 12 left to centre.
							if (-1 != player.skullIcon * 1973954273 || -1 != -63332075 * player.overheadIcon) {
								PathGrid.dispatchCommand(group, actor, actor.getOverheadHeight(-907990597) + 15,
										1585734131);

								if (1345178171 * EntityRenderer.screenX > -1) {
									if (player.skullIcon * 1973954273 != -1) {
										offset += 25;
										LoadedResource.draw(EntityRenderer.sprites[1973954273 * player.skullIcon],
												x + 1345178171 * EntityRenderer.screenX - 12,
												2053479987 * EntityRenderer.screenY + y - offset);
									}

									if (-63332075 * player.overheadIcon != -1) {
										offset += 25;
										LoadedResource.draw(SettingsEntry.models[-63332075 * player.overheadIcon],
												x + EntityRenderer.screenX * 1345178171 - 12,
												y + EntityRenderer.screenY * 2053479987 - offset);
									}
								}
							}

							// Hint type 3 targets a player, matched through the player list slot
							// at index; the icon sits above the current stack without raising
							// offset.
							if (index >= 0 && client.hintArrow.getType(-1656183121) == 3) {
								if (client.hintArrow.getTargetIndex(-1007774181) == client.playerList.indices[index]) {
									PathGrid.dispatchCommand(group, actor, actor.getOverheadHeight(-1044125460) + 15,
											1502895974);

									if (EntityRenderer.screenX * 1345178171 > -1) {
										int iconOffset = offset + HandlerRegistry.hintIcons[1].height;
										LoadedResource.draw(HandlerRegistry.hintIcons[1],
												x + 1345178171 * EntityRenderer.screenX - 12,
												y + 2053479987 * EntityRenderer.screenY - iconOffset);
									}
								}
							}
						} else {
							Entity npc = (Entity) actor;
							int[] iconGroups = npc.getIconGroups(-1036896297);
							short[] iconIndices = npc.getIconIndices(-1090214142);
							if (null != iconIndices && null != iconGroups) {
								for (int i = 0; i < iconIndices.length; ++i) {
									if (iconIndices[i] >= 0 && iconGroups[i] >= 0) {
										// The cache key packs group above the low 8 bits of the
										// index, e.g. group 5, index 3 gives 1283; a miss loads
										// the group's sprites and caches the one at that index.
										long key = (long) iconGroups[i] << 8 | iconIndices[i];
										LoadedResource icon = (LoadedResource) RefPool.lookup(EntityRenderer.spriteCache,
												key, (byte) 57);

										if (icon == null) {
											LoadedResource[] sprites = WorldMapElement.resolveEntries(
													ScriptCommand.scriptState, iconGroups[i], 0, (byte) -20);

											if (sprites != null && iconIndices[i] < sprites.length) {
												icon = sprites[iconIndices[i]];
												EntityRenderer.spriteCache.put(Long.valueOf(key), icon, 1171984083);
											}
										}

										if (icon != null) {
											PathGrid.dispatchCommand(group, actor,
													actor.getOverheadHeight(-1325820398) + 15, 1661625158);

											if (EntityRenderer.screenX * 1345178171 > -1) {
												// The vertical position depends on the icon's
												// position in the list and its height.
												LoadedResource.draw(icon,
														x + EntityRenderer.screenX * 1345178171 - (icon.width >> 1),
														2053479987 * EntityRenderer.screenY
																+ ((i + 1) * (y - icon.height - 2) - icon.height) - 4);
											}
										}
									}
								}
							}

							// Hint type 1 targets an NPC, found at index minus the player count;
							// it blinks, shown only while cycle % 20 is below 10, at a fixed 28
							// pixels up.
							if (client.hintArrow.getType(-1656183121) == 1 && client.hintArrow
									.getTargetIndex(-1007774181) == group.npcIndices.getAt(index - playerCount, 1335257275)) {
								if (cycle % 20 < 10) {
									PathGrid.dispatchCommand(group, actor, actor.getOverheadHeight(-1018959901) + 15,
											956802838);
									if (1345178171 * EntityRenderer.screenX > -1) {
										LoadedResource.draw(HandlerRegistry.hintIcons[0],
												EntityRenderer.screenX * 1345178171 + x - 12,
												2053479987 * EntityRenderer.screenY + y - 28);
									}
								}
							}
						}

						if (!actor.markers.isEmpty()) {
							// Markers are anchored at half the overhead height, not above the
							// stack.
							PathGrid.dispatchCommand(group, actor, actor.getOverheadHeight(-1182682709) / 2,
									624049187);

							for (int i = 0; i < actor.markers.size(); ++i) {
								Counter2 marker = (Counter2) actor.markers.get(i);

								// A marker is shown only between end cycle minus duration and its
								// end cycle.
								if (marker.getEndCycle(-1687621312) > cycle) {
									SceneObjectDefinition definition = DefinitionLoader
											.getDefinition(marker.getType(2145517561), (byte) 3);

									if (null != definition.variants) {
										definition = SceneObjectDefinition.resolveFirstChild(definition, -572814211);

										if (definition == null) {
											continue;
										}
									}

									if (marker.getEndCycle(617930467) - definition.duration * -2131652627 > cycle) {
										continue;
									}

									LoadedResource icon = definition.getIcon((byte) 88);
									LoadedResource leftSprite = definition.getLeftSprite(1975085352);
									LoadedResource middleSprite = definition.getMiddleSprite(966065552);
									LoadedResource rightSprite = definition.getRightSprite((byte) 87);
									Model font = definition.getFont(-1933170076);

									if (null == font) {
										font = MapElementDefinition.spriteLoader;
									}

									int textWidth = ComponentRenderer.stringWidth(font,
											definition.formatValue(marker.getValue(217847390), 2104335398));
									int repeats = 0;

									// With a middle sprite, repeats is 1 + textWidth / middle
									// width, e.g. text 50 over a 16 pixel middle gives 4 tiles, 64
									// pixels; with neither cap it is 1.
									if (null != middleSprite) {
										if (null != leftSprite) {
											repeats = 1 + textWidth / middleSprite.width;
										} else if (null == rightSprite) {
											repeats = 1;
										} else {
											repeats = 1 + textWidth / middleSprite.width;
										}
									}

									int cursor = 0;

									if (null != icon) {
										cursor = icon.width;
									}

									// Layout from the left: icon, 2 pixel gap, left cap, middle
									// tiles with the text centred over them, then the right cap;
									// totalWidth centres the whole group.
									cursor += 2;
									int leftX = cursor;

									if (null != leftSprite) {
										cursor += leftSprite.width;
									}

									int middleX = cursor;
									int textX = cursor;
									int totalWidth;

									if (null != middleSprite) {
										int middleWidth = middleSprite.width * repeats;
										totalWidth = cursor + middleWidth;
										textX += (middleWidth - textWidth) / 2;
									} else {
										totalWidth = cursor + textWidth;
									}

									int rightX = totalWidth;

									if (null != rightSprite) {
										totalWidth += rightSprite.width;
									}

									int splatOffsetX = VectorHelper.getSplatOffsetX(i, 292145191);
									int splatOffsetY = BlockCache.getSplatOffsetY(i, -617999637);
									int baseX = 1345178171 * EntityRenderer.screenX + splatOffsetX;
									int baseY = splatOffsetY + EntityRenderer.screenY * 2053479987;
									int remaining = marker.getEndCycle(-2081576656) - cycle;
									// Drift runs linearly from 0 at the start to offsetX at the
									// end, e.g. offsetX 20, duration 40, remaining 10 gives 20 - 5
									// = 15; Y runs from 0 to minus offsetY.
									int driftX = -1415039895 * definition.offsetX
											- remaining * (-1415039895 * definition.offsetX)
													/ (-2131652627 * definition.duration);
									int driftY = 1888487579 * definition.offsetY * remaining
											/ (-2131652627 * definition.duration)
											+ -(definition.offsetY * 1888487579);
									int drawX = baseX + x - (totalWidth >> 1) + driftX;
									int drawY = driftY + (baseY + y - 12);
									int textY = drawY + 15 + 444285861 * definition.textOffsetY;
									int alpha = 255;

									// Fade uses the same remaining*256 over the fade span as the
									// bars; values outside 0 to 254 draw opaque.
									if (definition.fadeStart * 3125379 >= 0) {
										alpha = (remaining << 8)
												/ (-2131652627 * definition.duration - 3125379 * definition.fadeStart);
									}

									if (alpha < 0 || alpha >= 255) {
										if (null != icon) {
											LoadedResource.draw(icon, drawX - icon.offsetX, drawY);
										}

										if (null != leftSprite) {
											LoadedResource.draw(leftSprite, leftX + drawX - leftSprite.offsetX, drawY);
										}

										if (null != middleSprite) {
											for (int j = 0; j < repeats; ++j) {
												LoadedResource.draw(middleSprite,
														middleX + drawX - middleSprite.offsetX + middleSprite.width * j,
														drawY);
											}
										}

										if (null != rightSprite) {
											LoadedResource.draw(rightSprite, drawX + rightX - rightSprite.offsetX,
													drawY);
										}

										// ORing in 0xff000000 forces full opacity on the text
										// colour in the opaque branch.
										font.drawString(definition.formatValue(marker.getValue(214205796), 221874469),
												textX + drawX, textY, -17688437 * definition.textColor | 0xff000000, 0);
									} else {
										if (null != icon) {
											icon.drawTransparent(drawX - icon.offsetX, drawY, alpha);
										}

										if (null != leftSprite) {
											leftSprite.drawTransparent(drawX + leftX - leftSprite.offsetX, drawY, alpha);
										}

										if (null != middleSprite) {
											for (int j = 0; j < repeats; ++j) {
												middleSprite.drawTransparent(
														drawX + middleX - middleSprite.offsetX + j * middleSprite.width,
														drawY, alpha);
											}
										}

										if (null != rightSprite) {
											rightSprite.drawTransparent(rightX + drawX - rightSprite.offsetX, drawY,
													alpha);
										}

										ComponentRenderer.drawTextAlpha(font,
												definition.formatValue(marker.getValue(-1211227378), 1343671466),
												drawX + textX, textY, -17688437 * definition.textColor, 0, alpha);
									}
								}
							}
						}
					}
				}
			} catch (RuntimeException e) {
				// Rewraps any runtime failure with a fixed tag for reporting.
				throw ExceptionWrapper.wrapError(e, "hi.am(" + ')');
			}
		}
	}

	/**
	 * True for codes 32 to 126, 160 to 255, and five single codes: 8364, 338, 339, 376 and 8212.
	 * Every path compares check to 481811861 and throws IllegalStateException on a mismatch.
	 */
	public static boolean isPrintableChar(char c, int check) {
		try {
			if (c >= ' ') {
				if (check != 481811861) {
					throw new IllegalStateException();
				}
				if (c <= '~') {
					return true;
				}
			}
			if (c >= (char) 160) {
				if (check != 481811861) {
					throw new IllegalStateException();
				}
				if (c <= (char) 255) {
					return true;
				}
			}
			if (c != (char) 8364) {
				if (check != 481811861) {
					throw new IllegalStateException();
				}
				return (char) 338 == c || c == (char) 8212 || c == (char) 339 || (char) 376 == c;
			}
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hi.ao(" + ')');
		}
	}

	int offsetX;
	int offsetY;
	int frameCounter;
	int hashSeed = -1947561969;
	public static final int DEFAULT_HEIGHT = 67;
	static int sharedValue;

	/**
	 * Both offsets start at zero; frameCounter gets its fixed initial value here.
	 */
	Bounds() {
		offsetY = 0;
		frameCounter = -761830615;
		offsetX = 0;
	}

	/**
	 * Starts, restarts or ignores a player's animation sequence; delay goes to animationDelay
	 * whenever the sequence is restarted or replaced. A check value at or below 458386919 makes
	 * the method return early, or throw when the player is null.
	 */
	static void updateActorTarget(PlayerActor player, int sequenceId, int delay, int check) {
		try {
			if (null == player) {
				if (check <= 458386919) {
					throw new IllegalStateException();
				}
				return;
			}

			ModelData currentSequence = player.animation.getSequence((byte) -83);
			// Requesting the running sequence again follows its stage: 1 restarts it with the new
			// delay, 2 only resets its counter, and anything else leaves it playing.
			if (sequenceId == player.animation.getId(1114265252)) {
				if (check <= 458386919) {
					return;
				}

				if (sequenceId != -1) {
					int restartMode = -1998167583 * currentSequence.stage;
					if (restartMode == 1) {
						player.animation.reset((byte) 2);
						player.animationDelay = delay * -1724203013;
					}

					if (restartMode == 2) {
						LocationInfo.resetCounterOf(player.animation, (short) -26282);
					}
					return;
				}
			}

			if (-1 != sequenceId && player.animation.isPlaying(1442408669)) {
				if (check <= 458386919) {
					return;
				}

				// a running sequence is only replaced by one of at least equal priority
				if (ObjectDefinitions.get(sequenceId, -609574997).value * 1851034479 < currentSequence.value
						* 1851034479) {
					return;
				}
			}

			// Installs the sequence, resets it and records the start cycle from the player's
			// cycle; this path is also taken when -1 is requested while -1 is already set.
			player.animation.setId(sequenceId, (byte) 106);
			player.animation.reset((byte) 2);
			player.animationDelay = delay * -1724203013;
			player.animationCycle = -729719437 * player.cycle;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hi.ba(" + ')');
		}
	}

	/**
	 * Commits the buffer slice from cursor onward, passing flag through; a cursor of zero or less
	 * commits nothing.
	 */
	public static void refreshWidgetSlot(IdEnumTable table, boolean flag) {
		if (table.cursor * 448390723 > 0) {
			table.commit(table.buffer.slice(table.cursor * 448390723, -1, -811521288), flag, (byte) 100);
		}
	}

	/**
	 * Looks up the world view, removes from the player list each active player found among its
	 * members by player index, then drops the world entity; a missing view returns, or throws when
	 * check is 3 or more.
	 */
	static void removePlayerGroup(int groupId, byte check) {
		try {
			Entry group = client.worldViews.getWorldViewById(groupId, (byte) -111);
			if (null == group) {
				if (check >= 3) {
					throw new IllegalStateException();
				}
				return;
			}

			for (int i = 0; i < client.playerList.activeCount * -867182785; ++i) {
				int playerIndex = client.playerList.indices[i];
				client.playerList.removeEntityChecked((PlayerActor) CacheLookup.findNodeStatic(group.members, playerIndex),
						(byte) 4);
			}

			client.worldViews.removeWorldEntity(groupId, (short) -17955);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hi.el(" + ')');
		}
	}

	static void resetLoginState(int ignored) {
		try {
			// Moves the login state to the stage resolved from stage34 and the current stage, then
			// restarts the login timer at zero.
			client.loginState.setStage(ClientFlags.resolve(LoadStep.stage34, client.loginState.current, (byte) 0),
					224086006);
			client.loginTimer = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hi.hm(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int width;
	public int height;
	public int index;
}
