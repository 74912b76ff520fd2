// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.coords;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Scene;
import net.runelite.api.WorldView;

/**
 * A tile in the game world: x/y in tiles and a plane (0-3).
 */
@Getter
@EqualsAndHashCode
@ToString
public class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	/**
	 * Chebyshev distance in tiles; points on other planes are unreachable.
	 */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	/**
	 * The 64x64 map region holding this tile.
	 */
	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	/**
	 * Unpacks a coordinate packed as plane (2 bits) | x (14 bits) | y (14 bits).
	 */
	public static WorldPoint fromCoord(int coord)
	{
		return new WorldPoint(coord >>> 14 & 0x3FFF, coord & 0x3FFF, coord >>> 28 & 0x3);
	}

	public static WorldPoint fromScene(WorldView worldView, int sceneX, int sceneY, int plane)
	{
		return new WorldPoint(sceneX + worldView.getBaseX(), sceneY + worldView.getBaseY(), plane);
	}

	public static WorldPoint fromLocal(WorldView worldView, int localX, int localY, int plane)
	{
		return fromScene(worldView, localX >> 7, localY >> 7, plane);
	}

	/**
	 * Turns a point local to the client's current scene into a world point; the stand-in keeps no instance
	 * templates, so an instanced scene maps as a plain one.
	 */
	public static WorldPoint fromLocalInstance(Client client, LocalPoint localPoint, int plane)
	{
		Scene scene = client.getScene();
		int baseX = scene == null ? 0 : scene.getBaseX();
		int baseY = scene == null ? 0 : scene.getBaseY();
		return new WorldPoint((localPoint.getX() >> 7) + baseX, (localPoint.getY() >> 7) + baseY, plane);
	}

	/**
	 * Whether the world tile lies inside the client's loaded scene.
	 */
	public static boolean isInScene(Client client, int x, int y)
	{
		Scene scene = client.getScene();
		if (scene == null)
		{
			return false;
		}
		int sceneX = x - scene.getBaseX();
		int sceneY = y - scene.getBaseY();
		return sceneX >= 0 && sceneY >= 0 && sceneX < Perspective.SCENE_SIZE && sceneY < Perspective.SCENE_SIZE;
	}
}
