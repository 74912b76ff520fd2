/*
 * Derives a player's quest, Achievement Diary and Combat Achievement progress from client state
 * and runs registered listeners when it changes. A static block parses the diary task table into
 * the shared DIARIES list. The constructor then gathers every varp and varbit those tasks and the
 * combat varps depend on. onGameTick, on every third logged-in tick, snapshots those values and
 * re-reads quests on a slower cadence. It loads combat tasks once from game enums, or from a
 * downloaded struct list handed back through a volatile field, and reruns the completion script
 * when the varp snapshot changes. Query methods read only the latest snapshots, so they see empty
 * data until the first poll.
 */
package com.example.essentialsplus.progress;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.EnumComposition;
import net.runelite.api.GameState;
import net.runelite.api.Quest;
import net.runelite.api.QuestState;
import net.runelite.api.StructComposition;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks quest, Achievement Diary and Combat Achievement progress from the client's
 * varps and varbits, polled on game ticks. Diary tasks come from the bundled
 * diaries.json resource.
 */
public class ProgressService
{
	private static final Logger log = LoggerFactory.getLogger(ProgressService.class);

	public static final String[] DIARY_TIERS = {"Easy", "Medium", "Hard", "Elite"};
	public static final String[] CA_TIERS = {"Easy", "Medium", "Hard", "Elite", "Master", "Grandmaster"};

	private static final String DIARY_RESOURCE = "diaries.json";
	/** Enums holding the combat-task struct ids of each tier, Easy .. Grandmaster. */
	private static final int[] CA_TIER_ENUMS = {3981, 3982, 3983, 3984, 3985, 3986};
	// structs are read from the tier enums; the community task list is the fallback
	// for when the enums read back empty
	private static final String CA_STRUCTS_URL = System.getProperty("essentialsplus.combatTasksUrl",
		"https://raw.githubusercontent.com/osrs-reldo/task-json-store/main/tasks/COMBAT.min.json");
	// combat-task struct params
	private static final int PARAM_CA_ID = 1306;
	private static final int PARAM_CA_NAME = 1308;
	private static final int PARAM_CA_DESCRIPTION = 1309;
	private static final int PARAM_CA_TIER = 1310;
	private static final int PARAM_CA_MONSTER = 1312;
	private static final int ENUM_CA_MONSTER = 3971;
	/** The 21 bit-packed combat achievement completion varps, 32 tasks each. */
	private static final int[] CA_VARPS = {
		3116, 3117, 3118, 3119, 3120, 3121, 3122, 3123, 3124, 3125,
		3126, 3127, 3128, 3387, 3718, 3773, 3774, 4204, 4496, 4721, 5673,
	};
	/**
	 * The poll runs on ticks 0, 3, 6 and so on of the logged-in tick count.
	 */
	private static final int POLL_TICKS = 3;
	private static final int SCRIPT_CA_TASK_COMPLETED = 4834;
	/** The game's completed-task counts per tier, Easy .. Grandmaster. */
	private static final int[] CA_TIER_COUNT_VARBITS = {12885, 12886, 12887, 12888, 12889, 12890};
	/**
	 * Quests are re-read every fourth poll, so with POLL_TICKS of 3 they refresh on ticks 0, 12,
	 * 24 and so on.
	 */
	private static final int QUEST_POLLS = 4;

	/**
	 * A task is checked against either a varbit or a varp, chosen by the varbit flag;
	 * isDone(DiaryTask) gives value a different meaning for each kind.
	 */
	public static final class DiaryTask
	{
		public final String text;
		/** Optional per-task note; null when absent. */
		public final String note;
		public final List<String> requirements;

		/**
		 * For a varbit task, value is a threshold the varbit must exceed; for a varp task, it is
		 * the bit index tested.
		 */
		private final boolean varbit;
		private final int var;
		private final int value;

		DiaryTask(String text, String note, List<String> requirements, boolean varbit, int var, int value)
		{
			this.text = text;
			this.note = note;
			this.requirements = requirements;
			this.varbit = varbit;
			this.var = var;
			this.value = value;
		}
	}

