// Stand-in for the host client's world list service, written from the project's callers.
package net.runelite.client.game;

import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;
import net.runelite.client.RuneLite;
import net.runelite.http.api.worlds.WorldResult;

/**
 * Stands in for the game's world list server: the list is read from RUNELITE_DIR/worlds.json,
 * {"worlds": [{"id": 301, "types": ["MEMBERS"], "address": "...", "activity": "...",
 * "location": 0, "players": 0}, ...]}. No file means no list (null).
 */
@Slf4j
@Singleton
public class WorldService
{
	static final String WORLDS_FILE = "worlds.json";

	private WorldResult worlds;
	private boolean loaded;

	/** The world list, read on first use; null when there is none. */
	public synchronized WorldResult getWorlds()
	{
		if (!loaded)
		{
			refresh();
		}
		return worlds;
	}

	/** Reads the world list again. */
	public synchronized void refresh()
	{
		// Reads the file at once on the calling thread; RuneLite's refresh fetches the list in the
		// background.
		loaded = true;
		File file = new File(RuneLite.RUNELITE_DIR, WORLDS_FILE);
		if (!file.isFile())
		{
			worlds = null;
			return;
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			worlds = new Gson().fromJson(reader, WorldResult.class);
		}
		catch (IOException | RuntimeException e)
		{
			log.warn("Unable to read world list {}", file, e);
			worlds = null;
		}
	}
}
