/*
 * Tracks the local player's combat setup, worn items, owned gear pool and current NPC target on
 * each logged-in game tick, and publishes an immutable FightSnapshot to registered listeners.
 * onGameTick compares prayers, levels and varbits every tick, but rereads worn ids and the
 * owned-items hash only after onContainerChanged sets a flag. Any difference, a cleared target, a
 * new monster or arriving monster data bumps gearVersion and runs GearOptimizer on the executor. A
 * background result is kept only if its version still matches gearVersion, and a later tick
 * publishes it. Leaving the logged-in state resets the cached state and publishes LOGGED_OUT.
 */
package com.example.essentialsplus.loot.gear;

import com.example.essentialsplus.helpers.AttackStyles;
import com.example.essentialsplus.helpers.CombatStyle;
import com.example.essentialsplus.loot.combat.CombatTracker;
import com.example.essentialsplus.loot.combat.FightSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStats;
import net.runelite.client.util.Text;

/**
 * Game-state owner for the Fight view, decoupled from the panel.
 *
 * Keeps a live {@link FightSnapshot} and publishes it to listeners. When the
 * setup, worn gear, owned gear or target monster changes, it re-runs the
 * {@link GearOptimizer} on the executor and stages the result into a later snapshot.
 * Call {@link #onGameTick()} from GameTick, {@link #onMonsterLoaded()} when the
 * monster-data fetch arrives, and {@link #onContainerChanged()} for inv/equip.
 */
public class FightService
{
	private final Client client;
	private final ItemManager itemManager;
	private final CombatTracker combatTracker;
	private final AttackStyles attackStyles;
	private final MonsterService monsters;
	private final Executor executor;
	/**
	 * Maps item id to quantity and may return null; ownedHash and readPool treat only positive
	 * quantities as owned.
	 */
	private final Supplier<Map<Integer, Long>> bank;

	/**
	 * Copy-on-write lets publish iterate safely even if a listener adds or removes itself during
	 * the callback.
	 */
	private final List<Consumer<FightSnapshot>> listeners = new CopyOnWriteArrayList<>();
	/**
	 * Keyed by canonical id and also stores null for ids that are not gear, so repeat lookups skip
	 * ItemManager; cleared only by reset.
	 */
	private final Map<Integer, GearItem> itemCache = new HashMap<>();

	private volatile boolean slayerTask;
	private volatile boolean monsterLoaded;
	private volatile boolean clearRequested;
	/**
	 * Starts true so the first logged-in tick reads the containers and builds the pool.
	 */
	private boolean containersChanged = true;

	// --- scalar gear change detection ---
	private PlayerSetup lastSetup;
	/**
	 * The 14 per-slot ids of the last worn loadout, compared with Arrays.equals to detect a gear
	 * swap.
	 */
	private int[] lastWornIds;

	// --- cached loadout + pool (recomputed only when a container changed) ---
	private Loadout lastWorn;
	private List<GearItem> pool = Collections.emptyList();
	/**
	 * ownedHash value at the time the pool was last rebuilt.
	 */
	private long poolHash;

	// --- target tracking ---
	private int targetNpcIndex = -1;
	private FightSnapshot.Target lastTarget;
	/**
	 * Compared by reference, so a new Monster object for the same NPC also counts as a change.
	 */
	private Monster lastMonster;

	// --- optimizer triggering (background) ---
	private volatile long gearVersion;
	/**
	 * Holds the result for bestVersion; a tick uses it only when bestVersion equals gearVersion.
	 */
	private volatile List<GearOptimizer.Option> best = Collections.emptyList();
	private volatile long bestVersion = -1;
	/**
	 * Set by the background task when a current result lands, forcing the next tick to publish.
	 */
	private volatile boolean bestReady;

	/**
	 * Starts as LOGGED_OUT, so addListener and the logged-in check in onGameTick always have a
	 * value.
	 */
	private FightSnapshot last = FightSnapshot.LOGGED_OUT;

	public FightService(Client client, ItemManager itemManager, CombatTracker combatTracker,
		AttackStyles attackStyles, MonsterService monsters, Executor executor, Supplier<Map<Integer, Long>> bank)
	{
		this.client = client;
		this.itemManager = itemManager;
		this.combatTracker = combatTracker;
		this.attackStyles = attackStyles;
		this.monsters = monsters;
		this.executor = executor;
		this.bank = bank;
	}

