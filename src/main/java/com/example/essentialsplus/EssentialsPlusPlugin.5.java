package com.example.essentialsplus;
import com.example.essentialsplus.data.Snapshot;
import com.example.essentialsplus.loot.gear.Monster;
import com.example.essentialsplus.loot.gear.MonsterService;
import com.example.essentialsplus.player.NpcHoverStatsOverlay;
import com.example.essentialsplus.player.PlayerEquipmentFeature;
import com.example.essentialsplus.player.PlayerHiscoreHistory;
import com.example.essentialsplus.player.PlayerHoverStatsOverlay;
import com.example.essentialsplus.player.PlayerProgressData;
import com.example.essentialsplus.ui.TimeFilter;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.game.SpriteManager;
import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import net.runelite.client.hiscore.HiscoreSkillType;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.util.Text;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
    name = "Essentials Plus",
    description =
        "Modern plugin suite and overview for wealth, net worth, bank, GE limits, and more",
    tags = {
      "essentials",
      "plus",
      "wiki",
      "wealth",
      "net worth",
      "bank",
      "gp",
      "graph",
      "coffer",
      "value",
      "history",
      "analysis"
    })
public class EssentialsPlusPlugin extends Plugin {
  private static final Logger log = LoggerFactory.getLogger(EssentialsPlusPlugin.class);
  // ThreadLocal because NumberFormat is not thread-safe and formatting may happen off the client
  // thread.
  private static final ThreadLocal<NumberFormat> PLAYER_HOVER_NUMBER_FORMAT;

  @Inject private ItemManager itemManager;
  @Inject private PlayerEquipmentFeature playerEquipmentFeature;
  @Inject private PlayerHiscoreHistory playerHiscoreHistory;
  @Inject private SkillIconManager skillIconManager;
  @Inject private SpriteManager spriteManager;

  private MonsterService monsterService;

  private volatile ExecutorService wikiExecutor;

