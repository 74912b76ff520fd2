/*
 * Declares the sizing, layout and lifecycle hooks that each concrete sprite implements against a
 * SpriteList. It also has a static helper that takes the first node from a chat queue's message
 * queue.
 */
package unnamed;

public abstract class AbstractSprite extends AbstractCodecBase {
	int slotIndex;

	abstract int measureWidth(SpriteList list);

	AbstractSprite() throws Throwable {
		throw new Error();
	}

	abstract int measureHeight(SpriteList list);

	abstract void reset();

	public static Node2 fetchSprite(ChatMessageQueue queue) {
		return (Node2)queue.messageQueue.takeFirst();
	}

	abstract void layout();

	abstract void release();

	abstract int getMinWidth(SpriteList list);

	abstract int getMaxWidth(SpriteList list);

	abstract void invalidate();

	abstract int getPreferredHeight(SpriteList list);
}
