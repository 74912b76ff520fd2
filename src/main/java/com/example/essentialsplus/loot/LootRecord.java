/*
 * Aggregates loot, kills and combat stats for one named source. Running item totals feed the
 * display, and a timeline of time buckets lets a filtered record be rebuilt from any start time.
 * Drops and kills update both the totals and the newest bucket. compactEvents coarsens old
 * buckets, and since or view builds a separate record from the buckets and the fight history.
 * Public methods other than hasCombatStats, the constructors and the Lombok accessors synchronize
 * on the record, and getEvents hands out the live list.
 */
package com.example.essentialsplus.loot;

import com.example.essentialsplus.loot.combat.CombatStats;
import com.example.essentialsplus.loot.combat.FightSession;
import com.example.essentialsplus.loot.combat.SingleFightRecord;
import com.example.essentialsplus.ui.TimeFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import net.runelite.client.game.ItemManager;

@Data
public class LootRecord {
	private String name;
	private String type;
	private int kills;
	private long firstSeen;
	private long lastSeen;
	private Map<Integer, TrackedLootItem> items = new LinkedHashMap<>();
	private CombatStats combatStats;

	/**
	 * Buckets are appended in time order, and currentEvent and compactEvents depend on the last
	 * element being the newest.
	 */
	private List<LootEvent> events = new ArrayList<>();
	private static final long MINUTE = 60_000L;
	private static final long HOUR = 3_600_000L;
	private static final long DAY = 86_400_000L;

	public boolean hasCombatStats() {
		return combatStats != null && combatStats.getFightsCount() > 0;
	}

	public synchronized void addCombatFight(FightSession session) {
		this.addCombatFight(session, 0L);
	}

	public synchronized void addCombatFight(FightSession session, long lootValue) {
		// Stats are created on the first fight, so hasCombatStats stays false until then.
		if (this.combatStats == null) {
			this.combatStats = new CombatStats();
		}
		this.combatStats.addFight(session, lootValue);
	}

	public LootRecord(String name, String type) {
		this.name = name;
		// A null type falls back to "NPC".
		this.type = type != null ? type : "NPC";
		this.kills = 0;
		this.firstSeen = System.currentTimeMillis();
		this.lastSeen = firstSeen;
	}

	public LootRecord() {
	}

	public synchronized void addDrop(int itemId, String itemName, int quantity, long gePrice) {
		lastSeen = System.currentTimeMillis();
		// The quantity goes into the current minute bucket as well as the running totals, so
		// filtered views can recount it later.
		currentEvent(lastSeen).i.merge(itemId, (long) quantity, Long::sum);
		TrackedLootItem item = items.computeIfAbsent(itemId,
			id -> new TrackedLootItem(id, itemName, 0, gePrice));
		item.addQuantity(quantity);
		if (gePrice > 0) item.setGePrice(gePrice);
		if (itemName != null && !itemName.isEmpty()) item.setName(itemName);
	}

	public synchronized void addKills(int count) {
		kills += count;
		lastSeen = System.currentTimeMillis();
		currentEvent(lastSeen).k += count;
	}

	public synchronized long getTotalValue() {
		long total = 0;
		for (TrackedLootItem item : items.values()) {
			total += item.getTotalPrice();
		}
		return total;
	}

	/**
	 * The item manager is not used; the total comes from stored prices.
	 */
	public synchronized long getTotalValue(ItemManager itemManager) {
		return getTotalValue();
	}

	public synchronized List<TrackedLootItem> getSortedItems() {
		List<TrackedLootItem> list = new ArrayList<>(items.values());
		list.sort((a, b) -> Long.compare(b.getTotalPrice(), a.getTotalPrice()));
		return list;
	}

	public synchronized List<TrackedLootItem> getSortedItems(ItemManager itemManager) {
		return getSortedItems();
	}

	public synchronized int getDistinctItemCount() {
		return items.size();
	}

	public synchronized long getTotalItemQuantity() {
		long sum = 0;
		for (TrackedLootItem item : items.values()) sum += item.getQuantity();
		return sum;
	}

	public synchronized List<LootEvent> getEvents() {
		// A null list is replaced with a new one, so callers always get a list.
		if (events == null) events = new ArrayList<>();
		return events;
	}

