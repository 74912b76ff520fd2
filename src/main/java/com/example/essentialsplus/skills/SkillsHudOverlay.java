/*
 * Builds the skills panel on every frame from the current account's SkillHistory. It reads the
 * plugin's time filter and asks the history for three per-skill arrays: window starts, rate starts
 * and gains. Skills with a positive gain are ranked highest first, and each gets a value row, up
 * to the configured limit. Rows can also carry a detail line and a progress bar, and a gold total
 * closes the panel when more than one skill gained. Scaled icons are cached in a map kept across
 * frames.
 */
package com.example.essentialsplus.skills;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.Ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.Experience;
import net.runelite.api.MenuAction;
import net.runelite.api.Skill;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.ComponentOrientation;
import net.runelite.client.ui.overlay.components.ImageComponent;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.ProgressBarComponent;
import net.runelite.client.ui.overlay.components.SplitComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.runelite.client.util.ImageUtil;

/**
 * A minimal overlay listing the player's xp gained by skill over the chosen
 * time window. Only skills that gained xp are shown, most first; a level-up
 * appends its levels gained. Each row shows the skill icon (when available)
 * and the value.
 *
 * Optionally it also shows level progress (Lvl, % progress to the next level,
 * XP left), time to level and XP/hr per skill, and a thin progress bar.
 * Right-clicking the overlay offers to reset the hourly counter.
 */
public class SkillsHudOverlay extends OverlayPanel
{
	/**
	 * Side length in pixels that skill icons are scaled to before caching.
	 */
	private static final int ICON = 14;

	private final EssentialsPlusPlugin plugin;
	private final EssentialsPlusConfig config;
	private final SkillIconManager iconManager;

	/**
	 * computeIfAbsent stores nothing when the loader returns null, so a skill with no image yet is
	 * looked up again on later frames.
	 */
	private final Map<Skill, BufferedImage> icons = new EnumMap<>(Skill.class);

	@Inject
	SkillsHudOverlay(EssentialsPlusPlugin plugin, EssentialsPlusConfig config, SkillIconManager iconManager)
	{
		super(plugin);
		this.plugin = plugin;
		this.config = config;
		this.iconManager = iconManager;
		setPosition(OverlayPosition.TOP_LEFT);
		panelComponent.setPreferredSize(new Dimension(170, 0));
		addMenuEntry(MenuAction.RUNELITE_OVERLAY, "Reset Hourly", "Skills");
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!config.showSkillsHud())
		{
			return null;
		}
		final SkillHistory history = plugin.getSkillStore().get(plugin.getSkillKey());
		if (history == null)
		{
			return null;
		}
		final boolean showLevel = config.skillsHudLevel();
		final boolean showPercent = config.skillsHudPercent();
		final boolean showXpLeft = config.skillsHudXpLeft();
		final boolean showTime = config.skillsHudTimeToLevel();
		final boolean showXpHour = config.skillsHudXpHour();
		final boolean showBar = config.skillsHudProgressBar();
		final boolean details = showLevel || showPercent || showXpLeft || showTime || showXpHour;
		// Width is set again each frame, so toggling any detail option widens or narrows the panel
		// without a restart.
		panelComponent.setPreferredSize(new Dimension(details ? 200 : 170, 0));
		final TimeFilter filter = plugin.getTimeFilter();
		// starts is where each skill's gain and level count begin. With the current filter, each
		// skill uses its own live streak.
		final long[] starts = history.starts(filter);
		// rateStarts may sit later than starts, because a manual Now or session reset raises it.
		// It feeds only the XP/hr and time-to-level figures.
		final long[] rateStarts = history.rateStarts(filter);
		final long[] gained = history.gained(filter);

		// Holds the indices of skills with a positive gain; the total below sums only those.
		final List<Integer> order = new ArrayList<>();
		long total = 0;
		for (int i = 0; i < gained.length; i++)
		{
			if (gained[i] > 0)
			{
				order.add(i);
				total += gained[i];
			}
		}
		// Stable sort, so equal gains keep skill order.
		order.sort((a, b) -> Long.compare(gained[b], gained[a]));

