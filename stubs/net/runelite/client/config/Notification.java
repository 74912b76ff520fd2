// Stand-in for the host client's notification settings value, written from the project's callers.
package net.runelite.client.config;

import java.awt.TrayIcon;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.With;

/**
 * How a notification is delivered: an immutable value, each setting changed through its with-method.
 */
@Value
@With
@AllArgsConstructor
public class Notification
{
	public static final Notification OFF = new Notification(false, false, false, true, TrayIcon.MessageType.NONE,
		RequestFocusType.OFF, NotificationSound.OFF, 0, 0, false, FlashNotification.DISABLED, false);
	public static final Notification ON = OFF.withEnabled(true);

	boolean enabled;
	boolean initialized;
	boolean override;
	boolean tray;
	TrayIcon.MessageType trayIconType;
	RequestFocusType requestFocus;
	NotificationSound sound;
	int volume;
	int timeout;
	boolean gameMessage;
	FlashNotification flash;
	boolean sendWhenFocused;
}
