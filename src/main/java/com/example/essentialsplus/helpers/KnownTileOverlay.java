package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.runelite.api.Client;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.ui.overlay.Overlay;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GLCapabilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Draws known-tile terrain and overlay meshes on the GPU.
 */
public class KnownTileOverlay extends Overlay
{
	private static final Logger log = LoggerFactory.getLogger(KnownTileOverlay.class);
	/**
	 * 128 local units make one tile, the same factor the shader uses when it multiplies map
	 * positions by 128.
	 */
	private static final int COARSE_TILE_SIZE = 128;
	/**
	 * Stride of one packed vertex; vertex counts multiplied by this give buffer sizes in bytes.
	 */
	static final int VERTEX_BYTES = 24;
	// Mesh kinds, matched against lodType / meshKind in the shaders
	private static final int LOD_TILE = 0;
	private static final int LOD_CHUNK = 1;
	private static final int LOD_COARSE = 2;
	/**
	 * These values must stay equal to the literals in the shader visibility, isObject and
	 * objectLocal tests; changing one here without the shader string changes which meshes draw.
	 */
	private static final int LOD_OBJECT = 3;
	/**
	 * Kinds 5, 6, 7, 8, 13 and 14 skip the distance test, so they draw at every distance unless
	 * objects are turned off.
	 */
	private static final int LOD_OBJECT_FALLBACK = 5;
	private static final int LOD_WALL_DIAGONAL = 6;
	private static final int LOD_WALL_DIAGONAL_FAR = 11;
	private static final int LOD_BOUNDARY_FRAME = 7;
	private static final int LOD_OCEAN = 8;
	private static final int LOD_TERRAIN_SURFACE = 9;
	private static final int LOD_CLIFF_EXACT = 12;
	private static final int LOD_TEXTURED_SURFACE = 13;
	private static final int LOD_EXPLORATION_FOG = 14;
	private static final boolean GPU_BOUNDARY_DIAGNOSTIC_ONLY = false;
	/**
	 * One mask word per zone row and one bit per zone column, so the grid width cannot exceed the
	 * 32 bits of a uint. Each zone covers 8 tiles, so the mask spans 32 * 8 = 256 tiles per side
	 * from nativeZoneBase.
	 */
	private static final int GPU_ZONE_GRID_SIZE = 32;
	/**
	 * Must equal the uniform array length in the fragment shader and the capacity of
	 * gpuNativeZoneMask.
	 */
	private static final int GPU_ZONE_MASK_WORDS = 32;
	private static final int GPU_BOUNDARY_FRAME_BOTTOM = 1800;
	/**
	 * A negative value puts the frame top above ground, since smaller y is higher in this space;
	 * the bottom at 1800 reaches below it.
	 */
	private static final int GPU_BOUNDARY_FRAME_TOP = -6000;
	private static final int GPU_BOUNDARY_WALL_HEIGHT = 768;
	private static final int GPU_BOUNDARY_GROUND_SINK = 24;
	private static final int GPU_BOUNDARY_WALL_SEGMENT = 512;
	/**
	 * Boundary geometry closer than this is treated as in front of the near plane.
	 */
	private static final float GPU_BOUNDARY_NEAR_PLANE = 50.0F;
	private static final int TOWN_LABEL_HEIGHT = 900;
	private static final double TOWN_LABEL_BOB_HEIGHT = 24.0;
	/**
	 * World tile coordinates with width and height in tiles for each label.
	 */
	private static final TownLabel[] TOWN_LABELS = {
		new TownLabel("Varrock", 3213, 3424, 128, 128),
		new TownLabel("Lumbridge", 3222, 3218, 96, 112),
		new TownLabel("Falador", 2966, 3380, 96, 96),
		new TownLabel("Edgeville", 3094, 3494, 64, 56),
		new TownLabel("Draynor Village", 3092, 3245, 48, 48),
		new TownLabel("Al Kharid", 3293, 3173, 56, 64),
		new TownLabel("Port Sarim", 3025, 3218, 80, 48),
		new TownLabel("Rimmington", 2957, 3214, 48, 40),
		new TownLabel("Taverley", 2895, 3450, 64, 52),
		new TownLabel("Catherby", 2808, 3438, 56, 40),
		new TownLabel("Seers' Village", 2726, 3486, 64, 52),
		new TownLabel("East Ardougne", 2662, 3305, 128, 112),
		new TownLabel("Yanille", 2603, 3092, 64, 64),
		new TownLabel("Canifis", 3490, 3488, 52, 48),
		new TownLabel("Brimhaven", 2757, 3179, 80, 64),
		new TownLabel("Rellekka", 2659, 3658, 80, 56),
		new TownLabel("Tree Gnome Stronghold", 2461, 3444, 112, 96),
		new TownLabel("Shilo Village", 2852, 2955, 56, 56),
		new TownLabel("Barbarian Village", 3080, 3420, 48, 40),
		new TownLabel("Ferox Enclave", 3130, 3630, 56, 52)
	};
	/**
	 * The vertex stage draws a mesh only when its lodType fits the current distance band: tile and
	 * terrain-surface kinds near the player, chunk kinds between near and medium, coarse kinds
	 * beyond medium. Culled vertices go to (2,2,2,1), outside clip space, so a hidden triangle
	 * rasterises nothing.
	 */
	private static final String VERTEX_SHADER = "" +
		"#version 330 core\n" +
		"layout(location=0) in vec3 tilePosition;\n" +
		"layout(location=1) in uint packedColor;\n" +
		"layout(location=2) in ivec4 lodCenters;\n" +
		"layout(location=3) in uint packedLodType;\n" +
		"layout(location=4) in uint packedMaterial;\n" +
		"layout(location=5) in uint packedUv;\n" +
		"uniform mat4 worldProjection;\n" +
		"uniform float brightness;\n" +
		"uniform int nativeTextureCount;\n" +
		"uniform int nativeTick;\n" +
		"uniform vec2 nativeTextureAnimations[256];\n" +
		"uniform vec2 sceneOrigin;\n" +
		"uniform vec2 playerPosition;\n" +
		"uniform float nearDistanceSquared;\n" +
		"uniform float mediumDistanceSquared;\n" +
		"uniform float objectDetailDistanceSquared;\n" +
		"uniform int objectsEnabled;\n" +
		"uniform float currentTime;\n" +
		"uniform float regionStartTime;\n" +
		"uniform int animBlockSize;\n" +
		"uniform float animDuration;\n" +
		"uniform float animStepDelay;\n" +
		"uniform float animStartDepth;\n" +
		"out vec3 tileColor;\n" +
		"flat out uint meshKind;\n" +
		"flat out float tileOpacity;\n" +
		"centroid out vec2 tileWorldPosition;\n" +
		"out vec3 terrainPosition;\n" +
		"flat out int surfaceTexture;\n" +
		"noperspective centroid out float surfaceHsl;\n" +
		"out vec2 surfaceUv;\n" +
		"float hueChannel(float p,float q,float t){\n" +
		"  t=fract(t); if(t<1.0/6.0) return p+(q-p)*6.0*t;\n" +
		"  if(t<0.5) return q; if(t<2.0/3.0) return p+(q-p)*(2.0/3.0-t)*6.0; return p;\n" +
		"}\n" +
		"vec3 sceneHsl(uint hsl){\n" +
		"  float h=(float((hsl>>10u)&63u)+0.5)/64.0;\n" +
		"  float s=(float((hsl>>7u)&7u)+0.5)/8.0; float l=float(hsl&127u)/128.0;\n" +
		"  float q=(l<0.5)?l*(1.0+s):l+s-l*s; float p=2.0*l-q;\n" +
		"  return pow(vec3(hueChannel(p,q,h+1.0/3.0),hueChannel(p,q,h),hueChannel(p,q,h-1.0/3.0)),vec3(brightness));\n" +
		"}\n" +
		"void main(){\n" +
		"  uint lodType=packedLodType&255u;\n" +
		"  vec2 chunkDelta=vec2(lodCenters.xy)-playerPosition;\n" +
		"  vec2 groupDelta=vec2(lodCenters.zw)-playerPosition;\n" +
		"  float chunkDistance=dot(chunkDelta,chunkDelta);\n" +
		"  float groupDistance=dot(groupDelta,groupDelta);\n" +
		"  float objectDistance=dot(chunkDelta,chunkDelta);\n" +
		"  bool visible=(lodType==0u && chunkDistance<=nearDistanceSquared && groupDistance<=mediumDistanceSquared)\n" +
		"    || (lodType==1u && chunkDistance>nearDistanceSquared && groupDistance<=mediumDistanceSquared)\n" +
		"    || (lodType==2u && groupDistance>mediumDistanceSquared)\n" +
		"    || (lodType==9u && chunkDistance<=nearDistanceSquared && groupDistance<=mediumDistanceSquared)\n" +
		"    || (lodType==3u && objectDistance>objectDetailDistanceSquared)\n" +
		"    || (lodType==11u && objectDistance>objectDetailDistanceSquared)\n" +
		"    || (lodType==12u && objectDistance<=objectDetailDistanceSquared)\n" +
		"    || lodType==5u || lodType==6u || lodType==7u || lodType==8u || lodType==13u || lodType==14u;\n" +
		"  bool isObject=lodType==3u || lodType==5u || lodType==6u || lodType==11u || lodType==12u || lodType==13u;\n" +
		"  visible=visible && (objectsEnabled!=0 || !isObject);\n" +
		"  vec2 objectPosition=vec2(lodCenters.xy)+tilePosition.xz/128.0;\n" +
		"  bool objectLocal=lodType==6u || lodType==7u || lodType==9u || lodType==11u || lodType==12u || lodType==13u;\n" +
		"  vec2 mapPosition=objectLocal ? objectPosition-sceneOrigin : tilePosition.xz-sceneOrigin;\n" +
		"  meshKind=lodType;\n" +
		"  tileWorldPosition=objectLocal ? objectPosition : tilePosition.xz;\n" +
		"  if(!visible){ gl_Position=vec4(2.0,2.0,2.0,1.0); tileColor=vec3(0.0); tileOpacity=0.0; return; }\n" +
		"  float heightOffset=0.0;\n" +
		"  if(animBlockSize<=0 || lodType==7u || lodType==8u || lodType==14u || regionStartTime<0.0){\n" +
		"    tileOpacity=1.0;\n" +
		"  } else {\n" +
		"    vec2 animCoord=(lodType==1u) ? vec2(lodCenters.xy)\n" +
		"      : ((lodType==2u) ? vec2(lodCenters.zw)\n" +
		"      : (objectLocal ? objectPosition : tilePosition.xz));\n" +
		"    vec2 blockCoord=(animBlockSize>=1)\n" +
		"      ? (floor(animCoord/float(animBlockSize))*float(animBlockSize)+vec2(float(animBlockSize)*0.5))\n" +
		"      : animCoord;\n" +
		"    vec2 delta=blockCoord-playerPosition;\n" +
		"    float dist=length(delta);\n" +
		"    float blockHash=fract(sin(dot(blockCoord,vec2(12.9898,78.233)))*43758.5453);\n" +
		"    float jitter=0.02+float(animBlockSize)*0.002;\n" +
		"    float spawnDelay=dist*animStepDelay+blockHash*jitter;\n" +
		"    if(isObject){\n" +
		"      spawnDelay+=animDuration*0.25+blockHash*0.10;\n" +
		"    }\n" +
		"    float elapsed=(currentTime-regionStartTime)-spawnDelay;\n" +
		"    float progress=clamp(elapsed/animDuration,0.0,1.0);\n" +
		"    tileOpacity=progress;\n" +
		"    if(progress<1.0){\n" +
		"      float depth=isObject ? (animStartDepth*1.3) : animStartDepth;\n" +
		"      float decay=exp(-2.6*progress);\n" +
		"      float wave=cos(progress*4.71238898);\n" +
		"      heightOffset=depth*decay*wave;\n" +
		"    }\n" +
		"  }\n" +
		"  tileOpacity*=1.0-float(packedLodType>>8u)/255.0;\n" +
		"  vec3 localPosition=vec3(mapPosition.x*128.0,tilePosition.y+heightOffset,mapPosition.y*128.0);\n" +
		"  terrainPosition=localPosition;\n" +
		"  float colorValue=float(packedColor);\n" +
		"  tileColor=vec3(floor(colorValue/2048.0)/31.0, mod(floor(colorValue/32.0),64.0)/63.0, mod(colorValue,32.0)/31.0);\n" +
		"  tileColor=pow(tileColor,vec3(brightness));\n" +
		"  uint materialType=packedMaterial>>16u; surfaceTexture=int(materialType)-2; surfaceHsl=-1.0;\n" +
		"  surfaceUv=vec2(float(packedUv&255u),float((packedUv>>8u)&255u))/128.0;\n" +
		"  if((lodType==12u || lodType==13u) && materialType>=2u){\n" +
		"    surfaceUv=vec2(float(int(packedUv<<16u)>>16),float(int(packedColor<<16u)>>16))/256.0;\n" +
		"  }\n" +
		"  if(materialType==1u || (materialType>=2u && surfaceTexture<nativeTextureCount)){\n" +
		"    uint hsl=packedMaterial&65535u; tileColor=sceneHsl(hsl); surfaceHsl=float(hsl);\n" +
		"    if(surfaceTexture>=0) surfaceUv+=float(nativeTick)*nativeTextureAnimations[surfaceTexture]/128.0;\n" +
		"  }\n" +
		"  gl_Position=worldProjection*vec4(localPosition,1.0);\n" +
		"}\n";

