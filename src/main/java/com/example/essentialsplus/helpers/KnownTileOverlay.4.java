package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.WorldView;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GLCapabilities;

public class KnownTileOverlay extends Overlay
{
	private final Client client;
	private final EssentialsPlusConfig config;
	private final KnownTileMemory memory;
	private final ExecutorService meshBuilder = createMeshBuilder();
	private final Object meshBuildLock = new Object();
	private final Map<Long, MeshRegionRequest> pendingMeshRegions = new LinkedHashMap<>();
	private final BlockingQueue<MeshRegionData> readyMeshRegions = new ArrayBlockingQueue<>(2);
	private final Map<Long, Long> latestRegionRevisions = new HashMap<>();
	private final Map<Long, GpuMeshRegion> gpuMeshRegions = new HashMap<>();
	private Map<Integer, KnownTileMemory.ChunkData> requestedChunks;
	private Map<Integer, KnownTileMemory.ObjectChunkData> requestedObjectChunks;
	private boolean meshBuilderRunning;
	private long nextMeshRevision;
	private volatile int gpuMeshPlane = -1;
	private boolean gpuMeshInitialized;
	private GLCapabilities gpuCapabilities;
	private int gpuProgram;
	/** Renderer for the scene fog around the local player. */
	private final KnownTileSceneFog sceneFog = new KnownTileSceneFog();
	private volatile boolean resetRequested;
	/** Zones of the current boundary; may be null. */
	private volatile BoundaryZoneFrame boundaryZoneFrame;
	/** Set when the GPU pass fails so the broken draw is not retried every frame. */
	private boolean gpuRenderFailed;

	private void drawBoundaryWall(Graphics2D graphics, BoundaryProjection projection, WorldView worldView, int plane,
		int x1, int y1, int x2, int y2, int minSceneUnit, int maxSceneUnit)
	{
		// The wall is split into pieces of at most 512 local units so each piece can follow the
		// ground height at its own ends. For example, a length of 1024 gives 2 segments, and a
		// zero-length wall still gives 1.
		int length = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		int segmentCount = Math.max(1, (length + 512 - 1) / 512);
		for (int segment = 0; segment < segmentCount; segment++)
		{
			double start = segment / (double) segmentCount;
			double end = (segment + 1) / (double) segmentCount;
			int startX = (int) Math.round(x1 + (x2 - x1) * start);
			int startY = (int) Math.round(y1 + (y2 - y1) * start);
			int endX = (int) Math.round(x1 + (x2 - x1) * end);
			int endY = (int) Math.round(y1 + (y2 - y1) * end);
			int startGround = boundaryGroundHeight(worldView, plane, startX, startY, minSceneUnit, maxSceneUnit);
			int endGround = boundaryGroundHeight(worldView, plane, endX, endY, minSceneUnit, maxSceneUnit);
			// Each quad runs from 24 units above the ground to 768 units below it. Near-plane
			// clipping happens before projection, so points behind the camera are never divided by
			// a negative or tiny depth.
			List<CameraPoint> clipped = clipBoundaryPolygon(new CameraPoint[]{
				projection.transform(startX, startY, startGround + 24),
				projection.transform(endX, endY, endGround + 24),
				projection.transform(endX, endY, endGround - 768),
				projection.transform(startX, startY, startGround - 768)
			});
			// A clip result with fewer than three points has no area to fill.
			if (clipped.size() >= 3)
			{
				Polygon wall = new Polygon();
				for (CameraPoint point : clipped)
				{
					Point canvasPoint = projection.project(point);
					wall.addPoint(canvasPoint.getX(), canvasPoint.getY());
				}
				graphics.fillPolygon(wall);
			}
		}
	}

