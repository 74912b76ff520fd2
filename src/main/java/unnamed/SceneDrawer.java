/*
 * Renders the minimap and handles presses on it. When the top-level plane changes, the rebuild
 * methods repaint the shared MapImage pixels tile by tile and collect map icons into the parallel
 * mapIcon arrays. The draw methods then rotate that image around the camera and layer icons,
 * sub-world entities, NPC and tile dots, hint arrows and the player dot over it, all clipped to
 * the widget's RegionBounds. The click handlers reverse the same rotation to turn a press into a
 * walk tile or a steering angle. The static sprite fields are indexed by the draw code without
 * null checks on the arrays, so after any release method they must be set again before the next
 * draw.
 */
package unnamed;

public class SceneDrawer {

	/**
	 * Pixel margin of the minimap image: tile 0 starts 48 pixels in on both axes, the same 48 that
	 * appears in the anchor and map scene sprite positions below.
	 */
	static final int MAP_BORDER = 48;

	/**
	 * Arrow drawn by the hint-arrow methods when a target is between 65 and 300 minimap pixels
	 * away; every sprite release method sets it to null.
	 */
	static LoadedResource hintArrowSprite;

	/**
	 * Width in pixels of one row of the minimap image, the stride behind every pixel offset in
	 * drawObjectOutlines, where one row down is +512.
	 */
	static final int ROW_LENGTH = 512;

	/**
	 * Matches the literal radius 30 at which the orbiting direction icons are placed around their
	 * centre.
	 */
	static final int ICON_DISTANCE = 30;

	/**
	 * Pixel index of the image's (48, 48) corner, 48 * 512 + 48 = 24624, which is the base of
	 * every tile offset.
	 */
	static final int ORIGIN_INDEX = 24624;

	static final int BOTTOM_PLANE = 0;

	/**
	 * Highest plane index; the rebuild looks one plane up only while plane < 3, so plane + 1 stays
	 * inside the four tile-flag planes.
	 */
	static final int TOP_PLANE = 3;

	/**
	 * Every read multiplies this by -1153681845; a product of 2 or 5 blanks the minimap, and
	 * presses are handled only when it is 0 or 3.
	 */
	static int minimapState = 0;

	/**
	 * Indexed by role in the code below: 0 destination flag, 1 hint target, 2 steering toward the
	 * mouse, 3 stored steering direction; steering icons need a length of at least 4.
	 */
	static LoadedResource[] markerSprites;

	/**
	 * Multiplied by -34309973 and subtracted from the centre y when the local player dot is drawn,
	 * so a positive product moves the dot up.
	 */
	static int localPlayerOffsetY;

	/**
	 * Two image rows, 2 * 512, the step to the third pixel row of a tile block.
	 */
	static final int TWO_ROWS = 1024;

	/**
	 * Count of filled icon slots; every read multiplies it by 1259937351 and every append adds
	 * 73083767, so any new writer must keep that same pair.
	 */
	static int mapIconCount;

	/**
	 * Tile x of each collected icon, parallel to mapIconY and mapIconSprites by slot index.
	 */
	static int[] mapIconX;

	static int[] mapIconY;

	/**
	 * Sprite for each icon, resolved from its area definition at rebuild time.
	 */
	static LoadedResource[] mapIconSprites;

	/**
	 * Multiplied by -349458655 and added to the centre x when the local player dot is drawn.
	 */
	static int localPlayerOffsetX;

	/**
	 * Compared against the top-level plane by the three rebuild methods; when they differ, this is
	 * rewritten before anything else, so a repeat call on the same plane does nothing.
	 */
	static int lastPlane = -1864361097;

	/**
	 * Matches the first and smallest value that resetIntervals puts back into the list.
	 */
	static final int FIRST_INTERVAL = 100;

	static Sprite cachedSceneSprite;

	static {
		// The icon list starts empty with 1000 slots in each parallel array, and the player dot
		// starts with no offset.
		mapIconCount = 0;
		mapIconX = new int[1000];
		mapIconY = new int[1000];
		mapIconSprites = new LoadedResource[1000];
		localPlayerOffsetX = 0;
		localPlayerOffsetY = 0;
	}

	/**
	 * Returns values[index] of the cached IntArrayDefinition for id. A missing definition, or an
	 * index at or past the end, gives 0 unless check is at most -378151351, which raises
	 * IllegalStateException instead; a negative index always gives 0.
	 */
	static int getArrayValue(int id, int index, int check) {
		try {
			IntArrayDefinition definition = (IntArrayDefinition) Definitions.get(IntArrayDefinition.cache, id);
			if (null == definition) {
				if (check <= -378151351) {
					throw new IllegalStateException();
				}
				return 0;
			}

			// E.g. with 5 values, index 4 returns values[4], while index 5 or -1 returns 0.
			if (index >= 0) {
				if (index < definition.values.length) {
					return definition.values[index];
				}

				if (check <= -378151351) {
					throw new IllegalStateException();
				}
			}
			return 0;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown as whatever wrapError returns, tagged so the failing
			// method can be traced.
			throw ExceptionWrapper.wrapError(e, "ap.az(" + ')');
		}
	}

	/**
	 * Drops the hint arrow, map scene, marker and map dot sprites. The draw methods and
	 * drawObjectOutlines index these arrays directly, so they must be assigned again before the
	 * next draw.
	 */
	static void clearSprites() {
		hintArrowSprite = null;
		CacheLoader.mapSceneSprites = null;
		markerSprites = null;
		MapDots.sprites = null;
	}

	/**
	 * Clears the same four sprite references as clearSprites.
	 */
	static void releaseSprites() {
		hintArrowSprite = null;
		CacheLoader.mapSceneSprites = null;
		markerSprites = null;
		MapDots.sprites = null;
	}

