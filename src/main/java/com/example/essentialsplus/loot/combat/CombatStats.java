/*
 * Accumulates combat statistics across fights as lifetime totals, a snapshot of the most recent
 * fight, per-item supply counts and a bounded history of per-fight records. addFight folds one
 * FightSession into the totals, overwrites the last-fight fields, tracks the highest delve and
 * appends a record. fromFights rebuilds the same state by replaying stored records in list order.
 * The percentage getters derive ratios from the totals, getAvgPerformanceScore blends them, and
 * getGrade maps a 0–100 score to a letter band. Only addFight is synchronized.
 */
package com.example.essentialsplus.loot.combat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field; the
 * hand-written getFightHistory below takes the place of the generated getter for that field.
 */
@Data
public class CombatStats {
    // ── Aggregates ─────────────────────────────────────────────────────────────
    private int  fightsCount;
    /**
     * Totals are long so that summing many int per-fight values has more headroom than the int
     * last-fight fields.
     */
    private long totalAttacksDealt, totalDamageDealt, totalHitsReceived, totalDamageTaken;
    private long totalDurationTicks, totalIdleTicks, totalTilesMoved, totalHpHealed;
    private long totalSuppliesCost;
    
    // Per-item supply aggregates
    private Map<String, Integer> totalFoodUsed=new LinkedHashMap<>(),
        totalPotionsUsed=new LinkedHashMap<>(),totalAmmoUsed=new LinkedHashMap<>();
    
    /**
     * Prayer and weapon totals feed the percentage getters and the tested-or-not checks in
     * getAvgPerformanceScore.
     */
    private long totalPrayerBlockedHits, totalPrayerMissedHits, totalOffPrayerDamageTaken;
    private long totalOnPrayerAttacks, totalOffPrayerAttacks;
    private long totalCorrectWeaponAttacks, totalIncorrectWeaponAttacks;
    
    // Delve
    private int maxDelve;

    // ── Last fight snapshot ────────────────────────────────────────────────────
    private int lastDelve;
    private int lastAttacksDealt, lastDamageDealt, lastHitsReceived, lastDamageTaken;
    private int lastDurationTicks, lastIdleTicks, lastTilesMoved, lastHpHealed;
    private long lastSuppliesCost;
    private double lastEfficiency, lastPerformanceScore;
    
    /**
     * Replaced with fresh maps on each addFight or replayed record rather than merged into.
     */
    private Map<String, Integer> lastFoodUsed=new LinkedHashMap<>(),
        lastPotionsUsed=new LinkedHashMap<>(), lastAmmoUsed=new LinkedHashMap<>();
    
    // Last fight per-prayer/weapon stats
    private int lastPrayerBlockedHits, lastPrayerMissedHits, lastOffPrayerDamageTaken;
    private int lastOnPrayerAttacks, lastOffPrayerAttacks;
    private int lastCorrectWeaponAttacks, lastIncorrectWeaponAttacks;

    // History
    private static final int MAX_HISTORY = 1000;
    /**
     * Oldest records are dropped once the list passes MAX_HISTORY in addFight.
     */
    private List<SingleFightRecord> fightHistory = new ArrayList<>();

