/*
 * Watches the health of the crab NPC the local player is fighting and raises each configured
 * health-percentage alert at most once per crab. Every game tick resolves which crab to follow,
 * turns its health bar into a percentage and fires any threshold at or above that percentage not
 * yet in notifiedThresholds. An alert can sound, send a desktop notification, or set
 * flashStartedAt. The render pass reads that timestamp to draw a blinking orange border. The tick
 * handler and the render pass share flashStartedAt, which is why it is volatile.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.TrayIcon;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.Notifier;
import net.runelite.client.config.FlashNotification;
import net.runelite.client.config.Notification;
import net.runelite.client.config.NotificationSound;
import net.runelite.client.config.RequestFocusType;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

@Singleton
public class GemstoneCrabHelper extends Overlay
{
	/**
	 * Thickness in pixels of each of the four border strips.
	 */
	private static final int FLASH_BORDER_SIZE = 28;
	private static final Color FLASH_COLOR = new Color(255, 152, 0, 135);
	/**
	 * Tray-only alert lasting five seconds, sent even when the client has focus, with no sound,
	 * focus request, window flash or chat message.
	 */
	private static final Notification DESKTOP_NOTIFICATION = Notification.ON
		.withInitialized(true)
		.withOverride(true)
		.withTray(true)
		.withTrayIconType(TrayIcon.MessageType.INFO)
		.withRequestFocus(RequestFocusType.OFF)
		.withSound(NotificationSound.OFF)
		.withVolume(0)
		.withTimeout(5 * 1000)
		.withGameMessage(false)
		.withFlash(FlashNotification.DISABLED)
		.withSendWhenFocused(true);

	private final Client client;
	private final EssentialsPlusConfig config;
	private final Notifier notifier;
	/**
	 * Thresholds already alerted for trackedCrab; cleared whenever the crab changes or is lost.
	 */
	private final Set<Integer> notifiedThresholds = new HashSet<>();

	private NPC trackedCrab;
	/**
	 * Epoch milliseconds when the flash began, or 0 when no flash is showing.
	 */
	private volatile long flashStartedAt;

	@Inject
	public GemstoneCrabHelper(Client client, EssentialsPlusConfig config, Notifier notifier)
	{
		this.client = client;
		this.config = config;
		this.notifier = notifier;

		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ALWAYS_ON_TOP);
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.gemstoneCrab() || client.getGameState() != GameState.LOGGED_IN)
		{
			reset();
			return;
		}

		Player player = client.getLocalPlayer();
		if (player == null)
		{
			reset();
			return;
		}

		NPC crab = getTrackedCrab(player);
		if (crab == null)
		{
			// Losing the crab clears alert state but leaves a running flash to finish.
			trackedCrab = null;
			notifiedThresholds.clear();
			return;
		}

		// Compared by reference, so a different NPC object starts its thresholds over.
		if (crab != trackedCrab)
		{
			trackedCrab = crab;
			notifiedThresholds.clear();
		}

		int maxHealth = crab.getHealthScale();
		int currentHealth = crab.getHealthRatio();
		// No usable health-bar reading this tick; notified state is kept unchanged.
		if (maxHealth <= 0 || currentHealth < 0)
		{
			return;
		}

		// Example: ratio 3 of scale 30 gives 10.0%. With thresholds 5 and 1, a drop from 10% to
		// 0.5% in one tick fires both in that same tick.
		double percent = currentHealth * 100.0 / maxHealth;
		for (int threshold : parseThresholds(config.gemstoneCrabThresholds()))
		{
			// add returns false for a threshold already alerted, so it never repeats for this
			// crab.
			if (percent <= threshold && notifiedThresholds.add(threshold))
			{
				notifyAtThreshold(threshold);
			}
		}
	}

	/**
	 * Prefers a crab the player is interacting with. Otherwise it keeps the previous crab only
	 * while the player interacts with nothing. Interacting with any other actor drops tracking.
	 */
	private NPC getTrackedCrab(Player player)
	{
		Actor interactingActor = player.getInteracting();
		// 14779 is the Gemstone Crab NPC id
		if (interactingActor instanceof NPC && ((NPC) interactingActor).getId() == 14779)
		{
			return (NPC) interactingActor;
		}

		if (interactingActor == null && trackedCrab != null && isTrackedCrabNearby(player, trackedCrab))
		{
			return trackedCrab;
		}

		return null;
	}

	private boolean isTrackedCrabNearby(Player player, NPC crab)
	{
		WorldPoint playerLocation = player.getWorldLocation();
		WorldPoint crabLocation = crab.getWorldLocation();
		// The crab must be within 15 tiles and still present, by reference, in the client's NPC
		// list.
		if (playerLocation == null || crabLocation == null || playerLocation.distanceTo(crabLocation) > 15)
		{
			return false;
		}

		for (NPC npc : client.getNpcs())
		{
			if (npc == crab)
			{
				return true;
			}
		}

		return false;
	}

	private void notifyAtThreshold(int threshold)
	{
		String message = "Gemstone Crab is at " + threshold + "% health.";
		if (config.gemstoneCrabInGameNotification())
		{
			// Only arms the timestamp; render does the drawing.
			flashStartedAt = System.currentTimeMillis();
		}

		if (config.gemstoneCrabSound())
		{
			playConfiguredSound();
		}

		if (config.gemstoneCrabDesktopNotification())
		{
			notifier.notify(DESKTOP_NOTIFICATION, message);
		}
	}

	public void playConfiguredSound()
	{
		// Skipped when preferences are unavailable or the game's sound-effect volume is zero.
		if (client.getPreferences() == null || client.getPreferences().getSoundEffectVolume() == 0)
		{
			return;
		}

		client.playSoundEffect(
			config.gemstoneCrabSoundId(),
			config.gemstoneCrabSoundVolume());
	}

	public void reset()
	{
		trackedCrab = null;
		notifiedThresholds.clear();
		flashStartedAt = 0;
	}

	/**
	 * Strips percent signs, splits on commas, semicolons or whitespace, and returns values 1 to
	 * 100 as a deduplicated, descending, comma-joined string. Returns null for null, empty,
	 * non-numeric or out-of-range input. Example: "10%; 5, 10 1" becomes "10,5,1".
	 */
	public static String normalizeThresholds(String thresholds)
	{
		if (thresholds == null)
		{
			return null;
		}

		Set<Integer> values = new TreeSet<>(Collections.reverseOrder());
		for (String part : thresholds.replace("%", "").split("[,;\\s]+"))
		{
			// A leading separator makes split yield an empty first part.
			if (part.trim().isEmpty())
			{
				continue;
			}

			try
			{
				int value = Integer.parseInt(part.trim());
				if (value < 1 || value > 100)
				{
					return null;
				}

				values.add(value);
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}

		if (values.isEmpty())
		{
			return null;
		}

		StringBuilder builder = new StringBuilder();
		for (int value : values)
		{
			if (builder.length() > 0)
			{
				builder.append(',');
			}

			builder.append(value);
		}

		return builder.toString();
	}

	private Set<Integer> parseThresholds(String thresholds)
	{
		String normalized = normalizeThresholds(thresholds);
		if (normalized == null)
		{
			// Invalid or empty settings fall back to 5% and 1%.
			normalized = "5,1";
		}

		Set<Integer> values = new TreeSet<>(Collections.reverseOrder());
		for (String part : normalized.split(","))
		{
			values.add(Integer.parseInt(part));
		}

		return values;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!config.gemstoneCrab()
			|| !config.gemstoneCrabInGameNotification()
			|| flashStartedAt == 0)
		{
			return null;
		}

		long elapsed = System.currentTimeMillis() - flashStartedAt;
		if (elapsed >= config.gemstoneCrabFlashDurationMs())
		{
			flashStartedAt = 0;
			return null;
		}

		// Example: with a 250 ms interval, elapsed 600 gives quotient 2 (even, drawn) and elapsed
		// 300 gives 1 (odd, hidden), so the border blinks once per interval.
		if ((elapsed / config.gemstoneCrabBlinkIntervalMs()) % 2 != 0)
		{
			return null;
		}

		int width = client.getCanvasWidth();
		int height = client.getCanvasHeight();

		graphics.setColor(FLASH_COLOR);
		graphics.fillRect(0, 0, width, FLASH_BORDER_SIZE);
		graphics.fillRect(0, height - FLASH_BORDER_SIZE, width, FLASH_BORDER_SIZE);
		// Side strips span only the height between the top and bottom strips, so the corners are
		// not painted twice.
		graphics.fillRect(0, FLASH_BORDER_SIZE, FLASH_BORDER_SIZE, height - 2 * FLASH_BORDER_SIZE);
		graphics.fillRect(width - FLASH_BORDER_SIZE, FLASH_BORDER_SIZE, FLASH_BORDER_SIZE, height - 2 * FLASH_BORDER_SIZE);
		return null;
	}
}
