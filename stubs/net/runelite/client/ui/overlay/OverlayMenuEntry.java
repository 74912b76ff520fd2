// Stand-in for the host client's overlay right-click menu entry, written from the project's callers.
package net.runelite.client.ui.overlay;

import lombok.AllArgsConstructor;
import lombok.Data;
import net.runelite.api.MenuAction;

@Data
@AllArgsConstructor
public class OverlayMenuEntry
{
	private MenuAction menuAction;
	private String option;
	private String target;
}
