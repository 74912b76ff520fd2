/*
 * Declares the plugin's settings as a RuneLite config interface: the config manager builds an
 * implementation in which each method returns the value saved under this group and the item's
 * keyName, or the method's default body when nothing is saved. Most features have a master boolean
 * switch followed by sub-options whose names share its prefix; each sub-option keeps its own
 * stored value whatever the master switch is set to. The position values order items in the
 * settings panel, so panel order can differ from declaration order here. Range and Units
 * annotations shape the panel's input fields. Items marked hidden are not listed in the panel but
 * still store values. One section groups the fog settings.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.helpers.TimerTextSize;

import java.awt.Color;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Keybind;
import net.runelite.client.config.Range;
import net.runelite.client.config.Units;

/**
 * The group name namespaces every key below, so each setting is saved under this group plus its
 * keyName; renaming either one leaves previously saved values unreachable, and the defaults come
 * back.
 */
@ConfigGroup(EssentialsPlusConfig.GROUP)
public interface EssentialsPlusConfig extends Config
{
	/**
	 * Interface fields are implicitly public static final, so this constant is a compile-time
	 * constant and can be used inside the annotation above.
	 */
	String GROUP = "essentialsplus";

	/**
	 * The range limits the panel input to between 10 seconds and one hour. With the 60-second
	 * default, a 7-day raw window holds at most 7 × 24 × 60 = 10080 snapshots, reached only if
	 * every snapshot lands at the minimum spacing.
	 */
	@ConfigItem(
			keyName = "snapshotSeconds",
			name = "Minimum snapshot interval",
			description = "Minimum time between stored snapshots. Unchanged values are never stored twice.",
			position = 1
	)
	@Units(Units.SECONDS)
	@Range(min = 10, max = 3600)
	default int snapshotSeconds()
	{
		return 60;
	}

	/**
	 * The " d" string is only a suffix shown in the panel; the stored value is a plain day count,
	 * so the default 7 means 7 × 24 = 168 hours of individual snapshots.
	 */
	@ConfigItem(
			keyName = "rawDays",
			name = "Keep every change (days)",
			description = "How long to retain individual snapshots before aggregating them hourly (open, close, minimum, maximum, average).",
			position = 2
	)
	@Units(" d")
	@Range(min = 1, max = 90)
	default int rawDays()
	{
		return 7;
	}

	/**
	 * The upper bound of 3650 days is ten 365-day years; at one value per hour, the 90-day default
	 * spans 90 × 24 = 2160 hourly periods.
	 */
	@ConfigItem(
			keyName = "hourlyDays",
			name = "Keep hourly values (days)",
			description = "How long to retain hourly values before aggregating them daily (open, close, minimum, maximum, average).",
			position = 3
	)
	@Units(" d")
	@Range(min = 1, max = 3650)
	default int hourlyDays()
	{
		return 90;
	}

	/**
	 * Both GE-valuation switches default to true, so a fresh profile includes offer contents and
	 * revalues offline characters until the user turns these off.
	 */
	@ConfigItem(
			keyName = "includeGe",
			name = "Include GE offers",
			description = "Include coins and items in active Grand Exchange offers.",
			position = 4
	)
	default boolean includeGe()
	{
		return true;
	}

	@ConfigItem(
			keyName = "revalueOffline",
			name = "Revalue offline characters",
			description = "Revalue offline characters hourly using current GE prices to track market changes.",
			position = 5
	)
	default boolean revalueOffline()
	{
		return true;
	}

	@ConfigItem(
			keyName = "showGeBuyLimits",
			name = "GE buy limits (4h)",
			description = "Show the four-hour buy limit, amount purchased, and remaining allowance in the Grand Exchange.",
			position = 7
	)
	default boolean showGeBuyLimits()
	{
		return true;
	}

	/**
	 * The HUD itself defaults to off. The display options that follow keep their stored values
	 * independently of this switch.
	 */
	@ConfigItem(
			keyName = "showSkillsHud",
			name = "In-game XP HUD",
			description = "Show XP gained per skill during the selected period (1H, 1D, etc.).",
			position = 8
	)
	default boolean showSkillsHud()
	{
		return false;
	}

	/**
	 * The range of 1 to 24 bounds the HUD's list length; the default 8 keeps the eight skills with
	 * the most XP gained, in the order the description gives.
	 */
	@ConfigItem(
			keyName = "skillsHudMax",
			name = "XP HUD: Maximum skills",
			description = "Maximum number of skills in the XP HUD, ordered by XP gained.",
			position = 9
	)
	@Range(min = 1, max = 24)
	default int skillsHudMax()
	{
		return 8;
	}

	/**
	 * Of the per-skill display options, only level and progress percent default to true; XP left,
	 * time to level, XP/h and the progress bar all start off.
	 */
	@ConfigItem(
			keyName = "skillsHudLevel",
			name = "XP HUD: Level",
			description = "Show the current level of each skill in the XP HUD.",
			position = 10
	)
	default boolean skillsHudLevel()
	{
		return true;
	}

	@ConfigItem(
			keyName = "skillsHudPercent",
			name = "XP HUD: Progress %",
			description = "Show progress through the current level as a percentage.",
			position = 11
	)
	default boolean skillsHudPercent()
	{
		return true;
	}

	@ConfigItem(
			keyName = "skillsHudXpLeft",
			name = "XP HUD: XP to level",
			description = "Show the XP remaining until the next level.",
			position = 12
	)
	default boolean skillsHudXpLeft()
	{
		return false;
	}

	/**
	 * This is plain division of remaining XP by the rate: for example, 50,000 XP left at 25,000 XP
	 * per hour in the selected period gives an estimate of 2 hours.
	 */
	@ConfigItem(
			keyName = "skillsHudTimeToLevel",
			name = "XP HUD: Time to level",
			description = "Estimate time to the next level using XP per hour in the selected period.",
			position = 13
	)
	default boolean skillsHudTimeToLevel()
	{
		return false;
	}

	@ConfigItem(
			keyName = "skillsHudXpHour",
			name = "XP HUD: XP/h",
			description = "Show XP per hour of active training in the selected period.",
			position = 14
	)
	default boolean skillsHudXpHour()
	{
		return false;
	}

	@ConfigItem(
			keyName = "skillsHudProgressBar",
			name = "XP HUD: Progress bar",
			description = "Show a progress bar toward the next level.",
			position = 15
	)
	default boolean skillsHudProgressBar()
	{
		return false;
	}

