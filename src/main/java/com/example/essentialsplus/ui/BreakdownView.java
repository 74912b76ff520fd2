package com.example.essentialsplus.ui;

import com.example.essentialsplus.WealthCategory;
import com.example.essentialsplus.data.SourceValue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.swing.JComponent;

import net.runelite.client.ui.FontManager;

/**
 * Compact breakdown card: one slim row per category (label, value, % of total,
 * a thin share bar) plus a delta marker when a range is active. Paints only,
 * without a child component per row.
 */
class BreakdownView extends JComponent
{
	/**
	 * Fixed height of a category row; hit zones, tooltips, preferred size and painting all step by
	 * this value, so they change together.
	 */
	private static final int ROW = 40;
	private static final int SUB = 15; // expanded source line height

	private static final class Row
	{
		WealthCategory category;
		long value;
		long start;
		boolean hasStart;
		boolean expanded; // > caret toggles the per-source breakdown
		List<SourceValue> subs = new ArrayList<>();
		int y; // top edge, set during paint for tooltip/click mapping
	}

	private final List<Row> rows = new ArrayList<>();
	/**
	 * Rebuilt on every paint from the rows' painted positions, so clicks only ever match what was
	 * last drawn.
	 */
	private final List<Object[]> hits = new ArrayList<>(); // {y0, y1, view, label} of categories that open a view
	private final List<Object[]> toggleHits = new ArrayList<>(); // {y0, y1, x0, x1, category} of > expand toggles
	private long total;
	private int hoverY = -1;
	/**
	 * Kept across update calls so an open breakdown stays open when the data refreshes, as long as
	 * the category still has sources.
	 */
	private WealthCategory expandedCategory; // the one open row; opening another collapses this
	private BiConsumer<String, String> onOpen;

