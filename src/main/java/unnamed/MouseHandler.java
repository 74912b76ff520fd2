/*
 * Collects AWT mouse and focus input into static volatile fields that a polling loop reads through
 * snapshotState. The shared instance is registered on a component. Each listener sends the event
 * through the client's callbacks first (only at dispatchDepth 0) and skips it if consumed.
 * Otherwise it records position, time and button under the instance lock. Values are stored
 * multiplied by constants and multiplied again when snapshotState copies them into the public
 * snapshot fields. Popup-trigger events are consumed after recording.
 */
package unnamed;

import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.FriendsChatMemberJoined;
import java.awt.event.MouseWheelEvent;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

public class MouseHandler implements MouseListener, MouseMotionListener, FocusListener {

	/**
	 * This single shared listener's monitor guards both the event writes and the snapshot copies.
	 */
	public static MouseHandler instance;
	/**
	 * Each recorded mouse event zeroes this; the setters store a scaled value.
	 */
	public volatile static int pollState;

	/**
	 * Held-button kind in scaled form; releasing a button or losing focus clears it.
	 */
	volatile static int pressState;
	/**
	 * mouseExited resets these to the values set in the static block.
	 */
	static volatile int lastMoveX;
	static volatile int lastMoveY;
	static volatile long moveTime;
	/**
	 * snapshotState clears this, so each press shows up in at most one snapshot.
	 */
	static volatile int pressButton;
	static volatile int lastPressX;
	static volatile int lastPressY;
	static volatile long pressTime;

	static final int LEFT_BUTTON = 1;
	static final int MIDDLE_BUTTON = 2;
	static final int ALT_BUTTON = 4;
	/**
	 * Copies made by snapshotState; they form one consistent set because the copy runs under the
	 * instance lock.
	 */
	public static int snapshotPressState;
	public static int snapshotX;
	public static int snapshotY;
	public static long snapshotTime;
	public static int snapshotStateAlt;
	public static int snapshotButton;
	public static int snapshotLastY;
	public static long snapshotTimeAlt;
	/**
	 * Handlers that call other handlers (mouseDragged and mouseEntered call mouseMoved) raise this
	 * counter. The inner call then skips the client callbacks, so the event is offered to them
	 * only once.
	 */
	public int dispatchDepth;

	static {
		snapshotPressState = 0;
		snapshotX = 0;
		snapshotY = 0;
		snapshotTime = 0L;
		snapshotStateAlt = 0;
		snapshotButton = 0;
		snapshotLastY = 0;
		snapshotTimeAlt = 0L;
		instance = new MouseHandler();
		pollState = 0;
		pressState = 0;
		lastMoveX = -1008155757;
		lastMoveY = 775765147;
		moveTime = 4665110744517665397L;
		pressButton = 0;
		lastPressX = 0;
		lastPressY = 0;
		pressTime = 0L;
	}

	/**
	 * Stores state times a constant; setPollStateTwo is identical, while the Three and Four
	 * variants use other multipliers.
	 */
	public static void setPollState(int state) {
		MouseHandler.pollState = state * -202012943;
	}

