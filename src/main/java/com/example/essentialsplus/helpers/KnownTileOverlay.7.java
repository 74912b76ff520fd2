package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.WorldView;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL30C;

public class KnownTileOverlay extends Overlay
{
	private final Client client;
	private final EssentialsPlusConfig config;
	private final Map<Long, GpuMeshRegion> gpuMeshRegions = new HashMap<>();
	private final FloatBuffer gpuProjection = BufferUtils.createFloatBuffer(16);
	private final IntBuffer gpuNativeZoneMask = BufferUtils.createIntBuffer(32);
	private final ByteBuffer previousColorMask = BufferUtils.createByteBuffer(4);
	private int gpuProgram;
	private int gpuWorldProgram;
	private int gpuWorldProjectionLocation = -1;
	private int gpuWorldBrightnessLocation = -1;
	private int gpuBrightnessLocation;
	private final KnownTileNativeMaterials nativeMaterials = new KnownTileNativeMaterials();
	/**
	 * This is replaced whole each frame rather than mutated. The volatile lets other readers see
	 * the newest matrix without locking.
	 */
	private volatile TownProjection townProjection;
	private int gpuProjectionLocation;
	private int gpuOriginLocation;
	private int gpuPlayerLocation;
	private int gpuNearDistanceLocation;
	private int gpuMediumDistanceLocation;
	private int gpuObjectDetailDistanceLocation;
	private int gpuObjectsEnabledLocation;
	private int gpuNativeSceneBoundsLocation;
	private int gpuNativeZoneBaseLocation;
	private int gpuNativeZoneMaskLocation;
	private int gpuCurrentTimeLocation = -1;
	private int gpuRegionStartTimeLocation = -1;
	private int gpuAnimBlockSizeLocation = -1;
	private int gpuAnimDurationLocation = -1;
	private int gpuAnimStepDelayLocation = -1;
	private int gpuAnimStartDepthLocation = -1;
	private int gpuFogEnabledLocation = -1;
	private int gpuFogColorLocation = -1;
	private int gpuFogStartDistanceLocation = -1;
	private int gpuFogMaxDensityLocation = -1;
	private int gpuHorizonFadeStartLocation = -1;
	private int gpuHorizonFadeEndLocation = -1;
	private GpuMeshRegion gpuBoundaryFrameMesh;
	private volatile BoundaryDiagnosticFrame boundaryDiagnosticFrame;
	private boolean gpuRenderFailed;

	private static final class BoundaryDiagnosticFrame
	{
		private final TownProjection projection;
		private final double west;
		private final double east;
		private final double south;
		private final double north;

		private BoundaryDiagnosticFrame(
			TownProjection projection,
			double west,
			double east,
			double south,
			double north
		)
		{
			this.projection = projection;
			this.west = west;
			this.east = east;
			this.south = south;
			this.north = north;
		}

		/**
		 * The corners are returned in the order SW, SE, NE, NW, so they can be joined as a closed
		 * loop.
		 */
		private Point[] project(Client client, int height)
		{
			return new Point[]{
				projection.project(client, west, south, height),
				projection.project(client, east, south, height),
				projection.project(client, east, north, height),
				projection.project(client, west, north, height),
			};
		}
	}

	private static final class GpuMeshRegion
	{
		private final long regionKey;
		private final int vertexArray;
		private final int vertexBuffer;
		private int vertexCount;
		/**
		 * Animation start time in seconds, or -1 when the region is drawn static.
		 */
		private float startTimeSeconds = -1f;

		private GpuMeshRegion(long regionKey, int vertexArray, int vertexBuffer)
		{
			this.regionKey = regionKey;
			this.vertexArray = vertexArray;
			this.vertexBuffer = vertexBuffer;
		}
	}

