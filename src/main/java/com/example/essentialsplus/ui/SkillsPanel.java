/*
 * Shows a character's recorded skill xp as a summary card, two charts, stats, one sorted row per
 * skill and the recent level ups. It also lets the user pick a character, toggle the in-game HUD
 * and set per-skill level goals. The panel's content is rebuilt by refresh(), which resolves the
 * history, updates the dropdown, fills the card through fillCard, then the charts, stats, skill
 * rows and level-up list. Time filter changes, the reset action and refreshLater callers go
 * through a one-shot timer, while a 30-second timer refreshes directly. dispose() stops both
 * timers and unregisters from the filter, and selectedKey, shownKey and rowOrder carry state
 * between refreshes.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.skills.SkillGoals;
import com.example.essentialsplus.skills.SkillHistory;
import com.example.essentialsplus.skills.SkillStore;
import com.example.essentialsplus.skills.XpSample;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.runelite.api.Experience;
import net.runelite.api.Skill;
import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.PluginPanel;
import net.runelite.client.util.ImageUtil;

/**
 * Skills view: a character dropdown (hidden when there is only one), the
 * summary card, a cumulative xp chart with stats, a per-period xp chart, one
 * row per skill (level, xp gained, xp per hour, next level bar and an
 * optional goal set by right-click or the cog) and the recent level ups.
 */
public class SkillsPanel extends PluginPanel
{
	// Most level ups listed in the Level Ups section
	private static final int LEVEL_UP_LIMIT = 15;
	/**
	 * Used for level-up tooltips and older level-up times: day of month, abbreviated month and
	 * 24-hour time. Locale.ENGLISH keeps month names independent of the system locale.
	 */
	private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("d MMM HH:mm", Locale.ENGLISH);

	private final EssentialsPlusPlugin plugin;
	private final SkillStore store;
	private final TimeFilter timeFilter;
	/**
	 * Held in a field so dispose() removes the same instance that was registered; a fresh method
	 * reference is not guaranteed to be the same object.
	 */
	private final Runnable rangeListener = this::refreshLater;
	// Coalesces bursts of updates into one rebuild
	private final Timer coalesce;
	/**
	 * A javax.swing.Timer fires on the Swing event thread, so refresh() can touch components
	 * directly; it keeps xp per hour and the relative times moving even without new xp.
	 */
	private final Timer ticker;

	/**
	 * Filled lazily by icon(); when the icon manager returns null, computeIfAbsent stores nothing,
	 * so the icon is asked for again on a later paint.
	 */
	private final Map<Skill, BufferedImage> icons = new EnumMap<>(Skill.class);

	private final SkillsCard card = new SkillsCard(null);
	private final JComboBox<Choice> characterBox = new JComboBox<>();
	private final JLabel chartTitle = new JLabel();
	/**
	 * Both charts get the same samples, level ups and window each refresh; only their mode
	 * differs.
	 */
	private final XpChart cumulative = new XpChart(XpChart.Mode.CUMULATIVE, 150);
	private final XpChart perPeriod = new XpChart(XpChart.Mode.BARS, 100);
	private final StatsView stats = new StatsView(2);
	/**
	 * refresh() adds skill rows in xp-gained order, and rebuilds levelList each time with at most
	 * LEVEL_UP_LIMIT rows or the levelEmpty label.
	 */
	private final JPanel skillList = new JPanel(new DynamicGridLayout(0, 1, 0, 2));
	private final JPanel levelList = new JPanel(new DynamicGridLayout(0, 1, 0, 2));
	private final JLabel levelEmpty = new JLabel();
	private final JCheckBox hudBox = new JCheckBox("Show xp HUD in-game");

	// One row per skill, indexed like SkillHistory.SKILLS; reused across refreshes
	private final SkillRow[] rows = new SkillRow[SkillHistory.SKILLS.length];

	// Size of the gear's click area in a row's top-right corner
	private static final int GEAR_HIT = 20;

	private String selectedKey; // chosen character (null = auto: active, then first stored)
	/**
	 * Key of the history actually on screen, set each refresh; goals, the goal editor and the
	 * hourly reset act on this key, not on selectedKey.
	 */
	private String shownKey;
	/**
	 * True while updateCombo changes the dropdown, so the action listener ignores events caused by
	 * those programmatic changes.
	 */
	private boolean updatingCombo;

	/**
	 * Builds the sections in display order; the one-column layout stacks them top to bottom.
	 */
	public SkillsPanel(EssentialsPlusPlugin plugin, Runnable onBack)
	{
		super(true);
		this.plugin = plugin;
		store = plugin.getSkillStore();
		timeFilter = plugin.getTimeFilter();

		setBackground(Ui.BG);
		setLayout(new DynamicGridLayout(0, 1, 0, 6));

		add(new FeatureHeader("Skills", "Experience history", "‹ Overview",
			onBack));

		characterBox.setFont(FontManager.getRunescapeSmallFont());
		characterBox.setBackground(Ui.CARD);
		characterBox.setFocusable(false);
		// A user pick pins selectedKey, so later refreshes keep showing that character even when
		// another is logged in, as long as its history has a latest sample.
		characterBox.addActionListener(e ->
		{
			Choice c = (Choice) characterBox.getSelectedItem();
			// Without the flag, refilling the box would copy the displayed key into selectedKey
			// and turn automatic selection into a fixed one.
			if (!updatingCombo && c != null)
			{
				selectedKey = c.key;
				refresh();
			}
		});
		characterBox.setVisible(false);
		add(characterBox);

		card.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e) { maybePopup(e); }

			@Override
			public void mouseReleased(MouseEvent e) { maybePopup(e); }

