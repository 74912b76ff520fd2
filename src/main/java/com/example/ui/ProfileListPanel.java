/*
 * Builds the plugin side panel's profile overview: a header, a banner for the profile that
 * ProfileManager reports as active, buttons to create profiles or folders or load preset
 * workflows, a list of folder and profile cards, and a box of live player data. The constructor
 * lays out these sections once. refreshList rebuilds only the card list from the manager's
 * profiles and folders, and it also refreshes the banner. Card and header controls change the
 * Profile or Folder objects directly, then call the manager to save, move or delete, or call
 * ExamplePluginPanel to open the editor. Every Swing change is queued through
 * SwingUtilities.invokeLater, so it runs on the event thread.
 */
package com.example.ui;

import com.example.ExamplePlugin;
import com.example.ProfileManager;
import com.example.model.Folder;
import com.example.model.Profile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.ItemContainer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.util.Text;

/**
 * Holds references to its collaborators and to the widgets that live as long as the panel. Cards
 * and folder headers are rebuilt from scratch on each refresh, so no card component outlives a
 * rebuild.
 */
public class ProfileListPanel extends JPanel {
    /**
     * Supplies the item manager used for icons and the bank tags service that the live inspector
     * reads.
     */
    private final ExamplePlugin plugin;
    /**
     * Owns the profiles, the folders and the active profile. Every list rebuild reads from it, and
     * every card action writes through it.
     */
    private final ProfileManager profileManager;
    /**
     * Used only to switch to the profile editor, both right after a profile is created and from a
     * card's edit button.
     */
    private final ExamplePluginPanel parentPanel;

    // Status Banner
    private final JPanel activeBannerPanel = new JPanel(new BorderLayout());
    /**
     * First banner line: the active profile's name, or the text shown when no profile is active.
     */
    private final JLabel activeStatusLabel = new JLabel();
    /**
     * Second banner line: a short summary of the active profile's set conditions.
     */
    private final JLabel activeDetailsLabel = new JLabel();

    // Inhaltsbereich
    private final JPanel profileCardsContainer = new JPanel();

    // Live-Inspector Fenster
    private final JPanel liveInfoPanel = new JPanel();
    /**
     * These four labels fill the four grid rows of the inspector in this order. Each call to
     * updateLiveInspector rewrites all four.
     */
    private final JLabel liveBankLabel = new JLabel();
    private final JLabel liveRegionLabel = new JLabel();
    private final JLabel liveCoordsLabel = new JLabel();
    private final JLabel liveItemsLabel = new JLabel();

