// Stand-in for the host client's late-loading image, written from the project's callers.
package net.runelite.client.util;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * An image whose pixels may arrive after it is handed out. Listeners added with onLoaded run
 * once it is loaded (at once when it already is); addTo sets it as a component's icon and sets
 * it again when it loads.
 */
public class AsyncBufferedImage extends BufferedImage
{
	private final List<Runnable> listeners = new ArrayList<>();
	private boolean loaded;

	public AsyncBufferedImage(int width, int height, int imageType)
	{
		super(width, height, imageType);
	}

	/** Marks the pixels as loaded and runs the waiting listeners. */
	public void loaded()
	{
		List<Runnable> waiting;
		synchronized (this)
		{
			loaded = true;
			waiting = new ArrayList<>(listeners);
			listeners.clear();
		}
		for (Runnable r : waiting)
		{
			r.run();
		}
	}

	public void onLoaded(Runnable r)
	{
		synchronized (this)
		{
			if (!loaded)
			{
				listeners.add(r);
				return;
			}
		}
		r.run();
	}

	public void addTo(JButton c)
	{
		c.setIcon(new ImageIcon(this));
		onLoaded(() -> SwingUtilities.invokeLater(() -> c.setIcon(new ImageIcon(this))));
	}

	public void addTo(JLabel c)
	{
		c.setIcon(new ImageIcon(this));
		onLoaded(() -> SwingUtilities.invokeLater(() -> c.setIcon(new ImageIcon(this))));
	}
}
