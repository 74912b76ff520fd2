/*
 * Tests three things: how CombatTracker classifies Doom encounter names, how FightSession counts
 * idle ticks against its attack interval, and how CombatStats aggregates sessions into delve
 * levels, per-fight supply usage and profit. Sessions are built, recorded into, and then handed to
 * CombatStats.addFight along with a loot value.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.loot.combat.CombatStats;
import com.example.essentialsplus.loot.combat.CombatTracker;
import com.example.essentialsplus.loot.combat.FightSession;
import com.example.essentialsplus.loot.combat.SingleFightRecord;

import net.runelite.api.coords.WorldPoint;

import org.junit.Assert;
import org.junit.Test;

public class DoomCombatTrackerTest
{
	@Test
	public void testDoomEncounterMapping()
	{
		// The boss, its parenthesised variants and two minion names all count as Doom encounters;
		// unrelated bosses do not.
		Assert.assertTrue(CombatTracker.isDoomEncounter("Doom of Mokhaiotl"));
		Assert.assertTrue(CombatTracker.isDoomEncounter("Doom of Mokhaiotl (Burrowed)"));
		Assert.assertTrue(CombatTracker.isDoomEncounter("Doom of Mokhaiotl (Shielded)"));
		Assert.assertTrue(CombatTracker.isDoomEncounter("Demonic larva"));
		Assert.assertTrue(CombatTracker.isDoomEncounter("Volatile earth"));

		Assert.assertFalse(CombatTracker.isDoomEncounter("Brutus"));
		Assert.assertFalse(CombatTracker.isDoomEncounter("Dharok the Wretched"));

		// Minion names canonicalise to the boss name, and non-Doom names come back unchanged.
		Assert.assertEquals("Doom of Mokhaiotl", CombatTracker.getCanonicalEncounterName("Doom of Mokhaiotl"));
		Assert.assertEquals("Doom of Mokhaiotl", CombatTracker.getCanonicalEncounterName("Demonic larva"));
		Assert.assertEquals("Doom of Mokhaiotl", CombatTracker.getCanonicalEncounterName("Volatile earth"));
		Assert.assertEquals("Brutus", CombatTracker.getCanonicalEncounterName("Brutus"));

		Assert.assertTrue(CombatTracker.isDoomMinion("Demonic larva"));
		Assert.assertTrue(CombatTracker.isDoomMinion("Volatile earth"));
		// The boss itself is not a minion, though it is a Doom encounter.
		Assert.assertFalse(CombatTracker.isDoomMinion("Doom of Mokhaiotl"));
	}

	/** Idle ticks follow the attack cadence (4-tick interval), so a zero-damage
	    attack resets the countdown just like a hit. */
	@Test
	public void testUptimeCalculationAndZeroDamageDoesNotCountAsIdle()
	{
		WorldPoint loc = new WorldPoint(1000, 1000, 0);
		FightSession session = new FightSession("Doom of Mokhaiotl", 1, 100, loc, 4, 750);

		// No attack observed yet -> nothing counts as idle.
		Assert.assertEquals(0, session.getIdleTicks());

		// Idle starts only once the attack interval has passed.
		session.recordAttack(4, 100);
		// These four ticks fall within the 4-tick interval after the attack, so none is idle; the
		// fifth tick is the first idle one.
		session.onGameTick(loc);
		session.onGameTick(loc);
		session.onGameTick(loc);
		session.onGameTick(loc);
		Assert.assertEquals(0, session.getIdleTicks());
		session.onGameTick(loc);
		Assert.assertEquals(1, session.getIdleTicks());

		// The reset restarts the countdown but keeps the idle total, which stays at 1 below.
		session.resetTicksSinceLastAttack();

		// A zero-damage attack still keeps the cadence.
		session.recordAttack(4, 106);
		session.onGameTick(loc);
		session.onGameTick(loc);
		session.onGameTick(loc);
		session.onGameTick(loc);
		// Four ticks after the second attack stay inside the interval, so the cumulative count
		// does not grow.
		Assert.assertEquals(1, session.getIdleTicks());
		session.resetTicksSinceLastAttack();

		// One tick after a reset is still inside the interval.
		session.onGameTick(loc);
		Assert.assertEquals(1, session.getIdleTicks());
	}

	@Test
	public void testDelveTracking()
	{
		WorldPoint loc = new WorldPoint(1000, 1000, 0);
		FightSession session = new FightSession("Doom of Mokhaiotl", 1, 100, loc, 4, 750);

		// The delve set on the session carries into both the stats totals and the history record.
		session.setDelve(4);
		Assert.assertEquals(4, session.getDelve());

		session.recordFood("Shark", 2, 40, 2000);
		session.recordPotion("Saradomin brew", 3, 1500);
		session.recordAmmo("Dragon arrow", 15, 12000);

		CombatStats stats = new CombatStats();
		stats.addFight(session, 50000);

		Assert.assertEquals(1, stats.getFightsCount());
		Assert.assertEquals(4, stats.getMaxDelve());
		Assert.assertEquals(4, stats.getLastDelve());

		Assert.assertEquals(1, stats.getFightHistory().size());
		SingleFightRecord single = stats.getFightHistory().get(0);
		Assert.assertEquals(4, single.getDelve());
		Assert.assertEquals(2, single.getFoodUsed().get("Shark").intValue());
		Assert.assertEquals(3, single.getPotionsUsed().get("Saradomin brew").intValue());
		Assert.assertEquals(15, single.getAmmoUsed().get("Dragon arrow").intValue());

		// The expected cost, 15500, equals 2000 + 1500 + 12000, the last arguments of the three
		// record calls; net profit is the 50000 loot minus that, 34500.
		Assert.assertEquals(15500, single.getSuppliesCost());
		Assert.assertEquals(50000, single.getLootValue());
		Assert.assertEquals(34500, single.getNetProfit());
	}

	@Test
	public void testMultipleDelvesRecordMaxDelve()
	{
		CombatStats stats = new CombatStats();
		WorldPoint loc = new WorldPoint(1000, 1000, 0);

		FightSession f1 = new FightSession("Doom of Mokhaiotl", 1, 100, loc, 4, 750);
		f1.setDelve(1);
		// Max delve is a running maximum and last delve is the most recent: f3 at delve 3 lowers
		// last to 3 but leaves max at 5.
		stats.addFight(f1, 5000);

		Assert.assertEquals(1, stats.getMaxDelve());
		Assert.assertEquals(1, stats.getLastDelve());

		FightSession f2 = new FightSession("Doom of Mokhaiotl", 1, 300, loc, 4, 750);
		f2.setDelve(5);
		stats.addFight(f2, 25000);

		Assert.assertEquals(5, stats.getMaxDelve());
		Assert.assertEquals(5, stats.getLastDelve());

		FightSession f3 = new FightSession("Doom of Mokhaiotl", 1, 600, loc, 4, 750);
		f3.setDelve(3);
		stats.addFight(f3, 12000);

		Assert.assertEquals(5, stats.getMaxDelve());
		Assert.assertEquals(3, stats.getLastDelve());
		Assert.assertEquals(3, stats.getFightHistory().size());
		// History keeps insertion order, so index 2 is f3.
		Assert.assertEquals(3, stats.getFightHistory().get(2).getDelve());
	}
}
