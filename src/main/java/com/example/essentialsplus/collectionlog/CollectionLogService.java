package com.example.essentialsplus.collectionlog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.EnumComposition;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.ScriptEvent;
import net.runelite.api.StructComposition;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ScriptPreFired;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.util.Text;

/**
 * Read-only collection log view.
 *
 * The log structure (tabs, pages, items) is read from the client's structs and enums
 * (TAB_STRUCTS -> PARAM_TAB_PAGES -> PARAM_PAGE_ITEMS). Obtained items are stored per account under
 * RuneLite's profile key.
 *
 * Obtained items are detected from:
 * - script 4100, whose arguments carry an item id and a count;
 * - the collection log item container;
 * - the open log page's item widgets;
 * - the "New item added" chat message.
 * Only a full search clears the set; every other source only adds to it.
 */
@Slf4j
public class CollectionLogService
{
	private static final String GROUP = "essentialsplus";
	private static final String KEY = "clogObtained";
	private static final String KEY_FULL_SYNC = "clogFullSync";

	/** Script fired per searched item - args carry the item id and its count. */
	private static final int SCRIPT_SEARCH_ITEM = 4100;

	// Tab structs of the collection log, and the params read from tab and page structs.
	private static final int[] TAB_STRUCTS = {471, 472, 473, 474, 475};
	// Display names, by index into TAB_STRUCTS.
	private static final String[] TAB_NAMES = {"Bosses", "Raids", "Clues", "Minigames", "Other"};
	private static final int PARAM_TAB_PAGES = 683;
	private static final int PARAM_PAGE_NAME = 689;
	private static final int PARAM_PAGE_ITEMS = 690;
	private static final int CLOG_INVENTORY = 620;
	/** Enum mapping a log item id to an alternative item id, or 0. */
	private static final int ENUM_ITEM_REMAP = 3721;

	/** Opacity the log page gives to items not obtained yet. */
	private static final int UNOBTAINED_OPACITY = 175;

	/** Chat line sent when a new item enters the collection log. */
	private static final String NEW_ITEM = "New item added to your collection log:";

	public static final class Page
	{
		public final String name;
		public final List<Integer> itemIds;

		Page(String name, List<Integer> itemIds)
		{
			this.name = name;
			this.itemIds = itemIds;
		}
	}

	public static final class Tab
	{
		public final String name;
		public final List<Page> pages;

		Tab(String name, List<Page> pages)
		{
			this.name = name;
			this.pages = pages;
		}
	}

	private final Client client;
	private final ConfigManager configManager;
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	public void addListener(Runnable r) { listeners.add(r); }
	public void removeListener(Runnable r) { listeners.remove(r); }

	/** Pages in log order, read from the client. */
	private volatile List<Page> pages = Collections.emptyList();
	/** The same pages grouped by tabs. */
	private volatile List<Tab> tabs = Collections.emptyList();
	private volatile Map<Integer, String> itemNames = Collections.emptyMap();
	/** RuneLite profile key of the active account, or null. */
	private volatile String profileKey;

	/** Item ids obtained on the active profile. */
	private final Set<Integer> obtained = ConcurrentHashMap.newKeySet();
	private volatile boolean synced;
	/** When the last full search completed - unix millis, 0 = never. */
	private volatile long fullSyncAt;

	/** Item -> count reported by script 4100; applied once the tick has moved on. */
	private final Map<Integer, Integer> searchItems = new HashMap<>();
	private int searchTick = -1;
	private int lastWidgetHash;
	private int lastInventoryHash;

	public CollectionLogService(Client client, ConfigManager configManager)
	{
		this.client = client;
		this.configManager = configManager;
	}

	public void onGameTick()
	{
		if (client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}
		if (pages.isEmpty())
		{
			loadPages();
		}

		String key = configManager.getRSProfileKey();
		// A null key keeps the current profile; only a new non-null key reloads the stored set and
		// sync time.
		if (key != null && !key.equals(profileKey))
		{
			profileKey = key;
			loadObtained();
			log.debug("collection log: profile {} has {} stored obtained items", key, obtained.size());
			notifyListeners();
		}

		// The search sync runs before the container and page scans so that a full sync clearing
		// the set happens before those sources add to it in the same tick.
		finishSearchSync();
		scanInventory();
		scanOpenPage();
	}

