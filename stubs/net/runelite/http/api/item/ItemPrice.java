// Stand-in for the host client's item search result, written from the project's callers.
package net.runelite.http.api.item;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ItemPrice
{
	private int id;
	private String name;
	private int price;
}
