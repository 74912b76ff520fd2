/*
 * Renders a drill-down achievements panel with the dashboard view at the bottom of a stack of
 * views. Opening a row pushes a new view. The back button pops one, or at the dashboard runs the
 * onBack callback. Every navigation, filter change and service notification goes through rebuild,
 * which retitles the header from the stack, can rebuild the current view's controls, and always
 * refills the scrollable list from the collection log and progress services. Filter and sort
 * selections live in panel fields, so they survive re-renders and are shared by every view of the
 * same kind. Item and sprite images are cached by key and loaded asynchronously, repainting when
 * they arrive.
 */
package com.example.essentialsplus.progress.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.progress.ProgressService;
import com.example.essentialsplus.ui.FeatureHeader;
import com.example.essentialsplus.ui.Segmented;
import com.example.essentialsplus.ui.Ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.runelite.api.Quest;
import net.runelite.api.QuestState;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.SpriteManager;
import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.components.IconTextField;
import net.runelite.client.util.AsyncBufferedImage;

/**
 * Achievements overview with drill-in views for the Collection Log, Achievement
 * Diaries, Combat Achievements and Quests.
 */
public class ProgressPanel extends JPanel
{
	/** Collection log and explorer ring item ids, used as section icons. */
	private static final int ITEM_COLLECTION_LOG = 22711;
	private static final int ITEM_EXPLORERS_RING = 13128;

	/** Combat Achievement tier sprites, one per tier in order. */
	private static final int[] SPRITE_CA_TIERS = {3399, 3400, 3401, 3402, 3403, 3404};

	/**
	 * Sprite id used as the quest icon on the dashboard row, the summary card and the quests view
	 * hero.
	 */
	private static final int SPRITE_QUESTS = 776;

	/** Shown under a collection log that has not been fully synced yet - the rebuild
	 *  is a manual in-game action and must say so. */
	private static final String CLOG_SYNC_HINT =
		"Not synced yet. In-game: open the Collection Log and click its Search button once "
			+ "- every item is read and this updates. Repeat now and then to catch items from other devices.";

	/**
	 * Index 0 shows everything; the quests view skips miniquests when questType is 1 and skips
	 * regular quests when it is 2.
	 */
	private static final String[] QUEST_TYPES = {"All", "Quests", "Mini"};
	/**
	 * Indexes 1 to 3 keep only NOT_STARTED, IN_PROGRESS or FINISHED quests respectively.
	 */
	private static final String[] QUEST_SHOW = {"All", "To do", "Started", "Done"};

	/**
	 * Indexes match the cases in sort: 0 keeps the source order, 1 sorts by name, 2 by completion
	 * descending, 3 by completion ascending.
	 */
	private static final String[] SORTS = {"Log", "A-Z", "Most", "Least"};
	/**
	 * Index 1 hides completed entries and index 2 hides incomplete ones, in both the diary task
	 * and combat achievement task views.
	 */
	private static final String[] SHOW = {"All", "To do", "Done"};
	/**
	 * caGroup 1 groups tasks by tier name; any other value groups them by monster.
	 */
	private static final String[] CA_GROUPS = {"By boss", "By tier"};

	/** One drill-in destination: a title with its own controls and list. */
	private abstract static class View
	{
		/** Free text the view filters by, kept here so re-renders do not lose it. */
		String query = "";

		/**
		 * Used as the header title while the view is on top, and as one breadcrumb segment while
		 * deeper views sit above it.
		 */
		abstract String title();

		/** Optional controls for this view, e.g. search or segmented filters. */
		void controls(JPanel panel)
		{
		}

		/**
		 * Called on every rebuild after the list has been emptied, so it must add fresh components
		 * each time.
		 */
		abstract void list(JPanel panel);
	}

	/**
	 * Supplies the services and managers read in the constructor, and opens wiki pages for diary
	 * and quest buttons.
	 */
	private final EssentialsPlusPlugin plugin;
	private final CollectionLogService clog;
	private final ProgressService progress;
	private final ItemManager itemManager;
	private final SpriteManager spriteManager;
	/**
	 * Runs when back is pressed while the dashboard is the only view left.
	 */
	private final Runnable onBack;

	/** Where in the drill-down we are; the bottom holds the dashboard. */
	private final Deque<View> stack = new ArrayDeque<>();

	/**
	 * Its back action is this panel's back(); rebuild rewrites its title, subtitle and back text
	 * for the view on top.
	 */
	private final FeatureHeader header;
	/**
	 * Refilled only when rebuild is asked for controls, so a search field keeps its place while
	 * its own typing triggers list-only rebuilds.
	 */
	private final JPanel controls = new JPanel(new DynamicGridLayout(0, 1, 0, 5));
	private final JPanel list = new JPanel(new DynamicGridLayout(0, 1, 0, 5));
	/**
	 * rebuild reads its vertical position before refilling and restores it afterwards unless
	 * jumping to the top.
	 */
	private final JScrollPane scroll;

	/**
	 * One instance is registered with both services. It hops onto the Swing thread and rebuilds
	 * only while the panel is showing, so updates that arrive while hidden are picked up later by
	 * onShow.
	 */
	private final Runnable listener = () -> SwingUtilities.invokeLater(this::refreshIfShowing);

	/** Image keys (i<itemId> / s<spriteId>) to their async loading image. */
	private final Map<String, Image> icons = new ConcurrentHashMap<>();

	/** Keys of diary tasks whose details are open, across re-renders. */
	private final Set<String> expanded = new HashSet<>();