    // ── Core Methods ───────────────────────────────────────────────────────────
    public synchronized void addFight(FightSession s) { addFight(s, 0); }
    /**
     * Totals and the last-fight snapshot must stay in step with the appended record, so all
     * updates happen under the instance lock.
     */
    public synchronized void addFight(FightSession s, long lootValue) {
        fightsCount++;
        totalAttacksDealt += s.getAttacksDealt(); totalDamageDealt += s.getDamageDealt();
        totalHitsReceived += s.getHitsReceived(); totalDamageTaken += s.getDamageTaken();
        totalDurationTicks += s.getDurationTicks(); totalIdleTicks += s.getIdleTicks();
        totalTilesMoved += s.getTilesMoved(); totalHpHealed += s.getHpHealed();
        totalSuppliesCost += s.getSuppliesCost();

        // merge adds each item's count to any existing entry and inserts new items in first-seen
        // order; e.g. {A:2} then {A:3,B:1} gives {A:5,B:1}.
        s.getFoodUsed().forEach((k,v) -> totalFoodUsed.merge(k,v,Integer::sum));
        s.getPotionsUsed().forEach((k,v) -> totalPotionsUsed.merge(k,v,Integer::sum));
        s.getAmmoUsed().forEach((k,v) -> totalAmmoUsed.merge(k,v,Integer::sum));

        totalPrayerBlockedHits += s.getPrayerBlockedHits();
        totalPrayerMissedHits += s.getPrayerMissedHits();
        totalOffPrayerDamageTaken += s.getOffPrayerDamageTaken();
        totalOnPrayerAttacks += s.getOnPrayerAttacks();
        totalOffPrayerAttacks += s.getOffPrayerAttacks();
        totalCorrectWeaponAttacks += s.getCorrectWeaponAttacks();
        totalIncorrectWeaponAttacks += s.getIncorrectWeaponAttacks();
        
        lastAttacksDealt = s.getAttacksDealt(); lastDamageDealt = s.getDamageDealt();
        lastHitsReceived = s.getHitsReceived(); lastDamageTaken = s.getDamageTaken();
        lastDurationTicks = s.getDurationTicks(); lastIdleTicks = s.getIdleTicks();
        lastTilesMoved = s.getTilesMoved(); lastHpHealed = s.getHpHealed();
        lastSuppliesCost = s.getSuppliesCost(); lastEfficiency = s.getEfficiencyPct();
        lastPerformanceScore = s.getPerformanceScore();
        // A new map is built so the snapshot does not share the session's map instance.
        lastFoodUsed = new LinkedHashMap<>(s.getFoodUsed());
        lastPotionsUsed = new LinkedHashMap<>(s.getPotionsUsed());
        lastAmmoUsed = new LinkedHashMap<>(s.getAmmoUsed());
        lastPrayerBlockedHits = s.getPrayerBlockedHits();
        lastPrayerMissedHits = s.getPrayerMissedHits();
        lastOffPrayerDamageTaken = s.getOffPrayerDamageTaken();
        lastOnPrayerAttacks = s.getOnPrayerAttacks();
        lastOffPrayerAttacks = s.getOffPrayerAttacks();
        lastCorrectWeaponAttacks = s.getCorrectWeaponAttacks();
        lastIncorrectWeaponAttacks = s.getIncorrectWeaponAttacks();
        
        // Track max delve
        int d = s.getDelve();
        // maxDelve starts at 0, so delves of 0 or below never raise it, while lastDelve always
        // takes the session's value.
        if (d > maxDelve) maxDelve = d;
        lastDelve = d;
        
        // The record number is fightsCount after the increment, so the first fight is 1; profit is
        // loot minus supplies, e.g. loot 500 and supplies 120 give 380, and the one-argument
        // overload passes 0 loot, giving a negative profit.
        SingleFightRecord r = new SingleFightRecord(fightsCount, System.currentTimeMillis(),
            s.getDurationTicks(), s.getIdleTicks(), s.getEfficiencyPct(), s.getGrade(),
            s.getAttacksDealt(), s.getDamageDealt(), s.getHitsReceived(), s.getDamageTaken(),
            s.getHpHealed(), s.getTilesMoved(), s.getSuppliesCost(), lootValue, lootValue - s.getSuppliesCost(),
            new LinkedHashMap<>(s.getFoodUsed()), new LinkedHashMap<>(s.getPotionsUsed()),
            new LinkedHashMap<>(s.getAmmoUsed()), s.getPrayerBlockedHits(), s.getPrayerMissedHits(),
            s.getOffPrayerDamageTaken(), s.getOnPrayerAttacks(), s.getOffPrayerAttacks(),
            s.getCorrectWeaponAttacks(), s.getIncorrectWeaponAttacks(),
            s.getPerformanceScore(), d);
        // Guards against the list having been set to null through the generated setter.
        if (fightHistory == null) fightHistory = new ArrayList<>();
        // Once the 1001st record is added, the oldest at index 0 is removed, keeping at most 1000
        // entries.
        fightHistory.add(r); if (fightHistory.size() > MAX_HISTORY) fightHistory.remove(0);
    }