  // Access-ordered and synchronized because the background lookup task and the overlay both touch
  // these maps.
  private final Map<String, PlayerProfileView> playerProfileViews =
      Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true));
  // Access order plus removeEldestEntry keeps at most 64 players, dropping the least recently
  // used; e.g. hovering a 65th distinct player evicts the one untouched longest.
  private final Map<String, PlayerHoverStatsData> playerHoverStats =
      Collections.synchronizedMap(
          new LinkedHashMap<String, PlayerHoverStatsData>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, PlayerHoverStatsData> eldest) {
              return size() > 64;
            }
          });
  // Keys with a lookup in flight. add returning false is what stops duplicate lookups for the same
  // player.
  private final Set<String> pendingPlayerHoverHiscores =
      Collections.synchronizedSet(new HashSet<>());
  private TimeFilter timeFilter;

  private static final class PlayerHoverStatsData {
    final HiscoreResult hiscores;
    final long fetchedAt;
    final PlayerHiscoreHistory.Comparison sinceLast;
    final PlayerHiscoreHistory.Comparison daily;
    final PlayerHiscoreHistory.Comparison weekly;
    /**
     * Time of the most recent lookup attempt, successful or not; 0 means none yet. Drives the
     * one-minute retry throttle separately from fetchedAt.
     */
    final long lastAttemptAt;

    PlayerHoverStatsData(
        HiscoreResult hiscores,
        long fetchedAt,
        PlayerHiscoreHistory.Comparison sinceLast,
        PlayerHiscoreHistory.Comparison daily,
        PlayerHiscoreHistory.Comparison weekly,
        long lastAttemptAt) {
      this.hiscores = hiscores;
      this.fetchedAt = fetchedAt;
      this.sinceLast = sinceLast;
      this.daily = daily;
      this.weekly = weekly;
      this.lastAttemptAt = lastAttemptAt;
    }
  }

  // Falls back to the untransformed composition when there is no transformed one. A combat level
  // of 0 or less means a name-only tooltip.
  private List<NpcHoverStatsOverlay.Line> npcHoverStatsLines(NPC npc) {
    if (npc == null) return Collections.emptyList();
    String name = npc.getName() == null ? "NPC" : Text.removeTags(npc.getName()).trim();
    if (name.isEmpty()) name = "NPC";
    NPCComposition composition = npc.getTransformedComposition();
    if (composition == null) composition = npc.getComposition();
    List<NpcHoverStatsOverlay.Line> lines = new ArrayList<>();
    int combatLevel = npc.getCombatLevel();
    if (combatLevel <= 0) {
      // Non-combat NPCs get name plus an optional "Shop" tag; no stat block
      lines.add(new NpcHoverStatsOverlay.Line(name, NpcHoverStatsOverlay.Tone.ACCENT));
      if (isShopNpc(name, composition)) {
        lines.add(new NpcHoverStatsOverlay.Line("Shop", NpcHoverStatsOverlay.Tone.MUTED));
      }
      return lines;
    }

    lines.add(
        new NpcHoverStatsOverlay.Line(name + "   ", NpcHoverStatsOverlay.Tone.ACCENT)
            .appendIcon(HOVER_COMBAT_ICON, "CB ")
            .append(Integer.toString(combatLevel), NpcHoverStatsOverlay.Tone.ACCENT));

    MonsterService service = monsterService;
    if (service == null) {
      lines.add(new NpcHoverStatsOverlay.Line("Stats unavailable", NpcHoverStatsOverlay.Tone.MUTED));
      return lines;
    }

    // Null means the stats are either still loading or were not found; isLoading tells the two
    // apart for the message.
    Monster monster = service.get(npc.getId(), combatLevel);
    if (monster == null) {
      lines.add(
          new NpcHoverStatsOverlay.Line(
              service.isLoading(npc.getId()) ? "Loading stats…" : "Stats unavailable",
              NpcHoverStatsOverlay.Tone.MUTED));
      return lines;
    }

    // The HP/Def line is skipped when both are 0, but the defence-bonus lines below always show.
    if (monster.hitpoints > 0 || monster.defenceLevel > 0) {
      lines.add(
          new NpcHoverStatsOverlay.Line()
              .appendIcon(skillIconManager.getSkillImage(Skill.HITPOINTS, true), "HP ")
              .append(monster.hitpoints + "   ", NpcHoverStatsOverlay.Tone.TEXT)
              .appendIcon(skillIconManager.getSkillImage(Skill.DEFENCE, true), "Def ")
              .append(Integer.toString(monster.defenceLevel), NpcHoverStatsOverlay.Tone.TEXT));
    }
    lines.add(
        new NpcHoverStatsOverlay.Line("Def ", NpcHoverStatsOverlay.Tone.MUTED)
            .appendIcon(spriteManager.getSprite(240, 0), "Stab ")
            .append(formatNpcBonus(monster.dstab) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(spriteManager.getSprite(238, 0), "Slash ")
            .append(formatNpcBonus(monster.dslash) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(spriteManager.getSprite(246, 0), "Crush ")
            .append(formatNpcBonus(monster.dcrush), NpcHoverStatsOverlay.Tone.TEXT));
    lines.add(
        new NpcHoverStatsOverlay.Line("Def ", NpcHoverStatsOverlay.Tone.MUTED)
            .appendIcon(skillIconManager.getSkillImage(Skill.MAGIC, true), "Mage ")
            .append(formatNpcBonus(monster.dmagic) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(itemManager.getImage(806), "Light ")
            .append(formatNpcBonus(monster.dlight) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(itemManager.getImage(882), "Standard ")
            .append(formatNpcBonus(monster.dstandard) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(itemManager.getImage(877), "Heavy ")
            .append(formatNpcBonus(monster.dheavy), NpcHoverStatsOverlay.Tone.TEXT));

    String attacks = joinNpcData(monster.attackStyles);
    String maxHits = joinNpcData(monster.maxHits);
    // The attack line appears when any of styles, max hits or speed is present. If there are no
    // non-blank styles it shows "—" as a placeholder.
    if (!attacks.isEmpty() || !maxHits.isEmpty() || monster.attackSpeed > 0) {
      NpcHoverStatsOverlay.Line attackLine =
          new NpcHoverStatsOverlay.Line("Atk ", NpcHoverStatsOverlay.Tone.MUTED);
      boolean firstStyle = true;
      if (monster.attackStyles != null) {
        for (String style : monster.attackStyles) {
          if (style == null || style.trim().isEmpty()) continue;
          if (!firstStyle) attackLine.append(" / ", NpcHoverStatsOverlay.Tone.MUTED);
          attackLine.appendIcon(npcAttackStyleIcon(style), style);
          firstStyle = false;
        }
      }
      if (firstStyle) attackLine.append("—", NpcHoverStatsOverlay.Tone.MUTED);
      if (!maxHits.isEmpty()) attackLine.append("  Max " + maxHits, NpcHoverStatsOverlay.Tone.TEXT);
      if (monster.attackSpeed > 0)
        attackLine.append("  " + monster.attackSpeed + "t", NpcHoverStatsOverlay.Tone.MUTED);
      lines.add(attackLine);
    }

    return lines;
  }

  // Matching is case-insensitive after trimming; unknown styles return null, so no icon is shown.
  private BufferedImage npcAttackStyleIcon(String style) {
    switch (style.trim().toLowerCase(Locale.ROOT)) {
      case "melee":
        return skillIconManager.getSkillImage(Skill.ATTACK, true);
      case "stab":
      case "melee (stab)":
        return spriteManager.getSprite(240, 0);
      case "slash":
      case "melee (slash)":
        return spriteManager.getSprite(238, 0);
      case "crush":
      case "melee (crush)":
        return spriteManager.getSprite(246, 0);
      case "range":
      case "ranged":
        return skillIconManager.getSkillImage(Skill.RANGED, true);
      case "mage":
      case "magic":
        return skillIconManager.getSkillImage(Skill.MAGIC, true);
      default:
        return null;
    }
  }

  // A name containing "shop" or "merchant" is enough. Otherwise any action containing "trade" or
  // "shop", or exactly "buy" or "sell", counts.
  private static boolean isShopNpc(String name, NPCComposition composition) {
    String normalizedName = name.toLowerCase(Locale.ROOT);
    if (normalizedName.contains("shop") || normalizedName.contains("merchant")) return true;
    if (composition == null || composition.getActions() == null) return false;
    for (String action : composition.getActions()) {
      if (action == null) continue;
      String normalizedAction = action.toLowerCase(Locale.ROOT);
      if (normalizedAction.contains("trade")
          || normalizedAction.contains("shop")
          || normalizedAction.equals("buy")
          || normalizedAction.equals("sell")) {
        return true;
      }
    }
    return false;
  }

  private static String joinNpcData(List<String> values) {
    if (values == null || values.isEmpty()) return "";
    return String.join(" / ", values);
  }

  // Positive bonuses get an explicit plus sign; zero and negatives print as is, e.g. 5 becomes
  // "+5", 0 stays "0" and -3 stays "-3".
  private static String formatNpcBonus(int bonus) {
    return bonus > 0 ? "+" + bonus : Integer.toString(bonus);
  }

  // Returns an empty list when the player has no usable name. Missing values render as "—" rather
  // than hiding the header, so the layout stays stable while loading.
  private List<PlayerHoverStatsOverlay.Line> playerHoverStatsLines(Player player) {
    String name =
        player == null || player.getName() == null
            ? null
            : Text.removeTags(player.getName()).trim();
    String key = playerHistoryKey(name);
    if (key.isEmpty()) return Collections.emptyList();

    PlayerHoverStatsData data = playerHoverStats.get(key);
    PlayerProfileView profile = playerProfileViews.get(key);
    HiscoreResult hiscores = data == null ? null : data.hiscores;
    // Same precedence as in fetchPlayerHoverStats: profile hiscores are used when the hover cache
    // has none or the profile fetch is newer.
    if (profile != null
        && profile.hiscores != null
        && (hiscores == null || profile.fetchedAt > data.fetchedAt)) {
      hiscores = profile.hiscores;
    }
    List<PlayerHoverStatsOverlay.Line> lines = new ArrayList<>();
    int hpLevel = hiscoreLevel(hiscores, HiscoreSkill.HITPOINTS);
    PlayerHoverStatsOverlay.Line header =
        new PlayerHoverStatsOverlay.Line()
            .appendIcon(HOVER_COMBAT_ICON, "CB ")
            .append(Integer.toString(player.getCombatLevel()), PlayerHoverStatsOverlay.Tone.ACCENT)
            .append("   ", PlayerHoverStatsOverlay.Tone.MUTED)
            .appendIcon(skillIconManager.getSkillImage(Skill.HITPOINTS, true), "HP ")
            .append(
                hpLevel < 0 ? "—" : Integer.toString(hpLevel), PlayerHoverStatsOverlay.Tone.TEXT)
            .append("   ", PlayerHoverStatsOverlay.Tone.MUTED)
            .appendIcon(HOVER_TOTAL_ICON, "Total ")
            .append(formatPlayerTotalLevel(hiscores), PlayerHoverStatsOverlay.Tone.TEXT);
    lines.add(header);

    if (hiscores == null) {
      lines.add(
          new PlayerHoverStatsOverlay.Line()
              .append(
                  pendingPlayerHoverHiscores.contains(key) ? "Loading stats…" : "Stats unavailable",
                  PlayerHoverStatsOverlay.Tone.MUTED));
    } else {
      // Without a baseline for the last visit, the fetch time and the delta line are both left
      // out, even if daily or weekly comparisons exist.
      boolean hasHistory = data != null && data.sinceLast != null && data.sinceLast.hasBaseline();
      long totalXp = totalPlayerExperience(hiscores);
      PlayerHoverStatsOverlay.Line xpLine =
          new PlayerHoverStatsOverlay.Line()
              .append("XP ", PlayerHoverStatsOverlay.Tone.MUTED)
              .append(
                  totalXp < 0 ? "—" : formatPlayerNumber(totalXp), PlayerHoverStatsOverlay.Tone.TEXT);
      if (hasHistory && data.fetchedAt > 0) {
        xpLine.append(
            "  @ "
                + PLAYER_HOVER_FETCHED_AT.format(Instant.ofEpochMilli(data.fetchedAt)),
            PlayerHoverStatsOverlay.Tone.MUTED);
      }
      lines.add(xpLine);

      if (hasHistory) {
        PlayerHoverStatsOverlay.Line xpChanges =
            new PlayerHoverStatsOverlay.Line().append("XP ", PlayerHoverStatsOverlay.Tone.MUTED);
        appendPlayerXpDelta(xpChanges, "last ", data.sinceLast);
        xpChanges.append("   ", PlayerHoverStatsOverlay.Tone.MUTED);
        appendPlayerXpDelta(xpChanges, "24h ", data.daily);
        xpChanges.append("   ", PlayerHoverStatsOverlay.Tone.MUTED);
        appendPlayerXpDelta(xpChanges, "7d ", data.weekly);
        lines.add(xpChanges);
      }
    }

    // Show refresh hint only if already loaded
    if (pendingPlayerHoverHiscores.contains(key) && hiscores != null) {
      lines.add(new PlayerHoverStatsOverlay.Line().append("Refreshing…", PlayerHoverStatsOverlay.Tone.MUTED));
    }
    return lines;
  }

  private void fetchPlayerHoverStats(Player player) {
    String name =
        player == null || player.getName() == null
            ? null
            : Text.removeTags(player.getName()).trim();
    String key = playerHistoryKey(name);
    if (key.isEmpty()) return;
    long now = System.currentTimeMillis();
    PlayerHoverStatsData data = playerHoverStats.get(key);
    PlayerProfileView profile = playerProfileViews.get(key);
    // A newer hiscore result from the profile view wins over the hover cache. It is rebuilt with
    // record false so the history is not written twice, and the previous lastAttemptAt is carried
    // over so retry throttling survives.
    if (profile != null
        && profile.hiscores != null
        && (data == null || profile.fetchedAt > data.fetchedAt)) {
      data =
          buildPlayerHoverStats(
              name,
              profile.hiscores,
              profile.fetchedAt,
              data == null ? 0L : data.lastAttemptAt,
              false);
    } else if (data != null) {
      // Re-insert an unchanged copy of the cached entry
      data = new PlayerHoverStatsData(data.hiscores, data.fetchedAt, data.sinceLast, data.daily, data.weekly, data.lastAttemptAt);
    } else {
      data = new PlayerHoverStatsData(null, 0L, null, null, null, 0L);
    }
    // Writing even an unchanged or empty entry counts as an access in the access-ordered map, so a
    // hovered player moves to the newest end and is not evicted by the 64-entry limit.
    playerHoverStats.put(key, data);
    ExecutorService background = wikiExecutor;
    // Refresh after 5 minutes; retry a failed attempt after 1 minute
    if ((data.hiscores != null && now - data.fetchedAt < 300000L)
        || (data.lastAttemptAt > 0
            && now - data.lastAttemptAt < 60000L)
        || playerEquipmentFeature == null
        || background == null
        || !pendingPlayerHoverHiscores.add(key)) return;
    // The task captures this snapshot rather than rereading the map, so failure paths restore the
    // values from when the lookup started, plus a new attempt time.
    final PlayerHoverStatsData lastKnown = data;
    final String displayName = name;
    // Stamping lastAttemptAt with now before the task runs throttles further hovers for a minute
    // even if the lookup never completes. The cached hiscores are kept so the overlay still shows
    // the last known values while refreshing.
    playerHoverStats.put(
        key,
        new PlayerHoverStatsData(
            lastKnown.hiscores,
            lastKnown.fetchedAt,
            lastKnown.sinceLast,
            lastKnown.daily,
            lastKnown.weekly,
            now));
    try {
      background.execute(
          () -> {
            try {
              HiscoreResult hiscores = playerEquipmentFeature.lookupHiscores(displayName);
              if (hiscores != null) {
                long fetchedAt = System.currentTimeMillis();
                // record is true only for results fetched here, so each live lookup is added to
                // history once before the comparisons are computed.
                PlayerHoverStatsData fetched =
                    buildPlayerHoverStats(displayName, hiscores, fetchedAt, fetchedAt, true);
                playerHoverStats.put(key, fetched);
              } else {
                // Lookup failed; mark attempt time for retry throttling
                playerHoverStats.put(key,
                    new PlayerHoverStatsData(
                        lastKnown.hiscores,
                        lastKnown.fetchedAt,
                        lastKnown.sinceLast,
                        lastKnown.daily,
                        lastKnown.weekly,
                        System.currentTimeMillis()));
              }
            } catch (Exception ex) {
              // Exception; mark attempt time for retry throttling
              playerHoverStats.put(key,
                  new PlayerHoverStatsData(
                      lastKnown.hiscores,
                      lastKnown.fetchedAt,
                      lastKnown.sinceLast,
                      lastKnown.daily,
                      lastKnown.weekly,
                      System.currentTimeMillis()));
              log.debug("hover hiscores lookup for {} failed: {}", displayName, ex.getMessage());
            } finally {
              // Cleared in finally so success, a null result and an exception all release the key
              // for later refreshes.
              pendingPlayerHoverHiscores.remove(key);
            }
          });
    } catch (RejectedExecutionException ex) {
      // If the executor refuses the task the finally block never runs, so the pending mark is
      // cleared here; otherwise the key would stay pending and never be fetched again.
      // lastAttemptAt was already stamped, so the next try waits a minute.
      pendingPlayerHoverHiscores.remove(key);
    }
  }

  // Comparisons for last visit, 24h and 7d are all measured at fetchedAt. With no time filter the
  // session start is 0.
  private PlayerHoverStatsData buildPlayerHoverStats(
      String name, HiscoreResult hiscores, long fetchedAt, long lastAttemptAt, boolean record) {
    if (record) {
      playerHiscoreHistory.record(
          name, hiscores, fetchedAt, PlayerHiscoreHistory.Range.LAST_VISIT);
    }
    long sessionStart = timeFilter == null ? 0L : timeFilter.getSessionStart();
    PlayerHiscoreHistory.Comparison sinceLast =
        playerHiscoreHistory.comparison(
            name, PlayerHiscoreHistory.Range.LAST_VISIT, fetchedAt, sessionStart);
    PlayerHiscoreHistory.Comparison daily =
        playerHiscoreHistory.comparison(name, PlayerHiscoreHistory.Range.DAILY, fetchedAt, sessionStart);
    PlayerHiscoreHistory.Comparison weekly =
        playerHiscoreHistory.comparison(name, PlayerHiscoreHistory.Range.WEEKLY, fetchedAt, sessionStart);
    return new PlayerHoverStatsData(hiscores, fetchedAt, sinceLast, daily, weekly, lastAttemptAt);
  }

  private static void appendPlayerXpDelta(
      PlayerHoverStatsOverlay.Line line,
      String label,
      PlayerHiscoreHistory.Comparison comparison) {
    Long delta =
        comparison == null || !comparison.hasBaseline()
            ? null
            : comparison.experienceDelta(HiscoreSkill.OVERALL);
    line.append(label, PlayerHoverStatsOverlay.Tone.MUTED);
    line.append(
        delta == null ? "—" : signedCompactPlayerNumber(delta),
        playerDeltaTone(delta));
  }

  // Returns -1 for missing hiscores, a missing skill or a negative (unranked) level.
  private static int hiscoreLevel(HiscoreResult hiscores, HiscoreSkill skill) {
    if (hiscores == null) return -1;
    net.runelite.client.hiscore.Skill value = hiscores.getSkill(skill);
    return value == null || value.getLevel() < 0 ? -1 : value.getLevel();
  }

  // Prefers the overall level. Otherwise it sums the positive levels of real skills, so an
  // unranked total still shows a value when individual skills are known.
  private static String formatPlayerTotalLevel(HiscoreResult hiscores) {
    int level = hiscoreLevel(hiscores, HiscoreSkill.OVERALL);
    if (level >= 0) return Integer.toString(level);
    if (hiscores == null) return "—";
    int total = 0;
    for (Map.Entry<HiscoreSkill, net.runelite.client.hiscore.Skill> entry :
        hiscores.getSkills().entrySet()) {
      if (entry.getKey().getType() == HiscoreSkillType.SKILL && entry.getValue().getLevel() > 0) {
        total += entry.getValue().getLevel();
      }
    }
    return total > 0 ? Integer.toString(total) : "—";
  }

  // Callers must pass non-null hiscores. Falls back to summing non-negative skill XP and returns
  // -1 only when no skill has any.
  private static long totalPlayerExperience(HiscoreResult hiscores) {
    net.runelite.client.hiscore.Skill overall = hiscores.getSkill(HiscoreSkill.OVERALL);
    if (overall != null && overall.getExperience() >= 0) return overall.getExperience();
    long total = 0L;
    boolean found = false;
    for (Map.Entry<HiscoreSkill, net.runelite.client.hiscore.Skill> entry :
        hiscores.getSkills().entrySet()) {
      if (entry.getKey().getType() == HiscoreSkillType.SKILL && entry.getValue().getExperience() >= 0) {
        total += entry.getValue().getExperience();
        found = true;
      }
    }
    return found ? total : -1L;
  }

  private static String formatPlayerNumber(long value) {
    return PLAYER_HOVER_NUMBER_FORMAT.get().format(value);
  }

  // Values of 1,000,000 or more use M and values of 1,000 or more use k, going by the absolute
  // value, so negative deltas keep their sign; e.g. -2,500 becomes compact "k".
  private static String compactPlayerNumber(long value) {
    long absolute = Math.abs(value);
    if (absolute >= 1_000_000L) return compactPlayerDecimal(value, 1_000_000, "M");
    if (absolute >= 1_000L) return compactPlayerDecimal(value, 1_000, "k");
    return formatPlayerNumber(value);
  }

  private static final class PlayerProfileView {
    final PlayerEquipmentFeature.Snapshot snapshot;
    final HiscoreResult hiscores;
    final boolean failed;
    final long fetchedAt;
    final PlayerProgressData progress;

    PlayerProfileView(
        PlayerEquipmentFeature.Snapshot snapshot,
        HiscoreResult hiscores,
        boolean failed,
        long fetchedAt,
        PlayerProgressData progress) {
      this.snapshot = snapshot;
      this.hiscores = hiscores;
      this.failed = failed;
      this.fetchedAt = fetchedAt;
      this.progress = progress;
    }
  }

  private static final BufferedImage HOVER_COMBAT_ICON;
  private static final BufferedImage HOVER_TOTAL_ICON;

  private static final DateTimeFormatter PLAYER_HOVER_FETCHED_AT;

}