	@ConfigItem(
			keyName = "wikiMenuOption",
			name = "Right-click Wiki option",
			description = "Add a Wiki option to NPC, object, and item menus to open the page in game.",
			position = 20
	)
	default boolean wikiMenuOption()
	{
		return true;
	}

	@ConfigItem(
			keyName = "attackDistance",
			name = "Attack Distance",
			description = "Outline the attack range based on the active style while a bow or crossbow is equipped.",
			position = 29
	)
	default boolean attackDistance()
	{
		return false;
	}

	/**
	 * The ready value is 0 rather than 1, and the separate ready colour further down belongs to
	 * that 0 state.
	 */
	@ConfigItem(
			keyName = "attackTimer",
			name = "Attack Timer",
			description = "Show ticks until your next attack above your head (0 = attack).",
			position = 30
	)
	default boolean attackTimer()
	{
		return false;
	}

	@ConfigItem(
			keyName = "enemyAttackTimer",
			name = "Enemy Attack Timer",
			description = "Show ticks until the next attack above attacking NPCs. Attack speed is learned from their attacks (default: 4 ticks).",
			position = 31
	)
	default boolean enemyAttackTimer()
	{
		return false;
	}

	/**
	 * This switch sits at position 32, but its sub-options use positions 60 to 65. In the panel
	 * they therefore appear after the enemy attack timer options (50 to 54) and before the tree
	 * cooldown options (70 to 76), not directly under this toggle.
	 */
	@ConfigItem(
			keyName = "enemyAttackStyle",
			name = "Enemy Attack Style",
			description = "Color nearby NPC tiles by their main attack style. Out-of-combat display, range, fill, and colors are configurable.",
			position = 32
	)
	default boolean enemyAttackStyle()
	{
		return false;
	}

	@ConfigItem(
			keyName = "enemyAttackStyleOutOfCombat",
			name = "Enemy Attack Style: Out of combat",
			description = "Show nearby NPC attack styles even when they are not attacking you.",
			position = 60
	)
	default boolean enemyAttackStyleOutOfCombat()
	{
		return false;
	}

	/**
	 * The range is measured in tiles from 1 to 30. The default of 10 matches the default hide
	 * distance used by the entity hider.
	 */
	@ConfigItem(
			keyName = "enemyAttackStyleDistance",
			name = "Enemy Attack Style: Distance",
			description = "Maximum distance in tiles for attack style markers.",
			position = 61
	)
	@Range(min = 1, max = 30)
	default int enemyAttackStyleDistance()
	{
		return 10;
	}

	@ConfigItem(
			keyName = "enemyAttackStyleFill",
			name = "Enemy Attack Style: Fill tiles",
			description = "Fill each marked tile instead of drawing only its outline.",
			position = 62
	)
	default boolean enemyAttackStyleFill()
	{
		return false;
	}

	/**
	 * The single-int Color constructor reads 0xRRGGBB with alpha fixed at 255, so 0xE05050 is red
	 * 224, green 80, blue 80, fully opaque.
	 */
	@ConfigItem(
			keyName = "enemyAttackStyleMeleeColor",
			name = "Enemy Attack Style: Melee color",
			description = "Color for NPCs whose main attack style is melee.",
			position = 63
	)
	default Color enemyAttackStyleMeleeColor()
	{
		return new Color(0xE05050);
	}

	/**
	 * By the same reading, 0x6BD66B is red 107, green 214, blue 107.
	 */
	@ConfigItem(
			keyName = "enemyAttackStyleRangedColor",
			name = "Enemy Attack Style: Ranged color",
			description = "Color for NPCs whose main attack style is ranged.",
			position = 64
	)
	default Color enemyAttackStyleRangedColor()
	{
		return new Color(0x6BD66B);
	}

	/**
	 * 0x5AA9FF is red 90, green 169, blue 255, which makes magic the most strongly blue of the
	 * three style colours.
	 */
	@ConfigItem(
			keyName = "enemyAttackStyleMagicColor",
			name = "Enemy Attack Style: Magic color",
			description = "Color for NPCs whose main attack style is magic.",
			position = 65
	)
	default Color enemyAttackStyleMagicColor()
	{
		return new Color(0x5AA9FF);
	}

	/**
	 * The master switch sits at position 33. Its tooltip options follow at 34 to 37, and its
	 * charge-display options are placed separately at 80 to 89.
	 */
	@ConfigItem(
			keyName = "itemInformation",
			name = "Item information",
			description = "Shows item prices, banked quantities and charge information. Right-click for options.",
			position = 33
	)
	default boolean itemInformation()
	{
		return false;
	}

	@ConfigItem(
			keyName = "itemInformationGe",
			name = "Item info: GE price",
			description = "Show the GE price in the hover tooltip.",
			position = 34
	)
	default boolean itemInformationGe()
	{
		return true;
	}

	@ConfigItem(
			keyName = "itemInformationHa",
			name = "Item info: High alch",
			description = "Show the high alchemy value in the hover tooltip.",
			position = 35
	)
	default boolean itemInformationHa()
	{
		return true;
	}

	@ConfigItem(
			keyName = "itemInformationBanked",
			name = "Item info: Banked quantity",
			description = "Show the banked quantity in the hover tooltip.",
			position = 36
	)
	default boolean itemInformationBanked()
	{
		return true;
	}

	/**
	 * This switch covers charges on item icons, while the options at positions 80 to 84 narrow
	 * which kinds of item and which places show them. All of them default to true.
	 */
	@ConfigItem(
			keyName = "itemInformationCharges",
			name = "Item info: Item charges",
			description = "Show charges and fill levels on item icons.",
			position = 37
	)
	default boolean itemInformationCharges()
	{
		return true;
	}

	@ConfigItem(
			keyName = "treeCooldowns",
			name = "Tree Cooldowns",
			description = "Show respawn countdowns on felled trees and remaining chopping time on longer-lasting trees.",
			position = 38
	)
	default boolean treeCooldowns()
	{
		return false;
	}

	@ConfigItem(
			keyName = "blastFurnace",
			name = "Blast Furnace helper",
			description = "Highlights conveyor belt, bar dispenser, and bank chest, and shows coal in furnace, coffer time, and craftable bars from bank ores. Right-click the toggle for options.",
			position = 38
	)
	default boolean blastFurnace()
	{
		return false;
	}

