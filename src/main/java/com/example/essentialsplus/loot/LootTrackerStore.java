package com.example.essentialsplus.loot;

import com.example.essentialsplus.WealthStore;
import com.example.essentialsplus.loot.combat.FightSession;
import com.example.essentialsplus.ui.TimeFilter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All loot records by source name, saved as one JSON file in the plug-in's {@code loot} folder.
 */
@Singleton
public class LootTrackerStore {
	private static final Logger log = LoggerFactory.getLogger(LootTrackerStore.class);
	public static final File DIR = new File(WealthStore.DIR, "loot");

	private final Gson gson;
	private final File file;
	private final Map<String, LootRecord> records = new LinkedHashMap<>();
	/**
	 * Copy-on-write, so a listener can be added while changed() is running.
	 */
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
	/** Source name to the game tick of its last counted loot, so one kill reported by several events counts once. */
	private final Map<String, Integer> lastLootTick = new LinkedHashMap<>();

	@Inject
	LootTrackerStore(Gson gson) {
		this(gson, new File(DIR, "loot-tracker.json"));
	}

	LootTrackerStore(Gson gson, File file) {
		this.gson = gson.newBuilder().disableHtmlEscaping().create();
		this.file = file;
	}

	public void addChangeListener(Runnable listener) {
		listeners.add(listener);
	}

	private void changed() {
		for (Runnable l : listeners) l.run();
	}

	public synchronized void load() {
		// Cleared first, so a missing file gives an empty store. A later entry with the same name
		// replaces an earlier one, and null or nameless entries are skipped.
		records.clear();
		if (!file.exists()) return;
		try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			List<LootRecord> list = gson.fromJson(r, new TypeToken<List<LootRecord>>() { }.getType());
			if (list != null) {
				for (LootRecord rec : list) {
					if (rec != null && rec.getName() != null) records.put(rec.getName(), rec);
				}
			}
		} catch (Exception e) {
			// A parse failure is logged, not thrown, and leaves the store empty.
			log.warn("Loot tracker: could not read {}", file, e);
		}
	}

	/** Writes via a temp file and a rename, so a crash never leaves a truncated file. */
	public void save() {
		String json;
		synchronized (this) {
			long now = System.currentTimeMillis();
			for (LootRecord r : records.values()) r.compactEvents(now);
			// The JSON is built under the lock; the file work below runs outside it so that adders
			// are not held up by disk I/O.
			json = gson.toJson(new ArrayList<>(records.values()));
		}
		try {
			Files.createDirectories(file.getParentFile().toPath());
			// The temp file sits beside the target so that the move stays on one file system.
			File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
			try (Writer w = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
				w.write(json);
			}
			Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			log.warn("Loot tracker: could not save {}", file, e);
		}
	}

	/**
	 * Adds one loot drop. Several events report the same kill on the same game tick, so a second
	 * drop for the same source on the same tick is ignored. An amount of -1 means the number of
	 * kills is not known and counts as one.
	 */
	public void addLoot(String name, String type, Collection<ItemStack> items, int amount,
		ItemManager itemManager, int tick) {
		if (name == null || items == null) return;
		synchronized (this) {
			// The tick is stored before the check. A drop on tick 1200 after another on 1200 is
			// ignored, and one on 1201 counts again. A duplicate returns before changed(), so
			// listeners hear nothing.
			Integer last = lastLootTick.put(name, tick);
			if (last != null && last == tick) return;
			// The type is used only when the record is first made.
			LootRecord record = records.computeIfAbsent(name, n -> new LootRecord(n, type));
			// An amount of 0 adds no kills but still adds the items.
			record.addKills(amount < 0 ? 1 : amount);
			for (ItemStack stack : items) {
				// Slots with no item or no quantity are skipped.
				if (stack == null || stack.getId() <= 0 || stack.getQuantity() <= 0) continue;
				String itemName = itemManager.getItemComposition(stack.getId()).getName();
				// The price is read now, at the time of the drop.
				record.addDrop(stack.getId(), itemName, stack.getQuantity(), itemManager.getItemPrice(stack.getId()));
			}
		}
		changed();
	}

	/** Adds a finished fight to the record of its source, creating the record if needed. */
	public void addFight(String name, FightSession session, long lootValue) {
		synchronized (this) {
			records.computeIfAbsent(name, n -> new LootRecord(n, "NPC")).addCombatFight(session, lootValue);
		}
		changed();
	}

	public synchronized List<LootRecord> getRecords() {
		// The list is new, but the records in it are the stored objects.
		return new ArrayList<>(records.values());
	}

	/** Each record sliced to the filter's time range; records with nothing in range are left out. */
	public synchronized List<LootRecord> getRecords(TimeFilter filter) {
		List<LootRecord> out = new ArrayList<>();
		for (LootRecord r : records.values()) {
			LootRecord view = r.view(filter);
			if (!view.isEmpty()) out.add(view);
		}
		return out;
	}

	public synchronized LootRecord getRecord(String name) {
		return name == null ? null : records.get(name);
	}

	public void deleteRecord(String name) {
		synchronized (this) {
			records.remove(name);
			// The last-tick entry goes too, so a new drop on that same tick is counted.
			lastLootTick.remove(name);
		}
		// The change is written to disk straight away.
		save();
		changed();
	}

	public void clearAll() {
		synchronized (this) {
			records.clear();
			// Tick memory is cleared with the records, so no drop is ignored after a clear.
			lastLootTick.clear();
		}
		save();
		changed();
	}

	public static long totalValue(List<LootRecord> records) {
		long sum = 0;
		for (LootRecord r : records) sum += r.getTotalValue();
		return sum;
	}

	public static int totalKills(List<LootRecord> records) {
		int sum = 0;
		for (LootRecord r : records) sum += r.getKills();
		return sum;
	}

	public static long totalSuppliesCost(List<LootRecord> records) {
		long sum = 0;
		for (LootRecord r : records) {
			if (r.hasCombatStats()) sum += r.getCombatStats().getTotalSuppliesCost();
		}
		return sum;
	}

	/** Average performance score over all tracked fights, each fight weighing the same; 0 with none. */
	public static double overallEfficiency(List<LootRecord> records) {
		double sum = 0;
		long fights = 0;
		for (LootRecord r : records) {
			if (!r.hasCombatStats()) continue;
			int n = r.getCombatStats().getFightsCount();
			sum += r.getCombatStats().getAvgPerformanceScore() * n;
			fights += n;
		}
		// Two fights at 80 and one at 50 give (160 + 50) / 3 = 70.
		return fights > 0 ? sum / fights : 0;
	}
}