	/**
	 * A new listener immediately receives the current snapshot instead of waiting for the next
	 * tick.
	 */
	public void addListener(Consumer<FightSnapshot> l) { listeners.add(l); l.accept(last); }

	public void removeListener(Consumer<FightSnapshot> l) { listeners.remove(l); }

	public FightSnapshot last() { return last; }

	public boolean isSlayerTask() { return slayerTask; }

	/**
	 * Nulling lastSetup makes the next tick treat the setup as changed, so the optimizer reruns
	 * with the new task flag.
	 */
	public void setSlayerTask(boolean task) { this.slayerTask = task; this.lastSetup = null; }

	/** Monster data arrived — re-evaluate on the next tick. */
	public void onMonsterLoaded() { this.monsterLoaded = true; }

	public void onContainerChanged() { this.containersChanged = true; }

	/** Drop the tracked target on the next tick. */
	public void clearTarget() { this.clearRequested = true; }

	/**
	 * Clears the cached reads so the next logged-in tick rebuilds setup, loadout, pool and target;
	 * gearVersion and best are left as they are.
	 */
	public void reset()
	{
		lastSetup = null;
		lastWornIds = null;
		lastWorn = null;
		lastTarget = null;
		lastMonster = null;
		targetNpcIndex = -1;
		pool = Collections.emptyList();
		poolHash = 0;
		containersChanged = true;
		itemCache.clear();
		publish(FightSnapshot.LOGGED_OUT);
	}

	public void onGameTick()
	{
		Player me = client.getLocalPlayer();
		if (client.getGameState() != GameState.LOGGED_IN || me == null)
		{
			// publish inside reset sets last to LOGGED_OUT, whose loggedIn is false, so reset runs
			// once per logout rather than every tick.
			if (last.loggedIn) reset();
			return;
		}
		boolean gearChanged = false;

		// --- setup: scalars, cheap ---
		PlayerSetup setup = readSetup();
		// lastSetup is null on the first tick and after reset or setSlayerTask.
		if (lastSetup == null || !sameSetup(setup, lastSetup))
		{
			lastSetup = setup;
			gearChanged = true;
		}

		// --- loadout + pool: only when a container changed ---
		Loadout worn = lastWorn;
		if (containersChanged || worn == null)
		{
			worn = readWorn();
			int[] ids = new int[14];
			for (int s = 0; s < 14; s++) ids[s] = worn.id(s);
			if (lastWornIds == null || !Arrays.equals(ids, lastWornIds))
			{
				lastWornIds = ids;
				gearChanged = true;
			}
			lastWorn = worn;

			long hash = ownedHash();
			// Rebuilds also when a setup or worn change is already flagged, because worn pieces
			// lead the pool even if the hash is unchanged.
			if (hash != poolHash || gearChanged)
			{
				poolHash = hash;
				pool = readPool(worn);
				gearChanged = true;
			}
			containersChanged = false;
		}

		// --- target ---
		if (clearRequested) { clearRequested = false; lastTarget = null; targetNpcIndex = -1; gearChanged = true; }
		// Must run after the clear request so a cleared target is not carried over by readTarget.
		FightSnapshot.Target target = readTarget(me);
		Monster monster = target != null ? target.monster : null;
		if (monster != lastMonster || monsterLoaded)
		{
			monsterLoaded = false;
			lastMonster = monster;
			gearChanged = true;
		}

		// --- kick the optimizer off-thread on a gear change ---
		if (gearChanged)
		{
			// Bumping the version makes any search still running for an older version discard its
			// result.
			gearVersion += 1;
			startSearch(gearVersion, worn, setup, target);
		}

		// --- snapshot for the panel ---
		FightSession s = combatTracker.getActiveSession();
		FightSnapshot.Session session = s != null ? new FightSnapshot.Session(s) : null;
		// Publish on a gear change, a finished search, a live target, any session,
		// or when a target appears or disappears; otherwise skip the update.
		boolean emit = gearChanged || bestReady
			|| (target != null && (target.live || last.target == null || last.target.live))
			|| session != null || last.session != null
			|| (target == null && last.target != null);
		// Cleared every tick; its value was already captured in emit.
		bestReady = false;
		if (emit)
		{
			// While a newer search is pending, the previously published result stays on screen;
			// for example with gearVersion 5 and bestVersion 4, last.best is reused.
			List<GearOptimizer.Option> b = (bestVersion == gearVersion) ? best : last.best;
			publish(new FightSnapshot(true, setup, worn, pool, target, session, b, gearVersion));
		}
	}

