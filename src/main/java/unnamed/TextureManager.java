/*
 * Keeps a table of texture entries parsed from an archive, hands out their pixel arrays on
 * request, and limits how many stay decoded using a most-recently-used deque that evicts from its
 * tail. Each pixel getter either returns an entry's existing pixels and moves it to the front, or
 * decodes them from the loader archive with the current brightness and mode. A decode spends one
 * unit of the pending budget, or evicts the tail entry once that budget reaches zero. Brightness
 * changes release every decoded array and reset the deque and budget, so later requests decode
 * again. Animation ticks scroll only the entries requested since the previous tick. The class also
 * holds static handlers for zone update packets, script opcode routing and other client helpers
 * that act on shared client state rather than on the texture table.
 */
package unnamed;

import net.runelite.api.TextureProvider;

public class TextureManager implements RenderListener, TextureProvider
{
	public static final int MAX_TEXTURE_SLOTS = 74;
	/**
	 * Entries that currently hold decoded pixels, most recently requested first; getters push to
	 * the front and eviction pops from the back.
	 */
	NodeDeque2 cache;
	/**
	 * Written only through setCacheSize and stored multiplied by a fixed constant; every reset
	 * derives pendingCount from it with the same paired constants, so both sites must change
	 * together.
	 */
	int capacity;
	public static final int DEFAULT_SLOT_COUNT = 19;
	/**
	 * Passed to every decode. The setters below change it and then release all pixels, so no
	 * cached array keeps an older brightness.
	 */
	double brightness;
	int mode;
	/**
	 * Source archive for pixel decodes, and the archive whose per-file loaded state the progress
	 * percentages count.
	 */
	Archive loader;
	public static final int MAX_SLOT_INDEX = 24;
	/**
	 * Indexed directly by archive file id. Ids with no file leave null slots, which is why most
	 * lookups test for null before use.
	 */
	FrameState[] textures;
	/**
	 * Number of decodes still allowed before each new decode must evict the deque's tail. It is
	 * stored multiplied by a constant and compared to zero after multiplying by its partner
	 * constant.
	 */
	int pendingCount;

	@Override
	public double getBrightness() {
		return brightness;
	}

	/**
	 * Static form of flushAll without the guard parameter: releases every entry's pixels, then
	 * empties the deque and restores the full decode budget.
	 */
	public static void resetStatic(TextureManager manager) {
		for(int i = 0; i < manager.textures.length; ++i) {
			if(manager.textures[i] != null) {
				manager.textures[i].releasePixels();
			}
		}

		// A new deque replaces the old one instead of popping entries one by one, because every
		// entry's pixels were already released in the loop above.
		manager.cache = new NodeDeque2();
		// Restores the budget from capacity, so the next decodes fill the cache before any
		// eviction happens.
		manager.pendingCount = manager.capacity * -645019377;
	}


	@Override
	public int[] getFrameSlots(int index, byte check) {
		try {
			FrameState texture = this.textures[index];
			if(null != texture) {
				if(null != texture.pixels) {
					if(check >= 1) {
						throw new IllegalStateException();
					}

					// Moving the entry to the front keeps it away from the eviction end while it
					// is still being requested.
					NodeDeque2.addFirstOf(this.cache, texture);
					// Marks the entry as requested since the last animation tick; the tick methods
					// scroll only marked entries and then clear the mark.
					texture.loaded = true;
					return texture.pixels;
				}

				// When the decode returns false, control falls through to the null return, so
				// callers must handle null and may ask again later.
				if(texture.loadPixelsFromArchive(this.brightness, 675062025 * this.mode, this.loader)) {
					if(check >= 1) {
						throw new IllegalStateException();
					}

					// Evict the least recently used texture once the cache is full
					if(-2104086953 * this.pendingCount == 0) {
						((FrameState) this.cache.popLast()).releasePixels();
					} else {
						// Uses up one unit of the budget. The cache is only at its limit once the
						// budget has been counted down to zero.
						this.pendingCount -= 890805607;
					}

					NodeDeque2.addFirstOf(this.cache, texture);
					texture.loaded = true;
					return texture.pixels;
				}
			}

			// Reached for an empty slot and for a failed decode; the caller cannot tell these two
			// cases apart.
			return null;
		} catch (RuntimeException e) {
			// Wraps any runtime failure, including a bad index, with a short tag that names this
			// method's location.
			throw ExceptionWrapper.wrapError(e, "ec.aq(" + ')');
		}
	}


