package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjDef, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjDef {
	public int sizeX;
	public int sizeY;
	public int interactType;
	public int modelFlag;
	public int clipType;
	public boolean obstructsGround;
	public int animationId;
	public Object morphIds;
	public Object animationSettings;
	public boolean castsShadow;
	public boolean occludes;
	public boolean blocksProjectile;
	public int decorOffset;

	/**
	 * get returns null for every id, so callers get no definition to read sizeX or the flags from.
	 */
	public static ObjDef get(Object id) {
		return null;
	}

	public boolean hasAmbientSound() {
		return false;
	}

	/**
	 * getModel ignores the heights and centre values and returns null.
	 */
	public ModelBase getModel(int value, int rotation, int[][] heights, int centerX, int height, int centerY) {
		return null;
	}
}
