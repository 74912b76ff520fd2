/*
 * Builds and refreshes the wealth side panel: a summary card, per-character cards, a detail area
 * (charts, stats, breakdown, movers, top items) and lazily opened item, Grand Exchange and popout
 * windows. Each refresh re-reads all accounts from the store, recomputes series, deltas and gp/h
 * rates, then pushes the results into the cards, into one shared Model for the detail view and
 * popout, and into an overview summary card handed to a callback. A 30-second timer, time-range
 * changes and user actions all funnel into the same refresh, which runs on the Swing event thread.
 * The selected key, hourly-reset anchors and open-window maps are shared between these paths.
 * dispose must be called to stop the timer, drop the range listener and close the windows.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.WealthStore;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.ItemLedger;
import com.example.essentialsplus.data.Snapshot;
import com.example.essentialsplus.data.SourceValue;
import com.example.essentialsplus.data.TopItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.PluginPanel;
import net.runelite.client.util.LinkBrowser;

/**
 * Wealth-tracker side panel: summary card, net-worth chart, stats, value
 * breakdown, movers and most valuable items for the selected character or
 * all characters combined.
 */
public class WealthPanel extends PluginPanel
{
	/**
	 * Selection key for the combined view; it is passed wherever an account key is expected
	 * (selection, window keys, hourly reset) and compared with equals against real keys.
	 */
	static final String ALL = "__all_characters__";

