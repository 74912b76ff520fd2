// Stand-in for the host client's skill icon service, written from the project's callers.
package net.runelite.client.game;

import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;
import net.runelite.api.Skill;
import net.runelite.client.util.ImageUtil;

/**
 * Skill icons from the class path resources /skill_icons/NAME.png and /skill_icons_small/NAME.png;
 * ImageUtil gives a blank placeholder where a resource is missing.
 */
@Singleton
public class SkillIconManager
{
	private final Map<String, BufferedImage> images = new ConcurrentHashMap<>();

	public BufferedImage getSkillImage(Skill skill, boolean small)
	{
		String path = (small ? "/skill_icons_small/" : "/skill_icons/") + skill.getName().toLowerCase(Locale.ENGLISH) + ".png";
		return images.computeIfAbsent(path, p -> ImageUtil.loadImageResource(SkillIconManager.class, p));
	}
}
