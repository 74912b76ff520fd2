// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Progress of a quest.
 */
public enum QuestState
{
	NOT_STARTED,
	IN_PROGRESS,
	FINISHED
}
