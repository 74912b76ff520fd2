/*
 * Paints a card that summarises skill xp over a time span. The top shows a title and subtitle,
 * then a large headline number chosen by mode, then a line of gained xp or levels with the range
 * label. Below that come optional rows for the top-gaining skills with icons, and an optional step
 * sparkline along the bottom. Callers push state in through update, setOptions, setTopSkills,
 * setSkillGains and setTotals, and each of these repaints. The card's height depends on showChart
 * and on how many top-skill rows are visible, so the setters that can change either also
 * revalidate. The card reacts to the mouse only when it was built with a non-null action.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.skills.SkillHistory;

import java.awt.BasicStroke;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import net.runelite.api.Skill;
import net.runelite.client.ui.FontManager;
import net.runelite.client.util.ImageUtil;

/** Combined-skills summary card. Clicking it runs the given action. */
class SkillsCard extends JComponent
{
	/**
	 * This is decided once in the constructor. It controls the cursor, the hover listener and the
	 * chevron. Without the listener, hover never becomes true.
	 */
	private final boolean clickable;

	private String title = "Skills";
	private String subtitle = "";

	private long gained;
	private boolean hasData;
	private int levels;
	private String rangeLabel = "";
	private String right = "";

	/**
	 * Spark values and sparkT timestamps are parallel arrays. paintSpark reads sparkT[i] for each
	 * spark[i], so sparkT must be at least as long as spark.
	 */
	private long[] spark = new long[0];
	private long[] sparkT = new long[0];
	private boolean hover;
	/**
	 * Mode 1 shows total xp and mode 2 shows total level. Mode 0, or any other value, shows xp
	 * gained.
	 */
	private int mode;
	private boolean showChart = true;
	private long totalXp;
	private int totalLevel;

	// Inline top-N gained skills (0 = hidden).
	private static final int TOP_ROW = 15;
	private int topCount;
	private long[] skillGains = new long[0];
	private Function<Skill, BufferedImage> iconSource;
	/**
	 * This caches resized icons. computeIfAbsent stores no mapping when the lookup returns null,
	 * so a missing icon is asked for again on every paint.
	 */
	private final Map<Skill, BufferedImage> icons = new EnumMap<>(Skill.class);

	SkillsCard(Runnable onClick)
	{
		this.clickable = onClick != null;
		if (clickable)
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
	}

	/**
	 * The arrays are kept as given, not copied, so later changes by the caller show up in the
	 * sparkline.
	 */
	void update(String title, String subtitle, boolean hasData, long gained, int levels, String rangeLabel,
		String right, long[] sparkT, long[] spark)
	{
		this.title = title;
		this.subtitle = subtitle;
		this.hasData = hasData;
		this.gained = gained;
		this.levels = levels;
		this.rangeLabel = rangeLabel;
		this.right = right;
		this.sparkT = sparkT;
		this.spark = spark;
		repaint();
	}

	/** Choose the top-card mode (0 xp gained, 1 total xp, 2 total level) and sparkline visibility. */
	void setOptions(int mode, boolean showChart)
	{
		this.mode = mode;
		this.showChart = showChart;
		revalidate();
		repaint();
	}

	/** How many top gained skills to list inline (0 = off) and the icon lookup. */
	void setTopSkills(int count, Function<Skill, BufferedImage> iconSource)
	{
		this.topCount = count;
		this.iconSource = iconSource;
		revalidate();
		repaint();
	}

	/** Per-skill xp gained for the current span (indexed like SkillHistory.SKILLS). */
	void setSkillGains(long[] gains)
	{
		// Layout is redone only when the number of visible top rows changes, since that row count
		// is what alters the preferred height.
		int before = topSkills().size();
		this.skillGains = gains;
		if (topSkills().size() != before)
		{
			revalidate();
		}
		repaint();
	}

