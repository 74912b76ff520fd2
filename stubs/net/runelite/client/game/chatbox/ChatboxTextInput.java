// Stand-in for the host client's chat box text prompt, written from the project's callers.
package net.runelite.client.game.chatbox;

import java.util.function.Consumer;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A text prompt. The stand-in host has no game chat box, so build() asks in a dialog; the typed
 * text goes to onDone; a cancelled dialog does nothing.
 */
public class ChatboxTextInput
{
	private final String prompt;
	private String value = "";
	private Consumer<String> onDone = s -> { };

	ChatboxTextInput(String prompt)
	{
		this.prompt = prompt;
	}

	public ChatboxTextInput value(String value)
	{
		this.value = value;
		return this;
	}

	public ChatboxTextInput onDone(Consumer<String> onDone)
	{
		this.onDone = onDone;
		return this;
	}

	public ChatboxTextInput build()
	{
		SwingUtilities.invokeLater(() ->
		{
			String text = (String) JOptionPane.showInputDialog(null, prompt, prompt,
				JOptionPane.PLAIN_MESSAGE, null, null, value);
			if (text != null)
			{
				// This runs on the Swing thread here, not on RuneLite's client thread.
				onDone.accept(text);
			}
		});
		return this;
	}
}