    /** Rebuilds stats from a list of fight records; the last record becomes the last-fight snapshot. */
    public static CombatStats fromFights(List<SingleFightRecord> fights) {
        // An empty list yields zero totals, zero last-fight values and an empty history.
        CombatStats cs = new CombatStats();
        for (SingleFightRecord f : fights) {
            cs.fightsCount++;
            cs.totalAttacksDealt += f.getAttacksDealt();
            cs.totalDamageDealt += f.getDamageDealt();
            cs.totalHitsReceived += f.getHitsReceived();
            cs.totalDamageTaken += f.getDamageTaken();
            cs.totalDurationTicks += f.getDurationTicks();
            cs.totalIdleTicks += f.getIdleTicks();
            cs.totalTilesMoved += f.getTilesMoved();
            cs.totalHpHealed += f.getHpHealed();
            cs.totalSuppliesCost += f.getSuppliesCost();
            // Records may carry null supply maps; those are skipped rather than merged.
            if (f.getFoodUsed() != null) f.getFoodUsed().forEach((k,v) -> cs.totalFoodUsed.merge(k,v,Integer::sum));
            if (f.getPotionsUsed() != null) f.getPotionsUsed().forEach((k,v) -> cs.totalPotionsUsed.merge(k,v,Integer::sum));
            if (f.getAmmoUsed() != null) f.getAmmoUsed().forEach((k,v) -> cs.totalAmmoUsed.merge(k,v,Integer::sum));
            cs.totalPrayerBlockedHits += f.getPrayerBlockedHits();
            cs.totalPrayerMissedHits += f.getPrayerMissedHits();
            cs.totalOffPrayerDamageTaken += f.getOffPrayerDamageTaken();
            cs.totalOnPrayerAttacks += f.getOnPrayerAttacks();
            cs.totalOffPrayerAttacks += f.getOffPrayerAttacks();
            cs.totalCorrectWeaponAttacks += f.getCorrectWeaponAttacks();
            cs.totalIncorrectWeaponAttacks += f.getIncorrectWeaponAttacks();
            // Math.max makes the maximum independent of record order, whereas each last-fight
            // field is overwritten, so only the final record's values remain.
            cs.maxDelve = Math.max(cs.maxDelve, f.getDelve());

            cs.lastAttacksDealt = f.getAttacksDealt();
            cs.lastDamageDealt = f.getDamageDealt();
            cs.lastHitsReceived = f.getHitsReceived();
            cs.lastDamageTaken = f.getDamageTaken();
            cs.lastDurationTicks = f.getDurationTicks();
            cs.lastIdleTicks = f.getIdleTicks();
            cs.lastTilesMoved = f.getTilesMoved();
            cs.lastHpHealed = f.getHpHealed();
            cs.lastSuppliesCost = f.getSuppliesCost();
            // The record's stored efficiency stands in for the session's efficiency percentage
            // used by addFight.
            cs.lastEfficiency = f.getEfficiency();
            cs.lastPerformanceScore = f.getPerformanceScore();
            cs.lastFoodUsed = f.getFoodUsed() == null ? new LinkedHashMap<>() : new LinkedHashMap<>(f.getFoodUsed());
            cs.lastPotionsUsed = f.getPotionsUsed() == null ? new LinkedHashMap<>() : new LinkedHashMap<>(f.getPotionsUsed());
            cs.lastAmmoUsed = f.getAmmoUsed() == null ? new LinkedHashMap<>() : new LinkedHashMap<>(f.getAmmoUsed());
            cs.lastPrayerBlockedHits = f.getPrayerBlockedHits();
            cs.lastPrayerMissedHits = f.getPrayerMissedHits();
            cs.lastOffPrayerDamageTaken = f.getOffPrayerDamageTaken();
            cs.lastOnPrayerAttacks = f.getOnPrayerAttacks();
            cs.lastOffPrayerAttacks = f.getOffPrayerAttacks();
            cs.lastCorrectWeaponAttacks = f.getCorrectWeaponAttacks();
            cs.lastIncorrectWeaponAttacks = f.getIncorrectWeaponAttacks();
            cs.lastDelve = f.getDelve();
        }
        // The history is a copy of the whole input list, not trimmed to MAX_HISTORY, and
        // fightsCount equals the list size.
        cs.fightHistory = new ArrayList<>(fights);
        return cs;
    }

