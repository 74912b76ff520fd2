/*
 * Fetches a player's public progress from a profile web API and turns it into an immutable
 * snapshot of completed quests, diary and combat tier counts, completed combat tasks and the
 * collection log. fetch requests the full profile first; a missing profile gives an unavailable
 * snapshot, and otherwise a second request for combat tasks is made whose I/O failure is
 * tolerated. parse walks the JSON with lenient helpers that turn missing or mistyped values into
 * empty arrays, empty objects, empty strings, zero or false, so partial data still yields a
 * snapshot. isFresh lets callers decide when to fetch again.
 */
package com.example.essentialsplus.player;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PlayerProgressData
{
	/**
	 * The base URL can be overridden with a system property, which is read once when the class
	 * loads.
	 */
	private static final String API_BASE = System.getProperty("essentialsplus.profileApiBase", "https://api.runeprofile.com");
	private static final long CACHE_TTL_MILLIS = TimeUnit.HOURS.toMillis(1);

	/**
	 * False for snapshots built by unavailable; these have a reason message, empty lists and zero
	 * counts.
	 */
	public final boolean available;
	/**
	 * True only when the tasks response had a data array; when false, completedCombatTasks is
	 * empty.
	 */
	public final boolean combatTasksAvailable;
	public final String unavailableReason;
	public final String updatedAt;
	public final List<String> completedQuests;
	public final List<DiaryArea> diaries;
	public final List<CombatTier> combatTiers;
	public final List<CombatTask> completedCombatTasks;
	public final List<CollectionTab> collectionTabs;
	public final int collectionObtained;
	public final int collectionTotal;
	/**
	 * Wall-clock milliseconds when the snapshot was made; isFresh measures age from this value.
	 */
	public final long fetchedAt;

	private PlayerProgressData(
		boolean available,
		boolean combatTasksAvailable,
		String unavailableReason,
		String updatedAt,
		List<String> completedQuests,
		List<DiaryArea> diaries,
		List<CombatTier> combatTiers,
		List<CombatTask> completedCombatTasks,
		List<CollectionTab> collectionTabs,
		int collectionObtained,
		int collectionTotal,
		long fetchedAt)
	{
		this.available = available;
		this.combatTasksAvailable = combatTasksAvailable;
		this.unavailableReason = unavailableReason;
		this.updatedAt = updatedAt;
		// Each list is copied before being wrapped unmodifiable, so later changes to the caller's
		// lists do not show through.
		this.completedQuests = immutable(completedQuests);
		this.diaries = immutable(diaries);
		this.combatTiers = immutable(combatTiers);
		this.completedCombatTasks = immutable(completedCombatTasks);
		this.collectionTabs = immutable(collectionTabs);
		this.collectionObtained = collectionObtained;
		this.collectionTotal = collectionTotal;
		this.fetchedAt = fetchedAt;
	}

	public static PlayerProgressData fetch(String playerName, OkHttpClient client, Gson gson) throws IOException
	{
		// OkHttp's execute is synchronous, so both requests block the calling thread.
		JsonObject fullProfile = request(client, gson, endpoint(playerName, "full"));
		long fetchedAt = System.currentTimeMillis();
		// A null result covers a 404, a body that parses to null, and a JSON object with an error
		// key.
		if (fullProfile == null)
		{
			return unavailable(
				"No public RuneProfile data found. The player must publish and sync a RuneProfile first.",
				fetchedAt);
		}

		JsonObject tasks = null;
		try
		{
			tasks = request(client, gson, endpoint(playerName, "combat-achievements", "tasks"));
		}
		catch (IOException ex)
		{
			// Completed combat-task details are supplementary; summaries remain useful without them.
		}
		// Only a failure of the tasks call is absorbed; a failure of the full-profile call
		// propagates to the caller.
		return parse(fullProfile, tasks, fetchedAt);
	}

	public static PlayerProgressData unavailable(String reason, long fetchedAt)
	{
		return new PlayerProgressData(
			false,
			false,
			reason,
			null,
			Collections.emptyList(),
			Collections.emptyList(),
			Collections.emptyList(),
			Collections.emptyList(),
			Collections.emptyList(),
			0,
			0,
			fetchedAt);
	}

	public boolean isFresh(long now)
	{
		// Unavailable snapshots expire after 5 minutes and available ones after an hour. Example:
		// an available snapshot with fetchedAt 1000 is fresh until now reaches 3,601,000; a
		// fetchedAt of 0 or less is never fresh.
		long ttl = available ? CACHE_TTL_MILLIS : TimeUnit.MINUTES.toMillis(5);
		return fetchedAt > 0 && now - fetchedAt < ttl;
	}

	/**
	 * Builds base/v1/accounts/name followed by the extra segments; addPathSegment percent-encodes
	 * each one, so a name containing a space stays a single segment.
	 */
	private static HttpUrl endpoint(String playerName, String... path)
	{
		HttpUrl.Builder url = HttpUrl.get(API_BASE)
			.newBuilder()
			.addPathSegment("v1")
			.addPathSegment("accounts")
			.addPathSegment(playerName);
		for (String segment : path)
		{
			url.addPathSegment(segment);
		}
		return url.build();
	}

	private static JsonObject request(OkHttpClient client, Gson gson, HttpUrl url) throws IOException
	{
		Request request = new Request.Builder()
			.url(url)
			.header("Accept", "application/json")
			.header("User-Agent", "EssentialsPlus-RuneLite/1.0")
			.get()
			.build();
		// try-with-resources closes the response, and with it the body stream, once parsing is
		// done.
		try (Response response = client.newCall(request).execute())
		{
			// A 404 means the profile does not exist and is returned as null rather than thrown;
			// any other non-2xx status throws.
			if (response.code() == 404)
			{
				return null;
			}
			if (!response.isSuccessful())
			{
				throw new IOException("RuneProfile returned HTTP " + response.code());
			}
			ResponseBody body = response.body();
			if (body == null)
			{
				throw new IOException("RuneProfile returned an empty response");
			}
			JsonObject json = gson.fromJson(body.charStream(), JsonObject.class);
			// A body with an error key is treated like a 404, even when the status is 2xx.
			return json == null || json.has("error") ? null : json;
		}
	}

	private static PlayerProgressData parse(JsonObject profile, JsonObject tasks, long fetchedAt)
	{
		// Only quests whose state passes isComplete are kept; names are trimmed and blank ones are
		// dropped.
		List<String> quests = new ArrayList<>();
		for (JsonElement questElement : array(profile, "quests"))
		{
			JsonObject quest = object(questElement);
			String state = string(quest, "state");
			if (isComplete(state))
			{
				addIfPresent(quests, string(quest, "name"));
			}
		}

		List<DiaryArea> diaries = new ArrayList<>();
		for (JsonElement areaElement : array(profile, "achievementDiaries"))
		{
			JsonObject area = object(areaElement);
			List<DiaryTier> tiers = new ArrayList<>();
			for (JsonElement tierElement : array(area, "tiers"))
			{
				JsonObject tier = object(tierElement);
				String tierName = string(tier, "tier");
				if (!tierName.isEmpty())
				{
					tiers.add(new DiaryTier(tierName, integer(tier, "completed"), integer(tier, "total")));
				}
			}
			// Tiers without a name are skipped, and an area left with no tiers is dropped.
			if (!tiers.isEmpty())
			{
				diaries.add(new DiaryArea(string(area, "area"), tiers));
			}
		}

		List<CombatTier> combatTiers = new ArrayList<>();
		for (JsonElement tierElement : array(profile, "combatAchievements"))
		{
			JsonObject tier = object(tierElement);
			String name = string(tier, "name");
			if (!name.isEmpty())
			{
				combatTiers.add(new CombatTier(name, integer(tier, "completed"), integer(tier, "total")));
			}
		}

		List<CombatTask> completedTasks = new ArrayList<>();
		// Depends on the shape of the response, not on its content: a data array with no completed
		// tasks still sets this to true.
		boolean tasksAvailable = tasks != null && tasks.has("data") && tasks.get("data").isJsonArray();
		if (tasksAvailable)
		{
			for (JsonElement taskElement : array(tasks, "data"))
			{
				JsonObject task = object(taskElement);
				// Only completed tasks with a name are kept; type and monster may be nested
				// objects or plain values, and nameOrText handles both.
				if (bool(task, "completed"))
				{
					String name = string(task, "name");
					if (!name.isEmpty())
					{
						completedTasks.add(new CombatTask(
							string(task, "tierName"),
							name,
							nameOrText(task, "type"),
							nameOrText(task, "monster")));
					}
				}
			}
		}

		List<CollectionTab> collectionTabs = new ArrayList<>();
		// A missing collectionLog becomes an empty object, so there are no tabs and obtained and
		// total are zero.
		JsonObject collectionLog = object(profile.get("collectionLog"));
		for (JsonElement tabElement : array(collectionLog, "tabs"))
		{
			JsonObject tab = object(tabElement);
			List<CollectionPage> pages = new ArrayList<>();
			for (JsonElement pageElement : array(tab, "pages"))
			{
				JsonObject page = object(pageElement);
				List<CollectionItem> items = new ArrayList<>();
				for (JsonElement itemElement : array(page, "items"))
				{
					JsonObject item = object(itemElement);
					int quantity = integer(item, "quantity");
					String name = string(item, "name");
					if (!name.isEmpty())
					{
						items.add(new CollectionItem(integer(item, "id"), name, quantity));
					}
				}
				String pageName = string(page, "name");
				// A page or tab is kept if it has either a name or children, so an unnamed page
				// that has items survives.
				if (!pageName.isEmpty() || !items.isEmpty())
				{
					pages.add(new CollectionPage(pageName, integer(page, "obtained"), integer(page, "total"), items));
				}
			}
			String tabName = string(tab, "name");
			if (!tabName.isEmpty() || !pages.isEmpty())
			{
				collectionTabs.add(new CollectionTab(tabName, pages));
			}
		}

		// Overall counts are taken from the log object as given, not summed from its pages.
		int obtained = integer(collectionLog, "obtained");
		int total = integer(collectionLog, "total");
		return new PlayerProgressData(
			true,
			tasksAvailable,
			null,
			string(profile, "updatedAt"),
			quests,
			diaries,
			combatTiers,
			completedTasks,
			collectionTabs,
			obtained,
			total,
			fetchedAt);
	}

	private static boolean isComplete(String state)
	{
		// Matched case-insensitively against three spellings; anything else, including an empty
		// string, counts as not complete.
		return "finished".equalsIgnoreCase(state)
			|| "completed".equalsIgnoreCase(state)
			|| "complete".equalsIgnoreCase(state);
	}

	private static JsonArray array(JsonObject object, String key)
	{
		JsonElement value = object == null ? null : object.get(key);
		// A null object, a missing key, JSON null or a non-array value all give a new empty array,
		// so the caller's loop simply does nothing.
		return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
	}

	private static JsonObject object(JsonElement element)
	{
		// Non-object elements become an empty object, so later lookups on it fall back to
		// defaults.
		return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
	}

	private static String string(JsonObject object, String key)
	{
		JsonElement value = object == null ? null : object.get(key);
		// A missing key or JSON null gives an empty string, which the callers use as the test for
		// skipping unnamed entries.
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static String nameOrText(JsonObject object, String key)
	{
		JsonElement value = object == null ? null : object.get(key);
		if (value == null || value.isJsonNull())
		{
			return "";
		}
		// An object value gives its name field, a primitive gives its string form, and anything
		// that fails to convert gives an empty string.
		if (value.isJsonObject())
		{
			return string(value.getAsJsonObject(), "name");
		}
		try
		{
			return value.getAsString();
		}
		catch (RuntimeException ignored)
		{
			return "";
		}
	}

	private static int integer(JsonObject object, String key)
	{
		try
		{
			JsonElement value = object == null ? null : object.get(key);
			// A non-numeric value makes getAsInt throw, which is caught below and gives 0; for
			// example, the string "12" gives 12 while "abc" gives 0.
			return value == null || value.isJsonNull() ? 0 : value.getAsInt();
		}
		catch (RuntimeException ignored)
		{
			return 0;
		}
	}

	private static boolean bool(JsonObject object, String key)
	{
		try
		{
			JsonElement value = object == null ? null : object.get(key);
			// A string primitive is parsed as a boolean, so "true" gives true and "1" gives false.
			return value != null && !value.isJsonNull() && value.getAsBoolean();
		}
		catch (RuntimeException ignored)
		{
			return false;
		}
	}

	private static void addIfPresent(List<String> values, String value)
	{
		if (value != null && !value.trim().isEmpty())
		{
			values.add(value.trim());
		}
	}

	private static <T> List<T> immutable(List<T> values)
	{
		// Copying first makes the returned view independent of the source list.
		return Collections.unmodifiableList(new ArrayList<>(values));
	}

	/**
	 * Read-only value holders with package-private constructors, so instances are only built
	 * inside this package.
	 */
	public static final class DiaryArea
	{
		public final String name;
		public final List<DiaryTier> tiers;

		DiaryArea(String name, List<DiaryTier> tiers)
		{
			this.name = name;
			this.tiers = immutable(tiers);
		}
	}

	public static final class DiaryTier
	{
		public final String name;
		public final int completed;
		public final int total;

		DiaryTier(String name, int completed, int total)
		{
			this.name = name;
			this.completed = completed;
			this.total = total;
		}
	}

	public static final class CombatTier
	{
		public final String name;
		public final int completed;
		public final int total;

		CombatTier(String name, int completed, int total)
		{
			this.name = name;
			this.completed = completed;
			this.total = total;
		}
	}

	public static final class CombatTask
	{
		public final String tier;
		public final String name;
		public final String type;
		public final String monster;

		CombatTask(String tier, String name, String type, String monster)
		{
			this.tier = tier;
			this.name = name;
			this.type = type;
			this.monster = monster;
		}
	}

	public static final class CollectionTab
	{
		public final String name;
		public final List<CollectionPage> pages;

		CollectionTab(String name, List<CollectionPage> pages)
		{
			this.name = name;
			this.pages = immutable(pages);
		}
	}

	public static final class CollectionPage
	{
		public final String name;
		public final int obtained;
		/**
		 * Counts are the page's own figures from the response and are not derived from items.
		 */
		public final int total;
		public final List<CollectionItem> items;

		CollectionPage(String name, int obtained, int total, List<CollectionItem> items)
		{
			this.name = name;
			this.obtained = obtained;
			this.total = total;
			this.items = immutable(items);
		}
	}

	public static final class CollectionItem
	{
		public final int id;
		public final String name;
		public final int quantity;

		CollectionItem(int id, String name, int quantity)
		{
			this.id = id;
			this.name = name;
			this.quantity = quantity;
		}
	}
}
