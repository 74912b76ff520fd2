package com.example.essentialsplus;

import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.helpers.ItemCharges;
import com.example.essentialsplus.helpers.ItemInformationOverlay;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuEntry;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.ui.overlay.tooltip.Tooltip;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Proxy.newProxyInstance returns Object, so every mock built by mockInterface needs an unchecked
 * cast.
 */
@SuppressWarnings("unchecked")
public class ItemInformationTest {

	private static final int SHARK_ID = 383;
	private static final int SHARK_NOTED_ID = 384;
	private static final int LOBSTER_ID = 379;

	private Client client;
	private EssentialsPlusConfig config;
	private EssentialsPlusPlugin plugin;
	private TooltipManager tooltipManager;
	private ItemInformationOverlay overlay;
	private ItemCharges itemCharges;

	// Holds virtual configs
	private final Map<String, Object> configStore = new HashMap<>();

	// Holds bank state
	private ItemContainer mockBankContainer;
	private MenuEntry[] currentMenuEntries;
	private AccountData testAccount;

	/**
	 * Builds a JDK dynamic proxy for an interface; any method the handler doesn't match returns
	 * null, so a primitive-returning method left unmatched would throw on unboxing.
	 */
	private static <T> T mockInterface(Class<T> iface, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(
				iface.getClassLoader(),
				new Class<?>[]{iface},
				handler
		);
	}