	// per-view selector states
	private int clogSort, clogShow, diaryShow, caGroup, caSort, caShow, questType, questShow;

	/**
	 * Takes its services from the plugin once. It pushes and renders the dashboard straight away,
	 * so the panel has content before it is displayed. Service listeners are attached only later,
	 * in addNotify.
	 */
	public ProgressPanel(EssentialsPlusPlugin plugin, Runnable onBack)
	{
		this.plugin = plugin;
		this.clog = plugin.getCollectionLog();
		this.progress = plugin.getProgress();
		this.itemManager = plugin.getItemManager();
		this.spriteManager = plugin.getSpriteManager();
		this.onBack = onBack;

		setLayout(new BorderLayout(0, 8));
		setBackground(Ui.BG);
		setBorder(BorderFactory.createEmptyBorder(10, 8, 8, 8));

		// header with breadcrumb and back button on top, then the view's controls
		JPanel north = new JPanel(new DynamicGridLayout(0, 1, 0, 6));
		north.setOpaque(false);
		// The title, subtitle and back text given here are placeholders; the first rebuild
		// overwrites all three from the stack.
		header = new FeatureHeader("Achievements", "Overview", "\u2039 Overview", this::back);
		north.add(header);
		controls.setOpaque(false);
		north.add(controls);
		add(north, BorderLayout.NORTH);

		list.setOpaque(false);
		JPanel listWrap = new JPanel(new BorderLayout());
		listWrap.setOpaque(false);
		// Placing the list at NORTH of a BorderLayout keeps rows at their preferred height, packed
		// at the top, instead of stretching them to fill the viewport.
		listWrap.add(list, BorderLayout.NORTH);
		scroll = new JScrollPane(listWrap);
		scroll.setBorder(null);
		scroll.setOpaque(false);
		scroll.getViewport().setOpaque(false);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Scrolls 16 pixels per arrow step or wheel notch.
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		// slim scrollbar
		scroll.getVerticalScrollBar().setPreferredSize(new Dimension(6, 0));
		add(scroll, BorderLayout.CENTER);

		// The dashboard is pushed first and back() never pops the last view, so peek in rebuild
		// always finds a view.
		stack.push(homeView());
		rebuild(true, true);
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		// Listeners are attached only while the panel is in a displayable hierarchy and detached
		// in removeNotify, so a removed panel stops receiving service updates. The same listener
		// instance is used for adding and removing.
		clog.addListener(listener);
		progress.addListener(listener);
	}

	@Override
	public void removeNotify()
	{
		clog.removeListener(listener);
		progress.removeListener(listener);
		super.removeNotify();
	}

	/** Re-renders the current view when the panel is brought back into view. */
	public void onShow()
	{
		// Keeps the scroll position and the existing controls, and reloads data that changed while
		// refreshIfShowing was ignoring updates.
		rebuild(false, false);
	}

	private void refreshIfShowing()
	{
		if (isShowing())
		{
			rebuild(false, false);
		}
	}

	/**
	 * Navigation always scrolls to the top and rebuilds controls, because the new view may have
	 * different ones.
	 */
	private void open(View view)
	{
		stack.push(view);
		rebuild(true, true);
	}

	private void back()
	{
		// Pops only while a view sits above the dashboard; at the dashboard control leaves the
		// panel through onBack.
		if (stack.size() > 1)
		{
			stack.pop();
			rebuild(true, true);
		}
		else
		{
			onBack.run();
		}
	}

	/**
	 * Re-renders the top view. toTop chooses between scrolling to the top and restoring the
	 * previous position. withControls chooses whether the control row is rebuilt as well; filters
	 * and searches pass false so their own component is not replaced.
	 */
	private void rebuild(boolean toTop, boolean withControls)
	{
		// refreshes keep the scroll position; only a real navigation jumps to the top
		int scrollY = scroll.getVerticalScrollBar().getValue();

		// ArrayDeque.push adds at the head, so peek returns the most recently opened view.
		View view = stack.peek();
		header.setTitleText(view.title());

		List<String> path = new ArrayList<>();
		// descendingIterator walks from the bottom of the stack, so the breadcrumb reads dashboard
		// first. For example, the stack dashboard, Achievement Diaries, a region gives the
		// subtitle "Achievements › Achievement Diaries", with the region as the title.
		stack.descendingIterator().forEachRemaining(v -> path.add(v.title()));
		path.remove(path.size() - 1); // the current view is the title
		// At the dashboard the path is empty after removing the current title, so the subtitle
		// falls back to "Overview".
		header.setSubtitleText(path.isEmpty() ? "Overview" : String.join(" \u203a ", path));
		header.setBackText(stack.size() > 1 ? "\u2039 Back" : "\u2039 Overview");

		if (withControls)
		{
			controls.removeAll();
			view.controls(controls);
			// Hidden when the view adds no controls, so no empty row takes space under the header.
			controls.setVisible(controls.getComponentCount() > 0);
		}

		list.removeAll();
		view.list(list);

		// Components were swapped out, so layout must be recomputed before the scroll position is
		// set.
		revalidate();
		repaint();
		// Deferred to a later event so the value is applied after the pending layout has sized the
		// new content, rather than against the old height.
		SwingUtilities.invokeLater(() -> scroll.getVerticalScrollBar()
			.setValue(toTop ? 0 : scrollY));
	}

	// ---- dashboard cards ----

