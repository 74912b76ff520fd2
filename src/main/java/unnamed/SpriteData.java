/*
 * Declares read-only queries: a count, values by index or key, offsets, a minimum, maximum and
 * position, and flag and state checks. It has no setters.
 */
package unnamed;

public interface SpriteData {
	public int getCount();

	public int getValueAt(int index);

	public int getValueByKey(short key);

	public int getOffsetAt(int index);

	public boolean isEnabled();

	public int getMinValue();

	public int getMaxValue();

	public int getPosition();

	public int getState();

	public boolean hasFlag(int flag);

	public int getLength();

	public int getScale();

	public int getOrigin();

	public boolean isActive();

	public int getIndex();
}
