/*
 * Holds an optional name, a tile grid and an entry list, and provides a static check over an
 * encoded object list for one region. validateRegion reads object ids as running deltas. For each
 * id it reads a run of delta-coded positions, each followed by an attribute byte. It looks up the
 * definition of the first in-bounds placement and returns false if any such definition fails
 * passes.
 */
package unnamed;

import java.util.List;

public class SceneRegion {
	OpTable tileGrid;
	List entries;
	String name = null;
	public static final int PLANE_COUNT = 11;
	public static final int CACHE_LIMIT = 2097152;

	static boolean validateRegion(byte[] data, int xBase, int yBase, int maxX, int maxY, int dummy) {
		try {
			boolean valid = true;
			Buffer2 stream = new Buffer2(data);
			// Ids start at -1, so a first delta of 1 yields object 0. A delta of 0 ends the stream
			// and returns the result.
			int objectId = -1;

			while (true) {
				int idDelta = Buffer2.readBigSmartTotalStatic(stream, 1353632179);
				if (idDelta == 0) {
					if(dummy != 1001912372) {
						throw new IllegalStateException();
					}

					return valid;
				}

				objectId += idDelta;
				// Positions restart at zero for each object id, so they are relative within that
				// id's run only.
				int position = 0;
				int checked = 0;

				while (true) {
					// Once a placement of this id has been checked, the remaining placements are
					// only consumed (a position delta and the attribute byte) until the zero
					// terminator.
					if (checked != 0) {
						if(dummy != 1001912372) {
							throw new IllegalStateException();
						}

						if (0 == stream.readSmartSignedG2(53830437)) {
							if(dummy != 1001912372) {
								throw new IllegalStateException();
							}
							break;
						}

						stream.readUnsignedByteChecked(-595759491);
					} else {
						int positionDelta = stream.readSmartSignedG2( -1064877952);
						if (0 == positionDelta) {
							if(dummy != 1001912372) {
								throw new IllegalStateException();
							}
							break;
						}

						// Deltas are stored one higher so that zero can end the run. For example,
						// deltas 1 and then 66 give positions 0 and 65, and 65 decodes to localX 1
						// and localY 1.
						position += positionDelta - 1;
						// position packs the local x in bits 6-11 and the local y in bits 0-5
						int localY = position & 63;
						int localX = position >> 6 & 63;
						// Only the top six bits of the attribute byte form the type. The low two
						// bits are dropped.
						int type = stream.readUnsignedByteChecked(-595759491) >> 2;
						int x = xBase + localX;
						int y = yBase + localY;
						// A placement counts only if 0 <= x <= maxX and 0 <= y <= maxY, with both
						// limits inclusive. Out-of-bounds placements leave checked at 0, so a
						// later placement of the same id can still be checked.
						if (x >= 0) {
							if(dummy != 1001912372) {
								throw new IllegalStateException();
							}
							if (y >= 0) {
								if(dummy != 1001912372) {
									throw new IllegalStateException();
								}
								if (x <= maxX && y <= maxY) {
									if(dummy != 1001912372) {
										throw new IllegalStateException();
									}
									Described definition = ListUtils.findDescribed(objectId, (byte) -82);
									boolean sameType = false;
									if (type ==  ComponentType.TYPE_22.id * -2004124295) {
										if(dummy != 1001912372) {
											throw new IllegalStateException();
										}
									 	sameType = true;
									 }

									boolean checkVisibility = sameType;
									// Applies only to the matched type while
									// client.skipHiddenObjects is set. A definition whose scaled
									// hiddenFlag is zero, whose scaled modeValue is not 1 and that
									// is not visible is skipped unchecked, and checked stays 0.
									if (checkVisibility) {
										if(dummy != 1001912372) {
											throw new IllegalStateException();
										}
										if(client.skipHiddenObjects) {
											if(dummy != 1001912372) {
												throw new IllegalStateException();
											}
											if (0 == definition.hiddenFlag * -625095297) {

												if(dummy != 1001912372) {
													throw new IllegalStateException();
												}
												if (1 != definition.modeValue * 552778569) {
													if(dummy != 1001912372) {
														throw new IllegalStateException();
													}
													if (!definition.visible) {
														if(dummy != 1001912372) {
															throw new IllegalStateException();
														}
														continue;
													}
												}
											}
										}
									}

									// A failure marks the region invalid but reading continues, so
									// the whole stream is consumed and each failing definition
									// adjusts client.missingDefinitions.
									if (!definition.passes((byte) 1)) {
										if(dummy != 1001912372) {
											throw new IllegalStateException();
										}
										client.missingDefinitions -= 1120933259;
										valid = false;
									}

									checked = 1;
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "pf.ag(" + ')');
		}
	}

	/**
	 * A null or empty name leaves name at null.
	 */
	SceneRegion(String name) {
		if (null != name && !name.isEmpty()) {
			this.name = name;
		}
	}
}