	/** Summary card: Collection Log, Diaries, Combat Achievements, Quests. */
	public void fillCard(ProgressCard card)
	{
		// Slots 0 to 3 follow the same order as the dashboard sections. Totals are passed as 0
		// when the diaries are not synced or quests are not loaded. The null diary argument asks
		// for whole-set counts.
		card.set(0, item(ITEM_COLLECTION_LOG, card), clog.obtainedItems(), clog.totalItems());
		card.set(1, item(ITEM_EXPLORERS_RING, card),
			progress.diaryTasksDone(null), progress.isSynced() ? ProgressService.diaryTasksTotal(null) : 0);
		// Fetched once so the done count and the total come from the same task list; an empty list
		// gives a total of 0.
		List<ProgressService.CaTask> tasks = progress.getCaTasks();
		card.set(2, sprite(SPRITE_CA_TIERS[5], card), progress.caDone(tasks), tasks.size());
		card.set(3, sprite(SPRITE_QUESTS, card),
			progress.questsDone(ProgressService.QUESTS),
			progress.hasQuests() ? ProgressService.QUESTS.size() : 0);
	}

	// ---- views ----

	private View homeView()
	{
		return new View()
		{
			@Override String title() { return "Achievements"; }

			@Override
			void list(JPanel list)
			{
				// one shared snapshot: the hero rings and the sections both total the same
				List<ProgressService.CaTask> tasks = progress.getCaTasks();
				// Indexes 0 to 3 are the collection log, diaries, combat achievements and quests,
				// with the same zero-total convention as fillCard.
				int[] done = {clog.obtainedItems(), progress.diaryTasksDone(null),
					progress.caDone(tasks), progress.questsDone(ProgressService.QUESTS)};
				int[] total = {clog.totalItems(), progress.isSynced() ? ProgressService.diaryTasksTotal(null) : 0,
					tasks.size(), progress.hasQuests() ? ProgressService.QUESTS.size() : 0};

				// overall completion first, then the sections to drill into
				double all = ProgressCard.overall(done, total);
				// A negative result from overall is shown as 0 of 0. Otherwise the fraction is
				// scaled to thousandths so the card gets integers; for example 0.4567 becomes 457
				// of 1000.
				list.add(new HeroCard(null, "Overall completion", all < 0 ? 0 : (int) Math.round(all * 1000), all < 0 ? 0 : 1000,
					null, "Average of all sections", null));

				list.add(section("Sections"));
				// The subtitle has three cases: not loaded asks to log in, loaded but never fully
				// synced points into the view, and otherwise it counts complete pages. Each click
				// builds a fresh view, so a reopened view starts with an empty search while sort
				// and show selections persist.
				list.add(new ProgressRow(item(ITEM_COLLECTION_LOG, list), "Collection Log",
					!clog.isLoaded() ? "Log in to load"
						: (clog.getFullSyncAt() == 0 ? "Not synced - open to see how" : completePages() + " pages complete"),
					done[0], total[0], () -> open(clogTabsView())));
				// Four tiers per diary make the denominator; for instance 12 diaries would give
				// 48.
				list.add(new ProgressRow(item(ITEM_EXPLORERS_RING, list), "Achievement Diaries",
					progress.isSynced() ? progress.diaryTiersDone() + " / " + ProgressService.DIARIES.size() * 4 + " tiers"
						: "Log in to load",
					done[1], total[1], () -> open(diaryRegionsView())));
				list.add(new ProgressRow(sprite(SPRITE_CA_TIERS[5], list), "Combat Achievements",
					tasks.isEmpty() ? "Log in to load" : progress.caPointsDone(tasks) + " / " + ProgressService.caPointsTotal(tasks) + " points",
					done[2], total[2], () -> open(caGroupsView())));
				list.add(new ProgressRow(sprite(SPRITE_QUESTS, list), "Quests",
					progress.hasQuests() ? progress.getQuestPoints() + " quest points" : "Log in to load",
					done[3], total[3], () -> open(questsView())));
			}
		};
	}

	/** Pages with a complete set across the whole collection log. */
	private int completePages()
	{
		// Recomputed on every render. A page counts once its obtained count reaches its item
		// count, so a page with no items counts as complete, since 0 >= 0.
		int n = 0;
		for (CollectionLogService.Tab tab : clog.getTabs())
		{
			for (CollectionLogService.Page p : tab.pages)
			{
				n += clog.obtainedCount(p.itemIds) >= p.itemIds.size() ? 1 : 0;
			}
		}
		return n;
	}

