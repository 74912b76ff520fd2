/*
 * Draws one tile's walls, objects and decorations onto the map image, and provides clock and
 * definition-lookup helpers. drawTileOverlay reads the tile's wall, object and decoration tags
 * from the scene camera in that order. For each, it draws a map-scene sprite when the object has
 * one and otherwise plots short pixel lines into MapImage.image. Five synchronized clock methods
 * share lastMillis and ColorUtils.timeOffset and compute the same value. loadDefinition fills
 * Definition.cache from the archive on demand.
 */
package unnamed;

public final class WorldUtil2 {
	
	/**
	 * Holds the previous clock reading, stored scaled and read back by multiplying by
	 * 298655065961974611L.
	 */
	static long lastMillis;
	
	static final int SCALE_FACTOR = 27;
	
	/**
	 * If the current reading is below the stored previous one, the difference, scaled by
	 * 6224237589839078665L, is added to ColorUtils.timeOffset. The reading is then stored and
	 * returned plus the offset scaled by -2949887862709864135L. Because these methods are static
	 * synchronized, all five lock the same class object, so their compare-and-store of lastMillis
	 * never interleaves.
	 */
	public static final synchronized long monotonicMillis() {
		long now = System.currentTimeMillis();
		if (now < 298655065961974611L * lastMillis) {
			ColorUtils.timeOffset += lastMillis * 298655065961974611L * 6224237589839078665L - 6224237589839078665L * now;
		}

		lastMillis = 8601430548548399323L * now;
		return now + ColorUtils.timeOffset * -2949887862709864135L;
	}

	/**
	 * Same body as monotonicMillis.
	 */
	public static final synchronized long monotonicMillisSync() {
		long now = System.currentTimeMillis();
		if (now < 298655065961974611L * lastMillis) {
			ColorUtils.timeOffset += lastMillis * 298655065961974611L * 6224237589839078665L - 6224237589839078665L * now;
		}

		lastMillis = 8601430548548399323L * now;
		return now + ColorUtils.timeOffset * -2949887862709864135L;
	}
	
	public static final synchronized long monotonicMillisAlt() {
		long now = System.currentTimeMillis();
		if (now < 298655065961974611L * lastMillis) {
			ColorUtils.timeOffset += lastMillis * 298655065961974611L * 6224237589839078665L - 6224237589839078665L * now;
		}

		lastMillis = 8601430548548399323L * now;
		return now + ColorUtils.timeOffset * -2949887862709864135L;
	}
	