			private void maybePopup(MouseEvent e)
			{
				// isPopupTrigger() fires on the release on some platforms and
				// on the press on others, so any right click is accepted too
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					JPopupMenu menu = new JPopupMenu();
					JMenuItem reset = new JMenuItem("Reset Hourly");
					reset.addActionListener(ev ->
					{
						// Resets the character currently shown; the rebuild then goes through the
						// coalescing timer instead of running inline.
						plugin.resetSkillsHourly(shownKey);
						refreshLater();
					});
					menu.add(reset);
					menu.show(card, e.getX(), e.getY());
				}
			}
		});
		add(card);

		// In-game xp HUD toggle; the "Options" popup picks what it shows
		hudBox.setFont(FontManager.getRunescapeSmallFont());
		hudBox.setForeground(Ui.TEXT);
		hudBox.setOpaque(false);
		hudBox.setFocusPainted(false);
		hudBox.setToolTipText("In-game overlay with the xp gained per skill in the selected time range");
		// Initial state comes from the plugin; refresh() reapplies it so the box follows changes
		// made elsewhere.
		hudBox.setSelected(plugin.isSkillsHudEnabled());
		hudBox.addActionListener(e -> plugin.setSkillsHudEnabled(hudBox.isSelected()));
		// A one-element array lets the lambda reach the button after assignment, which a plain
		// local could not do inside its own initializer.
		JButton[] hudOptions = new JButton[1]; // referenced by its own lambda
		hudOptions[0] = button("Options", () -> showHudOptions(hudOptions[0]));
		hudOptions[0].setToolTipText("Choose what the in-game xp HUD shows");
		JPanel hudRow = new JPanel(new BorderLayout(6, 0));
		hudRow.setOpaque(false);
		hudRow.add(hudBox, BorderLayout.CENTER);
		hudRow.add(hudOptions[0], BorderLayout.EAST);
		add(hudRow);

		// Header over the cumulative chart: section label left, chart title right
		JPanel chartHeader = new JPanel(new BorderLayout(6, 0));
		chartHeader.setOpaque(false);
		chartHeader.setBorder(BorderFactory.createEmptyBorder(6, 2, 0, 2));
		JLabel xpLabel = new JLabel("XP GAINED");
		xpLabel.setFont(FontManager.getRunescapeSmallFont());
		xpLabel.setForeground(Ui.MUTED);
		chartHeader.add(xpLabel, BorderLayout.WEST);
		chartTitle.setFont(FontManager.getRunescapeSmallFont());
		chartTitle.setForeground(Ui.TEXT);
		chartTitle.setHorizontalAlignment(SwingConstants.RIGHT);
		chartHeader.add(chartTitle, BorderLayout.CENTER);
		add(chartHeader);
		add(cumulative);
		add(stats);

		add(WealthPanel.sectionHeader("XP PER PERIOD", null, null, null));
		add(perPeriod);

		add(WealthPanel.sectionHeader("SKILLS  (right-click or cog for a goal)", null, null, null));
		skillList.setOpaque(false);
		// Each row is created once here and only updated afterwards; refresh() decides which rows
		// are attached and in what order.
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = new SkillRow(i);
		}
		add(skillList);

		add(WealthPanel.sectionHeader("LEVEL UPS", null, null, null));
		levelList.setOpaque(false);
		levelEmpty.setFont(FontManager.getRunescapeSmallFont());
		levelEmpty.setForeground(Ui.FAINT);
		levelEmpty.setHorizontalAlignment(SwingConstants.CENTER);
		// levelEmpty is not added here; refresh() adds it only when there are no level ups to
		// list.
		add(levelList);

		// Xp ticks arrive faster than a rebuild is worth doing
		coalesce = new Timer(1000, e -> refresh());
		// One-shot: refreshLater() starts it only when idle, so every request within that second
		// collapses into a single refresh.
		coalesce.setRepeats(false);
		// Periodic refresh so the time-based figures stay current
		ticker = new Timer(30_000, e -> refresh());
		ticker.start();

		// Registered after every component exists, because a range change leads to refresh(),
		// which reads all of them; the first refresh fills the panel immediately.
		timeFilter.addListener(rangeListener);
		refresh();
	}

	/** Stops the timers and removes the time filter listener. */
	public void dispose()
	{
		// Must be called when the panel is discarded; otherwise the ticker keeps rebuilding it
		// every 30 s and the filter keeps a reference to it.
		ticker.stop();
		coalesce.stop();
		timeFilter.removeListener(rangeListener);
	}

	/** Request a rebuild; coalesced so bursts cost one repaint. */
	public void refreshLater()
	{
		// A request while the timer is pending is dropped. For example, twenty xp drops within one
		// second cause a single refresh about a second after the first.
		if (!coalesce.isRunning())
		{
			coalesce.start();
		}
	}

	/**
	 * Chooses the history to show: the explicitly selected character (if it
	 * has data), else the live character, else the first stored one.
	 */
	static SkillHistory resolve(SkillStore store, String preferred, String active)
	{
		// A preferred key whose history is missing or has no latest sample falls through to the
		// active key, then to the first entry of store.all(); the result is null only when the
		// store is empty.
		SkillHistory h = store.get(preferred);
		if (h == null || h.latest() == null)
		{
			h = store.get(active);
		}
		if (h == null || h.latest() == null)
		{
			List<SkillHistory> all = store.all();
			h = all.isEmpty() ? null : all.get(0);
		}
		return h;
	}

	/** Fills the summary card for the given history and time range. */
	static void fillCard(SkillsCard card, SkillHistory h, TimeFilter filter, String title)
	{
		if (h == null)
		{
			card.update(title, "", false, 0, 0, filter.getLabel(), "",
				new long[0], new long[0]);
			return;
		}

		// Total xp gained in range; levels count the level ups of skills
		// that gained xp in range
		long start = h.start(filter);
		long rateStart = h.rateStart(filter);
		long[] gained = h.gained(filter);
		long total = 0;
		for (long g : gained)
		{
			total += g;
		}
		int levels = 0;
		for (SkillHistory.LevelUp lu : h.levelUps(start))
		{
			// A jump from 40 to 42 adds 2; level ups of skills whose gain in range is zero or less
			// add nothing.
			levels += gained[lu.skill] > 0 ? lu.to - lu.from : 0;
		}

		// Xp per hour of active time since the rate baseline; blank under a minute
		long rateGained = h.gainedTotalSince(rateStart);
		long active = h.activeMillis(rateStart, -1);
		// Example: 50,000 xp over 1,800,000 ms of active time gives 50,000 × 3,600,000 / 1,800,000
		// = 100,000 xp/h. Under 60,000 ms, or with no gain, the text stays empty.
		String xph = active < 60_000 || rateGained <= 0 ? ""
			: Ui.gp(rateGained * 3_600_000 / active) + " xp/h";

		// Chart series relative to the first sample, extended flat to now
		List<XpSample> samples = h.range(start);
		// One slot more than the samples, for a final point at the current time.
		long[] t = new long[samples.size() + 1];
		long[] v = new long[samples.size() + 1];
		long base = samples.isEmpty() ? 0 : samples.get(0).total();
		for (int i = 0; i < samples.size(); i++)
		{
			// Timestamps before the range start are pulled up to it. Values are relative: totals
			// 1,000 then 1,500 become 0 then 500, and the point at now repeats 500.
			t[i] = Math.max(samples.get(i).t, start);
			v[i] = samples.get(i).total() - base;
		}
		if (samples.isEmpty())
		{
			// No samples since the range start: empty series
			t = new long[0];
			v = new long[0];
		}
		else
		{
			t[samples.size()] = System.currentTimeMillis();
			v[samples.size()] = v[samples.size() - 1];
		}

		// A missing name shows as empty; the third argument is true here and false in the
		// null-history case above.
		card.update(title, h.name == null ? "" : h.name, true, total, levels,
			filter.getLabel(), xph, t, v);

		// Totals at the latest sample, regardless of the selected range
		XpSample latest = h.latest();
		int totalLevel = 0;
		if (latest != null)
		{
			for (int s = 0; s < SkillHistory.SKILLS.length; s++)
			{
				// Levels are not capped here, unlike the Total level cell in refresh(), which caps
				// each skill at 99.
				totalLevel += SkillHistory.level(latest.get(s));
			}
		}
		card.setTotals(latest == null ? 0 : latest.total(), totalLevel);
		// Per-skill gains in SkillHistory.SKILLS order, the same array summed above.
		card.setSkillGains(gained);
	}

	private void refresh()
	{
		long now = System.currentTimeMillis();

		// The selected character, else the live one, else the first stored
		String active = plugin.getSkillKey();
		// resolve() handles a null or dataless selectedKey, so the dropdown only ever needs to set
		// selectedKey.
		SkillHistory h = resolve(store, selectedKey, active);

		// Runs even when h is null, so the dropdown still lists the stored characters.
		updateCombo(h);
		hudBox.setSelected(plugin.isSkillsHudEnabled());

		// Set before the rows are updated, because goal() and the goal editor read shownKey.
		shownKey = h == null ? null : h.key;
		fillCard(card, h, timeFilter, "Skills");

		String label = timeFilter.getLabel();

		// With no history or no latest sample, every section is cleared and both charts get an
		// empty one-hour window with a prompt; skill rows are detached, not discarded.
		if (h == null || h.latest() == null)
		{
			chartTitle.setText("");
			cumulative.setData(null, null, -1, now - 3_600_000, now, Ui.GOLD, "Log in to start tracking xp");
			perPeriod.setData(null, null, -1, now - 3_600_000, now, Ui.GOLD, "No data yet");
			stats.update(new ArrayList<>());
			skillList.removeAll();
			rowOrder.clear(); // so the next refresh adds the rows again
			levelList.removeAll();
			revalidate();
			repaint();
			return;
		}

		long start = h.start(timeFilter);
		// Per-skill arrays indexed like SkillHistory.SKILLS: starts holds each skill's gain
		// baseline, and rateStarts its xp-per-hour baseline.
		long[] starts = h.starts(timeFilter);
		long rateStart = h.rateStart(timeFilter);
		long[] rateStarts = h.rateStarts(timeFilter);

		List<XpSample> samples = h.range(start);
		// Charts start at the first sample, or at the range start for a bounded range
		long chartStart = samples.isEmpty() ? now - 3_600_000
			: Math.max(start, samples.get(0).t);
		// A null range counts like the all range and keeps the sample-based start. A bounded range
		// always begins at its start, even when the first sample comes later.
		if (timeFilter.getRange() != null && !timeFilter.getRange().isAll())
		{
			chartStart = start;
		}

		long[] gained = h.gained(timeFilter);
		// After the filter below, this one list feeds the chart markers, the Levels cell and the
		// Level Ups section, so all three agree.
		List<SkillHistory.LevelUp> levelUps = h.levelUps(start);
		// Keep only level ups of skills that gained xp in range
		levelUps.removeIf(levelUp -> gained[levelUp.skill] <= 0);
		// Non-null here, since the branch above returned when there was no latest sample.
		XpSample last = h.latest();
		Color color = Ui.GOLD;

		chartTitle.setText("All skills");
		chartTitle.setForeground(Ui.TEXT);
		// inLabel() supplies the wording after "No xp gained", shared with the level-up
		// placeholder.
		String empty = "No xp gained " + timeFilter.inLabel();
		cumulative.setData(samples, levelUps, -1, chartStart, now, color, empty);
		perPeriod.setData(samples, levelUps, -1, chartStart, now, color, empty);

		long total = 0;
		int trained = 0;
		for (long g : gained)
		{
			total += g;
			trained += g > 0 ? 1 : 0;
		}
		long selGained = total;
		// Rate figures use rateStart, so XP / hour can cover a different period than XP gained.
		long selRateGained = h.gainedTotalSince(rateStart);
		// -1 is passed where all skills are meant, as in fillCard; the per-skill rows pass a skill
		// index instead.
		long activeMs = h.activeMillis(rateStart, -1);
		int levels = 0;
		for (SkillHistory.LevelUp lu : levelUps)
		{
			levels += lu.to - lu.from;
		}

		List<StatsView.Cell> cells = new ArrayList<>();
		cells.add(new StatsView.Cell("XP gained",
			"+" + Ui.gp(selGained), label, selGained > 0 ? Ui.UP : Ui.FAINT,
			String.format(Locale.US, "%,d xp", selGained)));
		cells.add(new StatsView.Cell("XP / hour",
			activeMs >= 60_000 && selRateGained > 0
				? Ui.gp(selRateGained * 3_600_000 / activeMs) : "-",
			"while training", Ui.TEXT,
			"Xp per hour of active training time"));
		cells.add(new StatsView.Cell("Levels", "+" + levels, null,
			levels > 0 ? Ui.UP : Ui.TEXT, "Levels gained in " + label));
		// Shown with duration(), so anything under a minute reads "-".
		cells.add(new StatsView.Cell("Active", duration(activeMs), null,
			Ui.TEXT, "Time spent gaining xp (gaps under 5 minutes)"));
		int totalLevel = 0;
		for (int i = 0; i < SkillHistory.SKILLS.length; i++)
		{
			// Capped at 99 per skill, so a skill at a virtual level above 99 still counts as 99
			// here.
			totalLevel += Math.min(99, SkillHistory.level(last.get(i)));
		}
		cells.add(new StatsView.Cell("Skills trained",
			String.valueOf(trained), null, Ui.TEXT, null));
		cells.add(new StatsView.Cell("Total level",
			String.valueOf(totalLevel), null, Ui.GOLD, null));
		stats.update(cells);

		// Update each skill's row and order the list by xp gained, most first
		List<Integer> order = new ArrayList<>();
		for (int i = 0; i < gained.length; i++)
		{
			order.add(i);
		}
		// List.sort is stable, so skills with equal gains (all untrained ones, for instance) keep
		// SkillHistory.SKILLS order and the list does not shuffle between refreshes.
		order.sort((a, b) -> Long.compare(gained[b], gained[a]));
		// The largest gain scales each row's background bar; when nothing was gained it is 0,
		// which disables that bar.
		long maxGain = gained.length == 0 ? 0 : gained[order.get(0)];
		for (int i = 0; i < rows.length; i++)
		{
			int skill = i;
			int xp = last.get(i);
			// Levels gained since the skill's range baseline
			int from = gained[i] > 0
				? SkillHistory.level(h.at(starts[i]).get(i))
				: SkillHistory.level(xp);
			long skillRateStart = rateStarts[i];
			long skillRateGained = h.gainedSince(skillRateStart, skill);
			// Active time is only fetched for skills with a rate gain; under one minute of
			// activity the row shows no rate.
			long skillActive = skillRateGained > 0
				? h.activeMillis(skillRateStart, skill) : 0;
			long xph = skillActive < 60_000
				? 0 : skillRateGained * 3_600_000 / skillActive;
			// With no gain, from is the current level, so the row shows no level increase.
			// Otherwise it is the level at the skill's own baseline: 60 then and 62 now gives +2.
			rows[i].update(xp, SkillHistory.level(xp) - from, gained[i],
				xph, maxGain, goal(skill));
		}
		// Reattaching components forces a relayout, so it happens only when the ranking differs
		// from the remembered rowOrder.
		if (!order.equals(rowOrder))
		{
			rowOrder.clear();
			rowOrder.addAll(order);
			skillList.removeAll();
			for (int i : order)
			{
				skillList.add(rows[i]);
			}
			skillList.revalidate();
		}

		levelList.removeAll();
		if (levelUps.isEmpty())
		{
			levelEmpty.setText("No level ups " + timeFilter.inLabel());
			levelList.add(levelEmpty);
		}
		// Walks back from the end of the list and stops after LEVEL_UP_LIMIT entries; with 20
		// level ups it adds indices 19 down to 5, which is 15 rows.
		for (int i = levelUps.size() - 1; i >= Math.max(0, levelUps.size() - LEVEL_UP_LIMIT); i--)
		{
			levelList.add(new LevelUpRow(levelUps.get(i)));
		}
		levelList.revalidate();
		revalidate();
		repaint();
	}

	private SkillGoals.Goal goal(int skill)
	{
		// Goals are keyed by the shown character's key and the skill's display name, so each
		// character keeps its own goals.
		return plugin.getSkillGoals().get(shownKey, SkillHistory.SKILLS[skill].getName());
	}

	private static String percent(double ratio)
	{
		double p = ratio * 100;
		// Example: 0.4567 gives "45.7%", and a ratio of 1 or more gives "100%".
		return (p >= 100 ? "100" : String.format(Locale.US, "%.1f", p)) + "%";
	}

	private void showGoalEditor(int skill, JComponent anchor, int x, int y)
	{
		// No goal can be attached when no character is shown.
		if (shownKey == null)
		{
			return;
		}
		Skill s = SkillHistory.SKILLS[skill];
		SkillHistory h = store.get(shownKey);
		XpSample last = h == null ? null : h.latest();
		int xp = last == null ? 0 : last.get(skill);
		int level = SkillHistory.level(xp);
		SkillGoals.Goal current = goal(skill);
		// Virtual levels go past 99, so the editor does too
		int max = Experience.MAX_VIRT_LEVEL;
		// Default target: an existing goal's level, else the next milestone below 99, else one
		// above the current level. For example, level 45 gives 50 and level 99 gives 100.
		int initial = current != null ? current.level
			: (level < 99 ? nextMilestone(level) : level + 1);

		JPopupMenu menu = new JPopupMenu();
		JPanel panel = new JPanel(new DynamicGridLayout(0, 1, 0, 6));
		panel.setBackground(Ui.CARD);
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		JLabel title = new JLabel(s.getName() + " goal");
		title.setFont(FontManager.getRunescapeBoldFont());
		title.setForeground(skillColor(s));
		panel.add(title);

		JLabel now = new JLabel(String.format(Locale.US, "Now level %d  (%,d xp)", level, xp));
		now.setFont(FontManager.getRunescapeSmallFont());
		now.setForeground(Ui.MUTED);
		panel.add(now);

		// Clamped to 2..max because the SpinnerNumberModel constructor rejects a start value
		// outside its bounds.
		SpinnerNumberModel model = new SpinnerNumberModel(Math.max(2, Math.min(max, initial)), 2, max, 1);
		JSpinner spinner = new JSpinner(model);
		spinner.setFont(FontManager.getRunescapeFont());

		JLabel preview = new JLabel();
		preview.setFont(FontManager.getRunescapeSmallFont());
		preview.setForeground(Ui.TEXT);
		Runnable updatePreview = () ->
		{
			// Recomputed on every spinner change against the xp captured when the editor opened.
			int target = Experience.getXpForLevel((int) model.getValue());
			int left = Math.max(0, target - xp);
			preview.setText(left == 0 ? "Already reached"
				: String.format(Locale.US, "%,d xp needed", left));
		};
		spinner.addChangeListener(e -> updatePreview.run());
		updatePreview.run();

		JPanel levelRow = new JPanel(new BorderLayout(6, 0));
		levelRow.setOpaque(false);
		JLabel lvLabel = new JLabel("Target level");
		lvLabel.setFont(FontManager.getRunescapeSmallFont());
		lvLabel.setForeground(Ui.TEXT);
		levelRow.add(lvLabel, BorderLayout.WEST);
		levelRow.add(spinner, BorderLayout.CENTER);
		panel.add(levelRow);

		JPanel quick = new JPanel(new GridLayout(1, 4, 3, 0));
		quick.setOpaque(false);
		// Each pick is {relative, absolute}. A positive first value adds to the current level (+1,
		// +5); otherwise the second value is the target (70, 99). Results are clamped to 2..max.
		for (int[] pick : new int[][] {{1, 0}, {5, 0}, {0, 70}, {0, 99}})
		{
			String label = pick[0] > 0 ? "+" + pick[0] : String.valueOf(pick[1]);
			quick.add(button(label,
				() -> model.setValue(Math.max(2, Math.min(max, pick[0] > 0 ? level + pick[0] : pick[1])))));
		}
		panel.add(quick);
		panel.add(preview);

		JPanel actions = new JPanel(new GridLayout(1, 2, 6, 0));
		actions.setOpaque(false);
		JButton set = button("Set goal", () ->
		{
			// Stores the current xp with the goal, then closes the popup and refreshes, which lets
			// the row grow to show the goal block.
			plugin.getSkillGoals().set(shownKey, s.getName(), (int) model.getValue(), xp);
			menu.setVisible(false);
			refresh();
		});
		set.setForeground(Ui.ACCENT);
		actions.add(set);
		JButton clear = button("Clear", () ->
		{
			plugin.getSkillGoals().clear(shownKey, s.getName());
			menu.setVisible(false);
			refresh();
		});
		// Clear is enabled only when a goal already exists.
		clear.setEnabled(current != null);
		actions.add(clear);
		panel.add(actions);

		// Fixed 190-pixel width, which the placement clamp below relies on.
		panel.setPreferredSize(new Dimension(190, panel.getPreferredSize().height));
		menu.add(panel);
		// Keeps the popup inside the anchor horizontally: a 220-wide row clicked at x = 100 opens
		// at 30, and rows narrower than 190 open at 0.
		menu.show(anchor, Math.max(0, Math.min(x, anchor.getWidth() - 190)), y);
	}

	private static int nextMilestone(int level)
	{
		// Called only for levels under 99, where the loop always finds a milestone; level 85 gives
		// 90.
		for (int m : new int[] {10, 20, 30, 40, 50, 60, 70, 80, 85, 90, 99})
		{
			if (m > level)
			{
				return m;
			}
		}
		return level + 1;
	}

	// --- popup: what the xp HUD shows ---

	private static final String[][] HUD_OPTIONS = {
		{"skillsHudLevel", "Level"},
		{"skillsHudPercent", "Progress %"},
		{"skillsHudXpLeft", "Xp to level"},
		{"skillsHudTimeToLevel", "Time to level"},
		{"skillsHudXpHour", "Xp per hour"},
		{"skillsHudProgressBar", "Progress bar"},
	};

	/**
	 * Check states are read from the plugin each time the popup opens, and toggling an item writes
	 * its key straight back.
	 */
	private void showHudOptions(JComponent anchor)
	{
		JPopupMenu menu = new JPopupMenu();
		for (String[] option : HUD_OPTIONS)
		{
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(option[1],
				plugin.isHudOption(option[0]));
			item.addActionListener(e -> plugin.setHudOption(option[0], item.isSelected()));
			menu.add(item);
		}
		// Opens directly below the anchor button.
		menu.show(anchor, 0, anchor.getHeight());
	}

	// --- combo model ---

	/** One entry in the character dropdown; equal when key and name match. */
	private static final class Choice
	{
		final String key;
		final String name;

		Choice(String key, String name)
		{
			this.key = key;
			this.name = name;
		}

		@Override
		public boolean equals(Object o)
		{
			// Comparing names as well means a renamed character counts as a changed list and
			// rebuilds the dropdown.
			return o instanceof Choice && ((Choice) o).key.equals(key)
				&& Objects.equals(((Choice) o).name, name);
		}

		@Override
		public int hashCode()
		{
			// Hashing only the key stays consistent with equals, since equal choices share a key.
			return key.hashCode();
		}

		@Override
		public String toString()
		{
			// The text shown in the dropdown.
			return name;
		}
	}

	private void updateCombo(SkillHistory shown)
	{
		List<SkillHistory> all = store.all();
		List<Choice> choices = new ArrayList<>();
		for (SkillHistory h : all)
		{
			// A character without a name is labelled with its key.
			choices.add(new Choice(h.key, h.name == null ? h.key : h.name));
		}
		List<Choice> current = new ArrayList<>();
		for (int i = 0; i < characterBox.getItemCount(); i++)
		{
			current.add(characterBox.getItemAt(i));
		}
		updatingCombo = true;
		// Items are replaced only when the list differs, so an unchanged list keeps its items and
		// avoids extra events.
		if (!choices.equals(current))
		{
			characterBox.removeAllItems();
			choices.forEach(characterBox::addItem);
		}
		// Selects the shown history programmatically; the flag keeps the listener from copying it
		// into selectedKey.
		for (Choice c : choices)
		{
			if (shown != null && c.key.equals(shown.key))
			{
				characterBox.setSelectedItem(c);
			}
		}
		updatingCombo = false;
		// Hidden entirely with a single account - nothing to choose
		boolean visible = choices.size() > 1;
		// Revalidates only on a change, because the box's visibility alters the panel height.
		if (characterBox.isVisible() != visible)
		{
			characterBox.setVisible(visible);
			revalidate();
		}
	}

	// --- skill row ---

	private BufferedImage icon(Skill skill)
	{
		return icons.computeIfAbsent(skill, s ->
		{
			BufferedImage img = plugin.getSkillIconManager().getSkillImage(s, true);
			return img == null ? null : ImageUtil.resizeImage(img, 16, 16);
		});
	}

	// Current order of the rows in skillList, as indices into `rows`
	private final List<Integer> rowOrder = new ArrayList<>();

	/**
	 * One skill: icon, name and "Lv n +gained" on the left, xp gained and
	 * xp per hour on the right, and a next level bar below. With a goal it
	 * adds "Goal n x%", the xp left with an estimated time, and a goal bar.
	 */
	private final class SkillRow extends JComponent
	{
		private final int skill;
		private int xp;
		private int levelsGained;
		private long gained;
		private long xph;
		private long maxGain;
		private SkillGoals.Goal goal;
		/**
		 * hover selects the lighter card colour and shows the gear, while gearHover tracks whether
		 * the pointer is over the gear area.
		 */
		private boolean hover;
		private boolean gearHover;

		SkillRow(int skill)
		{
			this.skill = skill;
			setCursor(Cursor.getDefaultCursor());
			MouseAdapter mouse = new MouseAdapter()
			{
				@Override
				public void mouseEntered(MouseEvent e)
				{
					hover = true;
					repaint();
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					hover = false;
					gearHover = false;
					setCursor(Cursor.getDefaultCursor());
					repaint();
				}

				@Override
				public void mouseMoved(MouseEvent e)
				{
					// Cursor, tooltip and repaint change only when the pointer crosses the gear's
					// edge, not on every move.
					boolean g = onGear(e.getX(), e.getY());
					if (g != gearHover)
					{
						gearHover = g;
						setCursor(g ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
						setToolTipText(g ? "Set a level goal" : tooltip());
						repaint();
					}
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
					// Right-click or the gear opens the goal editor
					if (SwingUtilities.isRightMouseButton(e) || onGear(e.getX(), e.getY()))
					{
						// Passing the row as the anchor lets showGoalEditor clamp the popup to the
						// row's width.
						showGoalEditor(skill, SkillRow.this, e.getX(), e.getY());
					}
				}
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}

		private boolean onGear(int x, int y)
		{
			// Top-right square of GEAR_HIT pixels; in a 225-wide row, that means x from 205 and y
			// up to 20.
			return x >= getWidth() - GEAR_HIT && y <= GEAR_HIT;
		}

		private String tooltip()
		{
			// HTML lets the tooltip span several lines; the goal line appears only when a goal is
			// set.
			String t = String.format(Locale.US, "<html><b>%s</b><br>%,d xp<br>+%,d xp gained",
				SkillHistory.SKILLS[skill].getName(), xp, gained);
			if (goal != null)
			{
				t += String.format(Locale.US, "<br>Goal %d: %,d xp left", goal.level, goal.xpLeft(xp));
			}
			return t + "<br><i>Right-click or the cog to set a goal</i></html>";
		}

		void update(int xp, int levelsGained, long gained, long xph, long maxGain, SkillGoals.Goal goal)
		{
			// Height depends only on whether a goal exists, so layout is redone only when that
			// changes.
			boolean resize = (goal == null) != (this.goal == null);
			this.goal = goal;
			this.xp = xp;
			this.levelsGained = levelsGained;
			this.gained = gained;
			this.xph = xph;
			this.maxGain = maxGain;
			setToolTipText(tooltip());
			if (resize)
			{
				revalidate(); // the goal block changes the height
			}
			repaint();
		}

		@Override
		public Dimension getPreferredSize()
		{
			// Two text lines; a goal adds two more lines and its bar
			if (goal == null)
			{
				return new Dimension(10, 34);
			}
			int asc = getFontMetrics(FontManager.getRunescapeSmallFont()).getAscent();
			int lineHeight = getFontMetrics(FontManager.getRunescapeSmallFont()).getHeight();
			// Mirrors paintComponent. 4 + 2 ascents + 2 reaches the second baseline, +6 the level
			// bar, and +8 plus one ascent the goal line (4 + 3 ascents + 16 in all). One line
			// height reaches the xp-left line, then 5 to the goal bar, its 4 pixels and 5 of
			// margin make 14.
			return new Dimension(10, 4 + 3 * asc + 16 + 14 + lineHeight);
		}

		@Override
		protected void paintComponent(Graphics graphics)
		{
			Graphics2D g = Ui.prepare(graphics);
			int w = getWidth();
			int h = getHeight();
			Skill s = SkillHistory.SKILLS[skill];
			Color color = skillColor(s);
			boolean trained = gained > 0;
			final int iconX = 31;

			g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
			g.fillRoundRect(0, 0, w, h, 6, 6);
			g.setColor(Ui.alpha(color, 150));
			g.fillRoundRect(0, 0, 3, h, 3, 3);
			// The background bar shows gain relative to the top row: a 200-wide row with 5,000 of
			// a 20,000 maximum fills 50 px.
			if (trained && maxGain > 0)
			{
				g.setColor(Ui.alpha(color, 26));
				g.fillRoundRect(0, 0, (int) ((double) w * gained / maxGain), h, 6, 6);
			}

			BufferedImage img = icon(s);
			int badgeX = 5;
			int badgeY = 3;
			g.setColor(Ui.alpha(color, 34));
			g.fillRoundRect(badgeX, badgeY, 20, 20, 6, 6);
			g.setColor(Ui.alpha(color, 145));
			g.drawRoundRect(badgeX, badgeY, 20, 20, 6, 6);
			if (img != null)
			{
				g.drawImage(img, badgeX + 2, badgeY + 2, null);
			}

			int level = SkillHistory.level(xp);
			g.setFont(FontManager.getRunescapeSmallFont());
			FontMetrics metrics = g.getFontMetrics();
			int x = iconX;
			// Baselines are measured with the small font before the bold name font is set.
			int base1 = 4 + metrics.getAscent();
			int base2 = base1 + metrics.getAscent() + 2;

			// Name on top; level and levels gained underneath
			g.setFont(FontManager.getRunescapeBoldFont()
				.deriveFont(FontManager.getRunescapeSmallFont().getSize2D()));
			g.setColor(color);
			g.drawString(s.getName(), x, base1);
			g.setFont(FontManager.getRunescapeSmallFont());
			String lv = "Lv " + level;
			g.setColor(Ui.MUTED);
			g.drawString(lv, x, base2);
			if (levelsGained > 0)
			{
				g.setColor(Ui.UP);
				g.drawString(" +" + levelsGained, x + metrics.stringWidth(lv), base2);
			}

			if (hover)
			{
				// The gear is drawn only while hovered: accent under the pointer, gold when a goal
				// exists, muted otherwise.
				paintGear(g, w - 11, 10, gearHover ? Ui.ACCENT
					: (goal != null ? Ui.GOLD : Ui.MUTED));
			}

			// Right side, left of the gear: xp gained and xp per hour
			int right = w - GEAR_HIT - 2;
			g.setColor(trained ? Ui.UP : Ui.FAINT);
			Ui.drawRight(g, trained ? "+" + Ui.gp(gained) + " xp" : "-", right, base1);
			if (xph > 0)
			{
				g.setColor(Ui.MUTED);
				Ui.drawRight(g, Ui.gp(xph) + "/h", right, base2);
			}

			// Progress to the next level
			int levelBarY = goal == null ? h - 4 : base2 + 6;
			// Beyond the maximum virtual level there is no next level, so no bar is drawn.
			if (level < Experience.MAX_VIRT_LEVEL)
			{
				int lo = Experience.getXpForLevel(level);
				int hi = Experience.getXpForLevel(level + 1);
				// Fraction of the way from this level's xp to the next, clamped to 0..1 when
				// drawn; being halfway fills half the bar width.
				double p = hi > lo ? (double) (xp - lo) / (hi - lo) : 0;
				int bx = iconX;
				int bw = w - iconX - 7;
				g.setColor(Ui.alpha(Color.WHITE, 18));
				g.fillRect(bx, levelBarY, bw, 2);
				g.setColor(Ui.alpha(color, trained ? 220 : 110));
				g.fillRect(bx, levelBarY, (int) (bw * Math.max(0, Math.min(1, p))), 2);
			}

			// The goal block: matches the level line's x and level bar's width
			if (goal != null)
			{
				int left = goal.xpLeft(xp);
				boolean reached = left == 0;
				int goalBase = levelBarY + 2 + 6 + metrics.getAscent();

				String head = "Goal " + goal.level + "  ";
				g.setColor(Ui.MUTED);
				g.drawString(head, x, goalBase);
				g.setColor(reached ? Ui.UP : Ui.GOLD);
				g.drawString(percent(goal.progress(xp)), x + metrics.stringWidth(head), goalBase);

				// Next line, right-aligned: xp left and the estimated time
				String info = reached ? "reached!"
					: Ui.gp(left) + " xp left"
						+ (xph > 0 ? "  ~" + duration(left * 3_600_000L / xph) : "");
				g.setColor(reached ? Ui.UP : Ui.TEXT);
				int infoBase = goalBase + metrics.getHeight();
				Ui.drawRight(g, info, w - 7, infoBase);

				// Goal bar under the xp-left line
				int bx = iconX;
				int bw = w - iconX - 7;
				int by = infoBase + 5;
				g.setColor(Ui.alpha(Color.WHITE, 18));
				g.fillRoundRect(bx, by, bw, 4, 4, 4);
				g.setColor(reached ? Ui.UP : Ui.GOLD);
				// At least 4 px wide, so a goal at 0% still shows a rounded stub.
				g.fillRoundRect(bx, by, Math.max(4, (int) (bw * goal.progress(xp))), 4, 4, 4);
			}
			g.dispose();
		}

		private void paintGear(Graphics2D g, int cx, int cy, Color c)
		{
			// Draws on a copy so the translate and rotations do not leak into the row's graphics.
			Graphics2D copy = (Graphics2D) g.create();
			copy.translate(cx, cy);
			copy.setColor(c);
			// Eight teeth, each drawn at the top and then rotated by 45 degrees about the gear
			// centre; the body follows, with a hole painted in the card colour.
			for (int i = 0; i < 8; i++)
			{
				copy.fillRect(-1, -6, 3, 3);
				copy.rotate(Math.PI / 4);
			}
			copy.fillOval(-4, -4, 9, 9);
			copy.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
			copy.fillOval(-1, -1, 3, 3);
			copy.dispose();
		}
	}

	/**
	 * One level-up line: icon, skill name, the new level (or "from > to" for a jump of several
	 * levels) and when it happened, with the exact time in the tooltip.
	 */
	private final class LevelUpRow extends JComponent
	{
		private final SkillHistory.LevelUp levelUp;

		LevelUpRow(SkillHistory.LevelUp levelUp)
		{
			this.levelUp = levelUp;
			setToolTipText(Instant.ofEpochMilli(levelUp.t)
				.atZone(ZoneId.systemDefault()).format(WHEN));
		}

		@Override
		public Dimension getPreferredSize()
		{
			return new Dimension(10, 22);
		}

		@Override
		protected void paintComponent(Graphics graphics)
		{
			Graphics2D g = Ui.prepare(graphics);
			int w = getWidth();
			int h = getHeight();
			Skill s = SkillHistory.SKILLS[levelUp.skill];
			g.setColor(Ui.CARD);
			g.fillRoundRect(0, 0, w, h, 6, 6);

			BufferedImage img = icon(s);
			if (img != null)
			{
				g.drawImage(img, 5, (h - 16) / 2, null);
			}

			g.setFont(FontManager.getRunescapeSmallFont());
			FontMetrics metrics = g.getFontMetrics();
			// Centres the text vertically using the ascent, nudged up one pixel.
			int base = (h + metrics.getAscent()) / 2 - 1;
			g.setColor(Ui.TEXT);
			String name = s.getName() + " ";
			g.drawString(name, 26, base);
			g.setColor(skillColor(s));
			// A jump from 40 to 42 reads "40 > 42"; a single level up to 41 reads "41".
			String lv = levelUp.to - levelUp.from > 1
				? levelUp.from + " > " + levelUp.to : String.valueOf(levelUp.to);
			g.drawString(lv, 26 + metrics.stringWidth(name), base);

			g.setColor(Ui.MUTED);
			String when = Ui.ago(levelUp.t);
			// Events a day or more old show the formatted time instead of the relative one.
			if (System.currentTimeMillis() - levelUp.t >= 86_400_000)
			{
				when = Instant.ofEpochMilli(levelUp.t)
					.atZone(ZoneId.systemDefault()).format(WHEN);
			}
			Ui.drawRight(g, when, w - 7, base);
			g.dispose();
		}
	}

	// --- helpers ---

	private static String duration(long ms)
	{
		// Under a minute reads "-"; seconds are dropped, so 5,400,000 ms gives "1h 30m" and
		// 600,000 ms gives "10m".
		if (ms < 60_000)
		{
			return "-";
		}
		long h = ms / 3_600_000;
		long m = (ms % 3_600_000) / 60_000;
		return h > 0 ? h + "h " + m + "m" : m + "m";
	}

	static Color skillColor(Skill s)
	{
		// Matched on the enum constant's name; any skill not listed gets Ui.GOLD.
		switch (s.name())
		{
			case "ATTACK":
				return new Color(220, 80, 60);
			case "STRENGTH":
				return new Color(60, 190, 120);
			case "DEFENCE":
				return new Color(120, 150, 230);
			case "HITPOINTS":
				return new Color(230, 90, 90);
			case "RANGED":
				return new Color(150, 200, 60);
			case "PRAYER":
				return new Color(235, 225, 170);
			case "MAGIC":
				return new Color(110, 140, 255);
			case "COOKING":
				return new Color(180, 100, 210);
			case "WOODCUTTING":
				return new Color(110, 180, 80);
			case "FLETCHING":
				return new Color(40, 190, 170);
			case "FISHING":
				return new Color(130, 170, 220);
			case "FIREMAKING":
				return new Color(250, 150, 40);
			case "CRAFTING":
				return new Color(200, 150, 100);
			case "SMITHING":
				return new Color(170, 170, 140);
			case "MINING":
				return new Color(120, 180, 210);
			case "HERBLORE":
				return new Color(60, 200, 70);
			case "AGILITY":
				return new Color(110, 115, 220);
			case "THIEVING":
				return new Color(190, 110, 170);
			case "SLAYER":
				return new Color(200, 70, 70);
			case "FARMING":
				return new Color(130, 200, 90);
			case "RUNECRAFT":
				return new Color(230, 200, 70);
			case "HUNTER":
				return new Color(170, 160, 110);
			case "CONSTRUCTION":
				return new Color(200, 180, 140);
			case "SAILING":
				return new Color(70, 170, 230);
			default:
				return Ui.GOLD;
		}
	}

	/**
	 * Shared small-font button whose click runs the given action; used for the HUD options, the
	 * quick picks and the goal actions.
	 */
	private static JButton button(String text, Runnable action)
	{
		JButton b = new JButton(text);
		b.setFont(FontManager.getRunescapeSmallFont());
		b.setFocusPainted(false);
		b.setMargin(new Insets(2, 2, 2, 2));
		b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		b.addActionListener(e -> action.run());
		return b;
	}
}