	private View clogTabsView()
	{
		return new View()
		{
			@Override String title() { return "Collection Log"; }

			@Override
			void list(JPanel list)
			{
				// Without loaded data the view shows only the note, with no hero card or tab rows.
				if (!clog.isLoaded())
				{
					list.add(note("Log in to load the collection log."));
					return;
				}
				// Sums pages across all tabs for the hero's "complete / total pages" line.
				int pages = 0;
				for (CollectionLogService.Tab tab : clog.getTabs())
				{
					pages += tab.pages.size();
				}
				list.add(new HeroCard(item(ITEM_COLLECTION_LOG, list), "Unique items obtained",
					clog.obtainedItems(), clog.totalItems(), completePages() + " / " + pages + " pages complete",
					clog.getFullSyncAt() > 0 ? "synced " + ago(clog.getFullSyncAt()) : "not synced"));
				// until a full sync has run, explain how to do one
				if (clog.getFullSyncAt() == 0)
				{
					list.add(note(CLOG_SYNC_HINT));
				}

				list.add(section("Tabs"));
				for (CollectionLogService.Tab tab : clog.getTabs())
				{
					// done sums obtained items, total sums page sizes, and complete counts full
					// pages. For example, pages at 3/3 and 1/4 give done 4, total 7, complete 1.
					int done = 0, total = 0, complete = 0;
					for (CollectionLogService.Page p : tab.pages)
					{
						int d = clog.obtainedCount(p.itemIds);
						done += d;
						total += p.itemIds.size();
						complete += d >= p.itemIds.size() ? 1 : 0;
					}
					// The tab icon is its first page's icon, or none for a tab without pages. Each
					// loop iteration has its own tab variable, so each row opens its own tab.
					list.add(new ProgressRow(pageIcon(tab.pages.isEmpty() ? null : tab.pages.get(0), list), tab.name,
						complete + " / " + tab.pages.size() + " pages", done, total,
						() -> open(clogPagesView(tab))));
				}
			}
		};
	}

	private View clogPagesView(CollectionLogService.Tab tab)
	{
		return new View()
		{
			@Override String title() { return tab.name; }

			@Override
			void controls(JPanel controls)
			{
				// The search writes this view instance's query, while the sort choice is the
				// panel-wide clogSort.
				controls.add(search(this, "Search " + tab.name.toLowerCase(Locale.ROOT) + "..."));
				controls.add(segmented(SORTS, clogSort, i -> clogSort = i));
			}

			@Override
			void list(JPanel list)
			{
				// The hero totals cover the whole tab regardless of the search, so filtering
				// changes only the rows.
				int done = 0, total = 0, complete = 0;
				for (CollectionLogService.Page p : tab.pages)
				{
					int d = clog.obtainedCount(p.itemIds);
					done += d;
					total += p.itemIds.size();
					complete += d >= p.itemIds.size() ? 1 : 0;
				}
				list.add(new HeroCard(pageIcon(tab.pages.isEmpty() ? null : tab.pages.get(0), list), tab.name, done, total,
					complete + " / " + tab.pages.size() + " pages complete", null));

				// Keeps pages whose name contains the query; an empty query keeps them all.
				List<CollectionLogService.Page> pages = new ArrayList<>();
				for (CollectionLogService.Page p : tab.pages)
				{
					if (matches(query, p.name))
					{
						pages.add(p);
					}
				}
				// Most and Least compare obtained-to-total ratios, recomputing obtainedCount on
				// each comparison; A-Z compares page names.
				sort(pages, clogSort, p -> p.name,
					Comparator.comparingDouble((CollectionLogService.Page p) ->
						ProgressUi.ratio(clog.obtainedCount(p.itemIds), p.itemIds.size())));

				for (CollectionLogService.Page p : pages)
				{
					int d = clog.obtainedCount(p.itemIds);
					list.add(new ProgressRow(pageIcon(p, list), p.name, missingText(p.itemIds.size() - d),
						d, p.itemIds.size(), () -> open(clogPageView(p))));
				}
				// Shown after the rows whenever the filter leaves no page.
				if (pages.isEmpty())
				{
					list.add(note("No pages match \"" + query + "\"."));
				}
			}
		};
	}

	private View clogPageView(CollectionLogService.Page page)
	{
		return new View()
		{
			@Override String title() { return page.name; }

			@Override
			void controls(JPanel controls)
			{
				// clogShow is shared by all page views: 1 hides obtained items and 2 hides missing
				// ones.
				controls.add(segmented(new String[] {"All", "Missing", "Obtained"}, clogShow, i -> clogShow = i));
			}

			@Override
			void list(JPanel list)
			{
				int done = clog.obtainedCount(page.itemIds);
				list.add(new HeroCard(pageIcon(page, list), page.name, done, page.itemIds.size(),
					missingText(page.itemIds.size() - done), null));
				// without a full sync the page may look emptier than it is; say so
				if (clog.getFullSyncAt() == 0)
				{
					list.add(note(CLOG_SYNC_HINT));
				}

				// Five columns with 3-pixel gaps. A row count of 0 lets the grid add as many rows
				// as the items need.
				JPanel grid = new JPanel(new GridLayout(0, 5, 3, 3));
				grid.setOpaque(false);
				for (int itemId : page.itemIds)
				{
					boolean have = clog.isObtained(itemId);
					if ((clogShow == 1 && have) || (clogShow == 2 && !have))
					{
						continue;
					}
					grid.add(new ItemTile(item(itemId, grid), clog.itemName(itemId), have));
				}
				list.add(grid);
			}
		};
	}

	private static String ago(long t)
	{
		// d is the elapsed time in milliseconds. Under an hour it reports minutes, with a minimum
		// of 1 so 45 seconds reads "1m ago". Under a day it reports whole hours, so 90 minutes
		// (5,400,000 ms) reads "1h ago". Otherwise it reports whole days.
		long d = System.currentTimeMillis() - t;
		return d < 3_600_000 ? Math.max(1, d / 60_000) + "m ago"
			: d < 86_400_000 ? d / 3_600_000 + "h ago" : d / 86_400_000 + "d ago";
	}

	private static String missingText(int missing)
	{
		// Zero or a negative count both read as "Complete".
		return missing <= 0 ? "Complete" : missing + " missing";
	}

