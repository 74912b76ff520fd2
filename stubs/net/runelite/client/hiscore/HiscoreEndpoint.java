// Stand-in for the host client's hiscore tables, written from the project's callers.
package net.runelite.client.hiscore;

public enum HiscoreEndpoint
{
	NORMAL,
	IRONMAN,
	HARDCORE_IRONMAN,
	ULTIMATE_IRONMAN,
	DEADMAN,
	SEASONAL,
	TOURNAMENT,
	FRESH_START_WORLD,
	PURE,
	LEVEL_3_SKILLER
}
