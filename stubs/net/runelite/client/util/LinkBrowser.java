// Stand-in for the host client's link opener, written from the project's callers.
package net.runelite.client.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import lombok.extern.slf4j.Slf4j;

/**
 * Opens web links in the desktop's browser and folders in its file manager; logs where the
 * desktop cannot.
 */
@Slf4j
public class LinkBrowser
{
	public static void browse(String url)
	{
		if (url == null || url.isEmpty())
		{
			return;
		}
		// Failures are only logged; RuneLite falls back to other openers, then a message box.
		new Thread(() ->
		{
			try
			{
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				{
					Desktop.getDesktop().browse(new URI(url));
					return;
				}
			}
			catch (IOException | URISyntaxException | UnsupportedOperationException e)
			{
				log.warn("Unable to open {}", url, e);
				return;
			}
			log.info("No desktop browser to open {}", url);
		}, "LinkBrowser").start();
	}

	/** Opens a folder or file with the desktop's default program. */
	public static void open(String path)
	{
		if (path == null || path.isEmpty())
		{
			return;
		}
		new Thread(() ->
		{
			try
			{
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
				{
					Desktop.getDesktop().open(new File(path));
					return;
				}
			}
			catch (IOException | IllegalArgumentException | UnsupportedOperationException e)
			{
				log.warn("Unable to open {}", path, e);
				return;
			}
			log.info("No desktop program to open {}", path);
		}, "LinkBrowser").start();
	}
}
