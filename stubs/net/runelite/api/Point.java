// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A point on the client's canvas.
 */
@Getter
@EqualsAndHashCode
@ToString
public class Point
{
	private final int x;
	private final int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
