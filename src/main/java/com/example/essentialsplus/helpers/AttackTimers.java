package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.helpers.combat.AttackStyle;
import com.example.essentialsplus.helpers.combat.CombatUtils;
import com.example.essentialsplus.helpers.combat.variablespeed.state.TickCount;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStats;

/**
 * Counts the ticks until the next attack of the local player and of each NPC attacking them.
 * An attack is seen as an animation started while engaged, on a tick when the attacker's timer
 * has run out; the timer then runs from the attack speed down to 0, the tick of the next attack.
 */
@Singleton
public class AttackTimers
{
	/** Game tick length, for the smooth drain of the current tick. */
	private static final long TICK_NANOS = 600_000_000L;
	/**
	 * Used when no weapon is worn or its stats give no attack speed.
	 */
	private static final int UNARMED_SPEED = 4;
	/** Standard spells are cast every five ticks whatever the weapon. */
	private static final int SPELL_SPEED = 5;
	/** NPCs are assumed to attack this often until two attacks give a measured interval. */
	private static final int DEFAULT_NPC_SPEED = 4;
	/** Intervals longer than this are pauses between fights, not attack speeds. */
	private static final int MAX_LEARNED_SPEED = 10;

	/** Ticks until the next attack, and how far the current tick has run (0..1). */
	public static final class Timer
	{
		/**
		 * 0 means the attack is due this tick.
		 */
		public int remaining;
		/**
		 * Kept at 0 while remaining is 0.
		 */
		public double tickProgress;
		public int speed;
	}

	/** Attack tick and speed of one attacker. */
	private static final class Attacker
	{
		/**
		 * -1 means no attack has been seen yet, which reads as remaining 0.
		 */
		int lastAttackTick = -1;
		int speed;
		final Timer timer = new Timer();

		Attacker(int speed)
		{
			this.speed = speed;
		}

		int remaining(int tick)
		{
			// With the last attack at tick 100 and speed 4, tick 102 gives 2, and tick 104 and
			// later give 0.
			return lastAttackTick < 0 ? 0 : Math.max(0, lastAttackTick + speed - tick);
		}
	}

	private final Client client;
	private final EssentialsPlusConfig config;
	private final ItemManager itemManager;
	private final TickCount ticks = new TickCount();
	/**
	 * Keyed by NPC instance; entries leave on death, despawn, or once the NPC targets someone else
	 * and its timer has run out.
	 */
	private final Map<NPC, Attacker> npcs = new HashMap<>();
	private Attacker player;
	/**
	 * Starts at construction time so progress stays in range before the first tick.
	 */
	private long lastTickNanos = System.nanoTime();

	@Inject
	AttackTimers(Client client, EssentialsPlusConfig config, ItemManager itemManager)
	{
		this.client = client;
		this.config = config;
		this.itemManager = itemManager;
	}

	public synchronized void reset()
	{
		player = null;
		npcs.clear();
		ticks.reset();
	}

	@Subscribe
	public synchronized void onGameTick(GameTick event)
	{
		ticks.onGameTick(client, event);
		// Drives the drain of the current tick in onRender.
		lastTickNanos = System.nanoTime();
		// Attackers that stopped targeting the player, or died, are dropped once their timer ran out.
		Player me = client.getLocalPlayer();
		// && binds tighter than ||: a dead NPC goes at once, a living one only when it targets
		// someone else and its timer is 0.
		npcs.entrySet().removeIf(e -> e.getKey().isDead()
			|| e.getKey().getInteracting() != me && e.getValue().remaining(ticks.get()) == 0);
	}

	@Subscribe
	public synchronized void onAnimationChanged(AnimationChanged event)
	{
		Actor actor = event.getActor();
		Player me = client.getLocalPlayer();
		// Animation -1 means no animation, which is never counted as an attack.
		if (me == null || actor == null || actor.getAnimation() == -1)
		{
			return;
		}
		int tick = ticks.get();
		if (actor == me)
		{
			if (!config.attackTimer() || !isEngaged(me))
			{
				return;
			}
			if (player == null)
			{
				player = new Attacker(playerSpeed());
			}
			// An animation while the timer still runs is not an attack (eating, blocking).
			if (player.remaining(tick) == 0)
			{
				// Speed is read again at each attack, so a weapon or style switch applies to the
				// next interval.
				player.speed = playerSpeed();
				player.lastAttackTick = tick;
			}
			return;
		}
		// Only living NPCs that are targeting the local player are tracked.
		if (!config.enemyAttackTimer() || !(actor instanceof NPC) || actor.getInteracting() != me
			|| ((NPC) actor).isDead())
		{
			return;
		}
		// The first animation of a new NPC counts as an attack at the default speed.
		Attacker npc = npcs.computeIfAbsent((NPC) actor, ignored -> new Attacker(DEFAULT_NPC_SPEED));
		if (npc.lastAttackTick >= 0)
		{
			// Attacks at ticks 10 and 15 give speed 5; ticks 10 and 30 give 20, above the limit,
			// so the speed is kept.
			int interval = tick - npc.lastAttackTick;
			// A repeat of the animation within the same attack is not a new attack.
			if (interval <= 0)
			{
				return;
			}
			if (interval <= MAX_LEARNED_SPEED)
			{
				npc.speed = interval;
			}
		}
		// Set even after an overlong interval, so the next interval is measured from here.
		npc.lastAttackTick = tick;
	}

