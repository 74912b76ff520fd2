// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.GameState;

/**
 * Posted when the client's game state changes.
 */
@Data
public class GameStateChanged
{
	private GameState gameState;
}
