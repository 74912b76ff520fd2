/*
 * Displays a list of item rows in a resizable Swing frame, either as a wrapping grid of icon tiles
 * or as a detailed row list. Rows come in through setRows. applyFilter then runs again on every
 * search edit and sort change. It keeps rows whose name contains the query (case-insensitive),
 * sorts them, updates the subtitle, and hands the result plus the unfiltered value total to the
 * inner Grid. Grid shares the window's list flag and draws whichever mode it selects. It also maps
 * mouse positions back to row indexes for hover highlighting and tooltips. Closing the frame
 * disposes it and then runs the onClose callback.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.data.ItemRow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Scrollable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.runelite.client.ui.FontManager;

/**
 * A resizable window listing items, shown as an icon grid or a detailed list, with search and
 * sorting.
 */
class ItemsWindow extends JFrame
{
	/**
	 * Source of item icons for painting. Grid passes itself as the image observer, so it can
	 * repaint if an icon image is still loading.
	 */
	private final ItemIcons icons;

	private final JLabel title = new JLabel();
	private final JLabel subtitle = new JLabel();
	private final JTextField search = new JTextField();
	private final Grid grid = new Grid();

	/**
	 * The full unfiltered list from the last setRows, held as given rather than copied. It is
	 * empty until the first call, and applyFilter rereads it on every pass.
	 */
	private List<ItemRow> rows = Collections.emptyList();
	// 0 value, 1 qty, 2 name
	private int sort = 0;
	// false = grid of icons, true = detailed list
	private boolean list = false;
	// time of the last setRows, in epoch millis
	long lastLoad;
	String view;
	String label;
	String selection;

