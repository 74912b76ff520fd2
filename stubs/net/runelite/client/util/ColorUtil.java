// Stand-in for the host client's colour helpers, written from the project's callers.
package net.runelite.client.util;

import java.awt.Color;

public class ColorUtil
{
	/**
	 * Parses "#RRGGBB" (an opaque colour) or "#AARRGGBB"; the '#' may be left out. Returns null
	 * when the text is no colour.
	 */
	public static Color fromString(String string)
	{
		if (string == null)
		{
			return null;
		}
		String hex = string.startsWith("#") ? string.substring(1) : string;
		try
		{
			if (hex.length() == 6)
			{
				return new Color(Integer.parseInt(hex, 16));
			}
			if (hex.length() == 8)
			{
				return new Color((int) Long.parseLong(hex, 16), true);
			}
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		return null;
	}

	/** The chat colour tag of a colour, e.g. "<col=ff0000>". */
	public static String colorTag(Color color)
	{
		return "<col=" + String.format("%06x", color.getRGB() & 0xFFFFFF) + ">";
	}

	/** Wraps text in the colour's chat tag and its closing tag. */
	public static String wrapWithColorTag(String str, Color color)
	{
		return colorTag(color) + str + "</col>";
	}
}
