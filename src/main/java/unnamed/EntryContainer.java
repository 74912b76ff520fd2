/*
 * Holds a list of PlayerActor objects together with a shared template: tint, offset and move
 * target, owner buffer, movement mode, animation state and three menu options, plus an encoded
 * tile position and a delay word. The create methods build a new actor from the template and place
 * it relative to an Entry's base, while addEntity and the despawning remove methods keep the list
 * in step with the RuneLite spawn and despawn callbacks. Setter methods change a template field
 * and then push the same value to each listed actor, and the reset methods restore defaults and
 * push those instead. Text, chat, movement and visibility methods fan one request out across the
 * list and may post one chat line through ScriptEventBuilderImpl. The static localPlayer field is
 * set when the local player's actor spawns and is cleared on its despawn, by clearLocalPlayer or
 * by resetAll.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

/**
 * Answers the SpriteData queries from position alone: the x, y or plane field, each read through
 * its own multiplier.
 */
public class EntryContainer implements SpriteData {
	/**
	 * Static, so it is shared by every container: onPlayerSpawned sets it, and onPlayerDespawned,
	 * clearLocalPlayer and resetAll clear it.
	 */
	public static PlayerActor localPlayer;
	/**
	 * Template tint, where null means none. The create methods give each new actor a separate
	 * ModelUtil built from it, so later changes reach existing actors only through the area
	 * methods, which update both.
	 */
	ModelUtil tint;
	/**
	 * Stored as the constructor index times -1573146095 and read back times -124158223, then
	 * compared with client.localPlayerIndex and client.cameraTargetId, each read through its own
	 * multiplier.
	 */
	int ownerIndex;
	/**
	 * Tile whose x, y and plane are stored encoded. x is read times 677168271 and y times
	 * -261944913. Plane is written times 87548425 and read times -1865135047 by the getters and
	 * times 1370355843 when copied into actor health. Keep each writer and reader constant exactly
	 * as written.
	 */
	Tile2 position;
	/**
	 * Raw ArrayList with an initial capacity of one. Elements are cast to PlayerActor or Actor2 on
	 * each read, so anything else stored here fails at the first loop that reaches it.
	 */
	final ArrayList entities;
	/**
	 * Shared ModelState that is reset in place and never replaced. applyAnimation passes this same
	 * instance to each actor.
	 */
	ModelState animation;
	Buffer2 owner;
	/**
	 * Starts as three empty strings. The setters replace it with a copy of the caller's array, so
	 * its length can then differ from three.
	 */
	String[] options;
	/**
	 * The only writes in this class set it to 0, in the resetTo and resetWithIndex methods.
	 */
	byte state;
	int offsetX;
	/**
	 * Encoded word. When it reads -1 through 1214033277, hasFlag, isEnabled and isActive return
	 * true. updateStatus packs position into it, and setEntityStep unpacks it back.
	 */
	int delay;
	/**
	 * Copied into movementModes[0] of each actor by the reset and create methods. The reset
	 * methods set it back to MoveMode.ON.
	 */
	MoveMode movementMode;
	int offsetY;
	/**
	 * Final, so it is only mutated: setFields fills it from setOffset, setDestination and
	 * setBaseOffset, and SpotAnim.clearAll empties it on resets.
	 */
	final SpotAnim moveTarget;
	static final int VALUE_1006 = 1006;
	public static final int VALUE_34 = 34;
	static final int VALUE_21 = 21;

