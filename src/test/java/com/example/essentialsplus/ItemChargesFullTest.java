/*
 * Drives ItemCharges end to end by feeding it game chat lines, menu clicks, animation events and
 * direct decrementCount calls, then asserting the text (and, for potions, the colour) that
 * chargesFor returns for item ids. Before each test, setup builds hand-rolled
 * java.lang.reflect.Proxy mocks of Client, Player, ItemContainer, ItemComposition and the config,
 * plus a plugin subclass. The equipped map and the playerAnim field are state that those mocks
 * read at call time, so tests can change them after setup. Most tests run in the same order:
 * assert the default text, send an input, then assert the new text or the raw tracked count.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.helpers.ItemCharges;

import java.awt.Color;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.api.Player;
import net.runelite.api.events.ChatMessage;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * The unchecked warning comes from casting the untyped Proxy result to T inside mockInterface.
 */
@SuppressWarnings("unchecked")
public class ItemChargesFullTest
{
	private Client client;
	private EssentialsPlusConfig config;
	private EssentialsPlusPlugin plugin;
	private ItemCharges itemCharges;

	/**
	 * Builds a dynamic proxy that implements one interface and routes every call to handler. If a
	 * handler returns null for a method whose return type is primitive, the proxy throws
	 * NullPointerException on unboxing. So every int, long or boolean method that the code under
	 * test calls on a mock must be answered explicitly.
	 */
	private static <T> T mockInterface(Class<T> iface, InvocationHandler handler)
	{
		return (T) Proxy.newProxyInstance(
			iface.getClassLoader(),
			new Class[]{iface},
			handler
		);
	}

	/**
	 * Maps a slot index to an item id for the mocked container. The getItem handler reads it
	 * lazily, so puts made inside a test take effect on the next lookup.
	 */
	private final Map<Integer, Integer> equipped = new HashMap<>();
	/**
	 * Animation id that the mock player reports; it stays -1 until triggerAnimation sets it.
	 */
	private int playerAnim = -1;

	@Before
	public void setup()
	{
		// Resets the shared mock state, so the defaults each test asserts first start from an
		// empty equipment map and no animation.
		equipped.clear();
		playerAnim = -1;
		// Only getAnimation is answered. Any other Player call yields null, or throws if its
		// return type is primitive.
		Player mockPlayer = mockInterface(Player.class, (proxy, method, args) -> {
			if ("getAnimation".equals(method.getName())) return playerAnim;
			return null;
		});

		// Set up the Client Mock from scratch
		client = mockInterface(Client.class, (proxy, method, args) -> {
			// Must stay a long literal: a boxed Integer here would fail the cast to the long
			// return type and throw ClassCastException.
			if ("getAccountHash".equals(method.getName())) return 123456789L;
			// A fixed tick count and a zero varbit keep any logic that reads them deterministic
			// across tests.
			if ("getTickCount".equals(method.getName())) return 100;
			if ("getVarbitValue".equals(method.getName())) return 0;
			if ("getLocalPlayer".equals(method.getName())) return mockPlayer;
			if ("getItemContainer".equals(method.getName()))
			{
				Object inventory = args[0];
				// Accepts either a raw int or an InventoryID argument; any other argument maps to
				// -1 and gets no container.
				int id = (inventory instanceof Integer) ? (Integer) inventory : (inventory instanceof net.runelite.api.InventoryID) ? ((net.runelite.api.InventoryID) inventory).getId() : -1;
				// Only this one container id is backed by the equipped map. Every other id returns
				// null, so ItemCharges sees no container for it.
				if (id == 94)
				{
					return mockInterface(net.runelite.api.ItemContainer.class, (itemProxy, itemMethod, itemArgs) -> {
						if ("getItem".equals(itemMethod.getName()))
						{
							// The slot index arrives boxed; a slot with no entry falls through to
							// null, which reads as an empty slot.
							int slotIdx = (Integer) itemArgs[0];
							Integer itemId = equipped.get(slotIdx);
							// Quantity is always 1, whatever item is placed in the slot.
							if (itemId != null) return new net.runelite.api.Item(itemId, 1);
						}
						return null;
					});
				}
				return null;
			}
			if ("getItemDefinition".equals(method.getName()))
			{
				// Names exist only for the ids the dose test uses. Any other id gets a generic
				// "Item <id>" name, and every other ItemComposition method returns null.
				int id = (Integer) args[0];
				return mockInterface(ItemComposition.class, (compProxy, compMethod, compArgs) -> {
					if ("getName".equals(compMethod.getName()))
					{
						// The trailing (n) in these names is what testPotionsAndJewelryDoses
						// expects to become the dose text: "Prayer potion(3)" must give "3".
						if (id == 2434) return "Prayer potion(4)";
						if (id == 139) return "Prayer potion(3)";
						if (id == 141) return "Prayer potion(2)";
						if (id == 143) return "Prayer potion(1)";
						if (id == 2552) return "Ring of dueling(8)";
						if (id == 3853) return "Games necklace(8)";
						return "Item " + id;
					}
					return null;
				});
			}
			// Every Client method not matched above returns null.
			return null;
		});


		// Only the two item-information toggles are answered, and both return true. Reading any
		// other boolean config item would throw through the null return.
		config = mockInterface(EssentialsPlusConfig.class, (proxy, method, args) -> {
			if ("itemInformation".equals(method.getName())) return true;
			if ("itemInformationCharges".equals(method.getName())) return true;
			return null;
		});

		// The anonymous subclass forces the feature on and makes getHelperValue return the
		// supplied default. As a result, no stored value seeds ItemCharges, and each test starts
		// from the built-in defaults.
		plugin = new EssentialsPlusPlugin()
		{
			@Override
			public boolean isItemInformationEnabled()
			{
				return true;
			}

			@Override
			public <T> T getHelperValue(String key, Class<T> type, T def)
			{
				return def;
			}
		};

		// Constructed last so that it receives the fully built mocks; the two trailing arguments
		// are passed as null.
		itemCharges = new ItemCharges(client, config, plugin, null, null);
	}

