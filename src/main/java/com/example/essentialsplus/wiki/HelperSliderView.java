/*
 * Turns the text of one helper link in an HTML document into a horizontal slider and keeps track
 * of which option is being previewed. The static factory parses the link's href and the element
 * text. The view then paints a caption, a track, one tick per option and a thumb. Painting stores
 * the allocated bounds, and the hit tests and previewAt read them, so they do nothing until the
 * view has been painted once. action turns a changed selection into a command string.
 */
package com.example.essentialsplus.wiki;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

import net.runelite.client.ui.FontManager;

final class HelperSliderView extends View
{
	/**
	 * The first run of digits in a label is used to place an unselected initial label between
	 * numeric options.
	 */
	private static final Pattern NUMBER = Pattern.compile("\\d+");

	private final String helper;
	private final int firstIndex;
	private final int initialSelection;
	private final String initialLabel;
	/**
	 * Holds one label per character of enabled; the text before the first "|" is kept apart as
	 * initialLabel.
	 */
	private final String[] labels;
	/**
	 * Holds one '0' or '1' per option, and only options marked '1' can be chosen.
	 */
	private final String enabled;
	/**
	 * The fractional slot index where the thumb sits while no option is selected.
	 */
	private final double initialPosition;
	/**
	 * Index of the previewed option, or -1 when none is selected; it starts equal to
	 * initialSelection.
	 */
	private int selection;
	/**
	 * Allocation from the last paint, in the coordinates paint was given; it is null before the
	 * first paint.
	 */
	private Rectangle bounds;

	private HelperSliderView(Element element, String helper, int firstIndex, int selected,
		String enabled, String[] text)
	{
		super(element);
		this.helper = helper;
		this.firstIndex = firstIndex;
		selection = selected;
		initialSelection = selected;
		initialLabel = text[0].trim();
		labels = new String[text.length - 1];
		for (int i = 0; i < labels.length; i++)
		{
			labels[i] = text[i + 1].trim();
		}
		this.enabled = enabled;
		// With no selected index, the thumb position is interpolated from the number in the
		// initial label.
		initialPosition = selected >= 0 ? selected : positionForLabel(initialLabel);
	}