	/**
	 * Holds one completion varbit per tier, Easy to Elite, and the task lists the static loader
	 * adds, padded to exactly four tiers.
	 */
	public static final class Diary
	{
		public final String name;
		public final String wikiPage;
		private final int[] completeVarbits;
		/** Client sprite ids per tier, Easy..Elite. */
		public final int[] icons = new int[4];
		public final List<List<DiaryTask>> tiers = new ArrayList<>();

		Diary(String name, int... completeVarbits)
		{
			this.name = name;
			this.wikiPage = name + " Diary";
			this.completeVarbits = completeVarbits;
		}
	}

	/** Display order. Names and order must match the regions in diaries.json. */
	public static final List<Diary> DIARIES = List.of(
		new Diary("Ardougne", 4458, 4459, 4460, 4461),
		new Diary("Desert", 4483, 4484, 4485, 4486),
		new Diary("Falador", 4462, 4463, 4464, 4465),
		new Diary("Fremennik", 4491, 4492, 4493, 4494),
		new Diary("Kandarin", 4475, 4476, 4477, 4478),
		new Diary("Karamja", 3578, 3599, 3611, 4566),
		new Diary("Kourend & Kebos", 7925, 7926, 7927, 7928),
		new Diary("Lumbridge & Draynor", 4495, 4496, 4497, 4498),
		new Diary("Morytania", 4487, 4488, 4489, 4490),
		new Diary("Varrock", 4479, 4480, 4481, 4482),
		new Diary("Western Provinces", 4471, 4472, 4473, 4474),
		new Diary("Wilderness", 4466, 4467, 4468, 4469)
	);

	/**
	 * tier is a 0-based index into CA_TIERS; id is both the completion script's argument and the
	 * bit position across CA_VARPS.
	 */
	public static final class CaTask
	{
		public final int id;
		public final String name;
		public final String description;
		public final String monster;
		public final int tier;

		CaTask(int id, String name, String description, String monster, int tier)
		{
			this.id = id;
			this.name = name;
			this.description = description;
			this.monster = monster;
			this.tier = tier;
		}

		/** Easy is worth 1 point, Grandmaster 6. */
		public int points()
		{
			// For example, an Elite task has tier 3 and is worth 4 points.
			return tier + 1;
		}
	}

	private final Client client;
	private final OkHttpClient http;
	private final ExecutorService executor;
	/**
	 * Copy-on-write lets listeners add or remove themselves while notifyListeners is iterating.
	 */
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	/**
	 * Fixed at construction from the diary table, so tasks loaded later would not be tracked.
	 */
	private final int[] trackedVarps;
	private final int[] trackedVarbits;

	/**
	 * Written on the polling thread and replaced wholesale, so readers on other threads always see
	 * a complete unmodifiable list.
	 */
	private volatile List<CaTask> caTasks = Collections.emptyList();
	/**
	 * Set before the first attempt and never cleared, not even by reset(), so the enum read and
	 * any download happen once per instance.
	 */
	private boolean caLoadTried;
	/** Struct ids from the downloaded task list, consumed on the game thread. */
	private volatile int[] fallbackStructs;
	private volatile Map<Integer, Integer> varps = Collections.emptyMap();
	private volatile Map<Integer, Integer> varbits = Collections.emptyMap();
	private volatile boolean synced;

	/** Cached quest states, re-read on a coarse poll. */
	private volatile Map<Quest, QuestState> questStates = Collections.emptyMap();
	/** Quest point total from varp 101, read on the same poll. */
	private volatile int questPoints;

	/** Task ids the completion script reported done; null falls back to the packed varps. */
	private volatile Set<Integer> caCompleted;
	/**
	 * The varp snapshot the completion script last ran against; null forces a run on the next
	 * poll.
	 */
	private Map<Integer, Integer> caCheckedVarps;
	private int polls;

	private int ticks;

	/**
	 * Static initializers run in text order, so DIARIES is already built when this fills its
	 * tiers; the constructor's varp and varbit collection needs those tiers present.
	 */
	static
	{
		loadDiaryTasks();
	}