    /**
     * The order of the add calls fixes the vertical order of the sections in the BoxLayout column.
     * The cards container stays empty until refreshList runs, so refreshList is called last, once
     * every section is in place.
     */
    public ProfileListPanel(ExamplePlugin plugin, ProfileManager profileManager, ExamplePluginPanel parentPanel) {
        this.plugin = plugin;
        this.profileManager = profileManager;
        this.parentPanel = parentPanel;

        setLayout(new BorderLayout());
        setBackground(ColorScheme.DARK_GRAY_COLOR);

        JPanel topWrapper = new JPanel(new BorderLayout());
        topWrapper.setBackground(ColorScheme.DARK_GRAY_COLOR);

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBackground(ColorScheme.DARK_GRAY_COLOR);
        contentPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

        // 1. Panel-Header
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.setBackground(UIUtils.CARD_BG);
        headerPanel.setBorder(new CompoundBorder(
                new LineBorder(UIUtils.BORDER_SUBTLE, 1),
                new EmptyBorder(3, 4, 3, 4)));
        // Every child of this Y_AXIS BoxLayout is set to LEFT_ALIGNMENT. Mixing alignments in a
        // BoxLayout would shift children sideways against each other.
        headerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        JLabel title = new JLabel("Auto-Profile & Templates");
        title.setFont(UIUtils.getTitleFont());
        title.setForeground(UIUtils.ACCENT_COLOR);
        headerPanel.add(title, BorderLayout.WEST);
        contentPanel.add(headerPanel);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        // 2. Aktiv-Banner
        setupActiveBanner();
        contentPanel.add(activeBannerPanel);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        // 3. Buttons (+ Profil, + Ordner & Template Library)
        JPanel topButtonsPanel = new JPanel();
        topButtonsPanel.setLayout(new BoxLayout(topButtonsPanel, BoxLayout.Y_AXIS));
        topButtonsPanel.setBackground(ColorScheme.DARK_GRAY_COLOR);
        topButtonsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Neues leeres Profil anlegen
        JButton createBtn = UIUtils.createButton("+ Neues Profil erstellen", UIUtils.ACCENT_COLOR, Color.WHITE);
        // A maximum width of Integer.MAX_VALUE lets BoxLayout stretch the button to the full
        // column width. The height stays capped at 26 pixels.
        createBtn.setMaximumSize(new Dimension(Integer.MAX_VALUE, 26));
        createBtn.addActionListener(e -> {
            // showInputDialog returns null on cancel. A null or blank name creates nothing.
            // Otherwise the name is stored trimmed, so "  Herbs " becomes "Herbs".
            String name = JOptionPane.showInputDialog(this, "Name für das neue Profil:", "Neues Profil", JOptionPane.PLAIN_MESSAGE);
            if (name != null && !name.trim().isEmpty()) {
                Profile p = profileManager.createProfile(name.trim());
                // The new profile opens in the editor at once, without going through the card
                // list.
                parentPanel.showEditor(p);
            }
        });
        topButtonsPanel.add(createBtn);
        topButtonsPanel.add(Box.createRigidArea(new Dimension(0, 3)));

        // Ordner erstellen
        JButton createFolderBtn = UIUtils.createButton("+ Neuer Ordner", new Color(35, 45, 55), Color.WHITE);
        createFolderBtn.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
        createFolderBtn.addActionListener(e -> {
            String name = JOptionPane.showInputDialog(this, "Name für den neuen Ordner:", "Neuer Ordner", JOptionPane.PLAIN_MESSAGE);
            if (name != null && !name.trim().isEmpty()) {
                // This dialog appears only after a valid folder name. Cancelling it still creates
                // the folder, with an empty icon name, so the folder header shows no icon.
                String iconItem = JOptionPane.showInputDialog(this, "Item-Name für Ordner-Icon (z. B. 'Prayer potion(4)'):", "Ordner-Icon", JOptionPane.PLAIN_MESSAGE);
                profileManager.createFolder(name.trim(), iconItem != null ? iconItem.trim() : "");
            }
        });
        topButtonsPanel.add(createFolderBtn);
        topButtonsPanel.add(Box.createRigidArea(new Dimension(0, 3)));

        // ⚡ Vorlagen & Workflows Button
        JButton templateLibraryBtn = UIUtils.createButton("⚡ Vorlagen & Workflows laden...", new Color(25, 40, 55), new Color(130, 200, 255));
        templateLibraryBtn.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
        templateLibraryBtn.addActionListener(e -> showTemplateSelector());
        topButtonsPanel.add(templateLibraryBtn);
        contentPanel.add(topButtonsPanel);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        // 4. Profil-Karten Container
        profileCardsContainer.setLayout(new BoxLayout(profileCardsContainer, BoxLayout.Y_AXIS));
        profileCardsContainer.setBackground(ColorScheme.DARK_GRAY_COLOR);
        profileCardsContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(profileCardsContainer);

        // 5. Inspector Fenster
        setupLiveInspector();
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));
        contentPanel.add(liveInfoPanel);

        // The column sits in the NORTH slot of a BorderLayout, so it keeps its preferred height at
        // the top instead of being stretched to fill the viewport.
        topWrapper.add(contentPanel, BorderLayout.NORTH);

        JScrollPane scrollPane = new JScrollPane(topWrapper);
        // Horizontal scrolling is turned off; the HTML labels use fixed div widths so their text
        // wraps to fit the narrow panel.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBorder(null);
        scrollPane.setBackground(ColorScheme.DARK_GRAY_COLOR);
        // Each unit step of the vertical scroll bar moves 16 pixels.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);

        add(scrollPane, BorderLayout.CENTER);

        refreshList();
    }

    /**
     * Offers three preset workflows in a choice dialog and dispatches on the prefix of the chosen
     * text. Renaming an option requires changing the matching startsWith check as well; otherwise
     * that choice loads nothing. Cancelling returns null, and nothing is loaded.
     */
    private void showTemplateSelector() {
        String[] options = {
            "🌿 Herblore: Prayer Potions (8-Schritte Loop)",
            "🍳 Cooking: Karambwan am Herd/Feuer",
            "🏃 Agility: Seers' Rooftop Course (3D Hindernisse & Kacheln)"
        };
        // Because an options array is passed, showInputDialog shows a choice list with the first
        // entry preselected. It returns the chosen element, or null.
        String selection = (String) JOptionPane.showInputDialog(this,
                "Wähle ein fertiges Workflow-Template zum Laden:",
                "Workflow-Vorlagen",
                JOptionPane.PLAIN_MESSAGE,
                null,
                options,
                options[0]);

        if (selection != null) {
            if (selection.startsWith("🌿 Herblore")) {
                profileManager.loadHerblorePrayerPotionWorkflow();
            } else if (selection.startsWith("🍳 Cooking")) {
                profileManager.loadCookingKarambwanWorkflow();
            } else if (selection.startsWith("🏃 Agility")) {
                profileManager.loadAgilitySeersWorkflow();
            }
        }
    }

    /**
     * Styles the two banner labels and stacks them in a padded column. The border is left to
     * updateActiveBanner, which sets it according to whether a profile is active.
     */
    private void setupActiveBanner() {
        activeBannerPanel.setBackground(UIUtils.CARD_BG);
        activeBannerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        activeStatusLabel.setFont(UIUtils.getBoldFont());
        activeDetailsLabel.setFont(UIUtils.getSmallFont());
        activeDetailsLabel.setForeground(ColorScheme.LIGHT_GRAY_COLOR);

        JPanel bannerContent = new JPanel();
        bannerContent.setLayout(new BoxLayout(bannerContent, BoxLayout.Y_AXIS));
        bannerContent.setBackground(UIUtils.CARD_BG);
        bannerContent.setBorder(new EmptyBorder(3, 4, 3, 4));
        bannerContent.add(activeStatusLabel);
        bannerContent.add(Box.createRigidArea(new Dimension(0, 1)));
        bannerContent.add(activeDetailsLabel);

        activeBannerPanel.add(bannerContent, BorderLayout.CENTER);
        // Shows the manager's current state immediately. refreshList updates the banner again
        // later.
        updateActiveBanner(profileManager.getActiveProfile());
    }

    /**
     * Builds the inspector box once. Its four data labels start empty and only get text when
     * updateLiveInspector is first called.
     */
    private void setupLiveInspector() {
        liveInfoPanel.setLayout(new BoxLayout(liveInfoPanel, BoxLayout.Y_AXIS));
        liveInfoPanel.setBackground(UIUtils.CARD_BG);
        liveInfoPanel.setBorder(new CompoundBorder(
                new LineBorder(UIUtils.BORDER_SUBTLE, 1),
                new EmptyBorder(3, 4, 3, 4)));
        liveInfoPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        JLabel inspectorTitle = new JLabel("Live-Spielerdaten");
        inspectorTitle.setFont(UIUtils.getBoldFont());
        inspectorTitle.setForeground(UIUtils.ACCENT_COLOR);
        liveInfoPanel.add(inspectorTitle);
        liveInfoPanel.add(Box.createRigidArea(new Dimension(0, 1)));

        // Four rows with a one-pixel vertical gap, one row per live label.
        JPanel grid = new JPanel(new GridLayout(4, 1, 0, 1));
        grid.setBackground(UIUtils.CARD_BG);
        grid.setAlignmentX(Component.LEFT_ALIGNMENT);

        liveBankLabel.setFont(UIUtils.getSmallFont());
        liveRegionLabel.setFont(UIUtils.getSmallFont());
        liveCoordsLabel.setFont(UIUtils.getSmallFont());
        liveItemsLabel.setFont(UIUtils.getSmallFont());

        grid.add(liveBankLabel);
        grid.add(liveRegionLabel);
        grid.add(liveCoordsLabel);
        grid.add(liveItemsLabel);

        liveInfoPanel.add(grid);
    }

    /**
     * Uses the profile passed in rather than rereading the manager, so the banner shows exactly
     * the given profile. An active profile gets a green outline; otherwise a subtle outline and
     * gray placeholder texts are shown.
     */
    public void updateActiveBanner(Profile active) {
        SwingUtilities.invokeLater(() -> {
            if (active != null) {
                activeBannerPanel.setBorder(new CompoundBorder(new LineBorder(UIUtils.SUCCESS_GREEN, 1), new EmptyBorder(0, 0, 0, 0)));
                // The 170px div width makes the label wrap a long name instead of widening the
                // sidebar.
                activeStatusLabel.setText("<html><div style='width: 170px; word-wrap: break-word;'>● <font color='#2ecc71'><b>" + active.getName() + "</b></font></div></html>");
                // Only set conditions are listed. For example, a required bank, a tag that cleans
                // to "herbs" and region "12345" give "Bank • Tag: 'herbs' • Reg: 12345 ". The 3D
                // OBJ and TILE markers appear only when the feature is enabled and its list is not
                // empty.
                StringBuilder details = new StringBuilder();
                if (active.isRequireBankOpen()) details.append("Bank ");
                String cleanTag = UIUtils.cleanBankTagName(active.getBankTag());
                if (!cleanTag.isEmpty()) details.append("• Tag: '").append(cleanTag).append("' ");
                if (!active.getRegionId().isEmpty()) details.append("• Reg: ").append(active.getRegionId()).append(" ");
                if (active.isEnableObjectHighlight() && !active.getHighlightObjects().isEmpty()) details.append("• 3D OBJ ");
                if (active.isEnableTileHighlight() && !active.getHighlightTiles().isEmpty()) details.append("• TILE ");
                // When no condition was listed, a fallback text is shown, so the details line is
                // never blank for an active profile.
                activeDetailsLabel.setText("<html><div style='width: 170px; color: #aaaaaa; word-wrap: break-word;'>" + (details.length() > 0 ? details.toString() : "Bedingungen aktiv") + "</div></html>");
            } else {
                activeBannerPanel.setBorder(new CompoundBorder(new LineBorder(UIUtils.BORDER_SUBTLE, 1), new EmptyBorder(0, 0, 0, 0)));
                activeStatusLabel.setText("<html><div style='width: 170px; color: #888888;'>○ Kein Profil aktiv</div></html>");
                activeDetailsLabel.setText("<html><div style='width: 170px; color: #666666;'>Bedingungen nicht erfüllt</div></html>");
            }
            activeBannerPanel.revalidate();
            activeBannerPanel.repaint();
        });
    }

    /**
     * Reads game state on the calling thread and hands only the finished values to the event
     * thread. With no client, a game state other than LOGGED_IN, or no local player, the bank row
     * shows a not-logged-in text and the other three rows are cleared.
     */
    public void updateLiveInspector(Client client) {
        if (client == null || client.getGameState() != GameState.LOGGED_IN || client.getLocalPlayer() == null) {
            SwingUtilities.invokeLater(() -> {
                liveBankLabel.setText("<html><font color='#888888'>Bank:</font> Nicht eingeloggt</html>");
                liveRegionLabel.setText("");
                liveCoordsLabel.setText("");
                liveItemsLabel.setText("");
            });
            return;
        }

        // Any Throwable thrown while reading game data is caught and ignored. In that case the
        // labels keep the text from the previous update.
        try {
            WorldPoint wp = client.getLocalPlayer().getWorldLocation();
            // A null world location falls back to 0 for the region, both coordinates and the
            // plane, so the rows still update.
            int region = wp != null ? wp.getRegionID() : 0;
            int x = wp != null ? wp.getX() : 0;
            int y = wp != null ? wp.getY() : 0;
            int plane = wp != null ? wp.getPlane() : 0;

            // The bank counts as open when the widget with this fixed id resolves and is not
            // self-hidden. Otherwise the title keeps its default "Keiner".
            Widget bankWidget = client.getWidget(786433);
            boolean bankOpen = (bankWidget != null && !bankWidget.isSelfHidden());
            String bankTitle = "Keiner";
            if (bankOpen) {
                String rawTag = "";
                // The tag comes first from the bank tags service. Anything the service throws is
                // ignored, so the widget fallback below can still run.
                if (plugin.getBankTagsService() != null) {
                    try { rawTag = plugin.getBankTagsService().getActiveTag(); } catch (Throwable ignored) {}
                }
                if (rawTag == null || rawTag.isEmpty()) {
                    // Used only when the service gave null or an empty tag: the text of a second
                    // fixed widget is taken, provided that widget exists, is not self-hidden and
                    // has text.
                    Widget titleWidget = client.getWidget(786435);
                    if (titleWidget != null && !titleWidget.isSelfHidden() && titleWidget.getText() != null) rawTag = titleWidget.getText();
                }
                // A non-empty cleaned tag becomes the title. If cleaning leaves nothing but the
                // raw text is non-empty, the raw text with its markup tags removed and trimmed is
                // used instead. If both are empty, the title stays "Keiner".
                String clean = UIUtils.cleanBankTagName(rawTag);
                if (!clean.isEmpty()) bankTitle = clean;
                else if (rawTag != null && !rawTag.isEmpty()) bankTitle = Text.removeTags(rawTag).trim();
            }

            ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
            // A container is counted only when it and its item array exist. Otherwise its count
            // shows as 0.
            int invCount = (inv != null && inv.getItems() != null) ? inv.count() : 0;
            ItemContainer equip = client.getItemContainer(InventoryID.EQUIPMENT);
            int equipCount = (equip != null && equip.getItems() != null) ? equip.count() : 0;

            // Finale Kopien für das Lambda
            final boolean finalBankOpen = bankOpen;
            final String finalBankTitle = bankTitle;

            // The lambda captures only locals, so it uses no client state when it later runs on
            // the event thread.
            SwingUtilities.invokeLater(() -> {
                liveBankLabel.setText(String.format("<html><font color='#888888'>Bank:</font> %s <font color='#888888'>(%s)</font></html>",
                        finalBankOpen ? "<font color='#2ecc71'>Offen</font>" : "<font color='#e74c3c'>Zu</font>", finalBankTitle));
                liveRegionLabel.setText(String.format("<html><font color='#888888'>Region:</font> <font color='#ffffff'>%d</font></html>", region));
                liveCoordsLabel.setText(String.format("<html><font color='#888888'>Koord:</font> <font color='#ffffff'>%d, %d, %d</font></html>", x, y, plane));
                liveItemsLabel.setText(String.format("<html><font color='#888888'>Items:</font> Inv: <font color='#ffffff'>%d</font> | Equip: <font color='#ffffff'>%d</font></html>", invCount, equipCount));
                liveInfoPanel.revalidate();
            });
        } catch (Throwable ignored) {}
    }

    /**
     * Clears and rebuilds every card on the event thread from the manager's current lists. Each
     * folder header comes first, followed by that folder's profiles unless the folder is
     * collapsed. Profiles without a usable folder come last. Within each group, profiles keep the
     * order of the manager's list.
     */
    public void refreshList() {
        SwingUtilities.invokeLater(() -> {
            profileCardsContainer.removeAll();

            List<Profile> allProfiles = profileManager.getProfiles();
            List<Folder> folders = profileManager.getFolders();
            Profile active = profileManager.getActiveProfile();

            // This queues a separate banner update, which runs after the current rebuild task has
            // finished.
            updateActiveBanner(active);

            // The placeholder appears only when both lists are empty. Profiles without folders, or
            // folders without profiles, take the normal path.
            if (allProfiles.isEmpty() && folders.isEmpty()) {
                JPanel emptyPanel = new JPanel();
                emptyPanel.setBackground(UIUtils.CARD_BG);
                emptyPanel.setBorder(new EmptyBorder(6, 6, 6, 6));
                JLabel empty = new JLabel("Keine Profile oder Ordner vorhanden.");
                empty.setFont(UIUtils.getLabelFont());
                empty.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
                emptyPanel.add(empty);
                profileCardsContainer.add(emptyPanel);
            } else {
                // Gruppiere Profile nach folderId
                for (Folder folder : folders) {
                    // Profiles are matched to a folder by its id, and this scan runs once per
                    // folder. The size of the resulting list is the count shown in the header,
                    // even when the folder is collapsed.
                    List<Profile> folderProfiles = new ArrayList<>();
                    for (Profile p : allProfiles) {
                        if (folder.getId().equals(p.getFolderId())) folderProfiles.add(p);
                    }

                    // Ordner-Header Karte
                    profileCardsContainer.add(createFolderHeader(folder, folderProfiles.size()));
                    profileCardsContainer.add(Box.createRigidArea(new Dimension(0, 2)));

                    // Falls Ordner nicht eingeklappt ist -> Profile des Ordners rendern
                    if (!folder.isCollapsed()) {
                        // A collapsed folder shows only its header. Its profiles are not shown
                        // anywhere, because the uncategorized pass below skips every profile whose
                        // folder is found.
                        for (Profile profile : folderProfiles) {
                            profileCardsContainer.add(createProfileCard(profile, true));
                            profileCardsContainer.add(Box.createRigidArea(new Dimension(0, 2)));
                        }
                    }
                    profileCardsContainer.add(Box.createRigidArea(new Dimension(0, 3))); // Spacer folders
                }

                // Profile ohne zugewiesenen Ordner (oder wo Ordner ID ungültig) aufsammeln
                List<Profile> uncategorized = new ArrayList<>();
                for (Profile p : allProfiles) {
                    // A profile is uncategorized when its folder id is null, empty, or not known
                    // to getFolderById. An id that no folder matches therefore puts the profile in
                    // this group.
                    if (p.getFolderId() == null || p.getFolderId().isEmpty() || profileManager.getFolderById(p.getFolderId()) == null) {
                        uncategorized.add(p);
                    }
                }

                if (!uncategorized.isEmpty()) {
                    // The "Einzelne Profile" heading is added only when folders exist. Without
                    // folders, the profiles form one plain list.
                    if (!folders.isEmpty()) {
                        JLabel uncatLabel = new JLabel("Einzelne Profile:");
                        uncatLabel.setFont(UIUtils.getBoldFont());
                        uncatLabel.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
                        uncatLabel.setBorder(new EmptyBorder(3, 2, 2, 2));
                        profileCardsContainer.add(uncatLabel);
                        profileCardsContainer.add(Box.createRigidArea(new Dimension(0, 2)));
                    }
                    for (Profile profile : uncategorized) {
                        profileCardsContainer.add(createProfileCard(profile, false));
                        profileCardsContainer.add(Box.createRigidArea(new Dimension(0, 2)));
                    }
                }
            }
            // removeAll and add do not trigger a new layout by themselves. revalidate and repaint
            // make the rebuilt cards appear.
            profileCardsContainer.revalidate();
            profileCardsContainer.repaint();
        });
    }

    /**
     * Builds one folder row. The left side holds the collapse arrow and an optional item icon, the
     * middle holds the name with its profile count, and the right side holds the enable box and
     * the delete button. The controls change the Folder object and then call the manager. The
     * header's colors, arrow and tooltip are set when the header is built, so they only change
     * after a rebuild.
     */
    private JPanel createFolderHeader(Folder folder, int count) {
        JPanel header = new JPanel(new BorderLayout(3, 0));
        header.setBackground(UIUtils.FOLDER_BG);
        // An enabled folder gets a brighter border and a white name. A disabled folder gets the
        // subtle border and gray text.
        header.setBorder(new CompoundBorder(
                new LineBorder(folder.isEnabled() ? new Color(60, 75, 90) : UIUtils.BORDER_SUBTLE, 1),
                new EmptyBorder(3, 4, 3, 4)));
        header.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The height is capped at 28 pixels, so BoxLayout does not stretch the header when the
        // column has spare room.
        header.setMaximumSize(new Dimension(Integer.MAX_VALUE, 28));

        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        left.setBackground(UIUtils.FOLDER_BG);

        // Toggle Label (Klicken zum Auf- und Zuklappen)
        left.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The arrow shows the collapsed state as it was when the header was built. Clicking the
        // folder name flips that state.
        JLabel arrow = new JLabel(folder.isCollapsed() ? "▶" : "▼");
        arrow.setFont(UIUtils.getSmallFont());
        arrow.setForeground(ColorScheme.LIGHT_GRAY_COLOR);
        left.add(arrow);

        // Icon (falls eingestellt)
        if (folder.getIconItem() != null && !folder.getIconItem().isEmpty()) {
            JLabel icon = UIUtils.createItemIconLabel(folder.getIconItem(), plugin.getItemManager());
            left.add(icon);
        }
        header.add(left, BorderLayout.WEST);

        // The count is shown in gray after the bold name; a count of 3 appears as "(3)".
        JLabel name = new JLabel(String.format("<html><div style='width: 100px;'><b>%s</b> <font color='#888888'>(%d)</font></div></html>", folder.getName(), count));
        name.setFont(UIUtils.getBoldFont());
        name.setForeground(folder.isEnabled() ? Color.WHITE : Color.GRAY);
        name.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        name.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Flips the stored collapsed flag and saves. This handler does not rebuild the
                // card list itself.
                folder.setCollapsed(!folder.isCollapsed());
                profileManager.saveProfiles();
            }
        });
        header.add(name, BorderLayout.CENTER);

        JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
        right.setBackground(UIUtils.FOLDER_BG);

        // Ordner Enable Toggle
        JCheckBox enableCb = new JCheckBox("", folder.isEnabled());
        // The tooltip is chosen once, from the folder's state when the header is built.
        enableCb.setToolTipText(folder.isEnabled() ? "Ordner deaktivieren" : "Ordner aktivieren");
        enableCb.setBackground(UIUtils.FOLDER_BG);
        enableCb.setMargin(new Insets(0, 0, 0, 0));
        enableCb.addActionListener(e -> {
            // The checkbox state is written into the folder before saving, so the saved value
            // matches what the checkbox shows.
            folder.setEnabled(enableCb.isSelected());
            profileManager.saveProfiles();
        });
        right.add(enableCb);

        // Ordner Löschen
        JButton delBtn = UIUtils.createButton("✕", UIUtils.INPUT_BG, Color.GRAY);
        delBtn.setPreferredSize(new Dimension(18, 18));
        delBtn.setToolTipText("Ordner löschen");
        delBtn.addActionListener(e -> {
            // The folder is deleted only on an explicit Yes. Choosing No or closing the dialog
            // leaves it in place.
            int confirm = JOptionPane.showConfirmDialog(this, "Ordner '" + folder.getName() + "' löschen? (Profile bleiben erhalten)", "Ordner löschen", JOptionPane.YES_NO_OPTION);
            if (confirm == JOptionPane.YES_OPTION) {
                profileManager.deleteFolder(folder);
            }
        });
        right.add(delBtn);

        header.add(right, BorderLayout.EAST);
        return header;
    }

    /**
     * Builds one profile card in up to three rows: icon, name and enable box; condition badges;
     * then priority arrows with edit and delete buttons. inFolder only changes the border, adding
     * a left stripe for profiles listed under a folder header.
     */
    private JPanel createProfileCard(Profile profile, boolean inFolder) {
        JPanel card = new JPanel();
        card.setLayout(new BoxLayout(card, BoxLayout.Y_AXIS));
        card.setBackground(UIUtils.CARD_BG);
        card.setAlignmentX(Component.LEFT_ALIGNMENT);

        // A profile counts as active when its id equals the id of the manager's active profile. A
        // different Profile object with the same id therefore also counts as active.
        boolean isActive = profileManager.getActiveProfile() != null && profileManager.getActiveProfile().getId().equals(profile.getId());

        // The green outline of an active profile takes precedence over the folder stripe. An
        // active profile inside a folder therefore shows no stripe.
        if (isActive) {
            card.setBorder(new CompoundBorder(new LineBorder(UIUtils.SUCCESS_GREEN, 1), new EmptyBorder(2, 3, 2, 3)));
        } else if (inFolder) {
            card.setBorder(new CompoundBorder(
                    BorderFactory.createMatteBorder(0, 3, 0, 0, new Color(45, 65, 85)),
                    new CompoundBorder(new LineBorder(UIUtils.BORDER_SUBTLE, 1), new EmptyBorder(2, 3, 2, 3))));
        } else {
            card.setBorder(new CompoundBorder(new LineBorder(UIUtils.BORDER_SUBTLE, 1), new EmptyBorder(2, 3, 2, 3)));
        }

        // Zeile 1: Icon + Kurzname + Power-Toggle (Enable/Disable)
        JPanel topRow = new JPanel(new BorderLayout(3, 0));
        topRow.setBackground(UIUtils.CARD_BG);

        // The icon comes from the profile's own icon item, or else from the first entry of its
        // comma-separated highlight items: "Bones, Ashes" gives "Bones". With neither, no icon
        // label is added and the name takes the space.
        String iconQuery = profile.getIconItem();
        if ((iconQuery == null || iconQuery.isEmpty()) && profile.getHighlightItems() != null && !profile.getHighlightItems().isEmpty()) {
            iconQuery = profile.getHighlightItems().split(",")[0].trim();
        }
        if (iconQuery != null && !iconQuery.isEmpty()) {
            JLabel iconLabel = UIUtils.createItemIconLabel(iconQuery, plugin.getItemManager());
            topRow.add(iconLabel, BorderLayout.WEST);
        }

        JLabel nameLabel = new JLabel(String.format("<html><div style='width: 125px; word-wrap: break-word;'>%s</div></html>", profile.getName()));
        nameLabel.setFont(UIUtils.getBoldFont());
        nameLabel.setForeground(isActive ? UIUtils.SUCCESS_GREEN : Color.WHITE);
        topRow.add(nameLabel, BorderLayout.CENTER);

        // Profil Enabled Checkbox
        JCheckBox enableCb = new JCheckBox("", profile.isEnabled());
        // Toggling the box saves at once through the manager. The tooltip text is fixed when the
        // card is built.
        enableCb.setToolTipText(profile.isEnabled() ? "Profil aktiv" : "Profil inaktiv");
        enableCb.setBackground(UIUtils.CARD_BG);
        enableCb.setMargin(new Insets(0, 0, 0, 0));
        enableCb.setBorder(null);
        enableCb.addActionListener(e -> {
            profile.setEnabled(enableCb.isSelected());
            profileManager.saveProfiles();
        });
        topRow.add(enableCb, BorderLayout.EAST);
        card.add(topRow);
        card.add(Box.createRigidArea(new Dimension(0, 2)));

        // Zeile 2: Compact Badges
        JPanel badgesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
        badgesPanel.setBackground(UIUtils.CARD_BG);
        badgesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Each badge appears only for a condition that is set. BANK and BANK ZU come from two
        // separate flags, so both can appear on the same card.
        if (profile.isRequireBankOpen()) badgesPanel.add(UIUtils.createBadge("BANK", new Color(40, 50, 60), new Color(130, 180, 240)));
        if (profile.isRequireBankClosed()) badgesPanel.add(UIUtils.createBadge("BANK ZU", new Color(55, 35, 35), new Color(240, 120, 120)));
        String cleanTag = UIUtils.cleanBankTagName(profile.getBankTag());
        if (!cleanTag.isEmpty()) badgesPanel.add(UIUtils.createBadge(cleanTag, new Color(50, 45, 25), UIUtils.ACCENT_COLOR));
        if (!profile.getRegionId().isEmpty()) badgesPanel.add(UIUtils.createBadge("REG: " + profile.getRegionId(), new Color(40, 40, 40), Color.LIGHT_GRAY));
        if (!profile.getRequiredInventory().isEmpty()) badgesPanel.add(UIUtils.createBadge("INV", new Color(45, 35, 50), new Color(190, 140, 220)));
        if (profile.isEnableObjectHighlight() && !profile.getHighlightObjects().isEmpty()) badgesPanel.add(UIUtils.createBadge("3D OBJ", new Color(20, 45, 55), new Color(0, 229, 255)));
        if (profile.isEnableTileHighlight() && !profile.getHighlightTiles().isEmpty()) badgesPanel.add(UIUtils.createBadge("TILE", new Color(25, 50, 35), new Color(46, 204, 113)));

        // The badge row and its spacer are left out when no badge was added, which keeps cards
        // without conditions compact.
        if (badgesPanel.getComponentCount() > 0) {
            card.add(badgesPanel);
            card.add(Box.createRigidArea(new Dimension(0, 2)));
        }

        // Zeile 3: Priority Pfeile (links), Edit und Löschen (rechts)
        JPanel actionRow = new JPanel(new BorderLayout(2, 0));
        actionRow.setBackground(UIUtils.CARD_BG);
        actionRow.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Preferred and maximum heights of 20 pixels keep the action row from growing inside the
        // card's BoxLayout.
        actionRow.setPreferredSize(new Dimension(100, 20));
        actionRow.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));

        // Priority Arrows Panel
        JPanel moveButtons = new JPanel(new GridLayout(1, 2, 1, 0));
        moveButtons.setBackground(UIUtils.CARD_BG);

        JButton upBtn = UIUtils.createButton("▲", UIUtils.INPUT_BG, Color.LIGHT_GRAY);
        upBtn.setPreferredSize(new Dimension(18, 18));
        upBtn.setToolTipText("Priorität nach oben");
        // The card only passes its profile. How the order changes is decided by the manager.
        upBtn.addActionListener(e -> profileManager.moveProfileUp(profile));
        moveButtons.add(upBtn);

        JButton downBtn = UIUtils.createButton("▼", UIUtils.INPUT_BG, Color.LIGHT_GRAY);
        downBtn.setPreferredSize(new Dimension(18, 18));
        downBtn.setToolTipText("Priorität nach unten");
        downBtn.addActionListener(e -> profileManager.moveProfileDown(profile));
        moveButtons.add(downBtn);
        actionRow.add(moveButtons, BorderLayout.WEST);

        // Edit & Delete Panel
        JPanel rightActions = new JPanel(new BorderLayout(2, 0));
        rightActions.setBackground(UIUtils.CARD_BG);

        JButton editBtn = UIUtils.createButton("Bearbeiten", UIUtils.INPUT_BG, Color.WHITE);
        editBtn.setFont(UIUtils.getSmallFont());
        // Opens the same editor that is used after creating a profile, for this card's Profile
        // object.
        editBtn.addActionListener(e -> parentPanel.showEditor(profile));
        rightActions.add(editBtn, BorderLayout.CENTER);

        JButton deleteBtn = UIUtils.createButton("Löschen", UIUtils.DANGER_RED, Color.WHITE);
        deleteBtn.setFont(UIUtils.getSmallFont());
        deleteBtn.setPreferredSize(new Dimension(48, 18));
        deleteBtn.setToolTipText("Profil löschen");
        deleteBtn.addActionListener(e -> {
            int confirm = JOptionPane.showConfirmDialog(this, "Möchtest du das Profil '" + profile.getName() + "' wirklich löschen?", "Profil löschen", JOptionPane.YES_NO_OPTION);
            // The profile is deleted only on an explicit Yes.
            if (confirm == JOptionPane.YES_OPTION) profileManager.deleteProfile(profile);
        });
        rightActions.add(deleteBtn, BorderLayout.EAST);
        actionRow.add(rightActions, BorderLayout.CENTER);

        card.add(actionRow);
        return card;
    }
}
