/*
 * Holds a 64-by-64 grid of int flags in a flat array and can build one from image bytes. It falls
 * back to an all-zero grid when there are no bytes or they fail to decode. Static helpers also sum
 * an item's quantities in a container, forward a menu action built from a factory's ids, and list
 * fifteen secondary types in fixed order.
 */
package unnamed;

public final class GameMap {

	/**
	 * A flat array indexed as x + y * 64. The default constructor sizes it to 4096, which is 64 *
	 * 64.
	 */
	final int[] flags;

	public static final int REGION_SIZE = 32;

	public static final int REGION_SHIFT = 4;

	static final int HALF_FLAG_COUNT = 2048;

	static final int FLAG_COUNT = 4096;

	public static int getLength(SpriteSheet spriteSheet) {
		if (spriteSheet == null) {
			spriteSheet.linkAll();
		}
		return spriteSheet.items.length;
	}

	public static SecondaryHolder[] getAllTypes(byte guard) {
		try {
			return (new SecondaryHolder[]{SecondaryHolder.TYPE_ONE
					, SecondaryHolder.TYPE_TWO
					, SecondaryHolder.TYPE_THREE
					, SecondaryHolder.TYPE_FOUR
					, SecondaryHolder.TYPE_FIVE
					, SecondaryHolder.TYPE_SIX
					, SecondaryHolder.TYPE_SEVEN
					, SecondaryHolder.TYPE_EIGHT
					, SecondaryHolder.TYPE_NINE
					, SecondaryHolder.TYPE_TEN
					, SecondaryHolder.TYPE_ELEVEN
					, SecondaryHolder.TYPE_TWELVE
					, SecondaryHolder.TYPE_THIRTEEN
					, SecondaryHolder.TYPE_FOURTEEN
					, SecondaryHolder.TYPE_FIFTEEN});
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hp.an(" + ')');
		}
	}

	GameMap(int[] flags) {
		this.flags = flags;
	}

	/**
	 * Looks the container up by id and sums the quantities of every slot whose item id matches, so
	 * an item split over several slots counts in full. A missing container or an item id of -1
	 * gives 0.
	 */
	static int countItems(int containerId, int itemId, byte guard) {
		try {
			ItemContainer2 container = (ItemContainer2) IntHashMap.findNode(
					ItemContainer2.containers, containerId
			);
			if (container == null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				return 0;
			} else if (itemId == -1) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				int total = 0;

				for (int i = 0; i < container.quantities.length; ++i) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}

					if (container.itemIds[i] == itemId) {

						total += container.quantities[i];
					}
				}

				return total;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hp.aq(" + ')');
		}
	}

	static final void sendUpdate(
			SoundFactory factory, int x, int y, byte guard
	) {
		try {
			// A null factory leaves nothing to forward, and the call returns without doing
			// anything.
			if (null != factory) {

				if (guard <= 0) {
					throw new IllegalStateException();
				} else {
					EntityGroup.handleMenuClick(
							-2036626961 * factory.idA
							, factory.idB * -2041087697
							, factory.idC * 2111022235
							, factory.idD * -118084511
							, factory.idE * 250263185
							, factory.idF * 597901363
							, factory.label
							, factory.tooltip
							, x
							, y
							, (byte) -45
					);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hp.eb(" + ')');
		}
	}

	GameMap() {
		this.flags = new int[4096];
	}

	public static int readOffset(CacheStatBuffer buffer) {
		return buffer.phase * -1056586587;
	}

	/**
	 * The decoded pixels array becomes the flag array itself, one flag per pixel. fromBytesCopy
	 * follows the same three cases.
	 */
	static GameMap fromBytes(byte[] env) {
		if (null == env) {

			return new GameMap();
		} else {
			LoadedResource bitmap = ImageType.decodeImage(env, 1730806184);

			if (bitmap == null) {

				return new GameMap();
			} else {

				return new GameMap(bitmap.pixels);
			}
		}
	}

	static String lastName;

	static GameMap fromBytesCopy(byte[] data) {
		if (null == data) {

			return new GameMap();
		} else {
			LoadedResource sprite = ImageType.decodeImage(data, 1730806184);

			if (sprite == null) {
				return new GameMap();
			} else {
				return new GameMap(sprite.pixels);
			}
		}
	}

	final int getFlag(int x, int y) {

		// y << 6 equals y * 64, so x has to stay below 64 to remain in row y. For x 3 and y 2, the
		// index is 3 + 128 = 131.
		return flags[x + (y << 6)];
	}

	final int getFlagChecked(int x, int y, int guard) {
		try {
			return this.flags[x + (y << 6)];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hp.az(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static void place(VerticalAlign pending, int x, int y, byte guard) {
	}
}
