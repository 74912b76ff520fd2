package com.example.essentialsplus;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.GeBuyLimit;
import com.example.essentialsplus.data.GeLimitInfo;
import com.example.essentialsplus.data.GeRow;
import com.example.essentialsplus.data.GeSlot;
import com.example.essentialsplus.data.ItemLedger;
import com.example.essentialsplus.data.ItemRow;
import com.example.essentialsplus.data.ItemSnapshot;
import com.example.essentialsplus.data.Snapshot;
import com.example.essentialsplus.data.SourceValue;
import com.example.essentialsplus.data.TopItem;
import com.example.essentialsplus.player.PlayerStatsButton;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.api.EnumComposition;
import net.runelite.api.GameState;
import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.events.ClientTick;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStats;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

@PluginDescriptor(
	name         = "Essentials Plus",
	description  = "Modern plugin suite and overview for wealth, net worth, bank, GE limits, and more",
	tags         = {"essentials", "plus", "wiki", "wealth", "net worth", "bank", "gp", "graph", "coffer", "value",
			"history", "analysis"}
)
public class EssentialsPlusPlugin extends Plugin
{

	@Inject private Client          client;
	@Inject private ClientThread    clientThread;
	@Inject private ItemManager     itemManager;
	@Inject private EssentialsPlusConfig    config;
	@Inject private WealthStore     store;
	private PlayerStatsButton playerStatsButton;
	@Inject private ScheduledExecutorService executor;
	@Inject private ConfigManager configManager;
	private volatile long pinLedgerAt;              // >0 → pin next ledger snapshot to this time

	private volatile String activeKey;               // currently logged-in player (null offline)
	private int ticksSinceLogin = -1;                // ticks since login; readings right after login are not recorded
	private boolean bankItemsHidden;
	private boolean bankMaskDirty;
	private Set<Integer> bankLayoutItemIds;
	private long lastSave, lastLedgerSave;
	private boolean unsaved;                         // history changed since last save
	private final Map<String, Long> lastRevalue = new HashMap<>();



	/** An item container that is valued into a wealth category. */
	private static final class ContainerSource
	{
		final int id; final String key, label; final WealthCategory category;
		ContainerSource(int id, String key, String label, WealthCategory category)
		{ this.id = id; this.key = key; this.label = label; this.category = category; }
	}

