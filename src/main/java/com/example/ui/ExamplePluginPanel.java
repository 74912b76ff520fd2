/*
 * Hosts the profile list and profile editor as two cards in one side panel and switches between
 * them. It builds both sub-panels, handing each a back-reference to itself so they can call
 * showList and showEditor. It also registers with ProfileManager, so changes to the active profile
 * or to the profile list refresh the list card.
 */
package com.example.ui;

import com.example.ExamplePlugin;
import com.example.ProfileManager;
import com.example.model.Profile;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JPanel;

import net.runelite.api.Client;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.PluginPanel;

/**
 * Registering as a ProfileChangeListener in the constructor ties this panel's refreshes to every
 * change the ProfileManager reports.
 */
public class ExamplePluginPanel extends PluginPanel implements ProfileManager.ProfileChangeListener {

    private static final String VIEW_LIST = "LIST";
    private static final String VIEW_EDIT = "EDIT";

    private final CardLayout cardLayout = new CardLayout();
    private final JPanel container = new JPanel(cardLayout);

    private final ProfileListPanel listPanel;
    private final ProfileEditPanel editPanel;
    private final ProfileManager profileManager;

    public ExamplePluginPanel(ExamplePlugin plugin, ProfileManager profileManager) {
        // Passing false to the PluginPanel constructor opts out of the default scroll-wrapped
        // layout, so this panel manages its own layout.
        super(false);
        this.profileManager = profileManager;

        setLayout(new BorderLayout());
        setBackground(ColorScheme.DARK_GRAY_COLOR);

        // Construct sub-panels with plugin
        this.listPanel = new ProfileListPanel(plugin, profileManager, this);
        this.editPanel = new ProfileEditPanel(plugin, profileManager, this);

        container.add(listPanel, VIEW_LIST);
        container.add(editPanel, VIEW_EDIT);

        add(container, BorderLayout.CENTER);

        profileManager.addListener(this);
    }

    public void showList() {
        cardLayout.show(container, VIEW_LIST);
        // The list is rebuilt after switching cards so it reflects any edits saved in the editor.
        listPanel.refreshList();
    }

    public void showEditor(Profile profile) {
        // The editor is loaded before it is shown, so it never briefly displays the previous
        // profile's fields.
        editPanel.editProfile(profile);
        cardLayout.show(container, VIEW_EDIT);
    }

    public void updateLiveInspector(Client client) {
        listPanel.updateLiveInspector(client);
    }

    @Override
    public void onActiveProfileChanged(Profile oldProfile, Profile newProfile) {
        // The active banner is updated first, then the whole list is rebuilt so the active marker
        // moves to the new profile.
        listPanel.updateActiveBanner(newProfile);
        listPanel.refreshList();
    }

    @Override
    public void onProfileListUpdated() {
        listPanel.refreshList();
    }
}
