/*
 * Runs the profile selection, panel and overlays of the plug-in on the host's own Guice wiring,
 * with a RecordingClient bound as the Client so the managers and the plug-in share one client.
 * Helpers put game state on that client through Fakes proxies: bank widgets, inventory and the
 * player's position. picks runs ProfileManager.evaluate with a single profile, so each test checks
 * one condition at a time. Tests that need the whole plug-in start it through PluginManager and
 * wait for its queued client-thread work before they post GameTick events. setUp clears the stored
 * profiles and folders, so each test starts from the default workflow or from what it builds
 * itself.
 */
package com.example;

import com.example.model.Folder;
import com.example.model.Profile;
import com.example.overlay.BankHighlighterOverlay;
import com.example.overlay.ScreenFlashOverlay;
import com.example.ui.ExamplePluginPanel;
import com.google.gson.Gson;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The Bank Highlighter / Auto-Profile plug-in as the host joins it: created and started by the
 * host's PluginManager, fed game ticks over the EventBus, with the game's state set on the host's
 * client. Ids: 385 Shark, 995 Coins, 2434 Prayer potion(4) (the host's item table).
 */
public class BankHighlighterTest
{
	/**
	 * setBankOpen puts a widget under both ids to open the bank and clears both to close it. Only
	 * BANK_TITLE carries text, and the bank-tag test reads that text.
	 */
	private static final int BANK_CONTAINER = 786433;
	private static final int BANK_TITLE = 786435;
	/**
	 * Packs 12 into the upper 16 bits and 13 into the lower ones, giving 786432 + 13 = 786445. The
	 * bank overlay test hangs the item grid's parent widget under this id.
	 */
	private static final int BANK_ITEM_CONTAINER = 12 << 16 | 13;

	/**
	 * One client is shared by setUp, the helpers and the restart test's second injector, so state
	 * set on it is seen by every injector. It also keeps the chat lines and sound ids that the
	 * later asserts read.
	 */
	private final RecordingClient client = new RecordingClient();
	private Injector injector;
	private ProfileManager profileManager;
	private ItemManager itemManager;

	@Before
	public void setUp()
	{
		client.setGameState(GameState.LOGGED_IN);
		injector = Guice.createInjector(binder ->
		{
			// Only the client instance and a plain Gson are bound; Guice builds the host's
			// managers from their own injectable constructors.
			binder.bind(Client.class).toInstance(client);
			binder.bind(Gson.class).toInstance(new Gson());
		});
		// Settings persist in the host's data folder; start every test from an empty store.
		ConfigManager configManager = injector.getInstance(ConfigManager.class);
		configManager.unsetConfiguration("bankhighlighter", "profiles");
		configManager.unsetConfiguration("bankhighlighter", "folders");
		// Obtained after the clear, so the profiles it loads come from the emptied store.
		profileManager = injector.getInstance(ProfileManager.class);
		itemManager = injector.getInstance(ItemManager.class);
	}

	private void setBankOpen(boolean open, String title)
	{
		// Passing open=false nulls both widgets, so a title from an earlier open bank never
		// outlives a close.
		client.setWidget(BANK_CONTAINER, open ? Fakes.of(Widget.class) : null);
		// Fakes answers getText with the title; every other Widget method returns null, 0 or
		// false.
		client.setWidget(BANK_TITLE, open ? Fakes.of(Widget.class, "getText", title) : null);
	}

	private void setInventory(Item... items)
	{
		// Each call replaces the whole inventory; a call with no items yields an empty array, not
		// a null container.
		client.setItemContainer(InventoryID.INVENTORY.getId(), Fakes.of(ItemContainer.class, "getItems", items));
	}

	private void setPlayerAt(int x, int y, int plane)
	{
		// Only position and name are answered; any other Player method reads as a default value.
		client.setLocalPlayer(Fakes.of(Player.class, "getWorldLocation", new WorldPoint(x, y, plane), "getName", "Tester"));
	}

	/** Puts the one profile in the list and tells whether evaluate picks it. */
	private boolean picks(Profile profile)
	{
		// Clearing first leaves this profile as the only candidate, so a false result means its
		// own conditions failed, not that an earlier profile won.
		profileManager.getProfiles().clear();
		profileManager.getProfiles().add(profile);
		profileManager.evaluate(client, itemManager, null);
		// Identity check: evaluate must make this very object active.
		return profileManager.getActiveProfile() == profile;
	}

	private Plugin startPlugin() throws Exception
	{
		PluginManager pluginManager = injector.getInstance(PluginManager.class);
		Plugin plugin = pluginManager.loadPlugin(ExamplePlugin.class);
		pluginManager.startPlugin(plugin);
		// Lets the start-up evaluation queued on the client thread finish before the test goes on.
		CountDownLatch startupDone = new CountDownLatch(1);
		// The two-second cap makes a stuck client thread fail the test instead of hanging it.
		injector.getInstance(ClientThread.class).invokeLater(startupDone::countDown);
		assertTrue(startupDone.await(2, TimeUnit.SECONDS));
		return plugin;
	}

	private static BufferedImage render(net.runelite.client.ui.overlay.Overlay overlay)
	{
		// A 765 by 503 canvas with an alpha channel: pixels the overlay never touches stay 0,
		// which lets asserts tell drawn pixels from undrawn ones.
		BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		overlay.render(graphics);
		graphics.dispose();
		return image;
	}

	@Test
	public void startAddsPanelButtonAndFourOverlaysAndStopRemovesThem() throws Exception
	{
		ClientToolbar toolbar = injector.getInstance(ClientToolbar.class);
		OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
		PluginManager pluginManager = injector.getInstance(PluginManager.class);
		Plugin plugin = startPlugin();

		// Start-up must register one navigation button holding the plug-in panel and four
		// overlays; stopping must remove every one of them.
		assertEquals(1, toolbar.getNavigationButtons().size());
		assertTrue(toolbar.getNavigationButtons().get(0).getPanel() instanceof ExamplePluginPanel);
		assertEquals(4, overlayManager.getOverlays().size());

		pluginManager.stopPlugin(plugin);
		assertTrue(toolbar.getNavigationButtons().isEmpty());
		assertTrue(overlayManager.getOverlays().isEmpty());
	}

	@Test
	public void gameTickPicksTheFirstMatchingProfileOfTheDefaultWorkflow() throws Exception
	{
		// The store is empty at start-up, so the tick chooses among the default workflow's
		// profiles.
		startPlugin();
		setInventory(new Item(2434, 1));
		EventBus eventBus = injector.getInstance(EventBus.class);

		// With a prayer potion held and the bank open, 6b must be the first match; after the bank
		// closes, the next tick must move to 6a.
		setBankOpen(true, "The Bank of Gielinor");
		eventBus.post(new GameTick());
		assertEquals("6b. Bank: Potions deponieren", profileManager.getActiveProfile().getName());

		setBankOpen(false, null);
		eventBus.post(new GameTick());
		assertEquals("6a. Welt: Bank öffnen", profileManager.getActiveProfile().getName());
	}

	@Test
	public void profileChangeSendsChatMessageFlashesAndPlaysSound() throws Exception
	{
		startPlugin();
		Profile profile = profileManager.createProfile("Herbs");
		// {name} is replaced by the profile's name, which yields the "Now using Herbs" text that
		// follows the coloured prefix in the assert.
		profile.setActivationMessage("Now using {name}");
		profile.setScreenFlash(true);
		profile.setFlashColor("#0000FF");
		profile.setPlaySound(true);
		// retainAll drops every other profile, the default workflow included, so Herbs is the only
		// one the tick can activate.
		profileManager.getProfiles().retainAll(List.of(profile));

		injector.getInstance(EventBus.class).post(new GameTick());

		assertEquals(List.of("<col=FF9800>[Profile]</col> Now using Herbs"), client.chat);
		// The pixel is sampled near the middle of the canvas. The flash must be blue with no red
		// and only partly opaque, so its alpha lies between 1 and 254.
		Color flash = new Color(render(injector.getInstance(ScreenFlashOverlay.class)).getRGB(400, 300), true);
		assertTrue(flash.getBlue() > 0 && flash.getRed() == 0 && flash.getAlpha() > 0 && flash.getAlpha() < 255);
		// The sound may arrive after the tick returns, so the loop polls up to 100 times at 20 ms
		// each (about two seconds) and stops as soon as an id is recorded.
		for (int i = 0; i < 100 && client.sounds.isEmpty(); i++)
		{
			Thread.sleep(20);
		}
		assertEquals(List.of(3925), client.sounds);
	}

	@Test
	public void disabledFolderSkipsItsProfilesAndDeletingItKeepsThem()
	{
		Folder folder = profileManager.createFolder("Cooking", "Shark");
		Profile inFolder = profileManager.createProfile("In folder");
		inFolder.setFolderId(folder.getId());
		Profile fallback = profileManager.createProfile("Fallback");
		// The later asserts show that inFolder sits above fallback in the list, so inFolder wins
		// whenever both can match.
		profileManager.getProfiles().retainAll(List.of(inFolder, fallback));

		// A disabled folder makes evaluate skip inFolder, so fallback is picked even though it
		// comes later.
		folder.setEnabled(false);
		profileManager.evaluate(client, itemManager, null);
		assertSame(fallback, profileManager.getActiveProfile());

		// Deleting the folder resets its profiles' folder id to "" instead of removing them.
		// inFolder can match again and, being higher in the list, wins.
		profileManager.deleteFolder(folder);
		assertEquals("", inFolder.getFolderId());
		profileManager.evaluate(client, itemManager, null);
		assertSame(inFolder, profileManager.getActiveProfile());

		// One step up puts fallback ahead of inFolder, so it becomes the first match.
		profileManager.moveProfileUp(fallback);
		profileManager.evaluate(client, itemManager, null);
		assertSame(fallback, profileManager.getActiveProfile());
	}

	@Test
	public void savedProfilesAndFoldersAreReadBackAfterARestart()
	{
		Folder folder = profileManager.createFolder("Agility", "Graceful hood");
		Profile edited = profileManager.createProfile("Before");
		edited.setName("After");
		edited.setFolderId(folder.getId());
		edited.setHighlightItems("Shark");
		// Saves the rename, the folder link and the highlight list. The reload checks that each of
		// them comes back, along with the folder's enabled flag.
		profileManager.updateProfile(edited);

		// A new injector reads the host's settings file again, as a restarted client does.
		Injector restarted = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(Gson.class).toInstance(new Gson());
		});
		// The profile is looked up by id because its name changed after it was created.
		ProfileManager reloaded = restarted.getInstance(ProfileManager.class);

		Profile read = reloaded.getProfiles().stream().filter(p -> p.getId().equals(edited.getId())).findFirst().get();
		assertEquals("After", read.getName());
		assertEquals("Shark", read.getHighlightItems());
		Folder readFolder = reloaded.getFolderById(folder.getId());
		assertEquals("Agility", readFolder.getName());
		assertTrue(readFolder.isEnabled());
	}

	@Test
	public void unreadableStoredProfilesAreKeptNotReplacedByTheDefaultWorkflow()
	{
		ConfigManager configManager = injector.getInstance(ConfigManager.class);
		// Truncated JSON that cannot be parsed.
		configManager.setConfiguration("bankhighlighter", "profiles", "[{\"name\": \"Herbs\"");

		// Built directly on the same ConfigManager. The failed read must leave the list empty and
		// must write nothing back, so the stored text stays exactly as set.
		ProfileManager reloaded = new ProfileManager(configManager, new Gson());

		assertTrue(reloaded.getProfiles().isEmpty());
		assertEquals("[{\"name\": \"Herbs\"", configManager.getConfiguration("bankhighlighter", "profiles"));
	}

	@Test
	public void bankOverlayDrawsOnlyTheMatchingItemSlots()
	{
		Profile profile = new Profile("Take sharks");
		// Lower-case "shark" still selects the Shark slot, so item names are matched without
		// regard to case.
		profile.setHighlightItems("shark");
		profile.setHighlightColor("#00FF00");
		// Full opacity makes the filled pixel exactly pure green, which the RGB equality needs.
		profile.setFillOpacity(255);
		assertTrue(picks(profile));
		// The shark slot covers x 10–46 and y 10–42 and so contains (25, 25); the coins slot
		// covers x 60–96 and contains (75, 25).
		Widget shark = Fakes.of(Widget.class, "getItemId", 385, "getBounds", new Rectangle(10, 10, 36, 32));
		Widget coins = Fakes.of(Widget.class, "getItemId", 995, "getBounds", new Rectangle(60, 10, 36, 32));
		client.setWidget(BANK_ITEM_CONTAINER, Fakes.of(Widget.class, "getDynamicChildren", new Widget[]{shark, coins},
			"getBounds", new Rectangle(0, 0, 400, 300)));

		BufferedImage image = render(injector.getInstance(BankHighlighterOverlay.class));
		assertEquals(Color.GREEN.getRGB(), image.getRGB(25, 25));
		// 0 is a fully transparent pixel, meaning nothing was drawn over the coins.
		assertEquals(0, image.getRGB(75, 25));

		// The profile stays active; only the in-bank switch is off, and with it the shark slot
		// must stay empty as well.
		profile.setHighlightInBank(false);
		assertEquals(0, render(injector.getInstance(BankHighlighterOverlay.class)).getRGB(25, 25));
	}

	@Test
	public void bankOpenAndClosedConditions()
	{
		Profile open = new Profile("open");
		open.setRequireBankOpen(true);
		Profile closed = new Profile("closed");
		closed.setRequireBankClosed(true);

		setBankOpen(true, "The Bank of Gielinor");
		assertTrue(picks(open));
		assertFalse(picks(closed));

		setBankOpen(false, null);
		assertFalse(picks(open));
		assertTrue(picks(closed));
	}

	@Test
	public void bankTagMatchesPartOfTheOpenBanksTitle()
	{
		Profile tagged = new Profile("tagged");
		// Matched case-insensitively as part of the title: "herblore" is found in the coloured
		// "Herblore" title but not in "cooking", and a closed bank has no title to match.
		tagged.setBankTag("herblore");

		setBankOpen(true, "Tag tab <col=ff0000>Herblore</col>");
		assertTrue(picks(tagged));
		setBankOpen(true, "Tag tab cooking");
		assertFalse(picks(tagged));
		setBankOpen(false, null);
		assertFalse(picks(tagged));
	}

	@Test
	public void regionAndCoordinatesWithRadius()
	{
		Profile region = new Profile("region");
		// A comma-separated list of regions. At (3205, 3195) the region is (3205>>6)<<8 |
		// (3195>>6) = 50·256 + 49 = 12849, so it matches; (2729, 3488) gives 42·256 + 54 = 10806,
		// which is not in the list.
		region.setRegionId("1, 12849");
		Profile near = new Profile("near");
		// Read as x, y, plane, radius. (3205, 3195) is 5 tiles off on each axis and matches, while
		// x 3206 is 6 off and fails, so the radius bounds each axis separately. Another plane
		// fails outright.
		near.setCoordinates("3200, 3200, 0, 5");

		setPlayerAt(3205, 3195, 0);
		assertTrue(picks(region));
		assertTrue(picks(near));

		setPlayerAt(3206, 3200, 0);
		assertFalse(picks(near));
		setPlayerAt(3200, 3200, 1);
		assertFalse(picks(near));
		setPlayerAt(2729, 3488, 0);
		assertFalse(picks(region));
	}

	@Test
	public void requiredItemsMatchByIdAndByNamePart()
	{
		Profile byId = new Profile("id");
		// A number is taken as an item id; names separated by commas are each matched as part of
		// an item name.
		byId.setRequiredInventory("385");
		Profile byName = new Profile("name");
		byName.setRequiredInventory("shark, coins");

		setInventory(new Item(385, 1), new Item(995, 100));
		assertTrue(picks(byId));
		assertTrue(picks(byName));

		// With only the shark held, byName fails, so every listed name is required.
		setInventory(new Item(385, 1));
		assertFalse(picks(byName));
		// Id 3850 does not satisfy "385", so ids must match exactly, not as text.
		setInventory(new Item(3850, 1), new Item(995, 100));
		assertFalse(picks(byId));
	}
}
