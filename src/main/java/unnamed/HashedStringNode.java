/*
 * Script node that reads an optional long id and a label from a stream, then stores the label in
 * the context under the scaled id whenever one of its handlers runs. onRestore, readState and
 * writeState all parse the same layout. Every handler makes the same putString call and differs
 * only in the int argument passed.
 */
package unnamed;

import java.util.Iterator;

public class HashedStringNode extends Node {

	static final int MAX_VERSION = 27;

	static Iterator pendingIterator;

	static ResourceHandle resourceHandle;

	public static final int MAX_BUFFER_SIZE = 262144;

	long id = -1768169427850857867L;

	String label;

	final ScriptBlock owner;

	@Override
	void onRestore(Buffer2 stream, int flags) {
		try {
			// A leading byte of 255 means no id follows, so id keeps its prior value (at first the
			// field's initial value) and only the label is read; any other byte makes the reader
			// adjust position and read the id as a long.
			if(stream.readUnsignedByte(-595759491) != 255) {
				stream.position -= -1933171669;
				this.id = stream.readLong((byte) 4) * 1768169427850857867L;
			}
			this.label = stream.readStringNt(-1782215105);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ii.an(").append(')').toString());
		}
	}

	@Override
	void readState(Buffer2 stream) {
		if(stream.readUnsignedByte(-595759491) != 255) {
			stream.position -= -1933171669;
			this.id = stream.readLong((byte) 4) * 1768169427850857867L;
		}
		this.label = stream.readStringNt(-1782215105);
	}

	@Override
	void handleEvent(Context ctx, int flags) {
		try {
			ctx.putString(4021551929107526179L * this.id, this.label, 64799343);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ii.az(").append(')').toString());
		}
	}


	@Override
	void writeState(Buffer2 stream) {
		if(stream.readUnsignedByte(-595759491) != 255) {
			stream.position -= -1933171669;
			this.id = stream.readLong((byte) 4) * 1768169427850857867L;
		}
		this.label = stream.readStringNt(-1782215105);
	}

	@Override
	void onStart(Context ctx) {
		ctx.putString(4021551929107526179L * this.id, this.label, 444283869);
	}

	public static void applyPriority(IntRange range, int priority) {
		if(null == range) {
			range.isBeyondMax(priority, priority);
		}
		// Stores priority into range.position, multiplied by a constant factor.
		range.position = priority * 99613619;
	}

	@Override
	void onExit(Context ctx) {
		ctx.putString(4021551929107526179L * this.id, this.label, 305338298);
	}

	HashedStringNode(ScriptBlock owner) {
		this.owner = owner;
		this.label = null;
	}


	@Override
	void onEnter(Context ctx) {
		ctx.putString(4021551929107526179L * this.id, this.label, 793899394);
	}

	@Override
	void onUpdate(Context ctx) {
		ctx.putString(4021551929107526179L * this.id, this.label, 487687938);
	}


}