	private void drawBoundaryWallOutline(Graphics2D graphics, BoundaryProjection projection, WorldView worldView,
		int plane, int x1, int y1, int x2, int y2, int minSceneUnit, int maxSceneUnit)
	{
		int length = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		int segmentCount = Math.max(1, (length + 512 - 1) / 512);
		for (int segment = 0; segment < segmentCount; segment++)
		{
			double start = segment / (double) segmentCount;
			double end = (segment + 1) / (double) segmentCount;
			int startX = (int) Math.round(x1 + (x2 - x1) * start);
			int startY = (int) Math.round(y1 + (y2 - y1) * start);
			int endX = (int) Math.round(x1 + (x2 - x1) * end);
			int endY = (int) Math.round(y1 + (y2 - y1) * end);
			int startGround = boundaryGroundHeight(worldView, plane, startX, startY, minSceneUnit, maxSceneUnit);
			int endGround = boundaryGroundHeight(worldView, plane, endX, endY, minSceneUnit, maxSceneUnit);
			// Uses the same segmenting and height offsets as drawBoundaryWall, so the outline
			// matches the filled wall edge for edge.
			drawBoundaryLine(graphics, projection, startX, startY, startGround + 24,
				endX, endY, endGround + 24);
			drawBoundaryLine(graphics, projection, startX, startY, startGround - 768,
				endX, endY, endGround - 768);
		}
	}

	private void drawBoundaryCorners(Graphics2D graphics, BoundaryProjection projection, WorldView worldView, int plane,
		int minSceneUnit, int maxSceneUnit)
	{
		int[] x = {minSceneUnit, maxSceneUnit, maxSceneUnit, minSceneUnit};
		int[] y = {minSceneUnit, minSceneUnit, maxSceneUnit, maxSceneUnit};
		for (int corner = 0; corner < 4; corner++)
		{
			int ground = boundaryGroundHeight(worldView, plane, x[corner], y[corner], minSceneUnit, maxSceneUnit);
			drawBoundaryLine(graphics, projection, x[corner], y[corner], ground + 24,
				x[corner], y[corner], ground - 768);
		}
	}

	private static int boundaryGroundHeight(WorldView worldView, int plane, int x, int y,
		int minSceneUnit, int maxSceneUnit)
	{
		int sampleX = Math.max(minSceneUnit + 1, Math.min(maxSceneUnit - 1, x));
		int sampleY = Math.max(minSceneUnit + 1, Math.min(maxSceneUnit - 1, y));
		return worldView.getTileHeight(sampleX, sampleY, plane);
	}

	/**
	 * Clips a polygon against the near plane at depth 50 by walking each edge from the previous
	 * vertex. Vertices with depth 50 or more are kept, and a crossing point is inserted wherever
	 * an edge changes side. A quad can come back with up to six points, or none at all when every
	 * vertex lies behind the plane.
	 */
	private static List<CameraPoint> clipBoundaryPolygon(CameraPoint[] polygon)
	{
		List<CameraPoint> clipped = new ArrayList<>(polygon.length + 2);
		// Starting from the last vertex closes the loop, so the edge from the last vertex back to
		// the first is tested as well.
		CameraPoint previous = polygon[polygon.length - 1];
		boolean previousInside = previous.depth >= 50.0;
		for (CameraPoint current : polygon)
		{
			boolean currentInside = current.depth >= 50.0;
			if (currentInside != previousInside)
			{
				clipped.add(CameraPoint.atNearPlane(previous, current));
			}
			if (currentInside)
			{
				clipped.add(current);
			}
			previous = current;
			previousInside = currentInside;
		}
		return clipped;
	}

	private static void drawBoundaryLine(Graphics2D graphics, BoundaryProjection projection,
		double x1, double y1, double height1, double x2, double y2, double height2)
	{
		CameraPoint start = projection.transform(x1, y1, height1);
		CameraPoint end = projection.transform(x2, y2, height2);
		boolean startInside = start.depth >= 50.0;
		boolean endInside = end.depth >= 50.0;
		// If both ends lie behind the near plane, nothing is visible. If only one does, that end
		// is moved onto the plane before projection.
		if (!startInside && !endInside)
		{
			return;
		}
		if (!startInside)
		{
			start = CameraPoint.atNearPlane(start, end);
		}
		else if (!endInside)
		{
			end = CameraPoint.atNearPlane(start, end);
		}
		Point canvasStart = projection.project(start);
		Point canvasEnd = projection.project(end);
		graphics.drawLine(canvasStart.getX(), canvasStart.getY(), canvasEnd.getX(), canvasEnd.getY());
	}

	private static void drawBoundaryBox(Graphics2D graphics, Point[] bottom, Point[] top)
	{
		for (int index = 0; index < 4; index++)
		{
			// Masking with 3 wraps index 3 back to corner 0, which closes the rectangle.
			int next = (index + 1) & 3;
			drawBoundarySegment(graphics, bottom[index], bottom[next]);
			drawBoundarySegment(graphics, top[index], top[next]);
			drawBoundarySegment(graphics, bottom[index], top[index]);
		}
	}

