/*
 * Plugin that shows a side panel and four overlays while enabled and re-runs profile evaluation on
 * every game tick, item container change and login, refreshing the panel's live inspector after
 * each run. As the profile manager's listener it reacts to a switch of active profile with a chat
 * message, a screen flash or a sound, according to the new profile's flags. Evaluation runs only
 * while logged in. The bank tags service may be null, and the panel is cleared on shutdown, so the
 * event handlers check it before use.
 */
package com.example;

import com.example.model.Profile;
import com.example.overlay.BankHighlighterOverlay;
import com.example.overlay.ScreenFlashOverlay;
import com.example.overlay.TileHighlighterOverlay;
import com.example.overlay.WorldObjectHighlighterOverlay;
import com.example.ui.ExamplePluginPanel;
import com.google.inject.Provides;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.annotation.Nullable;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.banktags.BankTagsService;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.ColorUtil;
import net.runelite.client.util.ImageUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
	name = "Bank Highlighter / Auto-Profile",
	description = "Automatically manages profiles, item highlights, 3D objects, ground tiles, and paths",
	tags = {"bank", "highlighter", "profile", "auto", "herblore", "tiles", "path", "agility"}
)
public class ExamplePlugin extends Plugin implements ProfileManager.ProfileChangeListener
{
	private static final Logger log = LoggerFactory.getLogger(ExamplePlugin.class);

	@Inject private Client client;
	@Inject private ClientThread clientThread;
	@Inject private ItemManager itemManager;
	// Optional binding: the field stays null when no BankTagsService is bound, and is passed to
	// evaluate as it stands.
	@Nullable @com.google.inject.Inject(optional = true) private BankTagsService bankTagsService;
	@Inject private ConfigManager configManager;
	@Inject private ClientToolbar clientToolbar;
	@Inject private OverlayManager overlayManager;
	@Inject private ProfileManager profileManager;
	@Inject private BankHighlighterOverlay bankHighlighterOverlay;
	@Inject private WorldObjectHighlighterOverlay worldObjectHighlighterOverlay;
	@Inject private TileHighlighterOverlay tileHighlighterOverlay;
	@Inject private ScreenFlashOverlay screenFlashOverlay;

	private NavigationButton navButton;
	// Set back to null in shutDown, which is why every handler checks it before refreshing the
	// inspector.
	private ExamplePluginPanel panel; // Store reference to panel

	@Override
	protected void startUp() throws Exception
	{
		log.info("Bank Highlighter / Auto-Profile started!");

		// Registered before the first evaluate, so a profile switch from the initial scan reaches
		// onActiveProfileChanged.
		profileManager.addListener(this);

		panel = new ExamplePluginPanel(this, profileManager);

		final BufferedImage icon = ImageUtil.loadImageResource(getClass(), "/com/example/icon.png");

		navButton = NavigationButton.builder()
				.tooltip("Bank Highlighter & Profile")
				.icon(icon)
				.priority(5)
				.panel(panel)
				.build();

		clientToolbar.addNavigation(navButton);

		overlayManager.add(bankHighlighterOverlay);
		overlayManager.add(worldObjectHighlighterOverlay);
		overlayManager.add(tileHighlighterOverlay);
		overlayManager.add(screenFlashOverlay);

		// Runs later on the client thread and evaluates only if already logged in; otherwise
		// onGameStateChanged does the first evaluation at login.
		clientThread.invokeLater(() ->
		{
			if (client.getGameState() == GameState.LOGGED_IN)
			{
				profileManager.evaluate(client, itemManager, bankTagsService);
				panel.updateLiveInspector(client); // Initial scan
			}
		});
	}

	@Override
	protected void shutDown() throws Exception
	{
		log.info("Bank Highlighter / Auto-Profile stopped!");

		// Removing the listener stops later profile switches from sending chat, flashes or sounds
		// after the plugin is stopped.
		profileManager.removeListener(this);

		overlayManager.remove(bankHighlighterOverlay);
		overlayManager.remove(worldObjectHighlighterOverlay);
		overlayManager.remove(tileHighlighterOverlay);
		overlayManager.remove(screenFlashOverlay);

		if (navButton != null)
		{
			clientToolbar.removeNavigation(navButton);
			navButton = null;
		}

		panel = null;
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (client.getGameState() == GameState.LOGGED_IN)
		{
			// Counts the flash down once per game tick, so flash(c, 2) stays visible for two
			// ticks.
			screenFlashOverlay.decrementTick();
			profileManager.evaluate(client, itemManager, bankTagsService);
			
			if (panel != null)
			{
				panel.updateLiveInspector(client);
			}
		}
	}

	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged event)
	{
		if (client.getGameState() == GameState.LOGGED_IN)
		{
			profileManager.evaluate(client, itemManager, bankTagsService);
			
			if (panel != null)
			{
				panel.updateLiveInspector(client);
			}
		}
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged gameStateChanged)
	{
		if (gameStateChanged.getGameState() == GameState.LOGGED_IN)
		{
			// Deferred to a later client-thread run instead of evaluating inside the state-change
			// event itself.
			clientThread.invokeLater(() ->
			{
				profileManager.evaluate(client, itemManager, bankTagsService);
				if (panel != null)
				{
					panel.updateLiveInspector(client);
				}
			});
		}
	}

	@Override
	public void onActiveProfileChanged(Profile oldProfile, Profile newProfile)
	{
		if (newProfile != null)
		{
			if (newProfile.isNotifyOnActivation())
			{
				// For example "Now using {name}" with profile name "Herbs" becomes "Now using
				// Herbs".
				String msg = newProfile.getActivationMessage().replace("{name}", newProfile.getName());
				sendChatMessage(msg);
			}

			if (newProfile.isScreenFlash())
			{
				// Returns null for a string it cannot parse, and the code then falls back to
				// orange (255, 152, 0).
				Color c = ColorUtil.fromString(newProfile.getFlashColor());
				screenFlashOverlay.flash(c != null ? c : new Color(255, 152, 0), 2); // 2 ticks duration
			}

			if (newProfile.isPlaySound())
			{
				// Deferred to the client thread and checks login again, since the state may have
				// changed by then.
				clientThread.invokeLater(() ->
				{
					if (client.getGameState() == GameState.LOGGED_IN)
					{
						client.playSoundEffect(newProfile.getSoundId());
					}
				});
			}
		}
	}

	@Override
	public void onProfileListUpdated()
	{
	}

	public void sendManualChatMessage(String message)
	{
		// Switching to the client thread lets the panel call this from any thread; when logged out
		// the message is dropped with a warning.
		clientThread.invokeLater(() ->
		{
			if (client.getGameState() == GameState.LOGGED_IN)
			{
				sendChatMessage(message);
			}
			else
			{
				log.warn("Cannot send chat message - player is not logged in");
			}
		});
	}

	public void sendChatMessage(String message)
	{
		// Calls the client directly with no thread switch, so callers off the client thread go
		// through sendManualChatMessage.
		client.addChatMessage(
				ChatMessageType.GAMEMESSAGE,
				"",
				"<col=FF9800>[Profile]</col> " + message,
				null
		);
	}

	@Provides
	ExampleConfig provideConfig(ConfigManager configManager)
	{
		// Makes ExampleConfig injectable for other classes.
		return configManager.getConfig(ExampleConfig.class);
	}

	public Client getClient() { return client; }
	public ClientThread getClientThread() { return clientThread; }
	public ItemManager getItemManager() { return itemManager; }

	@Nullable
	public BankTagsService getBankTagsService()
	{
		return bankTagsService;
	}
}
