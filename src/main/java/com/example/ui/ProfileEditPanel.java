/*
 * Builds and runs a scrollable Swing form for editing one Profile. editProfile copies the
 * profile's values into input fields that are reused across edits, then rebuilds the six section
 * cards around them and shows the result. saveCurrentProfile copies the inputs back into that same
 * Profile object, hands it to the ProfileManager and returns to the parent list. The grab buttons
 * read live game state (player tile, region, bank tag, inventory, equipment) on the client thread,
 * then switch to the Swing event thread to write the result into the matching field. editProfile
 * must run before a save, because it sets currentProfile and fills the folder list that the save
 * indexes into.
 */
package com.example.ui;

import com.example.ExamplePlugin;
import com.example.ProfileManager;
import com.example.model.Folder;
import com.example.model.Profile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.ColorScheme;

/**
 * Keeps one set of input components for its whole life. Each editProfile call refills them and
 * adds them to freshly built cards, so text typed but never saved is overwritten the next time a
 * profile is opened.
 */
public class ProfileEditPanel extends JPanel {
    /**
     * Supplies the client, client thread, ItemManager and bank tags service that the grab methods
     * and the icon preview read from.
     */
    private final ExamplePlugin plugin;
    private final ProfileManager profileManager;
    /**
     * Receives showList from the back, cancel and save paths, which switches the view back to the
     * profile list.
     */
    private final ExamplePluginPanel parentPanel;

    /**
     * Profile being edited, set only by editProfile. saveCurrentProfile writes into this same
     * instance, so the caller's object changes in place. A save while it is still null does
     * nothing.
     */
    private Profile currentProfile;

    // Kompakte UI-Inputs
    private final JTextField nameInput = UIUtils.createTextField("");
    /**
     * Every initializer value in these fields, such as the preset texts and pre-ticked boxes, is
     * replaced by editProfile before the form is laid out, so changing a default here does not
     * change what the edit form shows.
     */
    private final JCheckBox enabledCb = UIUtils.createCheckBox("Profil aktiv (automatisch prüfen)", true);
    /**
     * Index 0 is always the "(Kein Ordner)" entry, and index i + 1 maps to
     * profileManager.getFolders().get(i). Both editProfile and saveCurrentProfile rely on that
     * one-slot offset.
     */
    private final JComboBox<String> folderCombo = new JComboBox<>();
    private final JTextField iconItemInput = UIUtils.createTextField("");
    /**
     * Shows the item image for the icon text as it stood when editProfile ran. Typing in
     * iconItemInput does not refresh it in this class.
     */
    private final JLabel iconPreviewLabel = new JLabel();
    private final JCheckBox requireBankOpenCb = UIUtils.createCheckBox("Bank muss GEÖFFNET sein", false);
    private final JCheckBox requireBankClosedCb = UIUtils.createCheckBox("Bank muss GESCHLOSSEN sein", false);
    private final JTextField bankTagInput = UIUtils.createTextField("");
    private final JTextField regionIdInput = UIUtils.createTextField("");
    private final JTextField coordinatesInput = UIUtils.createTextField("");
    private final JTextField requiredInventoryInput = UIUtils.createTextField("");
    private final JTextField requiredEquipmentInput = UIUtils.createTextField("");
    private final JCheckBox enableItemHighlightCb = UIUtils.createCheckBox("Items hervorheben (Highlight)", true);
    private final JCheckBox highlightInBankCb = UIUtils.createCheckBox("In Bank", true);
    private final JCheckBox highlightInInvCb = UIUtils.createCheckBox("Im Inventar", true);
    private final JTextField highlightItemsInput = UIUtils.createTextField("");
    private final JTextField highlightColorInput = UIUtils.createTextField("#FF9800");
    /**
     * Entry i stands for a border of i + 1 pixels; the load and save paths convert with that
     * offset.
     */
    private final JComboBox<String> borderThicknessCombo = new JComboBox<>(new String[]{"1 px", "2 px", "3 px", "4 px"});
    /**
     * The order of these six entries must match the alpha array in saveCurrentProfile and the
     * thresholds in editProfile, because only the selected index is stored.
     */
    private final JComboBox<String> opacityCombo = new JComboBox<>(new String[]{"0 % (Nur Rahmen)", "20 %", "40 %", "60 %", "80 %", "100 %"});
    private final JCheckBox showTextLabelCb = UIUtils.createCheckBox("Mit Schrift / Text auf Item", false);
    private final JTextField customTextLabelInput = UIUtils.createTextField("");