	/**
	 * This is the player timer's group of display options, at positions 40 to 44. The enemy timer
	 * repeats the same set under keys prefixed "enemy" at 50 to 54, so the two timers can be
	 * styled separately.
	 */
	@ConfigItem(
			keyName = "attackTimerBar",
			name = "Attack Timer: Tick bar",
			description = "Show a bar below the number with one box per tick.",
			position = 40
	)
	default boolean attackTimerBar()
	{
		return false;
	}

	/**
	 * TimerTextSize is an enum, so the config manager saves this setting by its constant name;
	 * renaming an enum constant would stop an older saved value from resolving.
	 */
	@ConfigItem(
			keyName = "attackTimerSize",
			name = "Attack Timer: Text size",
			description = "Size of the number.",
			position = 41
	)
	default TimerTextSize attackTimerSize()
	{
		return TimerTextSize.NORMAL;
	}

	/**
	 * Color.WHITE is 0xFFFFFF; the enemy timer's number colour defaults to 0xFF7043 instead, which
	 * keeps the two timers distinguishable when both are shown.
	 */
	@ConfigItem(
			keyName = "attackTimerColor",
			name = "Attack Timer: Color",
			description = "Color of the number and bar.",
			position = 42
	)
	default Color attackTimerColor()
	{
		return Color.WHITE;
	}

	/**
	 * The same 0x66FF66 ready colour (red 102, green 255, blue 102) is the default for the player
	 * timer, the enemy timer and the tree cooldowns.
	 */
	@ConfigItem(
			keyName = "attackTimerReadyColor",
			name = "Attack Timer: Color at 0",
			description = "Color when the attack is ready (0).",
			position = 43
	)
	default Color attackTimerReadyColor()
	{
		return new Color(0x66FF66);
	}

	/**
	 * The range allows values from −100 to 200, so the number can be set below the default point
	 * as well as above it. Both attack timers default to 30, while tree cooldowns default to 50.
	 */
	@ConfigItem(
			keyName = "attackTimerOffset",
			name = "Attack Timer: Height",
			description = "Height above the head.",
			position = 44
	)
	@Range(min = -100, max = 200)
	default int attackTimerOffset()
	{
		return 30;
	}

	@ConfigItem(
			keyName = "enemyAttackTimerBar",
			name = "Enemy Attack Timer: Tick bar",
			description = "Show a bar below the number with one box per tick.",
			position = 50
	)
	default boolean enemyAttackTimerBar()
	{
		return false;
	}

	@ConfigItem(
			keyName = "enemyAttackTimerSize",
			name = "Enemy Attack Timer: Text size",
			description = "Size of the number.",
			position = 51
	)
	default TimerTextSize enemyAttackTimerSize()
	{
		return TimerTextSize.NORMAL;
	}

	@ConfigItem(
			keyName = "enemyAttackTimerColor",
			name = "Enemy Attack Timer: Color",
			description = "Color of the number and bar.",
			position = 52
	)
	default Color enemyAttackTimerColor()
	{
		return new Color(0xFF7043);
	}

	@ConfigItem(
			keyName = "enemyAttackTimerReadyColor",
			name = "Enemy Attack Timer: Color at 0",
			description = "Color when the attack is ready (0).",
			position = 53
	)
	default Color enemyAttackTimerReadyColor()
	{
		return new Color(0x66FF66);
	}

	@ConfigItem(
			keyName = "enemyAttackTimerOffset",
			name = "Enemy Attack Timer: Height",
			description = "Height above the head.",
			position = 54
	)
	@Range(min = -100, max = 200)
	default int enemyAttackTimerOffset()
	{
		return 30;
	}

	/**
	 * The respawn and chopping-time displays are two independent switches, and both default to
	 * true under a master switch that defaults to off.
	 */
	@ConfigItem(
			keyName = "treeCooldownRespawn",
			name = "Tree Cooldowns: Respawn",
			description = "Show respawn countdowns above tree stumps.",
			position = 70
	)
	default boolean treeCooldownRespawn()
	{
		return true;
	}

	@ConfigItem(
			keyName = "treeCooldownChop",
			name = "Tree Cooldowns: Chopping time",
			description = "Show remaining chopping time above trees while chopping.",
			position = 71
	)
	default boolean treeCooldownChop()
	{
		return true;
	}

	@ConfigItem(
			keyName = "treeCooldownBar",
			name = "Tree Cooldowns: Progress bar",
			description = "Show a small progress bar below the seconds remaining.",
			position = 72
	)
	default boolean treeCooldownBar()
	{
		return false;
	}

	@ConfigItem(
			keyName = "treeCooldownSize",
			name = "Tree Cooldowns: Text size",
			description = "Size of the number.",
			position = 73
	)
	default TimerTextSize treeCooldownSize()
	{
		return TimerTextSize.NORMAL;
	}

	@ConfigItem(
			keyName = "treeCooldownColor",
			name = "Tree Cooldowns: Color",
			description = "Color of the number.",
			position = 74
	)
	default Color treeCooldownColor()
	{
		return new Color(0x8FBF3F);
	}

	/**
	 * Unlike the attack timers, which change colour at exactly 0, this colour covers a short
	 * period before respawn as well as respawn itself.
	 */
	@ConfigItem(
			keyName = "treeCooldownReadyColor",
			name = "Tree Cooldowns: Ready color",
			description = "Color shortly before or at respawn.",
			position = 75
	)
	default Color treeCooldownReadyColor()
	{
		return new Color(0x66FF66);
	}

	@ConfigItem(
			keyName = "treeCooldownOffset",
			name = "Tree Cooldowns: Height",
			description = "Height above the stump or base of the tree.",
			position = 76
	)
	@Range(min = -100, max = 200)
	default int treeCooldownOffset()
	{
		return 50;
	}

	@ConfigItem(
			keyName = "itemInformationChargesWeapons",
			name = "Item info: Weapons & armor",
			description = "Show charges on weapons and armor.",
			position = 80
	)
	default boolean itemInformationChargesWeapons()
	{
		return true;
	}

	@ConfigItem(
			keyName = "itemInformationChargesBags",
			name = "Item info: Bags & containers",
			description = "Show the value of the looting bag and container fill levels.",
			position = 81
	)
	default boolean itemInformationChargesBags()
	{
		return true;
	}

