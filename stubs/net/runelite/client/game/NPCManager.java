// Stand-in for the host client's NPC data service, written from the project's callers.
package net.runelite.client.game;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;

/**
 * NPC hitpoints from a small NPC table (a JSON array of {"id", "name", "health"}), read from the
 * file the system property host.npcs names, else stubs/net/runelite/client/game/npcs.json under
 * the working directory.
 */
@Slf4j
@Singleton
public class NPCManager
{
	static final String NPCS_PROPERTY = "host.npcs";
	static final String DEFAULT_NPCS_FILE = "stubs/net/runelite/client/game/npcs.json";

	private static final class NpcRow
	{
		int id;
		String name;
		Integer health;
	}

	private final Map<Integer, Integer> health;

	public NPCManager()
	{
		health = load();
	}

	private static Map<Integer, Integer> load()
	{
		File file = new File(System.getProperty(NPCS_PROPERTY, DEFAULT_NPCS_FILE));
		if (!file.isFile())
		{
			log.warn("NPC table {} not found; no NPC is known", file.getAbsolutePath());
			return Collections.emptyMap();
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			List<NpcRow> rows = new Gson().fromJson(reader, new TypeToken<List<NpcRow>>()
			{
			}.getType());
			Map<Integer, Integer> map = new HashMap<>();
			for (NpcRow row : rows)
			{
				if (row.health != null)
				{
					map.put(row.id, row.health);
				}
			}
			return map;
		}
		catch (IOException | RuntimeException e)
		{
			log.warn("Unable to read NPC table {}", file.getAbsolutePath(), e);
			return Collections.emptyMap();
		}
	}

	/** The NPC's hitpoints, or null when the table does not know it. */
	public Integer getHealth(int npcId)
	{
		return health.get(npcId);
	}
}
