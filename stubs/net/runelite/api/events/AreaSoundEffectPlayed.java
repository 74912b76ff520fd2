// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.Actor;

/**
 * Posted before a sound effect plays at a place in the scene; consuming it stops the sound.
 */
@Data
public class AreaSoundEffectPlayed
{
	private final Actor source;
	private int soundId;
	private int sceneX;
	private int sceneY;
	private int range;
	private int delay;
	private boolean consumed;

	public void consume()
	{
		consumed = true;
	}
}
