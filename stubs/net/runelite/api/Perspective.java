// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;

/**
 * Scene geometry constants and the projections onto the canvas. The stand-in host has no camera, so every
 * projection onto the canvas or minimap answers null.
 */
public final class Perspective
{
	public static final int LOCAL_COORD_BITS = 7;
	public static final int LOCAL_TILE_SIZE = 1 << LOCAL_COORD_BITS;
	public static final int LOCAL_HALF_TILE_SIZE = LOCAL_TILE_SIZE / 2;
	public static final int SCENE_SIZE = 104;

	private static final double UNIT = Math.PI / 1024d;

	/** sin and cos of the 2048 client angles, scaled by 65536. */
	public static final int[] SINE = new int[2048];
	public static final int[] COSINE = new int[2048];
	public static final float[] SINEF = new float[2048];
	public static final float[] COSINEF = new float[2048];

	static
	{
		for (int i = 0; i < 2048; ++i)
		{
			SINE[i] = (int) (65536.0D * Math.sin(i * UNIT));
			COSINE[i] = (int) (65536.0D * Math.cos(i * UNIT));
			SINEF[i] = (float) (65536.0D * Math.sin(i * UNIT));
			COSINEF[i] = (float) (65536.0D * Math.cos(i * UNIT));
		}
	}

	private Perspective()
	{
	}

	public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint localLocation, String text, int zOffset)
	{
		return null;
	}

	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint localLocation, int sizeX, int sizeY, int plane, int zOffset)
	{
		return null;
	}

	public static Point localToCanvas(Client client, LocalPoint point, int plane, int zOffset)
	{
		return null;
	}

	public static Point localToMinimap(Client client, LocalPoint point)
	{
		return null;
	}

	public static Shape getClickbox(Client client, WorldView worldView, Mesh<?> model, int orientation, int x, int y, int z)
	{
		return null;
	}

	/**
	 * Height of the tile under a local point, from the scene's tile heights (0 outside the scene).
	 */
	public static int getFootprintTileHeight(Client client, LocalPoint point, int plane, int footprintSize)
	{
		// footprintSize is ignored here and the raw tile-corner height is returned, unlike
		// RuneLite, which interpolates within the tile and accounts for the footprint.
		Scene scene = client.getScene();
		if (scene == null || point == null)
		{
			return 0;
		}
		int[][][] heights = scene.getTileHeights();
		int sceneX = point.getSceneX();
		int sceneY = point.getSceneY();
		if (heights == null || plane < 0 || plane >= heights.length || sceneX < 0 || sceneY < 0
			|| sceneX >= heights[plane].length || sceneY >= heights[plane][sceneX].length)
		{
			return 0;
		}
		return heights[plane][sceneX][sceneY];
	}

	public static Polygon getCanvasTilePoly(Client client, LocalPoint localLocation)
	{
		return null;
	}

	public static Point localToCanvas(Client client, LocalPoint point, int plane)
	{
		return null;
	}
}
