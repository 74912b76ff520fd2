package com.example.essentialsplus.loot.combat;

import com.example.essentialsplus.helpers.AttackStyles;
import com.example.essentialsplus.helpers.CombatStyle;
import com.example.essentialsplus.loot.LootTrackerStore;
import com.example.essentialsplus.loot.gear.CombatChoice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.Hitsplat;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.events.ActorDeath;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStats;
import net.runelite.client.util.Text;

/**
 * Follows the local player's fight with one enemy: damage dealt and taken from hitsplats,
 * supplies from the inventory and equipment, idle time per tick. When the enemy dies the fight
 * waits for its loot, then goes to the loot record of the enemy with the loot's value. Doom of
 * Mokhaiotl's minions count toward the boss's fight.
 */
@Singleton
public class CombatTracker
{
	/**
	 * The name every Doom fight and its loot are recorded under; the boss's forms are matched by
	 * this prefix, ignoring case.
	 */
	private static final String DOOM = "Doom of Mokhaiotl";
	/**
	 * Kept in lower case, since names are lower-cased and trimmed before the lookup.
	 */
	private static final String[] DOOM_MINIONS = {"demonic larva", "volatile earth"};
	/** A fight with no combat for this many ticks is dropped. */
	private static final int TIMEOUT_TICKS = 100;
	/** A finished fight whose loot has not come after this many ticks is recorded without loot. */
	private static final int LOOT_WAIT_TICKS = 10;
	/**
	 * Container ids matched against ItemContainerChanged and used to read the worn equipment for
	 * weapon speed.
	 */
	private static final int INVENTORY = 93;
	private static final int EQUIPMENT = 94;
	/**
	 * Indexes into the equipment item array, the same slot numbers the gear classes use for weapon
	 * and ammo.
	 */
	private static final int WEAPON_SLOT = 3;
	private static final int AMMO_SLOT = 13;

	private final Client client;
	private final ItemManager itemManager;
	private final LootTrackerStore store;
	private final AttackStyles attackStyles;

	/**
	 * At most one fight at a time; a hit or attack on an enemy of another encounter name replaces
	 * it unrecorded.
	 */
	private FightSession active;
	/** Finished fights by encounter name, waiting for their loot. */
	private final Map<String, FightSession> awaitingLoot = new LinkedHashMap<>();
	/**
	 * The last delve set; 0 or less is never applied to a new Doom fight.
	 */
	private int doomDelve;

	/**
	 * Null until the first inventory event, so supplies are only counted from the second snapshot
	 * on. Snapshots update even with no fight, so use outside a fight is never charged to a later
	 * one.
	 */
	private Map<Integer, Integer> lastInventory;
	private Item[] lastEquipment;
	/** Hitpoints at the last tick; food eaten since then heals by the gain seen on the next tick. */
	private int lastTickHp;
	/**
	 * Set when an item whose first action is Eat leaves the inventory during a fight; cleared on
	 * every tick after the heal is credited.
	 */
	private boolean ateFood;

	@Inject
	public CombatTracker(Client client, ItemManager itemManager, LootTrackerStore store, AttackStyles attackStyles)
	{
		this.client = client;
		this.itemManager = itemManager;
		this.store = store;
		this.attackStyles = attackStyles;
	}

	public FightSession getActiveSession()
	{
		return active;
	}

	public static boolean isDoomMinion(String name)
	{
		if (name == null)
		{
			return false;
		}
		String lower = name.toLowerCase(Locale.ENGLISH).trim();
		return Arrays.asList(DOOM_MINIONS).contains(lower);
	}

	/** The boss in any of its forms ("Doom of Mokhaiotl (Shielded)") or one of its minions. */
	public static boolean isDoomEncounter(String name)
	{
		return name != null && (name.toLowerCase(Locale.ENGLISH).startsWith(DOOM.toLowerCase(Locale.ENGLISH)) || isDoomMinion(name));
	}

	/** The name a fight and its loot are recorded under: Doom's forms and minions map to the boss. */
	public static String getCanonicalEncounterName(String name)
	{
		return isDoomEncounter(name) ? DOOM : name;
	}

	/**
	 * Stored for Doom fights started later, and also applied to a Doom fight already running.
	 */
	public void setDoomDelve(int delve)
	{
		doomDelve = delve;
		if (active != null && isDoomEncounter(active.getTargetName()))
		{
			active.setDelve(delve);
		}
	}

