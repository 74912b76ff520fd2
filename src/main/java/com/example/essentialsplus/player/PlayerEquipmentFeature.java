/*
 * Builds an HTML report about one player from three sources: the worn-item ids in a live player's
 * appearance, public hiscore results, and a supplied progress data object. capture, or
 * captureHiscoreTarget for a searched name, produces a Snapshot that holds equipment rows and a
 * map of images keyed by pseudo-URL strings. render then writes HTML whose img src values are
 * those same key strings. Interactive parts are links with fragment prefixes: tooltip text travels
 * Base64url-encoded inside the link, and progress links carry area:command:value actions that
 * ProgressViewState.applyAction parses to choose the groups, tabs and pages shown on the next
 * render. lookupHiscores tries hiscore endpoints in a fixed order and returns the first one that
 * has skills.
 */
package com.example.essentialsplus.player;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Experience;
import net.runelite.api.ItemComposition;
import net.runelite.api.Player;
import net.runelite.api.PlayerComposition;
import net.runelite.api.Skill;
import net.runelite.api.kit.KitType;
import net.runelite.client.game.ItemEquipmentStats;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStats;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.hiscore.HiscoreEndpoint;
import net.runelite.client.hiscore.HiscoreManager;
import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import net.runelite.client.hiscore.HiscoreSkillType;
import net.runelite.client.util.AsyncBufferedImage;
import net.runelite.client.util.Text;

/**
 * Receives the item, hiscore and skill-icon managers by injection and keeps only those as instance
 * state, so all per-player data lives in the Snapshot, HiscoreResult, progress object and
 * ProgressViewState that callers pass back in.
 */
@Singleton
public class PlayerEquipmentFeature
{
	/**
	 * lookupHiscores walks this array in order and stops at the first endpoint whose result has
	 * any skills, so a name found on an earlier endpoint is never looked up on a later one.
	 */
	private static final HiscoreEndpoint[] HISCORE_ENDPOINTS = {
		HiscoreEndpoint.NORMAL,
		HiscoreEndpoint.IRONMAN,
		HiscoreEndpoint.HARDCORE_IRONMAN,
		HiscoreEndpoint.ULTIMATE_IRONMAN,
		HiscoreEndpoint.DEADMAN,
		HiscoreEndpoint.SEASONAL,
		HiscoreEndpoint.TOURNAMENT,
		HiscoreEndpoint.FRESH_START_WORLD,
		HiscoreEndpoint.PURE,
		HiscoreEndpoint.LEVEL_3_SKILLER
	};

	/**
	 * 24 skills, in the order the skill table reads down its columns: render uses (24 + 2) / 3 = 8
	 * rows, so column 0 shows entries 0–7, column 1 shows 8–15 and column 2 shows 16–23.
	 * skillImages calls Skill.valueOf on each enum name, so every name here has to exist as a
	 * Skill constant or that call throws IllegalArgumentException.
	 */
	private static final HiscoreSkill[] SKILLS = {
		HiscoreSkill.ATTACK, HiscoreSkill.STRENGTH, HiscoreSkill.DEFENCE,
		HiscoreSkill.RANGED, HiscoreSkill.PRAYER, HiscoreSkill.MAGIC,
		HiscoreSkill.RUNECRAFT, HiscoreSkill.CONSTRUCTION, HiscoreSkill.HITPOINTS,
		HiscoreSkill.AGILITY, HiscoreSkill.HERBLORE, HiscoreSkill.THIEVING,
		HiscoreSkill.CRAFTING, HiscoreSkill.FLETCHING, HiscoreSkill.SLAYER,
		HiscoreSkill.HUNTER, HiscoreSkill.MINING, HiscoreSkill.SMITHING,
		HiscoreSkill.FISHING, HiscoreSkill.COOKING, HiscoreSkill.FIREMAKING,
		HiscoreSkill.WOODCUTTING, HiscoreSkill.FARMING, HiscoreSkill.SAILING
	};

	/**
	 * The first entry is the overall clue total; appendClueScrolls starts its loop at index 1 to
	 * skip it and reads it separately for the heading.
	 */
	private static final HiscoreSkill[] CLUE_SCROLLS = {
		HiscoreSkill.CLUE_SCROLL_ALL, HiscoreSkill.CLUE_SCROLL_BEGINNER,
		HiscoreSkill.CLUE_SCROLL_EASY, HiscoreSkill.CLUE_SCROLL_MEDIUM,
		HiscoreSkill.CLUE_SCROLL_HARD, HiscoreSkill.CLUE_SCROLL_ELITE,
		HiscoreSkill.CLUE_SCROLL_MASTER
	};

	/**
	 * The text after this prefix has the area:command:value shape that
	 * ProgressViewState.applyAction parses.
	 */
	private static final String PROGRESS_ACTION_LINK = "#essentialsplus-progress:";

	/**
	 * Holds the reader's current choices for the progress section, where -1 means "all" or
	 * "nothing selected". Every accessor is synchronized on the instance, so a thread reading the
	 * state while another applies an action sees either the old or the new field values, not a
	 * partial update.
	 */
	public static final class ProgressViewState
	{
		/**
		 * One of "bosses", "difficulty" or "minigames"; applyAction accepts no other value, and
		 * appendCombatTaskGroups treats anything it does not match as "bosses".
		 */
		private String combatMode = "bosses";
		/**
		 * Index into the alphabetically sorted group list built by appendCombatTaskGroups for the
		 * current mode.
		 */
		private int combatGroup = -1;
		/**
		 * Index of the selected collection log tab; appendCollectionTabs shows the all-tabs
		 * overview when this is -1 or out of range.
		 */
		private int collectionFilter = -1;
		/**
		 * Index of the selected page within the selected tab, meaningful only while
		 * collectionFilter points at a tab.
		 */
		private int collectionPage = -1;

		/**
		 * Examples: "ca:mode:difficulty" switches grouping and clears the group; "ca:mode:other"
		 * is ignored; "clog:filter:2" selects tab 2 and clears the page; "clog:page:all" sets the
		 * page to -1. Null input, input with no colon, and unknown area/command pairs leave the
		 * state unchanged.
		 */
		public synchronized void applyAction(String action)
		{
			if (action == null)
			{
				return;
			}

			// The limit of 3 keeps any further colons inside the value part instead of splitting
			// them off.
			String[] parts = action.split(":", 3);
			if (parts.length < 2)
			{
				return;
			}

			String area = parts[0];
			String command = parts[1];
			// A missing value becomes "", which parseIndex turns into -1.
			String value = parts.length > 2 ? parts[2] : "";

			if ("ca".equals(area) && "mode".equals(command) &&
				("bosses".equals(value) || "difficulty".equals(value) || "minigames".equals(value)))
			{
				combatMode = value;
				// Group indexes refer to the sorted groups of the previous mode, so the old index
				// would point at an unrelated group after switching.
				combatGroup = -1;
			}
			else if ("ca".equals(area) && "group".equals(command))
			{
				combatGroup = parseIndex(value);
			}
			else if ("clog".equals(area) && "filter".equals(command))
			{
				collectionFilter = parseIndex(value);
				// Page indexes are per tab, so a page chosen in one tab is cleared when another
				// tab is chosen.
				collectionPage = -1;
			}
			else if ("clog".equals(area) && "page".equals(command))
			{
				collectionPage = parseIndex(value);
			}
		}

		/**
		 * Maps "all" to -1, "5" to 5, "-7" to -1 through the max, and "", "abc" or an
		 * out-of-int-range number to -1 through the caught exception. No upper bound is applied
		 * here; the renderers compare indexes against list sizes.
		 */
		private static int parseIndex(String value)
		{
			if ("all".equals(value))
			{
				return -1;
			}

			try
			{
				return Math.max(-1, Integer.parseInt(value));
			}
			catch (NumberFormatException ignored)
			{
				return -1;
			}
		}

		public synchronized String combatMode()
		{
			return combatMode;
		}

		public synchronized int collectionFilter()
		{
			return collectionFilter;
		}

		public synchronized int combatGroup()
		{
			return combatGroup;
		}

		public synchronized int collectionPage()
		{
			return collectionPage;
		}
	}
	/**
	 * Fixed column order for appendDiaryTiers; each name is matched case-insensitively to the tier
	 * names in the progress data and mapped to an icon by diaryItemId.
	 */
	private static final String[] DIARY_TIERS = {"Easy", "Medium", "Hard", "Elite"};
	/**
	 * Indexed by KitType index; slotName falls back to the enum name for any index past these 12
	 * entries.
	 */
	private static final String[] SLOT_NAMES = {
		"Head", "Cape", "Amulet", "Weapon", "Body", "Shield", "Arms", "Legs",
		"Hair", "Hands", "Boots", "Jaw"
	};
	/**
	 * Day.month.year with a 24-hour clock in the system default zone; used for the fetch time, the
	 * profile sync time and the comparison start time.
	 */
	private static final DateTimeFormatter FETCHED_AT =
		DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss", Locale.ROOT)
			.withZone(ZoneId.systemDefault());
	/**
	 * Prefix for every image key; in this class the keys are only concatenated into map keys and
	 * img src attributes.
	 */
	private static final String LOCAL_IMAGE_BASE = "https://essentials-plus.invalid/images/";

	private final ItemManager itemManager;
	private final HiscoreManager hiscoreManager;
	private final SkillIconManager skillIconManager;

	@Inject
	public PlayerEquipmentFeature(ItemManager itemManager, HiscoreManager hiscoreManager, SkillIconManager skillIconManager)
	{
		this.itemManager = itemManager;
		this.hiscoreManager = hiscoreManager;
		this.skillIconManager = skillIconManager;
	}

