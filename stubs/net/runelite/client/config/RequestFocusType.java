// Stand-in for the host client's notification focus setting, written from the project's callers.
package net.runelite.client.config;

public enum RequestFocusType
{
	OFF,
	TASKBAR,
	FORCE
}
