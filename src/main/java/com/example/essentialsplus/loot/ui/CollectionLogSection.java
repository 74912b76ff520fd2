/*
 * Builds a collapsible panel listing the current monster's collection-log items that are not yet
 * obtained, sorted by per-kill drop rate with the rarest first and unknown rates last. refresh
 * rebuilds the body when the toggle is clicked, the record changes or the log service notifies.
 * render takes the item list from the service's page for the monster or, failing that, from a wiki
 * drop table. That table is fetched on the executor and kept in a static per-name cache shared by
 * every instance. The fetch result comes back on the Swing thread and re-renders; an item counts
 * as obtained if the live log or the tracked loot shows it.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.loot.LootRecord;
import com.example.essentialsplus.loot.TrackedLootItem;
import com.example.essentialsplus.loot.droptable.DropTable;
import com.example.essentialsplus.ui.Ui;
import com.example.essentialsplus.wiki.WikiApi;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collapsible "missing collection log" section: the collection-log items of the current monster
 * that aren't obtained yet, sorted by drop rate. Uses the live log's page for the monster when
 * there is one, otherwise the wiki drop table filtered to log items.
 */
class CollectionLogSection extends JPanel
{
	private static final Logger log = LoggerFactory.getLogger(CollectionLogSection.class);

	/**
	 * Drop tables keyed by monster name, written from executor threads and read on the Swing
	 * thread, hence a concurrent map; nothing here removes entries, so a name that loaded once is
	 * never fetched again.
	 */
	private static final Map<String, DropTable> TABLES = new ConcurrentHashMap<>();

	/** One log item with its wiki drop rate, if known. */
	private static final class Entry
	{
		final int id;
		final String name;
		final double perKill;
		final String rate;

		Entry(int id, String name, DropTable.Rate rate)
		{
			this.id = id;
			this.name = name;
			// Unknown or NaN rates become Double.MAX_VALUE so they sort after every known rate;
			// e.g. rates 0.01, null and 0.002 sort as 0.002, 0.01, then the unknown one.
			this.perKill = rate == null || Double.isNaN(rate.perKill) ? Double.MAX_VALUE : rate.perKill;
			// Empty text leaves the row's right-hand rate label blank.
			this.rate = rate == null ? "" : rate.text;
		}
	}

	private final WikiApi api;
	private final ExecutorService executor;
	private final ItemManager itemManager;
	private final CollectionLogService clog;
	/**
	 * Maps a monster name to its all-time loot record, preferred over the current record when
	 * deciding what has been obtained.
	 */
	private final Function<String, LootRecord> allTimeRecord;

	private final JPanel body = new JPanel(new DynamicGridLayout(0, 1, 0, 3));
	private final JButton toggle = new JButton();
	/**
	 * The rebuild is posted to the event queue so it runs on the Swing thread whichever thread
	 * notifies; holding one instance lets removeNotify unregister the same object addNotify
	 * registered.
	 */
	private final Runnable clogListener = () -> SwingUtilities.invokeLater(this::refresh);

	private LootRecord record;
	private boolean expanded;
	/**
	 * Stops load from starting a second fetch while one is in flight; set and cleared only on the
	 * Swing thread.
	 */
	private boolean loading;
	/**
	 * Message of the last failed fetch for the shown monster; while it is non-null load does
	 * nothing until the Retry button clears it.
	 */
	private String loadError;
	/**
	 * Selected variant, clamped to the table's size wherever it is read, because another monster's
	 * table may have fewer variants.
	 */
	private int variantIndex;

