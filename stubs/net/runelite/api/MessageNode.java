// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * One line of the chat box.
 */
public interface MessageNode
{
	String getValue();

	void setValue(String value);

	int getId();

	ChatMessageType getType();

	String getName();

	void setName(String name);

	String getSender();

	void setSender(String sender);

	int getTimestamp();

	void setTimestamp(int timestamp);

	String getRuneLiteFormatMessage();

	void setRuneLiteFormatMessage(String message);
}