	/**
	 * Sends one line to onChatMessage as a GAMEMESSAGE with a blank name and sender, no message
	 * node and timestamp 0; only the text varies between calls.
	 */
	private void sendChat(String text)
	{
		ChatMessage event = new ChatMessage(
			null,
			ChatMessageType.GAMEMESSAGE,
			"",
			text,
			"",
			0
		);
		itemCharges.onChatMessage(event);
	}

	@Test
	public void testBlowpipeFlow()
	{
		// 1. Blank state on equip/login (Index 0 is Darts, Index 1 is Scales)
		List<ItemCharges.ChargeValue> initial = itemCharges.chargesFor(12926);
		// This id yields two values, and both start unknown.
		Assert.assertEquals(2, initial.size());
		Assert.assertEquals("?", initial.get(0).getText()); // Darts
		Assert.assertEquals("?", initial.get(1).getText()); // Scales

		// 2. Check output message
		sendChat("Darts: Dragon dart x 1,500. Scales: 3,200 (19.5%).");
		List<ItemCharges.ChargeValue> afterCheck = itemCharges.chargesFor(12926);
		Assert.assertEquals(2, afterCheck.size()); // Index 0 = Darts, Index 1 = Scales
		// 1,500 shortens to 1.5K and 3,200 to 3.2K.
		Assert.assertEquals("1.5K", afterCheck.get(0).getText());
		Assert.assertEquals("3.2K", afterCheck.get(1).getText());

		// 3. Load Darts
		sendChat("You load the blowpipe with 500 Dragon darts.");
		List<ItemCharges.ChargeValue> afterLoadDarts = itemCharges.chargesFor(12926);
		// The load message adds rather than sets: 1,500 + 500 = 2,000. It shows as 2K with no
		// decimal because it is an exact thousand.
		Assert.assertEquals("2K", afterLoadDarts.get(0).getText());

		// 4. Add Zulrah Scales
		sendChat("You add 1,000 Zulrah's scales to the blowpipe.");
		List<ItemCharges.ChargeValue> afterAddScales = itemCharges.chargesFor(12926);
		// Scales are added too: 3,200 + 1,000 = 4,200, which gives 4.2K.
		Assert.assertEquals("4.2K", afterAddScales.get(1).getText());

		// 5. Uncharge pipe
		sendChat("You uncharge the blowpipe.");
		List<ItemCharges.ChargeValue> afterUncharge = itemCharges.chargesFor(12926);
		// Uncharging zeroes both values, and a known zero renders as 0 rather than ?.
		Assert.assertEquals("0", afterUncharge.get(0).getText());
		Assert.assertEquals("0", afterUncharge.get(1).getText());
	}

