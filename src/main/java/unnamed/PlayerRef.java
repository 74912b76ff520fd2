/*
 * Keeps the 3-D position, heading and model choice of an object that travels from a start point to
 * an end point across a cycle window held in the shared SceneStats. The placement methods resolve
 * the start point with computeTargetPoint, add the start offsets, and copy the result into both
 * the current and prev coordinates. The stepping methods do one of two things. While stepDelay is
 * positive they shift the cycle window. Otherwise they resolve the end point, turn the cycle into
 * a progress fraction, and sample three curve offsets through a script request. They place the
 * current point at prev plus those offsets in a frame built from the end and start points, then
 * derive yaw and pitch from the motion. A move queued through setMoveRequest or queueMove is
 * applied by beginMove at the end of a step, which starts a new leg from the current point. The
 * model methods use the animation frame in motion when it is ready and otherwise fall back to the
 * cached geometry config.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A moving object driven by SceneStats. It is placed at a start point, and each step interpolates
 * toward an end target using sampled curve offsets. Current X/Y/Z holds the latest point and prev
 * X/Y/Z the start of the current leg. Catch blocks rethrow RuntimeExceptions through
 * ExceptionWrapper.wrapError with a per-method tag.
 */
public class PlayerRef extends ModelBase {

	/**
	 * Readiness check. It returns true when motion has an animation and that sequence reports the
	 * current frame as ready. Otherwise it returns true only when the cached config for
	 * state.shapeId holds a non-null model. A mode of 4 or more throws IllegalStateException on
	 * the animation path and on the config path, and the wrapper rethrows it.
	 */
	@Override
	protected boolean isRouteReady(byte mode) {
		try {
			if (this.motion.hasAnimation(737904125)) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				if (this.motion.getSequence((byte) 3).isFrameReady(this.motion.getFrameIndexRaw((byte) -45), 1108555483)) {
					return true;
				}
			}
			// Fallback used when there is no animation or its frame is not ready. The shape's
			// cached geometry supplies the config instead.
			ComponentState config = Geometry.loadCached(this.state.shapeId * 565764357,
					-80641246).loadConfig((short) 230);
			if (null != config) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				if (null != config.model) {
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.aj(").append(')').toString());
		}
	}
	
	/**
	 * Raw progress value at which the current leg began, recorded by beginMove. It starts at -1
	 * but is only read once moving is true.
	 */
	float progress;
	/**
	 * While this reads as positive, each step shifts the cycle window instead of moving the
	 * object. It is cleared to 0 once the delay has been used up.
	 */
	int stepDelay;
	/**
	 * Chosen together with stepDelay. When the delay ends and this is true, state.endCycle is
	 * zeroed.
	 */
	boolean holdAfterMove;
	/**
	 * Shared route record. beginMove overwrites its end fields, the shift methods adjust its start
	 * and end tiles, and the waiting branch of a step moves its cycle window.
	 */
	final SceneStats state;
	public static final int SPRITE_INDEX = 81;
	public static final int HEIGHT_OFFSET = 72;
	/**
	 * Latest computed position. Only X and Z are passed to WorldPicker.sharedEntries.moveTo.
	 */
	float currentX;
	float currentY;
	float currentZ;
	/**
	 * Yaw and pitch are stored scaled and are only rewritten when a step moves the object
	 * horizontally.
	 */
	int yaw;
	int pitch;
	/**
	 * Start of the current leg. Each step builds its new point relative to these coordinates, not
	 * relative to the previous current point.
	 */
	float prevX = 0.0F;
	float prevY = 0.0F;
	float prevZ;
	/**
	 * Set by beginMove. Until then the progress normalizers return their input unchanged.
	 */
	boolean moving;
	final LocationInfo motion;
	/**
	 * Two-slot argument array reused by every curve-sample request. Each sample overwrites both
	 * slots before it is submitted.
	 */
	final Object[] args;
	/**
	 * Move waiting to be applied. beginMove consumes it and nulls it, so each queued move is
	 * applied once.
	 */
	RenderFlags pendingMove = null;

	/**
	 * Places the object at its resolved start point. It resets the leg so that prev and current
	 * coincide.
	 */
	void initRoute(Menu2 menu, int index) {
		try {
			Vector3 canvas = this.computeTargetPoint(this.state.startTarget * -317650573, this.state.startX * -904829523, 
					this.state.startPlane * 1381877869, 202413617 * this.state.startY, menu, (byte) -29);
			// Horizontal start offsets are added, while the height offset is subtracted from y.
			canvas.x += 1308815363 * this.state.startOffsetX;
			canvas.y -= 1045563487 * this.state.startOffsetHeight;
			canvas.z += 1648731649 * this.state.startOffsetY;
			// Setting prev equal to current means the next step builds from this point, and the
			// first motion delta is measured from here.
			this.currentX = this.prevX = canvas.x;
			this.currentY = this.prevY = canvas.y;
			this.currentZ = this.prevZ = canvas.z;
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.az(").append(')').toString());
		}
	}

	/**
	 * Replaces the shared region list with the given entries and then sets the camera bounds from
	 * the base corner and the size.
	 */
	public static void refreshRegion(ArrayList data, int baseX, int baseY, int width, int height, int plane) {
		try {
			// The list is cleared before addAll, so the result holds only the new data and not a
			// merge with the old entries.
			RegionList.entries.clear();
			RegionList.entries.addAll(data);
			NameHash.setCameraBounds(baseX, baseY, width, height, 1341315078);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ah(").append(')').toString());
		}
	}

	/**
	 * Integer Y of the current point. The cast truncates toward zero, so -1.7 becomes -1 and 2.9
	 * becomes 2.
	 */
	public static int getIntYStatic(PlayerRef player, byte mode) {
		if (player == null) {
			return player.getPrevZ(mode);
		}
		try {
			return (int) player.currentY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ax(").append(')').toString());
		}
	}

	/**
	 * Same sampling as sampleFixedOffset, but for a given object. The two arguments go into the
	 * object's shared args array and a request is submitted.
	 */
	public static float sampleOffsetStatic(PlayerRef player, int x, int y) {
		player.args[0] = x;
		player.args[1] = y;
		LayoutSettings.submitRequest(FixedStateProvider.createPolicy(86, 1646578416)
				.withArgs(player.args, -566895546).buildEvent(781224952), -107360766);
		// The result is read as 16.16 fixed point from the first int-stack slot, so 98304 gives
		// 1.5 and -32768 gives -0.5.
		return ScriptState.intStack[0] / 65536.0F;
	}

	/**
	 * Truncates the current X toward zero.
	 */
	int getIntX() {
		return (int) this.currentX;
	}

	/**
	 * Static form of the start placement. It resolves the start point with the start target, tile
	 * and plane, applies the offsets, and sets both current and prev to it.
	 */
	public static void snapToPath(PlayerRef player, Menu2 menu) {
		Vector3 canvas = player.computeTargetPoint(player.state.startTarget * -1541910866, player.state.startX * -904829523,
				player.state.startPlane * 1381877869, player.state.startY * 712260642, menu, (byte) 56);
		canvas.x += -876083267 * player.state.startOffsetX;
		canvas.y -= 1535822509 * player.state.startOffsetHeight;
		canvas.z += -29611764 * player.state.startOffsetY;
		player.currentX = player.prevX = canvas.x;
		player.currentY = player.prevY = canvas.y;
		player.currentZ = player.prevZ = canvas.z;
	}

	/**
	 * Maps a raw progress onto the part of the leg after this.progress and clamps the result to
	 * 0..1. When mode is 2, the degenerate and negative cases throw instead of returning their
	 * clamp value.
	 */
	float normalizeProgressAlt(float progress, byte mode) {
		try {
			if (!moving) {
				return progress;
			} else {
				// Remaining span of the leg. A leg that began at 1 or later has no span left, so 1
				// is returned instead of dividing by a value near zero.
				float denom = 1.0F - this.progress;
				if (denom <= 1.0E-6F) {
					if (mode == 2) {
						throw new IllegalStateException();
					} else {
						return 1.0F;
					}
				} else {
					// Example: with a leg start of 0.25 and input 0.625, this gives 0.375 / 0.75 =
					// 0.5. An input of 0.1 gives a negative value and clamps to 0.
					float result = (progress - this.progress) / denom;
					if (result < 0.0F) {
						if (mode == 2) {
							throw new IllegalStateException();
						} else {
							return 0.0F;
						}
					} else {
						return (result > 1.0F) ? 1.0F : result;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ak(").append(')').toString());
		}
	}

	/**
	 * Static normalizer that every stepping method uses to turn the window progress into a 0..1
	 * fraction for curve sampling.
	 */
	public static float normalizeProgressGuarded(PlayerRef player, float progress, byte mode) {
		if (player == null) {
			player.normalizeProgressAlt(progress, mode);
		}
		try {
			// With no leg started, the raw progress passes through unclamped, so values outside
			// 0..1 reach the sample index.
			if (!player.moving) {
				return progress;
			}
			float denom = 1.0F - player.progress;
			if (denom <= 1.0E-6F) {
				if (mode == 2) {
					throw new IllegalStateException();
				}
				return 1.0F;
			}
			float result = (progress - player.progress) / denom;
			if (result < 0.0F) {
				if (mode == 2) {
					throw new IllegalStateException();
				}
				return 0.0F;
			}
			if (result > 1.0F) {
				return 1.0F;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ak(").append(')').toString());
		}
	}

	/**
	 * The same normalization without a mode check or wrapping. It uses the same clamping, and the
	 * same 1e-6 threshold for a leg with no remaining span.
	 */
	float progressFraction(float progress) {
		if (!moving) {
			return progress;
		} else {
			float denom = 1.0F - this.progress;
			if (denom <= 1.0E-6F) {
				return 1.0F;
			} else {
				float result = (progress - this.progress) / denom;
				if (result < 0.0F) {
					return 0.0F;
				} else {
					return (result > 1.0F) ? 1.0F : result;
				}
			}
		}
	}

	/**
	 * Returns the stored yaw through the read multiplier.
	 */
	int getYawRaw() {
		return this.yaw * 1506393373;
	}

	/**
	 * One movement step. It either waits out stepDelay by sliding the cycle window, or it computes
	 * the next point on the curve toward the end target, updates the heading, notifies the shared
	 * entries and applies any queued move.
	 */
	void walkAlongPathD(Menu2 menu, int delay, int stepDelta) {
		// Waiting branch. Nothing moves here. If the delay still exceeds delay, both window ends
		// are shifted by an amount from stepDelta, so the progress computed later stays in step.
		if (2103026361 * this.stepDelay > 0) {
			if (this.stepDelay * 2103026361 - delay > 0) {
				this.state.startCycle += -1504073873 * stepDelta;
				this.state.endCycle += 775184057 * stepDelta;
			} else {
				// The step that releases the delay does no movement of its own. Movement resumes
				// on the next call.
				this.stepDelay = 0;
				if (this.holdAfterMove) {
					this.state.endCycle = 0;
				}
			}
		} else {
			// The end point is resolved like the start point, but from the end target, tile and
			// plane. The same offsets are applied, with the height subtracted.
			Vector3 destination = this.computeTargetPoint(1634264601 * this.state.endTarget, 
					1175519779 * this.state.endX, 1767386425 * this.state.endPlane, 
					-1741007605 * this.state.endY, menu, (byte) -67);
			destination.x += -275240711 * this.state.endOffsetX;
			destination.y -= 763050141 * this.state.endOffsetHeight;
			destination.z += -1055730617 * this.state.endOffsetY;
			// The span is an int but the division below is done in float. A zero span therefore
			// produces an infinite or NaN progress rather than an ArithmeticException.
			int span = this.state.endCycle * -2091628663
					- 870815631 * this.state.startCycle;
			float progress = (float) (delay - 870815631
					* this.state.startCycle) / span;
			// The fraction becomes a 0..65536 sample position. For example 0.5 gives 32768 and 1.0
			// gives 65536.
			int sampleIndex = Math.round(65536.0F * normalizeProgressGuarded(this, progress, (byte) -36));
			// Each axis is sampled from its own curve id at the same position. Each sample
			// overwrites args and reads the shared int stack, so the three calls must stay
			// sequential.
			float offsetX = this.sampleFixedOffset(1677587049
					* this.state.curveX, sampleIndex, (byte) 1);
			float offsetY = this.sampleFixedOffset(1792448273
					* this.state.curveY, sampleIndex, (byte) 1);
			float offsetZ = this.sampleFixedOffset(this.state.curveZ 
					* 1403439723, sampleIndex, (byte) 1);
			// The leg start (prev) is the anchor of the frame, not the last current point.
			Vector3 start = VectorFactory.obtainVector(this.prevX, this.prevY, this.prevZ, (byte) -121);
			// The combination of destination and start gives the frame's normal. Its length is
			// taken before normalizing because the Z offset is scaled by that length and not by
			// 128.
			Vector3 normal = VectorOps.cross(destination, start, 1985409790);
			float normLen = normal.length2(806311954);
			normal.normalizeChecked(700700574);
			// If the combination with UNIT_Y is shorter than 1e-6, UNIT_X is used instead, so the
			// side axis is not normalized from a near-zero vector.
			Vector3 side = SpriteLoader.combineVectors(Vector3.UNIT_Y, normal, -2000977431);
			if (side.length2(-1667578174) < 1.0E-6F) {
				side = SpriteLoader.combineVectors(Vector3.UNIT_X, normal, -1556900594);
			}
			side.normalizeChecked(-207438553);
			// The forward axis is built from the normal and the side, so the three axes form the
			// frame that the offsets are laid out in.
			Vector3 forward = SpriteLoader.combineVectors(normal, side, -531965769);
			forward.normalizeChecked(-1946324688);
			// New point = start + side * (offsetX * 128) + forward * (offsetY * 128) + normal *
			// (offsetZ * normLen). With all three samples at 0, the object stays at the leg start.
			Vector3 mixed = VectorFactory.obtainVector(0.0F, 0.0F, 0.0F, (byte) -126);
			mixed.addScaled(side, offsetX * 128.0F, 1937917249);
			mixed.addScaled(forward, offsetY * 128.0F, -918070312);
			mixed.addScaled(normal, offsetZ * normLen, 1484101271);
			mixed.add(start, 1474960790);
			// The old position is captured before it is overwritten, so the motion delta below can
			// give the heading.
			Vector3 old = VectorFactory.obtainVector(this.currentX, this.currentY, this.currentZ, (byte) -81);
			this.currentX = mixed.x;
			this.currentY = mixed.y;
			this.currentZ = mixed.z;
			float dx = this.currentX - old.x;
			float dy = this.currentY - old.y;
			float dz = this.currentZ - old.z;
			// Horizontal distance moved. If it is zero, as when there is no motion or only
			// vertical motion, yaw and pitch keep their previous values.
			float flat = (float) Math.sqrt(dz * dz + dx * dx);
			if (flat > 0.0D) {
				// Yaw is measured from +Z. Moving along +X gives about 512, plus 1024 for about
				// 1536. Moving along +Z gives 1024, and moving along -Z wraps from 2048 to 0
				// through the 0x7FF mask.
				this.yaw = ((int) (325.9493103027344 * Math.atan2(dx, dz)) + 1024 & 0x7FF) * 961080629;
				// Pitch is about -512..512 before the mask. A downward move such as dy = -1 with
				// flat = 1 comes out near -256 and is masked to about 1792.
				this.pitch = ((int) (325.9493103027344 * Math.atan2(dy, flat)) & 0x7FF) * -376486057;
			}

			// The shared entries are positioned from the truncated X/Z first, then computeFlags
			// reads them with motion and stepDelta, and only then are they flushed. This order is
			// kept across all stepping methods.
			WorldPicker.sharedEntries
					.moveTo(GraphicsGlobals.cacheIndex,
							(int) this.currentX, (int) this.currentZ,
							false, 1095528557);
			ValueReader.computeFlags(this.motion, stepDelta,
					WorldPicker.sharedEntries, 439245005);
			WorldPicker.sharedEntries.flush(-1599225616);
			// The queued move is applied after the new position is set. The next leg therefore
			// starts from this point, and the raw progress, not the normalized one, is recorded as
			// its start.
			this.beginMove(progress, (byte) -31);
			// All seven temporary vectors go back to the pool here. None of them may be used after
			// this.
			side.pushToPool(15635730);
			forward.pushToPool(-1867109783);
			mixed.pushToPool(-1093942838);
			old.pushToPool(-1874597488);
			normal.pushToPool(-623054313);
			start.pushToPool(-1748857818);
			destination.pushToPool(-1105032497);
		}
	}

	/**
	 * Applies the queued move without a mode check. It does nothing when no move is pending.
	 */
	void beginMoveAlt(float progress) {
		if (null == this.pendingMove) {
			return;
		} else {
			// The current point becomes the start of the new leg, so later steps measure their
			// curve offsets from here.
			this.prevX = this.currentX;
			this.prevY = this.currentY;
			this.prevZ = this.currentZ;
			this.progress = progress;
			this.moving = true;
			this.state.endX = this.pendingMove.hitMask * -1774115005;
			this.state.endPlane = this.pendingMove.padLeft * -1003493440;
			this.state.endY = -1513668645
					* this.pendingMove.widthUnits;
			this.state.endOffsetX = 1752508409 * this.pendingMove.padTop;
			this.state.endOffsetHeight = this.pendingMove.offsetX * 1968252807;
			this.state.endOffsetY = 733107153
					* this.pendingMove.heightUnits;
			this.state.endTarget = this.pendingMove.offsetY * 392963445;
			// Clearing the request prevents the same move from being applied again on the next
			// step.
			this.pendingMove = null;
		}
	}

	/**
	 * Returns the animation id of the active sequence, or 0 when motion has no animation.
	 */
	@Override
	protected int getSequenceCount() {
		return this.motion.hasAnimation(832243147) ? 1212442441 * this.motion
				.getSequence((byte) 1).animationId : 0;
	}

	/**
	 * Truncates the current Y toward zero.
	 */
	int getIntYAlt() {
		return (int) this.currentY;
	}

	/**
	 * True when the animated frame is ready. Otherwise it is true only when the shape's cached
	 * config has a non-null model.
	 */
	@Override
	protected boolean hasModel() {
		if (this.motion.hasAnimation(686121768)
				&& this.motion
						.getSequence((byte) -97)
						.isFrameReady(
								this.motion
										.getFrameIndexRaw((byte) -128),
								1152295958)) {
			return true;
		} else {
			ComponentState config = Geometry.loadCached(this.state.shapeId * 565764357,
					-80641246).loadConfig((short) 230);
			return null != config && null != config.model;
		}
	}

	/**
	 * Builds a BlockCache for the given index. The index is also used to pick a size from
	 * ClientSystems.sizes, so an index outside that array fails when storage exists.
	 */
	static BlockCache createBlockCache(int maxBlocks, boolean isVNode, boolean white, boolean blue, boolean always, int bonus) {
		try {
			RecordStore bak = null;
			// Without storage there is no RecordStore, and the cache is built with a null backing
			// store.
			if (null != ClientSystems.storage) {
				bak = new RecordStore(maxBlocks, ClientSystems.storage,
						ClientSystems.sizes[maxBlocks], 1000000);
			}

			// The four flags are passed straight through, and a final false is always given as the
			// last argument.
			return new BlockCache(bak, RegionSnapshot.tables,
					VectorFactory.cacheLoader, maxBlocks, isVNode, white, blue,
					always, false);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ap(").append(')').toString());
		}
	}

	/**
	 * Returns the geometry frame for motion's current frame index, with the height set from pitch.
	 * It returns null while motion reports a pending delay for 30.
	 */
	@Override
	protected ComponentState loadModel(int mode) {
		try {
			// While this delay is pending, no model is produced, so callers must handle a null
			// result.
			if (this.motion.hasPendingDelay(30, 1662765440)) {
				return null;
			}
			ComponentState model = Geometry.loadCached(this.state.shapeId * 565764357, -80641246)
					.getX(this.motion.getFrameIndexRaw((byte) -12), 1971495190);
			if (null == model) {
				// A missing frame with mode at or below this bound throws IllegalStateException. A
				// higher mode returns null instead.
				if (mode <= 1049270572) {
					throw new IllegalStateException();
				}
				return null;
			}
			// The model is adjusted from the current pitch before it is handed back. Pitch changes
			// made by a step therefore show on the next load.
			ComponentState.setHeight(model, this.pitch * 1497666663);
			return model;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.aq(").append(')').toString());
		}
	}

	/**
	 * Same lookup as loadModel, without a mode check. A missing frame simply gives null.
	 */
	@Override
	protected ComponentState loadModelDefault() {
		if (this.motion.hasPendingDelay(30, -514809587)) {
			return null;
		} else {
			ComponentState model = Geometry.loadCached(565764357 * this.state.shapeId, -80641246)
					.getX(
							this.motion
									.getFrameIndexRaw((byte) -33),
							1464763449);
			if (null == model) {
				return null;
			} else {
				ComponentState.setHeight(model, this.pitch * 1497666663);
				return model;
			}
		}
	}

	/**
	 * Same lookup again. It returns null during the pending delay or when the frame is missing,
	 * and otherwise returns the frame with its height set from pitch.
	 */
	@Override
	protected ComponentState loadModelAlt() {
		if (this.motion.hasPendingDelay(30, -843055806)) {
			return null;
		} else {
			ComponentState model = Geometry.loadCached(565764357 * this.state.shapeId, -80641246)
					.getX(this.motion
					.getFrameIndexRaw((byte) -28), -238539621);
			if (null == model) {
				return null;
			} else {
				ComponentState.setHeight(model, this.pitch * 1497666663);
				return model;
			}
		}
	}

	/**
	 * Integer Y of the current point, truncated toward zero. The mode argument is not read.
	 */
	int getCurrentY(byte mode) {
		try {
			return (int) this.currentY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ai(").append(')').toString());
		}
	}

	/**
	 * Same readiness rule as hasModel: a ready animation frame, or else a cached config with a
	 * model.
	 */
	@Override
	protected boolean hasLoadedModelSecondary() {
		if (this.motion.hasAnimation(572315588) && this.motion.getSequence((byte) -102).isFrameReady(this.motion
						.getFrameIndexRaw((byte) -98),
					1662075607)) {
			return true;
		} else {
			ComponentState config = Geometry.loadCached(565764357 * this.state.shapeId, -80641246).loadConfig((short) 230);
			
			return null != config && null != config.model;
		}
	}

	/**
	 * Same two-stage readiness check. The animated frame is tried first, then the cached config's
	 * model.
	 */
	@Override
	protected boolean hasModelLoaded() {
		if (this.motion.hasAnimation(688205363)
				&& this.motion
						.getSequence((byte) -95)
						.isFrameReady(
								this.motion
										.getFrameIndexRaw((byte) -90),
								1247252847)) {
			return true;
		} else {
			ComponentState config = Geometry.loadCached(this.state.shapeId * 565764357,
					-80641246).loadConfig((short) 230);
			return null != config && null != config.model;
		}
	}
	
	/**
	 * Returns state.startPlane as read through its multiplier, despite the name.
	 */
	int getBaseX() {
		return this.state.startPlane * 1381877869;
	}

	int getBaseXAlt() {
		return this.state.startPlane * 1381877869;
	}

	/**
	 * Another step routine with the same waiting branch, curve sampling, frame construction,
	 * heading update and queued-move handling as the other stepping methods.
	 */
	void walkAlongPath(Menu2 menu, int delay, int stepDelta) {
		if (2103026361 * this.stepDelay > 0) {
			if (this.stepDelay * 2103026361 - delay > 0) {
				this.state.startCycle += -1504073873 * stepDelta;
				this.state.endCycle += 775184057 * stepDelta;
			} else {
				this.stepDelay = 0;
				if (this.holdAfterMove) {
					this.state.endCycle = 0;
				}
			}
		} else {
			Vector3 destination = this.computeTargetPoint(1634264601 * this.state.endTarget, 
					1175519779 * this.state.endX, 1767386425 * this.state.endPlane, 
					-1741007605 * this.state.endY, menu, (byte) 33);
			destination.x += -275240711 * this.state.endOffsetX;
			destination.y -= 763050141 * this.state.endOffsetHeight;
			destination.z += -1055730617 * this.state.endOffsetY;
			int span = this.state.endCycle * -2091628663
					- 870815631 * this.state.startCycle;
			float progress = (float) (delay - 870815631
					* this.state.startCycle) / span;
			// The sample position comes from the normalized leg fraction. For example, a fraction
			// of 0.25 gives 16384.
			int sampleIndex = Math.round(65536.0F * normalizeProgressGuarded(this, progress, (byte) 42));
			float offsetX = this.sampleFixedOffset(1677587049
					* this.state.curveX, sampleIndex, (byte) 1);
			float offsetY = this.sampleFixedOffset(1792448273
					* this.state.curveY, sampleIndex, (byte) 1);
			float offsetZ = this.sampleFixedOffset(this.state.curveZ 
					* 1403439723, sampleIndex, (byte) 1);
			// The frame is anchored at the leg start, so the offsets are relative to where this
			// leg began.
			Vector3 start = VectorFactory.obtainVector(this.prevX, this.prevY, this.prevZ, (byte) -92);
			Vector3 normal = VectorOps.cross(destination, start, 1348858848);

			float normLen = normal.length2(-1947096593);
			normal.normalizeChecked(1160376408);
			Vector3 side = SpriteLoader.combineVectors(Vector3.UNIT_Y, normal, -1092759037);
			// The UNIT_X fallback covers the case where the normal lies along Y, so the side axis
			// is never taken from a near-zero vector.
			if (side.length2(872559131) < 1.0E-6F) {
				side = SpriteLoader.combineVectors(Vector3.UNIT_X, normal, -992661916);
			}
			side.normalizeChecked(-1724115342);
			Vector3 forward = SpriteLoader.combineVectors(normal, side, -1454374715);
			forward.normalizeChecked(2067175090);
			Vector3 mixed = VectorFactory.obtainVector(0.0F, 0.0F, 0.0F, (byte) -120);
			mixed.addScaled(side, offsetX * 128.0F, -304942771);
			mixed.addScaled(forward, offsetY * 128.0F, 2084967147);
			mixed.addScaled(normal, offsetZ * normLen, -1351626610);
			mixed.add(start, 256994711);
			Vector3 old = VectorFactory.obtainVector(this.currentX, this.currentY, this.currentZ, (byte) -126);
			this.currentX = mixed.x;
			this.currentY = mixed.y;
			this.currentZ = mixed.z;
			float dx = this.currentX - old.x;
			float dy = this.currentY - old.y;
			float dz = this.currentZ - old.z;
			float flat = (float) Math.sqrt(dz * dz + dx * dx);
			if (flat > 0.0D) {
				// 325.949... = 2048 / (2 * PI): radians to 2048-step angle units
				this.yaw = ((int) (325.9493103027344 * Math.atan2(dx, dz)) + 1024 & 0x7FF) * 961080629;
				this.pitch = ((int) (325.9493103027344 * Math.atan2(dy, flat)) & 0x7FF) * -376486057;
			}

			// The shared entries take the truncated X/Z before the flags are computed and the
			// entries are flushed.
			WorldPicker.sharedEntries
					.moveTo(GraphicsGlobals.cacheIndex,
							(int) this.currentX, (int) this.currentZ, false,
							-1694367339);
			ValueReader.computeFlags(this.motion, stepDelta,
					WorldPicker.sharedEntries, -312539738);
			WorldPicker.sharedEntries.flush(-1042043766);
			// A pending move takes effect only after this step's position and heading are final.
			this.beginMove(progress, (byte) -99);
			side.pushToPool(-33711737);
			forward.pushToPool(-916948745);
			mixed.pushToPool(-283167904);
			old.pushToPool(46266351);
			normal.pushToPool(-1722981858);
			start.pushToPool(-829666160);
			destination.pushToPool(-1492568126);
		}
	}

	/**
	 * Samples a curve value for the arguments (x, y) and returns it as 16.16 fixed point, for
	 * example 65536 becomes 1.0.
	 */
	float sampleOffsetX(int x, int y) {
		this.args[0] = x;
		this.args[1] = y;
		LayoutSettings.submitRequest(FixedStateProvider.createPolicy(86, 1646578416)
				.withArgs(this.args, -566895546).buildEvent(1935536542), 2110182641);
		return ScriptState.intStack[0] / 65536.0F;
	}

	/**
	 * Returns the animation id of the active sequence, or 0 without an animation. A mode of 1 or
	 * less throws when an animation is present.
	 */
	@Override
	protected int getSequenceIndex(byte mode) {
		try {
			int index;
			if (this.motion.hasAnimation(1523222971)) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				index = 1943393775 * this.motion.getSequence((byte) -61).animationId;
			} else {
				index = 0;
			}
			return index;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.af(").append(')').toString());
		}
	}

	static int[] sharedPath;

	final static int ROTATION_STEPS = 161;

	/**
	 * Used by the stepping methods for the three curve axes. It stores the curve id and sample
	 * position in args, submits a script request, and converts the first int-stack slot from 16.16
	 * fixed point to a float.
	 */
	float sampleFixedOffset(int index, int phase, byte mode) {
		try {
			this.args[0] = index;
			this.args[1] = phase;
			LayoutSettings.submitRequest(FixedStateProvider.createPolicy(86, 1646578416)
					.withArgs(this.args, -566895546).buildEvent(774245468), 388756700);
			return ScriptState.intStack[0] / 65536.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.al(").append(')').toString());
		}
	}

	static final int MAX_TURN = 45;

	/**
	 * Moves the route by whole tiles. The start and end tiles are shifted by the same x and y, and
	 * the current X/Z by their local-unit equivalents.
	 */
	void offsetPosition(int x, int y) {
		this.state.startX += 1078674981 * x;
		this.state.startY += -1708238985 * y;
		this.state.endX += -334447221 * x;
		this.state.endY += -1747883323 * y;
		// Only current X and Z move here. currentY and the prev coordinates are left as they are.
		this.currentX += Tile2.toLocalBase(x, -43062913);
		this.currentZ += Tile2.toLocalBase(y, -43062913);
	}

	/**
	 * Delegates to shiftPosition.
	 */
	public void nudge(int dx, int dy) {
		this.shiftPosition(dx, dy, 591904651);
	}

	int getYawScaled() {
		return this.yaw * 1917521137;
	}

	/**
	 * Returns the cycle at which the window starts. The stepping methods subtract this from delay
	 * to get the progress.
	 */
	int getPathProgress(byte mode) {
		try {
			return this.state.startCycle * 870815631;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ah(").append(')').toString());
		}
	}

	/**
	 * Integer X of the current point, truncated toward zero.
	 */
	public static int xOf(PlayerRef canvas, byte mode) {
		if (canvas == null) {
			return canvas.getCurrentY(mode);
		}
		try {
			return (int) canvas.currentX;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ai(").append(')').toString());
		}
	}

	int getYaw() {
		return this.yaw * 1506393373;
	}

	/**
	 * Returns the end cycle of the window. The argument is not read.
	 */
	int getPhase(int i1) {
		try {
			return -2091628663 * this.state.endCycle;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ay(").append(')').toString());
		}
	}

	/**
	 * Returns pitch, scaled by the same multiplier the yaw getters use.
	 */
	int getPitch(byte mode) {
		try {
			return this.pitch * 1506393373;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.aa(").append(')').toString());
		}
	}

	/**
	 * A third copy of the step routine. A change to the stepping rules has to be made consistently
	 * across the stepping methods.
	 */
	void walkAlongPathB(Menu2 menu, int delay, int stepDelta) {
		if (2103026361 * this.stepDelay > 0) {
			if (this.stepDelay * 2103026361 - delay > 0) {
				this.state.startCycle += -1504073873 * stepDelta;
				this.state.endCycle += 775184057 * stepDelta;
			} else {
				this.stepDelay = 0;
				if (this.holdAfterMove) {
					this.state.endCycle = 0;
				}
			}
		} else {
			Vector3 destination = this.computeTargetPoint(1634264601 * this.state.endTarget, 
					1175519779 * this.state.endX, 1767386425 * this.state.endPlane, 
					-1741007605 * this.state.endY, menu, (byte) 63);
			destination.x += -275240711 * this.state.endOffsetX;
			destination.y -= 763050141 * this.state.endOffsetHeight;
			destination.z += -1055730617 * this.state.endOffsetY;
			int span = this.state.endCycle * -2091628663
					- 870815631 * this.state.startCycle;
			float progress = (float) (delay - 870815631
					* this.state.startCycle) / span;
			int sampleIndex = Math.round(65536.0F * normalizeProgressGuarded(this, progress, (byte) -107));
			float offsetX = this.sampleFixedOffset(1677587049
					* this.state.curveX, sampleIndex, (byte) 1);
			float offsetY = this.sampleFixedOffset(1792448273
					* this.state.curveY, sampleIndex, (byte) 1);
			float offsetZ = this.sampleFixedOffset(this.state.curveZ 
					* 1403439723, sampleIndex, (byte) 1);
			Vector3 start = VectorFactory.obtainVector(this.prevX, this.prevY, this.prevZ, (byte) -35);
			Vector3 normal = VectorOps.cross(destination, start, -1956501855);
			float normLen = normal.length2(796332039);
			normal.normalizeChecked(-1461749222);
			Vector3 side = SpriteLoader.combineVectors(Vector3.UNIT_Y, normal, -1411985340);
			if (side.length2(2023404873) < 1.0E-6F) {
				side = SpriteLoader.combineVectors(Vector3.UNIT_X, normal, -493885820);
			}
			side.normalizeChecked(-594928656);
			Vector3 forward = SpriteLoader.combineVectors(normal, side, -1326474330);
			forward.normalizeChecked(-1893890330);
			Vector3 mixed = VectorFactory.obtainVector(0.0F, 0.0F, 0.0F, (byte) -67);
			mixed.addScaled(side, offsetX * 128.0F, 749637503);
			mixed.addScaled(forward, offsetY * 128.0F, -1922659527);
			mixed.addScaled(normal, offsetZ * normLen, -1142646193);
			mixed.add(start, 1558337235);
			Vector3 old = VectorFactory.obtainVector(this.currentX, this.currentY, this.currentZ, (byte) -41);
			this.currentX = mixed.x;
			this.currentY = mixed.y;
			this.currentZ = mixed.z;
			float dx = this.currentX - old.x;
			float dy = this.currentY - old.y;
			float dz = this.currentZ - old.z;
			float flat = (float) Math.sqrt(dz * dz + dx * dx);
			if (flat > 0.0D) {
				this.yaw = ((int) (325.9493103027344 * Math.atan2(dx, dz)) + 1024 & 0x7FF) * 961080629;
				this.pitch = ((int) (325.9493103027344 * Math.atan2(dy, flat)) & 0x7FF) * -376486057;
			}

			WorldPicker.sharedEntries
					.moveTo(GraphicsGlobals.cacheIndex,
							(int) this.currentX, (int) this.currentZ, false,
							1951478382);
			ValueReader.computeFlags(this.motion, stepDelta,
					WorldPicker.sharedEntries, 574383161);
			WorldPicker.sharedEntries.flush(-1729418023);
			this.beginMove(progress, (byte) -113);
			side.pushToPool(-1179187195);
			forward.pushToPool(-1434515045);
			mixed.pushToPool(-1282582805);
			old.pushToPool(-1172702060);
			normal.pushToPool(-1386250402);
			start.pushToPool(-596486986);
			destination.pushToPool(-2062684735);
		}
	}

	/**
	 * Starts a new leg from the current point when a move is queued. The point becomes prev, the
	 * given progress becomes the leg start, and the queued request's fields overwrite the end
	 * target, tiles, plane and offsets in the shared state.
	 */
	void beginMove(float progress, byte mode) {
		try {
			if (null == this.pendingMove) {
				// With nothing queued, a mode of 1 or more throws. The stepping methods pass
				// negative modes, so for them this is a plain return.
				if (mode >= 1) {
					throw new IllegalStateException();
				}
				return;
			}
			this.prevX = this.currentX;
			this.prevY = this.currentY;
			this.prevZ = this.currentZ;
			this.progress = progress;
			this.moving = true;
			// These writes change the shared SceneStats. Any other reader of the same state sees
			// the new end point from the next step on.
			this.state.endX = this.pendingMove.hitMask * -1619012777;
			this.state.endPlane = this.pendingMove.padLeft * 1877589563;
			this.state.endY = 1495783299
					* this.pendingMove.widthUnits;
			this.state.endOffsetX = -12045257 * this.pendingMove.padTop;
			this.state.endOffsetHeight = this.pendingMove.offsetX * 1968252807;
			this.state.endOffsetY = 733107153 * this.pendingMove.heightUnits;
			this.state.endTarget = this.pendingMove.offsetY * 392963445;
			this.pendingMove = null;
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ag(").append(')').toString());
		}
	}

	/**
	 * A fourth copy of the step routine, identical in behavior to walkAlongPath.
	 */
	void walkAlongPathC(Menu2 menu, int delay, int stepDelta) {
		if (2103026361 * this.stepDelay > 0) {
			if (this.stepDelay * 2103026361 - delay > 0) {
				this.state.startCycle += -1504073873 * stepDelta;
				this.state.endCycle += 775184057 * stepDelta;
			} else {
				this.stepDelay = 0;
				if (this.holdAfterMove) {
					this.state.endCycle = 0;
				}
			}
		} else {
			Vector3 destination = this.computeTargetPoint(1634264601 * this.state.endTarget, 
					1175519779 * this.state.endX, 1767386425 * this.state.endPlane, 
					-1741007605 * this.state.endY, menu, (byte) -59);
			destination.x += -275240711 * this.state.endOffsetX;
			destination.y -= 763050141 * this.state.endOffsetHeight;
			destination.z += -1055730617 * this.state.endOffsetY;
			int span = this.state.endCycle * -2091628663
					- 870815631 * this.state.startCycle;
			float progress = (float) (delay - 870815631
					* this.state.startCycle) / span;
			int sampleIndex = Math.round(65536.0F * normalizeProgressGuarded(this, progress, (byte) -21));
			float offsetX = this.sampleFixedOffset(1677587049
					* this.state.curveX, sampleIndex, (byte) 1);
			float offsetY = this.sampleFixedOffset(1792448273
					* this.state.curveY, sampleIndex, (byte) 1);
			float offsetZ = this.sampleFixedOffset(this.state.curveZ 
					* 1403439723, sampleIndex, (byte) 1);
			Vector3 start = VectorFactory.obtainVector(this.prevX, this.prevY, this.prevZ, (byte) -3);
			Vector3 normal = VectorOps.cross(destination, start, 134605772);
			float normLen = normal.length2(133446477);
			normal.normalizeChecked(1204103794);
			Vector3 side = SpriteLoader.combineVectors(Vector3.UNIT_Y, normal, -339317951);
			if (side.length2(249675258) < 1.0E-6F) {
				side = SpriteLoader.combineVectors(Vector3.UNIT_X, normal, -488829395);
			}
			side.normalizeChecked(-775922428);
			Vector3 forward = SpriteLoader.combineVectors(normal, side, -813006706);
			forward.normalizeChecked(-2078845643);
			Vector3 mixed = VectorFactory.obtainVector(0.0F, 0.0F, 0.0F, (byte) -64);
			mixed.addScaled(side, offsetX * 128.0F, -1408460029);
			mixed.addScaled(forward, offsetY * 128.0F, 931801662);
			mixed.addScaled(normal, offsetZ * normLen, -1635804493);
			mixed.add(start, 1673042299);
			Vector3 old = VectorFactory.obtainVector(this.currentX, this.currentY, this.currentZ, (byte) -48);
			this.currentX = mixed.x;
			this.currentY = mixed.y;
			this.currentZ = mixed.z;
			float dx = this.currentX - old.x;
			float dy = this.currentY - old.y;
			float dz = this.currentZ - old.z;
			float flat = (float) Math.sqrt(dz * dz + dx * dx);
			if (flat > 0.0D) {
				this.yaw = ((int) (325.9493103027344 * Math.atan2(dx, dz)) + 1024 & 0x7FF) * 961080629;
				this.pitch = ((int) (325.9493103027344 * Math.atan2(dy, flat)) & 0x7FF) * -376486057;
			}

			WorldPicker.sharedEntries
					.moveTo(GraphicsGlobals.cacheIndex,
							(int) this.currentX, (int) this.currentZ, false,
							-1147024880);
			ValueReader.computeFlags(this.motion, stepDelta,
					WorldPicker.sharedEntries, -878455083);
			WorldPicker.sharedEntries.flush(-914929042);
			this.beginMove(progress, (byte) -66);
			side.pushToPool(106250804);
			forward.pushToPool(-2013819033);
			mixed.pushToPool(-127219892);
			old.pushToPool(-831624954);
			normal.pushToPool(-1584672300);
			start.pushToPool(-847410435);
			destination.pushToPool(-40289080);
		}
	}

	/**
	 * Wrapped version of the tile shift, used by nudge. It moves the start and end tiles and the
	 * current X/Z together, so a route keeps its shape under a region shift.
	 */
	void shiftPosition(int dx, int dy, int mode) {
		try {
			this.state.startX += 1078674981 * dx;
			this.state.startY += -493288751 * dy;
			this.state.endX += -334447221 * dx;
			this.state.endY += -1587032413 * dy;
			this.currentX += Tile2.toLocalBase(dx, -43062913);
			this.currentZ += Tile2.toLocalBase(dy, -43062913);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.au(").append(')').toString());
		}
	}

	/**
	 * Tile shift like offsetPosition. Its first argument moves X and its second moves Y/Z.
	 */
	void offsetPositionAlt(int indexZ, int indexY) {
		this.state.startX += 1078674981 * indexZ;
		this.state.startY += 774051178 * indexY;
		this.state.endX += -334447221 * indexZ;
		this.state.endY += -1587032413 * indexY;
		this.currentX += Tile2.toLocalBase(indexZ, -43062913);
		this.currentZ += Tile2.toLocalBase(indexY, -43062913);
	}

	/**
	 * Queues a move and optionally sets a delay before stepping resumes. A later call before the
	 * next step replaces the queued request.
	 */
	void setMoveRequest(RenderFlags slRequest, int delay, boolean move) {
		// A request whose hitMask reads as -1 is ignored, so any earlier queued move is kept.
		if (-1 != -1595436315 * slRequest.hitMask) {
			this.pendingMove = slRequest;
		}

		// A delay of -1 leaves stepDelay and holdAfterMove unchanged. Any other value sets both.
		if (delay != -1) {
			this.stepDelay = -834813047 * delay;
			this.holdAfterMove = move;
		}
	}

	/**
	 * Integer Z of the current point, truncated toward zero. The argument is not read.
	 */
	int getIntZChecked(int y) {
		try {
			return (int) this.currentZ;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ae(").append(')').toString());
		}
	}

	/**
	 * Returns a value read from state.curveY.
	 */
	int getSpeedBase() {
		return this.state.curveY * 870815631;
	}

	/**
	 * Unwrapped form of computeTargetPoint. It resolves an actor's location when ptype is
	 * non-zero, otherwise falls back to the given tile, and then fills y from the terrain height.
	 */
	Vector3 findPathPoint(int ptype, int tileX, int plane, int tileY, Menu2 menu) {
		Entry entry = null;
		Vector3 canvas = MenuFactory.newVector(828866517);
		if (ptype != 0) {
			Actor2 actor;
			if (ptype > 0) {
				int index = ptype - 1;
				entry = TouchTracker.findMatch(index, menu, -1330556410);
				actor = (Actor2) CacheLookup.findNodeStatic(entry.slots, index);
			} else {
				int index = -ptype - 1;
				entry = ColorRange.findMatch(index, menu, 895583168);
				actor = entry.findSlot(index, 629690570);
			}

			if (actor != null) {
				Tile2 tile = actor.resolveLocation(entry, (short) -13410);
				canvas.x = -150869016 * tile.x;
				canvas.z = tile.y * 1924531794;
			}
		}

		if (canvas.isZero(-1275159626)) {
			entry = menu.findWorldViewAt(tileX, tileY, -1632537652);
			int localX = tileX - entry.baseX * 748903735;
			int localY = tileY - -531956366 * entry.baseY;
			WorldViewUnit unit = (WorldViewUnit) Menu2.getMainWorldViewStatic(menu, (byte) 30).worldEntities
					.findNode(123063881 * entry.id);
			if (unit != null) {
				canvas = unit.markerAt(Tile2.regionOffset(localX, (byte) 31),
						Tile2.regionOffset(localY, (byte) 114), -1040997365);
			} else {
				canvas = VectorFactory.obtainVector(Tile2.regionOffset(localX, (byte) 94), 0.0F,
						Tile2.regionOffset(localY, (byte) -21), (byte) -61);
			}
		}

		canvas.y = ItemDefLoader.resolveHeight(entry,
				(int) canvas.x, (int) canvas.z, plane, -1782215105);
		return canvas;
	}

	int getIntY() {
		return (int) this.currentY;
	}

	/**
	 * The same leg-fraction normalization: raw input when not moving, 1 for a leg with no
	 * remaining span, otherwise clamped to 0..1.
	 */
	float normalizeProgressB(float progress) {
		if (!moving) {
			return progress;
		} else {
			float denom = 1.0F - this.progress;
			if (denom <= 1.0E-6F) {
				return 1.0F;
			} else {
				float result = (progress - this.progress) / denom;
				if (result < 0.0F) {
					return 0.0F;
				} else {
					return (result > 1.0F) ? 1.0F : result;
				}
			}
		}
	}

	/**
	 * Re-places the object at the resolved start point. This discards the current leg, because
	 * prev and current are set to the same point.
	 */
	void resetPosition(Menu2 menu) {
		Vector3 canvas = this.computeTargetPoint(this.state.startTarget * -1500140575, this.state.startX * -904829523, 
				this.state.startPlane * 1381877869, this.state.startY * 1921654315, menu, (byte) 56);
		canvas.x += 1308815363 * this.state.startOffsetX;
		canvas.y -= 716598781 * this.state.startOffsetHeight;
		canvas.z += -784638409 * this.state.startOffsetY;
		this.currentX = this.prevX = canvas.x;
		this.currentY = this.prevY = canvas.y;
		this.currentZ = this.prevZ = canvas.z;
	}

	int getIntZAlt() {
		return (int) this.currentZ;
	}

	/**
	 * Integer Z of the leg start, truncated toward zero.
	 */
	int getPrevZ(byte mode) {
		try {
			return (int) this.prevZ;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ax(").append(')').toString());
		}
	}

	/**
	 * Returns state.startPlane.
	 */
	int getBaseFlag(byte mode) {
		try {
			return this.state.startPlane * 1381877869;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ar(").append(')').toString());
		}
	}

	/**
	 * Wrapped step routine with mode checks. Any mode other than the expected value throws
	 * IllegalStateException on each branch that has a check. Otherwise it behaves like
	 * walkAlongPath.
	 */
	void stepTowardTarget(Menu2 menu, int delay, int stepDelta, int mode) {
		try {
			if (2103026361 * this.stepDelay > 0) {
				// The check sits inside the waiting branch, so a wrong mode only fails when that
				// branch actually runs.
				if (mode != -311448669) {
					throw new IllegalStateException();
				}
				if (this.stepDelay * 2103026361 - delay > 0) {
					if (mode != -311448669) {
						throw new IllegalStateException();
					}
					this.state.startCycle += -1504073873 * stepDelta;
					this.state.endCycle += 775184057 * stepDelta;
				} else {
					this.stepDelay = 0;
					if (this.holdAfterMove) {
						if (mode != -311448669) {
							throw new IllegalStateException();
						}
						this.state.endCycle = 0;
					}
				}
			} else {
				Vector3 destination = this.computeTargetPoint(1634264601 * this.state.endTarget, 
						1175519779 * this.state.endX, 1767386425 * this.state.endPlane, 
						-1741007605 * this.state.endY, menu, (byte) -2);
				destination.x += -275240711 * this.state.endOffsetX;
				destination.y -= 763050141 * this.state.endOffsetHeight;
				destination.z += -1055730617 * this.state.endOffsetY;
				int span = this.state.endCycle * -2091628663
						- 870815631 * this.state.startCycle;
				float progress = (float) (delay - 870815631
						* this.state.startCycle) / span;
				int sampleIndex = Math.round(65536.0F * normalizeProgressGuarded(this, progress, (byte) 67));
				float offsetX = this.sampleFixedOffset(1677587049
						* this.state.curveX, sampleIndex, (byte) 1);
				float offsetY = this.sampleFixedOffset(1792448273
						* this.state.curveY, sampleIndex, (byte) 1);
				float offsetZ = this.sampleFixedOffset(this.state.curveZ 
						* 1403439723, sampleIndex, (byte) 1);
				Vector3 start = VectorFactory.obtainVector(this.prevX, this.prevY, this.prevZ, (byte) -92);
				Vector3 normal = VectorOps.cross(destination, start, 1563114326);

				float normLen = normal.length2(1679935543);
				normal.normalizeChecked(935732585);
				Vector3 side = SpriteLoader.combineVectors(Vector3.UNIT_Y, normal, -1459247798);
				if (side.length2(-515368945) < 1.0E-6F) {
					if (mode != -311448669) {
						throw new IllegalStateException();
					}

					side = SpriteLoader.combineVectors(Vector3.UNIT_X, normal, -1046139653);
				}

				side.normalizeChecked(1588614436);
				Vector3 forward = SpriteLoader.combineVectors(normal, side, -382319224);
				forward.normalizeChecked(849745499);
				Vector3 mixed = VectorFactory.obtainVector(0.0F, 0.0F, 0.0F, (byte) -96);
				mixed.addScaled(side, offsetX * 128.0F, -212236256);
				mixed.addScaled(forward, offsetY * 128.0F, -2015269000);
				mixed.addScaled(normal, offsetZ * normLen, -2031651350);
				mixed.add(start, 608511038);
				Vector3 old = VectorFactory.obtainVector(this.currentX, this.currentY, this.currentZ, (byte) -37);
				this.currentX = mixed.x;
				this.currentY = mixed.y;
				this.currentZ = mixed.z;
				float dx = this.currentX - old.x;
				float dy = this.currentY - old.y;
				float dz = this.currentZ - old.z;

				float flat = (float) Math.sqrt(dz * dz + dx * dx);
				if (flat > 0.0D) {
					if (mode != -311448669) {
						throw new IllegalStateException();
					}

					// 325.949... = 2048 / (2 * PI): radians to 2048-step angle units
					this.yaw = ((int) (325.9493103027344 * Math.atan2(dx, dz)) + 1024 & 0x7FF) * 961080629;
					this.pitch = ((int) (325.9493103027344 * Math.atan2(dy, flat)) & 0x7FF) * -376486057;
				}

				WorldPicker.sharedEntries.moveTo(GraphicsGlobals.cacheIndex,
						(int) this.currentX, (int) this.currentZ, false, 1998883476);
				ValueReader.computeFlags(this.motion, stepDelta,
						WorldPicker.sharedEntries, -1230643981);
				WorldPicker.sharedEntries.flush(-1964834414);
				this.beginMove(progress, (byte) -46);
				side.pushToPool(84635574);
				forward.pushToPool(118388228);
				mixed.pushToPool(-1528251178);
				old.pushToPool(-1500465502);
				normal.pushToPool(-659381409);
				start.pushToPool(-1470779640);
				destination.pushToPool(-541792660);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.am(").append(')').toString());
		}
	}

	/**
	 * Fields are set before state and motion are used. The animation id is taken from the shape's
	 * geometry and the object is placed at its start point last, because placement reads both
	 * state and the tile lookup.
	 */
	PlayerRef(SceneStats stats, Menu2 menu) {
		prevZ = 0.0F;
		stepDelay = 0;
		holdAfterMove = false;
		currentX = 0.0F;
		currentY = 0.0F;
		currentZ = 0.0F;
		yaw = 0;
		pitch = 0;
		motion = new LocationInfo();
		args = new Object[2];
		progress = -1.0F;
		moving = false;
		this.state = stats;
		// The frame count of the cached geometry for this shape becomes the animation id that
		// motion starts with.
		this.motion.setAnimationId(-1123583611
				* Geometry.loadCached(565764357 * stats.shapeId, -80641246).frameCount, (byte) -86);
		// Placement runs last, so current and prev both start at the resolved start point rather
		// than at 0.
		syncPositionFrom(this, menu, 677168271);
	}

	/**
	 * Wrapped form of setMoveRequest with the same -1 rules for the request and the delay.
	 * Accepting a request with m at or below the bound throws.
	 */
	void queueMove(RenderFlags slRequest, int delay, boolean move, int m) {
		try {
			if (-1 != -1595436315 * slRequest.hitMask) {
				if (m <= 1288984896) {
					throw new IllegalStateException();
				}
				this.pendingMove = slRequest;
			}

			if (delay != -1) {
				this.stepDelay = -834813047 * delay;
				this.holdAfterMove = move;
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.an(").append(')').toString());
		}
	}

	/**
	 * Returns the end cycle of the object's window.
	 */
	public static int stepsStatic(PlayerRef player) {
		return -2091628663 * player.state.endCycle;
	}

	/**
	 * Static normalizer with no mode check. For example, a leg start of 0.5 and input 0.75 give
	 * 0.25 / 0.5 = 0.5.
	 */
	public static float normalizeProgressStaticAlt(PlayerRef player, float progress) {
		if (!player.moving) {
			return progress;
		} else {
			float denom = 1.0F - player.progress;
			if (denom <= 1.0E-6F) {
				return 1.0F;
			} else {
				float result = (progress - player.progress) / denom;
				if (result < 0.0F) {
					return 0.0F;
				} else {
					return (result > 1.0F) ? 1.0F : result;
				}
			}
		}
	}

	/**
	 * Unchecked leg start. It does nothing without a queued move, otherwise it copies current to
	 * prev and overwrites the end fields from the request.
	 */
	void beginMoveBase(float progress) {
		if (null == this.pendingMove) {
			return;
		} else {
			this.prevX = this.currentX;
			this.prevY = this.currentY;
			this.prevZ = this.currentZ;
			this.progress = progress;
			this.moving = true;
			this.state.endX = this.pendingMove.hitMask * -1619012777;
			this.state.endPlane = this.pendingMove.padLeft * 1877589563;
			this.state.endY = 1495783299
					* this.pendingMove.widthUnits;
			this.state.endOffsetX = -12045257 * this.pendingMove.padTop;
			this.state.endOffsetHeight = this.pendingMove.offsetX * 1968252807;
			this.state.endOffsetY = 733107153
					* this.pendingMove.heightUnits;
			this.state.endTarget = this.pendingMove.offsetY * 392963445;
			this.pendingMove = null;
		}
	}

	/**
	 * Identical clamped normalization. An input below the leg start gives 0 and an input past 1
	 * gives 1.
	 */
	public static float normalizeProgressStatic(PlayerRef player, float progress) {
		if (!player.moving) {
			return progress;
		} else {
			float denom = 1.0F - player.progress;
			if (denom <= 1.0E-6F) {
				return 1.0F;
			} else {
				float result = (progress - player.progress) / denom;
				if (result < 0.0F) {
					return 0.0F;
				} else {
					return (result > 1.0F) ? 1.0F : result;
				}
			}
		}
	}

	/**
	 * Places the object at the resolved start point and restarts the leg there.
	 */
	void snapToRoute(Menu2 menu) {
		Vector3 canvas = this.computeTargetPoint(this.state.startTarget * -317650573, this.state.startX * -904829523, 
				this.state.startPlane * 1381877869, 202413617 * this.state.startY, menu, (byte) -52);
		canvas.x += 1308815363 * this.state.startOffsetX;
		canvas.y -= 1045563487 * this.state.startOffsetHeight;
		canvas.z += 1648731649 * this.state.startOffsetY;
		this.currentX = this.prevX = canvas.x;
		this.currentY = this.prevY = canvas.y;
		this.currentZ = this.prevZ = canvas.z;
	}

	/**
	 * Resolves a route point. When ptype is non-zero, the location of the matching actor gives
	 * X/Z. If the vector is still zero afterwards, the tile is converted to local coordinates
	 * within its world view instead. Finally, y is set to the height at X/Z on the given plane.
	 */
	Vector3 computeTargetPoint(int ptype, int tileX, int plane, int tileY, Menu2 menu, byte mode) {
		try {
			Entry entry = null;
			Vector3 canvas = MenuFactory.newVector(650014237);
			if (ptype != 0) {
				if (mode == 1) {
					throw new IllegalStateException();
				}
				// positive and negative target values are looked up in two different tables
				Actor2 actor;
				if (ptype > 0) {
					// Indices are one-based in ptype. A ptype of 3 looks up index 2, -1 looks up
					// index 0, and 0 skips the actor lookup.
					int index = ptype - 1;
					entry = TouchTracker.findMatch(index, menu, -1330556410);
					actor = (Actor2) CacheLookup.findNodeStatic(entry.slots, index);
				} else {
					int index = -ptype - 1;
					entry = ColorRange.findMatch(index, menu, -719886881);
					actor = entry.findSlot(index, 629690570);
				}

				// With no actor, the vector stays as created, so the isZero test sends the lookup
				// to the tile fallback.
				if (actor != null) {
					if (mode == 1) {
						throw new IllegalStateException();
					}

					Tile2 tile = actor.resolveLocation(entry, (short) -12771);
					// Only X and Z come from the actor's tile. Y is always filled in from the
					// height lookup at the end.
					canvas.x = 677168271 * tile.x;
					canvas.z = tile.y * -261944913;
				}
			}

			// no target position found: fall back to the given tile
			if (canvas.isZero(-1654130443)) {
				if (mode == 1) {
					throw new IllegalStateException();
				}

				// The world view containing the tile decides both the base subtracted below and
				// the unit used for placement.
				entry = menu.findWorldViewAt(tileX, tileY, -1632537652);
				// The tile coordinates become local to the view. For example, tile 3205 in a view
				// based at 3200 gives 5 before regionOffset converts it.
				int localX = tileX - entry.baseX * 748903735;
				int localY = tileY - -1676715955 * entry.baseY;
				WorldViewUnit unit = (WorldViewUnit) Menu2.getMainWorldViewStatic(menu, (byte) 30).worldEntities
						.findNode(123063881 * entry.id);
				// A world unit for the view supplies its own marker point. Without one, a flat
				// point with y = 0 is built from the region offsets.
				if (unit != null) {
					if (mode == 1) {
						throw new IllegalStateException();
					}

					canvas = unit.markerAt(Tile2.regionOffset(localX, (byte) -10),
							Tile2.regionOffset(localY, (byte) -52), 457061571);
				} else {
					canvas = VectorFactory.obtainVector(Tile2.regionOffset(localX, (byte) -64), 0.0F,
							Tile2.regionOffset(localY, (byte) 0), (byte) -79);
				}
			}

			// The height is looked up with the truncated X/Z, so fractional positions use the
			// integer point below them.
			canvas.y = ItemDefLoader.resolveHeight(entry, (int) canvas.x,
					(int) canvas.z, plane, -1782215105);
			return canvas;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.ac(").append(')').toString());
		}
	}

	/**
	 * Another unwrapped copy of the point resolution. It follows the same steps: actor by signed
	 * one-based index, tile fallback when the vector is zero, then the height lookup.
	 */
	Vector3 findPathPointAlt(int ptype, int tileX, int plane, int tileY, Menu2 menu) {
		Entry entry = null;
		Vector3 canvas = MenuFactory.newVector(1491452635);
		if (ptype != 0) {
			Actor2 actor;
			if (ptype > 0) {
				int index = ptype - 1;
				entry = TouchTracker.findMatch(index, menu, -1330556410);
				actor = (Actor2) CacheLookup.findNodeStatic(entry.slots, index);
			} else {
				int index = -ptype - 1;
				entry = ColorRange.findMatch(index, menu, 678146149);
				actor = entry.findSlot(index, 629690570);
			}

			if (actor != null) {
				Tile2 tile = actor.resolveLocation(entry, (short) -28773);
				canvas.x = 677168271 * tile.x;
				canvas.z = tile.y * -261944913;
			}
		}

		if (canvas.isZero(-1238073157)) {
			entry = menu.findWorldViewAt(tileX, tileY, -1632537652);
			int localX = tileX - entry.baseX * 748903735;
			int localY = tileY - -1676715955 * entry.baseY;
			WorldViewUnit unit = (WorldViewUnit) Menu2.getMainWorldViewStatic(menu, (byte) 30).worldEntities
					.findNode(123063881 * entry.id);
			if (unit != null) {
				canvas = unit.markerAt(Tile2.regionOffset(localX, (byte) 44),
						Tile2.regionOffset(localY, (byte) -6), -1252193065);
			} else {
				canvas = VectorFactory.obtainVector(Tile2.regionOffset(localX, (byte) 89), 0.0F,
						Tile2.regionOffset(localY, (byte) 13), (byte) -101);
			}
		}

		canvas.y = ItemDefLoader.resolveHeight(entry,
				(int) canvas.x, (int) canvas.z, plane, -1782215105);
		return canvas;
	}

	/**
	 * Integer Z of the current point, truncated toward zero.
	 */
	int getIntZ() {
		return (int) this.currentZ;
	}

	/**
	 * Returns the window's start cycle, the same value getPathProgress returns.
	 */
	int getPathOffset() {
		return this.state.startCycle * 870815631;
	}

	/**
	 * Yaw of the given object through the standard read multiplier.
	 */
	public static int yawOf(PlayerRef canvas, byte mode) {
		if (canvas == null) {
			return canvas.getPitch(mode);
		}
		try {
			return canvas.yaw * 1506393373;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.aa(").append(')').toString());
		}
	}

	int getYawAlt() {
		return this.yaw * 1506393373;
	}

	/**
	 * Samples a curve value for the arguments (x, y) into the shared args and returns it as 16.16
	 * fixed point.
	 */
	float sampleOffsetY(int x, int y) {
		this.args[0] = x;
		this.args[1] = y;
		LayoutSettings.submitRequest(FixedStateProvider.createPolicy(86, 1646578416)
				.withArgs(this.args, -566895546).buildEvent(1576323214), 423557510);
		return ScriptState.intStack[0] / 65536.0F;
	}

	/**
	 * Samples a curve value for the arguments (x, y) into the shared args and returns it as 16.16
	 * fixed point. For example, an int-stack value of 131072 gives 2.0.
	 */
	float sampleOffsetZ(int x, int y) {
		this.args[0] = x;
		this.args[1] = y;
		LayoutSettings.submitRequest(FixedStateProvider.createPolicy(86, 1646578416)
				.withArgs(this.args, -566895546).buildEvent(1895212119), 1282140197);
		return ScriptState.intStack[0] / 65536.0F;
	}

	/**
	 * One more copy of the model lookup. It returns null during the pending delay or for a missing
	 * frame, and otherwise returns the frame with its height set from pitch.
	 */
	@Override
	protected ComponentState loadModelThird() {
		if (this.motion.hasPendingDelay(30, -1492138696)) {
			return null;
		} else {
			ComponentState model = Geometry.loadCached(this.state.shapeId * 565764357, -80641246)
					.getX(
							this.motion
									.getFrameIndexRaw((byte) -93),
							-182212767);
			if (null == model) {
				return null;
			} else {
				ComponentState.setHeight(model, this.pitch * 1497666663);
				return model;
			}
		}
	}

	/**
	 * Static placement called by the constructor. It resolves the start point, adds the start
	 * offsets with the height subtracted, and sets current and prev to the result.
	 */
	public static void syncPositionFrom(PlayerRef player, Menu2 menu, int index) {
		if (player == null) {
			player.initRoute(menu, index);
		}
		try {
			// The same start fields and offsets as initRoute are used here, so both placements
			// land on the same point.
			Vector3 canvas = player.computeTargetPoint(-317650573 * player.state.startTarget, player.state.startX * -904829523, 
					player.state.startPlane * 1381877869, player.state.startY * 202413617, menu, (byte) -29);
			canvas.x += 1308815363 * player.state.startOffsetX;
			canvas.y -= 1045563487 * player.state.startOffsetHeight;
			canvas.z += 1648731649 * player.state.startOffsetY;
			player.currentX = player.prevX = canvas.x;
			player.currentY = player.prevY = canvas.y;
			player.currentZ = player.prevZ = canvas.z;
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bh.az(").append(')').toString());
		}
	}

}
