// Stand-in for the host client's component orientation, written from the project's callers.
package net.runelite.client.ui.overlay.components;

public enum ComponentOrientation
{
	HORIZONTAL,
	VERTICAL
}