	public ProgressService(Client client, OkHttpClient http, ExecutorService executor)
	{
		this.client = client;
		this.http = http;
		this.executor = executor;

		// Linked sets drop ids shared between diaries and keep first-seen order for the arrays.
		Set<Integer> vp = new LinkedHashSet<>();
		Set<Integer> vb = new LinkedHashSet<>();
		for (int v : CA_VARPS)
		{
			vp.add(v);
		}
		for (Diary d : DIARIES)
		{
			for (int v : d.completeVarbits)
			{
				vb.add(v);
			}
			for (List<DiaryTask> tier : d.tiers)
			{
				for (DiaryTask t : tier)
				{
					(t.varbit ? vb : vp).add(t.var);
				}
			}
		}
		trackedVarps = vp.stream().mapToInt(Integer::intValue).toArray();
		trackedVarbits = vb.stream().mapToInt(Integer::intValue).toArray();
	}

	public void addListener(Runnable r)
	{
		listeners.add(r);
	}

	public void removeListener(Runnable r)
	{
		listeners.remove(r);
	}

	/** Throttled change-detection poll; only runs while logged in. */
	public void onGameTick()
	{
		// ticks only advances while logged in, since the first test short-circuits; the first
		// logged-in tick has ticks 0 and polls at once.
		if (client.getGameState() != GameState.LOGGED_IN || ticks++ % POLL_TICKS != 0)
		{
			return;
		}
		boolean changed = false;

		if (!caLoadTried)
		{
			caLoadTried = true;
			List<Integer> structs = new ArrayList<>();
			try
			{
				// Any exception while reading an enum stops collection there but keeps the struct
				// ids already gathered.
				for (int e : CA_TIER_ENUMS)
				{
					for (int id : client.getEnum(e).getIntVals())
					{
						structs.add(id);
					}
				}
			}
			catch (Exception ex)
			{
				log.debug("combat achievement tier enums not readable", ex);
			}
			caTasks = readCaTasks(structs);
			changed = !caTasks.isEmpty();
			if (caTasks.isEmpty())
			{
				log.info("combat achievement enums empty, downloading task list");
				// The download runs on the executor; its ids come back through fallbackStructs and
				// are read on a later poll here.
				executor.execute(this::downloadStructs);
			}
		}
		// Reads the volatile once, then clears it, so each downloaded list is turned into tasks
		// exactly once.
		int[] fallback = fallbackStructs;
		if (fallback != null)
		{
			fallbackStructs = null;
			List<Integer> structs = new ArrayList<>();
			for (int id : fallback)
			{
				structs.add(id);
			}
			caTasks = readCaTasks(structs);
			changed = true;
		}

		// New maps are built each poll and compared with equals, so listeners fire only when a
		// tracked value actually changed.
		Map<Integer, Integer> vp = new HashMap<>();
		for (int id : trackedVarps)
		{
			vp.put(id, client.getVarpValue(id));
		}
		Map<Integer, Integer> vb = new HashMap<>();
		for (int id : trackedVarbits)
		{
			vb.put(id, client.getVarbitValue(id));
		}
		// quest states are re-read every QUEST_POLLS polls, and whenever not yet synced
		if (polls++ % QUEST_POLLS == 0 || !synced)
		{
			changed |= readQuests();
		}

		// After construction or reset() synced is false, so the first poll always publishes its
		// snapshot.
		if (!synced || !vp.equals(varps) || !vb.equals(varbits))
		{
			varps = vp;
			varbits = vb;
			synced = true;
			changed = true;
		}

		// running the completion script for every task is costly, so it only runs
		// when the tracked varps change
		if (!caTasks.isEmpty() && !vp.equals(caCheckedVarps))
		{
			// After reset() caCheckedVarps is null, and vp.equals(null) is false, so the script
			// reruns on the next poll.
			caCheckedVarps = vp;
			checkCaTasks();
			changed = true;
		}

		if (changed)
		{
			notifyListeners();
		}
	}

	/**
	 * Drops all snapshots and completion results but keeps the loaded combat tasks and the tick
	 * counter; listeners are told at once so they can show the empty state.
	 */
	public void reset()
	{
		synced = false;
		varps = Collections.emptyMap();
		varbits = Collections.emptyMap();
		questStates = Collections.emptyMap();
		questPoints = 0;
		polls = 0;
		caCompleted = null;
		caCheckedVarps = null;
		notifyListeners();
	}

	public boolean isSynced()
	{
		return synced;
	}

