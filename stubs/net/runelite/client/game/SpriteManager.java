// Stand-in for the host client's sprite service, written from the project's callers.
package net.runelite.client.game;

import java.awt.image.BufferedImage;
import java.util.function.Consumer;
import javax.inject.Inject;
import javax.inject.Singleton;
import net.runelite.client.callback.ClientThread;

/**
 * Sprites come from the game's cache, which the stand-in host does not have: every sprite is
 * missing (null), and the asynchronous form hands that null to its callback on the client thread.
 */
@Singleton
public class SpriteManager
{
	private final ClientThread clientThread;

	@Inject
	SpriteManager(ClientThread clientThread)
	{
		this.clientThread = clientThread;
	}

	public BufferedImage getSprite(int archive, int file)
	{
		return null;
	}

	public void getSpriteAsync(int archive, int file, Consumer<BufferedImage> user)
	{
		clientThread.invoke(() -> user.accept(getSprite(archive, file)));
	}
}
