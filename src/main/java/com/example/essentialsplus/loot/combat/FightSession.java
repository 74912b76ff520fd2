/*
 * Collects the statistics of one fight against a single target and derives percentages, a blended
 * score and a grade from them. The caller records events as they happen: each attack through
 * recordAttack, followed by recordDamageDealt for that attack's hits, plus incoming hits, prayer
 * outcomes and supplies used, while onGameTick is called once per tick to advance duration,
 * movement and idle time. recordAttack must come before that attack's damage because it resets the
 * per-attack accumulator. The metric methods compute from the counters at call time and cache
 * nothing.
 */
package com.example.essentialsplus.loot.combat;

import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.coords.WorldPoint;

public class FightSession
{
	private final String targetName;
	private int targetIndex;
	private final int startTick;
	private int targetCombatLevel;
	private int lastCombatTick;
	private int delve;

	private int attacksDealt;
	private int damageDealt;
	/**
	 * Stays -1 until the first damage is recorded, then holds the total summed so far for the
	 * current attack rather than the single latest hit.
	 */
	private int lastHitDamage = -1;
	/**
	 * Per-attack accumulator, cleared by recordAttack; currentAttackHasDamage tells
	 * recordDamageDealt whether to add to it or start over.
	 */
	private int currentAttackDamage;
	private boolean currentAttackHasDamage;
	private int hitsReceived;
	private int damageTaken;

	private int durationTicks;
	private int idleTicks;
	private int tilesMoved;
	private int hpHealed;
	private long suppliesCost;

	/**
	 * Idle threshold in ticks; the constructor and recordAttack both clamp it to at least 2.
	 */
	private int weaponSpeed = 4;
	/**
	 * Incremented by onGameTick and zeroed by recordAttack or resetTicksSinceLastAttack.
	 */
	private int ticksSinceLastAttack = 0;
	private int lastAttackTick = -1; // guard against duplicate attacks on the same tick
	private WorldPoint lastLocation;

	/**
	 * Counts keyed by item name; LinkedHashMap keeps names in the order first used.
	 */
	private final Map<String, Integer> foodUsed = new LinkedHashMap<>();
	private final Map<String, Integer> potionsUsed = new LinkedHashMap<>();
	private final Map<String, Integer> ammoUsed = new LinkedHashMap<>();

	// Prayer / gear tracking
	private int prayerBlockedHits;   // incoming hits blocked by prayer
	private int prayerMissedHits;    // incoming hits that got through prayer
	private int offPrayerDamageTaken; // damage taken from hits that got through prayer
	private int onPrayerAttacks;
	private int offPrayerAttacks;
	private int correctWeaponAttacks;
	private int incorrectWeaponAttacks;

	public FightSession(String targetName, int targetIndex, int startTick, WorldPoint initialLocation,
		int initialWeaponSpeed)
	{
		// Target combat level defaults to 0 when not supplied.
		this(targetName, targetIndex, startTick, initialLocation, initialWeaponSpeed, 0);
	}

	public FightSession(String targetName, int targetIndex, int startTick, WorldPoint initialLocation,
		int initialWeaponSpeed, int targetCombatLevel)
	{
		this.targetName = targetName;
		this.targetIndex = targetIndex;
		this.startTick = startTick;
		// lastCombatTick starts at the fight's first tick and afterwards changes only through
		// setLastCombatTick.
		this.lastCombatTick = startTick;
		this.lastLocation = initialLocation;
		this.weaponSpeed = Math.max(2, initialWeaponSpeed);
		this.ticksSinceLastAttack = 0;
		this.targetCombatLevel = targetCombatLevel;
	}

	// ── COMBAT RECORDING ──

	public void recordAttack(int attackSpeed, int currentTick)
	{
		// Guard: ignore duplicate attacks on the same in-game tick
		if (currentTick == lastAttackTick && currentTick > 0)
		{
			return;
		}
		// Ticks of 0 or below are never treated as duplicates, so repeated calls there each count
		// as an attack.
		lastAttackTick = currentTick;

		attacksDealt++;
		weaponSpeed = Math.max(2, attackSpeed);
		ticksSinceLastAttack = 0;
		// Starting a new attack discards the previous attack's running damage, so later hits begin
		// a fresh sum.
		currentAttackDamage = 0;
		currentAttackHasDamage = false;
	}

	// Tracks whether each attack was made on prayer and with the correct weapon
	public void recordAttackAgainstEnemy(boolean isOnPrayer, boolean isCorrectWeapon)
	{
		if (isOnPrayer)
		{
			onPrayerAttacks++;
		}
		else
		{
			offPrayerAttacks++;
		}
		if (isCorrectWeapon)
		{
			correctWeaponAttacks++;
		}
		else
		{
			incorrectWeaponAttacks++;
		}
	}

