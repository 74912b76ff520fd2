/*
 * Draws remembered terrain, objects, ocean and exploration fog from KnownTileMemory inside the GPU
 * plugin's frame by wrapping its draw callbacks, and draws town labels, a LOD guide and boundary
 * diagnostics with Java2D on top. On the draw path, chunk snapshots are compared by object
 * identity, and changed 128-tile regions are queued for a low-priority builder thread that packs
 * 24-byte vertices. Finished buffers come back through a two-slot queue and at most two are
 * uploaded per frame. At postSceneDraw, before the call is forwarded, the overlay copies the world
 * program's projection, draws every region farthest-first with its own shader and restores the GL
 * state it saved; zones drawn through drawZoneOpaque and drawZoneAlpha since preSceneDraw become a
 * mask that hides this mesh where native geometry exists. A new GL context or a reset request
 * forgets all GPU handles, and they are rebuilt lazily.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.inject.Inject;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL30C;
import org.lwjgl.opengl.GL33C;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GLCapabilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Draws known-tile terrain and overlay meshes on the GPU.
 */
public class KnownTileOverlay extends Overlay
{
	private static final Logger log = LoggerFactory.getLogger(KnownTileOverlay.class);
	private static final int COARSE_TILE_SIZE = 128;
	/**
	 * Bytes per packed vertex: three position shorts, a colour short, four centre shorts, the lod
	 * short and a uv short (20 bytes), then the int material. The attribute offsets in
	 * createGpuMeshRegion, the writes in appendVertex and writeVertexMaterial, and every buffer
	 * size in this class depend on this number.
	 */
	static final int VERTEX_BYTES = 24;
	// Mesh kinds, matched against lodType / meshKind in the shaders
	private static final int LOD_TILE = 0;
	/**
	 * Reduced fan over one 64-tile chunk. The vertex shader shows it only when the chunk centre is
	 * beyond the near distance but the region centre is within the medium distance, which is
	 * exactly where kind 0 and kind 9 tiles are hidden.
	 */
	private static final int LOD_CHUNK = 1;
	/**
	 * Coarse fan over a whole 128-tile region, shown only when the region centre is beyond the
	 * medium distance; together with kinds 0, 1 and 9 this splits the map into bands that do not
	 * overlap.
	 */
	private static final int LOD_COARSE = 2;
	/**
	 * Proxy geometry of an object that also has an exact mesh; it is visible only beyond the
	 * object detail distance, so up close it hands over to kind 12.
	 */
	private static final int LOD_OBJECT = 3;
	/**
	 * Proxy of an object without an exact mesh; the shader shows it at every distance because
	 * nothing replaces it up close.
	 */
	private static final int LOD_OBJECT_FALLBACK = 5;
	/**
	 * Diagonal wall quad of an object without an exact mesh, always visible; like every
	 * object-local kind its coordinates are offsets in local units from lodCenters.xy.
	 */
	private static final int LOD_WALL_DIAGONAL = 6;
	/**
	 * Diagonal wall quad of an object that does have an exact mesh, visible only beyond the object
	 * detail distance.
	 */
	private static final int LOD_WALL_DIAGONAL_FAR = 11;
	/**
	 * Boundary frame lines: drawn plain white, never discarded by the native zone mask and never
	 * animated.
	 */
	private static final int LOD_BOUNDARY_FRAME = 7;
	/**
	 * Ocean quads, coloured from the shore texture in the fragment shader rather than from the
	 * vertex colour, and never animated.
	 */
	private static final int LOD_OCEAN = 8;
	/**
	 * Per-tile terrain surface with exact corner or triangle geometry stored relative to the chunk
	 * centre; it shares kind 0's near band.
	 */
	private static final int LOD_TERRAIN_SURFACE = 9;
	/**
	 * Exact object mesh, visible only within the object detail distance; the fragment shader
	 * discards it when its texture index is at or past the loaded texture count.
	 */
	private static final int LOD_CLIFF_EXACT = 12;
	/**
	 * Exact object mesh carrying a texture, visible at every distance, with the same texture-count
	 * discard as kind 12.
	 */
	private static final int LOD_TEXTURED_SURFACE = 13;
	/**
	 * Exploration fog layers, always visible and never animated; the fragment shader reads the
	 * exploration mask instead of the vertex colour.
	 */
	private static final int LOD_EXPLORATION_FOG = 14;
	private static final boolean GPU_BOUNDARY_DIAGNOSTIC_ONLY = false;
	/**
	 * Zones per axis covered by the native zone mask: 32 zones of 8 tiles cover 256 tiles each way
	 * from nativeZoneBase, and fragments past that range are never discarded by the mask.
	 */
	private static final int GPU_ZONE_GRID_SIZE = 32;
	/**
	 * One 32-bit mask word per zone row, with bit zoneX set when that zone was drawn natively this
	 * frame.
	 */
	private static final int GPU_ZONE_MASK_WORDS = 32;
	/**
	 * Heights of the boundary frame's lower and upper rings in local height units; heights grow
	 * downward in this code, so the negative top lies above the positive bottom.
	 */
	private static final int GPU_BOUNDARY_FRAME_BOTTOM = 1800;
	private static final int GPU_BOUNDARY_FRAME_TOP = -6000;
	/**
	 * The Java2D boundary walls rise this far above the sampled ground and start
	 * GPU_BOUNDARY_GROUND_SINK units below it.
	 */
	private static final int GPU_BOUNDARY_WALL_HEIGHT = 768;
	private static final int GPU_BOUNDARY_GROUND_SINK = 24;
	/**
	 * Walls are cut into pieces no longer than 512 local units (four tiles), and each piece
	 * samples its own ground height at both ends.
	 */
	private static final int GPU_BOUNDARY_WALL_SEGMENT = 512;
	/**
	 * Camera-space depth below which boundary geometry is clipped before the perspective divide,
	 * which keeps the divide away from zero and negative depths.
	 */
	private static final float GPU_BOUNDARY_NEAR_PLANE = 50.0F;
	/**
	 * Label lift in local height units at full proximity; render scales it by proximity with a
	 * floor of 80, and the bob adds up to TOWN_LABEL_BOB_HEIGHT times the square root of
	 * proximity.
	 */
	private static final int TOWN_LABEL_HEIGHT = 900;
	private static final double TOWN_LABEL_BOB_HEIGHT = 24.0;
	/**
	 * World tile centre and outline extent in tiles of each labelled town; render sorts a copy by
	 * distance every frame, and drawTownOutline scales its normalized outline by the two extents.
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
	 * Vertex stage: reads the packed attributes laid out by createGpuMeshRegion, takes the mesh
	 * kind from the low byte of packedLodType and a transparency from its high byte, and decides
	 * visibility from the squared distances of lodCenters.xy and lodCenters.zw to playerPosition.
	 * Hidden vertices go to clip position (2, 2, 2, 1), outside the clip volume, with zero
	 * opacity. Object-local kinds rebuild their world tile as lodCenters.xy plus position / 128,
	 * while the others carry world tiles directly; both are made relative to sceneOrigin and
	 * scaled by 128 for worldProjection. Colour comes from RGB565 or, for HSL materials, from the
	 * packed HSL value.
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
	 * Fragment stage: drops fragments inside a natively drawn zone (except the boundary frame),
	 * fully transparent fragments, and textured exact meshes whose texture index is not loaded.
	 * Fog grows exponentially past fogStartDistance. It is zero inside nativeSceneBounds, ramps in
	 * over 16 tiles outside them, is capped at fogMaxDensity, and is then mixed toward full fog
	 * across the horizon fade range. Kind 14 draws translucent mist weighted by the exploration
	 * mask, kind 8 blends from shore colour to deep water by the shore texture's alpha, and the
	 * rest apply native textures or HSL before fog.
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

	/**
	 * Single daemon thread at minimum priority that runs buildPendingMeshRegions;
	 * meshBuilderRunning keeps at most one such task queued or running at a time.
	 */
	private final ExecutorService meshBuilder = createMeshBuilder();
	/**
	 * Guards pendingMeshRegions and meshBuilderRunning, which both the draw path and the builder
	 * thread touch.
	 */
	private final Object meshBuildLock = new Object();
	/**
	 * Requests the builder has not taken yet, keyed by region. Insertion order is build order;
	 * putting a key that is already pending replaces its request but keeps its original place in
	 * line.
	 */
	private final Map<Long, MeshRegionRequest> pendingMeshRegions = new LinkedHashMap<>();
	/**
	 * Finished region buffers handed from the builder to the draw path. With only two slots the
	 * builder blocks in put until uploadReadyMeshRegions polls, which caps how many built buffers
	 * wait in memory.
	 */
	private final BlockingQueue<MeshRegionData> readyMeshRegions = new ArrayBlockingQueue<>(2);
	/**
	 * Newest revision requested for each region; a built result carrying any other revision is out
	 * of date and is dropped without upload.
	 */
	private final Map<Long, Long> latestRegionRevisions = new HashMap<>();
	/**
	 * Uploaded GPU buffers by region key; these are all that drawGpuMesh draws for terrain and
	 * objects.
	 */
	private final Map<Long, GpuMeshRegion> gpuMeshRegions = new HashMap<>();
	/**
	 * The proxy this class installed. When client.getDrawCallbacks() no longer returns it, some
	 * other callbacks object has taken its place and onGameTick wraps the new one.
	 */
	private volatile DrawCallbacks callbackProxy;
	/**
	 * Callbacks that every proxied call is forwarded to, and the object stop puts back.
	 */
	private volatile DrawCallbacks wrappedCallbacks;
	/**
	 * Snapshot maps last turned into mesh requests. Changes are found by reference: a chunk counts
	 * as changed when the new snapshot holds a different object for its key.
	 */
	private Map<Integer, KnownTileMemory.ChunkData> requestedChunks;
	private Map<Integer, KnownTileMemory.ObjectChunkData> requestedObjectChunks;
	/**
	 * True from the moment a builder task is submitted until the builder finds the pending map
	 * empty; read and written only under meshBuildLock.
	 */
	private boolean meshBuilderRunning;
	/**
	 * Source of revisions; each request gets a fresh, larger value.
	 */
	private long nextMeshRevision;

	/**
	 * Plane that the requested and uploaded regions belong to, -1 when none. A change triggers a
	 * full rebuild, and built results for any other plane are ignored.
	 */
	private volatile int gpuMeshPlane = -1;
	private boolean gpuMeshInitialized;
	/**
	 * Reused buffer for the 16 floats of the world program's projection matrix, read with
	 * glGetUniformfv and passed on to this class's program.
	 */
	private final FloatBuffer gpuProjection = BufferUtils.createFloatBuffer(16);
	/**
	 * Direct buffer for the 32 zone-mask words uploaded to nativeZoneMask every frame.
	 */
	private final IntBuffer gpuNativeZoneMask = BufferUtils.createIntBuffer(GPU_ZONE_MASK_WORDS);
	/**
	 * Holds the four colour write-mask flags saved before a draw, so the finally block can restore
	 * them.
	 */
	private final ByteBuffer previousColorMask = BufferUtils.createByteBuffer(4);
	/**
	 * Capabilities object of the GL context the handles below were created in. A different object
	 * from GL.getCapabilities() means the context changed, and ensureGpuResources forgets every
	 * handle.
	 */
	private GLCapabilities gpuCapabilities;
	/**
	 * Linked mesh program, 0 until ensureGpuResources has built it for the current context.
	 */
	private int gpuProgram;
	/**
	 * Last world program seen at draw time; its uniform locations are looked up again only when
	 * this handle changes.
	 */
	private int gpuWorldProgram;
	/**
	 * Location of worldProj in the world program. Below zero means the world program has no such
	 * uniform, and nothing is drawn.
	 */
	private int gpuWorldProjectionLocation = -1;
	/**
	 * Location of brightness in the world program; when it is absent, this class's brightness
	 * uniform is set to 1.0.
	 */
	private int gpuWorldBrightnessLocation = -1;
	private int gpuBrightnessLocation;
	/** Renderer for the scene fog around the local player. */
	private final KnownTileSceneFog sceneFog = new KnownTileSceneFog();
	/**
	 * Binds the native texture array and material uniforms between its begin and end calls around
	 * the region draw.
	 */
	private final KnownTileNativeMaterials nativeMaterials = new KnownTileNativeMaterials();
	/**
	 * Source of the exploration mask: updated from onGameTick with the atmosphere worker and read
	 * by drawExplorationFog.
	 */
	private final KnownTileFogOfWar explorationFog = new KnownTileFogOfWar();
	/**
	 * Single daemon worker handed to explorationFog.update for its background work.
	 */
	private final ExecutorService atmosphereBuilder = Executors.newSingleThreadExecutor(runnable ->
	{
		Thread thread = new Thread(runnable, "EssentialsPlus Distant Gielinor atmosphere");
		thread.setDaemon(true);
		return thread;
	});
	/**
	 * Four fog layer quads, built once per context; created with the Long.MIN_VALUE key and not
	 * kept in gpuMeshRegions.
	 */
	private GpuMeshRegion gpuExplorationFogMesh;
	/**
	 * R8 texture holding the exploration mask on texture unit 2; 0 until first drawn.
	 */
	private int gpuExplorationFogTexture;
	/**
	 * Mask object last uploaded. The same object means the texture is current, and its version
	 * decides whether the next mask's patches can be applied on top.
	 */
	private KnownTileFogOfWar.Mask uploadedExplorationMask;
	/**
	 * Projection and scene origin captured by the latest drawGpuMesh. Labels, outlines and pulses
	 * project through it and fall back to the live scene only while it is null.
	 */
	private volatile TownProjection townProjection;
	/**
	 * Uniform locations in this class's program, filled by ensureGpuResources and reset when the
	 * context changes.
	 */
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
	 * Work item for the builder. The full snapshot maps travel with it because a region's mesh
	 * also samples chunks and walls outside its own 2x2 chunks: gap fills, seams, grid heights and
	 * diagonal neighbours.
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
	 * Result of one build. vertices is null and vertexCount 0 when the region has nothing to draw,
	 * which makes applyMeshRegion delete any buffer already uploaded for it.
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

	/** GPU vertex array and buffer handles for one uploaded mesh region. */
	private static final class GpuMeshRegion
	{
		private final long regionKey;
		private final int vertexArray;
		private final int vertexBuffer;
		/**
		 * Vertex count to draw, set after each upload.
		 */
		private int vertexCount;
		/**
		 * Start of the rise-in animation on the getCurrentTimeSeconds clock. -1 means draw without
		 * animation, and drawGpuMesh sets it back to -1 once the wipe-in is over.
		 */
		private float startTimeSeconds = -1f;

		private GpuMeshRegion(long regionKey, int vertexArray, int vertexBuffer)
		{
			this.regionKey = regionKey;
			this.vertexArray = vertexArray;
			this.vertexBuffer = vertexBuffer;
		}
	}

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

