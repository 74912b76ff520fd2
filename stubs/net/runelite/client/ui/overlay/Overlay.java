// Stand-in for the host client's overlay base class, written from the project's callers.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.MenuAction;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;

/**
 * Something drawn over the game: the host window's client area calls render on each overlay of
 * the OverlayManager, layer by layer.
 */
@Getter
@Setter
public abstract class Overlay implements LayoutableRenderableEntity
{
	private final Plugin plugin;
	private Point preferredLocation;
	private Dimension preferredSize;
	private OverlayPosition preferredPosition;
	private Rectangle bounds = new Rectangle();
	private OverlayPosition position = OverlayPosition.TOP_LEFT;
	private float priority = OverlayPriority.LOW;
	private OverlayLayer layer = OverlayLayer.UNDER_WIDGETS;
	private final List<OverlayMenuEntry> menuEntries = new ArrayList<>();
	private boolean resizable;
	private boolean movable = true;
	private boolean snappable = true;
	private boolean resettable = true;
	private boolean dragTargetable;

	protected Overlay()
	{
		this(null);
	}

	protected Overlay(Plugin plugin)
	{
		this.plugin = plugin;
	}

	public String getName()
	{
		return getClass().getSimpleName();
	}

	protected OverlayMenuEntry addMenuEntry(MenuAction action, String option, String target)
	{
		OverlayMenuEntry entry = new OverlayMenuEntry(action, option, target);
		menuEntries.add(entry);
		return entry;
	}
}