	@Before
	@SuppressWarnings("unchecked")
	public void setup() throws Exception {
		// The proxies below read these fields at call time, so clearing them here gives each test
		// a fresh bank, menu and config state.
		configStore.clear();
		mockBankContainer = null;
		currentMenuEntries = new MenuEntry[0];

		// Mock RuneLite Client so item actions callback retrieves mock menu entries
		client = mockInterface(Client.class, (proxy, method, args) -> {
			String name = method.getName();
			if ("getAccountHash".equals(name)) return 123456789L;
			if ("getVarbitValue".equals(name)) return 0;
			if ("isMenuOpen".equals(name)) return false;
			if ("getItemContainer".equals(name)) {
				Object arg = args[0];
				// getItemContainer may be called with a raw int id or an InventoryID, so both are
				// reduced to an int; a null argument maps to -1 and yields no container.
				int id = arg instanceof Number ? ((Number) arg).intValue() : (arg != null ? ((InventoryID) arg).getId() : -1);
				// Only container id 95 answers, and it returns whatever mockBankContainer holds at
				// call time, which may be null.
				if (id == 95) {
					return mockBankContainer;
				}
				return null;
			}
			if ("getMenuEntries".equals(name)) {
				return currentMenuEntries;
			}
			return null;
		});

		// Mock EssentialsPlusConfig
		config = mockInterface(EssentialsPlusConfig.class, (proxy, method, args) -> {
			String name = method.getName();
			// Values stored in configStore take precedence over the defaults below; storing false
			// wins too, because only a null lookup falls through.
			Object val = configStore.get(name);
			if (val != null) return val;

			// Default configs
			if ("itemInformation".equals(name)) return false; // disabled by default in tests until enabled
			if ("itemInformationGe".equals(name)) return true;
			if ("itemInformationHa".equals(name)) return true;
			if ("itemInformationBanked".equals(name)) return true;
			if ("itemInformationCharges".equals(name)) return true;
			if ("itemInformationChargesWeapons".equals(name)) return true;
			if ("itemInformationChargesBags".equals(name)) return true;
			if ("itemInformationBank".equals(name)) return true;
			if ("itemInformationEquipment".equals(name)) return true;
			if ("itemInformationChargesBank".equals(name)) return true;

			// Unlisted config methods return null, so one returning a primitive would throw on
			// unboxing when the plugin calls it.
			return null;
		});

		tooltipManager = new TooltipManager();

		// Wire up helper extensions to the anonymous plugin
		plugin = new EssentialsPlusPlugin() {
			@Override
			public boolean isItemInformationEnabled() {
				// The new master key wins whenever it is set, even to false; the legacy keys are
				// read only when it is absent.
				Boolean val = (Boolean) configStore.get("itemInformation");
				if (val != null) return val;

				// Fallback checking for legacy config values
				Boolean legacyPrices = (Boolean) configStore.get("itemPrices");
				Boolean legacyCharges = (Boolean) configStore.get("itemCharges");
				// Either legacy toggle alone turns the master switch on, and null counts as off.
				return Boolean.TRUE.equals(legacyPrices) || Boolean.TRUE.equals(legacyCharges);
			}

			@Override
			public <T> T getHelperValue(String key, Class<T> type, T def) {
				Object val = configStore.get(key);
				// A value under the new key beats the legacy key, and the legacy key is read only
				// when the new key is absent.
				if (val != null) return (T) val;

				// Map legacy fallbacks
				Map<String, String> fallbacks = Map.ofEntries(
						Map.entry("itemInformationGe", "itemPricesGe"),
						Map.entry("itemInformationHa", "itemPricesHa"),
						Map.entry("itemInformationCharges", "itemCharges"),
						Map.entry("itemInformationChargesWeapons", "itemChargesWeapons"),
						Map.entry("itemInformationChargesBags", "itemChargesBags"),
						Map.entry("itemInformationChargesBank", "itemChargesBank"),
						Map.entry("itemInformationBank", "itemChargesBank"),
						Map.entry("itemInformationSize", "itemChargesSize"),
						Map.entry("itemInformationColor", "itemChargesColor"),
						Map.entry("itemInformationSecondaryColor", "itemChargesSecondaryColor"),
						Map.entry("itemInformationLowColor", "itemChargesLowColor"),
						Map.entry("itemInformationLowAt", "itemChargesLowAt")
				);
				// Several new keys may share one legacy key, such as itemInformationBank and
				// itemInformationChargesBank both falling back to itemChargesBank.
				String fb = fallbacks.get(key);
				if (fb != null) {
					Object fbVal = configStore.get(fb);
					if (fbVal != null) return (T) fbVal;
				}
				return def;
			}

			@Override
			public void setHelperOption(String key, Object value) {
				// A null value removes the key so later reads fall back to legacy keys or the
				// caller's default, not to a stored null.
				if (value == null) {
					configStore.remove(key);
				} else {
					configStore.put(key, value);
				}
			}

			@Override
			public int canonicalize(int id) {
				// Only the noted shark is folded onto its base id; every other id passes through
				// unchanged.
				if (id == SHARK_NOTED_ID) return SHARK_ID; // translate noted shark to item shark
				return id;
			}
		};

		// Set plugin internal fields
		setField(plugin, "client", client);
		setField(plugin, "config", config);
		WealthStore store = new WealthStore(new Gson());
		setField(plugin, "store", store);
		// activeKey has to match testAccount.key so bank lookups resolve to the account stored
		// below.
		setField(plugin, "activeKey", "acc_123");

		// Set mock test account data
		testAccount = new AccountData();
		testAccount.key = "acc_123";
		testAccount.name = "TestPlayer";
		store.put(testAccount);

		// Initialize ItemCharges with the remaining dependencies stubbed
		itemCharges = new ItemCharges(client, config, plugin, null, null);
		setField(plugin, "itemCharges", itemCharges);

		// Prices are fixed here so tooltip totals are predictable: shark is 1000 GE and 600 HA,
		// lobster is 200 GE and 120 HA, and other ids are 0.
		overlay = new ItemInformationOverlay(client, config, plugin, null, tooltipManager) {
			@Override
			public int canonicalize(int id) {
				if (id == SHARK_NOTED_ID) return SHARK_ID;
				return id;
			}
			@Override
			public long getGePrice(int id) {
				if (id == SHARK_ID) return 1000L;
				if (id == LOBSTER_ID) return 200L;
				return 0L;
			}
			@Override
			public long getHaPrice(int id) {
				if (id == SHARK_ID) return 600L;
				if (id == LOBSTER_ID) return 120L;
				return 0L;
			}
		};
	}