	private static void drawBoundarySegment(Graphics2D graphics, Point start, Point end)
	{
		// TownProjection.project returns null for points behind the camera or when the viewport is
		// empty. Segments with such an end are skipped.
		if (start == null || end == null)
		{
			return;
		}
		graphics.drawLine(start.getX(), start.getY(), end.getX(), end.getY());
	}

	/**
	 * Projects local scene coordinates onto the canvas by translating to the
	 * camera position and rotating by the camera's yaw and pitch.
	 */
	private static final class BoundaryProjection
	{
		private final double cameraX;
		private final double cameraY;
		private final double cameraZ;
		private final double pitchSin;
		private final double pitchCos;
		private final double yawSin;
		private final double yawCos;
		private final double viewportCenterX;
		private final double viewportCenterY;
		private final int scale;

		private BoundaryProjection(Client client)
		{
			cameraX = client.getCameraFpX();
			cameraY = client.getCameraFpY();
			cameraZ = client.getCameraFpZ();
			pitchSin = Math.sin(client.getCameraFpPitch());
			pitchCos = Math.cos(client.getCameraFpPitch());
			yawSin = Math.sin(client.getCameraFpYaw());
			yawCos = Math.cos(client.getCameraFpYaw());
			viewportCenterX = client.getViewportXOffset() + client.getViewportWidth() / 2.0;
			viewportCenterY = client.getViewportYOffset() + client.getViewportHeight() / 2.0;
			scale = client.getScale();
		}

		private CameraPoint transform(double localX, double localY, double height)
		{
			double x = localX - cameraX;
			double y = localY - cameraY;
			double z = height - cameraZ;
			// Rotates by yaw around the vertical axis and then by pitch. The result is x to the
			// right, y on screen, and depth along the view direction.
			double projectedX = x * yawCos + y * yawSin;
			double yawDepth = y * yawCos - x * yawSin;
			double projectedY = z * pitchCos - yawDepth * pitchSin;
			double depth = yawDepth * pitchCos + z * pitchSin;
			return new CameraPoint(projectedX, projectedY, depth);
		}

		private Point project(CameraPoint point)
		{
			// Perspective divide. The depth here is at least 50 for points that came through the
			// near-plane clip, so the division stays bounded.
			int x = (int) Math.round(viewportCenterX + point.x * scale / point.depth);
			int y = (int) Math.round(viewportCenterY + point.y * scale / point.depth);
			return new Point(x, y);
		}
	}

	private static final class CameraPoint
	{
		private final double x;
		private final double y;
		private final double depth;

		private CameraPoint(double x, double y, double depth)
		{
			this.x = x;
			this.y = y;
			this.depth = depth;
		}

		/**
		 * Interpolates linearly to the point where depth is exactly 50. For example, start depth
		 * 10 and end depth 90 give amount (50 - 10) / 80 = 0.5, the midpoint. Equal depths give
		 * amount 0 so nothing is divided by zero. Callers only use this when the two points lie on
		 * opposite sides of the plane.
		 */
		private static CameraPoint atNearPlane(CameraPoint start, CameraPoint end)
		{
			double depthDelta = end.depth - start.depth;
			double amount = depthDelta == 0.0 ? 0.0 : (50.0 - start.depth) / depthDelta;
			return new CameraPoint(start.x + (end.x - start.x) * amount,
				start.y + (end.y - start.y) * amount,
				50.0);
		}
	}

	/**
	 * Set of boundary zones of one world view, with the edges where a zone
	 * has no neighbouring zone.
	 */
	private static final class BoundaryZoneFrame
	{
		private static final int ZONE_UNITS = 1024;

		private final int worldViewId;
		private final int zoneOffset;
		private final Set<Long> zones;
		/** One bitmask per zoneY row, with bit zoneX set for each zone inside the 32x32 range. */
		private final int[] zoneMask = new int[32];

		private BoundaryZoneFrame(int worldViewId, int zoneOffset, Set<Long> zones)
		{
			this.worldViewId = worldViewId;
			this.zoneOffset = zoneOffset;
			this.zones = zones;
			for (long key : zones)
			{
				// A zone key packs zoneX in the high 32 bits and zoneY in the low 32 bits, the
				// layout boundaryZoneKey is expected to match. Zones outside 0..31 stay in zones
				// but never get a bit in zoneMask.
				int zoneX = (int) (key >> 32);
				int zoneY = (int) key;
				if (zoneX >= 0 && zoneX < 32
					&& zoneY >= 0 && zoneY < 32)
				{
					this.zoneMask[zoneY] |= 1 << zoneX;
				}
			}
		}

