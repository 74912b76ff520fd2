// Stand-in for the host client's loot record kinds, written from the project's callers.
package net.runelite.http.api.loottracker;

public enum LootRecordType
{
	NPC,
	PLAYER,
	EVENT,
	PICKPOCKET,
	UNKNOWN
}
