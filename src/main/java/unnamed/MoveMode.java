/*
 * MoveMode wraps one signed byte code in four shared instances, UNSET, OFF, ON and ALWAYS, which
 * the sync decoder passes to Entity.setMoveMode. Beside the type sits a set of static helpers: one
 * builds right-click menu entries for up to five option slots of a SceneModel, one maps 2048-unit
 * angles to radians, and others flush a sprite cache, load sprites from an archive and reverse a
 * typed DataArray in place. The largest helper, decodeSyncBlock, runs in fixed phases. It calls
 * prepareSync, then reads a bit-packed section for entities already listed, then a bit-packed
 * section for added or refreshed entities. After ending bit access it reads byte-aligned update
 * blocks for every index queued in client.removedIds. Last, it unlinks entities still flagged in
 * client.addedIds, checks the buffer position and calls fallbackSync. The phases share the static
 * counters client.addedCount and client.removedCount and their id arrays, so they must run in this
 * order within one call.
 */
package unnamed;

/**
 * The constructor is package-private, so instances come from this package; the decoder compares
 * and passes the constants by reference rather than by their byte code.
 */
public class MoveMode implements Identifiable {
	/**
	 * Codes run from -1 for UNSET to 2 for ALWAYS, and size() and valueAt() hand back these raw
	 * codes.
	 */
	public static final MoveMode UNSET = new MoveMode((byte) -1);
	public static final MoveMode OFF = new MoveMode((byte) 0);
	public static final MoveMode ON = new MoveMode((byte) 1);
	public static final MoveMode ALWAYS = new MoveMode((byte) 2);
	static final int MAX_PRIORITY = 102;
	static final int SIZE_LIMIT = 88;
	final byte value;
	static IdEnum lastListener;

	@Override
	public int size() {
		return value;
	}