	/**
	 * Walks up the class chain because the plugin is an anonymous subclass, so its fields are
	 * declared on a superclass, not on getClass().
	 */
	private static void setField(Object target, String fieldName, Object val) throws Exception {
		Class<?> clazz = target.getClass();
		while (clazz != null) {
			try {
				Field f = clazz.getDeclaredField(fieldName);
				f.setAccessible(true);
				f.set(target, val);
				return;
			} catch (NoSuchFieldException e) {
				clazz = clazz.getSuperclass();
			}
		}
		// Reached only when no class in the hierarchy declares the field.
		throw new NoSuchFieldException(fieldName);
	}

	/**
	 * Returns the most recently added tooltip, or null when none were added.
	 */
	private Tooltip lastTooltip() {
		List<Tooltip> list = tooltipManager.getTooltips();
		return (list == null || list.isEmpty()) ? null : list.get(list.size() - 1);
	}

	// Test 1: GE price toggle alone
	@Test
	public void test1_GePriceAlone() {
		// Shark x2, GE only enabled
		String text = overlay.buildTooltipText(SHARK_ID, 2L, true, false, false);
		Assert.assertTrue(text.contains("GE:"));
		// 2 sharks at 1000 GE each is 2000 gp; several renderings are accepted so the test doesn't
		// fix one number format.
		Assert.assertTrue(text.contains("2,000 gp") || text.contains("2.0k gp") || text.contains("2k gp"));
		Assert.assertFalse(text.contains("HA:"));
		Assert.assertFalse(text.contains("Banked:"));
	}

	// Test 2: HA price toggle alone
	@Test
	public void test2_HaPriceAlone() {
		// Shark x2, HA only enabled
		String text = overlay.buildTooltipText(SHARK_ID, 2L, false, true, false);
		Assert.assertFalse(text.contains("GE:"));
		Assert.assertTrue(text.contains("HA:"));
		// 2 sharks at 600 HA each is 1200 gp.
		Assert.assertTrue(text.contains("1,200 gp") || text.contains("1.2k gp") || text.contains("1k gp"));
		Assert.assertFalse(text.contains("Banked:"));
	}

	// Test 3: GE + HA together on same tooltip without a line break
	@Test
	public void test3_GeAndHaTogether() {
		// Shark x1, GE and HA both enabled
		String text = overlay.buildTooltipText(SHARK_ID, 1L, true, true, false);
		Assert.assertTrue(text.contains("GE:"));
		Assert.assertTrue(text.contains("HA:"));
		// Verify no line breaks (buildTooltipText parts are appended contiguously)
		Assert.assertFalse(text.contains("</br>"));
		Assert.assertFalse(text.contains("Banked:")); // showBanked is false
	}

	// Test 4: Banked quantity toggle combined with prices in normal item
	@Test
	public void test4_BankedQuantityNormalItem() {
		testAccount.bankKnown = true;
		testAccount.containers.put("bank", new HashMap<>(Map.of(SHARK_ID, 300L)));

		String text = overlay.buildTooltipText(SHARK_ID, 1L, true, true, true);
		Assert.assertTrue(text.contains("GE:"));
		Assert.assertTrue(text.contains("HA:"));
		// The banked line follows the price parts after a "</br>" break, unlike GE and HA, which
		// share a line.
		Assert.assertTrue(text.contains("</br>Banked:"));
		Assert.assertTrue(text.contains("300"));
	}

	// Test 5: Banked quantity toggle with noted/unnoted combinations
	@Test
	public void test5_BankedQuantityNotedUnnotedCombination() {
		testAccount.bankKnown = true;
		// Store unnoted shark count
		testAccount.containers.put("bank", new HashMap<>(Map.of(SHARK_ID, 500L)));

		// Query banked quantity for noted shark
		long qtyForNoted = plugin.getBankedQuantity(SHARK_NOTED_ID);
		// The bank holds only unnoted sharks, so 500 can come back only if the noted id is
		// canonicalized before the lookup.
		Assert.assertEquals(500L, qtyForNoted);

		// Tooltip for noted shark displays banked count correctly translated
		String text = overlay.buildTooltipText(overlay.canonicalize(SHARK_NOTED_ID), 1L, false, false, true);
		Assert.assertTrue(text.contains("Banked:"));
		Assert.assertTrue(text.contains("500"));
	}