		/**
		 * Emits one edge for each side of a zone that has no zone next to it, so shared inner
		 * sides give no edge. Coordinates are local units relative to zoneOffset. For example,
		 * zoneX = zoneOffset + 2 gives west = 2048 and east = 3072.
		 */
		private List<BoundaryEdge> edges()
		{
			List<BoundaryEdge> edges = new ArrayList<>();
			for (long key : zones)
			{
				int zoneX = (int) (key >> 32);
				int zoneY = (int) key;
				int west = (zoneX - zoneOffset) * ZONE_UNITS;
				int south = (zoneY - zoneOffset) * ZONE_UNITS;
				int east = west + ZONE_UNITS;
				int north = south + ZONE_UNITS;
				if (!zones.contains(boundaryZoneKey(zoneX - 1, zoneY)))
				{
					edges.add(new BoundaryEdge(west, south, west, north)); // west
				}
				if (!zones.contains(boundaryZoneKey(zoneX + 1, zoneY)))
				{
					edges.add(new BoundaryEdge(east, north, east, south)); // east
				}
				if (!zones.contains(boundaryZoneKey(zoneX, zoneY - 1)))
				{
					edges.add(new BoundaryEdge(east, south, west, south)); // south
				}
				if (!zones.contains(boundaryZoneKey(zoneX, zoneY + 1)))
				{
					edges.add(new BoundaryEdge(west, north, east, north)); // north
				}
			}
			return edges;
		}
	}

	private static final class BoundaryEdge
	{
		private final int x1;
		private final int y1;
		private final int x2;
		private final int y2;

		private BoundaryEdge(int x1, int y1, int x2, int y2)
		{
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}
	}

	private static final class TownProjection
	{
		private final float[] matrix;
		private final int sceneOriginX;
		private final int sceneOriginY;

		private TownProjection(float[] matrix, int sceneOriginX, int sceneOriginY)
		{
			this.matrix = matrix;
			this.sceneOriginX = sceneOriginX;
			this.sceneOriginY = sceneOriginY;
		}

		private Point project(Client client, double worldX, double worldY, double worldHeight)
		{
			final int viewportWidth = client.getViewportWidth();
			final int viewportHeight = client.getViewportHeight();
			if (viewportWidth <= 0 || viewportHeight <= 0)
			{
				return null;
			}
			// World tiles are turned into local units relative to the scene origin. World Y
			// becomes the matrix z axis and worldHeight the y axis.
			double x = (worldX - sceneOriginX) * Perspective.LOCAL_TILE_SIZE;
			double z = (worldY - sceneOriginY) * Perspective.LOCAL_TILE_SIZE;
			double clipX = matrix[0] * x + matrix[4] * worldHeight + matrix[8] * z + matrix[12];
			double clipY = matrix[1] * x + matrix[5] * worldHeight + matrix[9] * z + matrix[13];
			double clipW = matrix[3] * x + matrix[7] * worldHeight + matrix[11] * z + matrix[15];
			// A clipW near or below zero means the point is at or behind the eye, and dividing by
			// it would flip or blow up the result.
			if (clipW <= 0.001)
			{
				return null;
			}
			double normalizedX = clipX / clipW;
			double normalizedY = clipY / clipW;
			int canvasX = client.getViewportXOffset() + (int) Math.round((normalizedX + 1.0) * viewportWidth / 2.0);
			// Canvas y runs downward, so normalized y is flipped.
			int canvasY = client.getViewportYOffset() + (int) Math.round((1.0 - normalizedY) * viewportHeight / 2.0);
			return new Point(canvasX, canvasY);
		}
	}

	private static final class BoundaryDiagnosticFrame
	{
		private final TownProjection projection;
		private final double west;
		private final double east;
		private final double south;
		private final double north;

		private BoundaryDiagnosticFrame(TownProjection projection, double west, double east, double south, double north)
		{
			this.projection = projection;
			this.west = west;
			this.east = east;
			this.south = south;
			this.north = north;
		}

