package com.example.essentialsplus.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/** Drag-to-reorder for cards.
 *  A press+drag (past a small threshold) rearranges the card in its container;
 *  dragging over another component marks it as the drop target instead. */
final class CardDrag extends MouseAdapter
{
	/**
	 * Movement in pixels on either axis before a press becomes a drag; anything smaller still
	 * counts as a click.
	 */
	private static final int THRESHOLD = 5;

	private final JComponent card;
	private final Container container;
	private final int firstIndex;
	private final Runnable onClick;
	private final Supplier<JPopupMenu> menu;
	private final DropHandler onDrop;

	private Point pressed;
	private boolean dragging;
	private JComponent dropTarget;

	/** @param firstIndex     first draggable child index in container; everything before stays put
	 *  @param onClick        run when a left press is released on the card without a drag
	 *  @param menu           the card's context menu (null = none), opened by the right button
	 *  @param onDrop         invoked on release with the card, the component under the drop point
	 *                        (null if none/own) and the release y in container coordinates */
	static void install(JComponent card, Container container, int firstIndex, Runnable onClick,
					Supplier<JPopupMenu> menu, DropHandler onDrop)
	{
		CardDrag d = new CardDrag(card, container, firstIndex, onClick, menu, onDrop);
		card.addMouseListener(d);
		card.addMouseMotionListener(d);
	}

	static boolean isDragging(JComponent card)
	{
		// Stored as a client property so the card's own painting can tell whether it is being
		// dragged.
		return Boolean.TRUE.equals(card.getClientProperty("cardDragging"));
	}

	private CardDrag(JComponent card, Container container, int firstIndex, Runnable onClick,
					Supplier<JPopupMenu> menu, DropHandler onDrop)
	{
		this.card = card;
		this.container = container;
		this.firstIndex = firstIndex;
		this.onClick = onClick;
		this.menu = menu;
		this.onDrop = onDrop;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// the right button opens the context menu
		if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
		{
			JPopupMenu m = menu.get();
			if (m != null)
			{
				m.show(card, e.getX(), e.getY());
			}
			return;
		}
		if (SwingUtilities.isLeftMouseButton(e))
		{
			// Screen coordinates are used because reordering moves the card, which would shift
			// coordinates relative to the card mid-drag.
			pressed = e.getLocationOnScreen();
			dragging = false;
		}
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		if (pressed == null || !SwingUtilities.isLeftMouseButton(e))
		{
			return;
		}
		if (!dragging)
		{
			if (Math.abs(e.getYOnScreen() - pressed.y) >= THRESHOLD
					|| Math.abs(e.getXOnScreen() - pressed.x) >= THRESHOLD)
			{
				dragging = true; // past the threshold — a drag, not a click
				card.putClientProperty("cardDragging", true);
				card.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				card.repaint();
			}
			else
			{
				return;
			}
		}
		Point point = containerPoint(e);
		JComponent target = point == null ? null : targetAt(point);
		setDropTarget(target);
		// Over another component the card is only marked as a drop target; live reordering happens
		// only over empty space, and only while the card is still in this container.
		if (target == null && card.getParent() == container)
		{
			reorderTo(point.y);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (pressed == null)
		{
			return;
		}
		pressed = null;
		if (dragging)
		{
			dragging = false;
			card.putClientProperty("cardDragging", false);
			card.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			card.repaint();
			Point point = containerPoint(e);
			JComponent target = point == null ? null : targetAt(point);
			setDropTarget(null);
			// When the container is off screen, the card's own y stands in for the release point.
			onDrop.drop(card, target, point == null ? card.getY() : point.y);
		}
		else if (SwingUtilities.isLeftMouseButton(e) && card.contains(e.getPoint()))
		{
			// Only a release still inside the card counts as a click, so pressing and dragging out
			// cancels it.
			onClick.run();
		}
	}

	/** The event point in container coordinates, or null when the container
	 *  is not on screen. */
	private Point containerPoint(MouseEvent e)
	{
		try
		{
			Point point = e.getLocationOnScreen();
			SwingUtilities.convertPointFromScreen(point, container);
			return point;
		}
		catch (IllegalComponentStateException e2)
		{
			return null; // container not showing
		}
	}

	/** The component under the drop point, unless that is the card's own tree. */
	private JComponent targetAt(Point point)
	{
		// search from the topmost child down
		for (int i = container.getComponentCount() - 1; i >= 0; i--)
		{
			Component child = container.getComponent(i);
			if (child == card || !child.isVisible() || !child.getBounds().contains(point))
			{
				continue;
			}
			Component deepest = SwingUtilities.getDeepestComponentAt(container, point.x, point.y);
			// Pointing at the card itself or its parent gives no target, so dropping on empty
			// space is not mistaken for dropping onto something.
			return deepest == card || deepest == card.getParent() ? null
				: deepest instanceof JComponent ? (JComponent) deepest : (JComponent) child;
		}
		return null;
	}

	/** Receives the result of a finished drag. */
	interface DropHandler
	{
		void drop(JComponent card, JComponent target, int releaseY);
	}

	private void setDropTarget(JComponent target)
	{
		// Skips the property change and repaint when the target has not changed, which happens on
		// most drag events.
		if (dropTarget == target)
		{
			return;
		}
		if (dropTarget != null)
		{
			dropTarget.putClientProperty("cardDropTarget", false);
			dropTarget.repaint();
		}
		dropTarget = target;
		if (dropTarget != null)
		{
			dropTarget.putClientProperty("cardDropTarget", true);
			dropTarget.repaint(); // live "drop here" feedback
		}
	}

	private void reorderTo(int y)
	{
		// The new index is firstIndex plus the number of other cards whose vertical midpoint lies
		// above y; children before firstIndex are never counted or moved.
		int target = firstIndex;
		int current = -1;
		Component[] comps = container.getComponents();
		for (int i = firstIndex; i < comps.length; i++)
		{
			if (comps[i] == card)
			{
				current = i;
			}
			else if (comps[i].getY() + comps[i].getHeight() / 2 < y)
			{
				target++;
			}
		}
		// Nothing happens when the card sits before firstIndex or is already in place, which
		// avoids a relayout on every drag event.
		if (current >= 0 && target != current)
		{
			container.remove(card);
			container.add(card, target);
			container.revalidate();
			container.repaint();
		}
	}
}
