/*
 * Holds the statistics of one fight as a mutable Lombok data object with generated accessors,
 * equality and string form.
 */
package com.example.essentialsplus.loot.combat;

import java.util.LinkedHashMap;
import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes every field in declaration order, so adding or reordering fields
 * changes its parameter list.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SingleFightRecord {
	private int fightNumber;
	private long timestamp;
	private int durationTicks;
	private int idleTicks;
	private double efficiency;
	private String grade;
	
	private int attacksDealt;
	private int damageDealt;
	private int hitsReceived;
	private int damageTaken;
	private int hpHealed;
	private int tilesMoved;
	
	private long suppliesCost;
	private long lootValue;
	private long netProfit; 
	
	/**
	 * These maps keep insertion order and start empty only through the no-args constructor, since
	 * the all-args constructor stores whatever it is given.
	 */
	private Map<String, Integer> foodUsed = new LinkedHashMap<>();
	private Map<String, Integer> potionsUsed = new LinkedHashMap<>();
	private Map<String, Integer> ammoUsed = new LinkedHashMap<>();
	
	private int prayerBlockedHits;
	private int prayerMissedHits;
	private int offPrayerDamageTaken;
	private int onPrayerAttacks;
	private int offPrayerAttacks;
	
	private int correctWeaponAttacks;
	private int incorrectWeaponAttacks;
	
	private double performanceScore;
	
	private int delve;
}
