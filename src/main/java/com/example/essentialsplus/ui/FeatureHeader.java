/*
 * Builds a header bar with a left accent rail, an optional back button on the west and a two-row
 * title/subtitle grid in the centre. The full texts are kept in fields, and updateText shortens
 * them to the centre panel's current width on every layout, with tooltips showing the full text.
 */
package com.example.essentialsplus.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.runelite.client.ui.FontManager;

/** Compact top bar for a view/subview: accent rail, optional raised back button,
 *  bold title and optional meta line. */
public final class FeatureHeader extends JPanel
{
	private final JLabel title = new JLabel();
	private final JLabel subtitle = new JLabel();
	private final JButton back = new JButton();
	private final JPanel copy;
	/**
	 * Unshortened strings, kept so the labels can be re-ellipsized whenever the width changes.
	 */
	private String fullTitle = "", fullSubtitle = "";

	public FeatureHeader(String titleText, String subtitleText, String backText, Runnable onBack)
	{
		super(new BorderLayout(8, 0));
		setOpaque(true);
		setBackground(Ui.CARD);
		setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(0, 3, 0, 0, Ui.ACCENT),
			BorderFactory.createEmptyBorder(5, 7, 5, 8)));

		if (onBack != null)
		{
			back.setFont(FontManager.getRunescapeSmallFont());
			back.setForeground(Ui.ACCENT); back.setBackground(Ui.CARD_HOVER);
			back.setOpaque(true); back.setContentAreaFilled(true); back.setFocusPainted(false);
			back.setMargin(new Insets(0, 4, 0, 4));
			back.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Ui.FAINT),
				BorderFactory.createEmptyBorder(4, 5, 4, 5)));
			back.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			back.setPreferredSize(new Dimension(78, 30));
			back.addActionListener(e -> onBack.run());
			add(back, BorderLayout.WEST);
			// The back button is only added and labelled when onBack is non-null; otherwise it
			// stays detached with empty text.
			setBackText(backText);
		}

		copy = new JPanel(new GridLayout(2, 1, 0, 1));
		copy.setOpaque(false);
		title.setFont(FontManager.getRunescapeBoldFont().deriveFont(14f));
		title.setForeground(Ui.ACCENT);
		subtitle.setFont(FontManager.getRunescapeSmallFont());
		subtitle.setForeground(Ui.MUTED);
		copy.add(title); copy.add(subtitle);
		add(copy, BorderLayout.CENTER);

		setTitleText(titleText);
		setSubtitleText(subtitleText);
	}

	public void setTitleText(String text) { fullTitle = text == null ? "" : text; updateText(); }
	public void setSubtitleText(String text) { fullSubtitle = text == null ? "" : text; subtitle.setVisible(text != null && !text.isEmpty()); updateText(); }

	public void setBackText(String text)
	{
		back.setText(text == null ? "" : text);
		// Any label containing "Overview" gets the specific tooltip; everything else falls back to
		// "Back".
		back.setToolTipText(text != null && text.contains("Overview") ? "Back to Overview" : "Back");
	}

	@Override public Dimension getPreferredSize() { return new Dimension(209, 48); }
	/**
	 * super.doLayout runs first so copy has its new width before the text is shortened against it.
	 */
	@Override public void doLayout() { super.doLayout(); updateText(); }

	private void updateText()
	{
		// copy is null if this runs before the constructor assigns it, and its width is 0 before
		// the first layout; both cases fall back to 115.
		int width = copy == null ? 115 : copy.getWidth();
		if (width <= 0) width = 115;
		title.setText(Ui.ellipsize(title.getFontMetrics(title.getFont()), fullTitle, width));
		subtitle.setText(Ui.ellipsize(subtitle.getFontMetrics(subtitle.getFont()), fullSubtitle, width));
		title.setToolTipText(fullTitle); subtitle.setToolTipText(fullSubtitle);
	}
}
