/*
 * Static graphics and scene helpers: decoding encoded image bytes into a packed pixel array,
 * adjusting the brightness of a packed colour, and rebuilding the ground-item pile shown on one
 * tile. placeTopItem reads the entry's per-tile item deque and ranks the items by score. It
 * reorders the deque, hands the scene up to three items with distinct ids, then notifies the
 * client. The checked helpers rethrow runtime failures through ExceptionWrapper.wrapError with a
 * short tag.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class GraphicsUtils {

	static final int CACHE_LIMIT = 475000;

	static {
		// Turns off ImageIO's disk cache so that decoding from byte arrays stays in memory.
		ImageIO.setUseCache(false);
	}

	public static int getPixelValue(SceneModel sceneModel, int index) {
		// Gives -1 when the model has no pixel array or the index is at or past its end.
		return sceneModel.pixelValues != null && index < sceneModel.pixelValues.length ? sceneModel.pixelValues[index] : -1;
	}

	public static final LoadedResource decodeImage(byte[] rawData) {
		BufferedImage img = null;

		try {
			// Reads run under a lock on ImageIO.class, so concurrent decodes are serialised.
			synchronized (ImageIO.class) {
				img = ImageIO.read(new ByteArrayInputStream(rawData));
			}

			if (null == img) {
				return null;
			} else {
				int width = img.getWidth();
				int height = img.getHeight();
				int[] pixels = new int[width * height];
				// Grabs every pixel as a default-RGB int, row by row with a scan width equal to
				// width, so pixel (x, y) lands at y * width + x.
				PixelGrabber grabber = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);
				grabber.grabPixels();
				return new LoadedResource(pixels, width, height);
			}
		} catch (IOException e) {
			return null;
		} catch (InterruptedException e) {
			return null;
		}
	}

	/**
	 * An empty slot removes the pile at (level, x, y). Otherwise the highest-scoring item is
	 * passed to addFirstOf and up to two more items with other ids join it in the scene. dummy
	 * must not be 3.
	 */
	static final void placeTopItem(Entry entry, int level, int x, int y, byte dummy) {
		try {
			NodeDeque2 items = entry.groundItems[level][x][y];
			if (null == items) {
				if (dummy == 3) {
					throw new IllegalStateException();
				}
				entry.scene.removeGroundItemPile(level, x, y);
				client.onGroundItemsChanged(entry, level, x, y);
			} else {
				// An item is picked only if its score is strictly above this floor; on a tie the
				// earlier item stays.
				long bestValue = -99999999L;
				GroundItem best = null;

				for (GroundItem item = (GroundItem) items.nextNodeCursor(); item != null; item = (GroundItem) items.previousBackCursor()) {
					if (dummy == 3) {
						throw new IllegalStateException();
					}
					ObjectDef def = ObjectDefLoader.loadDefinition(item.itemId * -1520067263, (short) 21766);
					long score = 1815747295 * def.price;
					// Only stackable definitions multiply the score by a quantity-derived factor;
					// non-stackable items score on price alone.
					if (1 == def.stackable * -1499973943) {
						long quantity;
						// One is added only below Integer.MAX_VALUE, so the int addition cannot
						// wrap.
						if (item.quantity * 832721237 < Integer.MAX_VALUE) {
							if (dummy == 3) {
								throw new IllegalStateException();
							}
							quantity = 832721237 * item.quantity + 1;
						} else {
							quantity = 832721237 * item.quantity;
						}
						score *= quantity;
					}

					if (score > bestValue) {
						if (dummy == 3) {
							throw new IllegalStateException();
						}
						bestValue = score;
						best = item;
					}
				}

				// Reached when every item scored at or below the floor; the tile is then cleared
				// as if it were empty.
				if (null == best) {
					if (dummy == 3) {
						throw new IllegalStateException();
					}
					entry.scene.removeGroundItemPile(level, x, y);
					client.onGroundItemsChanged(entry, level, x, y);
				} else {
					NodeDeque2.addFirstOf(items, best);
					GroundItem secondBest = null;
					GroundItem thirdBest = null;

					// secondBest is the first item whose id differs from best's; thirdBest is the
					// first later item whose id differs from both. Example: ids A, A, B, B, C with
					// best A give B, then C.
					for (GroundItem item = (GroundItem) items.nextNodeCursor(); item != null; item = (GroundItem) items.previousBackCursor()) {
						if (-1520067263 * best.itemId != -1520067263 * item.itemId) {
							if (dummy == 3) {
								throw new IllegalStateException();
							}
							if (secondBest == null) {
								if (dummy == 3) {
									throw new IllegalStateException();
								}
								secondBest = item;
							}

							if (-1520067263 * item.itemId != -1520067263 * secondBest.itemId) {
								if (dummy == 3) {
									client.onGroundItemsChanged(entry, level, x, y);
									return;
								}
								if (null == thirdBest) {
									if (dummy == 3) {
										throw new IllegalStateException();
									}
									thirdBest = item;
								}
							}
						}
					}

					int lod = SceneCamera.getLevelOfDetail(entry.scene, level, x, y);
					// The default position is replaced only when the tile's level of detail is 0.
					Vector3 pos = Vector3.UNIT_NEG_Y;
					if (lod == 0) {
						if (dummy == 3) {
							throw new IllegalStateException();
						}
						pos = ColorPalette.computePosition(entry, x, y, level, 1103474576);
					}

					best.setPosition(pos, 1182978397);
					if (null != secondBest) {
						secondBest.setPosition(pos, 1409394640);
					}

					if (thirdBest != null) {
						if (dummy == 3) {
							throw new IllegalStateException();
						}
						thirdBest.setPosition(pos, 131221980);
					}

					long key = MathUtil2.packKey(level, x, y, 3, false, 0, entry.id * 123063881, (byte) -88);
					AABB aabb = GridMath.computeBounds(entry, Tile2.regionOffset(x, (byte) -13), Tile2.regionOffset(y, (byte) 59), level, (byte) 1);
					entry.scene.addGroundItemPile(level, x, y, aabb, best, key, secondBest, thirdBest, lod);
					client.onGroundItemsChanged(entry, level, x, y);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tn.ey(" + ')');
		}
	}

	public static boolean hasAnimation(Record record) {
		return record.data != null;
	}

	public static boolean isSpecialKind(FriendManager manager) {
		return manager.state * 309281709 == 2;
	}

	GraphicsUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Scales the low 7 bits of a packed colour by intensity/128, clamps them to 2..126 and keeps
	 * bits 7 to 15. Example: hsl 200 with intensity 64 turns low bits 72 into 36, and with upper
	 * bits 128 the result is 164.
	 */
	static final int computeShade(int hsl, int intensity, byte dummy) {
		try {
			// -1 maps straight to 12345678 and is not shaded.
			if (-1 == hsl) {
				return 12345678;
			} else {
				int luminance = (hsl & 127) * intensity / 128;
				if (luminance < 2) {
					// dummy must be 12 whenever clamping happens.
					if (dummy != 12) {
						throw new IllegalStateException();
					}
					luminance = 2;
				} else if (luminance > 126) {
					if (dummy != 12) {
						throw new IllegalStateException();
					}
					luminance = 126;
				}

				return (hsl & 65408) + luminance;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tn.ay(" + ')');
		}
	}

}