	/**
	 * Any guard of 15 or less makes each path that reaches a guarded branch throw or return early,
	 * so callers pass a value above 15. Each tile fills a 4x4 pixel block, and y is flipped so
	 * that higher y lies nearer the top of the image.
	 */
	static final void drawTileOverlay(int plane, int x, int y, int color, int highlightColor, byte guard) {
		try {
			SceneCamera camera = ClientGlobals.scene.camera;
			long wallTag = SceneCamera.getWallTag(camera, plane, x, y);
			if (wallTag != 0L) {
				if (guard <= 15) {
					throw new IllegalStateException();
				}

				int flags = camera.getObjectFlags(plane, x, y, wallTag);
				// Bits 6 and 7 of the flags give the rotation (0 to 3), and the low five bits give
				// the shape.
				int rotation = flags >> 6 & 3;
				int shape = flags & 31;
				int drawColor = color;
				int highlight;
				if (wallTag != 0L) {
					if (guard <= 15) {
						throw new IllegalStateException();
					}

					// A tag the sprite loader does not report as interactive switches the line
					// colour from color to highlightColor.
					if (!SpriteLoader2.isInteractive(wallTag)) {
						if (guard <= 15) {
							return;
						}

						highlight = 1;
					} else {
						highlight = 0;
					}
				} else {
					highlight = 0;
				}

				if (highlight != 0) {
					if (guard <= 15) {
						return;
					}

					drawColor = highlightColor;
				}

				int[] pixels = MapImage.image.pixels;
				// each tile covers a 4x4 block in a 512 pixel wide image
				int offset = x * 4 + 24624 + (103 - y) * 2048;
				Menu2 object = ListUtils.lookup(VectorFactory.getId(wallTag), (byte) -90);
				// A map-scene sprite replaces the line drawing. It uses the same 48-pixel margin,
				// shifted by half the difference between the object's scaled footprint and the
				// sprite's size.
				if (object.mapSceneId * 647996607 != -1) {
					if (guard <= 15) {
						throw new IllegalStateException();
					}

					Frame sprite = CacheLoader.sprites[object.mapSceneId * 647996607];
					if (sprite != null) {
						if (guard <= 15) {
							return;
						}

						Frame.drawSprite(sprite, 48 + x * 4 + (-985488548 * object.sizeX - sprite.width) / 2, (104 - y - 926460439 * object.sizeY) * 4 + 48 + (-589125540 * object.sizeY - sprite.height) / 2);
					}
				} else {
					// Shapes 0 and 2 draw one straight edge of the block; other shapes leave
					// through the break. Rotation 0 draws the left column, 1 the top row, 2 the
					// right column and 3 the bottom row.
					wallShape: {
						if (0 != shape) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							if (shape != 2) {
								break wallShape;
							}

							if (guard <= 15) {
								throw new IllegalStateException();
							}
						}

						if (0 == rotation) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							pixels[offset] = drawColor;
							pixels[offset + 512] = drawColor;
							pixels[offset + 1024] = drawColor;
							pixels[offset + 1536] = drawColor;
						} else if (1 == rotation) {
							if (guard <= 15) {
								return;
							}

							pixels[offset] = drawColor;
							pixels[offset + 1] = drawColor;
							pixels[offset + 2] = drawColor;
							pixels[offset + 3] = drawColor;
						} else if (2 == rotation) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							pixels[offset + 3] = drawColor;
							pixels[3 + offset + 512] = drawColor;
							pixels[offset + 1024 + 3] = drawColor;
							pixels[offset + 3 + 1536] = drawColor;
						} else if (rotation == 3) {
							pixels[1536 + offset] = drawColor;
							pixels[offset + 1536 + 1] = drawColor;
							pixels[1536 + offset + 2] = drawColor;
							pixels[3 + offset + 1536] = drawColor;
						}
					}

					// Shape 3 marks a single corner pixel: rotation 0 is top-left, 1 top-right, 2
					// bottom-right and 3 bottom-left.
					if (3 == shape) {
						if (guard <= 15) {
							throw new IllegalStateException();
						}

						if (rotation == 0) {
							pixels[offset] = drawColor;
						} else if (1 == rotation) {
							if (guard <= 15) {
								return;
							}

							pixels[offset + 3] = drawColor;
						} else if (rotation == 2) {
							if (guard <= 15) {
								return;
							}

							pixels[3 + offset + 1536] = drawColor;
						} else if (rotation == 3) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							pixels[1536 + offset] = drawColor;
						}
					}

