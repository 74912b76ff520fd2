/*
 * Shows the current target's recorded loot row and its wiki drop table, one row per item with the
 * per-kill rate tinted by rarity. setTarget decides whether the target or its record changed, and
 * render rebuilds every child from scratch. A missing table triggers a fetch on the executor,
 * which also resolves item ids for icons, fills two static caches shared by every instance and
 * re-renders on the Swing thread. Clicking a drop row hands the item name to the wiki opener.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.loot.LootRecord;
import com.example.essentialsplus.loot.droptable.DropTable;
import com.example.essentialsplus.ui.Ui;
import com.example.essentialsplus.wiki.WikiApi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.FontManager;
import net.runelite.http.api.item.ItemPrice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Drops part of the fight screen: the current target's recorded loot and the wiki drop table for
 * it, with a selector when the table has several variants. Re-renders when the target or its
 * record changes.
 */
class DropsSection extends JPanel
{
	private static final Logger log = LoggerFactory.getLogger(DropsSection.class);

	/**
	 * Drop tables by target name, written from executor threads and read on the Swing thread.
	 */
	private static final Map<String, DropTable> TABLES = new ConcurrentHashMap<>();
	/**
	 * Item ids keyed by DropTable.key of the item name; -1 marks a name with no exact search
	 * match, which leaves the icon empty.
	 */
	private static final Map<String, Integer> IDS = new ConcurrentHashMap<>();

	private final WikiApi api;
	private final ExecutorService executor;
	private final ItemManager itemManager;
	private final Function<String, LootRecord> records;
	private final Consumer<LootRecord> openLoot;
	private final Consumer<String> openWiki;
	private String name;
	/**
	 * Starts at -1 so the first setTarget call, even with no record (stamp 0), still renders.
	 */
	private long recordStamp = -1;
	private int variant;
	private boolean loading;
	private String error;

	DropsSection(WikiApi api, ExecutorService executor, ItemManager itemManager,
		Function<String, LootRecord> records, Consumer<LootRecord> openLoot,
		Consumer<String> openWiki)
	{
		this.api = api;
		this.executor = executor;
		this.itemManager = itemManager;
		this.records = records;
		this.openLoot = openLoot;
		this.openWiki = openWiki;
		setLayout(new VerticalLayout(3));
		setOpaque(false);
		render();
	}

	void setTarget(String target)
	{
		LootRecord r = target == null ? null : records.apply(target);
		// Change stamp from last-seen plus kills, e.g. last-seen 1000 and 5 kills gives 1005; a
		// sixth kill gives 1006 and forces a re-render.
		long stamp = r == null ? 0 : r.getLastSeen() + r.getKills();
		if (Objects.equals(target, name) && stamp == recordStamp)
		{
			return;
		}
		// Variant choice and error belong to the previous target, so they reset only when the
		// target itself changes, not when its record updates.
		if (!Objects.equals(target, name))
		{
			variant = 0;
			error = null;
		}
		name = target;
		recordStamp = stamp;
		render();
	}

	private void render()
	{
		removeAll();
		if (name == null)
		{
			add(note("Attack a monster to see what it drops."));
			refreshLayout();
			return;
		}

		add(LiveFightCard.sectionLabel("YOUR LOOT"));
		LootRecord record = records.apply(name);
		// A record with no kills and no items counts as empty.
		if (record == null || record.getKills() + record.getItems().size() == 0)
		{
			add(note("No kills recorded yet."));
		}
		else
		{
			// Target row for the record; clicking it opens the full record.
			add(new LootTargetRow(record, record.getTotalValue(), itemManager, openLoot));
		}

		DropTable table = TABLES.get(name);
		add(LiveFightCard.sectionLabel("DROP TABLE (WIKI)"));
		if (table == null)
		{
			// After a failure nothing is fetched again for this target; the error clears only when
			// a different target is chosen.
			if (error != null)
			{
				add(note("Could not load drop table: " + error));
			}
			else
			{
				add(note("Loading..."));
				load(name);
			}
		}
		else if (table.isEmpty())
		{
			add(note("The wiki has no drop table for " + name + "."));
		}
		else
		{
			if (table.variants.size() > 1)
			{
				JComboBox<DropTable.Variant> box = new JComboBox<>(table.variants.toArray(new DropTable.Variant[0]));
				// Set before the listener is added so this initial selection does not re-render.
				box.setSelectedIndex(Math.min(variant, table.variants.size() - 1));
				box.setFocusable(false);
				box.addActionListener(e ->
				{
					variant = box.getSelectedIndex();
					render();
				});
				add(box);
			}
			// Clamped so an index beyond this table's variant count falls back to the last
			// variant.
			DropTable.Variant v = table.variants.get(Math.min(variant, table.variants.size() - 1));
			for (DropTable.Rate rate : DropTable.rates(v).values())
			{
				add(row(rate));
			}
		}
		refreshLayout();
	}