	/** Icon for a collection-log page: its first entry's item image. */
	private Supplier<Image> pageIcon(CollectionLogService.Page page, JComponent repaint)
	{
		// Returns a null supplier for a missing or empty page; callers pass it straight to the row
		// or card.
		return page == null || page.itemIds.isEmpty() ? null : item(page.itemIds.get(0), repaint);
	}

	/** A collection-log slot: the item icon, bright when obtained. */
	private static final class ItemTile extends JComponent
	{
		private final Supplier<Image> icon;
		private final boolean have;

		ItemTile(Supplier<Image> icon, String name, boolean have)
		{
			this.icon = icon;
			this.have = have;
			// Missing items get " (missing)" appended so the state is readable without colour.
			setToolTipText(name + (have ? "" : " (missing)"));
		}

		@Override
		public Dimension getPreferredSize()
		{
			// Fixed 38-pixel square; the 36-pixel icon is inset by (38 - 36) / 2 = 1 pixel on each
			// side.
			return new Dimension(38, 38);
		}

		@Override
		protected void paintComponent(Graphics raw)
		{
			Graphics2D g = Ui.prepare(raw);
			int w = getWidth(), h = getHeight();
			g.setColor(have ? ProgressUi.DONE_BG : Ui.CARD);
			g.fillRoundRect(0, 0, w, h, 8, 8);
			if (have)
			{
				g.setColor(Ui.alpha(Ui.UP, 110));
				// Drawn one pixel inside the bounds so the right and bottom edges of the outline
				// are not clipped.
				g.drawRoundRect(0, 0, w - 1, h - 1, 8, 8);
			}
			// The last argument is true for missing items, so ProgressUi.icon draws obtained and
			// missing slots differently.
			ProgressUi.icon(g, icon.get(), (w - 36) / 2, (h - 36) / 2, 36, !have);
			g.dispose();
		}
	}

	private View diaryRegionsView()
	{
		return new View()
		{
			@Override String title() { return "Achievement Diaries"; }

			@Override
			void list(JPanel list)
			{
				list.add(new HeroCard(item(ITEM_EXPLORERS_RING, list), "Diary tasks completed",
					progress.diaryTasksDone(null), ProgressService.diaryTasksTotal(null),
					progress.diaryTiersDone() + " / " + ProgressService.DIARIES.size() * 4 + " tiers", null));
				// The note is added above the rows, which are still drawn with whatever counts the
				// service reports.
				if (!progress.isSynced())
				{
					list.add(note("Log in to load your diary progress."));
				}
				list.add(section("Regions"));
				for (ProgressService.Diary d : ProgressService.DIARIES)
				{
					int tiers = progress.tiersDone(d);
					// The icon follows the highest finished tier, clamped at index 0. For example,
					// no tiers done uses icons[0] and two tiers done uses icons[1].
					list.add(new ProgressRow(item(d.icons[Math.max(0, tiers - 1)], list), d.name, tierText(d),
						progress.diaryTasksDone(d), ProgressService.diaryTasksTotal(d),
						() -> open(diaryTiersView(d))));
				}
			}
		};
	}

	private String tierText(ProgressService.Diary d)
	{
		List<String> done = new ArrayList<>();
		// Collects the names of finished tiers in DIARY_TIERS order. Exactly four finished reads
		// "All tiers done"; for example, the first two finished gives their two names joined by a
		// comma.
		for (int t = 0; t < ProgressService.DIARY_TIERS.length; t++)
		{
			if (progress.isTierDone(d, t))
			{
				done.add(ProgressService.DIARY_TIERS[t]);
			}
		}
		return done.isEmpty() ? "No tiers done"
			: done.size() == 4 ? "All tiers done" : String.join(", ", done) + " done";
	}

	private View diaryTiersView(ProgressService.Diary d)
	{
		return new View()
		{
			@Override String title() { return d.name; }

			@Override
			void list(JPanel list)
			{
				int tiers = progress.tiersDone(d);
				list.add(new HeroCard(item(d.icons[Math.max(0, tiers - 1)], list), d.name + " Diary",
					progress.diaryTasksDone(d), ProgressService.diaryTasksTotal(d),
					tiers + " / 4 tiers complete", null));
				list.add(section("Tiers"));
				for (int t = 0; t < ProgressService.DIARY_TIERS.length; t++)
				{
					// A copy is needed because the lambda below cannot capture the changing loop
					// counter.
					int tier = t;
					List<ProgressService.DiaryTask> tasks = d.tiers.get(t);
					int done = progress.tasksDone(tasks);
					boolean complete = progress.isTierDone(d, t);
					// A finished tier reports every task as done and says its reward is unlocked,
					// even if the per-task checks count fewer.
					String sub = complete ? "Complete - reward unlocked" : (tasks.size() - done) + " tasks left";
					list.add(new ProgressRow(item(d.icons[t], list), ProgressService.DIARY_TIERS[t],
						sub, complete ? tasks.size() : done, tasks.size(),
						() -> open(diaryTasksView(d, tier))));
				}
				list.add(button("Open wiki page", () -> plugin.openWikiPage(d.wikiPage)));
			}
		};
	}