	@ConfigItem(
			keyName = "itemInformationBank",
			name = "Item info: Show in bank",
			description = "Show hover information tooltip on items in the bank.",
			position = 82
	)
	default boolean itemInformationBank()
	{
		return true;
	}

	@ConfigItem(
			keyName = "itemInformationEquipment",
			name = "Item info: Equipment charges",
			description = "Show charges on worn equipment.",
			position = 83
	)
	default boolean itemInformationEquipment()
	{
		return true;
	}

	@ConfigItem(
			keyName = "itemInformationChargesBank",
			name = "Item info: Charges in bank",
			description = "Also show charges on bank items.",
			position = 84
	)
	default boolean itemInformationChargesBank()
	{
		return true;
	}

	/**
	 * Item charges default to SMALL text, while every timer defaults to NORMAL, because the charge
	 * text is drawn on item icons.
	 */
	@ConfigItem(
			keyName = "itemInformationSize",
			name = "Item info: Text size",
			description = "Font size of the charge display.",
			position = 85
	)
	default TimerTextSize itemInformationSize()
	{
		return TimerTextSize.SMALL;
	}

	@ConfigItem(
			keyName = "itemInformationColor",
			name = "Item info: Primary color",
			description = "Color of the primary charge count.",
			position = 86
	)
	default Color itemInformationColor()
	{
		return Color.WHITE;
	}

	@ConfigItem(
			keyName = "itemInformationSecondaryColor",
			name = "Item info: Secondary color",
			description = "Color of secondary charge values.",
			position = 87
	)
	default Color itemInformationSecondaryColor()
	{
		return new Color(0xC0C0C0);
	}

	/**
	 * 0xFF3333 is red 255, green 51, blue 51.
	 */
	@ConfigItem(
			keyName = "itemInformationLowColor",
			name = "Item info: Warning color",
			description = "Color when charges are low.",
			position = 88
	)
	default Color itemInformationLowColor()
	{
		return new Color(0xFF3333);
	}

	/**
	 * The range starts at 0 so the disabled value stays selectable. Any positive value up to 10000
	 * sets the charge count that counts as low for the warning colour above.
	 */
	@ConfigItem(
			keyName = "itemInformationLowAt",
			name = "Item info: Low charge threshold",
			description = "Threshold for low charges (0 = disabled).",
			position = 89
	)
	@Range(min = 0, max = 10000)
	default int itemInformationLowAt()
	{
		return 0;
	}

	/**
	 * The chat helper as a whole defaults to off, even though most of its sub-features default to
	 * on. Enabling this one switch therefore turns on auto-clear, duplicate collapsing, spam
	 * filtering, name highlighting and copy together.
	 */
	@ConfigItem(
			keyName = "chatHelper",
			name = "Chat helper",
			description = "Clear old messages after one minute, collapse duplicates, filter spam, highlight your name, and copy messages.",
			position = 90
	)
	default boolean chatHelper()
	{
		return false;
	}

	@ConfigItem(
			keyName = "chatAutoClear",
			name = "Chat: Auto-clear",
			description = "Automatically remove old messages after the selected time.",
			position = 91
	)
	default boolean chatAutoClear()
	{
		return true;
	}

	/**
	 * The range of 0 to 600 caps the delay at ten minutes. Here 0 is a second way to disable
	 * auto-clear, alongside the boolean above. The default 60 matches the one minute named in the
	 * chat helper's description.
	 */
	@ConfigItem(
			keyName = "chatAutoClearTime",
			name = "Chat: Auto-clear delay",
			description = "Time in seconds before messages disappear automatically (0 = disabled).",
			position = 92
	)
	@Range(min = 0, max = 600)
	@Units(Units.SECONDS)
	default int chatAutoClearTime()
	{
		return 60;
	}

	@ConfigItem(
			keyName = "chatClearGame",
			name = "Chat: Clear game messages",
			description = "Automatically clear game, system, and examine messages.",
			position = 93
	)
	default boolean chatClearGame()
	{
		return true;
	}

	@ConfigItem(
			keyName = "chatClearPublic",
			name = "Chat: Clear public chat",
			description = "Automatically clear public player messages.",
			position = 94
	)
	default boolean chatClearPublic()
	{
		return true;
	}

	/**
	 * Private, clan and friends chat default to false, so with defaults only game and public
	 * messages are auto-cleared.
	 */
	@ConfigItem(
			keyName = "chatClearPrivate",
			name = "Chat: Clear private messages",
			description = "Also clear private messages (off by default to preserve conversations).",
			position = 95
	)
	default boolean chatClearPrivate()
	{
		return false;
	}

	@ConfigItem(
			keyName = "chatClearClan",
			name = "Chat: Clear clan & friends chat",
			description = "Also clear clan and friends chat messages (off by default).",
			position = 96
	)
	default boolean chatClearClan()
	{
		return false;
	}

	@ConfigItem(
			keyName = "chatCollapseDuplicates",
			name = "Chat: Collapse duplicates",
			description = "Combine consecutive identical messages into a count (x2, x3, etc.).",
			position = 97
	)
	default boolean chatCollapseDuplicates()
	{
		return true;
	}

	@ConfigItem(
			keyName = "chatFilterSpam",
			name = "Chat: Filter spam & game noise",
			description = "Filter repetitive system messages such as 'Nothing interesting happens' and public spam.",
			position = 98
	)
	default boolean chatFilterSpam()
	{
		return true;
	}

	@ConfigItem(
			keyName = "chatHighlightName",
			name = "Chat: Highlight your name",
			description = "Highlight your player name in player messages.",
			position = 99
	)
	default boolean chatHighlightName()
	{
		return true;
	}

	/**
	 * 0xFFD700 is red 255, green 215, blue 0.
	 */
	@ConfigItem(
			keyName = "chatHighlightColor",
			name = "Chat: Highlight color",
			description = "Color used to highlight your name.",
			position = 100
	)
	default Color chatHighlightColor()
	{
		return new Color(0xFFD700);
	}

	/**
	 * This colour has position 102, and the copy option declared after it has 101, so in the panel
	 * the copy option appears before this colour.
	 */
	@ConfigItem(
			keyName = "chatClanMessageColor",
			name = "Chat: Clan message color",
			description = "Color used for text in clan, guest clan, and Group Ironman chat.",
			position = 102
	)
	default Color chatClanMessageColor()
	{
		return new Color(0x66FFFF);
	}

