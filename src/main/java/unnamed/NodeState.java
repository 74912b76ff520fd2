/*
 * Defines six fixed NodeState constants, each pairing an index with a level. Level is exposed
 * through IntCode's size and valueAt, and LEVEL_THREE is the one that isDefault and matchesState
 * accept. The class also holds static helpers: returning a Vector3 to the shared pool, drawing a
 * location's minimap layer, and updating an ambient sound node each tick from the distance between
 * the player and the emitter.
 */
package unnamed;

public class NodeState implements IntCode {

	/**
	 * Constructor arguments are (index, level), so level order differs from index order:
	 * LEVEL_FOUR has level 0, LEVEL_THREE has 2, LEVEL_FIVE has 6, LEVEL_ZERO has 7, LEVEL_ONE has
	 * 8 and LEVEL_TWO has 5.
	 */
	public static final NodeState LEVEL_FOUR = new NodeState(4, 0);

	final int level;

	public static final NodeState LEVEL_THREE = new NodeState(3, 2);

	static final NodeState LEVEL_FIVE = new NodeState(5, 6);

	static final NodeState LEVEL_ZERO = new NodeState(0, 7);

	static final NodeState LEVEL_ONE = new NodeState(1, 8);

	final int index;

	static final NodeState LEVEL_TWO = new NodeState(2, 5);

	public static final int ID_LIMIT = 91;

	public boolean isDefault() {
		// This is an identity comparison, so only the LEVEL_THREE constant itself matches.
		return NodeState.LEVEL_THREE == this;
	}

	// Puts the vector back into the shared pool if there is room left.
	public static void returnToPool(Vector3 vector) {
		if (vector == null)
			vector.describeYZ();
		// Locking the pool array means concurrent returns cannot both read the same count and
		// write the same slot. When the count has reached the limit derived from POOL_SIZE, the
		// vector is simply not stored.
		synchronized (Vector3.pool) {
			if (Vector3.poolCount * 2051552601 < 809497682 * Vector3.POOL_SIZE)
				Vector3.pool[(Vector3.poolCount += 1835713257) * 2051552601 - 1] = vector;
		}
	}

