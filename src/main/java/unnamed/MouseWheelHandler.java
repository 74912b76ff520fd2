/*
 * Adds up mouse-wheel rotation from AWT events in wheelDelta and hands the total to a poller,
 * clearing it on each read. Every read and write holds the handler's lock, so a rotation that
 * arrives during a read is counted in the next total.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class MouseWheelHandler implements WheelSource, MouseWheelListener {

	/**
	 * Held in scaled form; each read multiplies it by another constant before returning.
	 */
	int wheelDelta = 0;

	void attachWheel(Component component) {
		component.addMouseWheelListener(this);
	}

	void attachWheelChecked(Component component, int magic) {
		try {
			component.addMouseWheelListener(this);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ts.aj(" + ')');
		}
	}

	public static int getTickCount(CacheStatBuffer buffer) {
		if (buffer == null) {
			buffer.getTicksScaledB();
		}

		return buffer.limit * 789305167;
	}

	void detachWheel(Component component, byte dummy) {
		try {
			component.removeMouseWheelListener(this);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ts.af(" + ')');
		}
	}

	MouseWheelHandler() {}

	void attachWheelSimple(Component component) {
		component.addMouseWheelListener(this);
	}

	@Override
	public synchronized int pollRotation() {
		// Reading and resetting under one lock means no notch is lost or counted twice;
		// consumeRotation and takeRotation do the same.
		int value = 1959652363 * this.wheelDelta;
		this.wheelDelta = 0;
		return value;
	}

	@Override
	public synchronized int consumeRotation() {
		int value = 1959652363 * this.wheelDelta;
		this.wheelDelta = 0;
		return value;
	}

	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent event) {
		// Client callbacks see the event first, and a consumed event adds nothing.
		MouseWheelEvent handled = ClientHolder.client.getCallbacks().mouseWheelMoved(event);
		if (!handled.isConsumed()) {
			try {
				this.wheelDelta += handled.getWheelRotation() * 1860452259;
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "ts.mouseWheelMoved(" + ')');
			}
		}
	}

	@Override
	public synchronized int takeRotation(int dummy) {
		try {
			int delta = 1959652363 * this.wheelDelta;
			this.wheelDelta = 0;
			return delta;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ts.an(" + ')');
		}
	}

	void detachWheelSimple(Component component) {
		component.removeMouseWheelListener(this);
	}

}
