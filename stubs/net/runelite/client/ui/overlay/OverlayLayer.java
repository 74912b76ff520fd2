// Stand-in for the host client's overlay layers, written from the project's callers.
package net.runelite.client.ui.overlay;

/**
 * The order overlays are drawn in: the scene layers first, then widgets, then always on top.
 */
public enum OverlayLayer
{
	UNDER_WIDGETS,
	ABOVE_SCENE,
	ABOVE_WIDGETS,
	MANUAL,
	ALWAYS_ON_TOP
}