	/** The miniquests among {@link #QUESTS}. */
	private static final Set<Quest> MINIQUESTS = EnumSet.of(
		Quest.ALFRED_GRIMHANDS_BARCRAWL, Quest.BARBARIAN_TRAINING, Quest.BEAR_YOUR_SOUL,
		Quest.CURSE_OF_THE_EMPTY_LORD, Quest.DADDYS_HOME, Quest.THE_ENCHANTED_KEY,
		Quest.ENTER_THE_ABYSS, Quest.FAMILY_PEST, Quest.THE_FROZEN_DOOR,
		Quest.THE_GENERALS_SHADOW, Quest.HIS_FAITHFUL_SERVANTS, Quest.HOPESPEARS_WILL,
		Quest.IN_SEARCH_OF_KNOWLEDGE, Quest.INTO_THE_TOMBS, Quest.LAIR_OF_TARN_RAZORLOR,
		Quest.MAGE_ARENA_I, Quest.MAGE_ARENA_II, Quest.SKIPPY_AND_THE_MOGRES, Quest.VALE_TOTEMS
	);

	public static boolean isMiniquest(Quest quest)
	{
		return MINIQUESTS.contains(quest);
	}

	/** All quests except the Recipe for Disaster subquests, sorted by name ignoring a leading "The" or "A". */
	public static final List<Quest> QUESTS = Arrays.stream(Quest.values())
		.filter(q -> !q.name().startsWith("RECIPE_FOR_DISASTER__"))
		.sorted(Comparator.comparing(q -> q.getName().replaceFirst("^(The|A) ", ""), String.CASE_INSENSITIVE_ORDER))
		.collect(Collectors.toList());

	public QuestState state(Quest quest)
	{
		// Quests missing from the snapshot, including all quests before the first read, report
		// NOT_STARTED.
		return questStates.getOrDefault(quest, QuestState.NOT_STARTED);
	}

	public int questsDone(List<Quest> quests)
	{
		int n = 0;
		for (Quest q : quests)
		{
			n += state(q) == QuestState.FINISHED ? 1 : 0;
		}
		return n;
	}

	public boolean hasQuests()
	{
		return !questStates.isEmpty();
	}

	public int getQuestPoints()
	{
		return questPoints;
	}

	/**
	 * Builds the full state map first; an exception while reading any quest keeps the old snapshot
	 * and reports no change. Returns true only when a quest state or the point total differs.
	 */
	private boolean readQuests()
	{
		Map<Quest, QuestState> states = new EnumMap<>(Quest.class);
		try
		{
			for (Quest q : QUESTS)
			{
				states.put(q, q.getState(client));
			}
		}
		catch (Exception e)
		{
			log.debug("could not read quest states", e);
			return false;
		}
		// quest point total varp
		int qp = client.getVarpValue(101);
		if (states.equals(questStates) && qp == questPoints)
		{
			return false;
		}
		questStates = states;
		questPoints = qp;
		return true;
	}

	public boolean isDone(DiaryTask task)
	{
		if (task.varbit)
		{
			// Varbit example: with value 0 any nonzero varbit counts as done; varp example: value
			// 5 tests bit 5, mask 32.
			return varbits.getOrDefault(task.var, 0) > task.value;
		}
		return ((varps.getOrDefault(task.var, 0) >> task.value) & 1) != 0;
	}

	public boolean isTierDone(Diary diary, int tier)
	{
		// Done if the game's tier varbit is nonzero, or if every task in a non-empty tier passes;
		// a tier with no loaded tasks can only be done through the varbit. tier must be 0 to 3.
		return varbits.getOrDefault(diary.completeVarbits[tier], 0) > 0
			|| diary.tiers.get(tier).size() > 0 && tasksDone(diary.tiers.get(tier)) == diary.tiers.get(tier).size();
	}

	public int tasksDone(List<DiaryTask> tasks)
	{
		int n = 0;
		for (DiaryTask t : tasks)
		{
			n += isDone(t) ? 1 : 0;
		}
		return n;
	}

	public int tiersDone(Diary diary)
	{
		int n = 0;
		for (int t = 0; t < DIARY_TIERS.length; t++)
		{
			n += isTierDone(diary, t) ? 1 : 0;
		}
		return n;
	}

