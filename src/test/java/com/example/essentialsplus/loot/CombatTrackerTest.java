/*
 * Drives CombatTracker with hitsplats, game ticks and deaths over a fake client whose tick count
 * is the test's own tick field, then reads the CombatStats that reach a LootTrackerStore kept in a
 * temporary file. fake looks answers up as suppliers called on every call, so getTickCount follows
 * tick as ticks() raises it. The first test follows one goblin fight that ends in loot; the second
 * counts minion damage toward a boss and records a fight that got no loot once enough ticks pass.
 */
package com.example.essentialsplus.loot;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.helpers.AttackStyles;
import com.example.essentialsplus.loot.combat.CombatStats;
import com.example.essentialsplus.loot.combat.CombatTracker;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.Hitsplat;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ActorDeath;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Fight statistics from hitsplats and a death, handed to the enemy's loot record with the loot. */
public class CombatTrackerTest
{
	/**
	 * Each test gets a fresh folder, so loot.json starts absent.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The tick count the fake client reports; ticks() raises it by one before each GameTick.
	 */
	private int tick = 10;
	private Player me;
	private LootTrackerStore store;
	private CombatTracker tracker;

	/** A host object answering the given methods, and zero, false or null for the rest. */
	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, Map<String, java.util.function.Supplier<Object>> answers)
	{
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) ->
		{
			// Supplied answers are checked before equals and hashCode, so a map naming those would
			// override identity.
			if (answers.containsKey(m.getName()))
			{
				return answers.get(m.getName()).get();
			}
			Class<?> r = m.getReturnType();
			if (m.getName().equals("equals"))
			{
				return p == a[0];
			}
			if (m.getName().equals("hashCode"))
			{
				return System.identityHashCode(p);
			}
			// Unanswered methods give false, 0, 0L or 0.0 for those primitive types, and null for
			// the rest.
			return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L
				: r == double.class ? (Object) 0.0 : null;
		});
	}

	private NPC npc(String name, int index)
	{
		// Every NPC has combat level 100; name and index are the only things that tell two apart.
		Map<String, java.util.function.Supplier<Object>> a = new HashMap<>();
		a.put("getName", () -> name);
		a.put("getIndex", () -> index);
		a.put("getCombatLevel", () -> 100);
		return fake(NPC.class, a);
	}

	@Before
	public void setUp() throws Exception
	{
		Map<String, java.util.function.Supplier<Object>> player = new HashMap<>();
		// The local player stands at a fixed point with no animation, and every boosted skill
		// level reads 99.
		player.put("getWorldLocation", () -> new WorldPoint(3200, 3200, 0));
		player.put("getAnimation", () -> -1);
		me = fake(Player.class, player);
		Map<String, java.util.function.Supplier<Object>> client = new HashMap<>();
		client.put("getLocalPlayer", () -> me);
		client.put("getTickCount", () -> tick);
		client.put("getBoostedSkillLevel", () -> 99);
		store = new LootTrackerStore(new Gson(), new File(folder.getRoot(), "loot.json"));
		Client host = fake(Client.class, client);
		// No enemy style seen, so hits taken count no prayer result.
		Constructor<AttackStyles> styles = AttackStyles.class.getDeclaredConstructor(Client.class, EssentialsPlusConfig.class);
		styles.setAccessible(true);
		// The item prices come from LootTrackerStoreTest.ITEMS.
		tracker = new CombatTracker(host, LootTrackerStoreTest.ITEMS, store, styles.newInstance(host, null));
	}

	private void hit(Actor target, int amount, boolean mine)
	{
		HitsplatApplied e = new HitsplatApplied();
		e.setActor(target);
		// mine sets the hitsplat's own-hit flag and chooses between two hitsplat types.
		e.setHitsplat(new Hitsplat(mine ? 16 : 18, amount, mine));
		tracker.onHitsplatApplied(e);
	}

	private void ticks(int n)
	{
		for (int i = 0; i < n; i++)
		{
			tick++;
			tracker.onGameTick(new GameTick());
		}
	}

	@Test
	public void fightStatisticsGoToTheLootRecord()
	{
		NPC goblin = npc("Goblin", 7);
		hit(goblin, 3, true);
		hit(goblin, 1, true); // a second splat of the same attack
		ticks(1);
		hit(me, 2, false);
		ticks(3);
		hit(goblin, 0, true);
		ticks(1);
		tracker.onActorDeath(new ActorDeath(goblin));
		tracker.onLootReceivedForEnemy("Goblin", 500);
		// The same kill's other loot events find no fight left.
		tracker.onLootReceivedForEnemy("Goblin", 500);

		// Worked: the 3 and 1 splats on one tick count as one attack, and the 0 splat four ticks
		// later is the second, so 2 attacks and 3 + 1 + 0 = 4 damage; one hit of 2 was taken; the
		// fight lasted 1 + 3 + 1 = 5 ticks.
		CombatStats cs = store.getRecord("Goblin").getCombatStats();
		Assert.assertEquals(1, cs.getFightsCount());
		Assert.assertEquals(2, cs.getTotalAttacksDealt());
		Assert.assertEquals(4, cs.getTotalDamageDealt());
		Assert.assertEquals(1, cs.getTotalHitsReceived());
		Assert.assertEquals(2, cs.getTotalDamageTaken());
		Assert.assertEquals(5, cs.getTotalDurationTicks());
		Assert.assertEquals(500, cs.getFightHistory().get(0).getLootValue());
	}

	@Test
	public void doomMinionsCountTowardTheBossAndFightsWithoutLootStillCount()
	{
		NPC boss = npc("Doom of Mokhaiotl (Shielded)", 1);
		// The delve given here shows up later as the record's last delve.
		tracker.setDoomDelve(3);
		hit(npc("Demonic larva", 2), 5, true);
		ticks(4);
		hit(boss, 20, true);
		// A minion dying does not end the boss fight.
		tracker.onActorDeath(new ActorDeath(npc("Demonic larva", 2)));
		// The larva's 5 damage adds to the boss's 20, giving 25.
		Assert.assertEquals(25, tracker.getActiveSession().getDamageDealt());
		tracker.onActorDeath(new ActorDeath(boss));
		Assert.assertNull(tracker.getActiveSession());
		// No loot arrives; after these ticks the ended fight is stored with a loot value of 0.
		ticks(11);

		// The record's name drops the " (Shielded)" suffix of the boss's NPC name.
		CombatStats cs = store.getRecord("Doom of Mokhaiotl").getCombatStats();
		Assert.assertEquals(1, cs.getFightsCount());
		Assert.assertEquals(25, cs.getTotalDamageDealt());
		Assert.assertEquals(3, cs.getLastDelve());
		Assert.assertEquals(0, cs.getFightHistory().get(0).getLootValue());
	}
}