	private View diaryTasksView(ProgressService.Diary d, int tier)
	{
		return new View()
		{
			@Override String title() { return d.name + " " + ProgressService.DIARY_TIERS[tier]; }

			@Override
			void controls(JPanel controls)
			{
				controls.add(segmented(SHOW, diaryShow, i -> diaryShow = i));
			}

			@Override
			void list(JPanel list)
			{
				List<ProgressService.DiaryTask> tasks = d.tiers.get(tier);
				boolean complete = progress.isTierDone(d, tier);
				// Same rule as the tier list: a finished tier counts all its tasks as done.
				int done = complete ? tasks.size() : progress.tasksDone(tasks);
				list.add(new HeroCard(item(d.icons[tier], list), title(), done, tasks.size(),
					complete ? "Tier complete" : (tasks.size() - done) + " tasks left", null));

				for (ProgressService.DiaryTask task : tasks)
				{
					boolean taskDone = complete || progress.isDone(task); // a done tier counts all its tasks as done
					if ((diaryShow == 1 && taskDone) || (diaryShow == 2 && !taskDone))
					{
						continue;
					}
					// Requirements become bullet lines, except the literal "None" in any case, and
					// the optional note follows them.
					List<String> details = new ArrayList<>();
					for (String r : task.requirements)
					{
						if (!r.equalsIgnoreCase("None"))
						{
							details.add("\u2022 " + r);
						}
					}
					if (task.note != null)
					{
						details.add(task.note);
					}
					// The region name, tier index and task text identify the row in expanded, so
					// its open state survives re-renders and reopening the view.
					String key = d.name + tier + task.text;
					list.add(new TaskRow(task.text, null, List.of(), details, taskDone,
						expanded.contains(key), () -> toggle(key)));
				}
				list.add(button("Open wiki page", () -> plugin.openWikiPage(d.wikiPage)));
			}
		};
	}

	private void toggle(String key)
	{
		// remove returns false when the key was absent, so a single call both closes an open row
		// and opens a closed one. The rebuild keeps the scroll position.
		if (!expanded.remove(key))
		{
			expanded.add(key);
		}
		rebuild(false, false);
	}

	private View caGroupsView()
	{
		return new View()
		{
			@Override String title() { return "Combat Achievements"; }

			@Override
			void controls(JPanel controls)
			{
				controls.add(search(this, "Search bosses and tasks..."));
				JPanel row = new JPanel(new BorderLayout(4, 0));
				row.setOpaque(false);
				// The group selector gets a fixed width on the left; the sort selector fills the
				// rest of the row.
				Segmented group = segmented(CA_GROUPS, caGroup, i -> caGroup = i);
				group.setPreferredSize(new Dimension(88, 24));
				row.add(group, BorderLayout.WEST);
				row.add(segmented(SORTS, caSort, i -> caSort = i), BorderLayout.CENTER);
				controls.add(row);
			}

			@Override
			void list(JPanel list)
			{
				List<ProgressService.CaTask> tasks = progress.getCaTasks();
				// An empty task list means the data has not loaded, so only the note is shown.
				if (tasks.isEmpty())
				{
					list.add(note("Log in to load the combat achievements."));
					return;
				}
				list.add(new HeroCard(sprite(SPRITE_CA_TIERS[5], list), "Tasks completed",
					progress.caDone(tasks), tasks.size(),
					progress.caPointsDone(tasks) + " / " + ProgressService.caPointsTotal(tasks) + " points", null));

				// a search lists the matching tasks before the groups
				if (!query.isEmpty())
				{
					// A task matches on its name or its description.
					List<ProgressService.CaTask> hits = new ArrayList<>();
					for (ProgressService.CaTask t : tasks)
					{
						if (matches(query, t.name) || matches(query, t.description))
						{
							hits.add(t);
						}
					}
					if (!hits.isEmpty())
					{
						list.add(section(hits.size() + " matching tasks"));
						// At most 30 rows are shown, while the header counts every hit; for
						// example, 45 hits show "45 matching tasks" with 30 rows.
						hits.stream().limit(30).forEach(t -> list.add(caTaskRow(t, true)));
					}
				}

				Map<String, List<ProgressService.CaTask>> groups = new LinkedHashMap<>();
				// In tier mode every tier is added first, in CA_TIERS order, so tiers with no
				// tasks still appear. In boss mode groups appear in the order their first task
				// occurs.
				if (caGroup == 1)
				{
					for (String tier : ProgressService.CA_TIERS)
					{
						groups.put(tier, new ArrayList<>());
					}
				}
				for (ProgressService.CaTask t : tasks)
				{
					// t.tier indexes CA_TIERS, the same index used for tier chips and colours.
					groups.computeIfAbsent(caGroup == 1 ? ProgressService.CA_TIERS[t.tier] : t.monster,
						k -> new ArrayList<>()).add(t);
				}

				List<Map.Entry<String, List<ProgressService.CaTask>>> entries = new ArrayList<>();
				for (Map.Entry<String, List<ProgressService.CaTask>> e : groups.entrySet())
				{
					// Groups are filtered on their key as well, so in tier mode the query is
					// matched against tier names.
					if (matches(query, e.getKey()))
					{
						entries.add(e);
					}
				}
				sort(entries, caSort, Map.Entry::getKey,
					Comparator.comparingDouble((Map.Entry<String, List<ProgressService.CaTask>> e) ->
						ProgressUi.ratio(progress.caDone(e.getValue()), e.getValue().size())));

				list.add(section(caGroup == 1 ? "Tiers" : entries.size() + " bosses"));
				for (Map.Entry<String, List<ProgressService.CaTask>> e : entries)
				{
					List<ProgressService.CaTask> g = e.getValue();
					// In tier mode the tier's position in CA_TIERS picks its sprite.
					Supplier<Image> icon = caGroup == 1
						? sprite(SPRITE_CA_TIERS[List.of(ProgressService.CA_TIERS).indexOf(e.getKey())], list)
						// bosses use the icon of the collection-log page with the same name
						: pageIcon(clog.findPage(e.getKey()), list);
					list.add(new ProgressRow(icon, e.getKey(),
						progress.caPointsDone(g) + " / " + ProgressService.caPointsTotal(g) + " points",
						progress.caDone(g), g.size(),
						() -> open(caTasksView(e.getKey(), g, icon))));
				}
			}
		};
	}