	/** Stores a new valuation on the account and, once the bank is known, records history and ledger
	 *  points, first dropping earlier points that the new reading shows to be transient spikes. */
	private void apply(AccountData acc, Valuation val, long now, long minGap, boolean record)
	{
		acc.current     = val.values;
		acc.sources     = val.sources;
		acc.topItems    = topItems(val);
		acc.lastUpdated = now;

		// History is only recorded once the bank has been seen.
		if (acc.bankKnown && record)
		{
			//noinspection StatementWithEmptyBody
			if (acc.key.equals(activeKey) && ticksSinceLogin < 10)
			{
				// Shortly after login; the reading is not recorded.
			}
			else
			{
				ItemLedger ledger = store.ledger(acc.key, true);
				// Price drift since the last ledger snapshot goes to the market total.
				acc.market += marketEffect(ledger.last(), val);
				// Drop earlier points that the new reading shows to be transient spikes.
				Snapshot last = acc.lastSnapshot();
				long valTotal = val.total();
				if (last != null && acc.history.size() >= 2)
				{
					Snapshot prev = acc.history.get(acc.history.size() - 2);
					// Only the middle of three points can be a login-step glitch, so it is removed
					// and prev is re-read; last stays the newest point, so the single-spike check
					// below still sees a valid pair.
					if (acc.history.size() >= 3 && AccountData.isLoginStepGlitch(acc.history.get(acc.history.size() - 3).t, acc.history.get(acc.history.size() - 3).total(), prev.t, prev.total(), last.t, last.total(), now, valTotal))
					{
						acc.history.remove(acc.history.size() - 2);
						prev = acc.history.get(acc.history.size() - 2);
						unsaved = true;
					}
					// The spike checks are tried from the shortest run up; at most one of them
					// removes points per reading, so a plateau is only looked for when no one-,
					// two- or three-point spike was found.
					if (AccountData.isTransientSpike(prev.t, prev.total(), last.t, last.total(), now, valTotal))
					{
						acc.history.remove(acc.history.size() - 1);
						last = acc.lastSnapshot();
						unsaved = true;
					}
					else if (acc.history.size() >= 3)
					{
						// Two-point spikes
						Snapshot prev2 = acc.history.get(acc.history.size() - 3);
						if (AccountData.isDoubleTransientSpike(prev2.t, prev2.total(), prev.t, prev.total(), last.t, last.total(), now, valTotal))
						{
							acc.history.remove(acc.history.size() - 1);
							acc.history.remove(acc.history.size() - 1);
							last = acc.lastSnapshot();
							unsaved = true;
						}
						else if (acc.history.size() >= 4)
						{
							// Triple-transient spikes

							Snapshot prev3 = acc.history.get(acc.history.size() - 4);
							if (AccountData.isTripleTransientSpike(prev3.t, prev3.total(), prev2.t, prev2.total(), prev.t, prev.total(), last.t, last.total(), now, valTotal))
							{
								acc.history.remove(acc.history.size() - 1);
								acc.history.remove(acc.history.size() - 1);

								acc.history.remove(acc.history.size() - 1);
								last = acc.lastSnapshot();
								unsaved = true;
							}
							else
							{
								// Plateau spikes of 4 to 25 points, longest first.
								int k = Math.min(25, acc.history.size() - 1);
								while (k >= 4)
								{
									int startIdx = acc.history.size() - k;
									if (AccountData.isPlateauSpike(acc.history, startIdx, k, now, valTotal))
									{
										for (int r = 0; r < k; r++)
											acc.history.remove(acc.history.size() - 1);
										last = acc.lastSnapshot();
										unsaved = true;
										break;
									}
									k--;
								}
							}
						}
					}
				}
				// A null last, after all points were dropped or before any existed, always starts
				// the history with the new reading whatever minGap says.
				boolean differs = last == null || !last.sameValues(val.values);
				// A new history point when the values changed and the minimum gap has passed.
				if (differs && (last == null || now - last.t >= minGap))
				{
					// The values array is cloned so later changes to the valuation cannot alter a
					// stored history point.
					Snapshot point = new Snapshot(now, val.values.clone());
					// The point carries the running market total so a chart can split each change
					// into price drift and item changes.
					point.m = acc.market;
					acc.history.add(point); unsaved = true;
				}
				// pinLedgerAt is read once into a local because another thread can set it; it is
				// cleared only when the active account takes the pin, so an offline revalue never
				// uses it.
				long pin = pinLedgerAt;
				if (pin > 0 && acc.key.equals(activeKey))
				{
					pinLedgerAt = 0;
					ItemSnapshot pinned = val.itemSnapshot(pin);
					// The k flag marks the snapshot as pinned, so the same-hour rule below never
					// overwrites it.
					pinned.k = true;
					// Ledger snapshots at or after the pinned time are replaced by the pinned one.
					while (!ledger.snapshots.isEmpty() && ledger.snapshots.get(ledger.snapshots.size() - 1).t >= pin)
						ledger.snapshots.remove(ledger.snapshots.size() - 1);
					ledger.snapshots.add(pinned); ledger.dirty = true;
				}
				else
				{
					ItemSnapshot snap = val.itemSnapshot(now);
					ItemSnapshot prev = ledger.last();
					if (prev == null || !prev.sameAs(snap))
					{
						// Within the same hour the last unpinned snapshot is replaced rather than added to.
						boolean sameHour = prev != null && !Boolean.TRUE.equals(prev.k)
								&& now / 3_600_000L == prev.t / 3_600_000L;
						// The first ledger snapshot is never replaced, so the ledger always keeps
						// its starting point.
						if (sameHour && ledger.snapshots.size() > 1)
							ledger.snapshots.set(ledger.snapshots.size() - 1, snap);
						else
							ledger.snapshots.add(snap);
						ledger.dirty = true;
					}
				}
			}
		}
	}