	@Subscribe
	public synchronized void onNpcDespawned(NpcDespawned event)
	{
		npcs.remove(event.getNpc());
	}

	@Subscribe
	public synchronized void onGameStateChanged(GameStateChanged event)
	{
		if (event.getGameState() != GameState.LOGGED_IN)
		{
			reset();
		}
	}

	/** Brings every timer up to date for the frame about to be drawn. */
	public synchronized void onRender()
	{
		// Clamped to 0..1: 300 ms after the tick gives 0.5, and a late tick holds at 1.
		double progress = Math.max(0d, Math.min(1d, (System.nanoTime() - lastTickNanos) / (double) TICK_NANOS));
		int tick = ticks.get();
		if (player != null)
		{
			update(player, tick, progress);
		}
		for (Attacker npc : npcs.values())
		{
			update(npc, tick, progress);
		}
	}

	/**
	 * Null before the first attack, and once the timer has run out with the player no longer
	 * engaged.
	 */
	public synchronized Timer playerTimer()
	{
		Player me = client.getLocalPlayer();
		// The timer still shows while it runs down after the player disengages.
		if (player == null || me == null
			|| player.remaining(ticks.get()) == 0 && !isEngaged(me))
		{
			return null;
		}
		// The live Timer, rewritten in place by each onRender.
		return player.timer;
	}

	public synchronized Map<NPC, Timer> npcTimers()
	{
		// A new map, but its values are the live Timer objects that onRender updates.
		Map<NPC, Timer> out = new HashMap<>();
		for (Map.Entry<NPC, Attacker> e : npcs.entrySet())
		{
			out.put(e.getKey(), e.getValue().timer);
		}
		return out;
	}

	private static void update(Attacker attacker, int tick, double progress)
	{
		attacker.timer.speed = attacker.speed;
		attacker.timer.remaining = attacker.remaining(tick);
		// A timer at zero has nothing left to drain.
		attacker.timer.tickProgress = attacker.timer.remaining == 0 ? 0d : progress;
	}

	private static boolean isEngaged(Player me)
	{
		Actor target = me.getInteracting();
		// Any player target counts; an NPC only with a combat level above 0 and while alive.
		return target instanceof Player
			|| target instanceof NPC && ((NPC) target).getCombatLevel() > 0 && !((NPC) target).isDead();
	}

	/**
	 * The equipped weapon's attack speed, one tick less on the rapid style; spells take five
	 * ticks.
	 */
	private int playerSpeed()
	{
		AttackStyle style = CombatUtils.getAttackStyle(client);
		if (style == AttackStyle.CASTING || style == AttackStyle.DEFENSIVE_CASTING)
		{
			return SPELL_SPEED;
		}
		// 94 is the worn equipment container
		ItemContainer equipment = client.getItemContainer(94);
		Item weapon = equipment == null ? null : equipment.getItem(EquipmentInventorySlot.WEAPON.getSlotIdx());
		int speed = UNARMED_SPEED;
		// An empty slot, or an id of 0 or below, keeps the unarmed speed.
		if (weapon != null && weapon.getId() > 0)
		{
			ItemStats stats = itemManager.getItemStats(weapon.getId());
			// Missing stats or an attack speed of 0 also fall back to the unarmed speed.
			if (stats != null && stats.getEquipment() != null && stats.getEquipment().getAspeed() > 0)
			{
				speed = stats.getEquipment().getAspeed();
			}
		}
		// Speed 5 on rapid gives 4; the result never drops below 1.
		return style == AttackStyle.RAPID ? Math.max(1, speed - 1) : speed;
	}
}
