// Stand-in for the host client's text helpers, written from the project's callers.
package net.runelite.client.util;

import java.util.regex.Pattern;

public class Text
{
	private static final Pattern TAG_REGEXP = Pattern.compile("<[^>]*>");

	/** Removes the <tag> markup (colours, images, line breaks) from a string. */
	public static String removeTags(String str)
	{
		return TAG_REGEXP.matcher(str).replaceAll("");
	}
}