	public void onHitsplatApplied(HitsplatApplied event)
	{
		Actor actor = event.getActor();
		Hitsplat hitsplat = event.getHitsplat();
		Player me = client.getLocalPlayer();
		if (actor == null || hitsplat == null || me == null)
		{
			return;
		}
		int tick = client.getTickCount();
		// Only splats the local player caused on an NPC start or join a fight; hits on the player
		// count only while a fight is active.
		if (actor instanceof NPC && hitsplat.isMine())
		{
			FightSession s = sessionFor((NPC) actor, me);
			// One attack can show several splats on a tick; the session counts it once.
			s.recordAttack(weaponSpeed(), tick);
			s.recordDamageDealt(hitsplat.getAmount());
			s.setLastCombatTick(tick);
		}
		else if (actor == me && active != null)
		{
			active.recordHitReceived(hitsplat.getAmount());
			active.setLastCombatTick(tick);
			recordPrayer(hitsplat.getAmount());
		}
	}

	/** The player's attack animation on an enemy starts the fight before the first splat lands. */
	public void onAnimationChanged(AnimationChanged event)
	{
		Player me = client.getLocalPlayer();
		// An animation of -1 is the end of one and starts nothing.
		if (me == null || event.getActor() != me || me.getAnimation() == -1)
		{
			return;
		}
		Actor target = me.getInteracting();
		// Enemies of combat level 0 or already dying never open a fight.
		if (target instanceof NPC && ((NPC) target).getCombatLevel() > 0 && !((NPC) target).isDead())
		{
			sessionFor((NPC) target, me).setLastCombatTick(client.getTickCount());
		}
	}

	/** Projectiles between the player and the enemy keep the fight alive while they fly. */
	public void onProjectileMoved(ProjectileMoved event)
	{
		Projectile p = event.getProjectile();
		Player me = client.getLocalPlayer();
		if (active == null || p == null || me == null)
		{
			return;
		}
		Actor target = p.getTargetActor();
		// Reads as "at the player, or at the active enemy"; && binds tighter than ||.
		if (target == me || target instanceof NPC && ((NPC) target).getIndex() == active.getTargetIndex())
		{
			active.setLastCombatTick(client.getTickCount());
		}
	}

	public void onActorDeath(ActorDeath event)
	{
		Actor actor = event.getActor();
		if (active == null || actor == null)
		{
			return;
		}
		if (actor == client.getLocalPlayer())
		{
			// A lost fight earns no loot and is not recorded.
			active = null;
		}
		else if (actor instanceof NPC && ((NPC) actor).getIndex() == active.getTargetIndex()
			&& !isDoomMinion(Text.removeTags(actor.getName())))
		{
			finish();
		}
	}

	public void onNpcDespawned(NpcDespawned event)
	{
		NPC npc = event.getNpc();
		if (active == null || npc == null || npc.getIndex() != active.getTargetIndex())
		{
			return;
		}
		// finish() clears the active fight, so the despawn that follows a death already seen
		// returns early above. A dead minion despawning changes nothing.
		if (npc.isDead() && !isDoomMinion(Text.removeTags(npc.getName())))
		{
			finish();
		}
		else if (!npc.isDead())
		{
			// The enemy walked off or the player left: no kill.
			active = null;
		}
	}

	/**
	 * Without a delve the fight keeps whatever delve it already has.
	 */
	public void onLootReceivedForEnemy(String name, long lootValue)
	{
		onLootReceivedForEnemy(name, lootValue, 0);
	}

	/**
	 * Records the enemy's finished fight with the loot's value. Several events report one kill;
	 * only the first finds the fight.
	 */
	public void onLootReceivedForEnemy(String name, long lootValue, int delve)
	{
		String encounter = getCanonicalEncounterName(name);
		// Removing it means a second loot event for the same kill finds no fight and records
		// nothing.
		FightSession s = awaitingLoot.remove(encounter);
		if (s == null && active != null && active.getTargetName().equals(encounter))
		{
			// The loot came before the death was seen.
			s = active;
			active = null;
		}
		if (s == null)
		{
			return;
		}
		if (delve > 0)
		{
			s.setDelve(delve);
		}
		store.addFight(encounter, s, lootValue);
	}