	@Test
	public void testBarrowsFlow()
	{
		// 1. Default state on equip/login is "?"
		List<ItemCharges.ChargeValue> dharok100 = itemCharges.chargesFor(4880); // Head
		// Barrows pieces yield a single percentage value.
		Assert.assertEquals(1, dharok100.size());
		Assert.assertEquals("?", dharok100.get(0).getText());

		List<ItemCharges.ChargeValue> dharok75 = itemCharges.chargesFor(4881);
		Assert.assertEquals("?", dharok75.get(0).getText());

		List<ItemCharges.ChargeValue> dharok0 = itemCharges.chargesFor(4884);
		// This id starts at 0% without any message, unlike the ? shown for the other two.
		Assert.assertEquals("0%", dharok0.get(0).getText());

		// 2. Simulate inspecting items to set degradation states
		sendChat("Dharok\u2019s helmet: 72% remaining until degradation."); // uses \u2019
		// These lines use the curly apostrophe, while the Karil and degrade lines use a straight
		// one; both forms must parse.
		sendChat("Dharok\u2019s body: 72% remaining until degradation.");
		sendChat("Dharok\u2019s legs: 72% remaining until degradation.");
		sendChat("Dharok\u2019s weapon: 74% remaining until degradation.");

		// Each degraded piece now shows its inspected percentage
		Assert.assertEquals("72%", itemCharges.chargesFor(4881).get(0).getText()); // Helm
		// Each message names one piece, and each asserted id shows only its own piece's figure, so
		// the weapon's 74% does not spill onto the armour.
		Assert.assertEquals("72%", itemCharges.chargesFor(4893).get(0).getText()); // Body
		Assert.assertEquals("72%", itemCharges.chargesFor(4899).get(0).getText()); // Legs
		Assert.assertEquals("74%", itemCharges.chargesFor(4887).get(0).getText()); // Weapon

		// 3. Karil's Top partial charge degradation
		sendChat("Your Karil's leathertop 75 has 65% of its charges left.");
		// Karil's top takes its figure from the "of its charges left" wording rather than the
		// "remaining until degradation" form.
		List<ItemCharges.ChargeValue> karil = itemCharges.chargesFor(4941);
		Assert.assertEquals("65%", karil.get(0).getText());
		// The skirt's name holds "leather" too; it updates the legs and leaves the top alone.
		sendChat("Your Karil's leatherskirt 75 has 40% of its charges left.");
		Assert.assertEquals("40%", itemCharges.chargesFor(4947).get(0).getText());
		Assert.assertEquals("65%", itemCharges.chargesFor(4941).get(0).getText());

		// 4. Degrade completely
		sendChat("Your Dharok's helm has fully degraded.");
		List<ItemCharges.ChargeValue> afterDegrade = itemCharges.chargesFor(4880);
		// A fully degraded message sets the head id back to 0%.
		Assert.assertEquals("0%", afterDegrade.get(0).getText());

		// 5. Repair all
		sendChat("You repair all your degraded equipment.");
		List<ItemCharges.ChargeValue> afterRepair = itemCharges.chargesFor(4880);
		// The repair message sets 100% on a piece whose last state was 0%.
		Assert.assertEquals("100%", afterRepair.get(0).getText());
	}

	@Test
	public void testOtherItemsFlow()
	{
		// Abyssal tentacle specific string
		Assert.assertEquals("?", itemCharges.chargesFor(12006).get(0).getText());
		sendChat("Your abyssal tentacle has 8,400 charges remaining.");
		// 8,400 renders as 8.4K.
		Assert.assertEquals("8.4K", itemCharges.chargesFor(12006).get(0).getText());

		// Scythe of Vitur specific string
		Assert.assertEquals("?", itemCharges.chargesFor(22325).get(0).getText());
		sendChat("Your Scythe of Vitur only has 1,200 charges left.");
		// The "only has ... charges left" wording parses as well.
		Assert.assertEquals("1.2K", itemCharges.chargesFor(22325).get(0).getText());

		// Uncharged variant shows zero
		Assert.assertEquals("0", itemCharges.chargesFor(22486).get(0).getText());

		// Dodgy necklace specific string
		sendChat("Your dodgy necklace protects you...It has 7 charges left.");
		// The count is taken from the trailing "has 7 charges left", even with the protection text
		// in front of it.
		Assert.assertEquals("7", itemCharges.chargesFor(21143).get(0).getText());

		// Gem bag summation
		sendChat("The gem bag contains 10 sapphires, 8 emeralds, 6 rubies, 4 diamonds, 2 dragonstones.");
		// The five gem counts are summed: 10 + 8 + 6 + 4 + 2 = 30.
		Assert.assertEquals("30", itemCharges.chargesFor(12020).get(0).getText());

		// Herb sack
		sendChat("The herb sack contains 45 grimy herbs.");
		// Counts below 1,000 print as plain numbers.
		Assert.assertEquals("45", itemCharges.chargesFor(13226).get(0).getText());

		// Coal bag
		sendChat("The coal bag contains 27 pieces of coal.");
		Assert.assertEquals("27", itemCharges.chargesFor(12019).get(0).getText());

		// Decrement count simulation
		itemCharges.decrementCount("abyssal_tentacle", 100);
		// decrementCount works on the tracked key, not the item id: 8,400 - 100 = 8,300, shown as
		// 8.3K.
		Assert.assertEquals("8.3K", itemCharges.chargesFor(12006).get(0).getText());

		itemCharges.decrementCount("dodgy_necklace", 1);
		// 7 - 1 = 6.
		Assert.assertEquals("6", itemCharges.chargesFor(21143).get(0).getText());
	}

