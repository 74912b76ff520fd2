// Stand-in for the host client's item equipment bonuses, written from the project's callers.
package net.runelite.client.game;

import lombok.Value;

@Value
public class ItemEquipmentStats
{
	int slot;
	boolean isTwoHanded;
	int astab;
	int aslash;
	int acrush;
	int amagic;
	int arange;
	int dstab;
	int dslash;
	int dcrush;
	int dmagic;
	int drange;
	int str;
	int rstr;
	float mdmg;
	int prayer;
	int aspeed;
}
