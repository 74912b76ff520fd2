/*
 * Shared Swing styling and helper routines for the plugin's panels: colour constants, font sizes,
 * and factories for cards, fields, check boxes, buttons and badges. It also resolves item queries
 * to item ids, both for icon labels and for any caller, and strips bank tag names down to a short
 * display form for badges. Every factory sets the left alignment, so components stack flush in the
 * BoxLayout columns produced by createCard.
 */
package com.example.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.FontManager;
import net.runelite.client.util.AsyncBufferedImage;
import net.runelite.client.util.Text;
import net.runelite.http.api.item.ItemPrice;

public class UIUtils {
    /**
     * Each hover colour pairs with a base colour; createButton matches the base by equality to
     * choose its hover shade.
     */
    public static final Color ACCENT_COLOR = new Color(225, 145, 20);
    public static final Color ACCENT_HOVER = new Color(245, 165, 40);
    public static final Color SUCCESS_GREEN = new Color(46, 204, 113);
    public static final Color DANGER_RED = new Color(220, 60, 50);
    public static final Color DANGER_RED_HOVER = new Color(195, 45, 35);
    public static final Color CARD_BG = new Color(30, 30, 30);
    public static final Color FOLDER_BG = new Color(24, 28, 34);
    public static final Color INPUT_BG = new Color(20, 20, 20);
    public static final Color BORDER_SUBTLE = new Color(45, 45, 45);

    /**
     * Each font getter derives a new font from the client defaults at a fixed point size, bold or
     * plain.
     */
    public static Font getTitleFont() {
        return FontManager.getDefaultBoldFont().deriveFont(12.0f);
    }

    public static Font getLabelFont() {
        return FontManager.getDefaultFont().deriveFont(10.5f);
    }

    public static Font getBoldFont() {
        return FontManager.getDefaultBoldFont().deriveFont(10.5f);
    }

    public static Font getSmallFont() {
        return FontManager.getDefaultFont().deriveFont(9.5f);
    }

    public static Font getBadgeFont() {
        return FontManager.getDefaultBoldFont().deriveFont(8.5f);
    }

    /**
     * Resolves a query term to an item ID.
     * If it's a number, returns it. Otherwise, does a search and returns the exact name match, or else the first result.
     */
    public static int resolveItemId(String itemQuery, ItemManager itemManager) {
        // A blank query or a missing ItemManager yields -1, the "no item" value.
        if (itemQuery == null || itemQuery.trim().isEmpty() || itemManager == null) {
            return -1;
        }
        String q = itemQuery.trim();

        try {
            // A numeric query is taken as the id without any lookup, so "4151" returns 4151; "0"
            // or "-5" also return unchanged, and createItemIconLabel then treats them as no item.
            return Integer.parseInt(q);
        } catch (NumberFormatException e) {
            // Not a direct ID, search using item manager
            try {
                List<ItemPrice> results = itemManager.search(q);
                if (results != null && !results.isEmpty()) {
                    // Try exact match first
                    for (ItemPrice price : results) {
                        // An exact name match, ignoring case, beats search order; otherwise the
                        // first search hit is used, so "rune" may resolve to whatever the search
                        // lists first.
                        if (price.getName().equalsIgnoreCase(q)) {
                            return price.getId();
                        }
                    }
                    // Return first search match
                    return results.get(0).getId();
                }
            } catch (Throwable ignored) {
                // Any search failure resolves to no item
            }
        }
        return -1;
    }

    /**
     * Renders an item icon in a JLabel if resolvable to a valid Item ID. Resolves queries like names.
     */
    public static JLabel createItemIconLabel(String iconQuery, ItemManager itemManager) {
        JLabel label = new JLabel();
        // The label is fixed at 20x20 whether or not an icon loads, so rows keep the same layout
        // when resolution fails.
        label.setPreferredSize(new Dimension(20, 20));
        label.setMinimumSize(new Dimension(20, 20));
        label.setMaximumSize(new Dimension(20, 20));

        if (itemManager != null && iconQuery != null && !iconQuery.trim().isEmpty()) {
            int itemId = resolveItemId(iconQuery, itemManager);
            if (itemId > 0) {
                AsyncBufferedImage img = itemManager.getImage(itemId);
                // The image loads asynchronously and addTo updates the label once it arrives, so
                // the icon may appear a moment after the label.
                img.addTo(label);
            }
        }
        return label;
    }

    public static String cleanBankTagName(String raw) {
        if (raw == null) return "";
        // Prefixes are tested on a lowercased copy but cut from the original, so casing is
        // preserved; the cut lengths equal each prefix's length, and only the first matching
        // prefix is removed.
        String cleaned = Text.removeTags(raw).trim();
        String lower = cleaned.toLowerCase();

        // Remove common prefixes
        if (lower.startsWith("tag tab ")) {
            cleaned = cleaned.substring(8).trim();
        } else if (lower.startsWith("bank tag: ")) {
            cleaned = cleaned.substring(10).trim();
        } else if (lower.startsWith("tag: ")) {
            cleaned = cleaned.substring(5).trim();
        } else if (lower.startsWith("tab: ")) {
            cleaned = cleaned.substring(5).trim();
        } else if (cleaned.equalsIgnoreCase("The Bank of Gielinor")) {
            // The bank's own title yields an empty name, which createBadge treats as "no cleaned
            // name".
            return "";
        }

        // Remove a trailing parenthetical suffix like "(1)"
        cleaned = cleaned.replaceAll("\\s*\\([^)]*\\)$", "").trim();
        return cleaned;
    }