	public int diaryTasksDone(Diary diary)
	{
		int n = 0;
		// A null diary means totals across all diaries.
		for (Diary d : diary == null ? DIARIES : List.of(diary))
		{
			for (List<DiaryTask> tier : d.tiers)
			{
				n += tasksDone(tier);
			}
		}
		return n;
	}

	/**
	 * Static because it depends only on the loaded table, not on player state.
	 */
	public static int diaryTasksTotal(Diary diary)
	{
		int n = 0;
		for (Diary d : diary == null ? DIARIES : List.of(diary))
		{
			for (List<DiaryTask> tier : d.tiers)
			{
				n += tier.size();
			}
		}
		return n;
	}

	public int diaryTiersDone()
	{
		int n = 0;
		for (Diary d : DIARIES)
		{
			n += tiersDone(d);
		}
		return n;
	}

	public List<CaTask> getCaTasks()
	{
		return caTasks;
	}

	public boolean isDone(CaTask task)
	{
		Set<Integer> completed = caCompleted;
		if (completed != null)
		{
			return completed.contains(task.id);
		}
		// Fallback bit lookup: id 70 gives idx 2 and bit 6 of CA_VARPS[2]; ids of 672 (21 varps
		// times 32) or more always report not done.
		int idx = task.id / 32;
		return idx < CA_VARPS.length && ((varps.getOrDefault(CA_VARPS[idx], 0) >> (task.id % 32)) & 1) != 0;
	}

	public int caDone(List<CaTask> tasks)
	{
		int n = 0;
		for (CaTask t : tasks)
		{
			n += isDone(t) ? 1 : 0;
		}
		return n;
	}

	public int caPointsDone(List<CaTask> tasks)
	{
		int n = 0;
		for (CaTask t : tasks)
		{
			n += isDone(t) ? t.points() : 0;
		}
		return n;
	}

	public static int caPointsTotal(List<CaTask> tasks)
	{
		int n = 0;
		for (CaTask t : tasks)
		{
			n += t.points();
		}
		return n;
	}

	/**
	 * Runs the game's completion script for every task to find which are done. If the
	 * script fails, {@link #caCompleted} is cleared so {@link #isDone(CaTask)} falls back
	 * to the packed varps; a mismatch with the game's own per-tier counts is only logged.
	 */
	private void checkCaTasks()
	{
		Set<Integer> completed = new HashSet<>();
		int[] perTier = new int[CA_TIERS.length];
		try
		{
			for (CaTask t : caTasks)
			{
				client.runScript(SCRIPT_CA_TASK_COMPLETED, t.id);
				// The script leaves its result on the int stack; a value above 0 marks the task
				// complete.
				if (client.getIntStack()[0] > 0)
				{
					completed.add(t.id);
					++perTier[t.tier];
				}
			}
		}
		catch (Exception e)
		{
			log.warn("combat achievement completion script failed, using varps", e);
			// A failure part-way discards the partial results, so no task is judged from a mix of
			// script and varp data.
			caCompleted = null;
			return;
		}
		int[] game = new int[CA_TIERS.length];
		for (int i = 0; i < game.length; ++i)
		{
			game[i] = client.getVarbitValue(CA_TIER_COUNT_VARBITS[i]);
		}
		if (!Arrays.equals(perTier, game))
		{
			log.warn("combat achievements: task check {} differs from game tier counts {} ({} tasks)",
				Arrays.toString(perTier), Arrays.toString(game), caTasks.size());
		}
		// Published only after the full pass, so readers switch from varps to script results in
		// one step.
		caCompleted = completed;
	}

	private void notifyListeners()
	{
		for (Runnable r : listeners)
		{
			r.run();
		}
	}

