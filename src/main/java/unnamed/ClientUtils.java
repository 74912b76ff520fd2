/*
 * Moves the camera focus onto the local player's position when a focus request is pending, and
 * supplies two numeric helpers: a weighted 3x3 smoothing of NoiseHelper.rawNoise samples and an
 * exponential scale from a width. processClick takes a position from the player's tile, or from
 * DefaultPosition when there is no player. It writes focus X, camera height and focus Y through
 * the client update calls, clears client.focusPending, and hands the position back to its pool.
 * Each of the three working methods rewraps a RuntimeException through ExceptionWrapper.wrapError
 * with a short tag.
 */
package unnamed;

public class ClientUtils
{

	final static int 裂纹值 = 3353893;
	public final static int BIT_ONE = 1;
	final static int NIBBLE_MASK = 15;
	public final static int BIT_TWO = 2;
	public final static int BLOCK_SIZE = 512;

	static int cachedValue;

	final static int SCALE_DIVISOR = 256;

	/**
	 * Callers must pass mode 3: the guards throw IllegalStateException whenever a player exists or
	 * a focus is pending and mode differs. With no player and no pending focus, any mode passes.
	 */
	static void processClick(byte mode)
	{
		try
		{
			final Entry view = client.worldViews.getWorldViewById((client.activeViewId * 1455921581), (byte) -104);
			final PlayerActor player = view.getPlayer((client.localPlayerIndex * -870691859), 629690570);
			Vector3 pos;
			// With a player, the position is computed from the player's tile and its plane is
			// copied from the player; without one, DefaultPosition.create supplies it instead.
			if (player != null)
			{
				if (mode != 3)
					throw new IllegalStateException();
				final Vector3 vertex = FloorCurve.positionAt(view, player.getTileX(2098305929), player.getTileY(1052929), -1327189858);
				vertex.plane = player.getPlane(-1638214486);
				pos = vertex;
			} else
			{
				pos = DefaultPosition.create(-1611752801);
			}

			if (client.focusPending)
			{
				if (mode != 3)
					throw new IllegalStateException();
				// An invalid position skips every focus write and leaves focusPending set.
				if (!pos.isInvalid(-962015298))
				{
					if (mode != 3)
						throw new IllegalStateException();
					final int posBX = (int) pos.x;
					final int posBY = (int) pos.y;
					final int zone = Tile2.toRegionCoord(posBX, (byte) -124);
					final int lvl = Tile2.toRegionCoord(posBY, (byte) -56);
					// Outside the loaded scene the position goes back to the pool and the method
					// returns with focusPending still true and no focus value changed.
					if (!ClientGlobals.scene.contains(zone, lvl, -1764201324))
					{
						if (mode != 3)
							throw new IllegalStateException();
						pos.pushToPool(-880069211);
						return;
					}
					FriendManager.focusX = -978802963 * posBX;
					client.updateFocusX(-1);
					// offset is the terrain height at the tile on the scene's current plane minus
					// client.heightOffset; because the write happens only when offset is below the
					// current cameraZ, this method can lower the camera height but never raise it.
					final int offset = GridMath.tileHeight(ClientGlobals.scene, posBX, posBY, -394426845 * ClientGlobals.scene.plane, (byte) 1) - client.heightOffset * 470168441;
					if (offset < RegionLoader.cameraZ * 1184804605)
					{
						RegionLoader.cameraZ = -1006936491 * offset;
						client.updateFocusHeight(-1);
					}
					ModelState.focusY = 1248350865 * posBY;
					client.updateFocusY(-1);
					// The flag is cleared only after all three focus writes, so an exception
					// thrown above leaves the request pending.
					client.focusPending = false;
				}
			}
			// Both normal exits hand pos back to the pool, here or at the early return above.
			pos.pushToPool(-1036421198);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("jb.hf(").append(')').toString());
		}
	}

	/**
	 * Always throws Error, so the class cannot be instantiated and its members are reached
	 * statically.
	 */
	ClientUtils() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Weights the 3x3 neighbourhood of rawNoise at 1/16 for each corner, 1/8 for each edge
	 * neighbour and 1/4 for the centre, summing to one. Each group is divided separately with
	 * integer truncation, so a flat field of 100 gives 25+50+25 = 100, but a flat field of 7 gives
	 * 1+3+1 = 5. The byte argument is not read.
	 */
	static final int smoothNoise(int x, int y, byte unused)
	{
		try
		{
			int v1 = (NoiseHelper.rawNoise(x - 1, y - 1, 1727566821) + NoiseHelper.rawNoise(1 + x, y - 1, 70867714) + NoiseHelper.rawNoise(x - 1, y + 1, 712898345) + NoiseHelper.rawNoise(x + 1, 1 + y, 1846127660)) / 16;
			int v2 = (NoiseHelper.rawNoise(x - 1, y, 1860438449) + NoiseHelper.rawNoise(1 + x, y, 577149226) + NoiseHelper.rawNoise(x, y - 1, 145219335) + NoiseHelper.rawNoise(x, 1 + y, 1624816136)) / 8;
			int v3 = (NoiseHelper.rawNoise(x, y, 1614508683)) / 4;
			return v1 + v2 + v3;
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("jb.ad(").append(')').toString());
		}
	}

	/**
	 * Returns 2 raised to (sWidth/256 + 7), truncated to int: sWidth 0 gives 128, 256 gives 256,
	 * 128 gives 181 (2^7.5 is about 181.02) and -256 gives 64. From sWidth 6144 upward the value
	 * reaches 2^31, and the cast yields Integer.MAX_VALUE.
	 */
	static int computeScale(int sWidth, byte unused)
	{
		try
		{
			return (int) Math.pow(2.0, ((float) sWidth / 256.0f) + 7.0f);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("jb.bq(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Object pendingCount;

	public static void releaseAll(short guard) {
	}
}