	CollectionLogSection(WikiApi api, ExecutorService executor, ItemManager itemManager,
		CollectionLogService clog, Function<String, LootRecord> allTimeRecord, LootRecord record)
	{
		super(new BorderLayout(0, 4));
		this.api = api;
		this.executor = executor;
		this.itemManager = itemManager;
		this.clog = clog;
		this.allTimeRecord = allTimeRecord;
		this.record = record;
		setOpaque(false);

		toggle.setFont(FontManager.getRunescapeSmallFont());
		toggle.setForeground(Ui.MUTED);
		toggle.setFocusPainted(false);
		toggle.setContentAreaFilled(false);
		toggle.setBorderPainted(false);
		toggle.setBorder(BorderFactory.createEmptyBorder(6, 2, 0, 2));
		toggle.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent e)
			{
				toggle.setForeground(Ui.ACCENT);
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				toggle.setForeground(Ui.MUTED);
			}
		});
		toggle.setHorizontalAlignment(SwingConstants.LEFT);
		toggle.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		toggle.addActionListener(e ->
		{
			expanded = !expanded;
			refresh();
		});
		add(toggle, BorderLayout.NORTH);

		body.setOpaque(false);
		add(body, BorderLayout.CENTER);

		// The section starts collapsed, so this first pass only sets the toggle text and hides the
		// body.
		refresh();
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		// The listener is registered only while the panel is in a displayed hierarchy, so a
		// removed section stops receiving log updates.
		if (clog != null)
		{
			clog.addListener(clogListener);
		}
	}

	@Override
	public void removeNotify()
	{
		if (clog != null)
		{
			clog.removeListener(clogListener);
		}
		super.removeNotify();
	}

	/** Points the section at another target's record. */
	void setRecord(LootRecord record)
	{
		this.record = record;
		refresh();
	}

	private void refresh()
	{
		// Down-pointing triangle when expanded, right-pointing when collapsed.
		toggle.setText((expanded ? "\u25be " : "\u25b8 ") + "MISSING COLLECTION LOG");
		// The body is rebuilt from scratch on every refresh, so render only ever adds components.
		body.removeAll();
		body.setVisible(expanded);
		if (expanded)
		{
			render();
		}
		revalidate();
		repaint();
	}

	private void render()
	{
		// Both paths below need the log service's data, so nothing else is shown until it has
		// loaded.
		if (clog == null || !clog.isLoaded())
		{
			body.add(note("Log in to load the collection log."));
			return;
		}
		String name = record.getName();
		DropTable table = TABLES.get(name);
		if (table == null)
		{
			// Starts a background fetch if none is pending; this pass carries on with whatever is
			// cached, and the fetch's completion re-renders.
			load(name);
		}

		List<Entry> entries;
		CollectionLogService.Page page = clog.findPage(name);
		if (page != null)
		{
			// The monster's own log page; drop rates merged in from the wiki table once it is loaded.
			Map<String, DropTable.Rate> rates = table == null || table.isEmpty()
				? Map.of() : DropTable.rates(table.variants.get(0));
			entries = new ArrayList<>();
			for (int id : page.itemIds)
			{
				String itemName = clog.itemName(id);
				// Rates are matched by DropTable.key of the log's item name, so an item with no
				// matching key shows no rate and sorts last.
				entries.add(new Entry(id, itemName, rates.get(DropTable.key(itemName))));
			}
		}
		else
		{
			// No log page: fall back to the wiki drop table, keeping only the collection log items.
			if (table == null)
			{
				// Without a page the wiki table is required, so until it arrives only the loading
				// note or the stored failure is shown.
				body.add(loadError != null ? note("Could not load drop table: " + loadError)
					: note("Loading drop table from the wiki..."));
				if (loadError != null)
				{
					body.add(retryButton());
				}
				return;
			}
			if (table.variants.isEmpty())
			{
				body.add(note("\"" + name + "\" drops no collection log items."));
				return;
			}
			if (table.variants.size() > 1)
			{
				addVariantSelector(table);
			}
			entries = new ArrayList<>();
			Set<String> seen = new HashSet<>();
			// Reads the clamped variant; the seen set keeps only the first rate for each item key,
			// so each log item is listed once.
			for (DropTable.Rate rate : DropTable.rates(
				table.variants.get(Math.min(variantIndex, table.variants.size() - 1))).values())
			{
				// Only items the log service knows by name are kept; the first id of the set
				// stands for the entry, and hasItem later checks every id with that name.
				Set<Integer> ids = clog.idsByName(rate.item);
				if (!ids.isEmpty() && seen.add(DropTable.key(rate.item)))
				{
					entries.add(new Entry(ids.iterator().next(), rate.item, rate));
				}
			}
			if (entries.isEmpty())
			{
				body.add(note("\"" + name + "\" drops no collection log items."));
				return;
			}
		}

		// The all-time record is preferred so drops from earlier sessions count; the current
		// record is used when none is supplied or found.
		LootRecord all = allTimeRecord != null ? allTimeRecord.apply(name) : null;
		List<Entry> missing = new ArrayList<>();
		for (Entry e : entries)
		{
			if (!hasItem(e, all != null ? all : record))
			{
				missing.add(e);
			}
		}
		// Ascending perKill puts the rarest known drop first, e.g. 1/5000 before 1/128.
		missing.sort(Comparator.comparingDouble(e -> e.perKill));

		// Counts every item considered, e.g. 12 entries with 3 missing reads "9 / 12"; the page
		// name is escaped because it is placed inside HTML.
		JLabel count = new JLabel(String.format(
			"<html><font color='#a5a5a5'>%s:</font> <b>%d / %d</b> obtained</html>",
			page != null ? escape(page.name) : "Log items",
			entries.size() - missing.size(), entries.size()));
		count.setFont(FontManager.getRunescapeSmallFont());
		body.add(count);

		// A full-sync time of zero means the log has never been fully read, so obtained flags may
		// be incomplete and this hint is shown above the list.
		if (clog.getFullSyncAt() == 0L)
		{
			body.add(note("Collection log not synced: open it in-game and click its Search button once."));
		}
		if (missing.isEmpty())
		{
			body.add(note("All collection log items obtained."));
		}
		for (Entry e : missing)
		{
			body.add(rowPanel(e));
		}
	}

	/** Obtained per the live log (by id or by name) or per the tracked loot. */
	private boolean hasItem(Entry e, LootRecord looted)
	{
		// Checks the entry's own id, then every id sharing its name, then any tracked item with
		// positive quantity matching by id or case-insensitive name; the first hit returns true.
		if (clog.isObtained(e.id))
		{
			return true;
		}
		for (int id : clog.idsByName(e.name))
		{
			if (clog.isObtained(id))
			{
				return true;
			}
		}
		for (TrackedLootItem t : looted.getItems().values())
		{
			if (t.getQuantity() > 0 && (t.getId() == e.id || e.name.equalsIgnoreCase(t.getName())))
			{
				return true;
			}
		}
		return false;
	}

	private void addVariantSelector(DropTable table)
	{
		JComboBox<DropTable.Variant> selector = new JComboBox<>(table.variants.toArray(new DropTable.Variant[0]));
		selector.setFont(FontManager.getRunescapeSmallFont());
		selector.setBackground(Ui.CARD);
		selector.setFocusable(false);
		// The index is set before the listener is added, so this initial selection does not
		// trigger a refresh.
		selector.setSelectedIndex(Math.min(variantIndex, table.variants.size() - 1));
		selector.addActionListener(e ->
		{
			// getSelectedIndex returns -1 when nothing is selected, so it is floored at zero.
			variantIndex = Math.max(0, selector.getSelectedIndex());
			refresh();
		});
		body.add(selector);
	}

	private void load(String name)
	{
		// Skips while a fetch is running, after a failure until Retry clears it, or when no wiki
		// access or executor was supplied; in that last case the no-page path keeps showing the
		// loading note.
		if (loading || loadError != null || api == null || executor == null)
		{
			return;
		}
		loading = true;
		executor.execute(() ->
		{
			String error = null;
			try
			{
				// Stored under the name captured when the fetch started, so a late result lands
				// under the right monster even if the record has changed.
				TABLES.put(name, api.fetchDropTable(name));
			}
			catch (Exception e)
			{
				log.debug("drop table for {} failed", name, e);
				error = e.getMessage() == null ? "Wiki not reachable" : e.getMessage();
			}
			String err = error;
			SwingUtilities.invokeLater(() ->
			{
				loading = false;
				// An error is kept only if the same monster is still shown; a failure for a
				// monster already left behind is dropped so the current one can still load.
				loadError = name.equals(record.getName()) ? err : null;
				// The result is stored whatever happens, and the panel repaints if it is expanded,
				// so a monster chosen while this fetch ran gets its own fetch. A later refresh picks
				// the table up from the cache.
				if (expanded)
				{
					refresh();
				}
			});
		});
	}

	private JPanel rowPanel(Entry e)
	{
		JPanel row = new JPanel(new BorderLayout(6, 0))
		{
			@Override
			protected void paintComponent(Graphics g0)
			{
				// The row is non-opaque, so it paints its own rounded card background.
				Graphics2D g = Ui.prepare(g0);
				g.setColor(Ui.CARD);
				g.fillRoundRect(0, 0, getWidth(), getHeight(), 6, 6);
				g.dispose();
			}
		};
		row.setOpaque(false);
		row.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 7));

		JLabel icon = new JLabel();
		icon.setPreferredSize(new Dimension(32, 32));
		icon.setHorizontalAlignment(SwingConstants.CENTER);
		if (itemManager != null)
		{
			// addTo fills the label from the item manager's image for this id.
			itemManager.getImage(e.id).addTo(icon);
		}
		row.add(icon, BorderLayout.WEST);

		JLabel name = new JLabel(e.name);
		name.setFont(FontManager.getRunescapeSmallFont());
		name.setForeground(Ui.TEXT);
		name.setToolTipText(e.name);
		row.add(name, BorderLayout.CENTER);

		JLabel rate = new JLabel(e.rate);
		rate.setFont(FontManager.getRunescapeSmallFont());
		rate.setForeground(Ui.MUTED);
		rate.setHorizontalAlignment(SwingConstants.RIGHT);
		row.add(rate, BorderLayout.EAST);
		return row;
	}

	private JButton retryButton()
	{
		JButton retry = new JButton("Retry");
		retry.setFont(FontManager.getRunescapeSmallFont());
		retry.setFocusPainted(false);
		retry.addActionListener(e ->
		{
			// Clearing the error lets the next render's load call start a new fetch.
			loadError = null;
			refresh();
		});
		return retry;
	}

	private static JLabel note(String text)
	{
		// Text is escaped before being wrapped in HTML so ampersands and angle brackets display
		// literally.
		JLabel l = new JLabel("<html><font color='#888888'><i>" + escape(text) + "</i></font></html>");
		l.setFont(FontManager.getRunescapeSmallFont());
		return l;
	}

	private static String escape(String s)
	{
		// Ampersand is replaced first so the entities produced for angle brackets are not escaped
		// again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
