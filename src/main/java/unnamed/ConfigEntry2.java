/*
 * Holds an entry read from a buffer (name, path, revision, timestamp and a GeOffer built from the
 * trailing fields) and hosts a script opcode handler. runCommand works on the shared ScriptState
 * integer and string stacks: each branch lowers the stack pointer to read its arguments, then acts
 * on the global SettingsHolder.setting or on other static services. A branch that produces a
 * result raises the pointer again to write it back. Option opcodes resolve an id through either
 * the device-option lookup (ScriptCommand) or the game-option lookup (IntArrayFactory), then
 * switch on the resolved kind or code. The handler returns 1 for an opcode it handles and 2 for
 * any other, and rethrows runtime failures wrapped with a tag.
 */
package unnamed;

import java.util.ArrayList;

public class ConfigEntry2 {
	/**
	 * Built last in the constructor from the trailing fields of the record, and final, so it does
	 * not change after construction.
	 */
	public final GeOffer settings;
	public static Archive activeStore;
	/**
	 * Holds the long read from the buffer multiplied by a fixed constant, not the raw value that
	 * was read.
	 */
	public final long timestamp;
	String path;
	/**
	 * Holds the unsigned short read from the buffer multiplied by a fixed constant, not the raw
	 * value that was read.
	 */
	public final int revision;
	static final int SLOT_TYPE = 9;
	String name;
	static final int FLAG_BITS = 79;
	static final int MAX_LEVEL = 110;
	public String getName() {
		return this.name;
	}
	/**
	 * For a non-null entry this returns entry.name directly; the int argument is not read on that
	 * path.
	 */
	public static String lookupName(ConfigEntry2 entry, int i) {
		if (entry == null) {
			entry.getName(i);
		}
		try {
			return entry.name;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "nt.an(" + ')');
		}
	}
	/**
	 * The short parameter is not read; this returns the same path field as getPathText and
	 * getPath().
	 */
	public String getPath(short ignored) {
		try {
			return this.path;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "nt.az(" + ')');
		}
	}
	/**
	 * Returns 1 when the opcode is handled here and 2 when it is not, so a caller can fall through
	 * to another handler; the CacheMode and boolean arguments are not read. Only opcodes 3201 and
	 * 3202 run when stage is 7, and every other opcode throws IllegalStateException.
	 */
	static int runCommand(int opcode, CacheMode cacheMode, boolean flag, byte stage) {
		try {
			ScriptCommand shapeType;
			IntArrayFactory evictLowEntry;
			int value;
			if (opcode == 3200) {
				if (stage == 7) {
					throw new IllegalStateException();
				}
				// Lowers the integer pointer to expose three arguments, at the new position and
				// the two slots above it. They are passed to playSoundChecked in stack order.
				ScriptState.intPointer -= -1574820547;
				SceneModel.active.playSoundChecked(ScriptState.intStack[ScriptState.intPointer * -1782215105], ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1], ScriptState.intStack[2 + -1782215105 * ScriptState.intPointer], (short) 182);
				return 1;
			}
			if (opcode == 3201) {
				// Five arguments sit at offsets 0 to 4 above the lowered pointer. Only the first
				// becomes an id in the list; the other four are passed as position values.
				ScriptState.intPointer -= 238610619;
				int entry_id = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				int centre_offset_x = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
				int centre_offset_y = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 2];
				int x = ScriptState.intStack[3 + ScriptState.intPointer * -1782215105];
				int y = ScriptState.intStack[4 + -1782215105 * ScriptState.intPointer];
				// addEntries takes a list of ids; this opcode supplies a one-element list, while
				// 3221 supplies two.
				ArrayList<Integer> ids = new ArrayList<Integer>();
				ids.add(entry_id);
				client.addEntries(ids, centre_offset_x, centre_offset_y, x, y, (short) 27655);
				return 1;
			}
			if (opcode == 3202) {
				// Exposes two arguments, which are passed to applyOption in stack order.
				ScriptState.intPointer -= 1813431166;
				Handler.applyOption(ScriptState.intStack[ScriptState.intPointer * -1782215105], ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer], 674037711);
				return 1;
			}
			// every remaining opcode except 3212 rejects stage 7 before touching the stack
			if (3212 != opcode) {
				if (stage == 7) {
					throw new IllegalStateException();
				}
			}
			// Setter group: each of these opcodes pops a value and stores it into one option
			// chosen by the opcode or by a popped id.
			if (3212 == opcode || opcode == 3213 || 3209 == opcode || 3181 == opcode || opcode == 3203 || 3205 == opcode || 3207 == opcode) {
				shapeType = ScriptCommand.NONE;
				evictLowEntry = IntArrayFactory.NONE;
				// The value is popped before any option id, so the script pushes the id first and
				// the value last. For 3212 with stack [id, value], value is read here and id at
				// the next pop.
				value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
				if (3212 == opcode) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					int optionId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					// Resolves the popped id through the device-option lookup; a null result means
					// no such option and aborts with a RuntimeException naming the id.
					shapeType = (ScriptCommand) ArrayUtil.findEntry(AnimationState.getLookup((byte) -15), optionId, (byte) 103);
					if (null == shapeType) {
						if (stage == 7) {
							throw new IllegalStateException();
						}
						throw new RuntimeException(String.format("Unrecognized device option %d", (optionId)));
					}
				}
				if (opcode == 3213) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					int optionId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					evictLowEntry = (IntArrayFactory) ChatEntry.findById(ClipExtentZ.getDefaultTypes(-1130291573), optionId, (byte) 98);
					if (null == evictLowEntry) {
						if (stage == 7) {
							throw new IllegalStateException();
						}
						throw new RuntimeException(String.format("Unrecognized game option %d", (optionId)));
					}
				}
				if (opcode == 3209) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					int optionId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					// Client options are tried as device options first and, only if that fails, as
					// game options. An id unknown to both throws, and whichever lookup succeeds
					// decides which switch below runs.
					shapeType = (ScriptCommand) ArrayUtil.findEntry(AnimationState.getLookup((byte) -94), optionId, (byte) 62);
					if (null == shapeType) {
						if (stage == 7) {
							throw new IllegalStateException();
						}
						evictLowEntry = (IntArrayFactory) ChatEntry.findById(ClipExtentZ.getDefaultTypes(-1108129111), optionId, (byte) 63);
						if (evictLowEntry == null) {
							if (stage == 7) {
								throw new IllegalStateException();
							}
							throw new RuntimeException(String.format("Unrecognized client option %d", (optionId)));
						}
					}
				} else if (opcode == 3181) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					// Fixed-option opcodes skip the id pop and pick a constant option, so they
					// consume only the value argument.
					shapeType = ScriptCommand.SLOT_D;
				} else if (3203 == opcode) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					evictLowEntry = IntArrayFactory.SECOND;
				} else if (opcode == 3205) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					evictLowEntry = IntArrayFactory.THIRD;
				} else if (opcode == 3207) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					evictLowEntry = IntArrayFactory.FOURTH;
				}
				// evictLowEntry stays NONE unless a game option was chosen, so NONE here sends
				// control to the device switch on shapeType. The stored kind is multiplied by a
				// constant to give the case number.
				if (evictLowEntry == IntArrayFactory.NONE) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					switch (-1238214547 * shapeType.kind) {
						case 1:
							// Boolean options treat exactly 1 as true; 0, 2 or any other value
							// stores false.
							Setting.setHideUsernameStatic(SettingsHolder.setting, 1 == value, -929164674);
							break;
						case 2:
							SettingsHolder.setting.setMusicOffRaw(value == 1, (byte) 102);
							break;
						case 3:
							SettingsHolder.setting.setMusicEnabled(value == 1, -1641903725);
							break;
						case 4:
							// Negative values are clamped before storing, so -5 is stored as 0 and
							// any non-negative value passes through unchanged.
							if (value < 0) {
								if (stage == 7) {
									throw new IllegalStateException();
								}
								value = 0;
							}
							SettingsHolder.setting.setAccountIdRaw(value, (byte) 1);
							break;
						case 5:
							EventUtil.applyValue(value, (byte) 38);
							break;
						case 6:
							Setting.setWorldIdStatic(SettingsHolder.setting, value, 1201661147);
							break;
						case 7:
							// Here and in the game switch below, each volume setter is followed by
							// a second static call, which runs only after the new value is stored.
							SettingsHolder.setting.setMusicVolume(value, 1369315436);
							PathPoint.reset(2002098798);
							break;
						case 8:
							SettingsHolder.setting.setMutedFlag(1 == value, 1097273299);
							break;
						default:
							throw new RuntimeException(String.format("Unkown device option: %s.", shapeType));
					}
					
				} else {
					// Game options dispatch on the stored code multiplied by a constant. Codes
					// outside 1 to 4 throw with the option in the message.
					switch (evictLowEntry.code * 237669205) {
						case 1:
							Setting.setRememberLoginStatic(SettingsHolder.setting, value == 1, -933742119);
							break;
						case 2:
							SettingsHolder.setting.setMainVolume(value, 2039158033);
							PendingUpdates.processPending((byte) 8);
							break;
						case 3:
							SettingsHolder.setting.setSoundEffectVolumeRaw(value, (short) 387);
							RunLayout.refreshView(-1474710796);
							break;
						case 4:
							SettingsHolder.setting.setAreaVolume(value, 1686011574);
							PathPoint.sendRequest(-286665405);
							break;
						default:
							throw new RuntimeException(String.format("Unkown game option: %s.", evictLowEntry));
					}
					
				}
				return 1;
			}
			// Getter group: an option is chosen by the same rules as in the setter group, but no
			// value is popped, and the option's current value is pushed as one integer.
			if (3214 == opcode || 3215 == opcode || 3210 == opcode || opcode == 3182 || opcode == 3204 || opcode == 3206 || 3208 == opcode) {
				shapeType = ScriptCommand.NONE;
				evictLowEntry = IntArrayFactory.NONE;
				if (opcode == 3214) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					int optionId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					shapeType = (ScriptCommand) ArrayUtil.findEntry(AnimationState.getLookup((byte) -14), optionId, (byte) 86);
					if (null == shapeType) {
						if (stage == 7) {
							throw new IllegalStateException();
						}
						throw new RuntimeException(String.format("Unrecognized device option %d", (optionId)));
					}
				}
				if (opcode == 3215) {
					int optionId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					evictLowEntry = (IntArrayFactory) ChatEntry.findById(ClipExtentZ.getDefaultTypes(-1797589488), optionId, (byte) 94);
					if (null == evictLowEntry) {
						if (stage == 7) {
							throw new IllegalStateException();
						}
						throw new RuntimeException(String.format("Unrecognized game option %d", (optionId)));
					}
				}
				if (3210 == opcode) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					int optionId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					shapeType = (ScriptCommand) ArrayUtil.findEntry(AnimationState.getLookup((byte) -74), optionId, (byte) 32);
					if (null == shapeType) {
						if (stage == 7) {
							throw new IllegalStateException();
						}
						evictLowEntry = (IntArrayFactory) ChatEntry.findById(ClipExtentZ.getDefaultTypes(-1810507334), optionId, (byte) 125);
						if (evictLowEntry == null) {
							if (stage == 7) {
								throw new IllegalStateException();
							}
							throw new RuntimeException(String.format("Unrecognized client option %d", (optionId)));
						}
					}
				} else if (3182 == opcode) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					shapeType = ScriptCommand.SLOT_D;
				} else if (opcode == 3204) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					evictLowEntry = IntArrayFactory.SECOND;
				} else if (3206 == opcode) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					evictLowEntry = IntArrayFactory.THIRD;
				} else if (3208 == opcode) {
					evictLowEntry = IntArrayFactory.FOURTH;
				}
				if (evictLowEntry == IntArrayFactory.NONE) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					switch (-1238214547 * shapeType.kind) {
						case 1:
							// Boolean options are pushed as 1 for true and 0 for false.
							value = SettingsHolder.setting.isHideUsername(-1710546206) ? 1 : 0;
							break;
						case 2:
							value = Setting.isMusicOffStatic(SettingsHolder.setting, -229267670) ? 1 : 0;
							break;
						case 3:
							value = SettingsHolder.setting.isMusicEnabled(1173267650) ? 1 : 0;
							break;
						case 4:
							value = SettingsHolder.setting.getAccountIdRaw(-1651441003);
							break;
						case 5:
							value = EventValueSource.getValue(-1109494381);
							break;
						case 6:
							value = Setting.getWorldIdStatic(SettingsHolder.setting, (byte) 76);
							break;
						case 7:
							// The float volume is multiplied by 100 and truncated toward zero, so
							// 0.755 gives 75.5 and pushes 75.
							value = (int) (Setting.getMusicVolumeStatic(SettingsHolder.setting, 1750409696) * 100.0F);
							break;
						case 8:
							value = SettingsHolder.setting.isMutedFlag(1156676432) ? 1 : 0;
							break;
						default:
							throw new RuntimeException(String.format("Unkown device option: %s.", shapeType));
					}
					
				} else {
					switch (evictLowEntry.code * 237669205) {
						case 1:
							value = SettingsHolder.setting.isRememberLogin((byte) -49) ? 1 : 0;
							break;
						case 2:
							value = MainVolumeSource.get((byte) -56);
							break;
						case 3:
							value = SoundEffectVolumeSource.get(-768202707);
							break;
						case 4:
							value = AreaVolumeSource.get(-1275926091);
							break;
						default:
							throw new RuntimeException(String.format("Unkown game option: %s.", evictLowEntry));
					}
					
				}
				// Push step: the pointer is raised by the same amount the pops lowered it, and the
				// value is written one slot below the raised position.
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = value;
				return 1;
			}
			// 3211 consumes no arguments, writes nothing, and reports the opcode as handled.
			if (3211 == opcode) {
				return 1;
			}
			if (3216 == opcode) {
				if (stage == 7) {
					throw new IllegalStateException();
				}
				value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
				// Pushes 1 only when the id resolves to a device option other than NONE. Unlike
				// the setter and getter opcodes, an unknown id pushes 0 instead of throwing.
				shapeType = (ScriptCommand) ArrayUtil.findEntry(AnimationState.getLookup((byte) -46), value, (byte) 48);
				int known = 0;
				if (shapeType != null) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					known = (shapeType != ScriptCommand.NONE) ? 1 : 0;
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = known;
				return 1;
			}
			if (opcode == 3218) {
				if (stage == 7) {
					throw new IllegalStateException();
				}
				value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
				// Same existence test against the game-option lookup: 1 for a resolved option
				// other than NONE, 0 otherwise.
				evictLowEntry = (IntArrayFactory) ChatEntry.findById(ClipExtentZ.getDefaultTypes(-1088561022), value, (byte) 69);
				int known = 0;
				if (evictLowEntry != null) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					known = (evictLowEntry != IntArrayFactory.NONE) ? 1 : 0;
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = known;
				return 1;
			}
			// Range query: min is pushed before max, so afterwards max is on top with min beneath
			// it.
			if (3217 == opcode || opcode == 3219) {
				shapeType = ScriptCommand.NONE;
				evictLowEntry = IntArrayFactory.NONE;
				// -1 is only a placeholder; every path below either overwrites both bounds or
				// throws.
				int min = -1;
				int max = -1;
				if (3217 == opcode) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					int optionId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					shapeType = (ScriptCommand) ArrayUtil.findEntry(AnimationState.getLookup((byte) -100), optionId, (byte) 18);
					if (null == shapeType) {
						if (stage == 7) {
							throw new IllegalStateException();
						}
						throw new RuntimeException(String.format("Unrecognized device option %d", (optionId)));
					}
				}
				if (3219 == opcode) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					int optionId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					evictLowEntry = (IntArrayFactory) ChatEntry.findById(ClipExtentZ.getDefaultTypes(-1935869743), optionId, (byte) 30);
					if (null == evictLowEntry) {
						throw new RuntimeException(String.format("Unrecognized game option %d", (optionId)));
					}
				}
				if (evictLowEntry == IntArrayFactory.NONE) {
					if (stage == 7) {
						throw new IllegalStateException();
					}
					// Ranges are defined for device kinds 1 to 6; any other kind, including 7 and
					// 8, reaches default and throws.
					switch (-1238214547 * shapeType.kind) {
						case 1:
						case 2:
						case 3:
							min = 0;
							max = 1;
							break;
						case 4:
							min = 0;
							// The upper bound is Integer.MAX_VALUE, matching the setter, which
							// clamps only negatives for this kind.
							max = 2147483647;
							break;
						case 5:
							min = 0;
							max = 100;
							break;
						case 6:
							min = 25;
							max = 90;
							break;
						default:
							throw new RuntimeException(String.format("Unkown device option: %s.", shapeType));
					}
					
				} else {
					switch (evictLowEntry.code * 237669205) {
						case 1:
							min = 0;
							max = 1;
							break;
						case 2:
						case 3:
						case 4:
							min = 0;
							max = 100;
							break;
						default:
							throw new RuntimeException(String.format("Unkown game option: %s.", evictLowEntry));
					}
					
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = min;
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = max;
				return 1;
			}
			if (3228 == opcode) {
				if (stage == 7) {
					throw new IllegalStateException();
				}
				// Two strings are popped. The top one becomes text and is passed second, and the
				// one beneath it is passed first, so the script pushes them in call order.
				String text = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
				StringPairHandler.handle((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], text, (byte) -70);
				return 1;
			}
			if (opcode == 3229) {
				if (stage == 7) {
					throw new IllegalStateException();
				}
				TileDrawer.clearGxCache(-1762680857);
				return 1;
			}
			if (opcode == 3220) {
				// Exposes two integer arguments, which are passed to setTrack in stack order.
				ScriptState.intPointer -= 1813431166;
				MusicPlayer.setTrack(ScriptState.intStack[-1782215105 * ScriptState.intPointer], ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1], 1899322263);
				return 1;
			}
			if (opcode == 3221) {
				// Six arguments sit at offsets 0 to 5. The first two are both put into the id
				// list, and the last four are passed as positions.
				ScriptState.intPointer -= 1145326202;
				int region_id = ScriptState.intStack[ScriptState.intPointer * -1782215105];
				int z = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
				int centre_offset_x = ScriptState.intStack[2 + ScriptState.intPointer * -1782215105];
				int centre_offset_y = ScriptState.intStack[3 + -1782215105 * ScriptState.intPointer];
				int x = ScriptState.intStack[4 + ScriptState.intPointer * -1782215105];
				int y = ScriptState.intStack[5 + -1782215105 * ScriptState.intPointer];
				ArrayList<Integer> ids = new ArrayList<Integer>();
				ids.add(region_id);
				ids.add(z);
				client.addEntries(ids, centre_offset_x, centre_offset_y, x, y, (short) 31365);
				return 1;
			}
			if (3222 == opcode) {
				if (stage == 7) {
					throw new IllegalStateException();
				}
				// Exposes four integer arguments, which are passed to rebuildPanels in stack
				// order.
				ScriptState.intPointer -= -668104964;
				RegionMap.rebuildPanels(ScriptState.intStack[ScriptState.intPointer * -1782215105], ScriptState.intStack[1 + ScriptState.intPointer * -1782215105], ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2], ScriptState.intStack[ScriptState.intPointer * -1782215105 + 3], (byte) 4);
				return 1;
			}
			// 2 signals an opcode outside this handler's set, and nothing is read from or written
			// to the stacks on this path.
			return 2;
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException from a branch, including the unknown-option errors above, is
			// rethrown wrapped with this method's tag.
			throw ExceptionWrapper.wrapError(runtimeexception, "nt.bm(" + ')');
		}
	}
	public String getPathText() {
		return this.path;
	}
	/**
	 * Fields are read in a fixed order that must match the record layout: name, path, an unsigned
	 * short, a long, a version-dependent value, then one int. The byte and first int arguments go
	 * straight into GeOffer.
	 */
	ConfigEntry2(Buffer2 buffer, byte b, int i, int version) {
		this.name = buffer.readStringNt(-172143564);
		this.path = buffer.readStringNt(23093900);
		this.revision = Buffer2.readUnsignedShortStatic2(buffer, (byte) 90) * 1825762517;
		this.timestamp = buffer.readLong((byte) 4) * -5833868094237382505L;
		long l;
		// Records with version 1 or lower carry this value as an int read, and later versions as a
		// long read. Either way the result is assigned to l.
		if (version <= 1) {
			l = Buffer2.readInt(buffer, 1898663404);
		} else {
			l = buffer.readLong((byte) 4);
		}
		// The last int is read after l, so in the record it follows the version-dependent field.
		this.settings = (new GeOffer(i, b, 2, l, Buffer2.readInt(buffer, 2112057656), 0, 0L));
	}
	public String getPath() {
		return this.path;
	}
	/**
	 * The int parameter is not read; this returns the same name field as getName().
	 */
	public String getName(int i) {
		try {
			return this.name;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "nt.an(" + ')');
		}
	}
	

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
		// Returns 0 for every input without reading its arguments, a value that runCommand never
		// returns.
		return 0;
	}
}