	/**
	 * This alias and the other onMouseMoved variants forward to mouseMoved, which applies the
	 * callback and depth rules.
	 */
	public final synchronized void onMouseMoved(MouseEvent event) {
		this.mouseMoved(event);
	}

	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			// The callbacks may return a different event object, which replaces the original for
			// the rest of the method.
			event = ClientHolder.client.getCallbacks().mouseReleased(event);
		}

		if (!event.isConsumed()) {
			// The counter is raised before the work and lowered in finally, so an exception cannot
			// leave it raised.
			this.dispatchDepth++;

			try {
				if (instance != null) {
					pollState = 0;
					client.onMouseEvent(-1);
					// Any release clears the held state; which button was released is not tracked.
					pressState = 0;
				}

				if (event.isPopupTrigger()) {
					event.consume();
				}

			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "tk.mouseReleased(" + ')');
			} finally {
				--this.dispatchDepth;
			}
		}
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		// Clicks have no dispatchDepth check and record no state; only a popup trigger is
		// consumed.
		MouseEvent event2 = ClientHolder.client.getCallbacks().mouseClicked(event);

		if (!event2.isConsumed()) {
			try {
				if (event2.isPopupTrigger()) {
					event2.consume();
				}
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "tk.mouseClicked(" + ')');
			}
		}
	}

	/**
	 * Maps radians onto a 2048-step circle and masks to 0..2047, so negative angles wrap. Example:
	 * pi gives 1024, and -pi/2 gives -512, which masks to 1536.
	 */
	public static int angleToUnits(float radians, int dummy) {
		try {
			return (int) (radians / 6.283185307179586 * 2048.0) & 2047;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tk.az(" + ')');
		}
	}

	/**
	 * Copies the live fields under the instance lock so no listener can write partway through,
	 * then clears pressButton.
	 */
	public static void snapshotState() {
		synchronized (instance) {
			snapshotPressState = pressState * 490684497;
			snapshotX = lastMoveX * 280402889;
			snapshotY = lastMoveY * 1300011159;
			snapshotTime = moveTime * 3066571079729652139L;
			snapshotStateAlt = pressButton * -1650868191;
			snapshotButton = lastPressX * 38621829;
			snapshotLastY = lastPressY * 81036179;
			snapshotTimeAlt = pressTime * -6672783202745611785L;
			pressButton = 0;
		}
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = ClientHolder.client.getCallbacks().mouseDragged(event);
		}

		if (!event.isConsumed()) {
			this.dispatchDepth++;

			try {
				this.mouseMoved(event);
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "tk.mouseDragged(" + ')');
			} finally {
				--this.dispatchDepth;
			}
		}
	}

    /**
     * Same copy-and-clear as snapshotState.
     */
    public static void snapshotStateAlt2() {
        synchronized (instance) {
            snapshotPressState = pressState * 490684497;
            snapshotX = lastMoveX * 280402889;
            snapshotY = lastMoveY * 1300011159;
            snapshotTime = moveTime * 3066571079729652139L;
            snapshotStateAlt = pressButton * -1650868191;
            snapshotButton = lastPressX * 38621829;
            snapshotLastY = lastPressY * 81036179;
            snapshotTimeAlt = pressTime * -6672783202745611785L;
            pressButton = 0;
        }
    }

	@Override
	public final void focusGained(FocusEvent event) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tk.focusGained(" + ')');
		}
	}

	@Override
	public final synchronized void focusLost(FocusEvent event) {
		try {
			// Losing focus clears the held button, so a button down at that moment does not stay
			// pressed.
			if (instance != null) {
				pressState = 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tk.focusLost(" + ')');
		}
	}

	public static int buttonTypeOf(MouseHandler handler, MouseEvent event) {
		if (handler == null) {
			handler.consumePopupTriggerE(event);
		}

		int rawButton = event.getButton();

		// Same mapping as getButtonKind, with MIDDLE_BUTTON written as the literal 2.
		if (!event.isAltDown() && 2 != rawButton) {
			return !event.isMetaDown() && 3 != rawButton ? LEFT_BUTTON : 2;
		} else {
			return ALT_BUTTON;
		}
	}

	/**
	 * Registers the shared instance rather than a new object; registerListeners does the same.
	 */
	static void addListeners(Component component) {
		component.addMouseListener(instance);
		component.addMouseMotionListener(instance);
		component.addFocusListener(instance);
	}

	public static int buttonTypeOfAlt(MouseHandler handler, MouseEvent event) {
		if (handler == null) {
			handler.consumePopupTriggerD(event);
		}

		int rawButton = event.getButton();

		if (!event.isAltDown() && 2 != rawButton) {
			return !event.isMetaDown() && 3 != rawButton ? LEFT_BUTTON : 2;
		} else {
			return ALT_BUTTON;
		}
	}

	public final void onFocusGainedIdle(FocusEvent event) {}

	public final synchronized void onFocusLostReset(FocusEvent event) {
		if (instance != null) {
			pressState = 0;
		}
	}

	public final synchronized void onMouseMovedSync(MouseEvent event) {
		this.mouseMoved(event);
	}

	public static void setPollStateFour(int state) {
		MouseHandler.pollState = state * 899982242;
	}

	/**
	 * Records a press like mousePressed but without callbacks, dispatchDepth or
	 * client.onMouseEvent.
	 */
	public final synchronized void onMousePressedState(MouseEvent event) {
		if (null != instance) {
			pollState = 0;
			lastPressX = event.getX() * -613160535;
			lastPressY = event.getY() * -2028322273;
			pressTime = Clock.currentTimeAdjusted(-1985016790) * -2257610847329799729L;
			pressButton = getButtonKindChecked(event, (byte) 0) * 1731245121;
			if (0 != pressButton * -487236671) {
				pressState = pressButton * -1383922507;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public static X509Certificate[] getCertificates(CertificateSource source) throws SSLPeerUnverifiedException {
		return source == null ? source.getPeerCertificateChain() : null;
	}

	public static void setPollStateTwo(int state) {
		MouseHandler.pollState = state * -202012943;
	}

	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		// Leaving the component restores the initial move position and stamps the exit time.
		if (this.dispatchDepth == 0) {
			event = ClientHolder.client.getCallbacks().mouseExited(event);
		}

		if (!event.isConsumed()) {
			this.dispatchDepth++;

			try {
				if (null != instance) {
					pollState = 0;
					client.onMouseEvent(-1);
					lastMoveX = -1008155757;
					lastMoveY = 775765147;
					moveTime = event.getWhen() * -4665110744517665397L;
				}
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "tk.mouseExited(" + ')');
			} finally {
				--this.dispatchDepth;
			}
		}
	}

	MouseHandler() { }

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = ClientHolder.client.getCallbacks().mousePressed(event);
		}

		if (!event.isConsumed()) {
			this.dispatchDepth++;

			try {
				if (null != instance) {
					pollState = 0;
					client.onMouseEvent(-1);
					// Press time comes from Clock.currentTimeAdjusted, while move and exit use
					// event.getWhen.
					lastPressX = event.getX() * -613160535;
					lastPressY = event.getY() * -2028322273;
					pressTime = Clock.currentTimeAdjusted(-1671627098) * -2257610847329799729L;
					pressButton = this.getButtonKindChecked(event, (byte) 0) * 1731245121;
					if (0 != pressButton * -487236671) {
						pressState = pressButton * -1383922507;
					}
				}

				if (event.isPopupTrigger()) {
					event.consume();
				}
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "tk.mousePressed(" + ')');
			} finally {
				--this.dispatchDepth;
			}
		}
	}

	public final synchronized void onMousePressState(MouseEvent event) {
		if (null != instance) {
			pollState = 0;
			lastPressX = event.getX() * -613160535;
			lastPressY = event.getY() * -2028322273;
			pressTime = Clock.currentTimeAdjusted(-290315149) * -2257610847329799729L;
			pressButton = getButtonKindChecked(event, (byte) 0) * 1731245121;
			if (0 != pressButton * -487236671) {
				pressState = pressButton * -1383922507;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Same steps as onMousePressState, with different multipliers for x and the button kind.
	 */
	public final synchronized void onMouseDragState(MouseEvent event) {
		if (null != instance) {
			pollState = 0;
			lastPressX = event.getX() * -1788480602;
			lastPressY = event.getY() * -2028322273;
			pressTime = Clock.currentTimeAdjusted(-451166937) * -2257610847329799729L;
			pressButton = getButtonKindChecked(event, (byte) 0) * 2058074272;
			if (0 != pressButton * -504164804) {
				pressState = pressButton * 2069741313;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = ClientHolder.client.getCallbacks().mouseEntered(event);
		}

		if (!event.isConsumed()) {
			this.dispatchDepth++;

			try {
				this.mouseMoved(event);
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "tk.mouseEntered(" + ')');
			} finally {
				--this.dispatchDepth;
			}
		}
	}

	/**
	 * Records a press: pressState is set here, not cleared.
	 */
	public final synchronized void onMouseReleaseState(MouseEvent event) {
		if (null != instance) {
			pollState = 0;
			lastPressX = event.getX() * -613160535;
			lastPressY = event.getY() * -2028322273;
			pressTime = Clock.currentTimeAdjusted(-925689502) * -2257610847329799729L;
			pressButton = getButtonKindChecked(event, (byte) 0) * 694856827;
			if (0 != pressButton * -1337322435) {
				pressState = pressButton * -1383922507;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Each consumePopupTrigger variant consumes popup-trigger events and records nothing.
	 */
	public final void consumePopupTriggerA(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final void consumePopupTriggerB(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final void consumePopupTriggerC(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final void consumePopupTriggerD(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final void consumePopupTriggerE(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = ClientHolder.client.getCallbacks().mouseMoved(event);
		}

		if (!event.isConsumed()) {
			this.dispatchDepth++;

			try {
				if (instance != null) {
					pollState = 0;
					client.onMouseEvent(-1);
					// Coordinates are component-relative, taken from the event.
					lastMoveX = event.getX() * 1008155757;
					lastMoveY = event.getY() * -775765147;
					moveTime = event.getWhen() * -4665110744517665397L;
				}

			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "tk.mouseMoved(" + ')');
			} finally {
				--this.dispatchDepth;
			}
		}
	}

	public final synchronized void onMouseMovedB(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void onMouseMovedC(MouseEvent event) {
		this.mouseMoved(event);
	}

	/**
	 * Resets the position like mouseExited, but without callbacks or the client call, and with its
	 * own y reset value.
	 */
	public final synchronized void onMouseExitedState(MouseEvent event) {
		if (null != instance) {
			pollState = 0;
			lastMoveX = -1008155757;
			lastMoveY = 1817986847;
			moveTime = event.getWhen() * -4665110744517665397L;
		}
	}

	public final synchronized void onMouseMovedD(MouseEvent event) {
		this.mouseMoved(event);
	}

	public static void setPollStateThree(int state) {
		MouseHandler.pollState = state * -1089624969;
	}

	/**
	 * Records a move without callbacks, using its own x multiplier.
	 */
	public final synchronized void onMouseMovedState(MouseEvent event) {
		if (instance != null) {
			pollState = 0;
			lastMoveX = event.getX() * 1851248570;
			lastMoveY = event.getY() * -775765147;
			moveTime = event.getWhen() * -4665110744517665397L;
		}
	}

	static void registerListeners(Component component) {
		component.addMouseListener(instance);
		component.addMouseMotionListener(instance);
		component.addFocusListener(instance);
	}

	public final void onFocusGainedIdleB(FocusEvent event) { }

	/**
	 * The onFocusLost variants clear pressState just as focusLost does.
	 */
	public final synchronized void onFocusLostA(FocusEvent event) {
		if (instance != null) {
			pressState = 0;
		}
	}

	public final synchronized void onFocusLostB(FocusEvent event) {
		if (instance != null) {
			pressState = 0;
		}
	}

	/**
	 * Alt or raw button 2 gives ALT_BUTTON; meta or raw button 3 gives MIDDLE_BUTTON; anything
	 * else, NOBUTTON included, gives LEFT_BUTTON.
	 */
	final int getButtonKind(MouseEvent event) {
		int rawButton = event.getButton();
		if (!event.isAltDown() && 2 != rawButton) {
			return !event.isMetaDown() && 3 != rawButton ? LEFT_BUTTON : MIDDLE_BUTTON;
		} else {
			return ALT_BUTTON;
		}
	}

	public final synchronized void onFocusLostC(FocusEvent event) {
		if (instance != null) {
			pressState = 0;
		}
	}

	/**
	 * Same mapping as getButtonKind; dummy must be 0.
	 */
	final int getButtonKindChecked(MouseEvent event, byte dummy) {
		try {
			int rawButton = event.getButton();
			if (!event.isAltDown()) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				if (2 != rawButton) {
					if (!event.isMetaDown()) {
						if (dummy != 0) {
							throw new IllegalStateException();
						}
						if (3 != rawButton) {
							return LEFT_BUTTON;
						}
						if (dummy != 0) {
							throw new IllegalStateException();
						}
					}
					return MIDDLE_BUTTON;
				}
				if (dummy != 0) {
					throw new IllegalStateException();
				}
			}
			return ALT_BUTTON;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tk.aj(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int lastClickX;
	public static int buttonState;
	public static int cursorX;

	public void post(GraphicsObjectCreated graphicsObjectCreated) {
	}

	public MouseWheelEvent mouseWheelMoved(MouseWheelEvent mouseWheelEvent) {
		return null;
	}

	public void openUrl(String text) {
	}
}
