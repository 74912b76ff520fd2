// Stand-in for the host client's overlay tooltip value, written from the project's callers.
package net.runelite.client.ui.overlay.tooltip;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Tooltip
{
	private String text;
}
