/*
 * Unit tests for TreeCooldowns that check fixed per-type data (which tree types have a chop timer,
 * despawn tick counts, lookup of a type from a respawn tick count, membership of the woodcutting
 * animation set) and the remaining-time and progress math of RespawnTimer and ChopTimer. Each test
 * builds its own values, so they share no state and can run in any order.
 */
package com.example.essentialsplus.helpers;

import net.runelite.api.coords.WorldPoint;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TreeCooldownsTest
{
    @Test
    public void testTreeTypeMechanics()
    {
        // Standard trees have no chop timer
        assertFalse(TreeCooldowns.TreeType.NORMAL.hasChopTimer());
        // Each type is asserted one by one, so a type added to the enum is not covered here until
        // a line is added for it.
        assertFalse(TreeCooldowns.TreeType.OAK.hasChopTimer());
        assertFalse(TreeCooldowns.TreeType.WILLOW.hasChopTimer());
        assertFalse(TreeCooldowns.TreeType.TEAK.hasChopTimer());

        // Depleting trees have a chop timer
        assertTrue(TreeCooldowns.TreeType.MAPLE.hasChopTimer());
        assertTrue(TreeCooldowns.TreeType.HOLLOW.hasChopTimer());
        assertTrue(TreeCooldowns.TreeType.MAHOGANY.hasChopTimer());
        assertTrue(TreeCooldowns.TreeType.ARCTIC_PINE.hasChopTimer());
        assertTrue(TreeCooldowns.TreeType.YEW.hasChopTimer());
        assertTrue(TreeCooldowns.TreeType.CAMPHOR.hasChopTimer());
        assertTrue(TreeCooldowns.TreeType.MAGIC.hasChopTimer());
        assertTrue(TreeCooldowns.TreeType.IRONWOOD.hasChopTimer());
        assertTrue(TreeCooldowns.TreeType.REDWOOD.hasChopTimer());
        assertTrue(TreeCooldowns.TreeType.ROSEWOOD.hasChopTimer());

        // Despawn ticks check
        assertEquals(100L, TreeCooldowns.TreeType.MAPLE.getDespawnTicks());
        assertEquals(190L, TreeCooldowns.TreeType.YEW.getDespawnTicks());
        assertEquals(390L, TreeCooldowns.TreeType.MAGIC.getDespawnTicks());
        assertEquals(440L, TreeCooldowns.TreeType.REDWOOD.getDespawnTicks());
    }

    /**
     * Each tick count below is expected to map to a single type, e.g. 99 to YEW and 199 to MAGIC,
     * so changing a type's respawn ticks or adding a type with the same count would break this
     * lookup.
     */
    @Test
    public void testRespawnTicksLookup()
    {
        assertEquals(TreeCooldowns.TreeType.OAK, TreeCooldowns.TreeType.fromRespawnTicks(14));
        assertEquals(TreeCooldowns.TreeType.TEAK, TreeCooldowns.TreeType.fromRespawnTicks(15));
        assertEquals(TreeCooldowns.TreeType.MAPLE, TreeCooldowns.TreeType.fromRespawnTicks(59));
        assertEquals(TreeCooldowns.TreeType.HOLLOW, TreeCooldowns.TreeType.fromRespawnTicks(43));
        assertEquals(TreeCooldowns.TreeType.YEW, TreeCooldowns.TreeType.fromRespawnTicks(99));
        assertEquals(TreeCooldowns.TreeType.MAGIC, TreeCooldowns.TreeType.fromRespawnTicks(199));
        assertEquals(TreeCooldowns.TreeType.ROSEWOOD, TreeCooldowns.TreeType.fromRespawnTicks(205));
    }

    @Test
    public void testWoodcutAnims()
    {
        // Only a sample of members is checked, so removing any other id from the set goes
        // unnoticed here.
        assertTrue(TreeCooldowns.WOODCUT_ANIMS.contains(867));
        assertTrue(TreeCooldowns.WOODCUT_ANIMS.contains(2846));
        assertTrue(TreeCooldowns.WOODCUT_ANIMS.contains(8324));
        assertTrue(TreeCooldowns.WOODCUT_ANIMS.contains(10071));
    }

    @Test
    public void testRespawnTimerCalculations()
    {
        // The deadline is 10000 ms after the same start time, so the timer should report 10 whole
        // seconds left.
        long now = System.currentTimeMillis();
        long deadline = now + 10000L; // 10 seconds remaining
        TreeCooldowns.RespawnTimer timer = new TreeCooldowns.RespawnTimer(
            TreeCooldowns.TreeType.YEW,
            new WorldPoint(3200, 3200, 0),
            now,
            deadline,
            99,
            1000
        );

        assertEquals(10L, timer.getRemainingSeconds());
        // The timer has only just started, so progress is close to zero
        assertTrue(timer.getProgress() >= 0.0 && timer.getProgress() <= 0.1);
    }

    @Test
    public void testChopTimerCalculations()
    {
        // Chop depleted trees logic
        TreeCooldowns.ChopTimer timer = new TreeCooldowns.ChopTimer(
            TreeCooldowns.TreeType.MAPLE,
            new WorldPoint(3200, 3200, 0),
            null,
            50, // 50 ticks passed
            100 // total 100 ticks
        );

        // 100 total ticks - 50 passed ticks = 50 remaining ticks = 30 seconds remaining
        assertEquals(30L, timer.getRemainingSeconds());
        // Progress is 50 passed ticks out of 100 total, giving 0.5.
        assertEquals(0.5, timer.getProgress(), 0.001);
    }
}