	/** Captures item id and count from each firing of the search item script. */
	public void onScriptPreFired(ScriptPreFired e)
	{
		if (e.getScriptId() != SCRIPT_SEARCH_ITEM)
		{
			return;
		}
		ScriptEvent se = e.getScriptEvent();
		Object[] args = se == null ? null : se.getArguments();
		if (args == null || args.length < 3 || !(args[1] instanceof Integer) || !(args[2] instanceof Integer))
		{
			return;
		}
		// Keep the highest count reported per item.
		searchItems.merge((Integer) args[1], (Integer) args[2], Math::max);
		searchTick = client.getTickCount();
	}

	/**
	 * Applies the items collected from script 4100 once the tick has moved on. A search covering
	 * most of the log counts as a full sync and replaces the stored set.
	 */
	private void finishSearchSync()
	{
		// The tick check matters because script 4100 fires once per item across one tick, so
		// applying early would judge a partial search as incomplete. Names must be loaded, or
		// every search would count zero known items.
		if (searchItems.isEmpty() || client.getTickCount() == searchTick || itemNames.isEmpty())
		{
			return; // still collecting this tick's args
		}
		Map<Integer, Integer> seen = new HashMap<>(searchItems);
		searchItems.clear();
		// Match both the log item id and its remapped id.
		EnumComposition remap = client.getEnum(ENUM_ITEM_REMAP);
		Set<Integer> have = new HashSet<>();
		int known = 0;
		for (int id : itemNames.keySet())
		{
			int mapped = remap.getIntValue(id);
			boolean inSearch = seen.containsKey(id) || (mapped > 0 && seen.containsKey(mapped));
			known += inSearch ? 1 : 0;
			// An item counts as obtained only with a reported count above zero; a count of zero
			// still counts towards "known" above, since the search did report the item.
			if (seen.getOrDefault(id, 0) > 0 || (mapped > 0 && seen.getOrDefault(mapped, 0) > 0))
			{
				have.add(id);
			}
		}
		// Only a search that reported at least 90% of the log's items counts as a full sync.
		boolean complete = known >= itemNames.size() * 9 / 10;
		if (complete)
		{
			log.info("collection log search: {} items reported, {} log items matched, {} obtained",
				seen.size(), known, have.size());
			obtained.clear();
			fullSyncAt = System.currentTimeMillis();
			if (profileKey != null)
			{
				configManager.setRSProfileConfiguration(GROUP, KEY_FULL_SYNC, fullSyncAt);
			}
			client.addChatMessage(ChatMessageType.GAMEMESSAGE, "",
				String.format("<col=ff9040>Essentials Plus:</col> collection log synced - %d / %d items.",
					have.size(), itemNames.size()), null);
		}
		obtained.addAll(have);
		synced = true;
		saveObtained();
		notifyListeners();
	}

	/** When the last full log sync ran (unix millis; 0 = never). */
	public long getFullSyncAt()
	{
		return fullSyncAt;
	}

	/** Marks the items named in a "New item added" chat line as obtained. */
	public void onChatMessage(ChatMessage e)
	{
		if (e.getType() != ChatMessageType.GAMEMESSAGE
			&& e.getType() != ChatMessageType.SPAM)
		{
			return;
		}
		String msg = Text.removeTags(e.getMessage());
		if (!msg.startsWith(NEW_ITEM))
		{
			return;
		}
		String name = msg.substring(NEW_ITEM.length()).trim();
		boolean changed = false;
		// Every log id with this name is marked, since several ids can share one item name.
		for (Map.Entry<Integer, String> entry : itemNames.entrySet())
		{
			if (entry.getValue().equalsIgnoreCase(name))
			{
				changed |= obtained.add(entry.getKey());
			}
		}
		if (changed)
		{
			saveObtained();
			notifyListeners();
		}
	}

	/** Clears all state of the active account. */
	public void reset()
	{
		// Clearing profileKey makes the next logged-in tick reload the stored set of whichever
		// account is active.
		profileKey = null;
		obtained.clear();
		synced = false;
		fullSyncAt = 0L;
		searchItems.clear();
	}

	/** True once obtained items were stored or scanned for this account. */
	public boolean isSynced()
	{
		return synced;
	}

