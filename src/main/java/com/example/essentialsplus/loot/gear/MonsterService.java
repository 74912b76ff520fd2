/*
 * Loads monster combat stats per NPC id from the wiki's bucket API in the background and keeps the
 * outcome for the session. get answers from the cache or the set of ids without a result, and
 * otherwise schedules a load, using the loading set so calls made while a request is pending do
 * not queue another. load stores the monster, or marks the id missing when the answer is empty or
 * the fetch throws, then clears the loading mark and runs the callback. fetch picks the row
 * matching the NPC's combat level, and parse reads each field leniently, so absent or odd values
 * become 0, null or empty lists.
 */
package com.example.essentialsplus.loot.gear;

import com.example.essentialsplus.wiki.WikiApi;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Monster stats by NPC id from the wiki's monster infobox bucket, the same service the drop
 * tables come from. Lookups run on the executor; {@link #get} returns null until the data has
 * arrived, then the loaded callback runs.
 */
public class MonsterService
{
	private static final Logger log = LoggerFactory.getLogger(MonsterService.class);

	/**
	 * Columns requested from the infobox bucket; parse looks them up by name, so their order here
	 * does not matter.
	 */
	private static final String[] FIELDS = {
		"page_name", "id", "name", "combat_level", "hitpoints", "defence_level", "magic_level",
		"stab_defence_bonus", "slash_defence_bonus", "crush_defence_bonus", "magic_defence_bonus",
		"light_range_defence_bonus", "standard_range_defence_bonus", "heavy_range_defence_bonus",
		"attack_speed", "max_hit", "attack_style", "attribute", "elemental_weakness", "elemental_weakness_percent"};

	private final OkHttpClient http;
	private final Gson gson;
	private final Executor executor;
	private final Runnable onLoaded;

	/**
	 * Concurrent collections because load writes them on executor threads while callers read them
	 * through get and isLoading.
	 */
	private final Map<Integer, Monster> monsters = new ConcurrentHashMap<>();
	/** Ids the wiki has no monster for; asked once per session. */
	private final Set<Integer> missing = ConcurrentHashMap.newKeySet();
	/**
	 * Ids with a load queued or running; only the call whose add succeeds schedules the load.
	 */
	private final Set<Integer> loading = ConcurrentHashMap.newKeySet();

	public MonsterService(OkHttpClient http, Gson gson, Executor executor, Runnable onLoaded)
	{
		this.http = http;
		this.gson = gson;
		this.executor = executor;
		this.onLoaded = onLoaded;
	}

	/** The monster for the NPC id; null while it loads or when the wiki has none. */
	public Monster get(int npcId, int combatLevel)
	{
		Monster m = monsters.get(npcId);
		// A missing id returns null here without a new request, so a failed or empty lookup is not
		// retried this session.
		if (m != null || missing.contains(npcId))
		{
			return m;
		}
		if (loading.add(npcId))
		{
			executor.execute(() -> load(npcId, combatLevel));
		}
		return null;
	}

	public boolean isLoading(int npcId)
	{
		return loading.contains(npcId);
	}

	private void load(int npcId, int combatLevel)
	{
		try
		{
			Monster m = fetch(npcId, combatLevel);
			if (m != null)
			{
				monsters.put(npcId, m);
			}
			else
			{
				missing.add(npcId);
			}
		}
		catch (IOException | RuntimeException e)
		{
			log.debug("monster {} lookup failed", npcId, e);
			missing.add(npcId);
		}
		finally
		{
			// Cleared before the callback runs, so a get made from the callback finds the id
			// cached or missing, not still loading.
			loading.remove(npcId);
		}
		onLoaded.run();
	}

	private Monster fetch(int npcId, int combatLevel) throws IOException
	{
		StringBuilder select = new StringBuilder();
		for (String f : FIELDS)
		{
			// Quotes each name and puts a comma before all but the first, giving
			// 'page_name','id',...
			select.append(select.length() == 0 ? "" : ",").append('\'').append(f).append('\'');
		}
		// Selects the fields from infobox_monster rows whose id equals the NPC id, at most 50
		// rows.
		HttpUrl url = HttpUrl.parse(WikiApi.BASE + "/api.php").newBuilder()
			.addQueryParameter("action", "bucket")
			.addQueryParameter("format", "json")
			.addQueryParameter("query", "bucket('infobox_monster').select(" + select + ").where('id','" + npcId + "').limit(50).run()")
			.build();
		JsonArray rows;
		try (Response response = http.newCall(new Request.Builder().url(url).header("Accept", "application/json").build()).execute())
		{
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null)
			{
				throw new IOException("Wiki returned HTTP " + response.code());
			}
			JsonObject root = gson.fromJson(body.charStream(), JsonObject.class);
			// A body without a bucket array is treated like no rows, so the id ends up missing.
			rows = root == null ? null : root.getAsJsonArray("bucket");
		}
		if (rows == null || rows.size() == 0)
		{
			return null;
		}
		// Versions of one page can share an id; the one with the NPC's combat level wins.
		JsonObject row = rows.get(0).getAsJsonObject();
		for (JsonElement el : rows)
		{
			// A row without a combat level reads as 0; with rows at levels 100 and 150 and an NPC
			// at 150, the second wins, and with no match the first row stays.
			if (integer(el.getAsJsonObject().get("combat_level")) == combatLevel)
			{
				row = el.getAsJsonObject();
				break;
			}
		}
		return parse(row);
	}

	static Monster parse(JsonObject r)
	{
		String name = text(r.get("name"));
		List<String> attributes = new ArrayList<>();
		for (String a : list(r.get("attribute")))
		{
			attributes.add(a.toLowerCase(Locale.ENGLISH));
		}
		String weakness = text(r.get("elemental_weakness"));
		// Falls back to the page name when the row has no name.
		return new Monster(name != null ? name : text(r.get("page_name")),
			integer(r.get("hitpoints")), integer(r.get("defence_level")), integer(r.get("magic_level")),
			integer(r.get("stab_defence_bonus")), integer(r.get("slash_defence_bonus")),
			integer(r.get("crush_defence_bonus")), integer(r.get("magic_defence_bonus")),
			integer(r.get("light_range_defence_bonus")), integer(r.get("standard_range_defence_bonus")),
			integer(r.get("heavy_range_defence_bonus")), integer(r.get("attack_speed")),
			list(r.get("max_hit")), list(r.get("attack_style")), attributes,
			weakness == null || weakness.isEmpty() ? null : weakness,
			integer(r.get("elemental_weakness_percent")));
	}

	/** Repeated fields arrive as arrays, single ones as plain values. */
	private static List<String> list(JsonElement e)
	{
		if (e == null || e.isJsonNull())
		{
			return Collections.emptyList();
		}
		List<String> out = new ArrayList<>();
		if (e.isJsonArray())
		{
			for (JsonElement x : e.getAsJsonArray())
			{
				String s = text(x);
				// Blank entries are dropped, so an array of empty strings gives an empty list.
				if (s != null && !s.isEmpty())
				{
					out.add(s);
				}
			}
		}
		else
		{
			String s = text(e);
			if (s != null && !s.isEmpty())
			{
				out.add(s);
			}
		}
		return out;
	}

	private static String text(JsonElement e)
	{
		if (e == null || e.isJsonNull())
		{
			return null;
		}
		if (e.isJsonArray())
		{
			// A multi-valued field yields its first entry.
			return e.getAsJsonArray().size() == 0 ? null : text(e.getAsJsonArray().get(0));
		}
		return e.isJsonPrimitive() ? e.getAsString().trim() : null;
	}

	/** The leading whole number of the value ("+20", "1,200", "15 (melee)"); 0 when there is none. */
	private static int integer(JsonElement e)
	{
		String s = text(e);
		if (s == null)
		{
			return 0;
		}
		s = s.replace(",", "").replace("+", "");
		int end = 0;
		// Keeps digits plus one leading minus: "-5 (melee)" gives -5 and "1,200" gives 1200.
		while (end < s.length() && (Character.isDigit(s.charAt(end)) || end == 0 && s.charAt(end) == '-'))
		{
			end++;
		}
		try
		{
			// A lone "-" or a number beyond int range makes parseInt throw, which the catch turns
			// into 0.
			return end == 0 ? 0 : Integer.parseInt(s.substring(0, end));
		}
		catch (NumberFormatException ex)
		{
			return 0;
		}
	}
}
