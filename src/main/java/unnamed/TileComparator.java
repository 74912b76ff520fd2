/*
 * Orders WorldPlayerInfo records by their raw name keys when both carry a nonzero worldId,
 * ascending or descending according to the ascending flag, and otherwise defers to
 * compareNodesOrZero from ChainedComparator. The static helpers are independent of that ordering.
 * They count archive groups that load, serve script opcodes 2800 to 2802 for a component popped
 * off the script int stack, and build and send a world-click packet and a script-argument packet
 * through client.packetWriter. Failures are rethrown through ExceptionWrapper with a location tag.
 */
package unnamed;

public class TileComparator extends ChainedComparator {

	static final int KIND_SEVEN = 7;
	static final String UPPER = "upper";
	final boolean ascending;
	static final int KIND_TWO = 2;

	/**
	 * Descending order swaps the operands of compareKeys rather than negating its result, so no
	 * sign flip can overflow.
	 */
	public static int compareMirrored(TileComparator self, WorldPlayerInfo a, WorldPlayerInfo b) {
		if (self == null) {
			self.compareDistance(a, a);
		}
		if(0 != -1196880721 * a.worldId && -1196880721 * b.worldId != 0) {
			return self.ascending?a.getRawNameChecked((short) 150).compareKeys(b.getRawNameChecked((short) 150), -331636091):b.getRawNameChecked((short) 150).compareKeys(a.getRawNameChecked((short) 150), -592434246);
		} else {
			return self.compareNodesOrZero(a, b, 505731399);
		}
	}

	int compareDistance(WorldPlayerInfo a, WorldPlayerInfo b) {
		if(0 != -533316262 * a.worldId && -1196880721 * b.worldId != 0) {
			return ascending?a.getRawNameChecked((short) 150).compareKeys(b.getRawNameChecked((short) 150), -1636395435):b.getRawNameChecked((short) 150).compareKeys(a.getRawNameChecked((short) 150), -482479689);
		} else {
			return compareNodesOrZero(a, b, 1197891323);
		}
	}

