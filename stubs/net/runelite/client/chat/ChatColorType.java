// Stand-in for the host client's chat colour kinds, written from the project's callers.
package net.runelite.client.chat;

public enum ChatColorType
{
	NORMAL,
	HIGHLIGHT
}