	/**
	 * Day plus abbreviated English month, used for the date sub-labels of the Peak, Low, Best and
	 * Worst stat cells.
	 */
	private static final DateTimeFormatter SHORT_DATE =
		DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH);

	private final EssentialsPlusPlugin plugin;
	private final WealthStore store;
	private final ItemIcons icons;
	/**
	 * True while a refresh is posted to the event thread but has not run yet, so a burst of
	 * refreshLater calls collapses into a single refresh.
	 */
	private final AtomicBoolean refreshQueued = new AtomicBoolean();

	/**
	 * Item ids whose names were already requested; it is never cleared, so each id is asked for at
	 * most once during the panel's life.
	 */
	private final Set<Integer> namesRequested = new HashSet<>();
	/**
	 * Fires refresh on the event thread every 30 s so "ago" labels, streaks and rates move forward
	 * without new data; stopped in dispose.
	 */
	private final Timer ticker;

	private final AccountCard summaryCard;
	private final JPanel accountList = new JPanel(new net.runelite.client.ui.DynamicGridLayout(0, 1, 0, 4));
	/**
	 * Insertion order mirrors the account order at the last rebuild; refresh compares this key
	 * order with the store's to decide whether to rebuild the card list.
	 */
	private final Map<String, AccountCard> cards = new LinkedHashMap<>();

	private final TimeFilter timeFilter;
	private final Runnable rangeListener = this::onRangeChanged;
	private final DetailView detail;

	private Consumer<AccountCard> onSummaryUpdated;
	/**
	 * Never added to this panel; it is filled during refresh and handed to the onSummaryUpdated
	 * callback. Its click action does nothing.
	 */
	private final AccountCard overviewSummary = new AccountCard(true, () -> { }, null);
	/**
	 * Replaced wholesale by setOverviewKeys and read once per refresh into a local, so a refresh
	 * sees one consistent set even if it is replaced meanwhile.
	 */
	private volatile Set<String> overviewKeys = new HashSet<>();

	/**
	 * Key of the account shown in the detail area, or ALL; refresh falls back to ALL when the key
	 * no longer matches any stored account.
	 */
	private String selected = ALL;
	private WealthChart.Mode mainMode = WealthChart.Mode.LINE;

	private WealthPopout popout;

	private final JLabel sessionLabel = new JLabel();

	/**
	 * Item windows are keyed by view and selection, for example "bank|" plus the key, while GE
	 * windows are keyed by selection alone; each window's close callback removes its own entry.
	 */
	private final Map<String, ItemsWindow> itemWindows = new HashMap<>();
	private final Map<String, GeWindow> geWindows = new HashMap<>();

	/**
	 * Times at which the total gp/h rate was restarted for the Current and Session windows. At 0
	 * they have no effect, because rate starts are taken as the max of the range start and these
	 * anchors.
	 */
	private long globalResetHourlyNowAt;
	private long globalResetHourlySessionAt;

	/**
	 * Only stores the anchor; the new value shows up on the next refresh.
	 */
	public void resetHourly(boolean isSession, long now)
	{
		if (isSession)
		{
			globalResetHourlySessionAt = now;
		}
		else
		{
			globalResetHourlyNowAt = now;
		}
	}
	public WealthPanel(EssentialsPlusPlugin plugin)
	{
		this(plugin, null);
	}

	/** @param onBack leaves the feature and returns to the overview, hidden while null. */
	public WealthPanel(EssentialsPlusPlugin plugin, Runnable onBack)
	{
		super(true);
		this.plugin = plugin;
		this.store = plugin.getStore();
		this.icons = new ItemIcons(plugin.getItemManager());
		this.timeFilter = plugin.getTimeFilter();
		setBackground(Ui.BG);
		setLayout(new net.runelite.client.ui.DynamicGridLayout(0, 1, 0, 6));
		if (onBack != null)
		{
			add(new FeatureHeader("Wealth Tracker", "Net worth history", "\u2039 Overview", onBack));
		}

		// Clicking the summary card selects the combined view; its reset action restarts the total
		// hourly anchor and queues a refresh so the rate updates at once.
		summaryCard = new AccountCard(true, () -> select(ALL), null, () ->
		{
			plugin.resetWealthHourly(ALL);
			refreshLater();
		});
		add(summaryCard);

		accountList.setOpaque(false);

		sessionLabel.setFont(FontManager.getRunescapeSmallFont());
		sessionLabel.setForeground(Ui.MUTED);
		sessionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(sessionLabel);

		detail = new DetailView(icons, false);
		// One listener serves both the main chart and the stats grid. The pressed handler also
		// accepts a plain right button, because the popup trigger flag is set on press on some
		// platforms and on release on others. The menu only appears while an hourly rate is shown.
		java.awt.event.MouseAdapter chartRightClick = new java.awt.event.MouseAdapter()
		{
			@Override
			public void mousePressed(java.awt.event.MouseEvent e)
			{
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) showPopup(e);
			}

			@Override
			public void mouseReleased(java.awt.event.MouseEvent e)
			{
				if (e.isPopupTrigger()) showPopup(e);
			}

			private void showPopup(java.awt.event.MouseEvent e)
			{
				if (!isHourly()) return;
				JPopupMenu menu = new JPopupMenu();
				JMenuItem reset = new JMenuItem("Reset Hourly");
				reset.addActionListener(a ->
				{
					// Reads the selection when the menu item is clicked, not when the menu was
					// built.
					plugin.resetWealthHourly(selected);
					refreshLater();
				});
				menu.add(reset);
				menu.show((java.awt.Component) e.getSource(), e.getX(), e.getY());
			}
		};
		detail.main.addMouseListener(chartRightClick);
		detail.stats.addMouseListener(chartRightClick);

		// Puts the selection title on the right of the header; the Expand link opens or focuses
		// the popout.
		add(sectionHeader("NET WORTH", detail.title, "Expand", this::openPopout));
		add(detail.main);
		add(detail.stats);

		add(sectionHeader("CHANGE PER PERIOD", null, null, null));
		add(detail.bars);

		JPanel viewButtons = new JPanel(new GridLayout(2, 2, 4, 4));
		viewButtons.setOpaque(false);
		viewButtons.add(button("Bank", () -> openItems("bank", "Bank")));
		viewButtons.add(button("Inventory", () -> openItems("inventory", "Inventory")));
		viewButtons.add(button("Equipment", () -> openItems("equipment", "Equipment")));
		viewButtons.add(button("Grand Exchange", () -> openItems("ge", "Grand Exchange")));
		add(viewButtons);

		add(detail.breakdown);
		// Breakdown entries open the same item windows as the buttons, for the current selection.
		detail.breakdown.setOnOpen(this::openItems);

		add(sectionHeader("WHAT CHANGED", null, null, null));
		add(detail.movers);

		add(sectionHeader("MOST VALUABLE", null, null, null));
		add(detail.topItems);

		add(button("Export CSV", this::export));

		JLabel hint = new JLabel("<html><center>Right-click a character to delete its data</center></html>");
		hint.setFont(FontManager.getRunescapeSmallFont());
		hint.setForeground(Ui.FAINT);
		hint.setHorizontalAlignment(SwingConstants.CENTER);
		add(hint);

		ticker = new Timer(30_000, e -> refresh());
		ticker.start();
		// Registered after the panel is fully built, because range changes call refreshLater,
		// which touches the detail view; dispose removes it again.
		timeFilter.addListener(rangeListener);
	}

	private void onRangeChanged()
	{
		// Keep the popout's range selection in sync with the panel.
		if (popout != null) popout.setRange(timeFilter.getSlotIndex(timeFilter.getRange()));
		refreshLater();
	}

	/**
	 * Must be called when the panel is discarded: stops the refresh timer,
	 * unregisters the range listener and closes the item, GE and popout
	 * windows opened from this panel.
	 */
	public void dispose()
	{
		ticker.stop();
		timeFilter.removeListener(rangeListener);
		// Iterates over a copy, so the maps can change during the loop without a
		// ConcurrentModificationException.
		new ArrayList<>(itemWindows.values()).forEach(java.awt.Window::dispose);
		new ArrayList<>(geWindows.values()).forEach(java.awt.Window::dispose);
		if (popout != null) { popout.dispose(); popout = null; }
	}

	/** Registers a callback that receives the rebuilt overview summary card. */
	public void setOnSummaryUpdated(Consumer<AccountCard> onSummaryUpdated)
	{
		// Hands over the current card right away, so the caller has something to show before the
		// next refresh fills it.
		this.onSummaryUpdated = onSummaryUpdated;
		if (onSummaryUpdated != null)
		{
			onSummaryUpdated.accept(overviewSummary);
		}
	}

	/** Restricts the overview aggregate to these account keys (empty = all accounts). */
	public void setOverviewKeys(java.util.Set<String> keys)
	{
		// Copies the set, so later changes to the caller's set do not affect the filter; an empty
		// set means no filter.
		this.overviewKeys = new java.util.HashSet<>(keys);
		refreshLater();
	}

	public AccountCard getSummaryCard()
	{
		return summaryCard;
	}

	/**
	 * Can be called from any thread; the flag is cleared before refresh runs, so a call made
	 * during that refresh queues one more.
	 */
	public void refreshLater()
	{
		if (refreshQueued.compareAndSet(false, true))
		{
			SwingUtilities.invokeLater(() ->
			{
				refreshQueued.set(false);
				refresh();
			});
		}
	}

	void setRange(TimeRange r)
	{
		timeFilter.set(r);
	}

	/**
	 * Starts the plugin session, then moves both the global and every account's session rate
	 * anchor to the same instant, so all session rates start from zero; only then switches the
	 * filter to Session.
	 */
	void resetSession()
	{
		plugin.startSession();
		long now = System.currentTimeMillis();
		// A new session also starts a fresh session hourly rate, so restart its anchor now too.
		resetHourly(true, now);
		for (AccountData a : store.all())
		{
			a.resetHourlySessionAt = now;
		}
		timeFilter.set(TimeRange.SESSION);
	}

	long sessionStart()
	{
		return plugin.getSessionStart();
	}

	public boolean isSessionView()
	{
		// Null-safe, because it can be called while the filter or its range is not set yet.
		return timeFilter != null && timeFilter.getRange() != null && timeFilter.getRange().isSession();
	}

	/** True for the two windows where a gp/h rate is computed: Session and Current. */
	public boolean isHourly()
	{
		return isSessionView() || (timeFilter != null && timeFilter.isCurrent());
	}

	/** Restarts the gp/h anchor for one character (key), or the total (ALL). */
	public void resetHourly(String key)
	{
		plugin.resetWealthHourly(key);
	}

	public TimeFilter getTimeFilter() { return timeFilter; }

	TimeRange getRange() { return timeFilter.getRange(); }

	/**
	 * Stores the mode and applies it to both the panel chart and an open popout, so both show the
	 * same chart type.
	 */
	void setMainMode(WealthChart.Mode mode)
	{
		mainMode = mode;
		detail.main.setMode(mode);
		if (popout != null) popout.setMainMode(mode);
	}

	WealthChart.Mode getMainMode() { return mainMode; }

	ItemIcons getIcons() { return icons; }

	/** Opens the items window for the selected account (bank / inventory / equipment / GE). */
	void openItems(String view, String label)
	{
		openItems(view, label, selected);
	}

	/**
	 * Reuses an existing window for the same key, brings it to the front and reloads it at once;
	 * the reload also sets lastLoad, which the 3 s reload in refresh checks.
	 */
	void openItems(String view, String label, String sel)
	{
		if ("ge".equals(view))
		{
			GeWindow gw = geWindows.get(sel);
			if (gw == null)
			{
				gw = new GeWindow(icons, () -> geWindows.remove(sel));
				gw.selection = sel;
				gw.setLocationRelativeTo(this);
				geWindows.put(sel, gw);
			}
			gw.setVisible(true);
			gw.toFront();
			loadGe(gw);
			return;
		}

		String id = view + "|" + sel;
		ItemsWindow w = itemWindows.get(id);
		if (w == null)
		{
			w = new ItemsWindow(icons, () -> itemWindows.remove(id));
			w.setLocationRelativeTo(this);
			w.view = view;
			w.label = label;
			w.selection = sel;
			itemWindows.put(id, w);
		}
		w.setVisible(true);
		w.toFront();
		loadItems(w);
	}

	/**
	 * Builds a title such as "Bank  -  All characters", with an empty name if the selected account
	 * is gone; the plugin delivers the rows to the window through setRows.
	 */
	private void loadItems(ItemsWindow w)
	{
		List<AccountData> accounts = selectedAccounts(w.selection);
		String who = ALL.equals(w.selection) ? "All characters" :
			(accounts.isEmpty() ? "" : accounts.get(0).name);
		w.setTitleText(w.label + "  -  " + who);
		w.lastLoad = System.currentTimeMillis();
		plugin.loadItems(accounts, w.view, w::setRows);
	}

	private void loadGe(GeWindow w)
	{
		List<AccountData> accounts = selectedAccounts(w.selection);
		w.setTitleText(ALL.equals(w.selection) ? "All characters" :
			(accounts.isEmpty() ? "" : accounts.get(0).name));
		w.lastLoad = System.currentTimeMillis();
		plugin.loadGe(accounts, w::setRows);
	}

	/**
	 * For ALL, drops accounts that have neither a known bank nor any container data; otherwise
	 * keeps only the matching key, which leaves the list empty once that account is deleted.
	 */
	private List<AccountData> selectedAccounts(String sel)
	{
		List<AccountData> accounts = store.all();
		if (ALL.equals(sel)) accounts.removeIf(a -> !a.bankKnown && a.containers.isEmpty());
		else accounts.removeIf(a -> !a.key.equals(sel));
		return accounts;
	}

	private void select(String key)
	{
		selected = key;
		refresh();
	}

	private void openPopout()
	{
		// Created lazily with the current range; its close callback clears the field, so the next
		// Expand builds a fresh popout.
		if (popout == null) popout = new WealthPopout(this, timeFilter.getRange(), () -> popout = null);
		popout.setVisible(true);
		popout.toFront();
		refresh();
	}

	/**
	 * Exports either every account or only the selected one; once the export finishes, the
	 * callback opens the export folder.
	 */
	private void export()
	{
		List<AccountData> accounts = store.all();
		if (!ALL.equals(selected)) accounts.removeIf(a -> !a.key.equals(selected));
		plugin.exportCsv(accounts, () ->
		{
			File dir = new File(WealthStore.DIR, "export");
			LinkBrowser.open(dir.getAbsolutePath());
		});
	}

	/**
	 * Recomputes everything from the store on each call; it must run on the event thread because
	 * it edits Swing components directly.
	 */
	private void refresh()
	{
		long now = System.currentTimeMillis();
		List<AccountData> accounts = store.all();
		String active = plugin.getActiveKey();
		TimeRange range = timeFilter.getRange();
		// Resets a selection whose account has been deleted, so buildModel never looks up a
		// missing key.
		if (!ALL.equals(selected) && accounts.stream().noneMatch(a -> a.key.equals(selected))) selected = ALL;

		boolean isSession = isSessionView();
		long pluginSessionStart = plugin.getSessionStart();
		// Prefers the filter's own session start when it is set (positive) and otherwise falls
		// back to the plugin's.
		long sessionStart = timeFilter.getSessionStart() > 0L ? timeFilter.getSessionStart() : pluginSessionStart;
		// All Time starts at the earliest snapshot of any account; every other range starts where
		// the time filter says.
		long start = (range != null && range.isAll()) ? Series.earliest(accounts) : timeFilter.start();
		String rangeLabel = range != null ? range.getLabel() : "total";

		// Strips " ago" from the relative time so it reads as a duration in parentheses after the
		// absolute start time.
		sessionLabel.setText(sessionStart <= 0L ? "No session started" :
			"Session since " + java.time.Instant.ofEpochMilli(sessionStart)
				.atZone(ZoneId.systemDefault())
				.format(DateTimeFormatter.ofPattern("d MMM HH:mm", Locale.ENGLISH))
				+ " (" + Ui.ago(sessionStart).replace(" ago", "") + ")");
		sessionLabel.setForeground(isSession ? Ui.ACCENT : Ui.MUTED);

		// Account cards: rebuilt when the account set changes.
		List<String> keys = new ArrayList<>();
		accounts.forEach(a -> keys.add(a.key));
		// Compares keys in order, so both a changed account set and a reordering rebuild every
		// card.
		if (!keys.equals(new ArrayList<>(cards.keySet())))
		{
			accountList.removeAll();
			cards.clear();
			for (AccountData a : accounts)
			{
				String key = a.key;
				// Right-click an account to delete its history.
				AccountCard card = new AccountCard(false, () -> select(key), () -> confirmDelete(key, a.name), () ->
				{
					plugin.resetWealthHourly(key);
					refreshLater();
				});
				cards.put(key, card);
				accountList.add(card);
			}
			accountList.revalidate();
		}

		// One pass per account updates its card and collects the series for the totals.
		List<List<Snapshot>> allSeries = new ArrayList<>();
		long currentStart = now;
		// Price moves are ignored everywhere except the All Time range outside a session, so only
		// item quantity changes count there.
		boolean ignorePrices = isSession || (range != null && !range.isAll());
		boolean isHourly = isHourly();
		int needBank = 0;
		long totalNow = 0L;
		
		Map<String, String> charGphMap = new HashMap<>();

		String activeName = "";
		Long activeTotal = null;
		long activeDelta = 0L;
		double activeRatio = Double.NaN;
		String activeStatus = active == null ? "Log in to see active character" : "Active character not found";
		Color activeStatusColor = Ui.MUTED;
		boolean activeStatusDot = false;
		List<Snapshot> activeSeries = new ArrayList<>();
		String activeGph = "";

		// At the Current range the window starts at the earliest alive streak
		// among the live and recently updated characters.
		if (timeFilter.isCurrent() && !isSession)
		{
			long activeStart = Long.MAX_VALUE;
			for (AccountData a : accounts)
			{
				boolean live = a.key.equals(active);
				if (!live && now - a.lastUpdated > 5 * 60_000L) continue;
				activeStart = Math.min(activeStart, computeActiveStreakStart(a.history, a.lastUpdated, now, live));
			}
			currentStart = activeStart == Long.MAX_VALUE ? now - 5 * 60_000L : activeStart;
			start = currentStart;
		}

		for (AccountData a : accounts)
		{
			for (TopItem t : a.topItems) icons.putName(t.id, t.name);

			boolean live = a.key.equals(active);

			// Per-account start for the delta/rate (current streak), not for the
			// series builder (full window at the Current range).
			long accountStart = start;
			// At the Current range each account's delta and rate use its own streak start, while
			// the series for the totals keeps the shared window start.
			if (timeFilter.isCurrent() && !isSession)
			{
				accountStart = computeActiveStreakStart(a.history, a.lastUpdated, now, live);
			}

			List<Snapshot> sCombined = Series.forAccount(a, start, now, ignorePrices);
			allSeries.add(sCombined);
			// Reuses the window series when both starts match, which saves a second build.
			List<Snapshot> s = (accountStart == start) ? sCombined
				: Series.forAccount(a, accountStart, now, ignorePrices);
			// The delta from the first to the last point; it is 0 with fewer than two points.
			long delta = s.size() > 1 ? s.get(s.size() - 1).total() - s.get(0).total() : 0L;

			String status;
			Color statusColor;
			if (!a.bankKnown)
			{
				status = "Open your bank in-game";
				statusColor = Ui.WARN;
				needBank++;
			}
			else if (live)
			{
				status = "Live";
				statusColor = Ui.UP;
			}
			else
			{
				status = Ui.ago(a.lastUpdated);
				statusColor = Ui.MUTED;
			}

			// Only accounts with a known bank count towards the total.
			if (a.bankKnown) totalNow += a.currentTotal();
			
			String charGph = "";
			if (isHourly) {
				// The rate start is the latest of the window start and the per-account and global
				// reset anchors. For example, a streak from 10:00 with a reset at 10:30 measures
				// from 10:30, and the series is rebuilt from that point.
				long accountRateStart = isSession
					? Math.max(start, Math.max(a.resetHourlySessionAt, globalResetHourlySessionAt))
					: Math.max(accountStart, Math.max(a.resetHourlyNowAt, globalResetHourlyNowAt));
				List<Snapshot> rateSeries = (accountRateStart > accountStart)
					? Series.forAccount(a, accountRateStart, now, ignorePrices) : s;
				Long rate = calculateHourlyRate(rateSeries, accountRateStart, now);
				charGph = formatHourlyRate(rate);
			}
			charGphMap.put(a.key, charGph);

			if (live)
			{
				activeName = a.name;
				activeTotal = a.bankKnown ? a.currentTotal() : null;
				activeDelta = delta;
				// NaN when there are too few points or the first total is zero, which avoids
				// division by zero.
				activeRatio = (s.size() > 1 && s.get(0).total() != 0L)
					? (double) delta / s.get(0).total() : Double.NaN;
				activeStatus = status;
				activeStatusColor = statusColor;
				activeStatusDot = true;
				activeSeries = s;
				activeGph = charGph;
			}

			// The card always exists: cards was rebuilt above from this same account list whenever
			// the keys differed.
			cards.get(a.key).update(a.name, "", a.bankKnown ? a.currentTotal() : null,
				delta, Double.NaN, rangeLabel, status, statusColor, live, s, a.key.equals(selected), charGph);
		}

		// Merges the per-account window series into one total series for the combined view and the
		// overview card.
		List<Snapshot> combined = allSeries.isEmpty() ? new ArrayList<>() : Series.combine(allSeries);
		long allDelta = combined.size() > 1 ? combined.get(combined.size() - 1).total() - combined.get(0).total() : 0L;
		double allRatio = (combined.size() > 1 && combined.get(0).total() != 0L)
			? (double) allDelta / combined.get(0).total() : Double.NaN;
		String sub = accounts.size() == 1 ? "1 character" : accounts.size() + " characters";
		// The status is empty when every account has a known bank, otherwise for example "2 need
		// bank".
		String summaryStatus = accounts.isEmpty() ? "Log in to start"
			: needBank > 0 ? needBank + " need bank" : "";

		String totalGph = "";
		if (isHourly) {
			// The total rate starts at the latest of the window or Current start and the global
			// anchor.
			long totRateStart = isSession ? Math.max(start, globalResetHourlySessionAt) : Math.max(currentStart, globalResetHourlyNowAt);
			List<List<Snapshot>> rateSeriesList = new ArrayList<>();
			for (int i = 0; i < accounts.size(); i++) {
				AccountData a = accounts.get(i);
				// In the per-account step the Current anchor uses totRateStart rather than the
				// account's own streak start, so all series share one lower bound before they are
				// combined.
				long aRateStart = isSession
					? Math.max(start, Math.max(a.resetHourlySessionAt, globalResetHourlySessionAt))
					: Math.max(totRateStart, Math.max(a.resetHourlyNowAt, globalResetHourlyNowAt));
				rateSeriesList.add(Series.forAccount(a, aRateStart, now, ignorePrices));
			}
			List<Snapshot> combRateSeries = rateSeriesList.isEmpty() ? new ArrayList<>() : Series.combine(rateSeriesList);
			// The combined series is measured against the total rate start, not each account's own
			// start.
			Long rate = calculateHourlyRate(combRateSeries, totRateStart, now);
			totalGph = formatHourlyRate(rate);
		}

		// The summary card shows the active character.
		summaryCard.update("Total wealth", activeName, activeTotal, activeDelta, activeRatio,
			rangeLabel, activeStatus, activeStatusColor, activeStatusDot, activeSeries, ALL.equals(selected), activeGph);

		if (onSummaryUpdated != null)
		{
			Set<String> only = overviewKeys;

			List<List<Snapshot>> subSeries = new ArrayList<>();
			long subNow = 0L; int subCount = 0; int subNeedBank = 0;
			// allSeries was filled in the same order as accounts, so index i pairs each account
			// with its series.
			for (int i = 0; i < accounts.size(); i++)
			{
				AccountData a = accounts.get(i);
				if (only.isEmpty() || only.contains(a.key))
				{
					subCount++;
					subSeries.add(allSeries.get(i));
					if (a.bankKnown) subNow += a.currentTotal();
					else subNeedBank++;
				}
			}

			// With no filter, or a filter that matches no account, the card shows the full
			// aggregate; in both branches the rate shown is the rate over all accounts.
			if (only.isEmpty() || subCount == 0)
			{
				overviewSummary.update("Total wealth", sub,
					accounts.isEmpty() ? null : totalNow,
					allDelta, allRatio, rangeLabel, summaryStatus, Ui.WARN, false, combined, false, totalGph);
			}
			else
			{
				List<Snapshot> subCombined = Series.combine(subSeries);
				long subDelta = subCombined.size() > 1
					? subCombined.get(subCombined.size() - 1).total() - subCombined.get(0).total() : 0L;
				double subRatio = (subCombined.size() > 1 && subCombined.get(0).total() != 0L)
					? (double) subDelta / subCombined.get(0).total() : Double.NaN;
				// A single match shows that character's name, otherwise for example "2 of 5
				// characters".
				String title = (subCount == 1) ? "Wealth" : "Total wealth";
				String subtitle = (subCount == 1) ? accounts.stream()
					.filter(a -> only.contains(a.key)).map(a -> a.name).findFirst().orElse("")
					: (subCount + " of " + accounts.size() + " characters");
				overviewSummary.update(title, subtitle, subNow, subDelta, subRatio, rangeLabel,
					subNeedBank > 0 ? subNeedBank + " need bank" : "",
					Ui.WARN, false, subCombined, false, totalGph);
			}
			onSummaryUpdated.accept(overviewSummary);
		}

		// Current slice -> gains come from the active streak only.
		if (timeFilter.isCurrent() && !isSession) start = currentStart;

		// null switches the stats to the Per day cell; an empty string keeps the Per hour cell but
		// shows "-".
		String selectedGph = isHourly ? (ALL.equals(selected) ? totalGph : charGphMap.getOrDefault(selected, "")) : null;
		Model m = buildModel(selected, accounts, allSeries, combined, start, now, active, selectedGph);
		detail.update(m, 5);
		if (popout != null)
		{
			// The popout keeps its own selection, resolved against the current accounts, and gets
			// a separate Model and rate.
			String key = popout.resolveSelection(accounts, active);
			String popoutGph = isHourly ? (ALL.equals(key) ? totalGph : charGphMap.getOrDefault(key, "")) : null;
			popout.update(buildModel(key, accounts, allSeries, combined, start, now, active, popoutGph), accounts, key);
		}
		// Must run after detail.update, which sets lastMovers.
		resolveNames(detail.lastMovers);

		// Keep open item/GE windows live, reloading each at most every 3 s.
		long nowMs = System.currentTimeMillis();
		// Reloads open windows at most once per 3 s; iterating over copies keeps the loops safe if
		// a map changes.
		for (ItemsWindow w : new ArrayList<>(itemWindows.values()))
			if (nowMs - w.lastLoad > 3000) loadItems(w);
		for (GeWindow w : new ArrayList<>(geWindows.values()))
			if (nowMs - w.lastLoad > 3000) loadGe(w);

		revalidate();
		repaint();
	}

	/**
	 * Fills the Model shared by the panel detail and the popout from already computed series, so
	 * no series is rebuilt here.
	 */
	private Model buildModel(String selection, List<AccountData> accounts, List<List<Snapshot>> allSeries,
							 List<Snapshot> combined, long start, long now, String active, String hourlyRate)
	{
		Model m = new Model();
		m.hourlyRate = hourlyRate;
		m.start = start;
		// Price changes are ignored in the session view and in every range other than All Time.
		m.ignorePrices = isSessionView() || (timeFilter.getRange() != null && !timeFilter.getRange().isAll());
		m.end = now;
		m.ledgers = new ArrayList<>();

		m.selection = selection;
		if (!ALL.equals(selection) && !accounts.isEmpty())
		{
			int idx = 0;
			while (idx < accounts.size() - 1 && !accounts.get(idx).key.equals(selection)) idx++;
			AccountData a = accounts.get(idx);
			m.title = a.name;
			m.points = allSeries.get(idx);
			m.current = a.current;
			m.sources = a.sources;
			m.topItems = a.topItems;
			// Only the selected account's ledger feeds the movers; the flag marks whether it is
			// the live character.
			m.ledgers.add(store.ledger(a.key, a.key.equals(active)));
			m.emptyText = a.bankKnown ? "No history in this range" : "Open your bank in-game\nto start tracking";
		}
		else
		{
			m.title = "All characters";
			m.points = combined;
			m.current = Series.sumCurrent(accounts);
			m.sources = new ArrayList<>();

			// Top items across all: merge by item id and re-rank by value.
			Map<Integer, TopItem> items = new HashMap<>();
			for (AccountData a : accounts)
			{
				// Accounts without a known bank add no sources, ledgers or items to the combined
				// view.
				if (!a.bankKnown) continue;
				m.sources.addAll(a.sources);
				m.ledgers.add(store.ledger(a.key, a.key.equals(active)));
				for (TopItem t : a.topItems)
					items.merge(t.id, new TopItem(t.id, t.name, t.qty, t.value),
						(x, y) -> new TopItem(x.id, x.name, x.qty + y.qty, x.value + y.value));
			}
			m.topItems = new ArrayList<>(items.values());
			m.topItems.sort((x, y) -> Long.compare(y.value, x.value));
			m.emptyText = accounts.isEmpty() ? "Log in and open your bank\nto start tracking" : "No history in this range";
		}
		// Stats are always derived from the same points the charts draw.
		m.stats = Analysis.stats(m.points);
		return m;
	}

	/**
	 * Requests names for mover item ids that have no known name yet (each id
	 * only once) and repaints the movers when the names arrive.
	 */
	void resolveNames(Analysis.Movers movers)
	{
		// namesRequested.add returns false for ids already asked for, so repeats are filtered out
		// even before a reply arrives.
		if (movers == null) return;
		java.util.Set<Integer> missing = new java.util.HashSet<>();
		for (List<Analysis.Mover> list : List.of(movers.gainers, movers.losers))
			for (Analysis.Mover mv : list)
				if (!icons.hasName(mv.id) && namesRequested.add(mv.id)) missing.add(mv.id);
		if (missing.isEmpty()) return;

		plugin.resolveItemNames(missing, names ->
		{
			// Stores the names in the shared icon cache, then repaints both the panel and the
			// popout mover lists, which read names from that cache.
			names.forEach(icons::putName);
			detail.movers.repaint();
			if (popout != null) popout.repaint();
		});
	}

	/**
	 * Clears the selection before deleting, so the detail view falls back to ALL instead of
	 * pointing at the removed account.
	 */
	private void confirmDelete(String key, String name)
	{
		int r = JOptionPane.showConfirmDialog(this,
			"Delete all wealth history of " + name + "?\nThis cannot be undone.", "Wealth Tracker",
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		if (r == JOptionPane.OK_OPTION)
		{
			if (key.equals(selected)) selected = ALL;
			plugin.deleteAccount(key);
		}
	}

	/** Shared detail viewModel, also used by the popout. */
	static final class Model
	{
		/**
		 * The account key, or ALL.
		 */
		String selection;
		String title;
		List<Snapshot> points;
		/**
		 * Window bounds in epoch milliseconds; movers count changes since start.
		 */
		long start, end;
		long[] current;
		List<SourceValue> sources;
		List<TopItem> topItems;
		List<ItemLedger> ledgers;
		boolean ignorePrices;
		Analysis.Stats stats;
		String emptyText;
		/**
		 * null means no hourly cell; an empty string means hourly with no rate yet.
		 */
		String hourlyRate;
	}

	/**
	 * Charts, stats, breakdown, movers and top items for one selection,
	 * driven by a single {@link Model}; used by the panel and the popout.
	 */
	public static final class DetailView
	{
		final JLabel title = new JLabel();
		final WealthChart main;
		final WealthChart bars;
		final WealthChart stacked;
		final StatsView stats;
		final BreakdownView breakdown = new BreakdownView();
		final MoversView movers;
		final TopItemsView topItems;
		final boolean large;
		Analysis.Movers lastMovers;

		/**
		 * large raises the top-item count from 10 to 25 and switches the charts to their large
		 * style.
		 */
		DetailView(ItemIcons icons, boolean large)
		{
			this.large = large;
			main = new WealthChart(WealthChart.Mode.LINE, 170);
			bars = new WealthChart(WealthChart.Mode.BARS, 100);
			stacked = new WealthChart(WealthChart.Mode.STACKED, 120);
			main.setLarge(large);
			bars.setLarge(large);
			stacked.setLarge(large);
			stats = new StatsView(2);
			movers = new MoversView(icons);
			topItems = new TopItemsView(icons, large ? 25 : 10);
		}

		/**
		 * All three charts get the same points and window; the breakdown compares current values
		 * with the first point's values, or with null when there are no points.
		 */
		void update(Model m, int moverLimit)
		{
			title.setText(m.title);
			main.setData(m.points, m.start, m.end, m.emptyText);
			bars.setData(m.points, m.start, m.end, m.emptyText);
			stacked.setData(m.points, m.start, m.end, m.emptyText);
			stats.update(cells(m.stats, large, m.hourlyRate));
			long[] startValues = m.points.isEmpty() ? null : m.points.get(0).v;
			breakdown.update(m.current, m.sources == null ? new ArrayList<>() : m.sources, startValues);
			// Movers are recomputed on every update and kept in lastMovers so name lookups can use
			// them.
			lastMovers = Analysis.movers(m.ledgers, m.start, moverLimit, m.ignorePrices);
			movers.update(lastMovers);
			// The top items are given the sum of current values, which is 0 when there are no
			// current values.
			long total = m.current == null ? 0 : Series.sum(m.current);
			topItems.update(m.topItems == null ? new ArrayList<>() : m.topItems, total);
		}

		private static String date(long t)
		{
			return java.time.Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).format(SHORT_DATE);
		}

		/** Stat cells; the full set adds volatility and win rate. */
		static List<StatsView.Cell> cells(Analysis.Stats s, boolean full) {
			return cells(s, full, null);
		}

		/**
		 * Without stats it returns four placeholder cells, with "Per hour" in place of "Per day"
		 * when a rate string is given.
		 */
		public static List<StatsView.Cell> cells(Analysis.Stats s, boolean full, String hourlyRate)
		{
			List<StatsView.Cell> cells = new ArrayList<>();
			if (!s.has)
			{
				for (String l : new String[]{"Change", hourlyRate != null ? "Per hour" : "Per day", "Peak", "Low"})
					cells.add(new StatsView.Cell(l, "-", null, Ui.FAINT, null));
				return cells;
			}

			// The bucket length picks the period label: 604,800,000 ms gives "week", 86,400,000
			// "day", 3,600,000 "hour", and 1,800,000 gives "30min".
			String period = s.bucket >= 604_800_000L ? "week"
				: s.bucket >= 86_400_000L ? "day"
				: s.bucket >= 3_600_000L ? "hour"
				: (s.bucket / 60_000L) + "min";

			cells.add(new StatsView.Cell("Change", Ui.signedGp(s.change), Ui.pct(s.ratio),
				Ui.deltaColor(s.change), "Change over the range: " + Ui.exact(s.change)));
			if (hourlyRate != null)
			{
				cells.add(new StatsView.Cell("Per hour", hourlyRate.isEmpty() ? "-" : hourlyRate,
					null, Ui.deltaColor(s.change), "Rate of change per hour"));
			}
			else
			{
				cells.add(new StatsView.Cell("Per day", Ui.signedGp(s.perDay), null, Ui.deltaColor(s.perDay),
					"Average change per day: " + Ui.exact(s.perDay)));
			}
			cells.add(new StatsView.Cell("Peak", Ui.gp(s.peak), date(s.peakT), Ui.TEXT,
				"Highest value: " + Ui.exact(s.peak)));
			cells.add(new StatsView.Cell("Low", Ui.gp(s.low), date(s.lowT), Ui.TEXT,
				"Lowest value: " + Ui.exact(s.low)));
			cells.add(new StatsView.Cell("Best " + period, s.best == null ? "-" : Ui.signedGp(s.best.change()),
				s.best == null ? null : date(s.best.t0), s.best == null ? Ui.FAINT : Ui.UP,
				s.best == null ? null : "Biggest gain in one " + period + ": " + Ui.exact(s.best.change())));
			cells.add(new StatsView.Cell("Worst " + period, s.worst == null ? "-" : Ui.signedGp(s.worst.change()),
				s.worst == null ? null : date(s.worst.t0), s.worst == null ? Ui.FAINT : Ui.DOWN,
				s.worst == null ? null : "Biggest loss in one " + period + ": " + Ui.exact(s.worst.change())));
			cells.add(new StatsView.Cell("Max drawdown",
				s.maxDrawdown <= 0 ? "0%" : String.format(java.util.Locale.US, "-%.1f%%", s.maxDrawdown * 100),
				null, s.maxDrawdown > 0 ? Ui.DOWN : Ui.TEXT, "Largest drop from a previous peak"));
			cells.add(new StatsView.Cell("Up/down", s.up + " / " + s.down,
				s.periods + (s.bucket < 3_600_000L ? "x" : period.substring(0, 1)), s.up >= s.down ? Ui.UP : Ui.DOWN,
				"Periods with gains / losses"));

			if (full)
			{
				cells.add(new StatsView.Cell("Volatility",
					Double.isNaN(s.volatility) ? "-" : String.format(java.util.Locale.US, "\u00b1%.2f%%", s.volatility * 100),
					"per " + period, Ui.TEXT, "Standard deviation of the change per " + period));
				// Only periods with a change count; 3 up and 1 down give 75%, and with neither the
				// cell shows "-".
				double hitRate = (s.up + s.down) > 0 ? (double) s.up / (s.up + s.down) : Double.NaN;
				cells.add(new StatsView.Cell("Win rate",
					Double.isNaN(hitRate) ? "-" : String.format(java.util.Locale.US, "%.0f%%", hitRate * 100),
					null, Ui.TEXT, "Share of " + period + "s that ended with a gain"));
			}
			return cells;
		}
	}

	/**
	 * Characters not updated within STALE_LIMIT_MS are stale, and points closer together than
	 * STREAK_MERGE_MS belong to one streak.
	 */
	private static final long STALE_LIMIT_MS = 5 * 60 * 1000L;
	private static final long STREAK_MERGE_MS = 10 * 60 * 1000L;

	/**
	 * Start of the character's continuous alive streak: history points less than
	 * 10 minutes apart belong to the same streak. Stale characters get the last
	 * 5 minutes.
	 */
	private static long computeActiveStreakStart(List<Snapshot> h, long lastUpdated, long now, boolean isActive)
	{
		// With no history the result is the last 5 minutes. A non-active character is also stale
		// when its own lastUpdated is old, even if a newer history point exists.
		if (h == null || h.isEmpty()) return now - STALE_LIMIT_MS;
		long latest = Math.max(lastUpdated, h.get(h.size() - 1).t);
		if (now - latest > STALE_LIMIT_MS) return now - STALE_LIMIT_MS;
		if (!isActive && (now - lastUpdated > STALE_LIMIT_MS)) return now - STALE_LIMIT_MS;

		long streakStart = h.get(h.size() - 1).t;
		int firstIdx = h.size() - 1;
		// Walks backwards until a gap longer than 10 minutes. For example, points at 10:00, 10:30,
		// 10:35 and 10:42 give gaps of 7, 5 and 30 minutes, so the streak starts at 10:30.
		for (int i = h.size() - 1; i > 0; i--)
		{
			long gap = h.get(i).t - h.get(i - 1).t;
			if (gap > STREAK_MERGE_MS) break;
			firstIdx = i - 1;
			streakStart = h.get(i - 1).t;
		}
		if (firstIdx > 0 && (streakStart - h.get(firstIdx - 1).t <= STREAK_MERGE_MS))
		{
			return Math.max(h.get(firstIdx - 1).t, streakStart - 60_000L);
		}
		return streakStart;
	}

	/**
	 * Rate = (last total - first total) / alive time within [rateStart, now], per hour.
	 * Null when there is no data or less than a minute of alive time.
	 */
	public static Long calculateHourlyRate(List<Snapshot> series, long rateStart, long now) {
		if (series == null || series.isEmpty() || now <= rateStart) return null;
		long startVal = series.get(0).total();
		long endVal = series.get(series.size() - 1).total();
		long delta = endVal - startVal;

		long activeMs = calculateActiveMillis(series, rateStart, now);
		// below a minute there is no reliable rate yet.
		if (activeMs < 60_000L) return null;
		return Math.round((double) delta * 3_600_000.0 / activeMs);
	}

	/**
	 * Sums only the segments of at most 10 minutes, plus the tail up to now, after clamping
	 * timestamps to rateStart. For example, with rateStart 10:00, points at 9:50, 10:05 and 10:30,
	 * and now 10:33: 5 minutes, then 25 minutes (skipped), then a 3-minute tail, which gives 8
	 * minutes.
	 */
	public static long calculateActiveMillis(List<Snapshot> series, long rateStart, long now) {
		if (series == null || series.isEmpty()) return 0L;
		// A single point has no segments, so count the time from the anchor up to
		// now, but only up to the gap limit; anything longer counts as nothing.
		if (series.size() == 1) {
			long span = now - rateStart;
			return (span > 0 && span <= STREAK_MERGE_MS) ? span : 0L;
		}
		long active = 0L;
		for (int i = 1; i < series.size(); i++) {
			Snapshot a = series.get(i - 1);
			Snapshot b = series.get(i);
			// Points before the anchor are clamped to it; gaps longer than the
			// limit count as downtime.
			long tA = Math.max(a.t, rateStart);
			long tB = Math.max(b.t, rateStart);
			long gap = tB - tA;
			if (gap > 0 && gap <= STREAK_MERGE_MS) active += gap;
		}
		long lastT = Math.max(series.get(series.size() - 1).t, rateStart);
		long tail = now - lastT;
		if (tail > 0 && tail <= STREAK_MERGE_MS) active += tail;
		return active;
	}


	/** Formats a rate as signed gp per hour, or "" when there is no rate. */
	public static String formatHourlyRate(Long rate) {
		if (rate == null) return "";
		return Ui.signedGp(rate) + " gp/h";
	}

	/**
	 * Lays out the muted title on the left, the optional extra label in the center (restyled and
	 * right-aligned) and the optional action link on the right; the action fires on mouse press
	 * and its color brightens on hover.
	 */
	static JPanel sectionHeader(String text, JLabel extra, String action, Runnable onAction)
	{
		JPanel p = new JPanel(new BorderLayout(6, 0));
		p.setOpaque(false);
		p.setBorder(BorderFactory.createEmptyBorder(6, 2, 0, 2));
		JLabel l = new JLabel(text);
		l.setFont(FontManager.getRunescapeSmallFont());
		l.setForeground(Ui.MUTED);
		p.add(l, BorderLayout.WEST);
		if (extra != null)
		{
			extra.setFont(FontManager.getRunescapeSmallFont());
			extra.setForeground(Ui.TEXT);
			extra.setHorizontalAlignment(SwingConstants.RIGHT);
			p.add(extra, BorderLayout.CENTER);
		}
		if (action != null)
		{
			JLabel a = new JLabel(action);
			a.setFont(FontManager.getRunescapeSmallFont());
			a.setForeground(Ui.ACCENT);
			a.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			a.addMouseListener(new MouseAdapter()
			{
				@Override public void mousePressed(MouseEvent e) { onAction.run(); }
				@Override public void mouseEntered(MouseEvent e) { a.setForeground(Ui.ACCENT.brighter()); }
				@Override public void mouseExited(MouseEvent e) { a.setForeground(Ui.ACCENT); }
			});
			p.add(a, BorderLayout.EAST);
		}
		return p;
	}

	/**
	 * Small-font button with the hand cursor, no focus ring and a tight margin; any action event
	 * runs the given Runnable.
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
