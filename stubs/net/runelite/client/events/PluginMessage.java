// Stand-in for the host client's plug-in to plug-in message event, written from the project's callers.
package net.runelite.client.events;

import java.util.Map;
import lombok.Value;

@Value
public class PluginMessage
{
	String namespace;
	String name;
	Map<String, Object> data;
}