	/**
	 * Sets last before notifying so a listener calling last() sees the new snapshot.
	 */
	private void publish(FightSnapshot snap) { last = snap; for (Consumer<FightSnapshot> l : listeners) l.accept(snap); }

	/**
	 * Captures the current pool now, so a later rebuild does not affect this search; m is null
	 * only without a target, because calcMonster falls back to a dummy monster.
	 */
	private void startSearch(long version, Loadout worn, PlayerSetup setup, FightSnapshot.Target target)
	{
		final List<GearItem> items = pool;
		// Without a target or owned gear the result is cleared instead of searched.
		final Monster m = target != null ? target.calcMonster() : null;
		if (m == null || items.isEmpty())
		{
			best = Collections.emptyList();
			// Set synchronously, so the same tick already publishes the empty result.
			bestVersion = version;
			return;
		}
		executor.execute(() ->
		{
			List<GearOptimizer.Option> result = GearOptimizer.bestPerStyle(items, worn, setup, m);
			// A result is dropped if another change bumped gearVersion while it was computing.
			if (version == gearVersion)
			{
				best = result;
				bestVersion = version;
				bestReady = true;
			}
		});
	}

	// ------------------------------------------------------------------
	// Reads
	// ------------------------------------------------------------------

	private PlayerSetup readSetup()
	{
		// pick returns the multiplier of the first active prayer in list order, e.g. only Chivalry
		// active gives 1.15, and 1.0 when none match.
		double meleeAcc = pick(1.20, Prayer.PIETY, 1.15, Prayer.CHIVALRY, 1.15, Prayer.INCREDIBLE_REFLEXES, 1.10, Prayer.IMPROVED_REFLEXES, 1.05, Prayer.CLARITY_OF_THOUGHT);
		double meleeStr = pick(1.23, Prayer.PIETY, 1.18, Prayer.CHIVALRY, 1.15, Prayer.ULTIMATE_STRENGTH, 1.10, Prayer.SUPERHUMAN_STRENGTH, 1.05, Prayer.BURST_OF_STRENGTH);
		double rangedAcc = pick(1.20, Prayer.RIGOUR, 1.18, Prayer.DEADEYE, 1.15, Prayer.EAGLE_EYE, 1.10, Prayer.HAWK_EYE, 1.05, Prayer.SHARP_EYE);
		double rangedStr = pick(1.23, Prayer.RIGOUR, 1.18, Prayer.DEADEYE, 1.15, Prayer.EAGLE_EYE, 1.10, Prayer.HAWK_EYE, 1.05, Prayer.SHARP_EYE);
		double magicAcc = pick(1.25, Prayer.AUGURY, 1.18, Prayer.MYSTIC_VIGOUR, 1.15, Prayer.MYSTIC_MIGHT, 1.10, Prayer.MYSTIC_LORE, 1.05, Prayer.MYSTIC_WILL);
		// Same first-match rule as pick, yielding 4 down to 0.
		int magicDmg = client.isPrayerActive(Prayer.AUGURY) ? 4
			: client.isPrayerActive(Prayer.MYSTIC_VIGOUR) ? 3 : client.isPrayerActive(Prayer.MYSTIC_MIGHT) ? 2 : client.isPrayerActive(Prayer.MYSTIC_LORE) ? 1 : 0;
		return new PlayerSetup(
			client.getBoostedSkillLevel(Skill.ATTACK), client.getBoostedSkillLevel(Skill.STRENGTH),
			client.getBoostedSkillLevel(Skill.DEFENCE), client.getBoostedSkillLevel(Skill.RANGED),
			client.getBoostedSkillLevel(Skill.MAGIC), client.getBoostedSkillLevel(Skill.HITPOINTS),
			meleeAcc, meleeStr, rangedAcc, rangedStr, magicAcc, magicDmg,
			client.getVarbitValue(357), client.getVarpValue(43),
			client.getVarbitValue(276), slayerTask);
	}

