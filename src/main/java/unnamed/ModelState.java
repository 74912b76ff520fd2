/*
 * Holds one decoded record: a mode, a kind, an enabled bit, and one field group picked by the
 * kind's flag. The groups are a phase with angle and scale, an origin with a packed size, or a
 * weight. Each decode method unpacks mode, kind and enabled from a flags int, then reads from a
 * Buffer2 only the group the kind selects. The copy methods move that same group between two
 * instances, and the reset methods write fixed constants back. Fields outside the selected group
 * keep their old values, and the class also holds static helpers for a region fill, a slot array,
 * a bit extractor and placing one entity into a scene.
 */
package unnamed;

public class ModelState {
	Mode2 mode;
	int originY;
	int sizeX;
	int sizeY;
	int originX;
	int angle;
	int scale;
	int weight;
	boolean enabled;
	static BlockCache cacheRef;
	/**
	 * Decides which field group the decode and copy methods touch: its flag is multiplied by a
	 * constant and the product chooses the switch case.
	 */
	ImageType kind;
	static final ImageType[] imageTypes = KindTables.buildImageTypes(1179981353);
	/**
	 * Looked up by the low three bits of the flags; it has two entries.
	 */
	static final Mode2[] modes = new Mode2[] {Mode2.OFF, Mode2.ON};
	PhaseEnum format;
	/**
	 * Looked up by the int read first in the phase group; it has four entries.
	 */
	static final PhaseEnum[] phases = new PhaseEnum[] {PhaseEnum.PHASE_IDLE, PhaseEnum.PHASE_ACTIVE, PhaseEnum.PHASE_DONE, PhaseEnum.PHASE_PAUSED};
	static int staticCounter;
	static final int maxLength = 249;
	static final int bitOffset = 106;
	static final int lowBoundary = -50;
	static final int highBoundary = 32;
	static final int minSpan = 19;

	/**
	 * Only mode, kind, enabled, format, originX and weight get constants here; angle, scale,
	 * originY, sizeX and sizeY stay at Java's zero, unlike in the full reset methods.
	 */
	ModelState(){
		this.mode = Mode2.OFF;
		this.kind = ImageType.TWO;
		this.enabled = false;
		this.format = PhaseEnum.PHASE_IDLE;
		this.originX = 1914826455;
		this.weight = -1183172195;
	}

	/**
	 * Copies mode, kind and enabled, then only the group the copied kind selects. For example, a
	 * kind whose case is 3 copies weight and leaves this instance's angle and origin as they were;
	 * copying onto itself returns at once.
	 */
	void copyOf(ModelState other) {
		if(other == this) {
			return;
		}

		this.mode = other.mode;
		this.kind = other.kind;
		this.enabled = other.enabled;
		// Cases 2 and default copy nothing beyond the three common fields.
		switch(1176039587 * this.kind.flag) {
		case 0:
			this.format = other.format;
			this.angle = 1 * other.angle;
			this.scale = other.scale * 1;
			break;
		case 1:
			this.originX = 1 * other.originX;
			this.originY = 1 * other.originY;
			this.sizeX = other.sizeX * 1;
			this.sizeY = other.sizeY * 1;
			break;
		case 2:
		default:
			break;
		case 3:
			this.weight = 1 * other.weight;
		}

	}

