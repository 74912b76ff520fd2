// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;

/**
 * Posted when one of the volume settings changes.
 */
@Value
public class VolumeChanged
{
	/**
	 * Which volume changed.
	 */
	public enum Type
	{
		MUSIC,
		EFFECTS,
		AREA
	}

	Type type;
}