		/**
		 * Corners in the order south-west, south-east, north-east, north-west, each projected
		 * through the captured matrix; an entry is null when its point lies behind the camera or
		 * the viewport is empty.
		 */
		private Point[] project(Client client, int height)
		{
			return new Point[]{
				projection.project(client, west, south, height),
				projection.project(client, east, south, height),
				projection.project(client, east, north, height),
				projection.project(client, west, north, height)};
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

	/**
	 * Set by requestReset, stop and a return to the login screen; drawUnderScene consumes it and
	 * releases GPU resources on the rendering path.
	 */
	private volatile boolean resetRequested;

	/**
	 * Line mesh for drawGpuBoundaryFrame, created with the Long.MIN_VALUE key outside
	 * gpuMeshRegions.
	 */
	private GpuMeshRegion gpuBoundaryFrameMesh;
	/**
	 * Ocean quads built by ensureGpuOceanMesh, created with the Long.MAX_VALUE key.
	 */
	private GpuMeshRegion gpuOceanMesh;
	/**
	 * RGBA shore texture; 0 until buildOceanShoreTexture first runs.
	 */
	private int gpuOceanTexture;

	/**
	 * Requests that the overlay fully re-builds its GPU resources.
	 */
	public void requestReset()
	{
		// Only a flag is set; the next drawUnderScene, which runs with the GL context current,
		// releases the buffers and textures.
		resetRequested = true;
	}

	/**
	 * Build animation duration in seconds per block size.
	 */
	static float getAnimationDuration(int blockSize)
	{
		// Durations grow with block size. Sizes outside the listed powers of two, such as 3 or 0,
		// get the 1.7 second default of size 8.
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
		// Seconds of delay per tile of distance. With block 16, a block 200 tiles from the player
		// starts 200 × 0.0046 = 0.92 s after its region, before jitter.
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
		// Initial downward offset in local height units, where positive is below the terrain;
		// objects start at 1.3 times this in the vertex shader. Unlisted sizes get 230, the value
		// for size 8.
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
		if (skyboxColor == 0)
		{
			return new float[]{0f, 0f, 0f};
		}
		// Channels come from bits 16–23, 8–15 and 0–7; 0x8000FF gives about 0.502, 0 and 1.
		return new float[]{
			((skyboxColor >> 16) & 0xFF) / 255f,
			((skyboxColor >> 8) & 0xFF) / 255f,
			(skyboxColor & 0xFF) / 255f};
	}

	public int resolveFogColorRgb()
	{
		// A null setting counts as warm; matching ignores case, and unknown names also fall back
		// to warm.
		String mode = config.distantGielinorFogColorMode();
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
				// Skybox mode reports the client's current skybox, which may itself be a colour
				// that updateSkyboxForFog set earlier; black is used without a client.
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
		// Null and unknown softness names fall back to soft, a range of 800–2000 tiles.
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
		// Defaults: fog starts 28 tiles out, caps at 0.68, and blends to full fog between 800 and
		// 2000 tiles.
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
		// This is the curve of the fragment shader without its native-border term. For distance
		// 100 with the defaults: extra distance 72, progress 1 − e^(−0.396) ≈ 0.327, startFade 1,
		// base 0.327 × 0.68 ≈ 0.222, horizon 0, so the result is about 0.222. Disabled fog returns
		// 0 at once.
		if (!fogEnabled) return 0f;
		float extraDist = Math.max(0f, distFromPlayer - smoothFogStart);
		float progress = 1.0f - (float) Math.exp(-extraDist * 0.0055f);
		float startFade = Math.max(0f, Math.min(1f, extraDist / 16f));
		// Smoothstep of extra / 16, matching smoothstep(0, 16, extraDist) in the shader, so fog
		// fades in over the first 16 tiles past the start distance.
		startFade = startFade * startFade * (3f - 2f * startFade);
		float baseFog = Math.max(0f, Math.min(smoothFogMaxDensity,
			progress * smoothFogMaxDensity * startFade));
		float horizonFactor;
		// Smoothstep across the horizon range; at 1400 tiles with a range of 800–2000, t is 0.5
		// and so is the factor.
		if (distFromPlayer <= horizonFadeStart) horizonFactor = 0f;
		else if (distFromPlayer >= horizonFadeEnd) horizonFactor = 1f;
		else {
			float t = (distFromPlayer - horizonFadeStart) / (horizonFadeEnd - horizonFadeStart);
			horizonFactor = t * t * (3f - 2f * t);
		}
		// Mixes toward 1, so beyond horizonFadeEnd the result is full fog whatever the density
		// cap.
		float fog = baseFog + (1f - baseFog) * horizonFactor;
		return Math.max(0f, Math.min(1f, fog));
	}

	// Elapsed time since the overlay was created, for shader animations.
	private float getCurrentTimeSeconds()
	{
		// Seconds since this overlay was constructed: the clock shared by region start times and
		// the shader's currentTime.
		return (System.currentTimeMillis() - overlayStartTime) / 1000f;
	}

	/**
	 * Locations of the ocean sampler and bounds uniforms; -1 when unresolved.
	 */
	private int gpuOceanShoreTextureLocation = -1;
	private int gpuOceanBoundsLocation = -1;
	/**
	 * World tile origin and size of the ocean area, fed to oceanBounds so the fragment shader can
	 * map a tile to shore texture coordinates.
	 */
	private float oceanMinWorldX;
	private float oceanMinWorldY;
	private float oceanWidthTiles;
	private float oceanHeightTiles;
	/**
	 * Cache keys of the last ocean build: anchor chunk, snapshot map identity and chunk count.
	 * Integer.MIN_VALUE and -1 force a rebuild.
	 */
	private int lastOceanCenterChunkX = Integer.MIN_VALUE;
	private int lastOceanCenterChunkY = Integer.MIN_VALUE;
	private Map<Integer, KnownTileMemory.ChunkData> lastOceanChunks;
	private int lastOceanChunkCount = -1;
	private float gpuBoundaryCameraX;
	private float gpuBoundaryCameraZ;
	private boolean gpuBoundaryCameraReady;
	/**
	 * Projection and bounds saved by drawGpuBoundaryFrame.
	 */
	private volatile BoundaryDiagnosticFrame boundaryDiagnosticFrame;
	/**
	 * Zones recorded for gpuBoundaryScene since its preSceneDraw; copied into a BoundaryZoneFrame
	 * at postSceneDraw.
	 */
	private final Set<Long> gpuBoundaryZones = new HashSet<>();
	/**
	 * Scene whose zone capture is open. It is null outside a preSceneDraw/postSceneDraw pair, and
	 * zone calls for any other scene are ignored.
	 */
	private Scene gpuBoundaryScene;
	/** Zones of the current boundary; may be null. */
	private volatile BoundaryZoneFrame boundaryZoneFrame;
	/** Set when the GPU pass fails so the broken draw is not retried every frame. */
	private boolean gpuRenderFailed;
	/**
	 * Limits error logging to one message until clearGpuMesh or a context change resets it.
	 */
	private boolean gpuErrorLogged;

	/**
	 * The thread is a daemon, so it never keeps the JVM alive, and runs at priority 1.
	 */
	private static ExecutorService createMeshBuilder()
	{
		ThreadFactory threadFactory = runnable ->
		{
			Thread thread = new Thread(runnable, "EssentialsPlus Distant Gielinor mesh");
			thread.setDaemon(true);
			thread.setPriority(1);
			return thread;
		};
		return Executors.newSingleThreadExecutor(threadFactory);
	}

	/**
	 * Java2D drawing in render uses a dynamic position on the above-scene layer; the GPU drawing
	 * happens inside the callback proxy instead.
	 */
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

	/**
	 * May be called from any thread; it re-posts itself to the client thread, where it swaps the
	 * draw callbacks back and calls clearGpuMesh.
	 */
	public void stop()
	{
		if (!client.isClientThread())
		{
			clientThread.invokeLater(this::stop);
			return;
		}
		DrawCallbacks proxy = callbackProxy;
		// Callbacks are put back only if this proxy is still installed, so a replacement set by
		// someone else is left alone.
		if (proxy != null && client.getDrawCallbacks() == proxy)
		{
			client.setDrawCallbacks(wrappedCallbacks);
		}
		callbackProxy = null;
		wrappedCallbacks = null;
		gpuBoundaryScene = null;
		gpuBoundaryZones.clear();
		boundaryZoneFrame = null;
		// Exploration fog stops updating. clearGpuMesh deletes GL objects only while a context is
		// current, and resetRequested makes the next drawUnderScene clear once more.
		explorationFog.pause();

		clearGpuMesh();
		resetRequested = true;

		// The skybox is reset only when this class set it.
		if (customSkyboxSet)
		{
			client.setSkyboxColor(0);
			customSkyboxSet = false;
		}
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		// Returning to a login screen schedules a full GPU reset; leaving the logged-in state in
		// any way drops the custom skybox.
		GameState state = event.getGameState();
		if (state == GameState.LOGIN_SCREEN || state == GameState.LOGIN_SCREEN_AUTHENTICATOR)
		{
			resetRequested = true;
		}

		if (state != GameState.LOGGED_IN && customSkyboxSet)
		{
			client.setSkyboxColor(0);
			customSkyboxSet = false;
		}
	}

	/**
	 * True while the client's skybox colour was set by this class; the skybox is reset to 0 only
	 * when this flag says so.
	 */
	private boolean customSkyboxSet;

	/**
	 * Called every game tick. Each failing condition (fog or memory off, not logged in, not on the
	 * surface, black target) hands the skybox back by setting 0, but only if this class owns it.
	 */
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
		// A non-zero skybox that this class did not set belongs to something else and is left as
		// it is. Otherwise this class takes ownership and writes only when the colour differs.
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
	/**
	 * Becomes true once the first batch of regions has been uploaded and the builder is idle;
	 * regions created afterwards draw without the rise-in animation.
	 */
	private boolean hasPlayedInitialAnimation;

	/**
	 * Shared start time of every region created during the first batch, so they rise in together;
	 * -1 until the first region is uploaded.
	 */
	private float initialBatchStartTime = -1f;

	@Subscribe
	public void onGameTick(GameTick event)
	{
		updateSkyboxForFog();
		// Inactive memory or the setting switched off tears everything down through stop.
		if (!memory.isActive() || !config.knownTileMemory())
		{
			stop();
			return;
		}

		// Exploration fog advances only while enabled and logged in; update gets a fresh chunk
		// snapshot and the atmosphere worker.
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

		// On every tick the installed callbacks are compared with the proxy. When another object
		// is found, the previous wrapping is dropped and only a GPU plugin instance gets a new
		// proxy.
		DrawCallbacks current = client.getDrawCallbacks();
		if (current == callbackProxy)
		{
			return;
		}

		callbackProxy = null;
		wrappedCallbacks = null;
		if (!isGpuCallbacks(current))
		{
			return;
		}

		wrappedCallbacks = current;
		// The handler sees every DrawCallbacks method. It may draw before forwarding
		// postSceneDraw, always forwards the call, and afterwards records scene or zone state from
		// preSceneDraw, drawZoneOpaque and drawZoneAlpha.
		callbackProxy = (DrawCallbacks) Proxy.newProxyInstance(
			DrawCallbacks.class.getClassLoader(),
			new Class[]{DrawCallbacks.class},
			(proxy, method, args) ->
			{
				String methodName = method.getName();
				if ("postSceneDraw".equals(methodName) && args != null && args.length > 0 && args[0] instanceof Scene)
				{
					Scene scene = (Scene) args[0];
					// Only the player's own world view is drawn over; other scenes pass straight
					// through.
					if (isCurrentScene(scene))
					{
						// The zone frame is built before drawing, so drawUnderScene sees the zones
						// of this very frame, and all of this runs before the GPU plugin's own
						// postSceneDraw.
						finishBoundaryZoneCapture(scene);
						try
						{
							drawUnderScene(scene);
							if (sceneFog.isActive())
							{
								applySceneFog(scene);
							}
						}
						catch (RuntimeException ex)
						{
							// A failure here marks the GPU pass failed, which stops drawUnderScene
							// until a reset, and logs only once.
							gpuRenderFailed = true;
							if (!gpuErrorLogged)
							{
								gpuErrorLogged = true;
								log.error("Distant Gielinor scene rendering failed", ex);
							}
						}
						finally
						{
							// Native fog is restored whether or not drawing succeeded.
							sceneFog.restoreNativeFog();
						}
					}
				}
				Object result;
				try
				{
					// Every call, including the ones just handled, is forwarded to the wrapped
					// callbacks.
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
						// Primitive return types get a boxed zero so the proxy can unbox it; all
						// other return types get null.
						Class<?> returnType = method.getReturnType();
						if (returnType == boolean.class) return false;
						if (returnType == int.class) return 0;
						if (returnType == long.class) return 0L;
						if (returnType == float.class) return 0f;
						if (returnType == double.class) return 0d;
						return null;
					}
					// Causes other than runtime exceptions propagate out of the proxy.
					throw cause;
				}
				// Zone capture starts after the GPU plugin's own preSceneDraw has run, so every
				// zone it draws afterwards lands in the new capture.
				if ("preSceneDraw".equals(methodName) && args != null && args.length > 0 && args[0] instanceof Scene)
				{
					Scene scene = (Scene) args[0];
					if (isCurrentScene(scene))
					{
						beginBoundaryZoneCapture(scene);
						// Scene fog starts only on the surface, with fog enabled and no earlier
						// failure; an exception here restores native fog and disables the GPU
						// pass.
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
					// drawZoneOpaque is read as (?, Scene, zoneX, zoneY, ...); zones recorded here
					// later become the native zone mask and the diagnostic outline.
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
					// Negative zone indices are never recorded.
					if (scene != null && zoneX >= 0 && zoneY >= 0)
					{
						captureBoundaryZone(scene, zoneX, zoneY);
					}
				}
				return result;
			});
		client.setDrawCallbacks(callbackProxy);
	}

	/**
	 * True when the scene belongs to the local player's world view; false without a player or
	 * world view.
	 */
	private boolean isCurrentScene(Scene scene)
	{
		Player player = client.getLocalPlayer();
		WorldView worldView = player == null ? null : player.getWorldView();
		return worldView != null && scene.getWorldViewId() == worldView.getId();
	}

	/**
	 * Opens a capture for this scene and forgets zones from any earlier frame.
	 */
	private void beginBoundaryZoneCapture(Scene scene)
	{
		gpuBoundaryScene = scene;
		gpuBoundaryZones.clear();
	}

	/**
	 * Calls for any scene other than the one being captured are ignored.
	 */
	private void captureBoundaryZone(Scene scene, int zoneX, int zoneY)
	{
		if (scene == gpuBoundaryScene)
		{
			gpuBoundaryZones.add(boundaryZoneKey(zoneX, zoneY));
		}
	}

	/**
	 * Turns the captured zones into a frame with its own copy of the set, or into null when none
	 * were drawn, which makes drawUnderScene skip the frame. The capture is closed either way.
	 */
	private void finishBoundaryZoneCapture(Scene scene)
	{
		if (scene != gpuBoundaryScene)
		{
			return;
		}
		// Negative planes are clamped to 0 before indexing the extended tiles.
		int plane = Math.max(0, client.getPlane());
		int zoneOffset = boundaryZoneOffset(scene, plane);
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
			// Half the extra tiles, counted in 8-tile zones: 184 tiles give (184 − 104) / 16 = 5
			// zones. Without extended tiles for the plane the offset is 0.
			return Math.max(0, (tiles[plane].length - Perspective.SCENE_SIZE) / 16);
		}
		return 0;
	}

	private static long boundaryZoneKey(int zoneX, int zoneY)
	{
		// zoneX goes to the high word and zoneY, masked to 32 bits, to the low word, so negative
		// indices such as −1 still give distinct keys that edges() can look up.
		return ((long) zoneX << 32) | (zoneY & 0xFFFFFFFFL);
	}

	private static boolean isGpuCallbacks(DrawCallbacks c)
	{
		// Matched by class name; null or any other callbacks class is never wrapped, so nothing is
		// drawn under the scene.
		return c != null && "net.runelite.client.plugins.gpu.GpuPlugin".equals(c.getClass().getName());
	}

    /**
     * Java2D pass over the viewport: optional boundary walls, the LOD guide panel, town labels and
     * saved-capture pulses, drawn only when logged in with memory active. Graphics state is
     * restored in finally, and no size is reported.
     */
    @Override
    public Dimension render(Graphics2D g)
    {
        if (!memory.isActive() || !config.knownTileMemory()
            || client.getGameState() != GameState.LOGGED_IN)
        {
            return null;
        }

        Player player = client.getLocalPlayer();
        WorldPoint playerLocation = player == null ? null : player.getWorldLocation();
        WorldView playerWorldView = player == null ? null : player.getWorldView();
        Scene scene = playerWorldView == null ? null : playerWorldView.getScene();
        // Only plane 0 with a scene belonging to the player's world view is handled; other planes
        // draw nothing here.
        if (scene == null || playerLocation == null || playerWorldView == null ||
            playerWorldView.getPlane() != 0 || scene.getWorldViewId() != playerWorldView.getId())
        {
            return null;
        }

        // The scene origin is packed as (x << 32) | y.
        long nativeOrigin = nativeSceneOrigin(scene, player, 0);
        int sceneOriginX = (int) (nativeOrigin >> 32);
        int sceneOriginY = (int) nativeOrigin;

        int viewportLeft = client.getViewportXOffset();
        int viewportTop = client.getViewportYOffset();
        int viewportRight = viewportLeft + client.getViewportWidth();
        int viewportBottom = viewportTop + client.getViewportHeight();

        Font originalFont = g.getFont();
        Color originalColor = g.getColor();
        Paint originalPaint = g.getPaint();
        Stroke originalStroke = g.getStroke();
        Point mouse = client.getMouseCanvasPosition();
        long now = System.currentTimeMillis();
        // Label range in tiles, clamped to 1000–12000.
        int maxLabelDistance = Math.max(1000, Math.min(12000, config.distantGielinorTownNameDistance()));
        TownLabel[] nearbyTownNames = config.distantGielinorTownNames()
            ? TOWN_LABELS.clone() : new TownLabel[0];
        // Nearest towns come first, so when labels collide on screen the nearer one keeps its
        // place and the farther one is skipped.
        Arrays.sort(nearbyTownNames, Comparator.comparingLong(name ->
        {
            long dx = (long) name.worldX - playerLocation.getX();
            long dy = (long) name.worldY - playerLocation.getY();
            return dx * dx + dy * dy;
        }));
        List<Rectangle> drawnLabels = new ArrayList<>();
        try
        {
            // The boundary walls are drawn first, so labels and pulses sit over them.
            if (config.distantGielinorRenderBoundary())
            {
                drawBoundaryDiagnostic(g);
            }
            if (config.knownTileFeedbackOverlay())
            {
                drawLodGuide(g, viewportLeft, viewportTop, viewportRight, now);
            }
            for (TownLabel name : nearbyTownNames)
            {
                long dx = (long) name.worldX - playerLocation.getX();
                long dy = (long) name.worldY - playerLocation.getY();
                long distanceSquared = dx * dx + dy * dy;
                // Towns out of range or without any known tiles nearby get no label.
                if (distanceSquared > (long) maxLabelDistance * maxLabelDistance ||
                    !memory.hasKnownTilesNear(name.worldX, name.worldY, 0))
                {
                    continue;
                }

                double distance = Math.sqrt(distanceSquared);
                // Scale slowly with distance.
                double proximity = 500.0 / (500.0 + distance);
                // proximity is 500 / (500 + d). At d = 500 it is 0.5 and the font is 24 × 0.5^0.8
                // ≈ 13.8 pt, with a floor of 4.
                float fontSize = (float) Math.max(4.0, 24.0 * Math.pow(proximity, 0.80));
                g.setFont(originalFont.deriveFont(Font.BOLD, fontSize));
                FontMetrics fm = g.getFontMetrics();

                // Labels float above the terrain with a slow bob.
                int lift = Math.max(80, (int) Math.round(TOWN_LABEL_HEIGHT * proximity))
                    + (int) Math.round(Math.sin(now / 1000.0 * 2.0 + (name.name.hashCode() & 255) * .01)
                    * TOWN_LABEL_BOB_HEIGHT * Math.sqrt(proximity));
                int mapSceneX = name.worldX;
                int mapSceneY = name.worldY;
                // Subtracting lift raises the label, since heights grow downward; at proximity 0.5
                // the lift is 450 plus a bob of about ±17.
                int labelLocalZ = memory.terrainHeightAt(new WorldPoint(
                    mapSceneX, mapSceneY, 0)) - lift;
                // The label anchors at the tile centre (+0.5); points behind the camera or outside
                // the viewport are dropped.
                Point rawLabelPoint = projectTownPoint(mapSceneX + .5, mapSceneY + .5,
                    labelLocalZ, lift, sceneOriginX, sceneOriginY);
                if (rawLabelPoint == null || rawLabelPoint.getX() < viewportLeft ||
                    rawLabelPoint.getX() > viewportRight || rawLabelPoint.getY() < viewportTop ||
                    rawLabelPoint.getY() > viewportBottom)
                {
                    continue;
                }
                Point labelPoint = rawLabelPoint;

                int labelWidth = fm.stringWidth(name.name);
                // The bounds pad the text by 8 px on each side and serve for hover testing;
                // spacedBounds adds another 10 px horizontally and 6 px vertically for the overlap
                // test.
                Rectangle labelBounds = new Rectangle(labelPoint.getX() - labelWidth / 2 - 8,
                    labelPoint.getY() - fm.getAscent() - 8, labelWidth + 16, fm.getHeight() + 16);
                Rectangle spacedBounds = new Rectangle(labelBounds);
                spacedBounds.grow(10, 6);
                boolean overlaps = false;
                for (Rectangle existing : drawnLabels)
                {
                    if (existing.intersects(spacedBounds))
                    {
                        overlaps = true;
                        break;
                    }
                }
                if (overlaps)
                {
                    continue;
                }
                // Only the padded rectangle is stored, so overlaps are tested between padded
                // rectangles.
                drawnLabels.add(spacedBounds);

                // Hovering the label draws the town's outline on the ground before the text.
                boolean highlighted = mouse != null && labelBounds.contains(mouse.getX(), mouse.getY());
                if (highlighted)
                {
                    drawTownOutline(g, name, sceneOriginX, sceneOriginY);
                }
                int labelX = labelPoint.getX() - labelWidth / 2;
                int baseline = labelPoint.getY();
                // Labels beyond eighty tiles fade toward gray and become more transparent.
                float fade = (float) Math.max(0.0, Math.min(1.0, (distance - 80.0) / 300.0));
                // At 230 tiles fade is 0.5, giving text alpha 163 and halo alpha 123; up to 80
                // tiles fade is 0 and text alpha 250.
                int alpha = Math.round(250.0F - 175.0F * fade);
                Color haloColor = new Color(24, 12, 4, Math.round(185.0F - 125.0F * fade));
                g.setColor(haloColor);
                // Halo radius is 3/72 of the font size, at least 1. Only offsets on the outer ring
                // of the square are drawn, so radius 1 draws the text eight times around the
                // centre.
                int haloRadius = Math.max(1, Math.round(3.0F * fontSize / 72.0F));
                for (int ox = -haloRadius; ox <= haloRadius; ox++)
                {
                    for (int oy = -haloRadius; oy <= haloRadius; oy++)
                    {
                        if (Math.abs(ox) == haloRadius || Math.abs(oy) == haloRadius)
                        {
                            g.drawString(name.name, labelX + ox, baseline + oy);
                        }
                    }
                }
                Color bright = new Color(0xFFE7A1);
                Color dim = new Color(0xC98931);
                // Vertical gradient from the bright colour at the ascent line to the dim colour at
                // the baseline, both greyed and faded by townLabelColor.
                g.setPaint(new GradientPaint(labelX, baseline - fm.getAscent(),
                    townLabelColor(bright, fade, alpha), labelX, baseline,
                    townLabelColor(dim, fade, alpha)));
                g.drawString(name.name, labelX, baseline);
            }

            if (config.knownTileFeedbackOverlay())
            {
                drawSavedCapturePulses(g, now, sceneOriginX, sceneOriginY,
                    viewportLeft, viewportTop, viewportRight, viewportBottom);
            }
        }
        finally
        {
            // Restores font, colour, paint and stroke even if drawing throws.
            g.setFont(originalFont);
            g.setColor(originalColor);
            g.setPaint(originalPaint);
            g.setStroke(originalStroke);
        }
        return null;
    }

