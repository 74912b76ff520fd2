// Stand-in for the host client's bank tags service, written from the project's callers.
package net.runelite.client.plugins.banktags;

import javax.inject.Singleton;

/**
 * The bank's active tag tab. The stand-in host shows no bank, so no tag tab is open (null).
 */
@Singleton
public class BankTagsService
{
	private String activeTag;

	public String getActiveTag()
	{
		return activeTag;
	}
}