	@Test
	public void testMoonsOfPerilFlow()
	{
		// 1. Initial state on equip/login is 100%
		Assert.assertEquals("100%", itemCharges.chargesFor(29022).get(0).getText());
		// These ids default to 100% before any message, unlike the ? default of other charged
		// items.
		Assert.assertEquals("100%", itemCharges.chargesFor(29013).get(0).getText());
		Assert.assertEquals("100%", itemCharges.chargesFor(29004).get(0).getText());

		// These ids start at 0%.
		Assert.assertEquals("0%", itemCharges.chargesFor(29067).get(0).getText());
		Assert.assertEquals("0%", itemCharges.chargesFor(29058).get(0).getText());

		// 2. Simulate inspecting charges
		sendChat("Your Blood moon chestplate has 1,500 charges remaining.");
		// Percentages are derived from raw charges: 1,500 gives 50% here and 2,250 gives 75%
		// below, both as a share of 3,000.
		Assert.assertEquals("50%", itemCharges.chargesFor(29043).get(0).getText());

		sendChat("Your Blue moon tassets have 2,250 charges remaining.");
		Assert.assertEquals("75%", itemCharges.chargesFor(29039).get(0).getText());

		// 3. Simulate fully degraded
		sendChat("Your Eclipse moon helm has fully degraded.");
		// A fully degraded message sets 0%.
		Assert.assertEquals("0%", itemCharges.chargesFor(29010).get(0).getText());
	}

	@Test
	public void testShieldsAndBucketsAndPouches()
	{
		// Shields
		sendChat("Your Dragonfire shield has 45 charges remaining.");
		// 45 stays literal, and the other shield id shows 0 with no message at all.
		Assert.assertEquals("45", itemCharges.chargesFor(11283).get(0).getText());
		Assert.assertEquals("0", itemCharges.chargesFor(11284).get(0).getText());

		// Compost Bucket
		sendChat("Your bottomless compost bucket has 4,500 uses remaining.");
		// 4,500 uses gives 4.5K, and the other bucket id stays at 0.
		Assert.assertEquals("4.5K", itemCharges.chargesFor(22997).get(0).getText());
		Assert.assertEquals("0", itemCharges.chargesFor(22994).get(0).getText());

		// Gricoller's can
		sendChat("Your Gricoller's can contains 850 charges.");
		// The "contains N charges" wording is parsed, and 850 stays unabbreviated.
		Assert.assertEquals("850", itemCharges.chargesFor(13353).get(0).getText());

		// Pouches
		sendChat("There are 35 pure essences in your colossal pouch.");
		// The pouch count is read from "There are 35 ... in your colossal pouch".
		Assert.assertEquals("35", itemCharges.chargesFor(26784).get(0).getText());
	}

	@Test
	public void testPotionsAndJewelryDoses()
	{
		// Potions mapped by names (e.g. "Prayer potion(4)")
		List<ItemCharges.ChargeValue> p4 = itemCharges.chargesFor(2434);
		// No chat is needed here: doses come from the item name that the getItemDefinition mock
		// returns.
		Assert.assertEquals(1, p4.size());
		Assert.assertEquals("4", p4.get(0).getText());
		// A full four-dose potion is white; lower doses use the colours asserted below.
		Assert.assertEquals(Color.WHITE, p4.get(0).getColor());

		List<ItemCharges.ChargeValue> p3 = itemCharges.chargesFor(139);
		Assert.assertEquals("3", p3.get(0).getText());
		Assert.assertEquals(new Color(0x4DD0E1), p3.get(0).getColor()); // 4=WHITE, 3=4dd0e1, 2=ffb74d, 1=ff3333

		List<ItemCharges.ChargeValue> p2 = itemCharges.chargesFor(141);
		Assert.assertEquals("2", p2.get(0).getText());
		Assert.assertEquals(new Color(0xffb74d), p2.get(0).getColor());

		List<ItemCharges.ChargeValue> p1 = itemCharges.chargesFor(143);
		Assert.assertEquals("1", p1.get(0).getText());
		Assert.assertEquals(new Color(0xff3333), p1.get(0).getColor());

		// Jewelry doses taken from the item name
		List<ItemCharges.ChargeValue> rod = itemCharges.chargesFor(2552); // Ring of dueling(8)
		// Jewellery charges likewise come from the "(8)" suffix of the mocked name.
		Assert.assertEquals("8", rod.get(0).getText());
	}

