package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MultiLocIcon, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MultiLocIcon extends Coordinate {
	/**
	 * objectId and region are accepted but not kept; only the two tiles reach the superclass.
	 */
	MultiLocIcon(Tile2 tile2, Tile2 tile, int objectId, MapRegion region) {
		super(tile2, tile);
	}

	public void update(int guard) {
	}

	/**
	 * Every sprite getter returns null, and every position, size or layer getter returns 0, so the
	 * icon has no image, reports position 0,0 and has zero size.
	 */
	@Override
	NameHash getHoverSprite() {
		return null;
	}

	@Override
	NameHash getActiveSprite() {
		return null;
	}

	@Override
	NameHash getAlternateSprite() {
		return null;
	}

	@Override
	NameHash getSprite(int value) {
		return null;
	}

	@Override
	int getOffsetX() {
		return 0;
	}

	@Override
	int getOffsetY() {
		return 0;
	}

	@Override
	int getOffset() {
		return 0;
	}

	@Override
	int getAnchor() {
		return 0;
	}

	@Override
	int getPlane() {
		return 0;
	}

	@Override
	public int getX() {
		return 0;
	}

	@Override
	public int getY() {
		return 0;
	}

	@Override
	int getWidth(int value) {
		return 0;
	}

	@Override
	int getHeight(int value) {
		return 0;
	}

	@Override
	public int getLabelWidth() {
		return 0;
	}

	@Override
	public int getLayer() {
		return 0;
	}

	@Override
	public int getTypeAt(byte value) {
		return 0;
	}
}
