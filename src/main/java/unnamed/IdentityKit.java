/*
 * Decodes a kit definition from an opcode stream into a model id list, five body-slot model ids,
 * and paired recolor and retexture tables. The builders load models by id from
 * ConfigEntry2.activeStore, merge them, and then apply the substitution pairs. The readiness
 * checks ask the same store whether those same ids are loaded. Static helpers in the class do
 * three other jobs: fetch and cache struct records and post an event for them, run script opcodes
 * that read state from ClientGlobals.loader or WorldEntry.worldListCache through the ScriptState
 * stacks, and seek a BackingStore.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.events.PostStructComposition;

/**
 * Kit definition decoded from a Buffer2. A kit has a list of head or worn model ids, up to five
 * body-slot model ids, and paired recolor and retexture tables that are applied to whichever model
 * is built from it.
 */
public class IdentityKit extends BaseRecord {
	/**
	 * Returns null when the kit has no model list. Otherwise it loads one part per modelIds entry,
	 * uses a lone part as it is or merges several, then applies each recolor pair and after that
	 * each retexture pair. The guard must be above 689237552, or the first check reached throws
	 * IllegalStateException, which the catch rethrows through ExceptionWrapper.wrapError. With an
	 * empty modelIds the load loop runs no check and a merge of zero parts follows.
	 */
	public ComponentState buildModel(int guard) {
		try {
			if (null == this.modelIds) {
				return null;
			} else {
				ComponentState[] parts = new ComponentState[this.modelIds.length];

				for (int i = 0; i < this.modelIds.length; ++i) {
					if (guard <= 689237552) {
						throw new IllegalStateException();
					}

					// Parts keep modelIds order, so parts[i] comes from modelIds[i].
					parts[i] = ComponentState.loadModel(ConfigEntry2.activeStore, this.modelIds[i], 0);
				}

				ComponentState model;
				// A single part is not wrapped, so the recolor and retexture calls below act
				// directly on the object loadModel returned.
				if (parts.length == 1) {
					if (guard <= 689237552) {
						throw new IllegalStateException();
					}

					model = parts[0];
				} else {
					model = new ComponentState(parts, parts.length);
				}

				if (this.recolorSrc != null) {
					if (guard <= 689237552) {
						throw new IllegalStateException();
					}

					// recolorDst is read at the same index as recolorSrc; the constructor sizes
					// both from one count, so they stay parallel. Example: pairs (a,b) and (c,d)
					// give recolor2(a,b) and then recolor2(c,d).
					for (int i = 0; i < this.recolorSrc.length; ++i) {
						if (guard <= 689237552) {
							throw new IllegalStateException();
						}

						model.recolor2(this.recolorSrc[i], this.recolorDst[i]);
					}
				}

				// Retextures run only after every recolor has been applied.
				if (null != this.textureSrc) {
					for (int i = 0; i < this.textureSrc.length; ++i) {
						if (guard <= 689237552) {
							throw new IllegalStateException();
						}

						model.replaceTexture2(this.textureSrc[i], this.textureDst[i]);
					}
				}

				return model;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "oy.aj(" + ')');
		}
	}


	/**
	 * Always five entries from the constructor. -1 marks an empty slot, and only opcodes 70 to 74
	 * fill slots.
	 */
	final int[] bodySlotIds;

	public static LruCache modelCache = new LruCache(64);
  static TextUtils defaultStore;

	static final int SLOT_MODEL_76 = 76;
	static final int SLOT_MODEL_40 = 40;
	public static final int SLOT_MODEL_72_PUBLIC = 72;
	static final int SLOT_MODEL_72 = 72;
	static final int SLOT_MODEL_77 = 77;
	static final int SLOT_MODEL_78 = 78;
	/**
	 * Stays null unless opcode 5 appears. The builders then return null, and the readiness checks
	 * report true because there is nothing to wait for.
	 */
	final int[] modelIds;
	/**
	 * Null unless opcode 40 was decoded; recolorDst is set in the same step and has the same
	 * length.
	 */
	final short[] recolorSrc;
	final short[] recolorDst;
	/**
	 * Null unless opcode 41 was decoded; textureDst is set with it and has the same length.
	 */
	final short[] textureSrc;
	final short[] textureDst;
	static final int OP_DEFAULT = 1;
	static final int OP_MODELS = 1;
	static final int OP_FLAG = 3;
	/**
	 * Set only by opcode 3, which carries no payload.
	 */
	public final boolean female;
	/**
	 * Holds the decoded kit byte multiplied by -559750687, wrapping as int arithmetic. The
	 * matchers never compare it raw; they multiply it by 757146145 first. When opcode 1 is absent,
	 * the value scaled here is -1.
	 */
	final int kitId;
	static final String SPACER_NAME = "spacer";
	static final String SEPARATOR = ":";

