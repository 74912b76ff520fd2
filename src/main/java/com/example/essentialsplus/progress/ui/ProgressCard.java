package com.example.essentialsplus.progress.ui;

import com.example.essentialsplus.ui.Ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import net.runelite.client.ui.FontManager;

/**
 * The "Achievements" card: a headline overall figure and one row per source
 * (collection log / diaries / combat / quests). Left-clicking it runs the given action.
 */
public class ProgressCard extends JComponent
{
	private static final String[] LABELS = {"Collection log", "Diaries", "Combat", "Quests"};
	private static final int ICON = 18;

	/**
	 * Index order follows LABELS; set(index, ...) must use the same positions, and an index
	 * outside 0..3 throws.
	 */
	private final int[] done = new int[LABELS.length];
	private final int[] total = new int[LABELS.length];
	@SuppressWarnings("unchecked")
	private final Supplier<Image>[] icons = new Supplier[LABELS.length];
	private boolean hover;
	private boolean counts;

	public ProgressCard(Runnable onClick)
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter()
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
				repaint();
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				if (SwingUtilities.isLeftMouseButton(e))
				{
					onClick.run();
				}
			}
		});
	}

	/**
	 * Any thread calling this should be the Swing thread, since paintComponent reads the same
	 * arrays without locking.
	 */
	void set(int index, Supplier<Image> icon, int done, int total)
	{
		icons[index] = icon;
		this.done[index] = done;
		this.total[index] = total;
		repaint();
	}

	/** Show actual amounts instead of percentages. */
	public void setCounts(boolean counts)
	{
		this.counts = counts;
		repaint();
	}

	/**
	 * Headline: average completion across rows with data, on the same basis as the rows. -1
	 * when there is no data yet, so the headline shows a dash there.
	 */
	static double overall(int[] done, int[] total)
	{
		double sum = 0;
		int n = 0;

		for (int i = 0; i < done.length; ++i)
		{
			if (total[i] > 0)
			{
				sum += (double) done[i] / total[i];
				++n;
			}
		}

		return n == 0 ? -1 : sum / n;
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(209, 136);
	}

	@Override
	public Dimension getMinimumSize()
	{
		// Only the height is held; the width may shrink to 10 because labels and bars are computed
		// from the actual width.
		return new Dimension(10, 128);
	}

	@Override
	protected void paintComponent(Graphics g0)
	{
		Graphics2D g = Ui.prepare(g0);
		int w = getWidth(), h = getHeight();

		g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
		g.fillRoundRect(0, 0, w, h, 8, 8);

		int pad = 10;
		Font bold = FontManager.getRunescapeBoldFont();
		Font small = FontManager.getRunescapeSmallFont();

		// Header, with a chevron on the right
		g.setFont(bold);
		FontMetrics fm = g.getFontMetrics();
		int head = 6 + fm.getAscent();
		g.setColor(Ui.ACCENT);
		g.drawString("Achievements", pad, head);

		g.setFont(bold.deriveFont(14f));
		g.setColor(hover ? Ui.ACCENT : Ui.FAINT);
		Ui.drawRight(g, "\u203A", w - pad, head);

		// Headline - overall completion
		double all = overall(done, total);
		g.setFont(bold.deriveFont(22f));
		FontMetrics bfm = g.getFontMetrics();
		int bigBase = head + bfm.getAscent() + 1;
		// Colour follows the average, so a headline turns green only when every row with data is
		// complete.
		g.setColor(all < 0 ? Ui.FAINT : (all >= 1 ? Ui.UP : Ui.GOLD));

		// Counts sum the rows; percent averages them.
		int doneSum = 0, totalSum = 0;

		for (int i = 0; i < done.length; ++i)
		{
			// Done is counted only where total is positive, matching the rows that show a dash for
			// no data.
			doneSum += total[i] > 0 ? done[i] : 0;
			totalSum += total[i];
		}

		String big = all < 0 ? "-" : (counts
			? doneSum + " / " + totalSum
			: ProgressUi.pct((int) Math.round(all * 1000), 1000));
		g.drawString(big, pad, bigBase);

		g.setFont(small);
		g.setColor(Ui.FAINT);
		g.drawString(all < 0 ? "Log in to load" : (counts ? "done" : "complete overall"),
			pad + bfm.stringWidth(big) + 6, bigBase);

		// Rows - icon, label, bar and amount on one line
		FontMetrics sfm = g.getFontMetrics();
		int labelW = 0;

		for (String l : LABELS)
		{
			labelW = Math.max(labelW, sfm.stringWidth(l));
		}

		// A fixed sample string reserves the amount column, so bars line up across rows; longer
		// amounts run into the bar.
		int pctW = counts ? sfm.stringWidth("1500/1600") : sfm.stringWidth("100.0%");
		int rowH = 18;
		int y = bigBase + 6;

		for (int i = 0; i < LABELS.length; ++i)
		{
			int mid = y + rowH / 2;
			// Baseline is half the ascent below the row middle, roughly centring the text
			// vertically.
			int base = mid + sfm.getAscent() / 2 - 1;

			if (icons[i] != null)
			{
				ProgressUi.icon(g, icons[i].get(), pad - 2, mid - ICON / 2, ICON, false);
			}

			int lx = pad + ICON + 4;
			g.setColor(Ui.MUTED);
			g.drawString(LABELS[i], lx, base);

			// Green only once the row has data and is complete
			g.setColor(total[i] > 0 && done[i] >= total[i] ? Ui.UP : Ui.TEXT);
			Ui.drawRight(g, total[i] <= 0 ? "-" : (counts
				? done[i] + "/" + total[i]
				: ProgressUi.pct(done[i], total[i])), w - pad, base);

			int barX = lx + labelW + 8;
			// The bar fills the gap between the widest label and the amount column; at narrow
			// widths its width can go negative.
			ProgressUi.bar(g, barX, mid - 2, w - pad - pctW - 6 - barX, 5,
				ProgressUi.ratio(done[i], total[i]),
				ProgressUi.progressColor(done[i], total[i]));

			y += rowH;
		}

		Ui.paintDragOutline(g, this);
		g.dispose();
	}
}