		private Point[] project(Client client, int height)
		{
			return new Point[]{
				projection.project(client, west, south, height),
				projection.project(client, east, south, height),
				projection.project(client, east, north, height),
				projection.project(client, west, north, height)
			};
		}
	}

	private static final class TownLabel
	{
		private final String name;
		private final int worldX;
		private final int worldY;
		private final int widthTiles;
		private final int heightTiles;

		private TownLabel(String name, int worldX, int worldY, int widthTiles, int heightTiles)
		{
			this.name = name;
			this.worldX = worldX;
			this.worldY = worldY;
			this.widthTiles = widthTiles;
			this.heightTiles = heightTiles;
		}
	}

	private void drawUnderScene(Scene scene)
	{
		if (!memory.isActive() || !config.knownTileMemory() || client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}
		// The reset is handled here on the render pass, so the GPU mesh is cleared on the thread
		// that draws it.
		if (resetRequested)
		{
			resetRequested = false;
			clearGpuMesh();
		}
		Player player = client.getLocalPlayer();
		WorldPoint playerLocation = player == null ? null : player.getWorldLocation();
		WorldView worldView = client.getWorldView(scene.getWorldViewId());
		if (playerLocation == null || worldView == null)
		{
			return;
		}
		WorldView playerWorldView = player.getWorldView();
		boolean playerInScene = playerWorldView != null
			&& playerWorldView.getId() == scene.getWorldViewId();
		BoundaryZoneFrame zoneFrame = boundaryZoneFrame;
		if (zoneFrame == null || zoneFrame.worldViewId != scene.getWorldViewId() || zoneFrame.zones.isEmpty())
		{
			return;
		}
		Map<Integer, KnownTileMemory.ChunkData> chunks = memory.snapshotChunks();
		Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks = memory.snapshotObjectChunks();
		int plane = worldView.getPlane();
		// GL resources belong to a context. When the current capabilities object changes, they are
		// set up again before the failure flag is checked.
		if (gpuCapabilities != GL.getCapabilities())
		{
			ensureGpuResources();
		}
		if (gpuRenderFailed)
		{
			return;
		}
		// Mesh regions are only requested once the cache has finished loading
		// and the snapshots or the plane have changed.
		boolean meshChanged = chunks != requestedChunks
			|| objectChunks != requestedObjectChunks
			|| plane != gpuMeshPlane;
		boolean cacheComplete = memory.isCacheLoadComplete();
		if (meshChanged && cacheComplete)
		{
			requestMeshRegions(chunks, objectChunks, plane, playerLocation);
			gpuMeshInitialized = true;
		}
		uploadReadyMeshRegions();
		// Without mesh regions, drawing continues only for the distant fog on the surface.
		if (gpuMeshRegions.isEmpty() && (!config.distantGielinorFogOfWar() || !isSurfaceLocation(playerLocation)))
		{
			return;
		}
		ensureGpuResources();
		if (gpuProgram == 0 || gpuRenderFailed)
		{
			return;
		}
		long sceneOrigin = nativeSceneOrigin(scene, player, plane);
		int originX = (int) (sceneOrigin >> 32);
		int originY = (int) sceneOrigin;
		// When the player is in another world view, rendering is centred 52 tiles into the scene
		// from its origin.
		WorldPoint renderCenter = playerInScene
			? playerLocation
			: new WorldPoint(originX + 52, originY + 52, plane);
		drawGpuMesh(scene, renderCenter, originX, originY, zoneFrame);
	}

	/**
	 * Draws the scene fog around the local player.
	 */
	private void applySceneFog(Scene scene)
	{
		Player player = client.getLocalPlayer();
		if (player == null)
		{
			return;
		}
		WorldPoint location = player.getWorldLocation();
		long origin = nativeSceneOrigin(scene, player, location.getPlane());
		float[] horizon = resolveHorizonFadeRange();
		sceneFog.draw((int) (origin >> 32), (int) origin,
			location.getX(), location.getY(), resolveFogColorRgb(),
			Math.max(0, config.distantGielinorFogStartDistance()),
			Math.max(0.1f, Math.min(0.95f, config.distantGielinorFogMaxDensity() / 100.0f)),
			horizon[0], horizon[1]);
	}

