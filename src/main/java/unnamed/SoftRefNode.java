package unnamed;

import java.lang.ref.SoftReference;

/**
 * A cache node that holds its value through a SoftReference, so the garbage collector may clear
 * it, after which both value getters return null. All of its status flags report true.
 */
public class SoftRefNode extends CacheNode {
	SoftReference softRef;

	@Override
	boolean isSoft()
	{
		return true;
	}

	@Override
	Object getValue()
	{
		return softRef.get();
	}

	@Override
	boolean isCached()
	{
		return true;
	}

	@Override
	Object peekValue()
	{
		return softRef.get();
	}

	SoftRefNode(Object value, int key)
	{
		super(key);
		softRef = new SoftReference(value);
	}

	/**
	 * Writes the scaled plane and calls onPlaneChanged only when the stored width differs from
	 * plane.
	 */
	public static void setPlane(TextModel model, int plane) {
		if (-1490083571 * model.width != plane) {
			model.width = 1589351877 * plane;
			model.onPlaneChanged((byte) 97);
		}

	}

	public static boolean isEnabled(ScriptEvent entry) {
		return entry.enabled;
	}

	@Override
	boolean isPinned()
	{
		return true;
	}

	@Override
	boolean isLoaded()
	{
		return true;
	}

	
}
