// Stand-in for the host client's hiscore service, written from the project's callers.
package net.runelite.client.hiscore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import javax.inject.Singleton;
import net.runelite.client.RuneLite;

/**
 * Stands in for the game's hiscore server: a player's entries are read from
 * RUNELITE_DIR/hiscores/ENDPOINT/NAME.json (ENDPOINT in lower case, e.g. normal; NAME in lower
 * case with spaces as '_'), an object keyed by HiscoreSkill name:
 * {"OVERALL": {"rank": 1, "level": 2277, "experience": 4600000000}, "ATTACK": {...}, ...}.
 * No file means the player is not on that table (null); an unreadable file is an IOException.
 */
@Singleton
public class HiscoreManager
{
	static final String HISCORES_DIR = "hiscores";

	public HiscoreResult lookup(String username, HiscoreEndpoint endpoint) throws IOException
	{
		String name = username.trim().toLowerCase(Locale.ENGLISH).replace('\u00a0', ' ').replace(' ', '_');
		File file = new File(new File(new File(RuneLite.RUNELITE_DIR, HISCORES_DIR),
			endpoint.name().toLowerCase(Locale.ENGLISH)), name + ".json");
		if (!file.isFile())
		{
			return null;
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			JsonObject root = new Gson().fromJson(reader, JsonObject.class);
			Map<HiscoreSkill, Skill> skills = new EnumMap<>(HiscoreSkill.class);
			if (root != null)
			{
				for (Map.Entry<String, JsonElement> entry : root.entrySet())
				{
					JsonObject value = entry.getValue().getAsJsonObject();
					skills.put(HiscoreSkill.valueOf(entry.getKey()), new Skill(
						value.has("rank") ? value.get("rank").getAsInt() : -1,
						value.has("level") ? value.get("level").getAsInt() : -1,
						value.has("experience") ? value.get("experience").getAsLong() : -1));
				}
			}
			return new HiscoreResult(username, skills);
		}
		catch (JsonParseException | IllegalArgumentException | IllegalStateException e)
		{
			throw new IOException("Unreadable hiscore file " + file, e);
		}
	}
}