	/**
	 * 600 plus three times the level-table value, e.g. a lookup result of 10 gives 630.
	 */
	static int computeDelay(int value, int unused) {
		try {
			return 600 + LevelTable.lookup(value, (byte) 13) * 3;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ap.au(" + ')');
		}
	}

	/**
	 * Draws a MapDots.sprites[0] dot for every non-null tile on the world's current plane.
	 * Drawable worlds map tile (tx, ty) straight to minimap pixels 4*tx+2 and 4*ty+2, the tile
	 * centre at 4 pixels per tile, minus the camera pixel. Other worlds go through
	 * WorldPoints.toTopLevel from each tile's local base, and the result is divided by 32, as the
	 * camera is.
	 */
	static void markOccupiedTiles(Entry world, int x, int y, HashHolder view, RegionBounds bounds) {
		for (int tileX = 0; tileX < world.sizeX * -799319499; ++tileX) {
			for (int tileY = 0; tileY < 851290193 * world.sizeY; ++tileY) {
				if (world.tiles[world.plane * -394426845][tileX][tileY] != null) {
					// The test depends only on the world, not on the tile, so one world takes the
					// same branch for all its tiles.
					if (Entry.isDrawable(world, 141748915)) {
						MinimapPoint.drawMarker(x, y, 2 + tileX * 4 - client.cameraX * 1989589353 / 32, 4 * tileY + 2 - client.cameraY * -1552584137 / 32, view, MapDots.sprites[0], bounds, 930755532);
					} else {
						// x and z are copied into locals before release is called, and the point
						// is not touched after it.
						MinimapPoint point = WorldPoints.toTopLevel(world, Tile2.toLocalBase(tileX, -43062913), Tile2.toLocalBase(tileY, -43062913), -1140872108);
						int pointX = point.x;
						int pointZ = point.z;
						point.release(-1759550968);
						MinimapPoint.drawMarker(x, y, pointX / 32 - client.cameraX * 1989589353 / 32, pointZ / 32 - client.cameraY * -1552584137 / 32, view, MapDots.sprites[0], bounds, -609312353);
					}
				}
			}
		}

	}

	// Draws the minimap image, icons, entities, hint arrow and local player dot into the widget.
	static final void drawMinimap(CacheLoader target, int x, int y) {
		RenderContext.prepare((byte) 24);
		// A null bounds ends the draw before any clip is set, so nothing at all is drawn, not even
		// the blank fill.
		RegionBounds bounds = target.locate(ComponentContext.active, false, -1800218477);

		if (bounds == null) {
			return;
		}

		// The clip is the widget: it starts at (x, y), and the originX and originY products serve
		// as its width and height; every later layer inherits this clip.
		Rasterizer2D.setClip(x, y, 983878707 * bounds.originX + x, y + -6578329 * bounds.originY);
		// States 2 and 5 skip every layer and only fill the masked shape with 0.
		if (2 != minimapState * -1153681845 && 5 != minimapState * -1153681845) {
			// The anchor is the camera position in minimap pixels (local units / 32) inside the
			// image. x gets the 48 border; y is flipped as 464 - y, since 464 = 512 - 48 and image
			// rows run from the top while tile y counts up. The image is rotated around this point
			// by the view angle at scale 256 and masked by the bounds row tables.
			int anchorX = 1989589353 * client.cameraX / 32 + 48;
			int anchorY = 464 - client.cameraY * -1552584137 / 32;
			LoadedResource.drawRotatedMasked(MapImage.image, x, y, 983878707 * bounds.originX, bounds.originY * -6578329, anchorX, anchorY, client.minimapView.getValue(-2010153999), 256, x, y, bounds.rowStarts, bounds.rowLengths);
			HashHolder view = client.minimapView;

			// Icons use the tile centre 4*tile+2 minus the camera pixel, the same form as the tile
			// dots.
			for (int index = 0; index < mapIconCount * 1259937351; ++index) {
				MinimapPoint.drawMarker(x, y, 2 + 4 * mapIconX[index] - 1989589353 * client.cameraX / 32, mapIconY[index] * 4 + 2 - -1552584137 * client.cameraY / 32, view, mapIconSprites[index], bounds, 1924112567);
			}

			// Draw order decides overlap: map image, icons, top-level decorations and overlays,
			// sub-world targets, top-level entities, hint arrow, flag, steering icons, and finally
			// the player dot on top.
			DecorationLayer.drawDecorations(BaseWorldView.topLevel, x, y, client.minimapView, bounds, 1915343734);
			OverlayLayer.drawOverlays(BaseWorldView.topLevel, x, y, client.minimapView, bounds, -1134875449);
			Entry world = BaseWorldView.topLevel;
			HashHolder entityView = client.minimapView;

			// Each target carries its own activeWorld. Its sprite is drawn only when it is not
			// hidden and lies within 110 pixels of the camera (12100 = 110 * 110). Its world's
			// decorations, overlays and entities are drawn whenever it is not hidden, even when it
			// is too far for its sprite.
			for (int index = 0; index < world.targetIds.size((byte) 126); ++index) {
				DrawTarget2 entity = (DrawTarget2) world.targets.lookup(world.targetIds.getAt(index, 1335257275));

				if (null != entity) {
					int dx = entity.localX(1847275316) / 32 - client.cameraX * 1989589353 / 32;
					int dy = entity.localY(1052929) / 32 - -1552584137 * client.cameraY / 32;
					LoadedResource sprite = SpriteLookup.getSprite(entity.sprite, 1792778668);
					int scale = 1;
					if (!entity.isHidden(-213790204)) {
						// Facing: the full-circle mask minus the direction angle of the resolved
						// kind, plus the camera offset. Below, this is subtracted from the view
						// angle and wrapped with the same mask.
						int orientation = AngleMath.mask(271367487) - Directions.angleOf(DrawTarget2.resolveKind(entity, -1657664239), (byte) -63) + CameraOffset.value((byte) 0);

						if (null != sprite && dy * dy + dx * dx <= 12100) {
							int sin = entityView.getMaskedIndex((byte) 32);
							int cos = entityView.unpackLow((byte) 8);
							// Rotates the offset by the view's sine and cosine in 16-bit fixed
							// point (>> 16). Screen y grows downward, which is why drawY subtracts
							// rotatedY.
							int rotatedX = sin * dy + dx * cos >> 16;
							int rotatedY = dy * cos - sin * dx >> 16;
							int angle = entityView.getValue(-78403650) - orientation & AngleMath.mask(-1237719555);
							// The widget centre plus the rotated offset; the sprite is then moved
							// back by half its size so that its middle lands there.
							int drawX = rotatedX + (x + bounds.originX * 983878707 / 2);
							int drawY = y + bounds.originY * -6578329 / 2 - rotatedY;
							int width = scale * sprite.width;
							int height = sprite.height * scale;
							LoadedResource.drawRotatedMasked(sprite, drawX - width / 2, drawY - height / 2, width, height, sprite.fullWidth / 2, sprite.fullHeight / 2, angle, scale * 256, x, y, bounds.rowStarts, bounds.rowLengths);
						}

						DecorationLayer.drawDecorations(entity.activeWorld, x, y, entityView, bounds, 1055288310);
						OverlayLayer.drawOverlays(entity.activeWorld, x, y, entityView, bounds, -1416369203);
						EntityLayer.drawEntities(entity.activeWorld, x, y, entityView, bounds, (byte) 80);
					}
				}
			}

			EntityLayer.drawEntities(BaseWorldView.topLevel, x, y, client.minimapView, bounds, (byte) 123);
			// The hint blinks: it is drawn only while the cycle product modulo 20 is below 10, so
			// ten cycles on and ten off.
			if (client.input.isActive(-498618912) && -2123287191 * client.cycle % 20 < 10) {
				int type = client.input.getType(-1656183121);
				Entry hintWorld = BaseWorldView.topLevel;
				HashHolder hintView = client.minimapView;

				// Hint types: 1 is an NPC by index, 2 a tile position, 3 a player by index, 4 a
				// top-level target; any other type draws nothing.
				if (type == 1) {
					Npc npc = NpcLookup.find(client.input.getTargetIndex(-1007774181), client.world, -89770214);
					if (npc != null) {
						HintArrows.drawToward(npc.getWorld((byte) -72), 1684376003 * npc.worldX, npc.worldY * 637766831, x, y, hintView, markerSprites[1], bounds, (short) -8665);
					}
				} else if (2 == type) {
					// Type 2 finds the world containing the absolute tile, subtracts that world's
					// base to get a local tile, converts it with toLocalBase and adds the fine
					// offsets from the input.
					Entry targetWorld = client.world.findWorldViewAt(client.input.getX((byte) -50), client.input.getY(-1870888864), -1632537652);
					HintArrows.drawToward(targetWorld, Tile2.toLocalBase(client.input.getX((byte) 87) - targetWorld.baseX * 748903735, -43062913) + client.input.getOffsetX(-502808739), Tile2.toLocalBase(client.input.getY(-1870888864) - targetWorld.baseY * -1676715955, -43062913) + client.input.getOffsetY(-2086942289), x, y, hintView, markerSprites[1], bounds, (short) -15550);
				} else if (3 == type) {
					Player player = PlayerLookup.find(client.input.getTargetIndex(-1007774181), client.world, 1420793891);
					if (null != player) {
						HintArrows.drawToward(player.getWorld((byte) -15), player.worldX * 1684376003, player.worldY * 637766831, x, y, hintView, markerSprites[1], bounds, (short) -14461);
					}
				} else if (4 == type) {
					int targetIndex = client.input.getTargetIndex(-1007774181);
					DrawTarget2 hintTarget = (DrawTarget2) BaseWorldView.topLevel.targets.lookup(targetIndex);
					if (null != hintTarget) {
						HintArrows.drawToward(BaseWorldView.topLevel, hintTarget.localX(1793179606), hintTarget.localY(1052929), x, y, hintView, markerSprites[1], bounds, (short) 872);
					}
				}
			}

			// The flag marker shows only while the destinationX product is non-zero; its vertical
			// position comes from clickY.
			if (-1620454521 * client.destinationX != 0) {
				MinimapPoint.drawMarker(x, y, 2 + 2108116508 * client.destinationX - client.cameraX * 1989589353 / 32, client.clickY * 1350455020 + 2 - client.cameraY * -1552584137 / 32, client.minimapView, markerSprites[0], bounds, 1504993636);
			}

			// The length check guards sprites 2 and 3. The icon toward the mouse appears only
			// while the mouse snapshot lies inside the mask, and the stored-direction icon only
			// while the destinationTimer product is above 0.
			if (client.world.getUnderlayFor(0, 1682310231) == StepMode.STEER && markerSprites.length >= 4) {
				int centerX = bounds.originX * 983878707 / 2 + x;
				int centerY = -6578329 * bounds.originY / 2 + y;
				if (bounds.contains(3463869 * MouseHandler.snapshotX - x, MouseHandler.snapshotY * -2093701733 - y, -1127273189)) {
					DirectionIcon.draw(centerX, centerY, MinimapMath.angleToMouse(x, y, bounds, -366937526), markerSprites[2], (byte) 85);
				}

				if (client.destinationTimer * -1203387173 > 0) {
					DirectionIcon.draw(centerX, centerY, client.destinationAngle * 1814651489, markerSprites[3], (byte) 35);
				}
			}

			Player localPlayer = LocalPlayer.get(-1229985079);
			// The player is a 3x3 rectangle; the -1 on each axis centres it on the widget centre
			// plus the stored offsets.
			if (null != localPlayer && !localPlayer.invisible) {
				Rasterizer2D.fillRect(localPlayerOffsetX * -349458655 + (983878707 * bounds.originX / 2 + x) - 1, y + -6578329 * bounds.originY / 2 - -34309973 * localPlayerOffsetY - 1, 3, 3, 16777215);
			}
		} else {
			// Blank mode fills only the masked rows, not the whole clip rectangle.
			Rasterizer2D.fillMasked(x, y, 0, bounds.rowStarts, bounds.rowLengths);
		}
	}

	/**
	 * Draws the same tile-dot pass as markOccupiedTiles: one MapDots.sprites[0] dot per non-null
	 * tile on the world's current plane.
	 */
	static void plotOccupiedTiles(Entry world, int x, int y, HashHolder view, RegionBounds bounds) {
		for (int tileX = 0; tileX < world.sizeX * -799319499; ++tileX) {
			for (int tileY = 0; tileY < 851290193 * world.sizeY; ++tileY) {
				if (world.tiles[world.plane * -394426845][tileX][tileY] != null) {
					if (Entry.isDrawable(world, -296687684)) {
						MinimapPoint.drawMarker(x, y, 2 + tileX * 4 - client.cameraX * 1989589353 / 32, 4 * tileY + 2 - client.cameraY * -1552584137 / 32, view, MapDots.sprites[0], bounds, -477041987);
					} else {
						MinimapPoint point = WorldPoints.toTopLevel(world, Tile2.toLocalBase(tileX, -43062913), Tile2.toLocalBase(tileY, -43062913), -334332110);
						int pointX = point.x;
						int pointZ = point.z;
						point.release(95687709);
						MinimapPoint.drawMarker(x, y, pointX / 32 - client.cameraX * 1989589353 / 32, pointZ / 32 - client.cameraY * -1552584137 / 32, view, MapDots.sprites[0], bounds, -1637105615);
					}
				}
			}
		}

	}

	/**
	 * Draws the same layers in the same order as drawMinimap, with the same blank path for states
	 * 2 and 5.
	 */
	static final void renderMinimap(CacheLoader target, int x, int y) {
		RenderContext.prepare((byte) -23);
		RegionBounds bounds = target.locate(ComponentContext.active, false, -1747458868);

		if (bounds == null) {
			return;
		}

		Rasterizer2D.setClip(x, y, 983878707 * bounds.originX + x, y + -6578329 * bounds.originY);
		if (2 != minimapState * -1153681845 && 5 != minimapState * -1153681845) {
			int anchorX = 1989589353 * client.cameraX / 32 + 48;
			int anchorY = 464 - client.cameraY * -1552584137 / 32;
			LoadedResource.drawRotatedMasked(MapImage.image, x, y, 983878707 * bounds.originX, bounds.originY * -6578329, anchorX, anchorY, client.minimapView.getValue(-212409232), 256, x, y, bounds.rowStarts, bounds.rowLengths);
			HashHolder view = client.minimapView;

			for (int index = 0; index < mapIconCount * 1259937351; ++index) {
				MinimapPoint.drawMarker(x, y, 2 + 4 * mapIconX[index] - 1989589353 * client.cameraX / 32, mapIconY[index] * 4 + 2 - -1552584137 * client.cameraY / 32, view, mapIconSprites[index], bounds, 432652680);
			}

			DecorationLayer.drawDecorations(BaseWorldView.topLevel, x, y, client.minimapView, bounds, 1275101040);
			OverlayLayer.drawOverlays(BaseWorldView.topLevel, x, y, client.minimapView, bounds, 1748751457);
			Entry world = BaseWorldView.topLevel;
			HashHolder entityView = client.minimapView;

			for (int index = 0; index < world.targetIds.size((byte) 126); ++index) {
				DrawTarget2 entity = (DrawTarget2) world.targets.lookup(world.targetIds.getAt(index, 1335257275));

				if (null != entity) {
					int dx = entity.localX(1617578421) / 32 - client.cameraX * 1989589353 / 32;
					int dy = entity.localY(1052929) / 32 - -1552584137 * client.cameraY / 32;
					LoadedResource sprite = SpriteLookup.getSprite(entity.sprite, 1994110500);
					int scale = 1;
					if (!entity.isHidden(-213790204)) {
						int orientation = AngleMath.mask(-2124507651) - Directions.angleOf(DrawTarget2.resolveKind(entity, -864105436), (byte) -40) + CameraOffset.value((byte) 0);

						// Entity sprites farther than 110 minimap pixels from the camera are left
						// out, while the layers of their world below still draw.
						if (null != sprite && dy * dy + dx * dx <= 12100) {
							int sin = entityView.getMaskedIndex((byte) 32);
							int cos = entityView.unpackLow((byte) 8);
							int rotatedX = sin * dy + dx * cos >> 16;
							int rotatedY = dy * cos - sin * dx >> 16;
							int angle = entityView.getValue(982659842) - orientation & AngleMath.mask(-1977979137);
							int drawX = rotatedX + (x + bounds.originX * 983878707 / 2);
							int drawY = y + bounds.originY * -6578329 / 2 - rotatedY;
							int width = scale * sprite.width;
							int height = sprite.height * scale;
							LoadedResource.drawRotatedMasked(sprite, drawX - width / 2, drawY - height / 2, width, height, sprite.fullWidth / 2, sprite.fullHeight / 2, angle, scale * 256, x, y, bounds.rowStarts, bounds.rowLengths);
						}

						DecorationLayer.drawDecorations(entity.activeWorld, x, y, entityView, bounds, 294830650);
						OverlayLayer.drawOverlays(entity.activeWorld, x, y, entityView, bounds, -97848698);
						EntityLayer.drawEntities(entity.activeWorld, x, y, entityView, bounds, (byte) 108);
					}
				}
			}

			EntityLayer.drawEntities(BaseWorldView.topLevel, x, y, client.minimapView, bounds, (byte) 91);
			// Same blink window as drawMinimap: drawn for 10 of every 20 cycles.
			if (client.input.isActive(-1755458462) && -2123287191 * client.cycle % 20 < 10) {
				int type = client.input.getType(-1656183121);
				Entry hintWorld = BaseWorldView.topLevel;
				HashHolder hintView = client.minimapView;

				if (type == 1) {
					Npc npc = NpcLookup.find(client.input.getTargetIndex(-1007774181), client.world, -89770214);
					if (npc != null) {
						HintArrows.drawToward(npc.getWorld((byte) -48), 1684376003 * npc.worldX, npc.worldY * 637766831, x, y, hintView, markerSprites[1], bounds, (short) -17686);
					}
				} else if (2 == type) {
					Entry targetWorld = client.world.findWorldViewAt(client.input.getX((byte) -54), client.input.getY(-1870888864), -1632537652);
					HintArrows.drawToward(targetWorld, Tile2.toLocalBase(client.input.getX((byte) 1) - targetWorld.baseX * 748903735, -43062913) + client.input.getOffsetX(-502808739), Tile2.toLocalBase(client.input.getY(-1870888864) - targetWorld.baseY * -1676715955, -43062913) + client.input.getOffsetY(-2095445787), x, y, hintView, markerSprites[1], bounds, (short) -9761);
				} else if (3 == type) {
					Player player = PlayerLookup.find(client.input.getTargetIndex(-1007774181), client.world, -220353432);
					if (null != player) {
						HintArrows.drawToward(player.getWorld((byte) -107), player.worldX * 1684376003, player.worldY * 637766831, x, y, hintView, markerSprites[1], bounds, (short) -2858);
					}
				} else if (4 == type) {
					int targetIndex = client.input.getTargetIndex(-1007774181);
					DrawTarget2 hintTarget = (DrawTarget2) BaseWorldView.topLevel.targets.lookup(targetIndex);
					if (null != hintTarget) {
						HintArrows.drawToward(BaseWorldView.topLevel, hintTarget.localX(1843923250), hintTarget.localY(1052929), x, y, hintView, markerSprites[1], bounds, (short) -6916);
					}
				}
			}

			if (-1620454521 * client.destinationX != 0) {
				MinimapPoint.drawMarker(x, y, 2 + 2108116508 * client.destinationX - client.cameraX * 1989589353 / 32, client.clickY * 1350455020 + 2 - client.cameraY * -1552584137 / 32, client.minimapView, markerSprites[0], bounds, -1833749096);
			}

			if (client.world.getUnderlayFor(0, 1773987397) == StepMode.STEER && markerSprites.length >= 4) {
				int centerX = bounds.originX * 983878707 / 2 + x;
				int centerY = -6578329 * bounds.originY / 2 + y;
				if (bounds.contains(3463869 * MouseHandler.snapshotX - x, MouseHandler.snapshotY * -2093701733 - y, -813720410)) {
					DirectionIcon.draw(centerX, centerY, MinimapMath.angleToMouse(x, y, bounds, 681899252), markerSprites[2], (byte) 108);
				}

				if (client.destinationTimer * -1203387173 > 0) {
					DirectionIcon.draw(centerX, centerY, client.destinationAngle * 1814651489, markerSprites[3], (byte) 65);
				}
			}

			// The dot is skipped when there is no local player or the player is invisible.
			Player localPlayer = LocalPlayer.get(-1229985079);
			if (null != localPlayer && !localPlayer.invisible) {
				Rasterizer2D.fillRect(localPlayerOffsetX * -349458655 + (983878707 * bounds.originX / 2 + x) - 1, y + -6578329 * bounds.originY / 2 - -34309973 * localPlayerOffsetY - 1, 3, 3, 16777215);
			}
		} else {
			Rasterizer2D.fillMasked(x, y, 0, bounds.rowStarts, bounds.rowLengths);
		}
	}

	/**
	 * Another copy of the tile-dot pass, using MapDots.sprites[0] for each non-null tile of the
	 * current plane.
	 */
	static void drawOccupiedTiles(Entry world, int x, int y, HashHolder view, RegionBounds bounds) {
		for (int tileX = 0; tileX < world.sizeX * -799319499; ++tileX) {
			for (int tileY = 0; tileY < 851290193 * world.sizeY; ++tileY) {
				if (world.tiles[world.plane * -394426845][tileX][tileY] != null) {
					if (Entry.isDrawable(world, -430504465)) {
						MinimapPoint.drawMarker(x, y, 2 + tileX * 4 - client.cameraX * 1989589353 / 32, 4 * tileY + 2 - client.cameraY * -1552584137 / 32, view, MapDots.sprites[0], bounds, 1617031490);
					} else {
						MinimapPoint point = WorldPoints.toTopLevel(world, Tile2.toLocalBase(tileX, -43062913), Tile2.toLocalBase(tileY, -43062913), -394531528);
						int pointX = point.x;
						int pointZ = point.z;
						point.release(-1091085904);
						MinimapPoint.drawMarker(x, y, pointX / 32 - client.cameraX * 1989589353 / 32, pointZ / 32 - client.cameraY * -1552584137 / 32, view, MapDots.sprites[0], bounds, -1074224543);
					}
				}
			}
		}

	}

	/**
	 * Clears the same four sprite references as the other release methods.
	 */
	static void disposeSprites() {
		hintArrowSprite = null;
		CacheLoader.mapSceneSprites = null;
		markerSprites = null;
		MapDots.sprites = null;
	}

	/**
	 * Same tile-dot pass again, with the same drawable test choosing between direct tile pixels
	 * and top-level conversion.
	 */
	static void showOccupiedTiles(Entry world, int x, int y, HashHolder view, RegionBounds bounds) {
		for (int tileX = 0; tileX < world.sizeX * -799319499; ++tileX) {
			for (int tileY = 0; tileY < 851290193 * world.sizeY; ++tileY) {
				if (world.tiles[world.plane * -394426845][tileX][tileY] != null) {
					if (Entry.isDrawable(world, 824281500)) {
						MinimapPoint.drawMarker(x, y, 2 + tileX * 4 - client.cameraX * 1989589353 / 32, 4 * tileY + 2 - client.cameraY * -1552584137 / 32, view, MapDots.sprites[0], bounds, -82365496);
					} else {
						MinimapPoint point = WorldPoints.toTopLevel(world, Tile2.toLocalBase(tileX, -43062913), Tile2.toLocalBase(tileY, -43062913), -873668413);
						int pointX = point.x;
						int pointZ = point.z;
						point.release(-2135938764);
						MinimapPoint.drawMarker(x, y, pointX / 32 - client.cameraX * 1989589353 / 32, pointZ / 32 - client.cameraY * -1552584137 / 32, view, MapDots.sprites[0], bounds, -649317267);
					}
				}
			}
		}

	}

	/**
	 * Places the sprite on a circle of radius 30 around (x, y). Angles use a 2048-step circle
	 * masked with 0x7ff, so each direction step of 128 adds a sixteenth of a turn to the minimap
	 * view angle; e.g. direction 4 adds 512, a quarter turn. The cosine table is read as 16-bit
	 * fixed point, and the sprite is centred using half its larger full dimension and rotated by
	 * the same angle in radians.
	 */
	static void drawOrbitingIcon(int x, int y, int direction, LoadedResource sprite) {
		int angle = direction * 128 + HashHolder.getAngle(client.minimapView, (byte) 106) & 0x7ff;
		int radius = 30;
		int drawX = x - (AngleTables.scaledSine(angle, -248997634) * radius);
		int drawY = y + (int) (TrigTables.cosine[angle & 0x7ff] / 65536.0 * radius);
		int half = Math.max(sprite.fullWidth, sprite.fullHeight) / 2;
		sprite.drawRotated(drawX - half, drawY - half, sprite.fullWidth, sprite.fullHeight, sprite.fullWidth / 2, sprite.fullHeight / 2, Angles.toRadians(angle, -885756100), 256);
	}

	// Draws a sprite at a minimap offset; far offsets are drawn clipped to the minimap shape.
	static void drawEdgeMarker(int x, int y, int dx, int dy, HashHolder view, LoadedResource sprite, RegionBounds bounds) {
		if (sprite == null) {
			return;
		}

		// Squared distances are compared: beyond 6400 (80 pixels) nothing is drawn, beyond 2500
		// (50 pixels) the sprite is clipped to the mask rows, and nearer it is drawn plainly. E.g.
		// dx = 40 and dy = 40 give 3200, so that sprite is clipped.
		int distance = dy * dy + dx * dx;
		if (distance > 6400) {
			return;
		}

		int sin = view.getMaskedIndex((byte) 32);
		int cos = view.unpackLow((byte) 8);
		int rotatedX = dy * sin + cos * dx >> 16;
		int rotatedY = cos * dy - sin * dx >> 16;
		if (distance > 2500) {
			// drawClipped takes widget-relative coordinates and gets x, y and the widget size
			// separately, while drawAt takes screen coordinates, which is why only the second call
			// adds x and y.
			sprite.drawClipped(rotatedX + bounds.originX * 983878707 / 2 - sprite.width / 2, bounds.originY * -6578329 / 2 - rotatedY - sprite.height / 2, x, y, 983878707 * bounds.originX, -6578329 * bounds.originY, bounds.rowStarts, bounds.rowLengths);
		} else {
			LoadedResource.drawAt(sprite, rotatedX + (x + 983878707 * bounds.originX / 2) - sprite.width / 2, bounds.originY * -6578329 / 2 + y - rotatedY - sprite.height / 2);
		}
	}

	/**
	 * Returns the team product of the local player, or 0 when there is no local player.
	 */
	static int getLocalTeam(int unused) {
		try {
			Player localPlayer = LocalPlayer.get(-1229985079);
			return null != localPlayer ? 878419689 * localPlayer.team : 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ap.ea(" + ')');
		}
	}

	/**
	 * Stores the source in ConfigHolder.source, replacing any earlier one.
	 */
	public static void setConfigSource(ConfigSource source, int unused) {
		try {
			ConfigHolder.source = source;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ap.an(" + ')');
		}
	}

	/**
	 * Converts the target to top-level coordinates, then to minimap pixels relative to the camera.
	 * Between 65 and 300 pixels (4225 < d² < 90000) it draws an arrow on a ring of radius half the
	 * widget width minus 25, pointing at the target; closer or farther it draws the plain marker
	 * at the offset.
	 */
	static final void drawHintArrow(Entry world, int tileX, int tileY, int x, int y, HashHolder view, LoadedResource sprite, RegionBounds bounds) {
		MinimapPoint point = WorldPoints.toTopLevel(world, tileX, tileY, -1856406123);
		int pointX = point.x;
		int pointZ = point.z;
		point.release(-1270073768);
		int dx = pointX / 32 - 1989589353 * client.cameraX / 32;
		int dy = pointZ / 32 - -1552584137 * client.cameraY / 32;
		int distance = dx * dx + dy * dy;
		if (distance > 4225 && distance < 90000) {
			int sin = view.getMaskedIndex((byte) 32);
			int cos = view.unpackLow((byte) 8);
			// atan2(rotatedX, rotatedY) measures from straight up, so sin gives the x offset and
			// cos the upward offset, which is subtracted from screen y. E.g. a target straight to
			// the right gives π/2, an offset of (radius, 0).
			double angle = Math.atan2(dy * sin + dx * cos >> 16, dy * cos - sin * dx >> 16);
			int radius = 983878707 * bounds.originX / 2 - 25;
			int offsetX = (int) (Math.sin(angle) * radius);
			int offsetY = (int) (Math.cos(angle) * radius);
			int size = 20;
			// A 20x20 box centred on the ring point, raised 10 more pixels and rotated about (15,
			// 15).
			hintArrowSprite.drawRotated(983878707 * bounds.originX / 2 + x - size / 2 + offsetX, bounds.originY * -6578329 / 2 + y - size / 2 - offsetY - 10, size, size, 15, 15, angle, 256);
		} else {
			MinimapPoint.drawMarker(x, y, dx, dy, view, sprite, bounds, -938925149);
		}
	}

	/**
	 * Makes the same arrow-or-marker choice as drawHintArrow, with the same ring, radius and
	 * distance limits.
	 */
	static final void drawHintArrowMarker(Entry world, int tileX, int tileY, int x, int y, HashHolder view, LoadedResource sprite, RegionBounds bounds) {
		MinimapPoint point = WorldPoints.toTopLevel(world, tileX, tileY, -590482687);
		int pointX = point.x;
		int pointZ = point.z;
		point.release(-1160466764);
		int dx = pointX / 32 - 1989589353 * client.cameraX / 32;
		int dy = pointZ / 32 - -1552584137 * client.cameraY / 32;
		int distance = dx * dx + dy * dy;
		if (distance > 4225 && distance < 90000) {
			int sin = view.getMaskedIndex((byte) 32);
			int cos = view.unpackLow((byte) 8);
			double angle = Math.atan2(dy * sin + dx * cos >> 16, dy * cos - sin * dx >> 16);
			int radius = 983878707 * bounds.originX / 2 - 25;
			int offsetX = (int) (Math.sin(angle) * radius);
			int offsetY = (int) (Math.cos(angle) * radius);
			int size = 20;
			hintArrowSprite.drawRotated(983878707 * bounds.originX / 2 + x - size / 2 + offsetX, bounds.originY * -6578329 / 2 + y - size / 2 - offsetY - 10, size, size, 15, 15, angle, 256);
		} else {
			MinimapPoint.drawMarker(x, y, dx, dy, view, sprite, bounds, 1603036162);
		}
	}

	// Draws wall, wall decoration and ground object outlines of one tile into the minimap image.
	static final void drawObjectOutlines(int plane, int tileX, int tileY, int wallColor, int doorColor) {
		SceneCamera scene = BaseWorldView.topLevel.scene;
		// A zero tag means the tile has no wall.
		long wallTag = SceneCamera.getWallTag(scene, plane, tileX, tileY);
		if (wallTag != 0L) {
			int config = scene.getObjectFlags(plane, tileX, tileY, wallTag);
			// In the object flags, bits 6-7 give one of four rotations and the low five bits give
			// the shape.
			int rotation = config >> 6 & 3;
			int shape = config & 0x1f;
			int color = wallColor;
			// Non-plain tags take doorColor instead of wallColor.
			if (wallTag != 0L && !TagFlags.isPlain(wallTag)) {
				color = doorColor;
			}

			int[] pixels = MapImage.image.pixels;
			// Top-left pixel of the tile's 4x4 block. Rows are flipped, so tile 103 lands on the
			// row at 48, and each tile spans four image rows (2048 = 4 * 512). E.g. tileX 1 and
			// tileY 102 give 2048 + 4 + 24624 = 26676.
			int offset = (103 - tileY) * 2048 + (4 * tileX + 24624);
			ObjectDefinition definition = ObjectDefinitions.get(ObjectTag.getId(wallTag), (byte) -120);
			// A definition with a map scene sprite draws that sprite instead of pixel outlines. If
			// the sprite slot is null, nothing is drawn for the wall. CacheLoader.mapSceneSprites
			// must be loaded, because the sprite release methods set it to null.
			if (647996607 * definition.mapSceneId != -1) {
				Frame mapScene = CacheLoader.mapSceneSprites[definition.mapSceneId * 647996607];
				if (mapScene != null) {
					// The sprite is centred over the object's footprint, with its top at the
					// footprint's upper edge in the flipped rows, 48 + 4 * (104 - tileY - sizeY).
					Frame.drawSprite(mapScene, 4 * tileX + 48 + (definition.sizeX * -985488548 - mapScene.width) / 2, (-589125540 * definition.sizeY - mapScene.height) / 2 + (4 * (104 - tileY - 926460439 * definition.sizeY) + 48));
				}
			} else {
				// Shapes 0 and 2 draw one 4-pixel edge chosen by rotation: 0 the left column (+0,
				// +512, +1024, +1536), 1 the top row, 2 the right column, 3 the bottom row.
				if (0 == shape || shape == 2) {
					if (0 == rotation) {
						pixels[offset] = color;
						pixels[offset + 512] = color;
						pixels[offset + 1024] = color;
						pixels[offset + 1536] = color;
					} else if (1 == rotation) {
						pixels[offset] = color;
						pixels[offset + 1] = color;
						pixels[offset + 2] = color;
						pixels[3 + offset] = color;
					} else if (2 == rotation) {
						pixels[3 + offset] = color;
						pixels[512 + (3 + offset)] = color;
						pixels[1024 + (offset + 3)] = color;
						pixels[offset + 3 + 1536] = color;
					} else if (rotation == 3) {
						pixels[1536 + offset] = color;
						pixels[1 + (offset + 1536)] = color;
						pixels[1536 + offset + 2] = color;
						pixels[3 + (offset + 1536)] = color;
					}
				}

				// Shape 3 sets a single corner pixel: top-left, top-right, bottom-right or
				// bottom-left for rotations 0 to 3.
				if (3 == shape) {
					if (rotation == 0) {
						pixels[offset] = color;
					} else if (1 == rotation) {
						pixels[offset + 3] = color;
					} else if (rotation == 2) {
						pixels[3 + offset + 1536] = color;
					} else if (rotation == 3) {
						pixels[offset + 1536] = color;
					}
				}

				// Shape 2 adds a second edge, so together with the block above it forms a corner:
				// rotation 0 gives left and top, 1 top and right, 2 right and bottom, 3 bottom and
				// left.
				if (shape == 2) {
					if (rotation == 3) {
						pixels[offset] = color;
						pixels[offset + 512] = color;
						pixels[offset + 1024] = color;
						pixels[1536 + offset] = color;
					} else if (rotation == 0) {
						pixels[offset] = color;
						pixels[1 + offset] = color;
						pixels[offset + 2] = color;
						pixels[3 + offset] = color;
					} else if (rotation == 1) {
						pixels[3 + offset] = color;
						pixels[offset + 3 + 512] = color;
						pixels[offset + 3 + 1024] = color;
						pixels[offset + 3 + 1536] = color;
					} else if (rotation == 2) {
						pixels[offset + 1536] = color;
						pixels[1 + (offset + 1536)] = color;
						pixels[2 + (offset + 1536)] = color;
						pixels[1536 + offset + 3] = color;
					}
				}
			}
		}

		// Wall decorations use the same flag layout; without a scene sprite, only shape 9 is
		// drawn, as a diagonal.
		long decorationTag = scene.getDecorationTag(plane, tileX, tileY);
		if (0L != decorationTag) {
			int config = scene.getObjectFlags(plane, tileX, tileY, decorationTag);
			int rotation = config >> 6 & 3;
			int shape = config & 0x1f;
			ObjectDefinition definition = ObjectDefinitions.get(ObjectTag.getId(decorationTag), (byte) -61);
			if (definition.mapSceneId * 647996607 != -1) {
				Frame mapScene = CacheLoader.mapSceneSprites[definition.mapSceneId * 647996607];
				if (null != mapScene) {
					int offsetX = (-985488548 * definition.sizeX - mapScene.width) / 2;
					int offsetY = (-589125540 * definition.sizeY - mapScene.height) / 2;
					Frame.drawSprite(mapScene, 4 * tileX + 48 + offsetX, 48 + (104 - tileY - 926460439 * definition.sizeY) * 4 + offsetY);
				}
			} else if (9 == shape) {
				// The shape 9 colour is fixed rather than random per rebuild, with a separate
				// value for non-plain tags.
				int color = 15658734;
				if (decorationTag != 0L && !TagFlags.isPlain(decorationTag)) {
					color = 15597568;
				}

				int[] pixels = MapImage.image.pixels;
				int offset = (103 - tileY) * 2048 + (tileX * 4 + 24624);
				// Rotations 1 and 3 run from top-left to bottom-right and rotations 0 and 2 from
				// bottom-left to top-right, one pixel per row.
				if (rotation != 0 && 2 != rotation) {
					pixels[offset] = color;
					pixels[512 + offset + 1] = color;
					pixels[1024 + offset + 2] = color;
					pixels[offset + 1536 + 3] = color;
				} else {
					pixels[1536 + offset] = color;
					pixels[1 + (offset + 1024)] = color;
					pixels[2 + (offset + 512)] = color;
					pixels[offset + 3] = color;
				}
			}
		}

		// Ground objects are drawn only as scene sprites; they have no pixel fallback.
		long groundTag = scene.getGroundObjectTag(plane, tileX, tileY);
		if (0L != groundTag) {
			ObjectDefinition definition = ObjectDefinitions.get(ObjectTag.getId(groundTag), (byte) -47);
			if (definition.mapSceneId * 647996607 != -1) {
				Frame mapScene = CacheLoader.mapSceneSprites[definition.mapSceneId * 647996607];
				if (null != mapScene) {
					int offsetX = (-985488548 * definition.sizeX - mapScene.width) / 2;
					int offsetY = (-589125540 * definition.sizeY - mapScene.height) / 2;
					Frame.drawSprite(mapScene, 48 + 4 * tileX + offsetX, 48 + (104 - tileY - definition.sizeY * 926460439) * 4 + offsetY);
				}
			}
		}

	}

	// Turns a click on the minimap into a walk request or a steering direction.
	public static final void handleMinimapClick(CacheLoader target, int x, int y) {
		if (0 != minimapState * -1153681845 && -1153681845 * minimapState != 3) {
			return;
		}

		// A press counts in snapshot state 1 at any time, or in state 4 only while no action is
		// busy, and never while input is ignored.
		if (!client.ignoreInput && (MouseHandler.snapshotStateAlt * -1825658975 == 1 || !ActionHandler.busy && -1825658975 * MouseHandler.snapshotStateAlt == 4)) {
			// Locate is called with true here but with false when drawing.
			RegionBounds bounds = target.locate(ComponentContext.active, true, 1684493301);
			if (bounds == null) {
				return;
			}

			// The press is taken relative to the widget, then to its centre, rotated back through
			// the view angle in 11-bit fixed point, added to the camera in local units and shifted
			// right by 7 to give a tile.
			int relativeX = -71046919 * MouseHandler.lastClickX - x;
			int relativeY = 127809541 * MouseHandler.snapshotLastY - y;
			if (bounds.contains(relativeX, relativeY, -345111933)) {
				int offsetX = relativeX - bounds.originX * 983878707 / 2;
				int offsetY = relativeY - -6578329 * bounds.originY / 2;
				int angle = client.minimapView.getValue(616534924);
				int sine = SineLookup.sine(angle, -717494769);
				int cosine = BaseWorldView.cosine(angle, (byte) -1);
				int rotatedX = cosine * offsetX + offsetY * sine >> 11;
				int rotatedY = cosine * offsetY - sine * offsetX >> 11;
				int targetX = 1989589353 * client.cameraX + rotatedX >> 7;
				// y is subtracted because a press below the centre means a smaller tile y.
				int targetY = client.cameraY * -1552584137 - rotatedY >> 7;
				// Only WALK and STEER act; any other mode ignores the press.
				StepMode mode = client.world.getUnderlayFor(0, 1661912257);
				if (mode == StepMode.WALK) {
					WalkRequest.send(targetX, targetY, offsetX, offsetY, 276180049);
				} else if (mode == StepMode.STEER) {
					// Steering stores the angle and arms destinationTimer, which makes the draw
					// methods show the stored-direction icon while the timer product is above 0;
					// the request sends the same angle.
					client.destinationAngle = MinimapMath.angleToMouse(x, y, bounds, -839335496) * 1435419041;
					client.destinationTimer = -1048986694;
					SteerRequest.send(client.destinationAngle * 1814651489, (byte) 7);
				}
			}
		}
	}

	/**
	 * Static-only class: constructing it always throws Error.
	 */
	SceneDrawer() throws Throwable {
		throw new Error();
	}

	// Redraws the minimap image and collects map icons when the plane has changed.
	static final void rebuildMinimap() {
		// Runs only when the top-level plane differs from lastPlane, which is updated before the
		// work begins.
		if (lastPlane * 224448953 != -394426845 * BaseWorldView.topLevel.plane) {
			lastPlane = -1579092805 * BaseWorldView.topLevel.plane;
			int plane = BaseWorldView.topLevel.plane * -394426845;
			int[] pixels = MapImage.image.pixels;
			int length = pixels.length;
			// Every pixel is reset to 1 first, so blocks where no tile is drawn hold that value
			// and not the previous plane's colours.
			for (int index = 0; index < length; ++index) {
				pixels[index] = 1;
			}

			// Only tiles 1 to 102 are drawn, so the outer ring of the 104x104 area keeps the fill
			// value. The offset starts at 24628 = 24624 + 4 for tileX 1 and steps 4 pixels per
			// tile.
			for (int tileY = 1; tileY < 103; ++tileY) {
				int offset = 24628 + 2048 * (103 - tileY);
				for (int tileX = 1; tileX < 103; ++tileX) {
					// A tile with neither bit of 0x18 is drawn from this plane. A tile whose plane
					// above has bit 8 is drawn again from that plane afterwards, overwriting the
					// block.
					if (0 == (BaseWorldView.topLevel.tileFlags[plane][tileX][tileY] & 0x18)) {
						SceneCamera.drawMinimapTile(BaseWorldView.topLevel.scene, pixels, offset, 512, plane, tileX, tileY);
					}

					if (plane < 3 && 0 != (BaseWorldView.topLevel.tileFlags[plane + 1][tileX][tileY] & 8)) {
						SceneCamera.drawMinimapTile(BaseWorldView.topLevel.scene, pixels, offset, 512, 1 + plane, tileX, tileY);
					}

					offset += 4;
				}
			}

			// Each channel of wallColor is 238 plus a random -10..9, so 228 to 247; doorColor uses
			// the same range in the red channel only. New colours are picked on every rebuild.
			int wallColor = (238 + (int) (Math.random() * 20.0) - 10 << 16) + (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
			int doorColor = 238 + (int) (Math.random() * 20.0) - 10 << 16;
			// Binding comes after the pixel pass and before the object pass, so only the object
			// pass draws through the bound target.
			MapImage.image.bindAsTarget();
			for (int tileY = 1; tileY < 103; ++tileY) {
				for (int tileX = 1; tileX < 103; ++tileX) {
					if ((BaseWorldView.topLevel.tileFlags[plane][tileX][tileY] & 0x18) == 0) {
						MinimapWalls.drawObjects(plane, tileX, tileY, wallColor, doorColor, (byte) 75);
					}

					if (plane < 3 && 0 != (BaseWorldView.topLevel.tileFlags[1 + plane][tileX][tileY] & 8)) {
						MinimapWalls.drawObjects(plane + 1, tileX, tileY, wallColor, doorColor, (byte) 113);
					}
				}
			}

			// The icon list is rebuilt from scratch. Each ground object on the current plane adds
			// its sprite and tile when its definition names a non-negative area that is shown on
			// the minimap; the arrays hold 1000 entries.
			mapIconCount = 0;
			for (int tileX = 0; tileX < 104; ++tileX) {
				for (int tileY = 0; tileY < 104; ++tileY) {
					long groundTag = BaseWorldView.topLevel.scene.getGroundObjectTag(-394426845 * BaseWorldView.topLevel.plane, tileX, tileY);
					if (groundTag != 0L) {
						int areaId = ObjectDefinitions.get(ObjectTag.getId(groundTag), (byte) -65).mapIconId * -2143498689;
						if (areaId >= 0 && AreaDefinition.get(areaId, -1528532394).showOnMinimap) {
							mapIconSprites[1259937351 * mapIconCount] = AreaDefinition.get(areaId, -1528532394).getSprite(false, 1761410519);
							mapIconX[mapIconCount * 1259937351] = tileX;
							mapIconY[mapIconCount * 1259937351] = tileY;
							mapIconCount += 73083767;
						}
					}
				}
			}

			// The world map refresh runs only after both the image and the icon list are complete.
			WorldMapManager.instance.refresh(-534004743);
		}
	}

	/**
	 * Performs the same rebuild as rebuildMinimap, under the same lastPlane check.
	 */
	static final void refreshMinimap() {
		if (lastPlane * 224448953 != -394426845 * BaseWorldView.topLevel.plane) {
			lastPlane = -1579092805 * BaseWorldView.topLevel.plane;
			int plane = BaseWorldView.topLevel.plane * -394426845;
			int[] pixels = MapImage.image.pixels;
			int length = pixels.length;
			// Same reset to 1 as in rebuildMinimap, before any tile is drawn.
			for (int index = 0; index < length; ++index) {
				pixels[index] = 1;
			}

			for (int tileY = 1; tileY < 103; ++tileY) {
				int offset = 24628 + 2048 * (103 - tileY);
				for (int tileX = 1; tileX < 103; ++tileX) {
					if (0 == (BaseWorldView.topLevel.tileFlags[plane][tileX][tileY] & 0x18)) {
						SceneCamera.drawMinimapTile(BaseWorldView.topLevel.scene, pixels, offset, 512, plane, tileX, tileY);
					}

					if (plane < 3 && 0 != (BaseWorldView.topLevel.tileFlags[plane + 1][tileX][tileY] & 8)) {
						SceneCamera.drawMinimapTile(BaseWorldView.topLevel.scene, pixels, offset, 512, 1 + plane, tileX, tileY);
					}

					offset += 4;
				}
			}

			int wallColor = (238 + (int) (Math.random() * 20.0) - 10 << 16) + (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
			int doorColor = 238 + (int) (Math.random() * 20.0) - 10 << 16;
			MapImage.image.bindAsTarget();
			for (int tileY = 1; tileY < 103; ++tileY) {
				for (int tileX = 1; tileX < 103; ++tileX) {
					if ((BaseWorldView.topLevel.tileFlags[plane][tileX][tileY] & 0x18) == 0) {
						MinimapWalls.drawObjects(plane, tileX, tileY, wallColor, doorColor, (byte) 60);
					}

					if (plane < 3 && 0 != (BaseWorldView.topLevel.tileFlags[1 + plane][tileX][tileY] & 8)) {
						MinimapWalls.drawObjects(plane + 1, tileX, tileY, wallColor, doorColor, (byte) 119);
					}
				}
			}

			mapIconCount = 0;
			for (int tileX = 0; tileX < 104; ++tileX) {
				for (int tileY = 0; tileY < 104; ++tileY) {
					long groundTag = BaseWorldView.topLevel.scene.getGroundObjectTag(-394426845 * BaseWorldView.topLevel.plane, tileX, tileY);
					if (groundTag != 0L) {
						int areaId = ObjectDefinitions.get(ObjectTag.getId(groundTag), (byte) -99).mapIconId * -2143498689;
						if (areaId >= 0 && AreaDefinition.get(areaId, -1528532394).showOnMinimap) {
							mapIconSprites[1259937351 * mapIconCount] = AreaDefinition.get(areaId, -1528532394).getSprite(false, -1437921498);
							mapIconX[mapIconCount * 1259937351] = tileX;
							mapIconY[mapIconCount * 1259937351] = tileY;
							mapIconCount += 73083767;
						}
					}
				}
			}

			WorldMapManager.instance.refresh(-1879487107);
		}
	}

	/**
	 * Performs the same rebuild again: tile pixels, object outlines with fresh random colours,
	 * icon list, then the world map refresh.
	 */
	static final void regenerateMinimap() {
		if (lastPlane * 224448953 != -394426845 * BaseWorldView.topLevel.plane) {
			lastPlane = -1579092805 * BaseWorldView.topLevel.plane;
			int plane = BaseWorldView.topLevel.plane * -394426845;
			int[] pixels = MapImage.image.pixels;
			int length = pixels.length;
			for (int index = 0; index < length; ++index) {
				pixels[index] = 1;
			}

			for (int tileY = 1; tileY < 103; ++tileY) {
				int offset = 24628 + 2048 * (103 - tileY);
				for (int tileX = 1; tileX < 103; ++tileX) {
					if (0 == (BaseWorldView.topLevel.tileFlags[plane][tileX][tileY] & 0x18)) {
						SceneCamera.drawMinimapTile(BaseWorldView.topLevel.scene, pixels, offset, 512, plane, tileX, tileY);
					}

					if (plane < 3 && 0 != (BaseWorldView.topLevel.tileFlags[plane + 1][tileX][tileY] & 8)) {
						SceneCamera.drawMinimapTile(BaseWorldView.topLevel.scene, pixels, offset, 512, 1 + plane, tileX, tileY);
					}

					offset += 4;
				}
			}

			int wallColor = (238 + (int) (Math.random() * 20.0) - 10 << 16) + (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
			int doorColor = 238 + (int) (Math.random() * 20.0) - 10 << 16;
			MapImage.image.bindAsTarget();
			for (int tileY = 1; tileY < 103; ++tileY) {
				for (int tileX = 1; tileX < 103; ++tileX) {
					if ((BaseWorldView.topLevel.tileFlags[plane][tileX][tileY] & 0x18) == 0) {
						MinimapWalls.drawObjects(plane, tileX, tileY, wallColor, doorColor, (byte) 127);
					}

					if (plane < 3 && 0 != (BaseWorldView.topLevel.tileFlags[1 + plane][tileX][tileY] & 8)) {
						MinimapWalls.drawObjects(plane + 1, tileX, tileY, wallColor, doorColor, (byte) 122);
					}
				}
			}

			mapIconCount = 0;
			for (int tileX = 0; tileX < 104; ++tileX) {
				for (int tileY = 0; tileY < 104; ++tileY) {
					long groundTag = BaseWorldView.topLevel.scene.getGroundObjectTag(-394426845 * BaseWorldView.topLevel.plane, tileX, tileY);
					if (groundTag != 0L) {
						int areaId = ObjectDefinitions.get(ObjectTag.getId(groundTag), (byte) -119).mapIconId * -2143498689;
						if (areaId >= 0 && AreaDefinition.get(areaId, -1528532394).showOnMinimap) {
							mapIconSprites[1259937351 * mapIconCount] = AreaDefinition.get(areaId, -1528532394).getSprite(false, -1336238526);
							mapIconX[mapIconCount * 1259937351] = tileX;
							mapIconY[mapIconCount * 1259937351] = tileY;
							mapIconCount += 73083767;
						}
					}
				}
			}

			WorldMapManager.instance.refresh(-1212121883);
		}
	}

	/**
	 * Handles a press exactly as handleMinimapClick does, from the state, mouse and mode checks
	 * through to the walk or steer request.
	 */
	public static final void onMinimapClick(CacheLoader target, int x, int y) {
		if (0 != minimapState * -1153681845 && -1153681845 * minimapState != 3) {
			return;
		}

		if (!client.ignoreInput && (MouseHandler.snapshotStateAlt * -1825658975 == 1 || !ActionHandler.busy && -1825658975 * MouseHandler.snapshotStateAlt == 4)) {
			RegionBounds bounds = target.locate(ComponentContext.active, true, 1768827662);
			if (bounds == null) {
				return;
			}

			int relativeX = -71046919 * MouseHandler.lastClickX - x;
			int relativeY = 127809541 * MouseHandler.snapshotLastY - y;
			if (bounds.contains(relativeX, relativeY, -1757427518)) {
				int offsetX = relativeX - bounds.originX * 983878707 / 2;
				int offsetY = relativeY - -6578329 * bounds.originY / 2;
				int angle = client.minimapView.getValue(114735480);
				int sine = SineLookup.sine(angle, 1445025427);
				int cosine = BaseWorldView.cosine(angle, (byte) -102);
				int rotatedX = cosine * offsetX + offsetY * sine >> 11;
				int rotatedY = cosine * offsetY - sine * offsetX >> 11;
				int targetX = 1989589353 * client.cameraX + rotatedX >> 7;
				// A press below the centre gives a smaller tile y, hence the subtraction.
				int targetY = client.cameraY * -1552584137 - rotatedY >> 7;
				StepMode mode = client.world.getUnderlayFor(0, 2078905423);
				if (mode == StepMode.WALK) {
					WalkRequest.send(targetX, targetY, offsetX, offsetY, 317899143);
				} else if (mode == StepMode.STEER) {
					client.destinationAngle = MinimapMath.angleToMouse(x, y, bounds, 938898314) * 1435419041;
					client.destinationTimer = -1048986694;
					SteerRequest.send(client.destinationAngle * 1814651489, (byte) 7);
				}
			}
		}
	}

	/**
	 * Uses the same circle placement as drawOrbitingIcon: radius 30, 128 angle steps per direction
	 * on a 2048-step circle, with the sprite centred and rotated to match.
	 */
	static void drawDirectionIcon(int x, int y, int direction, LoadedResource sprite) {
		int angle = direction * 128 + HashHolder.getAngle(client.minimapView, (byte) 22) & 0x7ff;
		int radius = 30;
		int drawX = x - (AngleTables.scaledSine(angle, -1819965424) * radius);
		int drawY = y + (int) (TrigTables.cosine[angle & 0x7ff] / 65536.0 * radius);
		int half = Math.max(sprite.fullWidth, sprite.fullHeight) / 2;
		sprite.drawRotated(drawX - half, drawY - half, sprite.fullWidth, sprite.fullHeight, sprite.fullWidth / 2, sprite.fullHeight / 2, Angles.toRadians(angle, -1015774590), 256);
	}

	// Parses an integer in the given radix, optionally accepting a leading '+'.
	static int parseInt(CharSequence text, int radix, boolean allowPlus, int check) {
		try {
			// A radix outside 2..36 ends in IllegalArgumentException carrying the radix as its
			// message.
			if (radix >= 2) {
				if (check >= 1199240290) {
					throw new IllegalStateException();
				}

				if (radix <= 36) {
					boolean negative = false;
					boolean found = false;
					int result = 0;
					int length = text.length();

					for (int index = 0; index < length; ++index) {
						if (check >= 1199240290) {
							throw new IllegalStateException();
						}

						int digit = text.charAt(index);
						// Only the first character may be a sign: '-' (45) marks the value
						// negative, and '+' (43) is skipped when allowPlus is set but otherwise
						// fails as a digit.
						if (0 == index) {
							if (check >= 1199240290) {
								throw new IllegalStateException();
							}

							if (45 == digit) {
								negative = true;
								continue;
							}

							if (digit == 43) {
								if (check >= 1199240290) {
									throw new IllegalStateException();
								}

								if (allowPlus) {
									continue;
								}
							}
						}

						// '0'-'9' map to 0-9, and both 'A'-'Z' and 'a'-'z' map to 10-35. Any other
						// character, or a digit not below radix, throws NumberFormatException.
						if (digit >= 48 && digit <= 57) {
							if (check >= 1199240290) {
								throw new IllegalStateException();
							}

							digit -= 48;
						} else if (digit >= 65 && digit <= 90) {
							if (check >= 1199240290) {
								throw new IllegalStateException();
							}

							digit -= 55;
						} else {
							if (digit >= 65 && check >= 1199240290) {
								throw new IllegalStateException();
							}

							if (digit < 97 || digit > 122) {
								throw new NumberFormatException();
							}

							if (check >= 1199240290) {
								throw new IllegalStateException();
							}

							digit -= 87;
						}

						if (digit >= radix) {
							throw new NumberFormatException();
						}

						// Negative values build up by adding negated digits, so the most negative
						// int fits; e.g. "-ff" in radix 16 goes 0, then -15, then -255.
						if (negative) {
							if (check >= 1199240290) {
								throw new IllegalStateException();
							}

							digit = -digit;
						}

						int next = digit + radix * result;
						// Overflow shows as next / radix no longer equalling result; e.g.
						// "2147483648" in radix 10 wraps on its last digit and throws.
						if (next / radix != result) {
							if (check >= 1199240290) {
								throw new IllegalStateException();
							}

							throw new NumberFormatException();
						}

						result = next;
						found = true;
					}

					// An empty string, or a string that is only a sign, has no digits and throws.
					if (!found) {
						throw new NumberFormatException();
					}
					return result;
				}

				if (check >= 1199240290) {
					throw new IllegalStateException();
				}
			}
			throw new IllegalArgumentException("" + radix);
		} catch (RuntimeException e) {
			// NumberFormatException and IllegalArgumentException are runtime exceptions too, so
			// callers receive them wrapped as well.
			throw ExceptionWrapper.wrapError(e, "ap.ac(" + ')');
		}
	}

	/**
	 * Draws dots for one world's NPCs. Each listed index is looked up and skipped if it is missing
	 * or not ready. A definition with transforms is resolved through transform, and a null result
	 * is skipped. A dot is drawn with MapDots.sprites[1] at the NPC's top-level position only when
	 * both minimapDot and visible are set.
	 */
	static void drawNpcMarkers(Entry world, int x, int y, HashHolder view, RegionBounds bounds) {
		for (int index = 0; index < world.npcIndices.size((byte) 126); ++index) {
			Npc npc = (Npc) HashTables.get(world.npcs, world.npcIndices.getAt(index, 1335257275));
			if (npc != null && npc.isReady(-1347582145)) {
				NpcDefinition definition = npc.definition;
				if (null != definition && definition.transforms != null) {
					definition = definition.transform(94846076);
				}

				if (null != definition && (definition.minimapDot && definition.visible)) {
					MinimapPoint point = WorldPoints.toTopLevel(world, npc.worldX * 1684376003, npc.worldY * 637766831, -156684940);
					int pointX = point.x;
					int pointZ = point.z;
					point.release(-572646529);
					MinimapPoint.drawMarker(x, y, pointX / 32 - 1989589353 * client.cameraX / 32, pointZ / 32 - client.cameraY * -1552584137 / 32, view, MapDots.sprites[1], bounds, 1456677670);
				}
			}
		}

	}

	/**
	 * An empty list returns null instead of reading heap[0].
	 */
	public static Object firstValue(HeapQueue list) {
		if (0 == list.count * -824420531) {
			return null;
		}
		// Reads the owner in heap slot 0 without removing it, so the queue is left as it was.
		return list.heap[0].owner;
	}

	/**
	 * Replaces the interval list with 100, 5000, 10000 and 30000 in ascending order; clearing
	 * first means repeat calls never stack copies.
	 */
	public static void resetIntervals(int unused) {
		try {
			Intervals.values.clear();
			Intervals.values.add(Integer.valueOf(100));
			Intervals.values.add(Integer.valueOf(5000));
			Intervals.values.add(Integer.valueOf(10000));
			Intervals.values.add(Integer.valueOf(30000));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ap.an(" + ')');
		}
	}

	/**
	 * Clears the same sprite references as the other release methods, so the draw paths again need
	 * new sprites before use.
	 */
	static void unloadSprites() {
		hintArrowSprite = null;
		CacheLoader.mapSceneSprites = null;
		markerSprites = null;
		MapDots.sprites = null;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static LoadedResource markerSprite;
	public static Frame overlaySprite;
	public static int[] entryX;
	public static int[] entryY;
	public static LoadedResource[] entrySprites;

	public static void initSizeTiers(int guard) {
	}

	public static int getActivePlaneId(int guard) {
		return 0;
	}
}