	private void drawGpuBoundaryFrame(Scene scene, float cameraX, float cameraZ)
	{
		int worldProgram = GL30C.glGetInteger(GL30C.GL_CURRENT_PROGRAM);
		// Nothing is drawn without a bound program. Nothing is drawn while our own program is
		// current either, because then the world uniforms read below would come from this overlay.
		if (worldProgram == 0 || worldProgram == gpuProgram)
		{
			return;
		}
		// Uniform locations belong to one program. They are cached for the last world program seen
		// and fetched again only when a different program is bound.
		if (worldProgram != gpuWorldProgram)
		{
			gpuWorldProgram = worldProgram;
			gpuWorldProjectionLocation = GL30C.glGetUniformLocation(worldProgram, "worldProj");
			gpuWorldBrightnessLocation = GL30C.glGetUniformLocation(worldProgram, "brightness");
		}
		// Without the world projection there is nothing to place the overlay in, so the frame is
		// skipped.
		if (gpuWorldProjectionLocation < 0)
		{
			return;
		}

		Player player = client.getLocalPlayer();
		WorldView worldView = player == null ? null : player.getWorldView();
		if (player == null || worldView == null)
		{
			return;
		}

		int plane = worldView.getPlane();
		long sceneOrigin = nativeSceneOrigin(scene, player, plane);
		// The scene origin is packed with X in the high 32 bits and Y in the low 32 bits, so the
		// int casts split it back apart.
		int originX = (int) (sceneOrigin >> 32);
		int originY = (int) sceneOrigin;
		int drawDistance = Math.max(0, scene.getDrawDistance());
		int expandedChunks = Math.max(0, client.getExpandedMapLoading());
		// The clamp spans the 104-tile scene plus expandedChunks * 8 tiles on each side, inset by
		// one tile, in 128-unit local units. For example, expandedChunks = 2 gives min (-16 + 1) *
		// 128 = -1920 and max (104 + 16 - 1) * 128 = 15232.
		int minSceneUnit = (-expandedChunks * 8 + 1) * 128;
		int maxSceneUnit = (104 + expandedChunks * 8 - 1) * 128;
		int west = Math.max(minSceneUnit, Math.round(cameraX - drawDistance * 128));
		int east = Math.min(maxSceneUnit, Math.round(cameraX + drawDistance * 128));
		int south = Math.max(minSceneUnit, Math.round(cameraZ - drawDistance * 128));
		int north = Math.min(maxSceneUnit, Math.round(cameraZ + drawDistance * 128));
		if (east <= west || north <= south)
		{
			return;
		}

		// Twelve lines of two vertices each make 24 vertices, and 576 / 24 = 24 bytes per vertex.
		// appendVertex must write exactly that much, or the buffer overflows or the draw reads
		// stale data.
		ByteBuffer vertices = BufferUtils.createByteBuffer(576)
			.order(ByteOrder.nativeOrder());
		appendBoundaryLine(vertices, west, 1800, south, east, 1800, south, originX, originY);
		appendBoundaryLine(vertices, east, 1800, south, east, 1800, north, originX, originY);
		appendBoundaryLine(vertices, east, 1800, north, west, 1800, north, originX, originY);
		appendBoundaryLine(vertices, west, 1800, north, west, 1800, south, originX, originY);
		appendBoundaryLine(vertices, west, -6000, south, east, -6000, south, originX, originY);
		appendBoundaryLine(vertices, east, -6000, south, east, -6000, north, originX, originY);
		appendBoundaryLine(vertices, east, -6000, north, west, -6000, north, originX, originY);
		appendBoundaryLine(vertices, west, -6000, north, west, -6000, south, originX, originY);
		appendBoundaryLine(vertices, west, 1800, south, west, -6000, south, originX, originY);
		appendBoundaryLine(vertices, east, 1800, south, east, -6000, south, originX, originY);
		appendBoundaryLine(vertices, east, 1800, north, east, -6000, north, originX, originY);
		appendBoundaryLine(vertices, west, 1800, north, west, -6000, north, originX, originY);
		vertices.flip();

		int previousProgram = worldProgram;
		int previousVertexArray = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
		int previousArrayBuffer = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);
		int previousDepthFunc = GL30C.glGetInteger(GL30C.GL_DEPTH_FUNC);
		float previousLineWidth = GL30C.glGetFloat(GL30C.GL_LINE_WIDTH);
		boolean depthEnabled = GL30C.glIsEnabled(GL30C.GL_DEPTH_TEST);
		boolean cullEnabled = GL30C.glIsEnabled(GL30C.GL_CULL_FACE);
		boolean blendEnabled = GL30C.glIsEnabled(GL30C.GL_BLEND);
		boolean depthWrite = GL30C.glGetBoolean(GL30C.GL_DEPTH_WRITEMASK);
		GL30C.glGetBooleanv(GL30C.GL_COLOR_WRITEMASK, previousColorMask);
		try
		{
			// The buffer is cleared before the read. Position and limit are then reset so
			// glUniformMatrix4fv and the copy below see all 16 floats.
			gpuProjection.clear();
			GL30C.glGetUniformfv(worldProgram, gpuWorldProjectionLocation, gpuProjection);
			gpuProjection.position(0);
			gpuProjection.limit(16);
			// Retain the live frame for diagnostics even when shader resources are
			// unavailable.
			float[] boundaryMatrix = new float[16];
			for (int i = 0; i < boundaryMatrix.length; i++)
			{
				boundaryMatrix[i] = gpuProjection.get(i);
			}
			// This is published before ensureGpuResources, so the diagnostic frame exists even
			// when the program is missing or rendering has failed.
			boundaryDiagnosticFrame = new BoundaryDiagnosticFrame(
				new TownProjection(boundaryMatrix, originX, originY),
				originX + west / 128.0,
				originX + east / 128.0,
				originY + south / 128.0,
				originY + north / 128.0
			);

			ensureGpuResources();
			if (gpuProgram == 0 || gpuRenderFailed)
			{
				return;
			}

			if (gpuBoundaryFrameMesh == null)
			{
				// Long.MIN_VALUE keeps the boundary mesh key apart from the region keys stored in
				// gpuMeshRegions.
				gpuBoundaryFrameMesh = createGpuMeshRegion(Long.MIN_VALUE);
			}

			GL30C.glBindVertexArray(gpuBoundaryFrameMesh.vertexArray);
			GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, gpuBoundaryFrameMesh.vertexBuffer);
			GL30C.glBufferData(GL30C.GL_ARRAY_BUFFER, vertices, GL30C.GL_DYNAMIC_DRAW);

