/*
 * Draws a row of equal-width clickable segments, one for each label, and reports which segment the
 * user picks. One mouse listener turns the pointer's x position into a segment index through
 * indexAt, which drives the hover highlight, left-click selection and the right-click callback.
 * The ranges factories build a bar from time ranges. The TimeFilter variant also listens to its
 * filter, rebuilding the labels and the selection on the Swing event thread whenever the slots
 * change. paintComponent uses the same integer split of the width as indexAt, so what is drawn
 * lines up with where clicks land.
 */
package com.example.essentialsplus.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import net.runelite.client.ui.FontManager;

/**
 * Segmented control: rounded track with a highlighted active segment.
 */
public class Segmented extends JComponent
{
	/**
	 * This is a private copy of the labels: the constructor and setLabels clone the incoming array
	 * and getLabels returns a clone. Only setLabel changes it in place.
	 */
	private String[] labels;

	private final IntConsumer onSelect;
	private BiConsumer<Integer, MouseEvent> onRightClick;
	/**
	 * The index is never range-checked. A value outside the labels, such as -1, leaves every
	 * segment unhighlighted.
	 */
	private int selected;
	/**
	 * A value of -1 means the pointer is not over any segment.
	 */
	private int hover = -1;

	public Segmented(String[] labels, int selected, IntConsumer onSelect)
	{
		this.labels = labels != null ? labels.clone() : new String[0];
		this.selected = selected;
		this.onSelect = onSelect;
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		MouseAdapter mouse = new MouseAdapter()
		{
			@Override
			public void mouseMoved(MouseEvent e)
			{
				int h = indexAt(e.getX());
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

			@Override
			public void mousePressed(MouseEvent e)
			{
				// The right button or a popup trigger is handled before anything else, and the
				// early return keeps a right press from also selecting the segment.
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					int idx = indexAt(e.getX());
					if (idx >= 0 && onRightClick != null)
					{
						onRightClick.accept(idx, e);
					}
					return;
				}
				if (SwingUtilities.isLeftMouseButton(e))
				{
					int idx = indexAt(e.getX());
					if (idx >= 0)
					{
						// The highlight is set before the callback runs, so getSelected already
						// returns the new index inside onSelect.
						setSelected(idx);
						onSelect.accept(idx);
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				// Some platforms report the popup trigger on release rather than on press, so
				// release is checked as well.
				if (e.isPopupTrigger())
				{
					int idx = indexAt(e.getX());
					if (idx >= 0 && onRightClick != null)
					{
						onRightClick.accept(idx, e);
					}
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void setOnRightClick(BiConsumer<Integer, MouseEvent> onRightClick)
	{
		this.onRightClick = onRightClick;
	}

	public void setLabels(String[] labels)
	{
		this.labels = labels != null ? labels.clone() : new String[0];
		repaint();
		// The preferred width depends on the widest label, so layout must be redone as well as the
		// paint.
		revalidate();
	}

	public void setLabel(int index, String label)
	{
		// An index outside the current labels is ignored.
		if (index >= 0 && index < labels.length)
		{
			labels[index] = label;
			repaint();
			revalidate();
		}
	}

	public String[] getLabels()
	{
		return labels.clone();
	}

	public static Segmented ranges(TimeFilter filter, Consumer<TimeRange> onSelect)
	{
		return ranges(filter, onSelect, null);
	}

	public static Segmented ranges(TimeFilter filter, Consumer<TimeRange> onSelect, Runnable onResetSession)
	{
		List<TimeRange> slots = filter.getSlots();
		String[] labels = new String[slots.size()];
		for (int i = 0; i < slots.size(); i++)
		{
			labels[i] = slots.get(i).getLabel();
		}
		Segmented bar = new Segmented(labels, filter.getSlotIndex(filter.getRange()), idx ->
		{
			// The slots are read again at click time, so the index maps onto the filter's current
			// slot list rather than the one seen at construction.
			List<TimeRange> currentSlots = filter.getSlots();
			if (idx >= 0 && idx < currentSlots.size())
			{
				onSelect.accept(currentSlots.get(idx));
			}
		});
		bar.setOnRightClick((idx, e) -> TimeRangeMenu.show(bar, filter, idx, e, onSelect, onResetSession));
		
		// Update labels if slots change
		filter.addListener(() -> javax.swing.SwingUtilities.invokeLater(() -> {
			// This runs later on the event thread. It rebuilds every label and re-syncs the
			// highlight with the filter's current range.
			List<TimeRange> currentSlots = filter.getSlots();
			String[] currentLabels = new String[currentSlots.size()];
			for (int i = 0; i < currentSlots.size(); i++) {
				currentLabels[i] = currentSlots.get(i).getLabel();
			}
			bar.setLabels(currentLabels);
			bar.setSelected(filter.getSlotIndex(filter.getRange()));
		}));
		
		return bar;
	}

	public static Segmented ranges(TimeRange initial, Consumer<TimeRange> onSelect)
	{
		TimeRange[] values = TimeRange.values();
		String[] labels = new String[values.length];
		for (int i = 0; i < values.length; i++)
		{
			labels[i] = values[i].getLabel();
		}
		// Segment indexes equal enum ordinals here, and a null initial selects the first value.
		return new Segmented(labels, initial != null ? initial.ordinal() : 0,
			idx -> onSelect.accept(values[idx]));
	}

	public void setSelected(int index)
	{
		this.selected = index;
		repaint();
	}

	public int getSelected()
	{
		return selected;
	}

	private int indexAt(int x)
	{
		if (labels == null || labels.length == 0)
		{
			return -1;
		}
		// The width is split proportionally. For example, with a width of 300 and 3 labels, x=150
		// gives 150*3/300=1. Math.max prevents division by zero before layout gives a width, and
		// positions past the right edge map to -1.
		int idx = x * labels.length / Math.max(1, getWidth());
		return idx >= 0 && idx < labels.length ? idx : -1;
	}

	@Override
	public String getToolTipText(MouseEvent e)
	{
		int idx = indexAt(e.getX());
		if (idx >= 0 && labels != null && idx < labels.length)
		{
			return labels[idx] + " (Right-click to customize)";
		}
		return super.getToolTipText(e);
	}

	@Override
	public Dimension getPreferredSize()
	{
		// An explicitly set preferred size takes priority over the size computed from the labels.
		if (isPreferredSizeSet())
		{
			return super.getPreferredSize();
		}
		FontMetrics fm = getFontMetrics(FontManager.getRunescapeSmallFont());
		int w = 0;
		if (labels != null)
		{
			for (String s : labels)
			{
				w = Math.max(w, fm.stringWidth(s));
			}
			// Every segment is as wide as the widest label plus 16 px. For example, a widest label
			// of 40 px with 3 labels gives 168x24.
			return new Dimension((w + 16) * labels.length, 24);
		}
		return new Dimension(100, 24);
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = Ui.prepare(graphics);
		int w = getWidth(), h = getHeight();
		g.setColor(Ui.CARD);
		g.fillRoundRect(0, 0, w, h, 8, 8);

		// Components at least 28 px tall switch to the bold font.
		g.setFont(h >= 28 ? FontManager.getRunescapeBoldFont() : FontManager.getRunescapeSmallFont());
		FontMetrics fm = g.getFontMetrics();
		if (labels != null)
		{
			for (int i = 0; i < labels.length; i++)
			{
				// Both edges come from cumulative integer division, so the segments tile the full
				// width with no gaps. For example, w=100 with 3 labels gives edges at 0, 33, 66
				// and 100.
				int segW0 = (w * i) / labels.length;
				int segW1 = (w * (i + 1)) / labels.length;
				boolean sel = i == selected;
				if (sel)
				{
					g.setColor(Ui.ACCENT);
					g.fillRoundRect(segW0 + 2, 2, segW1 - segW0 - 4, h - 4, 6, 6);
				}
				else if (i == hover)
				{
					// Subtle neutral hover highlight.
					g.setColor(Ui.CARD_HOVER.brighter());
					g.fillRoundRect(segW0 + 2, 2, segW1 - segW0 - 4, h - 4, 6, 6);
				}
				g.setColor(sel ? Color.WHITE : (i == hover ? Ui.TEXT : Ui.MUTED));
				String s = labels[i];
				// Text is centred horizontally within its segment, and the baseline sits about
				// half the ascent below the vertical midpoint.
				int textX = segW0 + ((segW1 - segW0) - fm.stringWidth(s)) / 2;
				int textY = (h + fm.getAscent()) / 2 - 1;
				g.drawString(s, textX, textY);
			}
		}
		g.dispose();
	}
}