	private void refreshLayout()
	{
		revalidate();
		repaint();
	}

	/** Item icon + name + text rate, tinted by rarity. */
	private JPanel row(DropTable.Rate rate)
	{
		JPanel row = new JPanel(new BorderLayout(6, 0))
		{
			@Override
			protected void paintComponent(Graphics g0)
			{
				Graphics2D g = Ui.prepare(g0);
				g.setColor(Ui.CARD);
				g.fillRoundRect(0, 0, getWidth(), getHeight(), 6, 6);
				g.dispose();
			}
		};
		row.setOpaque(false);
		row.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 7));
		// The whole row opens the item's wiki page.
		row.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		row.setToolTipText(rate.item + " · click to open the wiki");
		row.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Only a left press opens the wiki, so other buttons do nothing.
				if (SwingUtilities.isLeftMouseButton(e))
				{
					openWiki.accept(rate.item);
				}
			}
		});

		JLabel icon = new JLabel();
		icon.setPreferredSize(new Dimension(32, 28));
		icon.setHorizontalAlignment(SwingConstants.CENTER);
		// Ids were resolved during the fetch, so this is just a map read on the Swing thread.
		Integer id = IDS.get(DropTable.key(rate.item));
		if (id != null && id > 0)
		{
			itemManager.getImage(id).addTo(icon);
		}
		row.add(icon, BorderLayout.WEST);

		JLabel label = new JLabel(rate.item);
		label.setFont(FontManager.getRunescapeSmallFont());
		label.setForeground(Ui.TEXT);
		row.add(label, BorderLayout.CENTER);

		JLabel chance = new JLabel(rate.text);
		chance.setFont(FontManager.getRunescapeSmallFont());
		chance.setForeground(rarityColor(rate.perKill));
		row.add(chance, BorderLayout.EAST);
		return row;
	}

	/**
	 * NaN is an unknown rate; otherwise bands are at least once per kill, down to 1/100, down to
	 * 1/1000, and rarer, e.g. 0.005 (1/200) falls in the 1/1000 band and is gold.
	 */
	private static Color rarityColor(double perKill)
	{
		if (Double.isNaN(perKill))
		{
			return Ui.MUTED;
		}
		if (perKill >= 1)
		{
			return Ui.TEXT;
		}
		if (perKill >= 1d / 100)
		{
			return Ui.UP;
		}
		if (perKill >= 1d / 1000)
		{
			return Ui.GOLD;
		}
		return Ui.DOWN;
	}

	private void load(String target)
	{
		// One fetch at a time across all targets: if another target is rendered meanwhile it shows
		// Loading until this fetch's completion re-renders and starts its own.
		if (loading || api == null || executor == null)
		{
			return;
		}
		loading = true;
		executor.execute(() ->
		{
			String err = null;
			try
			{
				DropTable table = api.fetchDropTable(target);
				for (DropTable.Variant v : table.variants)
				{
					for (DropTable.Rate r : DropTable.rates(v).values())
					{
						// computeIfAbsent runs the item search once per key across all tables; a
						// failed match stores -1, so that name is not searched again.
						IDS.computeIfAbsent(DropTable.key(r.item), k -> findId(r.item));
					}
				}
				// The table is stored only after its ids are resolved, so the first render that
				// sees it can already show icons.
				TABLES.put(target, table);
			}
			catch (Exception e)
			{
				log.debug("drop table for {} failed", target, e);
				err = e.getMessage() == null ? "wiki not reachable" : e.getMessage();
			}
			String failure = err;
			SwingUtilities.invokeLater(() ->
			{
				loading = false;
				// The error is kept only for the target still shown. The display is rendered again
				// either way, so a target chosen while this fetch ran gets its own fetch.
				if (target.equals(name))
				{
					error = failure;
				}
				// Re-renders either way, so a target chosen while this fetch ran gets its own
				// fetch.
				render();
			});
		});
	}

	/**
	 * Returns the id of the first search result whose name equals the item ignoring case, or -1 on
	 * no match or when the search throws.
	 */
	private int findId(String item)
	{
		try
		{
			for (ItemPrice p : itemManager.search(item))
			{
				if (p.getName().equalsIgnoreCase(item))
				{
					return p.getId();
				}
			}
		}
		catch (RuntimeException e)
		{
			log.debug("item search for {} failed", item, e);
		}
		return -1;
	}

	private static JLabel note(String text)
	{
		// Escapes & and < for the HTML label; the fixed body width makes long notes wrap.
		JLabel l = new JLabel("<html><body style='width:180px'>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</html>");
		l.setFont(FontManager.getRunescapeSmallFont());
		l.setForeground(Ui.FAINT);
		return l;
	}
}