	/**
	 * Returns the RequestSender for id. It looks in RequestSender.cache first; on a miss it
	 * fetches bytes from RequestSender.archive group 34 under id, decodes them and caches the
	 * result. A struct whose getId() is -1 then gets id assigned before a PostStructComposition is
	 * posted through the client callbacks, so listeners see the id. Only lookup errors are wrapped
	 * by the catch; a failure while posting propagates unchanged.
	 */
	public static RequestSender loadComposition(int id, int guard) {
        int key = id;
        int expected = 2015603734;
        RequestSender result;
        try {
            RequestSender cached = (RequestSender) RequestSender.cache.get(key);
            if (null != cached) {
                if (expected != 2015603734) {
                    throw new IllegalStateException();
                }
                result = cached;
            } else {
                byte[] data = RequestSender.archive.fetchBytes(34, key, (byte) 99);
                // Fetch and cache use the same key, so a later call with this id is served from
                // the cache without decoding again.
                RequestSender.cache.put(cached = new RequestSender(new Buffer2(data), key), key);
                result = cached;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "oy.an(" + ')');
        }

        RequestSender struct = result;
        if (struct.getId() == -1) {
            struct.id = id;
			PostStructComposition event = new PostStructComposition();
			event.setStructComposition(struct);
            ClientHolder.client.getCallbacks().post(event);
        }

        return struct;
    }