	/**
	 * The fragment stage discards everything except boundary frames (kind 7) wherever the tile
	 * falls in a zone set in nativeZoneMask, so overlay geometry never draws over tiles the client
	 * scene already renders.
	 */
	private static final String FRAGMENT_SHADER = "" +
		"#version 330 core\n" +
		"in vec3 tileColor;\n" +
		"flat in uint meshKind;\n" +
		"flat in float tileOpacity;\n" +
		"centroid in vec2 tileWorldPosition;\n" +
		"in vec3 terrainPosition;\n" +
		"flat in int surfaceTexture;\n" +
		"noperspective centroid in float surfaceHsl;\n" +
		"in vec2 surfaceUv;\n" +
		"uniform sampler2DArray nativeTextures;\n" +
		"uniform int nativeTextureCount;\n" +
		"uniform float nativeSmoothBanding;\n" +
		"uniform float nativeTextureLightMode;\n" +
		"uniform float brightness;\n" +
		"uniform vec4 nativeSceneBounds;\n" +
		"uniform ivec2 nativeZoneBase;\n" +
		"uniform uint nativeZoneMask[" + GPU_ZONE_MASK_WORDS + "];\n" +
		"uniform float currentTime;\n" +
		"uniform sampler2D oceanShoreTexture;\n" +
		"uniform sampler2D explorationMask;\n" +
		"uniform vec4 oceanBounds;\n" +
		"uniform vec2 playerPosition;\n" +
		"uniform int fogEnabled;\n" +
		"uniform vec3 fogColor;\n" +
		"uniform float fogStartDistance;\n" +
		"uniform float fogMaxDensity;\n" +
		"uniform float horizonFadeStart;\n" +
		"uniform float horizonFadeEnd;\n" +
		"out vec4 outputColor;\n" +
		"float hueChannel(float p,float q,float t){\n" +
		"  t=fract(t); if(t<1.0/6.0) return p+(q-p)*6.0*t;\n" +
		"  if(t<0.5) return q; if(t<2.0/3.0) return p+(q-p)*(2.0/3.0-t)*6.0; return p;\n" +
		"}\n" +
		"vec3 sceneHsl(uint hsl){\n" +
		"  float h=(float((hsl>>10u)&63u)+0.5)/64.0;\n" +
		"  float s=(float((hsl>>7u)&7u)+0.5)/8.0; float l=float(hsl&127u)/128.0;\n" +
		"  float q=(l<0.5)?l*(1.0+s):l+s-l*s; float p=2.0*l-q;\n" +
		"  return pow(vec3(hueChannel(p,q,h+1.0/3.0),hueChannel(p,q,h),hueChannel(p,q,h-1.0/3.0)),vec3(brightness));\n" +
		"}\n" +
		"bool insideNativeZone(vec2 worldPosition){\n" +
		"  ivec2 tile=ivec2(floor(worldPosition))-nativeZoneBase;\n" +
		"  if(tile.x<0 || tile.y<0) return false;\n" +
		"  ivec2 zone=tile/8;\n" +
		"  if(zone.x>=" + GPU_ZONE_GRID_SIZE + " || zone.y>=" + GPU_ZONE_GRID_SIZE + ") return false;\n" +
		"  return (nativeZoneMask[zone.y] & (1u << uint(zone.x))) != 0u;\n" +
		"}\n" +
		"void main(){\n" +
		"  if(meshKind!=7u && insideNativeZone(tileWorldPosition)) discard;\n" +
		"  if(tileOpacity<=0.0) discard;\n" +
		"  if((meshKind==12u || meshKind==13u) && surfaceTexture>=0 && surfaceTexture>=nativeTextureCount) discard;\n" +
		"  if(meshKind==7u){ outputColor=vec4(1.0); return; }\n" +
		"  float distFromPlayer=length(tileWorldPosition-playerPosition);\n" +
		"  float extraDist=max(0.0, distFromPlayer-fogStartDistance);\n" +
		"  float fogProgress=1.0-exp(-extraDist*0.0055);\n" +
		"  float startFade=smoothstep(0.0, 16.0, extraDist);\n" +
		"  vec2 borderOutside=max(nativeSceneBounds.xy-tileWorldPosition,tileWorldPosition-nativeSceneBounds.zw);\n" +
		"  float borderDist=max(0.0,max(borderOutside.x,borderOutside.y));\n" +
		"  float borderBlend=smoothstep(0.0, 16.0, borderDist);\n" +
		"  float baseFog=clamp(fogProgress*fogMaxDensity*startFade*borderBlend, 0.0, fogMaxDensity);\n" +
		"  float horizonFactor=smoothstep(horizonFadeStart, horizonFadeEnd, distFromPlayer);\n" +
		"  float fogFactor=(fogEnabled!=0) ? clamp(mix(baseFog, 1.0, horizonFactor), 0.0, 1.0) : 0.0;\n" +
		"  if(meshKind==14u){\n" +
		"    float unexplored=texture(explorationMask,tileWorldPosition/8192.0).r;\n" +
		"    if(unexplored<=0.005) discard;\n" +
		"    float billow=0.72+0.18*sin(tileWorldPosition.x*0.065+currentTime*0.12)\n" +
		"      +0.10*sin(tileWorldPosition.y*0.081-currentTime*0.09+terrainPosition.y*0.004);\n" +
		"    vec3 mist=mix(vec3(0.68,0.75,0.78),fogColor,fogFactor*0.5);\n" +
		"    outputColor=vec4(mist,unexplored*billow*0.13); return;\n" +
		"  }\n" +
		"  if(meshKind==8u){\n" +
		"    vec2 tileId=floor(tileWorldPosition);\n" +
		"    vec2 tileFrac=fract(tileWorldPosition);\n" +
		"    vec2 tileCenter=tileId+vec2(0.5);\n" +
		"    vec2 safeBounds=max(oceanBounds.zw,vec2(1.0));\n" +
		"    vec2 uv=clamp((tileCenter-oceanBounds.xy)/safeBounds,0.0,1.0);\n" +
		"    vec4 shoreData=texture(oceanShoreTexture,uv);\n" +
		"    vec3 shoreColor=shoreData.rgb;\n" +
		"    float depthFactor=shoreData.a;\n" +
		"    vec3 deepOcean=vec3(0.09,0.13,0.22);\n" +
		"    float t=currentTime*1.4;\n" +
		"    float wave=sin(tileId.x*0.15+t+sin(tileId.y*0.15+t*0.7))*0.035;\n" +
		"    vec2 outside=max(nativeSceneBounds.xy-tileWorldPosition,tileWorldPosition-nativeSceneBounds.zw);\n" +
		"    float boundaryBlend=smoothstep(0.0,24.0,max(0.0,max(outside.x,outside.y)));\n" +
		"    float finalDepth=clamp((depthFactor+wave)*boundaryBlend,0.0,1.0);\n" +
		"    vec3 waterColor=mix(shoreColor,deepOcean,finalDepth);\n" +
		"    vec3 finalColor=pow(waterColor,vec3(brightness));\n" +
		"    if(fogFactor>0.0){\n" +
		"      finalColor=mix(finalColor,fogColor,fogFactor);\n" +
		"    }\n" +
		"    outputColor=vec4(finalColor,1.0);\n" +
		"    return;\n" +
		"  }\n" +
		"  vec3 finalColor=tileColor;\n" +
		"  if(surfaceTexture>=0 && surfaceTexture<nativeTextureCount){\n" +
		"    vec3 uv=vec3(surfaceUv,float(surfaceTexture));\n" +
		"    if(textureLod(nativeTextures,uv,0.0).a<1.0) discard;\n" +
		"    vec3 tex=pow(texture(nativeTextures,uv).rgb,vec3(brightness));\n" +
		"    finalColor=tex*mix(vec3(surfaceHsl/127.0),tileColor,nativeTextureLightMode);\n" +
		"  } else if(surfaceHsl>=0.0){\n" +
		"    finalColor=mix(tileColor,sceneHsl(uint(surfaceHsl)),nativeSmoothBanding);\n" +
		"  }\n" +
		"  if(fogFactor>0.0){\n" +
		"    finalColor=mix(finalColor,fogColor,fogFactor);\n" +
		"  }\n" +
		"  outputColor=vec4(finalColor,tileOpacity);\n" +
		"}\n";

