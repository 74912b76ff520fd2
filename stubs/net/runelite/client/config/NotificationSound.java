// Stand-in for the host client's notification sound setting, written from the project's callers.
package net.runelite.client.config;

public enum NotificationSound
{
	OFF,
	NATIVE,
	CUSTOM
}