    private final JCheckBox enableObjectHighlightCb = UIUtils.createCheckBox("Objekte in der 3D-Welt hervorheben", false);
    private final JTextField highlightObjectsInput = UIUtils.createTextField("Bank booth, Bank chest, Banker");
    private final JTextField objectHighlightColorInput = UIUtils.createTextField("#00E5FF");
    private final JCheckBox showObjectTextCb = UIUtils.createCheckBox("Text über Objekt anzeigen", true);
    private final JTextField objectCustomTextInput = UIUtils.createTextField("Bank öffnen");

    private final JCheckBox enableTileHighlightCb = UIUtils.createCheckBox("Boden-Kacheln (Ground Tiles) markieren", false);
    private final JTextField highlightTilesInput = UIUtils.createTextField("");
    private final JTextField tileHighlightColorInput = UIUtils.createTextField("#2ECC71");
    private final JCheckBox showTileLabelCb = UIUtils.createCheckBox("3D Pfeil & Text über Kachel anzeigen", true);
    private final JTextField customTileLabelInput = UIUtils.createTextField("Hier stehen");
    private final JCheckBox renderPathLineCb = UIUtils.createCheckBox("Pfad-Linie zur Kachel zeichnen", true);

    private final JCheckBox notifyOnActivationCb = UIUtils.createCheckBox("Chat-Nachricht senden", true);
    private final JTextField activationMessageInput = UIUtils.createTextField("");
    private final JCheckBox screenFlashCb = UIUtils.createCheckBox("Bildschirm-Flash Alert", false);
    private final JTextField flashColorInput = UIUtils.createTextField("#FF9800");
    private final JCheckBox playSoundCb = UIUtils.createCheckBox("Sound-Effekt abspielen (Ding)", false);

    /**
     * Sets up the panel frame and styles the three combo boxes once, since they live as long as
     * the panel. The form stays empty until editProfile builds it.
     */
    public ProfileEditPanel(ExamplePlugin plugin, ProfileManager profileManager, ExamplePluginPanel parentPanel) {
        this.plugin = plugin;
        this.profileManager = profileManager;
        this.parentPanel = parentPanel;

        setLayout(new BorderLayout());
        setBackground(ColorScheme.DARK_GRAY_COLOR);

        // Styling der Combo-Boxen vorab
        styleComboBox(folderCombo);
        // Styling happens here rather than in editProfile because the combo instances are reused
        // and keep their look between rebuilds.
        styleComboBox(borderThicknessCombo);
        styleComboBox(opacityCombo);
    }

