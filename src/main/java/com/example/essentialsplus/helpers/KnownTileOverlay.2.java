package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.inject.Inject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.WorldView;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KnownTileOverlay extends Overlay {
	private static final Logger log = LoggerFactory.getLogger(KnownTileOverlay.class);

	private final Client client;
	private final ClientThread clientThread;
	private final EssentialsPlusConfig config;
	private final KnownTileMemory memory;
	private volatile DrawCallbacks callbackProxy;
	private volatile DrawCallbacks wrappedCallbacks;
	private final KnownTileSceneFog sceneFog = new KnownTileSceneFog();
	private final KnownTileFogOfWar explorationFog = new KnownTileFogOfWar();
	private final ExecutorService atmosphereBuilder = Executors.newSingleThreadExecutor(
			runnable ->
			{
				// A daemon thread, so a pending atmosphere build never keeps the JVM alive.
				Thread thread = new Thread(runnable, "EssentialsPlus Distant Gielinor atmosphere");
				thread.setDaemon(true);
				return thread;
			});

	/** Four projected corners of a boundary rectangle at a given height. */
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
				projection.project(client, west, north, height)};
		}
	}

	/** GPU vertex array and buffer handles for one uploaded mesh region. */
	private static final class GpuMeshRegion
	{
		private final long regionKey;
		private final int vertexArray;
		private final int vertexBuffer;
		private int vertexCount;
		private float startTimeSeconds = -1f;

		private GpuMeshRegion(long regionKey, int vertexArray, int vertexBuffer)
		{
			this.regionKey = regionKey;
			this.vertexArray = vertexArray;
			this.vertexBuffer = vertexBuffer;
		}
	}

	// Shader uniform locations; -1 until resolved.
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

	private volatile boolean resetRequested;

	private GpuMeshRegion gpuBoundaryFrameMesh;
	private GpuMeshRegion gpuOceanMesh;
	private int gpuOceanTexture;

	/**
	 * Requests that the overlay fully re-builds its GPU resources.
	 */
	public void requestReset()
	{
		resetRequested = true;
	}

	/**
	 * Build animation duration in seconds per block size.
	 */
	static float getAnimationDuration(int blockSize)
	{
		// Sizes other than powers of two up to 64 fall back to the size-8 value. The two methods
		// below follow the same rule.
		switch (blockSize)
		{
			case 1:
				return 1.3f;
			case 2:
				return 1.4f;
			case 4:
				return 1.55f;
			case 8:
				return 1.7f;
			case 16:
				return 1.85f;
			case 32:
				return 2.05f;
			case 64:
				return 2.25f;
			default:
				return 1.7f;
		}
	}

	/**
	 * Block-by-block build animation step delay.
	 */
	static float getAnimationStepDelay(int blockSize)
	{
		switch (blockSize)
		{
			case 1:
				return 0.0032f;
			case 2:
				return 0.0035f;
			case 4:
				return 0.0038f;
			case 8:
				return 0.0042f;
			case 16:
				return 0.0046f;
			case 32:
				return 0.005f;
			case 64:
				return 0.0055f;
			default:
				return 0.0042f;
		}
	}

	/**
	 * Animation start depth in scaled units (deep beneath terrain). Larger blocks start lower.
	 */
	static float getAnimationStartDepth(int blockSize)
	{
		switch (blockSize)
		{
			case 1:
				return 160f;
			case 2:
				return 180f;
			case 4:
				return 200f;
			case 8:
				return 230f;
			case 16:
				return 260f;
			case 32:
				return 290f;
			case 64:
				return 320f;
			default:
				return 230f;
		}
	}

	/**
	 * Extracts RGB components from a packed int skybox color as [r, g, b] floats in [0, 1].
	 */
	static float[] extractFogColor(int skyboxColor)
	{
		// 0 is treated as no skybox set and maps to black. Alpha bits above 0xFFFFFF are ignored.
		if (skyboxColor == 0)
		{
			return new float[]{0f, 0f, 0f};
		}
		return new float[]{
			((skyboxColor >> 16) & 0xFF) / 255f,
			((skyboxColor >> 8) & 0xFF) / 255f,
			(skyboxColor & 0xFF) / 255f};
	}

	public int resolveFogColorRgb()
	{
		String mode = config.distantGielinorFogColorMode();
		// A null or unknown mode falls back to warm. Matching ignores case.
		if (mode == null) mode = "warm";
		switch (mode.toLowerCase())
		{
			case "black":
			case "dark": return 0x000000;
			case "blue":
			case "sky":  return 0x8FA8BD;
			case "mist":
			case "gray": return 0xB8C6D4;
			case "skybox":
				// Uses the client's current skybox. This may be a color this overlay set earlier
				// via updateSkyboxForFog.
				return client != null ? client.getSkyboxColor() : 0x000000;
			case "warm":
			default:     return 0xFDDCB4;
		}
	}

	/**
	 * Horizon fog range as [startDist, endDist], over which the fog blends to full density.
	 */
	public float[] resolveHorizonFadeRange()
	{
		String softness = config.distantGielinorFogHorizonSoftness();
		// A null or unknown softness uses the soft range of 800 to 2000. This matches the defaults
		// of the shorter calculateFogFactor overloads.
		if (softness == null) softness = "soft";
		switch (softness.toLowerCase())
		{
			case "far":
			case "subtle":  return new float[]{1200f, 2600f};
			case "extra":
			case "extra_soft": return new float[]{500f, 1600f};
			case "soft":
			default:        return new float[]{800f, 2000f};
		}
	}

	/** Exponential fog past a start distance, blended toward full fog across the horizon fade range. */
	static float calculateFogFactor(float distFromPlayer, boolean fogEnabled)
	{
		return calculateFogFactor(distFromPlayer, fogEnabled, 28f, 0.68f, 800f, 2000f);
	}

	static float calculateFogFactor(float distFromPlayer, boolean fogEnabled,
		float smoothFogStart, float smoothFogMaxDensity)
	{
		return calculateFogFactor(distFromPlayer, fogEnabled, smoothFogStart, smoothFogMaxDensity, 800f, 2000f);
	}

	static float calculateFogFactor(float distFromPlayer, boolean fogEnabled,
		float smoothFogStart, float smoothFogMaxDensity,
		float horizonFadeStart, float horizonFadeEnd)
	{
		if (!fogEnabled) return 0f;
		float extraDist = Math.max(0f, distFromPlayer - smoothFogStart);
		// Exponential approach to 1, so distance alone never quite reaches full fog. For example,
		// 100 units past the start gives a progress of 1 - e^-0.55 ≈ 0.42.
		float progress = 1.0f - (float) Math.exp(-extraDist * 0.0055f);
		// A smoothstep over the first 16 units past the start, so fog does not switch on with a
		// hard edge.
		float startFade = Math.max(0f, Math.min(1f, extraDist / 16f));
		startFade = startFade * startFade * (3f - 2f * startFade);
		float baseFog = Math.max(0f, Math.min(smoothFogMaxDensity,
			progress * smoothFogMaxDensity * startFade));
		float horizonFactor;
		if (distFromPlayer <= horizonFadeStart) horizonFactor = 0f;
		else if (distFromPlayer >= horizonFadeEnd) horizonFactor = 1f;
		else {
			// horizonFadeEnd must be greater than horizonFadeStart. The two branches above mean
			// this division only runs for a distance strictly between them.
			float t = (distFromPlayer - horizonFadeStart) / (horizonFadeEnd - horizonFadeStart);
			horizonFactor = t * t * (3f - 2f * t);
		}
		// Blends the base fog toward 1 across the horizon range. For example, a base of 0.5 with a
		// horizon factor of 0.5 gives 0.75.
		float fog = baseFog + (1f - baseFog) * horizonFactor;
		return Math.max(0f, Math.min(1f, fog));
	}

	// Elapsed time since the overlay was created, for shader animations.
	private float getCurrentTimeSeconds()
	{
		return (System.currentTimeMillis() - overlayStartTime) / 1000f;
	}

	private int gpuOceanShoreTextureLocation = -1;
	private int gpuOceanBoundsLocation = -1;
	private float oceanMinWorldX;
	private float oceanMinWorldY;
	private float oceanWidthTiles;
	private float oceanHeightTiles;
	private int lastOceanCenterChunkX = Integer.MIN_VALUE;
	private int lastOceanCenterChunkY = Integer.MIN_VALUE;
	private Map<Integer, KnownTileMemory.ChunkData> lastOceanChunks;
	private int lastOceanChunkCount = -1;
	private float gpuBoundaryCameraX;
	private float gpuBoundaryCameraZ;
	private boolean gpuBoundaryCameraReady;
	private volatile BoundaryDiagnosticFrame boundaryDiagnosticFrame;
	private final Set<Long> gpuBoundaryZones = new HashSet<>();
	private Scene gpuBoundaryScene;
	private volatile BoundaryZoneFrame boundaryZoneFrame;
	private boolean gpuRenderFailed;
	private boolean gpuErrorLogged;

	private static ExecutorService createMeshBuilder()
	{
		ThreadFactory threadFactory = runnable ->
		{
			Thread thread = new Thread(runnable, "EssentialsPlus Distant Gielinor mesh");
			thread.setDaemon(true);
			// Lowest thread priority, so mesh building competes as little as possible with the
			// client and render threads.
			thread.setPriority(1);
			return thread;
		};
		return Executors.newSingleThreadExecutor(threadFactory);
	}

	@Inject
	KnownTileOverlay(Client client, ClientThread clientThread, EssentialsPlusConfig config, KnownTileMemory memory)
	{
		this.client = client;
		this.clientThread = clientThread;
		this.config = config;
		this.memory = memory;
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_SCENE);
		setPriority(0f);
	}

	public void stop()
	{
		// Callback swapping and GPU cleanup must run on the client thread, so calls from other
		// threads are re-queued there.
		if (!client.isClientThread())
		{
			clientThread.invokeLater(this::stop);
			return;
		}
		DrawCallbacks proxy = callbackProxy;
		// The wrapped callbacks are put back only while our proxy is still installed. If another
		// renderer has replaced it since, that renderer is left in place.
		if (proxy != null && client.getDrawCallbacks() == proxy)
		{
			client.setDrawCallbacks(wrappedCallbacks);
		}
		callbackProxy = null;
		wrappedCallbacks = null;
		gpuBoundaryScene = null;
		gpuBoundaryZones.clear();
		boundaryZoneFrame = null;
		explorationFog.pause();

		clearGpuMesh();
		// Forces GPU resources to be rebuilt the next time the overlay becomes active.
		resetRequested = true;

		if (customSkyboxSet)
		{
			client.setSkyboxColor(0);
			customSkyboxSet = false;
		}
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		GameState state = event.getGameState();
		if (state == GameState.LOGIN_SCREEN || state == GameState.LOGIN_SCREEN_AUTHENTICATOR)
		{
			resetRequested = true;
		}

		// Clears the custom skybox as soon as the client leaves the logged-in state, so the fog
		// color does not persist onto other screens.
		if (state != GameState.LOGGED_IN && customSkyboxSet)
		{
			client.setSkyboxColor(0);
			customSkyboxSet = false;
		}
	}

	private boolean customSkyboxSet;

	private void updateSkyboxForFog()
	{
		if (!config.distantGielinorFog() || !config.knownTileMemory()
			|| client.getGameState() != GameState.LOGGED_IN)
		{
			if (customSkyboxSet)
			{
				client.setSkyboxColor(0);
				customSkyboxSet = false;
			}
			return;
		}

		Player local = client.getLocalPlayer();
		WorldPoint playerLoc = local != null ? local.getWorldLocation() : null;
		if (!isSurfaceLocation(playerLoc))
		{
			if (customSkyboxSet)
			{
				client.setSkyboxColor(0);
				customSkyboxSet = false;
			}
			return;
		}

		int targetColor = resolveFogColorRgb();
		// A black fog color is 0, which is the value that means no custom skybox. So black falls
		// back to the client's own skybox instead of being set.
		if (targetColor == 0)
		{
			if (customSkyboxSet)
			{
				client.setSkyboxColor(0);
				customSkyboxSet = false;
			}
			return;
		}

		int currentSkybox = client.getSkyboxColor();
		// The skybox is taken over only when the client has none set (0) or it is already ours. A
		// skybox set by anything else is never overwritten.
		if (currentSkybox == 0 || customSkyboxSet)
		{
			if (currentSkybox != targetColor)
			{
				client.setSkyboxColor(targetColor);
			}
			customSkyboxSet = true;
		}
	}

	private final long overlayStartTime = System.currentTimeMillis();
	private boolean hasPlayedInitialAnimation;

	private float initialBatchStartTime = -1f;

	@Subscribe
	public void onGameTick(GameTick event)
	{
		updateSkyboxForFog();
		// Stops the overlay and returns without installing the proxy while memory or the feature
		// is off. The check runs every tick, so the overlay reinstalls itself once both are
		// enabled again.
		if (!memory.isActive() || !config.knownTileMemory())
		{
			stop();
			return;
		}

		if (config.distantGielinorFogOfWar() && client.getGameState() == GameState.LOGGED_IN)
		{
			explorationFog.update(
				client,
				memory.snapshotChunks(),
				atmosphereBuilder,
				System.currentTimeMillis());
		}
		else
		{
			explorationFog.pause();
		}

		DrawCallbacks current = client.getDrawCallbacks();
		// When the installed callbacks are still our proxy, nothing changed since the last tick.
		// Any other value means the GPU plugin was replaced or reinstalled, so the old proxy is
		// dropped and rebuilt.
		if (current == callbackProxy)
		{
			return;
		}

		callbackProxy = null;
		wrappedCallbacks = null;
		// The proxy only wraps the GPU plugin's callbacks, matched by class name. With any other
		// renderer the references stay null and nothing is installed.
		if (!isGpuCallbacks(current))
		{
			return;
		}

		wrappedCallbacks = current;
		// Wraps the GPU plugin's callbacks in a proxy so that every call still reaches the wrapped
		// instance while this overlay adds its work around it. The overlay's own work runs before
		// postSceneDraw and after preSceneDraw.
		callbackProxy = (DrawCallbacks) Proxy.newProxyInstance(
			DrawCallbacks.class.getClassLoader(),
			new Class[]{DrawCallbacks.class},
			(proxy, method, args) ->
			{
				String methodName = method.getName();
				if ("postSceneDraw".equals(methodName) && args != null && args.length > 0 && args[0] instanceof Scene)
				{
					Scene scene = (Scene) args[0];
					if (isCurrentScene(scene))
					{
						finishBoundaryZoneCapture(scene);
						try
						{
							// Drawing under the scene and scene fog run before the wrapped
							// postSceneDraw. A failure here is logged only once and sets
							// gpuRenderFailed, which stops later fog initialization.
							drawUnderScene(scene);
							if (sceneFog.isActive())
							{
								applySceneFog(scene);
							}
						}
						catch (RuntimeException ex)
						{
							gpuRenderFailed = true;
							if (!gpuErrorLogged)
							{
								gpuErrorLogged = true;
								log.error("Distant Gielinor scene rendering failed", ex);
							}
						}
						finally
						{
							// Native fog is restored even if drawing threw, so the wrapped
							// renderer never sees this overlay's fog state.
							sceneFog.restoreNativeFog();
						}
					}
				}
				Object result;
				try
				{
					result = method.invoke(current, args);
				}
				catch (InvocationTargetException ex)
				{
					// GPU callback threw — log once, then return safe default
					Throwable cause = ex.getCause();
					if (cause instanceof RuntimeException)
					{
						gpuRenderFailed = true;
						if (!gpuErrorLogged)
						{
							gpuErrorLogged = true;
							log.error("Distant Gielinor: underlying GPU callback failed in " + methodName, cause);
						}
						Class<?> returnType = method.getReturnType();
						if (returnType == boolean.class) return false;
						if (returnType == int.class) return 0;
						if (returnType == long.class) return 0L;
						if (returnType == float.class) return 0f;
						if (returnType == double.class) return 0d;
						return null;
					}
					throw cause;
				}
				if ("preSceneDraw".equals(methodName) && args != null && args.length > 0 && args[0] instanceof Scene)
				{
					Scene scene = (Scene) args[0];
					if (isCurrentScene(scene))
					{
						// Zone capture starts after the wrapped preSceneDraw and ends in
						// postSceneDraw. The drawZone calls in between add the zones the renderer
						// actually drew this frame.
						beginBoundaryZoneCapture(scene);
						if (!gpuRenderFailed && config.distantGielinorFog()
							&& memory.isActive() && isSurfaceLocation(client.getLocalPlayer().getWorldLocation()))
						{
							try
							{
								sceneFog.begin();
							}
							catch (RuntimeException ex)
							{
								sceneFog.restoreNativeFog();
								gpuRenderFailed = true;
								log.error("Distant Gielinor scene fog initialization failed", ex);
							}
						}
					}
				}
				else if ("drawZoneOpaque".equals(methodName) && args != null && args.length > 3
					&& args[1] instanceof Scene && args[2] instanceof Number && args[3] instanceof Number)
				{
					captureBoundaryZone((Scene) args[1],
						((Number) args[2]).intValue(), ((Number) args[3]).intValue());
				}
				else if ("drawZoneAlpha".equals(methodName) && args != null && args.length >= 4)
				{
					// Two argument layouts: (?, Scene, ?, zoneX, zoneY, ...) or (Scene, zoneX, zoneY, ...).
					Scene scene = null;
					int zoneX = -1;
					int zoneY = -1;
					if (args.length > 4 && args[1] instanceof Scene
						&& args[3] instanceof Number && args[4] instanceof Number)
					{
						scene = (Scene) args[1];
						zoneX = ((Number) args[3]).intValue();
						zoneY = ((Number) args[4]).intValue();
					}
					else if (args[0] instanceof Scene && args[1] instanceof Number && args[2] instanceof Number)
					{
						scene = (Scene) args[0];
						zoneX = ((Number) args[1]).intValue();
						zoneY = ((Number) args[2]).intValue();
					}
					if (scene != null && zoneX >= 0 && zoneY >= 0)
					{
						captureBoundaryZone(scene, zoneX, zoneY);
					}
				}
				return result;
			});
		client.setDrawCallbacks(callbackProxy);
	}

	private boolean isCurrentScene(Scene scene)
	{
		Player player = client.getLocalPlayer();
		WorldView worldView = player == null ? null : player.getWorldView();
		// Only the local player's world view is handled. Scenes from other world views pass
		// straight through to the wrapped callbacks.
		return worldView != null && scene.getWorldViewId() == worldView.getId();
	}

	private void beginBoundaryZoneCapture(Scene scene)
	{
		gpuBoundaryScene = scene;
		gpuBoundaryZones.clear();
	}

	private void captureBoundaryZone(Scene scene, int zoneX, int zoneY)
	{
		if (scene == gpuBoundaryScene)
		{
			gpuBoundaryZones.add(boundaryZoneKey(zoneX, zoneY));
		}
	}

	private void finishBoundaryZoneCapture(Scene scene)
	{
		if (scene != gpuBoundaryScene)
		{
			return;
		}
		// A negative plane is clamped to 0 before the zone offset is computed.
		int plane = Math.max(0, client.getPlane());
		int zoneOffset = boundaryZoneOffset(scene, plane);
		// A frame with no captured zones publishes null rather than an empty frame. The set is
		// copied before the working set is cleared for the next frame.
		boundaryZoneFrame = gpuBoundaryZones.isEmpty()
			? null
			: new BoundaryZoneFrame(scene.getWorldViewId(), zoneOffset,
				new HashSet<>(gpuBoundaryZones));
		gpuBoundaryScene = null;
		gpuBoundaryZones.clear();
	}

	/** Zone offset from the extra tiles in the extended buffer beyond the 104-tile scene. */
	private static int boundaryZoneOffset(Scene scene, int plane)
	{
		Tile[][][] tiles = scene.getExtendedTiles();
		if (tiles != null && plane >= 0 && plane < tiles.length && tiles[plane] != null)
		{
			// Each zone covers 16 tiles. For example, an extended plane 184 tiles wide gives (184
			// - 104) / 16 = 5 zones of offset. A plane shorter than 104 tiles gives an offset of
			// 0.
			return Math.max(0, (tiles[plane].length - 104) / 16);
		}
		return 0;
	}

	private static long boundaryZoneKey(int zoneX, int zoneY)
	{
		// Packs zoneX into the high 32 bits and zoneY into the low 32 bits. zoneY is masked so
		// that a negative value cannot sign-extend over zoneX. For example, (1, 2) packs to
		// 0x0000000100000002.
		return ((long) zoneX << 32) | (zoneY & 0xFFFFFFFFL);
	}

	private static boolean isGpuCallbacks(DrawCallbacks c)
	{
		return c != null && "net.runelite.client.plugins.gpu.GpuPlugin".equals(c.getClass().getName());
	}
}
