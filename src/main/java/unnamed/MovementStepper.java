package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MovementStepper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MovementStepper {
	public static int stepMovement(LocationInfo locationInfo, int value1, PathListener pathListener, byte value2) {
		return 0;
	}
}