	/**
	 * Returns null whenever the element is not a well-formed slider, so the caller falls back to
	 * its normal view. Example: href "essentialsplus-helper:Foo/slider:5:1:011" with text
	 * "Now|A|B|C" gives helper "Foo", first index 5, selection 1 and three options, of which the
	 * last two are enabled.
	 */
	static HelperSliderView create(Element element)
	{
		Object anchor = element.getAttributes().getAttribute(HTML.Tag.A);
		if (!(anchor instanceof AttributeSet))
		{
			return null;
		}
		Object value = ((AttributeSet) anchor).getAttribute(HTML.Attribute.HREF);
		String href = value == null ? "" : value.toString();
		int separator = href.indexOf("/slider:");
		// The separator must come after the prefix so that a helper name sits between them.
		if (!href.startsWith("essentialsplus-helper:") || separator < "essentialsplus-helper:".length())
		{
			return null;
		}
		try
		{
			String helper = href.substring("essentialsplus-helper:".length(), separator);
			String[] data = href.substring(separator + "/slider:".length()).split(":", -1);
			if (!helper.matches("[A-Za-z][A-Za-z0-9]*") || data.length != 3 || !data[2].matches("[01]{2,64}"))
			{
				return null;
			}
			int first = Integer.parseInt(data[0]);
			int selected = Integer.parseInt(data[1]);
			// A value of -1 means no option is selected yet; any other value must index into
			// enabled.
			if (first < 0 || selected < -1 || selected >= data[2].length())
			{
				return null;
			}
			String[] text = element.getDocument()
				.getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset())
				.split("\\|", -1);
			// There must be one label per enabled flag, plus the leading initial label.
			if (text.length != data[2].length() + 1)
			{
				return null;
			}
			return new HelperSliderView(element, helper, first, selected, data[2], text);
		}
		catch (NumberFormatException | BadLocationException ex)
		{
			return null;
		}
	}

	@Override
	public float getPreferredSpan(int axis)
	{
		return axis == X_AXIS ? 260f : 38f;
	}

	@Override
	public float getMinimumSpan(int axis)
	{
		return axis == X_AXIS ? 140f : getPreferredSpan(axis);
	}

	@Override
	public void paint(Graphics graphics, Shape allocation)
	{
		bounds = allocation.getBounds();
		Graphics2D g = (Graphics2D) graphics.create();
		try
		{
			g.clip(bounds);
			g.setFont(FontManager.getRunescapeFont());
			g.setColor(isAdjustable() ? WikiDocumentView.LINK : new Color(0xA89C88));
			// The slider shows initialLabel until the selection moves, so an unchanged slider
			// keeps its own caption.
			String label = selection == initialSelection ? initialLabel : labels[selection];
			FontMetrics metrics = g.getFontMetrics();
			// Each pass keeps one character fewer before the ellipsis, e.g. "Longname" becomes
			// "Long..." and then "Lon...". The loop stops at "..." even if that is still too wide.
			while (label.length() > 3 && metrics.stringWidth(label) > bounds.width - 8)
			{
				label = label.substring(0, label.length() - 4) + "...";
			}
			g.drawString(label, bounds.x + 3, bounds.y + 14);

			int left = bounds.x + 7;
			// The track is inset 7 px on each side, and Math.max keeps its width positive in very
			// narrow allocations.
			int width = Math.max(1, bounds.width - 14);
			int y = bounds.y + 25;
			g.setColor(new Color(0x191611));
			g.fillRect(left - 1, y - 3, width + 2, 7);
			g.setColor(new Color(0x74654C));
			g.drawRect(left - 1, y - 3, width + 2, 7);

			double position = selection < 0 ? initialPosition : selection;
			// Options are evenly spaced. With three options and a width of 140, position 0.5 puts
			// the thumb 35 px from the left end.
			int thumb = left + (int) Math.round(width * position / (labels.length - 1));
			g.setColor(isAdjustable() ? new Color(0x9C762E) : new Color(0x50493D));
			g.fillRect(left, y - 2, Math.max(0, thumb - left), 5);

			for (int i = 0; i < labels.length; i++)
			{
				int x = left + Math.round((float) (width * i) / (labels.length - 1));
				g.setColor(enabled.charAt(i) == '1' ? new Color(0xB69D65) : new Color(0x50493D));
				g.drawLine(x, y + 6, x, y + 8);
			}
			g.setColor(isAdjustable() ? new Color(0xFFB83F) : new Color(0x81735D));
			g.fillRect(thumb - 4, y - 6, 9, 13);
			g.setColor(new Color(0x42341C));
			g.drawRect(thumb - 4, y - 6, 8, 12);
		}
		finally
		{
			g.dispose();
		}
	}

	boolean contains(int x, int y)
	{
		return bounds != null && bounds.contains(x, y);
	}

	boolean canStartDrag(int x, int y)
	{
		// A drag may start only 18 px or more below the top, in the track area beneath the
		// caption.
		return contains(x, y) && y >= bounds.y + 18 && isAdjustable();
	}

	boolean isAdjustable()
	{
		return enabled.indexOf('1') >= 0;
	}

	void previewAt(int x)
	{
		if (bounds == null || !isAdjustable())
		{
			return;
		}
		// Maps x to a fractional slot clamped to [0, count-1]. With width 154 and three options, x
		// = bounds.x + 107 gives 100*2/140 ≈ 1.43.
		double slot = Math.max(0, Math.min(labels.length - 1,
			(x - bounds.x - 7) * (labels.length - 1.0) / Math.max(1, bounds.width - 14)));
		int nearest = -1;
		for (int i = 0; i < labels.length; i++)
		{
			// The nearest enabled option wins, and a tie keeps the lower index. With enabled "011"
			// and slot 1.43, option 1 (distance 0.43) beats option 2 (0.57).
			if (enabled.charAt(i) == '1' && (nearest < 0 || Math.abs(i - slot) < Math.abs(nearest - slot)))
			{
				nearest = i;
			}
		}
		selection = nearest;
	}

	String action()
	{
		// Returns null when nothing would change. Otherwise, with first index 5 and selection 2,
		// it returns "Foo/item:7".
		return selection < 0 || selection == initialSelection ? null
			: helper + "/item:" + (firstIndex + selection);
	}

	/**
	 * Finds the adjacent pair whose numbers bracket the value and interpolates between them, so
	 * "15 coins" among "10","20","30" gives 0.5. This also works for descending labels. Without a
	 * bracketing pair, it returns the index whose number is closest.
	 */
	private double positionForLabel(String current)
	{
		int value = number(current);
		int nearest = 0;
		for (int i = 0; i < labels.length - 1; i++)
		{
			int left = number(labels[i]);
			int right = number(labels[i + 1]);
			if (left != right && value >= Math.min(left, right) && value <= Math.max(left, right))
			{
				return i + (value - left) / (double) (right - left);
			}
			if (Math.abs(number(labels[i + 1]) - value) < Math.abs(number(labels[nearest]) - value))
			{
				nearest = i + 1;
			}
		}
		return nearest;
	}

	private static int number(String label)
	{
		Matcher matcher = NUMBER.matcher(label);
		// A label without digits counts as 0.
		return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
	}

	@Override
	public Shape modelToView(int position, Shape allocation, Position.Bias bias)
	{
		Rectangle rectangle = allocation.getBounds();
		// The view covers its whole element as one unit: the end offset maps to the right edge and
		// every other offset maps to the left edge.
		return new Rectangle(position == getEndOffset() ? rectangle.x + rectangle.width : rectangle.x,
			rectangle.y, 1, rectangle.height);
	}

	@Override
	public int viewToModel(float x, float y, Shape allocation, Position.Bias[] bias)
	{
		bias[0] = Position.Bias.Forward;
		// Any point maps to the element's start offset.
		return getStartOffset();
	}
}