	public void onItemContainerChanged(ItemContainerChanged event)
	{
		ItemContainer c = event.getItemContainer();
		if (c == null)
		{
			return;
		}
		if (event.getContainerId() == INVENTORY)
		{
			// Counts are summed per item id over all stacks, so moving items between slots shows
			// no use.
			Map<Integer, Integer> now = counts(c.getItems());
			if (active != null && lastInventory != null)
			{
				recordConsumed(lastInventory, now);
			}
			lastInventory = now;
		}
		else if (event.getContainerId() == EQUIPMENT)
		{
			Item[] now = c.getItems();
			if (active != null && lastEquipment != null)
			{
				recordAmmo(lastEquipment, now, AMMO_SLOT);
				recordAmmo(lastEquipment, now, WEAPON_SLOT); // darts, knives and other thrown weapons
			}
			// A copy is kept so the snapshot holds this moment's slots whatever later happens to
			// the array.
			lastEquipment = now.clone();
		}
	}

	public void onGameTick(GameTick event)
	{
		int tick = client.getTickCount();
		Player me = client.getLocalPlayer();
		if (active != null && me != null)
		{
			active.onGameTick(me.getWorldLocation());
			if (ateFood)
			{
				// The heal is the gain since the last tick, never below 0: 40 hitpoints then 58
				// credits 18.
				active.addHpHealed(Math.max(0, client.getBoostedSkillLevel(Skill.HITPOINTS) - lastTickHp));
			}
			// A timed-out fight is dropped without being recorded.
			if (tick - active.getLastCombatTick() > TIMEOUT_TICKS)
			{
				active = null;
			}
		}
		ateFood = false;
		// Updated every tick, with or without a fight, so the first heal in a fight has a base.
		lastTickHp = client.getBoostedSkillLevel(Skill.HITPOINTS);
		// Fights whose enemy dropped nothing the game reports still count, without loot.
		for (Iterator<Map.Entry<String, FightSession>> it = awaitingLoot.entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry<String, FightSession> e = it.next();
			// finish() stamps the death tick: a death on tick 500 with no loot is recorded with a
			// value of 0 on tick 511.
			if (tick - e.getValue().getLastCombatTick() > LOOT_WAIT_TICKS)
			{
				it.remove();
				store.addFight(e.getKey(), e.getValue(), 0);
			}
		}
	}

	private FightSession sessionFor(NPC npc, Player me)
	{
		String raw = Text.removeTags(npc.getName());
		String encounter = getCanonicalEncounterName(raw);
		// Any other encounter name replaces the active fight without recording it.
		if (active == null || !active.getTargetName().equals(encounter))
		{
			active = new FightSession(encounter, npc.getIndex(), client.getTickCount(), me.getWorldLocation(),
				weaponSpeed(), npc.getCombatLevel());
			if (isDoomEncounter(encounter) && doomDelve > 0)
			{
				active.setDelve(doomDelve);
			}
		}
		else if (active.getTargetIndex() != npc.getIndex() && !isDoomMinion(raw))
		{
			// Another enemy of the same name, or the boss after its minions.
			active.setTargetIndex(npc.getIndex());
		}
		return active;
	}

	/** A hit from the enemy while its attack style is known: blocked when the matching protection prayer is on. */
	private void recordPrayer(int amount)
	{
		CombatStyle style = null;
		// Styles are keyed by NPC and matched on the active enemy's index; when the style is
		// unknown the hit counts as neither blocked nor missed.
		for (Map.Entry<NPC, CombatStyle> e : attackStyles.current().entrySet())
		{
			if (e.getKey().getIndex() == active.getTargetIndex())
			{
				style = e.getValue();
			}
		}
		if (style == null)
		{
			return;
		}
		// Any style other than melee or ranged is taken as magic.
		Prayer protect = style == CombatStyle.MELEE ? Prayer.PROTECT_FROM_MELEE
			: style == CombatStyle.RANGED ? Prayer.PROTECT_FROM_MISSILES : Prayer.PROTECT_FROM_MAGIC;
		if (client.isPrayerActive(protect))
		{
			active.recordPrayerBlock();
		}
		else
		{
			active.recordPrayerMiss(amount);
		}
	}

	private void finish()
	{
		// The loot wait counts from this tick. A second finish under the same name before loot
		// arrives replaces the first fight.
		active.setLastCombatTick(client.getTickCount());
		awaitingLoot.put(active.getTargetName(), active);
		active = null;
	}