	BreakdownView()
	{
		setToolTipText(""); // enable tooltips (getToolTipText queries the row under the cursor)
		MouseAdapter mouse = new MouseAdapter()
		{
			@Override
			public void mouseMoved(MouseEvent e)
			{
				hoverY = e.getY();
				// pointing hand when hovering a clickable header, arrow elsewhere (child rows)
				boolean clickable = hitAt(e.getY()) != null || toggleAt(e.getX(), e.getY()) != null;
				setCursor(Cursor.getPredefinedCursor(clickable ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
				repaint();
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				hoverY = -1;
				repaint();
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				WealthCategory toggle = toggleAt(e.getX(), e.getY());
				if (toggle != null)
				{
					// accordion: open this category (closing any other), or close it
					expandedCategory = expandedCategory == toggle ? null : toggle;
					for (Row r : rows)
					{
						// A row with no sources never counts as expanded, even when it is the
						// selected category, so it adds no sub-line height.
						r.expanded = r.category == expandedCategory && !r.subs.isEmpty();
					}
					revalidate();
					repaint();
					// The chevron strip overlaps the row's hit zone, so the toggle check runs
					// first and a chevron click never opens the view.
					return; // toggle the breakdown instead of opening the category view
				}
				Object[] hit = hitAt(e.getY());
				if (hit != null && onOpen != null)
				{
					onOpen.accept((String) hit[2], (String) hit[3]); // view key + title
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/** Wires category row clicks to open the matching inspection view. */
	void setOnOpen(BiConsumer<String, String> onOpen)
	{
		this.onOpen = onOpen;
	}

	/**
	 * Returns the first zone whose half-open range [y0, y1) holds y; rows and sub-lines never
	 * overlap, so at most one matches.
	 */
	private Object[] hitAt(int y)
	{
		for (Object[] h : hits)
		{
			if (y >= (int) h[0] && y < (int) h[1])
			{
				return h;
			}
		}
		return null;
	}

	/** The category whose > toggle sits at (x,y), else null. */
	private WealthCategory toggleAt(int x, int y)
	{
		for (Object[] h : toggleHits)
		{
			if (x >= (int) h[2] && x < (int) h[3] && y >= (int) h[0] && y < (int) h[1])
			{
				return (WealthCategory) h[4];
			}
		}
		return null;
	}

	/**
	 * Returns null for categories with no view of their own, so such rows get neither a hover
	 * highlight nor a click zone.
	 */
	static String viewOf(WealthCategory c)
	{
		switch (c)
		{
			case BANK:
				return "bank";
			case INVENTORY:
				return "inventory";
			case EQUIPMENT:
				return "equipment";
			case STORAGE:
				return "storage";
			case COFFERS:
				return "coffers";
			case GRAND_EXCHANGE:
				return "ge";
			default:
				return null;
		}
	}

	/** Sub-rows that open a category page of their own. */
	private static String viewOf(String sourceName, WealthCategory c)
	{
		switch (sourceName)
		{
			case "Looting bag":
				return "lootingBag";
			case "Seed vault":
				return "seedVault";
			case "Rune pouch":
				return "runePouch";
			default:
				return viewOf(c);
		}
	}

	/** current and start: per-category totals (start optional); sources: per-source values. */
	void update(long[] current, List<SourceValue> sources, long[] start)
	{
		rows.clear();
		total = 0;
		if (current != null)
		{
			for (WealthCategory c : WealthCategory.values())
			{
				long v = c.ordinal() < current.length ? current[c.ordinal()] : 0L;
				long s = start != null && c.ordinal() < start.length ? start[c.ordinal()] : 0L;
				// The total includes every category, even ones hidden below, so shares are always
				// of the full wealth.
				total += v;
				if (v == 0 && s == 0)
				{
					continue;
				}
				Row r = new Row();
				r.category = c;
				r.value = v;
				r.start = s;
				// Any non-zero imported start value turns off deltas for every row, and the
				// imported row never shows a delta.
				r.hasStart = start != null && c != WealthCategory.IMPORTED
						&& (start.length <= WealthCategory.IMPORTED.ordinal()
								|| start[WealthCategory.IMPORTED.ordinal()] == 0); // imported carries no diff
				// positive sources of this category, duplicate names combined
				Map<String, Long> merged = new LinkedHashMap<>();
				for (SourceValue sv : sources)
				{
					if (sv.category == c.ordinal() && sv.value > 0)
					{
						merged.merge(sv.name, sv.value, Long::sum);
					}
				}
				// only sources beyond the category itself belong in the breakdown
				boolean onlySelf = merged.size() == 1 && merged.containsKey(c.getLabel());
				if (!onlySelf)
				{
					merged.forEach((name, value) ->
							r.subs.add(new SourceValue(name, c.ordinal(), value)));
					r.subs.sort((a, b) -> Long.compare(b.value, a.value));
				}
				r.expanded = c == expandedCategory && !r.subs.isEmpty();
				rows.add(r);
			}
		}
		// an empty imported row is not shown
		rows.removeIf(r -> r.value == 0 && r.category == WealthCategory.IMPORTED);
		rows.sort((a, b) -> Long.compare(b.value, a.value));
		// Forget the open category once it no longer has a visible row with sources, so a later
		// click starts clean.
		expandedCategory = rows.stream()
				.anyMatch(r -> r.category == expandedCategory && !r.subs.isEmpty()) ? expandedCategory : null;
		revalidate();
		repaint();
	}

	@Override
	public String getToolTipText(MouseEvent e)
	{
		for (Row r : rows)
		{
			if (e.getY() >= r.y && e.getY() < r.y + ROW)
			{
				// the chevron strip is the breakdown toggle; explain it instead of the row tooltip
				if (!r.subs.isEmpty() && e.getX() >= getWidth() - 24)
				{
					return r.expanded ? "Hide sources" : "Show " + r.subs.size() + " sources";
				}
				String s = "<html><b>" + r.category.getLabel() + "</b><br>" + Ui.exact(r.value);
				if (r.hasStart)
				{
					s += "<br>Start of range: " + Ui.exact(r.start)
							+ "<br>Change: " + Ui.exact(r.value - r.start);
				}
				return s + "</html>";
			}
		}
		return null;
	}

	@Override
	public Dimension getPreferredSize()
	{
		// 8 is 4 pixels of top padding plus 4 at the bottom; an empty card keeps one row's height
		// for its placeholder text.
		int h = 8;
		for (Row r : rows)
		{
			h += ROW + (r.expanded ? r.subs.size() * SUB : 0);
		}
		// height tracks content; the width is a small nominal value
		return new Dimension(10, rows.isEmpty() ? ROW : h);
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = Ui.prepare(graphics);
		int w = getWidth();
		g.setColor(Ui.CARD);
		g.fillRoundRect(0, 0, w, getHeight(), 8, 8);
		g.setFont(FontManager.getRunescapeSmallFont());
		FontMetrics sfm = g.getFontMetrics();

		if (rows.isEmpty())
		{
			g.setColor(Ui.MUTED);
			String s = "No data yet";
			g.drawString(s, (w - sfm.stringWidth(s)) / 2, 20 + sfm.getAscent() / 2);
			g.dispose();
			return;
		}

		int pad = 8;
		int y = 4;
		// Hit zones are cleared here and refilled below; until the first paint, clicks and the
		// cursor find nothing.
		hits.clear();
		toggleHits.clear();
		for (Row r : rows)
		{
			r.y = y;
			String view = viewOf(r.category);
			if (view != null)
			{
				hits.add(new Object[]{y, y + ROW, view, r.category.getLabel()});
				if (hoverY >= y && hoverY < y + ROW)
				{
					g.setColor(Ui.CARD_HOVER.brighter());
					g.fillRoundRect(3, y, w - 6, ROW, 6, 6);
				}
			}
			if (!r.subs.isEmpty())
			{
				toggleHits.add(new Object[]{y, y + ROW, w - 24, w, r.category}); // chevron zone
			}
			// For example a value of 250 out of a total of 1000 gives 0.25, which draws as 25.0%
			// and fills a quarter of the bar.
			double share = total > 0 ? (double) r.value / total : 0;
			// line 1: dot · name .......... value (right-aligned)
			g.setFont(FontManager.getRunescapeFont());
			FontMetrics fm = g.getFontMetrics();
			int base = y + 3 + fm.getAscent();
			g.setColor(r.category.getColor());
			g.fillRoundRect(pad, base - fm.getAscent() + 3, 8, 8, 3, 3);
			g.setColor(Ui.TEXT);
			g.drawString(r.category.getLabel(), pad + 13, base);
			// leave room at the right edge for the caret when the row has sources
			int textRight = w - pad - (r.subs.isEmpty() ? 0 : 12);
			g.setColor(Ui.GOLD);
			Ui.drawRight(g, Ui.gp(r.value), textRight, base);

			// line 2 (small): % of wealth ........ change — labels aligned on the text column,
			// values end-aligned on the value column
			g.setFont(FontManager.getRunescapeSmallFont());
			int base2 = base + sfm.getAscent() + 1;
			g.setColor(Ui.MUTED);
			g.drawString(String.format(Locale.US, "%.1f%%", share * 100), pad + 13, base2);
			if (r.hasStart)
			{
				long d = r.value - r.start;
				g.setColor(Ui.deltaColor(d));
				String ds = d == 0 ? "±0" : Ui.signedGp(d);
				// With no start value a percent change would divide by zero, so only the absolute
				// change is shown.
				if (d != 0 && r.start > 0)
				{
					ds += " (" + Ui.pct((double) d / r.start) + ")";
				}
				Ui.drawRight(g, ds, textRight, base2);
			}

			// show-sources caret (▾/▸) at the row's right
			if (!r.subs.isEmpty())
			{
				int cx = w - pad - 3;
				int cy = base - fm.getAscent() / 2;
				g.setColor(Ui.MUTED);
				if (r.expanded)
				{
					g.drawLine(cx - 3, cy - 1, cx, cy + 2);
					g.drawLine(cx, cy + 2, cx + 3, cy - 1);
				}
				else
				{
					g.drawLine(cx - 2, cy - 3, cx + 1, cy);
					g.drawLine(cx + 1, cy, cx - 2, cy + 3);
				}
			}

			// line 3: thin share bar
			int barY = y + ROW - 7;
			int barW = w - pad * 2;
			g.setColor(Ui.alpha(Color.WHITE, 14));
			g.fillRoundRect(pad, barY, barW, 4, 4, 4);
			g.setColor(r.category.getColor());
			// At least 3 pixels wide so a tiny share still shows a sliver of colour.
			g.fillRoundRect(pad, barY, Math.max(3, (int) Math.round(barW * share)), 4, 4, 4);
			y += ROW;

			if (r.expanded)
			{
				for (SourceValue s : r.subs)
				{
					String subView = viewOf(s.name, r.category);
					if (subView != null)
					{
						hits.add(new Object[]{y, y + SUB, subView, s.name});
						if (hoverY >= y && hoverY < y + SUB)
						{
							g.setColor(Ui.CARD_HOVER.brighter());
							g.fillRoundRect(3, y, w - 6, SUB, 4, 4);
						}
					}
					int sb = y + sfm.getAscent();
					g.setColor(Ui.FAINT);
					g.fillOval(pad + 14, sb - sfm.getAscent() / 2 - 1, 3, 3); // tiny leader dot
					String val = Ui.gp(s.value);
					g.setColor(Ui.MUTED);
					g.drawString(Ui.ellipsize(sfm, s.name,
							w - pad * 2 - 24 - sfm.stringWidth(val) - 6), pad + 22, sb);
					Ui.drawRight(g, val, w - pad, sb);
					y += SUB;
				}
			}
		}
		g.dispose();
	}
}
