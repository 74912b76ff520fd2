// Stand-in for the host client's side-bar toolbar, written from the project's callers.
package net.runelite.client.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import javax.inject.Singleton;

/**
 * Keeps the side bar's navigation buttons, ordered by priority, and tells the host window when
 * the set changes.
 */
@Singleton
public class ClientToolbar
{
	private final List<NavigationButton> buttons = new ArrayList<>();
	private final List<Consumer<List<NavigationButton>>> listeners = new CopyOnWriteArrayList<>();

	public void addNavigation(NavigationButton button)
	{
		synchronized (buttons)
		{
			if (buttons.contains(button))
			{
				return;
			}
			buttons.add(button);
			buttons.sort(Comparator.comparingInt(NavigationButton::getPriority));
		}
		changed();
	}

	public void removeNavigation(NavigationButton button)
	{
		synchronized (buttons)
		{
			if (!buttons.remove(button))
			{
				return;
			}
		}
		changed();
	}

	/** The buttons in side-bar order. */
	public List<NavigationButton> getNavigationButtons()
	{
		synchronized (buttons)
		{
			return new ArrayList<>(buttons);
		}
	}

	/** The host window listens here to rebuild its side bar. */
	public void addListener(Consumer<List<NavigationButton>> listener)
	{
		listeners.add(listener);
	}

	/**
	 * RuneLite posts NavigationButtonAdded or NavigationButtonRemoved on its event bus; this stub
	 * calls its listeners instead.
	 */
	private void changed()
	{
		List<NavigationButton> now = getNavigationButtons();
		for (Consumer<List<NavigationButton>> l : listeners)
		{
			l.accept(now);
		}
	}
}
