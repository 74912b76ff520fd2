/*
 * Keeps a small icon button attached as a child of the stats interface component and shows a
 * tooltip while it is hovered. The caller polls update(), which hides the button when logged out
 * or when the component is absent or hidden. It rebuilds the button when the component instance
 * changed or the button no longer sits at its own slot in the component's children. The icon is
 * registered once as a sprite override under a free negative id, and close() removes it again.
 * render() only adds the tooltip; a click runs the supplied Runnable.
 */
package com.example.essentialsplus.player;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.SpritePixels;
import net.runelite.api.widgets.JavaScriptCallback;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.tooltip.Tooltip;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;
import net.runelite.client.util.ImageUtil;

/**
 * Adds an "Essentials Plus" icon button to the player stats interface. Clicking it runs the
 * supplied action; the overlay itself only draws a tooltip while the button is hovered.
 */
public final class PlayerStatsButton extends Overlay
{
	private static final int SIZE = 16;

	private final Client client;
	private final TooltipManager tooltipManager;
	private final BufferedImage icon;
	private final Runnable openStats;

	private Widget parent;
	private Widget button;
	private SpritePixels sprite;
	// negative override id for the icon sprite; moved further down past any id already taken
	private int spriteId = -20971545;

	public PlayerStatsButton(Client client, TooltipManager tooltipManager, BufferedImage icon, Runnable openStats)
	{
		this.client = client;
		this.tooltipManager = tooltipManager;
		// The icon is scaled to SIZE so it matches the widget's SIZE x SIZE bounds set in
		// update().
		this.icon = ImageUtil.resizeImage(icon, SIZE, SIZE);
		this.openStats = openStats;
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_WIDGETS);
		setMovable(false);
		setResettable(false);
	}

	public void update()
	{
		// stats interface component (group 320, child 25)
		Widget total = client.getWidget(20971545);
		if (client.getGameState() != GameState.LOGGED_IN || total == null || total.isHidden())
		{
			if (button != null)
			{
				button.setHidden(true);
			}
			return;
		}
		Widget[] children = total.getChildren();
		// A stale reference is detected three ways: the component was replaced, the children array
		// no longer reaches the button's index, or that slot now holds a different widget.
		if (parent != total || button == null ||
			children == null || button.getIndex() >= children.length || children[button.getIndex()] != button)
		{
			detach();
			if (sprite == null)
			{
				// Probes downward until an id has no override; because the sprite is built only
				// once, later rebuilds reuse the same id and pixels.
				while (client.getSpriteOverrides().containsKey(spriteId))
				{
					--spriteId;
				}
				sprite = ImageUtil.getImageSpritePixels(icon, client);
				client.getSpriteOverrides().put(spriteId, sprite);
			}
			parent = total;
			button = total.createChild(-1, 5);
			// Opacity 32 dims the icon at rest; the hover listeners below switch it to 0 (fully
			// opaque) and back to 32.
			button.setSpriteId(spriteId)
				.setSize(SIZE, SIZE)
				.setPos(4, 0, 2, 1)
				.setName("Essentials Plus")
				.setOpacity(32)
				.setHasListener(true);
			button.setNoClickThrough(true);
			button.setAction(0, "    My stats");
			button.setOnOpListener((JavaScriptCallback) event ->
			{
				// Stops the op event from sending packets, so the click only runs the local
				// action.
				event.setCanSendPackets(false);
				openStats.run();
			});
			button.setOnMouseOverListener((JavaScriptCallback) event -> event.getSource().setOpacity(0));
			button.setOnMouseLeaveListener((JavaScriptCallback) event -> event.getSource().setOpacity(32));
			button.revalidate();
		}
		// Also reached without a rebuild, which re-shows a button that was hidden while the
		// component was hidden or the player was logged out.
		button.setHidden(false);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (client.getGameState() == GameState.LOGGED_IN
			&& !client.isMenuOpen()
			&& button != null
			&& !button.isHidden()
			&& button.contains(client.getMouseCanvasPosition()))
		{
			tooltipManager.add(new Tooltip("Essentials Plus: My stats"));
		}
		// Returns null because the overlay draws nothing itself; the button is a real widget drawn
		// by the client.
		return null;
	}

	public void close()
	{
		detach();
		if (sprite != null)
		{
			// The two-argument remove only drops the entry if the id still maps to this sprite, so
			// an override stored under the same id by other code is kept.
			client.getSpriteOverrides().remove(spriteId, sprite);
			sprite = null;
		}
	}

	private void detach()
	{
		if (button != null)
		{
			button.setHidden(true);
			button.clearActions();
			button.setOnOpListener((Object[]) null);
			// Nulls the button's slot in the parent's children and writes the array back, but only
			// if that slot still holds this button, so a slot reused by a later child is
			// untouched.
			Widget[] siblings = parent.getChildren();
			int idx = button.getIndex();
			if (siblings != null && idx >= 0 && idx < siblings.length && siblings[idx] == button)
			{
				siblings[idx] = null;
				parent.setChildren(siblings);
			}
		}
		// Cleared unconditionally so the next update() always takes the rebuild path.
		button = null;
		parent = null;
	}
}
