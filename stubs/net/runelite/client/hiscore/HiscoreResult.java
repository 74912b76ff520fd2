// Stand-in for the host client's hiscore lookup result, written from the project's callers.
package net.runelite.client.hiscore;

import java.util.Map;
import lombok.Value;

@Value
public class HiscoreResult
{
	String player;
	Map<HiscoreSkill, Skill> skills;

	public Skill getSkill(HiscoreSkill skill)
	{
		return skills.get(skill);
	}
}