	/**
	 * Same ordering as compareMirrored. A flag of 0 or less throws IllegalStateException once a's
	 * worldId is nonzero; compare and compareObjects both pass positive flags.
	 */
	int compareBySlot(WorldPlayerInfo a, WorldPlayerInfo b, byte flag) {
		try {
			if(0 != -1196880721 * a.worldId) {
				if(flag <= 0) {
					throw new IllegalStateException();
				}

				if(-1196880721 * b.worldId != 0) {
					if(flag <= 0) {
						throw new IllegalStateException();
					}

					int result;
					if(this.ascending) {
						if(flag <= 0) {
							throw new IllegalStateException();
						}

						result = a.getRawNameChecked((short) 150).compareKeys(b.getRawNameChecked((short) 150), 1469482497);
					} else {
						result = b.getRawNameChecked((short) 150).compareKeys(a.getRawNameChecked((short) 150), -1161514163);
					}

					return result;
				}
			}

			return this.compareNodesOrZero(a, b, 1843571478);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eh.an(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareBySlot((WorldPlayerInfo)first, (WorldPlayerInfo)second, (byte) 112);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eh.compare(" + ')');
		}
	}

	public int compareObjects(Object first, Object second) {
		return this.compareBySlot((WorldPlayerInfo)first, (WorldPlayerInfo)second, (byte) 56);
	}

	// Counts the named groups that can be loaded from the two archives
	static int countMatches(Archive first, Archive second, byte check) {
		try {
			// Checks firstArchiveGroups against first and secondArchiveGroups against second,
			// loading each by name with an empty second name. It then checks optionalGroups
			// against second, but only for groups findGroup locates. E.g. two of three first
			// groups loaded, one second group loaded and no optional group found give 3.
			int matches = 0;
			String[] firstNames = LoginState.firstArchiveGroups;

			int i;
			for(i = 0; i < firstNames.length; ++i) {
				// A check of 0 throws on the first iteration of any non-empty group list.
				if(check == 0) {
					throw new IllegalStateException();
				}

				String firstName = firstNames[i];
				if(Archive.tryLoadByName(first, firstName, "", (byte) 44)) {
					if(check == 0) {
						throw new IllegalStateException();
					}

					++matches;
				}
			}

			String[] names = LoginState.secondArchiveGroups;

			for(i = 0; i < names.length; ++i) {
				if(check == 0) {
					throw new IllegalStateException();
				}

				String secondName = names[i];
				if(Archive.tryLoadByName(second, secondName, "", (byte) 69)) {
					if(check == 0) {
						throw new IllegalStateException();
					}

					++matches;
				}
			}

			names = LoginState.optionalGroups;

			for(i = 0; i < names.length; ++i) {
				String optionalName = names[i];
				// Optional groups absent from the second archive are skipped rather than tried.
				if(Archive.findGroup(second, optionalName, (byte) 10) != -1) {
					if(Archive.tryLoadByName(second, optionalName, "", (byte) 41)) {
						if(check == 0) {
							throw new IllegalStateException();
						}

						++matches;
					}
				}
			}

			return matches;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eh.an(" + ')');
		}
	}

	public static int compareRanked(TileComparator self, WorldPlayerInfo a, WorldPlayerInfo b) {
		if (self == null) {
			return (self.compareByWeight(a, a));}
		if(0 != -1196880721 * a.worldId && -1196880721 * b.worldId != 0) {
			return self.ascending?a.getRawNameChecked((short) 150).compareKeys(b.getRawNameChecked((short) 150), 1052777211):b.getRawNameChecked((short) 150).compareKeys(a.getRawNameChecked((short) 150), -937085915);
		} else {
			return self.compareNodesOrZero(a, b, -541370880);
		}
	}

	/**
	 * Same ordering as compareBySlot without the flag check; compareRanked and compareByWeight
	 * share it.
	 */
	int compareByLevel(WorldPlayerInfo a, WorldPlayerInfo b) {
		if(0 != -1196880721 * a.worldId && -1196880721 * b.worldId != 0) {
			return ascending?a.getRawNameChecked((short) 150).compareKeys(b.getRawNameChecked((short) 150), 412179957):b.getRawNameChecked((short) 150).compareKeys(a.getRawNameChecked((short) 150), 902271759);
		} else {
			return compareNodesOrZero(a, b, -1843029327);
		}
	}

	public TileComparator(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Pops a component id from the int stack and loads it from CacheLoader.varcs before looking at
	 * the opcode, so the pop happens even for opcodes that are not handled. Those opcodes return
	 * 2; handled opcodes return 1 and need a check above 8.
	 */
	static int handleScriptOp(int opcode, ClientFlags flags, boolean active, byte check) {
		try {
			CacheLoader component = CacheLoader.varcs.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146);
			if(2800 == opcode) {
				if(check <= 8) {
					throw new IllegalStateException();
				}

				// Opcode 2800 pushes the component's flags, after BitUtils.shiftMask, back onto
				// the int stack.
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = BitUtils.shiftMask(CacheLoader.varcs.getFlags(component, -1714025906), (byte) 8);
				return 1;
			} else if(2801 == opcode) {
				if(check <= 8) {
					throw new IllegalStateException();
				}

				// Opcode 2801 pops a one-based option index and writes that option to the string
				// stack. It writes an empty string instead when there are no options, the index is
				// past the end or the slot is null.
				int actionIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
				--actionIndex;
				if(component.options != null) {
					if(check <= 8) {
						throw new IllegalStateException();
					}

					if(actionIndex < component.options.length) {
						if(check <= 8) {
							throw new IllegalStateException();
						}

						if(null != component.options[actionIndex]) {
							ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = component.options[actionIndex];
							return 1;
						}

						if(check <= 8) {
							throw new IllegalStateException();
						}
					}
				}

				ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
				return 1;
			} else if(opcode == 2802) {
				// Opcode 2802 writes the component's dataText, or an empty string when it is null.
				if(null == component.dataText) {
					if(check <= 8) {
						throw new IllegalStateException();
					}

					ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
				} else {
					ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = component.dataText;
				}

				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eh.bd(" + ')');
		}
	}

    int compareByWeight(WorldPlayerInfo a, WorldPlayerInfo b) {
		if(0 != -1196880721 * a.worldId && -1196880721 * b.worldId != 0) {
			return this.ascending?a.getRawNameChecked((short) 150).compareKeys(b.getRawNameChecked((short) 150), 139096713):b.getRawNameChecked((short) 150).compareKeys(a.getRawNameChecked((short) 150), -1330570125);
		} else {
			return this.compareNodesOrZero(a, b, 1110099953);
		}
	}

	/**
	 * Builds and sends a worldClick packet, then stores x and y as the client's destination. The
	 * write order fixes the packet layout: marker 18, the modifier byte, y and x offset by the
	 * cache base as smarts, the two values, a short from client.packedState, fixed bytes 57, 0, 0
	 * and 89, the active player's local x and y as shorts (0 when there is none), and a closing
	 * 63.
	 */
	static void sendWorldInfo(int x, int y, int firstValue, int secondValue, int check) {
		try {
			PlayerActor player = GroupFile.getActiveCache(-1229985079);
			PooledModel packet = ClientFlags.createPacket(ClientPacket.worldClick, client.packetWriter.cipher, (byte) 0);
			Buffer2.writeByteStatic2(packet.cache, 18, -1499108870);
			Buffer2 buffer = packet.cache;
			// 0 = no modifier key, 1 = key 82 held, 2 = keys 82 and 81 held
			int modifiers;
			// Key 81 alone counts as no modifier, because it is tested only while key 82 is held.
			if(client.keyHandler.isKeyDown(82, (byte) 0)) {
				if(client.keyHandler.isKeyDown(81, (byte) 0)) {
					if(check <= -2119981967) {
						throw new IllegalStateException();
					}

					modifiers = 2;
				} else {
					modifiers = 1;
				}
			} else {
				modifiers = 0;
			}

			buffer.writeFlagByte(modifiers, -1257800722);
			Buffer2.writeSmartStatic(packet.cache, y + -1676715955 * ClientGlobals.cacheIndex.baseY, (byte) 82);
			Buffer2.writeSmartStatic(packet.cache, 748903735 * ClientGlobals.cacheIndex.baseX + x, (byte) 80);
			Buffer2.writeByteStatic2(packet.cache, firstValue, -1918654717);
			Buffer2.writeByteStatic2(packet.cache, secondValue, -2072287214);
			packet.cache.writeShort(HashHolder.unpackValue(client.packedState, (byte) 23), -328421806);
			Buffer2.writeByteStatic2(packet.cache, 57, -1118233983);
			Buffer2.writeByteStatic2(packet.cache, 0, -1918937191);
			Buffer2.writeByteStatic2(packet.cache, 0, -1434740538);
			Buffer2.writeByteStatic2(packet.cache, 89, -1063594947);
			packet.cache.writeShort(player == null?0:1684376003 * player.localX, -328421806);
			packet.cache.writeShort(null == player?0:player.localY * 637766831, -328421806);
			Buffer2.writeByteStatic2(packet.cache, 63, -1777003940);
			client.packetWriter.send(packet, -1324428622);
			// The destination keeps the coordinates without the base offset, not the base-adjusted
			// ones written to the packet.
			client.destinationX = -828407241 * x;
			client.destinationY = y * 755251571;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eh.bl(" + ')');
		}
	}

	/**
	 * Sends a script-argument packet for the child component found by initialI and initialJ, but
	 * only if that component exists and its flags allow sending. Because fingerprint stays 0, both
	 * gates always run; a tag of 7 or more throws or returns without sending.
	 */
	static void sendScriptArgs(int initialI, int initialJ, int initialV, int fileId, Object[] input, byte tag) {
		try {
			int fingerprint = 0;
			CacheLoader loader = CacheLoader.varcs.getChildEntry(initialI, initialJ, (byte) 2);
			if (fingerprint == 0) {
				if (tag >= 7) {
					throw new IllegalStateException();
				}
				if(null == loader) {
					if (tag >= 7) {
						throw new IllegalStateException();
					}

					return;
				}
			}
			if (fingerprint == 0) {
				if (tag >= 7) {
					return;
				}
				// Bit 23 of the component flags allows sending
				int flagBit;
				if(0 != (CacheLoader.varcs.getFlags(loader, -1714025906) >> 23 & 1)) {
					if (tag >= 7) {
						throw new IllegalStateException();
					}

					flagBit = 1;
				} else {
					flagBit = 0;
				}

				int enabled = flagBit;
				if(enabled == 0) {
					if (tag >= 7) {
						throw new IllegalStateException();
					}

					return;
				}
			}

			PooledModel packet = ClientFlags.createPacket(ClientPacket.stage17, client.packetWriter.cipher, (byte) 0);
			// A placeholder short reserves room for the length, and start is taken after it, so
			// the length written at the end counts only the bytes that follow.
			packet.cache.writeShort(0, -328421806);
			int start = packet.cache.position * -1851950461;
			packet.cache.writeIntLE(initialI, (byte) 41);
			Buffer2.writeShortStatic(packet.cache, initialV, -47725381);
			Buffer2.writeShortStatic(packet.cache, initialJ, -1325741016);
			packet.cache.writeIntLE(fileId, (byte) 119);
			Object[] args = input;

			for (int index = 0; index < args.length; ++index) {
				if (tag >= 7) {
					throw new IllegalStateException();
				}

				// Integers are written as smarts, strings in CP1252, a DataArray as its size
				// followed by its elements, and null as a single zero byte; other argument types
				// add nothing.
				Object arg = args[index];
				if(arg instanceof Integer) {
					if (tag >= 7) {
						return;
					}

					Buffer2.writeSmartStaticC(packet.cache, ((Integer)arg).intValue(), 508550747);
				} else if(arg instanceof String) {
					if (tag >= 7) {
						throw new IllegalStateException();
					}

					packet.cache.writeStringCp1252((String)arg, 512392066);
				} else if(arg instanceof DataArray) {
					DataArray array = (DataArray)arg;
					int size = DataArray.sizeOf(array, -202502760);
					packet.cache.writeSmartChecked(size, 2146362278);
					int j;
					// Only INT arrays are written as numbers. Every other kind, longs included,
					// goes through getStringArray and is written element by element as strings.
					if(ArrayKind.INT == array.kind) {
						if (tag >= 7) {
							throw new IllegalStateException();
						}

						int[] ints = array.getInts(993127860);

						for (j = 0; j < size; ++j) {
							if (tag >= 7) {
								throw new IllegalStateException();
							}

							Buffer2.writeSmartStaticC(packet.cache, ints[j], 965571061);
						}
					} else {
						Object[] values = array.getStringArray((byte) 73);

						for (j = 0; j < size; ++j) {
							packet.cache.writeStringCp1252((String)values[j], 512392066);
						}
					}
				} else if(null == arg) {
					if (tag >= 7) {
						throw new IllegalStateException();
					}

					Buffer2.writeByteStatic2(packet.cache, 0, -1440567893);
				}
			}

			// Write the payload length into the leading short
			packet.cache.writeShortAtOffset(packet.cache.position * -1851950461 - start, 1031096189);
			client.packetWriter.send(packet, -535986232);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "eh.fb(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
		return 0;
	}
}
