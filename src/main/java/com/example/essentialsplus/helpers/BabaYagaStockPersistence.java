/*
 * Stores the learned Baba Yaga stock for each world as one JSON object that wraps a map keyed by
 * world number. load returns null when the file is missing or cannot be read or parsed. It returns
 * an empty map when the file holds no worlds, so callers can tell "no history" apart from "empty
 * history". save writes to a temporary file in the same directory and then moves it over the
 * target, using an atomic replace where the file system supports one.
 */
package com.example.essentialsplus.helpers;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import net.runelite.client.RuneLite;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persists learned Baba Yaga stock across client restarts in one atomically-replaced JSON file.
 */
final class BabaYagaStockPersistence
{
	private static final Logger log = LoggerFactory.getLogger(BabaYagaStockPersistence.class);
	static final Path DATA_DIRECTORY = RuneLite.RUNELITE_DIR.toPath()
		.resolve("plugin-data")
		.resolve("essentialsplus");

	private final Gson gson;
	private final Path historyFile;

	BabaYagaStockPersistence(Gson gson)
	{
		// Default location under the plugin data directory; the two-argument constructor lets any
		// other path be used.
		this(gson, DATA_DIRECTORY.resolve("baba-yaga-stock.json"));
	}

	BabaYagaStockPersistence(Gson gson, Path historyFile)
	{
		this.gson = gson;
		this.historyFile = historyFile;
	}

	Map<Integer, BabaYagaStockTracker.WorldStock> load()
	{
		if (!Files.exists(historyFile))
		{
			return null;
		}
		try
		{
			// Gson yields null for blank content, which the null check below turns into an empty
			// result.
			History history = gson.fromJson(Files.readString(historyFile, StandardCharsets.UTF_8), History.class);
			Map<Integer, BabaYagaStockTracker.WorldStock> loaded = new HashMap<>();
			if (history == null || history.worlds == null)
			{
				return loaded;
			}

			for (Map.Entry<Integer, BabaYagaStockTracker.WorldStock> entry : history.worlds.entrySet())
			{
				BabaYagaStockTracker.WorldStock stock = entry.getValue();
				// Entries with a null key, a world number of zero or less, or no stock are dropped
				// rather than failing the whole load.
				if (entry.getKey() == null || entry.getKey() <= 0 || stock == null)
				{
					continue;
				}

				stock.astral = valid(stock.astral);
				stock.soul = valid(stock.soul);
				// lastVisitedAt is raised to the newest kept observation. For example, a stored 0
				// with astral observed at 500 becomes 500.
				stock.lastVisitedAt = Math.max(stock.lastVisitedAt,
					Math.max(observedAt(stock.astral), observedAt(stock.soul)));
				if (!stock.isEmpty())
				{
					loaded.put(entry.getKey(), stock);
				}
			}
			return loaded;
		}
		catch (IOException | RuntimeException ex)
		{
			log.warn("Unable to load Baba Yaga stock history", ex);
			return null;
		}
	}

	void save(Map<Integer, BabaYagaStockTracker.WorldStock> worlds)
	{
		Path temporaryFile = null;
		try
		{
			// The directory must exist before createTempFile can place the temporary file in it.
			Files.createDirectories(historyFile.getParent());
			History history = new History();
			history.worlds.putAll(worlds);

			// Creating the temporary file beside the target keeps the move on one file system, so
			// a same-directory rename can be used.
			temporaryFile = Files.createTempFile(historyFile.getParent(), "baba-yaga-stock-", ".tmp");
			Files.write(temporaryFile, gson.toJson(history).getBytes(StandardCharsets.UTF_8));
			try
			{
				Files.move(temporaryFile, historyFile, StandardCopyOption.ATOMIC_MOVE,
					StandardCopyOption.REPLACE_EXISTING);
			}
			catch (AtomicMoveNotSupportedException ignored)
			{
				// Fallback replace without the atomic option when the file system refuses
				// ATOMIC_MOVE.
				Files.move(temporaryFile, historyFile, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		catch (IOException ex)
		{
			log.warn("Unable to save Baba Yaga stock history", ex);
			// temporaryFile is still null if the failure came before it was created, so there is
			// nothing to delete.
			if (temporaryFile != null)
			{
				try
				{
					Files.deleteIfExists(temporaryFile);
				}
				catch (IOException ignored)
				{
				}
			}
		}
	}

	/**
	 * An observation is kept only if its count is between 0 and MAX_STOCK inclusive and it has a
	 * positive timestamp. A count of -1, for example, becomes null.
	 */
	private static BabaYagaStockTracker.Observation valid(BabaYagaStockTracker.Observation observation)
	{
		return observation != null && observation.count >= 0 && observation.count <= BabaYagaStockTracker.MAX_STOCK
			&& observation.observedAt > 0L ? observation : null;
	}

	private static long observedAt(BabaYagaStockTracker.Observation observation)
	{
		return observation == null ? 0L : observation.observedAt;
	}

	private static final class History
	{
		/**
		 * Initialised so save can fill it with putAll; load still checks it for null after
		 * parsing.
		 */
		private final Map<Integer, BabaYagaStockTracker.WorldStock> worlds = new HashMap<>();
	}
}
