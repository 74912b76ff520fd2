package com.example.essentialsplus.skills;

import com.example.essentialsplus.WealthStore;
import com.example.essentialsplus.ui.TimeRange;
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

/** Loads and persists skill XP histories in the {@code skills} folder under {@link WealthStore#DIR}. */
@Singleton
public class SkillStore
{
	private static final Logger log = LoggerFactory.getLogger(SkillStore.class);
	public static final File DIR = new File(WealthStore.DIR, "skills");

	private final Gson gson;
	private final Map<String, SkillHistory> histories = new ConcurrentHashMap<>();

	@Inject
	public SkillStore(Gson gson)
	{
		// Without HTML escaping, characters such as '=' and '<' are written as-is in the JSON.
		this.gson = gson.newBuilder().disableHtmlEscaping().create();
	}

	public void load()
	{
		final File[] files = DIR.listFiles((d, n) -> n.endsWith(".json"));
		if (files == null)
		{
			return;
		}
		for (File f : files)
		{
			try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8))
			{
				final SkillHistory h = gson.fromJson(r, SkillHistory.class);
				if (h != null && h.key != null)
				{
					h.normalize();
					// When two files carry the same key, the first one read wins.
					histories.putIfAbsent(h.key, h);
				}
			}
			catch (Exception e)
			{
				log.warn("Skills: could not read {}", f, e);
			}
		}
	}

	public SkillHistory get(String key)
	{
		return key == null ? null : histories.get(key);
	}

	/** Marks only the range's own hourly floor; the samples remain available to every other range. */
	public void resetHourly(String key, com.example.essentialsplus.ui.TimeRange range)
	{
		final SkillHistory h = get(key);
		if (h != null)
		{
			h.reset(range);
			save(h);
		}
	}

	public List<SkillHistory> all()
	{
		final List<SkillHistory> list = new ArrayList<>(histories.values());
		// Empty histories are dropped before sorting, since the comparator reads latest().t.
		list.removeIf(h -> h.latest() == null); // never surface an empty history
		list.sort((a, b) -> Long.compare(b.latest().t, a.latest().t));
		return list;
	}

	public boolean record(String key, String name, int[] xp, long now)
	{
		final SkillHistory h = histories.computeIfAbsent(key, k -> new SkillHistory(k, name));
		h.name = name;
		return h.record(xp, now);
	}

	public void saveDirty()
	{
		for (SkillHistory h : histories.values())
		{
			if (h.dirty)
			{
				save(h);
			}
		}
	}

	/** Serialises concurrent flushes; writes to a temp file, then moves it over the target. */
	public synchronized void save(SkillHistory h)
	{
		final String json;
		// Compact and serialise under the history's lock and mark it clean before the disk write,
		// so a sample recorded during file I/O leaves the history dirty again.
		synchronized (h)
		{
			compact(h, System.currentTimeMillis());
			json = gson.toJson(h);
			h.dirty = false;
		}
		try
		{
			Files.createDirectories(DIR.toPath());
			// Keys differing only in replaced characters share one file and overwrite each other.
			final File target = new File(DIR, h.key.replaceAll("[^A-Za-z0-9 _()\\-]", "_") + ".json");
			final File tmp = new File(DIR, target.getName() + ".tmp");
			try (Writer w = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8))
			{
				w.write(json);
			}
			// The atomic move means readers see either the previous file or the complete new one,
			// never a half-written file.
			Files.move(tmp.toPath(), target.toPath(),
				StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
		}
		catch (Exception e)
		{
			// A failed write leaves the history dirty so the next saveDirty retries it.
			h.dirty = true;
			log.warn("Skills: could not save {}", h.key, e);
		}
	}

	/**
	 * Prunes older stored history: within a week every sample is kept; past a week one
	 * sample per hour; past 90 days one sample per day. The first sample is always kept,
	 * and within a bucket the latest sample wins.
	 */
	static void compact(SkillHistory h, long now)
	{
		final List<XpSample> in = h.samples;
		// With fewer than three samples there is nothing to merge, as the first sample is fixed.
		if (in.size() < 3)
		{
			return;
		}
		final List<XpSample> out = new ArrayList<>(in.size());
		out.add(in.get(0));
		for (int i = 1; i < in.size(); i++)
		{
			final XpSample s = in.get(i);
			final long age = now - s.t;
			// Bucket width by age: e.g. a sample 10 days old falls in hourly buckets, one 100 days
			// old in daily buckets, newer ones are all kept.
			final long size = age > 90L * 86_400_000L ? 86_400_000L
				: age > 7L * 86_400_000L ? 3_600_000L : 0L;
			final XpSample prev = out.get(out.size() - 1);
			// The check against the second kept sample stops the fixed first sample from being
			// replaced by a later one in its bucket.
			if (size > 0 && out.size() > 1 && prev.t / size == s.t / size)
			{
				out.set(out.size() - 1, s);
			}
			else
			{
				out.add(s);
			}
		}
		h.samples = out;
	}
}