	/**
	 * Sets every field, all groups included, to the same constants used by resetAll and
	 * resetAllFields; the int argument is not read.
	 */
	void resetDefaults(int dummy) {
		try {
			this.mode = Mode2.OFF;
			this.kind = ImageType.TWO;
			this.enabled = false;
			this.format = PhaseEnum.PHASE_IDLE;
			this.angle = 652204421;
			this.scale = -267070555;
			this.originX = 1914826455;
			this.originY = 875395983;
			this.sizeX = -1474383781;
			this.sizeY = 709520821;
			this.weight = -1183172195;
		} catch (RuntimeException exception) {
			// Any RuntimeException is rethrown through ExceptionWrapper with a fixed label string.
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("bp.an(").append(')').toString());
		}
	}

	/**
	 * Restores only the phase group (format, angle, scale); the origin, size and weight fields are
	 * left alone.
	 */
	void resetFormat(int dummy) {
		try {
			this.format = PhaseEnum.PHASE_IDLE;
			this.angle = 652204421;
			this.scale = -267070555;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("bp.aj(").append(')').toString());
		}
	}

	/**
	 * Fills a rectangle of the main surface with the given colour by handing every coordinate to
	 * Rasterizer.fillRegion; the byte argument is unused.
	 */
	static void fillMainRegion(int x, int y, int width, int height, int color, byte dummy) {
		try {
			Rasterizer.fillRegion(Surfaces.mainSurface, x, y, width, height, color, -1406730354);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("bp.dg(").append(')').toString());
		}
	}

	void resetAll(int dummy) {
		this.mode = Mode2.OFF;
		this.kind = ImageType.TWO;
		this.enabled = false;
		this.format = PhaseEnum.PHASE_IDLE;
		this.angle = 652204421;
		this.scale = -267070555;
		this.originX = 1914826455;
		this.originY = 875395983;
		this.sizeX = -1474383781;
		this.sizeY = 709520821;
		this.weight = -1183172195;
	}

	void resetAllFields() {
		this.mode = Mode2.OFF;
		this.kind = ImageType.TWO;
		this.enabled = false;
		this.format = PhaseEnum.PHASE_IDLE;
		this.angle = 652204421;
		this.scale = -267070555;
		this.originX = 1914826455;
		this.originY = 875395983;
		this.sizeX = -1474383781;
		this.sizeY = 709520821;
		this.weight = -1183172195;
	}

	/**
	 * Same three assignments as resetFormat, resetFormatOnly, resetFormatAndSize and
	 * resetFormatState, without the exception wrapper.
	 */
	void clearFormat() {
		this.format = PhaseEnum.PHASE_IDLE;
		this.angle = 652204421;
		this.scale = -267070555;
	}

	void resetFormatOnly() {
		this.format = PhaseEnum.PHASE_IDLE;
		this.angle = 652204421;
		this.scale = -267070555;
	}

	void resetFormatAndSize() {
		this.format = PhaseEnum.PHASE_IDLE;
		this.angle = 652204421;
		this.scale = -267070555;
	}

	/**
	 * The stream must hold the group's values in the exact order read below; reading a different
	 * group than was written would misalign every later read from the same buffer.
	 */
	void decodeFirst(int flags, Buffer2 buffer) {
		// Worked example: flags 75 is binary 1001011, so the mode id is 75 & 7 = 3, the kind id is
		// (75 >> 3) & 7 = 1, and bit 6 gives enabled = true.
		this.mode = (Mode2)ChatEntry.findById(modes, flags & 7, (byte) 112);
		this.kind = (ImageType)ChatEntry.findById(imageTypes, flags >> 3 & 7, (byte) 56);
		this.enabled = 1 == (flags >> 6 & 1);
		switch(this.kind.flag * 1176039587) {
		case 0:
			// Phase group: an int phase id, one unsigned byte for angle, then an int for scale.
			// Each value is multiplied by a constant before it is stored, so the fields do not
			// hold the raw numbers.
			this.format = (PhaseEnum)ChatEntry.findById(phases, buffer.readInt(193307118), (byte) 99);
			this.angle = -652204421 * buffer.readUnsignedByte((byte) 1);
			this.scale = 267070555 * buffer.readInt(-1079573318);
			break;
		case 1:
			this.originX = buffer.readInt(-1950462903) * -1914826455;
			this.originY = buffer.readInt(989821529) * -875395983;
			// One int carries both sizes: bits 0 to 3 give sizeX and bits 4 to 7 give sizeY, so
			// each is 0 to 15 before the multiplier. For example, 83 (0x53) yields 3 and 5.
			int packedSize = buffer.readInt(433557058);
			this.sizeX = (packedSize & 15) * 1474383781;
			this.sizeY = -709520821 * (packedSize >> 4 & 15);
			break;
		case 2:
		// Case 2 and any other product read nothing more, so the buffer position stays right after
		// the data read before this call.
		default:
			break;
		case 3:
			this.weight = 1183172195 * buffer.readInt(-323264850);
		}

	}

	/**
	 * Same unpacking and read order as decodeFirst, with the same results for the same input.
	 */
	void decodeSecond(int flags, Buffer2 buffer) {
		this.mode = (Mode2)ChatEntry.findById(modes, flags & 7, (byte) 48);
		this.kind = (ImageType)ChatEntry.findById(imageTypes, flags >> 3 & 7, (byte) 87);
		this.enabled = 1 == (flags >> 6 & 1);
		switch(1176039587 * this.kind.flag) {
		case 0:
			this.format = (PhaseEnum)ChatEntry.findById(phases, buffer.readInt(164392286), (byte) 23);
			this.angle = buffer.readUnsignedByte((byte) 1) * -652204421;
			this.scale = 267070555 * buffer.readInt(-1211116290);
			break;
		case 1:
			this.originX = -1914826455 * buffer.readInt(464238829);
			this.originY = -875395983 * buffer.readInt(-21727864);
			int packedSize = buffer.readInt(956799898);
			this.sizeX = (packedSize & 15) * 1474383781;
			this.sizeY = -709520821 * (packedSize >> 4 & 15);
			break;
		case 2:
		default:
			break;
		case 3:
			this.weight = buffer.readInt(-1197513404) * 1183172195;
		}

	}

	/**
	 * Like copyOf, but self-copy throws IllegalStateException when key is at least -1905400969 and
	 * otherwise does nothing; a RuntimeException from the copy is wrapped with a fixed label.
	 */
	void copyFromChecked(ModelState other, int key) {
		try {
			if(other == this) {
				if(key >= -1905400969) {
					throw new IllegalStateException();
				}
			} else {
				this.mode = other.mode;
				this.kind = other.kind;
				this.enabled = other.enabled;
				switch(1176039587 * this.kind.flag) {
				case 0:
					this.format = other.format;
					this.angle = 1 * other.angle;
					this.scale = other.scale * 1;
					break;
				case 1:
					this.originX = 1 * other.originX;
					this.originY = other.originY * 1;
					this.sizeX = other.sizeX * 1;
					this.sizeY = other.sizeY * 1;
					break;
				case 2:
				default:
					break;
				case 3:
					this.weight = other.weight * 1;
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("bp.az(").append(')').toString());
		}

	}

	/**
	 * Same unpacking and read order as decodeFirst.
	 */
	void decodeFourth(int flags, Buffer2 buffer) {
		this.mode = (Mode2)ChatEntry.findById(modes, flags & 7, (byte) 34);
		this.kind = (ImageType)ChatEntry.findById(imageTypes, flags >> 3 & 7, (byte) 35);
		this.enabled = 1 == (flags >> 6 & 1);
		switch(kind.flag * 1176039587) {
		case 0:
			this.format = (PhaseEnum)ChatEntry.findById(phases, buffer.readInt(46519285), (byte) 34);
			this.angle = buffer.readUnsignedByte((byte) 1) * -652204421;
			this.scale = buffer.readInt(-671466047) * 267070555;
			break;
		case 1:
			this.originX = -1914826455 * buffer.readInt(-825513335);
			this.originY = -875395983 * buffer.readInt(-1700127232);
			int packedSize = buffer.readInt(-1302290341);
			this.sizeX = 1474383781 * (packedSize & 15);
			this.sizeY = -709520821 * (packedSize >> 4 & 15);
			break;
		case 2:
		default:
			break;
		case 3:
			this.weight = 1183172195 * buffer.readInt(603416160);
		}

	}

	/**
	 * Same unpacking and read order as decodeFirst.
	 */
	void decodeThird(int flags, Buffer2 buffer) {
		this.mode = (Mode2)ChatEntry.findById(modes, flags & 7, (byte) 33);
		this.kind = (ImageType)ChatEntry.findById(imageTypes, flags >> 3 & 7, (byte) 110);
		this.enabled = 1 == (flags >> 6 & 1);
		switch(1176039587 * this.kind.flag) {
		case 0:
			this.format = (PhaseEnum)ChatEntry.findById(phases, buffer.readInt(552873746), (byte) 109);
			this.angle = -652204421 * buffer.readUnsignedByte((byte) 1);
			this.scale = 267070555 * buffer.readInt(-696186473);
			break;
		case 1:
			this.originX = buffer.readInt(-1459495618) * -1914826455;
			this.originY = -875395983 * buffer.readInt(1236935601);
			int packedSize = buffer.readInt(-1933957389);
			this.sizeX = 1474383781 * (packedSize & 15);
			this.sizeY = -709520821 * (packedSize >> 4 & 15);
			break;
		case 2:
		default:
			break;
		case 3:
			this.weight = 1183172195 * buffer.readInt(643271713);
		}

	}

	/**
	 * Same layout as decodeFirst, but the group values come through Buffer2's keyed and numbered
	 * read methods rather than readInt and readUnsignedByte, so it suits only data written for
	 * those readers; the last int argument is unused.
	 */
	void decodeFromStream(int flags, Buffer2 buffer, int dummy) {
		try {
			this.mode = (Mode2)ChatEntry.findById(modes, flags & 7, (byte) 43);
			this.kind = (ImageType)ChatEntry.findById(imageTypes, flags >> 3 & 7, (byte) 36);
			this.enabled = 1 == (flags >> 6 & 1);
			switch(1176039587 * this.kind.flag) {
			case 0:
				this.format = (PhaseEnum)ChatEntry.findById(phases, buffer.readIntKeyed(65077976), (byte) 126);
				this.angle = buffer.readUnsignedByteKeyed((byte) 1) * -652204421;
				this.scale = buffer.readIntSecondary(1203634134) * 267070555;
				break;
			case 1:
				this.originX = buffer.readIntTertiary(268955851) * -1914826455;
				this.originY = -875395983 * buffer.readIntQuaternary(1041329845);
				int packedSize = buffer.readIntQuinary(-193361896);
				this.sizeX = (packedSize & 15) * 1474383781;
				this.sizeY = -709520821 * (packedSize >> 4 & 15);
				break;
			case 2:
			default:
				break;
			case 3:
				this.weight = buffer.readIntSenary(-691153265) * 1183172195;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("bp.aq(").append(')').toString());
		}

	}

	/**
	 * Same behaviour as copyOf, written with an empty self-copy branch.
	 */
	void copyFrom(ModelState other) {
		if(other == this) {
			;
		} else {
			this.mode = other.mode;
			this.kind = other.kind;
			this.enabled = other.enabled;
			switch(this.kind.flag * 1176039587) {
			case 0:
				this.format = other.format;
				this.angle = other.angle * 1;
				this.scale = 1 * other.scale;
				break;
			case 1:
				this.originX = other.originX * 1;
				this.originY = other.originY * 1;
				this.sizeX = 1 * other.sizeX;
				this.sizeY = 1 * other.sizeY;
				break;
			case 2:
			default:
				break;
			case 3:
				this.weight = 1 * other.weight;
			}

		}
	}

	public static void copyStatic(ModelState target, ModelState source) {
		if(target == null) {
			target.resetFormatState();
		} else if(source == target) {
			;
		} else {
			target.mode = source.mode;
			target.kind = source.kind;
			target.enabled = source.enabled;
			switch(target.kind.flag * 1176039587) {
			case 0:
				target.format = source.format;
				target.angle = source.angle * 1;
				target.scale = 1 * source.scale;
				break;
			case 1:
				target.originX = source.originX * 1;
				target.originY = source.originY * 1;
				target.sizeX = 1 * source.sizeX;
				target.sizeY = 1 * source.sizeY;
				break;
			case 2:
			default:
				break;
			case 3:
				target.weight = 1 * source.weight;
			}

		}
	}

	/**
	 * Restores only the phase group, as resetFormat does, without the exception wrapper.
	 */
	void resetFormatState() {
		this.format = PhaseEnum.PHASE_IDLE;
		this.angle = 652204421;
		this.scale = -267070555;
	}

	public static void readStatic(ModelState state, int flags, Buffer2 buffer, int dummy) {
		if(state == null) {
			state.decodeFromStream(flags, buffer, flags);
		}

		// Decodes into the given instance with the same bit layout as decodeFirst and the plain
		// readInt and readUnsignedByte readers.
		try {
			state.mode = (Mode2)ChatEntry.findById(modes, flags & 7, (byte) 43);
			state.kind = (ImageType)ChatEntry.findById(imageTypes, flags >> 3 & 7, (byte) 36);
			state.enabled = 1 == (flags >> 6 & 1);
			switch(state.kind.flag * 1176039587) {
			case 0:
				state.format = (PhaseEnum)ChatEntry.findById(phases, buffer.readInt(65077976), (byte) 126);
				state.angle = buffer.readUnsignedByte((byte) 1) * -652204421;
				state.scale = 267070555 * buffer.readInt(1203634134);
				break;
			case 1:
				state.originX = buffer.readInt(268955851) * -1914826455;
				state.originY = -875395983 * buffer.readInt(1041329845);
				int packedSize = buffer.readInt(-193361896);
				state.sizeX = 1474383781 * (packedSize & 15);
				state.sizeY = -709520821 * (packedSize >> 4 & 15);
				break;
			case 2:
			default:
				break;
			case 3:
				state.weight = buffer.readInt(-691153265) * 1183172195;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("bp.aq(").append(')').toString());
		}
	}

	/**
	 * Builds a new nine-element array on each call, in a fixed order that puts NONE at index 3;
	 * the byte argument is unused.
	 */
	static ScriptCommand[] boundSlots(byte dummy) {
		try {
			return new ScriptCommand[] {ScriptCommand.SLOT_C, ScriptCommand.SLOT_A, ScriptCommand.SLOT_G, ScriptCommand.NONE, ScriptCommand.SLOT_B, ScriptCommand.SLOT_F, ScriptCommand.SLOT_H, ScriptCommand.SLOT_D, ScriptCommand.SLOT_E};
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("bp.aq(").append(')').toString());
		}
	}

	/**
	 * Places one actor from the region's entity table into the region's scene for this cycle,
	 * along with its active spot animations. It does nothing if the actor is missing, its
	 * composition is not loaded, or it has priority set. Any key other than -2142494828 throws or
	 * returns early.
	 */
	static void processEntity(Entry region, int index, boolean matchTarget, int key) {
		try {
			PlayerActor actor = (PlayerActor)CacheLookup.findNodeStatic(region.entityTable, index);
			if(actor != null) {
				if(key != -2142494828) {
					throw new IllegalStateException();
				}

				if(actor.isCompositionLoaded(-662557508)) {
					if(key != -2142494828) {
						return;
					}

					if(!actor.priority) {
						if(key != -2142494828) {
							return;
						}

						// This value is passed as the first argument to minCost, addActor and
						// addSpotAnim.
						int health = actor.health * -1875266669;
						// Cleared for every actor handled here, so it is true only if the match
						// below succeeds on this call.
						actor.noSkeleton = false;

						// The target is only matched above 50 energy in fast mode, or above 200 energy.
						targetCheck:
						{
							energyCheck:
							{
								// Trace: not in fast mode with energy 120 fails the 200 test and
								// skips the match. In fast mode the same 120 passes the 50 test
								// and reaches the match.
								if(client.fastMode) {
									if(key != -2142494828) {
										return;
									}

									if(-867182785 * client.playerList.energy > 50) {
										break energyCheck;
									}

									if(key != -2142494828) {
										throw new IllegalStateException();
									}
								}

								if(client.playerList.energy * -867182785 <= 200) {
									break targetCheck;
								}

								if(key != -2142494828) {
									throw new IllegalStateException();
								}
							}

							if(matchTarget) {
								if(key != -2142494828) {
									throw new IllegalStateException();
								}

								// The flag is set only when the actor's target counter equals its
								// ready sequence value.
								if(actor.getTargetCounter(-1424596039) == actor.readySequence * -1950039665) {
									if(key != -2142494828) {
										throw new IllegalStateException();
									}

									actor.noSkeleton = true;
								}
							}
						}

						// Shifting right by 7 turns fine coordinates into tile indices at 128
						// units per tile. For example, 832 gives tile 6 with remainder 64.
						int tileX = 1684376003 * actor.localX >> 7;
						int tileY = actor.localY * 637766831 >> 7;
						// Actors on invalid tiles get no new auxValue, no update cycle and no
						// scene entry.
						if(region.isTileValid(tileX, tileY, -1764201324)) {
							// The scene tag is built from the actor index and the region id; the
							// same tag goes to the actor and to its visible spot animations.
							long tag = KeyGen.packKey(0, 0, 0, 0, false, actor.index * 1864790193, 123063881 * region.id, (byte) 124);
							// Only an actor standing exactly at the middle of both tile axes
							// (remainder 64) takes part in the per-stamp tile marker check;
							// off-centre actors skip it.
							if((1684376003 * actor.localX & 127) == 64) {
								if(key != -2142494828) {
									throw new IllegalStateException();
								}

								if((actor.localY * 637766831 & 127) == 64) {
									if(key != -2142494828) {
										throw new IllegalStateException();
									}

									// When the tile already holds the current stamp, another
									// centred actor has claimed it this stamp, so this actor is
									// not added. Otherwise the stamp is written, and later centred
									// actors on that tile return here.
									if(client.tileStamp * -1920694945 == region.tileMarkers[tileX][tileY]) {
										return;
									}

									region.tileMarkers[tileX][tileY] = client.tileStamp * -1920694945;
								}
							}

							// The height comes from minCost over the actor's position and
							// footprint offset. It is stored with a multiplier and read back below
							// through the matching product.
							actor.auxValue = RegionSnapshot.minCost(region, actor.localX * 1684376003, actor.localY * 637766831, health, actor.getFootprintOffset((byte) -35), 1329172212) * 1911704835;
							actor.lastUpdateCycle = client.gameCycle * -1439072949;
							// The spot animations are added only if the scene accepts the actor.
							if(region.scene.addActor(health, actor.localX * 1684376003, actor.localY * 637766831, actor.auxValue * 1997309355, 60, actor, actor.pathSeed * 1819642799, tag, actor.pathMode)) {
								if(key != -2142494828) {
									throw new IllegalStateException();
								}

								int height = actor.auxValue * 1997309355;
								// With zero spot animations there is nothing to iterate, so the
								// table is not bound.
								if(0 == 739064321 * actor.spotAnimCount) {
									if(key != -2142494828) {
										throw new IllegalStateException();
									}
								} else {
									// Binding must come before nextRoot, so the walk starts at the
									// first entry of this actor's table.
									client.spotAnimIterator.bindTable(actor.spotAnimKey);

									for(SpotAnimEntity spotAnim = (SpotAnimEntity)Polynomial.nextRoot(client.spotAnimIterator); spotAnim != null; spotAnim = (SpotAnimEntity)client.spotAnimIterator.next()) {
										// Entries whose start cycle is still ahead of the client
										// cycle are skipped for now rather than removed.
										if(-2123287191 * client.cycle < spotAnim.startCycle * 1790185957) {
											if(key != -2142494828) {
												break;
											}
										} else {
											long spotTag;
											// A visible definition shares the actor's tag;
											// otherwise -1 is passed as the key.
											if(spotAnim.isDefinitionVisible(1694674349)) {
												if(key != -2142494828) {
													break;
												}

												spotTag = tag;
											} else {
												spotTag = -1L;
											}

											long spotKey = spotTag;
											region.scene.addSpotAnim(health, actor.localX * 1684376003, actor.localY * 637766831, height, spotAnim, actor.pathSeed * 1819642799, spotKey);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("bp.cb(").append(')').toString());
		}
	}

	/**
	 * Returns bits 24 and 25 of packed, a value from 0 to 3. The mask keeps it in that range even
	 * for negative input: 0x02000000 gives 2, and 0x07000000 gives 3.
	 */
	public static int extractType(int packed, int dummy) {
		try {
			return packed >> 24 & 3;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("bp.an(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int cameraFocusY;
	public static int focusY;

	public static void handleTileModel(int third, int x, int y, int offsetValue, int codeValue, byte guard) {
	}
}