	/** Price effect since the previous ledger snapshot: its quantities times the change from its prices
	 *  to the new reading's prices. */
	private static long marketEffect(ItemSnapshot prev, Valuation val)
	{
		if (prev == null || prev.ids == null) return 0;
		long effect = 0;
		for (int i = 0; i < prev.ids.length; i++)
		{
			Long price = val.prices.get(prev.ids[i]);
			if (price != null && price > 0 && prev.p[i] > 0)
				effect += prev.q[i] * (price - prev.p[i]);
		}
		return effect;
	}

	/** Values one account's item containers into {@code val}. The bank includes the account's
	 *  pending bank items. */
	private void valueContainers(AccountData acc, Valuation val)
	{
		for (ContainerSource c : CONTAINERS)
		{
			Map<Integer, Long> items = acc.containers.get(c.key);
			// Pending items are merged into a copy so the stored bank map stays as it was read.
			if (c.category == WealthCategory.BANK && items != null && !acc.bankPending.isEmpty())
			{
				Map<Integer, Long> withPending = new HashMap<>(items);
				acc.bankPending.forEach((id, q) -> withPending.merge(id, q, Long::sum));
				items = withPending;
			}
			if (items != null) val.add(c.label, c.category, items);
		}
	}

	/** Re-values tracked accounts other than the active one with current prices, at most once an hour
	 *  per account and only once prices are loaded. */
	private void revalueOffline()
	{
		// The ordinal check works because GameState values before LOGIN_SCREEN are startup states
		// in which the client cannot value items yet.
		if (!config.revalueOffline() || client.getGameState().ordinal() < GameState.LOGIN_SCREEN.ordinal() || !pricesLoaded()) return;
		long now = System.currentTimeMillis();
		boolean any = false;
		for (AccountData acc : store.all())
		{
			// The active account is valued live; an account updated in the last 10 minutes or
			// revalued in the last hour is skipped.
			if (acc.key.equals(activeKey) || acc.containers.isEmpty()
					|| now - acc.lastUpdated < 10 * 60_000L
					|| now - lastRevalue.getOrDefault(acc.key, 0L) < 60 * 60_000L) continue;
			// The time is stored before valuing, so an account that fails is still not retried
			// until an hour later.
			lastRevalue.put(acc.key, now);
			Valuation val = new Valuation();
			valueContainers(acc, val);
			// Carry the account's non-item sources forward; item-container sources are rebuilt above.
			Set<String> containerLabels = new HashSet<>();
			for (ContainerSource c : CONTAINERS) containerLabels.add(c.label);
			for (SourceValue s : acc.sources)
				if (!containerLabels.contains(s.name) && s.category < WealthCategory.COUNT)
					val.addGp(s.name, WealthCategory.values()[s.category], s.value);
			// The account keeps its last-updated time.
			long lastUpdated = acc.lastUpdated;
			// A one-hour minimum gap keeps offline revalues from adding more than one history
			// point an hour.
			apply(acc, val, now, 60 * 60_000L, true);
			// lastUpdated is restored because apply sets it to now, and it marks when the account
			// itself was last seen rather than repriced.
			acc.lastUpdated = lastUpdated;
			WealthStore.compact(acc, config.rawDays(), config.hourlyDays(), now);
			// The compacted account and ledger are written off the client thread; the ledger is
			// loaded on the executor with create set to false.
			executor.execute(() -> {
				store.save(acc);
				ItemLedger ledger = store.ledger(acc.key, false);
				WealthStore.compact(ledger, now);
				store.saveLedger(acc.key, ledger);
			});
			any = true;
		}
		if (any) refreshPanel();
	}

	private void recordFinal(AccountData acc)
	{
		// Adds the current values as a last point when they differ from the latest one.
		if (!acc.bankKnown || acc.current == null) return;
		Snapshot last = acc.lastSnapshot();
		if (last == null || !last.sameValues(acc.current))
		{
			Snapshot point = new Snapshot(System.currentTimeMillis(), acc.current.clone());
			point.m = acc.market;
			acc.history.add(point);
		}
	}

	/** Compacts the account and writes it on the executor. */
	private void saveAsync(AccountData acc)
	{
		long now = System.currentTimeMillis();
		WealthStore.compact(acc, config.rawDays(), config.hourlyDays(), now);
		// The unsaved flag is cleared before the write runs, so a change made while the save is
		// pending sets it again and is saved next time.
		lastSave = now; unsaved = false;
		executor.execute(() -> store.save(acc));
	}