	private View caTasksView(String name, List<ProgressService.CaTask> tasks, Supplier<Image> icon)
	{
		return new View()
		{
			@Override String title() { return name; }

			@Override
			void controls(JPanel controls)
			{
				controls.add(segmented(SHOW, caShow, i -> caShow = i));
			}

			@Override
			void list(JPanel list)
			{
				int done = progress.caDone(tasks);
				list.add(new HeroCard(icon, name, done, tasks.size(),
					progress.caPointsDone(tasks) + " / " + ProgressService.caPointsTotal(tasks) + " points", null));

				// Copied so sorting by tier, then name, does not reorder the group's own list.
				List<ProgressService.CaTask> sorted = new ArrayList<>(tasks);
				sorted.sort(Comparator.comparingInt((ProgressService.CaTask t) -> t.tier).thenComparing(t -> t.name));
				// tier groups cross bosses, so each task needs to say which one it is
				boolean mixedBosses = sorted.stream().map(t -> t.monster).distinct().count() > 1;

				for (ProgressService.CaTask t : sorted)
				{
					boolean taskDone = progress.isDone(t);
					// caShow is shared by every task view: 1 hides completed tasks and 2 hides
					// open ones.
					if ((caShow == 1 && taskDone) || (caShow == 2 && !taskDone))
					{
						continue;
					}
					list.add(caTaskRow(t, mixedBosses));
				}
			}
		};
	}

	/** One combat achievement: its tier, points and optionally the boss as chips. */
	private TaskRow caTaskRow(ProgressService.CaTask t, boolean showBoss)
	{
		// Each chip is a label and colour pair: the tier in its tier colour, then the points with
		// "pt" for exactly 1, then the boss only when requested.
		List<Object[]> chips = new ArrayList<>();
		chips.add(new Object[] {ProgressService.CA_TIERS[t.tier], ProgressUi.CA_TIER_COLORS[t.tier]});
		chips.add(new Object[] {t.points() + (t.points() == 1 ? " pt" : " pts"), Ui.MUTED});
		if (showBoss)
		{
			chips.add(new Object[] {t.monster, Ui.FAINT});
		}
		// Combat achievement rows carry no details, start collapsed and have no click action.
		return new TaskRow(t.name, t.description, chips, List.of(), progress.isDone(t), false, null);
	}

	private View questsView()
	{
		return new View()
		{
			@Override String title() { return "Quests"; }

			@Override
			void controls(JPanel controls)
			{
				controls.add(search(this, "Search quests..."));
				JPanel row = new JPanel(new BorderLayout(4, 0));
				row.setOpaque(false);
				Segmented type = segmented(QUEST_TYPES, questType, i -> questType = i);
				type.setPreferredSize(new Dimension(96, 24));
				row.add(type, BorderLayout.WEST);
				row.add(segmented(QUEST_SHOW, questShow, i -> questShow = i), BorderLayout.CENTER);
				controls.add(row);
			}

			@Override
			void list(JPanel list)
			{
				// Without loaded quests only the note is shown.
				if (!progress.hasQuests())
				{
					list.add(note("Log in to load your quests."));
					return;
				}
				List<Quest> quests = new ArrayList<>();
				List<Quest> minis = new ArrayList<>();
				int started = 0;
				// Splits the list into quests and miniquests, counting started entries across
				// both.
				for (Quest q : ProgressService.QUESTS)
				{
					(ProgressService.isMiniquest(q) ? minis : quests).add(q);
					started += progress.state(q) == QuestState.IN_PROGRESS ? 1 : 0;
				}
				// The completed count and total cover regular quests only, while the started count
				// also includes miniquests.
				list.add(new HeroCard(sprite(SPRITE_QUESTS, list), "Quests completed",
					progress.questsDone(quests), quests.size(), progress.getQuestPoints() + " quest points",
					started + " started"));
				// miniquests are counted separately from quests
				list.add(new ProgressRow(null, "Miniquests", null,
					progress.questsDone(minis), minis.size(), null));

				int shown = 0;
				for (Quest q : ProgressService.QUESTS)
				{
					boolean mini = ProgressService.isMiniquest(q);
					QuestState state = progress.state(q);
					// A quest must pass the type filter, the name search and the state filter. For
					// example, questType 1 with questShow 2 shows only started regular quests.
					if ((questType == 1 && mini) || (questType == 2 && !mini)
						|| !matches(query, q.getName())
						|| (questShow == 1 && state != QuestState.NOT_STARTED)
						|| (questShow == 2 && state != QuestState.IN_PROGRESS)
						|| (questShow == 3 && state != QuestState.FINISHED))
					{
						continue;
					}
					List<Object[]> chips = new ArrayList<>();
					if (state == QuestState.IN_PROGRESS)
					{
						chips.add(new Object[] {"In progress", Ui.WARN});
					}
					if (mini)
					{
						chips.add(new Object[] {"Miniquest", Ui.MUTED});
					}
					// started quests are drawn as partial rather than done
					TaskRow row = new TaskRow(q.getName(), null, chips, List.of(),
						state == QuestState.FINISHED, false, () -> plugin.openWikiPage(q.getName()));
					row.setPartial(state == QuestState.IN_PROGRESS);
					row.setToolTipText("Open the wiki page");
					list.add(row);
					shown++;
				}
				if (shown == 0)
				{
					list.add(note("No quests match."));
				}
			}
		};
	}

