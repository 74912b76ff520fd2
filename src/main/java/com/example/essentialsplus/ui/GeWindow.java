/*
 * Builds a Swing window that shows Grand Exchange offers. `setRows` takes a flat row list and
 * writes the subtitle totals: used slots against eight per character, value in offers, and what is
 * ready to collect. It then passes the same list to the `Slots` component. `Slots` splits
 * consecutive rows into per-character groups, sizes itself in `getPreferredSize` and draws cards
 * in `paintComponent`. Those two methods walk the groups with the same height arithmetic, so they
 * must change together. Rows must arrive with each character's rows adjacent, or that character
 * forms several groups and is counted more than once.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.data.GeRow;
import com.example.essentialsplus.data.GeSlot;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.WindowConstants;

import net.runelite.client.ui.FontManager;

/**
 * Grand Exchange offers in a resizable window, one card per offer slot. Buy cards show bought / left, sell cards
 * sold / items left. Per offer: price vs the GE's current price, spent or received with the average per item,
 * speed and ETA from observed progress, the 4h buy limit, and empty slots listed in a compact grid.
 */
class GeWindow extends JFrame
{
	/**
	 * Card and gap sizes are shared by `getPreferredSize` and `paintComponent`, so changing one
	 * here moves both the scroll extent and the drawn layout. `CARD_W` is only used as the minimum
	 * content width.
	 */
	private static final int CARD_W = 470, CARD_H = 205, GAP = 10, HEADER_H = 28;
	private static final int EMPTY_H = 34, EMPTY_HEADER_H = 20;
	/**
	 * Accent colours for the side stripe, the badge text and, at reduced alpha, the badge
	 * background.
	 */
	private static final Color BUY = new Color(72, 208, 130), SELL = new Color(255, 170, 60);

	private final ItemIcons icons;
	private final JLabel title = new JLabel(), subtitle = new JLabel();
	private final Slots slots = new Slots();

	/** Wall-clock millis of the last {@link #setRows} call. */
	long lastLoad;
	String selection;