	/**
	 * Builds a proxied MenuEntry that answers only item id, option, target and param1, then passes
	 * it to onMenuOptionClicked. Any other int-returning call on the entry would throw.
	 */
	private void clickMenu(int itemId, String option, String target, int widgetId)
	{
		net.runelite.api.MenuEntry entry = mockInterface(net.runelite.api.MenuEntry.class, (proxy, method, args) -> {
			if ("getItemId".equals(method.getName())) return itemId;
			if ("getOption".equals(method.getName())) return option;
			if ("getTarget".equals(method.getName())) return target;
			if ("getParam1".equals(method.getName())) return widgetId;
			return null;
		});

		itemCharges.onMenuOptionClicked(new net.runelite.api.events.MenuOptionClicked(entry));
	}

	@Test
	public void testPendantOfAtesFlow()
	{
		// 1. Default state for empty Pendant of Ates (ID 29892) is "0"
		List<ItemCharges.ChargeValue> empty = itemCharges.chargesFor(29892);
		Assert.assertEquals(1, empty.size());
		// The empty pendant id defaults to 0, while the charged id below defaults to ?.
		Assert.assertEquals("0", empty.get(0).getText());

		// 2. Default state for charged Pendant of Ates (ID 29893) is "?"
		List<ItemCharges.ChargeValue> initial = itemCharges.chargesFor(29893);
		Assert.assertEquals(1, initial.size());
		Assert.assertEquals("?", initial.get(0).getText());

		// 3. Receive check message
		sendChat("The pendant has 450 charges.");
		List<ItemCharges.ChargeValue> afterCheck = itemCharges.chargesFor(29893);
		Assert.assertEquals("450", afterCheck.get(0).getText());

		// 4. Receive add tears message
		sendChat("Your add 50 frozen tears to your pendant. It now has 500 charges.");
		List<ItemCharges.ChargeValue> afterAdd = itemCharges.chargesFor(29893);
		// After the add message, the count reads 500, the total that the message states.
		Assert.assertEquals("500", afterAdd.get(0).getText());

		// 5. Perform teleport via the item's "The Darkfrost" option
		clickMenu(29893, "The Darkfrost", "<col=ff9040>Pendant of Ates</col>", 0);
		List<ItemCharges.ChargeValue> afterTele = itemCharges.chargesFor(29893);
		// A teleport option clicked on the item costs one charge: 500 - 1 = 499.
		Assert.assertEquals("499", afterTele.get(0).getText());

		// 6. Perform teleport via interface "Twilight Temple" without an item id
		clickMenu(-1, "Twilight Temple", "", 57606145);
		List<ItemCharges.ChargeValue> afterInterfaceTele = itemCharges.chargesFor(29893);
		// With item id -1, the click can only be recognised by its option name and widget param1;
		// one more charge goes: 499 - 1 = 498.
		Assert.assertEquals("498", afterInterfaceTele.get(0).getText());

		// 7. Message indicating the teleport was aborted restores the charge
		sendChat("The pendant doesn't respond as you appear to already be at that location.");
		List<ItemCharges.ChargeValue> afterAlreadyThere = itemCharges.chargesFor(29893);
		// The already-at-location message gives the charge back: 498 + 1 = 499.
		Assert.assertEquals("499", afterAlreadyThere.get(0).getText());

		// 8. Receive fully charged message prints out "1K"
		sendChat("The pendant is already fully charged.");
		List<ItemCharges.ChargeValue> afterFull = itemCharges.chargesFor(29893);
		// Fully charged sets 1,000, printed as 1K.
		Assert.assertEquals("1K", afterFull.get(0).getText());

		// 9. Receive uncharge message prints out "0"
		sendChat("You uncharge your pendant by removing 1,000 frozen tears from it.");
		List<ItemCharges.ChargeValue> afterUncharge = itemCharges.chargesFor(29893);
		// Uncharging sets 0, whatever amount is removed.
		Assert.assertEquals("0", afterUncharge.get(0).getText());
	}