	private final Client client;
	private final ClientThread clientThread;
	private final EssentialsPlusConfig config;
	private final KnownTileMemory memory;

	private final ExecutorService meshBuilder = createMeshBuilder();
	private final Object meshBuildLock = new Object();
	/**
	 * Kept in insertion order so the oldest pending region request is taken first. The map is
	 * keyed by region, so a newer request for the same region replaces the older one.
	 */
	private final Map<Long, MeshRegionRequest> pendingMeshRegions = new LinkedHashMap<>();
	/**
	 * Capacity two bounds how many finished meshes can wait for upload, which holds back the
	 * builder while the render thread falls behind.
	 */
	private final BlockingQueue<MeshRegionData> readyMeshRegions = new ArrayBlockingQueue<>(2);
	/**
	 * Tracks the newest revision issued per region, so results built from a superseded request can
	 * be recognised by their lower revision.
	 */
	private final Map<Long, Long> latestRegionRevisions = new HashMap<>();
	private final Map<Long, GpuMeshRegion> gpuMeshRegions = new HashMap<>();
	/**
	 * Volatile because draw callbacks may be swapped while the render thread reads them.
	 */
	private volatile DrawCallbacks callbackProxy;
	private volatile DrawCallbacks wrappedCallbacks;
	private Map<Integer, KnownTileMemory.ChunkData> requestedChunks;
	private Map<Integer, KnownTileMemory.ObjectChunkData> requestedObjectChunks;
	private boolean meshBuilderRunning;
	private long nextMeshRevision;