	/**
	 * Takes alternating value, prayer pairs; a trailing unpaired argument is ignored by the i + 1
	 * bound.
	 */
	private double pick(Object... pairs)
	{
		for (int i = 0; i + 1 < pairs.length; i += 2)
		{
			if (client.isPrayerActive((Prayer) pairs[i + 1])) return ((Number) pairs[i]).doubleValue();
		}
		return 1.0;
	}

	/**
	 * Hitpoints are not compared, so an HP change alone never triggers a new search.
	 */
	private static boolean sameSetup(PlayerSetup a, PlayerSetup b)
	{
		return a.attack == b.attack && a.strength == b.strength && a.defence == b.defence
			&& a.ranged == b.ranged && a.magic == b.magic
			&& a.meleeAcc == b.meleeAcc && a.meleeStr == b.meleeStr
			&& a.rangedAcc == b.rangedAcc && a.rangedStr == b.rangedStr
			&& a.magicAcc == b.magicAcc && a.magicDmgPct == b.magicDmgPct
			&& a.weaponCategory == b.weaponCategory && a.comMode == b.comMode
			&& a.autocastSpell == b.autocastSpell && a.onSlayerTask == b.onSlayerTask;
	}

	/**
	 * Reads up to 14 slots of container 94; a missing container yields a Loadout of empty slots.
	 */
	private Loadout readWorn()
	{
		GearItem[] items = new GearItem[14];
		ItemContainer c = client.getItemContainer(94);
		if (c != null)
		{
			Item[] arr = c.getItems();
			for (int s = 0; s < Math.min(arr.length, 14); s++)
			{
				// Ids of zero or below mark empty slots and are skipped.
				if (arr[s] == null || arr[s].getId() <= 0) continue;
				// Items that don't resolve to gear still get a stat-less WORN entry in their slot.
				GearItem g = gearItem(arr[s].getId());
				if (g == null)
				{
					ItemComposition comp = itemManager.getItemComposition(arr[s].getId());
					g = new GearItem(arr[s].getId(), comp.getName(), s, false,
						0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0, 0, GearItem.Source.WORN);
				}
				items[s] = g;
			}
		}
		return new Loadout(items);
	}

	/**
	 * Inventory ids are folded in slot order, while bank entries are summed and so are
	 * order-independent; only whether a bank quantity is positive counts, so a stack going from 5
	 * to 6 leaves the hash unchanged.
	 */
	private long ownedHash()
	{
		long h = 17;
		ItemContainer inv = client.getItemContainer(93);
		if (inv != null)
			for (Item i : inv.getItems()) h = h * 31 + i.getId();
		Map<Integer, Long> b = bank.get();
		if (b != null)
		{
			h = h * 31 + b.size();
			for (Map.Entry<Integer, Long> e : b.entrySet())
				h += (e.getKey() * 1000003L) ^ (e.getValue() > 0 ? 1 : 0);
		}
		return h;
	}

	private List<GearItem> readPool(Loadout worn)
	{
		// Insertion order is worn, then container 93, then bank; the first source seen for an id
		// wins, so a piece both worn and banked stays WORN.
		Map<Integer, GearItem> out = new LinkedHashMap<>();
		// Worn loadout first, so equipped pieces are always in the optimizer pool.
		for (int s : GearItem.ALL_SLOTS)
		{
			GearItem g = worn.get(s);
			if (g != null) out.putIfAbsent(g.id, g.withSource(GearItem.Source.WORN));
		}
		ItemContainer inv = client.getItemContainer(93);
		if (inv != null)
			for (Item i : inv.getItems()) addOwned(out, i.getId(), GearItem.Source.INVENTORY);
		Map<Integer, Long> b = bank.get();
		if (b != null)
			for (Map.Entry<Integer, Long> e : b.entrySet())
				if (e.getValue() != null && e.getValue() > 0) addOwned(out, e.getKey(), GearItem.Source.BANK);
		return Collections.unmodifiableList(new ArrayList<>(out.values()));
	}