    /**
     * Centred panel at the top of the viewport listing the LOD distances, the cache directory and
     * the newest saved capture, wrapped to the viewport width minus margins.
     */
    private void drawLodGuide(Graphics2D g, int viewportLeft, int viewportTop,
        int viewportRight, long now)
    {
        Font originalFont = g.getFont();
        Color originalColor = g.getColor();
        Paint originalPaint = g.getPaint();
        try
        {
            // Same clamps as drawGpuMesh, so the panel shows the values actually uploaded. A near
            // distance of 30000 becomes 20000, and the medium distance is then at least 20001.
            int nearDistance = Math.max(0, Math.min(20000, config.knownTileNearDistance()));
            int mediumDistance = Math.max(nearDistance + 1, Math.min(6000, config.knownTileMediumDistance()));
            int objectDistance = Math.max(0, Math.min(2000, config.knownTileObjectDetailDistance()));
            String terrainLine = "Terrain: Tile \u2264" + nearDistance
                + "  \u00b7  Chunk \u2264" + mediumDistance
                + "  \u00b7  Coarse >" + mediumDistance;
            // A zero object distance means exact meshes never show and proxies show everywhere,
            // matching the −1 uniform in drawGpuMesh.
            String objectLine = objectDistance == 0
                ? "Objects: Mesh off  \u00b7  Proxy all distances"
                : "Objects: Mesh \u2264" + objectDistance + "  \u00b7  Proxy >" + objectDistance;
            java.util.List<KnownTileMemory.SavedCaptureEvent> savedCaptures =
                memory.getRecentSavedCaptures(now);
            // The last entry of the recent list is reported as the newest save.
            KnownTileMemory.SavedCaptureEvent latestSave = savedCaptures.isEmpty()
                ? null : savedCaptures.get(savedCaptures.size() - 1);
            String savedLine = latestSave == null ? null
                : "Saved " + (latestSave.object ? "object" : "tile") + " \u2192 " + latestSave.fileName;
            String header = "DISTANT GIELINOR  \u00b7  LOD";
            Font headingFont = originalFont.deriveFont(Font.BOLD, 22f);
            Font bodyFont = originalFont.deriveFont(Font.PLAIN, 18f);
            FontMetrics headingMetrics = g.getFontMetrics(headingFont);
            FontMetrics metrics = g.getFontMetrics(bodyFont);
            // The panel may use the viewport width less 16 px; text wraps 24 px narrower, leaving
            // 12 px of padding on each side.
            int maxPanelWidth = Math.max(1, viewportRight - viewportLeft - 16);
            int textWrapWidth = Math.max(1, maxPanelWidth - 24);
            java.util.List<String> lines = new ArrayList<>();
            java.util.List<Color> lineColors = new ArrayList<>();
            appendWrappedGuideLine(lines, lineColors, terrainLine, metrics, textWrapWidth, new Color(205, 240, 255));
            appendWrappedGuideLine(lines, lineColors, objectLine, metrics, textWrapWidth, new Color(255, 232, 179));
            appendWrappedGuidePath(lines, lineColors, memory.cacheDirectoryPath() + "/", metrics, textWrapWidth, new Color(225, 233, 238));
            if (savedLine != null)
            {
                appendWrappedGuideLine(lines, lineColors, savedLine, metrics, textWrapWidth, latestSave.object
                    ? new Color(255, 212, 122) : new Color(138, 223, 255));
            }
            int contentWidth = headingMetrics.stringWidth(header);
            for (String line : lines)
            {
                contentWidth = Math.max(contentWidth, metrics.stringWidth(line));
            }
            // Panel width fits the widest line plus padding, capped at the maximum; height is
            // padding, the heading, and one line height (font height + 3) per wrapped line.
            int panelWidth = Math.min(maxPanelWidth, contentWidth + 24);
            int lineHeight = metrics.getHeight() + 3;
            int panelHeight = 16 + headingMetrics.getHeight() + 4 + lines.size() * lineHeight;
            int panelLeft = viewportLeft + (viewportRight - viewportLeft - panelWidth) / 2;
            int panelTop = viewportTop + 5;
            g.setColor(new Color(5, 8, 13, 238));
            g.fillRoundRect(panelLeft, panelTop, panelWidth, panelHeight, 8, 8);
            g.setColor(new Color(150, 184, 200, 210));
            g.drawRoundRect(panelLeft, panelTop, panelWidth, panelHeight, 8, 8);
            g.setFont(headingFont);
            g.setColor(new Color(255, 231, 161));
            int headingBaseline = panelTop + 6 + headingMetrics.getAscent();
            g.drawString(header, panelLeft + 12, headingBaseline);
            g.setFont(bodyFont);
            int baseline = headingBaseline + headingMetrics.getDescent() + 4 + metrics.getAscent();
            for (int i = 0; i < lines.size(); i++)
            {
                g.setColor(lineColors.get(i));
                g.drawString(lines.get(i), panelLeft + 12, baseline);
                baseline += lineHeight;
            }
        }
        finally
        {
            g.setFont(originalFont);
            g.setColor(originalColor);
            g.setPaint(originalPaint);
        }
    }