	/**
	 * Copy sits at position 101, between the highlight colour at 100 and the clan colour at 102.
	 */
	@ConfigItem(
			keyName = "chatCopyToClipboard",
			name = "Chat: Right-click copy",
			description = "Add Copy message when right-clicking chat messages, including game messages in transparent chat.",
			position = 101
	)
	default boolean chatCopyToClipboard()
	{
		return true;
	}

	/**
	 * The tracker's two hotkeys and its dangerous-world filter are declared further down at
	 * positions 104 to 106.
	 */
	@ConfigItem(
			keyName = "worldHopTracker",
			name = "World hop tracker",
			description = "Show world-hop attempts in the past hour and today in chat.",
			position = 103
	)
	default boolean worldHopTracker()
	{
		return true;
	}

	/**
	 * The master switch defaults to off; every other setting prefixed knownTile or distantGielinor
	 * only tunes this feature.
	 */
	@ConfigItem(
			keyName = "knownTileMemory",
			name = "Distant Gielinor",
			description = "Remember terrain and structures beyond the loaded scene.",
			position = 106
	)
	default boolean knownTileMemory()
	{
		return false;
	}

	@ConfigItem(
			keyName = "distantGielinorObjects",
			name = "Distant Gielinor: Show objects",
			description = "Show remembered objects and structures beyond the loaded scene.",
			position = 106
	)
	default boolean distantGielinorObjects()
	{
		return true;
	}

	/**
	 * With defaults, the distances rise from 128 for individual tiles, to 256 for full structure
	 * detail, to 2000 for chunked terrain. The description gives no unit for these distances.
	 */
	@ConfigItem(
			keyName = "knownTileNearDistance",
			name = "Distant Gielinor: Near detail distance",
			description = "Maximum distance for rendering remembered tiles individually.",
			position = 107
	)
	@Range(min = 0, max = 20000)
	default int knownTileNearDistance()
	{
		return 128;
	}

	@ConfigItem(
			keyName = "knownTileObjectDetailDistance",
			name = "Distant Gielinor: Structure detail distance",
			description = "Show complete structure geometry nearby and simpler solid structures farther away.",
			position = 108
	)
	@Range(min = 0, max = 2000)
	default int knownTileObjectDetailDistance()
	{
		return 256;
	}

	/**
	 * Each medium-detail chunk covers 16 × 16 = 256 tiles, so this range draws far fewer, larger
	 * pieces than the per-tile near range. The lower bound of 500 keeps it above the defaults of
	 * both nearer distances.
	 */
	@ConfigItem(
			keyName = "knownTileMediumDistance",
			name = "Distant Gielinor: Medium detail distance",
			description = "Maximum distance for rendering remembered terrain as 16 by 16 tile chunks.",
			position = 109
	)
	@Range(min = 500, max = 6000)
	default int knownTileMediumDistance()
	{
		return 2000;
	}

	/**
	 * This is a rate: at the default of 200 files per second, 1000 remembered files take 5 seconds
	 * to load, and the minimum of 25 stretches the same load to 40 seconds.
	 */
	@ConfigItem(
			keyName = "knownTileLoadSpeed",
			name = "Distant Gielinor: Cache load speed",
			description = "Number of remembered cache files loaded per second.",
			position = 110
	)
	@Range(min = 25, max = 1000)
	default int knownTileLoadSpeed()
	{
		return 200;
	}

	/**
	 * Zero is a special value here: it removes the distance limit instead of loading nothing,
	 * which is why the range starts at 0.
	 */
	@ConfigItem(
			keyName = "knownTileLoadRadius",
			name = "Distant Gielinor: Load radius",
			description = "Load remembered cache data within this distance of the player; zero loads all saved areas.",
			position = 111
	)
	@Range(min = 0, max = 6000)
	default int knownTileLoadRadius()
	{
		return 1024;
	}

	@ConfigItem(
			keyName = "knownTileReleaseFarMemory",
			name = "Distant Gielinor: Release distant memory",
			description = "Remove distant remembered chunks from RAM and reload them when returning.",
			position = 112
	)
	default boolean knownTileReleaseFarMemory()
	{
		return true;
	}

	@ConfigItem(
			keyName = "distantGielinorTownNames",
			name = "Distant Gielinor: Town names",
			description = "Show floating town labels at their world locations.",
			position = 113
	)
	default boolean distantGielinorTownNames()
	{
		return false;
	}

	/**
	 * The default equals the range's maximum of 12000, so town names start at their widest reach.
	 */
	@ConfigItem(
			keyName = "distantGielinorTownNameDistance",
			name = "Distant Gielinor: Town name distance",
			description = "Maximum distance for showing remembered town names.",
			position = 114
	)
	@Range(min = 1000, max = 12000)
	default int distantGielinorTownNameDistance()
	{
		return 12000;
	}

	@ConfigItem(
			keyName = "knownTileFeedbackOverlay",
			name = "Distant Gielinor: LOD and save markers",
			description = "Show the detail-distance guide and briefly flash newly saved tiles and structures.",
			position = 115
	)
	default boolean knownTileFeedbackOverlay()
	{
		return true;
	}

	@ConfigItem(
			keyName = "distantGielinorRenderBoundary",
			name = "Distant Gielinor: GPU render boundary",
			description = "Show a translucent white wall at the exact edge of the area rendered by the GPU plugin.",
			position = 116
	)
	default boolean distantGielinorRenderBoundary()
	{
		return true;
	}

	/**
	 * The range accepts any integer from 0 to 64. The description names 0 as the value that turns
	 * the animation off.
	 */
	@ConfigItem(
			keyName = "distantGielinorAnimationBlockSize",
			name = "Distant Gielinor: Spawn block size",
			description = "Grid block size that spawns together during the fly-in animation (64, 32, 16, 8, 4, 2, 1, or 0 for off). Smaller blocks animate faster and smoother.",
			position = 117
	)
	@Range(min = 0, max = 64)
	default int distantGielinorAnimationBlockSize()
	{
		return 8;
	}

	@ConfigItem(
			keyName = "distantGielinorOcean",
			name = "Distant Gielinor: Ocean plane",
			description = "Renders an animated ocean water plane at sea level seamlessly surrounding islands and unexplored sea.",
			position = 118
	)
	default boolean distantGielinorOcean()
	{
		return true;
	}

