/*
 * Collects static helpers: a standard normal density, a range test against two ComponentType ids,
 * a character sort index, a packed 64-bit key for scene objects, and the minimap renderer.
 * drawMinimap reads shared client state (camera, map view, world views, hint input, destination,
 * mouse) and draws in layers: background, base map sprite, map icons, tiles and locations, child
 * world views, markers, hint arrow, destination flag, pointers and the local player dot. Each
 * method rethrows RuntimeException wrapped by ExceptionWrapper with a short tag.
 */
package unnamed;

public class MathUtil2
{

	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final int MODE_FOUR = 4;
	public static final int MODE_FIVE = 5;
	public static final int MODE_SIX = 6;
	public static final int MODE_SEVEN = 7;
	public static final int MODE_NINE = 9;
	static final int MODE_TWENTY_FIVE = 25;
	public static final int MODE_FORTY_ONE = 41;
	public static final int MODE_FORTY_SIX = 46;
	public static final int MODE_FIFTY_TWO = 52;
	static final int DEFAULT_MODE = 0;

	MathUtil2() throws Throwable
	{
		throw new Error();
	}

	public static double gaussian(double x)
	{
		try
		{
			// 6.283185307179586 is 2π, so this is the standard normal density e^(-x²/2)/√(2π). For
			// example, gaussian(0) ≈ 0.3989.
			return Math.exp(x * -x / 2.0) / Math.sqrt(6.283185307179586);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ko.an(").append(')').toString());
		}
	}

	public static boolean isWithinRange(int value, short guard)
	{
		try
		{
			// The range is inclusive: this returns true only when value lies between the
			// multiplied ids of TYPE_10 and TYPE_11 and guard is not 16256.
			if (value >= -2004124295 * ComponentType.TYPE_10.id)
			{
				if (guard == 16256)
				{
					throw new IllegalStateException();
				}

				if (value <= -2004124295 * ComponentType.TYPE_11.id)
				{
					if (guard == 16256)
					{
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ko.af(").append(')').toString());
		}
	}

	static int charCaseIndex(char c, Settings language, int guard)
	{
		try
		{
			// Each char takes a slot of 16. Lowercase and other characters get c*16, while upper
			// and title case are lowered and get c*16 + 1, so 'a' gives 1552 and 'A' gives 1553.
			// guard must be -610853499 on every path except the uppercase one.
			int index = c << 4;
			if (!Character.isUpperCase(c))
			{
				if (guard != -610853499)
				{
					throw new IllegalStateException();
				}

				if (Character.isTitleCase(c))
				{
					if (guard != -610853499)
					{
						throw new IllegalStateException();
					}

					c = Character.toLowerCase(c);
					index = 1 + (c << 4);
				}
			}
			else
			{
				c = Character.toLowerCase(c);
				index = 1 + (c << 4);
			}

			// This is checked after lowering, so 'Ñ' also lands here. For Spanish it gets 1762,
			// just after 'n' (1760) and 'N' (1761); otherwise the index from above stands.
			if (c == 'ñ')
			{
				if (guard != -610853499)
				{
					throw new IllegalStateException();
				}

				if (language == Settings.SPANISH)
				{
					index = 1762;
				}
			}

			return index;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ko.aj(").append(')').toString());
		}
	}

	static final void drawMinimap(CacheLoader target, int x, int y, byte mode)
	{
		try
		{
			Debug.logFrame((byte) 34);
			RegionBounds bounds = target.lookup(IntArrays.sharedTable, false, -2136866587);
			// With no bounds, nothing is drawn.
			if (bounds == null)
			{
				if (mode != 1)
				{
					return;
				}
			}
			else
			{
				// Fills the whole bounds rectangle first. Minimap state 2 then masks it with
				// colour 0, state 5 does the same at the end, and any other state draws the full
				// map. Every branch needs mode == 1; any other value makes the first check it
				// meets return or throw.
				DrawUtil2.fillRegion(x, y, x + 983878707 * bounds.originX, y + -6578329 * bounds.originY);
				if (2 == SceneDrawer.minimapState * -1153681845)
				{
					DrawUtil2.fillMasked(x, y, 0, bounds.maskStarts, bounds.maskWidths);
				}
				else
				{
					if (mode != 1)
					{
						throw new IllegalStateException();
					}

					if (5 != SceneDrawer.minimapState * -1153681845)
					{
						if (mode != 1)
						{
							return;
						}

						// The base sprite's anchor is 48 plus the camera x divided by 32, and 464
						// minus the camera y divided by 32. It is drawn with the map view's angle
						// at scale 256.
						int iconX = 48 + 1989589353 * client.cameraX / 32;
						int iconY = 464 - client.cameraY * -1552584137 / 32;

						LoadedResource.drawResource(ChatLineGroup.sprite, x, y, 983878707 * bounds.originX, bounds.originY * -6578329, iconX, iconY, client.mapView.getValue(-2073000653), 256, x, y, bounds.maskStarts, bounds.maskWidths);
						HashHolder view = client.mapView;

						for (int markerIndex = 0; markerIndex < SceneDrawer.mapIconCount * 1259937351; ++markerIndex)
						{
							if (mode != 1)
							{
								return;
							}

							// Icon positions are entry coordinates times 4 plus 2, shifted by the
							// same camera-divided-by-32 offset.
							Vector3.renderMarker(x, y, 2 + 4 * SceneDrawer.entryX[markerIndex] - 1989589353 * client.cameraX / 32, SceneDrawer.entryY[markerIndex] * 4 + 2 - -1552584137 * client.cameraY / 32, view, SceneDrawer.entrySprites[markerIndex], bounds, -1435536958);
						}

						ClipStateWidth.drawTiles(ClientGlobals.cacheIndex, x, y, client.mapView, bounds, 19207645);
						SceneRenderer.renderEntityLocs(ClientGlobals.cacheIndex, x, y, client.mapView, bounds, -1780376195);
						Entry rootEntry = ClientGlobals.cacheIndex;
						HashHolder rootView = client.mapView;

						// Each child world view found in rootEntry.children is placed relative to
						// the camera. Hidden ones are skipped entirely.
						for (int childIndex = 0; childIndex < rootEntry.childIds.size((byte) 126); ++childIndex)
						{
							DrawTarget2 child = (DrawTarget2) rootEntry.children.findById(rootEntry.childIds.getAt(childIndex, 1335257275));
							if (null != child)
							{
								if (mode != 1)
								{
									throw new IllegalStateException();
								}

								int offsetX = child.getX(1791647664) / 32 - client.cameraX * 1989589353 / 32;
								int offsetY = child.getY(1052929) / 32 - -1552584137 * client.cameraY / 32;
								LoadedResource sprite = PlayerState.getBitmap(child.spriteId, -1902441973);
								int scale = 1;
								if (!child.isHidden(-213790204))
								{
									if (mode != 1)
									{
										return;
									}

									int angle = MinimapOffsetX.angleMask(-1264316850) - AngleMath.normalize(DrawTarget2.getOrientation(child, 136406321), (byte) -48) + CameraAngle.getOffset((byte) 0);
									// The sprite is drawn only if it exists and lies within radius
									// 110 of the centre (squared distance up to 12100). Offsets
									// (60, 90) give 11700 and draw; offsets (80, 80) give 12800
									// and are skipped.
									if (null == sprite)
									{
										if (mode != 1)
										{
											throw new IllegalStateException();
										}
									}
									else if (offsetY * offsetY + offsetX * offsetX > 12100)
									{
										if (mode != 1)
										{
											return;
										}
									}
									else
									{
										// The view supplies sine and cosine in 16-bit fixed point,
										// which the >>16 undoes. y is flipped when the offset is
										// placed around the bounds centre.
										int sin = rootView.getMaskedIndex((byte) 32);
										int cos = rootView.unpackLow((byte) 8);
										// rotate the offset by the map view angle
										int rotatedX = (sin * offsetY + offsetX * cos) >> 16;
										offsetY = (offsetY * cos - offsetX * sin) >> 16;
										int spriteAngle = rootView.getValue(33361142) - angle & MinimapOffsetX.angleMask(-1312495199);
										offsetX = rotatedX + (x + bounds.originX * 983878707 / 2);
										offsetY = y + bounds.originY * -6578329 / 2 - offsetY;
										int drawWidth = scale * sprite.width;
										int drawHeight = scale * sprite.height;
										LoadedResource.drawResource(sprite, offsetX - drawWidth / 2, offsetY - drawHeight / 2, drawWidth, drawHeight, sprite.midX / 2, sprite.midY / 2, spriteAngle, scale * 256, x, y, bounds.maskStarts, bounds.maskWidths);
									}

									// A child's tiles, locations and markers are drawn even when
									// its sprite was missing or out of range, as long as the child
									// is not hidden.
									ClipStateWidth.drawTiles(child.worldEntry, x, y, rootView, bounds, 521924137);
									SceneRenderer.renderEntityLocs(child.worldEntry, x, y, rootView, bounds, -944347538);
									MarkerRenderer.drawMarkers(child.worldEntry, x, y, rootView, bounds, (byte) 94);
								}
							}
						}

						MarkerRenderer.drawMarkers(ClientGlobals.cacheIndex, x, y, client.mapView, bounds, (byte) 66);
						if (client.pendingInput.isActive(-815984817))
						{
							if (mode != 1)
							{
								throw new IllegalStateException();
							}

							// The hint flashes: it is drawn for 10 of every 20 cycles.
							if (-2123287191 * client.cycle % 20 < 10)
							{
								if (mode != 1)
								{
									throw new IllegalStateException();
								}

								int hintType = client.pendingInput.getType(-1656183121);
								Entry topEntry = ClientGlobals.cacheIndex;
								HashHolder hintView = client.mapView;
								// Types 1 and 3 mark a looked-up entity or player at its stored
								// position. Type 2 marks a tile converted to local coordinates in
								// the world view containing it, plus a sub-tile offset. Type 4
								// marks a child world view of the root entry. For types 1, 3 and
								// 4, a null lookup draws nothing.
								if (hintType == 1)
								{
									if (mode != 1)
									{
										throw new IllegalStateException();
									}

									Entity targetEntity = PlayerLookup.findEntity(client.pendingInput.getTargetId(-1007774181), client.worldView, -89770214);
									if (targetEntity != null)
									{
										if (mode != 1)
										{
											return;
										}

										MinimapMarker.drawMinimapMarker(targetEntity.getWorldEntry((byte) -120), 1684376003 * targetEntity.fineX, 637766831 * targetEntity.fineY, x, y, hintView, SceneDrawer.markerSprites[1], bounds, (short) 15247);
									}
								}
								else if (2 == hintType)
								{
									if (mode != 1)
									{
										throw new IllegalStateException();
									}

									Entry targetEntry = client.worldViews.findWorldViewAt(client.pendingInput.getX((byte) -89), client.pendingInput.getY(-1870888864), -1632537652);
									MinimapMarker.drawMinimapMarker(targetEntry, LocalCoords.fromTile(client.pendingInput.getX((byte) -64) - 748903735 * targetEntry.baseX, -43062913) + client.pendingInput.getOffsetX(-502808739), LocalCoords.fromTile(client.pendingInput.getY(-1870888864) - -1676715955 * targetEntry.baseY, -43062913) + client.pendingInput.getOffsetY(-1808011663), x, y, hintView, SceneDrawer.markerSprites[1], bounds, (short) 4841);
								}
								else if (3 == hintType)
								{
									if (mode != 1)
									{
										throw new IllegalStateException();
									}

									PlayerActor targetPlayer = MathUtil.findPlayer(client.pendingInput.getTargetId(-1007774181), client.worldView, -623407799);
									if (null != targetPlayer)
									{
										if (mode != 1)
										{
											throw new IllegalStateException();
										}

										MinimapMarker.drawMinimapMarker(targetPlayer.getWorldEntry((byte) -16), targetPlayer.localX * 1684376003, targetPlayer.localY * 637766831, x, y, hintView, SceneDrawer.markerSprites[1], bounds, (short) 14855);
									}
								}
								else if (4 == hintType)
								{
									if (mode != 1)
									{
										throw new IllegalStateException();
									}

									int targetId = client.pendingInput.getTargetId(-1007774181);
									DrawTarget2 targetChild = (DrawTarget2) ClientGlobals.cacheIndex.children.findById(targetId);
									if (null != targetChild)
									{
										if (mode != 1)
										{
											throw new IllegalStateException();
										}

										MinimapMarker.drawMinimapMarker(ClientGlobals.cacheIndex, targetChild.getX(1769634246), targetChild.getY(1052929), x, y, hintView, SceneDrawer.markerSprites[1], bounds, (short) -21131);
									}
								}
							}
						}

						// A non-zero destinationX draws the destination flag with marker sprite 0.
						if (-1620454521 * client.destinationX != 0)
						{
							if (mode != 1)
							{
								throw new IllegalStateException();
							}

							Vector3.renderMarker(x, y, 2 + 2108116508 * client.destinationX - client.cameraX * 1989589353 / 32, client.destinationY * 1350455020 + 2 - client.cameraY * -1552584137 / 32, client.mapView, SceneDrawer.markerSprites[0], bounds, -427550746);
						}

						if (client.worldViews.getUnderlayFor(0, 1765537845) == ViewMode.TOP_LEVEL)
						{
							if (mode != 1)
							{
								throw new IllegalStateException();
							}

							// Sprites 2 and 3 are used, so at least four marker sprites are
							// needed. The mouse pointer is drawn while the mouse snapshot lies
							// inside bounds, and the destination pointer while destinationTimer is
							// positive.
							if (SceneDrawer.markerSprites.length >= 4)
							{
								if (mode != 1)
								{
									throw new IllegalStateException();
								}

								int centerX = x + (983878707 * bounds.originX / 2);
								int centerY = y + (-6578329 * bounds.originY / 2);
								if (bounds.contains(3463869 * MouseHandler.snapshotX - x, MouseHandler.snapshotY * -2093701733 - y, -1407498875))
								{
									if (mode != 1)
									{
										throw new IllegalStateException();
									}

									ArrayUtil.drawPointer(centerX, centerY, MinimapMath.getMouseAngle(x, y, bounds, -192872508), SceneDrawer.markerSprites[2], (byte) 57);
								}

								if (client.destinationTimer * -1203387173 > 0)
								{
									if (mode != 1)
									{
										throw new IllegalStateException();
									}

									ArrayUtil.drawPointer(centerX, centerY, client.destinationAngle * 1814651489, SceneDrawer.markerSprites[3], (byte) 115);
								}
							}
						}

						PlayerActor localPlayer = PlayerAccess.getLocalPlayer(-1229985079);
						if (null != localPlayer)
						{
							if (mode != 1)
							{
								throw new IllegalStateException();
							}

							if (!localPlayer.hidden)
							{
								if (mode != 1)
								{
									throw new IllegalStateException();
								}

								// Draws a 3x3 white (0xFFFFFF) square at the local player's offset
								// from the bounds centre; the -1 centres the square on that point.
								DrawUtil2.fillRect(SceneDrawer.localPlayerOffsetX * -349458655 + (983878707 * bounds.originX / 2 + x) - 1, y + -6578329 * bounds.originY / 2 - -34309973 * SceneDrawer.localPlayerOffsetY - 1, 3, 3, 16777215);
							}
						}

						return;
					}

					DrawUtil2.fillMasked(x, y, 0, bounds.maskStarts, bounds.maskWidths);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ko.az(").append(')').toString());
		}
	}

	public static long packKey(int plane, int localX, int localY, int kind, boolean interactable, int id, int worldId, byte guard)
	{
		try
		{
			// Bit layout: localX 0-6, localY 7-13, plane 14-15, kind 16-18, interactable 19, id
			// 20-51 (masked unsigned) and worldId 52-63. A worldId of 2048 or higher therefore
			// makes the key negative. Example: plane 1, x 5, y 3 and kind 2 give 5 + 384 + 16384 +
			// 131072 = 147845 in the low bits.
			long key = (long) ((localX & 0x7F) << 0 | (localY & 0x7F) << 7 | (plane & 3) << 14 | (kind & 7) << 16) | (id & 0xFFFFFFFFL) << 20 | (long) (worldId & 0xFFF) << 52;
			if (interactable)
			{
				if (guard >= 127)
				{
					throw new IllegalStateException();
				}

				// 524288 is 1 << 19, the flag bit between kind and id.
				key |= 524288L;
			}

			return key;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ko.am(").append(')').toString());
		}
	}
}