    /**
     * Loads the profile into the inputs and rebuilds the whole layout from scratch. removeAll
     * drops the previous scroll pane. Re-adding the same field instances to the new cards moves
     * them out of the old ones, because a Swing component has only one parent at a time.
     */
    public void editProfile(Profile profile) {
        this.currentProfile = profile;
        removeAll();

        // Ordner laden
        folderCombo.removeAllItems();
        // The combo is cleared and refilled on every call, so folders added or removed since the
        // last edit show up. The placeholder goes in first to keep the i + 1 offset.
        folderCombo.addItem("(Kein Ordner)");
        java.util.List<Folder> folders = profileManager.getFolders();
        int selectedFolderIdx = 0;
        for (int i = 0; i < folders.size(); i++) {
            Folder f = folders.get(i);
            folderCombo.addItem(f.getName());
            // A profile whose folder id matches no folder, or is null, keeps index 0. If several
            // folders share the id, the last match wins. Example: with folders [A, B] and the
            // profile in B, the loop ends with index 2.
            if (f.getId().equals(profile.getFolderId())) {
                selectedFolderIdx = i + 1; // +1 wegen "(Kein Ordner)"
            }
        }
        folderCombo.setSelectedIndex(selectedFolderIdx);

        // 1. Allgemein / Aktiv
        nameInput.setText(profile.getName());
        enabledCb.setSelected(profile.isEnabled());
        iconItemInput.setText(profile.getIconItem());
        // The preview is resolved once from the stored icon text at load time.
        updateIconPreview(profile.getIconItem());

        // 2. WENN (Bedingungen)
        requireBankOpenCb.setSelected(profile.isRequireBankOpen());
        requireBankClosedCb.setSelected(profile.isRequireBankClosed());
        // Tag text goes through cleanBankTagName on load as well as on save and grab, so the field
        // shows the same cleaned form that will be stored.
        bankTagInput.setText(UIUtils.cleanBankTagName(profile.getBankTag()));
        regionIdInput.setText(profile.getRegionId());
        coordinatesInput.setText(profile.getCoordinates());
        requiredInventoryInput.setText(profile.getRequiredInventory());
        requiredEquipmentInput.setText(profile.getRequiredEquipment());

        // 3. DANN Item-Highlight
        enableItemHighlightCb.setSelected(profile.isEnableItemHighlight());
        highlightInBankCb.setSelected(profile.isHighlightInBank());
        highlightInInvCb.setSelected(profile.isHighlightInInventory());
        highlightItemsInput.setText(profile.getHighlightItems());
        highlightColorInput.setText(profile.getHighlightColor());
        
        // Clamps the stored thickness to 1..4 before turning it into an index. 3 gives index 2 ("3
        // px"), 0 or below gives index 0, and 7 gives index 3.
        int thickIdx = Math.max(0, Math.min(3, profile.getBorderThickness() - 1));
        borderThicknessCombo.setSelectedIndex(thickIdx);
        
        // Maps a stored alpha value onto one of the six entries by range. Exactly 0 selects index
        // 0, up to 60 selects "20 %", 61..110 selects "40 %", 111..160 "60 %", 161..210 "80 %",
        // and anything higher "100 %". Example: 128 selects "60 %", and saving without a change
        // then stores 150.
        int op = profile.getFillOpacity();
        if (op == 0) opacityCombo.setSelectedIndex(0);
        else if (op <= 60) opacityCombo.setSelectedIndex(1);
        else if (op <= 110) opacityCombo.setSelectedIndex(2);
        else if (op <= 160) opacityCombo.setSelectedIndex(3);
        else if (op <= 210) opacityCombo.setSelectedIndex(4);
        else opacityCombo.setSelectedIndex(5);

        showTextLabelCb.setSelected(profile.isShowTextLabel());
        customTextLabelInput.setText(profile.getCustomTextLabel());

        // 4. DANN Objekt-Highlight
        enableObjectHighlightCb.setSelected(profile.isEnableObjectHighlight());
        highlightObjectsInput.setText(profile.getHighlightObjects());
        objectHighlightColorInput.setText(profile.getObjectHighlightColor());
        showObjectTextCb.setSelected(profile.isShowObjectText());
        objectCustomTextInput.setText(profile.getObjectCustomText());

        // 5. DANN Kachel-Highlight
        enableTileHighlightCb.setSelected(profile.isEnableTileHighlight());
        highlightTilesInput.setText(profile.getHighlightTiles());
        tileHighlightColorInput.setText(profile.getTileHighlightColor());
        showTileLabelCb.setSelected(profile.isShowTileLabel());
        customTileLabelInput.setText(profile.getCustomTileLabel());
        renderPathLineCb.setSelected(profile.isRenderPathLine());

        // 6. DANN Alerts
        notifyOnActivationCb.setSelected(profile.isNotifyOnActivation());
        activationMessageInput.setText(profile.getActivationMessage());
        screenFlashCb.setSelected(profile.isScreenFlash());
        flashColorInput.setText(profile.getFlashColor());
        playSoundCb.setSelected(profile.isPlaySound());

        // ================= MAIN COMPRESSED FORM LAYOUT =================
        JPanel topWrapper = new JPanel(new BorderLayout());
        topWrapper.setBackground(ColorScheme.DARK_GRAY_COLOR);

        JPanel contentPanel = new JPanel();
        // A vertical BoxLayout stacks the header, cards and footer. Each child sets LEFT_ALIGNMENT
        // so they all line up on the same edge.
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBackground(ColorScheme.DARK_GRAY_COLOR);
        contentPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

        // --- HEADER / ZURÜCK BUTTON ---
        JPanel navHeader = new JPanel(new BorderLayout());
        navHeader.setBackground(UIUtils.CARD_BG);
        navHeader.setBorder(new CompoundBorder(
            new LineBorder(UIUtils.BORDER_SUBTLE, 1),
            new EmptyBorder(3, 5, 3, 5)
        ));
        navHeader.setAlignmentX(Component.LEFT_ALIGNMENT);

        JButton backBtn = UIUtils.createButton("← Zurück", UIUtils.INPUT_BG, Color.WHITE);
        backBtn.setFont(UIUtils.getSmallFont());
        // The back button, like Abbrechen, returns to the list without touching currentProfile.
        // Unsaved edits therefore stay only in the input fields until the next editProfile call
        // overwrites them.
        backBtn.addActionListener(e -> parentPanel.showList());
        navHeader.add(backBtn, BorderLayout.WEST);

        JLabel titleLabel = new JLabel("Profil bearbeiten");
        titleLabel.setFont(UIUtils.getTitleFont());
        titleLabel.setForeground(UIUtils.ACCENT_COLOR);
        navHeader.add(titleLabel, BorderLayout.EAST);
        
        contentPanel.add(navHeader);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        // --- SEKTION 1: ALLGEMEIN ---
        JPanel generalCard = UIUtils.createSectionCard("1. Allgemein & Icon");
        generalCard.add(UIUtils.createFieldLabel("Profilname:"));
        generalCard.add(Box.createRigidArea(new Dimension(0, 2)));
        generalCard.add(nameInput);
        generalCard.add(Box.createRigidArea(new Dimension(0, 4)));

        generalCard.add(UIUtils.createFieldLabel("Ordner zuweisen:"));
        generalCard.add(Box.createRigidArea(new Dimension(0, 2)));
        generalCard.add(folderCombo);
        generalCard.add(Box.createRigidArea(new Dimension(0, 4)));

        generalCard.add(UIUtils.createFieldLabel("Item-Icon (Name oder ID):"));
        generalCard.add(Box.createRigidArea(new Dimension(0, 2)));

        JPanel iconRow = new JPanel(new BorderLayout(4, 0));
        iconRow.setBackground(UIUtils.CARD_BG);
        iconRow.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconRow.add(iconItemInput, BorderLayout.CENTER);
        iconRow.add(iconPreviewLabel, BorderLayout.EAST);
        generalCard.add(iconRow);
        generalCard.add(Box.createRigidArea(new Dimension(0, 4)));

        generalCard.add(enabledCb);
        contentPanel.add(generalCard);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        // --- SEKTION 2: BEDINGUNGEN (WENN) ---
        JPanel condCard = UIUtils.createSectionCard("2. WENN: Bedingungen");
        
        // Both bank-state boxes share one row of two equal cells with a 4 px gap.
        JPanel bankStatusPanel = new JPanel(new GridLayout(1, 2, 4, 0));
        bankStatusPanel.setBackground(UIUtils.CARD_BG);
        bankStatusPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        bankStatusPanel.add(requireBankOpenCb);
        bankStatusPanel.add(requireBankClosedCb);
        condCard.add(bankStatusPanel);
        condCard.add(Box.createRigidArea(new Dimension(0, 4)));

        condCard.add(UIUtils.createFieldLabel("Bank-Tag / Tab-Titel:"));
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        condCard.add(bankTagInput);
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        // Each grab button runs its method reference on click. The method reads game state on the
        // client thread and posts the result to the Swing thread, so the field changes shortly
        // after the click, not during it.
        condCard.add(UIUtils.createGrabButton("⤓ Aktuellen Bank-Titel übernehmen", this::grabBankTitle));
        condCard.add(Box.createRigidArea(new Dimension(0, 4)));

        condCard.add(UIUtils.createFieldLabel("Region ID(s):"));
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        condCard.add(regionIdInput);
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        condCard.add(UIUtils.createGrabButton("⤓ Aktuelle Region übernehmen", this::grabRegion));
        condCard.add(Box.createRigidArea(new Dimension(0, 4)));

        condCard.add(UIUtils.createFieldLabel("Koordinaten (X, Y, Plane, Radius):"));
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        condCard.add(coordinatesInput);
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        condCard.add(UIUtils.createGrabButton("⤓ Aktuelle Position übernehmen", this::grabCoords));
        condCard.add(Box.createRigidArea(new Dimension(0, 4)));

        condCard.add(UIUtils.createFieldLabel("Benötigte Inventar-Items:"));
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        condCard.add(requiredInventoryInput);
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        condCard.add(UIUtils.createGrabButton("⤓ Aktuelles Inventar übernehmen", this::grabInventory));
        condCard.add(Box.createRigidArea(new Dimension(0, 4)));

        condCard.add(UIUtils.createFieldLabel("Benötigte Ausrüstung:"));
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        condCard.add(requiredEquipmentInput);
        condCard.add(Box.createRigidArea(new Dimension(0, 2)));
        condCard.add(UIUtils.createGrabButton("⤓ Aktuelle Ausrüstung übernehmen", this::grabEquipment));
        contentPanel.add(condCard);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        // --- SEKTION 3: ITEM-HIGHLIGHT (DANN) ---
        JPanel highlightCard = UIUtils.createSectionCard("3. DANN: Item-Highlights");
        highlightCard.add(enableItemHighlightCb);
        highlightCard.add(Box.createRigidArea(new Dimension(0, 3)));

        // Same two-cell row pattern as the bank-state boxes, here for where item highlights apply.
        JPanel wherePanel = new JPanel(new GridLayout(1, 2, 4, 0));
        wherePanel.setBackground(UIUtils.CARD_BG);
        wherePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        wherePanel.add(highlightInBankCb);
        wherePanel.add(highlightInInvCb);
        highlightCard.add(wherePanel);
        highlightCard.add(Box.createRigidArea(new Dimension(0, 4)));

        highlightCard.add(UIUtils.createFieldLabel("Items (Namen/IDs, kommagetrennt):"));
        highlightCard.add(Box.createRigidArea(new Dimension(0, 2)));
        highlightCard.add(highlightItemsInput);
        highlightCard.add(Box.createRigidArea(new Dimension(0, 4)));

        highlightCard.add(UIUtils.createFieldLabel("Highlight-Farbe (Hex z. B. #FF9800):"));
        highlightCard.add(Box.createRigidArea(new Dimension(0, 2)));
        highlightCard.add(highlightColorInput);
        highlightCard.add(Box.createRigidArea(new Dimension(0, 4)));

        // Grid für Rahmendicke & Füllung
        JPanel styleGrid = new JPanel(new GridLayout(2, 2, 3, 2));
        styleGrid.setBackground(UIUtils.CARD_BG);
        styleGrid.setAlignmentX(Component.LEFT_ALIGNMENT);

        styleGrid.add(UIUtils.createFieldLabel("Rahmendicke:"));
        styleGrid.add(UIUtils.createFieldLabel("Füllung:"));
        styleGrid.add(borderThicknessCombo);
        styleGrid.add(opacityCombo);
        highlightCard.add(styleGrid);
        highlightCard.add(Box.createRigidArea(new Dimension(0, 4)));

        highlightCard.add(showTextLabelCb);
        highlightCard.add(Box.createRigidArea(new Dimension(0, 2)));
        highlightCard.add(UIUtils.createFieldLabel("Eigener Text (optional):"));
        highlightCard.add(Box.createRigidArea(new Dimension(0, 2)));
        highlightCard.add(customTextLabelInput);
        contentPanel.add(highlightCard);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        // --- SEKTION 4: OBJEKT-HIGHLIGHT (DANN) ---
        JPanel objCard = UIUtils.createSectionCard("4. DANN: Welt- & Objekt-Highlights");
        objCard.add(enableObjectHighlightCb);
        objCard.add(Box.createRigidArea(new Dimension(0, 3)));

        objCard.add(UIUtils.createFieldLabel("Objekte/NPCs (z. B. Bank booth, Banker):"));
        objCard.add(Box.createRigidArea(new Dimension(0, 2)));
        objCard.add(highlightObjectsInput);
        objCard.add(Box.createRigidArea(new Dimension(0, 4)));

        objCard.add(UIUtils.createFieldLabel("Objekt-Farbe (Hex z. B. #00E5FF):"));
        objCard.add(Box.createRigidArea(new Dimension(0, 2)));
        objCard.add(objectHighlightColorInput);
        objCard.add(Box.createRigidArea(new Dimension(0, 4)));

        objCard.add(showObjectTextCb);
        objCard.add(Box.createRigidArea(new Dimension(0, 2)));
        objCard.add(UIUtils.createFieldLabel("Text über Objekt (z. B. 'Bank öffnen'):"));
        objCard.add(Box.createRigidArea(new Dimension(0, 2)));
        objCard.add(objectCustomTextInput);
        contentPanel.add(objCard);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        // --- SEKTION 5: BODEN-KACHELN & PFADE (DANN) ---
        JPanel tileCard = UIUtils.createSectionCard("5. DANN: Boden-Kacheln & Pfade");
        tileCard.add(enableTileHighlightCb);
        tileCard.add(Box.createRigidArea(new Dimension(0, 3)));

        tileCard.add(UIUtils.createFieldLabel("Kacheln (X, Y, Plane, Label; ...):"));
        tileCard.add(Box.createRigidArea(new Dimension(0, 2)));
        tileCard.add(highlightTilesInput);
        tileCard.add(Box.createRigidArea(new Dimension(0, 2)));
        // Unlike the other grab buttons, this one appends to the existing tile list instead of
        // replacing it.
        tileCard.add(UIUtils.createGrabButton("⤓ Aktuelle Spieler-Kachel hinzufügen", this::grabCurrentTile));
        tileCard.add(Box.createRigidArea(new Dimension(0, 4)));

        tileCard.add(UIUtils.createFieldLabel("Kachel-Farbe (Hex z. B. #2ECC71):"));
        tileCard.add(Box.createRigidArea(new Dimension(0, 2)));
        tileCard.add(tileHighlightColorInput);
        tileCard.add(Box.createRigidArea(new Dimension(0, 4)));

        tileCard.add(showTileLabelCb);
        tileCard.add(Box.createRigidArea(new Dimension(0, 2)));
        tileCard.add(UIUtils.createFieldLabel("Standard-Text über Kachel:"));
        tileCard.add(Box.createRigidArea(new Dimension(0, 2)));
        tileCard.add(customTileLabelInput);
        tileCard.add(Box.createRigidArea(new Dimension(0, 4)));

        tileCard.add(renderPathLineCb);
        contentPanel.add(tileCard);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        // --- SEKTION 6: ALERTS & FEEDBACK (DANN) ---
        JPanel alertCard = UIUtils.createSectionCard("6. DANN: Alerts & Feedback");
        alertCard.add(notifyOnActivationCb);
        alertCard.add(Box.createRigidArea(new Dimension(0, 2)));
        alertCard.add(activationMessageInput);
        alertCard.add(Box.createRigidArea(new Dimension(0, 4)));

        alertCard.add(screenFlashCb);
        alertCard.add(Box.createRigidArea(new Dimension(0, 2)));
        alertCard.add(UIUtils.createFieldLabel("Flash-Farbe (Hex z. B. #FF9800):"));
        alertCard.add(Box.createRigidArea(new Dimension(0, 2)));
        alertCard.add(flashColorInput);
        alertCard.add(Box.createRigidArea(new Dimension(0, 4)));

        alertCard.add(playSoundCb);
        contentPanel.add(alertCard);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 6)));

        // --- FOOTER BUTTONS ---
        JPanel bottomPanel = new JPanel(new GridLayout(1, 2, 4, 0));
        bottomPanel.setBackground(ColorScheme.DARK_GRAY_COLOR);
        bottomPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Capping the height at 26 px stops the vertical BoxLayout from stretching the button row.
        // The unbounded width lets the row span the panel.
        bottomPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 26));

        JButton cancelBtn = UIUtils.createButton("Abbrechen", UIUtils.CARD_BG, Color.WHITE);
        // Discards edits the same way the back button does.
        cancelBtn.addActionListener(e -> parentPanel.showList());
        bottomPanel.add(cancelBtn);

        JButton saveBtn = UIUtils.createButton("💾 Speichern", UIUtils.ACCENT_COLOR, Color.WHITE);
        // Only this button writes the form into the profile and persists it.
        saveBtn.addActionListener(e -> saveCurrentProfile());
        bottomPanel.add(saveBtn);

        contentPanel.add(bottomPanel);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 4)));

        topWrapper.add(contentPanel, BorderLayout.NORTH);
        // The scroll pane wraps topWrapper, not contentPanel, so the NORTH placement still
        // controls the height. No horizontal bar is shown, and the vertical bar appears only when
        // the form is taller than the view.
        JScrollPane scrollPane = new JScrollPane(topWrapper);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBorder(null);
        scrollPane.setBackground(ColorScheme.DARK_GRAY_COLOR);
        // Scrolls 16 pixels per unit step, such as one arrow click or wheel unit.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);

        add(scrollPane, BorderLayout.CENTER);

        // Needed because the children were replaced after the panel may already be on screen.
        // Without these calls the new layout is not computed and the old content can stay drawn.
        revalidate();
        repaint();
    }

    /**
     * Clears both icon and text first, so a profile without a resolvable icon never shows the
     * previous profile's image. It returns with an empty label on null or blank text, or when the
     * plugin has no ItemManager. Otherwise it resolves the text to an item id through UIUtils and,
     * only for ids above 0, hands that item's image to the label.
     */
    private void updateIconPreview(String iconQuery) {
        iconPreviewLabel.setIcon(null);
        iconPreviewLabel.setText("");
        if (iconQuery == null || iconQuery.trim().isEmpty() || plugin.getItemManager() == null) return;
        
        int id = UIUtils.resolveItemId(iconQuery, plugin.getItemManager());
        if (id > 0) {
            plugin.getItemManager().getImage(id).addTo(iconPreviewLabel);
        }
    }

    /**
     * Gives a combo box the shared dark input look and a fixed 24 px height. The unbounded maximum
     * width lets BoxLayout widen it to the card's width while keeping the height.
     */
    private void styleComboBox(JComboBox<String> combo) {
        combo.setFont(UIUtils.getSmallFont());
        combo.setBackground(UIUtils.INPUT_BG);
        combo.setForeground(Color.WHITE);
        combo.setPreferredSize(new Dimension(80, 24));
        combo.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
        combo.setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    // Grabbing methods
    private void grabCurrentTile() {
        // Adds the player's tile as "x, y, plane, Ziel", joined to any existing text with "; ".
        // Example: an empty field with the player at 3222, 3218, 0 becomes "3222, 3218, 0, Ziel",
        // and a field holding "A" becomes "A; 3222, 3218, 0, Ziel". Nothing happens without a
        // client or local player.
        plugin.getClientThread().invokeLater(() -> {
            Client client = plugin.getClient();
            if (client == null || client.getLocalPlayer() == null) return;
            WorldPoint wp = client.getLocalPlayer().getWorldLocation();
            String current = highlightTilesInput.getText().trim();
            // Every added tile gets the same fixed label text, which the user can edit afterwards
            // in the field.
            String newEntry = String.format("%d, %d, %d, Ziel", wp.getX(), wp.getY(), wp.getPlane());
            String combined = current.isEmpty() ? newEntry : current + "; " + newEntry;
            SwingUtilities.invokeLater(() -> highlightTilesInput.setText(combined));
        });
    }

    /**
     * Fills the bank tag field from the game. It tries the bank tags service's active tag first,
     * and falls back to the text of a fixed client widget when that result is null or blank. The
     * field is left as it is when the cleaned result is empty.
     */
    private void grabBankTitle() {
        plugin.getClientThread().invokeLater(() -> {
            Client client = plugin.getClient();
            if (client == null) return;
            String rawTag = null;
            if (plugin.getBankTagsService() != null) {
                try {
                    rawTag = plugin.getBankTagsService().getActiveTag();
                } catch (Throwable ignored) {}
            }
            if (rawTag == null || rawTag.trim().isEmpty()) {
                // The widget is looked up by a fixed packed id; a missing widget or null text
                // leaves rawTag unchanged.
                Widget titleWidget = client.getWidget(786435);
                if (titleWidget != null && titleWidget.getText() != null) {
                    rawTag = titleWidget.getText();
                }
            }

            // Cleaning runs on the client thread, and only the finished string crosses to the
            // Swing thread.
            String cleaned = UIUtils.cleanBankTagName(rawTag);
            SwingUtilities.invokeLater(() -> {
                if (!cleaned.isEmpty()) {
                    bankTagInput.setText(cleaned);
                }
            });
        });
    }

    /**
     * Writes the region id of the player's world location into the region field, replacing any ids
     * already listed there. Nothing changes without a client or local player.
     */
    private void grabRegion() {
        plugin.getClientThread().invokeLater(() -> {
            Client client = plugin.getClient();
            if (client == null || client.getLocalPlayer() == null) return;
            int reg = client.getLocalPlayer().getWorldLocation().getRegionID();
            SwingUtilities.invokeLater(() -> regionIdInput.setText(String.valueOf(reg)));
        });
    }

    /**
     * Replaces the coordinate field with the player's x, y and plane plus a fixed fourth value of
     * 10, which the field label names as the radius. Example: a player at 3093, 3493, 0 gives
     * "3093, 3493, 0, 10".
     */
    private void grabCoords() {
        plugin.getClientThread().invokeLater(() -> {
            Client client = plugin.getClient();
            if (client == null || client.getLocalPlayer() == null) return;
            WorldPoint wp = client.getLocalPlayer().getWorldLocation();
            String coords = String.format("%d, %d, %d, 10", wp.getX(), wp.getY(), wp.getPlane());
            SwingUtilities.invokeLater(() -> coordinatesInput.setText(coords));
        });
    }

    /**
     * Reads the inventory's item names on the client thread, then replaces the required-inventory
     * text only if at least one name came back. An empty or unavailable inventory keeps the old
     * value.
     */
    private void grabInventory() {
        plugin.getClientThread().invokeLater(() -> {
            String itemsStr = getContainerItemsString(InventoryID.INVENTORY);
            SwingUtilities.invokeLater(() -> {
                if (!itemsStr.isEmpty()) {
                    requiredInventoryInput.setText(itemsStr);
                }
            });
        });
    }

    /**
     * Same flow as grabInventory but for worn equipment, so an empty equipment container leaves
     * the field untouched.
     */
    private void grabEquipment() {
        plugin.getClientThread().invokeLater(() -> {
            String equipStr = getContainerItemsString(InventoryID.EQUIPMENT);
            SwingUtilities.invokeLater(() -> {
                if (!equipStr.isEmpty()) {
                    requiredEquipmentInput.setText(equipStr);
                }
            });
        });
    }

    /**
     * Builds a comma-separated list of distinct item names in container slot order. Both callers
     * run it on the client thread. Returns "" when the client, the ItemManager or the container is
     * missing.
     */
    private String getContainerItemsString(InventoryID containerId) {
        Client client = plugin.getClient();
        ItemManager itemManager = plugin.getItemManager();
        if (client == null || itemManager == null) return "";

        ItemContainer container = client.getItemContainer(containerId);
        if (container == null || container.getItems() == null) return "";

        List<String> names = new ArrayList<>();
        for (Item item : container.getItems()) {
            // Skips empty slots, meaning null items and ids of 0 or below.
            if (item != null && item.getId() > 0) {
                try {
                    ItemComposition def = itemManager.getItemComposition(item.getId());
                    // Drops names that are blank or equal "null" in any letter case. If a lookup
                    // throws, only that slot is skipped and the loop carries on.
                    if (def != null && def.getName() != null && !def.getName().trim().isEmpty() && !def.getName().equalsIgnoreCase("null")) {
                        // List.contains compares names exactly, so one item spread over several
                        // slots gives a single entry. Example: Lobster, Lobster, Rune scimitar
                        // yields "Lobster, Rune scimitar".
                        if (!names.contains(def.getName())) {
                            names.add(def.getName());
                        }
                    }
                } catch (Throwable ignored) {}
            }
        }
        // An empty list joins to "", which the grab callers treat as "keep the current text".
        return String.join(", ", names);
    }

    /**
     * Copies every input back into currentProfile, trimming text values, then persists through
     * profileManager.updateProfile and returns to the list.
     */
    private void saveCurrentProfile() {
        if (currentProfile == null) return;

        String name = nameInput.getText().trim();
        // A blank name leaves the old name in place rather than storing an empty one.
        if (!name.isEmpty()) currentProfile.setName(name);
        currentProfile.setEnabled(enabledCb.isSelected());

        // Ordner-Auswahl speichern
        int folderIdx = folderCombo.getSelectedIndex();
        // Index 0, or -1 when nothing is selected, clears the folder to "". Otherwise index - 1 is
        // looked up in the current folder list. If that list has shrunk since editProfile filled
        // the combo and the index falls outside it, the folder id is left unchanged.
        if (folderIdx <= 0) {
            currentProfile.setFolderId("");
        } else {
            java.util.List<Folder> folders = profileManager.getFolders();
            if (folderIdx - 1 < folders.size()) {
                currentProfile.setFolderId(folders.get(folderIdx - 1).getId());
            }
        }

        currentProfile.setIconItem(iconItemInput.getText().trim());
        
        currentProfile.setRequireBankOpen(requireBankOpenCb.isSelected());
        currentProfile.setRequireBankClosed(requireBankClosedCb.isSelected());
        // Cleaned again here, so text typed by hand is stored in the same form that grabBankTitle
        // produces.
        currentProfile.setBankTag(UIUtils.cleanBankTagName(bankTagInput.getText().trim()));
        currentProfile.setRegionId(regionIdInput.getText().trim());
        currentProfile.setCoordinates(coordinatesInput.getText().trim());
        currentProfile.setRequiredInventory(requiredInventoryInput.getText().trim());
        currentProfile.setRequiredEquipment(requiredEquipmentInput.getText().trim());

        currentProfile.setEnableItemHighlight(enableItemHighlightCb.isSelected());
        currentProfile.setHighlightInBank(highlightInBankCb.isSelected());
        currentProfile.setHighlightInInventory(highlightInInvCb.isSelected());
        currentProfile.setHighlightItems(highlightItemsInput.getText().trim());
        currentProfile.setHighlightColor(highlightColorInput.getText().trim());
        
        // Index 0..3 is saved as 1..4 pixels, matching the clamp used on load.
        currentProfile.setBorderThickness(borderThicknessCombo.getSelectedIndex() + 1);
        // Alpha value per opacity entry, index for index. Example: "40 %" at index 2 saves 100.
        int[] opValues = {0, 50, 100, 150, 200, 255};
        int opIdx = opacityCombo.getSelectedIndex();
        // The index is clamped to 0..5, so -1 with nothing selected saves 0.
        currentProfile.setFillOpacity(opValues[Math.max(0, Math.min(5, opIdx))]);

        currentProfile.setShowTextLabel(showTextLabelCb.isSelected());
        currentProfile.setCustomTextLabel(customTextLabelInput.getText().trim());

        currentProfile.setEnableObjectHighlight(enableObjectHighlightCb.isSelected());
        currentProfile.setHighlightObjects(highlightObjectsInput.getText().trim());
        currentProfile.setObjectHighlightColor(objectHighlightColorInput.getText().trim());
        currentProfile.setShowObjectText(showObjectTextCb.isSelected());
        currentProfile.setObjectCustomText(objectCustomTextInput.getText().trim());

        currentProfile.setEnableTileHighlight(enableTileHighlightCb.isSelected());
        currentProfile.setHighlightTiles(highlightTilesInput.getText().trim());
        currentProfile.setTileHighlightColor(tileHighlightColorInput.getText().trim());
        currentProfile.setShowTileLabel(showTileLabelCb.isSelected());
        currentProfile.setCustomTileLabel(customTileLabelInput.getText().trim());
        currentProfile.setRenderPathLine(renderPathLineCb.isSelected());

        currentProfile.setNotifyOnActivation(notifyOnActivationCb.isSelected());
        currentProfile.setActivationMessage(activationMessageInput.getText().trim());
        currentProfile.setScreenFlash(screenFlashCb.isSelected());
        currentProfile.setFlashColor(flashColorInput.getText().trim());
        currentProfile.setPlaySound(playSoundCb.isSelected());

        // updateProfile receives the same object editProfile was given, now changed in place. The
        // list is shown only after that call returns.
        profileManager.updateProfile(currentProfile);
        parentPanel.showList();
    }
}
