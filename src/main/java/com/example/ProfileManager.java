package com.example;

import com.example.model.Profile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.banktags.BankTagsService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Zentraler Verwalter aller Regel-Profile.
 * Übernimmt Laden/Speichern, CRUD-Operationen, Reihenfolge und Auswertung.
 */
@Singleton
public class ProfileManager {

    private static final Logger log = LoggerFactory.getLogger(ProfileManager.class);

    private static final String CONFIG_GROUP = "bankhighlighter";
    private static final String PROFILES_KEY = "profiles";
    private static final String FOLDERS_KEY = "folders";

    private final List<com.example.model.Folder> folders = new ArrayList<>();
    private final List<Profile> profiles = new ArrayList<>();
    private Profile activeProfile = null;

    private final ConfigManager configManager;
    private final Gson gson;

    private final List<ProfileChangeListener> listeners = new ArrayList<>();

    /**
     * Callbacks run on the thread that triggers the change; evaluate() fires
     * onActiveProfileChanged only when the matched profile differs from the current one.
     */
    public interface ProfileChangeListener {
        void onActiveProfileChanged(Profile oldProfile, Profile newProfile);
        void onProfileListUpdated();
    }

    @Inject
    public ProfileManager(ConfigManager configManager, Gson gson) {
        this.configManager = configManager;
        this.gson = gson;
        // Loading in the constructor means a missing config seeds the default workflow, which is
        // saved at once; an unreadable config leaves the list empty and the stored value untouched.
        loadProfiles();
    }

