/*
 * Represents a ground object on a scene tile and answers the TileObject queries for its id,
 * position, plane, model, clickbox, hull and menu option overrides. Coordinates, config and hash
 * are kept in scaled fields and read back through their getters. Most location queries build a
 * LocalPoint from getX, getY and an index packed in the high hash bits, then pass it to
 * Perspective. The static refreshMinimap rebuilds the minimap image for the current plane: it
 * clears the pixels, draws the tiles, adds overlays in randomised grey tones and collects map
 * icons.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import javax.annotation.Nullable;

import net.runelite.api.GroundObject;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public final class WorldState implements GroundObject, TileObject {
	static FriendsChat sceneCache;
	public int plane;
	int y;
	int z;
	public long hash;
	int config;
	public ModelBase renderable;
	int x;
	static final int DEFAULT_SIZE = 5;

	@Override
	public long getHash() {
		// The field holds a scaled value. setHash writes it and this getter applies the matching
		// factor, so other code should go through these two methods rather than the raw field.
		return hash * 9217623431926299727L;
	}

	public void setHash(long value) {
		hash = value * 3196794924646587055L;
	}

	public void setZ(int value) {
		z = value * -1730296137;
	}

	@Override
	public int getZ() {
		return 91485959 * z;
	}

	int getConfigValue() {
		return 354817629 * config;
	}

	@Override
	public Point getMinimapLocation() {
		return Perspective.localToMinimap(ClientHolder.client, this.getLocalLocation());
	}

	@Override
	public int getId() {
		// The id is the 32 bits starting at bit 20 of the hash. The unsigned shift keeps the sign
		// bit out of it.
		return (int)(this.getHash() >>> 20 & 4294967295L);
	}

	@Override
	public ModelBase getRenderable() {
		return renderable;
	}

	int getConfigAt(int unused) {
		try {
			return 354817629 * config;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ew.an(" + ')');
		}
	}

	@Override
	public int getPlane() {
		return plane;
	}

	@Override
	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
		return Perspective.getCanvasTextLocation(ClientHolder.client, graphics, this.getLocalLocation(), text, zOffset);
	}

	public int getObjectIndex() {
		// The top 12 bits of the hash give the index that getWorldView and getLocalLocation pass
		// on.
		int index = (int)(this.getHash() >> 52 & 4095L);
		// all twelve bits set means no index
		if(index == 4095) index = -1;
		return index;
	}

	@Override
	public Shape getConvexHull() {
		ComponentState model = this.getModel();
		return model == null ? null : model.calculateConvexHull(this.getWorldView(), this.getX(), this.getY(), 0, this.getZ());
	}

	@Override
	public int getX() {
		return 332651175 * x;
	}

	public void setRenderable(ModelBase value) {
		renderable = value;
	}

	@Override
	public Shape getClickbox() {
		return Perspective.getClickbox(ClientHolder.client, this.getWorldView(), this.getModel(), 0, 332651175 * x, 1338558477 * y, 91485959 * z);
	}

	public void setY(int value) {
		y = value * -103495995;
	}

	@Override
	public Point getCanvasLocation() {
		return this.getCanvasLocation(0);
	}

	@Override
	public int getY() {
		return 1338558477 * y;
	}

	@Override
	public Point getCanvasLocation(int zOffset) {
		return Perspective.localToCanvas(ClientHolder.client, this.getLocalLocation(), this.getPlane(), zOffset);
	}

	@Override
	public int getConfig() {
		return 354817629 * config;
	}

	@Override
	@Nullable
	public String getOpOverride(int op) {
		// The override is looked up in the world view by this object's full hash. When there is
		// none, getOpOverride returns null and isOpShown reports every op as shown.
		Canvas2 override = this.getWorldView().findOpOverride(this.getHash());
		return override == null ? null : override.getOptionText(op);
	}

	@Override
	public LocalPoint getLocalLocation() {
		return new LocalPoint(this.getX(), this.getY(), this.getObjectIndex());
	}

	@Override
	public Entry getWorldView() {
		return Entry.forId(this.getObjectIndex());
	}

	void setConfigInternal(int value, int unused) {
		try {
			config = 145976821 * value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ew.az(" + ')');
		}
	}

	public ComponentState getModel() {
		ModelBase current = this.getRenderable();
		if(current == null) {
			return null;
		} else {
			// A renderable that is already a ComponentState is used as the model as it is. Any
			// other renderable is asked for one through getRenderModel.
			return current instanceof ComponentState ? (ComponentState)current : current.getRenderModel();
		}
	}

	public void setConfig(int value) {
		config = value * 145976821;
	}

	@Override
	public Polygon getCanvasTilePoly() {
		int width = 1;
		int height = 1;
		// A TileDecor covers an inclusive range of tiles, so its size is end minus start plus one:
		// startX 10 and endX 11 give a width of 2. Any other object covers a single tile.
		if((Object)this instanceof TileDecor) {
			TileDecor decor = (TileDecor)(Object)this;
			width = decor.endX * 668847181 - decor.startX * 93017265 + 1;
			height = decor.endY * 152893519 - decor.startY * 1761182583 + 1;
		}

		return Perspective.getCanvasTileAreaPoly(ClientHolder.client, this.getLocalLocation(), width, height, this.getPlane(), 0);
	}

	static final void refreshMinimap(int token) {
		try {
			// redraw only when the plane has changed
			if(SceneDrawer.lastPlane * 224448953 != -394426845 * ClientGlobals.cacheIndex.plane) {
				if(token >= -581777119) {
					throw new IllegalStateException();
				}

				// Storing the plane here makes later calls skip the whole rebuild until the plane
				// changes again.
				SceneDrawer.lastPlane = -1579092805 * ClientGlobals.cacheIndex.plane;
				int currentPlane = ClientGlobals.cacheIndex.plane * -394426845;
				int[] pixels = MapImage.image.pixels;
				int pixelCount = pixels.length;

				for(int i = 0; i < pixelCount; ++i) {
					if(token >= -581777119) {
						throw new IllegalStateException();
					}

					// Every pixel is first set to 1, and tiles that are not drawn below keep that
					// value.
					pixels[i] = 1;
				}

				for(int tileY = 1; tileY < 103; ++tileY) {
					if(token >= -581777119) {
						throw new IllegalStateException();
					}

					// Rows are filled from the bottom up. Each tile spans 4 pixels across and 4
					// rows of the 512 width passed to drawMinimapTile, which makes 2048 per tile
					// row. So tileY 1 starts at 24628 + 2048 * 102 = 233524.
					int offset = 24628 + 2048 * (103 - tileY);

					for(int tileX = 1; tileX < 103; ++tileX) {
						if(token >= -581777119) {
							throw new IllegalStateException();
						}

						// A tile is drawn on the current plane when neither bit 8 nor bit 16 of
						// its settings is set. The plane above is drawn as well where its settings
						// have bit 8 set, which is only checked below plane 3.
						if((ClientGlobals.cacheIndex.tileSettings[currentPlane][tileX][tileY] & 24) == 0) {
							if(token >= -581777119) {
								throw new IllegalStateException();
							}

							SceneCamera.drawMinimapTile(ClientGlobals.cacheIndex.scene, pixels, offset, 512, currentPlane, tileX, tileY);
						}

						if(currentPlane < 3) {
							if(token >= -581777119) {
								throw new IllegalStateException();
							}

							if(0 != (ClientGlobals.cacheIndex.tileSettings[currentPlane + 1][tileX][tileY] & 8)) {
								if(token >= -581777119) {
									throw new IllegalStateException();
								}

								SceneCamera.drawMinimapTile(ClientGlobals.cacheIndex.scene, pixels, offset, 512, 1 + currentPlane, tileX, tileY);
							}
						}

						offset += 4;
					}
				}

				// Each channel is 238 plus a random whole number from -10 to 9, which gives a grey
				// between 228 and 247 that changes on each rebuild. shadeColor sets only the red
				// channel.
				int tileColor = (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
				int shadeColor = 238 + (int)(Math.random() * 20.0D) - 10 << 16;
				// The overlay calls below draw into the map image once it is bound as the target.
				MapImage.image.bindAsTarget();

				for(int tileY = 1; tileY < 103; ++tileY) {
					if(token >= -581777119) {
						return;
					}

					for(int tileX = 1; tileX < 103; ++tileX) {
						if(token >= -581777119) {
							throw new IllegalStateException();
						}

						if((ClientGlobals.cacheIndex.tileSettings[currentPlane][tileX][tileY] & 24) == 0) {
							if(token >= -581777119) {
								return;
							}

							WorldUtil2.drawTileOverlay(currentPlane, tileX, tileY, tileColor, shadeColor, (byte)93);
						}

						if(currentPlane < 3) {
							if(token >= -581777119) {
								return;
							}

							if(0 != (ClientGlobals.cacheIndex.tileSettings[1 + currentPlane][tileX][tileY] & 8)) {
								if(token >= -581777119) {
									throw new IllegalStateException();
								}

								WorldUtil2.drawTileOverlay(currentPlane + 1, tileX, tileY, tileColor, shadeColor, (byte)49);
							}
						}
					}
				}

				// The icon count is reset before the scan. It is kept in scaled form, read through
				// a multiplier when used as the array index, and advanced by a fixed step for each
				// recorded icon.
				SceneDrawer.mapIconCount = 0;

				for(int tileX = 0; tileX < 104; ++tileX) {
					if(token >= -581777119) {
						return;
					}

					for(int tileY = 0; tileY < 104; ++tileY) {
						// Only tiles with a nonzero floor decoration tag are checked. The sprite
						// and tile coordinates are recorded only when the object definition's map
						// icon id is non-negative and its entry is marked shownOnMap.
						long tag = ClientGlobals.cacheIndex.scene.getFloorDecorationTag(-394426845 * ClientGlobals.cacheIndex.plane, tileX, tileY);
						if(tag != 0L) {
							if(token >= -581777119) {
								return;
							}

							int iconId = ListUtils.getObjectDefinition(SoundFactory.getIdFromTag(tag), (byte)-90).mapIconId * -2143498689;
							if(iconId >= 0) {
								if(!StringArrays.lookupCachedEntry(iconId, -1528532394).shownOnMap) {
									if(token >= -581777119) {
										throw new IllegalStateException();
									}
								} else {
									SceneDrawer.entrySprites[1259937351 * SceneDrawer.mapIconCount] = StringArrays.lookupCachedEntry(iconId, -1528532394).getSprite(false, -488911273);
									SceneDrawer.entryX[SceneDrawer.mapIconCount * 1259937351] = tileX;
									SceneDrawer.entryY[SceneDrawer.mapIconCount * 1259937351] = tileY;
									SceneDrawer.mapIconCount += 73083767;
								}
							}
						}
					}
				}

				LineBuffer.owner.invalidate(-523588085);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ew.au(" + ')');
		}
	}

	public void setX(int value) {
		x = value * 1782066455;
	}

	@Override
	public WorldPoint getWorldLocation() {
		Entry worldView = Entry.forId(this.getObjectIndex());
		if(worldView == null) {
			// When the index names no world view, the world view in ClientGlobals.cacheIndex is
			// used instead.
			worldView = ClientGlobals.cacheIndex;
		}

		if((Object)this instanceof TileDecor) {
			TileDecor decor = (TileDecor)(Object)this;
			int startX = decor.startX * 93017265;
			int startY = decor.startY * 1761182583;
			int width = decor.endX * 668847181 - startX;
			int height = decor.endY * 152893519 - startY;
			// A decoration is placed at the middle of its span using integer halving: startX 10
			// and endX 13 give 10 + 3 / 2 = 11.
			return WorldPoint.fromScene(worldView, startX + width / 2, startY + height / 2, this.getPlane());
		} else {
			return WorldPoint.fromLocal(worldView, this.getX(), this.getY(), this.getPlane());
		}
	}

	@Override
	public boolean isOpShown(int op) {
		Canvas2 override = this.getWorldView().findOpOverride(this.getHash());
		return override == null ? true : override.hasBit(op);
	}

	WorldState() {
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static InterfaceRefresher current;
	public int index;

	/**
	 * Returns null for every activeViewId.
	 */
	public Object lookup(int activeViewId) {
		return null;
	}
}