	@Override
	public int valueAt(int i) {
		try {
			// Returns the decoded level whatever i is.
			return -1258987443 * level;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "aaz.an(" + ')');
		}
	}

	public static void renderEntry(MinimapOffsetY minimap, int j, int k, LocationManager location, int l, int i1) {
		if (minimap == null) {
			minimap.drawDebugOverlay(j, j, j);
			return;
		}
		// Nothing is drawn when the location's decoded state key is -1. Otherwise the widget layer
		// for that key is hidden first, then the layer is drawn at (j, k) with l.
		if (-1 != 499801433 * location.stateKey) {
			minimap.hideWidgetLayer(location.stateKey * 499801433, location, i1, 528823098);
			minimap.drawLayer(499801433 * location.stateKey, 0, 0, j, k, 0, 0, location, l, 361738969);
		}
	}

	NodeState(int k, int l) {
		// Both fields are stored scaled by a multiplier, and readers multiply by a matching
		// constant, as size does for level.
		index = 582591275 * k;
		level = -1034626939 * l;
	}

	public boolean matchesState(int j) {
		try {
			return NodeState.LEVEL_THREE == this;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "aaz.aq(" + ')');
		}
	}

	@Override
	public int size() {
		return -1258987443 * level;
	}

	public static void updateAnimation(AmbientSoundEffectNode element, int playerTileX, int playerTileY,
			int playerTileHeight, int emitterTileX, int emitterTileY, int emitterTileHeight, int gameCyclesDelta,
			boolean isTemporaryEmitter) {
		if (null == element) {
			element.stop();
		} else {
			int soundLevel = SceneEntry.getCurrentWorld(-1275926091);
			// A paused node only checks isFinished and unpauses when it reports true; no sound
			// level changes in that tick.
			if (element.paused) {

				if (element.isFinished((byte) 1)) {
					element.paused = false;
				}

			} else if (!(-1 == 395851983 * element.definition.timeout && null != element.soundInfo
					&& null == element.soundInfo.soundIds)) {
				// This branch is skipped when the timeout is -1 and soundInfo exists with null
				// soundIds. When the world sound level is 0 or the emitter is not temporary, both
				// sounds get the full level with no distance falloff.
				if (0 == soundLevel || !isTemporaryEmitter) {
					if (null != element.primarySound) {
						element.primarySound.setLevels(0, soundLevel, 150, AmbientSoundEffectNode.defaultPriority, (byte) -44);
						element.primarySound.refresh((byte) -122);
					}
					if (null != element.secondarySound) {
						element.secondarySound.setLevels(0, soundLevel, 150, AmbientSoundEffectNode.defaultPriority, (byte) -55);
						element.secondarySound.refresh((byte) -30);
					}
				} else {
					// Subtracts 64 from the distance to the emitter's area and floors the result
					// at 0, so anything within 64 units counts as distance 0.
					int distance = Math.max(
							Alignment.distanceToRect(playerTileX, playerTileY, playerTileHeight, emitterTileX,
									emitterTileY, emitterTileHeight, -826701290) - 64,
							0);
					if (distance > -1834024329 * element.radius) {
						element.clearSounds((byte) 73);
					} else {
						double musicLevelScale = 1.0;
						// Falloff applies only when the node's inner distance is below its radius;
						// otherwise the scale stays 1.0. For example, radius 1000, inner distance
						// 200 and distance 600 ease a progress of 400 out of 800 through the
						// definition's falloff.
						if (-1737663185 * element.distance < element.radius * -1834024329)
							musicLevelScale = Easing.easeProgress(
									element.radius * -1834024329 - distance,
									-1834024329 * element.radius - element.distance * -1737663185,
									element.definition.falloff.getValue((byte) -1), (byte) 1);

						// Rounding up gives any positive scale at least level 1; for example, 0.25
						// times 10 gives 3.
						int calculatedSoundLevel = (int) Math.ceil(musicLevelScale * (double) soundLevel);
						// An existing primary sound is readjusted. A new one is created only when
						// the timeout is non-negative and the level is above zero.
						if (null != element.primarySound) {
							element.applySound(element.primarySound, calculatedSoundLevel, soundLevel, (byte) -60);
						} else if (395851983 * element.definition.timeout >= 0 && calculatedSoundLevel > 0) {
							element.primarySound = AmbientSoundEffectNode.createSoundEffect(element,
									element.definition.timeout * 395851983, calculatedSoundLevel, -1, -1917292578);
						}
						if (null != element.secondarySound && element.secondarySound.getSoundClip((byte) 2) != null) {
							element.applySound(element.secondarySound, calculatedSoundLevel, soundLevel,
									(byte) -40);
						} else if (null != element.soundInfo) {
							if (null != element.soundInfo.soundIds) {
								// The delay timer counts down by the elapsed game cycles. When it
								// reaches zero at a positive level, a random id from soundIds is
								// played as the secondary sound.
								element.delayTimer -= -473102595 * gameCyclesDelta;
								if (-953563563 * element.delayTimer <= 0 && calculatedSoundLevel > 0) {
									element.secondarySound = AmbientSoundEffectNode.createSoundEffect(element,
											element.soundInfo.soundIds[(int) (Math.random() * (double) element.soundInfo.soundIds.length)],
											calculatedSoundLevel, 0, -794505258);
									if (null != element.secondarySound) {
										element.secondarySound.setLevels(calculatedSoundLevel, soundLevel,
												SlotState.getFlagsOf(element.definition.falloff, 386938055),
												SlotState.stateOf(element.definition.falloff, 1245894989), (byte) -83);
										element.secondarySound.refresh((byte) -98);
									}

									int soundDelayMin = 1615217823 * element.soundInfo.offset;
									int soundDelayMax = -434898479 * element.soundInfo.count;
									// The next delay is min plus a truncated random share of (max
									// - min); min 50 and max 150 give 50 to 149.
									element.delayTimer = (soundDelayMin + (int) (Math.random()
											* (double) (soundDelayMax - soundDelayMin)))
											* -473102595;
								}
							}
						}
					}
				}
			}
		}
	}
}
