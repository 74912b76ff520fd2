/*
 * Holds a fixed-length array of Sprite items read in order from a Buffer2, together with a
 * per-sprite count that is read once and passed to each Sprite. After construction each item gets
 * its array position as frameIndex, and any sprite with a non-negative modelCount gets as parent
 * the item at that index; the same parent-linking loop appears in several methods. Index accessors
 * return null for indices at or past the end. Drawing methods walk the items in order with an
 * optional boolean mask. processPlayerUpdate is a separate static routine that places a draw
 * target and its owner's graphics objects into a scene.
 */
package unnamed;

public class SpriteSheet {

	static Archive sharedCache;
	/**
	 * Read from one unsigned byte of the stream. It is passed to every Sprite and bounds the frame
	 * loops in updateAll.
	 */
	int itemCount;
	static final int MAX_LINKS = 8;
	/**
	 * Its length is fixed by the constructor's count argument, not by the stream.
	 */
	Sprite[] items;
	static final int INIT_SIZE = 43;
	static final int GROW_LIMIT = 111;
	static final int BLOCK_SIZE = 14;
	static final float EPSILON = 1.0E-4F;

	Sprite[] getItems(int guard) {
		try {
			// Returns the sheet's own array, so writes through it change the sheet.
			return this.items;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eb.aj(" + ')');
		}
	}

	void linkItems(byte guard) {
		// Indices are assigned before linking, so every item has its frameIndex even when it has
		// no parent.
		this.assignIndices();
		try {
			Sprite[] sprites = this.items;

			for(int i = 0; i < sprites.length; ++i) {
				Sprite sprite = sprites[i];
				// A negative scaled modelCount means no parent. A value at or past the array
				// length throws, and the error is wrapped below.
				if(-1378730681 * sprite.modelCount >= 0) {
					// The constructor passes 10, so this throw is not reached during construction.
					if (guard == 1)
						throw new IllegalStateException();
					sprite.parent = this.items[-1378730681 * sprite.modelCount];
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eb.an(" + ')');
		}
	}

	public static int lengthOf(Texture texture) {
		return texture.entries.length;
	}

	public void assignIndices() {
		// After this loop, frameIndex equals the item's position in the array.
		for(int i = 0; i < this.items.length; ++i) {
			this.items[i].frameIndex = i;
		}

	}

	public int count(int guard) {
		try {
			return this.items.length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eb.az(" + ')');
		}
	}

	/**
	 * Draws every item when mask is null; otherwise only items whose mask entry equals z. mask is
	 * indexed by position and must be at least as long as items.
	 */
	public void renderItems(TextureBuffer buffer, AnimMaya anim, int i, boolean[] mask, boolean z) {
		// The time offset is read once, so all layers in one call use the same value.
		int timeOffset = anim.timeOffset * -1903284261;
		int index = 0;
		for (Sprite sprite : items) {
			if (mask == null || z == mask[index]) {
				anim.renderLayer(buffer, i, sprite, index, timeOffset);
			}
			++index;
		}
	}

	public int size() {
		return this.count(2128937065);
	}

	/**
	 * Builds a scene cache key for the target, adds the target to its player's scene, and only
	 * when that add succeeds and skipUpdate is false refreshes the owner's slots, movement and
	 * graphics objects.
	 */
	static void processPlayerUpdate(Entry player, DrawTarget2 target, boolean skipUpdate, int guard) {
		try {
			// True only for a detailed config when the update is not skipped; only then can a
			// position-based key be built.
			boolean hsl = target.config.detailed && !skipUpdate;
			if(hsl && guard <= 867950464) {
				return;
			}
			// Stays 0 when the type is ONE, or when hsl is false and the type is not THREE.
			long cacheKey = 0L;
			IndexedType type = target.getType(target.owner.id * 123063881 == 1455921581 * client.activeViewId, (byte)109);
			if(type == IndexedType.THREE) {
				if(guard <= 867950464) {
					throw new IllegalStateException();
				}
				cacheKey = MathUtil2.packKey(0, 0, 0, 5, false, 0, 0, (byte)-36);
			} else if(hsl && IndexedType.ONE != type) {
				boolean isZero = IndexedType.ZERO == type;
				int plane = target.getPlane(973143000);
				int regionX = Tile2.toRegion(target.getX(1694829147), (byte)-33);
				int regionY = Tile2.toRegion(target.getY(1052929), (byte)-72);
				// The boolean argument is false only for type ZERO. The key combines plane, region
				// coordinates, the target's objectId and the player's id.
				cacheKey = MathUtil2.packKey(plane, regionX, regionY, 4, !isZero, 951885313 * target.objectId, 123063881 * player.id, (byte)-60);
			}

			// The tile append, the scene cycle and target.update all run before addEntity,
			// whatever addEntity returns.
			target.tileBuffer.append(GridMath.rasterizeTile(player, target.getX(1839076183), target.getY(1052929), player.plane * -394426845, (byte)1), (byte)0);
			target.owner.scene.setCycle(-2123287191 * client.cycle);
			target.update(skipUpdate, -2126655164);
			if (player.scene.addEntity(player.plane * -394426845, target.getX(1719225724), target.getY(1052929),
					target.getHeight(-968605704), 60, target.owner.scene, DrawTarget2.computeTag(target, 217384666), cacheKey, false)
					&& !skipUpdate) {
				if(guard <= 867950464) {
					throw new IllegalStateException();
				}
				KeyQueue.notifyCacheUpdate(target.owner, 1093840537);
				Entry slotPlayer = target.owner;
				// The primary slot is handled first, and only if it is non-negative and present in
				// the owner's node table.
				if(-126371229 * client.primarySlot >= 0) {
					if(HDPlatform.findNodeStatic(slotPlayer.nodeTable, -126371229 * client.primarySlot) != null) {
						ModelState.processEntity(slotPlayer, client.primarySlot * -126371229, false, -2142494828);
					}
				}

				ActionHandler.updateMovement(target.owner, ClipStateX.NONE, (byte)66);
				Entry playerSlot4 = target.owner;
				int slotCount = -867182785 * client.playerList.size;
				int[] slotVals = client.playerList.values;

				int slotId;
				for(slotId = 0; slotId < slotCount; ++slotId) {
					// Every other listed slot is processed except the primary slot and the local
					// player index, so neither is handled twice.
					if(-126371229 * client.primarySlot != slotVals[slotId] && -870691859 * client.localPlayerIndex != slotVals[slotId]) {
						ModelState.processEntity(playerSlot4, slotVals[slotId], true, -2142494828);
					}
				}

				// Movement is updated with NONE before the slot loop and with LEFT, then RIGHT,
				// after it.
				ActionHandler.updateMovement(target.owner, ClipStateX.LEFT, (byte)53);
				ActionHandler.updateMovement(target.owner, ClipStateX.RIGHT, (byte)76);

				Entry owner = target.owner;
				// Graphics objects on another plane or already finished are unlinked from the list
				for (ClientGraphicsObject kill = (ClientGraphicsObject) owner.graphicsObjects.first(); kill != null; kill = (ClientGraphicsObject) owner.graphicsObjects.next()) {
					if (kill.level * -1613444955 == owner.plane * -394426845 && !kill.isFinished((byte)-128)) {
						// Objects whose start cycle has not arrived stay linked without advancing.
						// Those that finish after advancing are unlinked; the rest are added to
						// the scene again at their own level and position.
						if (-2123287191 * client.cycle >= -1652825107 * kill.startCycle) {
							kill.advance(client.cycleDelta * -277767693, (byte)82);
							if (kill.isFinished((byte)-51)) {
								kill.unlink();
							} else {
								owner.scene.addEntity(kill.level * -1613444955, kill.x * 401609649, -538635905 * kill.y, kill.height * 1588161615, 60, kill, 0, -1L, false);
							}
						}
					} else {
						kill.unlink();
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eb.cr(" + ')');
		}
	}

	void getLinked() {
		Sprite[] sprites = this.items;
		for (int i = 0; i < sprites.length; ++i) {
			Sprite sprite = sprites[i];
			if (sprite.modelCount * -1378730681 >= 0) {
				sprite.parent = this.items[-1378730681 * sprite.modelCount];
			}
		}
	}

	public Sprite getItem(int index) {
		// Passes -887648761, which is below -685067378, so an index past the end returns null
		// instead of throwing.
		return itemAtStatic(this, index, -887648761);
	}

	public static Sprite itemAt(SpriteSheet sheet, int index) {
		if(sheet == null) {
			sheet.assignIndices();
		}

		return index >= sheet.count(809308204)?null:sheet.items[index];
	}

	public Sprite getItemAt(int index) {
		// Returns null for an index at or past the end; a negative index still throws
		// ArrayIndexOutOfBoundsException.
		return index >= this.count(2078323104)?null:this.items[index];
	}

	public static Sprite itemAtStatic(SpriteSheet sheet, int index, int guard) {
		if (sheet == null) {
			sheet.getItemSafe(index, index);
		}

		try {
			if (index >= sheet.count(1220038852)) {
				if (guard >= -685067378) {
					throw new IllegalStateException();
				}
				return null;
			}
			return sheet.items[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eb.aq(" + ')');
		}
	}

	public int length() {
		return this.items.length;
	}

	public int capacity() {
		return this.items.length;
	}

	public Sprite getItemOrNull(int index) {
		return index >= this.count(2000998277) ? null : this.items[index];
	}

	public static void linkAllStatic(SpriteSheet sheet) {
		Sprite[] items = sheet.items;
		for (int i = 0; i < items.length; ++i) {
			Sprite sprite = items[i];
			if (sprite.modelCount * -1378730681 >= 0) {
				sprite.parent = sheet.items[sprite.modelCount * -1378730681];
			}
		}
	}

	void drawMatching(AnimMaya animation, int x, boolean[] mask, boolean value) {
		int timeOffset = AnimMaya.getTimeOffsetOf(animation, 847642441);
		int index = 0;
		Sprite[] sprites = this.getItems(-1378147705);
		for (int i = 0; i < sprites.length; ++i) {
			Sprite sprite = sprites[i];
			if (mask == null || mask[index] == value) {
				animation.drawLayer(x, sprite, index, timeOffset, (byte)-91);
			}
			++index;
		}
	}

	public static void relinkAll(SpriteSheet spriteSheet) {
		Sprite[] sprites = spriteSheet.items;
		for (int i = 0; i < sprites.length; ++i) {
			Sprite sprite = sprites[i];
			if (sprite.modelCount * -1378730681 >= 0) {
				sprite.parent = spriteSheet.items[sprite.modelCount * -1378730681];
			}
		}

	}

	/**
	 * Every Sprite reads from the same stream, so items are built in stream order right after the
	 * count byte.
	 */
	SpriteSheet(Buffer2 stream, int count) {
		this.items = new Sprite[count];
		this.itemCount = stream.readUnsignedByteChecked(-595759491) * -1691253921;
		for (int i = 0; i < this.items.length; ++i) {
			Sprite sprite = new Sprite(this.itemCount * 421632159, stream, false);
			this.items[i] = sprite;
		}

		// Linking runs only after the whole array is filled, because a parent index may point to a
		// later item.
		this.linkItems((byte)10);
	}

	public void draw(AnimMaya anim, int x, int guard) {
		try {
			SheetRenderer.render(this, anim, x, null, false, (byte)-80);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eb.af(" + ')');
		}
	}

	public static void relink(SpriteSheet sheet) {
		Sprite[] sprites = sheet.items;
		for(int i = 0; i < sprites.length; ++i) {
			Sprite sprite = sprites[i];
			if(-1378730681 * sprite.modelCount >= 0) {
				sprite.parent = sheet.items[sprite.modelCount * -1378730681];
			}
		}

	}

	/**
	 * Calls getCopy for every frame on every sprite. Only after that full pass does a second pass
	 * call clearModel, so no model is cleared before all copies are taken.
	 */
	public void updateAll() {
		for(int frame = 0; frame < this.itemCount * 421632159; ++frame) {
			Sprite[] sprites = this.items;

			for(Sprite sprite : sprites) {
				sprite.getCopy(frame);
			}
		}

		for(int frame = 0; frame < this.itemCount * 421632159; ++frame) {
			Sprite[] sprites = this.items;

			for(Sprite sprite : sprites) {
				sprite.clearModel(frame);
			}
		}

	}

	public Sprite getItemSafe(int index, int guard) {
		try {
			if (index >= this.count(1220038852)) {
				if (guard >= -685067378) {
					throw new IllegalStateException();
				}
				return null;
			}
			return this.items[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eb.aq(" + ')');
		}
	}

	void drawFiltered(AnimMaya anim, int x, boolean[] mask, boolean value, byte guard) {
		// Draws into TextureBuffer.DEFAULT_INSTANCE using the same mask rules as renderItems.
		this.renderItems(TextureBuffer.DEFAULT_INSTANCE, anim, x, mask, value);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public Sprite[] sprites;

	public Curve[] getSize(int guard) {
		return null;
	}

	public Object prepare() {
		return null;
	}

	public int getBoneCount() {
		return 0;
	}

	public void linkAll() {
	}
}