	/**
	 * Reports whether every non-empty body slot's model is loaded in ConfigEntry2.activeStore. It
	 * keeps looping after a miss, so isLoaded is called for every filled slot. If all five slots
	 * are -1 it returns true. The guard must be below 4, or the first loop pass throws and the
	 * catch wraps the exception.
	 */
	public boolean isBodyReadyChecked(byte guard) {
		try {
			boolean ready = true;

			for (int slot = 0; slot < 5; ++slot) {
				if (guard >= 4) {
					throw new IllegalStateException();
				}

				if (-1 != this.bodySlotIds[slot]) {
					if (guard >= 4) {
						throw new IllegalStateException();
					}

					if (!ConfigEntry2.activeStore.isLoaded(this.bodySlotIds[slot], 0, 728197602)) {
						if (guard >= 4) {
							throw new IllegalStateException();
						}

						ready = false;
					}
				}
			}

			return ready;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "oy.af(" + ')');
		}
	}

	/**
	 * Same test as isBodyReadyChecked, but with no guard and no wrapping: it returns true when
	 * every filled slot reports loaded.
	 */
	public boolean isBodyLoaded() {
		boolean ready = true;

		for (int slot = 0; slot < 5; ++slot) {
			if (-1 != this.bodySlotIds[slot]) {
				if (!ConfigEntry2.activeStore.isLoaded(this.bodySlotIds[slot], 0, 728197602)) {
					ready = false;
				}
			}
		}

		return ready;
	}

	/**
	 * Reads opcode-prefixed fields into locals and assigns the final fields only once the loop
	 * ends. A null buffer or null data skips decoding and leaves every default: no models, no
	 * tables, all slots empty, not female, kit -1.
	 */
	IdentityKit(Buffer2 buffer) {
		int[] models = null;
		short[] recolorFrom = null;
		short[] recolorTo = null;
		short[] retextureFrom = null;
		short[] retextureTo = null;
		// Five -1 entries, so any slot no opcode sets reads as empty.
		int[] bodySlots = new int[]{-1, -1, -1, -1, -1};
		boolean isFemale = false;
		int kit = -1;
		if (buffer != null && null != buffer.data) {
			while (true) {
				// Each opcode is one unsigned byte, and decoding stops only when it reads 0.
				int opcode = buffer.readUnsignedByteChecked(-595759491);
				if (0 == opcode) {
					break;
				}

				int count;
				switch (opcode) {
					case 1:
						// The kit value is one unsigned byte, so it lies in 0 to 255 before
						// scaling.
						kit = buffer.readUnsignedByteChecked(-595759491);
						break;
					case 3:
						isFemale = true;
						break;
					case 5:
						// The count is one unsigned byte, so there are at most 255 models. A
						// repeated opcode 5 replaces the earlier list.
						count = buffer.readUnsignedByteChecked(-595759491);
						models = new int[count];

						for (int i = 0; i < count; ++i) {
							models[i] = buffer.readValueByType(IntMath.DEFAULT_LOADER.type, 556613615);
						}
						break;
					case 40:
						count = buffer.readUnsignedByteChecked(-595759491);
						recolorFrom = new short[count];
						recolorTo = new short[count];

						for (int i = 0; i < count; ++i) {
							// Each value is read as unsigned 16 bits and narrowed to short. For
							// example, 40000 is stored as -25536, so recolor2 receives the signed
							// form.
							recolorFrom[i] = (short) Buffer2.readUnsignedShortStatic2(buffer, (byte) 61);
							recolorTo[i] = (short) Buffer2.readUnsignedShortStatic2(buffer, (byte) 90);
						}
						break;
					case 41:
						count = buffer.readUnsignedByteChecked(-595759491);
						retextureFrom = new short[count];
						retextureTo = new short[count];

						for (int i = 0; i < count; ++i) {
							// Same narrowing as the recolor pairs; the retexture values are read
							// as source then target for each pair.
							retextureFrom[i] = (short) Buffer2.readUnsignedShortStatic2(buffer, (byte) 8);
							retextureTo[i] = (short) Buffer2.readUnsignedShortStatic2(buffer, (byte) 11);
						}
						break;
					case 70:
					case 71:
					case 72:
					case 73:
					case 74:
					case 75:
					case 76:
					case 77:
					case 78:
					case 79:
						// The slot is opcode minus 70, so opcode 72 fills slot 2. Opcodes 75 to 79
						// give indexes 5 to 9, past the five-entry array: their value is still
						// read, which keeps the stream position right, but it is dropped.
						int slotModel = buffer.readValueByType(IntMath.DEFAULT_LOADER.type, -2017696356);
						if (opcode - 70 < bodySlots.length) {
							bodySlots[opcode - 70] = slotModel;
						}
						break;
					default:
						// unknown opcodes are skipped
						break;
				}
			}
		}

		this.modelIds = models;
		this.recolorSrc = recolorFrom;
		this.recolorDst = recolorTo;
		this.textureSrc = retextureFrom;
		this.textureDst = retextureTo;
		this.bodySlotIds = bodySlots;
		this.female = isFemale;
		this.kitId = -559750687 * kit;
	}

	/**
	 * Loads the model of each non-empty body slot into consecutive entries and always merges them,
	 * even one part or none, unlike buildModel. It then applies recolors and retextures in the
	 * same way. The guard must be below -1992977530, or the first check throws and the catch wraps
	 * it.
	 */
	public ComponentState buildBodyModel(int guard) {
		try {
			ComponentState[] parts = new ComponentState[5];
			int count = 0;

			for (int slot = 0; slot < 5; ++slot) {
				if (guard >= -1992977530) {
					throw new IllegalStateException();
				}

				if (-1 != this.bodySlotIds[slot]) {
					if (guard >= -1992977530) {
						throw new IllegalStateException();
					}

					// count advances only for filled slots, so parts stays packed. Example: slots
					// {-1, 10, -1, 12, -1} give parts[0] from 10 and parts[1] from 12, with count
					// 2.
					parts[count++] = ComponentState.loadModel(ConfigEntry2.activeStore, this.bodySlotIds[slot], 0);
				}
			}

			// When no slot is filled, count is 0 and a merge of zero parts is still built and
			// returned.
			ComponentState model = new ComponentState(parts, count);
			if (this.recolorSrc != null) {
				if (guard >= -1992977530) {
					throw new IllegalStateException();
				}

				for (int i = 0; i < this.recolorSrc.length; ++i) {
					if (guard >= -1992977530) {
						throw new IllegalStateException();
					}

					model.recolor2(this.recolorSrc[i], this.recolorDst[i]);
				}
			}

			if (this.textureSrc != null) {
				if (guard >= -1992977530) {
					throw new IllegalStateException();
				}

				for (int i = 0; i < this.textureSrc.length; ++i) {
					if (guard >= -1992977530) {
						throw new IllegalStateException();
					}

					model.replaceTexture2(this.textureSrc[i], this.textureDst[i]);
				}
			}

			return model;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "oy.ac(" + ')');
		}
	}

	/**
	 * In mode 1 this is true when id plus 7 equals kitId times 757146145; any other mode compares
	 * id itself. Example: if the product is 10, mode 1 matches id 3 and other modes match id 10.
	 * The multiplication wraps as int arithmetic.
	 */
	public boolean matchesKitId(int id, int mode) {
		if (mode == 1) {
			return id + 7 == 757146145 * this.kitId;
		} else {
			return id == this.kitId * 757146145;
		}
	}

	/**
	 * Same test as matchesKitId, case for case.
	 */
	public boolean matchesKitIdAlt(int id, int mode) {
		if (mode == 1) {
			return id + 7 == 757146145 * this.kitId;
		} else {
			return id == this.kitId * 757146145;
		}
	}

	/**
	 * True when modelIds is null. Otherwise it is true only if every id reports loaded, and each
	 * id is checked even after a miss.
	 */
	public boolean isModelsReady() {
		if (this.modelIds == null) {
			return true;
		} else {
			boolean ready = true;

			for (int i = 0; i < this.modelIds.length; ++i) {
				if (!ConfigEntry2.activeStore.isLoaded(this.modelIds[i], 0, 728197602)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Same test as isModelsReady.
	 */
	public boolean isModelsLoaded() {
		if (this.modelIds == null) {
			return true;
		} else {
			boolean ready = true;

			for (int i = 0; i < this.modelIds.length; ++i) {
				if (!ConfigEntry2.activeStore.isLoaded(this.modelIds[i], 0, 728197602)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Same test as isModelsReady.
	 */
	public boolean isModelsCached() {
		if (this.modelIds == null) {
			return true;
		} else {
			boolean ready = true;

			for (int i = 0; i < this.modelIds.length; ++i) {
				if (!ConfigEntry2.activeStore.isLoaded(this.modelIds[i], 0, 728197602)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Same steps as buildModel, without guard checks or error wrapping. A single part is returned
	 * with the substitutions applied to it in place.
	 */
	public ComponentState buildModelData() {
		if (null == this.modelIds) {
			return null;
		} else {
			ComponentState[] parts = new ComponentState[this.modelIds.length];

			int i;
			ComponentState model;
			for (i = 0; i < this.modelIds.length; ++i) {
				parts[i] = ComponentState.loadModel(ConfigEntry2.activeStore, this.modelIds[i], 0);
			}

			if (parts.length == 1) {
				model = parts[0];
			} else {
				model = new ComponentState(parts, parts.length);
			}

			if (this.recolorSrc != null) {
				for (i = 0; i < this.recolorSrc.length; ++i) {
					model.recolor2(this.recolorSrc[i], this.recolorDst[i]);
				}
			}

			if (null != this.textureSrc) {
				for (i = 0; i < this.textureSrc.length; ++i) {
					model.replaceTexture2(this.textureSrc[i], this.textureDst[i]);
				}
			}

			return model;
		}
	}

	/**
	 * Same steps as buildModelData; the result is built by the same loads and merge, not copied
	 * from another model.
	 */
	public ComponentState buildModelDataCopy() {
		if (null == this.modelIds) {
			return null;
		} else {
			ComponentState[] parts = new ComponentState[this.modelIds.length];

			int i;
			ComponentState model;
			for (i = 0; i < this.modelIds.length; ++i) {
				parts[i] = ComponentState.loadModel(ConfigEntry2.activeStore, this.modelIds[i], 0);
			}

			if (parts.length == 1) {
				model = parts[0];
			} else {
				model = new ComponentState(parts, parts.length);
			}

			if (this.recolorSrc != null) {
				for (i = 0; i < this.recolorSrc.length; ++i) {
					model.recolor2(this.recolorSrc[i], this.recolorDst[i]);
				}
			}

			if (null != this.textureSrc) {
				for (i = 0; i < this.textureSrc.length; ++i) {
					model.replaceTexture2(this.textureSrc[i], this.textureDst[i]);
				}
			}

			return model;
		}
	}

	/**
	 * Same steps as buildModelData.
	 */
	public ComponentState buildModelDataAlt() {
		if (this.modelIds == null) {
			return null;
		} else {
			ComponentState[] parts = new ComponentState[this.modelIds.length];

			int i;
			for (i = 0; i < this.modelIds.length; ++i) {
				parts[i] = ComponentState.loadModel(ConfigEntry2.activeStore, this.modelIds[i], 0);
			}

			ComponentState model;
			if (parts.length == 1) {
				model = parts[0];
			} else {
				model = new ComponentState(parts, parts.length);
			}

			if (this.recolorSrc != null) {
				for (i = 0; i < this.recolorSrc.length; ++i) {
					model.recolor2(this.recolorSrc[i], this.recolorDst[i]);
				}
			}

			if (this.textureSrc != null) {
				for (i = 0; i < this.textureSrc.length; ++i) {
					model.replaceTexture2(this.textureSrc[i], this.textureDst[i]);
				}
			}

			return model;
		}
	}

	/**
	 * Same test as isModelsReady, except that a guard of 0 throws even when modelIds is null, and
	 * errors are wrapped. Any other guard value is accepted. An empty modelIds returns true
	 * without reaching a check.
	 */
	public boolean areModelsReadyChecked(byte guard) {
		try {
			if (this.modelIds == null) {
				if (guard == 0) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				boolean ready = true;

				for (int i = 0; i < this.modelIds.length; ++i) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					if (!ConfigEntry2.activeStore.isLoaded(this.modelIds[i], 0, 728197602)) {
						if (guard == 0) {
							throw new IllegalStateException();
						}

						ready = false;
					}
				}

				return ready;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "oy.aq(" + ')');
		}
	}

	/**
	 * Same test as isBodyLoaded.
	 */
	public boolean isBodyReadyAll() {
		boolean ready = true;

		for (int slot = 0; slot < 5; ++slot) {
			if (-1 != this.bodySlotIds[slot]) {
				if (!ConfigEntry2.activeStore.isLoaded(this.bodySlotIds[slot], 0, 728197602)) {
					ready = false;
				}
			}
		}

		return ready;
	}

	/**
	 * Same test as isBodyLoaded.
	 */
	public boolean isBodyReadyAlt() {
		boolean ready = true;

		for (int slot = 0; slot < 5; ++slot) {
			if (-1 != this.bodySlotIds[slot]) {
				if (!ConfigEntry2.activeStore.isLoaded(this.bodySlotIds[slot], 0, 728197602)) {
					ready = false;
				}
			}
		}

		return ready;
	}

	/**
	 * Same steps as buildBodyModel, without guard checks or error wrapping.
	 */
	public ComponentState buildBodyModelCompact() {
		ComponentState[] parts = new ComponentState[5];
		int count = 0;

		int i;
		for (i = 0; i < 5; ++i) {
			if (-1 != this.bodySlotIds[i]) {
				parts[count++] = ComponentState.loadModel(ConfigEntry2.activeStore, this.bodySlotIds[i], 0);
			}
		}

		ComponentState model = new ComponentState(parts, count);
		if (this.recolorSrc != null) {
			for (i = 0; i < this.recolorSrc.length; ++i) {
				model.recolor2(this.recolorSrc[i], this.recolorDst[i]);
			}
		}

		if (this.textureSrc != null) {
			for (i = 0; i < this.textureSrc.length; ++i) {
				model.replaceTexture2(this.textureSrc[i], this.textureDst[i]);
			}
		}

		return model;
	}

	/**
	 * Runs one script opcode against the ScriptState int and string stacks. It returns 1 when the
	 * opcode has a branch here and 2 otherwise; for example, 3900 returns 2. Opcodes 3800 and 3801
	 * select ClientGlobals.loader, and the later 38xx branches below 3850 read it, so a selecting
	 * opcode must run first. Opcodes 3850 and 3851 likewise select WorldEntry.worldListCache for
	 * 3852 to 3861. A guard of 1251943301 makes most branches throw, and the catch wraps the
	 * exception.
	 */
	static int runScriptOp(int opcode, CacheMode mode, boolean enabled, int guard) {
		try {
			int index;
			int second;
			// When Mode3.owner exists, pushes 1 and selects it. Otherwise it pushes 0 and leaves
			// the current selection unchanged, so the script can branch on the flag.
			if (3800 == opcode) {
				if (guard == 1251943301) {
					throw new IllegalStateException();
				} else if (Mode3.owner != null) {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
					ClientGlobals.loader = Mode3.owner;
					return 1;
				} else {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
					return 1;
				}
			} else {
				if (3801 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						// Pops a slot index into client.loaders. An index out of range throws
						// ArrayIndexOutOfBoundsException, which the catch wraps.
						index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						if (client.loaders[index] != null) {
							if (guard == 1251943301) {
								throw new IllegalStateException();
							}

							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
							ClientGlobals.loader = client.loaders[index];
						} else {
							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
						}

						return 1;
					}
				} else if (3802 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						// String results go to stringStack through Record.stackPointer, which
						// moves independently of the int pointer.
						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ClientGlobals.loader.name;
						return 1;
					}
				} else if (3803 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						// Booleans are pushed as 1 or 0.
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.enabled ? 1 : 0;
						return 1;
					}
				} else if (opcode == 3804) {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.id;
					return 1;
				} else if (3805 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.level;
						return 1;
					}
				} else if (3806 == opcode) {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.width;
					return 1;
				} else if (3807 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.height;
						return 1;
					}
				} else if (3809 == opcode) {
					// The stored count is multiplied by -1922445987 on the way out. The size,
					// total and max branches below do the same with their own constants.
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.count * -1922445987;
					return 1;
				} else if (opcode == 3810) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						// Pops an index and pushes the loader name at that index; the index must
						// lie inside names.
						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ClientGlobals.loader.names[index];
						return 1;
					}
				} else if (3811 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.values[index];
						return 1;
					}
				} else if (opcode == 3812) {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 63447485 * ClientGlobals.loader.size;
					return 1;
				} else if (opcode == 3813) {
					index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ClientGlobals.loader.labels[index];
					return 1;
				} else if (3814 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						// Reads three consecutive ints from the lowered stack pointer: index, key
						// and fallback in that order.
						ScriptState.intPointer -= -1574820547;
						index = ScriptState.intStack[ScriptState.intPointer * -1782215105];
						int key = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
						int fallback = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2];
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.lookup(index, key, fallback, -177041663);
						return 1;
					}
				} else if (opcode == 3815) {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 767991225 * ClientGlobals.loader.total;
					return 1;
				} else if (opcode == 3816) {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.max * 1991937711;
					return 1;
				} else if (3817 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.lookupByName((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], -495845957);
						return 1;
					}
				} else if (3818 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						// Reads the top int as an index and overwrites that same slot with the
						// value, leaving the pointer where it was.
						ScriptState.intStack[ScriptState.intPointer * -1782215105 - 1] = Handler.valuesOf(ClientGlobals.loader, 1399932577)[ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1]];
						return 1;
					}
				} else if (3819 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						// Lowers the pointer and reads two consecutive ints, which are passed to
						// queueActionPacket with the second one first.
						ScriptState.intPointer -= 1813431166;
						index = ScriptState.intStack[ScriptState.intPointer * -1782215105];
						second = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
						StringObjectSorter.queueActionPacket(second, index, -373015928);
						return 1;
					}
				} else if (3820 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientGlobals.loader.flags[index];
						return 1;
					}
				} else if (opcode == 3821) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						ScriptState.intPointer -= -1574820547;
						index = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
						boolean flag;
						// The second int counts as true only when it equals 1; any other value
						// gives false.
						if (1 == ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1]) {
							if (guard == 1251943301) {
								throw new IllegalStateException();
							}

							flag = true;
						} else {
							flag = false;
						}

						boolean toggled = flag;
						// The action is sent and the opcode counts as handled.
						ComponentOps.sendChildAction(ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2], index, toggled, (byte) 1);
						return 1;
					}
				}

				if (opcode == 3822) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						int[] ints = ScriptState.intStack;
						// The destination slot is fixed before the hidden lookup, so the pointer
						// moves whether the value turns out 1 or 0.
						int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
						int value;
						if (ClientGlobals.loader.hidden[index]) {
							if (guard == 1251943301) {
								throw new IllegalStateException();
							}

							value = 1;
						} else {
							value = 0;
						}

						ints[slot] = value;
						return 1;
					}
				} else if (opcode == 3850) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						if (null != Trig.cacheLoader) {
							if (guard == 1251943301) {
								throw new IllegalStateException();
							}

							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
							// Selection only changes on success; with no cacheLoader the previous
							// worldListCache stays selected.
							WorldEntry.worldListCache = Trig.cacheLoader;
						} else {
							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
						}

						return 1;
					}
				} else if (3851 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						if (null != client.drawings[index]) {
							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
							WorldEntry.worldListCache = client.drawings[index];
							// Stores the chosen index, scaled, in LoginControl.counter. Opcode
							// 3859 reads it back when sending an interface option, so 3859 depends
							// on an earlier successful 3851.
							LoginControl.counter = 1985175463 * index;
						} else {
							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
						}

						return 1;
					}
				} else if (opcode == 3852) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = WorldEntry.worldListCache.name;
						return 1;
					}
				} else if (3853 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = WorldEntry.worldListCache.minJoinRank;
						return 1;
					}
				} else if (opcode == 3854) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = WorldEntry.worldListCache.rank;
						return 1;
					}
				} else if (opcode == 3855) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Drawing.countMembersStatic(WorldEntry.worldListCache, 1427164597);
						return 1;
					}
				} else if (opcode == 3856) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						// Pops a member index and pushes that member's display name; the index
						// must lie inside the members list.
						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ((ClanMember) WorldEntry.worldListCache.members.get(index)).player.getDisplayName((byte) 111);
						return 1;
					}
				} else if (3857 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ((ClanMember) WorldEntry.worldListCache.members.get(index)).rankValue;
						return 1;
					}
				} else if (opcode == 3858) {
					index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ((ClanMember) WorldEntry.worldListCache.members.get(index)).world * -597367327;
					return 1;
				} else if (opcode == 3859) {
					index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					ModelLoader2.sendInterfaceOption(LoginControl.counter * -1451796457, index, -191417630);
					return 1;
				} else if (3860 == opcode) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						// Pops a name from the string stack and pushes the index that
						// findMemberIndex returns for it.
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = WorldEntry.worldListCache.findMemberIndex((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], -1312561834);
						return 1;
					}
				} else if (opcode == 3861) {
					if (guard == 1251943301) {
						throw new IllegalStateException();
					} else {
						// Same in-place pattern as 3818: the top int is replaced by the sorted
						// member index at that position.
						ScriptState.intStack[ScriptState.intPointer * -1782215105 - 1] = WorldEntry.worldListCache.getSortedMemberIndices(1336672660)[ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1]];
						return 1;
					}
				} else {
					int[] stack;
					int top;
					if (opcode == 3890) {
						stack = ScriptState.intStack;
						top = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
						// Pushes 1 when MenuFactory.active is set and 0 otherwise.
						if (MenuFactory.active != null) {
							if (guard == 1251943301) {
								throw new IllegalStateException();
							} else {
								index = 1;
							}
						} else {
							index = 0;
						}

						stack[top] = index;
						return 1;
					} else {
						// No branch matched, so the stacks are untouched.
						return 2;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "oy.bv(" + ')');
		}
	}

	/**
	 * Seeks the handle first and only then records the position, multiplied by a constant, so an
	 * IOException from seek leaves the stored position unchanged.
	 */
	public static void seekTo(BackingStore store, long position) throws IOException {
		store.handle.seek(position);
		store.position = position * -8546096253560059743L;
	}

	/**
	 * Same test as matchesKitId. A match with any guard other than -380987237 throws, wrapped by
	 * the catch, while a non-match returns false whatever the guard is.
	 */
	public boolean hasKitId(int id, int mode, int guard) {
		try {
			boolean matches;
			if (mode == 1) {
				if (id + 7 == 757146145 * this.kitId) {
					if (guard != -380987237) {
						throw new IllegalStateException();
					}

					matches = true;
				} else {
					matches = false;
				}

				return matches;
			} else {
				if (id == this.kitId * 757146145) {
					if (guard != -380987237) {
						throw new IllegalStateException();
					}

					matches = true;
				} else {
					matches = false;
				}

				return matches;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "oy.az(" + ')');
		}
	}

	public static boolean areModelsReady(IdentityKit kit) {
		if (kit == null) {
			kit.buildBodyModelCompact();
		}

		// From here on, the same test as isModelsReady is applied to the given kit.
		if (kit.modelIds == null) {
			return true;
		} else {
			boolean ready = true;

			for (int i = 0; i < kit.modelIds.length; ++i) {
				if (!ConfigEntry2.activeStore.isLoaded(kit.modelIds[i], 0, 728197602)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Creates a ScriptEventBuilderImpl whose source is the given loader; no other field is set
	 * here.
	 */
	public static ScriptEventBuilderImpl createLoader(CacheLoader source, byte guard) {
		try {
			ScriptEventBuilderImpl builder = new ScriptEventBuilderImpl();
			builder.source = source;
			return builder;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "oy.an(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		// Returns 0 for every input and reads none of its parameters.
		return 0;
	}
}
