// Stand-in for the host client's config change event, written from the project's callers.
package net.runelite.client.events;

import lombok.Data;

/**
 * Posted on the event bus when a stored config value is set or unset.
 */
@Data
public class ConfigChanged
{
	private String group;
	private String profile;
	private String key;
	private String oldValue;
	private String newValue;
}
