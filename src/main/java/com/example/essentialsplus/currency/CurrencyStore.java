/*
 * Keeps one CurrencyHistory per account key in a concurrent map, filled from the JSON files in DIR
 * by load and written back by saveDirty for histories flagged dirty. Each save compacts the series
 * in place while holding the history's lock, serializes it, then writes a temp file and atomically
 * moves it over the target. A failed write sets the dirty flag again so the next saveDirty
 * retries. Because load uses putIfAbsent, a history created through getOrCreate before load keeps
 * its in-memory data and that key's file is ignored.
 */
package com.example.essentialsplus.currency;

import com.example.essentialsplus.WealthStore;
import com.google.gson.Gson;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Persists per-account currency histories under {@code WealthStore.DIR/currencies}. */
@Singleton
public class CurrencyStore
{
	private static final Logger log = LoggerFactory.getLogger(CurrencyStore.class);

	public static final File DIR = new File(WealthStore.DIR, "currencies");

	private static final long HOUR = 3_600_000L;
	private static final long DAY = 24 * HOUR;

	private final Gson gson;
	private final Map<String, CurrencyHistory> histories = new ConcurrentHashMap<>();

	@Inject
	public CurrencyStore(Gson gson)
	{
		// Builds on the injected Gson's settings, but writes characters such as '<' or '=' in
		// names literally rather than as unicode escapes.
		this.gson = gson.newBuilder().disableHtmlEscaping().create();
	}

	public void load()
	{
		// Returns null when the directory is missing or unreadable, and the filter leaves leftover
		// .tmp files out.
		File[] files = DIR.listFiles((d, n) -> n.endsWith(".json"));
		if (files == null) return;

		for (File f : files)
		{
			try (Reader reader = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8))
			{
				CurrencyHistory h = gson.fromJson(reader, CurrencyHistory.class);
				// Gson returns null for an empty file, and a history without a key has no slot in
				// the map.
				if (h == null || h.key == null) continue;
				h.normalize();
				histories.putIfAbsent(h.key, h);
			}
			catch (Exception e)
			{
				// Caught per file, so one corrupt file does not stop the others loading.
				log.warn("Currencies: could not read {}", f, e);
			}
		}
	}

	public CurrencyHistory get(String key)
	{
		return key == null ? null : histories.get(key);
	}

	CurrencyHistory getOrCreate(String key, String name)
	{
		CurrencyHistory h = histories.computeIfAbsent(key, k -> new CurrencyHistory(k, name));
		// The display name is overwritten on every call, while the key stays fixed.
		h.name = name;
		return h;
	}

	public void saveDirty()
	{
		for (CurrencyHistory h : histories.values())
		{
			if (h.dirty) save(h);
		}
	}

	private synchronized void save(CurrencyHistory h)
	{
		String json;
		// record synchronizes on the same history, so its lists cannot change while they are
		// compacted and serialized; clearing dirty inside the lock means any later record sets it
		// again.
		synchronized (h)
		{
			long now = System.currentTimeMillis();
			for (Map.Entry<String, List<CurrencyHistory.Sample>> e : h.series.entrySet())
			{
				e.setValue(compact(e.getValue(), now));
			}
			json = gson.toJson(h);
			h.dirty = false;
		}

		try
		{
			Files.createDirectories(DIR.toPath());

			// Characters other than letters, digits, space, underscore, parentheses and hyphen
			// become '_', e.g. "a.b/c" becomes "a_b_c.json".
			File target = new File(DIR, h.key.replaceAll("[^A-Za-z0-9 _()\\-]", "_") + ".json");
			File tmp = new File(DIR, target.getName() + ".tmp");
			try (Writer w = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8))
			{
				w.write(json);
			}
			Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
		}
		catch (Exception e)
		{
			h.dirty = true;
			log.warn("Currencies: could not save {}", h.key, e);
		}
	}

	/**
	 * Thins a series: everything past 7 days folds to hourly buckets and everything past 90 days to
	 * daily, keeping each bucket's last point with its carried net change (totals are preserved).
	 * Gains and losses are not merged together, and the first sample and the most recent week keep
	 * full resolution.
	 */
	static List<CurrencyHistory.Sample> compact(List<CurrencyHistory.Sample> in, long now)
	{
		// Lists of fewer than three samples are returned as the same list.
		if (in.size() < 3) return in;

		List<CurrencyHistory.Sample> out = new ArrayList<>(in.size());
		out.add(in.get(0));

		for (int i = 1; i < in.size(); i++)
		{
			CurrencyHistory.Sample s = in.get(i);
			long age = now - s.t;
			// For example, a sample 30 days old falls in hourly buckets, one 100 days old in daily
			// buckets, and one 3 days old gets 0 and is never merged.
			long size = age > 90 * DAY ? DAY : age > 7 * DAY ? HOUR : 0;

			CurrencyHistory.Sample prev = out.get(out.size() - 1);
			// out.size() > 1 keeps the first sample from absorbing others, and a non-negative sign
			// product allows merging only when neither change opposes the other.
			if (size > 0 && out.size() > 1 && prev.t / size == s.t / size
				&& Long.signum(prev.g) * Long.signum(s.g) >= 0)
			{
				out.set(out.size() - 1, new CurrencyHistory.Sample(s.t, s.v, prev.g + s.g));
			}
			else
			{
				out.add(s);
			}
		}
		return out;
	}
}
