/*
 * Highlights the one furnace object the player should use next and can also label it. render
 * checks states in a fixed order: bars in inventory, then a full inventory or ores, then an open
 * bank, then waiting for bars, then coal in the bag, and otherwise the bank chest. It returns
 * after the first state that applies, so at most one object is marked per frame. mark outlines and
 * fills the object's clickbox, or its tile polygon as a fallback, and then draws a shadowed label.
 * DEFAULT_MARK_COLOR is also the fallback color in BlastFurnaceItemsOverlay.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.ui.Ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.inject.Inject;

import net.runelite.api.GameObject;
import net.runelite.api.Point;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

public class BlastFurnaceOverlay extends Overlay
{

	public static final Color DEFAULT_MARK_COLOR = new Color(0xFFB300);
	public static final Color DEFAULT_READY_COLOR = new Color(0x66FF66);

	private final EssentialsPlusConfig config;
	private final EssentialsPlusPlugin plugin;

	private final BlastFurnace blastFurnace;

	@Inject
	public BlastFurnaceOverlay(EssentialsPlusConfig config, EssentialsPlusPlugin plugin, BlastFurnace blastFurnace)
	{
		this.config = config;
		this.plugin = plugin;
		this.blastFurnace = blastFurnace;

		// A dynamic position on the scene layer lets mark draw at the objects' own canvas
		// coordinates; render returns null because the overlay has no fixed size.
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_SCENE);
	}

	@Override
	public Dimension render(Graphics2D g)
	{
		if (!config.blastFurnace() || !blastFurnace.isAtBlastFurnace())
		{
			return null;
		}

		boolean bankOpen = blastFurnace.isBankOpen();
		Color color = plugin.getHelperValue("blastFurnaceColor", Color.class, DEFAULT_MARK_COLOR);
		Color readyColor = plugin.getHelperValue("blastFurnaceReadyColor", Color.class, DEFAULT_READY_COLOR);
		boolean labels = plugin.getHelperValue("blastFurnaceLabels", Boolean.class, true);
		TimerTextSize textSize = plugin.getHelperValue("blastFurnaceTextSize", TimerTextSize.class, TimerTextSize.SMALL);

		if (blastFurnace.inventoryHasBars())
		{
			// The chest is not marked once the bank is open, but carrying bars still stops every
			// later branch.
			if (!bankOpen && plugin.getHelperValue("blastFurnaceMarkBank", Boolean.class, true))
			{
				mark(g, blastFurnace.getBankChest(), color, labels ? "Bank bars" : null, textSize);
			}

			return null;
		}

		// This check comes before the bank-open check, so the belt stays marked while the bank is
		// still open.
		if (blastFurnace.isInventoryFull() || blastFurnace.inventoryHasOres())
		{
			if (plugin.getHelperValue("blastFurnaceMarkBelt", Boolean.class, true))
			{
				// Carrying any coal picks the coal label; otherwise the label asks for ore.
				String label = blastFurnace.inventoryHasCoal() ? "Put coal on belt" : "Put ore on belt";

				mark(g, blastFurnace.getConveyorBelt(), color, labels ? label : null, textSize);
			}

			return null;
		}

		// With the bank open and no bars or ores carried, nothing is drawn here, and
		// BlastFurnaceItemsOverlay marks the slots instead.
		if (bankOpen)
		{
			return null;
		}

		if (blastFurnace.isWaitingForBars())
		{
			if (plugin.getHelperValue("blastFurnaceMarkDispenser", Boolean.class, true))
			{
				boolean ready = blastFurnace.barsReady();
				// Once barsReady is true, the dispenser switches to readyColor and the label
				// changes from waiting to collecting.
				Color markColor = ready ? readyColor : color;
				String label = ready ? "Collect bars" : "Wait for bars";

				mark(g, blastFurnace.getBarDispenser(), markColor, labels ? label : null, textSize);
			}

			return null;
		}

		// Both checks are needed: coal in the bag counts only if the bag itself is in the
		// inventory.
		if (blastFurnace.bagHasCoal() && blastFurnace.hasCoalBag())
		{
			if (plugin.getHelperValue("blastFurnaceMarkBelt", Boolean.class, true))
			{
				mark(g, blastFurnace.getConveyorBelt(), color, labels ? "Put coal on belt" : null, textSize);
			}

			return null;
		}

		// When no other state applies, the player is sent to the bank chest.
		if (plugin.getHelperValue("blastFurnaceMarkBank", Boolean.class, true))
		{
			mark(g, blastFurnace.getBankChest(), color, labels ? "Open bank" : null, textSize);
		}

		return null;
	}

	private void mark(Graphics2D g, GameObject object, Color color, String label, TimerTextSize textSize)
	{
		if (object == null)
		{
			return;
		}

		// The clickbox is preferred and the tile polygon is the fallback; if both are null, only
		// the label is attempted.
		Shape shape = object.getClickbox();

		if (shape == null)
		{
			shape = object.getCanvasTilePoly();
		}

		if (shape != null)
		{
			g.setColor(color);
			g.draw(shape);

			g.setColor(Ui.alpha(color, 45));
			g.fill(shape);
		}

		if (label == null)
		{
			return;
		}

		// The font is set first so that the text location and the metrics below both measure with
		// the chosen size.
		Font font = textSize.font();
		g.setFont(font);

		// The offset of 30 raises the label above the object's base height.
		Point textLocation = object.getCanvasTextLocation(g, label, 30);

		if (textLocation == null)
		{
			return;
		}

		FontMetrics metrics = g.getFontMetrics();

		int x = textLocation.getX() - (metrics.stringWidth(label) / 2);
		int y = textLocation.getY();

		// A black copy drawn one pixel down and right acts as a drop shadow behind the colored
		// text.
		g.setColor(Color.BLACK);
		g.drawString(label, x + 1, y + 1);

		g.setColor(color);
		g.drawString(label, x, y);
	}
}
