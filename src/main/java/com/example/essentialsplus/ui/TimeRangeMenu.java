package com.example.essentialsplus.ui;

import java.awt.event.MouseEvent;
import java.util.function.Consumer;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Right-click menu of a time-range bar slot: put a preset or a typed custom range into the slot,
 * reset the slot or all slots, and reset the session where the bar offers it.
 */
final class TimeRangeMenu
{
	private TimeRangeMenu()
	{
	}

	static void show(Segmented bar, TimeFilter filter, int idx, MouseEvent e,
		Consumer<TimeRange> onSelect, Runnable onResetSession)
	{
		// An idx outside the slot list shows no menu at all.
		if (idx < 0 || idx >= filter.getSlots().size())
		{
			return;
		}
		TimeRange current = filter.getSlots().get(idx);
		JPopupMenu menu = new JPopupMenu();

		JMenuItem title = new JMenuItem("Slot " + (idx + 1) + ": " + current.getLabel());
		title.setEnabled(false);
		menu.add(title);
		menu.addSeparator();

		for (TimeRange r : TimeRange.values())
		{
			JMenuItem item = new JMenuItem(r.getLabel());
			// The range already in the slot is disabled, so picking it cannot set the same range
			// again.
			item.setEnabled(!r.equals(current));
			// current is fixed when the menu opens; replace compares it with the active range at
			// click time.
			item.addActionListener(ev -> replace(filter, idx, current, r, onSelect));
			menu.add(item);
		}

		JMenuItem custom = new JMenuItem("Custom...");
		custom.addActionListener(ev ->
		{
			String text = JOptionPane.showInputDialog(bar,
				"Range length, e.g. 90m, 2h, 13d, 12w, 6mo:", "Custom range", JOptionPane.PLAIN_MESSAGE);
			// A cancelled dialog returns null and changes nothing.
			if (text == null)
			{
				return;
			}
			TimeRange r = TimeRange.parseCustom(text);
			if (r == null)
			{
				JOptionPane.showMessageDialog(bar, "Not a range: " + text, "Custom range",
					JOptionPane.WARNING_MESSAGE);
				return;
			}
			replace(filter, idx, current, r, onSelect);
		});
		menu.add(custom);
		menu.addSeparator();

		JMenuItem reset = new JMenuItem("Reset slot");
		reset.addActionListener(ev -> filter.resetSlot(idx));
		menu.add(reset);
		JMenuItem resetAll = new JMenuItem("Reset all slots");
		resetAll.addActionListener(ev -> filter.resetSlots());
		menu.add(resetAll);

		// Passing null leaves out the session entry and its separator.
		if (onResetSession != null)
		{
			menu.addSeparator();
			JMenuItem session = new JMenuItem("Reset session");
			session.addActionListener(ev -> onResetSession.run());
			menu.add(session);
		}
		menu.show(bar, e.getX(), e.getY());
	}

	/** Puts r into the slot; when the slot held the active range, r becomes the active range. */
	private static void replace(TimeFilter filter, int idx, TimeRange old, TimeRange r, Consumer<TimeRange> onSelect)
	{
		// Read before setSlot, since afterwards the slot no longer holds old and the check would
		// be lost.
		boolean active = old.equals(filter.getRange());
		filter.setSlot(idx, r);
		if (active)
		{
			onSelect.accept(r);
		}
	}
}
