/*
 * Represents a player actor: four appearance decoders read one buffer layout into a
 * PlayerComposition2 plus equipment, kits, colours, sequence ids, name, combat level and actions,
 * and the model builders pose that composition with the current sequences. Until a decode runs,
 * playerComposition is null and each model or visibility method yields null or false. Friend,
 * friends-chat and clan membership live in MoveState caches (INSTANCE unknown, FIRST member,
 * SECOND not) that queries fill lazily and decoding resets. Path methods pathfind through client's
 * shared buffers or teleport. Many ints are stored scaled: writers multiply by one constant,
 * readers by another.
 */
package unnamed;

import java.awt.Shape;

import net.runelite.api.HeadIcon;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.events.PlayerChanged;

public final class PlayerActor extends GameActor implements Player {
	/**
	 * Kept in stored form: the decoders write the read byte times -1356425625 and getCombatLevel
	 * multiplies by -1259723433, so any other writer has to use the decoders' multiplier for
	 * getCombatLevel to see the value the decoders would give.
	 */
	int combatLevel;
	/**
	 * Same factor as the 0.4F literal the decoders apply to size when computing footprintSize;
	 * changing one does not change the other.
	 */
	static final float FOOTPRINT_SCALE = 0.4F;
	/**
	 * Built from the null-terminated name string of each appearance block with
	 * GameConfig.nameFormat; the friend-list, friends-chat and clan checks all look up this key,
	 * which is why the decoders reset those caches whenever it is replaced.
	 */
	LookupKey username;
	/**
	 * Stays null until the first appearance decode creates it, and later decodes update that same
	 * object; every model-building and visibility method returns null or false while it is null.
	 */
	PlayerComposition2 playerComposition;
	/**
	 * The initial value is already in stored form; getSkullIcon and setSkullIcon apply the
	 * multipliers, and each decode overwrites it from a signed byte.
	 */
	int skullIcon = 740582111;
	/**
	 * Read through getOverheadIconIndex, whose result getOverheadIcon maps to a HeadIcon; indexes
	 * outside 0 to 14 give null.
	 */
	int overheadIcon = 489839043;
	/**
	 * Lazy friend-list cache: INSTANCE means not yet computed, FIRST a friend, SECOND not; the
	 * query methods compute it on first use and the decoders return it to INSTANCE.
	 */
	MoveState friendState;
	int health;
	int facing;
	/**
	 * Lazy friends-chat cache with the same three states as friendState, filled from
	 * ChatChannels.friendsChat by the update and refresh methods.
	 */
	MoveState friendsChatState;
	/**
	 * When true, the model builders skip the movement sequence and animate from the active
	 * sequence alone, falling back to the idle sequence if that is absent too.
	 */
	boolean movementAnimationDisabled;
	/**
	 * Reset to 0 by each decode, then set from the teamId of equipped object definitions; a later
	 * slot with a nonzero team overwrites an earlier one.
	 */
	int teamIndex;
	/**
	 * Read from the appearance block as byte == 1, but forced to false when
	 * client.buildEnvironment decodes to 0 and client.priorityLevel to 2 or more.
	 */
	boolean priority;
	/**
	 * Derived from size at the end of each decode; the footprint getters return it decoded, or 0
	 * while isHidden is true.
	 */
	int footprintSize;
	static final int ACTION_COUNT = 3;
	int reservedValue;
	MoveState clanState;
	/**
	 * Three right-click strings; each decode overwrites all three from null-terminated strings in
	 * the block.
	 */
	String[] actions = new String[3];
	static long timestamp;

