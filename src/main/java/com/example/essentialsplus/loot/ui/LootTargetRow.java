/*
 * Paints one loot record as a rounded card. The left holds the sprite of the first item in the
 * record's sorted item list. The top line holds the name and total value, and the bottom line
 * holds the kill count, an optional grade and a proportional bar. The constructor requests the
 * icon once and repaints when it loads. The mouse listener keeps a hover flag for the background
 * and passes the record to the open callback on a left press. The caller supplies maxValue, which
 * fixes the bar scale, so rows built with the same maximum compare directly.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.loot.LootRecord;
import com.example.essentialsplus.loot.TrackedLootItem;
import com.example.essentialsplus.ui.Ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.FontManager;
import net.runelite.client.util.AsyncBufferedImage;
import net.runelite.client.util.QuantityFormatter;

/**
 * One loot source in a list: the icon of its most valuable item, the name and kill count, the
 * total value with a bar scaled against the largest value in the list, and the grade of its
 * fights. A left click opens the record.
 */
public class LootTargetRow extends JPanel
{
	/**
	 * Both the preferred height and the painted card use this value, and the text baselines and
	 * bar are placed relative to it.
	 */
	private static final int H = 40;

	private final LootRecord record;
	private final long maxValue;
	private final AsyncBufferedImage icon;
	private boolean hover;

	public LootTargetRow(LootRecord record, long maxValue, ItemManager itemManager, Consumer<LootRecord> onOpen)
	{
		this.record = record;
		this.maxValue = maxValue;
		List<TrackedLootItem> items = record.getSortedItems();
		// An empty item list leaves icon null, and paint then leaves the 38-pixel slot blank so
		// the text still lines up.
		icon = items.isEmpty() ? null : itemManager.getImage(items.get(0).getId());
		if (icon != null)
		{
			// The sprite can arrive after the first paint, so this redraws the row with it.
			icon.onLoaded(this::repaint);
		}
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setToolTipText(record.getName() + ": " + QuantityFormatter.formatNumber(record.getTotalValue()) + " gp");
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
				// With a null callback, presses do nothing, though the hand cursor is still shown.
				if (SwingUtilities.isLeftMouseButton(e) && onOpen != null)
				{
					onOpen.accept(record);
				}
			}
		});
	}

	/**
	 * Letter grade colours; any other value, including null, is red.
	 */
	public static Color gradeColor(String grade)
	{
		if ("S+".equals(grade)) return new Color(0, 240, 255);
		if ("A+".equals(grade)) return new Color(46, 204, 113);
		if ("A".equals(grade)) return new Color(39, 174, 96);
		if ("B".equals(grade)) return new Color(241, 196, 15);
		if ("C".equals(grade)) return new Color(230, 126, 34);
		return new Color(231, 76, 60);
	}

	@Override
	public Dimension getPreferredSize()
	{
		// Painting reads the actual width, so only the height matters to the layout.
		return new Dimension(10, H);
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = Ui.prepare(graphics);
		int w = getWidth();
		g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
		g.fillRoundRect(0, 0, w, H, 6, 6);

		int x = 4;
		if (icon != null)
		{
			g.drawImage(icon, x, 4, null);
		}
		x += 38;

		long value = record.getTotalValue();
		g.setFont(FontManager.getRunescapeBoldFont());
		FontMetrics fm = g.getFontMetrics();
		String valueText = Ui.gp(value);
		int vw = fm.stringWidth(valueText);
		g.setColor(Ui.GOLD);
		g.drawString(valueText, w - 6 - vw, 4 + fm.getAscent());
		g.setColor(Ui.TEXT);
		// The name gets the width left of the value minus margins, so it is cut with "..." rather
		// than overlapping the value.
		g.drawString(Ui.ellipsize(fm, record.getName(), w - x - vw - 12), x, 4 + fm.getAscent());

		g.setFont(FontManager.getRunescapeSmallFont());
		FontMetrics sfm = g.getFontMetrics();
		String sub = QuantityFormatter.formatNumber(record.getKills()) + " kills";
		String grade = record.hasCombatStats() ? record.getCombatStats().getAvgGrade() : null;
		if (grade != null)
		{
			g.setColor(gradeColor(grade));
			Ui.drawRight(g, grade, w - 6, H - 8);
		}
		g.setColor(Ui.MUTED);
		g.drawString(sub, x, H - 8);

		// The bar is the share of the largest value in the list; a list worth nothing draws none.
		int barX = x + sfm.stringWidth(sub) + 6;
		// For example, w=220, x=42, a kill text 40 wide and a grade 8 wide give barX=88 and
		// barW=112. A value of 50,000 against a max of 200,000 then fills 28 pixels, and the
		// min(1.0) keeps values above the max inside the bar.
		int barW = w - barX - 6 - (grade != null ? sfm.stringWidth(grade) + 6 : 0);
		if (maxValue > 0 && barW > 0)
		{
			g.setColor(Ui.alpha(Ui.GOLD, 40));
			g.fillRect(barX, H - 12, barW, 4);
			g.setColor(Ui.GOLD);
			g.fillRect(barX, H - 12, (int) Math.round(barW * Math.min(1.0, value / (double) maxValue)), 4);
		}
		// g is the copy made by Ui.prepare, so disposing it leaves the caller's Graphics
		// untouched.
		g.dispose();
	}
}
