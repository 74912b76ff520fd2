/*
 * Declares a per-player record extending IndexedEntity that carries a tile position, flags, a
 * movement type, packed and saved locations and a list of actors, along with the operations
 * callers run on it. Every method body shown does nothing: mutators such as setCoordinates,
 * readAppearance or setPlane leave all fields untouched, and queries return fixed defaults. No
 * call order is required, and the only state callers share is the public fields they assign
 * directly.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerRecord, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerRecord extends IndexedEntity {
	public Tile2 position;
	public int flags;
	public MoveType moveType;
	public int packedLocation;
	/**
	 * Raw ArrayList, so element types are unchecked; nothing here assigns it, so it stays null
	 * until a caller sets it.
	 */
	public ArrayList actors;
	public int savedLocation;

	/**
	 * The index argument is ignored; the fields declared here keep their Java defaults (null, 0).
	 */
	PlayerRecord(int i) {
	}

	public static void removeActor(PlayerRecord players, PlayerActor actor, byte guard) {
	}

	public static void reset(PlayerRecord players, int value, int guard) {
	}

	public static void clear(PlayerRecord players, byte guard) {
	}

	/**
	 * Always false whatever argument is passed, so callers that branch on this always take the
	 * inactive path.
	 */
	public boolean isActive(int guard) {
		return false;
	}

	public void prepareRemoval(int guard) {
	}

	public static void markRemoved(PlayerRecord playerRecord, int guard) {
	}

	/**
	 * Always returns null, so a caller that passes the result on to attachActor passes null.
	 */
	public PlayerActor createActor(int index, WorldView view, int guard) {
		return null;
	}

	public void attachActor(PlayerActor created, int guard) {
	}

	public void applyMoveType(MoveType models, int guard) {
	}

	public void resetMaskState(int guard) {
	}

	public void setOverheadText(String stringNt, byte guard) {
	}

	public static void readMaskData(PlayerRecord playerRecord, int unsignedByteAlt, PacketBuffer buffer, byte guard) {
	}

	public void setActions(String[] extraStrings, int guard) {
	}

	public void addEffect(int type, int value, int packedHigh, int packedLow, boolean flag, int guard) {
	}

	public static void setBarData(PlayerRecord playerRecord, int type, int duration, int delay, int start, int end, int guard) {
	}

	public void clearBarData(int type, byte guard) {
	}

	public void readAppearance(Buffer2 appearance, int guard) {
	}

	public void setChatMessage(int effects, PlayerKind kind, boolean autoTyped, String text, byte[] pattern, int guard) {
	}

	public static void addMarker(PlayerRecord playerRecord, int smartValue, int secondValue, int thirdValue, int fourthValue, byte guard) {
	}

	public void setExactMove(int cycleDelta, int cycleDeltaAlt, int transformedByte, int transformedShort, int value, byte unsignedByteAlt, int guard) {
	}

	public static void setSequence(PlayerRecord playerRecord, int sequence, int unsignedShort, int guard) {
	}

	public void applyTransform(byte byteStatic, int transformedShort, byte destX, byte destY, int unsignedShortAlt, int unsignedShortMixed, int direction, int guard) {
	}

	public static void setTimedState(PlayerRecord playerRecord, int cycle, int startCycle, int endCycle, byte first, byte second, boolean flag, byte guard) {
	}

	public void setPair(int first, int second, boolean flag, byte guard) {
	}

	public void setCoordinates(int x, int y, byte guard) {
	}

	public void setPlane(int plane, int guard) {
	}

	/**
	 * Always 0, even after setPlane, setPlaneAlt, setPlaneValue or applyPlane has been called with
	 * another value.
	 */
	public int getPlane(int guard) {
		return 0;
	}

	public void setPlaneAlt(int plane, int guard) {
	}

	public void setPlaneValue(int plane, int guard) {
	}

	public void applyPlane(int value, int guard) {
	}
}