	/**
	 * Walks every KitType slot of the player's appearance, decodes worn item ids, and builds one
	 * EquipmentItem per named item with prices, bonuses and an icon key. The image map starts with
	 * the fixed skill, bonus, clue and diary icons and gains each worn item's image under the same
	 * key its row uses. Health ratio and scale are copied from the player, and publicSearchOnly is
	 * false.
	 */
	public Snapshot capture(Player player)
	{
		String name = cleanName(player.getName());
		List<EquipmentItem> equipment = new ArrayList<>();
		Map<String, BufferedImage> images = skillImages();
		PlayerComposition composition = player.getPlayerComposition();
		// A missing composition or id array leaves the equipment list empty; a snapshot is still
		// returned.
		int[] ids = composition == null ? null : composition.getEquipmentIds();

		if (ids != null)
		{
			for (KitType slot : KitType.values())
			{
				int slotIndex = slot.getIndex();
				// Skips slots whose index falls outside the appearance array.
				if (slotIndex < 0 || slotIndex >= ids.length)
				{
					continue;
				}

				// Appearance values of 2048 and above encode worn item ids
				int encoded = ids[slotIndex];
				// Example: an encoded value of 2100 gives item id 52, while 2047 and below are
				// skipped.
				if (encoded < 2048)
				{
					continue;
				}

				int itemId = encoded - 2048;
				ItemComposition item = itemManager.getItemComposition(itemId);
				// Items with no name, or a blank one, are left out of the list entirely.
				if (item == null || item.getName() == null || item.getName().trim().isEmpty())
				{
					continue;
				}

				// Prices and stats are looked up on the canonical id, while the row's name and
				// icon come from the worn id itself.
				int canonicalItemId = itemManager.canonicalize(itemId);
				ItemComposition canonicalItem = itemManager.getItemComposition(canonicalItemId);
				// Negative prices are clamped to 0, which price() renders as a dash.
				long gePrice = Math.max(0, itemManager.getItemPrice(canonicalItemId));
				long haPrice = canonicalItem == null ? 0 : Math.max(0, canonicalItem.getHaPrice());
				ItemStats stats = itemManager.getItemStats(canonicalItemId);
				// Items without stats or that are not equipable contribute the shared all-zero
				// bonuses, so the Snapshot's bonus totals can still add every row.
				ItemEquipmentStats equipmentStats = stats != null && stats.isEquipable()
					? stats.getEquipment()
					: null;
				EquipmentBonuses bonuses = equipmentStats == null
					? EquipmentBonuses.ZERO
					: EquipmentBonuses.from(equipmentStats);
				String icon = itemIcon(itemId);
				// Stored under the key that this row's img src uses in appendEquipment.
				images.put(icon, itemManager.getImage(itemId));
				equipment.add(new EquipmentItem(slotName(slot), item.getName(), gePrice, haPrice, icon, bonuses));
			}
		}

		return new Snapshot(
			name,
			player.getCombatLevel(),
			player.getHealthRatio(),
			player.getHealthScale(),
			equipment,
			images,
			false);
	}

	/**
	 * Returns the live GE total for the player model's visible worn equipment, or
	 * -1 when the player's appearance is unavailable or no item is visible. Rings
	 * and ammunition are not part of the player model.
	 */
	public long visibleEquipmentGeTotal(Player player)
	{
		// Uses the same slot and 2048 decoding as capture, but counts a slot even when its item
		// has no name or a price of 0. Example: two visible slots priced 1000 and -1 give 1000 + 0
		// = 1000; with no visible slot the result is -1, so callers can tell "nothing visible"
		// from "worth nothing".
		PlayerComposition composition = player == null ? null : player.getPlayerComposition();
		int[] ids = composition == null ? null : composition.getEquipmentIds();
		if (ids == null)
		{
			return -1;
		}

		long total = 0;
		boolean hasVisibleItems = false;
		for (KitType slot : KitType.values())
		{
			int slotIndex = slot.getIndex();
			if (slotIndex < 0 || slotIndex >= ids.length || ids[slotIndex] < 2048)
			{
				continue;
			}

			hasVisibleItems = true;
			int itemId = ids[slotIndex] - 2048;
			total += Math.max(0, itemManager.getItemPrice(itemManager.canonicalize(itemId)));
		}

		return hasVisibleItems ? total : -1;
	}

