/*
 * Draws a small icon beside each "Stats" or "My stats" entry of the open right-click menu. Each
 * frame it reads the menu bounds and entries, splits the height below a fixed header evenly into
 * rows, and places the icon at the left of each matching row. Nothing is drawn if the icon failed
 * to load or no menu is open.
 */
package com.example.essentialsplus.player;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.runelite.api.Client;
import net.runelite.api.Menu;
import net.runelite.api.MenuEntry;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.util.ImageUtil;
import net.runelite.client.util.Text;

public final class PlayerEquipmentMenuOverlay extends Overlay
{
	/**
	 * Fixed pixel offsets taken off the menu box when locating rows.
	 */
	private static final int MENU_HEADER_HEIGHT = 22;
	private static final int MENU_BOTTOM_INSET = 2;
	private static final int ICON_SIZE = 14;

	private final Client client;
	private final BufferedImage icon;

	public PlayerEquipmentMenuOverlay(Client client)
	{
		this.client = client;
		this.icon = ImageUtil.loadImageResource(getClass(), "/com/example/essentialsplus/icon.png");

		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ALWAYS_ON_TOP);
		setPriority(1.0F);
		setMovable(false);
		setResettable(false);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (icon == null || !client.isMenuOpen())
		{
			return null;
		}

		Menu menu = client.getMenu();
		MenuEntry[] entries = menu == null ? null : menu.getMenuEntries();
		if (entries == null || entries.length == 0)
		{
			return null;
		}

		int menuX = menu.getMenuX();
		int menuY = menu.getMenuY();
		int menuHeight = menu.getMenuHeight();
		// The space below the header is split evenly among the entries. For example, a height of
		// 82 with 4 entries gives (82-22)/4 = 15, and the clamp keeps a tiny menu from yielding
		// zero.
		int rowHeight = Math.max(1, (menuHeight - MENU_HEADER_HEIGHT) / entries.length);
		int menuBottom = menuY + menuHeight;

		for (int i = 0; i < entries.length; i++)
		{
			MenuEntry entry = entries[i];
			if (entry == null)
			{
				continue;
			}

			// Tags and surrounding whitespace are removed, so colored or padded option text still
			// matches exactly.
			String option = Text.removeTags(entry.getOption()).trim();
			if (!"Stats".equals(option) && !"My stats".equals(option))
			{
				continue;
			}

			// Entries are listed bottom-up, so rows are counted from the menu's bottom edge
			int rowTop = menuBottom - MENU_BOTTOM_INSET - (i + 1) * rowHeight;
			// For example, with menuY 100, height 82, rowHeight 15 and i=0: rowTop is 100+82-2-15
			// = 165, and iconY is also 165 because (15-14)/2 is 0 in integer division.
			int iconY = rowTop + (rowHeight - ICON_SIZE) / 2;
			graphics.drawImage(icon, menuX + 3, iconY, ICON_SIZE, ICON_SIZE, null);
		}

		return null;
	}
}