	private LootEvent currentEvent(long now) {
		List<LootEvent> list = getEvents();
		// Floors to the minute, so now 125000 gives bucket 120000.
		long bucket = now - (now % MINUTE);
		LootEvent last = list.isEmpty() ? null : list.get(list.size() - 1);
		if (last == null || last.t != bucket) {
			last = new LootEvent(bucket);
			list.add(last);
		}
		return last;
	}

	public synchronized void compactEvents(long now) {
		List<LootEvent> list = getEvents();
		if (list.size() < 2) return;
		List<LootEvent> out = new ArrayList<>(list.size());
		for (LootEvent e : list) {
			long age = now - e.t;
			// Bucket size grows with age: older than 60 days merges per day, older than 2 days per
			// hour, otherwise per minute. A 3-day-old event at t 7,260,000 lands in hour bucket
			// 7,200,000.
			long size = age > 60 * DAY ? DAY : age > 2 * DAY ? HOUR : MINUTE;
			long bucket = e.t - (e.t % size);
			LootEvent last = out.isEmpty() ? null : out.get(out.size() - 1);
			// Only the previous output bucket is checked, which relies on the input being in time
			// order.
			if (last != null && last.t == bucket) {
				last.k += e.k;
				e.i.forEach((id, q) -> last.i.merge(id, q, Long::sum));
			} else {
				// Merges go into copies, so the events of the old list are never changed.
				LootEvent copy = new LootEvent(bucket);
				copy.k = e.k;
				copy.i.putAll(e.i);
				out.add(copy);
			}
		}
		events = out;
	}

	public synchronized LootRecord view(com.example.essentialsplus.ui.TimeFilter filter) {
		// A non-current filter uses its own start; the current filter derives one from the bucket
		// times through TimeFilter.streakStart.
		if (!filter.isCurrent()) return since(filter.start());
		List<LootEvent> list = getEvents();
		long start = com.example.essentialsplus.ui.TimeFilter.streakStart(
			list.size(), i -> list.get(i).t, i -> true, System.currentTimeMillis());
		// Long.MAX_VALUE is halved so that e.t + MINUTE in since cannot overflow past it; the
		// start still lies after every bucket, which yields an empty view.
		return since(start == Long.MAX_VALUE ? Long.MAX_VALUE >> 1 : start);
	}

	public synchronized LootRecord since(long start) {
		// A zero or negative start returns this record itself rather than a copy.
		if (start <= 0) return this;
		LootRecord r = new LootRecord();
		r.name = name;
		r.type = type;
		r.firstSeen = 0;
		r.lastSeen = 0;

		for (LootEvent e : getEvents()) {
			// A bucket is kept when its minute ends after start: bucket 120000 with start 150000
			// stays, because 180000 is greater than 150000.
			if (e.t + MINUTE <= start) continue;
			r.kills += e.k;
			if (r.firstSeen == 0) r.firstSeen = e.t;
			r.lastSeen = Math.max(r.lastSeen, e.t);
			for (Map.Entry<Integer, Long> d : e.i.entrySet()) {
				// Names and prices come from the full record; an id missing there gets a
				// placeholder name and a price of zero.
				TrackedLootItem base = items.get(d.getKey());
				String itemName = base != null ? base.getName() : "Item " + d.getKey();
				long price = base != null ? base.getGePrice() : 0;
				r.items.computeIfAbsent(d.getKey(),
					id -> new TrackedLootItem(id, itemName, 0, price)).addQuantity(d.getValue());
			}
		}

		if (combatStats != null) {
			List<SingleFightRecord> fights = new ArrayList<>();
			for (SingleFightRecord f : combatStats.getFightHistory()) {
				// Fights are filtered by their exact timestamp, not by bucket.
				if (f.getTimestamp() >= start) fights.add(f);
			}
			if (!fights.isEmpty()) {
				r.combatStats = CombatStats.fromFights(fights);
				// The last kept fight in history order can push lastSeen past the newest bucket.
				r.lastSeen = Math.max(r.lastSeen, fights.get(fights.size() - 1).getTimestamp());
			}
		}

		return r;
	}

	/**
	 * True when this record has no kills, no items and no combat stats.
	 */
	public synchronized boolean isEmpty() {
		return kills <= 0 && items.isEmpty() && !hasCombatStats();
	}

}
