// Stand-in for the host client's render hooks, written from the project's callers.
package net.runelite.client.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;
import net.runelite.api.Renderable;

/**
 * Keeps the listeners asked before an entity is drawn; an entity is drawn only when every
 * listener agrees.
 */
@Singleton
public class Hooks
{
	public interface RenderableDrawListener
	{
		boolean draw(Renderable renderable, boolean drawingUI);
	}

	private final List<RenderableDrawListener> renderableDrawListeners = new CopyOnWriteArrayList<>();

	public void registerRenderableDrawListener(RenderableDrawListener listener)
	{
		renderableDrawListeners.add(listener);
	}

	public void unregisterRenderableDrawListener(RenderableDrawListener listener)
	{
		renderableDrawListeners.remove(listener);
	}

	public boolean draw(Renderable renderable, boolean drawingUI)
	{
		for (RenderableDrawListener listener : renderableDrawListeners)
		{
			if (!listener.draw(renderable, drawingUI))
			{
				return false;
			}
		}
		return true;
	}
}
