/*
 * Linked-list node carrying one mutable int, read and written through RuneLite's IntegerNode
 * getter and setter.
 */
package unnamed;

import net.runelite.api.IntegerNode;

public class IntValueNode extends AbstractCodecBase implements IntegerNode {

	public int value;
	
	@Override
	public void setValue(int value) {
		this.value = value;
	}
	
	public static int[][] getGridValues(PathGrid pathGrid)
	{
		return pathGrid.distances;
	}
		
	@Override
	public int getValue() {
		return this.value;
	}

	public IntValueNode(int value)
	{
		this.value = value;
	}
}
