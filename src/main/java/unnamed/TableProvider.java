/*
 * Supplies audio mixers, either the primary one or one by index. Its helper updates each layer's
 * mixer, then the base layer and the overlay, at the same x and y.
 */
package unnamed;

public interface TableProvider {
	AudioMixer getPrimary();
	AudioMixer getAt(int index);

	public static void updateLayers(DrawTarget2 target, int x, int y) {
		for (int layer = 0; layer < target.layers.length; layer++) {
			target.layers[layer].mixer.update(x, y, (short) 30215);
		}
		target.baseLayer.update(x, y, (short) 32443);
		target.overlay.refresh(x, y, 2103052222);
	}
}