	/**
	 * Adds icons for every collection log item with a positive id, skipping keys already in the
	 * snapshot so repeated calls do not fetch again. Items with quantity 0 or less also get a
	 * grayscale copy under the muted key that appendCollectionItems uses for unobtained items.
	 */
	public void addProgressImages(Snapshot snapshot, PlayerProgressData progress)
	{
		// Does nothing for a missing snapshot, missing progress or progress marked unavailable.
		if (snapshot == null || progress == null || !progress.available)
		{
			return;
		}

		for (PlayerProgressData.CollectionTab tab : progress.collectionTabs)
		{
			for (PlayerProgressData.CollectionPage page : tab.pages)
			{
				for (PlayerProgressData.CollectionItem item : page.items)
				{
					if (item.id <= 0)
					{
						continue;
					}

					String icon = itemIcon(item.id);
					// Because of this check, the muted copy is only attempted the first time an
					// item's normal icon is added.
					if (!snapshot.images.containsKey(icon))
					{
						BufferedImage image = itemManager.getImage(item.id);
						if (image != null)
						{
							snapshot.images.put(icon, image);
							// An AsyncBufferedImage may still be loading its pixels, so graying it
							// now could copy an empty image; those items get no muted key and are
							// rendered without an icon.
							if (item.quantity <= 0 && !(image instanceof AsyncBufferedImage))
							{
								snapshot.images.put(mutedItemIcon(item.id), grayscaleIcon(image));
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Builds a snapshot for a name found by search: combat level 0 makes appendSkillSummary
	 * compute it from hiscores, health values are -1, there is no equipment, and publicSearchOnly
	 * switches the empty-equipment message.
	 */
	public Snapshot captureHiscoreTarget(String playerName)
	{
		return new Snapshot(cleanName(playerName), 0, -1, -1, Collections.emptyList(), skillImages(), true);
	}

	/**
	 * Builds a fresh concurrent map per snapshot with the 24 skill icons, five attack-style icons
	 * under bonus keys, and item icons whose ids match what clueItemId and diaryItemId return, so
	 * those lookups find their images.
	 */
	private Map<String, BufferedImage> skillImages()
	{
		Map<String, BufferedImage> images = new ConcurrentHashMap<>();
		for (HiscoreSkill skill : SKILLS)
		{
			// The HiscoreSkill name is converted to the client's Skill enum by name.
			BufferedImage image = skillIconManager.getSkillImage(Skill.valueOf(skill.name()), true);
			if (image != null)
			{
				images.put(skillIcon(skill), image);
			}
		}

		// These five names match the bonusIcon keys requested in bonusGroupIcons.
		addBonusIcon(images, "stab", 1205);
		addBonusIcon(images, "slash", 1321);
		addBonusIcon(images, "crush", 1422);
		addBonusIcon(images, "magic", 1381);
		addBonusIcon(images, "ranged", 841);

		// Same ids that clueItemId returns for the six clue tiers.
		addItemIcon(images, 23182);
		addItemIcon(images, 2677);
		addItemIcon(images, 2801);
		addItemIcon(images, 2722);
		addItemIcon(images, 12073);
		addItemIcon(images, 19835);

		// Same ids that diaryItemId returns for the four diary tiers.
		addItemIcon(images, 13145);
		addItemIcon(images, 13146);
		addItemIcon(images, 13147);
		addItemIcon(images, 13148);
		return images;
	}

	/**
	 * A null image is not stored, so renderers that check containsKey simply omit that icon.
	 */
	private void addItemIcon(Map<String, BufferedImage> images, int itemId)
	{
		BufferedImage image = itemManager.getImage(itemId);
		if (image != null)
		{
			images.put(itemIcon(itemId), image);
		}
	}

	/**
	 * Same as addItemIcon but keyed by bonus name rather than item id.
	 */
	private void addBonusIcon(Map<String, BufferedImage> images, String name, int itemId)
	{
		BufferedImage image = itemManager.getImage(itemId);
		if (image != null)
		{
			images.put(bonusIcon(name), image);
		}
	}

	/**
	 * Strips markup tags with Text.removeTags and trims; null or blank input becomes "Unknown
	 * player".
	 */
	private static String cleanName(String name)
	{
		String clean = name == null ? "" : Text.removeTags(name).trim();
		return clean.isEmpty() ? "Unknown player" : clean;
	}

	/**
	 * Lookups run one after another on the calling thread; an IOException from any endpoint ends
	 * the search, and null is returned when no endpoint has skills.
	 */
	public HiscoreResult lookupHiscores(String playerName) throws IOException
	{
		for (HiscoreEndpoint endpoint : HISCORE_ENDPOINTS)
		{
			HiscoreResult result = hiscoreManager.lookup(playerName, endpoint);
			if (result != null && !result.getSkills().isEmpty())
			{
				return result;
			}
		}

		return null;
	}


	/**
	 * Renders with a fresh ProgressViewState: bosses grouping, no group, tab or page selected.
	 */
	public String render(Snapshot snapshot, HiscoreResult hiscores, boolean loading, boolean failed,
		long fetchedAt, PlayerHiscoreHistory.Comparison comparison, PlayerHiscoreHistory.Range selectedRange,
		boolean heAlchValues, PlayerProgressData progress)
	{
		return render(snapshot, hiscores, loading, failed, fetchedAt, comparison, selectedRange, heAlchValues, progress, new ProgressViewState());
	}

	/**
	 * Writes sections in a fixed order: equipment, then either a hiscore status message or skills,
	 * clue scrolls and boss kills, then progress and the fetch/change status. Progress and status
	 * are appended in every branch. Rendering the skill table writes progress-bar images into
	 * snapshot.images as a side effect.
	 */
	public String render(Snapshot snapshot, HiscoreResult hiscores, boolean loading, boolean failed,
		long fetchedAt, PlayerHiscoreHistory.Comparison comparison, PlayerHiscoreHistory.Range selectedRange,
		boolean heAlchValues, PlayerProgressData progress, ProgressViewState progressView)
	{
		if (progressView == null)
		{
			progressView = new ProgressViewState();
		}
		// Initial capacity only; the builder grows as needed.
		StringBuilder html = new StringBuilder(7000);
		appendEquipment(html, snapshot, heAlchValues);

		if (loading)
		{
			html.append("<p>Loading public hiscores…</p>");
		}
		else if (hiscores == null)
		{
			// failed distinguishes a lookup error from a lookup that simply found no hiscores.
			html.append("<p>").append(failed ? "Could not load public hiscores." : "No public hiscores found.").append("</p>");
		}
		else
		{
			html.append("<p>Skill levels and XP come from public hiscores and may be out of date.</p>");
			html.append("<h2>Skills</h2>");
			appendSkillSummary(html, snapshot, hiscores, comparison);
			html.append("<table cellpadding=\"4\" cellspacing=\"3\">");
			// Rounds up to whole rows: 24 skills give 8 rows, 25 would give 9.
			int columnRows = (SKILLS.length + 2) / 3;
			for (int row = 0; row < columnRows; row++)
			{
				html.append("<tr>");
				for (int column = 0; column < 3; column++)
				{
					// Column-major order: row 2, column 1 gives 1 * 8 + 2 = 10, which is HERBLORE.
					int skillIndex = column * columnRows + row;
					// With 24 entries every cell is filled; blank cells appear only when the count
					// is not a multiple of 3.
					if (skillIndex >= SKILLS.length)
					{
						html.append("<td></td>");
						continue;
					}

					HiscoreSkill skill = SKILLS[skillIndex];
					appendSkillCell(html, snapshot, hiscores, comparison, skill);
				}
				html.append("</tr>");
			}
			html.append("</table>");
			// The image map is passed so clue icons are shown only when they were loaded.
			appendClueScrolls(html, hiscores, comparison, snapshot.images);
			appendBossKills(html, hiscores, comparison);
		}

		// Progress is drawn even while hiscores are loading or missing.
		appendPlayerProgress(html, progress, loading, snapshot.images, progressView);
		appendHiscoreStatus(html, loading, fetchedAt, comparison, selectedRange);
		return html.toString();
	}

	/**
	 * Pairs a clue tier with its completed count for the clue row.
	 */
	private static final class ClueCount
	{
		final HiscoreSkill skill;
		final int count;

		ClueCount(HiscoreSkill skill, int count)
		{
			this.skill = skill;
			this.count = count;
		}
	}

	/**
	 * Hiscore "levels" for clue entries are completion counts. Only tiers with a count above 0 are
	 * listed, and when none are, the whole section, heading included, is left out even if the
	 * overall total exists. Each cell shows the tier icon when loaded, the count, and the change
	 * from the comparison.
	 */
	private static void appendClueScrolls(StringBuilder html, HiscoreResult hiscores,
		PlayerHiscoreHistory.Comparison comparison, Map<String, BufferedImage> images)
	{
		List<ClueCount> clues = new ArrayList<>();
		net.runelite.client.hiscore.Skill all = hiscores.getSkill(HiscoreSkill.CLUE_SCROLL_ALL);
		for (int i = 1; i < CLUE_SCROLLS.length; i++)
		{
			HiscoreSkill skill = CLUE_SCROLLS[i];
			net.runelite.client.hiscore.Skill value = hiscores.getSkill(skill);
			if (value != null && value.getLevel() > 0)
			{
				clues.add(new ClueCount(skill, value.getLevel()));
			}
		}
		if (clues.isEmpty())
		{
			return;
		}

		html.append("<h2>Clue scrolls");
		// The overall total is appended to the heading only when the entry exists with a
		// non-negative value.
		if (all != null && all.getLevel() >= 0)
		{
			html.append(" · ").append(number(all.getLevel()));
		}
		html.append("</h2><table cellpadding=\"4\" cellspacing=\"3\"><tr>");
		for (ClueCount clue : clues)
		{
			int itemId = clueItemId(clue.skill);
			String icon = itemIcon(itemId);
			html.append("<td align=\"center\" valign=\"middle\">");
			// Items with no mapping get id -1, and icons that failed to load are absent from the
			// map; both fall back to a blank cell.
			if (itemId > 0 && images.containsKey(icon))
			{
				html.append("<img src=\"").append(icon)
					.append("\" width=\"22\" height=\"22\" title=\"")
					.append(escape(clue.skill.getName())).append("\"><br>");
			}
			else
			{
				html.append("&nbsp;");
			}
			Long delta = comparison == null ? null : comparison.levelDelta(clue.skill);
			html.append(number(clue.count)).append(deltaMarkup(delta)).append("</td>");
		}
		html.append("</tr></table>");
	}

	/**
	 * Only the six tier entries have an icon; the overall entry and any other skill return -1.
	 */
	private static int clueItemId(HiscoreSkill skill)
	{
		switch (skill)
		{
			case CLUE_SCROLL_BEGINNER: return 23182;
			case CLUE_SCROLL_EASY: return 2677;
			case CLUE_SCROLL_MEDIUM: return 2801;
			case CLUE_SCROLL_HARD: return 2722;
			case CLUE_SCROLL_ELITE: return 12073;
			case CLUE_SCROLL_MASTER: return 19835;
			default: return -1;
		}
	}

	/**
	 * With no progress object it shows a loading or not-available note; with an unavailable one it
	 * shows the escaped reason. Otherwise it renders quests, achievement diaries, combat
	 * achievements with optional task groups, and the collection log, in that order.
	 */
	private static void appendPlayerProgress(StringBuilder html, PlayerProgressData progress, boolean loading,
		Map<String, BufferedImage> images, ProgressViewState view)
	{
		if (progress == null)
		{
			html.append("<h2>Player progress</h2><p>").append(loading
				? "Loading RuneProfile progress…"
				: "No RuneProfile progress available. The player needs a public, synced RuneProfile.")
				.append("</p>");
			return;
		}

		if (!progress.available)
		{
			html.append("<h2>Player progress</h2><p>")
				.append(escape(progress.unavailableReason)).append("</p>");
			return;
		}

		html.append("<h2>Quests · ").append(number(progress.completedQuests.size())).append("</h2>");
		if (progress.completedQuests.isEmpty())
		{
			html.append("<p>No completed quests recorded.</p>");
		}
		else
		{
			appendTextGrid(html, progress.completedQuests);
		}

		// Sums every tier of every area for the heading; each area cell below repeats the same sum
		// for that area alone.
		int diaryCompleted = 0, diaryTotal = 0;
		for (PlayerProgressData.DiaryArea area : progress.diaries)
		{
			for (PlayerProgressData.DiaryTier tier : area.tiers)
			{
				diaryCompleted += tier.completed;
				diaryTotal += tier.total;
			}
		}
		html.append("<h2>Achievement diaries · ").append(number(diaryCompleted)).append("/")
			.append(number(diaryTotal)).append(" tasks</h2>");
		html.append("<table cellpadding=\"5\" cellspacing=\"4\">");
		// Three areas per row: 10 areas start rows at 0, 3, 6 and 9, and the last row has one area
		// and two blank cells.
		for (int i = 0; i < progress.diaries.size(); i += 3)
		{
			html.append("<tr>");
			for (int column = 0; column < 3; column++)
			{
				int index = i + column;
				if (index >= progress.diaries.size())
				{
					html.append("<td></td>");
					continue;
				}
				PlayerProgressData.DiaryArea area = progress.diaries.get(index);
				int completed = 0, total = 0;
				for (PlayerProgressData.DiaryTier tier : area.tiers)
				{
					completed += tier.completed;
					total += tier.total;
				}
				html.append("<td valign=\"top\"><b>").append(escape(area.name)).append(" · ")
					.append(number(completed)).append("/").append(number(total)).append("</b>");
				appendDiaryTiers(html, area.tiers, images);
				html.append("</td>");
			}
			html.append("</tr>");
		}
		html.append("</table>");

		int caCompleted = 0, caTotal = 0;
		for (PlayerProgressData.CombatTier tier : progress.combatTiers)
		{
			caCompleted += tier.completed;
			caTotal += tier.total;
		}
		html.append("<h2>Combat achievements · ").append(number(caCompleted)).append("/")
			.append(number(caTotal)).append("</h2>");
		appendModeControls(html, view);
		html.append("<table>");
		for (int i = 0; i < progress.combatTiers.size(); i += 3)
		{
			html.append("<tr>");
			for (int column = 0; column < 3; column++)
			{
				int index = i + column;
				if (index >= progress.combatTiers.size())
				{
					html.append("<td></td>");
					continue;
				}
				PlayerProgressData.CombatTier tier = progress.combatTiers.get(index);
				// Requiring total > 0 keeps a 0/0 tier from being colored as complete.
				boolean complete = tier.total > 0 && tier.completed >= tier.total;
				html.append("<td>");
				if (complete)
				{
					html.append("<font color=\"#78C66A\">");
				}
				html.append(escape(tier.name)).append(" ")
					.append(number(tier.completed)).append("/").append(number(tier.total));
				if (complete)
				{
					html.append("</font>");
				}
				html.append("</td>");
			}
			html.append("</tr>");
		}
		html.append("</table>");

		// The task list is only drawn when the progress data says task details exist.
		if (progress.combatTasksAvailable)
		{
			if (progress.completedCombatTasks.isEmpty())
			{
				html.append("<p>No completed tasks recorded.</p>");
			}
			else
			{
				appendCombatTaskGroups(html, progress.completedCombatTasks, view);
			}
		}

		html.append("<h2>Collection log · ").append(number(progress.collectionObtained)).append("/")
			.append(number(progress.collectionTotal)).append("</h2>");
		// The sync time is reformatted when it parses, and shown as given otherwise.
		if (progress.updatedAt != null && !progress.updatedAt.isEmpty())
		{
			html.append("<p>RuneProfile sync: ").append(escape(formatProfileDate(progress.updatedAt))).append("</p>");
		}
		// An empty tab list gets a hint instead of an empty table.
		if (progress.collectionTabs.isEmpty())
		{
			html.append("<p>No collection log items recorded. The owner may need to sync while the log is open.</p>");
		}
		else
		{
			appendCollectionTabs(html, progress.collectionTabs, images, view);
		}
	}

	/**
	 * Always draws the four DIARY_TIERS columns, looking each up by lowercased name; a tier
	 * missing from the data shows a dash, and when two tiers share a name the later one wins the
	 * HashMap slot. A tier is colored green only when its total is positive and fully completed.
	 */
	private static void appendDiaryTiers(StringBuilder html, List<PlayerProgressData.DiaryTier> tiers,
		Map<String, BufferedImage> images)
	{
		Map<String, PlayerProgressData.DiaryTier> byName = new HashMap<>();
		for (PlayerProgressData.DiaryTier tier : tiers)
		{
			byName.put(tier.name.toLowerCase(Locale.ROOT), tier);
		}
		html.append("<table cellpadding=\"1\" cellspacing=\"2\"><tr>");
		for (String tierName : DIARY_TIERS)
		{
			PlayerProgressData.DiaryTier tier = byName.get(tierName.toLowerCase(Locale.ROOT));
			html.append("<td align=\"center\" valign=\"middle\" width=\"40\">");
			int itemId = diaryItemId(tierName);
			String icon = itemIcon(itemId);
			// The icon is shown only if skillImages loaded it.
			if (images.containsKey(icon))
			{
				html.append("<img src=\"").append(icon).append("\" width=\"18\" height=\"18\" title=\"")
					.append(tierName).append("\"><br>");
			}
			if (tier == null)
			{
				html.append("—");
			}
			else
			{
				boolean complete = tier.total > 0 && tier.completed >= tier.total;
				if (complete)
				{
					html.append("<font color=\"#78C66A\">");
				}
				html.append(number(tier.completed)).append("/").append(number(tier.total));
				if (complete)
				{
					html.append("</font>");
				}
			}
			html.append("</td>");
		}
		html.append("</tr></table>");
	}

	/**
	 * Any name other than the first three gets the fourth id; from DIARY_TIERS only "Elite"
	 * reaches the default.
	 */
	private static int diaryItemId(String tier)
	{
		switch (tier)
		{
			case "Easy": return 13145;
			case "Medium": return 13146;
			case "Hard": return 13147;
			default: return 13148;
		}
	}

	/**
	 * Lays items out three per row in reading order: 7 items give (7 + 2) / 3 = 3 rows, the last
	 * holding one item and two blank cells. Obtained items use the normal icon and unobtained ones
	 * the muted icon from addProgressImages; the img tag is emitted only when that key exists.
	 * Unobtained names are dimmed, and quantities above 1 get a "×count" suffix.
	 */
	private static void appendCollectionItems(StringBuilder html, List<PlayerProgressData.CollectionItem> items,
		Map<String, BufferedImage> images)
	{
		int columns = 3;
		html.append("<table cellpadding=\"3\" cellspacing=\"2\">");
		for (int row = 0; row < (items.size() + columns - 1) / columns; row++)
		{
			html.append("<tr>");
			for (int column = 0; column < columns; column++)
			{
				int index = row * columns + column;
				if (index >= items.size())
				{
					html.append("<td></td>");
					continue;
				}

				PlayerProgressData.CollectionItem item = items.get(index);
				boolean obtained = item.quantity > 0;
				// Items with id 0 or less get an empty key and never an icon.
				String icon = item.id > 0
					? (obtained ? itemIcon(item.id) : mutedItemIcon(item.id))
					: "";
				html.append("<td valign=\"middle\">");
				if (item.id > 0 && images.containsKey(icon))
				{
					html.append("<img src=\"").append(icon).append("\" width=\"20\" height=\"20\"> ");
				}
				if (!obtained)
				{
					html.append("<font color=\"#817B70\">");
				}
				html.append(escape(item.name));
				if (item.quantity > 1)
				{
					html.append(" ×").append(number(item.quantity));
				}
				if (!obtained)
				{
					html.append("</font>");
				}
				html.append("</td>");
			}
			html.append("</tr>");
		}
		html.append("</table>");
	}

	/**
	 * Same three-column, row-major layout as appendCollectionItems, for escaped plain strings; an
	 * empty list yields an empty table.
	 */
	private static void appendTextGrid(StringBuilder html, List<String> values)
	{
		int columns = 3;
		html.append("<table cellpadding=\"3\" cellspacing=\"2\">");
		for (int row = 0; row < (values.size() + columns - 1) / columns; row++)
		{
			html.append("<tr>");
			for (int column = 0; column < columns; column++)
			{
				int index = row * columns + column;
				if (index < values.size())
				{
					html.append("<td valign=\"top\">").append(escape(values.get(index))).append("</td>");
				}
				else
				{
					html.append("<td></td>");
				}
			}
			html.append("</tr>");
		}
		html.append("</table>");
	}


	/**
	 * The active mode is shown as bold text and the other two as action links.
	 */
	private static void appendModeControls(StringBuilder html, ProgressViewState view)
	{
		html.append("<p>Group by: ");
		appendControl(html, PROGRESS_ACTION_LINK + "ca:mode:bosses", "Bosses", "bosses".equals(view.combatMode()));
		html.append(" · ");
		appendControl(html, PROGRESS_ACTION_LINK + "ca:mode:difficulty", "Difficulty", "difficulty".equals(view.combatMode()));
		html.append(" · ");
		appendControl(html, PROGRESS_ACTION_LINK + "ca:mode:minigames", "Minigames", "minigames".equals(view.combatMode()));
		html.append("</p>");
	}

	/**
	 * Groups tasks by the current mode into a case-insensitive TreeMap, so groups are sorted
	 * alphabetically and names that differ only in case merge under the first-seen spelling. Each
	 * group's index in that sorted order is what its "ca:group:i" link carries, so the selected
	 * index points at a different group if the data or mode changes.
	 */
	private static void appendCombatTaskGroups(StringBuilder html, List<PlayerProgressData.CombatTask> tasks, ProgressViewState view)
	{
		Map<String, List<PlayerProgressData.CombatTask>> groups = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (PlayerProgressData.CombatTask task : tasks)
		{
			String groupName;
			switch (view.combatMode())
			{
				case "difficulty":
					// An empty tier string goes to "Other".
					groupName = task.tier.isEmpty() ? "Other" : task.tier;
					break;
				case "minigames":
					// Minigame tasks are grouped by monster name; all remaining tasks share a
					// single group.
					groupName = isMinigame(task) ? nonEmpty(task.monster, "Minigame tasks") : "Bosses and other";
					break;
				default:
					groupName = nonEmpty(task.monster, "Other tasks");
					break;
			}
			groups.computeIfAbsent(groupName, ignored -> new ArrayList<>()).add(task);
		}

		// A list copy gives index access matching the link numbers.
		List<Map.Entry<String, List<PlayerProgressData.CombatTask>>> groupList = new ArrayList<>(groups.entrySet());
		html.append("<p>Category: ");
		appendControl(html, PROGRESS_ACTION_LINK + "ca:group:all", "All", view.combatGroup() < 0);
		html.append("</p><table cellpadding=\"4\" cellspacing=\"2\">");
		for (int i = 0; i < groupList.size(); i++)
		{
			// Rows hold three groups: a row opens at indexes 0, 3, 6 and so on.
			if (i % 3 == 0)
			{
				html.append("<tr>");
			}
			Map.Entry<String, List<PlayerProgressData.CombatTask>> group = groupList.get(i);
			html.append("<td valign=\"top\"><a href=\"").append(PROGRESS_ACTION_LINK + "ca:group:" + i).append("\">");
			if (view.combatGroup() == i)
			{
				html.append("<b><font color=\"#FF981F\">");
			}
			html.append(escape(group.getKey()));
			if (view.combatGroup() == i)
			{
				html.append("</font></b>");
			}
			html.append("</a><br>").append(number(group.getValue().size())).append(" completed</td>");
			// A row closes after its third cell or at the last group. Example with 4 groups: index
			// 3 opens a row and is last, used = 4 % 3 = 1, so two blank cells are added; with 6
			// groups used is 0 and nothing is padded.
			if (i % 3 == 2 || i == groupList.size() - 1)
			{
				int used = (i + 1) % 3;
				if (used != 0)
				{
					for (int pad = used; pad < 3; pad++)
					{
						html.append("<td></td>");
					}
				}
				html.append("</tr>");
			}
		}
		html.append("</table>");

		// An index outside the current group list, such as one left over from different data,
		// shows no task list.
		if (view.combatGroup() >= 0 && view.combatGroup() < groupList.size())
		{
			Map.Entry<String, List<PlayerProgressData.CombatTask>> selected = groupList.get(view.combatGroup());
			html.append("<h3>").append(escape(selected.getKey())).append(" · ")
				.append(number(selected.getValue().size())).append(" completed tasks</h3>");
			List<String> names = new ArrayList<>();
			for (PlayerProgressData.CombatTask task : selected.getValue())
			{
				names.add(task.name);
			}
			appendTextGrid(html, names);
		}
	}

	/**
	 * Lowercases the type, monster and name joined with spaces and looks for any listed substring;
	 * null fields join as the text "null".
	 */
	private static boolean isMinigame(PlayerProgressData.CombatTask task)
	{
		String value = (task.type + " " + task.monster + " " + task.name).toLowerCase(Locale.ROOT);
		return value.contains("minigame") || value.contains("barbarian assault")
			|| value.contains("castle wars") || value.contains("pest control")
			|| value.contains("soul wars") || value.contains("last man standing")
			|| value.contains("lms") || value.contains("trouble brewing")
			|| value.contains("tempoross") || value.contains("wintertodt")
			|| value.contains("guardians of the rift") || value.contains("giants' foundry")
			|| value.contains("tithe farm") || value.contains("fishing trawler")
			|| value.contains("hallowed sepulchre");
	}

	/**
	 * Returns the trimmed value, or the fallback for null or whitespace-only input.
	 */
	private static String nonEmpty(String value, String fallback)
	{
		return value == null || value.trim().isEmpty() ? fallback : value.trim();
	}

	/**
	 * With a valid tab selected it shows category links for every other tab, that tab's page grid,
	 * and the selected page's items when a valid page is chosen. Otherwise, including an
	 * out-of-range tab index, it shows the overview grid of all tabs with summed counts.
	 */
	private static void appendCollectionTabs(StringBuilder html, List<PlayerProgressData.CollectionTab> tabs,
		Map<String, BufferedImage> images, ProgressViewState view)
	{
		if (view.collectionFilter() >= 0 && view.collectionFilter() < tabs.size())
		{
			html.append("<p>Category: ");
			// Drawn as a link (active false) because a specific tab is selected in this branch.
			appendControl(html, PROGRESS_ACTION_LINK + "clog:filter:all", "All", false);
			for (int i = 0; i < tabs.size(); i++)
			{
				if (i == view.collectionFilter())
				{
					html.append(" · <b><font color=\"#FF981F\">").append(escape(tabs.get(i).name)).append("</font></b>");
				}
				else
				{
					html.append(" · ");
					// The tab name is escaped here because appendControl appends labels as given.
					appendControl(html, PROGRESS_ACTION_LINK + "clog:filter:" + i, escape(tabs.get(i).name), false);
				}
			}
			html.append("</p>");
			PlayerProgressData.CollectionTab tab = tabs.get(view.collectionFilter());
			html.append("<p>Page selection · ");
			appendControl(html, PROGRESS_ACTION_LINK + "clog:page:all", "All", view.collectionPage() < 0);
			html.append("</p><table cellpadding=\"4\" cellspacing=\"2\">");
			for (int i = 0; i < tab.pages.size(); i++)
			{
				if (i % 3 == 0)
				{
					html.append("<tr>");
				}
				PlayerProgressData.CollectionPage page = tab.pages.get(i);
				html.append("<td valign=\"top\"><a href=\"").append(PROGRESS_ACTION_LINK + "clog:page:" + i).append("\">");
				if (view.collectionPage() == i)
				{
					html.append("<b><font color=\"#FF981F\">");
				}
				html.append(escape(page.name));
				if (view.collectionPage() == i)
				{
					html.append("</font></b>");
				}
				// Row open/close and padding follow the same rule as in appendCombatTaskGroups.
				html.append("</a><br>").append(number(page.obtained)).append("/").append(number(page.total)).append(" items</td>");
				if (i % 3 == 2 || i == tab.pages.size() - 1)
				{
					int used = (i + 1) % 3;
					if (used != 0)
					{
						for (int pad = used; pad < 3; pad++)
						{
							html.append("<td></td>");
						}
					}
					html.append("</tr>");
				}
			}
			html.append("</table>");
			if (view.collectionPage() >= 0 && view.collectionPage() < tab.pages.size())
			{
				PlayerProgressData.CollectionPage page = tab.pages.get(view.collectionPage());
				html.append("<h3>").append(escape(page.name)).append(" · ")
					.append(number(page.obtained)).append("/").append(number(page.total)).append(" items</h3>");
				appendCollectionItems(html, page.items, images);
			}
			// Skips the overview grid when a tab is shown.
			return;
		}

		html.append("<table cellpadding=\"4\" cellspacing=\"2\">");
		for (int i = 0; i < tabs.size(); i++)
		{
			if (i % 3 == 0)
			{
				html.append("<tr>");
			}
			PlayerProgressData.CollectionTab tab = tabs.get(i);
			// Tab totals are the sums of their pages' obtained and total counts.
			int obtained = 0;
			int total = 0;
			for (PlayerProgressData.CollectionPage page : tab.pages)
			{
				obtained += page.obtained;
				total += page.total;
			}
			html.append("<td valign=\"top\"><a href=\"").append(PROGRESS_ACTION_LINK + "clog:filter:" + i)
				.append("\">").append(escape(tab.name)).append("</a><br>")
				.append(number(obtained)).append("/").append(number(total)).append(" · ")
				.append(number(tab.pages.size())).append(" pages</td>");
			// Same three-per-row close and padding rule as the page grid above.
			if (i % 3 == 2 || i == tabs.size() - 1)
			{
				int used = (i + 1) % 3;
				if (used != 0)
				{
					for (int pad = used; pad < 3; pad++)
					{
						html.append("<td></td>");
					}
				}
				html.append("</tr>");
			}
		}
		html.append("</table>");
	}

	/**
	 * The label is appended without escaping, so callers pass fixed text or names they escaped
	 * themselves.
	 */
	private static void appendControl(StringBuilder html, String action, String label, boolean active)
	{
		if (active)
		{
			html.append("<b><font color=\"#FF981F\">").append(label).append("</font></b>");
		}
		else
		{
			html.append("<a href=\"").append(action).append("\">").append(label).append("</a>");
		}
	}

	/**
	 * Parses an ISO-8601 instant; Instant.parse throws a DateTimeParseException, a
	 * RuntimeException, for other text, and that text is returned unchanged for the caller to
	 * escape.
	 */
	private static String formatProfileDate(String value)
	{
		try
		{
			return FETCHED_AT.format(Instant.parse(value));
		}
		catch (RuntimeException ignored)
		{
			return value;
		}
	}

	/**
	 * A fetch time of 0 or less means no fetch has finished yet and shows "Loading…" or a dash.
	 */
	private static void appendHiscoreStatus(StringBuilder html, boolean loading, long fetchedAt,
		PlayerHiscoreHistory.Comparison comparison, PlayerHiscoreHistory.Range selectedRange)
	{
		html.append("<h2>Hiscores</h2><table><tr><th>Last fetched</th><td>")
			.append(fetchedAt <= 0 ? (loading ? "Loading…" : "—") : FETCHED_AT.format(Instant.ofEpochMilli(fetchedAt)))
			.append("</td></tr><tr><th>Changes</th><td>")
			.append(escape(comparisonLabel(comparison, selectedRange)))
			.append("</td></tr></table>");
	}

	/**
	 * Adds up the listed skills' XP and levels as a fallback, then uses the overall entry's values
	 * when present (XP of 0 or more, level above 0). Combat level comes from the snapshot when
	 * positive, otherwise from hiscore levels.
	 */
	private static void appendSkillSummary(StringBuilder html, Snapshot snapshot, HiscoreResult hiscores,
		PlayerHiscoreHistory.Comparison comparison)
	{
		long totalXp = 0;
		int totalLevel = 0;
		for (HiscoreSkill skillName : SKILLS)
		{
			net.runelite.client.hiscore.Skill skill = hiscores.getSkill(skillName);
			if (skill != null)
			{
				if (skill.getExperience() > 0)
				{
					totalXp += skill.getExperience();
				}
				if (skill.getLevel() > 0)
				{
					totalLevel += skill.getLevel();
				}
			}
		}

		net.runelite.client.hiscore.Skill overall = hiscores.getSkill(HiscoreSkill.OVERALL);
		if (overall != null)
		{
			if (overall.getExperience() >= 0)
			{
				totalXp = overall.getExperience();
			}
			if (overall.getLevel() > 0)
			{
				totalLevel = overall.getLevel();
			}
		}

		int combatLevel = snapshot.combatLevel > 0 ? snapshot.combatLevel : combatLevelFrom(hiscores);
		html.append("<table cellpadding=\"5\" cellspacing=\"4\"><tr>");
		appendSkillMetric(html, "Combat level", combatLevel > 0 ? number(combatLevel) : "—",
			combatLevelDelta(hiscores, comparison));
		appendSkillMetric(html, "Total level", number(totalLevel),
			comparison == null ? null : comparison.levelDelta(HiscoreSkill.OVERALL));
		appendSkillMetric(html, "Total XP", number(totalXp),
			comparison == null ? null : comparison.experienceDelta(HiscoreSkill.OVERALL));
		html.append("</tr></table>");
	}

	/**
	 * The value is appended without escaping; callers pass formatted numbers or a dash.
	 */
	private static void appendSkillMetric(StringBuilder html, String label, String value, Long delta)
	{
		html.append("<td bgcolor=\"#332C22\" valign=\"middle\">")
			.append("<font color=\"#FF981F\"><b>").append(label).append("</b></font><br>")
			.append("<font color=\"#E4D8BC\" size=\"+1\"><b>").append(value).append("</b></font>")
			.append(deltaMarkup(delta))
			.append("</td>");
	}

	/**
	 * Besides the cell HTML, this creates a new progress-bar image and puts it into
	 * snapshot.images under the skill's progress key on every render, replacing any earlier one. A
	 * level or XP below 0 shows a dash. The bar is wrapped in a skill link carrying the encoded
	 * tooltip.
	 */
	private static void appendSkillCell(StringBuilder html, Snapshot snapshot, HiscoreResult hiscores,
		PlayerHiscoreHistory.Comparison comparison, HiscoreSkill skill)
	{
		net.runelite.client.hiscore.Skill value = hiscores.getSkill(skill);
		String progressIcon = skillProgressIcon(skill);
		snapshot.images.put(progressIcon, createSkillProgressBar(value));
		html.append("<td><img src=\"").append(skillIcon(skill)).append("\" width=\"22\" height=\"22\">")
			.append("&nbsp;&nbsp;<b>").append(escape(skill.getName())).append("</b> ")
			.append(value != null && value.getLevel() >= 0 ? number(value.getLevel()) : "—")
			.append(deltaMarkup(comparison == null ? null : comparison.levelDelta(skill)))
			.append("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#C8BEAA\">XP ")
			.append(value != null && value.getExperience() >= 0 ? number(value.getExperience()) : "—")
			.append("</font>")
			.append(deltaMarkup(comparison == null ? null : comparison.experienceDelta(skill)))
			.append("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"").append("#essentialsplus-skill:")
			.append(encodeTooltip(skillProgressTooltip(skill, value))).append("\"><img src=\"")
			.append(progressIcon).append("\" width=\"68\" height=\"4\"></a>")
			.append("</td>");
	}

	/**
	 * Example: 100 XP is level 2, which starts at 83 XP; level 3 needs 174, so span is 91, left is
	 * 74 and progress is round(100 * 17 / 91) = 19, giving "74 XP left to level 3 · 19%". Missing
	 * or negative XP returns an "unavailable" line.
	 */
	private static String skillProgressTooltip(HiscoreSkill skill, net.runelite.client.hiscore.Skill value)
	{
		if (value == null || value.getExperience() < 0)
		{
			return skill.getName() + "\nXP to next level unavailable";
		}

		// XP is clamped to int because the Experience helpers take int.
		int xp = (int) Math.min(Integer.MAX_VALUE, value.getExperience());
		int level = Experience.getLevelForXp(xp);
		// At or above the client's highest virtual level there is no next level to measure
		// against.
		if (level >= Experience.MAX_VIRT_LEVEL)
		{
			return skill.getName() + "\nMax level · 0 XP left · 100%";
		}

		int nextLevelXp = Experience.getXpForLevel(level + 1);
		int currentLevelXp = Experience.getXpForLevel(level);
		// At least 1, so the percentage division cannot divide by zero.
		int span = Math.max(1, nextLevelXp - currentLevelXp);
		int left = Math.max(0, nextLevelXp - xp);
		int progressPercent = (int) Math.round(100.0 * (xp - currentLevelXp) / span);
		return skill.getName() + "\n" + number(left) + " XP left to level " + (level + 1)
			+ " · " + progressPercent + "%";
	}

	/**
	 * Draws a 68×4 bar: a dark background, then a green fill proportional to progress through the
	 * current level. Example: 100 XP gives 17 / 91 ≈ 0.187 and round(68 * 0.187) = 13 filled
	 * pixels. Missing or negative XP draws an empty bar, and the maximum level draws a full one.
	 */
	private static BufferedImage createSkillProgressBar(net.runelite.client.hiscore.Skill value)
	{
		final int width = 68;
		final int height = 4;
		double progress = 0.0;
		if (value != null && value.getExperience() >= 0)
		{
			int xp = (int) Math.min(Integer.MAX_VALUE, value.getExperience());
			int level = Experience.getLevelForXp(xp);
			if (level >= Experience.MAX_VIRT_LEVEL)
			{
				progress = 1.0;
			}
			else
			{
				int currentLevelXp = Experience.getXpForLevel(level);
				int nextLevelXp = Experience.getXpForLevel(level + 1);
				// Guards the division when the two level thresholds are equal.
				if (nextLevelXp > currentLevelXp)
				{
					progress = Math.max(0, Math.min(1,
						(xp - currentLevelXp) / (double) (nextLevelXp - currentLevelXp)));
				}
			}
		}

		int fill = (int) Math.round(width * progress);
		// Tiny progress such as 0.005 rounds to 0 pixels, so it is raised to 1 to show that some
		// progress exists.
		if (progress > 0 && fill == 0)
		{
			fill = 1;
		}

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(0x514A3D));
		graphics.fillRect(0, 0, width, height);
		if (fill > 0)
		{
			graphics.setColor(new Color(0x83A866));
			graphics.fillRect(0, 0, fill, height);
		}
		// Releases the graphics context once drawing is finished.
		graphics.dispose();
		return image;
	}

	/**
	 * With no equipment it writes the heading and a message chosen by publicSearchOnly. Otherwise
	 * an outer table puts the item list on the left and bonus totals on the right; each slot name
	 * is a link carrying that item's encoded bonus tooltip, and the price column and total switch
	 * between GE and HA on heAlchValues.
	 */
	private static void appendEquipment(StringBuilder html, Snapshot snapshot, boolean heAlchValues)
	{
		if (snapshot.equipment.isEmpty())
		{
			appendEquipmentHeading(html, heAlchValues);
			html.append(snapshot.publicSearchOnly
				? "<p>Public hiscores don't include equipment; gear is only available for players visible nearby.</p>"
				: "<p>No equipment is visible in this player's model.</p>");
		}
		else
		{
			html.append("<table><tr><td valign=\"top\">");
			appendEquipmentHeading(html, heAlchValues);
			html.append("<table><tr><th>Slot</th><th colspan=\"2\">Item</th><th>")
				.append(heAlchValues ? "HA" : "GE")
				.append("</th></tr>");
			for (EquipmentItem item : snapshot.equipment)
			{
				html.append("<tr><td><a href=\"").append("#essentialsplus-bonus:")
					.append(encodeTooltip(bonusTooltip(item.bonuses)))
					.append("\"><font color=\"#E4D8BC\">").append(escape(item.slot))
					.append("</font></a></td>")
					.append("<td><img src=\"").append(item.icon)
					.append("\" width=\"26\" height=\"26\"></td><td>")
					.append(escape(item.name))
					.append("</td><td>").append(price(heAlchValues ? item.haPrice : item.gePrice)).append("</td></tr>");
			}
			// Totals come from the Snapshot constructor and add the same clamped per-item prices
			// shown above.
			html.append("<tr><th colspan=\"3\">Known total</th><th>")
				.append(price(heAlchValues ? snapshot.haTotal : snapshot.geTotal))
				.append("</th></tr></table>");
			html.append("</td><td valign=\"top\">");
			appendEquipmentBonusTotals(html, snapshot.totalBonuses);
			html.append("</td></tr></table>");
		}

		html.append("<p>Only visible items can be identified; rings and ammunition are not shown on the player model.</p>");
	}

	/**
	 * The selected price mode is bold text and the other is a "#essentialsplus-price:" link naming
	 * the mode to switch to.
	 */
	private static void appendEquipmentHeading(StringBuilder html, boolean heAlchValues)
	{
		html.append("<h2>Visible equipment — ");
		if (heAlchValues)
		{
			html.append("<a href=\"").append("#essentialsplus-price:").append("ge\">GE</a> / <b>HA</b>");
		}
		else
		{
			html.append("<b>GE</b> / <a href=\"").append("#essentialsplus-price:").append("ha\">HA</a>");
		}
		html.append("</h2>");
	}

	/**
	 * Remembers the builder length before the heading; when every row turns out empty, setLength
	 * cuts the heading and the opened table back off, so all-zero bonuses emit nothing.
	 */
	private static void appendEquipmentBonusTotals(StringBuilder html, EquipmentBonuses bonuses)
	{
		int headerStart = html.length();
		html.append("<h2>Visible equipment bonus totals</h2><table>");
		int rows = 0;
		rows += appendBonusRow(html, skillIcon(HiscoreSkill.ATTACK), "Attack bonus",
			bonusGroupIcons("Attack", bonuses.attackStab, bonuses.attackSlash,
				bonuses.attackCrush, bonuses.attackMagic, bonuses.attackRange));
		rows += appendBonusRow(html, skillIcon(HiscoreSkill.DEFENCE), "Defence bonus",
			bonusGroupIcons("Defence", bonuses.defenceStab, bonuses.defenceSlash,
				bonuses.defenceCrush, bonuses.defenceMagic, bonuses.defenceRange));
		rows += appendBonusRow(html, skillIcon(HiscoreSkill.STRENGTH), "Strength bonus",
			singleBonus(bonuses.strength));
		rows += appendBonusRow(html, skillIcon(HiscoreSkill.RANGED), "Ranged strength bonus",
			singleBonus(bonuses.rangedStrength));
		// The magic damage value is a double and shown as a percentage; zero yields an empty
		// string, which drops the row.
		rows += appendBonusRow(html, skillIcon(HiscoreSkill.MAGIC), "Magic damage bonus",
			bonuses.magicDamage == 0 ? "" : signedDecimal(bonuses.magicDamage, "%"));
		rows += appendBonusRow(html, skillIcon(HiscoreSkill.PRAYER), "Prayer bonus",
			singleBonus(bonuses.prayer));
		if (rows == 0)
		{
			html.setLength(headerStart);
			return;
		}
		html.append("</table>");
	}

	/**
	 * Returns 1 when it wrote a row and 0 when values is empty, so the caller can count the
	 * written rows. The icon links to a tooltip made from the encoded row name.
	 */
	private static int appendBonusRow(StringBuilder html, String icon, String name, String values)
	{
		if (values.isEmpty())
		{
			return 0;
		}
		html.append("<tr><th><a href=\"").append("#essentialsplus-bonus:")
			.append(encodeTooltip(name)).append("\"><img src=\"")
			.append(icon).append("\" width=\"20\" height=\"20\"></a></th><td>")
			.append(values).append("</td></tr>");
		return 1;
	}

	/**
	 * Only non-zero styles produce a token; with all five at zero the result is "" and the caller
	 * skips the row.
	 */
	private static String bonusGroupIcons(String group, int stab, int slash, int crush,
		int magic, int ranged)
	{
		List<String> entries = new ArrayList<>(5);
		addBonusToken(entries, bonusIcon("stab"), group + " stab", stab);
		addBonusToken(entries, bonusIcon("slash"), group + " slash", slash);
		addBonusToken(entries, bonusIcon("crush"), group + " crush", crush);
		addBonusToken(entries, bonusIcon("magic"), group + " magic", magic);
		addBonusToken(entries, bonusIcon("ranged"), group + " ranged", ranged);
		return String.join("&nbsp;&nbsp;", entries);
	}

	/**
	 * Example: group "Attack" and stab 12 give the tooltip "Attack stab: +12" next to visible text
	 * "+12".
	 */
	private static void addBonusToken(List<String> entries, String icon, String label, int value)
	{
		if (value != 0)
		{
			entries.add("<a href=\"#essentialsplus-bonus:"
				+ encodeTooltip(label + ": " + signed(value)) + "\">"
				+ "<img src=\"" + icon + "\" width=\"20\" height=\"20\"></a>"
				+ "&nbsp;" + signed(value));
		}
	}

	/**
	 * Builds newline-separated lines listing only non-zero bonuses, e.g. stab 5 and slash -2 give
	 * "Attack: Stab +5, Slash -2"; with no non-zero value it returns "No non-zero bonuses".
	 */
	private static String bonusTooltip(EquipmentBonuses bonuses)
	{
		List<String> lines = new ArrayList<>(6);
		String attack = bonusGroup(bonuses.attackStab, bonuses.attackSlash,
			bonuses.attackCrush, bonuses.attackMagic, bonuses.attackRange);
		String defence = bonusGroup(bonuses.defenceStab, bonuses.defenceSlash,
			bonuses.defenceCrush, bonuses.defenceMagic, bonuses.defenceRange);
		if (!attack.isEmpty())
		{
			lines.add("Attack: " + attack);
		}
		if (!defence.isEmpty())
		{
			lines.add("Defence: " + defence);
		}
		if (bonuses.strength != 0)
		{
			lines.add("Strength: " + signed(bonuses.strength));
		}
		if (bonuses.rangedStrength != 0)
		{
			lines.add("Ranged strength: " + signed(bonuses.rangedStrength));
		}
		if (bonuses.magicDamage != 0)
		{
			lines.add("Magic damage: " + signedDecimal(bonuses.magicDamage, "%"));
		}
		if (bonuses.prayer != 0)
		{
			lines.add("Prayer: " + signed(bonuses.prayer));
		}
		return lines.isEmpty() ? "No non-zero bonuses" : String.join("\n", lines);
	}

	/**
	 * UTF-8 bytes in the URL-safe Base64 alphabet without padding, so the output holds only
	 * letters, digits, '-' and '_' and needs no escaping inside an href; "Hi" becomes "SGk".
	 */
	private static String encodeTooltip(String value)
	{
		return Base64.getUrlEncoder().withoutPadding()
			.encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	private static String bonusGroup(int stab, int slash, int crush, int magic, int ranged)
	{
		StringBuilder result = new StringBuilder();
		appendBonus(result, "Stab", stab);
		appendBonus(result, "Slash", slash);
		appendBonus(result, "Crush", crush);
		appendBonus(result, "Magic", magic);
		appendBonus(result, "Ranged", ranged);
		return result.toString();
	}

	/**
	 * Zero values are skipped, and a comma is added only between two present entries.
	 */
	private static void appendBonus(StringBuilder result, String label, int value)
	{
		if (value == 0)
		{
			return;
		}
		if (result.length() > 0)
		{
			result.append(", ");
		}
		result.append(label).append(' ').append(signed(value));
	}

	private static String singleBonus(int value)
	{
		return value == 0 ? "" : signed(value);
	}

	/**
	 * Positives get a "+", negatives keep the minus from the formatter, and zero stays "0"; 1500
	 * becomes "+1,500".
	 */
	private static String signed(int value)
	{
		return value > 0 ? "+" + number(value) : number(value);
	}

	/**
	 * Whole values print without a decimal point and others with one decimal in US format: 5.0
	 * gives "+5%", 2.5 gives "+2.5%", -3.0 gives "-3%".
	 */
	private static String signedDecimal(double value, String suffix)
	{
		String number = value == Math.rint(value)
			? Long.toString((long) value)
			: String.format(Locale.US, "%.1f", value);
		return (value > 0 ? "+" : "") + number + suffix;
	}

	/**
	 * Returns 0 for missing hiscores; missing skills read as level 0, which makes combatLevel
	 * return 0.
	 */
	private static int combatLevelFrom(HiscoreResult hiscores)
	{
		if (hiscores == null)
		{
			return 0;
		}

		int attack = level(hiscores, HiscoreSkill.ATTACK);
		int strength = level(hiscores, HiscoreSkill.STRENGTH);
		int defence = level(hiscores, HiscoreSkill.DEFENCE);
		int hitpoints = level(hiscores, HiscoreSkill.HITPOINTS);
		int prayer = level(hiscores, HiscoreSkill.PRAYER);
		int ranged = level(hiscores, HiscoreSkill.RANGED);
		int magic = level(hiscores, HiscoreSkill.MAGIC);
		return combatLevel(attack, strength, defence, hitpoints, prayer, ranged, magic);
	}

	/**
	 * Returns 0, meaning unknown, when any input is not positive. Example: all levels 1 except
	 * hitpoints 10 gives base 0.25 * (1 + 10 + 0) = 2.75 and melee 0.325 * 2 = 0.65, larger than
	 * 0.325 for magic or ranged, so floor(3.4) = 3.
	 */
	private static int combatLevel(int attack, int strength, int defence, int hitpoints,
		int prayer, int ranged, int magic)
	{
		if (attack <= 0 || strength <= 0 || defence <= 0 || hitpoints <= 0 ||
			prayer <= 0 || ranged <= 0 || magic <= 0)
		{
			return 0;
		}

		double base = 0.25d * (defence + hitpoints + Math.floor(prayer / 2d));
		double melee = 0.325d * (attack + strength);
		double mage = 0.325d * Math.floor(magic * 1.5d);
		double range = 0.325d * Math.floor(ranged * 1.5d);
		return (int) Math.floor(base + Math.max(melee, Math.max(mage, range)));
	}

	/**
	 * A missing entry or a negative level reads as 0.
	 */
	private static int level(HiscoreResult hiscores, HiscoreSkill skillName)
	{
		net.runelite.client.hiscore.Skill skill = hiscores.getSkill(skillName);
		return skill != null && skill.getLevel() >= 0 ? skill.getLevel() : 0;
	}

	/**
	 * Rebuilds each baseline level as the current level minus its recorded change, computes both
	 * combat levels and returns their difference. Example: attack 60 with a delta of 2 gives a
	 * baseline of 58. If any of the seven deltas is missing, that baseline level is 0, combatLevel
	 * returns 0, and the result is null.
	 */
	private static Long combatLevelDelta(HiscoreResult hiscores, PlayerHiscoreHistory.Comparison comparison)
	{
		if (hiscores == null || comparison == null || !comparison.hasBaseline())
		{
			return null;
		}

		int previousAttack = baselineLevel(hiscores, comparison, HiscoreSkill.ATTACK);
		int previousStrength = baselineLevel(hiscores, comparison, HiscoreSkill.STRENGTH);
		int previousDefence = baselineLevel(hiscores, comparison, HiscoreSkill.DEFENCE);
		int previousHitpoints = baselineLevel(hiscores, comparison, HiscoreSkill.HITPOINTS);
		int previousPrayer = baselineLevel(hiscores, comparison, HiscoreSkill.PRAYER);
		int previousRanged = baselineLevel(hiscores, comparison, HiscoreSkill.RANGED);
		int previousMagic = baselineLevel(hiscores, comparison, HiscoreSkill.MAGIC);
		int previousCombat = combatLevel(previousAttack, previousStrength, previousDefence,
			previousHitpoints, previousPrayer, previousRanged, previousMagic);
		int currentCombat = combatLevelFrom(hiscores);
		return previousCombat == 0 || currentCombat == 0 ? null : (long) currentCombat - previousCombat;
	}

	private static int baselineLevel(HiscoreResult hiscores, PlayerHiscoreHistory.Comparison comparison,
		HiscoreSkill skillName)
	{
		Long delta = comparison.levelDelta(skillName);
		return delta == null ? 0 : level(hiscores, skillName) - delta.intValue();
	}

	/**
	 * Always writes the heading. Bosses are laid out three per row, with icon, name and count
	 * cells separated by spacer cells. Counts are right-aligned by padding each with non-breaking
	 * spaces up to the widest visible "count (delta)" text: with "1,234 (+5)" at 10 characters, a
	 * plain "7" gets 9 spaces.
	 */
	private static void appendBossKills(StringBuilder html, HiscoreResult hiscores,
		PlayerHiscoreHistory.Comparison comparison)
	{
		List<BossKill> kills = bossKills(hiscores);
		html.append("<h2>Boss kills</h2>");
		if (kills.isEmpty())
		{
			html.append("<p>No boss kills listed in public hiscores.</p>");
			return;
		}

		int columns = 3;
		int rows = (kills.size() + columns - 1) / columns;
		int countWidth = 0;
		for (BossKill boss : kills)
		{
			Long delta = comparison == null ? null : comparison.levelDelta(boss.skill);
			// Matches the visible text that deltaMarkup produces, leading space included, so the
			// width counts what is actually shown.
			String text = delta == null || delta == 0 ? "" : " (" + (delta > 0 ? "+" : "") + number(delta) + ")";
			countWidth = Math.max(countWidth, number(boss.kills).length() + text.length());
		}

		html.append("<table>");
		for (int row = 0; row < rows; row++)
		{
			html.append("<tr>");
			for (int column = 0; column < columns; column++)
			{
				int index = row * columns + column;
				if (index >= kills.size())
				{
					// A missing boss still fills its three cells so the columns stay aligned.
					html.append("<td></td><td></td><td></td>");
				}
				else
				{
					BossKill boss = kills.get(index);
					Long delta = comparison == null ? null : comparison.levelDelta(boss.skill);
					String countText = number(boss.kills);
					String deltaText = delta == null || delta == 0 ? "" : " (" + (delta > 0 ? "+" : "") + number(delta) + ")";
					int spaces = countWidth - countText.length() - deltaText.length();
					html.append("<td valign=\"middle\"><img src=\"").append(bossIcon(boss.skill))
						.append("\" width=\"22\" height=\"22\"></td>")
						.append("<td valign=\"middle\">").append(escape(boss.skill.getName())).append("&nbsp;</td>")
						.append("<td valign=\"middle\" align=\"right\">");
					for (int space = 0; space < spaces; space++)
					{
						html.append("&nbsp;");
					}
					html.append("<font color=\"#E4D8BC\">").append(countText).append("</font>")
						.append(deltaMarkup(delta))
						.append("</td>");
				}

				if (column < columns - 1)
				{
					html.append("<td>&nbsp;&nbsp;&nbsp;</td>");
				}
			}
			html.append("</tr>");
		}
		html.append("</table>");
	}

	/**
	 * Uses the comparison's range when there is a comparison, else the selected one, and falls
	 * back to the last-visit label. With a baseline it gives e.g. "label · max 3D since <time>",
	 * with "(no change recorded)" when every delta is zero or missing; without one it appends a
	 * hint that depends on whether the range is the last visit.
	 */
	private static String comparisonLabel(PlayerHiscoreHistory.Comparison comparison,
		PlayerHiscoreHistory.Range selectedRange)
	{
		PlayerHiscoreHistory.Range range = comparison == null ? selectedRange : comparison.range;
		String label = range == null ? PlayerHiscoreHistory.Range.LAST_VISIT.label : range.label;
		if (comparison != null && comparison.hasBaseline())
		{
			String value = label;
			if (comparison.maximumAvailable)
			{
				value += " · max " + compactDuration(comparison.availableDuration);
			}
			value += " since " + FETCHED_AT.format(Instant.ofEpochMilli(comparison.fromTime));
			return hasChanges(comparison) ? value : value + " (no change recorded)";
		}
		return label + (range != null && range.isLastVisit()
			? " (needs a second fetch; tracking will collect it)"
			: " (waiting for history)");
	}

	/**
	 * Rounds at each step: 5,400,000 ms is 90 minutes, which becomes round(1.5) = 2 hours, "2H";
	 * 20 days becomes round(20 / 7) = 3 weeks, "3W". Anything under a minute shows "1m" because of
	 * the max.
	 */
	private static String compactDuration(long millis)
	{
		long totalMinutes = Math.max(1, Math.round(millis / 60000.0));
		if (totalMinutes < 60)
		{
			return totalMinutes + "m";
		}
		long totalHours = Math.round(totalMinutes / 60.0);
		if (totalHours < 24)
		{
			return totalHours + "H";
		}
		long totalDays = Math.round(totalHours / 24.0);
		if (totalDays < 14)
		{
			return totalDays + "D";
		}
		return Math.round(totalDays / 7.0) + "W";
	}

	/**
	 * True as soon as any level or XP delta is non-null and non-zero.
	 */
	private static boolean hasChanges(PlayerHiscoreHistory.Comparison comparison)
	{
		for (Long value : comparison.levelDeltas.values())
		{
			if (value != null && value != 0)
			{
				return true;
			}
		}
		for (Long value : comparison.experienceDeltas.values())
		{
			if (value != null && value != 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Null or zero yields an empty string; otherwise a leading space and the signed change in
	 * parentheses, green when positive and red when negative.
	 */
	private static String deltaMarkup(Long delta)
	{
		if (delta == null || delta == 0)
		{
			return "";
		}
		String color = delta > 0 ? "#55D16C" : "#FF7070";
		return " <font color=\"" + color + "\">(" + (delta > 0 ? "+" : "") + number(delta) + ")</font>";
	}
	/**
	 * One visible equipment row: display slot name, worn item name, image key, single-item GE and
	 * HA prices clamped at 0, and the bonuses of the canonical item.
	 */
	public static final class EquipmentItem
	{
		public final String slot, name, icon;
		public final long gePrice, haPrice;
		public final EquipmentBonuses bonuses;

		private EquipmentItem(String slot, String name, long gePrice, long haPrice, String icon,
			EquipmentBonuses bonuses)
		{
			this.slot = slot;
			this.name = name;
			this.gePrice = gePrice;
			this.haPrice = haPrice;
			this.icon = icon;
			this.bonuses = bonuses;
		}
	}

	/**
	 * Immutable set of equipment bonuses; ZERO is the shared value for items without stats and the
	 * starting point of the Snapshot's total, and plus always returns a new instance.
	 */
	public static final class EquipmentBonuses
	{
		private static final EquipmentBonuses ZERO = new EquipmentBonuses(
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

		public final int attackStab;
		public final int attackSlash;
		public final int attackCrush;
		public final int attackMagic;
		public final int attackRange;
		public final int defenceStab;
		public final int defenceSlash;
		public final int defenceCrush;
		public final int defenceMagic;
		public final int defenceRange;
		public final int strength;
		public final int rangedStrength;
		public final double magicDamage;
		public final int prayer;

		private EquipmentBonuses(int attackStab, int attackSlash, int attackCrush,
			int attackMagic, int attackRange, int defenceStab, int defenceSlash,
			int defenceCrush, int defenceMagic, int defenceRange, int strength,
			int rangedStrength, double magicDamage, int prayer)
		{
			this.attackStab = attackStab;
			this.attackSlash = attackSlash;
			this.attackCrush = attackCrush;
			this.attackMagic = attackMagic;
			this.attackRange = attackRange;
			this.defenceStab = defenceStab;
			this.defenceSlash = defenceSlash;
			this.defenceCrush = defenceCrush;
			this.defenceMagic = defenceMagic;
			this.defenceRange = defenceRange;
			this.strength = strength;
			this.rangedStrength = rangedStrength;
			this.magicDamage = magicDamage;
			this.prayer = prayer;
		}

		/**
		 * Arguments follow the constructor's positional order, so swapping two getters here would
		 * silently move a bonus into another field.
		 */
		private static EquipmentBonuses from(ItemEquipmentStats stats)
		{
			return new EquipmentBonuses(
				stats.getAstab(), stats.getAslash(), stats.getAcrush(), stats.getAmagic(),
				stats.getArange(), stats.getDstab(), stats.getDslash(), stats.getDcrush(),
				stats.getDmagic(), stats.getDrange(), stats.getStr(), stats.getRstr(),
				stats.getMdmg(), stats.getPrayer());
		}

		private EquipmentBonuses plus(EquipmentBonuses other)
		{
			return new EquipmentBonuses(
				attackStab + other.attackStab, attackSlash + other.attackSlash,
				attackCrush + other.attackCrush, attackMagic + other.attackMagic,
				attackRange + other.attackRange, defenceStab + other.defenceStab,
				defenceSlash + other.defenceSlash, defenceCrush + other.defenceCrush,
				defenceMagic + other.defenceMagic, defenceRange + other.defenceRange,
				strength + other.strength, rangedStrength + other.rangedStrength,
				magicDamage + other.magicDamage, prayer + other.prayer);
		}
	}

	/**
	 * Equipment is copied into an unmodifiable list, and GE, HA and bonus totals are computed once
	 * here. The image map is stored as passed, not copied, so icons later added by
	 * addProgressImages and appendSkillCell land in this same map.
	 */
	public static final class Snapshot
	{
		public final String name;
		public final int combatLevel, healthRatio, healthScale;
		public final List<EquipmentItem> equipment;
		public final long geTotal, haTotal;
		public final EquipmentBonuses totalBonuses;
		public final Map<String, BufferedImage> images;
		public final boolean publicSearchOnly;

		private Snapshot(String name, int combatLevel, int healthRatio, int healthScale,
			List<EquipmentItem> equipment, Map<String, BufferedImage> images, boolean publicSearchOnly)
		{
			this.name = name;
			this.combatLevel = combatLevel;
			this.healthRatio = healthRatio;
			this.healthScale = healthScale;
			this.equipment = Collections.unmodifiableList(new ArrayList<>(equipment));
			this.geTotal = equipment.stream().mapToLong(i -> i.gePrice).sum();
			this.haTotal = equipment.stream().mapToLong(i -> i.haPrice).sum();
			EquipmentBonuses totals = EquipmentBonuses.ZERO;
			for (EquipmentItem item : equipment)
			{
				totals = totals.plus(item.bonuses);
			}
			this.totalBonuses = totals;
			this.images = images;
			this.publicSearchOnly = publicSearchOnly;
		}
	}


	/**
	 * Public access to the same sorted boss list used for rendering.
	 */
	public List<BossKill> getBossKills(HiscoreResult hiscores)
	{
		return bossKills(hiscores);
	}

	/**
	 * Scans every HiscoreSkill of BOSS type and keeps those with a kill count above 0; missing
	 * hiscores give an empty list.
	 */
	private static List<BossKill> bossKills(HiscoreResult hiscores)
	{
		if (hiscores == null)
		{
			return Collections.emptyList();
		}

		List<BossKill> kills = new ArrayList<>();
		for (HiscoreSkill skillName : HiscoreSkill.values())
		{
			if (skillName.getType() != HiscoreSkillType.BOSS)
			{
				continue;
			}

			net.runelite.client.hiscore.Skill skill = hiscores.getSkill(skillName);
			if (skill != null && skill.getLevel() > 0)
			{
				kills.add(new BossKill(skillName, skill.getLevel()));
			}
		}

		// reversed() applies only to the count comparator, so counts run highest first while ties
		// are ordered by name ascending, ignoring case.
		kills.sort(Comparator.comparingInt((BossKill boss) -> boss.kills).reversed()
			.thenComparing(boss -> boss.skill.getName(), String.CASE_INSENSITIVE_ORDER));
		return kills;
	}

	public static final class BossKill
	{
		public final HiscoreSkill skill;
		public final int kills;

		private BossKill(HiscoreSkill skill, int kills)
		{
			this.skill = skill;
			this.kills = kills;
		}
	}

	/**
	 * Image keys are built from the fixed base plus a folder and the lowercased enum name or the
	 * item id.
	 */
	public static String bossIcon(HiscoreSkill skill)
	{
		return LOCAL_IMAGE_BASE + "boss/" + skill.name().toLowerCase(Locale.ROOT) + ".png";
	}

	public static String itemIcon(int itemId)
	{
		return LOCAL_IMAGE_BASE + "item/" + itemId + ".png";
	}

	public static String mutedItemIcon(int itemId)
	{
		return LOCAL_IMAGE_BASE + "item-muted/" + itemId + ".png";
	}

	/**
	 * Builds a new ARGB copy: each pixel's alpha is cut to three quarters, and its color becomes a
	 * luminance gray shifted up by 40 and capped at 184. Example: opaque white gives alpha 191 and
	 * gray min(184, 295) = 184; opaque black gives gray 40. Null input returns null.
	 */
	public static BufferedImage grayscaleIcon(BufferedImage image)
	{
		if (image == null)
		{
			return null;
		}

		BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < image.getHeight(); y++)
		{
			for (int x = 0; x < image.getWidth(); x++)
			{
				int pixel = image.getRGB(x, y);
				int alpha = (pixel >>> 24) * 3 / 4;
				int red = (pixel >>> 16) & 0xFF;
				int green = (pixel >>> 8) & 0xFF;
				int blue = pixel & 0xFF;
				int gray = Math.min(184, 40 + (int) Math.round(red * 0.2126d + green * 0.7152d + blue * 0.0722d));
				result.setRGB(x, y, (alpha << 24) | (gray << 16) | (gray << 8) | gray);
			}
		}
		return result;
	}

	/**
	 * Key under which skillImages stores each skill icon and which skill cells and bonus rows use
	 * as img src.
	 */
	private static String skillIcon(HiscoreSkill skill)
	{
		return LOCAL_IMAGE_BASE + "skill/" + skill.name().toLowerCase(Locale.ROOT) + ".png";
	}

	/**
	 * Key that appendSkillCell overwrites with a new bar on each render.
	 */
	private static String skillProgressIcon(HiscoreSkill skill)
	{
		return LOCAL_IMAGE_BASE + "skill-progress/" + skill.name().toLowerCase(Locale.ROOT) + ".png";
	}

	/**
	 * Keys for the five attack-style icons stored by addBonusIcon.
	 */
	private static String bonusIcon(String type)
	{
		return LOCAL_IMAGE_BASE + "bonus/" + type + ".png";
	}

	private static String liveHealth(Snapshot snapshot, int realHitpointsLevel)
	{
		if (snapshot.healthRatio < 0 || snapshot.healthScale <= 0)
		{
			return "Unavailable";
		}

		if (realHitpointsLevel <= 0)
		{
			return number(snapshot.healthRatio) + " / " + number(snapshot.healthScale) + " health-bar ratio";
		}

		long estimated = Math.round(realHitpointsLevel * (double) snapshot.healthRatio / snapshot.healthScale);
		estimated = Math.max(0, Math.min(realHitpointsLevel, estimated));
		return "~" + number(estimated) + " / " + number(realHitpointsLevel) + " HP (health-bar estimate)";
	}

	/**
	 * Falls back to the enum name when the index has no entry in SLOT_NAMES.
	 */
	private static String slotName(KitType slot)
	{
		int slotIndex = slot.getIndex();
		return slotIndex >= 0 && slotIndex < SLOT_NAMES.length ? SLOT_NAMES[slotIndex] : slot.name();
	}

	/**
	 * Zero or negative prices show as a dash rather than "0 gp".
	 */
	private static String price(long value)
	{
		return value <= 0 ? "—" : number(value) + " gp";
	}

	/**
	 * US grouping, so 1234567 becomes "1,234,567" and negatives keep their minus sign.
	 */
	private static String number(long value)
	{
		return NumberFormat.getIntegerInstance(Locale.US).format(value);
	}

	/**
	 * "&" is replaced first so the entities produced by the later replacements are not escaped a
	 * second time; null becomes "".
	 */
	private static String escape(String value)
	{
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;")
			.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