	private List<Integer> topSkills()
	{
		List<Integer> out = new ArrayList<>();
		// The list is empty when the feature is off or there is no data, which also hides the rows
		// and their height.
		if (topCount <= 0 || !hasData)
		{
			return out;
		}
		for (int i = 0; i < skillGains.length; i++)
		{
			if (skillGains[i] > 0)
			{
				out.add(i);
			}
		}
		// Skills are sorted by gain, largest first, and the sort is stable, so ties keep their
		// index order. For example, gains [0,500,200,500] with topCount 2 give [1,3].
		out.sort((a, b) -> Long.compare(skillGains[b], skillGains[a]));
		return out.subList(0, Math.min(topCount, out.size()));
	}

	private BufferedImage icon(Skill skill)
	{
		if (iconSource == null)
		{
			return null;
		}
		return icons.computeIfAbsent(skill, key ->
		{
			BufferedImage img = iconSource.apply(key);
			// Icons are scaled to 12x12 to fit a 15 px row.
			return img == null ? null : ImageUtil.resizeImage(img, 12, 12);
		});
	}

	void setTotals(long totalXp, int totalLevel)
	{
		this.totalXp = totalXp;
		this.totalLevel = totalLevel;
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		// The base height is 120 with the chart and 84 without, plus the height of the top rows.
		return new Dimension(209, (showChart ? 120 : 84) + topHeight());
	}

	@Override
	public Dimension getMaximumSize()
	{
		return new Dimension(Integer.MAX_VALUE, (showChart ? 130 : 84) + topHeight());
	}

	@Override
	public Dimension getMinimumSize()
	{
		return new Dimension(10, (showChart ? 110 : 80) + topHeight());
	}

	private int topHeight()
	{
		int n = topSkills().size();
		// This matches the painting, which adds a 2 px gap and then 15 px per row. For example, 3
		// rows add 47 px.
		return n == 0 ? 0 : n * TOP_ROW + 2;
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = Ui.prepare(graphics);
		int w = getWidth();
		int h = getHeight();
		int pad = 10;

		g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
		g.fillRoundRect(0, 0, w, h, 8, 8);

		int rightX = w - pad;
		Font bold = FontManager.getRunescapeBoldFont();
		Font small = FontManager.getRunescapeSmallFont();

		g.setFont(bold);
		FontMetrics fm = g.getFontMetrics();
		int head = 6 + fm.getAscent();
		g.setColor(Ui.ACCENT);
		g.drawString(title, pad, head);
		int subRight = rightX;
		if (clickable)
		{
			// Chevron hint that the card is clickable.
			g.setFont(bold.deriveFont(14f));
			g.setColor(hover ? Ui.ACCENT : Ui.FAINT);
			Ui.drawRight(g, "›", rightX, head);
			// Space is kept for the chevron so the subtitle does not overlap it.
			subRight -= 14;
		}
		if (!subtitle.isEmpty())
		{
			g.setFont(small);
			g.setColor(Ui.MUTED);
			FontMetrics sfm = g.getFontMetrics();
			// The subtitle is cut to fit between the title's end plus an 8 px gap and the right
			// edge.
			int avail = subRight - (pad + fm.stringWidth(title) + 8);
			Ui.drawRight(g, Ui.ellipsize(sfm, subtitle, avail), subRight, head);
		}

		g.setFont(bold.deriveFont(26f));
		fm = g.getFontMetrics();
		int valueBase = 22 + fm.getAscent();
		String big;
		if (!hasData)
		{
			g.setColor(Ui.FAINT);
			big = "-";
		}
		else if (mode == 1)
		{
			g.setColor(Ui.GOLD);
			big = Ui.gp(totalXp) + " xp";
		}
		else if (mode == 2)
		{
			g.setColor(Ui.GOLD);
			big = "Level " + totalLevel;
		}
		else
		{
			g.setColor(gained > 0 ? Ui.UP : Ui.FAINT);
			big = "+" + Ui.gp(gained) + " xp";
		}
		g.drawString(big, pad, valueBase);

		g.setFont(small);
		fm = g.getFontMetrics();
		int line = valueBase + fm.getAscent() + 3;
		if (!hasData)
		{
			g.setColor(Ui.FAINT);
			g.drawString("Log in to start tracking xp", pad, line);
		}
		else
		{
			// In mode 1 the headline already shows total xp, so this line shows xp gained.
			// Otherwise it shows levels gained, with the singular form for exactly one.
			String lv = (mode == 1)
				? "+" + Ui.gp(gained) + " xp"
				: (levels == 1 ? "+1 level" : "+" + levels + " levels");
			g.setColor((mode == 1 ? gained : levels) > 0 ? Ui.UP : Ui.MUTED);
			g.drawString(lv, pad, line);
			int x = pad + fm.stringWidth(lv);
			g.setColor(Ui.FAINT);
			g.drawString("  " + rangeLabel, x, line);
			if (!right.isEmpty())
			{
				g.setColor(Ui.TEXT);
				Ui.drawRight(g, right, rightX, line);
			}
		}

		List<Integer> top = topSkills();
		if (!top.isEmpty())
		{
			line += 2;
			for (int idx : top)
			{
				Skill skill = SkillHistory.SKILLS[idx];
				line += TOP_ROW;
				BufferedImage img = icon(skill);
				int x = pad;
				if (img != null)
				{
					g.drawImage(img, pad, line - 11, null);
					x = pad + 16;
				}
				g.setColor(Ui.TEXT);
				g.drawString(skill.getName(), x, line);
				g.setColor(Ui.UP);
				Ui.drawRight(g, "+" + Ui.gp(skillGains[idx]) + " xp", rightX, line);
			}
		}

		// The sparkline takes the leftover height, capped at 28 px, and is skipped at 6 px or
		// less. For example, h=120 and line=80 give min(28, 30)=28, drawn from y=86.
		int sparkH = Math.min(28, Math.max(0, h - line - 10));
		if (sparkH > 6 && showChart)
		{
			paintSpark(g, pad, h - sparkH - 6, w - pad * 2, sparkH);
		}
		Ui.paintDragOutline(g, this);

		g.dispose();
	}