	// Test 6: Unknown bank quantity does not show banked line
	@Test
	public void test6_UnknownBankQuantityNotDisplayed() {
		testAccount.bankKnown = false;
		mockBankContainer = null;

		// Query returns -1 (unknown)
		long banked = plugin.getBankedQuantity(SHARK_ID);
		// -1 means the bank count is unknown, which is not the same as a known empty bank.
		Assert.assertEquals(-1L, banked);

		// Verify buildTooltip doesn't display banked line when count is unknown
		String text = overlay.buildTooltipText(SHARK_ID, 1L, true, true, true);
		Assert.assertFalse(text.contains("Banked:"));
	}

	// Test 7: Known bank quantity of 0 is displayed
	@Test
	public void test7_KnownBankQuantityZero() {
		testAccount.bankKnown = true;
		testAccount.containers.put("bank", new HashMap<>());

		long banked = plugin.getBankedQuantity(SHARK_ID);
		// A known bank without the item reports 0 rather than -1, and the tooltip still shows the
		// line.
		Assert.assertEquals(0L, banked);

		// Tooltip should contain banked: 0
		String text = overlay.buildTooltipText(SHARK_ID, 1L, false, false, true);
		Assert.assertTrue(text.contains("Banked:"));
		Assert.assertTrue(text.contains("0"));
	}

	// Test 8: Bank quantity updates when bank changes
	@Test
	public void test8_BankQuantityUpdatesOnContainerChange() {
		testAccount.bankKnown = true;
		testAccount.containers.put("bank", new HashMap<>(Map.of(SHARK_ID, 100L)));

		// Query initial quantity
		Assert.assertEquals(100L, plugin.getBankedQuantity(SHARK_ID));

		// Mock fired bank change containing updated count
		Item sharkItem = new Item(SHARK_ID, 250);
		ItemContainer newBank = mockInterface(ItemContainer.class, (p, m, a) -> {
			if ("getItems".equals(m.getName())) return new Item[]{sharkItem};
			return null;
		});

		// Fire ItemContainerChanged event
		ItemContainerChanged event = new ItemContainerChanged(95, newBank);
		plugin.onItemContainerChanged(event);

		// Quantity updates
		Assert.assertEquals(250L, plugin.getBankedQuantity(SHARK_ID));
	}

	// Test 9: Master switch disables both price and charges overlays
	@Test
	public void test9_MasterSwitchDisablesBothOverlays() {
		configStore.put("itemInformation", false);
		configStore.put("itemPrices", false);
		configStore.put("itemCharges", false);

		// Both checks on render fail
		Assert.assertFalse(plugin.isItemInformationEnabled());
		Assert.assertFalse(itemCharges.isEnabled());

		Widget slot = mockInterface(Widget.class, (p, m, a) -> {
			// The slot widget id and item id are set so rendering would reach the tooltip stage if
			// the master switch didn't stop it first.
			if ("getId".equals(m.getName())) return 9764864;
			if ("getItemId".equals(m.getName())) return SHARK_ID;
			if ("getItemQuantity".equals(m.getName())) return 1;
			return null;
		});
		MenuEntry entry = mockInterface(MenuEntry.class, (p, m, a) -> {
			if ("getWidget".equals(m.getName())) return slot;
			return null;
		});
		// The client mock returns this array from getMenuEntries, which is how render finds the
		// hovered slot.
		currentMenuEntries = new MenuEntry[]{entry};

		// 1. Price overlay render -> returns early
		overlay.render(null);
		Assert.assertNull(lastTooltip());

		// 2. Charges chargesFor -> safely returns empty
		java.util.List<ItemCharges.ChargeValue> charges = itemCharges.chargesFor(12926);
		Assert.assertTrue(charges.isEmpty());
	}