	/**
	 * Equipment values of 2048 and up name object definitions offset by 2048, so the lookup index
	 * is id - 2048; for example id 2100 looks up definition 52. The decoders call this only after
	 * isNpcIndexChecked has confirmed id >= 2048, which keeps the index non-negative. check is not
	 * used, and a RuntimeException from the lookup is rethrown wrapped by ExceptionWrapper.
	 */
	public static ObjectDef resolveObjectDef(PlayerActor player, int id, int check) {
		if (player == null) {
			player.getObjectDef(id, id);
		}

		try {
			return ObjectDefLoader.lookup(id - 2048, (short) 6217);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.at(" + ')');
		}
	}

	@Override
	public int getId() {
		// index is kept in stored form and multiplying recovers the id; the decoders compare the
		// same product with client.localPlayerIndex to recognise the local player.
		return this.index * 1864790193;
	}

	void clearFriendsChatState() {
		this.friendsChatState = MoveState.INSTANCE;
	}

	@Override
	public float getScaleX() {
		return 1.0F;
	}

	@Override
	final boolean isCompositionLoaded(int check) {
		// With no composition the method returns false only for a check below -647633131 and
		// throws for anything higher; with a composition it returns true for any check.
		try {
			if (null == this.playerComposition) {
				if (check >= -647633131) {
					throw new IllegalStateException();
				}

				return false;
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ae(" + ')');
		}
	}

	PlayerActor(int id) {
		super(id);
		this.combatLevel = 0;
		this.facing = 0;
		this.movementAnimationDisabled = false;
		this.teamIndex = 0;
		this.priority = false;
		// All three membership caches start as INSTANCE, so the first isFriend,
		// isFriendsChatMember or isClanMember call computes them from the lists current at that
		// moment.
		this.friendState = MoveState.INSTANCE;
		this.friendsChatState = MoveState.INSTANCE;
		this.clanState = MoveState.INSTANCE;
		this.footprintSize = 0;

		// Empty strings rather than nulls let callers read actions before any appearance block has
		// arrived.
		for (int i = 0; i < 3; ++i) {
			this.actions[i] = "";
		}

	}

	/**
	 * Queues movement of player towards (x, y) in worldView. check must be positive: every guard
	 * on it throws or returns early otherwise. A walk-blocking animation is stopped, a STOPPED
	 * movement state is reset, and then the actor either teleports or gets steps queued, ending
	 * with (x, y) itself in the requested mode.
	 */
	public static void tryMoveAlongPath(PlayerActor player, Entry worldView, int x, int y, MoveMode mode, byte check) {
		if (player == null) {
			player.tryMoveAlongPathB(worldView, x, x, mode, check);
		}

		try {
			if (player.animation.isActive(748512088)) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				// An active animation whose definition has walkingBehavior 1 after decoding is
				// stopped so the actor can move; any other animation keeps playing while it walks.
				if (player.animation.getDefinition((byte) -78).walkingBehavior * -1007774181 == 1) {
					if (check <= 0) {
						return;
					}

					player.stopAnimation(-104129610);
				}
			}

			// A STOPPED movement state is reset through GameActor.resetMovement before new steps
			// are added.
			if (player.movementState.mode == Mode2.STOPPED) {
				if (check <= 0) {
					return;
				}

				GameActor.resetMovement(player, 2069453630);
			}

			// A target outside the world view cannot be pathed to, so the actor jumps there; the
			// same happens when its current tile, pathX[0] and pathY[0], is outside, since the
			// path finder would have no start.
			if (!worldView.contains(x, y, -1764201324)) {
				player.teleport(x, y, (byte) -44);
			} else if (!worldView.contains(player.pathX[0], player.pathY[0], -1764201324)) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				player.teleport(x, y, (byte) 32);
			} else {
				// Only WALK requests are pathfound; other modes go straight to the closing
				// addStep, which queues the target as one step.
				if (mode == MoveMode.WALK) {
					if (check <= 0) {
						throw new IllegalStateException();
					}

					PlayerActor mover = player;
					MoveMode walkMode = MoveMode.WALK;
					int startX = mover.pathX[0];
					int startY = mover.pathY[0];
					int actorSize = mover.size * 1325372219;
					CollisionMap map = worldView.collisionMaps[worldView.plane * -394426845];
					// The path finder runs only when start and target both lie at least actorSize
					// tiles inside every edge of the current plane's collision map; with a width
					// of 104 and actorSize 1, x must be 1 to 102. Outside that band no
					// intermediate steps are added.
					if (startX >= actorSize) {
						if (check <= 0) {
							return;
						}

						if (startX < map.getWidth(-1419867210) - actorSize && startY >= actorSize) {
							if (check <= 0) {
								throw new IllegalStateException();
							}

							if (startY >= CollisionMap.getHeight(map, -1947250942) - actorSize) {
								if (check <= 0) {
									return;
								}
							} else if (x >= actorSize) {
								if (check <= 0) {
									throw new IllegalStateException();
								}

								if (x < map.getWidth(1009007912) - actorSize) {
									if (check <= 0) {
										throw new IllegalStateException();
									}

									if (y >= actorSize) {
										if (check <= 0) {
											throw new IllegalStateException();
										}

										if (y >= CollisionMap.getHeight(map, 976819363) - actorSize) {
											if (check <= 0) {
												return;
											}
										} else {
											// findPath writes the route into client.pathBufferX
											// and client.pathBufferY, which every actor shares,
											// and returns the step count; a count below 1 adds
											// nothing.
											int steps = client.pathFinder.findPath(startX, startY, actorSize, Geometry.createRouteStrategy(x, y, -1429363844), map, true, client.pathBufferX, client.pathBufferY, 1495389422);
											if (steps < 1) {
												if (check <= 0) {
													throw new IllegalStateException();
												}
											} else {
												// The loop stops one entry short of steps, each
												// entry queued as WALK; the closing addStep then
												// queues (x, y) with the caller's mode.
												for (int step = 0; step < steps - 1; ++step) {
													if (check <= 0) {
														throw new IllegalStateException();
													}

													mover.addStep(client.pathBufferX[step], client.pathBufferY[step], walkMode, (short) 10081);
												}
											}
										}
									}
								}
							}
						}
					}
				}

				player.addStep(x, y, mode, (short) 12150);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ai(" + ')');
		}
	}

	/**
	 * Recomputes friendState from FriendSystem.friendList for username. If the name is a friend
	 * and check equals 905792910 it returns without storing, leaving the cache as it was; every
	 * caller in this class passes another value, so they all get a stored result.
	 */
	void applyMoveState(int check) {
		try {
			MoveState state;
			if (FriendSystem.friendList.isFriend(this.username, -451617588)) {
				if (check == 905792910) {
					return;
				}

				state = MoveState.FIRST;
			} else {
				state = MoveState.SECOND;
			}

			this.friendState = state;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.al(" + ')');
		}
	}

	@Override
	final boolean hasComposition() {
		return null == this.playerComposition ? false : true;
	}

	/**
	 * Marks friends-chat membership unknown; the decoders call it after reading a new name so the
	 * next isFriendsChatMember query re-checks the channel.
	 */
	void clearTargetState(int check) {
		try {
			this.friendsChatState = MoveState.INSTANCE;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ag(" + ')');
		}
	}

	@Override
	public int getHeightOffset(int check) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.bd(" + ')');
		}
	}

	/**
	 * Recomputes the friend cache unconditionally, with no early-return case.
	 */
	void refreshFriendState() {
		this.friendState = FriendSystem.friendList.isFriend(this.username, 138210505) ? MoveState.FIRST : MoveState.SECOND;
	}

	@Override
	public String getName() {
		if (this.username == null) {
			return null;
		} else {
			String name = this.username.getSourceLabel();
			return name == null ? null : name.replace('\u00a0', ' ');
		}
	}

	/**
	 * Marks clan membership unknown; like clearTargetState it runs after every decoded name.
	 */
	void clearTurnState(int check) {
		try {
			this.clanState = MoveState.INSTANCE;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ay(" + ')');
		}
	}

	/**
	 * Tests in order: no composition gives false; an active overlay, or a spot animation with a
	 * value at the current client.cycle, gives true; otherwise the unanimated model from
	 * getAnimatedModel decides, true only if it has faceAlphas. check must stay below 4, or the
	 * first guard reached throws.
	 */
	@Override
	protected boolean isVisible(byte check) {
		try {
			if (this.playerComposition == null) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				return false;
			}

			if (GameActor.hasActiveOverlay(this, -636720183)) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				return true;
			}

			if (this.spotAnimation != null) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				if (this.spotAnimation.hasValueAt(-2123287191 * client.cycle)) {
					if (check >= 4) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			ComponentState model = this.playerComposition.getAnimatedModel(null, -1, null, -1, (short) 19525);
			if (model != null) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				if (null != model.faceAlphas) {
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.aj(" + ')');
		}
	}

	/**
	 * One of several setters (invalidateFriendState, discardFriendState, resetFriendState) that
	 * return friendState to unknown.
	 */
	void clearFriendState() {
		this.friendState = MoveState.INSTANCE;
	}

	/**
	 * Makes (x, y) the head of the path and sets pathLength to 0, so no queued steps remain
	 * counted; moveTo, placeAt and resetPathTo do the same without exception wrapping.
	 */
	void setDestination(int x, int y, int check) {
		try {
			this.pathX[0] = x;
			this.pathY[0] = y;
			this.pathLength = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ax(" + ')');
		}
	}

	/**
	 * Ids of 2048 and above refer to object definitions. For those it returns true only when check
	 * is 182045598, which every decoder passes, and throws otherwise; ids below 2048 give false
	 * for any check.
	 */
	boolean isNpcIndexChecked(int id, int check) {
		try {
			boolean result;
			if (id >= 2048) {
				if (check != 182045598) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.aa(" + ')');
		}
	}

	/**
	 * Stores FIRST when a friends chat exists and ChatChannelUtil finds username in it, SECOND
	 * otherwise. In the member case a check of 1897330021 or more returns before storing, leaving
	 * the cache unchanged; both callers here pass smaller values.
	 */
	void updateFollowState(int check) {
		try {
			MoveState state;
			if (ChatChannels.friendsChat != null && ChatChannelUtil.hasMember(ChatChannels.friendsChat, this.username, 1684376003)) {
				if (check >= 1897330021) {
					return;
				}

				state = MoveState.FIRST;
			} else {
				state = MoveState.SECOND;
			}

			this.friendsChatState = state;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.au(" + ')');
		}
	}

	public int getOverheadIconIndex() {
		return this.overheadIcon * -63332075;
	}

	@Override
	int getFootprint(byte check) {
		try {
			int result;
			if (this.isHidden((byte) 1)) {
				if (check >= 25) {
					throw new IllegalStateException();
				}

				result = 0;
			} else {
				result = -1487351831 * this.footprintSize;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.bx(" + ')');
		}
	}

	@Override
	public int getCombatLevel() {
		return this.combatLevel * -1259723433;
	}

	@Override
	public SpotAnim getSpotAnim(int check) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.bc(" + ')');
		}
	}

	@Override
	public float getRenderScale(byte check) {
		try {
			return 1.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.bs(" + ')');
		}
	}

	/**
	 * Same 2048 threshold as isNpcIndexChecked, without the check guard.
	 */
	boolean isNpc(int id) {
		return id >= 2048;
	}

	/**
	 * Builds the posed model. The active sequence and, unless movementAnimationDisabled, the
	 * movement sequence each supply frames and a frame index, with null and -1 standing for a
	 * missing one. With neither, the idle sequence serves as the movement one, unless its isId
	 * test with 30 holds, in which case no model is made. The result gets bounds, a fresh
	 * defaultHeight, rotation about pivotY when hasOrientation holds, and the spot-animation
	 * overlay for the current cycle. buildModel, loadModel and computeModel take the same steps.
	 */
	@Override
	protected final ComponentState createModel() {
		if (null == this.playerComposition) {
			return null;
		} else {
			LocationInfo sequence = GameActor.getActiveSequence(this, 359907185);
			LocationInfo movement = this.movementAnimationDisabled ? null : this.getMovementSequence(sequence, -18568489);
			if (null == sequence && movement == null) {
				movement = this.idleSequence;
				if (this.idleSequence.isId(30, -227467221)) {
					return null;
				}
			}

			ModelData sequenceFrames = sequence == null ? null : sequence.getFrames((byte) -46);
			ModelData movementFrames = movement == null ? null : movement.getFrames((byte) -82);
			int sequenceFrame = sequence == null ? -1 : sequence.getFrameIndex((byte) -57);
			int movementFrame = null == movement ? -1 : movement.getFrameIndex((byte) -123);
			ComponentState model = this.playerComposition.getAnimatedModel(sequenceFrames, sequenceFrame, movementFrames, movementFrame, (short) 26530);
			if (model == null) {
				return null;
			} else {
				ComponentState.calculateBounds(model);
				// Each build overwrites defaultHeight in stored form, and getLogicalHeight reads
				// it back, so the reported height follows the last model built.
				this.defaultHeight = model.modelHeight * -1177850959;
				int pivot = model.pivotY;
				model.isPlayerModel = true;
				if (GameActor.hasOrientation(this, (byte) 49)) {
					ComponentState.rotate(model, this.orientation, (short) pivot);
				} else {
					model.resetRotation();
				}

				// sampleAtStatic reads the spot animation at the decoded client.cycle; with no
				// spot animation the overlay is set to 0.
				model.setOverlay(null != this.spotAnimation ? ModelUtil.sampleAtStatic(this.spotAnimation, -2123287191 * client.cycle) : 0);
				return model;
			}
		}
	}

	/**
	 * Passes the one check value isFollowActive accepts; any other value throws once a guard is
	 * reached.
	 */
	@Override
	public boolean isFriendsChatMember() {
		return this.isFollowActive(-779022783);
	}

	public boolean hasHighPriority() {
		return this.priority;
	}

	/**
	 * Same build steps as createModel; only the byte and short tag arguments differ.
	 */
	@Override
	protected final ComponentState buildModel() {
		if (null == this.playerComposition) {
			return null;
		} else {
			LocationInfo sequence = GameActor.getActiveSequence(this, 1408190649);
			LocationInfo movement = this.movementAnimationDisabled ? null : this.getMovementSequence(sequence, -1272347060);
			if (null == sequence && movement == null) {
				movement = this.idleSequence;
				if (this.idleSequence.isId(30, 1520359859)) {
					return null;
				}
			}

			ModelData sequenceFrames = sequence == null ? null : sequence.getFrames((byte) -99);
			ModelData movementFrames = movement == null ? null : movement.getFrames((byte) -11);
			int sequenceFrame = sequence == null ? -1 : sequence.getFrameIndex((byte) -18);
			int movementFrame = null == movement ? -1 : movement.getFrameIndex((byte) -59);
			ComponentState model = this.playerComposition.getAnimatedModel(sequenceFrames, sequenceFrame, movementFrames, movementFrame, (short) 19098);
			if (model == null) {
				return null;
			} else {
				ComponentState.calculateBounds(model);
				this.defaultHeight = model.modelHeight * -1177850959;
				int pivot = model.pivotY;
				model.isPlayerModel = true;
				if (GameActor.hasOrientation(this, (byte) 32)) {
					ComponentState.rotate(model, this.orientation, (short) pivot);
				} else {
					model.resetRotation();
				}

				model.setOverlay(null != this.spotAnimation ? ModelUtil.sampleAtStatic(this.spotAnimation, -2123287191 * client.cycle) : 0);
				return model;
			}
		}
	}

	/**
	 * Static form of the lazy friend query: an unknown cache is filled by applyMoveState with a
	 * check that never takes its early return, and FIRST then means friend.
	 */
	public static boolean isFriendOf(PlayerActor player) {
		if (MoveState.INSTANCE == player.friendState) {
			player.applyMoveState(-1903416874);
		}

		return player.friendState == MoveState.FIRST;
	}

	@Override
	protected final ComponentState loadModel() {
		if (null == this.playerComposition) {
			return null;
		} else {
			LocationInfo sequence = GameActor.getActiveSequence(this, 1527052141);
			LocationInfo movement = this.movementAnimationDisabled ? null : this.getMovementSequence(sequence, -1850215703);
			if (null == sequence && movement == null) {
				movement = this.idleSequence;
				if (this.idleSequence.isId(30, -868573176)) {
					return null;
				}
			}

			ModelData sequenceFrames = sequence == null ? null : sequence.getFrames((byte) -1);
			ModelData movementFrames = movement == null ? null : movement.getFrames((byte) -79);
			int sequenceFrame = sequence == null ? -1 : sequence.getFrameIndex((byte) -71);
			int movementFrame = null == movement ? -1 : movement.getFrameIndex((byte) -116);
			ComponentState model = this.playerComposition.getAnimatedModel(sequenceFrames, sequenceFrame, movementFrames, movementFrame, (short) 29046);
			if (model == null) {
				return null;
			} else {
				ComponentState.calculateBounds(model);
				this.defaultHeight = model.modelHeight * -1177850959;
				int pivot = model.pivotY;
				model.isPlayerModel = true;
				if (GameActor.hasOrientation(this, (byte) -38)) {
					ComponentState.rotate(model, this.orientation, (short) pivot);
				} else {
					model.resetRotation();
				}

				model.setOverlay(null != this.spotAnimation ? ModelUtil.sampleAtStatic(this.spotAnimation, -2123287191 * client.cycle) : 0);
				return model;
			}
		}
	}

	void invalidateFriendState() {
		this.friendState = MoveState.INSTANCE;
	}

	/**
	 * Same tests as isVisible without the check guard: composition present, then active overlay,
	 * then spot animation at the current cycle, then faceAlphas on the unanimated model.
	 * isRenderable and shouldDraw are identical.
	 */
	@Override
	protected boolean isDrawable() {
		if (this.playerComposition == null) {
			return false;
		} else if (GameActor.hasActiveOverlay(this, 277709211)) {
			return true;
		} else {
			if (this.spotAnimation != null && this.spotAnimation.hasValueAt(-2123287191 * client.cycle)) {
				return true;
			} else {
				ComponentState model = this.playerComposition.getAnimatedModel(null, -1, null, -1, (short) 22529);
				return model == null ? false : model.faceAlphas != null;
			}
		}
	}

	@Override
	public int getSkullIcon() {
		return this.skullIcon * 1973954273;
	}

	@Override
	public PlayerComposition2 getPlayerComposition() {
		return this.playerComposition;
	}

	@Override
	protected boolean isRenderable() {
		if (this.playerComposition == null) {
			return false;
		} else if (GameActor.hasActiveOverlay(this, 1156968271)) {
			return true;
		} else {
			if (this.spotAnimation != null && this.spotAnimation.hasValueAt(-2123287191 * client.cycle)) {
				return true;
			} else {
				ComponentState model = this.playerComposition.getAnimatedModel(null, -1, null, -1, (short) 12181);
				return model == null ? false : model.faceAlphas != null;
			}
		}
	}

	/**
	 * Compares the first 16 entries of values in both digests and returns false at the first
	 * difference or when other is not a Digest; both arrays need at least 16 entries or the loop
	 * throws.
	 */
	public static boolean digestEquals(Digest digest, Object other) {
		if (digest == null) {
			return digest.isEqualTo(other);
		}

		if (!(other instanceof Digest)) {
			return false;
		}

		Digest otherDigest = (Digest) other;

		for (int i = 0; i < 16; ++i) {
			if (digest.values[i] != otherDigest.values[i]) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int getHealthRatio() {
		// getHealthRatio, getCurrentHealth, getHealthAmount and getHealthValue all decode the same
		// health field with the same multiplier, so they always agree.
		return -1875266669 * this.health;
	}

	@Override
	public int getCurrentHealth() {
		return -1875266669 * this.health;
	}

	@Override
	public float getScaleY() {
		return 1.0F;
	}

	@Override
	public void setSkullIcon(int icon) {
		// Stores with the multiplier the decoders use, so getSkullIcon sees a value set here
		// exactly as it sees a decoded skull byte.
		this.skullIcon = icon * -740582111;
	}

	@Override
	protected boolean shouldDraw() {
		if (this.playerComposition == null) {
			return false;
		} else if (GameActor.hasActiveOverlay(this, -1649879331)) {
			return true;
		} else {
			if (this.spotAnimation != null && this.spotAnimation.hasValueAt(-2123287191 * client.cycle)) {
				return true;
			} else {
				ComponentState model = this.playerComposition.getAnimatedModel(null, -1, null, -1, (short) 21295);
				return model == null ? false : model.faceAlphas != null;
			}
		}
	}

	void refreshFriendsChatState() {
		// Recomputes friends-chat membership with no early return; recomputeFriendsChatState and
		// reloadFriendsChatState are identical.
		this.friendsChatState = ChatChannels.friendsChat != null && ChatChannelUtil.hasMember(ChatChannels.friendsChat, this.username, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
	}

	// Reads the appearance block; an equipment value of 65535 in the first slot is followed by a transform id.
	final void decodeAppearance(Buffer2 buffer) {
		// Rewinds so the whole block is read from its start whatever was consumed before. The
		// order is body type, skull, overhead icon, 12 equipment slots, 12 kit slots, 5 colours, 7
		// sequence ids, name, combat level, facing, priority, part mask, part records, 3 action
		// strings and a final byte; the other decoders read the same order.
		buffer.position = 0;
		byte bodyType = Buffer2.readByteStatic(buffer, 1469601794);
		int marker = -1;
		this.skullIcon = Buffer2.readByteStatic(buffer, 1499632380) * -740582111;
		this.overheadIcon = Buffer2.readByteStatic(buffer, 203294113) * -489839043;
		int transformId = -1;
		this.teamIndex = 0;
		int[] equipment = new int[12];

		// An empty slot is a single zero byte; otherwise two bytes form a big-endian value, so
		// bytes 0x08 0x34 give 2100. The transform escape in slot 0 leaves the other eleven slots
		// at 0 and unread, and reading continues with the kits.
		for (int slot = 0; slot < equipment.length; ++slot) {
			int high = buffer.readUnsignedByte(-595759491);
			if (0 == high) {
				equipment[slot] = 0;
			} else {
				int value = buffer.readUnsignedByte(-595759491) + (high << 8);
				if (slot == 0 && value == 65535) {
					transformId = Buffer2.readUnsignedShortStatic(buffer, (byte) 24);
					break;
				}

				equipment[slot] = value;
				// Values of 2048 or more resolve to object definitions, whose nonzero teamId sets
				// teamIndex; for example 2100 reads definition 52.
				if (this.isNpcIndexChecked(equipment[slot], 182045598)) {
					int team = resolveObjectDef(this, equipment[slot], 1169286150).teamId * -1205007239;
					if (0 != team) {
						this.teamIndex = 1643714905 * team;
					}
				}
			}
		}

		int[] kits = new int[12];

		// Kits use the same one-or-two-byte encoding but have no escape value, so all 12 are read.
		for (int slot = 0; slot < kits.length; ++slot) {
			int high = buffer.readUnsignedByte(-595759491);
			if (0 == high) {
				kits[slot] = 0;
			} else {
				kits[slot] = (high << 8) + buffer.readUnsignedByte(-595759491);
			}
		}

		int[] bodyColors = new int[5];

		for (int index = 0; index < bodyColors.length; ++index) {
			int color = buffer.readUnsignedByte(-595759491);
			// Each colour byte must index its own PlayerComposition2.colorTables row; an
			// out-of-range value becomes 0, so a byte of 12 against a row of 10 entries stores 0.
			if (color < 0 || color >= PlayerComposition2.colorTables[index].length) {
				color = 0;
			}

			bodyColors[index] = color;
		}

		// Each of the seven sequence shorts uses 65535 to mean none; in that case a fixed constant
		// is stored in place of the encoded read value.
		this.readySequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -7) * -1730200209;
		if (-1950039665 * this.readySequence == 65535) {
			this.readySequence = 1730200209;
		}

		this.turnLeftSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -18) * -739728117;
		if (65535 == -199557469 * this.turnLeftSequence) {
			this.turnLeftSequence = 739728117;
		}

		// No short is read for the right turn; it is computed from the stored left-turn value, so
		// it consumes no bytes.
		this.turnRightSequence = this.turnLeftSequence * -493996585;
		this.walkSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 1) * 471426763;
		if (this.walkSequence * 1534611171 == 65535) {
			this.walkSequence = -471426763;
		}

		this.walkBackSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 21) * 194070971;
		if (65535 == 1444483955 * this.walkBackSequence) {
			this.walkBackSequence = -194070971;
		}

		this.walkLeftSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 41) * -1296382915;
		if (-427232491 * this.walkLeftSequence == 65535) {
			this.walkLeftSequence = 1296382915;
		}

		this.walkRightSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -9) * -688406005;
		if (65535 == 469842339 * this.walkRightSequence) {
			this.walkRightSequence = 688406005;
		}

		this.runSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 12) * 1340518103;
		if (this.runSequence * -41016089 == 65535) {
			this.runSequence = -1340518103;
		}

		this.username = new LookupKey(buffer.readStringNt(83354847), GameConfig.nameFormat);
		// A new name can change every membership, so all three caches go back to unknown right
		// after it is set.
		resetFriendStateOf(this, 1548286892);
		this.clearTargetState(-286187169);
		this.clearTurnState(-922736411);
		// When this actor's decoded index matches client.localPlayerIndex, the raw name is also
		// published as ConfigState.localPlayerName.
		if (1864790193 * this.index == -870691859 * client.localPlayerIndex) {
			ConfigState.localPlayerName = this.username.getRawText((byte) 64);
		}

		this.combatLevel = buffer.readUnsignedByte(-595759491) * -1356425625;
		this.facing = Buffer2.readUnsignedShortStatic(buffer, (byte) -27) * -1000928705;
		this.priority = buffer.readUnsignedByte(-595759491) == 1;
		if (client.buildEnvironment * -1900136633 == 0 && -1840094539 * client.priorityLevel >= 2) {
			this.priority = false;
		}

		PlayerPart[] parts = null;
		int partCount = 0;
		// Bit 15 of the mask goes to setAppearance as highBitSet; bits 12 down to 1 select slots 0
		// to 11, slot s using bit 12 - s. A mask of 0 or exactly 32768 means no part records
		// follow and parts stays null. Example: 0x1800 sets bits 12 and 11, so records follow for
		// slots 0 and 1, in slot order.
		int partMask = Buffer2.readUnsignedShortStatic(buffer, (byte) -57);
		boolean highBitSet = (partMask >> 15 & 1) == 1;
		if (partMask > 0 && partMask != 32768) {
			parts = new PlayerPart[12];

			for (int slot = 0; slot < parts.length; ++slot) {
				if ((partMask >> 12 - slot & 1) == 1) {
					PlayerPart[] partArray = parts;
					int partSlot = slot;
					int partId = equipment[slot] - 2048;
					// The flags byte says which sections follow, in buffer order: 1 colours, 2
					// textures, 0x10 override, 4 body models, 8 head models. The override bit
					// counts only when the decoded CollisionFlags.defaultLimit is 241 or more.
					int flags = buffer.readUnsignedByte(-595759491);
					int hasColors = (flags & 1) != 0 ? 1 : 0;
					int hasTextures = (flags & 2) != 0 ? 1 : 0;
					int hasModels = 0 != (flags & 4) ? 1 : 0;
					int hasHeadModels = (flags & 8) != 0 ? 1 : 0;
					int hasOverride = CollisionFlags.defaultLimit * 63316897 < 241 ? 0 : 0 != (flags & 0x10) ? 1 : 0;
					PlayerPart part = new PlayerPart(partId);
					if (hasColors != 0) {
						// Below 241 the compact form is read: one byte packs two 4-bit indices,
						// low nibble first, and 15 means no entry; a short follows each other
						// index. Shorts are consumed even when part.colors is not a two-entry
						// array, keeping the buffer aligned. Example: byte 0xF1 gives indices 1
						// and 15, so one short is read and stored in colors[1].
						if (63316897 * CollisionFlags.defaultLimit < 241) {
							int packed = buffer.readUnsignedByte(-595759491);
							int[] indices = new int[2];
							indices[0] = packed & 0xf;
							indices[1] = packed >> 4 & 0xf;
							int canApply = null != part.colors && indices.length == part.colors.length ? 1 : 0;

							for (int k = 0; k < 2; ++k) {
								if (15 != indices[k]) {
									short color = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -65);
									if (canApply != 0) {
										part.colors[indices[k]] = color;
									}
								}
							}
						} else {
							// From 241 up, a count byte is followed by count pairs of an index
							// byte and a short, each written into part.colors.
							short[] colors = part.colors;
							int count = buffer.readUnsignedByte(-595759491);

							for (int k = 0; k < count; ++k) {
								colors[buffer.readUnsignedByte(-595759491)] = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -73);
							}
						}
					}

					// Textures use the same two encodings as colours and are written to
					// part.textures.
					if (hasTextures != 0) {
						if (CollisionFlags.defaultLimit * 63316897 < 241) {
							int packed = buffer.readUnsignedByte(-595759491);
							int[] indices = new int[2];
							indices[0] = packed & 0xf;
							indices[1] = packed >> 4 & 0xf;
							int canApply = null != part.textures && indices.length == part.textures.length ? 1 : 0;

							for (int k = 0; k < 2; ++k) {
								if (indices[k] != 15) {
									short texture = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) 60);
									if (canApply != 0) {
										part.textures[indices[k]] = texture;
									}
								}
							}
						} else {
							short[] textures = part.textures;
							int count = buffer.readUnsignedByte(-595759491);

							for (int k = 0; k < count; ++k) {
								textures[buffer.readUnsignedByte(-595759491)] = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) 19);
							}
						}
					}

					if (hasOverride != 0) {
						part.overrideEnabled = buffer.readUnsignedByte(-595759491) == 1;
						part.overrideValue = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -19);
					}

					// Model ids are read with readValueByType in IntMath.defaultFormat's encoding,
					// primary then secondary; head models below follow the same pattern.
					if (hasModels != 0) {
						part.primaryModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -692121054) * -530477453;
						part.secondaryModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -1063285947) * 418727791;
					}

					if (hasHeadModels != 0) {
						part.primaryHeadModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -753269376) * -466075967;
						part.secondaryHeadModel = buffer.readValueByType(IntMath.defaultFormat.encoding, 562424001) * -1490063481;
					}

					partArray[partSlot] = part;
				}
			}
		}

		for (int index = 0; index < 3; ++index) {
			this.actions[index] = buffer.readStringNt(-93100485);
		}

		// The trailing byte is passed to setAppearance; the composition object is created only on
		// the first decode and updated in place after that.
		byte extraFlag = Buffer2.readByteStatic(buffer, 1936689248);
		if (null == this.playerComposition) {
			this.playerComposition = new PlayerComposition2();
		}

		this.playerComposition.setAppearance(kits, equipment, parts, highBitSet, bodyColors, bodyType, transformId, extraFlag, (byte) -4);
		// A transform takes its size from the ItemDefLoader entry for transformId; otherwise a
		// fixed stored size applies.
		if (transformId != -1) {
			this.size = ItemDefLoader.get(transformId, (byte) 44).size * 1285917451;
		} else {
			this.size = 896781811;
		}

		// The size product is scaled by 0.4 and truncated by the int cast: a product of 5 gives 2,
		// and 3 gives 1 from 1.2. The result is stored encoded for the footprint getters.
		this.footprintSize = 390527065 * (int) (0.4F * (this.size * 2143919488));
	}

	/**
	 * Same lazy friend query as isFriendOf, as an instance method; checkFriend is identical.
	 */
	boolean isFriendCached() {
		if (MoveState.INSTANCE == this.friendState) {
			this.applyMoveState(-24695497);
		}

		return this.friendState == MoveState.FIRST;
	}

	public void notifyPlayerChanged() {
		// Posts a PlayerChanged event through the client callbacks; of the four appearance
		// decoders only updateAppearance calls it.
		ClientHolder.client.getCallbacks().post(new PlayerChanged(this));
	}

	boolean checkFriend() {
		if (MoveState.INSTANCE == this.friendState) {
			this.applyMoveState(-947937616);
		}

		return this.friendState == MoveState.FIRST;
	}

	public static void resetFriendStateOf(PlayerActor player, int check) {
		if (player == null) {
			player.resetFriendState(check);
			return;
		}

		// Sets friendState to unknown; the decoders call it after every name change.
		try {
			player.friendState = MoveState.INSTANCE;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.am(" + ')');
		}
	}

	@Override
	public int getHealthAmount() {
		return -1875266669 * this.health;
	}

	@Override
	int getFootprintWidth() {
		// Zero while hidden, otherwise the decoded footprintSize; getFootprintLength and
		// getFootprintExtent return the same value.
		return this.isHidden((byte) -7) ? 0 : -1487351831 * this.footprintSize;
	}

	@Override
	protected ActorType getType() {
		return ActorType.PLAYER;
	}

	void discardFriendState() {
		this.friendState = MoveState.INSTANCE;
	}

	/**
	 * Lazy friends-chat query: updateFollowState runs only while the cache is unknown, then FIRST
	 * means member.
	 */
	boolean checkFollowActive() {
		if (this.friendsChatState == MoveState.INSTANCE) {
			this.updateFollowState(112587513);
		}

		return MoveState.FIRST == this.friendsChatState;
	}

	@Override
	public int getHealthValue(int check) {
		try {
			return -1875266669 * this.health;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.an(" + ')');
		}
	}

	void moveTo(int x, int y) {
		this.pathX[0] = x;
		this.pathY[0] = y;
		this.pathLength = 0;
	}

	void recomputeFriendsChatState() {
		this.friendsChatState = ChatChannels.friendsChat != null && ChatChannelUtil.hasMember(ChatChannels.friendsChat, this.username, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
	}

	void reloadFriendsChatState() {
		this.friendsChatState = ChatChannels.friendsChat != null && ChatChannelUtil.hasMember(ChatChannels.friendsChat, this.username, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
	}

	@Override
	protected ActorType getActorType(int check) {
		try {
			return ActorType.PLAYER;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.bp(" + ')');
		}
	}

	// Channel index 2 is not counted.
	void refreshClanState() {
		// Scans the four client.clanChannels in order; the first non-null channel whose indexOf
		// finds the raw name sets FIRST and stops. If none matches, SECOND is stored, so after a
		// normal return the cache is never left unknown.
		for (int i = 0; i < 4; ++i) {
			if (client.clanChannels[i] != null && (client.clanChannels[i].indexOf(this.username.getRawText((byte) 37), -1407327146) != -1 && i != 2)) {
				this.clanState = MoveState.FIRST;
				return;
			}
		}

		this.clanState = MoveState.SECOND;
	}

	@Override
	public int getTeam() {
		return this.teamIndex * 878419689;
	}

	void clearClanState() {
		this.clanState = MoveState.INSTANCE;
	}

	void invalidateClanState() {
		this.clanState = MoveState.INSTANCE;
	}

	void discardClanState() {
		this.clanState = MoveState.INSTANCE;
	}

	/**
	 * Lazy clan query: refreshTurnState runs only while clanState is unknown, with a positive
	 * check so its loop proceeds; checkClanMember is identical.
	 */
	boolean isClanMemberCached() {
		if (this.clanState == MoveState.INSTANCE) {
			this.refreshTurnState((byte) 10);
		}

		return this.clanState == MoveState.FIRST;
	}

	boolean checkClanMember() {
		if (this.clanState == MoveState.INSTANCE) {
			this.refreshTurnState((byte) 63);
		}

		return this.clanState == MoveState.FIRST;
	}

	@Override
	protected ActorType getKind() {
		return ActorType.PLAYER;
	}

	// When the filter matches the current sequence, the model is built with both frames pinned to their last frame.
	@Override
	protected final ComponentState getFilteredModel(int check) {
		// The filter gets the primary animation's id, or the pose animation's id when the primary
		// one is -1. On a match both frame indexes are temporarily repacked: marker bits
		// (0x80000000 for the animation, 0xc0000000 for the pose), the last frame number
		// frameCount - 1, at least 0, shifted left 16, and the saved frame in the low bits. For a
		// decoded frameCount of 10 and frame 3 that is 9 << 16 | 3 plus the marker.
		if (client.animationFilter != null && client.animationFilter.test(this.animation.animationId * -126452259 != -1 ? this.animation.animationId * -126452259 : this.poseAnimation.animationId * -126452259)) {
			int frame = this.animation.frameIndex * -1533753339;
			int poseFrame = this.poseAnimation.frameIndex * -1533753339;

			try {
				this.animation.frameIndex = (0x80000000 | Math.max(this.animation.frameCount * -347516733 - 1, 0) << 16 | frame) * -2108111667;
				this.poseAnimation.frameIndex = (0xc0000000 | Math.max(this.poseAnimation.frameCount * -347516733 - 1, 0) << 16 | poseFrame) * -2108111667;
				return this.computeModel();
			} finally {
				// The finally block restores both saved frame indexes even when computeModel
				// throws, so the actor's animation state is unchanged after the call.
				this.animation.frameIndex = frame * -2108111667;
				this.poseAnimation.frameIndex = poseFrame * -2108111667;
			}
		}

		return this.computeModel();
	}

	@Override
	protected ActorType getCategory() {
		return ActorType.PLAYER;
	}

	@Override
	protected ActorType getEntityType() {
		return ActorType.PLAYER;
	}

	@Override
	public boolean isFriend() {
		// Passes 8, the only check computeIsFriend accepts.
		return computeIsFriend(this, (byte) 8);
	}

	/**
	 * Same movement logic as the static tryMoveAlongPath applied to this actor, without check
	 * guards: stop a walk-blocking animation, reset a STOPPED state, teleport when the target or
	 * current tile is outside worldView, otherwise pathfind WALK requests and queue (x, y).
	 */
	final void moveAlongPath(Entry worldView, int x, int y, MoveMode mode) {
		if (this.animation.isActive(1435429699) && this.animation.getDefinition((byte) 6).walkingBehavior * -1007774181 == 1) {
			this.stopAnimation(-104129610);
		}

		if (this.movementState.mode == Mode2.STOPPED) {
			GameActor.resetMovement(this, 912316780);
		}

		if (!worldView.contains(x, y, -1764201324)) {
			this.teleport(x, y, (byte) -57);
		} else if (!worldView.contains(this.pathX[0], this.pathY[0], -1764201324)) {
			this.teleport(x, y, (byte) 1);
		} else {
			if (mode == MoveMode.WALK) {
				MoveMode walkMode = MoveMode.WALK;
				int startX = this.pathX[0];
				int startY = this.pathY[0];
				int actorSize = this.size * 1325372219;
				CollisionMap map = worldView.collisionMaps[worldView.plane * -394426845];
				// All four coordinates must sit at least actorSize inside the collision map;
				// otherwise only the final step is queued.
				if (startX >= actorSize && startX < map.getWidth(913552745) - actorSize && startY >= actorSize && startY < CollisionMap.getHeight(map, 1035033084) - actorSize
						&& (x >= actorSize && (x < map.getWidth(177503765) - actorSize && y >= actorSize)) && y < CollisionMap.getHeight(map, 1222766330) - actorSize) {
					int steps = client.pathFinder.findPath(startX, startY, actorSize, Geometry.createRouteStrategy(x, y, -1121635228), map, true, client.pathBufferX, client.pathBufferY, 1495389422);
					if (steps >= 1) {
						for (int step = 0; step < steps - 1; ++step) {
							this.addStep(client.pathBufferX[step], client.pathBufferY[step], walkMode, (short) 28544);
						}
					}
				}
			}

			this.addStep(x, y, mode, (short) 22773);
		}
	}

	void placeAt(int x, int y, byte check) {
		this.pathX[0] = x;
		this.pathY[0] = y;
		this.pathLength = 0;
	}

	@Override
	public Shape getConvexHull() {
		// No render model means no hull. The height passed on is the footprint tile height at the
		// local location on the current plane, minus the animation height offset, and the hull is
		// taken at the decoded localX and localY with the current orientation.
		ComponentState model = this.getRenderModel();
		if (model == null) {
			return null;
		} else {
			Entry worldView = this.getWorldView();
			int height = Perspective.getFootprintTileHeight(ClientHolder.client, this.getLocalLocation(), worldView.plane * -394426845, this.getFootprintSize()) - this.getAnimationHeightOffset();
			return model.convexHull(worldView, this.localX * 1684376003, this.localY * 637766831, this.getCurrentOrientation(), height);
		}
	}

	void invalidateFriendsChatState() {
		this.friendsChatState = MoveState.INSTANCE;
	}

	void resetPathTo(int x, int y) {
		this.pathX[0] = x;
		this.pathY[0] = y;
		this.pathLength = 0;
	}

	/**
	 * Static version of decodeAppearance applied to player: it reads the same layout in the same
	 * order, writes the same fields and, like decodeAppearance, posts no PlayerChanged event.
	 */
	public static void parseAppearance(PlayerActor player, Buffer2 buffer) {
		if (player == null) {
			player.getOffsetY();
		}

		buffer.position = 0;
		byte bodyType = Buffer2.readByteStatic(buffer, 312864644);
		int marker = -1;
		player.skullIcon = Buffer2.readByteStatic(buffer, 694342243) * -740582111;
		player.overheadIcon = Buffer2.readByteStatic(buffer, -93791166) * -489839043;
		int transformId = -1;
		player.teamIndex = 0;
		int[] equipment = new int[12];

		for (int slot = 0; slot < equipment.length; ++slot) {
			int high = buffer.readUnsignedByte(-595759491);
			if (0 == high) {
				equipment[slot] = 0;
			} else {
				int value = buffer.readUnsignedByte(-595759491) + (high << 8);
				if (slot == 0 && value == 65535) {
					transformId = Buffer2.readUnsignedShortStatic(buffer, (byte) -68);
					break;
				}

				equipment[slot] = value;
				if (player.isNpcIndexChecked(equipment[slot], 182045598)) {
					int team = resolveObjectDef(player, equipment[slot], 2027429494).teamId * -1205007239;
					if (0 != team) {
						player.teamIndex = 1643714905 * team;
					}
				}
			}
		}

		int[] kits = new int[12];

		for (int slot = 0; slot < kits.length; ++slot) {
			int high = buffer.readUnsignedByte(-595759491);
			if (0 == high) {
				kits[slot] = 0;
			} else {
				kits[slot] = (high << 8) + buffer.readUnsignedByte(-595759491);
			}
		}

		int[] bodyColors = new int[5];

		for (int index = 0; index < bodyColors.length; ++index) {
			int color = buffer.readUnsignedByte(-595759491);
			if (color < 0 || color >= PlayerComposition2.colorTables[index].length) {
				color = 0;
			}

			bodyColors[index] = color;
		}

		player.readySequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 8) * -1730200209;
		if (-1950039665 * player.readySequence == 65535) {
			player.readySequence = 1730200209;
		}

		player.turnLeftSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 113) * -739728117;
		if (65535 == -199557469 * player.turnLeftSequence) {
			player.turnLeftSequence = 739728117;
		}

		player.turnRightSequence = player.turnLeftSequence * -493996585;
		player.walkSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 111) * 471426763;
		if (player.walkSequence * 1534611171 == 65535) {
			player.walkSequence = -471426763;
		}

		player.walkBackSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 17) * 194070971;
		if (65535 == 1444483955 * player.walkBackSequence) {
			player.walkBackSequence = -194070971;
		}

		player.walkLeftSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -41) * -1296382915;
		if (-427232491 * player.walkLeftSequence == 65535) {
			player.walkLeftSequence = 1296382915;
		}

		player.walkRightSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -27) * -688406005;
		if (65535 == 469842339 * player.walkRightSequence) {
			player.walkRightSequence = 688406005;
		}

		player.runSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -90) * 1340518103;
		if (player.runSequence * -41016089 == 65535) {
			player.runSequence = -1340518103;
		}

		player.username = new LookupKey(buffer.readStringNt(29597734), GameConfig.nameFormat);
		resetFriendStateOf(player, 2071998886);
		player.clearTargetState(-286187169);
		player.clearTurnState(-2025945171);
		if (1864790193 * player.index == -870691859 * client.localPlayerIndex) {
			ConfigState.localPlayerName = player.username.getRawText((byte) 11);
		}

		player.combatLevel = buffer.readUnsignedByte(-595759491) * -1356425625;
		player.facing = Buffer2.readUnsignedShortStatic(buffer, (byte) -19) * -1000928705;
		player.priority = buffer.readUnsignedByte(-595759491) == 1;
		if (client.buildEnvironment * -1900136633 == 0 && -1840094539 * client.priorityLevel >= 2) {
			player.priority = false;
		}

		PlayerPart[] parts = null;
		int partCount = 0;
		int partMask = Buffer2.readUnsignedShortStatic(buffer, (byte) 57);
		boolean highBitSet = (partMask >> 15 & 1) == 1;
		if (partMask > 0 && partMask != 32768) {
			parts = new PlayerPart[12];

			for (int slot = 0; slot < parts.length; ++slot) {
				if ((partMask >> 12 - slot & 1) == 1) {
					PlayerPart[] partArray = parts;
					int partSlot = slot;
					int partId = equipment[slot] - 2048;
					int flags = buffer.readUnsignedByte(-595759491);
					int hasColors = (flags & 1) != 0 ? 1 : 0;
					int hasTextures = (flags & 2) != 0 ? 1 : 0;
					int hasModels = 0 != (flags & 4) ? 1 : 0;
					int hasHeadModels = (flags & 8) != 0 ? 1 : 0;
					int hasOverride = CollisionFlags.defaultLimit * 63316897 < 241 ? 0 : 0 != (flags & 0x10) ? 1 : 0;
					PlayerPart part = new PlayerPart(partId);
					if (hasColors != 0) {
						if (63316897 * CollisionFlags.defaultLimit < 241) {
							int packed = buffer.readUnsignedByte(-595759491);
							int[] indices = new int[2];
							indices[0] = packed & 0xf;
							indices[1] = packed >> 4 & 0xf;
							int canApply = null != part.colors && indices.length == part.colors.length ? 1 : 0;

							for (int k = 0; k < 2; ++k) {
								if (15 != indices[k]) {
									short color = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -4);
									if (canApply != 0) {
										part.colors[indices[k]] = color;
									}
								}
							}
						} else {
							short[] colors = part.colors;
							int count = buffer.readUnsignedByte(-595759491);

							for (int k = 0; k < count; ++k) {
								colors[buffer.readUnsignedByte(-595759491)] = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -79);
							}
						}
					}

					if (hasTextures != 0) {
						if (CollisionFlags.defaultLimit * 63316897 < 241) {
							int packed = buffer.readUnsignedByte(-595759491);
							int[] indices = new int[2];
							indices[0] = packed & 0xf;
							indices[1] = packed >> 4 & 0xf;
							int canApply = null != part.textures && indices.length == part.textures.length ? 1 : 0;

							for (int k = 0; k < 2; ++k) {
								if (indices[k] != 15) {
									short texture = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) 88);
									if (canApply != 0) {
										part.textures[indices[k]] = texture;
									}
								}
							}
						} else {
							short[] textures = part.textures;
							int count = buffer.readUnsignedByte(-595759491);

							for (int k = 0; k < count; ++k) {
								textures[buffer.readUnsignedByte(-595759491)] = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -64);
							}
						}
					}

					if (hasOverride != 0) {
						part.overrideEnabled = buffer.readUnsignedByte(-595759491) == 1;
						part.overrideValue = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) 10);
					}

					if (hasModels != 0) {
						part.primaryModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -773223078) * -530477453;
						part.secondaryModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -1491196260) * 418727791;
					}

					if (hasHeadModels != 0) {
						part.primaryHeadModel = buffer.readValueByType(IntMath.defaultFormat.encoding, 508889162) * -466075967;
						part.secondaryHeadModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -1916387024) * -1490063481;
					}

					partArray[partSlot] = part;
				}
			}
		}

		for (int index = 0; index < 3; ++index) {
			player.actions[index] = buffer.readStringNt(2024988947);
		}

		byte extraFlag = Buffer2.readByteStatic(buffer, -171215195);
		if (null == player.playerComposition) {
			player.playerComposition = new PlayerComposition2();
		}

		player.playerComposition.setAppearance(kits, equipment, parts, highBitSet, bodyColors, bodyType, transformId, extraFlag, (byte) -82);
		if (transformId != -1) {
			player.size = ItemDefLoader.get(transformId, (byte) 44).size * 1285917451;
		} else {
			player.size = 896781811;
		}

		player.footprintSize = 390527065 * (int) (0.4F * (player.size * 2143919488));
	}

	@Override
	final boolean isReady() {
		return null == this.playerComposition ? false : true;
	}

	/**
	 * Same clan scan as refreshClanState, guarded by check: a check of 0 or less returns on the
	 * first iteration and leaves clanState untouched, so callers must pass a positive value.
	 */
	void refreshTurnState(byte check) {
		try {
			for (int i = 0; i < 4; ++i) {
				if (check <= 0) {
					return;
				}

				if (client.clanChannels[i] != null) {
					if (check <= 0) {
						throw new IllegalStateException();
					}

					if (client.clanChannels[i].indexOf(this.username.getRawText((byte) 33), -1859848496) != -1) {
						if (check <= 0) {
							throw new IllegalStateException();
						}

						if (i != 2) {
							if (check <= 0) {
								throw new IllegalStateException();
							}

							this.clanState = MoveState.FIRST;
							return;
						}
					}
				}
			}

			this.clanState = MoveState.SECOND;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ah(" + ')');
		}
	}

	@Override
	public int getFootprintSize() {
		return this.footprintSize * -1487351831;
	}

	@Override
	public float getScaleZ() {
		return 1.0F;
	}

	public ComponentState computeModel() {
		// check is a fixed local above 1049270572, so none of the guards below fires; the method
		// follows createModel's steps exactly, and getFilteredModel calls it while the frame
		// indexes hold their adjusted values.
		int check = 1831319856;

		try {
			ComponentState result;
			if (null == this.playerComposition) {
				if (check <= 1049270572) {
					throw new IllegalStateException();
				}

				result = null;
			} else {
				LocationInfo sequence = GameActor.getActiveSequence(this, -1758263426);
				LocationInfo movement = this.movementAnimationDisabled ? null : this.getMovementSequence(sequence, -936138673);
				if (null == sequence && movement == null) {
					movement = this.idleSequence;
					if (this.idleSequence.isId(30, 115252866)) {
						if (check <= 1049270572) {
							throw new IllegalStateException();
						}

						return null;
					}
				}

				ModelData sequenceFrames;
				if (sequence == null) {
					if (check <= 1049270572) {
						throw new IllegalStateException();
					}

					sequenceFrames = null;
				} else {
					sequenceFrames = sequence.getFrames((byte) -37);
				}

				ModelData movementFrames;
				if (movement == null) {
					if (check <= 1049270572) {
						throw new IllegalStateException();
					}

					movementFrames = null;
				} else {
					movementFrames = movement.getFrames((byte) -115);
				}

				int sequenceFrame;
				if (sequence == null) {
					if (check <= 1049270572) {
						throw new IllegalStateException();
					}

					sequenceFrame = -1;
				} else {
					sequenceFrame = sequence.getFrameIndex((byte) -79);
				}

				int movementFrame;
				if (null == movement) {
					if (check <= 1049270572) {
						throw new IllegalStateException();
					}

					movementFrame = -1;
				} else {
					movementFrame = movement.getFrameIndex((byte) -72);
				}

				ComponentState model = this.playerComposition.getAnimatedModel(sequenceFrames, sequenceFrame, movementFrames, movementFrame, (short) 6600);
				if (model == null) {
					if (check <= 1049270572) {
						throw new IllegalStateException();
					}

					result = null;
				} else {
					ComponentState.calculateBounds(model);
					this.defaultHeight = model.modelHeight * -1177850959;
					int pivot = model.pivotY;
					model.isPlayerModel = true;
					if (GameActor.hasOrientation(this, (byte) 18)) {
						if (check <= 1049270572) {
							throw new IllegalStateException();
						}

						ComponentState.rotate(model, this.orientation, (short) pivot);
					} else {
						model.resetRotation();
					}

					byte overlay;
					if (null != this.spotAnimation) {
						if (check <= 1049270572) {
							throw new IllegalStateException();
						}

						overlay = ModelUtil.sampleAtStatic(this.spotAnimation, -2123287191 * client.cycle);
					} else {
						overlay = 0;
					}

					model.setOverlay(overlay);
					result = model;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.aq(" + ')');
		}
	}

	ObjectDef getObjectDefOffset(int id) {
		return ObjectDefLoader.lookup(id - -460850669, (short) 4965);
	}

	/**
	 * Same lookup at id - 2048 as resolveObjectDef, without exception wrapping.
	 */
	ObjectDef getObjectDefById(int id) {
		return ObjectDefLoader.lookup(id - 2048, (short) 14450);
	}

	/**
	 * Fills an unknown clan cache through refreshTurnState, then reports FIRST as membership.
	 * check must exceed 400189875 whenever a guard is reached; isClanMember passes 439716801.
	 */
	public static boolean computeIsClanMember(PlayerActor player, int check) {
		if (player == null) {
			return player.isNotFriend(check);
		}

		try {
			if (player.clanState == MoveState.INSTANCE) {
				if (check <= 400189875) {
					throw new IllegalStateException();
				}

				player.refreshTurnState((byte) 12);
			}

			boolean result;
			if (player.clanState == MoveState.FIRST) {
				if (check <= 400189875) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ar(" + ')');
		}
	}

	/**
	 * Lazy friend query that accepts only check 8: when the cache is unknown or holds FIRST, any
	 * other value throws.
	 */
	public static boolean computeIsFriend(PlayerActor player, byte check) {
		if (player == null) {
			return player.checkTurnState(check);
		}

		try {
			if (MoveState.INSTANCE == player.friendState) {
				if (check != 8) {
					throw new IllegalStateException();
				}

				player.applyMoveState(-1241530046);
			}

			boolean result;
			if (player.friendState == MoveState.FIRST) {
				if (check != 8) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ac(" + ')');
		}
	}

	/**
	 * Reads the same layout with the same logic as decodeAppearance; it differs only in tag
	 * arguments and, like it, posts no PlayerChanged.
	 */
	final void readAppearance(Buffer2 buffer) {
		buffer.position = 0;
		byte bodyType = Buffer2.readByteStatic(buffer, 254922598);
		int marker = -1;
		this.skullIcon = Buffer2.readByteStatic(buffer, 207100533) * -740582111;
		this.overheadIcon = Buffer2.readByteStatic(buffer, -171112846) * -489839043;
		int transformId = -1;
		this.teamIndex = 0;
		int[] equipment = new int[12];

		for (int slot = 0; slot < equipment.length; ++slot) {
			int high = buffer.readUnsignedByte(-595759491);
			if (0 == high) {
				equipment[slot] = 0;
			} else {
				int value = buffer.readUnsignedByte(-595759491) + (high << 8);
				if (slot == 0 && value == 65535) {
					transformId = Buffer2.readUnsignedShortStatic(buffer, (byte) -98);
					break;
				}

				equipment[slot] = value;
				if (this.isNpcIndexChecked(equipment[slot], 182045598)) {
					int team = resolveObjectDef(this, equipment[slot], 2019598538).teamId * -1205007239;
					if (0 != team) {
						this.teamIndex = 1643714905 * team;
					}
				}
			}
		}

		int[] kits = new int[12];

		for (int slot = 0; slot < kits.length; ++slot) {
			int high = buffer.readUnsignedByte(-595759491);
			if (0 == high) {
				kits[slot] = 0;
			} else {
				kits[slot] = (high << 8) + buffer.readUnsignedByte(-595759491);
			}
		}

		int[] bodyColors = new int[5];

		for (int index = 0; index < bodyColors.length; ++index) {
			int color = buffer.readUnsignedByte(-595759491);
			if (color < 0 || color >= PlayerComposition2.colorTables[index].length) {
				color = 0;
			}

			bodyColors[index] = color;
		}

		this.readySequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -2) * -1730200209;
		if (-1950039665 * this.readySequence == 65535) {
			this.readySequence = 1730200209;
		}

		this.turnLeftSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -27) * -739728117;
		if (65535 == -199557469 * this.turnLeftSequence) {
			this.turnLeftSequence = 739728117;
		}

		this.turnRightSequence = this.turnLeftSequence * -493996585;
		this.walkSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -121) * 471426763;
		if (this.walkSequence * 1534611171 == 65535) {
			this.walkSequence = -471426763;
		}

		this.walkBackSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 61) * 194070971;
		if (65535 == 1444483955 * this.walkBackSequence) {
			this.walkBackSequence = -194070971;
		}

		this.walkLeftSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 1) * -1296382915;
		if (-427232491 * this.walkLeftSequence == 65535) {
			this.walkLeftSequence = 1296382915;
		}

		this.walkRightSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -67) * -688406005;
		if (65535 == 469842339 * this.walkRightSequence) {
			this.walkRightSequence = 688406005;
		}

		this.runSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -30) * 1340518103;
		if (this.runSequence * -41016089 == 65535) {
			this.runSequence = -1340518103;
		}

		this.username = new LookupKey(buffer.readStringNt(-939662440), GameConfig.nameFormat);
		resetFriendStateOf(this, 1569130585);
		this.clearTargetState(-286187169);
		this.clearTurnState(-1392045337);
		if (1864790193 * this.index == -870691859 * client.localPlayerIndex) {
			ConfigState.localPlayerName = this.username.getRawText((byte) 82);
		}

		this.combatLevel = buffer.readUnsignedByte(-595759491) * -1356425625;
		this.facing = Buffer2.readUnsignedShortStatic(buffer, (byte) -21) * -1000928705;
		this.priority = buffer.readUnsignedByte(-595759491) == 1;
		if (client.buildEnvironment * -1900136633 == 0 && -1840094539 * client.priorityLevel >= 2) {
			this.priority = false;
		}

		PlayerPart[] parts = null;
		int partCount = 0;
		int partMask = Buffer2.readUnsignedShortStatic(buffer, (byte) 94);
		boolean highBitSet = (partMask >> 15 & 1) == 1;
		if (partMask > 0 && partMask != 32768) {
			parts = new PlayerPart[12];

			for (int slot = 0; slot < parts.length; ++slot) {
				if ((partMask >> 12 - slot & 1) == 1) {
					PlayerPart[] partArray = parts;
					int partSlot = slot;
					int partId = equipment[slot] - 2048;
					int flags = buffer.readUnsignedByte(-595759491);
					int hasColors = (flags & 1) != 0 ? 1 : 0;
					int hasTextures = (flags & 2) != 0 ? 1 : 0;
					int hasModels = 0 != (flags & 4) ? 1 : 0;
					int hasHeadModels = (flags & 8) != 0 ? 1 : 0;
					int hasOverride = CollisionFlags.defaultLimit * 63316897 < 241 ? 0 : 0 != (flags & 0x10) ? 1 : 0;
					PlayerPart part = new PlayerPart(partId);
					if (hasColors != 0) {
						if (63316897 * CollisionFlags.defaultLimit < 241) {
							int packed = buffer.readUnsignedByte(-595759491);
							int[] indices = new int[2];
							indices[0] = packed & 0xf;
							indices[1] = packed >> 4 & 0xf;
							int canApply = null != part.colors && indices.length == part.colors.length ? 1 : 0;

							for (int k = 0; k < 2; ++k) {
								if (15 != indices[k]) {
									short color = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -18);
									if (canApply != 0) {
										part.colors[indices[k]] = color;
									}
								}
							}
						} else {
							short[] colors = part.colors;
							int count = buffer.readUnsignedByte(-595759491);

							for (int k = 0; k < count; ++k) {
								colors[buffer.readUnsignedByte(-595759491)] = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) 9);
							}
						}
					}

					if (hasTextures != 0) {
						if (CollisionFlags.defaultLimit * 63316897 < 241) {
							int packed = buffer.readUnsignedByte(-595759491);
							int[] indices = new int[2];
							indices[0] = packed & 0xf;
							indices[1] = packed >> 4 & 0xf;
							int canApply = null != part.textures && indices.length == part.textures.length ? 1 : 0;

							for (int k = 0; k < 2; ++k) {
								if (indices[k] != 15) {
									short texture = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) 52);
									if (canApply != 0) {
										part.textures[indices[k]] = texture;
									}
								}
							}
						} else {
							short[] textures = part.textures;
							int count = buffer.readUnsignedByte(-595759491);

							for (int k = 0; k < count; ++k) {
								textures[buffer.readUnsignedByte(-595759491)] = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -30);
							}
						}
					}

					if (hasOverride != 0) {
						part.overrideEnabled = buffer.readUnsignedByte(-595759491) == 1;
						part.overrideValue = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -5);
					}

					if (hasModels != 0) {
						part.primaryModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -150145024) * -530477453;
						part.secondaryModel = buffer.readValueByType(IntMath.defaultFormat.encoding, 704182618) * 418727791;
					}

					if (hasHeadModels != 0) {
						part.primaryHeadModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -1863972177) * -466075967;
						part.secondaryHeadModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -1620991995) * -1490063481;
					}

					partArray[partSlot] = part;
				}
			}
		}

		for (int index = 0; index < 3; ++index) {
			this.actions[index] = buffer.readStringNt(-372389418);
		}

		byte extraFlag = Buffer2.readByteStatic(buffer, 218946559);
		if (null == this.playerComposition) {
			this.playerComposition = new PlayerComposition2();
		}

		this.playerComposition.setAppearance(kits, equipment, parts, highBitSet, bodyColors, bodyType, transformId, extraFlag, (byte) -52);
		if (transformId != -1) {
			this.size = ItemDefLoader.get(transformId, (byte) 44).size * 1285917451;
		} else {
			this.size = 896781811;
		}

		this.footprintSize = 390527065 * (int) (0.4F * (this.size * 2143919488));
	}

	@Override
	int getFootprintLength() {
		return this.isHidden((byte) -34) ? 0 : -1487351831 * this.footprintSize;
	}

	@Override
	int getFootprintExtent() {
		return this.isHidden((byte) 117) ? 0 : -1487351831 * this.footprintSize;
	}

	@Override
	public SpotAnim getGraphic() {
		return null;
	}

	/**
	 * Static counterpart of moveAlongPath with identical steps and no check guards.
	 */
	public static void moveAlongPathOf(PlayerActor player, Entry worldView, int x, int y, MoveMode mode) {
		if (player.animation.isActive(1417204332) && player.animation.getDefinition((byte) -62).walkingBehavior * -1007774181 == 1) {
			player.stopAnimation(-104129610);
		}

		if (player.movementState.mode == Mode2.STOPPED) {
			GameActor.resetMovement(player, -1521702541);
		}

		if (!worldView.contains(x, y, -1764201324)) {
			player.teleport(x, y, (byte) 68);
		} else if (!worldView.contains(player.pathX[0], player.pathY[0], -1764201324)) {
			player.teleport(x, y, (byte) 77);
		} else {
			if (mode == MoveMode.WALK) {
				PlayerActor mover = player;
				MoveMode walkMode = MoveMode.WALK;
				int startX = mover.pathX[0];
				int startY = mover.pathY[0];
				int actorSize = mover.size * 1325372219;
				CollisionMap map = worldView.collisionMaps[worldView.plane * -394426845];
				if (startX >= actorSize && (startX < map.getWidth(-456598278) - actorSize && (startY >= actorSize
						&& (startY < CollisionMap.getHeight(map, 1143674224) - actorSize && x >= actorSize && x < map.getWidth(845304957) - actorSize) && y >= actorSize)
						&& y < CollisionMap.getHeight(map, -1666000227) - actorSize)) {
					int steps = client.pathFinder.findPath(startX, startY, actorSize, Geometry.createRouteStrategy(x, y, -911698388), map, true, client.pathBufferX, client.pathBufferY, 1495389422);
					if (steps >= 1) {
						for (int step = 0; step < steps - 1; ++step) {
							mover.addStep(client.pathBufferX[step], client.pathBufferY[step], walkMode, (short) 25826);
						}
					}
				}
			}

			player.addStep(x, y, mode, (short) 18725);
		}
	}

	@Override
	public boolean isClanMember() {
		return computeIsClanMember(this, 439716801);
	}

	public static ObjectDef lookupObjectDef(PlayerActor player, int id) {
		if (player == null) {
			player.getName();
		}

		// Object definition for an equipment value, at index id - 2048.
		return ObjectDefLoader.lookup(id - 2048, (short) 7519);
	}

	@Override
	public SpotAnim getSecondaryGraphic() {
		return null;
	}

	@Override
	public float getModelScale() {
		return 1.0F;
	}

	/**
	 * Decodes the same layout as decodeAppearance, but runs through only when check equals
	 * -1851950461: any other value throws at the first guard reached or posts PlayerChanged and
	 * returns, leaving fields already written in place. A complete run ends by posting
	 * PlayerChanged.
	 */
	final void updateAppearance(Buffer2 buffer, int check) {
		try {
			buffer.position = 0;
			byte bodyType = Buffer2.readByteStatic(buffer, 52149093);
			int marker = -1;
			this.skullIcon = Buffer2.readByteStatic(buffer, 646411655) * -740582111;
			this.overheadIcon = Buffer2.readByteStatic(buffer, 773026965) * -489839043;
			int transformId = -1;
			this.teamIndex = 0;
			int[] equipment = new int[12];

			for (int slot = 0; slot < equipment.length; ++slot) {
				int high = buffer.readUnsignedByte(-595759491);
				if (0 == high) {
					if (check != -1851950461) {
						throw new IllegalStateException();
					}

					equipment[slot] = 0;
				} else {
					int value = buffer.readUnsignedByte(-595759491) + (high << 8);
					if (slot == 0) {
						if (check != -1851950461) {
							throw new IllegalStateException();
						}

						if (value == 65535) {
							if (check != -1851950461) {
								this.notifyPlayerChanged();
								return;
							}

							transformId = Buffer2.readUnsignedShortStatic(buffer, (byte) 90);
							break;
						}
					}

					equipment[slot] = value;
					if (this.isNpcIndexChecked(equipment[slot], 182045598)) {
						if (check != -1851950461) {
							throw new IllegalStateException();
						}

						int team = resolveObjectDef(this, equipment[slot], 961156291).teamId * -1205007239;
						if (0 != team) {
							if (check != -1851950461) {
								throw new IllegalStateException();
							}

							this.teamIndex = 1643714905 * team;
						}
					}
				}
			}

			int[] kits = new int[12];

			for (int slot = 0; slot < kits.length; ++slot) {
				if (check != -1851950461) {
					throw new IllegalStateException();
				}

				int high = buffer.readUnsignedByte(-595759491);
				if (0 == high) {
					if (check != -1851950461) {
						throw new IllegalStateException();
					}

					kits[slot] = 0;
				} else {
					kits[slot] = (high << 8) + buffer.readUnsignedByte(-595759491);
				}
			}

			int[] bodyColors = new int[5];

			for (int index = 0; index < bodyColors.length; ++index) {
				if (check != -1851950461) {
					this.notifyPlayerChanged();
					return;
				}

				int color = buffer.readUnsignedByte(-595759491);
				if (color >= 0) {
					if (color >= PlayerComposition2.colorTables[index].length) {
						if (check != -1851950461) {
							throw new IllegalStateException();
						}

						color = 0;
					}
				} else {
					color = 0;
				}

				bodyColors[index] = color;
			}

			this.readySequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 3) * -1730200209;
			if (-1950039665 * this.readySequence == 65535) {
				this.readySequence = 1730200209;
			}

			this.turnLeftSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -90) * -739728117;
			if (65535 == -199557469 * this.turnLeftSequence) {
				if (check != -1851950461) {
					throw new IllegalStateException();
				}

				this.turnLeftSequence = 739728117;
			}

			this.turnRightSequence = this.turnLeftSequence * -493996585;
			this.walkSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 85) * 471426763;
			if (this.walkSequence * 1534611171 == 65535) {
				if (check != -1851950461) {
					throw new IllegalStateException();
				}

				this.walkSequence = -471426763;
			}

			this.walkBackSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 9) * 194070971;
			if (65535 == 1444483955 * this.walkBackSequence) {
				this.walkBackSequence = -194070971;
			}

			this.walkLeftSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 14) * -1296382915;
			if (-427232491 * this.walkLeftSequence == 65535) {
				if (check != -1851950461) {
					this.notifyPlayerChanged();
					return;
				}

				this.walkLeftSequence = 1296382915;
			}

			this.walkRightSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) 25) * -688406005;
			if (65535 == 469842339 * this.walkRightSequence) {
				this.walkRightSequence = 688406005;
			}

			this.runSequence = Buffer2.readUnsignedShortStatic(buffer, (byte) -6) * 1340518103;
			if (this.runSequence * -41016089 == 65535) {
				if (check != -1851950461) {
					throw new IllegalStateException();
				}

				this.runSequence = -1340518103;
			}

			this.username = new LookupKey(buffer.readStringNt(-365999405), GameConfig.nameFormat);
			resetFriendStateOf(this, 1428259091);
			this.clearTargetState(-286187169);
			this.clearTurnState(-719547887);
			if (1864790193 * this.index == -870691859 * client.localPlayerIndex) {
				ConfigState.localPlayerName = this.username.getRawText((byte) 77);
			}

			this.combatLevel = buffer.readUnsignedByte(-595759491) * -1356425625;
			this.facing = Buffer2.readUnsignedShortStatic(buffer, (byte) 62) * -1000928705;
			this.priority = buffer.readUnsignedByte(-595759491) == 1;
			if (client.buildEnvironment * -1900136633 == 0 && -1840094539 * client.priorityLevel >= 2) {
				if (check != -1851950461) {
					throw new IllegalStateException();
				}

				this.priority = false;
			}

			PlayerPart[] parts = null;
			int partCount = 0;
			int partMask = Buffer2.readUnsignedShortStatic(buffer, (byte) 25);
			boolean highBitSet = (partMask >> 15 & 1) == 1;
			// Same mask rules as the other decoders: part records are read only for a mask above 0
			// other than 32768.
			if (partMask > 0) {
				if (check != -1851950461) {
					throw new IllegalStateException();
				}

				if (partMask != 32768) {
					if (check != -1851950461) {
						throw new IllegalStateException();
					}

					parts = new PlayerPart[12];

					for (int slot = 0; slot < parts.length; ++slot) {
						if (check != -1851950461) {
							throw new IllegalStateException();
						}

						if ((partMask >> 12 - slot & 1) == 1) {
							if (check != -1851950461) {
								throw new IllegalStateException();
							}

							PlayerPart[] partArray = parts;
							int partSlot = slot;
							int partId = equipment[slot] - 2048;
							int flags = buffer.readUnsignedByte(-595759491);
							int colorBit;
							if ((flags & 1) != 0) {
								if (check != -1851950461) {
									this.notifyPlayerChanged();
									return;
								}

								colorBit = 1;
							} else {
								colorBit = 0;
							}

							int hasColors = colorBit;
							int textureBit;
							if ((flags & 2) != 0) {
								if (check != -1851950461) {
									this.notifyPlayerChanged();
									return;
								}

								textureBit = 1;
							} else {
								textureBit = 0;
							}

							int hasTextures = textureBit;
							int modelBit;
							if (0 != (flags & 4)) {
								if (check != -1851950461) {
									this.notifyPlayerChanged();
									return;
								}

								modelBit = 1;
							} else {
								modelBit = 0;
							}

							int hasModels = modelBit;
							int hasHeadModels = (flags & 8) != 0 ? 1 : 0;
							int overrideBit;
							if (CollisionFlags.defaultLimit * 63316897 < 241) {
								overrideBit = 0;
							} else if (0 != (flags & 0x10)) {
								if (check != -1851950461) {
									throw new IllegalStateException();
								}

								overrideBit = 1;
							} else {
								overrideBit = 0;
							}

							int hasOverride = overrideBit;
							PlayerPart part = new PlayerPart(partId);
							if (hasColors != 0) {
								if (check != -1851950461) {
									this.notifyPlayerChanged();
									return;
								}

								if (63316897 * CollisionFlags.defaultLimit < 241) {
									if (check != -1851950461) {
										throw new IllegalStateException();
									}

									int packed = buffer.readUnsignedByte(-595759491);
									int[] indices = new int[2];
									indices[0] = packed & 0xf;
									indices[1] = packed >> 4 & 0xf;
									int applicable;
									if (null != part.colors) {
										if (check != -1851950461) {
											throw new IllegalStateException();
										}

										if (indices.length == part.colors.length) {
											if (check != -1851950461) {
												throw new IllegalStateException();
											}

											applicable = 1;
										} else {
											applicable = 0;
										}
									} else {
										applicable = 0;
									}

									int canApply = applicable;

									for (int k = 0; k < 2; ++k) {
										if (check != -1851950461) {
											throw new IllegalStateException();
										}

										if (15 != indices[k]) {
											if (check != -1851950461) {
												throw new IllegalStateException();
											}

											short color = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) 2);
											if (canApply != 0) {
												if (check != -1851950461) {
													throw new IllegalStateException();
												}

												part.colors[indices[k]] = color;
											}
										}
									}
								} else {
									short[] colors = part.colors;
									int count = buffer.readUnsignedByte(-595759491);

									for (int k = 0; k < count; ++k) {
										colors[buffer.readUnsignedByte(-595759491)] = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) 92);
									}
								}
							}

							if (hasTextures != 0) {
								if (check != -1851950461) {
									throw new IllegalStateException();
								}

								if (CollisionFlags.defaultLimit * 63316897 < 241) {
									if (check != -1851950461) {
										throw new IllegalStateException();
									}

									int packed = buffer.readUnsignedByte(-595759491);
									int[] indices = new int[2];
									indices[0] = packed & 0xf;
									indices[1] = packed >> 4 & 0xf;
									int applicable;
									if (null != part.textures) {
										if (check != -1851950461) {
											throw new IllegalStateException();
										}

										if (indices.length == part.textures.length) {
											if (check != -1851950461) {
												throw new IllegalStateException();
											}

											applicable = 1;
										} else {
											applicable = 0;
										}
									} else {
										applicable = 0;
									}

									int canApply = applicable;

									for (int k = 0; k < 2; ++k) {
										if (check != -1851950461) {
											throw new IllegalStateException();
										}

										if (indices[k] != 15) {
											if (check != -1851950461) {
												throw new IllegalStateException();
											}

											short texture = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -32);
											if (canApply != 0) {
												part.textures[indices[k]] = texture;
											}
										}
									}
								} else {
									short[] textures = part.textures;
									int count = buffer.readUnsignedByte(-595759491);

									for (int k = 0; k < count; ++k) {
										if (check != -1851950461) {
											this.notifyPlayerChanged();
											return;
										}

										textures[buffer.readUnsignedByte(-595759491)] = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) 57);
									}
								}
							}

							if (hasOverride != 0) {
								if (check != -1851950461) {
									this.notifyPlayerChanged();
									return;
								}

								boolean enabled;
								if (buffer.readUnsignedByte(-595759491) == 1) {
									if (check != -1851950461) {
										throw new IllegalStateException();
									}

									enabled = true;
								} else {
									enabled = false;
								}

								part.overrideEnabled = enabled;
								part.overrideValue = (short) Buffer2.readUnsignedShortStatic(buffer, (byte) -28);
							}

							if (hasModels != 0) {
								if (check != -1851950461) {
									throw new IllegalStateException();
								}

								part.primaryModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -1222953539) * -530477453;
								part.secondaryModel = buffer.readValueByType(IntMath.defaultFormat.encoding, 2327078) * 418727791;
							}

							if (hasHeadModels != 0) {
								part.primaryHeadModel = buffer.readValueByType(IntMath.defaultFormat.encoding, -991364131) * -466075967;
								part.secondaryHeadModel = buffer.readValueByType(IntMath.defaultFormat.encoding, 447019619) * -1490063481;
							}

							partArray[partSlot] = part;
						}
					}
				}
			}

			for (int index = 0; index < 3; ++index) {
				if (check != -1851950461) {
					this.notifyPlayerChanged();
					return;
				}

				this.actions[index] = buffer.readStringNt(-1361269167);
			}

			byte extraFlag = Buffer2.readByteStatic(buffer, 339032408);
			if (null == this.playerComposition) {
				if (check != -1851950461) {
					throw new IllegalStateException();
				}

				this.playerComposition = new PlayerComposition2();
			}

			this.playerComposition.setAppearance(kits, equipment, parts, highBitSet, bodyColors, bodyType, transformId, extraFlag, (byte) 23);
			if (transformId != -1) {
				this.size = ItemDefLoader.get(transformId, (byte) 44).size * 1285917451;
			} else {
				this.size = 896781811;
			}

			this.footprintSize = 390527065 * (int) (0.4F * (this.size * 2143919488));
			// Posted last, so listeners see every field, including size and footprintSize, already
			// holding the new appearance.
			this.notifyPlayerChanged();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.az(" + ')');
		}
	}

	/**
	 * Lazy friends-chat query that accepts only check -779022783, the value isFriendsChatMember
	 * supplies; an unknown cache is filled by updateFollowState first.
	 */
	boolean isFollowActive(int check) {
		try {
			if (this.friendsChatState == MoveState.INSTANCE) {
				if (check != -779022783) {
					throw new IllegalStateException();
				}

				this.updateFollowState(-1563028011);
			}

			boolean result;
			if (MoveState.FIRST == this.friendsChatState) {
				if (check != -779022783) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ak(" + ')');
		}
	}

	@Override
	public int getOffsetX() {
		return 0;
	}

	@Override
	public int getOffsetY() {
		return 0;
	}

	public int getFacing() {
		// Returns the facing short stored by the decoders, through its read multiplier.
		return this.facing * 1574692287;
	}

	@Override
	public HeadIcon getOverheadIcon() {
		// Index values 0 to 14 map to HeadIcon constants; any other, including a negative signed
		// byte read from the block, gives null.
		switch(this.getOverheadIconIndex()) {
		case 0:
			return HeadIcon.MELEE;
		case 1:
			return HeadIcon.RANGED;
		case 2:
			return HeadIcon.MAGIC;
		case 3:
			return HeadIcon.RETRIBUTION;
		case 4:
			return HeadIcon.SMITE;
		case 5:
			return HeadIcon.REDEMPTION;
		case 6:
			return HeadIcon.RANGE_MAGE;
		case 7:
			return HeadIcon.RANGE_MELEE;
		case 8:
			return HeadIcon.MAGE_MELEE;
		case 9:
			return HeadIcon.RANGE_MAGE_MELEE;
		case 10:
			return HeadIcon.WRATH;
		case 11:
			return HeadIcon.SOUL_SPLIT;
		case 12:
			return HeadIcon.DEFLECT_MELEE;
		case 13:
			return HeadIcon.DEFLECT_RANGE;
		case 14:
			return HeadIcon.DEFLECT_MAGE;
		default:
			return null;
		}
	}

	void resetFriendState(int check) {
		try {
			// Sets friendState to unknown; resetFriendStateOf does the same for a given player.
			this.friendState = MoveState.INSTANCE;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.am(" + ')');
		}
	}

	boolean isNotFriend(int check) {
		try {
			if (this.friendsChatState == MoveState.INSTANCE) {
				if (check <= 400189875) {
					throw new IllegalStateException();
				}

				this.refreshTurnState((byte) 12);
			}

			boolean result;
			// Returns true only when friendState is SECOND; an unknown friendState gives false.
			if (this.friendState == MoveState.SECOND) {
				if (check <= 400189875) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ar(" + ')');
		}
	}

	final void tryMoveAlongPathB(Entry worldView, int x, int y, MoveMode mode, byte check) {
		try {
			if (this.animation.isActive(748512088)) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				if (this.secondaryAnimation.getDefinition((byte) -78).walkingBehavior * -1007774181 == 1) {
					if (check <= 0) {
						return;
					}

					this.stopSecondaryAnimation(-104129610);
				}
			}

			if (this.movementState.mode == Mode2.MOVING) {
				if (check <= 0) {
					return;
				}

				GameActor.resetMovement(this, 2069453630);
			}

			if (!worldView.contains(x, y, -1764201324)) {
				this.teleport(x, y, (byte) -44);
			} else if (!worldView.contains(this.pathY[0], this.pathPlanes[0], -1764201324)) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				this.teleport(x, y, (byte) 32);
			} else {
				if (mode == MoveMode.RUN) {
					if (check <= 0) {
						throw new IllegalStateException();
					}

					MoveMode stepMode = MoveMode.CRAWL;
					int startX = this.pathPlanes[0];
					int startY = this.pathX[0];
					int actorSize = this.size * 1325372219;
					CollisionMap map = worldView.collisionMaps[worldView.plane * -394426845];
					if (startX >= actorSize) {
						if (check <= 0) {
							return;
						}

						if (startX < map.getWidth(-1419867210) - actorSize && startY >= actorSize) {
							if (check <= 0) {
								throw new IllegalStateException();
							}

							if (startY >= CollisionMap.getHeight(map, -1947250942) - actorSize) {
								if (check <= 0) {
									return;
								}
							} else if (x >= actorSize) {
								if (check <= 0) {
									throw new IllegalStateException();
								}

								if (x < map.getWidth(1009007912) - actorSize) {
									if (check <= 0) {
										throw new IllegalStateException();
									}

									if (y >= actorSize) {
										if (check <= 0) {
											throw new IllegalStateException();
										}

										if (y >= CollisionMap.getHeight(map, 976819363) - actorSize) {
											if (check <= 0) {
												return;
											}
										} else {
											int steps = client.pathFinder.findPath(startX, startY, actorSize, Geometry.createRouteStrategy(x, y, -1429363844), map, true, client.routeX, client.routeY, 1495389422);
											if (steps < 1) {
												if (check <= 0) {
													throw new IllegalStateException();
												}
											} else {
												for (int step = 0; step < steps - 1; ++step) {
													if (check <= 0) {
														throw new IllegalStateException();
													}

													this.addStep(client.stepX[step], client.pathBufferY[step], stepMode, (short) 10081);
												}
											}
										}
									}
								}
							}
						}
					}
				}

				this.addStep(x, y, mode, (short) 12150);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ai(" + ')');
		}
	}

	ObjectDef getObjectDef(int id, int check) {
		try {
			// Wrapped lookup at id - 2048, the same as resolveObjectDef.
			return ObjectDefLoader.lookup(id - 2048, (short) 6217);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.at(" + ')');
		}
	}

	boolean checkTurnState(byte check) {
		try {
			if (MoveState.SECOND == this.clanState) {
				if (check != 8) {
					throw new IllegalStateException();
				}

				this.clearTurnState(-1241530046);
			}

			boolean result;
			if (this.clanState == MoveState.FIRST) {
				if (check != 8) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bd.ac(" + ')');
		}
	}

	// Added for host Actor: defaultHeight = modelHeight * -1177850959, so * 1503725055 gives the height ComponentState reads (modelHeight * 1309391439).
	@Override
	public int getLogicalHeight() {
		return this.defaultHeight * 1503725055;
	}
}