	@Override
	public int valueAt(int index) {
		try {
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "gf.an(" + ')');
		}
	}

	/**
	 * Adds menu entries for the option slots of the given model, walking slots from 4 down to 0 so
	 * entries are added in that order. Nothing happens unless the model selected from array
	 * reports the key, and a check of 30 or more throws before any slot is looked at. For each
	 * slot the label is filtered by inMessage, optionally rewritten in debug mode, given a
	 * reference number from id and the slot, and handed to ScriptComponent.dispatchRequest and
	 * ClientGraphicsObject.addMenuEntry.
	 */
	static void addMenuOptions(int id, SceneModel array, int varying, boolean inMessage, Entity message, String proc, int action, int thread, int killedPlayer, int tile, byte check) {
		try {
			if (array.select(918495230).hasKey(1820880809)) {
				if (check >= 30) {
					throw new IllegalStateException();
				} else {
					// id is a parameter that a slot can raise to 2000 in the priority block; the
					// new value carries into every lower slot handled after it.
					for (int slot = 4; slot >= 0; --slot) {
						if (check >= 30) {
							throw new IllegalStateException();
						}

						// Outside debug mode a slot is skipped when MenuFlags.initialized is set
						// or when Entity.hasSlot says the entity lacks that slot; in debug mode
						// every slot is offered.
						if (!client.debugMode) {
							if (check >= 30) {
								throw new IllegalStateException();
							}

							if (MenuFlags.initialized) {
								continue;
							}

							if (check >= 30) {
								throw new IllegalStateException();
							}

							if (!Entity.hasSlot(message, slot, (byte) 28)) {
								if (check >= 30) {
									throw new IllegalStateException();
								}
								continue;
							}
						}

						// The label for this slot comes from the model selected from array,
						// formatted with the slot and BitFieldAccess.packedWords; it may be null.
						String label = array.select(1990628779).format(slot, BitFieldAccess.packedWords, (byte) 4);
						// With inMessage set, a null label ends this slot and so does any label
						// that differs from Strings.EMPTY ignoring case, so only labels equal to
						// Strings.EMPTY go on.
						if (inMessage) {
							if (label == null) {
								continue;
							}

							if (check >= 30) {
								throw new IllegalStateException();
							}

							if (!label.equalsIgnoreCase(Strings.EMPTY)) {
								if (check >= 30) {
									break;
								}
								continue;
							}
						}

						// Without inMessage the filter is reversed: a label equal to Strings.EMPTY
						// is dropped, while a null label passes here and is only dropped by the
						// null check below unless debug mode replaces it.
						if (!inMessage) {
							if (check >= 30) {
								break;
							}

							if (null != label) {
								if (check >= 30) {
									throw new IllegalStateException();
								}

								if (label.equalsIgnoreCase(Strings.EMPTY)) {
									if (check >= 30) {
										throw new IllegalStateException();
									}
									continue;
								}
							}
						}

						// Debug mode passes the label, which may still be null, through
						// TileRenderer.formatTestLabel together with the slot number.
						if (client.debugMode) {
							if (check >= 30) {
								throw new IllegalStateException();
							}

							label = TileRenderer.formatTestLabel(label, slot, (byte) 4);
						}

						if (null != label) {
							if (check >= 30) {
								throw new IllegalStateException();
							}

							// In message mode no entry is made while client.currentMode is
							// ObjectType.TWO.
							if (inMessage) {
								if (check >= 30) {
									break;
								}

								if (ObjectType.TWO == client.currentMode) {
									continue;
								}
							}

							// id becomes 2000 in two cases: message mode with currentMode ONE, or
							// currentMode ZERO when the scaled combatLevel of array exceeds
							// varying. In every other case id keeps the value it came in with or
							// was given by an earlier slot.
							priority: {
								if (inMessage) {
									if (check >= 30) {
										throw new IllegalStateException();
									}

									if (ObjectType.ONE == client.currentMode) {
										id = 2000;
										break priority;
									}

									if (check >= 30) {
										throw new IllegalStateException();
									}
								}

								if (ObjectType.ZERO == client.currentMode) {
									if (check >= 30) {
										throw new IllegalStateException();
									}

									if (770837507 * array.combatLevel > varying) {
										if (check >= 30) {
											throw new IllegalStateException();
										}

										id = 2000;
									}
								}
							}

							// ref is id plus 9 to 13 for slots 0 to 4; for example id 0 at slot 3
							// gives 12, and id 2000 at slot 0 gives 2009. ref stays 0 only if slot
							// lies outside 0 to 4, which the loop bounds rule out.
							int ref = 0;
							if (0 == slot) {
								if (check >= 30) {
									throw new IllegalStateException();
								}

								ref = id + 9;
							}

							if (1 == slot) {
								if (check >= 30) {
									throw new IllegalStateException();
								}

								ref = id + 10;
							}

							if (2 == slot) {
								if (check >= 30) {
									throw new IllegalStateException();
								}

								ref = id + 11;
							}

							if (slot == 3) {
								if (check >= 30) {
									throw new IllegalStateException();
								}

								ref = 12 + id;
							}

							if (4 == slot) {
								if (check >= 30) {
									throw new IllegalStateException();
								}

								ref = 13 + id;
							}

							// dispatchRequest turns the label and ref into an action code, and
							// addMenuEntry receives that code together with the same ref and
							// coordinates.
							int menuAction = ScriptComponent.dispatchRequest(label, proc, ref, action, thread, killedPlayer, -1, false, tile, -809280253);
							ClientGraphicsObject.addMenuEntry(menuAction, array.select(1454093692), slot, proc, ref, action, thread, killedPlayer, tile, -1514292137);
						}
					}

				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "gf.fg(" + ')');
		}
	}

	/**
	 * Masks index to 0..2047 so any int wraps onto one turn, then scales by 2π/2048. For example
	 * 512 gives 0.25 × 2π ≈ 1.5708 radians, 2560 wraps to the same value, and -512 masks to 1536,
	 * about 4.712. The parameter i is not used.
	 */
	public static float angleFromUnits(int index, int i) {
		try {
			return (float)((double)((float)(index & 2047) / 2048.0F) * 6.283185307179586D);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "gf.an(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, ordered ON, OFF, UNSET, ALWAYS rather than by byte code, so
	 * callers may change it freely.
	 */
	public static MoveMode[] values() {
		return new MoveMode[]{ON, OFF, UNSET, ALWAYS};
	}

	/**
	 * Decodes one entity sync packet into entry's list and cacheMap. msg selects 8-bit rather than
	 * 6-bit position offsets. At many points a source other than -1536284267 either throws
	 * IllegalStateException or hands the rest of the work to client.fallbackSync and returns; with
	 * the expected source the decoding below runs to the end, and the last step also calls
	 * fallbackSync.
	 */
	static final void decodeSyncBlock(Entry entry, boolean msg, PacketBuffer buffer, int source) {
		// prepareSync runs before the try block, so an exception from it escapes without the gf.em
		// location tag.
		client.prepareSync(entry, msg, buffer, source);

		try {
			// Both counters are zeroed first because each phase below appends to client.addedIds
			// or client.removedIds, and the later loops walk exactly these counts.
			client.addedCount = 0;
			client.removedCount = 0;
			buffer.startBitAccess(-1895066175);
			// The count of kept entries is an 8-bit field, so at most 255 existing entries carry
			// over; entries past count are dropped from the list.
			int count = PacketBuffer.readBits(buffer, 8, -576144493);
			// When the packet keeps fewer than the current entries, each trailing entry's id goes
			// into addedIds and its entity is flagged, so the final loop unlinks it unless the
			// new-entity section clears the flag first.
			if (count < entry.entries.size((byte) 126)) {
				if (source != -1536284267) {
					client.fallbackSync(entry, msg, buffer, source);
					return;
				}

				for (int i = count; i < entry.entries.size((byte) 126); ++i) {
					if (source != -1536284267) {
						client.fallbackSync(entry, msg, buffer, source);
						return;
					}

					int kilos = entry.entries.getAt(i, 1335257275);
					client.addedIds[(client.addedCount += 1078689863) * 969156983 - 1] = kilos;
					Entity entity = (Entity) CacheLookup.findNodeStatic(entry.cacheMap, kilos);
					entity.flagged = true;
				}
			}

			// More kept entries than the list holds cannot be matched to known entities, so
			// decoding stops with an exception.
			if (count > entry.entries.size((byte) 126)) {
				throw new RuntimeException("");
			}

			// The list is reset before the loop below reads each kept id with getAt and stores it
			// again through set.
			IntStack2.resetStatic(entry.entries, 2061138702);

			// Each kept entry costs one bit, where 0 means no change. A 1 is followed by a 2-bit
			// type: 0 queues an update block; 1 applies one 3-bit step with ON and then reads an
			// update bit; 2 applies two 3-bit steps with ALWAYS or one with OFF and then reads an
			// update bit; 3 queues the id in addedIds and flags the entity for unlinking.
			for (int i = 0; i < count; ++i) {
				int index = entry.entries.getAt(i, 1335257275);
				Entity entity = (Entity) CacheLookup.findNodeStatic(entry.cacheMap, index);
				if (PacketBuffer.readBits(buffer, 1, -576144493) == 0) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					entry.entries.set(index, (byte) 50);
				} else {
					int type = PacketBuffer.readBits(buffer, 2, -576144493);
					if (0 == type) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}
						entry.entries.set(index, (byte) 67);
						// Appends index to removedIds and advances removedCount; the update-block
						// loop later runs over exactly these queued ids, in this order.
						client.removedIds[(client.removedCount -= 970735729) * -1039630481 - 1] = index;
					} else if (1 == type) {
						if (source != -1536284267) {
							client.fallbackSync(entry, msg, buffer, source);
							return;
						}
						entry.entries.set(index, (byte) 66);
						entity.setMoveMode(PacketBuffer.readBits(buffer, 3, -576144493), ON, 698440296);
						if (PacketBuffer.readBits(buffer, 1, -576144493) == 1) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}
							client.removedIds[(client.removedCount -= 970735729) * -1039630481 - 1] = index;
						}
					} else if (2 == type) {
						if (source != -1536284267) {
							client.fallbackSync(entry, msg, buffer, source);
							return;
						}
						entry.entries.set(index, (byte) 53);
						if (PacketBuffer.readBits(buffer, 1, -576144493) == 1) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}
							entity.setMoveMode(PacketBuffer.readBits(buffer, 3, -576144493), ALWAYS, 778391711);
							entity.setMoveMode(PacketBuffer.readBits(buffer, 3, -576144493), ALWAYS, 1658915264);
						} else {
							entity.setMoveMode(PacketBuffer.readBits(buffer, 3, -576144493), OFF, 423568075);
						}

						if (PacketBuffer.readBits(buffer, 1, -576144493) == 1) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}
							client.removedIds[(client.removedCount -= 970735729) * -1039630481 - 1] = index;
						}
					} else if (type == 3) {
						if (source != -1536284267) {
							client.fallbackSync(entry, msg, buffer, source);
							return;
						}
						client.addedIds[(client.addedCount += 1078689863) * 969156983 - 1] = index;
						entity.flagged = true;
					}
				}
			}

			// Adds or refreshes entities until a 16-bit index equal to limit - 1, that is 65535,
			// ends the list, or until peekBitField, given the scaled local player index, reports
			// less than 28, which is 12 plus the 16 index bits.
			while (true) {
				int bits = 16;
				int limit = 1 << bits;
				if (PacketBuffer.peekBitField(buffer, client.localPlayer.playerIndex * -1255839015, (byte) 51) < 12 + bits) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					break;
				}

				int index = PacketBuffer.readBits(buffer, bits, -576144493);
				if (index == limit - 1) {
					break;
				}

				boolean created = false;
				// An index missing from cacheMap gets a new Entity inserted under that index, and
				// created drives the extra setup further down.
				Entity entity = (Entity) CacheLookup.findNodeStatic(entry.cacheMap, index);
				if (entity == null) {
					entity = new Entity(index);
					entry.cacheMap.insertNode(entity, index);
					created = true;
				}

				// The flag is cleared so that an entity marked for unlinking earlier in this same
				// packet survives when the packet lists it again.
				entry.entries.set(index, (byte) 99);
				entity.flagged = false;
				entity.spawnTime = 275130345 * entry.currentTime;
				int deltaY;
				// msg picks signed offsets in two's complement: an 8-bit value above 127 loses
				// 256, so 200 becomes -56, and a 6-bit value above 31 loses 64, so 40 becomes -24.
				if (msg) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					deltaY = PacketBuffer.readBits(buffer, 8, -576144493);
					if (deltaY > 127) {
						deltaY -= 256;
					}
				} else {
					deltaY = PacketBuffer.readBits(buffer, 6, -576144493);
					if (deltaY > 31) {
						if (source != -1536284267) {
							client.fallbackSync(entry, msg, buffer, source);
							return;
						}
						deltaY -= 64;
					}
				}

				int teleport = PacketBuffer.readBits(buffer, 1, -576144493);
				// A 3-bit field picks one of the eight entries of client.speedTable; only a newly
				// created entity takes it as its starting index.
				int zOff = client.speedTable[PacketBuffer.readBits(buffer, 3, -576144493)];
				if (created) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					entity.currentIndex = (entity.baseIndex = zOff * 844409679) * 523532225;
					Actor2.syncPosition(entity, 1971674991 * entity.currentIndex, 1573286262);
				}

				boolean flagPresent;
				if (PacketBuffer.readBits(buffer, 1, -576144493) == 1) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					flagPresent = true;
				} else {
					flagPresent = false;
				}

				// A set bit is followed by a 2-bit selector into NumberFormat.smallWidths, which
				// gives the width of the field after it; that field still has to be consumed to
				// keep the bit stream aligned.
				if (flagPresent) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					// the value is read and discarded
					int widthIndex = PacketBuffer.readBits(buffer, 2, -576144493);
					PacketBuffer.readBits(buffer, NumberFormat.smallWidths[widthIndex], -576144493);
				}

				// A set bit queues this entity for an update block in the byte section.
				if (1 == PacketBuffer.readBits(buffer, 1, -576144493)) {
					if (source != -1536284267) {
						client.fallbackSync(entry, msg, buffer, source);
						return;
					}
					client.removedIds[(client.removedCount -= 970735729) * -1039630481 - 1] = index;
				}

				// The model id width comes from a 2-bit selector into NumberFormat.largeWidths.
				// The loaded model is both passed to setModel and stored in the model field, and
				// later update blocks read their list lengths from it.
				int widthIndex = PacketBuffer.readBits(buffer, 2, -576144493);
				SceneModel model = ItemDefLoader.loadItem(PacketBuffer.readBits(buffer, NumberFormat.largeWidths[widthIndex], -576144493), (byte) 44);
				entity.setModel(model);
				entity.model = model;
				int deltaX;
				if (msg) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					deltaX = PacketBuffer.readBits(buffer, 8, -576144493);
					if (deltaX > 127) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}
						deltaX -= 256;
					}
				} else {
					deltaX = PacketBuffer.readBits(buffer, 6, -576144493);
					if (deltaX > 31) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}
						deltaX -= 64;
					}
				}

				// Config is copied after the model is set; an entity whose stateCode turns out to
				// be zero then has its baseIndex cleared.
				RegionLoader2.copyConfig(entity, 1313828772);
				if (0 == entity.stateCode * -1548815213) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					entity.baseIndex = 0;
				}

				// jump is true when the teleport bit is 1 or the entity was just created, so only
				// an existing entity without the teleport bit moves smoothly to its new position.
				boolean jump;
				if (teleport != 1) {
					if (source != -1536284267) {
						client.fallbackSync(entry, msg, buffer, source);
						return;
					}

					if (!created) {
						jump = false;
					} else {
						if (source != -1536284267) {
							client.fallbackSync(entry, msg, buffer, source);
							return;
						}
						jump = true;
					}
				} else {
					jump = true;
				}

				// The target is the frameCounter and debugCounter bases plus the signed offsets;
				// the Y offset was read first in the stream and the X offset only after the model.
				entity.setPositionTo(2069919793 * TextUtils.frameCounter + deltaX, -714290289 * PooledModel.debugCounter + deltaY, jump, (byte) 0);
				if (created) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					// Only newly created entities are added to entry; refreshed ones are already
					// linked.
					entry.addEntity(entity, (byte) 1);
				}
			}

			// Bit reading has to end here because the update blocks below are byte-aligned; one
			// block is read for each id in removedIds, in queue order.
			buffer.endBitAccess((byte) -108);

			for (int i = 0; i < client.removedCount * -1039630481; ++i) {
				if (source != -1536284267) {
					throw new IllegalStateException();
				}

				int index = client.removedIds[i];
				Entity entity = (Entity) CacheLookup.findNodeStatic(entry.cacheMap, index);
				// update mask, extended by further bytes when the marker bits are set
				int mask = buffer.readUnsignedByte(-595759491);
				// Bit 16 of the first byte pulls a second byte into bits 8 to 15, bit 8192 then
				// pulls a third into bits 16 to 23, and bit 262144 pulls a fourth into bits 24 to
				// 31. For example, bytes 0x10 and 0x20 followed by 0x00 give mask 0x2010, and
				// reading stops there.
				if (0 != (mask & 16)) {
					if (source != -1536284267) {
						client.fallbackSync(entry, msg, buffer, source);
						return;
					}
					mask += buffer.readUnsignedByte(-595759491) << 8;
				}

				if (0 != (mask & 8192)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					mask += buffer.readUnsignedByte(-595759491) << 16;
				}

				if (0 != (mask & 262144)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}
					mask += buffer.readUnsignedByte(-595759491) << 24;
				}

				// The blocks below each consume buffer bytes, so their order must match the
				// packet's order exactly; reordering or skipping one misreads every later field.
				// Here a smart count of sprite entries follows, and each entry's packed int is
				// split into its high and low 16 bits, so 0x00050003 gives 5 and 3.
				if ((mask & 4) != 0) {
					int spriteCount = buffer.readSmallSmart(1296376228);

					for (int k = 0; k < spriteCount; ++k) {
						if (source != -1536284267) {
							client.fallbackSync(entry, msg, buffer, source);
							return;
						}

						int spriteId = buffer.readUnsignedShortUnused(-411054873);
						int delay = buffer.readUnsignedShortVar(-567787997);
						int packed = buffer.readIntSmart((short) 256);
						boolean flag;
						if (buffer.readUnsignedByte(-595759491) == 1) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							flag = true;
						} else {
							flag = false;
						}

						entity.addSpriteEntry(spriteId, delay, packed >> 16, packed & 0xffff, flag, -376556521);
					}
				}

				// Both ids map 65535 to -1. When the entity is present and both ids are set, the
				// interaction is stored; otherwise it is cleared, and a non-zero flag also resets
				// it. With a null entity the bytes are still read, so the stream stays aligned.
				interaction: {
					if (0 != (mask & 128)) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						int first = Buffer2.readUnsignedShortMixed(buffer, -237366743);
						if (first == 65535) {
							if (source != -1536284267) {
								client.fallbackSync(entry, msg, buffer, source);
								return;
							}

							first = -1;
						}

						int second = Buffer2.readUnsignedShortStatic(buffer, (byte) -12);
						if (second == 65535) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}
							second = -1;
						}

						boolean flag;
						if (buffer.readUnsignedShortUnused(-250180960) != 0) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}
							flag = true;
						} else {
							flag = false;
						}

						if (null != entity) {
							if (source != -1536284267) {
								client.fallbackSync(entry, msg, buffer, source);
								return;
							}

							if (first != -1) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}
								if (-1 != second) {
									entity.setInteraction(first, second, flag, 35353562);
									break interaction;
								}

								if (source != -1536284267) {
									throw new IllegalStateException();
								}
							}

							entity.clearInteraction(1113454461);
							if (flag) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								entity.resetInteraction(-104129610);
							}
						}
					}
				}

				// Reads a movement path whose end times are offset by the current client.cycle. It
				// then resets progress and the step timer and shifts the start and end fields by
				// the entity's first base offsets.
				if (0 != (mask & 512)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					entity.startX = Buffer2.readByteStatic(buffer, 1701828038) * 153271557;
					entity.startY = buffer.readByteNegC(151598566) * 1709393049;
					entity.startZ = buffer.readByteSub(2118166619) * -818934453;
					entity.endX = buffer.readByteSub(2145739405) * 939237609;
					entity.endY = (buffer.readUnsignedShortVar(1531195700) + client.cycle * -2123287191) * 116542369;
					entity.endZ = (buffer.readUnsignedShortVar(990090074) + client.cycle * -2123287191) * -891965331;
					entity.moveDelay = buffer.readUnsignedShortVar(2130251336) * -650087665;
					entity.progress = 0;
					entity.stepTimer = 0;
					entity.startX += 153271557 * entity.baseOffsetX[0];
					entity.startY += entity.baseOffsetY[0] * 1709393049;
					entity.startZ += -818934453 * entity.baseOffsetX[0];
					entity.endX += entity.baseOffsetY[0] * 939237609;
				}

				// Flag bit 1 clears the animation and nothing else follows. Otherwise bits 2, 4,
				// 8, 16 and 32 announce, in order, a model list, a colour list, a texture list, a
				// boolean and an extra short with a signed list, and each list carries its own
				// length prefix.
				if ((mask & 16777216) != 0) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					int flags = buffer.readSmallSmart(1277136113);
					if (1 == (flags & 1)) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						entity.clearAnimation((byte) 75);
					} else {
						int[] models = null;
						if ((flags & 2) == 2) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							int length = buffer.readUnsignedSmartVal(-1838818878);
							models = new int[length];

							for (int k = 0; k < length; ++k) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}
								models[k] = buffer.readIntSmart((short) 256);
							}
						}

						short[] colors = null;
						if ((flags & 4) == 4) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							int length = buffer.readUnsignedShortUnused(-47301944);
							colors = new short[length];

							for (int k = 0; k < length; ++k) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								colors[k] = (short) buffer.readUnsignedShortVar(-574042466);
							}
						}

						short[] textures = null;
						if ((flags & 8) == 8) {
							int length = buffer.readUnsignedByte(-595759491);
							textures = new short[length];

							for (int k = 0; k < length; ++k) {
								textures[k] = (short) Buffer2.readUnsignedShortMixed(buffer, 1889873868);
							}
						}

						boolean flag16 = false;
						if (0 != (flags & 16)) {
							if (source != -1536284267) {
								client.fallbackSync(entry, msg, buffer, source);
								return;
							}
							flag16 = true;
						}

						boolean flag32 = false;
						int extra = 0;
						int[] extras = null;
						if ((flags & 32) != 0) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							flag32 = true;
							extra = buffer.readUnsignedShortUnused(1154607424);
							int length = buffer.readUnsignedSmartVal(-817644363);
							extras = new int[length];

							for (int k = 0; k < length; ++k) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								extras[k] = buffer.readSmartSignedF(28);
							}
						}

						// Each override built by setOverride draws a fresh id by advancing
						// Entity.nextId.
						entity.setOverride(new NpcOverrideDefinition((Entity.nextId -= 1865717235) * -1573915451 - 1, models, colors, textures, false, (short) -1, flag16, flag32, extra, extras), 1949911171);
					}
				}

				if ((mask & 2048) != 0) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					entity.healthBar = buffer.readIntMixedB((short) 0) * 706618621;
				}

				// Unlike the other override blocks, the colour and texture list lengths here come
				// from the current model's optionNames and altNames arrays, not the packet, so
				// entity.model must be set; a null array means no entries.
				if (0 != (mask & 524288)) {
					if (source != -1536284267) {
						client.fallbackSync(entry, msg, buffer, source);
						return;
					}

					int flags = buffer.readSmallSmart(2035402675);
					if ((flags & 1) == 1) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						entity.resetSequence(1600880455);
					} else {
						int[] models = null;
						if (2 == (flags & 2)) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							int length = buffer.readUnsignedByte(-595759491);
							models = new int[length];

							for (int k = 0; k < length; ++k) {
								if (source != -1536284267) {
									client.fallbackSync(entry, msg, buffer, source);
									return;
								}

								models[k] = buffer.readIntSmart((short) 256);
							}
						}

						short[] colors = null;
						if (4 == (flags & 4)) {
							int length = 0;
							if (null != entity.model.optionNames) {
								if (source != -1536284267) {
									client.fallbackSync(entry, msg, buffer, source);
									return;
								}

								length = entity.model.optionNames.length;
							}

							colors = new short[length];

							for (int k = 0; k < length; ++k) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								colors[k] = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -69);
							}
						}

						short[] textures = null;
						if (8 == (flags & 8)) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							int length = 0;
							if (entity.model.altNames != null) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								length = entity.model.altNames.length;
							}

							textures = new short[length];

							for (int k = 0; k < length; ++k) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								textures[k] = (short) Buffer2.readUnsignedShortMixed(buffer, 835917397);
							}
						}

						boolean flag16 = false;
						if (0 != (flags & 16)) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							boolean enabled;
							if (buffer.readSmallSmart(1131803767) == 1) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}
								enabled = true;
							} else {
								enabled = false;
							}

							flag16 = enabled;
						}

						// This variant goes through setOverrideAlt and draws its id from
						// Entity.nextKey instead of nextId.
						entity.setOverrideAlt(new NpcOverrideDefinition((Entity.nextKey -= 1127867823) * -387354959 - 1, models, colors, textures, false, (short) -1, flag16), -847238569);
					}
				}

				// The two values are read and thrown away, which is still needed to keep the later
				// blocks aligned.
				if (0 != (mask & 2097152)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					Buffer2.readUnsignedShortMixed(buffer, -1638390935);
					buffer.readSmallSmart(1524204507);
				}

				// The same applies here: two shorts are consumed only to advance the buffer.
				if (0 != (mask & 1)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					buffer.readUnsignedShortVar(526356084);
					buffer.readUnsignedShortUnused(164034620);
				}

				// Each trace carries a type and an amount. An amount of 32767 clears that type
				// through Actor2.clearBlock; otherwise a delay and current value follow, and a
				// target byte is read only for positive amounts, so zero or negative amounts reuse
				// current as target.
				if (0 != (mask & 33554432)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					int traceCount = buffer.readUnsignedByte(-595759491);
					if (traceCount > 0) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						for (int k = 0; k < traceCount; ++k) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							int traceType = buffer.readSignedSmart(-852057668);
							int amount = buffer.readSignedSmart(787636782);
							if (amount != 32767) {
								int delay = buffer.readSignedSmart(951595140);
								int current = buffer.readSmallSmart(1584874863);
								int target;
								if (amount > 0) {
									if (source != -1536284267) {
										throw new IllegalStateException();
									}
									target = buffer.readUnsignedByte(-595759491);
								} else {
									target = current;
								}

								entity.addTrace(traceType, client.cycle * -2123287191, amount, delay, current, target, (byte) -70);
							} else {
								Actor2.clearBlock(entity, traceType, 2021285363);
							}
						}
					}
				}

				// The id 65535 maps to -1. When the id equals the entity's current sequence key
				// and is not -1, the current job's stage decides the outcome: 1 clears the queue
				// and sets the pending delay, 2 resets the counter, and in both cases nothing is
				// enqueued.
				sequence: {
					if ((mask & 8) != 0) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						int sequenceId = Buffer2.readUnsignedShortMixed(buffer, 1621392739);
						if (sequenceId == 65535) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}
							sequenceId = -1;
						}

						int delay = buffer.readUnsignedSmartVal(564354683);
						ModelData current = entity.queue.peekJob((byte) -8);
						if (sequenceId == entity.getSequenceKey(-1782215105)) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							if (-1 != sequenceId) {
								if (source != -1536284267) {
									client.fallbackSync(entry, msg, buffer, source);
									return;
								}

								int action = -1998167583 * current.stage;
								if (action == 1) {
									if (source != -1536284267) {
										throw new IllegalStateException();
									}
									entity.queue.clearQueue((byte) 2);
									entity.pendingCount = -1724203013 * delay;
								}

								if (action == 2) {
									if (source != -1536284267) {
										throw new IllegalStateException();
									}

									LocationInfo.resetCounterOf(entity.queue, (short) -20813);
								}
								break sequence;
							}
						}

						if (sequenceId != -1) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							if (entity.queue.hasEntry(2037314225)) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								// A different sequence is ignored while a queued one has a higher
								// value; with equal or lower weight the new one takes over
								// below.
								if (ObjectDefinitions.lookup(sequenceId, -609574997).value * 1851034479 < 1851034479 * current.value) {
									break sequence;
								}

								if (source != -1536284267) {
									client.fallbackSync(entry, msg, buffer, source);
									return;
								}
							}
						}

						// Reached for -1, for a new id when the queue is empty, and for an id that
						// passes the weight test; -1 is enqueued as it is.
						entity.queue.enqueue(sequenceId, (byte) 4);
						entity.queue.clearQueue((byte) 2);
						entity.pendingCount = delay * -1724203013;
						entity.stepTimer = -729719437 * entity.progress;
					}
				}

				if ((mask & 131072) != 0) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					buffer.readUnsignedShortUnused(-975337454);
				}

				// This override variant uses a byte of flags and has no bit-32 part. Its colour
				// and texture list lengths come from the model's optionNames and altNames, like
				// the block for mask 524288.
				if (0 != (mask & 1048576)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					int flags = buffer.readUnsignedByte(-595759491);
					if ((flags & 1) == 1) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						entity.clearAnimation((byte) 99);
					} else {
						int[] models = null;
						if ((flags & 2) == 2) {
							if (source != -1536284267) {
								client.fallbackSync(entry, msg, buffer, source);
								return;
							}

							int length = buffer.readUnsignedShortUnused(-1675043476);
							models = new int[length];

							for (int k = 0; k < length; ++k) {
								models[k] = buffer.readIntSmart((short) 256);
							}
						}

						short[] colors = null;
						if (4 == (flags & 4)) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							int length = 0;
							if (null != entity.model.optionNames) {
								length = entity.model.optionNames.length;
							}

							colors = new short[length];

							for (int k = 0; k < length; ++k) {
								colors[k] = (short) Buffer2.readUnsignedShortMixed(buffer, -705353396);
							}
						}

						short[] textures = null;
						if ((flags & 8) == 8) {
							int length = 0;
							if (entity.model.altNames != null) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								length = entity.model.altNames.length;
							}

							textures = new short[length];

							for (int k = 0; k < length; ++k) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								textures[k] = (short) buffer.readSmartSignedF(28);
							}
						}

						boolean flag16 = false;
						if ((flags & 16) != 0) {
							boolean enabled;
							if (buffer.readSmallSmart(2024694129) == 1) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}
								enabled = true;
							} else {
								enabled = false;
							}

							flag16 = enabled;
						}

						final long overrideId = (Entity.nextId -= 1865717235) * -1573915451 - 1;
						entity.setOverride(new NpcOverrideDefinition(overrideId, models, colors, textures, false, (short) -1, flag16), -2092780308);
					}
				}

				if (0 != (mask & 16384)) {
					// Java evaluates the arguments from left to right, so the six reads happen in
					// the order written: two tick offsets relative to client.cycle, three signed
					// bytes, and one small smart cast to byte.
					entity.applyEffect(-2123287191 * client.cycle + buffer.readSignedByteAdd((byte) 109), client.cycle * -2123287191 + buffer.readUnsignedSmallAlt(264776561), buffer.readByteSub(2088365061), buffer.readByteSub(2146669467), Buffer2.readByteSub128Static(buffer, -1390366859), (byte) buffer.readSmallSmart(1817412574), 1926386098);
				}

				if ((mask & 4096) != 0) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					boolean recolor = false;
					short recolorId = -1;
					int flags = buffer.readUnsignedSmartVal(734898274);
					if ((flags & 1) == 1) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						entity.clearAnimation((byte) 49);
					} else {
						int[] models = null;
						if ((flags & 2) == 2) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							int length = buffer.readSmallSmart(1567135763);
							models = new int[length];

							for (int k = 0; k < length; ++k) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}
								models[k] = buffer.readIntMixedB((short) 0);
							}
						}

						short[] colors = null;
						// With bit 4, a byte of 1 turns recolor on and reads a recolor id. A set
						// id skips the colour list; otherwise the list is read. The short cast
						// turns 65535 into -1, so that value still brings a list.
						colorBlock: {
							if (4 == (flags & 4)) {
								if (source != -1536284267) {
									client.fallbackSync(entry, msg, buffer, source);
									return;
								}

								boolean enabled;
								if (buffer.readUnsignedByte(-595759491) == 1) {
									if (source != -1536284267) {
										client.fallbackSync(entry, msg, buffer, source);
										return;
									}
									enabled = true;
								} else {
									enabled = false;
								}

								recolor = enabled;
								if (recolor) {
									if (source != -1536284267) {
										throw new IllegalStateException();
									}
									recolorId = (short) buffer.readUnsignedShortVar(1134108235);
								}

								if (recolor) {
									if (recolorId != -1) {
										break colorBlock;
									}

									if (source != -1536284267) {
										throw new IllegalStateException();
									}
								}

								int length = buffer.readUnsignedSmartVal(-1146736085);
								colors = new short[length];

								for (int k = 0; k < length; ++k) {
									if (source != -1536284267) {
										throw new IllegalStateException();
									}

									colors[k] = (short) Buffer2.readUnsignedShortMixed(buffer, 1286407388);
								}
							}
						}

						short[] textures = null;
						if (8 == (flags & 8)) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							int length = buffer.readUnsignedByte(-595759491);
							textures = new short[length];

							for (int k = 0; k < length; ++k) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								textures[k] = (short) Buffer2.readUnsignedShortMixed(buffer, 522014994);
							}
						}

						boolean flag16 = false;
						if ((flags & 16) != 0) {
							if (source != -1536284267) {
								client.fallbackSync(entry, msg, buffer, source);
								return;
							}

							flag16 = true;
						}

						boolean flag32 = false;
						int extra = 0;
						int[] extras = null;
						if (0 != (flags & 32)) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							flag32 = true;
							extra = buffer.readUnsignedShortUnused(-573592281);
							int length = buffer.readUnsignedSmartVal(978352221);
							extras = new int[length];

							for (int k = 0; k < length; ++k) {
								extras[k] = buffer.readUnsignedShortVar(1061685570);
							}
						}

						entity.setOverride(new NpcOverrideDefinition((Entity.nextId -= 1865717235) * -1573915451 - 1, models, colors, textures, recolor, recolorId, flag16, flag32, extra, extras), 1168711139);
					}
				}

				if ((mask & 32) != 0) {
					entity.readUpdateBlock(buffer.readUnsignedShortUnused(-1365157432), buffer, -2037352811);
				}

				if ((mask & 8388608) != 0) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					// Slot mask 0 clears every slot. Otherwise each set bit k reads an id and a
					// value for slot k, and each clear bit stores -1 for both; for example, mask
					// 0x05 reads slots 0 and 2 only.
					int slotMask = buffer.readUnsignedByte(-595759491);
					if (0 == slotMask) {
						entity.clearSlots(-1579550153);
					} else {
						final int[] slotIds = new int[8];
						short[] slotValues = new short[8];

						for (int k = 0; k < 8; ++k) {
							if (source != -1536284267) {
								throw new IllegalStateException();
							}

							if (0 != (slotMask & 1 << k)) {
								if (source != -1536284267) {
									throw new IllegalStateException();
								}

								slotIds[k] = buffer.readSmartNullableVal((byte) 1);
								slotValues[k] = (short) buffer.readShortSignedE();
							} else {
								slotIds[k] = -1;
								slotValues[k] = -1;
							}
						}

						entity.setSlots(slotIds, slotValues, -1842281305);
					}
				}

				if ((mask & 64) != 0) {
					if (source != -1536284267) {
						client.fallbackSync(entry, msg, buffer, source);
						return;
					}

					entity.labelIndex = buffer.readStringValue(398314508);
					entity.resetLabel(-1);
					entity.labelDelay = -187734700;
				}

				// The overlay object is created on first use and then reused; its tick range is
				// stored relative to client.cycle.
				if (0 != (mask & 32768)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					int startTick = -2123287191 * client.cycle + buffer.readSignedByteAdd((byte) 77);
					int endTick = client.cycle * -2123287191 + buffer.readUnsignedSmallAlt(-1961520814);
					byte colorValue = Buffer2.readByteSub128Static(buffer, -1390366859);
					byte colorAmount = Buffer2.readByteStatic(buffer, 826991272);
					boolean flag = 0 != buffer.readUnsignedByte(-595759491);
					if (entity.colorOverlay == null) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}
						entity.colorOverlay = new ModelUtil();
					}

					entity.colorOverlay.setRange(-2123287191 * client.cycle, startTick, endTick, colorValue, colorAmount, flag);
				}

				if (0 != (mask & 1024)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					entity.setLabelText(buffer.readStringValue(-429090603), 2131634337);
				}

				if (0 != (mask & 256)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					entity.setExtraValue(buffer.readUnsignedSmartVal(-2042455147), -1827510925);
				}

				// A new model replaces the old one and config is copied again. Blocks earlier in
				// this same update that took list lengths from entity.model therefore used the
				// previous model.
				if (0 != (mask & 2)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					SceneModel newModel = ItemDefLoader.loadItem(buffer.readSmartSignedF(28), (byte) 44);
					entity.setModel(newModel);
					entity.model = newModel;
					RegionLoader2.copyConfig(entity, 1620540637);
				}

				// Each trail reads four signed smarts and is stamped with the current cycle.
				if (0 != (mask & 65536)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					int trailCount = buffer.readSmallSmart(1854272909);
					if (trailCount > 0) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						for (int k = 0; k < trailCount; ++k) {
							if (source != -1536284267) {
								client.fallbackSync(entry, msg, buffer, source);
								return;
							}
							int first = buffer.readSignedSmart(-86914659);
							int second = buffer.readSignedSmart(214263410);
							int third = buffer.readSignedSmart(-1553340273);
							int fourth = buffer.readSignedSmart(-1337181111);
							entity.addTrail(first, second, client.cycle * -2123287191, third, fourth, (byte) 74);
						}
					}
				}

				// A 32-bit field mask covers 15 appearance parts. Each set bit reads that part
				// from the packet, and each clear bit takes the model's default; for example,
				// fields 5 reads animationSeq and weaponId and leaves the rest at their defaults.
				if (0 != (mask & 4194304)) {
					if (source != -1536284267) {
						throw new IllegalStateException();
					}

					int fields = buffer.readIntSmart((short) 256);
					int value;
					if ((fields & 1) != 0) {
						if (source != -1536284267) {
							client.fallbackSync(entry, msg, buffer, source);
							return;
						}
						value = Buffer2.readUnsignedShortMixed(buffer, 8130899);
					} else {
						value = entity.model.defaultSlot * -403037235;
					}

					entity.animationSeq = value * -739728117;
					entity.hatId = ((fields & 2) != 0 ? Buffer2.readUnsignedShortStatic(buffer, (byte) -79) : -1240945519 * entity.model.defaultA) * 1688724285;
					if (0 != (fields & 4)) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = buffer.readSmartSignedF(28);
					} else {
						value = entity.model.defaultB * -1957565133;
					}

					entity.weaponId = value * 471426763;
					if (0 != (fields & 8)) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = buffer.readSmartSignedF(28);
					} else {
						value = -1742045243 * entity.model.defaultC;
					}

					entity.shieldId = value * 194070971;
					entity.bootsId = ((fields & 16) != 0 ? Buffer2.readUnsignedShortMixed(buffer, -223971602) : -1231797767 * entity.model.defaultD) * -1296382915;
					if (0 != (fields & 32)) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = Buffer2.readUnsignedShortMixed(buffer, -1598385907);
					} else {
						value = -1430726771 * entity.model.defaultE;
					}

					entity.glovesId = value * -688406005;
					entity.helmId = (0 != (fields & 64) ? buffer.readUnsignedShortVar(-1238453327) : -1853023645 * entity.model.defaultF) * 1340518103;
					if (0 != (fields & 128)) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = Buffer2.readUnsignedShortMixed(buffer, 1573755262);
					} else {
						value = -50478867 * entity.model.defaultG;
					}

					entity.legsId = value * 2031846055;
					if ((fields & 256) != 0) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = buffer.readUnsignedShortVar(-580326767);
					} else {
						value = entity.model.defaultH * -967749053;
					}

					entity.capeId = value * 2008925541;
					if (0 != (fields & 512)) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = Buffer2.readUnsignedShortStatic(buffer, (byte) -51);
					} else {
						value = entity.model.defaultI * -900351291;
					}

					entity.shieldAltId = value * 991377639;
					if ((fields & 1024) != 0) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = buffer.readSmartSignedF(28);
					} else {
						value = entity.model.defaultJ * -2106898953;
					}

					entity.neckId = value * 1471687473;
					if (0 != (fields & 2048)) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = Buffer2.readUnsignedShortStatic(buffer, (byte) 33);
					} else {
						value = entity.model.defaultK * -79366989;
					}

					entity.ringId = value * -386945333;
					if (0 != (fields & 4096)) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = buffer.readUnsignedShortVar(-1216659461);
					} else {
						value = 1803847109 * entity.model.defaultL;
					}

					entity.bodyId = value * 789196129;
					if ((fields & 8192) != 0) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = Buffer2.readUnsignedShortStatic(buffer, (byte) -18);
					} else {
						value = -1784526863 * entity.model.defaultM;
					}

					entity.headId = value * -422475525;
					if ((fields & 16384) != 0) {
						if (source != -1536284267) {
							throw new IllegalStateException();
						}

						value = Buffer2.readUnsignedShortStatic(buffer, (byte) -50);
					} else {
						value = 38655231 * entity.model.defaultN;
					}

					entity.hairId = value * -1730200209;
				}
			}

			// Any entity still flagged, whether dropped from the tail of the list or sent with
			// type 3 and not re-added, loses its model and is unlinked from its cache.
			for (int i = 0; i < client.addedCount * 969156983; ++i) {
				if (source != -1536284267) {
					throw new IllegalStateException();
				}

				int index = client.addedIds[i];
				Entity entity = (Entity) CacheLookup.findNodeStatic(entry.cacheMap, index);
				if (entity.flagged) {
					entity.setModel((SceneModel) null);
					entity.model = null;
					CacheNode2.unlinkNode(entity);
				}
			}

			// The decoded byte position must equal the scaled local player index; otherwise
			// decoding throws with both numbers joined by TextConstants.SEPARATOR.
			if (-1255839015 * client.localPlayer.playerIndex != buffer.position * -1851950461) {
				if (source != -1536284267) {
					throw new IllegalStateException();
				}

				throw new RuntimeException(new StringBuilder().append(-1851950461 * buffer.position).append(TextConstants.SEPARATOR).append(-1255839015 * client.localPlayer.playerIndex).toString());
			}

			// fallbackSync also runs after a complete decode, not only on the early-return paths.
			client.fallbackSync(entry, msg, buffer, source);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "gf.em(" + ')');
		}
	}

	/**
	 * Same contents and order as values(), and it too builds a new array on each call.
	 */
	public static MoveMode[] copyValues() {
		return new MoveMode[]{ON, OFF, UNSET, ALWAYS};
	}

	MoveMode(byte value) {
		this.value = value;
	}

	static void resetState(short i) {
		// Flushes EntityRenderer.spriteCache; the parameter is not used.
		try {
			EntityRenderer.spriteCache.flush(1945185549);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "gf.an(" + ')');
		}
	}

	public static LoadedResource[] resolveEntries(Archive archive, int groupId, int fileId, byte i) {
		try {
			// Returns null when ParallelSorts.loadResource reports failure for the group and file;
			// otherwise it returns the sprites built by TerrainTextureData.buildSprites. The byte
			// parameter is not used.
			return !ParallelSorts.loadResource(archive, groupId, fileId, -2126033920) ? null : TerrainTextureData.buildSprites(1335384689);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "gf.az(" + ')');
		}
	}

	public static void sortItems(DataArray parm, int type) {
		try {
			// runTaskAlt runs before the size check, so it also runs for arrays with one element
			// or none.
			BufferChecks.runTaskAlt(parm, 274960726);
			int end = DataArray.sizeOf(parm, -202502760);
			// With one element or none there is nothing to reverse, and modified stays as it was.
			if (end <= 1) {
				if (type == -77053494) {
					return;
				}
			} else {
				// The element type is chosen by parm.kind, with INT and LONG handled apart and any
				// other kind taken as an object array. Each path reverses the inclusive range 0 to
				// end - 1 in place, so ints [3, 1, 2] become [2, 1, 3].
				if (ArrayKind.INT == parm.kind) {
					if (type == -77053494) {
						throw new IllegalStateException();
					}

					int start = 0;
					int[] ints = parm.getInts(1431184000);
					DefinitionDecoder.reverseArray(ints, start, end - 1, -1189499872);
				} else if (parm.kind == ArrayKind.LONG) {
					long[] longs = parm.getLongValues(-437420265);
					ComponentOps.reverseRange(longs, 0, end - 1, (byte) 89);
				} else {
					Object[] strings = parm.getStringArray((byte) 105);
					HttpMethod.reverseRange(strings, 0, end - 1, (byte) 96);
				}

				// Set only after a reversal, so callers can tell that the contents changed.
				parm.modified = true;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "gf.ak(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static MoveMode WALK;
	public static MoveMode RUN;
	public static MoveMode CRAWL;

	public static void addDefinitionOptions(int priorityOffset, SceneModel objectdefinition, int playerLevel, boolean flag, Entity frameState, String text, int identifier, int sceneX, int sceneY, int tag, byte guard) {
	}
}
