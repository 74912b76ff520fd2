// Stand-in for the host client's grid layout, written from the project's callers.
package net.runelite.client.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.function.Function;

/**
 * A grid layout whose rows and columns each take the largest preferred size of their own cells,
 * rather than every cell taking the largest of all.
 */
public class DynamicGridLayout extends GridLayout
{
	public DynamicGridLayout()
	{
		this(1, 0, 0, 0);
	}

	public DynamicGridLayout(int rows, int cols)
	{
		this(rows, cols, 0, 0);
	}

	public DynamicGridLayout(int rows, int cols, int hgap, int vgap)
	{
		super(rows, cols, hgap, vgap);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			return layoutSize(parent, Component::getPreferredSize);
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			return layoutSize(parent, Component::getMinimumSize);
		}
	}

	@Override
	public void layoutContainer(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			Insets insets = parent.getInsets();
			int ncomponents = parent.getComponentCount();
			if (ncomponents == 0)
			{
				return;
			}
			int[] dims = gridDims(ncomponents);
			int nrows = dims[0];
			int ncols = dims[1];
			int[] w = new int[ncols];
			int[] h = new int[nrows];
			for (int i = 0; i < ncomponents; i++)
			{
				Dimension d = parent.getComponent(i).getPreferredSize();
				int r = i / ncols;
				int c = i % ncols;
				w[c] = Math.max(w[c], d.width);
				h[r] = Math.max(h[r], d.height);
			}

			// Columns share out the parent's width in proportion to their preferred widths.
			int totalGapsWidth = (ncols - 1) * getHgap();
			int maxWidth = parent.getWidth() - (insets.left + insets.right);
			int widthOnComponents = 0;
			for (int width : w)
			{
				widthOnComponents += width;
			}
			if (widthOnComponents > 0)
			{
				double ratio = (double) (maxWidth - totalGapsWidth) / widthOnComponents;
				for (int c = 0; c < ncols; c++)
				{
					w[c] = (int) (w[c] * ratio);
				}
			}
			else
			{
				for (int c = 0; c < ncols; c++)
				{
					w[c] = (maxWidth - totalGapsWidth) / ncols;
				}
			}

			int x = insets.left;
			for (int c = 0; c < ncols; c++)
			{
				int y = insets.top;
				for (int r = 0; r < nrows; r++)
				{
					int i = r * ncols + c;
					if (i < ncomponents)
					{
						parent.getComponent(i).setBounds(x, y, w[c], h[r]);
					}
					y += h[r] + getVgap();
				}
				x += w[c] + getHgap();
			}
		}
	}

	private int[] gridDims(int ncomponents)
	{
		int nrows = getRows();
		int ncols = getColumns();
		if (nrows > 0)
		{
			ncols = (ncomponents + nrows - 1) / nrows;
		}
		else
		{
			nrows = (ncomponents + ncols - 1) / ncols;
		}
		return new int[]{nrows, ncols};
	}

	private Dimension layoutSize(Container parent, Function<Component, Dimension> sizer)
	{
		int ncomponents = parent.getComponentCount();
		Insets insets = parent.getInsets();
		if (ncomponents == 0)
		{
			return new Dimension(insets.left + insets.right, insets.top + insets.bottom);
		}
		int[] dims = gridDims(ncomponents);
		int nrows = dims[0];
		int ncols = dims[1];
		int[] w = new int[ncols];
		int[] h = new int[nrows];
		for (int i = 0; i < ncomponents; i++)
		{
			Dimension d = sizer.apply(parent.getComponent(i));
			int r = i / ncols;
			int c = i % ncols;
			w[c] = Math.max(w[c], d.width);
			h[r] = Math.max(h[r], d.height);
		}
		int width = 0;
		for (int v : w)
		{
			width += v;
		}
		int height = 0;
		for (int v : h)
		{
			height += v;
		}
		return new Dimension(
			insets.left + insets.right + width + (ncols - 1) * getHgap(),
			insets.top + insets.bottom + height + (nrows - 1) * getVgap());
	}
}