	public void recordDamageDealt(int amount)
	{
		// Negative amounts count as 0 in the per-attack sum and are left out of the total; for
		// example hits of 5 then 3 after one attack give currentAttackDamage 8, lastHitDamage 8
		// and add 8 to damageDealt.
		int safeAmount = Math.max(0, amount);
		if (currentAttackHasDamage)
		{
			currentAttackDamage += safeAmount;
		}
		else
		{
			currentAttackDamage = safeAmount;
			currentAttackHasDamage = true;
		}
		lastHitDamage = currentAttackDamage;
		if (amount > 0)
		{
			damageDealt += amount;
		}
	}

	public void recordHitReceived(int amount)
	{
		// Every call counts as a hit, including zero damage, while only positive amounts add to
		// damageTaken.
		hitsReceived++;
		if (amount > 0)
		{
			damageTaken += amount;
		}
	}

	// Tracked separately from successful hits
	public void recordPrayerBlock()
	{
		prayerBlockedHits++;
	}

	public void recordPrayerMiss(int damageAmount)
	{
		// The miss is counted even when no damage is passed; only positive amounts add to
		// offPrayerDamageTaken.
		prayerMissedHits++;
		if (damageAmount > 0)
		{
			offPrayerDamageTaken += damageAmount;
		}
	}

	public void resetTicksSinceLastAttack()
	{
		// Restarts the idle window without counting an attack or touching per-attack damage.
		ticksSinceLastAttack = 0;
	}

	// ── SUPPLY RECORDING ──

	public void recordFood(String foodName, int heal, long cost)
	{
		recordFood(foodName, 1, heal, cost);
	}

	public void recordFood(String foodName, int quantity, int heal, long cost)
	{
		// Quantity is raised to at least 1 for the count, while heal and cost are added as given.
		foodUsed.merge(foodName, Math.max(1, quantity), Integer::sum);
		hpHealed += heal;
		suppliesCost += cost;
	}

	public void recordPotion(String potionName, long costPerDose)
	{
		recordPotion(potionName, 1, costPerDose);
	}

	public void recordPotion(String potionName, int quantity, long costPerDose)
	{
		potionsUsed.merge(potionName, Math.max(1, quantity), Integer::sum);
		// The cost is added once for the call, whatever the quantity.
		suppliesCost += costPerDose;
	}

	public void recordAmmo(String ammoName, int count, long totalCost)
	{
		// Unlike food and potions, the ammo count is merged as given with no minimum.
		ammoUsed.merge(ammoName, count, Integer::sum);
		suppliesCost += totalCost;
	}

	public void addHpHealed(int amount)
	{
		hpHealed += amount;
	}

	// ── TICK IDLE TRACKING ──

	public void onGameTick(WorldPoint currentLocation)
	{
		// Counted on every call, so duration equals the number of onGameTick calls.
		durationTicks++;

		if (lastLocation != null && currentLocation != null)
		{
			int dist = currentLocation.distanceTo(lastLocation);
			// Filter out teleportation spikes
			if (dist > 0 && dist < 15)
			{
				// Distances of 15 or more are dropped, but lastLocation still moves to the new
				// point, so the next tick measures from there; a null location skips the next
				// tick's distance.
				tilesMoved += dist;
			}
		}
		lastLocation = currentLocation;

		ticksSinceLastAttack++;

		// Count as idle once more ticks than the weapon speed have passed without an attack
		if (ticksSinceLastAttack > weaponSpeed)
		{
			// With weaponSpeed 4, ticks 1 to 4 after an attack are not idle and each tick from the
			// fifth on adds one.
			idleTicks++;
		}
	}

	// ── METRIC CALCULATIONS ──

	// Uptime: percentage of ticks not spent idle
	public double getEfficiencyPct()
	{
		// A fight with no ticks yet counts as fully efficient.
		if (durationTicks <= 0) return 100.0;

		// For example 100 ticks with 25 idle gives (1 - 0.25) * 100 = 75%.
		double idleRatio = (double) idleTicks / durationTicks;
		return Math.max(0.0, Math.min(100.0, (1.0 - idleRatio) * 100.0));
	}

	// % of incoming hits blocked by prayer
	public double getPrayerDefensePct()
	{
		int total = prayerBlockedHits + prayerMissedHits;
		// With no prayer results recorded the percentage defaults to 100, as in the two methods
		// below.
		if (total <= 0) return 100.0;
		return (prayerBlockedHits / (double) total) * 100.0;
	}

	// % of attacks done off prayer
	public double getOffPrayerAttackPct()
	{
		int total = onPrayerAttacks + offPrayerAttacks;
		if (total <= 0) return 100.0;
		return (offPrayerAttacks / (double) total) * 100.0;
	}

	// % of attacks with correct weapon
	public double getCorrectWeaponPct()
	{
		int total = correctWeaponAttacks + incorrectWeaponAttacks;
		if (total <= 0) return 100.0;
		return (correctWeaponAttacks / (double) total) * 100.0;
	}