    public static JPanel createCard() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBackground(CARD_BG);
        // Cards use a 1px subtle outline plus 4px inner padding; createSectionCard builds on this
        // by adding a title and a spacer.
        panel.setBorder(new CompoundBorder(new LineBorder(BORDER_SUBTLE, 1), new EmptyBorder(4, 4, 4, 4)));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return panel;
    }

    public static JPanel createSectionCard(String title) {
        JPanel panel = createCard();
        JLabel label = new JLabel(title);
        label.setFont(getTitleFont());
        label.setForeground(ACCENT_COLOR);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(label);
        panel.add(Box.createRigidArea(new Dimension(0, 4)));
        return panel;
    }

    public static JLabel createFieldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(getLabelFont());
        label.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        return label;
    }

    public static JTextField createTextField(String text) {
        JTextField tf = new JTextField(text != null ? text : "");
        tf.setFont(getLabelFont());
        tf.setBackground(INPUT_BG);
        tf.setForeground(Color.WHITE);
        tf.setCaretColor(Color.WHITE);
        tf.setBorder(new CompoundBorder(new LineBorder(BORDER_SUBTLE, 1), new EmptyBorder(2, 4, 2, 4)));
        tf.setPreferredSize(new Dimension(100, 22));
        // The maximum width is unbounded while the height stays 22, so text fields stretch across
        // a BoxLayout column without growing taller.
        tf.setMaximumSize(new Dimension(Integer.MAX_VALUE, 22));
        tf.setAlignmentX(Component.LEFT_ALIGNMENT);
        return tf;
    }

    public static JCheckBox createCheckBox(String text, boolean selected) {
        JCheckBox cb = new JCheckBox(text, selected);
        cb.setFont(getLabelFont());
        cb.setBackground(CARD_BG);
        cb.setForeground(Color.WHITE);
        cb.setFocusPainted(false);
        cb.setMargin(new Insets(0, 0, 0, 0));
        cb.setBorder(null);
        cb.setAlignmentX(Component.LEFT_ALIGNMENT);
        cb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        return cb;
    }

    public static JButton createButton(String text, Color bg, Color fg) {
        JButton btn = new JButton(text);
        btn.setFont(getSmallFont());
        btn.setBackground(bg);
        btn.setForeground(fg);
        btn.setFocusPainted(false);
        btn.setMargin(new Insets(1, 2, 1, 2));
        btn.setBorder(new CompoundBorder(new LineBorder(BORDER_SUBTLE, 1), new EmptyBorder(2, 3, 2, 3)));
        btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btn.setAlignmentX(Component.LEFT_ALIGNMENT);

        btn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // Hover shades are chosen by comparing the base colour with the accent and danger
                // constants; any other colour gets the client's standard dark hover.
                if (bg.equals(ACCENT_COLOR)) {
                    btn.setBackground(ACCENT_HOVER);
                } else if (bg.equals(DANGER_RED)) {
                    btn.setBackground(DANGER_RED_HOVER);
                } else {
                    btn.setBackground(ColorScheme.DARKER_GRAY_HOVER_COLOR);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // On exit the captured base colour is restored, so the button always returns to
                // the colour it was created with.
                btn.setBackground(bg);
            }
        });
        return btn;
    }

    public static JButton createGrabButton(String text, Runnable action) {
        JButton btn = new JButton(text);
        btn.setFont(getSmallFont());
        btn.setBackground(new Color(25, 30, 35));
        btn.setForeground(ACCENT_COLOR);
        btn.setFocusPainted(false);
        btn.setMargin(new Insets(2, 3, 2, 3));
        btn.setBorder(new CompoundBorder(new LineBorder(new Color(50, 60, 70), 1), new EmptyBorder(2, 3, 2, 3)));
        btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btn.setAlignmentX(Component.LEFT_ALIGNMENT);
        btn.setMaximumSize(new Dimension(Integer.MAX_VALUE, 22));

        btn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                btn.setBackground(new Color(35, 45, 55));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                btn.setBackground(new Color(25, 30, 35));
            }
        });

        // The action runs on each button activation through the ActionListener, separately from
        // the hover listener above.
        btn.addActionListener(e -> action.run());
        return btn;
    }

    public static JPanel createBadge(String text, Color bg, Color fg) {
        JPanel badge = new JPanel(new BorderLayout());
        badge.setBackground(bg);
        badge.setBorder(new EmptyBorder(1, 2, 1, 2));

        // The badge shows the cleaned tag name, falling back to the raw text when cleaning leaves
        // nothing, as with the bank title.
        String displayText = cleanBankTagName(text);
        if (displayText.isEmpty()) {
            displayText = text;
        }

        // Max character limit with ellipsis
        if (displayText.length() > 8) {
            badge.setToolTipText(displayText); // show full name on hover
            displayText = displayText.substring(0, 7) + "..";
        }

        JLabel label = new JLabel(displayText, SwingConstants.CENTER);
        label.setFont(getBadgeFont());
        label.setForeground(fg);
        badge.add(label, BorderLayout.CENTER);
        return badge;
    }
}