	private void paintSpark(Graphics2D g, int x, int y, int w, int h)
	{
		if (spark.length < 2)
		{
			return;
		}
		// The curve is scaled against the last value, with a floor of 1 to avoid dividing by zero.
		long hi = Math.max(1L, spark[spark.length - 1]);
		long t0 = sparkT[0];
		// Forcing t1 to at least t0+1 avoids division by zero when all timestamps are equal.
		long t1 = Math.max(t0 + 1, sparkT[sparkT.length - 1]);
		Path2D line = new Path2D.Double();
		// The path starts at the bottom-left, and each point draws a horizontal step at the
		// previous height followed by a vertical move to the new height.
		double prevY = y + h;
		line.moveTo(x, prevY);
		for (int i = 1; i < spark.length; i++)
		{
			double px = x + (double) (sparkT[i] - t0) / (t1 - t0) * w;
			double py = y + h - (double) spark[i] / hi * h;
			line.lineTo(px, prevY);
			line.lineTo(px, py);
			prevY = py;
		}
		// The last value is carried flat to the right edge.
		line.lineTo(x + w, prevY);

		// This copies the line and closes it along the bottom so the gradient fill sits under the
		// curve.
		Path2D area = new Path2D.Double(line);
		area.lineTo(x + w, y + h);
		area.lineTo(x, y + h);
		area.closePath();
		g.setPaint(new GradientPaint(0, y, Ui.alpha(Ui.UP, 60), 0, y + h, Ui.alpha(Ui.UP, 0)));
		g.fill(area);
		g.setStroke(new BasicStroke(1.2f));
		g.setColor(Ui.alpha(Ui.UP, 200));
		g.draw(line);
	}
}
