package unnamed;

public class SceneRenderer2 {

	void resetTileCounters(int slot, LocationManager loc) {
		if (!loc.isSlotActive(slot, (byte) 28)) return;
		CacheLoader[] targets = loc.targets[slot];
		for (int index = 0; index < targets.length; index++) {
			CacheLoader t = targets[index];
			// Empty slots in the target array are skipped.
			if (null != t) {
				t.primaryCounter = 0;
				t.secondaryCounter = 0;
			}
		}
	}

	public static void refresh(SceneRenderer2 r, DefinitionCache i, LocationManager loc) {
		if (r == null) r.clearPendingMove(loc);
		else if (-1 != loc.stateKey * 499801433) r.updateIfVisible(499801433 * loc.stateKey, i, loc, (byte) 61);
	}

	static Vector3 createSprite(int index, int x, int y, int z, Menu2 manager, byte dummy) {
		try {
			Vector3 tempVector = null;
			WorldView2 worldView = null;

			if (VarbitHolderM.isFlagSet(index, -1945407432)) {
				Actor2 actor = null;

				if (Hasher.isPositive(index, 2143742844)) {
					// Every branch throws IllegalStateException unless dummy is positive.
					if(dummy > 0) {
						// Index is lowered by one before lookup, so 5 becomes 4.
						index--;
						worldView = TouchTracker.findMatch(index, manager, -1330556410);
						actor = (Actor2) CacheLookup.findNodeStatic(worldView.lookup, index);
					} else {
						throw new IllegalStateException();
					}
				} else {
					// Otherwise the index is decoded as -index - 1, so -1 becomes 0 and -3 becomes
					// 2.
					index = -index - 1;
					worldView = ColorRange.findMatch(index, manager, 1685919392);
					actor = worldView.findActor(index, 629690570);
				}

				if (actor != null) {
					if (dummy > 0) {
						Tile2 tile = actor.getTile(worldView, (short) -31856);
						tempVector = MenuFactory.newVector(-893712143);
						tempVector.x = tile.x * 677168271;
						tempVector.z = -261944913 * tile.y;
					} else {
						throw new IllegalStateException();
					}
				}
			}

			// With no actor vector, the passed x and y are used instead.
			if (tempVector == null) {
				if(dummy > 0) {
					worldView = manager.findWorldViewAt(x, y, -1632537652);
				} else {
					throw new IllegalStateException();
				}
				// Coordinates are made relative to the world view's offset before region
				// conversion.
				int absX = x - worldView.offsetX * 748903735;
				int absZ = y - worldView.offsetY * -1676715955;

				// Use the sprite set's vector when one exists, else build a flat one
				DrawTarget2 spriteSet = (DrawTarget2) Menu2.getMainWorldViewStatic(manager, (byte) 30).spriteMap.lookupSprite(worldView.slotId * 123063881);
				if (spriteSet != null) {
					tempVector = spriteSet.makeVector(Tile2.regionOffset(absX, (byte) -9), Tile2.regionOffset(absZ, (byte) -5), -159222495);
				} else {
					tempVector = VectorFactory.obtainVector(Tile2.regionOffset(absX, (byte) 5), 0.0F, Tile2.regionOffset(absZ, (byte) -27), (byte) -12);
				}
			}

			// Height is always recomputed from the final x and z, replacing any y already set.
			float y2 = ItemDefLoader.resolveHeight(worldView, (int) tempVector.x, (int) tempVector.z, z, -1782215105);
			tempVector.y = y2;

			return tempVector;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ph.al(" + ')');
		}
	}

}
