package com.example.essentialsplus.helpers;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import net.runelite.client.ui.overlay.Overlay;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL30C;
import org.lwjgl.opengl.GLCapabilities;

public class KnownTileOverlay extends Overlay {
    /**
     * Packs per-vertex data for every distant mesh kind. The low byte of packedLodType selects the
     * kind and the high byte fades it: a high byte of 255 gives opacity 0, and 0 leaves it opaque.
     * Vertices that fail the distance test are moved to (2,2,2,1), outside the clip volume, so
     * their triangles are clipped without a branch per primitive.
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
     * Shades the distant meshes. Fragments whose tile falls in a set bit of nativeZoneMask are
     * discarded, so these meshes never draw over the area the native scene already covers. Kind 7
     * is exempt from that test and writes plain white.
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
     * Guards pendingMeshRegions, which is shared with the thread that builds meshes.
     */
    private final Object meshBuildLock = new Object();
    /**
     * Keyed by region. The linked map keeps requests in the order they were made, and requesting a
     * region again replaces its entry instead of adding a duplicate.
     */
    private final Map<Long, MeshRegionRequest> pendingMeshRegions = new LinkedHashMap<>();
    /**
     * Holds at most two built regions waiting for upload. A full queue stops the builder from
     * running far ahead of the render thread.
     */
    private final BlockingQueue<MeshRegionData> readyMeshRegions = new ArrayBlockingQueue<>(2);
    /**
     * The newest revision requested per region. A built region whose revision is older than this
     * can be recognised as stale.
     */
    private final Map<Long, Long> latestRegionRevisions = new HashMap<>();
    /**
     * Uploaded meshes keyed by region. They live only as long as the GL context that owns them.
     */
    private final Map<Long, GpuMeshRegion> gpuMeshRegions = new HashMap<>();
    private Map<Integer, KnownTileMemory.ChunkData> requestedChunks;
    private Map<Integer, KnownTileMemory.ObjectChunkData> requestedObjectChunks;
    /**
     * Volatile because the plane is read outside the render thread. -1 means no plane is meshed
     * yet.
     */
    private volatile int gpuMeshPlane = -1;
    private boolean gpuMeshInitialized;
    private GLCapabilities gpuCapabilities;
    private int gpuProgram;

    private int gpuWorldProgram;
    /**
     * -1 is what GL reports for a uniform it does not have. Uploads to location -1 are ignored, so
     * an unset location is harmless.
     */
    private int gpuWorldProjectionLocation = -1;
    private int gpuWorldBrightnessLocation = -1;

    private int gpuBrightnessLocation;
    /**
     * The mesh, texture and mask the texture was filled from are tracked together. Keeping
     * uploadedExplorationMask lets an unchanged mask skip a re-upload, and dropping it forces one.
     */
    private GpuMeshRegion gpuExplorationFogMesh;
    private int gpuExplorationFogTexture;
    private KnownTileFogOfWar.Mask uploadedExplorationMask;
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

    private boolean hasPlayedInitialAnimation = false;
    /**
     * A negative value means the fade-in has not started. The vertex shader skips the rise
     * animation entirely when regionStartTime is below zero.
     */
    private float initialBatchStartTime = -1.0f;
    /**
     * Each of these meshes is recreated lazily and set to null whenever the context changes.
     */
    private GpuMeshRegion gpuBoundaryFrameMesh;
    private GpuMeshRegion gpuOceanMesh;
    private int gpuOceanTexture;
    private int gpuOceanShoreTextureLocation = -1;
    private int gpuOceanBoundsLocation = -1;
    /**
     * MIN_VALUE never equals a real chunk coordinate, so the first check after a reset always
     * rebuilds the ocean.
     */
    private int lastOceanCenterChunkX = Integer.MIN_VALUE;
    private int lastOceanCenterChunkY = Integer.MIN_VALUE;
    private Map<Integer, KnownTileMemory.ChunkData> lastOceanChunks;
    /**
     * -1 never matches a real count, so it works as the "never built" marker alongside the null
     * chunk map.
     */
    private int lastOceanChunkCount = -1;
    /**
     * Set once rendering has failed, to stop further attempts. A context change clears it so the
     * new context gets a fresh try.
     */
    private boolean gpuRenderFailed;
    /**
     * Keeps a repeated failure from being logged on every frame.
     */
    private boolean gpuErrorLogged;

