// Stand-in for the host client's overlay registry, written from the project's callers.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.inject.Singleton;

/**
 * Keeps the overlays the host window draws. The list is created on first use, so an instance
 * made without running its constructor still works.
 */
@Singleton
public class OverlayManager
{
	private List<Overlay> overlays;

	private synchronized List<Overlay> overlays()
	{
		if (overlays == null)
		{
			overlays = new ArrayList<>();
		}
		return overlays;
	}

	public synchronized boolean add(Overlay overlay)
	{
		if (overlay == null || overlays().contains(overlay))
		{
			return false;
		}
		overlays().add(overlay);
		overlays().sort(Comparator.comparingDouble(Overlay::getPriority));
		return true;
	}

	public synchronized boolean remove(Overlay overlay)
	{
		return overlays().remove(overlay);
	}

	public synchronized void clear()
	{
		overlays().clear();
	}

	/** A copy of the overlays on a layer, lowest priority first (drawn first). */
	public synchronized List<Overlay> getLayer(OverlayLayer layer)
	{
		List<Overlay> list = new ArrayList<>();
		for (Overlay overlay : overlays())
		{
			if (overlay.getLayer() == layer)
			{
				list.add(overlay);
			}
		}
		return list;
	}

	public synchronized List<Overlay> getOverlays()
	{
		return new ArrayList<>(overlays());
	}
}