	@ConfigItem(
			keyName = "distantGielinorFogOfWar",
			name = "Distant Gielinor: Fog of war",
			description = "Light floating mist marks unexplored mainland and islands. Open sea remains visible.",
			position = 119
	)
	default boolean distantGielinorFogOfWar()
	{
		return false;
	}

	/**
	 * The field's value is the section key that the fog items below reference through section.
	 * Position 120 places the section among the top-level items, while positions 1 to 5 inside it
	 * order the items within the section.
	 */
	@ConfigSection(
			name = "Fog / Atmosphere",
			description = "Atmospheric depth fog and horizon smoothing settings",
			position = 120
	)
	String fogSection = "fogSection";

	@ConfigItem(
			keyName = "distantGielinorFog",
			name = "Enable fog",
			description = "Atmospheric depth fog that softly hazes distant terrain while preserving horizon visibility.",
			section = fogSection,
			position = 1
	)
	default boolean distantGielinorFog()
	{
		return true;
	}

	/**
	 * The 20 to 95 percent range means the slider can neither turn fog fully off nor make it fully
	 * opaque; turning fog off is left to the enable switch above.
	 */
	@ConfigItem(
			keyName = "distantGielinorFogMaxDensity",
			name = "Fog strength",
			description = "Maximum fog opacity percentage across visible terrain.",
			section = fogSection,
			position = 2
	)
	@Range(min = 20, max = 95)
	@Units("%")
	default int distantGielinorFogMaxDensity()
	{
		return 68;
	}

	/**
	 * The distance runs from 0 to 128 tiles. At 0, fog begins at the player.
	 */
	@ConfigItem(
			keyName = "distantGielinorFogStartDistance",
			name = "Start distance",
			description = "Distance in tiles from the player where fog begins to appear.",
			section = fogSection,
			position = 3
	)
	@Range(min = 0, max = 128)
	@Units(" tiles")
	default int distantGielinorFogStartDistance()
	{
		return 28;
	}

	/**
	 * The type is a free String, so whatever text is saved comes back unchanged. Nothing in this
	 * interface limits the value to the names in the description.
	 */
	@ConfigItem(
			keyName = "distantGielinorFogColorMode",
			name = "Color style",
			description = "Color style used for atmospheric fog and sky (warm, blue, mist, black, skybox).",
			section = fogSection,
			position = 4
	)
	default String distantGielinorFogColorMode()
	{
		return "warm";
	}

	/**
	 * This is also a plain String, with "soft" as the default; this interface offers no fixed list
	 * of alternatives.
	 */
	@ConfigItem(
			keyName = "distantGielinorFogHorizonSoftness",
			name = "Horizon softness",
			description = "Smoothly blends the far horizon into the sky so there is no hard geometric edge.",
			section = fogSection,
			position = 5
	)
	default String distantGielinorFogHorizonSoftness()
	{
		return "soft";
	}

	/**
	 * Keybind.NOT_SET means neither world-hop hotkey is bound until the user assigns one.
	 */
	@ConfigItem(
			keyName = "worldHopNextKey",
			name = "World hop: Next world hotkey",
			description = "Key used by the World hop tracker to select the next eligible world.",
			position = 104
	)
	default Keybind worldHopNextKey()
	{
		return Keybind.NOT_SET;
	}

	@ConfigItem(
			keyName = "worldHopRandomKey",
			name = "World hop: Random world hotkey",
			description = "Key used by the World hop tracker to select a random eligible world.",
			position = 105
	)
	default Keybind worldHopRandomKey()
	{
		return Keybind.NOT_SET;
	}

	/**
	 * This defaults to true; the description notes that bounty worlds are skipped regardless of
	 * this switch.
	 */
	@ConfigItem(
			keyName = "worldHopAvoidDangerous",
			name = "World hop: Avoid PvP and high-risk",
			description = "Skip PvP and high-risk worlds. Bounty worlds are always skipped.",
			position = 106
	)
	default boolean worldHopAvoidDangerous()
	{
		return true;
	}

	@ConfigItem(
			keyName = "idleNotifier",
			name = "Idle Notifier",
			description = "Flash the screen after at least 5 seconds of activity followed by 5 seconds without activity.",
			position = 107
	)
	default boolean idleNotifier()
	{
		return false;
	}

	/**
	 * The minimum of 5 seconds matches the "at least 5 seconds of activity" in the master switch's
	 * description, and the default sits at that minimum.
	 */
	@ConfigItem(
			keyName = "idleNotifierMinActionSeconds",
			name = "Idle Notifier: Minimum action",
			description = "How long an activity must continue before it can trigger the idle notification.",
			position = 108
	)
	@Units(Units.SECONDS)
	@Range(min = 5, max = 120)
	default int idleNotifierMinActionSeconds()
	{
		return 5;
	}

	@ConfigItem(
			keyName = "idleNotifierIdleSeconds",
			name = "Idle Notifier: Idle delay",
			description = "How long to wait without activity before showing the notification.",
			position = 109
	)
	@Units(Units.SECONDS)
	@Range(min = 1, max = 120)
	default int idleNotifierIdleSeconds()
	{
		return 5;
	}

	/**
	 * With the defaults of a 1500 ms blink duration and a 250 ms interval, the screen changes
	 * state 1500 / 250 = 6 times, which is three on-and-off cycles.
	 */
	@ConfigItem(
			keyName = "idleNotifierFlashDurationMs",
			name = "Idle Notifier: Blink duration",
			description = "How long the screen blinks, in milliseconds.",
			position = 110
	)
	@Units(" ms")
	@Range(min = 500, max = 10000)
	default int idleNotifierFlashDurationMs()
	{
		return 1500;
	}

	@ConfigItem(
			keyName = "idleNotifierBlinkIntervalMs",
			name = "Idle Notifier: Blink interval",
			description = "Time between blink state changes, in milliseconds.",
			position = 111
	)
	@Units(" ms")
	@Range(min = 100, max = 1000)
	default int idleNotifierBlinkIntervalMs()
	{
		return 250;
	}

	@ConfigItem(
			keyName = "idleNotifierSound",
			name = "Idle Notifier: Sound",
			description = "Play a sound when the idle notification starts.",
			position = 112
	)
	default boolean idleNotifierSound()
	{
		return true;
	}

