/*
 * Decodes the per-tick player synchronisation packet for 2048 player indexes and keeps each
 * PlayerRecord and its PlayerActor objects in step with it. A sync run first reads bit-packed
 * movement for the active list (slotIds) and the idle list (idleIndexes), queuing removals in
 * pendingIndexes and records with mask data in extendedIndexes. It then disposes the removed
 * actors, creates or disposes actors in each WorldView by a bounds test, reads the byte-aligned
 * update masks for the queued records, and applies the move types marked in dirty. Each record's
 * flags carry a skip bit from one sync to the next, and both lists are rebuilt from isActive at
 * the end of the bit passes. Many members repeat the same logic, with or without a guard argument
 * that decides whether an IllegalStateException is thrown.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.api.events.PlayerDespawned;

public class SpriteLoader {
	/**
	 * Move type to hand to each player index at the end of a sync; written by movement decoding
	 * and by mask bits 256 and 16384, and read by finishSync only where dirty[index] is set.
	 */
	final MoveType[] models;
	/**
	 * Matches flags bit 1, which marks a record as skipped in the previous sync; readPlayerUpdates
	 * tests flags & 1 to choose which pass a record belongs to.
	 */
	static final int FLAG_LOW = 1;
	/**
	 * Active list of player indexes, valid up to the decoded activeCount; initialisation leaves
	 * only the local index here, and each sync rebuilds it in ascending index order.
	 */
	final int[] slotIds = new int[2048];
	/**
	 * One record per index 0 to 2047, all created in the constructor and reused for the life of
	 * the loader.
	 */
	final PlayerRecord[] players = new PlayerRecord[2048];
	/**
	 * Set when a move changed a record's position this sync so finishSync applies models[index];
	 * cleared by mask bit 2048, by a type 0 update that carries mask data, and for newly added
	 * records.
	 */
	final boolean[] dirty = new boolean[2048];
	/**
	 * Indexes decoded as removed in the current sync; flushRemovals acts on them, and
	 * readPlayerUpdates empties the list at its start.
	 */
	final int[] pendingIndexes;
	/**
	 * Matches flags bit 2, set on each record skipped or added in this sync; the shift at the end
	 * of readPlayerUpdates moves it down to bit 1 for the next sync.
	 */
	static final int FLAG_HIGH = 2;
	/**
	 * Shared three-slot array that mask bit 32768 fills before passing it to setActions; each such
	 * update overwrites its contents.
	 */
	final String[] extraStrings;
	/**
	 * Number of entries in extendedIndexes, held in scaled form: every read multiplies it by the
	 * same constant, so the append step and the read constant must change together.
	 */
	int extendedCount;
	/**
	 * Number of entries in slotIds, held in scaled form like extendedCount; every loop over the
	 * active list reads it through the same multiplier.
	 */
	int activeCount;
	/**
	 * Indexes whose update mask follows in the byte section, appended in wire order during the bit
	 * passes; readExtendedInfo depends on that order to pair each mask with its player.
	 */
	final int[] extendedIndexes;
	/**
	 * 5000-byte buffer reused for chat text and for the payload of mask bit 1; its position is set
	 * to 0 before and after each fill.
	 */
	final Buffer2 scratchBuffer;
	public static final int RESERVED_COUNT = 12;
	/**
	 * Number of entries in pendingIndexes, held in scaled form and set to 0 at the start of each
	 * bit decode.
	 */
	int pendingCount;
	/**
	 * Number of entries in idleIndexes, held in scaled form; it is set to 0 only when the idle
	 * list is rebuilt.
	 */
	int idleCount;
	/**
	 * Idle list: indexes 1 to 2047 for which isActive was false at the last rebuild;
	 * initialisation puts every index except the local player's here.
	 */
	final int[] idleIndexes;
	static int canvasHeight;
	public static int sharedValue;

	// Reads how many of the following players are skipped.
	int readPlayerCount(PacketBuffer buffer, byte check) {
		try {
			// The 2-bit prefix picks the width of the count that follows: 0 means none, 1 reads 5
			// bits, 2 reads 8 and 3 reads 11; for example prefix 2 followed by 00001010 gives 10.
			// Every caller here passes a positive check, so the throw never fires for them.
			int type = PacketBuffer.readBits(buffer, 2, -576144493);
			int count;
			if(0 == type) {
				if(check <= -1) {
					throw new IllegalStateException();
				}

				count = 0;
			} else if(type == 1) {
				count = PacketBuffer.readBits(buffer, 5, -576144493);
			} else if(type == 2) {
				count = PacketBuffer.readBits(buffer, 8, -576144493);
			} else {
				count = PacketBuffer.readBits(buffer, 11, -576144493);
			}

			return count;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.af(" + ')');
		}
	}

	/**
	 * Unlinks actor from the record at its own index; a null actor is ignored. The actor is only
	 * detached from the record here, not disposed.
	 */
	void releaseActor(PlayerActor actor) {
		if(actor == null) {
			return;
		}

		PlayerRecord.removeActor(this.players[1864790193 * actor.index], actor, (byte)-43);
	}

	/**
	 * Builds both lists from a fresh bit-packed block: the local player's full position comes
	 * first as 30 bits, then one 18-bit region word for each other index from 1 to 2047.
	 * Afterwards slotIds holds only the local index and idleIndexes holds every other index in
	 * ascending order, which the next readPlayerUpdates relies on. Index 0 is never read or
	 * listed. Inside the loop a check of 1 or less throws, so callers must pass a larger value.
	 */
	final void initializePlayerList(PacketBuffer buffer, byte check) {
		try {
			// Clears every record and the active count first, so nothing from an earlier session
			// remains in the lists.
			this.resetPlayers(680548654);
			buffer.startBitAccess(-1411890099);
			int localIndex = -870691859 * client.localPlayerIndex;
			PlayerRecord local = this.players[localIndex];
			int packed = PacketBuffer.readBits(buffer, 30, -576144493);
			PlayerRecord.reset(local, -1, 503921873);
			Tile2.setFromPacked(local.position, packed, (byte)30);
			// Flags 0 means the local player is read in the first active pass of the next sync.
			local.flags = 0;
			this.activeCount = 0;
			// Appends the local index to slotIds as its first and only active entry.
			this.slotIds[(this.activeCount -= 400582465) * -867182785 - 1] = localIndex;
			this.idleCount = 0;

			for(int index = 1; index < 2048; ++index) {
				if(check <= 1) {
					throw new IllegalStateException();
				}

				if(localIndex == index) {
					if(check <= 1) {
						throw new IllegalStateException();
					}
				} else {
					// Each 18-bit word splits into plane in bits 16-17, region x in bits 8-15 and
					// region y in bits 0-7; for example 0x13245 gives plane 1, x 0x32 and y 0x45.
					int region = PacketBuffer.readBits(buffer, 18, -576144493);
					PlayerRecord.reset(this.players[index], Tile2.pack(region >> 16, region >> 8 & 255, region & 255, (byte)6), 503921873);
					// Appends index to idleIndexes, so the idle list comes out in ascending order
					// without the local player.
					this.idleIndexes[(this.idleCount += 875870929) * 355982897 - 1] = index;
				}
			}

			// Closes the bit section opened above; each startBitAccess in this class is paired
			// with an endBitAccess before the next section begins.
			buffer.endBitAccess((byte)-5);
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.az(" + ')');
		}
	}

	/**
	 * Returns the position of index in the active list by linear search, or -1 when it is not
	 * active. A check of 624621775 throws on the first entry scanned, so callers pass any other
	 * value.
	 */
	public static int findActiveIndex(SpriteLoader loader, int index, int check) {
		if(loader == null) {
			return loader.findIndex(index, index);
		}

		try {
			for(int i = 0; i < loader.activeCount * -867182785; ++i) {
				if(check == 624621775) {
					throw new IllegalStateException();
				}

				if(index == loader.slotIds[i]) {
					if(check == 624621775) {
						throw new IllegalStateException();
					}

					return i;
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ao(" + ')');
		}
	}

	/**
	 * processSync and readPlayerSync call this before decoding; syncClients clears the flag only
	 * after the length check passes, so a sync that throws leaves it set. Neither argument is
	 * read.
	 */
	public void setSyncPending(PacketBuffer buffer, int length) {
		SyncFlags.syncInProgress = true;
	}

	/**
	 * Zeroes loader's active count and clears all 2048 records; idleCount and the index lists are
	 * left as they are.
	 */
	public static void resetAll(SpriteLoader loader) {
		if(loader == null) {
			loader.clearSlots();
		}

		loader.activeCount = 0;

		for(int i = 0; i < 2048; ++i) {
			PlayerRecord.clear(loader.players[i], (byte)114);
		}

	}

	/**
	 * Unlinks actor from players[actor.index] the same way releaseActor does, ignoring null.
	 */
	void unlinkActor(PlayerActor actor) {
		if(actor == null) {
			return;
		}

		PlayerRecord.removeActor(this.players[1864790193 * actor.index], actor, (byte)-101);
	}

	// Active players are read in two passes split by the low flag bit, idle players likewise.
	void readPlayerUpdates(PacketBuffer buffer, int check) {
		// The four passes run in the fixed order the data is written in: active records not
		// skipped last sync, active records that were, idle records skipped last sync, then idle
		// records not skipped. Both callers shown pass check values below -1541024689, so none of
		// the guarded returns or throws fire.
		try {
			// Removals collected in this sync start from an empty list.
			this.pendingCount = 0;
			// skip counts how many more records of the current pass stay unread; it carries from
			// record to record but must reach 0 by the end of each pass.
			int skip = 0;
			buffer.startBitAccess(-809133735);

			for(int i = 0; i < this.activeCount * -867182785; ++i) {
				if(check >= -1541024689) {
					throw new IllegalStateException();
				}

				int index = this.slotIds[i];
				// Pass 1 takes only active records whose flags bit 1 is clear, in slotIds order.
				if((this.players[index].flags & 1) == 0) {
					if(check >= -1541024689) {
						return;
					}

					// While a skip run is open, the record is not read and bit 2 marks it as
					// skipped for the next sync.
					if(skip > 0) {
						if(check >= -1541024689) {
							return;
						}

						--skip;
						this.players[index].flags |= 2;
					} else if(0 == PacketBuffer.readBits(buffer, 1, -576144493)) {
						if(check >= -1541024689) {
							throw new IllegalStateException();
						}

						skip = this.readPlayerCount(buffer, (byte)56);
						this.players[index].flags |= 2;
					} else {
						// A 1 bit means an update for this record follows.
						this.applyPlayerUpdate(buffer, index, 1055285215);
					}
				}
			}

			buffer.endBitAccess((byte)-115);
			// A skip run that outlasts its pass means the packet and the lists disagree, so
			// decoding stops with an exception.
			if(skip != 0) {
				if(check >= -1541024689) {
					return;
				}

				throw new RuntimeException();
			}

			buffer.startBitAccess(-1184286862);

			// Pass 2 takes the active records whose flags bit 1 is set, again in slotIds order.
			for(int i = 0; i < this.activeCount * -867182785; ++i) {
				if(check >= -1541024689) {
					return;
				}

				int index = this.slotIds[i];
				if(0 != (this.players[index].flags & 1)) {
					if(check >= -1541024689) {
						throw new IllegalStateException();
					}

					if(skip > 0) {
						if(check >= -1541024689) {
							return;
						}

						--skip;
						this.players[index].flags |= 2;
					} else if(PacketBuffer.readBits(buffer, 1, -576144493) == 0) {
						if(check >= -1541024689) {
							throw new IllegalStateException();
						}

						skip = this.readPlayerCount(buffer, (byte)36);
						this.players[index].flags |= 2;
					} else {
						this.applyPlayerUpdate(buffer, index, 1055285215);
					}
				}
			}

			buffer.endBitAccess((byte)-13);
			if(skip != 0) {
				if(check >= -1541024689) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			buffer.startBitAccess(-1479802012);

			// Pass 3 walks idle records skipped last sync; idle passes use readMovement instead of
			// applyPlayerUpdate.
			for(int i = 0; i < 355982897 * this.idleCount; ++i) {
				if(check >= -1541024689) {
					throw new IllegalStateException();
				}

				int index = this.idleIndexes[i];
				if(0 != (this.players[index].flags & 1)) {
					if(check >= -1541024689) {
						throw new IllegalStateException();
					}

					if(skip > 0) {
						--skip;
						this.players[index].flags |= 2;
					} else if(PacketBuffer.readBits(buffer, 1, -576144493) == 0) {
						if(check >= -1541024689) {
							return;
						}

						skip = this.readPlayerCount(buffer, (byte)7);
						this.players[index].flags |= 2;
					} else if(readMovement(this, buffer, index, -542964475)) {
						if(check >= -1541024689) {
							throw new IllegalStateException();
						}

						this.players[index].flags |= 2;
					}
				}
			}

			buffer.endBitAccess((byte)-63);
			if(skip != 0) {
				if(check >= -1541024689) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			buffer.startBitAccess(-898949980);

			// Pass 4 takes idle records whose flags bit 1 is clear.
			for(int i = 0; i < 355982897 * this.idleCount; ++i) {
				if(check >= -1541024689) {
					throw new IllegalStateException();
				}

				int index = this.idleIndexes[i];
				if(0 == (this.players[index].flags & 1)) {
					if(check >= -1541024689) {
						throw new IllegalStateException();
					}

					if(skip > 0) {
						--skip;
						this.players[index].flags |= 2;
					} else if(0 == PacketBuffer.readBits(buffer, 1, -576144493)) {
						if(check >= -1541024689) {
							throw new IllegalStateException();
						}

						skip = this.readPlayerCount(buffer, (byte)75);
						this.players[index].flags |= 2;
					} else if(readMovement(this, buffer, index, -542964475)) {
						if(check >= -1541024689) {
							throw new IllegalStateException();
						}

						this.players[index].flags |= 2;
					}
				}
			}

			buffer.endBitAccess((byte)-35);
			if(skip != 0) {
				if(check >= -1541024689) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			// Both lists are rebuilt from scratch now that every record's state for this sync has
			// been decoded.
			this.activeCount = 0;
			this.idleCount = 0;

			for(int index = 1; index < 2048; ++index) {
				if(check >= -1541024689) {
					return;
				}

				// The shift drops the old bit 1 and moves this sync's bit 2 into bit 1: flags 3 or
				// 2 become 1 and flags 1 becomes 0. A record skipped or added now is therefore
				// read in the second active pass or the third pass next time.
				this.players[index].flags >>= 1;
				// isActive alone decides which list the record joins; index 0 is never listed.
				if(this.players[index].isActive(-139366001)) {
					if(check >= -1541024689) {
						return;
					}

					this.slotIds[(this.activeCount -= 400582465) * -867182785 - 1] = index;
				} else {
					this.idleIndexes[(this.idleCount += 875870929) * 355982897 - 1] = index;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.aj(" + ')');
		}
	}

	/**
	 * Decodes one active record: a 1-bit flag for queued mask data, then a 2-bit type. Type 0
	 * removes the record unless mask data follows, type 1 reads a 3-bit single step, type 2 a
	 * 4-bit step, and type 3 either a 12-bit short delta or a 30-bit packed delta. With the
	 * expected check each move marks the record dirty and copies its moveType into models for
	 * finishSync. Callers pass 1055285215; other values throw or return early on most branches.
	 */
	void applyPlayerUpdate(PacketBuffer buffer, int index, int check) {
		try {
			boolean extended;
			if(PacketBuffer.readBits(buffer, 1, -576144493) == 1) {
				if(check != 1055285215) {
					throw new IllegalStateException();
				}

				extended = true;
			} else {
				extended = false;
			}

			if(extended) {
				if(check != 1055285215) {
					throw new IllegalStateException();
				}

				// Queues index for readExtendedInfo; this list's order must match the order of the
				// masks in the byte section.
				this.extendedIndexes[(this.extendedCount -= 1836635705) * -1459894281 - 1] = index;
			}

			int type = PacketBuffer.readBits(buffer, 2, -576144493);
			PlayerRecord record = this.players[index];
			if(type == 0) {
				if(check != 1055285215) {
					throw new IllegalStateException();
				}

				// Type 0 with mask data means the record stays but does not move; clearing dirty
				// keeps finishSync from applying a move type to it.
				if(extended) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					this.dirty[index] = false;
					return;
				}

				// The local player can never be removed; a removal for it is treated as a corrupt
				// packet.
				if(index == -870691859 * client.localPlayerIndex) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				record.prepareRemoval(944458849);
				// An extra 1 bit means a location update for the departing record follows, read in
				// the idle format by readMovement.
				if(PacketBuffer.readBits(buffer, 1, -576144493) != 0) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					readMovement(this, buffer, index, -542964475);
				}

				// Removals are only queued here; flushRemovals acts on them after all bit passes
				// have finished.
				this.pendingIndexes[(this.pendingCount += 839801841) * -1825360623 - 1] = index;
				return;
			}

			if(type == 1) {
				if(check != 1055285215) {
					return;
				}

				// Three bits select one of eight single steps; x and y are stored through their
				// multipliers, so each branch adds or subtracts a scaled unit rather than 1.
				int direction = PacketBuffer.readBits(buffer, 3, -576144493);
				Tile2 position = record.position;
				if(direction == 0) {
					position.x -= -1379149201;
					position.y -= 1498934607;
				} else if(direction == 1) {
					position.y -= 1498934607;
				} else if(direction == 2) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x -= 1379149201;
					position.y -= 1498934607;
				} else if(direction == 3) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x -= -1379149201;
				} else if(4 == direction) {
					if(check != 1055285215) {
						return;
					}

					position.x -= 1379149201;
				} else if(direction == 5) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x -= -1379149201;
					position.y += 1498934607;
				} else if(6 == direction) {
					if(check != 1055285215) {
						return;
					}

					position.y += 1498934607;
				} else if(7 == direction) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x -= 1379149201;
					position.y += 1498934607;
				}

				// A step marks the record dirty and records its current moveType for finishSync.
				this.dirty[index] = true;
				this.models[index] = record.moveType;
				return;
			}

			if(2 == type) {
				if(check != 1055285215) {
					throw new IllegalStateException();
				}

				// Four bits select one of sixteen moves; each branch adjusts x and y through the
				// same scaled fields as the single steps.
				int direction = PacketBuffer.readBits(buffer, 4, -576144493);
				Tile2 position = record.position;
				if(direction == 0) {
					position.x -= 1536668894;
					position.y -= -1297098082;
				} else if(direction == 1) {
					position.x -= -1379149201;
					position.y -= -1297098082;
				} else if(2 == direction) {
					position.y -= -1297098082;
				} else if(direction == 3) {
					position.x -= 1379149201;
					position.y -= -1297098082;
				} else if(direction == 4) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x += 1536668894;
					position.y -= -1297098082;
				} else if(5 == direction) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x -= 1536668894;
					position.y -= 1498934607;
				} else if(direction == 6) {
					if(check != 1055285215) {
						return;
					}

					position.x += 1536668894;
					position.y -= 1498934607;
				} else if(7 == direction) {
					position.x -= 1536668894;
				} else if(direction == 8) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x += 1536668894;
				} else if(direction == 9) {
					position.x -= 1536668894;
					position.y += 1498934607;
				} else if(direction == 10) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x += 1536668894;
					position.y += 1498934607;
				} else if(direction == 11) {
					if(check != 1055285215) {
						return;
					}

					position.x -= 1536668894;
					position.y -= 1297098082;
				} else if(12 == direction) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x -= -1379149201;
					position.y -= 1297098082;
				} else if(13 == direction) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.y -= 1297098082;
				} else if(direction == 14) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x -= 1379149201;
					position.y -= 1297098082;
				} else if(direction == 15) {
					if(check != 1055285215) {
						throw new IllegalStateException();
					}

					position.x += 1536668894;
					position.y -= 1297098082;
				}

				this.dirty[index] = true;
				this.models[index] = record.moveType;
				return;
			}

			// Type 3 with a 0 bit is a short move packed into 12 bits: plane change in bits 10-11
			// and signed 5-bit x and y deltas.
			if(PacketBuffer.readBits(buffer, 1, -576144493) == 0) {
				// For example 1150 splits into plane change 1, x field 3 and y field 30; y is
				// above 15, so it becomes 30 - 32 = -2.
				int delta = PacketBuffer.readBits(buffer, 12, -576144493);
				int planeDelta = delta >> 10;
				int deltaX = delta >> 5 & 31;
				if(deltaX > 15) {
					deltaX -= 32;
				}

				int deltaY = delta & 31;
				if(deltaY > 15) {
					if(check != 1055285215) {
						return;
					}

					deltaY -= 32;
				}

				Tile2 position = record.position;
				// The plane wraps modulo 4, so plane 3 plus a change of 2 gives plane 1.
				position.plane = (byte)(planeDelta + position.plane * -1865135047 & 3) * 87548425;
				position.x += -1379149201 * deltaX;
				position.y += 1498934607 * deltaY;
				this.dirty[index] = true;
				this.models[index] = record.moveType;
				return;
			}

			// A wide move is a 30-bit packed delta split by Tile2. The x and y sums are kept to 14
			// bits, so 16380 plus 10 becomes 6.
			int packed = PacketBuffer.readBits(buffer, 30, -576144493);
			int planeDelta = Tile2.planeOf(packed, (byte)0);
			int deltaX = Tile2.localXOf(packed, -32436406);
			int deltaY = Tile2.localYOf(packed, (byte)3);
			Tile2 position = record.position;
			position.plane = 87548425 * (byte)(-1865135047 * position.plane + planeDelta & 3);
			position.x = (deltaX + 677168271 * position.x & 16383) * -1379149201;
			position.y = 1498934607 * (position.y * -261944913 + deltaY & 16383);
			this.dirty[index] = true;
			this.models[index] = record.moveType;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ac(" + ')');
		}
	}

	/**
	 * Clears all 2048 records and empties the active list; a check of 509781915 returns before the
	 * first record is cleared. The idle list and the other counters are not touched.
	 */
	void resetPlayers(int check) {
		try {
			this.activeCount = 0;

			for(int i = 0; i < 2048; ++i) {
				if(check == 509781915) {
					return;
				}

				PlayerRecord.clear(this.players[i], (byte)124);
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.aw(" + ')');
		}
	}

	/**
	 * Linear search of the active list; returns the position of index or -1 when it is not there.
	 */
	int activeIndexOf(int index) {
		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			if(index == this.slotIds[i]) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * For each queued removal, unlinks and disposes the player's actor in every world view, then
	 * marks the record removed; the same steps as flushRemovals without a guard.
	 */
	void flushPending() {
		for(int i = 0; i < this.pendingCount * -1825360623; ++i) {
			int index = this.pendingIndexes[i];
			PlayerRecord record = this.players[index];

			for(WorldView view : (Iterable<WorldView>) client.worldViews) {
				PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
				if(actor != null) {
					PlayerRecord.removeActor(record, actor, (byte)-81);
					ActorHelper.dispose(actor);
				}
			}

			PlayerRecord.markRemoved(record, 108244154);
		}

	}

	/**
	 * Runs one full sync over length bytes: bit passes, removal of departed actors, visibility per
	 * world view, the mask section, then move types. The order matters: the mask section reads
	 * extendedIndexes filled by the bit passes, and finishSync must see the dirty flags that mask
	 * bit 2048 clears. Afterwards the bytes consumed must equal length exactly, or an exception
	 * reports the consumed count and then length.
	 */
	final void readSyncData(PacketBuffer buffer, int length) {
		// start is the buffer position before decoding, used to measure how much the sync
		// consumed.
		int start = buffer.position * -1851950461;
		// extendedIndexes is emptied here, not inside readPlayerUpdates, so this must happen
		// before the bit passes begin.
		this.extendedCount = 0;
		this.readPlayerUpdates(buffer, -1682093784);
		flushRemovals(this, -1892177857);
		this.readIndexCountLocal(1447267281);
		this.readExtendedInfo(buffer, -613648321);
		this.finishSync(-1727329687);
		if(length != -1851950461 * buffer.position - start) {
			throw new RuntimeException(buffer.position * -1851950461 - start + " " + length);
		}
	}

	/**
	 * For one world view, creates an actor for each active player inside the view bounds that
	 * lacks one and disposes the actor of each active player outside them. The bounds are strict
	 * on both sides: with baseX 3200 and sizeX 104, x 3201 to 3303 is inside and 3200 is not. When
	 * the local player is inside a view with nonzero id, client.localViewId is set from that
	 * view's id.
	 */
	void updateVisibility(WorldView view) {
		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			int index = this.slotIds[i];
			PlayerRecord record = this.players[index];
			Tile2 position = record.position;
			PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
			boolean visible = 677168271 * position.x > view.baseX * 748903735 && -261944913 * position.y > -1676715955 * view.baseY
					&& position.x * 677168271 < view.baseX * 748903735 + -799319499 * view.sizeX
					&& position.y * -261944913 < view.baseY * -1676715955 + 851290193 * view.sizeY;
			if(index == -870691859 * client.localPlayerIndex && visible && 0 != 123063881 * view.id) {
				client.localViewId = view.id * -519539;
			}

			if(visible && null == actor) {
				// The new actor is created, attached to the record and registered under index in
				// the view's player table, in that order.
				PlayerActor created = record.createActor(index, view, 1303790194);
				record.attachActor(created, -1697080335);
				view.players.put(created, index);
			} else if(!visible && actor != null) {
				// Outside the bounds, the actor is unlinked from the record before it is disposed.
				PlayerRecord.removeActor(record, actor, (byte)-85);
				ActorHelper.dispose(actor);
			}
		}

	}

	/**
	 * The same four-pass decode as readPlayerUpdates without the guard argument; the pass order,
	 * the skip rule and the rebuild at the end are identical.
	 */
	void readPlayerUpdatesUnchecked(PacketBuffer buffer) {
		this.pendingCount = 0;
		int skip = 0;
		buffer.startBitAccess(-1432078687);

		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			int index = this.slotIds[i];
			if((this.players[index].flags & 1) == 0) {
				if(skip > 0) {
					--skip;
					this.players[index].flags |= 2;
				} else if(0 == PacketBuffer.readBits(buffer, 1, -576144493)) {
					skip = this.readPlayerCount(buffer, (byte)74);
					this.players[index].flags |= 2;
				} else {
					this.applyPlayerUpdate(buffer, index, 1055285215);
				}
			}
		}

		buffer.endBitAccess((byte)-14);
		// As in the guarded form, a skip run left open at the end of a pass stops decoding.
		if(skip != 0) {
			throw new RuntimeException();
		}

		buffer.startBitAccess(-1366562078);

		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			int index = this.slotIds[i];
			if(0 != (this.players[index].flags & 1)) {
				if(skip > 0) {
					--skip;
					this.players[index].flags |= 2;
				} else if(PacketBuffer.readBits(buffer, 1, -576144493) == 0) {
					skip = this.readPlayerCount(buffer, (byte)85);
					this.players[index].flags |= 2;
				} else {
					this.applyPlayerUpdate(buffer, index, 1055285215);
				}
			}
		}

		buffer.endBitAccess((byte)-29);
		if(skip != 0) {
			throw new RuntimeException();
		}

		buffer.startBitAccess(-1430339011);

		for(int i = 0; i < 355982897 * this.idleCount; ++i) {
			int index = this.idleIndexes[i];
			if(0 != (this.players[index].flags & 1)) {
				if(skip > 0) {
					--skip;
					this.players[index].flags |= 2;
				} else if(PacketBuffer.readBits(buffer, 1, -576144493) == 0) {
					skip = this.readPlayerCount(buffer, (byte)78);
					this.players[index].flags |= 2;
				} else if(readMovement(this, buffer, index, -542964475)) {
					this.players[index].flags |= 2;
				}
			}
		}

		buffer.endBitAccess((byte)-52);
		if(skip != 0) {
			throw new RuntimeException();
		}

		buffer.startBitAccess(-1806427313);

		for(int i = 0; i < 355982897 * this.idleCount; ++i) {
			int index = this.idleIndexes[i];
			if(0 == (this.players[index].flags & 1)) {
				if(skip > 0) {
					--skip;
					this.players[index].flags |= 2;
				} else if(0 == PacketBuffer.readBits(buffer, 1, -576144493)) {
					skip = this.readPlayerCount(buffer, (byte)59);
					this.players[index].flags |= 2;
				} else if(readMovement(this, buffer, index, -542964475)) {
					this.players[index].flags |= 2;
				}
			}
		}

		buffer.endBitAccess((byte)-7);
		if(skip != 0) {
			throw new RuntimeException();
		}

		this.activeCount = 0;
		this.idleCount = 0;

		// The rebuild shifts each record's flags and sorts indexes 1 to 2047 into the two lists by
		// isActive.
		for(int index = 1; index < 2048; ++index) {
			this.players[index].flags >>= 1;
			if(this.players[index].isActive(-584442736)) {
				this.slotIds[(this.activeCount -= 400582465) * -867182785 - 1] = index;
			} else {
				this.idleIndexes[(this.idleCount += 875870929) * 355982897 - 1] = index;
			}
		}

	}

	/**
	 * Returns the record at index, or null for any index outside 0 to 2047 instead of throwing.
	 */
	IndexedEntity getPlayerAtSlot(int index) {
		return index >= 0 && index < this.players.length?this.players[index]:null;
	}

	/**
	 * Zeroes loader's active count and clears all 2048 records, as resetAll does.
	 */
	public static void clearPlayers(SpriteLoader loader) {
		if(loader == null) {
			loader.clearSlots();
		} else {
			loader.activeCount = 0;

			for(int i = 0; i < 2048; ++i) {
				PlayerRecord.clear(loader.players[i], (byte)39);
			}

		}
	}

	/**
	 * Bounds-checked lookup: the record at index, or null outside 0 to 2047.
	 */
	IndexedEntity getPlayerAt(int index) {
		return index >= 0 && index < this.players.length?this.players[index]:null;
	}

	/**
	 * Acts on the removals queued by the bit passes: for each pending index, the actor for that
	 * index in each world view is unlinked and disposed, then the record is marked removed.
	 * Callers shown pass check values below -1868780444, so the guarded throws stay inactive. The
	 * pending list is not emptied here; readPlayerUpdates empties it at the start of the next
	 * sync.
	 */
	public static void flushRemovals(SpriteLoader loader, int check) {
		if(loader == null) {
			loader.resetPlayerList(check);
		} else {
			try {
				for(int i = 0; i < loader.pendingCount * -1825360623; ++i) {
					if(check >= -1868780444) {
						throw new IllegalStateException();
					}

					int index = loader.pendingIndexes[i];
					PlayerRecord record = loader.players[index];

					// A player can have an actor in several world views, so each one is searched.
					for(WorldView view : (Iterable<WorldView>) client.worldViews) {
						PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
						if(actor != null) {
							if(check >= -1868780444) {
								throw new IllegalStateException();
							}

							PlayerRecord.removeActor(record, actor, (byte)-68);
							ActorHelper.dispose(actor);
						}
					}

					PlayerRecord.markRemoved(record, 370337819);
				}

			} catch (RuntimeException e) {
				throw ErrorHandler.wrap(e, "cg.al(" + ')');
			}
		}
	}

	/**
	 * The same list set-up as initializePlayerList without a guard: the local position from 30
	 * bits, then an 18-bit region word for every other index from 1 to 2047.
	 */
	final void readLocalPlayerInit(PacketBuffer buffer) {
		this.resetPlayers(-758117471);
		buffer.startBitAccess(-963329214);
		int localIndex = -870691859 * client.localPlayerIndex;
		PlayerRecord local = this.players[localIndex];
		int packed = PacketBuffer.readBits(buffer, 30, -576144493);
		PlayerRecord.reset(local, -1, 503921873);
		Tile2.setFromPacked(local.position, packed, (byte)-112);
		local.flags = 0;
		this.activeCount = 0;
		this.slotIds[(this.activeCount -= 400582465) * -867182785 - 1] = localIndex;
		this.idleCount = 0;

		for(int index = 1; index < 2048; ++index) {
			if(localIndex != index) {
				int region = PacketBuffer.readBits(buffer, 18, -576144493);
				int plane = region >> 16;
				int regionX = region >> 8 & 255;
				int regionY = region & 255;
				PlayerRecord record = this.players[index];
				PlayerRecord.reset(record, Tile2.pack(plane, regionX, regionY, (byte)6), 503921873);
				this.idleIndexes[(this.idleCount += 875870929) * 355982897 - 1] = index;
			}
		}

		buffer.endBitAccess((byte)-97);
	}

	/**
	 * Sync entry point for a given loader: sets syncInProgress, runs the same sequence as
	 * readSyncData, and on a matching length calls syncClients, which clears the flag and notifies
	 * each active actor. A length mismatch throws; with check 0 the exception is a bare
	 * IllegalStateException instead of one carrying the two counts. Any RuntimeException is
	 * wrapped by ErrorHandler.
	 */
	public static void processSync(SpriteLoader loader, PacketBuffer buffer, int length, byte check) {
		if(loader == null) {
			loader.readPlayerSync(buffer, length, check);
		}

		loader.setSyncPending(buffer, length);

		try {
			int start = buffer.position * -1851950461;
			// extendedIndexes is emptied before the bit passes fill it.
			loader.extendedCount = 0;
			loader.readPlayerUpdates(buffer, -1952314455);
			flushRemovals(loader, -2122685625);
			loader.readIndexCountLocal(-1267705317);
			loader.readExtendedInfo(buffer, 294972464);
			loader.finishSync(-1727329687);
			// The consumed byte count must equal length; a difference in either direction means
			// the packet and the decoder are out of step.
			if(length != -1851950461 * buffer.position - start) {
				if(check == 0) {
					throw new IllegalStateException();
				}

				throw new RuntimeException(buffer.position * -1851950461 - start + " " + length);
			} else {
				loader.syncClients(buffer, length);
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.aq(" + ')');
		}
	}

	/**
	 * The same variable-width count as readPlayerCount: a 2-bit prefix choosing 0, 5, 8 or 11
	 * bits.
	 */
	int readIndexCountStatic(PacketBuffer buffer) {
		int type = PacketBuffer.readBits(buffer, 2, -576144493);
		int count;
		if(0 == type) {
			count = 0;
		} else if(type == 1) {
			count = PacketBuffer.readBits(buffer, 5, -576144493);
		} else if(type == 2) {
			count = PacketBuffer.readBits(buffer, 8, -576144493);
		} else {
			count = PacketBuffer.readBits(buffer, 11, -576144493);
		}

		return count;
	}

	/**
	 * Posts a PlayerDespawned event for actor through the client's callbacks; a null actor posts
	 * nothing.
	 */
	public void onPlayerDespawn(PlayerActor actor) {
		if(actor != null) {
			ClientHolder.client.getCallbacks().post(new PlayerDespawned(actor));
		}
	}

	// The update mask may extend to a second and a third byte.
	void readExtendedInfo(PacketBuffer buffer, int check) {
		try {
			// Masks are read in the order the records were queued in extendedIndexes, one after
			// another in the byte section. Callers shown pass check values below 808622834, so the
			// early returns never cut the loop short.
			for(int i = 0; i < -1459894281 * this.extendedCount; ++i) {
				if(check >= 808622834) {
					return;
				}

				int index = this.extendedIndexes[i];
				int mask = buffer.readUnsignedByte(-595759491);
				// Bit 128 of the first byte announces a second byte, added as bits 8 to 15; for
				// example first byte 0x81 and second byte 0x20 give 0x2081.
				if((mask & 128) != 0) {
					mask += buffer.readUnsignedByte(-595759491) << 8;
				}

				// Bit 8192 is bit 5 of the second byte, so a third byte can only follow a second
				// one; 0x2081 has it set and reads one more byte into bits 16 to 23.
				if(0 != (mask & 8192)) {
					if(check >= 808622834) {
						return;
					}

					mask += buffer.readUnsignedByte(-595759491) << 16;
				}

				this.applyUpdateMask(buffer, index, mask, -666986447);
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.au(" + ')');
		}
	}

	/**
	 * Applies pending move types for loader as finishSync does: each dirty active record receives
	 * models[index] and its dirty mark is cleared.
	 */
	public static void finishSyncFor(SpriteLoader loader) {
		if(loader == null) {
			loader.flushPending();
		}

		for(int i = 0; i < loader.activeCount * -867182785; ++i) {
			int index = loader.slotIds[i];
			if(loader.dirty[index]) {
				loader.players[index].applyMoveType(loader.models[index], 2118063355);
				loader.dirty[index] = false;
			}
		}

	}

	/**
	 * The same 2-bit-prefixed count as readPlayerCount: 0, 5, 8 or 11 bits.
	 */
	int readSkipCount(PacketBuffer buffer) {
		int type = PacketBuffer.readBits(buffer, 2, -576144493);
		int count;
		if(0 == type) {
			count = 0;
		} else if(type == 1) {
			count = PacketBuffer.readBits(buffer, 5, -576144493);
		} else if(type == 2) {
			count = PacketBuffer.readBits(buffer, 8, -576144493);
		} else {
			count = PacketBuffer.readBits(buffer, 11, -576144493);
		}

		return count;
	}

	/**
	 * Per world view, keeps each active player's actor in line with the view bounds: a player
	 * inside without an actor gets one created and registered, and a player outside has its actor
	 * unlinked and disposed. The test is strict on all four sides, so a player exactly on baseX or
	 * baseY is outside. Callers shown pass negative check values, which never reach the check of 1
	 * or more that throws or returns.
	 */
	public static void syncPlayers(SpriteLoader loader, WorldView view, byte check) {
		if(loader == null) {
			loader.syncIdlePlayers(view, check);
			return;
		}

		try {
			for(int i = 0; i < loader.activeCount * -867182785; ++i) {
				if(check >= 1) {
					throw new IllegalStateException();
				}

				int index = loader.slotIds[i];
				PlayerRecord record = loader.players[index];
				Tile2 position = record.position;
				PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
				boolean visible;
				if(677168271 * position.x > view.baseX * 748903735 && -261944913 * position.y > -1676715955 * view.baseY) {
					if(check >= 1) {
						return;
					}

					if(position.x * 677168271 < view.baseX * 748903735 + -799319499 * view.sizeX) {
						if(check >= 1) {
							return;
						}

						visible = position.y * -261944913 < view.baseY * -1676715955 + 851290193 * view.sizeY;
					} else {
						visible = false;
					}
				} else {
					visible = false;
				}

				// The local player inside a view with nonzero id sets client.localViewId;
				// readIndexCountLocal resets it to 0 before walking the views, so the last
				// matching view wins.
				if(index == -870691859 * client.localPlayerIndex) {
					if(check >= 1) {
						throw new IllegalStateException();
					}

					if(visible && 0 != 123063881 * view.id) {
						if(check >= 1) {
							throw new IllegalStateException();
						}

						client.localViewId = view.id * -519539;
					}
				}

				if(visible && null == actor) {
					if(check >= 1) {
						throw new IllegalStateException();
					}

					PlayerActor created = record.createActor(index, view, 1303790194);
					record.attachActor(created, -1712338061);
					view.players.put(created, index);
				} else if(!visible) {
					if(check >= 1) {
						return;
					}

					if(actor != null) {
						if(check >= 1) {
							throw new IllegalStateException();
						}

						PlayerRecord.removeActor(record, actor, (byte)-11);
						ActorHelper.dispose(actor);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ag(" + ')');
		}
	}

	/**
	 * Reads each block whose bit is set in mask, in the fixed order the data is written in;
	 * reading a block out of order would misalign all the data after it. Most blocks pass decoded
	 * values to record; a few are read only to advance the buffer. Callers shown pass check values
	 * above -2093701733, so the guarded throws and returns stay inactive.
	 */
	void applyUpdateMask(PacketBuffer buffer, int index, int mask, int check) {
		try {
			PlayerRecord record = this.players[index];
			// unset never changes, so the comparison under bit 256 always holds.
			int unset = Integer.MAX_VALUE;
			// Bit 8 resets the record's mask state before anything else is applied; further down
			// the order the same bit also consumes one byte.
			if(0 != (mask & 8)) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				record.resetMaskState(-1247406302);
			}

			// Bit 1048576 carries an unsigned short that is read and not kept.
			if((mask & 1048576) != 0) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				buffer.readUnsignedShort(-678173563);
			}

			if(0 != (mask & 16)) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				record.setOverheadText(buffer.readStringNt(1833159161), (byte)109);
			}

			// Bit 256 sets the record's move type from a signed byte id and, since the comparison
			// below always holds, also makes it the pending entry in models.
			if(0 != (mask & 256)) {
				record.moveType = (MoveType) EnumLookup.findById(MoveTypes.all(664853652), Buffer2.readByteStatic(buffer, 2089949024), (byte)93);
				if(Integer.MAX_VALUE == unset) {
					if(check <= -2093701733) {
						throw new IllegalStateException();
					}

					this.models[index] = record.moveType;
				}
			}

			if(0 != (mask & 32)) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				// Bit 32 passes a leading byte and the buffer itself to readMaskData, which reads
				// the rest of this block.
				PlayerRecord.readMaskData(record, buffer.readUnsignedByteAlt(1623703825), buffer, (byte)-110);
			}

			if((mask & 32768) != 0) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				// Bit 32768 brings three strings, stored in the shared extraStrings array before
				// setActions receives that array.
				for(int i = 0; i < 3; ++i) {
					if(check <= -2093701733) {
						throw new IllegalStateException();
					}

					this.extraStrings[i] = buffer.readStringNt(2040948736);
				}

				record.setActions(this.extraStrings, 2127863435);
			}

			if((mask & 4) != 0) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				// Bit 4 brings a byte count of entries, each a type byte, a short value, a packed
				// int split into its high and low 16 bits, and a flag byte where only 1 means
				// true; packed 0x00030005 gives 3 and 5.
				int count = buffer.readUnsignedByteValue(134086134);

				for(int i = 0; i < count; ++i) {
					if(check <= -2093701733) {
						return;
					}

					int type = buffer.readUnsignedByteValue(-1146023116);
					int value = Buffer2.readUnsignedShortMixed(buffer, (byte)28);
					int packed = Buffer2.readPackedInt(buffer, 1954206320);
					boolean flag;
					if(buffer.readUnsignedByte(-595759491) == 1) {
						if(check <= -2093701733) {
							return;
						}

						flag = true;
					} else {
						flag = false;
					}

					record.addEffect(type, value, packed >> 16, packed & '\uffff', flag, -2122284986);
				}
			}

			// Bit 1 holds a short, two bytes and a length-prefixed byte run; none of it reaches
			// record, and the run only passes through scratchBuffer, which a length byte of at
			// most 255 fits.
			if((mask & 1) != 0) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				buffer.readUnsignedShortValue(-388186867);
				buffer.readUnsignedByteValue(320040745);
				buffer.readUnsignedByteValue(929444131);
				int length = buffer.readUnsignedByte(-595759491);
				this.scratchBuffer.position = 0;
				buffer.readBytesAlt(this.scratchBuffer.data, 0, length, 574698912);
				this.scratchBuffer.position = 0;
			}

			if((mask & 524288) != 0) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				// Bit 524288 brings a byte count of bar entries; a duration of 32767 clears that
				// type's bar, otherwise a delay and a start value follow.
				int count = buffer.readUnsignedByte(-595759491);
				if(count > 0) {
					if(check <= -2093701733) {
						return;
					}

					for(int i = 0; i < count; ++i) {
						if(check <= -2093701733) {
							throw new IllegalStateException();
						}

						int type = buffer.readSmartValue(1339212274);
						int duration = buffer.readSmartValue(-264206536);
						if(32767 != duration) {
							if(check <= -2093701733) {
								throw new IllegalStateException();
							}

							int delay = buffer.readSmartValue(537403181);
							int start = buffer.readUnsignedByteAlt(1601194371);
							int end;
							// An end value is read only when duration is above 0; a duration of 0
							// makes end equal start and reads nothing more.
							if(duration > 0) {
								if(check <= -2093701733) {
									throw new IllegalStateException();
								}

								end = buffer.readUnsignedShort(-1453873374);
							} else {
								end = start;
							}

							PlayerRecord.setBarData(record, type, duration, delay, start, end, -2009620517);
						} else {
							record.clearBarData(type, (byte)-71);
						}
					}
				}
			}

			// Bit 2 carries a length byte and that many appearance bytes, wrapped in their own
			// Buffer2 so readAppearance sees only those bytes.
			if(0 != (mask & 2)) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				int length = buffer.readUnsignedByteValue(-2121859875);
				byte[] data = new byte[length];
				Buffer2 appearance = new Buffer2(data);
				buffer.readBytes(data, 0, length, -1319083949);
				record.readAppearance(appearance, 1204465800);
			}

			if(0 != (mask & 16384)) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				// Bit 16384 overrides the pending move type in models without touching
				// record.moveType; id 127 selects MoveType.FALLBACK instead of a lookup.
				byte typeId = Buffer2.readByteStatic(buffer, 2145056345);
				if(typeId == 127) {
					if(check <= -2093701733) {
						return;
					}

					this.models[index] = MoveType.FALLBACK;
				} else {
					this.models[index] = (MoveType) EnumLookup.findById(MoveTypes.all(664853652), typeId, (byte)62);
				}
			}

			if(0 != (mask & 1024)) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				// Bit 1024 is a chat message. The high byte of the effects short picks the colour;
				// values 13 to 20 carry a pattern of colour - 12 bytes after the text, so colour
				// 15 reads 3 pattern bytes and colour 12 reads none.
				int effects = Buffer2.readUnsignedShortAlt(buffer, 506832813);
				int colour = effects >> 8;
				int patternLength;
				if(colour >= 13 && colour <= 20) {
					if(check <= -2093701733) {
						throw new IllegalStateException();
					}

					patternLength = colour - 12;
				} else {
					patternLength = 0;
				}

				// The message kind comes from an unsigned short id looked up among PlayerKinds,
				// followed by a byte where only 1 marks the text as auto-typed.
				PlayerKind kind = (PlayerKind) EnumLookup.findById(PlayerKinds.all((byte)-61), buffer.readUnsignedShort(-69912898), (byte)19);
				boolean autoTyped;
				if(buffer.readUnsignedByteValue(187692850) == 1) {
					if(check <= -2093701733) {
						throw new IllegalStateException();
					}

					autoTyped = true;
				} else {
					autoTyped = false;
				}

				// The text bytes are copied into scratchBuffer, then decoded, formatted and
				// filtered before reaching setChatMessage.
				int length = buffer.readUnsignedShort(-392771455);
				this.scratchBuffer.position = 0;
				buffer.readBytes(this.scratchBuffer.data, 0, length, 1472475005);
				this.scratchBuffer.position = 0;
				String text = TextFilter.filter(TextFormat.format(TextDecoder.decode(this.scratchBuffer, (byte)1), (byte)-122));
				byte[] pattern = null;
				if(patternLength > 0) {
					if(check <= -2093701733) {
						throw new IllegalStateException();
					}

					// The colour range above limits patternLength to 1 to 8, so this test holds
					// whenever patternLength is positive.
					if(patternLength <= 8) {
						if(check <= -2093701733) {
							throw new IllegalStateException();
						}

						pattern = new byte[patternLength];

						for(int i = 0; i < patternLength; ++i) {
							if(check <= -2093701733) {
								throw new IllegalStateException();
							}

							pattern[i] = buffer.readByte(1019857566);
						}
					}
				}

				record.setChatMessage(effects, kind, autoTyped, text, pattern, 486673060);
			}

			if((mask & 131072) != 0) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				// Bit 131072 brings a byte count of markers, each made of four smart values passed
				// to addMarker in wire order.
				int count = buffer.readUnsignedByte(-595759491);
				if(count > 0) {
					if(check <= -2093701733) {
						throw new IllegalStateException();
					}

					for(int i = 0; i < count; ++i) {
						if(check <= -2093701733) {
							return;
						}

						PlayerRecord.addMarker(record, buffer.readSmartValue(-644969321), buffer.readSmartValue(56090786), buffer.readSmartValue(-508644917), buffer.readSmartValue(-386240638), (byte)121);
					}
				}
			}

			if((mask & 4096) != 0) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				// Bit 4096: both cycle deltas are added to the current client cycle, so the record
				// receives absolute cycles.
				record.setExactMove(-2123287191 * client.cycle + buffer.readCycleDelta(-1082206799), -2123287191 * client.cycle + buffer.readCycleDeltaAlt((byte)9),
						Buffer2.readTransformedByte(buffer, -1390366859), Buffer2.readTransformedShort(buffer, -14298090), Buffer2.readTransformedByte(buffer, -1390366859),
						(byte)buffer.readUnsignedByteAlt(1299975419), 1246911320);
			}

			if(0 != (mask & 64)) {
				if(check <= -2093701733) {
					return;
				}

				// Bit 64: a sequence of 65535 means none and is stored as -1; a short that follows
				// is passed along with it.
				int sequence = Buffer2.readUnsignedShortMixed(buffer, (byte)28);
				if(sequence == '\uffff') {
					if(check <= -2093701733) {
						throw new IllegalStateException();
					}

					sequence = -1;
				}

				PlayerRecord.setSequence(record, sequence, buffer.readUnsignedShort(-1235977418), -1784030461);
			}

			if(0 != (mask & 2048)) {
				if(check <= -2093701733) {
					return;
				}

				// Bit 2048 applies a transform whose two timed values become absolute cycles by
				// adding client.cycle.
				record.applyTransform(Buffer2.readByteStatic(buffer, 2051281171), Buffer2.readTransformedShort(buffer, -218917454), Buffer2.readByteStatic(buffer, 2096316182), buffer.readByte(1049209945),
						Buffer2.readUnsignedShortAlt(buffer, 1146072160) + -2123287191 * client.cycle,
						Buffer2.readUnsignedShortMixed(buffer, (byte)28) + -2123287191 * client.cycle, Buffer2.readUnsignedShortMixed(buffer, (byte)28), -748172871);
				// Clearing dirty means finishSync will not apply models[index] to this record in
				// this sync, even if it moved.
				this.dirty[index] = false;
			}

			if((mask & 65536) != 0) {
				// Bit 65536: start and end are offsets from the current cycle, and the current
				// cycle itself is passed as well.
				int startCycle = -2123287191 * client.cycle + buffer.readDelayDelta((byte)-1);
				int endCycle = client.cycle * -2123287191 + buffer.readDelayDelta((byte)-1);
				byte first = Buffer2.readByteStatic(buffer, 2059872947);
				byte second = Buffer2.readByteStatic(buffer, 2069629067);
				boolean flag;
				if(buffer.readUnsignedByteAlt(1364665502) != 0) {
					if(check <= -2093701733) {
						return;
					}

					flag = true;
				} else {
					flag = false;
				}

				PlayerRecord.setTimedState(record, -2123287191 * client.cycle, startCycle, endCycle, first, second, flag, (byte)-14);
			}

			// The second handling of bit 8: one byte is read and dropped at this point in the
			// order.
			if((mask & 8) != 0) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				buffer.readUnsignedByte(-595759491);
			}

			if((mask & 262144) != 0) {
				if(check <= -2093701733) {
					throw new IllegalStateException();
				}

				// Bit 262144: two shorts where 65535 means -1, then a flag byte where any nonzero
				// value is true.
				int first = Buffer2.readUnsignedShortAlt(buffer, -1564651486);
				if(65535 == first) {
					first = -1;
				}

				int second = Buffer2.readUnsignedShortAlt(buffer, -94775963);
				if(65535 == second) {
					if(check <= -2093701733) {
						throw new IllegalStateException();
					}

					second = -1;
				}

				boolean flag;
				if(buffer.readUnsignedByteAlt(1712615694) != 0) {
					if(check <= -2093701733) {
						throw new IllegalStateException();
					}

					flag = true;
				} else {
					flag = false;
				}

				record.setPair(first, second, flag, (byte)1);
			}

		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ab(" + ')');
		}
	}

	/**
	 * Decodes an idle record's location change and returns true only when the record is added to
	 * the active set (type 0). Types 1 to 3 update packedLocation, which keeps the plane in bits
	 * 28 and up, region x in bits 14 to 21 and region y in bits 0 to 7, and return false. Callers
	 * pass -542964475; other values throw on most branches.
	 */
	public static boolean readMovement(SpriteLoader loader, PacketBuffer buffer, int index, int check) {
		if(loader == null) {
			loader.decodeMovement(buffer, index, index);
		}

		try {
			PlayerRecord record = loader.players[index];
			int type = PacketBuffer.readBits(buffer, 2, -576144493);
			if(type == 0) {
				if(check != -542964475) {
					throw new IllegalStateException();
				}

				// Before an added record's coordinates, a 1 bit may announce a nested location
				// update for the same record, read by a recursive call.
				if(PacketBuffer.readBits(buffer, 1, -576144493) != 0) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					readMovement(loader, buffer, index, -542964475);
				}

				// Two 13-bit fields give the added player's x and y.
				int x = PacketBuffer.readBits(buffer, 13, -576144493);
				int y = PacketBuffer.readBits(buffer, 13, -576144493);
				boolean extended;
				if(PacketBuffer.readBits(buffer, 1, -576144493) == 1) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					extended = true;
				} else {
					extended = false;
				}

				if(extended) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					// An added record with mask data is queued for readExtendedInfo like an active
					// one.
					loader.extendedIndexes[(loader.extendedCount -= 1836635705) * -1459894281 - 1] = index;
				}

				// Adding a record that is already active means the lists and the packet disagree,
				// so decoding stops.
				if(record.isActive(-1046797087)) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				record.setCoordinates(x, y, (byte)1);
				// A newly added record has no pending move type to apply.
				loader.dirty[index] = false;
				return true;
			}

			if(type == 1) {
				if(check != -542964475) {
					throw new IllegalStateException();
				}

				// Type 1 changes only the plane: two bits added modulo 4 while the low 28 bits of
				// the location are kept; for example plane 3 plus 2 gives plane 1.
				int planeDelta = PacketBuffer.readBits(buffer, 2, -576144493);
				int packed = 1214033277 * record.packedLocation;
				int plane = Tile2.planeOf(packed, (byte)0) + planeDelta & 3;
				record.setPlane(plane, 719285482);
				record.packedLocation = 686748629 * ((packed & 268435455) + (plane << 28));
				return false;
			}

			if(type == 2) {
				if(check != -542964475) {
					throw new IllegalStateException();
				}

				// Type 2 packs a plane change in bits 3-4 and a direction in bits 0-2; value 14
				// means plane plus 1 and direction 6, which adds 1 to region y.
				int value = PacketBuffer.readBits(buffer, 5, -576144493);
				int planeDelta = value >> 3;
				int direction = value & 7;
				int packed = record.packedLocation * 1214033277;
				int plane = Tile2.planeOf(packed, (byte)0) + planeDelta & 3;
				int regionX = packed >> 14 & 255;
				int regionY = packed & 255;
				// Directions step to the eight neighbouring regions: 0, 1 and 2 lower y with x
				// changed by -1, 0 and +1; 3 and 4 change x alone; 5, 6 and 7 raise y with x
				// changed by -1, 0 and +1.
				if(0 == direction) {
					--regionX;
					--regionY;
				}

				if(direction == 1) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					--regionY;
				}

				if(2 == direction) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					++regionX;
					--regionY;
				}

				if(3 == direction) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					--regionX;
				}

				if(4 == direction) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					++regionX;
				}

				if(5 == direction) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					--regionX;
					++regionY;
				}

				if(direction == 6) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					++regionY;
				}

				if(7 == direction) {
					++regionX;
					++regionY;
				}

				record.setPlane(plane, -2077137582);
				record.packedLocation = Tile2.pack(plane, regionX, regionY, (byte)6) * 686748629;
				return false;
			}

			// Type 3 is an 18-bit delta: plane change in bits 16-17 and 8-bit x and y changes that
			// wrap at 256, so region x 250 plus 10 gives 4.
			int value = PacketBuffer.readBits(buffer, 18, -576144493);
			int planeDelta = value >> 16;
			int deltaX = value >> 8 & 255;
			int deltaY = value & 255;
			int packed = record.packedLocation * 1214033277;
			record.setPlane(Tile2.planeOf(packed, (byte)0) + planeDelta & 3, 2061150639);
			int regionX = Tile2.localXOf(packed, -666865494) + deltaX & 255;
			int regionY = Tile2.localYOf(packed, (byte)3) + deltaY & 255;
			record.packedLocation = Tile2.pack(record.getPlane(-1458822777), regionX, regionY, (byte)6) * 686748629;
			return false;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.am(" + ')');
		}
	}

	/**
	 * The same decoding as applyPlayerUpdate without the guard argument: mask flag, 2-bit type,
	 * then a removal, one of two step sizes, a 12-bit short delta or a 30-bit packed delta.
	 */
	void applyMovementUpdate(PacketBuffer buffer, int index) {
		boolean extended = PacketBuffer.readBits(buffer, 1, -576144493) == 1;
		if(extended) {
			this.extendedIndexes[(this.extendedCount -= 1836635705) * -1459894281 - 1] = index;
		}

		int type = PacketBuffer.readBits(buffer, 2, -576144493);
		PlayerRecord record = this.players[index];
		if(type == 0) {
			if(extended) {
				this.dirty[index] = false;
				return;
			}

			// As in the guarded form, a removal of the local player stops decoding.
			if(index == -870691859 * client.localPlayerIndex) {
				throw new RuntimeException();
			}

			record.prepareRemoval(548868108);
			if(PacketBuffer.readBits(buffer, 1, -576144493) != 0) {
				readMovement(this, buffer, index, -542964475);
			}

			this.pendingIndexes[(this.pendingCount += 839801841) * -1825360623 - 1] = index;
			return;
		}

		if(type == 1) {
			int direction = PacketBuffer.readBits(buffer, 3, -576144493);
			Tile2 position = record.position;
			if(direction == 0) {
				position.x -= -1379149201;
				position.y -= 1498934607;
			} else if(direction == 1) {
				position.y -= 1498934607;
			} else if(direction == 2) {
				position.x -= 1379149201;
				position.y -= 1498934607;
			} else if(direction == 3) {
				position.x -= -1379149201;
			} else if(4 == direction) {
				position.x -= 1379149201;
			} else if(direction == 5) {
				position.x -= -1379149201;
				position.y += 1498934607;
			} else if(6 == direction) {
				position.y += 1498934607;
			} else if(7 == direction) {
				position.x -= 1379149201;
				position.y += 1498934607;
			}

			this.dirty[index] = true;
			this.models[index] = record.moveType;
			return;
		}

		if(2 == type) {
			int direction = PacketBuffer.readBits(buffer, 4, -576144493);
			Tile2 position = record.position;
			if(direction == 0) {
				position.x -= 1536668894;
				position.y -= -1297098082;
			} else if(direction == 1) {
				position.x -= -1379149201;
				position.y -= -1297098082;
			} else if(2 == direction) {
				position.y -= -1297098082;
			} else if(direction == 3) {
				position.x -= 1379149201;
				position.y -= -1297098082;
			} else if(direction == 4) {
				position.x += 1536668894;
				position.y -= -1297098082;
			} else if(5 == direction) {
				position.x -= 1536668894;
				position.y -= 1498934607;
			} else if(direction == 6) {
				position.x += 1536668894;
				position.y -= 1498934607;
			} else if(7 == direction) {
				position.x -= 1536668894;
			} else if(direction == 8) {
				position.x += 1536668894;
			} else if(direction == 9) {
				position.x -= 1536668894;
				position.y += 1498934607;
			} else if(direction == 10) {
				position.x += 1536668894;
				position.y += 1498934607;
			} else if(direction == 11) {
				position.x -= 1536668894;
				position.y -= 1297098082;
			} else if(12 == direction) {
				position.x -= -1379149201;
				position.y -= 1297098082;
			} else if(13 == direction) {
				position.y -= 1297098082;
			} else if(direction == 14) {
				position.x -= 1379149201;
				position.y -= 1297098082;
			} else if(direction == 15) {
				position.x += 1536668894;
				position.y -= 1297098082;
			}

			this.dirty[index] = true;
			this.models[index] = record.moveType;
			return;
		}

		if(PacketBuffer.readBits(buffer, 1, -576144493) == 0) {
			int delta = PacketBuffer.readBits(buffer, 12, -576144493);
			int planeDelta = delta >> 10;
			int deltaX = delta >> 5 & 31;
			if(deltaX > 15) {
				deltaX -= 32;
			}

			int deltaY = delta & 31;
			if(deltaY > 15) {
				deltaY -= 32;
			}

			Tile2 position = record.position;
			position.plane = (byte)(planeDelta + position.plane * -1865135047 & 3) * 87548425;
			position.x += -1379149201 * deltaX;
			position.y += 1498934607 * deltaY;
			this.dirty[index] = true;
			this.models[index] = record.moveType;
			return;
		}

		int packed = PacketBuffer.readBits(buffer, 30, -576144493);
		int planeDelta = Tile2.planeOf(packed, (byte)0);
		int deltaX = Tile2.localXOf(packed, -632590082);
		int deltaY = Tile2.localYOf(packed, (byte)3);
		Tile2 position = record.position;
		position.plane = 87548425 * (byte)(-1865135047 * position.plane + planeDelta & 3);
		position.x = (deltaX + 677168271 * position.x & 16383) * -1379149201;
		position.y = 1498934607 * (position.y * -261944913 + deltaY & 16383);
		this.dirty[index] = true;
		this.models[index] = record.moveType;
	}

	/**
	 * The same location decoding as readMovement without the guard; returns true only for an added
	 * record.
	 */
	boolean readIdleMovement(PacketBuffer buffer, int index) {
		PlayerRecord record = this.players[index];
		int type = PacketBuffer.readBits(buffer, 2, -576144493);
		if(type == 0) {
			if(PacketBuffer.readBits(buffer, 1, -576144493) != 0) {
				readMovement(this, buffer, index, -542964475);
			}

			int x = PacketBuffer.readBits(buffer, 13, -576144493);
			int y = PacketBuffer.readBits(buffer, 13, -576144493);
			if((PacketBuffer.readBits(buffer, 1, -576144493) == 1 ? 1 : 0) != 0) {
				this.extendedIndexes[(this.extendedCount -= 1836635705) * -1459894281 - 1] = index;
			}

			if(record.isActive(1468553027)) {
				throw new RuntimeException();
			}

			record.setCoordinates(x, y, (byte)1);
			this.dirty[index] = false;
			return true;
		}

		if(type == 1) {
			int planeDelta = PacketBuffer.readBits(buffer, 2, -576144493);
			int packed = 1214033277 * record.packedLocation;
			int plane = Tile2.planeOf(packed, (byte)0) + planeDelta & 3;
			record.setPlane(plane, 942302959);
			record.packedLocation = 686748629 * ((packed & 268435455) + (plane << 28));
			return false;
		}

		if(type == 2) {
			int value = PacketBuffer.readBits(buffer, 5, -576144493);
			int planeDelta = value >> 3;
			int direction = value & 7;
			int packed = record.packedLocation * 1214033277;
			int plane = Tile2.planeOf(packed, (byte)0) + planeDelta & 3;
			int regionX = packed >> 14 & 255;
			int regionY = packed & 255;
			if(0 == direction) {
				--regionX;
				--regionY;
			}

			if(direction == 1) {
				--regionY;
			}

			if(2 == direction) {
				++regionX;
				--regionY;
			}

			if(3 == direction) {
				--regionX;
			}

			if(4 == direction) {
				++regionX;
			}

			if(5 == direction) {
				--regionX;
				++regionY;
			}

			if(direction == 6) {
				++regionY;
			}

			if(7 == direction) {
				++regionX;
				++regionY;
			}

			record.setPlane(plane, 1178424267);
			record.packedLocation = Tile2.pack(plane, regionX, regionY, (byte)6) * 686748629;
			return false;
		}

		int value = PacketBuffer.readBits(buffer, 18, -576144493);
		int planeDelta = value >> 16;
		int deltaX = value >> 8 & 255;
		int deltaY = value & 255;
		int packed = record.packedLocation * 1214033277;
		record.setPlane(Tile2.planeOf(packed, (byte)0) + planeDelta & 3, 678933723);
		int regionX = Tile2.localXOf(packed, 714929223) + deltaX & 255;
		int regionY = Tile2.localYOf(packed, (byte)3) + deltaY & 255;
		record.packedLocation = Tile2.pack(record.getPlane(287332656), regionX, regionY, (byte)6) * 686748629;
		return false;
	}

	/**
	 * Hands the pending move type to each active record marked dirty and clears the mark, so a
	 * type is applied at most once per move. It must run after the mask section, since bits 256,
	 * 16384 and 2048 change models or dirty. Callers pass -1727329687; any other value returns
	 * before the first record.
	 */
	void finishSync(int check) {
		try {
			for(int i = 0; i < this.activeCount * -867182785; ++i) {
				if(check != -1727329687) {
					return;
				}

				int index = this.slotIds[i];
				if(this.dirty[index]) {
					if(check != -1727329687) {
						return;
					}

					this.players[index].applyMoveType(this.models[index], 2077577230);
					this.dirty[index] = false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ah(" + ')');
		}
	}

	/**
	 * The same 2-bit-prefixed count as readPlayerCount, read for the given buffer.
	 */
	public static int readSkipCountFor(SpriteLoader loader, PacketBuffer buffer) {
		if(loader == null) {
			loader.flushPending();
		}

		int type = PacketBuffer.readBits(buffer, 2, -576144493);
		int count;
		if(0 == type) {
			count = 0;
		} else if(type == 1) {
			count = PacketBuffer.readBits(buffer, 5, -576144493);
		} else if(type == 2) {
			count = PacketBuffer.readBits(buffer, 8, -576144493);
		} else {
			count = PacketBuffer.readBits(buffer, 11, -576144493);
		}

		return count;
	}

	/**
	 * Resets client.localViewId and runs syncPlayers for each world view, so actors match the
	 * positions decoded in the bit passes before the mask section is read.
	 */
	void readIndexCountLocal(int check) {
		try {
			client.localViewId = 0;

			for(WorldView view : (Iterable<WorldView>) client.worldViews) {
				syncPlayers(this, view, (byte)-9);
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ak(" + ')');
		}
	}

	/**
	 * Resets client.localViewId and runs syncPlayers for each world view, as readIndexCountLocal
	 * does without its error wrapping.
	 */
	void refreshVisibilityAll() {
		client.localViewId = 0;

		for(WorldView view : (Iterable<WorldView>) client.worldViews) {
			syncPlayers(this, view, (byte)-117);
		}

	}

	/**
	 * The same create-or-dispose bounds rule as updateVisibility for one world view.
	 */
	void updateVisibilityChecked(WorldView view) {
		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			int index = this.slotIds[i];
			PlayerRecord record = this.players[index];
			Tile2 position = record.position;
			PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
			boolean visible = 677168271 * position.x > view.baseX * 748903735 && (-261944913 * position.y > -1676715955 * view.baseY
					&& position.x * 677168271 < view.baseX * 748903735 + -799319499 * view.sizeX)
					&& position.y * -261944913 < view.baseY * -1676715955 + 851290193 * view.sizeY;
			if(index == -870691859 * client.localPlayerIndex && visible && 0 != 123063881 * view.id) {
				client.localViewId = view.id * -519539;
			}

			if(visible && null == actor) {
				PlayerActor created = record.createActor(index, view, 1303790194);
				record.attachActor(created, -813324960);
				view.players.put(created, index);
			} else if(!visible && actor != null) {
				PlayerRecord.removeActor(record, actor, (byte)-54);
				ActorHelper.dispose(actor);
			}
		}

	}

	/**
	 * The same mask decoding as applyUpdateMask, block for block in the same order, without the
	 * guard argument.
	 */
	void applyUpdateMaskRaw(PacketBuffer buffer, int index, int mask) {
		PlayerRecord record = this.players[index];
		int unset = Integer.MAX_VALUE;
		if(0 != (mask & 8)) {
			record.resetMaskState(-1824670774);
		}

		if((mask & 1048576) != 0) {
			buffer.readUnsignedShort(-1292026657);
		}

		if(0 != (mask & 16)) {
			record.setOverheadText(buffer.readStringNt(1761530640), (byte)113);
		}

		if(0 != (mask & 256)) {
			record.moveType = (MoveType) EnumLookup.findById(MoveTypes.all(664853652), Buffer2.readByteStatic(buffer, 2113903730), (byte)104);
			// unset never changes, so this assignment always happens when bit 256 is set.
			if(Integer.MAX_VALUE == unset) {
				this.models[index] = record.moveType;
			}
		}

		if(0 != (mask & 32)) {
			PlayerRecord.readMaskData(record, buffer.readUnsignedByteAlt(1313576003), buffer, (byte)-57);
		}

		if((mask & 32768) != 0) {
			for(int i = 0; i < 3; ++i) {
				this.extraStrings[i] = buffer.readStringNt(-458999450);
			}

			record.setActions(this.extraStrings, 2127863435);
		}

		if((mask & 4) != 0) {
			int count = buffer.readUnsignedByteValue(1789310053);

			for(int i = 0; i < count; ++i) {
				int type = buffer.readUnsignedByteValue(-532978050);
				int value = Buffer2.readUnsignedShortMixed(buffer, (byte)28);
				int packed = Buffer2.readPackedInt(buffer, 1830468339);
				record.addEffect(type, value, packed >> 16, packed & '\uffff', buffer.readUnsignedByte(-595759491) == 1, -2134822780);
			}
		}

		if((mask & 1) != 0) {
			buffer.readUnsignedShortValue(-204039603);
			buffer.readUnsignedByteValue(-75604329);
			buffer.readUnsignedByteValue(-1806122483);
			int length = buffer.readUnsignedByte(-595759491);
			this.scratchBuffer.position = 0;
			buffer.readBytesAlt(this.scratchBuffer.data, 0, length, 2034767630);
			this.scratchBuffer.position = 0;
		}

		if((mask & 524288) != 0) {
			int count = buffer.readUnsignedByte(-595759491);
			if(count > 0) {
				for(int i = 0; i < count; ++i) {
					int type = buffer.readSmartValue(524720864);
					int duration = buffer.readSmartValue(-1073553899);
					if(32767 != duration) {
						int delay = buffer.readSmartValue(-209999738);
						int start = buffer.readUnsignedByteAlt(1271460809);
						PlayerRecord.setBarData(record, type, duration, delay, start, duration > 0 ? buffer.readUnsignedShort(1381659630) : start, -2089721064);
					} else {
						record.clearBarData(type, (byte)-34);
					}
				}
			}
		}

		if(0 != (mask & 2)) {
			int length = buffer.readUnsignedByteValue(-748989831);
			byte[] data = new byte[length];
			Buffer2 appearance = new Buffer2(data);
			buffer.readBytes(data, 0, length, 1437265923);
			record.readAppearance(appearance, 1864167798);
		}

		if(0 != (mask & 16384)) {
			byte typeId = Buffer2.readByteStatic(buffer, 2120585867);
			if(typeId == 127) {
				this.models[index] = MoveType.FALLBACK;
			} else {
				this.models[index] = (MoveType) EnumLookup.findById(MoveTypes.all(664853652), typeId, (byte)105);
			}
		}

		if(0 != (mask & 1024)) {
			int effects = Buffer2.readUnsignedShortAlt(buffer, 731315551);
			int colour = effects >> 8;
			// Colours 13 to 20 give a pattern of 1 to 8 bytes; any other colour gives none.
			int patternLength = colour >= 13 && colour <= 20 ? colour - 12 : 0;
			PlayerKind kind = (PlayerKind) EnumLookup.findById(PlayerKinds.all((byte)-84), buffer.readUnsignedShort(-932414178), (byte)77);
			boolean autoTyped = buffer.readUnsignedByteValue(-1353836633) == 1;
			int length = buffer.readUnsignedShort(-986691021);
			this.scratchBuffer.position = 0;
			buffer.readBytes(this.scratchBuffer.data, 0, length, 1325058596);
			this.scratchBuffer.position = 0;
			String text = TextFilter.filter(TextFormat.format(TextDecoder.decode(this.scratchBuffer, (byte)1), (byte)-122));
			byte[] pattern = null;
			if(patternLength > 0 && patternLength <= 8) {
				pattern = new byte[patternLength];

				for(int i = 0; i < patternLength; ++i) {
					pattern[i] = buffer.readByte(1105074515);
				}
			}

			record.setChatMessage(effects, kind, autoTyped, text, pattern, 939819720);
		}

		if((mask & 131072) != 0) {
			int count = buffer.readUnsignedByte(-595759491);
			if(count > 0) {
				for(int i = 0; i < count; ++i) {
					PlayerRecord.addMarker(record, buffer.readSmartValue(-1321252646), buffer.readSmartValue(1417511958), buffer.readSmartValue(60215302), buffer.readSmartValue(-1971729630),
							(byte)94);
				}
			}
		}

		if((mask & 4096) != 0) {
			record.setExactMove(-2123287191 * client.cycle + buffer.readCycleDelta(592496660), -2123287191 * client.cycle + buffer.readCycleDeltaAlt((byte)73),
					Buffer2.readTransformedByte(buffer, -1390366859), Buffer2.readTransformedShort(buffer, 1636471257), Buffer2.readTransformedByte(buffer, -1390366859), (byte)buffer.readUnsignedByteAlt(1638331874),
					1246911320);
		}

		if(0 != (mask & 64)) {
			int sequence = Buffer2.readUnsignedShortMixed(buffer, (byte)28);
			if(sequence == 65535) {
				sequence = -1;
			}

			PlayerRecord.setSequence(record, sequence, buffer.readUnsignedShort(544030986), -2028930535);
		}

		if(0 != (mask & 2048)) {
			record.applyTransform(Buffer2.readByteStatic(buffer, 2069577513), Buffer2.readTransformedShort(buffer, 1552860341), Buffer2.readByteStatic(buffer, 2134116841), buffer.readByte(2137217359),
					Buffer2.readUnsignedShortAlt(buffer, 784160846) + -2123287191 * client.cycle, Buffer2.readUnsignedShortMixed(buffer, (byte)28) + -2123287191 * client.cycle,
					Buffer2.readUnsignedShortMixed(buffer, (byte)28), -136298317);
			this.dirty[index] = false;
		}

		if((mask & 65536) != 0) {
			int startCycle = -2123287191 * client.cycle + buffer.readDelayDelta((byte)-1);
			int endCycle = client.cycle * -2123287191 + buffer.readDelayDelta((byte)-1);
			byte first = Buffer2.readByteStatic(buffer, 2128944467);
			byte second = Buffer2.readByteStatic(buffer, 2098868303);
			boolean flag = buffer.readUnsignedByteAlt(1897955766) != 0;
			PlayerRecord.setTimedState(record, -2123287191 * client.cycle, startCycle, endCycle, first, second, flag, (byte)-93);
		}

		if((mask & 8) != 0) {
			buffer.readUnsignedByte(-595759491);
		}

		if((mask & 262144) != 0) {
			int first = Buffer2.readUnsignedShortAlt(buffer, -758479731);
			if(65535 == first) {
				first = -1;
			}

			int second = Buffer2.readUnsignedShortAlt(buffer, 1826641883);
			if(65535 == second) {
				second = -1;
			}

			record.setPair(first, second, buffer.readUnsignedByteAlt(1415221535) != 0, (byte)1);
		}
	}

	/**
	 * The same create-or-dispose bounds rule as syncPlayers for one world view, without the guard.
	 */
	void refreshActorVisibility(WorldView view) {
		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			int index = this.slotIds[i];
			PlayerRecord record = this.players[index];
			Tile2 position = record.position;
			PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
			boolean visible = 677168271 * position.x > view.baseX * 748903735 && -261944913 * position.y > -1676715955 * view.baseY && (position.x
					* 677168271 < view.baseX * 748903735 + -799319499 * view.sizeX
					&& position.y * -261944913 < view.baseY * -1676715955 + 851290193 * view.sizeY);
			if(index == -870691859 * client.localPlayerIndex && visible && 0 != 123063881 * view.id) {
				client.localViewId = view.id * -519539;
			}

			if(visible && null == actor) {
				PlayerActor created = record.createActor(index, view, 1303790194);
				record.attachActor(created, -372999759);
				view.players.put(created, index);
			} else if(!visible && actor != null) {
				PlayerRecord.removeActor(record, actor, (byte)-116);
				ActorHelper.dispose(actor);
			}
		}

	}

	/**
	 * Zeroes the active count and clears all 2048 records; the idle list is left as it is.
	 */
	void clearSlots() {
		this.activeCount = 0;

		for(int i = 0; i < 2048; ++i) {
			PlayerRecord.clear(this.players[i], (byte)76);
		}

	}

	/**
	 * Applies each dirty active record's pending move type and clears the mark, as finishSync
	 * does.
	 */
	void applyMoveTypes() {
		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			int index = this.slotIds[i];
			if(this.dirty[index]) {
				this.players[index].applyMoveType(this.models[index], 2060939260);
				this.dirty[index] = false;
			}
		}

	}

	/**
	 * Applies each dirty active record's pending move type and clears the mark, as finishSync
	 * does.
	 */
	void commitMoveTypes() {
		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			int index = this.slotIds[i];
			if(this.dirty[index]) {
				this.players[index].applyMoveType(this.models[index], 2041784553);
				this.dirty[index] = false;
			}
		}

	}

	/**
	 * The same mask decoding as applyUpdateMask, in the same block order, without the guard
	 * argument.
	 */
	void decodeUpdateMask(PacketBuffer buffer, int index, int mask) {
		PlayerRecord record = this.players[index];
		int unset = Integer.MAX_VALUE;
		if(0 != (mask & 8)) {
			record.resetMaskState(-2107980966);
		}

		if((mask & 1048576) != 0) {
			buffer.readUnsignedShort(1638503203);
		}

		if(0 != (mask & 16)) {
			record.setOverheadText(buffer.readStringNt(-1281852211), (byte)99);
		}

		if(0 != (mask & 256)) {
			record.moveType = (MoveType) EnumLookup.findById(MoveTypes.all(664853652), Buffer2.readByteStatic(buffer, 2081194080), (byte)28);
			if(Integer.MAX_VALUE == unset) {
				this.models[index] = record.moveType;
			}
		}

		if(0 != (mask & 32)) {
			PlayerRecord.readMaskData(record, buffer.readUnsignedByteAlt(1168228547), buffer, (byte)-70);
		}

		if((mask & 32768) != 0) {
			for(int i = 0; i < 3; ++i) {
				this.extraStrings[i] = buffer.readStringNt(1561511615);
			}

			record.setActions(this.extraStrings, 2127863435);
		}

		if((mask & 4) != 0) {
			int count = buffer.readUnsignedByteValue(1095082707);

			for(int i = 0; i < count; ++i) {
				int type = buffer.readUnsignedByteValue(-82501637);
				int value = Buffer2.readUnsignedShortMixed(buffer, (byte)28);
				int packed = Buffer2.readPackedInt(buffer, 1796032172);
				record.addEffect(type, value, packed >> 16, packed & '\uffff', buffer.readUnsignedByte(-595759491) == 1, -2120346124);
			}
		}

		if((mask & 1) != 0) {
			buffer.readUnsignedShortValue(335840606);
			buffer.readUnsignedByteValue(-1282812050);
			buffer.readUnsignedByteValue(512632255);
			int length = buffer.readUnsignedByte(-595759491);
			this.scratchBuffer.position = 0;
			buffer.readBytesAlt(this.scratchBuffer.data, 0, length, -2094900145);
			this.scratchBuffer.position = 0;
		}

		if((mask & 524288) != 0) {
			int count = buffer.readUnsignedByte(-595759491);
			if(count > 0) {
				for(int i = 0; i < count; ++i) {
					int type = buffer.readSmartValue(-1722352579);
					int duration = buffer.readSmartValue(-1725249680);
					if(32767 != duration) {
						int delay = buffer.readSmartValue(529403738);
						int start = buffer.readUnsignedByteAlt(2034934542);
						PlayerRecord.setBarData(record, type, duration, delay, start, duration > 0 ? buffer.readUnsignedShort(1081123969) : start, -2115034713);
					} else {
						record.clearBarData(type, (byte)-93);
					}
				}
			}
		}

		if(0 != (mask & 2)) {
			int length = buffer.readUnsignedByteValue(1771204873);
			byte[] data = new byte[length];
			Buffer2 appearance = new Buffer2(data);
			buffer.readBytes(data, 0, length, 1410443996);
			record.readAppearance(appearance, 1850003163);
		}

		if(0 != (mask & 16384)) {
			byte typeId = Buffer2.readByteStatic(buffer, 2135298165);
			if(typeId == 127) {
				this.models[index] = MoveType.FALLBACK;
			} else {
				this.models[index] = (MoveType) EnumLookup.findById(MoveTypes.all(664853652), typeId, (byte)20);
			}
		}

		if(0 != (mask & 1024)) {
			int effects = Buffer2.readUnsignedShortAlt(buffer, -1628198550);
			int colour = effects >> 8;
			int patternLength = colour >= 13 && colour <= 20 ? colour - 12 : 0;
			PlayerKind kind = (PlayerKind) EnumLookup.findById(PlayerKinds.all((byte)-10), buffer.readUnsignedShort(-1603706727), (byte)52);
			boolean autoTyped = buffer.readUnsignedByteValue(-1434554302) == 1;
			int length = buffer.readUnsignedShort(-353556797);
			this.scratchBuffer.position = 0;
			buffer.readBytes(this.scratchBuffer.data, 0, length, -209568312);
			this.scratchBuffer.position = 0;
			String text = TextFilter.filter(TextFormat.format(TextDecoder.decode(this.scratchBuffer, (byte)1), (byte)-122));
			byte[] pattern = null;
			if(patternLength > 0 && patternLength <= 8) {
				pattern = new byte[patternLength];

				for(int i = 0; i < patternLength; ++i) {
					pattern[i] = buffer.readByte(840773685);
				}
			}

			record.setChatMessage(effects, kind, autoTyped, text, pattern, -501847403);
		}

		if((mask & 131072) != 0) {
			int count = buffer.readUnsignedByte(-595759491);
			if(count > 0) {
				for(int i = 0; i < count; ++i) {
					PlayerRecord.addMarker(record, buffer.readSmartValue(403428922), buffer.readSmartValue(-607200435), buffer.readSmartValue(-272543175), buffer.readSmartValue(-1542601328), (byte)8);
				}
			}
		}

		if((mask & 4096) != 0) {
			record.setExactMove(-2123287191 * client.cycle + buffer.readCycleDelta(1597006267), -2123287191 * client.cycle + buffer.readCycleDeltaAlt((byte)76),
					Buffer2.readTransformedByte(buffer, -1390366859), Buffer2.readTransformedShort(buffer, 781273983), Buffer2.readTransformedByte(buffer, -1390366859), (byte)buffer.readUnsignedByteAlt(1738934441),
					1246911320);
		}

		if(0 != (mask & 64)) {
			int sequence = Buffer2.readUnsignedShortMixed(buffer, (byte)28);
			if(sequence == 65535) {
				sequence = -1;
			}

			PlayerRecord.setSequence(record, sequence, buffer.readUnsignedShort(1859661643), -2028292961);
		}

		if(0 != (mask & 2048)) {
			record.applyTransform(Buffer2.readByteStatic(buffer, 2068916429), Buffer2.readTransformedShort(buffer, 876737025), Buffer2.readByteStatic(buffer, 2075039852), buffer.readByte(1205751765),
					Buffer2.readUnsignedShortAlt(buffer, 2121043531) + -2123287191 * client.cycle,
					Buffer2.readUnsignedShortMixed(buffer, (byte)28) + -2123287191 * client.cycle, Buffer2.readUnsignedShortMixed(buffer, (byte)28), -1956423632);
			this.dirty[index] = false;
		}

		if((mask & 65536) != 0) {
			int startCycle = -2123287191 * client.cycle + buffer.readDelayDelta((byte)-1);
			int endCycle = client.cycle * -2123287191 + buffer.readDelayDelta((byte)-1);
			byte first = Buffer2.readByteStatic(buffer, 2114275281);
			byte second = Buffer2.readByteStatic(buffer, 2088137136);
			boolean flag = buffer.readUnsignedByteAlt(2092005280) != 0;
			PlayerRecord.setTimedState(record, -2123287191 * client.cycle, startCycle, endCycle, first, second, flag, (byte)-46);
		}

		if((mask & 8) != 0) {
			buffer.readUnsignedByte(-595759491);
		}

		if((mask & 262144) != 0) {
			int first = Buffer2.readUnsignedShortAlt(buffer, 103397498);
			if(65535 == first) {
				first = -1;
			}

			int second = Buffer2.readUnsignedShortAlt(buffer, -745209134);
			if(65535 == second) {
				second = -1;
			}

			record.setPair(first, second, buffer.readUnsignedByteAlt(1248260554) != 0, (byte)1);
		}
	}

	/**
	 * The same mask decoding as applyUpdateMask, in the same block order, without the guard
	 * argument.
	 */
	void readUpdateMask(PacketBuffer buffer, int index, int mask) {
		PlayerRecord record = this.players[index];
		int unset = Integer.MAX_VALUE;
		if(0 != (mask & 8)) {
			record.resetMaskState(-352167776);
		}

		if((mask & 1048576) != 0) {
			buffer.readUnsignedShort(-1349950598);
		}

		if(0 != (mask & 16)) {
			record.setOverheadText(buffer.readStringNt(684416344), (byte)92);
		}

		if(0 != (mask & 256)) {
			record.moveType = (MoveType) EnumLookup.findById(MoveTypes.all(664853652), Buffer2.readByteStatic(buffer, 2048450947), (byte)92);
			if(Integer.MAX_VALUE == unset) {
				this.models[index] = record.moveType;
			}
		}

		if(0 != (mask & 32)) {
			PlayerRecord.readMaskData(record, buffer.readUnsignedByteAlt(1171428361), buffer, (byte)-77);
		}

		if((mask & 32768) != 0) {
			for(int i = 0; i < 3; ++i) {
				this.extraStrings[i] = buffer.readStringNt(1125494322);
			}

			record.setActions(this.extraStrings, 2127863435);
		}

		if((mask & 4) != 0) {
			int count = buffer.readUnsignedByteValue(631279681);

			for(int i = 0; i < count; ++i) {
				int type = buffer.readUnsignedByteValue(1652592531);
				int value = Buffer2.readUnsignedShortMixed(buffer, (byte)28);
				int packed = Buffer2.readPackedInt(buffer, 1845859840);
				record.addEffect(type, value, packed >> 16, packed & '\uffff', buffer.readUnsignedByte(-595759491) == 1, -2116575919);
			}
		}

		if((mask & 1) != 0) {
			buffer.readUnsignedShortValue(-1565910173);
			buffer.readUnsignedByteValue(-1685594294);
			buffer.readUnsignedByteValue(881415134);
			int length = buffer.readUnsignedByte(-595759491);
			this.scratchBuffer.position = 0;
			buffer.readBytesAlt(this.scratchBuffer.data, 0, length, 468820202);
			this.scratchBuffer.position = 0;
		}

		if((mask & 524288) != 0) {
			int count = buffer.readUnsignedByte(-595759491);
			if(count > 0) {
				for(int i = 0; i < count; ++i) {
					int type = buffer.readSmartValue(-1359545355);
					int duration = buffer.readSmartValue(1372090566);
					if(32767 != duration) {
						int delay = buffer.readSmartValue(-1245508897);
						int start = buffer.readUnsignedByteAlt(1781569828);
						PlayerRecord.setBarData(record, type, duration, delay, start, duration > 0 ? buffer.readUnsignedShort(611449542) : start, -1973895925);
					} else {
						record.clearBarData(type, (byte)-11);
					}
				}
			}
		}

		if(0 != (mask & 2)) {
			int length = buffer.readUnsignedByteValue(-746490308);
			byte[] data = new byte[length];
			Buffer2 appearance = new Buffer2(data);
			buffer.readBytes(data, 0, length, 822672669);
			record.readAppearance(appearance, -488789267);
		}

		if(0 != (mask & 16384)) {
			byte typeId = Buffer2.readByteStatic(buffer, 2113664380);
			if(typeId == 127) {
				this.models[index] = MoveType.FALLBACK;
			} else {
				this.models[index] = (MoveType) EnumLookup.findById(MoveTypes.all(664853652), typeId, (byte)87);
			}
		}

		if(0 != (mask & 1024)) {
			int effects = Buffer2.readUnsignedShortAlt(buffer, 1652832608);
			int colour = effects >> 8;
			int patternLength = colour >= 13 && colour <= 20 ? colour - 12 : 0;
			PlayerKind kind = (PlayerKind) EnumLookup.findById(PlayerKinds.all((byte)-61), buffer.readUnsignedShort(1154548311), (byte)69);
			boolean autoTyped = buffer.readUnsignedByteValue(-598568390) == 1;
			int length = buffer.readUnsignedShort(2014923018);
			this.scratchBuffer.position = 0;
			buffer.readBytes(this.scratchBuffer.data, 0, length, -1018772815);
			this.scratchBuffer.position = 0;
			String text = TextFilter.filter(TextFormat.format(TextDecoder.decode(this.scratchBuffer, (byte)1), (byte)-122));
			byte[] pattern = null;
			if(patternLength > 0 && patternLength <= 8) {
				pattern = new byte[patternLength];

				for(int i = 0; i < patternLength; ++i) {
					pattern[i] = buffer.readByte(2106568336);
				}
			}

			record.setChatMessage(effects, kind, autoTyped, text, pattern, 397494530);
		}

		if((mask & 131072) != 0) {
			int count = buffer.readUnsignedByte(-595759491);
			if(count > 0) {
				for(int i = 0; i < count; ++i) {
					PlayerRecord.addMarker(record, buffer.readSmartValue(590421644), buffer.readSmartValue(-590493034), buffer.readSmartValue(-33352970), buffer.readSmartValue(-849320757), (byte)58);
				}
			}
		}

		if((mask & 4096) != 0) {
			record.setExactMove(-2123287191 * client.cycle + buffer.readCycleDelta(-1581147260), -2123287191 * client.cycle + buffer.readCycleDeltaAlt((byte)112),
					Buffer2.readTransformedByte(buffer, -1390366859), Buffer2.readTransformedShort(buffer, 711701763), Buffer2.readTransformedByte(buffer, -1390366859), (byte)buffer.readUnsignedByteAlt(1391384630),
					1246911320);
		}

		if(0 != (mask & 64)) {
			int sequence = Buffer2.readUnsignedShortMixed(buffer, (byte)28);
			if(sequence == 65535) {
				sequence = -1;
			}

			PlayerRecord.setSequence(record, sequence, buffer.readUnsignedShort(-1280899328), -2121743319);
		}

		if(0 != (mask & 2048)) {
			record.applyTransform(Buffer2.readByteStatic(buffer, 2145843805), Buffer2.readTransformedShort(buffer, 425762676), Buffer2.readByteStatic(buffer, 2096213707), buffer.readByte(2137943487),
					Buffer2.readUnsignedShortAlt(buffer, 243870945) + -2123287191 * client.cycle,
					Buffer2.readUnsignedShortMixed(buffer, (byte)28) + -2123287191 * client.cycle, Buffer2.readUnsignedShortMixed(buffer, (byte)28), -1203758683);
			this.dirty[index] = false;
		}

		if((mask & 65536) != 0) {
			int startCycle = -2123287191 * client.cycle + buffer.readDelayDelta((byte)-1);
			int endCycle = client.cycle * -2123287191 + buffer.readDelayDelta((byte)-1);
			byte first = Buffer2.readByteStatic(buffer, 2066561213);
			byte second = Buffer2.readByteStatic(buffer, 2097825615);
			boolean flag = buffer.readUnsignedByteAlt(1654412143) != 0;
			PlayerRecord.setTimedState(record, -2123287191 * client.cycle, startCycle, endCycle, first, second, flag, (byte)19);
		}

		if((mask & 8) != 0) {
			buffer.readUnsignedByte(-595759491);
		}

		if((mask & 262144) != 0) {
			int first = Buffer2.readUnsignedShortAlt(buffer, 932341172);
			if(65535 == first) {
				first = -1;
			}

			int second = Buffer2.readUnsignedShortAlt(buffer, -1055986835);
			if(65535 == second) {
				second = -1;
			}

			record.setPair(first, second, buffer.readUnsignedByteAlt(2072004099) != 0, (byte)1);
		}
	}

	/**
	 * Unlinks actor from players[actor.index]; a null actor is ignored and nothing is disposed.
	 */
	void dropActor(PlayerActor actor) {
		if(actor == null) {
			return;
		}

		PlayerRecord.removeActor(this.players[1864790193 * actor.index], actor, (byte)-87);
	}

	/**
	 * Posts the despawn event first, then unlinks actor from players[actor.index]; with a null
	 * actor only the event step runs, and it posts nothing. A check of 1 makes the null case throw
	 * instead.
	 */
	void removeDespawned(PlayerActor actor, byte check) {
		this.onPlayerDespawn(actor);

		try {
			if(actor == null) {
				if(check == 1) {
					throw new IllegalStateException();
				}

				return;
			}

			PlayerRecord.removeActor(this.players[1864790193 * actor.index], actor, (byte)-117);
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ap(" + ')');
		}
	}

	/**
	 * Returns loader's record at index when check is 115696260 and index is within 0 to 2047; a
	 * negative index returns null, and any other check with a non-negative index throws.
	 */
	public static IndexedEntity getPlayerFor(SpriteLoader loader, int index, int check) {
		if(loader == null) {
			loader.getPlayer(index, index);
		}

		try {
			if(index >= 0) {
				if(check != 115696260) {
					throw new IllegalStateException();
				}

				if(index < loader.players.length) {
					return loader.players[index];
				}

				if(check != 115696260) {
					throw new IllegalStateException();
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.an(" + ')');
		}
	}

	/**
	 * Reads the one-to-three-byte mask for each queued record and hands it to applyUpdateMask, as
	 * readExtendedInfo does without the early-return guard.
	 */
	void readExtendedInfoFast(PacketBuffer buffer) {
		for(int i = 0; i < -1459894281 * this.extendedCount; ++i) {
			int index = this.extendedIndexes[i];
			int mask = buffer.readUnsignedByte(-595759491);
			if((mask & 128) != 0) {
				mask += buffer.readUnsignedByte(-595759491) << 8;
			}

			if(0 != (mask & 8192)) {
				mask += buffer.readUnsignedByte(-595759491) << 16;
			}

			this.applyUpdateMask(buffer, index, mask, 405498050);
		}

	}

	/**
	 * Allocates the per-index arrays at 2048 entries, a 5000-byte scratch buffer and one
	 * PlayerRecord per index that is kept for the life of the loader; all counters start at 0.
	 */
	SpriteLoader() {
		this.models = new MoveType[2048];
		this.scratchBuffer = new Buffer2(new byte[5000]);
		this.extraStrings = new String[3];
		this.idleIndexes = new int[2048];
		this.pendingIndexes = new int[2048];
		this.extendedIndexes = new int[2048];
		this.activeCount = 0;
		this.idleCount = 0;
		this.pendingCount = 0;
		this.extendedCount = 0;

		for(int i = 0; i < 2048; ++i) {
			this.players[i] = new PlayerRecord(i);
		}

	}

	/**
	 * Linear search of the active list; returns the position of index or -1.
	 */
	int lookupActiveIndex(int index) {
		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			if(index == this.slotIds[i]) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Unlinks and disposes the actor of each pending removal in every world view, then marks the
	 * record removed.
	 */
	void flushPendingRemovals() {
		for(int i = 0; i < this.pendingCount * -1825360623; ++i) {
			int index = this.pendingIndexes[i];
			PlayerRecord record = this.players[index];

			for(WorldView view : (Iterable<WorldView>) client.worldViews) {
				PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
				if(actor != null) {
					PlayerRecord.removeActor(record, actor, (byte)-15);
					ActorHelper.dispose(actor);
				}
			}

			PlayerRecord.markRemoved(record, -682065156);
		}

	}

	/**
	 * True for the digits '0' to '9'; with a check of 6 or less a digit input throws instead of
	 * returning.
	 */
	public static boolean isDigit(char c, byte check) {
		try {
			boolean digit;
			if(c >= '0' && c <= '9') {
				if(check <= 6) {
					throw new IllegalStateException();
				}

				digit = true;
			} else {
				digit = false;
			}

			return digit;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ah(" + ')');
		}
	}

	/**
	 * The result starts as ElementFactory.copy(first) and has second appended to it; check is not
	 * read.
	 */
	public static final Element combine(Element first, Element second, int check) {
		try {
			Element result = ElementFactory.copy(first, 656987568);
			result.append(second, -34657472);
			return result;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ac(" + ')');
		}
	}

	/**
	 * Final step of a sync that passed its length check: clears syncInProgress and calls postSync
	 * on each actor of each active record.
	 */
	public void syncClients(PacketBuffer buffer, int length) {
		SyncFlags.syncInProgress = false;

		for(int i = 0; i < this.activeCount * -867182785; ++i) {
			ArrayList actors = this.players[this.slotIds[i]].actors;

			for(int j = 0; j < actors.size(); ++j) {
				((PlayerActor) actors.get(j)).postSync();
			}
		}

	}

	/**
	 * Returns the record at index when check is 115696260 and index is within 0 to 2047; a
	 * negative index returns null, and another check with a non-negative index throws.
	 */
	IndexedEntity getPlayer(int index, int check) {
		try {
			if(index >= 0) {
				if(check != 115696260) {
					throw new IllegalStateException();
				}

				if(index < this.players.length) {
					return this.players[index];
				}

				if(check != 115696260) {
					throw new IllegalStateException();
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.an(" + ')');
		}
	}

	/**
	 * Reads the same type layout and bit widths as readMovement, but its type 1 branch sets the
	 * plane through setPlaneAlt and writes savedLocation, and the other branches read the location
	 * through the Tile2 helpers named here. Nested updates still go through readMovement, and only
	 * type 0 returns true.
	 */
	boolean decodeMovement(PacketBuffer buffer, int index, int check) {
		try {
			PlayerRecord record = this.players[index];
			int type = PacketBuffer.readBits(buffer, 2, -576144493);
			if(type == 0) {
				if(check != -542964475) {
					throw new IllegalStateException();
				}

				if(PacketBuffer.readBits(buffer, 1, -576144493) != 0) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					readMovement(this, buffer, index, -542964475);
				}

				int x = PacketBuffer.readBits(buffer, 13, -576144493);
				int y = PacketBuffer.readBits(buffer, 13, -576144493);
				boolean extended;
				if(PacketBuffer.readBits(buffer, 1, -576144493) == 1) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					extended = true;
				} else {
					extended = false;
				}

				if(extended) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					this.extendedIndexes[(this.extendedCount -= 1836635705) * -1459894281 - 1] = index;
				}

				if(record.isActive(-1046797087)) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				record.setCoordinates(x, y, (byte)1);
				this.dirty[index] = false;
				return true;
			}

			if(type == 1) {
				if(check != -542964475) {
					throw new IllegalStateException();
				}

				int planeDelta = PacketBuffer.readBits(buffer, 2, -576144493);
				int packed = 1214033277 * record.packedLocation;
				int plane = Tile2.localYOf(packed, (byte)0) + planeDelta & 3;
				record.setPlaneAlt(plane, 719285482);
				record.savedLocation = 686748629 * ((packed & 268435455) + (plane << 28));
				return false;
			}

			if(type == 2) {
				if(check != -542964475) {
					throw new IllegalStateException();
				}

				int value = PacketBuffer.readBits(buffer, 5, -576144493);
				int planeDelta = value >> 3;
				int direction = value & 7;
				int packed = record.packedLocation * 1214033277;
				int plane = Tile2.unpackPlaneAlt(packed, (byte)0) + planeDelta & 3;
				int regionX = packed >> 14 & 255;
				int regionY = packed & 255;
				if(0 == direction) {
					--regionX;
					--regionY;
				}

				if(direction == 1) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					--regionY;
				}

				if(2 == direction) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					++regionX;
					--regionY;
				}

				if(3 == direction) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					--regionX;
				}

				if(4 == direction) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					++regionX;
				}

				if(5 == direction) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					--regionX;
					++regionY;
				}

				if(direction == 6) {
					if(check != -542964475) {
						throw new IllegalStateException();
					}

					++regionY;
				}

				if(7 == direction) {
					++regionX;
					++regionY;
				}

				record.setPlaneValue(plane, -2077137582);
				record.packedLocation = Tile2.pack(plane, regionX, regionY, (byte)6) * 686748629;
				return false;
			}

			int value = PacketBuffer.readBits(buffer, 18, -576144493);
			int planeDelta = value >> 16;
			int deltaX = value >> 8 & 255;
			int deltaY = value & 255;
			int packed = record.packedLocation * 1214033277;
			record.applyPlane(Tile2.planeOf(packed, (byte)0) + planeDelta & 3, 2061150639);
			int regionX = Tile2.unpackXAlt(packed, -666865494) + deltaX & 255;
			int regionY = Tile2.localYOf(packed, (byte)3) + deltaY & 255;
			record.packedLocation = Tile2.pack(record.getPlane(-1458822777), regionX, regionY, (byte)6) * 686748629;
			return false;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.am(" + ')');
		}
	}

	/**
	 * Walks slotIds and, for each index, unlinks and disposes its actor in every world view, then
	 * marks the record removed. A check of -1868780444 or more throws on the first entry.
	 */
	void resetPlayerList(int check) {
		try {
			for(int i = 0; i < this.activeCount * -1825360623; ++i) {
				if(check >= -1868780444) {
					throw new IllegalStateException();
				}

				int index = this.slotIds[i];
				PlayerRecord record = this.players[index];

				for(WorldView view : (Iterable<WorldView>) client.worldViews) {
					PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
					if(actor != null) {
						if(check >= -1868780444) {
							throw new IllegalStateException();
						}

						PlayerRecord.removeActor(record, actor, (byte)-68);
						ActorHelper.dispose(actor);
					}
				}

				PlayerRecord.markRemoved(record, 370337819);
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.al(" + ')');
		}
	}

	/**
	 * Unlinks and disposes the actor of each of loader's pending removals in every world view,
	 * then marks the record removed.
	 */
	public static void flushPendingFor(SpriteLoader loader) {
		if(loader == null) {
			loader.clearSlots();
		}

		for(int i = 0; i < loader.pendingCount * -1825360623; ++i) {
			int index = loader.pendingIndexes[i];
			PlayerRecord record = loader.players[index];

			for(WorldView view : (Iterable<WorldView>) client.worldViews) {
				PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
				if(actor != null) {
					PlayerRecord.removeActor(record, actor, (byte)-81);
					ActorHelper.dispose(actor);
				}
			}

			PlayerRecord.markRemoved(record, 1568338627);
		}

	}

	/**
	 * Zeroes loader's active count and clears all 2048 records.
	 */
	public static void clearAllPlayers(SpriteLoader loader) {
		if(loader == null) {
			loader.clearSlots();
			return;
		}

		loader.activeCount = 0;

		for(int i = 0; i < 2048; ++i) {
			PlayerRecord.clear(loader.players[i], (byte)102);
		}

	}

	/**
	 * The same location decoding as readMovement for a given loader, with no guard; returns true
	 * only when the record is added.
	 */
	public static boolean readMovementStatic(SpriteLoader loader, PacketBuffer buffer, int index) {
		PlayerRecord record = loader.players[index];
		int type = PacketBuffer.readBits(buffer, 2, -576144493);
		if(type == 0) {
			if(PacketBuffer.readBits(buffer, 1, -576144493) != 0) {
				readMovement(loader, buffer, index, -542964475);
			}

			int x = PacketBuffer.readBits(buffer, 13, -576144493);
			int y = PacketBuffer.readBits(buffer, 13, -576144493);
			if((PacketBuffer.readBits(buffer, 1, -576144493) == 1 ? 1 : 0) != 0) {
				loader.extendedIndexes[(loader.extendedCount += 262003313) * -1459894281 - 1] = index;
			}

			if(record.isActive(33851330)) {
				throw new RuntimeException();
			}

			record.setCoordinates(x, y, (byte)1);
			loader.dirty[index] = false;
			return true;
		}

		if(type == 1) {
			int planeDelta = PacketBuffer.readBits(buffer, 2, -576144493);
			int packed = 1214033277 * record.packedLocation;
			int plane = Tile2.planeOf(packed, (byte)0) + planeDelta & 3;
			record.setPlane(plane, -2050814936);
			record.packedLocation = 686748629 * ((packed & 268435455) + (plane << 28));
			return false;
		}

		if(type == 2) {
			int value = PacketBuffer.readBits(buffer, 5, -576144493);
			int planeDelta = value >> 3;
			int direction = value & 7;
			int packed = record.packedLocation * 1214033277;
			int plane = Tile2.planeOf(packed, (byte)0) + planeDelta & 3;
			int regionX = packed >> 14 & 255;
			int regionY = packed & 255;
			if(0 == direction) {
				--regionX;
				--regionY;
			}

			if(direction == 1) {
				--regionY;
			}

			if(2 == direction) {
				++regionX;
				--regionY;
			}

			if(3 == direction) {
				--regionX;
			}

			if(4 == direction) {
				++regionX;
			}

			if(5 == direction) {
				--regionX;
				++regionY;
			}

			if(direction == 6) {
				++regionY;
			}

			if(7 == direction) {
				++regionX;
				++regionY;
			}

			record.setPlane(plane, 921758492);
			record.packedLocation = Tile2.pack(plane, regionX, regionY, (byte)6) * 686748629;
			return false;
		}

		int value = PacketBuffer.readBits(buffer, 18, -576144493);
		int planeDelta = value >> 16;
		int deltaX = value >> 8 & 255;
		int deltaY = value & 255;
		int packed = record.packedLocation * 1214033277;
		record.setPlane(Tile2.planeOf(packed, (byte)0) + planeDelta & 3, 1127383598);
		int regionX = Tile2.localXOf(packed, 1549573112) + deltaX & 255;
		int regionY = Tile2.localYOf(packed, (byte)3) + deltaY & 255;
		record.packedLocation = Tile2.pack(record.getPlane(-467028583), regionX, regionY, (byte)6) * 686748629;
		return false;
	}

	/**
	 * Applies syncPlayers' create-or-dispose rule to the idle list. The bounds test compares
	 * position.plane, position.y and position.x against the view fields as written here, and a
	 * local-player match writes client.localViewIdAlt from view.altExtent.
	 */
	void syncIdlePlayers(WorldView view, byte check) {
		try {
			for(int i = 0; i < this.idleCount * -867182785; ++i) {
				if(check >= 1) {
					throw new IllegalStateException();
				}

				int index = this.idleIndexes[i];
				PlayerRecord record = this.players[index];
				Tile2 position = record.position;
				PlayerActor actor = (PlayerActor) NodeTable.getById(view.players, index);
				boolean visible;
				if(677168271 * position.plane > view.baseY * 748903735 && -261944913 * position.y > -1676715955 * view.baseY) {
					if(check >= 1) {
						return;
					}

					if(position.y * 677168271 < view.baseX * 748903735 + -799319499 * view.sizeX) {
						if(check >= 1) {
							return;
						}

						visible = position.x * -261944913 < view.baseX * -1676715955 + 851290193 * view.altExtent;
					} else {
						visible = false;
					}
				} else {
					visible = false;
				}

				if(index == -870691859 * client.localPlayerIndex) {
					if(check >= 1) {
						throw new IllegalStateException();
					}

					if(visible && 0 != 123063881 * view.id) {
						if(check >= 1) {
							throw new IllegalStateException();
						}

						client.localViewIdAlt = view.altExtent * -519539;
					}
				}

				if(visible && null == actor) {
					if(check >= 1) {
						throw new IllegalStateException();
					}

					PlayerActor created = record.createActor(index, view, 1303790194);
					record.attachActor(created, -1712338061);
					view.players.put(created, index);
				} else if(!visible) {
					if(check >= 1) {
						return;
					}

					if(actor != null) {
						if(check >= 1) {
							throw new IllegalStateException();
						}

						PlayerRecord.removeActor(record, actor, (byte)-11);
						ActorHelper.dispose(actor);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ag(" + ')');
		}
	}

	/**
	 * Returns the first position in extendedIndexes that holds index, or -1; a check of 624621775
	 * throws on the first entry scanned.
	 */
	int findIndex(int index, int check) {
		try {
			for(int i = 0; i < this.pendingCount * -867182785; ++i) {
				if(check == 624621775) {
					throw new IllegalStateException();
				}

				if(index == this.extendedIndexes[i]) {
					if(check == 624621775) {
						throw new IllegalStateException();
					}

					return i;
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.ao(" + ')');
		}
	}

	/**
	 * Instance form of processSync: sets syncInProgress, runs the bit passes, removals,
	 * visibility, mask section and move types, checks that exactly length bytes were consumed,
	 * then calls syncClients. Any RuntimeException is wrapped by ErrorHandler.
	 */
	final void readPlayerSync(PacketBuffer buffer, int length, byte check) {
		this.setSyncPending(buffer, length);

		try {
			int start = buffer.position * -1851950461;
			this.pendingCount = 0;
			this.readPlayerUpdates(buffer, -1952314455);
			flushRemovals(this, -2122685625);
			this.readIndexCountLocal(-1267705317);
			this.readExtendedInfo(buffer, 294972464);
			this.finishSync(-1727329687);
			if(length != -1851950461 * buffer.position - start) {
				if(check == 0) {
					throw new IllegalStateException();
				}

				throw new RuntimeException(buffer.position * -1851950461 - start + " " + length);
			}

			this.syncClients(buffer, length);
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, "cg.aq(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int cachedTickCount;

	public static Vector3 combineVectors(Vector3 normal, Vector3 normalAlt, int guard) {
		return null;
	}

	public static int findSlot(SpriteLoader playerState, int entityIndex, int guard) {
		return 0;
	}

	public static SpriteData load(Object spriteArchive, int localPlayerIndex, int guard) {
		return null;
	}
}