	@Override
	public int getFrameValue(int index, int check) {
		try {
			if(null != this.textures[index]) {
				if(check >= 5186998) {
					throw new IllegalStateException();
				}

				return this.textures[index].width;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.aj(" + ')');
		}
	}


	@Override
	public boolean isFrameActive(int index, byte check) {
		try {
			return this.textures[index].wrapping;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.af(" + ')');
		}
	}

	/**
	 * Releases every entry's pixels and resets the deque and budget. It throws as soon as check
	 * equals -395003172; all callers in this class pass other values.
	 */
	public void flushAll(int check) {
		try {
			for(int i = 0; i < this.textures.length; ++i) {
				if(check == -395003172) {
					throw new IllegalStateException();
				}

				if(this.textures[i] != null) {
					if(check == -395003172) {
						throw new IllegalStateException();
					}

					this.textures[i].releasePixels();
				}
			}

			// Starts a new deque because all the cached pixels were dropped above.
			this.cache = new NodeDeque2();
			this.pendingCount = this.capacity * -645019377;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.ac(" + ')');
		}
	}


	/**
	 * Percentage of entries with a file id whose file the loader reports as loaded. Entries with
	 * fileId -1 are not counted. For example, three counted entries with two loaded give 200 / 3 =
	 * 66, since integer division truncates.
	 */
	public int getLoadedPercent() {
		if(this.textures.length == 0) {
			// An empty table reports complete.
			return 100;
		} else {
			int total = 0;
			int ready = 0;
			FrameState[] entries = this.textures;

			for(int i = 0; i < entries.length; ++i) {
				FrameState texture = entries[i];
				if(null != texture && -1 != texture.fileId) {
					++total;
					if(this.loader.isFileLoaded(texture.fileId, (byte) 79)) {
						++ready;
					}
				}
			}

			if(0 == total) {
				// A non-empty table in which no entry has a file id reports 0, not 100, and this
				// also avoids dividing by zero.
				return 0;
			} else {
				return ready * 100 / total;
			}
		}
	}

	@Override
	public int getFrameWidth(int index) {
		if(null != this.textures[index]) {
			return this.textures[index].width;
		} else {
			return 0;
		}
	}

	public void setCacheSize(int cacheSize) {
		// Stored multiplied by a constant; reads go through the paired constant used in the budget
		// resets.
		this.capacity = cacheSize * 417461801;
	}

	/**
	 * Computes the same percentage as getLoadedPercent and differs only in the byte flag passed to
	 * isFileLoaded.
	 */
	public int getReadyPercent() {
		if(this.textures.length == 0) {
			return 100;
		} else {
			int total = 0;
			int ready = 0;
			FrameState[] entries = this.textures;

			for(int i = 0; i < entries.length; ++i) {
				FrameState texture = entries[i];
				if(null != texture && -1 != texture.fileId) {
					++total;
					if(this.loader.isFileLoaded(texture.fileId, (byte) 28)) {
						++ready;
					}
				}
			}

			if(0 == total) {
				return 0;
			} else {
				return ready * 100 / total;
			}
		}
	}

	public void setLightLevel(double brightness) {
		// Assigned before the flush, so every decode after this call uses the new value.
		this.brightness = brightness;
		// Drops every decoded array built with the old brightness; this check value is not the one
		// flushAll rejects.
		this.flushAll(968269021);
	}

	/**
	 * Ignores all of its parameters and sets both the capacity and the budget from 128. Because
	 * the constructor calls it last, these values replace the ones derived from the constructor's
	 * cacheSize.
	 */
	public void configure(Archive textureArchive, Archive loaderArchive, int cacheSize, double brightness, int mode) {
		this.setCacheSize(128);
		this.setPendingCount(128);
	}


	public void setFogLevel(double brightness) {
		// Same steps as setLightLevel: store the value, then flush all decoded pixels.
		this.brightness = brightness;
		this.flushAll(982183313);
	}

	public static void refreshTextures(TextureManager manager, int scrollDelta) {
		if (manager == null) manager.load(scrollDelta);
		// Scrolls only the entries that have a nonzero animation direction and were requested
		// since the last tick. Clearing loaded means an entry that is not requested again stays
		// still on the next tick.
		for (int i = 0; i < manager.textures.length; i++) {
			FrameState entry = manager.textures[i];
			if (entry != null && (entry.animationDirection != 0 && entry.loaded)) {
				entry.scrollPixelsByFrame(scrollDelta);
				entry.loaded = false;
			}
		}
	}

	@Override
	public int[] getFrameData(int index) {
		FrameState texture = this.textures[index];
		if(null != texture) {
			if(null != texture.pixels) {
				// Calls the static addFirstOf through an instance, which has the same effect as
				// the class-qualified calls elsewhere.
				this.cache.addFirstOf(this.cache, texture);
				texture.loaded = true;
				return texture.pixels;
			}

			if(texture.loadPixelsFromArchive(this.brightness, 675062025 * this.mode, this.loader)) {
				if(-2104086953 * this.pendingCount == 0) {
					((FrameState) this.cache.popLast()).releasePixels();
				} else {
					this.pendingCount -= 890805607;
				}

				NodeDeque2.addFirstOf(this.cache, texture);
				texture.loaded = true;
				return texture.pixels;
			}
		}

		return null;
	}

	@Override
	public int[] getFrameOffsets(int index) {
		FrameState texture = this.textures[index];
		if(null != texture) {
			if(null != texture.pixels) {
				NodeDeque2.addFirstOf(this.cache, texture);
				texture.loaded = true;
				return texture.pixels;
			}

			if(texture.loadPixelsFromArchive(this.brightness, 675062025 * this.mode, this.loader)) {
				if(-2104086953 * this.pendingCount == 0) {
					((FrameState) this.cache.popLast()).releasePixels();
				} else {
					this.pendingCount -= 890805607;
				}

				NodeDeque2.addFirstOf(this.cache, texture);
				texture.loaded = true;
				return texture.pixels;
			}
		}

		return null;
	}

	/**
	 * Computes the same progress percentage as getLoadedPercent. Each guard throws when check is 0
	 * or more, so only negative values reach a result.
	 */
	public int getPercentLoaded(byte check) {
		try {
			if(this.textures.length == 0) {
				if(check >= 0) {
					throw new IllegalStateException();
				}

				return 100;
			} else {
				int total = 0;
				int ready = 0;
				FrameState[] entries = this.textures;

				for(int i = 0; i < entries.length; ++i) {
					if(check >= 0) {
						throw new IllegalStateException();
					}

					FrameState texture = entries[i];
					if(null != texture) {
						if(check >= 0) {
							throw new IllegalStateException();
						}

						if(-1 == texture.fileId) {
							if(check >= 0) {
								throw new IllegalStateException();
							}
						} else {
							++total;
							if(this.loader.isFileLoaded(texture.fileId, (byte) 103)) {
								if(check >= 0) {
									throw new IllegalStateException();
								}

								++ready;
							}
						}
					}
				}

				if(0 == total) {
					if(check >= 0) {
						throw new IllegalStateException();
					}

					return 0;
				} else {
					return ready * 100 / total;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.an(" + ')');
		}
	}

	@Override
	public int getFrameIndex(int index) {
		if(null != this.textures[index]) {
			return this.textures[index].width;
		} else {
			return 0;
		}
	}

	@Override
	public int getFrameCount(int index) {
		if(null != this.textures[index]) {
			return this.textures[index].width;
		} else {
			return 0;
		}
	}

	/**
	 * Animation tick: scrolls each animated entry requested since the last tick by delta, then
	 * clears its request mark.
	 */
	public void updateTextures(int delta) {
		for(int i = 0; i < this.textures.length; ++i) {
			FrameState texture = this.textures[i];
			if(texture != null && texture.animationDirection != 0 && texture.loaded) {
				texture.scrollPixelsByFrame(delta);
				texture.loaded = false;
			}
		}

	}

	public static void clearBuffers(FriendManager buffers) {
		if(buffers == null) {
			buffers.getFriendList();
		}

		// Sets state to 0 and then empties the friend and ignore lists.
		buffers.state = 0;
		buffers.friendList.clear((byte) -69);
		buffers.ignoreList.clear((byte) -85);
	}

	@Override
	public boolean hasFrame(int index) {
		return this.textures[index].wrapping;
	}

	/**
	 * Same reset as flushAll without the guard: release all pixels, start a new deque, restore the
	 * full budget.
	 */
	public void flushCache() {
		for(int i = 0; i < this.textures.length; ++i) {
			if(this.textures[i] != null) {
				this.textures[i].releasePixels();
			}
		}

		this.cache = new NodeDeque2();
		this.pendingCount = this.capacity * -645019377;
	}

	/**
	 * Clears both shared tables, resets the shared queue and sets the shared count to 0, so no
	 * entries stay behind. The check parameter is not read.
	 */
	public static void clearStatics(int check) {
		try {
			TableUtils.clear(SharedTables.primary);
			TableUtils.clear(SharedTables.secondary);
			SharedTables.queue.reset(1307669167);
			SharedTables.count = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.az(" + ')');
		}
	}

	@Override
	public void setBrightness(double brightness) {
		// Goes through applyBrightness, which stores the value and flushes all decoded pixels.
		applyBrightness(this, brightness);
	}

	/**
	 * Same reset as flushCache and flushAll.
	 */
	public void clearTextures() {
		for(int i = 0; i < this.textures.length; ++i) {
			if(this.textures[i] != null) {
				this.textures[i].releasePixels();
			}
		}

		this.cache = new NodeDeque2();
		this.pendingCount = this.capacity * -645019377;
	}


	/**
	 * Same tick as updateTextures: scroll each animated entry requested since the last tick, then
	 * clear the mark.
	 */
	public void pulseTextures(int delta) {
		for(int i = 0; i < this.textures.length; ++i) {
			FrameState texture = this.textures[i];
			if(texture != null && texture.animationDirection != 0 && texture.loaded) {
				texture.scrollPixelsByFrame(delta);
				texture.loaded = false;
			}
		}
	}

	public TextureManager(Archive textureArchive, Archive loader, int cacheSize, double brightness, int mode) {
		// Defaults set here are overwritten below, except the deque, which starts empty.
		this.cache = new NodeDeque2();
		this.brightness = 1.0D;
		this.mode = 748592256;
		this.pendingCount = 0;
		this.loader = loader;
		// Capacity must be set before the next line, because the budget is derived from it.
		this.setCacheSize(cacheSize);
		this.pendingCount = this.capacity * -645019377;
		this.brightness = brightness;
		// Stored multiplied by a constant; decodes multiply by the paired constant before passing
		// it on.
		this.mode = mode * -1135002311;
		// File ids in group 0 of the texture archive. A null result produces an empty table, and
		// the progress methods then report 100.
		int[] fileIds = Archive.getFileIds(textureArchive, 0, (byte) 3);
		if(null != fileIds) {
			int count = fileIds.length;
			// The array is sized by the archive's file capacity rather than by the number of ids,
			// so each id indexes its slot directly. With capacity 8 and ids 0, 3 and 7, slots 1,
			// 2, 4, 5 and 6 stay null.
			this.textures = new FrameState[Archive.getFileCapacity(textureArchive, 0, -411980100)];

			for(int i = 0; i < count; ++i) {
				// Each file's bytes are wrapped in a buffer and parsed into an entry; pixels are
				// decoded later, on first request.
				Buffer2 buffer = new Buffer2(textureArchive.getFile(0, fileIds[i], (byte) 117));
				this.textures[fileIds[i]] = new FrameState(buffer);
			}
		} else {
			this.textures = new FrameState[0];
		}

		// Runs last, so the capacity and budget it sets replace the ones derived from cacheSize
		// above.
		this.configure(textureArchive, loader, cacheSize, brightness, mode);
	}

	@Override
	public int[] load(int index) {
		// -91 is below 1, so getFrameSlots' guard lets the lookup go ahead.
		return this.getFrameSlots(index, (byte) -91);
	}

	/**
	 * Same tick as updateTextures.
	 */
	public void tickTextures(int delta) {
		for(int i = 0; i < this.textures.length; ++i) {
			FrameState texture = this.textures[i];
			if(texture != null && texture.animationDirection != 0 && texture.loaded) {
				texture.scrollPixelsByFrame(delta);
				texture.loaded = false;
			}
		}
	}

	@Override
	public int[] getFrameTimes(int index) {
		FrameState texture = this.textures[index];
		if(null != texture) {
			if(null != texture.pixels) {
				NodeDeque2.addFirstOf(this.cache, texture);
				texture.loaded = true;
				return texture.pixels;
			}

			if(texture.loadPixelsFromArchive(this.brightness, 675062025 * this.mode, this.loader)) {
				if(-2104086953 * this.pendingCount == 0) {
					((FrameState) this.cache.popLast()).releasePixels();
				} else {
					this.pendingCount -= 890805607;
				}

				NodeDeque2.addFirstOf(this.cache, texture);
				texture.loaded = true;
				return texture.pixels;
			}
		}

		return null;
	}

	// Applies one zone update read from the incoming packet buffer
	static final void handlePacket(SecondaryHolder type, byte check) {

		// Every branch reads its fields from the shared packet buffer in a fixed order and wire
		// encoding; reading one field more or less shifts every later read. Most tile positions
		// come from one byte: bits 4 to 6 give the x offset and bits 0 to 2 the y offset, each
		// added to a zone base. For example, 0x53 gives offsets 5 and 3. A planeOverride of -1
		// means the region's own plane is used.
		try {
			Buffer2 buffer = client.packetReader.buffer;
			if (SecondaryHolder.ENTITY_FLAGS == type) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				RenderFlags flags = new RenderFlags();
				int index = -1;
				int count = 0;
				flags.padTop = buffer.readUnsignedShortMixedC((byte) -1) * -1351459201;
				flags.offsetY = buffer.readShortAdd(-1986712505) * -393989275;
				flags.offsetX = Buffer2.readUnsignedShortB(buffer, -1668642897) * -285788189;
				boolean flag;
				if (buffer.readUnsignedByte(-869075912) == 1) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}

				int keyValue = Buffer2.readUnsignedShortMixed(buffer, -230927953);
				int slotValue = buffer.readUnsignedShort(-643145462);
				int targetIndex;
				// 65535 means no target, which becomes -1. Any other value is added to the current
				// cycle to make an absolute cycle.
				if (65535 == slotValue) {
					if (check == 11) {
						return;
					}
					targetIndex = -1;
				} else {
					targetIndex = slotValue + -2123287191 * client.cycle;
				}

				flags.heightUnits = buffer.readUnsignedShortMixedC((byte) -1) * 107613895;
				// -1 means no tile, and x, plane and y are each set to -1. Otherwise all three are
				// unpacked from this one int.
				int packedTile = buffer.readIntMixedB((short) 0);
				int localXValue;
				if (packedTile != -1) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					localXValue = Tile2.localXOf(packedTile, 1945297538);
				} else {
					localXValue = -1;
				}

				flags.hitMask = localXValue * -1240540435;
				flags.padLeft = (-1 != packedTile ? Tile2.planeOf(packedTile, (byte) 0) : -1) * -1176517237;
				int localYValue;
				if (-1 != packedTile) {
					if (check == 11) {
						return;
					}
					localYValue = Tile2.localYOf(packedTile, (byte) 3);
				} else {
					localYValue = -1;
				}

				flags.widthUnits = localYValue * 1808097889;
				// When no entry is cached under this key, the fields read above are dropped, but
				// the buffer has already moved past them.
				PlayerRef player = (PlayerRef) UrlConnectionOpener.sharedCache.findNode(keyValue);
				if (null != player) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					player.applyFlags(flags, targetIndex, flag, 1939793145);
				}
				return;
			}
			if (type == SecondaryHolder.ENTITY_SPAWN) {
				if (check == 11) {
					throw new IllegalStateException();
				}
				SceneStats stats = new SceneStats();
				stats.counterAv = Buffer2.readUnsignedShortSwapped(buffer, (byte) -6) * -2000078351;
				stats.counterAl = buffer.readShortSignedE() * -212384837;
				stats.counterAf = buffer.readSmartSignedF(72) * -840746325;
				stats.counterAh = buffer.readUnsignedShortMixedC((byte) -1) * 24910153;
				stats.counterAc = Buffer2.readUnsignedShortB(buffer, -880634510) * -1519758433;
				stats.counterAb = buffer.readSmartSignedF(49) * 464850357;
				stats.counterAp = buffer.readShort((byte) 7) * 1388221815;
				stats.counterAn = Buffer2.readByteSub128Static(buffer, 28) * 1189725133;
				stats.counterAw = buffer.readByteNegC(52) * 561321513;
				// Both timing fields are sent relative to now and are stored as absolute cycles by
				// adding the current cycle.
				stats.counterAs = (-2123287191 * client.cycle + Buffer2.readUnsignedShortSwapped(buffer, (byte) 10)) * 775184057;
				int slotValue = buffer.readUnsignedShort(-1072833894);
				stats.counterAo = (client.cycle * -2123287191 + Buffer2.readUnsignedShortSwapped(buffer, (byte) 27)) * -1504073873;
				stats.counterAm = buffer.readSmartSignedF(127) * 761158145;
				stats.scrollOffsetY = buffer.readUnsignedShort(213211116) * 1035506243;
				int packedTarget = buffer.readIntMiddle((short) 256);
				stats.counterAk = Tile2.localXOf(packedTarget, -835818815) * -334447221;
				stats.counterAg = Tile2.planeOf(packedTarget, (byte) 0) * -72175351;
				stats.scrollOffsetX = Tile2.localYOf(packedTarget, (byte) 3) * -1587032413;
				stats.counterAd = buffer.readUnsignedShort(1890017091) * 1859567065;
				int packedOffset = buffer.readUnsignedByte(-797454094);
				// Absolute x is region base plus zone base plus the offset in bits 4 to 6;
				// absolute y below is built the same way from bits 0 to 2.
				stats.counterAz = 1078674981 * (748903735 * ArrayCounter.cachedRegion.baseX + ((packedOffset >> 4 & 7) + -507426641 * ExperienceTable.counter));
				stats.counterAq = ArrayCounter.cachedRegion.plane * 2045546191;
				stats.counterAj = -493288751 * (ArrayCounter.cachedRegion.baseY * -1676715955 + ((packedOffset & 7) + 1989102401 * EffectScheduler.nextId));
				// A new entry is created only when the slot is empty; a spawn for a slot that is
				// already taken leaves the existing entry unchanged.
				if ((PlayerRef) UrlConnectionOpener.sharedCache.findNode(slotValue) == null) {
					if (check == 11) {
						throw new IllegalStateException();
					}

					PlayerRef player = new PlayerRef(stats, client.worldContext);
					ChatUtil.putNodeStatic(UrlConnectionOpener.sharedCache, player, slotValue);
				}
				return;
			}
			if (SecondaryHolder.TILE_CHANGE == type) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				int codeValue = buffer.readUnsignedByteSubtract(-595759491);
				int x = -507426641 * ExperienceTable.counter + (codeValue >> 4 & 7);
				int y = 1989102401 * EffectScheduler.nextId + (codeValue & 7);
				int rawValue = Buffer2.readUnsignedShortSwapped(buffer, (byte) 87);
				int byteValue = buffer.readByteSub(2086358523);
				// Tiles outside the region are still fully read, which keeps the buffer aligned,
				// but they are not applied.
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					int plane;
					if (-1 == 1114016771 * client.planeOverride) {
						if (check == 11) {
							throw new IllegalStateException();
						}
						plane = -394426845 * ArrayCounter.cachedRegion.plane;
					} else {
						plane = 1114016771 * client.planeOverride;
					}
					SceneRenderer2.handleTileChange(plane, x, y, rawValue, byteValue, 1058796649);
				}
				return;
			}
			if (type == SecondaryHolder.GRAPHICS_OBJECT) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				int keyValue = Buffer2.readUnsignedShortMixed(buffer, -465740033);
				int codeValue = buffer.readUnsignedByteSubtract(-595759491);
				int slotValue = buffer.readUnsignedShort(-292465832);
				int packedOffset = buffer.readUnsignedByteAlt(1144291487);
				int x = (packedOffset >> 4 & 7) + -507426641 * ExperienceTable.counter;
				int y = (packedOffset & 7) + EffectScheduler.nextId * 1989102401;
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					// Converted to scene coordinates before use, because both the height lookup
					// and the object take scene positions.
					int regionX = Tile2.toSceneCoordinate(x, (byte) 12);
					int regionY = Tile2.toSceneCoordinate(y, (byte) 60);
					int plane = 1114016771 * client.planeOverride == -1 ? ArrayCounter.cachedRegion.plane * -394426845 : client.planeOverride * 1114016771;
					// Draw height is the tile's height minus the sent value, and the object's
					// start is the current cycle.
					ClientGraphicsObject graphics = new ClientGraphicsObject(ArrayCounter.cachedRegion, slotValue, plane, regionX, regionY, GridMath.getTileHeight(ArrayCounter.cachedRegion, regionX, regionY, plane, (byte) 1) - codeValue, keyValue, -2123287191 * client.cycle);
					ArrayCounter.cachedRegion.graphicsObjects.addLast(graphics);
				}
				return;
			}
			if (SecondaryHolder.AREA_SOUND == type) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				int firstByte = buffer.readUnsignedByteNeg(-449071536);
				int secondByte = buffer.readUnsignedByteNeg(-970468969);
				// Only the low five bits are kept, so this value lies between 0 and 31.
				int lowBits = buffer.readUnsignedByteSubtract(-595759491) & 31;
				int packedOffset = buffer.readUnsignedByte(843535531);
				int x = (packedOffset >> 4 & 7) + -507426641 * ExperienceTable.counter;
				int y = (packedOffset & 7) + 1989102401 * EffectScheduler.nextId;
				int extraValue = buffer.readUnsignedByteAlt(1137463895);
				int rawValue = Buffer2.readUnsignedShortSwapped(buffer, (byte) 117);
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					if (check == 11) {
						throw new IllegalStateException();
					}

					SoundQueue.queueSound(SceneModel.soundTarget, 123063881 * ArrayCounter.cachedRegion.id, rawValue, x, y, lowBits, firstByte, secondByte, extraValue, 679548714);
				}
				return;
			}
			if (type == SecondaryHolder.OBJECT_RECOLOR) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				int packedOffset = buffer.readUnsignedByte(-805484846);
				int x = -507426641 * ExperienceTable.counter + (packedOffset >> 4 & 7);
				int y = 1989102401 * EffectScheduler.nextId + (packedOffset & 7);
				int slotValue = buffer.readUnsignedShort(-498559954);
				int valueA = Buffer2.readUnsignedShortB(buffer, -317096684);
				int packedValue = buffer.readIntMixedB((short) 0);
				int rawValue = Buffer2.readUnsignedShortSwapped(buffer, (byte) 21);
				short shortA = (short) Buffer2.readUnsignedShortB(buffer, 1790925957);
				int valueB = Buffer2.readUnsignedShortB(buffer, -1622101656);
				short shortB = (short) buffer.readSmartSignedF(93);
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					int plane;
					if (-1 == client.planeOverride * 1114016771) {
						if (check == 11) {
							throw new IllegalStateException();
						}
						plane = ArrayCounter.cachedRegion.plane * -394426845;
					} else {
						plane = client.planeOverride * 1114016771;
					}
					// The single values read above are wrapped in one-element arrays for the
					// handler, with shortB, valueA, shortA and valueB passed in that order.
					ObjectOverrides.handleObjectRecolor(plane, x, y, slotValue, packedValue, new short[]{shortB}, new int[]{valueA}, new short[]{shortA}, new int[]{valueB}, rawValue, false, (short) -1, 1179499490);
				}
				return;
			}
			if (SecondaryHolder.SKIPPED_UPDATE == type) {
				// Every field is read and discarded only to move the buffer past this update. This
				// branch has no return, so the type checks below still run.
				buffer.readUnsignedByteAlt(1327621326);
				buffer.readMedium(1446402624);
				Buffer2.readUnsignedShortSwapped(buffer, (byte) 118);
				Buffer2.readByteStatic(buffer, 2120829202);
				buffer.readUnsignedByteAlt(1300553845);
				Buffer2.readUnsignedShortMixed(buffer, 412973622);
				buffer.readUnsignedShort(-1689806009);
				buffer.readInt(2048351610);
				buffer.readUnsignedShort(1469002461);
				Buffer2.readByteStatic(buffer, 2083163365);
			}
			if (type == SecondaryHolder.ENTITY_EFFECT) {
				int typeByte = buffer.readUnsignedByte(1938131126);
				int rawValue = Buffer2.readUnsignedShortSwapped(buffer, (byte) -3);
				int heightValue = buffer.readShortAdd(-1774374592);
				int slotValue = buffer.readUnsignedShort(-963402621);
				int keyValue = Buffer2.readUnsignedShortMixed(buffer, 2035561097);
				int packedOffset = buffer.readUnsignedByteNeg(-1323681275);
				int currentPlane = ArrayCounter.cachedRegion.plane * -394426845;
				// Unlike most branches, x and y here include the region base and so are absolute
				// coordinates.
				int x = (packedOffset >> 4 & 7) + -507426641 * ExperienceTable.counter + 748903735 * ArrayCounter.cachedRegion.baseX;
				int y = ArrayCounter.cachedRegion.baseY * -1676715955 + ((packedOffset & 7) + EffectScheduler.nextId * 1989102401);
				int offsetValue = Buffer2.readByteSub128Static(buffer, 28);
				int offsetValue1 = Buffer2.readByteSub128Static(buffer, 28);
				int byteValue = buffer.readByteNegC(44);
				int offsetValue2 = Buffer2.readByteSub128Static(buffer, 28);
				int packedPosition = Buffer2.readIntInverse(buffer, (byte) 67);
				int targetPlane = Tile2.planeOf(packedPosition, (byte) 0);
				int targetX = Tile2.localXOf(packedPosition, 1374360531);
				int targetY = Tile2.localYOf(packedPosition, (byte) 3);
				// 65535 means none, and no effect is queued, though all fields have already been
				// read.
				if (rawValue != 65535) {
					MenuFactory menuEntry = new MenuFactory(currentPlane, x, y, keyValue, heightValue, targetPlane, targetX, targetY, offsetValue, byteValue, rawValue, -2123287191 * client.cycle + slotValue, client.cycle * -2123287191 + offsetValue2, typeByte, offsetValue1);
					client.pendingEffects.addLast(menuEntry);
				}
				return;
			}
			if (type == SecondaryHolder.OBJECT_ANIMATION) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				int packedShape = buffer.readUnsignedByteNeg(1823854526);
				// Shape is taken from the high six bits and rotation from the low two; 46, for
				// example, gives shape 11 and rotation 2.
				int shape = packedShape >> 2;
				int rotation = packedShape & 3;
				int layer = client.objectLayers[shape];
				int packedOffset = buffer.readUnsignedByteAlt(1501572460);
				int x = -507426641 * ExperienceTable.counter + (packedOffset >> 4 & 7);
				int y = (packedOffset & 7) + EffectScheduler.nextId * 1989102401;
				int animationId = buffer.readUnsignedShort(1387573689);
				// Bounds are checked directly against the region size minus one, so the last row
				// and column are rejected as well.
				if (0 <= x && x < ArrayCounter.cachedRegion.sizeX * -799319499 - 1 && (0 <= y && y < ArrayCounter.cachedRegion.sizeY * 851290193 - 1)) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					int plane = -1 == 1114016771 * client.planeOverride ? ArrayCounter.cachedRegion.plane * -394426845 : client.planeOverride * 1114016771;
					Canvas2 canvas = ModelLoader2.findEntry(ArrayCounter.cachedRegion, plane, x, y, layer, (byte) 0);
					if (canvas != null) {
						if (check == 11) {
							throw new IllegalStateException();
						}
						// When the object's definition keeps its animation, the change is applied
						// and the existing object's animation is set too, whatever the change call
						// returns.
						if (ListUtils.getDefinition(canvas.yStartB * -1348152767, (byte) -127).keepsAnimation) {
							ChatMemberBase.applyObjectChange(plane, x, y, shape, rotation, layer, animationId, 1679339888);
							canvas.heightA = -1127850463 * animationId;
							return;
						}
					}
					// Otherwise a successful change ends the update; only when it fails does an
					// existing object just get its animation replaced.
					if (ChatMemberBase.applyObjectChange(plane, x, y, shape, rotation, layer, animationId, 1757803052)) {
						if (check == 11) {
							return;
						}
						return;
					}
					if (null != canvas) {
						if (check == 11) {
							throw new IllegalStateException();
						}
						canvas.heightA = animationId * -1127850463;
					}
				}
				return;
			}
			if (type == SecondaryHolder.ENTITY_UPDATE) {
				int firstByte = buffer.readUnsignedByte(941053585);
				int packedOffset = buffer.readUnsignedByteAlt(1882096940);
				int x = (packedOffset >> 4 & 7) + ExperienceTable.counter * -507426641;
				int y = 1989102401 * EffectScheduler.nextId + (packedOffset & 7);
				int keyValue = Buffer2.readUnsignedShortMixed(buffer, 1153128818);
				int offsetValue = Buffer2.readByteSub128Static(buffer, 28);
				int secondByte = buffer.readUnsignedByte(-1019383123);
				int byteValue = buffer.readByteSub(1814675903);
				int slotValue = buffer.readUnsignedShort(-1098900585);
				boolean flag;
				if (buffer.readUnsignedByteAlt(1942563879) == 1) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				// Out-of-region tiles have all fields read and are then dropped.
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					if (check == 11) {
						throw new IllegalStateException();
					}

					int plane;
					if (-1 == 1114016771 * client.planeOverride) {
						if (check == 11) {
							throw new IllegalStateException();
						}
						plane = -394426845 * ArrayCounter.cachedRegion.plane;
					} else {
						plane = client.planeOverride * 1114016771;
					}

					EntryContainer.handleEntityUpdate(plane, x, y, keyValue, byteValue, secondByte, slotValue, offsetValue, firstByte, flag, -1012770313);
				}
				return;
			}
			if (SecondaryHolder.TILE_EFFECT == type) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				int packedOffset = buffer.readUnsignedByteNeg(-55139557);
				int x = ExperienceTable.counter * -507426641 + (packedOffset >> 4 & 7);
				int y = EffectScheduler.nextId * 1989102401 + (packedOffset & 7);
				int slotValue = buffer.readUnsignedShort(15345321);
				int packedPosition = Buffer2.readIntInverse(buffer, (byte) 52);
				int byteValue = buffer.readByteSub(1872116635);
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					// Plane is taken from the override, or from the region's plane when the
					// override is -1, as in the other branches.
					TileEffects.handleTileEffect(1114016771 * client.planeOverride == -1 ? ArrayCounter.cachedRegion.plane * -394426845 : client.planeOverride * 1114016771, x, y, slotValue, byteValue, packedPosition, (short) 4218);
				}
				return;
			}
			if (SecondaryHolder.OBJECT_ADD == type) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				int packedShape = buffer.readUnsignedByteNeg(-239235119);
				int shape = packedShape >> 2;
				int rotation = packedShape & 3;
				int layer = client.objectLayers[shape];
				int codeValue = buffer.readUnsignedByteSubtract(-595759491);
				int packedOffset = buffer.readUnsignedByteNeg(-1835884743);
				int x = ExperienceTable.counter * -507426641 + (packedOffset >> 4 & 7);
				int y = (packedOffset & 7) + EffectScheduler.nextId * 1989102401;
				int actionCount = buffer.readUnsignedByte(17767087);
				String[] actions = null;
				if (actionCount > 0) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					// There are always five slots; a slot index outside 0 to 4 has its string read
					// but not stored.
					actions = new String[5];

					for (int i = 0; i < actionCount; ++i) {
						if (check == 11) {
							throw new IllegalStateException();
						}
						int actionSlot = buffer.readUnsignedByte(-86903728);
						String action = buffer.readStringNt(159592632);
						if (actionSlot >= 0) {
							if (check == 11) {
								return;
							}
							if (actionSlot < 5) {
								if (check == 11) {
									return;
								}

								actions[actionSlot] = action;
							}
						}
					}
				}

				// Read after the action list, so the action count must be right for this field to
				// land on the correct bytes.
				int rawValue = Buffer2.readUnsignedShortSwapped(buffer, (byte) 73);
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					if (check == 11) {
						return;
					}

					int plane;
					if (1114016771 * client.planeOverride == -1) {
						if (check == 11) {
							throw new IllegalStateException();
						}
						plane = -394426845 * ArrayCounter.cachedRegion.plane;
					} else {
						plane = client.planeOverride * 1114016771;
					}

					SceneObjects.addObject(ArrayCounter.cachedRegion, plane, x, y, layer, rawValue, shape, rotation, codeValue, actions, 0, -1, 1019723124);
				}
				return;
			}
			if (type == SecondaryHolder.TILE_MODEL) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				int offsetValue = Buffer2.readByteSub128Static(buffer, 28);
				int codeValue = buffer.readUnsignedByteSubtract(-595759491);
				int packedOffset = buffer.readUnsignedByte(1808970596);
				int x = ExperienceTable.counter * -507426641 + (packedOffset >> 4 & 7);
				int y = (packedOffset & 7) + EffectScheduler.nextId * 1989102401;
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					if (check == 11) {
						throw new IllegalStateException();
					}
					int plane;
					if (1114016771 * client.planeOverride == -1) {
						if (check == 11) {
							throw new IllegalStateException();
						}
						plane = ArrayCounter.cachedRegion.plane * -394426845;
					} else {
						plane = 1114016771 * client.planeOverride;
					}

					ModelState.handleTileModel(plane, x, y, offsetValue, codeValue, (byte) -79);
				}
				return;
			}
			if (type == SecondaryHolder.OBJECT_ADD_DEFAULT) {
				if (check == 11) {
					throw new IllegalStateException();
				}

				int packedShape = buffer.readUnsignedByteAlt(1996866625);
				int shape = packedShape >> 2;
				int rotation = packedShape & 3;
				int layer = client.objectLayers[shape];
				int packedOffset = buffer.readUnsignedByteSubtract(-595759491);
				int x = (packedOffset >> 4 & 7) + ExperienceTable.counter * -507426641;
				int y = EffectScheduler.nextId * 1989102401 + (packedOffset & 7);
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					if (check == 11) {
						throw new IllegalStateException();
					}

					int plane = -1 == 1114016771 * client.planeOverride ? ArrayCounter.cachedRegion.plane * -394426845 : client.planeOverride * 1114016771;
					// Adds an object with id -1, the fixed value 31 and no actions, in place of
					// the fields OBJECT_ADD reads from the buffer.
					SceneObjects.addObject(ArrayCounter.cachedRegion, plane, x, y, layer, -1, shape, rotation, 31, null, 0, -1, 814230775);
				}
				return;
			}
			if (type == SecondaryHolder.TILE_EVENT) {
				if (check == 11) {
					return;
				}

				int keyValue = Buffer2.readUnsignedShortMixed(buffer, 1257106104);
				int packedOffset = buffer.readUnsignedByte(-1720821603);
				int x = (packedOffset >> 4 & 7) + -507426641 * ExperienceTable.counter;
				int y = 1989102401 * EffectScheduler.nextId + (packedOffset & 7);
				int byteValue = buffer.readByteSub(2051282364);
				// The region plane is read before the bounds check and is used only when no plane
				// override is set.
				int currentPlane = ArrayCounter.cachedRegion.plane * -394426845;
				if (ArrayCounter.cachedRegion.containsTile(x, y, -1764201324)) {
					int plane;
					if (client.planeOverride * 1114016771 == -1) {
						if (check == 11) {
							throw new IllegalStateException();
						}

						plane = currentPlane;
					} else {
						plane = 1114016771 * client.planeOverride;
					}

					TileEvents.handleTileEvent(plane, x, y, keyValue, byteValue, (byte) -105);
				}
				return;
			}
			// A type that matches no branch reads nothing from the buffer.
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.df(" + ')');
		}
	}


	/**
	 * Runs the same animation tick as updateTextures and then fires the draw-above-overheads
	 * callback. The guard throws when check equals 2072959189.
	 */
	public void updateAndNotify(int delta, int check) {
		try {
			for(int i = 0; i < this.textures.length; ++i) {
				FrameState texture = this.textures[i];
				if(texture != null && texture.animationDirection != 0) {
					if(check == 2072959189) {
						throw new IllegalStateException();
					}

					if(texture.loaded) {
						if(check == 2072959189) {
							throw new IllegalStateException();
						}

						texture.scrollPixelsByFrame(delta);
						texture.loaded = false;
					}
				}
			}

			// delta is passed as drawOverheads' check argument, which that method ignores.
			this.drawOverheads(delta);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.am(" + ')');
		}
	}

	/**
	 * Width of one character from the renderer's 256-entry table, indexed by the character's
	 * CP1252 byte; 'é', for example, encodes to 233.
	 */
	public static int charWidth(ComponentRenderer renderer, char c) {
		if(renderer == null) {
			return renderer.getCharWidth(c);
		}
		// Non-breaking space is measured as a regular space
		if(c == 160) {
			c = ' ';
		}
		// Masking with 255 keeps the signed byte result inside the table, so it works as an index
		// from 0 to 255.
		return renderer.charWidths[Cp1252Encoder.encodeCp1252(c, (byte) 61) & 255];
	}


	@Override
	public FrameState[] getTextures() {
		return this.textures;
	}

	public void setPendingCount(int pendingCount) {
		// Stored multiplied by the same constant that the getters subtract per decode, so the
		// budget count stays consistent.
		this.pendingCount = pendingCount * 890805607;
	}

	// Routes a script opcode to the handler for its range
	static int dispatchByRange(int op, ClientFlags flags, boolean flag, int check) {
		// Ranges are tested in ascending order, so each branch covers the values from the previous
		// bound up to its own. An op of 1550, for example, reaches GeOffer. Some handlers serve
		// two ranges, such as CacheLoader for 1000 to 1099 and 2000 to 2099. Every handler's
		// result is returned unchanged.
		try {
			if (op < 1000) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return Context.handleOpcode(op, flags, flag, -438191427);
			} else if (op < 1100) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return CacheLoader.handleOpcode(op, flags, flag, 224769803);
			} else if (op < 1200) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ClipExtentY.handleOpcode(op, flags, flag, -340100816);
			} else if (op < 1300) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ModelSet.handleOpcode(op, flags, flag, (byte) -84);
			} else if (op < 1400) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ScriptOpcodes.handleOpcode(op, flags, flag, (short) -7972);
			} else if (op < 1500) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return RegionRenderer.executeScript(op, flags, flag, (byte) -4);
			} else if (op < 1600) {
				return GeOffer.handleOpcode(op, flags, flag, (byte) 10);
			} else if (op < 1700) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ChatEntry.handleOpcode(op, flags, flag, -1941619426);
			} else if (op < 1800) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ScriptCommand.handleOpcode(op, flags, flag, 502577786);
			} else if (op < 1900) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ColorPalette.handleOpcode(op, flags, flag, -716788991);
			} else if (op < 2000) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return IntArrayFactory.handleOpcode(op, flags, flag, (byte) -64);
			} else if (op < 2100) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return CacheLoader.handleOpcode(op, flags, flag, 1638876135);
			} else if (op < 2200) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ClipExtentY.handleOpcode(op, flags, flag, 494870064);
			} else if (op < 2300) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ModelSet.handleOpcode(op, flags, flag, (byte) -11);
			} else if (op < 2400) {
				return ScriptOpcodes.handleOpcode(op, flags, flag, (short) -2649);
			} else if (op < 2500) {
				return RegionRenderer.executeScript(op, flags, flag, (byte) -4);
			} else if (op < 2600) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ScriptOpHandler.handleOpcode(op, flags, flag, -608694923);
			} else if (op < 2700) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return Clock.runIntOperation(op, flags, flag, -525747551);
			} else if (op < 2800) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ScriptUtil.handleOpcode(op, flags, flag, 135243971);
			} else if (op < 2900) {
				return TileComparator.handleOpcode(op, flags, flag, (byte) 14);
			} else if (op < 3000) {
				return IntArrayFactory.handleOpcode(op, flags, flag, (byte) -7);
			} else if (op < 3200) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ParamUtils.handleOpcode(op, flags, flag, -1735916086);
			} else if (op < 3300) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ConfigEntry2.handleOpcode(op, flags, flag, (byte) -48);
			} else if (op < 3400) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ScriptContext2.handleOpcode(op, flags, flag, (byte) 0);
			} else if (op < 3500) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return MapRegion2.handleOpcode(op, flags, flag, -2125378311);
			} else if (op < 3600) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ArrayKind.handleOpcode(op, flags, flag, 1171108563);
			} else if (op < 3700) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return Record.handleOpcode(op, flags, flag, (byte) 99);
			} else if (op < 3800) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return EntryContainer.handleOpcode(op, flags, flag, (byte) 15);
			} else if (op < 3900) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return IdentityKit.handleOpcode(op, flags, flag, 1150645447);
			} else if (op < 4000) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ListUtils.handleOpcode(op, flags, flag, 901923643);
			} else if (op < 4100) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return Record.handleExtendedOpcode(op, flags, flag, -717787323);
			} else if (op < 4200) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ScriptOpcodes.handleExtendedOpcode(op, flags, flag, (byte) 1);
			} else if (op < 4300) {
				return ChatLineGroup.handleOpcode(op, flags, flag, -1741261897);
			} else if (op < 5100) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return AsyncRandomService.handleOpcode(op, flags, flag, 1902825294);
			} else if (op < 5400) {
				return Canvas2.runOpcode(op, flags, flag, (short) 17413);
			} else if (op < 5600) {
				return ClipCenterY.handleOpcode(op, flags, flag, (byte) 18);
			} else if (op < 5700) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return Threshold.handleOpcode(op, flags, flag, 2134635731);
			} else if (op < 6300) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ScreenInfo.runClientScript(op, flags, flag, (byte) 19);
			} else if (op < 6600) {
				return LoadChecker.handleOpcode(op, flags, flag, 1225804545);
			} else if (op < 6700) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return Registry.handleOpcode(op, flags, flag, -2056863773);
			} else if (op < 6800) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return BufferChecks.handleOpcode(op, flags, flag, -1780350915);
			} else if (op < 6900) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ScriptHandlers.handleOpcode(op, flags, flag, 1560246063);
			} else if (op < 7100) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return WidgetRenderer.handleOpcode(op, flags, flag, -1725206674);
			} else if (op < 7200) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return Adapter.handleOpcode(op, flags, flag, 1111665004);
			} else if (op < 7500) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ScriptUtil.handleExtendedOpcode(op, flags, flag, 119227218);
			} else if (op < 7600) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return VectorScaler.handleOpcode(op, flags, flag, (byte) -38);
			} else if (op < 7700) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return PathGrid.handleOpcode(op, flags, flag, -1815202500);
			} else if (op < 8000) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ClipExtentX.handleOpcode(op, flags, flag, -2019458125);
			} else if (op < 8100) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ComponentCanvas.executeScriptOp(op, flags, flag, (byte) 0);
			} else if (op < 8600) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return DrawTarget2.handleOpcode(op, flags, flag, 1463474996);
			} else if (op >= 13000 && op < 14000) {
				if (check <= -244014763) {
					throw new IllegalStateException();
				}
				return ItemContainer2.dispatchOp(op, flags, flag, 1162012560);
			} else {
				// Ops from 8600 to 12999, and those of 14000 and above, have no handler and return
				// 2.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.ac(" + ')');
		}
	}


	public static void setSlotValue(Setting setting, int value) {

		if (setting == null) {
			setting.isHideUsernameNow();
		}

		// Stores the value multiplied by a constant and then saves preferences, so the change is
		// written right away.
		setting.volumeLevel = -25266931 * value;
		Logger2.savePreferences((byte) 51);
	}

	static ItemKind resolveKind(int i, int check) {
		try {
			// Looks up the kind by id in the type list.
			ItemKind kind = (ItemKind) ChatEntry.findById(BaseValidator.getTypes((byte) 1), i, (byte) 56);
			if (null == kind) {
				if (check == 2143027981) {
					throw new IllegalStateException();
				}

				// Ids with no kind map to KIND_NONE, so callers get that value in place of null.
				kind = ItemKind.KIND_NONE;
			}

			return kind;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.aj(" + ')');
		}
	}

	public void drawOverheads(int check) {
		// The check argument is ignored; only the client's callback runs.
		ClientHolder.client.getCallbacks().drawAboveOverheads();
	}

	@Override
	public int getDefaultColor(int index) {
		// Returns the entry width via getFrameValue; this negative check is below that method's
		// guard bound.
		return this.getFrameValue(index, -1292961245);
	}

	public static void drawSceneObject(CacheLoader target, int x, int y, LocationManager locations, ChatMessageQueue messages, int check) {
		try {
			// A parentId of -1 means no parent. Otherwise the parent is looked up, and if that
			// lookup returns null the code acts as though there is no parent.
			CacheLoader link = target.parentId * -2141904727 == -1 ? null : locations.find(-2141904727 * target.parentId, target.childIndex * -993862881, (byte) 71);
			int drawX;
			int drawY;
			if (null == link) {
				if (check <= -945691863) {
					throw new IllegalStateException();
				}

				drawX = x;
				drawY = y;
			} else {
				// With a parent, the given x and y are ignored and the parent's width and height
				// become the origin.
				drawX = -1781823701 * link.width;
				drawY = -1852180057 * link.height;
			}

			// Steps the target and then lays it out, both against the same origin.
			BitFieldAccess.stepEntity(target, drawX, drawY, false, locations, messages, -1924314441);
			Described.updateLayout(target, drawX, drawY, 155577615);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.af(" + ')');
		}
	}

	public static void refreshAll(TextureManager manager, int scrollDelta) {
		if (manager == null) {
			manager.updateTextures(scrollDelta);
			return;
		}
		// Same tick as updateTextures: scroll animated entries requested since the last tick, then
		// clear their mark.
		for (int i = 0; i < manager.textures.length; i++) {
			FrameState entry = manager.textures[i];
			if (entry != null && (entry.animationDirection != 0 && entry.loaded)) {
				entry.scrollPixelsByFrame(scrollDelta);
				entry.loaded = false;
			}
		}
	}

	public static void applyBrightness(TextureManager manager, double value) {
		if (manager == null) {
			manager.setBrightnessValue(value);
			return;
		}
		try
		{
			// Stores the value and then flushes all pixels, so every cached array is decoded again
			// with the new brightness.
			manager.brightness = value;
			manager.flushAll(-1242278108);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.az(" + ')');
		}
	}

	public void setBrightnessValue(double brightness) {
		// Instance form of applyBrightness: store the value, then flush every decoded array.
		try {
			this.brightness = brightness;
			this.flushAll(-1242278108);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ec.az(" + ')');
		}
	}
}
