package com.example.essentialsplus.ui;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import net.runelite.client.game.ItemManager;
import net.runelite.client.util.AsyncBufferedImage;

/**
 * Item sprites and names for the wealth views. Each sprite is requested from ItemManager once and
 * cached; names are filled in by the plugin, which resolves them on the client thread.
 */
public final class ItemIcons
{
	private final ItemManager itemManager;
	/**
	 * Keyed by item id and never cleared, so each sprite is requested from ItemManager only once
	 * for the life of this object.
	 */
	private final Map<Integer, AsyncBufferedImage> icons = new HashMap<>();
	private final Map<Integer, String> names = new HashMap<>();

	public ItemIcons(ItemManager itemManager)
	{
		this.itemManager = itemManager;
	}

	/**
	 * The item's sprite. It may still be loading (no size yet); repaintTarget repaints once it
	 * arrives. The callback is registered against whichever component asked first.
	 */
	public BufferedImage icon(int id, JComponent repaintTarget)
	{
		AsyncBufferedImage img = icons.get(id);
		if (img == null)
		{
			img = itemManager.getImage(id);
			// Cached before onLoaded, so later calls for the same id reuse the loading image and
			// add no second callback.
			icons.put(id, img);
			img.onLoaded(repaintTarget::repaint);
		}
		return img;
	}

	/** The known name, or "Item <id>" until one is put. */
	public String name(int id)
	{
		String name = names.get(id);
		return name != null ? name : "Item " + id;
	}

	public void putName(int id, String name)
	{
		names.put(id, name);
	}

	public boolean hasName(int id)
	{
		return names.containsKey(id);
	}
}