	@Test
	public void testTridentFlow()
	{
		// 1. Initial state on equip/login is "?"
		Assert.assertEquals("?", itemCharges.chargesFor(12899).get(0).getText()); // base Trident of the swamp
		// The second id of each pair shows 0 by default, while the first shows ?.
		Assert.assertEquals("0", itemCharges.chargesFor(12900).get(0).getText());

		Assert.assertEquals("?", itemCharges.chargesFor(11907).get(0).getText()); // base Trident of the seas
		Assert.assertEquals("0", itemCharges.chargesFor(11908).get(0).getText());

		// 2. Simulate inspecting charges and formatting with K multiplier
		sendChat("Your Trident of the swamp has 2,450 charges.");
		// 2,450 rounds half up to 2.5K.
		Assert.assertEquals("2.5K", itemCharges.chargesFor(12899).get(0).getText());

		sendChat("Your Trident of the swamp (e) has 8,500 charges.");
		// The (e) variant is tracked apart from the base trident.
		Assert.assertEquals("8.5K", itemCharges.chargesFor(22292).get(0).getText());

		sendChat("Your Trident of the seas has 1,500 charges.");
		Assert.assertEquals("1.5K", itemCharges.chargesFor(11907).get(0).getText());

		sendChat("Your Trident of the seas (e) has 6,000 charges.");
		// The exact thousand 6,000 prints as 6K without a decimal.
		Assert.assertEquals("6K", itemCharges.chargesFor(22288).get(0).getText());

		// 3. Simulate tracking/decrementing
		itemCharges.decrementCount("trident_of_the_swamp", 50);
		// 2,450 - 50 = 2,400, so the display drops to 2.4K.
		Assert.assertEquals("2.4K", itemCharges.chargesFor(12899).get(0).getText());

		// 4. Simulate 100 charges left warning
		sendChat("Your trident only has 100 charges left!");
		// The lowercase "trident" warning sets the swamp trident to 100.
		Assert.assertEquals("100", itemCharges.chargesFor(12899).get(0).getText());

		// 5. Clicking "Uncharge" empties the trident
		clickMenu(12899, "Uncharge", "<col=ff9040>Trident of the swamp</col>", 0);
		// The Uncharge menu option on the item id empties it.
		Assert.assertEquals("0", itemCharges.chargesFor(12899).get(0).getText());

		// 6. Message "has one charge" sets count = 1
		sendChat("Your Trident of the swamp has one charge.");
		// The spelled-out "one" maps to 1.
		Assert.assertEquals("1", itemCharges.chargesFor(12899).get(0).getText());

		// 7. Message "has no charges" sets count = 0
		sendChat("Your Trident of the swamp has no charges.");
		Assert.assertEquals("0", itemCharges.chargesFor(12899).get(0).getText());

		// 8. Double check run out of charges message resets to 0
		sendChat("Your trident has run out of charges.");
		Assert.assertEquals("0", itemCharges.chargesFor(12899).get(0).getText());
	}

	@Test
	public void testSanguinestiAndTumekensAndWarped()
	{
		// Sanguinesti Staff
		Assert.assertEquals("?", itemCharges.chargesFor(22323).get(0).getText()); // base
		// The second staff id shows 0 without any message.
		Assert.assertEquals("0", itemCharges.chargesFor(22481).get(0).getText());

		// Regular charge check
		sendChat("Your Sanguinesti staff has 1,500 charges remaining.");
		Assert.assertEquals("1.5K", itemCharges.chargesFor(22323).get(0).getText());

		// Partial top-up with blood runes
		sendChat("You apply an additional 500 charges to your Sanguinesti staff. It now has 2,000 charges in total.");
		// The figure after "It now has" is used: 2,000 gives 2K.
		Assert.assertEquals("2K", itemCharges.chargesFor(22323).get(0).getText());

		// Fully charged check
		sendChat("Your Sanguinesti staff is already fully charged.");
		// An already-fully-charged message sets 20,000, printed as 20K.
		Assert.assertEquals("20K", itemCharges.chargesFor(22323).get(0).getText());

		// Out of charges message
		sendChat("Your Sanguinesti staff has run out of charges.");
		Assert.assertEquals("0", itemCharges.chargesFor(22323).get(0).getText());

		// Tumeken's Shadow
		Assert.assertEquals("?", itemCharges.chargesFor(27275).get(0).getText());
		Assert.assertEquals("0", itemCharges.chargesFor(27277).get(0).getText());

		sendChat("Tumeken's shadow has 450 charges remaining.");
		Assert.assertEquals("450", itemCharges.chargesFor(27275).get(0).getText());

		sendChat("You apply an additional 150 charges to your Tumeken's shadow. It now has 600 charges in total.");
		// 600 is the stated total.
		Assert.assertEquals("600", itemCharges.chargesFor(27275).get(0).getText());

		sendChat("Tumeken's shadow has run out of charges.");
		// The run-out line parses even without a leading "Your".
		Assert.assertEquals("0", itemCharges.chargesFor(27275).get(0).getText());

		// Warped Sceptre
		Assert.assertEquals("?", itemCharges.chargesFor(28585).get(0).getText());
		Assert.assertEquals("0", itemCharges.chargesFor(28583).get(0).getText());

		sendChat("Your warped sceptre has 5,000 charges remaining.");
		// 5,000 prints as 5K.
		Assert.assertEquals("5K", itemCharges.chargesFor(28585).get(0).getText());

		sendChat("Your warped sceptre has run out of charges!");
		// A trailing "!" does not stop the run-out match.
		Assert.assertEquals("0", itemCharges.chargesFor(28585).get(0).getText());
	}