	/** Compacts and writes the account's item ledger on the worker; skipped when untouched. */
	private void saveLedgerAsync(String key)
	{
		long now = System.currentTimeMillis();
		lastLedgerSave = now;
		ItemLedger ledger = store.ledger(key, true);
		WealthStore.compact(ledger, now);
		if (ledger.dirty) executor.execute(() -> store.saveLedger(key, ledger));
	}

	// ---- Valuation -------------------------------------------------------------

	private Map<Integer, Long> readContainer(ItemContainer container)
	{
		Map<Integer, Long> items = new HashMap<>();
		for (Item item : container.getItems())
			if (item != null && item.getId() > 0 && item.getQuantity() > 0 && !isPlaceholder(item.getId()))
				items.merge(item.getId(), (long) item.getQuantity(), Long::sum);
		return items;
	}

	/** Bank placeholders hold no real item; valuing them overstates wealth. */
	boolean isPlaceholder(int itemId)
	{
		if (itemManager == null) return false;
		ItemComposition comp = itemManager.getItemComposition(itemId);
		return comp != null && comp.getPlaceholderTemplateId() != -1;
	}

	private Map<Integer, Long> readRunePouch()
	{
		Map<Integer, Long> items = new HashMap<>();
		// Enum mapping rune pouch rune types to item ids
		EnumComposition runes = client.getEnum(982);
		for (int i = 0; i < RUNE_POUCH_TYPES.length; i++)
		{
			int type = client.getVarbitValue(RUNE_POUCH_TYPES[i]);
			int qty = client.getVarbitValue(RUNE_POUCH_QUANTITIES[i]);
			// A slot with no rune type or quantity is skipped; a null enum skips every slot.
			if (type <= 0 || qty <= 0 || runes == null) continue;
			int itemId = runes.getIntValue(type);
			if (itemId > 0) items.merge(itemId, (long) qty, Long::sum);
		}
		return items;
	}

	// Varbits of the rune pouch slots: rune type and quantity per slot
	private static final int[] RUNE_POUCH_TYPES = { 29, 1622, 1623, 14285, 15373, 15374 };
	private static final int[] RUNE_POUCH_QUANTITIES = { 1624, 1625, 1626, 14286, 15375, 15376 };

	private long price(int canonicalId, Map<Integer, Long> priceCache)
	{
		// The cache is per valuation, so each item is priced once per reading and all containers
		// use the same price.
		return priceCache.computeIfAbsent(canonicalId, id -> {
			// Coins and platinum tokens have fixed values
			if (id == 995) return 1L;
			if (id == 13204) return 1000L;
			// Negative prices from the item manager are clamped to 0.
			return Math.max(0L, itemManager.getItemPrice(id));
		});
	}

	private List<TopItem> topItems(Valuation val)
	{
		List<TopItem> list = new ArrayList<>();
		for (Map.Entry<Integer, Long> e : val.merged.entrySet())
		{
			long value = price(e.getKey(), val.prices) * e.getValue();
			if (value > 0)
				list.add(new TopItem(e.getKey(), null, e.getValue(), value));
		}
		list.sort((a, b) -> Long.compare(b.value, a.value));
		// Only the 60 most valuable items are kept, and names are looked up after the cut so no
		// lookup is spent on dropped items.
		if (list.size() > 60) list = new ArrayList<>(list.subList(0, 60));

		for (TopItem item : list)
		{
			item.name = itemName(item.id);
		}
		return list;
	}

	private String itemName(int id)
	{
		ItemComposition comp = itemManager.getItemComposition(id);
		return comp != null ? comp.getName() : "Item " + id;
	}

	// ---- Panel data --------------------------------------------------------------