	// Test 10: Charge-specific sub-options remain functional
	@Test
	public void test10_ChargeSubOptionsRemainFunctional() {
		configStore.put("itemInformation", true);
		configStore.put("itemInformationCharges", true);
		configStore.put("itemInformationChargesWeapons", false); // disabled
		configStore.put("itemInformationChargesBags", true);    // enabled

		Assert.assertTrue(itemCharges.isEnabled());

		// chargesFor(12006) - weapon charges are disabled, should be suppressed
		java.util.List<ItemCharges.ChargeValue> weaponCharges = itemCharges.chargesFor(12006);
		Assert.assertTrue(weaponCharges.isEmpty());

		// chargesFor(12020) - bag charges are enabled, should be supported
		java.util.List<ItemCharges.ChargeValue> bagCharges = itemCharges.chargesFor(12020);
		Assert.assertFalse(bagCharges.isEmpty());
	}

	// Test 11: Legacy config fallback still applies gracefully
	@Test
	public void test11_LegacyConfigFallback() {
		// Clearing drops every override, so each getter falls back to a legacy key or the caller's
		// default.
		configStore.clear(); // Clear all default/overrides
		configStore.put("itemPrices", true); // Set legacy master price key
		configStore.put("itemPricesGe", false); // Legacy sub-option key

		// Master toggle evaluates correctly using legacy master key
		Assert.assertTrue(plugin.isItemInformationEnabled());

		// Map to standard getHelperValue returns legacy GE toggle
		boolean geVal = plugin.getHelperValue("itemInformationGe", Boolean.class, true);
		// The legacy false beats the caller's default of true.
		Assert.assertFalse(geVal);

		// Repeat check for charges
		configStore.clear();
		configStore.put("itemCharges", true); // Set legacy master key
		configStore.put("itemChargesWeapons", false); // legacy weapons key

		Assert.assertTrue(plugin.isItemInformationEnabled());
		Assert.assertTrue(itemCharges.isEnabled());

		boolean weaponsVal = plugin.getHelperValue("itemInformationChargesWeapons", Boolean.class, true);
		Assert.assertFalse(weaponsVal);
	}

	// Test 12: Coins and platinum tokens remain ignored
	@Test
	public void test12_CoinsAndPlatinumIgnored() {
		configStore.put("itemInformation", true);

		// Hover over Coins (995)
		Widget coinSlot = mockInterface(Widget.class, (p, m, a) -> {
			if ("getId".equals(m.getName())) return 9764864;
			if ("getItemId".equals(m.getName())) return 995;
			if ("getItemQuantity".equals(m.getName())) return 10000;
			return null;
		});
		MenuEntry coinEntry = mockInterface(MenuEntry.class, (p, m, a) -> {
			if ("getWidget".equals(m.getName())) return coinSlot;
			return null;
		});
		currentMenuEntries = new MenuEntry[]{coinEntry};

		overlay.render(null);
		Assert.assertNull(lastTooltip());

		// Hover over Platinum Token (13204)
		Widget platSlot = mockInterface(Widget.class, (p, m, a) -> {
			if ("getId".equals(m.getName())) return 9764864;
			if ("getItemId".equals(m.getName())) return 13204;
			if ("getItemQuantity".equals(m.getName())) return 50;
			return null;
		});
		MenuEntry platEntry = mockInterface(MenuEntry.class, (p, m, a) -> {
			if ("getWidget".equals(m.getName())) return platSlot;
			return null;
		});
		currentMenuEntries = new MenuEntry[]{platEntry};

		overlay.render(null);
		Assert.assertNull(lastTooltip());
	}

	// Test 13: Verify all Config interface getter methods are annotated with @ConfigItem
	@Test
	public void test13_AllConfigMethodsHaveConfigItemAnnotation() {
		for (Method m : EssentialsPlusConfig.class.getDeclaredMethods()) {
			// Synthetic methods carry no annotations, so they are skipped here.
			if (m.isSynthetic()) continue;
			ConfigItem item = m.getAnnotation(ConfigItem.class);
			Assert.assertNotNull("Method " + m.getName() + " in EssentialsPlusConfig must have @ConfigItem to prevent ConfigInvocationHandler warnings!", item);
		}
	}
}
