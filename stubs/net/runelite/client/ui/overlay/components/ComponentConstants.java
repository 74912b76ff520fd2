// Stand-in for the host client's overlay component defaults, written from the project's callers.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

public class ComponentConstants
{
	public static final int STANDARD_WIDTH = 129;
	public static final Color STANDARD_BACKGROUND_COLOR = new Color(70, 61, 50, 156);
}
