// Stand-in for the host client's item data service, written from the project's callers.
package net.runelite.client.game;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;
import net.runelite.api.ItemComposition;
import net.runelite.client.util.AsyncBufferedImage;
import net.runelite.http.api.item.ItemPrice;

/**
 * Item names, prices, high-alchemy values, equipment stats and icons, from a small item table
 * (a JSON array, one object per item). The table is read from the file the system property
 * host.items names, else from stubs/net/runelite/client/game/items.json under the working
 * directory (the project root when run by Maven). Ids not in the table are unknown: named
 * "null", priced 0, with no stats.
 */
@Slf4j
@Singleton
public class ItemManager
{
	static final String ITEMS_PROPERTY = "host.items";
	static final String DEFAULT_ITEMS_FILE = "stubs/net/runelite/client/game/items.json";

	private static final int COINS = 995;
	private static final int PLATINUM_TOKEN = 13204;
	private static final int ICON_WIDTH = 36;
	private static final int ICON_HEIGHT = 32;

	/** One row of the item table. */
	static final class ItemRow
	{
		int id;
		String name;
		int price;
		int haPrice;
		boolean members;
		boolean tradeable;
		boolean stackable;
		int note = -1;
		int linkedNoteId = -1;
		int placeholderId = -1;
		int placeholderTemplateId = -1;
		int geLimit;
		double weight;
		ItemEquipmentStats equipment;
	}

	private final Map<Integer, ItemRow> items;
	private final Map<String, AsyncBufferedImage> images = new ConcurrentHashMap<>();

	public ItemManager()
	{
		items = load();
	}

	private static Map<Integer, ItemRow> load()
	{
		File file = new File(System.getProperty(ITEMS_PROPERTY, DEFAULT_ITEMS_FILE));
		if (!file.isFile())
		{
			log.warn("Item table {} not found; no item is known", file.getAbsolutePath());
			return Collections.emptyMap();
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			List<ItemRow> rows = new Gson().fromJson(reader, new TypeToken<List<ItemRow>>()
			{
			}.getType());
			Map<Integer, ItemRow> map = new HashMap<>();
			for (ItemRow row : rows)
			{
				map.put(row.id, row);
			}
			return map;
		}
		catch (IOException | RuntimeException e)
		{
			log.warn("Unable to read item table {}", file.getAbsolutePath(), e);
			return Collections.emptyMap();
		}
	}

	/** The unnoted, non-placeholder id of an item. */
	public int canonicalize(int itemID)
	{
		ItemRow row = items.get(itemID);
		if (row == null)
		{
			return itemID;
		}
		if (row.note != -1 && row.linkedNoteId != -1)
		{
			return row.linkedNoteId;
		}
		if (row.placeholderTemplateId != -1 && row.placeholderId != -1)
		{
			return row.placeholderId;
		}
		return itemID;
	}

	/** The Grand Exchange price of one item (coins are 1, a platinum token 1000); 0 when unknown. */
	public int getItemPrice(int itemID)
	{
		if (itemID == COINS)
		{
			return 1;
		}
		if (itemID == PLATINUM_TOKEN)
		{
			return 1000;
		}
		ItemRow row = items.get(canonicalize(itemID));
		return row == null ? 0 : row.price;
	}

	/** The item's stats, or null when the table has no such item. */
	public ItemStats getItemStats(int itemId)
	{
		ItemRow row = items.get(canonicalize(itemId));
		if (row == null)
		{
			return null;
		}
		return new ItemStats(row.equipment != null, row.weight, row.geLimit, row.equipment);
	}

	/**
	 * The item's definition. Each getter answers from the item's row by name (getName, getId,
	 * getPrice, getHaPrice, getNote, getLinkedNoteId, getPlaceholderId, getPlaceholderTemplateId,
	 * isMembers, isTradeable, isStackable); other methods answer plainly (0, false, null).
	 */
	public ItemComposition getItemComposition(int itemId)
	{
		// Any thread may call this here; RuneLite's version asserts that it runs on the client
		// thread.
		ItemRow found = items.get(itemId);
		ItemRow row = found != null ? found : unknown(itemId);
		return (ItemComposition) Proxy.newProxyInstance(ItemComposition.class.getClassLoader(),
			new Class<?>[]{ItemComposition.class}, (proxy, method, args) ->
			{
				switch (method.getName())
				{
					case "getName":
						return row.name;
					case "getMembersName":
						return row.name;
					case "getId":
						return row.id;
					case "getPrice":
						return row.price;
					case "getHaPrice":
						return row.haPrice;
					case "getNote":
						return row.note;
					case "getLinkedNoteId":
						return row.linkedNoteId;
					case "getPlaceholderId":
						return row.placeholderId;
					case "getPlaceholderTemplateId":
						return row.placeholderTemplateId;
					case "isMembers":
						return row.members;
					case "isTradeable":
						return row.tradeable;
					case "isStackable":
						return row.stackable;
					case "getInventoryActions":
						return new String[5];
					case "toString":
						return "ItemComposition[" + row.id + " " + row.name + "]";
					case "hashCode":
						return row.id;
					case "equals":
						return proxy == args[0];
					default:
						return plain(method.getReturnType());
				}
			});
	}

	private static ItemRow unknown(int itemId)
	{
		ItemRow row = new ItemRow();
		row.id = itemId;
		row.name = "null";
		return row;
	}

	private static Object plain(Class<?> type)
	{
		if (type == boolean.class)
		{
			return false;
		}
		if (type == int.class)
		{
			return 0;
		}
		if (type == long.class)
		{
			return 0L;
		}
		if (type == double.class)
		{
			return 0d;
		}
		if (type == float.class)
		{
			return 0f;
		}
		if (type == short.class)
		{
			return (short) 0;
		}
		if (type == byte.class)
		{
			return (byte) 0;
		}
		if (type == char.class)
		{
			return (char) 0;
		}
		return null;
	}

	/** Tradeable, unnoted items whose name contains the text (ignoring case), in table order of id. */
	public List<ItemPrice> search(String itemName)
	{
		String needle = itemName.toLowerCase(Locale.ENGLISH);
		List<ItemPrice> result = new ArrayList<>();
		for (ItemRow row : items.values())
		{
			if (row.tradeable && row.note == -1 && row.name != null
				&& row.name.toLowerCase(Locale.ENGLISH).contains(needle))
			{
				result.add(new ItemPrice(row.id, row.name, row.price));
			}
		}
		result.sort((a, b) -> Integer.compare(a.getId(), b.getId()));
		return result;
	}

	public AsyncBufferedImage getImage(int itemId)
	{
		return getImage(itemId, 1, false);
	}

	/**
	 * The item's inventory icon (36x32). The stand-in has no item sprites, so the icon is a blank
	 * placeholder, already loaded.
	 */
	public AsyncBufferedImage getImage(int itemId, int quantity, boolean stackable)
	{
		return images.computeIfAbsent(itemId + ":" + quantity + ":" + stackable, k ->
		{
			AsyncBufferedImage img = new AsyncBufferedImage(ICON_WIDTH, ICON_HEIGHT, BufferedImage.TYPE_INT_ARGB);
			img.loaded();
			return img;
		});
	}
}
