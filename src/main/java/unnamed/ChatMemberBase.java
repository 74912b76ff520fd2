/*
 * Keeps a chat member's current and previous names as LookupKey values, orders members by current
 * name, and returns names as text. Most text getters give "" for an absent name, but getPrevName
 * gives null. initNames sets both names and then posts a NameableNameChanged event through the
 * client callbacks; assignNames, storeNames and replaceNames set them without posting. A static
 * placeTileObject looks up the scene object of a given kind at a tile and chains a new
 * ClientConfig onto it, with SceneCamera.validatePlacement called before and updatePlacement
 * after. Many methods wrap a RuntimeException with ExceptionWrapper.wrapError and a short tag.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

/**
 * Comparable is raw, so compareTo and the boxed compare methods cast their argument to
 * ChatMemberBase; any other type fails with ClassCastException.
 */
public class ChatMemberBase extends ListNode implements Comparable, Nameable {
	static int sequence;

	/**
	 * May be null; getPrevName then returns null, while the prev-name text getters return "".
	 */
	LookupKey prevName;
	/**
	 * The constructor leaves this null. The text getters handle null, but getName and every
	 * compare method dereference it, so those need a name to be set first.
	 */
	LookupKey name;

	public LookupKey getRawName() {
		return this.name;
	}

	/**
	 * The guard argument is ignored; the name is returned as stored.
	 */
	public LookupKey getRawNameChecked(short guard) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rq.bx(" + ')');
		}
	}

	public int compareNamesBoxed(Object other) {
		return this.compareNameTo((ChatMemberBase)other, 1591008530);
	}

	/**
	 * A null newName is rejected before either field is written, so a failed call keeps the old
	 * names. The NullPointerException is wrapped by the catch.
	 */
	void initNames(LookupKey newName, LookupKey oldName, byte guard) {
		try {
			if(newName == null) {
				throw new NullPointerException();
			} else {
				this.name = newName;
				this.prevName = oldName;
				// Posting after both fields are assigned means listeners reading the member see
				// the new pair.
				this.postNameChanged(-1);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rq.bd(" + ')');
		}
	}

	/**
	 * Delegates to LookupKey.compareKeys on the two current names; the guard is not used, and a
	 * null name on either side fails inside the wrapped try.
	 */
	public int compareNameTo(ChatMemberBase other, int guard) {
		try {
			return this.name.compareKeys(other.name, 1940021189);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rq.ae(" + ')');
		}
	}

	/**
	 * Returns the buffer's loaded flag; a null buffer throws NullPointerException.
	 */
	public static boolean isEnabled(IndexBuffer tiles) {
		return tiles.loaded;
	}

	@Override
	public int compareTo(Object other) {
		try {
			return this.compareNameTo((ChatMemberBase)other, -1848623748);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rq.compareTo(" + ')');
		}
	}

	// Replaces the renderable of the scene object of the given kind at the tile; returns whether one was found.
	static boolean placeTileObject(int plane, int x, int y, int type, int orientation, int kind, int data, int guard) {
		// Called outside the try, so exceptions from validation are not wrapped.
		SceneCamera.validatePlacement(plane, x, y, type, orientation, kind, data);

		boolean result;
		try {
			SceneCamera scene = ArrayCounter.cachedRegion.scene;
			if(NameKind.WALL.value * -100303591 == kind) {
				// In every branch, passing guard -1215068315 throws IllegalStateException before
				// any change is made.
				if(guard == -1215068315) {
					throw new IllegalStateException();
				}

				ClientHolder holder = scene.getClientHolder(plane, x, y);
				if(holder != null) {
					if(guard == -1215068315) {
						throw new IllegalStateException();
					}

					int identity = SoundFactory.toIdentity(4639271266160300147L * holder.key);
					// TYPE_2 walls get two configs: A with orientation + 4, and B with
					// (orientation + 1) & 3, since + binds tighter than &. For orientation 3, A
					// gets 7 and B gets 0.
					if(-2004124295 * ComponentType.TYPE_2.id == type) {
						if(guard == -1215068315) {
							throw new IllegalStateException();
						}

						// Each new ClientConfig takes the previous config as its last argument, so
						// it is chained rather than dropped.
						holder.configA = new ClientConfig(ArrayCounter.cachedRegion, identity, 2, orientation + 4, plane, x, y, data, false, holder.configA);
						holder.configB = new ClientConfig(ArrayCounter.cachedRegion, identity, 2, orientation + 1 & 3, plane, x, y, data, false, holder.configB);
					} else {
						holder.configA = new ClientConfig(ArrayCounter.cachedRegion, identity, type, orientation, plane, x, y, data, false, holder.configA);
					}

					SceneCamera.updatePlacement(plane, x, y, type, orientation, kind, data);
					return true;
				}
			} else if(kind == -100303591 * NameKind.WALL_DECORATION.value) {
				if(guard == -1215068315) {
					throw new IllegalStateException();
				}

				ModelSet modelSet = scene.getModelSet(plane, x, y);
				if(modelSet != null) {
					if(guard == -1215068315) {
						throw new IllegalStateException();
					}

					int identity = SoundFactory.toIdentity(-1809227209716697135L * modelSet.key);
					// TYPE_4 and TYPE_5 skip the inner checks and reach the shared assignment
					// below, which keeps the orientation unchanged.
					if(ComponentType.TYPE_4.id * -2004124295 != type) {
						if(guard == -1215068315) {
							throw new IllegalStateException();
						}

						if(type != ComponentType.TYPE_5.id * -2004124295) {
							if(-2004124295 * ComponentType.TYPE_6.id == type) {
								modelSet.configA = new ClientConfig(ArrayCounter.cachedRegion, identity, 4, orientation + 4, plane, x, y, data, false, modelSet.configA);
								SceneCamera.updatePlacement(plane, x, y, type, orientation, kind, data);
								return true;
							}

							// TYPE_7 shifts the orientation by two quarter-turns. For orientation
							// 3: (3 + 2) & 3 = 1, and 4 + 1 = 5.
							if(ComponentType.TYPE_7.id * -2004124295 == type) {
								modelSet.configA = new ClientConfig(ArrayCounter.cachedRegion, identity, 4, 4 + (orientation + 2 & 3), plane, x, y, data, false, modelSet.configA);
								SceneCamera.updatePlacement(plane, x, y, type, orientation, kind, data);
								return true;
							}

							// TYPE_8 sets both configs, using the TYPE_6 orientation for A and the
							// TYPE_7 orientation for B.
							if(type == -2004124295 * ComponentType.TYPE_8.id) {
								if(guard == -1215068315) {
									throw new IllegalStateException();
								}

								modelSet.configA = new ClientConfig(ArrayCounter.cachedRegion, identity, 4, orientation + 4, plane, x, y, data, false, modelSet.configA);
								modelSet.configB = new ClientConfig(ArrayCounter.cachedRegion, identity, 4, 4 + (orientation + 2 & 3), plane, x, y, data, false, modelSet.configB);
							}

							// Reached by TYPE_8 and by any type not matched above; the latter
							// still returns true but installs no config.
							SceneCamera.updatePlacement(plane, x, y, type, orientation, kind, data);
							return true;
						}

						if(guard == -1215068315) {
							throw new IllegalStateException();
						}
					}

					modelSet.configA = new ClientConfig(ArrayCounter.cachedRegion, identity, 4, orientation, plane, x, y, data, false, modelSet.configA);
					SceneCamera.updatePlacement(plane, x, y, type, orientation, kind, data);
					return true;
				}
			} else if(kind == NameKind.DECORATION.value * -100303591) {
				if(guard == -1215068315) {
					throw new IllegalStateException();
				}

				TileDecor decor = scene.getTileDecor(plane, x, y);
				// TYPE_11 is remapped to TYPE_10 before the null check, so the remapped type is
				// also the one passed to updatePlacement.
				if(-2004124295 * ComponentType.TYPE_11.id == type) {
					if(guard == -1215068315) {
						throw new IllegalStateException();
					}

					type = -2004124295 * ComponentType.TYPE_10.id;
				}

				if(decor != null) {
					if(guard == -1215068315) {
						throw new IllegalStateException();
					}

					decor.config = new ClientConfig(ArrayCounter.cachedRegion, SoundFactory.toIdentity(6707260417849926013L * decor.key), type, orientation, plane, x, y, data, false, decor.config);
					SceneCamera.updatePlacement(plane, x, y, type, orientation, kind, data);
					return true;
				}
			} else if(kind == -100303591 * NameKind.GROUND_DECORATION.value) {
				if(guard == -1215068315) {
					throw new IllegalStateException();
				}

				WorldState worldState = scene.getWorldState(plane, x, y);
				if(worldState != null) {
					if(guard == -1215068315) {
						throw new IllegalStateException();
					}

					// Ground objects always get type 22, whatever type was passed in.
					worldState.renderable = new ClientConfig(ArrayCounter.cachedRegion, SoundFactory.toIdentity(9217623431926299727L * worldState.hash), 22, orientation, plane, x, y, data, false, worldState.renderable);
					SceneCamera.updatePlacement(plane, x, y, type, orientation, kind, data);
					return true;
				}
			}

			// An unknown kind or an empty slot still calls updatePlacement, then reports false.
			SceneCamera.updatePlacement(plane, x, y, type, orientation, kind, data);
			result = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rq.dl(" + ')');
		}

		return result;
	}

	@Override
	public String getName() {
		// Unlike getNameText, this does not check for null, so it needs name to be set.
		return this.getNameObj().getSourceLabel();
	}

	public int compareNamesAlt(Object other) {
		return this.compareNameTo((ChatMemberBase)other, -295140401);
	}

	/**
	 * The text getters differ only in the byte passed to getRawText.
	 */
	public String getNameText() {
		if(this.name == null) {
			return "";
		} else {
			return this.name.getRawText((byte)60);
		}
	}

	/**
	 * Same comparison as compareNameTo, but exceptions are not wrapped.
	 */
	public int compareNameWith(ChatMemberBase other) {
		return this.name.compareKeys(other.name, -239240644);
	}

	public int compareNameRank(ChatMemberBase other) {
		return this.name.compareKeys(other.name, -673847401);
	}

	public String getNameLabel() {
		if(this.name == null) {
			return "";
		} else {
			return this.name.getRawText((byte)29);
		}
	}

	public int compareNameAlt(ChatMemberBase other) {
		return this.name.compareKeys(other.name, 2118120072);
	}

	public LookupKey getPrevNameObj() {
		return this.prevName;
	}

	public LookupKey getNameObj() {
		return this.name;
	}

	public String getNameKey() {
		if(this.name == null) {
			return "";
		} else {
			return this.name.getRawText((byte)40);
		}
	}

	public String getPrevNameTextChecked(int guard) {
		try {
			if(this.prevName == null) {
				return "";
			} else {
				return this.prevName.getRawText((byte)118);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rq.bs(" + ')');
		}
	}

	/**
	 * Like initNames but posts no NameableNameChanged event; storeNames and replaceNames behave
	 * the same way.
	 */
	void assignNames(LookupKey newName, LookupKey oldName) {
		if(newName == null) {
			throw new NullPointerException();
		} else {
			this.name = newName;
			this.prevName = oldName;
		}
	}

	public String getPrevNameLabel() {
		if(this.prevName == null) {
			return "";
		} else {
			return this.prevName.getRawText((byte)27);
		}
	}

	ChatMemberBase() {}

	/**
	 * The guard is unused. This needs ClientHolder.client to be set; the event carries this
	 * member.
	 */
	public void postNameChanged(int guard) {
		NameableNameChanged changed = new NameableNameChanged(this);
		ClientHolder.client.getCallbacks().post(changed);
	}

	void storeNames(LookupKey newName, LookupKey oldName) {
		if(newName == null) {
			throw new NullPointerException();
		} else {
			this.name = newName;
			this.prevName = oldName;
		}
	}

	public String getPrevNameText() {
		if(this.prevName == null) {
			return "";
		} else {
			return this.prevName.getRawText((byte)96);
		}
	}

	public static String getNameTextOf(ChatMemberBase member, int guard) {
		// For a non-null member, this gives the same result as getNameTextChecked, including the
		// guard 294366159 throw when name is null.
		if(member != null) {
			try {
				if(member.name == null) {
					if(guard == 294366159) {
						throw new IllegalStateException();
					}

					return "";
				}

				return member.name.getRawText((byte)43);
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "rq.bc(" + ')');
			}
		} else {
			return member.getNameTextChecked(guard);
		}
	}

	void replaceNames(LookupKey newName, LookupKey oldName) {
		if(newName == null) {
			throw new NullPointerException();
		} else {
			this.name = newName;
			this.prevName = oldName;
		}
	}

	@Override
	public String getPrevName() {
		LookupKey previous = this.getPrevNameObj();
		return previous == null?null:previous.getSourceLabel();
	}

	public String getNameTextChecked(int guard) {
		try {
			if(this.name == null) {
				// With this guard value, a missing name throws IllegalStateException, which the
				// catch then wraps; any other guard returns "".
				if(guard == 294366159) {
					throw new IllegalStateException();
				} else {
					return "";
				}
			} else {
				return this.name.getRawText((byte)43);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rq.bc(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public LookupKey getUsername() {
		// Always returns null, whatever name is stored.
		return null;
	}

	/**
	 * Always returns false without touching the scene, unlike placeTileObject.
	 */
	public static boolean applyObjectChange(int plane, int x, int y, int shape, int rotation, int layer, int animationId, int guard) {
		return false;
	}
}
