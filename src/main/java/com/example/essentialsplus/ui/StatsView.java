package com.example.essentialsplus.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import net.runelite.client.ui.FontManager;

/**
 * Data-driven key-stat grid: rounded cards of {@code LABEL / VALUE} in a fixed
 * number of columns, growing by rows with the number of cells. A cell may carry
 * a short dim {@code hint} drawn top-right in its own colour, and a tooltip shown
 * while hovering its card.
 */
public class StatsView extends JComponent {
	private static final int CELL_H = 36;
	private static final int GAP = 4;

	public static final class Cell {
		public final String label;
		public final String value;
		public final String hint; // optional, top-right
		public final Color color; // value + hint colour
		public final String tooltip; // optional card hover text

		public Cell(String label, String value, String hint, Color color, String tooltip) {
			this.label = label;
			this.value = value;
			this.hint = hint == null ? "" : hint;
			this.color = color;
			this.tooltip = tooltip;
		}
	}

	private final int columns;
	private List<Cell> cells = new ArrayList<>();

	public StatsView(int columns) {
		this.columns = columns;
		setToolTipText(""); // enable ToolTipManager; the hovered card's text wins
	}
	public void update(List<Cell> cells)
	{
		// Only a change in cell count can change the row count and preferred height; same-size
		// updates only repaint.
		boolean resize = cells.size() != this.cells.size();
		this.cells = cells;
		if (resize)
		{
			// The preferred height follows the row count, so the layout must be redone.
			revalidate();
		}
		repaint();
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		// Card width shared with paintComponent; the last column absorbs the leftover pixels from
		// integer division, so the column index is clamped to columns - 1.
		int cw = (getWidth() - GAP * (columns - 1)) / columns;
		int col = Math.min(columns - 1, e.getX() / (cw + GAP));
		// No clamp on the row: a point below the last row gives an index past the end and so no
		// tooltip.
		int row = e.getY() / (CELL_H + GAP);
		int i = row * columns + col;
		return i >= 0 && i < cells.size() ? cells.get(i).tooltip : null;
	}

	@Override
	public Dimension getPreferredSize() {
		// Ceiling division, but at least one row, so an empty grid still reserves one card height.
		int rows = Math.max(1, (cells.size() + columns - 1) / columns);
		// Width is nominal; the layout supplies the real width and cells divide it. Example: 5
		// cells in 2 columns give 3 rows, 3*36 + 2*4 = 116 px.
		return new Dimension(10, rows * CELL_H + (rows - 1) * GAP);
	}

	@Override
	protected void paintComponent(Graphics gfx) {
		Graphics2D g = Ui.prepare(gfx);
		int cw = (getWidth() - GAP * (columns - 1)) / columns;
		for (int i = 0; i < cells.size(); i++) {
			Cell cell = cells.get(i);
			int x = (i % columns) * (cw + GAP);
			int y = (i / columns) * (CELL_H + GAP);
			g.setColor(Ui.CARD);
			g.fillRoundRect(x, y, cw, CELL_H, 8, 8);
			// label on the same top line as the hint (avoids overlap)
			g.setFont(FontManager.getRunescapeSmallFont());
			FontMetrics sfm = g.getFontMetrics();
			// The extra 6 px separate hint from label; an empty hint reserves no width, so the
			// label gets the whole top line.
			final int hintW = cell.hint.isEmpty() ? 0 : sfm.stringWidth(cell.hint) + 6;
			g.setColor(Ui.MUTED);
			g.drawString(Ui.ellipsize(sfm, cell.label, cw - 14 - hintW), x + 8,
				y + 4 + sfm.getAscent());
			// optional hint, top-right; cells in the plain TEXT colour get a MUTED hint
			if (hintW > 0) {
				// Compared by reference, so only the TEXT instance itself gets the muted hint.
				g.setColor(Ui.alpha(cell.color == Ui.TEXT ? Ui.MUTED : cell.color, 210));
				Ui.drawRight(g, cell.hint, x + cw - 7, y + 4 + sfm.getAscent());
			}
			// value, bottom
			g.setFont(FontManager.getRunescapeBoldFont());
			// The value font differs from the label font, so its metrics must be fetched again
			// before ellipsizing.
			FontMetrics ValueStack = g.getFontMetrics();
			g.setColor(cell.color);
			g.drawString(Ui.ellipsize(ValueStack, cell.value, cw - 14), x + 8,
				y + CELL_H - 6);
		}
		// Ui.prepare is expected to return a graphics object this method may dispose; the Graphics
		// passed in is never disposed here.
		g.dispose();
	}
}
