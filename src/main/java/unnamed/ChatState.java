package unnamed;

/**
 * Stands in for the engine's missing part: the chat box state (client.chatState) that is told,
 * last, each time a message lands in the chat cache and queue. The fragment never reads it back.
 */
public class ChatState {
	/**
	 * Has no effect on any state, for any guard.
	 */
	public void update(int guard) {
	}
}