    public void addListener(ProfileChangeListener listener) {
        // Registering the same listener twice is ignored, so each listener gets one callback per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ProfileChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Lädt gespeicherte Regeln aus der RuneLite-Konfiguration.
     * Fällt auf den Prayer Potion Workflow zurück, falls keine Profile geladen werden.
     */
    public void loadProfiles() {
        // Both lists are cleared first so a reload replaces state instead of appending to it;
        // loaded profiles keep their stored order, which is their priority in evaluate().
        profiles.clear();
        folders.clear();

        // Ordner laden
        String foldersJson = configManager.getConfiguration(CONFIG_GROUP, FOLDERS_KEY);
        // A null or blank value means nothing was stored yet; the folder list stays empty without
        // an error.
        if (foldersJson != null && !foldersJson.trim().isEmpty()) {
            try {
                java.lang.reflect.Type listType = new TypeToken<List<com.example.model.Folder>>() {}.getType();
                List<com.example.model.Folder> loaded = gson.fromJson(foldersJson, listType);
                if (loaded != null) {
                    folders.addAll(loaded);
                }
            } catch (Exception e) {
                log.error("Fehler beim Laden der Ordner aus Config", e);
            }
        }

        // Profile laden
        String json = configManager.getConfiguration(CONFIG_GROUP, PROFILES_KEY);
        if (json != null && !json.trim().isEmpty()) {
            try {
                java.lang.reflect.Type listType = new TypeToken<List<Profile>>() {}.getType();
                List<Profile> loaded = gson.fromJson(json, listType);
                // An empty stored list counts as no profiles, so deleting every profile brings the
                // default workflow back on the next load.
                if (loaded != null && !loaded.isEmpty()) {
                    profiles.addAll(loaded);
                }
            } catch (Exception e) {
                log.error("Fehler beim Laden der Profile aus Config", e);
                notifyListUpdated();
                return;
            }
        }

        // Wenn keine Profile vorhanden sind, lade den Prayer Potion Workflow als Standard!
        if (profiles.isEmpty()) {
            loadHerblorePrayerPotionWorkflow();
        }

        notifyListUpdated();
    }

    /**
     * Speichert Regeln als JSON-String in die RuneLite-Konfiguration.
     */
    public void saveProfiles() {
        try {
            // Profiles are written before folders; if the first write throws, neither is saved and
            // listeners are not notified.
            String json = gson.toJson(profiles);
            configManager.setConfiguration(CONFIG_GROUP, PROFILES_KEY, json);

            // Ordner speichern
            String foldersJson = gson.toJson(folders);
            configManager.setConfiguration(CONFIG_GROUP, FOLDERS_KEY, foldersJson);

            // Every mutating method ends here, so a list-updated event always follows a successful
            // save.
            notifyListUpdated();
        } catch (Exception e) {
            log.error("Fehler beim Speichern der Profile / Ordner", e);
        }
    }

    /**
     * Erzeugt den Prayer Potion Workflow.
     */
    public void loadHerblorePrayerPotionWorkflow() {
        // 1. Ordner erstellen (Icon: Prayer potion(4))
        com.example.model.Folder herbFolder = new com.example.model.Folder("Prayer Potions", "Prayer potion(4)");
        // The folder is appended without a duplicate check, so calling this again adds a second
        // folder and a second set of steps.
        folders.add(herbFolder);

        // Schritt 2: Inv: Säubern (Nur Grimy Ranarr Weed anzeigen)
        Profile step2 = new Profile("2. Inv: Grimy säubern", "Grimy ranarr weed");
        step2.setFolderId(herbFolder.getId());
        step2.setRequiredInventory("Grimy ranarr weed");
        step2.setHighlightInBank(false);
        step2.setHighlightInInventory(true);
        step2.setHighlightItems("Grimy ranarr weed");
        step2.setHighlightColor("#4CAF50"); // Grün
        step2.setShowTextLabel(true);
        step2.setCustomTextLabel("Clean");
        step2.setActivationMessage("Schritt 2: Grimy Ranarr im Inventar säubern!");

        // Schritt 3: Inv: Unf Potion herstellen (Vial of water + Ranarr Weed)
        Profile step3 = new Profile("3. Inv: Unf Potion mixen", "Ranarr weed");
        step3.setFolderId(herbFolder.getId());
        step3.setRequiredInventory("Ranarr weed, Vial of water");
        step3.setHighlightInBank(false);
        step3.setHighlightInInventory(true);
        step3.setHighlightItems("Ranarr weed, Vial of water");
        step3.setHighlightColor("#FF9800"); // Orange
        step3.setShowTextLabel(true);
        step3.setCustomTextLabel("Combine");
        step3.setActivationMessage("Schritt 3: Ranarr Weed & Vial of Water kombinieren!");

        // Schritt 5: Inv: Potion fertigstellen (Unf Potion + Snape Grass)
        Profile step5 = new Profile("5. Inv: Potion fertigstellen", "Prayer potion(3)");
        step5.setFolderId(herbFolder.getId());
        step5.setRequiredInventory("Ranarr potion (unf), Snape grass");
        step5.setHighlightInBank(false);
        step5.setHighlightInInventory(true);
        step5.setHighlightItems("Ranarr potion (unf), Snape grass");
        step5.setHighlightColor("#9C27B0"); // Violett
        step5.setShowTextLabel(true);
        step5.setCustomTextLabel("Combine");
        step5.setActivationMessage("Schritt 5: Snape Grass & Unf Potion zur Prayer Potion mixen!");

        // Schritt 4a: Welt: Bank öffnen (Unf Potion im Inv, Bank geschlossen)
        Profile step4a = new Profile("4a. Welt: Bank öffnen", "Ranarr potion (unf)");
        step4a.setFolderId(herbFolder.getId());
        step4a.setRequireBankClosed(true);
        step4a.setRequiredInventory("Ranarr potion (unf)");
        step4a.setEnableObjectHighlight(true);
        step4a.setHighlightObjects("Bank, Bank booth, Bank chest, Banker, Grand Exchange booth");
        step4a.setObjectHighlightColor("#00E5FF"); // Cyan-Blau
        step4a.setShowObjectText(true);
        step4a.setObjectCustomText("Bank öffnen");
        step4a.setActivationMessage("Schritt 4a: Klicke auf die Bank, um Snape Grass zu holen!");

        // Schritt 6a: Welt: Bank öffnen (Prayer Potion im Inv, Bank geschlossen)
        Profile step6a = new Profile("6a. Welt: Bank öffnen", "Prayer potion(4)");
        step6a.setFolderId(herbFolder.getId());
        step6a.setRequireBankClosed(true);
        step6a.setRequiredInventory("Prayer potion");
        step6a.setEnableObjectHighlight(true);
        step6a.setHighlightObjects("Bank, Bank booth, Bank chest, Banker, Grand Exchange booth");
        step6a.setObjectHighlightColor("#00E5FF"); // Cyan-Blau
        step6a.setShowObjectText(true);
        step6a.setObjectCustomText("Bank öffnen");
        step6a.setActivationMessage("Schritt 6a: Klicke auf die Bank, um fertige Potions einzulagern!");

        // Schritt 6b: Bank: Potions deponieren (Bank offen, Prayer potion im Inv)
        Profile step6b = new Profile("6b. Bank: Potions deponieren", "Prayer potion(4)");
        step6b.setFolderId(herbFolder.getId());
        step6b.setRequireBankOpen(true);
        step6b.setRequiredInventory("Prayer potion");
        step6b.setHighlightInBank(false);
        step6b.setHighlightInInventory(true);
        step6b.setHighlightItems("Prayer potion");
        step6b.setHighlightColor("#FF5722"); // Rot-Orange
        step6b.setShowTextLabel(true);
        step6b.setCustomTextLabel("Depot");
        step6b.setActivationMessage("Schritt 6b: Fertige Prayer Potions in die Bank einlagern!");

        // Schritt 4b: Bank: Snape Grass nehmen (Bank offen, Unf Potion im Inv)
        Profile step4b = new Profile("4b. Bank: Snape Grass nehmen", "Snape grass");
        step4b.setFolderId(herbFolder.getId());
        step4b.setRequireBankOpen(true);
        step4b.setRequiredInventory("Ranarr potion (unf)");
        step4b.setHighlightInBank(true);
        step4b.setHighlightInInventory(false);
        step4b.setHighlightItems("Snape grass");
        step4b.setHighlightColor("#00E5FF"); // Cyan-Blau
        step4b.setShowTextLabel(true);
        step4b.setCustomTextLabel("Nehmen");
        step4b.setActivationMessage("Schritt 4b: Snape Grass aus der Bank entnehmen!");

        // Schritt 1: Bank: Zutaten nehmen (Bank offen, Bank Tag "herblore")
        Profile step1 = new Profile("1. Bank: Zutaten nehmen", "Vial of water");
        step1.setFolderId(herbFolder.getId());
        step1.setRequireBankOpen(true);
        step1.setBankTag("herblore");
        step1.setHighlightInBank(true);
        step1.setHighlightInInventory(false);
        step1.setHighlightItems("Vial of water, Grimy ranarr weed");
        step1.setHighlightColor("#00E5FF"); // Cyan-Blau
        step1.setShowTextLabel(true);
        step1.setCustomTextLabel("Nehmen");
        step1.setActivationMessage("Schritt 1: Vial of Water & Grimy Ranarr aus der Bank nehmen!");

        // Reihenfolge bestimmt die Auswertungspriorität (erster Treffer gewinnt)
        profiles.add(step2);
        profiles.add(step3);
        profiles.add(step5);
        // 4a and 6a need the bank closed, while 6b and 4b need it open, so each pair never matches
        // at the same time.
        profiles.add(step4a);
        profiles.add(step6a);
        profiles.add(step6b);
        profiles.add(step4b);
        profiles.add(step1);

        // Saving also notifies listeners; when called from loadProfiles a second notification
        // follows.
        saveProfiles();
    }

    /**
     * Lädt ein Cooking Karambwan Demo-Profil-Beispiel.
     */
    public void loadCookingKarambwanWorkflow() {
        com.example.model.Folder cookFolder = new com.example.model.Folder("Cooking: Karambwan", "Cooked karambwan");
        folders.add(cookFolder);

        // 1. Bank: Rohen Fisch nehmen
        Profile step1 = new Profile("1. Bank: Rohen Fisch nehmen", "Raw karambwan");
        step1.setFolderId(cookFolder.getId());
        step1.setRequireBankOpen(true);
        step1.setHighlightInBank(true);
        step1.setHighlightInInventory(false);
        step1.setHighlightItems("Raw karambwan, Raw shark, Raw monkfish");
        step1.setHighlightColor("#00E5FF"); // Cyan-Blau
        step1.setShowTextLabel(true);
        step1.setCustomTextLabel("Nehmen");
        step1.setActivationMessage("Schritt 1: Rohen Fisch aus der Bank entnehmen!");

        // 2. Welt: Am Herd/Feuer braten
        Profile step2 = new Profile("2. Welt: Am Herd/Feuer braten", "Raw karambwan");
        step2.setFolderId(cookFolder.getId());
        step2.setRequireBankClosed(true);
        step2.setRequiredInventory("Raw karambwan");
        step2.setEnableObjectHighlight(true);
        step2.setHighlightObjects("Range, Stove, Fire, Cooking range, Clay oven");
        step2.setObjectHighlightColor("#FF5722"); // Warmes Orange-Rot
        step2.setShowObjectText(true);
        step2.setObjectCustomText("Braten");
        step2.setActivationMessage("Schritt 2: Klicke auf den Herd/das Feuer zum Braten!");

        // 3. Welt: Zurück zur Bank
        Profile step3 = new Profile("3. Welt: Zurück zur Bank", "Cooked karambwan");
        step3.setFolderId(cookFolder.getId());
        step3.setRequireBankClosed(true);
        step3.setRequiredInventory("Cooked karambwan");
        step3.setEnableObjectHighlight(true);
        step3.setHighlightObjects("Bank, Bank booth, Bank chest, Banker");
        step3.setObjectHighlightColor("#00E5FF"); // Cyan-Blau
        step3.setShowObjectText(true);
        step3.setObjectCustomText("Bank öffnen");
        step3.setActivationMessage("Schritt 3: Gehe zur Bank, um den gebratenen Fisch einzulagern!");

        // 4. Bank: Fisch deponieren
        Profile step4 = new Profile("4. Bank: Fisch deponieren", "Cooked karambwan");
        step4.setFolderId(cookFolder.getId());
        step4.setRequireBankOpen(true);
        step4.setRequiredInventory("Cooked karambwan");
        step4.setHighlightInBank(false);
        step4.setHighlightInInventory(true);
        step4.setHighlightItems("Cooked karambwan, Burnt karambwan");
        step4.setHighlightColor("#4CAF50"); // Erfolgsgrün
        step4.setShowTextLabel(true);
        step4.setCustomTextLabel("Depot");
        step4.setActivationMessage("Schritt 4: Gebratenen Fisch in die Bank einlagern!");

        // Step 1 only needs the bank open, so it is added last; otherwise it would shadow step 4
        // whenever cooked fish is in the inventory with the bank open.
        profiles.add(step2); // Am Herd/Feuer braten
        profiles.add(step3); // Zurück zur Bank
        profiles.add(step4); // Bank deponieren
        profiles.add(step1); // Bank Ausgangslage

        saveProfiles();
    }

    /**
     * Lädt ein Agility Seers' Rooftop Demo-Profil-Beispiel.
     */
    public void loadAgilitySeersWorkflow() {
        com.example.model.Folder agilFolder = new com.example.model.Folder("Agility: Seers Rooftop", "Graceful hood");
        folders.add(agilFolder);

        // 1. Start an der Wand (Region-lockiert: 10806, 10550)
        Profile start = new Profile("1. Start: Bank Wall hochklettern", "Graceful top");
        start.setFolderId(agilFolder.getId());
        // The region ids are stored as one comma-separated string, just like item and object
        // lists.
        start.setRegionId("10806, 10550");
        start.setEnableObjectHighlight(true);
        start.setHighlightObjects("Wall, Climbing wall, Rough wall");
        start.setObjectHighlightColor("#2ECC71"); // Erfolgs-Grün
        start.setShowObjectText(true);
        start.setObjectCustomText("Klettern");
        start.setEnableTileHighlight(true);
        // Tile entries are comma-separated: x, y, plane, then a label; here that is 2729, 3488 on
        // plane 0.
        start.setHighlightTiles("2729, 3488, 0, Start-Kachel");
        start.setTileHighlightColor("#2ECC71");
        start.setRenderPathLine(true);
        start.setActivationMessage("Agility: Starte den Seers' Rooftop Kurs an der Wand!");

        // 2. Gap Tile überspringen
        Profile gap1 = new Profile("2. Rooftop: Lücke überspringen", "Graceful legs");
        gap1.setFolderId(agilFolder.getId());
        gap1.setEnableObjectHighlight(true);
        gap1.setHighlightObjects("Gap, Tightrope, Edge");
        gap1.setObjectHighlightColor("#00E5FF"); // Cyan-Blau
        gap1.setShowObjectText(true);
        gap1.setObjectCustomText("Springen");
        gap1.setActivationMessage("Agility: Nächstes Dach-Hindernis überqueren!");

        // gap1 has no conditions shown, so it goes after start; placed first it would match
        // whenever it is enabled and its folder is not disabled, and start would never be reached.
        profiles.add(start);
        profiles.add(gap1);

        saveProfiles();
    }

    /**
     * Erstellt einen neuen Ordner.
     */
    public com.example.model.Folder createFolder(String name, String iconItem) {
        com.example.model.Folder f = new com.example.model.Folder(name, iconItem);
        folders.add(f);
        saveProfiles();
        return f;
    }

    /**
     * Löscht einen Ordner, setzt die FolderId der Profile innen auf leer.
     */
    public void deleteFolder(com.example.model.Folder folder) {
        if (folder == null) return;
        for (Profile p : profiles) {
            // Comparing from the folder's id avoids a null check on profiles without a folder.
            if (folder.getId().equals(p.getFolderId())) {
                // An empty string means no folder, the same value that evaluate() and
                // getFolderById() treat as no folder.
                p.setFolderId(""); // Lösche die Profile nicht, verschiebe sie in den Hauptordner
            }
        }
        // Removal is by id, not by reference, so a copy of the folder also works.
        folders.removeIf(f -> f.getId().equals(folder.getId()));
        saveProfiles();
    }

    /**
     * Sucht einen Ordner anhand seiner ID.
     */
    public com.example.model.Folder getFolderById(String id) {
        // Null or empty ids stand for no folder and are never looked up.
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (com.example.model.Folder f : folders) {
            if (f.getId().equals(id)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Erstellt und registriert ein neues Standardprofil.
     */
    public Profile createProfile(String name) {
        Profile p = new Profile(name);
        profiles.add(p);
        saveProfiles();
        return p;
    }

    /**
     * Löscht ein Profil aus der Liste.
     */
    public void deleteProfile(Profile profile) {
        if (profile == null) return;
        // The active profile is cleared first so listeners hear about it while the profile is
        // still in the list.
        if (activeProfile != null && activeProfile.getId().equals(profile.getId())) {
            setActiveProfile(null);
        }
        profiles.removeIf(p -> p.getId().equals(profile.getId()));
        saveProfiles();
    }

    /**
     * Ersetzt ein Profil durch seine modifizierte Kopie (z.B. nach Editor-Änderung).
     */
    public void updateProfile(Profile updated) {
        // Matching is by id because the editor passes a modified copy. An unknown id leaves the
        // list unchanged but still saves and notifies.
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).getId().equals(updated.getId())) {
                profiles.set(i, updated);
                break;
            }
        }
        saveProfiles();
    }

    /**
     * Verschiebt ein Profil in der Reihenfolge nach oben.
     */
    public void moveProfileUp(Profile profile) {
        // indexOf uses equals(); -1 for an unknown profile fails the check, so nothing is swapped
        // or saved.
        int idx = profiles.indexOf(profile);
        if (idx > 0) {
            Collections.swap(profiles, idx, idx - 1);
            saveProfiles();
        }
    }

    /**
     * Verschiebt ein Profil in der Reihenfolge nach unten.
     */
    public void moveProfileDown(Profile profile) {
        int idx = profiles.indexOf(profile);
        // The upper bound keeps the last profile in place and rejects -1.
        if (idx >= 0 && idx < profiles.size() - 1) {
            Collections.swap(profiles, idx, idx + 1);
            saveProfiles();
        }
    }

    /**
     * Wertet alle Regeln aus. Sucht das oberste übereinstimmende Profil.
     */
    public void evaluate(Client client, ItemManager itemManager, BankTagsService bankTagsService) {
        // Without a client nothing is evaluated and the active profile stays as it was.
        if (client == null) return;

        Profile matched = null;
        for (Profile p : profiles) {
            if (!p.isEnabled()) continue;
            // Prüfe den Ordner des Profils (Wenn Profil in Ordner sitzt und der Ordner deaktiviert ist, überspringen)
            if (p.getFolderId() != null && !p.getFolderId().isEmpty()) {
                com.example.model.Folder f = getFolderById(p.getFolderId());
                if (f != null && !f.isEnabled()) {
                    continue;
                }
            }

            // List order is priority: the first enabled profile that matches wins and the rest are
            // not checked.
            if (p.matches(client, itemManager, bankTagsService)) {
                matched = p;
                break;
            }
        }

        // Reference comparison: after updateProfile swaps in a copy, the next evaluation that
        // matches it fires a change event even though the id is the same.
        if (matched != activeProfile) {
            // A null match clears the active profile and notifies listeners with null as the new
            // value.
            setActiveProfile(matched);
        }
    }

    private void setActiveProfile(Profile newActive) {
        Profile old = activeProfile;
        activeProfile = newActive;
        for (ProfileChangeListener listener : listeners) {
            listener.onActiveProfileChanged(old, newActive);
        }
    }

    private void notifyListUpdated() {
        for (ProfileChangeListener listener : listeners) {
            listener.onProfileListUpdated();
        }
    }

    public List<com.example.model.Folder> getFolders() {
        // This returns the live list; changes made by callers bypass saving and notification.
        return folders;
    }

    public List<Profile> getProfiles() {
        // The live list, in priority order; changes made by callers are not saved until the next
        // save.
        return profiles;
    }

    public Profile getActiveProfile() {
        return activeProfile;
    }
}
