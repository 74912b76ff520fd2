/*
 * Alerts when the local player goes idle after a sustained action, by flashing an orange border
 * and optionally playing a sound, and can repeat the alert for a set time. Animation events, menu
 * clicks, widget drags, changes to the listed item containers, bank open or close, and per-tick
 * animation, attack or XP checks all call recordAction. That call extends the current action
 * window and cancels any flash or repeats. Detected movement cancels the whole cycle, so walking
 * off never produces an alert. Once no action has occurred for the idle period, finishIfIdle
 * alerts if the window was long enough and schedules repeats, which repeatIfIdle then fires.
 * render draws the flash from flashStartedAt, which it shares with the tick thread.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.helpers.combat.Attacking;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetDrag;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.NPCManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

@Singleton
public class IdleNotifier extends Overlay
{
	private static final int FLASH_BORDER_SIZE = 28;
	private static final Color FLASH_COLOR = new Color(255, 152, 0, 135);

	private final Client client;
	private final EssentialsPlusConfig config;
	private final NPCManager npcManager;

	/**
	 * actionStartedAt and lastActionAt bound the current action window; 0 means no window.
	 */
	private long actionStartedAt;
	private long lastActionAt;
	private volatile long flashStartedAt;
	/**
	 * nextRepeatAt and repeatUntilAt are both 0 when no repeats are scheduled.
	 */
	private long nextRepeatAt;
	private long repeatUntilAt;
	private WorldPoint lastPlayerLocation;
	private LocalPoint lastPlayerLocalLocation;
	/**
	 * Indexed by Skill ordinal; the OVERALL slot is never written.
	 */
	private final int[] lastSkillExperience = new int[Skill.values().length];
	private boolean experienceInitialized;

	@Inject
	public IdleNotifier(Client client, EssentialsPlusConfig config, NPCManager npcManager)
	{
		this.client = client;
		this.config = config;
		this.npcManager = npcManager;

		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ALWAYS_ON_TOP);
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		Player player = client.getLocalPlayer();
		// Only the local player's non-idle animations (not -1) count as action.
		if (!isEnabled() || player == null || event.getActor() != player || player.getAnimation() == -1)
		{
			return;
		}

		recordAction(System.currentTimeMillis());
	}

	@Subscribe
	public void onMenuOptionClicked(MenuOptionClicked event)
	{
		recordUserInteraction();
	}

	@Subscribe
	public void onWidgetDrag(WidgetDrag event)
	{
		recordUserInteraction();
	}

	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged event)
	{
		int containerId = event.getContainerId();
		// 93 inventory, 94 equipment, 95 bank
		if (containerId == 93
			|| containerId == 94
			|| containerId == 95)
		{
			recordUserInteraction();
		}
	}

	@Subscribe
	public void onWidgetLoaded(WidgetLoaded event)
	{
		// 12 is the bank interface group
		if (event.getGroupId() == 12)
		{
			recordUserInteraction();
		}
	}

	@Subscribe
	public void onWidgetClosed(WidgetClosed event)
	{
		if (event.getGroupId() == 12)
		{
			recordUserInteraction();
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!isEnabled() || client.getGameState() != GameState.LOGGED_IN)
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

		long now = System.currentTimeMillis();
		WorldPoint playerLocation = player.getWorldLocation();
		LocalPoint playerLocalLocation = player.getLocalLocation();
		LocalPoint destinationLocation = client.getLocalDestinationLocation();
		boolean movedByPoseChange = hasMovementPose(player);
		// Counts as movement: a world tile change, a local position change, a pending destination
		// other than the current spot, or a walk, run or turn pose.
		boolean moved = (playerLocation != null && lastPlayerLocation != null && !playerLocation.equals(lastPlayerLocation))
			|| (playerLocalLocation != null && lastPlayerLocalLocation != null && !playerLocalLocation.equals(lastPlayerLocalLocation))
			|| (playerLocalLocation != null && destinationLocation != null && !playerLocalLocation.equals(destinationLocation))
			|| movedByPoseChange;
		// Saved after comparing; right after reset the previous values are null, so position alone
		// reports no movement.
		lastPlayerLocation = playerLocation;
		lastPlayerLocalLocation = playerLocalLocation;

		// Evaluated every tick, even when other signals are already true, so the XP baselines stay
		// current.
		boolean gainedSkillXp = hasSkillExperienceChanged();
		boolean acting = player.getAnimation() != -1
			|| Attacking.isPlayerAttacking(client, npcManager)
			|| gainedSkillXp;

		// When moving and acting together, the old window is dropped and recordAction starts a new
		// one at now.
		if (moved)
		{
			cancelIdleCycle();
		}

		if (acting)
		{
			recordAction(now);
			return;
		}

		if (moved)
		{
			return;
		}

		// Repeats scheduled here are checked in the same tick but fire only once now reaches
		// nextRepeatAt.
		finishIfIdle(now);
		repeatIfIdle(now);
	}

	private boolean isEnabled()
	{
		return config.idleNotifier();
	}

	private boolean hasMovementPose(Player player)
	{
		int poseAnimation = player.getPoseAnimation();
		return poseAnimation != -1
			&& (matchesMovementAnimation(poseAnimation, player.getWalkAnimation())
			|| matchesMovementAnimation(poseAnimation, player.getRunAnimation())
			|| matchesMovementAnimation(poseAnimation, player.getWalkRotateLeft())
			|| matchesMovementAnimation(poseAnimation, player.getWalkRotateRight())
			|| matchesMovementAnimation(poseAnimation, player.getWalkRotate180()));
	}

	private boolean matchesMovementAnimation(int poseAnimation, int movementAnimation)
	{
		return movementAnimation != -1 && poseAnimation == movementAnimation;
	}

	private boolean hasSkillExperienceChanged()
	{
		Skill[] skills = Skill.values();
		// The first call after reset only records baselines and returns false, so existing XP is
		// not read as a gain.
		if (!experienceInitialized)
		{
			for (Skill skill : skills)
			{
				if (skill != Skill.OVERALL)
				{
					lastSkillExperience[skill.ordinal()] = client.getSkillExperience(skill);
				}
			}

			experienceInitialized = true;
			return false;
		}

		boolean gainedXp = false;
		for (Skill skill : skills)
		{
			if (skill == Skill.OVERALL)
			{
				continue;
			}

			int experience = client.getSkillExperience(skill);
			// Only increases count as gains; any value simply replaces the baseline.
			if (experience > lastSkillExperience[skill.ordinal()])
			{
				gainedXp = true;
			}

			lastSkillExperience[skill.ordinal()] = experience;
		}

		return gainedXp;
	}

	private void recordAction(long now)
	{
		cancelRepeats();
		flashStartedAt = 0;

		// Keeps the first start time so back-to-back actions form one window.
		if (actionStartedAt == 0)
		{
			actionStartedAt = now;
		}

		lastActionAt = now;
	}

	private void recordUserInteraction()
	{
		if (!isEnabled() || client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}

		recordAction(System.currentTimeMillis());
	}

	private void cancelIdleCycle()
	{
		actionStartedAt = 0;
		lastActionAt = 0;
		flashStartedAt = 0;
		cancelRepeats();
	}

	private void finishIfIdle(long now)
	{
		// Example: idle 3 s and minimum 10 s, with action from t=0 to t=12 s. At t=15 s the window
		// of 12 s is at least 10 s, so it alerts. A 5 s window is dropped silently. Either way
		// both timestamps are cleared, giving one alert per window.
		if (lastActionAt == 0 || now - lastActionAt < config.idleNotifierIdleSeconds() * 1000L)
		{
			return;
		}

		long actionDurationMs = lastActionAt - actionStartedAt;
		long minimumActionMs = config.idleNotifierMinActionSeconds() * 1000L;
		if (actionDurationMs >= minimumActionMs)
		{
			notifyIdle(now);

			if (config.idleNotifierRepeat())
			{
				long repeatIntervalMs = config.idleNotifierRepeatIntervalSeconds() * 1000L;
				// Example: interval 10 s, duration 30 s, now 100 s. Repeats fire at 110, 120 and
				// 130 s; the next would be 140 > 130, so scheduling stops.
				repeatUntilAt = now + config.idleNotifierRepeatDurationSeconds() * 1000L;
				nextRepeatAt = now + repeatIntervalMs;
			}
		}

		actionStartedAt = 0;
		lastActionAt = 0;
	}

	private void repeatIfIdle(long now)
	{
		// Turning repeats off mid-cycle drops any pending schedule.
		if (!config.idleNotifierRepeat())
		{
			cancelRepeats();
			return;
		}

		// Covers nothing scheduled, or a duration shorter than the interval.
		if (nextRepeatAt == 0 || nextRepeatAt > repeatUntilAt)
		{
			cancelRepeats();
			return;
		}

		if (now >= nextRepeatAt)
		{
			notifyIdle(now);
			nextRepeatAt += config.idleNotifierRepeatIntervalSeconds() * 1000L;

			if (nextRepeatAt > repeatUntilAt)
			{
				cancelRepeats();
			}
		}
	}

	private void notifyIdle(long now)
	{
		// The flash is always armed on an alert; only the sound is optional.
		flashStartedAt = now;

		if (config.idleNotifierSound())
		{
			playConfiguredSound();
		}
	}

	private void cancelRepeats()
	{
		nextRepeatAt = 0;
		repeatUntilAt = 0;
	}

	public void reset()
	{
		actionStartedAt = 0;
		lastActionAt = 0;
		lastPlayerLocation = null;
		lastPlayerLocalLocation = null;
		flashStartedAt = 0;
		cancelRepeats();
		// Forces the next XP check to rebuild its baselines.
		experienceInitialized = false;
	}

	public void playConfiguredSound()
	{
		if (client.getPreferences() == null || client.getPreferences().getSoundEffectVolume() == 0)
		{
			return;
		}

		client.playSoundEffect(config.idleNotifierSoundId(), config.idleNotifierSoundVolume());
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!isEnabled() || flashStartedAt == 0)
		{
			return null;
		}

		long elapsed = System.currentTimeMillis() - flashStartedAt;
		// Expired flash is cleared so later frames return early.
		if (elapsed >= config.idleNotifierFlashDurationMs())
		{
			flashStartedAt = 0;
			return null;
		}

		// Draws only on even multiples of the blink interval, toggling visibility each interval.
		if ((elapsed / config.idleNotifierBlinkIntervalMs()) % 2 != 0)
		{
			return null;
		}

		int width = client.getCanvasWidth();
		int height = client.getCanvasHeight();

		graphics.setColor(FLASH_COLOR);
		graphics.fillRect(0, 0, width, FLASH_BORDER_SIZE);
		graphics.fillRect(0, height - FLASH_BORDER_SIZE, width, FLASH_BORDER_SIZE);
		// Side strips fit between the top and bottom strips so the corners aren't painted twice.
		graphics.fillRect(0, FLASH_BORDER_SIZE, FLASH_BORDER_SIZE, height - (2 * FLASH_BORDER_SIZE));
		graphics.fillRect(width - FLASH_BORDER_SIZE, FLASH_BORDER_SIZE, FLASH_BORDER_SIZE, height - (2 * FLASH_BORDER_SIZE));
		return null;
	}
}
