/*
 * Outlines the inventory or bank item the player should act on next at the blast furnace, drawing
 * a two-pixel rectangle in the configured mark color. With the bank open, renderItemOverlay checks
 * BlastFurnace state in priority order: bars, then empty vials, then an unneeded stamina potion,
 * then a needed stamina dose, then a full inventory, then the coal bag or the target bank ore.
 * With the bank closed, it marks only the coal bag. Each branch returns early for any item that
 * does not match its target, so only that branch's items get outlined.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.inject.Inject;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetItem;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.ui.overlay.WidgetItemOverlay;

public class BlastFurnaceItemsOverlay extends WidgetItemOverlay
{
	private final EssentialsPlusConfig config;
	private final EssentialsPlusPlugin plugin;
	private final BlastFurnace blastFurnace;

	@Inject
	public BlastFurnaceItemsOverlay(EssentialsPlusConfig config, EssentialsPlusPlugin plugin, BlastFurnace blastFurnace)
	{
		this.config = config;
		this.plugin = plugin;
		this.blastFurnace = blastFurnace;

		// Both registrations are needed because the branches below tell bank slots from inventory
		// slots; without showOnBank the bank ore and bank stamina branches would never see a
		// widget.
		showOnInventory();
		showOnBank();
	}

	@Override
	public void renderItemOverlay(Graphics2D g, int itemId, WidgetItem widgetItem)
	{
		// With the feature off or the player away from the furnace, nothing is drawn for any slot.
		if (!config.blastFurnace() || !blastFurnace.isAtBlastFurnace())
		{
			return;
		}

		Widget widget = widgetItem.getWidget();

		if (widget == null)
		{
			return;
		}

		// Each branch uses this flag to limit marking to inventory slots (it returns when bank is
		// true) or to bank slots (it returns when bank is false).
		boolean bank = isBank(widget);
		boolean bankOpen = blastFurnace.isBankOpen();

		if (bankOpen)
		{
			if (blastFurnace.inventoryHasBars())
			{
				// Bars in the inventory outrank every other state, so only the inventory bars are
				// outlined and no bank slot is marked.
				if (bank || !plugin.getHelperValue("blastFurnaceMarkItems", Boolean.class, true))
				{
					return;
				}

				if (!BlastFurnace.isBar(itemId))
				{
					return;
				}
			}
			else if (blastFurnace.inventoryHasVials())
			{
				if (bank || !plugin.getHelperValue("blastFurnaceMarkItems", Boolean.class, true))
				{
					return;
				}

				// Empty vial
				if (itemId != 229)
				{
					return;
				}
			}
			else if (!blastFurnace.needsStamina() && blastFurnace.inventoryHasStaminaPotion())
			{
				// Reached when stamina is not needed but a potion is still carried, so only that
				// inventory potion is outlined.
				if (bank || !plugin.getHelperValue("blastFurnaceMarkItems", Boolean.class, true))
				{
					return;
				}

				if (!BlastFurnace.isStaminaPotion(itemId))
				{
					return;
				}
			}
			else if (plugin.getHelperValue("blastFurnaceStamina", Boolean.class, true) && blastFurnace.needsStamina())
			{
				// Stamina is needed: a carried potion is matched against the exact id from
				// getInventoryStaminaPotion; otherwise the bank slot holding
				// getTargetBankStaminaPotion is marked.
				if (blastFurnace.inventoryHasStaminaPotion())
				{
					if (bank || !plugin.getHelperValue("blastFurnaceMarkItems", Boolean.class, true))
					{
						return;
					}

					if (itemId != blastFurnace.getInventoryStaminaPotion())
					{
						return;
					}
				}
				else
				{
					// The check is inverted here, so only bank slots can pass this branch.
					if (!bank || !plugin.getHelperValue("blastFurnaceMarkBankItems", Boolean.class, true))
					{
						return;
					}

					if (itemId != blastFurnace.getTargetBankStaminaPotion())
					{
						return;
					}
				}
			}
			else if (blastFurnace.isInventoryFull())
			{
				// A full inventory matching none of the states above leaves nothing to mark in
				// either view.
				return;
			}
			else
			{
				if (!bank)
				{
					// In the inventory, the coal bag is outlined only while coalBagNeedsFill
					// reports true.
					if (!plugin.getHelperValue("blastFurnaceMarkItems", Boolean.class, true) || !blastFurnace.coalBagNeedsFill())
					{
						return;
					}

					// Coal bag variants
					if (itemId != 12019 && itemId != 24480)
					{
						return;
					}
				}
				else
				{
					if (!plugin.getHelperValue("blastFurnaceMarkBankItems", Boolean.class, true))
					{
						return;
					}

					int targetOre = blastFurnace.getTargetBankOre();

					// A target of -1 means there is no ore to take, and no slot is marked.
					if (targetOre == -1 || itemId != targetOre)
					{
						return;
					}
				}
			}
		}
		else
		{
			// With the bank closed, the coal bag is marked only when it holds coal and the
			// inventory has no ores.
			if (!blastFurnace.bagHasCoal() || blastFurnace.inventoryHasOres())
			{
				return;
			}

			if (!blastFurnace.hasCoalBag())
			{
				return;
			}

			if (bank || !plugin.getHelperValue("blastFurnaceMarkItems", Boolean.class, true))
			{
				return;
			}

			// Coal bag variants
			if (itemId != 12019 && itemId != 24480)
			{
				return;
			}
		}

		Rectangle bounds = widgetItem.getCanvasBounds();

		// Skip items whose bounds are too small to outline
		if (bounds == null || bounds.width < 4 || bounds.height < 4)
		{
			return;
		}

		Color color = plugin.getHelperValue("blastFurnaceColor", Color.class, BlastFurnaceOverlay.DEFAULT_MARK_COLOR);

		g.setColor(color);
		// drawRect covers width+1 pixels, so subtracting 1 keeps the border inside the slot. For a
		// 36x32 slot, the outer rectangle spans x to x+35 and the inner one spans x+1 to x+34,
		// which gives a 2-pixel border.
		g.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
		g.drawRect(bounds.x + 1, bounds.y + 1, bounds.width - 3, bounds.height - 3);
	}

	private static boolean isBank(Widget widget)
	{
		int group = WidgetUtil.componentToInterface(widget.getId());

		// The slot counts as a bank slot when its interface group equals 12.
		return group == 12 || group == 12;
	}
}
