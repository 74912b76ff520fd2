/*
 * Keeps four linked-list queues (messageQueue, outgoingQueue, pendingQueue and frameQueue) that
 * are mostly filled at the tail and drained from the head, with several near-identical variants
 * per queue. The sweep methods walk messageQueue and unlink completed ScriptEvents, and some of
 * them then unlink every frame in frameQueue. Variants that take a check argument catch
 * RuntimeException and rethrow it through ExceptionWrapper with a short tag, and some throw
 * IllegalStateException for one particular check value. The static postChatMessage stores a chat
 * line in a per-type group in ChatCache and then posts a ChatMessage event through the client's
 * callbacks.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.events.ChatMessage;

public class ChatMessageQueue {

	public static final int OPCODE_CHAT_LINE = 44;
	static final int WHITE_RGB = 0xffffff;


	static BlockCache chatLogger;

	static final int OPCODE_CHAT_CLEAR = 74;

	/**
	 * Filled at the tail by enqueueOutgoing and at the head by enqueueOutgoingFrame; pollOutgoing
	 * takes the head, so an entry pushed at the head comes out before anything queued earlier.
	 */
	LinkedList2 outgoingQueue;

	/**
	 * Appended to by the enqueueFrame variants and drained from the head by pollFrame(),
	 * pollFrame2 and pollFrame(int), while pollFrame(byte) takes the tail; the sweep methods
	 * unlink every frame in it.
	 */
	LinkedList2 frameQueue;

	/**
	 * FIFO of ScriptEvents added by enqueuePending and removed from the head by the pollPending
	 * variants and nextPendingMessage.
	 */
	LinkedList2 pendingQueue;

	/**
	 * This queue is created inline and the other three are created in the constructor, so every
	 * queue is non-null once an instance exists.
	 */
	LinkedList2 messageQueue = new LinkedList2();


	/**
	 * Appends an entry to the message queue.
	 *
	 * @param entry entry to be added
	 */
	public void enqueueMessage(ScriptEvent entry) {
		this.messageQueue.addLast(entry);
	}


	public void enqueuePendingMessage(ScriptEvent entry, int check) {
		try {
			this.messageQueue.addLast(entry);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.an(" + ')');
		}
	}


	/**
	 * Unlinks every frame in the frame queue.
	 */
	void processFrames() {
		for (QueuedFrame frame = (QueuedFrame) this.frameQueue.first(); null != frame; frame = (QueuedFrame) LinkedList2.next(frameQueue)) {
			frame.unlink();
		}

	}


	void enqueueOutgoing(ScriptEvent entry, int check) {
		try {
			this.outgoingQueue.addLast(entry);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.aq(" + ')');
		}
	}


	/**
	 * Unlinks completed messages, clears their owner's flag and then unlinks all frames.
	 */
	void clearFinishedMessages2() {
		// Each completed entry is unlinked and its owner's active flag is set to false; entries
		// that are not complete stay queued.
		for (ScriptEvent message = (ScriptEvent) this.messageQueue.first(); null != message; message = (ScriptEvent) LinkedList2.next(this.messageQueue)) {
			if (message.isComplete(-1073845991)) {
				message.unlink();
				message.getOwner(-412659887).active = false;
			}
		}
		// Passing 0 satisfies flushFrames' check, so every queued frame is unlinked without
		// reaching the IllegalStateException.
		this.flushFrames((byte) 0);
	}

	/**
	 * Removes and returns the head of messageQueue; what an empty queue yields is up to
	 * LinkedList2.removeFirst.
	 */
	ScriptEvent pollMessage(byte check) {
		try {
			return (ScriptEvent) this.messageQueue.removeFirst();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.af(" + ')');
		}
	}

	void processFrameQueue2() {
		for (QueuedFrame frame = (QueuedFrame) this.frameQueue.first(); frame != null; frame = (QueuedFrame) LinkedList2.next(this.frameQueue)) {
			frame.unlink();
		}
	}

	ScriptEvent pollOutgoing(byte check) {
		try {
			return (ScriptEvent) this.outgoingQueue.removeFirst();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.am(" + ')');
		}
	}

	public ChatMessageQueue() {
		this.pendingQueue = new LinkedList2();
		this.outgoingQueue = new LinkedList2();
		this.frameQueue = new LinkedList2();
	}

	void enqueuePending(ScriptEvent entry, byte check) {
		try {
			this.pendingQueue.addLast(entry);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.az(" + ')');
		}
	}


	/**
	 * Unlinks every frame in the frame queue.
	 *
	 * @param check must be 0
	 */
	void flushFrames(byte check) {
		try {
			// The check is only tested inside the loop, so a nonzero value throws only when at
			// least one frame is queued; with an empty frameQueue any value returns quietly.
			for (QueuedFrame frame = (QueuedFrame) this.frameQueue.first(); frame != null; frame = (QueuedFrame) LinkedList2.next(this.frameQueue)) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				frame.unlink();
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.ag(" + ')');
		}
	}


	/**
	 * Unlinks completed messages whose revision matches their owner's revision.
	 *
	 */
	void removeSentMessages(byte check) {
		try {
			// A check of 9 throws at the first entry; for every other value this sweep matches the
			// no-argument removeSentMessages.
			for (ScriptEvent cacheEntry = (ScriptEvent) this.messageQueue.first(); null != cacheEntry; cacheEntry = (ScriptEvent) LinkedList2.next(this.messageQueue)) {
				if (check == 9) {
					throw new IllegalStateException();
				}

				if (cacheEntry.isComplete(-825202293)) {
					if (check == 9) {
						return;
					}

					// An entry goes only when it is complete and its revision equals its owner's
					// current revision, so a complete entry whose owner now has another revision
					// stays queued; unlike clearFinishedMessages, owner flags and frames are left
					// alone.
					if (cacheEntry.getRevision(-1299625799) == cacheEntry.getOwner(-412659887).revision) {
						if (check == 9) {
							return;
						}

						cacheEntry.unlink();
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.au(" + ')');
		}
	}

	public void enqueueMessage2(ScriptEvent entry) {
		this.messageQueue.addLast(entry);
	}

	void enqueueOutgoing(ScriptEvent entry) {
		this.outgoingQueue.addLast(entry);
	}


	void enqueueFrame(QueuedFrame frame) {
		this.frameQueue.addLast(frame);
	}

	void enqueueFrame3(QueuedFrame frame) {
		this.frameQueue.addLast(frame);
	}

	ScriptEvent pollMessage() {
		return (ScriptEvent) this.messageQueue.removeFirst();
	}

	void enqueuePending(ScriptEvent entry) {
		this.pendingQueue.addLast(entry);
	}

	void enqueueFrame2(QueuedFrame frame) {
		this.frameQueue.addLast(frame);
	}


	ScriptEvent pollPending2() {
		return (ScriptEvent) this.pendingQueue.removeFirst();
	}

	/**
	 * Static form that removes and returns the head of the given queue's pendingQueue, the same
	 * result as pollPending.
	 */
	public static ScriptEvent nextPendingMessage(ChatMessageQueue queue, byte check) {
		if (queue == null) {
			queue.pollFrame(check);
		}

		try {
			return (ScriptEvent) queue.pendingQueue.removeFirst();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.ac(" + ')');
		}
	}

	ScriptEvent pollPending() {
		return (ScriptEvent) this.pendingQueue.removeFirst();
	}

	static ScriptEvent pollPending(ChatMessageQueue queue, byte unused) {
		return queue.pollPending();
	}

	ScriptEvent pollPending3() {
		return (ScriptEvent) this.pendingQueue.removeFirst();
	}


	ScriptEvent pollOutgoing() {
		return (ScriptEvent) this.outgoingQueue.removeFirst();
	}


	/**
	 * Adds a frame to the given queue's frame queue.
	 *
	 * @param queue queue that receives the frame
	 * @param frame frame to be added
	 */
	public static void enqueueFrame(ChatMessageQueue queue, QueuedFrame frame) {
		queue.frameQueue.addLast(frame);
	}


	//  poll from the frame queue
	QueuedFrame pollFrame(int check) {
		try {
			return (QueuedFrame) this.frameQueue.removeFirst();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.al(" + ')');
		}
	}

	QueuedFrame pollFrame2() {
		return (QueuedFrame) this.frameQueue.removeFirst();
	}

	QueuedFrame pollFrame() {
		return (QueuedFrame) this.frameQueue.removeFirst();
	}


	/**
	 * Unlinks completed messages, clears their owner's flag and then unlinks all frames.
	 */
	void clearFinishedMessages() {
		for (ScriptEvent message = (ScriptEvent) this.messageQueue.first(); null != message; message = (ScriptEvent) LinkedList2.next(this.messageQueue)) {
			if (message.isComplete(-420617723)) {
				message.unlink();
				message.getOwner(-412659887).active = false;
			}
		}
		this.flushFrames((byte) 0);
	}




	/**
	 * Unlinks every frame in the frame queue.
	 */
	void processFrameQueue() {
		for (QueuedFrame frame = (QueuedFrame) this.frameQueue.first(); null != frame; frame = (QueuedFrame) LinkedList2.next(this.frameQueue)) {
			frame.unlink();
		}
	}

	/**
	 * A check of 1616949810 throws at the first entry; any other value runs the same sweep as
	 * clearFinishedMessages and then flushes the frame queue.
	 */
	void clearMessages(int check) {
		try {
			for (ScriptEvent entry = (ScriptEvent) this.messageQueue.first(); null != entry; entry = (ScriptEvent) LinkedList2.next(this.messageQueue)) {
				if (check == 1616949810) {
					throw new IllegalStateException();
				}

				if (entry.isComplete(-179548275)) {
					if (check == 1616949810) {
						return;
					}

					entry.unlink();
					entry.getOwner(-412659887).active = false;
				}
			}

			this.flushFrames((byte) 0);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.ak(" + ')');
		}
	}

	/**
	 * Unlinks completed messages whose revision matches their owner's revision.
	 */
	void removeSentMessages() {
		for (ScriptEvent entry = (ScriptEvent) this.messageQueue.first(); entry != null; entry = (ScriptEvent) LinkedList2.next(this.messageQueue)) {
			if (entry.isComplete(439253653) && entry.getRevision(-1753469225) == entry.getOwner(-412659887).revision) {
				entry.unlink();
			}
		}

	}




	/**
	 * Offer frame into a specific frameQueue
	 *
	 * @param cacheEntry  queue that receives the frame
	 * @param queuedFrame frame to be added
	 */
	public static void enqueueFrame(ChatMessageQueue cacheEntry, QueuedFrame queuedFrame, int timeLimit) {
		if (cacheEntry == null) {
			cacheEntry.enqueueOutgoingFrame(queuedFrame, timeLimit);
		}

		try {
			cacheEntry.frameQueue.addLast(queuedFrame);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.aj(" + ')');
		}
	}



	static void postChatMessage(int typeId, String name, String message, String sender, int check) {
		// These copies are what get stored, so the stored line keeps any leading '|' even though
		// message is trimmed later for the posted event.
		String senderValue = sender;
		String messageValue = message;
		String nameValue = name;
		int typeValue = typeId;

		// guard is a constant below the threshold tested below, so a missing group is always
		// created rather than rejected.
		int guard = -819036321;
		try {
			// The group for this type comes from ChatCache.lineGroups and is created and
			// registered on first use, so later messages of the same type share it.
			ChatLineGroup group = (ChatLineGroup) ChatCache.lineGroups.get(typeValue);
			if (group == null) {
				if (guard >= 1723208676) {
					throw new IllegalStateException();
				}

				group = new ChatLineGroup();
				ChatCache.lineGroups.put(typeValue, group);
			}

			ChatMessage2 entry = group.addMessage(typeValue, nameValue, messageValue, senderValue, (short) 12251);
			// The new entry is indexed in ChatCache.messageTable by its scaled messageId, appended
			// to ChatCache.messages, and then chatState.update is called.
			ChatUtil.insert(ChatCache.messageTable, entry, entry.messageId * -1725949195);
			ChatCache.messages.addLast(entry);
			client.chatState.update(2036667249);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.az(" + ')');
		}

		// The group is read back through the client's chat line map, and its first line supplies
		// the MessageNode and the timestamp for the event.
		final ChatLineGroup lineGroup = (ChatLineGroup) ClientHolder.client.getChatLineMap().get(typeId);
		MessageNode msg = lineGroup.getLines()[0];
		ChatMessageType type = ChatMessageType.of(typeId);
		// a leading '|' marks group ironman clan traffic
		if (type == ChatMessageType.CLAN_CHAT && message != null && message.startsWith("|")) {
			type = ChatMessageType.CLAN_GIM_CHAT;
			message = message.substring(1);
		}

		// Same rule for clan messages: "|joined" arriving as CLAN_MESSAGE is posted as
		// CLAN_GIM_MESSAGE with the text "joined".
		if (type == ChatMessageType.CLAN_MESSAGE && message != null && message.startsWith("|")) {
			type = ChatMessageType.CLAN_GIM_MESSAGE;
			message = message.substring(1);
		}

		if (client.logger.isDebugEnabled()) {
			// UNKNOWN types are logged by their numeric id, because the shared enum name would not
			// tell them apart.
			String typeName = type == ChatMessageType.UNKNOWN ? String.valueOf(typeId) : type.name();
			client.logger.debug("Chat message type {}: {}", typeName, message);
		}

		// The event carries the possibly reclassified type and trimmed text, but the name and
		// sender exactly as passed in.
		ChatMessage chatMessage = new ChatMessage(msg, type, name, message, sender, msg.getTimestamp());
		ClientHolder.client.getCallbacks().post(chatMessage);
	}


	/**
	 * Puts the frame at the head of outgoingQueue rather than the tail, so the next pollOutgoing
	 * returns it ahead of earlier entries.
	 */
	void enqueueOutgoingFrame(QueuedFrame frame, int check) {
		try {
			this.outgoingQueue.addFirst(frame);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.aj(" + ')');
		}
	}


	/**
	 * Returns the most recently added frame, cast to ScriptEvent, unlike the other frame polls,
	 * which take the oldest.
	 */
	ScriptEvent pollFrame(byte check) {
		try {
			return (ScriptEvent) this.frameQueue.removeLast();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qo.ac(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public void enqueueIdleMessage(ScriptEvent cacheEntry, byte guard) {
	}

	public static void pushFrame(ChatMessageQueue queue, QueuedFrame queuedFrame, int guard) {
	}

	public void clearClicks(int guard) {
	}

	public void clearHover(byte guard) {
	}

	public void post(ScriptEvent cacheEntry, int guard) {
	}

	public void postEachCycle(ScriptEvent cacheEntry, byte guard) {
	}

	public void postLow(ScriptEvent event, int guard) {
	}
}