	@Test
	public void testSerpentineAndTomesAndBloodFury()
	{
		// Serpentine & Tanzanite Helm (single tracked count)
		Assert.assertEquals("?", itemCharges.chargesFor(12931).get(0).getText());
		// The second helm id defaults to 0.
		Assert.assertEquals("0", itemCharges.chargesFor(12929).get(0).getText());

		// Scales update
		sendChat("Scales: 11,000 (100.0%)");
		// A scales line with no darts part updates the helm: 11,000 gives 11K.
		Assert.assertEquals("11K", itemCharges.chargesFor(12931).get(0).getText());

		// Out of Zulrah's scales chat check
		sendChat("Your serpentine helm has run out of Zulrah's scales.");
		// The out-of-scales message sets the helm to 0.
		Assert.assertEquals("0", itemCharges.chargesFor(12931).get(0).getText());

		// Tome of Fire
		Assert.assertEquals("?", itemCharges.chargesFor(20714).get(0).getText());
		Assert.assertEquals("0", itemCharges.chargesFor(20716).get(0).getText());

		sendChat("Your tome has been charged with Burnt Pages. It currently holds 200 charges.");
		// The page type in the message selects the tome: Burnt Pages updates this id.
		Assert.assertEquals("200", itemCharges.chargesFor(20714).get(0).getText());

		// Tome of Water & Earth update
		sendChat("Your tome has been charged with Water Pages. It currently holds 500 charges.");
		// Water Pages and Earth Pages route to their own tome ids.
		Assert.assertEquals("500", itemCharges.chargesFor(25574).get(0).getText());

		sendChat("Your tome has been charged with Earth Pages. It currently holds 300 charges.");
		Assert.assertEquals("300", itemCharges.chargesFor(30064).get(0).getText());

		// Empty Tome message
		sendChat("Your Tome of Fire is now empty.");
		// "is now empty" sets 0.
		Assert.assertEquals("0", itemCharges.chargesFor(20714).get(0).getText());

		// Amulet of blood fury
		sendChat("You have successfully created an Amulet of blood fury.");
		// Creation sets the full 10,000 hits, printed as 10K.
		Assert.assertEquals("10K", itemCharges.chargesFor(24780).get(0).getText());

		sendChat("Your Amulet of blood fury will work for 9,016 more hits.");
		// 9,016 prints as 9.0K: a count that is not an exact thousand keeps its decimal even when
		// it rounds to .0.
		Assert.assertEquals("9.0K", itemCharges.chargesFor(24780).get(0).getText());
	}