					// Shape 2 adds a second edge one step on from the first, so rotation 0 gives
					// left and top, 1 top and right, 2 right and bottom, and 3 bottom and left.
					if (shape == 2) {
						if (rotation == 3) {
							if (guard <= 15) {
								return;
							}

							pixels[offset] = drawColor;
							pixels[offset + 512] = drawColor;
							pixels[offset + 1024] = drawColor;
							pixels[1536 + offset] = drawColor;
						} else if (rotation == 0) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							pixels[offset] = drawColor;
							pixels[1 + offset] = drawColor;
							pixels[offset + 2] = drawColor;
							pixels[3 + offset] = drawColor;
						} else if (rotation == 1) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							pixels[3 + offset] = drawColor;
							pixels[offset + 3 + 512] = drawColor;
							pixels[offset + 3 + 1024] = drawColor;
							pixels[offset + 3 + 1536] = drawColor;
						} else if (rotation == 2) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							pixels[offset + 1536] = drawColor;
							pixels[1 + (offset + 1536)] = drawColor;
							pixels[2 + (offset + 1536)] = drawColor;
							pixels[offset + 1536 + 3] = drawColor;
						}
					}
				}
			}

			// The object layer uses the same flag layout, but only shape 9 is drawn as lines, as a
			// four-pixel diagonal.
			long objectTag = camera.getObjectTag(plane, x, y);
			objectBlock: {
				if (0L != objectTag) {
					if (guard <= 15) {
						throw new IllegalStateException();
					}

					int flags = camera.getObjectFlags(plane, x, y, objectTag);
					int rotation = flags >> 6 & 3;
					int shape = flags & 31;
					Menu2 object = ListUtils.lookup(VectorFactory.getId(objectTag), (byte) -50);
					if (object.mapSceneId * 647996607 != -1) {
						Frame sprite = CacheLoader.sprites[647996607 * object.mapSceneId];
						if (null != sprite) {
							int offsetX = (-985488548 * object.sizeX - sprite.width) / 2;
							int offsetY = (-589125540 * object.sizeY - sprite.height) / 2;
							Frame.drawSprite(sprite, 48 + x * 4 + offsetX, 48 + (104 - y - 926460439 * object.sizeY) * 4 + offsetY);
						}
					} else if (9 == shape) {
						// diagonal wall
						if (guard <= 15) {
							return;
						}

						// This branch uses fixed colours instead of the method's colour arguments;
						// the second colour applies when the tag is not interactive.
						int drawColor = 15658734;
						int highlight;
						if (objectTag != 0L && !SpriteLoader2.isInteractive(objectTag)) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							highlight = 1;
						} else {
							highlight = 0;
						}

						if (highlight != 0) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							drawColor = 15597568;
						}

						int[] pixels = MapImage.image.pixels;
						int offset = (103 - y) * 2048 + x * 4 + 24624;
						// Rotations 1 and 3 draw from top-left to bottom-right and leave the
						// labelled block. Rotations 0 and 2 fall through to the bottom-left to
						// top-right line.
						if (rotation != 0) {
							if (guard <= 15) {
								throw new IllegalStateException();
							}

							if (2 != rotation) {
								pixels[offset] = drawColor;
								pixels[offset + 512 + 1] = drawColor;
								pixels[offset + 1024 + 2] = drawColor;
								pixels[offset + 1536 + 3] = drawColor;
								break objectBlock;
							}

							if (guard <= 15) {
								return;
							}
						}

						pixels[offset + 1536] = drawColor;
						pixels[1 + (offset + 1024)] = drawColor;
						pixels[2 + (offset + 512)] = drawColor;
						pixels[offset + 3] = drawColor;
					}
				}
			}

			// Decorations are drawn only when they have a map-scene sprite; there is no line
			// fallback for them.
			long decorationTag = camera.getDecorationTag(plane, x, y);
			if (0L != decorationTag) {
				if (guard <= 15) {
					return;
				}

				Menu2 object = ListUtils.lookup(VectorFactory.getId(decorationTag), (byte) -122);
				if (object.mapSceneId * 647996607 != -1) {
					if (guard <= 15) {
						throw new IllegalStateException();
					}

					Frame sprite = CacheLoader.sprites[647996607 * object.mapSceneId];
					if (null != sprite) {
						int offsetX = (-985488548 * object.sizeX - sprite.width) / 2;
						int offsetY = (-589125540 * object.sizeY - sprite.height) / 2;
						Frame.drawSprite(sprite, 48 + x * 4 + offsetX, 48 + (104 - y - 926460439 * object.sizeY) * 4 + offsetY);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jq.ak(" + ')');
		}
	}

		public static final synchronized long monotonicMillisLocked()
	{
		long now = System.currentTimeMillis();
		if (now < 298655065961974611L * lastMillis) {
			ColorUtils.timeOffset += lastMillis * 298655065961974611L * 6224237589839078665L - 6224237589839078665L * now;
		}

		lastMillis = 8601430548548399323L * now;
		return now + ColorUtils.timeOffset * -2949887862709864135L;
	}

	/**
	 * Stores session only when it differs from the current one. Passing the current session with
	 * any guard other than -573433746 throws.
	 */
	static void setCurrentSession(ArrayUtils session, int guard) {
		try {
			if (client.currentSession != session)
			{

				{
					client.currentSession = session;
					return;
				}
			} else
			{
				if (guard != -573433746) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jq.ab(" + ')');
		}
	}

	/**
	 * Looks up id in Definition.cache first; on a miss, it decodes getFile(3, id) from
	 * TrackParser.archive and caches the result under id. With no archive, it returns null and
	 * caches nothing, so a later call retries. The cache-hit and no-archive paths throw unless
	 * guard is -1793885237; the load path does not check guard.
	 */
	public static Definition loadDefinition(int id, int guard) {
		try {
			Definition cached = (Definition) Definition.cache.get(id);
			if (cached != null) {
				if (guard != -1793885237) {
					throw new IllegalStateException();
				} else
				{
					return cached;
				}
			} else if (TrackParser.archive == null) {
				if (guard != -1793885237) {
					throw new IllegalStateException();
				} else
				{
					return null;
				}
			} else {
				byte[] data = TrackParser.archive.getFile(3, id, (byte) 22);
				Definition definition = new Definition(new Buffer2(data));
				Definition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jq.an(" + ')');
		}
	}


	public static final synchronized long monotonicMillisSafe()
	{
		long now = System.currentTimeMillis();
		if (now < 298655065961974611L * lastMillis) {
			ColorUtils.timeOffset += lastMillis * 298655065961974611L * 6224237589839078665L - 6224237589839078665L * now;
		}

		lastMillis = 8601430548548399323L * now;
		return now + ColorUtils.timeOffset * -2949887862709864135L;
	}

}