	public boolean isLoaded()
	{
		return !pages.isEmpty();
	}

	public boolean isObtained(int itemId)
	{
		return obtained.contains(itemId);
	}

	public List<Tab> getTabs()
	{
		return tabs;
	}

	public int totalItems()
	{
		return itemNames.size();
	}

	public int obtainedItems()
	{
		// Only ids that are part of the log are counted, so stored ids outside the current log
		// structure are ignored.
		return (int) itemNames.keySet().stream().filter(obtained::contains).count();
	}

	public int obtainedCount(List<Integer> itemIds)
	{
		int n = 0;
		for (int id : itemIds)
		{
			if (obtained.contains(id))
			{
				n++;
			}
		}
		return n;
	}

	/** Item name from the client, or "Item <id>" for ids not in the log. */
	public String itemName(int itemId)
	{
		return itemNames.getOrDefault(itemId, "Item " + itemId);
	}

	/** Every log item id whose name matches, ignoring case. */
	public Set<Integer> idsByName(String name)
	{
		Set<Integer> out = new HashSet<>();
		for (Map.Entry<Integer, String> e : itemNames.entrySet())
		{
			if (e.getValue().equalsIgnoreCase(name))
			{
				out.add(e.getKey());
			}
		}
		return out;
	}

	/** Best page for a source string: exact name, else the first page starting with it. */
	public Page findPage(String source)
	{
		if (source == null)
		{
			return null;
		}
		String s = source.trim().toLowerCase(Locale.ROOT);
		for (Page p : pages)
		{
			if (p.name.toLowerCase(Locale.ROOT).equals(s))
			{
				return p;
			}
		}
		for (Page p : pages)
		{
			// "All Pets" is never picked by a prefix match.
			if (!"All Pets".equalsIgnoreCase(p.name) && p.name.toLowerCase(Locale.ROOT).startsWith(s))
			{
				return p;
			}
		}
		return null;
	}

	/** Reads the log structure and item names from the client's structs and enums. */
	private void loadPages()
	{
		try
		{
			List<Page> out = new ArrayList<>();
			List<Tab> tabList = new ArrayList<>();
			Map<Integer, String> names = new LinkedHashMap<>();
			for (int t = 0; t < TAB_STRUCTS.length; t++)
			{
				int tabStart = out.size();
				StructComposition tab = client.getStructComposition(TAB_STRUCTS[t]);
				EnumComposition pageEnum = client.getEnum(tab.getIntValue(PARAM_TAB_PAGES));
				for (int pageStructId : pageEnum.getIntVals())
				{
					StructComposition page = client.getStructComposition(pageStructId);
					EnumComposition items = client.getEnum(page.getIntValue(PARAM_PAGE_ITEMS));
					List<Integer> ids = new ArrayList<>();
					for (int id : items.getIntVals())
					{
						ids.add(id);
						// Each id is named once, even when it appears on several pages;
						// LinkedHashMap keeps first-seen log order.
						names.computeIfAbsent(id, i -> client.getItemDefinition(i).getName());
					}
					out.add(new Page(page.getStringValue(PARAM_PAGE_NAME), Collections.unmodifiableList(ids)));
				}
				// Each tab takes a copy of the pages added since tabStart, so tabs do not share a
				// view of the growing list.
				tabList.add(new Tab(TAB_NAMES[t],
						Collections.unmodifiableList(new ArrayList<>(out.subList(tabStart, out.size())))));
			}
			// The fields are assigned only after every struct was read, so a failure part way
			// through leaves the previous, empty structure and loadPages runs again next tick.
			itemNames = names;
			tabs = Collections.unmodifiableList(tabList);
			pages = Collections.unmodifiableList(out);
			log.debug("collection log: {} pages, {} items", out.size(), names.size());
			notifyListeners();
		}
		catch (Exception e)
		{
			// A failure here is logged and retried on every logged-in tick while pages stays
			// empty.
			log.warn("could not read collection log structure", e);
		}
	}