	// ---- shared helpers ----

	private Supplier<Image> item(int itemId, JComponent repaint)
	{
		// Only the first request for an id stores the image and registers the repaint, so only
		// that first requester's component is repainted on load. The returned supplier reads the
		// map at paint time.
		String key = "i" + itemId;
		if (!icons.containsKey(key))
		{
			AsyncBufferedImage img = itemManager.getImage(itemId);
			icons.put(key, img);
			img.onLoaded(() -> SwingUtilities.invokeLater(() -> repaintAll(repaint)));
		}
		return () -> icons.get(key);
	}

	private Supplier<Image> sprite(int spriteId, JComponent repaint)
	{
		String key = "s" + spriteId;
		if (!icons.containsKey(key))
		{
			icons.put(key, new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)); // placeholder until the sprite loads
			// A loaded sprite replaces the placeholder; a null result leaves the placeholder in
			// place.
			spriteManager.getSpriteAsync(spriteId, 0, img ->
			{
				if (img != null)
				{
					icons.put(key, img);
					SwingUtilities.invokeLater(() -> repaintAll(repaint));
				}
			});
		}
		// Looked up on each call, so the next paint after loading sees the real sprite instead of
		// the placeholder.
		return () -> icons.get(key);
	}

	/** A late-loading image has to repaint the panel, not just its own slot. */
	private void repaintAll(JComponent requester)
	{
		requester.repaint();
		repaint();
	}

	/** Applies the shared progress sort modes; A-Z goes by name, the rest by completion. */
	private static <T> void sort(List<T> items, int mode, Function<T, String> name,
		Comparator<T> ratio)
	{
		// Sorts in place. List.sort is stable, so ties keep their source order, and ratio-equal
		// entries under Most and Least stay in log order.
		switch (mode)
		{
			case 1: items.sort(Comparator.comparing(name, String.CASE_INSENSITIVE_ORDER)); break;
			case 2: items.sort(ratio.reversed()); break;
			case 3: items.sort(ratio); break;
			default: break; // Log keeps the original order
		}
	}

	private static boolean matches(String query, String text)
	{
		// An empty query matches everything, even null text; otherwise null text never matches.
		// Matching is a case-insensitive substring test, so "ab" matches "Cab".
		return query.isEmpty() || (text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)));
	}

	private Segmented segmented(String[] labels, int selected, IntConsumer onChange)
	{
		// A selection stores the new index and re-renders the list from the top, leaving the
		// controls, and this selector, in place.
		Segmented s = new Segmented(labels, selected, i ->
		{
			onChange.accept(i);
			rebuild(true, false);
		});
		// Sets the height to 24 pixels; callers that place it at WEST replace the width with their
		// own.
		s.setPreferredSize(new Dimension(10, 24));
		return s;
	}

	private IconTextField search(View view, String hint)
	{
		IconTextField field = new IconTextField();
		field.setIcon(IconTextField.Icon.SEARCH);
		field.setPreferredSize(new Dimension(209, 28));
		field.setBackground(Ui.CARD);
		field.setHoverBackgroundColor(Ui.CARD_HOVER);
		field.setToolTipText(hint);
		// Set before the listener is attached, so restoring the text does not trigger a rebuild.
		// After going back, the parent view's previous search reappears because it is the same
		// view instance.
		field.setText(view.query);
		field.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override public void insertUpdate(DocumentEvent e) { changed(); }
			@Override public void removeUpdate(DocumentEvent e) { changed(); }
			@Override public void changedUpdate(DocumentEvent e) { changed(); }

			private void changed()
			{
				// Every edit rebuilds only the list, so the field stays in place while typing;
				// surrounding spaces are ignored.
				view.query = field.getText().trim();
				rebuild(true, false);
			}
		});
		return field;
	}

	private static JLabel section(String text)
	{
		JLabel l = new JLabel(text.toUpperCase(Locale.ROOT));
		l.setFont(FontManager.getRunescapeSmallFont());
		l.setForeground(Ui.FAINT);
		l.setBorder(BorderFactory.createEmptyBorder(4, 2, 0, 0));
		return l;
	}

	private static JButton button(String text, Runnable action)
	{
		JButton b = new JButton(text);
		b.setFont(FontManager.getRunescapeSmallFont());
		b.setForeground(Ui.MUTED);
		b.setFocusPainted(false);
		b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		b.addActionListener(e -> action.run());
		return b;
	}

	/** An amber hint line with a warning bar on the left. */
	private static JLabel note(String text)
	{
		// The fixed-width HTML div makes the label wrap. The text is escaped first because it can
		// contain the user's search query.
		JLabel l = new JLabel("<html><div style='width:185px'>" + escape(text) + "</div></html>");
		l.setFont(FontManager.getRunescapeSmallFont());
		l.setForeground(new Color(200, 170, 110));
		l.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(0, 2, 0, 0, Ui.WARN),
			BorderFactory.createEmptyBorder(3, 6, 3, 4)));
		return l;
	}

	private static String escape(String s)
	{
		// Ampersands are replaced first so the entities added for < and > are not escaped a second
		// time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
