package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerRecord, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerRecord {
	public Tile2 position;
	public int flags;
	public MoveType moveType;
	public int packedLocation;
	public ArrayList actors;
	public int storedLocation;
	public int savedLocation;

	PlayerRecord(int value) {
	}

	public static void removeActor(PlayerRecord playerRecord, PlayerActor playerActor, byte value) {
	}

	public static void reset(PlayerRecord playerRecord, int value1, int value2) {
	}

	public static void clear(PlayerRecord playerRecord, byte value) {
	}

	public boolean isActive(int value) {
		return false;
	}

	public void prepareRemoval(int value) {
	}

	public static void markRemoved(PlayerRecord playerRecord, int value) {
	}

	public PlayerActor createActor(int value1, WorldView worldView, int value2) {
		return null;
	}

	public void attachActor(PlayerActor playerActor, int value) {
	}

	public void applyMoveType(MoveType moveType, int value) {
	}

	public void resetMaskState(int value) {
	}

	public void setOverheadText(Object object, byte value) {
	}

	public static void readMaskData(PlayerRecord playerRecord, Object object, PacketBuffer packetBuffer, byte value) {
	}

	public void setActions(String[] texts, int value) {
	}

	public void addEffect(int value1, int value2, int value3, int value4, boolean flag, int value5) {
	}

	public static void setBarData(PlayerRecord playerRecord, int value1, int value2, int value3, int value4, recovery recovery, int value5) {
	}

	public void clearBarData(int value1, byte value2) {
	}

	public void readAppearance(Buffer2 buffer2, int value) {
	}

	public void setChatMessage(int value1, PlayerKind playerKind, boolean flag, String text, byte[] values, int value2) {
	}

	public static void addMarker(PlayerRecord playerRecord, Object object1, Object object2, Object object3, Object object4, byte value) {
	}

	public void setExactMove(Object object1, Object object2, Object object3, Object object4, Object object5, byte value1, int value2) {
	}

	public static void setSequence(PlayerRecord playerRecord, int value1, Object object, int value2) {
	}

	public void applyTransform(Object object1, Object object2, Object object3, Object object4, Object object5, Object object6, Object object7, int value) {
	}

	public static void setTimedState(PlayerRecord playerRecord, int value1, int value2, int value3, byte value4, byte value5, boolean flag, byte value6) {
	}

	public void setPair(int value1, int value2, boolean flag, byte value3) {
	}

	public void setCoordinates(int value1, int value2, byte value3) {
	}

	public void setPlane(int value1, int value2) {
	}

	public int getPlane(int value) {
		return 0;
	}

	public void setPlaneAlt(int value1, int value2) {
	}

	public void setPlaneValue(int value1, int value2) {
	}

	public void applyPlane(Object object, int value) {
	}
}
