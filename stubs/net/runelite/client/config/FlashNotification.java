// Stand-in for the host client's screen-flash setting, written from the project's callers.
package net.runelite.client.config;

public enum FlashNotification
{
	DISABLED,
	FLASH_TWO_SECONDS,
	SOLID_TWO_SECONDS,
	FLASH_UNTIL_CANCELLED,
	SOLID_UNTIL_CANCELLED
}