	/**
	 * With `DISPOSE_ON_CLOSE`, closing the frame disposes it, which fires `windowClosed` and so
	 * runs `onClose`.
	 */
	GeWindow(ItemIcons icons, Runnable onClose)
	{
		this.icons = icons;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)
			{
				onClose.run();
			}
		});
		JPanel root = new JPanel(new BorderLayout(0, 10));
		root.setBackground(Ui.BG);
		root.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JPanel titles = new JPanel(new BorderLayout(0, 2));
		titles.setOpaque(false);
		title.setFont(FontManager.getRunescapeBoldFont().deriveFont(24f));
		title.setForeground(Ui.ACCENT);
		subtitle.setFont(FontManager.getRunescapeFont());
		subtitle.setForeground(Ui.MUTED);
		titles.add(title, BorderLayout.NORTH);
		titles.add(subtitle, BorderLayout.SOUTH);
		root.add(titles, BorderLayout.NORTH);

		JScrollPane scroll = new JScrollPane(slots);
		scroll.setBorder(null);
		scroll.getViewport().setBackground(Ui.BG);
		scroll.getVerticalScrollBar().setUnitIncrement(24);
		root.add(scroll, BorderLayout.CENTER);
		setContentPane(root);
		setSize(1010, 980);
		setMinimumSize(new Dimension(530, 400));
	}

	void setTitleText(String who)
	{
		setTitle("Wealth Tracker - Grand Exchange - " + who);
		title.setText("Grand Exchange  -  " + who);
	}

	void setRows(List<GeRow> rows)
	{
		lastLoad = System.currentTimeMillis();
		// Characters are counted by changes in `r.character` between neighbouring rows. For
		// example, rows for A, A, B give 2, so the slot total reads out of 16.
		int used = 0, characters = 0;
		long value = 0, readyItems = 0, readyCoins = 0;
		String lastChar = null;
		for (GeRow r : rows)
		{
			// `r.character` must be non-null here, since `equals` is called on it.
			if (!r.character.equals(lastChar))
			{
				characters++;
				lastChar = r.character;
			}
			if (r.offer != null)
			{
				used++;
				value += slotValue(r);
				readyItems += r.offer.collectItems;
				readyCoins += r.offer.collectCoins;
			}
		}
		String s = used + " / " + (characters * 8) + " slots  |  " + Ui.gp(value) + " gp in offers";
		// The ready part appears only when something is collectable, and the " + " appears only
		// when both items and coins are present. For example, 5 items and 0 coins gives "  |
		// Ready: 5 items".
		if (readyItems > 0 || readyCoins > 0)
			s += "  |  Ready: "
				+ (readyItems > 0 ? Ui.gp(readyItems) + " items" : "")
				+ (readyItems > 0 && readyCoins > 0 ? " + " : "")
				+ (readyCoins > 0 ? Ui.gp(readyCoins) + " gp" : "");
		subtitle.setText(s);
		// Character headers are drawn only when more than one character is present, so a single
		// account shows its cards without a header.
		slots.setRows(rows, characters > 1);
	}

	/** Value still in the slot: escrowed and collectable items at market price plus coins. */
	private static long slotValue(GeRow r)
	{
		GeSlot s = r.offer;
		// Example: 10 escrowed items plus 2 collectable at a market price of 100, with 500
		// collectable coins, gives 12 * 100 + 500 = 1,700.
		return (s.escrowItems + s.collectItems) * r.marketPrice + s.escrowCoins + s.collectCoins;
	}

	/**
	 * Negative spans are clamped to zero, and the minutes are truncated. For example, 3,900,000 ms
	 * is 65 minutes, giving "1h 5m". And 90,061,000 ms is 1,501 minutes or 25 hours, giving "1d
	 * 1h".
	 */
	static String duration(long ms)
	{
		long m = Math.max(0, ms) / 60_000;
		if (m < 60)
			return m + "m";
		long h = m / 60;
		if (h < 24)
			return h + "h " + (m % 60) + "m";
		return (h / 24) + "d " + (h % 24) + "h";
	}

	private final class Slots extends JComponent implements Scrollable
	{
		private List<GeRow> rows = Collections.emptyList();
		private boolean grouped;

		void setRows(List<GeRow> rows, boolean grouped)
		{
			this.rows = rows;
			this.grouped = grouped;
			revalidate();
			repaint();
		}

		/**
		 * Before the first layout the width is 0, so it falls back to the parent's width and then
		 * to 950. The result is never below 470, so narrower viewports clip the cards rather than
		 * shrinking them.
		 */
		private int contentWidth()
		{
			int w = getWidth();
			if (w <= 0 && getParent() != null)
				w = getParent().getWidth();
			return Math.max(CARD_W, w > 0 ? w : 950);
		}
		private int emptyColumns(int width)
		{
			// Empty-slot tiles go in 4 columns from 760 px wide, 2 from 500 px, and otherwise 1.
			return width >= 760 ? 4 : width >= 500 ? 2 : 1;
		}

		@Override
		public Dimension getPreferredSize()
		{
			int width = contentWidth();
			int emptyCols = emptyColumns(width), h = 0;
			// The height mirrors the steps in `paintComponent`. Example at width 800 with 4
			// columns, 3 offers and 5 empty slots: 3 * 215 = 645, plus 20 + 2 * 44 = 108, plus 10,
			// gives 763. That is 28 more when grouped.
			for (List<GeRow> group : groups())
			{
				h += grouped ? HEADER_H : 0;
				int offers = 0, empty = 0;
				for (GeRow row : group)
					if (row.offer == null)
						empty++;
					else
						offers++;
				h += offers * (CARD_H + GAP);
				if (empty > 0)
					h += EMPTY_HEADER_H + ((empty + emptyCols - 1) / emptyCols) * (EMPTY_H + GAP);
				h += GAP;
			}
			return new Dimension(width, h);
		}

		/**
		 * Each group is a run of consecutive rows with the same character, so every group holds at
		 * least one row.
		 */
		private List<List<GeRow>> groups()
		{
			List<List<GeRow>> out = new ArrayList<>();
			String last = null;
			for (GeRow r : rows)
			{
				if (!r.character.equals(last))
				{
					out.add(new ArrayList<>());
					last = r.character;
				}
				out.get(out.size() - 1).add(r);
			}
			return out;
		}

		@Override
		public Dimension getPreferredScrollableViewportSize()
		{
			// The content's full preferred size is requested as the viewport size, and the border
			// layout's centre then decides the actual visible area.
			return getPreferredSize();
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
		{
			return 24;
		}

		@Override
		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
		{
			// A page scroll moves one viewport height less 40 px, so part of the previous view
			// stays visible.
			return visibleRect.height - 40;
		}

		/**
		 * Tracking the viewport width keeps the component as wide as the visible area, so there is
		 * no horizontal scrolling and `getWidth()` follows the window width.
		 */
		@Override
		public boolean getScrollableTracksViewportWidth()
		{
			return true;
		}

		@Override
		public boolean getScrollableTracksViewportHeight()
		{
			// The content may be taller than the visible area and must scroll vertically.
			return false;
		}

		@Override
		protected void paintComponent(Graphics graphics)
		{
			Graphics2D g = Ui.prepare(graphics);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			int width = contentWidth();
			int emptyCols = emptyColumns(width);
			// Example: width 800 with 4 columns gives (800 - 3 * 10) / 4 = 192 px per empty tile.
			int emptyW = (width - (emptyCols - 1) * GAP) / emptyCols;
			int y = 0;
			for (List<GeRow> group : groups())
			{
				if (grouped)
				{
					g.setFont(FontManager.getRunescapeBoldFont());
					g.setColor(Ui.TEXT);
					// `group.get(0)` is safe because `groups()` never creates an empty group.
					g.drawString(group.get(0).character, 2, y + 18);
					y += HEADER_H;
				}
				List<GeRow> offers = new ArrayList<>(), empty = new ArrayList<>();
				for (GeRow row : group)
					(row.offer == null ? empty : offers).add(row);
				for (GeRow row : offers)
				{
					paintCard(g, row, 0, y, width); y += CARD_H + GAP;
				}
				if (!empty.isEmpty())
				{
					g.setFont(FontManager.getRunescapeSmallFont());
					g.setColor(Ui.FAINT);
					g.drawString("Empty slots", 2, y + 13);
					y += EMPTY_HEADER_H;
					for (int i = 0; i < empty.size(); i++)
					{
						// The column is `i % emptyCols` and the row is `i / emptyCols`. For
						// example, with 4 columns and 192 px tiles, `i = 5` lands at x = 202 in
						// the second row.
						int x = (i % emptyCols) * (emptyW + GAP), cy = y + (i / emptyCols) * (EMPTY_H + GAP);
						paintEmptySlot(g, empty.get(i), x, cy, emptyW);
					}
					// The group advances by whole rows of tiles, rounded up. Five tiles in 4
					// columns take 2 rows.
					y += ((empty.size() + emptyCols - 1) / emptyCols) * (EMPTY_H + GAP);
				}
				y += GAP;
			}
			g.dispose();
		}

		private void paintEmptySlot(Graphics2D g, GeRow row, int x, int y, int width)
		{
			g.setColor(Ui.CARD);
			g.fillRoundRect(x, y, width, EMPTY_H, 7, 7);
			// Dashed outline, 3 px on and 4 px off. The stroke remains set on `g` afterwards, but
			// cards only fill shapes and draw text, so they are not affected.
			g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 3f, 4f }, 0f));
			g.setColor(new Color(70, 70, 70));
			g.drawRoundRect(x + 1, y + 1, width - 2, EMPTY_H - 2, 7, 7);
			g.setFont(FontManager.getRunescapeSmallFont());
			FontMetrics fm = g.getFontMetrics();
			// Centres the text vertically in the tile by placing its baseline.
			int base = y + (EMPTY_H - fm.getHeight()) / 2 + fm.getAscent();
			g.setColor(Ui.FAINT);
			// Slot numbers are stored zero-based and shown one-based.
			g.drawString("Slot " + (row.slot + 1), x + 10, base);
			g.setColor(Ui.MUTED);
			Ui.drawRight(g, "Empty", x + width - 10, base);
		}

		private void paintCard(Graphics2D g, GeRow r, int x, int y, int width)
		{
			GeSlot s = r.offer;
			long now = System.currentTimeMillis();
			// An offer counts as complete once `done` reaches `total`, including when both are 0,
			// or when the state is BOUGHT or SOLD. Cancelled takes precedence over complete in the
			// status text and colours.
			boolean cancelled = s.state != null && s.state.startsWith("CANCELLED"),
				complete = s.done >= s.total || "BOUGHT".equals(s.state) || "SOLD".equals(s.state);
			Color side = s.buy ? BUY : SELL;
			g.setColor(Ui.CARD);
			g.fillRoundRect(x, y, width, CARD_H, 10, 10);
			g.setColor(side);
			g.fillRoundRect(x, y, 4, CARD_H, 4, 4);
			int pad = 14;
			// Passing this component as the `ImageObserver` lets AWT repaint it while the image is
			// still loading.
			g.drawImage(icons.icon(s.item, this), x + pad, y + 10, 36, 32, null);

			// Header: item name with a BUY/SELL badge below, status and slot number on the right.
			g.setFont(FontManager.getRunescapeBoldFont());
			FontMetrics bfm = g.getFontMetrics();
			g.setColor(Ui.TEXT);
			String name = r.name != null ? r.name : "Item " + s.item;
			// The name is cut with an ellipsis at `width - 220` so it cannot run into the status
			// text on the right.
			g.drawString(Ui.ellipsize(bfm, name, width - 220), x + pad + 46, y + 24);
			g.setFont(FontManager.getRunescapeSmallFont());
			FontMetrics sfm = g.getFontMetrics();
			String badge = s.buy ? "BUY" : "SELL";
			int bw = sfm.stringWidth(badge) + 12, bx = x + pad + 46;
			g.setColor(Ui.alpha(side, 50));
			g.fillRoundRect(bx, y + 30, bw, 15, 6, 6);
			g.setColor(side);
			g.drawString(badge, bx + 6, y + 30 + sfm.getAscent() + 1);
			String stateText = cancelled ? "Cancelled" : complete ? "Completed" : (s.buy ? "Buying" : "Selling");
			Color stateColor = cancelled ? Ui.DOWN : complete ? Ui.UP : Ui.MUTED;
			g.setFont(FontManager.getRunescapeFont());
			FontMetrics fm = g.getFontMetrics();
			g.setColor(stateColor);
			Ui.drawRight(g, stateText, x + width - pad, y + 24);
			g.setFont(FontManager.getRunescapeSmallFont());
			g.setColor(Ui.FAINT);
			Ui.drawRight(g, "Slot " + (r.slot + 1), x + width - pad, y + 42);

			// Progress bar, labelled with the matching trade verb (Bought for buys, Sold for sells).
			int barX = x + pad, barY = y + 52, barW = width - pad * 2, barH = 18;
			// The ratio is capped at 1 and is 0 when `total` is 0. Example: 250 of 1,000 fills a
			// quarter of the bar, labelled "Bought 250 / 1,000  (25.0%)".
			double ratio = s.total > 0 ? Math.min(1.0, (double) s.done / s.total) : 0;
			g.setColor(new Color(20, 20, 20));
			g.fillRoundRect(barX, barY, barW, barH, 6, 6);
			g.setColor(cancelled ? new Color(170, 60, 50) : complete ? new Color(40, 150, 70) : new Color(220, 130, 20));
			g.fillRoundRect(barX, barY, (int) Math.round(barW * ratio), barH, 6, 6);
			g.setFont(FontManager.getRunescapeBoldFont());
			FontMetrics pfm = g.getFontMetrics();
			String prog = String.format(Locale.US, "%s %,d / %,d  (%.1f%%)", s.buy ? "Bought" : "Sold", s.done, s.total, ratio * 100);
			g.setColor(Color.WHITE);
			// Centres the label horizontally and vertically inside the bar.
			g.drawString(prog, barX + (barW - pfm.stringWidth(prog)) / 2, barY + (barH + pfm.getAscent()) / 2 - 1);

			// Two columns of label/value rows below the bar.
			List<String[]> left = new ArrayList<>(), right = new ArrayList<>();
			List<Color> leftC = new ArrayList<>(), rightC = new ArrayList<>();
			left.add(new String[] { "Price each", String.format(Locale.US, "%,d gp", s.price) });
			leftC.add(Ui.TEXT);
			if (r.marketPrice > 0)
			{
				// Relative difference of the offer price from the market price. For example, 110
				// against 100 gives 0.10, which is formatted by `Ui.pct`.
				double diff = (s.price - r.marketPrice) / (double) r.marketPrice;
				left.add(new String[] { "GE price now", String.format(Locale.US, "%,d  (%s)", r.marketPrice, Ui.pct(diff)) });
				leftC.add(Ui.MUTED);
			}
			left.add(new String[] { s.buy ? "Spent" : "Received", Ui.gp(s.spent) + " gp" });
			leftC.add(Ui.TEXT);
			if (s.done > 0)
			{
				// Integer division, so the average is truncated. The guard on `done > 0` avoids
				// dividing by zero.
				left.add(new String[] { "Avg per item", String.format(Locale.US, "%,d gp", s.spent / s.done) });
				leftC.add(Ui.MUTED);
			}
			left.add(new String[] { "Offer total", Ui.gp(s.total * s.price) + " gp" });
			leftC.add(Ui.MUTED);
			// The row appears when the limit is known or anything has been bought. It is coloured
			// `Ui.DOWN` only when a known limit has nothing remaining.
			if (r.limitInfo != null && (r.limitInfo.limit > 0 || r.limitInfo.bought > 0))
			{
				String limitStr;
				if (r.limitInfo.limit > 0)
				{
					limitStr = String.format(Locale.US, "%,d / %,d", r.limitInfo.bought, r.limitInfo.limit);
					if (r.limitInfo.windowActive && r.limitInfo.resetInMs > 0)
						limitStr += " (" + GeWindow.duration(r.limitInfo.resetInMs) + ")";
				}
				else
				{
					limitStr = String.format(Locale.US, "%,d", r.limitInfo.bought);
				}
				left.add(new String[] { "4h Buy Limit", limitStr });
				leftC.add(r.limitInfo.remaining == 0 && r.limitInfo.limit > 0 ? Ui.DOWN : Ui.TEXT);
			}

			// Buy offers show escrowed coins and the remaining quantity, clamped at 0. Sell offers
			// show escrowed items.
			String leftIn = s.buy
				? Ui.gp(s.escrowCoins) + " gp  (" + String.format(Locale.US, "%,d", Math.max(0, s.total - s.done)) + " left)"
				: String.format(Locale.US, "%,d items", s.escrowItems);
			right.add(new String[] { "Left in offer", leftIn });
			rightC.add(Ui.TEXT);
			String ready = (s.collectItems > 0 ? String.format(Locale.US, "%,d items", s.collectItems) : "")
				+ (s.collectItems > 0 && s.collectCoins > 0 ? " + " : "")
				+ (s.collectCoins > 0 ? Ui.gp(s.collectCoins) + " gp" : "");
			right.add(new String[] { "Ready to collect", ready.isEmpty() ? "nothing" : ready });
			rightC.add(ready.isEmpty() ? Ui.FAINT : Ui.GOLD);
			right.add(new String[] { "Slot value", Ui.gp(slotValue(r)) + " gp" });
			rightC.add(Ui.GOLD);
			// A `placedAt` of 0 means the placement time is unknown. The time since tracking began
			// is shown instead, prefixed with "> " because the offer is at least that old.
			if (s.placedAt > 0)
				right.add(new String[] { "Placed", GeWindow.duration(now - s.placedAt) + " ago" });
			else
				right.add(new String[] { "Placed", "> " + GeWindow.duration(now - s.trackedSince) + " ago" });
			rightC.add(Ui.TEXT);
			right.add(new String[] { "Last trade", s.lastTradeAt > 0 ? GeWindow.duration(now - s.lastTradeAt) + " ago" : "-" });
			rightC.add(Ui.MUTED);
			// Speed and ETA are only shown for active offers. Every `right.add` is paired with a
			// `rightC.add`, so the label and colour lists stay the same length.
			if (!complete && !cancelled)
			{
				long since = s.placedAt > 0 ? s.placedAt : s.trackedSince;
				// Without a placement time, only quantity traded since tracking began is counted,
				// so earlier fills do not inflate the rate.
				long doneSince = s.placedAt > 0 ? s.done : s.done - s.trackedDone;
				double hours = (now - since) / 3_600_000.0;
				// Requires more than 0.05 hours (3 minutes) of history and some progress. Example:
				// 600 traded in 2 hours gives 300/h, and with 900 left the ETA is 3 hours, shown
				// as "3h 0m".
				if (hours > 0.05 && doneSince > 0)
				{
					double rate = doneSince / hours;
					long etaMs = (long) ((s.total - s.done) / rate * 3_600_000.0);
					right.add(new String[] { "Speed / ETA", String.format(Locale.US, "%,.0f/h  -  ~%s", rate, GeWindow.duration(etaMs)) });
				}
				else
				{
					right.add(new String[] { "Speed / ETA", "-" });
				}
				rightC.add(Ui.MUTED);
			}

			g.setFont(FontManager.getRunescapeFont());
			fm = g.getFontMetrics();
			// Example: width 800 gives (800 - 28 - 16) / 2 = 378 px per column.
			int colW = (width - pad * 2 - 16) / 2;
			// The columns start at y + 90, which is below the progress bar that ends at y + 70.
			paintColumn(g, fm, left, leftC, x + pad, y + 90, colW);
			paintColumn(g, fm, right, rightC, x + pad + colW + 16, y + 90, colW);
		}

		/**
		 * `rows` and `colors` are parallel lists of equal length. Each row is 16 px tall, with the
		 * label on the left and the value right-aligned, cut to fit the space left after the label
		 * plus 8 px.
		 */
		private void paintColumn(Graphics2D g, FontMetrics fm, List<String[]> rows, List<Color> colors, int x, int y, int w)
		{
			int lh = 16;
			for (int i = 0; i < rows.size(); i++)
			{
				int base = y + i * lh + fm.getAscent();
				g.setColor(Ui.FAINT);
				g.drawString(rows.get(i)[0], x, base);
				g.setColor(colors.get(i));
				int labelW = fm.stringWidth(rows.get(i)[0]) + 8;
				Ui.drawRight(g, Ui.ellipsize(fm, rows.get(i)[1], w - labelW), x + w, base);
			}
		}
	}
}
