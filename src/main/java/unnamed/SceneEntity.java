package unnamed;

import net.runelite.api.CameraFocusableEntity;

public interface SceneEntity extends CameraFocusableEntity {
	int getX();

	/**
	 * The plane comes from getFrameValue with a fixed argument, so implementers only supply
	 * getFrameValue.
	 */
	default int getPlane() {
		return getFrameValue(2022002501);
	}

	int getHeight();

	int getValueAt(int index);

	int getAnimation();

	int getOrientation();

	int getSubValue(int index);

	int getCycle();

	/**
	 * Like the other defaults, this delegates to the indexed getter with a fixed argument.
	 */
	default int getDefaultValue() {
		return getValueAt(1514136147);
	}

	int getSpotId();

	default int getDefaultSubValue() {
		return getSubValue(1052929);
	}

	int getStartCycle();

	int getFrameValue(int index);

	float getScale();

	int getEndCycle();

	int getModelId();

	float getAlpha();

	int getPriority();

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	default Object getY(int guard) {
		return null;
	}

	default void set(int plane, int localX, int localZ, int guard) {
	}
}