	/**
	 * -1 means no plane has a built mesh yet. The field is volatile because it is read outside the
	 * thread that writes it.
	 */
	private volatile int gpuMeshPlane = -1;
	private boolean gpuMeshInitialized;
	private final FloatBuffer gpuProjection = BufferUtils.createFloatBuffer(16);
	private final IntBuffer gpuNativeZoneMask = BufferUtils.createIntBuffer(GPU_ZONE_MASK_WORDS);
	/**
	 * Four bytes, one per RGBA channel, enough to save the colour write mask and put it back after
	 * drawing.
	 */
	private final ByteBuffer previousColorMask = BufferUtils.createByteBuffer(4);
	private GLCapabilities gpuCapabilities;
	private int gpuProgram;
	private int gpuWorldProgram;
	private int gpuWorldProjectionLocation = -1;
	private int gpuWorldBrightnessLocation = -1;
	private int gpuBrightnessLocation;
	private final KnownTileSceneFog sceneFog = new KnownTileSceneFog();
	private final KnownTileNativeMaterials nativeMaterials = new KnownTileNativeMaterials();
	private final KnownTileFogOfWar explorationFog = new KnownTileFogOfWar();
	/**
	 * A single daemon thread keeps atmosphere builds in order and never keeps the JVM alive at
	 * shutdown.
	 */
	private final ExecutorService atmosphereBuilder = Executors.newSingleThreadExecutor(runnable ->
	{
		Thread thread = new Thread(runnable, "EssentialsPlus Distant Gielinor atmosphere");
		thread.setDaemon(true);
		return thread;
	});
	private GpuMeshRegion gpuExplorationFogMesh;
	private int gpuExplorationFogTexture;
	private KnownTileFogOfWar.Mask uploadedExplorationMask;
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

