/*
 * Wires a KnownTileMemory and an optional KnownTileOverlay into the event bus and overlay manager
 * when the feature is switched on, and detaches them when it is switched off or stopped. Both
 * public methods are synchronized and branch on memory.isActive(), so a repeated call that asks
 * for the current state does nothing. Teardown stops and detaches the overlay before the memory is
 * cleared and unregistered.
 */
package com.example.essentialsplus.helpers;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

public final class KnownTileLifecycle
{
	private final KnownTileMemory memory;
	private final KnownTileOverlay overlay;
	private final EventBus eventBus;
	private final OverlayManager overlayManager;

	public KnownTileLifecycle(KnownTileMemory memory, KnownTileOverlay overlay, EventBus eventBus, OverlayManager overlayManager)
	{
		this.memory = memory;
		this.overlay = overlay;
		this.eventBus = eventBus;
		this.overlayManager = overlayManager;
	}

	public synchronized void setEnabled(boolean enabled)
	{
		// Without a memory, event bus or overlay manager there is nothing to wire up, so the
		// request is ignored.
		if (memory == null || eventBus == null || overlayManager == null)
		{
			return;
		}

		// Registration happens before memory.start(), so the memory is already subscribed when it
		// begins running.
		if (enabled && !memory.isActive())
		{
			eventBus.register(memory);
			if (overlay != null)
			{
				eventBus.register(overlay);
				overlayManager.add(overlay);
			}
			memory.start();
		}
		else if (!enabled && memory.isActive())
		{
			if (overlay != null)
			{
				overlay.stop();
				eventBus.unregister(overlay);
				overlayManager.remove(overlay);
			}
			memory.clearMemory();
			eventBus.unregister(memory);
		}
	}

	public synchronized void stop()
	{
		if (memory == null || !memory.isActive())
		{
			return;
		}
		if (overlay != null)
		{
			overlay.stop();
			eventBus.unregister(overlay);
			overlayManager.remove(overlay);
		}
		eventBus.unregister(memory);
		memory.clearMemory();
	}

}
