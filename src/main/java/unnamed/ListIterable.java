/*
 * Gives static access to a LocationManager's overlay as a GridOverlay.
 */
package unnamed;

public interface ListIterable extends Iterable {
	static GridOverlay getHead(LocationManager manager) {
		return manager.overlay;
	}
}
