/*
 * Checks that AttackDistance reads the weapon from the client's item container and the style from
 * the var values set here, and that changing only the style var changes the range it reports.
 */
package com.example.essentialsplus.helpers;

import java.lang.reflect.Proxy;

import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.client.HostClient;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AttackDistanceTest
{
	@Test
	public void rangeFollowsTheWeaponCategoryAndSelectedStyle()
	{
		// Any item id resolves to a definition named "Magic shortbow"; every other definition
		// method answers null.
		HostClient client = new HostClient()
		{
			@Override
			public ItemComposition getItemDefinition(int id)
			{
				return (ItemComposition) Proxy.newProxyInstance(ItemComposition.class.getClassLoader(),
					new Class<?>[]{ItemComposition.class},
					(self, method, args) -> method.getName().equals("getName") ? "Magic shortbow" : null);
			}
		};
		// The container answers getItem with the same item for any slot, and null for every other
		// call.
		client.setItemContainer(94, (ItemContainer) Proxy.newProxyInstance(ItemContainer.class.getClassLoader(),
			new Class<?>[]{ItemContainer.class},
			(self, method, args) -> method.getName().equals("getItem") ? new Item(861, 1) : null));
		// Weapon category 3 is a bow; style value 3 is longrange, which adds two tiles to 7.
		client.setVarbitValue(357, 3);
		client.setVarpValue(43, 3);

		AttackDistance.RangeInfo range = AttackDistance.getEquippedAttackRange(client);
		assertEquals(9, range.getTiles());
		assertEquals("Longrange", range.getStyleName());

		// Button 0 of a bow is the accurate ranging style, with the plain range.
		client.setVarpValue(43, 0);
		assertEquals(7, AttackDistance.getEquippedAttackRange(client).getTiles());
	}
}