	@Test
	public void testWildernessAndSufferingAndUtilityWeapons()
	{
		// Revenant ether weapons
		sendChat("Your bow has 666 charges left powering it.");
		// 666 stays literal because it is below 1,000.
		Assert.assertEquals("666", itemCharges.chargesFor(22550).get(0).getText());

		sendChat("You add a further 1,000 revenant ether to your weapon, giving it a total of 1,666 charges.");
		// The "total of" figure is used, and 1,666 rounds to 1.7K.
		Assert.assertEquals("1.7K", itemCharges.chargesFor(22550).get(0).getText());

		// Uncharged ring shows zero
		Assert.assertEquals("0", itemCharges.chargesFor(19550).get(0).getText());

		// Ring of suffering
		sendChat("Your Ring of suffering (i) has 50,000 charges remaining.");
		// 50,000 prints as 50K.
		Assert.assertEquals("50K", itemCharges.chargesFor(20655).get(0).getText());

		sendChat("You load 25 rings of recoil into your Ring of suffering. It now has 51,000 charges.");
		// Loading recoil rings sets the stated 51,000.
		Assert.assertEquals("51K", itemCharges.chargesFor(20655).get(0).getText());

		sendChat("Your Ring of suffering is already fully charged.");
		// An already-fully-charged message sets 100,000, printed as 100K.
		Assert.assertEquals("100K", itemCharges.chargesFor(20655).get(0).getText());

		// Misc utility charge messages
		sendChat("Your bonecrusher has 2,500 charges left.");
		Assert.assertEquals("2.5K", itemCharges.chargesFor(13116).get(0).getText());

		sendChat("Your ash sanctifier has 1,200 charges left.");
		Assert.assertEquals("1.2K", itemCharges.chargesFor(25781).get(0).getText());

		sendChat("Your arclight has 6,397 charges left.");
		// 6,397 rounds to 6.4K.
		Assert.assertEquals("6.4K", itemCharges.chargesFor(19675).get(0).getText());

		// Crystal Bow & Halberd
		sendChat("Your crystal halberd has 278 charges remaining.");
		Assert.assertEquals("278", itemCharges.chargesFor(23987).get(0).getText());

		sendChat("Your crystal bow has 299 charges remaining.");
		Assert.assertEquals("299", itemCharges.chargesFor(23983).get(0).getText());

		// Venator Bow
		sendChat("Your Venator bow has 500 charges remaining.");
		Assert.assertEquals("500", itemCharges.chargesFor(27610).get(0).getText());

		sendChat("You use 100 ancient essence to charge your venator bow. It now has 600 charges.");
		// The stated total of 600 is used after charging.
		Assert.assertEquals("600", itemCharges.chargesFor(27610).get(0).getText());
	}

	/**
	 * Sets playerAnim before the event is built, so the mock player already reports the new
	 * animation when onAnimationChanged reads it; the actor is the same player the client mock
	 * returns.
	 */
	private void triggerAnimation(int anim)
	{
		playerAnim = anim;
		Player me = client.getLocalPlayer();
		net.runelite.api.events.AnimationChanged event = new net.runelite.api.events.AnimationChanged();
		event.setActor(me);
		itemCharges.onAnimationChanged(event);
	}

	@Test
	public void testCombatAnimationDecrements()
	{
		// 1. Trident of the swamp
		sendChat("Your Trident of the swamp has 2,500 charges.");
		Assert.assertEquals("2.5K", itemCharges.chargesFor(12899).get(0).getText());
		// Places the trident in the weapon slot of the map that the container mock reads, after
		// its charges are known.
		equipped.put(net.runelite.api.EquipmentInventorySlot.WEAPON.getSlotIdx(), 12899);

		// Cast with base trident (anim 11430) should decrement
		triggerAnimation(11430);
		// After one cast, 2,499 still rounds to 2.5K, so the raw count is checked on the next
		// line.
		Assert.assertEquals("2.5K", itemCharges.chargesFor(12899).get(0).getText());
		Assert.assertEquals(2499L, itemCharges.getTrackedCount("trident_of_the_swamp"));

		// 2. Tumeken's Shadow
		sendChat("Tumeken's shadow has 500 charges remaining.");
		// Replacing the weapon slot entry changes what the mock reports as equipped.
		equipped.put(net.runelite.api.EquipmentInventorySlot.WEAPON.getSlotIdx(), 27275);

		// Cast with shadow (anim 9493) should decrement charge count
		triggerAnimation(9493);
		Assert.assertEquals(499L, itemCharges.getTrackedCount("tumekens_shadow"));

		// 3. Warped Sceptre
		sendChat("Your warped sceptre has 300 charges remaining.");
		equipped.put(net.runelite.api.EquipmentInventorySlot.WEAPON.getSlotIdx(), 28585);

		triggerAnimation(10501);
		Assert.assertEquals(299L, itemCharges.getTrackedCount("warped_sceptre"));

		// 4. Tome of Fire (in Shield slot)
		sendChat("Your tome has been charged with Burnt Pages. It currently holds 100 charges.");
		// The sceptre stays in the weapon slot while the tome is added to the shield slot.
		equipped.put(net.runelite.api.EquipmentInventorySlot.SHIELD.getSlotIdx(), 20714);

		// Cast with Tome of Fire (anim 711)
		triggerAnimation(711);
		Assert.assertEquals(99L, itemCharges.getTrackedCount("tome_of_fire"));

		// 5. Amulet of blood fury (in Amulet slot)
		sendChat("Your Amulet of blood fury will work for 1,000 more hits.");
		equipped.put(net.runelite.api.EquipmentInventorySlot.AMULET.getSlotIdx(), 24780);

		// Attack with the Amulet of blood fury equipped
		triggerAnimation(1658);
		// One attack animation takes the amulet from 1,000 to 999.
		Assert.assertEquals(999L, itemCharges.getTrackedCount("amulet_of_blood_fury"));
	}
}
