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
	private static final Pattern NUMBER = Pattern.compile("\\d+");

	private final String helper;
	private final int firstIndex;
	private final int initialSelection;
	private final String initialLabel;
	private final String[] labels;
	private final String enabled;
	private final double initialPosition;
	private int selection;
	private Rectangle bounds;

	private HelperSliderView(Element element, String helper, int firstIndex, int selected, String enabled, String[] text)
	{
		super(element);
		this.helper = helper;
		this.firstIndex = firstIndex;
		this.selection = selected;
		this.initialSelection = selected;
		this.initialLabel = text[0].trim();
		this.labels = new String[text.length - 1];

		for (int i = 0; i < labels.length; i++)
		{
			labels[i] = text[i + 1].trim();
		}

		this.enabled = enabled;
		// A negative selection means the current state matches no step, so the thumb is placed by
		// interpolating the numbers in the labels instead of at a step index.
		this.initialPosition = selected >= 0 ? selected : positionForLabel(initialLabel);
	}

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
		// Requires a non-empty helper name between the scheme prefix and "/slider:"; an href such
		// as "essentialsplus-helper:/slider:..." is rejected.
		if (!href.startsWith("essentialsplus-helper:") || separator < "essentialsplus-helper:".length())
		{
			return null;
		}

		try
		{
			String helper = href.substring("essentialsplus-helper:".length(), separator);
			// The -1 limit keeps empty trailing fields, so a missing enabled mask still yields
			// three parts and fails the checks below.
			String[] data = href.substring(separator + "/slider:".length()).split(":", -1);
			if (!helper.matches("[A-Za-z][A-Za-z0-9]*") || data.length != 3 || !data[2].matches("[01]{2,64}"))
			{
				return null;
			}

			int first = Integer.parseInt(data[0]);
			int selected = Integer.parseInt(data[1]);
			// Selection -1 means "no current step"; any other value must index into the enabled
			// mask, which has one character per step.
			if (first < 0 || selected < -1 || selected >= data[2].length())
			{
				return null;
			}

			String[] text = element.getDocument()
				.getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset())
				.split("\\|", -1);
			// Element text is "initial|step0|step1|...", so it needs exactly one more part than
			// there are steps; this also guarantees at least three parts, since the mask has two
			// or more characters.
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
		return axis == View.X_AXIS ? 260f : 38f;
	}

	@Override
	public float getMinimumSpan(int axis)
	{
		return axis == View.X_AXIS ? 140f : getPreferredSpan(axis);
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
			String label = selection == initialSelection ? initialLabel : labels[selection];
			FontMetrics metrics = g.getFontMetrics();
			// Trims four characters and appends "...", keeping the label one character shorter
			// each pass until it fits or is only three characters long.
			while (label.length() > 3 && metrics.stringWidth(label) > bounds.width - 8)
			{
				label = label.substring(0, label.length() - 4) + "...";
			}
			g.drawString(label, bounds.x + 3, bounds.y + 14);

			int left = bounds.x + 7;
			int width = Math.max(1, bounds.width - 14);
			int y = bounds.y + 25;
			g.setColor(new Color(0x191611));
			g.fillRect(left - 1, y - 3, width + 2, 7);
			g.setColor(new Color(0x74654C));
			g.drawRect(left - 1, y - 3, width + 2, 7);

			double position = selection < 0 ? initialPosition : selection;
			// labels.length is at least 2, so the divisor is never zero; e.g. 5 steps, width 200,
			// position 2.5 puts the thumb 125 pixels right of left.
			int thumb = left + (int) Math.round(width * position / (labels.length - 1));
			g.setColor(isAdjustable() ? new Color(0x9C762E) : new Color(0x50493D));
			g.fillRect(left, y - 2, Math.max(0, thumb - left), 5);

			for (int i = 0; i < labels.length; i++)
			{
				int x = left + Math.round(width * i / (float) (labels.length - 1));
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
		// Only the lower part of the box, below the label text, starts a drag.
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

		// Maps x to a fractional step index, clamped to the range [0, steps - 1], using the same
		// 7-pixel inset as paint.
		double slot = Math.max(0, Math.min(labels.length - 1.0,
			(x - bounds.x - 7) * (labels.length - 1.0) / Math.max(1, bounds.width - 14)));
		int nearest = -1;
		for (int i = 0; i < labels.length; i++)
		{
			// Only enabled steps can be chosen; on equal distance the lower index wins because the
			// comparison is strict.
			if (enabled.charAt(i) == '1' && (nearest < 0 || Math.abs(i - slot) < Math.abs(nearest - slot)))
			{
				nearest = i;
			}
		}
		selection = nearest;
	}

	String action()
	{
		// Returns null when nothing was picked or the pick equals the starting step, so releasing
		// on the original step sends nothing.
		return selection >= 0 && selection != initialSelection
			? helper + "/item:" + (firstIndex + selection)
			: null;
	}

	/**
	 * E.g. labels "10","20","30" and current "25" give 1.5. With no bracketing pair, the result is
	 * the index of the label whose number is closest.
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
		// Labels without digits count as 0.
		return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
	}

	@Override
	public Shape modelToView(int position, Shape allocation, Position.Bias bias)
	{
		Rectangle rectangle = allocation.getBounds();
		// The whole slider is one unit in the model: the end offset maps to the right edge and
		// every other offset to the left edge.
		return new Rectangle(position == getEndOffset() ? rectangle.x + rectangle.width : rectangle.x,
			rectangle.y, 1, rectangle.height);
	}

	@Override
	public int viewToModel(float x, float y, Shape allocation, Position.Bias[] bias)
	{
		bias[0] = Position.Bias.Forward;
		return getStartOffset();
	}
}