	/**
	 * This is a bare integer with no range, so any sound id can be saved. The Gemstone Crab sound
	 * uses the same default id.
	 */
	@ConfigItem(
			keyName = "idleNotifierSoundId",
			name = "Idle Notifier: Sound effect",
			description = "Sound effect used by the idle notification.",
			position = 113
	)
	default int idleNotifierSoundId()
	{
		return 3925;
	}

	/**
	 * The volume range is 0 to 127; the default 64 is about half of the maximum.
	 */
	@ConfigItem(
			keyName = "idleNotifierSoundVolume",
			name = "Idle Notifier: Sound volume",
			description = "Volume used for the idle notification sound, from 0 to 127.",
			position = 114
	)
	@Range(min = 0, max = 127)
	default int idleNotifierSoundVolume()
	{
		return 64;
	}

	@ConfigItem(
			keyName = "idleNotifierRepeat",
			name = "Idle Notifier: Repeat notifications",
			description = "Repeat the notification while you remain idle.",
			position = 115
	)
	default boolean idleNotifierRepeat()
	{
		return false;
	}

	/**
	 * With defaults, a 15-second repeat window at 5-second intervals leaves room for three repeats
	 * after the first notification.
	 */
	@ConfigItem(
			keyName = "idleNotifierRepeatIntervalSeconds",
			name = "Idle Notifier: Repeat interval",
			description = "Time between repeated notifications.",
			position = 116
	)
	@Units(Units.SECONDS)
	@Range(min = 1, max = 60)
	default int idleNotifierRepeatIntervalSeconds()
	{
		return 5;
	}

	@ConfigItem(
			keyName = "idleNotifierRepeatDurationSeconds",
			name = "Idle Notifier: Repeat duration",
			description = "How long to repeat notifications after the first notification.",
			position = 117
	)
	@Units(Units.SECONDS)
	@Range(min = 1, max = 300)
	default int idleNotifierRepeatDurationSeconds()
	{
		return 15;
	}

	@ConfigItem(
			keyName = "playerHoverStats",
			name = "Player hover stats",
			description = "Show player stats while holding the configured hotkey over another player.",
			position = 118
	)
	default boolean playerHoverStats()
	{
		return true;
	}

	/**
	 * Player and NPC hover both default to ALT but are stored under separate keys, so either one
	 * can be rebound without changing the other.
	 */
	@ConfigItem(
			keyName = "playerHoverKey",
			name = "Player hover: Hotkey",
			description = "Hold this key or key combination over a player to show their stats.",
			position = 119
	)
	default Keybind playerHoverKey()
	{
		return Keybind.ALT;
	}

	@ConfigItem(
			keyName = "npcHoverStats",
			name = "NPC hover stats",
			description = "Show an NPC's combat stats, attack styles and max hits while holding the configured hotkey over it.",
			position = 120
	)
	default boolean npcHoverStats()
	{
		return true;
	}

	@ConfigItem(
			keyName = "npcHoverKey",
			name = "NPC hover: Hotkey",
			description = "Hold this key or key combination over an NPC to show its combat stats.",
			position = 121
	)
	default Keybind npcHoverKey()
	{
		return Keybind.ALT;
	}

	@ConfigItem(
			keyName = "gemstoneCrab",
			name = "Gemstone Crab",
			description = "Notify when the Gemstone Crab you are fighting reaches a configured health threshold.",
			position = 122
	)
	default boolean gemstoneCrab()
	{
		return false;
	}

	/**
	 * The thresholds are kept as raw comma-separated text. Nothing in this interface parses the
	 * string or checks the 1 to 100 range.
	 */
	@ConfigItem(
			keyName = "gemstoneCrabThresholds",
			name = "Gemstone Crab: HP thresholds",
			description = "Comma-separated health percentages, from 1 to 100. For example: 5,1.",
			position = 123
	)
	default String gemstoneCrabThresholds()
	{
		return "5,1";
	}

	@ConfigItem(
			keyName = "gemstoneCrabDesktopNotification",
			name = "Gemstone Crab: Desktop notification",
			description = "Send a desktop notification at each configured health threshold.",
			position = 124
	)
	default boolean gemstoneCrabDesktopNotification()
	{
		return true;
	}

	@ConfigItem(
			keyName = "gemstoneCrabInGameNotification",
			name = "Gemstone Crab: In-game flash",
			description = "Flash the screen border at each configured health threshold.",
			position = 125
	)
	default boolean gemstoneCrabInGameNotification()
	{
		return true;
	}

	@ConfigItem(
			keyName = "gemstoneCrabSound",
			name = "Gemstone Crab: Sound",
			description = "Play a sound at each configured health threshold.",
			position = 126
	)
	default boolean gemstoneCrabSound()
	{
		return true;
	}

	@ConfigItem(
			keyName = "gemstoneCrabSoundId",
			name = "Gemstone Crab: Sound effect",
			description = "Sound effect played at each health threshold.",
			position = 127
	)
	default int gemstoneCrabSoundId()
	{
		return 3925;
	}

	@ConfigItem(
			keyName = "gemstoneCrabSoundVolume",
			name = "Gemstone Crab: Sound volume",
			description = "Sound effect volume from 0 to 127.",
			position = 128
	)
	@Range(min = 0, max = 127)
	default int gemstoneCrabSoundVolume()
	{
		return 64;
	}

	/**
	 * The flash duration and blink interval have the same ranges and defaults as the idle
	 * notifier's, giving the same 6 state changes in 1500 ms.
	 */
	@ConfigItem(
			keyName = "gemstoneCrabFlashDurationMs",
			name = "Gemstone Crab: Flash duration",
			description = "How long the in-game border flashes, in milliseconds.",
			position = 129
	)
	@Units(" ms")
	@Range(min = 500, max = 10000)
	default int gemstoneCrabFlashDurationMs()
	{
		return 1500;
	}

	@ConfigItem(
			keyName = "gemstoneCrabBlinkIntervalMs",
			name = "Gemstone Crab: Blink interval",
			description = "Time between border blink state changes, in milliseconds.",
			position = 130
	)
	@Units(" ms")
	@Range(min = 100, max = 1000)
	default int gemstoneCrabBlinkIntervalMs()
	{
		return 250;
	}

	@ConfigItem(
			keyName = "babaYagaStockTracker",
			name = "Baba Yaga stock tracker",
			description = "Track Astral and Soul rune stock by world and estimate restocks.",
			position = 131
	)
	default boolean babaYagaStockTracker()
	{
		return true;
	}