	/**
	 * Snapshot of the chunk and object data for one region and plane, taken under meshBuildLock,
	 * so the builder does not read live maps.
	 */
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

	/**
	 * Holds a finished mesh built off the render thread. The revision lets the uploader drop data
	 * that is older than latestRegionRevisions.
	 */
	private static final class MeshRegionData
	{
		private final long regionKey;
		private final int plane;
		private final long revision;
		private final ByteBuffer vertices;
		private final int vertexCount;

		private MeshRegionData(long regionKey, int plane, long revision, ByteBuffer vertices, int vertexCount)
		{
			this.regionKey = regionKey;
			this.plane = plane;
			this.revision = revision;
			this.vertices = vertices;
			this.vertexCount = vertexCount;
		}
	}

	private static final class GpuMeshRegion
	{
		private final long regionKey;
		private final int vertexArray;
		private final int vertexBuffer;
		private int vertexCount;
		/**
		 * A negative value means the reveal animation has not started. The shader reads
		 * regionStartTime < 0 as fully opaque, so a region shown before its start time is set
		 * appears at once.
		 */
		private float startTimeSeconds = -1f;

		private GpuMeshRegion(long regionKey, int vertexArray, int vertexBuffer)
		{
			this.regionKey = regionKey;
			this.vertexArray = vertexArray;
			this.vertexBuffer = vertexBuffer;
		}
	}
}