	/**
	 * Blends uptime, prayer defense and loadout compliance into one score.
	 *
	 * @return the blended percentage score of uptime (idle efficiency), prayer defense, and loadout compliance
	 */
	public double getPerformanceScore()
	{
		double uptime = getEfficiencyPct();

		boolean defenseTested = (prayerBlockedHits + prayerMissedHits) > 0;
		double defScore = getPrayerDefensePct();

		// The off-prayer factor only joins the score once at least one on-prayer attack exists,
		// and the weapon factor only once an incorrect-weapon attack exists.
		boolean overheadTested = (onPrayerAttacks + offPrayerAttacks) > 0 && onPrayerAttacks > 0;
		double offScore = getOffPrayerAttackPct();

		boolean wepTested = (correctWeaponAttacks + incorrectWeaponAttacks) > 0 && incorrectWeaponAttacks > 0;
		double wepScore = getCorrectWeaponPct();

		if (defenseTested && (overheadTested || wepTested))
		{
			double offense = (offScore * 0.5) + (wepScore * 0.5);
			// Example: uptime 80, defense 90, off-prayer 50 and weapon 100 give offense 75 and a
			// score of 32 + 31.5 + 18.75 = 82.25.
			return Math.max(0.0, Math.min(100.0, (uptime * 0.4) + (defScore * 0.35) + (offense * 0.25)));
		}
		else if (defenseTested)
		{
			// Example: uptime 80 and defense 90 give 48 + 36 = 84.
			return Math.max(0.0, Math.min(100.0, (uptime * 0.6) + (defScore * 0.4)));
		}
		else if (overheadTested || wepTested)
		{
			double offense = (offScore * 0.5) + (wepScore * 0.5);
			// Example: uptime 80 with offense 75 gives 48 + 30 = 78.
			return Math.max(0.0, Math.min(100.0, (uptime * 0.6) + (offense * 0.4)));
		}
		// No prayer or weapon factors recorded: uptime alone
		return uptime;
	}

	/**
	 * Gets the letter grade for this fight.
	 *
	 * @return the text label representing letter grade based on performance score
	 */
	public String getGrade()
	{
		// The blended score is turned into a label by CombatStats.getGrade.
		return CombatStats.getGrade(getPerformanceScore());
	}

	// ── GETTERS ──

	public String getTargetName() { return targetName; }
	public int getTargetIndex() { return targetIndex; }
	public int getStartTick() { return startTick; }
	public int getTargetCombatLevel() { return targetCombatLevel; }
	public int getLastCombatTick() { return lastCombatTick; }
	public int getDelve() { return delve; }
	public int getAttacksDealt() { return attacksDealt; }
	public int getDamageDealt() { return damageDealt; }
	public int getLastHitDamage() { return lastHitDamage; }
	public int getCurrentAttackDamage() { return currentAttackDamage; }
	public boolean isCurrentAttackHasDamage() { return currentAttackHasDamage; }
	public int getHitsReceived() { return hitsReceived; }
	public int getDamageTaken() { return damageTaken; }
	public int getDurationTicks() { return durationTicks; }
	public int getIdleTicks() { return idleTicks; }
	public int getTilesMoved() { return tilesMoved; }
	public int getHpHealed() { return hpHealed; }
	public long getSuppliesCost() { return suppliesCost; }
	public int getWeaponSpeed() { return weaponSpeed; }
	public int getTicksSinceLastAttack() { return ticksSinceLastAttack; }
	public int getLastAttackTick() { return lastAttackTick; }
	public WorldPoint getLastLocation() { return lastLocation; }
	/**
	 * These return the session's own maps, so a caller that changes them changes the recorded
	 * counts.
	 */
	public Map<String, Integer> getFoodUsed() { return foodUsed; }
	public Map<String, Integer> getPotionsUsed() { return potionsUsed; }
	public Map<String, Integer> getAmmoUsed() { return ammoUsed; }

	// Prayer and weapon getters
	public int getPrayerBlockedHits() { return prayerBlockedHits; }
	public int getPrayerMissedHits() { return prayerMissedHits; }
	public int getOffPrayerDamageTaken() { return offPrayerDamageTaken; }
	public int getOnPrayerAttacks() { return onPrayerAttacks; }
	public int getOffPrayerAttacks() { return offPrayerAttacks; }
	public int getCorrectWeaponAttacks() { return correctWeaponAttacks; }
	public int getIncorrectWeaponAttacks() { return incorrectWeaponAttacks; }

	// ── SETTERS ──

	public void setTargetIndex(int targetIndex) { this.targetIndex = targetIndex; }
	public void setLastCombatTick(int lastCombatTick) { this.lastCombatTick = lastCombatTick; }
	public void setDelve(int delve) { this.delve = delve; }
}
