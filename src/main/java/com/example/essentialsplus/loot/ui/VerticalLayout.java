package com.example.essentialsplus.loot.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children top to bottom, each at its preferred height and the full width of
 * the container, with a fixed gap between them.
 */
public class VerticalLayout implements LayoutManager
{
	private final int gap;

	public VerticalLayout(int gap)
	{
		this.gap = gap;
	}

	/**
	 * No constraints are used; children are read from the parent on every layout pass.
	 */
	@Override
	public void addLayoutComponent(String name, Component comp)
	{
	}

	@Override
	public void removeLayoutComponent(Component comp)
	{
	}

	@Override
	public Dimension preferredLayoutSize(Container parent)
	{
		return size(parent, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent)
	{
		return size(parent, false);
	}

	private Dimension size(Container parent, boolean preferred)
	{
		// Holds the AWT tree lock so the child list cannot change while sizes are summed.
		synchronized (parent.getTreeLock())
		{
			Insets in = parent.getInsets();
			int w = 0;
			int h = 0;
			int shown = 0;
			for (Component c : parent.getComponents())
			{
				if (!c.isVisible())
				{
					continue;
				}
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				w = Math.max(w, d.width);
				h += d.height;
				shown++;
			}
			// Gaps sit only between visible children, never before the first or after the last.
			h += Math.max(0, shown - 1) * gap;
			return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
		}
	}

	@Override
	public void layoutContainer(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			Insets in = parent.getInsets();
			int width = parent.getWidth() - in.left - in.right;
			int y = in.top;
			for (Component c : parent.getComponents())
			{
				if (!c.isVisible())
				{
					continue;
				}
				// Always the preferred height, even when the parent is shorter; children past the
				// bottom are simply placed below the visible area.
				int h = c.getPreferredSize().height;
				c.setBounds(in.left, y, width, h);
				// Three visible children 20 high with gap 4 land at y 0, 24 and 48, giving 68, the
				// same height size() reports.
				y += h + gap;
			}
		}
	}
}
