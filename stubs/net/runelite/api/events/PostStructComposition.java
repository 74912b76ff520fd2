// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.StructComposition;

/**
 * Posted after a struct is loaded.
 */
@Data
public class PostStructComposition
{
	private StructComposition structComposition;
}
