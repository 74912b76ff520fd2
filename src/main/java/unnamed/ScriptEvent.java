package unnamed;

import net.runelite.api.widgets.Widget;

/**
 * Stands in for the engine's missing part: the script event a ScriptEventBuilderImpl builds, which the
 * fragment queues (a linked node, so ChatMessageQueue can hold it in a LinkedList2) and runs. It keeps
 * the builder's arguments, source and target; its other members are plain (no engine behaviour behind
 * them).
 */
public class ScriptEvent extends AbstractCodecBase implements net.runelite.api.ScriptEvent {
	public CacheLoader layout;
	public boolean enabled;
	Object[] arguments;
	CacheLoader source;
	CacheLoader target;

	/**
	 * Copies the builder's array reference, not its contents. Later changes through
	 * builder.arguments show up in this event.
	 */
	ScriptEvent(ScriptEventBuilderImpl builder) {
		this.arguments = builder.arguments;
		this.source = builder.source;
		this.target = builder.target;
	}

	/**
	 * Both overloads hand out the same array, so a caller writing into it changes this event's
	 * arguments.
	 */
	@Override
	public Object[] getArguments() {
		return arguments;
	}

	public Object[] getArguments(int guard) {
		return arguments;
	}

	/**
	 * The source widget; the fragment's widgets stand for the host's, so a source of another class
	 * fails the cast.
	 */
	@Override
	public Widget getSource() {
		// A null source gives null. A source that is not a Widget throws ClassCastException here,
		// not at build time.
		return (Widget) source;
	}

	public CacheLoader getSource(int guard) {
		return source;
	}

	/**
	 * An int literal picks this overload; a byte needs a cast. Both return the same target.
	 */
	public CacheLoader getTarget(int guard) {
		return target;
	}

	public CacheLoader getTarget(byte guard) {
		return target;
	}

	/**
	 * The argument is ignored; nothing records it.
	 */
	@Override
	public void setCanSendPackets(boolean canSendPackets) {
	}

	/**
	 * Always false, so a loop waiting on completion never ends through this.
	 */
	public boolean isComplete(int guard) {
		return false;
	}

	/**
	 * Takes the event out of the list it is queued in.
	 */
	public void unlink() {
		remove();
	}

	public Owner getOwner(int guard) {
		return null;
	}

	public CacheLoader getLocation(int guard) {
		return null;
	}

	public int getRevision(int guard) {
		return 0;
	}

	public int getX(int guard) {
		return 0;
	}

	public int getY(int guard) {
		return 0;
	}

	public int getOption(short guard) {
		return 0;
	}

	public int getExtra(byte guard) {
		return 0;
	}

	/**
	 * Key code, key char and event id are always 0; getOpBase is always null.
	 */
	public static int getKeyCode(ScriptEvent event, int guard) {
		return 0;
	}

	public static int getKeyChar(ScriptEvent event, int guard) {
		return 0;
	}

	public static String getOpBase(ScriptEvent event, byte guard) {
		return null;
	}

	public static int getEventId(ScriptEvent event, byte guard) {
		return 0;
	}
}