			GL30C.glUseProgram(gpuProgram);
			GL30C.glUniformMatrix4fv(gpuProjectionLocation, false, gpuProjection);
			GL30C.glUniform1f(
				gpuBrightnessLocation,
				gpuWorldBrightnessLocation < 0
					? 1.0f
					: GL30C.glGetUniformf(worldProgram, gpuWorldBrightnessLocation)
			);
			GL30C.glUniform2f(gpuOriginLocation, originX, originY);
			GL30C.glUniform2f(gpuPlayerLocation, cameraX / 128f, cameraZ / 128f);
			GL30C.glUniform1f(gpuNearDistanceLocation, 0f);
			GL30C.glUniform1f(gpuMediumDistanceLocation, 0f);
			GL30C.glUniform1f(gpuObjectDetailDistanceLocation, 0f);
			// Zero-area scene bounds: no native materials for the coordinate diagnostic.
			GL30C.glUniform4f(gpuNativeSceneBoundsLocation, 0f, 0f, 0f, 0f);

			// No animation for the boundary diagnostic.
			GL30C.glUniform1f(gpuCurrentTimeLocation, 0f);
			GL30C.glUniform1f(gpuRegionStartTimeLocation, -1f);
			GL30C.glUniform1i(gpuAnimBlockSizeLocation, 0);
			GL30C.glUniform1f(gpuAnimDurationLocation, 0f);
			GL30C.glUniform1f(gpuAnimStepDelayLocation, 0f);
			GL30C.glUniform1f(gpuAnimStartDepthLocation, 0f);

			// No fog on the boundary frame.
			if (gpuFogEnabledLocation != -1)
			{
				GL30C.glUniform1i(gpuFogEnabledLocation, 0);
			}

