/*
 * Opens, refreshes and handles actions for a per-helper settings window shown through WikiWindows,
 * with its title and HTML taken from EssentialsPlusPanel. Both collaborators are fetched from
 * their suppliers on every call, and each public step quietly does nothing when either supplier
 * yields null. Every window is addressed by a key built from the helper key, so open, refresh and
 * action handling for one helper reach the same window.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.ui.EssentialsPlusPanel;
import com.example.essentialsplus.wiki.WikiWindow;
import com.example.essentialsplus.wiki.WikiWindows;

import java.util.Collections;
import java.util.function.Supplier;

final class HelperSettingsWindowController
{
	private final Supplier<EssentialsPlusPanel> panelSupplier;
	private final Supplier<WikiWindows> windowsSupplier;

	HelperSettingsWindowController(Supplier<EssentialsPlusPanel> panelSupplier, Supplier<WikiWindows> windowsSupplier)
	{
		this.panelSupplier = panelSupplier;
		this.windowsSupplier = windowsSupplier;
	}

	void open(String helperKey)
	{
		EssentialsPlusPanel panel = panelSupplier.get();
		WikiWindows windows = windowsSupplier.get();
		if (panel == null || windows == null)
		{
			return;
		}

		windows.openContent(windowKey(helperKey), panel.helperSettingsTitle(helperKey), panel.helperSettingsHtml(helperKey));
	}

	void refresh(String helperKey)
	{
		EssentialsPlusPanel panel = panelSupplier.get();
		WikiWindows windows = windowsSupplier.get();
		if (panel == null || windows == null)
		{
			return;
		}

		// The empty map passes no images with this update.
		windows.updateContent(windowKey(helperKey),
			panel.helperSettingsTitle(helperKey),
			panel.helperSettingsHtml(helperKey),
			Collections.emptyMap());
	}

	void handleAction(WikiWindow window, String payload)
	{
		// Payload format: "<helperKey>/<action>"
		int separator = payload.indexOf('/');
		// Rejects a payload with no slash (-1) or an empty helper key such as "/reset" (0); an
		// empty action such as "x/" still passes.
		if (separator <= 0)
		{
			return;
		}

		String helperKey = payload.substring(0, separator);
		// For "x/reset" the separator is 1, giving helperKey "x" and action "reset"; only the
		// first slash splits, so the action may itself contain slashes.
		String action = payload.substring(separator + 1);
		EssentialsPlusPanel panel = panelSupplier.get();
		WikiWindows windows = windowsSupplier.get();
		if (panel == null || windows == null)
		{
			return;
		}

		panel.activateHelperSettingsAction(helperKey, action);
		// A "closed" action is passed to the panel but the window is not redrawn; any other action
		// re-renders the window from the panel's updated state.
		if (!"closed".equals(action))
		{
			windows.updateContent(window,
				windowKey(helperKey),
				panel.helperSettingsTitle(helperKey),
				panel.helperSettingsHtml(helperKey),
				Collections.emptyMap());
		}
	}

	private static String windowKey(String helperKey)
	{
		// Prefixing keeps helper windows apart from other content keys held by WikiWindows.
		return "helper-settings:" + helperKey;
	}
}
