// Stand-in for the host client's side-bar button description, written from the project's callers.
package net.runelite.client.ui;

import java.awt.image.BufferedImage;
import lombok.Builder;
import lombok.Value;

/**
 * One button of the host window's side bar: its icon and tooltip, and the panel it shows.
 */
@Value
@Builder
public class NavigationButton
{
	BufferedImage icon;
	String tooltip;
	@Builder.Default
	int priority = 0;
	PluginPanel panel;
}
