/*
 * A FontResolver task that fades out one JingleRequest, picked at construction from MidiManager's
 * played or pending list. Each step lowers the request's volume by a share of its priority, pushes
 * the truncated value to the listener, and returns false while fading. It returns true once
 * nothing is held, no listener exists, the volume is 0, the listener stopped playing, or an error
 * was reported. The request is marked cancelled on every fading step, and the mark is cleared only
 * when the fade ends normally.
 */
package unnamed;

public class WidgetPanel extends FontResolver {

	/**
	 * The request being faded; it stays null for a negative or out-of-range index, so the task
	 * finishes on its first step.
	 */
	JingleRequest current = null;

	/**
	 * Holds the scaled exclusive argument, used as the divisor that splits priority into per-step
	 * decrements.
	 */
	int index;

	public static byte[][] buffers;

	/**
	 * When table is true the request comes from playedItems, otherwise from pendingItems. The
	 * index is checked against that list's size.
	 */
	public WidgetPanel(FontResolver anchor, int index, boolean table, int exclusive) {
		super(anchor);
		this.index = 0;
		this.taskName = "FadeOutTask";
		if (index < 0) {
			return;
		}
		if (table && index < MidiManager.playedItems.size()) {
			this.current = (JingleRequest) MidiManager.playedItems.get(index);
		} else if (!table && index < MidiManager.pendingItems.size()) {
			this.current = (JingleRequest) MidiManager.pendingItems.get(index);
		}
		// Stored only after the index checks, so an early return for a negative index leaves the
		// divisor at 0.
		this.index = exclusive * -1007265293;
	}

	@Override
	public boolean step() {
		if (null == this.current) {
			return true;
		} else if (this.current.listener == null) {
			return true;
		}
		// Marked on every step that reaches a listener, and cleared below only when the fade stops
		// without an error.
		this.current.cancelled = true;
		JingleRequest request = this.current;
		try {
			if (request.volume > 0.0F && request.listener.isPlaying(975313752)) {
				// A zero divisor gives a share of 0, which the next line replaces with the whole
				// priority, so no division by zero occurs. For example, priority 60 and divisor 4
				// give 15 per step.
				float share = 0 == -1787435205 * index ? -1787435205 * index
						: (float) (-1899529679 * request.priority) / (index * -1787435205);
				request.volume -= share == 0.0F ? request.priority * -1899529679 : share;
				// The volume is clamped at 0, so the next step sees no volume left and finishes.
				if (request.volume < 0.0F) {
					request.volume = 0.0F;
				}
				request.listener.setVolume((int) request.volume, (byte) -20);
				return false;
			}
		} catch (Exception exception) {
			reportError(exception.getMessage(), 1058485643);
			return true;
		}
		request.cancelled = false;
		return true;
	}

	/**
	 * Same fade step as step(); status values at or above the guard constant throw, and a
	 * RuntimeException is wrapped.
	 */
	@Override
	public boolean update(int status) {
		try {
			if (null == this.current) {
				return true;
			}
			if (status >= -2141904727) {
				throw new IllegalStateException();
			}
			if (this.current.listener == null) {
				if (status >= -2141904727) {
					throw new IllegalStateException();
				}
				return true;
			}
			this.current.cancelled = true;
			JingleRequest request = this.current;
			try {
				if (request.volume > 0.0F && request.listener.isPlaying(975313752)) {
					if (status >= -2141904727) {
						throw new IllegalStateException();
					}
					float share;
					if (0 == -1787435205 * index) {
						if (status >= -2141904727) {
							throw new IllegalStateException();
						}
						share = -1787435205 * index;
					} else {
						share = (float) (-1899529679 * request.priority) / (index * -1787435205);
					}
					float decrement;
					if (share == 0.0F) {
						if (status >= -2141904727) {
							throw new IllegalStateException();
						}
						decrement = request.priority * -1899529679;
					} else {
						decrement = share;
					}
					request.volume -= decrement;
					if (request.volume < 0.0F) {
						if (status >= -2141904727) {
							throw new IllegalStateException();
						}
						request.volume = 0.0F;
					}
					request.listener.setVolume((int) request.volume, (byte) -31);
					return false;
				}
			} catch (Exception exception) {
				reportError(exception.getMessage(), 1731795486);
				return true;
			}
			request.cancelled = false;
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wp.an(" + ')');
		}
	}
}