	/** The worn weapon's attack speed in ticks, one less on rapid, five for cast spells; 4 unarmed. */
	private int weaponSpeed()
	{
		ItemContainer equipment = client.getItemContainer(EQUIPMENT);
		Item[] items = equipment == null ? null : equipment.getItems();
		// Used when no weapon is worn or its stats give no speed.
		int speed = 4;
		if (items != null && items.length > WEAPON_SLOT && items[WEAPON_SLOT] != null && items[WEAPON_SLOT].getId() > 0)
		{
			ItemStats stats = itemManager.getItemStats(items[WEAPON_SLOT].getId());
			if (stats != null && stats.getEquipment() != null && stats.getEquipment().getAspeed() > 0)
			{
				speed = stats.getEquipment().getAspeed();
			}
		}
		CombatChoice choice = CombatChoice.fromVarbits(client.getVarbitValue(357), client.getVarpValue(43),
			client.getVarbitValue(276), client.getBoostedSkillLevel(Skill.MAGIC), null);
		// Rapid takes one tick off the weapon's speed; otherwise a chosen spell sets 5 ticks
		// whatever the weapon is.
		if (choice != null && choice.stance == CombatChoice.Stance.RAPID)
		{
			speed -= 1;
		}
		else if (choice != null && choice.spell != null)
		{
			speed = 5;
		}
		return speed;
	}

	private static Map<Integer, Integer> counts(Item[] items)
	{
		Map<Integer, Integer> out = new HashMap<>();
		for (Item i : items)
		{
			if (i != null && i.getId() > 0)
			{
				out.merge(i.getId(), i.getQuantity(), Integer::sum);
			}
		}
		return out;
	}

	/** Items gone from the inventory that are eaten or drunk; a potion's dose leaves an item of one dose less. */
	private void recordConsumed(Map<Integer, Integer> before, Map<Integer, Integer> now)
	{
		for (Map.Entry<Integer, Integer> e : before.entrySet())
		{
			// Only items whose count fell count as used; an item now gone counts in full, and new
			// items are ignored.
			int used = e.getValue() - now.getOrDefault(e.getKey(), 0);
			if (used <= 0)
			{
				continue;
			}
			ItemComposition comp = itemManager.getItemComposition(e.getKey());
			String[] actions = comp.getInventoryActions();
			// Only the first inventory action decides; items whose first action is neither Eat nor
			// Drink are not counted.
			String action = actions != null && actions.length > 0 && actions[0] != null ? actions[0] : "";
			String name = comp.getName();
			if ("Eat".equalsIgnoreCase(action))
			{
				ateFood = true;
				// Cast to long before multiplying so a large stack times its price is not
				// multiplied as int.
				active.recordFood(name, used, 0, (long) itemManager.getItemPrice(e.getKey()) * used);
			}
			else if ("Drink".equalsIgnoreCase(action))
			{
				// "Prayer potion(4)" -> one dose of "Prayer potion", priced at a quarter of the item.
				int open = name.lastIndexOf('(');
				int doses = 1;
				String base = name;
				// Needs text before the bracket. With "Super restore(3)" at 900 and one used, the
				// dose is priced 900 * 1 / 3 = 300. When the number does not parse, the full name
				// and item price are kept.
				if (open > 0 && name.endsWith(")"))
				{
					try
					{
						// At least 1, so "(0)" cannot divide by zero below.
						doses = Math.max(1, Integer.parseInt(name.substring(open + 1, name.length() - 1)));
						base = name.substring(0, open).trim();
					}
					catch (NumberFormatException ignored)
					{
					}
				}
				active.recordPotion(base, used, (long) itemManager.getItemPrice(e.getKey()) * used / doses);
			}
		}
	}

	private void recordAmmo(Item[] before, Item[] now, int slot)
	{
		// A slot missing or empty in either snapshot counts nothing.
		if (before.length <= slot || now.length <= slot || before[slot] == null || now[slot] == null)
		{
			return;
		}
		int id = before[slot].getId();
		int used = before[slot].getQuantity() - now[slot].getQuantity();
		// Only a stack of the same item that shrank is ammunition used; a swap is not.
		if (id <= 0 || now[slot].getId() != id || used <= 0)
		{
			return;
		}
		active.recordAmmo(itemManager.getItemComposition(id).getName(), used, (long) itemManager.getItemPrice(id) * used);
	}
}
