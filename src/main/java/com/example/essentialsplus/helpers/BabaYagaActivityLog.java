package com.example.essentialsplus.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Append-only JSON-lines log of the Baba Yaga tracker's visits, predictions and purchases, read
 * back by BabaYagaPredictionAnalytics. Each line carries the event name, world, time and the id
 * of this client session, so prediction ids from different sessions stay apart.
 */
final class BabaYagaActivityLog
{
	private static final Logger log = LoggerFactory.getLogger(BabaYagaActivityLog.class);
	/** Lines older than the analytics window are dropped when pruning. */
	private static final long RETENTION_MILLIS = 24L * 60L * 60L * 1000L;
	/** Pruning rewrites the file, so it runs at most this often. */
	private static final long PRUNE_INTERVAL_MILLIS = 60L * 60L * 1000L;

	private final Gson gson;
	private final Path file;
	/**
	 * One id per instance, so every line it writes shares it.
	 */
	private final String session = UUID.randomUUID().toString();
	/**
	 * Long.MIN_VALUE means never pruned, so the first call always prunes without computing now -
	 * Long.MIN_VALUE.
	 */
	private long lastPrunedAt = Long.MIN_VALUE;

	BabaYagaActivityLog(Gson gson, Path file)
	{
		this.gson = gson;
		this.file = file;
	}

	/**
	 * Appends one line. keyValues alternate name and value; null values are left out of the
	 * line.
	 */
	synchronized void record(long now, String event, int world, Object... keyValues)
	{
		JsonObject entry = new JsonObject();
		entry.addProperty("event", event);
		entry.addProperty("world", world);
		entry.addProperty("atMillis", now);
		entry.addProperty("session", session);
		// A trailing name with no value after it is ignored.
		for (int i = 0; i + 1 < keyValues.length; i += 2)
		{
			Object value = keyValues[i + 1];
			if (value != null)
			{
				entry.add(String.valueOf(keyValues[i]), gson.toJsonTree(value));
			}
		}
		try
		{
			Files.createDirectories(file.getParent());
			Files.writeString(file, gson.toJson(entry) + "\n", StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		catch (IOException ex)
		{
			// A failed write loses this line and is only logged; the caller is not told.
			log.warn("Unable to write Baba Yaga activity log", ex);
		}
	}

	/**
	 * Drops lines older than the retention window, and lines that cannot be read.
	 */
	synchronized void prune(long now)
	{
		if (lastPrunedAt != Long.MIN_VALUE && now - lastPrunedAt < PRUNE_INTERVAL_MILLIS)
		{
			return;
		}
		// Set before the file is read, so a missing file or a failed read also waits out the
		// interval.
		lastPrunedAt = now;
		if (!Files.exists(file))
		{
			return;
		}
		try
		{
			List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
			List<String> kept = new ArrayList<>();
			for (String line : lines)
			{
				try
				{
					JsonObject entry = gson.fromJson(line, JsonObject.class);
					// Keeps only lines strictly newer than 24 hours before now; a line without
					// atMillis is dropped.
					if (entry != null && entry.has("atMillis")
						&& entry.get("atMillis").getAsLong() > now - RETENTION_MILLIS)
					{
						kept.add(line);
					}
				}
				catch (RuntimeException ignored)
				{
					// An unreadable line is dropped.
				}
			}
			// The file is rewritten only when a line was dropped.
			if (kept.size() != lines.size())
			{
				// Replaces the whole file with the kept lines.
				Files.write(file, kept, StandardCharsets.UTF_8);
			}
		}
		catch (IOException ex)
		{
			log.warn("Unable to prune Baba Yaga activity log", ex);
		}
	}

	String renderAnalytics(long now)
	{
		return BabaYagaPredictionAnalytics.render(BabaYagaPredictionAnalytics.read(file, gson, now));
	}
}
