package com.example.essentialsplus.skills;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Experience;
import net.runelite.client.config.ConfigManager;

/**
 * Persisted "train skill to level N" goals, per account. Stored as one
 * comma-separated config value per account, kept behind a small in-memory cache.
 * Each goal also remembers the XP the skill had when the goal was started, so
 * progress can be shown from that XP towards the goal's level.
 */
public class SkillGoals
{
	private static final String GROUP = "essentialsplus";

	public static final class Goal
	{
		/** Target level the goal was set for. */
		public final int level;
		/** Skill XP at the moment the goal was started; the base for the progress %. */
		public final int startXp;

		Goal(int level, int startXp) { this.level = level; this.startXp = startXp; }

		/** XP at which the goal's level is reached. */
		public int targetXp()
		{
			return Experience.getXpForLevel(level);
		}

		/** 0..1 progress from the goal's start XP towards the goal's level. */
		public double progress(int skillXp)
		{
			final int target = targetXp();
			if (skillXp >= target)
			{
				return 1.0;
			}
			// A goal started at or above its own target gives a zero or negative span, so progress
			// is 0 until the target is met, never a division by zero.
			final int span = target - startXp;
			return span <= 0 ? 0.0 : Math.max(0, (skillXp - startXp) / (double) span);
		}

		public int xpLeft(int skillXp)
		{
			return Math.max(0, targetXp() - skillXp);
		}
	}

	private final ConfigManager configManager;
	/** accountKey -> skill.name() -> goal. Loaded lazily from ConfigManager. */
	private final Map<String, Map<String, Goal>> cache = new HashMap<>();

	public SkillGoals(ConfigManager configManager)
	{
		this.configManager = configManager;
	}

	public synchronized Goal get(String accountKey, String skill)
	{
		return accountKey == null ? null : load(accountKey).get(skill);
	}

	/**
	 * Sets (or replaces) the goal for a skill. While the previous goal is still unreached its
	 * start XP is kept (or lowered to the current XP); otherwise the current XP becomes the start.
	 */
	public synchronized void set(String accountKey, String skill, int level, int currentXp)
	{
		if (accountKey == null)
		{
			return;
		}
		final Map<String, Goal> goals = load(accountKey);
		final Goal old = goals.get(skill);
		// Re-setting an unreached goal keeps its original start so progress does not restart; a
		// start above the current XP is pulled down to it. Once the old target is met, the current
		// XP starts the new goal.
		final int start = old != null && currentXp < old.targetXp() ? Math.min(old.startXp, currentXp) : currentXp;
		goals.put(skill, new Goal(level, start));
		save(accountKey, goals);
	}

	public synchronized void clear(String accountKey, String skill)
	{
		if (accountKey == null)
		{
			return;
		}
		final Map<String, Goal> goals = load(accountKey);
		if (goals.remove(skill) != null)
		{
			save(accountKey, goals);
		}
	}

	private Map<String, Goal> load(String accountKey)
	{
		return cache.computeIfAbsent(accountKey, key -> {
			final Map<String, Goal> goals = new HashMap<>();
			final String raw = configManager.getConfiguration(GROUP, configKey(key));
			if (raw != null)
			{
				for (String entry : raw.split(","))
				{
					// Splitting on either separator turns "NAME=level:startXp" into three parts; a
					// missing part throws and that entry is skipped.
					final String[] kv = entry.split("[=:]");
					try
					{
						goals.put(kv[0], new Goal(Integer.parseInt(kv[1]), Integer.parseInt(kv[2])));
					}
					catch (RuntimeException ignored)
					{
						// ignore a malformed entry rather than dropping the whole set
					}
				}
			}
			return goals;
		});
	}

	private void save(String accountKey, Map<String, Goal> goals)
	{
		final StringBuilder sb = new StringBuilder();
		// Commas are added only between entries, so the stored value never starts or ends with
		// one.
		goals.forEach((skill, goal) -> sb.append(sb.length() == 0 ? "" : ",")
			.append(skill).append('=').append(goal.level).append(':').append(goal.startXp));
		// An account with no goals left has its key removed instead of keeping an empty value.
		if (sb.length() == 0)
		{
			configManager.unsetConfiguration(GROUP, configKey(accountKey));
		}
		else
		{
			configManager.setConfiguration(GROUP, configKey(accountKey), sb.toString());
		}
	}

	/** Sanitises the account key for use in a config key. */
	private static String configKey(String accountKey)
	{
		// Different account keys can map to the same config key when they differ only in replaced
		// characters.
		return "skillGoals_" + accountKey.replaceAll("[^A-Za-z0-9_-]", "_");
	}
}