    private void ensureGpuResources() {
        GLCapabilities currentCapabilities = GL.getCapabilities();
        // A new capabilities object means a different GL context, where the old program, buffer
        // and texture names are meaningless. The handles are forgotten rather than deleted, and
        // every uniform location goes back to its unset value so nothing is used until the relink
        // below fills them in.
        if (gpuCapabilities != currentCapabilities) {
            gpuCapabilities = currentCapabilities;
            gpuProgram = 0;
            gpuMeshRegions.clear();
            gpuBoundaryFrameMesh = null;
            gpuOceanMesh = null;
            gpuExplorationFogMesh = null;
            gpuExplorationFogTexture = 0;
            uploadedExplorationMask = null;
            if (gpuOceanTexture != 0) {
                GL30C.glDeleteTextures(gpuOceanTexture);
                gpuOceanTexture = 0;
            }
            lastOceanCenterChunkX = Integer.MIN_VALUE;
            lastOceanCenterChunkY = Integer.MIN_VALUE;
            lastOceanChunks = null;
            lastOceanChunkCount = -1;

            gpuWorldProgram = 0;
            gpuWorldProjectionLocation = -1;
            gpuWorldBrightnessLocation = -1;

            // These locations are reset to 0 rather than -1. Until the relink below they point at
            // whatever uniform is at location 0, not at nothing.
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

            // Resetting these fields replays the initial rise animation for the first regions
            // shown in the new context.
            hasPlayedInitialAnimation = false;
            initialBatchStartTime = -1.0f;
            // Forgetting the last requested chunk maps makes the next frame request every region
            // again.
            requestedChunks = null;
            requestedObjectChunks = null;
            gpuMeshPlane = -1;

        // Work queued or built for the old context refers to regions it no longer has. Clearing
        // the queues and revisions makes every region rebuild and upload again into the new
        // context.
        gpuMeshInitialized = false; latestRegionRevisions.clear(); readyMeshRegions.clear(); synchronized (meshBuildLock) { pendingMeshRegions.clear(); } gpuRenderFailed = false; gpuErrorLogged = false;
        }
        // Returns early once the program is linked, or while the failure latch is set. A failed
        // link throws with gpuProgram still 0, so the next call tries again unless gpuRenderFailed
        // has been set.
        if (gpuProgram != 0 || gpuRenderFailed) return;
        // The host's VAO and array-buffer bindings are saved here and restored at the end.
        // Compiling and linking must leave the shared context as it was found.
        int savedVao = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
        int savedArray = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);
        // Both shaders must compile before the link. compileShader is expected to report its own
        // failures.
        int vertexShader = compileShader(GL30C.GL_VERTEX_SHADER, MESH_VERTEX_SHADER);
        int fragmentShader = compileShader(GL30C.GL_FRAGMENT_SHADER, MESH_FRAGMENT_SHADER);
        gpuProgram = GL30C.glCreateProgram();
        GL30C.glAttachShader(gpuProgram, vertexShader);
        GL30C.glAttachShader(gpuProgram, fragmentShader);
        GL30C.glLinkProgram(gpuProgram);
        // Shaders that are already attached are only flagged for deletion. They are freed together
        // with the program, so deleting them right after linking is allowed.
        GL30C.glDeleteShader(vertexShader);
        GL30C.glDeleteShader(fragmentShader);
        // On a failed link the program is deleted and gpuProgram goes back to 0. That way the
        // check above does not treat a broken program as ready.
        if (GL30C.glGetProgrami(gpuProgram, GL30C.GL_LINK_STATUS) == 0) {
            String error = GL30C.glGetProgramInfoLog(gpuProgram);
            GL30C.glDeleteProgram(gpuProgram);
            gpuProgram = 0;
            // The info log is copied before the program is deleted, because it cannot be read
            // afterwards.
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
        // An array uniform is located through its first element. The 32 zone mask words are
        // uploaded in one call starting at this location, one word per zone row.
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
        // Sampler units never change, so they are set once while the program is briefly current.
        // nativeTextures reads unit 1 and explorationMask reads unit 2. oceanShoreTexture is not
        // set and keeps the GL default of unit 0. Any code that binds these textures has to use
        // the same units.
        int savedProgram = GL30C.glGetInteger(GL30C.GL_CURRENT_PROGRAM);
        GL30C.glUseProgram(gpuProgram);
        // glUniform applies to the program that is currently bound, which is why the program is
        // bound first.
        GL30C.glUniform1i(GL30C.glGetUniformLocation(gpuProgram, "nativeTextures"), 1);
        GL30C.glUniform1i(GL30C.glGetUniformLocation(gpuProgram, "explorationMask"), 2);
        // The previous program is restored so the host's draw state is unchanged.
        GL30C.glUseProgram(savedProgram);
        GL30C.glBindVertexArray(savedVao);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, savedArray);
    }

}