	@ConfigItem(
			keyName = "babaYagaTrackAstral",
			name = "Baba Yaga: Track Astral runes",
			description = "Track Astral rune stock in Baba Yaga's shop.",
			position = 132
	)
	default boolean babaYagaTrackAstral()
	{
		return true;
	}

	@ConfigItem(
			keyName = "babaYagaTrackSoul",
			name = "Baba Yaga: Track Soul runes",
			description = "Track Soul rune stock in Baba Yaga's shop.",
			position = 133
	)
	default boolean babaYagaTrackSoul()
	{
		return true;
	}

	@ConfigItem(
			keyName = "babaYagaCompetitorDetection",
			name = "Baba Yaga: Predict stock across worlds",
			description = "Verify recent stock trends and adapt hop distance to consistency, your stock thresholds and depleted boundaries.",
			position = 134
	)
	default boolean babaYagaCompetitorDetection()
	{
		return true;
	}

	/**
	 * The range of 1 to 250 runs up to the full stock of 250 named in the description. The default
	 * shortfall of 15 corresponds to a stock of 250 − 15 = 235.
	 */
	@ConfigItem(
			keyName = "babaYagaCompetitorAstralThreshold",
			name = "Baba Yaga: Missing Astral rune threshold",
			description = "Astral shortfall needed to start predicting; stop when stock is within this threshold of 250.",
			position = 135
	)
	@Units(" runes")
	@Range(min = 1, max = 250)
	default int babaYagaCompetitorAstralThreshold()
	{
		return 15;
	}

	@ConfigItem(
			keyName = "babaYagaCompetitorSoulThreshold",
			name = "Baba Yaga: Missing Soul rune threshold",
			description = "Soul shortfall needed to start predicting; stop when stock is within this threshold of 250.",
			position = 136
	)
	@Units(" runes")
	@Range(min = 1, max = 250)
	default int babaYagaCompetitorSoulThreshold()
	{
		return 15;
	}

	/**
	 * hidden = true keeps this out of the settings panel, but the value is still saved and read
	 * under its key like any other setting.
	 */
	@ConfigItem(
			keyName = "babaYagaReverseWorldOrder",
			name = "Baba Yaga: Reverse world order",
			description = "Visit recorded worlds from highest to lowest instead of lowest to highest.",
			hidden = true,
			position = 138
	)
	default boolean babaYagaReverseWorldOrder()
	{
		return false;
	}

	@ConfigItem(
			keyName = "babaYagaAutoOpenStockWindow",
			name = "Baba Yaga: Auto-open stock list",
			description = "Open the stock world list when Baba Yaga's shop opens, if the list is not already open.",
			hidden = true,
			position = 139
	)
	default boolean babaYagaAutoOpenStockWindow()
	{
		return false;
	}

	@ConfigItem(
			keyName = "entityHider",
			name = "Entity Hider",
			description = "Hide selected NPCs, other players, pets, ground items, and effects. Right-click the helper to choose categories.",
			position = 140
	)
	default boolean entityHider()
	{
		return false;
	}

	/**
	 * All of the entity hider's category and limit options are hidden from the panel; the master
	 * switch's description points to right-clicking the helper for choosing categories.
	 */
	@ConfigItem(
			keyName = "entityHiderHideNpcs",
			name = "Entity Hider: Hide NPCs",
			description = "Hide NPCs, excluding followers controlled by the separate pet option.",
			hidden = true,
			position = 141
	)
	default boolean entityHiderHideNpcs()
	{
		return false;
	}

	@ConfigItem(
			keyName = "entityHiderHidePlayers",
			name = "Entity Hider: Hide other players",
			description = "Hide players other than your local character.",
			hidden = true,
			position = 142
	)
	default boolean entityHiderHidePlayers()
	{
		return false;
	}

	@ConfigItem(
			keyName = "entityHiderHidePets",
			name = "Entity Hider: Hide pets",
			description = "Hide follower NPCs, independently of the NPC option.",
			hidden = true,
			position = 143
	)
	default boolean entityHiderHidePets()
	{
		return false;
	}

	@ConfigItem(
			keyName = "entityHiderHideGroundItems",
			name = "Entity Hider: Hide ground items",
			description = "Hide ground items from view.",
			hidden = true,
			position = 144
	)
	default boolean entityHiderHideGroundItems()
	{
		return false;
	}

	@ConfigItem(
			keyName = "entityHiderHideEffects",
			name = "Entity Hider: Hide effects",
			description = "Hide projectiles and standalone graphic effects.",
			hidden = true,
			position = 145
	)
	default boolean entityHiderHideEffects()
	{
		return false;
	}

	/**
	 * Unlike the visible distance settings, this one has no Range annotation, so no bound is
	 * attached to the stored value.
	 */
	@ConfigItem(
			keyName = "entityHiderHideDistance",
			name = "Entity Hider: Hide distance",
			description = "Maximum distance in tiles at which enabled entity filters can hide entities.",
			hidden = true,
			position = 146
	)
	default int entityHiderHideDistance()
	{
		return 10;
	}

	/**
	 * The NPC and player caps are separate settings, both with a default of 10, and both apply
	 * within the hide distance above.
	 */
	@ConfigItem(
			keyName = "entityHiderMaxVisibleNpcs",
			name = "Entity Hider: Maximum visible NPCs",
			description = "Maximum number of regular NPCs shown within the hide-distance range.",
			hidden = true,
			position = 147
	)
	default int entityHiderMaxVisibleNpcs()
	{
		return 10;
	}

	@ConfigItem(
			keyName = "entityHiderMaxVisiblePlayers",
			name = "Entity Hider: Maximum visible players",
			description = "Maximum number of other players shown within the hide-distance range.",
			hidden = true,
			position = 148
	)
	default int entityHiderMaxVisiblePlayers()
	{
		return 10;
	}

	/**
	 * This defaults to false even when effects are hidden. It separately covers effects that can
	 * be attributed to other players.
	 */
	@ConfigItem(
			keyName = "entityHiderHideOtherPlayerEffects",
			name = "Entity Hider: Hide effects from other players",
			description = "Hide projectiles and graphic effects that can be attributed to other players.",
			hidden = true,
			position = 149
	)
	default boolean entityHiderHideOtherPlayerEffects()
	{
		return false;
	}
}