	private void requestMeshRegions(Map<Integer, KnownTileMemory.ChunkData> chunks,
		Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks, int plane, WorldPoint playerLocation)
	{
		// gpuMeshPlane is compared before it is overwritten below, because the change decides
		// between a full rebuild and an incremental diff.
		boolean planeChanged = plane != gpuMeshPlane;
		Set<Long> dirtyRegions = new HashSet<>();
		if (planeChanged)
		{
			// Regions of the previous plane are discarded and every region of
			// the new plane is rebuilt.
			clearGpuMeshRegions();
			readyMeshRegions.clear();
			latestRegionRevisions.clear();
			synchronized (meshBuildLock)
			{
				pendingMeshRegions.clear();
			}
			addAllRegionKeys(chunks, plane, dirtyRegions);
			addAllRegionKeys(objectChunks, plane, dirtyRegions);
		}
		else
		{
			addChangedRegionKeys(requestedChunks, chunks, plane, dirtyRegions);
			addChangedRegionKeys(requestedObjectChunks, objectChunks, plane, dirtyRegions);
		}
		requestedChunks = chunks;
		requestedObjectChunks = objectChunks;
		gpuMeshPlane = plane;
		if (dirtyRegions.isEmpty())
		{
			return;
		}
		// Nearest regions are queued first. pendingMeshRegions is a LinkedHashMap, so it keeps
		// that order, and a repeated key replaces the older request with the newer revision.
		List<Long> orderedRegions = new ArrayList<>(dirtyRegions);
		orderedRegions.sort(Comparator.comparingLong(key -> regionDistanceSquared(key, playerLocation)));
		synchronized (meshBuildLock)
		{
			for (long regionKey : orderedRegions)
			{
				// Revisions only ever increase. A built region whose revision no longer matches
				// latestRegionRevisions belongs to an older request.
				long revision = ++nextMeshRevision;
				latestRegionRevisions.put(regionKey, revision);
				pendingMeshRegions.put(regionKey,
					new MeshRegionRequest(regionKey, plane, revision, chunks, objectChunks));
			}
			// Only one builder task runs at a time. The flag is read and set under meshBuildLock,
			// together with the queue it drains.
			if (!meshBuilderRunning)
			{
				meshBuilderRunning = true;
				meshBuilder.execute(this::buildPendingMeshRegions);
			}
		}
	}

	private static long regionDistanceSquared(long regionKey, WorldPoint playerLocation)
	{
		int groupX = (int) (regionKey >> 32);
		int groupY = (int) regionKey;
		// The region key holds its lower-left group coordinates, and 64 is added to measure from
		// the region's centre. Long arithmetic keeps the squared distance from overflowing.
		long centerX = groupX + 64L;
		long centerY = groupY + 64L;
		long dx = centerX - playerLocation.getX();
		long dy = centerY - playerLocation.getY();
		return dx * dx + dy * dy;
	}

	private static void addAllRegionKeys(Map<Integer, ?> chunks, int plane, Set<Long> target)
	{
		for (int key : chunks.keySet())
		{
			// The plane of a chunk key is stored in the bits above bit 20.
			if ((key >>> 20) == plane)
			{
				target.add(regionKey(key));
			}
		}
	}

	/**
	 * Reference comparison in both directions catches chunks that were replaced, added or removed.
	 * A missing key gives null, which differs from any stored value.
	 */
	private static void addChangedRegionKeys(Map<Integer, ?> previous,
		Map<Integer, ?> current, int plane, Set<Long> target)
	{
		if (previous != null)
		{
			for (Map.Entry<Integer, ?> entry : previous.entrySet())
			{
				int key = entry.getKey();
				if ((key >>> 20) == plane
					&& current.get(key) != entry.getValue())
				{
					addAffectedRegionKeys(key, target);
				}
			}
		}
		for (Map.Entry<Integer, ?> entry : current.entrySet())
		{
			int key = entry.getKey();
			if ((key >>> 20) == plane
				&& (previous == null || previous.get(key) != entry.getValue()))
			{
				addAffectedRegionKeys(key, target);
			}
		}
	}

	private static final class MeshRegionRequest
	{
		private final long regionKey;
		private final int plane;
		private final long revision;
		private final Map<Integer, KnownTileMemory.ChunkData> chunks;
		private final Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks;

		private MeshRegionRequest(long regionKey, int plane, long revision,
			Map<Integer, KnownTileMemory.ChunkData> chunks,
			Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks)
		{
			this.regionKey = regionKey;
			this.plane = plane;
			this.revision = revision;
			this.chunks = chunks;
			this.objectChunks = objectChunks;
		}
	}

}