	@Override
	public int getValueAt(int guard) {
		try {
			return this.position.plane * -1865135047;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ab(" + ')');
		}
	}

	/**
	 * Restores each template field to its default and pushes those defaults onto every listed
	 * actor. The offsets become the same words that setOffset(-1, -1, ...) would store, which
	 * matches the applyOffset(-1, -1, ...) call made per actor. guard must be below 688285797
	 * whenever the list is non-empty, otherwise the first iteration throws IllegalStateException,
	 * which the catch rethrows wrapped.
	 */
	void resetState(int guard)
	{
		try {
			this.tint = null;
			this.offsetX = -563223629;
			this.offsetY = -1950703847;
			// Empties the existing move target object in place, so actors are handed the cleared
			// instance below.
			SpotAnim.clearAll(this.moveTarget);
			this.owner = null;
			this.movementMode = MoveMode.ON;
			this.animation.resetAll(-708136077);
			// Fills the current array in place, whatever length a setter left it with.
			Arrays.fill(this.options, "");

			for(int index = 0; index < this.entities.size(); ++index) {
				if (guard >= 688285797) {
					throw new IllegalStateException();
				}
				PlayerActor p = (PlayerActor)this.entities.get(index);
				p.modelTint = null;
				p.applyOffset(-1, -1, this.moveTarget, 218372280);
				p.movementModes[0] = this.movementMode;
				p.applyAnimation(this.animation, -2100681655);
				// Copying with a fixed length of 3 gives each actor its own three-slot array: a
				// longer options array is truncated and a shorter one is padded with null.
				p.actions = Arrays.copyOf(this.options, 3);
				// Sends the target pair -1, 0 only after the actor's other state has been reset.
				Bounds.updateActorTarget(p, -1, 0, 1120376459);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.aq(" + ')');
		}
	}

	/**
	 * Fires the spawn callback, which may set localPlayer, before listing the actor. There is no
	 * duplicate check, so adding the same actor twice lists it twice.
	 */
	void addEntity(PlayerActor actor, int guard) {
		this.onPlayerSpawned(actor);

		try {
			this.entities.add(actor);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.aj(" + ')');
		}
	}

	/**
	 * For each listed actor, looks up the live instance in client.players by its stored index.
	 * When x and y are both set, it applies the pair. Otherwise it clears the pair and, if visible
	 * is true, resets it. For example, x 5 with y -1 takes the clear branch.
	 */
	void updateEntityOptions(int x, int y, boolean visible) {
		for (int index = 0; index < this.entities.size(); ++index) {
			// findBestMatch can return null, and those actors are skipped without effect.
			PlayerActor actor = UiUtils.findBestMatch(((Actor2) this.entities.get(index)).index * 1864790193, client.players, 1831343161);
			if (actor != null) {
				if (x != -1 && -1 != y) {
					actor.applyPair(x, y, visible, 1549352747);
				} else {
					actor.clearPair(549711810);
					if (visible) {
						actor.resetPair(-104129610);
					}
				}
			}
		}

	}

	/**
	 * A leading '~' (char 126) is stripped and forces the text to be posted even for another
	 * player's container. An empty string throws from charAt(0).
	 */
	void setEntityText(String text) {
		boolean prefixed = text.charAt(0) == 126;
		if (prefixed) {
			text = text.substring(1);
		}

		// key ends as the definition of the last listed actor, so with several actors only that
		// name is posted. With an empty list, or if the last actor has no definition, nothing is
		// posted.
		LookupKey key = null;

		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			actor.chatForced = false;
			actor.chatColor = 0;
			actor.chatEffect = 0;
			actor.chatCycle = 747817183;
			actor.overheadText = text;
			key = actor.definition;
		}

		if (null != key) {
			// Posts on channel 2 with the actor name and the stripped text when the text was
			// '~'-prefixed or this container's owner index matches the local player's.
			if (prefixed || this.ownerIndex * -124158223 == client.localPlayerIndex * -870691859) {
				ScriptEventBuilderImpl.invokeScript(2, key.getRawText((byte) 59), text, 1408751367);
			}

		}
	}

	/**
	 * Compares the actor id with the decoded local player index and records a match as
	 * localPlayer. The PlayerSpawned event is then queued through postDeferred instead of being
	 * delivered immediately.
	 */
	public void onPlayerSpawned(PlayerActor player) {
		if (player.getId() == client.localPlayerIndex * -870691859) {
			EntryContainer.localPlayer = player;
		}
		ClientHolder.client.getCallbacks().postDeferred(new PlayerSpawned(player));
	}

	/**
	 * Builds an actor from the template but does not list it, so callers add it with addEntity.
	 * When an owner is set, guard must equal 1303790194 or IllegalStateException is thrown and
	 * rethrown wrapped.
	 */
	PlayerActor createEntity(int id, Entry entry, int guard) {
		try {
			PlayerActor actor = new PlayerActor(id);
			if (null != this.owner) {
				if (guard != 1303790194) {
					throw new IllegalStateException();
				}
				actor.applyOwner(this.owner, -1851950461);
			}

			// The new actor starts at cycle zero before any template state is applied.
			actor.cycle = 0;
			actor.applyAnimation(this.animation, -2067985312);
			actor.applyOffset(this.offsetX * 401243269, this.offsetY * 376287959, this.moveTarget, 431150388);
			if (null != this.tint) {
				// Each actor gets a separate ModelUtil built from the template, so it does not
				// share the container's tint object.
				actor.modelTint = new ModelUtil(this.tint);
			}

			actor.movementModes[0] = this.movementMode;
			// Health takes the plane read through 1370355843, the same reading every placement and
			// movement method here uses.
			actor.health = 1370355843 * this.position.plane;
			// Records the entry's plane on the actor through the entry's multiplier.
			actor.regionPlane = entry.plane * 275130345;
			// Replaces actions with a same-length copy of the actor's own existing array.
			actor.actions = Arrays.copyOf(actor.actions, actor.actions.length);
			// Places the actor at the container tile minus the entry base. For example, if x reads
			// 3200 and entry baseX reads 3136, the actor is placed at local x 64.
			actor.placeAt(this.position.x * 677168271 - 748903735 * entry.baseX, this.position.y * -261944913 - entry.baseY * -1676715955, (byte) 36);
			return actor;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.am(" + ')');
		}
	}

	/**
	 * Runs the same per-actor movement setup as moveEntities on the container passed in.
	 */
	public static void relocateEntities(EntryContainer container, int shiftX, int shiftY, int leftOffset, int topOffset, int sizeX, int sizeY, int scaleFactor) {
		if (container == null) {
			container.notifyEntityAction(shiftX, shiftX, shiftX, shiftX, shiftX);
		}
		for (int index = 0; index < container.entities.size(); index++) {
			PlayerActor actor = (PlayerActor) container.entities.get(index);
			Entry entry = actor.getEntry((byte) -113);
			// Tile relative to the actor's own Entry, which can differ between actors in the list.
			int baseX = 677168271 * container.position.x - entry.baseX * 748903735;
			int baseY = container.position.y * -261944913 - entry.baseY * -1676715955;
			actor.fromX = (baseX + shiftX) * 153271557;
			actor.fromY = 1709393049 * (shiftY + baseY);
			actor.toX = (baseX + leftOffset) * -818934453;
			actor.toY = (baseY + topOffset) * 939237609;
			actor.sizeX = 116542369 * sizeX;
			actor.sizeY = -891965331 * sizeY;
			actor.scaleFactor = scaleFactor * -650087665;
			actor.moveProgress = 0;
			// Moves the actor straight to the end point, with toX and toY read back through their
			// multipliers.
			actor.updatePosition(-1232923549 * actor.toX, actor.toY * -1703200935, -341179398);
			actor.health = 1370355843 * container.position.plane;
		}
	}

	/**
	 * Same test as isEnabled. When the delay reads -1, guard must be above -1311570189 or the call
	 * throws, wrapped.
	 */
	@Override
	public boolean hasFlag(int guard) {
		try {
			boolean result;
			if (-1 == this.delay * 1214033277) {
				if (guard <= -1311570189) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.al(" + ')');
		}
	}

	/**
	 * Pushes the current shared animation state to each listed actor, with no guard check.
	 */
	public static void refreshAll(EntryContainer container) {
		if (container == null) {
			container.getMinValue();
		}
		for (int index = 0; index < container.entities.size(); index++) {
			((Actor2) container.entities.get(index)).applyAnimation(container.animation, -1860139893);
		}
	}

	/**
	 * Packs the current position into delay, so the flag queries afterwards report on the packed
	 * value. Only a packed result that reads -1 makes them true.
	 */
	void updateStatus(int guard) {
		try {
			this.delay = this.position.packShifted((byte)102) * 686748629;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ak(" + ')');
		}
	}

	/**
	 * Stores the owner and applies it to each actor. A guard of -1108383047 throws for a non-empty
	 * list. An empty list accepts any guard.
	 */
	void setOwner(Buffer2 owner, int guard) {
		try {
			this.owner = owner;

			for(int index = 0; index < this.entities.size(); ++index) {
				if (guard == -1108383047) {
					throw new IllegalStateException();
				}

				((PlayerActor)this.entities.get(index)).applyOwner(this.owner, -1851950461);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ao(" + ')');
		}
	}

	@Override
	public int getValueByKey(short key) {
		try {
			return 677168271 * this.position.x;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.au(" + ')');
		}
	}

	/**
	 * For each actor, computes its tile relative to its own Entry base, then stores the start as
	 * base plus shift and the end as base plus offset, along with size and scale. It zeroes
	 * moveProgress and positions the actor at the end point at once. For example, with base x 64,
	 * shiftX -2 and leftOffset 3, fromX is stored from 62 and toX from 67.
	 */
	void moveEntities(int shiftX, int shiftY, int leftOffset, int topOffset, int sizeX, int sizeY, int scaleFactor) {
		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			Entry entry = actor.getEntry((byte) -59);
			int baseX = 677168271 * this.position.x - entry.baseX * 748903735;
			int baseY = this.position.y * -261944913 - entry.baseY * -1676715955;
			actor.fromX = (baseX + shiftX) * 153271557;
			actor.fromY = 1709393049 * (shiftY + baseY);
			actor.toX = (baseX + leftOffset) * -818934453;
			actor.toY = (baseY + topOffset) * 939237609;
			actor.sizeX = 116542369 * sizeX;
			actor.sizeY = -891965331 * sizeY;
			actor.scaleFactor = scaleFactor * -650087665;
			// Progress restarts at zero for every move, so a move already underway is restarted.
			actor.moveProgress = 0;
			actor.updatePosition(-1232923549 * actor.toX, actor.toY * -1703200935, 593884880);
			// Health is refreshed from the plane on every move.
			actor.health = 1370355843 * this.position.plane;
		}
	}

	/**
	 * Applies the resetToValue writes to the container passed in, with value stored encoded as the
	 * new delay.
	 */
	public static void resetWithIndex(EntryContainer container, int value, int extra) {
		if (container == null) {
			container.notifyEntitiesPair(value, value);
			return;
		}
		try {
			container.delay = 686748629 * value;
			container.animation.resetAll(-708136077);
			container.state = 0;
			container.movementMode = MoveMode.ON;
			container.owner = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.az(" + ')');
		}
	}

	@Override
	public boolean isEnabled() {
		return -1 == this.delay * 1214033277;
	}

	/**
	 * Stores level times 87548425. Placements made later read it back times 1370355843 for health.
	 */
	void setLevel(int level, int guard) {
		try {
			this.position.plane = level * 87548425;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ap(" + ')');
		}
	}

	/**
	 * Sends each actor to the container tile by walking, or snaps it there with placeAt. A snap
	 * happens when the movement argument is already UNSET, or when the bounds check below marks
	 * the actor out of bounds. guard must be above 2012923669 or the first plane-0 or snapping
	 * actor throws.
	 */
	void updateEntityPaths(MoveMode movement, int guard) {
		try {
			for(int index = 0; index < this.entities.size(); ++index) {
				PlayerActor actor = (PlayerActor)this.entities.get(index);
				Entry entry = actor.getEntry((byte) -23);
				// Tile relative to this actor's Entry base, computed the same way as in
				// createEntity.
				int baseX = this.position.x * 677168271 - 748903735 * entry.baseX;
				int baseY = -261944913 * this.position.y - -1676715955 * entry.baseY;
				MoveMode mode = movement;
				boolean outOfBounds = false;
				int lowerLimit = 1536;
				int upperLimit = 11776;

				// The bounds check applies only on plane 0, as read through the entry multiplier.
				if (0 == 123063881 * entry.plane) {
					if (guard <= 2012923669) {
						throw new IllegalStateException();
					}

					// The check also requires this container to be the camera target and the
					// active map mode to be clamped.
					if (-124158223 * this.ownerIndex == client.cameraTargetId * 889096581 && MapMode.active == MapModes.clamped) {
						// In-bounds means localX and localY each lie in [1536, 11776). For
						// example, localX 1600 with localY 1400 fails the second test and is
						// marked out of bounds.
						if (1684376003 * actor.localX >= 1536) {
							if (guard <= 2012923669) {
								return;
							}

							if (actor.localY * 637766831 >= 1536) {
								if (guard <= 2012923669) {
									throw new IllegalStateException();
								}

								if (actor.localX * 1684376003 < 11776) {
									if (guard <= 2012923669) {
										throw new IllegalStateException();
									}

									// Reached only when localX is below 11776, so here only localY
									// can push the actor out.
									if (637766831 * actor.localY >= 11776) {
										if (guard <= 2012923669) {
											throw new IllegalStateException();
										}

										outOfBounds = true;
									}
								} else {
									outOfBounds = true;
								}
							} else {
								outOfBounds = true;
							}
						} else {
							outOfBounds = true;
						}
					}
				}

				if (outOfBounds) {
					// An out-of-bounds actor snaps instead of walking, whatever mode the caller
					// passed.
					mode = MoveMode.UNSET;
				}

				// Health is set from the plane before either placement path runs.
				actor.health = this.position.plane * 1370355843;
				if (mode == MoveMode.UNSET) {
					if (guard <= 2012923669) {
						throw new IllegalStateException();
					}

					actor.placeAt(baseX, baseY, (byte)4);
				} else {
					// Walks with the caller's mode, using the actor's Entry and its relative tile.
					PlayerActor.tryWalkTo(actor, entry, baseX, baseY, mode, (byte)109);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.aw(" + ')');
		}
	}

	/**
	 * Writes delay from value and leaves tint, offset, options and entities alone.
	 */
	void resetToValue(int value) {
		// Gives the same stored word as resetToIndex and resetWithIndex for the same value. For
		// example, a value of -1 stores the word that setEntityStep also writes.
		this.delay = 686748629 * value;
		// Resets the shared animation object, but actors keep what they last received until
		// refreshAll or notifyRefresh pushes it.
		this.animation.resetAll(-708136077);
		this.state = 0;
		this.movementMode = MoveMode.ON;
		this.owner = null;
	}

	/**
	 * Works like setEntityText, but also calls refreshText on each actor. guard must be above 80:
	 * otherwise a '~' text throws, and a plain text on a non-empty list returns before any actor
	 * changes.
	 */
	void sendChatMessage(String text, byte guard) {
		try {
			boolean prefixed = text.charAt(0) == '~';
			if (prefixed) {
				if (guard <= 80) {
					throw new IllegalStateException();
				}

				text = text.substring(1);
			}

			LookupKey key = null;

			for (int index = 0; index < this.entities.size(); index++) {
				if (guard <= 80) {
					return;
				}
				PlayerActor actor = (PlayerActor) this.entities.get(index);
				actor.chatForced = false;
				actor.chatColor = 0;
				actor.chatEffect = 0;
				actor.chatCycle = -281602050;
				actor.overheadText = text;
				// Refreshes the actor's derived text state after the new text is set.
				actor.refreshText(-1);
				key = actor.definition;
			}

			// With no listed actors, or no definition on the last one, there is no name to post.
			if (null == key) {
				return;
			}

			if (!prefixed) {
				if (guard <= 80) {
					throw new IllegalStateException();
				}
				// Without the '~' prefix, only a container whose owner is the local player posts.
				if (-124158223 * this.ownerIndex != client.localPlayerIndex * -870691859) {
					return;
				}

				if (guard <= 80) {
					throw new IllegalStateException();
				}
			}

			// The posted name comes from the last listed actor's definition.
			ScriptEventBuilderImpl.invokeScript(2, key.getRawText((byte) 31), text, 1408751367);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ay(" + ')');
		}
	}

	/**
	 * Same snap-or-walk rule as updateEntityPaths, written as one condition and without a guard.
	 */
	void refreshPaths(MoveMode movement) {
		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			Entry entry = actor.getEntry((byte) -120);
			int baseX = this.position.x * 677168271 - 748903735 * entry.baseX;
			int baseY = -261944913 * this.position.y - -1676715955 * entry.baseY;
			MoveMode mode = movement;
			boolean outOfBounds = false;
			int lowerLimit = 1536;
			int upperLimit = 11776;
			// For example, on plane 0 as the camera target in clamped mode, localX 11776 is
			// already out of bounds because the upper limit is exclusive.
			if (0 == 123063881 * entry.plane && -124158223 * this.ownerIndex == client.cameraTargetId * 889096581 && MapMode.active == MapModes.clamped && (1684376003 * actor.localX < 1536 || actor.localY * 637766831 < 1536
					|| actor.localX * 1684376003 >= 11776 || 637766831 * actor.localY >= 11776)) {
				outOfBounds = true;
			}

			if (outOfBounds) {
				mode = MoveMode.UNSET;
			}

			actor.health = this.position.plane * 1370355843;
			if (mode == MoveMode.UNSET) {
				actor.placeAt(baseX, baseY, (byte) -18);
			} else {
				PlayerActor.tryWalkTo(actor, entry, baseX, baseY, mode, (byte)67);
			}
		}

	}

	/**
	 * Applies the mask to each actor through Actor2.applyMask. guard must be below 2 for a
	 * non-empty list or the call throws, wrapped.
	 */
	void applyEntityMask(int mask, byte guard) {
		try {
			for (int index = 0; index < this.entities.size(); index++) {
				if (guard >= (byte) 2) {
					throw new IllegalStateException();
				}
				Actor2.applyMask((Actor2) this.entities.get(index), mask, 2020511930);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ax(" + ')');
		}
	}


	/**
	 * Applies one incoming chat message to the listed actors that qualify, then posts at most one
	 * chat line. guard must stay below 1009293792, since reaching any guarded step with a larger
	 * value throws or returns early.
	 */
	void processOptions(int flags, Kind kind, boolean forcePriority, String message, byte[] codes, int guard) {
		try {
			boolean found = false;
			String target = null;
			for (int index = 0; index < this.entities.size(); index++) {
				PlayerActor actor = (PlayerActor) this.entities.get(index);
				// Only actors with both a definition and a composition are considered.
				if (null != actor.definition) {
					if (guard >= 1009293792) {
						throw new IllegalStateException();
					}
					if (actor.composition != null) {
						if (guard >= 1009293792) {
							throw new IllegalStateException();
						}
						boolean ignored = false;
						// The ignore-list check runs only for filterable kinds, using the shared
						// handle.
						if (kind.filterable && FriendManager.isIgnoredName(CurveLoadRangeTask.sharedHandle, actor.definition, 1718787149)) {
							if (guard >= 1009293792) {
								throw new IllegalStateException();
							}
							ignored = true;
						}

						if (!ignored) {
							if (guard >= 1009293792) {
								throw new IllegalStateException();
							}
							// Overhead text is set only when client chatMode reads 0 and the actor
							// is not marked priority.
							if (0 == 490291585 * client.chatMode) {
								if (guard >= 1009293792) {
									throw new IllegalStateException();
								}
								if (!actor.priority) {
									if (guard >= 1009293792) {
										return;
									}
									found = true;
									// Each qualifying actor overwrites target, so the last one's
									// name is the one posted.
									target = actor.definition.getRawText((byte) 59);
									actor.overheadText = message.trim();
									actor.refreshText(-1);
									// The bits above the low byte of flags give the colour and the
									// low byte gives the effect. For example, flags 0x0305 gives
									// colour 3 and effect 5, stored through their multipliers.
									actor.chatColor = (flags >> 8) * 140402953;
									actor.chatEffect = 177533173 * (flags & 255);
									actor.chatCycle = -281602050;
									int[] colors = null;
									// Colours are decoded only for 1 to 8 codes that are all
									// non-negative and within the palette. For example, codes {0,
									// 2} yields two palette entries, while {0, -1}, an empty
									// array, null or nine codes yields null.
									decodeColors:
									{
										if (codes != null) {
											if (guard >= 1009293792) {
												throw new IllegalStateException();
											}
											if (codes.length != 0) {
												if (guard >= 1009293792) {
													return;
												}
												if (codes.length <= 8) {
													int[] decoded = new int[codes.length];
													int i = 0;
													while (i < codes.length) {
														if (guard >= 1009293792) {
															throw new IllegalStateException();
														}
														if (codes[i] >= 0) {
															if (guard >= 1009293792) {
																return;
															}
															if (codes[i] < PacketUtil.colorPalette.length) {
																decoded[i] = PacketUtil.colorPalette[codes[i]];
																i++;
																continue;
															}
															if (guard >= 1009293792) {
																throw new IllegalStateException();
															}
														}
														// One bad code discards the whole partial result, so
														// no actor gets a half-decoded colour list.
														colors = null;
														break decodeColors;
													}
													colors = decoded;
												} else {
													if (guard >= 1009293792) {
														throw new IllegalStateException();
													}
													colors = null;
												}
											} else {
												colors = null;
											}
										} else {
											colors = null;
										}
									}

									actor.textColors = colors;
									// forcePriority is stored as chatForced and also picks the
									// forced channels below.
									actor.chatForced = forcePriority;
									boolean dimmed = false;
									// Dimming is never applied to the local player's own actor.
									if (actor.index * 1864790193 != -870691859 * client.localPlayerIndex) {
										if (guard >= 1009293792) {
											throw new IllegalStateException();
										}
										if (kind.filterable) {
											if (guard >= 1009293792) {
												throw new IllegalStateException();
											}
											if (!client.chatFilterText.isEmpty()) {
												if (guard >= 1009293792) {
													throw new IllegalStateException();
												}
												// The message is lowercased but the filter text is
												// not, so a filter containing capitals never matches
												// and dims every filterable message.
												if (message.toLowerCase().indexOf(client.chatFilterText) == -1) {
													if (guard >= 1009293792) {
														return;
													}
													dimmed = true;
												}
											}
										}
									}

									actor.filtered = dimmed;
								}
							}
						}
					}
				}
			}

			// Nothing is posted unless at least one actor qualified.
			if (found) {
				if (guard >= 1009293792) {
					throw new IllegalStateException();
				}
				if (target != null) {
					if (guard >= 1009293792) {
						return;
					}
					int channel;
					// Primary kinds post on channel 91 when forced and 1 otherwise. Other kinds
					// use 90 and 2.
					if (kind.primaryChannel) {
						if (guard >= 1009293792) {
							throw new IllegalStateException();
						}
						int selected;
						if (forcePriority) {
							if (guard >= 1009293792) {
								throw new IllegalStateException();
							}
							selected = 91;
						} else {
							selected = 1;
						}

						channel = selected;
					} else {
						channel = forcePriority ? 90 : 2;
					}

					// When the kind's icon id reads something other than -1, the image tag for it
					// is prefixed to the name.
					if (579293071 * kind.iconId != -1) {
						if (guard >= 1009293792) {
							throw new IllegalStateException();
						}
						ScriptEventBuilderImpl.invokeScript(channel, LoginControl.imageTag(579293071 * kind.iconId, (byte) 108) + target, message, 1408751367);
					} else {
						ScriptEventBuilderImpl.invokeScript(channel, target, message, 1408751367);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ae(" + ')');
		}
	}

	/**
	 * Same movement setup as moveEntities. guard must be below 931891784 for a non-empty list.
	 */
	void translateEntities(int shiftX, int shiftY, int leftOffset, int topOffset, int sizeX, int sizeY, int scaleFactor, int guard) {
		try {
			for (int index = 0; index < this.entities.size(); index++) {
				if (guard >= 931891784) {
					throw new IllegalStateException();
				}
				PlayerActor actor = (PlayerActor) this.entities.get(index);
				Entry entry = actor.getEntry((byte) -55);
				int baseX = 677168271 * this.position.x - entry.baseX * 748903735;
				int baseY = this.position.y * -261944913 - entry.baseY * -1676715955;
				actor.fromX = (baseX + shiftX) * 153271557;
				actor.fromY = 1709393049 * (shiftY + baseY);
				actor.toX = (baseX + leftOffset) * -818934453;
				actor.toY = (baseY + topOffset) * 939237609;
				actor.sizeX = 116542369 * sizeX;
				actor.sizeY = -891965331 * sizeY;
				actor.scaleFactor = scaleFactor * -650087665;
				actor.moveProgress = 0;
				actor.updatePosition(-1232923549 * actor.toX, actor.toY * -1703200935, 512428929);
				actor.health = 1370355843 * this.position.plane;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.aa(" + ')');
		}
	}

	/**
	 * Same movement setup as moveEntities, with no guard.
	 */
	void setEntityBounds(int shiftX, int shiftY, int leftOffset, int topOffset, int sizeX, int sizeY, int scaleFactor) {
		for (int index = 0; index < this.entities.size(); index++) {
			PlayerActor actor = (PlayerActor) this.entities.get(index);
			Entry entry = actor.getEntry((byte) -107);
			int baseX = 677168271 * this.position.x - entry.baseX * 748903735;
			int baseY = this.position.y * -261944913 - entry.baseY * -1676715955;
			actor.fromX = (baseX + shiftX) * 153271557;
			actor.fromY = 1709393049 * (shiftY + baseY);
			actor.toX = (baseX + leftOffset) * -818934453;
			actor.toY = (baseY + topOffset) * 939237609;
			actor.sizeX = 116542369 * sizeX;
			actor.sizeY = -891965331 * sizeY;
			actor.scaleFactor = scaleFactor * -650087665;
			actor.moveProgress = 0;
			actor.updatePosition(-1232923549 * actor.toX, actor.toY * -1703200935, -1454109007);
			actor.health = 1370355843 * this.position.plane;
		}
	}

	/**
	 * Stores the offsets encoded and the four bytes in moveTarget, then pushes the offsets, read
	 * back, to each actor. x and y of -1 reproduce the reset defaults. guard must equal 1246911320
	 * for a non-empty list.
	 */
	void setOffset(int x, int y, byte first, byte second, byte third, byte fourth, int guard) {
		try {
			this.offsetX = x * 563223629;
			this.offsetY = y * 1950703847;
			this.moveTarget.setFields(first, second, third, fourth);

			for(int index = 0; index < this.entities.size(); ++index) {
				if (guard != 1246911320) {
					throw new IllegalStateException();
				}

				((PlayerActor)this.entities.get(index)).applyOffset(this.offsetX * 401243269, this.offsetY * 376287959, this.moveTarget, 2124974821);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.bp(" + ')');
		}
	}

	/**
	 * Removes the first equal occurrence without posting PlayerDespawned and leaves localPlayer
	 * unchanged. removeEntityOne does both.
	 */
	void removeEntity(PlayerActor actor) {
		this.entities.remove(actor);
	}

	/**
	 * Passes the pair to Bounds.updateActorTarget for each actor. The reset methods send -1, 0
	 * through the same call.
	 */
	void notifyEntities(int first, int second) {
		for(int index = 0; index < this.entities.size(); ++index) {
			Bounds.updateActorTarget((PlayerActor)this.entities.get(index), first, second, 940542209);
		}

	}

	/**
	 * Stores a copy, and each actor gets its own separate copy, so later edits to the caller's
	 * array reach neither. guard must equal 2127863435 for a non-empty list. A null array throws
	 * from Arrays.copyOf, wrapped.
	 */
	void setActions(String[] actions, int guard) {
		try {
			this.options = Arrays.copyOf(actions, actions.length);

			for(int index = 0; index < this.entities.size(); ++index) {
				if (guard != 2127863435) {
					throw new IllegalStateException();
				}

				((PlayerActor)this.entities.get(index)).actions = Arrays.copyOf(actions, actions.length);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.at(" + ')');
		}
	}

	/**
	 * Same writes as resetToValue.
	 */
	void resetToIndex(int value) {
		this.delay = 686748629 * value;
		this.animation.resetAll(-708136077);
		this.state = 0;
		this.movementMode = MoveMode.ON;
		this.owner = null;
	}

	/**
	 * Clears the template tint, move target, owner and the list without despawn events. Unlike
	 * resetAll, it leaves localPlayer alone.
	 */
	void clearEntities() {
		this.tint = null;
		SpotAnim.clearAll(this.moveTarget);
		this.owner = null;
		this.entities.clear();
	}

	/**
	 * Builds an empty container whose template offsets match the reset defaults and whose options
	 * are three empty strings.
	 */
	EntryContainer(int index) {
		super();
		this.position = new Tile2();
		this.entities = new ArrayList(1);
		this.options = new String[3];
		this.ownerIndex = 1573146095;
		this.animation = new ModelState();
		this.moveTarget = new SpotAnim();
		this.offsetX = -563223629;
		this.offsetY = -1950703847;
		this.tint = null;
		// Overwrites the earlier ownerIndex assignment with the constructor index stored times
		// -1573146095.
		this.ownerIndex = -1573146095 * index;
		Arrays.fill(this.options, "");
	}

	/**
	 * Same per-actor Bounds.updateActorTarget call as notifyEntities.
	 */
	void broadcastState(int first, int second) {
		for(int index = 0; index < this.entities.size(); ++index) {
			Bounds.updateActorTarget((PlayerActor)this.entities.get(index), first, second, 1567495215);
		}

	}

	/**
	 * Schedules an update on each actor, stamped with client.cycle read through -2123287191.
	 */
	public static void sendEntityEvent(EntryContainer container, int first, int second, int third, int fourth, byte guard) {
		if (container == null) {
			container.sendEntityEffect(first, first, first, first, guard);
			return;
		}
		try {
			for (int index = 0; index < container.entities.size(); ++index) {
				((Actor2) container.entities.get(index)).scheduleUpdate(first, second, -2123287191 * client.cycle, third, fourth, (byte) 65);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ar(" + ')');
		}
	}

	/**
	 * Same copy semantics as setActions, with no guard, for the container passed in.
	 */
	public static void setActionsAll(EntryContainer container, String[] options) {
		if (container == null) {
			container.clearLocalPlayer();
		}
		container.options = Arrays.copyOf(options, options.length);
		for (int index = 0; index < container.entities.size(); ++index) {
			((PlayerActor) container.entities.get(index)).actions = Arrays.copyOf(options, options.length);
		}
	}

	/**
	 * Same default restore and push as resetState, with no guard.
	 */
	void resetEntities() {
		this.tint = null;
		this.offsetX = -563223629;
		this.offsetY = -1950703847;
		SpotAnim.clearAll(this.moveTarget);
		this.owner = null;
		this.movementMode = MoveMode.ON;
		this.animation.resetAll(-708136077);
		Arrays.fill(this.options, "");

		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			actor.modelTint = null;
			actor.applyOffset(-1, -1, this.moveTarget, 1647235583);
			actor.movementModes[0] = this.movementMode;
			actor.applyAnimation(this.animation, -1798009902);
			actor.actions = Arrays.copyOf(this.options, 3);
			Bounds.updateActorTarget(actor, -1, 0, 837522087);
		}

	}

	@Override
	public int getMinValue() {
		return this.position.x * 677168271;
	}

	/**
	 * Same as removeEntity: no despawn event is posted.
	 */
	void removeChild(PlayerActor actor) {
		this.entities.remove(actor);
	}

	/**
	 * Forwards the four values and the flag to each actor's applyEvent. guard must be below
	 * -2112143232 for a non-empty list.
	 */
	void updateEntityPos(int first, int second, int third, int fourth, boolean flag, int guard) {
		try {
			for(int index = 0; index < this.entities.size(); ++index) {
				if (guard >= -2112143232) {
					throw new IllegalStateException();
				}

				((Actor2)this.entities.get(index)).applyEvent(first, second, third, fourth, flag, 1544344165);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.bc(" + ')');
		}
	}

	/**
	 * Same construction as createEntity, without the guard condition on the owner branch.
	 */
	PlayerActor createEntityAt(int id, Entry entry) {
		PlayerActor actor = new PlayerActor(id);
		if (null != this.owner) {
			actor.applyOwner(this.owner, -1851950461);
		}

		actor.cycle = 0;
		actor.applyAnimation(this.animation, -1727157012);
		actor.applyOffset(this.offsetX * 401243269, this.offsetY * 376287959, this.moveTarget, 998864983);
		if (null != this.tint) {
			actor.modelTint = new ModelUtil(this.tint);
		}

		actor.movementModes[0] = this.movementMode;
		actor.health = 1370355843 * this.position.plane;
		actor.regionPlane = entry.plane * 275130345;
		actor.actions = Arrays.copyOf(actor.actions, actor.actions.length);
		actor.placeAt(this.position.x * 677168271 - 748903735 * entry.baseX, this.position.y * -261944913 - entry.baseY * -1676715955, (byte)-8);
		return actor;
	}

	/**
	 * Returns 2 whatever the arguments are.
	 */
	static int getDefaultType(int index, ClientFlags flags, boolean flag, byte guard) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.bg(" + ')');
		}
	}

	/**
	 * Same construction as createEntityAt.
	 */
	PlayerActor createEntityAlt(int id, Entry entry) {
		PlayerActor actor = new PlayerActor(id);
		if (null != this.owner) {
			actor.applyOwner(this.owner, -1851950461);
		}

		actor.cycle = 0;
		actor.applyAnimation(this.animation, -1717296364);
		actor.applyOffset(this.offsetX * 401243269, this.offsetY * 376287959, this.moveTarget, 420585133);
		if (null != this.tint) {
			actor.modelTint = new ModelUtil(this.tint);
		}

		actor.movementModes[0] = this.movementMode;
		actor.health = 1370355843 * this.position.plane;
		actor.regionPlane = entry.plane * 275130345;
		actor.actions = Arrays.copyOf(actor.actions, actor.actions.length);
		actor.placeAt(this.position.x * 677168271 - 748903735 * entry.baseX, this.position.y * -261944913 - entry.baseY * -1676715955, (byte)42);
		return actor;
	}

	/**
	 * Same construction as createEntityAt.
	 */
	PlayerActor createEntityDefault(int id, Entry entry) {
		PlayerActor actor = new PlayerActor(id);
		if (null != this.owner) {
			actor.applyOwner(this.owner, -1851950461);
		}

		actor.cycle = 0;
		actor.applyAnimation(this.animation, -1950477083);
		actor.applyOffset(this.offsetX * 401243269, this.offsetY * 376287959, this.moveTarget, 2017379796);
		if (null != this.tint) {
			actor.modelTint = new ModelUtil(this.tint);
		}

		actor.movementModes[0] = this.movementMode;
		actor.health = 1370355843 * this.position.plane;
		actor.regionPlane = entry.plane * 275130345;
		actor.actions = Arrays.copyOf(actor.actions, actor.actions.length);
		actor.placeAt(this.position.x * 677168271 - 748903735 * entry.baseX, this.position.y * -261944913 - entry.baseY * -1676715955, (byte)104);
		return actor;
	}

	@Override
	public int getOffsetAt(int guard) {
		try {
			return this.position.y * -261944913;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ah(" + ')');
		}
	}

	/**
	 * Same scheduling as sendEntityEvent, stamped with client.cycle.
	 */
	void notifyEntityUpdate(int first, int second, int third, int fourth) {
		for(int index = 0; index < this.entities.size(); ++index) {
			((Actor2)this.entities.get(index)).scheduleUpdate(first, second, -2123287191 * client.cycle, third, fourth, (byte)100);
		}

	}

	@Override
	public int getPosition() {
		return 677168271 * this.position.x;
	}

	@Override
	public int getState() {
		return 677168271 * this.position.x;
	}

	@Override
	public int getCount() {
		return 677168271 * this.position.x;
	}

	/**
	 * Performs the resetEntities restore on the container passed in.
	 */
	public static void resetAllStatic(EntryContainer container) {
		if (container == null) {
			container.resetAllEntities();
		}
		container.tint = null;
		container.offsetX = -563223629;
		container.offsetY = -1950703847;
		SpotAnim.clearAll(container.moveTarget);
		container.owner = null;
		container.movementMode = MoveMode.ON;
		container.animation.resetAll(-708136077);
		Arrays.fill(container.options, "");

		for (int index = 0; index < container.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor) container.entities.get(index);
			actor.modelTint = null;
			actor.applyOffset(-1, -1, container.moveTarget, 6353255);
			actor.movementModes[0] = container.movementMode;
			actor.applyAnimation(container.animation, -1782389484);
			actor.actions = Arrays.copyOf(container.options, 3);
			Bounds.updateActorTarget(actor, -1, 0, 783593483);
		}
	}

	@Override
	public int getLength() {
		return 677168271 * this.position.x;
	}

	/**
	 * Clears the list of the container passed in without despawn events.
	 */
	public static void clearAllEntities(EntryContainer container, int guard) {
		if (container == null) {
			container.clearEntityList(guard);
		}
		try {
			container.entities.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ac(" + ')');
		}
	}

	@Override
	public int getScale() {
		return this.position.y * -261944913;
	}

	@Override
	public int getOrigin() {
		return this.position.y * -261944913;
	}

	@Override
	public int getMaxValue() {
		return -1865135047 * this.position.plane;
	}

	/**
	 * Schedules the longer update form on each actor, with client.cycle as the second argument.
	 * guard must be below -1929352300 for a non-empty list.
	 */
	public static void updateEntityHealth(EntryContainer container, int first, int second, int third, int fourth, int fifth, int guard) {
		if (container == null) {
			container.setEntityEffect(first, first, first, first, first, first);
		}
		try {
			for (int index = 0; index < container.entities.size(); ++index) {
				if (guard >= -1929352300) {
					throw new IllegalStateException();
				}
				((Actor2) container.entities.get(index)).scheduleLongUpdate(first, -2123287191 * client.cycle, second, third, fourth, fifth, (byte) -102);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ai(" + ')');
		}
	}

	/**
	 * Performs the resetAll clearing on the container passed in.
	 */
	public static void clearAndReset(EntryContainer container, byte guard) {
		if (container == null) {
			container.resetAll(guard);
			return;
		}
		container.clearLocalPlayer();
		try {
			container.tint = null;
			SpotAnim.clearAll(container.moveTarget);
			container.owner = null;
			container.entities.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.an(" + ')');
		}
	}

	/**
	 * Unlike the deferred spawn event, PlayerDespawned is posted immediately. Afterwards,
	 * localPlayer is cleared only if it is this same actor reference.
	 */
	public void onPlayerDespawned(PlayerActor actor) {
		ClientHolder.client.getCallbacks().post(new PlayerDespawned(actor));
		if (localPlayer == actor) {
			localPlayer = null;
		}
	}

	/**
	 * Performs the setOffset writes and push on the container passed in, with no guard.
	 */
	public static void setBaseOffset(EntryContainer container, int x, int y, byte first, byte second, byte third, byte fourth) {
		if (container == null) {
			container.getValueAt(x);
		}
		container.offsetX = x * 563223629;
		container.offsetY = y * 1950703847;
		container.moveTarget.setFields(first, second, third, fourth);

		for (int index = 0; index < container.entities.size(); ++index) {
			((PlayerActor) container.entities.get(index)).applyOffset(container.offsetX * 401243269, container.offsetY * 376287959, container.moveTarget, -238720477);
		}
	}

	/**
	 * Creates the template tint on first use, then applies the range to it and to each actor. An
	 * actor without a tint gets a new one first, so afterwards every listed actor has a tint.
	 */
	void setAreaBounds(int first, int second, int third, byte fourth, byte fifth, boolean flag) {
		if (this.tint == null) {
			this.tint = new ModelUtil();
		}

		this.tint.setRange(first, second, third, fourth, fifth, flag);

		for (int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor) this.entities.get(index);
			if (null == actor.modelTint) {
				actor.modelTint = new ModelUtil();
			}
			actor.modelTint.setRange(first, second, third, fourth, fifth, flag);
		}
	}

	/**
	 * Same write as setLevel.
	 */
	void setCurrentLevel(int level) {
		position.plane = level * 87548425;
	}

	/**
	 * Same write as setLevel.
	 */
	void setBaseLevel(int level) {
		position.plane = level * 87548425;
	}

	/**
	 * Same write as setLevel.
	 */
	void setTargetLevel(int level) {
		position.plane = level * 87548425;
	}

	/**
	 * Same as notifyEntityUpdate, but stamped with client.gameCycle read through 2105060751
	 * instead of client.cycle.
	 */
	void sendEntityNotice(int first, int second, int third, int fourth) {
		for(int index = 0; index < this.entities.size(); ++index) {
			((Actor2)this.entities.get(index)).scheduleUpdate(first, second, 2105060751 * client.gameCycle, third, fourth, (byte) 91);
		}

	}

	/**
	 * Same packing as updateStatus.
	 */
	void updateIndexFromStatus() {
		this.delay = this.position.packShifted((byte)113) * 686748629;
	}

	/**
	 * Same default restore and push as resetEntities.
	 */
	void resetToDefault() {
		this.tint = null;
		this.offsetX = -563223629;
		this.offsetY = -1950703847;
		SpotAnim.clearAll(this.moveTarget);
		this.owner = null;
		this.movementMode = MoveMode.ON;
		this.animation.resetAll(-708136077);
		Arrays.fill(this.options, "");

		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			actor.modelTint = null;
			actor.applyOffset(-1, -1, this.moveTarget, -250275202);
			actor.movementModes[0] = this.movementMode;
			actor.applyAnimation(this.animation, -2130151239);
			actor.actions = Arrays.copyOf(this.options, 3);
			Bounds.updateActorTarget(actor, -1, 0, 1020278672);
		}

	}

	/**
	 * Same as setOwner, with no guard.
	 */
	void setOwnerAll(Buffer2 owner) {
		this.owner = owner;

		for(int index = 0; index < this.entities.size(); ++index) {
			((PlayerActor)this.entities.get(index)).applyOwner(this.owner, -1851950461);
		}
	}

	/**
	 * Same construction as createEntityAt, for the container passed in.
	 */
	public static PlayerActor createEntityStatic(EntryContainer container, int id, Entry entry) {
		if (container == null) {
			container.resetEntities();
		}
		PlayerActor actor = new PlayerActor(id);
		if (null != container.owner) {
			actor.applyOwner(container.owner, -1851950461);
		}

		actor.cycle = 0;
		actor.applyAnimation(container.animation, -1758272539);
		actor.applyOffset(container.offsetX * 401243269, container.offsetY * 376287959, container.moveTarget, 1131935812);
		if (null != container.tint) {
			actor.modelTint = new ModelUtil(container.tint);
		}

		actor.movementModes[0] = container.movementMode;
		actor.health = 1370355843 * container.position.plane;
		actor.regionPlane = entry.plane * 275130345;
		actor.actions = Arrays.copyOf(actor.actions, actor.actions.length);
		actor.placeAt(container.position.x * 677168271 - 748903735 * entry.baseX, container.position.y * -261944913 - entry.baseY * -1676715955, (byte)70);
		return actor;
	}

	/**
	 * Same per-actor target update as notifyEntities.
	 */
	void notifyAllEntities(int first, int second) {
		for(int index = 0; index < this.entities.size(); ++index) {
			Bounds.updateActorTarget((PlayerActor)this.entities.get(index), first, second, 1519405700);
		}
	}

	/**
	 * Same per-actor target update as notifyEntities.
	 */
	void notifyEntitiesRefresh(int first, int second) {
		for(int index = 0; index < this.entities.size(); ++index) {
			Bounds.updateActorTarget((PlayerActor)this.entities.get(index), first, second, 907067057);
		}

	}

	/**
	 * Unpacks the packed delay into position together with x and y, then stores the same word
	 * resetToValue(-1) would write. The unpack must come first, because the overwrite discards the
	 * packed value.
	 */
	void setEntityStep(int x, int y, byte guard) {
		try {
			this.position.unpackInto(this.delay * 1214033277, x, y, 183565283);
			this.delay = -686748629;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ag(" + ')');
		}
	}

	/**
	 * Forwards the event to each actor of the container passed in. There is no null handling, so a
	 * null container throws NullPointerException.
	 */
	public static void notifyStaticEntities(EntryContainer container, int first, int second, int third, int fourth, boolean flag) {
		for(int index = 0; index < container.entities.size(); ++index) {
			((Actor2)container.entities.get(index)).applyEvent(first, second, third, fourth, flag, 1429170990);
		}
	}

	/**
	 * Reads the animation for routeId from the buffer into the shared state, then pushes it to
	 * each actor. 2111966707 is the only guard notifyAllRefresh accepts for a non-empty list.
	 */
	void applyRoute(int routeId, Buffer2 buffer) {
		ModelState.readStatic(this.animation, routeId, buffer, -1972098039);
		notifyAllRefresh(this, 2111966707);
	}

	/**
	 * Same as applyRoute.
	 */
	void applyRouteAlt(int routeId, Buffer2 buffer) {
		ModelState.readStatic(this.animation, routeId, buffer, -2132312802);
		notifyAllRefresh(this, 2111966707);
	}

	/**
	 * Same as applyRoute.
	 */
	void applyRouteDelayed(int routeId, Buffer2 buffer) {
		ModelState.readStatic(this.animation, routeId, buffer, 372660945);
		notifyAllRefresh(this, 2111966707);
	}

	/**
	 * Applies the range to the template tint and then to each actor. With a guard of 26 or more,
	 * the loop stops at the first actor lacking a tint, so that actor and later ones keep their
	 * old state even though the template changed.
	 */
	public static void setEntityAreaColor(EntryContainer container, int first, int second, int third, byte fourth, byte fifth, boolean flag, byte guard) {
		if (container == null) {
			container.setAreaTint(first, first, first, fourth, fourth, flag, fourth);
			return;
		}

		try {
			if (container.tint == null) {
				container.tint = new ModelUtil();
			}

			container.tint.setRange(first, second, third, fourth, fifth, flag);

			for(int index = 0; index < container.entities.size(); ++index) {
				PlayerActor actor = (PlayerActor)container.entities.get(index);
				if (null == actor.modelTint) {
					if (guard >= 26) {
						return;
					}

					actor.modelTint = new ModelUtil();
				}

				actor.modelTint.setRange(first, second, third, fourth, fifth, flag);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.bx(" + ')');
		}
	}

	/**
	 * Same as applyRoute.
	 */
	void applyRouteLong(int routeId, Buffer2 buffer) {
		ModelState.readStatic(this.animation, routeId, buffer, -569693349);
		notifyAllRefresh(this, 2111966707);
	}

	/**
	 * Same lookup and pair logic as updateEntityOptions.
	 */
	void refreshVisibility(int x, int y, boolean visible) {
		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = UiUtils.findBestMatch(((Actor2)this.entities.get(index)).index * 1864790193, client.players, -101181487);
			if (actor != null) {
				if (x != -1 && -1 != y) {
					actor.applyPair(x, y, visible, -503231564);
				} else {
					actor.clearPair(1260224494);
					if (visible) {
						actor.resetPair(-104129610);
					}
				}
			}
		}

	}

	/**
	 * Same text handling as setEntityText, for the container passed in.
	 */
	public static void sendStaticMessage(EntryContainer container, String text) {
		if (container == null) {
			container.getLength();
		}
		boolean prefixed = text.charAt(0) == 126;
		if (prefixed) {
			text = text.substring(1);
		}

		LookupKey key = null;

		for(int index = 0; index < container.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)container.entities.get(index);
			actor.chatForced = false;
			actor.chatColor = 0;
			actor.chatEffect = 0;
			actor.chatCycle = -281602050;
			actor.overheadText = text;
			key = actor.definition;
		}

		if (null != key) {
			if (prefixed || container.ownerIndex * -124158223 == client.localPlayerIndex * -870691859) {
				ScriptEventBuilderImpl.invokeScript(2, key.getRawText((byte) 47), text, 1408751367);
			}

		}
	}

	/**
	 * Same read and push as applyRoute, with the read and push errors rethrown wrapped.
	 */
	public static void applyRouteStatic(EntryContainer container, int routeId, Buffer2 buffer, byte guard) {
		if (container == null) {
			container.applyRouteDefault(routeId, buffer, guard);
			return;
		}
		try {
			ModelState.readStatic(container.animation, routeId, buffer, 873744550);
			notifyAllRefresh(container, 2111966707);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ad(" + ')');
		}
	}

	/**
	 * Same as setEntityText, except for the stored chatCycle word.
	 */
	void sendTextWithName(String text) {
		boolean prefixed = text.charAt(0) == 126;
		if (prefixed) {
			text = text.substring(1);
		}

		LookupKey key = null;

		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			actor.chatForced = false;
			actor.chatColor = 0;
			actor.chatEffect = 0;
			actor.chatCycle = -281602050;
			actor.overheadText = text;
			key = actor.definition;
		}

		if (null != key) {
			if (prefixed || this.ownerIndex * -124158223 == client.localPlayerIndex * -870691859) {
				ScriptEventBuilderImpl.invokeScript(2, key.getRawText((byte) 24), text, 1408751367);
			}

		}
	}

	/**
	 * Same as sendTextWithName.
	 */
	void sendTextPlain(String text) {
		boolean prefixed = text.charAt(0) == 126;
		if (prefixed) {
			text = text.substring(1);
		}

		LookupKey key = null;

		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			actor.chatForced = false;
			actor.chatColor = 0;
			actor.chatEffect = 0;
			actor.chatCycle = -281602050;
			actor.overheadText = text;
			key = actor.definition;
		}

		if (null != key) {
			if (prefixed || this.ownerIndex * -124158223 == client.localPlayerIndex * -870691859) {
				ScriptEventBuilderImpl.invokeScript(2, key.getRawText((byte) 20), text, 1408751367);
			}

		}
	}

	/**
	 * Same pair logic as updateEntityOptions, but written with continue. Once any actor is found,
	 * guard must equal 1.
	 */
	void setEntityVisibilityFlags(int x, int y, boolean isVisible, byte guard) {
		try {
			for (int index = 0; index < this.entities.size(); ++index) {
				PlayerActor actor = UiUtils.findBestMatch(((Actor2) this.entities.get(index)).index * 1864790193, client.players, 380310578);
				if (actor != null) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					// Both coordinates must be set to apply the pair. For example, x 4 with y -1
					// falls through to the clear branch.
					if (x != -1) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						if (-1 != y) {
							actor.applyPair(x, y, isVisible, 1254192730);
							continue;
						}
					}

					actor.clearPair(2120545767);
					if (isVisible) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						actor.resetPair(-104129610);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.bs(" + ')');
		}
	}

	/**
	 * Same snap-or-walk rule as refreshPaths.
	 */
	void refreshPathsFlag(MoveMode movement) {
		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			Entry entry = actor.getEntry((byte) -63);
			int baseX = this.position.x * 677168271 - 748903735 * entry.baseX;
			int baseY = -261944913 * this.position.y - -1676715955 * entry.baseY;
			MoveMode mode = movement;
			boolean outOfBounds = false;
			int lowerLimit = 1536;
			int upperLimit = 11776;
			if (0 == 123063881 * entry.plane && -124158223 * this.ownerIndex == client.cameraTargetId * 889096581 && MapMode.active == MapModes.clamped && (1684376003 * actor.localX < 1536 || actor.localY * 637766831 < 1536
					|| actor.localX * 1684376003 >= 11776 || 637766831 * actor.localY >= 11776)) {
				outOfBounds = true;
			}

			if (outOfBounds) {
				mode = MoveMode.UNSET;
			}

			actor.health = this.position.plane * 1370355843;
			if (mode == MoveMode.UNSET) {
				actor.placeAt(baseX, baseY, (byte) -34);
			} else {
				PlayerActor.tryWalkTo(actor, entry, baseX, baseY, mode, (byte)32);
			}
		}
	}

	/**
	 * Same as setOwnerAll.
	 */
	void setOwnerFlag(Buffer2 owner) {
		this.owner = owner;

		for(int index = 0; index < this.entities.size(); ++index) {
			((PlayerActor)this.entities.get(index)).applyOwner(this.owner, -1851950461);
		}

	}

	/**
	 * Same text handling as setEntityText, for the container passed in.
	 */
	public static void sendStaticText(EntryContainer container, String text) {
		if (container == null) {
			container.clearOwner();
		}
		boolean prefixed = text.charAt(0) == 126;
		if (prefixed) {
			text = text.substring(1);
		}

		LookupKey key = null;

		for(int index = 0; index < container.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)container.entities.get(index);
			actor.chatForced = false;
			actor.chatColor = 0;
			actor.chatEffect = 0;
			actor.chatCycle = -281602050;
			actor.overheadText = text;
			key = actor.definition;
		}

		if (null != key) {
			if (prefixed || container.ownerIndex * -124158223 == client.localPlayerIndex * -870691859) {
				ScriptEventBuilderImpl.invokeScript(2, key.getRawText((byte) 88), text, 1408751367);
			}

		}
	}

	/**
	 * Clears the template tint, move target and owner, and empties the list, with no despawn
	 * events.
	 */
	void clearOwner() {
		this.tint = null;
		SpotAnim.clearAll(this.moveTarget);
		this.owner = null;
		this.entities.clear();
	}

	/**
	 * Acts only when the location's state key reads something other than -1. It then asks the
	 * renderer to update with that key, the cache and the location.
	 */
	public static void applyHint(renderer hintRenderer, cache hintCache, location hintLocation) {
		if (hintRenderer == null) {
			hintRenderer.closeInterface(hintLocation);
			return;
		}
			if (-1 != hintLocation.stateKey * 499801433) {
				hintRenderer.updateIfVisible(499801433 * hintLocation.stateKey, hintCache, hintLocation, (byte)123);
			}
	}

	/**
	 * Long update stamped with client.gameCycle read through 1648624822.
	 */
	void notifyEntityMove(int first, int second, int third, int fourth, int fifth) {
		for(int index = 0; index < this.entities.size(); ++index) {
			((Actor2)this.entities.get(index)).scheduleLongUpdate(first, 1648624822 * client.gameCycle, second, third, fourth, fifth, (byte)-18);
		}

	}

	/**
	 * Long update stamped with client.cycle, like setEntityEffect but with no guard.
	 */
	void notifyEntityAction(int first, int second, int third, int fourth, int fifth) {
		for(int index = 0; index < this.entities.size(); ++index) {
			((Actor2)this.entities.get(index)).scheduleLongUpdate(first, -2123287191 * client.cycle, second, third, fourth, fifth, (byte) 82);
		}

	}

	/**
	 * Clears the static field, so the reference is dropped for every container, not just this one.
	 */
	public void clearLocalPlayer() {
		localPlayer = null;
	}

	/**
	 * Same per-actor mask as applyEntityMask, with no guard.
	 */
	void maskEntities(int mask) {
		for(int index = 0; index < this.entities.size(); ++index) {
			Actor2.applyMask((Actor2)this.entities.get(index), mask, 1965332131);
		}

	}

	/**
	 * Same selection, colour decoding, dimming and channel choice as processOptions, but without
	 * refreshText and without guards.
	 */
	void processSpecialOptions(int flags, Kind kind, boolean forcePriority, String message, byte[] codes) {
		boolean found = false;
		String target = null;

		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			if (null != actor.definition && actor.composition != null) {
				boolean ignored = false;
				if (kind.filterable && FriendManager.isIgnoredName(CurveLoadRangeTask.sharedHandle, actor.definition, 1856988215)) {
					ignored = true;
				}

				if (!ignored && (0 == 490291585 * client.chatMode && !actor.priority)) {
					found = true;
					target = actor.definition.getRawText((byte) 18);
					actor.overheadText = message.trim();
					actor.chatColor = (flags >> 8) * 140402953;
					actor.chatEffect = 177533173 * (flags & 255);
					actor.chatCycle = -281602050;
					int[] colors = null;
					decodeColors: {
						// For example, codes {1, 1, 3} yields three palette entries, while a code
						// equal to the palette length yields null.
						if (codes != null && codes.length != 0 && codes.length <= 8) {
							colors = new int[codes.length];

							for(int i = 0; i < codes.length; ++i) {
								if (codes[i] < 0) {
									colors = null;
									break decodeColors;
								}

								if (codes[i] >= PacketUtil.colorPalette.length) {
									colors = null;
									break decodeColors;
								}

								colors[i] = PacketUtil.colorPalette[codes[i]];
							}
						} else {
							colors = null;
						}
					}

					actor.textColors = colors;
					actor.chatForced = forcePriority;
					boolean dimmed = false;
					if (actor.index * 1864790193 != -870691859 * client.localPlayerIndex) {
						if (kind.filterable && !client.chatFilterText.isEmpty() && message.toLowerCase().indexOf(client.chatFilterText) == -1) {
							dimmed = true;
						}
					}

					actor.filtered = dimmed;
				}
			}
		}

		// Posts once, with the name of the last qualifying actor.
		if (found && target != null) {
			int channel;
			if (kind.primaryChannel) {
				channel = forcePriority ? 91 : 1;
			} else {
				channel = forcePriority ? 90 : 2;
			}

			if (579293071 * kind.iconId != -1) {
				ScriptEventBuilderImpl.invokeScript(channel, LoginControl.imageTag(579293071 * kind.iconId, (byte) -20) + target, message, 1408751367);
			} else {
				ScriptEventBuilderImpl.invokeScript(channel, target, message, 1408751367);
			}
		}

	}

	/**
	 * Same write as setLevel.
	 */
	void setLevelValue(int level) {
		this.position.plane = level * 87548425;
	}

	/**
	 * Same as sendTextWithName.
	 */
	void sendNamedText(String text) {
		boolean prefixed = text.charAt(0) == 126;
		if (prefixed) {
			text = text.substring(1);
		}

		LookupKey key = null;

		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			actor.chatForced = false;
			actor.chatColor = 0;
			actor.chatEffect = 0;
			actor.chatCycle = -281602050;
			actor.overheadText = text;
			key = actor.definition;
		}

		if (null != key) {
			if (prefixed || this.ownerIndex * -124158223 == client.localPlayerIndex * -870691859) {
				ScriptEventBuilderImpl.invokeScript(2, key.getRawText((byte) 67), text, 1408751367);
			}

		}
	}

	/**
	 * Same as notifyEntitiesTriple, for the container passed in. threshold must be below
	 * -1658868148 for a non-empty list.
	 */
	public static void sendEntityHint(EntryContainer container, int first, int second, int threshold) {
		if (container == null) {
			container.notifyEntitiesTriple(first, first, first);
		}
		try {
			for(int index = 0; index < container.entities.size(); ++index) {
				if (threshold >= -1658868148) {
					throw new IllegalStateException();
				}
				Bounds.updateActorTarget((PlayerActor)container.entities.get(index), first, second, 781968992);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.as(" + ')');
		}
	}

	/**
	 * Same movement setup as moveEntities.
	 */
	void moveEntitiesRange(int shiftX, int shiftY, int leftOffset, int topOffset, int sizeX, int sizeY, int scaleFactor) {
		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			Entry entry = actor.getEntry((byte) -107);
			int baseX = 677168271 * this.position.x - entry.baseX * 748903735;
			int baseY = this.position.y * -261944913 - entry.baseY * -1676715955;
			actor.fromX = (baseX + shiftX) * 153271557;
			actor.fromY = 1709393049 * (shiftY + baseY);
			actor.toX = (baseX + leftOffset) * -818934453;
			actor.toY = (baseY + topOffset) * 939237609;
			actor.sizeX = 116542369 * sizeX;
			actor.sizeY = -891965331 * sizeY;
			actor.scaleFactor = scaleFactor * -650087665;
			actor.moveProgress = 0;
			actor.updatePosition(-1232923549 * actor.toX, actor.toY * -1703200935, 1521776371);
			actor.health = 1370355843 * this.position.plane;
		}
	}

	/**
	 * Pushes the shared animation to each actor of the container passed in. guard must equal
	 * 2111966707 for a non-empty list.
	 */
	public static void notifyAllRefresh(EntryContainer container, int guard) {
		if (container == null) {
			container.notifyRefresh(guard);
			return;
		}
		try {
			for (int index = 0; index < container.entities.size(); ++index) {
				if (guard != 2111966707) {
					throw new IllegalStateException();
				}
				((Actor2) container.entities.get(index)).applyAnimation(container.animation, -1808708744);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.av(" + ')');
		}

	}

	/**
	 * Same copy semantics as setActions, with no guard.
	 */
	void setOptionsList(String[] options) {
		this.options = Arrays.copyOf(options, options.length);

		for(int index = 0; index < this.entities.size(); ++index) {
			((PlayerActor)this.entities.get(index)).actions = Arrays.copyOf(options, options.length);
		}

	}

	/**
	 * Same as setOptionsList.
	 */
	void setMenuOptions(String[] values) {
		this.options = Arrays.copyOf(values, values.length);

		for (int index = 0; index < this.entities.size(); ++index) {
			((PlayerActor) this.entities.get(index)).actions = Arrays.copyOf(values, values.length);
		}

	}

	/**
	 * Same as setOptionsList.
	 */
	void setOptions(String[] values) {
		this.options = Arrays.copyOf(values, values.length);

		for (int index = 0; index < this.entities.size(); ++index) {
			((PlayerActor) this.entities.get(index)).actions = Arrays.copyOf(values, values.length);
		}

	}

	/**
	 * Same writes and push as setOffset, with no guard.
	 */
	void setDestination(int x, int y, byte first, byte second, byte third, byte fourth) {
		this.offsetX = x * 563223629;
		this.offsetY = y * 1950703847;
		this.moveTarget.setFields(first, second, third, fourth);

		for (int index = 0; index < this.entities.size(); ++index) {
			((PlayerActor) this.entities.get(index)).applyOffset(this.offsetX * 401243269, this.offsetY * 376287959, this.moveTarget, 445156606);
		}
	}

	/**
	 * Same lookup and pair logic as updateEntityOptions.
	 */
	void updateEntityVis(int x, int y, boolean visible) {
		for (int index = 0; index < this.entities.size(); index++) {
			PlayerActor actor = UiUtils.findBestMatch(((Actor2) this.entities.get(index)).index * 1864790193, client.players, -788662342);
			if (actor != null) {
				if (x != -1 && -1 != y) {
					actor.applyPair(x, y, visible, -608633565);
				} else {
					actor.clearPair(1219060052);
					if (visible) {
						actor.resetPair(-104129610);
					}
				}
			}

		}
	}

	/**
	 * Same as setAreaBounds.
	 */
	void applyAreaEffect(int first, int second, int third, byte fourth, byte fifth, boolean flag) {
		if (this.tint == null) {
			this.tint = new ModelUtil();
		}

		this.tint.setRange(first, second, third, fourth, fifth, flag);

		for (int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor) this.entities.get(index);
			if (null == actor.modelTint) {
				actor.modelTint = new ModelUtil();
			}
			actor.modelTint.setRange(first, second, third, fourth, fifth, flag);
		}
	}

	/**
	 * Same as notifyStaticEntities, on this container.
	 */
	void notifyEntitiesEvent(int first, int second, int third, int fourth, boolean flag) {
		for (int index = 0; index < this.entities.size(); ++index) {
			((Actor2) this.entities.get(index)).applyEvent(first, second, third, fourth, flag, 1984669125);
		}

	}

	/**
	 * Same as notifyEntitiesEvent.
	 */
	void sendEntityState(int first, int second, int third, int fourth, boolean flag) {
		for(int index = 0; index < this.entities.size(); ++index) {
			((Actor2)this.entities.get(index)).applyEvent(first, second, third, fourth, flag, 1546443840);
		}
	}

	@Override
	public boolean isActive() {
		return -1 == this.delay * 1214033277;
	}

	/**
	 * Same lookup and pair logic as updateEntityOptions.
	 */
	void applyEntityVisibility(int x, int y, boolean visible) {
		for (int i = 0; i < this.entities.size(); ++i) {
			PlayerActor actor = UiUtils.findBestMatch(((Actor2) this.entities.get(i)).index * 1864790193, client.players, -1345904154);
			if (actor != null) {
				if (x != -1 && -1 != y) {
					actor.applyPair(x, y, visible, 1115637428);
				} else {
					actor.clearPair(1679917490);
					if (visible) {
						actor.resetPair(-104129610);
					}
				}
			}
		}
	}

	@Override
	public int getIndex() {
		return -1865135047 * this.position.plane;
	}

	/**
	 * Forwards the nine values and the flag to UrlConnectionOpener.addLocationEntry, along with
	 * the shared cached region.
	 */
	static void callRenderer(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, int ninth, boolean flag, int guard) {
		try {
			UrlConnectionOpener.addLocationEntry(ArrayCounter.cachedRegion, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, flag, -1684292899);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.dh(" + ')');
		}
	}

	/**
	 * Clears localPlayer first, then the template tint, move target, owner and list. No despawn
	 * events are posted for the removed actors.
	 */
	void resetAll(byte guard) {
		this.clearLocalPlayer();

		try {
			this.tint = null;
			SpotAnim.clearAll(this.moveTarget);
			this.owner = null;
			this.entities.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.an(" + ')');
		}
	}

	/**
	 * Same per-actor target update as notifyEntities.
	 */
	void notifyEntitiesPair(int first, int second) {
		for (int index = 0; index < this.entities.size(); ++index) {
			Bounds.updateActorTarget((PlayerActor) this.entities.get(index), first, second, 907067057);
		}
	}

	/**
	 * Passes the pair to each actor. guard must be below -1658868148 for a non-empty list.
	 */
	void notifyEntitiesTriple(int first, int second, int guard) {
		try {
			for (int index = 0; index < this.entities.size(); ++index) {
				if (guard >= -1658868148) {
					throw new IllegalStateException();
				}
				Bounds.updateActorTarget((PlayerActor) this.entities.get(index), first, second, 781968992);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.as(" + ')');
		}
	}

	/**
	 * Same read and push as applyRouteStatic, on this container.
	 */
	void applyRouteDefault(int routeId, Buffer2 buffer, byte guard) {
		try {
			ModelState.readStatic(animation, routeId, buffer, 873744550);
			notifyAllRefresh(this, 2111966707);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ad(" + ')');
		}
	}

	/**
	 * Same push as notifyAllRefresh. guard must equal 2111966707 for a non-empty list.
	 */
	void notifyRefresh(int guard) {
		try {
			for (int index = 0; index < this.entities.size(); ++index) {
				if (guard != 2111966707) {
					throw new IllegalStateException();
				}
				((Actor2) this.entities.get(index)).applyAnimation(this.animation, -1808708744);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.av(" + ')');
		}
	}

	/**
	 * Same default restore and push as resetEntities.
	 */
	void resetAllEntities() {
		this.tint = null;
		this.offsetX = -563223629;
		this.offsetY = -1950703847;
		SpotAnim.clearAll(this.moveTarget);
		this.owner = null;
		this.movementMode = MoveMode.ON;
		this.animation.resetAll(-708136077);
		Arrays.fill(this.options, "");

		for(int index = 0; index < this.entities.size(); ++index) {
			PlayerActor actor = (PlayerActor)this.entities.get(index);
			actor.modelTint = null;
			actor.applyOffset(-1, -1, this.moveTarget, 6353255);
			actor.movementModes[0] = this.movementMode;
			actor.applyAnimation(this.animation, -1782389484);
			actor.actions = Arrays.copyOf(this.options, 3);
			Bounds.updateActorTarget(actor, -1, 0, 783593483);
		}

	}

	/**
	 * The template uses setRange while actors use setRangeAlt. With a guard of 26 or more, the
	 * loop stops at the first actor lacking a tint.
	 */
	void setAreaTint(int first, int second, int third, byte fourth, byte fifth, boolean flag, byte guard) {
		try {
			if (this.tint == null) {
				this.tint = new ModelUtil();
			}

			this.tint.setRange(first, second, third, fourth, fifth, flag);

			for(int index = 0; index < this.entities.size(); ++index) {
				PlayerActor actor = (PlayerActor)this.entities.get(index);
				if (null == actor.modelTint) {
					if (guard >= 26) {
						return;
					}

					actor.modelTint = new ModelUtil();
				}

				actor.modelTint.setRangeAlt(first, second, third, fourth, fifth, flag);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.bx(" + ')');
		}
	}

	/**
	 * Empties the list without despawn events and leaves localPlayer set.
	 */
	void clearEntityList(int guard) {
		try {
			entities.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ac(" + ')');
		}
	}

	/**
	 * Performs removeEntityOne on the container passed in: despawn first, then removal.
	 */
	public static void removeEntityStatic(EntryContainer container, PlayerActor actor, byte guard) {
		if (container == null) {
			container.removeEntityOne(actor, guard);
		}
		// The despawn event is posted even when the actor is not in the list.
		container.onPlayerDespawned(actor);
		try {
			container.entities.remove(actor);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.af(" + ')');
		}
	}

	/**
	 * Same as sendEntityEvent, on this container.
	 */
	void sendEntityEffect(int first, int second, int third, int fourth, byte guard) {
		try {
			for (int index = 0; index < entities.size(); index++) {
				((Actor2) this.entities.get(index)).scheduleUpdate(first, second, -2123287191 * client.cycle, third, fourth, (byte) 65);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ar(" + ')');
		}
	}

	/**
	 * Same as updateEntityHealth, on this container.
	 */
	void setEntityEffect(int first, int second, int third, int fourth, int fifth, int guard) {
		try {
			for (int index = 0; index < entities.size(); index++) {
				if (guard >= -1929352300) {
					throw new IllegalStateException();
				}
				((Actor2) entities.get(index)).scheduleLongUpdate(first, -2123287191 * client.cycle, second, third, fourth, fifth, (byte) -102);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.ai(" + ')');
		}
	}

	/**
	 * Posts PlayerDespawned and clears localPlayer if it matches, then removes the first equal
	 * occurrence of the actor.
	 */
	void removeEntityOne(PlayerActor actor, byte guard) {
		EntryContainer.this.onPlayerDespawned(actor);

		try {
			entities.remove(actor);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "cd.af(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public void refresh() {
	}

	public static void handleEntityUpdate(int third, int x, int y, int keyValue, int byteValue, int secondByte, int slotValue, int offsetValue, int firstByte, boolean flagCopy, int guard) {
	}

	public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
		return 0;
	}
}