	private static void loadDiaryTasks()
	{
		// A missing resource or malformed JSON lands in the catch, keeping whatever diaries were
		// filled before the failure.
		try (Reader in = new InputStreamReader(ProgressService.class.getResourceAsStream(DIARY_RESOURCE), StandardCharsets.UTF_8))
		{
			JsonArray regions = new JsonParser().parse(in).getAsJsonArray();
			// Regions pair with DIARIES by position; a name mismatch skips that diary, which later
			// gets four empty tiers.
			for (int d = 0; d < DIARIES.size() && d < regions.size(); ++d)
			{
				Diary diary = DIARIES.get(d);
				JsonObject region = regions.get(d).getAsJsonObject();
				if (!diary.name.equals(region.get("name").getAsString()))
				{
					log.warn("diary table order mismatch: {} vs {}", diary.name, region.get("name"));
					continue;
				}
				JsonArray icons = region.getAsJsonArray("icons");
				for (int i = 0; i < 4; ++i)
				{
					diary.icons[i] = icons.get(i).getAsInt();
				}
				for (JsonElement tierEl : region.getAsJsonArray("tiers"))
				{
					List<DiaryTask> tasks = new ArrayList<>();
					for (JsonElement taskEl : tierEl.getAsJsonArray())
					{
						JsonObject t = taskEl.getAsJsonObject();
						List<String> reqs = new ArrayList<>();
						for (JsonElement r : t.getAsJsonArray("r"))
						{
							reqs.add(r.getAsString());
						}
						// v holds the kind, the var id and the value: "b" means varbit, any other
						// kind means varp.
						JsonArray v = t.getAsJsonArray("v");
						tasks.add(new DiaryTask(
							t.get("t").getAsString(),
							t.has("n") ? t.get("n").getAsString() : null,
							Collections.unmodifiableList(reqs),
							"b".equals(v.get(0).getAsString()), v.get(1).getAsInt(), v.get(2).getAsInt()));
					}
					// Each JSON tier array becomes one unmodifiable task list, appended in file
					// order as Easy to Elite.
					diary.tiers.add(Collections.unmodifiableList(tasks));
				}
			}
		}
		catch (Exception e)
		{
			log.warn("could not load diary tasks", e);
		}
		// pad unmatched regions with empty tiers so every diary has all four
		for (Diary d : DIARIES)
		{
			while (d.tiers.size() < DIARY_TIERS.length)
			{
				d.tiers.add(Collections.emptyList());
			}
		}
	}

	/**
	 * Keeps structs with a non-empty name and a tier param of 1 to 6, which maps to index 0 to 5.
	 * An exception part-way returns the tasks read so far.
	 */
	private List<CaTask> readCaTasks(List<Integer> structIds)
	{
		List<CaTask> out = new ArrayList<>();
		Set<Integer> ids = new HashSet<>();
		try
		{
			EnumComposition monsters = client.getEnum(ENUM_CA_MONSTER);
			for (int id : structIds)
			{
				StructComposition s = client.getStructComposition(id);
				String name = s.getStringValue(PARAM_CA_NAME);
				int tier = s.getIntValue(PARAM_CA_TIER) - 1;
				if (name == null || name.isEmpty() || tier < 0 || tier >= CA_TIERS.length)
				{
					continue;
				}
				// Keeps only the first struct for each task id; later duplicates are skipped.
				if (!ids.add(s.getIntValue(PARAM_CA_ID)))
				{
					continue;
				}
				// A task whose monster lookup is null or empty is grouped under "Other".
				String monster = monsters.getStringValue(s.getIntValue(PARAM_CA_MONSTER));
				out.add(new CaTask(s.getIntValue(PARAM_CA_ID), name, s.getStringValue(PARAM_CA_DESCRIPTION),
					monster == null || monster.isEmpty() ? "Other" : monster, tier));
			}
			log.debug("combat achievements: {} tasks from {} structs", out.size(), structIds.size());
		}
		catch (Exception e)
		{
			log.warn("could not read combat achievements", e);
		}
		return Collections.unmodifiableList(out);
	}

	private void downloadStructs()
	{
		// Blocks on the executor thread; on failure fallbackStructs stays null, and since
		// caLoadTried stays set the download is not retried.
		try (Response res = http.newCall(new Request.Builder().url(CA_STRUCTS_URL).build()).execute())
		{
			if (!res.isSuccessful() || res.body() == null)
			{
				throw new IOException("HTTP " + res.code());
			}
			JsonArray arr = new JsonParser().parse(res.body().string()).getAsJsonArray();
			int[] ids = new int[arr.size()];
			for (int i = 0; i < ids.length; ++i)
			{
				// Each element must be an object with an integer structId; anything else throws
				// and nothing is published.
				ids[i] = arr.get(i).getAsJsonObject().get("structId").getAsInt();
			}
			fallbackStructs = ids;
		}
		catch (Exception e)
		{
			log.warn("could not download combat achievement list", e);
		}
	}
}
