// Stand-in for the host client's overlay anchor positions, written from the project's callers.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	/** Drawn where the overlay itself says, with no layout. */
	DYNAMIC,
	/** Placed at a remembered location. */
	DETACHED,
	TOP_LEFT,
	TOP_CENTER,
	TOP_RIGHT,
	BOTTOM_LEFT,
	BOTTOM_RIGHT,
	ABOVE_CHATBOX_RIGHT,
	CANVAS_TOP_RIGHT,
	TOOLTIP
}
