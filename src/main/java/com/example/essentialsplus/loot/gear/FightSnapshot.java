package com.example.essentialsplus.loot.gear;

import com.example.essentialsplus.helpers.CombatStyle;
import com.example.essentialsplus.loot.combat.FightSession;

import java.util.Collections;
import java.util.List;

/**
 * Immutable view of the Fight tab state, produced by {@link FightService}.
 * Holds the player setup, worn and owned gear, the target, the combat session
 * and the optimizer result.
 */
public final class FightSnapshot
{
	/**
	 * Published on logout and before the first tick; version 0 and empty lists mean listeners
	 * never see null pool or result lists.
	 */
	public static final FightSnapshot LOGGED_OUT = new FightSnapshot(false,
		PlayerSetup.DEFAULT, Loadout.EMPTY, Collections.emptyList(), null, null,
		Collections.emptyList(), 0);

	public final boolean loggedIn;
	public final PlayerSetup setup;
	public final Loadout worn;
	public final List<GearItem> pool;
	/** Null when no target. */
	public final Target target;
	public final Session session;
	/** Best-in-slot per style vs the target (empty when no target / no owned gear). */
	public final List<GearOptimizer.Option> best;
	/** Increments on each gear/target change. */
	public final long gearVersion;

	public FightSnapshot(boolean loggedIn, PlayerSetup setup, Loadout worn, List<GearItem> pool,
		Target target, Session session, List<GearOptimizer.Option> best, long gearVersion)
	{
		this.loggedIn = loggedIn;
		this.setup = setup;
		this.worn = worn;
		this.pool = pool;
		this.target = target;
		this.session = session;
		this.best = best;
		this.gearVersion = gearVersion;
	}

	public static final class Target
	{
		public final int npcId;
		public final String name;
		public final int combatLevel;
		/**
		 * -1 when the NPC has no health bar; 0 once a carried target is marked dead.
		 */
		public final int healthRatio;
		public final int healthScale;
		/** Resolved monster data; null while it loads (then {@link #loading}). */
		public final Monster monster;
		/** True while the monster data is still being fetched. */
		public final boolean loading;
		/** False when the target was carried over without a current NPC reference. */
		public final boolean live;
		/**
		 * Once a carried target is dead it stays dead on later carry-overs, even if an NPC
		 * reappears at the same index.
		 */
		public final boolean dead;
		/**
		 * Null for a target carried over without a current NPC.
		 */
		public final CombatStyle attackStyle;
		/**
		 * -1 when the active session is not on this NPC.
		 */
		public final int lastHitDamage;

		public Target(int npcId, String name, int combatLevel, int healthRatio, int healthScale,
			Monster monster, boolean loading, boolean live, boolean dead, CombatStyle attackStyle, int lastHitDamage)
		{
			this.npcId = npcId;
			this.name = name;
			this.combatLevel = combatLevel;
			this.healthRatio = healthRatio;
			this.healthScale = healthScale;
			this.monster = monster;
			this.loading = loading;
			this.live = live;
			this.dead = dead;
			this.attackStyle = attackStyle;
			this.lastHitDamage = lastHitDamage;
		}

		/**
		 * The monster used for the optimizer calc; falls back to {@code Monster.DUMMY}
		 * while no monster data is available. Display uses {@link #monster}.
		 */
		public Monster calcMonster()
		{
			// Lets the optimizer run against a placeholder so a target is never skipped just
			// because its data is still loading.
			return monster != null ? monster : Monster.DUMMY;
		}
	}

	/** Copy of the active combat session's stats. */
	public static final class Session
	{
		public final int durationTicks;
		public final int idleTicks;
		public final int attacks;
		public final int damageDealt;
		public final int hitsReceived;
		public final int damageTaken;
		public final int hpHealed;
		public final int prayerBlocked;
		public final int prayerMissed;
		public final int onPrayerAttacks;
		public final int offPrayerAttacks;
		public final int correctWeapon;
		public final int incorrectWeapon;
		public final long suppliesCost;
		public final double efficiency;
		public final double performance;
		public final double prayerDefencePct;
		public final double offPrayerPct;
		public final double correctWeaponPct;
		public final String grade;

		/**
		 * Reads every value once, so later changes to the live session are not reflected in this
		 * snapshot.
		 */
		public Session(FightSession s)
		{
			this.durationTicks = s.getDurationTicks();
			this.idleTicks = s.getIdleTicks();
			this.attacks = s.getAttacksDealt();
			this.damageDealt = s.getDamageDealt();
			this.hitsReceived = s.getHitsReceived();
			this.damageTaken = s.getDamageTaken();
			this.hpHealed = s.getHpHealed();
			this.prayerBlocked = s.getPrayerBlockedHits();
			this.prayerMissed = s.getPrayerMissedHits();
			this.onPrayerAttacks = s.getOnPrayerAttacks();
			this.offPrayerAttacks = s.getOffPrayerAttacks();
			this.correctWeapon = s.getCorrectWeaponAttacks();
			this.incorrectWeapon = s.getIncorrectWeaponAttacks();
			this.suppliesCost = s.getSuppliesCost();
			this.efficiency = s.getEfficiencyPct();
			this.performance = s.getPerformanceScore();
			this.prayerDefencePct = s.getPrayerDefensePct();
			this.offPrayerPct = s.getOffPrayerAttackPct();
			this.correctWeaponPct = s.getCorrectWeaponPct();
			this.grade = s.getGrade();
		}
	}
}
