// Stand-in for the host client's overlay menu click event, written from the project's callers.
package net.runelite.client.events;

import lombok.Value;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayMenuEntry;

@Value
public class OverlayMenuClicked
{
	OverlayMenuEntry entry;
	Overlay overlay;
}