	private void addOwned(Map<Integer, GearItem> out, int id, GearItem.Source source)
	{
		// Non-positive ids are empty slots and are ignored.
		if (id <= 0) return;
		GearItem g = gearItem(id);
		if (g != null && !out.containsKey(g.id)) out.put(g.id, g.withSource(source));
	}

	/** Resolve + cache a gear item; null when the id is not equippable gear. */
	private GearItem gearItem(int rawId)
	{
		// Canonicalizing lets variant ids share one cache entry and one pool entry.
		int id = itemManager.canonicalize(rawId);
		// containsKey rather than a null check, because null is cached for non-gear ids.
		if (itemCache.containsKey(id)) return itemCache.get(id);
		GearItem g = null;
		ItemStats stats = itemManager.getItemStats(id);
		// Only equipable items with a slot from 0 to 13 become GearItems.
		if (stats != null && stats.isEquipable() && stats.getEquipment() != null
			&& stats.getEquipment().getSlot() >= 0 && stats.getEquipment().getSlot() < 14)
		{
			ItemComposition comp = itemManager.getItemComposition(id);
			g = GearItem.of(id, comp.getName(), stats.getEquipment(), GearItem.Source.WORN);
		}
		itemCache.put(id, g);
		return g;
	}

	private FightSnapshot.Target readTarget(Player me)
	{
		// Target priority: the NPC the player is interacting with, then the combat session's
		// target index, then the first living NPC interacting with the player; NPCs with combat
		// level 0 are ignored.
		NPC npc = null;
		Actor interacting = me.getInteracting();
		if (interacting instanceof NPC && ((NPC) interacting).getCombatLevel() > 0)
			npc = (NPC) interacting;
		FightSession session = combatTracker.getActiveSession();
		if (npc == null && session != null) npc = byIndex(session.getTargetIndex());
		if (npc == null)
		{
			for (NPC n : client.getNpcs())
			{
				if (n != null && n.getInteracting() == me && n.getCombatLevel() > 0 && !n.isDead())
				{
					npc = n;
					break;
				}
			}
		}

		if (npc == null)
		{
			// No NPC found: carry the last target over as not live, and dead once its NPC is gone.
			if (lastTarget == null) return null;
			NPC old = byIndex(targetNpcIndex);
			boolean dead = lastTarget.dead || old == null || old.isDead();
			// Rebuilt when the target first stops being live, or while its monster is still
			// missing so monsters.get is retried; otherwise the same carried-over object is
			// returned.
			if (lastTarget.live || lastTarget.monster == null)
			{
				Monster m = lastTarget.monster != null ? lastTarget.monster
					: monsters.get(lastTarget.npcId, lastTarget.combatLevel);
				lastTarget = new FightSnapshot.Target(lastTarget.npcId, lastTarget.name, lastTarget.combatLevel,
					dead ? 0 : lastTarget.healthRatio, lastTarget.healthScale, m, m == null && monsters.isLoading(lastTarget.npcId),
					false, dead, null, lastTarget.lastHitDamage);
			}
			return lastTarget;
		}

		// Remembered so byIndex can later find this NPC to check whether it has died.
		targetNpcIndex = npc.getIndex();
		Monster m = monsters.get(npc.getId(), npc.getCombatLevel());
		CombatStyle style = attackStyles.current().get(npc);
		// -1 when there is no session or the session is tracking a different NPC.
		int lastHitDamage = session != null && session.getTargetIndex() == npc.getIndex() ? session.getLastHitDamage() : -1;
		String name = Text.removeTags(npc.getName());
		// Health ratio is -1 when the NPC reports no health scale.
		lastTarget = new FightSnapshot.Target(npc.getId(), name == null ? "Unknown" : name, npc.getCombatLevel(),
			npc.getHealthScale() > 0 ? npc.getHealthRatio() : -1, npc.getHealthScale(), m,
			m == null && monsters.isLoading(npc.getId()), true, npc.isDead(), style, lastHitDamage);
		return lastTarget;
	}

	private NPC byIndex(int index)
	{
		// Negative indexes mean no tracked NPC; otherwise the NPC list is scanned linearly.
		if (index < 0) return null;
		for (NPC n : client.getNpcs())
			if (n != null && n.getIndex() == index) return n;
		return null;
	}
}