			GL30C.glDisable(GL30C.GL_CULL_FACE);
			GL30C.glDisable(GL30C.GL_BLEND);
			// World geometry cannot occlude the frame.
			GL30C.glDisable(GL30C.GL_DEPTH_TEST);
			GL30C.glDepthMask(false);
			// Write every color channel.
			GL30C.glColorMask(true, true, true, true);
			FloatBuffer lineWidths = BufferUtils.createFloatBuffer(2);
			GL30C.glGetFloatv(GL30C.GL_ALIASED_LINE_WIDTH_RANGE, lineWidths);
			// The width is capped at the driver's maximum aliased line width, because a larger
			// value may not be supported.
			GL30C.glLineWidth(Math.min(3f, lineWidths.get(1)));
			// The 24 here must match the 24 vertices written by the twelve appendBoundaryLine
			// calls above.
			GL30C.glDrawArrays(GL30C.GL_LINES, 0, 24);
		}
		finally
		{
			// Every capability and binding changed above is put back here, including on the early
			// return after ensureGpuResources.
			GL30C.glLineWidth(previousLineWidth);
			GL30C.glDepthMask(depthWrite);
			GL30C.glDepthFunc(previousDepthFunc);
			setEnabled(GL30C.GL_DEPTH_TEST, depthEnabled);
			setEnabled(GL30C.GL_CULL_FACE, cullEnabled);
			setEnabled(GL30C.GL_BLEND, blendEnabled);
			GL30C.glColorMask(
				previousColorMask.get(0) != 0,
				previousColorMask.get(1) != 0,
				previousColorMask.get(2) != 0,
				previousColorMask.get(3) != 0
			);
			GL30C.glUseProgram(previousProgram);
			GL30C.glBindVertexArray(previousVertexArray);
			GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, previousArrayBuffer);
		}
	}

	private static void appendBoundaryLine(
		ByteBuffer buffer,
		int x1,
		int y1,
		int z1,
		int x2,
		int y2,
		int z2,
		int originX,
		int originY
	)
	{
		appendVertex(buffer, x1, y1, z1, 65535, originX, originY, 0, 0, 7);
		appendVertex(buffer, x2, y2, z2, 65535, originX, originY, 0, 0, 7);
	}

	private void drawGpuMesh(
		Scene scene,
		WorldPoint playerLocation,
		int sceneOriginX,
		int sceneOriginY,
		BoundaryZoneFrame zoneFrame
	)
	{
		int worldProgram = GL30C.glGetInteger(GL30C.GL_CURRENT_PROGRAM);
		if (worldProgram == 0 || worldProgram == gpuProgram)
		{
			return;
		}
		if (worldProgram != gpuWorldProgram)
		{
			gpuWorldProgram = worldProgram;
			gpuWorldProjectionLocation = GL30C.glGetUniformLocation(worldProgram, "worldProj");
			gpuWorldBrightnessLocation = GL30C.glGetUniformLocation(worldProgram, "brightness");
		}
		if (gpuWorldProjectionLocation < 0)
		{
			return;
		}

		// Capture the scene projection of this frame from the world program.
		gpuProjection.clear();
		GL30C.glGetUniformfv(worldProgram, gpuWorldProjectionLocation, gpuProjection);
		gpuProjection.position(0);
		gpuProjection.limit(16);
		// Copy the 16 scalars for screen-space town projection.
		float[] townMatrix = new float[16];
		for (int i = 0; i < townMatrix.length; i++)
		{
			townMatrix[i] = gpuProjection.get(i);
		}
		townProjection = new TownProjection(townMatrix, sceneOriginX, sceneOriginY);

		int previousProgram = worldProgram;
		int previousVertexArray = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
		int previousArrayBuffer = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);
		int previousDepthFunc = GL30C.glGetInteger(GL30C.GL_DEPTH_FUNC);
		boolean depthEnabled = GL30C.glIsEnabled(GL30C.GL_DEPTH_TEST);
		boolean cullEnabled = GL30C.glIsEnabled(GL30C.GL_CULL_FACE);
		boolean blendEnabled = GL30C.glIsEnabled(GL30C.GL_BLEND);
		boolean polygonOffsetEnabled = GL30C.glIsEnabled(GL30C.GL_POLYGON_OFFSET_FILL);
		boolean depthWrite = GL30C.glGetBoolean(GL30C.GL_DEPTH_WRITEMASK);
		float polygonOffsetFactor = GL30C.glGetFloat(GL30C.GL_POLYGON_OFFSET_FACTOR);
		float polygonOffsetUnits = GL30C.glGetFloat(GL30C.GL_POLYGON_OFFSET_UNITS);
		int blendSrcRgb = GL30C.glGetInteger(GL30C.GL_BLEND_SRC_RGB);
		int blendDstRgb = GL30C.glGetInteger(GL30C.GL_BLEND_DST_RGB);
		int blendSrcAlpha = GL30C.glGetInteger(GL30C.GL_BLEND_SRC_ALPHA);
		int blendDstAlpha = GL30C.glGetInteger(GL30C.GL_BLEND_DST_ALPHA);
		GL30C.glGetBooleanv(GL30C.GL_COLOR_WRITEMASK, previousColorMask);
		try
		{
			GL30C.glUseProgram(gpuProgram);
			GL30C.glUniformMatrix4fv(gpuProjectionLocation, false, gpuProjection);
			GL30C.glUniform1f(
				gpuBrightnessLocation,
				gpuWorldBrightnessLocation < 0
					? 1.0f
					: GL30C.glGetUniformf(worldProgram, gpuWorldBrightnessLocation)
			);
			// Native materials are bound after our program is in use and released first in the
			// finally block, before the saved state is restored.
			nativeMaterials.begin(worldProgram, gpuProgram);
			GL30C.glUniform2f(gpuOriginLocation, sceneOriginX, sceneOriginY);
			GL30C.glUniform2f(
				gpuPlayerLocation,
				playerLocation.getX(),
				playerLocation.getY()
			);
			// The zone base sits zoneOffset zones, each 8 tiles wide, west and south of the scene
			// origin, matching the mask passed next.
			GL30C.glUniform2i(
				gpuNativeZoneBaseLocation,
				sceneOriginX - zoneFrame.zoneOffset * 8,
				sceneOriginY - zoneFrame.zoneOffset * 8
			);
			gpuNativeZoneMask.clear();
			gpuNativeZoneMask.put(zoneFrame.zoneMask);
			gpuNativeZoneMask.flip();
			GL30C.glUniform1uiv(gpuNativeZoneMaskLocation, gpuNativeZoneMask);

			int drawDistance = Math.max(0, scene.getDrawDistance());
			// A draw distance of zero falls back to 25 tiles, so the native bounds never collapse
			// to a point.
			if (drawDistance <= 0)
			{
				drawDistance = 25;
			}
			int expandedChunks = Math.max(0, client.getExpandedMapLoading());
			float minTile = -expandedChunks * 8.0f + 1.0f;
			float maxTile = 104.0f + expandedChunks * 8.0f - 1.0f;
			// Bound the native scene area by the live camera position, falling
			// back to the player when the camera position is unknown.
			float cameraTileX = client.getCameraX() != 0
				? client.getCameraX() / 128.0f
				: playerLocation.getX() - sceneOriginX;
			float cameraTileY = client.getCameraZ() != 0
				? client.getCameraZ() / 128.0f
				: playerLocation.getY() - sceneOriginY;
			float westTile = Math.max(minTile, cameraTileX - drawDistance);
			float eastTile = Math.min(maxTile, cameraTileX + drawDistance);
			float southTile = Math.max(minTile, cameraTileY - drawDistance);
			float northTile = Math.min(maxTile, cameraTileY + drawDistance);
			float liveWest = sceneOriginX + westTile;
			float liveEast = sceneOriginX + eastTile;
			float liveSouth = sceneOriginY + southTile;
			float liveNorth = sceneOriginY + northTile;
			if (gpuNativeSceneBoundsLocation != -1)
			{
				GL30C.glUniform4f(
					gpuNativeSceneBoundsLocation,
					liveWest,
					liveSouth,
					liveEast,
					liveNorth
				);
			}

			// Clamp the near/medium boundaries to a sane ordered range so a
			// corrupt config cannot produce nonsensical detail bands.
			int nearDistance = Math.max(0, Math.min(20000, config.knownTileNearDistance()));
			// The max is applied after the min, so keeping medium above near wins over the 6000
			// cap. For example, near 8000 gives medium 8001.
			int mediumDistance = Math.max(
				nearDistance + 1,
				Math.min(6000, config.knownTileMediumDistance())
			);
			// The distances are sent squared so the shader can compare them with squared distances
			// without a square root.
			GL30C.glUniform1f(gpuNearDistanceLocation, (float) nearDistance * nearDistance);
			GL30C.glUniform1f(gpuMediumDistanceLocation, (float) mediumDistance * mediumDistance);
			// Object-suppression distance, squared; 0 = never thin (-1 sentinel disables the branch).
			int objectDetailDistance = Math.max(0, Math.min(2000, config.knownTileObjectDetailDistance()));
			// A configured 0 becomes -1 rather than 0, which switches off object thinning instead
			// of thinning everything.
			float objectDetailDistanceSquared = objectDetailDistance == 0
				? -1f
				: (float) objectDetailDistance * objectDetailDistance;
			GL30C.glUniform1f(gpuObjectDetailDistanceLocation, objectDetailDistanceSquared);
			GL30C.glUniform1i(gpuObjectsEnabledLocation, config.distantGielinorObjects() ? 1 : 0);

			// Animation clock for this frame.
			float currentTime = getCurrentTimeSeconds();
			GL30C.glUniform1f(gpuCurrentTimeLocation, currentTime);

			// The block size is clamped to 0..64. At 0 the wipe-in is off and regions are reset to
			// static below.
			int blockSize = Math.max(0, Math.min(64, config.distantGielinorAnimationBlockSize()));
			float animDuration = getAnimationDuration(blockSize);
			float animStepDelay = getAnimationStepDelay(blockSize);
			float animStartDepth = getAnimationStartDepth(blockSize);
			GL30C.glUniform1i(gpuAnimBlockSizeLocation, blockSize);
			GL30C.glUniform1f(gpuAnimDurationLocation, animDuration);
			GL30C.glUniform1f(gpuAnimStepDelayLocation, animStepDelay);
			GL30C.glUniform1f(gpuAnimStartDepthLocation, animStartDepth);

			boolean fogEnabled = config.distantGielinorFog();
			if (gpuFogEnabledLocation != -1)
			{
				GL30C.glUniform1i(gpuFogEnabledLocation, fogEnabled ? 1 : 0);
			}
			if (gpuFogStartDistanceLocation != -1)
			{
				GL30C.glUniform1f(
					gpuFogStartDistanceLocation,
					Math.max(0, config.distantGielinorFogStartDistance())
				);
			}
			if (gpuFogMaxDensityLocation != -1)
			{
				// The percentage becomes a fraction clamped to 0.1..0.95. For example, 50 gives
				// 0.5, 100 gives 0.95 and 5 gives 0.1.
				float maxDensity = Math.max(0.1f, Math.min(0.95f, (float) config.distantGielinorFogMaxDensity() / 100f));
				GL30C.glUniform1f(gpuFogMaxDensityLocation, maxDensity);
			}
			// Horizon fade range, resolved once per frame.
			float[] horizonRange = resolveHorizonFadeRange();
			if (gpuHorizonFadeStartLocation != -1)
			{
				GL30C.glUniform1f(gpuHorizonFadeStartLocation, horizonRange[0]);
			}
			if (gpuHorizonFadeEndLocation != -1)
			{
				GL30C.glUniform1f(gpuHorizonFadeEndLocation, horizonRange[1]);
			}
			if (gpuFogColorLocation != -1)
			{
				int fogRgb = resolveFogColorRgb();
				float[] fogFloats = extractFogColor(fogRgb);
				GL30C.glUniform3f(gpuFogColorLocation, fogFloats[0], fogFloats[1], fogFloats[2]);
			}

			List<GpuMeshRegion> regionsToDraw =
				new ArrayList<>(gpuMeshRegions.values());
			// Painter ordering: draw farthest-first.
			regionsToDraw.sort((r1, r2) ->
				Long.compare(
					regionDistanceSquared(r2.regionKey, playerLocation),
					regionDistanceSquared(r1.regionKey, playerLocation)
				)
			);

			// No culling, alpha blending, GL_GREATER depth test with depth
			// writes and a polygon offset; all restored in the finally block.
			GL30C.glDisable(GL30C.GL_CULL_FACE);
			GL30C.glEnable(GL30C.GL_BLEND);
			GL30C.glBlendFuncSeparate(
				GL30C.GL_SRC_ALPHA,
				GL30C.GL_ONE_MINUS_SRC_ALPHA,
				GL30C.GL_ONE,
				GL30C.GL_ONE_MINUS_SRC_ALPHA
			);
			GL30C.glEnable(GL30C.GL_DEPTH_TEST);
			// Only fragments whose depth is greater than the stored value pass. The polygon offset
			// of -1 unit shifts the overlay's depth to settle ties with coplanar world geometry.
			GL30C.glDepthFunc(GL30C.GL_GREATER);
			GL30C.glEnable(GL30C.GL_POLYGON_OFFSET_FILL);
			GL30C.glPolygonOffset(0f, -1f);
			GL30C.glDepthMask(true);
			GL30C.glColorMask(true, true, true, true);
			for (GpuMeshRegion region : regionsToDraw)
			{
				// Resolve finished wipe-ins lazily so the stored start time returns
				// to the "static" sentinel.
				if (region.startTimeSeconds >= 0f)
				{
					// With animation off, any pending wipe-in ends at once.
					if (blockSize <= 0)
					{
						region.startTimeSeconds = -1f;
					}
					else
					{
						float regionDist = (float) Math.sqrt(
							regionDistanceSquared(region.regionKey, playerLocation)
						);
						// The region finishes after its distance-based delay, the animation itself
						// and one second of slack. For example, start 10 s, distance 20, step
						// delay 0.05 and duration 0.5 give 10 + 1 + 0.5 + 1 = 12.5 s.
						float regionFinish = region.startTimeSeconds
							+ regionDist * animStepDelay + animDuration + 1.0f;
						if (currentTime > regionFinish)
						{
							region.startTimeSeconds = -1f;
						}
					}
				}

				// The shader receives -1 for static regions, and otherwise the start time it
				// animates from.
				GL30C.glUniform1f(gpuRegionStartTimeLocation, region.startTimeSeconds);
				GL30C.glBindVertexArray(region.vertexArray);
				GL30C.glDrawArrays(GL30C.GL_TRIANGLES, 0, region.vertexCount);
			}

			if (config.distantGielinorOcean() && isSurfaceLocation(playerLocation))
			{
				drawGpuOcean(playerLocation);
			}

			// Coarse fog of war. Drawn inside the save/restore below, so it
			// cannot leak state into the native renderer.
			if (config.distantGielinorFogOfWar() && isSurfaceLocation(playerLocation))
			{
				drawExplorationFog();
			}
		}
		finally
		{
			// Release native materials before restoring the saved GL state.
			nativeMaterials.end();
			GL30C.glColorMask(
				previousColorMask.get(0) != 0,
				previousColorMask.get(1) != 0,
				previousColorMask.get(2) != 0,
				previousColorMask.get(3) != 0
			);
			// The restore covers every value saved before the try block, including the blend
			// functions and the polygon offset.
			GL30C.glPolygonOffset(polygonOffsetFactor, polygonOffsetUnits);
			GL30C.glDepthMask(depthWrite);
			GL30C.glDepthFunc(previousDepthFunc);
			setEnabled(GL30C.GL_POLYGON_OFFSET_FILL, polygonOffsetEnabled);
			setEnabled(GL30C.GL_DEPTH_TEST, depthEnabled);
			setEnabled(GL30C.GL_CULL_FACE, cullEnabled);
			setEnabled(GL30C.GL_BLEND, blendEnabled);
			GL30C.glBlendFuncSeparate(
				blendSrcRgb,
				blendDstRgb,
				blendSrcAlpha,
				blendDstAlpha
			);
			GL30C.glUseProgram(previousProgram);
			GL30C.glBindVertexArray(previousVertexArray);
			GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, previousArrayBuffer);
		}
	}

}
