// Stand-in for the host client's chat box input manager, written from the project's callers.
package net.runelite.client.game.chatbox;

import javax.inject.Singleton;

@Singleton
public class ChatboxPanelManager
{
	/** A text prompt; configure it, then build() shows it. */
	public ChatboxTextInput openTextInput(String prompt)
	{
		return new ChatboxTextInput(prompt);
	}
}
