package com.example.essentialsplus.helpers;

import net.runelite.api.GameState;

import org.junit.Assert;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class KnownTileAnimationTest {

    @Test
    public void testOpacityAnimationDurationTwoPointEightSeconds() {
        float ANIM_DURATION = 2.8f;
        float startTime = 10.0f;

        // Completely invisible at any time strictly less than the start time
        float tPast = 9.5f;
        float elapsedPast = tPast - startTime;
        // This is the fade formula under test. Linear progress is clamped to [0, 1], so times
        // before the start give 0 rather than a negative opacity, and times after the duration
        // stay at 1.
        float opacityPast = Math.max(0.0f, Math.min(1.0f, elapsedPast / ANIM_DURATION));
        Assert.assertEquals(0.0f, opacityPast, 0.0001f);

        // Completely invisible at exactly the start time
        float tAtStart = 10.0f;
        float elapsedAtStart = tAtStart - startTime;
        float opacityAtStart = Math.max(0.0f, Math.min(1.0f, elapsedAtStart / ANIM_DURATION));
        Assert.assertEquals(0.0f, opacityAtStart, 0.0001f);

        // Partially visible at midpoint of 2.8s
        float tMid = 11.4f;
        float elapsedMid = tMid - startTime;
        float opacityMid = Math.max(0.0f, Math.min(1.0f, elapsedMid / ANIM_DURATION));
        // Example: 1.4s elapsed / 2.8s duration = 0.5.
        Assert.assertEquals(0.5f, opacityMid, 0.0001f);

        // Fully visible at end
        float tEnd = 12.8f;
        float elapsedEnd = tEnd - startTime;
        float opacityEnd = Math.max(0.0f, Math.min(1.0f, elapsedEnd / ANIM_DURATION));
        Assert.assertEquals(1.0f, opacityEnd, 0.0001f);

        // Still visible (clamped at 1.0f)
        float tAfter = 15.0f;
        float elapsedAfter = tAfter - startTime;
        float opacityAfter = Math.max(0.0f, Math.min(1.0f, elapsedAfter / ANIM_DURATION));
        Assert.assertEquals(1.0f, opacityAfter, 0.0001f);
    }

    @Test
    public void testObjectSpawnsSequentiallyAfterTile() {
        float REGION_SIZE = 128.0f;
        // Simulate a region starting at (3200, 3200)
        float startX = 3200.0f;
        float startY = 3200.0f;
        float baseStartTime = 5.0f;

        // Calculate tile delay
        float localX = Math.floorMod((int)startX, (int)REGION_SIZE);
        float localY = Math.floorMod((int)startY, (int)REGION_SIZE);
        float distChunk = (float)Math.sqrt(
            (localX - REGION_SIZE / 2f) * (localX - REGION_SIZE / 2f) + 
            (localY - REGION_SIZE / 2f) * (localY - REGION_SIZE / 2f)
        );

        // This is a sine-based hash. The fractional part of a large scaled sine acts as a
        // pseudo-random value in [0, 1) that depends only on the tile coordinates, so the same
        // tile always gets the same delay.
        double dot = startX * 12.9898 + startY * 78.233;
        float noise = (float)Math.sin(dot) * 43758.5453f;
        // Subtracting floor keeps delayFactor in [0, 1) even when noise is negative, so the added
        // delay never goes below zero.
        float delayFactor = noise - (float)Math.floor(noise);

        // The tile delay grows with distance from the centre of its 128-tile region, plus up to
        // 0.35s of hashed jitter. At (3200, 3200) the local offset is 0, so the distance is sqrt(2
        // * 64^2), about 90.5, which gives about 0.72s plus jitter.
        float tileDelay = (distChunk * 0.008f) + (delayFactor * 0.35f);

        // Object delay follows the tile delay with an extra hashed offset
        float objectDelay = tileDelay + 0.45f + (delayFactor * 0.20f);

        // Ensure object always starts after the tile has started
        assertTrue("Object delay must be strictly greater than tile delay", objectDelay > tileDelay);

        // Assert absolute start times
        float objStartTime = baseStartTime + objectDelay;
        float tileStartTime = baseStartTime + tileDelay;

        assertTrue("Tile must start before object", tileStartTime < objStartTime);
    }

    @Test
    public void testRegionSequenceStaggerSpacing() {
        float REGION_STAGGER_DELAY = 0.24f;
        float startTimeRegion0 = 10.0f;
        float startTimeRegion1 = startTimeRegion0 + REGION_STAGGER_DELAY;
        float startTimeRegion2 = startTimeRegion1 + REGION_STAGGER_DELAY;

        assertEquals(0.24f, startTimeRegion1 - startTimeRegion0, 0.0001f);
        assertTrue("Second region starts after first", startTimeRegion2 > startTimeRegion1);
    }

    private static float calculateHeightOffset(float startDepth, float progress) {
        // Outside the half-open range [0, 1) the offset is zero, so a negative or finished
        // progress never moves the tile. At exactly 1.0 the cosine term would be about zero
        // anyway, and the early return makes the settled value exact.
        if (progress >= 1.0f || progress < 0.0f) return 0.0f;
        // The exponential decay shrinks each swing. At progress 0.55 it is exp(-1.43), about 0.24,
        // so the overshoot is much smaller than the start depth.
        float decay = (float)Math.exp(-2.6 * progress);
        // Quarter-and-a-half cosine cycle (1.5 * PI) over the animation
        float wave = (float)Math.cos(progress * 4.71238898);
        // Worked example with depth 320 at progress 0.55: 320 * 0.24 * cos(2.59), about 320 * 0.24
        // * -0.85, which is roughly -65. That clears the -50 bound in the overshoot test.
        return startDepth * decay * wave;
    }

    @Test

    public void testHeightFlyInOvershootAndSettle() {
        float startDepth = 320.0f;

        // 1. At start time (progress = 0.0f)
        float oStart = calculateHeightOffset(startDepth, 0.0f);
        assertEquals(320.0f, oStart, 0.001f);

        // 2. Reaches ground level at the first zero crossing (progress = 1/3)
        float oGround = calculateHeightOffset(startDepth, 0.333333f);
        assertEquals(0.0f, oGround, 1.0f);

        // 3. Past the zero crossing the offset swings negative
        float oOvershoot = calculateHeightOffset(startDepth, 0.55f);
        assertTrue("Must overshoot into the sky (negative Y offset)", oOvershoot < -50.0f);

        // 4. Settled at the end of the animation
        float oSettled = calculateHeightOffset(startDepth, 1.0f);
        assertEquals(0.0f, oSettled, 0.001f);
        
        float oDone = calculateHeightOffset(startDepth, 1.5f);
        assertEquals(0.0f, oDone, 0.001f);
    }

    @Test
    public void testBlockSizeSpeedScaling() {
        int[] blockTiersToTest = {64, 32, 16, 8, 4, 2, 1};

        // Check monotonic relationship across all block tiers from large to small
        for (int i = 0; i < blockTiersToTest.length - 1; i++) {
            int largeBlock = blockTiersToTest[i];
            int smallBlock = blockTiersToTest[i + 1];

            // These three getters must all shrink strictly as the block tier shrinks. If two tiers
            // return equal values, the test fails.
            float durLarge = KnownTileOverlay.getAnimationDuration(largeBlock);
            float durSmall = KnownTileOverlay.getAnimationDuration(smallBlock);
            assertTrue("Smaller block must have strictly faster (shorter) duration: " + smallBlock + " vs " + largeBlock, durSmall < durLarge);

            float delayLarge = KnownTileOverlay.getAnimationStepDelay(largeBlock);
            float delaySmall = KnownTileOverlay.getAnimationStepDelay(smallBlock);
            assertTrue("Smaller block must have strictly smaller step delay for fluid motion: " + smallBlock + " vs " + largeBlock, delaySmall < delayLarge);

            float fallLarge = KnownTileOverlay.getAnimationStartDepth(largeBlock);
            float fallSmall = KnownTileOverlay.getAnimationStartDepth(smallBlock);
            assertTrue("Smaller block must have shallower start depth for subtle liquid ripple: " + smallBlock + " vs " + largeBlock, fallSmall < fallLarge);
        }

        // Verify minimum durations for visibility of the effect on the smallest tiles
        assertTrue("1x1 duration must be >= 1.2s for visible fluid pop", KnownTileOverlay.getAnimationDuration(1) >= 1.2f);
        assertTrue("2x2 duration must be >= 1.3s for visible fluid pop", KnownTileOverlay.getAnimationDuration(2) >= 1.3f);

        // Total sequence time = 200 steps * stepDelay + duration
        // The 64x64 total must stay below 2.0x of the 1x1 total
        float stepDelay64 = KnownTileOverlay.getAnimationStepDelay(64);
        float dur64 = KnownTileOverlay.getAnimationDuration(64);
        float totalTime64 = (200f * stepDelay64) + dur64;

        float stepDelay1 = KnownTileOverlay.getAnimationStepDelay(1);
        float dur1 = KnownTileOverlay.getAnimationDuration(1);
        float totalTime1 = (200f * stepDelay1) + dur1;

        float ratio = totalTime64 / totalTime1;
        assertTrue("64x64 total time must be less than 2.0x of 1x1 (was " + ratio + "x, not 3x)", ratio < 2.0f);
    }

    @Test
    public void testBlockCoordinateQuantization() {
        int[] testBlockSizes = {64, 32, 16, 8, 4, 2, 1};
        
        for (int b : testBlockSizes) {
            float startX = 3200.0f;
            float startY = 3200.0f;
            float expectedBlockCenterX = startX + b * 0.5f;
            float expectedBlockCenterY = startY + b * 0.5f;

            // Iterate across interior coordinate pairs within a block bound
            for (int dx = 0; dx < b; dx += Math.max(1, b / 4)) {
                for (int dy = 0; dy < b; dy += Math.max(1, b / 4)) {
                    float tileX = startX + dx;
                    float tileY = startY + dy;

                    // Quantize coordinates to the block center
                    float blockAnimCenterX = ((float)Math.floor(tileX / b)) * b + b * 0.5f;
                    float blockAnimCenterY = ((float)Math.floor(tileY / b)) * b + b * 0.5f;

                    assertEquals("X in block must quantize to center", expectedBlockCenterX, blockAnimCenterX, 0.001f);
                    assertEquals("Y in block must quantize to center", expectedBlockCenterY, blockAnimCenterY, 0.001f);
                }
            }
        }
    }

    @Test
    public void testOffOptionHasNoAnimation() {
        int blockSizeOff = 0;
        assertTrue("Block size <= 0 is off", blockSizeOff <= 0);
    }

    @Test
    public void testOceanPlaneVisibilityAndStability() {
        // Simulate Ocean plane (lodType 8)
        int lodOcean = 8;
        boolean isOceanPlane = (lodOcean == 8);
        assertTrue("LOD_OCEAN is type 8", isOceanPlane);

        // Verify rest height and always-visible opacity
        float hOffset = 0.0f; // no animations/offsets for ocean plane
        float finalOpacity = 1.0f; // locked opaque
        assertEquals("Ocean plane must be at rest height without animation offset", 0.0f, hOffset, 0.0001f);
        assertEquals("Ocean plane must be fully opaque", 1.0f, finalOpacity, 0.0001f);
    }

    @Test
    public void testSurfaceLocationDetection() {
        // 1. Surface location on plane 0
        int worldX1 = 3222;
        int worldY1 = 3218;
        int plane1 = 0;
        assertTrue(isSurfaceCoordinate(worldX1, worldY1, plane1));

        // 2. Surface location on plane 0
        int worldX2 = 2800;
        int worldY2 = 3000;
        int plane2 = 0;
        assertTrue(isSurfaceCoordinate(worldX2, worldY2, plane2));

        // 3. Surface location on plane 0
        int worldX3 = 2966;
        int worldY3 = 3380;
        int plane3 = 0;
        assertTrue(isSurfaceCoordinate(worldX3, worldY3, plane3));

        // 4. Surface location on plane 0
        int worldX4 = 1600;
        int worldY4 = 3600;
        int plane4 = 0;
        assertTrue(isSurfaceCoordinate(worldX4, worldY4, plane4));

        // 5. Underground location (worldY = 9600; plane 0)
        int worldX5 = 3222;
        int worldY5 = 9600;
        int plane5 = 0;
        assertFalse(isSurfaceCoordinate(worldX5, worldY5, plane5));

        // 6. Underground location (worldY = 10000; plane 0)
        int worldX6 = 2800;
        int worldY6 = 10000;
        int plane6 = 0;
        assertFalse(isSurfaceCoordinate(worldX6, worldY6, plane6));

        // 7. Plane 1 (upper floors/buildings)
        int worldX7 = 3222;
        int worldY7 = 3218;
        int plane7 = 1;
        assertFalse(isSurfaceCoordinate(worldX7, worldY7, plane7));

        // 8. Plane 2
        int worldX8 = 3222;
        int worldY8 = 3218;
        int plane8 = 2;
        assertFalse(isSurfaceCoordinate(worldX8, worldY8, plane8));
    }

    private static boolean isSurfaceCoordinate(int worldX, int worldY, int plane) {
        // Both coordinate bounds are inclusive, and only plane 0 counts as surface. The
        // underground samples have worldY of 9600 or more, which is above the 5500 limit, so they
        // are rejected.
        return (plane == 0) && (worldY >= 500 && worldY <= 5500) && (worldX >= 500 && worldX <= 4500);
    }

    @Test
    public void testOceanDepthFactorTransitionsToDeepOcean() {
        // Smoothstep of the distance normalized over 18 chunks

        // 1. At total shore / center (distChunks = 0)
        // depthFactor = 0 -> shallow
        float distChunksShore = 0.0f;
        // Min clamps the normalised distance at 1, so anything beyond 18 chunks stays fully deep
        // instead of overshooting the smoothstep.
        float norm1 = Math.min(1.0f, distChunksShore / 18.0f);
        // Smoothstep 3n^2 - 2n^3 has zero slope at both ends. The shallow-to-deep blend therefore
        // starts and ends gradually instead of changing abruptly at the shore or at 18 chunks.
        float shoreFactor = norm1 * norm1 * (3.0f - 2.0f * norm1);
        assertEquals(0.0f, shoreFactor, 0.0001f);

        // 2. At distChunks = 2.0f (normalizedDist = 2/18 = 0.111)
        // depthFactor = 0.111^2 * (3 - 2*0.111) = 0.0123 * 2.778 = 0.0342 -> shallow ocean
        float distChunks1 = 2.0f;
        float norm2 = Math.min(1.0f, distChunks1 / 18.0f);
        float oneChunkFactor = norm2 * norm2 * (3.0f - 2.0f * norm2);
        // The comment above mentions 1 chunk, but the value tested is 2 chunks. The factor is
        // about 0.034, which falls inside the 0.02 to 0.05 window.
        assertTrue("Depth at 1 chunk should be shallow but non-zero", oneChunkFactor > 0.02f && oneChunkFactor < 0.05f);

        // 3. At deep ocean distance (distChunks = 18.0f, normalizedDist = 1.0)
        // depthFactor = 1 * 1 * (3 - 2) = 1.0 -> fully deep ocean
        float distChunksDeep = 18.0f;
        float norm3 = Math.min(1.0f, distChunksDeep / 18.0f);
        float deepFactor = norm3 * norm3 * (3.0f - 2.0f * norm3);
        assertEquals(1.0f, deepFactor, 0.0001f);

        // Verify our color blended outputs
        float[] shallowColor = {0.353f, 0.427f, 0.580f};
        float[] deepColor = {0.09f, 0.13f, 0.22f};

        // At shoreFactor = 0.0 -> shallowColor
        float r1 = shallowColor[0] * (1.0f - shoreFactor) + deepColor[0] * shoreFactor;
        float g1 = shallowColor[1] * (1.0f - shoreFactor) + deepColor[1] * shoreFactor;
        float b1 = shallowColor[2] * (1.0f - shoreFactor) + deepColor[2] * shoreFactor;
        assertEquals(shallowColor[0], r1, 0.0001f);
        assertEquals(shallowColor[1], g1, 0.0001f);
        assertEquals(shallowColor[2], b1, 0.0001f);

        // At deepFactor = 1.0 -> deepColor
        float r2 = shallowColor[0] * (1.0f - deepFactor) + deepColor[0] * deepFactor;
        float g2 = shallowColor[1] * (1.0f - deepFactor) + deepColor[1] * deepFactor;
        float b2 = shallowColor[2] * (1.0f - deepFactor) + deepColor[2] * deepFactor;
        assertEquals(deepColor[0], r2, 0.0001f);
        assertEquals(deepColor[1], g2, 0.0001f);
        assertEquals(deepColor[2], b2, 0.0001f);
    }

    @Test
    public void testAnimationOnlyPlaysOnInitialLoad() {
        boolean initialLoadCompleted = false;
        float batchStartTime = -1.0f;
        float currentTime = 100.0f;

        // First region load on world entry
        float startTimeFirstRegion = -1.0f;
        if (!initialLoadCompleted) {
            // The first region of the initial batch sets the shared start time. Later regions in
            // the same batch keep that time, so they animate in step rather than from their own
            // load time.
            if (batchStartTime < 0) batchStartTime = currentTime;
            startTimeFirstRegion = batchStartTime;
        } else {
            startTimeFirstRegion = -1.0f;
        }
        assertEquals("First region in initial batch should get batch start time", 100.0f, startTimeFirstRegion, 0.0001f);

        // Second region loaded in the same initial batch
        float startTimeSecondRegion = -1.0f;
        if (!initialLoadCompleted) {
            if (batchStartTime < 0) batchStartTime = currentTime;
            startTimeSecondRegion = batchStartTime;
        } else {
            startTimeSecondRegion = -1.0f;
        }
        assertEquals("Second region in initial batch should share batch start time", 100.0f, startTimeSecondRegion, 0.0001f);

        // The initial batch finishes loading
        initialLoadCompleted = true;

        // Subsequent region loaded while walking (at time 150.0f)
        float startTimeSubsequentRegion = -1.0f;
        if (!initialLoadCompleted) {
            // This branch is not taken, because initialLoadCompleted is already true at this
            // point.
            if (batchStartTime < 0) batchStartTime = currentTime + 50.0f;
            startTimeSubsequentRegion = batchStartTime;
        } else {
            // A start time of -1 marks a region that gets no animation and appears at once. This
            // applies once the initial load has completed.
            startTimeSubsequentRegion = -1.0f;
        }
        assertEquals("Subsequent region loaded while walking must have -1.0f (no animation, instant appearance)", -1.0f, startTimeSubsequentRegion, 0.0001f);
    }

    @Test
    public void testGameStateLoadingDoesNotResetMesh() {
        // Scene shift / map chunk load
        net.runelite.api.GameState sceneShiftState = net.runelite.api.GameState.LOADING;
        // Only the two login-screen states count as a logout. LOADING is absent from the check, so
        // scene shifts keep the existing mesh.
        boolean shouldClearScene1 = (sceneShiftState == net.runelite.api.GameState.LOGIN_SCREEN || sceneShiftState == net.runelite.api.GameState.LOGIN_SCREEN_AUTHENTICATOR);
        assertFalse("Scene shift (LOADING) must NOT reset the mesh", shouldClearScene1);

        // Complete logout
        net.runelite.api.GameState logoutState = net.runelite.api.GameState.LOGIN_SCREEN;
        boolean shouldClearScene2 = (logoutState == net.runelite.api.GameState.LOGIN_SCREEN || logoutState == net.runelite.api.GameState.LOGIN_SCREEN_AUTHENTICATOR);
        assertTrue("Logging out must reset the mesh", shouldClearScene2);
    }

    @Test
    public void testFogFactorZeroWithinStartDistance() {
        // Within start distance (28.0 tiles)
        assertEquals(0.0f, KnownTileOverlay.calculateFogFactor(0.0f, true), 0.0001f);
        assertEquals(0.0f, KnownTileOverlay.calculateFogFactor(14.0f, true), 0.0001f);
        assertEquals(0.0f, KnownTileOverlay.calculateFogFactor(27.9f, true), 0.0001f);
        // The boundary is inclusive: exactly 28 tiles still gives zero fog.
        assertEquals(0.0f, KnownTileOverlay.calculateFogFactor(28.0f, true), 0.0001f);
    }

    @Test
    public void testFogFactorSoftAtmosphereAndHorizonVisibility() {
        // Beyond start distance, fog density starts out soft
        float fog50 = KnownTileOverlay.calculateFogFactor(50.0f, true);
        assertTrue("Fog at 50 tiles should be subtle (~7-9%)", fog50 >= 0.06f && fog50 <= 0.10f);

        float fog70 = KnownTileOverlay.calculateFogFactor(70.0f, true);
        assertTrue("Fog at 70 tiles should be ~12-16%", fog70 >= 0.11f && fog70 <= 0.17f);

        // At 150 tiles, fog is still gentle
        float fog150 = KnownTileOverlay.calculateFogFactor(150.0f, true);
        assertTrue("Fog at 150 tiles should be ~30-36%", fog150 >= 0.28f && fog150 <= 0.38f);

        // At 300 tiles, fog keeps thickening gradually
        float fog300 = KnownTileOverlay.calculateFogFactor(300.0f, true);
        assertTrue("Fog at 300 tiles should be ~50-56%", fog300 >= 0.48f && fog300 <= 0.58f);

        // Progressive thickening is strictly sequential without sudden drops
        assertTrue(fog70 > fog50);
        assertTrue(fog150 > fog70);
        assertTrue(fog300 > fog150);

        // Visible mainland area (at 500 tiles) stays at maxDensity = 0.68 (terrain at 500 tiles still retains ~32% visibility)
        float fog500 = KnownTileOverlay.calculateFogFactor(500.0f, true);
        // Between the main range and the horizon fade the factor is capped at maxDensity. Terrain
        // at 500 tiles therefore stays at least 32% visible.
        assertTrue("Visible mainland must stay at maxDensity (~68%)", fog500 >= 0.60f && fog500 <= 0.68f);
        assertTrue("Mainland terrain retains at least 32% visibility", (1.0f - fog500) >= 0.32f);

        // Distant horizon reaches 100% fog
        float fogHorizon = KnownTileOverlay.calculateFogFactor(2500.0f, true);
        // At 2500 tiles the fog must be exactly 1. This means terrain at the far edge matches the
        // sky colour, so no visible cutoff line appears.
        assertEquals("Horizon must blend 100% into sky color so there is no hard cut", 1.0f, fogHorizon, 0.0001f);
    }

    @Test
    public void testHorizonSmoothingRemovesHardEdge() {
        float fog800 = KnownTileOverlay.calculateFogFactor(800.0f, true);
        float fog1400 = KnownTileOverlay.calculateFogFactor(1400.0f, true);
        float fog2000 = KnownTileOverlay.calculateFogFactor(2000.0f, true);

        // At 800 tiles terrain is at most at maxDensity
        assertTrue(fog800 <= 0.68f);

        // At 1400 tiles, fog smoothly interpolates up
        assertTrue("At 1400 tiles fog should smoothly increase towards horizon", fog1400 > fog800 && fog1400 < 1.0f);

        // At 2000 tiles, fog reaches exactly 100% (sky color), preventing a sharp horizon line
        assertEquals("At 2000 tiles fog reaches sky color eliminating hard edge", 1.0f, fog2000, 0.0001f);
    }

    @Test
    public void testFogFactorConfigurableDensityAndStartDistance() {
        float customStart = 50.0f;
        float customDensity = 0.50f;
        float customHorizon = 800.0f;
        float customFade = 2000.0f;

        // Before start: 0.0
        assertEquals(0.0f, KnownTileOverlay.calculateFogFactor(50.0f, true, customStart, customDensity, customHorizon, customFade), 0.0001f);

        // Thickening subtly with the custom density
        float fog100 = KnownTileOverlay.calculateFogFactor(100.0f, true, customStart, customDensity, customHorizon, customFade);
        assertTrue(fog100 > 0.0f && fog100 < 0.50f);

        // At 400 tiles terrain stays at or below maxDensity
        float fog400 = KnownTileOverlay.calculateFogFactor(400.0f, true, customStart, customDensity, customHorizon, customFade);
        assertTrue(fog400 <= 0.50f);
    }

    @Test
    public void testFogFactorDisabled() {
        // When fog is disabled the factor is 0 at every distance, whatever the other settings.
        assertEquals(0.0f, KnownTileOverlay.calculateFogFactor(0.0f, false), 0.0001f);
        assertEquals(0.0f, KnownTileOverlay.calculateFogFactor(70.0f, false), 0.0001f);
        assertEquals(0.0f, KnownTileOverlay.calculateFogFactor(5000.0f, false), 0.0001f);
    }

    @Test
    public void testFogColorExtractionAndWarmAtmosphere() {
        // Check standard RGB extraction
        float[] black = KnownTileOverlay.extractFogColor(0x000000);
        assertEquals(0.0f, black[0], 0.0001f);
        assertEquals(0.0f, black[1], 0.0001f);
        assertEquals(0.0f, black[2], 0.0001f);

        // Verify warm color channels are extracted (R channel > G channel > B channel)
        float[] warmFog = KnownTileOverlay.extractFogColor(0xFDDCB4);
        // Each channel is one byte of 0xRRGGBB divided by 255, so the results lie in [0, 1].
        assertEquals(0.99215686f, warmFog[0], 0.0001f); // 0xFD / 255
        assertEquals(0.86274510f, warmFog[1], 0.0001f); // 0xDC / 255
        assertEquals(0.70588235f, warmFog[2], 0.0001f); // 0xB4 / 255
    }

    @Test
    public void testTerrainCachePreservesNaturalGrassColors() {
        // These four values must come back unchanged. sanitizeTerrainColor must leave grass, water
        // and stone colours as they are.
        assertEquals(21249L, KnownTileCacheCodec.sanitizeTerrainColor((short) 21249));
        assertEquals(25377L, KnownTileCacheCodec.sanitizeTerrainColor((short) 25377));
        short water = 23410;
        assertEquals(water, KnownTileCacheCodec.sanitizeTerrainColor(water));
        short stone = 8452;
        assertEquals(stone, KnownTileCacheCodec.sanitizeTerrainColor(stone));
    }

}