    /**
     * Returns the live list, so changes made by a caller change this object's history.
     */
    public List<SingleFightRecord> getFightHistory() {
        if (fightHistory == null) fightHistory = new ArrayList<>(); return fightHistory;
    }
    public double getAvgEfficiency() {
        // Efficiency is the share of ticks not spent idle; zero duration gives 100, and e.g. 200
        // ticks with 30 idle gives 85.
        if (totalDurationTicks <= 0) return 100; double idle=(double)totalIdleTicks/totalDurationTicks;
        // The clamp keeps the result in 0–100 even if idle ticks exceed duration.
        return Math.max(0,Math.min(100,(1-idle)*100));
    }
    public double getAvgPrayerDefensePct() {
        long t = totalPrayerBlockedHits + totalPrayerMissedHits;
        // Share of incoming hits that were blocked; with no incoming hits the default is 100.
        return t > 0 ? (double) totalPrayerBlockedHits / t * 100.0 : 100.0;
    }
    public double getAvgOffPrayerAttackPct() {
        long t = totalOnPrayerAttacks + totalOffPrayerAttacks;
        // Share of overhead-tracked attacks flagged off-prayer; 100 when none were recorded.
        return t > 0 ? (double) totalOffPrayerAttacks / t * 100.0 : 100.0;
    }
    public double getAvgCorrectWeaponPct() {
        long t = totalCorrectWeaponAttacks + totalIncorrectWeaponAttacks;
        return t > 0 ? (double) totalCorrectWeaponAttacks / t * 100.0 : 100.0;
    }
    public double getAvgPerformanceScore() {
        // Composite: efficiency (uptime) + prayer defense + overhead usage + weapon switching
        double uptime = getAvgEfficiency();
        long totalIncoming = totalPrayerBlockedHits + totalPrayerMissedHits;
        // Neutral baseline is 100% for plain attack-only activities and incomplete coverage.
        // Defense/overhead/switch only contribute when that system was actually exercised.
        boolean defenseTested = totalIncoming > 0;
        double defScore = getAvgPrayerDefensePct();
        long totalOverheadAttacks = totalOnPrayerAttacks + totalOffPrayerAttacks;
        // The overhead component counts only when at least one on-prayer attack was recorded, so a
        // run of purely off-prayer attacks leaves it out.
        boolean overheadTested = totalOverheadAttacks > 0 && totalOnPrayerAttacks > 0;
        double offScore = getAvgOffPrayerAttackPct();
        long totalWep = totalCorrectWeaponAttacks + totalIncorrectWeaponAttacks;
        // Likewise the weapon component counts only when at least one incorrect-weapon attack
        // occurred.
        boolean wepTested = totalWep > 0 && totalIncorrectWeaponAttacks > 0;
        double wepScore = getAvgCorrectWeaponPct();
        // Keep every component normalized; systems that were not exercised are left out of the weighting.
        if (defenseTested && (overheadTested || wepTested)) {
            // Offense averages the overhead and weapon percentages equally, even when only one of
            // them was tested.
            double offense = offScore * 0.5 + wepScore * 0.5;
            // Example: uptime 80, defense 90, off-prayer 100, weapon 70 give offense 85 and 32 +
            // 31.5 + 21.25 = 84.75, graded A.
            return Math.max(0.0, Math.min(100.0, 0.4 * uptime + 0.35 * defScore + 0.25 * offense));
        } else if (defenseTested) {
            // With only defense exercised, uptime weighs 0.6 and defense 0.4; e.g. 80 and 90 give
            // 84.
            return Math.max(0.0, Math.min(100.0, 0.6 * uptime + 0.4 * defScore));
        } else if (overheadTested || wepTested) {
            double offense = offScore * 0.5 + wepScore * 0.5;
            return Math.max(0.0, Math.min(100.0, 0.6 * uptime + 0.4 * offense));
        }
        // When no system was exercised the score is the uptime percentage alone.
        return uptime;
    }
    public String getLastGrade() {
        // Real score if set, otherwise efficiency-only
        double score = lastPerformanceScore > 0 ? lastPerformanceScore : lastEfficiency;
        return getGrade(score);
    }
    public String getAvgGrade() { return getGrade(getAvgPerformanceScore()); }
    public static String getGrade(double pct) {
        // Bands are checked from highest down with inclusive lower bounds, so 95 is S+, 84.75 is A
        // and 54.9 is D.
        if (pct>=95)return"S+"; if (pct>=90)return"A+"; if (pct>=80)return"A";
        if (pct>=70)return"B"; if (pct>=55)return"C"; return"D";
    }
}