	/** Item rows merged across the given accounts for one view, valued on the client thread. */
	public void loadItems(List<AccountData> accounts, String view, Consumer<List<ItemRow>> callback)
	{
		clientThread.invokeLater(() -> {
			Map<Integer, Long> merged = new HashMap<>();
			List<ItemRow> rows = new ArrayList<>();
			for (AccountData acc : accounts)
			for (String key : viewContainers(view))
			{
				if (key.equals("ge"))
				{
					if (acc.geSlots != null) for (GeSlot slot : acc.geSlots) if (slot != null)
					{
						// Items waiting in escrow and items ready to collect both count, and coins
						// are merged under id 995 so they add up with other coin stacks.
						merged.merge(itemManager.canonicalize(slot.item), slot.escrowItems + slot.collectItems, Long::sum);
						merged.merge(995, slot.escrowCoins + slot.collectCoins, Long::sum);
					}
				}
				else if (key.equals("coffers"))
				{
					for (SourceValue sv : acc.sources)
						if (sv.category == WealthCategory.COFFERS.ordinal() && sv.value > 0)
							rows.add(new ItemRow(995, (accounts.size() > 1 ? acc.name + ": " : "") + sv.name, sv.value, 1));
				}
				else
				{
					Map<Integer, Long> items = acc.containers.get(key);
					if (items != null) items.forEach((id, q) -> { if (!isPlaceholder(id)) merged.merge(itemManager.canonicalize(id), q, Long::sum); });
					// Pending bank items count toward the bank view.
					if (key.equals("bank")) acc.bankPending.forEach((id, q) -> merged.merge(itemManager.canonicalize(id), q, Long::sum));
				}
			}
			Map<Integer, Long> prices = new HashMap<>();
			merged.forEach((id, q) -> { if (q > 0) rows.add(new ItemRow(id, itemName(id), q, price(id, prices))); });
			rows.sort((a, b) -> b.value != a.value ? Long.compare(b.value, a.value) : Long.compare(b.qty, a.qty));
			// Rows are built on the client thread, where item lookups run, and passed to the
			// callback on the Swing thread.
			SwingUtilities.invokeLater(() -> callback.accept(rows));
		});
	}

	/** One row per GE slot of each account, with item name, price and, for buy offers, buy-limit info. */
	public void loadGe(List<AccountData> accounts, Consumer<List<GeRow>> callback)
	{
		clientThread.invokeLater(() -> {
			List<GeRow> rows = new ArrayList<>();
			Map<Integer, Long> prices = new HashMap<>();
			for (AccountData acc : accounts)
			{
				GeSlot[] slots = acc.geSlots;
				// Always eight rows per account; missing or short slot arrays give empty rows so
				// the panel keeps a fixed layout.
				for (int i = 0; i < 8; i++)
				{
					GeSlot s = slots != null && i < slots.length ? slots[i] : null;
					if (s == null) { rows.add(new GeRow(acc.name, i, null, null, 0L)); continue; }
					int id = itemManager.canonicalize(s.item);
					GeLimitInfo limitInfo = null;
					if (s.buy)
					{
						ItemStats stats = itemManager.getItemStats(id);
						int geLimit = stats != null ? stats.getGeLimit() : 0;
						limitInfo = getBuyLimitInfo(acc, id, geLimit);
					}
					rows.add(new GeRow(acc.name, i, s, itemName(id), price(id, prices), limitInfo));
				}
			}
			SwingUtilities.invokeLater(() -> callback.accept(rows));
		});
	}

	private static List<String> viewContainers(String view)
	{
		switch (view)
		{
			case "storage": return List.of("lootingBag", "seedVault", "runePouch");
			case "all": return List.of("bank", "inventory", "equipment", "lootingBag", "seedVault", "runePouch", "ge");
			default: return List.of(view);
		}
	}

	public void resolveItemNames(Collection<Integer> ids, Consumer<Map<Integer, String>> callback)
	{
		clientThread.invokeLater(() -> {
			Map<Integer, String> names = new HashMap<>();
			for (int id : ids) names.put(id, itemName(id));
			SwingUtilities.invokeLater(() -> callback.accept(names));
		});
	}

	// ---- Events ------------------------------------------------------------------

	private void syncGeOffers() {
		if (client.getGameState() != GameState.LOGGED_IN) return;
		String key = activeKey;
		if (key == null) return;

		GrandExchangeOffer[] offers = client.getGrandExchangeOffers();
		if (offers == null) return;

		for (int i = 0; i < offers.length; i++) checkGeOfferChanged(i, offers[i]);
	}

