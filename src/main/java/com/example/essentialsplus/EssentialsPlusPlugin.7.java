package com.example.essentialsplus;

import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.loot.LootTrackerStore;
import com.example.essentialsplus.loot.combat.CombatTracker;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntUnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.Player;
import net.runelite.api.events.ActorDeath;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GrandExchangeOfferChanged;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.events.ScriptPreFired;
import net.runelite.api.events.VarbitChanged;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.RuneScapeProfileType;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.events.PlayerLootReceived;
import net.runelite.client.events.ServerNpcLoot;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.util.Text;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        name = "Essentials Plus",
        description = "Modern plugin suite and overview for wealth, net worth, bank, GE limits, and more",
        tags = {"essentials", "plus", "wiki", "wealth", "net worth", "bank", "gp", "graph", "coffer", "value", "history", "analysis"}
)
public class EssentialsPlusPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(EssentialsPlusPlugin.class);

	private static final Set<Integer> COFFER_VARBITS = Set.of(74, 5357, 3948);
	private static final Set<Integer> BLAST_FURNACE_VARBITS = new HashSet<>();

	@Inject
	private Client client;

	@Inject
	private ItemManager itemManager;

	@Inject
	private WealthStore store;

	@Inject
	private LootTrackerStore lootTrackerStore;

	@Inject
	private CombatTracker combatTracker;

	private CollectionLogService collectionLog;

	private String pendingCrateName;
	private int pendingCrateTick;
	private Map<Integer, Integer> invSnapshotBeforeOpen;

	// -- account identity / container state --------------------------------

	private volatile String activeKey;

	private boolean dirty = true;
	private int quietTicks;
	private int dirtyTicks;
	private boolean urgent;

	private boolean pouchDirty = true;
	private boolean coffersDirty = true;
	private boolean furnaceDirty = true;

	private volatile boolean bankOpen;

	private boolean bankItemsHidden;

	private boolean bankMaskDirty;
	private volatile boolean justOpenedBank;
	private Map<Integer, Long> lastInvItems;
	private final Map<String, Map<Integer, Long>> seenContainers = new ConcurrentHashMap<>();
	private Map<Integer, Long> lastWornItems;
	private long lastSave;
	private boolean unsaved;

	// -- account model ------------------------------------------------------

	private AccountData activeAccount()
	{
		if (activeKey != null)
		{
			AccountData acc = store.get(activeKey);
			if (acc != null)
			{
				return acc;
			}
		}

		if (client.getGameState() != GameState.LOGGED_IN)
		{
			return null;
		}

		Player player = client.getLocalPlayer();
		long hash = client.getAccountHash();
		if (player == null || player.getName() == null || hash == -1)
		{
			return null;
		}

		String name = player.getName();
		RuneScapeProfileType type = RuneScapeProfileType.getCurrent(client);
		String key = accountKey(hash, type);

		return store.getOrCreate(key, name);
	}

	private boolean isBankOpen()
	{
		// Once any check has set bankOpen, it stays true until WidgetClosed for group 12 clears
		// it.
		if (bankOpen)
		{
			return true;
		}
		
		// bank interface widgets
		Widget w = client.getWidget(786433);
		if (w != null && !w.isHidden()) {
			bankOpen = true;
			return true;
		}
		w = client.getWidget(786444);
		if (w != null && !w.isHidden()) {
			bankOpen = true;
			return true;
		}

		// These last checks don't set bankOpen, so they run again on every call.
		return isWidgetOpen(12) || isWidgetOpen(15);
	}

	/**
	 * Takes {@code quantity} out of the stored bank map, first from the exact
	 * item id and then from any entries sharing its canonical id.
	 */
	void deductFromBank(Map<Integer, Long> bank, int itemId, long quantity)
	{
		// Without an ItemManager, ids are compared as they are, so only exact-id entries ever
		// match.
		deductFromBank(bank, itemId, quantity, itemManager != null ? itemManager::canonicalize : id -> id);
	}

	/** The deduction itself, with canonicalisation supplied as data (see deductFromBank). */
	static void deductFromBank(Map<Integer, Long> bank, int itemId, long quantity, IntUnaryOperator canonicalize)
	{
		if (bank == null || quantity <= 0)
		{
			return;
		}

		int canonical = canonicalize.applyAsInt(itemId);

		// Spend the exact id's stack first; if it covers the whole amount, only that entry changes
		// and the other variants are left untouched.
		Long current = bank.get(itemId);
		if (current != null)
		{
			if (current > quantity)
			{
				bank.put(itemId, current - quantity);
				return;
			}
			bank.remove(itemId);
			quantity -= current;
		}

		// the exact entry couldn't cover the whole amount, so fall back to
		// every entry sharing the canonical id
		if (quantity <= 0)
		{
			return;
		}

		// Walks the whole map, so the variants sharing the canonical id are drained in map
		// iteration order. Any amount left once every match is used up is dropped, so a withdrawal
		// never drives a stored count below zero.
		Iterator<Map.Entry<Integer, Long>> it = bank.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Integer, Long> entry = it.next();
			if (canonicalize.applyAsInt(entry.getKey()) != canonical)
			{
				continue;
			}

			long available = entry.getValue();
			if (available > quantity)
			{
				entry.setValue(available - quantity);
				return;
			}
			it.remove();
			quantity -= available;
			if (quantity <= 0)
			{
				return;
			}
		}
	}

	/** Mirror of deductFromBank, for a deposit. */
	void addToBank(Map<Integer, Long> bank, int itemId, long quantity)
	{
		addToBank(bank, itemId, quantity, itemManager != null ? itemManager::canonicalize : id -> id);
	}

	/** The addition itself, with canonicalisation supplied as data (see addToBank). */
	static void addToBank(Map<Integer, Long> bank, int itemId, long quantity, IntUnaryOperator canonicalize)
	{
		if (bank == null || quantity <= 0)
		{
			return;
		}

		int canonical = canonicalize.applyAsInt(itemId);

		// An existing exact-id entry always takes the deposit, even if another variant with the
		// same canonical id is also present.
		if (bank.containsKey(itemId))
		{
			bank.merge(itemId, quantity, Long::sum);
			return;
		}

		// no entry under the exact id, so fold it into the existing entry for
		// the same canonical item rather than filing a duplicate
		for (Map.Entry<Integer, Long> entry : bank.entrySet())
		{
			if (canonicalize.applyAsInt(entry.getKey()) == canonical)
			{
				entry.setValue(entry.getValue() + quantity);
				return;
			}
		}

		// A brand-new item is filed under its canonical id, not the raw id. Example: depositing 5
		// of a variant whose canonical id is already absent creates one entry of 5 under the
		// canonical id.
		bank.merge(canonical, quantity, Long::sum);
	}

	 // -- snapshots ---------------------------------------------------------

	/**
	 * Keeps the stored bank in step with inventory and equipment changes.
	 *
	 * <p>While the bank is open, the live bank container is copied when
	 * available; otherwise each inventory/equipment change is diffed against the
	 * last-seen copy and applied to the stored bank. While certain other
	 * interfaces are open, items leaving the player are recorded as pending.
	 */
	private void trackBankAndContainers(int containerId, ItemContainer container)
	{
		// only the inventory (93) and worn equipment (94) are tracked
		boolean inv = containerId == 93;
		if (!inv && containerId != 94)
		{
			return;
		}

		// A null container counts as empty, so every item from the previous read is treated as
		// having left.
		Map<Integer, Long> now = container == null ? Map.of() : readContainer(container);

		// The previous read is fetched before the field is overwritten; reversing these steps
		// would diff the new read against itself.
		Map<Integer, Long> before = inv ? lastInvItems : lastWornItems;
		if (inv)
		{
			lastInvItems = now;
		}
		else
		{
			lastWornItems = now;
		}

		// The last-seen copies are updated even when no account is resolved yet, so changes made
		// before login aren't replayed later as bank movement.
		AccountData acc = activeAccount();
		if (acc == null)
		{
			return;
		}

		// first read this session - use the saved copy as the baseline
		if (before == null)
		{
			Map<Integer, Long> saved = acc.containers.get(inv ? "inventory" : "equipment");
			before = saved != null ? saved : Map.of();
		}

		if (isBankOpen())
		{
			ItemContainer liveBank = client.getItemContainer(95);
			// When the live bank container can be read, it replaces the stored bank outright and
			// the inventory diff is skipped.
			if (liveBank != null)
			{
				// clean sync
				Map<Integer, Long> bank = readContainer(liveBank);
				acc.containers.put("bank", bank);
				acc.bankKnown = true;
				seenContainers.put("bank", bank);
				unsaved = true;
				markUrgent();
				return;
			}

			// delta
			Map<Integer, Long> bank = acc.containers.get("bank");
			if (bank == null)
			{
				bank = new HashMap<>();
				acc.containers.put("bank", bank);
			}

			boolean bankChanged = false;

			// check all current items vs previous to see if we gained anything
			for (Map.Entry<Integer, Long> e : now.entrySet())
			{
				int id = e.getKey();
				long currentQty = e.getValue();
				long prevQty = before.getOrDefault(id, 0L);

				if (currentQty > prevQty)
				{
					long withdrawn = currentQty - prevQty;
					deductFromBank(bank, id, withdrawn);
					bankChanged = true;
				}
			}

			// check previous items vs current to see if we lost anything
			for (Map.Entry<Integer, Long> e : before.entrySet())
			{
				int id = e.getKey();
				long prevQty = e.getValue();
				long currentQty = now.getOrDefault(id, 0L);

				if (prevQty > currentQty)
				{
					long deposited = prevQty - currentQty;
					addToBank(bank, id, deposited);
					bankChanged = true;
				}
			}

			if (bankChanged)
			{
				acc.containers.put("bank", bank);
				// The seen copy is a separate map, so later deltas to the stored bank don't change
				// it.
				seenContainers.put("bank", new HashMap<>(bank));
				unsaved = true;
				markUrgent();
			}
			return;
		}

		// items that leave while one of these interfaces is open are recorded as pending
		if (isWidgetOpen(192)
				|| isWidgetOpen(478)
				|| isWidgetOpen(630)
				|| isWidgetOpen(724)
				|| isWidgetOpen(725))
		{
			// The pending map is copied and only swapped in once something changed, so a read of
			// acc.bankPending never sees it half built.
			Map<Integer, Long> pending = new HashMap<>(acc.bankPending);
			boolean changed = false;
			for (Map.Entry<Integer, Long> e : before.entrySet())
			{
				// Only losses are counted here; items gained while one of these interfaces is open
				// are ignored.
				long gone = e.getValue() - now.getOrDefault(e.getKey(), 0L);
				if (gone > 0)
				{
					// Pending amounts are keyed by canonical id, unlike the stored bank, which
					// keeps raw ids.
					pending.merge(itemManager.canonicalize(e.getKey()), gone, Long::sum);
					changed = true;
				}
			}
			if (changed)
			{
				acc.bankPending = pending;
				unsaved = true;
				markUrgent();
			}
		}
	}

	private boolean isWidgetOpen(int group)
	{
		Widget w = client.getWidget(group, 0);
		return w != null && !w.isHidden();
	}

	private void checkChestContainers(ItemContainerChanged event)
	{
		int cid = event.getContainerId();
		String chestName = null;

		if (cid == InventoryID.BARROWS_REWARD.getId()) chestName = "Barrows Chest";
		else if (cid == InventoryID.CHAMBERS_OF_XERIC_CHEST.getId()) chestName = "Chambers of Xeric";
		else if (cid == InventoryID.THEATRE_OF_BLOOD_CHEST.getId()) chestName = "Theatre of Blood";
		else if (cid == InventoryID.TOA_REWARD_CHEST.getId()) chestName = "Tombs of Amascut";
		else if (cid == InventoryID.LUNAR_CHEST.getId()) chestName = "Lunar Chest";
		else if (cid == InventoryID.FORTIS_COLOSSEUM_REWARD_CHEST.getId()) chestName = "Fortis Colosseum";
		else if (cid == InventoryID.WILDERNESS_LOOT_CHEST.getId()) chestName = "Wilderness Loot Chest";

		if (chestName != null)
		{
			 // Empty slots and zero quantities are skipped, and a chest with no items records
			 // nothing.
			 ItemContainer cont = event.getItemContainer();
			if (cont != null)
			{
				List<ItemStack> items = new ArrayList<>();
				for (Item item : cont.getItems())
				{
					if (item != null && item.getId() > 0 && item.getQuantity() > 0)
					{
						items.add(new ItemStack(item.getId(), item.getQuantity()));
					}
				}
				if (!items.isEmpty())
				{
					lootTrackerStore.addLoot(chestName, "CHEST", items, 1, itemManager, client.getTickCount());
				}
			}
		}
	}

	
	@Subscribe
	public void onMenuOptionClicked(MenuOptionClicked event)
	{
		String option = event.getMenuOption();
		if (option == null) return;
		
		if (option.equalsIgnoreCase("Open") || option.equalsIgnoreCase("Search") || option.equalsIgnoreCase("Loot"))
		{
			int itemId = event.getItemId();
			if (itemId > 0)
			{
				ItemComposition comp = itemManager.getItemComposition(itemId);
				if (comp != null && comp.getName() != null)
				{
					String name = comp.getName();
					if (isRewardCrateOrChest(name))
					{
						// Remembers the crate name and tick, and takes an inventory snapshot
						// summed per item id from before the opening, so later gains can be
						// compared against it.
						pendingCrateName = name;
						pendingCrateTick = client.getTickCount();
						
						ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
						// The snapshot is replaced even when the inventory can't be read, which
						// leaves it empty.
						invSnapshotBeforeOpen = new HashMap<>();
						if (inv != null)
						{
							for (Item item : inv.getItems())
							{
								if (item != null && item.getId() > 0 && item.getQuantity() > 0)
								{
									invSnapshotBeforeOpen.merge(item.getId(), item.getQuantity(), Integer::sum);
								}
							}
						}
					}
				}
			}
		}
	}
	
	private static boolean isRewardCrateOrChest(String name)
	{
		if (name == null) return false;
		String lower = name.toLowerCase(Locale.ENGLISH);
		// Matches by substring, so any item name containing one of these phrases counts, such as
		// names with a prefix or suffix.
		return lower.contains("supply crate") || lower.contains("casket") || lower.contains("spoils of war") || 
			   lower.contains("bag full of gems") || lower.contains("seed pack") || lower.contains("bird nest") || 
			   lower.contains("hallowed sack") || lower.contains("ore pack") || lower.contains("lockbox") || 
			   lower.contains("reward pool");
	}

	@Subscribe
	public void onHitsplatApplied(HitsplatApplied event)
	{
		combatTracker.onHitsplatApplied(event);
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		combatTracker.onAnimationChanged(event);
	}

	@Subscribe
	public void onProjectileMoved(ProjectileMoved event)
	{
		combatTracker.onProjectileMoved(event);
	}

	@Subscribe
	public void onActorDeath(ActorDeath event)
	{
		combatTracker.onActorDeath(event);
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		combatTracker.onNpcDespawned(event);
	}

	@Subscribe
	public void onServerNpcLoot(ServerNpcLoot event)
	{
		NPCComposition comp = event.getComposition();
		if (comp == null || comp.getName() == null || event.getItems() == null || event.getItems().isEmpty())
		{
			return;
		}
		String rawName = Text.removeTags(comp.getName());
		String name = CombatTracker.getCanonicalEncounterName(rawName);
		long dropVal = calculateDropValue(event.getItems());

		lootTrackerStore.addLoot(name, "NPC", event.getItems(), 1, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, dropVal);
	}

	// -- source dirty flags + event handlers ---------------------------------

	@Subscribe
	public void onVarbitChanged(VarbitChanged event)
	{
		int id = event.getVarbitId();
		// Watched varbits are sorted into three kinds: coffer ids, blast furnace ids, and pouch,
		// which covers everything else.
		if (!WATCHED_VARBITS.contains(id))
		{
			return;
		}

		if (COFFER_VARBITS.contains(id))
		{
			coffersDirty = true;
		}
		else if (BLAST_FURNACE_VARBITS.contains(id))
		{
			// A blast furnace varbit change is ignored outside that region and doesn't mark
			// anything dirty.
			if (!atBlastFurnace())
			{
				return;
			}
			furnaceDirty = true;
		}
		else
		{
			pouchDirty = true;
		}
		markDirty();
	}

	@Subscribe
	public void onGrandExchangeOfferChanged(GrandExchangeOfferChanged event)
	{
		markDirty();
		checkGeOfferChanged(event.getSlot(), event.getOffer());
	}

	@Subscribe
	public void onNpcLootReceived(NpcLootReceived event)
	{
		NPC npc = event.getNpc();
		if (npc == null || npc.getName() == null || event.getItems() == null || event.getItems().isEmpty())
		{
			return;
		}
		String rawName = Text.removeTags(npc.getName());
		String name = CombatTracker.getCanonicalEncounterName(rawName);
		long dropVal = calculateDropValue(event.getItems());

		lootTrackerStore.addLoot(name, "NPC", event.getItems(), 1, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, dropVal);
	}

	@Subscribe
	public void onPlayerLootReceived(PlayerLootReceived event)
	{
		Player player = event.getPlayer();
		if (player == null || player.getName() == null || event.getItems() == null || event.getItems().isEmpty())
		{
			return;
		}
		String name = Text.removeTags(player.getName());
		long dropVal = calculateDropValue(event.getItems());

		// The loot is stored under the raw player name, but the combat tracker gets the
		// tag-stripped name, so the two keys can differ.
		lootTrackerStore.addLoot(player.getName(), "PLAYER", event.getItems(), 1, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, dropVal);
	}

	@Subscribe
	public void onScriptPreFired(ScriptPreFired event)
	{
		collectionLog.onScriptPreFired(event);

		if (event.getScriptId() == 7928)
		{
			// If the delve can't be parsed, the reward is still recorded, with delve -1 clamped to
			// 0.
			int delve = -1;
			try
			{
				net.runelite.api.widgets.Widget widget = client.getWidget(60_227_586);
				if (widget != null)
				{
					net.runelite.api.widgets.Widget child = widget.getChild(1);
					if (child != null && child.getText() != null)
					{
						String text = child.getText();
						String[] parts = text.split(" ");
						if (parts.length > 1)
						{
							// Takes the second space-separated word as the delve number. A
							// non-numeric word throws, and the catch below handles it.
							delve = Integer.parseInt(parts[1].trim());
							combatTracker.setDoomDelve(delve);
						}
					}
				}
			}
			catch (Exception e)
			{
				log.debug("Failed parsing delve from script 7928", e);
			}
			recordDoomReward(delve);
		}
	}

	private void recordDoomReward(int delve)
	{
		net.runelite.api.ItemContainer container = client.getItemContainer(923);
		if (container == null)
		{
			return;
		}
		java.util.List<net.runelite.client.game.ItemStack> items = new java.util.ArrayList<>();
		for (net.runelite.api.Item item : container.getItems())
		{
			// Unlike the other item loops, this keeps id 0 and doesn't check quantity.
			if (item.getId() > -1)
			{
				items.add(new net.runelite.client.game.ItemStack(item.getId(), item.getQuantity()));
			}
		}
		if (items.isEmpty())
		{
			return;
		}
		String name = "Doom of Mokhaiotl";
		// Records an amount of -1 here, where the other loot sources pass 1.
		lootTrackerStore.addLoot(name, "EVENT", items, -1, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, calculateDropValue(items), Math.max(0, delve));
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		collectionLog.onChatMessage(event);

		String msg = event.getMessage();
		if (msg == null)
		{
			return;
		}
		
		// Track the Doom of Mokhaiotl delve from chat messages.
		if (msg.contains("Delve") || msg.contains("delve"))
		{
			// Matching is case-insensitive, with optional whitespace, so "Delve 5" and "delve5"
			// both give 5.
			Pattern pattern = Pattern.compile("(?i)delve\\s*(\\d+)");
			Matcher m = pattern.matcher(msg);
			if (m.find())
			{
				try
				{
						int delve = Integer.parseInt(m.group(1));
						combatTracker.setDoomDelve(delve);
				}
				catch (Exception ignored) {}
			}
		}
	}

	@Subscribe
	public void onLootReceived(LootReceived event)
	{
		if (event.getName() == null || event.getItems() == null || event.getItems().isEmpty())
		{
			return;
		}
		String name = CombatTracker.getCanonicalEncounterName(event.getName());
		String typeName = event.getType() != null ? event.getType().name() : "EVENT";
		int amount = event.getAmount();
		long dropVal = calculateDropValue(event.getItems());
		int delve = 0;
		// The delve is taken from the metadata only when it is numeric; otherwise it stays 0.
		if (event.getMetadata() instanceof Number)
		{
			delve = ((Number) event.getMetadata()).intValue();
		}

		lootTrackerStore.addLoot(name, typeName, event.getItems(), amount, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, dropVal, delve);
	}

	private long calculateDropValue(Collection<ItemStack> items)
	{
		if (items == null)
		{
			return 0L;
		}
		long total = 0L;
		for (ItemStack item : items)
		{
			if (item != null && item.getId() > 0 && item.getQuantity() > 0)
			{
				// Multiplies in long so a large stack times its price can't overflow int.
				total += (long) itemManager.getItemPrice(item.getId()) * item.getQuantity();
			}
		}
		return total;
	}

	private void markDirty()
	{
		// dirtyTicks is reset only on the clean-to-dirty change, so a stream of changes can't keep
		// putting off a flush. quietTicks resets on every change.
		if (!dirty)
		{
			dirtyTicks = 0; // count ticks from the first change
		}
		dirty = true;
		quietTicks = 0;
	}

	private void markUrgent()
	{
		markDirty();
		urgent = true;
	}

	private void invalidateSources()
	{
		pouchDirty = true;
		coffersDirty = true;
		furnaceDirty = true;
	}

	@Subscribe
	public void onWidgetLoaded(WidgetLoaded event)
	{
		// 12 is the bank interface group
		if (event.getGroupId() == 12)
		{
			bankOpen = true;
			// Along with bankOpen, marks the bank as just opened, and asks for a mask refresh if
			// bank items are hidden.
			justOpenedBank = true;

			if (bankItemsHidden)
			{
				bankMaskDirty = true;
			}

			markUrgent();
		}
		else if (event.getGroupId() == 192)
		{
			markUrgent();
		}
	}

	@Subscribe
	public void onWidgetClosed(WidgetClosed event)
	{
		if (event.getGroupId() == 12)
		{
			bankOpen = false;
			justOpenedBank = false;
			// Zeroing lastSave when the bank or group 192 closes lets the next save check pass at
			// once.
			lastSave = 0L;
			markUrgent();
		}
		else if (event.getGroupId() == 192)
		{
			lastSave = 0L;
			markUrgent();
		}
	}

	private boolean atBlastFurnace()
	{
		Player player = client.getLocalPlayer();
		return player != null
			&& player.getWorldLocation() != null
			&& player.getWorldLocation().getRegionID() == 7757;
	}
}
