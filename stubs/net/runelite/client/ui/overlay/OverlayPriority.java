// Stand-in for the host client's overlay priorities, written from the project's callers.
package net.runelite.client.ui.overlay;

public final class OverlayPriority
{
	public static final float LOW = 0f;
	public static final float MED = 0.5f;
	public static final float HIGH = 1f;
	public static final float HIGHEST = 2f;

	private OverlayPriority()
	{
	}
}