    /**
     * Greedy word wrap. Words join the line while it fits, a full line is flushed when the next
     * word would overflow, and a single word wider than maxWidth is cut into the longest prefixes
     * that fit, each on its own line and at least one character long. Every emitted line gets the
     * same colour.
     */
    private static void appendWrappedGuideLine(java.util.List<String> lines,
        java.util.List<Color> colors, String text, FontMetrics metrics, int maxWidth, Color color)
    {
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" "))
        {
            String candidate = line.length() == 0 ? word : line + " " + word;
            // The current line is flushed when adding this word would overflow it.
            if (line.length() > 0 && metrics.stringWidth(candidate) > maxWidth)
            {
                lines.add(line.toString());
                colors.add(color);
                line.setLength(0);
            }
            // Fitting words join the current line, which was flushed above if it had to be.
            if (metrics.stringWidth(word) <= maxWidth)
            {
                if (line.length() > 0)
                {
                    line.append(' ');
                }
                line.append(word);
                continue;
            }
            // An over-wide word first flushes any pending text, then emits its pieces; the last
            // piece also goes out as a full line rather than staying open.
            for (int offset = 0; offset < word.length();)
            {
                int end = offset + 1;
                // The piece grows while one more character still fits; one character is always
                // taken, so the loop advances.
                while (end < word.length() && metrics.stringWidth(word.substring(offset, end + 1)) <= maxWidth)
                {
                    end++;
                }
                if (line.length() > 0)
                {
                    lines.add(line.toString());
                    colors.add(color);
                    line.setLength(0);
                }
                lines.add(word.substring(offset, end));
                colors.add(color);
                offset = end;
            }
        }
        if (line.length() > 0)
        {
            lines.add(line.toString());
            colors.add(color);
        }
    }

    /**
     * Wraps a path with "Data: " on the first line and six spaces on later ones, breaking after
     * '/' where possible. Each segment keeps its trailing slash; a segment that does not fit moves
     * to a new line, and one that is still too long is split mid-segment.
     */
    private static void appendWrappedGuidePath(java.util.List<String> lines,
        java.util.List<Color> colors, String path, FontMetrics metrics, int maxWidth, Color color)
    {
        String firstPrefix = "Data: ";
        String continuationPrefix = "      ";
        StringBuilder line = new StringBuilder(firstPrefix);
        for (int offset = 0; offset < path.length();)
        {
            int slash = path.indexOf('/', offset);
            int end = slash < 0 ? path.length() : slash + 1;
            String segment = path.substring(offset, end);
            // A segment that would overflow starts a new line, unless only the prefix is on the
            // current one.
            if (line.length() > firstPrefix.length() && metrics.stringWidth(line + segment) > maxWidth)
            {
                lines.add(line.toString());
                colors.add(color);
                line.setLength(0);
                line.append(continuationPrefix);
            }
            for (int i = 0; i < segment.length();)
            {
                int next = i + 1;
                // The chunk taken from the segment grows while the line still fits.
                while (next < segment.length() && metrics.stringWidth(line + segment.substring(i, next + 1)) <= maxWidth)
                {
                    next++;
                }
                // If even that chunk does not fit, the current line is flushed first.
                if (metrics.stringWidth(line + segment.substring(i, next)) > maxWidth && line.length() > 0)
                {
                    lines.add(line.toString());
                    colors.add(color);
                    line.setLength(0);
                    line.append(continuationPrefix);
                }
                line.append(segment, i, next);
                i = next;
            }
            offset = end;
        }
        if (line.length() > 0)
        {
            lines.add(line.toString());
            colors.add(color);
        }
    }

    /**
     * Marks each recent ground-plane save with a ring that grows from 3 to 6 px and fades from
     * alpha 170 to 0 over 900 ms, blue for tiles and amber for objects, plus a 3 px centre dot.
     */
    private void drawSavedCapturePulses(Graphics2D g, long now, int originX, int originY,
        int viewportLeft, int viewportTop, int viewportRight, int viewportBottom)
    {
        Stroke originalStroke = g.getStroke();
        try
        {
            g.setStroke(new BasicStroke(1.2f));
            for (KnownTileMemory.SavedCaptureEvent event : memory.getRecentSavedCaptures(now))
            {
                // Only ground-plane captures are marked.
                if (event.location.getPlane() != 0)
                {
                    continue;
                }
                long age = Math.max(0L, now - event.savedAtMillis);
                // An age of 450 ms gives progress 0.5: alpha 85 and radius 3 + round(1.5) = 5.
                double progress = Math.min(1.0, age / 900.0);
                int lift = 28;
                // Projected 28 units above the terrain at the tile centre; points off screen are
                // skipped.
                int groundZ = memory.terrainHeightAt(event.location);
                Point point = projectTownPoint(event.location.getX() + .5, event.location.getY() + .5,
                    groundZ - lift, lift, originX, originY);
                if (point == null || point.getX() < viewportLeft || point.getX() > viewportRight ||
                    point.getY() < viewportTop || point.getY() > viewportBottom)
                {
                    continue;
                }

                int alpha = (int) Math.round(170.0 * (1.0 - progress));
                int radius = 3 + (int) Math.round(3.0 * progress);
                Color color = event.object ? new Color(255, 202, 89, alpha)
                    : new Color(105, 214, 255, alpha);
                g.setColor(color);
                g.drawOval(point.getX() - radius, point.getY() - radius, radius * 2, radius * 2);
                g.fillOval(point.getX() - 1, point.getY() - 1, 3, 3);
            }
        }
        finally
        {
            g.setStroke(originalStroke);
        }
    }

    /**
     * Blends each channel toward the colour's luma by fade: fade 0 keeps the colour and fade 1
     * gives grey. Alpha is clamped to 0–255.
     */
    private static Color townLabelColor(Color color, float fade, int alpha)
    {
        int luma = Math.round(color.getRed() * .299F + color.getGreen() * .587F + color.getBlue() * .114F);
        int r = Math.round(color.getRed() * (1F - fade) + luma * fade);
        int g = Math.round(color.getGreen() * (1F - fade) + luma * fade);
        int b = Math.round(color.getBlue() * (1F - fade) + luma * fade);
        return new Color(r, g, b, Math.max(0, Math.min(255, alpha)));
    }

    private Point projectTownPoint(double mapSceneX, double mapSceneY, int localZ,
        int logicalLift, int originX, int originY)
    {
        // Prefer the captured projection when one is available; otherwise fall back to the live scene.
        TownProjection projection = townProjection;
        if (projection != null)
        {
            return projection.project(client, mapSceneX, mapSceneY, localZ);
        }

        // The fallback uses the live scene and only points inside it: the point is converted to
        // local units from the given origin and projected with logicalLift as the height offset.
        // localZ is not used on this path.
        int receiverX = (int) Math.floor(mapSceneX);
        int receiverY = (int) Math.floor(mapSceneY);
        if (!WorldPoint.isInScene(client, receiverX, receiverY))
        {
            return null;
        }
        LocalPoint labelPoint = new LocalPoint(
            (int) Math.round((mapSceneX - originX) * 128.0),
            (int) Math.round((mapSceneY - originY) * 128.0));
        return Perspective.localToCanvas(client, labelPoint, 0, logicalLift);
    }

    /**
     * Outline of ten points around the town centre, each a fraction of widthTiles and heightTiles,
     * projected at terrain height; points that fail to project leave gaps.
     */
    private void drawTownOutline(Graphics2D g, TownLabel name, int originX, int originY)
    {
        double[] normalized =
        {
            -.42, -.30, .30, .42, .50, .50, .30, -.30, -.50, -.50
        };
        double[] normalizedY =
        {
            -.50, -.50, -.50, -.40, -.25, .30, .50, .50, .32, -.25
        };
        Point[] outline = new Point[normalized.length];
        for (int i = 0; i < outline.length; i++)
        {
            int tileX = name.worldX + (int) Math.round(normalized[i] * name.widthTiles);
            int tileY = name.worldY + (int) Math.round(normalizedY[i] * name.heightTiles);
            int pointZ = memory.terrainHeightAt(new WorldPoint(tileX, tileY, 0));
            outline[i] = projectTownPoint(tileX + .5, tileY + .5, pointZ, 0,
                originX, originY);
        }

        Color previousColor = g.getColor();
        Stroke previousStroke = g.getStroke();
        try
        {
            // Three strokes of decreasing width draw a black edge, a soft white band and a white
            // core.
            g.setStroke(new BasicStroke(7f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(0, 0, 0, 210));
            drawOutlineSegments(g, outline);
            g.setStroke(new BasicStroke(4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(255, 255, 255, 110));
            drawOutlineSegments(g, outline);
            g.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(Color.WHITE);
            drawOutlineSegments(g, outline);
        }
        finally
        {
            g.setColor(previousColor);
            g.setStroke(previousStroke);
        }
    }

    /**
     * Joins each point to the next and closes the loop back to the first; a segment with an
     * unprojected end is skipped.
     */
    private static void drawOutlineSegments(Graphics2D g, Point[] points)
    {
        for (int i = 0; i < points.length; i++)
        {
            Point start = points[i];
            Point end = points[(i + 1) % points.length];
            if (start == null || end == null)
            {
                continue;
            }
            g.drawLine(start.getX(), start.getY(), end.getX(), end.getY());
        }
    }

    /**
     * Java2D picture of the outline of this frame's natively drawn zones: translucent walls, then
     * a dark and a light outline of their top and bottom edges. It needs a zone frame for the
     * player's current world view.
     */
    private void drawBoundaryDiagnostic(Graphics2D g)
    {
        Player player = client.getLocalPlayer();
        WorldView activePlayerWorldView = player == null ? null : player.getWorldView();
        Scene scene = activePlayerWorldView == null ? null : activePlayerWorldView.getScene();
        if (scene == null || scene.getWorldViewId() != activePlayerWorldView.getId())
        {
            return;
        }

        BoundaryZoneFrame frame = boundaryZoneFrame;
        List<BoundaryEdge> edges;
        if (frame == null || frame.worldViewId != scene.getWorldViewId() ||
            frame.zones.isEmpty())
        {
            return;
        }
        edges = frame.edges();

        // Scene-unit range of the extended buffer: zoneOffset 5 gives −5120 to (104 + 40) × 128 =
        // 18432. Ground heights are sampled inside it.
        int minSceneUnit = -frame.zoneOffset * 8 * Perspective.LOCAL_TILE_SIZE;
        int maxSceneUnit = (Perspective.SCENE_SIZE + frame.zoneOffset * 8) * Perspective.LOCAL_TILE_SIZE;
        int plane = activePlayerWorldView.getPlane();
        BoundaryProjection projection = new BoundaryProjection(client);

        Color previousColor = g.getColor();
        Stroke previousStroke = g.getStroke();
        Shape previousClip = g.getClip();
        try
        {
            // Clipping to the viewport keeps projected walls off the rest of the canvas.
            g.clipRect(client.getViewportXOffset(), client.getViewportYOffset(),
                client.getViewportWidth(), client.getViewportHeight());
            // All fills come before the outlines, so outlines stay on top.
            g.setColor(new Color(255, 255, 255, 42));
            for (BoundaryEdge edge : edges)
            {
                drawBoundaryWall(g, projection, activePlayerWorldView, plane,
                    edge.x1, edge.y1, edge.x2, edge.y2, minSceneUnit, maxSceneUnit);
            }
            g.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(0, 0, 0, 150));
            for (BoundaryEdge edge : edges)
            {
                drawBoundaryWallOutline(g, projection, activePlayerWorldView, plane,
                    edge.x1, edge.y1, edge.x2, edge.y2, minSceneUnit, maxSceneUnit);
            }
            g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(255, 255, 255, 230));
            for (BoundaryEdge edge : edges)
            {
                drawBoundaryWallOutline(g, projection, activePlayerWorldView, plane,
                    edge.x1, edge.y1, edge.x2, edge.y2, minSceneUnit, maxSceneUnit);
            }
        }
        finally
        {
            g.setColor(previousColor);
            g.setStroke(previousStroke);
            g.setClip(previousClip);
        }
    }

    /**
     * Edge endpoints in scene-local units (128 per tile), relative to the origin of the 104-tile
     * scene.
     */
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

	/**
	 * Each wall segment becomes a four-corner quad from just below the ground to
	 * GPU_BOUNDARY_WALL_HEIGHT above it, clipped against the near plane in camera space before
	 * projection.
	 */
	private void drawBoundaryWall(Graphics2D graphics, BoundaryProjection projection, WorldView worldView, int plane,
		int x1, int y1, int x2, int y2, int minSceneUnit, int maxSceneUnit)
	{
		int length = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		// Ceiling division: an edge of 1024 units gives 2 segments of 512, and a zero-length edge
		// still gives 1.
		int segmentCount = Math.max(1, (length + GPU_BOUNDARY_WALL_SEGMENT - 1) / GPU_BOUNDARY_WALL_SEGMENT);
		for (int segment = 0; segment < segmentCount; segment++)
		{
			double start = segment / (double) segmentCount;
			double end = (segment + 1) / (double) segmentCount;
			int startX = (int) Math.round(x1 + (x2 - x1) * start);
			int startY = (int) Math.round(y1 + (y2 - y1) * start);
			int endX = (int) Math.round(x1 + (x2 - x1) * end);
			int endY = (int) Math.round(y1 + (y2 - y1) * end);
			// Heights at both ends are sampled separately, so the wall follows the ground from
			// segment to segment.
			int startGround = boundaryGroundHeight(worldView, plane, startX, startY, minSceneUnit, maxSceneUnit);
			int endGround = boundaryGroundHeight(worldView, plane, endX, endY, minSceneUnit, maxSceneUnit);
			List<CameraPoint> clipped = clipBoundaryPolygon(new CameraPoint[]{
				projection.transform(startX, startY, startGround + GPU_BOUNDARY_GROUND_SINK),
				projection.transform(endX, endY, endGround + GPU_BOUNDARY_GROUND_SINK),
				projection.transform(endX, endY, endGround - GPU_BOUNDARY_WALL_HEIGHT),
				projection.transform(startX, startY, startGround - GPU_BOUNDARY_WALL_HEIGHT)
			});
			// Fewer than three points remain only when the quad lies entirely behind the near
			// plane.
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

	/**
	 * Draws the bottom and top lines of each wall segment with the same segmenting as
	 * drawBoundaryWall, so the outlines meet the filled walls.
	 */
	private void drawBoundaryWallOutline(Graphics2D graphics, BoundaryProjection projection, WorldView worldView,
		int plane, int x1, int y1, int x2, int y2, int minSceneUnit, int maxSceneUnit)
	{
		int length = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		int segmentCount = Math.max(1, (length + GPU_BOUNDARY_WALL_SEGMENT - 1) / GPU_BOUNDARY_WALL_SEGMENT);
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
			drawBoundaryLine(graphics, projection, startX, startY, startGround + GPU_BOUNDARY_GROUND_SINK,
				endX, endY, endGround + GPU_BOUNDARY_GROUND_SINK);
			drawBoundaryLine(graphics, projection, startX, startY, startGround - GPU_BOUNDARY_WALL_HEIGHT,
				endX, endY, endGround - GPU_BOUNDARY_WALL_HEIGHT);
		}
	}

	/**
	 * Vertical lines at the four corners of the scene-unit square, from below the ground to wall
	 * height.
	 */
	private void drawBoundaryCorners(Graphics2D graphics, BoundaryProjection projection, WorldView worldView, int plane,
		int minSceneUnit, int maxSceneUnit)
	{
		int[] x = {minSceneUnit, maxSceneUnit, maxSceneUnit, minSceneUnit};
		int[] y = {minSceneUnit, minSceneUnit, maxSceneUnit, maxSceneUnit};
		for (int corner = 0; corner < 4; corner++)
		{
			int ground = boundaryGroundHeight(worldView, plane, x[corner], y[corner], minSceneUnit, maxSceneUnit);
			drawBoundaryLine(graphics, projection, x[corner], y[corner], ground + GPU_BOUNDARY_GROUND_SINK,
				x[corner], y[corner], ground - GPU_BOUNDARY_WALL_HEIGHT);
		}
	}

	/**
	 * Clamps the sample one unit inside the range, so getTileHeight is never asked for a point on
	 * or past its edge.
	 */
	private static int boundaryGroundHeight(WorldView worldView, int plane, int x, int y,
		int minSceneUnit, int maxSceneUnit)
	{
		int sampleX = Math.max(minSceneUnit + 1, Math.min(maxSceneUnit - 1, x));
		int sampleY = Math.max(minSceneUnit + 1, Math.min(maxSceneUnit - 1, y));
		return worldView.getTileHeight(sampleX, sampleY, plane);
	}

	/**
	 * Clips a polygon against the near plane by walking its edges: an edge that crosses the plane
	 * contributes its crossing point, and each vertex in front is kept. A quad with one corner
	 * behind becomes a pentagon.
	 */
	private static List<CameraPoint> clipBoundaryPolygon(CameraPoint[] polygon)
	{
		List<CameraPoint> clipped = new ArrayList<>(polygon.length + 2);
		CameraPoint previous = polygon[polygon.length - 1];
		boolean previousInside = previous.depth >= GPU_BOUNDARY_NEAR_PLANE;
		for (CameraPoint current : polygon)
		{
			boolean currentInside = current.depth >= GPU_BOUNDARY_NEAR_PLANE;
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

	/**
	 * Draws a line after clipping it to the near plane; a line wholly behind the plane is skipped.
	 */
	private static void drawBoundaryLine(Graphics2D graphics, BoundaryProjection projection,
		double x1, double y1, double height1, double x2, double y2, double height2)
	{
		CameraPoint start = projection.transform(x1, y1, height1);
		CameraPoint end = projection.transform(x2, y2, height2);
		boolean startInside = start.depth >= GPU_BOUNDARY_NEAR_PLANE;
		boolean endInside = end.depth >= GPU_BOUNDARY_NEAR_PLANE;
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

	/**
	 * Draws the four bottom, four top and four vertical edges of a box from two rings of four
	 * points; null points skip their segments.
	 */
	private static void drawBoundaryBox(Graphics2D graphics, Point[] bottom, Point[] top)
	{
		for (int index = 0; index < 4; index++)
		{
			int next = (index + 1) & 3;
			drawBoundarySegment(graphics, bottom[index], bottom[next]);
			drawBoundarySegment(graphics, top[index], top[next]);
			drawBoundarySegment(graphics, bottom[index], top[index]);
		}
	}

	private static void drawBoundarySegment(Graphics2D graphics, Point start, Point end)
	{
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
		/**
		 * Camera values are read once per construction, so every point of one diagnostic pass uses
		 * the same camera.
		 */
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
			// Translates to the camera, rotates by yaw around the vertical axis, then by pitch;
			// depth is the distance along the view direction used for the divide.
			double x = localX - cameraX;
			double y = localY - cameraY;
			double z = height - cameraZ;
			double projectedX = x * yawCos + y * yawSin;
			double yawDepth = y * yawCos - x * yawSin;
			double projectedY = z * pitchCos - yawDepth * pitchSin;
			double depth = yawDepth * pitchCos + z * pitchSin;
			return new CameraPoint(projectedX, projectedY, depth);
		}

		private Point project(CameraPoint point)
		{
			// Perspective divide, x × scale / depth from the viewport centre; callers clip to
			// GPU_BOUNDARY_NEAR_PLANE first, so depth is positive.
			int x = (int) Math.round(viewportCenterX + point.x * scale / point.depth);
			int y = (int) Math.round(viewportCenterY + point.y * scale / point.depth);
			return new Point(x, y);
		}
	}

	/**
	 * Point in camera space: screen-plane x and y plus view depth.
	 */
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

		private static CameraPoint atNearPlane(CameraPoint start, CameraPoint end)
		{
			double depthDelta = end.depth - start.depth;
			// Linear interpolation to depth 50: from depth 10 to depth 90 the amount is 0.5. Equal
			// depths give amount 0 and return the start's x and y.
			double amount = depthDelta == 0.0 ? 0.0 : (GPU_BOUNDARY_NEAR_PLANE - start.depth) / depthDelta;
			return new CameraPoint(start.x + (end.x - start.x) * amount,
				start.y + (end.y - start.y) * amount,
				GPU_BOUNDARY_NEAR_PLANE);
		}
	}

	/**
	 * Set of boundary zones of one world view, with the edges where a zone
	 * has no neighbouring zone.
	 */
	private static final class BoundaryZoneFrame
	{
		/**
		 * Local units per zone: 8 tiles × 128.
		 */
		private static final int ZONE_UNITS = 1024;

		private final int worldViewId;
		private final int zoneOffset;
		private final Set<Long> zones;
		/** One bitmask per zoneY row, with bit zoneX set for each zone inside the 32x32 range. */
		private final int[] zoneMask = new int[GPU_ZONE_MASK_WORDS];

		private BoundaryZoneFrame(int worldViewId, int zoneOffset, Set<Long> zones)
		{
			this.worldViewId = worldViewId;
			this.zoneOffset = zoneOffset;
			this.zones = zones;
			// Zones outside 0–31 on either axis stay in zones but are left out of the mask, so the
			// shader never discards there.
			for (long key : zones)
			{
				int zoneX = (int) (key >> 32);
				int zoneY = (int) key;
				if (zoneX >= 0 && zoneX < GPU_ZONE_GRID_SIZE
					&& zoneY >= 0 && zoneY < GPU_ZONE_GRID_SIZE)
				{
					this.zoneMask[zoneY] |= 1 << zoneX;
				}
			}
		}

		/**
		 * Collects every zone side that has no zone next to it, which gives the outline of the
		 * union of zones; sides are emitted in a consistent direction around each zone.
		 */
		private List<BoundaryEdge> edges()
		{
			List<BoundaryEdge> edges = new ArrayList<>();
			for (long key : zones)
			{
				int zoneX = (int) (key >> 32);
				int zoneY = (int) key;
				// Zone indices count from the extended buffer's first zone; subtracting zoneOffset
				// makes them relative to the 104-tile scene origin, so zone 5 with offset 5 starts
				// at unit 0.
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

	/**
	 * Projection matrix copied from the world program together with the scene origin it was
	 * captured with, used to place Java2D labels with the same transform the GPU terrain draw
	 * uses.
	 */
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
			// World tiles become scene-local units relative to the captured origin; worldHeight is
			// used as the local height.
			double x = (worldX - sceneOriginX) * Perspective.LOCAL_TILE_SIZE;
			double z = (worldY - sceneOriginY) * Perspective.LOCAL_TILE_SIZE;
			// Column-major product: entries 0, 4, 8 and 12 form the first row, so clipX is that
			// row times (x, height, z, 1). The z row is not needed for a screen position.
			double clipX = matrix[0] * x + matrix[4] * worldHeight + matrix[8] * z + matrix[12];
			double clipY = matrix[1] * x + matrix[5] * worldHeight + matrix[9] * z + matrix[13];
			double clipW = matrix[3] * x + matrix[7] * worldHeight + matrix[11] * z + matrix[15];
			// Points with w at or below 0.001 are at or behind the camera and give null.
			if (clipW <= 0.001)
			{
				return null;
			}
			double normalizedX = clipX / clipW;
			double normalizedY = clipY / clipW;
			// Normalized device x and y in −1..1 become canvas pixels, with y flipped because
			// canvas y grows downward; NDC (0, 0) lands at the viewport centre.
			int canvasX = client.getViewportXOffset() + (int) Math.round((normalizedX + 1.0) * viewportWidth / 2.0);
			int canvasY = client.getViewportYOffset() + (int) Math.round((1.0 - normalizedY) * viewportHeight / 2.0);
			return new Point(canvasX, canvasY);
		}
	}

	/**
	 * Per-frame GPU entry from postSceneDraw: resets when asked, requests and uploads mesh
	 * regions, then draws through drawGpuMesh. It draws nothing without a zone frame for this
	 * scene, because the zone mask and base come from that frame.
	 */
	private void drawUnderScene(Scene scene)
	{
		if (!memory.isActive() || !config.knownTileMemory() || client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}
		// The reset runs here, with the context current.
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
		// A new GL context resets every handle and counter before any request is made.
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
		// Requests wait until the cache load completes. Until then the snapshots are not recorded,
		// so the first complete snapshot counts as changed.
		if (meshChanged && cacheComplete)
		{
			requestMeshRegions(chunks, objectChunks, plane, playerLocation);
			gpuMeshInitialized = true;
		}
		// Uploads happen every frame, even without new requests, to drain results already built.
		uploadReadyMeshRegions();
		// Without mesh regions, drawing continues only for the distant fog on the surface.
		if (gpuMeshRegions.isEmpty() && (!config.distantGielinorFogOfWar() || !isSurfaceLocation(playerLocation)))
		{
			return;
		}
		// Builds the program on first use; a compile or link failure throws and is caught by the
		// proxy, which marks the pass failed.
		ensureGpuResources();
		if (gpuProgram == 0 || gpuRenderFailed)
		{
			return;
		}
		long sceneOrigin = nativeSceneOrigin(scene, player, plane);
		int originX = (int) (sceneOrigin >> 32);
		int originY = (int) sceneOrigin;
		// Distances and LOD bands are centred on the player when the player is in this scene, and
		// otherwise on the middle of the 104-tile scene (origin + 52).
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
		// Fog uses the scene origin for the player's plane. The density setting is a percentage
		// clamped to 0.1–0.95, so 68 becomes 0.68.
		long origin = nativeSceneOrigin(scene, player, location.getPlane());
		float[] horizon = resolveHorizonFadeRange();
		sceneFog.draw((int) (origin >> 32), (int) origin,
			location.getX(), location.getY(), resolveFogColorRgb(),
			Math.max(0, config.distantGielinorFogStartDistance()),
			Math.max(0.1f, Math.min(0.95f, config.distantGielinorFogMaxDensity() / 100.0f)),
			horizon[0], horizon[1]);
	}

	/**
	 * Finds regions whose mesh is out of date, gives each a new revision, and queues them
	 * nearest-first for the builder, starting it if idle. A plane change throws away all uploaded
	 * regions, queued requests and built results, and requests every region of the new plane.
	 */
	private void requestMeshRegions(Map<Integer, KnownTileMemory.ChunkData> chunks,
		Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks, int plane, WorldPoint playerLocation)
	{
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
			// Both terrain and object chunks contribute region keys, so a region with only objects
			// is still built.
			addAllRegionKeys(chunks, plane, dirtyRegions);
			addAllRegionKeys(objectChunks, plane, dirtyRegions);
		}
		else
		{
			// On the same plane, only regions touched by chunks added, removed or replaced since
			// the last snapshot are rebuilt.
			addChangedRegionKeys(requestedChunks, chunks, plane, dirtyRegions);
			addChangedRegionKeys(requestedObjectChunks, objectChunks, plane, dirtyRegions);
		}
		requestedChunks = chunks;
		requestedObjectChunks = objectChunks;
		gpuMeshPlane = plane;
		// Snapshots and plane are recorded even when nothing changed, so the next comparison
		// starts from them.
		if (dirtyRegions.isEmpty())
		{
			return;
		}
		List<Long> orderedRegions = new ArrayList<>(dirtyRegions);
		// The nearest regions are queued first; keys that are already pending keep their earlier
		// place in the queue.
		orderedRegions.sort(Comparator.comparingLong(key -> regionDistanceSquared(key, playerLocation)));
		synchronized (meshBuildLock)
		{
			for (long regionKey : orderedRegions)
			{
				// Each request gets a new revision that overwrites the region's latest entry, so a
				// build already in flight for it is dropped when it arrives.
				long revision = ++nextMeshRevision;
				latestRegionRevisions.put(regionKey, revision);
				pendingMeshRegions.put(regionKey,
					new MeshRegionRequest(regionKey, plane, revision, chunks, objectChunks));
			}
			// A task is submitted only when none is running; a running builder picks up the new
			// entries itself.
			if (!meshBuilderRunning)
			{
				meshBuilderRunning = true;
				meshBuilder.execute(this::buildPendingMeshRegions);
			}
		}
	}

	/**
	 * Squared tile distance from the region centre (origin + 64) to the player. Region (3200,
	 * 3200) against a player at (3222, 3218) gives 42² + 46² = 3880.
	 */
	private static long regionDistanceSquared(long regionKey, WorldPoint playerLocation)
	{
		int groupX = (int) (regionKey >> 32);
		int groupY = (int) regionKey;
		long centerX = groupX + 64L;
		long centerY = groupY + 64L;
		long dx = centerX - playerLocation.getX();
		long dy = centerY - playerLocation.getY();
		return dx * dx + dy * dy;
	}

	/**
	 * Adds the region of every chunk on the plane; the plane sits in bits 20 and up of the chunk
	 * key.
	 */
	private static void addAllRegionKeys(Map<Integer, ?> chunks, int plane, Set<Long> target)
	{
		for (int key : chunks.keySet())
		{
			if ((key >>> 20) == plane)
			{
				target.add(regionKey(key));
			}
		}
	}

	/**
	 * Compares two snapshots by object identity for one plane. The first loop catches chunks
	 * removed or replaced and the second those added or replaced; each marks the regions
	 * addAffectedRegionKeys derives from that chunk.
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

    /**
     * Average colour and origin of a 128-tile region, produced by CoarseAccumulator.
     */
    private static final class CoarseChunk {
        private final int worldX;
        private final int worldY;
        private final int color;
        private final int[] cornerHeights;

        private CoarseChunk(int worldX, int worldY, int color, int[] cornerHeights) {
            this.worldX = worldX;
            this.worldY = worldY;
            this.color = color;
            this.cornerHeights = cornerHeights;
        }
    }

    // Packs the origin of the 128x128 region holding the chunk: x in the high word, y in the low word.
    private static long regionKey(int chunkKey) {
        // The chunk key holds chunk x in bits 10–19 and chunk y in bits 0–9. Chunk (51, 50) starts
        // at tile (3264, 3200) and falls in region (3200, 3200).
        int x = ((chunkKey >>> 10) & 0x3ff) * 64;
        int y = (chunkKey & 0x3ff) * 64;
        int gx = Math.floorDiv(x, 128) * 128;
        int gy = Math.floorDiv(y, 128) * 128;
        return ((long) gx << 32) | (gy & 0xFFFFFFFFL);
    }

    /**
     * For each axis this takes the tile one before the chunk origin, the origin itself and the
     * tile 64 past it, and marks the region of every combination. Chunk (50, 50) at tile 3200
     * touches regions 3072 and 3200 on each axis, up to four regions; chunk (51, 50) touches 3200
     * and 3328 on x. Negative tiles are skipped.
     */
    private static void addAffectedRegionKeys(int key, java.util.Set<Long> target) {
        int x = ((key >>> 10) & 0x3ff) * 64;
        int y = (key & 0x3ff) * 64;
        for (int dy : new int[] { -1, 0, 64 }) {
            for (int dx : new int[] { -1, 0, 64 }) {
                int px = x + dx;
                int py = y + dy;
                if (px < 0 || py < 0) continue;
                int gx = Math.floorDiv(px, 128) * 128;
                int gy = Math.floorDiv(py, 128) * 128;
                target.add(((long) gx << 32) | (gy & 0xFFFFFFFFL));
            }
        }
    }

    /**
     * Builder loop: takes the oldest pending request under the lock, builds it outside the lock,
     * and blocks while handing it over. When the map is empty it clears meshBuilderRunning in the
     * same locked block, so a request added afterwards always starts a new task.
     */
    private void buildPendingMeshRegions() {
        while (!Thread.currentThread().isInterrupted()) {
            MeshRegionRequest request;
            synchronized (meshBuildLock) {
                java.util.Iterator<java.util.Map.Entry<Long, MeshRegionRequest>> iterator =
                        pendingMeshRegions.entrySet().iterator();
                if (!iterator.hasNext()) {
                    meshBuilderRunning = false;
                    return;
                }
                request = iterator.next().getValue();
                iterator.remove();
            }

            try {
                readyMeshRegions.put(buildMeshRegion(request));
            } catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
                return;
            } catch (RuntimeException exception) {
                log.warn("Could not build Distant Gielinor mesh region {}", request.regionKey, exception);
            }
        }
    }

    /**
     * Builds one 128x128 region from its four 64-tile chunks in two passes. The first pass
     * collects chunks, gap fills and seams and counts vertices to size the buffer; the second
     * writes them. Terrain per known tile, extra layers, gap fills, seams, a reduced fan per
     * chunk, every remembered object and one coarse fan for the whole region share the buffer.
     */
    private MeshRegionData buildMeshRegion(MeshRegionRequest request) {
        int gx = (int) (request.regionKey >> 32);
        int gy = (int) request.regionKey;

        // Slots run south-west, south-east, north-west, north-east, matching the bx/by loops of
        // both passes.
        KnownTileMemory.ChunkData[] chunks = new KnownTileMemory.ChunkData[4];
        KnownTileMemory.ObjectChunkData[] objectChunks = new KnownTileMemory.ObjectChunkData[4];
        java.util.List<java.util.List<KnownTileTerrainGapFill.Surface>> gapFills = new ArrayList<>(4);
        java.util.List<java.util.List<KnownTileTerrainSeams.Surface>> seamPatches = new ArrayList<>(4);
        long terrainVertexCount = 0;
        long lod1Chunks = 0;
        long objectVertexCount = 0;
        CoarseAccumulator coarse = new CoarseAccumulator(gx, gy);
        boolean coarseKnown = false;
        int slot = 0;
        // First pass: count vertices so the buffer can be sized exactly.
        for (int by = 0; by < 128; by += 64) {
            for (int bx = 0; bx < 128; bx += 64) {
                int chunkWorldX = gx + bx, chunkWorldY = gy + by;
                int ck = KnownTileMemory.chunkKey(chunkWorldX / 64, chunkWorldY / 64, request.plane);
                KnownTileMemory.ChunkData cd = request.chunks.get(ck);
                KnownTileMemory.ObjectChunkData oc = request.objectChunks.get(ck);
                chunks[slot] = cd;
                objectChunks[slot] = oc;
                // Gap fills and seams are looked up and counted for every slot, known or not.
                java.util.List<KnownTileTerrainGapFill.Surface> blockGaps = KnownTileTerrainGapFill.find(
                        request.chunks, chunkWorldX, chunkWorldY, request.plane);
                gapFills.add(blockGaps);
                terrainVertexCount += 6L * blockGaps.size();
                java.util.List<KnownTileTerrainSeams.Surface> blockSeams = KnownTileTerrainSeams.find(
                        request.chunks, chunkWorldX, chunkWorldY, request.plane);
                seamPatches.add(blockSeams);
                terrainVertexCount += 6L * blockSeams.size();
                if (cd != null && cd.knownTileCount() > 0) {
                    for (int i = cd.nextKnownIndex(0); i >= 0; i = cd.nextKnownIndex(i + 1)) {
                        terrainVertexCount += cd.surfaceVertexCount(i);
                    }
                    lod1Chunks++;
                    // Each known chunk adds 64 × 12 fan vertices to the count, and its colours and
                    // heights to the coarse average.
                    coarse.add(cd, chunkWorldX, chunkWorldY);
                    coarseKnown = true;
                }
                if (oc != null) {
                    for (KnownTileMemory.RememberedObject obj : oc.objects()) {
                        objectVertexCount += obj.vertexCount();
                    }
                }
                slot++;
            }
        }

        CoarseChunk coarseChunk = coarseKnown ? coarse.toChunk() : null;
        // appendReducedTerrain emits 4 × size triangles, that is 12 × size vertices: 768 per chunk
        // at size 64 and 1536 for the coarse fan at size 128. Two known chunks with 30000 surface
        // vertices and no gap fills, seams or objects need 30000 + 12 × (128 + 128) = 33072
        // vertices, 793728 bytes.
        long totalVertices = terrainVertexCount
                + 12L * (64L * lod1Chunks + (coarseChunk == null ? 0 : 128))
                + objectVertexCount;
        long bytes = totalVertices * VERTEX_BYTES;
        // More than 2^31 − 1 bytes cannot be allocated as one ByteBuffer; the build fails here and
        // the builder logs it.
        if (bytes > Integer.MAX_VALUE) {
            throw new IllegalStateException("Distant Gielinor mesh region exceeds the OpenGL buffer limit");
        }
        if (bytes == 0) {
            // Nothing to draw: a null buffer, which removes any uploaded region.
            return new MeshRegionData(request.regionKey, request.plane, request.revision, null, 0);
        }

        // Native byte order, because GL reads the buffer contents directly.
        ByteBuffer vertices = BufferUtils.createByteBuffer((int) bytes).order(ByteOrder.nativeOrder());
        // The region centre becomes lodCenters.zw for terrain, the reference for the medium and
        // coarse bands.
        int regionCenterX = gx + 64;
        int regionCenterY = gy + 64;
        slot = 0;
        for (int by = 0; by < 128; by += 64) {
            for (int bx = 0; bx < 128; bx += 64) {
                int chunkX = gx + bx, chunkY = gy + by;
                KnownTileMemory.ChunkData cd = chunks[slot];
                if (cd != null && cd.knownTileCount() > 0) {
                    // The chunk centre becomes lodCenters.xy, the near-band reference for this
                    // chunk's tiles and fan.
                    int blockCenterX = chunkX + 32;
                    int blockCenterY = chunkY + 32;
                    for (int i = cd.nextKnownIndex(0); i >= 0; i = cd.nextKnownIndex(i + 1)) {
                        // The tile index runs row by row: bits 0–5 are x in the chunk and i / 64
                        // is y, so index 130 is tile (2, 2).
                        int tx = chunkX + (i & 63), ty = chunkY + (i / 64);
                        appendTerrainSurface(vertices, tx, ty, cd.colorAt(i),
                                cd.cornerHeights(i), cd.surfaceAt(i), cd.materialAt(i),
                                blockCenterX, blockCenterY, regionCenterX, regionCenterY);
                        KnownTileTerrainLayer[] layers = cd.additionalLayersAt(i);
                        if (layers != null) {
                            for (KnownTileTerrainLayer layer : layers) {
                                // Additional layers pass no corner heights; their surface arrays
                                // supply the geometry.
                                appendTerrainSurface(vertices, tx, ty, cd.colorAt(i), null, layer.surface,
                                        layer.material, blockCenterX, blockCenterY, regionCenterX, regionCenterY);
                            }
                        }
                    }
                    // Gap fills are written only for known chunks, with the chunk's average colour
                    // as the base colour.
                    for (KnownTileTerrainGapFill.Surface gf : gapFills.get(slot)) {
                        appendTerrainSurface(vertices, gf.x, gf.y, cd.averageColor(), gf.heights, gf.colors,
                                gf.material, blockCenterX, blockCenterY, regionCenterX, regionCenterY);
                    }
                    for (KnownTileTerrainSeams.Surface seam : seamPatches.get(slot)) {
                        appendTerrainSurface(vertices, seam.x, seam.y, cd.averageColor(), null, seam.vertices,
                                seam.material, blockCenterX, blockCenterY, regionCenterX, regionCenterY);
                    }
                    // The chunk fan, kind LOD_CHUNK, covers the same chunk for the distance band
                    // where its tiles are hidden.
                    appendReducedTerrain(vertices, chunkX, chunkY, 64, cd.averageColor(),
                            request.chunks, request.plane, blockCenterX, blockCenterY,
                            regionCenterX, regionCenterY, LOD_CHUNK);
                }
                KnownTileMemory.ObjectChunkData oc = objectChunks[slot];
                if (oc != null) {
                    for (KnownTileMemory.RememberedObject obj : oc.objects()) {
                        appendRememberedObject(vertices, obj, request.objectChunks, request.plane);
                    }
                }
                slot++;
            }
        }
        if (coarseChunk != null) {
            // The coarse fan uses the region centre for both centre pairs, so its band depends
            // only on the region's distance.
            appendReducedTerrain(vertices, coarseChunk.worldX, coarseChunk.worldY, 128,
                    coarseChunk.color, request.chunks, request.plane, regionCenterX, regionCenterY,
                    regionCenterX, regionCenterY, LOD_COARSE);
        }
        vertices.flip();
        // vertexCount comes from the bytes actually written, not from the first-pass estimate.
        return new MeshRegionData(request.regionKey, request.plane, request.revision,
                vertices, vertices.remaining() / VERTEX_BYTES);
    }

    /**
     * Drains at most eight finished builds and uploads at most two per call, which spreads GL
     * uploads over frames; stale results are dropped without counting as uploads.
     */
    private void uploadReadyMeshRegions() {
        int uploaded = 0;
        int polled = 0;
        while (polled++ < 8 && uploaded < 2) {
            MeshRegionData data = readyMeshRegions.poll();
            if (data == null) {
                break;
            }
            // Skip results for another plane or superseded by a newer revision.
            if (data.plane != gpuMeshPlane || !Long.valueOf(data.revision).equals(latestRegionRevisions.get(data.regionKey))) {
                continue;
            }
            applyMeshRegion(data);
            uploaded++;
        }
        // The first batch ends once the builder is idle, nothing is pending and no result waits;
        // from then on new regions appear without animation.
        if (!hasPlayedInitialAnimation && initialBatchStartTime >= 0f) {
            boolean builderIdle;
            synchronized (meshBuildLock) {
                builderIdle = !meshBuilderRunning && pendingMeshRegions.isEmpty();
            }
            if (builderIdle && readyMeshRegions.isEmpty()) {
                hasPlayedInitialAnimation = true;
            }
        }
    }

    /**
     * Uploads one built region: deletes its GL objects when it is empty, otherwise creates them on
     * first sight and replaces the buffer contents, keeping the caller's VAO and buffer bindings.
     */
    private void applyMeshRegion(MeshRegionData data) {
        GpuMeshRegion region = gpuMeshRegions.get(data.regionKey);
        if (data.vertexCount == 0) {
            if (region != null) {
                gpuMeshRegions.remove(data.regionKey);
                GL30C.glDeleteBuffers(region.vertexBuffer);
                GL30C.glDeleteVertexArrays(region.vertexArray);
            }
            return;
        }

        // Bindings are saved and restored because this runs inside the GPU plugin's frame.
        int previousVertexArray = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
        int previousArrayBuffer = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);
        if (region == null) {
            region = createGpuMeshRegion(data.regionKey);
            gpuMeshRegions.put(data.regionKey, region);
            // New regions during the first batch share one start time; later ones start static.
            if (!hasPlayedInitialAnimation) {
                if (initialBatchStartTime < 0f) {
                    initialBatchStartTime = getCurrentTimeSeconds();
                }
                region.startTimeSeconds = initialBatchStartTime;
            } else {
                region.startTimeSeconds = -1f;
            }
        }
        GL30C.glBindVertexArray(region.vertexArray);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, region.vertexBuffer);
        // glBufferData replaces the whole store, so a rebuild can change the vertex count freely.
        GL30C.glBufferData(GL30C.GL_ARRAY_BUFFER, data.vertices, GL30C.GL_STATIC_DRAW);
        GL30C.glBindVertexArray(previousVertexArray);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, previousArrayBuffer);
        region.vertexCount = data.vertexCount;
    }

    // Vertex layout is 24 bytes: three shorts of position, then integer attributes.
    private GpuMeshRegion createGpuMeshRegion(long regionKey) {
        int previousVertexArray = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
        int previousArrayBuffer = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);
        int vertexArray = GL30C.glGenVertexArrays();
        int vertexBuffer = GL30C.glGenBuffers();
        GL30C.glBindVertexArray(vertexArray);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, vertexBuffer);
        // Attribute 0 reads three signed shorts as float positions. The integer attributes are 1,
        // the colour (offset 6); 2, four centre shorts (offset 8); 3, the lod short with its
        // transparency byte (offset 16); 5, the uv short (offset 18); and 4, the material int
        // (offset 20).
        GL30C.glEnableVertexAttribArray(0);
        GL30C.glVertexAttribPointer(0, 3, GL30C.GL_SHORT, false, VERTEX_BYTES, 0L);
        GL30C.glVertexAttribIPointer(1, 1, GL30C.GL_UNSIGNED_SHORT, VERTEX_BYTES, 6L);
        GL30C.glEnableVertexAttribArray(1);
        GL30C.glVertexAttribIPointer(2, 4, GL30C.GL_SHORT, VERTEX_BYTES, 8L);
        GL30C.glEnableVertexAttribArray(2);
        GL30C.glVertexAttribIPointer(3, 1, GL30C.GL_UNSIGNED_SHORT, VERTEX_BYTES, 16L);
        GL30C.glEnableVertexAttribArray(3);
        GL30C.glVertexAttribIPointer(4, 1, GL30C.GL_UNSIGNED_INT, VERTEX_BYTES, 20L);
        GL30C.glEnableVertexAttribArray(4);
        GL30C.glVertexAttribIPointer(5, 1, GL30C.GL_UNSIGNED_SHORT, VERTEX_BYTES, 18L);
        GL30C.glEnableVertexAttribArray(5);
        GL30C.glBindVertexArray(previousVertexArray);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, previousArrayBuffer);
        return new GpuMeshRegion(regionKey, vertexArray, vertexBuffer);
    }

    /**
     * Deletes GL objects only when a context is current; errors are swallowed and the map is
     * cleared either way.
     */
    private void clearGpuMeshRegions() {
        try {
            if (GL.getCapabilities() != null) {
                for (GpuMeshRegion region : gpuMeshRegions.values()) {
                    GL30C.glDeleteBuffers(region.vertexBuffer);
                    GL30C.glDeleteVertexArrays(region.vertexArray);
                }
            }
        } catch (Throwable ignored) {}
        gpuMeshRegions.clear();
    }

    /**
     * Full release of GPU objects plus all mesh bookkeeping: ocean cache keys, the first-batch
     * animation, queued and built results, requested snapshots and failure flags. The builder
     * thread keeps running, and its in-flight result is ignored because the revisions are cleared
     * and the plane is -1.
     */
    private void clearGpuMesh() {
        clearGpuMeshRegions();
        clearExplorationFog();
        if (gpuBoundaryFrameMesh != null) {
            try {
                if (GL.getCapabilities() != null) {
                    GL30C.glDeleteBuffers(gpuBoundaryFrameMesh.vertexBuffer);
                    GL30C.glDeleteVertexArrays(gpuBoundaryFrameMesh.vertexArray);
                }
            } catch (Throwable ignored) {}
            gpuBoundaryFrameMesh = null;
        }
        if (gpuOceanMesh != null) {
            try {
                if (GL.getCapabilities() != null) {
                    GL30C.glDeleteBuffers(gpuOceanMesh.vertexBuffer);
                    GL30C.glDeleteVertexArrays(gpuOceanMesh.vertexArray);
                }
            } catch (Throwable ignored) {}
            gpuOceanMesh = null;
        }
        if (gpuOceanTexture != 0) {
            try {
                if (GL.getCapabilities() != null) {
                    GL30C.glDeleteTextures(gpuOceanTexture);
                }
            } catch (Throwable ignored) {}
            gpuOceanTexture = 0;
        }
        lastOceanCenterChunkX = Integer.MIN_VALUE;
        lastOceanCenterChunkY = Integer.MIN_VALUE;
        lastOceanChunks = null;
        lastOceanChunkCount = -1;
        hasPlayedInitialAnimation = false;
        initialBatchStartTime = -1f;
        readyMeshRegions.clear();
        latestRegionRevisions.clear();
        synchronized (meshBuildLock) {
            pendingMeshRegions.clear();
        }
        requestedChunks = null;
        requestedObjectChunks = null;
        gpuMeshPlane = -1;
        gpuMeshInitialized = false;
        gpuRenderFailed = false;
        gpuErrorLogged = false;
    }

	/**
	 * Writes one remembered object: a proxy (wall sides and diagonals, or a box with a top) when
	 * it has one, and its exact triangle mesh when available. The proxy kinds depend on whether an
	 * exact mesh exists, so the shader can swap proxy for mesh at the object detail distance.
	 */
	static void appendRememberedObject(ByteBuffer vertices, KnownTileMemory.RememberedObject object,
		Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks, int plane)
	{
		boolean hasExactMesh = object.canRenderExactMesh();
		boolean hasProxy = object.canRenderProxy();
		if (!hasExactMesh && !hasProxy)
		{
			return;
		}

		// RGB565 colour read as unsigned.
		int color = Short.toUnsignedInt(object.color);
		int baseHeight = object.baseHeight;
		int topHeight = object.baseHeight - object.height;
		// With an exact mesh the proxy spans the mesh's height range. y is the second value of
		// each triple; the largest y is the base and the smallest the top, since heights grow
		// downward.
		if (object.exactVertices != null && object.exactVertices.length >= 3)
		{
			baseHeight = object.exactVertices[1];
			topHeight = object.exactVertices[1];
			for (int i = 1; i < object.exactVertices.length; i += 3)
			{
				baseHeight = Math.max(baseHeight, object.exactVertices[i]);
				topHeight = Math.min(topHeight, object.exactVertices[i]);
			}
		}

		// The object's centre tile (integer half size) becomes lodCenters.xy, and the centre of
		// the 128-tile region holding it becomes the zw pair; a centre at 3213 gives 3264.
		int centerX = object.worldX + object.sizeX / 2;
		int centerY = object.worldY + object.sizeY / 2;
		int chunkCenterX = Math.floorDiv(centerX, 128) * 128 + 64;
		int chunkCenterY = Math.floorDiv(centerY, 128) * 128 + 64;
		boolean exactMesh = hasExactMesh;
		boolean texturedExactMesh = object.isTexturedSurface();
		int proxyLod = exactMesh ? LOD_OBJECT : LOD_OBJECT_FALLBACK;
		int exactLod = exactMesh ? LOD_WALL_DIAGONAL_FAR : LOD_WALL_DIAGONAL;
		if (hasProxy && object.kind == KnownTileMemory.RememberedObject.KIND_WALL)
		{
			// Bits 1, 2, 4 and 8 draw the west, north, east and south tile edges as vertical quads
			// in world tile coordinates; bits 0x10 to 0x80 draw diagonals in object-local units.
			int sides = (object.orientationA | object.orientationB) & 0xff;
			if ((sides & 1) != 0)
			{
				appendVerticalQuad(vertices, object.worldX, object.worldY, object.worldX, object.worldY + 1,
					baseHeight, topHeight, shadeColor(color, 0.84f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			}
			if ((sides & 2) != 0)
			{
				appendVerticalQuad(vertices, object.worldX, object.worldY + 1, object.worldX + 1, object.worldY + 1,
					baseHeight, topHeight, shadeColor(color, 1.04f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			}
			if ((sides & 4) != 0)
			{
				appendVerticalQuad(vertices, object.worldX + 1, object.worldY, object.worldX + 1, object.worldY + 1,
					baseHeight, topHeight, shadeColor(color, 0.94f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			}
			if ((sides & 8) != 0)
			{
				appendVerticalQuad(vertices, object.worldX, object.worldY, object.worldX + 1, object.worldY,
					baseHeight, topHeight, shadeColor(color, 0.78f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			}
			if ((sides & 0x10) != 0)
			{
				// A wall with the same id and the same bit one tile back along the diagonal
				// extends the start, and one a tile ahead extends the end.
				boolean extendStart = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x10, -1, -1);
				boolean extendEnd = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x10, 1, 1);
				appendDiagonalWallQuad(vertices, 0, 64, 64, 128, baseHeight, topHeight, shadeColor(color, 0.84f),
					centerX, centerY, chunkCenterX, chunkCenterY, extendStart, extendEnd, exactLod);
			}
			if ((sides & 0x20) != 0)
			{
				boolean extendStart = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x20, -1, 1);
				boolean extendEnd = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x20, 1, -1);
				appendDiagonalWallQuad(vertices, 64, 128, 128, 64, baseHeight, topHeight, shadeColor(color, 1.04f),
					centerX, centerY, chunkCenterX, chunkCenterY, extendStart, extendEnd, exactLod);
			}
			if ((sides & 0x40) != 0)
			{
				boolean extendStart = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x40, 1, 1);
				boolean extendEnd = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x40, -1, -1);
				appendDiagonalWallQuad(vertices, 128, 64, 64, 0, baseHeight, topHeight, shadeColor(color, 0.94f),
					centerX, centerY, chunkCenterX, chunkCenterY, extendStart, extendEnd, exactLod);
			}
			if ((sides & 0x80) != 0)
			{
				boolean extendStart = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x80, 1, -1);
				boolean extendEnd = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x80, -1, 1);
				appendDiagonalWallQuad(vertices, 64, 0, 0, 64, baseHeight, topHeight, shadeColor(color, 0.78f),
					centerX, centerY, chunkCenterX, chunkCenterY, extendStart, extendEnd, exactLod);
			}
		}
		else if (hasProxy)
		{
			// Without wall data the proxy is a box over the object's footprint: four shaded sides
			// and a lighter top.
			int maxX = object.worldX + object.sizeX;
			int maxY = object.worldY + object.sizeY;
			appendVerticalQuad(vertices, object.worldX, object.worldY, object.worldX, maxY,
				baseHeight, topHeight, shadeColor(color, 0.84f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			appendVerticalQuad(vertices, maxX, object.worldY, maxX, maxY,
				baseHeight, topHeight, shadeColor(color, 0.94f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			appendVerticalQuad(vertices, object.worldX, object.worldY, maxX, object.worldY,
				baseHeight, topHeight, shadeColor(color, 0.78f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			appendVerticalQuad(vertices, object.worldX, maxY, maxX, maxY,
				baseHeight, topHeight, shadeColor(color, 1.04f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			appendTopQuad(vertices, object.worldX, object.worldY, object.sizeX, object.sizeY,
				topHeight, shadeColor(color, 1.12f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
		}
		if (exactMesh)
		{
			// Exact vertices come as (x, y, z) triples offset from the object centre, with one
			// colour per vertex; the count follows exactColors.
			for (int vertex = 0; vertex < object.exactColors.length; vertex++)
			{
				int i = vertex * 3;
				appendVertex(vertices, object.exactVertices[i], object.exactVertices[i + 1], object.exactVertices[i + 2],
					Short.toUnsignedInt(object.exactColors[vertex]), centerX, centerY, chunkCenterX, chunkCenterY,
					texturedExactMesh ? LOD_TEXTURED_SURFACE : LOD_CLIFF_EXACT);
				// The material goes into the trailing int. For textured materials (type 2 and up),
				// the uv pair overwrites the colour short (second value) and the uv short (first
				// value), which the shader reads as signed numbers over 256.
				if (object.exactMaterials != null)
				{
					writeVertexMaterial(vertices, object.exactMaterials[vertex], 0, 0);
					if (object.exactUvs != null && (object.exactMaterials[vertex] >>> 16) >= 2)
					{
						vertices.putShort(vertices.position() - VERTEX_BYTES + 6, object.exactUvs[vertex * 2 + 1]);
						vertices.putShort(vertices.position() - VERTEX_BYTES + 18, object.exactUvs[vertex * 2]);
					}
				}
				if (object.exactTransparencies != null)
				{
					// Pack the per-face transparency into the high byte of the vertex's lod field
					int lod = texturedExactMesh ? LOD_TEXTURED_SURFACE : LOD_CLIFF_EXACT;
					// The triangle's transparency (vertex / 3) fills the high byte; a value of 128
					// scales opacity by 1 − 128/255 ≈ 0.5.
					vertices.putShort(vertices.position() - VERTEX_BYTES + 16, (short)
						(lod | Byte.toUnsignedInt(object.exactTransparencies[vertex / 3]) << 8));
				}
			}
		}
	}

	/**
	 * Horizontal quad at topHeight over the footprint, as two triangles.
	 */
	private static void appendTopQuad(ByteBuffer vertices, int x, int y, int width, int depth,
		int topHeight, int color, int centerX, int centerY, int chunkCenterX, int chunkCenterY, int lodRange)
	{
		appendVertex(vertices, x, topHeight, y, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + width, topHeight, y, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + width, topHeight, y + depth, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x, topHeight, y, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + width, topHeight, y + depth, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x, topHeight, y + depth, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
	}

	// Scales an RGB565 color by the given brightness factor
	private static int shadeColor(int color, float factor)
	{
		// Channels are widened to 0–255 (×255/31, ×255/63), scaled, capped at 255 and packed back
		// with rounding. White at 0.84 gives red 214 and a 5-bit value of 26.
		int red = Math.min(255, Math.round(((color >>> 11) & 0x1f) * 8.225806f * factor));
		int green = Math.min(255, Math.round(((color >>> 5) & 0x3f) * 4.047619f * factor));
		int blue = Math.min(255, Math.round((color & 0x1f) * 8.225806f * factor));
		return (((red * 31 + 127) / 255) << 11)
			| (((green * 63 + 127) / 255) << 5)
			| ((blue * 31 + 127) / 255);
	}

	/**
	 * Vertical quad from base to top height between two points, as two triangles sharing the
	 * diagonal from the start's base to the end's top.
	 */
	private static void appendVerticalQuad(ByteBuffer vertices, int fromX, int fromY, int toX, int toY,
		int baseHeight, int topHeight, int color, int centerX, int centerY, int chunkCenterX, int chunkCenterY, int lodRange)
	{
		appendVertex(vertices, fromX, baseHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, baseHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, topHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, fromX, baseHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, topHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, fromX, topHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
	}

	/**
	 * Looks up a wall of the same kind and id at the offset tile, in the chunk that holds it, and
	 * tests the given orientation bit; a missing chunk or wall means no neighbour.
	 */
	private static boolean hasDiagonalWallNeighbor(Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks, int plane,
		KnownTileMemory.RememberedObject object, int orientationBit, int dx, int dy)
	{
		int worldX = object.worldX + dx;
		int worldY = object.worldY + dy;
		KnownTileMemory.ObjectChunkData chunk = objectChunks.get(KnownTileMemory.chunkKeyForWorld(worldX, worldY, plane));
		if (chunk == null)
		{
			return false;
		}

		KnownTileMemory.RememberedObject neighbor = chunk.get(
			KnownTileMemory.RememberedObject.identity(KnownTileMemory.RememberedObject.KIND_WALL, object.id,
				worldX, worldY));
		return neighbor != null && (((neighbor.orientationA | neighbor.orientationB) & orientationBit) != 0);
	}

	private static void appendDiagonalWallQuad(ByteBuffer vertices, int fromX, int fromY, int toX, int toY,
		int baseHeight, int topHeight, int color, int centerX, int centerY, int chunkCenterX, int chunkCenterY,
		boolean extendStart, boolean extendEnd, int lodRange)
	{
		// Extensions push the ends 32 local units (a quarter tile) further along the diagonal, so
		// neighbouring diagonals overlap; for bit 0x10 with a start neighbour, (0, 64) becomes
		// (−32, 32).
		int directionX = Integer.signum(toX - fromX);
		int directionY = Integer.signum(toY - fromY);
		int overlap = 32;
		if (extendStart)
		{
			fromX -= directionX * overlap;
			fromY -= directionY * overlap;
		}
		if (extendEnd)
		{
			toX += directionX * overlap;
			toY += directionY * overlap;
		}
		appendVertex(vertices, fromX, baseHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, baseHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, topHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, fromX, baseHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, topHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, fromX, topHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
	}

	private static void appendQuad(ByteBuffer vertices, int x, int y, int size, int color, int[] heights,
		int originX, int originY, int chunkCenterX, int chunkCenterY, int lodRange)
	{
		// Two triangles split along corners 0 and 2. Heights are per corner: 0 at (x, y), 1 at (x
		// + size, y), 2 at (x + size, y + size), 3 at (x, y + size).
		appendVertex(vertices, x, heights[0], y, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + size, heights[1], y, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + size, heights[2], y + size, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x, heights[0], y, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + size, heights[2], y + size, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x, heights[3], y + size, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
	}

	// Fans triangles from the square's middle to every grid point along its border
	private static void appendReducedTerrain(ByteBuffer vertices, int x, int y, int size, int color,
		Map<Integer, KnownTileMemory.ChunkData> chunks, int plane, int originX, int originY,
		int chunkCenterX, int chunkCenterY, int lodRange)
	{
		// Starting at (x, y) and walking east, north, west and south along the border, each step
		// emits the triangle centre, previous point, next point; size 64 gives 256 triangles.
		// Border points take the exact corner height of a known adjacent tile where one exists.
		int midX = x + size / 2;
		int midY = y + size / 2;
		int midHeight = terrainGridHeight(chunks, plane, midX, midY);
		int previousX = x;
		int previousY = y;
		int previousHeight = terrainGridHeight(chunks, plane, x, y);

		for (int edge = 0; edge < 4; edge++)
		{
			for (int step = 1; step <= size; step++)
			{
				int nextX = edge == 0 ? x + step
					: edge == 1 ? x + size
					: edge == 2 ? x + size - step
					: x;
				int nextY = edge == 0 ? y
					: edge == 1 ? y + step
					: edge == 2 ? y + size
					: y + size - step;
				int nextHeight = terrainGridHeight(chunks, plane, nextX, nextY);

				appendVertex(vertices, midX, midHeight, midY, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
				appendVertex(vertices, previousX, previousHeight, previousY, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
				appendVertex(vertices, nextX, nextHeight, nextY, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);

				previousX = nextX;
				previousY = nextY;
				previousHeight = nextHeight;
			}
		}
	}

	// Uses an exact corner height of an adjacent known tile, otherwise the average height of the neighbouring chunks
	static int terrainGridHeight(Map<Integer, KnownTileMemory.ChunkData> chunks, int plane, int vertexX, int vertexY)
	{
		long heightSum = 0;
		long heightSamples = 0;
		for (int tileOffsetY = -1; tileOffsetY <= 0; tileOffsetY++)
		{
			for (int tileOffsetX = -1; tileOffsetX <= 0; tileOffsetX++)
			{
				int worldX = vertexX + tileOffsetX;
				int worldY = vertexY + tileOffsetY;
				if (!KnownTileMemory.isSupportedWorldCoordinates(worldX, worldY, plane))
				{
					continue;
				}

				KnownTileMemory.ChunkData chunk = chunks.get(KnownTileMemory.chunkKeyForWorld(worldX, worldY, plane));
				if (chunk == null)
				{
					continue;
				}

				int index = KnownTileMemory.tileIndex(worldX, worldY);
				if (chunk.isKnown(index) && chunk.hasHeights(index))
				{
					// The vertex is corner 2 of the tile to its south-west, corner 3 of the
					// south-east tile, corner 1 of the north-west tile and corner 0 of its own
					// tile; the first known tile with heights answers.
					int corner = tileOffsetY < 0 ? (tileOffsetX < 0 ? 2 : 3)
						: (tileOffsetX < 0 ? 1 : 0);
					return chunk.heightAt(index, corner);
				}

				heightSum += chunk.heightTotal();
				heightSamples += chunk.heightValueCount();
			}
		}

		// With no known tile at the vertex, the result is the average of the visited chunks'
		// height totals (a chunk reached from several tiles counts several times), or 0 when there
		// are none.
		return heightSamples == 0 ? 0 : (int) (heightSum / heightSamples);
	}

	static void appendTerrainSurface(ByteBuffer vertices, int x, int y, int color, int[] heights,
		short[] surfaceTriangles, int originX, int originY, int chunkCenterX, int chunkCenterY)
	{
		appendTerrainSurface(vertices, x, y, color, heights, surfaceTriangles, null, originX, originY,
			chunkCenterX, chunkCenterY);
	}

	static void appendTerrainSurface(ByteBuffer vertices, int x, int y, int color, int[] heights,
		short[] surfaceTriangles, KnownTileTerrainMaterial terrainMaterial, int originX, int originY,
		int chunkCenterX, int chunkCenterY)
	{
		// No surface data: a flat-coloured one-tile quad in world tiles (kind 0) using the four
		// corner heights.
		if (surfaceTriangles == null)
		{
			appendQuad(vertices, x, y, 1, color, heights, originX, originY,
				chunkCenterX, chunkCenterY, LOD_TILE);
			return;
		}

		// Four entries are per-corner colors of a flat tile, drawn as two triangles
		if (surfaceTriangles.length == 4)
		{
			// Two triangles (2, 3, 1) and (0, 1, 3), split along the 1–3 diagonal; corners 1 and 2
			// sit 128 units east and corners 2 and 3 128 units north. heights must hold four
			// entries here.
			int[] cornerVertices = new int[] { 2, 3, 1, 0, 1, 3 };
			for (int cornerVertex : cornerVertices)
			{
				// Offsets are local units from the chunk centre passed in as originX/originY; a
				// tile 10 west of the centre gives −1280.
				int worldX = x * 128
					+ ((cornerVertex == 1 || cornerVertex == 2) ? 128 : 0)
					- originX * 128;
				int worldY = y * 128 + (cornerVertex >= 2 ? 128 : 0)
					- originY * 128;
				appendVertex(vertices, worldX, heights[cornerVertex], worldY,
					Short.toUnsignedInt(surfaceTriangles[cornerVertex]), originX, originY, chunkCenterX, chunkCenterY,
					LOD_TERRAIN_SURFACE);
				if (terrainMaterial != null)
				{
					writeVertexMaterial(vertices, terrainMaterial.packedAt(cornerVertex, 0),
						cornerVertex == 1 || cornerVertex == 2 ? 128 : 0,
						cornerVertex >= 2 ? 128 : 0);
				}
			}
			return;
		}

		// Otherwise the surface holds (x, height, y, color) per vertex
		int minNativeX = terrainSurfaceOffset(surfaceTriangles, 0);
		int minNativeY = terrainSurfaceOffset(surfaceTriangles, 2);
		// Each vertex takes four shorts: x, height, y, colour. x and y are shifted into the tile
		// by the offsets found above.
		for (int vertex = 0; vertex < surfaceTriangles.length; vertex += 4)
		{
			int localX = surfaceTriangles[vertex] - minNativeX;
			int localY = surfaceTriangles[vertex + 2] - minNativeY;
			appendVertex(vertices, (x - originX) * 128 + localX,
				surfaceTriangles[vertex + 1],
				(y - originY) * 128 + localY,
				Short.toUnsignedInt(surfaceTriangles[vertex + 3]), originX, originY, chunkCenterX, chunkCenterY, LOD_TERRAIN_SURFACE);
			if (terrainMaterial != null)
			{
				// The material index is per vertex (vertex / 4) and per triangle (vertex / 12).
				writeVertexMaterial(vertices, terrainMaterial.packedAt(vertex / 4, vertex / 12), localX, localY);
			}
		}
	}

	/**
	 * Returns the 128-aligned base to subtract when a tile's coordinates on one axis are absolute.
	 * Values within 0–128 need none, and 3840–3968 give 3840; a span that does not fit one aligned
	 * 128 window gives 0.
	 */
	static int terrainSurfaceOffset(short[] surfaceTriangles, int axis)
	{
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (int i = axis; i < surfaceTriangles.length; i += 4)
		{
			min = Math.min(min, surfaceTriangles[i]);
			max = Math.max(max, surfaceTriangles[i]);
		}

		if (min >= 0 && max <= 128)
		{
			return 0;
		}

		int shiftedMin = Math.floorDiv(min, 128)
			* 128;
		return max <= shiftedMin + 128 ? shiftedMin : 0;
	}

	// Overwrites the trailing material fields of the most recently appended vertex
	private static void writeVertexMaterial(ByteBuffer vertices, int material, int sourceX, int sourceY)
	{
		// The uv short sits 6 bytes before the end of the last vertex and the material int 4 bytes
		// before it. uv keeps only the low byte of each coordinate and the shader divides by 128,
		// so 128 maps to 1.0.
		vertices.putShort(vertices.position() - 6, (short)
			((sourceX & 0xff) | ((sourceY & 0xff) << 8)));
		vertices.putInt(vertices.position() - 4, material);
	}

	// Each vertex takes 24 bytes: ten shorts followed by an int material
	private static void appendVertex(ByteBuffer vertices, int x, int y, int z, int color, int originX, int originY,
		int chunkCenterX, int chunkCenterY, int lodRange)
	{
		// Positions and centres saturate at the short range instead of wrapping; colour and lod
		// are written raw. The uv short and material int start at 0 and may be overwritten
		// afterwards.
		vertices.putShort(toShort(x));
		vertices.putShort(toShort(y));
		vertices.putShort(toShort(z));
		vertices.putShort((short) color);
		vertices.putShort(toShort(originX));
		vertices.putShort(toShort(originY));
		vertices.putShort(toShort(chunkCenterX));
		vertices.putShort(toShort(chunkCenterY));
		vertices.putShort((short) lodRange);
		vertices.putShort((short) 0);
		vertices.putInt(0);
	}

	private static short toShort(int value)
	{
		// Saturating cast: 40000 becomes 32767 and −40000 becomes −32768.
		return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
	}

	// Returns the scene's world origin packed as (x << 32 | y)
	private static long nativeSceneOrigin(Scene scene, Player player, int plane)
	{
		// Prefers deriving the origin from the tile under the player: its world location minus its
		// scene location. Scene tile indices are the local position >> 7, at 128 units per tile.
		LocalPoint playerLocation = player != null ? player.getLocalLocation() : null;
		Tile[][][] groundTiles = scene.getTiles();
		boolean playerInScene = player != null
			&& player.getWorldView() != null
			&& player.getWorldView().getId() == scene.getWorldViewId();
		if (playerInScene
			&& playerLocation != null
			&& groundTiles != null
			&& plane >= 0
			&& plane < groundTiles.length
			&& groundTiles[plane] != null)
		{
			int tileX = playerLocation.getX() >> 7;
			int tileY = playerLocation.getY() >> 7;
			if (tileX >= 0
				&& tileX < groundTiles[plane].length
				&& groundTiles[plane][tileX] != null
				&& tileY >= 0
				&& tileY < groundTiles[plane][tileX].length)
			{
				Tile playerSceneTile = groundTiles[plane][tileX][tileY];
				if (playerSceneTile != null)
				{
					WorldPoint playerWorld = playerSceneTile.getWorldLocation();
					Point playerScene = playerSceneTile.getSceneLocation();
					if (playerWorld != null && playerScene != null)
					{
						// A player at world x 3222 on scene tile 52 gives origin x 3170.
						int nativeOriginX = playerWorld.getX() - playerScene.getX();
						int nativeOriginY = playerWorld.getY() - playerScene.getY();
						return ((long) nativeOriginX << 32) | (nativeOriginY & 0xffffffffL);
					}
				}
			}
		}

		// Falls back to the scene base when the player is not in this scene or the tile is
		// unavailable.
		return ((long) scene.getBaseX() << 32) | (scene.getBaseY() & 0xffffffffL);
	}

	/**
	 * Tiles per axis of the extended buffer, else of the normal one, never below 104.
	 */
	private static int nativeSceneSize(Scene scene, int plane)
	{
		Tile[][][] tiles = scene.getExtendedTiles();
		if (tiles == null || plane < 0 || plane >= tiles.length || tiles[plane] == null)
		{
			tiles = scene.getTiles();
		}

		if (tiles == null || plane < 0 || plane >= tiles.length || tiles[plane] == null)
		{
			return Perspective.SCENE_SIZE;
		}

		return Math.max(Perspective.SCENE_SIZE, tiles[plane].length);
	}

	/**
	 * Draws a white box of lines around the area within draw distance of the camera with this
	 * class's program, and saves the projection and bounds for the Java2D diagnostic. It needs the
	 * world program bound, borrows that program's projection and brightness, and restores the
	 * state it saved.
	 */
	private void drawGpuBoundaryFrame(Scene scene, float cameraX, float cameraZ)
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

		Player player = client.getLocalPlayer();
		WorldView worldView = player == null ? null : player.getWorldView();
		if (player == null || worldView == null)
		{
			return;
		}

		int plane = worldView.getPlane();
		long sceneOrigin = nativeSceneOrigin(scene, player, plane);
		int originX = (int) (sceneOrigin >> 32);
		int originY = (int) sceneOrigin;
		int drawDistance = Math.max(0, scene.getDrawDistance());
		int expandedChunks = Math.max(0, client.getExpandedMapLoading());
		// Scene-unit bounds of the extended area pulled in one tile; with no expanded chunks, 128
		// to 13184.
		int minSceneUnit = (-expandedChunks * 8 + 1) * 128;
		int maxSceneUnit = (Perspective.SCENE_SIZE + expandedChunks * 8 - 1) * 128;
		int west = Math.max(minSceneUnit, Math.round(cameraX - drawDistance * 128));
		int east = Math.min(maxSceneUnit, Math.round(cameraX + drawDistance * 128));
		int south = Math.max(minSceneUnit, Math.round(cameraZ - drawDistance * 128));
		int north = Math.min(maxSceneUnit, Math.round(cameraZ + drawDistance * 128));
		if (east <= west || north <= south)
		{
			return;
		}

		// 12 lines × 2 vertices × 24 bytes = 576.
		ByteBuffer vertices = BufferUtils.createByteBuffer(576)
			.order(ByteOrder.nativeOrder());
		appendBoundaryLine(vertices, west, GPU_BOUNDARY_FRAME_BOTTOM, south, east, GPU_BOUNDARY_FRAME_BOTTOM, south, originX, originY);
		appendBoundaryLine(vertices, east, GPU_BOUNDARY_FRAME_BOTTOM, south, east, GPU_BOUNDARY_FRAME_BOTTOM, north, originX, originY);
		appendBoundaryLine(vertices, east, GPU_BOUNDARY_FRAME_BOTTOM, north, west, GPU_BOUNDARY_FRAME_BOTTOM, north, originX, originY);
		appendBoundaryLine(vertices, west, GPU_BOUNDARY_FRAME_BOTTOM, north, west, GPU_BOUNDARY_FRAME_BOTTOM, south, originX, originY);
		appendBoundaryLine(vertices, west, GPU_BOUNDARY_FRAME_TOP, south, east, GPU_BOUNDARY_FRAME_TOP, south, originX, originY);
		appendBoundaryLine(vertices, east, GPU_BOUNDARY_FRAME_TOP, south, east, GPU_BOUNDARY_FRAME_TOP, north, originX, originY);
		appendBoundaryLine(vertices, east, GPU_BOUNDARY_FRAME_TOP, north, west, GPU_BOUNDARY_FRAME_TOP, north, originX, originY);
		appendBoundaryLine(vertices, west, GPU_BOUNDARY_FRAME_TOP, north, west, GPU_BOUNDARY_FRAME_TOP, south, originX, originY);
		appendBoundaryLine(vertices, west, GPU_BOUNDARY_FRAME_BOTTOM, south, west, GPU_BOUNDARY_FRAME_TOP, south, originX, originY);
		appendBoundaryLine(vertices, east, GPU_BOUNDARY_FRAME_BOTTOM, south, east, GPU_BOUNDARY_FRAME_TOP, south, originX, originY);
		appendBoundaryLine(vertices, east, GPU_BOUNDARY_FRAME_BOTTOM, north, east, GPU_BOUNDARY_FRAME_TOP, north, originX, originY);
		appendBoundaryLine(vertices, west, GPU_BOUNDARY_FRAME_BOTTOM, north, west, GPU_BOUNDARY_FRAME_TOP, north, originX, originY);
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
			// The player uniform is the camera position in scene tiles.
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
			// Line width is capped by the maximum of the driver's aliased range.
			GL30C.glLineWidth(Math.min(3f, lineWidths.get(1)));
			GL30C.glDrawArrays(GL30C.GL_LINES, 0, 24);
		}
		finally
		{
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
		// Colour 65535 sets every RGB565 bit; the fragment shader outputs white for kind 7
		// regardless.
		appendVertex(buffer, x1, y1, z1, 65535, originX, originY, 0, 0, LOD_BOUNDARY_FRAME);
		appendVertex(buffer, x2, y2, z2, 65535, originX, originY, 0, 0, LOD_BOUNDARY_FRAME);
	}

	/**
	 * Draws all uploaded regions, then the ocean and exploration fog, with this class's program in
	 * the middle of the GPU plugin's frame. It must run while the plugin's world program is bound,
	 * copies that program's projection and brightness, uploads per-frame uniforms, and restores
	 * the GL state it saved.
	 */
	private void drawGpuMesh(
		Scene scene,
		WorldPoint playerLocation,
		int sceneOriginX,
		int sceneOriginY,
		BoundaryZoneFrame zoneFrame
	)
	{
		int worldProgram = GL30C.glGetInteger(GL30C.GL_CURRENT_PROGRAM);
		// Returns when no program is bound or when this class's own program is current.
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

		// Saved state: program, VAO, array buffer, depth function and mask, cull, blend and its
		// factors, polygon offset and colour mask.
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
			// Native materials bind after this program is in use and are released first in
			// finally.
			nativeMaterials.begin(worldProgram, gpuProgram);
			GL30C.glUniform2f(gpuOriginLocation, sceneOriginX, sceneOriginY);
			GL30C.glUniform2f(
				gpuPlayerLocation,
				playerLocation.getX(),
				playerLocation.getY()
			);
			// Zone index 0 begins zoneOffset × 8 tiles before the scene origin, the same
			// convention edges() uses when it subtracts zoneOffset.
			GL30C.glUniform2i(
				gpuNativeZoneBaseLocation,
				sceneOriginX - zoneFrame.zoneOffset * 8,
				sceneOriginY - zoneFrame.zoneOffset * 8
			);
			gpuNativeZoneMask.clear();
			gpuNativeZoneMask.put(zoneFrame.zoneMask);
			gpuNativeZoneMask.flip();
			GL30C.glUniform1uiv(gpuNativeZoneMaskLocation, gpuNativeZoneMask);

			// A zero draw distance falls back to 25 tiles.
			int drawDistance = Math.max(0, scene.getDrawDistance());
			if (drawDistance <= 0)
			{
				drawDistance = 25;
			}
			int expandedChunks = Math.max(0, client.getExpandedMapLoading());
			// Scene tiles kept one tile inside the extended area: 1 to 103 with no expanded
			// chunks, −39 to 143 with five.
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
			// Camera tile 52 with draw distance 25 gives 27–77, which is then shifted by the
			// origin into world tiles.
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
			int mediumDistance = Math.max(
				nearDistance + 1,
				Math.min(6000, config.knownTileMediumDistance())
			);
			// Uploaded squared because the shader compares against dot products; 40 becomes 1600.
			GL30C.glUniform1f(gpuNearDistanceLocation, (float) nearDistance * nearDistance);
			GL30C.glUniform1f(gpuMediumDistanceLocation, (float) mediumDistance * mediumDistance);
			// Object-suppression distance, squared; 0 = never thin (-1 sentinel disables the branch).
			int objectDetailDistance = Math.max(0, Math.min(2000, config.knownTileObjectDetailDistance()));
			// With −1, every objectDistance is larger: kinds 3 and 11 always show and kind 12
			// never does.
			float objectDetailDistanceSquared = objectDetailDistance == 0
				? -1f
				: (float) objectDetailDistance * objectDetailDistance;
			GL30C.glUniform1f(gpuObjectDetailDistanceLocation, objectDetailDistanceSquared);
			GL30C.glUniform1i(gpuObjectsEnabledLocation, config.distantGielinorObjects() ? 1 : 0);

			// Animation clock for this frame.
			float currentTime = getCurrentTimeSeconds();
			GL30C.glUniform1f(gpuCurrentTimeLocation, currentTime);

			// Block size 0 turns the rise-in off in the shader; values over 64 are capped.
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
				// Percentage setting mapped to 0.1–0.95; 5 becomes 0.1.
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
			// Fragments pass only with a greater depth value than the stored one, and they write
			// depth.
			GL30C.glDepthFunc(GL30C.GL_GREATER);
			GL30C.glEnable(GL30C.GL_POLYGON_OFFSET_FILL);
			// Units of −1 lower this mesh's depth slightly, so under GL_GREATER it loses ties with
			// coplanar fragments already drawn.
			GL30C.glPolygonOffset(0f, -1f);
			GL30C.glDepthMask(true);
			GL30C.glColorMask(true, true, true, true);
			for (GpuMeshRegion region : regionsToDraw)
			{
				// Resolve finished wipe-ins lazily so the stored start time returns
				// to the "static" sentinel.
				if (region.startTimeSeconds >= 0f)
				{
					if (blockSize <= 0)
					{
						region.startTimeSeconds = -1f;
					}
					else
					{
						float regionDist = (float) Math.sqrt(
							regionDistanceSquared(region.regionKey, playerLocation)
						);
						// A region 300 tiles away with start 2.0 s and block 8 finishes after 2.0
						// + 300 × 0.0042 + 1.7 + 1.0 = 5.96 s and draws as static afterwards.
						float regionFinish = region.startTimeSeconds
							+ regionDist * animStepDelay + animDuration + 1.0f;
						if (currentTime > regionFinish)
						{
							region.startTimeSeconds = -1f;
						}
					}
				}

				// Each region sends its own start time; −1 makes the shader skip the animation.
				GL30C.glUniform1f(gpuRegionStartTimeLocation, region.startTimeSeconds);
				GL30C.glBindVertexArray(region.vertexArray);
				GL30C.glDrawArrays(GL30C.GL_TRIANGLES, 0, region.vertexCount);
			}

			// Ocean and fog of war are drawn only inside the area tested by isSurfaceLocation.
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

	/**
	 * Plane 0 inside a fixed tile rectangle, x 500–4500 and y 500–5500; null is not surface.
	 */
	private static boolean isSurfaceLocation(WorldPoint point)
	{
		if (point == null)
		{
			return false;
		}

		int y = point.getY();
		int x = point.getX();
		return
			point.getPlane() == 0
			&& y >= 500
			&& y <= 5500
			&& x >= 500
			&& x <= 4500;
	}

	/**
	 * Deletes the fog mesh and texture if a context is current and forgets them either way.
	 */
	private void clearExplorationFog()
	{
		try
		{
			if (GL.getCapabilities() != null)
			{
				if (gpuExplorationFogMesh != null)
				{
					GL30C.glDeleteBuffers(gpuExplorationFogMesh.vertexBuffer);
					GL30C.glDeleteVertexArrays(gpuExplorationFogMesh.vertexArray);
				}
				if (gpuExplorationFogTexture != 0)
				{
					GL30C.glDeleteTextures(gpuExplorationFogTexture);
				}
			}
		}
		catch (Throwable ignored)
		{
		}
		gpuExplorationFogMesh = null;
		gpuExplorationFogTexture = 0;
		uploadedExplorationMask = null;
	}

	/**
	 * Uploads the exploration mask to an R8 texture on unit 2 when it changed, builds the fog mesh
	 * once, and draws it without depth writes. Pixel-store settings, pixel unpack buffer, sampler
	 * and texture bindings are restored here; depth mask and polygon offset are restored by
	 * drawGpuMesh's finally.
	 */
	private void drawExplorationFog()
	{
		var mask = explorationFog.mask();
		if (mask == null)
		{
			return;
		}

		int previousActiveTexture = GL30C.glGetInteger(GL30C.GL_ACTIVE_TEXTURE);
		// Unit 2 matches the explorationMask sampler uniform set in ensureGpuResources.
		GL30C.glActiveTexture(GL30C.GL_TEXTURE2);
		int previousTexture = GL30C.glGetInteger(GL30C.GL_TEXTURE_BINDING_2D);
		int previousUnpackAlignment = GL30C.glGetInteger(GL30C.GL_UNPACK_ALIGNMENT);
		int previousUnpackRowLength = GL30C.glGetInteger(GL30C.GL_UNPACK_ROW_LENGTH);
		int previousUnpackBuffer = GL30C.glGetInteger(GL30C.GL_PIXEL_UNPACK_BUFFER_BINDING);
		int previousSampler = GL30C.glGetInteger(GL33C.GL_SAMPLER_BINDING);
		try
		{
			// No sampler object on unit 2, so the texture's own filtering applies; no pixel unpack
			// buffer, so uploads read from client memory; row length 0 means tightly packed rows.
			GL33C.glBindSampler(2, 0);
			GL30C.glBindBuffer(GL30C.GL_PIXEL_UNPACK_BUFFER, 0);
			GL30C.glPixelStorei(GL30C.GL_UNPACK_ROW_LENGTH, 0);
			if (gpuExplorationFogTexture == 0)
			{
				gpuExplorationFogTexture = GL30C.glGenTextures();
				GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, gpuExplorationFogTexture);
				GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MIN_FILTER, GL30C.GL_LINEAR);
				GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MAG_FILTER, GL30C.GL_LINEAR);
				// Clamping to the border returns the default border value (zero) outside the map,
				// which reads as no fog and is discarded.
				GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_WRAP_S, GL30C.GL_CLAMP_TO_BORDER);
				GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_WRAP_T, GL30C.GL_CLAMP_TO_BORDER);
			}
			GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, gpuExplorationFogTexture);
			// Alignment 1 because R8 rows may have any byte length.
			GL30C.glPixelStorei(GL30C.GL_UNPACK_ALIGNMENT, 1);
			if (mask != uploadedExplorationMask)
			{
				// Upload only the changed patches when the texture holds the mask they were based on
				if (uploadedExplorationMask == null || uploadedExplorationMask.version != mask.baseVersion)
				{
					// Full upload when nothing has been uploaded yet or the mask was built on a
					// different version than the one in the texture.
					ByteBuffer pixels = BufferUtils.createByteBuffer(mask.alpha.length);
					pixels.put(mask.alpha).flip();
					GL30C.glTexImage2D(
						GL30C.GL_TEXTURE_2D,
						0,
						GL30C.GL_R8,
						KnownTileFogOfWar.MAP_SIZE,
						KnownTileFogOfWar.MAP_SIZE,
						0,
						GL30C.GL_RED,
						GL30C.GL_UNSIGNED_BYTE,
						pixels
					);
				}
				else
				{
					// Each patch is 16 × 16 one-byte texels, 256 bytes, copied into place.
					ByteBuffer pixels = BufferUtils.createByteBuffer(256);
					for (KnownTileFogOfWar.Patch patch : mask.patches)
					{
						pixels.clear();
						pixels.put(patch.alpha).flip();
						GL30C.glTexSubImage2D(
							GL30C.GL_TEXTURE_2D,
							0,
							patch.x,
							patch.y,
							16,
							16,
							GL30C.GL_RED,
							GL30C.GL_UNSIGNED_BYTE,
							pixels
						);
					}
				}
				uploadedExplorationMask = mask;
			}

			if (gpuExplorationFogMesh == null)
			{
				gpuExplorationFogMesh = createGpuMeshRegion(Long.MIN_VALUE);
				// Four stacked fog layers at different heights, one large quad each.
				ByteBuffer vertices = BufferUtils.createByteBuffer(576).order(ByteOrder.nativeOrder());
				// Four horizontal layers over tiles 0–8192, at heights −1500, −1100, −700 and −350
				// (more negative is higher); 24 vertices fill the 576-byte buffer.
				for (int height : new int[]{-1500, -1100, -700, -350})
				{
					appendQuad(
						vertices,
						0,
						0,
						8192,
						0,
						new int[]{height, height, height, height},
						0,
						0,
						0,
						0,
						LOD_EXPLORATION_FOG
					);
				}
				vertices.flip();
				GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, gpuExplorationFogMesh.vertexBuffer);
				GL30C.glBufferData(GL30C.GL_ARRAY_BUFFER, vertices, GL30C.GL_STATIC_DRAW);
				gpuExplorationFogMesh.vertexCount = 24;
			}

			GL30C.glDisable(GL30C.GL_POLYGON_OFFSET_FILL);
			// Fog layers blend but do not write depth, so they hide neither each other nor
			// anything drawn later; polygon offset is off for them.
			GL30C.glDepthMask(false);
			// No animation for fog.
			GL30C.glUniform1f(gpuRegionStartTimeLocation, -1.0f);
			GL30C.glBindVertexArray(gpuExplorationFogMesh.vertexArray);
			GL30C.glDrawArrays(GL30C.GL_TRIANGLES, 0, gpuExplorationFogMesh.vertexCount);
		}
		finally
		{
			GL30C.glPixelStorei(GL30C.GL_UNPACK_ALIGNMENT, previousUnpackAlignment);
			GL30C.glPixelStorei(GL30C.GL_UNPACK_ROW_LENGTH, previousUnpackRowLength);
			GL30C.glBindBuffer(GL30C.GL_PIXEL_UNPACK_BUFFER, previousUnpackBuffer);
			GL33C.glBindSampler(2, previousSampler);
			GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, previousTexture);
			GL30C.glActiveTexture(previousActiveTexture);
		}
	}

	/**
	 * Rebuilds the ocean when needed and draws it on texture unit 0 with the shore texture; any
	 * failure is logged once and swallowed, so the rest of the frame continues.
	 */
	private void drawGpuOcean(WorldPoint playerLocation)
	{
		try
		{
			ensureGpuOceanMesh(playerLocation);
			if (gpuOceanMesh == null || gpuOceanMesh.vertexCount == 0)
			{
				return;
			}
			GL30C.glUniform1f(gpuRegionStartTimeLocation, -1.0f);
			int previousActiveTexture = GL30C.glGetInteger(GL30C.GL_ACTIVE_TEXTURE);
			GL30C.glActiveTexture(GL30C.GL_TEXTURE0);
			int previousTexture = GL30C.glGetInteger(GL30C.GL_TEXTURE_BINDING_2D);
			// The bounds let the shader turn a world tile into shore texture coordinates.
			if (gpuOceanTexture != 0)
			{
				GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, gpuOceanTexture);
				if (gpuOceanShoreTextureLocation != -1)
				{
					GL30C.glUniform1i(gpuOceanShoreTextureLocation, 0);
				}
				if (gpuOceanBoundsLocation != -1)
				{
					GL30C.glUniform4f(gpuOceanBoundsLocation, oceanMinWorldX, oceanMinWorldY, oceanWidthTiles, oceanHeightTiles);
				}
			}
			GL30C.glBindVertexArray(gpuOceanMesh.vertexArray);
			GL30C.glDrawArrays(GL30C.GL_TRIANGLES, 0, gpuOceanMesh.vertexCount);
			GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, previousTexture);
			GL30C.glActiveTexture(previousActiveTexture);
		}
		catch (Throwable t)
		{
			if (!gpuErrorLogged)
			{
				log.warn("Distant Gielinor ocean draw failed", t);
				gpuErrorLogged = true;
			}
		}
	}

	/**
	 * Builds a 96 × 96 chunk ocean around an anchor that moves only in 8-chunk steps: player x
	 * 3222 is chunk 50, anchor 52, covering chunks 4–100 (tiles 256–6400). The shore texture is
	 * rebuilt over the same area.
	 */
	private void ensureGpuOceanMesh(WorldPoint playerLocation)
	{
		final int renderChunkX = playerLocation.getX() / 64;
		final int renderChunkY = playerLocation.getY() / 64;
		final int anchoredCenterChunkX = (renderChunkX / 8) * 8 + 4;
		final int anchoredCenterChunkY = (renderChunkY / 8) * 8 + 4;

		// The snapshot may be the same map object after chunks were added or evicted,
		// so the chunk count is compared as well.
		Map<Integer, KnownTileMemory.ChunkData> currentChunks = memory.snapshotChunks();
		final int currentChunkCount = currentChunks != null ? currentChunks.size() : 0;

		// Nothing is rebuilt while the anchor, snapshot object and chunk count are unchanged and
		// both GL objects exist.
		if (gpuOceanMesh != null && gpuOceanTexture != 0 && anchoredCenterChunkX == lastOceanCenterChunkX && anchoredCenterChunkY == lastOceanCenterChunkY && currentChunks == lastOceanChunks && currentChunkCount == lastOceanChunkCount)
		{
			return;
		}

		lastOceanCenterChunkX = anchoredCenterChunkX;
		lastOceanCenterChunkY = anchoredCenterChunkY;
		lastOceanChunks = currentChunks;
		lastOceanChunkCount = currentChunkCount;

		final int MEGA_RADIUS = 48;
		int minChunkX = anchoredCenterChunkX - MEGA_RADIUS;
		int maxChunkX = anchoredCenterChunkX + MEGA_RADIUS;
		int minChunkY = anchoredCenterChunkY - MEGA_RADIUS;
		int maxChunkY = anchoredCenterChunkY + MEGA_RADIUS;
		oceanMinWorldX = minChunkX * 64.0f;
		oceanMinWorldY = minChunkY * 64.0f;
		oceanWidthTiles = (maxChunkX - minChunkX) * 64.0f;
		oceanHeightTiles = (maxChunkY - minChunkY) * 64.0f;
		buildOceanShoreTexture(minChunkX, maxChunkX, minChunkY, maxChunkY, currentChunks);

		int spanX = maxChunkX - minChunkX;
		int spanY = maxChunkY - minChunkY;
		int totalQuads = spanX * spanY;
		// 9216 quads, 55296 vertices, 1327104 bytes.
		int totalVertices = totalQuads * 6; // 6 vertices per quad
		int bytes = totalVertices * VERTEX_BYTES;
		ByteBuffer buffer = BufferUtils.createByteBuffer(bytes).order(ByteOrder.nativeOrder());

		// Every quad has flat height 1; waterColor is only the vertex colour, which the ocean
		// branch of the shader does not use.
		int[] oceanHeights = {1, 1, 1, 1};
		int waterColor = 9310;

		for (int cy = minChunkY; cy < maxChunkY; cy++)
		{
			int worldY = cy * 64;
			for (int cx = minChunkX; cx < maxChunkX; cx++)
			{
				int worldX = cx * 64;
				// Each quad's centre (x + 32, y + 32) is its lodCenters; kind 8 is not
				// object-local, so positions are world tiles.
				appendQuad(
					buffer,
					worldX,
					worldY,
					64,
					waterColor,
					oceanHeights,
					worldX + 32,
					worldY + 32,
					worldX + 32,
					worldY + 32,
					LOD_OCEAN
				);
			}
		}

		buffer.flip();

		int previousVertexArray = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
		int previousArrayBuffer = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);

		if (gpuOceanMesh == null) gpuOceanMesh = createGpuMeshRegion(Long.MAX_VALUE);
		GL30C.glBindVertexArray(gpuOceanMesh.vertexArray);
		GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, gpuOceanMesh.vertexBuffer);
		GL30C.glBufferData(GL30C.GL_ARRAY_BUFFER, buffer, GL30C.GL_STATIC_DRAW);

		GL30C.glBindVertexArray(previousVertexArray);
		GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, previousArrayBuffer);

		gpuOceanMesh.vertexCount = totalVertices;
	}

	/**
	 * Builds an RGBA texture with 2 cells per chunk. Cells with water-coloured known tiles seed a
	 * colour, a breadth-first pass copies the nearest seed's colour outward, and alpha rises with
	 * distance from the nearest seed to serve as ocean depth.
	 */
	private void buildOceanShoreTexture(
		int minChunkX,
		int maxChunkX,
		int minChunkY,
		int maxChunkY,
		Map<Integer, KnownTileMemory.ChunkData> chunkMap)
	{
		final int LOW_GRID = 2;
		final int gridW = (maxChunkX - minChunkX) * LOW_GRID;
		final int gridH = (maxChunkY - minChunkY) * LOW_GRID;
		final int totalCells = gridW * gridH;

		final int[] cellColors = new int[totalCells];
		final short[] cellDists = new short[totalCells];
		// 32767 marks unreached cells.
		Arrays.fill(cellDists, (short) 32767);

		// A cell is enqueued only when its distance drops, which in this breadth-first order
		// happens at most once per cell, so totalCells slots are enough.
		final int[] queue = new int[totalCells];
		int head = 0;
		int tail = 0;

		if (chunkMap != null && !chunkMap.isEmpty())
		{
			for (Map.Entry<Integer, KnownTileMemory.ChunkData> entry : chunkMap.entrySet())
			{
				int key = entry.getKey();
				// Plane 0 only; chunks outside the window or without known tiles are skipped.
				if ((key >>> 20) != 0) continue;

				int cx = (key >>> 10) & 0x3FF;
				int cy = key & 0x3FF;

				if (cx < minChunkX || cx >= maxChunkX || cy < minChunkY || cy >= maxChunkY) continue;

				KnownTileMemory.ChunkData chunk = entry.getValue();
				if (chunk == null || chunk.knownTileCount() == 0) continue;

				// Map the chunk's 64x64 tiles onto its cells of the grid
				int baseTx = (cx - minChunkX) * LOW_GRID;
				int baseTy = (cy - minChunkY) * LOW_GRID;

				for (int qy = 0; qy < LOW_GRID; qy++)
				{
					for (int qx = 0; qx < LOW_GRID; qx++)
					{
						int tx = baseTx + qx;
						int ty = baseTy + qy;
						if (tx < 0 || tx >= gridW || ty < 0 || ty >= gridH) continue;

						int cellIdx = ty * gridW + tx;
						long rSum = 0, gSum = 0, bSum = 0;
						int count = 0;

						// Scan the matching block of tiles, every second tile
						int startTileX = (qx * 64) / LOW_GRID;
						int endTileX = ((qx + 1) * 64) / LOW_GRID;
						int startTileY = (qy * 64) / LOW_GRID;
						int endTileY = ((qy + 1) * 64) / LOW_GRID;

						for (int ly = startTileY; ly < endTileY; ly += 2)
						{
							int rowOffset = ly * 64;
							for (int lx = startTileX; lx < endTileX; lx += 2)
							{
								int tIdx = rowOffset + lx;
								if (chunk.isKnown(tIdx))
								{
									int packed = chunk.colorAt(tIdx);
									int r5 = (packed >>> 11) & 0x1F;
									int g6 = (packed >>> 5) & 0x3F;
									int b5 = packed & 0x1F;

									// 5- and 6-bit channels are widened by repeating their top
									// bits: 31 becomes 255 and 16 becomes 132.
									int r = (r5 << 3) | (r5 >>> 2);
									int g = (g6 << 2) | (g6 >>> 4);
									int b = (b5 << 3) | (b5 >>> 2);

									// Only bluish tiles (water) seed the shore colour
									if (b >= r + 8 && b >= g)
									{
										rSum += r; gSum += g; bSum += b; count++;
									}
								}
							}
						}

						// A seed cell stores the average of its watery samples as 0xRRGGBB.
						if (count > 0)
						{
							int avgR = (int)(rSum / count);
							int avgG = (int)(gSum / count);
							int avgB = (int)(bSum / count);
							cellColors[cellIdx] = (avgR << 16) | (avgG << 8) | avgB;
							cellDists[cellIdx] = 0;
							queue[tail++] = cellIdx;
						}
					}
				}
			}
		}

		// Spread the seed colours outwards, recording the distance to the nearest seed
		while (head < tail)
		{
			// Cells are taken in queue order, so distances are exact 4-neighbour step counts to
			// the nearest seed.
			int curr = queue[head++];
			final int cx = curr % gridW;
			final int cy = curr / gridW;
			final int curDist = cellDists[curr];
			final int curCol = cellColors[curr];

			if (cx + 1 < gridW)
			{
				int nidx = curr + 1;
				if (cellDists[nidx] > curDist + 1)
				{
					cellDists[nidx] = (short)(curDist + 1);
					cellColors[nidx] = curCol;
					queue[tail++] = nidx;
				}
			}
			if (cx > 0)
			{
				int nidx = curr - 1;
				if (cellDists[nidx] > curDist + 1)
				{
					cellDists[nidx] = (short)(curDist + 1);
					cellColors[nidx] = curCol;
					queue[tail++] = nidx;
				}
			}
			if (cy + 1 < gridH)
			{
				int nidx = curr + gridW;
				if (cellDists[nidx] > curDist + 1)
				{
					cellDists[nidx] = (short)(curDist + 1);
					cellColors[nidx] = curCol;
					queue[tail++] = nidx;
				}
			}
			if (cy > 0)
			{
				int nidx = curr - gridW;
				if (cellDists[nidx] > curDist + 1)
				{
					cellDists[nidx] = (short)(curDist + 1);
					cellColors[nidx] = curCol;
					queue[tail++] = nidx;
				}
			}
		}

		ByteBuffer texBuffer = BufferUtils.createByteBuffer(totalCells * 4);

		for (int i = 0; i < totalCells; i++)
		{
			int col = cellColors[i];
			if (col == 0) col = 0x505E70; // Default open-water colour

			int r = (col >>> 16) & 0xFF;
			int g = (col >>> 8) & 0xFF;
			int b = col & 0xFF;

			// Alpha is a smoothstep of distance over 18 cells (576 tiles): 9 cells give 0.5 and
			// alpha 128, 18 or more give 255.
			float dist = cellDists[i];
			float norm = Math.min(1.0f, dist / 18.0f);
			float ease = norm * norm * (3.0f - 2.0f * norm);

			// Clamp to the byte range
			int alpha = Math.min(255, Math.max(0, Math.round(ease * 255.0f)));

			texBuffer.put((byte) r);
			texBuffer.put((byte) g);
			texBuffer.put((byte) b);
			texBuffer.put((byte) alpha);
		}
		texBuffer.flip();

		// The upload restores the active unit's previous 2D binding; linear filtering smooths
		// between the 32-tile cells.
		int previousTexture = GL30C.glGetInteger(GL30C.GL_TEXTURE_BINDING_2D);
		if (gpuOceanTexture == 0)
		{
			gpuOceanTexture = GL30C.glGenTextures();
		}
		GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, gpuOceanTexture);
		GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MIN_FILTER, GL30C.GL_LINEAR);
		GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MAG_FILTER, GL30C.GL_LINEAR);
		GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_WRAP_S, GL30C.GL_CLAMP_TO_EDGE);
		GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_WRAP_T, GL30C.GL_CLAMP_TO_EDGE);
		GL30C.glTexImage2D(
			GL30C.GL_TEXTURE_2D,
			0,
			GL30C.GL_RGBA8,
			gridW,
			gridH,
			0,
			GL30C.GL_RGBA,
			GL30C.GL_UNSIGNED_BYTE,
			texBuffer
		);
		GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, previousTexture);
	}

    /**
     * Vertex stage linked by ensureGpuResources. When a region has a start time and animBlockSize
     * is positive, each vertex's anchor (chunk centre for kind 1, region centre for kind 2) is
     * snapped to a block centre and delayed by distance × animStepDelay plus hashed jitter, and
     * objects wait another quarter duration. Progress sets opacity and a height offset depth ×
     * exp(−2.6p) × cos(1.5πp): with block 8 (depth 230), p = 0 is 230 below, p = 1/3 is at the
     * surface, p = 2/3 is about 41 above, and p = 1 settles at 0.
     */
    private static final String MESH_VERTEX_SHADER =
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
     * Fragment stage linked by ensureGpuResources. insideNativeZone turns the world tile into a
     * zone relative to nativeZoneBase (tile / 8) and tests bit zone.x of word zone.y; tile (base +
     * 20, base + 3) is zone (2, 0). The ocean maps the tile centre into oceanBounds to sample the
     * shore texture, adds a moving wave of up to ±0.035 to its depth, and multiplies depth by a
     * 24-tile ramp that is zero inside the native bounds, leaving pure shore colour there.
     * Textured surfaces discard texels whose base-level alpha is below 1.
     */
    private static final String MESH_FRAGMENT_SHADER =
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
        "uniform uint nativeZoneMask[32];\n" +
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
        "  if(zone.x>=32 || zone.y>=32) return false;\n" +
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

    /**
     * Makes sure this class's program exists for the current GL context. On a context change every
     * handle is forgotten without deletion, uniform locations are reset and all mesh requests are
     * cleared so meshes are rebuilt; the program is then compiled, linked and its uniforms located
     * once.
     */
    private void ensureGpuResources() {
        GLCapabilities currentCapabilities = GL.getCapabilities();
        if (gpuCapabilities != currentCapabilities) {
            gpuCapabilities = currentCapabilities;
            gpuProgram = 0;
            gpuMeshRegions.clear();
            gpuBoundaryFrameMesh = null;
            gpuOceanMesh = null;
            gpuExplorationFogMesh = null;
            gpuExplorationFogTexture = 0;
            uploadedExplorationMask = null;
            gpuOceanTexture = 0;
            lastOceanCenterChunkX = Integer.MIN_VALUE;
            lastOceanCenterChunkY = Integer.MIN_VALUE;
            lastOceanChunks = null;
            lastOceanChunkCount = -1;

            gpuWorldProgram = 0;
            gpuWorldProjectionLocation = -1;
            gpuWorldBrightnessLocation = -1;

            gpuProjectionLocation = 0;
            gpuOriginLocation = 0;
            gpuPlayerLocation = 0;
            gpuNearDistanceLocation = 0;
            gpuMediumDistanceLocation = 0;
            gpuObjectDetailDistanceLocation = 0;
            gpuObjectsEnabledLocation = 0;
            gpuNativeSceneBoundsLocation = 0;
            gpuNativeZoneBaseLocation = 0;
            gpuNativeZoneMaskLocation = 0;
            gpuCurrentTimeLocation = -1;
            gpuRegionStartTimeLocation = -1;
            gpuAnimBlockSizeLocation = -1;
            gpuAnimDurationLocation = -1;
            gpuAnimStepDelayLocation = -1;
            gpuAnimStartDepthLocation = -1;

            gpuFogEnabledLocation = -1;
            gpuFogColorLocation = -1;
            gpuFogStartDistanceLocation = -1;
            gpuFogMaxDensityLocation = -1;
            gpuHorizonFadeStartLocation = -1;
            gpuHorizonFadeEndLocation = -1;
            gpuOceanShoreTextureLocation = -1;
            gpuOceanBoundsLocation = -1;

            hasPlayedInitialAnimation = false;
            initialBatchStartTime = -1.0f;
            requestedChunks = null;
            requestedObjectChunks = null;
            gpuMeshPlane = -1;

        gpuMeshInitialized = false; latestRegionRevisions.clear(); readyMeshRegions.clear(); synchronized (meshBuildLock) { pendingMeshRegions.clear(); } gpuRenderFailed = false; gpuErrorLogged = false;
        }
        // Nothing to do when a program exists, or when an earlier failure has not been reset.
        if (gpuProgram != 0 || gpuRenderFailed) return;
        // Bindings are saved around setup, so the host's state is unchanged afterwards.
        int savedVao = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
        int savedArray = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);
        int vertexShader = compileShader(GL30C.GL_VERTEX_SHADER, MESH_VERTEX_SHADER);
        int fragmentShader = compileShader(GL30C.GL_FRAGMENT_SHADER, MESH_FRAGMENT_SHADER);
        gpuProgram = GL30C.glCreateProgram();
        GL30C.glAttachShader(gpuProgram, vertexShader);
        GL30C.glAttachShader(gpuProgram, fragmentShader);
        GL30C.glLinkProgram(gpuProgram);
        GL30C.glDeleteShader(vertexShader);
        GL30C.glDeleteShader(fragmentShader);
        // A link failure deletes the program and throws with the driver's log.
        if (GL30C.glGetProgrami(gpuProgram, GL30C.GL_LINK_STATUS) == 0) {
            String error = GL30C.glGetProgramInfoLog(gpuProgram);
            GL30C.glDeleteProgram(gpuProgram);
            gpuProgram = 0;
            throw new IllegalStateException("Distant Gielinor shader link failed: " + error);
        }
        gpuProjectionLocation = GL30C.glGetUniformLocation(gpuProgram, "worldProjection");
        gpuBrightnessLocation = GL30C.glGetUniformLocation(gpuProgram, "brightness");
        gpuOriginLocation = GL30C.glGetUniformLocation(gpuProgram, "sceneOrigin");
        gpuPlayerLocation = GL30C.glGetUniformLocation(gpuProgram, "playerPosition");
        gpuNearDistanceLocation = GL30C.glGetUniformLocation(gpuProgram, "nearDistanceSquared");
        gpuMediumDistanceLocation = GL30C.glGetUniformLocation(gpuProgram, "mediumDistanceSquared");
        gpuObjectDetailDistanceLocation = GL30C.glGetUniformLocation(gpuProgram, "objectDetailDistanceSquared");
        gpuObjectsEnabledLocation = GL30C.glGetUniformLocation(gpuProgram, "objectsEnabled");
        gpuNativeSceneBoundsLocation = GL30C.glGetUniformLocation(gpuProgram, "nativeSceneBounds");
        gpuNativeZoneBaseLocation = GL30C.glGetUniformLocation(gpuProgram, "nativeZoneBase");
        // Location of the first element; glUniform1uiv fills all 32 words from there.
        gpuNativeZoneMaskLocation = GL30C.glGetUniformLocation(gpuProgram, "nativeZoneMask[0]");
        gpuCurrentTimeLocation = GL30C.glGetUniformLocation(gpuProgram, "currentTime");
        gpuRegionStartTimeLocation = GL30C.glGetUniformLocation(gpuProgram, "regionStartTime");
        gpuAnimBlockSizeLocation = GL30C.glGetUniformLocation(gpuProgram, "animBlockSize");
        gpuAnimDurationLocation = GL30C.glGetUniformLocation(gpuProgram, "animDuration");
        gpuAnimStepDelayLocation = GL30C.glGetUniformLocation(gpuProgram, "animStepDelay");
        gpuAnimStartDepthLocation = GL30C.glGetUniformLocation(gpuProgram, "animStartDepth");
        gpuOceanShoreTextureLocation = GL30C.glGetUniformLocation(gpuProgram, "oceanShoreTexture");
        gpuOceanBoundsLocation = GL30C.glGetUniformLocation(gpuProgram, "oceanBounds");
        gpuFogEnabledLocation = GL30C.glGetUniformLocation(gpuProgram, "fogEnabled");
        gpuFogColorLocation = GL30C.glGetUniformLocation(gpuProgram, "fogColor");
        gpuFogStartDistanceLocation = GL30C.glGetUniformLocation(gpuProgram, "fogStartDistance");
        gpuFogMaxDensityLocation = GL30C.glGetUniformLocation(gpuProgram, "fogMaxDensity");
        gpuHorizonFadeStartLocation = GL30C.glGetUniformLocation(gpuProgram, "horizonFadeStart");
        gpuHorizonFadeEndLocation = GL30C.glGetUniformLocation(gpuProgram, "horizonFadeEnd");
        // Sampler uniforms are fixed once: native textures on unit 1 and the exploration mask on
        // unit 2. The ocean sampler is set to unit 0 at draw time.
        int savedProgram = GL30C.glGetInteger(GL30C.GL_CURRENT_PROGRAM);
        GL30C.glUseProgram(gpuProgram);
        GL30C.glUniform1i(GL30C.glGetUniformLocation(gpuProgram, "nativeTextures"), 1);
        GL30C.glUniform1i(GL30C.glGetUniformLocation(gpuProgram, "explorationMask"), 2);
        GL30C.glUseProgram(savedProgram);
        GL30C.glBindVertexArray(savedVao);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, savedArray);
    }

	/**
	 * Compiles one shader stage; a failure deletes the shader and throws with the compile log.
	 */
	static int compileShader(int type, String source)
	{
		int shader = GL30C.glCreateShader(type);
		GL30C.glShaderSource(shader, source);
		GL30C.glCompileShader(shader);

		if (GL30C.glGetShaderi(shader, GL30C.GL_COMPILE_STATUS) != GL30C.GL_TRUE)
		{
			String error = GL30C.glGetShaderInfoLog(shader);
			GL30C.glDeleteShader(shader);
			throw new IllegalStateException("Distant Gielinor shader compile failed: " + error);
		}

		return shader;
	}

	private static void setEnabled(int capability, boolean enabled)
	{
		if (enabled)
		{
			GL30C.glEnable(capability);
		}
		else
		{
			GL30C.glDisable(capability);
		}
	}

	/**
	 * Sums the colour and height totals of a region's known chunks and picks up exact heights at
	 * the region's four outer corners.
	 */
	private static final class CoarseAccumulator
	{
		private final int worldX;
		private final int worldY;
		private final int[] cornerHeights = new int[4];
		private final boolean[] cornerHeightsKnown = new boolean[4];
		private long red;
		private long green;
		private long blue;
		private long count;
		private long heightSum;
		private long heightCount;

		private CoarseAccumulator(int worldX, int worldY)
		{
			this.worldX = worldX;
			this.worldY = worldY;
		}

		private void add(KnownTileMemory.ChunkData chunk, int chunkX, int chunkY)
		{
			red += chunk.redTotal();
			green += chunk.greenTotal();
			blue += chunk.blueTotal();
			count += chunk.knownTileCount();
			heightSum += chunk.heightTotal();
			heightCount += chunk.heightValueCount();

			// Corner 0 comes from tile 0 of the south-west chunk, the chunk at the region origin.
			if (chunk.hasHeights(0) && chunkX == worldX && chunkY == worldY)
			{
				setCorner(0, chunk.heightAt(0, 0));
			}

			// Corner tile indices inside a 64x64 chunk
			int bottomRightIndex = 63;
			// Index 4032 is tile (0, 63) and 4095 is (63, 63). Corner 1 comes from the south-east
			// chunk's (63, 0), corner 2 from the north-east chunk's (63, 63), and corner 3 from
			// the north-west chunk's (0, 63).
			int topLeftIndex = 64 * bottomRightIndex;
			int topRightIndex = 4095;
			if (chunk.hasHeights(bottomRightIndex) && chunkX == worldX + (64 * 2) - 64 && chunkY == worldY)
			{
				setCorner(1, chunk.heightAt(bottomRightIndex, 1));
			}

			if (chunk.hasHeights(topRightIndex) && chunkX == worldX + (64 * 2) - 64 &&
				chunkY == worldY + (64 * 2) - 64)
			{
				setCorner(2, chunk.heightAt(topRightIndex, 2));
			}

			if (chunk.hasHeights(topLeftIndex) && chunkX == worldX && chunkY == worldY + (64 * 2) - 64)
			{
				setCorner(3, chunk.heightAt(topLeftIndex, 3));
			}
		}

		private void setCorner(int index, int height)
		{
			cornerHeights[index] = height;
			cornerHeightsKnown[index] = true;
		}

		/**
		 * Average colour over all known tiles, converted to RGB565; corners without an exact
		 * height take the average height. Returns null when there are no known tiles.
		 */
		private CoarseChunk toChunk()
		{
			if (count == 0)
			{
				return null;
			}

			int rgb = (int) (red / count) << 16
				| (int) (green / count) << 8
				| (int) (blue / count);
			int averageHeight = heightCount == 0 ? 0 : (int) (heightSum / heightCount);
			for (int i = 0; i < cornerHeights.length; i++)
			{
				if (!cornerHeightsKnown[i])
				{
					cornerHeights[i] = averageHeight;
				}
			}
			return new CoarseChunk(worldX, worldY, Short.toUnsignedInt(KnownTileMemory.rgb565(rgb)), cornerHeights);
		}
	}
}