		panelComponent.getChildren().add(TitleComponent.builder()
			.text("XP gained (" + filter.getLabel() + ")")
			.color(Ui.ACCENT).build());
		if (order.isEmpty())
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left(filter.isCurrent() ? "Not training" : "No xp yet").leftColor(Ui.MUTED).build());
			// Still renders the title and the message line, so the panel never disappears while
			// the HUD is enabled.
			return super.render(graphics);
		}
		// A positive gain needs a latest sample, so last is non-null from here on.
		final XpSample last = history.latest();
		// Clamp a bad config value to at least 1 row.
		final int limit = Math.max(1, config.skillsHudMax());
		for (int n = 0; n < Math.min(limit, order.size()); n++)
		{
			final int i = order.get(n);
			final Skill skill = SkillHistory.SKILLS[i];
			// Compares the level at the latest sample with the level at this skill's start sample.
			// For example, start XP 83 (level 2) and latest XP 174 (level 3) give +1 lvl.
			final int levels = SkillHistory.level(last.get(i)) - SkillHistory.level(history.at(starts[i]).get(i));
			final String value = "+" + Ui.gp(gained[i]) + (levels > 0 ? " (+" + levels + " lvl)" : "");
			final LineComponent line = LineComponent.builder().left(skill.getName()).right(value)
				.rightColor(levels > 0 ? Ui.UP : Color.WHITE).build();
			final BufferedImage icon = icon(skill);
			if (icon == null)
			{
				panelComponent.getChildren().add(line);
			}
			else
			{
				panelComponent.getChildren().add(SplitComponent.builder()
					.first(new ImageComponent(icon))
					.second(line)
					.orientation(ComponentOrientation.HORIZONTAL)
					.gap(new Point(4, 0))
					.build());
			}

			// Level progress for this skill: level, % progress to the next one, XP left,
			// time to the next level and XP/hr from active time since the rate start.
			// Optional sub-line + a thin bar under the row.
			final int xp = last.get(i);
			final int lvl = SkillHistory.level(xp);
			// At the top virtual level there is no next level, so progress is pinned to 1 and XP
			// left to 0.
			final boolean maxed = lvl >= Experience.MAX_VIRT_LEVEL; // no next level past 126
			final int lo = Experience.getXpForLevel(lvl);
			final int hi = maxed ? lo : Experience.getXpForLevel(lvl + 1);
			// Measures progress within the current level. For example, 100 XP at level 2 (lo 83,
			// hi 174) gives 17/91, about 18.7%, with 74 XP left.
			final double progress = maxed ? 1.0 : Math.max(0, Math.min(1, (xp - lo) / (double) (hi - lo)));
			final long xpLeft = maxed ? 0 : hi - xp;
			if (details)
			{
				// Active time is only summed when a time or rate figure will be shown, to avoid
				// scanning the samples otherwise.
				final long active = (showTime || showXpHour) ? history.activeMillis(rateStarts[i], i) : 0L;
				final long rateGained = history.gainedSince(rateStarts[i], i);
				// Needs at least one minute of active time before a rate is given. For example,
				// 30,000 XP over 20 active minutes is 30,000 * 3,600,000 / 1,200,000 = 90,000/h.
				final long xph = active >= 60_000 ? rateGained * 3_600_000 / active : 0;
				final java.util.List<String> leftParts = new java.util.ArrayList<>();
				final java.util.List<String> rightParts = new java.util.ArrayList<>();
				if (showLevel)
				{
					leftParts.add("Lvl " + lvl);
				}
				if (showPercent)
				{
					leftParts.add(maxed ? "max" : String.format(Locale.US, "%.1f%%", progress * 100));
				}
				if (showXpHour)
				{
					leftParts.add(xph > 0 ? Ui.gp(xph) + "/h" : "-/h");
				}
				if (showXpLeft && !maxed)
				{
					rightParts.add(Ui.gp(xpLeft) + " left");
				}
				if (showTime && !maxed)
				{
					// Time to level is XP left divided by the hourly rate, in ms. For example, 74
					// XP at 90,000/h is 2,960 ms, which duration shows as 1m.
					rightParts.add(xph > 0 ? duration(xpLeft * 3_600_000 / xph) : "-");
				}
				panelComponent.getChildren().add(LineComponent.builder()
					.left(String.join(" \u00b7 ", leftParts)).leftColor(Ui.MUTED)
					.right(String.join(" \u00b7 ", rightParts)).rightColor(Ui.MUTED).build());
			}
			if (showBar)
			{
				final ProgressBarComponent bar = new ProgressBarComponent();
				bar.setMinimum(0);
				bar.setMaximum(100);
				// The bar works on a 0–100 scale, so the 0..1 progress is multiplied by 100.
				bar.setValue(progress * 100);
				bar.setLabelDisplayMode(ProgressBarComponent.LabelDisplayMode.TEXT_ONLY);
				bar.setCenterLabel("");
				bar.setForegroundColor(Ui.alpha(Ui.UP, 190));
				bar.setBackgroundColor(new Color(0, 0, 0, 120));
				bar.setPreferredSize(new Dimension(0, 8));
				panelComponent.getChildren().add(bar);
			}
		}
		// The total includes every gaining skill, even those cut off by the row limit.
		if (order.size() > 1)
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Total").leftColor(Ui.GOLD).right("+" + Ui.gp(total)).rightColor(Ui.GOLD).build());
		}
		return super.render(graphics);
	}

	/** Compact duration for time-to-level: 45m, 2h 30m, 1d 3h. Rounds down; minimum 1m. */
	private static String duration(long ms)
	{
		// Examples: 150 minutes gives "2h 30m" and 1,620 minutes (27 hours) gives "1d 3h".
		// Anything under a minute shows as 1m.
		final long minutes = Math.max(1L, ms / 60_000L);
		if (minutes < 60L)
		{
			return minutes + "m";
		}
		final long hours = minutes / 60L;
		if (hours < 24L)
		{
			return hours + "h " + (minutes % 60L) + "m";
		}
		return (hours / 24L) + "d " + (hours % 24L) + "h";
	}

	private BufferedImage icon(Skill skill)
	{
		return icons.computeIfAbsent(skill, s -> {
			// Scales the image to an ICON-pixel square once; the cached copy is reused on every
			// later frame.
			final BufferedImage img = iconManager.getSkillImage(s, true);
			return img == null ? null : ImageUtil.resizeImage(img, ICON, ICON);
		});
	}
}
