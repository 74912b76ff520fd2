// Stand-in for the host client's desktop notifier, written from the project's callers.
package net.runelite.client;

import java.awt.Toolkit;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;
import net.runelite.client.config.Notification;
import net.runelite.client.config.NotificationSound;

/**
 * Delivers a notification as its settings say. The stand-in host has no tray icon, so an
 * enabled notification is written to the log (and beeps when it asks for a sound).
 */
@Slf4j
@Singleton
public class Notifier
{
	public void notify(Notification notification, String message)
	{
		if (!notification.isEnabled())
		{
			return;
		}
		log.info("Notification: {}", message);
		if (notification.getSound() != NotificationSound.OFF)
		{
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