	/** Every log item present in the collection log container is obtained. */
	private void scanInventory()
	{
		ItemContainer container = client.getItemContainer(CLOG_INVENTORY);
		if (container == null || itemNames.isEmpty())
		{
			return;
		}
		// Skip the scan while the container contents are unchanged.
		Item[] items = container.getItems();
		// An array hash equal by chance to the last one would skip one scan; the next change
		// triggers it again.
		int hash = Arrays.hashCode(items);
		if (items.length == 0 || hash == lastInventoryHash)
		{
			return;
		}
		lastInventoryHash = hash;

		Set<Integer> have = new HashSet<>();
		for (Item item : items)
		{
			if (item.getId() > 0 && item.getQuantity() > 0)
			{
				have.add(item.getId());
			}
		}
		// Match both the log item id and its remapped id.
		EnumComposition remap = client.getEnum(ENUM_ITEM_REMAP);
		// Starting from !synced makes the first scan of an account persist the set even when no
		// new item was found, so the stored key exists and later loads report synced.
		boolean changed = !synced; // first scan: persist even if nothing new
		for (int id : itemNames.keySet())
		{
			int mapped = remap.getIntValue(id);
			if (have.contains(id) || (mapped > 0 && have.contains(mapped)))
			{
				changed |= obtained.add(id);
			}
		}
		synced = true;
		if (changed)
		{
			saveObtained();
			notifyListeners();
		}
	}

	/** Scans the item widgets of the open log page, if it is visible. */
	private void scanOpenPage()
	{
		// Item widgets are dynamic children of one of two candidate components.
		List<Widget> children = new ArrayList<>();
		for (int component : new int[]{40697896, 40697893})
		{
			Widget w = client.getWidget(component);
			if (w != null && !w.isHidden() && w.getDynamicChildren() != null)
			{
				for (Widget c : w.getDynamicChildren())
				{
					if (c != null && c.getItemId() > 0)
					{
						children.add(c);
					}
				}
			}
		}
		if (children.isEmpty())
		{
			// Resetting to 0 forces a rescan when the same page is opened again after being
			// closed.
			lastWidgetHash = 0;
			return;
		}
		int hash = 1;
		for (Widget w : children)
		{
			// The hash combines item id and opacity so the scan reruns when a page switch or an
			// opacity change alters the widgets, and is skipped on ticks where nothing moved.
			hash = 31 * hash + w.getItemId() * 7 + w.getOpacity();
		}
		if (hash == lastWidgetHash)
		{
			return;
		}
		lastWidgetHash = hash;

		// As in scanInventory, the first scan persists even with no new items so that the account
		// is stored as synced.
		boolean changed = !synced; // first scan: persist even if nothing new
		for (Widget w : children)
		{
			int id = w.getItemId();
			// Any opacity other than the unobtained value is taken as obtained; widgets never
			// remove items from the set.
			if (w.getOpacity() != UNOBTAINED_OPACITY)
			{
				changed |= obtained.add(id);
			}
		}
		synced = true;
		if (changed)
		{
			saveObtained();
			notifyListeners();
		}
	}

	private void loadObtained()
	{
		obtained.clear();
		Long full = configManager.getRSProfileConfiguration(GROUP, KEY_FULL_SYNC, Long.class);
		fullSyncAt = full == null ? 0L : full;
		String raw = configManager.getRSProfileConfiguration(GROUP, KEY);
		// A stored empty string still marks the account synced; only an absent key means nothing
		// was ever stored.
		synced = raw != null; // items were stored for this account before
		if (raw == null || raw.isEmpty())
		{
			return;
		}
		// Entries that are not integers are skipped one by one, so a damaged entry loses only
		// itself.
		for (String s : raw.split(","))
		{
			try
			{
				obtained.add(Integer.parseInt(s.trim()));
			}
			catch (NumberFormatException ignored)
			{
			}
		}
	}

	private void saveObtained()
	{
		// Without a profile key nothing is written, and synced stays as it was.
		if (profileKey == null)
		{
			return;
		}
		// Writing marks the account synced, even when the set is empty.
		synced = true;
		// Ids are sorted so that the same set always produces the same stored string.
		String raw = obtained.stream().sorted().map(String::valueOf).collect(Collectors.joining(","));
		configManager.setRSProfileConfiguration(GROUP, KEY, raw);
	}

	/** Notifies listeners that the log structure or the obtained set changed. */
	private void notifyListeners()
	{
		// Listeners run on the calling thread; the copy-on-write list lets a listener remove
		// itself while being notified.
		for (Runnable r : listeners)
		{
			r.run();
		}
	}

}
