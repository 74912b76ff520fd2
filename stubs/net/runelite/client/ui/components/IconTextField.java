// Stand-in for the host client's search field, written from the project's callers.
package net.runelite.client.ui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.FontManager;

/**
 * A text field with an icon on the left and a clear button on the right; the clear button
 * empties the field and calls the clear listeners.
 */
public class IconTextField extends JPanel
{
	/**
	 * Each icon here is a text character set as the label's text, whereas the real class shows an
	 * image icon.
	 */
	public enum Icon
	{
		SEARCH("\u2315"),
		ERROR("!"),
		LOADING("\u2026");

		private final String glyph;

		Icon(String glyph)
		{
			this.glyph = glyph;
		}
	}

	private final JTextField textField = new JTextField();
	private final JLabel iconWrapperLabel = new JLabel();
	private final JLabel clearButton = new JLabel("\u00d7");
	private final List<Runnable> clearListeners = new CopyOnWriteArrayList<>();
	private Color backgroundColor = ColorScheme.DARKER_GRAY_COLOR;
	private Color hoverBackgroundColor;

	public IconTextField()
	{
		setLayout(new BorderLayout());
		textField.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
		textField.setOpaque(false);
		textField.setFont(FontManager.getRunescapeSmallFont());
		iconWrapperLabel.setPreferredSize(new Dimension(24, 0));
		iconWrapperLabel.setHorizontalAlignment(JLabel.CENTER);
		clearButton.setPreferredSize(new Dimension(24, 0));
		clearButton.setHorizontalAlignment(JLabel.CENTER);
		// The clear button here stays visible even while the field is empty, whereas the real
		// class hides it until the field holds text.
		clearButton.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				textField.setText("");
				for (Runnable l : clearListeners)
				{
					l.run();
				}
			}
		});
		MouseAdapter hover = new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent e)
			{
				if (hoverBackgroundColor != null)
				{
					IconTextField.super.setBackground(hoverBackgroundColor);
				}
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				IconTextField.super.setBackground(backgroundColor);
			}
		};
		textField.addMouseListener(hover);
		addMouseListener(hover);
		add(iconWrapperLabel, BorderLayout.WEST);
		add(textField, BorderLayout.CENTER);
		add(clearButton, BorderLayout.EAST);
		super.setBackground(backgroundColor);
	}

	public void setIcon(Icon icon)
	{
		iconWrapperLabel.setText(icon.glyph);
	}

	public String getText()
	{
		return textField.getText();
	}

	public void setText(String text)
	{
		textField.setText(text);
	}

	public Document getDocument()
	{
		return textField.getDocument();
	}

	public void addClearListener(Runnable clearListener)
	{
		clearListeners.add(clearListener);
	}

	public void setHoverBackgroundColor(Color color)
	{
		hoverBackgroundColor = color;
	}

	@Override
	public void setBackground(Color color)
	{
		backgroundColor = color;
		super.setBackground(color);
	}

	@Override
	public synchronized void addKeyListener(KeyListener l)
	{
		textField.addKeyListener(l);
	}

	@Override
	public void setToolTipText(String text)
	{
		textField.setToolTipText(text);
	}
}