	ItemsWindow(ItemIcons icons, Runnable onClose)
	{
		this.icons = icons;

		// DISPOSE_ON_CLOSE is what makes windowClosed fire when the user closes the frame. With
		// HIDE_ON_CLOSE, onClose would never run from the close button.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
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

		// ---- header: titles on the left, controls on the right ----
		JPanel head = new JPanel(new BorderLayout(12, 4));
		head.setOpaque(false);

		JPanel titles = new JPanel(new BorderLayout(0, 2));
		titles.setOpaque(false);
		title.setFont(FontManager.getRunescapeBoldFont().deriveFont(24f));
		title.setForeground(Ui.ACCENT);
		subtitle.setFont(FontManager.getRunescapeFont());
		subtitle.setForeground(Ui.MUTED);
		titles.add(title, BorderLayout.NORTH);
		titles.add(subtitle, BorderLayout.SOUTH);
		head.add(titles, BorderLayout.WEST);

		JPanel controls = new JPanel(new BorderLayout(8, 0));
		controls.setOpaque(false);

		search.setFont(FontManager.getRunescapeFont());
		search.setBackground(Ui.CARD);
		search.setForeground(Ui.TEXT);
		search.setCaretColor(Ui.TEXT);
		search.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(new Color(60, 60, 60)),
			BorderFactory.createEmptyBorder(4, 8, 4, 8)));
		search.setPreferredSize(new Dimension(200, 30));
		search.setToolTipText("Search items");
		// The query is reapplied on every insertion, removal and attribute change, so the view
		// filters as the user types.
		search.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				applyFilter();
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				applyFilter();
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				applyFilter();
			}
		});

		// The segment index becomes the sort field directly (0, 1, 2). Sorting lives in
		// applyFilter, so that method must run again.
		Segmented sortBar = new Segmented(new String[] {"Value", "Qty", "Name"}, 0,
			i -> { sort = i; applyFilter(); });
		sortBar.setPreferredSize(new Dimension(210, 30));

		// Switching modes needs no refilter. It only revalidates, because Grid's preferred height
		// is computed differently per mode.
		Segmented viewBar = new Segmented(new String[] {"Grid", "List"}, 0,
			i -> { list = (i == 1); grid.revalidate(); grid.repaint(); });
		viewBar.setPreferredSize(new Dimension(140, 30));

		JPanel bars = new JPanel(new BorderLayout(8, 0));
		bars.setOpaque(false);
		bars.add(sortBar, BorderLayout.WEST);
		bars.add(viewBar, BorderLayout.EAST);

		controls.add(search, BorderLayout.WEST);
		controls.add(bars, BorderLayout.EAST);
		// pin the controls row to the bottom so it sits level with the title block
		JPanel controlsWrap = new JPanel(new BorderLayout());
		controlsWrap.setOpaque(false);
		controlsWrap.add(controls, BorderLayout.SOUTH);
		head.add(controlsWrap, BorderLayout.EAST);

		root.add(head, BorderLayout.NORTH);

		// Grid is Scrollable and tracks the viewport width. Tiles therefore wrap to the visible
		// width and only vertical scrolling occurs.
		JScrollPane scroll = new JScrollPane(grid);
		scroll.setBorder(null);
		scroll.getViewport().setBackground(Ui.BG);
		scroll.getVerticalScrollBar().setUnitIncrement(24);
		root.add(scroll, BorderLayout.CENTER);

		setContentPane(root);
		setSize(900, 680);
		setMinimumSize(new Dimension(520, 360));
	}

	/**
	 * The same text goes both to the window title bar, after a fixed prefix, and to the large
	 * header label.
	 */
	void setTitleText(String titleText)
	{
		setTitle("Wealth Tracker - " + titleText);
		title.setText(titleText);
	}

	/**
	 * Stamps lastLoad and re-runs the current filter and sort over the new rows.
	 */
	void setRows(List<ItemRow> rows)
	{
		this.rows = rows;
		lastLoad = System.currentTimeMillis();
		applyFilter();
	}

	/**
	 * Example: rows "Rune" worth 100 and "Coins" worth 50 with query "ru". Then shown is [Rune],
	 * total is 100 and all is 150. The subtitle reads "1 of 2 items", and Grid receives 150, so
	 * the share column shows 66.7%.
	 */
	private void applyFilter()
	{
		String q = search.getText().trim().toLowerCase(Locale.ROOT);
		List<ItemRow> shown = new ArrayList<>();
		long total = 0;
		long all = 0;
		for (ItemRow r : rows)
		{
			all += r.value;
			// With a non-empty query, rows with a null name are always hidden. With an empty
			// query, every row is kept.
			if (!q.isEmpty() && (r.name == null || !r.name.toLowerCase(Locale.ROOT).contains(q)))
			{
				continue;
			}
			shown.add(r);
			total += r.value;
		}

		// Sort 0 applies no sort and keeps the order the rows arrived in. List.sort is stable, so
		// ties in the other modes also keep that order.
		if (sort == 1)
		{
			// Negating qty gives a descending order by quantity.
			shown.sort(Comparator.<ItemRow>comparingLong(row -> -row.qty));
		}
		else if (sort == 2)
		{
			// Null names compare as the empty string, so they sort first.
			shown.sort(Comparator.comparing(row -> row.name == null ? "" : row.name, String.CASE_INSENSITIVE_ORDER));
		}

		subtitle.setText(q.isEmpty()
			? rows.size() + " items  -  " + Ui.exact(all)
			: shown.size() + " of " + rows.size() + " items  -  " + Ui.exact(total));

		// Grid gets the unfiltered total, not the filtered one, so list-mode percentages stay
		// shares of everything held.
		grid.setRows(shown, all);
	}

	/** Item tiles in a wrapped grid, or rows in list mode, with hover tooltips. */
	private final class Grid extends JComponent implements Scrollable
	{
		/**
		 * Cell sizes in pixels. The content sits inside a 4 px margin, which is why many formulas
		 * subtract 4 or 8.
		 */
		private static final int TILE_W = 64;
		private static final int TILE_H = 66;
		private static final int ROW_H = 38;

		private List<ItemRow> shown = Collections.emptyList();
		private long total;
		/**
		 * Index into shown under the mouse, or -1 for none. It is recomputed on every mouse move.
		 */
		private int hover = -1;

		Grid()
		{
			// A non-null tooltip registers the component with Swing's tooltip manager, which then
			// calls getToolTipText(MouseEvent) per position.
			setToolTipText("");
			MouseAdapter mouse = new MouseAdapter()
			{
				@Override
				public void mouseMoved(MouseEvent e)
				{
					int h = indexAt(e.getX(), e.getY());
					if (h != hover)
					{
						hover = h;
						repaint();
					}
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					hover = -1;
					repaint();
				}
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}

		void setRows(List<ItemRow> shown, long total)
		{
			this.shown = shown;
			this.total = total;
			revalidate();
			repaint();
		}

		private int columns()
		{
			// 8 px covers the left and right margins. For example, width 600 gives 592 / 64 = 9
			// columns. The minimum of 1 covers zero or narrow widths before layout.
			return Math.max(1, (getWidth() - 8) / TILE_W);
		}

		/**
		 * Converts a point to an index in shown. Example with 9 columns: x=140 and y=80 give col
		 * 136/64=2 and row 76/66=1, so the index is 1*9+2=11. Any index past the end of shown
		 * yields -1.
		 */
		private int indexAt(int x, int y)
		{
			int i;
			if (list)
			{
				i = (y - 4) / ROW_H;
			}
			else
			{
				int col = (x - 4) / TILE_W;
				// Excludes the leftover strip to the right of the last full column.
				if (col >= columns())
				{
					return -1;
				}
				i = ((y - 4) / TILE_H) * columns() + col;
			}
			return (i >= 0 && i < shown.size()) ? i : -1;
		}

		@Override
		public String getToolTipText(MouseEvent e)
		{
			int i = indexAt(e.getX(), e.getY());
			if (i < 0)
			{
				return null;
			}
			ItemRow r = shown.get(i);
			return "<html><b>" + r.name + "</b><br>"
				+ String.format(Locale.US, "%,d", r.qty) + " x " + Ui.exact(r.price) + "<br>"
				+ "= " + Ui.exact(r.value) + "</html>";
		}

		@Override
		public Dimension getPreferredSize()
		{
			// Width follows the parent (the viewport), falling back to 600 before the component is
			// added. Height uses the same column formula as columns(), but on the parent width,
			// since this component's own width may not be set yet. Example: 20 items in 9 columns
			// gives 3 rows, so the height is 3*66+8=206.
			int w = getParent() != null ? getParent().getWidth() : 600;
			if (list)
			{
				return new Dimension(w, shown.size() * ROW_H + 8);
			}
			int cols = Math.max(1, (w - 8) / TILE_W);
			int rowsCount = (shown.size() + cols - 1) / cols;
			return new Dimension(w, rowsCount * TILE_H + 8);
		}

		@Override
		public Dimension getPreferredScrollableViewportSize()
		{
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
			// Paging moves one viewport height minus 40 px, so a strip of the previous page stays
			// visible.
			return visibleRect.height - 40;
		}

		@Override
		public boolean getScrollableTracksViewportWidth()
		{
			return true;
		}

		@Override
		public boolean getScrollableTracksViewportHeight()
		{
			return false;
		}

		@Override
		protected void paintComponent(Graphics gfx)
		{
			Graphics2D g = Ui.prepare(gfx);
			// Bilinear interpolation smooths icons scaled to 36x32.
			g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION,
				java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			// Used to skip items wholly outside the area being repainted. In the later tests, &&
			// binds tighter than ||.
			Rectangle clip = g.getClipBounds();

			if (shown.isEmpty())
			{
				g.setFont(FontManager.getRunescapeFont());
				g.setColor(Ui.MUTED);
				// Reads the window's full rows to tell an empty source apart from a query that
				// matched nothing.
				String s = rows.isEmpty() ? "No items" : "No matching items";
				FontMetrics fm = g.getFontMetrics();
				g.drawString(s, (getWidth() - fm.stringWidth(s)) / 2, 40);
				g.dispose();
				return;
			}

			if (list)
			{
				paintList(g, clip);
			}
			else
			{
				paintGrid(g, clip);
			}
			g.dispose();
		}

		private void paintGrid(Graphics2D g, Rectangle clip)
		{
			int cols = columns();
			Font small = FontManager.getRunescapeSmallFont();
			for (int i = 0; i < shown.size(); i++)
			{
				int x = 4 + (i % cols) * TILE_W;
				int y = 4 + (i / cols) * TILE_H;
				if (clip != null && y + TILE_H < clip.y || clip != null && y > clip.y + clip.height)
				{
					continue;
				}
				ItemRow r = shown.get(i);

				g.setColor(i == hover ? Ui.CARD_HOVER.brighter() : Ui.CARD);
				g.fillRoundRect(x + 2, y + 2, TILE_W - 4, TILE_H - 4, 8, 8);

				// Draws the icon at 36x32, centred horizontally: (64-36)/2 = 14 px from the tile
				// edge.
				g.drawImage(icons.icon(r.id, this), x + (TILE_W - 36) / 2, y + 10, 36, 32, null);

				// stack size in the top-left, with a drop shadow
				g.setFont(small);
				java.awt.FontMetrics fm = g.getFontMetrics();
				// Stack text appears only for quantities above 1, or for item id 995 at any
				// quantity.
				if (r.qty > 1 || r.id == 995)
				{
					String q = stackText(r.qty);
					g.setColor(java.awt.Color.BLACK);
					// The black copy is offset 1 px down and right, then the coloured copy is
					// drawn over it to form the shadow.
					g.drawString(q, x + 6, y + 6 + fm.getAscent());
					g.setColor(stackColor(r.qty));
					g.drawString(q, x + 5, y + 5 + fm.getAscent());
				}

				String v = Ui.gp(r.value);
				g.setColor(r.value > 0 ? Ui.GOLD : Ui.FAINT);
				g.drawString(v, x + (TILE_W - fm.stringWidth(v)) / 2, y + TILE_H - 7);
			}
		}

		private void paintList(Graphics2D g, Rectangle clip)
		{
			int w = getWidth();
			for (int i = 0; i < shown.size(); i++)
			{
				int y = 4 + i * ROW_H;
				if (clip != null && y + ROW_H < clip.y || clip != null && y > clip.y + clip.height)
				{
					continue;
				}
				ItemRow r = shown.get(i);

				// Even and odd rows alternate shades unless hovered.
				g.setColor(i == hover ? Ui.CARD_HOVER.brighter() : (i % 2 == 0 ? Ui.CARD : new Color(34, 34, 34)));
				g.fillRoundRect(4, y + 1, w - 8, ROW_H - 2, 6, 6);

				g.drawImage(icons.icon(r.id, this), 10, y + 3, 36, 32, null);

				// right-hand columns: value, share%, price, qty
				int right = w - 14;
				g.setFont(FontManager.getRunescapeBoldFont());
				java.awt.FontMetrics bfm = g.getFontMetrics();
				// Places the baseline so the bold text is roughly centred vertically in the row.
				int base = y + (ROW_H + bfm.getAscent()) / 2 - 2;

				g.setColor(r.value > 0 ? Ui.GOLD : Ui.FAINT);
				Ui.drawRight(g, Ui.gp(r.value), right, base);

				g.setFont(FontManager.getRunescapeFont());
				java.awt.FontMetrics fm = g.getFontMetrics();
				int colShare = right - 90;
				int colPrice = colShare - 70;
				int colQty = colPrice - 110;

				g.setColor(Ui.MUTED);
				// Left blank when the total is zero, which avoids dividing by zero.
				String share = total > 0
					? String.format(Locale.US, "%.1f%%", 100.0 * r.value / total) : "";
				Ui.drawRight(g, share, colShare, base);
				Ui.drawRight(g, Ui.gp(r.price) + " ea", colPrice, base);
				g.setColor(Ui.TEXT);
				Ui.drawRight(g, String.format(Locale.US, "%,d", r.qty), colQty, base);

				// The name starts at x=56, just past the icon at 10 plus its 36 px width. Its
				// width stops 120 px before the qty anchor to leave room for the right-aligned
				// quantity.
				g.drawString(Ui.ellipsize(fm, r.name, colQty - 120 - 56), 56, base);
			}
		}
	}

	// Stack text: whole millions from 10M, whole thousands from 100K, else the exact number.
	private static String stackText(long qty)
	{
		// Whole units are truncated, not rounded. For example, 12,345,678 becomes "12M", 250,000
		// becomes "250K", and 99,999 stays "99999".
		if (qty >= 10_000_000)
		{
			return qty / 1_000_000 + "M";
		}
		if (qty >= 100_000)
		{
			return qty / 1_000 + "K";
		}
		return String.valueOf(qty);
	}

	// Stack colour by size, using the same thresholds as stackText.
	private static Color stackColor(long qty)
	{
		// Thresholds are tested from largest down, so each quantity gets the colour of the highest
		// band it reaches.
		if (qty >= 10_000_000)
		{
			return new Color(0, 255, 128);
		}
		if (qty >= 100_000)
		{
			return java.awt.Color.WHITE;
		}
		return new Color(255, 255, 0);
	}
}
