/*
 * Declares the settings group "example", with one "General Settings" section holding a greeting
 * text and a flag for showing it on login, each with its default value.
 */
package com.example;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;

@ConfigGroup("example")
public interface ExampleConfig extends Config
{
	/**
	 * Both items name this constant as their section, so renaming the value regroups them.
	 */
	@ConfigSection(
		name = "General Settings",
		description = "General plugin settings.",
		position = 0
	)
	String generalSection = "generalSection";

	@ConfigItem(
		keyName = "greeting",
		name = "Welcome Greeting",
		description = "The message to show in game chat when logging in or enabling the plugin",
		section = generalSection,
		position = 1
	)
	default String greeting()
	{
		return "Hello World!";
	}

	@ConfigItem(
		keyName = "showOnLogin",
		name = "Show on Login",
		description = "Whether to send the greeting message when logging in",
		section = generalSection,
		position = 2
	)
	default boolean showOnLogin()
	{
		return true;
	}
}
