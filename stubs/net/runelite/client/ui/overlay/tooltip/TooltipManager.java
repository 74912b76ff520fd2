// Stand-in for the host client's tooltip collector, written from the project's callers.
package net.runelite.client.ui.overlay.tooltip;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;

/**
 * Collects the tooltips overlays add during one frame; the host window draws them at the mouse
 * and clears them after the frame.
 */
@Singleton
public class TooltipManager
{
	private final List<Tooltip> tooltips = new ArrayList<>();

	public synchronized void add(Tooltip tooltip)
	{
		tooltips.add(tooltip);
	}

	public synchronized void clear()
	{
		tooltips.clear();
	}

	public synchronized List<Tooltip> getTooltips()
	{
		return new ArrayList<>(tooltips);
	}
}
