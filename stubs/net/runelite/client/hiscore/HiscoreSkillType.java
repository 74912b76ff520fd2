// Stand-in for the host client's hiscore entry kinds, written from the project's callers.
package net.runelite.client.hiscore;

public enum HiscoreSkillType
{
	OVERALL,
	SKILL,
	ACTIVITY,
	BOSS
}
