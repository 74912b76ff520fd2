// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The player's client settings.
 */
public interface Preferences
{
	int getSoundEffectVolume();

	void setSoundEffectVolume(int volume);

	int getAreaSoundEffectVolume();

	void setAreaSoundEffectVolume(int volume);

	String getRememberedUsername();

	void setRememberedUsername(String username);

	boolean getHideUsername();
}