	private void checkGeOfferChanged(int slot, GrandExchangeOffer offer) {
		// geBuyLimitSlots holds the last seen state of each slot, so only newly bought quantity is recorded.
		if (slot < 0 || slot >= 8) return;

		AccountData acc = store.get(activeKey);
		if (acc == null) return;

		if (acc.geBuyLimitSlots == null || acc.geBuyLimitSlots.length != 8)
			acc.geBuyLimitSlots = new AccountData.GeBuyLimitSlot[8];

		if (offer == null || offer.getItemId() <= 0 || offer.getState() == GrandExchangeOfferState.EMPTY) {
			// An empty slot is only forgotten while logged in.
			if (client.getGameState() == GameState.LOGGED_IN) acc.geBuyLimitSlots[slot] = null;
			return;
		}

		GrandExchangeOfferState state = offer.getState();
		boolean buy = state == GrandExchangeOfferState.BUYING || state == GrandExchangeOfferState.BOUGHT
				|| state == GrandExchangeOfferState.CANCELLED_BUY;
		if (!buy) { acc.geBuyLimitSlots[slot] = null; return; }

		int canonicalId = itemManager.canonicalize(offer.getItemId());
		AccountData.GeBuyLimitSlot prev = acc.geBuyLimitSlots[slot];
		AccountData.GeBuyLimitSlot current = new AccountData.GeBuyLimitSlot(offer.getItemId(), offer.getPrice(),
				offer.getTotalQuantity(), offer.getQuantitySold(), offer.getSpent());

		// For the same offer only the quantity bought since it was last seen counts.
		boolean sameOffer = current.isSameOffer(prev) && current.quantity >= prev.quantity;
		int quantityDelta = sameOffer ? current.quantity - prev.quantity : current.quantity;
		if (quantityDelta > 0) {
			long now = System.currentTimeMillis();
			acc.recordBuy(canonicalId, quantityDelta, now);
			GeBuyLimit limit = acc.geBuyLimits != null ? acc.geBuyLimits.get(canonicalId) : null;
			// Also stores the limit reset time in the "grandexchange" profile config; failures are ignored.
			if (limit != null && limit.windowStart > 0) {
				try
				{
					configManager.setRSProfileConfiguration("grandexchange", String.valueOf(canonicalId),
							Instant.ofEpochMilli(limit.windowStart + 4 * 3600_000L));
				}
				catch (Exception ignored)
				{
				}
			}
		}
		// The current state is always stored, even with no new quantity, so the next tick compares
		// against it.
		acc.geBuyLimitSlots[slot] = current;
	}

	@Subscribe
	public void onClientTick(ClientTick event) {
		if (playerStatsButton != null) playerStatsButton.update();
		if (bankItemsHidden) {
			if (isBankInterfaceVisible()) {
				if (bankMaskDirty)
				{
					applyBankItemMask();
				}
			}
			else
			{
				// The mask is removed as soon as the bank interface is closed, so hidden items do
				// not stay hidden elsewhere.
				restoreBankItemsNow();
			}
		}
		updateGeBuyLimitWidgets();
	}

	/** Masks the bank items on the client thread while the bank is open. */
	public void hideBankItems()
	{
		clientThread.invokeLater(() -> {
			if (!isBankInterfaceVisible())
			{
				return;
			}
			// The layout cache is cleared so the mask is built from the bank as it is now.
			bankLayoutItemIds = null;
			bankItemsHidden = true;
			applyBankItemMask();
		});
	}

	/** Saved equipment layout names, sorted case-insensitively. */
	public List<String> getSavedEquipmentLayoutNames()
	{
		List<String> names = new ArrayList<>(loadSavedEquipmentLayouts().keySet());
		names.sort(String.CASE_INSENSITIVE_ORDER);
		return names;
	}

	/** Whether a saved equipment layout with this name exists. */
	public boolean hasSavedEquipmentLayout(String name)
	{
		String normalizedName = normalizeEquipmentLayoutName(name);
		// A name that is empty after normalizing never matches a saved layout.
		if (normalizedName.isEmpty())
		{
			return false;
		}
		return findSavedEquipmentLayoutName(loadSavedEquipmentLayouts(), normalizedName) != null;
	}
}
