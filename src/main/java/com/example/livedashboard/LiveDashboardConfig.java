package com.example.livedashboard;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * ConfigManager stores these settings under this group name; changing it loses values already
 * saved.
 */
@ConfigGroup("livedashboard")
public interface LiveDashboardConfig extends Config
{
    /**
     * The server binds to the loopback address on this port; 0 lets the system choose a free one.
     * A change takes effect when the plug-in is started again.
     */
    @ConfigItem(
        keyName = "port",
        name = "Port",
        description = "Local port of the dashboard page (0 = any free port)",
        position = 0
    )
    default int port()
    {
        return 8090;
    }
}
