// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.coords;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Scene;

/**
 * A point in the client's loaded scene, in local units (128 per tile).
 */
@Getter
@EqualsAndHashCode
@ToString
public class LocalPoint
{
	private final int x;
	private final int y;
	/** Id of the world view the point is in; -1 is the top-level one. */
	private final int worldView;

	public LocalPoint(int x, int y)
	{
		this(x, y, -1);
	}

	public LocalPoint(int x, int y, net.runelite.api.WorldView worldView)
	{
		this(x, y, worldView.getId());
	}

	public LocalPoint(int x, int y, int worldView)
	{
		this.x = x;
		this.y = y;
		this.worldView = worldView;
	}

	public int getSceneX()
	{
		return x >> 7;
	}

	public int getSceneY()
	{
		return y >> 7;
	}

	/**
	 * The centre of the world tile in the client's scene, or null when the tile is on another plane or
	 * outside the scene.
	 */
	public static LocalPoint fromWorld(Client client, WorldPoint world)
	{
		if (world == null || client.getPlane() != world.getPlane())
		{
			return null;
		}
		Scene scene = client.getScene();
		if (scene == null)
		{
			return null;
		}
		int sceneX = world.getX() - scene.getBaseX();
		int sceneY = world.getY() - scene.getBaseY();
		if (sceneX < 0 || sceneY < 0 || sceneX >= Perspective.SCENE_SIZE || sceneY >= Perspective.SCENE_SIZE)
		{
			return null;
		}
		return new LocalPoint((sceneX << 7) + Perspective.LOCAL_HALF_TILE_SIZE, (sceneY << 7) + Perspective.LOCAL_HALF_TILE_SIZE);
	}
}
