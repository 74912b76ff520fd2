// Stand-in for the host client's fonts, written from the project's callers.
package net.runelite.client.ui;

import java.awt.Font;

/**
 * The host's fonts. The stand-in has no font files of its own, so it answers with the JDK's
 * logical fonts at the sizes the side bar and overlays are laid out for.
 */
public class FontManager
{
	private static final Font RUNESCAPE_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	private static final Font RUNESCAPE_SMALL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
	private static final Font RUNESCAPE_BOLD_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12);
	private static final Font DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);
	private static final Font DEFAULT_BOLD_FONT = new Font(Font.DIALOG, Font.BOLD, 12);

	public static Font getRunescapeFont()
	{
		return RUNESCAPE_FONT;
	}

	public static Font getRunescapeSmallFont()
	{
		return RUNESCAPE_SMALL_FONT;
	}

	public static Font getRunescapeBoldFont()
	{
		return RUNESCAPE_BOLD_FONT;
	}

	public static Font getDefaultFont()
	{
		return DEFAULT_FONT;
	}

	public static Font getDefaultBoldFont()
	{
		return DEFAULT_BOLD_FONT;
	}
}
