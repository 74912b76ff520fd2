// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.widgets;

/**
 * Packing of widget ids: interface (group) id in the high 16 bits, component (child) id in the low 16 bits.
 */
public final class WidgetUtil
{
	private WidgetUtil()
	{
	}

	public static int componentToInterface(int componentId)
	{
		return componentId >>> 16;
	}

	public static int componentToId(int componentId)
	{
		return componentId & 0xFFFF;
	}

}
